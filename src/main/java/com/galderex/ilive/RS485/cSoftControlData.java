package com.galderex.ilive.RS485;

import com.galderex.ilive.cInputConfigurationSettings;

/**
 * The base of the data behind a soft control's setting. Comparisons of input channels count both
 * channels of a stereo input pair as one, so the data knows the input stereo configuration.
 */
public abstract class cSoftControlData
{
	/**
	 * The stereo pairing of the inputs (all mono until the session gives the mixer's own).
	 */
	protected static volatile cInputConfigurationSettings mIPConfigSettings = new cInputConfigurationSettings(128);

	/**
	 * Gives the stereo pairing of the inputs that comparisons use from now on.
	 */
	public static void SetInputConfigurationSettings(cInputConfigurationSettings IPConfigSettings)
	{
		// A null is ignored, so comparisons keep the pairing already set.
		if (IPConfigSettings != null)
		{
			// The field is volatile, so comparisons on other threads see the new pairing.
			mIPConfigSettings = IPConfigSettings;
		}
	}
}
