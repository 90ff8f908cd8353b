package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMixChannelModelRepository
{
  // -------------------------------------------------------------------------------
  private class cMixExternalInputChangeListener implements ChangeListener
  {
    @Override
    public void stateChanged(ChangeEvent e)
    {
      boolean lHaveWeBeenDestroyed = HaveWeBeenDestroyedYet();
      if (lHaveWeBeenDestroyed) return;
      // Rebuild the external input lists between removing and recreating the assignments
      CreateAnalogueAssignments(255);
      CreateProxyPreampAssignments(255);
      BuildExternalInputLists();
      CreateAnalogueAssignments(0);
      CreateProxyPreampAssignments(0);

    }
  }
  // -------------------------------------------------------------------------------
  private ciLiveSystemManager miLiveSystemManager;
  private cAHNet mAHNet;
  private iTraceManager mTraceManager;
  private cPreampSafeOnObject mPreampSafeOnObject;
  private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
  private iCRMContCDrv[] mGroupFaderModels;
  private cDefaultTickedMeterModelDrv[] mGroupMeterModels;
  private cDefaultTickedMeterModelDrv[] mGroupPreAmpMeterModels;
  private iCRMContCDrv[] mGroupPreAmpGainModels;
  private iCRMContCDrv[] mGroupPreAmpTrimModels;
  private iCRMContCDrv[] mGroupMixAttributesMainPan1Models;
  private iCRMContCDrv[] mGroupMixAttributesMainPan2Models;
  private iCRMContCDrv[] mGroupMixAttributesMixPanModels;
  private iGUISwitchDriver[] mGroupMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mGroupMixAttributesPrePostSwitchModels;
  private cDefaultLEDModelDrv[] mGroupPreAmpPPLEDModels;
  private cDefaultLEDModelDrv[] mGroupCompInOutLEDModels;
  private cDefaultLEDModelDrv[] mGroupLimiterInOutLEDModels;
  private cDefaultTickedQuadStateLEDModelDrv[] mGroupLimiterGRLEDModels;
  private cDefaultTickedInOutMeterModelDrv[] mGroupCompressorGRMeterModels;
  private iGUISwitchDriver[] mGroupPAFLButtonModels;
  private cQuadStateLatchingSwitchModelDrv[] mGroupMuteButtonModels;
  private iGUISwitchDriver[] mGroupSceneSafeButtonModels;
  private cDefaultQuadStateLEDModelDrv[] mGroupSceneSafeLEDModels;
  private cAudioSourceDetails[] mGroupExternalInputList;
  private cAudioSource[] mGroupExternalInputAudioSources;
  private iCRMContCDrv[] mAuxFaderModels;
  private cDefaultTickedMeterModelDrv[] mAuxMeterModels;
  private cDefaultTickedMeterModelDrv[] mAuxPreAmpMeterModels;
  private iCRMContCDrv[] mAuxPreAmpGainModels;
  private iCRMContCDrv[] mAuxPreAmpTrimModels;
  private iCRMContCDrv[] mAuxMixAttributesMainPan1Models;
  private iCRMContCDrv[] mAuxMixAttributesMainPan2Models;
  private iCRMContCDrv[] mAuxMixAttributesMixPanModels;
  private iGUISwitchDriver[] mAuxMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mAuxMixAttributesPrePostSwitchModels;
  private cDefaultLEDModelDrv[] mAuxPreAmpPPLEDModels;
  private cDefaultLEDModelDrv[] mAuxCompInOutLEDModels;
  private cDefaultLEDModelDrv[] mAuxLimiterInOutLEDModels;
  private cDefaultTickedQuadStateLEDModelDrv[] mAuxLimiterGRLEDModels;
  private cDefaultTickedInOutMeterModelDrv[] mAuxCompressorGRMeterModels;
  private iGUISwitchDriver[] mAuxPAFLButtonModels;
  private cQuadStateLatchingSwitchModelDrv[] mAuxMuteButtonModels;
  private iGUISwitchDriver[] mAuxSceneSafeButtonModels;
  private cDefaultQuadStateLEDModelDrv[] mAuxSceneSafeLEDModels;
  private cAudioSourceDetails[] mAuxExternalInputList;
  private cAudioSource[] mAuxExternalInputAudioSources;
  private iCRMContCDrv[] mMatrixFaderModels;
  private cDefaultTickedMeterModelDrv[] mMatrixMeterModels;
  private cDefaultTickedMeterModelDrv[] mMatrixPreAmpMeterModels;
  private iCRMContCDrv[] mMatrixPreAmpGainModels;
  private iCRMContCDrv[] mMatrixPreAmpTrimModels;
  private iCRMContCDrv[] mMatrixMixAttributesMainPan1Models;
  private iCRMContCDrv[] mMatrixMixAttributesMainPan2Models;
  private iCRMContCDrv[] mMatrixMixAttributesMixPanModels;
  private iGUISwitchDriver[] mMatrixMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mMatrixMixAttributesPrePostSwitchModels;
  private cDefaultLEDModelDrv[] mMatrixPreAmpPPLEDModels;
  private cDefaultLEDModelDrv[] mMatrixCompInOutLEDModels;
  private cDefaultLEDModelDrv[] mMatrixLimiterInOutLEDModels;
  private cDefaultTickedQuadStateLEDModelDrv[] mMatrixLimiterGRLEDModels;
  private cDefaultTickedInOutMeterModelDrv[] mMatrixCompressorGRMeterModels;
  private iGUISwitchDriver[] mMatrixPAFLButtonModels;
  private cQuadStateLatchingSwitchModelDrv[] mMatrixMuteButtonModels;
  private iGUISwitchDriver[] mMatrixSceneSafeButtonModels;
  private cDefaultQuadStateLEDModelDrv[] mMatrixSceneSafeLEDModels;
  private cAudioSourceDetails[] mMatrixExternalInputList;
  private cAudioSource[] mMatrixExternalInputAudioSources;
  private iCRMContCDrv[] mMainFaderModels;
  private cDefaultTickedMeterModelDrv[] mMainMeterModels;
  private cDefaultTickedMeterModelDrv[] mMainPreAmpMeterModels;
  private iCRMContCDrv[] mMainPreAmpGainModels;
  private iCRMContCDrv[] mMainPreAmpTrimModels;
  private iCRMContCDrv[] mMainMixAttributesMainPan1Models;
  private iCRMContCDrv[] mMainMixAttributesMainPan2Models;
  private iCRMContCDrv[] mMainMixAttributesMixPanModels;
  private iGUISwitchDriver[] mMainMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mMainMixAttributesPrePostSwitchModels;
  private cDefaultLEDModelDrv[] mMainPreAmpPPLEDModels;
  private cDefaultLEDModelDrv[] mMainCompInOutLEDModels;
  private cDefaultLEDModelDrv[] mMainLimiterInOutLEDModels;
  private cDefaultTickedQuadStateLEDModelDrv[] mMainLimiterGRLEDModels;
  private cDefaultTickedInOutMeterModelDrv[] mMainCompressorGRMeterModels;
  private iGUISwitchDriver[] mMainPAFLButtonModels;
  private cQuadStateLatchingSwitchModelDrv[] mMainMuteButtonModels;
  private iGUISwitchDriver[] mMainSceneSafeButtonModels;
  private cDefaultQuadStateLEDModelDrv[] mMainSceneSafeLEDModels;
  private cAudioSourceDetails[] mMainExternalInputList;
  private cAudioSource[] mMainExternalInputAudioSources;
  private cMixExternalInputChangeListener mMixExternalInputChangeListener;
  private ChangeListener mExpanderRackStatusChangeListener;
  private boolean mExpander1Attached;
  private boolean mExpander2Attached;
  private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);
  // -------------------------------------------------------------------------------
  public cMixChannelModelRepository(ciLiveSystemManager iLiveSystemManager)
  {
    miLiveSystemManager = iLiveSystemManager;
    mAHNet = miLiveSystemManager.GetAHNet();
    mTraceManager = miLiveSystemManager.GetTraceManager();
    mPreampSafeOnObject = new cPreampSafeOnObject(mAHNet, mTraceManager);
    mMixConfigurationData = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

    CreateArrays();

    mAHNet.GetRegistryRouter().MessagesPollLock();
    try
    {
      BuildGroupModels();
      BuildAuxModels();
      BuildMatrixModels();
      BuildMainModels();
    }
    finally
    {
      mAHNet.GetRegistryRouter().MessagesPollUnLock();
    }
    BuildExternalInputLists();

    mExpander1Attached = miLiveSystemManager.HasExpander1();
    mExpander2Attached = miLiveSystemManager.HasExpander2();

    CreateAssignments();
    CreateAnalogueAssignments(0);
    CreateProxyPreampAssignments(0);

    AddListeners();
  }
  // -------------------------------------------------------------------------------
  private void CreateArrays()
  {
    int NumberOfGroups = mMixConfigurationData.mNumberOfGroupMonoMixes + mMixConfigurationData.mNumberOfGroupStereoMixes;
    mGroupFaderModels = new iCRMContCDrv[NumberOfGroups];
    mGroupMeterModels = new cDefaultTickedMeterModelDrv[NumberOfGroups + mMixConfigurationData.mNumberOfGroupStereoMixes];
    mGroupPreAmpGainModels = new iCRMContCDrv[NumberOfGroups];
    mGroupPreAmpTrimModels = new iCRMContCDrv[NumberOfGroups];
    mGroupPreAmpMeterModels = new cDefaultTickedMeterModelDrv[NumberOfGroups + mMixConfigurationData.mNumberOfGroupStereoMixes];
    mGroupMixAttributesMainPan1Models = new iCRMContCDrv[NumberOfGroups];
    mGroupMixAttributesMainPan2Models = new iCRMContCDrv[NumberOfGroups];
    mGroupMixAttributesMixPanModels = new iCRMContCDrv[NumberOfGroups];
    mGroupMixAttributesOnSwitchModels = new iGUISwitchDriver[NumberOfGroups];
    mGroupMixAttributesPrePostSwitchModels = new iGUISwitchDriver[NumberOfGroups];
    mGroupPreAmpPPLEDModels = new cDefaultLEDModelDrv[NumberOfGroups];
    mGroupCompInOutLEDModels = new cDefaultLEDModelDrv[NumberOfGroups];
    mGroupLimiterInOutLEDModels = new cDefaultLEDModelDrv[NumberOfGroups];
    mGroupLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[NumberOfGroups];
    mGroupCompressorGRMeterModels = new cDefaultTickedInOutMeterModelDrv[NumberOfGroups];
    mGroupPAFLButtonModels = new iGUISwitchDriver[NumberOfGroups];
    mGroupMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[NumberOfGroups];
    mGroupSceneSafeButtonModels = new iGUISwitchDriver[NumberOfGroups];
    mGroupSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[NumberOfGroups];
    mGroupExternalInputList = new cAudioSourceDetails[NumberOfGroups + mMixConfigurationData.mNumberOfGroupStereoMixes];
    mGroupExternalInputAudioSources = new cAudioSource[NumberOfGroups + mMixConfigurationData.mNumberOfGroupStereoMixes];

    int NumberOfAuxs = mMixConfigurationData.mNumberOfAuxMonoMixes + mMixConfigurationData.mNumberOfAuxStereoMixes;
    mAuxFaderModels = new iCRMContCDrv[NumberOfAuxs];
    mAuxMeterModels = new cDefaultTickedMeterModelDrv[NumberOfAuxs + mMixConfigurationData.mNumberOfAuxStereoMixes];
    mAuxPreAmpGainModels = new iCRMContCDrv[NumberOfAuxs];
    mAuxPreAmpTrimModels = new iCRMContCDrv[NumberOfAuxs];
    mAuxPreAmpMeterModels = new cDefaultTickedMeterModelDrv[NumberOfAuxs + mMixConfigurationData.mNumberOfAuxStereoMixes];
    mAuxMixAttributesMainPan1Models = new iCRMContCDrv[NumberOfAuxs];
    mAuxMixAttributesMainPan2Models = new iCRMContCDrv[NumberOfAuxs];
    mAuxMixAttributesMixPanModels = new iCRMContCDrv[NumberOfAuxs];
    mAuxMixAttributesOnSwitchModels = new iGUISwitchDriver[NumberOfAuxs];
    mAuxMixAttributesPrePostSwitchModels = new iGUISwitchDriver[NumberOfAuxs];
    mAuxPreAmpPPLEDModels = new cDefaultLEDModelDrv[NumberOfAuxs];
    mAuxCompInOutLEDModels = new cDefaultLEDModelDrv[NumberOfAuxs];
    mAuxLimiterInOutLEDModels = new cDefaultLEDModelDrv[NumberOfAuxs];
    mAuxLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[NumberOfAuxs];
    mAuxCompressorGRMeterModels = new cDefaultTickedInOutMeterModelDrv[NumberOfAuxs];
    mAuxPAFLButtonModels = new iGUISwitchDriver[NumberOfAuxs];
    mAuxMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[NumberOfAuxs];
    mAuxSceneSafeButtonModels = new iGUISwitchDriver[NumberOfAuxs];
    mAuxSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[NumberOfAuxs];
    mAuxExternalInputList = new cAudioSourceDetails[NumberOfAuxs + mMixConfigurationData.mNumberOfAuxStereoMixes];
    mAuxExternalInputAudioSources = new cAudioSource[NumberOfAuxs + mMixConfigurationData.mNumberOfAuxStereoMixes];

    int NumberOfMatricies = mMixConfigurationData.mNumberOfMatrixMonoMixes + mMixConfigurationData.mNumberOfMatrixStereoMixes;
    mMatrixFaderModels = new iCRMContCDrv[NumberOfMatricies];
    mMatrixMeterModels = new cDefaultTickedMeterModelDrv[NumberOfMatricies + mMixConfigurationData.mNumberOfMatrixStereoMixes];
    mMatrixPreAmpGainModels = new iCRMContCDrv[NumberOfMatricies];
    mMatrixPreAmpTrimModels = new iCRMContCDrv[NumberOfMatricies];
    mMatrixPreAmpMeterModels = new cDefaultTickedMeterModelDrv[NumberOfMatricies + mMixConfigurationData.mNumberOfMatrixStereoMixes];
    mMatrixMixAttributesMainPan1Models = new iCRMContCDrv[NumberOfMatricies];
    mMatrixMixAttributesMainPan2Models = new iCRMContCDrv[NumberOfMatricies];
    mMatrixMixAttributesMixPanModels = new iCRMContCDrv[NumberOfMatricies];
    mMatrixMixAttributesOnSwitchModels = new iGUISwitchDriver[NumberOfMatricies];
    mMatrixMixAttributesPrePostSwitchModels = new iGUISwitchDriver[NumberOfMatricies];
    mMatrixPreAmpPPLEDModels = new cDefaultLEDModelDrv[NumberOfMatricies];
    mMatrixCompInOutLEDModels = new cDefaultLEDModelDrv[NumberOfMatricies];
    mMatrixLimiterInOutLEDModels = new cDefaultLEDModelDrv[NumberOfMatricies];
    mMatrixLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[NumberOfMatricies];
    mMatrixCompressorGRMeterModels = new cDefaultTickedInOutMeterModelDrv[NumberOfMatricies];
    mMatrixPAFLButtonModels = new iGUISwitchDriver[NumberOfMatricies];
    mMatrixMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[NumberOfMatricies];
    mMatrixSceneSafeButtonModels = new iGUISwitchDriver[NumberOfMatricies];
    mMatrixSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[NumberOfMatricies];
    mMatrixExternalInputList = new cAudioSourceDetails[NumberOfMatricies + mMixConfigurationData.mNumberOfMatrixStereoMixes];
    mMatrixExternalInputAudioSources = new cAudioSource[NumberOfMatricies + mMixConfigurationData.mNumberOfMatrixStereoMixes];

    int NumberOfMains = mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels;
    mMainFaderModels = new iCRMContCDrv[NumberOfMains];
    mMainMeterModels = new cDefaultTickedMeterModelDrv[NumberOfMains];
    mMainPreAmpGainModels = new iCRMContCDrv[NumberOfMains];
    mMainPreAmpTrimModels = new iCRMContCDrv[NumberOfMains];
    mMainPreAmpMeterModels = new cDefaultTickedMeterModelDrv[NumberOfMains];
    mMainMixAttributesMainPan1Models = new iCRMContCDrv[NumberOfMains];
    mMainMixAttributesMainPan2Models = new iCRMContCDrv[NumberOfMains];
    mMainMixAttributesMixPanModels = new iCRMContCDrv[NumberOfMains];
    mMainMixAttributesOnSwitchModels = new iGUISwitchDriver[NumberOfMains];
    mMainMixAttributesPrePostSwitchModels = new iGUISwitchDriver[NumberOfMains];
    mMainPreAmpPPLEDModels = new cDefaultLEDModelDrv[NumberOfMains];
    mMainCompInOutLEDModels = new cDefaultLEDModelDrv[NumberOfMains];
    mMainLimiterInOutLEDModels = new cDefaultLEDModelDrv[NumberOfMains];
    mMainLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[NumberOfMains];
    mMainCompressorGRMeterModels = new cDefaultTickedInOutMeterModelDrv[NumberOfMains];
    mMainPAFLButtonModels = new iGUISwitchDriver[NumberOfMains];
    mMainMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[NumberOfMains];
    mMainSceneSafeButtonModels = new iGUISwitchDriver[NumberOfMains];
    mMainSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[NumberOfMains];
    mMainExternalInputList = new cAudioSourceDetails[NumberOfMains];
    mMainExternalInputAudioSources = new cAudioSource[NumberOfMains];
  }
  // -------------------------------------------------------------------------------
}
// -------------------------------------------------------------------------------
