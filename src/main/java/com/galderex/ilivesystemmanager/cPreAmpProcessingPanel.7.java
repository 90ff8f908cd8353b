package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cMessagePanelSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

/*
 * Pre-amp panel: builds the parameter links between the panel's controls and the
 * audio objects of its mixer channel, including expander and stereo handling.
 */
public class cPreAmpProcessingPanel extends ciLiveWindowBase implements iPEQGraphDisplayWinParent
{
  private final int mChannelNumber;
  private final boolean mStereo;

  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  private cJSwingLatchingSwitch mFortyEightVoltSwitch;
  private cMessagePanelSwingLatchingSwitch mPadSwitch;
  private cMessagePanelSwingLatchingSwitch mDualMicABSwitch;
  private cJComboBox mDigitalSourceComboBox;
  private cMessagePanelSwingLatchingSwitch mSRCBypass;
  private cJGainTextField mSocketGainTextField;
  private cJAffineRotary mSocketGainRotary;
  private cJSwingLatchingSwitch mPolaritySwitch;
  private cJGainTextField mChannelTrimTextField;
  private cJAffineRotary mChannelTrimRotary;

  private cJTickedThreeColourBarMeter mLeftMeter;
  private cJTickedThreeColourBarMeter mRightMeter;

  private cAudioSource mCurrentAudioSourceLeft;
  private cAudioSource mCurrentAudioSourceRight;

  private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
  private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

  // Expander input paths, kept so the links can be removed later
  private String mCurrentExpanderPathLeft;
  private String mCurrentExpanderPathRight;

