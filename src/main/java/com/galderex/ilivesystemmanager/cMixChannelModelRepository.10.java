package com.galderex.ilivesystemmanager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings;

// Lookups that return the pre-amp meter, pre-amp gain, pre-amp trim and mix attribute pan and
// mix-pan models for each channel strip type, with range checks on the channel number.
public class cMixChannelModelRepository
{
	private iTraceManager mTraceManager;
	
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
		
	private cDefaultTickedMeterModelDrv[] mGroupPreAmpMeterModels; 
	private iCRMContCDrv[] mGroupPreAmpGainModels; 
	private iCRMContCDrv[] mGroupPreAmpTrimModels; 
	private iCRMContCDrv[] mGroupMixAttributesMainPan1Models; 
	private iCRMContCDrv[] mGroupMixAttributesMainPan2Models; 
	private iCRMContCDrv[] mGroupMixAttributesMixPanModels; 

	private cDefaultTickedMeterModelDrv[] mAuxPreAmpMeterModels; 
	private iCRMContCDrv[] mAuxPreAmpGainModels; 
	private iCRMContCDrv[] mAuxPreAmpTrimModels; 
	private iCRMContCDrv[] mAuxMixAttributesMainPan1Models; 
	private iCRMContCDrv[] mAuxMixAttributesMainPan2Models; 
	private iCRMContCDrv[] mAuxMixAttributesMixPanModels; 

	private cDefaultTickedMeterModelDrv[] mMatrixPreAmpMeterModels; 
	private iCRMContCDrv[] mMatrixPreAmpGainModels; 
	private iCRMContCDrv[] mMatrixPreAmpTrimModels; 
	private iCRMContCDrv[] mMatrixMixAttributesMainPan1Models; 
	private iCRMContCDrv[] mMatrixMixAttributesMainPan2Models; 
	private iCRMContCDrv[] mMatrixMixAttributesMixPanModels; 

	private cDefaultTickedMeterModelDrv[] mMainPreAmpMeterModels; 
	private iCRMContCDrv[] mMainPreAmpGainModels; 
	private iCRMContCDrv[] mMainPreAmpTrimModels; 
	private iCRMContCDrv[] mMainMixAttributesMainPan1Models; 
	private iCRMContCDrv[] mMainMixAttributesMainPan2Models; 
	private iCRMContCDrv[] mMainMixAttributesMixPanModels; 

	// Stereo strips take two meter slots each (left, right) after the mono strips
	public cDefaultTickedMeterModelDrv GetPreAmpRightMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					mTraceManager.Trace("cMixChannelModelRepository::GetPreAmpRightMeterModel() being called for a mono mix");
					return mGroupPreAmpMeterModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupPreAmpMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes + (ChannelStripTypeNumber*2) + 1]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					mTraceManager.Trace("cMixChannelModelRepository::GetPreAmpRightMeterModel() being called for a mono mix");
					return mAuxPreAmpMeterModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxPreAmpMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes + (ChannelStripTypeNumber*2) + 1]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					mTraceManager.Trace("cMixChannelModelRepository::GetPreAmpRightMeterModel() being called for a mono mix");
					return mMatrixPreAmpMeterModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixPreAmpMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + (ChannelStripTypeNumber*2) + 1]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					mTraceManager.Trace("cMixChannelModelRepository::GetPreAmpRightMeterModel() being called for a mono mix");
					return mMainPreAmpMeterModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}

	public iCRMContCDrv GetPreAmpGainModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					return mGroupPreAmpGainModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupPreAmpGainModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					return mAuxPreAmpGainModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxPreAmpGainModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					return mMatrixPreAmpGainModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixPreAmpGainModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					return mMainPreAmpGainModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}

	public iCRMContCDrv GetPreAmpTrimModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					return mGroupPreAmpTrimModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupPreAmpTrimModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					return mAuxPreAmpTrimModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxPreAmpTrimModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					return mMatrixPreAmpTrimModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixPreAmpTrimModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					return mMainPreAmpTrimModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}

	public iCRMContCDrv GetMixAttributesMainPan1Model(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					return mGroupMixAttributesMainPan1Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupMixAttributesMainPan1Models[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					return mAuxMixAttributesMainPan1Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxMixAttributesMainPan1Models[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					return mMatrixMixAttributesMainPan1Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixMixAttributesMainPan1Models[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					return mMainMixAttributesMainPan1Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}

	public iCRMContCDrv GetMixAttributesMainPan2Model(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					return mGroupMixAttributesMainPan2Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupMixAttributesMainPan2Models[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					return mAuxMixAttributesMainPan2Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxMixAttributesMainPan2Models[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					return mMatrixMixAttributesMainPan2Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixMixAttributesMainPan2Models[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					return mMainMixAttributesMainPan2Models[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}

	public iCRMContCDrv GetMixAttributesMixPanModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					return mGroupMixAttributesMixPanModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
				{
					return mGroupMixAttributesMixPanModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			case MONO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxMonoMixes))
				{
					return mAuxMixAttributesMixPanModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_AUX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfAuxStereoMixes))
				{
					return mAuxMixAttributesMixPanModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MONO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes))
				{
					return mMatrixMixAttributesMixPanModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
			case STEREO_MATRIX_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes))
				{
					return mMatrixMixAttributesMixPanModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}

			case MAIN_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels))
				{
					return mMainMixAttributesMixPanModels[ChannelStripTypeNumber]; 
				}
				else
				{
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				}
				
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
}
