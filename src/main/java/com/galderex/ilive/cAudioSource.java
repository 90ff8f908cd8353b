package com.galderex.ilive;

import java.util.EnumSet;
import java.util.Set;

/**
 * A source of audio that can be routed to a target: its type and its number within the type
 * (a socket number, a remote channel, or a channel within a strip type; stereo mix outputs are
 * numbered per side, so a stereo mix's left is twice its number).
 */
public class cAudioSource
{
	/**
	 * The kinds of source. Each carries the text that describes a source of the kind (a format
	 * with the source's one-based number).
	 */
	public enum eSourceType
	{
		/**
		 * hashCode uses the ordinal, so the order of these constants fixes the hash of every
		 * source.
		 */
		SOURCE_MUTED_CHANNEL				("Muted"),
		SOURCE_STAGEBOX_INPUTS				("Mix Rack Input %d"),
		SOURCE_SURFACE_INPUTS				("Surface Input %d"),
		SOURCE_REMOTE_A_INPUTS				("Port A Input %d"),
		SOURCE_REMOTE_B_INPUTS				("Port B Input %d"),
		SOURCE_RACK_OUTPUTS					("FX Rack Output %d"),
		SOURCE_SURFACE_TALKBACK				("Surface Talkback"),
		SOURCE_DIRECT_OUTS					("Direct Out %d"),
		SOURCE_INPUT_INSERT_SENDS			("Input Insert Send %d"),
		SOURCE_MONO_GROUP_OUTS				("Mono Group %d"),
		SOURCE_STEREO_GROUP_OUTS			("Stereo Group %d"),
		SOURCE_MONO_AUX_OUTS				("Mono Aux %d"),
		SOURCE_STEREO_AUX_OUTS				("Stereo Aux %d"),
		SOURCE_MAIN_OUTS					("Main %d"),
		SOURCE_MONO_MATRIX_OUTS				("Mono Matrix %d"),
		SOURCE_STEREO_MATRIX_OUTS			("Stereo Matrix %d"),
		SOURCE_MONO_WEDGE					("Mono Wedge"),
		SOURCE_STEREO_WEDGE					("Stereo Wedge"),
		SOURCE_MONO_IEM						("Mono IEM"),
		SOURCE_STEREO_IEM					("Stereo IEM"),
		SOURCE_MONO_GROUP_INSERT_SENDS		("Mono Group Insert Send %d"),
		SOURCE_STEREO_GROUP_INSERT_SENDS	("Stereo Group Insert Send %d"),
		SOURCE_MONO_AUX_INSERT_SENDS		("Mono Aux Insert Send %d"),
		SOURCE_STEREO_AUX_INSERT_SENDS		("Stereo Aux Insert Send %d"),
		SOURCE_MAIN_INSERT_SENDS			("Main Insert Send %d"),
		SOURCE_MONO_MATRIX_INSERT_SENDS		("Mono Matrix Insert Send %d"),
		SOURCE_STEREO_MATRIX_INSERT_SENDS	("Stereo Matrix Insert Send %d"),
		SOURCE_MIX_OUTS						("Mix Out %d"),
		SOURCE_BUS_OUTS						("Bus Out %d"),
		SOURCE_UTILITY_OUTS					("Utility Out %d"),
		SOURCE_FX_SHORT_SEND				("FX Send %d");

		/**
		 * These sets may name the constants because an enum's constants are built before its other
		 * static fields.
		 */
		private static final Set<eSourceType>	PHYSICAL_INPUTS	= EnumSet.of(SOURCE_STAGEBOX_INPUTS, SOURCE_SURFACE_INPUTS);
		private static final Set<eSourceType>	REMOTE_INPUTS	= EnumSet.of(SOURCE_REMOTE_A_INPUTS, SOURCE_REMOTE_B_INPUTS);
		private static final Set<eSourceType>	INSERT_SENDS	= EnumSet.of(	SOURCE_INPUT_INSERT_SENDS,
																				SOURCE_MONO_GROUP_INSERT_SENDS, SOURCE_STEREO_GROUP_INSERT_SENDS,
																				SOURCE_MONO_AUX_INSERT_SENDS, SOURCE_STEREO_AUX_INSERT_SENDS,
																				SOURCE_MAIN_INSERT_SENDS,
																				SOURCE_MONO_MATRIX_INSERT_SENDS, SOURCE_STEREO_MATRIX_INSERT_SENDS);
		/** Signals inside the mixer that can feed an FX unit directly. */
		private static final Set<eSourceType>	SYSTEM_FX_SENDS	= EnumSet.of(	SOURCE_DIRECT_OUTS,
																				SOURCE_MONO_GROUP_OUTS, SOURCE_STEREO_GROUP_OUTS,
																				SOURCE_MONO_AUX_OUTS, SOURCE_STEREO_AUX_OUTS,
																				SOURCE_MAIN_OUTS,
																				SOURCE_MONO_MATRIX_OUTS, SOURCE_STEREO_MATRIX_OUTS,
																				SOURCE_MONO_WEDGE, SOURCE_STEREO_WEDGE,
																				SOURCE_MONO_IEM, SOURCE_STEREO_IEM,
																				SOURCE_MIX_OUTS, SOURCE_BUS_OUTS, SOURCE_UTILITY_OUTS,
																				SOURCE_FX_SHORT_SEND);

