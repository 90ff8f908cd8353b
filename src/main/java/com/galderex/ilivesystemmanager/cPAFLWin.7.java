package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cConfirmationSwitchDecorator;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * PAFL window. It lays out the preamp controls for the current left audio source and links the
 * PAFL settings controls to parameters on the stage box and DL5000 hosts.
 */
public class cPAFLWin extends ciLiveWindowBase
{
	private JPanel mPreAmpComponentsPanel;
	private cJLabel mSourceLabel;
	private JPanel mDigitalSourcePanel;
	private cJSwingLatchingSwitch mFortyEightVoltLatchingSwitch;
	private cConfirmationSwitchDecorator mFortyEightVoltConfirmSwitch;
	private cJSwingLatchingSwitch mPADLatchingSwitch;
	private JPanel mGainPanel;
	private cJGainTextField mTrimTextField;
	private cJAffineRotary mTrimRotary;
	private JPanel mTrimPanel;
	private cJSwingLatchingSwitch mDualMicABSwitch;
	private cMessagePanelSwingLatchingSwitch mSRCBypassLatchingSwitch;
	private JPanel mMeterPanel;
	private cJSwingLatchingSwitch mPAFLSettingsAdditiveModeSwitch;
	private cJSwingLatchingSwitch mPAFLSettingsExtInTalkToPAFLSwitch;
	private cJSwingLatchingSwitch mPAFLSettingsIEMToHeadSwitch;
	private cJGainTextField mPAFLSettingsTrimTextField;
	private cJAffineRotary mPAFLSettingsTrimRotary;
	private cJSwingLatchingSwitch mPAFLSettingsInputSelectFollowsPAFLSwitch;
	private cJSwingLatchingSwitch mPAFLSettingsMixFollowsInputPAFLSwitch;
	private cJSwingLatchingSwitch mPAFLSettingsMixFollowsMixPAFLSwitch;
	private cJSwingLatchingSwitch mInputAFLSwitch;
	private cJSwingLatchingSwitch mOutputAFLSwitch;
	private cJTickedBarMeter mPAFLLeftMeter;
	private cJTickedBarMeter mPAFLRightMeter;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	/**
	 * Rebuilds the preamp panel for the current source on every call. Previous contents are
	 * removed first, so calling it again does not add duplicate cells.
	 */
	private void LayoutFullScreenMainPanel() {

		//Do a heavy handed removal of all components from the potential layout managers below
		mPreAmpComponentsPanel.removeAll();

		// The meter starts hidden and each branch that lays out controls shows it again. A
		// physical input with card type id 0, no net objects and no fitted card, or details of
		// another type, leaves the meter hidden.
		mMeterPanel.setVisible(false);
		Dimension Size;
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		// Row 0 holds the source label across all three columns. Every other control goes in row 1
		// or below.
		MainPanelGBConst.gridwidth = 3;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 3, 0);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 1;
		mPreAmpComponentsPanel.add(mSourceLabel, MainPanelGBConst);
		if (mCurrentAudioSourceLeft.mType.IsPhysicalInput())
		{
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;

				// A card type id of 0 is handled as no card. Controls are laid out only when the
				// card also has net objects.
				if ((AudioSourceIOCardDetails.GetCardTypeId() != 0)
						&& (AudioSourceIOCardDetails.HasNetObjects()))
				{
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						JPanel TempPanel;
						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						// Each control is wrapped in a panel whose minimum and preferred size
						// match the control's preferred size. With fill NONE, this keeps the grid
						// cell at the control's natural size.
						Size = mFortyEightVoltConfirmSwitch.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mFortyEightVoltConfirmSwitch, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 0;
						MainPanelGBConst.gridy = 1;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						// Column 0 is indented 40 pixels and weighted 0.5. Columns 1 and beyond
						// are weighted 1, so they take more of the spare width.
						MainPanelGBConst.insets = new Insets(0, 40, 20, 0);
						MainPanelGBConst.weightx = 0.5;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);


						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						Size = mGainPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mGainPanel, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 1;
						MainPanelGBConst.gridy = 1;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						MainPanelGBConst.insets = new Insets(0, 0, 20, 0);
						MainPanelGBConst.weightx = 1;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);


