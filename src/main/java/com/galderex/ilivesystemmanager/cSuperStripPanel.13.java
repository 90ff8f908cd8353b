package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioSourceRemoteDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class cSuperStripPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;

	private cMixConfigurationSettings.eChannelStripType mChannelStripType;

	private JPanel mAllLibPanel;
	private JPanel mGateLibPanel;
	private JPanel mPEQLibPanel;
	private JPanel mCompLibPanel;
	private JPanel mLimDeEssLibPanel;
	private JPanel mGEQLibPanel;

	private iGUISwitchDriver mPreAmpOptionModel;
	private cJSwingLatchingSwitch mInsertSwitch;
	private cJComboBox mColourComboBox;
	private cValidatedTextField mNameTextField;

	private cJGainTextField mGateThresholdTextField;
	private cJMultiStateButton mPEQLowShelfLEDSwitch;
	private cJMultiStateButton mPEQHighShelfLEDSwitch;
	private cOnOffSwitch mFullRangeSwitch;

	private cJSwingLatchingSwitch mCompAutoLEDSwitch;
	private cJGainTextField mCompThresholdTextField;

	private cJGainTextField mLimThresholdTextField;
	private cJSwingLatchingSwitch mLimDeEssLimiterSwitch;
	private cJSwingLatchingSwitch mLimDeEssDeEssSwitch;
	private cJSwingLatchingSwitch mGEQInOutLEDSwitch;

	private ChangeListener mChannelNameChangeListener;
	private ChangeListener mChannelColourChangeListener;
	private ActionListener mGEQInOutListener;

	private void AddListeners()
	{
		mThresholdChangeListener = new cThresholdChangeListener();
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

			mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mSourceChangeListener);
			mInsertSwitch.addActionListener(mInsertBypassedActionListener);
			mColourComboBox.addItemListener(mColourComboListener);
			mNameTextField.addActionListener(mNameTextFieldListener);
			mPreAmpOptionModel.addActionListener(mPreAmpOptionListener);
			mGateThresholdTextField.AddChangeListener(mThresholdChangeListener);
		}		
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
		mChannelNameChangeListener = new cNameChangeListener();
		mChannelColourChangeListener = new cColourChangeListener();
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(mChannelStripType, mChannelNameChangeListener,
				mChannelColourChangeListener);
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
		g.drawImage(mImage, 0, 4, null);
		if (mChannelStripType.IsMixesChannelType())
			g.drawImage(mGEQBgImage, 219, 105, null);
		super.paintComponent(g);
	}

	private void SetLimiter(boolean Limiter)
	{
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

		mLimDeEssLimiterSwitch.getModel().setSelected(Limiter);
		mLimDeEssDeEssSwitch.getModel().setSelected(!Limiter);
	}

	public void CloseLibrary()
	{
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
			miLiveSystemManager.SetChannelName(mChannelStripType, mChannelNumber, mNameTextField.getText());
		}
	}

	private class cGEQInOutToggleActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mGEQInOutLEDSwitch == e.getSource())
			{
				SetFaderImagesIn();
			}
		}
	}

	private void SetFaderImagesIn()
	{
		boolean SwitchIn = mGEQInOutLEDSwitch
		.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
		if (mGEQFaders != null)
			for (int i = 0; i < mGEQFaders.length; i++)
				if (mGEQFaders[i] != null)
					mGEQFaders[i].SetGEQInState(SwitchIn);
	}

	private ChangeListener mThresholdChangeListener;

	private ActionListener mPreAmpOptionListener;

	private ActionListener mCompAutoToggleListener;
	private ActionListener mLimiterDeEsserToggleListener;

	private ActionListener mPEQLEDSwitchActionListener;
	private ChangeListener mSourceChangeListener;
	private ActionListener mInsertBypassedActionListener;
	private ItemListener mColourComboListener;
	private ActionListener mNameTextFieldListener;

	private MouseListener mLibraryPopupListener;

	private void SetSourceLabel(cAudioSource mCurrentAudioSourceLeft,
			cAudioSourceDetails mCurrentAudioSourceDetailsLeft,
			cAudioSourceDetails mCurrentAudioSourceDetailsRight)
	{
		if (mCurrentAudioSourceLeft.mType.IsPhysicalInput() && mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;
			if (AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
			{
				mSourceLabel.SetText("PreAmp " + AudioSourceIOCardDetails.GetUnitName());
				if (AudioSourceIOCardDetails.GetIsAnalogue())
				{
					if (!mStereo)
						mSourceLabel.SetText("("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ ") Analogue");
					else
						mSourceLabel.SetText("("
								+ AudioSourceIOCardDetails.GetAudioSourceAsString()
								+ "/"
								+ ((cInputAudioSourceIOCardDetails) (mCurrentAudioSourceDetailsRight)).GetAudioSourceAsString()
								+ ")Analogue");
				}
				else
				{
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
}
