package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJWidthControl;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.MouseListener;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPreAmpProcessingPanel  extends ciLiveWindowBase implements iPEQGraphDisplayWinParent  {

    /**
     * Start of the confirmation text; callers finish the sentence with the action being confirmed.
     */
    private static final String PREAMP_WARNING = "Trim on Surface PreAmp option is active\nAre you sure you want to ";
	private static final int PREAMP_METER_WIDTH = 5;
	private static final int PREAMP_METER_HEIGHT = 130;
	private static final Dimension SOURCE_ASSIGN_SIZE = new Dimension(345,133);
	private static final Dimension SOURCE_ASSIGN_INPUT_SIZE = new Dimension(432,133);
	private static final Dimension PREAMP_OPTION_SIZE = new Dimension(122,133);
	private static final Dimension PREAMP_SIZE = new Dimension(165,172);
	private static final Dimension DIG_ATTEN_SIZE = new Dimension(97,172);
	private static final Dimension STEREO_IMAGE_SIZE = new Dimension(87,172);
	private static final Dimension HPF_SIZE = new Dimension(200,172);
	private static final Dimension TEXT_FIELD_SIZE = new Dimension(60,30);

	private static int mInstanceNumber = 1;
	private String mBaseObjectName;
    private cFontManager mFontManager;
	private final int mChannelNumber;
	private final cMixConfigurationSettings.eiDRLiveChannelType mChannelType;
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;
	private final boolean mStereo;
	private final boolean mIsInputChannelType;
	private String mHPFIntermediateName;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;

    /**
     * Order of the stereo image modes offered in the mode combo box; a selected index maps to an
     * entry by position, so reordering changes which mode an index stands for.
     */
    static public final cStereoImageMess.eStereoImageModes[] STEREO_MODES = {
    		cStereoImageMess.eStereoImageModes.LEFT_RIGHT_STEREO_IMAGE_MODE, 
    		cStereoImageMess.eStereoImageModes.RIGHT_LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.LEFT_INVERT_RIGHT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.RIGHT_INVERT_LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.MONO_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.LEFT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.RIGHT_STEREO_IMAGE_MODE,
    		cStereoImageMess.eStereoImageModes.MID_SIDE_STEREO_IMAGE_MODE
    };  
    
	private cJPanelImageBorder mSourceAssignPanel;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mStereoImagePanel;
	private cJPanelImageBorder mChannelDigitalAttenPanel;
	private cJPanelImageBorder mHPFPanel;	
	private cJPanelImageBorder mPreAmpOptionPanel;
	private cJLabel mSourceLabelTitle;
	private cJLabel mSourceLabelSourceDesc;
	private JPanel mPreampTitlePanel;
	private JLabel mPreAmpSafeLabel;
	private cJSwingLatchingSwitch mFortyEightVoltSwitch;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private cMessagePanelSwingLatchingSwitch mPadSwitch;
	private cMessagePanelSwingLatchingSwitch mDualMicABSwitch;
	private JPanel mDigitalSourcePanel;
	private cJLabel mDigitalSourceLabel;
	private cJComboBox mDigitalSourceComboBox;
	private cMessagePanelSwingLatchingSwitch mSRCBypass;
	private cJLabel mSocketGainLabel;
	private cJGainTextField mSocketGainTextField;
	private cJAffineRotary mSocketGainRotary;
	private JPanel mSocketGainPanel;
	private cMessagePanel mSocketGainMessagePanel;
	private cJLabel mStereoImageTitle;
	private JPanel mStereoModePanel;
	private cJLabel mStereoModeLabel;
	private cJComboBox mStereoModeComboBox;
	private JPanel mStereoWidthPanel;
	private cJLabel mStereoWidthLabel;
	private cJWidthControl mStereoWidthControl;
	private cJSwingLatchingSwitch mPolaritySwitch;
	private cJLabel mChannelTrimLabel;
	private cJGainTextField mChannelTrimTextField;
	private cJAffineRotary mChannelTrimRotary;
	private JPanel mChannelTrimPanel;
	private JPanel mMeterPanel;
	private cJTickedThreeColourBarMeter mLeftMeter;
	private cJTickedThreeColourBarMeter mRightMeter;
	private cJLabel mPreAmpOptionLabel1;
	private cJLabel mPreAmpOptionLabel2;
	private cJSwingLatchingSwitch mPreAmpOnSurface;
	private cJSwingLatchingSwitch mTrimOnSurface;
	private cJLabel mHPFTitle;
	private cJSwingLatchingSwitch mHPFInSwitch;
	private cSPlaneParametricWidget mHPFGraph;
	private JPanel mHPFGraphPanel;
	private JPanel mHPFFreqPanel;
	private cJFreqTextField mHPFFreqTextField;
	private cJAffineRotary mHPFFreqRotary;
	private cJLabel mHPFFreqLabel;
    private cSourceChangeListener mSourceChangeListener;

    // Source Select Components ---------------------------------------------------------------------------

	private JLabel mSourceSelectTitleLabel;
	private cSourceSelectSources[] mSourceSelectSources;
    private JLabel mSourceSelectComboLabel;
    private cJComboBox mSourceSelectCombo;
    private JPanel mSourceSelectComboPanel;
    private cJLabel mOptionNotFittedLabel;
    private cJLabel mSourceSelectSlotCharacterLabel;
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    private JPanel mSourceSelectSlotCharacterPanel;
    private cJLabel mSourceSelectPortNumberLabel;
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    private JPanel mSourceSelectPortNumberPanel;
    private cJLabel mSourceSelectMixESChannelNumberLabel;
    private cJStereoAwareNumberTextField mSourceSelectMixESChannelNumberTextField;
    private JPanel mSourceSelectMixESChannelNumberPanel;
    private cJLabel mSourceSelectIPLeftESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectIPLeftESChannelNumberTextField;
    private JPanel mSourceSelectIPLeftESChannelNumberPanel;
    private cJLabel mSourceSelectIPRightESChannelNumberLabel;
    private cJGeneralNumberTextField mSourceSelectIPRightESChannelNumberTextField;
    private JPanel mSourceSelectIPRightESChannelNumberPanel;
    private cJLabel mFXUnitNumberLabel;
	private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;    
    private JPanel mFXUnitNumberPanel;
    private JButton mSourceSelectApplyButton;
    private JButton mSourceSelectCancelButton;
    private cJLabel mReturnFoundLabel;
	private JLabel mAlreadyAssignedIconLabel;
	
    // End of Source Select Components --------------------------------------------------------------------

	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsRight;
	private String mCurrentExpanderPathLeft;
	private String mCurrentExpanderPathRight;
	private cInsertChangeListener mInsertChangeListener;
	private cChannelNameChangedListener mChannelNameChangedListener;
	private boolean mDisableListeners;
	private cPreAmpProcessingCPRPopupMenuFactory mSocketCopyPasteResetPopupMenu;
	private cPreAmpProcessingCPRPopupMenuFactory mTrimCopyPasteResetPopupMenu;
	private cHPFProcessingCPRPopupMenuFactory mHPFPasteResetPopupMenu;
	private MouseListener mSpawnSocketPopupMenuListener;
	private MouseListener mSpawnTrimPopupMenuListener;
	private MouseListener mSpawnHPFPopupMenuListener;
	private final cPreAmpSceneSafeChangeListener mIOCardSceneSafeStatusChangeListener;
	private ChangeListener mSourceSelectSourcesChangeListener;
	
	/**
	 * Builds one processing panel for a single channel strip; the input-channel variant is wider
	 * and adds the preamp option panel. The construction order matters: source details are fetched
	 * before the components are created, every Create step runs before its Layout step, and
	 * listeners are only attached after layout, so no listener fires against half-built controls.
	 */
	public cPreAmpProcessingPanel(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager, String BaseObjectName, 
			int ChannelNumber, boolean Stereo, cMixConfigurationSettings.eiDRLiveChannelType ChannelType){		
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		mChannelNumber = ChannelNumber;
		// ChannelNumber is zero based but shown one based, and the static counter makes each
		// instance name distinct; for example base "Chan", channel 0 as the third panel built
		// gives "Chan 01, 03". The counter is never reset and is not synchronised, so panels are
		// expected to be built on one thread.
		mBaseObjectName = String.format(BaseObjectName + " %02d, %02d", ChannelNumber + 1, mInstanceNumber++);
		mStereo = Stereo;
		mChannelType = ChannelType;
		mIsInputChannelType = ChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
		// Input channels always use the input strip type; any other channel type is mapped from
		// its mix output number through the current mix configuration.
		if (mIsInputChannelType)
			mChannelStripType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
		else
			mChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
		// Input channels look up the stage box and channel mapper that serve this particular
		// channel, while every other channel type shares the system-wide objects.
		if (mIsInputChannelType)
		{
			mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
			mChannelMapperDiscovery = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber);
		}
		else {
			mStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObject();
			mChannelMapperDiscovery = miLiveSystemManager.GetChannelMapperDiscovery();
		}
		mAudioSourceDetailsManager = miLiveSystemManager.GetAudioSourceDetailsManager();
        mFontManager = miLiveSystemManager.GetFontManager();
        mIOCardSceneSafeStatusChangeListener = new cPreAmpSceneSafeChangeListener();
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		if (mIsInputChannelType)
			cUtilityMethods.SetRigidSize(this, new Dimension(565,320));
		else
			cUtilityMethods.SetRigidSize(this, new Dimension(478,320));
		setName(cPreAmpProcessingPanel.class.getSimpleName());
		// Must run before CreateComponents so the current source details exist when the source
		// select controls are first filled.
		this.NewChannelAudioSourceDetails();
		CreateComponents();
		CreatePreAmpOptionPanel();
		CreatePreAmpPanel();
		CreateStereoImagePanel();
		CreateDigitalAttenPanel();
		CreateHPFPanel();
		CreateSourceSelectPanel();
		CreateCopyPasteMenus();
		LayoutPreAmpPanel();
		LayoutStereoImagePanel();
		LayoutDigitalAttenPanel();
		LayoutHPFPanel();
		LayoutSourceSelectPanel();
		// Resetting straight after layout puts the source select controls into their start state
		// before SetSource writes the live source into them.
		ResetSourceSelectPanel();
		// Only input channels have the preamp option controls, so only they get laid out here.
		if (mIsInputChannelType)
			LayoutPreAmpOptionComponents();
		LayoutPanels();
		// Listeners are added late so that setting the initial values below goes through them once
		// everything is in place.
		AddListeners();
		SetSource();
		SetPreAmpWarning();
		// Runs last but one so the security pass below can act on the controls this creates.
		this.CreateAssignments(0);
		// Re-applies user permissions now that every guarded control exists; calling it before the
		// Create steps would reach a null confirm switch.
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Detaches listeners first, so no callback can reach a control while it is being torn down.
	 * After that, each owned control is destructed once and nulled, and the null tests make a
	 * second call harmless. The base class is cleaned up last.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		if (mHPFGraph != null)
		{
			mHPFGraph.Destruct();
			mHPFGraph = null;
		}
		if (mHPFFreqTextField != null)
		{
			mHPFFreqTextField.Destruct();
			mHPFFreqTextField = null;
		}
		if (mHPFFreqRotary != null)
		{
			mHPFFreqRotary.Destruct();
			mHPFFreqRotary = null;
		}
		if (mHPFInSwitch != null)
		{
			mHPFInSwitch.Destruct();
			mHPFInSwitch = null;
		}
		if (mSourceSelectCombo != null)
		{
			mSourceSelectCombo.Destruct();
			mSourceSelectCombo = null;
		}
		if (mSourceSelectSlotCharacterTextField != null)
		{
			mSourceSelectSlotCharacterTextField.Destruct();
			mSourceSelectSlotCharacterTextField = null;
		}
		if (mSourceSelectPortNumberTextField != null)
		{
			mSourceSelectPortNumberTextField.Destruct();
			mSourceSelectPortNumberTextField = null;
		}
		if (mSourceSelectMixESChannelNumberTextField != null)
		{
			mSourceSelectMixESChannelNumberTextField.Destruct();
			mSourceSelectMixESChannelNumberTextField = null;
		}
		if (mSourceSelectIPLeftESChannelNumberTextField != null)
		{
			mSourceSelectIPLeftESChannelNumberTextField.Destruct();
			mSourceSelectIPLeftESChannelNumberTextField = null;
		}
		if (mSourceSelectIPRightESChannelNumberTextField != null)
		{
			mSourceSelectIPRightESChannelNumberTextField.Destruct();
			mSourceSelectIPRightESChannelNumberTextField = null;
		}
		if (mFXUnitExpandedIOTextField != null)
		{
			mFXUnitExpandedIOTextField.Destruct();
			mFXUnitExpandedIOTextField = null;
		}
		if (mDigitalSourceComboBox != null)
		{
			mDigitalSourceComboBox.Destruct();
			mDigitalSourceComboBox = null;
		}
		if (mSRCBypass != null)
		{
			mSRCBypass.Destruct();
			mSRCBypass = null;
		}
		if (mPadSwitch != null)
		{
			mPadSwitch.Destruct();
			mPadSwitch = null;
		}
		if (mFortyEightVoltSwitch != null)
		{
			mFortyEightVoltSwitch.Destruct();
			mFortyEightVoltSwitch = null;
		}
		if (mPolaritySwitch != null)
		{
			mPolaritySwitch.Destruct();
			mPolaritySwitch = null;
		}
		if (mLeftMeter != null)
		{
			mLeftMeter.Destruct();
			mLeftMeter = null;
		}
		if (mRightMeter != null)
		{
			mRightMeter.Destruct();
			mRightMeter = null;
		}
		if (mSocketGainTextField != null)
		{
			mSocketGainTextField.Destruct();
			mSocketGainTextField = null;
		}
		if (mSocketGainRotary != null)
		{
			mSocketGainRotary.Destruct();
			mSocketGainRotary = null;
		}
		if (mChannelTrimTextField != null)
		{
			mChannelTrimTextField.Destruct();
			mChannelTrimTextField = null;
		}
		if (mChannelTrimRotary != null)
		{
			mChannelTrimRotary.Destruct();
			mChannelTrimRotary = null;
		}
		if (mDualMicABSwitch != null)
		{
			mDualMicABSwitch.Destruct();
			mDualMicABSwitch = null;
		}
		if (mPreAmpOnSurface != null)
		{
			mPreAmpOnSurface.Destruct();
			mPreAmpOnSurface = null;
		}
		if (mTrimOnSurface != null)
		{
			mTrimOnSurface.Destruct();
			mTrimOnSurface = null;
		}
		if (mStereoModeComboBox != null)
		{
			mStereoModeComboBox.Destruct();
			mStereoModeComboBox = null;
		}
		if (mStereoWidthControl != null)
		{
			mStereoWidthControl.Destruct();
			mStereoWidthControl = null;
		}
		super.Destruct();
	}
	
	//----------------------------------------------------------------------------------------------
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		// Both the decorator and its intercept component are guarded, so a user without preamp
		// rights cannot toggle phantom power through either path.
		GetUserPermission(mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mSocketGainRotary, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mPadSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mPreAmpOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
		GetUserPermission(mTrimOnSurface, cUserProfile.eUserPermission.PREAMP_CONTROL);
	}
		
	//----------------------------------------------------------------------------------------------
	private class cChannelNameChangedListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent E)
		{
			// Change events can still arrive after Destruct, so they are ignored from then on.
			if (cPreAmpProcessingPanel.this.HaveWeBeenDestroyedYet())
				return;
			cPreAmpProcessingPanel.this.TestForDirtyStatus();
		}
	}

	//----------------------------------------------------------------------------------------------
	private class cInsertChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent Evt)
		{
			SwingUtilities.invokeLater(new Runnable()
            {
            @Override
            public void run()
            {
    			// The panel may have been destroyed between the event and this deferred run.
    			if (cPreAmpProcessingPanel.this.HaveWeBeenDestroyedYet())
    				return;
    			cPreAmpProcessingPanel.this.TestForDirtyStatus();
            }
        });
			
		}
	}

}
