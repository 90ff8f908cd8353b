/*
 * Builds the editing panel for one FX unit: the unit's front or back panel from the FX driver, a
 * library panel with Front/Back buttons, and send, return, current-mix-send and insert sections
 * that each stack a transparent grid of controls on a bordered background. The constructor creates
 * every control first, then binds controls and meters to stage box objects by queueing parameter
 * link commands on the network system builder and by setting metering repeater parameters. Routing
 * and configuration notices arrive in pairs: each Changing call reissues the existing links with
 * RemoveLinks 255 while the old state still holds, and each Changed call refreshes state and
 * reissues them with 0. ResetComponentsToCurrentFXUnit picks which sections and controls show for
 * the unit's current send source and return target, and Destruct unregisters the mix listener and
 * releases the controls.
 */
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

import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.OverlayLayout;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXIdentity;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.ilive.fxunits.cFXImages;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import com.galderex.gui.cJColouredPanel;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.gui.iScannedItemParent;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.fxunits.iFXWin;
public class cFXProcessingPanel extends ciLiveWindowBase
{

	static private final int MAX_STRIP_WIDTH = 106; 
	/**
	 * Passed to cFXLibrary as its spacer size, next to FX_LIBRARY_SIZE; neither is used elsewhere
	 * in this panel.
	 */
	private static final Dimension FX_LIBRARY_SPACER_SIZE = new Dimension (145, 150);
	/**
	 * The library panel's own size, handed to cFXLibrary together with the spacer size above.
	 */
	static private final Dimension FX_LIBRARY_SIZE = new Dimension(145, 70); 
	
	// The panel that contains the FX Unit buttons
	private static final Dimension FX_PANEL_BUTTONS_SIZE = new Dimension (145, 70);

	// FX Send controls
	private static final Dimension FX_SEND_SIZE = new Dimension (243, 145);

	// FX Return controls
	private static final Dimension FX_RETURN_SIZE = new Dimension (243, 145);

	// Current mix sends
	private static final Dimension CURRENT_MIX_SIZE = new Dimension (144, 145);

	// Insert (In) controls
	private static final Dimension INSERT_IN_SIZE = new Dimension (150, 145);

	// Insert (Wet/Dry) controls
	private static final Dimension INSERT_WETDRY_SIZE = new Dimension (155, 145);

	// Insert (Send) controls
	private static final Dimension INSERT_SEND_SIZE = new Dimension (160, 145);

	// Insert (Return) controls
	private static final Dimension INSERT_RETURN_SIZE = new Dimension (160, 145);
	/**
	 * Only used to derive FX_PROCESSING_PANEL_SIZE; the unit panel itself is laid out without a
	 * fixed size.
	 */
	static private final Dimension FX_UNIT_SIZE = new Dimension(790, 272); 
	/**
	 * The extra space matches the grid insets set in CreateBackgroundImagePanelLayer: width 790 +
	 * 3 + 3 = 796, and height 272 + 145 + 11 = 428, where 11 is the unit panel's top 3 and bottom
	 * 5 plus the bottom 3 of the row-1 sections.
	 */
	static private final Dimension FX_PROCESSING_PANEL_SIZE = new Dimension(FX_UNIT_SIZE.width + 6, FX_UNIT_SIZE.height + FX_SEND_SIZE.height + 5 + 6); 

	/**
	 * Owner panel; the constructor reads the FX driver from it, and it is not used again in this
	 * class.
	 */
	private	cFXThumbnailPanel mParent;




	
	/***************************************************************************************/
	/*   Define Variables                                                                  */
	/***************************************************************************************/	

	// Specifies the Unit At This Instant being Configured
	private int mFXUnit;
	
	/**
	 * Source of the host name, the mix configuration copied by GetNewMixConfigSettings, and the
	 * input stereo configuration read while building send and insert links.
	 */
	private	cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Prefix for every stage box object path in the link commands; it stays empty if no discovery
	 * object exists when the constructor runs.
	 */
	private	String mHostName = "";
	
	// The driver, which is used to get parameters, IDs, etc. from the specific FX Unit.
	private cFXDriverBase mFXDriver;
	/**
	 * Private snapshot of the mix configuration used to turn strip numbers into mix output
	 * numbers; only GetNewMixConfigSettings replaces it, so removal passes still see the
	 * configuration the links were built with.
	 */
	private com.galderex.ilive.cMixConfigurationSettings mMixConfigurationSettings;
	private	cFaderImages mFaderImages;
	// Meter Images
	private cMeterImages mMeterImages;
	private	cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
	private cFontManager mFontManager;

	/**
	 * True until the first ChannelMixSwitchPressed call; while it is true no current-mix links
	 * exist, so the removal passes in the change handlers skip CreateCurrentMixSendAssignments.
	 */
	private	boolean mCurrentMixAssignFirstTime = true;
	/**
	 * Strip type of the mix selected in the system manager, cached by ChannelMixSwitchPressed;
	 * ConfigureCurrentMix only acts for aux and FX types.
	 */
	private	cMixConfigurationSettings.eChannelStripType mMixChannelStripType;
	/**
	 * Bus of the selected mix; -1 makes CreateCurrentMixSendAssignments return without linking
	 * anything.
	 */
	private	int mMixesChannelBusNumber;
	/**
	 * Mix output of the selected mix, used instead of the bus number when the FX return goes to a
	 * group external input.
	 */
	private	int mMixesChannelOutputNumber;
	/**
	 * Number of the selected mix within its strip type, used to look up its mix data and channel
	 * name.
	 */
	private	int mMixChannelTypeNumber;
	
	/**
	 * Send meters are all built with metering parameter 0; CreateDynamicSendMeterAssignments gives
	 * them real points, and SetMonoStereoFXComponentsVisible shows either the mono meter or the
	 * left/right pair.
	 */
	private cJTickedBarMeter mFXSendMonoChannelMeter;
	private cJTickedBarMeter mFXSendLeftChannelMeter;
	private cJTickedBarMeter mFXSendRightChannelMeter;
	/**
	 * Send level fader; its net object name is the destination of the send level link made in
	 * CreateDynamicSendAssignments.
	 */
	private cJFader mFXSendFader;
	// - FX send JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXSendJTextFieldWithTFTFader;
	// - PAFL button
	private cJSwingLatchingSwitch mFXSendPAFLSwitch;
	// - Mute button
	private cJSwingLatchingSwitch mFXSendMuteSwitch;
	/**
	 * Shown instead of mFXSendFader when the send source is a direct output; it is linked to the
	 * input channel's direct output object.
	 */
	private cJFader mFXSendDirectOutFader;
	// - FX Send JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXSendDirectOutTextFieldWithTFTFader;
	// - output meters
	private cJTickedBarMeter mFXStereoLeftPreFadePostEQMeter;
	/**
	 * The PreFadePostEQ pair gets fixed metering points at construction and is shown only for FX
	 * short returns; the input meters below are used for input channel and mix external targets.
	 */
	private cJTickedBarMeter mFXStereoRightPreFadePostEQMeter;
	
	/**
	 * Return input meters start at metering parameter 0 and are pointed at a real parameter in
	 * CreateDynamicReturnAssignments.
	 */
	private cJTickedBarMeter mFXInputMonoChannelMeter;
	private cJTickedBarMeter mFXInputLeftChannelMeter;
	private cJTickedBarMeter mFXInputRightChannelMeter;
	/**
	 * Return level fader; CreateDynamicReturnAssignments links it to the FX mixer, the input
	 * matrix or the mix matrix depending on the return target.
	 */
	private com.galderex.gui.cJFader mFXReturnFader;
	
	// - FX return JTextFieldWithTFTFader
	private cJTextFieldWithUserControledFader mFXReturnJTextFieldWithTFTFader;
	// - PAFL button
	private cJSwingLatchingSwitch mFXReturnPAFLSwitch;
	// - Mute button
	private cJSwingLatchingSwitch mFXReturnMuteSwitch;
	// - PEQ button
	private cProcIndicationButton mFXReturnPEQButton;
	// - Dynamix FX button
	private cProcIndicationButton mDynamicFXButton;
	// - PEQ window
	private cFXPEQWin mFXPEQWin;
	// - Dynamix window
	private cDynamicFXWin mDynamicFXWin;
	
	/**
	 * Holds the rotary and text field; ConfigureCurrentMix shows or hides it together with the
	 * current-mix labels.
	 */
	private JPanel mCurrentMixSendPanel;
	/**
	 * Linked to the same source parameter as mCurrentMixSendTextField, so both show one send
	 * level.
	 */
	private cJTFTControllablePot mCurrentMixSendRotary;
	private cJGainTextField mCurrentMixSendTextField;
	
	/**
	 * First insert In switch; its action listener updates mFXInsertBypassedLabel.
	 */
	private	cJSwingLatchingSwitch mFXInsertInSwitch;
	/**
	 * Second In switch, shown and linked only for dual-mono inserts.
	 */
	private	cJSwingLatchingSwitch mFXInsertSecondInSwitch;
	/**
	 * Dry/wet pot; CreateStaticAssignments links it once to the FX manager object.
	 */
	private cJTFTControllablePot mFXInsertWetDryControl;
	/**
	 * Linked to the insert send PAFL parameter in CreateDynamicSendAssignments.
	 */
	private	cJSwingLatchingSwitch mFXInsertSendPAFLSwitch;
	/**
	 * Insert send meters follow the same mono, dual-mono and stereo rules as the send meters; M2
	 * is the second meter of a dual-mono insert.
	 */
	private cJTickedBarMeter mFXInsertSendMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendSecondMonoChannelMeter;
	private cJTickedBarMeter mFXInsertSendLeftChannelMeter;
	private cJTickedBarMeter mFXInsertSendRightChannelMeter;
	/**
	 * Coloured pads that appear only with the second mono meter, so the dual-mono meter row keeps
	 * its spacing.
	 */
	private JPanel mFXInsertSendSecondMonoChannelMeterPadLeft;
	private JPanel mFXInsertSendSecondMonoChannelMeterPadMiddle;
	/**
	 * Linked to the insert return PAFL parameter in CreateDynamicReturnAssignments.
	 */
	private	cJSwingLatchingSwitch mFXInsertReturnPAFLSwitch;
	/**
	 * Second Dynamic FX button, placed in the insert wet/dry section; it opens the same window as
	 * mDynamicFXButton and shows the same indication.
	 */
	private cProcIndicationButton mInsertedDynamicFXButton;
	/**
	 * Insert return meters; mono and left share one metering point and right uses the next one.
	 */
	private cJTickedBarMeter mFXInsertReturnMonoChannelMeter;
	private cJTickedBarMeter mFXInsertReturnLeftChannelMeter;
	private cJTickedBarMeter mFXInsertReturnRightChannelMeter;
	
	/**
	 * The two buttons swap the unit panel's content between the driver's front and back panels.
	 */
	private JButton mFrontPanelButton;
	private JButton mBackPanelButton; 
	/**
	 * True while the back panel is shown; ResetComponentsToCurrentFXUnit keeps the back panel only
	 * for expanded IO unit types.
	 */
	private boolean mShowingBackPanel;
	
	// GUI Elements
	// The front panel of the FX Unit
	private JPanel mFXUnitPanel;
	// The library
	private cFXLibrary mLibraryPanel;
	/**
	 * Border panel that holds the Front/Back buttons in column 0 under the library panel.
	 */
	private cJPanelImageBorder mFXPanelButtonsPanel;
	
	/**
	 * Each overlay panel stacks a transparent components panel over a bordered background panel of
	 * the same outer size.
	 */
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
	/**
	 * Grid panel for the send controls; it stays hidden until ResetComponentsToCurrentFXUnit shows
	 * it.
	 */
	private javax.swing.JPanel mFXSendComponentPanel;

	/**
	 * Shows the left send channel name, set by SetFXChannelNames.
	 */
	private	cJLabel mFXSendLabel;
	/**
	 * Button-sized transparent spacer that takes the direct-out labels' place in column 0 when
	 * they are hidden.
	 */
	private	JPanel mFXSendPEQSpacerPanel;
	private	cJLabel mFXSendDirectOutTrimLabel;
	private	cJLabel mFXSendDirectOutSourceLabel;
	private	cJLabel mFXSendDirectOutFollowFaderLabel;
	private	cJLabel mFXSendDirectOutFollowMuteLabel;
	
	/**
	 * Grid panel for the return controls, hidden until ResetComponentsToCurrentFXUnit.
	 */
	private	JPanel mFXReturnComponentPanel;

	private	cJLabel mFXReturnLabel;
	/**
	 * Shows "(Multiple)" when the FX return feeds more than one target.
	 */
	private	cJLabel mFXReturnMultipleChannelLabel;
	/**
	 * Takes the PEQ button's cell when the button is hidden, so the return layout does not move.
	 */
	private	JPanel mFXReturnPEQSpacerPanel;

	/**
	 * Title, name and description of the selected mix; ConfigureCurrentMix shows them only for aux
	 * and FX mixes.
	 */
	private	cJLabel mCurrentMixSend;
	private	cJLabel mCurrentMixSendChannelName;
	private	cJLabel mCurrentMixSendChannelDescription;
	private	JPanel mCurrentMixSendComponentPanel;
	private	JPanel mFXInsertInComponentPanel;

	private	cJLabel mFXInsertLabel;
	private	cJLabel mFXInsertChannelNameLabel;
	private	cJLabel mFXInsertSecondChannelNameLabel;
	/**
	 * Shares a grid row with the second channel name; SetInsertControls shows one or the other.
	 */
	private	cJLabel mFXInsertBypassedLabel;
	
	private	JPanel mFXInsertWetDryComponentPanel;

	private	cJLabel mFXInsertWetDryLabel;
	/**
	 * Holds the Dry / Wet label and pot, assembled by AssembleLabeledComponentPanel.
	 */
	private	JPanel mFXInsertWetDryPanel;
	private	JPanel mFXInsertSendComponentPanel;

	private	cJLabel mFXInsertSendPAFLLabel1;
	private	cJLabel mFXInsertSendPAFLLabel2;
	/**
	 * Two-line label panel built over a button-sized spacer.
	 */
	private	JPanel mFXInsertSendPAFLPanel;
	private	JPanel mFXInsertReturnComponentPanel;

	private	cJLabel mFXInsertReturnPAFLLabel1;
	private	cJLabel mFXInsertReturnPAFLLabel2;
	private	JPanel mFXInsertReturnPAFLPanel;
	
	/**
	 * Kept so Destruct can unregister it from the system manager.
	 */
	private	cCurrentMixListener mCurrentMixListener;
	
