package com.galderex.ilive;

/**
 * The window that shows and sets how the system's audio is clocked.
 */
public interface iAudioSyncUI
{
	public void ClockSourceChanged(cRABDefines.eAudioSourceClockChoices ClockSource);

	public void AvailableClockSourcesChanged();

	/**
	 * Frequency is the sample frequency of the current clock source.
	 */
	public void ClockSourceSampleFrequencyChanged(double Frequency);

	public void WideSyncSettingChanged(boolean WideSyncSetting);

	public void WideSyncSettingSendComplete();

	/** @return the name of the BNC output format combo of slave SlaveNumber, null for none */
	public String GetSlaveBNCComboName(int SlaveNumber);

	/**
	 * This works like GetSlaveBNCComboName, for the stage box and for the surface.
	 */
	public String GetStageboxBNCComboName();

	public String GetSurfaceBNCComboName();
}
