package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class  cMixChannelModelRepository
{
    private ciLiveSystemManager                                                         miLiveSystemManager;
    private cAHNet                                                                      mAHNet;
    private iTraceManager                                                               mTraceManager;

    private cMixConfigurationSettings.cMixConfigurationData                             mMixConfigurationData;

    private cDefaultTickedInOutMeterModelDrv[]                                          mGroupCompressorGRMeterModels;
    private iGUISwitchDriver[]                                                          mGroupPAFLButtonModels;
    private cQuadStateLatchingSwitchModelDrv[]                                          mGroupMuteButtonModels;
    private iGUISwitchDriver[]                                                          mGroupSceneSafeButtonModels;
    private cDefaultQuadStateLEDModelDrv[]                                              mGroupSceneSafeLEDModels;

    private cDefaultTickedInOutMeterModelDrv[]                                          mAuxCompressorGRMeterModels;
    private iGUISwitchDriver[]                                                          mAuxPAFLButtonModels;
    private cQuadStateLatchingSwitchModelDrv[]                                          mAuxMuteButtonModels;
    private iGUISwitchDriver[]                                                          mAuxSceneSafeButtonModels;
    private cDefaultQuadStateLEDModelDrv[]                                              mAuxSceneSafeLEDModels;

    private cDefaultTickedInOutMeterModelDrv[]                                          mMatrixCompressorGRMeterModels;
    private iGUISwitchDriver[]                                                          mMatrixPAFLButtonModels;
    private cQuadStateLatchingSwitchModelDrv[]                                          mMatrixMuteButtonModels;
    private iGUISwitchDriver[]                                                          mMatrixSceneSafeButtonModels;
    private cDefaultQuadStateLEDModelDrv[]                                              mMatrixSceneSafeLEDModels;
    
    private cDefaultTickedInOutMeterModelDrv[]                                          mMainCompressorGRMeterModels;
    private iGUISwitchDriver[]                                                          mMainPAFLButtonModels;
    private cQuadStateLatchingSwitchModelDrv[]                                          mMainMuteButtonModels;
    private iGUISwitchDriver[]                                                          mMainSceneSafeButtonModels;
    private cDefaultQuadStateLEDModelDrv[]                                              mMainSceneSafeLEDModels;

    //Expanders
    private boolean                                                                     mExpander1Attached;
    private boolean                                                                     mExpander2Attached;

    //Methods
    public cDefaultTickedInOutMeterModelDrv GetCompressorGRMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch(ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupCompressorGRMeterModels[ChannelStripTypeNumber];
            }

            case STEREO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupCompressorGRMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxCompressorGRMeterModels[ChannelStripTypeNumber];
            }

            case STEREO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxCompressorGRMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixCompressorGRMeterModels[ChannelStripTypeNumber];
            }

            case STEREO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixCompressorGRMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
            }

            case MAIN_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMainCompressorGRMeterModels[ChannelStripTypeNumber];
            }

            default:
            {
                throw new IllegalArgumentException("Invalid ChannelStripType");
            }
        }
    }

    public iGUISwitchDriver GetPAFLButtonModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch(ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupPAFLButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupPAFLButtonModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxPAFLButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxPAFLButtonModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixPAFLButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixPAFLButtonModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
            }

            case MAIN_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMainPAFLButtonModels[ChannelStripTypeNumber];
            }

            default:
            {
                throw new IllegalArgumentException("Invalid ChannelStripType");
            }
        }
    }

    public cQuadStateLatchingSwitchModelDrv GetMuteButtonModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch(ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupMuteButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupMuteButtonModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxMuteButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxMuteButtonModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixMuteButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixMuteButtonModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
            }

            case MAIN_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMainMuteButtonModels[ChannelStripTypeNumber];
            }

            default:
            {
                throw new IllegalArgumentException("Invalid ChannelStripType");
            }
        }
    }

    public iGUISwitchDriver GetSceneSafeButtonModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch(ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupSceneSafeButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupSceneSafeButtonModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxSceneSafeButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxSceneSafeButtonModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixSceneSafeButtonModels[ChannelStripTypeNumber];
            }

            case STEREO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixSceneSafeButtonModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
            }

            case MAIN_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMainSceneSafeButtonModels[ChannelStripTypeNumber];
            }

            default:
            {
                throw new IllegalArgumentException("Invalid ChannelStripType");
            }
        }
    }

    public cDefaultQuadStateLEDModelDrv GetSceneSafeLEDModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch(ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupSceneSafeLEDModels[ChannelStripTypeNumber];
            }

            case STEREO_GROUP_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mGroupSceneSafeLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxSceneSafeLEDModels[ChannelStripTypeNumber];
            }

            case STEREO_AUX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mAuxSceneSafeLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
            }

            case MONO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixSceneSafeLEDModels[ChannelStripTypeNumber];
            }

            case STEREO_MATRIX_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMatrixSceneSafeLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
            }

            case MAIN_CHANNEL:
            {
                if ((ChannelStripTypeNumber < 0) || (ChannelStripTypeNumber >= mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
                }

                return mMainSceneSafeLEDModels[ChannelStripTypeNumber];
            }

            default:
            {
                throw new IllegalArgumentException("Invalid ChannelStripType");
            }
        }
    }

    //Nested Classes
    private static class                                                                 cPreampSafeOnObject extends cNetObject
    {
        //Parameters
        public final static int                                                     	M_SAFE_PARAM                                    = 0x8000;

        //Constructors
        public cPreampSafeOnObject(cAHNet AHNet, iTraceManager TraceManager)
        {
            //construct our parent, we want 1 parameter
            super(AHNet, "Mix Model Respository Preamp Safe On Object", 1, false, TraceManager);
        }

        //Overridden Methods
        public void EntrypointMessage(cAHNetMessage Message)
        {
            if(Message.mMethod == M_SAFE_PARAM)
            {
                mTraceManager.TraceError("Call to set the value of Mix Channel Model Repo's preamp on object");
            }
            else
            {
                super.EntrypointMessage(Message);
            }
        }

        protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
        {
            if(SourceMethod == M_SAFE_PARAM)
            {
                mMessage.mConnectionId = ConnectionId;
                mMessage.mDestination = DestinationHandle;
                mMessage.mMethod = DestinationMethod;
                mMessage.SetLength(1); //data bytes
                mMessage.SetDataBufferBOOLEAN(true, 0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
            }
            else
            {
                super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
            }
        }
    }

    private class cMixExternalInputChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet()) return;

            CreateAnalogueAssignments(255);
            CreateProxyPreampAssignments(255);
            BuildExternalInputLists();
            CreateAnalogueAssignments(0);
            CreateProxyPreampAssignments(0);
        }
    }

    private class cExpanderStateChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if(HaveWeBeenDestroyedYet()) return;

            CreateProxyPreampAssignments(255);
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            mExpander2Attached = miLiveSystemManager.HasExpander2();
            CreateProxyPreampAssignments(0);
        }
    }
}
