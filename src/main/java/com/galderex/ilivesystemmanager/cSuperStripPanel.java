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
import java.util.Vector;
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

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iSideChainParent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import com.galderex.gui.cJWidthTextField;
import com.galderex.ilive.cPEQIntMess;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import com.galderex.ilive.cCompressorIntMess;
import java.awt.event.ActionEvent;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cGEQType;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import com.galderex.common.cRuntimeLayout;
import javax.swing.Box;
import javax.swing.BoxLayout;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cLCDBacklightColours;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
/** This class handles the on-screen Super Strip / Main View.
*	Its layout depends on the channel strip type.
*/

public class cSuperStripPanel extends ciLiveWindowBase
							      implements iInsertNetObjectParent
{
    /**
     * Passed to both pre-amp bar meters in the two size positions where the PEQ, compressor,
     * limiter and GEQ meters pass 5 and 51 directly, so the pre-amp meters are built one unit
     * taller than those.
     */
    private static final int PREAMP_METER_WIDTH = 5;
    private static final int PREAMP_METER_HEIGHT = 52;

    // construction of the 2 colour meter...
    private static final Color METER_ON_COLOUR = new Color(255, 0, 0);
	/**
	 * On and off colours for the three two-colour gain-reduction meters (gate, compressor,
	 * limiter/de-esser); the off colour is a dark red, 0x73 = 115 on the red channel against 255
	 * when on.
	 */
	private static final Color 								METER_OFF_COLOUR = new Color(0x73, 0x00, 0x00);

    private static final int NUMBER_OF_BANDS = 4;

    /**
     * Static and shared by every strip in the process; the constructor increments it before use,
     * so the first strip formats its names with 1, the second with 2, and so on. It only ever
     * grows, so a strip built after another is destroyed still gets a fresh number and fresh
     * object names.
     */
    private static int                          mInstanceNumber                             = 0;                        // used to uniquely name objects following a consistent pattern

    private cAudioSource                        mCurrentAudioSourceLeft;                                                // current Audio Source ( Left Channel )
    private cAudioSourceDetails                 mCurrentAudioSourceDetailsLeft;                                         // details of the current left Audio Source
    /**
     * Both right-channel fields are written by UpdateSourceDetails only when the strip is stereo,
     * so on a mono strip they stay null and only the left fields feed LinkPreAmp and
     * SetSourceLabel.
     */
    private cAudioSource                        mCurrentAudioSourceRight;                                               // current Audio Source ( Right Channel )
    private cAudioSourceDetails                 mCurrentAudioSourceDetailsRight;                                        // details of the current right Audio Source

    /**
     * Besides being painted, its pixel width and height fix the panel's rigid size in the
     * constructor, so the whole strip is exactly as large as the template image chosen for its
     * channel type.
     */
    private Image                               mImage;                                                                 // the background all the controls appear on

//  cSuperStripPanel-wide resources etc.
  private Image mGEQBgImage;
    /**
     * Nearly every net-object name built below starts from this string, so two strips register
     * distinct names as long as their instance numbers differ; the insert net object is the
     * exception, named from the instance number, strip type name and channel number instead.
     */
    private String                              mBaseObjectName;                                                        // a base name for all objects to be named from ( formatted with the instance and channel number )

    // The Font Manager we have to share around...
    private cFontManager mFontManager;
    private cFaderImages                        mFaderImages;                                                           // reference to the fader images (from the image manager)
    private cMeterImages                        mMeterImages;                                                           // reference to the meter images (from the image manager)
    private cSwitchImages                       mSwitchImages;                                                          // reference to the switch images (from the image manager)
    /**
     * Supplies the four GEQ backgrounds that SetGEQSkin swaps into mGEQBgImage for paintComponent
     * to draw.
     */
    private cGEQImages                          mGEQImages;                                                             // reference to the GEQ images (from the image manager)

    // The Image to use for the pointer meters..
    private Image mMeterArrow;

    /**
     * Mixes strips take the system-wide object and input strips the one for their own channel; its
     * host name prefixes every intermediate path built in the Link methods, and it also supplies
     * the pre-amp option manager and the mix configuration.
     */
    private cStageBoxDiscoveryObject            mStageBoxDiscoveryObject;                                               // reference to the stage box discovery object for this strip
    /**
     * Looks up source details per input channel for UpdateSourceDetails, and carries the
     * source-changed listener that input strips register in AddListeners and drop in
     * RemoveListeners.
     */
    private cAudioSourceDetailsManager          mAudioSourceDetailsManager;
    /**
     * Answers whether an input's trim is on the surface; LinkPreAmp asks it with the channel
     * reduced modulo 64 and, when the answer is yes, shows trim controls instead of gain.
     */
    private cPreAmpOptionManager                mPreAmpOptionManager;
    // indicates that we are "stereo" or "double width" mode.
    private boolean mStereo;
	/**
	 * For an input strip this is the input channel; for a mixes strip it is a mix output number,
	 * which the constructor converts to mChannelStripTypeNumber. Input paths reduce it modulo 64
	 * when naming stage-box objects, e.g. channel 70 becomes 6 and is named 07.
	 */
	private int                                 mChannelNumber;                                                         // tracks Channel Number

    // The Channel Strip Type Number ("Input Channel #[n]"), not the same as
    // mChannelNumber
    private int mChannelStripTypeNumber;
	/**
	 * IsMixesChannelType splits almost every build step; a few checks, in GetMeteringRepeater and
	 * LayoutComp, compare with INPUT_CHANNEL instead, so other non-mixes types would take the
	 * mixes side there.
	 */
	private cMixConfigurationSettings.eChannelStripType mChannelStripType;                                              // tracks which channel type the strip is positioned on

    /**
     * Transparent click areas over the background; cLibraryPopupListener opens the matching
     * library when the mouse is released on one. All six are created for every strip type, though
     * mixes strips lay out four of them and input strips five.
     */
    private JPanel                              mAllLibPanel;
    private JPanel                              mGateLibPanel;
    private JPanel                              mPEQLibPanel;
    private JPanel                              mCompLibPanel;
    private JPanel                              mLimDeEssLibPanel;
    private JPanel                              mGEQLibPanel;
    /**
     * The seven libraries live on the internal frame's glass pane, hidden until opened; the
     * limiter and de-esser libraries share the single mLimDeEssLibPanel click area.
     */
    private cAllLibraryWin                      mAllLibrary;                                                            // full library
    private cLibraryPanel                       mGateLibrary;                                                           // Gate library
    private cLibraryPanel                       mPEQLibrary;                                                            // PEQ library
    private cLibraryPanel                       mCompLibrary;                                                           // Comp library
    private cLibraryPanel                       mLimLibrary;                                                            // Limiter library
    private cLibraryPanel                       mDeEssLibrary;                                                          // De-esser library
    private cLibraryPanel                       mGEQLibrary;                                                            // GEQ library

    // Pre Amp Section
    private JPanel mPreAmpPanel;
    private cJLabel                             mSourceLabel;                                                           // label above the preamp rotaries
    /**
     * LinkPreAmp shows either this gain pair (together with the pad and 48V switches) or the trim
     * pair below, never both, according to the UseTrim decision it makes from the current source
     * and the trim-on-surface option.
     */
    private cJAffineRotary                      mGainRotary;                                                            // controls the pre amp gain setting
    private cJGainTextField                     mGainTextField;                                                         // displays the current pre amp gain value
    private cJAffineRotary                      mTrimRotary;                                                            // controls the pre amp trim
    private cJGainTextField                     mTrimTextField;                                                         // displays the pre amp trim value

    private cJSwingLatchingSwitch               m48VSwitch;                                                             // controls 48V setting
    /**
     * The decorator, not m48VSwitch itself, is what LayoutPreAmp adds to the panel and what the
     * security policy is applied to; m48VSwitch is still the net-linked switch that LinkPreAmp
     * addresses by name and hides on trim sources.
     */
    private cConfirmationSwitchDecorator        mFortyEightVoltConfirmSwitch;                                           // displays a confirmation warning on 48V switch press
    private cJSwingLatchingSwitch               mPADSwitch;                                                             // controls the PAD setting
    private cJSwingLatchingSwitch               mPolaritySwitch;                                                        // controls the inverting of the audio signal

    /**
     * Both pre-amp meters are always built; the right one is shown only on stereo strips and only
     * receives a metering parameter from LinkPreAmp when stereo.
     */
    private cJTickedThreeColourBarMeter         mPreAmpLeftMeter;
    private cJTickedThreeColourBarMeter         mPreAmpRightMeter;

    /**
     * Reads Gain or Trim; LinkPreAmp rewrites it every time it runs, matching whichever pair of
     * controls it has just made visible.
     */
    private cJLabel                             mGainTrimLabel;

    /**
     * Comes from the model repository for this strip type and number; input strips attach
     * cPreAmpOptionActionListener to it so an option change unlinks and relinks the pre-amp.
     */
    private iGUISwitchDriver                    mPreAmpOptionModel;                                                     // switch model driver for pre-amp options
    
    private cJAffineRotary                      mHPFRotary;                                                             // the rotary to control the HPF
    private cJFreqTextField                     mHPFTextField;                                                          // displays the current HPF freq value
    private cJSwingLatchingSwitch               mHPFInSwitch;                                                           // switch to on/off the HPF

    /**
     * Built with this panel as its parent, so its assignment callbacks arrive in ChannelAssigned;
     * LinkPreAmp links it to the insert intermediate, and Destruct unregisters it rather than
     * destructing it.
     */
    private cInsertNetObject                    mInsertNetObject;                                                       // net object for an Insert
    private cJSwingLatchingSwitch               mInsertSwitch;                                                          // switch to control the on/off of the current insert point
    private cJLabel                             mInsertStatusLabel;                                                     // icon to depict the current status of the insert

    /**
     * Kept in step both ways: cChannelColourComboBoxListener writes a user choice to the system
     * manager, and cColourChangeListener copies the stored colour back into the combo.
     */
    private cJComboBox                          mColourComboBox;                                                        // combo to choose the colour of the channel strip
    /**
     * Its action event writes the name through cNameTextFieldListener, and cNameChangeListener
     * replaces its text when the stored name changes elsewhere.
     */
    private cValidatedTextField                 mNameTextField;                                                         // text field to edit the name of the channel
    private cJLabel                             mNameLabel;                                                             // label above the channel naming text box

    // Gate Section
    private JPanel mGatePanel;
    /**
     * Holds the two stacked side-chain labels, placed in CreateGate with a one-column
     * GridBagLayout so they read as a two-line heading.
     */
    private JPanel                              mGateSCLabelPanel;
    private cJLabel                             mGateSCLabel;                                                           // side chain label
    private cJLabel                             mGateSCLabel2;                                                          // side chain label part 2
    /**
     * Only its inner mSideChainCombo goes on the gate panel; LinkGate makes it create assignments
     * to the channel's gate side-chain source objects, including the next channel's on stereo
     * strips.
     */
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

    /**
     * Also the meter the gate threshold pointer is drawn against, through
     * mGateThresholdMeter.SetMeters.
     */
    private cJTickedThreeColourBarMeter         mGateSCOutputMeter;                                                     // shows the output level of the gate's filtered side chain
    private cJTickedTwoColourBarMeter           mGateGRMeter;                                                           // shows the gain reduction of the gate

    private cJGainTextField                     mGateThresholdTextField;                                                // displays the current threshold value
    private cJAffineRotary                      mGateThresholdRotary;                                                   // controls the threshold value of the gate
    private cJGainTextField                     mGateDepthTextField;                                                    // displays the current depth value
    private cJAffineRotary                      mGateDepthRotary;                                                       // controls the depth value of the gate
    private cJSwingLatchingSwitch               mGateInOutLEDSwitch;                                                    // switches the gate in the audio path

    /**
     * Its model range equals the threshold controls' range, and cThresholdChangeListener feeds it
     * the threshold field's value on each change.
     */
    private cThresholdMeter                     mGateThresholdMeter;                                                    // shows the threshold line relative to the large meter behind

    private cJLabel                             mGateAttackLabel;                                                       // label above the attack rotary
    private cJLabel                             mGateReleaseLabel;                                                      // label above the release rotary
    private cJLabel                             mGateHoldLabel;                                                         // label above the hold rotary
	
	private javax.swing.JPanel mPEQPanel;
    /**
     * Indexed [row][band]: the row is an ePEQTextFieldTypes ordinal (Width, Freq, Gain) and the
     * band runs 0 to 3. mPEQTextFieldList uses the same indices, so cell [r][b] of the two arrays
     * holds a rotary and its matching field.
     */
    private cJAffineRotary[][]                  mPEQRotaryList;                                                         // 2D array used to contain all EQ band rotaries in the superstrip
    private cJTextFieldBase[][]                 mPEQTextFieldList;                                                      // 2D array used to contain all EQ band text fields in the superstrip
    /**
     * Each cycles through three filter shapes; their model values are eParametricEqType ordinals,
     * which cPEQLEDSwitchActionListener turns back into a type to show or hide the outer bands'
     * width and gain.
     */
    private cJMultiStateButton                  mPEQLowShelfLEDSwitch;                                                  // low shelf band switch
    private cJMultiStateButton                  mPEQHighShelfLEDSwitch;                                                 // high shelf band switch
    private cJTickedThreeColourBarMeter         mPEQOutLeftChannelMeter;                                                // shows the level of the left channel in the PEQ
    private cJTickedThreeColourBarMeter         mPEQOutRightChannelMeter;                                               // shows the level of the right channel in the PEQ
    private cJSwingLatchingSwitch               mPEQInLEDSwitch;                                                        // switches the PEQ in the audio path
	
	/**
	 * Hidden at creation; cPEQLEDSwitchActionListener shows it only while mFullRangeSwitch reports
	 * ON.
	 */
	private javax.swing.JPanel mFullRangeLabelPanel;
    /**
     * LinkPEQ links it to the PEQ attributes object for the strip type rather than to the
     * channel's intermediate, and cPEQLEDSwitchActionListener listens to it.
     */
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
    /**
     * The release display shows gain over time, unlike the gate's time fields; it shares the
     * 0..127 range of its rotary.
     */
    private cJGainOverTimeTextField             mCompReleaseTextField;

    private cJAffineRotary                      mCompReleaseRotary;
    /**
     * While ON, cAutoToggleActionListener disables the attack and release labels, rotaries and
     * fields.
     */
    private cJSwingLatchingSwitch               mCompAutoLEDSwitch;                                                     // switches automatic attack and release on or off

    private cJTickedThreeColourBarMeter         mCompSCOutputMeter;                                                     // shows the output level of the comp side chain
    private cJTickedThreeColourBarMeter         mCompOutLeftChannelMeter;                                               // shows the output level of the comp
    private cJTickedThreeColourBarMeter         mCompOutRightChannelMeter;                                              // shows the second output level of the comp
    private cJTickedTwoColourBarMeter           mCompGRMeter;                                                           // shows the gain reduction of the comp

    private cJSwingLatchingSwitch               mCompKneeLEDSwitch;                                                     // selects whether soft or hard knee is applied
    /**
     * Shows one string per cCompressorIntMess.eRatio value, while mCompRatioRotary moves in steps
     * of 256 per ratio.
     */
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

    /**
     * Created for every strip type; LinkComp has it build its own assignments against the
     * compressor intermediate.
     */
    private cCompressorTypeComboBoxIntermediate mCompressorTypeComboBoxIntermediate;                                    // combo box for choosing the compressor type
    /**
     * A switch model driver rather than a component: it is not laid out, and its state only shows
     * or hides mCompParallelLabel.
     */
    private cDefaultLatchingSwitchModelDrv      mCompParallelSwitch;
    private cJLabel                             mCompParallelLabel;                                                     // label next to the parallel switch
	
	
	// cLim Controls
	private JPanel					mLimPanel;	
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
    /**
     * The two page switches act as a pair: cLimDeEssToggleListener and SetLimiter keep one of them
     * selected against the other, and mixes strips hide both so only the limiter page shows.
     */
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
	
	// cFader Controls
	private JPanel										           mFaderPanel;
    /**
     * Built on the model repository's fader model for this strip type and number, not on a net
     * name, and laid out first in the fader panel.
     */
    private cJCustomModelFader                  mFader;                                                                 // channel fader
    /**
     * The mono and left meters share the repository's left meter model; only one of them is
     * visible, chosen by mStereo.
     */
    private cJCustomModelTickedBarMeter         mFaderMeterMono;                                                        // channel fader metering (if Mono)
    private cJCustomModelTickedBarMeter         mFaderMeterLeft;                                                        // channel fader metering (if Stereo, left channel)
    /**
     * Created only for stereo strips, so it is null on mono strips; LayoutFader and Destruct guard
     * against that.
     */
    private cJCustomModelTickedBarMeter         mFaderMeterRight;                                                       // channel fader metering (if Stereo, right channel)
    private cJCustomModelQuadStateLatchingSwitch mFaderMuteSwitch;                                                      // channel mute switch
    private cJCustomModelLatchingSwitch         mFaderPAFLSwitch;                                                       // PAFL switch

    /**
     * Created only for input strips and null on mixes strips; LayoutFader and Destruct skip it
     * when null.
     */
    private cDirectOutputBlock                  mDirectOutputBlock;                                                     // handles the direct output

	// GEQ Controls
	private JPanel								  mGEQPanel;
    
    private cJTickedThreeColourBarMeter         mGEQOutLeftChannelMeter;                                                // shows the output level of the GEQ left channel
    private cJTickedThreeColourBarMeter         mGEQOutRightChannelMeter;                                               // shows the output level of the GEQ right channel

    private JPanel                              mGEQFaderPanel;
    /**
     * Always 28 on mixes strips and null on input strips; each fader's net name carries its
     * 1-based index, and LinkGEQ links fader i to parameter 32774 + i.
     */
    private cJGEQFader[]                        mGEQFaders;                                                             // GEQ band faders
    /**
     * Its action drives cGEQInOutToggleActionListener, which passes the ON/OFF state to every
     * fader through SetFaderImagesIn.
     */
    private cJSwingLatchingSwitch               mGEQInOutLEDSwitch;                                                     // takes the GEQ in or out of the chain
    private cJLabel                             mGEQTypeComboLabel;                                                     // label above the GEQ type combo
    /**
     * LinkGEQ links it to the same intermediate parameter as mGEQSkinDriver, so the combo and the
     * fader skin follow one GEQ type value.
     */
    private cJComboBox                          mGEQTypeCombo;                                                          // combo with the different GEQ options
    private JPanel                              mGEQTypeComboPanel;                                                     // the panel in which the mGEQTypeCombo sits
    private ChangeListener                      mChannelNameChangeListener;                                             // change listener for monitoring changes to the channel name
    private ChangeListener                      mChannelColourChangeListener;                                           // change listener for monitoring changes to the channel colour
    private ActionListener                      mGEQInOutListener;                                                      // listener for monitoring clicks of the GEQInOutLEDSwitch
    /**
     * Its switch states are the four eGEQType ordinals; cGEQSkinDriverChangeListener turns the
     * state back into a type and calls SetGEQSkin.
     */
    private cMultiStateSwitchModelDrv           mGEQSkinDriver;                                                         // keeps the faders up to date with what skin needs to be applied

    /**
     * Each listener below is kept in a field so RemoveListeners can detach the very instance
     * AddListeners attached; each is set to null once removed, and those for the other strip type
     * stay null throughout.
     */
    private ChangeListener                      mSourceChangeListener;                                                  // listens for source changes
    private ActionListener                      mInsertBypassedActionListener;                                          // listens for Insert bypassed switch to toggle Insert networks state
    private ItemListener                        mColourComboListener;                                                   // listens for the choosing a different colour for the channel strip
    private ActionListener                      mNameTextFieldListener;                                                 // listens for channel name changes
    private ActionListener                      mPreAmpOptionListener;
    /**
     * One shared instance serves the gate, compressor and limiter threshold fields; it tells them
     * apart by event source.
     */
    private ChangeListener                      mThresholdChangeListener;                                               // listens for threshold changes    
    private ActionListener                      mCompAutoToggleListener;                                                // listens for auto LED switch toggles
    /**
     * Attached to both limiter/de-esser page switches.
     */
    private ActionListener                      mLimiterDeEsserToggleListener;
    private ActionListener                      mPEQLEDSwitchActionListener;
    /**
     * Attached to all six library click panels.
     */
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
        // The GridBagLayout given to the base class is replaced by a cRuntimeLayout in Layout,
        // after Create has built the components.
        super( InternalFrame, null, new GridBagLayout(), iLiveSystemManager );

        // Incremented before the format below, so this strip's numbers start at 1 and no two
        // strips in the process share one.
        cSuperStripPanel.mInstanceNumber++;                                               // increment the instance number
        // String.format fills BaseObjectName's placeholders with the instance number and then the
        // channel number; surplus arguments are ignored, while a pattern with more placeholders
        // than these two arguments throws.
        mBaseObjectName = String.format( BaseObjectName, mInstanceNumber, ChannelNumber );  // each object should have the instance number added to it name

        // The font manager and image sets are fetched once here and shared by every control this
        // panel creates.
        mFontManager = iLiveSystemManager.GetFontManager();
        mFaderImages = iLiveSystemManager.GetImageManager().mFaderImages;
        mMeterImages = iLiveSystemManager.GetImageManager().mMeterImages;
        mSwitchImages = iLiveSystemManager.GetImageManager().mSwitchImages;
        mGEQImages = iLiveSystemManager.GetImageManager().mGEQImages;

        mChannelNumber = ChannelNumber;
        mChannelStripType = ChannelStripType;
        
		mStereo = Stereo;

        mAudioSourceDetailsManager = miLiveSystemManager.GetAudioSourceDetailsManager();

        // Mixes strips use the system-wide discovery object and the mix template; input strips use
        // the discovery object for their channel and the input template. Either way the discovery
        // object is set before mPreAmpOptionManager is read below.
        if( ChannelStripType.IsMixesChannelType() )                                                   // is this a Mixes channel strip?
        {
            mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
            
            // The mix configuration maps the mix output number to the number within its strip
            // type, which keys models, names and colours, so on mixes strips
            // mChannelStripTypeNumber and mChannelNumber can differ.
            mChannelStripTypeNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber( mChannelNumber );      // find the mix number for this master position
            mImage = cImageLoader.loadImage( getClass(), "Images/Super/SuperStripMixTemplate.png", iLiveSystemManager.GetTraceManager() );               // all the controls appear on top of this background image

            this.setName( "SuperStripMix" );
        }
        else                                                                                            // must be an input channel strip
        {
            // For inputs both numbers are the same value, so cNameTextFieldListener, which writes
            // the name by mChannelNumber, addresses the same strip as the getters that read by
            // mChannelStripTypeNumber.
            mChannelStripTypeNumber = mChannelNumber;

            mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel( ChannelNumber );
            mImage = cImageLoader.loadImage( getClass(), "Images/Super/SuperStripInputTemplate.png", iLiveSystemManager.GetTraceManager() );                // all the controls appear on top of this background image
            
            this.setName( "SuperStripInput" );
        }

        // Starts on the constant-Q background; CreateGEQ then calls SetGEQSkin with the skin
        // driver's current state, which may replace it. Only mixes strips paint it.
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripConstQ;                    // start with the default background GEQ image
        // Loaded before Create because the gate, compressor and limiter threshold meters all take
        // this arrow as their pointer image.
        mMeterArrow = cImageLoader.loadImage( getClass(), "Images/Super/MeterArrow.gif", iLiveSystemManager.GetTraceManager() );

        // Read only after the branch above, since that is where mStageBoxDiscoveryObject is
        // assigned.
        mPreAmpOptionManager = mStageBoxDiscoveryObject.GetPreAmpOptionManager();

        // Not opaque, so Swing does not fill the background over the images paintComponent draws.
        this.setOpaque( false );

        // Fixes the panel to the background image's pixel size, so the image must have loaded
        // before this call.
        cUtilityMethods.SetRigidSize( this, mImage.getWidth( null ), mImage.getHeight( null ) );

        // The order of these calls matters: Layout adds the components Create built,
        // UpdateSourceDetails must set the current sources before LinkComponents because
        // LinkPreAmp reads their types, listeners are attached only after all links are queued,
        // and the security policy is applied last to the pre-amp controls.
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
        // On a mixes strip CreatePreAmp never runs, so the gain rotary, the 48V decorator and the
        // pad switch are all null when this is called.
        GetUserPermission( mGainRotary, cUserProfile.eUserPermission.PREAMP_CONTROL );

        GetUserPermission( mFortyEightVoltConfirmSwitch, cUserProfile.eUserPermission.PREAMP_CONTROL );
        
        // the FortyEightVolt switch is a composite in this case
        // we need to revalidate the switch it sits on as well
        if ( mFortyEightVoltConfirmSwitch != null )
        {
            // The decorator is a composite over the switch, so the permission is applied to its
            // intercept component as well as to the decorator itself.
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
        // Only INPUT_CHANNEL strips get a per-channel repeater; every other strip type, including
        // all mixes types, reads from the master repeater. Each Link method calls this per meter
        // rather than caching the result.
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
        // Each strip type builds only its own sections, so the fields of the other sections stay
        // null; Layout, LinkComponents, AddListeners and Destruct follow the same split. PEQ,
        // compressor, limiter and fader are built for both types, which is why AddListeners
        // attaches their listeners unconditionally.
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

        // Libraries are built for both strip types after the sections, because Layout,
        // LinkLibraries and AddListeners use all of them whatever the type.
        CreateLibPanels();
    }

    /*****************************************************************************************************************
     *
     * Create all of the libraries for this input or Mixes channel
     */
    private void CreateLibPanels()
    {
        // Each section gets a transparent, named click panel on the strip and a hidden library
        // popup; cLibraryPopupListener matches the event source against these panel fields to pick
        // the popup.
        mAllLibPanel = new JPanel();
        mAllLibPanel.setName( "mAllLibPanel");
        mAllLibPanel.setOpaque( false );
        // The full library takes the frame, this strip, the channel number, stereo flag and strip
        // type, and is passed the label Input whatever the strip type.
        mAllLibrary = new cAllLibraryWin( mInternalFrame, this, "Input", mChannelNumber, mStereo, mChannelStripType, mLiveManager );
        mAllLibrary.setVisible( false );

        mGateLibPanel = new JPanel();
        mGateLibPanel.setName( "mGateLibPanel");
        mGateLibPanel.setOpaque( false );
        // Section libraries only know their label and size here; LinkLibraries later gives each
        // the net-object names it targets.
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
        // The limiter and de-esser libraries share mLimDeEssLibPanel; the popup listener chooses
        // between them from the de-ess page switch.
        mLimLibrary = new cLibraryPanel( this, "LIM", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mLimLibrary.setVisible( false );
        mDeEssLibrary = new cLibraryPanel( this, "DE-ESSER", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mDeEssLibrary.setVisible( false );

        mGEQLibPanel = new JPanel();
        mGEQLibPanel.setName( "mGEQLibPanel");
        mGEQLibPanel.setOpaque( false );
        // Built for input strips too, although only mixes strips have a GEQ section; LinkLibraries
        // gives it target names only on mixes strips.
        mGEQLibrary = new cLibraryPanel( this, "GEQ", cIdentity.POPUP_LIBRARY_SIZE, miLiveSystemManager );
        mGEQLibrary.setVisible( false );
    }

    /**
     * Method to create and configure the components in the Pre Amp Panel
     */
    @SuppressWarnings("serial")
    private void CreatePreAmp()
    {
        // Builds every control of the input-only pre-amp section: gain and trim pairs, 48V, pad
        // and polarity switches, meters, high-pass filter, insert, colour and name. Which of gain
        // or trim is visible is decided later by LinkPreAmp.
        mPreAmpPanel = new JPanel();
        mPreAmpPanel.setName("PreAmp");
        mPreAmpPanel.setOpaque(false);

        // Keyed by strip type and strip-type number, like the fader, meter, mute and PAFL models
        // fetched in CreateFader.
        mPreAmpOptionModel = miLiveSystemManager.GetModelRepositoryManager()
            .GetPreAmpOptionModel(mChannelStripType, mChannelStripTypeNumber);

        // Placeholder text; SetSourceLabel, called from LinkPreAmp, overwrites it with the current
        // source description.
        mSourceLabel = new cJLabel("Source Label:", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
            mFontManager);


        mGainTrimLabel = new cJLabel("Gain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
            mFontManager);

        // Gain stuff
        mGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 35328, mAHNet,
            String.format("%s HPF Analogue Gain Rotary", mBaseObjectName), 35328, 49408, false, mTraceManager, 270,
            225, 2);

        // The gain rotary above and this field share the range 35328..49408 (0x8A00..0xC100), the
        // rotary starting at its lower bound; in the gain branch LinkPreAmp links the rotary's
        // object to the field's, so the field shows the rotary's value.
        mGainTextField = new cJGainTextField(mAHNet, String.format("%s HPF Gain Edit Box", mBaseObjectName), 35328,
            49408, false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGainTextField.setOpaque(false);
        // Only the gain field is PAD-adjusted; in the gain branch LinkPreAmp feeds the input audio
        // object's parameter 0x8003 to the field's PAD switch name as well as to mPADSwitch.
        this.mGainTextField.SetPADAdjusted(true);


        // Trim pair, range 26624..38912 (0x6800..0x9800), shown instead of gain when LinkPreAmp
        // decides on trim; its rotary is then fed from the channel's digital attenuator.
        mTrimRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 26624, mAHNet,
            String.format("%s HPF Digital Gain Rotary", mBaseObjectName), 26624, 38912, false, mTraceManager, 270,
            225, 2);

        mTrimTextField = new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", mBaseObjectName),
            26624, 38912, false, "%.0f", mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mTrimTextField.setOpaque(false);

        // ====== 48V and it's confirmation switch ======
        m48VSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", mBaseObjectName),
            "48V", mTraceManager);
        // Fixed at 26 by 15 pixels before being wrapped by the confirmation decorator below.
        cUtilityMethods.SetRigidSize(m48VSwitch, 26, 15);
        // The decorator wraps m48VSwitch; this anonymous subclass adds one step after each switch
        // change.
        mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(m48VSwitch, this, null, "", "", true,
            mTraceManager)
        {
            /**
             * Overridden DoSwitchChange()...
             */
            @Override
            protected void DoSwitchChange()
            {
                // After the decorator applies the change, the wrapped button's selected look is
                // forced to match the decorator's state, selected exactly when the state is ON, so
                // the two cannot disagree on screen.
                super.DoSwitchChange();
                // So we make sure that our button state is correct...
                m48VSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        };

        mFortyEightVoltConfirmSwitch.SetPressedAction(true);
        // Never show a confirmation message for the 48V switch
        mFortyEightVoltConfirmSwitch
            .SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
        mFortyEightVoltConfirmSwitch.SetDelayTime(1000);

        // Pad and polarity switches carry net names so LinkPreAmp can address them; the pad switch
        // is hidden on trim sources, while polarity is always shown and linked in both branches.
        mPADSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF PAD Latching Switch", mBaseObjectName), "Pad",
            mTraceManager);
        mPolaritySwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", mBaseObjectName), "Pol",
            mTraceManager);

        // Built on the general meter repeater; LinkPreAmp replaces the repeater and sets parameter
        // 0x800C plus the channel, so the repeater given here is only a starting value.
        mPreAmpLeftMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680,
            4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Left Channel Meter", mBaseObjectName), PREAMP_METER_WIDTH, PREAMP_METER_HEIGHT,
            mTraceManager);

        mPreAmpRightMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680,
            4608, 32767, -768, 4608, mAHNet, String.format("%s HPF Out Right Channel Meter", mBaseObjectName), PREAMP_METER_WIDTH,
            PREAMP_METER_HEIGHT, mTraceManager);
        mPreAmpRightMeter.setVisible(mStereo);

        // The high-pass rotary and field share 10699..30615; the rotary is fed from the HPF
        // intermediate's parameter 0x8015 and itself feeds the field.
        mHPFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 10699, mAHNet,
            String.format("%s HPF Freq Rotary", mBaseObjectName), 10699, 30615, false, mTraceManager, 270, 225, 2);
        mHPFTextField = new cJFreqTextField(mAHNet, String.format("%s HPF Freq TFT Edit Box",mBaseObjectName), 10699,
            30615, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mHPFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mHPFTextField.setOpaque(false);
        // LinkPreAmp links it to parameter 0x800C of the HPF intermediate.
        mHPFInSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF In Out Switch", mBaseObjectName), "In", true, cIdentity.DEFAULT_SWITCH_SIZE,
            cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // Insert Bypass Switch...
        mInsertSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Insert Bypass Switch", mBaseObjectName), "Insert In",
            true, cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
        // Its text is replaced by ChannelAssigned with Assigned or UnAssigned, and its colour by
        // cInsertBypassedActionListener and ChannelAssigned.
        mInsertStatusLabel = new cJLabel("Status", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // The selection is set here, before AddListeners attaches the item listener, so showing
        // the stored colour at start-up does not write it back.
        mColourComboBox = new cJComboBox(this, cIdentity.SELECTABLE_BACKLIGHT_COLOURS, new cJLCDBacklightColourCellRenderer(
            mFontManager), mAHNet, String.format("%s HPF Channel Backlight Colour Combobox", mBaseObjectName), mFontManager, mTraceManager);
        // Set up selected combo box colour:
        mColourComboBox.setSelectedItem(miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));

        // Name Text Field
        mNameTextField = new cValidatedTextField(miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber),
            8, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME);
        mNameTextField.setFont(mNameTextField.getFont().deriveFont(13));
        mNameTextField.setBackground(Color.WHITE);
        mNameTextField.setForeground(Color.BLACK);
        mNameTextField.setSelectedTextColor(Color.BLACK);
        mNameTextField.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        // The Insert Net Object...
        mInsertNetObject = new cInsertNetObject(mAHNet, "Super Strip" + String.format(
            "Instance %d Insert Thumbnail Panel, %s %d", mInstanceNumber,
            mChannelStripType.name,
            mChannelNumber), mTraceManager, this);

        // Name Label:
        mNameLabel = new cJLabel("Name:", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230, mFontManager);

    }

    /**
     * Method to create and configure the components in the Gate Panel.
     */
    private void CreateGate()
    {
        // Builds the input-only gate: side-chain heading, source combo and filter, attack, release
        // and hold, threshold and depth, the two meters and the two in switches.
        mGatePanel = new JPanel();
        mGatePanel.setName("Gate");
        mGatePanel.setOpaque(false);

        // Create the Side Chain Label and utility Panel:
        mGateSCLabel = new cJLabel("Sidechain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateSCLabel2 = new cJLabel("Filter", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        // Two labels stacked in a one-column grid read as a two-line Sidechain / Filter heading.
        mGateSCLabelPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mGateSCLabelPanel);

        // One constraints object serves both labels: cell (0,0) for the first, then gridy is
        // bumped to 1 for the second; no weights, fill or insets, so each keeps its preferred size
        // and is centred.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);

        mGateSCLabelPanel.add(mGateSCLabel, GBConst);
        GBConst.gridy++;
        mGateSCLabelPanel.add(mGateSCLabel2, GBConst);

        // =================== Set up the side chain combo box ===================
        // Side chain parent for the gate side chain source
        iSideChainParent GateSCPArent = new iSideChainParent()
        {

            // Reads mChannelNumber at call time rather than copying it; the parent always reports
            // INPUT_CHANNEL, matching the gate's input-only use.
            @Override
            public int GetChannelNumber()
            {
                return mChannelNumber;
            }

            @Override
            public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
            {
                return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
            }

            @Override
            public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints()
            {
                // Gate source points and default come from constants on
                // cSideChainComboBoxIntermediate, distinct from the compressor's.
                return cSideChainComboBoxIntermediate.GATE_SIDE_CHAIN_SOURCE_POINTS;
            }

            @Override
            public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource()
            {
                return cSideChainComboBoxIntermediate.GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
            }
        };

        // Built with the parent above, null as its third argument, an intermediate name derived
        // from mBaseObjectName and the shared combo label style; LinkGate later creates its
        // assignments.
        mGateSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(String.format("%s Gate Side Chain Source Select Combo", mBaseObjectName),
            GateSCPArent, null, String.format("%s GateSideChainComboBoxIntermediate", mBaseObjectName),
            cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);

        // Name the side chain combo box so it can be told apart...
        mGateSideChainComboBoxIntermediate.mSideChainCombo.setName("GateSCCombo");

        // Set up side chain HPF:
        mGateSCFHFTextField = new cJFreqTextField(mAHNet,String.format("%s Gate Side Chain HPF TFT Edit Box",mBaseObjectName),
            16791, 47406, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateSCFHFTextField.setOpaque(false);
        // The side-chain HF field above and this rotary share 16791..47406, the same range the
        // compressor and limiter side-chain HF pairs use; LinkGate feeds both from the SCF gate
        // intermediate's parameter 0x8016.
        mGateSCFHFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 16791,
            mAHNet, String.format("%s Gate Side Chain HPF Rotary",mBaseObjectName), 16791, 47406,
            false, mTraceManager, 270, 225, 2);

        //Set up LPF:
        mGateSCFLFTextField = new cJFreqTextField(mAHNet, String.format("%s Gate Side Chain LPF TFT Edit Box",mBaseObjectName),
            22611, 53226, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateSCFLFTextField.setOpaque(false);
        // LF pair over 22611..53226, fed from parameter 0x8017; the HF and LF ranges overlap.
        mGateSCFLFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 22611,
            mAHNet, String.format("%s Gate Side Chain LPF Rotary",mBaseObjectName), 22611, 53226,
            false, mTraceManager, 270, 225, 2);

        // Gate Side Chain Switch
        mGateSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Gate Side Chain In Out Switch", mBaseObjectName), "In", true,
            cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // Attack, Release, Hold go here
        mGateAttackTextField = new cJTimeTextField(33.614, 50, false, mAHNet, String.format("%s Gate Attack Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateAttackTextField.setOpaque(false);
        // Attack, release and hold each pair a time field with a rotary over 0..127 starting at 0;
        // the fields differ only in their first three constructor arguments, and LinkGate feeds
        // each pair from its own gate parameter.
        mGateAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet, String.format("%s Gate Attack Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        mGateReleaseTextField = new cJTimeTextField(97.614, 50, true, mAHNet, String.format("%s Gate Release Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateReleaseTextField.setOpaque(false);
        mGateReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet, String.format("%s Gate Release Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        mGateHoldTextField = new cJTimeTextField(63.5, 50, true, mAHNet, String.format("%s Gate Hold Edit Box",mBaseObjectName),
            0, 127, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateHoldTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateHoldTextField.setOpaque(false);
        mGateHoldRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0,
            mAHNet,String.format("%s Gate Hold Rotary",mBaseObjectName), 0, 127,
            false, mTraceManager, 270, 225, 2);

        // Side-chain meter of the gate, sized to its own meter dimension after construction; its
        // metering parameter is set in LinkGate.
        mGateSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -18432,
            5120, 32767, -768, 4608,
            mAHNet, String.format("%s Gate Side Chain Output Meter", mBaseObjectName), 5, 51, mTraceManager);
        mGateSCOutputMeter.setSize(mGateSCOutputMeter.GetMeterDimension());

        // Horizontal two-colour gain-reduction meter given 30 and 7 as its size arguments and
        // drawn with METER_ON_COLOUR and METER_OFF_COLOUR.
        mGateGRMeter = new cJTickedTwoColourBarMeter(
            mInternalFrame, 0, mLiveManager.GetMeterRepeater(), -7680, 0,
            32767, -768, 0,
            mAHNet, String.format("%s Gate Side Chain GR Meter", mBaseObjectName), 30, 7,
            METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
        mGateGRMeter.SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);

        // Threshold pointer shown against the side chain output meter
        mGateThresholdMeter = new cThresholdMeter();
        // The pointer meter uses the threshold controls' range 14336..35840, so the values
        // cThresholdChangeListener passes from the threshold field fall inside its model range; it
        // is drawn against the side-chain meter.
        mGateThresholdMeter.SetModelRange(14336, 35840);
        mGateThresholdMeter.SetMeters(mGateSCOutputMeter);
        mGateThresholdMeter.SetPointerImage(mMeterArrow);

        // Threshold field and rotary share 14336..35840; the field is what
        // cThresholdChangeListener listens to.
        mGateThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Gate Threshold Gain Edit Box", mBaseObjectName), 14336,
            35840, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mGateThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mGateThresholdTextField.setOpaque(false);

        mGateThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 14336, mAHNet, String.format("%s Gate Threshold Gain Rotary", mBaseObjectName),
            14336, 35840, false, mTraceManager, 270, 225, 2);

        // Depth pair over 32768..48128, fed from gate parameter 0x800A.
        mGateDepthTextField = new cJGainTextField(mAHNet, String.format("%s Gate Depth Gain Edit Box", mBaseObjectName), 32768, 48128, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        this.mGateDepthTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        this.mGateDepthTextField.setOpaque(false);

        mGateDepthRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 32768, mAHNet, String.format("%s Gate Depth Gain Rotary", mBaseObjectName),
            32768, 48128, false, mTraceManager, 270, 225, 2);

        // Gate in switch, linked to gate parameter 0x8006.
        mGateInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Gate In Out Switch", mBaseObjectName), "In", cIdentity.DEFAULT_SWITCH_SIZE,
            cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        mGateAttackLabel = new cJLabel("Attack", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateReleaseLabel = new cJLabel("Release", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mGateHoldLabel = new cJLabel("Hold", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
    }
	
	//==============================================================================================================================	
	// Private Methods
	//==============================================================================================================================
	
	private void CreatePEQ()
	{
		// Builds the four-band PEQ used by both strip types: width, frequency and gain rotaries
		// with fields, low and high band shape buttons, output meters, the in switch and the
		// full-range switch with its label panel.
		mPEQPanel = new JPanel();
		mPEQPanel.setName("PEQ");
		mPEQPanel.setOpaque(false);
		// Note that each rotary has its text field.
		mPEQRotaryList = new cJAffineRotary[ciLiveIdentity.ePEQTextFieldTypes.values().length][4];
		mPEQTextFieldList = new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][4];
		
		// Icon i is shown for model value i below, so the icon arrays and the model value arrays
		// must stay in the same order.
		Icon[] LIcons = new ImageIcon[3];
		Icon[] HIcons = new ImageIcon[3];
		Image BellLow = cImageLoader.loadImage(getClass(),"Images/Switch/BellLowSm.gif",mTraceManager);
		Image ShelfLow = cImageLoader.loadImage(getClass(),"Images/Switch/ShelfLowSm.gif",mTraceManager);
		Image HPass = cImageLoader.loadImage(getClass(),"Images/Switch/HighPassSm.gif",mTraceManager);
		Image BellHigh = cImageLoader.loadImage(getClass(),"Images/Switch/BellHighSm.gif",mTraceManager);
		Image ShelfHigh = cImageLoader.loadImage(getClass(),"Images/Switch/ShelfHighSm.gif",mTraceManager);
		Image LPass = cImageLoader.loadImage(getClass(),"Images/Switch/LowPassSm.gif",mTraceManager);
		LIcons[0] = new ImageIcon(ShelfLow);
		LIcons[1] = new ImageIcon(BellLow);
		LIcons[2] = new ImageIcon(HPass);
		HIcons[0] = new ImageIcon(ShelfHigh);
		HIcons[1] = new ImageIcon(BellHigh);
		HIcons[2] = new ImageIcon(LPass);
		
		// Model values are eParametricEqType ordinals: the low button cycles LF shelf, bell and
		// high pass, the high button HF shelf, bell and low pass. cPEQLEDSwitchActionListener maps
		// a state back with values()[state], so these must stay ordinals.
		int[] LModelVals = {cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(), cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(), cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()};
		int[] HModelVals = {cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(), cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(), cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()};
		
		// Named by concatenation rather than format, e.g. base name X gives X PEQ Low Shelf
		// Switch.
		mPEQLowShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ Low Shelf Switch",LIcons,LModelVals,false,mTraceManager);
		mPEQHighShelfLEDSwitch = new cJMultiStateButton(mAHNet,mBaseObjectName + " PEQ High Shelf Switch",HIcons,HModelVals,false,mTraceManager);
		
		// Appended to the base name before formatting, which puts it between the base name and the
		// rest: base X, band 1 gives X Rotary PEQ Width TFT Edit Box 01 for the rotary and X PEQ
		// Width TFT Edit Box 01 for its field.
		String RotaryName = " Rotary";
		
		cJTextFieldBase TextField;
		cJAffineRotary Rotary;
		
		// PEQ Width
		for (int i=0; i< 4; i++)
		{
			// Width pairs for all four bands share 0x00..0xF80, i.e. 0..3968.
			TextField = new cJWidthTextField(mAHNet,String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName, i+1), 0x00, 0xF80, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x00,mAHNet,String.format("%s PEQ Width TFT Edit Box %02d", mBaseObjectName+RotaryName, i+1), 0x00,0xF80, false,mTraceManager,270,225,2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setOpaque(false);
			TextField.setBackground(null);
			// Stored at [Width row][band i], the cell LinkPEQ and the width visibility helpers
			// read.
			mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = Rotary;
			mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i] = TextField;
		}
		
		// Frequency bands are written out one by one because each has its own range; index counts
		// 0 to 3 to place them.
		int index;
		// PEQ Frequency
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 1), 0x29CB, 0x6597, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x29CB,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 1), 0x29CB,0x6597, false,mTraceManager,270,225,2);
		index = 0;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		// Band 2: 0x3854..0x8F63, i.e. 14420..36707.
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 2), 0x3854, 0x8F63, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x3854,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 2), 0x3854,0x8F63, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		// Band 3: 0x7D62..0xD5B5, i.e. 32098..54709.
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 3), 0x7D62, 0xD5B5, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x7D62,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 3), 0x7D62,0xD5B5, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		// Band 4: 0xA162..0xDD2E, i.e. 41314..56622; lower bounds rise band by band and
		// neighbouring ranges overlap.
		TextField = new cJFreqTextField(mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName, 4), 0xA162, 0xDD2E, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
		Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0xA162,mAHNet,String.format("%s PEQ Freq TFT Edit Box %02d", mBaseObjectName+RotaryName, 4), 0xA162,0xDD2E, false,mTraceManager,270,225,2);
		index++;
		TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		TextField.setOpaque(false);
		TextField.setBackground(null);
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = Rotary;
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][index] = TextField;
		
		// PEQ Gain
		for (int i=0; i< 4; i++)
		{
			// Gain pairs share 0x7100..0x8F00 (28928..36608), which sits 0xF00 = 3840 either side
			// of 0x8000 = 32768.
			TextField = new cJGainTextField(mAHNet,String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName, i+1), 0x7100, 0x8F00, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE,mTraceManager);
			Rotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage,0x7100,mAHNet,String.format("%s PEQ Gain TFT Edit Box %02d", mBaseObjectName+RotaryName, i+1), 0x7100,0x8F00, false,mTraceManager,270,225,2);
			TextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
			TextField.setOpaque(false);
			TextField.setBackground(null);
			mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = Rotary;
			mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i] = TextField;
		}
		
		// PEQ output meters; LinkPEQ sets their parameter, the right one only on stereo strips.
		String PEQLeftOutMeterName = mBaseObjectName + " PEQ Left Out Meter";
		
		mPEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,	mAHNet, PEQLeftOutMeterName, 5, 51, mTraceManager);

		String PEQRightOutMeterName = mBaseObjectName + " PEQ Right Out Meter";
		mPEQOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame,0,mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,	mAHNet, PEQRightOutMeterName, 5, 51, mTraceManager);
		mPEQOutRightChannelMeter.setVisible(mStereo);

		// LinkPEQ links it to intermediate parameter 32780.
		mPEQInLEDSwitch = new cJSwingLatchingSwitch(mAHNet,mBaseObjectName + " PEQ In Out Switch","In",true,cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,mTraceManager);

		// Takes 20-20k as both its on and off text; while it is ON, cPEQLEDSwitchActionListener
		// shows the 20-20kHz Range label panel.
		mFullRangeSwitch = new cOnOffSwitch(mAHNet,mBaseObjectName + " PEQ Full Range Switch",null,"20-20k","20-20k",mFontManager,mTraceManager);

		mFullRangeLabel = new cJLabel("20-20kHz",cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE,mFontManager);
		mFullRangeLabel2 = new cJLabel("Range",cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE,mFontManager);
		// Both label lines take the full-range active colour; they are only ever shown together
		// with their panel.
		mFullRangeLabel.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
		mFullRangeLabel2.setForeground(ciLiveIdentity.PEQ_FULL_RANGE_ACTIVE_COLOR);
	
		// Hidden, transparent and fixed at 45 by 26; the two labels stack in one column as in the
		// side-chain label panels.
		mFullRangeLabelPanel = new JPanel(new GridBagLayout());
		mFullRangeLabelPanel.setVisible(false);
		cUtilityMethods.MakeTransparent(mFullRangeLabelPanel);
		cUtilityMethods.SetRigidSize(mFullRangeLabelPanel,45,26);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		mFullRangeLabelPanel.add(mFullRangeLabel,GBConst);
		GBConst.gridy++;
		mFullRangeLabelPanel.add(mFullRangeLabel2,GBConst);
	}



    /**
     * Builds the compressor for both strip types: side-chain heading, source combo and filter,
     * attack, release, auto, type combo, parallel indicator, meters, knee, ratio, threshold,
     * make-up gain and in switch.
     */
    private void CreateComp() {
        mCompPanel = new JPanel();
        mCompPanel.setName("Compressor");
        mCompPanel.setOpaque(false);

        // labels for sidechain stuff
        mCompSCLabel = new cJLabel("Sidechain", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        mCompSCLabel2 = new cJLabel("Filter", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        // Same two-row label layout as the gate's side-chain heading.
        mCompSCLabelPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mCompSCLabelPanel);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);


        mCompSCLabelPanel.add(mCompSCLabel, GBConst);
        GBConst.gridy++;
        mCompSCLabelPanel.add(mCompSCLabel2, GBConst);


        // create comboBox
        iSideChainParent CompSCPArent = new iSideChainParent() {
            // Always reports INPUT_CHANNEL; the combo is built on mixes strips too, but only
            // INPUT_CHANNEL strips lay it out and only non-mixes strips create its assignments.
            public int GetChannelNumber() {
                return mChannelNumber;
            }

            @Override
            public cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
                return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
            }

            public cSideChainComboBoxIntermediate.eSideChainSourcePoint[] GetSideChainSourcePoints() {
                return cSideChainComboBoxIntermediate.COMP_SIDE_CHAIN_SOURCE_POINTS;
            }

            public cSideChainComboBoxIntermediate.cSideChainComboBoxSource GetDefaultSideChainSource() {
                return cSideChainComboBoxIntermediate.COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS;
            }
        };
        mCompSideChainComboBoxIntermediate = new cSideChainComboBoxIntermediate(String.format("%s Comp Side Chain Source Select Combo",
                mBaseObjectName), CompSCPArent, null, String.format("%s CompSideChainComboBoxIntermediate", mBaseObjectName),
                cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);

        mCompSideChainComboBoxIntermediate.mSideChainCombo.setName("CompSCCombo");

        // create sc in/out switch
        mCompSCInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Side Chain In Out Switch",mBaseObjectName), "In",
                true, cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

        // sidechain filter high pass
        mCompSCFHFTextField = new cJFreqTextField(mAHNet, String.format("%s Comp Side Chain HPF TFT Edit Box",mBaseObjectName), 0x4197, 0xB92E,
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompSCFHFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompSCFHFTextField.setOpaque(false);// ie only draw what we draw in our paint call
        // The HF field above and this rotary share 0x4197..0xB92E, i.e. 16791..47406, the gate's
        // side-chain HF range written in hex; LinkComp feeds both from SCF comp parameter 32790.
        mCompSCFHFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x4197, mAHNet, String.format("%s Comp Side Chain HPF Rotary",mBaseObjectName),
                0x4197, 0xB92E, false, mTraceManager, 270, 225, 2);

        // sidechain filter low pass
        mCompSCFLFTextField = new cJFreqTextField(mAHNet, String.format("%s Comp Side Chain LPF TFT Edit Box",mBaseObjectName), 0x5853, 0xCFEA,
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompSCFLFTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompSCFLFTextField.setOpaque(false);// ie only draw what we draw in our paint call
        // LF pair over 0x5853..0xCFEA = 22611..53226, the gate's LF range, fed from parameter
        // 32791.
        mCompSCFLFRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x5853, mAHNet, String.format("%s Comp Side Chain LPF Rotary",mBaseObjectName),
                0x5853, 0xCFEA, false, mTraceManager, 270, 225, 2);

        // comp attack
        mCompAttackTextField = new cJTimeTextField(42.3332d, 300, false, mAHNet, String.format("%s Comp Attack Edit Box",mBaseObjectName), 0,
                0x7F, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompAttackTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompAttackTextField.setOpaque(false);// ie only draw what we draw in our paint call
        // Attack pair over 0..0x7F (0..127), both fed from compressor parameter 32775.
        mCompAttackRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Attack Rotary",mBaseObjectName),
                0, 0x7F, false, mTraceManager, 270, 225, 2);
        mCompAttackLabel = new cJLabel("Attack", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);

        // comp release
        mCompReleaseTextField = new cJGainOverTimeTextField(97.85d, 100, mAHNet, String.format("%s Comp Release Edit Box",mBaseObjectName),
                0, 0x7F, mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompReleaseTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompReleaseTextField.setOpaque(false);// ie only draw what we draw in our paint call
        // Release pair over the same 0..127, fed from parameter 32777; the release field is a
        // gain-over-time field rather than a time field.
        mCompReleaseRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Release Rotary",mBaseObjectName),
                0, 0x7F, false, mTraceManager, 270, 225, 2);
        mCompReleaseLabel = new cJLabel("Release", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);

        // comp auto
        mCompAutoLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp Auto Latching Switch",mBaseObjectName), "Auto", cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);


        // Comp Type combo
        mCompressorTypeComboBoxIntermediate = new cCompressorTypeComboBoxIntermediate(String.format("%s Comp Type Select Combo",mBaseObjectName),
                this, "CompressorTypeComboBoxIntermediate" + mBaseObjectName ,
                cJLabel.eLabelStyle.SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mLiveManager);
        // type combo is a bit more substantial than usual
        mCompressorTypeComboBoxIntermediate.mCompressorCombo.SetRigidSize(134, 28);

        // Parallel Compressor
        mAHNet.GetRegistryRouter().MessagesPollLock(); // lock while we do this
        // The parallel switch driver is constructed while the registry router's message polling is
        // locked; the finally block releases the lock even if the constructor throws.
        try {
            mCompParallelSwitch = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s Comp Parallel Switch",mBaseObjectName), true, false, false, null, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock(); // always release the lock
        }
        // The label this listener toggles is created just below; the listener reads the field when
        // an action arrives, and returns at once if the strip has been destroyed.
        mCompParallelSwitch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (HaveWeBeenDestroyedYet())
                    return;
                mCompParallelLabel.setVisible(mCompParallelSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
            }
        });
        mCompParallelLabel = new cJLabel("Parallel", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                mFontManager);
        mCompParallelLabel.setForeground(Color.RED);
        // Red and hidden until the parallel switch reports ON.
        mCompParallelLabel.setVisible(false);


        // SC meter
        mCompSCOutputMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Side Chain Output Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);
        // meter needs own sizing
        mCompSCOutputMeter.setSize(mCompSCOutputMeter.GetMeterDimension());

        // left and right out meters
        mCompOutLeftChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Out Left Channel Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);

        // All three compressor bar meters use the gate side-chain meter's values written in hex:
        // 0x1400 = 5120, 0x7FFF = 32767, 0x1200 = 4608. LinkComp sets their parameters, the right
        // meter's only on stereo strips.
        mCompOutRightChannelMeter = new cJTickedThreeColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -18432, 0x1400, 0x7FFF,
                -768, 0x1200,
                mAHNet, String.format("%s Comp Out Right Channel Meter",mBaseObjectName), 5 /* ticks*/,
                51 /* length*/, mTraceManager);
        mCompOutRightChannelMeter.setVisible(mStereo);

        // threshold meter
        mCompThresholdMeter = new cThresholdMeter();
        // Pointer range 0x5200..0x9200 = 20992..37376, the same as the threshold pair below; it is
        // drawn against the side-chain meter.
        mCompThresholdMeter.SetModelRange(0x5200, 0x9200);
        mCompThresholdMeter.SetMeters(mCompSCOutputMeter);
        mCompThresholdMeter.SetPointerImage(mMeterArrow);

        // GR meter
        mCompGRMeter = new cJTickedTwoColourBarMeter(mInternalFrame, 0,
                mLiveManager.GetMeterRepeater(), -7680, 0x0000, 0x7FFF,
                -768, 0x0000,
                mAHNet, String.format("%s Comp GR Meter",mBaseObjectName), 30,     7, // depth, length
                METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
        mCompGRMeter.SetOrientation(cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);

        mCompKneeLEDSwitch = new cJSwingLatchingSwitch(mAHNet,
                String.format("%s Comp Knee Latching Switch",mBaseObjectName), "Soft Knee", cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT,
                mTraceManager);

        // Ratio strings are taken in enum ordinal order, so string k matches rotary value k * 256.
        cCompressorIntMess.eRatio[] RatioEnums = cCompressorIntMess.eRatio.values();
        String[] Ratios = new String[cCompressorIntMess.eRatio.values().length];
        for (int i = 0; i < Ratios.length; i++) {
            Ratios[i] = RatioEnums[i].toString();
        }

        mCompRatioTextField = new cJStringTextField(Ratios, mAHNet, String.format("%s Comp Ratio Edit Box",mBaseObjectName),
                mFontManager, cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompRatioTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompRatioTextField.setOpaque(false);// ie only draw what we draw in our paint call
        // The rotary spans 0..(count - 1) * 256, 256 units per ratio: with 8 ratios it would run
        // 0..1792, the fourth ratio sitting at 768. Rotary and field both take compressor
        // parameter 32773.
        mCompRatioRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0, mAHNet, String.format("%s Comp Ratio Rotary",mBaseObjectName),
                0, (Ratios.length - 1) * 256, false, mTraceManager, 270, 225, 2);

        // Threshold pair over 0x5200..0x9200; cThresholdChangeListener moves the pointer meter
        // from this field.
        mCompThresholdTextField = new cJGainTextField(mAHNet, String.format("%s Comp Threshold Gain Edit Box",mBaseObjectName), 0x5200, 0x9200, mFontManager,
                cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompThresholdTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompThresholdTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompThresholdRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x5200, mAHNet, String.format("%s Comp Threshold Rotary",mBaseObjectName),
                0x5200, 0x9200, false, mTraceManager, 270, 225, 2);

        // Make-up gain pair over 0x8000..0x9200 = 32768..37376, both fed from compressor parameter
        // 32780.
        mCompGainTextField = new cJGainTextField(mAHNet, String.format("%s Comp Gain Edit Box",mBaseObjectName), 0x8000, 0x9200, mFontManager,
                cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
        mCompGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
        mCompGainTextField.setOpaque(false);// ie only draw what we draw in our paint call
        mCompGainRotary = new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 0x8000, mAHNet, String.format("%s Comp Gain Rotary",mBaseObjectName),
                0x8000, 0x9200, false, mTraceManager, 270, 225, 2);

        // comp in out switch
        mCompInOutLEDSwitch = new cJSwingLatchingSwitch(mAHNet, String.format("%s Comp In Out Switch",mBaseObjectName), "In",
                cIdentity.DEFAULT_SWITCH_SIZE,
                cIdentity.DEFAULT_BUTTON_FONT,
                mTraceManager);
    }


