package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveUtilityMethods;

public class cMixChannelModelRepository
{
    private ciLiveSystemManager miLiveSystemManager;
	private cAHNet mAHNet;
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
    
	private iCRMContCDrv mGroupPreAmpGainModels[];
	private cDefaultLEDModelDrv mGroupPreAmpPPLEDModels[];
    private cDefaultQuadStateLEDModelDrv mGroupSceneSafeLEDModels[];
    private cAudioSourceDetails mGroupExternalInputList[];
    private cAudioSource mGroupExternalInputAudioSources[];
    
	private iCRMContCDrv mAuxPreAmpGainModels[];
	private cDefaultLEDModelDrv mAuxPreAmpPPLEDModels[];
    private cDefaultQuadStateLEDModelDrv mAuxSceneSafeLEDModels[];
    private cAudioSourceDetails mAuxExternalInputList[];
    private cAudioSource mAuxExternalInputAudioSources[];
    
	private iCRMContCDrv mMatrixPreAmpGainModels[];
	private cDefaultLEDModelDrv mMatrixPreAmpPPLEDModels[];
    private cDefaultQuadStateLEDModelDrv mMatrixSceneSafeLEDModels[];
    private cAudioSourceDetails mMatrixExternalInputList[];
    private cAudioSource mMatrixExternalInputAudioSources[];

    private iCRMContCDrv mMainPreAmpGainModels[];
	private cDefaultLEDModelDrv mMainPreAmpPPLEDModels[];
	private cDefaultQuadStateLEDModelDrv mMainSceneSafeLEDModels[];
    private cAudioSourceDetails mMainExternalInputList[];
    private cAudioSource mMainExternalInputAudioSources[];
	
    private void CreateAnalogueAssignments(int RemoveLinks)
    {
    	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        //=====================================================================================
        // Group MonoMixes
        //=====================================================================================
        for(int iSource = 0 ; iSource < this.mMixConfigurationData.mNumberOfGroupMonoMixes ; iSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iSource]).GetAudioObjectPath();
                
