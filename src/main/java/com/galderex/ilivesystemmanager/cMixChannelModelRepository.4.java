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
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;

public class cMixChannelModelRepository
	{
	
	private iTraceManager mTraceManager;
	private ciLiveSystemManager miLiveSystemManager;
	private cAHNet mAHNet;
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;

	private iCRMContCDrv[] mMatrixFaderModels;
	
	private iCRMContCDrv[] mMatrixPreAmpGainModels;
	private iCRMContCDrv[] mMatrixPreAmpTrimModels;
	private iCRMContCDrv[] mMatrixMixAttributesMainPan1Models;
	private iCRMContCDrv[] mMatrixMixAttributesMainPan2Models;
	private iCRMContCDrv[] mMatrixMixAttributesMixPanModels;
	private iGUISwitchDriver[] mMatrixMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mMatrixMixAttributesPrePostSwitchModels;
	private iGUISwitchDriver[] mMatrixPAFLButtonModels;
	
	private iGUISwitchDriver[] mMatrixSceneSafeButtonModels;
	
	private cQuadStateLatchingSwitchModelDrv[] mMatrixMuteButtonModels;

	private cDefaultLEDModelDrv[] mMatrixPreAmpPPLEDModels;

	private cDefaultLEDModelDrv[] mMatrixCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mMatrixLimiterInOutLEDModels;
	
	private cDefaultTickedQuadStateLEDModelDrv[] mMatrixLimiterGRLEDModels;
	
	private cDefaultQuadStateLEDModelDrv[] mMatrixSceneSafeLEDModels;

	private cDefaultTickedMeterModelDrv[] mMatrixMeterModels;
	private cDefaultTickedMeterModelDrv[] mMatrixPreAmpMeterModels;
	private cDefaultTickedInOutMeterModelDrv[] mMatrixCompressorGRMeterModels;
	
	/**
	 * Builds the control, LED and meter models for the mono matrix mixes followed by the stereo matrix mixes.
	 */
	private void BuildMatrixModels()
		{
		for (int i = 0; i < mMixConfigurationData.mNumberOfMatrixMonoMixes; ++i)
			{
			mMatrixMixAttributesOnSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);
			mMatrixPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PAFL Button Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);
			mMatrixMixAttributesPrePostSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);
			mMatrixSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);
			
			mMatrixFaderModels[i] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, String.format("%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager); 
			mMatrixMixAttributesMainPan1Models[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 1 Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 0, 74, false, mTraceManager);
			mMatrixMixAttributesMainPan2Models[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 2 Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 0, 74, false, mTraceManager);
			mMatrixMixAttributesMixPanModels[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Mix Pan Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 0, 74, false, mTraceManager);
			
			mMatrixPreAmpGainModels[i] = new cDefaultCRMContCDrv(39168, mAHNet, String.format("%s %02d Pre Amp Gain Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 35328, 49408, false, mTraceManager);
			mMatrixPreAmpTrimModels[i] = new cDefaultCRMContCDrv(32768, mAHNet, String.format("%s %02d Pre Amp Trim Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 26624, 38912, false, mTraceManager);

			
			mMatrixMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);

			mMatrixPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);

			mMatrixCompInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			mMatrixLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			
			mMatrixLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), -256, false, mTraceManager);
			
			mMatrixSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			
			}//for

		int matrixCount = 0;
		for (int i = mMixConfigurationData.mNumberOfMatrixMonoMixes; (matrixCount < mMixConfigurationData.mNumberOfMatrixStereoMixes); ++i, ++matrixCount)
			{
			mMatrixMixAttributesOnSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, false, false, null, mTraceManager);
			mMatrixPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PAFL Button Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, false, false, null, mTraceManager);
			mMatrixMixAttributesPrePostSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, false, false, null, mTraceManager);
			mMatrixSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, false, false, null, mTraceManager);
			
			mMatrixFaderModels[i] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, String.format("%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager); 
			mMatrixMixAttributesMainPan1Models[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 1 Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), 0, 74, false, mTraceManager);
			mMatrixMixAttributesMainPan2Models[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 2 Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), 0, 74, false, mTraceManager);
			mMatrixMixAttributesMixPanModels[i] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Mix Pan Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), 0, 74, false, mTraceManager);
			
			mMatrixPreAmpGainModels[i] = new cDefaultCRMContCDrv(39168, mAHNet, String.format("%s %02d Pre Amp Gain Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), 35328, 49408, false, mTraceManager);
			mMatrixPreAmpTrimModels[i] = new cDefaultCRMContCDrv(32768, mAHNet, String.format("%s %02d Pre Amp Trim Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), 26624, 38912, false, mTraceManager);

			
			mMatrixMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, false, false, null, mTraceManager);

			mMatrixPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);

			mMatrixCompInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			mMatrixLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			
			mMatrixLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), -256, false, mTraceManager);
			
			mMatrixSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			}//for
		

		for (int i = 0; i < mMixConfigurationData.mNumberOfMatrixMonoMixes; ++i)
			{
			mMatrixMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			mMatrixPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Post Datten Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			mMatrixCompressorGRMeterModels[i] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 0, mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, mTraceManager);
			}//for

		// Each stereo matrix takes a left and a right meter slot, but only one compressor GR meter slot.
		matrixCount = 0;
		for (int i = mMixConfigurationData.mNumberOfMatrixMonoMixes; (matrixCount < mMixConfigurationData.mNumberOfMatrixStereoMixes); ++i, ++matrixCount)
			{
			mMatrixMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			mMatrixPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Post Datten Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			mMatrixCompressorGRMeterModels[matrixCount + mMixConfigurationData.mNumberOfMatrixMonoMixes] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 0, mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, mTraceManager);
			++i;
			mMatrixMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			mMatrixPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Post Datten Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			}//for
		}
	}