						TempPanel = new JPanel(new BorderLayout(0, 0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						Size = mPADLatchingSwitch.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
						MainPanelGBConst.gridx = 1;
						MainPanelGBConst.gridy = 2;
						MainPanelGBConst.gridwidth = 1;
						MainPanelGBConst.gridheight = 1;
						MainPanelGBConst.fill = GridBagConstraints.NONE;
						MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
						MainPanelGBConst.insets = new Insets(0, 0, 15, 0);
						MainPanelGBConst.weightx = 1;
						MainPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
						mMeterPanel.setVisible(true);

						// Only card type id 38 gets the dual mic A/B switch. It goes in column 0,
						// row 2, under the 48V switch.
						if (AudioSourceIOCardDetails.GetCardTypeId() == 38)
						{
							TempPanel = new JPanel(new BorderLayout(0, 0));
							TempPanel.setBackground(null);
							TempPanel.setOpaque(false);
							Size = mDualMicABSwitch.getPreferredSize();
							TempPanel.setMinimumSize(Size);
							TempPanel.setMinimumSize(Size);
							TempPanel.setPreferredSize(Size);
							TempPanel.add(mDualMicABSwitch, BorderLayout.CENTER);
							MainPanelGBConst.gridx = 0;
							MainPanelGBConst.gridy = 2;
							MainPanelGBConst.gridwidth = 1;
							MainPanelGBConst.gridheight = 1;
							MainPanelGBConst.fill = GridBagConstraints.NONE;
							MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
							MainPanelGBConst.insets = new Insets(0, 40, 15, 0);
							MainPanelGBConst.weightx = 0.5;
							MainPanelGBConst.weighty = 1;
							mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
						}
					}
					else
					{
						// Non-analogue card: the digital source panel, trim and SRC bypass are
						// shown instead of 48V, gain and pad. The anchor is left at the
						// GridBagConstraints default, CENTER.
						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

						InnerPanelGBConst.gridx = 0;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mDigitalSourcePanel, InnerPanelGBConst);

						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);

						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 1;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
						InnerPanelGBConst.weightx = 0.8;
						InnerPanelGBConst.weighty = 1;
						mPreAmpComponentsPanel.add(mSRCBypassLatchingSwitch, InnerPanelGBConst);
						mMeterPanel.setVisible(true);
					}
				}
				else
					if ((!AudioSourceIOCardDetails.HasNetObjects())
						&& (AudioSourceIOCardDetails.GetIsAppropriateCardFitted()))
				{
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.anchor = GridBagConstraints.CENTER;
					InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
					InnerPanelGBConst.weightx = 0.8;
					InnerPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);

					mMeterPanel.setVisible(true);
				}
			}
		}
		else
		{
			//Remote input on a box with a configurable RAB board fitted:
			//  check if it shows local inputs, or expander inputs
			if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			{
				//does this RAB input come from the expander?
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
				{
					//hookup this utility to the local inputs on the expander
					JPanel TempPanel;

					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					// The expander path uses the plain 48V latching switch, while the analogue
					// card path uses the confirmation-wrapped switch. The grid positions are
					// otherwise the same as the analogue layout.
					Size = mFortyEightVoltLatchingSwitch.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mFortyEightVoltLatchingSwitch, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 0;
					MainPanelGBConst.gridy = 1;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 40, 20, 0);
					MainPanelGBConst.weightx = 0.5;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);

					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Size = mGainPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mGainPanel, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 1;
					MainPanelGBConst.gridy = 1;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 0, 20, 0);
					MainPanelGBConst.weightx = 1;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);

					TempPanel = new JPanel(new BorderLayout(0, 0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Size = mPADLatchingSwitch.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mPADLatchingSwitch, BorderLayout.CENTER);
					MainPanelGBConst.gridx = 1;
					MainPanelGBConst.gridy = 2;
					MainPanelGBConst.gridwidth = 1;
					MainPanelGBConst.gridheight = 1;
					MainPanelGBConst.fill = GridBagConstraints.NONE;
					MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
					MainPanelGBConst.insets = new Insets(0, 0, 15, 0);
					MainPanelGBConst.weightx = 1;
					MainPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(TempPanel, MainPanelGBConst);
					mMeterPanel.setVisible(true);
				}
				else
				{
					//hookup this utility to the main box local inputs
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();

					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.insets = new Insets(0, 0, 0, 0);
					InnerPanelGBConst.weightx = 0.8;
					InnerPanelGBConst.weighty = 1;
					mPreAmpComponentsPanel.add(mTrimPanel, InnerPanelGBConst);
					mMeterPanel.setVisible(true);
				}
			}
			else
			{
				// Any other source shows just the meter and no preamp controls.
				mMeterPanel.setVisible(true);
			}

		}
	}

	/**
	 * Registers every cross-LAN link for this window. The links from the stage box and the DL5000
	 * each use their own host name as the prefix of the source path.
	 */
	private void CreateAssignments()
	{
		//Sets up the cross lan links between the PAFL controls and the stage box / DL5000 objects.

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// One command object is reused for every link. Each block must set all five fields before
		// AddLinkCommandToList, or values from the previous link leak into the next one.
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsExtInTalkToPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Every link here uses the same sync value, 0xFF, and destination parameter 32768. Only
		// source path, source parameter and destination differ.
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32816;
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsAdditiveModeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		// The PAFL trim text field and rotary both link to the same Monitor Mixer parameter,
		// 32772, so the two controls stay in step with one value.
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 32772;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsInputSelectFollowsPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsMixFollowsInputPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32771;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsMixFollowsMixPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
		ParameterLinkingCommand.mSourceParameter = 32907;
		ParameterLinkingCommand.mDestinationPath =
				mPAFLSettingsIEMToHeadSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//Trim
		//*******************************************************
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		// The trim controls link to parameter 32768 of the attenuator, while the ExtIn-talk switch
		// above uses 32770 of the same object.
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath =
				mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() +
						"External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath =
				mTrimRotary.getModel().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Runs between the trim links and the meter setup. It takes no arguments, so only the
		// shared fields of this window connect it to the rest of the setup.
		CreateMixConfigurationDependantMainToPAFLAssignments();

		// The left and right PAFL meters read adjacent repeater parameters, 33868 and 33869.
		// Changing one without the other swaps or splits the stereo pair.
		mPAFLLeftMeter.SetMeteringRepeaterParameter(33868);
		mPAFLRightMeter.SetMeteringRepeaterParameter(33869);

		ParameterLinkingCommand.mSourcePath =
				mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32820;
		ParameterLinkingCommand.mDestinationPath = mInputAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Only the source parameter and destination path change here. Source path, destination
		// parameter and sync are carried over from the previous command, so this must stay
		// directly after the input AFL link.
		ParameterLinkingCommand.mSourceParameter = 32821;
		ParameterLinkingCommand.mDestinationPath = mOutputAFLSwitch.GetObjectName();
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	}

}
