/*
 * Builds and drives one stereo mix channel strip in the system manager window. The strip has a
 * fader, a gain field, dB-scaled and plain meters, mute and PAFL switches, status LEDs, SEL and
 * Mix buttons, and labels, and each control is bound to a model fetched from the model repository
 * for this strip's type and type number. SetChannelAudioSource must run before CreateComponents,
 * because the preamp block and the expander check read the left source and its details.
 * CreateListeners needs the controls that CreateComponents built, and RemoveListeners unregisters
 * the same instances again. The rest of the class reacts to events: mix changes reconfigure the
 * mix attributes block, clicks on remote or XLR outputs highlight whichever side of this strip
 * feeds them, and external-input or expander changes recompute the preamp analogue status.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedQuadStateLED;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cJCustomModelTickedTwoColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Channel strip whose controls follow the external input pair starting at its mix number; most
 * behaviour is driven by the callbacks of cChannelBase.
 */
public class cStereoMixChannel extends cChannelBase {

	// Fields

	// Listeners:
	private cMixExternalInChangeListener mMixExternalInChangeListener;
	/**
	 * Kept in a field so RemoveListeners can unregister the exact instance it registered; it is
	 * cleared to null after removal.
	 */
	private ChangeListener mExpanderRackStatusChangeListener;
	
	// Constructor for cStereoMixChannel object.

	public cStereoMixChannel(cChannelInternalFrameBase Parent,int MixNumber,int ChannelStripTypeNumber, cMixConfigurationSettings.eChannelStripType ChannelStripType
			, ciLiveSystemManager iLiveSystemManager)
		{
			// The base constructor takes the strip type before the strip-type number, the reverse
			// of this constructor's parameter order, and is passed the literal true as its fifth
			// argument.
			super(Parent, MixNumber, ChannelStripType, ChannelStripTypeNumber, true, iLiveSystemManager);

			// Validate Security setting:
			RevalidateCurrentSecurityPolicy();
		}
	
	/**
	 * The clone is rebuilt from the constructor arguments alone, placed under the given parent
	 * frame; no other runtime state of this strip is carried across.
	 */
	@Override
	/**
	 * Creates a clone of this object.
	 */
	public cStereoMixChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
		{
			// mChannelNumber goes back in as the MixNumber argument, so the clone resolves the
			// same external input pair.
			return new cStereoMixChannel(ParentInternalFrame, 
					mChannelNumber, mChannelStripTypeNumber, mChannelStripType,  miLiveSystemManager);
		}

