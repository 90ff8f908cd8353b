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
    private ciLiveSystemManager miLiveSystemManager;

    private cAHNet mAHNet;
    private iTraceManager mTraceManager;

    private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;

    private iCRMContCDrv[] mMainFaderModels;
    private cDefaultTickedMeterModelDrv[] mMainMeterModels;

    private cDefaultTickedMeterModelDrv[] mMainPreAmpMeterModels;

    //pre amp models
    private iCRMContCDrv[] mMainPreAmpGainModels;
    private iCRMContCDrv[] mMainPreAmpTrimModels;

    //Pan models
    private iCRMContCDrv[] mMainMixAttributesMainPan1Models;
    private iCRMContCDrv[] mMainMixAttributesMainPan2Models;
    private iCRMContCDrv[] mMainMixAttributesMixPanModels;

    //OnSwitch Models
    private iGUISwitchDriver [] mMainMixAttributesOnSwitchModels;

    //PrePost Switch Models
    private iGUISwitchDriver [] mMainMixAttributesPrePostSwitchModels;

    //PPLed models
    private cDefaultLEDModelDrv[] mMainPreAmpPPLEDModels;
    
    //Compressor IN Out LED Models
    private cDefaultLEDModelDrv[] mMainCompInOutLEDModels;
    
    //Limiter IN Out LED Models
    private cDefaultLEDModelDrv[] mMainLimiterInOutLEDModels;
    
    //Limiter GR LED Models
    private cDefaultTickedQuadStateLEDModelDrv[] mMainLimiterGRLEDModels;
    
    //Compressor Meter Models
    private cDefaultTickedInOutMeterModelDrv[] mMainCompressorGRMeterModels;
    
    //PAFLButton Switch Models
    private iGUISwitchDriver [] mMainPAFLButtonModels;
    
    //Mute button switch models
    private cQuadStateLatchingSwitchModelDrv [] mMainMuteButtonModels;
    
    //SceneSafe Button Models
    private iGUISwitchDriver [] mMainSceneSafeButtonModels;

    private cDefaultQuadStateLEDModelDrv[] mMainSceneSafeLEDModels;
    
    private void BuildMainModels()
    {
        for (int i = 0; i<mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; i++)
        {
            //On Switch Models
            mMainMixAttributesOnSwitchModels[i] = new cDefaultLatchingSwitchModelDrv
            (
                mAHNet, 
                String.format(
                    "%s %02d On Off Switch Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i 
                ), 
                true, 
                false, 
                false,
                null,
                mTraceManager
            );
            
            //PAFL Button Models
            mMainPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv
            (
                mAHNet, 
                    String.format(
                        "%s %02d PAFL Button Model", 
                        cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                       i 
                    ), 
                true, 
                false, 
                false,
                null,
                mTraceManager
            );

            //PrePost Switch Models
            mMainMixAttributesPrePostSwitchModels[i] = new cDefaultLatchingSwitchModelDrv
            (
                mAHNet, 
                String.format(
                    "%s %02d Pre Post Switch Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                true, 
                false, 
                false,
                null,
                mTraceManager
            );
            
            //Scene Safe Button Models
            mMainSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv
            (
                mAHNet, 
                String.format(
                    "%s %02d Scene Safe Button Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                true, 
                false, 
                false,
                null,
                mTraceManager
            );
            
            //Fader Models
            mMainFaderModels[i] = new cNonLinearCRMContCDrv
            (
                ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                mAHNet, 
                String.format(
                    "%s %02d Fader Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                mTraceManager
            );
            
            //Main Pan 1
            mMainMixAttributesMainPan1Models[i] = new cDefaultCRMContCDrv
            (
                0, 
                mAHNet, 
                String.format(
                    "%s %02d Main Pan 1 Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                0, 
                74, 
                false,
                mTraceManager
            );

            //Main Pan 2
            mMainMixAttributesMainPan2Models[i] = new cDefaultCRMContCDrv
            (
                0, 
                mAHNet, 
                String.format(
                    "%s %02d Main Pan 2 Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                0, 
                74, 
                false,
                mTraceManager
            );

            //Mix Pan 
            mMainMixAttributesMixPanModels[i] = new cDefaultCRMContCDrv
            (
                0, 
                mAHNet, 
                String.format(
                    "%s %02d Mix Pan Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                0, 
                74, 
                false,
                mTraceManager
            );

            //Pre amp Gain Model
            mMainPreAmpGainModels[i] = new cDefaultCRMContCDrv
            (
                39168, 
                mAHNet, 
                String.format(
                    "%s %02d Pre Amp Gain Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                35328, 
                49408, 
                false,
                mTraceManager
            );

            //Pre amp Trim Model
            mMainPreAmpTrimModels[i] = new cDefaultCRMContCDrv
            (
                32768, 
                mAHNet, 
                String.format(
                    "%s %02d Pre Amp Trim Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                26624, 
                38912, 
                false,
                mTraceManager
            );
            
            //Mute Switch Models
            mMainMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv
            (
                mAHNet, 
                String.format(
                    "%s %02d Mute Button Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i 
                ), 
                true, 
                false, 
                false,
                null,
                mTraceManager
            );

            //PPLED models
            mMainPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv
            (
                mAHNet,
                String.format(
                    "%s %02d Pre Amp PP LED Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                mTraceManager
            );

            //Compressor IN Out LED Model
            mMainCompInOutLEDModels[i] = new cDefaultLEDModelDrv
            (
                mAHNet,
                String.format(
                    "%s %02d Compressor In Out LED Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                mTraceManager
            );
            
            //Limiter IN Out LED Model
            mMainLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv
            (
                mAHNet,
                String.format(
                    "%s %02d Limiter In Out LED Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i 
                ), 
                mTraceManager
            );

            //Limiter GR LED Models
            mMainLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv
            (
                0, 
                0, 
                miLiveSystemManager.GetMeterRepeater(), 
                mAHNet,
                String.format(
                    "%s %02d Limiter GR Quad State LED Model",
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                -256,
                false, 
                mTraceManager
            );
            
            //Scene Safe Indicator
            mMainSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv
            (
                mAHNet, 
                String.format(
                    "%s %02d Scene Safe LED Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
                ), 
                mTraceManager
            );

            //Meter models
            mMainMeterModels[i] = new cDefaultTickedMeterModelDrv
            (
                0,
                miLiveSystemManager.GetMeterRepeater(), 
                32767, 
                -768, 
                4608, 
                mAHNet, 
                String.format(
                    "%s %02d Meter Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i 
                ),
                mTraceManager
            );

            //Post Datten Meters
            mMainPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv
            (
               0,
               miLiveSystemManager.GetMeterRepeater(), 
               32767, 
               -768, 
               4608, 
               mAHNet, 
               String.format(
                    "%s %02d Post Datten Meter Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                    i
               ),
               mTraceManager
            );
            
            //Compressor GR Meters
            mMainCompressorGRMeterModels[i] = new cDefaultTickedInOutMeterModelDrv
            (
               0,
               miLiveSystemManager.GetMeterRepeater(), 
               32767, 
               -768, 
               0, 
               mAHNet, 
               String.format(
                    "%s %02d Compressor GR Meter Model", 
                    cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.toString(),
                   i 
               ),
               true,
               mTraceManager
            );
        }
    }
}
