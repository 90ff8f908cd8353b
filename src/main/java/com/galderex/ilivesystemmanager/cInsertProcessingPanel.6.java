package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import javax.swing.JButton;

/**
 * Base panel for editing a channel's insert send and return routing; it compares what the panel
 * fields show against the current routing and decides whether Apply and Cancel are enabled.
 */
public abstract class cInsertProcessingPanel extends ciLiveWindowBase implements iInsertNetObjectParent
{
    protected final int mChannelNumber;
    protected final int mOutputInTypeNumber;	
    protected final boolean mStereo;
    private JButton mApplyButton;
    private JButton mCancelButton;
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
    private boolean mSendLeftIsInserted = false;
    private boolean mSendRightIsInserted = false;
    private boolean mSendLeftUseIsInBusConfig = true;
    private boolean mSendRightUseIsInBusConfig = true;
    private volatile boolean mSkipTestForDirtyStatus = false;

    
    /**
     * Result of one send or return comparison. mDifferent means the panel differs from the current
     * routing, mExists means the chosen destination or source is present, and mSourceIsUnassign is
     * only set by the unassigned send test.
     */
    private class cApplyCancelEnableTestRecord
    {
        public boolean mApplyEnable = false;
        public boolean mCancelEnable = false;
        public boolean mDifferent = false;
        public boolean mSourceIsUnassign = false;
        public boolean mLeftEqualsRight = false;
        public boolean mExists = false;

        @Override
        public String toString()
        {
            return ("Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:" + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight + " Exists:" + mExists);
        }
    }
    
    
    private void TestForDirtyStatus()
    {
        if (mSkipTestForDirtyStatus)
        {
            return;
        }

        // These four flags are reset on every pass because the send tests only ever set Inserted
        // to true and UseIsInBusConfig to false; without the reset a state from an earlier
        // selection would stick.
        mSendLeftIsInserted = false;
        mSendRightIsInserted = false;
        mSendLeftUseIsInBusConfig = true;
        mSendRightUseIsInBusConfig = true;
        // Slot and card fitting must be refreshed before the send and return tests, which read
        // GetInRange() and the port fields' enabled state.
        UpdateSendCardFitted();
        UpdateReturnCardFitted();
        // Send is tested before return, and both before the description strings and warning
        // labels, which read the insert flags these tests set.
        cApplyCancelEnableTestRecord SendEnables = TestForSendDirtyStatus();
        cApplyCancelEnableTestRecord ReturnEnables = TestForReturnDirtyStatus();

        // Send and return may both differ; this code decides which result takes precedence based on whether mExists is set or not.
        
        if (SendEnables.mLeftEqualsRight)
        {
            // Cannot have Left == Right if we have a dirty insert send
            mApplyButton.setEnabled(false);
        }
        else if (SendEnables.mSourceIsUnassign | ReturnEnables.mSourceIsUnassign
                && SendEnables.mSourceIsUnassign != ReturnEnables.mSourceIsUnassign)
        {
            // If one was unassigned AND the other wasn't then you can't save
            mApplyButton.setEnabled(false);
        }
        else if ((SendEnables.mDifferent == false) && (SendEnables.mExists) && ReturnEnables.mDifferent)
        {
            mApplyButton.setEnabled(ReturnEnables.mApplyEnable);
        }
        else if ((ReturnEnables.mDifferent == false) && (ReturnEnables.mExists) && SendEnables.mDifferent)
        {
            mApplyButton.setEnabled(SendEnables.mApplyEnable);
        }
        else if (SendEnables.mDifferent & ReturnEnables.mDifferent)
        {
            mApplyButton.setEnabled(SendEnables.mApplyEnable & ReturnEnables.mApplyEnable);
        }
        else
        {
            mApplyButton.setEnabled(false);
        }

        // Cancel only reverts the panel, so it is offered whenever either side differs, even when
        // Apply is held off.
        mCancelButton.setEnabled(SendEnables.mCancelEnable | ReturnEnables.mCancelEnable);
        
        UpdateSendDescriptionStrings();
        UpdateWarningLabels();
        UpdateReturnDescriptionStrings();
    }


