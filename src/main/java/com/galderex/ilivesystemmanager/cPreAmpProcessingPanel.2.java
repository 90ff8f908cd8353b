package com.galderex.ilivesystemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JPanel;

public class cPreAmpProcessingPanel extends ciLiveWindowBase
	implements iPEQGraphDisplayWinParent
{
	private String mBaseObjectName;
	
	// library/window related
	private cFontManager mFontManager;
	
	// window specific
	// /////////////////////////////////////////////////////////////////////////////////////////////////
	private final int mChannelNumber;
	private final boolean mStereo;
	private final boolean mIsInputChannelType;
	
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSource mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

	// components
	// ////////////////////////////////////////////////////////////////////////////////////////////////////			
	private cJPanelImageBorder mHPFPanel;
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
	
	private cJSwingLatchingSwitch mPolaritySwitch;
	
	private cJLabel mChannelTrimLabel;
	private cJGainTextField mChannelTrimTextField;
	private cJAffineRotary mChannelTrimRotary;
	private JPanel mChannelTrimPanel;
	
	private cJTickedThreeColourBarMeter mLeftMeter;
	private cJTickedThreeColourBarMeter mRightMeter;
	
	private cJLabel mPreAmpOptionLabel1;
	private cJLabel mPreAmpOptionLabel2;
	private cJSwingLatchingSwitch mPreAmpOnSurface;
	private cJSwingLatchingSwitch mTrimOnSurface;
	
	private cPreAmpProcessingCPRPopupMenuFactory mSocketCopyPasteResetPopupMenu;
	private cPreAmpProcessingCPRPopupMenuFactory mTrimCopyPasteResetPopupMenu;
	private cHPFProcessingCPRPopupMenuFactory mHPFPasteResetPopupMenu;
	private MouseListener mSpawnSocketPopupMenuListener;
	private MouseListener mSpawnTrimPopupMenuListener;
	private MouseListener mSpawnHPFPopupMenuListener;

	private final cPreAmpSceneSafeChangeListener mIOCardSceneSafeStatusChangeListener;
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
	
	//////////////////////////////////////////////////////////////////////////

	private void NewChannelAudioSourceDetails()
	{
		if(mIsInputChannelType)
		{
			mCurrentAudioSourceLeft =
				miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber);
			mCurrentAudioSourceDetailsLeft =
				mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
			
			// A stereo channel spans two consecutive numbers, so the right side is mChannelNumber
			// + 1; for a mono channel the right fields are left untouched.
			if(mStereo)
			{ 
				mCurrentAudioSourceRight =
					miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(mChannelNumber + 1);
				mCurrentAudioSourceDetailsRight =
					mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
			}
		}
		else
		{
			mCurrentAudioSourceLeft =
				mChannelMapperDiscovery.GetExternalInputSource(mChannelNumber);
			mCurrentAudioSourceDetailsLeft =
				mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber);
			
			if(mStereo)
			{ 
				mCurrentAudioSourceRight =
					mChannelMapperDiscovery.GetExternalInputSource(mChannelNumber + 1);
				mCurrentAudioSourceDetailsRight =
					mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber + 1);
			}
		}
		
		// Drop the listener on any previous scene-safe discovery first; this method runs again
		// when the source changes, and without the removal the old card would keep notifying this
		// panel.
		if(mIOCardSceneSafeDiscovery != null)
		{
			mIOCardSceneSafeDiscovery.RemoveChangeListener(mIOCardSceneSafeStatusChangeListener);
			mIOCardSceneSafeDiscovery = null;
		}
		
		// The scene-safe discovery is chosen from the left source only; for a stereo pair the
		// right source is assumed to sit on the same card or expander.
		if(mIsInputChannelType)
		{
			if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				// An input channel on a stage box card looks up the stage box that serves this
				// channel number, so the choice depends on which input channel this panel shows.
				if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					// GetStageBoxDiscoveryObjectForInputChannel is called without a null check, so
					// every stage box source is expected to resolve to a discovery object here.
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber).GetIOCardSceneSafeDiscovery();
				}
				else
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
			}
			else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
			{
				mIOCardSceneSafeDiscovery =
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery();
			}
		}
		else
		{
			// Mix external inputs use the general stage box discovery object and not a per-channel
			// lookup.
			if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
				else
				{
					mIOCardSceneSafeDiscovery =
						miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
				}
			}
			else if(ciLiveUtilityMethods.FromConnectedExpander(mLiveManager, mCurrentAudioSourceLeft))
			{
				mIOCardSceneSafeDiscovery =
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery();
			}
		}
		
		// Stays null when the source is neither an IO card nor a connected expander; then no
		// scene-safe changes reach this panel.
		if(mIOCardSceneSafeDiscovery != null)
		{
			// add change listener
			mIOCardSceneSafeDiscovery.AddChangeListener(mIOCardSceneSafeStatusChangeListener);
		}
	}

	//////////////////////////////////////////////////////////////////////////

	private void CreateCopyPasteMenus()
	{
		// The boolean picks socket gain (false) or channel trim (true) as the target of the shared
		// menu factory.
		mSocketCopyPasteResetPopupMenu = new cPreAmpProcessingCPRPopupMenuFactory(false);
		mTrimCopyPasteResetPopupMenu = new cPreAmpProcessingCPRPopupMenuFactory(true);
		mHPFPasteResetPopupMenu = new cHPFProcessingCPRPopupMenuFactory();
		
		// Only the socket menu is tied to PREAMP_CONTROL; the trim and HPF listeners carry no
		// permission.
		mSpawnSocketPopupMenuListener = new cSpawnPopupMenuMouseListener(mSocketCopyPasteResetPopupMenu,
			this, cUserProfile.eUserPermission.PREAMP_CONTROL);
		mSpawnTrimPopupMenuListener = new cSpawnPopupMenuMouseListener(mTrimCopyPasteResetPopupMenu);
		mSpawnHPFPopupMenuListener = new cSpawnPopupMenuMouseListener(mHPFPasteResetPopupMenu);
		
		// The HPF panel takes the menu only for input channels.
		if(mIsInputChannelType)
		{
			mHPFPanel.addMouseListener(mSpawnHPFPopupMenuListener);
		}
		
		// Enable states are set once the menus exist, so the first popup matches the current
		// permissions.
		UpdateCopyPasteMenuEnables();
	}
	
	//////////////////////////////////////////////////////////////////////////
	
	private void CreateComponents()
	{
		// create components
		////////////////////////////////////////////////////////////////////////
		
		final cMessagePanel PADMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - PAD","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		mPadSwitch =
			new cMessagePanelSwingLatchingSwitch(this, PADMessagePanel,
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to turn PAD ON ?",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to turn PAD OFF ?",
				mAHNet, String.format("%s HPF PAD Latching Switch", mBaseObjectName), "Pad",
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mFortyEightVoltSwitch =
			new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF 48v Latching Switch", mBaseObjectName), "48v (hold)", mTraceManager);

		final cMessagePanel FortyEightVoltMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - 48V","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);

		// The decorator wraps the 48V switch so a change can ask for confirmation, and both
		// overrides copy the decorator's state back onto the wrapped switch so the visible button
		// follows the confirmed state.
		mFortyEightVoltConfirmSwitch = new cConfirmationSwitchDecorator(mFortyEightVoltSwitch, this, FortyEightVoltMessagePanel,
			"Trim on Surface PreAmp option is active\n" + 
			"Are you sure you want to turn 48V ON ?",
			"Trim on Surface PreAmp option is active\n" + 
			"Are you sure you want to turn 48V OFF ?",
			true, mTraceManager)
		{
			@Override
			protected void DoSwitchChange()
			{
				super.DoSwitchChange();
				
				// Without this the plain switch could show a state the decorator has not accepted.
				mFortyEightVoltSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			}
			
			@Override
			public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
			{
				super.ActOnMessageReturn(Message, ReturnFlag);

				// Runs after OK or Cancel, so a cancelled change also puts the button back.
				mFortyEightVoltSwitch.setSelected(GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON);
			}
		};
		
		// With pressed action, MESSAGE_NEVER and a 1000 ms delay, 48V changes only after the
		// button is held for one second, with no message shown, which matches the "48v (hold)"
		// label.
		mFortyEightVoltConfirmSwitch.SetPressedAction(true);
		mFortyEightVoltConfirmSwitch.SetMessageSwitchBehaviour(cConfirmationSwitchDecorator.eMessageSwitchBehaviour.MESSAGE_NEVER);
		mFortyEightVoltConfirmSwitch.SetDelayTime(1000);
					
		final cMessagePanel DualMicABMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - A/B","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		mDualMicABSwitch =
			new cMessagePanelSwingLatchingSwitch(this, DualMicABMessagePanel,
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to set to B ?",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to set to A ?",
				mAHNet, String.format("%s Mic Pre Dual Mic AB Selector", mBaseObjectName), "B",
				cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);
		// This switch shows "B" when on and "A" when off.
		mDualMicABSwitch.SetOffText("A");
		
		String[] DigitalSourceOptions = { "AES3", "SPDIF", "Optical" };
		mDigitalSourceComboBox =
			new cJComboBox(null, DigitalSourceOptions, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, mAHNet,
				String.format("%s HPF Digital Source Combobox", mBaseObjectName), mFontManager, mTraceManager);

		final cMessagePanel SRCBypassMessagePanel =
			new cMessagePanel(this, "SRC Bypass","Message",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		mSRCBypass =
			new cMessagePanelSwingLatchingSwitch(this, SRCBypassMessagePanel,
				"Warning, turn ON ?",
				"Warning, turn OFF ?",
				mAHNet,
				String.format("%s HPF SRC Bypass Latching Switch", mBaseObjectName), "SRC Bypass",
				new Dimension(70,15),
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mSocketGainPanel = new JPanel();
		mSocketGainLabel =
			new cJLabel("Gain", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The gain field and rotary share the raw range 35328 to 49408, 14080 steps; both must
		// change together or the text and the knob disagree.
		mSocketGainTextField =
			new cJGainTextField(mAHNet, String.format("%s HPF Gain Edit Box", mBaseObjectName),
				35328, 49408, false, "%.0f", mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mSocketGainTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mSocketGainTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		// The first 35328 is the starting value, which is the bottom of the range.
		mSocketGainRotary =
			new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 35328,
				mAHNet, String.format("%s HPF Analogue Gain Rotary", mBaseObjectName),  35328, 49408, false, mTraceManager,
				270, 225, 2);
		
		AssembleLabeledRotaryComponentPanel(mSocketGainPanel,mSocketGainLabel, mSocketGainTextField, mSocketGainRotary,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// The displayed gain takes the pad into account.
		mSocketGainTextField.SetPADAdjusted(true);
		
		mSocketGainMessagePanel =
			new cMessagePanel(this, "Warning PreAmp - Gain",
				"Trim on Surface PreAmp option is active\n" + 
				"Are you sure you want to modify PreAmp Gain ?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);
		
		final cSpawnPopupMenuMouseListener GainMIDILearnListener =
			new cSpawnPopupMenuMouseListener(
				new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.GAIN));
		mSocketGainRotary.addMouseListener(GainMIDILearnListener);
		
		final cSpawnPopupMenuMouseListener PadMIDILearnListener =
			new cSpawnPopupMenuMouseListener(
				new cMIDIPopupMenuFactory(cTouchControllerXML.eMidiCommandType.PAD));
		mPadSwitch.addMouseListener(PadMIDILearnListener);
					
		if(mIsInputChannelType)
		{
			// Input channels only: while "PreAmp on Surface" is on, the release is ignored;
			// otherwise a permitted user with an enabled knob disables it, and anyone else sees
			// the gain warning.
			mSocketGainRotary.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
					// mPreAmpOnSurface exists only for input channels, which is why this listener
					// is added only inside the same check.
					if(mPreAmpOnSurface.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
					{
						return;
					}
					
					if(GetUserPermission(cUserProfile.eUserPermission.PREAMP_CONTROL) &&
						mSocketGainRotary.isEnabled())
					{
						mSocketGainRotary.setEnabled(false);
					}
					else
					{
						// display warning
						DisplayThisMessage(mSocketGainMessagePanel);
					}
				}
			});
		}

		mPolaritySwitch =
			new cJSwingLatchingSwitch(mAHNet, String.format("%s HPF Polarity Latching Switch", mBaseObjectName),
				"Polarity", cIdentity.DEFAULT_SWITCH_SIZE,
				cIdentity.DEFAULT_BUTTON_FONT, mTraceManager);

		mChannelTrimPanel = new JPanel();
		mChannelTrimLabel =
			new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// Trim uses the raw range 26624 to 38912, 12288 steps, shared with its rotary in the same
		// way as the gain controls.
		mChannelTrimTextField =
			new cJGainTextField(mAHNet, String.format("%s HPF Digital Gain TFT Edit Box", mBaseObjectName),
				26624, 38912, false, "%.0f", mFontManager,
				cIdentity.DEFAULT_TEXT_FIELD_STYLE, mTraceManager);
		mChannelTrimTextField.SetRigidSize(cIdentity.DEFAULT_TEXT_FIELD_SIZE);
		mChannelTrimTextField.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		mChannelTrimRotary =
			new cJAffineRotary(mImageManager.mAffineRotaryImages.mAffineRotaryImage, 26624,
				mAHNet, String.format("%s HPF Digital Gain Rotary", mBaseObjectName), 26624, 38912, false, mTraceManager,
				270, 225, 2);
		
		AssembleLabeledRotaryComponentPanel(mChannelTrimPanel, mChannelTrimLabel, mChannelTrimTextField,
			mChannelTrimRotary, cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Both meters take the same scale arguments so the left and right bars line up; keep the
		// two calls matched.
		mLeftMeter =
			new cJTickedThreeColourBarMeter(mInternalFrame, 0,
				mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,
				mAHNet, String.format("%s HPF Out Left Channel Meter", mBaseObjectName),
				5, 130, mTraceManager);
		
		mRightMeter =
			new cJTickedThreeColourBarMeter(mInternalFrame, 0,
				mLiveManager.GetMeterRepeater(),
				-7680, 4608, 32767, -768, 4608,
				mAHNet, String.format("%s HPF Out Right Channel Meter",mBaseObjectName),
				5, 130, mTraceManager);
		
		if(mIsInputChannelType)
		{
			mPreAmpOptionLabel1 =
				new cJLabel("Channel", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			mPreAmpOptionLabel2 =
				new cJLabel("PreAmp Option", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			// The preamp option starts OFF; the listener checks HaveWeBeenDestroyedYet because the
			// event can come in after the window is torn down.
			mPreAmpOnSurface = new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " Channel PreAmp Option", "PreAmp on Surface", true, null, null, mTraceManager);
			mPreAmpOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle(mPreAmpOnSurface);
			cUtilityMethods.SetRigidSize(mPreAmpOnSurface, cIdentity.MEDIUM_LARGE.width, 22);
			mPreAmpOnSurface.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(HaveWeBeenDestroyedYet())
					{
						return;
					}

					SetPreAmpWarning();
				}
			});
			
			// Trim on Surface also starts OFF, but no listener is attached here.
			mTrimOnSurface = new cJSwingLatchingSwitch(mAHNet, mBaseObjectName + " Channel Trim Option", "Trim on Surface", false, null, null, mTraceManager);
			mTrimOnSurface.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			cIdentity.eEditorButtonStyle.MEDIUM_LARGE.ApplyStyle(mTrimOnSurface);
			cUtilityMethods.SetRigidSize(mTrimOnSurface, cIdentity.MEDIUM_LARGE.width, 22);
		}
		
		// start assembly
		////////////////////////////////////////////////////////////////////////
				
		mDigitalSourcePanel = new JPanel();
		mDigitalSourceLabel =
			new cJLabel("Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		// The null last argument means the source panel is laid out without a fourth component.
		AssembleLabeledComponentPanel(mDigitalSourcePanel, mDigitalSourceLabel, mDigitalSourceComboBox, null);
		cUtilityMethods.MakeTransparent(mDigitalSourcePanel);
	}
}
