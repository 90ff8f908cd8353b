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

/**
 * Abstract base for a channel insert window with Insert, Operating Level, Send and Return panels.
 * Subclasses supply GetOutputInTypeNumber and the channel-specific wiring. Call Destruct before
 * the window is discarded so listeners and the net object are released.
 */
public abstract class cInsertProcessingPanel extends ciLiveWindowBase
						implements iInsertNetObjectParent
{
	private class cInsertBypassedActionListener implements ActionListener {

		public void actionPerformed(ActionEvent arg0) {
			
			// When the LED switch is OFF the insert is bypassed and the label shows the warning.
			// Any other state clears it.
			if ( mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
			{
				mInsertBypassedLabel.SetText(BYPASSED);
			}
			else
			{
				mInsertBypassedLabel.SetText("");
			}
			
			// The title is refreshed on every toggle so that it stays consistent with the bypass
			// state and the assignment.
			ResetInsertTitle(AreWeAssigned());
		}
	};
	
	/**
	 * This text is shown in mInsertBypassedLabel while the insert LED switch is OFF.
	 */
	private static final String BYPASSED = "Insert Bypassed";
	
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(60,30);
	private static final Dimension CHANNEL_COMPONENTS_PANEL_SIZE = new Dimension(144,150);
	private static final Dimension RETURN_ADDITIONAL_PANEL_SIZE = new Dimension(135,29);
	private static final int CONTROLS_INSET_LEFT = 16;
	
	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{		
		public void stateChanged(ChangeEvent e) {
			
			// The refresh is deferred onto the Swing event thread, so the panel may have been
			// destroyed by the time it runs. Hence the check inside run rather than here.
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run() 
					{
						if ( HaveWeBeenDestroyedYet() )
						{
							return;
						}
						
						// Tear down the dynamic insert assignments before refreshing the details.
						CreateDynamicInsertAssignments(255);
						
						NewChannelAudioSourceDetails();
						ResetScreen();
						
						// Rebuild the dynamic insert assignments.
						CreateDynamicInsertAssignments(0);
						
						// Visibility depends on the assignment state derived from the refreshed
						// details, so this runs after the rebuild.
						ShowHideOnAssigned(AreWeAssigned() );
						
						// Revalidate and repaint are needed because components may have been shown
						// or hidden outside a normal layout pass.
						mRootJPanel.revalidate();
						mRootJPanel.repaint();
					}
				}
			);
		}
	}
	
	private class cNameChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}
			
			// A name change only affects description strings, so the source combos and layout are
			// left alone.
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	};
	
	private class cExpanderOutputRangeChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			
			if ( HaveWeBeenDestroyedYet() )
			{
				return;
			}
			
			// A change in expander output range can change the available sources. The combos are
			// therefore repopulated before the details are refreshed and the layout is redone.
			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			
			LayoutPanelFromCurrentSettings();
		}
	};
	
	protected final int mChannelNumber;
	protected final int mOutputInTypeNumber;
	protected final boolean mStereo;
	private String mTypePrefix;
	protected cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cFontManager mFontManager;
	private cCardManager mSurfaceCardManager;
	
	
	private JPanel mRootJPanel;
	
	private cJPanelImageBorder mInsertPanel;

	private cJPanelImageBorder mOperatingLevelPanel;
	private cJPanelImageBorder mApplyCancelPanel;
	
	private cJPanelImageBorder mSendPanel;
	private cJPanelImageBorder mReturnPanel;
	private cJPanelImageBorder mSendLeftInnerPanel;
	private cJPanelImageBorder mSendRightInnerPanel;
	private cJPanelImageBorder mReturnLeftInnerPanel;
	
	
	// Insert panel
	private cJLabel mInsertTitleLabel;
	private cInsertBypassedActionListener mInsertBypassedActionListener;
	private cJSwingLatchingSwitch mInsertInLEDSwitch;
	private JPanel mInsertInPanel;
	private JPanel mInsertInSpacerPanel;
	private JButton mUnassignButton;
	private cJLabel mInsertBypassedLabel;
	
	
	// Operating Level panel
	private cJLabel mOperatingLevelTitleLabel;
	private cJSwingLatchingSwitch mOperatingLevelHighEnableLEDSwitch;
	private JPanel mOperatingLevelHighPanel;
	private JPanel mOperatingLevelHighSpacerPanel;
	private cJSwingLatchingSwitch mOperatingLevelLowEnableLEDSwitch;
	private JPanel mOperatingLevelLowPanel;
	private JPanel mOperatingLevelLowSpacerPanel;
	private JButton mApplyButton;
	private JButton mCancelButton;
	
	// Send panel
	private cJLabel mSendTitleLabel;
	private cJLabel mSendOptionNotFittedLabel;
	private cJLabel mSendDeviceLabel;
	protected cJComboBox mSendDeviceComboBox;
	private JPanel mSendDevicePanel;
	
	// Send left
	private cJLabel mSendLeftTitleLabel;
	private cJLabel mSendLeftCardNotFittedLabel;
	private cJLabel mSendLeftSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	private JPanel mSendLeftSlotCharacterPanel;
	private cJLabel mSendLeftPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	private JPanel mSendLeftPortNumberPanel;
	private cJLabel mSendLeftRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
	private JPanel mSendLeftRemoteChannelNumberPanel;
	
	private JPanel mSendLeftTextFieldSpacerPanel;	
	
	private cJLabel mSendLeftCurrentUseString;
	private cJLabel mSendLeftSecondCurrentUseString;
	
	// Send right
	private cJLabel mSendRightTitleLabel;
	private cJLabel mSendRightCardNotFittedLabel;
	private cJLabel mSendRightSlotCharacterLabel;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	private JPanel mSendRightSlotCharacterPanel;
	private cJLabel mSendRightPortNumberLabel;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	private JPanel mSendRightPortNumberPanel;
	private cJLabel mSendRightRemoteChannelNumberLabel;
	protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
	private JPanel mSendRightRemoteChannelNumberPanel;

	private JPanel mSendRightTextFieldSpacerPanel;	
	
	private cJLabel mSendRightCurrentUseString;
	
	// Send both
	private JPanel mSendFXUnitNumberPanel;
	private cJLabel mSendFXUnitNumberLabel;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	
	// Return panel
	private JPanel mReturnFXUnitNumberPanel;
	private cJLabel mReturnFXUnitNumberLabel;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
	
	private cJLabel mReturnTitleLabel;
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
	protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
	private JPanel mReturnLeftRemoteChannelNumberPanel;
	private JPanel mReturnLeftTextFieldSpacerPanel;
	
	private cJLabel mReturnLeftCurrentUseString;
	private cJLabel mReturnLeftStereoCurrentUseString;
	
	// Return both
	private cJLabel mReturnDigitalSourceLabel;
	protected cJComboBox mReturnDigitalSourceComboBox;
	private JPanel mReturnDigitalSourcePanel;
	
	private JPanel mReturnDualMicABPanel;
	protected cJSwingLatchingSwitch mReturnDualMicABSwitch;
	private cJLabel mReturnDualMicABLabel;
	
	private JPanel mReturnAdditionalComponentPanel;
	
	// Status
	private cMessagePanel mUnassignMessagePanel;
	
	private boolean mSendFittedLeft;
	private boolean mSendFittedRight;
	private boolean mReturnCardFitted;
	
	private cSourceSelectSources mSendSourceSelectSources[];
	private cSourceSelectSources mReturnSourceSelectSources[];

	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetails;
	protected cInputAudioSourceIOCardDetails mCurrentAudioSourceIOCardDetailsRight;
	protected cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
	protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
	protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	
	
	private cNameChangeListener mNameChangeListener = new cNameChangeListener();
	
	private cInsertNetObject mInsertNetObject; 

	/**
	 * This starts unassigned until the channel details set it otherwise.
	 */
	private boolean mAssigned = false;
	
	private static final String CARD_NOT_FITTED = "Card not fitted";
	private static final String LEFT_EQUALS_RIGHT = "Same as Left";
	private static final String OVERWRITE_SEND = "Can't Overwrite Send";
	/**
	 * These start false and true respectively until the send details are read.
	 */
	private boolean mSendLeftIsInserted = false;
	private boolean mSendRightIsInserted = false;
	
	private boolean mSendLeftUseIsInBusConfig = true;
	private boolean mSendRightUseIsInBusConfig = true;
	
	/**
	 * This flag is volatile because it may be read from a thread other than the one that sets it.
	 */
	private volatile boolean mSkipTestForDirtyStatus = false;

	private static int mInstanceNumber = 0;

	private ChangeListener mSourceSelectSourcesChangeListener;
	private cExpanderOutputRangeChangeListener mExpanderOutputRangeChangeListener;
	
	public cInsertProcessingPanel(iInternalFrame InternalFrame,
			String InsertTypePrependString,
			int ChannelNumber,
			boolean Stereo,
			ciLiveSystemManager iLiveSystemManager)
	{
		// The superclass must run first, because mLiveManager, mDL5000DiscoveryObject, mAHNet and
		// mTraceManager are read just below.
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mSurfaceCardManager = mDL5000DiscoveryObject.GetCardManager();
		
		// This is a static counter shared by every insert panel and never decremented. It gives
		// each cInsertNetObject a distinct name even when the same channel and type are opened
		// twice.
		++mInstanceNumber;
		
		mTypePrefix = InsertTypePrependString;
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		
		mFontManager = mLiveManager.GetFontManager();
		mAudioSourceDetailsManager = mLiveManager.GetAudioSourceDetailsManager();
		mChannelMapperDiscoveryManager = mLiveManager.GetChannelMapperDiscoveryManager();
		
		// The name is the instance count followed by the prefix text. For example, the third panel
		// created with prefix "Input" is named "3Input InsertDrvWin".
		mInsertNetObject = new cInsertNetObject
			(
				mAHNet,
				mInstanceNumber + 
				String.format("%s InsertDrvWin", mTypePrefix),
				mTraceManager,
				this
			);
		
		mSendSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes();
		mReturnSourceSelectSources = mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes();
				
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
    	CreateBackgroundImagePanelLayer();
		
		CreateSubComponents();
		LayoutSubComponents();
		AddListeners();
		
		// mOutputInTypeNumber is final but assigned only after the widgets are built and listeners
		// added, so anything called before this line sees 0. A subclass override of
		// GetOutputInTypeNumber must not depend on state set later in this constructor.
		mOutputInTypeNumber = GetOutputInTypeNumber(); 
		
		// The combos are populated first because the audio source details and ResetScreen read the
		// current selections. The assignments are created only once the screen reflects those
		// details.
		PopulateSourceCombos();
		NewChannelAudioSourceDetails();
		ResetScreen();
		
		CreateChannelAssignments(0);
		CreateDynamicInsertAssignments(0);
		
		// This lays the panel out from the settings just loaded, after the assignments exist.
		LayoutPanelFromCurrentSettings();
		
		// The confirmation dialog is built last, so it does not exist while the earlier
		// constructor steps run. Code reached from those steps must not use mUnassignMessagePanel.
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
	
	public void Destruct()
	{
		// Listeners are removed first so that no callback reaches components that are about to be
		// destructed and nulled.
		RemoveListeners();
		
		// Each component is null-checked and then nulled, so calling Destruct a second time skips
		// what was already released.
		if ( mInsertInLEDSwitch != null )
		{
			mInsertInLEDSwitch.Destruct();
			mInsertInLEDSwitch = null;
		}
		
		if ( mInsertNetObject != null )
		{
			// Unregistering stops further net callbacks into this panel, which is its
			// iInsertNetObjectParent.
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
		
		// The superclass is destructed last, once everything this class owns has been released.
		super.Destruct();
	}
}
