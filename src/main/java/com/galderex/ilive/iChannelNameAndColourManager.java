package com.galderex.ilive;

import java.util.Set;

import javax.swing.event.ChangeListener;

/**
 * The names and colours of the channels, as the mix rack holds them. Listeners of a channel
 * strip type are told, on the Swing thread, when a name or colour of that type changes.
 */
public interface iChannelNameAndColourManager
{
	public void Destruct();

	/**
	 * ChannelNumber counts within ChannelStripType, which together with it picks one channel.
	 */
	public String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);

	public void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, String NewChannelName);

	public cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber);

	public void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours NewChannelColour);

	/**
	 * The Set overload registers the same two listeners for every strip type in the set.
	 */
	public void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener);

	public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener);

	/**
	 * Removal must pass the same listener objects and strip types used when adding, or the
	 * listeners stay registered and keep being told.
	 */
	public void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener);

	public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener);
}
