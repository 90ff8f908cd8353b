/*
 * Builds MIDI touch-controller commands for the editor, either from a setup record or from Command
 * elements in XML, and binds each command to a GUI model that it drives. Both paths lead into one
 * overload per command kind (channel on/off or level change). That overload constructs the command
 * against the system manager's MIDI system and then attaches a model from
 * GetSwitchDriverForChannelCommand or GetCRMContCDrvForChannelCommand. Those lookups take a
 * repository model for a fixed strip and channel, or the focused processing selector's model when
 * the focus mode is FOCUSED. PAD, HPF and HPF-active models are instead created fresh under the
 * network poll lock and tied to audio objects by queued parameter-linking commands.
 */
package com.galderex.ilivesystemmanager.editortouchcontroller;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.touchcontroller.cAbstractCommand;
import com.galderex.ilive.touchcontroller.cChannelOnOffCommand;
import com.galderex.ilive.touchcontroller.cLevelChangeCommand;
import com.galderex.ilive.touchcontroller.cMIDIValueMode;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;
import com.galderex.ilive.touchcontroller.cMixChannelSelectModel;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;
import com.galderex.ilive.touchcontroller.iCommandFactory;
import com.galderex.ilivesystemmanager.ciLiveSystemManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cEditorCommandFactory implements iCommandFactory
{
	/**
	 * Static, so one sequence is shared by every factory instance. getAndIncrement gives each
	 * created network object a distinct suffix, even across threads, e.g. "Midi Pad Model 0" and
	 * then "HPF Active Model 1".
	 */
	private static AtomicInteger mNetObjectNameCount = new AtomicInteger(0);
	private final iTraceManager mTraceManager;
	private final ciLiveSystemManager miLiveSystemManager;

	public cEditorCommandFactory(ciLiveSystemManager SystemManager)
	{
		miLiveSystemManager = SystemManager;
		// The trace manager is fetched once here. It is reused for error reporting and handed to
		// every model this factory creates.
		mTraceManager = miLiveSystemManager.GetTraceManager();
	}


	/**
	 * Dispatches on the record's command sub-type. Only CHANNEL_ON_OFF and CHANNEL_LEVEL_CHANGE
	 * produce a command; any other sub-type falls out of the switch, is traced as an error and
	 * yields null.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public cAbstractCommand GetCommand(int MidiCommandValue, cMIDICommandSetupRecord MIDICommandSetupRecord, int MIDIChannel, int ControlNum)
	{
		switch (MIDICommandSetupRecord.mMidiCommandType.mCommandSubType)
		{
			case CHANNEL_ON_OFF:
				return CreateChannelOnOffCommand(MidiCommandValue, MIDICommandSetupRecord, MIDIChannel, ControlNum);

			case CHANNEL_LEVEL_CHANGE:
				// Determine the default scale for this level change command
				float DefaultScale;

				// GAIN and HPF get a scale of 10 and every other level command gets 1. The chosen
				// value is applied through SetScale in the shared level-change overload.
				switch (MIDICommandSetupRecord.mMidiCommandType)
				{
					case GAIN:
						DefaultScale = 10.f;
						break;

					case HPF:
						DefaultScale = 10.f;
						break;

					default:
						DefaultScale = 1.f;
				}

				return CreateLevelChangeCommand(MidiCommandValue, MIDICommandSetupRecord, MIDIChannel, ControlNum, DefaultScale);
		}

		mTraceManager.TraceError("Unhandled Command Type in EditorCommandFactory");
		return null;
	}

	/**
	 * Walks all descendant Command elements in document order and returns the command for the
	 * first one whose type attribute maps to an on/off or level-change sub-type. Elements of other
	 * sub-types are skipped, and null comes back if none match; unlike GetCommand, nothing is
	 * traced in that case.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public cAbstractCommand GetCommandFromXML(int MidiCommandValue, Node XMLNode, int MIDIChannel, int ControlId)
	{
		NodeList CommandList = ((Element) XMLNode).getElementsByTagName("Command");

		for (int i = 0; i < CommandList.getLength(); i++)
		{
			Element CommandXMLNode = (Element) CommandList.item(i);
			String CommandTypeTag = CommandXMLNode.getAttribute("type");

			eMidiCommandType CommandType = eMidiCommandType.GetCommandTypeFromString(CommandTypeTag);

			switch (CommandType.mCommandSubType)
			{
				case CHANNEL_ON_OFF:
					return CreateChannelOnOffCommand(MidiCommandValue,  CommandXMLNode, MIDIChannel, ControlId, CommandType);


				case CHANNEL_LEVEL_CHANGE:
					return CreateLevelChangeCommand(MidiCommandValue,  CommandXMLNode, MIDIChannel, ControlId, CommandType);
			}
		}

		return null;
	}

	/**
	 * Only Target text equal to FOCUSED's XML tag, ignoring case, selects focused mode. Any other
	 * text gives FIXED.
	 */
	private eFocusMode GetFocusMode(Element XMLNode)
	{
		String FocusText = GetTextValue(XMLNode, "Target");
		if (FocusText.equalsIgnoreCase(eFocusMode.FOCUSED.XML_TAG))
			return eFocusMode.FOCUSED;

		return eFocusMode.FIXED;
	}


	/**
	 * Setup-record path: the record's strip type, strip number, command type and focus mode pass
	 * straight through, together with the scale chosen by GetCommand.
	 */
	private cLevelChangeCommand CreateLevelChangeCommand(int MidiCommandValue, cMIDICommandSetupRecord MIDICommandSetupRecord, int MidiChannel, int ControlID, final float Scale)
	{
		return CreateLevelChangeCommand(MidiCommandValue, MIDICommandSetupRecord.mChannelStripType,MIDICommandSetupRecord.mChannelStripTypeNumber,
			MidiChannel, ControlID, Scale, MIDICommandSetupRecord.mMidiCommandType, MIDICommandSetupRecord.mFocusMode);
	}


	/**
	 * XML path: unlike the record path, the scale, value mode and fader pickup flag all come from
	 * child elements of the Command node.
	 */
	private cLevelChangeCommand CreateLevelChangeCommand(final int MidiCommandValue, Element XMLNode, final int MidiChannel, final int ControlID, eMidiCommandType CommandType)
	{
		eChannelStripType StripType = eChannelStripType.GetNamedStripType(GetTextValue(XMLNode, "ChannelType"));
		// ChannelNum is 1-based in the XML, so a value of "3" becomes channel index 2.
		int ChannelNum = GetIntValue(XMLNode, "ChannelNum") - 1;
		// When there is no Scale element, GetFloatValue supplies 0.5 rather than the 10 or 1 that
		// GetCommand would choose for the same command type.
		float Scale = GetFloatValue(XMLNode, "Scale");
		String ValueModeStr = GetTextValue(XMLNode, "ValueMode");
		eFocusMode FocusMode = GetFocusMode(XMLNode);

		cLevelChangeCommand Command = CreateLevelChangeCommand(MidiCommandValue, StripType, ChannelNum, MidiChannel, ControlID, Scale, CommandType, FocusMode);
		// The value mode is applied after construction because the shared overload does not take
		// it.
		eValueMode Mode = cMIDIValueMode.GetModeFromString(ValueModeStr);

		// Set the mode from string
		Command.SetValueMode(Mode);

		//Read in fader value and set the fader null mode
		String FaderPickupText = GetTextValue(XMLNode, "FaderPickup");
		// Boolean.valueOf returns true only for "true" in any letter case. A missing FaderPickup
		// element gives null here and therefore false, which leaves fader null mode off.
		boolean FPickOn = Boolean.valueOf(FaderPickupText);
		Command.SetFaderNullMode(FPickOn);

		return Command;
	}


	private cLevelChangeCommand CreateLevelChangeCommand(final int MidiCommandValue, final eChannelStripType StripType, final int ChannelNum, final int MidiChannel, final int ControlID,
														 final float Scale, final eMidiCommandType CommandType, final eFocusMode FocusMode)
	{
		// Both the record path and the XML path end here, so every level-change command gets its
		// scale and model in the same way.
		cLevelChangeCommand Command = new cLevelChangeCommand(MidiCommandValue, StripType, ChannelNum, miLiveSystemManager.GetMIDISystem(), MidiChannel, ControlID, CommandType, FocusMode);

		Command.SetScale(Scale);
		// The model is looked up from the fields the constructor stored on the command, which are
		// the same fields UpdateCommandModel uses later. The model is null when the lookup finds
		// nothing.
		Command.SetModel(GetCRMContCDrvForChannelCommand(Command.mChannelStripType, Command.mChannelNumber, Command.mCommandType, Command.mFocusMode));

		return Command;
	}

	/**
	 * Record path for on/off commands; unlike level changes, no scale is involved.
	 */
	private cChannelOnOffCommand CreateChannelOnOffCommand(final int MidiCommandValue, final cMIDICommandSetupRecord MIDICommandSetupRecord, final int MidiChannel, final int ControlId)
	{
		return CreateChannelOnOffCommand(MidiCommandValue, MIDICommandSetupRecord.mChannelStripType, MIDICommandSetupRecord.mChannelStripTypeNumber,
				MidiChannel ,ControlId, MIDICommandSetupRecord.mMidiCommandType, MIDICommandSetupRecord.mFocusMode);
	}


	//Created from XML format
	private cChannelOnOffCommand CreateChannelOnOffCommand(final int MidiCommandValue, Element XMLNode, final int MidiChannel, final int ControlId, eMidiCommandType CommandType)
	{

		eChannelStripType StripType = eChannelStripType.GetNamedStripType(GetTextValue(XMLNode, "ChannelType"));
		//Channels are 1-based in the XML file
		int ChannelNum = GetIntValue(XMLNode, "ChannelNum") - 1;
		eFocusMode FocusMode = GetFocusMode(XMLNode);

		return CreateChannelOnOffCommand(MidiCommandValue, StripType, ChannelNum, MidiChannel, ControlId, CommandType, FocusMode);
	}


	private cChannelOnOffCommand CreateChannelOnOffCommand(final int MidiCommandValue, final eChannelStripType StripType, final int ChannelNumber, final int MidiChannel, final int ControlId, final eMidiCommandType CommandType, final eFocusMode FocusMode)
	{
		cChannelOnOffCommand Command = new cChannelOnOffCommand(MidiCommandValue, StripType, ChannelNumber, miLiveSystemManager.GetMIDISystem(), MidiChannel, ControlId, CommandType, FocusMode);
		// As for level changes, the switch model comes from the command's own stored fields and
		// may be null.
		Command.SetModel(GetSwitchDriverForChannelCommand(Command.mChannelStripType, Command.mChannelNumber, Command.mCommandType, Command.mFocusMode));

		return Command;
	}



	/**
	 * Returns the text of the first child node of the first element named tagName found at any
	 * depth below ele, or null when no such element exists.
	 */
	private static String GetTextValue(Element ele, String tagName)
	{
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);

		if ((nl != null) && (nl.getLength() > 0))
		{
			Element el = (Element) nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}


	private static int GetIntValue(Element ele, String tagName)
	{
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, so a missing
		// ChannelNum element ends the XML build with that exception.
		return Integer.parseInt(GetTextValue(ele, tagName));
	}


	private static float GetFloatValue(Element El, String TagName)
	{
		String ScaleStr = GetTextValue(El, TagName);
		if (ScaleStr != null)
			return Float.parseFloat(ScaleStr);

		// Fallback used when the tag is absent.
		return 0.5f;
	}


	// Rebinds the command to the model matching its channel, type and focus mode
	@Override
	public void UpdateCommandModel(cAbstractCommand Command)
	{
		if (Command == null)
			return;

		// Casts by sub-type, so the command's concrete class must match its sub-type. Sub-types
		// other than the two handled ones leave the model unchanged.
		switch (Command.mCommandType.mCommandSubType)
		{
			case CHANNEL_ON_OFF:
				cChannelOnOffCommand ChannelOnOffCommand = (cChannelOnOffCommand) Command;
				ChannelOnOffCommand.SetModel(GetSwitchDriverForChannelCommand(ChannelOnOffCommand.mChannelStripType, ChannelOnOffCommand.mChannelNumber, ChannelOnOffCommand.mCommandType, ChannelOnOffCommand.mFocusMode));
				break;

			case CHANNEL_LEVEL_CHANGE:
				cLevelChangeCommand LevelChangeCommand = (cLevelChangeCommand) Command;
				LevelChangeCommand.SetModel(GetCRMContCDrvForChannelCommand(LevelChangeCommand.mChannelStripType, LevelChangeCommand.mChannelNumber, LevelChangeCommand.mCommandType, LevelChangeCommand.mFocusMode));
				break;

			default:
				break;
		}
	}


	/**
	 * Fixed-focus lookups return null for an unused strip, or when the repository reports no
	 * models for that strip and channel. Focused lookups ignore the strip and channel and return
	 * whichever model the UI's focused processing selector currently exposes.
	 */
	private iCRMContCDrv GetCRMContCDrvForChannelCommand(final eChannelStripType StripType, int ChannelNumber, final eMidiCommandType CommandType, eFocusMode FocusMode)
	{
		if (FocusMode == eFocusMode.FIXED)
		{
			if ((StripType == eChannelStripType.UNUSED_CHANNEL) || !miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(StripType, ChannelNumber))
				return null;

			if (StripType == eChannelStripType.INPUT_CHANNEL)
			{
				// For an odd channel that is part of a stereo pair, its even partner is used, so
				// both channels of the pair bind the same model. For example, channel 5 becomes 4,
				// while channel 4 stays 4.
				if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber) && ((ChannelNumber & 1) != 0))
				{
					--ChannelNumber;
				}
			}

			switch (CommandType)
			{
				case GAIN:
					return miLiveSystemManager.GetModelRepositoryManager().GetPreAmpGainModel(StripType, ChannelNumber);

				case HPF:
					// HPF has no repository lookup. A new linked model is created with the range
					// bounds passed here and LevelType false.
					return GetLinkedHPFModel(StripType, ChannelNumber, false, 10699, 30615);

				case MAIN_LEVEL:
					return miLiveSystemManager.GetModelRepositoryManager().GetFaderModel(StripType, ChannelNumber);

				case PAN:
					return miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesMainPan1(StripType, ChannelNumber);

				default:
					return null;
			}
		}
		else
		{
			switch (CommandType)
			{
				case GAIN:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetGainModel();

				case HPF:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetHPFModel();

				case MAIN_LEVEL:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetFaderModel();

				case PAN:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetPanModel();

				default:
					return null;
			}
		}
	}


	/**
	 * Mirrors the level-control lookup for switch commands, with the same null rules and stereo
	 * pairing.
	 */
	private iGUISwitchDriver GetSwitchDriverForChannelCommand(final eChannelStripType StripType, int ChannelNumber, final eMidiCommandType CommandType, eFocusMode FocusMode)
	{
		if (FocusMode == eFocusMode.FIXED)
		{
			if ((StripType == eChannelStripType.UNUSED_CHANNEL) || !miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(StripType, ChannelNumber))
				return null;

			if (StripType == eChannelStripType.INPUT_CHANNEL)
			{
				if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber) && ((ChannelNumber & 1) != 0))
					--ChannelNumber;
			}

			switch (CommandType)
			{
				case HPF_ACTIVE:
					return GetLinkedHPFActiveModel(StripType, ChannelNumber);

				case MUTE:
					return miLiveSystemManager.GetModelRepositoryManager().GetMuteSwitchModel(StripType, ChannelNumber);

				case PAFL:
					return miLiveSystemManager.GetModelRepositoryManager().GetPAFLButtonModel(StripType, ChannelNumber);

				case PAD:
					return GetLinkedPADModel(StripType, ChannelNumber);

				case MIX:
					// MIX always gets a new cMixChannelSelectModel rather than a repository model.
					// The focused branch builds the same class with FOCUSED, and it still passes
					// the given strip and channel.
					return new cMixChannelSelectModel(StripType, ChannelNumber, eFocusMode.FIXED, miLiveSystemManager, mTraceManager);

				default:
					return null;
			}
		}
		else
		{
			switch (CommandType)
			{
				case HPF_ACTIVE:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetHPFActiveModel();

				case MUTE:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetMuteModel();

				case PAFL:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetPAFLModel();

				case PAD:
					return miLiveSystemManager.GetUserInterface().GetFocusedProcessingModelSelector().GetPADModel();

				case MIX:
					return new cMixChannelSelectModel(StripType, ChannelNumber, eFocusMode.FOCUSED, miLiveSystemManager, mTraceManager);

				default:
					return null;
			}
		}
	}

	// Need to setup switch object and link to defined audio source
	@SuppressWarnings("MagicNumber")
	private iGUISwitchDriver GetLinkedPADModel(final eChannelStripType StripType, final int ChannelNumber)
	{
		// Creates a new latching switch model and queues parameter links between it and the audio
		// object or objects feeding the channel. Strip types that are neither input channels nor
		// have a mix output number return null. When the source is neither a valid analogue input
		// with net objects nor a local expander input, both paths stay null and no links are
		// queued.
		iGUISwitchDriver Model;

		// Lock the poll thread to make creating objects atomic
		miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollLock();

		// The poll lock is released in finally, so an exception in the model constructor still
		// unlocks. Links are queued only after the unlock.
		try
		{
			Model = new cDefaultLatchingSwitchModelDrv(miLiveSystemManager.GetAHNet(), "Midi Pad Model " + mNetObjectNameCount.getAndIncrement(), true, true, false, mTraceManager);
		}
		finally
		{
			miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}

		String AudioObjectPathLeft = null;
		String AudioObjectPathRight = null;

		if (StripType == eChannelStripType.INPUT_CHANNEL)
		{
			cAudioSource AudioSourceLeft = miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(ChannelNumber);
			cAudioSourceDetails AudioSourceDetailsLeft = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(ChannelNumber);
			// Stereo is read for the channel exactly as given, with no pairing adjustment. When it
			// is set, the right side comes from channel ChannelNumber + 1.
			boolean Stereo = miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);

			// If this object is local then query it
			if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(AudioSourceDetailsLeft) && AudioSourceDetailsLeft.HasNetObjects())
			{
				AudioObjectPathLeft = ((cInputAudioSourceIOCardDetails) AudioSourceDetailsLeft).GetAudioObjectPath();
				if (Stereo)
				{
					AudioObjectPathRight = ((cInputAudioSourceIOCardDetails) miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(ChannelNumber + 1)).GetAudioObjectPath();
				}
			}
			// Check for local expander inputs
			else if (ciLiveUtilityMethods.FromExpanderLocalInputs(miLiveSystemManager, AudioSourceLeft))
			{
				// Expander source numbers are 0-based: 0 to 31 map to Expander 1 inputs 01 to 32,
				// so source 5 gives "Expander 1 Audio Input 06". Numbers from 32 upward map to
				// Expander 2 starting at 01, so source 40 gives input 09. The host name is
				// prefixed with no separator.
				if (AudioSourceLeft.mNumber <= 31)
				{
					AudioObjectPathLeft = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", AudioSourceLeft.mNumber + 1);
					if (Stereo)
					{
						// The right path uses channel ChannelNumber + 1's own source number, but
						// it stays in the same expander bank as the left source.
						AudioObjectPathRight = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(ChannelNumber + 1).mNumber + 1);
					}
				}
				else
				{
					AudioObjectPathLeft = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", AudioSourceLeft.mNumber - 31);
					if (Stereo)
					{
						AudioObjectPathRight = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", miLiveSystemManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(ChannelNumber + 1).mNumber - 31);
					}
				}
			}
		}
		else if (StripType.HasMixOutputNumber())
		{
			// For mix strips, the external input source and its details are both found through the
			// mix's output number.
			int MixOutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(StripType, ChannelNumber);

			cAudioSource AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(MixOutputNumber);
			cAudioSourceDetails AudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(MixOutputNumber);
			// Stereo comes from the strip type itself, not from the input stereo configuration.
			boolean Stereo = StripType.IsStereoMixesChannelType();

			// If this object is local then query it
			if (ciLiveUtilityMethods.IsAudioSourceValidAnalogueInput(AudioSourceDetails) && AudioSourceDetails.HasNetObjects())
			{
				AudioObjectPathLeft = ((cInputAudioSourceIOCardDetails) AudioSourceDetails).GetAudioObjectPath();
				if (Stereo)
				{
					// In the analogue case, the right path is built from the left details' next
					// object path.
					AudioObjectPathRight = ((cInputAudioSourceIOCardDetails) AudioSourceDetails).BuildNextAudioObjectPath();
				}
			}
			// Check for local expander inputs
			else if (ciLiveUtilityMethods.FromExpanderLocalInputs(miLiveSystemManager, AudioSource))
			{
				if (AudioSource.mNumber <= 31)
				{
					AudioObjectPathLeft = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", AudioSource.mNumber + 1);
					if (Stereo)
					{
						// Here the right side is taken as the next expander input. Source 10 gives
						// inputs 11 and 12; source 40 gives Expander 2 inputs 09 and 10.
						AudioObjectPathRight = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 1 Audio Input %02d", AudioSource.mNumber + 2);
					}
				}
				else
				{
					AudioObjectPathLeft = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", AudioSource.mNumber - 31);
					if (Stereo)
					{
						AudioObjectPathRight = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Expander 2 Audio Input %02d", AudioSource.mNumber + 1 - 31);
					}
				}
			}
		}
		else
		{
			return null;
		}

		cParameterLinkingCommand ParameterLinkingCommand;

		// Setup left of pair
		if (AudioObjectPathLeft != null)
		{
			// Left link: runs from the left audio object's parameter to the switch object's
			// parameter, with sync 255, and true is passed to AddLinkCommandToList.
			ParameterLinkingCommand = new cParameterLinkingCommand();
			ParameterLinkingCommand.mSourcePath = AudioObjectPathLeft;
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = Model.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Setup right of pair
		if (AudioObjectPathRight != null)
		{
			// Right link runs the other way, from the switch object to the right audio object. The
			// parameter numbers are swapped, sync is 0, and false is passed to
			// AddLinkCommandToList.
			ParameterLinkingCommand = new cParameterLinkingCommand();
			ParameterLinkingCommand.mDestinationPath = AudioObjectPathRight;
			ParameterLinkingCommand.mSourcePath = Model.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0;
			miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		return Model;
	}

	/**
	 * Only input channels get an HPF-active model. It is a new latching switch linked from the
	 * channel's HPF intermediate object on the stage box that serves that channel.
	 */
	private iGUISwitchDriver GetLinkedHPFActiveModel(final eChannelStripType StripType, final int ChannelNumber)
	{
		if (StripType != eChannelStripType.INPUT_CHANNEL)
			return null;


		cAHNet AHNet = miLiveSystemManager.GetAHNet();

		//Make sure that the Model is created before anything else happens
		AHNet.GetRegistryRouter().MessagesPollLock();

		iGUISwitchDriver Model;

		try
		{
			Model = new cDefaultLatchingSwitchModelDrv(AHNet, "HPF Active Model " + mNetObjectNameCount.getAndIncrement(), true, true, true, mTraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		//This is the mixers object name
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);

		// Channel indices wrap every 64 and become 1-based two-digit numbers on that stage box.
		// For example, channel 70 gives "Highpass Filter Input Channel 07 - Intermediate", and
		// channel 0 gives 01.
		String HPFIntermediateName = StageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", (ChannelNumber % 64) + 1);

		ParameterLinkingCommand.mSourceParameter = 32780;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
		ParameterLinkingCommand.mDestinationPath = Model.GetSwitchObjectName();
		ParameterLinkingCommand.mRemoveLink = 0;
		ParameterLinkingCommand.mSyncToSource = 255;

		// The link is queued with true, the same flag used for the PAD model's left link.
		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		return Model;
	}

	/**
	 * Only input channels get a model. Min is passed to the constructor twice, as its first
	 * argument and as the lower bound of the Min to Max range. LevelType is passed through, and
	 * the only caller passes false.
	 */
	private iCRMContCDrv GetLinkedHPFModel(final eChannelStripType StripType, final int ChannelNumber, boolean LevelType, int Min, int Max)
	{
		if (StripType != eChannelStripType.INPUT_CHANNEL)
			return null;


		cAHNet AHNet = miLiveSystemManager.GetAHNet();

		//Make sure that the Model is created before anything else happens
		AHNet.GetRegistryRouter().MessagesPollLock();

		iCRMContCDrv Model;

		try
		{
			Model = new cDefaultCRMContCDrv(Min, AHNet, "Midi HPF model " + mNetObjectNameCount.getAndIncrement(),
											Min, Max, LevelType, mTraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		//This is the mixers object name
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber);
		String HPFIntermediateName = StageBoxDiscoveryObject.GetHostName() + String.format("Highpass Filter Input Channel %02d - Intermediate", (ChannelNumber % 64) + 1);

		// The link differs from the HPF-active one in two ways: the source parameter number, and
		// the destination, which is the model's audio object name rather than a switch object
		// name.
		ParameterLinkingCommand.mSourceParameter = 32789;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSourcePath = HPFIntermediateName;
		ParameterLinkingCommand.mDestinationPath = Model.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mRemoveLink = 0;
		ParameterLinkingCommand.mSyncToSource = 255;

		AHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		return Model;
	}
	
}
