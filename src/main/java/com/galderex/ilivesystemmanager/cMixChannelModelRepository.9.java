package com.galderex.ilivesystemmanager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cMixConfigurationSettings;

public class cMixChannelModelRepository
{
    private ciLiveSystemManager miLiveSystemManager;
    private iTraceManager mTraceManager;
    private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData; // Mix configuration info.

    // Group strips.
    private iCRMContCDrv mGroupFaderModels[];
    private cDefaultTickedMeterModelDrv mGroupMeterModels[];
    private cDefaultTickedMeterModelDrv mGroupPreAmpMeterModels[];
    private cAudioSourceDetails mGroupExternalInputList[];
    private cAudioSource mGroupExternalInputAudioSources[];

    // Aux strips.
    private iCRMContCDrv mAuxFaderModels[];
    private cDefaultTickedMeterModelDrv mAuxMeterModels[];
    private cDefaultTickedMeterModelDrv mAuxPreAmpMeterModels[];
    private cAudioSourceDetails mAuxExternalInputList[];
    private cAudioSource mAuxExternalInputAudioSources[];

    // Matrix strips.
    private iCRMContCDrv mMatrixFaderModels[];
    private cDefaultTickedMeterModelDrv mMatrixMeterModels[];
    private cDefaultTickedMeterModelDrv mMatrixPreAmpMeterModels[];
    private cAudioSourceDetails mMatrixExternalInputList[];
    private cAudioSource mMatrixExternalInputAudioSources[];

    // Main strips.
    private iCRMContCDrv mMainFaderModels[];
    private cDefaultTickedMeterModelDrv mMainMeterModels[];
    private cDefaultTickedMeterModelDrv mMainPreAmpMeterModels[];
    private cAudioSourceDetails mMainExternalInputList[];
    private cAudioSource mMainExternalInputAudioSources[];

    /*
        Populate the m*ExternalInputList[] and m*ExternalInputAudioSources[] arrays with the external inputs
        for the mix strips of each output type. Mono mixes come first; each stereo mix then takes two
        consecutive entries (left, then right).
     */
    private void BuildExternalInputLists()
    {
        cMixConfigurationSettings MixConfiguration = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

        // Groups.
        for (int i = 0; i < mMixConfigurationData.mNumberOfGroupMonoMixes; ++i) {
            mGroupExternalInputList[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
            mGroupExternalInputAudioSources[i] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
        }

        for (int i = 0, index = 0; i < mMixConfigurationData.mNumberOfGroupStereoMixes; ++i, ++index) {
            mGroupExternalInputList[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
            mGroupExternalInputAudioSources[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
            ++index;
            mGroupExternalInputList[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
            mGroupExternalInputAudioSources[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
        }

        // Aux strips.
        for (int i = 0; i < mMixConfigurationData.mNumberOfAuxMonoMixes; ++i) {
            mAuxExternalInputList[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
            mAuxExternalInputAudioSources[i] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
        }

        for (int i = 0, index = 0; i < mMixConfigurationData.mNumberOfAuxStereoMixes; ++i, ++index) {
            mAuxExternalInputList[index + mMixConfigurationData.mNumberOfAuxMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));
            mAuxExternalInputAudioSources[index + mMixConfigurationData.mNumberOfAuxMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));
            ++index;
            mAuxExternalInputList[index + mMixConfigurationData.mNumberOfAuxMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));
            mAuxExternalInputAudioSources[index + mMixConfigurationData.mNumberOfAuxMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));
        }

        // Matrix strips.
        for (int i = 0; i < mMixConfigurationData.mNumberOfMatrixMonoMixes; ++i) {
            mMatrixExternalInputList[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));
            mMatrixExternalInputAudioSources[i] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));
        }

        for (int i = 0, index = 0; i < mMixConfigurationData.mNumberOfMatrixStereoMixes; ++i, ++index) {
            mMatrixExternalInputList[index + mMixConfigurationData.mNumberOfMatrixMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));
            mMatrixExternalInputAudioSources[index + mMixConfigurationData.mNumberOfMatrixMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));
            ++index;
            mMatrixExternalInputList[index + mMixConfigurationData.mNumberOfMatrixMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));
            mMatrixExternalInputAudioSources[index + mMixConfigurationData.mNumberOfMatrixMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    1 + MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));
        }

        // Main strips.
        for (int i = 0; i < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; ++i) {
            mMainExternalInputList[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
            mMainExternalInputAudioSources[i] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
        }
    }

    /*
        Get access to the fader model from an eChannelStripType and number of that type e.g. MONO_GROUP_CHANNEL, 3.
        Fader models are numbered within output types, so aux #1 would be fader model 0.
     */
    public iCRMContCDrv GetFaderModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    return mGroupFaderModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    return mGroupFaderModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    return mAuxFaderModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    return mAuxFaderModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    return mMatrixFaderModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    return mMatrixFaderModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MAIN_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    return mMainFaderModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            default:
                throw new IllegalArgumentException("Invalid ChannelStripType");
        }

    }

    /*
        Get a reference to the Meter model from an eChannelStripType and number of that type e.g. MONO_AUX_CHANNEL, 23.
        Mono mixes take one model each; after them each stereo mix takes two consecutive models (left, right).
        This returns the left (or only) one.
     */
    public cDefaultTickedMeterModelDrv GetLeftMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    return mGroupMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    return mGroupMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    return mAuxMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    return mAuxMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    return mMatrixMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    return mMatrixMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MAIN_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    return mMainMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            default:
                throw new IllegalArgumentException("Invalid ChannelStripType");
        }

    }


    /*
        Get a reference to the RIGHT METER model from an eChannelStripType e.g. MONO_AUX_CHANNEL, 23.
        Same as left version above except...
        For mono strips the single model is returned and a trace message is logged.
     */
    public cDefaultTickedMeterModelDrv GetRightMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    mTraceManager.Trace("cMixChannelModelRepository::GetRightMeterModel() being called for a mono mix");
                    return mGroupMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    return mGroupMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes + (2 * ChannelStripTypeNumber) + 1];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    mTraceManager.Trace("cMixChannelModelRepository::GetRightMeterModel() being called for a mono mix");
                    return mAuxMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    return mAuxMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes + (2 * ChannelStripTypeNumber) + 1];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    mTraceManager.Trace("cMixChannelModelRepository::GetRightMeterModel() being called for a mono mix");
                    return mMatrixMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    return mMatrixMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + (2 * ChannelStripTypeNumber) + 1];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MAIN_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    mTraceManager.Trace("cMixChannelModelRepository::GetRightMeterModel() being called for a mono mix");
                    return mMainMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            default:
                throw new IllegalArgumentException("Invalid ChannelStripType");
        }

    }

    /*
        Get a reference to the pre amp LEFT meter model from an eChannelStripType and number of that type e.g. MONO_AUX_CHANNEL, 23.
        Mono mixes take one model each; after them each stereo mix takes two consecutive models (left, right).
        This returns the left (or only) one.
     */
    public cDefaultTickedMeterModelDrv GetPreAmpLeftMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    return mGroupPreAmpMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    return mGroupPreAmpMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
                {
                    return mAuxPreAmpMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_AUX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
                {
                    return mAuxPreAmpMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MONO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
                {
                    return mMatrixPreAmpMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_MATRIX_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
                {
                    return mMatrixPreAmpMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + (2 * ChannelStripTypeNumber)];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case MAIN_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
                {
                    return mMainPreAmpMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            default:
                throw new IllegalArgumentException("Invalid ChannelStripType");
        }
    }


}
