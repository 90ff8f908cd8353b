/*
 * Turns raw MIDI bytes from a javax.sound.midi Receiver into note-on and control-change callbacks
 * on the parent. It honours running status, so a message that starts with a data byte reuses the
 * last status byte seen.
 */
package com.galderex.ilive.touchcontroller;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

public class cMIDIInterpreter
{
	private Receiver							mReceiver;
	private iMIDIInterpreterParent				mParent;

	/**
	 * Last status byte seen, kept across messages. It starts at 0, which matches no handled
	 * command, so data-only messages are dropped until a status byte arrives.
	 */
	private	int									mRunningStatusByte;

	public cMIDIInterpreter(iMIDIInterpreterParent Parent)
	{
		mRunningStatusByte = 0;
		mParent = Parent;
		mReceiver = new cMIDIInterpreterReceiver();
	}

	public Receiver GetReceiver()
	{
		return mReceiver;
	}

	private void Interpret(byte[] Message)
	{
		int Index = 0;
		int ByteValue = ((int) Message[Index++]) & 0xff;
		int Data1 = -1;
		int Data2 = 0;

		// A status byte updates the running status; otherwise the byte is the first data byte
		if(ByteValue >= 0x80) mRunningStatusByte = ByteValue;
		else Data1 = ByteValue;

		int Channel = mRunningStatusByte & 0xf;
		int MidiCommandValue = mRunningStatusByte & 0xf0;

		switch(MidiCommandValue)
		{
			case 0x90:
			case 0xb0:
				// Example: bytes 0x91 0x3C 0x64 give channel 1, Data1 60, Data2 100 and command
				// 0x90. A later 0x3E 0x50 reuses the 0x91 status.
				if(Data1 == -1) Data1 = Message[Index++];
				Data2 = Message[Index++];
				mParent.MidiCommandValue(Channel, Data1, Data2, MidiCommandValue);
			default:
				break;
		}
	}

	private class cMIDIInterpreterReceiver implements Receiver
	{
		public cMIDIInterpreterReceiver()
		{
		}

		@Override
		public void close()
		{
			throw new UnsupportedOperationException("Not supported yet.");
		}

		@Override
		public void send(MidiMessage message, long timeStamp)
		{
			MidiMessage fMessage = message;
			Interpret(fMessage.getMessage());
		}
	}
}