////////////////////////////////////////////////////////////////////////////////
// cGEQSkinDriverChangeListener
////////////////////////////////////////////////////////////////////////////////
  protected class cGEQSkinDriverChangeListener implements ChangeListener {
    /**
     * Ignores events from any other source; the driver's state is an eGEQType ordinal, so
     * values()[state] recovers the type, and a state outside the enum would throw here. SetGEQSkin
     * then swaps the background and every fader's images.
     */
    public void stateChanged(ChangeEvent ce) {
      if (mGEQSkinDriver == ce.getSource()) {
        SetGEQSkin(cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState()]);
      }
    } // stateChanged()
	}
	
	/**
	 * Builds the limiter page and the de-esser page of one shared panel, then shows the limiter
	 * page; mixes strips hide the page switches, so they keep the limiter page.
	 */
	private void CreateLim()
	{
		// cLim - Skin
		mLimPanel = new JPanel();
		mLimPanel.setName ("Limiter");
		mLimPanel.setOpaque (false);

		// These texts are the limiter page's; SetLimiter swaps them to Ess and Reduction for the
		// de-esser page and back.
		mLimDeEssTopLabel = new cJLabel ("Sidechain Filter", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mLimDeEssBottomLabel = new cJLabel ("Thresh", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		// Limiter
		mLimSCInOutLEDSwitch = new cJSwingLatchingSwitch (mAHNet,
														 String.format("%s LimDeEss Limiter SC In Out Switch", mBaseObjectName), 
														 "In",
														 true,
														 cIdentity.DEFAULT_SWITCH_SIZE,
														 cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// Limiter side-chain HF pair over 16791..47406 like the gate's; the 270 - 45 passed to the
		// rotary is the same 225 every other rotary passes.
		mLimSCFHFTextField = new cJFreqTextField (mAHNet,
				  								  String.format("%s Lim DeEss Lim SC HPF TFT Edit Box", mBaseObjectName), 
				  								  16791, 
				  								  47406, 
				  								  mFontManager,
				  								  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimSCFHFTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimSCFHFTextField.setOpaque (false);
		mLimSCFHFRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   							  16791,
				   							  mAHNet, 
				   							  String.format("%s Lim DeEss Lim SC HPF TFT Rotary", mBaseObjectName), 
				   							  16791,
				   							  47406,
				   							  false, mTraceManager, 270, 270 - 45, 2);
		// Freq Text Field
		mLimSCFLFTextField = new cJFreqTextField (mAHNet,
				  								  String.format("%s Lim DeEss Lim SC LPF TFT Edit Box", mBaseObjectName), 
				  								  22611, 
				  								  53226, 
				  								  mFontManager,
				  								  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimSCFLFTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimSCFLFTextField.setOpaque (false);
		// LF pair over 22611..53226, as for the gate and compressor.
		mLimSCFLFRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   							  22611,
				   							  mAHNet, 
				   							  String.format("%s Lim DeEss Lim SC LPF TFT Rotary", mBaseObjectName), 
				   							  22611,
				   							  53226,
				   							  false, mTraceManager, 270, 270 - 45, 2);
		// Meters	All meters are 5-wide and 51 high
		mLimSCOutputMeter = new cJTickedThreeColourBarMeter (mInternalFrame,
															 0,
															 mLiveManager.GetMeterRepeater(),
															 -18432,
															 5120,
															 32767,
															 -768,
															 4608,
															 mAHNet, 
															 String.format ("%s Lim DeEss Lim Side Chain Output Meter", mBaseObjectName), 5, 51, mTraceManager);
		// The side-chain meter sizes itself to its meter dimension; it is also what the limiter
		// threshold pointer is drawn against.
		mLimSCOutputMeter.setSize (mLimSCOutputMeter.GetMeterDimension ());
		mLimOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																   0,
																   mLiveManager.GetMeterRepeater (),
											 					   -18432,
											 					   5120,
																   32767,
																   -768,
																   4608,
																   mAHNet, 
																   String.format ("%s Lim DeEss Lim Out Left Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		mLimOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
				   													0,
																	mLiveManager.GetMeterRepeater (),
				   													-18432,
				   													5120,
																	32767,
																	-768,
																	4608,
																	mAHNet, 
																	String.format ("%s Lim DeEss Lim Out Right Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		// Visibility
		mLimOutRightChannelMeter.setVisible (mStereo);
		// Threshold Meter
		mLimThresholdMeter = new cThresholdMeter ();
		// 26624..37376 matches the limiter threshold rotary and field built below.
		mLimThresholdMeter.SetModelRange (26624, 37376);		// Set model range
		mLimThresholdMeter.SetMeters (mLimSCOutputMeter);
		mLimThresholdMeter.SetPointerImage (mMeterArrow); 
		
		// DeEss Meter		
		mLimDeEssGRMeter = new cJTickedTwoColourBarMeter (mInternalFrame,
														  0,
														  mLiveManager.GetMeterRepeater(),
														  -7680,
														  0,
														  32767,
														  -768,
														  0, 
														  mAHNet, 
														  String.format ("%s Lim DeEss Lim GR Meter", mBaseObjectName), 30, 7, METER_ON_COLOUR, METER_OFF_COLOUR, mTraceManager);
		mLimDeEssGRMeter.SetOrientation (cJTickedBarMeterBase.eOrientation.HORIZONTAL_LEFT_BOTTOM);
		// Rotaries
		mLimThresholdRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   	  						  	  26624,
				   	  						  	  mAHNet, 
				   	  						  	  String.format("%s Lim DeEss Lim Threshold Gain Rotary", mBaseObjectName), 
				   	  						  	  26624,
				   	  						  	  37376,
				   	  						  	  false, mTraceManager, 270, 270 - 45, 2);
		// Gain Text Field
		mLimThresholdTextField = new cJGainTextField (mAHNet,
				  		 		  		   		  	  String.format("%s Lim DeEss Lim Threshold Gain Edit Box", mBaseObjectName), 
				  		 		  		   		  	  26624,
				  		 		  		   		  	  37376,
				  		 		  		   		  	  mFontManager,
				  		 		  		   		  	  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mLimThresholdTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mLimThresholdTextField.setOpaque (false);

		// In Out Switch on De-Esser page
		mLimDeEssInOutSwitch = new cJSwingLatchingSwitch (mAHNet,
														   String.format("%s Lim DeEss In Out Switch", mBaseObjectName), 
														   "In", 
														   cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// Limiter De Ess Toggle Switch														 
		mLimDeEssLimiterSwitch = new cJSwingLatchingSwitch (mAHNet,
															 String.format("%s Lim DeEss DeEss Toggle Switch", mBaseObjectName)
															 + "Lim", 
															 "Limiter", 
															 cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// De Ess Toggle Switch
		mLimDeEssDeEssSwitch = new cJSwingLatchingSwitch (mAHNet,
															 String.format("%s Lim DeEss DeEss Toggle Switch", mBaseObjectName)
															 + "DeEss", 
															 "De-Ess", 
															 cIdentity.DEFAULT_SWITCH_SIZE, cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// Meters	All meters are 5-wide and 51 high
		mDeEssOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame,
																	 0,
																	 mLiveManager.GetMeterRepeater(),
																	 -18432,
																	 5120,
																	 32767,
																	 -768,
																	 4608,
																	 mAHNet, 
																	 String.format ("%s Lim DeEss De-Ess Out Left Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		mDeEssOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
															   	      0,
																	  mLiveManager.GetMeterRepeater(),
															   	      -18432,
															   	      5120,
																	  32767,
																	  -768,
																	  4608,
																	  mAHNet,
																	  String.format ("%s Lim DeEss De-Ess Out Right Channel Meter", mBaseObjectName), 5, 51, mTraceManager);
		// Visibility
		mDeEssOutRightChannelMeter.setVisible (mStereo);
		// Rotaries
		mDeEssReductionRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   													 26624,
				   													 mAHNet, 
				   													 String.format("%s Lim DeEss De-Ess Reduction Gain Rotary", mBaseObjectName), 
				   													 26624,
				   													 32768,
				   													 false, mTraceManager, 270, 270 - 45, 2);
		// Gain Text Field
		mDeEssReductionTextField = new cJGainTextField (mAHNet,
															  String.format("%s Lim DeEss De-Ess Reduction Gain Edit Box", mBaseObjectName), 
															  26624,
															  32768,
															  mFontManager,
															  cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		// The reduction pair spans 26624..32768, ending at 0x8000; the frequency pair below spans
		// 35222..50530.
		mDeEssReductionTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mDeEssReductionTextField.setOpaque (false);
		// Rotaries
		mDeEssFrequencyRotary = new cJAffineRotary (mImageManager.mAffineRotaryImages.mAffineRotaryImage,
				   													 35222,
				   													 mAHNet, 
				   													 String.format("%s Lim DeEss De-Ess Frequency Gain Rotary", mBaseObjectName), 
				   													 35222,
				   													 50530,
				   													 false, mTraceManager, 270, 270 - 45, 2);
		// Freq Text Field
		mDeEssFrequencyTextField = new cJFreqTextField (mAHNet,
															   	String.format("%s Lim DeEss De-Ess Frequency Edit Box", mBaseObjectName), 
															   	35222, 
															   	50530,
															   	mFontManager,
															   	cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mDeEssFrequencyTextField.SetRigidSize (cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mDeEssFrequencyTextField.setOpaque (false);

		// Assemble LimDeEss
		SetLimiter (true);
		
		// SetLimiter(true) above has already shown the limiter page and selected its switch; mixes
		// strips hide both page switches, so their strip stays on the limiter page.
		if ( mChannelStripType.IsMixesChannelType() )
		{
			// No buttons
			mLimDeEssLimiterSwitch.setVisible (false);
			mLimDeEssDeEssSwitch.setVisible (false);
		}
	}
	
	/**
	 * Builds the fader section from model-repository models keyed by strip type and strip-type
	 * number rather than from net names; input strips also get a direct output block.
	 */
	private void CreateFader()
	{
		// Skin
		mFaderPanel = new JPanel();
		mFaderPanel.setName ("Fader");
		mFaderPanel.setOpaque (false);
		// Faders
		mFader = new cJCustomModelFader (mFaderImages.mChannelFaderBackgroundImage, mFaderImages.mChannelFaderImage, true, 3, miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		// Mono Meter
		mFaderMeterMono = new cJCustomModelTickedBarMeter (mInternalFrame,
														   mMeterImages.mMonoMeter129Off,
														   mMeterImages.mMonoMeter129On,
														   1, 1, 
														   -7680, 
														   4608, 
														   miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		// Left Meter
		mFaderMeterLeft = new cJCustomModelTickedBarMeter (mInternalFrame, 
														   mMeterImages.mStereoLeftMeter129Off, 
														   mMeterImages.mStereoLeftMeter129On, 
														   1, 1, 
														   -7680, 
														   4608, 
														   miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
		// Visibility
		mFaderMeterMono.setVisible (!mStereo);	
		// Exactly one of the mono and left meters is visible, chosen by mStereo, though both are
		// created and laid out.
		mFaderMeterLeft.setVisible (mStereo);
		// Right Meter, stereo only
		if ( mStereo )
		{
			mFaderMeterRight= new cJCustomModelTickedBarMeter (mInternalFrame, 
															   mMeterImages.mStereoRightMeter129Off,
															   mMeterImages.mStereoRightMeter129On,
															   1, 1, 
															   -7680, 
															   4608, 
															   miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
			// Named only when it exists; mono strips leave the field null.
			mFaderMeterRight.setName ("mFaderMeterRight");
			mFaderMeterRight.setVisible (mStereo);
		}
		// Mute Switches
		mFaderMuteSwitch = new cJCustomModelQuadStateLatchingSwitch (mSwitchImages.mDCAMuteStates, 
						 											 (cQuadStateLatchingSwitchModelDrv) miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber), 
						 											 mTraceManager);
		// PAFLS
		mFaderPAFLSwitch = new cJCustomModelLatchingSwitch (mSwitchImages.mPAFLButtonImages, 
															miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber), 
															mTraceManager);
		// Direct outputs, not for mix channels
		if ( !mChannelStripType.IsMixesChannelType() )
			mDirectOutputBlock = new cDirectOutputBlock (miLiveSystemManager, mChannelStripTypeNumber); 
	}
	
	/**
	 * Builds the mixes-only GEQ: 28 faders in their own panel, output meters, in switch, type
	 * combo and the skin driver that reskins the faders when the type changes.
	 */
	private void CreateGEQ()
	{
		mGEQPanel = new JPanel();
		mGEQPanel.setName ("GEQPanel");
		mGEQPanel.setOpaque (false);
		// A separate panel so LayoutGEQ can line the faders up with a horizontal BoxLayout inside
		// the section's runtime layout.
		mGEQFaderPanel = new JPanel ();
		mGEQFaderPanel.setOpaque (false);
		// 28 Faders
		mGEQFaders = new cJGEQFader [28];
		// Every fader starts on the constant-Q images and the range 29696..35840; SetGEQSkin at
		// the end may swap the images. The base name goes into the format string itself, so base X
		// and index 0 give X  GEQ Fader 01 Name with two spaces.
		for ( int FaderIndex = 0; FaderIndex < 28; FaderIndex++ )
		{
			mGEQFaders [FaderIndex] = new cJGEQFader (mFaderImages.mGEQFaderBackgroundSmConstQ, 
					    					 mFaderImages.mGEQFaderBackgroundSmConstQ, 
					    					 mFaderImages.mGEQFaderOffSmConstQ, 
					    					 mFaderImages.mGEQFaderOffSmConstQ, 
					    					 mFaderImages.mGEQFaderSmConstQ, 
					    					 mFaderImages.mGEQFaderSmConstQ, 
								 			 true, mAHNet, 6,
								 			 String.format (mBaseObjectName + " " + " GEQ Fader %02d Name", FaderIndex + 1),
								 			 29696,
								 			 35840,
								 			 false, mTraceManager);
		// Foreground non visible
			mGEQFaders [FaderIndex].mFader.setOpaque (false);
			mGEQFaders [FaderIndex].mFader.setXOffset (0);
		}
		// Left Meter
		String GEQLeftOutMeterName = mBaseObjectName + " GEQ Left Out Meter";
		mGEQOutLeftChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																   0,
																   mLiveManager.GetMeterRepeater (),
											 					   -7680,
						 					 					   	   4608,
																   32767,
																   -768,
																   4608,
																   mAHNet, GEQLeftOutMeterName, 5, 51, mTraceManager);
		// Right Meter
		String GEQRightOutMeterName = mBaseObjectName + " GEQ Right Out Meter";
		mGEQOutRightChannelMeter = new cJTickedThreeColourBarMeter (mInternalFrame, 
																	0,
																	mLiveManager.GetMeterRepeater (),
																	-7680,
																	4608,
																	32767,
																	-768,
																	4608,
																	mAHNet, GEQRightOutMeterName, 5, 51, mTraceManager );
		// Visibility
		mGEQOutRightChannelMeter.setVisible (mStereo);
		// Rack Controls
	 	mGEQInOutLEDSwitch = new cJSwingLatchingSwitch (mAHNet,
						 							   mBaseObjectName + " GEQ In Out Switch", 
						 							   "In", 
						 							   true,
						 							   cIdentity.DEFAULT_SWITCH_SIZE,
						 							   cIdentity.DEFAULT_BUTTON_FONT, mTraceManager );
		// Type Combo Label
		mGEQTypeComboLabel = new cJLabel ( "GEQ Mode", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		// Type Combo
		mGEQTypeCombo = new cJComboBox (this, cGEQType.GEQ_TYPES, cIdentity.LABEL_DEFAULT_STYLE,
						     		   mAHNet, mBaseObjectName + " GEQ Type Combo", mFontManager, mTraceManager);
		// The type combo and its label are assembled into one panel, which LayoutGEQ names
		// GEQTypeCombo.
		mGEQTypeComboPanel = new JPanel ();
		AssembleLabeledComponentPanel (mGEQTypeComboPanel, mGEQTypeComboLabel, mGEQTypeCombo);
		// GEQ skin driver states
		int[] TypeVals = {cGEQType.eGEQType.GEQ_CONST_Q.ordinal (), cGEQType.eGEQType.GEQ_NON_CONST_Q.ordinal (), cGEQType.eGEQType.GEQ_WYSIWYG.ordinal (), cGEQType.eGEQType.GEQ_HYBRID.ordinal ()};
		// The skin driver is created while the registry router's message polling is locked.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		// Its states are the four GEQ type ordinals; the listener added next and the SetGEQSkin
		// call after it both index eGEQType.values() with the state, so the skin matches the
		// driver from the start.
		mGEQSkinDriver = new cMultiStateSwitchModelDrv (mAHNet, mBaseObjectName + " GEQ Type Skin Driver", TypeVals, false, false, mTraceManager);
		mAHNet.GetRegistryRouter().MessagesPollUnLock();
		// Listener for GEQ skin change
		mGEQSkinDriver.addValueChangeListener (new cGEQSkinDriverChangeListener ());
		// Assemble GEQ
		SetGEQSkin (cGEQType.eGEQType.values()[mGEQSkinDriver.GetSwitchState ()]);
	}

//----------------------------------------------------------------------------------------------------------------------------

	private void Layout()
	{
		// Replaces the GridBagLayout set in the constructor; each section panel gets its own
		// cRuntimeLayout in its Layout method, all keyed on this class and given the frame's glass
		// pane.
		setLayout(new cRuntimeLayout(getClass(), this,
								     false, mInternalFrame.GetGlassPane()));

		//Shove all the panels and other controls into the form.
		if (mChannelStripType.IsMixesChannelType())
		{
			// Mixes strips add PEQ, GEQ, compressor, limiter and fader panels plus four library
			// click panels; the all-library and gate click panels exist but are not added.
			add(mPEQPanel);
			add(mGEQPanel);
			add(mCompPanel);
			add(mLimPanel);
			add(mFaderPanel);
			add(mGEQLibPanel);
			add(mPEQLibPanel);
			add(mCompLibPanel);
			add(mLimDeEssLibPanel);

			LayoutPEQ();
			LayoutGEQ();
			LayoutComp();
			LayoutLimiter();
			LayoutFader();
		}
		else
		{
			// Input strips add pre-amp, gate, PEQ, compressor, limiter and fader panels plus five
			// click panels, all but the GEQ one.
			add(mPreAmpPanel);
			add(mGatePanel);
			add(mPEQPanel);
			add(mCompPanel);
			add(mLimPanel);
			add(mFaderPanel);
			add(mAllLibPanel);
			add(mGateLibPanel);
			add(mPEQLibPanel);
			add(mCompLibPanel);
			add(mLimDeEssLibPanel);

			LayoutPreAmp();
			LayoutGate();
			LayoutPEQ();
			LayoutComp();
			LayoutLimiter();
			LayoutFader();
		}
		// Libraries go onto the glass pane for both strip types.
		LayoutLibraries();
	}


	private void LayoutLibraries()
	{
	    GridBagConstraints GBConst;

		// One set of constraints for all seven libraries: cell (0,0), anchored at the bottom-left
		// with 6-pixel left and bottom insets and full weights, so they all occupy the same spot
		// and CloseLibrary keeps only one visible.
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 6, 6, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;

		mInternalFrame.GetGlassPane().add(mAllLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mGateLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mPEQLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mCompLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mDeEssLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mLimLibrary, GBConst);
		mInternalFrame.GetGlassPane().add(mGEQLibrary, GBConst);
	}


	private void LayoutPreAmp()
	{
		// Both gain and trim controls are added; LinkPreAmp decides which are visible.
		mPreAmpPanel.setLayout(new cRuntimeLayout(getClass(), mPreAmpPanel,
		   	 				     false, mInternalFrame.GetGlassPane()));

		mPreAmpPanel.add(mGainRotary);
		// The 48V decorator is added in place of m48VSwitch.
		mPreAmpPanel.add(mFortyEightVoltConfirmSwitch);
		mPreAmpPanel.add(mPADSwitch);
		mPreAmpPanel.add(mPolaritySwitch);
		mPreAmpPanel.add(mGainTextField);
		mPreAmpPanel.add(mSourceLabel);
		mPreAmpPanel.add(mHPFRotary);
		mPreAmpPanel.add(mHPFTextField);
		mPreAmpPanel.add(mHPFInSwitch);
		mPreAmpPanel.add(mInsertSwitch);
		mPreAmpPanel.add(mInsertStatusLabel);
		mPreAmpPanel.add(mColourComboBox);
		mPreAmpPanel.add(mPreAmpLeftMeter);
		mPreAmpPanel.add(mPreAmpRightMeter);
		mPreAmpPanel.add(mNameTextField);
		mPreAmpPanel.add(mGainTrimLabel);
		mPreAmpPanel.add(mTrimRotary);
		mPreAmpPanel.add(mTrimTextField);
		mPreAmpPanel.add(mNameLabel);
	}

	private void LayoutGate()
	{
		mGatePanel.setLayout(new cRuntimeLayout(getClass(), mGatePanel,
								  			   false, mInternalFrame.GetGlassPane()));

		mGatePanel.add(mGateSCFLFRotary);
		mGatePanel.add(mGateSCFLFTextField);
		mGatePanel.add(mGateSCFHFRotary);
		mGatePanel.add(mGateSCFHFTextField);
		mGatePanel.add(mGateAttackRotary);
		mGatePanel.add(mGateAttackTextField);
		mGatePanel.add(mGateReleaseRotary);
		mGatePanel.add(mGateReleaseTextField);
		mGatePanel.add(mGateThresholdMeter);
		mGatePanel.add(mGateThresholdRotary);
		mGatePanel.add(mGateThresholdTextField);
		mGatePanel.add(mGateGRMeter);
		mGatePanel.add(mGateDepthRotary);
		mGatePanel.add(mGateDepthTextField);
		mGatePanel.add(mGateHoldRotary);
		mGatePanel.add(mGateHoldTextField);
		mGatePanel.add(mGateInOutLEDSwitch);
		mGatePanel.add(mGateSCInOutLEDSwitch);
		mGatePanel.add(mGateSCLabelPanel);
		// Only the side-chain combo's inner component is added, not its intermediate.
		mGatePanel.add(mGateSideChainComboBoxIntermediate.mSideChainCombo);
		mGatePanel.add(mGateAttackLabel);
		mGatePanel.add(mGateReleaseLabel);
		mGatePanel.add(mGateHoldLabel);
	}

	private void LayoutPEQ()
	{
		mPEQPanel.setLayout(new cRuntimeLayout(getClass(), mPEQPanel,
														  	   false, mInternalFrame.GetGlassPane()));

		mPEQPanel.add(mPEQLowShelfLEDSwitch);
		mPEQPanel.add(mPEQHighShelfLEDSwitch);
		mPEQPanel.add(mPEQOutLeftChannelMeter);
		mPEQPanel.add(mPEQOutRightChannelMeter);

		// Band by band, each row's rotary then its field, in row order: all of band 0's pairs come
		// first, then band 1's, and so on.
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < mPEQRotaryList.length; j++)
			{
				mPEQPanel.add(mPEQRotaryList[j][i]);
				mPEQPanel.add(mPEQTextFieldList[j][i]);
			}
		}

		mPEQPanel.add(mPEQInLEDSwitch);
		mPEQPanel.add(mFullRangeLabelPanel);
	}

	private void LayoutComp()
	{
		mCompPanel.setLayout(new cRuntimeLayout(getClass(), mCompPanel, false,
										  	   mInternalFrame.GetGlassPane()));

		mCompPanel.add(mCompSCFLFRotary);
		mCompPanel.add(mCompSCFLFTextField);
		mCompPanel.add(mCompSCFHFRotary);
		mCompPanel.add(mCompSCFHFTextField);
		mCompPanel.add(mCompSCInOutLEDSwitch);
		mCompPanel.add(mCompKneeLEDSwitch);
		mCompPanel.add(mCompAttackRotary);
		mCompPanel.add(mCompAttackTextField);
		mCompPanel.add(mCompReleaseRotary);
		mCompPanel.add(mCompReleaseTextField);
		mCompPanel.add(mCompAutoLEDSwitch);
		mCompPanel.add(mCompThresholdMeter);
		mCompPanel.add(mCompThresholdRotary);
		mCompPanel.add(mCompThresholdTextField);
		mCompPanel.add(mCompGRMeter);
		mCompPanel.add(mCompRatioRotary);
		mCompPanel.add(mCompRatioTextField);
		mCompPanel.add(mCompGainRotary);
		mCompPanel.add(mCompOutLeftChannelMeter);
		mCompPanel.add(mCompOutRightChannelMeter);
		mCompPanel.add(mCompGainTextField);
		mCompPanel.add(mCompInOutLEDSwitch);
		mCompPanel.add(mCompAttackLabel);
		mCompPanel.add(mCompReleaseLabel);
		mCompPanel.add(mCompParallelLabel);
		mCompPanel.add(mCompressorTypeComboBoxIntermediate.mCompressorCombo);
		mCompPanel.add(mCompSCLabelPanel);


		// The side-chain combo is laid out only on INPUT_CHANNEL strips; on other strip types it
		// is built but not shown.
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			mCompPanel.add(mCompSideChainComboBoxIntermediate.mSideChainCombo);
	}

	private void LayoutLimiter()
	{
		mLimPanel.setLayout(new cRuntimeLayout(getClass(), mLimPanel, false,
										  	  mInternalFrame.GetGlassPane()));

		// Both pages' controls are added; SetLimiter in CreateLim has already set which are
		// visible.
		mLimPanel.add(mLimSCInOutLEDSwitch);
		mLimPanel.add(mLimSCFHFTextField);
		mLimPanel.add(mLimSCFHFRotary);
		mLimPanel.add(mLimSCFLFTextField);
		mLimPanel.add(mLimSCFLFRotary);
		mLimPanel.add(mLimThresholdMeter);
		mLimPanel.add(mLimOutLeftChannelMeter);
		mLimPanel.add(mLimOutRightChannelMeter);
		mLimPanel.add(mLimDeEssGRMeter);
		mLimPanel.add(mLimThresholdRotary);
		mLimPanel.add(mLimThresholdTextField);
		mLimPanel.add(mLimDeEssInOutSwitch);
		mLimPanel.add(mLimDeEssLimiterSwitch);
		mLimPanel.add(mDeEssOutLeftChannelMeter);
		mLimPanel.add(mDeEssOutRightChannelMeter);
		mLimPanel.add(mDeEssReductionRotary);
		mLimPanel.add(mDeEssReductionTextField);
		mLimPanel.add(mDeEssFrequencyRotary);
		mLimPanel.add(mDeEssFrequencyTextField);
		mLimPanel.add(mLimDeEssDeEssSwitch);
		mLimPanel.add(mLimDeEssTopLabel);
		mLimPanel.add(mLimDeEssBottomLabel);
	}

	private void LayoutFader()
	{
		mFaderPanel.setLayout(new cRuntimeLayout(getClass(), mFaderPanel, false,
											   mInternalFrame.GetGlassPane()));

		mFaderPanel.add(mFader);
		mFaderPanel.add(mFaderMeterLeft);
		// The right meter is null on mono strips, so it is added only when stereo; the mono meter
		// is added last, though only one of it and the left meter is visible.
		if (mStereo)
			mFaderPanel.add(mFaderMeterRight);
		mFaderPanel.add(mFaderMuteSwitch);
		mFaderPanel.add(mFaderPAFLSwitch);
		mFaderPanel.add(mFaderMeterMono);

		if (mDirectOutputBlock != null)
			mFaderPanel.add(mDirectOutputBlock);
	}

	private void LayoutGEQ()
	{
		mGEQPanel.setLayout(new cRuntimeLayout(getClass(), mGEQPanel,
											   false, mInternalFrame.GetGlassPane()));

		// X_AXIS BoxLayout with a 4-pixel strut after each fader, the last one included, giving 56
		// children for 28 faders.
		mGEQFaderPanel.setLayout( new BoxLayout(mGEQFaderPanel, BoxLayout.X_AXIS));
		for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
		{
			mGEQFaderPanel.add(mGEQFaders[FaderIndex]);
			mGEQFaderPanel.add(Box.createHorizontalStrut(4));
		}

		// Component names are set here rather than at creation, just before the panels are added.
		mGEQOutLeftChannelMeter.setName("GEQLeftChannelMeter");
		mGEQOutRightChannelMeter.setName("GEQRightChannelMeter");
		mGEQFaderPanel.setName("GEQFaderPanel");
		mGEQInOutLEDSwitch.setName("GEQBypassSwitch");
		mGEQTypeComboPanel.setName("GEQTypeCombo");

		mGEQPanel.add(mGEQOutLeftChannelMeter);
		mGEQPanel.add(mGEQOutRightChannelMeter);
		mGEQPanel.add(mGEQFaderPanel);
		mGEQPanel.add(mGEQInOutLEDSwitch);
		mGEQPanel.add(mGEQTypeComboPanel);
	}

	private void LinkComponents()
	{
		// Follows the same split as Create. LinkPreAmp gets 0 here, the value the source and
		// option listeners pass when relinking after a change; they pass 255 before the change.
		if (mChannelStripType.IsMixesChannelType())
		{
			LinkPEQ();
			LinkGEQ();
			LinkComp();
			LinkLimiter();
		}
		else
		{
			LinkPreAmp(0);
			LinkGate();
			LinkPEQ();
			LinkComp();
			LinkLimiter();
		}
		LinkLibraries();
	}

	/**
	 * Points each section library at this strip's net objects, named as the processing panels
	 * name them: an input by its channel within the stage box (the next channel is the right side
	 * of a stereo input), a mix by its strip type, number within the type and side.
	 */
	private void LinkLibraries()
	{
		// Every target name starts with this host name, exactly as the Link methods build
		// intermediate names.
		String HostName = mStageBoxDiscoveryObject.GetHostName();
		if (mChannelStripType.IsMixesChannelType())
		{
			// The mix type name and the strip-type number, made 1-based and printed with %02d,
			// name the mix objects.
			cMixConfigurationSettings.eChannelStripType MixType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
			mPEQLibrary.SetEQTargetNames(mStereo, mChannelStripTypeNumber, MixType, HostName, "Parametric EQ, %s Channel %02d %s");
			mGEQLibrary.SetEQTargetNames(mStereo, mChannelStripTypeNumber, MixType, HostName, "Graphic EQ, %s Channel %02d %s");
			// Two names per side: the main object and its side-chain filter object.
			Vector<String> CompLeft = new Vector<String>(2), CompRight = new Vector<String>(2);
			Vector<String> LimLeft = new Vector<String>(2), LimRight = new Vector<String>(2);
			// The left slot uses Left on stereo strips and an empty side on mono strips; the Right
			// names are always built but only reach the library when stereo. E.g. stereo
			// strip-type number 2 gives host + Compressor, <type> Channel 03 Left and host +
			// Compressor, <type> Channel 03 Right.
			for (String Side : new String[] { mStereo ? "Left" : "", "Right" })
			{
				Vector<String> Comp = Side.equals("Right") ? CompRight : CompLeft;
				Vector<String> Lim = Side.equals("Right") ? LimRight : LimLeft;
				Comp.add(HostName + String.format("Compressor, %s Channel %02d %s", MixType.name, mChannelStripTypeNumber + 1, Side));
				Comp.add(HostName + String.format("SCF Comp, %s Channel %02d %s", MixType.name, mChannelStripTypeNumber + 1, Side));
				Lim.add(HostName + String.format("Limiter, %s Channel %02d %s", MixType.name, mChannelStripTypeNumber + 1, Side));
				Lim.add(HostName + String.format("SCF Limiter %s Channel %02d %s", MixType.name, mChannelStripTypeNumber + 1, Side));
			}
			SetLibraryTargetNames(mCompLibrary, CompLeft, CompRight);
			SetLibraryTargetNames(mLimLibrary, LimLeft, LimRight);
		}
		else
		{
			// Inputs are numbered within the stage box: channel 70 gives 6, named 07; the
			// libraries get the 0-based number and their own formats.
			int ChannelNumber = mChannelNumber % 64;
			mGateLibrary.SetTargetNames(mStereo, ChannelNumber, HostName, "Gate, Input Channel %02d", "SCF Gate, Input Channel %02d");
			mPEQLibrary.SetEQTargetNames(mStereo, ChannelNumber, mChannelStripType, HostName, "Parametric EQ, Input Channel %02d");
			mCompLibrary.SetTargetNames(mStereo, ChannelNumber, HostName, "Compressor, Input Channel %02d", "SCF Comp, Input Channel %02d");
			mDeEssLibrary.SetTargetNames(mStereo, ChannelNumber, HostName, "Limiter DeEss, Input Channel %02d", "SCF Lim DeEss, Input Channel %02d");
			// As in the limiter panel, the right side of a stereo limiter holds the main object only.
			Vector<String> LimLeft = new Vector<String>(2), LimRight = new Vector<String>(1);
			// The left limiter side has the main and side-chain objects of the channel, the right
			// side only the main object of the next channel: channel 6 gives 07 on the left and 08
			// on the right.
			LimLeft.add(HostName + String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 1));
			LimLeft.add(HostName + String.format("SCF Lim DeEss, Input Channel %02d", ChannelNumber + 1));
			LimRight.add(HostName + String.format("Limiter DeEss, Input Channel %02d", ChannelNumber + 2));
			SetLibraryTargetNames(mLimLibrary, LimLeft, LimRight);
		}
	}

	/** Gives a library both sides' target names when the strip is stereo, else the left side only. */
	private void SetLibraryTargetNames(cLibraryPanel Library, Vector<String> Left, Vector<String> Right)
	{
		if (mStereo)
			Library.SetStereoTargetNames(Left, Right);
		else
			Library.SetMonoTargetNames(Left);
	}
  

  
  
  

  
  
  /**
   * Queues, with RemoveLinks 0, or requeues with 255, every link of the pre-amp section: HPF, gain
   * or trim, 48V, pad, polarity, insert, and the two pre-amp meters. One command object is mutated
   * between AddLinkCommandToList calls, so each block sets every field it relies on. Which gain or
   * trim links exist depends on the current source details, which is why the listeners call this
   * with 255 before UpdateSourceDetails and with 0 after.
   */
  private void LinkPreAmp(int RemoveLinks)
  {
    // Host name plus the 1-based channel within the stage box: channel 70 gives Highpass Filter
    // Input Channel 07 - Intermediate.
    String HPFIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", (mChannelNumber % 64) + 1);
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // One HPF band, so the frequency parameter below is 0x8014 + 1 = 0x8015.
    int mNumberOfBands = 1;
    int RelativeInputChannel = mChannelNumber % 64;
    // True only for IO card details with a non-zero card type, net objects and the analogue flag
    // set.
    boolean IsPhysical = IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true);
    boolean TrimOnSurface = mPreAmpOptionManager.GetInputPreAmpTrimOnSurface(RelativeInputChannel);
    // Taken as analogue unless the left source is a physical input whose IO card details report
    // otherwise.
    boolean IsAnalogue = true;
    boolean UseTrim = false;
    
    if(mCurrentAudioSourceLeft.mType.IsPhysicalInput())
    {
      if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
      {
        IsAnalogue = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsAnalogue();
      }
    }

    // Gain is used only when the source is analogue, an active physical input and trim is not on
    // the surface; any one failing selects trim. E.g. an analogue card input with net objects and
    // trim off the surface gives !true || !true || false = false, so the gain controls show.
    UseTrim = !IsAnalogue || !IsPhysical || TrimOnSurface;
    
    if(UseTrim)
      mGainTrimLabel.SetText("Trim");
    else
      mGainTrimLabel.SetText("Gain");
    
    // Exactly one of the gain set (field, rotary, pad, 48V) and the trim set is made visible.
    mGainTextField.setVisible(!UseTrim);
    mGainRotary.setVisible(!UseTrim);
    mPADSwitch.setVisible(!UseTrim);
    m48VSwitch.setVisible(!UseTrim);
    mTrimTextField.setVisible(UseTrim);
    mTrimRotary.setVisible(UseTrim);
    // The label is rewritten on every call, so it follows the source after each relink.
    SetSourceLabel(mCurrentAudioSourceLeft, mCurrentAudioSourceDetailsLeft, mCurrentAudioSourceDetailsRight);

    // Enable
    ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
    // The HPF in switch takes the intermediate's parameter 0x800C into its own parameter 0x8000.
    ParameterLinkingCommand.mSourceParameter = 0x800C;
    ParameterLinkingCommand.mDestinationPath = mHPFInSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // Frequency
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    // The rotary's own object feeds the field's, so the field follows the rotary; the
    // intermediate's frequency then feeds the rotary in the next block.
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mHPFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationPath = mHPFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    // 0x8014 + 1 = 0x8015 on the HPF intermediate feeds the rotary.
    ParameterLinkingCommand.mSourceParameter = 0x8014 + mNumberOfBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mHPFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    
    // Recomputes the 0-based channel within the stage box used by the attenuator, meter and insert
    // names below.
    int ChannelNumber = mChannelNumber % 64;
    // Trim path: the rotary feeds its field, and the channel's digital attenuator feeds the
    // rotary.
    if(UseTrim)
    {
        
      // Trim Rotary and Label to Trim TextField
      ParameterLinkingCommand.mSourcePath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 0x8000;
      ParameterLinkingCommand.mDestinationPath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Trim TextField and Label to Digi Attenuator
      

        ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 1);
        // The digital attenuator of this channel, e.g. channel 6 gives Input Channel 07, feeds the
        // trim rotary.
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationPath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        
        // On stereo strips the trim field and the trim rotary both feed the next channel's
        // attenuator (e.g. 08) with mSyncToSource 0, so the right side follows the left controls.
        if(mStereo)
        {
          ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
          ParameterLinkingCommand.mDestinationParameter = 0x8000;
          ParameterLinkingCommand.mSourcePath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
          ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
          ParameterLinkingCommand.mDestinationParameter = 0x8000;
          ParameterLinkingCommand.mSourcePath = mTrimRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

    }
    else if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
    {
      // Gain Rotary and Label to Gain TextField
      ParameterLinkingCommand.mSourcePath = mGainRotary.getModel().GetAudioObject().GetObjectName();
      // Gain path: the rotary feeds its field, then the card's audio object feeds the field's PAD
      // switch name (0x8003), the gain rotary (0x8001), the 48V switch (0x8002) and the pad switch
      // (0x8003).
      ParameterLinkingCommand.mSourceParameter = 0x8000;
      ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      
      // Gain TextField and Label and PAD Switch to Input Audio Object 
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8003;
      ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // These casts hold because this branch is reached only after
      // IsActivePhysicalInputWithNetObjects, which returns true only for
      // cInputAudioSourceIOCardDetails.
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8001;
      ParameterLinkingCommand.mDestinationPath = mGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8002;
      ParameterLinkingCommand.mDestinationPath = m48VSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 0x8003;
      ParameterLinkingCommand.mDestinationPath = mPADSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 0x8000;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
      if(mStereo)
      {
        // The right side is linked only when it is also an active analogue input with net objects;
        // the links then run from the left controls to the right card's audio object, the reverse
        // direction, with mSyncToSource 0.
        if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
          {
          ParameterLinkingCommand.mSourcePath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8001;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          ParameterLinkingCommand.mSourcePath = mGainRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8001;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
          
          ParameterLinkingCommand.mSourcePath = m48VSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8002;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          ParameterLinkingCommand.mSourcePath = mPADSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 0x8000;
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 0x8003;
          ParameterLinkingCommand.mSyncToSource = (byte)0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
      }
    }
    
    // Digi Attenuator polarity to polarity switch
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 1);
    // Polarity is linked whichever branch ran: the attenuator's parameter 0x8001 feeds the
    // polarity switch.
    ParameterLinkingCommand.mSourceParameter = 0x8001;
    ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    // Stereo strips copy the polarity switch to the next channel's attenuator with sync 0.
    if(mStereo)
    {
    ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator Input Channel %02d", ChannelNumber + 2);
    ParameterLinkingCommand.mDestinationParameter = 0x8001;
    ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mSyncToSource = (byte)0;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }
    
    // Pre-amp meters read parameter 0x800C plus the 0-based channel, e.g. channel 6 gives 0x8012,
    // and the right meter the next one, 0x8013.
    mPreAmpLeftMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x800C + ChannelNumber);
    if(mStereo)
      mPreAmpRightMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x800C + ChannelNumber + 1);
    
    
    // Connect Insert
    String InsertBackEndNetObjectName = mStageBoxDiscoveryObject.GetHostName() + String.format("Insert, Input Channel %02d - Intermediate", ChannelNumber+1);
    // The insert intermediate's 0x8000 feeds the insert net object, which reports assignment
    // through ChannelAssigned, and its 0x8001 feeds the insert switch below.
    ParameterLinkingCommand.mSourcePath = InsertBackEndNetObjectName;
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mDestinationPath = mInsertNetObject.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255; 
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    
    // Connect Insert    
    ParameterLinkingCommand.mSourcePath = InsertBackEndNetObjectName;
    ParameterLinkingCommand.mSourceParameter = 0x8001;
    ParameterLinkingCommand.mDestinationPath = mInsertSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;    
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
  } 

  // Links the gate section controls (side chain filter, gate parameters and meters)
  // to the gate intermediates of this channel on the stage box.
  private void LinkGate()
  {
    // One command object is reused for every gate link. The meters are attached directly by
    // parameter number: side-chain output 0x814C and gain reduction 0x820C plus the 0-based
    // channel, e.g. channel 70 gives 6, so 0x8152 and 0x8212.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // Always 0: unlike LinkPreAmp, the gate links are created here and never removed.
    int RemoveLinks = 0;

    //build name of source intermediate inserted into audio driver chain
    String mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+ String.format("SCF Gate, Input Channel %02d - Intermediate", (mChannelNumber%64)+1);
    String mGateIntermediateName = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate, Input Channel %02d - Intermediate", (mChannelNumber%64)+1);

    // Two filter bands: HF at 0x8014 + 2 = 0x8016 and LF at 0x8017 on the side-chain intermediate.
    int NumberOfSCFBands = 2;

    String SideChainSelect = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate side chain source, Input Channel %02d", (mChannelNumber%64)+1);
    // Stays null on mono strips and is passed to the combo as its right-hand assignment name.
    String SideChainSelectRHS = null;
    if (mStereo)
    {
      SideChainSelectRHS = mStageBoxDiscoveryObject.GetHostName()+ String.format("Gate side chain source, Input Channel %02d", (mChannelNumber%64)+2);
    }
    mGateSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect, RemoveLinks, SideChainSelectRHS);

    //in/out
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    // The side-chain in switch takes 0x800C of the SCF intermediate.
    ParameterLinkingCommand.mSourceParameter = 0x800C;
    ParameterLinkingCommand.mDestinationPath = mGateSCInOutLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFHFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands+1;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourceParameter = 0x8014+NumberOfSCFBands+1;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
    ParameterLinkingCommand.mDestinationPath = mGateSCFLFRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    //Gate
    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    // Gate intermediate parameters: 0x8006 in switch, 0x8007 attack, 0x8008 release, 0x8005 hold,
    // 0x8009 threshold, 0x800A depth; each value feeds both its field and its rotary.
    ParameterLinkingCommand.mSourceParameter = 0x8006;
    ParameterLinkingCommand.mDestinationPath = mGateInOutLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8007;
    ParameterLinkingCommand.mDestinationPath = mGateAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8007;
    ParameterLinkingCommand.mDestinationPath = mGateAttackRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8008;
    ParameterLinkingCommand.mDestinationPath = mGateReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8008;
    ParameterLinkingCommand.mDestinationPath = mGateReleaseRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8005;
    ParameterLinkingCommand.mDestinationPath = mGateHoldTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8005;
    ParameterLinkingCommand.mDestinationPath = mGateHoldRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    //Gate side chain output meter
    mGateSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x814C+(mChannelNumber%64));
    //Gain reduction meter
    mGateGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 0x820C+(mChannelNumber%64));

    // Threshold feeds both the field and the rotary; the field is the one whose changes move
    // mGateThresholdMeter.
    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8009;
    ParameterLinkingCommand.mDestinationPath = mGateThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x8009;
    ParameterLinkingCommand.mDestinationPath = mGateThresholdRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800A;
    ParameterLinkingCommand.mDestinationPath = mGateDepthTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    ParameterLinkingCommand.mSourcePath = mGateIntermediateName;
    ParameterLinkingCommand.mSourceParameter = 0x800A;
    ParameterLinkingCommand.mDestinationPath = mGateDepthRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
  }

  
  // Links the PEQ controls of this strip to the intermediate PEQ object and attaches the output meters.
  private void LinkPEQ()
  {
    // Builds the intermediate and attribute names for the strip type, then for each of the four
    // bands links gain, frequency and width into both text field and rotary, and finally the shape
    // buttons, meters, in switch and full range.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    int RemoveLinks = 0;
    int MeterRepeatedIndex = 0;
    String PEQAttributesName;
    String IntermediateName;
    cParametricProcessingPanel.ePEQType PEQType;
    if (mChannelStripType.IsMixesChannelType())
    {
      // Mixes: meter index 33548 plus the mix number only below 32, e.g. mix 5 gives 33553 while
      // mix 40 stays 33548. Mix names use the unreduced number + 1.
      String BaseIntermediateName = "Mix";
      PEQType = cParametricProcessingPanel.ePEQType.MIX;
      MeterRepeatedIndex = 33548;
      if (mChannelNumber < 32)
      {
        MeterRepeatedIndex += mChannelNumber;
      }
      IntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Parametric EQ, %s Channel %02d - Intermediate", BaseIntermediateName, mChannelNumber + 1);
      PEQAttributesName = mStageBoxDiscoveryObject.GetHostName() + "Mix Type PEQ Attributes";
    }
    else
    {
      String BaseIntermediateName = "Input";
      PEQType = cParametricProcessingPanel.ePEQType.INPUT;
      // Inputs: 32844 plus the 0-based channel, e.g. channel 70 gives 32850.
      MeterRepeatedIndex = 32844 + (mChannelNumber % 64);
      IntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Parametric EQ, %s Channel %02d - Intermediate", BaseIntermediateName, (mChannelNumber % 64) + 1);
      PEQAttributesName = mStageBoxDiscoveryObject.GetHostName() + "Input Type PEQ Attributes";
    }
    // Intermediate parameters start at 32788 (0x8014): band i gain at 32788 + i, frequency at
    // 32792 + i (to destination 32768) and 32808 + i (to destination 32770), width at 32796 + i.
    // E.g. band 2 (i = 1): gain 32789, frequency 32793 and 32809, width 32797.
    int mNumberOfBands = 4;
    for (int i = 0; i < mNumberOfBands; i++)
    {
      ParameterLinkingCommand.mSourceParameter = 32788 + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + (5 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32770;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + (5 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32770;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + mNumberOfBands + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      ParameterLinkingCommand.mSourceParameter = 32788 + (2 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      ParameterLinkingCommand.mSourceParameter = 32788 + (2 * mNumberOfBands) + i;
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = IntermediateName;
      ParameterLinkingCommand.mDestinationPath = mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i].getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    // Both PEQ types take the same path; the switch only gives any other type a branch that links
    // nothing.
    switch (PEQType)
    {
      case MIX:
      case INPUT:
        ParameterLinkingCommand.mSourcePath = IntermediateName;
        // 32800 and 32803, i.e. 32788 + 12 plus the band index of the first and last band, feed
        // the low and high shape buttons.
        ParameterLinkingCommand.mSourceParameter = 32788 + (mNumberOfBands * 3); // low shelf
        ParameterLinkingCommand.mDestinationPath = mPEQLowShelfLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = IntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32788 + (mNumberOfBands * 4) - 1; // hi shelf
        ParameterLinkingCommand.mDestinationPath = mPEQHighShelfLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        // Both branches above leave the index above zero, so the meters are always set; the right
        // meter takes the next index.
        if (MeterRepeatedIndex != 0)
        {
          mPEQOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), MeterRepeatedIndex);
          if (mStereo)
          {
            mPEQOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), MeterRepeatedIndex + 1);
          }
        }
        break;
      default:
        break;
    }
    // The PEQ in switch takes 32780 of the intermediate.
    ParameterLinkingCommand.mSourcePath = IntermediateName;
    ParameterLinkingCommand.mSourceParameter = 32780;
    ParameterLinkingCommand.mDestinationPath = mPEQInLEDSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    // Full range follows parameter 32768 of the attributes object shared by the strip type, not a
    // per-channel object.
    ParameterLinkingCommand.mSourcePath = PEQAttributesName;
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mFullRangeSwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
  }

    private void LinkComp() {
        // Links the side-chain filter and compressor intermediates to the compressor controls;
        // side-chain source assignments are made only on input strips, and meters are set
        // differently for mixes and inputs.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        int RemoveLinks = 0;
        // HF at 32788 + 2 = 32790 and LF at 32791 on the SCF intermediate.
        int NumberOfSCFBands = 2;

        String mSCIntermediateName;
        String mCompIntermediateName;
        // Mixes names use the mix number + 1 unreduced; inputs reduce modulo 64 first, e.g. 70
        // gives Input Channel 07.
        if (mChannelStripType.IsMixesChannelType()) {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, Mix Channel %02d - Intermediate", mChannelNumber + 1);
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, Mix Channel %02d - Intermediate", mChannelNumber + 1);
        } else {
            mSCIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("SCF Comp, Input Channel %02d - Intermediate", mChannelNumber % 64 + 1);
            mCompIntermediateName = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor, Input Channel %02d - Intermediate", mChannelNumber % 64 + 1);
            String SideChainSelect = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor side chain source, Input Channel %02d", mChannelNumber % 64 + 1);
            String SideChainSelectRHS = null;
            if (mStereo) {
                SideChainSelectRHS = mStageBoxDiscoveryObject.GetHostName() + String.format("Compressor side chain source, Input Channel %02d", mChannelNumber % 64 + 2);
            }

            mCompSideChainComboBoxIntermediate.CreateAssignments(SideChainSelect, RemoveLinks, SideChainSelectRHS);
        }


        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12; // SC To/From Indicator
        ParameterLinkingCommand.mDestinationPath = mCompSCInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch & LED
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands;  // SC HF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands;  // SC HF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFHFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands + 1; // SC LF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourceParameter = 32788 + NumberOfSCFBands + 1; // SC LF Freq
        ParameterLinkingCommand.mDestinationParameter = 32768; // Freq
        ParameterLinkingCommand.mSourcePath = mSCIntermediateName;
        ParameterLinkingCommand.mDestinationPath = mCompSCFLFRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;  // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 11;  // Comp To/From Indicator
        ParameterLinkingCommand.mDestinationPath = mCompInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch & LED
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Make-up gain 32780 feeds the rotary here and the field later; on the SCF intermediate
        // the same number 32780 is the side-chain indicator, a different object.
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12; // Make up Gain
        ParameterLinkingCommand.mDestinationPath = mCompGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 0;  // Threshold
        ParameterLinkingCommand.mDestinationPath = mCompThresholdRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 5;  // Ratio
        ParameterLinkingCommand.mDestinationPath = mCompRatioRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);


        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 7; // Attack
        ParameterLinkingCommand.mDestinationPath = mCompAttackTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Time Delay
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 7; // Attack
        ParameterLinkingCommand.mDestinationPath = mCompAttackRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Time Delay
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 9;  // Release
        ParameterLinkingCommand.mDestinationPath = mCompReleaseTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 9;  // Release
        ParameterLinkingCommand.mDestinationPath = mCompReleaseRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 14; // Auto LED
        ParameterLinkingCommand.mDestinationPath = mCompAutoLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // The type combo builds its own links against the compressor intermediate.
        mCompressorTypeComboBoxIntermediate.CreateAssignments(mCompIntermediateName, RemoveLinks);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 19; // Parallel
        // The parallel link targets the driver's switch object name, since the driver is not a
        // component.
        ParameterLinkingCommand.mDestinationPath = mCompParallelSwitch.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Comp meters
        if (mChannelStripType.IsMixesChannelType()) {
            // Mixes meters keep the repeater they were built with and only change parameter:
            // side-chain 33740, output 33612 (+1 right) and reduction 33804 plus the mix number,
            // e.g. mix 3 gives 33743, 33615, 33616 and 33807.
            mCompSCOutputMeter.SetMeteringRepeaterParameter(33740 + mChannelNumber);
            mCompOutLeftChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber);
            if (mStereo) {
                mCompOutRightChannelMeter.SetMeteringRepeaterParameter(33612 + mChannelNumber + 1);
            }
            mCompGRMeter.SetMeteringRepeaterParameter(33804 + mChannelNumber);
        } else {
            // Inputs swap in the per-channel repeater: side-chain 33164, output 32908 (+1 right)
            // and reduction 33356 plus the 0-based channel, e.g. 6 gives 33170, 32914, 32915 and
            // 33362.
            mCompSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33164 + mChannelNumber % 64);
            mCompOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32908 + mChannelNumber % 64);
            if (mStereo) {
                mCompOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32908 + mChannelNumber % 64 + 1);
            }
            mCompGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33356 + mChannelNumber % 64);
        }


        // Comp numerical parameters
        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        // Ratio also feeds the string field, which shows the name for the current ratio step.
        ParameterLinkingCommand.mSourceParameter = 32768 + 5; // Ratio
        ParameterLinkingCommand.mDestinationPath = mCompRatioTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 ; // Threshold
        ParameterLinkingCommand.mDestinationPath = mCompThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        ParameterLinkingCommand.mSourceParameter = 32768 + 12 ;  // Gain
        ParameterLinkingCommand.mDestinationPath = mCompGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Gain
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mCompIntermediateName;
        // Knee 32770 feeds the soft-knee switch.
        ParameterLinkingCommand.mSourceParameter = 32768 + 2;  // Knee
        ParameterLinkingCommand.mDestinationPath = mCompKneeLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768; // Off/On Switch
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255; // Sync to source
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    }

	
	private void LinkLimiter()
	{
		// Inputs link both the limiter and the de-esser pages to the Limiter DeEss objects; mixes
		// link the limiter page only.
		cParameterLinkingCommand thisparameterlinkingcommand = new cParameterLinkingCommand();
		int removelinks=0;
		// HF at (1<<15) + 20 + 2 = 32790 and LF at 32791, as in LinkComp.
		int numberofscfbands=2;
		
		if(!mChannelStripType.IsMixesChannelType())
		{
			// Channel 70 gives SCF Lim DeEss, Input Channel 07 - Intermediate and Limiter DeEss,
			// Input Channel 07 - Intermediate, host-prefixed.
			String mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("SCF Lim DeEss, Input Channel %02d - Intermediate",mChannelNumber%64+1);
			String mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("Limiter DeEss, Input Channel %02d - Intermediate",mChannelNumber%64+1);
			
			// SCF Limiter Switch  => overall in out
			thisparameterlinkingcommand.mSourcePath =mLimDeEssSCIntermediateName; 
			thisparameterlinkingcommand.mSourceParameter=32780;
			thisparameterlinkingcommand.mDestinationPath=mLimSCInOutLEDSwitch.GetObjectName(); 
			// 01 is an octal literal equal to 1, so 01<<15 is 32768 = 0x8000, the destination
			// parameter used throughout.
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter SC F-HF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);
			
			//Limiter SC F-HF Rotary			
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName(); 
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-LF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-LF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			// The limiter intermediate's 32768 feeds the in switch shared by both pages.
			thisparameterlinkingcommand.mSourceParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssInOutSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De Esser
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			// 32770 of the same intermediate feeds the de-ess page switch.
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+2;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssDeEssSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//SC output meter
			mLimSCOutputMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33228+mChannelNumber%64);

			//Limiter Output L
			mLimOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64);
			// The input meters were set just above: side-chain 33228, output 32972 (+1 right) and
			// reduction 33420 plus the 0-based channel, e.g. 6 gives 33234, 32978, 32979 and
			// 33426.
			if(mStereo)
			{
				//Limiter Output R
				mLimOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64+1);
			}

			//Limiter and DE ESS Gain Reduction meter
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33420+mChannelNumber%64);

			//Limiter Threshold
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			// (1<<15) + 1 = 32769 feeds the threshold field, then the rotary.
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter Threshold Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De ESS Output L
			mDeEssOutLeftChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64);    
			// The de-esser output meters take the same indices as the limiter output meters, 32972
			// plus the channel, with the right meter set only on stereo strips.
			if(mStereo)
			{
				//De ESS Output R
				mDeEssOutRightChannelMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 32972+mChannelNumber%64+1);    
			}

			//Limiter and DE ESS Gain Reduction meter			
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterAndParameter(GetMeteringRepeater(), 33420+mChannelNumber%64);  

			//De ESS Reduction
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			// The reduction field and rotary take 32769 of the limiter/de-ess intermediate.
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mDeEssReductionTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//De ESS Reduction Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mDeEssReductionRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//De ESS Frequency
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			// The de-ess frequency comes from the side-chain intermediate's 32790.
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mDeEssFrequencyTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//De ESS Frequency Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mDeEssFrequencyRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		}
		else
		{
			// Mix, Mixes, LRC
			String mLimDeEssSCIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("SCF Limiter DeEss, Mix Channel %02d - Intermediate",mChannelNumber+1);
			// Mix names use the mix number + 1, e.g. mix 3 gives SCF Limiter DeEss, Mix Channel 04
			// - Intermediate and Limiter, Mix Channel 04 - Intermediate.
			String mLimDeEssIntermediateName = mStageBoxDiscoveryObject.GetHostName()+String.format("Limiter, Mix Channel %02d - Intermediate",mChannelNumber+1);
			
			// SCF Limiter Switch
			thisparameterlinkingcommand.mSourcePath = mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=32780;
			thisparameterlinkingcommand.mDestinationPath = mLimSCInOutLEDSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-HF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-HF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFHFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
			
			//Limiter SC F-LF
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter SC F-LF Rotary
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+20+numberofscfbands+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=mLimDeEssSCIntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mLimSCFLFRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//Limiter
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath = mLimDeEssInOutSwitch.GetObjectName();
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

			//SC output meter
			mLimSCOutputMeter.SetMeteringRepeaterParameter(33772+mChannelNumber);

			//Limiter Output L
			mLimOutLeftChannelMeter.SetMeteringRepeaterParameter(33644+mChannelNumber);

			// Mixes meters change only their parameter: side-chain 33772, output 33644 (+1 right),
			// reduction 33836 plus the mix number, e.g. mix 3 gives 33775, 33647, 33648 and 33839.
			if(mStereo)
			{
				//Limiter Output R
				mLimOutRightChannelMeter.SetMeteringRepeaterParameter(33644+mChannelNumber+1);
			}

			//Limiter GR Meter
			mLimDeEssGRMeter.getModel().SetMeteringRepeaterParameter(33836+mChannelNumber);

			//Limiter Threshold
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			// Threshold 32769 to field and rotary, as on input strips.
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

			//Limiter Threshold Rotary
			thisparameterlinkingcommand.mSourcePath = mLimDeEssIntermediateName;
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+1;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mDestinationPath=mLimThresholdRotary.getModel().GetAudioObject().GetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		}

	}

	private void LinkGEQ()
	{
		// Mixes-only: links the 28 faders, in switch, meters and GEQ type of this mix's GEQ
		// intermediate.
		int removelinks=0;
		cParameterLinkingCommand thisparameterlinkingcommand = new cParameterLinkingCommand();

		// Uses the system-wide discovery object, the same one the constructor stores for mixes
		// strips; mix 3 gives Graphic EQ, Mix Channel 04 - Intermediate.
		String IntermediateName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Graphic EQ, Mix Channel %02d - Intermediate",mChannelNumber+1);
		
		// Fader  0-27			
		for(int i = 0 ; i < 28 ; ++i)
		{
			// Fader i takes (1<<15) + 6 + i: fader 0 gives 32774, fader 27 gives 32801.
			thisparameterlinkingcommand.mSourceParameter=(1<<15)+6+i;
			thisparameterlinkingcommand.mDestinationParameter=01<<15;
			thisparameterlinkingcommand.mSourcePath=IntermediateName;
			thisparameterlinkingcommand.mDestinationPath=mGEQFaders[i].GetNetObjectName();
			thisparameterlinkingcommand.mRemoveLink=removelinks;
			thisparameterlinkingcommand.mSyncToSource=0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);			
		}

		//GEQ In/Out
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		// The in switch takes 32768.
		thisparameterlinkingcommand.mSourceParameter=01<<15;
		thisparameterlinkingcommand.mDestinationPath=mGEQInOutLEDSwitch.GetObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mRemoveLink=removelinks;
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);
									
		//Meter - channels below 32 are offset from the base index
		int MeterRepeatedIndex = 33580;
		if(mChannelNumber<32)
		{
			MeterRepeatedIndex+=mChannelNumber;
		}
		// Mix 5 gives 33585 and, when stereo, 33586; mix 40 stays at 33580 and 33581.
		mGEQOutLeftChannelMeter.SetMeteringRepeaterParameter(MeterRepeatedIndex);
		if(mStereo)
		{
			// The increment happens inside the argument, so the right meter gets the left index +
			// 1.
			mGEQOutRightChannelMeter.SetMeteringRepeaterParameter(MeterRepeatedIndex+=1);
		}

		
		//GEQ Type
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		// GEQ type 32771 feeds the type combo; mRemoveLink is not set again and keeps the 0 from
		// the in switch link.
		thisparameterlinkingcommand.mSourceParameter=(1<<15)+3;
		thisparameterlinkingcommand.mDestinationPath=mGEQTypeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,true);

		
		//GEQ Type skin
		thisparameterlinkingcommand.mSourcePath=IntermediateName;
		// The same 32771 drives the skin driver, whose value listener reskins the faders and
		// background.
		thisparameterlinkingcommand.mSourceParameter=(1<<15)+3;
		thisparameterlinkingcommand.mDestinationPath=mGEQSkinDriver.GetSwitchObjectName();
		thisparameterlinkingcommand.mDestinationParameter=01<<15; 
		thisparameterlinkingcommand.mSyncToSource=0xff;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(thisparameterlinkingcommand,false);

	}

  /**
   * Removes listeners first so no callback reaches a control that is being destroyed, then
   * destructs each control and nulls its field; sections not built for this strip type are skipped
   * by the null checks.
   */
  @Override
  public void Destruct()
    {
    // Remove all listeners before releasing the controls
    RemoveListeners();

    // Libraries are built for both strip types but are still checked.
    if (mAllLibrary != null) { mAllLibrary.Destruct(); mAllLibrary =null; }
    if (mGateLibrary != null) { mGateLibrary.Destruct(); mGateLibrary =null; }
    if (mPEQLibrary != null) { mPEQLibrary.Destruct(); mPEQLibrary =null; }
    if (mCompLibrary != null) { mCompLibrary.Destruct(); mCompLibrary =null; }
    if (mLimLibrary != null) { mLimLibrary.Destruct(); mLimLibrary =null; }
    if (mDeEssLibrary != null) { mDeEssLibrary.Destruct(); mDeEssLibrary =null; }
    if (mGEQLibrary != null) { mGEQLibrary.Destruct(); mGEQLibrary =null; }

    // The pre-amp controls are null on mixes strips.
    if (mGainRotary != null) { mGainRotary.Destruct(); mGainRotary  = null; }
    if (mGainTextField != null) { mGainTextField.Destruct(); mGainTextField = null; }
    if (mTrimRotary != null) { mTrimRotary.Destruct(); mTrimRotary = null; }
    if (mTrimTextField != null) { mTrimTextField.Destruct(); mTrimTextField = null; }
    if (m48VSwitch != null) { m48VSwitch.Destruct(); m48VSwitch = null; }
    if (mPADSwitch != null) { mPADSwitch.Destruct(); mPADSwitch = null; }
    if (mPolaritySwitch != null) { mPolaritySwitch.Destruct(); mPolaritySwitch = null;     }
    if (mPreAmpLeftMeter  != null) { mPreAmpLeftMeter.Destruct(); mPreAmpLeftMeter = null; }
    if (mPreAmpRightMeter  != null) { mPreAmpRightMeter.Destruct(); mPreAmpRightMeter   = null; }
    if (mHPFRotary != null) { mHPFRotary.Destruct(); mHPFRotary = null; }
    if (mHPFTextField != null) { mHPFTextField.Destruct(); mHPFTextField = null; }
    if (mHPFInSwitch != null) { mHPFInSwitch.Destruct(); mHPFInSwitch = null; }
    
    // Insert
    if (mInsertSwitch != null) { mInsertSwitch.Destruct(); mInsertSwitch = null; }
    // The insert net object is unregistered rather than destructed.
    if (mInsertNetObject != null) { mInsertNetObject.Unregister(); mInsertNetObject = null; }
      
    if (mColourComboBox != null) { mColourComboBox.Destruct(); mColourComboBox = null; }
  
    // Gate    
    if (mGateSideChainComboBoxIntermediate != null) { mGateSideChainComboBoxIntermediate.Destruct(); mGateSideChainComboBoxIntermediate = null; }
    if (mGateSCFHFTextField != null) { mGateSCFHFTextField.Destruct(); mGateSCFHFTextField = null; }
    if (mGateSCFHFRotary != null) { mGateSCFHFRotary.Destruct(); mGateSCFHFRotary = null; }
    if (mGateSCFLFTextField != null) { mGateSCFLFTextField.Destruct(); mGateSCFLFTextField = null; }
    if (mGateSCFLFRotary != null) { mGateSCFLFRotary.Destruct(); mGateSCFLFRotary = null; }
    if (mGateSCInOutLEDSwitch != null) { mGateSCInOutLEDSwitch.Destruct(); mGateSCInOutLEDSwitch = null; }
    if (mGateAttackTextField != null) { mGateAttackTextField.Destruct(); mGateAttackTextField = null; }
    if (mGateAttackRotary != null) { mGateAttackRotary.Destruct(); mGateAttackRotary = null; }
    if (mGateReleaseTextField != null) { mGateReleaseTextField.Destruct(); mGateReleaseTextField = null; }
    if (mGateReleaseRotary != null) { mGateReleaseRotary.Destruct(); mGateReleaseRotary = null; }
    if (mGateHoldTextField != null) { mGateHoldTextField.Destruct(); mGateHoldTextField = null; }
    if (mGateHoldRotary != null) { mGateHoldRotary.Destruct(); mGateHoldRotary = null; }
    if (mGateSCOutputMeter != null) { mGateSCOutputMeter.Destruct(); mGateSCOutputMeter   = null; }
    if (mGateGRMeter != null) { mGateGRMeter.Destruct(); mGateGRMeter = null; }
    if (mGateThresholdTextField != null) { mGateThresholdTextField.Destruct(); mGateThresholdTextField   = null; }
    if (mGateThresholdRotary != null) { mGateThresholdRotary.Destruct(); mGateThresholdRotary = null; }
    if (mGateDepthTextField != null) { mGateDepthTextField.Destruct(); mGateDepthTextField = null; }
    if (mGateDepthRotary != null) { mGateDepthRotary.Destruct(); mGateDepthRotary = null; }
    if (mGateInOutLEDSwitch != null) { mGateInOutLEDSwitch.Destruct(); mGateInOutLEDSwitch = null; }
    if (mGateThresholdMeter != null) { mGateThresholdMeter.Destruct(); mGateThresholdMeter = null; }

    // PEQ
    for (int j=0; j<4; j++)
      {
      // The PEQ arrays are filled for both strip types, so every cell is destructed without a null
      // check.
      for (int i=0; i<mPEQRotaryList.length; i++)
        {
        mPEQRotaryList[i][j].Destruct();
        mPEQRotaryList[i][j] = null;
        mPEQTextFieldList[i][j].Destruct();
        mPEQTextFieldList[i][j] = null;
        }
      }

    if (mPEQLowShelfLEDSwitch != null) { mPEQLowShelfLEDSwitch.Destruct(); mPEQLowShelfLEDSwitch   = null; }
    if (mPEQHighShelfLEDSwitch != null) { mPEQHighShelfLEDSwitch.Destruct(); mPEQHighShelfLEDSwitch   = null; }
    if (mPEQOutLeftChannelMeter != null) { mPEQOutLeftChannelMeter.Destruct(); mPEQOutLeftChannelMeter   = null; }
    if (mPEQOutRightChannelMeter != null) { mPEQOutRightChannelMeter.Destruct(); mPEQOutRightChannelMeter   = null; }
    if (mPEQInLEDSwitch != null) { mPEQInLEDSwitch.Destruct(); mPEQInLEDSwitch   = null; }
        
    // Comp
    if (mFullRangeSwitch != null) { mFullRangeSwitch.Destruct(); mFullRangeSwitch   = null; }
    if (mCompSideChainComboBoxIntermediate != null) { mCompSideChainComboBoxIntermediate.Destruct(); mCompSideChainComboBoxIntermediate = null; }
    if (mCompSCInOutLEDSwitch != null) { mCompSCInOutLEDSwitch.Destruct(); mCompSCInOutLEDSwitch = null; }
    if (mCompSCFHFTextField != null) { mCompSCFHFTextField.Destruct(); mCompSCFHFTextField   = null; }
    if (mCompSCFHFRotary != null) { mCompSCFHFRotary.Destruct(); mCompSCFHFRotary = null; }
    if (mCompSCFLFTextField != null) { mCompSCFLFTextField.Destruct(); mCompSCFLFTextField = null; }
    if (mCompSCFLFRotary != null) { mCompSCFLFRotary.Destruct(); mCompSCFLFRotary = null; }
    if (mCompAttackTextField != null) { mCompAttackTextField.Destruct(); mCompAttackTextField = null; }
    if (mCompAttackRotary != null) { mCompAttackRotary.Destruct(); mCompAttackRotary = null; }
    if (mCompReleaseTextField != null) { mCompReleaseTextField.Destruct(); mCompReleaseTextField = null; }
    if (mCompReleaseRotary != null) { mCompReleaseRotary.Destruct(); mCompReleaseRotary   = null; }
    if (mCompAutoLEDSwitch != null) { mCompAutoLEDSwitch.Destruct(); mCompAutoLEDSwitch = null; }
    if (mCompSCOutputMeter != null) { mCompSCOutputMeter.Destruct(); mCompSCOutputMeter = null; }
    if (mCompOutLeftChannelMeter != null) { mCompOutLeftChannelMeter.Destruct(); mCompOutLeftChannelMeter = null; }
    if (mCompOutRightChannelMeter != null) { mCompOutRightChannelMeter.Destruct(); mCompOutRightChannelMeter = null; }
    if (mCompGRMeter != null) { mCompGRMeter.Destruct(); mCompGRMeter = null; }
    if (mCompKneeLEDSwitch != null) { mCompKneeLEDSwitch.Destruct(); mCompKneeLEDSwitch   = null; }
    if (mCompRatioTextField != null) { mCompRatioTextField.Destruct(); mCompRatioTextField = null; }
    if (mCompRatioRotary != null) { mCompRatioRotary.Destruct(); mCompRatioRotary = null; }
    if (mCompThresholdTextField != null) { mCompThresholdTextField.Destruct(); mCompThresholdTextField = null; }
    if (mCompThresholdRotary != null) { mCompThresholdRotary.Destruct(); mCompThresholdRotary = null; }
    if (mCompGainTextField != null) { mCompGainTextField.Destruct(); mCompGainTextField = null; }
    if (mCompGainRotary != null) { mCompGainRotary.Destruct(); mCompGainRotary   = null; }
    if (mCompInOutLEDSwitch != null) { mCompInOutLEDSwitch.Destruct(); mCompInOutLEDSwitch   = null; }
    if (mCompThresholdMeter != null) { mCompThresholdMeter.Destruct(); mCompThresholdMeter = null; }
    if (mCompressorTypeComboBoxIntermediate != null) { mCompressorTypeComboBoxIntermediate.Destruct(); mCompressorTypeComboBoxIntermediate    = null; }
    if (mCompParallelSwitch != null) { mCompParallelSwitch.Destruct(); mCompParallelSwitch = null; }
    
    // Lim
    if (mLimSCInOutLEDSwitch != null) { mLimSCInOutLEDSwitch.Destruct(); mLimSCInOutLEDSwitch = null; }
    if (mLimSCFHFTextField != null) { mLimSCFHFTextField.Destruct(); mLimSCFHFTextField = null; }
    if (mLimSCFHFRotary != null) { mLimSCFHFRotary.Destruct(); mLimSCFHFRotary = null; }
    if (mLimSCFLFTextField != null) { mLimSCFLFTextField.Destruct(); mLimSCFLFTextField = null; }
    if (mLimSCFLFRotary != null) { mLimSCFLFRotary.Destruct(); mLimSCFLFRotary = null; }
    if (mLimSCOutputMeter != null) { mLimSCOutputMeter.Destruct(); mLimSCOutputMeter = null; }
    if (mLimOutLeftChannelMeter != null) { mLimOutLeftChannelMeter.Destruct(); mLimOutLeftChannelMeter = null; }
    if (mLimOutRightChannelMeter != null) { mLimOutRightChannelMeter.Destruct(); mLimOutRightChannelMeter = null; }
    if (mLimDeEssGRMeter != null) { mLimDeEssGRMeter.Destruct(); mLimDeEssGRMeter = null; }
    if (mLimThresholdRotary != null) { mLimThresholdRotary.Destruct(); mLimThresholdRotary   = null; }
    if (mLimThresholdTextField != null) { mLimThresholdTextField.Destruct(); mLimThresholdTextField = null; }
    if (mLimDeEssInOutSwitch != null) { mLimDeEssInOutSwitch.Destruct(); mLimDeEssInOutSwitch = null; }
    if (mLimDeEssLimiterSwitch != null) { mLimDeEssLimiterSwitch.Destruct(); mLimDeEssLimiterSwitch = null; }
    if (mLimDeEssDeEssSwitch != null) { mLimDeEssDeEssSwitch.Destruct(); mLimDeEssDeEssSwitch = null; }
    
    // De-esser
    if (mDeEssOutLeftChannelMeter != null) { mDeEssOutLeftChannelMeter.Destruct(); mDeEssOutLeftChannelMeter = null; }
    if (mDeEssOutRightChannelMeter != null) { mDeEssOutRightChannelMeter.Destruct(); mDeEssOutRightChannelMeter = null; }
    if (mDeEssReductionRotary != null) { mDeEssReductionRotary.Destruct(); mDeEssReductionRotary = null; }
    if (mDeEssReductionTextField != null) { mDeEssReductionTextField.Destruct(); mDeEssReductionTextField   = null; }
    if (mDeEssFrequencyRotary != null) { mDeEssFrequencyRotary.Destruct(); mDeEssFrequencyRotary   = null; }
    if (mDeEssFrequencyTextField != null) { mDeEssFrequencyTextField.Destruct(); mDeEssFrequencyTextField = null; }
    if (mLimThresholdMeter != null) { mLimThresholdMeter.Destruct(); mLimThresholdMeter = null; }
    
    // Fader
    if (mFaderMeterMono != null) { mFaderMeterMono.Destruct(); mFaderMeterMono = null; }
    if (mFaderMeterLeft != null) { mFaderMeterLeft.Destruct(); mFaderMeterLeft = null; }
    // Null on mono strips.
    if (mFaderMeterRight != null) { mFaderMeterRight.Destruct(); mFaderMeterRight = null; }
    // Null on mixes strips.
    if (mDirectOutputBlock != null) { mDirectOutputBlock.Destruct(); mDirectOutputBlock = null; }
    
    // GEQ
    if (mGEQFaders != null)
      {
      // Faders exist only on mixes strips; on input strips the array is null and this loop is
      // skipped.
      for (int FaderIndex = 0; FaderIndex < 28; FaderIndex++)
        {
        mGEQFaders[FaderIndex].Destruct();
        mGEQFaders[FaderIndex] = null;
        }
      }
    
    if (mGEQOutLeftChannelMeter != null) { mGEQOutLeftChannelMeter.Destruct(); mGEQOutLeftChannelMeter = null; }
    if (mGEQOutRightChannelMeter != null) { mGEQOutRightChannelMeter.Destruct(); mGEQOutRightChannelMeter = null; }
    if (mGEQInOutLEDSwitch != null) { mGEQInOutLEDSwitch.Destruct(); mGEQInOutLEDSwitch = null; }

    // The base class is destructed last, after every control of this strip.
    super.Destruct();
    }

	private void AddListeners()
	{
		// One threshold listener is shared by the gate, compressor and limiter fields; it tells
		// them apart by event source.
		mThresholdChangeListener = new cThresholdChangeListener();
		// Mixes strips get only the GEQ in/out listener here; input strips get the source, insert,
		// colour, name, pre-amp option and gate threshold listeners.
		if (mChannelStripType.IsMixesChannelType())
		{			
			mGEQInOutListener = new cGEQInOutToggleActionListener();
			mGEQInOutLEDSwitch.addActionListener(mGEQInOutListener);
		}
		else
		{
			mSourceChangeListener = new cSourceChangeListener();
			mInsertBypassedActionListener = new cInsertBypassedActionListener();
			mColourComboListener = new cChannelColourComboBoxListener();
			mNameTextFieldListener = new cNameTextFieldListener();
			mPreAmpOptionListener = new cPreAmpOptionActionListener();

			// Registered with the source details manager, so a reported source change unlinks,
			// rereads and relinks the pre-amp.
			mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mSourceChangeListener);
			mInsertSwitch.addActionListener(mInsertBypassedActionListener);
			mColourComboBox.addItemListener(mColourComboListener);
			mNameTextField.addActionListener(mNameTextFieldListener);
			mPreAmpOptionModel.addActionListener(mPreAmpOptionListener);
			mGateThresholdTextField.AddChangeListener(mThresholdChangeListener);
		}		
		// The compressor, limiter, PEQ, name/colour and library listeners are attached on both
		// strip types.
		mCompAutoToggleListener = new cAutoToggleActionListener();
		mCompThresholdTextField.AddChangeListener(mThresholdChangeListener);
		mCompAutoLEDSwitch.addActionListener(mCompAutoToggleListener);

		mLimiterDeEsserToggleListener = new cLimDeEssToggleListener();
		mLimDeEssLimiterSwitch.addActionListener(mLimiterDeEsserToggleListener);
		mLimDeEssDeEssSwitch.addActionListener(mLimiterDeEsserToggleListener);
		mLimThresholdTextField.AddChangeListener(mThresholdChangeListener);
		mPEQLEDSwitchActionListener = new cPEQLEDSwitchActionListener();
		mPEQLowShelfLEDSwitch.addActionListener(mPEQLEDSwitchActionListener);
		mPEQHighShelfLEDSwitch.addActionListener(mPEQLEDSwitchActionListener);
		mFullRangeSwitch.addActionListener(mPEQLEDSwitchActionListener);
		// Name and colour listeners are registered for the strip type in one call and removed
		// together in RemoveListeners.
		mChannelNameChangeListener = new cNameChangeListener();
		mChannelColourChangeListener = new cColourChangeListener();
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(mChannelStripType, mChannelNameChangeListener,
				mChannelColourChangeListener);
		// One popup listener serves all six click panels, including the two mixes strips never lay
		// out.
		mLibraryPopupListener = new cLibraryPopupListener();
		mAllLibPanel.addMouseListener(mLibraryPopupListener);
		mGateLibPanel.addMouseListener(mLibraryPopupListener);
		mPEQLibPanel.addMouseListener(mLibraryPopupListener);
		mCompLibPanel.addMouseListener(mLibraryPopupListener);
		mLimDeEssLibPanel.addMouseListener(mLibraryPopupListener);
		mGEQLibPanel.addMouseListener(mLibraryPopupListener);
	}

	private void RemoveListeners()
	{
		// Mirrors AddListeners: each listener field is checked, detached from the same control it
		// was added to, and nulled.
		if (mChannelStripType.IsMixesChannelType())
		{
			if (mGEQInOutListener != null)
			{
				mGEQInOutLEDSwitch.removeActionListener(mGEQInOutListener);
				mGEQInOutListener = null;
			}
		}
		else
		{
			if (mSourceChangeListener != null)
			{
				mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mSourceChangeListener);
				mSourceChangeListener = null;
			}
			if (mInsertBypassedActionListener != null)
			{
				mInsertSwitch.removeActionListener(mInsertBypassedActionListener);
				mInsertBypassedActionListener = null;
			}
			if (mColourComboListener != null)
			{
				mColourComboBox.removeItemListener(mColourComboListener);
				mColourComboListener = null;
			}
			if (mNameTextFieldListener != null)
			{
				mNameTextField.removeActionListener(mNameTextFieldListener);
				mNameTextFieldListener = null;
			}
			if (mPreAmpOptionListener != null)
			{
				mPreAmpOptionModel.removeActionListener(mPreAmpOptionListener);
				mPreAmpOptionListener = null;
			} 
			// The threshold listener is detached from the gate field here but kept in its field,
			// so the compressor and limiter removals below still find it; it is nulled only after
			// the limiter removal.
			if (mThresholdChangeListener != null)
				mGateThresholdTextField.RemoveChangeListener(mThresholdChangeListener);
		}
		if (mCompAutoToggleListener != null)
		{
			mCompAutoLEDSwitch.removeActionListener(mCompAutoToggleListener);
			mCompAutoToggleListener = null;
		}		
		if (mThresholdChangeListener != null)
			mCompThresholdTextField.RemoveChangeListener(mThresholdChangeListener);

		if (mLimiterDeEsserToggleListener != null)
		{
			mLimDeEssLimiterSwitch.removeActionListener(mLimiterDeEsserToggleListener);
			mLimDeEssDeEssSwitch.removeActionListener(mLimiterDeEsserToggleListener);
			mLimiterDeEsserToggleListener = null;
		}

		if (mThresholdChangeListener != null)
		{
			mLimThresholdTextField.RemoveChangeListener(mThresholdChangeListener);
			mThresholdChangeListener = null;
		}
		if (mPEQLEDSwitchActionListener != null)
		{
			mPEQLowShelfLEDSwitch.removeActionListener(mPEQLEDSwitchActionListener);
			mPEQHighShelfLEDSwitch.removeActionListener(mPEQLEDSwitchActionListener);
			mFullRangeSwitch.removeActionListener(mPEQLEDSwitchActionListener);
			mPEQLEDSwitchActionListener = null;
		}
		// Both listeners were registered in one call, so they are removed in one call.
		if (mChannelNameChangeListener != null && mChannelColourChangeListener != null)
		{
			miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(mChannelStripType, mChannelNameChangeListener,
					mChannelColourChangeListener);
			mChannelNameChangeListener = null;
			mChannelColourChangeListener = null;
		}
		if (mLibraryPopupListener != null)
		{
			mAllLibPanel.removeMouseListener(mLibraryPopupListener);
			mGateLibPanel.removeMouseListener(mLibraryPopupListener);
			mPEQLibPanel.removeMouseListener(mLibraryPopupListener);
			mCompLibPanel.removeMouseListener(mLibraryPopupListener);
			mLimDeEssLibPanel.removeMouseListener(mLibraryPopupListener);
			mGEQLibPanel.removeMouseListener(mLibraryPopupListener);
			mLibraryPopupListener = null;
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// Draws the template 4 pixels down, then on mixes strips the current GEQ background at
		// (219, 105); super.paintComponent runs after, and the children paint on top of both.
		g.drawImage(mImage, 0, 4, null);
		if (mChannelStripType.IsMixesChannelType())
			g.drawImage(mGEQBgImage, 219, 105, null);
		super.paintComponent(g);
	}

	private void SetLimiter(boolean Limiter)
	{
		// true shows the limiter page (side-chain filter, limiter meters and threshold), false the
		// de-esser page (reduction, frequency and their meters); right meters show only on stereo
		// strips. The shared heading labels and both page switches are set to match.
		mLimSCInOutLEDSwitch.setVisible(Limiter);
		mLimSCFHFTextField.setVisible(Limiter);
		mLimSCFHFRotary.setVisible(Limiter);
		mLimSCFLFTextField.setVisible(Limiter);
		mLimSCFLFRotary.setVisible(Limiter);
		mLimSCOutputMeter.setVisible(Limiter);
		mLimOutLeftChannelMeter.setVisible(Limiter);
		mLimOutRightChannelMeter.setVisible(Limiter && mStereo);
		mLimThresholdRotary.setVisible(Limiter);
		mLimThresholdTextField.setVisible(Limiter);
		mLimThresholdMeter.setVisible(Limiter);

		mDeEssReductionRotary.setVisible(!Limiter);
		mDeEssReductionTextField.setVisible(!Limiter);
		mDeEssFrequencyRotary.setVisible(!Limiter);
		mDeEssFrequencyTextField.setVisible(!Limiter);
		mDeEssOutLeftChannelMeter.SetVisible(!Limiter);
		mDeEssOutRightChannelMeter.SetVisible(!Limiter && mStereo);

		if (Limiter)
		{
			mLimDeEssTopLabel.SetText("Sidechain Filter");
			mLimDeEssBottomLabel.SetText("Thresh");
		}
		else
		{
			mLimDeEssTopLabel.SetText("Ess");
			mLimDeEssBottomLabel.SetText("Reduction");
		}

		// Sets the buttons' models directly so each button's selected look matches the page shown.
		mLimDeEssLimiterSwitch.getModel().setSelected(Limiter);
		mLimDeEssDeEssSwitch.getModel().setSelected(!Limiter);
	}

	public void CloseLibrary()
	{
		// Hides all seven; the popup listener calls it before showing one, so at most one library
		// is visible.
		mAllLibrary.setVisible(false);
		mGateLibrary.setVisible(false);
		mPEQLibrary.setVisible(false);
		mCompLibrary.setVisible(false);
		mDeEssLibrary.setVisible(false);
		mLimLibrary.setVisible(false);
		mGEQLibrary.setVisible(false);
	}

	private class cChannelColourComboBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Acts only on a SELECTED colour that differs from the stored one; when
			// cColourChangeListener selects the stored colour, the two are equal and nothing is
			// written back.
			if (e.getStateChange() == ItemEvent.SELECTED)
				if (e.getItem() instanceof cLCDBacklightColours.eLCDBacklightColours)
					if ((cLCDBacklightColours.eLCDBacklightColours) e.getItem() != miLiveSystemManager
					.GetChannelColour(mChannelStripType,
							mChannelStripTypeNumber))
					{
						miLiveSystemManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber,
								(cLCDBacklightColours.eLCDBacklightColours) mColourComboBox.getSelectedItem());
					}
		}
	}

	private class cNameTextFieldListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Registered only on input strips, where mChannelNumber equals
			// mChannelStripTypeNumber, so it writes the same strip the name getters read.
			miLiveSystemManager.SetChannelName(mChannelStripType, mChannelNumber, mNameTextField.getText());
		}
	}

	private class cGEQInOutToggleActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Reacts only to the GEQ in switch.
			if (mGEQInOutLEDSwitch == e.getSource())
			{
				SetFaderImagesIn();
			}
		}
	}

	private void SetFaderImagesIn()
	{
		// ON means in; every non-null fader gets the same state, and an absent array is tolerated.
		boolean SwitchIn = mGEQInOutLEDSwitch
		.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
		if (mGEQFaders != null)
			for (int i = 0; i < mGEQFaders.length; i++)
				if (mGEQFaders[i] != null)
					mGEQFaders[i].SetGEQInState(SwitchIn);
	}

	private void SetSourceLabel(cAudioSource mCurrentAudioSourceLeft,
			cAudioSourceDetails mCurrentAudioSourceDetailsLeft,
			cAudioSourceDetails mCurrentAudioSourceDetailsRight)
	{
		// The parameters shadow the fields of the same names; LinkPreAmp passes the fields.
		// Physical inputs with IO card details are checked first, then remote sources, then the
		// muted, rack-output and talkback types; any other type leaves the label as it was.
		if (mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
			if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
			{
				mSourceLabel.SetText("PreAmp " + AudioSourceIOCardDetails.GetUnitName());
				if (AudioSourceIOCardDetails.GetIsAnalogue())
				{
					// Mono reads (left) Analogue and stereo (left/right)Analogue, each side from
					// GetAudioSourceAsString.
					if (!mStereo)
						mSourceLabel.SetText("("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Analogue");
					else
						mSourceLabel.SetText("("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ "/"
								+ mCurrentAudioSourceDetailsRight.GetAudioSourceAsString()
								+ ")Analogue");
				}
				else
				{
					// Digital sources show only the left side.
					mSourceLabel.SetText("("
							+ AudioSourceIOCardDetails.GetAudioSourceAsString()
							+ ") Digital");
				}
			}
			else
			{
				mSourceLabel.SetText("Card Not Fitted");
			}
		}
		else if (mCurrentAudioSourceLeft.mType.IsRemote() && mCurrentAudioSourceDetailsLeft instanceof cAudioSourceRemoteDetails)
		{
			// Remote sources need the board fitted and the input configurable; stereo joins the
			// two sides with a spaced slash.
			if (mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			{
				if (mStereo)
					mSourceLabel.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString()
							+ " / " + mCurrentAudioSourceDetailsRight.GetAudioSourceAsString());
				else
					mSourceLabel.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
			}
			else
			{
				mSourceLabel.SetText("Card Not Fitted");
			}
		}
		else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			mSourceLabel.SetText("Unassigned");
		}
		else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
		{
			mSourceLabel.SetText(mCurrentAudioSourceDetailsLeft.GetAudioSourceAsString());
		}
		else if (mCurrentAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK)
		{
			mSourceLabel.SetText("Surface Talkback Mic");
		}
	}

	private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue)
	{
		// Returns true only for IO card details with a non-zero card type id and net objects whose
		// analogue flag equals IsAnalogue; null or any other details type returns false. Every
		// call in this class passes true.
		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
		{
			cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
			if (InputAudioSourceIOCardDetails.GetCardTypeId() != 0x0)
			{
				if (InputAudioSourceIOCardDetails.HasNetObjects())
					return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
			}

		}
		return false;
	}

	// iInsertNetObjectParent interface implementation
	@Override
	public void ChannelAssigned(boolean Assigned)
	{
		// Assigned enables the insert switch and leaves its colour to
		// cInsertBypassedActionListener; unassigned disables it and resets the label to the
		// default title colour.
		if (Assigned)
		{
			mInsertStatusLabel.SetText("Assigned");
			mInsertSwitch.setEnabled(true);
		}
		else
		{
			mInsertStatusLabel.SetText("UnAssigned");
			mInsertSwitch.setEnabled(false);
			mInsertStatusLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor);
		}
	}

	private class cInsertBypassedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			// Colours the status only while the switch is enabled: OFF turns the label red, any
			// other state restores the default title colour.
			if (mInsertSwitch.isEnabled())
				if (mInsertSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
					mInsertStatusLabel.setForeground(Color.RED);
				else
					mInsertStatusLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE.mTextColor);
		}
	}

	private class cLimDeEssToggleListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The limiter switch only sets the de-ess switch to the opposite state; the page
			// itself is changed in the de-ess branch, where an OFF de-ess switch means the limiter
			// page.
			if (e.getSource() == mLimDeEssLimiterSwitch)
			{
				if (mLimDeEssLimiterSwitch.isSelected())
					mLimDeEssDeEssSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				else
					mLimDeEssDeEssSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			}
			else if (e.getSource() == mLimDeEssDeEssSwitch)
			{
				SetLimiter(mLimDeEssDeEssSwitch.GetSwitchState().equals(cGUICompileTimeConst.eSwitchState.OFF));
			}
		}
	}

	private void SetLPWidthVisible(boolean Visible)
	{
		// Band 0 of the width row, the band the low shape button governs; the HP helpers below use
		// band 3.
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0].setVisible(Visible);
	}

	private void SetHPWidthVisible(boolean Visible)
	{
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][3].setVisible(Visible);
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][3].setVisible(Visible);
	}

	private void SetLPGainVisible(boolean Visible)
	{
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0].setVisible(Visible);
	}

	private void SetHPGainVisible(boolean Visible)
	{
		mPEQRotaryList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][3].setVisible(Visible);
		mPEQTextFieldList[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][3].setVisible(Visible);
	}

  private class cPEQLEDSwitchActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // The button's model state is an eParametricEqType ordinal: bell shows the outer band's
      // width and gain, a shelf shows gain only, a pass filter hides both, and any other type
      // hides width and leaves gain as it was. E.g. the low button on PEQ_HPASS hides band 1's
      // width and gain.
      if (mPEQLowShelfLEDSwitch == e.getSource()) {
        cPEQIntMess.eParametricEqType LPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mPEQLowShelfLEDSwitch.getModel()).GetSwitchState()];
        switch (LPEQType) {
        case PEQ_BELL:
          SetLPWidthVisible(true);
          SetLPGainVisible(true);
          break;
        case PEQ_LFSHELF:
          SetLPWidthVisible(false);
          SetLPGainVisible(true);
          break;
        case PEQ_HPASS:
          SetLPWidthVisible(false);
          SetLPGainVisible(false);
          break;
        default:
          SetLPWidthVisible(false);
          break;
        } // switch
      } else if (mPEQHighShelfLEDSwitch == e.getSource()) {
        // The same mapping for the high button and band 4, with HF shelf and low pass.
        cPEQIntMess.eParametricEqType HPEQType = cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mPEQHighShelfLEDSwitch.getModel()).GetSwitchState()];
        switch (HPEQType) {
        case PEQ_BELL:
          SetHPWidthVisible(true);
          SetHPGainVisible(true);
          break;
        case PEQ_HFSHELF:
          SetHPWidthVisible(false);
          SetHPGainVisible(true);
          break;
        case PEQ_LPASS:
          SetHPWidthVisible(false);
          SetHPGainVisible(false);
          break;
        default:
          SetHPWidthVisible(false);
          break;
        } // switch
      } else if (mFullRangeSwitch == e.getSource()) {
        // The label panel shows only while the full-range switch reports ON.
        mFullRangeLabelPanel.setVisible(mFullRangeSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
      } // if...else
    } // actionPerformed()
  } // cPEQLEDSwitchActionListener


  private class cNameChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      // setText fires no action event on the field, so showing the stored name does not write it
      // back through cNameTextFieldListener.
      mNameTextField.setText(miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber));
    }
  } // cNameChangeListener

  private class cColourChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      // setSelectedItem fires the item listener, which writes nothing because the selection now
      // equals the stored colour.
      mColourComboBox.setSelectedItem(miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber));
    }
  } // cColourChangeListener


