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
import java.util.function.Consumer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
// Lookups that return the pre-amp meter, pre-amp gain, pre-amp trim and mix attribute pan and
// mix-pan models for each channel strip type, with range checks on the channel number.
public class cMixChannelModelRepository
{
  // -------------------------------------------------------------------------------
  private class cMixExternalInputChangeListener implements ChangeListener
  {
    /**
     * Runs when the mix external input sources change. Once Destruct has set the flag, all five
     * steps are skipped.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
      boolean lHaveWeBeenDestroyed = HaveWeBeenDestroyedYet();
      // Returning early keeps a late callback from touching models that Destruct has already
      // cleared.
      if (lHaveWeBeenDestroyed) return;
      // Rebuild the external input lists between removing and recreating the assignments
      CreateAnalogueAssignments(255);
      // 255 is 0xFF. Both removal passes run against the old input lists, so they undo exactly the
      // links those lists created.
      CreateProxyPreampAssignments(255);
      // The lists are rebuilt only after the old links are removed and before the new ones are
      // made.
      BuildExternalInputLists();
      // Passing 0 adds the links for the new inputs; the proxy call on the next line does the same
      // for expander inputs.
      CreateAnalogueAssignments(0);
      CreateProxyPreampAssignments(0);

    }
  }
  // -------------------------------------------------------------------------------
  private ciLiveSystemManager miLiveSystemManager;

	// The AH-Net object.
	private cAHNet mAHNet;
  private iTraceManager mTraceManager;
  /**
   * Registered on the network by its constructor and unregistered in Destruct. The safe-LED links
   * name it as their source.
   */
  private cPreampSafeOnObject mPreampSafeOnObject;
	
	
	//Reference to mix configuration data object
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;

    
    // Group Channels Models
    private iCRMContCDrv[]                  mGroupFaderModels;
  private cDefaultTickedMeterModelDrv[] mGroupMeterModels;
  private cDefaultTickedMeterModelDrv[] mGroupPreAmpMeterModels;
  private iCRMContCDrv[] mGroupPreAmpGainModels;
  private iCRMContCDrv[] mGroupPreAmpTrimModels;
  private iCRMContCDrv[] mGroupMixAttributesMainPan1Models;
  private iCRMContCDrv[] mGroupMixAttributesMainPan2Models;
  private iCRMContCDrv[] mGroupMixAttributesMixPanModels;
	
	//Group on and pre/post switch models
	private iGUISwitchDriver[] mGroupMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mGroupMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mGroupPreAmpPPLEDModels; //for pre channels

	// The compressor and limiter models.
	private cDefaultLEDModelDrv[] mGroupCompInOutLEDModels;
  private cDefaultLEDModelDrv[] mGroupLimiterInOutLEDModels;
  private cDefaultTickedQuadStateLEDModelDrv[] mGroupLimiterGRLEDModels;

	// The compressor gain reduction meter models.
	private cDefaultTickedInOutMeterModelDrv[] mGroupCompressorGRMeterModels;

	// The PAFL buttons.
	private iGUISwitchDriver[] mGroupPAFLButtonModels;

	// The mute buttons.
	private cQuadStateLatchingSwitchModelDrv[] mGroupMuteButtonModels;

	// The scene safe buttons.
	private iGUISwitchDriver[] mGroupSceneSafeButtonModels;

	// The scene safe LED's.
	private cDefaultQuadStateLEDModelDrv[] mGroupSceneSafeLEDModels;
  /**
   * Holds one entry per mono mix, then two per stereo mix (left, right), so this array is larger
   * than the per-mix model arrays.
   */
  private cAudioSourceDetails[] mGroupExternalInputList;
  /**
   * Kept in step with the list above, entry for entry. The proxy links read mType and mNumber from
   * these sources.
   */
  private cAudioSource[] mGroupExternalInputAudioSources;
	
	// Mix Channel GUI Models
	private iCRMContCDrv[]                   mAuxFaderModels;
  private cDefaultTickedMeterModelDrv[] mAuxMeterModels;
  private cDefaultTickedMeterModelDrv[] mAuxPreAmpMeterModels;
  private iCRMContCDrv[] mAuxPreAmpGainModels;
  private iCRMContCDrv[] mAuxPreAmpTrimModels;
  private iCRMContCDrv[] mAuxMixAttributesMainPan1Models;
  private iCRMContCDrv[] mAuxMixAttributesMainPan2Models;
  private iCRMContCDrv[] mAuxMixAttributesMixPanModels;
	
	//Aux on and pre/post switch models
	private iGUISwitchDriver[] mAuxMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mAuxMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mAuxPreAmpPPLEDModels; //for pre channels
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

    // Matrix strips.
    private iCRMContCDrv mMatrixFaderModels[];
  private cDefaultTickedMeterModelDrv[] mMatrixMeterModels;
  private cDefaultTickedMeterModelDrv[] mMatrixPreAmpMeterModels;
  private iCRMContCDrv[] mMatrixPreAmpGainModels;
  private iCRMContCDrv[] mMatrixPreAmpTrimModels;
  private iCRMContCDrv[] mMatrixMixAttributesMainPan1Models;
  private iCRMContCDrv[] mMatrixMixAttributesMainPan2Models;
  private iCRMContCDrv[] mMatrixMixAttributesMixPanModels;
	
	//Matrix on and pre/post switch models
	private iGUISwitchDriver[] mMatrixMixAttributesOnSwitchModels;
  private iGUISwitchDriver[] mMatrixMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mMatrixPreAmpPPLEDModels; //for pre channels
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

    // Main strips.
    private iCRMContCDrv mMainFaderModels[];

	// The meter models.
	private cDefaultTickedMeterModelDrv[] mMainMeterModels;

	// The mic preamp meter models.
	private cDefaultTickedMeterModelDrv[] mMainPreAmpMeterModels;

    //pre amp models
    private iCRMContCDrv[] mMainPreAmpGainModels;

	// The mic preamp trim models.
	private iCRMContCDrv[] mMainPreAmpTrimModels;

	// The mix attribute models.
	private iCRMContCDrv[] mMainMixAttributesMainPan1Models;
  private iCRMContCDrv[] mMainMixAttributesMainPan2Models;
  private iCRMContCDrv[] mMainMixAttributesMixPanModels;
	
	//Main on and pre/post switch models
	private iGUISwitchDriver[] mMainMixAttributesOnSwitchModels;

    //PrePost Switch Models
    private iGUISwitchDriver [] mMainMixAttributesPrePostSwitchModels;
	private cDefaultLEDModelDrv[] mMainPreAmpPPLEDModels; //for pre channels
    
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
  private cAudioSourceDetails[] mMainExternalInputList;
  private cAudioSource[] mMainExternalInputAudioSources;
  /**
   * Kept so RemoveListeners can pass the same instance back for removal.
   */
  private cMixExternalInputChangeListener mMixExternalInputChangeListener;
  private ChangeListener mExpanderRackStatusChangeListener;

