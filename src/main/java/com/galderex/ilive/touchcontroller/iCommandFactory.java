package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;

import org.w3c.dom.Node;

/**
 * Makes the commands a MIDI control drives, bound to the program's own models.
 */
public interface iCommandFactory
{
	/**
	 * The command a setup record describes, for the MIDI control given by message kind (0x90 or
	 * 0xB0), MIDI channel and control number; null when the record's command cannot be made.
	 */
	public cAbstractCommand GetCommand(int MidiCommandValue, cMIDICommandSetupRecord MIDICommandSetupRecord, int MIDIChannel, int ControlNum);

	/**
	 * The command of the first Command element under XMLNode that can be made, or null.
	 */
	public cAbstractCommand GetCommandFromXML(int MidiCommandValue, Node XMLNode, int MIDIChannel, int ControlId);

	/**
	 * Binds Command again to the model its channel, type and focus mode now name.
	 */
	public void UpdateCommandModel(cAbstractCommand Command);
}
