/*
 * Stand-in for a MIDI controller: a device that is not rebuilt. This is one of its two ports: the
 * input port passes on what is typed on the program's standard input, the output port prints
 * what the program sends.
 */
package com.galderex.midistandin;

import com.galderex.common.cUtilityMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;

/**
 * A MIDI port of the stand-in. The input port, while open, passes on each line of hex bytes read
 * from standard input (such as "B0 07 64") as one MIDI message to the receivers of its
 * transmitters; a line that is not a MIDI message is left out with a trace line. The output port
 * prints each message sent to its receivers as one line of hex bytes on standard output.
 */
public class cMIDIStandInPort implements MidiDevice
{
	private static final HexFormat HEX_BYTES = HexFormat.ofDelimiter(" ").withUpperCase();

	private final boolean mInput;
	private final MidiDevice.Info mInfo;
	private final List<Transmitter> mTransmitters = new CopyOnWriteArrayList<Transmitter>();
	private final List<Receiver> mReceivers = new CopyOnWriteArrayList<Receiver>();
	private volatile boolean mOpen;
	/** Reads standard input, from the first time the input port opens. */
	private Thread mReader;

	public cMIDIStandInPort(boolean Input)
	{
		mInput = Input;
		String Name = "MIDI stand-in " + (Input ? "input" : "output");
		mInfo = new MidiDevice.Info(Name, "stand-in", Name + (Input ? ": lines of hex bytes typed on standard input" : ": prints lines of hex bytes"), "1") { };
	}

	@Override
	public MidiDevice.Info getDeviceInfo()
	{
		return mInfo;
	}

	@Override
	public synchronized void open()
	{
		mOpen = true;
		if (mInput && (mReader == null))
		{
			mReader = new Thread(this::ReadStandardInput, "MIDI stand-in input");
			mReader.setDaemon(true);
			mReader.start();
		}
	}

	@Override
	public void close()
	{
		mOpen = false;
		mTransmitters.clear();
		mReceivers.clear();
	}

	@Override
	public boolean isOpen()
	{
		return mOpen;
	}

	@Override
	public long getMicrosecondPosition()
	{
		return -1;
	}

	@Override
	public int getMaxReceivers()
	{
		return mInput ? 0 : -1;
	}

	@Override
	public int getMaxTransmitters()
	{
		return mInput ? -1 : 0;
	}

	@Override
	public Receiver getReceiver() throws MidiUnavailableException
	{
		if (mInput)
			throw new MidiUnavailableException(mInfo.getName() + " has no receiver");
		Receiver Printer = new Receiver()
		{
			@Override
			public void send(MidiMessage Message, long TimeStamp)
			{
				System.out.println(HEX_BYTES.formatHex(Message.getMessage()));
			}

			@Override
			public void close()
			{
				mReceivers.remove(this);
			}
		};
		mReceivers.add(Printer);
		return Printer;
	}

	@Override
	public List<Receiver> getReceivers()
	{
		// This gives the live list, which a caller can change. The MidiDevice contract gives an
		// unmodifiable list of the open receivers.
		return mReceivers;
	}

	@Override
	public Transmitter getTransmitter() throws MidiUnavailableException
	{
		if (!mInput)
			throw new MidiUnavailableException(mInfo.getName() + " has no transmitter");
		Transmitter Typed = new Transmitter()
		{
			private volatile Receiver mReceiver;

			@Override
			public void setReceiver(Receiver Destination)
			{
				mReceiver = Destination;
			}

			@Override
			public Receiver getReceiver()
			{
				return mReceiver;
			}

			@Override
			public void close()
			{
				mTransmitters.remove(this);
			}
		};
		mTransmitters.add(Typed);
		return Typed;
	}

	@Override
	public List<Transmitter> getTransmitters()
	{
		// This is the live list too, unlike the contract's unmodifiable list of open transmitters.
		return mTransmitters;
	}

	private void ReadStandardInput()
	{
		try
		{
			BufferedReader In = new BufferedReader(new InputStreamReader(System.in));
			for (String Line = In.readLine(); Line != null; Line = In.readLine())
			{
				if (!mOpen)
					continue;
				MidiMessage Message = ToMessage(Line);
				if (Message == null)
				{
					cUtilityMethods.SendTrace("MIDI stand-in: \"" + Line + "\" is not a MIDI message, left out", null, true);
					continue;
				}
				for (Transmitter Typed : mTransmitters)
				{
					Receiver Destination = Typed.getReceiver();
					if (Destination != null)
						Destination.send(Message, -1);
				}
			}
		}
		catch (IOException e)
		{
			cUtilityMethods.SendTrace("MIDI stand-in: standard input not read: " + e, null, true);
		}
	}

	/**
	 * The MIDI message of a line of hex bytes, such as "B0 07 64" or "F0 43 10 F7"; null when the
	 * line is none.
	 */
	private static MidiMessage ToMessage(String Line)
	{
		try
		{
			byte[] Bytes = HEX_BYTES.parseHex(String.join(" ", Line.trim().split("\\s+")));
			if (Bytes.length == 0)
				return null;
			if (Bytes[0] == (byte) 0xF0)
				return new SysexMessage(Bytes, Bytes.length);
			ShortMessage Message = new ShortMessage(Bytes[0] & 0xFF, (Bytes.length > 1) ? Bytes[1] : 0, (Bytes.length > 2) ? Bytes[2] : 0);
			return (Message.getLength() == Bytes.length) ? Message : null;
		}
		catch (IllegalArgumentException | InvalidMidiDataException e)
		{
			return null;
		}
	}
}
