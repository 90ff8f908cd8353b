package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{

    private enum eBoxShowing
    {
        SURFACE,
        STAGEBOX,
        OPTION_PORT_A,
	OPTION_PORT_B;
    }

    private enum eSlectionType
    {
        NO_SELECTION,
        INPUT_SELECTED,
        OUTPUT_SELECTED
    }

    private JPanel mChoicePanel;
    private JToggleButton mSingleOutputAssignButton;
    private JToggleButton mRangeOutputAssignButton;
    private cJLatchingSwitch mPolarityInvertSwitch;
    private int mCurrentlyLinkedPolarityParam;
    private String mCurrentlyLinkedPolarity;
    private cDevicePanel mSurfacePanel;
    private Vector<cDevicePanel> mStageBoxPanels;
    private Vector<cDevicePanel> mRemoteAPanels;
    private Vector<cDevicePanel> mRemoteBPanels;
    private cSelectedRecord mSelectedRecord = new cSelectedRecord();
    private eBoxShowing mBoxShowing;
    private cStageBoxDiscoveryObject mCurrentStageBox;

    public void ChannelStripClicked(cChannelBase ChannelClicked)
    {

        // All painting and the selection state are cleared first, so the strip paints below start
        // from a blank view and the output assign buttons are hidden.
        miLiveSystemManager.GetUserInterface().ClearAllChannelPainting();
        SetCurrentSlectionType(eSlectionType.NO_SELECTION);

        // A single mapper discovery is used for every branch, chosen by strip type and channel
        // number.
        cChannelMapperDiscovery ChannelMapperDiscovery
                = miLiveSystemManager.GetChannelMapperDiscoveryManager()
                .GetChannelMapperDiscoveryForChannel(ChannelClicked.mChannelStripType,
                ChannelClicked.mChannelNumber);
        if (ChannelClicked instanceof cMonoInputChannel)
        {
            // Input sources are looked up with the channel number mod 64, while painting uses the
            // full number. For example, channel 70 reads mapper slot 6.
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64), ChannelClicked.mChannelNumber, true);
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cStereoInputChannel)
        {
            // A stereo input occupies two consecutive slots, left at n mod 64 and right one above.
            // Only the left is painted as the primary one (true).
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64), ChannelClicked.mChannelNumber, true);
            // When n mod 64 is 63, the right lookup index is 64, one past the mod-64 range.
            PaintAudioSource(ChannelMapperDiscovery.GetInputChannelSource(ChannelClicked.mChannelNumber % 64 + 1), ChannelClicked.mChannelNumber + 1, false);
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_INPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cMonoMixChannel)
        {
            cMonoMixChannel Channel = (cMonoMixChannel) ChannelClicked;
            cAudioSource Src;
            switch (Channel.mChannelStripType)
            {
                case MONO_AUX_CHANNEL:
                    // Mix outputs are identified by type plus the channel's index within its type,
                    // not its global channel number.
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MONO_GROUP_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MONO_MATRIX_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS, Channel.GetChannelNumberInType());
                    break;
                case MAIN_CHANNEL:
                    Src = new cAudioSource(cAudioSource.eSourceType.SOURCE_MAIN_OUTS, Channel.GetChannelNumberInType());
                    break;
                default:
                    // Src is null here for strip types not listed, and that null is passed
                    // straight to the Find calls below.
                    Src = null;
            }
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Src);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Src);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Src);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Src);
            ClearPainting();
            for (int i : SBUsages)
            {
                // Stagebox usages are painted only on the first stagebox panel, so mStageBoxPanels
                // must not be empty when a mix strip is clicked.
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            // Remote outputs are painted only when a remote panel exists and its first panel is
            // box 0. Indices are made panel-relative by subtracting its minimum channel.
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }

            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cStereoMixChannel)
        {
            cStereoMixChannel Channel = (cStereoMixChannel) ChannelClicked;
            cAudioSource Left;
            cAudioSource Right;
            switch (Channel.mChannelStripType)
            {
                case STEREO_AUX_CHANNEL:
                    // A stereo mix uses two consecutive sources, 2k and 2k+1. For example, stereo
                    // aux 3 gives sources 6 and 7.
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                case STEREO_GROUP_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                case STEREO_MATRIX_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, Channel.GetChannelNumberInType() * 2);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, Channel.GetChannelNumberInType() * 2 + 1);
                    break;
                default:
                    Left = null;
                    Right = null;
            }
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Left);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Left);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Left);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Left);
            // Right-side usages are appended into the left-side vectors, so one set of loops
            // paints both. This relies on the Find calls returning vectors that can be modified.
            SBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Right));
            SurfaceUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Right));
            ESBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Right));
            ESAUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Right));
            ClearPainting();
            for (int i : SBUsages)
            {
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        } else if (ChannelClicked instanceof cMonitorChannel)
        {
            // Monitor strips use fixed indices 0 and 1. Right stays null for mono types and is
            // skipped below, but Left is null for any type not listed.
            cAudioSource Left = null;
            cAudioSource Right = null;
            switch (ChannelClicked.mChannelStripType)
            {
                case MONO_IEM_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_IEM, 0);
                    break;
                case MONO_WEDGE_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_WEDGE, 0);
                    break;
                case STEREO_IEM_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, 0);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, 1);
                    break;
                case STEREO_WEDGE_CHANNEL:
                    Left = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, 0);
                    Right = new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, 1);
                    break;
            }
            Vector<Integer> SBUsages = ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Left);
            Vector<Integer> SurfaceUsages = ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Left);
            Vector<Integer> ESBUsages = ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Left);
            Vector<Integer> ESAUsages = ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Left);
            if (Right != null)
            {
                SBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInStageBoxOutputs(Right));
                SurfaceUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInSurfaceOutputs(Right));
                ESBUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESBOutputs(Right));
                ESAUsages.addAll(ChannelMapperDiscovery.FindAudioSourceInESAOutputs(Right));
            }
            ClearPainting();
            for (int i : SBUsages)
            {
                mStageBoxPanels.get(0).PaintCardConnection(i, false);
            }
            for (int i : SurfaceUsages)
            {
                mSurfacePanel.PaintCardConnection(i, false);
            }
            if (mRemoteBPanels.size() > 0
                    && mRemoteBPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESBUsages)
                {
                    mRemoteBPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteBPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }
            if (mRemoteAPanels.size() > 0
                    && mRemoteAPanels.get(0).GetBoxNum() == 0)
            {
                for (int i : ESAUsages)
                {
                    mRemoteAPanels.get(0).mRemoteAudioPanel.PaintOutput(i - mRemoteAPanels.get(0).mRemoteAudioPanel.GetMinChannel());
                }
            }

            ChannelClicked.SetPaintState(cChannelBase.ePaintStates.SHOW_OUTPUT, cChannelBase.ePaintArea.BOTH);
        }
    }

    private boolean OutputHasPolarityControl()
    {
	// Only option port A outputs lack a polarity control. Surface, stagebox and port B all have
	// one.
	return mBoxShowing != eBoxShowing.OPTION_PORT_A;
    }

    private void CreatePolarityAssignment()
    {
        int Parameter;
        // The base parameter depends on which box is showing. Every box other than stagebox and
        // surface shares the last base.
        if (eBoxShowing.STAGEBOX == mBoxShowing)
        {
            Parameter = 32768;
        } else if (eBoxShowing.SURFACE == mBoxShowing)
        {
            Parameter = 32848;
        } else
        {
            Parameter = 32880;
        }

        // The socket parameter is the box's base plus the output index. For example, surface
        // output 5 gives 32848 + 5 = 32853.
        Parameter += mSelectedRecord.mOutputNumberRecord;

        String PolaritySource
                = String.format("Output Socket Polarity, Unit %s",
                                ciLiveIdentity.eMultiBoxMixRackType.values()[mCurrentStageBox.GetSlaveNumber()].toString());

        // PolaritySource names its unit by the enum constant at GetSlaveNumber(), so that number
        // must be a valid index into eMultiBoxMixRackType.values() or this throws.
        // mCurrentStageBox must also be set before any output is chosen.
        if (!PolaritySource.equals(mCurrentlyLinkedPolarity)
                || Parameter != mCurrentlyLinkedPolarityParam)
        {
            UnlinkPolarityAssignment();
            mCurrentlyLinkedPolarity = PolaritySource;
            mCurrentlyLinkedPolarityParam = Parameter;
            PerformPolarityAssignment(0);
        }
    }

    private void UnlinkPolarityAssignment()
    {
        // Nothing is linked while the param is negative or the path is null. Both are reset
        // together below, so a second unlink sends no command.
        if (!(mCurrentlyLinkedPolarityParam < 0
                || mCurrentlyLinkedPolarity == null))
        {
            // RemoveLinks 255 asks for the existing link to be removed, and 0 in
            // CreatePolarityAssignment asks for it to be made. This must run before the fields are
            // cleared, because PerformPolarityAssignment reads them as the link source.
            PerformPolarityAssignment(255);
            mCurrentlyLinkedPolarityParam = -1;
            mCurrentlyLinkedPolarity = null;
        }
    }

    private void PerformPolarityAssignment(int RemoveLinks)
    {
        // The polarity switch is linked as the destination, with sync-to-source set to 255, and
        // the command is queued on the system builder rather than sent here.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedPolarity;
        ParameterLinkingCommand.mSourceParameter = mCurrentlyLinkedPolarityParam;
        ParameterLinkingCommand.mDestinationPath = mPolarityInvertSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource
                = 255;
        mAHNet.GetSystemBuilder().
                AddLinkCommandToList(ParameterLinkingCommand, true);
    }
    private eSlectionType mCurrentSlectionType;

    private void SetCurrentSlectionType(eSlectionType SlectionType)
    {
        // Returning early on an unchanged type avoids toggling visibility and recomputing polarity
        // states on every click of the same kind.
        if (mCurrentSlectionType == SlectionType)
        {
            return;
        }
        mCurrentSlectionType = SlectionType;
        // The assign buttons and choice panel are shown only while an output is selected. Input
        // and no-selection both hide them.
        boolean IsOutput
                = mCurrentSlectionType
                == eSlectionType.OUTPUT_SELECTED;
        mSingleOutputAssignButton.setVisible(IsOutput);
        mRangeOutputAssignButton.setVisible(IsOutput);
        mChoicePanel.setVisible(IsOutput);
        UpdatePolarityStates();
    }

    public void InputXLRClicked(cXLR xlr)
    {
        SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
        ClearPainting();
        // An input socket on a stagebox paints only the panel whose box number matches the
        // socket's box index. Surface sockets always paint the single surface panel.
        if (xlr.mStagebox)
        {
            for (cDevicePanel DevicePanel : mStageBoxPanels)
            {
                if (DevicePanel.mBoxNumber == xlr.mStageBoxIndex)
                {
                    DevicePanel.PaintCardConnection(xlr.mChannelMapperIndex, true);
                }
            }
        } else
        {
            mSurfacePanel.PaintCardConnection(xlr.mChannelMapperIndex, true);
        }
        UpdateMultiOutputStates();
    }

    public void OutputXLRClicked(cXLR xlr)
    {
        SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
        // Before the new output is taken, any multi-assign and polarity links to the previous
        // output are removed, so links never point at a stale socket.
        UnlinkMultiAssignments();
        UnlinkPolarityAssignment();
        ConnectionClicked(xlr.mChannelMapperIndex);
        UpdateConnectionPainting();
        TestForDirtyStatus();
    }

    public void RemoteAClicked(cRemoteAudioChannel RAChannel)
    {
        // A remote channel that is not output-assignable is treated as an input only if it is
        // sourceable. Otherwise the click does nothing.
        if (!RAChannel.IsOutputAssignable())
        {
            if (RAChannel.IsInputSourceable())
            {
                SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
                ClearPainting();
                for (cDevicePanel DevicePanel : mRemoteAPanels)
                {
                    // Only the remote panel whose box number matches the channel's rack is
                    // painted, at the panel-relative index.
                    if (DevicePanel.GetBoxNum() == RAChannel.GetRackNum())
                    {
                        DevicePanel.mRemoteAudioPanel.PaintInput(RAChannel.GetChannelNum() - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true);
                    }
                }
                UpdateMultiOutputStates();
            }
        } else
        {
            SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
            UnlinkMultiAssignments();
            UnlinkPolarityAssignment();
            ConnectionClicked(RAChannel.GetChannelNum());
            UpdateConnectionPainting();
            UpdateMultiOutputStates();
        }
    }

    public void RemoteBClicked(cRemoteAudioChannel RAChannel)
    {
        if (!RAChannel.IsOutputAssignable())
        {
            if (RAChannel.IsInputSourceable())
            {
                SetCurrentSlectionType(eSlectionType.INPUT_SELECTED);
                ClearPainting();
                for (cDevicePanel DevicePanel : mRemoteBPanels)
                {
                    if (DevicePanel.GetBoxNum() == RAChannel.GetRackNum())
                    {
                        DevicePanel.mRemoteAudioPanel.PaintInput(RAChannel.GetChannelNum() - DevicePanel.mRemoteAudioPanel.GetMinChannel(), true);
                    }
                }
                UpdateMultiOutputStates();
            }
        } else
        {
            SetCurrentSlectionType(eSlectionType.OUTPUT_SELECTED);
            UnlinkMultiAssignments();
            UnlinkPolarityAssignment();
            ConnectionClicked(RAChannel.GetChannelNum());
            UpdateConnectionPainting();
            UpdateMultiOutputStates();
        }
    }


}
