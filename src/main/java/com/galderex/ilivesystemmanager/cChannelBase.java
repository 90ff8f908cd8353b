/*
 * Builds the on-screen panel for one mixer channel strip and manages its highlighting and
 * right-click menus. The constructor reads images and interface settings, builds the label strings
 * for the strip type, and then calls CreateComponents, LayoutPanel, CreateListeners, the
 * MIDI-learn listeners and CurrentMixChanged, in that order. LayoutPanel stacks the attribute
 * blocks, the image background and the buttons vertically. It places meters, fader, switches, LEDs
 * and labels at fixed rectangles on that background, and moves the lower controls down when the
 * gain value is shown. A paint state and a paint area choose a gradient or colour overlay that
 * paint() draws over the children, and inner factories assemble the popup menus. Destruct releases
 * listeners, controls and child blocks before the superclass clean-up.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class cChannelBase
  extends ciLiveWindowBase
{
  /**
   * Vertical start and height of mMixColourArea, the band filled with the mix colour while the
   * paint state is MIXING.
   */
  public static final int CHANNEL_FADER_Y_START = 97;
  public static final int CHANNEL_FADER_Y_LENGTH = 160;
  
  /**
   * Overlay that paint() draws over the strip. NONE draws nothing, MIXING fills the fixed mix
   * band, and every other state fills the rectangle last chosen by SetPaintState.
   */
  public enum ePaintStates
  {
    NONE,  BLOCK_DRAG_CHANNEL_SELECTED,  CHANNEL_SELECTED,  SHOW_INPUT,  SHOW_OUTPUT,  INPUT_ASSIGNED,  DROP_AREA,  MIXING;
    
    private ePaintStates() {}
  }
  
  /**
   * Region the overlay covers. SetPaintState maps each value to a rectangle constant; the three
   * drop areas map to the *_DROP_PAINT_AREA rectangles, not to the narrower hit-test rectangles.
   */
  public static enum ePaintArea
  {
    NONE,  LEFT_HAND_SIDE,  RIGHT_HAND_SIDE,  BOTH,  LEFT_HAND_DROP_AREA,  RIGHT_HAND_DROP_AREA,  CENTRAL_DROP_AREA;
    
    private ePaintArea() {}
  }
  
  enum eMixMode
  {
    MAIN,  MAIN_NO_PAN,  MIX,  MIX_SEND;
  }
  
  /**
   * The plain meters sit side by side, the left one at x 18 and the right one at x 23, each 4 wide
   * and 128 tall. Each border rectangle has the same origin and is one pixel wider and taller, so
   * it frames its meter at 5 by 129.
   */
  protected static final Rectangle LEFT_METER_BOUNDS = new Rectangle(18, 18, 4, 128);
  protected static final Rectangle LEFT_METER_BORDER_BOUNDS = new Rectangle(LEFT_METER_BOUNDS.x, LEFT_METER_BOUNDS.y, LEFT_METER_BOUNDS.width + 1, LEFT_METER_BOUNDS.height + 1);
  
  protected static final Rectangle RIGHT_METER_BOUNDS = new Rectangle(23, 18, 4, 128);
  protected static final Rectangle RIGHT_METER_BORDER_BOUNDS = new Rectangle(RIGHT_METER_BOUNDS.x, RIGHT_METER_BOUNDS.y, RIGHT_METER_BOUNDS.width + 1, RIGHT_METER_BOUNDS.height + 1);
  
  /**
   * The dB-scaled meter area starts at the left border origin (18,18) and is 10 by 129, so it
   * covers both plain meters. Stereo splits it into 5-pixel halves: left at x 18 and right at x 18
   * + 5 = 23.
   */
  protected static final Rectangle MONO_METER_BOUNDS = new Rectangle(LEFT_METER_BORDER_BOUNDS.x, LEFT_METER_BORDER_BOUNDS.y, 10, 129);
  protected static final Rectangle STERE0_LEFT_METER_BOUNDS = new Rectangle(MONO_METER_BOUNDS.x, MONO_METER_BOUNDS.y, MONO_METER_BOUNDS.width / 2, MONO_METER_BOUNDS.height);
  
  protected static final Rectangle STERE0_RIGHT_METER_BOUNDS = new Rectangle(STERE0_LEFT_METER_BOUNDS.x + STERE0_LEFT_METER_BOUNDS.width, STERE0_LEFT_METER_BOUNDS.y, STERE0_LEFT_METER_BOUNDS.width, STERE0_LEFT_METER_BOUNDS.height);
  
  protected static final Rectangle FADER_BOUNDS = new Rectangle(2, 5, 16, 155);
  
  protected static final Rectangle SCENE_SAFE_LED_BOUNDS = new Rectangle(11, 3, 24, 11);
  protected static final int FADER_X_INSET = 3;
  
  /**
   * Shares y 162 with MUTE_SWITCH_BOUNDS. When the gain value is shown, LayoutPanel moves the mute
   * switch and everything below it down by this height of 10, so mute starts at y 172.
   */
  protected static final Rectangle GAIN_LABEL_BOUNDS = new Rectangle(0, 162, 36, 10);
  




  /**
   * Positions before the gain shift. Each of these constants is copied before it is translated, so
   * the shared static values stay unchanged.
   */
  protected static final Rectangle MUTE_SWITCH_BOUNDS = new Rectangle(0, 162, 36, 15);
  

  protected static final Rectangle PAFL_SWITCH_BOUNDS = new Rectangle(0, 177, 36, 15);
  

  protected static final Rectangle CHANNEL_TYPE_LABEL_BOUNDS = new Rectangle(0, 192, 36, 14);
  

  protected static final Rectangle CHANNEL_NAME_LABEL_BOUNDS = new Rectangle(0, 207, 36, 14);
  

  protected static final Rectangle CHANNEL_NUMBER_LABEL_BOUNDS = new Rectangle(0, 219, 36, 15);
  








  /**
   * Dynamics indicators in the right-hand column at x 29 to 35, all above y 84. LayoutPanel places
   * them without the gain shift.
   */
  protected static final Rectangle GATE_GR_TRISTATE_BOUNDS = new Rectangle(30, 79, 5, 4);
  
  protected static final Rectangle LIMITER_GR_TRISTATE_BOUNDS = new Rectangle(30, 23, 5, 4);
  
  protected static final Rectangle LIMITER_IN_LED_BOUNDS = new Rectangle(29, 16, 6, 7);
  
  protected static final Rectangle COMPRESSOR_IN_LED_BOUNDS = new Rectangle(29, 35, 6, 7);
  
  protected static final Rectangle GATE_IN_LED_BOUNDS = new Rectangle(29, 72, 6, 7);
  
  protected static final Rectangle COMPRESSOR_GR_METER_BOUNDS = new Rectangle(30, 42, 4, 22);
  
  /**
   * One pixel wider and taller than the compressor gain-reduction meter, matching the plain-meter
   * border pattern.
   */
  protected static final Rectangle COMPRESSOR_GR_METER_BORDER_BOUNDS = new Rectangle(COMPRESSOR_GR_METER_BOUNDS.x, COMPRESSOR_GR_METER_BOUNDS.y, COMPRESSOR_GR_METER_BOUNDS.width + 1, COMPRESSOR_GR_METER_BOUNDS.height + 1);
  
  /**
   * The paint state starts at NONE while the area and rectangle start at BOTH, so a state set
   * directly, as SetDisplayInput does, covers the full strip until SetPaintState chooses another
   * rectangle.
   */
  private ePaintStates mCurrentPaintState = ePaintStates.NONE;
  private ePaintArea mCurrentPaintArea = ePaintArea.BOTH;
  /**
   * BOTH is static, so it is initialised when the class loads, before any instance field;
   * referring to it ahead of its declaration is valid.
   */
  private Rectangle mRectangleToPaint = BOTH;
  /**
   * Left half is x 0 to 18 and right half is x 20 to 38, leaving a one-pixel gap; BOTH spans the
   * full 38-pixel width. All are 375 tall, matching the gradient height.
   */
  protected static final Rectangle LEFT_HAND_SIDE = new Rectangle(0, 0, 19, 375);
  
  protected static final Rectangle RIGHT_HAND_SIDE = new Rectangle(20, 0, 19, 375);
  
  protected static final Rectangle BOTH = new Rectangle(0, 0, 38, 375);
  protected static final Rectangle NONE = new Rectangle();
  
  /**
   * Hit-test drop zones: the left one is 8 wide at x 0, the right one starts at 38 - 8 = 30, and
   * the centre one starts at x 8 with width 38 - 8 - 8 = 22.
   */
  protected static final Rectangle LEFT_HAND_DROP_AREA = new Rectangle(0, 0, 8, 375);
  
  protected static final Rectangle RIGHT_HAND_DROP_AREA = new Rectangle(38 - LEFT_HAND_DROP_AREA.width, 0, LEFT_HAND_DROP_AREA.width, 375);
  
  protected static final Rectangle CENTER_DROP_AREA = new Rectangle(LEFT_HAND_DROP_AREA.width, 0, 38 - LEFT_HAND_DROP_AREA.width - RIGHT_HAND_DROP_AREA.width, 375);
  

  /**
   * Painted drop highlights are wider than the hit zones. The left is 12 wide, the right starts at
   * x 26, and the centre one fills the whole 38-pixel strip.
   */
  protected static final Rectangle LEFT_HAND_DROP_PAINT_AREA = new Rectangle(0, 0, 12, 375);
  
  protected static final Rectangle RIGHT_HAND_DROP_PAINT_AREA = new Rectangle(38 - LEFT_HAND_DROP_PAINT_AREA.width, 0, LEFT_HAND_DROP_PAINT_AREA.width, 375);
  
  protected static final Rectangle CENTER_DROP_PAINT_AREA = new Rectangle(0, 0, 38, 375);
  
  /**
   * All three start fully transparent. SetChannelColour and SetMixColour later replace them with
   * copies at alpha 50 and alpha 40.
   */
  protected Color mChannelColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
  private Color mMixColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
  protected Color mLCDColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
  
  /**
   * This gradient runs from transparent at y 0 to alpha 200 at y 375, so it darkens towards the
   * bottom. The show-input, show-output, selected and input-assigned gradients below reverse that
   * and are strongest at the top.
   */
  protected static final Color mBlockSelectedStartColour = new Color(10, 36, 106, 0);
  protected static final Color mBlockSelectedEndColour = new Color(10, 36, 106, 200);
  protected static final GradientPaint mBlockSelectedColourGradient = new GradientPaint(0.0F, 0.0F, mBlockSelectedStartColour, 0.0F, 375.0F, mBlockSelectedEndColour);
  

  /**
   * Copies the RGB of the input indicator colour at alpha 0 and alpha 180, so only the
   * transparency varies along the gradient.
   */
  protected static final Color mShowInputStartColour = new Color(cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getBlue(), 0);
  protected static final Color mShowInputEndColour = new Color(cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getBlue(), 180);
  

  protected static final GradientPaint mShowInputColourGradient = new GradientPaint(0.0F, 0.0F, mShowInputEndColour, 0.0F, 375.0F, mShowInputStartColour);
  

  protected static final Color mShowOutputStartColour = new Color(cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getBlue(), 0);
  protected static final Color mShowOutputEndColour = new Color(cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getBlue(), 180);
  

  protected static final GradientPaint mShowOutputColourGradient = new GradientPaint(0.0F, 0.0F, mShowOutputEndColour, 0.0F, 375.0F, mShowOutputStartColour);
  

  protected static final Color mSelectedStartColour = new Color(255, 200, 0, 0);
  protected static final Color mSelectedEndColour = new Color(255, 200, 0, 200);
  protected static final GradientPaint mSelectedColourGradient = new GradientPaint(0.0F, 0.0F, mSelectedEndColour, 0.0F, 375.0F, mSelectedStartColour);
  

  protected static final Color mInputAssignedStartColour = new Color(0, 0, 255, 0);
  protected static final Color mInputAssignedEndColour = new Color(0, 0, 255, 200);
  protected static final GradientPaint mInputAssignedColourGradient = new GradientPaint(0.0F, 0.0F, mInputAssignedEndColour, 0.0F, 375.0F, mInputAssignedStartColour);
  

  /**
   * Area tinted with mChannelColour on every paint. GetChannelLabelArea returns a copy moved down
   * 10 pixels when the gain value is shown.
   */
  private static final Rectangle mDefaultChannelLabelArea = new Rectangle(0, 288, 36, 40);
  

  /**
   * Full strip width from y 97 to 257; used only by the MIXING overlay.
   */
  private static final Rectangle mMixColourArea = new Rectangle(0, CHANNEL_FADER_Y_START, 36, CHANNEL_FADER_Y_LENGTH);
  

  /**
   * Semi-transparent red (alpha 130) that fills the chosen drop rectangle in DROP_AREA state.
   */
  protected static final Color mDropAreaIndicatorColour = new Color(255, 0, 0, 130);
  

  protected final cChannelInternalFrameBase mParentInternalFrame;
  

  /**
   * Depending on strip type, the labels use either this number or mChannelStripTypeNumber; both
   * are zero-based and shown with 1 added.
   */
  protected int mChannelNumber;
  

  /**
   * The tall variant is used whenever mShowGainValue is true, both for the background panel and
   * for GetHeight.
   */
  protected Image mBackgroundImage;
  

  protected Image mBackgroundImageTall;
  

  /**
   * Recreated by every SetBackgroundImage call, so each layout pass adds all child controls to a
   * fresh panel.
   */
  protected cJPanelImageBackground mImageBackground;
  

  /**
   * Fixed at construction; it selects stereo label text, the split dB-meter bounds and the stereo
   * flag passed to the copy-paste-reset menus.
   */
  protected final boolean mStereo;
  

  protected String mTypeLabelText;
  

  protected String mNumberLabelText;
  

  protected String mName;
  

  protected String mChannelString;
  

  protected cFaderImages mFaderImages;
  

  protected cMeterImages mMeterImages;
  

  protected cSwitchImages mSwitchImages;
  

  protected JButton mSelButton;
  

  protected cNonRolloverToggleButton mMixButton;
  

  protected cJCustomModelFader mFader;
  

  /**
   * Two meter families exist side by side; SetChannelMetersdB shows either the dB-scaled pair or
   * the plain pair with their borders. Any of these may stay null if the subclass does not create
   * it.
   */
  protected cJCustomModelTickedThreeColourBarMeter mTickedLeftPlainMeter;
  protected cJCustomModelTickedThreeColourBarMeter mTickedRightPlainMeter;
  protected cJCustomModelTickedBarMeter mTickedLeftdBScaledMeter;
  protected cJCustomModelTickedBarMeter mTickedRightdBScaledMeter;
  protected cJColouredPanel mTickedLeftMeterBorder;
  protected cJColouredPanel mTickedRightMeterBorder;
  protected cJCustomModelTickedTwoColourBarMeter mCompressorGainReductionMeter;
  protected cJColouredPanel mCompressorGainReductionMeterBorder;
  protected cJCustomModelLatchingSwitch mMuteSwitch;
  protected cJCustomModelLatchingSwitch mPAFLSwitch;
  protected cJCustomModelTickedQuadStateLED mGateGRTriStateLED;
  protected cJCustomModelTickedQuadStateLED mLimiterGRTriStateLED;
  protected cJCustomModelLED mGateInLED;
  protected cJCustomModelLED mCompressorInLED;
  protected cJCustomModelLED mLimiterInLED;
  protected cJCustomModelLED mSceneSafeLED;
  protected JLabel mChannelTypeLabel;
  protected JLabel mChannelNameLabel;
  protected JLabel mChannelNumberLabel;
  /**
   * The strip type and its type number are final and set once in the constructor; mRackNum starts
   * at 0.
   */
  protected cCustomModelChannelGainField mGainField; protected final cMixConfigurationSettings.eChannelStripType mChannelStripType; protected final int mChannelStripTypeNumber; protected int mRackNum;
  protected cMixAttributesBlock mMixAttributesBlock;
  protected cPreAmpAttributesBlock mPreAmpAttributesBlock;
  protected boolean mDeleteable = false;
  

  protected ciLiveSystemManager.cCurrentMixState mCurrentMixState;
  
  /**
   * Field initialisers run before the constructor body continues after super(), so these listeners
   * already exist when the constructor calls CreateListeners.
   */
  protected cSelButtonListener mSelButtonListener = new cSelButtonListener();
  protected cMixButtonListener mMixButtonListener = new cMixButtonListener();
  protected cCurrentMixChangeListener mMixChangeListener = new cCurrentMixChangeListener();
  
  protected cAudioSource mLeftAudioSource;
  protected cAudioSourceDetails mLeftAudioSourceDetails;
  protected cAudioSourceDetails mRightAudioSourceDetails;
  /**
   * Copies of interface settings taken at construction. ShowSceneSafeSwitches and ShowGain update
   * them and trigger a new layout.
   */
  protected boolean mShowSceneSafeSwitches;
  protected boolean mShowGainValue;
  
  /**
   * Calls overridable methods from the constructor. A subclass's own field initialisers have not
   * run yet when CreateComponents, LayoutPanel or CreateListeners execute here, so those overrides
   * must not depend on them.
   */
  public cChannelBase(cChannelInternalFrameBase Parent, int ChannelNumber, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, boolean Stereo, ciLiveSystemManager iLiveSystemManager)
  {
    super(Parent, iLiveSystemManager);
    
    mParentInternalFrame = Parent;
    mChannelNumber = ChannelNumber;
    mChannelStripType = ChannelStripType;
    mChannelStripTypeNumber = ChannelStripTypeNumber;
    mRackNum = 0;
    mStereo = Stereo;
    
    mBackgroundImage = iLiveSystemManager.GetImageManager().mChannelImages.mChannelImage;
    mBackgroundImageTall = iLiveSystemManager.GetImageManager().mChannelImages.mChannelImageTall;
    
    mFaderImages = mImageManager.mFaderImages;
    mMeterImages = mImageManager.mMeterImages;
    mSwitchImages = mImageManager.mSwitchImages;
    
    mChannelColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
    mMixColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
    
    mShowSceneSafeSwitches = iLiveSystemManager.GetUserInterface().GetShowChannelSceneSafeSwitches();
    mShowGainValue = iLiveSystemManager.GetUserInterface().GetShowGainOnFaders();
    
    // Runs before the label strings and components are built, so subclasses can prepare
    // audio-source state that those steps read.
    SetChannelAudioSource();
    CreateChannelLabelStrings();
    
    // Components must exist before LayoutPanel, which places only the non-null ones. Listeners are
    // attached after layout.
    CreateComponents();
    LayoutPanel();
    
    CreateListeners();
    CreateMIDILearnListeners();
    
    // Brings the new strip in line with the mix currently selected, the same call the mix change
    // listener makes later.
    CurrentMixChanged();
  }
  
  /**
   * Builds a one-line description from the concrete class name, strip type, channel number and
   * type number.
   */
  public String toString()
  {
    StringBuilder SB = new StringBuilder();
    
    SB.append(getClass().getName());
    SB.append(" mChannelStripType: ");
    SB.append(mChannelStripType);
    SB.append(", mChannelNumber: ");
    SB.append(mChannelNumber);
    SB.append(", mChannelStripTypeNumber: ");
    SB.append(mChannelStripTypeNumber);
    
    return SB.toString();
  }
  
  /**
   * Only the preamp block receives permission updates here; strips without one skip this step.
   */
  protected void RevalidateCurrentSecurityPolicy()
  {
    if (mPreAmpAttributesBlock != null) {
      mPreAmpAttributesBlock.UpdateUserPermissions(this);
    }
  }
  
  /**
   * Fills mName, mNumberLabelText and mChannelString according to the strip type; every number
   * shown is the zero-based index plus 1.
   */
  private void CreateChannelLabelStrings()
  {
    switch (mChannelStripType)
    {
    case INPUT_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber);
      // A stereo input pair shows both channels. For example, channel number 4 gives "5/6", and
      // the channel string becomes name + " - STEREO " + abbreviation + " 5/6".
      mNumberLabelText = (mStereo ? mChannelNumber + 1 + "/" + (mChannelNumber + 2) : Integer.toString(mChannelNumber + 1));
      mChannelString = (mStereo ? mName + " - " + "STEREO " + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (mChannelNumber + 1) + "/" + (mChannelNumber + 2) : mName + " - " + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (mChannelNumber + 1));
      
      break;
    
    case MONO_GROUP_CHANNEL: 
    case MONO_AUX_CHANNEL: 
    case MONO_MATRIX_CHANNEL: 
    case STEREO_GROUP_CHANNEL: 
    case STEREO_AUX_CHANNEL: 
    case STEREO_MATRIX_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      // The number label comes from the mix configuration, which maps this mix output number to
      // its type number, plus 1. The channel string uses mChannelStripTypeNumber + 1.
      mNumberLabelText = Integer.toString(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber) + 1);
      mChannelString = (mStereo ? mName + " - " + "STEREO " + mChannelStripType.GetLCDAbreviation() + " " + (mChannelStripTypeNumber + 1) : mName + " - " + mChannelStripType.GetLCDAbreviation() + " " + (mChannelStripTypeNumber + 1));
      
      break;
    case MAIN_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      // For the main strip the number label is a channel name looked up through the main mix mode,
      // not a number.
      mNumberLabelText = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode.GetChannelNameByType(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber));
      
      mChannelString = (mName + " - " + mChannelStripType.GetLCDAbreviation() + " " + (mChannelStripTypeNumber + 1));
      
      break;
    
    case MONO_FX_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      mNumberLabelText = Integer.toString(mChannelStripTypeNumber + 1);
      mChannelString = (mName + " - " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (mChannelStripTypeNumber + 1));
      
      break;
    
    case STEREO_FX_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      mNumberLabelText = Integer.toString(mChannelStripTypeNumber + 1);
      mChannelString = (mName + " - " + "STEREO " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (mChannelStripTypeNumber + 1));
      





      break;
    
    // FX returns and DCAs number their labels and strings from mChannelNumber rather than the type
    // number.
    case FX_RETURN_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      mNumberLabelText = Integer.toString(mChannelNumber + 1);
      mChannelString = (mName + " - " + cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + " " + (mChannelNumber + 1));
      break;
    
    case DCA_CHANNEL: 
      mName = miLiveSystemManager.GetChannelName(mChannelStripType, mChannelStripTypeNumber);
      mNumberLabelText = Integer.toString(mChannelNumber + 1);
      mChannelString = (mName + " - " + cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (mChannelNumber + 1));
      

      break;
    // Wedge and IEM strips get empty name and number labels and leave mChannelString unset, so
    // GetChannelString returns null for them.
    case MONO_WEDGE_CHANNEL: 
    case STEREO_WEDGE_CHANNEL: 
    case MONO_IEM_CHANNEL: 
    case STEREO_IEM_CHANNEL: 
      mName = "";
      mNumberLabelText = "";
      break;
    // Any other type clears only the name; the number label and channel string keep whatever they
    // held.
    default: 
      mName = "";
    }
    
    // Reads the abbreviation field directly, so every strip type gets a type label even when the
    // switch cleared the name.
    mTypeLabelText = mChannelStripType.LCDAbreviation;
  }
  
  protected class cCurrentMixChangeListener implements ChangeListener
  {
    protected cCurrentMixChangeListener() {}
    
    /**
     * Forwards every change event to CurrentMixChanged, whatever the event's source.
     */
    public void stateChanged(ChangeEvent e)
    {
      cChannelBase.this.CurrentMixChanged();
    }
  }
  






  /**
   * Called at the end of the constructor and from mMixChangeListener; subclasses refresh their
   * mix-dependent controls here.
   */
  public abstract void CurrentMixChanged();
  





  /**
   * Empty default; only subclasses that respond to these clicks override it.
   */
  public void InputXLRClicked(cXLR XLR) {}
  





  public void OutputXLRClicked(cXLR XLR) {}
  





  public void RemoteAClicked(cRemoteAudioChannel RAChannel) {}
  





  public void RemoteBClicked(cRemoteAudioChannel RAChannel) {}
  






  /**
   * Empty default, called from the constructor before the label strings are built.
   */
  public void SetChannelAudioSource() {}
  






  public abstract cChannelBase CreateClone(cChannelInternalFrameBase Parent);
  






  /**
   * Called from the constructor before LayoutPanel. Controls left null are skipped by layout, by
   * the MIDI-learn set-up and by FreeCustomControlListeners.
   */
  protected abstract void CreateComponents();
  






  protected abstract void CreateListeners();
  






  /**
   * Called first in Destruct, before the controls are released.
   */
  protected abstract void RemoveListeners();
  






  /**
   * Attaches a popup listener to each of the mute switch, PAFL switch and fader that exists. Each
   * listener's menu includes the processing section and MIDI learn for that control's command
   * type.
   */
  protected void CreateMIDILearnListeners()
  {
    if (mMuteSwitch != null)
    {
      cSpawnPopupMenuMouseListener MIDILearnListener = new cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.MUTE));
      



      mMuteSwitch.addMouseListener(MIDILearnListener);
    }
    

    if (mPAFLSwitch != null)
    {
      cSpawnPopupMenuMouseListener MIDILearnListenerPFL = new cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.PAFL));
      



      mPAFLSwitch.addMouseListener(MIDILearnListenerPFL);
    }
    

    if (mFader != null)
    {
      cSpawnPopupMenuMouseListener MIDILearnListenerGain = new cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.MAIN_LEVEL));
      



      mFader.addMouseListener(MIDILearnListenerGain);
    }
  }
  
  /**
   * Rebuilds the whole strip from scratch. It is called from the constructor and again whenever
   * the scene-safe or gain display setting changes.
   */
  protected void LayoutPanel()
  {
    // SetBackgroundImage creates and adds a new image panel for the current gain setting.
    // removeAll then clears every child including it, so the stack below adds it again between the
    // attribute blocks and the buttons.
    SetBackgroundImage();
    setBackground(Color.BLACK);
    removeAll();
    setLayout(new BoxLayout(this, 1));
    
    if (mPreAmpAttributesBlock != null)
    {
      mPreAmpAttributesBlock.setAlignmentX(0.5F);
      add(mPreAmpAttributesBlock);
    }
    
    if (mMixAttributesBlock != null)
    {
      mMixAttributesBlock.setAlignmentX(0.5F);
      add(mMixAttributesBlock);
    }
    
    // The base SetBackgroundImage always assigns mImageBackground, so the control placement below
    // can add to it without a null check.
    if (mImageBackground != null)
    {
      mImageBackground.setAlignmentX(0.5F);
      add(mImageBackground);
    }
    
    if (mTickedLeftdBScaledMeter != null)
    {
      // A stereo dB meter takes the left 5-pixel half; a mono one takes the full 10-pixel width.
      if (mStereo) {
        mTickedLeftdBScaledMeter.setBounds(STERE0_LEFT_METER_BOUNDS);
      } else {
        mTickedLeftdBScaledMeter.setBounds(MONO_METER_BOUNDS);
      }
      mImageBackground.add(mTickedLeftdBScaledMeter);
    }
    
    if (mTickedLeftPlainMeter != null)
    {
      mTickedLeftPlainMeter.setBounds(LEFT_METER_BOUNDS);
      mImageBackground.add(mTickedLeftPlainMeter);
    }
    
    if (mTickedLeftMeterBorder != null)
    {
      mTickedLeftMeterBorder.setBounds(LEFT_METER_BORDER_BOUNDS);
      mImageBackground.add(mTickedLeftMeterBorder);
    }
    
    if (mTickedRightdBScaledMeter != null)
    {
      mTickedRightdBScaledMeter.setBounds(STERE0_RIGHT_METER_BOUNDS);
      mImageBackground.add(mTickedRightdBScaledMeter);
    }
    
    if (mTickedRightPlainMeter != null)
    {
      mTickedRightPlainMeter.setBounds(RIGHT_METER_BOUNDS);
      mImageBackground.add(mTickedRightPlainMeter);
    }
    
    if (mTickedRightMeterBorder != null)
    {
      mTickedRightMeterBorder.setBounds(RIGHT_METER_BORDER_BOUNDS);
      mImageBackground.add(mTickedRightMeterBorder);
    }
    
    // Applied after all meters are added, so that only one meter family is visible, as chosen by
    // the parent frame's dB-meter setting.
    SetChannelMetersdB(mParentInternalFrame.mUserInterface.GetChannelMetersdB());
    
    if (mSceneSafeLED != null)
    {
      mSceneSafeLED.setBounds(SCENE_SAFE_LED_BOUNDS);
      mImageBackground.add(mSceneSafeLED);
    }
    
    if (mFader != null)
    {
      mFader.setBounds(FADER_BOUNDS);
      mImageBackground.add(mFader);
    }
    
    // The gain field is added only while the gain value is shown; otherwise it still exists but is
    // not in the panel.
    if ((mGainField != null) && (mShowGainValue))
    {
      mGainField.setBounds(GAIN_LABEL_BOUNDS);
      mImageBackground.add(mGainField);
    }
    
    // controls below the gain label are pushed down by its height when it is shown
    Rectangle Fudge = mShowGainValue ? new Rectangle(0, GAIN_LABEL_BOUNDS.height) : new Rectangle(0, 0);
    
    // Rectangle(0, h) is the width-and-height constructor, so Fudge.width is an x shift of 0 and
    // Fudge.height the y shift. With gain shown, mute moves from y 162 to 172 and PAFL from 177 to
    // 187.
    if (mMuteSwitch != null)
    {
      mMuteSwitch.setBorderPainted(false);
      // Translates a copy so that the shared static bounds stay unchanged across repeated layouts.
      Rectangle MuteBounds = new Rectangle(MUTE_SWITCH_BOUNDS);
      MuteBounds.translate(Fudge.width, Fudge.height);
      mMuteSwitch.setBounds(MuteBounds);
      mImageBackground.add(mMuteSwitch);
    }
    
    if (mPAFLSwitch != null)
    {
      Rectangle PaflBounds = new Rectangle(PAFL_SWITCH_BOUNDS);
      PaflBounds.translate(Fudge.width, Fudge.height);
      mPAFLSwitch.setBounds(PaflBounds);
      mImageBackground.add(mPAFLSwitch);
    }
    
    if (mChannelTypeLabel != null)
    {
      Rectangle ChannelTypeBounds = new Rectangle(CHANNEL_TYPE_LABEL_BOUNDS);
      ChannelTypeBounds.translate(Fudge.width, Fudge.height);
      mChannelTypeLabel.setBounds(ChannelTypeBounds);
      mImageBackground.add(mChannelTypeLabel);
    }
    
    if (mChannelNameLabel != null)
    {
      Rectangle NameBounds = new Rectangle(CHANNEL_NAME_LABEL_BOUNDS);
      NameBounds.translate(Fudge.width, Fudge.height);
      mChannelNameLabel.setBounds(NameBounds);
      mImageBackground.add(mChannelNameLabel);
    }
    
    if (mChannelNumberLabel != null)
    {
      Rectangle NumberBounds = new Rectangle(CHANNEL_NUMBER_LABEL_BOUNDS);
      NumberBounds.translate(Fudge.width, Fudge.height);
      mChannelNumberLabel.setBounds(NumberBounds);
      mImageBackground.add(mChannelNumberLabel);
    }
    
    // The LEDs and the compressor meter sit above the gain label area, so they use their constant
    // bounds without the gain shift.
    if (mLimiterGRTriStateLED != null)
    {
      mLimiterGRTriStateLED.setBounds(LIMITER_GR_TRISTATE_BOUNDS);
      mImageBackground.add(mLimiterGRTriStateLED);
    }
    
    if (mLimiterInLED != null)
    {
      mLimiterInLED.setBounds(LIMITER_IN_LED_BOUNDS);
      mImageBackground.add(mLimiterInLED);
    }
    
    if (mCompressorInLED != null)
    {
      mCompressorInLED.setBounds(COMPRESSOR_IN_LED_BOUNDS);
      mImageBackground.add(mCompressorInLED);
    }
    
    if (mGateInLED != null)
    {
      mGateInLED.setBounds(GATE_IN_LED_BOUNDS);
      mImageBackground.add(mGateInLED);
    }
    
    if (mGateGRTriStateLED != null)
    {
      mGateGRTriStateLED.setBounds(GATE_GR_TRISTATE_BOUNDS);
      mImageBackground.add(mGateGRTriStateLED);
    }
    
    if (mCompressorGainReductionMeter != null)
    {
      mCompressorGainReductionMeter.setBounds(COMPRESSOR_GR_METER_BOUNDS);
      mImageBackground.add(mCompressorGainReductionMeter);
    }
    
    if (mCompressorGainReductionMeterBorder != null)
    {
      mCompressorGainReductionMeterBorder.setBounds(COMPRESSOR_GR_METER_BORDER_BOUNDS);
      mImageBackground.add(mCompressorGainReductionMeterBorder);
    }
    
    // A missing button is replaced by a blanking image block, so strips without it keep the same
    // column height and alignment.
    if (mSelButton != null)
    {
      mSelButton.setAlignmentX(0.5F);
      cUtilityMethods.SetRigidSize(mSelButton, new Dimension(36, 18));
      add(mSelButton);
    }
    else
    {
      cJPanelImageBackground BlankingBlock = new cJPanelImageBackground(null, miLiveSystemManager.GetImageManager().mChannelImages.mSelButtonBlankingBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
      





      BlankingBlock.setAlignmentX(0.5F);
      add(BlankingBlock);
    }
    
    if (mMixButton != null)
    {
      mMixButton.setAlignmentX(0.5F);
      cUtilityMethods.SetRigidSize(mMixButton, new Dimension(36, 18));
      add(mMixButton);
    }
    else
    {
      cJPanelImageBackground BlankingBlock = new cJPanelImageBackground(null, miLiveSystemManager.GetImageManager().mChannelImages.mSelButtonBlankingBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
      





      BlankingBlock.setAlignmentX(0.5F);
      add(BlankingBlock);
    }
  }
  




  protected class cMixButtonListener
    implements ActionListener
  {
    protected cMixButtonListener() {}
    



    /**
     * Routes the click to MixButtonPressed, which subclasses override.
     */
    public void actionPerformed(ActionEvent e)
    {
      cChannelBase.this.MixButtonPressed();
    }
  }
  




  /**
   * Default only logs an error; a strip that creates a SEL button is expected to override it.
   */
  protected void SelButtonPressed()
  {
    mTraceManager.TraceError(getClass() + "::SelButtonPressed() - Channel with button needs to overload this");
  }
  
  protected void MixButtonPressed()
  {
    mTraceManager.TraceError(getClass() + "::MixButtonPressed() - Channel with button needs to overload this");
  }
  
  protected class cSelButtonListener implements ActionListener
  {
    protected cSelButtonListener() {}
    
    public void actionPerformed(ActionEvent e)
    {
      cChannelBase.this.SelButtonPressed();
    }
  }
  
  /**
   * SetPaintState repaints only when the state or area changes; the call after it repaints even
   * when nothing changed. Deselecting also sets the area to NONE, which maps to an empty
   * rectangle.
   */
  public void SetSelected(boolean Selected)
  {
    if (Selected) {
      SetPaintState(ePaintStates.BLOCK_DRAG_CHANNEL_SELECTED, ePaintArea.BOTH);
    } else {
      SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
    }
    repaint();
  }
  
  /**
   * Sets only the state and leaves the area alone, so the overlay fills whatever rectangle
   * SetPaintState last chose (BOTH at start).
   */
  public void SetDisplayInput(boolean Selected)
  {
    if (Selected) {
      mCurrentPaintState = ePaintStates.SHOW_INPUT;
    } else {
      mCurrentPaintState = ePaintStates.NONE;
    }
    repaint();
  }
  
  public void SetDisplayOutput(boolean Selected)
  {
    if (Selected) {
      mCurrentPaintState = ePaintStates.SHOW_OUTPUT;
    } else {
      mCurrentPaintState = ePaintStates.NONE;
    }
    repaint();
  }
  
  /**
   * Shows the dB-scaled pair when true, and the plain pair with their borders when false; any
   * meter not created is skipped.
   */
  public final void SetChannelMetersdB(boolean ChannelMetersdB)
  {
    if (mTickedLeftdBScaledMeter != null) {
      mTickedLeftdBScaledMeter.setVisible(ChannelMetersdB);
    }
    if (mTickedRightdBScaledMeter != null) {
      mTickedRightdBScaledMeter.setVisible(ChannelMetersdB);
    }
    if (mTickedLeftPlainMeter != null) {
      mTickedLeftPlainMeter.setVisible(!ChannelMetersdB);
    }
    if (mTickedRightPlainMeter != null) {
      mTickedRightPlainMeter.setVisible(!ChannelMetersdB);
    }
    if (mTickedLeftMeterBorder != null) {
      mTickedLeftMeterBorder.setVisible(!ChannelMetersdB);
    }
    if (mTickedRightMeterBorder != null) {
      mTickedRightMeterBorder.setVisible(!ChannelMetersdB);
    }
  }
  






  public void ClearPaintStatus()
  {
    ClearPaintStatus(true);
  }
  
  /**
   * Passing false lets a caller clear several strips and repaint once. The rectangle to paint is
   * not reset here.
   */
  public void ClearPaintStatus(boolean ImmediateRepaint)
  {
    mCurrentPaintState = ePaintStates.NONE;
    mCurrentPaintArea = ePaintArea.NONE;
    if (ImmediateRepaint) {
      repaint();
    }
  }
  
  /**
   * Sets the state without a repaint, so the caller must trigger one. The MIXING overlay uses
   * mMixColour over mMixColourArea.
   */
  public final void SetMixStatus()
  {
    mCurrentPaintState = ePaintStates.MIXING;
  }
  
  /**
   * Keeps the RGB and forces alpha to 40, so opaque red (255,0,0,255) becomes (255,0,0,40). A null
   * argument gives a transparent tint. There is no repaint here.
   */
  public void SetMixColour(Color MixColour)
  {
    if (MixColour == null) {
      mMixColour = cGUICompileTimeConst.TRANSPARENT_COLOR;
    } else {
      mMixColour = new Color(MixColour.getRed(), MixColour.getGreen(), MixColour.getBlue(), 40);
    }
  }
  
  public abstract void ChannelNameChanged();
  
  /**
   * Lays the strip out again even when the value is unchanged.
   */
  public void ShowSceneSafeSwitches(boolean Show)
  {
    mShowSceneSafeSwitches = Show;
    LayoutPanel();
  }
  
  /**
   * Lays the strip out again only when the setting changes, because that swaps the background
   * image and moves the lower controls. The gain field is repainted in either case.
   */
  public void ShowGain(boolean Show)
  {
    if (Show != mShowGainValue)
    {
      mShowGainValue = Show;
      LayoutPanel();
    }
    
    if (mGainField != null) {
      mGainField.repaint();
    }
  }
  
  public void SetChannelName(String ChannelName) {}
  
  public final String GetChannelName() {
    return mName;
  }
  
  public final String GetChannelString()
  {
    return mChannelString;
  }
  
  public abstract void ChannelLCDColourChanged();
  
  public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour) {}
  
  public final Color GetChannelLCDColour()
  {
    return mLCDColour;
  }
  
  /**
   * Keeps the RGB at alpha 50. Unlike SetMixColour there is no null check, so a null argument
   * throws NullPointerException.
   */
  public void SetChannelColour(Color ChannelColour) {
    mChannelColour = new Color(ChannelColour.getRed(), ChannelColour.getGreen(), ChannelColour.getBlue(), 50);
  }
  

  public final int GetChannelNumber()
  {
    return mChannelNumber;
  }
  
  public final cChannelInternalFrameBase GetParentFrame() {
    return mParentInternalFrame;
  }
  
  public final cMixConfigurationSettings.eChannelStripType GetChannelStripType() {
    return mChannelStripType;
  }
  
  public final int GetChannelStripTypeNumber() {
    return mChannelStripTypeNumber;
  }
  
  protected class cChannelNameMouseListener extends MouseAdapter
  {
    protected cChannelNameMouseListener() {}
    
    /**
     * 0x10 is InputEvent.BUTTON1_MASK. Colouring drag mode starts only on a left-button release,
     * when no drag mode is already active and the user profile allows channel name and colour
     * changes.
     */
    public void mouseReleased(MouseEvent e)
    {
      if (((e.getModifiers() & 0x10) > 0) && 
        (mParentInternalFrame.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.NONE) && 
        (mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR)))
      {
        mParentInternalFrame.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_COLOURING, mParentInternalFrame, cChannelBase.this);
      }
    }
  }
  










  /**
   * Recomputes the rectangle and repaints only when the state or area differs from the current
   * one. Drop areas map to the wider paint rectangles; for example, the left hit zone is 8 pixels
   * wide but the highlight is 12.
   */
  protected void SetPaintState(ePaintStates PaintState, ePaintArea PaintArea)
  {
    ePaintStates OldState = mCurrentPaintState;
    ePaintArea OldArea = mCurrentPaintArea;
    
    mCurrentPaintState = PaintState;
    mCurrentPaintArea = PaintArea;
    
    if ((mCurrentPaintState != OldState) || (mCurrentPaintArea != OldArea))
    {
      switch (mCurrentPaintArea)
      {
      case LEFT_HAND_SIDE: 
        mRectangleToPaint = LEFT_HAND_SIDE;
        break;
      case RIGHT_HAND_SIDE: 
        mRectangleToPaint = RIGHT_HAND_SIDE;
        break;
      case BOTH: 
        mRectangleToPaint = BOTH;
        break;
      case LEFT_HAND_DROP_AREA: 
        mRectangleToPaint = LEFT_HAND_DROP_PAINT_AREA;
        break;
      case RIGHT_HAND_DROP_AREA: 
        mRectangleToPaint = RIGHT_HAND_DROP_PAINT_AREA;
        break;
      case CENTRAL_DROP_AREA: 
        mRectangleToPaint = CENTER_DROP_PAINT_AREA;
        break;
      case NONE: 
        mRectangleToPaint = NONE;
      }
      
      repaint();
    }
  }
  
  protected final ePaintStates GetPaintState()
  {
    return mCurrentPaintState;
  }
  
  protected final ePaintArea GetPaintArea()
  {
    return mCurrentPaintArea;
  }
  
  /**
   * Overlays are drawn after super.paint, so they sit on top of the child controls.
   */
  public void paint(Graphics g)
  {
    super.paint(g);
    Graphics2D G2D = (Graphics2D)g;
    

    switch (mCurrentPaintState)
    {
    case BLOCK_DRAG_CHANNEL_SELECTED: 
      G2D.setPaint(mBlockSelectedColourGradient);
      G2D.fill(mRectangleToPaint);
      break;
    case SHOW_INPUT: 
      G2D.setPaint(mShowInputColourGradient);
      G2D.fill(mRectangleToPaint);
      break;
    case SHOW_OUTPUT: 
      G2D.setPaint(mShowOutputColourGradient);
      G2D.fill(mRectangleToPaint);
      break;
    case CHANNEL_SELECTED: 
      G2D.setPaint(mSelectedColourGradient);
      G2D.fill(mRectangleToPaint);
      break;
    case INPUT_ASSIGNED: 
      G2D.setPaint(mInputAssignedColourGradient);
      G2D.fill(mRectangleToPaint);
      break;
    
    // MIXING ignores mRectangleToPaint and always fills the fixed mix band.
    case MIXING: 
      G2D.setPaint(mMixColour);
      G2D.fill(mMixColourArea);
      break;
    case DROP_AREA: 
      G2D.setPaint(mDropAreaIndicatorColour);
      G2D.fill(mRectangleToPaint);
    }
    
    


    // Drawn in every state, after the overlay; with the default transparent colour it has no
    // visible effect.
    G2D.setPaint(mChannelColour);
    G2D.fill(GetChannelLabelArea());
  }
  



  /**
   * When gain is shown it returns a new rectangle moved down 10 pixels (y 288 becomes 298).
   * Otherwise it returns the shared static rectangle, which callers must not modify.
   */
  protected Rectangle GetChannelLabelArea()
  {
    if (mShowGainValue)
    {
      Rectangle r = new Rectangle(mDefaultChannelLabelArea);
      r.translate(0, GAIN_LABEL_BOUNDS.height);
      return r;
    }
    return mDefaultChannelLabelArea;
  }
  


  protected final boolean GetIsStereo() { return mStereo; }
  
  /**
   * Assumes the subclass created the name label; if it did not, this throws NullPointerException.
   */
  public final void SetName(String Name)
  {
    mChannelNameLabel.setText(Name);
  }
  






  /**
   * Does nothing when ButtonImages is null. The disabled icon falls back to the off-up image, and
   * selected icons are set only when an on-up image exists. Swing's setRolloverSelectedIcon turns
   * rollover on, so the earlier rollover flag is saved and restored.
   */
  protected void SetButtonIcons(JToggleButton ToggleButton, cButtonImages ButtonImages)
  {
    if (ButtonImages != null)
    {
      ToggleButton.setIcon(new ImageIcon(ButtonImages.mOffUpSwitch));
      ToggleButton.setPressedIcon(new ImageIcon(ButtonImages.mOffDownSwitch));
      
      if (ButtonImages.mDisabled != null) {
        ToggleButton.setDisabledIcon(new ImageIcon(ButtonImages.mDisabled));
      } else {
        ToggleButton.setDisabledIcon(new ImageIcon(ButtonImages.mOffUpSwitch));
      }
      if (ButtonImages.mOnUpSwitch != null)
      {
        ToggleButton.setSelectedIcon(new ImageIcon(ButtonImages.mOnUpSwitch));
        boolean RolloverEnabled = ToggleButton.isRolloverEnabled();
        ToggleButton.setRolloverSelectedIcon(new ImageIcon(ButtonImages.mOnDownSwitch));
        ToggleButton.setRolloverEnabled(RolloverEnabled);
      }
      
    }
  }
  
  public class cSpawnChannelPopupMenuMouseListener
    extends cSpawnPopupMenuMouseListener
  {
    public cSpawnChannelPopupMenuMouseListener(iPopupMenuFactory PopupMenuFactory)
    {
      super(PopupMenuFactory);
    }
    
    public cSpawnChannelPopupMenuMouseListener(iPopupMenuFactory PopupMenuFactory, ciLiveWindowBase ParentWindow, cUserProfile.eUserPermission Permission)
    {
      super(PopupMenuFactory, ParentWindow, Permission);
    }
    



    /**
     * Returns without a menu when the user lacks permission or the event is not the platform's
     * popup trigger.
     */
    protected void ProcessEvent(MouseEvent e)
    {
      if (!HasPermission()) {
        return;
      }
      
      if (!e.isPopupTrigger()) {
        return;
      }
      

      // Converts the click from the source control's coordinates to the strip's coordinates, so
      // the menu opens at the pointer relative to the whole strip.
      Point PointOnParent = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), cChannelBase.this);
      
      // The factory may return null, and then no menu is shown.
      JPopupMenu PopupMenu = GetPopupMenuFactory().CreatePopupMenu();
      


      if (PopupMenu != null)
      {
        // Passes the visibility events on to the factory: about-to-show becomes AboutToShowMenu,
        // while both hiding and cancelling become MenuClosed.
        PopupMenu.addPopupMenuListener(new PopupMenuListener()
        {
          public void popupMenuWillBecomeVisible(PopupMenuEvent e)
          {
            cChannelBase.cSpawnChannelPopupMenuMouseListener.this.GetPopupMenuFactory().AboutToShowMenu();
          }
          

          public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { cChannelBase.cSpawnChannelPopupMenuMouseListener.this.GetPopupMenuFactory().MenuClosed(); }
          

          public void popupMenuCanceled(PopupMenuEvent e) { cChannelBase.cSpawnChannelPopupMenuMouseListener.this.GetPopupMenuFactory().MenuClosed(); }
        });
        PopupMenu.show(cChannelBase.this, (int)PointOnParent.getX(), (int)PointOnParent.getY());
      }
    }
  }
  
  /**
   * Builds the processing menu. The item factories are kept in fields so that AboutToShowMenu and
   * MenuClosed can reach them; CreatePopupMenu must run first because mCPRMenu is used there
   * without a null check.
   */
  protected class cChannelProcessingCopyPasteResetPopupMenuFactory implements iPopupMenuFactory
  {
    private iPopupMenuItemFactory mCPRMenu;
    

    private iPopupMenuItemFactory mRoutingMenu;
    

    private iPopupMenuItemFactory mSceneSafeMenu;
    

    private iPopupMenuItemFactory mDirectOutputMenu;
    

    protected cChannelProcessingCopyPasteResetPopupMenuFactory() {}
    

    public JPopupMenu CreatePopupMenu()
    {
      JPopupMenu Menu = new JPopupMenu();
      
      JLabel ProcessingLabel = new JLabel("Processing");
      Font LabelFont = ProcessingLabel.getFont();
      // Style value 1 is Font.BOLD, so the heading label appears in bold.
      LabelFont = LabelFont.deriveFont(1);
      ProcessingLabel.setFont(LabelFont);
      Menu.add(ProcessingLabel);
      
      mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL);
      


      for (JMenuItem Item : mCPRMenu.GetMenuItems()) {
        Menu.add(Item);
      }
      
      // The routing submenu appears only for strip types in the assign-all or aux/FX sets.
      if ((cMixConfigurationSettings.eChannelStripType.ASSIGN_ALL_CHANNEL_TYPES.contains(mChannelStripType)) || (cMixConfigurationSettings.eChannelStripType.AUX_FX_TYPES.contains(mChannelStripType)))
      {
        mRoutingMenu = new cRoutingPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        JMenu RoutingMenu = new JMenu("Routing");
        for (JMenuItem Item : mRoutingMenu.GetMenuItems())
        {
          RoutingMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(RoutingMenu);
      }
      
      // Java matches case labels regardless of their order. Input strips add the direct-output
      // submenu and then fall through to the scene-safe items. Wedge and IEM strips get neither,
      // and every other type gets only the scene-safe items.
      switch (mChannelStripType)
      {
      case INPUT_CHANNEL: 
        JMenu DirectOutputMenu = new JMenu("Global Direct Output Source");
        mDirectOutputMenu = new cDirectOutputMenuItemFactory(miLiveSystemManager);
        for (JMenuItem Item : mDirectOutputMenu.GetMenuItems())
        {
          DirectOutputMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(DirectOutputMenu);
        // input channels also get the scene safe items
      default: 
        mSceneSafeMenu = new cChannelSceneSafePopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        

        Menu.addSeparator();
        for (JMenuItem Item : mSceneSafeMenu.GetMenuItems()) {
          Menu.add(Item);
        }
        break;
        
      case MONO_WEDGE_CHANNEL: 
      case STEREO_WEDGE_CHANNEL: 
      case MONO_IEM_CHANNEL: 
      case STEREO_IEM_CHANNEL: 
        break;
      }
      


      return Menu;
    }
    


    public void AboutToShowMenu()
    {
      mCPRMenu.AboutToShowMenu();
      if (mRoutingMenu != null) {
        mRoutingMenu.AboutToShowMenu();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.AboutToShowMenu();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.AboutToShowMenu();
      }
    }
    
    public void MenuClosed() {
      mCPRMenu.MenuClosed();
      if (mRoutingMenu != null) {
        mRoutingMenu.MenuClosed();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.MenuClosed();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.MenuClosed();
      }
    }
  }
  
  /**
   * Same layout as the processing menu, but copy, paste and reset act on mix assignments, and
   * MIDI-learn items for the MIX command come last.
   */
  protected class cChannelMixAssignCopyPasteResetPopupMenuFactory implements iPopupMenuFactory
  {
    private iPopupMenuItemFactory mCPRMenu;
    

    private iPopupMenuItemFactory mRoutingMenu;
    

    private iPopupMenuItemFactory mSceneSafeMenu;
    

    private iPopupMenuItemFactory mDirectOutputMenu;
    

    protected cChannelMixAssignCopyPasteResetPopupMenuFactory() {}
    

    public JPopupMenu CreatePopupMenu()
    {
      JPopupMenu Menu = new JPopupMenu();
      
      mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_MIX_ASSIGNMENTS);
      



      String MixLabelText;
      


      switch (mChannelStripType)
      {
      // DCA strips head the menu "Assignments"; every other type uses "Mix Parameters".
      case DCA_CHANNEL: 
        MixLabelText = "Assignments";
        break;
      default: 
        MixLabelText = "Mix Parameters";
      }
      
      



      JLabel MixLabel = new JLabel(MixLabelText);
      Font LabelFont = MixLabel.getFont();
      LabelFont = LabelFont.deriveFont(1);
      MixLabel.setFont(LabelFont);
      Menu.add(MixLabel);
      
      for (JMenuItem Item : mCPRMenu.GetMenuItems()) {
        Menu.add(Item);
      }
      
      if ((cMixConfigurationSettings.eChannelStripType.ASSIGN_ALL_CHANNEL_TYPES.contains(mChannelStripType)) || (cMixConfigurationSettings.eChannelStripType.AUX_FX_TYPES.contains(mChannelStripType)))
      {
        mRoutingMenu = new cRoutingPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        JMenu RoutingMenu = new JMenu("Routing");
        for (JMenuItem Item : mRoutingMenu.GetMenuItems())
        {
          RoutingMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(RoutingMenu);
      }
      
      switch (mChannelStripType)
      {
      case INPUT_CHANNEL: 
        JMenu DirectOutputMenu = new JMenu("Global Direct Output Source");
        mDirectOutputMenu = new cDirectOutputMenuItemFactory(miLiveSystemManager);
        for (JMenuItem Item : mDirectOutputMenu.GetMenuItems())
        {
          DirectOutputMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(DirectOutputMenu);
        // input channels also get the scene safe items
      default: 
        mSceneSafeMenu = new cChannelSceneSafePopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        

        Menu.addSeparator();
        for (JMenuItem Item : mSceneSafeMenu.GetMenuItems()) {
          Menu.add(Item);
        }
        break;
        
      case MONO_WEDGE_CHANNEL: 
      case STEREO_WEDGE_CHANNEL: 
      case MONO_IEM_CHANNEL: 
      case STEREO_IEM_CHANNEL: 
        break;
      }
      


      // The MIDI-learn item factory is a local variable here, so AboutToShowMenu and MenuClosed do
      // not reach it.
      iPopupMenuItemFactory MidiLearnFactory = new cMIDILearnPopupMenuItemFactory(miLiveSystemManager, cTouchControllerXML.eMidiCommandType.MIX, mChannelStripType, mChannelStripTypeNumber);
      











      Menu.addSeparator();
      for (JMenuItem Item : MidiLearnFactory.GetMenuItems()) {
        Menu.add(Item);
      }
      return Menu;
    }
    


    public void AboutToShowMenu()
    {
      mCPRMenu.AboutToShowMenu();
      if (mRoutingMenu != null) {
        mRoutingMenu.AboutToShowMenu();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.AboutToShowMenu();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.AboutToShowMenu();
      }
    }
    
    public void MenuClosed() {
      mCPRMenu.MenuClosed();
      if (mRoutingMenu != null) {
        mRoutingMenu.MenuClosed();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.MenuClosed();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.MenuClosed();
      }
    }
  }
  
  /**
   * Menu for an individual control. It can leave out the processing section and always ends with
   * MIDI-learn items for the control's command type. Because the processing factory may never be
   * created, the notifications below check it for null.
   */
  protected class cMIDIChannelProcessingCPRPopupMenuFactory implements iPopupMenuFactory
  {
    private final boolean mIncludeProcessing;
    
    public cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType Function)
    {
      this(Function, true);
    }
    
    private final cTouchControllerXML.eMidiCommandType mMIDIFunction;
    private iPopupMenuItemFactory mCPRMenu;
    private iPopupMenuItemFactory mRoutingMenu;
    private iPopupMenuItemFactory mSceneSafeMenu;
    private iPopupMenuItemFactory mDirectOutputMenu;
    private iPopupMenuItemFactory mMidiLearnFactory;
    public cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType Function, boolean IncludeProcessing) {
      mIncludeProcessing = IncludeProcessing;
      mMIDIFunction = Function;
    }
    


    public JPopupMenu CreatePopupMenu()
    {
      JPopupMenu Menu = new JPopupMenu();
      if (mIncludeProcessing)
      {
        JLabel ProcessingLabel = new JLabel("Processing");
        Font LabelFont = ProcessingLabel.getFont();
        LabelFont = LabelFont.deriveFont(1);
        ProcessingLabel.setFont(LabelFont);
        Menu.add(ProcessingLabel);
        
        mCPRMenu = new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber, mStereo, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_CHANNEL);
        




        for (JMenuItem Item : mCPRMenu.GetMenuItems()) {
          Menu.add(Item);
        }
      }
      if ((cMixConfigurationSettings.eChannelStripType.ASSIGN_ALL_CHANNEL_TYPES.contains(mChannelStripType)) || (cMixConfigurationSettings.eChannelStripType.AUX_FX_TYPES.contains(mChannelStripType)))
      {
        mRoutingMenu = new cRoutingPopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        JMenu RoutingMenu = new JMenu("Routing");
        for (JMenuItem Item : mRoutingMenu.GetMenuItems())
        {
          RoutingMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(RoutingMenu);
      }
      
      switch (mChannelStripType)
      {
      case INPUT_CHANNEL: 
        JMenu DirectOutputMenu = new JMenu("Global Direct Output Source");
        mDirectOutputMenu = new cDirectOutputMenuItemFactory(miLiveSystemManager);
        for (JMenuItem Item : mDirectOutputMenu.GetMenuItems())
        {
          DirectOutputMenu.add(Item);
        }
        
        Menu.addSeparator();
        Menu.add(DirectOutputMenu);
        // input channels also get the scene safe items
      default: 
        mSceneSafeMenu = new cChannelSceneSafePopupMenuItemFactory(miLiveSystemManager, mChannelStripType, mChannelStripTypeNumber);
        

        Menu.addSeparator();
        for (JMenuItem Item : mSceneSafeMenu.GetMenuItems()) {
          Menu.add(Item);
        }
        break;
        
      case MONO_WEDGE_CHANNEL: 
      case STEREO_WEDGE_CHANNEL: 
      case MONO_IEM_CHANNEL: 
      case STEREO_IEM_CHANNEL: 
        break;
      }
      


      mMidiLearnFactory = new cMIDILearnPopupMenuItemFactory(miLiveSystemManager, mMIDIFunction, mChannelStripType, mChannelStripTypeNumber);
      








      Menu.addSeparator();
      for (JMenuItem Item : mMidiLearnFactory.GetMenuItems()) {
        Menu.add(Item);
      }
      return Menu;
    }
    



    public void AboutToShowMenu()
    {
      if (mCPRMenu != null) {
        mCPRMenu.AboutToShowMenu();
      }
      if (mRoutingMenu != null) {
        mRoutingMenu.AboutToShowMenu();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.AboutToShowMenu();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.AboutToShowMenu();
      }
    }
    
    public void MenuClosed() {
      if (mCPRMenu != null) {
        mCPRMenu.MenuClosed();
      }
      if (mRoutingMenu != null) {
        mRoutingMenu.MenuClosed();
      }
      if (mSceneSafeMenu != null) {
        mSceneSafeMenu.MenuClosed();
      }
      if (mDirectOutputMenu != null) {
        mDirectOutputMenu.MenuClosed();
      }
    }
  }
  
  /**
   * Order matters: listeners come off first, then the custom controls are released and nulled,
   * then the child blocks are destructed, and the superclass clean-up runs last.
   */
  public void Destruct()
  {
    RemoveListeners();
    FreeCustomControlListeners();
    
    if (mMixAttributesBlock != null)
    {
      mMixAttributesBlock.Destruct();
      mMixAttributesBlock = null;
    }
    
    if (mPreAmpAttributesBlock != null)
    {
      mPreAmpAttributesBlock.Destruct();
      mPreAmpAttributesBlock = null;
    }
    
    super.Destruct();
  }
  



  /**
   * Releases each custom-model control and nulls its field, so later layout or meter calls skip
   * it. Border panels, labels and buttons are not touched here.
   */
  protected void FreeCustomControlListeners()
  {
    if (mFader != null)
    {
      mFader.ReleaseListeners();
      mFader = null;
    }
    
    if (mGainField != null)
    {
      mGainField.ReleaseListeners();
      mGainField = null;
    }
    
    if (mTickedRightPlainMeter != null)
    {
      mTickedRightPlainMeter.ReleaseListeners();
      mTickedRightPlainMeter = null;
    }
    
    if (mTickedLeftPlainMeter != null)
    {
      mTickedLeftPlainMeter.ReleaseListeners();
      mTickedLeftPlainMeter = null;
    }
    
    if (mTickedRightdBScaledMeter != null)
    {
      mTickedRightdBScaledMeter.ReleaseListeners();
      mTickedRightdBScaledMeter = null;
    }
    
    if (mTickedLeftdBScaledMeter != null)
    {
      mTickedLeftdBScaledMeter.ReleaseListeners();
      mTickedLeftdBScaledMeter = null;
    }
    
    if (mCompressorGainReductionMeter != null)
    {
      mCompressorGainReductionMeter.ReleaseListeners();
      mCompressorGainReductionMeter = null;
    }
    
    if (mMuteSwitch != null)
    {
      mMuteSwitch.ReleaseListeners();
      mMuteSwitch = null;
    }
    
    if (mPAFLSwitch != null)
    {
      mPAFLSwitch.ReleaseListeners();
      mPAFLSwitch = null;
    }
    
    if (mGateInLED != null)
    {
      mGateInLED.ReleaseListeners();
      mGateInLED = null;
    }
    
    if (mCompressorInLED != null)
    {
      mCompressorInLED.ReleaseListeners();
      mCompressorInLED = null;
    }
    
    if (mLimiterInLED != null)
    {
      mLimiterInLED.ReleaseListeners();
      mLimiterInLED = null;
    }
    
    if (mSceneSafeLED != null)
    {
      mSceneSafeLED.ReleaseListeners();
      mSceneSafeLED = null;
    }
    
    if (mGateGRTriStateLED != null)
    {
      mGateGRTriStateLED.ReleaseListeners();
      mGateGRTriStateLED = null;
    }
    
    if (mLimiterGRTriStateLED != null)
    {
      mLimiterGRTriStateLED.ReleaseListeners();
      mLimiterGRTriStateLED = null;
    }
  }
  







  protected void SetBackgroundImage()
  {
    // Layout axis 3 is BoxLayout.PAGE_AXIS. LayoutPanel replaces it with Y_AXIS right after this
    // call.
    setLayout(new BoxLayout(this, 3));
    


    // A new panel is built on every call, using the tall image when the gain value is shown, so
    // all controls must be added to it again.
    if (!mShowGainValue) {
      mImageBackground = new cJPanelImageBackground(null, mBackgroundImage, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
    } else {
      mImageBackground = new cJPanelImageBackground(null, mBackgroundImageTall, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
    }
    

    add(mImageBackground);
  }
  
  /**
   * Returns the height of whichever background image the current gain setting selects;
   * Image.getHeight returns -1 while that height is not yet known.
   */
  public final int GetHeight() {
    if (!mShowGainValue) {
      return mBackgroundImage.getHeight(this);
    }
    return mBackgroundImageTall.getHeight(this);
  }
}
