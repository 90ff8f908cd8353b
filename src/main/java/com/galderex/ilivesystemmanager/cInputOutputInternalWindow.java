package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.Iterator;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import javax.swing.event.EventListenerList;
import com.galderex.ilive.cUserProfile;
import java.awt.Component;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cOutputAudioSourceIOCardDetails;
import com.galderex.gui.cJColouredPanel;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cSocket;
import java.awt.dnd.DragGestureEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;
import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
/**
 * Fields and helpers used here but not declared in this class, such as mAHNet, mLiveManager,
 * miLiveSystemManager, mBorderRepository, mDL5000DiscoveryObject, mInternalFrame,
 * HaveWeBeenDestroyedYet and GetUserPermission, come from ciLiveWindowBase.
 */
public class cInputOutputInternalWindow extends ciLiveWindowBase {	// tab pane & combo box
	/**
	 * Holds one tab per device panel of the unit chosen in mStageBoxSelector; LayoutTabs rebuilds
	 * the tabs, and the selected tab's panel is the one that source reads, painting and apply act
	 * on.
	 */
	private JTabbedPane			mTabbedPane;
	/**
	 * Lists the discovered stage boxes, or the single string "Unavailable" when there are none;
	 * RepopulateMixRackCombo hides it unless it holds two or more items.
	 */
	private cJComboBox mStageBoxSelector;
	// range & single buttons
	private JToggleButton		mSingleOutputAssignButton;
	private JToggleButton mRangeOutputAssignButton;
    private cJComboBox mOutputTypeComboBox;             // Combo box showing all source types and choices
    private cJGeneralNumberTextField mChannelNumberTextField;    // Start channel or start source number for current choice
    private cJGeneralNumberTextField mEndChannelNumberTextField; // End channel or end source number for current choice
    private cJFXUnitExpandedIOTextField mFXUnitOutputTextField; // Start output selected if any
    private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField; // End output if more than one selected
	/**
	 * Bound by PerformPolarityAssignment to the polarity parameter of the selected start output,
	 * so toggling it acts on that output rather than on a local value.
	 */
	private cJLatchingSwitch mPolarityInvertSwitch;
    private cJLatchingSwitch mAviomStereoLinkSwitch;    // On-board aviom
    private cJLatchingSwitch mPortBStereoLinkSwitch;    // Option port (IO Box)
    private cJLatchingSwitch mHearbusPowerSwitch;       // DL5000 output card
	/**
	 * Apply and Cancel share one cApplyCancelButtonActionListener, which tells them apart by event
	 * source.
	 */
	private JButton mApplyButton;
	private JButton mCancelButton;
	// device panels
	private Vector<cDevicePanel> mStageBoxPanels;
	private cDevicePanel mSurfacePanel;
	/**
	 * Port A panels; one may have box number 0 for the local unit. LayoutTabs picks those whose
	 * box number equals the selected unit's slave number.
	 */
	private Vector<cDevicePanel> mRemoteAPanels;
	/**
	 * Port B panels, matched to tabs by box number like mRemoteAPanels; cExpanderUnitListener
	 * replaces the box-0 entry at the head of the list.
	 */
	private Vector<cDevicePanel> mRemoteBPanels;
	/**
	 * Filled with 0..79 by BuildListOfStageboxInputs before the number documents are built; both
	 * documents receive it, and GetActualAvailableChannels uses its size (80) as the stage box
	 * input count.
	 */
	private Vector<Integer> mInputSocketList = new Vector<Integer>();
	/**
	 * Listener instances are kept in fields so the same objects can be passed to the matching
	 * remove calls later.
	 */
	private cApplyCancelButtonActionListener mApplyCancelButtonActionListener;
	private cSingleRangeModeButtonActionListener mSingleRangeModeButtonActionListener;
	private cOutputTypeComboBoxItemListener mOutputTypeComboBoxItemListener;
	private cBoxShowingTabbedPaneChangeListener mBoxShowingTabbedPaneChangeListener;
	private cSlaveUnitListener mSlaveUnitListener;
	private cOutputSourceChangedListener mOutputSourceChangedListener;
	private cExpanderUnitListener mExpanderUnitListener;

