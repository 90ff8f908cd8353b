package com.galderex.ilivesystemmanager;
import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.cJGainOverTimeTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJStringTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cJTickedTwoColourBarMeter;
import com.galderex.gui.cJTimeTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cThresholdMeter;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cCompressorTypeComboBoxIntermediate;
import com.galderex.ilive.cInsertNetObject;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPreAmpOptionManager;
import com.galderex.ilive.cSideChainComboBoxIntermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
    private static final int PREAMP_METER_WIDTH = 5;
    private static final int PREAMP_METER_HEIGHT = 52;

    private static final Color METER_ON_COLOUR = new Color( 255, 0, 0 );
    private static final Color METER_OFF_COLOUR = new Color( 115, 0, 0 );

    private static final int NUMBER_OF_BANDS = 4;

    private static int                          mInstanceNumber                             = 0;                        // used to uniquely name objects following a consistent pattern

    private cAudioSource                        mCurrentAudioSourceLeft;                                                // current Audio Source ( Left Channel )
    private cAudioSourceDetails                 mCurrentAudioSourceDetailsLeft;                                         // details of the current left Audio Source
    private cAudioSource                        mCurrentAudioSourceRight;                                               // current Audio Source ( Right Channel )
    private cAudioSourceDetails                 mCurrentAudioSourceDetailsRight;                                        // details of the current right Audio Source

    private Image                               mImage;                                                                 // the background all the controls appear on
    private Image                               mGEQBgImage;                                                            // the background to the GEQ panel
    private String                              mBaseObjectName;                                                        // a base name for all objects to be named from ( formatted with the instance and channel number )
    private cFontManager                        mFontManager;
    private cFaderImages                        mFaderImages;                                                           // reference to the fader images (from the image manager)
    private cMeterImages                        mMeterImages;                                                           // reference to the meter images (from the image manager)
    private cSwitchImages                       mSwitchImages;                                                          // reference to the switch images (from the image manager)
    private cGEQImages                          mGEQImages;                                                             // reference to the GEQ images (from the image manager)
    private Image                               mMeterArrow;                                                            // meter arrow image

    private cStageBoxDiscoveryObject            mStageBoxDiscoveryObject;                                               // reference to the stage box discovery object for this strip
    private cAudioSourceDetailsManager          mAudioSourceDetailsManager;
    private cPreAmpOptionManager                mPreAmpOptionManager;
	private boolean                             mStereo;                                                                // true if the strip is stereo
	private int                                 mChannelNumber;                                                         // tracks Channel Number
    private int                                 mChannelStripTypeNumber;                                                // tracks the Mixes Channel Strip / Mix Number
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;                                              // tracks which channel type the strip is positioned on

    private JPanel                              mAllLibPanel;
    private JPanel                              mGateLibPanel;
    private JPanel                              mPEQLibPanel;
    private JPanel                              mCompLibPanel;
    private JPanel                              mLimDeEssLibPanel;
    private JPanel                              mGEQLibPanel;
    private cAllLibraryWin                      mAllLibrary;                                                            // full library
    private cLibraryPanel                       mGateLibrary;                                                           // Gate library
    private cLibraryPanel                       mPEQLibrary;                                                            // PEQ library
    private cLibraryPanel                       mCompLibrary;                                                           // Comp library
    private cLibraryPanel                       mLimLibrary;                                                            // Limiter library
    private cLibraryPanel                       mDeEssLibrary;                                                          // De-esser library
    private cLibraryPanel                       mGEQLibrary;                                                            // GEQ library

    private JPanel                              mPreAmpPanel;
    private cJLabel                             mSourceLabel;                                                           // label above the preamp rotaries
    private cJAffineRotary                      mGainRotary;                                                            // controls the pre amp gain setting
    private cJGainTextField                     mGainTextField;                                                         // displays the current pre amp gain value
    private cJAffineRotary                      mTrimRotary;                                                            // controls the pre amp trim
    private cJGainTextField                     mTrimTextField;                                                         // displays the pre amp trim value

    private cJSwingLatchingSwitch               m48VSwitch;                                                             // controls 48V setting
    private cConfirmationSwitchDecorator        mFortyEightVoltConfirmSwitch;                                           // displays a confirmation warning on 48V switch press
    private cJSwingLatchingSwitch               mPADSwitch;                                                             // controls the PAD setting
    private cJSwingLatchingSwitch               mPolaritySwitch;                                                        // controls the inverting of the audio signal

    private cJTickedThreeColourBarMeter         mPreAmpLeftMeter;
    private cJTickedThreeColourBarMeter         mPreAmpRightMeter;

    private cJLabel                             mGainTrimLabel;

    private iGUISwitchDriver                    mPreAmpOptionModel;                                                     // switch model driver for pre-amp options
    
    private cJAffineRotary                      mHPFRotary;                                                             // the rotary to control the HPF
    private cJFreqTextField                     mHPFTextField;                                                          // displays the current HPF freq value
    private cJSwingLatchingSwitch               mHPFInSwitch;                                                           // switch to on/off the HPF

    private cInsertNetObject                    mInsertNetObject;                                                       // net object for an Insert
    private cJSwingLatchingSwitch               mInsertSwitch;                                                          // switch to control the on/off of the current insert point
    private cJLabel                             mInsertStatusLabel;                                                     // icon to depict the current status of the insert

    private cJComboBox                          mColourComboBox;                                                        // combo to choose the colour of the channel strip
    private cValidatedTextField                 mNameTextField;                                                         // text field to edit the name of the channel
    private cJLabel                             mNameLabel;                                                             // label above the channel naming text box

    private JPanel                              mGatePanel;
    private JPanel                              mGateSCLabelPanel;
    private cJLabel                             mGateSCLabel;                                                           // side chain label
    private cJLabel                             mGateSCLabel2;                                                          // side chain label part 2
    private cSideChainComboBoxIntermediate      mGateSideChainComboBoxIntermediate;                                     // combo with the side chain options
    private cJFreqTextField                     mGateSCFHFTextField;                                                    // displays the current HF freq value of the gate's side chain
    private cJAffineRotary                      mGateSCFHFRotary;                                                       // controls the HF freq values of the gate's side chain
    private cJFreqTextField                     mGateSCFLFTextField;                                                    // displays the current LF freq value of the gate's side chain
    private cJAffineRotary                      mGateSCFLFRotary;                                                       // controls the LF freq values of the gate's side chain
    private cJSwingLatchingSwitch               mGateSCInOutLEDSwitch;                                                  // switches the LF-HF filters in the gate's side chain
    private cJTimeTextField                     mGateAttackTextField;                                                   // displays the current attack time of the gate
    private cJAffineRotary                      mGateAttackRotary;                                                      // controls the attack time of the gate
    private cJTimeTextField                     mGateReleaseTextField;                                                  // displays the current release time of the gate
    private cJAffineRotary                      mGateReleaseRotary;                                                     // controls the release time of the gate
    private cJTimeTextField                     mGateHoldTextField;                                                     // displays the current hold time of the gate
    private cJAffineRotary                      mGateHoldRotary;                                                        // controls the hold time of the gate

    private cJTickedThreeColourBarMeter         mGateSCOutputMeter;                                                     // shows the output level of the gate's filtered side chain
    private cJTickedTwoColourBarMeter           mGateGRMeter;                                                           // shows the gain reduction of the gate

    private cJGainTextField                     mGateThresholdTextField;                                                // displays the current threshold value
    private cJAffineRotary                      mGateThresholdRotary;                                                   // controls the threshold value of the gate
    private cJGainTextField                     mGateDepthTextField;                                                    // displays the current depth value
    private cJAffineRotary                      mGateDepthRotary;                                                       // controls the depth value of the gate
    private cJSwingLatchingSwitch               mGateInOutLEDSwitch;                                                    // switches the gate in the audio path

    private cThresholdMeter                     mGateThresholdMeter;                                                    // shows the threshold line relative to the large meter behind

    private cJLabel                             mGateAttackLabel;                                                       // label above the attack rotary
    private cJLabel                             mGateReleaseLabel;                                                      // label above the release rotary
    private cJLabel                             mGateHoldLabel;                                                         // label above the hold rotary

    private JPanel                              mPEQPanel;
    private cJAffineRotary[][]                  mPEQRotaryList;                                                         // 2D array used to contain all EQ band rotaries in the superstrip
    private cJTextFieldBase[][]                 mPEQTextFieldList;                                                      // 2D array used to contain all EQ band text fields in the superstrip
    private cJMultiStateButton                  mPEQLowShelfLEDSwitch;                                                  // low shelf band switch
    private cJMultiStateButton                  mPEQHighShelfLEDSwitch;                                                 // high shelf band switch
    private cJTickedThreeColourBarMeter         mPEQOutLeftChannelMeter;                                                // shows the level of the left channel in the PEQ
    private cJTickedThreeColourBarMeter         mPEQOutRightChannelMeter;                                               // shows the level of the right channel in the PEQ
    private cJSwingLatchingSwitch               mPEQInLEDSwitch;                                                        // switches the PEQ in the audio path

    private JPanel                              mFullRangeLabelPanel;
    private cOnOffSwitch                        mFullRangeSwitch;
    private cJLabel                             mFullRangeLabel;                                                        // label on the Label Panel
    private cJLabel                             mFullRangeLabel2;                                                       // label on the Label Panel

    private JPanel                              mCompPanel;
    private JPanel                              mCompSCLabelPanel;
    private cJLabel                             mCompSCLabel;                                                           // side chain label
    private cJLabel                             mCompSCLabel2;                                                          // side chain label part 2
    private cSideChainComboBoxIntermediate      mCompSideChainComboBoxIntermediate;                                     // combo with the side chain options
    private cJSwingLatchingSwitch               mCompSCInOutLEDSwitch;                                                  // switches the LF-HF filtering on or off for the comp's side chain
    private cJFreqTextField                     mCompSCFHFTextField;                                                    // displays the current HF freq value of the comp's sidechain
    private cJAffineRotary                      mCompSCFHFRotary;                                                       // controls the HF freq values of the comp's side chain
    private cJFreqTextField                     mCompSCFLFTextField;                                                    // displays the current LF freq value of the comp's sidechain
    private cJAffineRotary                      mCompSCFLFRotary;                                                       // controls the LF freq values of the comp's side chain

    private cJTimeTextField                     mCompAttackTextField;

    private cJAffineRotary                      mCompAttackRotary;
    private cJGainOverTimeTextField             mCompReleaseTextField;

    private cJAffineRotary                      mCompReleaseRotary;
    private cJSwingLatchingSwitch               mCompAutoLEDSwitch;                                                     // switches automatic attack and release on or off

    private cJTickedThreeColourBarMeter         mCompSCOutputMeter;                                                     // shows the output level of the comp side chain
    private cJTickedThreeColourBarMeter         mCompOutLeftChannelMeter;                                               // shows the output level of the comp
    private cJTickedThreeColourBarMeter         mCompOutRightChannelMeter;                                              // shows the second output level of the comp
    private cJTickedTwoColourBarMeter           mCompGRMeter;                                                           // shows the gain reduction of the comp

    private cJSwingLatchingSwitch               mCompKneeLEDSwitch;                                                     // selects whether soft or hard knee is applied
    private cJStringTextField                   mCompRatioTextField;                                                    // displays the current ratio setting
    private cJAffineRotary                      mCompRatioRotary;                                                       // controls the ratio value

    private cJGainTextField                     mCompThresholdTextField;
    private cJAffineRotary                      mCompThresholdRotary;
    private cJGainTextField                     mCompGainTextField;
    private cJAffineRotary                      mCompGainRotary;

    private cJSwingLatchingSwitch               mCompInOutLEDSwitch;                                                    // switches the comp in the audio path
    private cThresholdMeter                     mCompThresholdMeter;                                                    // shows the threshold line relative to the large meter behind

    private cJLabel                             mCompAttackLabel;                                                       // label above the attack time rotary
    private cJLabel                             mCompReleaseLabel;                                                      // label above the release time rotary

    private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;                                    // combo box for choosing the compressor type
    private cDefaultLatchingSwitchModelDrv      mCompParallelSwitch;
    private cJLabel                             mCompParallelLabel;                                                     // label next to the parallel switch

    private JPanel                              mLimPanel;
    private cJSwingLatchingSwitch               mLimSCInOutLEDSwitch;                                                   // switches the LF-HF filtering on or off for the limiter's side chain
    private cJFreqTextField                     mLimSCFHFTextField;                                                     // displays the current HF freq value of the limiter's side chain
    private cJAffineRotary                      mLimSCFHFRotary;                                                        // controls the HF freq values of the limiter's side chain
    private cJFreqTextField                     mLimSCFLFTextField;                                                     // displays the current LF freq value of the limiter's side chain
    private cJAffineRotary                      mLimSCFLFRotary;                                                        // controls the LF freq values of the limiter's side chain
    private cJTickedThreeColourBarMeter         mLimSCOutputMeter;                                                      // shows the output level of the limiter's side chain
    private cJTickedThreeColourBarMeter         mLimOutLeftChannelMeter;                                                // shows the output level of the limiter
    private cJTickedThreeColourBarMeter         mLimOutRightChannelMeter;                                               // shows the second output level of the limiter
    private cJTickedTwoColourBarMeter           mLimDeEssGRMeter;                                                       // shows the gain reduction of the limiter / de-esser
    private cJAffineRotary                      mLimThresholdRotary;                                                    // controls the value of the threshold of the main limiter section
    private cJGainTextField                     mLimThresholdTextField;                                                 // displays the current value of the threshold of the main limiter section
    private cJSwingLatchingSwitch               mLimDeEssInOutSwitch;                                                   // switches the limiter / de-esser in the chain
    private cJSwingLatchingSwitch               mLimDeEssLimiterSwitch;                                                 // switch to choose whether showing limiter or de-esser panel
    private cJSwingLatchingSwitch               mLimDeEssDeEssSwitch;                                                   // switch to choose whether showing limiter or de-esser panel

    private cJTickedThreeColourBarMeter         mDeEssOutLeftChannelMeter;                                              // shows the output level of the de-esser
    private cJTickedThreeColourBarMeter         mDeEssOutRightChannelMeter;                                             // shows the second output level of the de-esser
    private cJAffineRotary                      mDeEssReductionRotary;                                                  // controls the value of the reduction control of the de-esser
    private cJGainTextField                     mDeEssReductionTextField;                                               // displays the current value of the reduction control of the de-esser
    private cJAffineRotary                      mDeEssFrequencyRotary;                                                  // controls the value of the frequency of the de-esser
    private cJFreqTextField                     mDeEssFrequencyTextField;                                               // displays the current value of the frequency of the de-esser

    private cJLabel                             mLimDeEssTopLabel;                                                      // top label on lim/de-ess panels
    private cJLabel                             mLimDeEssBottomLabel;                                                   // bottom label on lim/de-ess panels

    private cThresholdMeter                     mLimThresholdMeter;                                                     // shows the threshold line relative to the large meter behind

    private JPanel                              mFaderPanel;
    private cJCustomModelFader                  mFader;                                                                 // channel fader
    private cJCustomModelTickedBarMeter         mFaderMeterMono;                                                        // channel fader metering (if Mono)
    private cJCustomModelTickedBarMeter         mFaderMeterLeft;                                                        // channel fader metering (if Stereo, left channel)
    private cJCustomModelTickedBarMeter         mFaderMeterRight;                                                       // channel fader metering (if Stereo, right channel)
    private cJCustomModelQuadStateLatchingSwitch mFaderMuteSwitch;                                                      // channel mute switch
    private cJCustomModelLatchingSwitch         mFaderPAFLSwitch;                                                       // PAFL switch

    private cDirectOutputBlock                  mDirectOutputBlock;                                                     // handles the direct output

    private JPanel                              mGEQPanel;
    
    private cJTickedThreeColourBarMeter         mGEQOutLeftChannelMeter;                                                // shows the output level of the GEQ left channel
    private cJTickedThreeColourBarMeter         mGEQOutRightChannelMeter;                                               // shows the output level of the GEQ right channel

    private JPanel                              mGEQFaderPanel;
    private cJGEQFader[]                        mGEQFaders;                                                             // GEQ band faders
    private cJSwingLatchingSwitch               mGEQInOutLEDSwitch;                                                     // takes the GEQ in or out of the chain
    private cJLabel                             mGEQTypeComboLabel;                                                     // label above the GEQ type combo
    private cJComboBox                          mGEQTypeCombo;                                                          // combo with the different GEQ options
    private JPanel                              mGEQTypeComboPanel;                                                     // the panel in which the mGEQTypeCombo sits
    private ChangeListener                      mChannelNameChangeListener;                                             // change listener for monitoring changes to the channel name
    private ChangeListener                      mChannelColourChangeListener;                                           // change listener for monitoring changes to the channel colour
    private ActionListener                      mGEQInOutListener;                                                      // listener for monitoring clicks of the GEQInOutLEDSwitch
    private cMultiStateSwitchModelDrv           mGEQSkinDriver;                                                         // keeps the faders up to date with what skin needs to be applied

    private ChangeListener                      mSourceChangeListener;                                                  // listens for source changes
    private ActionListener                      mInsertBypassedActionListener;                                          // listens for Insert bypassed switch to toggle Insert networks state
    private ItemListener                        mColourComboListener;                                                   // listens for the choosing a different colour for the channel strip
    private ActionListener                      mNameTextFieldListener;                                                 // listens for channel name changes
    private ActionListener                      mPreAmpOptionListener;
    private ChangeListener                      mThresholdChangeListener;                                               // listens for threshold changes    
    private ActionListener                      mCompAutoToggleListener;                                                // listens for auto LED switch toggles
    private ActionListener                      mLimiterDeEsserToggleListener;
    private ActionListener                      mPEQLEDSwitchActionListener;
    private MouseListener                       mLibraryPopupListener;

    /*****************************************************************************************************************
     *
     * Constructor
     *
     * @param InternalFrame refers to the instance of the internal frame which houses this panel
     * @param iLiveSystemManager refers to the instance of the iLive System Manager
     * @param BaseObjectName is the base object name for each separate superstrip object name (for unique identification purposes)
     * @param ChannelStripType refers to whether the channel strip is on an input or mixes output channel
     * @param ChannelNumber the channel (or mix output) position of the channel on which the channel strip sits
     * @param Stereo true if the channel strip is stereo
     */
    public cSuperStripPanel( iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager, String BaseObjectName,
            cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, boolean Stereo )
    {
        super( InternalFrame, null, new GridBagLayout(), iLiveSystemManager );

        cSuperStripPanel.mInstanceNumber++;                                               // increment the instance number
        mBaseObjectName = String.format( BaseObjectName, mInstanceNumber, ChannelNumber );  // each object should have the instance number added to it name

        mFontManager = iLiveSystemManager.GetFontManager();
        mFaderImages = iLiveSystemManager.GetImageManager().mFaderImages;
        mMeterImages = iLiveSystemManager.GetImageManager().mMeterImages;
        mSwitchImages = iLiveSystemManager.GetImageManager().mSwitchImages;
        mGEQImages = iLiveSystemManager.GetImageManager().mGEQImages;

        mChannelNumber = ChannelNumber;
        mChannelStripType = ChannelStripType;
        
		mStereo = Stereo;

        mAudioSourceDetailsManager = miLiveSystemManager.GetAudioSourceDetailsManager();

        if( ChannelStripType.IsMixesChannelType() )                                                   // is this a Mixes channel strip?
        {
            mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
            
            mChannelStripTypeNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber( mChannelNumber );      // find the mix number for this master position
            mImage = cImageLoader.loadImage( getClass(), "Images/Super/SuperStripMixTemplate.png", iLiveSystemManager.GetTraceManager() );               // all the controls appear on top of this background image

            this.setName( "SuperStripMix" );
        }
        else                                                                                            // must be an input channel strip
        {
            mChannelStripTypeNumber = mChannelNumber;

            mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
            mImage = cImageLoader.loadImage( getClass(), "Images/Super/SuperStripInputTemplate.png", iLiveSystemManager.GetTraceManager() );                // all the controls appear on top of this background image
            
            this.setName( "SuperStripInput" );
        }

        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripConstQ;                    // start with the default background GEQ image
        mMeterArrow = cImageLoader.loadImage( getClass(), "Images/Super/MeterArrow.gif", iLiveSystemManager.GetTraceManager() );

        mPreAmpOptionManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();

        this.setOpaque( false );

        cUtilityMethods.SetRigidSize( this, mImage.getWidth( null ), mImage.getHeight( null ) );

        Create();           // create each component and object
        Layout();           // layout all of the components
        UpdateSourceDetails();
        LinkComponents();
        AddListeners();     // add all necessary listeners
        
        // what details are applied to the preamp components is dependant upon current security policy
        RevalidateCurrentSecurityPolicy();
    }

    // access to the preamp controls depends on the user's permission
    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        GetUserPermission( mGainRotary, cUserProfile.eUserPermission.PREAMP_CONTROL );

        GetUserPermission( mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL );
        
        // the FortyEightVolt switch is a composite in this case
        // we need to revalidate the switch it sits on as well
        if ( mFortyEightVoltConfirmSwitch != null )
        {
            GetUserPermission( mFortyEightVoltConfirmSwitch.GetInterceptComponent(), cUserProfile.eUserPermission.PREAMP_CONTROL );
        }

        GetUserPermission( mPADSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL );
    }

    /*****************************************************************************************************************
     *
     * Get the metering repeater for this strip: the input channel's repeater, or the master repeater otherwise
     */
    private iMeteringRepeater GetMeteringRepeater()
    {
        if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
        {
            return miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel( mChannelNumber );
        }
        else
        {
            return miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMasteriDRLiveMeteringRepeater();
        }
    }

    /*****************************************************************************************************************
     *
     * Create the sections of the strip for its channel type, then the library panels
     */
    private void Create()
    {
        if( mChannelStripType.IsMixesChannelType() )           // different static panels for input vs Mixes
        {
            CreatePEQ();
            CreateGEQ();
            CreateComp();
            CreateLim();     
            CreateFader();
        }
        else
        {
            CreatePreAmp();
            CreateGate();
            CreatePEQ();
            CreateComp();
            CreateLim();
            CreateFader();
        }

        CreateLibPanels();
    }

    /*****************************************************************************************************************
     *
     * Create all of the libraries for this input or Mixes channel
     */
    private void CreateLibPanels()
    {
        mAllLibPanel = new JPanel();
        mAllLibPanel.setName( "mAllLibPanel");
        mAllLibPanel.setOpaque( false );
        mAllLibrary = new cAllLibraryWin( mInternalFrame, this, "Input", mChannelNumber, mStereo, mChannelStripType, mLiveManager );
        mAllLibrary.setVisible( false );

        mGateLibPanel = new JPanel();
        mGateLibPanel.setName( "mGateLibPanel");
        mGateLibPanel.setOpaque( false );
        mGateLibrary = new cLibraryPanel( this, "GATE", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mGateLibrary.setVisible( false );

        mPEQLibPanel = new JPanel();
        mPEQLibPanel.setName( "mPEQLibPanel");
        mPEQLibPanel.setOpaque( false );
        mPEQLibrary = new cLibraryPanel( this, "PEQ", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mPEQLibrary.setVisible( false );

        mCompLibPanel = new JPanel();
        mCompLibPanel.setName( "mCompLibPanel");
        mCompLibPanel.setOpaque( false );
        mCompLibrary = new cLibraryPanel( this, "COMP", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mCompLibrary.setVisible( false );

        mLimDeEssLibPanel = new JPanel();
        mLimDeEssLibPanel.setName( "mLimDeEssLibPanel");
        mLimDeEssLibPanel.setOpaque( false );
        mLimLibrary = new cLibraryPanel( this, "LIM", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mLimLibrary.setVisible( false );
        mDeEssLibrary = new cLibraryPanel( this, "DE-ESSER", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mDeEssLibrary.setVisible( false );

        mGEQLibPanel = new JPanel();
        mGEQLibPanel.setName( "mGEQLibPanel");
        mGEQLibPanel.setOpaque( false );
        mGEQLibrary = new cLibraryPanel( this, "GEQ", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mGEQLibrary.setVisible( false );
    }

}
