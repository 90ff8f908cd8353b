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
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveIdentity;

public class cMixChannelModelRepository {
	
	private ciLiveSystemManager              miLiveSystemManager;
	private cAHNet                           mAHNet;
	private iTraceManager                    mTraceManager;
	
	private cMixConfigurationSettings.cMixConfigurationData            mMixConfigurationData;
	
	// Mix Channel GUI Models
	private iCRMContCDrv[]                   mAuxFaderModels;
	
	private cDefaultTickedMeterModelDrv[]    mAuxMeterModels;
	private cDefaultTickedMeterModelDrv[]    mAuxPreAmpMeterModels;
	
	private iCRMContCDrv[]                   mAuxPreAmpGainModels;
	private iCRMContCDrv[]                   mAuxPreAmpTrimModels;
	
	private iCRMContCDrv[]                   mAuxMixAttributesMainPan1Models;
	private iCRMContCDrv[]                   mAuxMixAttributesMainPan2Models;
	private iCRMContCDrv[]                   mAuxMixAttributesMixPanModels;
	private iGUISwitchDriver[]               mAuxMixAttributesOnSwitchModels;
	private iGUISwitchDriver[]               mAuxMixAttributesPrePostSwitchModels;
	
	private cDefaultLEDModelDrv[]            mAuxPreAmpPPLEDModels;
	private cDefaultLEDModelDrv[]            mAuxCompInOutLEDModels;
	private cDefaultLEDModelDrv[]            mAuxLimiterInOutLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[]  mAuxLimiterGRLEDModels;
	
    private cDefaultTickedInOutMeterModelDrv[]    mAuxCompressorGRMeterModels; 
    
	private iGUISwitchDriver[]               mAuxPAFLButtonModels;
	private cQuadStateLatchingSwitchModelDrv[] mAuxMuteButtonModels;
	
	private iGUISwitchDriver[]               mAuxSceneSafeButtonModels;
	private cDefaultQuadStateLEDModelDrv[]        mAuxSceneSafeLEDModels;
	
	
	private void BuildAuxModels()
	{
		for ( int i=0; i < mMixConfigurationData.mNumberOfAuxMonoMixes; i++ )
		{
			// Global
			mAuxMixAttributesOnSwitchModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d On Off Switch Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d PAFL Button Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxMixAttributesPrePostSwitchModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Pre Post Switch Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Scene Safe Button Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			
			mAuxFaderModels[i] = new cNonLinearCRMContCDrv( ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet,
					String.format("%s %02d Fader Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxMixAttributesMainPan1Models[i] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Main Pan 1 Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			mAuxMixAttributesMainPan2Models[i] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Main Pan 2 Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			mAuxMixAttributesMixPanModels[i] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Mix Pan Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			
			mAuxPreAmpGainModels[i] = new cDefaultCRMContCDrv( 0x9900, mAHNet,
					String.format("%s %02d Pre Amp Gain Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 0x8A00, 0xC100, false, mTraceManager );
			mAuxPreAmpTrimModels[i] = new cDefaultCRMContCDrv( 0x8000, mAHNet,
					String.format("%s %02d Pre Amp Trim Model", eChannelStripType.MONO_AUX_CHANNEL, i), 0x6800, 0x9800, false, mTraceManager );
			
			mAuxMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Mute Button Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			
			// LEDs
			mAuxPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Pre Amp PP LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxCompInOutLEDModels[i] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Compressor In Out LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Limiter In Out LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			
			mAuxLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), -256, false, mTraceManager );
			
			mAuxSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv( mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			
		}
		for ( int i=0, j=mMixConfigurationData.mNumberOfAuxMonoMixes; i < mMixConfigurationData.mNumberOfAuxStereoMixes; i++, j++ )
		{
			// Global
			mAuxMixAttributesOnSwitchModels[j] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d On Off Switch Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxPAFLButtonModels[j] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d PAFL Button Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxMixAttributesPrePostSwitchModels[j] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Pre Post Switch Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			mAuxSceneSafeButtonModels[j] = new cDefaultLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Scene Safe Button Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			
			mAuxFaderModels[j] = new cNonLinearCRMContCDrv( ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet,
					String.format("%s %02d Fader Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxMixAttributesMainPan1Models[j] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Main Pan 1 Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			mAuxMixAttributesMainPan2Models[j] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Main Pan 2 Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			mAuxMixAttributesMixPanModels[j] = new cDefaultCRMContCDrv( 0x0000, mAHNet,
					String.format("%s %02d Mix Pan Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 0x0000, 0x004A, false, mTraceManager );
			mAuxPreAmpGainModels[j] = new cDefaultCRMContCDrv( 0x9900, mAHNet,
					String.format("%s %02d Pre Amp Gain Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 0x8A00, 0xC100, false, mTraceManager );
			mAuxPreAmpTrimModels[j] = new cDefaultCRMContCDrv( 0x8000, mAHNet,
					String.format("%s %02d Pre Amp Trim Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 0x6800, 0x9800, false, mTraceManager );
			mAuxMuteButtonModels[j] = new cQuadStateLatchingSwitchModelDrv( mAHNet, String.format("%s %02d Mute Button Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), 
					true, false, false, null, mTraceManager );
			
			// LEDs
			
			mAuxPreAmpPPLEDModels[j] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Pre Amp PP LED Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxCompInOutLEDModels[j] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Compressor In Out LED Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			mAuxLimiterInOutLEDModels[j] = new cDefaultLEDModelDrv( mAHNet, String.format("%s %02d Limiter In Out LED Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			
			mAuxLimiterGRLEDModels[j] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), -256, false, mTraceManager );
			
			mAuxSceneSafeLEDModels[j] = new cDefaultQuadStateLEDModelDrv( mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			
		}
		
		
		for ( int i=0; i < mMixConfigurationData.mNumberOfAuxMonoMixes; i++ )
		{
			mAuxMeterModels[i] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Meter Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager  );
			mAuxPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager  );
		
			mAuxCompressorGRMeterModels[i] = new cDefaultTickedInOutMeterModelDrv( 0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x0000, mAHNet, String.format("%s %02d Compressor GR Meter Model",  eChannelStripType.MONO_AUX_CHANNEL.toString(), i), true, mTraceManager );
		}
		
		// Stereo meters take two slots each (left and right)
		for ( int i=0, j=mMixConfigurationData.mNumberOfAuxMonoMixes; i < mMixConfigurationData.mNumberOfAuxStereoMixes; i++, j++ )
		{
			// Left
			mAuxMeterModels[j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager  );
			mAuxPreAmpMeterModels[j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
		
			mAuxCompressorGRMeterModels[i+mMixConfigurationData.mNumberOfAuxMonoMixes] = new cDefaultTickedInOutMeterModelDrv( 0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x0000, mAHNet, String.format("%s %02d Compressor GR Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), true, mTraceManager  );
			
			// Right
			mAuxMeterModels[++j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Right Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager  );
			mAuxPreAmpMeterModels[j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Post Datten Right Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			
		}
	}

}