		/** Description format; %d takes the source's one-based number. */
		public final String	mDescription;

		private eSourceType(String Description)
		{
			mDescription = Description;
		}

		/** Sockets of the mix rack or the surface. */
		public boolean IsPhysicalInput()
		{
			return PHYSICAL_INPUTS.contains(this);
		}

		/** Channels of an option port. */
		public boolean IsRemote()
		{
			return REMOTE_INPUTS.contains(this);
		}

		public boolean IsInsertSend()
		{
			return INSERT_SENDS.contains(this);
		}

		public boolean IsSystemFXSend()
		{
			return SYSTEM_FX_SENDS.contains(this);
		}

		/**
		 * The strip a mix output or insert send comes from; UNUSED_CHANNEL for other sources.
		 */
		public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
		{
			// Each mix output and its insert send share one strip type.
			switch (this)
			{
				case SOURCE_DIRECT_OUTS:
				case SOURCE_INPUT_INSERT_SENDS:			return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
				case SOURCE_MONO_GROUP_OUTS:
				case SOURCE_MONO_GROUP_INSERT_SENDS:	return cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
				case SOURCE_STEREO_GROUP_OUTS:
				case SOURCE_STEREO_GROUP_INSERT_SENDS:	return cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
				case SOURCE_MONO_AUX_OUTS:
				case SOURCE_MONO_AUX_INSERT_SENDS:		return cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
				case SOURCE_STEREO_AUX_OUTS:
				case SOURCE_STEREO_AUX_INSERT_SENDS:	return cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
				case SOURCE_MAIN_OUTS:
				case SOURCE_MAIN_INSERT_SENDS:			return cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
				case SOURCE_MONO_MATRIX_OUTS:
				case SOURCE_MONO_MATRIX_INSERT_SENDS:	return cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
				case SOURCE_STEREO_MATRIX_OUTS:
				case SOURCE_STEREO_MATRIX_INSERT_SENDS:	return cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
				case SOURCE_MONO_WEDGE:					return cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;
				case SOURCE_STEREO_WEDGE:				return cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;
				case SOURCE_MONO_IEM:					return cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;
				case SOURCE_STEREO_IEM:					return cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;
				// Muted, the input sockets, option ports, FX rack outputs, talkback, and mix, bus,
				// utility and FX send outputs come here and belong to no strip.
				default:								return cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
			}
		}
	}

	/** Nothing routed. */
	public static final cAudioSource	MUTED_AUDIO_SOURCE	= new cAudioSource(eSourceType.SOURCE_MUTED_CHANNEL, 0);

	/**
	 * The fields are final, so a source never changes once built and can be shared.
	 */
	public final eSourceType	mType;
	public final int			mNumber;

	/**
	 * A muted source's number is dropped to 0, whatever is passed.
	 */
	public cAudioSource(eSourceType SourceType, int SourceNumber)
	{
		mType	= SourceType;
		// Every muted source is the same source
		mNumber	= (SourceType == eSourceType.SOURCE_MUTED_CHANNEL) ? 0 : SourceNumber;
	}

	/**
	 * A copy of a source.
	 */
	public cAudioSource(cAudioSource Source)
	{
		// The copy goes through the main constructor, so a muted copy also has number 0.
		this(Source.mType, Source.mNumber);
	}

	@Override
	public boolean equals(Object Other)
	{
		// Equal when type and number match; a null or non-source argument is never equal.
		return (Other instanceof cAudioSource) && ((cAudioSource)Other).mType == mType && ((cAudioSource)Other).mNumber == mNumber;
	}

	@Override
	public int hashCode()
	{
		// Different for every type while numbers stay within 0 to 1023, e.g. SOURCE_SURFACE_INPUTS
		// (ordinal 2) number 5 gives 2 * 1024 + 5 = 2053. Outside that range two types can share a
		// hash, but equals still tells them apart.
		return mType.ordinal() * 1024 + mNumber;
	}
}