// Deal with audio source change messages
  private class cSourceChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      // Ignores events after destruction. Links are removed using the old source details, the
      // details are reread, then links are rebuilt, since which links exist depends on the source.
      if (HaveWeBeenDestroyedYet()) return;

      LinkPreAmp(255);
      UpdateSourceDetails();
      LinkPreAmp(0);
    } // stateChanged()
  } // cSourceChangeListener


  private void UpdateSourceDetails() {
    // The right channel is the next input channel, read only on stereo strips.
    mCurrentAudioSourceLeft = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
    mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
    if (mStereo) {
      mCurrentAudioSourceRight = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);
      mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
      }
  }


// Deal with threshold change messages (change LED threshold indication)
  private class cThresholdChangeListener implements ChangeListener {
    public void stateChanged(ChangeEvent ce) {
      // Each threshold field moves its own section's pointer meter to the field's current value.
      if (ce.getSource() == mGateThresholdTextField) {
        mGateThresholdMeter.SetValue(mGateThresholdTextField.GetValue());
      }
      else if (ce.getSource() == mCompThresholdTextField) {
        mCompThresholdMeter.SetValue(mCompThresholdTextField.GetValue());
      }
      else if (ce.getSource() == mLimThresholdTextField) {
        mLimThresholdMeter.SetValue(mLimThresholdTextField.GetValue());
     }
    } // stateChanged(ChangeEvent ce)
  } // cThresholdChangeListener