	/**
	 * Construction order matters: controls must exist before visibility, names and links are set,
	 * the mix snapshot must be taken before any link needs mix output numbers, and the Dynamic FX
	 * window must exist before CreateStaticAssignments links its meter.
	 */
	public cFXProcessingPanel(cJInternalFrame	InternalFrame
	, ciLiveSystemManager iLiveSystemManager
	, cFXThumbnailPanel Parent
	, int		FXUnit
	) {
		// The panel's own GridBagLayout places the unit panel across five columns above the
		// library, the buttons and the control sections.
		super(InternalFrame
		, null
		, new GridBagLayout()
		, iLiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Taken first because GetNewMixConfigSettings copies the mix configuration from it.
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		GetNewMixConfigSettings();
		// Image and font sets are shared objects read from the image and live managers.
		mFaderImages = mImageManager.mFaderImages;
		mMeterImages = mImageManager.mMeterImages;
		mTFTControllableAffinePotIcons = mImageManager.mTFTControllableAffinePotIcons.mTFT_Controllable_Affine_Pot;
		mFontManager = mLiveManager.GetFontManager();
		// Without a discovery object the host name stays empty, so object paths built later carry
		// no host prefix.
		if (mStageBoxDiscoveryObject != null)
		{
			mHostName = mStageBoxDiscoveryObject.GetHostName();
		}
		// mFXUnit is the index passed to every driver call; the driver must be set before
		// CreateBackgroundImagePanelLayer asks it for the front panel.
		mParent = Parent;
		mFXUnit = FXUnit;
		mFXDriver = mParent.GetFXDriver();
		// Creates the overlay and component panels that the following Create methods fill, so it
		// has to run first.
		CreateBackgroundImagePanelLayer();
		// Send and return controls are added into the component panels made above.
		CreateSendPanelComponents();
		CreateReturnPanelComponents();
		// Both popup windows are created before the insert section and the static links, whose
		// code refers to them.
		CreateReturnPEQComponents();
		CreateDynamicFXComponents();
		CreateCurrentMixSendComponents();
		// Must follow CreateReturnPanelComponents, which creates mInsertedDynamicFXButton that
		// this method places in the wet/dry section.
		CreateFXInsertComponents();
		// Visibility and labels are taken from the driver's present routing before any link is
		// made.
		SetMonoStereoFXComponentsVisible();
		SetInsertControls();
		SetFXChannelNames();
		SetFXReturnChannelNames();
		// Links that do not depend on routing; they are made once here and not rebuilt by the
		// change handlers.
		CreateStaticAssignments();
		// Each dynamic assignment is made with RemoveLinks 0 for the current routing; the change
		// handlers later reissue the same commands with 255 and then again with 0.
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
		CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		CreateDynamicReturnAssignments(mFXUnit, 0);
		// The listener is registered and then called directly, so the current-mix send is set up
		// without waiting for a mix change; on this first call ChannelMixSwitchPressed only clears
		// the first-time flag instead of removing links.
		mCurrentMixListener = new cCurrentMixListener();
		miLiveSystemManager.AddMixChangeListener(mCurrentMixListener);
		mCurrentMixListener.stateChanged(null);
		// Fixes the panel at 796 x 428, the size derived in FX_PROCESSING_PANEL_SIZE.
		cUtilityMethods.SetRigidSize(this, FX_PROCESSING_PANEL_SIZE);
	}
	
	/**
	 * A fresh object per call means MixConfigChanging still sees the old mix layout when it tears
	 * links down, and MixConfigChanged sees the new one after calling this first.
	 */
	private void GetNewMixConfigSettings()
	{ 
		// make a deep copy of the config settings. 
	   mMixConfigurationSettings = new cMixConfigurationSettings(mAHNet, mTraceManager);
	   // Copies the discovery object's current mix configuration into the new snapshot.
	   mMixConfigurationSettings.copy(mStageBoxDiscoveryObject.GetMixConfiguration());
	}

	/**
	 * The mix listener is removed first so a mix change cannot reach a half-released panel; each
	 * control is released once and its field set to null, so a second call skips it.
	 */
	@Override
	public void Destruct()
	{
		// Removing the listener stops ChannelMixSwitchPressed calls from the system manager.
		if (mCurrentMixListener != null)
		{
			miLiveSystemManager.RemoveMixChangeListener(mCurrentMixListener);
			mCurrentMixListener = null;
		}
		// Meters, faders, switches and buttons are released one by one; a field already null is
		// skipped.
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
		
		// The two popup windows are released but their fields are kept.
		if (mFXPEQWin != null) { mFXPEQWin.Destruct(); }
		if (mDynamicFXWin != null) { mDynamicFXWin.Destruct(); }
		
		// The library panel is released before the base class clean-up.
		if (mLibraryPanel != null)
		{
			mLibraryPanel.Destruct();
		}
	
		// Base class clean-up runs last, after this panel's own controls.
		super.Destruct();
	}
	
	/**
	 * Any mix change, whatever its event, goes to ChannelMixSwitchPressed; the constructor calls
	 * it with a null event.
	 */
	private class cCurrentMixListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ChannelMixSwitchPressed();
		}
	}

	/////////////////////////////////
	
	// Private method to instantiate the background panel layer and the GUI panels on top of it.
	private void CreateBackgroundImagePanelLayer()
	{
		// Instantiate (but don't *visually* add) all the GUI components that use the background image border panel
		////////////////////////////////////////////////////////////////////////////////////////
		mFXPanelButtonsPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_PANEL_BUTTONS_SIZE);
	
		// Background panels have no layout; they only paint the border and fill, and the
		// components sit on a sibling stacked above them.
		mFXSendBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_SEND_SIZE);

		mFXReturnBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FX_RETURN_SIZE);

		mCurrentMixSendBackgroundPanel = new cJPanelImageBorder(null,
				mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, CURRENT_MIX_SIZE);

		mInsertInControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_IN_SIZE);

		mInsertWetDryControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_WETDRY_SIZE);

		mInsertSendControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_SEND_SIZE);

		mInsertReturnControlsBackgroundPanel = new cJPanelImageBorder(null,
					mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, INSERT_RETURN_SIZE);

		// One constraints object is reused for the main grid, so every placement below sets all of
		// its fields again.
		GridBagConstraints	GBConst;
		//
		// First the panel is constructed containing the actual component that go into the inner panel
		// (on top of the background panel).
		////////////////////////////////////////////////////////////////////////////////////////
		// Create the panel that holds the front of the unit
		////////////////////////////////////////////////////////////////////////////////////////
		mFXUnitPanel = new JPanel(new GridBagLayout());
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;	GBConst.gridy = 0;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// The unit panel starts with the driver's front panel for this unit, matching
		// mShowingBackPanel being false.
		mFXUnitPanel.add(mFXDriver.GetFXUnitFrontPanel(mFXUnit), new GridBagConstraints());
		mShowingBackPanel = false;

		////////////////////////////////////////////////////////////////////////////////////////
		// Panel containing buttons for selecting the library, FX Slot, etc.
		////////////////////////////////////////////////////////////////////////////////////////
		mLibraryPanel = new cFXLibrary(mInternalFrame, this, mFXDriver, mFXUnit, 
					"FX", null, FX_LIBRARY_SIZE, FX_LIBRARY_SPACER_SIZE, mLiveManager);
		// Registers the library as a child window of this panel.
		AddChildcWindowBase(mLibraryPanel);
		
		// This is the method that includes all the FX panel buttons.
		CreatePanelButtons();
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Send Components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXSendOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Overlay panel is transparent and fixed to the section size so the border image behind
		// the controls shows through.
		cUtilityMethods.MakeTransparent(mFXSendOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXSendOverlayPanel, FX_SEND_SIZE);
		// OverlayLayout stacks the two children in the same space; in Swing the child added first
		// is painted on top, so the components panel goes in before the background.
		mFXSendOverlayPanel.setLayout(new OverlayLayout(mFXSendOverlayPanel));
		// Inner size is 237 x 139; centred in 243 x 145 this leaves 3 pixels on every side.
		Dimension InsetSendSize = new Dimension(FX_SEND_SIZE.width - 6, 
												FX_SEND_SIZE.height - 6);
		JPanel FXSendComponentsInnerPanel = new JPanel();
		FXSendComponentsInnerPanel.setBackground(null);
		FXSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(FXSendComponentsInnerPanel, InsetSendSize);
		// The BoxLayout holder wraps the grid panel so the grid keeps its fixed size inside the
		// overlay.
		FXSendComponentsInnerPanel.setLayout(new BoxLayout(FXSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXSendComponentPanel = new JPanel(new GridBagLayout());
			mFXSendComponentPanel.setBackground(null);
			mFXSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXSendComponentPanel, InsetSendSize);
			FXSendComponentsInnerPanel.add(mFXSendComponentPanel);
			// Alignment 0.5 on both layers centres them in the overlay, giving the 3-pixel margin.
			FXSendComponentsInnerPanel.setAlignmentX(0.5f);
			FXSendComponentsInnerPanel.setAlignmentY(0.5f);
		mFXSendBackgroundPanel.setAlignmentX(0.5f);
		mFXSendBackgroundPanel.setAlignmentY(0.5f);
		
		// Components first, background second, so the controls are on top.
		mFXSendOverlayPanel.add(FXSendComponentsInnerPanel);
		mFXSendOverlayPanel.add(mFXSendBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Return Components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXReturnOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the return section: 237 x 139 inner panel centred in the 243 x
		// 145 background.
		cUtilityMethods.MakeTransparent(mFXReturnOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXReturnOverlayPanel, FX_RETURN_SIZE);
		mFXReturnOverlayPanel.setLayout(new OverlayLayout(mFXReturnOverlayPanel));
		Dimension InsetReturnSize = new Dimension(FX_RETURN_SIZE.width - 6, 
												FX_RETURN_SIZE.height - 6);
		JPanel FXReturnComponentsInnerPanel = new JPanel();
		FXReturnComponentsInnerPanel.setBackground(null);
		FXReturnComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(FXReturnComponentsInnerPanel, InsetReturnSize);
		FXReturnComponentsInnerPanel.setLayout(new BoxLayout(FXReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXReturnComponentPanel = new JPanel(new GridBagLayout());
			mFXReturnComponentPanel.setBackground(null);
			mFXReturnComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXReturnComponentPanel, InsetReturnSize);
			FXReturnComponentsInnerPanel.add(mFXReturnComponentPanel);
			FXReturnComponentsInnerPanel.setAlignmentX(0.5f);
			FXReturnComponentsInnerPanel.setAlignmentY(0.5f);
		mFXReturnBackgroundPanel.setAlignmentX(0.5f);
		mFXReturnBackgroundPanel.setAlignmentY(0.5f);
		
		mFXReturnOverlayPanel.add(FXReturnComponentsInnerPanel);
		mFXReturnOverlayPanel.add(mFXReturnBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Current Mix Sends components panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXCurrentMixSendOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the current-mix section: 138 x 139 inside 144 x 145.
		cUtilityMethods.MakeTransparent(mFXCurrentMixSendOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXCurrentMixSendOverlayPanel, CURRENT_MIX_SIZE);
		mFXCurrentMixSendOverlayPanel.setLayout(new OverlayLayout(mFXCurrentMixSendOverlayPanel));
		Dimension InsetCurrentMixSize = new Dimension(CURRENT_MIX_SIZE.width - 6, 
												CURRENT_MIX_SIZE.height - 6);
		JPanel CurrentMixSendComponentsInnerPanel = new JPanel();
		CurrentMixSendComponentsInnerPanel.setBackground(null);
		CurrentMixSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(CurrentMixSendComponentsInnerPanel, InsetCurrentMixSize);
		CurrentMixSendComponentsInnerPanel.setLayout(new BoxLayout(CurrentMixSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mCurrentMixSendComponentPanel = new JPanel(new GridBagLayout());
			mCurrentMixSendComponentPanel.setBackground(null);
			mCurrentMixSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mCurrentMixSendComponentPanel, InsetCurrentMixSize);
			CurrentMixSendComponentsInnerPanel.add(mCurrentMixSendComponentPanel);
			CurrentMixSendComponentsInnerPanel.setAlignmentX(0.5f);
			CurrentMixSendComponentsInnerPanel.setAlignmentY(0.5f);
		mCurrentMixSendBackgroundPanel.setAlignmentX(0.5f);
		mCurrentMixSendBackgroundPanel.setAlignmentY(0.5f);
		
		mFXCurrentMixSendOverlayPanel.add(CurrentMixSendComponentsInnerPanel);
		mFXCurrentMixSendOverlayPanel.add(mCurrentMixSendBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (In) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertInControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the insert In section: 144 x 139 inside 150 x 145.
		cUtilityMethods.MakeTransparent(mFXInsertInControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertInControlsOverlayPanel, INSERT_IN_SIZE);
		mFXInsertInControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertInControlsOverlayPanel));
		Dimension InsetInsertInSize = new Dimension(INSERT_IN_SIZE.width - 6, 
												INSERT_IN_SIZE.height - 6);
		JPanel InsertInComponentsInnerPanel = new JPanel();
		InsertInComponentsInnerPanel.setBackground(null);
		InsertInComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertInComponentsInnerPanel, InsetInsertInSize);
		InsertInComponentsInnerPanel.setLayout(new BoxLayout(InsertInComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertInComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertInComponentPanel.setBackground(null);
			mFXInsertInComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertInComponentPanel, InsetInsertInSize);
			InsertInComponentsInnerPanel.add(mFXInsertInComponentPanel);
			InsertInComponentsInnerPanel.setAlignmentX(0.5f);
			InsertInComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertInControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertInControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertInControlsOverlayPanel.add(InsertInComponentsInnerPanel);
		mFXInsertInControlsOverlayPanel.add(mInsertInControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Wet/Dry) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertWetDryControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the insert wet/dry section: 149 x 139 inside 155 x 145.
		cUtilityMethods.MakeTransparent(mFXInsertWetDryControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertWetDryControlsOverlayPanel, INSERT_WETDRY_SIZE);
		mFXInsertWetDryControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertWetDryControlsOverlayPanel));
		Dimension InsetInsertWetDrySize = new Dimension(INSERT_WETDRY_SIZE.width - 6, 
												INSERT_WETDRY_SIZE.height - 6);
		JPanel InsertWetDryComponentsInnerPanel = new JPanel();
		InsertWetDryComponentsInnerPanel.setBackground(null);
		InsertWetDryComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertWetDryComponentsInnerPanel, InsetInsertWetDrySize);
		InsertWetDryComponentsInnerPanel.setLayout(new BoxLayout(InsertWetDryComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertWetDryComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertWetDryComponentPanel.setBackground(null);
			mFXInsertWetDryComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertWetDryComponentPanel, InsetInsertWetDrySize);
			InsertWetDryComponentsInnerPanel.add(mFXInsertWetDryComponentPanel);
			InsertWetDryComponentsInnerPanel.setAlignmentX(0.5f);
			InsertWetDryComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertWetDryControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertWetDryControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertWetDryControlsOverlayPanel.add(InsertWetDryComponentsInnerPanel);
		mFXInsertWetDryControlsOverlayPanel.add(mInsertWetDryControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Send) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertSendControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the insert send section: 154 x 139 inside 160 x 145.
		cUtilityMethods.MakeTransparent(mFXInsertSendControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertSendControlsOverlayPanel, INSERT_SEND_SIZE);
		mFXInsertSendControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertSendControlsOverlayPanel));
		Dimension InsetInsertSendSize = new Dimension(INSERT_SEND_SIZE.width - 6, 
												INSERT_SEND_SIZE.height - 6);
		JPanel InsertSendComponentsInnerPanel = new JPanel();
		InsertSendComponentsInnerPanel.setBackground(null);
		InsertSendComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertSendComponentsInnerPanel, InsetInsertSendSize);
		InsertSendComponentsInnerPanel.setLayout(new BoxLayout(InsertSendComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertSendComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertSendComponentPanel.setBackground(null);
			mFXInsertSendComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertSendComponentPanel, InsetInsertSendSize);
			InsertSendComponentsInnerPanel.add(mFXInsertSendComponentPanel);
			InsertSendComponentsInnerPanel.setAlignmentX(0.5f);
			InsertSendComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertSendControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertSendControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertSendControlsOverlayPanel.add(InsertSendComponentsInnerPanel);
		mFXInsertSendControlsOverlayPanel.add(mInsertSendControlsBackgroundPanel);
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// FX Insert (Return) Controls panel
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create the overlay panel to hold the background panel and the actual components panel
		mFXInsertReturnControlsOverlayPanel = new JPanel();	// See JavaDocs for useage of OverlayLayout with transparent panels.
		// Same overlay pattern for the insert return section: 154 x 139 inside 160 x 145.
		cUtilityMethods.MakeTransparent(mFXInsertReturnControlsOverlayPanel);	
		cUtilityMethods.SetRigidSize(mFXInsertReturnControlsOverlayPanel, INSERT_RETURN_SIZE);
		mFXInsertReturnControlsOverlayPanel.setLayout(new OverlayLayout(mFXInsertReturnControlsOverlayPanel));
		Dimension InsetInsertReturnSize = new Dimension(INSERT_RETURN_SIZE.width - 6, 
												INSERT_RETURN_SIZE.height - 6);
		JPanel InsertReturnComponentsInnerPanel = new JPanel();
		InsertReturnComponentsInnerPanel.setBackground(null);
		InsertReturnComponentsInnerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(InsertReturnComponentsInnerPanel, InsetInsertReturnSize);
		InsertReturnComponentsInnerPanel.setLayout(new BoxLayout(InsertReturnComponentsInnerPanel, BoxLayout.LINE_AXIS));
		
			mFXInsertReturnComponentPanel = new JPanel(new GridBagLayout());
			mFXInsertReturnComponentPanel.setBackground(null);
			mFXInsertReturnComponentPanel.setOpaque(false);
			cUtilityMethods.SetRigidSize(mFXInsertReturnComponentPanel, InsetInsertReturnSize);
			InsertReturnComponentsInnerPanel.add(mFXInsertReturnComponentPanel);
			InsertReturnComponentsInnerPanel.setAlignmentX(0.5f);
			InsertReturnComponentsInnerPanel.setAlignmentY(0.5f);
		mInsertReturnControlsBackgroundPanel.setAlignmentX(0.5f);
		mInsertReturnControlsBackgroundPanel.setAlignmentY(0.5f);
		
		mFXInsertReturnControlsOverlayPanel.add(InsertReturnComponentsInnerPanel);
		mFXInsertReturnControlsOverlayPanel.add(mInsertReturnControlsBackgroundPanel);
		
		/////////////////////////////////////////////////////////////////////////////////////////////////
		// Onto this class' panel, add all the gui components.
		////////////////////////////////////////////////////////////////////////
		GBConst = new GridBagConstraints();
		// FX Unit front panel
		GBConst.gridx = 0;	GBConst.gridy = 0;
		// The unit panel spans all five columns of row 0; its insets add 6 to the width and 8 to
		// the height in the panel size sum.
		GBConst.gridwidth = 5;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mFXUnitPanel, GBConst);
		// FX Library buttons panel
		GBConst.gridx = 0;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mLibraryPanel, GBConst);
		// FX Buttons panel
		GBConst.gridx = 0;		GBConst.gridy = 2;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// The buttons' bottom inset of 3 matches the sections beside them.
		add(mFXPanelButtonsPanel, GBConst);
		// Library popup menu panel
		GBConst.gridx = 0;		GBConst.gridy = 0;
		GBConst.gridwidth = 1;		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// The library popup goes onto the internal frame's glass pane, not into this panel's grid,
		// anchored at the glass pane's bottom-left.
		mInternalFrame.GetGlassPane().add(mLibraryPanel.GetLibraryPopupPanel(), GBConst);
		// FX Send controls panel
		GBConst.gridx = 1;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Send section: column 1, spanning rows 1 and 2.
		add(mFXSendOverlayPanel, GBConst);
		// FX Return controls panel
		GBConst.gridx = 2;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Return section: column 2, spanning rows 1 and 2.
		add(mFXReturnOverlayPanel, GBConst);
		// FX In Current Mix Sends panel
		GBConst.gridx = 3;		GBConst.gridy = 1;
		GBConst.gridwidth = 2;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Current-mix section covers columns 3 and 4.
		add(mFXCurrentMixSendOverlayPanel, GBConst);
		// Insert Knobs (In) panel
		GBConst.gridx = 1;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// The insert sections reuse the cells of the send, return and current-mix sections;
		// ResetComponentsToCurrentFXUnit shows one group or the other, and a hidden GridBag child
		// takes no space.
		add(mFXInsertInControlsOverlayPanel, GBConst);
		// Insert Knobs (Send)  panel
		GBConst.gridx = 2;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Insert send sits in column 2, so it shows left of the wet/dry panel in column 3 even
		// though it is added first.
		add(mFXInsertSendControlsOverlayPanel, GBConst);
		// Insert Knobs (Wet/Dry)  panel
		GBConst.gridx = 3;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Wet/dry in column 3, inside the columns the current-mix section spans.
		add(mFXInsertWetDryControlsOverlayPanel, GBConst);
		// Insert Knobs (Return)  panel
		GBConst.gridx = 4;		GBConst.gridy = 1;
		GBConst.gridwidth = 1;		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Insert return in column 4, the right edge, so its right inset is 3 like the current-mix
		// section.
		add(mFXInsertReturnControlsOverlayPanel, GBConst);
	}
	
	
	/**
	 * Both buttons get separate instances of the same listener, which tells them apart by event
	 * source.
	 */
	private void CreatePanelButtons()
		{
			mFrontPanelButton = new cEditorJButton("Front Panel", cIdentity.eEditorButtonStyle.MEDIUM);
			mBackPanelButton = new cEditorJButton("Back Panel", cIdentity.eEditorButtonStyle.MEDIUM);
	    
			mFrontPanelButton.addActionListener(new cFrontBackButtonActionListener());
			mBackPanelButton.addActionListener(new cFrontBackButtonActionListener());
			
			GridBagConstraints GBConst = new GridBagConstraints();
			
			GBConst.gridx=0;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_START;
			GBConst.insets= new Insets(0, 0, 0, 0);
			// With weighty 1 and PAGE_START/PAGE_END anchors the two buttons sit at the top and
			// bottom of the 145 x 70 panel.
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXPanelButtonsPanel.add(mFrontPanelButton,GBConst);
	         
			GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(0, 0, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			mFXPanelButtonsPanel.add(mBackPanelButton,GBConst);
		}
	
	/**
	 * Builds the send grid; the send fader and the direct-out fader share column 4, and the PEQ
	 * spacer and the three direct-out labels share column 0 rows 1 to 3, so
	 * ResetComponentsToCurrentFXUnit picks one set by the send source.
	 */
	private void CreateSendPanelComponents()
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			// Width used for each of the three direct-out information labels.
			Dimension DirectStringSize = new Dimension(143,18);
		
			// Empty until SetFXChannelNames fills in the left send channel name.
			mFXSendLabel = new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
			
			// Metering parameter 0 here; the name uses the 1-based unit, so unit 0 gives "FX 01
			// Send Meter M".
			mFXSendMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"M"),mTraceManager);
					
			mFXSendLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"L"),mTraceManager);
			
			mFXSendRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,
					mLiveManager.GetMeterRepeater(),
					mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On,
					1,1,-7680,4608,32767,-768,4608,
					mAHNet,String.format("FX %02d Send Meter %s",mFXUnit+1,"R"),mTraceManager);

			// Named "FX 01 Send Fader" for unit 0; its net object name is the link destination in
			// CreateDynamicSendAssignments.
			mFXSendFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
				mFaderImages.mFXFaderTFTUnconnectedImage,true,mAHNet,8,
				String.format("FX %02d Send Fader",mFXUnit+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
				mTraceManager);

			// The text field shows and edits the value of the fader it wraps.
			mFXSendJTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(mFXSendFader,mFontManager);
			
	    // Button-sized so it fills the same space as the direct-out labels when they are hidden.
	    mFXSendPEQSpacerPanel = new JPanel();
	    cUtilityMethods.MakeTransparent(mFXSendPEQSpacerPanel);
	    cUtilityMethods.SetRigidSize(mFXSendPEQSpacerPanel, cIdentity.SMALL_MEDIUM_BUTTON_SIZE.width, cIdentity.SMALL_MEDIUM_BUTTON_SIZE.height);
	    
	    // The switch names, such as "FX 01 Send PAFL", give the objects that
	    // CreateDynamicSendAssignments links to.
	    mFXSendPAFLSwitch = new cJSwingLatchingSwitch(mAHNet,String.format("FX %02d Send PAFL",mFXUnit+1),
				"PAFL",cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
			
	    mFXSendMuteSwitch = new cJSwingLatchingSwitch(mAHNet,String.format("FX %02d Send Mute",mFXUnit+1),
				"Mute",cIdentity.SMALL_MEDIUM_BUTTON_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);
	    
			//Direct Out
			
			mFXSendDirectOutFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
				mFaderImages.mFXFaderTFTUnconnectedImage,true,mAHNet,8,
				String.format("FX %02d Send Direct Out Fader",mFXUnit+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
				mTraceManager);

			// Shown only when the send source is a direct output, in the same cell as the send
			// fader.
			mFXSendDirectOutTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(mFXSendDirectOutFader,mFontManager);

			mFXSendDirectOutTrimLabel = new cJLabel("Trim",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
			// Text for these three labels comes from the public SetFXSendDirectOut methods.
			mFXSendDirectOutSourceLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			mFXSendDirectOutFollowFaderLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			mFXSendDirectOutFollowMuteLabel = new cJLabel("",cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE,mFontManager);
			
			//Set the label widths
			cUtilityMethods.SetRigidSize(mFXSendDirectOutSourceLabel,DirectStringSize);
			// Fixed to 143 x 18 so changing text does not resize the grid.
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowFaderLabel,DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowMuteLabel,DirectStringSize);			
			
			GBConst.gridx=0;
			GBConst.gridy=0;
			GBConst.gridwidth=4;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.HORIZONTAL;
			GBConst.anchor=GridBagConstraints.FIRST_LINE_START;
			GBConst.insets= new Insets(0, 3, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// The title spans the first four columns of row 0.
			mFXSendComponentPanel.add(mFXSendLabel,GBConst);
			
	    
	    //PEQ Spacer Panel
	    
	    GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=3;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.CENTER;
			GBConst.insets= new Insets(8, 0, 0, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// Fills column 0 rows 1 to 3 when the direct-out labels are hidden, keeping PAFL at
			// the bottom.
			mFXSendComponentPanel.add(mFXSendPEQSpacerPanel,GBConst);
				    	      
			//PAFL
			
	    GBConst.gridx=0;
			GBConst.gridy=4;
			GBConst.gridwidth=1;
			GBConst.gridheight=2;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(10, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// PAFL sits in column 0 rows 4 and 5, anchored to the bottom.
			mFXSendComponentPanel.add(mFXSendPAFLSwitch,GBConst);
			
			//Send level meters
			
	    GBConst.gridx=1;
			GBConst.gridy=0;
			GBConst.gridwidth=2;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// The mono meter spans columns 1 and 2, centred between the left and right meter
			// cells; only one of the two sets is visible.
			mFXSendComponentPanel.add(mFXSendMonoChannelMeter,GBConst);
			
	    GBConst.gridx=1;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=0.5;
			GBConst.weighty=1.0;
			// Left meter alone in column 1, pushed toward the right meter by the LAST_LINE_END
			// anchor.
			mFXSendComponentPanel.add(mFXSendLeftChannelMeter,GBConst);
			
			//Spacer panel
					
			JPanel Spacer = new JPanel();
			// A transparent spacer the size of the left meter goes in the same cell and stays
			// visible, so the column keeps its width when the meter is hidden.
			cUtilityMethods.SetRigidSize(Spacer, mFXSendLeftChannelMeter.getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanel.add(Spacer,GBConst);
			
	    GBConst.gridx=2;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_START;
			GBConst.insets= new Insets(6, 0, 2, 0);
			GBConst.weightx=0.5;
			GBConst.weighty=1.0;
			// Right meter in column 2, anchored toward the left meter.
			mFXSendComponentPanel.add(mFXSendRightChannelMeter,GBConst);
			
			//Spacer panel
			
			Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendRightChannelMeter.getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			// Spacer for the right meter's cell, same reason as the left one.
			mFXSendComponentPanel.add(Spacer,GBConst);
			
			//Mute
			
	    GBConst.gridx=3;
			GBConst.gridy=4;
			GBConst.gridwidth=1;
			GBConst.gridheight=2;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.PAGE_END;
			GBConst.insets= new Insets(10, 0, 2, 0);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// Mute in column 3, level with PAFL.
			mFXSendComponentPanel.add(mFXSendMuteSwitch,GBConst);
			
			//Send level fader
			
	    GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(2, 2, 2, 4);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// The send fader with its text field spans all six rows of column 4.
			mFXSendComponentPanel.add(mFXSendJTextFieldWithTFTFader,GBConst);
			
			//Direct outs section
			
			GBConst.gridx=0;
			GBConst.gridy=1;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(8, 6, 0, 0);
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			// The three direct-out labels occupy column 0 rows 1 to 3, the cells the PEQ spacer
			// also covers.
			mFXSendComponentPanel.add(mFXSendDirectOutSourceLabel,GBConst);
			
			GBConst.gridx=0;
			GBConst.gridy=2;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(0, 6, 0, 0);
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutFollowFaderLabel,GBConst);
			
			GBConst.gridx=0;
			GBConst.gridy=3;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LINE_START;
			GBConst.insets= new Insets(0, 6, 8, 0);
			GBConst.weightx=0.0;
			GBConst.weighty=1.0;
			mFXSendComponentPanel.add(mFXSendDirectOutFollowMuteLabel,GBConst);
			
			GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=1;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.FIRST_LINE_END;
			GBConst.insets= new Insets(0, 0, 0, 20);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// Trim label at the top of column 4, above the direct-out fader.
			mFXSendComponentPanel.add(mFXSendDirectOutTrimLabel,GBConst);
			
			GBConst.gridx=4;
			GBConst.gridy=0;
			GBConst.gridwidth=1;
			GBConst.gridheight=6;
			GBConst.fill=GridBagConstraints.NONE;
			GBConst.anchor=GridBagConstraints.LAST_LINE_END;
			GBConst.insets= new Insets(2, 0, 2, 5);
			GBConst.weightx=1.0;
			GBConst.weighty=1.0;
			// Same column and rows as the send fader; only one of the two is made visible.
			mFXSendComponentPanel.add(mFXSendDirectOutTextFieldWithTFTFader,GBConst);
			
			// Kept hidden until ResetComponentsToCurrentFXUnit shows it for the current routing.
			mFXSendComponentPanel.setVisible(false);
		}

    /**
     * Create the return panel swing components.
     */
    private void CreateReturnPanelComponents()
    {
        // Builds the return grid: label row, PEQ and Dynamic FX buttons, PAFL and Mute, input
        // meters and PreFadePostEQ meters sharing cells, and the return fader.
        JPanel
                LabelPanel,
                Spacer;

        GridBagConstraints
                GBConst;

        GBConst = new GridBagConstraints();

        //Create the 'FX RETURN' label.
        this.mFXReturnLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the MULTIPLE channel display label.
        this.mFXReturnMultipleChannelLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_11_C_255_0_0, mFontManager);

        //Create the panel to hold the top labels.
        LabelPanel = new JPanel();
        // Horizontal glue after the two labels keeps them at the left.
        LabelPanel.setLayout(new BoxLayout(LabelPanel, BoxLayout.X_AXIS));
        cUtilityMethods.MakeTransparent(LabelPanel);

        LabelPanel.add(this.mFXReturnLabel);
        LabelPanel.add(this.mFXReturnMultipleChannelLabel);
        LabelPanel.add(Box.createHorizontalGlue());

        //Create PreFadePostEQMeter
        int MeteringRackOffset = (this.mFXUnit / 2) * 20;
        // 0 for the first FX of a rack pair and 1 for the second.
        int UseRackSecondFXOffset = this.mFXUnit % 2;
        // Worked example for unit 3: rack offset (3 / 2) * 20 = 20, second-FX offset 1 * 2 = 2, so
        // 33884 + 20 + 2 + 14 = 33920 for the left meter and 33921 for the right; unit 0 gives
        // 33898.
        int MeterParam = 33884 +
                MeteringRackOffset +
                UseRackSecondFXOffset * 2 +
                14;


        // Unlike the other meters, the PreFadePostEQ pair gets its metering point here and it is
        // not changed later.
        this.mFXStereoLeftPreFadePostEQMeter = new cJTickedBarMeter(mInternalFrame,
                MeterParam,
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoLeftMeter120Off,
                this.mMeterImages.mStereoLeftMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d PreFadePostEQ Meter %s", (this.mFXUnit + 1), "L"),
                this.mTraceManager);

        // The right meter uses the next metering point after the left.
        this.mFXStereoRightPreFadePostEQMeter = new cJTickedBarMeter(mInternalFrame,
                MeterParam + 1,
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoRightMeter120Off,
                this.mMeterImages.mStereoRightMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d PreFadePostEQ Meter %s", (this.mFXUnit + 1), "R"),
                this.mTraceManager);

        //Create Mono Input Channel Meter
        this.mFXInputMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mMonoMeter120Off,
                this.mMeterImages.mMonoMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "M"),
                this.mTraceManager);

        //Create Stereo Input Channel Meter - Left Side
        this.mFXInputLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoLeftMeter120Off,
                this.mMeterImages.mStereoLeftMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "L"),
                this.mTraceManager);

        //Create Stereo Input Channel Meter - Right Side
        this.mFXInputRightChannelMeter = new cJTickedBarMeter(mInternalFrame,
                0,//No meter param
                this.mLiveManager.GetMeterRepeater(),
                this.mMeterImages.mStereoRightMeter120Off,
                this.mMeterImages.mStereoRightMeter120On,
                1,
                1,
                -7680, 4608, 32767, -768, 4608,
                this.mAHNet,
                String.format("FX %02d Input Channel Meter %s", (this.mFXUnit + 1), "R"),
                this.mTraceManager);

        //Create the FX Return Fader.
        this.mFXReturnFader = new cJFader(mFaderImages.mFXFaderTFTUnconnectedBackgroundImage,
                mFaderImages.mFXFaderTFTUnconnectedImage,
                true,
                this.mAHNet,
                8,
                String.format("FX %02d Return Fader", (this.mFXUnit + 1)),
                ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, this.mTraceManager);

        //Create the associated text field.
        this.mFXReturnJTextFieldWithTFTFader = new cJTextFieldWithUserControledFader(this.mFXReturnFader, mFontManager);

        //Create the PAFL switch.
        this.mFXReturnPAFLSwitch = new cJSwingLatchingSwitch(this.mAHNet,
                String.format("FX %02d Return PAFL", (this.mFXUnit + 1)),
                "PAFL",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, this.mTraceManager);

        //Create the Mute switch.
        this.mFXReturnMuteSwitch = new cJSwingLatchingSwitch(this.mAHNet,
                String.format("FX %02d Return Mute", (this.mFXUnit + 1)),
                "Mute",
                cIdentity.SMALL_MEDIUM_BUTTON_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, this.mTraceManager);

        //Create the PEQ indication button.
        this.mFXReturnPEQButton = new cProcIndicationButton(this.mAHNet, null, mInternalFrame,
                String.format("FX %02d Return PEQ", (this.mFXUnit + 1)),
                cFXImages.GetBlankButtonActive(this.mTraceManager), cFXImages.GetBlankButtonBypassed(this.mTraceManager),
                "PEQ", "PEQ",
                this.mFontManager, this.mTraceManager);

        // Both popups start hidden, so their buttons start OFF.
        this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. This is used to control
        //the visibility of the FXPEQWin.
        this.mFXReturnPEQButton.addActionListener(new ActionListener()
        {
            // Turning PEQ on switches the Dynamic FX button off before showing the PEQ window;
            // both windows are placed at the same glass pane position.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state our visibility setting is set.
                if (cFXProcessingPanel.this.mFXReturnPEQButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Dynamic FX button off.
                    cFXProcessingPanel.this.mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mFXPEQWin.setVisible(true);
                }
                else
                {
                    // Turning the button off hides the PEQ window.
                    cFXProcessingPanel.this.mFXPEQWin.setVisible(false);
                }
            }
        });

        //Create the spacer panel.
        this.mFXReturnPEQSpacerPanel = new JPanel();
        // Same preferred size as the PEQ button and in the same cell, so
        // ResetComponentsToCurrentFXUnit can swap them without moving the layout.
        cUtilityMethods.MakeTransparent(this.mFXReturnPEQSpacerPanel);
        // Hidden at first; the PEQ button takes the cell until a non-short return target is set.
        this.mFXReturnPEQSpacerPanel.setVisible(false);
        cUtilityMethods.SetRigidSize(this.mFXReturnPEQSpacerPanel, this.mFXReturnPEQButton.getPreferredSize());

        // Its name uses the unit without padding or +1, e.g. "Dyn FX0" for unit 0; it gets the
        // meter repeater, unlike the PEQ button, for the side meter linked in
        // CreateStaticAssignments.
        this.mDynamicFXButton = new cProcIndicationButton(this.mAHNet,
                this.mLiveManager.GetMeterRepeater(),
                mInternalFrame,
                "Dyn FX" + this.mFXUnit,
                cFXImages.GetDynFXButtonActive(this.mTraceManager),
                cFXImages.GetDynFXButtonBypassed(this.mTraceManager),
                "", "",
                this.mFontManager, this.mTraceManager);

        // Starts OFF to match the hidden Dynamic FX window.
        this.mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. This is used to control
        //the visibility of the Dynamic FX window.
        this.mDynamicFXButton.addActionListener(new ActionListener()
        {
            // Switching Dynamic FX on turns the PEQ button off and shows the shared Dynamic FX
            // window.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state we set the visibility of our child!
                if (cFXProcessingPanel.this.mDynamicFXButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Return PEQ off.
                    cFXProcessingPanel.this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(true);
                }
                else
                {
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(false);
                }
            }
        });

        //Create the Inserted Dynamic FX indication button.
        this.mInsertedDynamicFXButton = new cProcIndicationButton(this.mAHNet,
                this.mLiveManager.GetMeterRepeater(),
                mInternalFrame,
                "Inserted Dyn FX" + this.mFXUnit,
                cFXImages.GetDynFXButtonActive(this.mTraceManager),
                cFXImages.GetDynFXButtonBypassed(this.mTraceManager),
                "", "",
                this.mFontManager, this.mTraceManager);

        // Insert-section copy of the Dynamic FX button, named "Inserted Dyn FX0" for unit 0; it
        // drives the same window.
        this.mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

        //Add an action listener to react to when this button is pressed. The state of this
        //button controls whether the Dynamic FX window is visible (ON), or hidden.
        this.mInsertedDynamicFXButton.addActionListener(new ActionListener()
        {
            // Same behaviour as the Dynamic FX listener: PEQ is switched off and the shared window
            // is shown or hidden.
            @Override
            public void actionPerformed(ActionEvent aActionEvent)
            {
                //Based upon the switch state we set the visibility of our child!
                if (cFXProcessingPanel.this.mInsertedDynamicFXButton.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                {
                    //Turn the Return PEQ off.
                    cFXProcessingPanel.this.mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                    //Show our associated window.
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(true);
                }
                else
                {
                    cFXProcessingPanel.this.mDynamicFXWin.setVisible(false);
                }
            }
        });


        ////////////////////////////////////
        //Assemble the FX return components.
        ////////////////////////////////////
        //Add the label panel.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 4;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The label panel spans the first four columns of row 0.
        this.mFXReturnComponentPanel.add(LabelPanel, GBConst);

        //Add the PEQ indication button.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Button and spacer share column 0 row 1; only one is visible at a time.
        this.mFXReturnComponentPanel.add(this.mFXReturnPEQButton, GBConst);
        this.mFXReturnComponentPanel.add(this.mFXReturnPEQSpacerPanel, GBConst);

        //Add the Dynamic FX indication button.
        GBConst.gridx = 3;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(8, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Dynamic FX button in column 3, the same row as PEQ.
        this.mFXReturnComponentPanel.add(this.mDynamicFXButton, GBConst);

        //Add the PAFL switch.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(10, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // PAFL at the bottom of column 0.
        this.mFXReturnComponentPanel.add(this.mFXReturnPAFLSwitch, GBConst);

        //Add the Mono Input Channel Meter.
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Mono input meter spans columns 1 and 2 like the send's mono meter.
        this.mFXReturnComponentPanel.add(this.mFXInputMonoChannelMeter, GBConst);

        //Add the Stereo Input Channel Meters.
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 0.5;
        GBConst.weighty = 1.0;
        // The left input meter and the left PreFadePostEQ meter share this cell;
        // ResetComponentsToCurrentFXUnit shows one of them by return target.
        this.mFXReturnComponentPanel.add(this.mFXInputLeftChannelMeter, GBConst);

        //Add PrefadePostEQ Meter
        this.mFXReturnComponentPanel.add(this.mFXStereoLeftPreFadePostEQMeter, GBConst);

        //Add a spacer.
        Spacer = new JPanel();
        // Spacer sized to the left meter keeps the column width when both meters in the cell are
        // hidden.
        cUtilityMethods.SetRigidSize(Spacer, this.mFXInputLeftChannelMeter.getPreferredSize());
        cUtilityMethods.MakeTransparent(Spacer);
        this.mFXReturnComponentPanel.add(Spacer, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.insets = new Insets(6, 0, 2, 0);
        GBConst.weightx = 0.5;
        GBConst.weighty = 1.0;
        // Right input meter and right PreFadePostEQ meter share column 2.
        this.mFXReturnComponentPanel.add(this.mFXInputRightChannelMeter, GBConst);

        //Add PrefadePostEQ Meter
        this.mFXReturnComponentPanel.add(this.mFXStereoRightPreFadePostEQMeter, GBConst);

        //Add a spacer.
        Spacer = new JPanel();
        cUtilityMethods.SetRigidSize(Spacer, this.mFXInputRightChannelMeter.getPreferredSize());
        cUtilityMethods.MakeTransparent(Spacer);
        this.mFXReturnComponentPanel.add(Spacer, GBConst);

        //Add the Mute switch.
        GBConst.gridx = 3;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(10, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Mute in column 3, level with PAFL.
        this.mFXReturnComponentPanel.add(this.mFXReturnMuteSwitch, GBConst);

        //Add the fader and text field.
        GBConst.gridx = 4;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(2, 0, 2, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Return fader and text field in column 4.
        this.mFXReturnComponentPanel.add(this.mFXReturnJTextFieldWithTFTFader, GBConst);

        //Make it invisible by default.
        this.mFXReturnComponentPanel.setVisible(false);

        //Add the application process links.
        CreateProcessSwitchLinks(0);
    }//CreateReturnPanelComponents()

    /**
     * This method is used to setup or remove link decorations to/from the stage box. The remove
     * links flag controls whether the links are created or removed.
     *
     * @param aRemoveLinks the remove links flag passed on to each link decoration.
     */
    private void CreateProcessSwitchLinks(int aRemoveLinks)
    {
        // Object paths are the stage box host name followed by a fixed name.
        String StageBoxHostName = this.mLiveManager.GetStageBoxDiscoveryObject().GetHostName();

        //Create the communication link from the Dynamic FX indication switch to the stage box's Dynamic FX indication.
        String ObjNameDFX = StageBoxHostName + String.format("Dynamic FX %02d", (this.mFXUnit + 1));
        // Both Dynamic FX buttons link to the same object, e.g. host + "Dynamic FX 01" for unit 0,
        // so they show the same indication.
        this.mDynamicFXButton.LinkDecorationTo(ObjNameDFX, 32777, aRemoveLinks, false);
        this.mInsertedDynamicFXButton.LinkDecorationTo(ObjNameDFX, 32777, aRemoveLinks, false);

        //Create the communication link from the Return PEQ indication switch to the stage box's Return PEQ indication.
        String ObjNamePEQ = StageBoxHostName + String.format("Parametric EQ, FX Return %02d - Intermediate", (this.mFXUnit + 1));
        // The PEQ button links to host + "Parametric EQ, FX Return 01 - Intermediate" for unit 0.
        this.mFXReturnPEQButton.LinkDecorationTo(ObjNamePEQ, 32780, aRemoveLinks, true);
    }//CreateProcessSwitchLinks()

    /**
     * Create the FX PEQ components.
     */
    private void CreateReturnPEQComponents()
    {
        //Create the return PEQ represented by this FX unit.
        this.mFXPEQWin = new cFXPEQWin(mInternalFrame,
                this.mFXUnit, this.mLiveManager);

        // Stays hidden until the PEQ button is switched on.
        this.mFXPEQWin.setVisible(false);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(11, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Placed at the top of the glass pane, 11 pixels down; the Dynamic FX window uses the same
        // constraints.
        mInternalFrame.GetGlassPane().add(this.mFXPEQWin, GBConst);

        // Registers the PEQ window as a child window of this panel.
        AddChildcWindowBase(this.mFXPEQWin);
    }//CreateReturnPEQComponents()

    /**
     * Create the Dynamic FX swing components.
     */
    private void CreateDynamicFXComponents()
    {
        //Create the dynamic FX.
        this.mDynamicFXWin = new cDynamicFXWin(mInternalFrame, this.mFXDriver, this.mFXUnit, this.mLiveManager);
        // Hidden until a Dynamic FX button is switched on.
        this.mDynamicFXWin.setVisible(false);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(11, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // Same glass pane position as the PEQ window.
        mInternalFrame.GetGlassPane().add(this.mDynamicFXWin, GBConst);

        // Registers the Dynamic FX window as a child window.
        AddChildcWindowBase(this.mDynamicFXWin);
    }//CreateDynamicFXComponents()

    /**
     * Create the current mix send components.
     */
    private void CreateCurrentMixSendComponents()
    {
        // Builds the current-mix section: title, name and description row, and a panel holding the
        // send rotary and its text field.
        JPanel
                NDPanel;

        GridBagConstraints
                GBConst;

        //Set up a constraints object.
        GBConst = new GridBagConstraints();

        //Create the label.
        this.mCurrentMixSend = new cJLabel("Current Mix", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the name.
        this.mCurrentMixSendChannelName = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create the description.
        this.mCurrentMixSendChannelDescription = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        //Create a container panel for the name and description.
        NDPanel = new JPanel();
        // Name and description sit side by side, aligned on their bottoms.
        NDPanel.setLayout(new BoxLayout(NDPanel, BoxLayout.X_AXIS));
        NDPanel.setBackground(null);
        NDPanel.setOpaque(false);
        this.mCurrentMixSendChannelName.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.mCurrentMixSendChannelName.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        this.mCurrentMixSendChannelDescription.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.mCurrentMixSendChannelDescription.setAlignmentY(Component.BOTTOM_ALIGNMENT);

        //Add the components to our name/description container.
        NDPanel.add(this.mCurrentMixSendChannelName);
        NDPanel.add(this.mCurrentMixSendChannelDescription);

        //Set up our send panel.
        this.mCurrentMixSendPanel = new JPanel();
        // Transparent, so the section's background shows behind the rotary.
        cUtilityMethods.MakeTransparent(this.mCurrentMixSendPanel);

        //Create a TFT controllable FX send rotary.
        this.mCurrentMixSendRotary = new cJTFTControllablePot(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                this.mAHNet, String.format("FX %02d Current Mix Send Level", (this.mFXUnit + 1)),
                this.mImageManager.mTFTControllableAffinePotIcons.mAffine_Pot, this.mTraceManager);

        //Add the FX sent level text field.
        this.mCurrentMixSendTextField = new cJGainTextField(this.mAHNet,
                String.format("FX %02d Current Mix Send LevelTextField", (this.mFXUnit + 1)),
                -32767, 35328, true, "%.01f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, this.mTraceManager);
        // Fixed 60 x 20 field with a dark fill and the deselected rotary border colour.
        this.mCurrentMixSendTextField.setBackground(new Color(0x50, 0x50, 0x50));
        this.mCurrentMixSendTextField.setBorder(BorderFactory.createLineBorder(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR));
        // The field formats the value with one decimal place.
        this.mCurrentMixSendTextField.SetRigidSize(60, 20);

        //Register the FX send rotary for user control.
        AddUserControlListener(this.mCurrentMixSendRotary);

        // Rotary then text field is the order AssembleComponentsList receives them in.
        ArrayList<JComponent> ComponentList = new ArrayList<JComponent>();

        //Add the rotary and field to our component list.
        ComponentList.add(this.mCurrentMixSendRotary);
        // Both controls end up in mCurrentMixSendPanel through AssembleComponentsList.
        ComponentList.add(this.mCurrentMixSendTextField);

        //Assemble the components in our send panel.
        AssembleComponentsList(this.mCurrentMixSendPanel, ComponentList, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        //Hide by default.
        this.mCurrentMixSendPanel.setVisible(false);
        // Labels and panel are all hidden; ConfigureCurrentMix shows them only for aux and FX
        // mixes.
        this.mCurrentMixSend.setVisible(false);
        this.mCurrentMixSendChannelName.setVisible(false);
        this.mCurrentMixSendChannelDescription.setVisible(false);

        ////////////////////////////////////////////
        //Assemble the current mix send components.
        ////////////////////////////////////////////
        //Add the label.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        // Title at the top-left of row 0.
        this.mCurrentMixSendComponentPanel.add(this.mCurrentMixSend, GBConst);

        //Add the name and description.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 3, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        // Name and description in row 1.
        this.mCurrentMixSendComponentPanel.add(NDPanel, GBConst);

        //Add the send component panel.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        // The send panel takes the remaining height in row 2.
        this.mCurrentMixSendComponentPanel.add(this.mCurrentMixSendPanel, GBConst);

        //Make it invisible by default.
        this.mCurrentMixSendComponentPanel.setVisible(false);
    }//CreateCurrentMixSendComponents()
	/***************************************************************************************/
	/*   Define Class                                                               */
	/***************************************************************************************/	
	private class cFXInsertBypassedActionListener implements ActionListener
	{
		/**
		 * Shows "Insert Bypassed" while the first In switch is OFF and a single space while it is
		 * ON; in dual-mono mode the label is hidden by SetInsertControls.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if( mFXInsertInSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF )
			{
				mFXInsertBypassedLabel.SetText("Insert Bypassed");
			}
			else
			{
				mFXInsertBypassedLabel.SetText(" ");
			}

		}
	}	
	
	/**
	 * Builds the four insert sections: In (label, channel names, In switches and bypass label),
	 * wet/dry (pot and Inserted Dynamic FX button), send meters, and return meters.
	 */
	private void CreateFXInsertComponents()               
	{
		// Define Variables
		GridBagConstraints GBConst = new GridBagConstraints();
		// PAFL spacer matches a small-medium button, the same size as the PAFL switches.
		Dimension PaflSpacerSize = cIdentity.SMALL_MEDIUM_BUTTON_SIZE;
		// 20-pixel rigid gap between the PAFL label panel and the meters.
		Dimension SpacerSize = new Dimension(20,0);
			// Left pad 20 x 120 and middle pad 6 x 120 are shown only with the second mono meter.
			Dimension MeterLeftSpacerSize = new Dimension(20, 120);
			Dimension MeterMidleSpacerSize = new Dimension(6, 120);
		mFXInsertLabel = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		mFXInsertChannelNameLabel = new cJLabel(" ",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE , mFontManager);
		mFXInsertSecondChannelNameLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// Starts with the bypass text; the In switch's listener changes it on each press.
		mFXInsertBypassedLabel = new cJLabel("Insert Bypassed", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_255_0_0, mFontManager );
		// Named "FX 01 Insert In" for unit 0, the link destination in the insert send assignment
		// methods.
		mFXInsertInSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert In",mFXUnit+1), "In",true, cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );		
		// Keeps the bypass label in step with the first In switch.
		mFXInsertInSwitch.addActionListener(new cFXInsertBypassedActionListener());
		// Named "FX 01 Insert Second In"; linked only in dual-mono mode.
		mFXInsertSecondInSwitch = new cJSwingLatchingSwitch( mAHNet, String.format( "FX %02d Insert Second In", mFXUnit+1 ), "In", true, cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		
		mFXInsertWetDryPanel = new JPanel();
		mFXInsertWetDryPanel.setBackground(null);
		mFXInsertWetDryPanel.setOpaque(false);
		
		mFXInsertWetDryLabel = new cJLabel("Dry / Wet",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);		
		// Named "FX 01 Insert Wet Dry"; its audio object is the destination of the link made in
		// CreateStaticAssignments.
		mFXInsertWetDryControl = new cJTFTControllablePot(0,44, false,mAHNet ,String.format("FX %02d Insert Wet Dry",mFXUnit+1), mTFTControllableAffinePotIcons, mTraceManager );		
		
		// The pot is placed under its "Dry / Wet" label.
		AssembleLabeledComponentPanel(mFXInsertWetDryPanel, mFXInsertWetDryLabel, mFXInsertWetDryControl);
		// Registers the pot for user control, as is done for the current-mix rotary.
		AddUserControlListener(mFXInsertWetDryControl);
		
		mFXInsertSendPAFLPanel = new JPanel();
		mFXInsertSendPAFLPanel.setBackground(null);
		mFXInsertSendPAFLPanel.setOpaque(false);
		mFXInsertSendPAFLLabel1 = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertSendPAFLLabel2 = new cJLabel("Send",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		// Named "FX 01 Insert Input PAFL"; CreateDynamicSendAssignments links it for insert sends.
		mFXInsertSendPAFLSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert Input PAFL",mFXUnit+1), "PAFL", cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );		
		
		JPanel TempPaflSpacerPanel = new JPanel();
		TempPaflSpacerPanel.setBackground(null);
		TempPaflSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);
		// The two-line "Insert / Send" label panel is built around a button-sized spacer.
		AssembleDoubleLabeledComponentPanel(mFXInsertSendPAFLPanel, mFXInsertSendPAFLLabel1 ,mFXInsertSendPAFLLabel2, TempPaflSpacerPanel);
		// Insert send meters start at parameter 0 and get points in
		// CreateDynamicSendMeterAssignments.
		mFXInsertSendMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On, 1,1, -7680,  4608, 32767,-768,4608,mAHNet, String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "M"), mTraceManager);
		// Second mono meter for dual-mono inserts, named with "M2".
		mFXInsertSendSecondMonoChannelMeter = new cJTickedBarMeter( mInternalFrame, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeter120Off, mMeterImages.mMonoMeter120On, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format( "FX %02d Insert Send Meter %s", mFXUnit + 1, "M2" ), mTraceManager );
		mFXInsertSendLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "L"), mTraceManager);		
		mFXInsertSendRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Send Meter %s",mFXUnit+1, "R"), mTraceManager);		
		
		// Pads are coloured like the panel inside so they blend with the background.
		mFXInsertSendSecondMonoChannelMeterPadLeft = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
		cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadLeft, MeterLeftSpacerSize);
		mFXInsertSendSecondMonoChannelMeterPadMiddle = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
		//Set the colour of the middle panel
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// 6-pixel pad between the two mono meters.
		cUtilityMethods.SetRigidSize(mFXInsertSendSecondMonoChannelMeterPadMiddle, MeterMidleSpacerSize);
		
		//Create Send Control panel
		JPanel SendControlPanel = new JPanel();
		// Send meter row laid out left to right.
		SendControlPanel.setLayout(new BoxLayout(SendControlPanel, BoxLayout.X_AXIS));
		SendControlPanel.setBackground(null);
		SendControlPanel.setOpaque(false);
		
		//Send Control Configuration
		mFXInsertSendPAFLPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		// Bottom alignment lines up the labels, meters and pads along the bottom edge in the
		// X-axis BoxLayout.
		mFXInsertSendPAFLPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendLeftChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendLeftChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendRightChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendRightChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadLeft.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadLeft.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertSendSecondMonoChannelMeterPadMiddle.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		
		// Order: left pad, PAFL labels, gap, mono meter, middle pad, second mono meter, then the
		// stereo pair; hidden items take no space.
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadLeft);		
		SendControlPanel.add(mFXInsertSendPAFLPanel);		
		SendControlPanel.add(Box.createRigidArea(SpacerSize));		
		SendControlPanel.add(mFXInsertSendMonoChannelMeter);
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeterPadMiddle);
		SendControlPanel.add(mFXInsertSendSecondMonoChannelMeter);
		SendControlPanel.add(mFXInsertSendLeftChannelMeter);
		SendControlPanel.add(mFXInsertSendRightChannelMeter);
		
		mFXInsertReturnPAFLPanel = new JPanel();
		mFXInsertReturnPAFLPanel.setBackground(null);
		mFXInsertReturnPAFLPanel.setOpaque(false);
		mFXInsertReturnPAFLLabel1 = new cJLabel("Insert",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mFXInsertReturnPAFLLabel2 = new cJLabel("Return",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		// Named "FX 01 Insert Output PAFL"; linked in CreateDynamicReturnAssignments when the
		// return is an insert return.
		mFXInsertReturnPAFLSwitch = new cJSwingLatchingSwitch(mAHNet ,String.format("FX %02d Insert Output PAFL",mFXUnit+1), "PAFL", cIdentity.SMALL_MEDIUM_BUTTON_SIZE,cIdentity.DEFAULT_BUTTON_FONT,mTraceManager );		
		
		TempPaflSpacerPanel = new JPanel();
		TempPaflSpacerPanel.setBackground(null);
		TempPaflSpacerPanel.setOpaque(false);
		cUtilityMethods.SetRigidSize(TempPaflSpacerPanel, PaflSpacerSize);
		// "Insert / Return" label panel around its own button-sized spacer.
		AssembleDoubleLabeledComponentPanel(mFXInsertReturnPAFLPanel, mFXInsertReturnPAFLLabel1 ,mFXInsertReturnPAFLLabel2, TempPaflSpacerPanel);
		// Insert return meters start at parameter 0 and are given points in
		// CreateDynamicReturnAssignments.
		mFXInsertReturnMonoChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mMonoMeter120Off,mMeterImages.mMonoMeter120On, 1,1, -7680,  4608, 32767,-768,4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "M"), mTraceManager);		
		mFXInsertReturnLeftChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoLeftMeter120Off,mMeterImages.mStereoLeftMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "L"), mTraceManager);		
		mFXInsertReturnRightChannelMeter = new cJTickedBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),mMeterImages.mStereoRightMeter120Off,mMeterImages.mStereoRightMeter120On, 1,1,-7680, 4608, 32767, -768, 4608,mAHNet,String.format("FX %02d Insert Return Meter %s",mFXUnit+1, "R"), mTraceManager);		

		//Create Return Control panel
		JPanel ReturnControlPanel = new JPanel();
		// Return meter row, built like the send row but with no dual-mono meter or pads.
		ReturnControlPanel.setLayout(new BoxLayout( ReturnControlPanel, BoxLayout.X_AXIS));
		ReturnControlPanel.setBackground(null);
		ReturnControlPanel.setOpaque(false);
		
		//Return Control Configuration
		mFXInsertReturnPAFLPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnPAFLPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnMonoChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnMonoChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnLeftChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnLeftChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		mFXInsertReturnRightChannelMeter.setAlignmentX(Component.CENTER_ALIGNMENT);
		mFXInsertReturnRightChannelMeter.setAlignmentY(Component.BOTTOM_ALIGNMENT);
	
		// Order: PAFL labels, 20-pixel gap, mono meter, then the stereo pair.
		ReturnControlPanel.add(mFXInsertReturnPAFLPanel);		
		ReturnControlPanel.add(Box.createRigidArea(SpacerSize));
		ReturnControlPanel.add(mFXInsertReturnMonoChannelMeter);
		ReturnControlPanel.add(mFXInsertReturnLeftChannelMeter );		
		ReturnControlPanel.add(mFXInsertReturnRightChannelMeter );		
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		// In section rows: 0 title, 1 channel name, 2 In switch, 3 bypass label or second name, 4
		// second In switch.
		mFXInsertInComponentPanel.add(mFXInsertLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		mFXInsertInComponentPanel.add(mFXInsertChannelNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 1.0;	
		// Weighty 1 lets the switch rows take the spare height.
		mFXInsertInComponentPanel.add(mFXInsertInSwitch, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0,0,20,0); 
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		// Bypass label at the bottom of row 3 with 20 pixels below it.
		mFXInsertInComponentPanel.add(mFXInsertBypassedLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,3,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 0.0;	
		// Second channel name shares row 3 with the bypass label; SetInsertControls shows only
		// one.
		mFXInsertInComponentPanel.add(mFXInsertSecondChannelNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;	
		GBConst.weighty = 1.0;	
		// Second In switch in row 4, hidden unless the insert is dual mono.
		mFXInsertInComponentPanel.add(mFXInsertSecondInSwitch, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		// Send meter row centred in the insert send section.
		mFXInsertSendComponentPanel.add(SendControlPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		// Wet/dry pot above the Inserted Dynamic FX button.
		mFXInsertWetDryComponentPanel.add(mFXInsertWetDryPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		// The button created in CreateReturnPanelComponents is placed here, which is why that
		// method must run first.
		mFXInsertWetDryComponentPanel.add(mInsertedDynamicFXButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;	
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;	
		// Return meter row centred in the insert return section.
		mFXInsertReturnComponentPanel.add(ReturnControlPanel, GBConst);
		
		// All four insert panels start hidden until ResetComponentsToCurrentFXUnit.
		mFXInsertInComponentPanel.setVisible(false);	
		mFXInsertWetDryComponentPanel.setVisible(false);
		mFXInsertSendComponentPanel.setVisible(false);
		mFXInsertReturnComponentPanel.setVisible(false);
	}

	/**
	 * Picks mono, dual-mono or stereo meters for the send, return and insert sections from the
	 * driver's current routing; it runs at construction, on each routing change and at the start
	 * of each reset.
	 */
	private void SetMonoStereoFXComponentsVisible()
	{
		
		// IsFXStereo

		if ( mFXDriver.GetFXSendChannelStereos( mFXUnit ) )
		{
			// Stereo send: the left/right pair is used in both the send and insert send sections
			// and every mono meter and pad is hidden.
			mFXSendMonoChannelMeter.setVisible( false );

			mFXInsertSendMonoChannelMeter.setVisible( false );
			mFXInsertSendSecondMonoChannelMeter.setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadLeft.setVisible( false );
			mFXInsertSendSecondMonoChannelMeterPadMiddle.setVisible( false );

			mFXSendLeftChannelMeter.setVisible( true );
			mFXSendRightChannelMeter.setVisible( true );

			mFXInsertSendLeftChannelMeter.setVisible( true );
			mFXInsertSendRightChannelMeter.setVisible( true );
		}
		else
		{
			// Mono send: the stereo pairs are hidden and the single mono meter shown.
			mFXSendLeftChannelMeter.setVisible( false );
			mFXSendRightChannelMeter.setVisible( false );

			mFXInsertSendLeftChannelMeter.setVisible( false );
			mFXInsertSendRightChannelMeter.setVisible( false );

			mFXSendMonoChannelMeter.setVisible( true );

			mFXInsertSendMonoChannelMeter.setVisible( true );
			
			// A dual-mono insert adds the second mono meter and both pads, so it shows two mono
			// meters and a mono insert shows one.
			boolean IsDualMonoInsert = mFXDriver.IsFXDualMonoInsert( mFXUnit );
			
			mFXInsertSendSecondMonoChannelMeter.setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadLeft.setVisible( IsDualMonoInsert );
			mFXInsertSendSecondMonoChannelMeterPadMiddle.setVisible( IsDualMonoInsert );
		}

		// Input meters are set only for returns other than FX short returns; for short returns
		// ResetComponentsToCurrentFXUnit hides the input meters and shows the PreFadePostEQ pair.
		if ( mFXDriver.GetFXReturnAudioTargetLeft( mFXUnit ).mType != cAudioTarget.eTargetType.FX_SHORT_RETURN )
		{

			// Stereo return shows the left/right input pair; mono shows the single meter.
			if ( mFXDriver.GetFXReturnChannelStereos( mFXUnit ) )
			{
				mFXInputMonoChannelMeter.setVisible( false );
				mFXInputLeftChannelMeter.setVisible( true );
				mFXInputRightChannelMeter.setVisible( true );
			}
			else
			{
				mFXInputLeftChannelMeter.setVisible( false );
				mFXInputRightChannelMeter.setVisible( false );
				mFXInputMonoChannelMeter.setVisible( true );
			}


		}

		// Handle insert meters 
		// Hide insert meters for dsp units as they do not have F(X) processor meters.

		cAudioSource Source = mFXDriver.GetFXSendAudioSourceLeft( mFXUnit );
		// Stays false for sends that are not system FX sends, such as insert sends.
		boolean SystemFXWithoutMeters = false;

		// A system FX send keeps insert return meters only when its return goes to an FX short
		// return or an input channel; any other target hides them.
		if ( Source.mType.IsSystemFXSend() )
		{

			switch ( mFXDriver.GetFXReturnAudioTargetLeft( mFXUnit ).mType )
			{
			default:
				SystemFXWithoutMeters = true;
				break;
			case FX_SHORT_RETURN:
			case INPUT_CHANNEL_TARGET:
				SystemFXWithoutMeters = false;
				break;
			}
		}

		// Expanded IO unit types hide the insert return meters whatever the send is.
		if ( SystemFXWithoutMeters || mFXDriver.GetFXUnitType( mFXUnit ).mFXIOMode.mExpandedIOType )
			// DSP Based or other meterless F(X) sources.
		{
			mFXInsertReturnMonoChannelMeter.setVisible( false );
			mFXInsertReturnLeftChannelMeter.setVisible( false );
			mFXInsertReturnRightChannelMeter.setVisible( false );
		}
		else
		{
			// A stereo return or a dual-mono insert uses the left/right pair; otherwise the mono
			// meter.
			if ( mFXDriver.GetFXReturnChannelStereos( mFXUnit ) || mFXDriver.IsFXDualMonoInsert( mFXUnit ) )
			{
				mFXInsertReturnMonoChannelMeter.setVisible( false );
				mFXInsertReturnLeftChannelMeter.setVisible( true );
				mFXInsertReturnRightChannelMeter.setVisible( true );
			}
			else
			{
				mFXInsertReturnLeftChannelMeter.setVisible( false );
				mFXInsertReturnRightChannelMeter.setVisible( false );
				mFXInsertReturnMonoChannelMeter.setVisible( true );
			}
		}

	}

	/**
	 * Dual-mono inserts replace the bypass label with the second channel name and second In
	 * switch, which share its grid row.
	 */
	private void SetInsertControls()
	{
		if ( mFXDriver.IsFXDualMonoInsert( mFXUnit ) )
		{
			mFXInsertBypassedLabel.setVisible( false );
			mFXInsertSecondChannelNameLabel.setVisible( true );
			mFXInsertSecondInSwitch.setVisible( true );
		}
		else
		{
			mFXInsertSecondChannelNameLabel.setVisible( false );
			mFXInsertSecondInSwitch.setVisible( false );
			mFXInsertBypassedLabel.setVisible( true );

		}
	}

	/**
	 * The FX unit type as reported by the driver for this unit.
	 */
	public cProgramType.eFXUnitType GetFXUnitType()
	{
		return mFXDriver.GetFXUnitType( mFXUnit );
	}

	/**
	 * The left send channel name titles both the send section and the insert In section.
	 */
	private void SetFXChannelNames()
	{
		String ChannelNameString = mFXDriver.GetFXSendLeftChannelName( mFXUnit );

		mFXSendLabel.SetText( ChannelNameString );
		mFXInsertChannelNameLabel.SetText( ChannelNameString );

		// The second insert name is the right send channel in dual-mono mode, else a single space.
		if ( mFXDriver.IsFXDualMonoInsert( mFXUnit ) )		// Inserts could be dual mono
		{
			mFXInsertSecondChannelNameLabel.SetText( mFXDriver.GetFXSendRightChannelName( mFXUnit ) );
		}
		else
			mFXInsertSecondChannelNameLabel.SetText( " " );
	}

	/**
	 * Sets the return title from the driver and adds the "(Multiple)" marker when the return has
	 * more than one target.
	 */
	private void SetFXReturnChannelNames()
	{
		String
		ChannelName = " ";

		ChannelName = mFXDriver.GetFXReturnChannelName( mFXUnit );

		// The labels are checked for null before use.
		if ( mFXReturnLabel != null )
			mFXReturnLabel.SetText( ChannelName );

		// Multiple Audio Targets

		if ( mFXReturnMultipleChannelLabel != null )
		{
			if ( mFXDriver.HasFXReturnMultipleAudioTargets( mFXUnit ) )
			{
				// Leading spaces separate the marker from the channel name in the horizontal label
				// panel.
				mFXReturnMultipleChannelLabel.SetText( "  (Multiple)" );
			}
			else
			{
				mFXReturnMultipleChannelLabel.SetText( "" );
			}
		}
	}

	/**
	 * Links made once at construction: the wet/dry pot to the FX manager object and the Dynamic FX
	 * buttons and window to the unit's metering point.
	 */
	private void CreateStaticAssignments()
	{
		int
			MeteringPoint,
			FXRackNumber,
			SecondFXOffset;
		cParameterLinkingCommand
			ParameterLinkingCommand	=	new cParameterLinkingCommand();

			// For unit 0 the path is host + "FX Manager 01".
			String
		FXManager = mHostName + String.format( "FX Manager %02d", mFXUnit + 1 );

		ParameterLinkingCommand.mSourcePath 			= FXManager;
		ParameterLinkingCommand.mSourceParameter 		= 32795;		// Wet Dry
		// The destination is the audio object behind the wet/dry pot.
		ParameterLinkingCommand.mDestinationPath		= mFXInsertWetDryControl.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter 	= 32768;		// Control Gain 1
		ParameterLinkingCommand.mSyncToSource			= 255;

		// Queued on the system builder like every other link in this class.
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );	// Add command to list

		// Link Dynamic FX buttons GR meters up

		FXRackNumber = 
		mFXUnit / 2;

		// Worked example for unit 5: rack 5 / 2 = 2, so 33884 + 40 = 33924, plus second-FX offset
		// 1 gives 33925, plus 18 gives 33943.
		MeteringPoint = 33884 + (FXRackNumber * 20);
		SecondFXOffset = (mFXUnit % 2);
		MeteringPoint += SecondFXOffset;
		MeteringPoint += 18;			// Find GR in Metering Parrams
		
		// Both Dynamic FX buttons and the Dynamic FX window read the same metering point.
		mDynamicFXButton.LinkSideMeterTo( MeteringPoint );
		mInsertedDynamicFXButton.LinkSideMeterTo( MeteringPoint );
		mDynamicFXWin.LinkGRMeterTo( MeteringPoint );
	}
	
	/**
	 * Points the send and insert send meters at metering parameters for the current send source;
	 * it takes no remove flag, so it runs the same on removal and creation passes of
	 * CreateDynamicSendAssignments.
	 */
	private void CreateDynamicSendMeterAssignments( int FXUnit )
	{
		// Connects the Dynamic FX window's meters before the send meters are assigned.
		mDynamicFXWin.ConnectMeters();
	
		// Starts at the rack's first metering point; FX short sends, direct outputs, the default
		// case and insert sends add the second-FX offset to it.
		int
		FXRackNumber,
		MeteringPoint = 33884,
		SecondFXOffset,
		MixOutputNumber;

		// Unit 3 gives rack 1, so the base becomes 33884 + 20 = 33904, and second-FX offset 1.
		FXRackNumber = FXUnit / 2;
		MeteringPoint += (FXRackNumber * 20);
		SecondFXOffset = (FXUnit % 2);
		
		cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft( FXUnit );
		// A muted source leaves all meters as they were.
		if ( FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
		{
			if ( FXSendAudioSourceLeft.mType.IsSystemFXSend() )
			{
				switch ( FXSendAudioSourceLeft.mType )
				{
				// Mono mix outputs use the mix output's own point, 33676 + output; e.g. output 4
				// gives 33680. An output of -1, meaning no match, leaves the meter unchanged.
				case SOURCE_MONO_GROUP_OUTS:
				case SOURCE_MONO_AUX_OUTS:
				case SOURCE_MAIN_OUTS:
				case SOURCE_MONO_MATRIX_OUTS:
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType( FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber );
					if ( MixOutputNumber > -1 )
					{
						MeteringPoint = 33676 + MixOutputNumber;
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				// Stereo FX short send: unit 1 gives 33884 + 3 = 33887 for left and 33888 for
				// right; mono adds 2 more, so 33889 for unit 1 and 33886 for unit 0.
				case SOURCE_FX_SHORT_SEND:
					if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					else
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						MeteringPoint +=2;
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				// Direct outputs use the same metering points as FX short sends.
				case SOURCE_DIRECT_OUTS:
					if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					else
					{
						MeteringPoint += ( SecondFXOffset * 3 );
						MeteringPoint +=2;			// Mono Meter Offset
						mFXSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				// Stereo mix sources are numbered per channel, so the number is halved to find the
				// strip, e.g. 5 becomes 2; left is 33676 + output and right the next point.
				case SOURCE_STEREO_GROUP_OUTS:
				case SOURCE_STEREO_AUX_OUTS:
				case SOURCE_STEREO_MATRIX_OUTS:
					MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType( FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber/2 );
					if ( MixOutputNumber > -1 )
					{
						MeteringPoint = 33676 + MixOutputNumber;
						mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
						mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
					break;
				// Any other system FX send is treated as stereo at the rack point.
				default:
					MeteringPoint += ( SecondFXOffset * 3 );
					mFXSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
					mFXSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					break;
				}
	
			}
			else if ( FXSendAudioSourceLeft.mType.IsInsertSend() )
			{
				// Insert sends feed the insert send meters: stereo pair at base + 3 * second-FX
				// offset.
				if ( mFXDriver.GetFXSendChannelStereos( FXUnit ) )
				{
					MeteringPoint += ( SecondFXOffset * 3 );
					mFXInsertSendLeftChannelMeter.SetMeteringRepeaterParameter( MeteringPoint++ );
					mFXInsertSendRightChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
				}
				else
				{
					if ( mFXDriver.IsFXDualMonoInsert( FXUnit ) )
					{
						// Dual mono puts the two mono meters on consecutive points from base + 3 *
						// second-FX offset.
						MeteringPoint += ( SecondFXOffset * 3 );
						mFXInsertSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
						mFXInsertSendSecondMonoChannelMeter .SetMeteringRepeaterParameter( 	MeteringPoint + 1);
					}
					else
					{
						// A single mono insert uses base + 3 * second-FX offset + 2, the same
						// offset as the send's mono meter.
						MeteringPoint += ( SecondFXOffset * 3 );
						MeteringPoint +=2;			// Mono Meter Offset
						mFXInsertSendMonoChannelMeter.SetMeteringRepeaterParameter( MeteringPoint );
					}
				}
			}
		}
	}

    /**
     * Links the send fader, PAFL and Mute, or the direct-out fader and insert send PAFL, to the
     * object that feeds this unit's send; RemoveLinks is copied into every command.
     */
    private void CreateDynamicSendAssignments(int FXUnit, int RemoveLinks) {
        // Meter points are reassigned first on every pass.
        CreateDynamicSendMeterAssignments(FXUnit);

        // One command object is refilled for each link; every field used is set again before each
        // add, so nothing leaks between links.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);

        // A muted left source makes no send links.
        if (FXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            if (FXSendAudioSourceLeft.mType.IsSystemFXSend()) {
                switch (FXSendAudioSourceLeft.mType) {
                    case SOURCE_FX_SHORT_SEND:
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        // The FX send mixer holds both units of a rack pair; unit 3 gives level
                        // 0x8001, PAFL 0x8005 and mute 0x8003.
                        ParameterLinkingCommand.mSourceParameter = 0x8000 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8002 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        break;
                    // Mono mix outputs link through the mix matrix; output 2 gives level 0x8402,
                    // PAFL 0xA3C2 and mute 0x8442; output -1 makes no links.
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        int MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSourceLeft.mType.GetChannelStripType(), FXSendAudioSourceLeft.mNumber);
                        if (MixOutputNumber > -1) {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8400 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0xA3C0 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8440 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        // The stereo source number is halved to find the strip before looking up
                        // its mix output.
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSourceLeft.mType.GetChannelStripType(), (int) (FXSendAudioSourceLeft.mNumber / 2));
                        if (MixOutputNumber > -1) {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8400 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFader.GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0xA3C0 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 0x8440 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitch.GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x8000;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    // Direct outputs link PAFL from the FX send mixer and the direct-out fader to
                    // the input channel's direct output; no send fader or mute is linked, and
                    // ResetComponentsToCurrentFXUnit hides them.
                    case SOURCE_DIRECT_OUTS:
                        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitch.GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        // link the direct output
                        ParameterLinkingCommand.mSourcePath = mHostName
                                + String.format("Direct Output, Input Channel %02d", FXSendAudioSourceLeft.mNumber + 1);
                        // The input channel is the source's number + 1, e.g. number 4 links
                        // "Direct Output, Input Channel 05".
                        ParameterLinkingCommand.mSourceParameter = 0x8001;
                        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFader.GetAudioDriver().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x8000;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        // For number 4 on a stereo channel the partner path is "Direct Output,
                        // Input Channel 06", with the fader's object as the source.
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(FXSendAudioSourceLeft.mNumber)) {
                            // a stereo channel also drives the direct output of its partner channel from the fader
                            ParameterLinkingCommand.mSourcePath = mFXSendDirectOutFader.GetAudioDriver().GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mSourceParameter = 0x8000;
                            ParameterLinkingCommand.mDestinationPath = mHostName
                                    + String.format("Direct Output, Input Channel %02d", FXSendAudioSourceLeft.mNumber + 2);
                            ParameterLinkingCommand.mDestinationParameter = 0x8001;
                            // Unlike the other links here, this one has sync 0 and is added with
                            // the second argument false.
                            ParameterLinkingCommand.mSyncToSource = 0x00;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        break;
                }
            } else if (FXSendAudioSourceLeft.mType.IsInsertSend()) {
                // Insert sends link only the insert send PAFL, from the FX send mixer.
                ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                ParameterLinkingCommand.mSourceParameter = 0x8004 + (FXUnit % 2);
                ParameterLinkingCommand.mDestinationPath = mFXInsertSendPAFLSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links the insert In switches to the input channel insert objects when the send comes from
     * input channel insert sends.
     */
    private void CreateDynamicInputInsertSendAssignments(int FXUnit, int RemoveLinks) {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Only input insert sends are handled here; mix insert sends go through
        // CreateDynamicMixInsertSendAssignments.
        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
            // Number 3 on a stereo channel is skipped; number 2 links "Insert, Input Channel 03 -
            // Intermediate"; any mono channel links.
            if (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(FXSendAudioSource.mNumber)
                    || ((FXSendAudioSource.mNumber % 2) != 1)) {
                // link a mono channel, or the left (even-indexed) channel of a stereo pair
                ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = mFXInsertInSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
        // The command object is reused for the right source.
        FXSendAudioSource = mFXDriver.GetFXSendAudioSourceRight(FXUnit);
        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
            // the right send only has its own insert switch in dual mono mode
            if (mFXDriver.IsFXDualMonoInsert(FXUnit) == true) {
                // The right source drives the second In switch, e.g. number 5 links "Insert, Input
                // Channel 06 - Intermediate".
                ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = mFXInsertSecondInSwitch.GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links the first In switch for a left insert-send source, and the second In switch to the
     * right source in dual-mono mode; the helper ignores input insert types, which are handled by
     * CreateDynamicInputInsertSendAssignments.
     */
    private void CreateDynamicMixInsertSendAssignments(int FXUnit, int RemoveLinks) {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);

        // Covers every insert-send type; input insert sends fall through the helper's switch
        // without a link.
        if (FXSendAudioSource.mType.IsInsertSend()) {
            CreateDynamicMixInsertSendAssignments(RemoveLinks, FXSendAudioSource, mFXInsertInSwitch);
        }
        // Dual-mono mode also links the right source to the second switch.
        if (mFXDriver.IsFXDualMonoInsert(FXUnit) == true) {
            CreateDynamicMixInsertSendAssignments(RemoveLinks, mFXDriver.GetFXSendAudioSourceRight(FXUnit), mFXInsertSecondInSwitch);
        }
    }

    /**
     * Links one In switch to the insert object of the mix that feeds the send.
     */
    private void CreateDynamicMixInsertSendAssignments(int RemoveLinks, cAudioSource FXSendAudioSource, cJSwingLatchingSwitch InsertInSwitch) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        switch (FXSendAudioSource.mType) {
            case SOURCE_MONO_GROUP_INSERT_SENDS:
            case SOURCE_MONO_AUX_INSERT_SENDS:
            case SOURCE_MAIN_INSERT_SENDS:
            case SOURCE_MONO_MATRIX_INSERT_SENDS:
                // Mono mix insert sends: output n links "Insert, Mix Channel n+1 - Intermediate";
                // output -1 makes no link.
                int MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                if (MixOutputNumber > -1) {
                    ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
                break;
            case SOURCE_STEREO_GROUP_INSERT_SENDS:
            case SOURCE_STEREO_AUX_INSERT_SENDS:
            case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                // Stereo numbers are halved first, so number 5 uses strip 2.
                MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), (int) (FXSendAudioSource.mNumber / 2));
                if (MixOutputNumber > -1) {
                    ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
                break;
        }
    }

	/**
	 * Sets return meter points and links the return fader, PAFL and Mute, or the insert return
	 * PAFL, for the unit's left return target.
	 */
	private void CreateDynamicReturnAssignments(int FXUnit, int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Unit 2 gives rack offset 20 and second-FX offset 0; unit 3 gives 20 and 1.
		int MeteringRackOffset = (FXUnit / 2) * 20;
		int UseRackSecondFXOffset = FXUnit % 2;

		// create assignments from meters and return pafl switches and faders
		cAudioTarget FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		// An invalid target makes no return links.
		if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
		{
			if (FXReturnAudioTargetLeft.mType.IsInsertReturnType())
			{
				// Unit 2: 33884 + 20 + 0 + 6 = 33910 for mono and left, 33911 for right; unit 3
				// adds 2, giving 33912 and 33913.
				mFXInsertReturnMonoChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 6);
				mFXInsertReturnLeftChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 6);
				mFXInsertReturnRightChannelMeter.SetMeteringRepeaterParameter((33884 + (MeteringRackOffset)) + (UseRackSecondFXOffset * 2) + 7);

				// insert pafl
				ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
				// (unit * 2) % 4 is 0 for even units and 2 for odd ones, so unit 3 gives PAFL
				// parameter 32918.
				ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
				ParameterLinkingCommand.mDestinationPath = mFXInsertReturnPAFLSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
			else
			{
				switch (FXReturnAudioTargetLeft.mType)
				{
					// FX short returns link through the FX mixer; no meter is set because the
					// PreFadePostEQ meters got theirs at construction.
					case FX_SHORT_RETURN:
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						// Unit 3 gives fader parameter 32898, PAFL 32918 and mute 32906.
						ParameterLinkingCommand.mSourceParameter = 32896 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
						ParameterLinkingCommand.mSourceParameter = 32904 + ((FXUnit * 2) % 4);
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;

					// Input channel targets link through the input matrix by channel number.
					case INPUT_CHANNEL_TARGET:
						// Channel 7 gives metering points 32979 for mono and left and 32980 for
						// right.
						mFXInputMonoChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
						mFXInputLeftChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
						mFXInputRightChannelMeter.SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber + 1);

						// fader
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						// Channel 7 gives fader 34823, PAFL 35143 and mute 34951.
						ParameterLinkingCommand.mSourceParameter = 34816 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						ParameterLinkingCommand.mSourceParameter = 35136 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
						ParameterLinkingCommand.mSourceParameter = 34944 + FXReturnAudioTargetLeft.mNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;

					// Mix external inputs look up the mix output of the target strip and link
					// through the mix matrix.
					case MONO_GROUP_EXTERNAL_INPUTS:
					case MONO_AUX_EXTERNAL_INPUTS:
					case MAIN_EXTERNAL_INPUTS:
					case MONO_MATRIX_EXTERNAL_INPUTS:
					case STEREO_GROUP_EXTERNAL_INPUTS:
					case STEREO_AUX_EXTERNAL_INPUTS:
					case STEREO_MATRIX_EXTERNAL_INPUTS:
						com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
						// Meters use the mix's post-limiter point; right is the next point.
						mFXInputMonoChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
						mFXInputLeftChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
						mFXInputRightChannelMeter.SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber) + 1);

						// fader
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						// Output 3 gives fader 33795, PAFL 41923 and mute 33859.
						ParameterLinkingCommand.mSourceParameter = 33792 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnFader.GetNetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// pafl
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						ParameterLinkingCommand.mSourceParameter = 41920 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						// mute
						ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
						ParameterLinkingCommand.mSourceParameter = 33856 + MixesChannelData.mMixOutputNumber;
						ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitch.GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = RemoveLinks;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
						break;
				}
			}
		}
	}
	
	/**Set The Direct Output Source
		@param DirectOutSource The String To Set
	 */
	public void SetFXSendDirectOutSourceLabel(String DirectOutSource)
	{
		// Does nothing if the label does not exist.
		if (mFXSendDirectOutSourceLabel != null)
		{
			mFXSendDirectOutSourceLabel.SetText(DirectOutSource);
		}
	}
	
	/**Set The Fader Source
		@param FollowFader The String To Set
	 */
	public void SetFXSendDirectOutFollowFaderLabel(String FollowFader)
	{
		// Does nothing if the label does not exist.
		if (mFXSendDirectOutFollowFaderLabel != null)
		{
			mFXSendDirectOutFollowFaderLabel.SetText(FollowFader);
		}
	}
	
	/**Set The Mute Source
		@param FollowMute The String To Set
	 */
	public void SetFXSendDirectOutFollowMuteLabel(String FollowMute)
	{
		// Does nothing if the label does not exist.
		if (mFXSendDirectOutFollowMuteLabel != null)
		{
			mFXSendDirectOutFollowMuteLabel.SetText(FollowMute);
		}
	}
	
	/**
	 * Hides the seven inner component panels; the overlay backgrounds stay, and
	 * ResetComponentsToCurrentFXUnit makes the panels visible again.
	 */
	public void SelectedFXUnitChanged()
	{
		// hide all panels
		mFXSendComponentPanel.setVisible(false);
		mFXReturnComponentPanel.setVisible(false);
		mCurrentMixSendComponentPanel.setVisible(false);
		mFXInsertInComponentPanel.setVisible(false);
		mFXInsertWetDryComponentPanel.setVisible(false);
		mFXInsertSendComponentPanel.setVisible(false);
		mFXInsertReturnComponentPanel.setVisible(false);
	}
	
	//- Shows the current FX unit's panel and the controls that fit its send and return routing
	public void ResetComponentsToCurrentFXUnit()
	{
		// Rebuilds the visible layout for this unit from the driver's current type, send source
		// and return target.
		int FXUnit = mFXUnit;
		
		JPanel FXPanel;
		// Only expanded IO types keep the back panel; any other type forces the front panel and
		// clears the flag.
		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType)
		{
			if (mShowingBackPanel)
				FXPanel = mFXDriver.GetFXUnitBackPanel(mFXUnit);
			else
				FXPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		}
		else
		{
			FXPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
			mShowingBackPanel = false;
		}
			
		// The unit panel is rebuilt only when it does not already hold the chosen panel.
		if (!mFXUnitPanel.isAncestorOf(FXPanel))
		{
			mFXUnitPanel.removeAll();
			mFXUnitPanel.add(FXPanel);
		}

		// Both send sources and the left return target are read once and used for all choices
		// below.
		cAudioSource CurrentFXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
		cAudioTarget CurrentFXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		cAudioSource CurrentFXSendAudioSourceRight = mFXDriver.GetFXSendAudioSourceRight(FXUnit);
		// The library follows this unit.
		mLibraryPanel.ChangeUnit(FXUnit);
		// Every inner panel is shown here; which sections appear is then set through their overlay
		// panels.
		mInsertedDynamicFXButton.setVisible(true);
		mFXSendComponentPanel.setVisible(true);
		mFXReturnComponentPanel.setVisible(true);
		mFXInsertInComponentPanel.setVisible(true);
		mFXInsertWetDryComponentPanel.setVisible(true);
		mFXInsertSendComponentPanel.setVisible(true);
		mFXInsertReturnComponentPanel.setVisible(true);
		// Meter choice is refreshed before the return switch below, which overrides the input
		// meters for each target type.
		SetMonoStereoFXComponentsVisible();
		
		// Expanded IO types hide every control section, leaving the unit panel, library and
		// buttons.
		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType)
		{
			mFXSendOverlayPanel.setVisible(false);
			mFXReturnOverlayPanel.setVisible(false);
			mFXCurrentMixSendOverlayPanel.setVisible(false);
			mFXInsertInControlsOverlayPanel.setVisible(false);
			mFXInsertWetDryControlsOverlayPanel.setVisible(false);
			mFXInsertSendControlsOverlayPanel.setVisible(false);
			mFXInsertReturnControlsOverlayPanel.setVisible(false);
		}
		else
		{
			// The left source must not be muted and its send bus must be available before send or
			// insert sections are shown.
			if ((CurrentFXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && mFXDriver.IsSendBusAvailable(FXUnit, true))
			{
				// System FX sends show the send, return and current-mix sections and hide the
				// insert sections.
				if (CurrentFXSendAudioSourceLeft.mType.IsSystemFXSend())
				{
					mFXInsertInControlsOverlayPanel.setVisible(false);
					mFXInsertWetDryControlsOverlayPanel.setVisible(false);
					mFXInsertSendControlsOverlayPanel.setVisible(false);
					mFXInsertReturnControlsOverlayPanel.setVisible(false);

					// Direct outputs swap the send fader, Mute and spacer for the direct-out
					// fader, Trim and the three information labels; PAFL stays.
					if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
					{
						mFXSendPEQSpacerPanel.setVisible(false);
						mFXSendJTextFieldWithTFTFader.setVisible(false);
						mFXSendMuteSwitch.setVisible(false);
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(true);
						mFXSendDirectOutTrimLabel.setVisible(true);
						mFXSendDirectOutSourceLabel.setVisible(true);
						mFXSendDirectOutFollowFaderLabel.setVisible(true);
						mFXSendDirectOutFollowMuteLabel.setVisible(true);
						mFXSendPAFLSwitch.setVisible(true);
					}
					else if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
					{
						// Rack outputs hide every send control, leaving the title and meters.
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(false);
						mFXSendDirectOutTrimLabel.setVisible(false);
						mFXSendDirectOutSourceLabel.setVisible(false);
						mFXSendDirectOutFollowFaderLabel.setVisible(false);
						mFXSendDirectOutFollowMuteLabel.setVisible(false);
						mFXSendPEQSpacerPanel.setVisible(false);
						mFXSendJTextFieldWithTFTFader.setVisible(false);
						mFXSendMuteSwitch.setVisible(false);
						mFXSendPAFLSwitch.setVisible(false);
					}
					else
					{
						// Other system sends show the normal send fader, Mute, PAFL and spacer.
						mFXSendDirectOutTextFieldWithTFTFader.setVisible(false);
						mFXSendDirectOutTrimLabel.setVisible(false);
						mFXSendDirectOutSourceLabel.setVisible(false);
						mFXSendDirectOutFollowFaderLabel.setVisible(false);
						mFXSendDirectOutFollowMuteLabel.setVisible(false);
						mFXSendPEQSpacerPanel.setVisible(true);
						mFXSendJTextFieldWithTFTFader.setVisible(true);
						mFXSendMuteSwitch.setVisible(true);
						mFXSendPAFLSwitch.setVisible(true);
					}

					// The current-mix panel is shown only for the return targets that
					// CreateCurrentMixSendAssignments links: FX short return, input channel and
					// mono or stereo group external inputs.
					switch (CurrentFXReturnAudioTargetLeft.mType)
					{
						case FX_SHORT_RETURN:
						case INPUT_CHANNEL_TARGET:
						case MONO_GROUP_EXTERNAL_INPUTS:
						case STEREO_GROUP_EXTERNAL_INPUTS:
							mCurrentMixSendComponentPanel.setVisible(true);
							break;
						default:
							mCurrentMixSendComponentPanel.setVisible(false);
							break;
					}
					mFXSendOverlayPanel.setVisible(true);
					mFXReturnOverlayPanel.setVisible(true);
					mFXCurrentMixSendOverlayPanel.setVisible(true);
				}
				else if (CurrentFXSendAudioSourceLeft.mType.IsInsertSend())
				{
					// Insert sends show the four insert sections in place of send, return and
					// current mix, which share their grid cells.
					mFXSendOverlayPanel.setVisible(false);
					mFXReturnOverlayPanel.setVisible(false);
					mFXCurrentMixSendOverlayPanel.setVisible(false);
					mFXInsertInControlsOverlayPanel.setVisible(true);
					mFXInsertWetDryControlsOverlayPanel.setVisible(true);
					mFXInsertSendControlsOverlayPanel.setVisible(true);
					mFXInsertReturnControlsOverlayPanel.setVisible(true);
				}
				else
				{
					// An unrecognised send type is traced and the section visibility is left as it
					// was.
					cUtilityMethods.SendTrace("cFXProcessingPanel::ResetComponentsToCurrentFXUnit we dont know who we are. Who are we? HELP! CurrentFXSendAudioSource.mType:" + CurrentFXSendAudioSourceLeft.mType + " CurrentFXSendAudioSource.mNumber:" + CurrentFXSendAudioSourceLeft.mNumber + " CurrentFXSendAudioSourceRight.mType:" + CurrentFXSendAudioSourceRight.mType + " CurrentFXSendAudioSourceRight.mNumber:" + CurrentFXSendAudioSourceRight.mNumber, mTraceManager, false);
				}
			}
			else if (CurrentFXSendAudioSourceRight.mType.IsInsertSend() && mFXDriver.IsSendBusAvailable(FXUnit, false))
			{
				// Reached when the left side cannot be used but the right source is an insert send
				// with its bus available, e.g. a muted left and an inserted right.
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);
				mFXInsertInControlsOverlayPanel.setVisible(true);
				mFXInsertWetDryControlsOverlayPanel.setVisible(true);
				mFXInsertSendControlsOverlayPanel.setVisible(true);
				mFXInsertReturnControlsOverlayPanel.setVisible(true);
			}
			else
			{
				// With no usable send every control section is hidden.
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);
				mFXInsertInControlsOverlayPanel.setVisible(false);
				mFXInsertWetDryControlsOverlayPanel.setVisible(false);
				mFXInsertSendControlsOverlayPanel.setVisible(false);
				mFXInsertReturnControlsOverlayPanel.setVisible(false);
			}
		}
		
		// Return controls depend on the left return target, whatever the send.
		switch (CurrentFXReturnAudioTargetLeft.mType)
		{
			// FX short returns show the PEQ button and PreFadePostEQ meters instead of the input
			// meters.
			case FX_SHORT_RETURN:
				mFXReturnPEQSpacerPanel.setVisible(false);
				mFXReturnPEQButton.setVisible(true);
				mFXInputMonoChannelMeter.setVisible(false);
				mFXInputLeftChannelMeter.setVisible(false);
				mFXInputRightChannelMeter.setVisible(false);
				mFXStereoLeftPreFadePostEQMeter.setVisible(true);
				mFXStereoRightPreFadePostEQMeter.setVisible(true);
				mFXReturnPAFLSwitch.setVisible(true);
				mFXReturnMuteSwitch.setVisible(true);
				mFXReturnJTextFieldWithTFTFader.setVisible(true);
				break;
				
			// Input and mix external targets show the spacer in place of PEQ and the input meters
			// chosen by stereo state.
			case INPUT_CHANNEL_TARGET:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				mFXReturnPEQButton.setVisible(false);
				mFXReturnPEQSpacerPanel.setVisible(true);
				mFXStereoLeftPreFadePostEQMeter.setVisible(false);
				mFXStereoRightPreFadePostEQMeter.setVisible(false);
				mFXInputMonoChannelMeter.setVisible(!mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXInputLeftChannelMeter.setVisible(mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXInputRightChannelMeter.setVisible(mFXDriver.GetFXReturnChannelStereos(mFXUnit));
				mFXReturnPAFLSwitch.setVisible(true);
				mFXReturnMuteSwitch.setVisible(true);
				mFXReturnJTextFieldWithTFTFader.setVisible(true);

				// Any open PEQ or Dynamic FX window is closed and its buttons switched off.
				if (mFXPEQWin.isVisible())
				{
					mFXPEQWin.setVisible(false);
					mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				if (mDynamicFXWin.isVisible())
				{
					mDynamicFXWin.setVisible(false);
					mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
					mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}

				break;
			// Any other target, such as an insert return, hides every return control and closes
			// both windows.
			default:
				mFXReturnPEQButton.setVisible(false);
				mFXReturnPEQSpacerPanel.setVisible(true);
				mFXStereoLeftPreFadePostEQMeter.setVisible(false);
				mFXStereoRightPreFadePostEQMeter.setVisible(false);
				mFXInputMonoChannelMeter.setVisible(false);
				mFXInputLeftChannelMeter.setVisible(false);
				mFXInputRightChannelMeter.setVisible(false);
				mFXReturnPAFLSwitch.setVisible(false);
				mFXReturnMuteSwitch.setVisible(false);
				mFXReturnJTextFieldWithTFTFader.setVisible(false);

				if (mFXPEQWin.isVisible())
				{
					mFXPEQWin.setVisible(false);
					mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				if (mDynamicFXWin.isVisible())
				{
					mDynamicFXWin.setVisible(false);
					mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
					mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				}
				break;
		}
		// Visibility changes inside the grid need a relayout and repaint.
		revalidate();
		repaint();
	}

	//- Tells us when the FX unit changes modes eg Inhibiting.
	public void SetFXUnitState(iFXWin.eFXUnitState NewState)
	{
			// Hides the library panel and both popup windows.
			mLibraryPanel.setVisible(false);
			mFXPEQWin.setVisible(false);
			mDynamicFXWin.setVisible(false);
	}

	@Override
	public void AboutToHideWindow()
	{
		super.AboutToHideWindow();
		// Forwards the hide notice to the front panel when it is a cWindowBase.
		JPanel FrontPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		if (FrontPanel instanceof cWindowBase)
			((cWindowBase) FrontPanel).AboutToHideWindow();
	}

	@Override
	public void SetScannedItemsVisible(boolean Visible)
	{
		super.SetScannedItemsVisible(Visible);
		// Forwards the visibility to the front panel when it is an iScannedItemParent.
		JPanel FrontPanel = mFXDriver.GetFXUnitFrontPanel(mFXUnit);
		if (FrontPanel instanceof iScannedItemParent)
			((iScannedItemParent) FrontPanel).SetScannedItemsVisible(Visible);
	}

	//- We receive this when the input names change
	public void FXNamesChanged()
	{
		// Refreshes the send, insert and return names from the driver.
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	//- We receive this when the input stereos change
	public void InputStereosChanging()
	{
		// Send links are taken down while the old stereo layout still holds, so the same commands
		// are rebuilt for removal.
		CreateDynamicSendAssignments(mFXUnit, 255);
	}
	
	//- We receive this when the input stereos change
	public void InputStereosChanged()
	{
		// Visibility, send links, input insert links, names and insert controls are all rebuilt
		// for the new stereo layout.
		SetMonoStereoFXComponentsVisible();
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	//- We receive this so that we can disconnect the current send if its going Away
	public void MixConfigChanging()
	{
		// Removal uses the old mix snapshot, since GetNewMixConfigSettings has not run yet.
		CreateDynamicSendAssignments(mFXUnit, 255);
		CreateDynamicMixInsertSendAssignments(mFXUnit, 255);
		CreateDynamicReturnAssignments(mFXUnit, 255);
		// Current-mix links exist only after the first ChannelMixSwitchPressed.
		if (!mCurrentMixAssignFirstTime)
			CreateCurrentMixSendAssignments(255, mFXUnit);
	}
	
	//- We receive this when a mixs config changes
	public void MixConfigChanged()
	{
		// The snapshot is refreshed first so the new links use the new mix layout.
		GetNewMixConfigSettings();
		SetMonoStereoFXComponentsVisible();
		CreateDynamicSendAssignments(mFXUnit, 0);
		CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		CreateDynamicReturnAssignments(mFXUnit, 0);
		if (!mCurrentMixAssignFirstTime)
			CreateCurrentMixSendAssignments(0, mFXUnit);
		SetFXChannelNames();
		SetFXReturnChannelNames();
	}

	//- We receive this actually as the mix starts to change
	public void FXSendSourceChanging(boolean[] Changed)
	{
		// Changed holds one flag per FX unit; only this unit's links are touched.
		if (Changed[mFXUnit])
		{
			// Send, input insert and mix insert links are taken down with 255.
			CreateDynamicSendAssignments(mFXUnit, 255);
			CreateDynamicInputInsertSendAssignments(mFXUnit, 255);
			CreateDynamicMixInsertSendAssignments(mFXUnit, 255);
		}
	}

	//- We receive this when a mixs send source changes
	public void FXSendSourceChanged(boolean[] Changed)
	{
		// Visibility and names are refreshed even when this unit did not change.
		SetMonoStereoFXComponentsVisible();
		if (Changed[mFXUnit])
		{
			CreateDynamicSendAssignments(mFXUnit, 0);
			CreateDynamicInputInsertSendAssignments(mFXUnit, 0);
			CreateDynamicMixInsertSendAssignments(mFXUnit, 0);
		}
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	//- We receive this actually as the mix starts to change
	public void FXReturnTargetChanging(boolean[] Changed)
	{
		if (Changed[mFXUnit])
		{
			// Return links and any current-mix links are taken down while the old target still
			// holds.
			CreateDynamicReturnAssignments(mFXUnit, 255);
			if (!mCurrentMixAssignFirstTime)
				CreateCurrentMixSendAssignments(255, mFXUnit);
		}
	}

	//- We receive this when a MixS return targer changes
	public void FXReturnTargetChanged(boolean[] Changed)
	{
		SetMonoStereoFXComponentsVisible();
		if (Changed[mFXUnit])
		{
			// Return and current-mix links are rebuilt for the new target.
			CreateDynamicReturnAssignments(mFXUnit, 0);
			if (!mCurrentMixAssignFirstTime)
				CreateCurrentMixSendAssignments(0, mFXUnit);
		}
		SetFXChannelNames();
		SetFXReturnChannelNames();
		SetInsertControls();
	}

	/**
	 * Switches the current-mix send to the mix now selected in the system manager: links for the
	 * previous mix are removed while the cached fields still describe it, then the new mix is read
	 * and linked.
	 */
	public void ChannelMixSwitchPressed()
	{
		// Does nothing once this panel has been destroyed.
		if(HaveWeBeenDestroyedYet())
			return;
		// On the first call nothing has been linked yet, so the flag is cleared instead of
		// removing links.
		if (!mCurrentMixAssignFirstTime)
			ConfigureCurrentMix(255);
		else
			mCurrentMixAssignFirstTime = false;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		mMixChannelStripType = CurrentMixState.mCurrentMixChannelStripType;
		mMixChannelTypeNumber = CurrentMixState.mCurrentMixChannelStripTypeNumber;
		// Bus number -1 for the new mix stops CreateCurrentMixSendAssignments from linking.
		cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(mMixChannelStripType, mMixChannelTypeNumber);
		mMixesChannelBusNumber = MixesChannelData.mBusNumber;
		mMixesChannelOutputNumber = MixesChannelData.mMixOutputNumber;
		// Name and description are set before the panel is shown.
		SetCurrentMixNameDescription();
		ConfigureCurrentMix(0);
	}

	/**
	 * Only aux and FX mixes have a current-mix send; for other mix types nothing changes, so
	 * moving from an aux to a main mix hides the panel on the removal pass and the creation pass
	 * leaves it hidden.
	 */
	private void ConfigureCurrentMix(int RemoveLinks)
	{
		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				// The removal pass hides the labels and panel and disconnects the rotary before
				// the links are taken down.
				if (RemoveLinks == 255)
				{
					mCurrentMixSend.setVisible(false);
					mCurrentMixSendChannelName.setVisible(false);
					mCurrentMixSendChannelDescription.setVisible(false);
					mCurrentMixSendPanel.setVisible(false);
					DisconnectThisController(mCurrentMixSendRotary);
				}
				else if (RemoveLinks == 0)
				{
					// The creation pass shows them before the links are made.
					mCurrentMixSend.setVisible(true);
					mCurrentMixSendChannelName.setVisible(true);
					mCurrentMixSendChannelDescription.setVisible(true);
					mCurrentMixSendPanel.setVisible(true);
				}

				CreateCurrentMixSendAssignments(RemoveLinks, mFXUnit);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sets the mix name and description; only aux and FX mixes fill them, other types leave both
	 * empty.
	 */
	private void SetCurrentMixNameDescription()
	{
		String ChannelDescription = "";
		String ChannelName = "";

		switch (mMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);
				ChannelDescription = mMixChannelStripType.GetLCDAbreviation();
				break;
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				// Stereo mixes prefix the abbreviation with "STEREO ".
				ChannelName = mLiveManager.GetChannelName(mMixChannelStripType, mMixChannelTypeNumber);
				ChannelDescription = "STEREO " + mMixChannelStripType.GetLCDAbreviation();
				break;
			default:
				break;
		}
		// The name label always ends in " - ".
		mCurrentMixSendChannelName.SetText(ChannelName + " - ");
		mCurrentMixSendChannelDescription.SetText(ChannelDescription);
	}
    // </editor-fold>
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" ----> Methods <---- ">
    // <editor-fold defaultstate="collapsed" desc=" ----> Private Methods <---- ">
    private void CreateCurrentMixSendAssignments(int RemoveLinks, int FXUnit)
    {
	// Bus -1 means no current-mix send can be linked.
	if (mMixesChannelBusNumber == -1)
	{
	    return;
	}

	String HostName = null;

	// Without a discovery object there is no host name to build paths from.
	if (mStageBoxDiscoveryObject == null)
	{
	    return;
	}

	HostName = mStageBoxDiscoveryObject.GetHostName();
	//
	// Link in the current FX Unit.
	//

	cAudioTarget FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

	// Assign the FX Output to the Audio Object.

	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

	// Invalid targets and insert returns get no current-mix link.
	if ((FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET) && (!FXReturnAudioTargetLeft.mType.IsInsertReturnType()))
	{
	    switch (FXReturnAudioTargetLeft.mType)
	    {
		case FX_SHORT_RETURN:
		{
		    ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
		    // Unit 1 with bus 4 gives 33280 + 2 * 30 + 4 = 33344; unit 0 with bus 4 gives 33284.
		    ParameterLinkingCommand.mSourceParameter = 33280 + (((FXUnit * 2) % 4) * 30) + mMixesChannelBusNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    // The same command is sent again with only the destination changed, so the text field
		    // tracks the same source parameter as the rotary.
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		case INPUT_CHANNEL_TARGET:
		{
		    ParameterLinkingCommand.mSourcePath = HostName + "Input Matrix";
		    // Input channel 3 with bus 4 gives 40960 + 90 + 4 = 41054.
		    ParameterLinkingCommand.mSourceParameter = 40960 + (FXReturnAudioTargetLeft.mNumber * 30) + mMixesChannelBusNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		case MONO_GROUP_EXTERNAL_INPUTS:
		case STEREO_GROUP_EXTERNAL_INPUTS:
		{
		    // Group external inputs are addressed by the target group's mix output.
		    cMixConfigurationSettings.cMixesChannelData MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);

		    ParameterLinkingCommand.mSourcePath = HostName + "Mix Matrix";
		    // Uses the selected mix's output number, not its bus: output 2 with current mix output
		    // 5 gives 35904 + 60 + 5 = 35969.
		    ParameterLinkingCommand.mSourceParameter = 35904 + MixesChannelData.mMixOutputNumber * 30 + mMixesChannelOutputNumber;
		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendRotary.GetAudioDriver().GetAudioObject().GetObjectName();
		    ParameterLinkingCommand.mDestinationParameter = 32768;
		    ParameterLinkingCommand.mSyncToSource = 255;
		    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		    ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		break;
		default:
		break;
	    }
	}
    }
    // </editor-fold>

// <editor-fold defaultstate="collapsed" desc=" ----> Responder Method Overrides <---- ">
    public void SetFXUnitProgramType()
    {
	// Program type, program name and engine name changes all rebuild the layout for the unit.
	ResetComponentsToCurrentFXUnit();
    }

    public void SetFXUnitProgramName()
    {
	ResetComponentsToCurrentFXUnit();
    }

    public void SetFXUnitEngineName()
    {
	ResetComponentsToCurrentFXUnit();
    }

// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" ----> Listeners <---- ">
    private class cFrontBackButtonActionListener implements ActionListener
    {
	/**
	 * Closes any open PEQ or Dynamic FX window and the library popup before swapping the unit
	 * panel, so no popup stays over the other face.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
	    if (mFXPEQWin.isVisible())
	    {
		mFXPEQWin.setVisible(false);
		mFXReturnPEQButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
	    }

	    if (mDynamicFXWin.isVisible())
	    {
		mDynamicFXWin.setVisible(false);
		mDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mInsertedDynamicFXButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
	    }

	    if (mLibraryPanel.GetLibraryPopupState())
	    {
		mLibraryPanel.HideLibraryPopup();
	    }

	    // The event source picks the face; the flag records it for ResetComponentsToCurrentFXUnit.
	    if (e.getSource() == mFrontPanelButton)
	    {
		mFXUnitPanel.removeAll();
		mFXUnitPanel.add(mFXDriver.GetFXUnitFrontPanel(mFXUnit));
		mShowingBackPanel = false;
	    }
	    else if (e.getSource() == mBackPanelButton)
	    {
		mFXUnitPanel.removeAll();
		mFXUnitPanel.add(mFXDriver.GetFXUnitBackPanel(mFXUnit));
		mShowingBackPanel = true;
	    }

	    // The unit panel's content changed, so it is relaid out and repainted.
	    mFXUnitPanel.revalidate();
	    mFXUnitPanel.repaint();
	}
    }

}