	/**
	 * Attaches listeners once every component exists; it dereferences the buttons, combo and
	 * tabbed pane, so it must run after CreateComponents and LayoutPanel, as the constructor does.
	 */
	private void CreateListeners()
	{
		// Registers the start channel and FX output fields with the base window's user-control
		// handling; HandleReadOnlySourceTypes removes the channel field again and
		// HandleValidSourceTypes adds both back.
		AddUserControlListener(mChannelNumberTextField);
		AddUserControlListener(mFXUnitOutputTextField);

		mApplyCancelButtonActionListener = new cApplyCancelButtonActionListener();
		mApplyButton.addActionListener(mApplyCancelButtonActionListener);
		mCancelButton.addActionListener(mApplyCancelButtonActionListener);
		mSingleRangeModeButtonActionListener = new cSingleRangeModeButtonActionListener();
		mSingleOutputAssignButton.addActionListener(mSingleRangeModeButtonActionListener);
		mRangeOutputAssignButton.addActionListener(mSingleRangeModeButtonActionListener);
		mOutputTypeComboBoxItemListener = new cOutputTypeComboBoxItemListener();
		mOutputTypeComboBox.addItemListener(mOutputTypeComboBoxItemListener);
		mBoxShowingTabbedPaneChangeListener = new cBoxShowingTabbedPaneChangeListener();
		// Adding the listener does not fire it, so the state it derives from the selected tab
		// (mCurrentDevicePanel, mCurrentStageBox, mBoxShowing, combo items) stays unset until the
		// explicit call below runs.
		mTabbedPane.addChangeListener(mBoxShowingTabbedPaneChangeListener);
		// sync the panel with the initially selected tab, on the event thread
		if (SwingUtilities.isEventDispatchThread())
			mBoxShowingTabbedPaneChangeListener.stateChanged(new ChangeEvent(mTabbedPane));
		else
			SwingUtilities.invokeLater(new Runnable() 
			{
				public void run() 
				{
					// When construction happens off the event thread this first sync is queued,
					// and the tab-derived fields stay unset until the event queue reaches it.
					mBoxShowingTabbedPaneChangeListener.stateChanged(new ChangeEvent(mTabbedPane));
				}
			});
		// These listeners live on the system manager and its channel mapper manager rather than on
		// the window's own components, so RemoveListeners detaches each of them in Destruct.
		mSlaveUnitListener = new cSlaveUnitListener();
		miLiveSystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
		mExpanderUnitListener = new cExpanderUnitListener();
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderUnitListener);
		mOutputSourceChangedListener = new cOutputSourceChangedListener();
		// The same instance is registered for all four output locations; whichever location
		// changed, it re-reads the source at the selected start output of the current view.
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);
		setBackground(Color.pink);
	}
	
	/**
	 * Undoes the external registrations made by CreateListeners plus the two user-control
	 * registrations; Destruct calls it first so no late event reaches controls that are being
	 * destructed.
	 */
	private void RemoveListeners()
	{
		RemoveUserControlListener(mChannelNumberTextField);
		RemoveUserControlListener(mFXUnitOutputTextField);
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderUnitListener);
	}
	
	/**
	 * Teardown order: external listeners first, then each custom control (nulled after its
	 * Destruct), then every device panel in the surface, stage box and port lists, and last the
	 * base class.
	 */
	public void Destruct()
	{
		RemoveListeners();
		if (mStageBoxSelector != null)
		{
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}
		if (mChannelNumberTextField != null)
		{
			mChannelNumberTextField.Destruct();
			mChannelNumberTextField = null;
		}
		if (mEndChannelNumberTextField != null)
		{
			mEndChannelNumberTextField.Destruct();
			mEndChannelNumberTextField = null;
		}
		if (mFXUnitOutputTextField != null)
		{
			mFXUnitOutputTextField.Destruct();
			mFXUnitOutputTextField = null;
		}
		if (mFXUnitOutputEndTextField != null)
		{
			mFXUnitOutputEndTextField.Destruct();
			mFXUnitOutputEndTextField = null;
		}
		if (mOutputTypeComboBox != null)
		{
			mOutputTypeComboBox.Destruct();
			mOutputTypeComboBox = null;
		}
		if (mSurfacePanel != null)
		{
			mSurfacePanel.Destruct();
			mSurfacePanel = null;
		}
		// Every tab panel belongs to one of these lists or is mSurfacePanel, so together with the
		// block above each device panel is destructed.
		for (cDevicePanel DevicePanel:mStageBoxPanels)
		{
			DevicePanel.Destruct();
		}
		for (cDevicePanel DevicePanel:mRemoteAPanels)
		{
			DevicePanel.Destruct();
		}
		for (cDevicePanel DevicePanel:mRemoteBPanels)
		{
			DevicePanel.Destruct();
		}
		if (mAviomStereoLinkSwitch != null)
		{
			mAviomStereoLinkSwitch.Destruct();
			mAviomStereoLinkSwitch = null;
		}
		if (mPortBStereoLinkSwitch != null)
		{
			mPortBStereoLinkSwitch.Destruct();
			mPortBStereoLinkSwitch = null;
		}
		if (mHearbusPowerSwitch != null)
		{
			mHearbusPowerSwitch.Destruct();
			mHearbusPowerSwitch = null;
		}
		if (mPolarityInvertSwitch != null)
		{
			mPolarityInvertSwitch.Destruct();
			mPolarityInvertSwitch = null;
		}
		super.Destruct();
	}

	
	// Called when either the apply or the cancel button is pushed
	private class cApplyCancelButtonActionListener implements ActionListener
	{	
		/**
		 * The cast holds because this listener is added only to mApplyButton and mCancelButton.
		 */
		public void actionPerformed(ActionEvent e)
		{
			JButton EventSourceButton = (JButton) e.getSource();
			if (EventSourceButton == mApplyButton)
				ApplyButtonPressed();
			else if (EventSourceButton == mCancelButton)
				CancelButtonPressed();
		}
	}

	/**
	 * Appends 0..79 to mInputSocketList as ten blocks of eight, value i * 8 + j; for example i =
	 * 2, j = 3 gives 19. It appends rather than replaces, so it must run only once, from the
	 * constructor.
	 */
	private void BuildListOfStageboxInputs()
	{
		// build list:
		for (int i=0;i < 10;i++)
		{
			for (int j=0;j < 8;j++)
				mInputSocketList.add((Integer) (i * 8 + j));
		}
	}

	/**
	 * Base sizes of the four rigid section panels; RepopulateMixRackCombo adds 35 pixels of height
	 * to the tabbed section and the choice section while the unit selector is visible.
	 */
	private final static Dimension TABED_PANE_DIMENSION;
	private final static Dimension SINGLE_OR_RANGE_DIMENSION;
	private final static Dimension POLARITY_SECTION_DIMENSION;
	private final static Dimension CHOICE_DIMENSION;

	// The tabbed pane section holds a stage box's card columns; the three sections of the
	// right-hand column, with their insets, add up to its height.
	static
	{
		// Worked heights: 60 + 340 + 70 = 470 for the right column, plus vertical insets 8, 5 and
		// 3 from LayoutPanel gives 486; the tabbed section's 480 plus its insets 3 and 3 also
		// gives 486.
		TABED_PANE_DIMENSION = new Dimension(620, 480);
		SINGLE_OR_RANGE_DIMENSION = new Dimension(190, 60);
		CHOICE_DIMENSION = new Dimension(190, 340);
		POLARITY_SECTION_DIMENSION = new Dimension(190, 70);
	}

	/**
	 * Paint state of a card or of one of its sockets. The two socket states carry the colour
	 * their socket outline is filled with; the others paint nothing.
	 */
	public enum ePaintStates
	{
		/**
		 * Paints nothing; mColour is null.
		 */
		NONE(null),
		/**
		 * The input indicator colour with alpha 130 of 255, so the socket graphic stays partly
		 * visible under the fill.
		 */
		INPUT_SOCKET(new Color(cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getBlue(), 130)),
		OUTPUT_SOCKET(new Color(cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getBlue(), 130)),
		/**
		 * Like NONE, carries a null colour, so a painter must check mColour before filling.
		 */
		INPUT_ASSIGNED(null);

		/**
		 * Null for NONE and INPUT_ASSIGNED; only the two socket states carry a colour.
		 */
		public final Color mColour;

		private ePaintStates(Color Colour)
		{
			mColour = Colour;
		}
	}

	/**
	 * The cards a configuration may hold in a card slot, by card ident, as offered in the offline
	 * hardware set-up. The empty slot comes first; the multi output card, which also takes the
	 * slot paired with it, comes last.
	 */
	public enum eAcceptableCardChoices
	{
		NO_CARD(0x00, "No Card"),
		ANALOGUE_INPUT(0x0b, "Analogue Input"),
		DUAL_INPUT(0x26, "Dual Input"),
		DIGITAL_INPUT(0x03, "Digital Input"),
		ANALOGUE_OUTPUT(0x21, "Analogue Output"),
		DIGITAL_OUTPUT(0x13, "Digital Output"),
		MULTI_OUTPUT(0x25, "Multi Output");

		/**
		 * The MULTI_OUTPUT value 0x25 is the same number UpdateMultiOutputStates, GetAviomName and
		 * GetHearbusLinkName compare mSelectedCardIdent against.
		 */
		public final int mCardIdent;
		private final String mName;

		private eAcceptableCardChoices(int CardIdent, String Name)
		{
			mCardIdent = CardIdent;
			mName = Name;
		}

		/**
		 * Returns the display name, so a combo or list holding these values shows "Analogue Input"
		 * and so on rather than the constant name.
		 */
		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * Builds the window for the local stage box: the stage box input list first (the channel
	 * number documents read it), then the controls and their layout, the stage box selector with
	 * its tabs, and last the listeners, whose first tab sync loads the selected device.
	 */
	public cInputOutputInternalWindow(cInputOutputInternalFrame InputOutputInternalFrame, ciLiveSystemManager iLiveSystemManager)
	{
		super(InputOutputInternalFrame, new GridBagLayout(), iLiveSystemManager);
		// mCurrentStageBox starts as the local stage box; the tab change listener later replaces
		// it with the stage box that owns the selected tab's channel mapper.
		mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
		mStageBoxCardManager = mStageBoxDiscoveryObject.GetCardManager();
		mCurrentStageBox = mStageBoxDiscoveryObject;
		BuildListOfStageboxInputs();
		CreateComponents();
		LayoutPanel();
		// setSelected fires no action event, so SetAssignState is not called here; the field's
		// initial SINGLE_ASSIGN already matches the button.
		mSingleOutputAssignButton.setSelected(true);
		// Fills the selector, sizes the sections and builds the tabs; it packs the internal frame,
		// so the layout must already be complete.
		RepopulateMixRackCombo();
		// Sockets are dragged only onto other sockets, so a drop on the window itself is refused.
		new DropTarget(this, new cRejectingDropTargetAdapter());
		// Runs last so the first tab sync it triggers sees the selector and tabs in place.
		CreateListeners();
	}

	/**
	 * Kind of device a panel shows; it decides which channel mapper getter or setter, card details
	 * lookup, compare target and polarity base parameter apply to the selected outputs.
	 */
	private enum eBoxShowing {
        SURFACE,
        STAGEBOX,
        OPTION_PORT_A,
	OPTION_PORT_B;
}

	// user interface
	// panels
	private cJPanelImageBorder	mTabedPanePanel;
	/**
	 * Rebuilt by RelayoutChoicePanel whenever the assign mode changes, and shown only while an
	 * output is selected (see SetCurrentSlectionType).
	 */
	private JPanel mChoicePanel;
	private cJPanelImageBorder mSingelOrRangePanel;
	private cJPanelImageBorder mChoiceOuterPanel;
	private cJPanelImageBorder mPolaritySectionPanel;
	/**
	 * Kept in a field so RepopulateMixRackCombo can detach it while refilling the selector and
	 * reattach it afterwards.
	 */
	private ActionListener mStageBoxSelectionChangeListener;
	private JLabel mAssignmentModeLabel;
	// source type combo box
	private JPanel				mSelectOutputTypePanel;
	private JLabel mSelectOutputSourceLabel;
	// channel text field
	private JPanel				mChannelNumberOuterPanel;
	private JPanel mEndChannelNumberOuterPanel;
	private JPanel mChannelNumberPanel;
	private JLabel mChannelNumberLabel;
	// source text field
	private JLabel				mChannelNameLabel;
	// spacer panel for fx labels in place of source name
	private JPanel				mChannelNameLabelSpacerPanel;
	private JPanel mEndChannelNumberPanel;
	private JLabel mEndChannelNumberLabel;
	private JLabel mEndChannelNameLabel;
	private JLabel mFXUnitOutputLabel;
	private JPanel mFXUnitOutputPanel;
	private JLabel mFXUnitOutputEndLabel;
	private JPanel mFXUnitOutputEndPanel;
	/**
	 * Text set by TestForDirtyStatus; a single space, not an empty string, keeps the label's
	 * height when there is no warning.
	 */
	private JLabel mWarningLabel;
	/** Panel containing the out of range cross label */
	private JPanel				mOutOfRangeCrossPanel;
	private JLabel mOutOfRangeCrossLabel;
	private JPanel mPolarityInvertPanel;
	private JLabel mPolarityInvertLabel;
	private JPanel mAviomSwitchPanel;
	private JLabel mAviomSwitchLabel;
	private JPanel mPortBStereoLinkPanel;
	private JLabel mPortBStereoLinkLabel;
	private JPanel mHearbusPowerPanel;
	private JLabel mHearbusPowerLabel;
	/**
	 * Start, end and range of the selected outputs; replaced by a fresh record (all zero) on every
	 * tab change.
	 */
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();
	private cCardManager mStageBoxCardManager;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	/**
	 * Serves both the start channel document and the FX output field: recomputes the end fields
	 * and the name label, then re-evaluates Apply and Cancel.
	 */
	private class cChannelNumberListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Code-driven changes set mIgnoringEvents first, so the value changes they cause do
			// not run this refresh a second time.
			if (mIgnoringEvents) {
				return;
			}

			// The combo starts with a single null entry, so events before PopulateSourceCombo
			// first runs stop here instead of reaching GetComboEnumChoice.
			if (mOutputTypeComboBox.getSelectedItem() == null) {
				return;
			}

			// ----------------------------------
			// Update End Channel Number Text Field
			// ----------------------------------
			UpdateEndChannelNumberText();

			// ----------------------------------
			// Update Static Channel Name
			// ----------------------------------
			UpdateChannelName();

			TestForDirtyStatus();
		}
	}

	/**
	 * Builds every control and device panel; LayoutPanel places most of them. It reads
	 * mStageBoxDiscoveryObject, mStageBoxCardManager and mInputSocketList, so the constructor sets
	 * those first.
	 */
	private void CreateComponents() {
		mChoicePanel = new JPanel(new GridBagLayout());

		mTabedPanePanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TABED_PANE_DIMENSION);

		mSingelOrRangePanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SINGLE_OR_RANGE_DIMENSION);

		mChoiceOuterPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, CHOICE_DIMENSION);

		mPolaritySectionPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, POLARITY_SECTION_DIMENSION);

		mStageBoxPanels = new Vector<cDevicePanel>();
		mRemoteAPanels = new Vector<cDevicePanel>();
		mRemoteBPanels = new Vector<cDevicePanel>();
		mTabbedPane = new JTabbedPane();
		mTabbedPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Created empty; RepopulateMixRackCombo fills it once the layout exists, and the renderer
		// draws each stage box entry by its box type.
		mStageBoxSelector = new cJComboBox(this,
				new cStageBoxDiscoveryObject[] {},
				cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE,
				mAHNet,
				"IOWin MultiBox Combo",
				mLiveManager.GetFontManager(),
				mTraceManager);
		mStageBoxSelector.SetRigidSize(90, 25);

		mStageBoxSelector
				.setRenderer(new cStageBoxDiscoveryObjectBoxTypeListCellRenderer(mLiveManager
						.GetFontManager(),
						cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE));

		// Every selection change rebuilds the tabs for the newly chosen unit; the refill in
		// RepopulateMixRackCombo detaches this listener so removing and adding items does not
		// trigger it.
		mStageBoxSelectionChangeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LayoutTabs();
			}
		};
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);

		// A port A panel for the local unit (box number 0, local channel mapper) is added when the
		// local remote card's port A accepts input or output configuration, or when
		// IsAceLinkedSurfaceRAB2PortB reports true.
		if (mStageBoxCardManager.GetRemoteAudioCard().IsInputConfigurable(cOptionCardIdentity.eOCType.OCA)
				|| mStageBoxCardManager.GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA)
				|| mLiveManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()) {
			mRemoteAPanels.add(new cDevicePanel(mStageBoxDiscoveryObject,
					mLiveManager.GetChannelMapperDiscovery(),
					0,
					cOptionCardIdentity.eOCType.OCA,
					eBoxShowing.OPTION_PORT_A));
		}

		// One stage box panel per discovered stage box, numbered by its slave number and using
		// that slave's channel mapper, plus port A and B panels where its remote card allows
		// configuration on that port.
		Iterator<cStageBoxDiscoveryObject> it = miLiveSystemManager.GetStageBoxDiscoveryObjects();
		while (it.hasNext()) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = it.next();
			cChannelMapperDiscovery CMapper = mLiveManager
					.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(
							StageBoxDiscoveryObject.GetSlaveNumber());

			mStageBoxPanels.add(new cDevicePanel(StageBoxDiscoveryObject, CMapper,
					StageBoxDiscoveryObject.GetSlaveNumber(), null, eBoxShowing.STAGEBOX));
			cRemoteAudioCard RemoteCard = StageBoxDiscoveryObject.GetCardManager()
					.GetRemoteAudioCard();

			//Test Port A
			if (StageBoxDiscoveryObject.GetSlaveNumber() > 0
					&& ((RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA)
							|| RemoteCard
							.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA)))) {
				// Only units with slave number above 0 get a port A panel here, because the local
				// unit's port A panel was decided above.
				mRemoteAPanels.add(new cDevicePanel(StageBoxDiscoveryObject, CMapper,
						StageBoxDiscoveryObject.GetSlaveNumber(),
						cOptionCardIdentity.eOCType.OCA, eBoxShowing.OPTION_PORT_A));
			}

			//Test Port B
			if ((RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB)
					|| RemoteCard
					.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB))) {
				// Port B panels are added for every unit whose card allows it, including the local
				// unit with box number 0.
				mRemoteBPanels.add(new cDevicePanel(StageBoxDiscoveryObject, CMapper,
						StageBoxDiscoveryObject
						.GetSlaveNumber(),
						cOptionCardIdentity.eOCType.OCB, eBoxShowing.OPTION_PORT_B));
			}
		}

		// The surface panel uses the default channel mapper and box number 0, so LayoutTabs shows
		// it only when the selector is on slave 0.
		cChannelMapperDiscovery CMapper = mLiveManager
				.GetChannelMapperDiscovery();
		mSurfacePanel = new cDevicePanel(mDL5000DiscoveryObject, CMapper, 0, null,
				eBoxShowing.SURFACE);

		// Any tab switch clears strip and socket painting and drops the selection, so highlights
		// from one device never remain on another.
		mTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				cInputOutputInternalWindow.this.miLiveSystemManager.GetUserInterface()
						.ClearAllChannelPainting();
				ClearPainting();
				mSelectedRecord = new cSelectedRecord();
			}
		});

		//------------------------------------------------
		//Single or Range panel
		//------------------------------------------------

		mSingleOutputAssignButton = new cEditorJToggleButton("Single");

		mRangeOutputAssignButton = new cEditorJToggleButton("Range");

		// The group makes the two mode buttons mutually exclusive.
		ButtonGroup SingleRangeGroup = new ButtonGroup();
		SingleRangeGroup.add(mSingleOutputAssignButton);
		SingleRangeGroup.add(mRangeOutputAssignButton);

		mAssignmentModeLabel = new JLabel("Output assign mode");
		mAssignmentModeLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		//------------------------------------------------
		//ChoicePanel
		//------------------------------------------------

		//Now create all the components of the ChoicePanel
		mSelectOutputTypePanel = new JPanel(new GridBagLayout());

		mSelectOutputSourceLabel = new JLabel("Select output source");
		mSelectOutputSourceLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		// One null element gives the combo a model at construction; PopulateSourceCombo replaces
		// it with cOutputSourceComboItem entries on the first tab sync.
		Object[] StartOptions = new Object[1];

		mOutputTypeComboBox = new cJComboBox(
				null,
				StartOptions,
				cIdentity.LABEL_DEFAULT_STYLE,
				miLiveSystemManager.GetAHNet(),
				"OutputsWin Output Type Combo Box",
				miLiveSystemManager.GetFontManager(),
				miLiveSystemManager.GetTraceManager());
		mOutputTypeComboBox.SetRigidSize(130, 24);

		mChannelNumberOuterPanel = new JPanel(new GridBagLayout());

		mEndChannelNumberOuterPanel = new JPanel(new GridBagLayout());

		mChannelNumberPanel = new JPanel(new GridBagLayout());
		mChannelNumberLabel = new JLabel("Channel Number");
		mChannelNumberLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		cStereoNumberDocumentContCDrv StereoNumDoc;
		cStereoNumberDocumentContCDrv StereoNumDocEnd;

		// The registry router's message polling is locked while both number documents are created
		// and unlocked in finally, so the lock is released even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			StereoNumDoc = new cStereoNumberDocumentContCDrv(
					miLiveSystemManager,
					"OutputsWin TextField NetObject",
					0,
					2, miLiveSystemManager.GetTraceManager());
			StereoNumDocEnd = new cStereoNumberDocumentContCDrv(
					miLiveSystemManager,
					"OutputsWin End TextField NetObject",
					0,
					2, miLiveSystemManager.GetTraceManager());
		} finally {
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		StereoNumDoc.SetStageboxInputList(mInputSocketList);
		// Each field starts at its controller's lower range bound before the field is built around
		// the document.
		StereoNumDoc.setValue(StereoNumDoc.GetControllerRangeLower());
		mChannelNumberTextField = new cJGeneralNumberTextField("", StereoNumDoc,
				miLiveSystemManager.GetFontManager());

		mChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

		mChannelNameLabel = new JLabel(" ");
		mChannelNameLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mChannelNameLabelSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mChannelNameLabelSpacerPanel);
		cUtilityMethods.SetRigidSize(mChannelNameLabelSpacerPanel,
				mChannelNameLabel.getPreferredSize());

		mEndChannelNumberPanel = new JPanel(new GridBagLayout());
		mEndChannelNumberLabel = new JLabel("End Channel Number");
		mEndChannelNumberLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		StereoNumDocEnd.SetStageboxInputList(mInputSocketList);
		StereoNumDocEnd.setValue(StereoNumDocEnd.GetControllerRangeLower());
		mEndChannelNumberTextField = new cJGeneralNumberTextField("",
				StereoNumDocEnd, miLiveSystemManager.GetFontManager());

		mEndChannelNameLabel = new JLabel(" ");
		mEndChannelNameLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		// One listener for the start channel document and the FX output field; the end fields get
		// none, as UpdateEndChannelNumberText derives them. Both documents receive the local stage
		// box's input and mix configuration here; UpdateForCurrentStageBoxDiscovery later replaces
		// only the input configuration per tab.
		cChannelNumberListener ChannelNumberListener = new cChannelNumberListener();

		((cDefaultGeneralNumberDocumentContCDrv) mChannelNumberTextField
				.getDocument()).addChangeListener(ChannelNumberListener);

		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument())
				.SetInputConfigurationSettings(mStageBoxDiscoveryObject
						.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument())
				.SetInputConfigurationSettings(mStageBoxDiscoveryObject
						.GetInputConfiguration());

		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument())
				.SetMixerConfigurationSettings(mStageBoxDiscoveryObject.GetMixConfiguration());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument())
				.SetMixerConfigurationSettings(mStageBoxDiscoveryObject
						.GetMixConfiguration());

		//------------------------------------------------
		//Create the FX Unit output text field, label
		//------------------------------------------------

		mFXUnitOutputPanel = new JPanel();
		mFXUnitOutputLabel = new JLabel("FX Unit Output");
		mFXUnitOutputLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mFXUnitOutputTextField = new cJFXUnitExpandedIOTextField(
				mLiveManager,
				"OutputsWin FX Unit Output TextField",
				false, false,
				miLiveSystemManager.GetFontManager(),
				cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE,
				cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_TRANSP_TFTAC_BLACK);
		mFXUnitOutputTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel(mFXUnitOutputPanel, mFXUnitOutputLabel,
				mFXUnitOutputTextField);

		mFXUnitOutputEndPanel = new JPanel();
		mFXUnitOutputEndLabel = new JLabel("End FX Output");
		mFXUnitOutputEndLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mFXUnitOutputEndTextField = new cJFXUnitExpandedIOTextField(
				mLiveManager,
				"OutputsWin FX Unit Output End TextField",
				false, false,
				miLiveSystemManager.GetFontManager(),
				cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE,
				cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_TRANSP_TFTAC_BLACK);

		AssembleLabeledComponentPanel(mFXUnitOutputEndPanel,
				mFXUnitOutputEndLabel, mFXUnitOutputEndTextField);

		mFXUnitOutputEndTextField.setBorder(null);

		mFXUnitOutputTextField.AddChangeListener(ChannelNumberListener);

		mWarningLabel = new JLabel(" ", JLabel.CENTER);
		mWarningLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);
		// Fixed at 131 by 14 pixels, so a change of warning text does not change the label's size.
		cUtilityMethods.SetRigidSize(mWarningLabel, 131, 14);

		mOutOfRangeCrossPanel = new JPanel(new GridBagLayout());

		mOutOfRangeCrossLabel = new JLabel(
				miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		// Hidden until TestForDirtyStatus decides the chosen number is out of range; the panel is
		// given the icon's size up front, so showing the icon does not move the Apply button.
		mOutOfRangeCrossLabel.setVisible(false);
		cUtilityMethods.SetRigidSize(mOutOfRangeCrossPanel,
				mOutOfRangeCrossLabel.getPreferredSize());

		//------------------------------------------------
		//Bottom button create
		//------------------------------------------------

		mApplyButton = new cEditorJButton("Apply");

		mCancelButton = new cEditorJButton("Cancel");

		//------------------------------------------------
		//Polarity Invert switch
		//------------------------------------------------

		mPolarityInvertSwitch = new cJLatchingSwitch(
				mAHNet,
				"OutputsWin Polarity Switch",
				miLiveSystemManager.GetImageManager().mSwitchImages.mSmallGreyOffYellowOnSwitch,
				true, false,
				miLiveSystemManager.GetTraceManager());

		mPolarityInvertPanel = new JPanel(new GridBagLayout());

		mPolarityInvertLabel = new JLabel("Polarity Invert");
		mPolarityInvertLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		//------------------------------------------------
		//Aviom Stereo Link
		//------------------------------------------------

		mAviomSwitchPanel = new JPanel(new GridBagLayout());

		mAviomSwitchLabel = new JLabel("Aviom Stereo Link");
		mAviomSwitchLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mAviomStereoLinkSwitch = new cJLatchingSwitch(
				miLiveSystemManager.GetAHNet(),
				"OutputsWin Aviom Switch",
				miLiveSystemManager.GetImageManager().mSwitchImages.mSmallGreyOffGreenOnSwitch,
				true, false,
				miLiveSystemManager.GetTraceManager());

		//------------------------------------------------
		//Port B Stereo Link
		//------------------------------------------------

		mPortBStereoLinkPanel = new JPanel(new GridBagLayout());

		mPortBStereoLinkLabel = new JLabel("Port B Stereo Link");
		mPortBStereoLinkLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mPortBStereoLinkSwitch = new cJLatchingSwitch(
				miLiveSystemManager.GetAHNet(),
				"Port B Stereo Link Switch",
				miLiveSystemManager.GetImageManager().mSwitchImages.mSmallGreyOffGreenOnSwitch,
				true, false,
				miLiveSystemManager.GetTraceManager());

		//------------------------------------------------
		//Hearbus Power Switch
		//------------------------------------------------

		mHearbusPowerPanel = new JPanel(new GridBagLayout());

		mHearbusPowerLabel = new JLabel("Hearbus Power");
		mHearbusPowerLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		mHearbusPowerSwitch = new cJLatchingSwitch(
				this.miLiveSystemManager.GetAHNet(),
				"OutputsWin Hearbus Switch",
				miLiveSystemManager.GetImageManager().mSwitchImages.mSmallGreyOffGreenOnSwitch,
				true, false,
				miLiveSystemManager.GetTraceManager());

		//-----------------------------------------------------------

		cUtilityMethods.MakeTransparent(mChoicePanel);

		cUtilityMethods.MakeTransparent(mSelectOutputTypePanel);
		cUtilityMethods.MakeTransparent(mOutOfRangeCrossPanel);

		cUtilityMethods.MakeTransparent(mWarningLabel);
		cUtilityMethods.MakeTransparent(mChannelNumberOuterPanel);
		cUtilityMethods.MakeTransparent(mEndChannelNumberOuterPanel);
		cUtilityMethods.MakeTransparent(mChannelNumberPanel);
		cUtilityMethods.MakeTransparent(mEndChannelNumberPanel);
		cUtilityMethods.MakeTransparent(mFXUnitOutputPanel);
		cUtilityMethods.MakeTransparent(mFXUnitOutputEndPanel);
		cUtilityMethods.MakeTransparent(mAviomSwitchPanel);
		cUtilityMethods.MakeTransparent(mPortBStereoLinkPanel);
		cUtilityMethods.MakeTransparent(mHearbusPowerPanel);

		cUtilityMethods.MakeTransparent(mPolarityInvertPanel);
	}

	// Defines the state of the assignment switches window radio button
	// applies to ALL devices
	public enum eAssignState
	{
		SINGLE_ASSIGN,						// Single channel assign
		BLOCK_ASSIGN
	};
	
	// Track when assignment mode is single/range
	private eAssignState mAssignState = eAssignState.SINGLE_ASSIGN;
	
	/**
	 * Rebuilds the tabs for the selected unit's slave number i: its stage box panels, then the
	 * surface panel when i is 0, then port A and port B panels with that number. A non stage box
	 * item, such as the "Unavailable" string, leaves i at 0.
	 */
	private void LayoutTabs()
	{
		cDevicePanel SelectedTabPanel = null;
		if(mTabbedPane.getTabCount() > 0)
		{
			// At least one tab, grab the current selection to make sure it is re-selected
			SelectedTabPanel = (cDevicePanel)mTabbedPane.getSelectedComponent();
		}
		// Removing and adding tabs changes the selected index, which fires both tab change
		// listeners, so selection state is reset during the rebuild.
		mTabbedPane.removeAll();
		int i = 0;
		Object SelectedStageBox = mStageBoxSelector.getSelectedItem();
		if(SelectedStageBox instanceof cStageBoxDiscoveryObject)
			i = ((cStageBoxDiscoveryObject)SelectedStageBox).GetSlaveNumber();
		Vector<cDevicePanel> PanelsToAdd = new Vector<cDevicePanel>();
		for(cDevicePanel DevicePanel: mStageBoxPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		if(i == 0)
			PanelsToAdd.add(mSurfacePanel);
		for(cDevicePanel DevicePanel: mRemoteAPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		for(cDevicePanel DevicePanel: mRemoteBPanels)
		{
			if(DevicePanel.GetBoxNum() == i)
				PanelsToAdd.add(DevicePanel);
		}
		for(cDevicePanel DevicePanel: PanelsToAdd)
		{
			mTabbedPane.add(DevicePanel.mName, DevicePanel);
		}
		// The previous tab is kept when its panel is still among the new tabs; otherwise the first
		// tab is chosen, which fires the tab listeners again.
		if(PanelsToAdd.contains(SelectedTabPanel))
		{
			// Make sure current tab is still selected - and if not, default to the first one
			mTabbedPane.setSelectedComponent(SelectedTabPanel);
		}
		else
		{
			mTabbedPane.setSelectedIndex(0);
		}
		revalidate();
	}
	
	/**
	 * Re-adds the choice panel's rows for the current mAssignState: mode label, type combo, start
	 * number, end number only in BLOCK_ASSIGN, warning, the three link switch rows only in
	 * SINGLE_ASSIGN, then the cross with Apply on one row and Cancel below.
	 */
	private void RelayoutChoicePanel()
	{
		mChoicePanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		mChoicePanel.add(mAssignmentModeLabel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mSelectOutputTypePanel, GBConst);
		// want a 'spacer' so everything doesn't reposition each time a combo is added/removed
		JPanel SpacerPanelCombo = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(SpacerPanelCombo, mSelectOutputTypePanel.getPreferredSize());
		// Sharing the cell keeps the row at this size when the real panel is hidden, because
		// GridBagLayout ignores invisible components.
		mChoicePanel.add(SpacerPanelCombo, GBConst);
		cUtilityMethods.MakeTransparent(SpacerPanelCombo);
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mChannelNumberOuterPanel, GBConst);
		JPanel SpacerPanelNumber = new JPanel();
		cUtilityMethods.SetRigidSize(SpacerPanelNumber, mChannelNumberOuterPanel.getPreferredSize());
		mChoicePanel.add(SpacerPanelNumber, GBConst);
		cUtilityMethods.MakeTransparent(SpacerPanelNumber);
		// The end number row exists only in range mode, so in single mode every later row moves up
		// by one.
		if(mAssignState == eAssignState.BLOCK_ASSIGN)
		{
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.PAGE_START;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(10, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 0.0f;
			GBConst.gridy++;
			mChoicePanel.add(mEndChannelNumberOuterPanel, GBConst);
		}
		GBConst.gridx = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 1.0f;
		GBConst.gridy++;
		mChoicePanel.add(mWarningLabel, GBConst);
		if(mAssignState == eAssignState.SINGLE_ASSIGN)
		{
			GBConst.gridx = 0;
			// Row 5 is forced and then incremented to 6, so in single mode the switch rows are 6,
			// 7 and 8, the cross and Apply row 9 and Cancel 10; in range mode the warning is row
			// 4, the cross and Apply row 5 and Cancel 6.
			GBConst.gridy = 5;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mAviomSwitchPanel, GBConst);
			JPanel AviomSpacerPanel = new JPanel();
			// Each switch row has a spacer of its minimum size in the same cell, so hiding a
			// switch by UpdateMultiOutputStates leaves the row height in place.
			cUtilityMethods.SetRigidSize(AviomSpacerPanel, mAviomSwitchPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(AviomSpacerPanel);
			mChoicePanel.add(AviomSpacerPanel, GBConst);
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mHearbusPowerPanel, GBConst);
			JPanel HearbusSpacerPanel = new JPanel();
			cUtilityMethods.SetRigidSize(HearbusSpacerPanel, mHearbusPowerPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(HearbusSpacerPanel);
			mChoicePanel.add(HearbusSpacerPanel, GBConst);
			GBConst.gridx = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0f;
			GBConst.weighty = 1.0f;
			GBConst.gridy++;
			mChoicePanel.add(mPortBStereoLinkPanel, GBConst);
			JPanel PortBStereoLinkSpacerPanel = new JPanel();
			cUtilityMethods.SetRigidSize(PortBStereoLinkSpacerPanel, mPortBStereoLinkPanel.getMinimumSize());
			cUtilityMethods.MakeTransparent(PortBStereoLinkSpacerPanel);
			mChoicePanel.add(PortBStereoLinkSpacerPanel, GBConst);
		}
		GBConst.gridx = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		// The cross sits right-aligned in column 0 on the same row as Apply in column 1, so it
		// appears beside the button it explains.
		mChoicePanel.add(mOutOfRangeCrossPanel, GBConst);
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		mChoicePanel.add(mApplyButton, GBConst);
		GBConst.gridx = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1.0f;
		GBConst.weighty = 0.0f;
		GBConst.gridy++;
		mChoicePanel.add(mCancelButton, GBConst);
		mChoicePanel.revalidate();
		mChoicePanel.repaint();
	}

	/**
	 * Builds the nested sub-panels, then places four sections: the tabbed section in column 0
	 * spanning three rows, and the single/range, choice and polarity sections stacked in column 1.
	 * Runs once, from the constructor.
	 */
	private void LayoutPanel()
	{
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );

		// Create local Grid bag constraints.
		setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();
		// layout channel panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNumberLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNumberTextField, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChannelNumberPanel.add( mChannelNameLabelSpacerPanel, GBConst );
		// The spacer and the name label share one cell; the spacer keeps the row height when
		// SetAssignState hides the label in range mode.
		mChannelNumberPanel.add( mChannelNameLabel, GBConst );
		// layout end channel panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNumberLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNumberTextField, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 2, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mEndChannelNumberPanel.add( mEndChannelNameLabel, GBConst );
		// add text fields to outer panels
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mChannelNumberOuterPanel.add( mChannelNumberPanel, GBConst );
		// The channel number panel and the FX output panel share one cell; ChannelTypeSelected
		// shows at most one of them, the FX panel only for the FX rack choice.
		mChannelNumberOuterPanel.add( mFXUnitOutputPanel, GBConst );
		// layout spacer panel for channel panel, allows for mutually exclusive
		// fx/source and channel label
		JPanel ChannelNumberSpacerPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( ChannelNumberSpacerPanel );
		// The spacer takes the channel number panel's preferred size before that panel is hidden,
		// so the cell keeps its size while both real panels are hidden.
		cUtilityMethods.SetRigidSize( ChannelNumberSpacerPanel, mChannelNumberPanel.getPreferredSize() );

		// make channel text label &source name not visible
		mChannelNumberPanel.setVisible( false );
		// set fx unit panel to not visible
		mFXUnitOutputPanel.setVisible( false );

		// Both real panels start hidden; the spacer alone holds the cell until a source type is
		// chosen.
		mChannelNumberOuterPanel.add( ChannelNumberSpacerPanel, GBConst );
		mEndChannelNumberOuterPanel.add( mEndChannelNumberPanel, GBConst );
		mEndChannelNumberOuterPanel.add( mFXUnitOutputEndPanel, GBConst );
		// layout spacer panel for end channel panel, allows for mutually
		// exclusive
		// fx/source and channel label
		JPanel EndChannelNumberSpacerPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( EndChannelNumberSpacerPanel );
		cUtilityMethods.SetRigidSize( EndChannelNumberSpacerPanel, mEndChannelNumberPanel.getPreferredSize() );

		mEndChannelNumberPanel.setVisible( false );
		mFXUnitOutputEndPanel.setVisible( false );

		mEndChannelNumberOuterPanel.add( EndChannelNumberSpacerPanel, GBConst );

		// layout sourcetype label & combo box
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSelectOutputTypePanel.add( mSelectOutputSourceLabel, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSelectOutputTypePanel.add( mOutputTypeComboBox, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mOutOfRangeCrossPanel.add( mOutOfRangeCrossLabel, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPolarityInvertPanel.add( mPolarityInvertLabel, GBConst );
		GBConst.gridy++;
		mPolarityInvertPanel.add( mPolarityInvertSwitch, GBConst );
		// Hidden until UpdatePolarityStates finds a single output selected on a view with polarity
		// control.
		mPolarityInvertPanel.setVisible( false );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAviomSwitchPanel.add( mAviomSwitchLabel, GBConst );
		GBConst.gridy++;
		mAviomSwitchPanel.add( mAviomStereoLinkSwitch, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPortBStereoLinkPanel.add( mPortBStereoLinkLabel, GBConst );
		GBConst.gridy++;
		mPortBStereoLinkPanel.add( mPortBStereoLinkSwitch, GBConst );

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mHearbusPowerPanel.add( mHearbusPowerLabel, GBConst );
		GBConst.gridy++;
		mHearbusPowerPanel.add( mHearbusPowerSwitch, GBConst );

		// layout single & range button
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSingelOrRangePanel.add( mSingleOutputAssignButton, GBConst );
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mSingelOrRangePanel.add( mRangeOutputAssignButton, GBConst );
		// layout choice panel in a relayout method
		RelayoutChoicePanel();
		// add the created panel to the container panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mChoiceOuterPanel.add( mChoicePanel, GBConst );
		// polarity section
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mPolaritySectionPanel.add( mPolarityInvertPanel, GBConst );
		// layout tabed panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 5, 0, 5, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		// The unit selector sits above the tabs inside the tabbed section, so showing it needs the
		// extra height RepopulateMixRackCombo adds.
		mTabedPanePanel.add( mStageBoxSelector, GBConst );
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mTabedPanePanel.add( mTabbedPane, GBConst );
		// add tabbed pane panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		// Spans the three rows of the right-hand column, so its height matches their sum (see the
		// static sizes).
		GBConst.gridheight = 3;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 3, 3, 3, 5 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mTabedPanePanel, GBConst );
		// add single / range button panel
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 3, 0, 5, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mSingelOrRangePanel, GBConst );
		// add choice panel outer
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.insets = new Insets( 0, 0, 5, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mChoiceOuterPanel, GBConst );
		// add polarity section panel
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 3, 3 );
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add( mPolaritySectionPanel, GBConst );
	}

	/**
	 * Switches to the panel's tab only when the selector is on that panel's unit, since panels of
	 * other units are not tabs and setSelectedComponent would throw IllegalArgumentException for
	 * them.
	 */
	private void SelectTabByDevice(
		final cDevicePanel DevicePanel )
	{
		Object SelectedStageBox = mStageBoxSelector.getSelectedItem();
		if( SelectedStageBox instanceof cStageBoxDiscoveryObject )
		{
			int StageBoxIndex = ((cStageBoxDiscoveryObject) SelectedStageBox).GetSlaveNumber();
			if( StageBoxIndex == DevicePanel.GetBoxNum() )
			{
				mTabbedPane.setSelectedComponent( DevicePanel );
			}
		}
	}

	/**
	 * Highlights the input socket a source comes from, choosing the panel list by source type;
	 * other source types paint nothing. Stage box and port sources find their panel by the
	 * discovery object that owns the given input channel. ClearPainting false lets a second call
	 * add the right leg of a stereo pair.
	 */
	public void PaintAudioSource(
		final cAudioSource Source,
		int ChannelNumber,
		final boolean ClearPainting )
	{
		if( ClearPainting )
		{
			ClearPainting();
		}
		switch( Source.mType )
		{
			case SOURCE_SURFACE_INPUTS:
				SelectTabByDevice( mSurfacePanel );
				mSurfacePanel.PaintCardConnection( Source.mNumber, true );
				break;
			case SOURCE_STAGEBOX_INPUTS:
				cDiscoveryObjectBase DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mStageBoxPanels )
				{
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						// The source number is reduced modulo 64 to an index within its unit; for
						// example source 70 paints socket index 6.
						DevicePanel.PaintCardConnection( Source.mNumber % 64, true );
					}
				}
				break;
			case SOURCE_REMOTE_A_INPUTS:
				DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mRemoteAPanels )
				{
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						// Port sockets are indexed from the panel's first channel: with
						// GetMinChannel 32, source 40 paints index 8.
						DevicePanel.mRemoteAudioPanel.PaintInput( Source.mNumber % 64 - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true );
					}
				}
				break;
			case SOURCE_REMOTE_B_INPUTS:
				DiscoveryObjectBase = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
				for( cDevicePanel DevicePanel : mRemoteBPanels )
				{
					if( DevicePanel.mUnitDiscoveryObjectBase == DiscoveryObjectBase )
					{
						SelectTabByDevice( DevicePanel );
						DevicePanel.mRemoteAudioPanel.PaintInput( Source.mNumber % 64 - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true );
					}
				}
				break;
		}
	}

	/**
	 * Clears every device panel, shown or not, so a highlight never remains on a panel that
	 * becomes visible later.
	 */
	public void ClearPainting()
	{
		mSurfacePanel.ClearPainting();
		for( cDevicePanel DevicePanel : mStageBoxPanels )
		{
			DevicePanel.ClearPainting();
		}
		for( cDevicePanel DevicePanel : mRemoteAPanels )
		{
			DevicePanel.ClearPainting();
		}
		for( cDevicePanel DevicePanel : mRemoteBPanels )
		{
			DevicePanel.ClearPainting();
		}
	}

    private enum eSlectionType
    {
        NO_SELECTION,           // One of the null sources
        INPUT_SELECTED,         // One of the input patch sources
        OUTPUT_SELECTED         // One of the output patch options
    }
    /**
     * Parameter and path of the polarity link now in place; UnlinkPolarityAssignment sets them to
     * -1 and null, which means no link.
     */
    private int mCurrentlyLinkedPolarityParam;
    private String mCurrentlyLinkedPolarity;
    private eBoxShowing mBoxShowing;
    private cStageBoxDiscoveryObject mCurrentStageBox;

    /**
     * Shows where a clicked channel strip connects: input strips highlight the socket feeding
     * them; mix, stereo mix and monitor strips highlight every output socket patched from them. It
     * first clears all strip painting and sets NO_SELECTION, which hides the choice panel.
     */
    public void ChannelStripClicked(cChannelBase ChannelClicked)
    {

        miLiveSystemManager.GetUserInterface().ClearAllChannelPainting();
        SetCurrentSlectionType(eSlectionType.NO_SELECTION);

        cChannelMapperDiscovery ChannelMapperDiscovery
                = miLiveSystemManager.GetChannelMapperDiscoveryManager()
                .GetChannelMapperDiscoveryForChannel(ChannelClicked.mChannelStripType,
                ChannelClicked.mChannelNumber);
        if (ChannelClicked instanceof cMonoInputChannel)
        {
            // The mapper holds input sources per channel within a unit, hence % 64: channel 70
            // reads entry 6 of the mapper chosen for that channel.
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64), ChannelClicked.mChannelNumber, true);
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cStereoInputChannel)
        {
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64), ChannelClicked.mChannelNumber, true);
            // The right leg of a stereo input is the next channel, painted without clearing the
            // left leg.
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64 + 1), ChannelClicked.mChannelNumber + 1, false);
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cMonoMixChannel)
        {
            cMonoMixChannel Channel = (cMonoMixChannel) ChannelClicked;
            cAudioSource Src;
            switch (Channel.mChannelStripType)
            {
                case MONO_AUX_CHANNEL:
                    // Mono mix sources use the strip's number within its type, so mono aux 3 is
                    // source number 3.
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MONO_GROUP_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MONO_MATRIX_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MAIN_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MAIN_OUTS, Channel.GetChannelNumberInType());
                    break;
                default:
                    Src = null;
            }
            // Each Find call returns the output indexes at one location (stage box, surface, port
            // B, port A) currently fed by this source.
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Src);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Src);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Src);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Src);
            ClearPainting();
            for (int i : SBUsages)
            {
                // Stage box usages are painted on the first stage box panel only.
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            // Port usages are painted only when the first panel of the list belongs to box 0, and
            // each index is shifted by that panel's first channel.
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }

            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cStereoMixChannel)
        {
            cStereoMixChannel Channel = (cStereoMixChannel) ChannelClicked;
            cAudioSource Left;
            cAudioSource Right;
            switch (Channel.mChannelStripType)
            {
                case STEREO_AUX_CHANNEL:
                    // Stereo legs are numbered 2n and 2n + 1, so stereo aux 3 covers sources 6 and
                    // 7.
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                case STEREO_GROUP_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                case STEREO_MATRIX_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                default:
                    Left = null;
                    Right = null;
            }
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Left);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Left);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Left);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Left);
            SBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Right));
            SurfaceUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Right));
            ESBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Right));
            ESAUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Right));
            ClearPainting();
            for (int i : SBUsages)
            {
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cMonitorChannel)
        {
            // Mono monitor strips leave Right null, so only the left source's usages are collected
            // below.
            cAudioSource Left = null;
            cAudioSource Right = null;
            switch (ChannelClicked.mChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_IEM, 0);
                    break;
                case MONO_WEDGE_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_WEDGE, 0);
                    break;
                case STEREO_IEM_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, 0);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, 1);
                    break;
                case STEREO_WEDGE_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, 0);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, 1);
                    break;
            }
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Left);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Left);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Left);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Left);
            if (Right != null)
            {
                SBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Right));
                SurfaceUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Right));
                ESBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Right));
                ESAUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Right));
            }
            ClearPainting();
            for (int i : SBUsages)
            {
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }

            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        }
    }

    /**
     * Every view except port A has a polarity control.
     */
    private boolean OutputHasPolarityControl()
    {
	return mBoxShowing != eBoxShowing.OPTION_PORT_A;
    }

    /**
     * Binds mPolarityInvertSwitch to the polarity parameter of the selected start output: a base
     * per view kind plus the start index, so stage box output 5 gives 32768 + 5 = 32773. A new
     * link is made only when path or parameter changed, and the old link is removed first.
     */
    private void CreatePolarityAssignment()
    {
        int Parameter;
        if (eBoxShowing.STAGEBOX == mBoxShowing)
        {
            Parameter = 32768;
        } else if (eBoxShowing.SURFACE == mBoxShowing)
        {
            Parameter = 32848;
        } else
        {
            Parameter = 32880;
        }

        Parameter += mSelectedRecord.mOutputNumberRecord;

        // The path joins the current stage box's host name with its unit type, looked up by using
        // the slave number as an index into eMultiBoxMixRackType, so the slave number must be
        // within that enum's range.
        String PolaritySource
                = mCurrentStageBox.GetHostName() + String.format("Output Socket Polarity, Unit %s",
                                ciLiveIdentity.eMultiBoxMixRackType.values()[mCurrentStageBox.GetSlaveNumber()].toString());

        if (!PolaritySource.equals(mCurrentlyLinkedPolarity)
                || Parameter != mCurrentlyLinkedPolarityParam)
        {
            UnlinkPolarityAssignment();
            mCurrentlyLinkedPolarity = PolaritySource;
            mCurrentlyLinkedPolarityParam = Parameter;
            PerformPolarityAssignment(0);
        }
    }

    /**
     * Removes the current polarity link, if any, then marks none with -1 and null, so calling it
     * again does nothing. It must run before the fields change, because PerformPolarityAssignment
     * reads them to name the link being removed.
     */
    private void UnlinkPolarityAssignment()
    {
        if (!(mCurrentlyLinkedPolarityParam < 0
                || mCurrentlyLinkedPolarity == null))
        {
            PerformPolarityAssignment(255);
            mCurrentlyLinkedPolarityParam = -1;
            mCurrentlyLinkedPolarity = null;
        }
    }

    /**
     * Queues one link command from the remembered source path and parameter to parameter 32768
     * (0x8000) of the switch's network object; RemoveLinks 0 creates the link and 255 removes it.
     */
    private void PerformPolarityAssignment(int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedPolarity;
        ParameterLinkingCommand.mSourceParameter = mCurrentlyLinkedPolarityParam;
        ParameterLinkingCommand.mDestinationPath = mPolarityInvertSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource
                = 255;
        mAHNet.GetSystemBuilder().
                AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    private eSlectionType mCurrentSlectionType;

    /**
     * Shows the mode buttons and the choice panel only for an output selection, then updates
     * polarity visibility; setting the current type again does nothing.
     */
    private void SetCurrentSlectionType(eSlectionType SlectionType)
    {
        if (mCurrentSlectionType == SlectionType)
        {
            return;
        }
        mCurrentSlectionType = SlectionType;
        boolean IsOutput
                = mCurrentSlectionType
                == eSlectionType.OUTPUT_SELECTED;
        mSingleOutputAssignButton.setVisible(IsOutput);
        mRangeOutputAssignButton.setVisible(IsOutput);
        mChoicePanel.setVisible(IsOutput);
        UpdatePolarityStates();
    }

    /**
     * Input socket click: shows where the socket is and enables no editing. Stage box sockets
     * paint on each panel with the socket's box number; all others paint on the surface panel.
     */
    public void InputXLRClicked(cXLR xlr)
    {
        SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
        ClearPainting();
        if (xlr.mStagebox)
        {
            for (cDevicePanel DevicePanel : mStageBoxPanels)
            {
                if (DevicePanel.mBoxNumber == xlr.mStageBoxIndex)
                {
                    DevicePanel.PaintCardConnection(xlr.mChannelMapperIndex, true);
                }
            }
        } else
        {
            mSurfacePanel.PaintCardConnection(xlr.mChannelMapperIndex, true);
        }
        // Link rows are re-evaluated with whatever card ident the panel last reported.
        UpdateMultiOutputStates();
    }

    /**
     * Old switch links are removed before ConnectionClicked selects the new output, since the
     * selection steps create the polarity link and the other links for the new start.
     */
    public void OutputXLRClicked(cXLR xlr)
    {
        SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
        UnlinkMultiAssignments();
        UnlinkPolarityAssignment();
        ConnectionClicked(xlr.mChannelMapperIndex);
        UpdateConnectionPainting();
        TestForDirtyStatus();
    }

    /**
     * A port channel that accepts output assignment is handled like an output socket; otherwise
     * one that can source input is shown like an input socket; a channel that is neither is
     * ignored.
     */
    public void RemoteAClicked(cRemoteAudioChannel RAChannel)
    {
        if (!RAChannel.IsOutputAssignable())
        {
            if (RAChannel.IsInputSourceable())
            {
                SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
                ClearPainting();
                for (cDevicePanel DevicePanel : mRemoteAPanels)
                {
                    if (DevicePanel.GetBoxNum() == RAChannel.GetRackNum())
                    {
                        // Port input indexes are shifted by the panel's first channel, as in
                        // PaintAudioSource.
                        DevicePanel.mRemoteAudioPanel.PaintInput(RAChannel.GetChannelNum() - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true);
                    }
                }
                UpdateMultiOutputStates();
            }
        } else
        {
            SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
            UnlinkMultiAssignments();
            UnlinkPolarityAssignment();
            ConnectionClicked(RAChannel.GetChannelNum());
            UpdateConnectionPainting();
            UpdateMultiOutputStates();
        }
    }

    /**
     * Same handling as RemoteAClicked, for port B panels.
     */
    public void RemoteBClicked(cRemoteAudioChannel RAChannel)
    {
        if (!RAChannel.IsOutputAssignable())
        {
            if (RAChannel.IsInputSourceable())
            {
                SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
                ClearPainting();
                for (cDevicePanel DevicePanel : mRemoteBPanels)
                {
                    if (DevicePanel.GetBoxNum() == RAChannel.GetRackNum())
                    {
                        DevicePanel.mRemoteAudioPanel.PaintInput(RAChannel.GetChannelNum() - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true);
                    }
                }
                UpdateMultiOutputStates();
            }
        } else
        {
            SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
            UnlinkMultiAssignments();
            UnlinkPolarityAssignment();
            ConnectionClicked(RAChannel.GetChannelNum());
            UpdateConnectionPainting();
            UpdateMultiOutputStates();
        }
    }


	/**
	 * This enumeration defines the state of the block assign mode selection (irrespective of actual mode)
	 */
	private enum eBlockSelectionState
	{
		NONE,
		START,
		RANGE
	}


	/**
	 * Progress of range clicks; reset to NONE on a mode change or tab switch, so the next range
	 * click starts a new range.
	 */
	private eBlockSelectionState mBlockSelectionState = eBlockSelectionState.NONE;

	/**
	 * Panel of the selected tab, set by the tab change listener; source reads, applies, card
	 * details and link names depend on it, so it must be set before any click is handled.
	 */
	private cDevicePanel mCurrentDevicePanel;

    private cAudioSource mAudioSourceRecord;    // Current state at approx. the selected start channel
	
	private boolean mStereoAssign = false;														// doubles the channel number ranges when set
	/**
	 * Listeners told when the assign mode changes; one event object with this window as source is
	 * reused for every notification.
	 */
	private EventListenerList mAssignStateEventListenerList = new EventListenerList();
	private ChangeEvent mAssignStateChangedEvent = new ChangeEvent(this);


	/**
	 * A ConnectionClicked occurs when the device panel fires it
	 * @param Connection the clicked connection index
	 */
	private void ConnectionClicked(int Connection)
	{
		if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
		{
			SelectStart(Connection);
		}
		// if in block selection mode we have to react differently 
		// than if in single select mode
		else
		{
			// In range mode a click either restarts the range or moves its end. From START, a
			// click below the start restarts there and one at or above it sets the end: start 4,
			// click 9 gives 4..9. From RANGE, a click below the start or inside (start, end]
			// restarts; one at the start or past the end moves the end: 4..9 then click 12 gives
			// 4..12, click 6 restarts at 6.
			switch(mBlockSelectionState)
			{
			case START:
				if(Connection < mSelectedRecord.GetStart())
				{
					SelectStart(Connection);
					mBlockSelectionState = eBlockSelectionState.START;
				}
				else
				{
					SelectEnd(Connection);
					mBlockSelectionState = eBlockSelectionState.RANGE;
				}

				break;
			
			case RANGE:
				if(Connection < mSelectedRecord.GetStart() ||
					(Connection > mSelectedRecord.GetStart() && Connection <= mSelectedRecord.GetEnd()))
				{
					SelectStart(Connection);
					mBlockSelectionState = eBlockSelectionState.START;
				}
				else
				{
					SelectEnd(Connection);
					mBlockSelectionState = eBlockSelectionState.RANGE;
				}
								
				break;

			case NONE:
				SelectStart(Connection);
				mBlockSelectionState = eBlockSelectionState.START;
				break;
			}
		}
	}

	
	/**
	 * Repaints the selected connection(s) on the selected device panel
	 */
	public void UpdateConnectionPainting()
	{
		ClearPainting();		// clear any previous painting

		// get selected panel for current device tab
		cDevicePanel DevicePanel = (cDevicePanel)mTabbedPane.getSelectedComponent();

		// Card-based views paint only the start in single mode, or every index from start to end
		// inclusive in range mode.
		if(mCurrentDevicePanel.GetBoxShowingType() == eBoxShowing.STAGEBOX || mCurrentDevicePanel.GetBoxShowingType() == eBoxShowing.SURFACE)
		{
			if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
			{
				int Connection = mSelectedRecord.GetStart();
				DevicePanel.PaintCardConnection(Connection, false);
			}
			else
			{
				for(int i = mSelectedRecord.GetStart(); i <= mSelectedRecord.GetEnd(); i++)
				{
					DevicePanel.PaintCardConnection(i, false);
				}
			}
		}
		// or an option card
		else if(DevicePanel.mOCType != null)
		{
			// get the panel
			int Adjust = Math.min(DevicePanel.mRemoteAudioPanel.GetMinAssignable(), DevicePanel.mRemoteAudioPanel.GetMinSourceable());

			// Port indexes are shifted by the lower of the panel's first assignable and first
			// sourceable channel: with 32 and 40 the shift is 32, so output 35 paints index 3.
			if(GetAssignState() == eAssignState.SINGLE_ASSIGN)
			{
				DevicePanel.mRemoteAudioPanel.PaintOutput(mSelectedRecord.GetStart() - Adjust);
			}
			else
			{
				int End = mSelectedRecord.GetEnd() - Adjust;
				int i = mSelectedRecord.GetStart() - Adjust;
				for(; i < End; i++)
				{
					DevicePanel.mRemoteAudioPanel.PaintOutput(i, false);
				}

				// The loop stops one short so the last index gets the true flag: outputs 35..37
				// with shift 32 paint 3 and 4 with false, then 5 with true.
				DevicePanel.mRemoteAudioPanel.PaintOutput(i, true);			
			}
		}
	}

	
	public void AddAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener)
	{
		mAssignStateEventListenerList.add(ChangeListener.class, AssignmentModeStateChangeListener);
	}

	
	public void RemoveAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener)
	{
		mAssignStateEventListenerList.remove(ChangeListener.class, AssignmentModeStateChangeListener);
	}

	
	public eAssignState GetAssignState()
	{
		return mAssignState;
	}



	/**
	 * Changing mode shows the name label only in single mode, refreshes polarity and link rows,
	 * rebuilds the choice panel, restores the display from the selection via CancelButtonPressed,
	 * and then notifies listeners. Setting the current mode again does nothing.
	 */
	private void SetAssignState(eAssignState State)
	{
		if(mAssignState == State) return;

		mAssignState = State;
		mChannelNameLabel.setVisible(State == eAssignState.SINGLE_ASSIGN);

		// force polarity pane to redisplay correct rows
		UpdatePolarityStates();
		UpdateMultiOutputStates();
		RelayoutChoicePanel();
		CancelButtonPressed();
				
		cUtilityMethods.FireChangeEvent(mAssignStateEventListenerList, mAssignStateChangedEvent);
	}
	

	/**
	 * Needs a cOutputSourceComboItem selected; with the combo's initial null entry the dereference
	 * would throw.
	 */
	private eOutputPatchChoice GetComboEnumChoice()
	{
		return ((cOutputSourceComboItem)mOutputTypeComboBox.getSelectedItem()).mOutputPatchChoice;
	}


	/**
	 * Selects the first item carrying the choice; when no item does, the selection is left as it
	 * was. The selection change reaches the item listener, which returns early if mIgnoringEvents
	 * is set.
	 */
	private void SetComboEnumChoice(eOutputPatchChoice Choice)
	{
		for(int i = 0; i < mOutputTypeComboBox.getItemCount(); i++)
		{
			cOutputSourceComboItem Item = (cOutputSourceComboItem)mOutputTypeComboBox.getItemAt(i);
				
			if(Item.mOutputPatchChoice == Choice)
			{
				mOutputTypeComboBox.setSelectedIndex(i);
				break;
			}
		}		
	}

	
	// Called when either of the assignment buttons are pushed
	private class cSingleRangeModeButtonActionListener implements ActionListener
	{
		/**
		 * The labels change with the mode, and end panels are shown only next to whichever start
		 * panel is visible.
		 */
		public void actionPerformed(ActionEvent e)
		{
			JToggleButton EventSourceButton = (JToggleButton)e.getSource();
			if(EventSourceButton == mSingleOutputAssignButton)
			{
				mChannelNumberLabel.setText("Channel number");
				mFXUnitOutputLabel.setText("FX Unit Output");
				mEndChannelNumberPanel.setVisible(false);
				mFXUnitOutputEndPanel.setVisible(false);
				
				// Flip the assignment state
				SetAssignState(eAssignState.SINGLE_ASSIGN);
				// Set after SetAssignState, so any earlier range click sequence is dropped and the
				// next click starts a new range.
				mBlockSelectionState = eBlockSelectionState.NONE;
			}
			else if(EventSourceButton == mRangeOutputAssignButton)
			{
				mChannelNumberLabel.setText("Start channel number");
				mFXUnitOutputLabel.setText("Start FX Output");

				// Flip the assignment state
				SetAssignState(eAssignState.BLOCK_ASSIGN);
				mBlockSelectionState = eBlockSelectionState.NONE;

				// The end fields appear only beside the start field that is currently visible.
				if(mChannelNumberPanel.isVisible())
					mEndChannelNumberPanel.setVisible(true);
				
				if(mFXUnitOutputPanel.isVisible())
					mFXUnitOutputEndPanel.setVisible(true);
			}
		}
	}


	/**
	 * Loads a source reported by a device panel into the editor (type, number, name, link rows)
	 * and re-evaluates Apply and Cancel; the selected outputs are not changed.
	 */
	public void SetAudioSource(cAudioSource src)
	{
		mAudioSourceRecord = src;
		UpdateTypeCombo();					// set the(wedge/aux/group/matrix) type drop downs
		UpdateChannelNumberText();			// and channel number range
		UpdateChannelName();				// and channel name
		UpdateMultiOutputStates();			// and multi output (stereo or mono)
		
		TestForDirtyStatus();
	}

	
	private void UpdateChannelNumberFieldMix(cMixConfigurationSettings.eChannelStripType StripType)
	{
		// start channel field range from the strip type maximum
		int NewRange = StripType.GetMaximumSize();
		// Stereo types double the range because each stereo mix has two legs: 16 stereo strips
		// give 0..31.
		if(mStereoAssign) NewRange *= 2;
		int Min = 0;
		int Max = NewRange - 1;
		
		if(Max < 0) Max = 0;
			
		// The start field's range comes from the strip type's maximum, the end field's from the
		// number of mixes in the local mix configuration.
		mChannelNumberTextField.setMaxMin(Max, Min);
		
		// end channel field range from the mix configuration
		NewRange = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
		// With 8 configured stereo groups, NewRange is 16 and the end field allows 0..15; a count
		// of 0 gives Max -1, clamped to 0 below.
		if(mStereoAssign) NewRange *= 2;
		Min = 0;
		Max = NewRange - 1;
		if(Max < 0) Max = 0;
		mEndChannelNumberTextField.setMaxMin(Max, Min);
	}
	

	/**
	 * Sets numbering mode and 0-based range on both fields for non-mix sources: stage box inputs
	 * 0..79, port A up to the card's last sourceable channel, port B from its first to last
	 * sourceable channel, direct outs and insert sends 0..63, bus outs 0..31, mono monitors 0,
	 * stereo monitors and utility 0..1, anything else 0..29.
	 */
	private void UpdateChannelNumberFieldNonMix(cAudioSource.eSourceType SrcType)
	{
		cStereoNumberDocumentContCDrv.eChannelNumberingMode NumberMode;

		int Max = 0;
		int Min = 0;
		
		NumberMode = null;
	
		switch(SrcType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STAGEBOX_XLR;
			Max = 79;
			break;
		
		case SOURCE_REMOTE_A_INPUTS:
			{
				NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
				Min = 0;
				
				cUnitDiscoveryObjectBase Unit = mCurrentDevicePanel.GetUnitDiscoveryObjectBase();
				
				// When the unit's port A card is eOptionCard.ACE, the upper bound comes from
				// GetOCALastSourceableChannel for the current stage box's slave number and box
				// type rather than from the card itself.
				if(Unit.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
				{
					Max = cRemoteAudioCard.GetOCALastSourceableChannel(cOptionCardIdentity.eOptionCard.ETHERSOUND, mCurrentStageBox.GetSlaveNumber(), 
								mCurrentStageBox.GetDRBoxType(), cOptionCardIdentity.eRABType.RAB2);
				}
				else
				{
					Max = Unit.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
				}
			}
			break;

		case SOURCE_REMOTE_B_INPUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			// Port B is the only case with a non-zero lower bound, taken from the current stage
			// box's card.
			Min = mCurrentStageBox.GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			Max = mCurrentStageBox.GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			break;
			
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_INPUT;
			Max = 63;
			break;
		case SOURCE_UTILITY_OUTS:										// utility sources
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
			
		case SOURCE_BUS_OUTS:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 31;
			break;
			
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE;
			Max = 0;
			break;
			
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE;
			Max = 1;
			break;
			

			
		default:
			NumberMode = cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_INDIVIDUAL_MIX;
			Max = 29;
			break;
		}
		
		((cStereoNumberDocumentContCDrv)(mChannelNumberTextField.getDocument())).SetChannelNumberMode(NumberMode);
		mChannelNumberTextField.setMaxMin(Max, Min);
		
		((cStereoNumberDocumentContCDrv)(mEndChannelNumberTextField.getDocument())).SetChannelNumberMode(NumberMode);
		mEndChannelNumberTextField.setMaxMin(Max, Min);		
	}

	/**
	 * Reacts to the chosen combo entry: shows FX output fields for the FX rack choice or channel
	 * number fields otherwise, with end fields only in range mode, then sets numbering and ranges
	 * by source type. mStereoAssign is cleared first so only MixSourceSelected can set it again.
	 */
	private void ChannelTypeSelected()
	{
		mStereoAssign = false;
		
		eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();
		
		// Check if FX Rack
		if(OutputPatchChoice == eOutputPatchChoice.POUT_FX_RACK_OUTS)
		{
			// turn on FX panel
			mFXUnitOutputPanel.setVisible(true);
			// The end FX field follows the Range button, so it appears only in range mode.
			mFXUnitOutputEndPanel.setVisible(mRangeOutputAssignButton.isSelected());

			// Turn off channel number fields
			mChannelNumberPanel.setVisible(false);
			mEndChannelNumberPanel.setVisible(false);
		}
		else
		{
			mFXUnitOutputPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);
			
			mChannelNumberPanel.setVisible(true);
			mEndChannelNumberPanel.setVisible(mRangeOutputAssignButton.isSelected());
			
		}
		
		// adjust the number range (0 to max for source type)
		cAudioSource.eSourceType SrcType = OutputPatchChoice.mSourceType;
		// A choice without a source type keeps the panel switch above but skips the range setup
		// and the polarity update at the end.
		if(SrcType == null) return;		// no source type for this choice
		
		switch(SrcType)
		{
		// ChannelStripType based channels (mix strip sources)
		case SOURCE_MIX_OUTS:
		case SOURCE_MONO_GROUP_OUTS:
		case SOURCE_STEREO_GROUP_OUTS:
		case SOURCE_MONO_AUX_OUTS:
		case SOURCE_STEREO_AUX_OUTS:
		case SOURCE_MAIN_OUTS:
		case SOURCE_MONO_MATRIX_OUTS:
		case SOURCE_STEREO_MATRIX_OUTS:
			MixSourceSelected(OutputPatchChoice.mChannelStripType);
			break;

		case SOURCE_MONO_GROUP_INSERT_SENDS:
		case SOURCE_STEREO_GROUP_INSERT_SENDS:
		case SOURCE_MONO_AUX_INSERT_SENDS:
		case SOURCE_STEREO_AUX_INSERT_SENDS:
		case SOURCE_MAIN_INSERT_SENDS:
		case SOURCE_MONO_MATRIX_INSERT_SENDS:
		case SOURCE_STEREO_MATRIX_INSERT_SENDS:
			MixSourceSelected(OutputPatchChoice.mChannelStripType);
			break;
		
			
		// Non mix strip class channels
		case SOURCE_UTILITY_OUTS:
		case SOURCE_DIRECT_OUTS:
		case SOURCE_INPUT_INSERT_SENDS:
		case SOURCE_BUS_OUTS:
		case SOURCE_STAGEBOX_INPUTS:
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS:
			
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:

			UpdateChannelNumberFieldNonMix(SrcType);
			break;
		
		// FX Rack outputs
		case SOURCE_RACK_OUTPUTS:
			// reset the FX unit output indexes
			mFXUnitOutputTextField.SetFXIOIndex(0);
			// Rack outputs have no number range here; the FX fields are moved back to index 0
			// instead.
			mFXUnitOutputEndTextField.SetFXIOIndex(0);
			break;
		
		// Nothing to adjust
		default:
			// ensure the CDRV has a range of zero
			mChannelNumberTextField.setMaxMinAndValue(0, 0, 0);
			// The start field was forced to value and range 0 above, so TestForDirtyStatus
			// compares 0 with the current source number; all four fields are disabled and hidden.
			mChannelNumberTextField.SetEnabled(false);
			mEndChannelNumberTextField.SetEnabled(false);
			mFXUnitOutputTextField.SetEnabled(false);
			mFXUnitOutputEndTextField.SetEnabled(false);			
	
			mChannelNumberPanel.setVisible(false);
			mEndChannelNumberPanel.setVisible(false);	
			
			mFXUnitOutputPanel.setVisible(false);
			mFXUnitOutputEndPanel.setVisible(false);	
			
			break;
		}	
			
		// update polarity chain choice
		UpdatePolarityStates();		
	}
    
    /**
     * True after a link is created and false after one is removed; lets CreateAviomAssignment skip
     * a removal when nothing is linked.
     */
    private boolean mAviomSwitchLinked;
    /**
     * Object names of the links now in place; null when none, which UnlinkMultiAssignments checks
     * before removing.
     */
    private String mCurrentlyLinkedAviom;
    private String mCurrentlyLinkedHearbus;
    /**
     * Card ident last reported by a device panel, -1 after a tab switch; decides which link rows
     * UpdateMultiOutputStates offers and how GetAviomName builds its name.
     */
    private int mSelectedCardIdent;
    /**
     * Option card kind read only by GetPortBStereoLinkName; cDevicePanel.SetSelectedCardIdent
     * resets it to NOT_FITTED.
     */
    private cOptionCardIdentity.eOptionCard mBodgeOptionCard = cOptionCardIdentity.eOptionCard.NOT_FITTED;
    /**
     * True when the selected end lies past the start; UpdateChannelName shows no new name while it
     * is set.
     */
    private boolean mRangeSelected;
    // these allow us to ignore events when an action applied to one source
    // causes indirect actions that may apply to the selected source. eg -
    // a patch change causes the automatic change of link.
    private boolean mIgnoringEvents;

    /**
     * Sets stereo or mono numbering on both fields from the strip type (DCA_CHANNEL counts as
     * stereo here), then the ranges. Types not listed keep mStereoAssign false, as
     * ChannelTypeSelected cleared it.
     */
    private void MixSourceSelected(cMixConfigurationSettings.eChannelStripType MixType)
    {
        // Set the mode based on mono or stereo type
        switch (MixType)
        {
        case MONO_AUX_CHANNEL:
        case MONO_GROUP_CHANNEL:
        case MONO_MATRIX_CHANNEL:
        case MAIN_CHANNEL:
        case MONO_IEM_CHANNEL:
        case MONO_WEDGE_CHANNEL:
            mStereoAssign = false;
            break;
            
        case STEREO_AUX_CHANNEL:
        case STEREO_GROUP_CHANNEL:
        case STEREO_MATRIX_CHANNEL:
        case STEREO_IEM_CHANNEL:
        case STEREO_WEDGE_CHANNEL:
        case DCA_CHANNEL:
            mStereoAssign = true;
            break;
            
        default:
            break;
        }
        
        // Stereo numbering is set on both fields together, so start and end always count in the
        // same unit.
        if (mStereoAssign)
        {
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);
            ((cStereoNumberDocumentContCDrv)mEndChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_STEREO_IN_TYPE);
        }
        else
        {
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);
            ((cStereoNumberDocumentContCDrv)mEndChannelNumberTextField.getDocument()).SetChannelNumberMode(cStereoNumberDocumentContCDrv.eChannelNumberingMode.CHANNEL_NUMBER_MONO_IN_TYPE);
        }
        // Ranges are set after the mode, using the mStereoAssign value chosen above.
        UpdateChannelNumberFieldMix(MixType);
    }

    /**
     * After a combo change, puts the start field at its minimum (posting only when the value
     * differs), the FX field at index 0, and recomputes both end fields.
     */
    private void ResetChannelNumber()
    {
        if (mChannelNumberTextField.getValue() != mChannelNumberTextField.getMinimum() )
        {
            mChannelNumberTextField.setValueByPost(mChannelNumberTextField.getMinimum());
        }
        mFXUnitOutputTextField.SetFXIOIndex(0);
        UpdateEndChannelNumberText();
    }

    /**
     * End values follow start + the selection's range. The channel end is clamped to the start
     * field's maximum. The FX end stays in the start's unit of eight outputs: start 13 (unit 1)
     * with range 5 gives 18 (unit 2), so it is cut to 15.
     */
    private void UpdateEndChannelNumberText()
    {
        int Range = mSelectedRecord.GetRange();
        
        // Update the end channel number text field
        int ChannelStart = mChannelNumberTextField.getValue();
        int ChannelEnd = ChannelStart + Range;
        if (ChannelEnd > mChannelNumberTextField.getMaximum()) { ChannelEnd = mChannelNumberTextField.getMaximum(); }
        mEndChannelNumberTextField.setValueByPost(ChannelEnd);

        // Update the end FX unit number text field
        int FXStart = mFXUnitOutputTextField.GetFXIOIndex();
        int FXEnd = FXStart + Range;
        int FXStartUnit = FXStart / 8;
        int FXEndUnit = FXEnd / 8;
        if (FXStartUnit != FXEndUnit) { FXEndUnit = FXStartUnit; FXEnd = (FXStartUnit * 8) + 8 - 1; }
        // A negative range would put the FX end below the start, so it is raised back to the
        // start.
        if (FXEnd < FXStart) { FXEnd = FXStart; }
        mFXUnitOutputEndTextField.SetFXIOIndex(FXEnd);
    }

    /**
     * Reads the source now patched to output OutNum through the selected tab's channel mapper,
     * choosing the getter by mBoxShowing.
     */
    private cAudioSource GetSource(int OutNum)
    {
        cDevicePanel DevPanel = (cDevicePanel)mTabbedPane.getSelectedComponent();

        switch (mBoxShowing)
        {
        case STAGEBOX:
            return DevPanel.GetChannelMapperDiscovery().GetStageBoxOutputSource(OutNum);
        case SURFACE:
            return DevPanel.GetChannelMapperDiscovery().GetSurfaceOutputSource(OutNum);
        case OPTION_PORT_A:
            return DevPanel.GetChannelMapperDiscovery().GetRemoteAOutputSource(OutNum);
        case OPTION_PORT_B:
            return DevPanel.GetChannelMapperDiscovery().GetRemoteBOutputSource(OutNum);
        default:
            return null;
        }
    }

    /**
     * True when any output from start to end inclusive is currently fed by an insert send;
     * TestForDirtyStatus then disables Apply in range mode.
     */
    private boolean RangeContainsInserts()
    {
        for (int i = mSelectedRecord.GetStart(); i <= mSelectedRecord.GetEnd(); i++)
        {
            cAudioSource Src = GetSource(i);
            if (Src.mType.IsInsertSend())
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * True when the current stage box is a slave and the choice is not in SLAVE_CHOICES.
     */
    private boolean IsInvalidForSlave(eOutputPatchChoice Choice)
    {
        return mCurrentStageBox.GetSlaveStageBox() && !eOutputPatchChoice.SLAVE_CHOICES.contains(Choice);
    }
    
    /**
     * Makes OutNum both start and end (range 0), records its current source in mAudioSourceRecord
     * and clears mRangeSelected; then, with events ignored, refreshes combo, number, name,
     * polarity link, link rows, buttons and end fields.
     */
    private void SelectStart(int OutNum)
    {
        mAudioSourceRecord = new cAudioSource(GetSource(OutNum));        // Clone the selected source
        mSelectedRecord.SetStartEnd(OutNum, OutNum);

        mRangeSelected = false;
        
        // Indexes reported by the panels are 0 or more, so the refresh runs for them.
        if (mSelectedRecord.GetStart() >= 0)
        {
            mIgnoringEvents = true;
            try
            {
                UpdateTypeCombo();
                UpdateChannelNumberText();
                UpdateChannelName();
                CreatePolarityAssignment();
                UpdateMultiOutputStates();
                TestForDirtyStatus();
                UpdateEndChannelNumberText();
            }
            finally
            {
                mIgnoringEvents = false;
            }
        }
    }

    /**
     * Moves only the end; mAudioSourceRecord still describes the start output. mRangeSelected is
     * true only when the end lies past the start.
     */
    private void SelectEnd(int OutNum)
    {
        mSelectedRecord.SetEnd(OutNum);
        mRangeSelected = mSelectedRecord.GetRange() > 0;
        
        CreatePolarityAssignment();
        UpdateMultiOutputStates();
        TestForDirtyStatus();
        UpdateEndChannelNumberText();
    }

    /**
     * Called by device panels when a card is selected; through cDevicePanel this also resets
     * mBodgeOptionCard.
     */
    public void SetSelectedCardIdent(int CardIdent)
    {
        mSelectedCardIdent = CardIdent;
    }

    public void SetBodgeOCType(cOptionCardIdentity.eOptionCard BodgeOptionCard)
    {
        mBodgeOptionCard = BodgeOptionCard;
    }

    /**
     * Polarity shows only for a single output selection on a view that has polarity control; range
     * mode, input selections and port A hide it.
     */
    private void UpdatePolarityStates()
    {
        // Don't show the polarity panel if we're in block mode
        boolean ShowPolarity = mAssignState == eAssignState.SINGLE_ASSIGN &&
            mCurrentSlectionType == eSlectionType.OUTPUT_SELECTED &&
            OutputHasPolarityControl();
     
        mPolarityInvertPanel.setVisible(ShowPolarity);
    }

    // Updates the states for the multi-output links such as Aviom, Hearbus, Port B stereo link etc.
    private void UpdateMultiOutputStates()
    {
        // In case block assign is active we switch off all linked controls
        // as we can't determine if the controls can or cannot be linked.
        if (mAssignState == eAssignState.BLOCK_ASSIGN)
        {
            // In range mode all three link switches are disabled and their rows hidden.
            mAviomStereoLinkSwitch.setEnabled(false);            // On-board aviom
            mAviomSwitchPanel.setVisible(false);
            mPortBStereoLinkSwitch.setEnabled(false);            // Option port (IO Box)
            mPortBStereoLinkPanel.setVisible(false);
            mHearbusPowerSwitch.setEnabled(false);               // Hearbus (DL5000)
            mHearbusPowerPanel.setVisible(false);
        }
        else
        {
            // The mAviomStereoLinkSwitch row is offered for card idents 0x25 and 0xfe, and for
            // 0x06 and 0x07 only when the port panel has a network object for the start channel.
            // When shown, the name from GetAviomName is remembered and linked, so
            // UnlinkMultiAssignments can remove it later.
            if ( (mSelectedCardIdent == 0x25 || mSelectedCardIdent == 0xfe) ||                        // If the aviom link is available.
                 ((mSelectedCardIdent == 0x06 || mSelectedCardIdent == 0x07) &&
                   mCurrentDevicePanel.mRemoteAudioPanel.GetAviomNetObjectForChannel(mSelectedRecord.GetStart()) != null))
            {
                mAviomStereoLinkSwitch.setEnabled(true);
                mAviomSwitchPanel.setVisible(true);
                mCurrentlyLinkedAviom = GetAviomName();           // Remember which is currently linked
                if (mCurrentlyLinkedAviom != null)
                {
                    CreateAviomAssignment(mCurrentlyLinkedAviom, 0);
                }
            }
            else
            {
                mAviomStereoLinkSwitch.setEnabled(false);
                mAviomSwitchPanel.setVisible(false);
            }
            
            // The port B row depends only on mBodgeOptionCard, through GetPortBStereoLinkName.
            if (GetPortBStereoLinkName() != null)
            {
                mPortBStereoLinkSwitch.setEnabled(true);
                mPortBStereoLinkPanel.setVisible(true);
                CreateRemovePortBStereoLinkAssignment(0);       // Create the new assignment
            }
            else
            {
                mPortBStereoLinkSwitch.setEnabled(false);
                mPortBStereoLinkPanel.setVisible(false);
            }

            // The mHearbusPowerSwitch row appears only for card ident 0x25, the MULTI_OUTPUT value
            // in eAcceptableCardChoices.
            if (mSelectedCardIdent == 0x25)
            {
                mCurrentlyLinkedHearbus = GetHearbusLinkName();   // Remember which is currently linked
                mHearbusPowerSwitch.setEnabled(true);
                mHearbusPowerPanel.setVisible(true);
                CreateHearbusAssignment(mCurrentlyLinkedHearbus, 0);
            }
            else
            {
                mHearbusPowerSwitch.setEnabled(false);
                mHearbusPowerPanel.setVisible(false);
            }
        }
    }

    /**
     * Queues a link from parameter 0x8001 of the named object to parameter 0x8000 of
     * mAviomStereoLinkSwitch; RemoveLinks 0xff removes it. A removal while nothing is linked
     * returns early.
     */
    private void CreateAviomAssignment(String Name, int RemoveLinks)
    {
        // If there is no link set then we don't need to remove it again
        if (mAviomSwitchLinked == false && RemoveLinks == 0xff) { return; }
        // Remember the link state
        if (RemoveLinks == 0xff)
        {
            mAviomSwitchLinked = false;
        }
        else
        {
            mAviomSwitchLinked = true;
        }
        // mAviomSwitchLinked is updated before the command is queued, for creates and removes
        // alike.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = Name;
        ParameterLinkingCommand.mSourceParameter = 0x8001;
        ParameterLinkingCommand.mDestinationPath = mAviomStereoLinkSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Links mPortBStereoLinkSwitch only when a current panel exists, a link name exists and the
     * panel is a port B panel; RemoveLinks 0 creates and 0xFF removes.
     */
    private void CreateRemovePortBStereoLinkAssignment(int RemoveLinks)
    {
        cDevicePanel DevicePanel = mCurrentDevicePanel;
        if (DevicePanel == null) { return; }
        
        if (GetPortBStereoLinkName() == null) { return; }        // Not fitted
        
        if (DevicePanel.mOCType != cOptionCardIdentity.eOCType.OCB) { return; }     // Not fitted
        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = GetPortBStereoLinkName();
        // One parameter per output pair: start output 5 gives 0x8000 + 2 = 0x8002.
        ParameterLinkingCommand.mSourceParameter = 0x8000 + (mSelectedRecord.GetStart() / 2);
        ParameterLinkingCommand.mDestinationPath = mPortBStereoLinkSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Queues a link from parameter 0x8002 of the named object to mHearbusPowerSwitch; unlike
     * CreateAviomAssignment it keeps no linked flag.
     */
    private void CreateHearbusAssignment(String Name, int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = Name;
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationPath = mHearbusPowerSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Removes the links for the remembered names and clears them. The port B removal is built from
     * the current start and panel, so this must run before the selection or tab changes, as the
     * click handlers and the tab listener do.
     */
    private void UnlinkMultiAssignments()
    {
        if (mCurrentlyLinkedAviom != null)
        {
            CreateAviomAssignment(mCurrentlyLinkedAviom, 0xFF);
            mCurrentlyLinkedAviom = null;
        }
        if (GetPortBStereoLinkName() != null)
        {
            CreateRemovePortBStereoLinkAssignment(0xFF);
        }
        if (mCurrentlyLinkedHearbus != null)
        {
            CreateHearbusAssignment(mCurrentlyLinkedHearbus, 0xFF);
            mCurrentlyLinkedHearbus = null;
        }
    }

    /**
     * For idents 0x06 and 0x07 the name comes from the port panel's network object for the start
     * channel; for 0xfe and 0x25 it is built from slot = start / 8 and pair = (start % 8) / 2, so
     * start 13 gives slot 1, number 2. Other idents give null.
     */
    private String GetAviomName()
    {
        String Name = null;
        if (mSelectedCardIdent == 0x06 || mSelectedCardIdent == 0x07)
        {
            Name = mCurrentDevicePanel.mRemoteAudioPanel.GetAviomNetObjectForChannel(mSelectedRecord.GetStart()).GetObjectName();
        }
        else if (mSelectedCardIdent == 0xfe || mSelectedCardIdent == 0x25)
        {
            // Slot and pair numbers are 0-based here, unlike GetHearbusLinkName's one-based slot.
            int CurrentSlot = mSelectedRecord.GetStart() / 8;
            int CurrentChannel = (mSelectedRecord.GetStart() % 8) / 2;
            
            String Prefix = "";
            
            if (mBoxShowing == eBoxShowing.STAGEBOX)
            {
                Prefix = "Stagebox "+mCurrentStageBox.GetSlaveNumber();
            }
            else if (mBoxShowing == eBoxShowing.SURFACE)
            {
                Prefix = "DL5000";
            }
            Name = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, CurrentSlot, CurrentChannel);
        }
        return Name;
    }

    /**
     * Non-null only for card ident 0x25. The slot is one-based and printed with two digits: start
     * 13 gives slot 1, written "02".
     */
    public String GetHearbusLinkName()
    {
        String Name = null;
        
        if (mSelectedCardIdent == 0x25)
        {
            int Slot = mSelectedRecord.GetStart() / 8;
            String Prefix = "";
            String HostName = mCurrentDevicePanel.GetUnitDiscoveryObjectBase().GetHostName();
            if (mCurrentDevicePanel.GetUnitDiscoveryObjectBase().GetDRBoxType().IsMixRack())
            {
                Prefix = "Stagebox";
            }
            else 
            {
                Prefix = "DL5000";
            }
            // The host name is joined directly in front of the formatted text, with no separator
            // added.
            Name = HostName+String.format("Multi Output Setup %s Slot %02d", Prefix, Slot + 1);
        }

        return Name;
    }

    /**
     * Non-null only when mBodgeOptionCard is one of the eight listed cards; the name always uses
     * the local stage box's host name, whichever unit is selected.
     */
    public String GetPortBStereoLinkName()
    {
        String Name = null;
        
        switch (mBodgeOptionCard)
        {
        case ETHERSOUND:
        case ACE:
        case MADI:
        case ADAT:
        case UMAN:
        case DANTE:
        case ROCKNET:
        case WAVES:
            String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
            Name = HostName+"Port B Stereo Linking";
            break;
        }
        return Name;
    }

    /**
     * Copies the record's number into the field matching its type: the FX field for rack outputs,
     * the start number document otherwise; a muted channel shows 0.
     */
    private void UpdateChannelNumberText()
    {
        switch (mAudioSourceRecord.mType)
        {
        case SOURCE_DIRECT_OUTS:
        case SOURCE_INPUT_INSERT_SENDS:
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(mAudioSourceRecord.mNumber);
            break;
        case SOURCE_RACK_OUTPUTS:
            mFXUnitOutputTextField.SetFXIOIndex(mAudioSourceRecord.mNumber);
            break;
        default:
            int Num = mAudioSourceRecord.mNumber;
            // A muted source's number is not shown; the field is set to 0 instead.
            if (mAudioSourceRecord.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
            {
                Num = 0;
            }
            ((cStereoNumberDocumentContCDrv)mChannelNumberTextField.getDocument()).SetContinuousControllerValue(Num);
            break;
        }
    }
    /**
     * Both branches end as Control.setEnabled(Enable).
     */
    private void EnableControl(Component Control, boolean Enable)
    {
        if (Enable)
        {
            Control.setEnabled(Enable);
        }
        else
        {
            Control.setEnabled(false);
        }
    }

    /**
     * Makes the combo show the record's source type. An allowed item with that type is selected;
     * otherwise any choice with that type is added once and selected with events ignored, so an
     * unoffered type can still be displayed. Then panels and ranges follow, and the fields are set
     * up as valid, read-only (insert sends) or invalid.
     */
    private void UpdateTypeCombo()
    {
        if (mAudioSourceRecord == null)
        {
            return;
        }
        
        // Selected combo item may have changed to an invalid option for a Slave Stagebox
        // so remove the invalid options
        RemoveInvalidOptions((cOutputSourceComboItem)mOutputTypeComboBox.getSelectedItem());
        
        boolean FoundType = false;
        Vector<cOutputSourceComboItem> Allowed = GetAllowedComboItems();
        for (int i = 0; i < Allowed.size(); i++)
        {
            // There is no break, so when several allowed choices share the type the last one is
            // selected.
            if (mAudioSourceRecord.mType == Allowed.get(i).mOutputPatchChoice.mSourceType)
            {
                SetComboEnumChoice(Allowed.get(i).mOutputPatchChoice);
                FoundType = true;
            }
        }
        // If we didn't find the type we can still show it in the combo
        if (!FoundType)
        {
            // Searches every eOutputPatchChoice, not just the allowed ones, so sources a slave
            // cannot be patched to are still displayed.
            for (int i = 0; i < eOutputPatchChoice.values().length; i++)
            {
                if (mAudioSourceRecord.mType == eOutputPatchChoice.values()[i].mSourceType)
                {
                    mIgnoringEvents = true;
                    try
                    {
                        boolean AlreadyInCombo = false;
                        cOutputSourceComboItem NewItem = new cOutputSourceComboItem(eOutputPatchChoice.values()[i]);
                        for (int j = 0; j < mOutputTypeComboBox.getItemCount(); j++)
                        {
                            if (mOutputTypeComboBox.getItemAt(j).equals(NewItem))
                            {
                                 AlreadyInCombo = true;
                            }
                        }
                        if (!AlreadyInCombo)
                        {
                           mOutputTypeComboBox.addItem(NewItem);
                        }
                        SetComboEnumChoice(eOutputPatchChoice.values()[i]);
                    }
                    finally
                    {
                        mIgnoringEvents = false;
                    }
                }
            }
        }
        
        // Runs with events enabled, after the combo already shows the record's type.
        ChannelTypeSelected();

        if (FoundType)
        {
            HandleValidSourceTypes();
        }
        else if (mAudioSourceRecord.mType.IsInsertSend())
        {
            // Insert sends can be viewed using the combo box but not changed
            HandleReadOnlySourceTypes();
        }
        else
        {
            HandleInvalidSourceTypes();
        }
    }

    /**
     * The button changes only when GetUserPermission grants OUTPUTS_WIN for it; without permission
     * it keeps its current state.
     */
    private void SetApplyButtonState(boolean State)
    {
        if (GetUserPermission(mApplyButton, cUserProfile.eUserPermission.OUTPUTS_WIN))
        {
            mApplyButton.setEnabled(State);
        }
    }
    
    private void SetCancelButtonState(boolean State)
    {
        if (GetUserPermission(mCancelButton, cUserProfile.eUserPermission.OUTPUTS_WIN))
        {
            mCancelButton.setEnabled(State);
        }
    }

	/** Simple data object for defining the parameters of an output patch operation. */
	private static class cOutputRange {
		/**
		 * Start and end output indexes (inclusive), the chosen source type and number, fixed when
		 * Apply is pressed.
		 */
		private final int mStart;
		private final int mEnd;
		private final cAudioSource.eSourceType mSourceType;
		private final int mChosenNumber;

		private cOutputRange(final int Start, final int End, final cAudioSource.eSourceType SourceType, final int ChosenNumber) {
			mStart = Start;
			mEnd = End;
			mSourceType = SourceType;
			mChosenNumber = ChosenNumber;
		}
	}

	/**
	 * Snapshots the apply parameters from the current controls: stage box inputs use the
	 * document's real port number, FX rack outputs the FX index with the end trimmed to one unit,
	 * other types the start field value.
	 */
	private cOutputRange CreateOutputRange() {
		final eOutputPatchChoice Choice = GetComboEnumChoice();
		final cAudioSource.eSourceType SrcType = Choice.mSourceType;
		final int Start = mSelectedRecord.GetStart();
		int End = mSelectedRecord.GetEnd();
		final int ChosenNumber;

		switch (SrcType) {
			case SOURCE_STAGEBOX_INPUTS:
				ChosenNumber = ((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).GetRealPortNumber();
				break;
			case SOURCE_RACK_OUTPUTS: {
				ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
				final int FXStart = ChosenNumber;
				int FXEnd = FXStart + (End - Start);
				final int FXStartUnit = FXStart / 8;
				int FXEndUnit = FXEnd / 8;

				// A range may not cross from one FX unit (8 outputs each) into the next
				if (FXStartUnit != FXEndUnit) {
					FXEndUnit = FXStartUnit;
					FXEnd = FXStartUnit * 8 + 8 - 1;
				}
				if (FXEnd < FXStart) {
					FXEnd = FXStart;
				}

				// Example: outputs 10..15 with FX start 13 give FX end 18, cut to 15, so
				// ValidFXRange is 2 and the outputs end at 12.
				final int ValidFXRange = FXEnd - FXStart;
				if (End > Start + ValidFXRange) {
					End = Start + ValidFXRange;
				}
				break;
			}
			default:
				ChosenNumber = mChannelNumberTextField.getValue();
				break;
		}

		return new cOutputRange(Start, End, SrcType, ChosenNumber);
	}

	/**
	 * Values are captured now, while the controls show them; the apply runs later on the event
	 * queue.
	 */
	private void ApplyButtonPressed() {
		final cOutputRange OutputRange = CreateOutputRange();

		// By the time this runs the window may have been destroyed, which ApplyNewRangeSrc checks
		// first.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ApplyNewRangeSrc(OutputRange);
			}
		});
	}

	/**
	 * Re-selects the current start and end, which reloads mAudioSourceRecord from the mapper, so
	 * choices not yet applied are replaced by the patched state.
	 */
	private void CancelButtonPressed() {
		mIgnoringEvents = true;
		try {
			// Restore the display to the state of the selected record
			SelectStart(mSelectedRecord.GetStart());
			SelectEnd(mSelectedRecord.GetEnd());
			UpdateConnectionPainting();
			if (mAudioSourceRecord != null) {
				UpdateTypeCombo();
				UpdateChannelNumberText();
				UpdateChannelName();
				UpdatePolarityStates();
				UpdateMultiOutputStates();
				UpdateEndChannelNumberText();
				TestForDirtyStatus();
			}
		} finally {
			mIgnoringEvents = false;
		}
	}

	/**
	 * Lists outputs start..end inclusive, keeping only those whose card details report an
	 * appropriate card fitted.
	 */
	private Vector<Integer> GetOutputListForAvailableCards(final cOutputRange OutputRange) {
		final Vector<Integer> OutputList = new Vector<Integer>();
		for (int OutNum = OutputRange.mStart; OutNum <= OutputRange.mEnd; OutNum++) {
			if (GetCardDetails(OutNum).GetIsAppropriateCardFitted()) {
				OutputList.add(OutNum);
			}
		}

		return OutputList;
	}

	/**
	 * Lists every output start..end inclusive, without a card check; used for port views.
	 */
	private Vector<Integer> GetOutputList(final cOutputRange OutputRange) {
		final Vector<Integer> OutputList = new Vector<Integer>();
		for (int OutNum = OutputRange.mStart; OutNum <= OutputRange.mEnd; OutNum++) {
			OutputList.add(OutNum);
		}

		return OutputList;
	}

	/**
	 * Card-based views write only outputs with a suitable card fitted; port views write the whole
	 * range.
	 */
	private void ApplyNewRangeSrc(final cOutputRange OutputRange) {
		if (HaveWeBeenDestroyedYet()) {
			return;
		}
		switch (mBoxShowing) {
			case STAGEBOX:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetStageBoxRangeOutputSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber);
				break;
			case SURFACE:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetSurfaceRangeOutputSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber);
				break;
			case OPTION_PORT_A:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetRemoteARangeOutputSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber);
				break;
			case OPTION_PORT_B:
				mCurrentDevicePanel.GetChannelMapperDiscovery().SetRemoteBRangeOutputSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber);
				break;
		}
	}

	/**
	 * Box number comes from the current panel; the surface lookup needs only the output.
	 */
	private cOutputAudioSourceIOCardDetails GetCardDetails(final int OutNum) {
		final int RackNum = mCurrentDevicePanel.GetBoxNum();
		switch (mBoxShowing) {
			case STAGEBOX:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetStageBoxOutputAudioSourceDetails(RackNum, OutNum);
			case SURFACE:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetSurfaceOutputAudioSourceDetails(OutNum);
			case OPTION_PORT_A:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetRemoteAOutputAudioSourceDetails(RackNum, OutNum);
			case OPTION_PORT_B:
				return (cOutputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetRemoteBOutputAudioSourceDetails(RackNum, OutNum);
			default:
				return null;
		}
	}

	/**
	 * True when applying would change nothing: the mapper compares the chosen type and number with
	 * the outputs at this view's target location.
	 */
	private boolean CheckRangeMatchesCurrentConfig() {
		final cOutputRange OutputRange = CreateOutputRange();

		switch (mBoxShowing) {
			case STAGEBOX:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber, cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX);
			case SURFACE:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputListForAvailableCards(OutputRange), OutputRange.mSourceType,
						OutputRange.mChosenNumber, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE);
			case OPTION_PORT_A:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber,
						cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A);
			case OPTION_PORT_B:
				return mCurrentDevicePanel.GetChannelMapperDiscovery().CompareRangeOfSources(GetOutputList(OutputRange), OutputRange.mSourceType, OutputRange.mChosenNumber,
						cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B);
			default:
				return false;
		}
	}

	// Checks whether the chosen source differs from the current one and enables the apply and cancel buttons accordingly
	private void TestForDirtyStatus() {
		// get the current combo box value
		final eOutputPatchChoice Choice = GetComboEnumChoice();

		// Mix strip choices carry a strip type; other choices rely on the source type alone.
		final cAudioSource.eSourceType ChosenType = Choice.mSourceType;
		final cMixConfigurationSettings.eChannelStripType ChosenChannelStripType = Choice.mChannelStripType;

		// get the chosen channel number based on the type of choice
		final int ChosenNumber;
		// The FX rack choice is numbered by FX output index, every other choice by the start
		// field.
		if (Choice == eOutputPatchChoice.POUT_FX_RACK_OUTS) {
			ChosenNumber = mFXUnitOutputTextField.GetFXIOIndex();
		} else {
			ChosenNumber = mChannelNumberTextField.getValue();
		}

		// nothing selected
		if (mSelectedRecord.GetStart() < 0) {
			// Fresh records start at 0, so this exit is taken only for a negative start.
			return;
		}

		// get the source currently assigned to the selected output
		final cAudioSource Current = GetSource(mSelectedRecord.GetStart());
		if (Current == null) {
			miLiveSystemManager.GetTraceManager().Trace("TestForDirtyStatus in OutputsWin - GetSource returned NULL");
			return;
		}

		// changed if either the type or the number differs from the current source
		final boolean Dirty = ChosenNumber != Current.mNumber || ChosenType != Current.mType;
		// Dirty compares the chosen number and type with the source now patched to the start
		// output only.
		boolean ApplyEnable = true;
		boolean OutOfRangeCross = false;

		switch (ChosenType) {
			case SOURCE_STAGEBOX_INPUTS:
				// Stage box inputs come eight to a slot: input 19 is slot 2, which must hold an
				// input card.
				final int Slot = ChosenNumber / 8;
				// the slot must have an input card fitted
				if (!cCardIdents.IsInputCard(mCurrentStageBox.GetCardTypeId(Slot))) {
					ApplyEnable = false;
					OutOfRangeCross = true;
				}
				break;

			case SOURCE_UTILITY_OUTS:
			case SOURCE_RACK_OUTPUTS:
			case SOURCE_MUTED_CHANNEL:
				// no channel availability check for these
				break;
			default:
				// the chosen channel must be available
				final int MaxChannel = GetActualAvailableChannels(ChosenChannelStripType, ChosenType);
				// Numbers are 0-based, so a number equal to the count is already out of range:
				// with 8 mixes, 8 fails.
				if (ChosenNumber >= MaxChannel) {
					ApplyEnable = false;
					OutOfRangeCross = true;
				}
		}

		// option ports need their remote board fitted
		if (mBoxShowing == eBoxShowing.OPTION_PORT_A) {
			// Port views also need the remote audio board for that port fitted before Apply is
			// allowed.
			if (!mCurrentStageBox.GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)) {
				ApplyEnable = false;
			}
		}
		else if (mBoxShowing == eBoxShowing.OPTION_PORT_B) {
			if (!mCurrentStageBox.GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
				ApplyEnable = false;
			}
		}

		boolean CancelEnable;
		// In range mode with a real range, Apply needs the range to differ from the mapper's
		// patch, while Cancel follows the start output's dirtiness.
		if (mRangeOutputAssignButton.isSelected() && mSelectedRecord.GetRange() > 0) {
			CancelEnable = Dirty;

			// only allow apply if the range would actually change the current assignment
			ApplyEnable &= !CheckRangeMatchesCurrentConfig();
		}
		// single output
		else {
			CancelEnable = Dirty;
			ApplyEnable &= Dirty;
		}

		// A locked combo, or disabled number fields for a type that needs them, disables both
		// buttons.
		if (mOutputTypeComboBox.isEnabled()) {
			if (ChosenType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
				// muted output does not need the channel number fields
			}
			else if (mChannelNumberTextField.isEnabled() && mEndChannelNumberTextField.isEnabled()) {
				// allowed
			} else {
				ApplyEnable = false;
				CancelEnable = false;
			}
		}
		else {
			// not allowed
			ApplyEnable = false;
			CancelEnable = false;
		}

		boolean InsertsDetected = false;
		// Range mode blocks Apply when any output in the range is fed by an insert; single mode
		// only warns when the chosen type is an insert send.
		switch (mAssignState) {
			case BLOCK_ASSIGN:
				// inserts in the range cannot be overwritten
				if (RangeContainsInserts()) {
					InsertsDetected = true;
					ApplyEnable = false;
				}
				break;
			case SINGLE_ASSIGN:
				InsertsDetected = ChosenType.IsInsertSend();
				break;
		}

		// The insert warning takes precedence over the slave warning; a single space clears the
		// text without collapsing the label.
		if (InsertsDetected) {
			mWarningLabel.setText("Cannot Overwrite Insert(s)");
		} else if (IsInvalidForSlave(Choice)) {
			mWarningLabel.setText("Unavailable for Slave Unit");
		} else {
			mWarningLabel.setText(" ");
		}

		final boolean FCancelEnable = CancelEnable;
		final boolean FApplyEnable = ApplyEnable;
		// The cross shows only when a range check failed and Apply ended disabled.
		final boolean OutOfRangeCrossResult = OutOfRangeCross && !FApplyEnable;

		// Cross and button states are set on the event queue, after this method returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (OutOfRangeCrossResult) {
					mOutOfRangeCrossLabel.setVisible(true);
				} else {
					mOutOfRangeCrossLabel.setVisible(false);
				}
				SetApplyButtonState(FApplyEnable);
				SetCancelButtonState(FCancelEnable);
			}
		});
	}

	/**
	 * Count of usable channel numbers: the strip type decides when given, else the source type,
	 * else 0. For example 8 configured stereo groups give 16, mono wedges 1, stage box inputs 80
	 * (the size of mInputSocketList).
	 */
	private int GetActualAvailableChannels(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final cAudioSource.eSourceType SourceType) {
		int AvailableChannels = 0;

		if (ChannelStripType != null) {
			switch (ChannelStripType) {
				case MONO_AUX_CHANNEL:
				case MONO_GROUP_CHANNEL:
				case MONO_MATRIX_CHANNEL:
				case MAIN_CHANNEL:
				case STEREO_AUX_CHANNEL:
				case STEREO_GROUP_CHANNEL:
				case STEREO_MATRIX_CHANNEL:
				case MONO_FX_CHANNEL:
				case STEREO_FX_CHANNEL:
					// Mix strips read the local mix configuration; any missing part of it gives 0.
					if (mStageBoxDiscoveryObject == null || mStageBoxDiscoveryObject.GetMixConfiguration() == null
							|| mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData == null) {
						AvailableChannels = 0;
					} else {
						AvailableChannels += mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelStripType);

						if (ChannelStripType.IsStereoMixesChannelType()) {
							AvailableChannels *= 2;
						}
					}

					break;
				case MONO_IEM_CHANNEL:
				case MONO_WEDGE_CHANNEL:
					AvailableChannels = 1;
					break;
				case STEREO_IEM_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
					AvailableChannels = 2;
					break;
				case UNUSED_CHANNEL:
				case DCA_CHANNEL:
				case INPUT_CHANNEL:
				case OUTPUT_CHANNEL:
					AvailableChannels = ChannelStripType.GetMaximumSize();
					break;
				case FX_RETURN_CHANNEL:
					if (mStageBoxDiscoveryObject != null) {
						// FX returns count 16 whenever a local stage box object exists.
						AvailableChannels = 16;
					} else {
						AvailableChannels = 0;
					}
					break;
				default:
					AvailableChannels = 0;
					break;
			}
		} else if (SourceType != null) {
			switch (SourceType) {
				case SOURCE_STAGEBOX_INPUTS:
					AvailableChannels = mInputSocketList.size();
					break;
				case SOURCE_REMOTE_A_INPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_REMOTE_B_INPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_UTILITY_OUTS:
					AvailableChannels = 2;
					break;
				case SOURCE_BUS_OUTS:
					AvailableChannels = 32;
					break;
				case SOURCE_MONO_WEDGE:
					AvailableChannels = 1;
					break;
				case SOURCE_RACK_OUTPUTS:
					AvailableChannels = 64;
					break;
				case SOURCE_STEREO_WEDGE:
					AvailableChannels = 2;
					break;
				case SOURCE_MONO_IEM:
					AvailableChannels = 1;
					break;
				case SOURCE_STEREO_IEM:
					AvailableChannels = 2;
					break;
				default:
					AvailableChannels = 0;
					break;
			}
		} else {
			AvailableChannels = 0;
		}

		return AvailableChannels;
	}

	/**
	 * Shows the chosen channel's name under the start field, only when no range is selected. Input
	 * channels on a stereo pair use the even leg, and are offset by 64 per slave number: input 7
	 * of a pair on slave 2 names channel 6 + 128 = 134.
	 */
	private void UpdateChannelName() {
		final eOutputPatchChoice Choice = GetComboEnumChoice();

		if (Choice != null && !mRangeSelected) {
			// No name is shown for choices unavailable on a slave unit
			if (IsInvalidForSlave(Choice)) {
				mChannelNameLabel.setText(" ");
			} else {
				final cMixConfigurationSettings.eChannelStripType ChannelStripType = Choice.mChannelStripType;

				if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) {
					// Input numbers are offset by the slave number of the current stage box
					int InputNumber = mChannelNumberTextField.getValue();

					// If the channel is paired then show stereo naming
					if (mCurrentStageBox.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputNumber)) {
						// Clearing bit 0 moves an odd leg to its even partner: 7 becomes 6.
						InputNumber &= 0xfffe;
					}

					final int SlaveIPOffset = 64 * mCurrentStageBox.GetSlaveNumber();

					SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputNumber + SlaveIPOffset);
				} else {
					if (ChannelStripType != null) {
						int Number = mChannelNumberTextField.getValue();

						// Stereo mixes are named by mix index: field value 5 names mix 2.
						if (mStereoAssign) {
							Number = (mChannelNumberTextField.getValue() / 2);
						}

						SetChannelName(ChannelStripType, Number);
					} else {
						mChannelNameLabel.setText(" ");
					}
				}
			}
		}
	}

	/**
	 * Looks up the channel name for the strip type and index, but shows "Channel Not Available"
	 * when the start field's value reaches the available count for that type (UNUSED_CHANNEL
	 * excepted).
	 */
	private void SetChannelName(final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int Index) {
		String Name = "";

		switch (ChannelStripType) {
			case MONO_AUX_CHANNEL:
			case MONO_GROUP_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case MAIN_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case DCA_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
				Name = mLiveManager.GetChannelName(ChannelStripType, Index);
				break;
			case INPUT_CHANNEL:
				Name = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
				break;
			default:
				Name = " ";
				break;
		}

		if (mChannelNumberTextField.getValue() >= GetActualAvailableChannels(ChannelStripType, null) && ChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL) {
			mChannelNameLabel.setText("Channel Not Available");
		} else {
			mChannelNameLabel.setText(Name);
		}
	}
	
	/**
	 * On a tab switch, disables Apply and Cancel, removes the links of the old selection and
	 * clears the card ident and selection, then adopts the new tab's panel, its stage box and view
	 * kind, reloads the number documents, refills the combo and refreshes polarity and link rows.
	 */
	private class cBoxShowingTabbedPaneChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// a different box tab has been selected
			cDevicePanel TabPanel = (cDevicePanel) mTabbedPane.getSelectedComponent();
			
			SetApplyButtonState(false);
			SetCancelButtonState(false);
			// unlink multi assignments
			UnlinkMultiAssignments();
			UnlinkPolarityAssignment();
			mSelectedCardIdent = -1;
			mBlockSelectionState = eBlockSelectionState.NONE;
			SetCurrentSlectionType(eSlectionType.NO_SELECTION);
			
			// With no tab selected (for example while LayoutTabs removes all tabs) it falls back
			// to the first stage box panel and a STAGEBOX view.
			mCurrentDevicePanel = (TabPanel != null) ? TabPanel : mStageBoxPanels.get(0);
			mCurrentStageBox = mCurrentDevicePanel.GetChannelMapperDiscovery().GetStageBoxDiscoveryObject();
			
			mBoxShowing = (TabPanel != null) ? TabPanel.GetBoxShowingType() : eBoxShowing.STAGEBOX ;
            UpdateForCurrentStageBoxDiscovery();

            // update the combos
            PopulateSourceCombo();

			// reset the selectedRecord
			mSelectedRecord = new cSelectedRecord();
			
			// The fresh record's start is 0, so the polarity link made next targets output 0 of
			// the new view.
			UpdatePolarityStates();
			UpdateMultiOutputStates();
			// make a new polarity assignment if we need to
			CreatePolarityAssignment();
		}	
	}
	
	/**
	 * Start, end and end - start of the selected outputs, all 0 when created; the range is
	 * recomputed by every setter and is negative if the end is set below the start.
	 */
	private class cSelectedRecord {
		private int mOutputNumberRecord = 0;
		private int mOutputEndRangeRecord = 0;
		private int mOutputRangeRecord = 0;
		
		public void SetOutput(int Output) {
			mOutputNumberRecord = Output;
			UpdateRange();
		}
		
		public synchronized void SetEnd(int Output) {
			mOutputEndRangeRecord = Output;
			UpdateRange();
		}
		
		public synchronized void SetStartEnd(int Start, int End) {
			mOutputNumberRecord = Start;
			mOutputEndRangeRecord = End;
			UpdateRange();
		}
		
		public int GetStart() {
			return mOutputNumberRecord;
		}
		
        public int GetEnd() {
			return mOutputEndRangeRecord;
		}
		
		public int GetRange() {
			return mOutputRangeRecord;
		}
		
		private synchronized void UpdateRange() {
			mOutputRangeRecord = mOutputEndRangeRecord - mOutputNumberRecord;
		}
		
		@Override
		public String toString(){	
			return "start: " + mOutputNumberRecord + " end: " + mOutputEndRangeRecord + " range: " + mOutputRangeRecord;			
		}
	}

    /**
     * Slave stage box views other than the surface get SLAVE_CHOICES, every other view
     * ALL_CHOICES; items follow the set's iteration order.
     */
    private Vector<cOutputSourceComboItem> GetAllowedComboItems() {
    	Vector<cOutputSourceComboItem> ComboItems = new Vector<>();

    	Set<eOutputPatchChoice> AllowedChoices = (!mCurrentDevicePanel.GetDRBoxType().IsSurface() && mCurrentStageBox.GetSlaveStageBox()) ?
    												eOutputPatchChoice.SLAVE_CHOICES : eOutputPatchChoice.ALL_CHOICES;
    	
    	Object[] Choices = AllowedChoices.toArray(); 

    	for (int i = 0; i < AllowedChoices.size(); i++)
    		ComboItems.add(new cOutputSourceComboItem((eOutputPatchChoice) Choices[i]));
    
    	return ComboItems;
    }
    
    /**
     * The item listener is detached while refilling, so the selection changes caused by removing
     * and adding items reach no handler.
     */
    private void PopulateSourceCombo() {
    	Vector<cOutputSourceComboItem> ComboItems = GetAllowedComboItems();
    	
        mOutputTypeComboBox.removeItemListener(mOutputTypeComboBoxItemListener);
        mOutputTypeComboBox.removeAllItems();
        
        for (Object Obj : ComboItems) mOutputTypeComboBox.addItem(Obj);
        
        mOutputTypeComboBox.addItemListener(mOutputTypeComboBoxItemListener);
    }

    /**
     * Removes an item not allowed on the current unit, with events ignored; allowed items stay.
     * Used for entries UpdateTypeCombo added to show an unoffered type.
     */
    private void RemoveInvalidOptions(cOutputSourceComboItem Item) {
    	if (GetAllowedComboItems().contains(Item)) return;
    	
    	mIgnoringEvents = true;
    	
    	try {
    		 mOutputTypeComboBox.removeItem(Item);
    	} finally {
    		mIgnoringEvents = false;
    	}
    }

	/**
	 * Gives both number documents the current stage box's input configuration and slave number, so
	 * input numbering and names follow the selected unit.
	 */
	private void UpdateForCurrentStageBoxDiscovery() {
		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mCurrentStageBox.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument()).SetInputConfigurationSettings(mCurrentStageBox.GetInputConfiguration());
		((cStereoNumberDocumentContCDrv) mChannelNumberTextField.getDocument()).SetSlaveNumberForIPs(mCurrentStageBox.GetSlaveNumber());
		((cStereoNumberDocumentContCDrv) mEndChannelNumberTextField.getDocument()).SetSlaveNumberForIPs(mCurrentStageBox.GetSlaveNumber());
	}
    
    /**
     * A deselect removes the old item if it is not allowed here; a select, with events ignored,
     * reapplies panels and ranges, enables fields, resets the number to its minimum and
     * re-evaluates the buttons.
     */
    private class cOutputTypeComboBoxItemListener implements ItemListener { 
    	@Override
		public void itemStateChanged(ItemEvent e) {
			// ignore events raised while the combo is being changed from code

			if (mIgnoringEvents) return;

			if (e.getStateChange() == ItemEvent.DESELECTED) {
				cOutputSourceComboItem Deselected = (cOutputSourceComboItem)e.getItem();

				RemoveInvalidOptions(Deselected);
			} else {		
				mIgnoringEvents = true;

				try {
					ChannelTypeSelected();
					HandleValidSourceTypes();
					ResetChannelNumber();
					TestForDirtyStatus();	
					UpdateChannelName();
				}
				finally {
					mIgnoringEvents = false;
				}
			}
		}	
    }
	
	/**
	 * One tab's content: card panels for stage box and surface views, or a single remote audio
	 * panel for port views. As owner of those child panels it forwards their clicks and queries to
	 * the window.
	 */
	private class cDevicePanel extends cJColouredPanel implements iCardPanelOwner {		
		/**
		 * Filled in card order by BuildCardLists; PaintCardConnection indexes it by a socket's
		 * card index, so positions must match card indexes.
		 */
		private final Vector<cCardPanel> mCardPanels = new Vector<>();
		/**
		 * Set only for port views; null for stage box and surface views.
		 */
		private iIOPanel mRemoteAudioPanel;
		private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
		private String mName;		
		private eBoxShowing mBoxShowing;
		private int mBoxNumber;
		private ciLiveIdentity.eDRBoxType mDRBoxType;
		/**
		 * Null for stage box and surface views; UpdateConnectionPainting and
		 * CreateRemovePortBStereoLinkAssignment test it to recognise port views.
		 */
		private cOptionCardIdentity.eOCType mOCType;
		private cChannelMapperDiscovery mChannelMapper;		

		/**
		 * Card views take their tab name from the unit, port views from the remote card's name for
		 * the port.
		 */
		public cDevicePanel(cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cChannelMapperDiscovery ChannelMapper, int BoxNumber, cOptionCardIdentity.eOCType OCType, eBoxShowing BoxShowing) {	
			super(cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout());
			mBoxShowing = BoxShowing;			
			mChannelMapper = ChannelMapper;
			mBoxNumber = BoxNumber;
			mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;
			mDRBoxType = UnitDiscoveryObjectBase.GetDRBoxType();

			if (mBoxShowing == eBoxShowing.STAGEBOX || mBoxShowing == eBoxShowing.SURFACE) {
				mName = mUnitDiscoveryObjectBase.GetUnitName();
				BuildCardLists();
				// Mix rack units get the stage box layout; all other card views get the surface
				// layout.
				if (mDRBoxType.IsMixRack())
					LayoutStageboxPanel();
				else
					LayoutSurfacePanel();
			} else { 
				mOCType = OCType;
				mName = mUnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().GetCardName(OCType);
				LayoutRemoteAudioPanel();
			}
		}
		
        public cChannelMapperDiscovery GetChannelMapperDiscovery() {
            return mChannelMapper;
        }

        public eBoxShowing GetBoxShowingType() {
            return mBoxShowing;
        }

        public int GetBoxNum() {
            return mBoxNumber;
        }

        public cUnitDiscoveryObjectBase GetUnitDiscoveryObjectBase() {
            return mUnitDiscoveryObjectBase;
        }

        public ciLiveIdentity.eDRBoxType GetDRBoxType() {
            return mDRBoxType;
        }	

        /**
         * Rebuilds one card panel per card of the unit's card manager, each given this panel as
         * its owner.
         */
        private void BuildCardLists() {
            mCardPanels.clear();

            for (cCard Card : mUnitDiscoveryObjectBase.GetCardManager().GetCards()) {
                mCardPanels.add(new cCardPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, Card.GetCardIndex(), Card, mBoxNumber, this));
            }
        }
        
		/**
		 * Destructs the card panels and the remote audio panel; the panel itself stays a Swing
		 * component.
		 */
		private void Destruct() {	
			if (mCardPanels != null) {
				for (cCardPanel CardPanel : mCardPanels) {
					CardPanel.Destruct();
					CardPanel = null;
				}

				mCardPanels.clear();
			}

			if (mRemoteAudioPanel != null) {
				mRemoteAudioPanel.Destruct();
				mRemoteAudioPanel = null;
			}
		}

		/**
		 * Full units: one column per card with a letter above it, A, B, and so on (65 is 'A').
		 * Lite units: one row per card with its letter on the left and a second letter on the
		 * right that starts at G and advances every two rows (71 is 'G': rows 0 and 1 get G, rows
		 * 2 and 3 get H).
		 */
		private void LayoutStageboxPanel() {			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridheight = 1;
			GBConst.gridwidth = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			
			if (!mDRBoxType.IsLite()) {
				GBConst.gridx = 0;
				// gridx doubles as the card index, so each column holds the card at that position.
				while (GBConst.gridx < mCardPanels.size()) {
					GBConst.gridy = 0;
					add(new JLabel("" + (char) (65 + GBConst.gridx)), GBConst);

					GBConst.gridy = 1;
					add(mCardPanels.get(GBConst.gridx), GBConst);

					GBConst.gridx++;
					GBConst.gridy = 0;
				}
			} else {
				int i = 0;
				for (cCardPanel CardPanel : mCardPanels) {
					GBConst.gridx = 0;
					add(new JLabel("" + (char) (65 + i)), GBConst);

					GBConst.gridx = 1;
					add(CardPanel, GBConst);

					GBConst.gridx = 2;
					add(new JLabel("" + (char) (71 + (i / 2))), GBConst);

					GBConst.gridy++;
					i++;
				}
			}
		}
		
		/**
		 * Lite surfaces: each card spans two rows labelled "Input : A" and "Output : B", the
		 * letters advancing by two per card, so the next card gets C and D. Other surfaces: one
		 * row per card, lettered through SURFACE_CARD_MAP.
		 */
		private void LayoutSurfacePanel() {			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridheight = 1;
			GBConst.gridwidth = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets(0,0,0,2);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			
			if (mDL5000DiscoveryObject.mDRBoxTypeEnum.IsLite()) {
				int i = 0;

				for (cCardPanel CardPanel : mCardPanels) {
					GBConst.gridx = 1;
					GBConst.gridheight = 2;
					add(CardPanel, GBConst);

					GBConst.gridx = 0;
					GBConst.gridheight = 1;

					JLabel SlotCharacter = new JLabel("Input : " + (char) (65 + i++));
					// Each label is half the card's height, so the two labels line up with the
					// card's two rows.
					cUtilityMethods.SetRigidSize(SlotCharacter, SlotCharacter.getPreferredSize().width, CardPanel.getPreferredSize().height / 2);

					add(SlotCharacter, GBConst);
					GBConst.gridy++;
					SlotCharacter = new JLabel("Output : " + (char) (65 + i)); 
					cUtilityMethods.SetRigidSize(SlotCharacter, SlotCharacter.getPreferredSize().width, CardPanel.getPreferredSize().height / 2);

					add(SlotCharacter, GBConst);
					GBConst.gridy++;
					i++;
				}				
			} else {
				for (int i = 0; i < mCardPanels.size(); i++) {				
					GBConst.gridx = 0;
					add(new JLabel("" + (char) (65 + cCardManager.SURFACE_CARD_MAP[i])), GBConst);

					GBConst.gridx = 1;
					add(mCardPanels.get(i), GBConst);
					GBConst.gridy++;
				}
			}	
		}
		
		/**
		 * The remote audio panel fills the whole tab.
		 */
		private void LayoutRemoteAudioPanel() {
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = GridBagConstraints.REMAINDER;
			GBConst.gridheight = GridBagConstraints.REMAINDER;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;	

			mRemoteAudioPanel = CreateRemoteAudioPanel(mOCType);
			add(mRemoteAudioPanel.AsComponent(), GBConst);
		}

		/**
		 * The local port B panel gets the expander panel type while either expander is present;
		 * every other port panel is a cRemoteAudioPanel.
		 */
		private cRemoteAudioPanel CreateRemoteAudioPanel(cOptionCardIdentity.eOCType OCType) {
			if (mBoxNumber == 0 && OCType == cOptionCardIdentity.eOCType.OCB && (miLiveSystemManager.HasExpander1() || miLiveSystemManager.HasExpander2()))
				return new cExpanderIOPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, cInputOutputInternalWindow.this, OCType, mBoxNumber);
			else
				return new cRemoteAudioPanel(miLiveSystemManager, mUnitDiscoveryObjectBase, cInputOutputInternalWindow.this, OCType, mBoxNumber);
		}
	
		/**
		 * Maps a channel mapper index to a socket through the unit's card manager and paints it on
		 * the card panel at the socket's card index; an index without a socket, or a port panel
		 * (no box type), paints nothing.
		 */
		public void PaintCardConnection(int ChannelMapperIndex, boolean Input) {
			if (mDRBoxType == null) return;

			cSocket Socket = mUnitDiscoveryObjectBase.GetCardManager().GetSocketLookup(ChannelMapperIndex, Input);			

			if (Socket != null) mCardPanels.get(Socket.GetParentCard().GetCardIndex()).PaintConnection(Socket);
		}
		
		public void ClearPainting() {	
			for (cCardPanel CardPanel : mCardPanels) CardPanel.ClearPainting();
			if (mRemoteAudioPanel != null) mRemoteAudioPanel.ClearPainting();
		}

		@Override
		public void AddAssignmentModeStateChangeListener(
				ChangeListener AssignmentModeStateChangeListener) {
			cInputOutputInternalWindow.this.AddAssignmentModeStateChangeListener(AssignmentModeStateChangeListener);
		}



		@Override
		public eAssignState GetAssignState() {
			return cInputOutputInternalWindow.this.GetAssignState();
		}

		/**
		 * Forwards the click to the user interface first, then to the window's own handling.
		 */
		@Override
		public void InputXLRClicked(cXLR xlr) {
			miLiveSystemManager.GetUserInterface().InputXLRClicked(xlr);
			cInputOutputInternalWindow.this.InputXLRClicked(xlr);
		}

		@Override
		public void OutputXLRClicked(cXLR xlr) {
			miLiveSystemManager.GetUserInterface().OutputXLRClicked(xlr);
			cInputOutputInternalWindow.this.OutputXLRClicked(xlr);
		}

		@Override
		public void RemoveAssignmentModeStateChangeListener(ChangeListener AssignmentModeStateChangeListener) {
			cInputOutputInternalWindow.this.RemoveAssignmentModeStateChangeListener(AssignmentModeStateChangeListener);			
		}

		@Override
		public void SetAudioSource(cAudioSource src) {
			cInputOutputInternalWindow.this.SetAudioSource(src);			
		}

		/**
		 * Also resets mBodgeOptionCard to NOT_FITTED, so the port B link row shows only if
		 * SetBodgeOCType is called after this.
		 */
		@Override
		public void SetSelectedCardIdent(int CardIdent) {
			cInputOutputInternalWindow.this.SetSelectedCardIdent(CardIdent);
			cInputOutputInternalWindow.this.SetBodgeOCType(cOptionCardIdentity.eOptionCard.NOT_FITTED);
		}

		/**
		 * Starts the drag with no cursor, carrying the XLR; drops on the window background itself
		 * are refused by the constructor's drop target.
		 */
		@Override
		public void DragGestureRecognized(DragGestureEvent dge, cSocket Socket, cXLR XLR, iDragCreator DragCreator) {		
			dge.startDrag(null, new cXLRTransferHandler(XLR , DragCreator));	
		}
	}

    /**
     * An added slave gets a stage box panel plus port A and B panels where its card allows
     * configuration; a removed slave's panels are destructed and dropped from all three lists.
     * Either way the selector and tabs are rebuilt.
     */
    private class cSlaveUnitListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;

            if (Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)) {
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = Event.GetStageBoxDiscoveryObject();
                int SlaveNum = StageBoxDiscoveryObject.GetSlaveNumber();
                cDevicePanel DevicePanel = new cDevicePanel(
                        StageBoxDiscoveryObject,
                        mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(SlaveNum),
                        SlaveNum, null, eBoxShowing.STAGEBOX);
                mStageBoxPanels.add(DevicePanel);

                // add option port panels for each configurable remote card port
                cRemoteAudioCard RemoteCard = StageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard();
                cChannelMapperDiscovery CMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(StageBoxDiscoveryObject.GetSlaveNumber());
                // Unlike CreateComponents, no slave-number test applies here, so an added slave
                // always gets a port A panel when its card allows one.
                if (RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA) || RemoteCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA)) {
                    mRemoteAPanels.add(new cDevicePanel(
                            StageBoxDiscoveryObject,
                            CMapper,
                            StageBoxDiscoveryObject.GetSlaveNumber(), cOptionCardIdentity.eOCType.OCA,
                            eBoxShowing.OPTION_PORT_A));
                }

                if (RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB) || RemoteCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB)) {
                    mRemoteBPanels.add(new cDevicePanel(
                            StageBoxDiscoveryObject,
                            CMapper,
                            StageBoxDiscoveryObject.GetSlaveNumber(), cOptionCardIdentity.eOCType.OCB,
                            eBoxShowing.OPTION_PORT_B));
                }

            } else {
                // Removal goes through the iterator, so the vector can shrink while it is walked.
                for (Iterator<cDevicePanel> it = mStageBoxPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
                for (Iterator<cDevicePanel> it = mRemoteAPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
                for (Iterator<cDevicePanel> it = mRemoteBPanels.iterator(); it.hasNext();) {
                    cDevicePanel DevicePanel = it.next();
                    if (DevicePanel.mUnitDiscoveryObjectBase == Event.GetStageBoxDiscoveryObject()) {
                        DevicePanel.Destruct();
                        it.remove();
                    }
                }
            }
            // Refills the selector and rebuilds the tabs, so the added or removed unit appears or
            // disappears at once.
            RepopulateMixRackCombo();
        }
    }

    /**
     * Insert send sources can be viewed but not changed: the combo is locked, the number fields
     * stay enabled for display, and the start field leaves user-control handling.
     */
    private void HandleReadOnlySourceTypes() {
        EnableControl(mOutputTypeComboBox, false);
        EnableChannelNumTextFields(true);
        RemoveUserControlListener(mChannelNumberTextField);
    }

    /**
     * An unknown source type leaves the combo usable for choosing another type while the number
     * fields are disabled.
     */
    private void HandleInvalidSourceTypes() {
        EnableControl(mOutputTypeComboBox, true);
        EnableChannelNumTextFields(false);
    }

    /**
     * enables the channel number text fields according to the chosen output
     * patch type and the channels available for it.
     */
    private void HandleValidSourceTypes() {
        EnableControl(mOutputTypeComboBox, true);

        eOutputPatchChoice OutputPatchChoice = GetComboEnumChoice();
        cMixConfigurationSettings.eChannelStripType StripType = OutputPatchChoice.mChannelStripType;

        // Mix strips enable the fields only when the local mix configuration has at least one mix
        // of that type; port sources only when their range spans more than one value; other types
        // always.
        if (StripType != null && StripType.IsMixesChannelType()) {
            int NumChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);

            EnableChannelNumTextFields(NumChannels != 0);
        } else {
            if (OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_A || OutputPatchChoice == eOutputPatchChoice.POUT_REMOTE_B) {
                EnableChannelNumTextFields(mChannelNumberTextField.getMaximum() - mChannelNumberTextField.getMinimum() > 0);
            } else {
                EnableChannelNumTextFields(true);
            }
        }

        // Restores the user-control registrations that HandleReadOnlySourceTypes may have removed.
        AddUserControlListener(mChannelNumberTextField);
        AddUserControlListener(mFXUnitOutputTextField);
    }

    /**
     * Enabling is gated by permission, separately for the number fields and the FX fields;
     * disabling ignores permission.
     */
    private void EnableChannelNumTextFields(boolean Enable) {
        if (Enable) {
            if (GetUserPermission(mChannelNumberTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
                mChannelNumberTextField.SetEnabled(true);
                mEndChannelNumberTextField.SetEnabled(true);
            }
            if (GetUserPermission(mFXUnitOutputTextField, cUserProfile.eUserPermission.OUTPUTS_WIN)) {
                mFXUnitOutputTextField.SetEnabled(true);
                mFXUnitOutputEndTextField.SetEnabled(true);
            }
        } else {
            mChannelNumberTextField.SetEnabled(false);
            mEndChannelNumberTextField.SetEnabled(false);
            mFXUnitOutputTextField.SetEnabled(false);
            mFXUnitOutputEndTextField.SetEnabled(false);
        }
    }

    public int GetSelectedStert() {
        return mSelectedRecord.mOutputNumberRecord;
    }

    public int GetSelectedEnd() {
        return mSelectedRecord.mOutputEndRangeRecord;
    }

    /**
     * refills the stage box selector, keeping the current selection where
     * possible, and resizes the window for whether the selector is shown.
     */
    private void RepopulateMixRackCombo() {
        // The current selection is remembered so it can be restored after the refill.
        Object CurrentSelection = mStageBoxSelector.getSelectedItem();
        mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
        mStageBoxSelector.removeAllItems();
        for (cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects()) {
            mStageBoxSelector.addItem(StageBox);
        }

        if (mStageBoxSelector.getItemCount() == 0) {
            // A placeholder string keeps the combo non-empty; LayoutTabs treats it as slave 0.
            mStageBoxSelector.addItem("Unavailable");
        }
        // Shown only when there are two or more stage boxes to choose from.
        mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount() > 1);

        // Falls back to the first item when the previous unit is no longer selectable.
        mStageBoxSelector.setSelectedItem(CurrentSelection);
        if (mStageBoxSelector.getSelectedItem() == null) {
            mStageBoxSelector.setSelectedIndex(0);
        }

        // While the selector is shown, the tabbed and choice sections each gain 35 pixels of
        // height, keeping the two columns equal.
        if (mStageBoxSelector.isVisible()) {
            int ComboHeightBuffer = 35;
            mTabedPanePanel.SetRigidSize(TABED_PANE_DIMENSION.width, TABED_PANE_DIMENSION.height + ComboHeightBuffer);
            mChoiceOuterPanel.SetRigidSize(CHOICE_DIMENSION.width, CHOICE_DIMENSION.height + ComboHeightBuffer);
        } else {
            mTabedPanePanel.SetRigidSize(TABED_PANE_DIMENSION);
            mChoiceOuterPanel.SetRigidSize(CHOICE_DIMENSION);
        }
        // The frame is packed so its size follows the new rigid sizes; mInternalFrame must be a
        // cJInternalFrame for the cast.
        invalidate();
        ((cJInternalFrame) mInternalFrame).pack();

        // The listener is reattached before LayoutTabs is called directly, since the refill's
        // selection events were not delivered to it.
        mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
        LayoutTabs();
    }

    /**
     * Any output patch change re-reads the source at the selected start and refreshes the editor
     * with events ignored, so choices not yet applied are replaced by the patched state.
     */
    private class cOutputSourceChangedListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }
            // Fresh records start at 0, so a negative start here means no selection and the record
            // is cleared.
            if (mSelectedRecord.GetStart() < 0) {
                mAudioSourceRecord = null;
                return;
            }
            mAudioSourceRecord = new cAudioSource(GetSource(mSelectedRecord.GetStart()));
            mIgnoringEvents = true;
            try {
                //could do this only if destination has changed
                UpdateTypeCombo();
                UpdateChannelNumberText();
                UpdateEndChannelNumberText();

                UpdateChannelName();

                UpdatePolarityStates();
                UpdateMultiOutputStates();
                TestForDirtyStatus();

            } finally {
                mIgnoringEvents = false;
            }
        }
    }

    /**
     * Rebuilds the local port B panel when expander status changes, since CreateRemoteAudioPanel
     * picks the expander panel type from the current expander state.
     */
    private class cExpanderUnitListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            // A local port B panel at the head of the list is replaced with one built for the
            // local stage box, using slave number 0.
            if (!mRemoteBPanels.isEmpty() && mRemoteBPanels.get(0).GetBoxNum() == 0) {
                mRemoteBPanels.get(0).Destruct();
                mRemoteBPanels.remove(0);
            }
            // The new panel is built for the local stage box with box number 0.
            cStageBoxDiscoveryObject SBox = mLiveManager.GetStageBoxDiscoveryObject();
            cChannelMapperDiscovery CMapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(SBox.GetSlaveNumber());

            // Inserted at the head, where ChannelStripClicked and this listener expect the local
            // port B panel.
            cDevicePanel NewPanel = new cDevicePanel(SBox, CMapper, 0, cOptionCardIdentity.eOCType.OCB, eBoxShowing.OPTION_PORT_B);
            mRemoteBPanels.insertElementAt(NewPanel, 0);

            // Tabs are rebuilt only when a non-slave unit is selected, as only its tabs show the
            // box-0 panel.
            Object SelectedItem = mStageBoxSelector.getSelectedItem();
            if (SelectedItem instanceof cStageBoxDiscoveryObject) {
                if (((cStageBoxDiscoveryObject) SelectedItem).GetSlaveStageBox() == false) {
                    LayoutTabs();
                }
            }
        }
    }

    /**
     * Refuses every drag over, and every drop on, the window itself, so sockets are dropped only
     * on other sockets.
     */
    private class cRejectingDropTargetAdapter extends DropTargetAdapter {

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            dtde.rejectDrag();
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            dtde.rejectDrop();
        }
    }
}
