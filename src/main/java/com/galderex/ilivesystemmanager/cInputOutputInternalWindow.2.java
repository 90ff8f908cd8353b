package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultGeneralNumberDocumentContCDrv;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.cStereoNumberDocumentContCDrv;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editor window for input and output assignment. It builds one device panel for the surface, one
 * per stage box, and one per configurable option port A or B. The four Dimension constants fix the
 * sizes of the four bordered sections.
 */
public class cInputOutputInternalWindow extends ciLiveWindowBase {
	private final static Dimension TABED_PANE_DIMENSION;
	private final static Dimension SINGLE_OR_RANGE_DIMENSION;
	private final static Dimension POLARITY_SECTION_DIMENSION;
	private final static Dimension CHOICE_DIMENSION;

	/**
	 * Identifies which device a cDevicePanel stands for. A stage box can appear three times, as
	 * STAGEBOX, OPTION_PORT_A and OPTION_PORT_B, so the box alone does not identify a panel.
	 */
	private enum eBoxShowing {
		SURFACE,
		STAGEBOX,
		OPTION_PORT_A,
		OPTION_PORT_B
	}
	private cJPanelImageBorder mTabedPanePanel;
	private JPanel mChoicePanel;
	private cJPanelImageBorder mSingelOrRangePanel;
	private cJPanelImageBorder mChoiceOuterPanel;
	private cJPanelImageBorder mPolaritySectionPanel;
	private JTabbedPane mTabbedPane;
	private cJComboBox mStageBoxSelector;
	private ActionListener mStageBoxSelectionChangeListener;
	private JToggleButton mSingleOutputAssignButton;
	private JToggleButton mRangeOutputAssignButton;
	private JLabel mAssignmentModeLabel;
	private JPanel mSelectOutputTypePanel;
	private JLabel mSelectOutputSourceLabel;
	private cJComboBox mOutputTypeComboBox;
	private JPanel mChannelNumberOuterPanel;
	private JPanel mEndChannelNumberOuterPanel;
	private JPanel mChannelNumberPanel;
	private JLabel mChannelNumberLabel;
	private cJGeneralNumberTextField mChannelNumberTextField;
	private JLabel mChannelNameLabel;
	private JPanel mChannelNameLabelSpacerPanel;
	private JPanel mEndChannelNumberPanel;
	private JLabel mEndChannelNumberLabel;
	private cJGeneralNumberTextField mEndChannelNumberTextField;
	private JLabel mEndChannelNameLabel;
	private JLabel mFXUnitOutputLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
	private JPanel mFXUnitOutputPanel;
	private JLabel mFXUnitOutputEndLabel;
	private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField;
	private JPanel mFXUnitOutputEndPanel;
	private JLabel mWarningLabel;
	private JPanel mOutOfRangeCrossPanel;
	private JLabel mOutOfRangeCrossLabel;
	private cJLatchingSwitch mPolarityInvertSwitch;
	private JPanel mPolarityInvertPanel;
	private JLabel mPolarityInvertLabel;
	private cJLatchingSwitch mAviomStereoLinkSwitch;
	private JPanel mAviomSwitchPanel;
	private JLabel mAviomSwitchLabel;
	private cJLatchingSwitch mPortBStereoLinkSwitch;
	private JPanel mPortBStereoLinkPanel;
	private JLabel mPortBStereoLinkLabel;
	private cJLatchingSwitch mHearbusPowerSwitch;
	private JPanel mHearbusPowerPanel;
	private JLabel mHearbusPowerLabel;
	private JButton mApplyButton;
	private JButton mCancelButton;
	private Vector<cDevicePanel> mStageBoxPanels;
	private cDevicePanel mSurfacePanel;
	private Vector<cDevicePanel> mRemoteAPanels;
	private Vector<cDevicePanel> mRemoteBPanels;
	/**
	 * Replaced with a fresh record whenever the tab changes, so a selection made on one tab never
	 * carries over to another.
	 */
	private cSelectedRecord mSelectedRecord = new cSelectedRecord();
	/**
	 * One list shared by both stereo number documents. Anything added to it is seen by the start
	 * field and the end field alike.
	 */
	private Vector<Integer> mInputSocketList = new Vector<Integer>();
	private cCardManager mStageBoxCardManager;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	/**
	 * Shared by the start channel document and the FX unit output field. Any change there
	 * refreshes the end channel text, the channel name and the dirty state, in that order.
	 */
	private class cChannelNumberListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Set while the window fills fields itself, so those programmatic changes do not count
			// as user edits or mark the window dirty.
			if (mIgnoringEvents) {
				return;
			}

			// The type combo starts with a single null entry. Until a real output type is chosen
			// there is nothing to derive an end channel or a name from.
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

