/*
 * Stand-in for a MIDI controller: a device that is not rebuilt. Java Sound lists the stand-in's
 * two ports through this provider, which stubs/src/main/resources/META-INF/services registers.
 */
package com.galderex.midistandin;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Gives Java Sound the MIDI stand-in's input port and output port (cMIDIStandInPort), the same
 * two objects each time.
 */
public class cMIDIStandInProvider extends MidiDeviceProvider
{
	private static final MidiDevice[] PORTS = { new cMIDIStandInPort(true), new cMIDIStandInPort(false) };

	@Override
	public MidiDevice.Info[] getDeviceInfo()
	{
		return new MidiDevice.Info[] { PORTS[0].getDeviceInfo(), PORTS[1].getDeviceInfo() };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info Info)
	{
		for (MidiDevice Port : PORTS)
		{
			if (Port.getDeviceInfo() == Info)
				return Port;
		}
		throw new IllegalArgumentException("Not a MIDI stand-in port: " + Info);
	}
}
