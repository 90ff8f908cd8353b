/*
 * Routes requests for the GUI control models of one channel strip (faders, meters, LEDs, switches
 * and pan controls) to one of five per-category model repositories, picked by strip type. A strip
 * is identified by an eChannelStripType and a zero-based number within that type. Most getters
 * first check the number with RangeCheckParameters against limits that are fixed or read from the
 * live mix configuration, which is fetched afresh from the stage box discovery object on every
 * call. They then switch on the type and throw IllegalArgumentException for any type that has no
 * such control. The repositories are taken from the system manager at construction and can be
 * replaced later through the setters.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultQuadStateLEDModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

public class cModelRepositoryManager
{
    /**
     * Used after construction for two things: the trace manager in GetPreAmpRightMeterModel, and
     * the chain that leads to the current mix configuration in CurrentMixConfigurationData.
     */
    private ciLiveSystemManager miLiveSystemManager = null;
    
    /**
     * The five repository references below are copied once in the constructor. After that they
     * change only through the Set methods. The dispatch methods use them without a null check, so
     * a null repository gives a NullPointerException on the first request for that strip category.
     */
    private cInputChannelModelRepository mInputChannelModelRepository = null;
    private cMixChannelModelRepository mMixChannelModelRepository = null;
    private cDCAChannelModelRepository mDCAChannelModelRepository = null;
    private cMonitorChannelModelRepository mMonitorChannelModelRepository = null;
    private cFXChannelModelRepository mFXChannelModelRepository = null;
    
    //METHODS
    public cModelRepositoryManager(ciLiveSystemManager iLiveSystemManager)
    {
        // The system manager must already hold its repositories when this runs, because each
        // getter is called once here. If the manager later hands out different repository objects,
        // this class keeps the ones read now unless a setter is called.
        miLiveSystemManager = iLiveSystemManager;
        
        mInputChannelModelRepository = miLiveSystemManager.GetInputChannelModelRepository();
        mMixChannelModelRepository = miLiveSystemManager.GetMixChannelModelRepository();
        mDCAChannelModelRepository = miLiveSystemManager.GetDCAChannelModelRepository();
        mMonitorChannelModelRepository = miLiveSystemManager.GetMonitorChannelModelRepository();
        mFXChannelModelRepository = miLiveSystemManager.GetFXChannelModelRepository();
    }
    
    /**
     * Unlike the model getters, this does no range check, so any number is passed on to the
     * repository. Input and DCA repositories are asked with the number alone. The mix, FX and
     * monitor repositories also receive the type, because one repository serves several types.
     */
    public boolean CheckModelsAvailable(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        // Switching on a null enum makes Java throw NullPointerException here, before any case
        // runs. The same holds for every switch in this class.
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.CheckModelsAvailable(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber);
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.CheckModelsAvailable(ChannelStripTypeNumber);
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.CheckModelsAvailable(ChannelStripType, ChannelStripTypeNumber);
            // This is the only method in the class that accepts UNUSED_CHANNEL. It answers true
            // without asking any repository. Every range-checked getter rejects this type, because
            // RangeCheckParameters reaches its default and returns false.
            case UNUSED_CHANNEL:
                return true;
            // Reached by any enum constant not listed above. The message uses the enum's name
            // field and the number, so the failing pair can be seen in the log.
            default:
                throw new IllegalArgumentException(String.format("CheckModelsAvailable: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }

    /**
     * Covers every strip type that has a level control: inputs, all mix types, FX sends and
     * returns, DCAs and monitors.
     */
    public iCRMContCDrv GetFaderModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        // The configuration argument is evaluated before RangeCheckParameters runs, so the stage
        // box discovery chain is walked even for input strips, whose check never reads it. This is
        // the only range-check failure in the class that throws without a message.
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException();
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetInputChannelFader(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetFaderModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                // Mono FX sends, stereo FX sends and FX returns each have their own getter, so
                // each is passed only the number.
                return mFXChannelModelRepository.GetMonoFXSendFaderModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendFaderModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnFaderModel(ChannelStripTypeNumber);
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.GetFaderModel(ChannelStripTypeNumber);
            // Both wedge types share one fader model field, and the number is ignored. Because the
            // range check returns true for any non-negative monitor number, wedge 0 and wedge 50
            // get the same object.
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
                return mMonitorChannelModelRepository.mWedgeFaderModel;
            // Likewise, mono and stereo IEMs share one fader model, whatever the number.
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.mIEMFaderModel;
            default:
                throw new IllegalArgumentException(String.format("GetFaderModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * Preamp gain exists only for inputs and mix types. An FX, DCA or monitor strip that passes
     * the range check still reaches the default and throws there.
     */
    public iCRMContCDrv GetPreAmpGainModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException();
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPreAmpGainModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPreAmpGainModel(ChannelStripType, ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpGainModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * Uses the same routing and rejection rules as GetPreAmpGainModel, but goes to the trim
     * getters instead.
     */
    public iCRMContCDrv GetPreAmpTrimModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException();
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPreAmpTrimModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPreAmpTrimModel(ChannelStripType, ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpTrimModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * The input repository's getter is spelled GetPreAmpPPLedModel, while the mix repository's is
     * GetPreAmpPPLEDModel. Keep both spellings if these calls are edited.
     */
    public cDefaultLEDModelDrv GetPreAmpPPLEDModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException();
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPreAmpPPLedModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPreAmpPPLEDModel(ChannelStripType, ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpPPLEDModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * For inputs, the left preamp meter is the meter at the strip's own index.
     * GetPreAmpRightMeterModel takes the next index, so the two methods must stay in step.
     */
    public cDefaultTickedMeterModelDrv GetPreAmpLeftMeterModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException();
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPreAmpMeterModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPreAmpLeftMeterModel(ChannelStripType, ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpLeftMeterModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * This method and the ones after it add the method name, type and number to the out-of-range
     * message. The methods above throw a bare IllegalArgumentException instead.
     */
    public cDefaultTickedMeterModelDrv GetPreAmpRightMeterModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetPreAmpRightMeterModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                // The input's right meter is the repository entry one index higher. For example,
                // input 4 returns the model at index 5. The range check only proves the original
                // number is below 128, so input 127 asks the repository for index 128.
                return mInputChannelModelRepository.GetPreAmpMeterModel(ChannelStripTypeNumber+1);
            // MAIN_CHANNEL is grouped with the mono mix types here, so a request for it is traced
            // too before being served.
            case MONO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
                // Mono mixes are traced, then still served from the mix repository
                miLiveSystemManager.GetTraceManager().Trace("cModelRepositoryManager::GetPreAmpRightMeterModel(" + ChannelStripType + ", " + ChannelStripTypeNumber + ") Called for a mono mix");
            // Stereo mixes start here directly. Mono mixes and main arrive by falling through from
            // the trace call above, since there is no break between the two groups.
            case STEREO_GROUP_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPreAmpRightMeterModel(ChannelStripType, ChannelStripTypeNumber);
            // FX sends, FX returns, DCAs and monitor strips all end here, so none of them has a
            // right preamp meter through this method.
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpRightMeterModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * Only input strips have a direct output model, so the type is fixed and the caller passes
     * just the number.
     */
    public iCRMContCDrv GetInputChannelDirectOutputModel(int ChannelStripTypeNumber)
    {
        // Passing null for the configuration works only because the INPUT_CHANNEL branch of
        // RangeCheckParameters compares against 128 and never reads the configuration. Using a
        // type that reads the configuration with this null would throw NullPointerException.
        if(!RangeCheckParameters(eChannelStripType.INPUT_CHANNEL, ChannelStripTypeNumber, null)) throw new IllegalArgumentException(String.format("GetInputChannelDirectOutputModel Called with out of range channel: ChannelStripTypeNumber = %d", ChannelStripTypeNumber));
        return mInputChannelModelRepository.GetDirectOutputModel(ChannelStripTypeNumber);
    }
       
    /**
     * DCA strips are not listed below. A DCA number under 16 passes the range check and then
     * throws from the default.
     */
    public cDefaultTickedMeterModelDrv GetLeftMeterModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetLeftMeterModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                // Input strips use the channel meter here, not the preamp meter that
                // GetPreAmpLeftMeterModel returns.
                return mInputChannelModelRepository.GetInputChannelMeter(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetLeftMeterModel(ChannelStripType, ChannelStripTypeNumber);
            // A mono FX send has a single meter, and it is returned as the left meter.
            // GetRightMeterModel has no mono FX case.
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendMeterModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendLeftMeterModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnLeftMeterModel(ChannelStripTypeNumber);
            // Monitor meters are single fields on the monitor repository, chosen only by type. The
            // number plays no part beyond passing the range check.
            case MONO_WEDGE_CHANNEL:
                return mMonitorChannelModelRepository.mMonoWedgeMeterModel;
            case STEREO_WEDGE_CHANNEL:
                return mMonitorChannelModelRepository.mStereoWedgeLeftMeterModel;
            case MONO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.mMonoIEMMeterModel;
            case STEREO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.mStereoIEMLeftMeterModel;
            default:
                throw new IllegalArgumentException(String.format("GetLeftMeterModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * Only strips that have a second meter are listed. Everything else, including mono FX sends,
     * mono wedges, mono IEMs, DCAs and UNUSED_CHANNEL, throws from the default.
     */
    public cDefaultTickedMeterModelDrv GetRightMeterModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetRightMeterModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                // The index offset works as in GetPreAmpRightMeterModel: input 10 returns the
                // channel meter stored at index 11.
                return mInputChannelModelRepository.GetInputChannelMeter(ChannelStripTypeNumber+1);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                // Mono mix types are handed to the mix repository here without the trace that
                // GetPreAmpRightMeterModel issues. What the repository does with a mono request is
                // up to that repository.
                return mMixChannelModelRepository.GetRightMeterModel(ChannelStripType, ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendRightMeterModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnRightMeterModel(ChannelStripTypeNumber);
            case STEREO_WEDGE_CHANNEL:
                return mMonitorChannelModelRepository.mStereoWedgeRightMeterModel;
            case STEREO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.mStereoIEMRightMeterModel;
            default:
                throw new IllegalArgumentException(String.format("GetRightMeterModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
    /**
     * This method does not call RangeCheckParameters, so no mix configuration is fetched. It
     * accepts only input strips numbered below 128.
     */
    public cDefaultLEDModelDrv GetGateInLED(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        //TODO - Could query the mixer config here, rather than using 128
        if((ChannelStripType != eChannelStripType.INPUT_CHANNEL) || (ChannelStripTypeNumber >= 128)) throw new IllegalArgumentException(String.format("GetGateInLED: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        // The inline check has no lower bound, so a negative number is passed to the repository
        // unchanged.
        return mInputChannelModelRepository.GetGateInOutLEDModel(ChannelStripTypeNumber);
    }
    
    /**
     * Monitor strips are accepted here only when the configuration marks that monitor kind as
     * long. A short monitor has no compressor-in LED to return.
     */
    public cDefaultLEDModelDrv GetCompressorInLED(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetCompressorInLED Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
          switch(ChannelStripType)
          {
             case INPUT_CHANNEL:
                  return mInputChannelModelRepository.GetCompressorInOutLEDModel(ChannelStripTypeNumber);
              case MONO_GROUP_CHANNEL:
              case STEREO_GROUP_CHANNEL:
              case MONO_AUX_CHANNEL:
              case STEREO_AUX_CHANNEL:
              case MAIN_CHANNEL:
              case MONO_MATRIX_CHANNEL:
              case STEREO_MATRIX_CHANNEL:
                  return mMixChannelModelRepository.GetCompInOutLEDModel(ChannelStripType, ChannelStripTypeNumber);
              case MONO_WEDGE_CHANNEL:
                  // The configuration is fetched a second time here, after the range check. Its
                  // mLongMonoWedge flag decides between returning the LED and throwing. The other
                  // three monitor cases follow the same pattern, each with its own flag.
                  if(CurrentMixConfigurationData().mLongMonoWedge) return mMonitorChannelModelRepository.mMonoWedgeCompInLED;
                  else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
              case STEREO_WEDGE_CHANNEL:
                  if(CurrentMixConfigurationData().mLongStereoWedge) return mMonitorChannelModelRepository.mStereoWedgeCompInLED;
                  else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
              case MONO_IEM_CHANNEL:
                  if(CurrentMixConfigurationData().mLongMonoIEM) return mMonitorChannelModelRepository.mMonoIEMCompInLED;
                  else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
              case STEREO_IEM_CHANNEL:
                  if(CurrentMixConfigurationData().mLongStereoIEM) return mMonitorChannelModelRepository.mStereoIEMCompInLED;
                  else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
              // FX sends, FX returns, DCAs and any type not listed throw here, after passing the
              // range check.
              default:
                  throw new IllegalArgumentException(String.format("GetCompressorInLED: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
          }
  }
    
    /**
     * Follows the same routing and long/short monitor rule as GetCompressorInLED, but returns the
     * limiter-in LEDs.
     */
    public cDefaultLEDModelDrv GetLimiterInLED(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetLimiterInLED Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetLimiterInOutLEDModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetLimiterInOutLEDModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_WEDGE_CHANNEL:
                // If the configuration changes between the range check and this read, the flag
                // seen here is the newer one, because CurrentMixConfigurationData is evaluated
                // again rather than kept in a local variable.
                if(CurrentMixConfigurationData().mLongMonoWedge) return mMonitorChannelModelRepository.mMonoWedgeLimiterInLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case STEREO_WEDGE_CHANNEL:
                if(CurrentMixConfigurationData().mLongStereoWedge) return mMonitorChannelModelRepository.mStereoWedgeLimiterInLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case MONO_IEM_CHANNEL:
                if(CurrentMixConfigurationData().mLongMonoIEM) return mMonitorChannelModelRepository.mMonoIEMLimiterInLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case STEREO_IEM_CHANNEL:
                if(CurrentMixConfigurationData().mLongStereoIEM) return mMonitorChannelModelRepository.mStereoIEMLimiterInLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            default:
                throw new IllegalArgumentException(String.format("GetLimiterInLED: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
    
	/**
	 * Returns the limiter gain-reduction LED, a ticked quad-state model rather than a plain LED.
	 * Routing and the long/short monitor rule match GetLimiterInLED.
	 */
	public cDefaultTickedQuadStateLEDModelDrv GetLimiterGRLED(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetLimiterGRLED Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetLimiterGRLEDModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetLimiterGRLEDModel(ChannelStripType, ChannelStripTypeNumber);            
            case MONO_WEDGE_CHANNEL:
                if(CurrentMixConfigurationData().mLongMonoWedge) return mMonitorChannelModelRepository.mMonoWedgeLimiterGRLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case STEREO_WEDGE_CHANNEL:
                if(CurrentMixConfigurationData().mLongStereoWedge) return mMonitorChannelModelRepository.mStereoWedgeLimiterGRLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case MONO_IEM_CHANNEL:
                if(CurrentMixConfigurationData().mLongMonoIEM) return mMonitorChannelModelRepository.mMonoIEMLimiterGRLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            case STEREO_IEM_CHANNEL:
                if(CurrentMixConfigurationData().mLongStereoIEM) return mMonitorChannelModelRepository.mStereoIEMLimiterGRLED;
                else throw new IllegalArgumentException("Asking for processing components of a short monitor (" + ChannelStripType.name + ")");
            default:
                throw new IllegalArgumentException(String.format("GetLimiterGRLED: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
  } 

	/**
	 * This mirrors GetGateInLED. Only input strips numbered below 128 are accepted, through an
	 * inline check with no lower bound and no configuration lookup.
	 */
	public cDefaultTickedQuadStateLEDModelDrv GetGateGRLED(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
		//TODO - Could query the mixer config here, rather than using 128
		if((ChannelStripType != eChannelStripType.INPUT_CHANNEL) || (ChannelStripTypeNumber >= 128)) throw new IllegalArgumentException(String.format("GetGateGRLED Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
		return mInputChannelModelRepository.GetGateGRLEDModel(ChannelStripTypeNumber);
	}
	
	/**
	 * Every strip type except UNUSED_CHANNEL has a mute switch, so this has the widest routing in
	 * the class, together with GetFaderModel.
	 */
	public iGUISwitchDriver GetMuteSwitchModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
	{
	    if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMuteSwitchModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
	    switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMuteButtonModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetMuteButtonModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendMuteButtonModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendMuteButtonModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnMuteButtonModel(ChannelStripTypeNumber);
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.GetMuteButtonModel(ChannelStripTypeNumber);
            // Mono and stereo wedges share a single mute button model, and the IEM pair below
            // shares another. The strip number is not passed on.
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
                return mMonitorChannelModelRepository.mWedgeMuteButtonModel;
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
                return mMonitorChannelModelRepository.mIEMMuteButtonModel;
            default:
                throw new IllegalArgumentException(String.format("GetMuteSwitchModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
	}
	
	/**
	 * Scene safe buttons exist for inputs, mixes, FX sends and returns, and DCAs. Monitor strips
	 * pass the range check but are rejected below.
	 */
	public iGUISwitchDriver GetSceneSafeSwitchModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetSceneSafeSwitchModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetSceneSafeButtonModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetSceneSafeButtonModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendSceneSafeButtonModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendSceneSafeButtonModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnSceneSafeButtonModel(ChannelStripTypeNumber);
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.GetSceneSafeButtonModel(ChannelStripTypeNumber);
            // The four monitor cases are listed only to make the rejection explicit. They fall
            // straight into the default and throw.
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
            default:
                throw new IllegalArgumentException(String.format("GetSceneSafeSwitchModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Uses the same routing as GetSceneSafeSwitchModel, but returns the quad-state LED that goes
	 * with each button.
	 */
	public cDefaultQuadStateLEDModelDrv GetSceneSafeLEDModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetSceneSafeLEDModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
           case INPUT_CHANNEL:
               return mInputChannelModelRepository.GetSceneSafeLEDModel(ChannelStripTypeNumber);
           case MONO_GROUP_CHANNEL:
           case STEREO_GROUP_CHANNEL:
           case MONO_AUX_CHANNEL:
           case STEREO_AUX_CHANNEL:
           case MAIN_CHANNEL:
           case MONO_MATRIX_CHANNEL:
           case STEREO_MATRIX_CHANNEL:
               return mMixChannelModelRepository.GetSceneSafeLEDModel(ChannelStripType, ChannelStripTypeNumber);
           case MONO_FX_CHANNEL:
               return mFXChannelModelRepository.GetMonoFXSendSceneSafeLEDModel(ChannelStripTypeNumber);
           case STEREO_FX_CHANNEL:
               return mFXChannelModelRepository.GetStereoFXSendSceneSafeLEDModel(ChannelStripTypeNumber);
           case FX_RETURN_CHANNEL:
               return mFXChannelModelRepository.GetFXReturnSceneSafeLEDModel(ChannelStripTypeNumber);
           case DCA_CHANNEL:
               return mDCAChannelModelRepository.GetSceneSafeLEDModel(ChannelStripTypeNumber);
           // As in the switch method, monitor strips fall through to the default and throw.
           case MONO_WEDGE_CHANNEL:
           case STEREO_WEDGE_CHANNEL:
           case MONO_IEM_CHANNEL:
           case STEREO_IEM_CHANNEL:
           default:
               throw new IllegalArgumentException(String.format("GetSceneSafeLEDModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Only input channels have a preamp option model; every other channel
	 * strip type is rejected.
	 */
	public iGUISwitchDriver GetPreAmpOptionModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        // The order of checks decides which message a caller sees. A mix number at or above its
        // configured count fails here with the out-of-range text. An in-range non-input strip
        // reaches the switch and gets the method-name text.
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetPreAmpOptionModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPreAmpOptionModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
            case DCA_CHANNEL:
            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
            default:
                throw new IllegalArgumentException(String.format("GetPreAmpOptionModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Unlike the compressor and limiter LED getters, the monitor cases here return the
	 * gain-reduction meter without checking the long/short flags.
	 */
	public cDefaultTickedInOutMeterModelDrv GetCompressorGRMeter(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetCompressorGRMeter Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetCompressorGRMeterModel(ChannelStripTypeNumber);
                case MONO_GROUP_CHANNEL:
                case STEREO_GROUP_CHANNEL:
                case MONO_AUX_CHANNEL:
                case STEREO_AUX_CHANNEL:
                case MAIN_CHANNEL:
                case MONO_MATRIX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
                    return mMixChannelModelRepository.GetCompressorGRMeterModel(ChannelStripType, ChannelStripTypeNumber);
                // Each monitor kind has its own compressor gain-reduction meter field, chosen by
                // type alone.
                case MONO_WEDGE_CHANNEL:
                    return mMonitorChannelModelRepository.mMonoWedgeCompGRMeter;
                case STEREO_WEDGE_CHANNEL:
                    return mMonitorChannelModelRepository.mStereoWedgeCompGRMeter;
                case MONO_IEM_CHANNEL:
                    return mMonitorChannelModelRepository.mMonoIEMCompGRMeter;
                case STEREO_IEM_CHANNEL:
                    return mMonitorChannelModelRepository.mStereoIEMCompGRMeter;
            // FX sends, FX returns and DCAs have no compressor meter and throw here, as does any
            // unlisted type.
            case MONO_FX_CHANNEL:
            case STEREO_FX_CHANNEL:
            case FX_RETURN_CHANNEL:
            case DCA_CHANNEL:
            default:
                throw new IllegalArgumentException(String.format("GetCompressorGRMeter: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * DCA and monitor strips are not listed, so they throw from the default after passing the
	 * range check.
	 */
	public iGUISwitchDriver GetMixAttributesOnSwitchModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMixAttributesOnSwitchModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMixAttributesOnSwitchModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetMixAttributesOnSwitchModel(ChannelStripType, ChannelStripTypeNumber);
            // For FX strips the mix-on control is the repository's MixOn button model.
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendMixOnButtonModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendMixOnButtonModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnMixOnButtonModel(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetMixAttributesOnSwitchModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Covers the same types as GetMixAttributesOnSwitchModel, but returns the pre/post selector.
	 */
	public iGUISwitchDriver GetMixAttributesPrePostSwitchModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMixAttributesPrePostSwitchModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMixAttributesPrePostSwitchModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                // The mix repository's getter is named GetMixAttributesPrePostModel, without
                // "Switch", unlike the input repository's getter.
                return mMixChannelModelRepository.GetMixAttributesPrePostModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendMixPrePostButtonModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendMixPrePostButtonModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnMixPrePostButtonModel(ChannelStripTypeNumber);
         default:
                throw new IllegalArgumentException(String.format("GetMixAttributesPrePostSwitchModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * DCAs have a PAFL button, unlike the mix-attribute switches. Monitor strips are the types
	 * rejected here.
	 */
	public iGUISwitchDriver GetPAFLButtonModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetPAFLButtonModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetPAFLButtonModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetPAFLButtonModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendPAFLButtonModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendPAFLButtonModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnPAFLButtonModel(ChannelStripTypeNumber);
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.GetPAFLButtonModel(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetPAFLButtonModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Only DCA strips have a mute group button.
	 */
	public iGUISwitchDriver GetMuteGroupButtonModel(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        // The range check runs for all types before the switch. For example, INPUT_CHANNEL 5
        // passes the check and is then rejected by the default.
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMuteGroupButtonModel Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case DCA_CHANNEL:
                return mDCAChannelModelRepository.GetMuteGroupButtonModel(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetMuteGroupButtonModel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * For FX strips the first main pan slot maps to the repository's first image control.
	 */
	public iCRMContCDrv GetMixAttributesMainPan1(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMixAttributesMainPan1 Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMixAttributesMainPan1Model(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetMixAttributesMainPan1Model(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendImageControl1Model(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendImageControl1Model(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnImageControl1Model(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetMixAttributesMainPan1: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Mirrors GetMixAttributesMainPan1, but uses the second pan or image control for each strip
	 * type.
	 */
	public iCRMContCDrv GetMixAttributesMainPan2(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMixAttributesMainPan2 Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMixAttributesMainPan2Model(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetMixAttributesMainPan2Model(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendImageControl2Model(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendImageControl2Model(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnImageControl2Model(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetMixAttributesMainPan2: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * For FX strips the mix pan slot maps to the repository's mix image control. DCA and monitor
	 * strips are rejected.
	 */
	public iCRMContCDrv GetMixAttributesMixPan(eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
    {
        if(!RangeCheckParameters(ChannelStripType, ChannelStripTypeNumber, CurrentMixConfigurationData())) throw new IllegalArgumentException(String.format("GetMixAttributesMixPan Called with out of range channel: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        switch(ChannelStripType)
        {
            case INPUT_CHANNEL:
                return mInputChannelModelRepository.GetMixAttributesMixPanModel(ChannelStripTypeNumber);
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
            case MAIN_CHANNEL:
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                return mMixChannelModelRepository.GetMixAttributesMixPanModel(ChannelStripType, ChannelStripTypeNumber);
            case MONO_FX_CHANNEL:
                return mFXChannelModelRepository.GetMonoFXSendMixImageControlModel(ChannelStripTypeNumber);
            case STEREO_FX_CHANNEL:
                return mFXChannelModelRepository.GetStereoFXSendMixImageControlModel(ChannelStripTypeNumber);
            case FX_RETURN_CHANNEL:
                return mFXChannelModelRepository.GetFXReturnMixImageControlModel(ChannelStripTypeNumber);
            default:
                throw new IllegalArgumentException(String.format("GetMixAttributesMixPan: ChannelStripType = %s, ChannelStripTypeNumber = %d", ChannelStripType.name, ChannelStripTypeNumber));
        }
    }
	
	/**
	 * Returns true when the number is a valid zero-based index for the type, and false otherwise;
	 * it never throws for an out-of-range number. MixConfigurationData is read only for the mix
	 * and FX send types, so null may be passed only when the type is one of the others.
	 */
	private final static boolean RangeCheckParameters(eChannelStripType ChannelStripType, int ChannelStripTypeNumber, cMixConfigurationData MixConfigurationData)
	{
		// Negative numbers are rejected before the switch, so every case below only needs to check
		// its upper bound.
		if(ChannelStripTypeNumber < 0) return false;
		switch(ChannelStripType)
		{
			case INPUT_CHANNEL:
				// Input strips have a fixed limit, giving valid numbers 0 to 127. GetGateInLED and
				// GetGateGRLED repeat this limit inline.
				return (ChannelStripTypeNumber < 128);
			case MONO_GROUP_CHANNEL:
				// Mix limits come from the configuration at call time. For example, with
				// mNumberOfGroupMonoMixes equal to 4, numbers 0 to 3 pass and 4 fails.
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfGroupMonoMixes);
			case STEREO_GROUP_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfGroupStereoMixes);
			case MONO_AUX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfAuxMonoMixes);
			case STEREO_AUX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfAuxStereoMixes);
			case MAIN_CHANNEL:
				// The main mix limit is the visible channel count of the configured main mix mode,
				// not a count field of its own.
				return (ChannelStripTypeNumber < MixConfigurationData.mMainMixMode.NumberOfVisibleChannels);
			case MONO_MATRIX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfMatrixMonoMixes);
			case STEREO_MATRIX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfMatrixStereoMixes);
			case MONO_FX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfFXMonoMixes);
			case STEREO_FX_CHANNEL:
				return (ChannelStripTypeNumber < MixConfigurationData.mNumberOfFXStereoMixes);
			case FX_RETURN_CHANNEL:
				// FX returns and DCAs have fixed limits, giving valid numbers 0 to 15 for each,
				// whatever the configuration says.
				return (ChannelStripTypeNumber < 16);
			case DCA_CHANNEL:
				return (ChannelStripTypeNumber < 16);
			case MONO_WEDGE_CHANNEL:
				// Monitor strips accept any non-negative number, because their getters return
				// single fields that do not depend on the number.
				return true; 
			case STEREO_WEDGE_CHANNEL:
				return true;
			case MONO_IEM_CHANNEL:
				return true;
			case STEREO_IEM_CHANNEL:
				return true;
			default:
				// UNUSED_CHANNEL and any other unlisted type fail here. This is why the
				// range-checked getters throw for them before reaching their own switch.
				return false;
		}
	}
	
    /**
     * Replaces the repository used by later calls. The argument is stored without a null check,
     * and the system manager's own reference is not changed. The four setters below work the same
     * way for their categories.
     */
    public void SetInputChannelModelRepository(cInputChannelModelRepository InputChannelModelRepository)
    {
        mInputChannelModelRepository = InputChannelModelRepository;
    }

    public void SetMixChannelModelRepository(cMixChannelModelRepository MixChannelModelRepository)
    {
        mMixChannelModelRepository = MixChannelModelRepository;
    }

    public void SetDCAChannelModelRepository(cDCAChannelModelRepository DCAChannelModelRepository)
    {
        mDCAChannelModelRepository = DCAChannelModelRepository;
    }

    public void SetMonitorChannelModelRepository(cMonitorChannelModelRepository MonitorChannelModelRepository)
    {
        mMonitorChannelModelRepository = MonitorChannelModelRepository;
    }

    public void SetFXChannelModelRepository(cFXChannelModelRepository FXChannelModelRepository)
    {
        mFXChannelModelRepository = FXChannelModelRepository;
    }

	/**
	 * Walks from the system manager to the stage box discovery object to its current mix
	 * configuration on every call, with no caching. Range checks and long/short monitor tests
	 * therefore always see the configuration as it is at that moment.
	 */
	private cMixConfigurationSettings.cMixConfigurationData CurrentMixConfigurationData()
	{
		// If any object along this chain is null, this line throws NullPointerException. That
		// failure reaches every caller that passes CurrentMixConfigurationData() to
		// RangeCheckParameters, even for input strips.
		return miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;
	}
}
