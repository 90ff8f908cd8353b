package com.galderex.ilivesystemmanager;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;

/*
 * Holds the per-strip model arrays for group, aux, matrix and main channels, and the lookup methods
 * that pick the right model for a given channel strip type and number.
 */
public class cMixChannelModelRepository 
{
	public iGUISwitchDriver GetMixAttributesOnSwitchModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupMixAttributesOnSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupMixAttributesOnSwitchModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxMixAttributesOnSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxMixAttributesOnSwitchModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixMixAttributesOnSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixMixAttributesOnSwitchModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainMixAttributesOnSwitchModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	public iGUISwitchDriver GetMixAttributesPrePostModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupMixAttributesPrePostSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupMixAttributesPrePostSwitchModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxMixAttributesPrePostSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxMixAttributesPrePostSwitchModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixMixAttributesPrePostSwitchModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixMixAttributesPrePostSwitchModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainMixAttributesPrePostSwitchModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	//Methods to get particular mix resource models
	
	//For channels with preamps
	public cDefaultLEDModelDrv GetPreAmpPPLEDModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupPreAmpPPLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupPreAmpPPLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxPreAmpPPLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxPreAmpPPLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixPreAmpPPLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixPreAmpPPLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainPreAmpPPLEDModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	//For channels with compressors
	public cDefaultLEDModelDrv GetCompInOutLEDModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupCompInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupCompInOutLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxCompInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxCompInOutLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixCompInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixCompInOutLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainCompInOutLEDModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	//For channels with limiters
	public cDefaultLEDModelDrv GetLimiterInOutLEDModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupLimiterInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupLimiterInOutLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxLimiterInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxLimiterInOutLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixLimiterInOutLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixLimiterInOutLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainLimiterInOutLEDModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	//For channels with limiters
	public cDefaultTickedQuadStateLEDModelDrv GetLimiterGRLEDModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch(ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupLimiterGRLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_GROUP_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfGroupStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mGroupLimiterGRLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes + ChannelStripTypeNumber];
			}
		
			case MONO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxLimiterGRLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_AUX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfAuxStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mAuxLimiterGRLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes + ChannelStripTypeNumber];
			}
			
			case MONO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixMonoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixLimiterGRLEDModels[ChannelStripTypeNumber];
			}
		
			case STEREO_MATRIX_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mNumberOfMatrixStereoMixes)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMatrixLimiterGRLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes + ChannelStripTypeNumber];
			}
			
			case MAIN_CHANNEL:
			{
				if (ChannelStripTypeNumber<0 || ChannelStripTypeNumber>=mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels)
					throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");
				
				return mMainLimiterGRLEDModels[ChannelStripTypeNumber];
			}
		
			default:
				throw new IllegalArgumentException("Invalid ChannelStripType");
		}
	}
	
	
	//Reference to mix configuration data object
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
	
	//Group on and pre/post switch models
	private iGUISwitchDriver[] mGroupMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mGroupMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mGroupPreAmpPPLEDModels; //for pre channels
	private cDefaultLEDModelDrv[] mGroupCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mGroupLimiterInOutLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mGroupLimiterGRLEDModels;
	
	//Aux on and pre/post switch models
	private iGUISwitchDriver[] mAuxMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mAuxMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mAuxPreAmpPPLEDModels; //for pre channels
	private cDefaultLEDModelDrv[] mAuxCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mAuxLimiterInOutLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mAuxLimiterGRLEDModels;
	
	//Matrix on and pre/post switch models
	private iGUISwitchDriver[] mMatrixMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mMatrixMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mMatrixPreAmpPPLEDModels; //for pre channels
	private cDefaultLEDModelDrv[] mMatrixCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mMatrixLimiterInOutLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mMatrixLimiterGRLEDModels;
	
	//Main on and pre/post switch models
	private iGUISwitchDriver[] mMainMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mMainMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mMainPreAmpPPLEDModels; //for pre channels
	private cDefaultLEDModelDrv[] mMainCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mMainLimiterInOutLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mMainLimiterGRLEDModels;
}