// Deal with pre-amp option change messages
  private class cPreAmpOptionActionListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      if (HaveWeBeenDestroyedYet()) return;

      // Same unlink, reread, relink sequence as a source change, since an option change can switch
      // the strip between gain and trim.
      LinkPreAmp(255);
      UpdateSourceDetails();
      LinkPreAmp(0);
    } // actionPerformed()
  } // cPreAmpOptionActionListener


// Deal with library popup
  private class cLibraryPopupListener extends MouseAdapter {
    public void mouseReleased(MouseEvent e) {
      // Hides every library first, then shows the one for the panel released on; the
      // limiter/de-esser panel opens the de-esser library when the de-ess page switch is selected
      // and the limiter library otherwise.
      CloseLibrary();
      if (e.getSource() == mAllLibPanel) {
        mAllLibrary.setVisible(true);
      }
      else if (e.getSource() == mGateLibPanel) {
        mGateLibrary.setVisible(true);
      }
      else if (e.getSource() == mPEQLibPanel) {
        mPEQLibrary.setVisible(true);
      }
      else if (e.getSource() == mCompLibPanel) {
        mCompLibrary.setVisible(true);
      }
      else if (e.getSource() == mLimDeEssLibPanel) {
        if (mLimDeEssDeEssSwitch.isSelected()) {
          mDeEssLibrary.setVisible(true);
        }
        else {
          mLimLibrary.setVisible(true);
        }
      }
      else if (e.getSource() == mGEQLibPanel) {
        mGEQLibrary.setVisible(true);
      }
    } // mouseReleased()
  } // cLibraryPopupListener


