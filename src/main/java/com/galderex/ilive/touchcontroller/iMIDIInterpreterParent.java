package com.galderex.ilive.touchcontroller;

/**
 * Told of each note-on and control-change message a cMIDIInterpreter reads.
 */
public interface iMIDIInterpreterParent
{
	/**
	 * @param Channel the MIDI channel, 0 to 15
	 * @param Data1 the note or control number
	 * @param Data2 the velocity or control value
	 * @param MidiCommandValue the message kind without its channel: 0x90 note-on, 0xB0 control change
	 */
	public void MidiCommandValue(int Channel, int Data1, int Data2, int MidiCommandValue);
}
