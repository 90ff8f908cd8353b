/*
 * Creates GUI model drivers (faders, meters, preamp gain and trim, LEDs, switches, pans) for each
 * of 128 input channels and queues parameter links between them and networked audio objects
 * through the system builder. The constructor fills two per-channel source caches and builds every
 * model under the registry router's poll lock. It then queues the fixed links, the analogue preamp
 * links and the expander links, and only after that registers listeners. Channels 0-63 belong to
 * the stage box with slave number 0 and channels 64-127 to slave number 1; when a stage box is
 * missing, that half's models stay null and every loop skips them. The source-change listener
 * compares against the caches to relink changed channels, and the expander listener removes and
 * re-adds expander links; both do nothing once Destruct has set the destroyed flag.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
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
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is the model repository for all input channels.
 *
 * It builds the GUI models for each input channel and links them to the corresponding audio objects.
 */
public final class cInputChannelModelRepository implements iParameterLinkingCommand
{
	/**
	 * System manager, network handle and trace manager are taken once in the constructor, and
	 * every builder, linker and listener reads them from these fields.
	 */
	private ciLiveSystemManager miLiveSystemManager;
	private cAHNet mAHNet;
	private iTraceManager mTraceManager;

	/**
	 * Net object whose registered name is the literal source path used by every safe-on linking
	 * command in this file. It answers link updates on M_SAFE_PARAM with true, and it drives each
	 * scene-safe LED's 16388 parameter until an analogue or expander source takes over.
	 */
	private cPreampSafeOnObject mPreampSafeOnObject;

	/**
	 * Every model array below holds 128 entries indexed by input channel number. An entry stays
	 * null when GetLocalStageBoxDiscoveryObjectForInputChannel returns null for that channel, so
	 * callers of the getters must expect null.
	 */
	private iCRMContCDrv[] mFaderModels;
	private cDefaultTickedMeterModelDrv[] mMeterModels;
	private cDefaultTickedMeterModelDrv[] mPreAmpMeterModels;
	private iCRMContCDrv[] mPreAmpGainModels;
	private iCRMContCDrv[] mPreAmpTrimModels;
	private iCRMContCDrv[] mMixAttributesMainPan1Models;
	private iCRMContCDrv[] mMixAttributesMainPan2Models;
	private iCRMContCDrv[] mMixAttributesMixPanModels;
	private iCRMContCDrv[] mDirectOutputModels;
	private iGUISwitchDriver[] mMixAttributesOnSwitchModels;
	private iGUISwitchDriver[] mMixAttributesPrePostSwitchModels;

	private cDefaultLEDModelDrv[] mPreAmpPPLEDModels;
	private cDefaultLEDModelDrv[] mCompInOutLEDModels;
	private cDefaultLEDModelDrv[] mGateInOutLEDModels;
	private cDefaultLEDModelDrv[] mLimiterInOutLEDModels;
	private cDefaultQuadStateLEDModelDrv[] mSceneSafeLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mLimiterGRLEDModels;
	private cDefaultTickedQuadStateLEDModelDrv[] mGateGRLEDModels;

	/**
	 * The compressor gain-reduction meter is linked through its switch object, not its audio
	 * object, to the compressor's 32779 parameter in CreatePermanentAssignments.
	 */
	private cDefaultTickedInOutMeterModelDrv[] mCompressorGRMeterModels;

	private iGUISwitchDriver[] mPAFLButtonModels;
	/**
	 * Mute uses the quad-state switch type. It is the one model linked to two multiplexer
	 * parameters: 32979 onto 32768 and 32983 onto 32769.
	 */
	private cQuadStateLatchingSwitchModelDrv[] mMuteButtonModels;
	private iGUISwitchDriver[] mSceneSafeButtonModels;
	private iGUISwitchDriver[] mPreAmpOptionModels;

	/**
	 * Per-channel snapshots of the source details and the channel-mapper source. The link methods
	 * build object paths and scene-safe parameter numbers from them. The source-change listener
	 * compares against them to find changed channels and to remove the old source's links before
	 * it refreshes the entry.
	 */
	private cAudioSourceDetails[] mAudioSourceDetailsCache;
	private cAudioSource[] mAudioSourceCache;

	private ChangeListener mInputAudioSourceChangeListener;

