/*
 * Maps what the user picks in the insert panel of a mix output channel onto the routing held by
 * the master channel mapper discovery object, and reads that routing back. Send methods build
 * cAudioSource values from the channel's strip type and mOutputInTypeNumber, then call
 * SetInsertSend once for the left leg and again for the right leg when mStereo is set. Return
 * methods write a single source with SetMixInsertReturnSource, keyed by mChannelNumber.
 * NewChannelAudioSourceDetails caches the IO card details of the current return, and
 * CreateDynamicInsertAssignments uses that cache to queue parameter link commands, so the cache
 * must be filled first.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.ciLiveIdentity;

public class cInsertProcessingPanelMix extends cInsertProcessingPanel
{

    public cInsertProcessingPanelMix (iInternalFrame InternalFrame, String InsertTypePrependString, int ChannelNumber, boolean Stereo, ciLiveSystemManager iLiveSystemManager)
    {
        super (InternalFrame, InsertTypePrependString, ChannelNumber, Stereo, iLiveSystemManager);
    }
    /**
     * Adds the mix-return change listener on top of the base listeners; RemoveListeners takes off
     * the same pair, so the two must stay in step.
     */
    protected void AddListeners ()
    {
        super.AddListeners ();
        mAudioSourceDetailsManager.AddMixReturnAudioSourceChangedListener (mAudioSourceDetailsChangeListener);
    }

    protected void RemoveListeners ()
    {
        super.RemoveListeners ();
        mAudioSourceDetailsManager.RemoveMixReturnAudioSourceChangedListener (mAudioSourceDetailsChangeListener);
    }

           // Looks at the Return Source for the current channel's audiosources and return it as it exists in the os.
    protected cAudioSource GetReturnAudioSource ()
    {
        return mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetMixInsertReturnSource (mChannelNumber);
    }

    protected cAudioSourceDetails GetReturnAudioSourceDetails (int ChannelNum)
    {
        return mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails (ChannelNum);
    }

           // Looks at the channel's insert send assignment as it exists in the Os and returns it as an audio
           // target
    protected cAudioTarget GetSendAudioTarget (int ChannelNum)
    {
        // The strip type always comes from this panel's mChannelNumber, while ChannelNum only
        // picks the send within that type, so callers pass an in-type number such as
        // mOutputInTypeNumber.
        cMixConfigurationSettings.eChannelStripType StripType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber (mChannelNumber);
        return mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetInsertSendTarget (StripType, ChannelNum);
    }

    public int GetOutputInTypeNumber ()
    {
        int NumInType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber (mChannelNumber);
        // A stereo strip takes two consecutive send slots, so the index is doubled: in-type number
        // 3 gives 6 when stereo, and the send sources then use 6 and 7.
        return mStereo?NumInType*2:NumInType;
    }

           // Takes the parameters in the gui and sets them in the operating system.
    protected void ApplyReturnRemoteInsert ()
    {

        // Returns take one source even on stereo strips, so only the left fields are read on both
        // paths.
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem ()).IsExpander () == false)
        {
            // The field is 1-based and the source index is 0-based, so an entry of 1 becomes index
            // 0.
            int Left = mReturnLeftRemoteChannelNumberTextField.GetValue()-1;
            cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem ()).mSourceType;
            cAudioSource AudioSrcLeft = new cAudioSource (RemoteSrc, Left);
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery ().SetMixInsertReturnSource (mChannelNumber, AudioSrcLeft);
        }
        else
        {
            // Expander racks share the REMOTE_B input range, so the index is offset by the rack
            // and by local or remote inputs before it is written.
            cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
            int Left = 0;
            if (ExpanderSource.GetExpanderRackType () == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (ExpanderSource.IsLocalInputs ())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem ().GetSocketNumber ();
                }
                else
                {
                    // Worked: EXPANDER_1 with remote channel 1 gives 0 + 16 = 16.
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue()-1 + 16);
                }
            }
                else if (ExpanderSource.IsLocalInputs ())
                {
                    // Worked: the other rack with local socket 3 gives 3 + 32 = 35.
                    Left = (mReturnLeftPortNumberTextField.GetItem ().GetSocketNumber () +32 );
                }
                else
                {
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue()-1 + 48);
                }
            // Every expander return is written as a REMOTE_B source whatever the rack type.
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery ().
                SetMixInsertReturnSource (mChannelNumber, new cAudioSource 
                    (cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left));
        }
    }

           // Maps the channel's strip type to the insert send source type.
    private cAudioSource.eSourceType GetSrcInsertType ()
    {
        cMixConfigurationSettings.eChannelStripType StripType = mStageBoxDiscoveryObject.GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber (mChannelNumber);
        // Stays muted when the strip type has no insert send, and the default case only traces.
        cAudioSource.eSourceType SrcType = cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;

        switch (StripType)
        {
            case MONO_GROUP_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS;
                break;
            case STEREO_GROUP_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS;
                break;
            case MONO_AUX_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS;
                break;
            case STEREO_AUX_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS;
                break;
            case MONO_MATRIX_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS;
                break;
            case STEREO_MATRIX_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS;
                break;
            case MAIN_CHANNEL:
                SrcType = cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS;
                break;
            default:
                mTraceManager.Trace ("Can't Add send insert from this channel");
        }
        return SrcType;
    }

    protected cAudioSource GetInsertSendSourceLeft ()
    {
        // The left leg uses the in-type index itself.
        return new cAudioSource (GetSrcInsertType(), mOutputInTypeNumber);
    }

    protected cAudioSource GetInsertSendSourceRight ()
    {
        // The right leg is always the next index, matching the doubling in GetOutputInTypeNumber.
        return new cAudioSource (GetSrcInsertType(), mOutputInTypeNumber+1);
    }

    protected void ApplyReturnSurfaceInsert ()
    {
        // The socket number of the left port field becomes the surface input index.
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource (mChannelNumber, new cAudioSource
                (cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, mReturnLeftPortNumberTextField.GetItem ().GetSocketNumber ()));
    }

    protected void ApplyReturnStageboxInsert ()
    {
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource (mChannelNumber, new cAudioSource
                (cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, mReturnLeftPortNumberTextField.GetItem ().GetSocketNumber ()));
    }

        protected void ApplySendStageboxInsert ()
    {
        cAudioTarget InsertLocation = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
                mSendLeftPortNumberTextField.GetItem ().GetSocketNumber ());
        // The left send is always written; the right one only for stereo strips.
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceLeft(),
                                                                                    InsertLocation);
        if (mStereo == true)
        {
            cAudioTarget InsertLocationRight = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
                mSendRightPortNumberTextField.GetItem ().GetSocketNumber ());
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceRight(),
                                                                                    InsertLocationRight);
        }
    }

    protected void ApplySendSurfaceInsert ()
    {
        cAudioTarget InsertLocation = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
                mSendLeftPortNumberTextField.GetItem ().GetSocketNumber ());
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceLeft(),
                                                                                    InsertLocation);
        if (mStereo == true)
        {
            cAudioTarget InsertLocationRight = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
                mSendRightPortNumberTextField.GetItem ().GetSocketNumber ());
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceRight(),
                                                                                    InsertLocationRight);
        }
    }

    protected void ApplyReturnMutedChannel()
    {
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery ().
                SetMixInsertReturnSource (mChannelNumber, new cAudioSource (cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, 0));
    }

    protected void ApplySendRemoteInsert ()
    {
        // Both fields are read and made 0-based even for mono, where Right goes unused.
        int Left = mSendLeftRemoteChannelNumberTextField.getValue()-1;
        int Right = mSendRightRemoteChannelNumberTextField.getValue()-1;
        cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem ()).mSourceType;
        cAudioTarget.eTargetType SendLoc = null;
        // Only the REMOTE_A and REMOTE_B source types map to a send location.
        if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A;
        }
        else if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B;
        }
        else
        {
            mTraceManager.TraceError ("Wrong Source in ApplySendRemoteInsert "+RemoteSrc);
            // Any other source type is logged, and nothing is written.
            return;
        }
        cAudioTarget InsertLocationLeft = new cAudioTarget (SendLoc, Left);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceLeft(), InsertLocationLeft);

        if (mStereo == true)
        {
            cAudioTarget InsertLocationRight = new cAudioTarget (SendLoc, Right);
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceRight(), InsertLocationRight);
        }
    }

    protected void ApplySendExpanderInsert ()
        {
        cSocket Socket = mSendLeftPortNumberTextField.GetItem ();
        // A missing or invalid left socket ends the call before anything is written.
        if (Socket == null || Socket.IsValid () == false) return;
            // The port number, not the socket number, is added to the rack's start channel.
            int SocketNumber = Socket.GetPortNumber ();
            int RemoteChannelBase;
            if (((cExpanderRackSourceSelectSources)mSendDeviceComboBox.getSelectedItem ()).GetExpanderRackType ()
                == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                // Expander mapper 0 holds the start channels, indexed 0 for EXPANDER_1 and 1
                // otherwise; with a start of 16 and port 2 the target channel is 18.
                RemoteChannelBase = mLiveManager.GetExpanderMapper (0).GetExpanderStartChannel (0);
            }
            else
            {
                RemoteChannelBase = mLiveManager.GetExpanderMapper (0).GetExpanderStartChannel (1);
            }
            cAudioTarget InsertLocationLeft = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B,
                RemoteChannelBase + SocketNumber);
            // The left send is written before the right socket is checked.
            mChannelMapperDiscoveryManager.SetInsertSend (GetInsertSendSourceLeft(), InsertLocationLeft);
            if (mStereo == true)
            {
                Socket = mSendRightPortNumberTextField.GetItem ();
                // If the right socket is bad, the call returns after the left send is set, leaving
                // only the left leg routed.
                if (Socket == null || Socket.IsValid () == false) return;
                SocketNumber = Socket.GetPortNumber ();
                    cAudioTarget InsertLocationRight = new cAudioTarget (cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + SocketNumber);
                mChannelMapperDiscoveryManager.SetInsertSend (GetInsertSendSourceRight(), InsertLocationRight);
            }
        }

    protected void ApplySendMutedChannel ()
    {
        // The current target is read before it is cleared, because afterwards it would no longer
        // show that an FX rack was the send.
        cAudioTarget CurrentTarget = GetSendAudioTarget (mOutputInTypeNumber);
        boolean FXInserted = CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX;
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceLeft(), cAudioTarget.INVALID_TARGET);
        if (mStereo == true)
        {
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceRight(), cAudioTarget.INVALID_TARGET);
        }
        else
        {
            // For a mono send into an FX rack this mutes the input at target number + 1, the same
            // input ApplySendFXInsert feeds in mono.
            if (FXInserted == true)
            {
                mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource (CurrentTarget.mNumber+1, cAudioSource.MUTED_AUDIO_SOURCE);
            }
        }
    }

           // Takes the parameters in the gui and sets them in the operating system.
    protected void ApplySendFXInsert ()
    {
        // The FX unit field is 1-based; each unit takes a block of four send targets.
        int FXNumber = mSendFXUnitNumberTextField.getValue()-1;
        cAudioSource SourceLeft = GetInsertSendSourceLeft();
        // Worked: unit 2 gives FXNumber 1, so the left target is 4 and the right target is 5.
        cAudioTarget TargetLeft = new cAudioTarget (cAudioTarget.eTargetType.TARGET_RACK_FX, FXNumber*4);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (SourceLeft, TargetLeft);
        if (mStereo == true)
        {
            cAudioTarget TargetRight = new cAudioTarget (cAudioTarget.eTargetType.TARGET_RACK_FX, (FXNumber*4) + 1);
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend (GetInsertSendSourceRight(), TargetRight);
        }
        else
        {
            // In mono the one source also feeds the unit's second input (5 in the example above),
            // which ApplySendMutedChannel later mutes.
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource ((FXNumber*4)+1, SourceLeft);
        }
    }

           // Takes the parameters in the gui and sets them in the operating system.
    protected void ApplyReturnFXInsert ()
    {
        int FXNumber = mReturnFXUnitNumberTextField.getValue()-1;
        // Returns step eight rack outputs per unit: unit 2 gives output 8.
        cAudioSource Source = new cAudioSource (cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXNumber*8);
        mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource (mChannelNumber, Source);
    }

    protected void NewChannelAudioSourceDetails ()
    {
        cAudioSource CurrentAudioSrc = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetMixInsertReturnSource (mChannelNumber);
        // Cleared first, so a non-physical source, or details that are not IO card details, leave
        // it null, and CreateDynamicInsertAssignments then does nothing.
        mCurrentAudioSourceIOCardDetails = null;
        if (CurrentAudioSrc.mType.IsPhysicalInput ())
        {
            if (mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails (mChannelNumber) instanceof cInputAudioSourceIOCardDetails)
            {
                mCurrentAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails (mChannelNumber);
            }
        }
    }

    protected void CreateDynamicInsertAssignments (int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // With no cached card details there is nothing to link.
        if (mCurrentAudioSourceIOCardDetails == null) return;

        // A card type id of 0 skips both link blocks.
        if (mCurrentAudioSourceIOCardDetails.GetCardTypeId() != 0)
        {
                         // If the card fitted is a digital one and it matches the insert card assignment then
                         // create an assignment from the digital card to the digital source selector
            if (mCurrentAudioSourceIOCardDetails.GetIsAnalogue() == false && mCurrentAudioSourceIOCardDetails.GetIsAppropriateCardFitted())
            {
                ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = mReturnDigitalSourceComboBox.GetAudioDriver ().GetAudioObject ().GetObjectName ();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;

                // RemoveLinks is passed straight through, so the same call both makes and removes
                // these links.
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xff;
                // The link object is set up and queued for the system builder right away, before
                // any later block changes its fields.
                mAHNet.GetSystemBuilder().AddLinkCommandToList (ParameterLinkingCommand, true);
            }


                         // If the card fitted is a dual microphone card and it matches the insert card
                         // assignment then create an assignment between the dual mic card and the dual mic a/b switch
            if (mCurrentAudioSourceIOCardDetails.GetCardTypeId() == 38 && mCurrentAudioSourceIOCardDetails.GetIsAppropriateCardFitted())
            {
                    // link the parts of the A-B switch to the dual mic insert card
                ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 0x8004;
                ParameterLinkingCommand.mDestinationPath = mReturnDualMicABSwitch.GetObjectName ();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;

                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                ParameterLinkingCommand.mSyncToSource = 0xff;
                mAHNet.GetSystemBuilder().AddLinkCommandToList (ParameterLinkingCommand, true);
                if (mStereo == true)
                {
                // The stereo link runs the other way, from the A-B switch to the next audio object
                // path with the parameter numbers swapped.
                ParameterLinkingCommand.mSourcePath = mReturnDualMicABSwitch.GetObjectName ();
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = mCurrentAudioSourceIOCardDetails.BuildNextAudioObjectPath ();
                    ParameterLinkingCommand.mDestinationParameter = 0x8004;

                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xff;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList (ParameterLinkingCommand, true);
                }
            }
        }
    }


    protected void PopulateSourceCombos()
    {
          // insert send type
        SetSendSourceSelectSources( mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes());
          // insert return type
        SetReturnSourceSelectSources( mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes());
    }

    protected boolean IsInput()
    {
        // Marks this panel as an output (mix) panel, not an input.
        return false;
    }

    protected cCardManager GetCardManager()
    {
        return mLiveManager.GetStageBoxDiscoveryObject().GetCardManager();
    }

    protected cChannelMapperDiscovery  GetChannelMapperDiscovery()
    {
        return mLiveManager.GetChannelMapperDiscovery();
    }

    protected cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder()
    {
        // A new builder is made on each call.
        return new cAudioSourceDescriptionBuilder(mLiveManager);
    }

}
