/*
 * Provides the shared Swing editor for one channel's insert: a send side and a return side, each
 * with a device combo and slot, socket, remote-channel or FX-unit fields, plus insert-in,
 * operating-level, unassign, apply and cancel controls. The constructor builds and lays out the
 * components, registers listeners, then reads the live routing through abstract hooks that
 * subclasses supply (send target, return source, card manager, channel mapper) and writes it into
 * the fields through ResetScreen. Field and combo listeners route edits into TestForDirtyStatus,
 * which compares the fields with the live routing and enables Apply and Cancel; Apply then
 * dispatches by device type to the subclass Apply methods. The mSkipTestForDirtyStatus flag
 * suppresses dirty tests and visibility updates while ResetScreen writes the fields, and Destruct
 * removes listeners and destructs the networked components before the base class teardown.
 */
package com.galderex.ilivesystemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMixConfigurationSettings;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import javax.swing.SwingConstants;
import com.galderex.ahnet.cParameterLinkingCommand;
import java.awt.Component;
import javax.swing.Box;
import javax.swing.BoxLayout;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.ciLiveIdentity.eExpanderMixRackType;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import java.util.Vector;
import com.galderex.ilive.cChannelMapperDiscovery;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
/**
 * This class abstracts all functionality relating to the GUI objects within an insert assignment that are needed to have exactly the same
 * functionality on different screens (dependent upon the different Source/Targets and whether the target is mono or stereo).
 */