                if(AudioObjectPath != null)
                {
                    // Audio Object to Preamp Gain Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = this.mGroupPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mSyncToSource =  0xFF;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // Audio Object to PP LED Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8002;
                    ParameterLinkingCommand.mDestinationPath = this.mGroupPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Preamp Safe ON Object to Safe LED
                            ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                            ParameterLinkingCommand.mSourceParameter = 0x8000;
                            ParameterLinkingCommand.mDestinationPath = this.mGroupSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x4004;
                            ParameterLinkingCommand.mRemoveLink = 0xFF;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                            // Scene Safe to Safe LED
                            if(((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iSource]).GetIsInStageBox() == true)
                            {
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            else
                            {
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mGroupExternalInputAudioSources[iSource].mNumber;
                            ParameterLinkingCommand.mDestinationPath = this.mGroupSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x4004;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    
                    
                }
            }
        }
        //=====================================================================================
        // Group StereoMixes
        //=====================================================================================
        int iSource = this.mMixConfigurationData.mNumberOfGroupMonoMixes;
        int iAudioSource = this.mMixConfigurationData.mNumberOfGroupMonoMixes;
        for( ; iSource < this.mMixConfigurationData.mNumberOfGroupMonoMixes + this.mMixConfigurationData.mNumberOfGroupStereoMixes ; iSource++, iAudioSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iAudioSource]).GetAudioObjectPath();
                if(AudioObjectPath == null)
                {
                    continue;
                }
                
                // Audio Object to Preamp Gain Model
                ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = this.mGroupPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mSyncToSource =  0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // Audio Object to PP LED Model
                ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                ParameterLinkingCommand.mSourceParameter = 0x8002;
                ParameterLinkingCommand.mDestinationPath = this.mGroupPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x4001;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                // Preamp Safe ON Object to Safe LED
                        ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                        ParameterLinkingCommand.mSourceParameter = 0x8000;
                        ParameterLinkingCommand.mDestinationPath = this.mGroupSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4004;
                        ParameterLinkingCommand.mRemoveLink = 0xFF;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                        // Scene Safe to Safe LED
                        if(((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iAudioSource]).GetIsInStageBox() == true)
                        {
                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                        }
                        else
                        {
                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                        }
                        ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mGroupExternalInputAudioSources[iSource].mNumber;
                        ParameterLinkingCommand.mDestinationPath = this.mGroupSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4004;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = 0;
                        this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                

            }

            iAudioSource++;

            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iAudioSource]).GetAudioObjectPath();
                // Preamp Gain Model to Audio Object
                ParameterLinkingCommand.mSourcePath = this.mGroupPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = AudioObjectPath;
                ParameterLinkingCommand.mDestinationParameter = 0x8001;
                ParameterLinkingCommand.mSyncToSource = 0;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }
        //=====================================================================================
        // Aux MonoMixes
        //=====================================================================================
        for(iSource = 0 ; iSource < this.mMixConfigurationData.mNumberOfAuxMonoMixes ; iSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mAuxExternalInputList[iSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mAuxExternalInputList[iSource]).GetAudioObjectPath();
                if(AudioObjectPath != null)
                {
                    // Audio Object to Preamp Gain Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = this.mAuxPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mSyncToSource =  0xFF;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // Audio Object to PP LED Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8002;
                    ParameterLinkingCommand.mDestinationPath = this.mAuxPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Preamp Safe ON Object to Safe LED
                    ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = this.mAuxSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4004;
                    ParameterLinkingCommand.mRemoveLink = 0xFF;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Scene Safe to Safe LED
                    if(((cInputAudioSourceIOCardDetails)this.mAuxExternalInputList[iSource]).GetIsInStageBox() == true)
                    {
                        ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                    }
                    else
                    {
                        ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                    }
                    ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mAuxExternalInputAudioSources[iSource].mNumber;
                    ParameterLinkingCommand.mDestinationPath = this.mAuxSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4004;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    ParameterLinkingCommand.mRemoveLink = 0;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
            }
        }
        //=====================================================================================
        // Aux StereoMixes
        //=====================================================================================
        iSource = this.mMixConfigurationData.mNumberOfAuxMonoMixes;
        iAudioSource = this.mMixConfigurationData.mNumberOfAuxMonoMixes;
        for( ; iSource < this.mMixConfigurationData.mNumberOfAuxMonoMixes + this.mMixConfigurationData.mNumberOfAuxStereoMixes ; iSource++, iAudioSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mAuxExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mAuxExternalInputList[iAudioSource]).GetAudioObjectPath();
                if(AudioObjectPath == null)
                {
                    continue;
                }
                // Audio Object to Preamp Gain Model
                ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = this.mAuxPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mSyncToSource =  0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // Audio Object to PP LED Model
                ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                ParameterLinkingCommand.mSourceParameter = 0x8002;
                ParameterLinkingCommand.mDestinationPath = this.mAuxPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x4001;
                ParameterLinkingCommand.mSyncToSource = 255;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                // Preamp Safe ON Object to Safe LED
                ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = this.mAuxSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x4004;
                ParameterLinkingCommand.mRemoveLink = 0xFF;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                // Scene Safe to Safe LED
                if(((cInputAudioSourceIOCardDetails)this.mAuxExternalInputList[iAudioSource]).GetIsInStageBox() == true)
                {
                    ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                }
                else
                {
                    ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                }
                ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mAuxExternalInputAudioSources[iSource].mNumber;
                ParameterLinkingCommand.mDestinationPath = this.mAuxSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x4004;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                ParameterLinkingCommand.mRemoveLink = 0;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }

            iAudioSource++;
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mAuxExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mAuxExternalInputList[iAudioSource]).GetAudioObjectPath();
                // Preamp Gain Model to Audio Object
                ParameterLinkingCommand.mSourcePath = this.mAuxPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = AudioObjectPath;
                ParameterLinkingCommand.mDestinationParameter = 0x8001;
                ParameterLinkingCommand.mSyncToSource = 0;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }
        //=====================================================================================
        // Matrix MonoMixes
        //=====================================================================================
        for(iSource = 0 ; iSource < this.mMixConfigurationData.mNumberOfMatrixMonoMixes ; iSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mMatrixExternalInputList[iSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iSource]).GetAudioObjectPath();
                if(AudioObjectPath != null)
                {
                    // Audio Object to Preamp Gain Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = this.mMatrixPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mSyncToSource =  0xFF;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // Audio Object to PP LED Model
                    ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iSource]).GetAudioObjectPath();
                    ParameterLinkingCommand.mSourceParameter = 0x8002;
                    ParameterLinkingCommand.mDestinationPath = this.mMatrixPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    

                    // Preamp Safe ON Object to Safe LED
                            ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                            ParameterLinkingCommand.mSourceParameter = 0x8000;
                            ParameterLinkingCommand.mDestinationPath = this.mMatrixSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x4004;
                            ParameterLinkingCommand.mRemoveLink = 0xFF;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                            // Scene Safe to Safe LED
                            if(((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iSource]).GetIsInStageBox() == true)
                            {
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            else
                            {
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mMatrixExternalInputAudioSources[iSource].mNumber;
                            ParameterLinkingCommand.mDestinationPath = this.mMatrixSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 0x4004;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                   
                }
            }
        }
        //=====================================================================================
        // Matrix StereoMixes
        //=====================================================================================
        iSource = this.mMixConfigurationData.mNumberOfMatrixMonoMixes;
        iAudioSource = this.mMixConfigurationData.mNumberOfMatrixMonoMixes;
        for( ; iSource < this.mMixConfigurationData.mNumberOfMatrixMonoMixes + this.mMixConfigurationData.mNumberOfMatrixStereoMixes ; iSource++, iAudioSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mMatrixExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iAudioSource]).GetAudioObjectPath();
                if(AudioObjectPath == null)
                {
                    continue;
                }
                
                // Audio Object to Preamp Gain Model
                ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                ParameterLinkingCommand.mSourceParameter = 0x8001;
                ParameterLinkingCommand.mDestinationPath = this.mMatrixPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                ParameterLinkingCommand.mSyncToSource =  0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // Audio Object to PP LED Model
                ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iAudioSource]).GetAudioObjectPath();
                ParameterLinkingCommand.mSourceParameter = 0x8002;
                ParameterLinkingCommand.mDestinationPath = this.mMatrixPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 0x4001;
                ParameterLinkingCommand.mSyncToSource = 0xFF;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                // Preamp Safe ON Object to Safe LED
                        ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                        ParameterLinkingCommand.mSourceParameter = 0x8000;
                        ParameterLinkingCommand.mDestinationPath = this.mMatrixSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4004;
                        ParameterLinkingCommand.mRemoveLink = 0xFF;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                        // Scene Safe to Safe LED
                        if(((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iAudioSource]).GetIsInStageBox() == true)
                        {
                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                        }
                        else
                        {
                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                        }
                        ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mMatrixExternalInputAudioSources[iSource].mNumber;
                        ParameterLinkingCommand.mDestinationPath = this.mMatrixSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4004;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = 0;
                        this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                

            }

            iAudioSource++;

            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mMatrixExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mMatrixExternalInputList[iAudioSource]).GetAudioObjectPath();
                // Preamp Gain Model to Audio Object
                ParameterLinkingCommand.mSourcePath = this.mMatrixPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = AudioObjectPath;
                ParameterLinkingCommand.mDestinationParameter = 0x8001;
                ParameterLinkingCommand.mSyncToSource = 0;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            }
        }
        //=====================================================================================
        // Main Mix
        //=====================================================================================
        for(iSource = 0 ; iSource < this.mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels ; iSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mMainExternalInputList[iSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mMainExternalInputList[iSource]).GetAudioObjectPath();
                if(AudioObjectPath != null)
                {
                    // Audio Object to Preamp Gain Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = this.mMainPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mSyncToSource =  0xFF;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // Audio Object to PP LED Model
                    ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)this.mMainExternalInputList[iSource]).GetAudioObjectPath();
                    ParameterLinkingCommand.mSourceParameter = 0x8002;
                    ParameterLinkingCommand.mDestinationPath = this.mMainPreAmpPPLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4001;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Preamp Safe ON Object to Safe LED
                    ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
                    ParameterLinkingCommand.mSourceParameter = 0x8000;
                    ParameterLinkingCommand.mDestinationPath = this.mMainSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4004;
                    ParameterLinkingCommand.mRemoveLink = 0xFF;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // Scene Safe to Safe LED
                    if(((cInputAudioSourceIOCardDetails)this.mMainExternalInputList[iSource]).GetIsInStageBox() == true)
                    {
                        ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                    }
                    else
                    {
                        ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                    }
                    ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mMainExternalInputAudioSources[iSource].mNumber;
                    ParameterLinkingCommand.mDestinationPath = this.mMainSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x4004;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    ParameterLinkingCommand.mRemoveLink = 0;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
            }
        }
    }
}