			// Run last, after the end channel and name have been refreshed, so the dirty test sees
			// the final field values.
			TestForDirtyStatus();
		}
	}

	/**
	 * Builds every child component and the device panel lists. mStageBoxCardManager,
	 * mStageBoxDiscoveryObject, mLiveManager and mAHNet must already be set, because they are
	 * dereferenced here without checks.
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
		// Starts with an empty item array. Items are added later, and each selection change
		// rebuilds the tabs through LayoutTabs.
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

		mStageBoxSelectionChangeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LayoutTabs();
			}
		};
		mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);

		// The local port A panel, with slave number 0, is added first so it always comes before
		// any stage box port A panels. It is created if the local card can configure port A input
		// or output, or if the surface is Ace-linked on RAB2 port B.
		if (mStageBoxCardManager.GetRemoteAudioCard().IsInputConfigurable(cOptionCardIdentity.eOCType.OCA)
				|| mStageBoxCardManager.GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA)
				|| mLiveManager.GetOptionCardManager().IsAceLinkedSurfaceRAB2PortB()) {
			mRemoteAPanels.add(new cDevicePanel(mStageBoxDiscoveryObject,
					mLiveManager.GetChannelMapperDiscovery(),
					0,
					cOptionCardIdentity.eOCType.OCA,
					eBoxShowing.OPTION_PORT_A));
		}

		// Every discovered stage box always gets a STAGEBOX panel. Port A and port B panels are
		// added only where the box's remote card can configure that port.
		Iterator<cStageBoxDiscoveryObject> it = miLiveSystemManager.GetStageBoxDiscoveryObjects();
		while (it.hasNext()) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = it.next();
			// The channel mapper is looked up by slave number, so each box's panels share the
			// mapper for that slave.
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
				mRemoteAPanels.add(new cDevicePanel(StageBoxDiscoveryObject, CMapper,
						StageBoxDiscoveryObject.GetSlaveNumber(),
						cOptionCardIdentity.eOCType.OCA, eBoxShowing.OPTION_PORT_A));
			}

			//Test Port B
			if ((RemoteCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB)
					|| RemoteCard
					.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB))) {
				mRemoteBPanels.add(new cDevicePanel(StageBoxDiscoveryObject, CMapper,
						StageBoxDiscoveryObject
						.GetSlaveNumber(),
						cOptionCardIdentity.eOCType.OCB, eBoxShowing.OPTION_PORT_B));
			}
		}

		// The surface panel uses the global channel mapper rather than one looked up by slave
		// number.
		cChannelMapperDiscovery CMapper = mLiveManager
				.GetChannelMapperDiscovery();
		mSurfacePanel = new cDevicePanel(mDL5000DiscoveryObject, CMapper, 0, null,
				eBoxShowing.SURFACE);

		// Switching tabs clears channel highlighting in the main UI and in this window. It also
		// drops the current selection, so nothing highlighted on the previous device stays shown.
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

		// Putting both buttons in a ButtonGroup makes Single and Range mutually exclusive.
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

		// A single null entry is the combo's starting content. The channel listener treats a null
		// selection as "nothing chosen yet".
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

		// Both documents are constructed while the registry router's message polling is locked, so
		// network messages are not processed partway through their setup. The unlock is in
		// finally, so polling resumes even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			// Start and end documents are both built with the arguments 0 and 2. They are then
			// pointed at the same input list and the same configurations, so the two fields
			// validate the same way.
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
		// Each field starts at its document's lower controller bound rather than an arbitrary
		// value.
		StereoNumDoc.setValue(StereoNumDoc.GetControllerRangeLower());
		mChannelNumberTextField = new cJGeneralNumberTextField("", StereoNumDoc,
				miLiveSystemManager.GetFontManager());

		mChannelNumberTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());

		mChannelNameLabel = new JLabel(" ");
		mChannelNameLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);

		// The spacer is sized to match the name label, which holds a single space, so the layout
		// keeps that space when the name is not shown.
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

		// Only the start channel document gets this listener. Edits to the end field do not
		// trigger it.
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

		// The end FX field gets no border, unlike the start FX field, and it is not given the
		// channel listener.
		mFXUnitOutputEndTextField.setBorder(null);

		mFXUnitOutputTextField.AddChangeListener(ChannelNumberListener);

		// Holds a single space rather than an empty string, so the label keeps its height. It is
		// fixed at 131 by 14 so that changing the warning text never resizes the layout.
		mWarningLabel = new JLabel(" ", JLabel.CENTER);
		mWarningLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE.mTextColor);
		cUtilityMethods.SetRigidSize(mWarningLabel, 131, 14);

		mOutOfRangeCrossPanel = new JPanel(new GridBagLayout());

		mOutOfRangeCrossLabel = new JLabel(
				miLiveSystemManager.GetImageManager().mIcons.mRedCross);
		// Hidden at first. Its panel is still sized to the icon, so showing the cross later does
		// not shift neighbouring components.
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

}