    /**
     * Set at the end of Destruct. Both listener classes check it first and return without touching
     * the nulled arrays.
     */
    private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);

	/**
	 * Indexed by stage box slave number, so only slave numbers 0 and 1 fit. A slot with no
	 * discovered stage box stays null, which disables channels 0-63 (slot 0) or channels 64-127
	 * (slot 1).
	 */
	private final cStageBoxDiscoveryObject[] mStageboxDiscoveryObjects;

    private ChangeListener mExpanderRackStatusChangeListener;
	/**
	 * Expander attachment as it stood when the expander links were last built. Link removal must
	 * use these old values so that the object names it computes match the links that were added.
	 * The fields are refreshed only between a remove pass and an add pass.
	 */
	boolean mExpander1Attached;
	boolean mExpander2Attached;


	/**
	 * Every link step dereferences models and cache entries. If the builder calls were moved after
	 * the link calls, the first linked channel would throw NullPointerException.
	 */
	public cInputChannelModelRepository(ciLiveSystemManager iLiveSystemManager)
	{
		miLiveSystemManager = iLiveSystemManager;
		mAHNet = miLiveSystemManager.GetAHNet();
		mTraceManager = miLiveSystemManager.GetTraceManager();

		mPreampSafeOnObject = new cPreampSafeOnObject(mAHNet, mTraceManager);

		mStageboxDiscoveryObjects = new cStageBoxDiscoveryObject[2];
		for (cStageBoxDiscoveryObject SB : miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects())
		{
			// Each discovered stage box goes into the slot for its slave number. A later box with
			// the same slave number overwrites an earlier one.
			mStageboxDiscoveryObjects[SB.GetSlaveNumber()] = SB;
		}

		// The arrays are fixed at 128 channels. The builder and link loops use the array length,
		// but CheckModelsAvailable and the source-change listener hard-code 128, so all of these
		// must change together.
		mAudioSourceDetailsCache = new cAudioSourceDetails[128];
		mAudioSourceCache = new cAudioSource[128];

		mFaderModels = new iCRMContCDrv[128];

		mMeterModels = new cDefaultTickedMeterModelDrv[128];
		mPreAmpMeterModels = new cDefaultTickedMeterModelDrv[128];

		mPreAmpGainModels = new iCRMContCDrv[128];

		mPreAmpTrimModels = new iCRMContCDrv[128];

		mPreAmpPPLEDModels =  new cDefaultLEDModelDrv[128];

		mDirectOutputModels = new iCRMContCDrv[128];

		mCompInOutLEDModels = new cDefaultLEDModelDrv[128];
		mGateInOutLEDModels = new cDefaultLEDModelDrv[128];
		mLimiterInOutLEDModels = new cDefaultLEDModelDrv[128];

		mLimiterGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[128];
		mGateGRLEDModels = new cDefaultTickedQuadStateLEDModelDrv[128];
		mCompressorGRMeterModels = new cDefaultTickedInOutMeterModelDrv[128];

		mPAFLButtonModels = new iGUISwitchDriver[128];
		mMuteButtonModels = new cQuadStateLatchingSwitchModelDrv[128];

		mMixAttributesMainPan1Models = new iCRMContCDrv[128];
		mMixAttributesMainPan2Models = new iCRMContCDrv[128];
		mMixAttributesMixPanModels = new iCRMContCDrv[128];
		mMixAttributesOnSwitchModels = new iGUISwitchDriver[128];
		mMixAttributesPrePostSwitchModels = new iGUISwitchDriver[128];

		mSceneSafeButtonModels = new iGUISwitchDriver[128];
		mSceneSafeLEDModels = new cDefaultQuadStateLEDModelDrv[128];

		mPreAmpOptionModels = new iGUISwitchDriver[128];

		// The caches are filled before any link is queued, because LinkAnaloguePreAmpModels and
		// LinkExpanderRackProxyPreAmpModels read source types, numbers and object paths from them.
		UpdateAudioSourceDetailsCache();
		UpdateAudioSourceCache();

		// The registry router's message poll lock is held only while the model objects are
		// created. The finally block releases it even if a builder throws, so an exception in any
		// builder cannot leave it held.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// The meter and LED builders look up the metering repeater with the full channel
			// number i, while the meter parameter they pass uses i % 64.
			BuildInputMeterModels();
			BuildPreAmpMeterModels();
			BuildCompressorGRMeterModels();

			BuildInputFaderModels();
			BuildPreAmpGainModels();
			BuildPreAmpTrimModels();
			BuildPreAmpPPLEDModels();
			BuildDirectOutputModels();
			BuildCompInOutLEDModels();
			BuildGateInOutLEDModels();
			BuildLimiterInOutLEDModels();
			BuildLimiterGRLEDModels();
			BuildGateGRLEDModels();
			BuildPAFLButtonModels();
			BuildMuteButtonModels();
			BuildMixAttributesMainPan1Models();
			BuildMixAttributesMainPan2Models();
			BuildMixAttributesMixPanModels();
			BuildMixAttributesOnSwitchModels();
			BuildMixAttributesPrePostSwitchModels();
			BuildSceneSafeButtonModels();
			BuildSceneSafeLEDModels();
			BuildPreAmpOptionModels();
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// Argument 0 queues the fixed links as additions. This call also links the safe-on object
		// to every scene-safe LED's 16388 parameter, and LinkAnaloguePreAmpModels then removes
		// that link for analogue channels, so this call must come first.
		CreatePermanentAssignments(0);

		LinkAnaloguePreAmpModels();

        // Attachment is read into the fields before the expander links are built, so this add pass
        // and any later removal agree on which expanders were present.
        mExpander1Attached = miLiveSystemManager.HasExpander1();
        mExpander2Attached = miLiveSystemManager.HasExpander2();
        // Argument 0 adds links. Channels whose expander is not attached are skipped and keep the
        // safe-on scene-safe link from CreatePermanentAssignments.
        LinkExpanderRackProxyPreAmpModels(0);

		// Because listeners are registered last, a change callback can only arrive once every
		// model and initial link is in place.
		AddListeners();
	}

	/**
	 * Registers the source-change listener with the audio source details manager and the expander
	 * status listener with the system manager. An expander change that happened after the
	 * constructor read the flags but before this registration produces no callback, so the check
	 * below covers it.
	 */
	private void AddListeners()
	{
		mInputAudioSourceChangeListener = new cInputAudioSourceChangeListener();
		miLiveSystemManager.GetAudioSourceDetailsManager().AddInputChannelAudioSourceChangedListener(mInputAudioSourceChangeListener);

        mExpanderRackStatusChangeListener = new cExpanderRackStatusChangeListener();
        miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackStatusChangeListener);

        if (miLiveSystemManager.HasExpander1() != mExpander1Attached || miLiveSystemManager.HasExpander2() != mExpander2Attached)
        {
            // discovery of expander racks have changed since cache entry was built...
            LinkExpanderRackProxyPreAmpModels(255);
            // The flags are updated only after the 255 pass, so the removal computes object names
            // from the old attachment state and the 0 pass from the new one.
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            mExpander2Attached = miLiveSystemManager.HasExpander2();
            LinkExpanderRackProxyPreAmpModels(0);
        }
    }

	/**
	 * Detaches only the source-change listener and nulls the field, so a repeated call does
	 * nothing. The expander listener stays registered, and its callback returns at once after
	 * Destruct because of the destroyed flag.
	 */
	private void RemoveListeners()
	{
		if (mInputAudioSourceChangeListener != null)
		{
			miLiveSystemManager.GetAudioSourceDetailsManager().RemoveInputChannelAudioSourceChangedListener(mInputAudioSourceChangeListener);
			mInputAudioSourceChangeListener = null;
		}
	}

	/**
	 * Destructs each model, nulls its slot and then the array, releases the safe-on object, and
	 * finally sets the destroyed flag. After this, every getter and CheckModelsAvailable throws
	 * NullPointerException on the nulled array instead of returning a model.
	 */
	public void Destruct()
	{
		// Removing the source-change listener first stops that listener from queuing new relinks
		// while the arrays are being torn down.
		RemoveListeners();

		// Each array below follows the same pattern: call Destruct on non-null entries, null the
		// slot, then drop the array. Entries for channels without a stage box were never built and
		// are passed over.
		for (int i=0; i<mFaderModels.length; i++)
		{
			if (mFaderModels[i] != null)
			{
				mFaderModels[i].Destruct();
				mFaderModels[i] = null;
			}
		}
		mFaderModels = null;

		for (int i=0; i<mMeterModels.length; i++)
		{
			if (mMeterModels[i] != null)
			{
				mMeterModels[i].Destruct();
				mMeterModels[i] = null;
			}
		}
		mMeterModels = null;

		for (int i=0; i<mPreAmpMeterModels.length; i++)
		{
			if (mPreAmpMeterModels[i] != null)
			{
				mPreAmpMeterModels[i].Destruct();
				mPreAmpMeterModels[i] = null;
			}
		}
		mPreAmpMeterModels = null;

		for (int i=0; i<mPreAmpGainModels.length; i++)
		{
			if (mPreAmpGainModels[i] != null)
			{
				mPreAmpGainModels[i].Destruct();
				mPreAmpGainModels[i] = null;
			}
		}
		mPreAmpGainModels = null;

		for (int i=0; i<mPreAmpTrimModels.length; i++)
		{
			if (mPreAmpTrimModels[i] != null)
			{
				mPreAmpTrimModels[i].Destruct();
				mPreAmpTrimModels[i] = null;
			}
		}
		mPreAmpTrimModels = null;

		for (int i=0; i<mPreAmpPPLEDModels.length; i++)
		{
			if (mPreAmpPPLEDModels[i] != null)
			{
				mPreAmpPPLEDModels[i].Destruct();
				mPreAmpPPLEDModels[i] = null;
			}
		}
		mPreAmpPPLEDModels = null;

		for (int i=0; i<mDirectOutputModels.length; i++)
		{
			if (mDirectOutputModels[i] != null)
			{
				mDirectOutputModels[i].Destruct();
				mDirectOutputModels[i] = null;
			}
		}
		mDirectOutputModels = null;

		for (int i=0; i<mCompInOutLEDModels.length; i++)
		{
			if (mCompInOutLEDModels[i] != null)
			{
				mCompInOutLEDModels[i].Destruct();
				mCompInOutLEDModels[i] = null;
			}
		}
		mCompInOutLEDModels = null;

		for (int i=0; i<mGateInOutLEDModels.length; i++)
		{
			if (mGateInOutLEDModels[i] != null)
			{
				mGateInOutLEDModels[i].Destruct();
				mGateInOutLEDModels[i] = null;
			}
		}
		mGateInOutLEDModels = null;

		for (int i=0; i<mLimiterInOutLEDModels.length; i++)
		{
			if (mLimiterInOutLEDModels[i] != null)
			{
				mLimiterInOutLEDModels[i].Destruct();
				mLimiterInOutLEDModels[i] = null;
			}
		}
		mLimiterInOutLEDModels = null;

		for (int i=0; i<mLimiterGRLEDModels.length; i++)
		{
			if (mLimiterGRLEDModels[i] != null)
			{
				mLimiterGRLEDModels[i].Destruct();
				mLimiterGRLEDModels[i] = null;
			}
		}
		mLimiterGRLEDModels = null;

		for (int i=0; i<mGateGRLEDModels.length; i++)
		{
			if (mGateGRLEDModels[i] != null)
			{
				mGateGRLEDModels[i].Destruct();
				mGateGRLEDModels[i] = null;
			}
		}
		mGateGRLEDModels = null;

		for (int i=0; i<mCompressorGRMeterModels.length; i++)
		{
			if (mCompressorGRMeterModels[i] != null)
			{
				mCompressorGRMeterModels[i].Destruct();
				mCompressorGRMeterModels[i] = null;
			}
		}
		mCompressorGRMeterModels = null;

		for (int i=0; i<mPAFLButtonModels.length; i++)
		{
			if (mPAFLButtonModels[i] != null)
			{
				mPAFLButtonModels[i].Destruct();
				mPAFLButtonModels[i] = null;
			}
		}
		mPAFLButtonModels = null;

		for (int i=0; i<mMuteButtonModels.length; i++)
		{
			if (mMuteButtonModels[i] != null)
			{
				mMuteButtonModels[i].Destruct();
				mMuteButtonModels[i] = null;
			}
		}
		mMuteButtonModels = null;

		for (int i=0; i<mMixAttributesMainPan1Models.length; i++)
		{
			if (mMixAttributesMainPan1Models[i] != null)
			{
				mMixAttributesMainPan1Models[i].Destruct();
				mMixAttributesMainPan1Models[i] = null;
			}
		}
		mMixAttributesMainPan1Models = null;

		for (int i=0; i<mMixAttributesMainPan2Models.length; i++)
		{
			if (mMixAttributesMainPan2Models[i] != null)
			{
				mMixAttributesMainPan2Models[i].Destruct();
				mMixAttributesMainPan2Models[i] = null;
			}
		}
		mMixAttributesMainPan2Models = null;

		for (int i=0; i<mMixAttributesMixPanModels.length; i++)
		{
			if (mMixAttributesMixPanModels[i] != null)
			{
				mMixAttributesMixPanModels[i].Destruct();
				mMixAttributesMixPanModels[i] = null;
			}
		}
		mMixAttributesMixPanModels = null;

		for (int i=0; i<mMixAttributesOnSwitchModels.length; i++)
		{
			if (mMixAttributesOnSwitchModels[i] != null)
			{
				mMixAttributesOnSwitchModels[i].Destruct();
				mMixAttributesOnSwitchModels[i] = null;
			}
		}
		mMixAttributesOnSwitchModels = null;

		for (int i=0; i<mMixAttributesPrePostSwitchModels.length; i++)
		{
			if (mMixAttributesPrePostSwitchModels[i] != null)
			{
				mMixAttributesPrePostSwitchModels[i].Destruct();
				mMixAttributesPrePostSwitchModels[i] = null;
			}
		}

		if (mSceneSafeButtonModels != null)
		{
			for (int i=0; i<mSceneSafeButtonModels.length; i++)
			{
				if (mSceneSafeButtonModels[i] != null)
				{
					mSceneSafeButtonModels[i].Destruct();
					mSceneSafeButtonModels[i] = null;
				}
			}
			mSceneSafeButtonModels = null;
		}

		if (mSceneSafeLEDModels != null)
		{
			for (int i=0; i<mSceneSafeLEDModels.length; i++)
			{
				if (mSceneSafeLEDModels[i] != null)
				{
					mSceneSafeLEDModels[i].Destruct();
					mSceneSafeLEDModels[i] = null;
				}
			}
			mSceneSafeLEDModels = null;
		}

		if (mPreAmpOptionModels != null)
		{
			for (int i=0; i<mPreAmpOptionModels.length; i++)
			{
				if (mPreAmpOptionModels[i] != null)
				{
					mPreAmpOptionModels[i].Destruct();
					mPreAmpOptionModels[i] = null;
				}
			}
			mPreAmpOptionModels = null;
		}

		// The safe-on object is unregistered only after the scene-safe LED models it fed have been
		// destructed.
		if (mPreampSafeOnObject != null)
		{
			mPreampSafeOnObject.Unregister();
			mPreampSafeOnObject = null;
		}

		// mMixAttributesPrePostSwitchModels is dropped here rather than after its own loop. The
		// source details cache is released as well, while mAudioSourceCache keeps its references.
		mMixAttributesPrePostSwitchModels = null;
		mAudioSourceDetailsCache = null;

        mObjectHasBeenDestroyed.set(true);
    }

    private boolean HaveWeBeenDestroyedYet()
    {
        return mObjectHasBeenDestroyed.get();
    }

	/**
	 * Reports whether a channel has models by checking the fader and preamp option entries; every
	 * builder uses the same stage box test, so these two stand for the rest. With only slave 0
	 * discovered, channel 70 gives false. An out-of-range number such as 128 throws
	 * IllegalArgumentException rather than returning false.
	 */
	public boolean CheckModelsAvailable(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= 128) throw new IllegalArgumentException("CheckModelsAvailable(" + InputChannel + ") Invalid channel number requested");
		return (mFaderModels[InputChannel] != null && mPreAmpOptionModels[InputChannel] != null);
	}

	/**
	 * Maps a channel to its stage box by integer division: channels 0-63 use slot 0 and channels
	 * 64-127 use slot 1 (for example 70 / 64 = 1). Returns null for an out-of-range channel and
	 * for a slot with no discovered stage box. Every builder and link loop uses this null as its
	 * skip test.
	 */
	private cStageBoxDiscoveryObject GetLocalStageBoxDiscoveryObjectForInputChannel(int InputChannelNumber)
	{
		if (InputChannelNumber < 0 || InputChannelNumber >= 128) return null;
		return mStageboxDiscoveryObjects[InputChannelNumber / 64];
	}

	/**
	 * Stereo status is stored per stage box, so the channel is reduced modulo 64; channel 65 asks
	 * stage box 1 about its channel 1. A channel without a stage box is treated as mono.
	 */
	private boolean LocalIsChannelStereo(int InputChannelNumber)
	{
		cStageBoxDiscoveryObject SB = GetLocalStageBoxDiscoveryObjectForInputChannel(InputChannelNumber);

		if (SB != null)
		{
			return SB.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputChannelNumber % 64);
		}
		return false;
	}

	/**
	 * Fader models use the non-linear level lookup table. Names use the zero-based channel and the
	 * enum's string form, so channel 5 gets "<strip type> 05 Fader Model".
	 */
	private void BuildInputFaderModels()
	{
		for(int i=0; i<mFaderModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mFaderModels[i] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet,
				String.format("%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildInputMeterModels()
	{
		for(int i=0; i<mMeterModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The parameter is 32972 plus the channel's position within its stage box. Channels 6
			// and 70 therefore both use 32978, but they read from different metering repeaters
			// because the repeater is looked up with the full channel number.
			mMeterModels[i] = new cDefaultTickedMeterModelDrv(32972 + i % 64,
				miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(i),
				32767, -768, 4608, mAHNet, String.format("%s %02d Meter Model",
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildPreAmpMeterModels()
	{
		for(int i=0; i<mPreAmpMeterModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Same scheme as the input meter with base 32780: channel 64 uses 32780 and channel
			// 127 uses 32780 + 63 = 32843.
			mPreAmpMeterModels[i] = new cDefaultTickedMeterModelDrv(32780 + i % 64,
				miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(i),
				32767, -768, 4608, mAHNet, String.format("%s %02d Post Datten Meter Model",
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildPreAmpGainModels()
	{
		for(int i=0; i<mPreAmpGainModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Gain models are created unlinked. Their audio objects become destinations of
			// analogue or expander source links later; for a stereo channel, the gain model is
			// also the source of the link to the partner's input.
			mPreAmpGainModels[i] = new cDefaultCRMContCDrv(39168, mAHNet,
				String.format("%s %02d Pre Amp Gain Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
						35328, 49408, false, mTraceManager);
		}
	}

	/**
	 * For each channel whose cached source is an analogue input, queues links from the source
	 * object to the gain model (32769 onto 32768) and to the PP LED (32770 onto 16385). It then
	 * moves the scene-safe LED's 16388 driver from the safe-on object to the IO-card scene-safe
	 * object. One command object is reused, so every field a link depends on must be set before
	 * each AddLinkCommandToList call.
	 */
	private void LinkAnaloguePreAmpModels()
	{
		// Setting mCallbackInterface makes this class's CallBackFunction the handler registered on
		// every command queued with this object.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mCallbackInterface = this;

		for(int i=0; i<mPreAmpGainModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The cast on the next line depends on this check. Non-analogue sources get no links
			// here, so they keep the safe-on scene-safe link unless the expander pass replaces it.
			if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i]))
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsLeft = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i];
				String SourcePathLeft = AudioSourceIOCardDetailsLeft.GetAudioObjectPath();
				// A missing object path skips the channel. For a stereo channel, the extra i++
				// also skips the partner, matching the step the loop would otherwise take at its
				// end.
				if (SourcePathLeft == null)
				{
					if (LocalIsChannelStereo(i)) i++;
					continue;
				}

				ParameterLinkingCommand.mSourcePath = SourcePathLeft;
				ParameterLinkingCommand.mSourceParameter = 32769;
				ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = 0;
				// mSyncToSource is 255 on links that come from the hardware source, and 0 on the
				// reverse links from a gain model to a stereo partner's input.
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				// The PP LED link reuses the source path and only changes parameters and
				// destination. The remove flag is set again explicitly because later links in this
				// loop change it.
				ParameterLinkingCommand.mSourcePath = SourcePathLeft;
				ParameterLinkingCommand.mSourceParameter = 32770;
				ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16385;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				// 255 removes the default link from the constant safe-on object to the scene-safe
				// LED's 16388 parameter, because the real analogue source now drives that LED.
				ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
				ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
				ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16388;
				ParameterLinkingCommand.mRemoveLink = 255;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				// The scene-safe source object depends on where the input card sits: the channel's
				// stage box, or otherwise the discovery object from GetDL5000DiscoveryObject.
				if (AudioSourceIOCardDetailsLeft.GetIsInStageBox())
				{
					ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(i).GetIOCardSceneSafeDiscovery().GetObjectName();
				}
				else
				{
					ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
				}
				// The parameter is 32768 plus the cached source number, so source number 5 reads
				// parameter 32773.
				ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
				ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16388;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			}

			// A stereo right input gets no gain link of its own. Instead the left gain model's
			// 32768 drives the right source's 32769, so one control sets both sides, and the i++
			// then moves past the partner.
			if (LocalIsChannelStereo(i))
			{
				if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i+1]))
				{
					cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsRight = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i+1];
					String SourcePathRight = AudioSourceIOCardDetailsRight.GetAudioObjectPath();

					ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = SourcePathRight;
					ParameterLinkingCommand.mDestinationParameter = 32769;
					ParameterLinkingCommand.mRemoveLink = 0;
					ParameterLinkingCommand.mSyncToSource = 0;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				}
				i++;
			}
		}
	}

	//Links the preamp gain, pad and scene safe models of channels sourced from expander rack inputs.
	//RemoveLinks is 255 to remove the links, 0 to add them.
	private void LinkExpanderRackProxyPreAmpModels(int RemoveLinks)
	{
		// Every queued command carries RemoveLinks, so one call either builds or tears down the
		// same set of links. The scene-safe handling differs between the two modes because the
		// safe-on default must be swapped in the opposite direction.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mCallbackInterface = this;

		for(int i=0; i<mPreAmpGainModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Only channels mapped to SOURCE_REMOTE_B_INPUTS get expander links. Source numbers
			// 0-15 are expander 1 inputs and 32-47 are expander 2 inputs, and each range also
			// needs its attached flag.
			if (mAudioSourceCache[i].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				String NetObjectName;
				if (mExpander1Attached && mAudioSourceCache[i].mNumber >= 0 && mAudioSourceCache[i].mNumber <=15)
				{
					NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i].mNumber - 0) + 1);
				}
				else if (mExpander2Attached && mAudioSourceCache[i].mNumber >= 32 && mAudioSourceCache[i].mNumber <=47)
				{
					// The name is the stage box host name followed by a one-based input number:
					// source number 35 gives (35 - 32) + 1 = 4, which yields "Expander 2 Audio
					// Input 04".
					NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i].mNumber - 32) + 1);
				}
				else continue;

				ParameterLinkingCommand.mSourcePath = NetObjectName;
				ParameterLinkingCommand.mSourceParameter = 32769;
				ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				// Source path, remove flag and sync flag carry over from the gain link; only the
				// parameters and destination change for the PP LED link.
				ParameterLinkingCommand.mSourceParameter = 32770;
				ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 16385;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                // In remove mode, the expander scene-safe link is removed first and the safe-on
                // link is restored. In add mode, the safe-on link is removed first and the
                // expander link is added. Either way the LED is left with the 16388 driver that
                // matches the mode.
                if (RemoveLinks == 255)
                {
                    ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
                    // The expander scene-safe object packs both racks into one range: numbers 0-15
                    // map to 32768-32783 and numbers 32-47 map to 32784-32799. Source number 35
                    // gives 32768 + 3 + 16 = 32787.
                    if (mAudioSourceCache[i].mNumber <= 15)
                    {
                        ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
                    }
                    else
                    {
                        ParameterLinkingCommand.mSourceParameter = 32768 + (mAudioSourceCache[i].mNumber - 32) + 16;
                    }
                    ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 16388;
                    ParameterLinkingCommand.mRemoveLink = 255;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    // The restore reuses the LED destination and the 16388 parameter set for the
                    // removal just above.
                    ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
                    ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
                    ParameterLinkingCommand.mRemoveLink = 0;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                else
                {
                    ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
                    ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
                    ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();;
                    ParameterLinkingCommand.mDestinationParameter = 16388;
                    ParameterLinkingCommand.mRemoveLink = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
                    if (mAudioSourceCache[i].mNumber <= 15)
                    {
                        ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
                    }
                    else
                    {
                        ParameterLinkingCommand.mSourceParameter = 32768 + (mAudioSourceCache[i].mNumber - 32) + 16;
                    }
                    ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 16388;
                    ParameterLinkingCommand.mRemoveLink = 0;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
			}

			// The right side of a stereo pair is tested on the partner's own cache entry, and its
			// gain comes from the left gain model (32768 onto the expander input's 32769, sync 0).
			// Here any number outside 0-15 is named as an expander 2 input, and the attached flags
			// are not consulted.
			if (LocalIsChannelStereo(i) && mAudioSourceCache[i+1].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
			{
				String NetObjectName;
				if (mAudioSourceCache[i+1].mNumber >= 0 && mAudioSourceCache[i+1].mNumber <= 15)
				{
					NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i+1].mNumber - 0) + 1);
				}
				else
				{
					NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i+1].mNumber - 32) + 1);
				}

				ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mDestinationPath = NetObjectName;
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			}

			// Steps past the stereo partner, whose link was handled together with the left
			// channel.
			if (LocalIsChannelStereo(i)) i++;
		}
	}

	private void BuildPreAmpTrimModels()
	{
		for(int i=0; i<mPreAmpTrimModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Trim models are linked in CreatePermanentAssignments to the stage box's digital
			// attenuator for that channel, and for stereo also to the partner's attenuator.
			mPreAmpTrimModels[i] = new cDefaultCRMContCDrv(32768, mAHNet,
				String.format("%s %02d Pre Amp Trim Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
					26624, 38912, false, mTraceManager);
		}
	}

	private void BuildPreAmpPPLEDModels()
	{
		for(int i=0; i<mPreAmpPPLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Once a preamp source is linked, this model receives the source's 32770 on its 16385
			// parameter.
			mPreAmpPPLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Pre Amp PP LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildDirectOutputModels()
	{
		for(int i=0; i<mDirectOutputModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Uses the same non-linear lookup as the fader. Unlike the other builders, the name
			// uses i + 1, so channel 0 is named "<strip type> 01 Direct Output Trim Model".
			mDirectOutputModels[i] = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet,
				String.format("%s %02d Direct Output Trim Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i + 1), mTraceManager);
		}
	}

	/**
	 * The three in/out LED models are linked on 16385 to the compressor (32779), gate (32774) and
	 * limiter (32768) intermediate objects in CreatePermanentAssignments.
	 */
	private void BuildCompInOutLEDModels()
	{
		for(int i=0; i<mCompInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mCompInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildGateInOutLEDModels()
	{
		for(int i=0; i<mGateInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mGateInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Gate In Out LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildLimiterInOutLEDModels()
	{
		for(int i=0; i<mLimiterInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mLimiterInOutLEDModels[i] = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	/**
	 * Gate, compressor and limiter gain-reduction parameters sit in consecutive blocks of 64: gate
	 * 33292, compressor 33356 and limiter 33420, each plus i % 64.
	 */
	private void BuildLimiterGRLEDModels()
	{
		for(int i=0; i<mLimiterGRLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// For example, channel 64 uses 33420 + 0 and channel 127 uses 33420 + 63 = 33483.
			mLimiterGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 33420 + i % 64,
				miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(i),
				mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
					-256, false, mTraceManager);
		}
	}

	private void BuildGateGRLEDModels()
	{
		for(int i=0; i<mGateGRLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// For example, channel 70 uses 33292 + 6 = 33298.
			mGateGRLEDModels[i] = new cDefaultTickedQuadStateLEDModelDrv(0, 33292 + i % 64,
				miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(i),
				mAHNet, String.format("%s %02d Gate GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
					-256, false, mTraceManager);
		}
	}

	private void BuildCompressorGRMeterModels()
	{
		for(int i=0; i<mCompressorGRMeterModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// For example, channel 3 uses 33356 + 3 = 33359. The same model's switch object is
			// also linked to the compressor's 32779.
			mCompressorGRMeterModels[i] = new cDefaultTickedInOutMeterModelDrv(33356 + i % 64,
				miLiveSystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(i),
				32767, -768, 0, mAHNet, String.format("%s %02d Compressor GR Meter Model",
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), true, mTraceManager);
		}
	}

	private void BuildPAFLButtonModels()
	{
		for (int i=0; i<mPAFLButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The switch models are built with flags true, false, false and a null argument. Only
			// the preamp option model differs, passing true as its third flag.
			mPAFLButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet,
					String.format("%s %02d PAFL Button Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
						true, false, false, null, mTraceManager);
		}
	}

	private void BuildMuteButtonModels()
	{
		for (int i=0; i<mMuteButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Quad-state mute switch, which receives two multiplexer parameters in
			// CreatePermanentAssignments.
			mMuteButtonModels[i] = new cQuadStateLatchingSwitchModelDrv(
					mAHNet, String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
						true, false, false, null, mTraceManager);
		}
	}

	private void BuildSceneSafeButtonModels()
	{
		for (int i=0; i<mSceneSafeButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Linked to the stage box "Scene Safe Manager" parameter 32768 + i % 64.
			mSceneSafeButtonModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Scene Safe Button Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
					true, false, false, null, mTraceManager);
		}
	}

	private void BuildSceneSafeLEDModels()
	{
		for (int i=0; i<mSceneSafeLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Has two linked inputs: 16385 from the Scene Safe Manager, and 16388 from either the
			// safe-on object or a source's scene-safe object.
			mSceneSafeLEDModels[i] = new cDefaultQuadStateLEDModelDrv(mAHNet, String.format("%s %02d Scene Safe LED Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), mTraceManager);
		}
	}

	private void BuildPreAmpOptionModels()
	{
		for (int i=0; i<mPreAmpOptionModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Linked in CreatePermanentAssignments to the stage box's preamp option manager
			// parameter 32768 + i % 64.
			mPreAmpOptionModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d PreAmp Option Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
					true, false, true, null, mTraceManager);
		}
	}

	private void BuildMixAttributesMainPan1Models()
	{
		for (int i=0; i<mMixAttributesMainPan1Models.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The three pan models share the same constructor constants. They differ only in name
			// and in the multiplexer parameter linked to them: 32980, 32981 or 32982.
			mMixAttributesMainPan1Models[i] = new cDefaultCRMContCDrv(0, mAHNet,
					String.format("%s %02d Main Pan 1 Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
							0, 74, false, mTraceManager);
		}
	}

	private void BuildMixAttributesMainPan2Models()
	{
		for (int i=0; i<mMixAttributesMainPan2Models.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mMixAttributesMainPan2Models[i] = new cDefaultCRMContCDrv(0, mAHNet,
					String.format("%s %02d Main Pan 2 Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
							0, 74, false, mTraceManager);
		}
	}

	private void BuildMixAttributesMixPanModels()
	{
		for (int i=0; i<mMixAttributesMixPanModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mMixAttributesMixPanModels[i] = new cDefaultCRMContCDrv(0, mAHNet,
					String.format("%s %02d Mix Pan Model", cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i),
							0, 74, false, mTraceManager);
		}
	}

	private void BuildMixAttributesOnSwitchModels()
	{
		for (int i=0; i<mMixAttributesOnSwitchModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mMixAttributesOnSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d On Off Switch Model",
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), true, false, false, null, mTraceManager);
		}
	}

	private void BuildMixAttributesPrePostSwitchModels()
	{
		for (int i=0; i<mMixAttributesPrePostSwitchModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			mMixAttributesPrePostSwitchModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("%s %02d Pre Post Switch Model",
					cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i), true, false, false, null, mTraceManager);
		}
	}

	/**
	 * Fills all 128 entries from the audio source details manager, including channels without a
	 * stage box. Only the constructor calls it; the listener refreshes single entries.
	 */
	private void UpdateAudioSourceDetailsCache()
	{
		for(int i=0; i<mAudioSourceDetailsCache.length; i++)
		{
			mAudioSourceDetailsCache[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(i);
		}
	}

	/**
	 * Channel-mapper source for each channel; its mType and mNumber choose the expander links and
	 * the scene-safe parameter numbers.
	 */
	private void UpdateAudioSourceCache()
	{
		for(int i=0; i<mAudioSourceCache.length; i++)
		{
			mAudioSourceCache[i] = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(i);
		}
	}

	/**
	 * Queues the links that do not depend on the channel's source: multiplexer parameters to
	 * faders, switches, pans and mute, and stage box attenuator, direct output, dynamics,
	 * scene-safe and preamp option objects to their models. RemoveLinks is applied to every link
	 * in the call, and the constructor passes 0.
	 */
	private void CreatePermanentAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mCallbackInterface = this;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		for (int i=0; i<mFaderModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Names use the zero-based channel with at least two digits, so channel 7 is "Input
			// Channel 07 Multiplexer" and channel 100 is "Input Channel 100 Multiplexer". For
			// stereo, only the first channel's multiplexer is linked and the i++ skips the
			// partner.
			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32977;
			ParameterLinkingCommand.mDestinationPath = mFaderModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mMixAttributesOnSwitchModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32978;
			ParameterLinkingCommand.mDestinationPath = mMixAttributesOnSwitchModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mMixAttributesMixPanModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32982;
			ParameterLinkingCommand.mDestinationPath = mMixAttributesMixPanModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mMixAttributesPrePostSwitchModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32985;
			ParameterLinkingCommand.mDestinationPath = mMixAttributesPrePostSwitchModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mPAFLButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32984;
			ParameterLinkingCommand.mDestinationPath = mPAFLButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		// Mute takes two multiplexer parameters onto two switch parameters: 32979 onto 32768 and
		// 32983 onto 32769.
		for (int i=0; i<mMuteButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32979;
			ParameterLinkingCommand.mDestinationPath = mMuteButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32983;
			ParameterLinkingCommand.mDestinationPath = mMuteButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);


			if (LocalIsChannelStereo(i)) i++;
		}

		// The main pan loops have no stereo skip, so both channels of a pair get their own
		// multiplexer link.
		for (int i=0; i<mMixAttributesMainPan1Models.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32980;
			ParameterLinkingCommand.mDestinationPath = mMixAttributesMainPan1Models[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i=0; i<mMixAttributesMainPan2Models.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = String.format("Input Channel %02d Multiplexer", i);
			ParameterLinkingCommand.mSourceParameter = 32981;
			ParameterLinkingCommand.mDestinationPath = mMixAttributesMainPan2Models[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i=0; i<mPreAmpTrimModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Stage box objects are named by host name plus the one-based channel within that
			// stage box, so channel 65 becomes host name + "Digital Attenuator Input Channel 02".
			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + String.format("Digital Attenuator Input Channel %02d", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mPreAmpTrimModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// For stereo, the trim model's 32768 also drives the partner's attenuator 32768 with
			// sync 0, and then the partner is skipped.
			if (LocalIsChannelStereo(i))
			{
				ParameterLinkingCommand.mDestinationPath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + String.format("Digital Attenuator Input Channel %02d", ((i%64)+2));
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSourcePath = mPreAmpTrimModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				i++;
			}
		}

		for (int i=0; i<mDirectOutputModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The model reads the direct output's 32769. For stereo, the model's 32768 is sent
			// back to the partner's direct output on 32769.
			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + String.format("Direct Output, Input Channel %02d", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mDirectOutputModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i))
			{
				ParameterLinkingCommand.mDestinationPath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + String.format("Direct Output, Input Channel %02d", ((i%64)+2));
				ParameterLinkingCommand.mDestinationParameter = 32769;
				ParameterLinkingCommand.mSourcePath = mDirectOutputModels[i].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mSourceParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

				i++;
			}
		}

		// The in/out LEDs read intermediate dynamics objects, again named with the one-based
		// channel within the stage box.
		for (int i=0; i<mCompInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() +
				String.format("Compressor, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32779;
			ParameterLinkingCommand.mDestinationPath = mCompInOutLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mGateInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() +
				String.format("Gate, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32774;
			ParameterLinkingCommand.mDestinationPath = mGateInOutLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mLimiterInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() +
				String.format("Limiter DeEss, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mLimiterInOutLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		// The limiter gain-reduction LED reads the same intermediate parameter as the limiter
		// in/out LED, 32768 onto 16385.
		for (int i=0; i<mLimiterGRLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() +
				String.format("Limiter DeEss, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mLimiterGRLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		// The gate gain-reduction LED likewise shares the gate in/out LED's source parameter,
		// 32774 onto 16385.
		for (int i=0; i<mGateGRLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() +
				String.format("Gate, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32774;
			ParameterLinkingCommand.mDestinationPath = mGateGRLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		// Iterates on the compressor in/out array's length, which equals the meter array's 128,
		// and links the compressor's 32779 onto the gain-reduction meter's switch object.
		for (int i=0; i<mCompInOutLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + String.format("Compressor, Input Channel %02d - Intermediate", ((i%64)+1));
			ParameterLinkingCommand.mSourceParameter = 32779;
			ParameterLinkingCommand.mDestinationPath = mCompressorGRMeterModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mSceneSafeButtonModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// Channel 66 reads Scene Safe Manager parameter 32768 + 2 = 32770 on the stage box for
			// slot 1.
			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = (32768 + (i % 64));
			ParameterLinkingCommand.mDestinationPath = mSceneSafeButtonModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mSceneSafeLEDModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetHostName() + "Scene Safe Manager";
			ParameterLinkingCommand.mSourceParameter = (32768 + (i % 64));
			ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16385;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			// Default 16388 driver for every built scene-safe LED. The analogue and expander link
			// passes remove this link where a real source's scene-safe object takes over.
			ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
			ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
			ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 16388;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}

		for (int i=0; i<mPreAmpOptionModels.length; i++)
		{
			if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

			// The preamp option manager comes from the channel's stage box discovery object and
			// uses the same 32768 + i % 64 numbering as the scene-safe manager.
			ParameterLinkingCommand.mSourcePath = GetLocalStageBoxDiscoveryObjectForInputChannel(i).GetPreAmpOptionManager().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = (32768 + (i % 64));
			ParameterLinkingCommand.mDestinationPath = mPreAmpOptionModels[i].GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			if (LocalIsChannelStereo(i)) i++;
		}
	}

	/**
	 * Each getter throws IllegalArgumentException outside 0-127, and otherwise returns the array
	 * entry, which is null for a channel without a stage box.
	 */
	public iCRMContCDrv GetInputChannelFader(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mFaderModels.length) throw new IllegalArgumentException("GetInputChannelFader(" + InputChannel + ") Invalid channel number requested");
		return mFaderModels[InputChannel];
	}

	public cDefaultTickedMeterModelDrv GetInputChannelMeter(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMeterModels.length) throw new IllegalArgumentException("GetInputChannelMeter(" + InputChannel + ") Invalid channel number requested");
		return mMeterModels[InputChannel];
	}

	public iCRMContCDrv GetPreAmpTrimModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPreAmpTrimModels.length) throw new IllegalArgumentException("GetPreAmpTrimModel(" + InputChannel + ") Invalid channel number requested");
		return mPreAmpTrimModels[InputChannel];
	}

	public iCRMContCDrv GetPreAmpGainModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPreAmpGainModels.length) throw new IllegalArgumentException("GetPreAmpGainModel(" + InputChannel + ") Invalid channel number requested");
		return mPreAmpGainModels[InputChannel];
	}

	public cDefaultTickedMeterModelDrv GetPreAmpMeterModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPreAmpMeterModels.length) throw new IllegalArgumentException("GetPreAmpMeterModel(" + InputChannel + ") Invalid channel number requested");
		return mPreAmpMeterModels[InputChannel];
	}

	public cDefaultLEDModelDrv GetPreAmpPPLedModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPreAmpPPLEDModels.length) throw new IllegalArgumentException("GetPreAmpPPLedModel(" + InputChannel + ") Invalid channel number requested");
		return mPreAmpPPLEDModels[InputChannel];
	}

	public iCRMContCDrv GetDirectOutputModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mDirectOutputModels.length) throw new IllegalArgumentException("GetDirectOutputModel(" + InputChannel + ") Invalid channel number requested");
		return mDirectOutputModels[InputChannel];
	}

	public cDefaultLEDModelDrv GetCompressorInOutLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mCompInOutLEDModels.length) throw new IllegalArgumentException("GetCompressorInOutLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mCompInOutLEDModels[InputChannel];
	}

	public cDefaultLEDModelDrv GetGateInOutLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mGateInOutLEDModels.length) throw new IllegalArgumentException("GetGateInOutLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mGateInOutLEDModels[InputChannel];
	}

	public cDefaultLEDModelDrv GetLimiterInOutLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mLimiterInOutLEDModels.length) throw new IllegalArgumentException("GetLimiterInOutLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mLimiterInOutLEDModels[InputChannel];
	}

	public cDefaultTickedQuadStateLEDModelDrv GetLimiterGRLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mLimiterGRLEDModels.length) throw new IllegalArgumentException("GetLimiterGRLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mLimiterGRLEDModels[InputChannel];
	}

	public cDefaultTickedQuadStateLEDModelDrv GetGateGRLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mGateGRLEDModels.length) throw new IllegalArgumentException("GetGateGRLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mGateGRLEDModels[InputChannel];
	}

	public cDefaultTickedInOutMeterModelDrv GetCompressorGRMeterModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mCompressorGRMeterModels.length) throw new IllegalArgumentException("GetCompressorGRMeterModel(" + InputChannel + ") Invalid channel number requested");
		return mCompressorGRMeterModels[InputChannel];
	}

	public iGUISwitchDriver GetPAFLButtonModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPAFLButtonModels.length) throw new IllegalArgumentException("GetPAFLButtonModel(" + InputChannel + ") Invalid channel number requested");
		return mPAFLButtonModels[InputChannel];
	}

	/**
	 * Returns the concrete quad-state type rather than iGUISwitchDriver, unlike the other switch
	 * getters.
	 */
	public cQuadStateLatchingSwitchModelDrv GetMuteButtonModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMuteButtonModels.length) throw new IllegalArgumentException("GetMuteButtonModel(" + InputChannel + ") Invalid channel number requested");
		return mMuteButtonModels[InputChannel];
	}

	public iGUISwitchDriver GetSceneSafeButtonModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mSceneSafeButtonModels.length) throw new IllegalArgumentException("GetSceneeSafeButtonModel(" + InputChannel + ") Invalid channel number requested");
		return mSceneSafeButtonModels[InputChannel];
	}

	public cDefaultQuadStateLEDModelDrv GetSceneSafeLEDModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mSceneSafeLEDModels.length) throw new IllegalArgumentException("GetSceneSafeLEDModel(" + InputChannel + ") Invalid channel number requested");
		return mSceneSafeLEDModels[InputChannel];
	}

	public iGUISwitchDriver GetPreAmpOptionModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mPreAmpOptionModels.length) throw new IllegalArgumentException("GetPreAmpOptionModel(" + InputChannel + ") Invalid channel number requested");
		return mPreAmpOptionModels[InputChannel];
	}

	public iCRMContCDrv GetMixAttributesMainPan1Model(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMixAttributesMainPan1Models.length) throw new IllegalArgumentException("GetMixAttributesMainPan1Model(" + InputChannel + ") Invalid channel number requested");
		return mMixAttributesMainPan1Models[InputChannel];
	}

	public iCRMContCDrv GetMixAttributesMainPan2Model(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMixAttributesMainPan2Models.length) throw new IllegalArgumentException("GetMixAttributesMainPan2Model(" + InputChannel + ") Invalid channel number requested");
		return mMixAttributesMainPan2Models[InputChannel];
	}

	public iCRMContCDrv GetMixAttributesMixPanModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMixAttributesMixPanModels.length) throw new IllegalArgumentException("GetMixAttributesMixPanModel(" + InputChannel + ") Invalid channel number requested");
		return mMixAttributesMixPanModels[InputChannel];
	}

	public iGUISwitchDriver GetMixAttributesOnSwitchModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMixAttributesOnSwitchModels.length) throw new IllegalArgumentException("GetMixAttributesOnSwitchModel(" + InputChannel + ") Invalid channel number requested");
		return mMixAttributesOnSwitchModels[InputChannel];
	}

	public iGUISwitchDriver GetMixAttributesPrePostSwitchModel(int InputChannel)
	{
		if (InputChannel < 0 || InputChannel >= mMixAttributesPrePostSwitchModels.length) throw new IllegalArgumentException("GetMixAttributesPrePostSwitchModel(" + InputChannel + ") Invalid channel number requested");
		return mMixAttributesPrePostSwitchModels[InputChannel];
	}

	/**
	 * Handles every source change event by scanning all channels. For each changed channel it
	 * removes the old source's preamp and scene-safe links, refreshes the cache entries, and adds
	 * links for the new source. The caches must be updated only between those two halves, because
	 * the removal computes paths and parameter numbers from the old entries.
	 */
	private class cInputAudioSourceChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
        {
            // After Destruct the model arrays are null, so the callback stops here.
            if (HaveWeBeenDestroyedYet()) return;

			// One command object is reused for every link this event queues.
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

			for(int i=0; i<128; i++)
			{
				if (GetLocalStageBoxDiscoveryObjectForInputChannel(i) == null) continue;

				cAudioSourceDetails ChannelAudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(i);
				// The source's string form is the change test. A changed stereo channel handles
				// its partner in the same pass and skips it with the i++ at the end. An unchanged
				// stereo channel has no skip, so its partner is compared on its own.
				if (!ChannelAudioSourceDetails.GetAudioSourceAsString().equals(mAudioSourceDetailsCache[i].GetAudioSourceAsString()))
				{
					// remove the links of the previous source
					if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i]) && mAudioSourceDetailsCache[i].HasNetObjects())
					{
						// Removal mirrors LinkAnaloguePreAmpModels with mRemoveLink 255, and ends
						// by re-adding the safe-on link so the LED keeps a 16388 driver once the
						// analogue source is gone. HasNetObjects is required here in addition to
						// the analogue test.
						cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsLeft = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i];
						String SourcePathLeft = AudioSourceIOCardDetailsLeft.GetAudioObjectPath();

						ParameterLinkingCommand.mSourcePath = SourcePathLeft;
						ParameterLinkingCommand.mSourceParameter = 32769;
						ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mRemoveLink = 255;
						ParameterLinkingCommand.mSyncToSource = 255;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						ParameterLinkingCommand.mSourcePath = SourcePathLeft;
						ParameterLinkingCommand.mSourceParameter = 32770;
						ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16385;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 255;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

						if (AudioSourceIOCardDetailsLeft.GetIsInStageBox())
						{
							ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(i).GetIOCardSceneSafeDiscovery().GetObjectName();
						}
						else
						{
							ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
						}
						// mAudioSourceCache[i] still holds the old source, so this parameter
						// matches the one used when the link was added.
						ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
						ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16388;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 255;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

						ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
						ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
						ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16388;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 0;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
					}
					else if (mAudioSourceCache[i].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
					{
						// Expander removal uses the current attachment flags. A null name means
						// that expander is not attached or the number lies outside 0-15 and 32-47.
						String NetObjectName = null;
						if (mExpander1Attached && mAudioSourceCache[i].mNumber >= 0 && mAudioSourceCache[i].mNumber <=15)
						{
							NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i].mNumber - 0) + 1);
						}
						else if (mExpander2Attached && mAudioSourceCache[i].mNumber >= 32 && mAudioSourceCache[i].mNumber <=47)
						{
							NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i].mNumber - 32) + 1);
						}

                        if (NetObjectName != null)
                        {
                            ParameterLinkingCommand.mSourcePath = NetObjectName;
                            ParameterLinkingCommand.mSourceParameter = 32769;
                            ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 255;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourceParameter = 32770;
                            ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 16385;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
                            if (mAudioSourceCache[i].mNumber <= 15)
                            {
                                ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
                            }
                            else
                            {
                                ParameterLinkingCommand.mSourceParameter = 32768 + (mAudioSourceCache[i].mNumber - 32) + 16;
                            }
                            ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 16388;
                            ParameterLinkingCommand.mRemoveLink = 255;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else
                        {
                            // With no expander name, only the safe-on link to the LED is removed.
                            ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
                            ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
                            ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();;
                            ParameterLinkingCommand.mDestinationParameter = 16388;
                            ParameterLinkingCommand.mRemoveLink = 255;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                        }
					}

					// Partner removal reads the partner's old cache entries and removes the
					// reverse link from the left gain model.
					if (LocalIsChannelStereo(i))
					{
						if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i + 1]) && mAudioSourceDetailsCache[i + 1].HasNetObjects())
						{
							cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsRight = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i + 1];
							String SourcePathRight = AudioSourceIOCardDetailsRight.GetAudioObjectPath();

							ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
							ParameterLinkingCommand.mSourceParameter = 32768;
							ParameterLinkingCommand.mDestinationPath = SourcePathRight;
							ParameterLinkingCommand.mDestinationParameter = 32769;
							ParameterLinkingCommand.mRemoveLink = 255;
							ParameterLinkingCommand.mSyncToSource = 0;
							mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
						}
						else if (mAudioSourceCache[i + 1].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
						{
							String NetObjectName = null;
							if (mExpander1Attached && mAudioSourceCache[i + 1].mNumber >= 0 && mAudioSourceCache[i + 1].mNumber <=15)
							{
								NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i + 1].mNumber - 0) + 1);
							}
							else if (mExpander2Attached && mAudioSourceCache[i + 1].mNumber >= 32 && mAudioSourceCache[i + 1].mNumber <=47)
							{
								NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i + 1].mNumber - 32) + 1);
							}

                            if (NetObjectName != null)
                            {
                                ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
                                ParameterLinkingCommand.mSourceParameter = 32768;
                                ParameterLinkingCommand.mDestinationPath = NetObjectName;
                                ParameterLinkingCommand.mDestinationParameter = 32769;
                                ParameterLinkingCommand.mRemoveLink = 255;
                                ParameterLinkingCommand.mSyncToSource = 0;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
						}
					}

					// refresh the caches and link the new source
					mAudioSourceDetailsCache[i] = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(i);
					// Both caches are refreshed for this channel before the add pass, so the new
					// source's path and number are used.
					mAudioSourceCache[i] = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(i);

					// Adding mirrors the removal branches with mRemoveLink 0.
					if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i]) && mAudioSourceDetailsCache[i].HasNetObjects())
					{
						cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsLeft = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i];
						String SourcePathLeft = AudioSourceIOCardDetailsLeft.GetAudioObjectPath();

						ParameterLinkingCommand.mSourcePath = SourcePathLeft;
						ParameterLinkingCommand.mSourceParameter = 32769;
						ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 32768;
						ParameterLinkingCommand.mRemoveLink = 0;
						ParameterLinkingCommand.mSyncToSource = 255;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

						ParameterLinkingCommand.mSourcePath = SourcePathLeft;
						ParameterLinkingCommand.mSourceParameter = 32770;
						ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16385;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 0;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

						// The new analogue source takes over the scene-safe LED's 16388 parameter,
						// so the safe-on link to it is removed.
						ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
						ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
						ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16388;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 255;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

						if (AudioSourceIOCardDetailsLeft.GetIsInStageBox())
						{
							ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(i).GetIOCardSceneSafeDiscovery().GetObjectName();
						}
						else
						{
							ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
						}
						// This now reads the refreshed source number of the new source.
						ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
						ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
						ParameterLinkingCommand.mDestinationParameter = 16388;
						ParameterLinkingCommand.mSyncToSource = 255;
						ParameterLinkingCommand.mRemoveLink = 0;
						mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
					}
					else if (mAudioSourceCache[i].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
					{
						String NetObjectName = null;
						if (mExpander1Attached && mAudioSourceCache[i].mNumber >= 0 && mAudioSourceCache[i].mNumber <=15)
						{
							NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i].mNumber - 0) + 1);
						}
						else if (mExpander2Attached && mAudioSourceCache[i].mNumber >= 32 && mAudioSourceCache[i].mNumber <=47)
						{
							NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i].mNumber - 32) + 1);
						}

                        if (NetObjectName != null)
                        {
                            ParameterLinkingCommand.mSourcePath = NetObjectName;
                            ParameterLinkingCommand.mSourceParameter = 32769;
                            ParameterLinkingCommand.mDestinationPath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourceParameter = 32770;
                            ParameterLinkingCommand.mDestinationPath = mPreAmpPPLEDModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 16385;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                            ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
                            if (mAudioSourceCache[i].mNumber <= 15)
                            {
                                ParameterLinkingCommand.mSourceParameter = 32768 + mAudioSourceCache[i].mNumber;
                            }
                            else
                            {
                                ParameterLinkingCommand.mSourceParameter = 32768 + (mAudioSourceCache[i].mNumber - 32) + 16;
                            }
                            ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 16388;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else
                        {
                            // With no expander name, the safe-on link is added, so the scene-safe
                            // LED is driven by the safe-on object.
                            ParameterLinkingCommand.mSourcePath = "Input Model Repository Preamp Safe On Object";
                            ParameterLinkingCommand.mSourceParameter = cPreampSafeOnObject.M_SAFE_PARAM;
                            ParameterLinkingCommand.mDestinationPath = mSceneSafeLEDModels[i].GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 16388;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
					}

					if (LocalIsChannelStereo(i))
					{
						// The partner's caches are refreshed before its reverse link from the left
						// gain model is added.
						mAudioSourceDetailsCache[i + 1] = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(i + 1);
						mAudioSourceCache[i + 1] = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(i + 1);

						if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(mAudioSourceDetailsCache[i + 1]) && mAudioSourceDetailsCache[i + 1].HasNetObjects())
						{
							cInputAudioSourceIOCardDetails AudioSourceIOCardDetailsRight = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsCache[i + 1];
							String SourcePathRight = AudioSourceIOCardDetailsRight.GetAudioObjectPath();

							ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
							ParameterLinkingCommand.mSourceParameter = 32768;
							ParameterLinkingCommand.mDestinationPath = SourcePathRight;
							ParameterLinkingCommand.mDestinationParameter = 32769;
							ParameterLinkingCommand.mRemoveLink = 0;
							ParameterLinkingCommand.mSyncToSource = 0;
							mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
						}
						else if (mAudioSourceCache[i + 1].mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
						{
							String NetObjectName = null;
							if (mExpander1Attached && mAudioSourceCache[i + 1].mNumber >= 0 && mAudioSourceCache[i + 1].mNumber <=15)
							{
								NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", (mAudioSourceCache[i + 1].mNumber - 0) + 1);
							}
							else if (mExpander2Attached && mAudioSourceCache[i + 1].mNumber >= 32 && mAudioSourceCache[i + 1].mNumber <=47)
							{
								NetObjectName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", (mAudioSourceCache[i + 1].mNumber - 32) + 1);
							}

                            if (NetObjectName != null)
                            {
                                ParameterLinkingCommand.mSourcePath = mPreAmpGainModels[i].GetAudioObject().GetObjectName();
                                ParameterLinkingCommand.mSourceParameter = 32768;
                                ParameterLinkingCommand.mDestinationPath = NetObjectName;
                                ParameterLinkingCommand.mDestinationParameter = 32769;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 0;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
						}
						// Skips the partner, whose caches and links were updated together with the
						// left channel.
						i++;
					}
				}
			}
		}
	}

	/**
	 * Handler registered on the linking commands that set mCallbackInterface; it only writes the
	 * command's string form to the trace.
	 */
	@Override
	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
	{
		cUtilityMethods.SendTrace("cInputChannelModelRepository::CallBackFunction logging callback of: " + ParameterLinkingCommand, mTraceManager, false);
	}

    /**
     * Runs the remove pass with the old flags, reads the new attachment, then runs the add pass.
     * If expander 2 detaches, the 255 pass still names its inputs because mExpander2Attached is
     * still true, and the 0 pass then skips them.
     */
    private class cExpanderRackStatusChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet()) return;

            LinkExpanderRackProxyPreAmpModels(255);
            mExpander1Attached = miLiveSystemManager.HasExpander1();
            mExpander2Attached = miLiveSystemManager.HasExpander2();
            LinkExpanderRackProxyPreAmpModels(0);
        }
    }

	/**
	 * Net object whose only job is to supply true on M_SAFE_PARAM. Its registered name must match
	 * the literal source path used by the linking commands in this file.
	 */
	private static class cPreampSafeOnObject extends cNetObject
	{
		/**
		 * 0x00008000 is 32768, the parameter that every safe-on link names as its source.
		 */
		public static final int M_SAFE_PARAM = 0x00008000;

		public cPreampSafeOnObject(cAHNet AHNet, iTraceManager TraceManager)
		{
			super(AHNet, "Input Model Repository Preamp Safe On Object", 1, false, TraceManager);
		}

		/**
		 * Writes to M_SAFE_PARAM are refused with an error trace, so no incoming message changes
		 * what it sends. Every other method goes to cNetObject.
		 */
		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			if (Message.mMethod == M_SAFE_PARAM)
			{
				mTraceManager.TraceError("Call to set the value of Input Channel Model Repo's preamp on object");
			}
			else super.EntrypointMessage(Message);
		}

		/**
		 * When a link from M_SAFE_PARAM needs its destination updated, fills the inherited
		 * mMessage with a one-element boolean true and sends it to the destination handle and
		 * method on that connection. Other source methods use cNetObject's handling.
		 */
		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			if (SourceMethod == M_SAFE_PARAM)
			{
				mMessage.mConnectionId = ConnectionId;
				mMessage.mDestination = DestinationHandle;
				mMessage.mMethod = DestinationMethod;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(true, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
			else super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}
}