// Deal with compressor attack and release time bits
  protected class cAutoToggleActionListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      // Attack and release are editable only while auto is OFF; their fields turn opaque while
      // disabled.
      boolean Enabled = (mCompAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF);

      mCompAttackLabel.setEnabled(Enabled);
      mCompAttackRotary.setEnabled(Enabled);
      mCompAttackTextField.SetEnabled(Enabled);
      mCompAttackTextField.setOpaque(!Enabled);

      mCompReleaseLabel.setEnabled(Enabled);
      mCompReleaseRotary.setEnabled(Enabled);
      mCompReleaseTextField.SetEnabled(Enabled);
      mCompReleaseTextField.setOpaque(!Enabled);
    } // actionPerformed()
  } // cAutoToggleActionListener


  private void SetGEQSkin(cGEQType.eGEQType GEQType) {
    // Each type sets the background paintComponent draws and gives all 28 faders the matching
    // background, off and fader images; an unmatched type changes nothing, but the repaint still
    // runs.
    switch (GEQType) {
      case GEQ_CONST_Q:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripConstQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmConstQ, mFaderImages.mGEQFaderBackgroundSmConstQ, mFaderImages.mGEQFaderOffSmConstQ, mFaderImages.mGEQFaderSmConstQ);
          } // loop
      break;
      case GEQ_NON_CONST_Q:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripNonConstQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmNonConstQ, mFaderImages.mGEQFaderBackgroundSmNonConstQ, mFaderImages.mGEQFaderOffSmNonConstQ, mFaderImages.mGEQFaderSmNonConstQ);
          } // loop
      break;
      case GEQ_WYSIWYG:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripDigiQ;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmDigiQ, mFaderImages.mGEQFaderBackgroundSmDigiQ, mFaderImages.mGEQFaderOffSmDigiQ, mFaderImages.mGEQFaderSmDigiQ);
          } // loop
      break;
      case GEQ_HYBRID:
        mGEQBgImage = mGEQImages.mGEQBackgroundSuperStripHybrid;
          for (int FaderIndex = 0; FaderIndex < 28; ++FaderIndex) {
            mGEQFaders[FaderIndex].SetFaderImages(mFaderImages.mGEQFaderBackgroundSmHybrid, mFaderImages.mGEQFaderBackgroundSmHybrid, mFaderImages.mGEQFaderOffSmHybrid, mFaderImages.mGEQFaderSmHybrid);
          } // loop
      break;
      default:
      break;
    } // switch
    repaint();
  } // SetGEQSkin()

}
