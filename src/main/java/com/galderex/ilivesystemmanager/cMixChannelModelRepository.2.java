package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveIdentity;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelModelRepository
{
    private ciLiveSystemManager             miLiveSystemManager;
    private cAHNet                          mAHNet;
    private iTraceManager                   mTraceManager;
    private cMixConfigurationData           mMixConfigurationData;

    
    // Group Channels Models
    private iCRMContCDrv[]                  mGroupFaderModels;
    private cDefaultTickedMeterModelDrv[]   mGroupMeterModels;
    private cDefaultTickedMeterModelDrv[]   mGroupPreAmpMeterModels;
    private iCRMContCDrv[]                  mGroupPreAmpGainModels;
    private iCRMContCDrv[]                  mGroupPreAmpTrimModels;
    
    private iCRMContCDrv[]                  mGroupMixAttributesMainPan1Models;
    private iCRMContCDrv[]                  mGroupMixAttributesMainPan2Models;
    private iCRMContCDrv[]                  mGroupMixAttributesMixPanModels;
    
    private iGUISwitchDriver[]              mGroupMixAttributesOnSwitchModels;
    private iGUISwitchDriver[]              mGroupMixAttributesPrePostSwitchModels;
    
    private cDefaultLEDModelDrv[]           mGroupPreAmpPPLEDModels;
    private cDefaultLEDModelDrv[]           mGroupCompInOutLEDModels;
    private cDefaultLEDModelDrv[]           mGroupLimiterInOutLEDModels;
    private cDefaultTickedQuadStateLEDModelDrv[] mGroupLimiterGRLEDModels;
    
    private cDefaultTickedInOutMeterModelDrv[]  mGroupCompressorGRMeterModels;
    
    private iGUISwitchDriver[]              mGroupPAFLButtonModels;
    
    private cQuadStateLatchingSwitchModelDrv[] mGroupMuteButtonModels;
    
    private iGUISwitchDriver[]              mGroupSceneSafeButtonModels;
    private cDefaultQuadStateLEDModelDrv[]  mGroupSceneSafeLEDModels;
    
    // cMixChannelModelRepository event handlers...
    private class cMixExternalInputChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            
            // Remove Proxy Assignments...
            CreateAnalogueAssignments(0xFF);
            CreateProxyPreampAssignments(0xFF);
            
            // Rebuild the external input lists...
            BuildExternalInputLists();
                        
            // Put Proxy Assignments back in...
            CreateAnalogueAssignments(0x00);
            CreateProxyPreampAssignments(0x00);
        }
    }
    
    private class cExpanderStateChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            // Remove Proxy Assignments...
            CreateProxyPreampAssignments(0xFF);
            
            // Set Flags
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            mExpander2Attached = miLiveSystemManager.HasExpander2();
            
            // Put Proxy Assignments back in...
            CreateProxyPreampAssignments(0x00);
        }
    }
    
    private cMixExternalInputChangeListener mMixExternalInputChangeListener;
    private ChangeListener                  mExpanderRackStatusChangeListener;
    
    private boolean                         mExpander1Attached;
    private boolean                         mExpander2Attached;
    
    private AtomicBoolean                   mObjectHasBeenDestroyed = new AtomicBoolean(false);
    
    private boolean HaveWeBeenDestroyedYet()
    {
        return mObjectHasBeenDestroyed.get();
    }
    
    private void AddListeners()
    {
        mMixExternalInputChangeListener = new cMixExternalInputChangeListener();
        miLiveSystemManager.GetAudioSourceDetailsManager().AddMixExternalInputAudioSourceChangedListener(mMixExternalInputChangeListener);
        
        mExpanderRackStatusChangeListener = new cExpanderStateChangeListener();
        miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        
        if (mExpander1Attached != miLiveSystemManager.HasExpander1() ||
                mExpander2Attached != miLiveSystemManager.HasExpander2())
        {
            // Remove Proxy Assignments...
            CreateProxyPreampAssignments(0xFF);
            
            // Set Flags
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            mExpander2Attached = miLiveSystemManager.HasExpander2();

            // Put Proxy Assignments back in...
            CreateProxyPreampAssignments(0x00);
        }
    }
    
    private void RemoveListeners()
    {
        miLiveSystemManager.GetAudioSourceDetailsManager().RemoveMixExternalInputAudioSourceChangedListener(mMixExternalInputChangeListener);
        mMixExternalInputChangeListener = null;

        miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        mExpanderRackStatusChangeListener = null;
    }
    
    public boolean CheckModelsAvailable(  eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes;

            case STEREO_GROUP_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes;

            case MONO_AUX_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes;

            case STEREO_AUX_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes;

            case MONO_MATRIX_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes;

            case STEREO_MATRIX_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes;

            case MAIN_CHANNEL:
                return ChannelStripTypeNumber >= 0 && ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels;

            default:
                throw new IllegalArgumentException("Invalid ChannelStripType");
        }
    }
    
    private void BuildGroupModels()
    {
        // Mono
        for (int GroupMixNumber = 0 ; GroupMixNumber < mMixConfigurationData.mNumberOfGroupMonoMixes ; GroupMixNumber++)
        {
            mGroupMixAttributesOnSwitchModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupPAFLButtonModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PAFL Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupMixAttributesPrePostSwitchModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupSceneSafeButtonModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            
            mGroupFaderModels[GroupMixNumber] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, String.format("%s %02d Fader Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);

            mGroupMixAttributesMainPan1Models[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 1 Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMainPan2Models[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 2 Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMixPanModels[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Mix Pan Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);
            
            mGroupPreAmpGainModels[GroupMixNumber] = new cDefaultCRMContCDrv(0x9900, mAHNet, String.format("%s %02d Pre Amp Gain Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0x8A00, 0xC100, false, mTraceManager);            
            mGroupPreAmpTrimModels[GroupMixNumber] = new cDefaultCRMContCDrv(0x8000, mAHNet, String.format("%s %02d Pre Amp Trim Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0x6800, 0x9800, false, mTraceManager);
            
            mGroupMuteButtonModels[GroupMixNumber] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            
            mGroupPreAmpPPLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupCompInOutLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupLimiterInOutLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupLimiterGRLEDModels[GroupMixNumber] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0xFFFFFF00, false, mTraceManager);
            
            mGroupSceneSafeLEDModels[GroupMixNumber] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
        }
        
        // Stereo
        for (int StereoGroupMixNumber = 0, CompleteGroupMixNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; StereoGroupMixNumber < mMixConfigurationData.mNumberOfGroupStereoMixes ; StereoGroupMixNumber++, CompleteGroupMixNumber++)
        {
            mGroupMixAttributesOnSwitchModels[CompleteGroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), true, false, false, null, mTraceManager);
            mGroupPAFLButtonModels[CompleteGroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PAFL Button Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), true, false, false, null, mTraceManager);
            mGroupMixAttributesPrePostSwitchModels[CompleteGroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), true, false, false, null, mTraceManager);
            mGroupSceneSafeButtonModels[CompleteGroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), true, false, false, null, mTraceManager);

            mGroupFaderModels[CompleteGroupMixNumber] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, String.format("%s %02d Fader Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            
            mGroupMixAttributesMainPan1Models[CompleteGroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 1 Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMainPan2Models[CompleteGroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 2 Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMixPanModels[CompleteGroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Mix Pan Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0, 74, false, mTraceManager);            
            
            mGroupPreAmpGainModels[CompleteGroupMixNumber] = new cDefaultCRMContCDrv(0x9900, mAHNet, String.format("%s %02d Pre Amp Gain Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0x8A00, 0xC100, false, mTraceManager);            
            mGroupPreAmpTrimModels[CompleteGroupMixNumber] = new cDefaultCRMContCDrv(0x8000, mAHNet, String.format("%s %02d Pre Amp Trim Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0x6800, 0x9800, false, mTraceManager);
            
            mGroupMuteButtonModels[CompleteGroupMixNumber] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), true, false, false, null, mTraceManager);
            
            mGroupPreAmpPPLEDModels[CompleteGroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), mTraceManager);
            mGroupCompInOutLEDModels[CompleteGroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), mTraceManager);
            mGroupLimiterInOutLEDModels[CompleteGroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), mTraceManager);
            mGroupLimiterGRLEDModels[CompleteGroupMixNumber] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), 0xFFFFFF00, false, mTraceManager);
         
            mGroupSceneSafeLEDModels[CompleteGroupMixNumber] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMixNumber), mTraceManager);

        }
        
        // Meters
        for (int GroupMixNumber = 0 ; GroupMixNumber < mMixConfigurationData.mNumberOfGroupMonoMixes ; GroupMixNumber++)
        {
            mGroupMeterModels[GroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[GroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            
            mGroupCompressorGRMeterModels[GroupMixNumber] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x00, mAHNet, String.format("%s %02d Compressor GR Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, mTraceManager);
        }
        
        // Stereo meters take two slots (left and right); compressor GR meters take one per mix
        for (int StereoGroupMixNumber = 0, CompleteGroupMixNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; StereoGroupMixNumber < mMixConfigurationData.mNumberOfGroupStereoMixes ; StereoGroupMixNumber++, CompleteGroupMixNumber++)
        {
            mGroupMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            
            mGroupCompressorGRMeterModels[StereoGroupMixNumber + mMixConfigurationData.mNumberOfGroupMonoMixes] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x00, mAHNet, String.format("%s %02d Compressor GR Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), true, mTraceManager);

            mGroupMeterModels[++CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Right Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Right Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
        }
    }

}