    //Expanders
    private boolean                                                                     mExpander1Attached;
  /**
   * The two expander flags record the state the proxy links were last made for. They change only
   * between a removal and a re-add of those links.
   */
  private boolean mExpander2Attached;
  /**
   * Set by Destruct and read by the listener callbacks. The AtomicBoolean makes a read on any
   * thread see the latest value.
   */
  private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);
  // -------------------------------------------------------------------------------
  public cMixChannelModelRepository(ciLiveSystemManager iLiveSystemManager)
  {
    // The AH-Net object, trace manager and mix configuration are read once here; every later step
    // uses these fields.
    miLiveSystemManager = iLiveSystemManager;
    mAHNet = miLiveSystemManager.GetAHNet();
    mTraceManager = miLiveSystemManager.GetTraceManager();
    // The safe-on object is created under the fixed name "Mix Model Respository Preamp Safe On
    // Object". Every safe-LED link in this class names its source by that exact string,
    // misspelling included, so change both together or the links find no source. It is created
    // before the assignments that link from it.
    mPreampSafeOnObject = new cPreampSafeOnObject(mAHNet, mTraceManager);
    // The mix counts in this data fix every array size and every index used below. They must stay
    // the same while this object exists.
    mMixConfigurationData = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

    // Arrays are allocated first because every builder writes into them by index.
    CreateArrays();

    // Models are constructed while the registry router's message polling is locked. The unlock is
    // in finally, so a failure during building still unlocks polling.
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
    // The input lists are built after the models and before the analogue and proxy assignments,
    // which read them.
    BuildExternalInputLists();

    // The expander flags must be set before CreateProxyPreampAssignments, which links only inputs
    // of an expander flagged attached.
    mExpander1Attached = miLiveSystemManager.HasExpander1();
    mExpander2Attached = miLiveSystemManager.HasExpander2();

    // CreateAssignments adds the fixed links. The two calls with 0 then add the links that depend
    // on the current inputs and expanders.
    CreateAssignments();
    CreateAnalogueAssignments(0);
    CreateProxyPreampAssignments(0);

    // Listeners come last, once every model, list and link exists, because their handlers remove
    // and recreate links from those arrays.
    AddListeners();
  }
  // -------------------------------------------------------------------------------
  private void CreateArrays()
  {
    // Mono and stereo mixes of one type share an array, mono first; stereo mix s sits at mono
    // count + s.
    int NumberOfGroups = mMixConfigurationData.mNumberOfGroupMonoMixes + mMixConfigurationData.mNumberOfGroupStereoMixes;
    mGroupFaderModels = new iCRMContCDrv[NumberOfGroups];
    // Meter arrays get one extra slot per stereo mix for its right-hand meter. With 4 mono and 2
    // stereo groups, the per-mix arrays hold 6 and the meter arrays 8.
    mGroupMeterModels = new cDefaultTickedMeterModelDrv[NumberOfGroups + mMixConfigurationData.mNumberOfGroupStereoMixes];
    mGroupPreAmpGainModels = new iCRMContCDrv[NumberOfGroups];
    mGroupPreAmpTrimModels = new iCRMContCDrv[NumberOfGroups];
    // Pre-amp meters are doubled like the fader meters; compressor GR meters are not.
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
    // The external input arrays are doubled too, because a stereo mix has a left and a right input
    // entry.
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

    // Main strips are all mono, so every main array, meters and input lists included, has
    // NumberOfVisibleChannels slots.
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
    
    /**
     * Runs when an expander is attached or detached. Only the proxy links depend on that, so the
     * analogue links stay as they are.
     */
    private class cExpanderStateChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Skipped after Destruct, as in the external input listener.
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            // Remove Proxy Assignments...
            CreateProxyPreampAssignments(0xFF);
            
            // Set Flags
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            // The flags change between removal and re-add. The removal must see the old flags to
            // find the links they made, and the re-add the new ones.
            mExpander2Attached = miLiveSystemManager.HasExpander2();
            
            // Put Proxy Assignments back in...
            CreateProxyPreampAssignments(0x00);
        }
    }
    
    /**
     * Reads the flag Destruct sets last; both listener callbacks test it before touching models.
     */
    private boolean HaveWeBeenDestroyedYet()
    {
        return mObjectHasBeenDestroyed.get();
    }
    
    /**
     * Registers both listeners, then runs the expander step once more. This covers an expander
     * that changed after the constructor read the flags and before the listener was in place.
     */
    private void AddListeners()
    {
        mMixExternalInputChangeListener = new cMixExternalInputChangeListener();
        miLiveSystemManager.GetAudioSourceDetailsManager().AddMixExternalInputAudioSourceChangedListener(mMixExternalInputChangeListener);
        
        mExpanderRackStatusChangeListener = new cExpanderStateChangeListener();
        miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        
        // Acts only when a flag differs from what was read earlier; otherwise the existing proxy
        // links already match.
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
    
    /**
     * Removes both listeners and drops the references; Destruct calls this first.
     */
    private void RemoveListeners()
    {
        miLiveSystemManager.GetAudioSourceDetailsManager().RemoveMixExternalInputAudioSourceChangedListener(mMixExternalInputChangeListener);
        mMixExternalInputChangeListener = null;

        miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);
        mExpanderRackStatusChangeListener = null;
    }

    /**
     * Removes the listeners, destructs the models of every mix type and unregisters the preamp
     * safe object. The flag is set last, so listener callbacks that still run return early.
     */
    public void Destruct()
    {
        // Listeners go first so no change event starts relinking while the models are being
        // destructed.
        RemoveListeners();

        // Each call passes one Destruct method with every array of that model type, across all
        // four mix types.
        DestructModels(iCRMContCDrv::Destruct, mGroupFaderModels, mAuxFaderModels, mMatrixFaderModels, mMainFaderModels,
            mGroupPreAmpGainModels, mAuxPreAmpGainModels, mMatrixPreAmpGainModels, mMainPreAmpGainModels,
            mGroupPreAmpTrimModels, mAuxPreAmpTrimModels, mMatrixPreAmpTrimModels, mMainPreAmpTrimModels,
            mGroupMixAttributesMainPan1Models, mAuxMixAttributesMainPan1Models, mMatrixMixAttributesMainPan1Models, mMainMixAttributesMainPan1Models,
            mGroupMixAttributesMainPan2Models, mAuxMixAttributesMainPan2Models, mMatrixMixAttributesMainPan2Models, mMainMixAttributesMainPan2Models,
            mGroupMixAttributesMixPanModels, mAuxMixAttributesMixPanModels, mMatrixMixAttributesMixPanModels, mMainMixAttributesMixPanModels);
        DestructModels(cDefaultTickedMeterModelDrv::Destruct, mGroupMeterModels, mAuxMeterModels, mMatrixMeterModels, mMainMeterModels,
            mGroupPreAmpMeterModels, mAuxPreAmpMeterModels, mMatrixPreAmpMeterModels, mMainPreAmpMeterModels);
        DestructModels(iGUISwitchDriver::Destruct, mGroupMixAttributesOnSwitchModels, mAuxMixAttributesOnSwitchModels, mMatrixMixAttributesOnSwitchModels, mMainMixAttributesOnSwitchModels,
            mGroupMixAttributesPrePostSwitchModels, mAuxMixAttributesPrePostSwitchModels, mMatrixMixAttributesPrePostSwitchModels, mMainMixAttributesPrePostSwitchModels,
            mGroupPAFLButtonModels, mAuxPAFLButtonModels, mMatrixPAFLButtonModels, mMainPAFLButtonModels,
            mGroupSceneSafeButtonModels, mAuxSceneSafeButtonModels, mMatrixSceneSafeButtonModels, mMainSceneSafeButtonModels);
        DestructModels(cDefaultLEDModelDrv::Destruct, mGroupPreAmpPPLEDModels, mAuxPreAmpPPLEDModels, mMatrixPreAmpPPLEDModels, mMainPreAmpPPLEDModels,
            mGroupCompInOutLEDModels, mAuxCompInOutLEDModels, mMatrixCompInOutLEDModels, mMainCompInOutLEDModels,
            mGroupLimiterInOutLEDModels, mAuxLimiterInOutLEDModels, mMatrixLimiterInOutLEDModels, mMainLimiterInOutLEDModels);
        DestructModels(cDefaultTickedQuadStateLEDModelDrv::Destruct, mGroupLimiterGRLEDModels, mAuxLimiterGRLEDModels, mMatrixLimiterGRLEDModels, mMainLimiterGRLEDModels);
        DestructModels(cDefaultTickedInOutMeterModelDrv::Destruct, mGroupCompressorGRMeterModels, mAuxCompressorGRMeterModels, mMatrixCompressorGRMeterModels, mMainCompressorGRMeterModels);
        DestructModels(cQuadStateLatchingSwitchModelDrv::Destruct, mGroupMuteButtonModels, mAuxMuteButtonModels, mMatrixMuteButtonModels, mMainMuteButtonModels);
        DestructModels(cDefaultQuadStateLEDModelDrv::Destruct, mGroupSceneSafeLEDModels, mAuxSceneSafeLEDModels, mMatrixSceneSafeLEDModels, mMainSceneSafeLEDModels);

        // The null check and the reset make a second call skip Unregister.
        if (mPreampSafeOnObject != null)
        {
            mPreampSafeOnObject.Unregister();
            mPreampSafeOnObject = null;
        }

        mObjectHasBeenDestroyed.set(true);
    }

    /** Destructs and clears every model of the given arrays; missing arrays and empty slots are skipped. */
    @SafeVarargs
    private static <T> void DestructModels(Consumer<T> Destructor, T[]... ModelArrays)
    {
        // Null arrays are skipped, as are null slots within an array.
        for (T[] Models : ModelArrays)
        {
            if (Models == null)
                continue;
            for (int i = 0; i < Models.length; i++)
            {
                if (Models[i] != null)
                {
                    Destructor.accept(Models[i]);
                    // Clearing the slot after its destructor runs means a second pass over the
                    // same array does nothing. Getters return null from then on.
                    Models[i] = null;
                }
            }
        }
    }
    
    /**
     * Reports whether a strip number is in range for its type, using exactly the bounds the
     * getters below test. When it returns true, those getters will not throw for the same pair. A
     * strip type not listed throws IllegalArgumentException instead of returning false.
     */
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
    
    /**
     * Builds every per-mix group model, mono at 0 to mono-1 and stereo after them. The meters are
     * built in a separate pass because stereo meters take two slots.
     */
    private void BuildGroupModels()
    {
        // Mono
        for (int GroupMixNumber = 0 ; GroupMixNumber < mMixConfigurationData.mNumberOfGroupMonoMixes ; GroupMixNumber++)
        {
            // Names take the form "<strip type> <number> <model>". The number counts within the
            // strip type and is padded to two digits, so mono group 0 and stereo group 0 differ
            // only by type.
            mGroupMixAttributesOnSwitchModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupPAFLButtonModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PAFL Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupMixAttributesPrePostSwitchModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            mGroupSceneSafeButtonModels[GroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            
            // Faders use the shared non-linear lookup from ciLiveIdentity in place of a numeric
            // range.
            mGroupFaderModels[GroupMixNumber] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, String.format("%s %02d Fader Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);

            // All three pan models are built with 0 and the pair 0, 74. The aux builder writes the
            // same numbers in hex as 0x0000 and 0x004A.
            mGroupMixAttributesMainPan1Models[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 1 Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMainPan2Models[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Main Pan 2 Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);            
            mGroupMixAttributesMixPanModels[GroupMixNumber] = new cDefaultCRMContCDrv(0, mAHNet, String.format("%s %02d Mix Pan Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0, 74, false, mTraceManager);
            
            // Gain is built with 0x9900 and the pair 0x8A00, 0xC100, and 0x9900 lies between them.
            // The matrix and main builders pass the same numbers in decimal: 39168, 35328 and
            // 49408.
            mGroupPreAmpGainModels[GroupMixNumber] = new cDefaultCRMContCDrv(0x9900, mAHNet, String.format("%s %02d Pre Amp Gain Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0x8A00, 0xC100, false, mTraceManager);            
            // Trim uses 0x8000 with 0x6800 and 0x9800, which sit 0x1800 (6144) either side of it.
            // In decimal these are 32768, 26624 and 38912.
            mGroupPreAmpTrimModels[GroupMixNumber] = new cDefaultCRMContCDrv(0x8000, mAHNet, String.format("%s %02d Pre Amp Trim Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0x6800, 0x9800, false, mTraceManager);
            
            mGroupMuteButtonModels[GroupMixNumber] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, false, false, null, mTraceManager);
            
            mGroupPreAmpPPLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupCompInOutLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupLimiterInOutLEDModels[GroupMixNumber] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            // 0xFFFFFF00 is an int literal equal to -256, the value the aux, matrix and main
            // builders write. The metering parameter is set later, by CreateAssignments.
            mGroupLimiterGRLEDModels[GroupMixNumber] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), 0xFFFFFF00, false, mTraceManager);
            
            mGroupSceneSafeLEDModels[GroupMixNumber] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
        }
        
        // Stereo
        for (int StereoGroupMixNumber = 0, CompleteGroupMixNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; StereoGroupMixNumber < mMixConfigurationData.mNumberOfGroupStereoMixes ; StereoGroupMixNumber++, CompleteGroupMixNumber++)
        {
            // CompleteGroupMixNumber is the array slot (mono count + stereo number);
            // StereoGroupMixNumber is the number used in the name.
            mGroupMixAttributesOnSwitchModels[CompleteGroupMixNumber] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), true, false, false, null, mTraceManager);
            // %s formats an enum through toString, so passing the enum with or without toString
            // gives the same name.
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
            // 0xfffffd00 is -768 as an int and 0x1200 is 4608. The aux, matrix and main meters
            // pass -768 and 4608, and 32767 for 0x7FFF.
            mGroupMeterModels[GroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[GroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), mTraceManager);
            
            // The GR meters take 0 where the level meters take 0x1200, plus an extra true.
            mGroupCompressorGRMeterModels[GroupMixNumber] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x00, mAHNet, String.format("%s %02d Compressor GR Meter Model", eChannelStripType.MONO_GROUP_CHANNEL.toString(), GroupMixNumber), true, mTraceManager);
        }
        
        // Stereo meters take two slots (left and right); compressor GR meters take one per mix
        for (int StereoGroupMixNumber = 0, CompleteGroupMixNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; StereoGroupMixNumber < mMixConfigurationData.mNumberOfGroupStereoMixes ; StereoGroupMixNumber++, CompleteGroupMixNumber++)
        {
            // CompleteGroupMixNumber starts at the mono count and gains two per stereo mix: one
            // from the pre-increment before the right meter and one from the loop update. With 4
            // mono groups, stereo 0 takes meter slots 4 and 5, and stereo 1 takes 6 and 7.
            mGroupMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            
            // GR meters are one per mix, so their slot is mono count + stereo number, not the
            // doubled meter index. Stereo 1 with 4 mono groups uses GR slot 5.
            mGroupCompressorGRMeterModels[StereoGroupMixNumber + mMixConfigurationData.mNumberOfGroupMonoMixes] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x00, mAHNet, String.format("%s %02d Compressor GR Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), true, mTraceManager);

            // The pre-increment moves to the right-hand slot, and the next line reuses it for the
            // right pre-amp meter.
            mGroupMeterModels[++CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Right Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
            mGroupPreAmpMeterModels[CompleteGroupMixNumber] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, 0xfffffd00, 0x1200, mAHNet, String.format("%s %02d Post Datten Right Meter Model", eChannelStripType.STEREO_GROUP_CHANNEL.toString(), StereoGroupMixNumber), mTraceManager);
        }
    }
	
	
	/**
	 * Same layout as the groups: mono auxes first, stereo after them, then meters in their own
	 * pass with two slots per stereo mix.
	 */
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
			// 0x004A is 74, the same pan bound the other builders write in decimal.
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
			
			// -256 here equals the 0xFFFFFF00 passed by the group builder.
			mAuxLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), -256, false, mTraceManager );
			
			mAuxSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv( mAHNet, String.format("%s %02d Scene Safe LED Model", eChannelStripType.MONO_AUX_CHANNEL.toString(), i), mTraceManager );
			
		}
		// j is the array slot, starting after the mono auxes; i is the stereo number used in the
		// name.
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
			// The meter numbers match the groups: -768 is 0xfffffd00, and 0x7FFF and 0x1200 are
			// 32767 and 4608.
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
		
			// The GR slot is i plus the mono count, one per mix. The right meters below advance j
			// a second time, so j moves two per stereo mix.
			mAuxCompressorGRMeterModels[i+mMixConfigurationData.mNumberOfAuxMonoMixes] = new cDefaultTickedInOutMeterModelDrv( 0, miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x0000, mAHNet, String.format("%s %02d Compressor GR Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), true, mTraceManager  );
			
			// Right
			mAuxMeterModels[++j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Right Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager  );
			// j already points at the right-hand slot after the pre-increment above.
			mAuxPreAmpMeterModels[j] = new cDefaultTickedMeterModelDrv( 0,  miLiveSystemManager.GetMeterRepeater(), 0x7FFF, -768, 0x1200, mAHNet, String.format("%s %02d Post Datten Right Meter Model",  eChannelStripType.STEREO_AUX_CHANNEL.toString(), i), mTraceManager );
			
		}
	}
	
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
			
			// 39168, 35328 and 49408 are the group builder's 0x9900, 0x8A00 and 0xC100. 32768,
			// 26624 and 38912 on the next line are 0x8000, 0x6800 and 0x9800.
			mMatrixPreAmpGainModels[i] = new cDefaultCRMContCDrv(39168, mAHNet, String.format("%s %02d Pre Amp Gain Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 35328, 49408, false, mTraceManager);
			mMatrixPreAmpTrimModels[i] = new cDefaultCRMContCDrv(32768, mAHNet, String.format("%s %02d Pre Amp Trim Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), 26624, 38912, false, mTraceManager);

			
			mMatrixMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), true, false, false, null, mTraceManager);

			mMatrixPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);

			mMatrixCompInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			mMatrixLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			
			mMatrixLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 0, miLiveSystemManager.GetMeterRepeater(), mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), -256, false, mTraceManager);
			
			mMatrixSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.toString(), (i)), mTraceManager);
			
			}//for

		// matrixCount is the stereo number used in the name and the loop bound; i is the array
		// slot after the mono matrices.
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
			// 32767, -768 and 4608 are the group builder's 0x7FFF, 0xfffffd00 and 0x1200.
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
			// The GR slot is matrixCount plus the mono count, one per mix, while i moves two per
			// mix.
			mMatrixCompressorGRMeterModels[matrixCount + mMixConfigurationData.mNumberOfMatrixMonoMixes] = new cDefaultTickedInOutMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 0, mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), true, mTraceManager);
			// This is i's second step for this mix, to the right-hand meter slot; the loop update
			// adds the other.
			++i;
			mMatrixMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			mMatrixPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv(0, miLiveSystemManager.GetMeterRepeater(), 32767, -768, 4608, mAHNet, String.format("%s %02d Post Datten Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.toString(), (matrixCount)), mTraceManager);
			}//for
		}
    
    /**
     * Mains are mono, so one loop builds every model with i as both slot and name number. The
     * values match the other builders: pans 0 to 74, gain 39168 with 35328 and 49408, trim 32768
     * with 26624 and 38912, and meters 32767, -768, 4608.
     */
    private void BuildMainModels()
    {
        // NumberOfVisibleChannels is the same bound used for the main arrays and in every main
        // getter.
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

	/**
	 * Creates all assignment commands.
	 */

	private void CreateAssignments() {
		// First create the fader, mix attributes, pre-amp and processing
		// assignments.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// The stage box host name is prefixed to every stage box object name below (attenuators,
		// compressors, limiters, Scene Safe Manager) with no separator.
		String StageBoxHostName = miLiveSystemManager
				.GetStageBoxDiscoveryObject().GetHostName();

		// In the multiplexer loops CurrentChannelNumber is the array slot. In the trim,
		// compressor, limiter and scene safe loops it is the number within the strip type, and the
		// slot is formed by adding the mono count.
		int CurrentChannelNumber;
		// Despite its name, this only counts stereo mixes in the metering loops, where it is
		// passed as the stereo number to GetOutputNumberForMixStripByType.
		int CurrentSourceParameter;

		// Fader Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// One command object is reused for every link, so each add sets again every field the
			// link needs. mRemoveLink is never set in this method and keeps the value the new
			// command starts with. 0x84EA on the strip's Channel Multiplexer feeds the fader
			// model's 0x8000.
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mGroupFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			// Every forward link in this method uses sync 0xFF; only the links from a trim model
			// to a Right attenuator use 0x00.
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Stereo loops run the slot up from the mono count and subtract the count again for the
		// name. With 4 mono groups, slot 5 is "... 01 Channel Multiplexer" of the stereo type.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mGroupFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Aux faders follow the group pattern: mono slots from 0, stereo slots from the mono aux
		// count.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mAuxFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mAuxFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Matrix faders follow the same pattern with the matrix counts.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMatrixFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMatrixFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mains have no stereo part, so one loop covers them.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the fader assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EA;
			ParameterLinkingCommand.mDestinationPath = mMainFaderModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mix Attributes Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// Multiplexer parameters by section: 0x84EA fader, 0x84EB on switch, 0x84EC and 0x84F0
			// mute, 0x84ED main pan 1, 0x84EE main pan 2, 0x84EF mix pan, 0x84F1 PAFL, 0x84F2
			// pre/post. Each section uses its parameter for every strip type.
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			// Switch models are addressed by GetSwitchObjectName, and continuous and LED models by
			// their audio object name.
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// For stereo on switches the slot runs from the mono count, and the name uses the slot
		// minus that count.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the on button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EB;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesOnSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mute Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// The mute model takes two multiplexer parameters: 0x84EC into its 0x8000 here, and
			// 0x84F0 into its 0x8001 in the next section.
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mute button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EC;
			ParameterLinkingCommand.mDestinationPath = mMainMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mute Button Second Parameter Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			// This is the second mute input; the first is linked in the section above.
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mGroupMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mAuxMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMatrixMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mute button second parameter assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F0;
			ParameterLinkingCommand.mDestinationPath = mMainMuteButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Main Pan Position 1 assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// Main pan 1, main pan 2 and mix pan go to three separate models of the same strip,
			// from 0x84ED, 0x84EE and 0x84EF.
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pan position 1 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84ED;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMainPan1Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Main Pan Position 2 assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pan position 2 assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EE;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMainPan2Models[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mix Pan Position assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the mix pan position assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84EF;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesMixPanModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// PAFL Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// PAFL takes 0x84F1 into the PAFL switch model's 0x8000.
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mGroupPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mGroupPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mAuxPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mAuxPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMatrixPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMatrixPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the PAFL button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F1;
			ParameterLinkingCommand.mDestinationPath = mMainPAFLButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Pre/Post Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
							CurrentChannelNumber);
			// Pre/post takes 0x84F2 into the pre/post switch model's 0x8000.
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes
				+ mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfGroupMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mGroupMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes
				+ mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfAuxMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mAuxMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes
				+ mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
							CurrentChannelNumber
									- mMixConfigurationData.mNumberOfMatrixMonoMixes);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMatrixMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the pre/post button assignments.
			ParameterLinkingCommand.mSourcePath = String
					.format("%s %02d Channel Multiplexer",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
							CurrentChannelNumber);
			ParameterLinkingCommand.mSourceParameter = 0x84F2;
			ParameterLinkingCommand.mDestinationPath = mMainMixAttributesPrePostSwitchModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mic Preamp Trim Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			// Attenuator names count channels from 01, one more than the loop counter. For mono
			// strips the last %s gets an empty string, so the name ends in a trailing space:
			// channel 0 gives "Digital Attenuator, <type> Channel 01 ".
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// A stereo trim links both halves through one model: the Left attenuator feeds the model,
		// and the model then drives the Right attenuator. CurrentChannelNumber is the stereo
		// number here, so the model slot is mono count + stereo number.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpTrimModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			// Reverse link: the trim model is the source and the Right attenuator the destination,
			// so a trim set on the stereo strip reaches both halves.
			ParameterLinkingCommand.mSourcePath = mGroupPreAmpTrimModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			// Sync 0x00 and a false second argument, as on every reverse link in this class.
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Aux trims match the groups: mono names end in the empty suffix, and stereo ones use
		// "Left" and "Right".
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Stereo aux trims run the Left attenuator in and the Right attenuator out through the one
		// trim model at mono aux count + stereo number.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpTrimModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mAuxPreAmpTrimModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Stereo matrix trims use the same Left-in, Right-out pair through one model.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Left");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpTrimModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = mMatrixPreAmpTrimModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL
									.toString(), CurrentChannelNumber + 1,
							"Right");
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0x00;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Main trims link one attenuator each; mains have no Right attenuator.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the preamp trim assignments.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format(
							"Digital Attenuator, %s Channel %02d %s",
							cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL
									.toString(), CurrentChannelNumber + 1, "");
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainPreAmpTrimModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Compressor Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);

			// Compressor and limiter objects are named by output number, not strip number, and
			// count from 01: output number 6 gives "Compressor, Mix Channel 07 - Intermediate".
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			// The compressor's 0x800B drives both the in/out LED, on its 0x4001, and the GR meter,
			// on its 0x8000.
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			// The GR meter is addressed by GetSwitchObjectName and the LED by its audio object
			// name.
			ParameterLinkingCommand.mDestinationPath = mGroupCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// The output number is looked up by stereo number, so its value comes from the
		// configuration, not from the array slot.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(
							cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
							CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate", OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			// Stereo compressor LEDs and GR meters sit at mono count + stereo number, one per mix.
			ParameterLinkingCommand.mDestinationPath = mGroupCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mGroupCompressorGRMeterModels[mMixConfigurationData.mNumberOfGroupMonoMixes
			                                                                         + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(
							cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
							CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate", OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mAuxCompressorGRMeterModels[mMixConfigurationData.mNumberOfAuxMonoMixes
			                                                                       + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMatrixCompressorGRMeterModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
			                                                                          + CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the in out LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMainCompInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// Add the gain reduction meter.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Compressor, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x800B;
			ParameterLinkingCommand.mDestinationPath = mMainCompressorGRMeterModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Limiter Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			// The limiter's 0x8000 drives the in/out LED's 0x4001; the GR LED in the next section
			// takes the same parameter on the same input.
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterInOutLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the limiter in LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainLimiterInOutLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Limiter Gain Reduction Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			// Besides its link, the limiter GR LED meters through the repeater at 0x842C plus the
			// output number; output number 6 gives 0x8432.
			mGroupLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			// A stereo GR LED sits at mono count + stereo number, and its repeater parameter uses
			// that stereo mix's own output number.
			mGroupLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixLimiterGRLEDModels[CurrentChannelNumber + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the limiter GR LED assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			mMainLimiterGRLEDModels[CurrentChannelNumber].SetMeteringRepeaterParameter2(0x842C + OutputNumber);

			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ String.format("Limiter, Mix Channel %02d - Intermediate",
							OutputNumber + 1);
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainLimiterGRLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Scene Safe Button Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			// The Scene Safe Manager has one parameter per output, 0x8470 plus the output number,
			// so output 6 uses 0x8476. The safe LED of the same mix is linked to that parameter as
			// well.
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// A stereo scene safe button sits at mono count + stereo number, with the parameter taken
		// from the stereo mix's output number.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeButtonModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeButtonModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeButtonModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the safe button assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeButtonModels[CurrentChannelNumber]
					.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x8000;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Scene Safe LED Assignments
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {

			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			// A single Scene Safe Manager object serves all mixes, and the parameter selects the
			// mix.
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			// The LED takes the manager's state on 0x4001; its 0x4004 input is linked just below.
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			// This source path must equal, character for character, the name given in the
			// cPreampSafeOnObject constructor. Its parameter 0x8000 is that object's M_SAFE_PARAM.
			// The LED takes it on 0x4004, a second input beside the Scene Safe Manager feed on
			// 0x4001.
			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			// CreateAnalogueAssignments removes this same link again, with mRemoveLink 0xFF, for
			// each mix whose input is an analogue I/O card input.
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Stereo safe LEDs get both links, with the same slot rule as the buttons.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mGroupSceneSafeLEDModels[mMixConfigurationData.mNumberOfGroupMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mAuxSceneSafeLEDModels[mMixConfigurationData.mNumberOfAuxMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMatrixSceneSafeLEDModels[mMixConfigurationData.mNumberOfMatrixMonoMixes
					+ CurrentChannelNumber].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the safe LED assignments.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			ParameterLinkingCommand.mSourcePath = StageBoxHostName
					+ "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = 0x8470 + OutputNumber;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4001;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = "Mix Model Respository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = 0x8000;
			ParameterLinkingCommand.mDestinationPath = mMainSceneSafeLEDModels[CurrentChannelNumber]
					.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 0x4004;
			ParameterLinkingCommand.mSyncToSource = 0xFF;

			mAHNet.GetSystemBuilder()
					.AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		// Do the metering last.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfGroupMonoMixes; CurrentChannelNumber++) {
			// Add the group fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentChannelNumber);
			// Meters are set up through repeater parameters, not links: fader meters at 0x836C,
			// pre-amp meters at 0x82CC and GR meters at 0x840C, each plus the output number.
			// Output number 6 gives 0x8372, 0x82D2 and 0x8412.
			mGroupMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mGroupCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfGroupMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfGroupStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			// A stereo mix uses its output number for the left meters and output number + 1 for
			// the right ones, matching the right-hand input lookup in BuildExternalInputLists. Its
			// single GR meter uses the left output number.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mGroupCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfGroupMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left group fader metering assignment.
			mGroupMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right group fader metering assignment.
			mGroupMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right group preamp metering assignment.
			mGroupPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfAuxMonoMixes; CurrentChannelNumber++) {
			// Add the aux fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentChannelNumber);
			mAuxMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mAuxCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfAuxMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfAuxStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			// CurrentSourceParameter is the stereo number; CurrentChannelNumber is the meter slot,
			// which moves two per mix.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mAuxCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfAuxMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left aux fader metering assignment.
			mAuxMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right aux fader metering assignment.
			mAuxMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right aux preamp metering assignment.
			mAuxPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mNumberOfMatrixMonoMixes; CurrentChannelNumber++) {
			// Add the matrix fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, CurrentChannelNumber);
			mMatrixMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mMatrixCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
		}

		// Stereo strips have a left and right meter but one gain reduction
		// meter.
		for (CurrentChannelNumber = mMixConfigurationData.mNumberOfMatrixMonoMixes, CurrentSourceParameter = 0; CurrentSourceParameter < mMixConfigurationData.mNumberOfMatrixStereoMixes; CurrentChannelNumber++, CurrentSourceParameter++) {
			// Matrix stereo meters follow the same left/right parameter rule as the groups.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, CurrentSourceParameter);
			// Add the gain reduction meter.
			mMatrixCompressorGRMeterModels[CurrentSourceParameter + mMixConfigurationData.mNumberOfMatrixMonoMixes]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);
			// Add the left matrix fader metering assignment.
			mMatrixMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the left matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);

			// Add the right matrix fader metering assignment.
			mMatrixMeterModels[++CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber + 1);
			// Add the right matrix preamp metering assignment.
			mMatrixPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber + 1);
		}

		// Mains have a single meter of each kind, so no +1 parameter is set.
		for (CurrentChannelNumber = 0; CurrentChannelNumber < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; CurrentChannelNumber++) {
			// Add the main fader metering assignment.
			int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, CurrentChannelNumber);
			mMainMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x836C + OutputNumber);
			// Add the main preamp metering assignment.
			mMainPreAmpMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x82CC + OutputNumber);
			// Add the gain reduction meter.
			mMainCompressorGRMeterModels[CurrentChannelNumber]
					.SetMeteringRepeaterParameter(0x840C + OutputNumber);

		}
	}
	
    /**
     * Links the preamp gain, PP LED and scene safe LED models of each mix whose external input is
     * an analogue I/O card input to that input's audio object. RemoveLinks goes into mRemoveLink
     * of the gain and PP LED links: 0 adds them and 0xFF (also passed as 255) removes them, as the
     * listeners use it. Entries that are not valid analogue inputs, or whose audio object path is
     * null, get no links.
     */
    private void CreateAnalogueAssignments(int RemoveLinks)
    {
    	// A fresh command per call. Within the method one object is reused, so each add sets again
    	// the fields that link needs.
    	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        //=====================================================================================
        // Group MonoMixes
        //=====================================================================================
        for(int iSource = 0 ; iSource < this.mMixConfigurationData.mNumberOfGroupMonoMixes ; iSource++)
        {
            // The cast below relies on IsAudioSourceValidAnalogueInput accepting only
            // cInputAudioSourceIOCardDetails entries. Any other entry would throw
            // ClassCastException.
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iSource]).GetAudioObjectPath();
                
                // A null path leaves this strip with no analogue links at all, including the scene
                // safe LED links further down.
                if(AudioObjectPath != null)
                {
                    // Audio Object to Preamp Gain Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    // Parameter 0x8001 of the input's audio object feeds the gain model's 0x8000
                    // with sync 0xFF. These are the same numbers the expander links in
                    // CreateProxyPreampAssignments write as 32769 and 32768.
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = this.mGroupPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mSyncToSource =  0xFF;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // Audio Object to PP LED Model
                    ParameterLinkingCommand.mSourcePath = AudioObjectPath;
                    // Parameter 0x8002 of the same audio object drives the PP LED's 0x4001 input.
                    // The 255 on the next lines is 0xFF.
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
                            // Unlike the two links above, this link and the next ignore
                            // RemoveLinks. The link from the preamp safe-on object, added by
                            // CreateAssignments for every mix, is always removed. The LED's 0x4004
                            // input is then always linked to an I/O card scene safe object
                            // instead.
                            ParameterLinkingCommand.mRemoveLink = 0xFF;
                            ParameterLinkingCommand.mSyncToSource = 0xFF;
                            this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                            // Scene Safe to Safe LED
                            if(((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iSource]).GetIsInStageBox() == true)
                            {
                                // An input inside the stage box takes its scene safe state from
                                // the stage box discovery's I/O card scene safe object. Any other
                                // input takes it from the other discovery object's.
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            else
                            {
                                ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
                            }
                            // The scene safe object has one parameter per source, at 0x8000 plus
                            // the source's mNumber; a source numbered 5 uses 0x8005.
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
        // Stereo mixes index two arrays differently. iSource walks the per-mix models, one per
        // mix; iAudioSource walks the external input arrays, which hold a left and a right entry
        // per stereo mix. With 4 mono and 2 stereo groups, stereo mix 1 uses model 5 and inputs 6
        // and 7.
        int iAudioSource = this.mMixConfigurationData.mNumberOfGroupMonoMixes;
        // iAudioSource moves by two per mix: once in the body, between left and right, and once in
        // the loop update.
        for( ; iSource < this.mMixConfigurationData.mNumberOfGroupMonoMixes + this.mMixConfigurationData.mNumberOfGroupStereoMixes ; iSource++, iAudioSource++)
        {
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iAudioSource]).GetAudioObjectPath();
                if(AudioObjectPath == null)
                {
                    iAudioSource++;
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
                        ParameterLinkingCommand.mSourceParameter = 0x8000 + this.mGroupExternalInputAudioSources[iAudioSource].mNumber;
                        ParameterLinkingCommand.mDestinationPath = this.mGroupSceneSafeLEDModels[iSource].GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 0x4004;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        ParameterLinkingCommand.mRemoveLink = 0;
                        this.mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                

            }

            // Step from the left input entry to the right entry of the same stereo mix.
            iAudioSource++;

            // The right input gets no model of its own. Its link runs the other way, from the
            // stereo mix's gain model to the right input's audio object, so the right preamp
            // follows the value the left one sets.
            if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(this.mGroupExternalInputList[iAudioSource]))
            {
                String AudioObjectPath = ((cInputAudioSourceIOCardDetails)this.mGroupExternalInputList[iAudioSource]).GetAudioObjectPath();
                // Preamp Gain Model to Audio Object
                ParameterLinkingCommand.mSourcePath = this.mGroupPreAmpGainModels[iSource].GetAudioObject().GetObjectName();
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = AudioObjectPath;
                ParameterLinkingCommand.mDestinationParameter = 0x8001;
                // Sync 0 and a false second argument, where the forward links use 0xFF and true.
                // Every reverse link in this class uses this pair.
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
            // Aux mono strips take the same steps as group mono strips, indexed by the aux arrays.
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
        // As for groups, iSource indexes the aux models and iAudioSource the aux input entries,
        // two per stereo mix.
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
            // The right aux input is driven by the stereo aux gain model, as for groups.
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
            // Matrix mono strips repeat the group mono steps with the matrix arrays.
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
        // Matrix stereo follows the group stereo layout: one model slot and two input entries per
        // mix.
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

            // The right matrix input is driven by the stereo matrix gain model.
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
            // Mains are mono, so each has one input and no reverse link.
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
	
	/**
	 * Links preamp gain and PP LED models to expander inputs. A mix qualifies when its external
	 * input source has type SOURCE_REMOTE_B_INPUTS and its expander is flagged attached. Source
	 * numbers 0 to 15 map to Expander 1 inputs 01 to 16, and 32 to 47 to Expander 2 inputs 01 to
	 * 16. Other numbers, and detached expanders, get no links. RemoveLinks works as in
	 * CreateAnalogueAssignments: 0 adds and 0xFF removes.
	 */
	private void CreateProxyPreampAssignments(int RemoveLinks){
	     //Enumerate all mono groups
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
	    for(int G = 0; G < mMixConfigurationData.mNumberOfGroupMonoMixes; G++){
	    	//If the cAudioSource for this input is an expander input...
	    	if(this.mGroupExternalInputAudioSources[G].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		// Worked names: source 3 on Expander 1 gives "Expander 1 Audio Input 04", and
	    		// source 35 on Expander 2 gives 35 - 32 + 1 = 4, also "04". The stage box host
	    		// name is prefixed with no separator.
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[G].mNumber >= 0) && (mGroupExternalInputAudioSources[G].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", this.mGroupExternalInputAudioSources[G].mNumber - 0 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			// 32769, 32768, 32770 and 16385 are 0x8001, 0x8000, 0x8002 and 0x4001 in
	    			// decimal, the same parameters the analogue links use.
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			// For the PP LED link only the parameters and destination change. Source path,
	    			// sync 255 and mRemoveLink carry over from the gain link just added, so keep
	    			// the two adds in this order.
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    			
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[G].mNumber >= 32) && (mGroupExternalInputAudioSources[G].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", this.mGroupExternalInputAudioSources[G].mNumber - 32 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	    			
	    		}
	    	};
	    	
	    };
	    
	    //Now stereo (each stereo mix uses two consecutive audio sources)
	    for(int G = mMixConfigurationData.mNumberOfGroupMonoMixes, Y =  mMixConfigurationData.mNumberOfGroupMonoMixes; G < (mMixConfigurationData.mNumberOfGroupMonoMixes + mMixConfigurationData.mNumberOfGroupStereoMixes); G++, Y++){
	    	// As in the analogue links, G indexes the per-mix models and Y the external source
	    	// array, which holds a left and a right entry per stereo mix.
	    	if(mGroupExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		// The left source is checked against the attached flag and its range, as in the
	    		// mono loop.
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 0) && (mGroupExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);	    			
	    			
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 32) && (mGroupExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	    			
	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mGroupPreAmpPPLEDModels[G].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		} else {
	    			continue;
	    		}
	    	};
	    	// Move from the left source of the pair to the right one.
	    	Y++;
	    	if(mGroupExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		// For the right source only the name is built. No gain or PP LED model of its own
	    		// is linked from it.
	    		if(mExpander1Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 0) && (mGroupExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mGroupExternalInputAudioSources[Y].mNumber >= 32) && (mGroupExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mGroupExternalInputAudioSources[Y].mNumber - 32 + 1);
	    			
	    		}
	    		// NetObjectName stays null unless one of the two ranges matched, so this check
	    		// decides whether the right input is linked.
	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath = this.mGroupPreAmpGainModels[G].GetAudioObject().GetObjectName();
	    			// Reverse direction: the stereo mix's gain model (0x8000) drives the right
	    			// expander input (0x8001) with sync 0, so both inputs of the pair share one
	    			// gain.
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    			
	    		}		    		
	    	}	    		    	
	    }	 
	    
	    //Enumerate all the Aux mono gains
	    for(int A =0 ; A < mMixConfigurationData.mNumberOfAuxMonoMixes; A++){
	    	// The aux mono loop builds the name first and links only when a range matched. The
	    	// outcome equals the group loop's per-branch links.
	    	if(mAuxExternalInputAudioSources[A].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		//If the cAudioSource for this input is an expander input...
	    	    String NetObjectName = null;
	    		if(mExpander1Attached && ((mAuxExternalInputAudioSources[A].mNumber >= 0) && (mAuxExternalInputAudioSources[A].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mAuxExternalInputAudioSources[A].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mAuxExternalInputAudioSources[A].mNumber >= 32) && (mAuxExternalInputAudioSources[A].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mAuxExternalInputAudioSources[A].mNumber - 32 + 1);
	    		
	    		}
	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		}   		
	    		
	    	}
	    }
	   
	    //Now enumerate all the Aux stereos	    
	    for(int A =mMixConfigurationData.mNumberOfAuxMonoMixes, Y = mMixConfigurationData.mNumberOfAuxMonoMixes; A < (mMixConfigurationData.mNumberOfAuxMonoMixes + mMixConfigurationData.mNumberOfAuxStereoMixes); A++, Y++){
	    	// A is the aux model slot and Y the source entry, which moves two per stereo mix.
	    	if(mAuxExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		//If the cAudioSource for this input is an expander input...
	    		String NetObjectName = null;
	    		if(mExpander1Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 0) && (mAuxExternalInputAudioSources[Y].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 0) + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
		    		ParameterLinkingCommand.mSourceParameter = 32769;
		    		ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
		    		ParameterLinkingCommand.mDestinationParameter  = 32768;
		    		ParameterLinkingCommand.mSyncToSource = 255;
		    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		} else if(mExpander2Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 32) && (mAuxExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 32) + 1);
	    		
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
		    		ParameterLinkingCommand.mSourceParameter = 32769;
		    		ParameterLinkingCommand.mDestinationPath = mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
		    		ParameterLinkingCommand.mDestinationParameter  = 32768;
		    		ParameterLinkingCommand.mSyncToSource = 255;
		    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mAuxPreAmpPPLEDModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		} else {
	    			continue;
	    		} 			
	    	}

	    	// Step to the right source of the aux pair.
	    	Y++;
	    	if(mAuxExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		//If the cAudioSource for this input is an expander input...
	    		String NetObjectName = null;
	    		
	    		if(mExpander1Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 0) && (mAuxExternalInputAudioSources[Y].mNumber <= 15))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 0) + 1);
	    		
	    		} else if(mExpander2Attached &&  ((mAuxExternalInputAudioSources[Y].mNumber >= 32) && (mAuxExternalInputAudioSources[Y].mNumber <= 47))){
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAuxExternalInputAudioSources[Y].mNumber - 32) + 1);
	    		
	    		}	

	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath =  mAuxPreAmpGainModels[A].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		}
	    			
	    		
	    	}	    	
	    }
	    
	    //Now matrixes
	    for( int C = 0; C < mMixConfigurationData.mNumberOfMatrixMonoMixes; C++){
	    	// Matrix mono strips: name first, then link only if a range matched.
	    	if(mMatrixExternalInputAudioSources[C].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[C].mNumber >= 0) && (mMatrixExternalInputAudioSources[C].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[C].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[C].mNumber >= 32) && (mMatrixExternalInputAudioSources[C].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[C].mNumber - 32 + 1);
	    		
	    		}
	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mMatrixPreAmpPPLEDModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		};
	    		
	    	};
	    };
	    
	    //Now stereo matrixes
	    for(int C = mMixConfigurationData.mNumberOfMatrixMonoMixes, Y = mMixConfigurationData.mNumberOfMatrixMonoMixes; C < (mMixConfigurationData.mNumberOfMatrixMonoMixes + mMixConfigurationData.mNumberOfMatrixStereoMixes); C++, Y++){
	    	
	    	// The stereo matrix left source is checked the same way as for groups.
	    	if(mMatrixExternalInputAudioSources[Y].mType ==cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 0) && (mMatrixExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 32) && (mMatrixExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    		} else {
	    			continue;
	    		}	    		

	    		if(NetObjectName != null){
	    			ParameterLinkingCommand.mSourcePath = NetObjectName;
	    			ParameterLinkingCommand.mSourceParameter = 32769;
	    			ParameterLinkingCommand.mDestinationPath = mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 32768;
	    			ParameterLinkingCommand.mSyncToSource = 255;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    			//Link the PP LED model to the expander input
	    			ParameterLinkingCommand.mSourceParameter = 32770;
	    			ParameterLinkingCommand.mDestinationPath =	mMatrixPreAmpPPLEDModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mDestinationParameter  = 16385;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);    			
	    		};   		
	    	};
	    	
	    	
	    	Y++;
	    	// Right source of the matrix pair, linked in reverse from the matrix gain model.
	    	if(mMatrixExternalInputAudioSources[Y].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){ 
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 0) && (mMatrixExternalInputAudioSources[Y].mNumber <= 15))){
	    			//If this listens to Expander 1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMatrixExternalInputAudioSources[Y].mNumber >= 32) && (mMatrixExternalInputAudioSources[Y].mNumber <= 47))){
	    			//If this listens to Expander 2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMatrixExternalInputAudioSources[Y].mNumber - 32 + 1);
	    		
	    		}
		    	
	    		if(NetObjectName != null){
	    			//The second input of the pair follows the stereo gain model
	    			ParameterLinkingCommand.mSourcePath = this.mMatrixPreAmpGainModels[C].GetAudioObject().GetObjectName();
	    			ParameterLinkingCommand.mSourceParameter = 32768;
	    			ParameterLinkingCommand.mDestinationPath = NetObjectName;
	    			ParameterLinkingCommand.mDestinationParameter  = 32769;
	    			ParameterLinkingCommand.mSyncToSource = 0;
	    			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    		}	    			
	    	}	    		    	
	    	
	    };
	    
	    //Now mains
	    for( int M = 0; M < mMixConfigurationData.mMainMixMode.NumberOfVisibleChannels; M++){
	    	// Mains are mono, so each has one source and no right-hand link.
	    	if(mMainExternalInputAudioSources[M].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS){
	    		String NetObjectName = null;
	    		if(mExpander1Attached && ((mMainExternalInputAudioSources[M].mNumber >= 0) && (mMainExternalInputAudioSources[M].mNumber <= 15))){
	    			//If this listens to Expander1...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", mMainExternalInputAudioSources[M].mNumber - 0 + 1);
	    		
	    		} else if(mExpander2Attached && ((mMainExternalInputAudioSources[M].mNumber >= 32) && (mMainExternalInputAudioSources[M].mNumber <= 47))){
	    			//If this listens to Expander2...
	    			NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", mMainExternalInputAudioSources[M].mNumber - 32 + 1);
	    		
	    		} else {
	    			continue;
	    		}

	    		// Reached only when a range matched, since the else branch continues, so
	    		// NetObjectName is set here.
	    		ParameterLinkingCommand.mSourcePath = NetObjectName;
	    		ParameterLinkingCommand.mSourceParameter = 32769;
	    		ParameterLinkingCommand.mDestinationPath = mMainPreAmpGainModels[M].GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter  = 32768;
	    		ParameterLinkingCommand.mSyncToSource = 255;
	    		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	    		//Link the PP LED model to the expander input
	    		ParameterLinkingCommand.mSourceParameter = 32770;
	    		ParameterLinkingCommand.mDestinationPath =	mMainPreAmpPPLEDModels[M].GetAudioObject().GetObjectName();
	    		ParameterLinkingCommand.mDestinationParameter  = 16385;
	    		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	    	}
	    }	    
	    
	}	

    /*
        Populate the m*ExternalInputList[] and m*ExternalInputAudioSources[] arrays with the external inputs
        for the mix strips of each output type. Mono mixes come first; each stereo mix then takes two
        consecutive entries (left, then right).
     */
    private void BuildExternalInputLists()
    {
        // Both arrays are filled by output number. GetOutputNumberForMixStripByType maps a strip
        // type and its number within that type to an output number, which keys both the source
        // details and the channel mapper's audio source.
        cMixConfigurationSettings MixConfiguration = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

        // Groups.
        for (int i = 0; i < mMixConfigurationData.mNumberOfGroupMonoMixes; ++i) {
            // Mono entry i goes in slot i, so the mono part of each list matches the model arrays
            // slot for slot.
            mGroupExternalInputList[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
            mGroupExternalInputAudioSources[i] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
        }

        // index counts list entries, not mixes. It steps once in the body and once in the update,
        // so stereo mix i fills entries mono + 2i and mono + 2i + 1.
        for (int i = 0, index = 0; i < mMixConfigurationData.mNumberOfGroupStereoMixes; ++i, ++index) {
            mGroupExternalInputList[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
            mGroupExternalInputAudioSources[index + mMixConfigurationData.mNumberOfGroupMonoMixes] = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(
                    MixConfiguration.GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
            ++index;
            // The right entry is looked up at output number + 1, the same offset CreateAssignments
            // adds for the right-hand meters. A stereo mix therefore spans two consecutive output
            // numbers.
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
        // Per-mix arrays hold one model per mix, so a stereo mix sits at mono count + its number.
        // With 4 mono groups, STEREO_GROUP_CHANNEL 1 is slot 5.
        switch (ChannelStripType)
        {
            case MONO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
                {
                    return mGroupFaderModels[ChannelStripTypeNumber];
                }
                // An out-of-range number throws rather than returning null. CheckModelsAvailable
                // tests the same bounds beforehand.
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
                    // Meter arrays are doubled for stereo, hence 2 * number. With 4 mono groups,
                    // STEREO_GROUP_CHANNEL 1 has its left meter at 6 and its right at 7.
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
                    // A mono strip has no right meter, so its only meter is returned and the call
                    // is traced. The caller gets a usable model either way.
                    mTraceManager.Trace("cMixChannelModelRepository::GetRightMeterModel() being called for a mono mix");
                    return mGroupMeterModels[ChannelStripTypeNumber];
                }
                throw new IllegalArgumentException("Invalid ChannelStripTypeNumber");

            case STEREO_GROUP_CHANNEL:
                if (ChannelStripTypeNumber >= 0 && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupStereoMixes))
                {
                    // The +1 picks the right-hand slot that the builders fill just after the left
                    // one.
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
                    // Mains are mono here as well, so they take the traced fallback.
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

	// Stereo strips take two meter slots each (left, right) after the mono strips
	public cDefaultTickedMeterModelDrv GetPreAmpRightMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		switch (ChannelStripType)
		{
			case MONO_GROUP_CHANNEL:
				if ((ChannelStripTypeNumber >= 0) && (ChannelStripTypeNumber < mMixConfigurationData.mNumberOfGroupMonoMixes))
				{
					// Same fallback as GetRightMeterModel: the single pre-amp meter is returned,
					// with a trace.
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
					// The right pre-amp meter is at mono count + 2 * number + 1; stereo 1 with 4
					// mono groups is slot 7.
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

	/**
	 * Gain, trim and pan models are one per mix, unlike the meters, so stereo numbers are offset
	 * by the mono count only.
	 */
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
					// A stereo mix has one gain model. Its right input is driven from it by the
					// reverse links in CreateAnalogueAssignments and CreateProxyPreampAssignments.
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

	/**
	 * One trim model serves both attenuators of a stereo mix, linked Left-in and Right-out in
	 * CreateAssignments.
	 */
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

	/**
	 * The switch, LED, GR meter and button getters share this layout: mono at the strip number,
	 * stereo at mono count + number, mains at the number. Only the level and pre-amp meters use
	 * doubled slots.
	 */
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

    //Methods
    public cDefaultTickedInOutMeterModelDrv GetCompressorGRMeterModel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        // Compressor GR meters are one per mix even for stereo, so there is no left or right to
        // choose.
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

    /**
     * Each mute model is fed by two multiplexer parameters in CreateAssignments, 0x84EC and
     * 0x84F0.
     */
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

    /**
     * Scene safe LEDs have two linked inputs: the Scene Safe Manager on 0x4001, and on 0x4004
     * either the preamp safe-on object or, for analogue inputs, the I/O card scene safe object.
     */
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
            // Writes to the safe parameter are refused. The value stays fixed at true, so an
            // incoming set is only traced as an error and never reaches the base class.
            if(Message.mMethod == M_SAFE_PARAM)
            {
                mTraceManager.TraceError("Call to set the value of Mix Channel Model Repo's preamp on object");
            }
            else
            {
                // Messages for any other method keep the base class behaviour.
                super.EntrypointMessage(Message);
            }
        }

        /**
         * Runs when a link is made from this object. For a link from M_SAFE_PARAM it sends a
         * one-byte message holding true to the new destination at once. So every safe LED linked
         * here gets its 0x4004 input set true as soon as the link exists. Links from any other
         * parameter get the base class handling.
         */
        protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
        {
            // M_SAFE_PARAM is 0x8000, the same source parameter named by the safe-LED links in
            // CreateAssignments and CreateAnalogueAssignments. Change one without the other and
            // those LEDs are never set.
            if(SourceMethod == M_SAFE_PARAM)
            {
                // The shared mMessage is addressed again for each new link. Connection, handle and
                // method all come from the arguments, so only the length and data set below carry
                // the value.
                mMessage.mConnectionId = ConnectionId;
                mMessage.mDestination = DestinationHandle;
                mMessage.mMethod = DestinationMethod;
                // One data byte, matching the single boolean written at offset 0 on the next line.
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
  // -------------------------------------------------------------------------------
}
// -------------------------------------------------------------------------------
