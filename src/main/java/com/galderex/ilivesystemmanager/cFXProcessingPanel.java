package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTextFieldWithUserControledFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.fxunits.cFXDriverBase;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cFXProcessingPanel extends ciLiveWindowBase
{

	static private final int MAX_STRIP_WIDTH = 106; 
	static private final Dimension FX_LIBRARY_SPACER_SIZE = new Dimension(145, 150); 
	static private final Dimension FX_LIBRARY_SIZE = new Dimension(145, 70); 
	static private final Dimension FX_PANEL_BUTTONS_SIZE = new Dimension(145, 70); 
	static private final Dimension FX_SEND_SIZE = new Dimension(243, 145); 
	static private final Dimension FX_RETURN_SIZE = new Dimension(243, 145); 
	static private final Dimension CURRENT_MIX_SIZE = new Dimension(144, 145); 
	static private final Dimension INSERT_IN_SIZE = new Dimension(150, 145); 
	static private final Dimension INSERT_WETDRY_SIZE = new Dimension(155, 145); 
	static private final Dimension INSERT_SEND_SIZE = new Dimension(160, 145); 
	static private final Dimension INSERT_RETURN_SIZE = new Dimension(160, 145); 
	static private final Dimension FX_UNIT_SIZE = new Dimension(790, 272); 
	/**
	 * Overall size is the FX unit area plus one send-strip row, with 6 px extra each way and 5 px
	 * between rows: 790+6 = 796 wide, 272+145+5+6 = 428 high.
	 */
	static private final Dimension FX_PROCESSING_PANEL_SIZE = new Dimension(FX_UNIT_SIZE.width + 6, FX_UNIT_SIZE.height + FX_SEND_SIZE.height + 5 + 6); 

	private	cFXThumbnailPanel mParent;
	private	int mFXUnit;
	
	private	cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Starts empty so it is never null when no discovery object is present.
	 */
	private	String mHostName = "";
	private cFXDriverBase mFXDriver;
	private	cMixConfigurationSettings mMixConfigurationSettings;
	private	cFaderImages mFaderImages;
	private cMeterImages mMeterImages;
	private	cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	private cFontManager mFontManager;

	/**
	 * Starts true so the first current-mix assignment can be told apart from later ones.
	 */
	private	boolean mCurrentMixAssignFirstTime = true;
	private	cMixConfigurationSettings.eChannelStripType mMixChannelStripType;
	private	int mMixesChannelBusNumber;
	private	int mMixesChannelOutputNumber;
	private	int mMixChannelTypeNumber;
	
	private cJTickedBarMeter mFXSendMonoChannelMeter;
	private cJTickedBarMeter mFXSendLeftChannelMeter;
	private cJTickedBarMeter mFXSendRightChannelMeter;
	private cJFader mFXSendFader;
	private cJTextFieldWithUserControledFader mFXSendJTextFieldWithTFTFader;
	private cJSwingLatchingSwitch mFXSendPAFLSwitch;
	private cJSwingLatchingSwitch mFXSendMuteSwitch;
	private cJFader mFXSendDirectOutFader;
	private cJTextFieldWithUserControledFader mFXSendDirectOutTextFieldWithTFTFader;
	private cJTickedBarMeter mFXStereoLeftPreFadePostEQMeter;
	private cJTickedBarMeter mFXStereoRightPreFadePostEQMeter;
	
	private cJTickedBarMeter mFXInputMonoChannelMeter;
	private cJTickedBarMeter mFXInputLeftChannelMeter;
	private cJTickedBarMeter mFXInputRightChannelMeter;
	private cJFader mFXReturnFader;
	private cJTextFieldWithUserControledFader mFXReturnJTextFieldWithTFTFader;
	private	cJSwingLatchingSwitch mFXReturnPAFLSwitch;
	private	cJSwingLatchingSwitch mFXReturnMuteSwitch;
	private cProcIndicationButton mFXReturnPEQButton;
	private cProcIndicationButton mDynamicFXButton;
	private cFXPEQWin mFXPEQWin;
	private cDynamicFXWin mDynamicFXWin;
	
	private JPanel mCurrentMixSendPanel;
	private cJTFTControllablePot mCurrentMixSendRotary;
	private cJGainTextField mCurrentMixSendTextField;
	
	private	cJSwingLatchingSwitch mFXInsertInSwitch;
	private	cJSwingLatchingSwitch mFXInsertSecondInSwitch;
	private cJTFTControllablePot mFXInsertWetDryControl;
	private	cJSwingLatchingSwitch mFXInsertSendPAFLSwitch;
	private cJTickedBarMeter mFXInsertSendMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendSecondMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendLeftChannelMeter;
	private cJTickedBarMeter mFXInsertSendRightChannelMeter;
	private JPanel mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel mFXInsertSendSecondMonoChannelMeterPadMiddle;
	private	cJSwingLatchingSwitch mFXInsertReturnPAFLSwitch;
	private cProcIndicationButton mInsertedDynamicFXButton;
	private cJTickedBarMeter mFXInsertReturnMonoChannelMeter;
	private cJTickedBarMeter mFXInsertReturnLeftChannelMeter;
	private cJTickedBarMeter mFXInsertReturnRightChannelMeter;
	
	private JButton mFrontPanelButton;
	private JButton mBackPanelButton; 
	private boolean mShowingBackPanel;
	private JPanel mFXUnitPanel;
	private cFXLibrary mLibraryPanel;
	private cJPanelImageBorder mFXPanelButtonsPanel;
	
	private	JPanel mFXSendOverlayPanel;
	private	cJPanelImageBorder mFXSendBackgroundPanel;
	private	JPanel mFXReturnOverlayPanel;
	private	cJPanelImageBorder mFXReturnBackgroundPanel;
	
	private	JPanel mFXCurrentMixSendOverlayPanel;
	private	cJPanelImageBorder mCurrentMixSendBackgroundPanel;
	private	JPanel mFXInsertInControlsOverlayPanel;
	private	cJPanelImageBorder mInsertInControlsBackgroundPanel;
	private	JPanel mFXInsertWetDryControlsOverlayPanel;
	private	cJPanelImageBorder mInsertWetDryControlsBackgroundPanel;
	private	JPanel mFXInsertSendControlsOverlayPanel;
	private	cJPanelImageBorder mInsertSendControlsBackgroundPanel;
	private	JPanel mFXInsertReturnControlsOverlayPanel;
	private	cJPanelImageBorder mInsertReturnControlsBackgroundPanel;
	
	private	JPanel mFXSendComponentPanel;

	private	cJLabel mFXSendLabel;
	private	JPanel mFXSendPEQSpacerPanel;
	private	cJLabel mFXSendDirectOutTrimLabel;
	private	cJLabel mFXSendDirectOutSourceLabel;
	private	cJLabel mFXSendDirectOutFollowFaderLabel;
	private	cJLabel mFXSendDirectOutFollowMuteLabel;
	
	private	JPanel mFXReturnComponentPanel;

	private	cJLabel mFXReturnLabel;
	private	cJLabel mFXReturnMultipleChannelLabel;
	private	JPanel mFXReturnPEQSpacerPanel;

	private	cJLabel mCurrentMixSend;
	private	cJLabel mCurrentMixSendChannelName;
	private	cJLabel mCurrentMixSendChannelDescription;
	private	JPanel mCurrentMixSendComponentPanel;
	private	JPanel mFXInsertInComponentPanel;

	private	cJLabel mFXInsertLabel;
	private	cJLabel mFXInsertChannelNameLabel;
	private	cJLabel mFXInsertSecondChannelNameLabel;
	private	cJLabel mFXInsertBypassedLabel;
	
	private	JPanel mFXInsertWetDryComponentPanel;

	private	cJLabel mFXInsertWetDryLabel;
	private	JPanel mFXInsertWetDryPanel;
	private	JPanel mFXInsertSendComponentPanel;

	private	cJLabel mFXInsertSendPAFLLabel1;
	private	cJLabel mFXInsertSendPAFLLabel2;
	private	JPanel mFXInsertSendPAFLPanel;
	private	JPanel mFXInsertReturnComponentPanel;

	private	cJLabel mFXInsertReturnPAFLLabel1;
	private	cJLabel mFXInsertReturnPAFLLabel2;
	private	JPanel mFXInsertReturnPAFLPanel;
	
	private	cCurrentMixListener mCurrentMixListener;
	
	public cFXProcessingPanel(cJInternalFrame	InternalFrame
	, ciLiveSystemManager iLiveSystemManager
	, cFXThumbnailPanel Parent
	, int		FXUnit
	) {
		super(InternalFrame
		, null
		, new GridBagLayout()
		, iLiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		GetNewMixConfigSettings();
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mTFTControllableAffinePotIcons = mImageManager.mTFTControllableAffinePotIcons.mTFT_Controllable_Affine_Pot;
		mFontManager = mLiveManager.GetFontManager();
		// Without a discovery object, mHostName keeps its empty default.
		if (mStageBoxDiscoveryObject != null)
		{
			mHostName = mStageBoxDiscoveryObject.GetHostName();
		}
		mParent = Parent;
		mFXUnit = FXUnit;
		// mParent must be assigned before this line because the driver is taken from the parent
		// thumbnail panel.
		mFXDriver = mParent.GetFXDriver();
		// The order below matters. The background layer comes first so the component panels have
		// something to sit on. All controls are created before the Set* calls configure them. The
		// dynamic assignments come only after the static ones.
		CreateBackgroundImagePanelLayer();
		CreateSendPanelComponents();
		CreateReturnPanelComponents();
		CreateReturnPEQComponents();
		CreateDynamicFXComponents();
		CreateCurrentMixSendComponents();
		CreateFXInsertComponents();
		SetMonoStereoFXComponentsVisible();
		SetInsertControls();
		SetFXChannelNames();
		SetFXReturnChannelNames();
		CreateStaticAssignments();
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
		CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		CreateDynamicReturnAssignments(mFXUnit, 0);
		mCurrentMixListener = new cCurrentMixListener();
		// The listener is registered only after every control exists, because
		// ChannelMixSwitchPressed may touch any of them. Destruct must remove it again, or the
		// system manager keeps this panel reachable.
		miLiveSystemManager.AddMixChangeListener(mCurrentMixListener);
		// Called once by hand with a null event so the panel reflects the current mix straight
		// away rather than only after the first mix change. This works only because the listener
		// ignores its event argument.
		mCurrentMixListener.stateChanged(null);
		// The size is fixed last, once every child has been added.
		cUtilityMethods.SetRigidSize(this, FX_PROCESSING_PANEL_SIZE);
	}
	
	/**
	 * Replaces mMixConfigurationSettings with a fresh object filled from the discovery object's
	 * current configuration. This panel then reads its own snapshot, and later changes to the
	 * source are not seen until this is called again.
	 */
	private void GetNewMixConfigSettings()
	{ 
		// make a deep copy of the config settings. 
	   mMixConfigurationSettings = new cMixConfigurationSettings(mAHNet, mTraceManager);
	   mMixConfigurationSettings.copy(mStageBoxDiscoveryObject.GetMixConfiguration());
	}

	@Override
	public void Destruct()
	{
		if (mCurrentMixListener != null)
		{
			miLiveSystemManager.RemoveMixChangeListener(mCurrentMixListener);
			mCurrentMixListener = null;
		}
		if (mFXSendMonoChannelMeter != null) { mFXSendMonoChannelMeter.Destruct(); mFXSendMonoChannelMeter = null; }
		if (mFXSendLeftChannelMeter != null) { mFXSendLeftChannelMeter.Destruct(); mFXSendLeftChannelMeter = null; }
		if (mFXSendRightChannelMeter != null) { mFXSendRightChannelMeter.Destruct(); mFXSendRightChannelMeter = null; }
		if (mFXSendFader != null) { mFXSendFader.Destruct(); mFXSendFader = null; }
		if (mFXSendJTextFieldWithTFTFader != null) { mFXSendJTextFieldWithTFTFader.Destruct(); mFXSendJTextFieldWithTFTFader = null; }
		if (mFXSendPAFLSwitch != null) { mFXSendPAFLSwitch.Destruct(); mFXSendPAFLSwitch = null; }
		if (mFXSendMuteSwitch != null) { mFXSendMuteSwitch.Destruct(); mFXSendMuteSwitch = null; }
		if (mFXSendDirectOutFader != null) { mFXSendDirectOutFader.Destruct(); mFXSendDirectOutFader = null; }
		if (mFXStereoLeftPreFadePostEQMeter != null) { mFXStereoLeftPreFadePostEQMeter.Destruct(); mFXStereoLeftPreFadePostEQMeter = null; }
		if (mFXStereoRightPreFadePostEQMeter != null) { mFXStereoRightPreFadePostEQMeter.Destruct(); mFXStereoRightPreFadePostEQMeter = null; }
		if (mFXInputMonoChannelMeter != null) { mFXInputMonoChannelMeter.Destruct(); mFXInputMonoChannelMeter = null; }
		if (mFXInputLeftChannelMeter != null) { mFXInputLeftChannelMeter.Destruct(); mFXInputLeftChannelMeter = null; }
		if (mFXInputRightChannelMeter != null) { mFXInputRightChannelMeter.Destruct(); mFXInputRightChannelMeter = null; }
		if (mFXReturnFader != null) { mFXReturnFader.Destruct(); mFXReturnFader = null; }
		if (mFXReturnJTextFieldWithTFTFader != null) { mFXReturnJTextFieldWithTFTFader.Destruct(); mFXReturnJTextFieldWithTFTFader = null; }
		if (mFXReturnPAFLSwitch != null) { mFXReturnPAFLSwitch.Destruct(); mFXReturnPAFLSwitch = null; }
		if (mFXReturnMuteSwitch != null) { mFXReturnMuteSwitch.Destruct(); mFXReturnMuteSwitch = null; }
		if (mFXReturnPEQButton != null) { mFXReturnPEQButton.Destruct(); mFXReturnPEQButton = null; }
		if (mDynamicFXButton != null) { mDynamicFXButton.Destruct(); mDynamicFXButton = null; }
		if (mInsertedDynamicFXButton != null) { mInsertedDynamicFXButton.Destruct(); mInsertedDynamicFXButton = null; }
		if (mCurrentMixSendRotary != null) { mCurrentMixSendRotary.Destruct(); mCurrentMixSendRotary = null; }
		if (mCurrentMixSendTextField != null) { mCurrentMixSendTextField.Destruct(); mCurrentMixSendTextField = null; }
		if (mFXInsertInSwitch != null) { mFXInsertInSwitch.Destruct(); mFXInsertInSwitch = null; }
		if (mFXInsertSecondInSwitch != null) { mFXInsertSecondInSwitch.Destruct(); mFXInsertSecondInSwitch = null; }
		if (mFXInsertWetDryControl != null) { mFXInsertWetDryControl.Destruct(); mFXInsertWetDryControl = null; }
		if (mFXInsertSendPAFLSwitch != null) { mFXInsertSendPAFLSwitch.Destruct(); mFXInsertSendPAFLSwitch = null; }
		if (mFXInsertSendMonoChannelMeter != null) { mFXInsertSendMonoChannelMeter.Destruct(); mFXInsertSendMonoChannelMeter = null; }
		if (mFXInsertSendSecondMonoChannelMeter != null) { mFXInsertSendSecondMonoChannelMeter.Destruct(); mFXInsertSendSecondMonoChannelMeter = null; }
		if (mFXInsertSendLeftChannelMeter != null) { mFXInsertSendLeftChannelMeter.Destruct(); mFXInsertSendLeftChannelMeter = null; }
		if (mFXInsertSendRightChannelMeter != null) { mFXInsertSendRightChannelMeter.Destruct(); mFXInsertSendRightChannelMeter = null; }
		if (mFXInsertReturnPAFLSwitch != null) { mFXInsertReturnPAFLSwitch.Destruct(); mFXInsertReturnPAFLSwitch = null; }
		if (mFXInsertReturnMonoChannelMeter != null) { mFXInsertReturnMonoChannelMeter.Destruct(); mFXInsertReturnMonoChannelMeter = null; }
		if (mFXInsertReturnLeftChannelMeter != null) { mFXInsertReturnLeftChannelMeter.Destruct(); mFXInsertReturnLeftChannelMeter = null; }
		if (mFXInsertReturnRightChannelMeter != null) { mFXInsertReturnRightChannelMeter.Destruct(); mFXInsertReturnRightChannelMeter = null; }
		
		// The PEQ and dynamics windows are released here, but their fields are left set.
		if (mFXPEQWin != null) { mFXPEQWin.Destruct(); }
		if (mDynamicFXWin != null) { mDynamicFXWin.Destruct(); }
		
		if (mLibraryPanel != null)
		{
			mLibraryPanel.Destruct();
		}
	
		super.Destruct();
	}
	
	/**
	 * Forwards every mix change to ChannelMixSwitchPressed. The event is never read, so a null
	 * event is accepted.
	 */
	private class cCurrentMixListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ChannelMixSwitchPressed();
		}
	}

}
