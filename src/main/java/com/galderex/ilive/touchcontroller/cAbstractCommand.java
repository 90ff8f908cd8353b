package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;

/**
 * What one MIDI control does: the control (message kind, MIDI channel, note or control number)
 * and the command it drives on a channel's model. A change of the model made elsewhere is sent
 * back to the control, so motorised faders and lit keys follow the mixer.
 */
public abstract class cAbstractCommand
{
	/** The message kind without its channel: 0x90 note-on or 0xB0 control change. */
	public final int mMidiCommandValue;
	/** The MIDI channel, 0 to 15. */
	public final int mMIDIChannel;
	/** The note or control number. */
	public final int mControlId;
	public final eMidiCommandType mCommandType;
	public final eChannelStripType mChannelStripType;
	/** The channel's number within its strip type, from 0. */
	public final int mChannelNumber;
	public final eFocusMode mFocusMode;

	/**
	 * May be null, in which case nothing is ever sent to the control.
	 */
	private final cMIDISystem mMIDISystem;
	/** True while a value from the control is being put in the model, so it is not sent back. */
	protected boolean mApplyingMIDIValue;

	protected cAbstractCommand(int MidiCommandValue, eChannelStripType ChannelStripType, int ChannelNumber, cMIDISystem MIDISystem,
			int MIDIChannel, int ControlId, eMidiCommandType CommandType, eFocusMode FocusMode)
	{
		mMidiCommandValue = MidiCommandValue;
		mChannelStripType = ChannelStripType;
		mChannelNumber = ChannelNumber;
		mMIDISystem = MIDISystem;
		mMIDIChannel = MIDIChannel;
		mControlId = ControlId;
		mCommandType = CommandType;
		mFocusMode = FocusMode;
	}

	/**
	 * True when this command is driven by the MIDI control given.
	 */
	public boolean IsDrivenBy(int MidiCommandValue, int MIDIChannel, int ControlId)
	{
		// The kind is compared without its channel, so the caller passes 0x90 or 0xB0 and the
		// channel as separate values. The value sent is not part of the match.
		return (mMidiCommandValue == MidiCommandValue) && (mMIDIChannel == MIDIChannel) && (mControlId == ControlId);
	}

	/**
	 * Acts on a value (0 to 127) the control sent.
	 * @return false when the command has no model to act on
	 */
	public abstract boolean Execute(int Value);

	/**
	 * Lets go of the model.
	 */
	public abstract void Destruct();

	/**
	 * Sends Value (0 to 127) to the control, unless the value came from it.
	 */
	protected void SendValueToControl(int Value)
	{
		// This stops a control's own value being echoed back to it while a subclass applies it.
		if (!mApplyingMIDIValue && (mMIDISystem != null))
			mMIDISystem.Send(mMidiCommandValue, mMIDIChannel, mControlId, Value);
	}
}
