package com.galderex.ilive.midi;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The MIDI ports of this computer: the ones the user has switched on are opened. What the input
 * ports receive goes to the receivers registered here (the control mapper's interpreter); what
 * the program sends goes out of every output port switched on. The ports switched on are kept in
 * the MIDI settings file between sessions.
 */
public class cMIDISystem
{
	public enum eMIDIDeviceError
	{
		MIDI_OK,
		/** The port is in use by another program or cannot be opened. */
		MIDI_DEVICE_UNAVAILABLE
	}

	/**
	 * The tag and attribute names are the file's format: renaming any of them stops files already
	 * written from being read back.
	 */
	private static final String ROOT_TAG = "MIDISettings";
	private static final String INPUT_TAG = "InputDevice";
	private static final String OUTPUT_TAG = "OutputDevice";
	private static final String NAME_ATTRIBUTE = "name";

	private final iTraceManager mTraceManager;
	private final Map<MidiDevice, Transmitter> mInputs = new LinkedHashMap<MidiDevice, Transmitter>();
	private final Map<MidiDevice, Receiver> mOutputs = new LinkedHashMap<MidiDevice, Receiver>();
	private final CopyOnWriteArrayList<Receiver> mInputReceivers = new CopyOnWriteArrayList<Receiver>();
	private final CopyOnWriteArrayList<ChangeListener> mActivityListeners = new CopyOnWriteArrayList<ChangeListener>();

	/** Hands what every open input port receives to each registered receiver. */
	private final Receiver mInputDistributor = new Receiver()
	{
		@Override
		public void send(MidiMessage Message, long TimeStamp)
		{
			// The receivers are a copy-on-write list, so a receiver added or removed while a
			// message is delivered does not disturb the loop, and delivery never waits on this
			// object's lock.
			for (Receiver InputReceiver : mInputReceivers)
				InputReceiver.send(Message, TimeStamp);
		}

		// Empty because the distributor is shared by every input port: no single port owns it.
		@Override
		public void close()
		{
		}
	};

	/**
	 * Nothing is opened until a port is added or the settings are read.
	 */
	public cMIDISystem(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
	}

	/**
	 * The ports MIDI can be received from (the software sequencer and synthesizer left out).
	 */
	public List<MidiDevice> GetDeviceInList()
	{
		return GetDevices(true);
	}

	/**
	 * The ports MIDI can be sent to (the software sequencer and synthesizer left out).
	 */
	public List<MidiDevice> GetDeviceOutList()
	{
		return GetDevices(false);
	}

	private List<MidiDevice> GetDevices(boolean Inputs)
	{
		List<MidiDevice> Devices = new ArrayList<MidiDevice>();
		for (MidiDevice.Info Info : MidiSystem.getMidiDeviceInfo())
		{
			try
			{
				MidiDevice Device = MidiSystem.getMidiDevice(Info);
				// Software devices are left out so that only ports to or from real equipment are
				// offered.
				if ((Device instanceof Sequencer) || (Device instanceof Synthesizer))
					continue;
				// Java Sound gives -1 for an unlimited number and 0 for none, so a port that
				// reports -1 is listed too.
				int Ports = Inputs ? Device.getMaxTransmitters() : Device.getMaxReceivers();
				if (Ports != 0)
					Devices.add(Device);
			}
			catch (MidiUnavailableException e)
			{
				// A device that cannot be fetched is skipped and traced; the rest are still
				// listed.
				Trace("MIDI device " + Info.getName() + " unavailable: " + e.getMessage(), false);
			}
		}
		if (Devices.isEmpty())
			Trace("This system has no MIDI " + (Inputs ? "input" : "output") + " devices", false);
		return Devices;
	}

	/**
	 * Opens an input port and passes on what it receives.
	 * @param Restoring true when the port is switched on again from the settings, where nobody else
	 * reports a failure
	 */
	public synchronized eMIDIDeviceError AddMIDIInDevice(MidiDevice Device, boolean Restoring)
	{
		// A port already on is not opened again or given a second transmitter.
		if (IsInputEnabled(Device))
			return eMIDIDeviceError.MIDI_OK;
		try
		{
			Device.open();
			Transmitter DeviceTransmitter = Device.getTransmitter();
			// The receiver is set before the port is recorded as on, so a port in the map always
			// passes on what it receives.
			DeviceTransmitter.setReceiver(mInputDistributor);
			mInputs.put(Device, DeviceTransmitter);
			Trace("MIDI input " + Device.getDeviceInfo().getName() + " on", false);
			return eMIDIDeviceError.MIDI_OK;
		}
		catch (MidiUnavailableException e)
		{
			// The port is closed only if its output is off; mInputs does not hold it yet, so a
			// failed input never shuts an output that is on.
			CloseIfUnused(Device);
			// Traced as an error only when restoring, where nobody else reports the failure.
			Trace("MIDI input " + Device.getDeviceInfo().getName() + " unavailable: " + e.getMessage(), Restoring);
			return eMIDIDeviceError.MIDI_DEVICE_UNAVAILABLE;
		}
	}

	/**
	 * Opens an output port; what the program sends goes out of it.
	 * @param Restoring as for AddMIDIInDevice
	 */
	public synchronized eMIDIDeviceError AddMIDIOutDevice(MidiDevice Device, boolean Restoring)
	{
		if (IsOutputEnabled(Device))
			return eMIDIDeviceError.MIDI_OK;
		try
		{
			Device.open();
			// getReceiver can fail after open succeeded; the catch then closes the port unless its
			// input is on.
			mOutputs.put(Device, Device.getReceiver());
			Trace("MIDI output " + Device.getDeviceInfo().getName() + " on", false);
			return eMIDIDeviceError.MIDI_OK;
		}
		catch (MidiUnavailableException e)
		{
			CloseIfUnused(Device);
			Trace("MIDI output " + Device.getDeviceInfo().getName() + " unavailable: " + e.getMessage(), Restoring);
			return eMIDIDeviceError.MIDI_DEVICE_UNAVAILABLE;
		}
	}

	public synchronized void RemoveMIDIInDevice(MidiDevice Device)
	{
		// The entry is removed before CloseIfUnused so the check sees this direction as off; a
		// port that was not on gives null here.
		Transmitter DeviceTransmitter = mInputs.remove(Device);
		if (DeviceTransmitter != null)
			DeviceTransmitter.close();
		CloseIfUnused(Device);
	}

	public synchronized void RemoveMIDIOutDevice(MidiDevice Device)
	{
		Receiver DeviceReceiver = mOutputs.remove(Device);
		if (DeviceReceiver != null)
			DeviceReceiver.close();
		CloseIfUnused(Device);
	}

	/**
	 * A port may be both input and output; it stays open while either is on.
	 */
	private void CloseIfUnused(MidiDevice Device)
	{
		// Checked against both maps because one port can be input and output at once.
		if (!mInputs.containsKey(Device) && !mOutputs.containsKey(Device) && Device.isOpen())
			Device.close();
	}

	public synchronized boolean IsInputEnabled(MidiDevice Device)
	{
		return mInputs.containsKey(Device);
	}

	public synchronized boolean IsOutputEnabled(MidiDevice Device)
	{
		return mOutputs.containsKey(Device);
	}

	/**
	 * InputReceiver is given every message the input ports receive.
	 */
	public void AddInputReceiver(Receiver InputReceiver)
	{
		mInputReceivers.addIfAbsent(InputReceiver);
	}

	public void RemoveInputReceiver(Receiver InputReceiver)
	{
		mInputReceivers.remove(InputReceiver);
	}

	/**
	 * Sends a channel message (kind such as 0x90 or 0xB0, channel 0 to 15, two data bytes) out of
	 * every output port that is on, and tells the activity listeners.
	 */
	public void Send(int Command, int Channel, int Data1, int Data2)
	{
		ShortMessage Message;
		try
		{
			// Data bytes are 7-bit, so 200 becomes 72 and 128 becomes 0; Command and Channel are
			// not masked, and out of range they throw and nothing is sent.
			Message = new ShortMessage(Command, Channel, Data1 & 0x7F, Data2 & 0x7F);
		}
		catch (InvalidMidiDataException e)
		{
			Trace("MIDI message not sent: " + e.getMessage(), true);
			return;
		}
		List<Receiver> Outputs;
		// The receivers are copied under the lock and sent to outside it, so a slow port does not
		// hold up opening or closing ports.
		synchronized (this)
		{
			Outputs = new ArrayList<Receiver>(mOutputs.values());
		}
		for (Receiver Output : Outputs)
			Output.send(Message, -1);
		// Listeners hear of output only when some port was on to take it.
		if (!Outputs.isEmpty())
			FireActivity(new cMIDIControlMapper.cMIDIActivityEvent(this, cMIDIControlMapper.eMIDIEventType.MIDI_OUT, cMIDIControlMapper.eMIDIResult.HANDLED));
	}

	public void AddActivityListener(ChangeListener Listener)
	{
		mActivityListeners.addIfAbsent(Listener);
	}

	public void RemoveActivityListener(ChangeListener Listener)
	{
		mActivityListeners.remove(Listener);
	}

	private void FireActivity(final cMIDIControlMapper.cMIDIActivityEvent Event)
	{
		// Send may run on any thread; listeners are always called on the Swing thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// The listeners are read when the Runnable runs, not when the activity happened.
				for (ChangeListener Listener : mActivityListeners)
					Listener.stateChanged(Event);
			}
		});
	}

	/**
	 * Writes the names of the ports that are on to the settings file.
	 */
	public synchronized void Serialise(String FileName)
	{
		try
		{
			Document Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element Root = Doc.createElement(ROOT_TAG);
			Doc.appendChild(Root);
			// The maps keep insertion order, so ports are written in the order they were switched
			// on.
			for (MidiDevice Device : mInputs.keySet())
				AddDevice(Doc, Root, INPUT_TAG, Device);
			for (MidiDevice Device : mOutputs.keySet())
				AddDevice(Doc, Root, OUTPUT_TAG, Device);

			File OutFile = new File(FileName);
			// The parent is null for a bare file name, which needs no directory made.
			if (OutFile.getAbsoluteFile().getParentFile() != null)
				OutFile.getAbsoluteFile().getParentFile().mkdirs();
			Transformer Out = TransformerFactory.newInstance().newTransformer();
			Out.setOutputProperty(OutputKeys.INDENT, "yes");
			Out.transform(new DOMSource(Doc), new StreamResult(OutFile));
		}
		catch (Exception e)
		{
			Trace("MIDI settings not saved to " + FileName + ": " + e, true);
		}
	}

	private static void AddDevice(Document Doc, Element Root, String Tag, MidiDevice Device)
	{
		Element DeviceElement = Doc.createElement(Tag);
		// Ports are stored by name only; on restore the first port with that name is used.
		DeviceElement.setAttribute(NAME_ATTRIBUTE, Device.getDeviceInfo().getName());
		Root.appendChild(DeviceElement);
	}

	/**
	 * Switches on again the ports the settings file names that this system has; a missing file
	 * means none.
	 */
	public void Deserialise(String FileName)
	{
		File InFile = new File(FileName);
		// No file: nothing is switched on and nothing traced.
		if (!InFile.exists())
			return;
		try
		{
			Document Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InFile);
			// Inputs are restored before outputs; a failure in either is traced and ends the
			// restore.
			RestoreDevices(Doc.getElementsByTagName(INPUT_TAG), true);
			RestoreDevices(Doc.getElementsByTagName(OUTPUT_TAG), false);
		}
		catch (Exception e)
		{
			Trace("MIDI settings not read from " + FileName + ": " + e, true);
		}
	}

	private void RestoreDevices(NodeList Elements, boolean Inputs)
	{
		// An empty list skips enumerating the system's devices.
		if (Elements.getLength() == 0)
			return;
		// The devices are listed once per direction, not once per saved name.
		List<MidiDevice> Devices = GetDevices(Inputs);
		for (int i = 0; i < Elements.getLength(); i++)
		{
			String Name = ((Element) Elements.item(i)).getAttribute(NAME_ATTRIBUTE);
			MidiDevice Found = null;
			for (MidiDevice Device : Devices)
			{
				if (Device.getDeviceInfo().getName().equals(Name))
				{
					Found = Device;
					break;
				}
			}
			if (Found == null)
				Trace("MIDI " + (Inputs ? "input " : "output ") + Name + " is not on this system", false);
			else if (Inputs)
				AddMIDIInDevice(Found, true);
			else
				AddMIDIOutDevice(Found, true);
		}
	}

	/**
	 * Error true marks the trace as an error rather than information.
	 */
	private void Trace(String Message, boolean Error)
	{
		cUtilityMethods.SendTrace(Message, mTraceManager, Error);
	}
}
