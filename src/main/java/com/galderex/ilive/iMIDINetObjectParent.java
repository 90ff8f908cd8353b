package com.galderex.ilive;

/**
 * Told the MIDI channel the mix rack uses.
 */
public interface iMIDINetObjectParent
{
	/**
	 * ChannelNumber is the MIDI channel the mix rack now uses.
	 */
	public void MIDIChannelNumberChanged(int ChannelNumber);
}
