/*
 * Builds and drives one FX return channel strip. Its fader, gain field, meters, switches and LED
 * all take their models from the model repository, looked up by this strip's type and number, so
 * any other view of the same channel shares their state. Name and colour changes go both ways: the
 * Set methods push the new value to the system manager, and the Changed callbacks pull from it and
 * update only when the value differs. The mix button sets the system-wide current mix, and
 * CurrentMixChanged reacts to that selection by choosing which mix attributes the strip shows.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelLED;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJCustomModelTickedBarMeter;
import com.galderex.gui.cJCustomModelTickedThreeColourBarMeter;
import com.galderex.gui.cNonRolloverToggleButton;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.ilive.cLCDBacklightColours.eLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUserProfile.eUserPermission;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class cInputFXChannel extends cChannelBase
{
	
	/**
	 * ChannelNumber is passed to the base constructor twice, once after the strip type and once as
	 * a later argument.
	 */
	public cInputFXChannel(cChannelInternalFrameBase Parent, int ChannelNumber, ciLiveSystemManager iLiveSystemManager)
	{
		// Constructor
		super(Parent, ChannelNumber, eChannelStripType.FX_RETURN_CHANNEL, ChannelNumber, true, iLiveSystemManager);
		// Called after the base constructor has returned, so it sees the fields that constructor
		// set.
		RevalidateCurrentSecurityPolicy();
	}
	
	
	
	
	@Override
	public cInputFXChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
	{
		// The clone keeps the same channel number and system manager, so it binds to the same
		// repository models; only the parent frame differs.
		return new cInputFXChannel(ParentInternalFrame, mChannelNumber, miLiveSystemManager);
	}

	
	
	
	@Override
	protected void CreateComponents()
	{
		// Create mixer attributes
		mMixAttributesBlock = new cMixAttributesBlock(miLiveSystemManager, true, mChannelStripType, mChannelStripTypeNumber);
		
		// Create Pre Amp attributes
		mPreAmpAttributesBlock = new cPreAmpAttributesBlock(mParentInternalFrame);
		
		// Set channel colour
		mLCDColour = miLiveSystemManager.GetChannelColour(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber).GetLCDBackgroundColor();
		// The colour is also kept in mLCDColour so that ChannelLCDColourChanged can later tell
		// whether it has changed.
		SetChannelColour(mLCDColour);
		
		// Create the fader
		mFader = new cJCustomModelFader(
				mFaderImages.mChannelFaderBackgroundImage,
				mFaderImages.mChannelFaderImage,
				true,
				3,
				miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber)
				);
		
		// Gain field
		mGainField = new cCustomModelChannelGainField(miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(mChannelStripType, mChannelStripTypeNumber));
		
		// Meters
		mTickedLeftdBScaledMeter = new cJCustomModelTickedBarMeter(
				mParentInternalFrame,
				mMeterImages.mStereoLeftMeter129Off,
				mMeterImages.mStereoLeftMeter129On,
				1, 1, -7680, 4608,
				miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber)
				);
		// Mirrors the left scaled meter with the same range and images for the right side, but
		// reads the right meter model.
		mTickedRightdBScaledMeter = new cJCustomModelTickedBarMeter(
				mParentInternalFrame,
				mMeterImages.mStereoRightMeter129Off,
				mMeterImages.mStereoRightMeter129On,
				1, 1, -7680, 4608,
				miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber)
				);
		// The plain three-colour meters read the same left and right models as the scaled meters
		// and take their size from the meter bounds, so both kinds of view show one level.
		mTickedLeftPlainMeter = new cJCustomModelTickedThreeColourBarMeter(
				mParentInternalFrame,
				-7680, 4608,
				LEFT_METER_BOUNDS.width, LEFT_METER_BOUNDS.height,
				miLiveSystemManager.GetModelRepositoryManager().GetLeftMeterModel(mChannelStripType, mChannelStripTypeNumber)
				);
		mTickedLeftMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
		mTickedRightPlainMeter = new cJCustomModelTickedThreeColourBarMeter(
				mParentInternalFrame,
				-7680, 4608,
				RIGHT_METER_BOUNDS.width, RIGHT_METER_BOUNDS.height,
				miLiveSystemManager.GetModelRepositoryManager().GetRightMeterModel(mChannelStripType, mChannelStripTypeNumber)
				);
		mTickedRightMeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER);
		
		// Create the [SEL] button
		mSelButton = new JButton();
		// Rollover, border and focus painting are turned off so only the supplied images are seen:
		// the off-up icon at rest and the off-down icon while the button is pressed.
		mSelButton.setRolloverEnabled(false);
		mSelButton.setBorderPainted(false);
		mSelButton.setFocusPainted(false);
		mSelButton.setIcon(new ImageIcon(mSwitchImages.mSelButton.mOffUpSwitch));
		mSelButton.setPressedIcon(new ImageIcon(mSwitchImages.mSelButton.mOffDownSwitch));

		// Create the [MIX] button
		mMixButton = new cNonRolloverToggleButton();
		// SetButtonIcons supplies the images this toggle button shows for its selected and
		// unselected states.
		mMixButton.setBorderPainted(false);
		mMixButton.setFocusPainted(false);
		SetButtonIcons(mMixButton, mSwitchImages.mMixButtonImages);
		
		// Create the mute switch
		mMuteSwitch = new cJCustomModelQuadStateLatchingSwitch(
				mSwitchImages.mDCAMuteStates,
				(cQuadStateLatchingSwitchModelDrv)miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(mChannelStripType, mChannelStripTypeNumber),
				mTraceManager);
		
		// Create the pafl button
		mPAFLSwitch = new cJCustomModelLatchingSwitch(
				mSwitchImages.mPAFLButtonImages,
				miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(mChannelStripType, mChannelStripTypeNumber),
				mTraceManager);
		
		// Create the scene safe led
		mSceneSafeLED = new cJCustomModelLED(mImageManager.mChannelImages.mSceneSafeLED, miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeLEDModel(mChannelStripType, mChannelStripTypeNumber));
		
		// Create labels
		mChannelTypeLabel = new JLabel(mTypeLabelText);
		// The label is made opaque so its grey background is painted behind the dark grey text.
		mChannelTypeLabel.setForeground(Color.DARK_GRAY);
		mChannelTypeLabel.setBackground(Color.GRAY);
		mChannelTypeLabel.setOpaque(true);
		mChannelTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		mChannelNameLabel = new JLabel(mName);
		mChannelNameLabel.setForeground(Color.WHITE);
		mChannelNameLabel.setBackground(Color.GRAY);
		mChannelNameLabel.setOpaque(true);
		mChannelNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Unlike the other two labels, the number label is not set opaque, so whatever is behind
		// it shows through.
		mChannelNumberLabel = new JLabel(mNumberLabelText);
		mChannelNumberLabel.setForeground(Color.BLACK);
		mChannelNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
	}

	
	
	
	
	
	@Override
	protected void CreateListeners()
	{
		// Buttons
		mSelButton.addActionListener(mSelButtonListener);
		// These listener instances are fields, so RemoveListeners can later detach exactly the
		// same objects.
		mMixButton.addActionListener(mMixButtonListener);
		
		// Mouse Listeners
		cChannelNameMouseListener NameMouseListener = new cChannelNameMouseListener();
		// One listener instance is shared by all three labels.
		mChannelNameLabel.addMouseListener(NameMouseListener);
		mChannelTypeLabel.addMouseListener(NameMouseListener);
		mChannelNumberLabel.addMouseListener(NameMouseListener);
		
		// Event Listeners
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
		
		// Copy Paste Reset MenuMouseListeners

		cSpawnPopupMenuMouseListener ChannelCopyPasteMouseListener = 
				new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory());
		// This menu listener also receives this strip and the PREAMP_CONTROL permission, unlike
		// the general one, and is attached only to the preamp block.
		cSpawnPopupMenuMouseListener PreampChannelCopyPasteMouseListener = 
				new cSpawnChannelPopupMenuMouseListener(new cChannelProcessingCopyPasteResetPopupMenuFactory(), this, eUserPermission.PREAMP_CONTROL);

		// A single copy/paste/reset listener is shared by the strip, the mix block and most of its
		// controls.
		this.addMouseListener(ChannelCopyPasteMouseListener);
		mPreAmpAttributesBlock.AddCopyPasteResetMenuMouseListener(PreampChannelCopyPasteMouseListener);
		mMixAttributesBlock.AddCopyPasteResetMenu(ChannelCopyPasteMouseListener);
		
		mFader.addMouseListener(ChannelCopyPasteMouseListener);
		mSelButton.addMouseListener(ChannelCopyPasteMouseListener);
		mSceneSafeLED.addMouseListener(ChannelCopyPasteMouseListener);
		mMuteSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		mPAFLSwitch.addMouseListener(ChannelCopyPasteMouseListener);
		mChannelNameLabel.addMouseListener(ChannelCopyPasteMouseListener);
		
		// The mix button gets its own menu, built from the mix-assign factory instead of the
		// processing one.
		mMixButton.addMouseListener(
				new cSpawnChannelPopupMenuMouseListener(new cChannelMixAssignCopyPasteResetPopupMenuFactory()));
	}

	
	
	
	
	@Override
	protected void RemoveListeners()
	{
		// Only the two action listeners and the mix-change listener are detached here; the mouse
		// listeners stay on their components.
		mSelButton.removeActionListener(mSelButtonListener);
		mMixButton.removeActionListener(mMixButtonListener);
		
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
	}

	
	
	@Override
	public void ChannelNameChanged()
	{
		String Name = miLiveSystemManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber);
		// Skips setText when the name is unchanged; mName must not be null, because equals is
		// called on it.
		if(mName.equals(Name)== false)
		{
			mName = Name;
			mChannelNameLabel.setText(Name);
		}
	}

	
	
	
	@Override
	public void ChannelLCDColourChanged()
	{
		// The stored colour is refreshed, and the strip recoloured and repainted, only when the
		// system manager's colour differs from mLCDColour.
		if(miLiveSystemManager.GetChannelColour(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber).GetLCDBackgroundColor() != mLCDColour)
		{
			mLCDColour = miLiveSystemManager.GetChannelColour(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber).GetLCDBackgroundColor();
			SetChannelColour(mLCDColour);
			repaint();
		}
	}

	
	
	@Override
	public void SetChannelName(String ChannelName)
	{
		// mName is updated before the system manager is told, so a ChannelNameChanged call that
		// follows finds the names equal and does nothing.
		mName = ChannelName;
		
		// For example, the name "Reverb" on channel number 0 gives "Reverb - " followed by the FX
		// return abbreviation and " 1", because the shown number is one-based.
		mChannelString = mName + " - " + eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation()+ " "+ (mChannelNumber + 1);
		
		miLiveSystemManager.SetChannelName(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber, ChannelName);
		mChannelNameLabel.setText(ChannelName);
	}

	
	
	@Override
	public void SetLCDChannelColour(eLCDBacklightColours LCDColour)
	{
		// As with the name, the local colour is stored before the system manager is updated, so a
		// later ChannelLCDColourChanged sees no difference.
		mLCDColour = LCDColour.GetLCDBackgroundColor();
		miLiveSystemManager.SetChannelColour(eChannelStripType.FX_RETURN_CHANNEL, mChannelNumber, LCDColour);
		SetChannelColour(mLCDColour);
		repaint();
	}

	
	@Override
	public void CurrentMixChanged()
	{
		mCurrentMixState = miLiveSystemManager.GetCurrentMixState();

		// The mix button shows as selected only while the current mix is this very strip, which
		// keeps it in step when another strip takes the mix.
		if(mCurrentMixState.mCurrentMixChannelStripType == mChannelStripType &&
				mCurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)
		{
			mMixButton.setSelected(true);
		}
		else
		{
			mMixButton.setSelected(false);
		}
		
		SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		mMixAttributesBlock.SetMixColour(mCurrentMixState.mCurrentMixChannelColour);
		
		// Group, DCA, IEM and wedge mixes show the main pan. Aux and FX mixes call SetMixStatus
		// and show send levels using the mix's stereo flag. Any other type, such as the
		// MAIN_CHANNEL set when a mix is switched off, hides mix mode and turns off alpha
		// painting.
		switch(mCurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_GROUP_CHANNEL :
			case STEREO_GROUP_CHANNEL :
			{
				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
				mMixAttributesBlock.SetPaintAlpha(true);
				break;
			}
			case MONO_AUX_CHANNEL :
			case STEREO_AUX_CHANNEL :
			{
				SetMixStatus();
				mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, mCurrentMixState.mCurrentMixStereo, true);
				mMixAttributesBlock.SetPaintAlpha(true);
				break;
			}
			case MONO_FX_CHANNEL :
			case STEREO_FX_CHANNEL :
			{
				SetMixStatus();
				mMixAttributesBlock.SetMixModeWithSendLevelsVisible(true, mCurrentMixState.mCurrentMixStereo, true);
				mMixAttributesBlock.SetPaintAlpha(true);
				break;
			}
			case DCA_CHANNEL :
			case MONO_IEM_CHANNEL :
			case STEREO_IEM_CHANNEL :
			case MONO_WEDGE_CHANNEL :
			case STEREO_WEDGE_CHANNEL :
			{
				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeWithMainPanVisible(true);
				mMixAttributesBlock.SetPaintAlpha(true);
				break;
			}
			default :
			{
				ClearPaintStatus(false);
				mMixAttributesBlock.SetMixModeVisible(false);
				mMixAttributesBlock.SetPaintAlpha(false);
				break;
			}
		}
	}

	
	
	
	/**
	 * Selecting the button makes this strip the current mix with its colour. Deselecting sets
	 * MAIN_CHANNEL 0 with no colour, which CurrentMixChanged then handles through its default
	 * branch. Every channel window is repainted afterwards so all strips show the new mix.
	 */
	@Override
	protected void MixButtonPressed()
	{
		// Check whether the mix button is selected
		if (mMixButton.isSelected() == true)
		{
			// Change mixes to input / fx channel mix
			miLiveSystemManager.SetCurrentMixState(this, mChannelStripType, mChannelNumber, mChannelColour, true);
		}
		else
		{
			// Turn off mode
			miLiveSystemManager.SetCurrentMixState(this, eChannelStripType.MAIN_CHANNEL, 0, null, false);
		}
		
		// Repaint the channel windows
		miLiveSystemManager.GetUserInterface().RepaintChannelWindows();
	}

	
	
	@Override
	protected void SelButtonPressed()
	{
		// Shows, in the FX rack's thumbnail panel, the FX unit whose index matches this channel's
		// number.
		miLiveSystemManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel().DisplayFXUnit(mChannelNumber);
	}
}