  /**
   * Builds the panel's links when RemoveLinks is 0 and tears the same set down when it is 255;
   * only those two values change the expander bookkeeping, so any other value adds or removes
   * commands but leaves the stored expander paths alone.
   */
  private void CreateMixPreAmpDigAttenAssignments(int RemoveLinks)
  {
    // A fresh build drops any stale expander paths; the expander branches below only recompute a
    // path when the current source comes from expander local inputs.
    if (RemoveLinks == 0)
    {
      mCurrentExpanderPathLeft = null;
      mCurrentExpanderPathRight = null;

    }
    // One command object is reused for every link, so each block must set every field it depends
    // on; the expander blocks rely on fields left over from the block before them.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    int ChannelStripTypeNumber = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
    cMixConfigurationSettings.eChannelStripType ChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
    String LeftString = "";

    // Stereo strips name their left attenuator with a trailing "Left"; mono strips leave
    // LeftString empty.
    if (ChannelStripType.IsStereoMixesChannelType() || ChannelStripType.IsStereoMonitorType())
      LeftString = "Left";

    // Channel trim rotary to channel trim text field
    ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
    // Both this link and the one into the text field use parameter 32768 on each end; the text
    // field only mirrors the rotary, it is not linked to the attenuator directly.
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    // Digital Attenuator to Channel Trim
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, LeftString);
    ParameterLinkingCommand.mSourceParameter = 32768;
    ParameterLinkingCommand.mDestinationPath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // Digital Attenuator to Polarity Switch
    ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, LeftString);
    ParameterLinkingCommand.mSourceParameter = 32769;
    ParameterLinkingCommand.mDestinationPath = mPolaritySwitch.GetObjectName();
    ParameterLinkingCommand.mDestinationParameter = 32768;
    ParameterLinkingCommand.mSyncToSource = 255;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // On a stereo strip the right attenuator follows the panel's controls (sync 0) rather than
    // feeding them, so left and right stay matched from the single set of controls.
    if (mStereo)
    {
      // Channel Trim to Digital Attenuator right
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, "Right");
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSourcePath = mChannelTrimRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 0;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Polarity Switch to Digital Attenuator right
      ParameterLinkingCommand.mSourcePath = mPolaritySwitch.GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryObject.GetHostName() + String.format("Digital Attenuator, %s Channel %02d %s", ChannelStripType.toString(), ChannelStripTypeNumber + 1, "Right");
      ParameterLinkingCommand.mDestinationParameter = 32769;
      ParameterLinkingCommand.mSyncToSource = 0;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    // The socket gain, pad, phantom and dual mic links need an IO card input with net objects; an
    // expander local input is handled by the else branch that follows.
    if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
    {
      // Rotary and text field at socket trim level
      ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // Pre-amp socket gain to Socket Trim rotary
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // Pad state to the text field's pad switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32771;
      ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      // 48 Volt phantom power switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32770;
      ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // Pad switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32771;
      ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // Only card type 38 has the A/B parameter 32772, so the dual mic switch is left unlinked for
      // every other card.
      if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
      {
        // Dual mic A/B switch; on a stereo strip it also drives the next audio object of the pair
        ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
        ParameterLinkingCommand.mSourceParameter = 32772;
        ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        if (mStereo)
        {
          ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          // The right channel of the pair is addressed through BuildNextAudioObjectPath on the
          // left details, not through the right details object.
          ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
          ParameterLinkingCommand.mDestinationParameter = 32772;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
      }
    } // Active physical
    else
      if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) || (RemoveLinks == 255 && mCurrentExpanderPathLeft != null))
      {
        // if not yet configured, build it
        if (RemoveLinks == 0)
        {
          String NetObjectName;
          int ChannelNumber;
          // Source numbers 0 to 31 map to Expander 1 inputs 1 to 32; from 32 on they map to
          // Expander 2, so 32 becomes input 01 and 40 becomes input 09.
          if (mCurrentAudioSourceLeft.mNumber <= 31)
          {
            NetObjectName = "Expander 1 Audio Input %02d";
            ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
          }
          else
          {
            NetObjectName = "Expander 2 Audio Input %02d";
            ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
          }
          // Kept in a field so the removal pass can rebuild the exact same source path after the
          // audio source has changed.
          mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
        }
        // Rotary and text field at socket trim level
        ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Expander input gain to Socket Trim rotary
        ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Pad state to the text field's pad switch
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // 48 Volt phantom power switch
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFortyEightVoltSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Pad switch
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mPadSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      } // if (FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))

    // Right-side links always start from the left-side panel controls with sync 0, so the right
    // input simply copies whatever the left controls hold.
    if (mStereo)
      if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
      {
        // Rotary at left to Socket Trim of right
        ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32769;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // 48 Volt phantom power of left to right
        ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Pad switch left to right
        ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSyncToSource = 0;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      } // Active physical
      else
        if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight)) || (RemoveLinks == 255 && mCurrentExpanderPathRight != null))
        {
          // if not yet configured, build it
          if (RemoveLinks == 0)
          {
            String NetObjectName;
            int ChannelNumber;
            // Same mapping as on the left: 0 to 31 go to Expander 1 as number plus one, 32 and up
            // go to Expander 2 as number minus 31.
            if (mCurrentAudioSourceRight.mNumber <= 31)
            {
              NetObjectName = "Expander 1 Audio Input %02d";
              ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
            }
            else
            {
              NetObjectName = "Expander 2 Audio Input %02d";
              ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
            }
            mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
          }
          // Rotary at left to Socket Trim of right
          ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
          ParameterLinkingCommand.mSourcePath = mSocketGainRotary.getModel().GetAudioObject().GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32769;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          // 48 Volt phantom power of left to right
          ParameterLinkingCommand.mSourcePath = mFortyEightVoltSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32770;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

          // Pad switch left to right
          ParameterLinkingCommand.mSourcePath = mPadSwitch.GetObjectName();
          ParameterLinkingCommand.mSourceParameter = 32768;
          ParameterLinkingCommand.mDestinationParameter = 32771;
          ParameterLinkingCommand.mSyncToSource = 0;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        } // if (FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight))

    // With false, the same check selects a digital input, which has the source selector at 32769
    // and SRC bypass at 32770 instead of gain and phantom.
    if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
    {
      // Digital input source to the digital source combo box
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

      // SRC bypass switch
      ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
      ParameterLinkingCommand.mSourceParameter = 32770;
      ParameterLinkingCommand.mDestinationPath = mSRCBypass.GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    } // Active physical input (digital)

    // Metering repeater parameters follow the mix channel number
    mLeftMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber);

    if (mStereo)
      mRightMeter.SetMeteringRepeaterParameter(33484 + mChannelNumber + 1);

    // Cleared only after the removal commands have been queued, because the expander branches
    // above still need the paths to build those commands.
    if (RemoveLinks == 255)
    {
      mCurrentExpanderPathLeft = null;
      mCurrentExpanderPathRight = null;
    }
  }
}