@SuppressWarnings("serial")
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	/**
	 * Mirrors the insert-in switch into the bypass label. When the switch reads OFF the label text
	 * becomes BYPASSED, otherwise it is cleared; ResetInsertTitle then decides which of the title
	 * and bypass labels is visible.
	 */
	private class cInsertBypassedActionListener implements ActionListener {

		public void actionPerformed(ActionEvent arg0) {
			
			if ( mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
			{
				mInsertBypassedLabel.SetText(BYPASSED);
			}
			else
			{
				mInsertBypassedLabel.SetText("");
			}
			
			// ResetInsertTitle compares the label text with the literal "Insert Bypassed", so the
			// text set above must stay equal to BYPASSED for the title and bypass label to swap.
			ResetInsertTitle(AreWeAssigned());
		}
	};
	
	/**
	 * ResetInsertTitle tests for this text with its own literal rather than this constant, so the
	 * two must be changed together.
	 */
	private static final String BYPASSED = "Insert Bypassed";

	
	/**
	 * Rigid size applied to every slot, socket, remote channel and FX unit field on both sides.
	 */
	private static final Dimension	TEXT_FIELD_SIZE			= new Dimension( 60, 30 );
	/**
	 * Size of the three inner component panels. Their children are placed at absolute pixel
	 * positions, e.g. the two usage rows at y 120 and 135 with height 15 end exactly at the 150
	 * pixel height.
	 */
	private static final Dimension CHANNEL_COMPONENTS_PANEL_SIZE = new Dimension(144,150);
	/**
	 * Rigid size of the panel under the return inner panel that holds the digital-source combo and
	 * the A/B switch.
	 */
	private static final Dimension RETURN_ADDITIONAL_PANEL_SIZE = new Dimension(135,29);
	private static final int CONTROLS_INSET_LEFT = 16;
	
	/**
	 * One instance is registered for stage box, surface, Remote A and Remote B output changes and
	 * for FX target and source changes; any of them triggers a full tear-down and rebuild of the
	 * panel.
	 */
	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{		
		public void stateChanged(ChangeEvent e) {
			
			// Deferred with invokeLater so the rebuild runs on the Swing event thread whichever
			// thread reports the change.
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run() 
					{
						// The destroyed check is made inside the runnable because the panel can be
						// destroyed after the event is queued but before it runs.
						if ( HaveWeBeenDestroyedYet() )
						{
							return;
						}
						
						// Tear down the dynamic insert assignments before refreshing the details.
						CreateDynamicInsertAssignments(255);
						
						// The subclass refreshes its cached source details first, so that
						// ResetScreen reads the new state rather than the old one.
						NewChannelAudioSourceDetails();
						ResetScreen();
						
						// Rebuild the dynamic insert assignments.
						CreateDynamicInsertAssignments(0);
						
						// Visibility is recomputed from mAssigned, which ChannelAssigned may have
						// changed while the rebuild was queued.
						ShowHideOnAssigned(AreWeAssigned() );
						
						// Revalidate and repaint the root panel because the visibility changes
						// above alter its layout.
						mRootJPanel.revalidate();
						mRootJPanel.repaint();
					}
				}
			);
		}
	}
	
	/**
	 * Channel names and colours feed into the current-use descriptions, so a rename only needs the
	 * send and return description labels rebuilt, not a full reset of the fields.
	 */
	private class cNameChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent ce)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	};
	
	/**
	 * Runs when the expander channel ranges change. The combos are repopulated first because
	 * expander entries and their start channels depend on those ranges, then source details,
	 * fields and layout are rebuilt in the same order the constructor uses.
	 */
	private class cExpanderOutputRangeChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}
			
			// Combos first, so that ResetScreen selects entries from the current lists.
			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			
			LayoutPanelFromCurrentSettings();
		}
	};

	//*************************************************************************************
	//
	//*************************************************************************************

	protected final int                             mChannelNumber;


    // Definitions -------------------------------------------------------------------------------------------------------------------------
    protected final int mOutputInTypeNumber;


	/**
	 * Fixed at construction; decides whether the right send panel, the right channel fields, the
	 * stereo return usage line and the stereo linking of the return channel field are used.
	 */
	protected final boolean mStereo;	// True for stereo, false for mono

	/**
	 * CreateChannelAssignments also compares this prefix with "Mix NN" for this channel number to
	 * choose between the mix and input back-end object names.
	 */
	private String mTypePrefix;	// Included in each mAHNet object name.
	/**
	 * Taken from the live manager at construction; supplies the host name for the mix-channel
	 * back-end object.
	 */
	protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cFontManager mFontManager;
    // Surface Card Manager
    private cCardManager mSurfaceCardManager;
	
	
	/**
	 * Holds the five bordered panels in a three-column grid; LayoutPanelFromCurrentSettings
	 * empties this panel's container and re-adds it.
	 */
	private JPanel mRootJPanel;
	
	private cJPanelImageBorder mInsertPanel;

	private cJPanelImageBorder mOperatingLevelPanel;
	private cJPanelImageBorder mApplyCancelPanel;
	
	private cJPanelImageBorder mSendPanel;
	private cJPanelImageBorder mReturnPanel;
	private cJPanelImageBorder mSendLeftInnerPanel;
	private cJPanelImageBorder mSendRightInnerPanel;
	private cJPanelImageBorder mReturnLeftInnerPanel;
	
	/**
	 * Insert Panel
	 */
	private cJLabel					mInsertTitleLabel;
	/**
	 * Kept in a field so RemoveListeners can detach exactly the instance AddListeners attached.
	 */
	private cInsertBypassedActionListener mInsertBypassedActionListener;

	private cJSwingLatchingSwitch mInsertInLEDSwitch; // It really is just a
	/**
	 * Wraps the insert-in switch so it can be hidden on unassign; mInsertInSpacerPanel copies its
	 * sizes and shares its grid cell so the row keeps its height.
	 */
	private JPanel mInsertInPanel;
	private JPanel mInsertInSpacerPanel;
	/**
	 * Enabled by ChannelAssigned according to the assigned state; pressing it only asks for
	 * confirmation through mUnassignMessagePanel.
	 */
	private JButton mUnassignButton;
														// switch

	private cJLabel mInsertBypassedLabel;

	// Card operating level panel.
	private cJLabel mOperatingLevelTitleLabel;
	/**
	 * CreateChannelAssignments links this switch to back-end parameter 0x8002.
	 */
	private cJSwingLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	// To force correct component size, and centre alignment.
	private JPanel mOperatingLevelHighPanel;
	/**
	 * Spacer sharing the cell of mOperatingLevelHighPanel so hiding the switch panel does not
	 * collapse the row.
	 */
	private JPanel mOperatingLevelHighSpacerPanel;
	/**
	 * CreateChannelAssignments links this switch to back-end parameter 0x8003.
	 */
	private cJSwingLatchingSwitch mOperatingLevelLowEnableLEDSwitch;
	// To force correct component size, and centre alignment.
	private JPanel mOperatingLevelLowPanel;
	/**
	 * Spacer for the low level switch row, same role as the high level spacer.
	 */
	private JPanel mOperatingLevelLowSpacerPanel;
	
	/**
	 * Apply Cancel Panel
	 */
	private JButton					mApplyButton;
	/**
	 * Apply and Cancel start disabled; only TestForDirtyStatus changes their enabled state.
	 */
	private JButton mCancelButton;
	
	/**
	 * Send Panel
	 */
	private cJLabel					mSendTitleLabel;
	/**
	 * Shows the invalid-source warning in place of the inner panels when the send combo holds an
	 * invalid entry.
	 */
	private cJLabel mSendOptionNotFittedLabel;
	private cJLabel mSendDeviceLabel;
    // Components
    protected cJComboBox mSendDeviceComboBox;
	private JPanel mSendDevicePanel;
	
	// Send left
	private cJLabel mSendLeftTitleLabel;
	/**
	 * Despite the name, UpdateWarningLabels also writes "Can't Overwrite Send" here, and a blank
	 * when neither warning applies.
	 */
	private cJLabel mSendLeftCardNotFittedLabel;
	private cJLabel mSendLeftSlotCharacterLabel;
	/**
	 * Paired with the left socket field; a slot change makes that socket field's model the chosen
	 * card's sockets through UpdateSendLeftPortValue.
	 */
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJLabel mSendLeftPortNumberLabel;
	/**
	 * Protected so subclass Apply methods can read the chosen socket.
	 */
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	private JPanel mSendLeftPortNumberPanel;
	private cJLabel mSendLeftRemoteChannelNumberLabel;
	/**
	 * Created with range 1 to 64; SetSendRemoteTextfieldRanges narrows it to the card's assignable
	 * channels, shifted to 1-based values.
	 */
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	
	private JPanel mSendLeftTextFieldSpacerPanel;	
	
	/**
	 * First usage line under the left send column; UpdateSendDescriptionStrings blanks it and
	 * refills it on every dirty test.
	 */
	private cJLabel mSendLeftCurrentUseString;
	/**
	 * Second usage line; UpdateSendDescriptionStrings fills it only for an FX unit whose two
	 * insert sends differ.
	 */
	private cJLabel mSendLeftSecondCurrentUseString;
	
	// Send right
	private cJLabel mSendRightTitleLabel;
	/**
	 * Shows "Card not fitted", "Can't Overwrite Send", a blank, or "Same as Left"; in stereo the
	 * last one replaces the others.
	 */
	private cJLabel mSendRightCardNotFittedLabel;
	private cJLabel mSendRightSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	private JPanel mSendRightSlotCharacterPanel;
	private cJLabel mSendRightPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	private JPanel mSendRightPortNumberPanel;
	private cJLabel mSendRightRemoteChannelNumberLabel;
	/**
	 * Created with range 1 to 64 like the left field; both receive the same range from
	 * SetSendRemoteTextfieldRanges.
	 */
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
	private JPanel mSendRightRemoteChannelNumberPanel;

	private JPanel mSendRightTextFieldSpacerPanel;	
	
	/**
	 * Single usage line under the right send column.
	 */
	private cJLabel mSendRightCurrentUseString;
	
	// Send both
	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	/**
	 * Range 1 to 8; cFXUnitChangeListener keeps its value equal to mReturnFXUnitNumberTextField.
	 */
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	
	// Return panel
	private JPanel mReturnFXUnitNumberPanel;
	private cJLabel mReturnFXUnitNumberLabel;
	/**
	 * Return FX unit field, laid out on the return inner panel though created with the send
	 * components.
	 */
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
	
	/**
	 * Return Panel
	 */
	private cJLabel					mReturnTitleLabel;
	/**
	 * Return counterpart of mSendOptionNotFittedLabel, showing the invalid-source warning text.
	 */
	private cJLabel mReturnOptionNotFittedLabel;
	private cJLabel mReturnDeviceLabel;
	protected cJComboBox mReturnDeviceComboBox;
	private JPanel mReturnDevicePanel;
	
	// Return Left
	private cJLabel mReturnLeftTitleLabel;
	private cJLabel mReturnLeftCardNotFittedLabel;
	private cJLabel mReturnLeftSlotCharacterLabel;	
	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
	private JPanel mReturnLeftSlotCharacterPanel;
	private cJLabel mReturnLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
	private JPanel mReturnLeftPortNumberPanel;
	private cJLabel mReturnLeftRemoteChannelNumberLabel;
	/**
	 * Stereo-aware channel field created with mStereo; SetReturnComponentsState switches its
	 * stereo mode for expander remote sources.
	 */
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
	private JPanel mReturnLeftRemoteChannelNumberPanel;
	private JPanel mReturnLeftTextFieldSpacerPanel;
	
	private cJLabel mReturnLeftCurrentUseString;
	/**
	 * Usage line for the second input of a stereo return; UpdateReturnDescriptionStrings leaves it
	 * blank when its text equals the left line.
	 */
	private cJLabel mReturnLeftStereoCurrentUseString;
	
	// Return both
	private cJLabel mReturnDigitalSourceLabel;
	/**
	 * Offers AES3, SPDIF and Optical; its panel is visible only when UpdateOnCardType sees card
	 * type 3.
	 */
	protected cJComboBox mReturnDigitalSourceComboBox;
	private JPanel mReturnDigitalSourcePanel;
	
	private JPanel mReturnDualMicABPanel;
	/**
	 * Off text "A", on text "B"; its panel is visible only when UpdateOnCardType sees card type
	 * 38.
	 */
	protected cJSwingLatchingSwitch mReturnDualMicABSwitch;
	private cJLabel mReturnDualMicABLabel;
	
	/**
	 * Sits under the return inner panel and holds the digital-source and A/B panels in one cell.
	 */
	private JPanel mReturnAdditionalComponentPanel;
	
	// Status
	private cMessagePanel mUnassignMessagePanel;

	//*************************************************************************************
	// Member fields
	//*************************************************************************************

	private      boolean                   mSendFittedLeft;
	/**
	 * Both send fitted flags and mReturnCardFitted are recomputed at the start of every dirty test
	 * and gate the usage strings and the "Card not fitted" warnings.
	 */
	private boolean mSendFittedRight;
	private boolean mReturnCardFitted;
	
	/**
	 * Entries offered by the device combos; replaced by SetSendSourceSelectSources and
	 * SetReturnSourceSelectSources and passed to SelectComboIndexBySourceType to find an entry by
	 * source type.
	 */
	private cSourceSelectSources mSendSourceSelectSources[];
	private cSourceSelectSources mReturnSourceSelectSources[];

	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetails;
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetailsRight;
	/**
	 * One shared instance so RemoveListeners can remove exactly what AddListeners registered with
	 * the managers.
	 */
	protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;

	//
	// Member data...
	//
	private cNameChangeListener mNameChangeListener = null;
	
	/**
	 * Named from the instance counter and prefix; this panel is passed to it as its
	 * iInsertNetObjectParent, the interface whose ChannelAssigned this class overrides.
	 */
	private cInsertNetObject mInsertNetObject; 

	//*************************************************************************************
	//
	//*************************************************************************************

	private     boolean             mAssigned = false;
	
	/**
	 * UpdateWarningLabels writes these three texts as literals rather than through the constants,
	 * so both places must change together.
	 */
	private static final String CARD_NOT_FITTED = "Card not fitted";
	private static final String LEFT_EQUALS_RIGHT = "Same as Left";
	private static final String OVERWRITE_SEND = "Can't Overwrite Send";
	/**
	 * Set to true during the send dirty tests when a changed side's chosen output currently
	 * carries an insert send; SetSendInsert then removes that channel's inserts before applying
	 * the new send.
	 */
	private boolean mSendLeftIsInserted = false;
	private boolean mSendRightIsInserted = false;
	
	/**
	 * Cleared when such an inserted source is not available in the bus config. Together with the
	 * inserted flag it decides whether "Can't Overwrite Send" appears: inserted and still in the
	 * bus config shows it.
	 */
	private boolean mSendLeftUseIsInBusConfig = true;
	private boolean mSendRightUseIsInBusConfig = true;
	
	/**
	 * Raised by ResetScreen while it writes fields, so that change events from those writes return
	 * early from TestForDirtyStatus and the two component-state methods instead of working on
	 * half-filled fields.
	 */
	private volatile boolean mSkipTestForDirtyStatus = false;
	
	/**
	 * Static counter shared by all insert panels; each construction increments it and it is
	 * prefixed to every network object name, so names built by panels with the same prefix differ.
	 */
	private static int					mInstanceNumber			= 0;

	private ChangeListener mSourceSelectSourcesChangeListener;
	private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;
	
	/**
	 * The abstract hooks called here run before any subclass field initializers, so
	 * implementations can only rely on state set up by this class or the base class.
	 */
	public cInsertProcessingPanel(iInternalFrame InternalFrame,
			String InsertTypePrependString,
			int ChannelNumber,
			boolean Stereo,
			ciLiveSystemManager iLiveSystemManager)
	{
		// mLiveManager, mAHNet and mDL5000DiscoveryObject come from the base class, so every
		// lookup below must follow this call.
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mSurfaceCardManager = mDL5000DiscoveryObject.GetCardManager();
		
		// Incremented before any name is built, so the first panel's names start with 1.
		++mInstanceNumber;
		
		mTypePrefix = InsertTypePrependString;
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		
		mFontManager = mLiveManager.GetFontManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
		
		// The counter is concatenated straight onto the formatted text: the first panel with
		// prefix "Mix 03" names this object "1Mix 03 InsertDrvWin".
		mInsertNetObject = new cInsertNetObject
			(
				mAHNet,
				mInstanceNumber + 
				String.format("%s InsertDrvWin", mTypePrefix),
				mTraceManager,
				this
			);
		
		// Read before CreateSubComponents because both device combos are built from these lists.
		mSendSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes();
		mReturnSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes();
				
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
    	// The bordered panels and mReturnAdditionalComponentPanel must exist before the layout
    	// methods add components into them.
    	CreateBackgroundImagePanelLayer();
		
		CreateSubComponents();
		LayoutSubComponents();
		// AddListeners dereferences the combos, fields and switches, so it has to follow component
		// creation.
		AddListeners();
		
		// Stored once; GetSendAudioTarget receives it for the left side and it plus one for the
		// right side in every later test and reset.
		mOutputInTypeNumber = GetOutputInTypeNumber(); 
		
		// Same refresh order as the source-select and expander listeners: combos, source details,
		// then field values.
		PopulateSourceCombos();
		NewChannelAudioSourceDetails();
		ResetScreen();
		
		// The 0 is stored as mRemoveLink, the value the details listener uses when rebuilding
		// links after tearing them down with 255.
		CreateChannelAssignments(0);
		CreateDynamicInsertAssignments(0);
		
		// Adds the root panel to this container after visibility has been set from the assigned
		// state.
		LayoutPanelFromCurrentSettings();
		
		// Built last; ActOnMessageReturn recognises the reply by comparing with this reference.
		mUnassignMessagePanel =
			new cMessagePanel
			(
				this,
				"Confirm",
				"Unassign this insert?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON,
				mLiveManager
			);
	}
	
	/**
	 * Listeners are removed first so no event reaches a component after it is destructed below;
	 * each networked component is destructed and its field nulled, and the base class teardown
	 * runs last.
	 */
	public void Destruct()
	{
		RemoveListeners();
		
		if ( mInsertInLEDSwitch != null )
		{
			mInsertInLEDSwitch.Destruct();
			mInsertInLEDSwitch = null;
		}
		
		if ( mInsertNetObject != null )
		{
			mInsertNetObject.Unregister();
			mInsertNetObject = null;
		}
		
		if ( mOperatingLevelHighEnableLEDSwitch != null )
		{
			mOperatingLevelHighEnableLEDSwitch.Destruct();
			mOperatingLevelHighEnableLEDSwitch = null;
		}
		
		if ( mOperatingLevelLowEnableLEDSwitch != null )
		{
			mOperatingLevelLowEnableLEDSwitch.Destruct();
			mOperatingLevelLowEnableLEDSwitch = null;
		}
		
		if ( mSendDeviceComboBox != null )
		{
			mSendDeviceComboBox.Destruct();
			mSendDeviceComboBox = null;
		}
		
		if ( mSendLeftSlotCharacterTextField != null )
		{
			mSendLeftSlotCharacterTextField.Destruct();
			mSendLeftSlotCharacterTextField = null;
		}
		
		if ( mSendLeftPortNumberTextField != null )
		{
			mSendLeftPortNumberTextField.Destruct();
			mSendLeftPortNumberTextField = null;
		}
		
		if ( mSendLeftRemoteChannelNumberTextField != null )
		{
			mSendLeftRemoteChannelNumberTextField.Destruct();
			mSendLeftRemoteChannelNumberTextField = null;
		}
		
		if ( mSendRightSlotCharacterTextField != null )
		{
			mSendRightSlotCharacterTextField.Destruct();
			mSendRightSlotCharacterTextField = null;
		}
		
		if ( mSendRightPortNumberTextField != null )
		{
			mSendRightPortNumberTextField.Destruct();
			mSendRightPortNumberTextField = null;
		}
		
		if ( mSendRightRemoteChannelNumberTextField != null )
		{
			mSendRightRemoteChannelNumberTextField.Destruct();
			mSendRightRemoteChannelNumberTextField = null;
		}
		
		if ( mReturnDeviceComboBox != null )
		{
			mReturnDeviceComboBox.Destruct();
			mReturnDeviceComboBox = null;
		}
		
		if ( mReturnLeftSlotCharacterTextField != null )
		{
			mReturnLeftSlotCharacterTextField.Destruct();
			mReturnLeftSlotCharacterTextField = null;
		}
		
		if ( mReturnLeftPortNumberTextField != null )
		{
			mReturnLeftPortNumberTextField.Destruct();
			mReturnLeftPortNumberTextField = null;
		}
		
		if ( mReturnLeftRemoteChannelNumberTextField != null )
		{
			mReturnLeftRemoteChannelNumberTextField.Destruct();
			mReturnLeftRemoteChannelNumberTextField = null;
		}
		
		if ( mSendFXUnitNumberTextField != null )
		{
			mSendFXUnitNumberTextField.Destruct();
			mSendFXUnitNumberTextField = null;
		}
		
		if ( mReturnFXUnitNumberTextField != null )
		{
			mReturnFXUnitNumberTextField.Destruct();
			mReturnFXUnitNumberTextField = null;
		}
		
		if ( mReturnDigitalSourceComboBox != null )
		{
			mReturnDigitalSourceComboBox.Destruct();
			mReturnDigitalSourceComboBox = null;
		}
		
		if ( mReturnDualMicABSwitch != null )
		{
			mReturnDualMicABSwitch.Destruct();
			mReturnDualMicABSwitch = null;
		}
		
		super.Destruct();
	}

	//*************************************************************************************
	//
	//*************************************************************************************

	private class cUnassignButtonPressedActionListener implements ActionListener
		{
		@Override
		public    void        actionPerformed(ActionEvent e)
			{
			// Asks for confirmation only when assigned; the unassign itself runs in
			// ActOnMessageReturn once the message returns.
			if(AreWeAssigned())
				{
				DisplayThisMessage(mUnassignMessagePanel);
				}
			}
	}

	/**
	 * ReassignFXInsert must read the current FX return routing before SetSendInsert and
	 * SetReturnInsert change it; ResetScreen then reloads every field from the new routing and
	 * reruns the dirty test.
	 */
	private class cApplyButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent e)
		{
			ReassignFXInsert();
			SetSendInsert();
			SetReturnInsert();
			ResetScreen();
		}
	}

	/**
	 * Cancel discards edits by reloading every field from the live routing.
	 */
	private class cCancelButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(final ActionEvent e)
		{
			ResetScreen();
		}
	}

	//
	// Member methods...
	//
	protected void AddListeners()
	{
        // The name listener is only registered while mNameChangeListener is null, so repeated
        // AddListeners calls do not double-register it. The field starts null, so the first call
        // registers it; later calls register again only after RemoveListeners has nulled the
        // field.
        if(mNameChangeListener == null)
        {
            mNameChangeListener = new cNameChangeListener();
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
            mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
        }

		// The same details listener goes to all four output-source change notifications here and
		// to the FX target and source notifications below, so any of them causes one rebuild.
		mAudioSourceDetailsManager.AddStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		mAudioSourceDetailsManager.AddRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXTargetChangeListener(mAudioSourceDetailsChangeListener);
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().AddFXSourceChangeListener(mAudioSourceDetailsChangeListener);

        // The button, combo and field listeners are new instances that RemoveListeners does not
        // detach; they stay attached to the components until Destruct tears those down.
        mUnassignButton.addActionListener(new cUnassignButtonPressedActionListener());
        mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
        mCancelButton.addActionListener(new cCancelButtonPressedActionListener());

		// One item listener serves both device combos and tells them apart by the event source.
		cDeviceComboActionListener DeviceComboActionListener = new cDeviceComboActionListener();
		// Socket and remote-channel edits change no model, so this listener only reruns the dirty
		// test.
		cSourceSelectTextfieldListener SourceSelectTextfieldListener = new cSourceSelectTextfieldListener();
	    mSendDeviceComboBox.addItemListener(DeviceComboActionListener);
		mSendLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
		mSendRightPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
	    mSendLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mSendRightRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);

		// Slot edits change which sockets exist, so they go to a listener that reloads the paired
		// socket list before the dirty test.
		ChangeListener SourceSelectSlotCharacterListener = new cSourceSelectSlotCharacterListener();
        mSendLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);
        mSendRightSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);


	    mReturnDeviceComboBox.addItemListener(DeviceComboActionListener);
        mReturnLeftPortNumberTextField.AddChangeListener(SourceSelectTextfieldListener);
        mReturnLeftRemoteChannelNumberTextField.AddChangeListener(SourceSelectTextfieldListener);

        mReturnLeftSlotCharacterTextField.AddChangeListener(SourceSelectSlotCharacterListener);

        // One listener keeps the send and return FX unit fields equal.
        cFXUnitChangeListener FXUnitListener = new cFXUnitChangeListener();
	    mSendFXUnitNumberTextField.AddChangeListener(FXUnitListener);
	    mReturnFXUnitNumberTextField.AddChangeListener(FXUnitListener);

	    mInsertBypassedActionListener = new cInsertBypassedActionListener();
	    mInsertInLEDSwitch.addActionListener(mInsertBypassedActionListener);

        mSourceSelectSourcesChangeListener = new cSourceSelectSourcesChangeListener();
        mLiveManager.GetSourceSelectOptionsManager().AddSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);

        mExpanderOutputRangeChangeListener = new cExpanderOutputRangeChangeListener();
        // Only expander mapper 0 is watched, matching every expander start-channel lookup in this
        // class, which all read mapper 0.
        mLiveManager.GetExpanderMapper(0).AddChangeListener(mExpanderOutputRangeChangeListener);
	}

	/**
	 * Undoes the manager and shared-object registrations from AddListeners. mInsertInLEDSwitch is
	 * dereferenced here, which is why Destruct calls this before nulling it.
	 */
	protected void RemoveListeners()
	{
        if(mNameChangeListener != null)
        {
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mNameChangeListener,null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,mNameChangeListener,null);
            mNameChangeListener = null;
        }
        mAudioSourceDetailsManager.RemoveStageBoxOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveSurfaceOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteAOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mAudioSourceDetailsManager.RemoveRemoteBOutputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXTargetChangeListener(mAudioSourceDetailsChangeListener);
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveFXSourceChangeListener(mAudioSourceDetailsChangeListener);

		mInsertInLEDSwitch.removeActionListener(mInsertBypassedActionListener);

        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);

        mLiveManager.GetExpanderMapper(0).RemoveChangeListener(mExpanderOutputRangeChangeListener);
	}

	/**
	 * Top row widths 152, 152 and 158; the send panel spans the first two columns at 309 = 152 + 5
	 * + 152, matching the right inset of 5 between the top panels, and the return panel is 158
	 * wide under Apply/Cancel.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension InsertSize = new Dimension(152,70);
		Dimension OperatingLevelSize = new Dimension(152,70);
		Dimension ApplyCancelSize = new Dimension(158,70);
		Dimension SendSize = new Dimension(309,235);
		Dimension ReturnSize = new Dimension(158,235);

        mInsertPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,InsertSize);
        mOperatingLevelPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,OperatingLevelSize);
        mApplyCancelPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ApplyCancelSize);

        mSendPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SendSize);
        mReturnPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,ReturnSize);

        mSendLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        mSendRightInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        mReturnLeftInnerPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mComponentPanelBorder,cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                     cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,CHANNEL_COMPONENTS_PANEL_SIZE);

        // Transparent rigid panel of 135 by 29 for the digital-source and A/B controls.
        mReturnAdditionalComponentPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mReturnAdditionalComponentPanel);
        cUtilityMethods.SetRigidSize(mReturnAdditionalComponentPanel,RETURN_ADDITIONAL_PANEL_SIZE);

		mRootJPanel = new JPanel(new GridBagLayout());
		GridBagConstraints RootJPanelGBConst = new GridBagConstraints();

		RootJPanelGBConst.gridx=0; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(3,0,5,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mInsertPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=1; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(3,0,5,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mOperatingLevelPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=2; RootJPanelGBConst.gridy=0; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(3,0,5,0); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mApplyCancelPanel,RootJPanelGBConst);

		// gridwidth 2 places the send panel under both the Insert and Operating Level panels.
		RootJPanelGBConst.gridx=0; RootJPanelGBConst.gridy=1; RootJPanelGBConst.gridwidth=2; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(0,0,3,5); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mSendPanel,RootJPanelGBConst);

		RootJPanelGBConst.gridx=2; RootJPanelGBConst.gridy=1; RootJPanelGBConst.gridwidth=1; RootJPanelGBConst.gridheight=1;
		RootJPanelGBConst.fill=GridBagConstraints.NONE; RootJPanelGBConst.anchor=GridBagConstraints.CENTER;
		RootJPanelGBConst.insets=new Insets(0,0,3,0); RootJPanelGBConst.weightx=0.0; RootJPanelGBConst.weighty=0.0;
		mRootJPanel.add(mReturnPanel,RootJPanelGBConst);

		mRootJPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	}

	/**
	 * The return FX unit field is built inside CreateSendPanelComponents, not
	 * CreateReturnPanelComponents.
	 */
	private void CreateSubComponents()
	{
		CreateInsertPanelComponents();
		CreateOperatingLevelPanelComponents();
		CreateApplyCancelPanelComponents();
		CreateSendPanelComponents();
		CreateReturnPanelComponents();
	}

	private void CreateInsertPanelComponents()
	{
		mInsertTitleLabel = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		// Starts hidden and empty; mInsertBypassedActionListener and ResetInsertTitle decide its
		// text and visibility.
		mInsertBypassedLabel = new cJLabel("",cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0,mFontManager);
		mInsertBypassedLabel.setVisible(false);

        mInsertInPanel = new JPanel();
		// Created latched on with the text "In"; its name carries the instance counter and prefix
		// like every networked component here.
		mInsertInLEDSwitch = new cJSwingLatchingSwitch(mAHNet,mInstanceNumber+String.format("%s Insert Bypass Switch",mTypePrefix),"In",true,
                                                       cIdentity.DEFAULT_SWITCH_SIZE,cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
		mInsertInPanel.add(mInsertInLEDSwitch);
		cUtilityMethods.MakeTransparent(mInsertInPanel);

		// The spacer copies the wrapper's sizes at this moment, before layout, so it reserves the
		// same space when the wrapper is hidden.
		mInsertInSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mInsertInSpacerPanel);
		mInsertInSpacerPanel.setMaximumSize(mInsertInPanel.getMaximumSize());
		mInsertInSpacerPanel.setPreferredSize(mInsertInPanel.getPreferredSize());
		mInsertInSpacerPanel.setMinimumSize(mInsertInPanel.getMinimumSize());
		mInsertInSpacerPanel.setSize(mInsertInPanel.getSize());

		mUnassignButton = new cEditorJButton("Unassign");
	}

	//
	// Private inner class definitions
	//
	private class cSourceSelectTextfieldListener implements ChangeListener
	{
		/**
		 * Ignored after Destruct; the edited field needs no model refresh, only a new dirty test.
		 */
		public void stateChanged(ChangeEvent ce)
		{
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}
			TestForDirtyStatus();
		}
	}

	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
        // If our source selects change then we need to reset the screen
        public void stateChanged(ChangeEvent ce)
        {
            if(HaveWeBeenDestroyedYet() == true)
            {
                return;
            }
            // Combos first so that ResetScreen selects entries from the new option lists.
            PopulateSourceCombos();
            NewChannelAudioSourceDetails();
            ResetScreen();
            LayoutPanelFromCurrentSettings();
        }
	}

	private void CreateOperatingLevelPanelComponents()
	{
		mOperatingLevelTitleLabel = new cJLabel ("Operating Level", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// High level switch
		mOperatingLevelHighPanel = new JPanel();
		// "+4 dBU" and "-10 dBV" switches start unselected; CreateChannelAssignments links their
		// state to back-end parameters.
		mOperatingLevelHighEnableLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
				mInstanceNumber + String.format("%s Insert Operating Level High", mTypePrefix),
				"+4 dBU",
				false, // Not selected
				cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager
				);
		mOperatingLevelHighPanel.add(mOperatingLevelHighEnableLEDSwitch);
		cUtilityMethods.MakeTransparent(mOperatingLevelHighPanel);

		// Spacer copies the switch panel's sizes, same pattern as the insert-in spacer.
		mOperatingLevelHighSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mOperatingLevelHighSpacerPanel);
		mOperatingLevelHighSpacerPanel.setMaximumSize(mOperatingLevelHighPanel.getMaximumSize());
		mOperatingLevelHighSpacerPanel.setPreferredSize(mOperatingLevelHighPanel.getPreferredSize());
		mOperatingLevelHighSpacerPanel.setMinimumSize(mOperatingLevelHighPanel.getMinimumSize());
		mOperatingLevelHighSpacerPanel.setSize(mOperatingLevelHighPanel.getSize());

		// Low level switch
		mOperatingLevelLowPanel = new JPanel();
		mOperatingLevelLowEnableLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
				mInstanceNumber + String.format("%s Insert Operating Level Low", mTypePrefix),
				"-10 dBV",
				false, // Not selected
				cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager
				);
		mOperatingLevelLowPanel.add(mOperatingLevelLowEnableLEDSwitch);

		cUtilityMethods.MakeTransparent(mOperatingLevelLowPanel);

		mOperatingLevelLowSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mOperatingLevelLowSpacerPanel);
		mOperatingLevelLowSpacerPanel.setMaximumSize(mOperatingLevelLowPanel.getMaximumSize());
		mOperatingLevelLowSpacerPanel.setPreferredSize(mOperatingLevelLowPanel.getPreferredSize());
		mOperatingLevelLowSpacerPanel.setMinimumSize(mOperatingLevelLowPanel.getMinimumSize());
		mOperatingLevelLowSpacerPanel.setSize(mOperatingLevelLowPanel.getSize());

	} // CreateOperatingLevelPanelComponents

	private void CreateApplyCancelPanelComponents()
	{
		// Both buttons are created disabled, matching a screen with no pending edits.
		mApplyButton = new cEditorJButton("Apply");
		mCancelButton = new cEditorJButton("Cancel");
		mApplyButton.setEnabled(false);
		mCancelButton.setEnabled(false);

	} // CreateApplyCancelPanelComponents

	/**
	 * Creates both left and right send fields even for mono panels; SetSendComponentsState hides
	 * the right ones. Also creates both FX unit fields and registers the editable fields with the
	 * base class.
	 */
	private void CreateSendPanelComponents()
	{
		mSendTitleLabel = new cJLabel ("Send", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendOptionNotFittedLabel = new cJLabel ("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// Source select both sides.
		mSendDevicePanel = new JPanel();
		mSendDeviceLabel = new cJLabel ("Device", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Entries come from mSendSourceSelectSources, which must already be set.
		mSendDeviceComboBox = new cJComboBox (
				null, mSendSourceSelectSources,
				cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				mAHNet, mInstanceNumber + String.format("%s Insert Send Combobox", mTypePrefix),
				mFontManager, mTraceManager);

		mSendDevicePanel.setLayout (new GridBagLayout());
		cUtilityMethods.MakeTransparent (mSendDevicePanel);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets (0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;

		mSendDevicePanel.add (mSendDeviceLabel, GBConst);
		GBConst.gridx++;
		GBConst.insets = new Insets (0, 5, 0, 0);
		mSendDevicePanel.add (mSendDeviceComboBox, GBConst);
		// Fixed combo size of 132 by 23.
		mSendDeviceComboBox.SetRigidSize (132, 23);

// Left send

		mSendLeftTitleLabel = new cJLabel (" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// The 4 in this position is SwingConstants.RIGHT, the value the return label passes
		// explicitly.
		mSendLeftCardNotFittedLabel = new cJLabel (" ", 4, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Left Card Port Number
		mSendLeftPortNumberPanel = new JPanel();
		mSendLeftPortNumberLabel = new cJLabel ("Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Starts with an empty socket list; UpdateSendLeftPortValue installs the chosen card's
		// sockets.
		mSendLeftPortNumberTextField = new cJGenericTextField <cSocket> (
				new ArrayList<cSocket>(), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Port", mTypePrefix, "Left"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendLeftPortNumberTextField, TEXT_FIELD_SIZE);
		mSendLeftPortNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftPortNumberPanel, mSendLeftPortNumberLabel, mSendLeftPortNumberTextField, null);

		// Left Card Slot character.
		mSendLeftSlotCharacterPanel = new JPanel();
		mSendLeftSlotCharacterLabel = new cJLabel ("Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Paired with the socket field passed first; its card list stays empty until
		// UpdateSendSlotCharacterRange installs a model.
		mSendLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard> (mSendLeftPortNumberTextField, new ArrayList<cVirtualCard>(0), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Slot", mTypePrefix, "Left"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendLeftSlotCharacterTextField, TEXT_FIELD_SIZE);
		mSendLeftSlotCharacterTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftSlotCharacterPanel, mSendLeftSlotCharacterLabel, mSendLeftSlotCharacterTextField, null);

		// Remote channel number.
		mSendLeftRemoteChannelNumberPanel = new JPanel();
		// Labelled "Left Channel" only in stereo, where the right field shows "Right Channel".
		mSendLeftRemoteChannelNumberLabel = new cJLabel (mStereo ? "Left Channel" : "Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Initial text "1", range 1 to 64; the send dirty test subtracts 1 to compare with 0-based
		// target numbers.
		mSendLeftRemoteChannelNumberTextField = new cJGeneralNumberTextField ("1", mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s ES Channel", mTypePrefix, "Left"),
				1, 64, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendLeftRemoteChannelNumberTextField, TEXT_FIELD_SIZE);
		mSendLeftRemoteChannelNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendLeftRemoteChannelNumberPanel, mSendLeftRemoteChannelNumberLabel, mSendLeftRemoteChannelNumberTextField, null);

		// FX Unit Number
		mSendFXUnitNumberPanel = new JPanel();
		mSendFXUnitNumberLabel = new cJLabel ("FX Unit", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// FX unit range 1 to 8; unit N maps to FX source index (N-1)*4 and rack output (N-1)*8
		// elsewhere in this class.
		mSendFXUnitNumberTextField = new cJGeneralNumberTextField ("1", mAHNet, mInstanceNumber + String.format("%s FX Send Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendFXUnitNumberTextField, TEXT_FIELD_SIZE);
		mSendFXUnitNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendFXUnitNumberPanel, mSendFXUnitNumberLabel, mSendFXUnitNumberTextField, null);
		mSendFXUnitNumberTextField.setValue (0);

		// FX Return Unit Number
		mReturnFXUnitNumberPanel = new JPanel();
		mReturnFXUnitNumberLabel = new cJLabel ("FX Unit", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mReturnFXUnitNumberTextField = new cJGeneralNumberTextField ("1", mAHNet, mInstanceNumber + String.format("%s FX Return Unit TextField", mTypePrefix), 1, 8, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mReturnFXUnitNumberTextField, TEXT_FIELD_SIZE);
		mReturnFXUnitNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mReturnFXUnitNumberPanel, mReturnFXUnitNumberLabel, mReturnFXUnitNumberTextField, null);
		mReturnFXUnitNumberTextField.setValue (0);

		// Spacer for the left send column, kept transparent.
		mSendLeftTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mSendLeftTextFieldSpacerPanel);

		// The 0 in this position is SwingConstants.CENTER, the value the return usage labels pass
		// explicitly.
		mSendLeftCurrentUseString = new cJLabel (" ", 0, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		mSendLeftSecondCurrentUseString = new cJLabel (" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSendLeftSecondCurrentUseString.setHorizontalAlignment (SwingConstants.CENTER);

// Right send

		mSendRightTitleLabel = new cJLabel ("Right", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Right-side warning label; UpdateWarningLabels writes the fitted, overwrite and "Same as
		// Left" texts here.
		mSendRightCardNotFittedLabel = new cJLabel (" ", 4, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Right Card Port Number
		mSendRightPortNumberPanel = new JPanel();
		mSendRightPortNumberLabel = new cJLabel ("Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Right socket field, starting with an empty socket list like the left one.
		mSendRightPortNumberTextField = new cJGenericTextField <cSocket> (
				new ArrayList<cSocket>(), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Port", mTypePrefix, "Right", mTypePrefix),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendRightPortNumberTextField, TEXT_FIELD_SIZE);
		mSendRightPortNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightPortNumberPanel, mSendRightPortNumberLabel, mSendRightPortNumberTextField, null);

		// Right Card Slot character.
		mSendRightSlotCharacterPanel = new JPanel();
		mSendRightSlotCharacterLabel = new cJLabel ("Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Paired with the right socket field; its card model is set together with the left one in
		// UpdateSendSlotCharacterRange.
		mSendRightSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard> (mSendRightPortNumberTextField, new ArrayList<cVirtualCard>(0), mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s Slot", mTypePrefix, "Right"),
				mFontManager, mTraceManager, this);
		cUtilityMethods.SetRigidSize (mSendRightSlotCharacterTextField, TEXT_FIELD_SIZE);
		mSendRightSlotCharacterTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightSlotCharacterPanel, mSendRightSlotCharacterLabel, mSendRightSlotCharacterTextField, null);

		// Remote channel number.
		mSendRightRemoteChannelNumberPanel = new JPanel();
		mSendRightRemoteChannelNumberLabel = new cJLabel ("Right Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);
		// Same initial text and range as the left remote channel field.
		mSendRightRemoteChannelNumberTextField = new cJGeneralNumberTextField ("1", mAHNet,
				mInstanceNumber + String.format("%s Insert Send %s ES Channel", mTypePrefix, "Right"),
				1, 64, mFontManager, mTraceManager);
		cUtilityMethods.SetRigidSize (mSendRightRemoteChannelNumberTextField, TEXT_FIELD_SIZE);
		mSendRightRemoteChannelNumberTextField.setBorder (cIdentity.CreateEditorTextFieldBorder());
		AssembleLabeledComponentPanel (mSendRightRemoteChannelNumberPanel, mSendRightRemoteChannelNumberLabel, mSendRightRemoteChannelNumberTextField, null);

		mSendRightTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mSendRightTextFieldSpacerPanel);

		// Usage line under the right send column.
		mSendRightCurrentUseString = new cJLabel (" ", 0, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager);

		// Listen for user changes on the editable fields.
		AddUserControlListener (mSendLeftSlotCharacterTextField);
		AddUserControlListener (mSendLeftPortNumberTextField);
		AddUserControlListener (mSendLeftRemoteChannelNumberTextField);
		AddUserControlListener (mSendRightSlotCharacterTextField);
		AddUserControlListener (mSendRightPortNumberTextField);
		AddUserControlListener (mSendRightRemoteChannelNumberTextField);
		AddUserControlListener (mSendFXUnitNumberTextField);
		AddUserControlListener (mReturnFXUnitNumberTextField);

	} // CreateSendPanelComponents
	
	private void CreateReturnPanelComponents()
	{
		mReturnTitleLabel = new cJLabel( "Return", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Initial text "Return" is replaced by the invalid-source warning whenever
		// SetReturnComponentsState shows this label.
		mReturnOptionNotFittedLabel = new cJLabel( "Return", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager );
		
		mReturnDevicePanel = new JPanel( new GridBagLayout() );
		mReturnDeviceLabel = new cJLabel( "Device", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		mReturnDeviceComboBox = new cJComboBox( null, mReturnSourceSelectSources, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet, mInstanceNumber + String.format( "%s Insert Return Combobox", mTypePrefix ), mFontManager, mTraceManager );
		cUtilityMethods.MakeTransparent( mReturnDevicePanel );
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDevicePanel.add( mReturnDeviceLabel, GBConst );
		// gridy++ puts the combo under its label, while the send device panel puts it beside the
		// label with gridx++.
		GBConst.gridy++;
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDevicePanel.add( mReturnDeviceComboBox, GBConst );
		mReturnDeviceComboBox.SetRigidSize( 132, 23 );
		
		mReturnLeftTitleLabel = new cJLabel( " ", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Starts with "Card not fitted"; UpdateWarningLabels replaces it on every dirty test.
		mReturnLeftCardNotFittedLabel = new cJLabel( "Card not fitted", SwingConstants.RIGHT, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnLeftPortNumberPanel = new JPanel();
		mReturnLeftPortNumberLabel = new cJLabel( "Socket", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Return socket field, starting with an empty socket list filled by UpdateReturnPortValues
		// or UpdateReturnPortTextfield.
		mReturnLeftPortNumberTextField = new cJGenericTextField<cSocket>( new ArrayList<cSocket>(), mAHNet, mInstanceNumber + String.format( "%s Insert Return %s Port", mTypePrefix, "Left" ), mFontManager, mTraceManager, this );
		cUtilityMethods.SetRigidSize( mReturnLeftPortNumberTextField, TEXT_FIELD_SIZE );
		mReturnLeftPortNumberTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		
		AssembleLabeledComponentPanel( mReturnLeftPortNumberPanel, mReturnLeftPortNumberLabel, mReturnLeftPortNumberTextField, null );
		
		mReturnLeftSlotCharacterPanel = new JPanel();
		mReturnLeftSlotCharacterLabel = new cJLabel( "Slot", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Paired with the return socket field; UpdateReturnSlotCharacterRange installs input cards
		// for it.
		mReturnLeftSlotCharacterTextField = new cJPairedGenericTextField<cVirtualCard>( mReturnLeftPortNumberTextField, new ArrayList<cVirtualCard>( 0 ), mAHNet, mInstanceNumber + String.format( "%s Insert Return %s Slot", mTypePrefix, "Left" ), mFontManager, mTraceManager, this );
		cUtilityMethods.SetRigidSize( mReturnLeftSlotCharacterTextField, TEXT_FIELD_SIZE );
		mReturnLeftSlotCharacterTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		AssembleLabeledComponentPanel( mReturnLeftSlotCharacterPanel, mReturnLeftSlotCharacterLabel, mReturnLeftSlotCharacterTextField, null );
		
		mReturnLeftRemoteChannelNumberPanel = new JPanel();
		mReturnLeftRemoteChannelNumberLabel = new cJLabel( "Channel", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Stereo-aware field created with mStereo and range 1 to 64;
		// SetReturnRemoteTextfieldRanges narrows it.
		mReturnLeftRemoteChannelNumberTextField = new cJStereoAwareNumberTextField( mStereo, mAHNet, mInstanceNumber + String.format( "%s Insert Return %s ES Channel", mTypePrefix, "Left" ), 1, 64, mFontManager, mTraceManager );
		cUtilityMethods.SetRigidSize( mReturnLeftRemoteChannelNumberTextField, TEXT_FIELD_SIZE );
		mReturnLeftRemoteChannelNumberTextField.setBorder( cIdentity.CreateEditorTextFieldBorder() );
		AssembleLabeledComponentPanel( mReturnLeftRemoteChannelNumberPanel, mReturnLeftRemoteChannelNumberLabel, mReturnLeftRemoteChannelNumberTextField, null );
		
		mReturnLeftTextFieldSpacerPanel = new JPanel();
		cUtilityMethods.MakeTransparent( mReturnLeftTextFieldSpacerPanel );
		// Usage line under the return column, filled by UpdateReturnDescriptionStrings.
		mReturnLeftCurrentUseString = new cJLabel( " ", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		mReturnLeftStereoCurrentUseString = new cJLabel( " ", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		
		mReturnDigitalSourcePanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( mReturnDigitalSourcePanel );
		mReturnDigitalSourceLabel = new cJLabel( "Source", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		// Fixed digital source choices offered for the return.
		String[] DigitalSourceOptions = {
				"AES3",
				"SPDIF",
				"Optical"
		};
		// Digital source combo, shown through its panel only when UpdateOnCardType sees card type
		// 3.
		mReturnDigitalSourceComboBox = new cJComboBox( null, DigitalSourceOptions, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet, mInstanceNumber + String.format( "%s Insert Return Digital Source", mTypePrefix ), mFontManager, mTraceManager );
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDigitalSourcePanel.add( mReturnDigitalSourceLabel, GBConst );
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDigitalSourcePanel.add( mReturnDigitalSourceComboBox, GBConst );
		
		mReturnDualMicABPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( mReturnDualMicABPanel );
		mReturnDualMicABLabel = new cJLabel( "A/B", cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230, mFontManager );
		
		// Latching switch whose on text is "B"; SetOffText gives it "A" when off.
		mReturnDualMicABSwitch = new cJSwingLatchingSwitch( mAHNet, mInstanceNumber + String.format( "%s Insert Return Dual Mic AB Switch", mTypePrefix ), "B", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		mReturnDualMicABSwitch.SetOffText( "A" );
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mReturnDualMicABPanel.add( mReturnDualMicABLabel, GBConst );
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 5, 0, 0 );
		mReturnDualMicABPanel.add( mReturnDualMicABSwitch, GBConst );
		
		// Registers the three editable return fields with the base class user-control listener.
		AddUserControlListener( mReturnLeftSlotCharacterTextField );
		AddUserControlListener( mReturnLeftPortNumberTextField );
		AddUserControlListener( mReturnLeftRemoteChannelNumberTextField );
	}
	
	private void LayoutSubComponents()
	{
		LayoutInsertPanel();
		LayoutOperatingLevelPanel();
		LayoutApplyCancelPanel();
		LayoutSendPanel();
		LayoutReturnPanel();
	}
	
	/**
	 * Lays out title, insert-in switch and unassign button in one column of three rows.
	 */
	private void LayoutInsertPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 3, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Title and bypassed labels share the same cell
		mInsertPanel.add( mInsertTitleLabel, GBConst );
		mInsertPanel.add( mInsertBypassedLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Wrapper and spacer occupy the same cell, so hiding the wrapper on unassign leaves the
		// row height unchanged.
		mInsertPanel.add( mInsertInPanel, GBConst );
		mInsertPanel.add( mInsertInSpacerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Unassign button on the third row, anchored to the bottom of its cell.
		mInsertPanel.add( mUnassignButton, GBConst );
	}
	
	/**
	 * Title, then the high and low level switches, each sharing its cell with a spacer.
	 */
	private void LayoutOperatingLevelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mOperatingLevelPanel.add( mOperatingLevelTitleLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// High level panel and its spacer share one cell, so the row survives the switch panel
		// being hidden.
		mOperatingLevelPanel.add( mOperatingLevelHighPanel, GBConst );
		mOperatingLevelPanel.add( mOperatingLevelHighSpacerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Low level panel and its spacer share one cell, same as the high level row.
		mOperatingLevelPanel.add( mOperatingLevelLowPanel, GBConst );
		mOperatingLevelPanel.add( mOperatingLevelLowSpacerPanel, GBConst );
	}
	
	/**
	 * Apply above Cancel, separated by a 5 pixel bottom inset.
	 */
	private void LayoutApplyCancelPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 5, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mApplyCancelPanel.add( mApplyButton, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mApplyCancelPanel.add( mCancelButton, GBConst );
	}
	
	/**
	 * Row 1 holds the device panel and, in the same cell spanning two columns, the not-fitted
	 * label pushed 50 pixels down so a warning appears below the device combo.
	 */
	private void LayoutSendPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSendPanel.add( mSendTitleLabel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 3, 0, 3, 0 );
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSendPanel.add( mSendDevicePanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 50, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSendPanel.add( mSendOptionNotFittedLabel, GBConst );
		
		// Left and right inner panels side by side, 3 pixels apart: 144 + 3 + 144 = 291 of the 309
		// pixel send panel.
		JPanel SendOuterPanel = new JPanel( new GridBagLayout() );
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		SendOuterPanel.add( mSendLeftInnerPanel, GBConst );
		GBConst.gridx++;
		GBConst.insets = new Insets( 0, 3, 0, 0 );
		SendOuterPanel.add( mSendRightInnerPanel, GBConst );
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		cUtilityMethods.MakeTransparent( SendOuterPanel );
		mSendPanel.add( SendOuterPanel, GBConst );
		
		// Places the fields inside the two inner send panels at fixed positions.
		LayoutSendInnerPanels();
	}

	/**
	 * Same structure as the send panel, with one inner panel and the additional control panel
	 * stacked beneath it.
	 */
	private void LayoutReturnPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;

		mReturnPanel.add(mReturnTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(3, 0, 3, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;

		mReturnPanel.add(mReturnDevicePanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(50, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		mReturnPanel.add(mReturnOptionNotFittedLabel, GBConst);

		JPanel ReturnOuterPanel = new JPanel(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		ReturnOuterPanel.add(mReturnLeftInnerPanel, GBConst);
		GBConst.gridy++;

		// A bottom inset of -1 lets the additional panel extend one pixel below its cell.
		GBConst.insets = new Insets(0, 0, -1, 0);
		GBConst.anchor = GridBagConstraints.PAGE_END;
		ReturnOuterPanel.add(mReturnAdditionalComponentPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		cUtilityMethods.MakeTransparent(ReturnOuterPanel);
		mReturnPanel.add(ReturnOuterPanel, GBConst);

		LayoutReturnInnerPanels();
	}
	/**
	 * Null layouts: every child is placed by setLocation and setSize inside the 144 by 150 inner
	 * panel.
	 */
	private void LayoutSendInnerPanels()
	{
		//put the components in the panel
		mSendLeftInnerPanel.setLayout(null);

		// Title row 136 pixels wide at (5,3), title left and warning right, pushed apart by
		// horizontal glue.
		JPanel LabelPanelLeft = new JPanel();
		LabelPanelLeft.setSize(136, 15);
		LabelPanelLeft.setLayout(new BoxLayout(LabelPanelLeft, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelLeft);
		mSendLeftTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelLeft.add(mSendLeftTitleLabel);
		LabelPanelLeft.add(Box.createHorizontalGlue());
		LabelPanelLeft.add(mSendLeftCardNotFittedLabel);
		LabelPanelLeft.setLocation(5, 3);
		mSendLeftInnerPanel.add(LabelPanelLeft);

		// Slot at y 20 and socket at y 67 form the card view; the FX unit and remote channel
		// panels both sit at y 36 over the same area, and SetSendComponentsState hides the ones
		// not in use.
		mSendLeftSlotCharacterPanel.setLocation(16, 20);
		mSendLeftSlotCharacterPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftSlotCharacterPanel);

		mSendLeftPortNumberPanel.setLocation(16, 67);
		mSendLeftPortNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftPortNumberPanel);

		mSendFXUnitNumberPanel.setLocation(16, 36);
		mSendFXUnitNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendFXUnitNumberPanel);

		mSendLeftRemoteChannelNumberPanel.setLocation(16, 36);
		mSendLeftRemoteChannelNumberPanel.setSize(105, 48);
		mSendLeftInnerPanel.add(mSendLeftRemoteChannelNumberPanel);

		// Usage rows at y 120 and y 135, 15 pixels high, each centring its label between glue.
		JPanel CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendLeftCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendLeftInnerPanel.add(CurrentUsageInnerPanel);

		// The local variable is reused for the second usage row of the left column.
		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendLeftSecondCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 135);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendLeftInnerPanel.add(CurrentUsageInnerPanel);

		//put the components in the panel
		mSendRightInnerPanel.setLayout(null);

		JPanel LabelPanelRight = new JPanel();
		LabelPanelRight.setSize(136, 15);
		LabelPanelRight.setLayout(new BoxLayout(LabelPanelRight, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelRight);
		mSendRightTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelRight.add(mSendRightTitleLabel);
		LabelPanelRight.add(Box.createHorizontalGlue());
		LabelPanelRight.add(mSendRightCardNotFittedLabel);
		LabelPanelRight.setLocation(5, 3);
		mSendRightInnerPanel.add(LabelPanelRight);

		mSendRightSlotCharacterPanel.setLocation(16, 20);
		mSendRightSlotCharacterPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightSlotCharacterPanel);

		mSendRightPortNumberPanel.setLocation(16, 67);
		mSendRightPortNumberPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightPortNumberPanel);

		mSendRightRemoteChannelNumberPanel.setLocation(16, 36);
		mSendRightRemoteChannelNumberPanel.setSize(105, 48);
		mSendRightInnerPanel.add(mSendRightRemoteChannelNumberPanel);

		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mSendRightCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mSendRightInnerPanel.add(CurrentUsageInnerPanel);
	}
	/**
	 * Same absolute layout as the send columns, with the return FX unit panel in the left column.
	 */
	private void LayoutReturnInnerPanels()
	{
		mReturnLeftInnerPanel.setLayout(null);

		JPanel LabelPanelLeft = new JPanel();
		LabelPanelLeft.setSize(136, 15);
		LabelPanelLeft.setLayout(new BoxLayout(LabelPanelLeft, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(LabelPanelLeft);
		mReturnLeftTitleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		LabelPanelLeft.add(mReturnLeftTitleLabel);
		LabelPanelLeft.add(Box.createHorizontalGlue());
		LabelPanelLeft.add(mReturnLeftCardNotFittedLabel);
		LabelPanelLeft.setLocation(5, 3);
		mReturnLeftInnerPanel.add(LabelPanelLeft);

		mReturnLeftSlotCharacterPanel.setLocation(16, 20);
		mReturnLeftSlotCharacterPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftSlotCharacterPanel);

		mReturnLeftPortNumberPanel.setLocation(16, 67);
		mReturnLeftPortNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftPortNumberPanel);

		mReturnFXUnitNumberPanel.setLocation(16, 36);
		mReturnFXUnitNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnFXUnitNumberPanel);

		mReturnLeftRemoteChannelNumberPanel.setLocation(16, 36);
		mReturnLeftRemoteChannelNumberPanel.setSize(105, 48);
		mReturnLeftInnerPanel.add(mReturnLeftRemoteChannelNumberPanel);

		JPanel CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mReturnLeftCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 120);
		CurrentUsageInnerPanel.setSize(136, 15);
		mReturnLeftInnerPanel.add(CurrentUsageInnerPanel);

		CurrentUsageInnerPanel = new JPanel();
		CurrentUsageInnerPanel.setLayout(new BoxLayout(CurrentUsageInnerPanel, BoxLayout.LINE_AXIS));

		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());
		CurrentUsageInnerPanel.add(mReturnLeftStereoCurrentUseString);
		CurrentUsageInnerPanel.add(Box.createHorizontalGlue());

		cUtilityMethods.MakeTransparent(CurrentUsageInnerPanel);
		CurrentUsageInnerPanel.setLocation(2, 135);
		CurrentUsageInnerPanel.setSize(136, 15);
		mReturnLeftInnerPanel.add(CurrentUsageInnerPanel);

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0d;
		GBConst.weighty = 1.0d;

		// Both additional panels share one cell; UpdateOnCardType shows at most one because the
		// card type cannot be both 3 and 38.
		mReturnAdditionalComponentPanel.add(mReturnDigitalSourcePanel, GBConst);
		mReturnAdditionalComponentPanel.add(mReturnDualMicABPanel, GBConst);
	}

	/**
	 * Links four parameters of this channel's back-end insert object to local network objects:
	 * 0x8000 to the insert net object, 0x8001 to the insert-in switch, 0x8003 to the low level
	 * switch and 0x8002 to the high level switch, each into destination parameter 0x8000.
	 * RemoveLinks is passed through as mRemoveLink.
	 */
	private void CreateChannelAssignments(int RemoveLinks)
	{
		String BackEndObjectName;
		// A prefix equal to "Mix NN" for this channel selects the mix object: channel 3 has prefix
		// "Mix 03" and names host plus "Insert, Mix Channel 04 - Intermediate", the channel shown
		// 1-based.
		if(mTypePrefix.equals(String.format("Mix %02d", mChannelNumber)))
		{
			BackEndObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Mix Channel %02d - Intermediate", mChannelNumber + 1);
		}
		else
		{
			// Input channels use the stage box that owns the channel; when there is none, no links
			// are made.
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
			if(StageBox == null)
				return;

			// Channel number modulo 64 plus one: input channel 70 gives 70 % 64 + 1 = 7, shown as
			// "Input Channel 07".
			BackEndObjectName = StageBox.GetHostName() + String.format("Insert, Input Channel %02d - Intermediate", (mChannelNumber % 64) + 1);
		}

		// The same command object is refilled for each of the four links and submitted after each
		// refill.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8000;
		ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8001;
		ParameterLinkingCommand.mDestinationPath = mInsertInLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8003;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelLowEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath = BackEndObjectName;
		ParameterLinkingCommand.mSourceParameter = 0x8002;
		ParameterLinkingCommand.mDestinationPath = mOperatingLevelHighEnableLEDSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	/**
	 * Removes every child of this panel and re-adds only the root panel, so repeated calls after
	 * source changes do not stack copies.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		removeAll();

		// Visibility is set from the assigned state before the root panel is added back.
		ShowHideOnAssigned(AreWeAssigned());

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(3, 3, 3 ,3);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		add(mRootJPanel, GBConst);
	}
	@Override
	public void ChannelAssigned(boolean Assigned)
	{
		// Stored at once so AreWeAssigned sees the new value immediately; the Swing updates are
		// deferred to the event thread.
		mAssigned = Assigned;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mUnassignButton.setEnabled(mAssigned);
				ShowHideOnAssigned(mAssigned);
				revalidate();
				repaint();
			}
		});
	}

    
    /**
     * Result of one side's dirty test: mDifferent when the fields disagree with the live routing,
     * mExists when the chosen hardware is usable, mSourceIsUnassign for the unassign entry,
     * mLeftEqualsRight for a stereo pair aimed at one channel, plus suggested Apply and Cancel
     * enables. A default record has every flag false.
     */
    private class cApplyCancelEnableTestRecord
    {
        public boolean mApplyEnable = false;
        public boolean mCancelEnable = false;
        public boolean mDifferent = false;
        public boolean mSourceIsUnassign = false;
        public boolean mLeftEqualsRight = false;
        public boolean mExists = false;

        @Override
        public String toString()
        {
            // Debug text listing all six flags.
            return ("Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:" + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight + " Exists:" + mExists);
        }

		public cApplyCancelEnableTestRecord()
		{
			mApplyEnable = false;
			mCancelEnable = false;
			mDifferent = false;
			mSourceIsUnassign = false;
			mLeftEqualsRight = false;
			mExists = false;
		}
    }
    
    
    /**
     * Central recompute after an edit: resets the per-test send flags, refreshes the fitted flags,
     * runs the send and return tests, combines them into the Apply state, ORs the Cancel states,
     * and refreshes descriptions and warnings. Does nothing while ResetScreen has raised
     * mSkipTestForDirtyStatus.
     */
    private void TestForDirtyStatus()
    {
        if (mSkipTestForDirtyStatus)
        {
            return;
        }

        // The send tests only ever set these to true and false respectively, so they must be reset
        // first or a previous selection's result would leak into the warnings and into
        // SetSendInsert.
        mSendLeftIsInserted = false;
        mSendRightIsInserted = false;
        mSendLeftUseIsInBusConfig = true;
        mSendRightUseIsInBusConfig = true;
        // Fitted flags come before the tests because the warning labels and description strings
        // read them.
        UpdateSendCardFitted();
        UpdateReturnCardFitted();
        cApplyCancelEnableTestRecord SendEnables = TestForSendDirtyStatus();
        // The chain below checks in order: a stereo send aimed at one channel twice; exactly one
        // side on unassign (| binds tighter than &&, so this is an exclusive or); only the return
        // changed while the send exists; only the send changed while the return exists; both
        // changed, needing both Apply enables; anything else leaves Apply off. Example: send
        // unchanged with mExists false and a changed return falls through to the final branch.
        cApplyCancelEnableTestRecord ReturnEnables = TestForReturnDirtyStatus();

        // Send and return may both differ; this code decides which result takes precedence based on whether mExists is set or not.
        
        if (SendEnables.mLeftEqualsRight)
        {
            // Cannot have Left == Right if we have a dirty insert send
            mApplyButton.setEnabled(false);
        }
        else if (SendEnables.mSourceIsUnassign | ReturnEnables.mSourceIsUnassign
                && SendEnables.mSourceIsUnassign != ReturnEnables.mSourceIsUnassign)
        {
            // If one was unassigned AND the other wasn't then you can't save
            mApplyButton.setEnabled(false);
        }
        else if ((SendEnables.mDifferent == false) && (SendEnables.mExists) && ReturnEnables.mDifferent)
        {
            // Send unchanged and usable, return edited: Apply follows the return test alone.
            mApplyButton.setEnabled(ReturnEnables.mApplyEnable);
        }
        else if ((ReturnEnables.mDifferent == false) && (ReturnEnables.mExists) && SendEnables.mDifferent)
        {
            // Return unchanged and usable, send edited: Apply follows the send test alone.
            mApplyButton.setEnabled(SendEnables.mApplyEnable);
        }
        else if (SendEnables.mDifferent & ReturnEnables.mDifferent)
        {
            // Both sides edited: Apply only if each side allows it.
            mApplyButton.setEnabled(SendEnables.mApplyEnable & ReturnEnables.mApplyEnable);
        }
        else
        {
            mApplyButton.setEnabled(false);
        }

        // Cancel needs only one side to differ from the live routing.
        mCancelButton.setEnabled(SendEnables.mCancelEnable | ReturnEnables.mCancelEnable);
        
        // Descriptions and warnings come last because they read the fitted, inserted and
        // bus-config flags the tests have just set.
        UpdateSendDescriptionStrings();
        UpdateWarningLabels();
        UpdateReturnDescriptionStrings();
    }


    /**
     * Compares the send fields with the current send targets for stage box or surface outputs; a
     * type mismatch or a different socket number marks that side different.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyStageboxSurface()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrcLeft = false;
        boolean DifferentSrcRight = false;
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
        cAudioTarget.eTargetType CompareType;

        // Any entry other than surface inputs is compared as a stage box target;
        // TestForSendDirtyStatus reaches this method only for those two types.
        if (ComboSrc == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE;
        }
        else
        {
            CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX;
        }
            
        // Compare the types
        if (CurrentTarget.mType != CompareType)
        {
            DifferentSrcLeft = true;
        }

        boolean LeftSlotExists = mSendLeftSlotCharacterTextField.GetInRange();
        boolean RightSlotExists = mSendRightSlotCharacterTextField.GetInRange();
        // mExists is decided by the left side alone: left slot in range with a socket chosen; the
        // right-side &= true leaves it unchanged.
        TestRecord.mExists = false;
        cSocket SocketL = mSendLeftPortNumberTextField.GetItem();

        if (LeftSlotExists && (SocketL != null))
        {
            TestRecord.mExists = true;

            // Socket number compared with the target number, both as the card manager numbers
            // them.
            if (SocketL.GetSocketNumber() != CurrentTarget.mNumber)
            {
                DifferentSrcLeft = true;
            }
        }

        if (mStereo)
        {
            cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);  // Next Socket/Channel

            // A type mismatch on the right target also marks that side different.
            if (CurrentTargetRight.mType != CompareType)
            {
                DifferentSrcRight = true;
            }

            cSocket SocketR = mSendRightPortNumberTextField.GetItem();

            if ((RightSlotExists) && (SocketR != null))
            {
                if (SocketR.GetSocketNumber() != CurrentTargetRight.mNumber)
                {
                    DifferentSrcRight = true;
                }

                // Compare the socket numbers
                if ((SocketL != null) && (SocketL.GetSocketNumber() == SocketR.GetSocketNumber()))
                {
                    TestRecord.mLeftEqualsRight = true;
                }

                TestRecord.mExists &= true;
            }
        }

        TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;

        // For Apply, mono needs the left slot in range and the left socket field enabled; stereo
        // also needs the right slot in range, the right socket field enabled and distinct sockets.
        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;

            if (LeftSlotExists && mSendLeftPortNumberTextField.isEnabled())
            {
                if (!mStereo)
                {
                    TestRecord.mApplyEnable = true;
                }
                else if (RightSlotExists && mSendRightPortNumberTextField.isEnabled())
                {
                    TestRecord.mApplyEnable = !TestRecord.mLeftEqualsRight;
                }
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        // Check source against the ones in the bus config *after* we've done the other tests
        cAudioSource LeftPanelSource = GetSendPanelSourceLeft();

        // Only a changing side whose chosen output currently carries an insert send is checked: if
        // that source is still available in the bus config Apply is blocked and the overwrite
        // warning will show; otherwise clearing the bus-config flag keeps the warning off.
        if (DifferentSrcLeft && LeftPanelSource.mType.IsInsertSend())
        {
            mSendLeftIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendLeftUseIsInBusConfig = false;
            }
        }

        cAudioSource RightPanelSource = GetSendPanelSourceRight();

        // Same insert-send and bus-config check for the right side.
        if (DifferentSrcRight && RightPanelSource.mType.IsInsertSend())
        {
            mSendRightIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(RightPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendRightUseIsInBusConfig = false;
            }
        }

        return TestRecord;
    }


    /**
     * Remote A, Remote B and expander send test: works out the 0-based channel the fields show and
     * compares source type and number with the current target for each side.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyRemote()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
        cSourceSelectSources Source = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem());

        int TargetShownLeft = 0;

        // NB: Always count source channels from zero
        if (CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
        {
            // Remote A fields are 1-based: field value 5 is compared with target number 4.
            TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
        }
        else if (Source.IsExpander())
        {
            if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                // Expander sends use the expander's start channel plus the chosen socket's port
                // number, e.g. start 16 and port 2 give 18.
                TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0)+mSendLeftPortNumberTextField.GetItem().GetPortNumber();
            }
            else
            {
                TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1)+mSendLeftPortNumberTextField.GetItem().GetPortNumber();
            }
        }
        else
        {
            TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
        }
            
        cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
        // Different if the combo's source type differs from the target's source type or the
        // channel numbers differ.
        boolean DifferentSrcLeft = (SelectedSendSourceType != CurrentTarget.mType.GetSourceType()) || (TargetShownLeft != CurrentTarget.mNumber);
        boolean DifferentSrcRight = false;

        if (mStereo)
        {
            cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);  // Next Socket/Channel
            int TargetShownRight = 0;

            // NB: Always count source channels from zero
            if (CurrentTargetRight.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
            {
                TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            }
            else if (Source.IsExpander())
            {
                if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                {
                    TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0)+mSendRightPortNumberTextField.GetItem().GetPortNumber();
                }
                else
                {
                    TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1)+mSendRightPortNumberTextField.GetItem().GetPortNumber();
                }
            }
            else
            {
                TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            }

            DifferentSrcRight = (SelectedSendSourceType != CurrentTargetRight.mType.GetSourceType()) || (TargetShownRight != CurrentTargetRight.mNumber);

            // Equal left and right channels set mLeftEqualsRight, which makes TestForDirtyStatus
            // keep Apply off.
            if (TargetShownLeft == TargetShownRight)
            {
                TestRecord.mLeftEqualsRight = true;
            }
        }

        TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;

        // Check whether the fitted RAB board can output the currently selected source device
        cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        TestRecord.mExists = ((StageBox != null) && (StageBox.IsRABBoardFittedAndOutputConfigurable(SelectedSendSourceType)));

        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;
            // With a change pending, Apply is allowed only when the stage box for this channel has
            // a RAB board fitted that can output the selected type.
            TestRecord.mApplyEnable = TestRecord.mExists;
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        // Check source against the ones in the bus config *after* we've done the other tests
        cAudioSource LeftPanelSource = GetSendPanelSourceLeft();

        // Same insert-send and bus-config check as the stage box test, applied after the Apply
        // decision so it can only turn Apply off.
        if (DifferentSrcLeft && LeftPanelSource.mType.IsInsertSend())
        {
            mSendLeftIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendLeftUseIsInBusConfig = false;
            }
        }

        cAudioSource RightPanelSource = GetSendPanelSourceRight();

        if (DifferentSrcRight && RightPanelSource.mType.IsInsertSend())
        {
            mSendRightIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(RightPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendRightUseIsInBusConfig = false;
            }
        }

        return TestRecord;
    }


    /**
     * FX send test: unit N reads FX source indices (N-1)*4 and the next one, e.g. unit 3 reads
     * indices 8 and 9 as the unit's two sources.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyFX()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();

        int Target = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
        cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(Target);
        cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(Target + 1);
        cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();
        boolean SameSource;

        // Stereo is unchanged only when our left and right sends occupy the unit's two inputs in
        // order; mono is unchanged when our left send is on either input.
        if (mStereo)
        {
            SameSource = (OurInsertSendSourceLeft.equals(FXSourceLeft) && GetInsertSendSourceRight().equals(FXSourceRight));
        }
        else
        {
            SameSource = (OurInsertSendSourceLeft.equals(FXSourceLeft) || (OurInsertSendSourceLeft.equals(FXSourceRight)));
        }

        TestRecord.mDifferent = !SameSource;

        TestRecord.mExists = true;

        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;

            if (!TestRecord.mExists)
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                // Check source against the ones in the bus config
                cAudioSource Source = GetSendPanelSourceLeft();

                // With a change pending, Apply depends on the unit's first current source: if it
                // is an insert send, Apply stays off in both branches because the record starts
                // false, and only the bus-config flags change; otherwise Apply is on only when the
                // send and return FX unit numbers match.
                if (Source.mType.IsInsertSend())
                {
                    mSendLeftIsInserted = true;

                    if (GetChannelMapperDiscovery().IsSourceAvailable(Source))
                    {
                        TestRecord.mApplyEnable = false;
                    }
                    else
                    {
                        mSendLeftUseIsInBusConfig = false;
                    }
                }
                else if (mReturnFXUnitNumberTextField.getValue() != mSendFXUnitNumberTextField.getValue())
                {
                    TestRecord.mApplyEnable = false;
                }
                else
                {
                    TestRecord.mApplyEnable = true;
                }
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        return TestRecord;
    }


    /**
     * Unassign entry on the send: different whenever the current target is anything other than
     * INVALID_TARGET, and then both Apply and Cancel are offered.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyUnassigned()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrc = false;
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);

        if (CurrentTarget.mType != cAudioTarget.eTargetType.INVALID_TARGET)
        {
            DifferentSrc = true;
        }

        TestRecord.mDifferent = DifferentSrc;
        // Lets TestForDirtyStatus block Apply when only one side is set to unassign.
        TestRecord.mSourceIsUnassign = true;
        TestRecord.mExists = true;  // Assume if an unassigned source is asked for then it's available

        if (DifferentSrc)
        {
            TestRecord.mCancelEnable = true;
            TestRecord.mApplyEnable = true;
        }

        return TestRecord;
    }


    /**
     * Return counterpart of the stage box and surface test: compares the combo type with the
     * current return source type and, when the slot is in range with a socket chosen, the socket
     * number with the source number.
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyStageboxSurface()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioSource CurrentSrc = GetReturnAudioSource();
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        boolean DifferentSrc = false;
        boolean SlotExists = mReturnLeftSlotCharacterTextField.GetInRange();

        if (ComboSrc != CurrentSrc.mType)
        {
            DifferentSrc = true;
        }

        TestRecord.mExists = false;
        
        if (SlotExists)
        {
            cSocket Socket = mReturnLeftPortNumberTextField.GetItem();

            if (Socket != null)
            {
                TestRecord.mExists = true;

                if (Socket.GetSocketNumber() != CurrentSrc.mNumber)
                {
                    DifferentSrc = true;
                }
            }
        }

        TestRecord.mDifferent = DifferentSrc;

        if (DifferentSrc)
        {
            TestRecord.mCancelEnable = true;

            // Apply needs the slot in range and the socket field enabled; Cancel only needs a
            // difference.
            if (SlotExists && mReturnLeftPortNumberTextField.isEnabled())
            {
                TestRecord.mApplyEnable = true;
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        return TestRecord;
    }


    /**
     * Return test for Remote A, Remote B and expander entries; plain remote entries compare a
     * 0-based channel, expander entries map the fields into one Remote B numbering.
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyRemote()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioSource CurrentSrc = GetReturnAudioSource();
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        boolean DifferentSrc = false;

        if (ComboSrc != CurrentSrc.mType)
        {
            DifferentSrc = true;
        }
        
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander() == false)
        {
            // NB: Always count source channels from zero
            int SourceShownLeft = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;

            // The field is 1-based, so a field value of 1 matches source number 0.
            if (SourceShownLeft != CurrentSrc.mNumber)
            {
                DifferentSrc = true;
            }

            TestRecord.mDifferent = DifferentSrc;
            
            // Check whether the fitted RAB board can take the currently selected source device as input
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            TestRecord.mExists = ((StageBox != null) && (StageBox.IsRABBoardFittedAndInputConfigurable(ComboSrc)));

            if (DifferentSrc)
            {
                TestRecord.mCancelEnable = true;
                TestRecord.mApplyEnable = TestRecord.mExists;
            }
            else
            {
                TestRecord.mApplyEnable = false;
                TestRecord.mCancelEnable = false;
            }
        }
        else
        {
            // Expander returns use fixed offsets in Remote B numbering: expander 1 local sockets
            // from 0, its remote channels from 16, expander 2 local sockets from 32 and remote
            // channels from 48; e.g. expander 2 remote channel field 3 gives 2 + 48 = 50.
            TestRecord.mExists = true;
            cExpanderRackSourceSelectSources ExpanderSource = ((cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem());
            int Left = 0;
            
            if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
                }
                else
                {
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1)+16;
                }
            }
            else
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber()+32;
                }
                else
                {
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1)+48;
                }
            }

            // In this branch only a number difference fills the record; the type comparison made
            // above is not copied into it.
            if (Left != CurrentSrc.mNumber)
            {
                TestRecord.mApplyEnable = true;
                TestRecord.mCancelEnable = true;
                TestRecord.mDifferent = true;
                TestRecord.mExists = true;
            }
        }

        return TestRecord;
    }


	/**
	 * FX return test: unit N expects rack output (N-1)*8, e.g. unit 2 gives outputs 8 and 9. It
	 * reads the send FX unit field, which cFXUnitChangeListener keeps equal to the return one.
	 */
	private cApplyCancelEnableTestRecord TestReturnDirtyFX()
	{
		final cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		final int Target = (this.mSendFXUnitNumberTextField.getValue() - 1) * 8;
		final cAudioSource FXSourceLeft  = new cAudioSource(eSourceType.SOURCE_RACK_OUTPUTS, Target);
		final cAudioSource FXSourceRight = new cAudioSource(eSourceType.SOURCE_RACK_OUTPUTS, Target + 1);
		final cAudioSource OurSource = this.GetReturnAudioSource();


		final boolean SameSource;
		// Stereo must start on the unit's first output; mono may use either output.
		if( this.mStereo )
		{
			SameSource = OurSource.equals(FXSourceLeft);
		}
		else
		{
			SameSource = OurSource.equals(FXSourceLeft) || OurSource.equals(FXSourceRight);
		}

		TestRecord.mDifferent = !SameSource;
		TestRecord.mExists = true;

		if( TestRecord.mDifferent )
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable  = TestRecord.mExists;
		}
		else
		{
			TestRecord.mApplyEnable = false;
			TestRecord.mCancelEnable = false;
		}

		return TestRecord;
	}


	/**
	 * Unassign entry on the return: different unless the current return source is already
	 * SOURCE_MUTED_CHANNEL.
	 */
	private cApplyCancelEnableTestRecord TestReturnDirtyUnassigned()
	{
		final cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
		boolean DifferentSrc = false;
		final cAudioSource CurrentSrc = this.GetReturnAudioSource();



		if( CurrentSrc.mType != eSourceType.SOURCE_MUTED_CHANNEL )
		{
			DifferentSrc = true;
		}

		TestRecord.mDifferent = DifferentSrc;
		TestRecord.mSourceIsUnassign = true;
		TestRecord.mExists = true;

		if( DifferentSrc )
		{
			TestRecord.mCancelEnable = true;
			TestRecord.mApplyEnable = true;
		}

		return TestRecord;
	}




	/**
	 * Dispatches on the send combo's source type; expander entries of Remote B type also reach
	 * TestSendDirtyRemote, which handles them through IsExpander. Invalid or unlisted selections
	 * get a default record, which keeps Apply disabled in TestForDirtyStatus.
	 */
	private cApplyCancelEnableTestRecord TestForSendDirtyStatus()
	{

		final cSourceSelectSources ComboSelectSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		if( !cSourceSelectSources.IsSourceInvalid(ComboSelectSource) )
		{

			switch( ComboSelectSource.mSourceType )
			{
				case SOURCE_RACK_OUTPUTS:
					return this.TestSendDirtyFX();
				case SOURCE_MUTED_CHANNEL:
					return this.TestSendDirtyUnassigned();
				case SOURCE_STAGEBOX_INPUTS:
				case SOURCE_SURFACE_INPUTS:
					return this.TestSendDirtyStageboxSurface();
				case SOURCE_REMOTE_A_INPUTS:
				case SOURCE_REMOTE_B_INPUTS:
					return this.TestSendDirtyRemote();
				default:
					break;
			}
		}

		return new cApplyCancelEnableTestRecord();
	}


	/**
	 * Return counterpart of the send dispatcher; a default record again keeps Apply disabled.
	 */
	private cApplyCancelEnableTestRecord TestForReturnDirtyStatus()
	{

		final cSourceSelectSources ComboSelectSource = (cSourceSelectSources) this.mReturnDeviceComboBox.getSelectedItem();

		if( !cSourceSelectSources.IsSourceInvalid(ComboSelectSource) )
		{

			switch( ComboSelectSource.mSourceType )
			{
				case SOURCE_RACK_OUTPUTS:
					return this.TestReturnDirtyFX();
				case SOURCE_MUTED_CHANNEL:
					return this.TestReturnDirtyUnassigned();
				case SOURCE_STAGEBOX_INPUTS:
				case SOURCE_SURFACE_INPUTS:
					return this.TestReturnDirtyStageboxSurface();
				case SOURCE_REMOTE_A_INPUTS:
				case SOURCE_REMOTE_B_INPUTS:
					return this.TestReturnDirtyRemote();
				default:
					break;
			}
		}

		return new cApplyCancelEnableTestRecord();
	}

	/**
	 * Chooses which extra return panel to show from the card type of the current return source.
	 * Only physical inputs whose details are I/O card details set a type; any other source leaves
	 * 0, which hides both panels.
	 */
	private void UpdateOnCardType()
	{
		int CardTypeAsInt = 0;
		boolean IsDigital = false;

		final cAudioSource AudioSrc = this.GetReturnAudioSource();

		if( AudioSrc.mType.IsPhysicalInput() )
		{
			final cAudioSourceDetails Details = this.GetReturnAudioSourceDetails(this.mChannelNumber);
			if( Details instanceof cInputAudioSourceIOCardDetails )
			{
				CardTypeAsInt = ((cInputAudioSourceIOCardDetails) Details).GetCardTypeId();
				// card type 3 is a digital source card
				IsDigital = CardTypeAsInt == 3;
			}
		}

		this.mReturnDigitalSourcePanel.setVisible(IsDigital);
		// card type 38 is a dual mic A/B card
		this.mReturnDualMicABPanel.setVisible(CardTypeAsInt == 38);
	}


	@Override
	public void ActOnMessageReturn(final iPopupMessage message, final int returnFlag)
	{
		// Only the unassign confirmation is handled here; any return flag other than 1 from it
		// runs Unassign, and every other message goes to the base class.
		if( (message == this.mUnassignMessagePanel) )
		{
			if( returnFlag != 1 )
			{

				this.Unassign();
			}
		}
		else
		{
			super.ActOnMessageReturn(message, returnFlag);
		}
	}



	/**
	 * Only the insert-in switch and the two operating-level switch panels are hidden; their
	 * spacers keep the panel sizes unchanged.
	 */
	private void ShowHideOnAssigned(final boolean Assigned)
	{

		if( Assigned )
		{
			this.mInsertInPanel.setVisible(true);

			this.mOperatingLevelHighPanel.setVisible(true);
			this.mOperatingLevelLowPanel.setVisible(true);
		}
		else
		{
			this.mInsertInPanel.setVisible(false);

			this.mOperatingLevelHighPanel.setVisible(false);
			this.mOperatingLevelLowPanel.setVisible(false);
		}

		// The title choice depends on the assigned state as well as the bypass text.
		ResetInsertTitle(Assigned);

		this.revalidate();
		this.repaint();
	}

	private void ResetInsertTitle(final boolean Assigned)
	{
		// Title and bypass label share one grid cell, so exactly one of them is visible: the
		// bypass label only while assigned and showing the bypass text.
		final boolean ActiveBypassed = (Assigned == true) && ("Insert Bypassed".equals(this.mInsertBypassedLabel.getText()));

		this.mInsertTitleLabel.setVisible(!ActiveBypassed);

		this.mInsertBypassedLabel.setVisible(ActiveBypassed);
	}


	/**
	 * Looks up what currently feeds the output the left send fields point at: stage box and
	 * surface outputs by socket number, Remote A and B by field value minus one, expander entries
	 * by start channel plus port number, FX by (unit-1)*4. Missing or invalid sockets and other
	 * types give MUTED_AUDIO_SOURCE.
	 */
	private cAudioSource GetSendPanelSourceLeft()
	{
		final cSourceSelectSources ComboSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		final eSourceType ComboSrcType = ((cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem()).mSourceType;

		if( ComboSrcType == eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_SURFACE_INPUTS )
		{
			final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			final int ESNum = this.mSendLeftRemoteChannelNumberTextField.getValue() - 1;
			return this.GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			if( ComboSource.IsExpander() )
			{
				final cSocket Socket = this.mSendLeftPortNumberTextField.GetItem();
				if( (Socket != null) && (Socket.IsValid()) )
				{
					final int SocketNumber = Socket.GetPortNumber();
					final int RemoteChannelBase;

					if( ((cExpanderRackSourceSelectSources) ComboSource).GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1 )
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					}
					else
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					}

					// e.g. an expander starting at channel 16 with port 3 chosen looks up Remote B
					// output 19.
					return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
				}

				return cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				final int ESNum = this.mSendLeftRemoteChannelNumberTextField.getValue() - 1;
				return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
			}
		}
		else if( ComboSrcType == eSourceType.SOURCE_RACK_OUTPUTS )
		{
			// Only the unit's first source is returned, e.g. unit 2 reads index 4.
			final int FXNum = (this.mSendFXUnitNumberTextField.getValue() - 1) * 4;
			return this.GetChannelMapperDiscovery().GetFXSource(FXNum);
		}

		return cAudioSource.MUTED_AUDIO_SOURCE;
	}

	/**
	 * Same lookup as the left version using the right-side fields; the FX case also reads the
	 * unit's first source index.
	 */
	private cAudioSource GetSendPanelSourceRight()
	{
		final cSourceSelectSources ComboSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		final eSourceType ComboSrcType = ((cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem()).mSourceType;

		if( ComboSrcType == eSourceType.SOURCE_STAGEBOX_INPUTS )
		{
			final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_SURFACE_INPUTS )
		{
			final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
			if( (Socket != null) && (Socket.IsValid()) )
			{
				return this.GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
			}

			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_A_INPUTS )
		{
			final int ESNum = this.mSendRightRemoteChannelNumberTextField.getValue() - 1;
			return this.GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
		}
		else if( ComboSrcType == eSourceType.SOURCE_REMOTE_B_INPUTS )
		{
			if( ComboSource.IsExpander() )
			{
				final cSocket Socket = this.mSendRightPortNumberTextField.GetItem();
				if( (Socket != null) && (Socket.IsValid()) )
				{
					final int SocketNumber = Socket.GetPortNumber();
					final int RemoteChannelBase;

					if( ((cExpanderRackSourceSelectSources) ComboSource).GetExpanderRackType() == eExpanderMixRackType.EXPANDER_1 )
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					}
					else
					{
						RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					}

					return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
				}

				return cAudioSource.MUTED_AUDIO_SOURCE;
			}
			else
			{
				final int ESNum = this.mSendRightRemoteChannelNumberTextField.getValue() - 1;
				return this.GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
			}
		}
		else if( ComboSrcType == eSourceType.SOURCE_RACK_OUTPUTS )
		{
			final int FXNum = (this.mSendFXUnitNumberTextField.getValue() - 1) * 4;
			return this.GetChannelMapperDiscovery().GetFXSource(FXNum);
		}

		return cAudioSource.MUTED_AUDIO_SOURCE;
	}


	/**
	 * Shows the panels that match the send combo: a warning for invalid entries, nothing for
	 * unassign, the FX unit field for rack outputs, and slot and socket or remote channel fields
	 * for the rest, with the right column only in stereo. Returns early while ResetScreen is
	 * writing fields; ResetScreen calls it again afterwards.
	 */
	private void SetSendComponentsState()
	{
		if( this.mSkipTestForDirtyStatus )
		{
			return;
		}

		final cSourceSelectSources SendComboSelectSource = (cSourceSelectSources) this.mSendDeviceComboBox.getSelectedItem();

		this.mSendOptionNotFittedLabel.setVisible(false);

		if( cSourceSelectSources.IsSourceInvalid(SendComboSelectSource) )
		{
			this.mSendLeftInnerPanel.setVisible(false);
			this.mSendRightInnerPanel.setVisible(false);

			this.mSendOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(SendComboSelectSource));
			this.mSendOptionNotFittedLabel.setVisible(true);
		}
		else
		{
			if( SendComboSelectSource.mSourceType == eSourceType.SOURCE_MUTED_CHANNEL )
			{
				this.mSendLeftInnerPanel.setVisible(false);
				this.mSendRightInnerPanel.setVisible(false);
			}
			else if( SendComboSelectSource.mSourceType == eSourceType.SOURCE_RACK_OUTPUTS )
			{
				this.mSendLeftInnerPanel.setVisible(true);

				this.mSendLeftSlotCharacterPanel.setVisible(false);
				this.mSendLeftPortNumberPanel.setVisible(false);

				this.mSendRightInnerPanel.setVisible(false);
				this.mSendRightRemoteChannelNumberPanel.setVisible(false);
				this.mSendLeftRemoteChannelNumberPanel.setVisible(false);

				this.mSendFXUnitNumberPanel.setVisible(true);

				// In FX mode the usage lines follow the left fitted flag, which
				// UpdateSendCardFitted sets true for rack outputs.
				this.mSendLeftCurrentUseString.setVisible(this.mSendFittedLeft);
				this.mSendLeftSecondCurrentUseString.setVisible(this.mSendFittedLeft);
			}
			else
			{
				this.mSendLeftCurrentUseString.setVisible(true);
				this.mSendLeftSecondCurrentUseString.setVisible(true);

				this.mSendLeftInnerPanel.setVisible(true);
				this.mSendFXUnitNumberPanel.setVisible(false);

				if( this.mStereo )
				{
					this.mSendRightInnerPanel.setVisible(true);
					// A mono panel shows a blank title, so its single column carries no "Left"
					// caption.
					this.mSendLeftTitleLabel.SetText("Left");
				}
				else
				{
					this.mSendRightInnerPanel.setVisible(false);
					this.mSendLeftTitleLabel.SetText(" ");
				}

				if( SendComboSelectSource.mSourceType.IsRemote() )
				{
					if( SendComboSelectSource.IsExpander() )
					{
						final cExpanderRackSourceSelectSources Source = (cExpanderRackSourceSelectSources) SendComboSelectSource;

						// Local expander inputs use the slot and socket fields; other expander
						// entries change no sub-panel visibility here.
						if( Source.IsLocalInputs() )
						{
							this.mSendLeftRemoteChannelNumberPanel.setVisible(false);
							this.mSendLeftSlotCharacterPanel.setVisible(true);
							this.mSendLeftPortNumberPanel.setVisible(true);

							this.mSendRightRemoteChannelNumberPanel.setVisible(false);
							this.mSendRightSlotCharacterPanel.setVisible(true);
							this.mSendRightPortNumberPanel.setVisible(true);
						}
					}
					else
					{
						this.mSendLeftSlotCharacterPanel.setVisible(false);
						this.mSendLeftPortNumberPanel.setVisible(false);
						this.mSendLeftRemoteChannelNumberPanel.setVisible(true);

						this.mSendRightSlotCharacterPanel.setVisible(false);
						this.mSendRightPortNumberPanel.setVisible(false);
						this.mSendRightRemoteChannelNumberPanel.setVisible(true);
					}
				}
				else
				{
					// Stage box and surface sends use the slot and socket fields on both columns.
					this.mSendLeftRemoteChannelNumberPanel.setVisible(false);
					this.mSendLeftSlotCharacterPanel.setVisible(true);
					this.mSendLeftPortNumberPanel.setVisible(true);

					this.mSendRightRemoteChannelNumberPanel.setVisible(false);
					this.mSendRightSlotCharacterPanel.setVisible(true);
					this.mSendRightPortNumberPanel.setVisible(true);
				}
			}
		}
	}

    /**
     * Return counterpart of SetSendComponentsState, with one column and the FX unit field on the
     * return side; also returns early while ResetScreen is writing fields.
     */
    private void SetReturnComponentsState()
    {
        if (mSkipTestForDirtyStatus)
        {
            return;
        }

        final cSourceSelectSources ReturnComboSelectSource = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
        mReturnOptionNotFittedLabel.setVisible(false);

        if (cSourceSelectSources.IsSourceInvalid(ReturnComboSelectSource))
        {
            mReturnLeftInnerPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(false);
            mReturnOptionNotFittedLabel.SetText(cSourceSelectSources.GetInvalidSourceWarning(ReturnComboSelectSource));
            mReturnOptionNotFittedLabel.setVisible(true);
        }
        else if (ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            mReturnLeftInnerPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(false);
        }
        else if (ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            mReturnLeftInnerPanel.setVisible(true);
            mReturnLeftSlotCharacterPanel.setVisible(false);
            mReturnLeftPortNumberPanel.setVisible(false);
            mReturnLeftRemoteChannelNumberPanel.setVisible(false);
            mReturnFXUnitNumberPanel.setVisible(true);

            // The FX usage line follows the return fitted flag, which is true for rack outputs.
            if (mReturnCardFitted)
            {
                mReturnLeftCurrentUseString.setVisible(true);
            }
            else
            {
                mReturnLeftCurrentUseString.setVisible(false);
            }
        }
        else
        {
            mReturnLeftCurrentUseString.setVisible(true);
            mReturnLeftInnerPanel.setVisible(true);
            mReturnFXUnitNumberPanel.setVisible(false);

            if (ReturnComboSelectSource.mSourceType.IsRemote())
            {
                if (!(ReturnComboSelectSource.IsExpander()))
                {
                    mReturnLeftSlotCharacterPanel.setVisible(false);
                    mReturnLeftPortNumberPanel.setVisible(false);
                    mReturnLeftRemoteChannelNumberPanel.setVisible(true);
                }
                else
                {
                    final cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) ReturnComboSelectSource;

                    if (ExpanderSource.IsLocalInputs())
                    {
                        mReturnLeftRemoteChannelNumberPanel.setVisible(false);
                        mReturnLeftSlotCharacterPanel.setVisible(true);
                        mReturnLeftPortNumberPanel.setVisible(true);
                    }
                    else
                    {
                        mReturnLeftSlotCharacterPanel.setVisible(false);
                        mReturnLeftPortNumberPanel.setVisible(false);
                        mReturnLeftRemoteChannelNumberPanel.setVisible(true);
                        // Stereo linking is applied to the channel field only for expander remote
                        // sources.
                        mReturnLeftRemoteChannelNumberTextField.SetStereo(this.mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE);
                    }
                }
            }
            else
            {
                mReturnLeftRemoteChannelNumberPanel.setVisible(false);
                mReturnLeftSlotCharacterPanel.setVisible(true);
                mReturnLeftPortNumberPanel.setVisible(true);
            }
        }
    }

    /**
     * Sets the return channel field's range from the remote audio card's sourceable channels,
     * shifting 0-based numbers to 1-based; when start equals end the field is disabled instead. A
     * missing card manager also disables it.
     */
    private void SetReturnRemoteTextfieldRanges()
    {
        final cCardManager CardManager = GetCardManager();

        if (CardManager == null)
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(false);
            return;
        }

        int StartChannel;
        int EndChannel;

        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            // Remote A takes its range from the OCA card type.
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else //OCB
        {
            final cSourceSelectSources Source = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();

            if (Source.IsExpander())
            {
                // Expander sources use a fixed 16 channel range
                StartChannel = 0;
                EndChannel = 15;
            }
            else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2())
            {
                // With both expanders present, start and end are both 0, which disables the field
                // below.
                StartChannel = 0;
                EndChannel = 0;
            }
            else if (mLiveManager.HasExpander1())
            {
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // With only expander 1, the start is raised to at least 32 if its RAB board
                    // takes Remote B inputs and to at least 16 otherwise; e.g. a first sourceable
                    // channel of 10 becomes 16.
                    StartChannel = ((CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 31 ? 32 : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = ((CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 16 ? 16 : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else if (mLiveManager.HasExpander2())
            {
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
                {
                    // With only expander 2 and its RAB board fitted, the end is capped at 31; e.g.
                    // a last sourceable channel of 63 becomes 31.
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB)) > 31 ? 31 : CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
                else
                {
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                }
            }
            else
            {
                StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
                EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
            }
        }

        if (StartChannel != EndChannel)
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(true);
            // e.g. start 0 and end 15 give a field from 1 to 16 with value 1.
            mReturnLeftRemoteChannelNumberTextField.SetMaxMinValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled(false);
        }
    }
    /**
     * Send counterpart using the assignable channel range; both channel fields get the same range
     * and both reset to the first channel, or both are disabled.
     */
    private void SetSendRemoteTextfieldRanges()
    {
        final cCardManager CardManager = GetCardManager();

        if (CardManager == null)
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(false);
            mSendRightRemoteChannelNumberTextField.SetEnabled(false);
            return;
        }

        int StartChannel;
        int EndChannel;

        if (((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstAssignableChannel(cOptionCardIdentity.eOCType.OCA);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else //OCB
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstAssignableChannel(cOptionCardIdentity.eOCType.OCB);
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel(cOptionCardIdentity.eOCType.OCB);
        }

        if (StartChannel != EndChannel)
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(true);
            mSendRightRemoteChannelNumberTextField.SetEnabled(true);
            mSendLeftRemoteChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
            mSendRightRemoteChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
        }
        else
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled(false);
            mSendRightRemoteChannelNumberTextField.SetEnabled(false);
        }
    }

    private void UpdateWarningLabels()
    {
        /*
		 * Send.
		 * 2 cards - fitted or not.
		 * If left not fitted then card not fitted.
		 * If right not fitted the card not fitted.
		 * If left is inserted and is in bus config then 'Can't overwrite send'
		 * if right is inserted and is in bus config then 'can't overwrite send'
		 * In addition, in stereo, if left is same as right we say "same as left".

		 * Return.
		 * 1 card.
		 * 1 fitted or not.
		 * If not fitted then card not fitted.
		 */
        if (mSendFittedLeft == false)
        {
            mSendLeftCardNotFittedLabel.SetText("Card not fitted");
        }
        else
        {
            if (mSendLeftIsInserted && this.mSendLeftUseIsInBusConfig)
            {
                mSendLeftCardNotFittedLabel.SetText("Can't Overwrite Send");
            }
            else
            {
                mSendLeftCardNotFittedLabel.SetText(" ");
            }
        }

        if (mSendFittedRight == false)
        {
            mSendRightCardNotFittedLabel.SetText("Card not fitted");
        }
        else
        {
            if (mSendRightIsInserted && this.mSendRightUseIsInBusConfig)
            {
                mSendRightCardNotFittedLabel.SetText("Can't Overwrite Send");
            }
            else
            {
                mSendRightCardNotFittedLabel.SetText(" ");
            }
        }

        // Applied after the right-side checks so "Same as Left" replaces whatever they wrote.
        if (mStereo && IsLeftSameAsRight())
        {
            mSendRightCardNotFittedLabel.SetText("Same as Left");
        }

        // The return has one column, so only the fitted flag decides its label.
        if (mReturnCardFitted)
        {
            mReturnLeftCardNotFittedLabel.SetText(" ");
        }
        else
        {
            mReturnLeftCardNotFittedLabel.SetText("Card not fitted");
        }
    }

    /**
     * Physical and expander sends compare the slot and socket values, remote sends compare channel
     * numbers; every compared field must be enabled, so a disabled field makes the result false.
     * FX and unassign entries return false.
     */
    private boolean IsLeftSameAsRight()
    {
        final cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        final cAudioSource.eSourceType SrcType = Source.mSourceType;

        if (SrcType.IsPhysicalInput() || Source.IsExpander())
        {
            return (mSendLeftSlotCharacterTextField.isEnabled() && mSendLeftPortNumberTextField.isEnabled() && mSendRightSlotCharacterTextField.isEnabled() && mSendRightPortNumberTextField.isEnabled() && mSendLeftSlotCharacterTextField.GetValue() == mSendRightSlotCharacterTextField.GetValue() && mSendLeftPortNumberTextField.GetValue() == mSendRightPortNumberTextField.GetValue());
        }
        else if (SrcType.IsRemote())
        {
            return (mSendLeftRemoteChannelNumberTextField.isEnabled() && mSendRightRemoteChannelNumberTextField.isEnabled() && (mSendLeftRemoteChannelNumberTextField.getValue() == mSendRightRemoteChannelNumberTextField.getValue()));
        }
        else
        {
            return false;
        }
    }

    /**
     * Installs the card list the send slot fields choose from: stage box output cards (an empty
     * list without a card manager), surface output cards, or the expander's output cards for local
     * expander inputs; every other type gets remote channel ranges instead.
     */
    private void UpdateSendSlotCharacterRange()
    {
        final cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        final cAudioSource.eSourceType SrcType = Source.mSourceType;

        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
        {
            final cCardManager CardManager = GetCardManager();

            if (CardManager == null)
            {
                mSendLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel(CardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(CardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mSendLeftSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
        }
        else if (Source.IsExpander() && ((cExpanderRackSourceSelectSources) Source).IsLocalInputs())
        {
            if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                mSendLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
                mSendRightSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager);
            }
        }
        else
        {
            SetSendRemoteTextfieldRanges();
        }

    }

    /**
     * Input-card counterpart for the return slot field; remote and FX types leave the model
     * unchanged, as does an expander entry whose expander is not present.
     */
    private void UpdateReturnSlotCharacterRange()
    {
        final cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
        {
            final cCardManager CardManager = GetCardManager();

            if (CardManager == null)
            {
                mReturnLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            }
            else
            {
                mReturnLeftSlotCharacterTextField.SetModel(CardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
            }
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mReturnLeftSlotCharacterTextField.SetModel(this.mSurfaceCardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS && ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander())
        {
            if (((cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (mLiveManager.HasExpander1())
                {
                    mReturnLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager);
                }
            }
            else
            {
                if (mLiveManager.HasExpander2())
                {
                    mReturnLeftSlotCharacterTextField.SetModel(mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager);
                }
            }
        }
    }

	//*************************************************************************************
	//
	//*************************************************************************************

	private void UpdateSendDescriptionStrings()
		{
		// Builds the current-use text under each send column: asks the channel mapper what feeds
		// the chosen output and, if that is not muted, the side is fitted and a description
		// builder exists, shows its description. All three labels are blanked first so no old text
		// survives a type change.
		cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
		cSourceSelectSources Source = (cSourceSelectSources)mSendDeviceComboBox.getSelectedItem();
		cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;

		mSendLeftCurrentUseString.SetText(" ");
		mSendRightCurrentUseString.SetText(" ");
		mSendLeftSecondCurrentUseString.SetText(" ");

		if(SelectedSendSourceType.IsPhysicalInput())
			{
			cSocket Socket = mSendLeftPortNumberTextField.GetItem();
			// An absent or invalid socket falls into the empty branch and leaves the blank text.
			if((Socket == null) || (Socket.IsValid() == false))
				{
				}
			else
				{
				cAudioSource LeftSourceCurrent;
				if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
					LeftSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
				else
					LeftSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());

				if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,true));
					}
				}
			if(mStereo)
				{
				Socket = mSendRightPortNumberTextField.GetItem();
				if((Socket == null) || (Socket.IsValid() == false))
					{
					}
				else
					{
					cAudioSource RightSourceCurrent;
					if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
						RightSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
					else
						RightSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());

					if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
						{
						mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,true));
						}
					}
				}
			}
		else if(SelectedSendSourceType.IsRemote())
			{
			if(!Source.IsExpander())
				{
				// Remote fields are 1-based, so the value is reduced by one before the lookup.
				int LeftNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;

				cAudioSource LeftSourceCurrent;
				if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
					LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(LeftNum);
				else
					LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(LeftNum);
				if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,true));
					}
				if(mStereo)
					{
					int RightNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
					cAudioSource RightSourceCurrent;
					if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
						RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(RightNum);
					else
						RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(RightNum);
					if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
						{
						mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,true));
						}
					}
				}
			else
				{
				cSocket Socket = mSendLeftPortNumberTextField.GetItem();
				if((Socket == null) || (Socket.IsValid() == false))
					{
					}
				else
					{
					int SocketNumber = Socket.GetPortNumber();
					int RemoteStart = 0;
					if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
						RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
					else
						RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
					// The expander channel is the socket's port number plus the expander's start
					// channel, looked up as a Remote B output.
					cAudioSource LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
					if((LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedLeft && (DescriptionBuilder != null))
						{
						// The third builder argument is false for expander entries and true for
						// the other send descriptions.
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent,false,false));
						}
					}
				if(mStereo)
					{
					Socket = mSendRightPortNumberTextField.GetItem();
					if((Socket == null) || (Socket.IsValid() == false))
						{
						}
					else
						{
						int SocketNumber = Socket.GetPortNumber();
						int RemoteStart = 0;
						if(((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
							RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
						else
							RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
						cAudioSource RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
						if((RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mSendFittedRight && (DescriptionBuilder != null))
							{
							mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent,false,false));
							}
						}
					}
				}
			}
		else if(SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			// If the unit's first source is an insert send, a unit whose two sources are equal
			// gets one description and otherwise each source gets its own line; a system FX send
			// gets one line.
			if(DescriptionBuilder != null)
				{
				int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
				cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXNum);
				if(FXLeft.mType.IsInsertSend())
					{
					cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXNum+1);
					if(FXLeft.equals(FXRight))
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,true,true));
					else
						{
						mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,false,true));
						mSendLeftSecondCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXRight,false,true));
						}
					}
				else if(FXLeft.mType.IsSystemFXSend())
					{
					mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft,true,true));
					}
				}
			}
		}

	/**
	 * Stage box, surface and FX outputs count as fitted; remote types depend on the stage box's
	 * RAB board accepting that input type, with the right side copying the left; anything else
	 * counts as not fitted.
	 */
	private   void UpdateSendCardFitted()
		{
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;
		if((SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) || (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
			mSendFittedLeft = true;
			mSendFittedRight = true;
			}
		else if(SrcType.IsRemote() == true)    //Remote I/O ports, not returns
			{
			cStageBoxDiscoveryObject StageBox;
			StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);

			mSendFittedLeft = false;
			mSendFittedRight = false;
			if(StageBox != null)
				mSendFittedLeft = StageBox.IsRABBoardFittedAndInputConfigurable(SrcType);

			mSendFittedRight = mSendFittedLeft;
			}
		else if(SrcType==cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			mSendFittedLeft = true;
			mSendFittedRight = true;
			}
		else
			{
			mSendFittedLeft = false;
			mSendFittedRight = false;
			}
		}

	/**
	 * Return counterpart with a single flag and the same rules.
	 */
	private   void UpdateReturnCardFitted()
		{
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;
		if((SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) || (SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS))
			{
			mReturnCardFitted = true;
			}
		else if(SrcType.IsRemote() == true)    //Remote I/O ports, not returns
			{
			cStageBoxDiscoveryObject StageBox;
			StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);

			mReturnCardFitted = ((StageBox!=null)?StageBox.IsRABBoardFittedAndInputConfigurable(SrcType):false);
			}
		else if(SrcType==cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			mReturnCardFitted = true;
			}
		else
			{
			mReturnCardFitted = false;
			}
		}

	/**
	 * Shows which targets currently take the chosen return input: builds the 0-based source from
	 * the fields, asks GetUsagesOfInputPort for its users and describes the first one, subject to
	 * the fitted flag and a non-null builder.
	 */
	private void UpdateReturnDescriptionStrings()
		{
		cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
		cSourceSelectSources SelectedReturnSourceSelectSource = (cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
		cAudioSource.eSourceType SelectedReturnSourceType = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;

		mReturnLeftCurrentUseString.SetText(" ");
		mReturnLeftStereoCurrentUseString.SetText(" ");

		if(SelectedReturnSourceType.IsRemote())
			{
			if(!SelectedReturnSourceSelectSource.IsExpander())
				{
				// The 1-based field value minus one is the 0-based input number.
				int Number = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
				cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType,Number);
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				mReturnLeftStereoCurrentUseString.SetText(" ");
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,true));
				}
			else
				{
				cExpanderRackSourceSelectSources  ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
				// Expander ports are looked up within the Remote B input range
				int Left = 0;
				if(ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
					{
					if(ExpanderSource.IsLocalInputs())
						{
						Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
						}
					else
						{
						Left = mReturnLeftRemoteChannelNumberTextField.GetValue() -1 + 16;
						}
					}
				else
					{
					if(ExpanderSource.IsLocalInputs())
						{
						Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32;
						}
					else
						{
						Left = mReturnLeftRemoteChannelNumberTextField.GetValue() -1 + 48;
						}
					}
				cAudioSource LeftSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS,Left);
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				mReturnLeftStereoCurrentUseString.SetText(" ");
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,false));
				}
			}
		else if(SelectedReturnSourceType.IsPhysicalInput())
			{
			cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
			if(Socket != null)
				{
				int NumberLeft = Socket.GetSocketNumber();
				cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType,NumberLeft);
				// Physical inputs use the socket number; a stereo return also looks at the next
				// input.
				Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
				String DescLeft = " ";
				if((UsingLeft.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
					{
					DescLeft = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0),true,false,true);
					mReturnLeftCurrentUseString.SetText(DescLeft);
					}
				if(mStereo)
					{
					int NumberRight = NumberLeft + 1;
					cAudioSource RightSource = new cAudioSource(SelectedReturnSourceType,NumberRight);
					Vector<cAudioTarget> UsingRight = GetChannelMapperDiscovery().GetUsagesOfInputPort(RightSource);
					if((UsingRight.size() > 0) && mReturnCardFitted && (DescriptionBuilder != null))
						{
						String Desc = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingRight.get(0),true,false,true);
						// The second line is shown only when its description differs from the left
						// one.
						if(!Desc.equals(DescLeft))
							mReturnLeftStereoCurrentUseString.SetText(Desc);
						}
					}
				}
			}
		else if(SelectedReturnSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
			{
			// FX return: unit N uses rack outputs (N-1)*8 and the next one for the usage lookups,
			// and FX sources (N-1)*4 and the next one to decide whether the second output needs
			// its own line.
			int FXUnit = mReturnFXUnitNumberTextField.getValue() - 1;
			{
			cAudioSource SourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,FXUnit * 8);
			// These usage lookups use mLiveManager's channel mapper directly, not the
			// GetChannelMapperDiscovery hook used just below.
			Vector<cAudioTarget> UsingFXLeft = mLiveManager.
				GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceLeft);
			if((UsingFXLeft.size() > 0) && (DescriptionBuilder != null))
				{
				mReturnLeftCurrentUseString.SetText(DescriptionBuilder.
					GetAudioDescriptionForAudioTarget(UsingFXLeft.get(0),false,false,true));
				}
			}

			cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4);
			cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource((FXUnit * 4)+1);

			if((FXLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && !FXLeft.equals(FXRight))
				{
				cAudioSource SourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,(FXUnit * 8) + 1);
				Vector<cAudioTarget> UsingFXRight = mLiveManager.
					GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceRight);
				if((UsingFXRight.size() > 0) && (DescriptionBuilder != null))
					{
					mReturnLeftStereoCurrentUseString.SetText(DescriptionBuilder.
						GetAudioDescriptionForAudioTarget(UsingFXRight.get(0),false,true,true));
					}
				}
			}
		}

	/**
	 * Reloads every field from the live routing: card-type panels first, then the return and send
	 * fields written while dirty tests are suppressed, then one dirty test and the visibility
	 * updates. The visibility calls must follow the flag reset because they return early while it
	 * is set.
	 */
	private void ResetScreen()
		{
		UpdateOnCardType();
		DisconnectOurControllers(false);
		mSkipTestForDirtyStatus = true;
		ResetReturnPanel();
		ResetSendPanel();
		mSkipTestForDirtyStatus = false;
		TestForDirtyStatus();
		SetReturnComponentsState();
		SetSendComponentsState();
		}
	private boolean       AreWeAssigned()
		{
		// Reflects the flag last stored by ChannelAssigned.
		return( mAssigned );
		}

	private     void       Unassign()
		{
		// Splits any shared FX pairing first, then mutes send and return through the subclass
		// hooks and hides the assigned-only controls without waiting for ChannelAssigned.
		ReassignFXInsert();
		ApplySendMutedChannel();
		ApplyReturnMutedChannel();
		ShowHideOnAssigned(false);
		this.revalidate();
		this.repaint();
		}


    /**
     * Used by the deferred runnables in ResetReturnPanel: loads the chosen card's sockets into the
     * socket field before that field's value is set. Unlike UpdateReturnPortValues it runs a dirty
     * test and resets no values.
     */
    private void UpdateReturnPortTextfield() {
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            // The return's socket presentation follows mStereo, while both send versions pass
            // false.
            mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
            TestForDirtyStatus();
        }

    }


    /**
     * Deferred counterpart for the left send socket field; does nothing when no card is chosen.
     */
    private void UpdateSendLeftPortTextfield() {
        cVirtualCard VCard = mSendLeftSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mSendLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }


    /**
     * Deferred counterpart for the right send socket field.
     */
    private void UpdateSendRightPortTextfield() {
        cVirtualCard VCard = mSendRightSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mSendRightPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }


    /**
     * Selects the send combo entry for the current target's type and writes its location into the
     * matching fields: slot now and socket later for stage box or surface, the FX unit number,
     * Remote A channels, or an expander socket or Remote B channel depending on the range the
     * number falls in.
     */
    private void ResetSendPanel() {
        cAudioTarget AudioTarget = GetSendAudioTarget(mOutputInTypeNumber);
        // A missing target is only traced; the fields keep their previous values.
        if (AudioTarget == null) {
            mTraceManager.Trace("null in ResetSendPanel()");
            return;
        }
        cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, AudioTarget.mType.GetSourceType(), mSendSourceSelectSources);
        if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ||
                AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX) {
                cCardManager CardManager = GetCardManager();
                if (CardManager != null) {
                    CMSocket = CardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                }

            } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
                CMSocket = mSurfaceCardManager.GetOutputSocketLookup(AudioTarget.mNumber);
            }


            if (CMSocket != null) {
                VCard = CMSocket.GetVirtualParent();
            }
            // The slot is set now; the socket is set in a later event, after the socket model for
            // that card has been loaded.
            mSendLeftSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null) {
                // We've got to b called "later" because at this stage the thread is blocked
                //  by the combo notifications. It's true we want it blocked, however setting
                //  The item value here will result in a network query, which causes data
                //  to propagate to the combo.
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(
                        new Runnable() {
                            @Override
                            public void run() {
                                UpdateSendLeftPortTextfield();
                                mSendLeftPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        }

                );
            }
            if (mStereo) {
                AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX) {
                    cCardManager CardManager = GetCardManager();
                    if (CardManager != null) {
                        CMSocket = CardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                    }
                } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
                    CMSocket = mSurfaceCardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                }

                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mSendRightSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    UpdateSendRightPortTextfield();
                                    mSendRightPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }

            }

        } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX) {
            // FX are 1 based, but config/ output slots are 0 based
            int FXNum = (AudioTarget.mNumber / 4) + 1;
            // e.g. target 9 gives 9 / 4 + 1 = 3, the unit that TestSendDirtyFX reads back at
            // (3-1)*4 = 8.
            mSendFXUnitNumberTextField.setValue(FXNum);
        } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A) {
            // The field is 1-based: target 0 shows as 1.
            mSendLeftRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
            if (mStereo) {
                AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                mSendRightRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
            }
        } else {
            // If we are using an Expander then we must select the local device combo box from the send type already set above, then we select the expander port
            // If we are using an A/B Card, then we must select the channel number source select combo box, not the local type as set above
            // Not using Expander or A/B Card, just set spinner as this is not combo based source
            int RemoteChannelNumber = AudioTarget.mNumber;
            int RemoteChannelNumberRight;
            {
                if (mStereo) {
                    RemoteChannelNumberRight = GetSendAudioTarget(mOutputInTypeNumber + 1).mNumber;
                } else {
                    // -1 stands for no right channel in mono; it is read only when mStereo is
                    // true.
                    RemoteChannelNumberRight = -1;
                }
            }

            final int Expander1Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
            final int Expander2Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);

            // A channel within 8 of expander 1's start counts as its local output; e.g. start 16
            // and channel 19 give socket index 3 of its first output card.
            if (mLiveManager.HasExpander1() && RemoteChannelNumber >= Expander1Start && RemoteChannelNumber < (Expander1Start + 8)) {
                // Changing the selection fires the combo's item listener, which loads the card
                // models; the socket values are set in a later event.
                mSendDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        int SocketNumber = (RemoteChannelNumber - Expander1Start);
                        mSendLeftPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        if (mStereo) {
                            SocketNumber = RemoteChannelNumberRight - Expander1Start;
                            mSendRightPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        }
                    }
                });
            } else if (mLiveManager.HasExpander2() && RemoteChannelNumber >= Expander2Start && RemoteChannelNumber < (Expander2Start + 8)) {
                // Same handling for expander 2, using its own start channel and first output card.
                mSendDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        int SocketNumber = (RemoteChannelNumber - Expander2Start);
                        mSendLeftPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        if (mStereo) {
                            SocketNumber = RemoteChannelNumberRight - Expander2Start;
                            mSendRightPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        }
                    }
                });
            } else {
                // Just A/B
                mSendLeftRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
                if (mStereo) {
                    AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                    mSendRightRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
                }
            }

        }

    }


    /**
     * Selects the return combo entry and writes field values for the current return source. Remote
     * B numbers fall into four blocks of 16: 0-15 expander 1 local, 16-31 expander 1 remote (only
     * with its RAB board), 32-47 expander 2 local, 48-63 expander 2 remote; anything else uses the
     * plain Remote B entry.
     */
    private void ResetReturnPanel() {
        cAudioSource AudioSource = GetReturnAudioSource();

        if (AudioSource.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources);
        } else {
            if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());

            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 && mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());

            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 && mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
            } else {
                cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources);
            }

        }

        if (AudioSource.mType.IsPhysicalInput()) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
                cCardManager CardManager = GetCardManager();
                if (CardManager != null) {
                    CMSocket = CardManager.GetInputSocketLookup(AudioSource.mNumber);
                }
            } else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
                CMSocket = mSurfaceCardManager.GetInputSocketLookup(AudioSource.mNumber);
            }

            if (CMSocket != null) {
                VCard = CMSocket.GetVirtualParent();
            }
            // The slot is set now and the socket in a later event, after its socket list is
            // loaded.
            mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null) {
                // We've got to b called "later" because at this stage the thread is blocked
                //  by the combo notifications. It's true we want it blocked, however setting
                //  The item value here will result in a network query, which causes data
                //  to propagate to the combo.
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(
                        new Runnable() {
                            @Override
                            public void run() {
                                UpdateReturnPortTextfield();
                                mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        }

                );
            }
        } else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // FX are 1 based, but config/ output slots are 0 based
            int FXNum = (AudioSource.mNumber / 8) + 1;
            // e.g. source 17 gives 17 / 8 + 1 = 3.
            mReturnFXUnitNumberTextField.setValue(FXNum);
        } else {
            // If we are using an Expander then we must select the local device combo box from the send type already set above, then we select the expander port
            // If we are using an A/B Card, then we must select the channel number source select combo box, not the local type as set above
            // Not using Expander or A/B Card, just set spinner as this is not combo based source

            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
                // Remote A is shown 1-based: source 0 shows as 1.
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
                cVirtualCard VCard = null;
                // Expander 1 local inputs map directly to its card manager's input sockets.
                cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(AudioSource.mNumber - 0);
                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    // We've got to b called "later" because at this stage the thread is blocked
                    //  by the combo notifications. It's true we want it blocked, however setting
                    //  The item value here will result in a network query, which causes data
                    //  to propagate to the combo.
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // These deferred runs check destruction because the panel may
                                    // be destroyed before they execute.
                                    if (HaveWeBeenDestroyedYet()) {
                                        return;
                                    }
                                    UpdateReturnPortTextfield();
                                    mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }
            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31) {
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                    // With expander 1's RAB board, source 16 shows as channel 1 (16 - 15); without
                    // it the raw number is shown 1-based, 17.
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber - 15);
                } else {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
                }

            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47) {
                cVirtualCard VCard = null;
                // Expander 2 local inputs are offset by 32 into its card manager's numbering, e.g.
                // source 35 is socket 3.
                cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(AudioSource.mNumber - 32);
                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    // We've got to b called "later" because at this stage the thread is blocked
                    //  by the combo notifications. It's true we want it blocked, however setting
                    //  The item value here will result in a network query, which causes data
                    //  to propagate to the combo.
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (HaveWeBeenDestroyedYet()) {
                                        return;
                                    }
                                    UpdateReturnPortTextfield();
                                    mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }
            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63) {
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                    // Same for expander 2: source 48 shows as 1 with its RAB board, otherwise as
                    // 49.
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber - 47);
                } else {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
                }

            } else {
                // Just A/B
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }


        }
    }


    /**
     * Clears the socket and FX unit values after a card or device change; only for remote types
     * does it rerun the dirty test and visibility here, and both callers' listeners run them
     * afterwards anyway.
     */
    private void ResetReturnSourceSelectChannelNumbers() {
        mReturnLeftPortNumberTextField.SetValue(0);
        mReturnFXUnitNumberTextField.setValue(0);
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType.IsRemote()) {
            // Resetting the values above does not dirty the panel, so test for it now
            TestForDirtyStatus();
            SetReturnComponentsState();
        }

    }


    /**
     * Called once from the constructor and stored; GetSendAudioTarget receives it for the left
     * side and it plus one for the right side.
     */
    protected abstract int GetOutputInTypeNumber();


    /**
     * Called with 0 to build the assignments and 255 to tear them down.
     */
    protected abstract void CreateDynamicInsertAssignments(int ChannelNumber);


    // Below are overridden so we can distinguish between different send panels - to be overridden, per panel type
    protected abstract cAudioSource GetReturnAudioSource();

    /**
     * Called with mChannelNumber by UpdateOnCardType; an I/O card details result lets its card
     * type decide the extra return panels.
     */
    protected abstract cAudioSourceDetails GetReturnAudioSourceDetails(int ChannelNumber);

    /**
     * Called with mOutputInTypeNumber for the left side and one more for the right side;
     * ResetSendPanel allows a null result.
     */
    protected abstract cAudioTarget GetSendAudioTarget(int TypeNumber);

    /**
     * Compared with the FX unit's sources to see whether our send sits on that unit.
     */
    protected abstract cAudioSource GetInsertSendSourceLeft();

    protected abstract cAudioSource GetInsertSendSourceRight();

    protected abstract void ApplySendRemoteInsert();

    /**
     * Used for Remote B sends when the combo entry is an expander.
     */
    protected abstract void ApplySendExpanderInsert();

    protected abstract void ApplySendSurfaceInsert();

    /**
     * Also called by Unassign.
     */
    protected abstract void ApplySendMutedChannel();

    protected abstract void ApplySendStageboxInsert();

    protected abstract void ApplyReturnRemoteInsert();

    protected abstract void ApplyReturnSurfaceInsert();

    /**
     * Also called by Unassign.
     */
    protected abstract void ApplyReturnMutedChannel();

    protected abstract void ApplyReturnStageboxInsert();

    protected abstract void ApplySendFXInsert();

    protected abstract void ApplyReturnFXInsert();

    /**
     * Called before ResetScreen in the constructor and in each listener rebuild, so the refreshed
     * details are in place when fields are reset.
     */
    protected abstract void NewChannelAudioSourceDetails();


    /**
     * Called before the source details and fields are refreshed in every rebuild.
     */
    protected abstract void PopulateSourceCombos();

    /**
     * May return null; every caller here handles that by disabling fields, installing empty lists
     * or skipping the lookup.
     */
    protected abstract cCardManager GetCardManager();

    protected abstract cChannelMapperDiscovery GetChannelMapperDiscovery();

    /**
     * May return null; description updates then leave the labels blank.
     */
    protected abstract cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder();

	private void SetReturnInsert()
	{
		// Calls the subclass apply hook for the return combo type; Remote A and B share one hook,
		// and invalid or other types do nothing.
		final cSourceSelectSources Source = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem());
		switch (Source.mSourceType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			ApplyReturnStageboxInsert();
			break;
		case SOURCE_SURFACE_INPUTS:
			ApplyReturnSurfaceInsert();
			break;
		case SOURCE_REMOTE_A_INPUTS:
		case SOURCE_REMOTE_B_INPUTS:
			ApplyReturnRemoteInsert();
			break;
		case SOURCE_RACK_OUTPUTS:
			ApplyReturnFXInsert();
			break;
		case SOURCE_MUTED_CHANNEL:
			ApplyReturnMutedChannel();
			break;
		default:
			break;
		}
	}

	private void SetSendInsert()
	{
		// Before applying, removes existing inserts from the channels whose insert sends currently
		// feed the chosen outputs, as flagged by the last dirty test.
		if (mSendLeftIsInserted)
		{
			final cAudioSource LeftSource = GetSendPanelSourceLeft();
			GetChannelMapperDiscovery().RemoveAllInsertFromChannel(LeftSource);
		}
		if (mSendRightIsInserted)
		{
			final cAudioSource RightSource = GetSendPanelSourceRight();
			GetChannelMapperDiscovery().RemoveAllInsertFromChannel(RightSource);
		}

		final cSourceSelectSources Source = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem());
		switch (Source.mSourceType)
		{
		case SOURCE_STAGEBOX_INPUTS:
			ApplySendStageboxInsert();
			break;
		case SOURCE_SURFACE_INPUTS:
			ApplySendSurfaceInsert();
			break;
		case SOURCE_REMOTE_A_INPUTS:
			ApplySendRemoteInsert();
			break;
		case SOURCE_REMOTE_B_INPUTS:
			// Remote B entries that are expanders go to the expander hook, plain ones to the
			// remote hook.
			if(!((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).IsExpander())
				ApplySendRemoteInsert();
			else
			ApplySendExpanderInsert();
			break;
		case SOURCE_RACK_OUTPUTS:
			ApplySendFXInsert();
			break;
		case SOURCE_MUTED_CHANNEL:
			ApplySendMutedChannel();
			break;
		default:
			break;
		}
	}

	/**
	 * For a mono insert whose return comes from an FX unit that holds two different sources,
	 * mutes that FX insert and re-inserts the source other than ours on the FX unit.
	 */
	private void ReassignFXInsert()
	{
		// Mono only; a stereo insert occupies the whole FX unit, so there is no other source to
		// keep.
		if (mStereo)
			return;

		final cAudioSource OurReturnSource = GetReturnAudioSource();

		if (OurReturnSource.mType != eSourceType.SOURCE_RACK_OUTPUTS)
			return;

		final int FXSourceNum = OurReturnSource.mNumber;
		// Rounds an odd output down to even and halves it: output 9 gives 8 / 2 = 4, and output 8
		// also gives 4.
		final int FXSourceUnitNumber = ((FXSourceNum & 1) == 0 ? FXSourceNum : FXSourceNum - 1) / 2;

		final cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(FXSourceUnitNumber);
		final cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(FXSourceUnitNumber + 1);

		// A unit whose two sources are the same needs no split.
		if (FXSourceLeft.equals(FXSourceRight))
			return;

		final cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();

		// The unit index passed to MuteFXInsert is divided by 4: 4 / 4 = 1 in the example above.
		GetChannelMapperDiscovery().MuteFXInsert(FXSourceUnitNumber / 4);
		// The source that is not ours stays on the FX unit.
		final cAudioSource SourceToReInsert = OurInsertSendSourceLeft.equals(FXSourceLeft) ? FXSourceRight : FXSourceLeft;

		GetChannelMapperDiscovery().SetInsertSend(SourceToReInsert, new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXSourceUnitNumber));
		
		// The return for the kept source is rack output index times two: 4 * 2 = 8 in the example.
		final cAudioSource FXSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,FXSourceUnitNumber * 2);

		// Input insert sends and mix insert sends use different return setters.
		if (SourceToReInsert.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
			GetChannelMapperDiscovery().SetInputInsertReturnSource(SourceToReInsert.mNumber, FXSource);
		else
			GetChannelMapperDiscovery().SetMixInsertReturnSource(SourceToReInsert.mNumber, FXSource);
		
		// Sort out the left over.
		
		GetChannelMapperDiscovery().SetFXSource(FXSourceUnitNumber + 1,SourceToReInsert);
	}

	/**
	 * Loads the chosen card's sockets into the left socket field without a dirty test; the callers
	 * run one afterwards. A null card keeps the previous socket list.
	 */
	private void UpdateSendLeftPortValue()
	{
		final cVirtualCard VCardL = mSendLeftSlotCharacterTextField.GetItem();
		if (VCardL != null)
			mSendLeftPortNumberTextField.SetModel(VCardL.GetSockets(), mAHNet, mTraceManager);
		mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

	/**
	 * Right-side counterpart of UpdateSendLeftPortValue.
	 */
	private void UpdateSendRightPortValue()
	{
		final cVirtualCard VCardR = mSendRightSlotCharacterTextField.GetItem();
		if (VCardR != null)
			mSendRightPortNumberTextField.SetModel(VCardR.GetSockets(), mAHNet, mTraceManager);
		mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}

	/**
	 * Return counterpart that also resets the socket and FX values through
	 * ResetReturnSourceSelectChannelNumbers.
	 */
	private void UpdateReturnPortValues()
	{
		final cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
		if (VCard != null)
			mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
		mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));

		ResetReturnSourceSelectChannelNumbers();
	}

	/**
	 * Replaces the send combo model and selects index 0; if that changes the selection,
	 * cDeviceComboActionListener handles it like a user pick.
	 */
	public void SetSendSourceSelectSources(final cSourceSelectSources[] Sources)
	{
		mSendSourceSelectSources = Sources;
		mSendDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, mInstanceNumber + String.format("%s Insert Send Combobox", mTypePrefix));
		mSendDeviceComboBox.setSelectedIndex(0);
	}

	/**
	 * Return counterpart of SetSendSourceSelectSources.
	 */
	public void SetReturnSourceSelectSources(final cSourceSelectSources[] Sources)
	{
		mReturnSourceSelectSources = Sources;
		mReturnDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, mInstanceNumber + String.format("%s Insert Return Combobox", mTypePrefix));
		mReturnDeviceComboBox.setSelectedIndex(0);
	}

	protected abstract boolean IsInput();

	/**
	 * Handles item events from both device combos. Deselecting an invalid entry removes it from
	 * the combo; selecting an entry refreshes that side's card models and ranges, keeps the FX
	 * choice paired across send and return, then reruns the dirty test and visibility.
	 */
	private class cDeviceComboActionListener implements ItemListener
	{
		/**
		 * Guards against the removal re-entering this handler, since removing the item can fire
		 * further item events on the same combo.
		 */
		private boolean mSkipItemEvent;

		/**
		 * FX on the send forces FX on the return, and leaving FX on the send while the return is
		 * FX sets the return to unassign; the changed return selection fires this listener again
		 * for the return combo.
		 */
		private void KeyReturnComboFromSend()
		{
			final eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
			final eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
			if (SendSrcType == eSourceType.SOURCE_RACK_OUTPUTS && ReturnSrcType != eSourceType.SOURCE_RACK_OUTPUTS)
				cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, eSourceType.SOURCE_RACK_OUTPUTS, mReturnSourceSelectSources);
			else if (SendSrcType != eSourceType.SOURCE_RACK_OUTPUTS && ReturnSrcType == eSourceType.SOURCE_RACK_OUTPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, eSourceType.SOURCE_MUTED_CHANNEL, mReturnSourceSelectSources);
			}
		}

		/**
		 * Mirror of KeyReturnComboFromSend driven by the return combo.
		 */
		private void KeySendComboFromReturn()
		{
			final eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
			final eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
			if (ReturnSrcType == eSourceType.SOURCE_RACK_OUTPUTS && SendSrcType != eSourceType.SOURCE_RACK_OUTPUTS)
				cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, eSourceType.SOURCE_RACK_OUTPUTS, mSendSourceSelectSources);
			else if (ReturnSrcType != eSourceType.SOURCE_RACK_OUTPUTS && SendSrcType == eSourceType.SOURCE_RACK_OUTPUTS)
			{
				cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, eSourceType.SOURCE_MUTED_CHANNEL, mSendSourceSelectSources);
			}
		}

		public void itemStateChanged(final ItemEvent e)
		{
			// Deselect events only handle the removal of invalid entries; the refresh work runs on
			// selection events.
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				if (cSourceSelectSources.IsSourceInvalid((cSourceSelectSources) e.getItem()))
				{
					if (mSkipItemEvent)
						return;
					mSkipItemEvent = true;
					((JComboBox) e.getSource()).removeItem(e.getItem());
					mSkipItemEvent = false;
				}
				return;
			}

			if (e.getSource() == mSendDeviceComboBox)
			{
				UpdateSendSlotCharacterRange();
				UpdateSendLeftPortValue();
				UpdateSendRightPortValue();

				// Runs after the send models are refreshed and before the dirty test, so any
				// forced return change has been handled when the test runs.
				KeyReturnComboFromSend();

				TestForDirtyStatus();
				SetSendComponentsState();
			}
			else if (e.getSource() == mReturnDeviceComboBox)
			{
				UpdateReturnSlotCharacterRange();
				SetReturnRemoteTextfieldRanges();
				UpdateReturnPortValues();

				// Same pairing rule driven from the return side.
				KeySendComboFromReturn();

				TestForDirtyStatus();
				SetReturnComponentsState();
			}

		}
	}

	/**
	 * A slot change reloads the paired socket list before the dirty test so the test sees the new
	 * card's sockets.
	 */
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		public void stateChanged(final ChangeEvent e)
		{
			if(e.getSource() == mReturnLeftSlotCharacterTextField)
			{
				UpdateReturnPortValues();
				TestForDirtyStatus();
				SetReturnComponentsState();
			}
			else if(e.getSource() == mSendLeftSlotCharacterTextField)
			{
				UpdateSendLeftPortValue();
				TestForDirtyStatus();
				SetSendComponentsState();				
			}
			else if(e.getSource() == mSendRightSlotCharacterTextField)
			{
				UpdateSendRightPortValue();
				TestForDirtyStatus();
				SetSendComponentsState();				
			}
		}
	}	

	private class cFXUnitChangeListener implements ChangeListener
	{
		/**
		 * Stops the mirroring setValue from bouncing back: a change event from the other field
		 * that arrives while this is set returns at once.
		 */
		private volatile boolean mSkipFXStateChange;

		public void stateChanged(final ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			if (mSkipFXStateChange)
				return;
			mSkipFXStateChange = true;

			// e.g. setting the send unit to 3 copies 3 into the return field, so the FX tests and
			// descriptions on both sides read the same unit.
			if (e.getSource() == mSendFXUnitNumberTextField)
				mReturnFXUnitNumberTextField.setValue(mSendFXUnitNumberTextField.getValue());
			else if (e.getSource() == mReturnFXUnitNumberTextField)
				mSendFXUnitNumberTextField.setValue(mReturnFXUnitNumberTextField.getValue());

			mSkipFXStateChange = false;
			// The dirty test runs once, after both fields agree.
			TestForDirtyStatus();
		}
	}
}
