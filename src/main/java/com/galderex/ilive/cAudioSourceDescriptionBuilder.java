package com.galderex.ilive;

/**
 * Builds the text that tells the user where a source comes from or where a target goes, e.g.
 * "Stereo Group 2 L - Drums" or "Input Channel Source, 5 (Kick)".
 */
public class cAudioSourceDescriptionBuilder
{
	private final iLiveManager	mLiveManager;

	/**
	 * @param LiveManager	gives the channel names; may be null when no names are asked for
	 */
	public cAudioSourceDescriptionBuilder(iLiveManager LiveManager)
	{
		mLiveManager = LiveManager;
	}

	/**
	 * @param Source	the source
	 * @param Stereo	describe the whole stereo pair rather than the side the source is
	 * @param WithName	add the name of the channel the source comes from
	 */
	public String GetAudioDescriptionForAudioSource(cAudioSource Source, boolean Stereo, boolean WithName)
	{
		cMixConfigurationSettings.eChannelStripType Strip = Source.mType.GetChannelStripType();
		// Stereo mix and stereo monitor sources count sides, e.g. a stereo group numbered 3 is
		// strip 1, right side: "Stereo Group 2 R".
		boolean	PerSide			= Strip.IsStereoMixesChannelType() || Strip.IsStereoMonitorType();
		int		StripNumber		= PerSide ? Source.mNumber / 2 : Source.mNumber;

		// Formats without %d, such as "Muted", ignore the extra argument.
		String Description = String.format(Source.mType.mDescription, StripNumber + 1);
		// With Stereo set the side is left off and the text names the whole pair.
		if (PerSide && !Stereo)
		{
			Description += ((Source.mNumber % 2) == 0) ? " L" : " R";
		}
		// mLiveManager must not be null here; sources with no strip never ask it for a name.
		if (WithName && Strip != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
		{
			String Name = mLiveManager.GetChannelName(Strip, StripNumber);
			// A null or blank name is left out, and a kept name is trimmed.
			if (Name != null && Name.trim().length() > 0)
			{
				Description += " - " + Name.trim();
			}
		}
		return Description;
	}

	/**
	 * @param Target		the target
	 * @param ShortVersion	use the target's short wording
	 * @param Right			the target takes the right side of a stereo pair
	 * @param WithName		add the name of the channel the target feeds
	 */
	public String GetAudioDescriptionForAudioTarget(cAudioTarget Target, boolean ShortVersion, boolean Right, boolean WithName)
	{
		String	Format = Target.GetDescriptionString(ShortVersion);
		String	Description;

		switch (Target.mType)
		{
			case FX_SHORT_RETURN:
				// Two numbers a return, one a side, e.g. number 5 gives return 3 with " R".
				Description = String.format(Format, Target.mNumber / 2 + 1, ((Target.mNumber % 2) == 0) ? " L" : " R");
				break;
			case TARGET_RACK_FX:
				// Four inputs a unit
				Description = String.format(Format, Target.mNumber / 4 + 1, Target.mNumber % 4 + 1);
				break;
			case TARGET_LOCATION_STAGEBOX:
			case TARGET_LOCATION_SURFACE:
			case TARGET_LOCATION_REMOTE_A:
			case TARGET_LOCATION_REMOTE_B:
				Description = GetLocationName(Target.mType) + " Output " + (Target.mNumber + 1);
				break;
			case INVALID_TARGET:
			case TALKBACK:
			case PAFL:
				// These formats take no number.
				Description = Format;
				break;
			default:
				Description = String.format(Format, GetChannelDesignation(Target, WithName));
				break;
		}
		// " R" is added whatever the type, including location outputs.
		return Right ? Description + " R" : Description;
	}

	private static String GetLocationName(cAudioTarget.eTargetType Location)
	{
		switch (Location)
		{
			case TARGET_LOCATION_STAGEBOX:	return "Mix Rack";
			case TARGET_LOCATION_SURFACE:	return "Surface";
			case TARGET_LOCATION_REMOTE_A:	return "Port A";
			// Only called for the four location types, so anything else here is port B.
			default:						return "Port B";
		}
	}

	/**
	 * The channel a target feeds, by number within its strip type (stereo mixes are numbered per
	 * side), with its name in brackets when asked for.
	 */
	private String GetChannelDesignation(cAudioTarget Target, boolean WithName)
	{
		cMixConfigurationSettings.eChannelStripType Strip = Target.mType.GetChannelStripType();
		// Stereo mix targets count sides, so 5 means strip 2 (shown as 3).
		int			StripNumber	= Target.mType.IsStereoMixType() ? Target.mNumber / 2 : Target.mNumber;
		String		Designation	= Integer.toString(StripNumber + 1);
		// mLiveManager must not be null when a name is asked for.
		if (WithName)
		{
			String Name = mLiveManager.GetChannelName(Strip, StripNumber);
			if (Name != null && Name.trim().length() > 0)
			{
				Designation += " (" + Name.trim() + ")";
			}
		}
		return Designation;
	}
}