    /**
     * Compares a stagebox or surface send selection with the current send targets; for stereo the
     * right leg is the next target, mOutputInTypeNumber + 1.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyStageboxSurface()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrcLeft = false;
        boolean DifferentSrcRight = false;
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
        cAudioTarget.eTargetType CompareType;

        if (ComboSrc == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE;
        }
        else
        {
            CompareType = cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX;
        }
            
        // Compare the types
        if (CurrentTarget.mType != CompareType)
        {
            DifferentSrcLeft = true;
        }

        boolean LeftSlotExists = mSendLeftSlotCharacterTextField.GetInRange();
        boolean RightSlotExists = mSendRightSlotCharacterTextField.GetInRange();
        TestRecord.mExists = false;
        cSocket SocketL = mSendLeftPortNumberTextField.GetItem();

        if (LeftSlotExists && (SocketL != null))
        {
            TestRecord.mExists = true;

            if (SocketL.GetSocketNumber() != CurrentTarget.mNumber)
            {
                DifferentSrcLeft = true;
            }
        }

        if (mStereo)
        {
            cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);  // Next Socket/Channel

            if (CurrentTargetRight.mType != CompareType)
            {
                DifferentSrcRight = true;
            }

            cSocket SocketR = mSendRightPortNumberTextField.GetItem();

            if ((RightSlotExists) && (SocketR != null))
            {
                if (SocketR.GetSocketNumber() != CurrentTargetRight.mNumber)
                {
                    DifferentSrcRight = true;
                }

                // Compare the socket numbers
                if ((SocketL != null) && (SocketL.GetSocketNumber() == SocketR.GetSocketNumber()))
                {
                    TestRecord.mLeftEqualsRight = true;
                }

                // ANDing with true leaves mExists unchanged, so mExists depends on the left slot
                // and socket only.
                TestRecord.mExists &= true;
            }
        }

        TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;

        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;

            if (LeftSlotExists && mSendLeftPortNumberTextField.isEnabled())
            {
                if (!mStereo)
                {
                    TestRecord.mApplyEnable = true;
                }
                else if (RightSlotExists && mSendRightPortNumberTextField.isEnabled())
                {
                    // Apply for stereo also needs the right slot in range and its port field
                    // enabled; identical left and right sockets are refused.
                    TestRecord.mApplyEnable = !TestRecord.mLeftEqualsRight;
                }
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        // Check source against the ones in the bus config *after* we've done the other tests
        cAudioSource LeftPanelSource = GetSendPanelSourceLeft();

        if (DifferentSrcLeft && LeftPanelSource.mType.IsInsertSend())
        {
            mSendLeftIsInserted = true;

            // A source still available in the bus config blocks Apply; otherwise the send is
            // flagged as not taken from the bus config.
            if (GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendLeftUseIsInBusConfig = false;
            }
        }

        cAudioSource RightPanelSource = GetSendPanelSourceRight();

        if (DifferentSrcRight && RightPanelSource.mType.IsInsertSend())
        {
            mSendRightIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(RightPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendRightUseIsInBusConfig = false;
            }
        }

        return TestRecord;
    }


    /**
     * Compares a remote or expander send selection with the current send targets.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyRemote()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
        cSourceSelectSources Source = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem());

        int TargetShownLeft = 0;

        // NB: Always count source channels from zero
        if (CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
        {
            // The field shows channels from 1 while targets count from 0, so field value 1
            // compares with target number 0.
            TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
        }
        else if (Source.IsExpander())
        {
            if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                // Expander targets are the rack's start channel plus the chosen port number; rack
                // 1 uses start-channel index 0, any other rack index 1.
                TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0)+mSendLeftPortNumberTextField.GetItem().GetPortNumber();
            }
            else
            {
                TargetShownLeft = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1)+mSendLeftPortNumberTextField.GetItem().GetPortNumber();
            }
        }
        else
        {
            TargetShownLeft = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
        }
            
        cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
        boolean DifferentSrcLeft = (SelectedSendSourceType != CurrentTarget.mType.GetSourceType()) || (TargetShownLeft != CurrentTarget.mNumber);
        boolean DifferentSrcRight = false;

        if (mStereo)
        {
            cAudioTarget CurrentTargetRight = GetSendAudioTarget(mOutputInTypeNumber + 1);  // Next Socket/Channel
            int TargetShownRight = 0;

            // NB: Always count source channels from zero
            if (CurrentTargetRight.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A)
            {
                TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            }
            else if (Source.IsExpander())
            {
                if (((cExpanderRackSourceSelectSources) Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                {
                    TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0)+mSendRightPortNumberTextField.GetItem().GetPortNumber();
                }
                else
                {
                    TargetShownRight = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1)+mSendRightPortNumberTextField.GetItem().GetPortNumber();
                }
            }
            else
            {
                TargetShownRight = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            }

            DifferentSrcRight = (SelectedSendSourceType != CurrentTargetRight.mType.GetSourceType()) || (TargetShownRight != CurrentTargetRight.mNumber);

            if (TargetShownLeft == TargetShownRight)
            {
                TestRecord.mLeftEqualsRight = true;
            }
        }

        TestRecord.mDifferent = DifferentSrcLeft | DifferentSrcRight;

        // Check whether the fitted RAB board can output the currently selected source device
        cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        // A missing stagebox means mExists is false, so a different selection can be cancelled but
        // not applied.
        TestRecord.mExists = ((StageBox != null) && (StageBox.IsRABBoardFittedAndOutputConfigurable(SelectedSendSourceType)));

        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;
            TestRecord.mApplyEnable = TestRecord.mExists;
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        // Check source against the ones in the bus config *after* we've done the other tests
        cAudioSource LeftPanelSource = GetSendPanelSourceLeft();

        if (DifferentSrcLeft && LeftPanelSource.mType.IsInsertSend())
        {
            mSendLeftIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(LeftPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendLeftUseIsInBusConfig = false;
            }
        }

        cAudioSource RightPanelSource = GetSendPanelSourceRight();

        if (DifferentSrcRight && RightPanelSource.mType.IsInsertSend())
        {
            mSendRightIsInserted = true;

            if (GetChannelMapperDiscovery().IsSourceAvailable(RightPanelSource))
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                mSendRightUseIsInBusConfig = false;
            }
        }

        return TestRecord;
    }


    /**
     * FX units are spaced four sources apart: unit 1 starts at source 0 and unit 3 at source 8.
     * Only the first two sources of the unit are compared.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyFX()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();

        int Target = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
        cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(Target);
        cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(Target + 1);
        cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();
        boolean SameSource;

        if (mStereo)
        {
            // Stereo matches only when left and right map to the unit's two sources in order; mono
            // matches either of the two.
            SameSource = (OurInsertSendSourceLeft.equals(FXSourceLeft) && GetInsertSendSourceRight().equals(FXSourceRight));
        }
        else
        {
            SameSource = (OurInsertSendSourceLeft.equals(FXSourceLeft) || (OurInsertSendSourceLeft.equals(FXSourceRight)));
        }

        TestRecord.mDifferent = !SameSource;

        // FX units are taken to be present, so the !mExists branch below is never taken here.
        TestRecord.mExists = true;

        if (TestRecord.mDifferent)
        {
            TestRecord.mCancelEnable = true;

            if (!TestRecord.mExists)
            {
                TestRecord.mApplyEnable = false;
            }
            else
            {
                // Check source against the ones in the bus config
                cAudioSource Source = GetSendPanelSourceLeft();

                if (Source.mType.IsInsertSend())
                {
                    mSendLeftIsInserted = true;

                    if (GetChannelMapperDiscovery().IsSourceAvailable(Source))
                    {
                        TestRecord.mApplyEnable = false;
                    }
                    else
                    {
                        mSendLeftUseIsInBusConfig = false;
                    }
                }
                else if (mReturnFXUnitNumberTextField.getValue() != mSendFXUnitNumberTextField.getValue())
                {
                    TestRecord.mApplyEnable = false;
                }
                else
                {
                    TestRecord.mApplyEnable = true;
                }
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        return TestRecord;
    }


    /**
     * The unassigned selection differs whenever any valid target is set. Apply is allowed at once,
     * since no destination needs to exist.
     */
    private cApplyCancelEnableTestRecord TestSendDirtyUnassigned()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrc = false;
        cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);

        if (CurrentTarget.mType != cAudioTarget.eTargetType.INVALID_TARGET)
        {
            DifferentSrc = true;
        }

        TestRecord.mDifferent = DifferentSrc;
        TestRecord.mSourceIsUnassign = true;
        TestRecord.mExists = true;  // Assume if an unassigned source is asked for then it's available

        if (DifferentSrc)
        {
            TestRecord.mCancelEnable = true;
            TestRecord.mApplyEnable = true;
        }

        return TestRecord;
    }


    /**
     * Compares a stagebox or surface return selection with the current return source; only the
     * left leg is checked.
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyStageboxSurface()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioSource CurrentSrc = GetReturnAudioSource();
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        boolean DifferentSrc = false;
        boolean SlotExists = mReturnLeftSlotCharacterTextField.GetInRange();

        if (ComboSrc != CurrentSrc.mType)
        {
            DifferentSrc = true;
        }

        TestRecord.mExists = false;
        
        if (SlotExists)
        {
            cSocket Socket = mReturnLeftPortNumberTextField.GetItem();

            if (Socket != null)
            {
                TestRecord.mExists = true;

                if (Socket.GetSocketNumber() != CurrentSrc.mNumber)
                {
                    DifferentSrc = true;
                }
            }
        }

        TestRecord.mDifferent = DifferentSrc;

        if (DifferentSrc)
        {
            TestRecord.mCancelEnable = true;

            // Apply needs the slot in range and the port field enabled; an out-of-range slot
            // leaves only Cancel on.
            if (SlotExists && mReturnLeftPortNumberTextField.isEnabled())
            {
                TestRecord.mApplyEnable = true;
            }
        }
        else
        {
            TestRecord.mApplyEnable = false;
            TestRecord.mCancelEnable = false;
        }

        return TestRecord;
    }


    /**
     * Compares a remote or expander return selection with the current return source.
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyRemote()
    {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        cAudioSource CurrentSrc = GetReturnAudioSource();
        cAudioSource.eSourceType ComboSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        boolean DifferentSrc = false;

        if (ComboSrc != CurrentSrc.mType)
        {
            DifferentSrc = true;
        }
        
        if (((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander() == false)
        {
            // NB: Always count source channels from zero
            int SourceShownLeft = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;

            if (SourceShownLeft != CurrentSrc.mNumber)
            {
                DifferentSrc = true;
            }

            TestRecord.mDifferent = DifferentSrc;
            
            // Check whether the fitted RAB board can take the currently selected source device as input
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            TestRecord.mExists = ((StageBox != null) && (StageBox.IsRABBoardFittedAndInputConfigurable(ComboSrc)));

            if (DifferentSrc)
            {
                TestRecord.mCancelEnable = true;
                TestRecord.mApplyEnable = TestRecord.mExists;
            }
            else
            {
                TestRecord.mApplyEnable = false;
                TestRecord.mCancelEnable = false;
            }
        }
        else
        {
            // For expanders only the computed channel is compared: a change of device type alone
            // does not set mDifferent here.
            TestRecord.mExists = true;
            cExpanderRackSourceSelectSources ExpanderSource = ((cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem());
            // Expander channels form one range of 0-based numbers: rack 1 local inputs from 0,
            // rack 1 remote from 16, other rack local from 32 and remote from 48. Remote channel 3
            // on rack 1 gives 2 + 16 = 18.
            int Left = 0;
            
            if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
                }
                else
                {
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1)+16;
                }
            }
            else
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber()+32;
                }
                else
                {
                    Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1)+48;
                }
            }

            // A match leaves mDifferent, Apply and Cancel all false, since the record starts that
            // way.
            if (Left != CurrentSrc.mNumber)
            {
                TestRecord.mApplyEnable = true;
                TestRecord.mCancelEnable = true;
                TestRecord.mDifferent = true;
                TestRecord.mExists = true;
            }
        }

        return TestRecord;
    }

}