	/**
	 * The left source comes from the channel mapper's external input at mChannelNumber. Details
	 * come from two consecutive external-input indices, for example mix number 4 reads details 4
	 * (left) and 5 (right). Only the left source object is looked up here; the right side gets
	 * details only.
	 */
	@Override
	/**
	 * Sets non-standard channel audio source for this Object.
	 */
	public void SetChannelAudioSource()
		{
			mLeftAudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(mChannelNumber);
			mLeftAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber);
			mRightAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber+1);
		}
	
	/**
	 * Create all the components for this channel.
	 */
	@Override
	protected void CreateComponents()
		{
			// Precondition: mLeftAudioSource and mLeftAudioSourceDetails must already be set by
			// SetChannelAudioSource, since they are dereferenced below.
			mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager, true, mChannelStripType, mChannelStripTypeNumber);
			
			// The preamp block's initial analogue flag comes from whether the left details are a
			// valid analogue input, and its second flag comes from whether those details have net
			// objects.
			mPreAmpAttributesBlock = new cPreAmpAttributesBlock(miLiveSystemManager, true, 
					mChannelStripType, mChannelStripTypeNumber, 
					ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails),
					mLeftAudioSourceDetails.HasNetObjects(), mLeftAudioSource);
			
			// Is this an expander source?
			if (
					(mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) &&
					(
							(mLiveManager.HasExpander1() && ((mLeftAudioSource.mNumber>=0)&&(mLeftAudioSource.mNumber<=15)))
							||
							(mLiveManager.HasExpander2() && ((mLeftAudioSource.mNumber>=32)&&(mLeftAudioSource.mNumber<=47)))
							)
				)
				{
					// A source counts as expander only when it is a remote-B input numbered 0..15
					// with expander 1 present, or 32..47 with expander 2 present; for example
					// number 40 qualifies only with expander 2, and 20 never does. There is no
					// else branch here, so any other source keeps the status passed to the preamp
					// constructor.
					mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
				}

			// Obtain this objects LCD color:
			mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
			// Set the object color:
			SetChannelColour(mLCDColour); 
			
			// Fader:
			mFader = new cJCustomModelFader(mFaderImages.mChannelFaderBackgroundImage,mFaderImages.mChannelFaderImage,
					true, 3,	miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
			
			// The gain field shares the fader's model, so it tracks the fader position.
			mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));

			// Meters:
			mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,mMeterImages.mStereoLeftMeter129Off,mMeterImages.mStereoLeftMeter129On,
					1,1,-7680, 4608,miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
			
			// The dB-scaled and plain meters on each side read the same left or right meter model,
			// so both views show one signal over the same -7680..4608 range.
			mTickedRightdBScaledMeter = new cJCustomModelTickedBarMeter(mParentInternalFrame,mMeterImages.mStereoRightMeter129Off,mMeterImages.mStereoRightMeter129On,
					1,1,-7680, 4608,miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
			
			// Plain meters are sized from LEFT_METER_BOUNDS and RIGHT_METER_BOUNDS, and each gets
			// its own border panel in the meter border colour.
			mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame,-7680, 
					4608, LEFT_METER_BOUNDS.width, LEFT_METER_BOUNDS.height, 
					miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber));
			mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
			
			mTickedRightPlainMeter = new cJCustomModelTickedThreeColourBarMeter(mParentInternalFrame,-7680, 
					4608, RIGHT_METER_BOUNDS.width, RIGHT_METER_BOUNDS.height, 
					miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber));
			mTickedRightMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
			
			// Quad state mute switch:
			mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(mSwitchImages.mDCAMuteStates, (cQuadStateLatchingSwitchModelDrv) 
					miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber)
					, mTraceManager);
			// PAFL Switch
			mPAFLSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPAFLButtonImages
					,miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber)
					, mTraceManager);
			// Scene safe LED
			mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED  
					,miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));

			// Create SEL button:
			mSelButton = new JButton();
			// SEL is a plain momentary JButton with off-up and off-down icons only; it holds no
			// selected state.
			mSelButton.setRolloverEnabled(false);
			mSelButton.setBorderPainted(false);
			mSelButton.setFocusPainted(false);
			mSelButton.setIcon(new ImageIcon(	mSwitchImages.mSelButton.mOffUpSwitch));
			mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));
			// Create Mix button:
			mMixButton = new cNonRolloverToggleButton();
			// Mix is a toggle. MixButtonPressed reads its selected state, and CurrentMixChanged
			// sets that state from the manager.
			mMixButton.setBorderPainted(false);
			mMixButton.setFocusPainted(false);
			SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);

			// Create labels:
			mChannelTypeLabel = new JLabel(mTypeLabelText);
			// The type and name labels are opaque on a grey background, so their colours paint in
			// full.
			mChannelTypeLabel.setForeground(Color.DARK_GRAY);
			mChannelTypeLabel.setBackground(Color.GRAY);
			mChannelTypeLabel.setOpaque(true);
			mChannelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);                           
			mChannelNameLabel = new JLabel(mName);
			mChannelNameLabel.setForeground(Color.WHITE);
			mChannelNameLabel.setBackground(Color.GRAY);
			mChannelNameLabel.setOpaque(true);
			mChannelNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
			// The number label is left non-opaque (the JLabel default), so the strip colour shows
			// behind it.
			mChannelNumberLabel = new JLabel(mNumberLabelText);
			mChannelNumberLabel.setForeground(Color.BLACK);
			mChannelNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);

			// Compressor meter:
			mCompressorGainReductionMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
			// The gain-reduction meter's upper bound is 0, not the 4608 used by the level meters,
			// and it is drawn with red-on and GR-off colours.
			mCompressorGainReductionMeter = new cJCustomModelTickedTwoColourBarMeter(mParentInternalFrame,
														-7680, 0, 
														COMPRESSOR_GR_METER_BOUNDS.width, COMPRESSOR_GR_METER_BOUNDS.height, 
														cIdentity.COLOR_RED_ON, cIdentity.COLOR_GR_OFF,
														miLiveSystemManager.GetModelRepositoryManager().GetCompressorGRMeter(mChannelStripType, mChannelStripTypeNumber));
			// Limiter gain reduction meter:
			mLimiterGRTriStateLED = new cJCustomModelTickedQuadStateLED(miLiveSystemManager.GetImageManager().mChannelImages.mLTriLED
													,miLiveSystemManager.GetModelRepositoryManager().GetLimiterGRLED(mChannelStripType, mChannelStripTypeNumber));
			// Compressor and Limiter in processing LEDs:
			mCompressorInLED = new cJCustomModelLED(	miLiveSystemManager.GetImageManager().mChannelImages.mCLED
														,miLiveSystemManager.GetModelRepositoryManager().GetCompressorInLED(mChannelStripType, mChannelStripTypeNumber));
			// The compressor-in and limiter-in LEDs each bind to their own model from the
			// repository for this strip.
			mLimiterInLED = new cJCustomModelLED(	miLiveSystemManager.GetImageManager().mChannelImages.mLLED
														,miLiveSystemManager.GetModelRepositoryManager().GetLimiterInLED(mChannelStripType, mChannelStripTypeNumber));
		}

	/**
	 * Create all the listeners for this object.
	 */
	@Override
	protected void CreateListeners()
		{
			// Add listener to SEL button:
			mSelButton.addActionListener(mSelButtonListener);
			// Add listener to Mix button:
			mMixButton.addActionListener(mMixButtonListener);
			
			// Add listeners to name label:
			cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
			// One name mouse listener instance is shared by all three labels.
			mChannelNameLabel.addMouseListener(NameMouseListener);
			mChannelTypeLabel.addMouseListener(NameMouseListener);
			mChannelNumberLabel.addMouseListener(NameMouseListener);
				
			// Add mix external input source change listener:
			mMixExternalInChangeListener = new cMixExternalInChangeListener();
			// Stored in a field so RemoveListeners can pass the same instance back to the manager.
			miLiveSystemManager.GetAudioSourceDetailsManager().AddMixExternalInputAudioSourceChangedListener(mMixExternalInChangeListener);
			
			// Add Mix changed listener:
			miLiveSystemManager.AddMixChangeListener(mMixChangeListener);

			// Add mouse listener:
			cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory());
			
			// Unlike the general menu listener, the preamp one is given this strip and the
			// PREAMP_CONTROL permission.
			cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory(), 
					this, cUserProfile.eUserPermission.PREAMP_CONTROL);
			
			// The same copy/paste/reset listener instance is attached to the strip and to each
			// control below.
			this.addMouseListener(ChannelCopyPasteMouseListener);
			// Add listener to the PreAmpAttributeBlock:
			mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
			// Add listener to the MixAttributeBlock:
			mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
			mFader.addMouseListener(ChannelCopyPasteMouseListener);
			mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
			mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
			mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
			mPAFLSwitch.addMouseListener(ChannelCopyPasteMouseListener);
			// The name label therefore carries two mouse listeners: the name listener and the
			// copy/paste listener.
			mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);

			// Add Mix button listener:
			mMixButton.addMouseListener(new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory()));
			
			// Listener for expander unit change in status:
			mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
			// Registered last. Its handler reads mLeftAudioSource and mPreAmpAttributesBlock, so
			// both must exist before events arrive.
			miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
		}
	
	/**
	 * Removes all the listeners from the object.
	 */
	@Override
	protected void RemoveListeners()
		{
			// Remove listener for SEL button:
			mSelButton.removeActionListener(mSelButtonListener);
			// Remove listener from Mix button:
			mMixButton.removeActionListener(mMixButtonListener);

			// Remove mix external input source change listener:
			miLiveSystemManager.GetAudioSourceDetailsManager().RemoveMixExternalInputAudioSourceChangedListener(mMixExternalInChangeListener);
			
			// Remove Mix change listener:
			miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);

			// Remove Expander Rack status change listener:
			miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
			// Only valid after CreateListeners. Removal uses the instances stored by
			// CreateListeners and the shared button and mix listeners.
			mExpanderRackStatusChangeListener = null;
		}
	
	/**
	 * SEL Button pressed.
	*/
	@Override
	protected void SelButtonPressed()
		{
			// Opens the tabbed processing frame for this strip. Its position comes from converting
			// SEL_BUTTON_OFFSET out of the SEL button's coordinate space into the user interface's
			// coordinate space.
			cTabbedProcessingInternalFrame.DisplayTabbedProcessingInternalFrame(miLiveSystemManager, mChannelStripType,
					mChannelNumber, mStereo, SwingUtilities.convertPoint(mSelButton, 
							cTabbedProcessingInternalFrame.SEL_BUTTON_OFFSET, miLiveSystemManager.GetUserInterface()));
		}
	
	/**
	 * Mix Button Pressed.
	 */
	@Override
	protected void MixButtonPressed()
		{
			// Select this channel as the current mix, or revert to the main mix:
			if (mMixButton.isSelected())
				{
					// Set the new mix settings:
					miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelStripTypeNumber, mChannelColour, true);
				}
			else
				{
					// Deselecting reverts the current mix to the main channel with number 0, a
					// null colour and false. Either branch then repaints all channel windows.
					miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
				}
				
				// Re-paint all channel internal frame windows:
			miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
		}
	
	/**
	 * Current Mix Changed.
	 */
	@Override
	public void CurrentMixChanged()
		{
			// The state is cached in mCurrentMixState, and every decision below reads from it.
			mCurrentMixState = miLiveSystemManager.GetCurrentMixState();

			// The Mix button is selected when this strip and the current mix are both MAIN_CHANNEL
			// (the number is ignored), or when type and type number both match; in every other
			// case it is cleared.
			if ((mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType) && 
					(mCurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL))
				{
					mMixButton.setSelected(true);
				}
			else
			if ((mChannelStripType == mCurrentMixState.mCurrentMixChannelStripType) && 
					(mChannelStripTypeNumber == mCurrentMixState.mCurrentMixChannelStripTypeNumber))
				{
					mMixButton.setSelected(true);
				}
			else
				mMixButton.setSelected(false);
			
			// Set Mix attribute colour:
			SetMixColour(mCurrentMixState.mCurrentMixChannelColour);

			// Set Mix colour for the mix attributes block:
			mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);

			// Defaults for the per-type branches: pan visibility follows whether the current mix
			// is stereo, the on control is shown, and pan is not treated as balance.
			boolean ShowMixPan = mCurrentMixState.mCurrentMixStereo;
			boolean ShowMixOn = true;
			boolean MixPanIsBal = false;
			switch (mChannelStripType)
			{
				// This strip is a stereo aux, so the visibility of its send controls depends on
				// the kind of strip that is the current mix.
				case STEREO_AUX_CHANNEL :
				{
					switch (mCurrentMixState.mCurrentMixChannelStripType)
						{
							// Show mix to:
							case INPUT_CHANNEL :
							{
								// Show Mix pan, as balance for a stereo mix
								ShowMixPan = true;
								// For an input-channel mix the pan is always shown, and it acts as
								// balance only when the current mix is stereo.
								MixPanIsBal = mCurrentMixState.mCurrentMixStereo;
								// Set the paint status:
								SetMixStatus();
								// Configure aux attributes:
								mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, MixPanIsBal);
								mMixAttributesBlock.SetPaintAlpha(true);
								break;
							} 
							
							// FX returns keep the defaults: pan is shown only for a stereo mix and
							// is never balance.
							case FX_RETURN_CHANNEL :
							{
								// Set the paint status:
								SetMixStatus();
								// Configure aux attributes:
								mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, MixPanIsBal);
								mMixAttributesBlock.SetPaintAlpha(true);
								break;
							} 
							
							// For matrix mixes pan becomes balance, while ShowMixPan stays at the
							// current mix's stereo flag.
							case STEREO_MATRIX_CHANNEL :
							case MONO_MATRIX_CHANNEL :
							{
								// Mix pan acts as balance
								MixPanIsBal = true;
								// Set the paint status:
								SetMixStatus();
								// Configure aux attributes:
								mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, MixPanIsBal);
								mMixAttributesBlock.SetPaintAlpha(true);
								break;
							} 
							
							// These mix types show mix mode without send levels and clear the
							// paint status instead of setting it.
							case STEREO_IEM_CHANNEL :
							case STEREO_WEDGE_CHANNEL :
							case MONO_IEM_CHANNEL :
							case MONO_WEDGE_CHANNEL :
							case DCA_CHANNEL :
							{
									// Clear the paint status:
									ClearPaintStatus();
									
									// Configure aux attributes:
									mMixAttributesBlock.SetMixModeVisible(true);
									mMixAttributesBlock.SetPaintAlpha(true);
									break;
							}

							// Group mixes always show the pan, as balance.
							case MONO_GROUP_CHANNEL:
							case STEREO_GROUP_CHANNEL:
							{
								// Default pan to bal and show Mix pan
								ShowMixPan = true;
								MixPanIsBal = true;
								// Set the paint status:
								SetMixStatus();
								// Configure aux attributes:
								mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, MixPanIsBal);
								mMixAttributesBlock.SetPaintAlpha(true);
								break;
							}

							// Any other mix type, including MAIN_CHANNEL, hides every attribute
							// and the on control.
							default:
							{       
								ShowMixOn = false;
								// Clear the paint status:
								ClearPaintStatus();
								
								// Set not visible:
								mMixAttributesBlock.SetAllNotVisible();
								mMixAttributesBlock.SetPaintAlpha(false);
								break;
							}
						} // switch (mCurrentMixState.mCurrentMixChannelStripType)
					
					break;
					}  //case (mChannelStripType)

				// A stereo matrix strip shows mix mode only for IEM, wedge and DCA mixes; every
				// other mix hides it.
				case STEREO_MATRIX_CHANNEL:
				{
					switch (mCurrentMixState.mCurrentMixChannelStripType)
						{
							case STEREO_IEM_CHANNEL :
							case MONO_IEM_CHANNEL :
							case STEREO_WEDGE_CHANNEL :
							case MONO_WEDGE_CHANNEL :
							case DCA_CHANNEL :
								{
										// Clear the paint status:
										ClearPaintStatus();
										
										// Configure aux attributes:
										mMixAttributesBlock.SetMixModeVisible(true);
										mMixAttributesBlock.SetPaintAlpha(true);
										break;
								}

							default:
							{       
								ShowMixOn = false;
								// Clear the paint status:
								ClearPaintStatus();
								
								// Set not visible:
								mMixAttributesBlock.SetAllNotVisible();
								mMixAttributesBlock.SetPaintAlpha(false);
								break;
							}

						} // switch (mCurrentMixState.mCurrentMixChannelStripType)
					
					break;
					}  //case (mChannelStripType)

				// For a stereo group strip every branch uses the ClearPaintStatus(false) overload
				// except the aux/matrix branch, which sets the mix status.
				case STEREO_GROUP_CHANNEL :
					{
							switch (mCurrentMixState.mCurrentMixChannelStripType)
							{
								// Show mix to:
								case INPUT_CHANNEL :
								case FX_RETURN_CHANNEL :
								{
									// Clear the paint status:
									ClearPaintStatus(false);
									
									// Configure aux attributes:
									mMixAttributesBlock.SetMixModeVisible(true);
									mMixAttributesBlock.SetPaintAlpha(true);
									break;
								} 
								
								// Aux and matrix mixes show send levels with pan as balance. Pan
								// visibility stays at the current mix's stereo flag.
								case MONO_AUX_CHANNEL :
								case STEREO_AUX_CHANNEL :							
								case STEREO_MATRIX_CHANNEL :
								case MONO_MATRIX_CHANNEL :
								{
									// Mix pan acts as balance
									MixPanIsBal = true;
									// Set the paint status:
									SetMixStatus();
									// Configure attributes:
									mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, ShowMixPan, MixPanIsBal);
									mMixAttributesBlock.SetPaintAlpha(true);
									break;
								} 

								case STEREO_IEM_CHANNEL :
								case STEREO_WEDGE_CHANNEL :
								case MONO_IEM_CHANNEL :
								case MONO_WEDGE_CHANNEL :
								case DCA_CHANNEL :
								{
										// Clear the paint status:
										ClearPaintStatus(false);
										
										// Configure attributes:
										mMixAttributesBlock.SetMixModeVisible(true);
										mMixAttributesBlock.SetPaintAlpha(true);
										break;
								}

								default:
								{
									// The on control stays visible only when the main mix mode has
									// more than zero actual channels; for 0 channels it is hidden.
									// Only mix mode is hidden here, not every attribute.
									ShowMixOn = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode.NumberOfActualChannels > 0;
									// Clear the paint status:
									ClearPaintStatus(false);
									
									// Set not visible:
									mMixAttributesBlock.SetMixModeVisible(false);
									mMixAttributesBlock.SetPaintAlpha(false);
									break;
								}
							} // switch (mCurrentMixState.mCurrentMixChannelStripType)
						
						break;
						} // case STEREO_GROUP_CHANNEL
						
			// Any other strip type leaves the attributes block as it was, apart from the final
			// on-control call with ShowMixOn still true.
			default:
				break;
			
			} //case (mChannelStripType)

			// Applied after the switch so that the ShowMixOn value set by whichever branch ran
			// takes effect.
			mMixAttributesBlock.SetOnVisible(ShowMixOn);
		}
	
	
	////////////////////////////////////////////////////
	//
	//		Get Methods:
	//
	/////////////////////////////////////////////////////

	public int GetChannelNumberInType()
		{
			// Returns the number within the strip type, not the mix number passed to the
			// constructor.
			return mChannelStripTypeNumber;
		}
	
	
	///////////////////////////////////////////////////////////////
	//
	//		Processing Methods
	//
	///////////////////////////////////////////////////////////////

	@Override
	public void RemoteAClicked(cRemoteAudioChannel RAChannel)
		{
			cAudioSource AudioSource = null;

			// The mapper is chosen by the rack of the clicked remote channel, and the output
			// source is read from that mapper.
			cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
			
			AudioSource = ChannelMapper.GetRemoteAOutputSource(RAChannel.GetChannelNum());

			boolean RHS = false;
			// Sources come in pairs: an odd number is the right side, and halving gives the
			// strip-type number. For example, source 7 maps to type number 3, right side.
			if ((AudioSource.mNumber %2) == 1)
				RHS = true;
			int ChannelStripTypeNumberFromAudioSrc = AudioSource.mNumber / 2;
			
			// Is it the same types and numbers as the attached source
			if ((ChannelStripTypeNumberFromAudioSrc == mChannelStripTypeNumber)   
					&&
				(AudioSource.mType.GetChannelStripType() == mChannelStripType))		
				{
					if (RHS)
						{
							SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
						}
					else
						{
							SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
						}
				}
			else
				{
					// Clear the paint state unless mixing:
					if (GetPaintState() != ePaintStates.MIXING)
						{
							// The highlight is cleared only when not MIXING, so mix highlighting
							// survives clicks on other outputs.
							SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
						}
				}
		}
	
	@Override
	public void RemoteBClicked(cRemoteAudioChannel RAChannel)
		{
			cAudioSource AudioSource = null;

			cChannelMapperDiscovery ChannelMapper = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RAChannel.GetRackNum());
			
			// Same mapping as RemoteAClicked, but from the remote-B output source.
			AudioSource = ChannelMapper.GetRemoteBOutputSource(RAChannel.GetChannelNum());
			boolean RHS = false;
			if ((AudioSource.mNumber %2) == 1)
				RHS = true;
			int ChannelStripTypeNumberFromAudioSrc = AudioSource.mNumber / 2;

			// Is it the same types and numbers as the attached source
			if ((ChannelStripTypeNumberFromAudioSrc == mChannelStripTypeNumber)   
					&&
				(AudioSource.mType.GetChannelStripType() == mChannelStripType))		
				{
					if (RHS)
						{
							SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
						}
					else
						{
							SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
						}
				}
			else
				{
					// Clear the paint state unless mixing:
					if (GetPaintState() != ePaintStates.MIXING)
						{
							SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
						}
				}
		}
	
	@Override
	public void OutputXLRClicked(cXLR XLR)
		{
			cAudioSource AudioSource = null;

			// An output belongs to this strip's rack only when its stage box index equals
			// mRackNum.
			boolean IsOurs = (XLR.mStageBoxIndex == mRackNum);

			miLiveSystemManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(XLR.mStageBoxIndex);
			// Stagebox XLRs and surface XLRs are looked up through different output tables, by the
			// same channel-mapper index.
			if (XLR.mStagebox == true)
				AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetStageBoxOutputSource(XLR.mChannelMapperIndex);
			else
				AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetSurfaceOutputSource(XLR.mChannelMapperIndex);

			boolean RHS = false;
			if ((AudioSource.mNumber %2) == 1)
				RHS = true;
			// The same pair arithmetic as the remote handlers: odd means right, and the number
			// divided by two is the type number.
			int ChannelStripTypeNumberFromAudioSrc = AudioSource.mNumber / 2;
			
			// Is it our rack:
			if (IsOurs)
				{
					// Is it the same types and numbers as the attached source
					if ((ChannelStripTypeNumberFromAudioSrc == mChannelStripTypeNumber)   
							&&
						(AudioSource.mType.GetChannelStripType() == mChannelStripType))		
						{
							if (RHS)
								{
									SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.RIGHT_HAND_SIDE);
								}
							else
								{
									SetPaintState(ePaintStates.SHOW_OUTPUT, ePaintArea.LEFT_HAND_SIDE);
								}
						}
					else
						{
							// Clear the paint state unless mixing:
							if (GetPaintState() != ePaintStates.MIXING)
								{
									SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
								}
						}
				}
			else
				{
					// Another rack: clear the paint state unless mixing:
					if (GetPaintState() != ePaintStates.MIXING)
						{
							// An XLR on another rack never highlights this strip; it only clears a
							// non-mixing highlight.
							SetPaintState(ePaintStates.NONE, ePaintArea.NONE);
						}
				}
		}
	
	@Override
	public void ChannelNameChanged()
		{
			String NewName = miLiveSystemManager.GetChannelName(mChannelStripType,mChannelStripTypeNumber);
		
			// The label is updated only when the manager's name differs from the cached one, which
			// avoids redundant setText calls.
			if (!NewName.equals(mName))
				{
					mChannelNameLabel.setText(NewName);
					mName = NewName;
				}
		}
	
	@Override
	public void ChannelLCDColourChanged()
		{
			// Compares the manager's colour with the cached one using !=, and re-colours and
			// repaints only when they differ.
			if (miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor() != mLCDColour)
				{
					mLCDColour = miLiveSystemManager.GetChannelColour(mChannelStripType, mChannelStripTypeNumber).GetLCDBackgroundColor();
					SetChannelColour(mLCDColour); 
					repaint();
				}
		}

	/**
	 * Builds mChannelString as "<name> - STEREO <abbreviation> <n>", where n is the derived type
	 * number plus one; for example a derived number of 2 displays as 3. The manager and the label
	 * are then updated unconditionally.
	 */
	@Override
	public void SetChannelName(String ChannelName)
		{
			// Set the name:
			mName = ChannelName;

			// Set the new channel strip string:
			mChannelString = new StringBuilder().append(mName)
					.append(" - ").append("STEREO ")
					.append(mChannelStripType.GetLCDAbreviation())
					.append(" ").append( miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber)+1)
					.toString()
					;

			// Inform Live manager of name change:
			miLiveSystemManager.SetChannelName(mChannelStripType, mChannelStripTypeNumber, ChannelName);

			// Update the name label:
			mChannelNameLabel.setText(ChannelName);

		}

	/**
	 * Caches the colour first, so that a later ChannelLCDColourChanged finds it unchanged, then
	 * informs the manager, applies the colour and repaints.
	 */
	@Override
	public void SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours LCDColour)
		{
			// Set the LCD colour:
			mLCDColour = LCDColour.GetLCDBackgroundColor();
		
			// Inform Live manager of colour change:
			miLiveSystemManager.SetChannelColour(mChannelStripType, mChannelStripTypeNumber, LCDColour);
			
			// Set the channel colour:
			SetChannelColour(mLCDColour);
				
			this.repaint();
		}

	// Mix External Source changed:
	private class cMixExternalInChangeListener implements ChangeListener
		{
			/**
			 * Mix external input source has changed notifier.
			*/
			public void stateChanged(ChangeEvent e)
				{
					// Both sides are compared by their string form against the cached details.
					// Reloading happens only when either side differs, and SetChannelAudioSource
					// then replaces the cached details so that the next event compares against the
					// new values.
					cAudioSourceDetails Left  = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber);
					cAudioSourceDetails Right = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(mChannelNumber+1);
					
					// Audio source details have changed?
					if ((!mLeftAudioSourceDetails.GetAudioSourceAsString().equals(Left.GetAudioSourceAsString())) 
						||
						(!mRightAudioSourceDetails.GetAudioSourceAsString().equals(Right.GetAudioSourceAsString())))
						{
							// Update the channel controls:
							SetChannelAudioSource();
				
							// Is this an expander source?
		 		 			if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		 		 				{
		 		 					// Is this an expander source?
		 		 	 				if (
		 		 	 						(mLiveManager.HasExpander1() && ((mLeftAudioSource.mNumber>=0)&&(mLeftAudioSource.mNumber<=15)))
		 		 	 						||
		 		 							(mLiveManager.HasExpander2() && ((mLeftAudioSource.mNumber>=32)&&(mLeftAudioSource.mNumber<=47)))
		 		 							)
		 		 						{
		 		 	 						// The same expander ranges as CreateComponents apply,
		 		 	 						// but here a non-expander remote-B source actively
		 		 	 						// resets the status to false, false.
		 		 	 						mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
		 		 						}
		 		 	 				else
		 		 	 					{
		 		 	 						mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
		 		 	 					}
		 		 				}
		 		 			else
		 		 				{
		 		 					// For non-remote-B sources the flags come from the freshly
		 		 					// reloaded left details, not the previous ones.
		 		 					mPreAmpAttributesBlock.SetAnalogueStatus(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mLeftAudioSourceDetails)
		 		 							, mLeftAudioSourceDetails.HasNetObjects(), mLeftAudioSource);
		 		 				}
							
		 		 			// Re-layout is needed after any status change so the preamp block
		 		 			// reflects its new analogue state.
		 		 			mPreAmpAttributesBlock.LayoutComponents();
						}
				}
		}
	
	// Change listener for the expander rack status:
	private class cExpanderRackStatusChangeListener implements ChangeListener
		{
			/**
			 * cExpanderRackStatus Changed.
			 */
			public void stateChanged(ChangeEvent e)
				{
					// Is this an expander source?
 		 			if (mLeftAudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
 		 				{
 		 					// Is this an expander source?
 		 	 				if (
 		 	 						(mLiveManager.HasExpander1() && ((mLeftAudioSource.mNumber>=0)&&(mLeftAudioSource.mNumber<=15)))
 		 	 						||
 		 							(mLiveManager.HasExpander2() && ((mLeftAudioSource.mNumber>=32)&&(mLeftAudioSource.mNumber<=47)))
 		 							)
 		 						{
 		 	 						// Expander presence can change while the source stays the
 		 	 						// same, so the ranges are re-evaluated against the current
 		 	 						// expanders.
 		 	 						mPreAmpAttributesBlock.SetAnalogueStatus(true, true, mLeftAudioSource);
 		 						}
 		 	 				else
 		 	 					{
 		 	 						mPreAmpAttributesBlock.SetAnalogueStatus(false, false, mLeftAudioSource);
 		 	 					}
 		 				}
 		 			else
 		 				{
 		 					// Non-remote-B sources are unaffected by expanders, so the handler
 		 					// returns without re-laying out.
 		 					return;
 		 				}
 		 			// Reached only for remote-B sources, after the analogue status has been
 		 			// updated.
 		 			mPreAmpAttributesBlock.LayoutComponents();
}
			}
}
