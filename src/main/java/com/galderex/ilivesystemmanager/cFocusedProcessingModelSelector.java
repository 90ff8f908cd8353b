/*
 * Keeps eight local GUI control models (gain, pad, high-pass frequency and switch, fader, mute,
 * pan, PAFL) tied to whichever channel strip has the focused processing window, by queuing
 * parameter links between device objects and those models on the network system builder. The
 * constructor builds the models, then registers for audio-source, expander and focus events. On
 * each focus change stateChanged queues removal of the previous strip's links with flag 255 while
 * the old fields are still set, then updates the strip fields, reloads the audio sources and
 * queues new links with flag 0. Source and expander callbacks redo only the preamp links in the
 * same remove-then-create order. Destruct sets a volatile flag that makes every callback return
 * early, then unregisters listeners and destroys the models.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.touchcontroller.cMIDIMappingIdentity;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registered as the focused-window listener, so the outer stateChanged runs on focus moves while
 * the inner classes handle source and expander events.
 */
public class cFocusedProcessingModelSelector implements ChangeListener
{
	/**
	 * Each model is built by CreateModels under the name prefix and is the local end of the links
	 * queued below, which refer to it by its object name.
	 */
	private	iCRMContCDrv		mGainModel;
	private	iGUISwitchDriver	mPADModel;
	private	iCRMContCDrv		mHPFModel;
	private	iGUISwitchDriver	mHPFActiveModel;
	private	iCRMContCDrv		mFaderModel;
	private	iGUISwitchDriver	mMuteModel;
	private	iCRMContCDrv		mPanModel;
	private	iGUISwitchDriver	mPAFLModel;

	private	ciLiveSystemManager				miLiveSystemManager;
	private	cAHNet							mAHNet;
	private iTraceManager					mTraceManager;
	private	String							mNameBase;

	/**
	 * Null until the first accepted focus event and again after RecreateModels; stateChanged reads
	 * null as "no links to remove".
	 */
	private	cMixConfigurationSettings.eChannelStripType	mChannelStripType;
	/**
	 * Raw channel number from the focused frame; -1 until the first accepted focus event.
	 */
	private int										mChannelNumber			= -1;
	/**
	 * Per-type number used in multiplexer names; equals the channel number unless the strip type
	 * has a mix output number, in which case the mix configuration translates it.
	 */
	private int										mChannelStripTypeNum	= -1;
	private boolean									mStereo;
	
	/**
	 * Preamp paths from the last link creation; removal calls with 255 reuse them instead of
	 * recomputing, so links are removed against the path they were made with even after the
	 * sources have changed.
	 */
	private	String									mCurrentAudioSourcePathLeft;
	private	String									mCurrentAudioSourcePathRight;

	// Current Audio Source
	private cAudioSource							mCurrentAudioSourceLeft;
	/**
	 * The right-hand source and details are filled only for stereo strips and are null for mono
	 * ones.
	 */
	private cAudioSource							mCurrentAudioSourceRight;

	private	cAudioSourceDetails						mCurrentAudioSourceDetailsLeft;  
	private	cAudioSourceDetails						mCurrentAudioSourceDetailsRight; 

	private	cChannelMapperDiscoveryManager			mChannelMapperDiscoveryManager;
	private	cAudioSourceDetailsManager				mAudioSourceDetailsManager;
	/**
	 * Stage box that served the input channel when it was focused; the input link builders compare
	 * it by identity with a fresh lookup and queue nothing if they differ.
	 */
	private	cStageBoxDiscoveryObject				mStageBoxDiscoveryForIPCurrent;
	/**
	 * Volatile so the true value written by Destruct is seen by callbacks running on other
	 * threads; once set, every callback returns immediately.
	 */
	private volatile boolean						mDestroyed;
	private	cInputChannelSourceChangeListener		mInputChannelSourceChangeListener;
	private	cMixExternalInputSourceChangeListener	mMixExternalInputSourceChangeListener;
	private	cExpanderStatusChangeListener			mExpanderRackListener;

