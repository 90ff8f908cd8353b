package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Which kinds of channel each MIDI command can work on.
 */
public class cMIDIMappingIdentity
{
	/** Strips with a fader and a mute. */
	private static final EnumSet<eChannelStripType> FADER_TYPES = EnumSet.complementOf(EnumSet.of(eChannelStripType.OUTPUT_CHANNEL, eChannelStripType.UNUSED_CHANNEL));
	/** Strips with a PAFL key: all with a fader but the monitor mixes. */
	private static final EnumSet<eChannelStripType> PAFL_TYPES = EnumSet.complementOf(EnumSet.of(eChannelStripType.OUTPUT_CHANNEL, eChannelStripType.UNUSED_CHANNEL,
			eChannelStripType.MONO_WEDGE_CHANNEL, eChannelStripType.STEREO_WEDGE_CHANNEL, eChannelStripType.MONO_IEM_CHANNEL, eChannelStripType.STEREO_IEM_CHANNEL));
	/** Strips with a pan control. */
	private static final EnumSet<eChannelStripType> PAN_TYPES = EnumSet.of(eChannelStripType.INPUT_CHANNEL, eChannelStripType.FX_RETURN_CHANNEL,
			eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL,
			eChannelStripType.MONO_FX_CHANNEL, eChannelStripType.STEREO_FX_CHANNEL, eChannelStripType.MAIN_CHANNEL,
			eChannelStripType.MONO_MATRIX_CHANNEL, eChannelStripType.STEREO_MATRIX_CHANNEL);
	/** Strips fed from a preamp: the inputs and the mixes' external inputs. */
	private static final EnumSet<eChannelStripType> PREAMP_TYPES = EnumSet.of(eChannelStripType.INPUT_CHANNEL,
			eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL,
			eChannelStripType.MAIN_CHANNEL, eChannelStripType.MONO_MATRIX_CHANNEL, eChannelStripType.STEREO_MATRIX_CHANNEL);
	/** Strips that can be the current mix. */
	private static final EnumSet<eChannelStripType> MIX_TYPES = EnumSet.of(
			eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL,
			eChannelStripType.MONO_FX_CHANNEL, eChannelStripType.STEREO_FX_CHANNEL, eChannelStripType.MAIN_CHANNEL,
			eChannelStripType.MONO_MATRIX_CHANNEL, eChannelStripType.STEREO_MATRIX_CHANNEL,
			eChannelStripType.MONO_WEDGE_CHANNEL, eChannelStripType.STEREO_WEDGE_CHANNEL, eChannelStripType.MONO_IEM_CHANNEL, eChannelStripType.STEREO_IEM_CHANNEL);
	/** Strips with a highpass filter. */
	private static final EnumSet<eChannelStripType> HPF_TYPES = EnumSet.of(eChannelStripType.INPUT_CHANNEL);

	private static EnumSet<eChannelStripType> GetAllowedTypes(eMidiCommandType CommandType)
	{
		switch (CommandType)
		{
			// FADER_TYPES and PAFL_TYPES are built as complements, so strip types added to the
			// enum later are allowed by default. The other sets list their types one by one.
			case MAIN_LEVEL:
			case MUTE:			return FADER_TYPES;
			case PAFL:			return PAFL_TYPES;
			case PAN:			return PAN_TYPES;
			case GAIN:
			case PAD:			return PREAMP_TYPES;
			case MIX:			return MIX_TYPES;
			case HPF:
			case HPF_ACTIVE:	return HPF_TYPES;
			// A command type with no set here works on no strip.
			default:			return EnumSet.noneOf(eChannelStripType.class);
		}
	}

	/**
	 * True when a command of CommandType can work on a strip of StripType.
	 */
	public static boolean IsAllowedCombination(eMidiCommandType CommandType, eChannelStripType StripType)
	{
		// A null on either side is never allowed.
		return (CommandType != null) && (StripType != null) && GetAllowedTypes(CommandType).contains(StripType);
	}

	/**
	 * The strip types a command of CommandType can work on, in the strip types' order; for null,
	 * those any command can work on.
	 */
	public static eChannelStripType[] GetApropriateChannelTypes(eMidiCommandType CommandType)
	{
		List<eChannelStripType> Types = new ArrayList<eChannelStripType>();
		for (eChannelStripType StripType : eChannelStripType.values())
		{
			if (CommandType != null)
			{
				if (IsAllowedCombination(CommandType, StripType))
					Types.add(StripType);
			}
			else
			{
				// A strip type is listed once if any command type accepts it.
				for (eMidiCommandType Type : eMidiCommandType.values())
				{
					if (IsAllowedCombination(Type, StripType))
					{
						Types.add(StripType);
						break;
					}
				}
			}
		}
		// The order follows eChannelStripType.values().
		return Types.toArray(new eChannelStripType[Types.size()]);
	}
}
