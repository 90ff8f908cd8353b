package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import javax.swing.SwingUtilities;

public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent {

    // Definitions -------------------------------------------------------------------------------------------------------------------------
    protected final int mOutputInTypeNumber;
    protected final boolean mStereo;
    // Surface Card Manager
    private cCardManager mSurfaceCardManager;
    // Components
    protected cJComboBox mSendDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
    private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
    protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
    protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
    protected cJComboBox mReturnDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
    protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;

    private cSourceSelectSources[] mSendSourceSelectSources;
    private cSourceSelectSources[] mReturnSourceSelectSources;


    /**
     * Rebuilds the return port field's socket list from the chosen slot's card; does nothing while
     * no slot is chosen, and re-checks the dirty state because the port model changed.
     */
    private void UpdateReturnPortTextfield() {
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            // The return port presentation follows the panel's stereo setting, while the send
            // ports always use the mono presentation.
            mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
            TestForDirtyStatus();
        }

    }


    /**
     * Same as the return version for the left send port, always with mono socket presentation
     * since each send leg is set on its own.
     */
    private void UpdateSendLeftPortTextfield() {
        cVirtualCard VCard = mSendLeftSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mSendLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }


    private void UpdateSendRightPortTextfield() {
        cVirtualCard VCard = mSendRightSlotCharacterTextField.GetItem();
        if (VCard != null) {
            mSendRightPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }


    /**
     * Loads the send side of the panel from the current target. Stagebox and surface targets go
     * through slot and port fields, FX racks through a unit number, and other targets through
     * expander ports or a plain remote channel number.
     */
    private void ResetSendPanel() {
        cAudioTarget AudioTarget = GetSendAudioTarget(mOutputInTypeNumber);
        // With no target the panel is left as it is and only a trace is written.
        if (AudioTarget == null) {
            mTraceManager.Trace("null in ResetSendPanel()");
            return;
        }
        // The device combo is set first; the slot and port fields below depend on the source list
        // that selection brings in.
        cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, AudioTarget.mType.GetSourceType(), mSendSourceSelectSources);
        if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ||
                AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX) {
                cCardManager CardManager = GetCardManager();
                if (CardManager != null) {
                    CMSocket = CardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                }

            } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
                // mSurfaceCardManager is used without a null check, so it must be set before a
                // surface target is reset.
                CMSocket = mSurfaceCardManager.GetOutputSocketLookup(AudioTarget.mNumber);
            }


            if (CMSocket != null) {
                VCard = CMSocket.GetVirtualParent();
            }
            mSendLeftSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null) {
                // We've got to b called "later" because at this stage the thread is blocked
                //  by the combo notifications. It's true we want it blocked, however setting
                //  The item value here will result in a network query, which causes data
                //  to propagate to the combo.
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(
                        new Runnable() {
                            @Override
                            public void run() {
                                UpdateSendLeftPortTextfield();
                                mSendLeftPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        }

                );
            }
            // For stereo the right leg is the next target number. CMSocket and VCard keep their
            // left-leg values if the right target matches neither branch or the card manager is
            // null, so the right field may repeat the left socket.
            if (mStereo) {
                // Unlike the first lookup, this result is not checked for null.
                AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX) {
                    cCardManager CardManager = GetCardManager();
                    if (CardManager != null) {
                        CMSocket = CardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                    }
                } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE) {
                    CMSocket = mSurfaceCardManager.GetOutputSocketLookup(AudioTarget.mNumber);
                }

                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mSendRightSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    UpdateSendRightPortTextfield();
                                    mSendRightPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }

            }

        } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX) {
            // FX are 1 based, but config/ output slots are 0 based
            int FXNum = (AudioTarget.mNumber / 4) + 1;
            mSendFXUnitNumberTextField.setValue(FXNum);
        } else if (AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A) {
            // Remote channel fields are 1-based while target numbers are 0-based, so target 0
            // shows as channel 1.
            mSendLeftRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
            if (mStereo) {
                AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                mSendRightRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
            }
        } else {
            // If we are using an Expander then we must select the local device combo box from the send type already set above, then we select the expander port
            // If we are using an A/B Card, then we must select the channel number source select combo box, not the local type as set above
            // Not using Expander or A/B Card, just set spinner as this is not combo based source
            int RemoteChannelNumber = AudioTarget.mNumber;
            int RemoteChannelNumberRight;
            {
                if (mStereo) {
                    // -1 marks "no right channel" for mono; it is only read inside mStereo
                    // branches.
                    RemoteChannelNumberRight = GetSendAudioTarget(mOutputInTypeNumber + 1).mNumber;
                } else {
                    RemoteChannelNumberRight = -1;
                }
            }

            final int Expander1Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
            final int Expander2Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);

            // Only the first 8 channels from each expander's start channel count as expander
            // sends; anything else falls through to the plain A/B channel number below.
            if (mLiveManager.HasExpander1() && RemoteChannelNumber >= Expander1Start && RemoteChannelNumber < (Expander1Start + 8)) {
                mSendDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());
                // Deferred until the combo selection above has repopulated the port field's model;
                // the socket index is the channel's offset from the expander start, e.g. start 16
                // and channel 19 gives socket 3.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // RemoteChannelNumber and Expander1Start are captured from the enclosing
                        // method, so the values used are those at the time of the reset, not when
                        // this runs.
                        int SocketNumber = (RemoteChannelNumber - Expander1Start);
                        mSendLeftPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        if (mStereo) {
                            SocketNumber = RemoteChannelNumberRight - Expander1Start;
                            mSendRightPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        }
                    }
                });
            } else if (mLiveManager.HasExpander2() && RemoteChannelNumber >= Expander2Start && RemoteChannelNumber < (Expander2Start + 8)) {
                mSendDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        int SocketNumber = (RemoteChannelNumber - Expander2Start);
                        mSendLeftPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        if (mStereo) {
                            SocketNumber = RemoteChannelNumberRight - Expander2Start;
                            mSendRightPortNumberTextField.SetDataItem(((cVirtualCard) mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0)).GetSockets().get(SocketNumber));
                        }
                    }
                });
            } else {
                // Just A/B
                mSendLeftRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
                if (mStereo) {
                    AudioTarget = GetSendAudioTarget(mOutputInTypeNumber + 1);
                    mSendRightRemoteChannelNumberTextField.setValueByPost(AudioTarget.mNumber + 1);
                }
            }

        }

    }


    /**
     * Loads the return side of the panel from the current source. Unlike the send side, the source
     * from GetReturnAudioSource is used without a null check.
     */
    private void ResetReturnPanel() {
        cAudioSource AudioSource = GetReturnAudioSource();

        if (AudioSource.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources);
        } else {
            // Remote-B source numbers are split into four blocks of 16: 0..15 expander 1 local,
            // 16..31 expander 1 remote, 32..47 expander 2 local, 48..63 expander 2 remote. The
            // remote blocks only apply when the board is fitted, otherwise the combo falls back to
            // the plain source type.
            if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource());

            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 && mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource());

            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource());
            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 && mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                mReturnDeviceComboBox.setSelectedItem(mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource());
            } else {
                cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources);
            }

        }

        if (AudioSource.mType.IsPhysicalInput()) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            // Only stagebox and surface physical inputs get a socket lookup; any other physical
            // type leaves the slot field cleared to null.
            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
                cCardManager CardManager = GetCardManager();
                if (CardManager != null) {
                    CMSocket = CardManager.GetInputSocketLookup(AudioSource.mNumber);
                }
            } else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
                CMSocket = mSurfaceCardManager.GetInputSocketLookup(AudioSource.mNumber);
            }

            if (CMSocket != null) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
            if (VCard != null) {
                // We've got to b called "later" because at this stage the thread is blocked
                //  by the combo notifications. It's true we want it blocked, however setting
                //  The item value here will result in a network query, which causes data
                //  to propagate to the combo.
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(
                        new Runnable() {
                            @Override
                            public void run() {
                                UpdateReturnPortTextfield();
                                mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                            }
                        }

                );
            }
        } else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // FX are 1 based, but config/ output slots are 0 based
            int FXNum = (AudioSource.mNumber / 8) + 1;
            mReturnFXUnitNumberTextField.setValue(FXNum);
        } else {
            // If we are using an Expander then we must select the local device combo box from the send type already set above, then we select the expander port
            // If we are using an A/B Card, then we must select the channel number source select combo box, not the local type as set above
            // Not using Expander or A/B Card, just set spinner as this is not combo based source

            if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
                cVirtualCard VCard = null;
                // Expander 1 local inputs start at 0, so the source number is already the socket
                // index.
                cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup(AudioSource.mNumber - 0);
                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    // We've got to b called "later" because at this stage the thread is blocked
                    //  by the combo notifications. It's true we want it blocked, however setting
                    //  The item value here will result in a network query, which causes data
                    //  to propagate to the combo.
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The panel may have been torn down before this deferred call
                                    // runs; touching its fields then would act on a destroyed
                                    // window.
                                    if (HaveWeBeenDestroyedYet()) {
                                        return;
                                    }
                                    UpdateReturnPortTextfield();
                                    mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }
            } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31) {
                // With a remote-B board fitted on expander 1, sources 16..31 show as remote
                // channels 1..16 (source 16 gives 1); without it the raw number plus one is shown
                // (16 gives 17).
                if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber - 15);
                } else {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
                }

            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47) {
                cVirtualCard VCard = null;
                // Expander 2 local inputs start at 32, so 32 maps to socket 0 on expander 2's card
                // manager.
                cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup(AudioSource.mNumber - 32);
                if (CMSocket != null) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mReturnLeftSlotCharacterTextField.SetDataItem(VCard);
                if (VCard != null) {
                    // We've got to b called "later" because at this stage the thread is blocked
                    //  by the combo notifications. It's true we want it blocked, however setting
                    //  The item value here will result in a network query, which causes data
                    //  to propagate to the combo.
                    final cSocket FCMSocket = CMSocket;
                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (HaveWeBeenDestroyedYet()) {
                                        return;
                                    }
                                    UpdateReturnPortTextfield();
                                    mReturnLeftPortNumberTextField.SetDataItem(FCMSocket);
                                }
                            }

                    );
                }
            } else if (mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63) {
                // With a remote-B board fitted on expander 2, sources 48..63 show as remote
                // channels 1..16 (source 48 gives 1); without it the raw number plus one is shown
                // (48 gives 49).
                if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber - 47);
                } else {
                    mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
                }

            } else {
                // Just A/B
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }


        }
    }


    /**
     * Clears the return port and FX unit to 0 when the device changes, but re-checks the dirty
     * state and component state only for remote devices. The selected combo item must be a
     * cSourceSelectSources and not null.
     */
    private void ResetReturnSourceSelectChannelNumbers() {
        mReturnLeftPortNumberTextField.SetValue(0);
        mReturnFXUnitNumberTextField.setValue(0);
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType.IsRemote()) {
            // Resetting the values above does not dirty the panel, so test for it now
            TestForDirtyStatus();
            SetReturnComponentsState();
        }

    }


    /**
     * Subclasses supply which output of their type this panel edits; the send side reads the
     * target at this number and, for stereo, the next one.
     */
    protected abstract int GetOutputInTypeNumber();


    protected abstract void CreateDynamicInsertAssignments(int ChannelNumber);


    // Below are overridden so we can distinguish between different send panels - to be overridden, per panel type
    protected abstract cAudioSource GetReturnAudioSource();

    protected abstract cAudioSourceDetails GetReturnAudioSourceDetails(int ChannelNumber);

    /**
     * TypeNumber is mOutputInTypeNumber for the left leg and mOutputInTypeNumber + 1 for the right
     * leg of a stereo insert.
     */
    protected abstract cAudioTarget GetSendAudioTarget(int TypeNumber);

    protected abstract cAudioSource GetInsertSendSourceLeft();

    protected abstract cAudioSource GetInsertSendSourceRight();

    protected abstract void ApplySendRemoteInsert();

    protected abstract void ApplySendExpanderInsert();

    protected abstract void ApplySendSurfaceInsert();

    protected abstract void ApplySendMutedChannel();

    protected abstract void ApplySendStageboxInsert();

    protected abstract void ApplyReturnRemoteInsert();

    protected abstract void ApplyReturnSurfaceInsert();

    protected abstract void ApplyReturnMutedChannel();

    protected abstract void ApplyReturnStageboxInsert();

    protected abstract void ApplySendFXInsert();

    protected abstract void ApplyReturnFXInsert();

    protected abstract void NewChannelAudioSourceDetails();


    protected abstract void PopulateSourceCombos();

    protected abstract cCardManager GetCardManager();

    protected abstract cChannelMapperDiscovery GetChannelMapperDiscovery();

    protected abstract cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder();
}
