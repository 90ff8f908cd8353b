/*
 * Lists each kind of source that can be patched to an output socket. Each constant pairs a display
 * name with the audio source type it selects and, where the choice's channels are counted against
 * a mixer strip type, that strip type. Two sets are built from the constants: one holds every
 * choice and the other holds the four allowed on a slave stage box. EnumSet iterates in
 * declaration order, so the order of the constants below is the order both sets are walked in.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of source the input/output window can patch to an output socket, each with the source
 * type it patches and, where its numbers count channels of a strip type, that strip type.
 */
public enum eOutputPatchChoice
{
	/**
	 * Seven constants carry a null strip type: this one, stagebox inputs, both ports, buses,
	 * utility outs and FX rack outputs. Code that reads mChannelStripType has to allow null for
	 * them.
	 */
	POUT_MUTED("Unassigned", cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, null),
	POUT_STAGEBOX_INPUTS("Stagebox Inputs", cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, null),
	POUT_REMOTE_A("Port A Inputs", cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, null),
	POUT_REMOTE_B("Port B Inputs", cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, null),
	/**
	 * Direct outs and input insert sends share INPUT_CHANNEL. Each group, aux, main and matrix
	 * strip type below also appears twice, once for its outputs and once for its insert sends, so
	 * a strip type alone does not pick out one choice.
	 */
	POUT_DIRECT_OUTS("Direct Outs", cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL),
	POUT_INPUT_INSERT_SENDS("Input Insert Sends", cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL),
	POUT_MONO_GROUPS("Mono Groups", cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS, cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
	POUT_STEREO_GROUPS("Stereo Groups", cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
	POUT_MONO_AUXES("Mono Auxes", cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS, cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
	POUT_STEREO_AUXES("Stereo Auxes", cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
	POUT_MAINS("Mains", cAudioSource.eSourceType.SOURCE_MAIN_OUTS, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
	POUT_MONO_MATRIXES("Mono Matrixes", cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS, cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
	POUT_STEREO_MATRIXES("Stereo Matrixes", cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
	POUT_MONO_GROUP_INSERT_SENDS("Mono Group Insert Sends", cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
	POUT_STEREO_GROUP_INSERT_SENDS("Stereo Group Insert Sends", cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
	POUT_MONO_AUX_INSERT_SENDS("Mono Aux Insert Sends", cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
	POUT_STEREO_AUX_INSERT_SENDS("Stereo Aux Insert Sends", cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
	POUT_MAIN_INSERT_SENDS("Main Insert Sends", cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
	POUT_MONO_MATRIX_INSERT_SENDS("Mono Matrix Insert Sends", cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
	POUT_STEREO_MATRIX_INSERT_SENDS("Stereo Matrix Insert Sends", cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS, cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
	POUT_BUS_OUTS("Buses", cAudioSource.eSourceType.SOURCE_BUS_OUTS, null),
	POUT_UTILITY_OUTS("Utility Outs", cAudioSource.eSourceType.SOURCE_UTILITY_OUTS, null),
	/**
	 * The wedge and IEM choices are the only strip-backed ones whose strip type no other constant
	 * uses.
	 */
	POUT_MONO_WEDGE("Mono Wedge", cAudioSource.eSourceType.SOURCE_MONO_WEDGE, cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL),
	POUT_MONO_IEM("Mono IEM", cAudioSource.eSourceType.SOURCE_MONO_IEM, cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL),
	POUT_STEREO_WEDGE("Stereo Wedge", cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL),
	POUT_STEREO_IEM("Stereo IEM", cAudioSource.eSourceType.SOURCE_STEREO_IEM, cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL),
	POUT_FX_RACK_OUTS("FX Rack Outputs", cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, null);

	/** Every choice, in the order above, which is the order the source combo lists them. */
	public static final Set<eOutputPatchChoice> ALL_CHOICES = Collections.unmodifiableSet(EnumSet.allOf(eOutputPatchChoice.class));

	/** A slave stage box mixes nothing itself, so its outputs take only sockets and option ports. */
	public static final Set<eOutputPatchChoice> SLAVE_CHOICES = Collections.unmodifiableSet(
			EnumSet.of(POUT_MUTED, POUT_STAGEBOX_INPUTS, POUT_REMOTE_A, POUT_REMOTE_B));

	/**
	 * Display text, as listed in the source choice.
	 */
	public final String mName;
	/**
	 * The source type that a patch made with this choice uses; each constant has a different one.
	 */
	public final cAudioSource.eSourceType mSourceType;
	/**
	 * Null for the seven choices marked at the first constant; otherwise it is the strip type
	 * whose channels this choice's numbers count.
	 */
	public final cMixConfigurationSettings.eChannelStripType mChannelStripType;

	/**
	 * Stores the three values as given without checks, so a null strip type stays null.
	 */
	private eOutputPatchChoice(String Name, cAudioSource.eSourceType SourceType, cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		mName = Name;
		mSourceType = SourceType;
		mChannelStripType = ChannelStripType;
	}
}