	public	cFocusedProcessingModelSelector(ciLiveSystemManager LiveManager, String NameBase)
	{
		miLiveSystemManager = LiveManager;
		mTraceManager = miLiveSystemManager.GetTraceManager();
		mAHNet = miLiveSystemManager.GetAHNet();
		mNameBase = NameBase;
		mChannelMapperDiscoveryManager = miLiveSystemManager.GetChannelMapperDiscoveryManager();
		mAudioSourceDetailsManager = miLiveSystemManager.GetAudioSourceDetailsManager();
		
		// Models must exist before any listener is registered, because every callback queues links
		// against their object names.
		CreateModels();

		// Add Listeners
		AddListeners();
		
		// Add GUI Listener
		miLiveSystemManager.GetUserInterface().AddFocuedWindowEventListener(this);
	}

	/**
	 * Each listener is kept in a field so Destruct can unregister the same instance it added.
	 */
	private	void	AddListeners()
	{
		mInputChannelSourceChangeListener = new cInputChannelSourceChangeListener();
		mAudioSourceDetailsManager.AddInputChannelAudioSourceChangedListener(mInputChannelSourceChangeListener);

		mMixExternalInputSourceChangeListener = new cMixExternalInputSourceChangeListener();
		mAudioSourceDetailsManager.AddMixExternalInputAudioSourceChangedListener(mMixExternalInputSourceChangeListener);

		mExpanderRackListener = new cExpanderStatusChangeListener();
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderRackListener);
	}

	/**
	 * The flag is set before unregistering so any callback arriving during teardown returns
	 * instead of queuing links against models about to be destroyed. No link removals are queued
	 * here. The focus listener added in the constructor is not removed, so the flag is what
	 * silences later focus events.
	 */
	public	void	Destruct()
	{
		mDestroyed = true;
		if(mInputChannelSourceChangeListener != null)
		{
			mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mInputChannelSourceChangeListener);
			mInputChannelSourceChangeListener = null;
		}

		if(mMixExternalInputSourceChangeListener != null)
		{
			mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mMixExternalInputSourceChangeListener);
			mMixExternalInputSourceChangeListener = null;
		}

		if(mExpanderRackListener != null)
		{
			miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackListener);
			mExpanderRackListener = null;
		}
		DestroyModels();
	}

	/**
	 * Destroys all eight models; called from Destruct and RecreateModels, neither of which queues
	 * link removal first.
	 */
	private void DestroyModels() 
	{
		mGainModel.Destruct();
		mPADModel.Destruct();
		mHPFModel.Destruct();
		mHPFActiveModel.Destruct();
		mFaderModel.Destruct();
		mMuteModel.Destruct();
		mPanModel.Destruct();
		mPAFLModel.Destruct();
	}

	/**
	 * Builds the eight models with the registry message polling locked, and the finally block
	 * unlocks even if a constructor throws. The fader uses a non-linear lookup table instead of a
	 * min/max range, and pan runs from 0 to 74 starting at 0.
	 */
	private void CreateModels() 
	{
		// No Callbacks Whist Updating AHM's
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// Gain Model
			int	Min = 35328;
			int	Max = 49408;
			// The minimum is also passed as the start value, so gain starts at the bottom of its
			// range.
			mGainModel = new cDefaultCRMContCDrv(Min, mAHNet, mNameBase + " " + "Gain Model", Min,  Max, false, mTraceManager);

			// PAD Model
			mPADModel = new cDefaultLatchingSwitchModelDrv(mAHNet, mNameBase + " " + "PAD Model", true, false, false, mTraceManager);

			// Mute Model
			mMuteModel = new cDefaultLatchingSwitchModelDrv(mAHNet, mNameBase + " " + "Mute Model", true, false, false, mTraceManager);

			// Fader Model
			mFaderModel = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mAHNet, mNameBase + " " + "Fader Model", mTraceManager);

			// Pan Model
			mPanModel = new cDefaultCRMContCDrv(0, mAHNet, mNameBase + " " + "Pan Model", 0,  74, false, mTraceManager);

			// PAFL Model
			mPAFLModel = new cDefaultLatchingSwitchModelDrv(mAHNet, mNameBase + " " + "PAFL Model", true, false, false, mTraceManager);

			// HPF Active
			mHPFActiveModel = new cDefaultLatchingSwitchModelDrv(mAHNet, mNameBase + " " + "HPF Active Model", true, true, true, mTraceManager);

			// HPF Model
			Min = 10699;
			Max = 30615;
			// As with gain, the minimum doubles as the start value.
			mHPFModel = new cDefaultCRMContCDrv(Min, mAHNet, mNameBase + " " + "HPF Model", Min,  Max, false, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	/**
	 * Returns the device path of the preamp feeding one side, or null when there is none. A valid
	 * analogue input with network objects gives its own object path; a source on the expander
	 * local inputs gets a name built on the stage box host name; anything else yields null, which
	 * makes the caller stop.
	 */
	private	String	GetPreAmpAudioSourcePath(cAudioSource AudioSource, cAudioSourceDetails AudioSourceDetails, cStageBoxDiscoveryObject StageBox)
	{
		String	AudioSourcePath;
		if(ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(AudioSourceDetails) && AudioSourceDetails.HasNetObjects())
		{
			AudioSourcePath = ((cInputAudioSourceIOCardDetails)AudioSourceDetails).GetAudioObjectPath();
		}
		else
		if(ciLiveUtilityMethods.FromExpanderLocalInputs(miLiveSystemManager, AudioSource))
		{
			String	NetObjectName;
			int	ChannelNumber;
			// Numbers 0 to 31 belong to the first expander and are shown 1-based; from 32 the
			// second expander starts again at 1. So number 5 gives "Expander 1 Audio Input 06", 31
			// gives "Expander 1 Audio Input 32" and 32 gives "Expander 2 Audio Input 01".
			if(AudioSource.mNumber <= 31)
			{
				NetObjectName = "Expander 1 Audio Input %02d";
				ChannelNumber = AudioSource.mNumber + 1;
			}
			else
			{
				NetObjectName = "Expander 2 Audio Input %02d";
				ChannelNumber = AudioSource.mNumber - 31;
			}
			// Host name and object name are joined with no separator.
			AudioSourcePath = StageBox.GetHostName() + String.format(NetObjectName, ChannelNumber);
		}
		else
		{
			AudioSourcePath = null;
		}
		return AudioSourcePath;
	}

	/**
	 * Queues links between the preamp of the current source(s) and the gain and pad models; 0
	 * creates them and 255 removes them. Only with 0 are the paths recomputed and cached, so a
	 * removal always targets the paths of the last creation.
	 */
	private	void	CreatePreAmpAssignments(int RemoveLinks)
	{
		if(mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
		{
			// For input strips nothing is linked or unlinked unless the stage box still matches
			// the one cached at focus time.
			if(mStageBoxDiscoveryForIPCurrent == null || mStageBoxDiscoveryForIPCurrent != miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber))
			{
				return;
			}
		}

		// What Stage Box Are We Dealing With
		cStageBoxDiscoveryObject StageBox;
		if(mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			StageBox = mStageBoxDiscoveryForIPCurrent;
		}
		else
		{
			StageBox = miLiveSystemManager.GetStageBoxDiscoveryObject();
		}

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Left Channel
		if(RemoveLinks == 0)
		{
			mCurrentAudioSourcePathLeft = GetPreAmpAudioSourcePath(mCurrentAudioSourceLeft, mCurrentAudioSourceDetailsLeft, StageBox);
		}
		// A null path means no preamp for the left side, so the right side is skipped as well.
		if(mCurrentAudioSourcePathLeft == null)
		{
			return;
		}
		ParameterLinkingCommand.mSourcePath = mCurrentAudioSourcePathLeft;

		// Left side: the preamp path goes in the source field and the model name in the
		// destination field, with sync 255 and true as the second argument.
		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.GAIN, mChannelStripType))
		{
			ParameterLinkingCommand.mSourceParameter			= 32769;
			ParameterLinkingCommand.mDestinationPath			= mGainModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			ParameterLinkingCommand.mRemoveLink				= RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAD, mChannelStripType))
		{
			ParameterLinkingCommand.mSourceParameter			= 32771;
			ParameterLinkingCommand.mDestinationPath			= mPADModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			ParameterLinkingCommand.mRemoveLink				= RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		// Mono strips link only the left side.
		if(!mStereo)
		{
			return;
		}

		// Right Channel
		if(RemoveLinks == 0)
		{
			mCurrentAudioSourcePathRight = GetPreAmpAudioSourcePath(mCurrentAudioSourceRight, mCurrentAudioSourceDetailsRight, StageBox);
		}
		if(mCurrentAudioSourcePathRight == null)
		{
			return;
		}
		// Fields swap here: the model name goes in the source field and the right preamp in the
		// destination, with sync 0 and false, so the same model is linked to both preamps. The
		// destination stays set across both blocks below.
		ParameterLinkingCommand.mDestinationPath = mCurrentAudioSourcePathRight;

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.GAIN, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= mGainModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter			= 32768;
			ParameterLinkingCommand.mDestinationParameter	= 32769;
			ParameterLinkingCommand.mSyncToSource			= 0;
			ParameterLinkingCommand.mRemoveLink				= RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAD, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= mPADModel.GetSwitchObjectName();
			ParameterLinkingCommand.mSourceParameter			= 32768;
			ParameterLinkingCommand.mDestinationParameter	= 32771;
			ParameterLinkingCommand.mSyncToSource			= 0;
			ParameterLinkingCommand.mRemoveLink				= RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}

	/**
	 * Input strips get preamp and input multiplexer links; groups, auxes, main and matrices get
	 * preamp and mix multiplexer links; wedge and IEM strips get monitor mixer links only; any
	 * other type gets no links.
	 */
	private void CreateAssignments(int RemoveLinks) 
	{
		switch (mChannelStripType) 
		{
			case INPUT_CHANNEL: 
			{
				CreatePreAmpAssignments(RemoveLinks);
				CreateInputAssignments(RemoveLinks);
				break;
			}
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL: 
			{
				CreatePreAmpAssignments(RemoveLinks);
				CreateMixAssignments(RemoveLinks);
				break;
			}
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL: 
			{
				CreateMonitorAssignments(RemoveLinks);
				break;
			}
			default: 
			{
			}
		}
	}

	/**
	 * Links the input multiplexer to the fader, mute, pan and PAFL models and the channel's
	 * high-pass filter to the two HPF models, each only when the MIDI mapping allows that command
	 * for the strip type.
	 */
	private void CreateInputAssignments(int RemoveLinks) 
	{
		if(mStageBoxDiscoveryForIPCurrent == null || mStageBoxDiscoveryForIPCurrent != miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber))
		{
			return;
		}

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Uses the per-type number with no host prefix, so 5 gives "Input Channel 05 Multiplexer".
		String	MultiplexerName = String.format("Input Channel %02d Multiplexer", mChannelStripTypeNum);

		// Set once; every block reuses this command and flag, overwriting only the fields it needs
		// before queuing.
		ParameterLinkingCommand.mRemoveLink	= RemoveLinks;

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MAIN_LEVEL, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 32977;
			ParameterLinkingCommand.mDestinationPath			= mFaderModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MUTE, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 32979;
			ParameterLinkingCommand.mDestinationPath			= mMuteModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAN, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 32980;
			ParameterLinkingCommand.mDestinationPath			= mPanModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAFL, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 32984;
			ParameterLinkingCommand.mDestinationPath			= mPAFLModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Host-prefixed and numbered by channel modulo 64 plus one, so channel 70 gives "Highpass
		// Filter Input Channel 07 - Intermediate" and channel 0 gives 01.
		String HPFIntermediateName = mStageBoxDiscoveryForIPCurrent.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", mChannelNumber % 64 + 1);

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.HPF, mChannelStripType))
		{
			ParameterLinkingCommand.mSourceParameter			= 32789;
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSourcePath				= HPFIntermediateName;
			ParameterLinkingCommand.mDestinationPath			= mHPFModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.HPF_ACTIVE, mChannelStripType))
		{
			ParameterLinkingCommand.mSourceParameter			= 32780;
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSourcePath				= HPFIntermediateName;
			ParameterLinkingCommand.mDestinationPath			= mHPFActiveModel.GetSwitchObjectName();
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	/**
	 * Same pattern as the input version, but from the mix multiplexer, with no stage box check and
	 * no HPF links.
	 */
	private void CreateMixAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Built from the strip type's string form and its per-type number, so number 3 ends in "03
		// Channel Multiplexer".
		String	MultiplexerName			= String.format("%s %02d Channel Multiplexer", mChannelStripType, mChannelStripTypeNum);

		ParameterLinkingCommand.mRemoveLink	= RemoveLinks;

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MAIN_LEVEL, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 34026;
			ParameterLinkingCommand.mDestinationPath			= mFaderModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MUTE, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 34028;
			ParameterLinkingCommand.mDestinationPath			= mMuteModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	
		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAN, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 34029;
			ParameterLinkingCommand.mDestinationPath			= mPanModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.PAFL, mChannelStripType))
		{
			ParameterLinkingCommand.mSourcePath				= MultiplexerName;
			ParameterLinkingCommand.mSourceParameter			= 34033;
			ParameterLinkingCommand.mDestinationPath			= mPAFLModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	/**
	 * Links the stage box monitor mixer to the fader and mute models; wedge and IEM strips read
	 * the level from different source parameters, while mute uses the same parameter for both.
	 */
	private void CreateMonitorAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		String	HostName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName();

		ParameterLinkingCommand.mRemoveLink	= RemoveLinks;

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MAIN_LEVEL, mChannelStripType))
		{
			switch(mChannelStripType)
			{
				case MONO_WEDGE_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
				{
					ParameterLinkingCommand.mSourceParameter		= 32768;
					break;
				}
				case MONO_IEM_CHANNEL:
				case STEREO_IEM_CHANNEL:
				{
					ParameterLinkingCommand.mSourceParameter		= 32770;
					break;
				}
				// CreateAssignments calls this method only for wedge and IEM types, so this branch
				// is not taken from there.
				default:
				{
					break;
				}
			}
			ParameterLinkingCommand.mSourcePath				= HostName + "Monitor Mixer";
			ParameterLinkingCommand.mDestinationPath			= mFaderModel.GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		if(cMIDIMappingIdentity.IsAllowedCombination(cTouchControllerXML.eMidiCommandType.MUTE, mChannelStripType))
		{
			switch(mChannelStripType)
			{
				case MONO_WEDGE_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
				{
					ParameterLinkingCommand.mSourceParameter			= 32771;
					break;
				}
				case MONO_IEM_CHANNEL:
				case STEREO_IEM_CHANNEL:
				{
					ParameterLinkingCommand.mSourceParameter			= 32771;
					break;
				}
				default:
				{
					break;
				}
			}
			ParameterLinkingCommand.mSourcePath				= HostName + "Monitor Mixer";
			ParameterLinkingCommand.mDestinationPath			= mMuteModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter	= 32768;
			ParameterLinkingCommand.mSyncToSource			= 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}

	/**
	 * RecreateModels replaces every model field, so a model obtained from these getters earlier
	 * has been destructed once it runs.
	 */
	public iCRMContCDrv GetGainModel() 
	{
		return mGainModel;
	}

	public iGUISwitchDriver GetPADModel() 
	{
		return mPADModel;
	}

	public iCRMContCDrv	GetFaderModel() 
	{
		return mFaderModel;
	}

	public iGUISwitchDriver GetMuteModel() 
	{
		return mMuteModel;
	}

	public iGUISwitchDriver GetPAFLModel() 
	{
		return mPAFLModel;
	}

	public iCRMContCDrv	GetPanModel()
	{
		return mPanModel;
	}

	public iCRMContCDrv	GetHPFModel() 
	{
		return mHPFModel;
	}

	public iGUISwitchDriver GetHPFActiveModel() 
	{
		return mHPFActiveModel;
	}

	@Override
	public	void stateChanged(ChangeEvent e) 
	{
		// This listener stays registered after Destruct, so focus events still arrive and must be
		// dropped here.
		if(mDestroyed)
		{
			return;
		}

		cTabbedProcessingInternalFrame Frame = miLiveSystemManager.GetUserInterface().GetCurrentFocusedProcessingFrame();
		if(Frame == null)
		{
			return;
		}

		// Get New Channel Strip Details
		cMixConfigurationSettings.eChannelStripType StripType = Frame.GetChannelStripType();
		int ChannelNum = Frame.GetChannelNumber();
		int	ChannelStripTypeNum = ChannelNum;
		
		// Types with a mix output number translate the channel through the mix configuration;
		// others keep the channel number as the per-type number.
		if(StripType.HasMixOutputNumber())
		{
			ChannelStripTypeNum = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(ChannelNum);
		}
		boolean Stereo = Frame.GetChannelStereo();

		// Check To See If This Is A New One, If Not... Then Do Nothing
		if(StripType == mChannelStripType && ChannelStripTypeNum == mChannelStripTypeNum && ChannelNum == mChannelNumber && Stereo == mStereo)
		{
			// Repeat events for the same strip, numbers and width return here, so links are not
			// torn down and rebuilt.
			return;
		}

		// Removal must run before the fields below change, since the link builders read the
		// previous strip's type, numbers, stereo flag, cached stage box and paths. A null type, on
		// the first event or after RecreateModels, means there is nothing to remove.
		if(mChannelStripType != null)
		{
			CreateAssignments(255);
		}

		// New Attributes
		mChannelStripType			= StripType;
		mChannelNumber				= ChannelNum;
		mChannelStripTypeNum		= ChannelStripTypeNum;
		mStereo						= Stereo;

		// Cached now so later guards can detect that the input channel has moved to another stage
		// box.
		if(mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			mStageBoxDiscoveryForIPCurrent = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
		}
		else
		{
			mStageBoxDiscoveryForIPCurrent = null;
		}

		// Get New Audio Src Details
		NewChannelAudioSourceDetails();

		// Create Assignments
		CreateAssignments(0);
	}

	/**
	 * Rebuilds the models without queuing removal or creation of links. Clearing the strip type
	 * makes the next focus event skip removal and, as null never equals a real type, rebuild every
	 * link against the new models.
	 */
	public	void	RecreateModels()
	{
		DestroyModels();
		mChannelStripType = null;
		CreateModels();
	}

	/**
	 * Requires a non-null strip type, since the else branch calls a method on it. Input strips
	 * read channel and channel plus one from the mapper; strips with a mix output read the
	 * external input; any other type clears all four fields.
	 */
	private	void	NewChannelAudioSourceDetails()
	{
		if(mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// Get Left Channel
			mCurrentAudioSourceLeft 			= mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber);
			mCurrentAudioSourceDetailsLeft	= mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
			if(mStereo)
			{
				// Get Right Channel
				mCurrentAudioSourceRight 			= mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber + 1);
				mCurrentAudioSourceDetailsRight	= mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
			}
			else
			{
				mCurrentAudioSourceRight = null;
				mCurrentAudioSourceDetailsRight = null;
			}
		}
		else
		{
			if(mChannelStripType.HasMixOutputNumber())
			{
				// Get Left Channel
				mCurrentAudioSourceLeft 			= miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(mChannelNumber);
				mCurrentAudioSourceDetailsLeft	= mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber);
				if(mStereo)
				{
					// Get Right Channel
					if(mCurrentAudioSourceLeft == cAudioSource.MUTED_AUDIO_SOURCE)
					{
						mCurrentAudioSourceRight = cAudioSource.MUTED_AUDIO_SOURCE;
					}
					else
					{
						// The right source has the left's type and the next number, so left number
						// 4 gives right number 5; the muted source is matched by reference and
						// copied as is instead of being numbered.
						mCurrentAudioSourceRight 	= new cAudioSource(mCurrentAudioSourceLeft.mType, mCurrentAudioSourceLeft.mNumber + 1);
					}
					mCurrentAudioSourceDetailsRight	= mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mChannelNumber + 1);
				}
				else
				{
					mCurrentAudioSourceRight = null;
					mCurrentAudioSourceDetailsRight = null;
				}
			}
			else
			{
				mCurrentAudioSourceLeft = null;
				mCurrentAudioSourceDetailsLeft = null;
				mCurrentAudioSourceRight = null;
				mCurrentAudioSourceDetailsRight = null;
			}
		}
	}
		
	/**
	 * Runs when an input channel source changes and acts only while an input strip is focused.
	 * Removal with 255 must come before the reload because it uses the cached paths, while the
	 * reload changes the sources that the creating call computes from.
	 */
	private	class	cInputChannelSourceChangeListener implements ChangeListener
	{
		public cInputChannelSourceChangeListener()
		{
		}

		@Override
		public	void stateChanged(ChangeEvent e)
		{
			if(mDestroyed || mChannelStripType != cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				return;
			}

			// Delete Existing Audio Source Links
			CreatePreAmpAssignments(255);

			// Get New Audio Src Details
			NewChannelAudioSourceDetails();

			// Create Assignments
			CreatePreAmpAssignments(0);
		}
	}

	/**
	 * Same remove, reload and create sequence for strips with a mix output number when an external
	 * input source changes.
	 */
	private	class	cMixExternalInputSourceChangeListener implements ChangeListener
	{
		public cMixExternalInputSourceChangeListener()
		{
		}

		@Override
		public	void stateChanged(ChangeEvent e)
		{
			if(mDestroyed || mChannelStripType == null || !mChannelStripType.HasMixOutputNumber())
			{
				return;
			}

			// Delete Existing Audio Source Links
			CreatePreAmpAssignments(255);

			// Get New Audio Src Details
			NewChannelAudioSourceDetails();

			// Create Assignments
			CreatePreAmpAssignments(0);
		}
	}

	/**
	 * Recomputes the preamp paths from unchanged sources, because GetPreAmpAudioSourcePath asks
	 * the system manager whether a source is on the expander local inputs.
	 */
	private	class	cExpanderStatusChangeListener implements ChangeListener
	{
		public cExpanderStatusChangeListener()
		{
		}

		@Override
		public	void stateChanged(ChangeEvent e)
		{
			// Acts for input strips and strips with a mix output number, the same types the two
			// source listeners cover.
			if(mDestroyed || mChannelStripType == null || (mChannelStripType != cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && !mChannelStripType.HasMixOutputNumber()))
			{
				return;
			}

			// Delete Existing Audio Source Links
			CreatePreAmpAssignments(255);

			// Create Assignments
			CreatePreAmpAssignments(0);
		}
	}
}
