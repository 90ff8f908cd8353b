package com.galderex.ilive.touchcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;
import com.galderex.ilivesystemmanager.cMIDILearnPopupMenuItemFactory;
import com.galderex.ilivesystemmanager.cTestSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * In an online session with the mixer stand-in, MIDI from a port the user switched on goes through
 * the program's own receiver and command factory to input 3's fader and on to its mixer object; the
 * mixer's level goes back out of the port. A mapping learnt from the fader's "MIDI Learn" item, and
 * one saved to a map file and read back, drive the fader. Needs a display.
 */
public class cMIDIControlMapperTest
{
	private static final String MIXER = "Mixer, Input Channel 03";
	private static final int MAIN_GAIN = 0x8000;
	/**
	 * Input 3, counted from 0.
	 */
	private static final int INPUT = 2;

	/** A MIDI port: what Send gives goes to the program, what the program sends is kept. */
	private static class cTestPort implements MidiDevice
	{
		/**
		 * These lists are copy-on-write, so the program can add or close transmitters while Send
		 * iterates, without a ConcurrentModificationException.
		 */
		private final List<Transmitter> mTransmitters = new CopyOnWriteArrayList<Transmitter>();
		/**
		 * The program's threads add to this list while the test thread reads it.
		 */
		final List<ShortMessage> mSent = new CopyOnWriteArrayList<ShortMessage>();
		private boolean mOpen;

		void Send(int Command, int Channel, int Data1, int Data2) throws Exception
		{
			// A timestamp of -1 means the message has none.
			for (Transmitter Out : mTransmitters)
				Out.getReceiver().send(new ShortMessage(Command, Channel, Data1, Data2), -1);
		}

		@Override
		public Info getDeviceInfo()
		{
			// MidiDevice.Info's constructor is protected, hence the anonymous subclass.
			return new Info("Test Port", "test", "test", "1") { };
		}

		@Override
		public void open()
		{
			mOpen = true;
		}

		@Override
		public void close()
		{
			mOpen = false;
		}

		@Override
		public boolean isOpen()
		{
			return mOpen;
		}

		@Override
		public long getMicrosecondPosition()
		{
			// -1 means timestamps are not supported.
			return -1;
		}

		@Override
		public int getMaxReceivers()
		{
			// -1 means there is no limit on receivers.
			return -1;
		}

		@Override
		public int getMaxTransmitters()
		{
			return -1;
		}

		@Override
		public Receiver getReceiver()
		{
			// Every receiver handed out feeds mSent. The cast throws ClassCastException if the
			// program sends anything but a ShortMessage.
			return new Receiver()
			{
				@Override
				public void send(MidiMessage Message, long TimeStamp)
				{
					mSent.add((ShortMessage) Message);
				}

				@Override
				public void close()
				{
				}
			};
		}

		@Override
		public List<Receiver> getReceivers()
		{
			return new ArrayList<Receiver>();
		}

		@Override
		public Transmitter getTransmitter()
		{
			Transmitter Out = new Transmitter()
			{
				private Receiver mReceiver;

				@Override
				public void setReceiver(Receiver In)
				{
					mReceiver = In;
				}

				@Override
				public Receiver getReceiver()
				{
					return mReceiver;
				}

				@Override
				public void close()
				{
					// A closed transmitter no longer gets what Send gives.
					mTransmitters.remove(this);
				}
			};
			mTransmitters.add(Out);
			return Out;
		}

		@Override
		public List<Transmitter> getTransmitters()
		{
			return mTransmitters;
		}
	}

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;
	private cMIDIControlMapper mMapper;
	private iCRMContCDrv mFader;
	private final cTestPort mPort = new cTestPort();

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {4, 0, 2, 0, 4, 0, 2, 0, 0, 0, 0, 0, 0});
		mMapper = mSession.mManager.GetMIDIControlMapper();
		mFader = mSession.mManager.GetModelRepositoryManager().GetFaderModel(eChannelStripType.INPUT_CHANNEL, INPUT);
		// as the MIDI setup window switches a port on
		assertSame(com.galderex.ilive.midi.cMIDISystem.eMIDIDeviceError.MIDI_OK, mSession.mManager.GetMIDISystem().AddMIDIInDevice(mPort, false));
		// The same port serves as input and output, so what the program sends back lands in mSent.
		assertSame(com.galderex.ilive.midi.cMIDISystem.eMIDIDeviceError.MIDI_OK, mSession.mManager.GetMIDISystem().AddMIDIOutDevice(mPort, false));
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	/** Gives the program a message from the port and waits until it is handled. */
	private void Receive(int Command, int Channel, int Data1, int Data2) throws Exception
	{
		mPort.Send(Command, Channel, Data1, Data2);
		mSession.Settle();
	}

	@Test
	public void ALearntControlMovesTheFaderAndFollowsTheMixer() throws Exception
	{
		// The first item of the fader's "MIDI Learn" menu puts the mapper in LEARN.
		cTestSession.OnEDT(() -> { new cMIDILearnPopupMenuItemFactory(mSession.mManager, eMidiCommandType.MAIN_LEVEL, eChannelStripType.INPUT_CHANNEL, INPUT).GetMenuItems().get(0).doClick(); return null; });
		assertSame(cMIDIControlMapper.eMIDIMapperState.LEARN, mMapper.GetState());

		// the next message names the control, the one after moves the fader
		Receive(ShortMessage.CONTROL_CHANGE, 0, 7, 0);
		assertSame(cMIDIControlMapper.eMIDIMapperState.CONTROL, mMapper.GetState());
		// 127 is the top of MIDI's data range, so the fader goes to its maximum.
		Receive(ShortMessage.CONTROL_CHANGE, 0, 7, 127);
		assertEquals(mFader.GetMaximum(), mFader.getValue());
		// The mixer object is updated later, so the test waits rather than asserting at once.
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, MAIN_GAIN) == mFader.ReadControllerValue(), "the MIDI level reaches the mixer object");

		// the same control on another MIDI channel is not mapped
		Receive(ShortMessage.CONTROL_CHANGE, 1, 7, 0);
		assertEquals(mFader.GetMaximum(), mFader.getValue());

		mSession.SetStandInWord(MIXER, MAIN_GAIN, 0x8000);
		cTestNodes.WaitFor(() -> mFader.ReadControllerValue() == 0x8000, "the mixer's level moves the fader");
		// This scales the fader's value onto MIDI's 0 to 127. A value exactly midway gives 63.5,
		// which rounds to 64.
		int Position = Math.round((mFader.getValue() - mFader.GetMinimum()) * 127.f / (mFader.GetMaximum() - mFader.GetMinimum()));
		// anyMatch is used because other messages may go out of the port too.
		cTestNodes.WaitFor(() -> mPort.mSent.stream().anyMatch(Sent -> (Sent.getCommand() == ShortMessage.CONTROL_CHANGE) && (Sent.getChannel() == 0)
				&& (Sent.getData1() == 7) && (Sent.getData2() == Position)), "the mixer's level goes out to the control");
	}

	@Test
	public void AMappingSavedAndReadBackMovesTheFader() throws Exception
	{
		cTestSession.OnEDT(() -> mMapper.AddMidiCommand(ShortMessage.CONTROL_CHANGE,
				new cMIDICommandSetupRecord(this, eMidiCommandType.MAIN_LEVEL, eFocusMode.FIXED, eChannelStripType.INPUT_CHANNEL, INPUT), 3, 10));
		cLevelChangeCommand Made = (cLevelChangeCommand) mMapper.GetCommands().get(0);
		// Mode and scale are changed before writing, so the file must carry them.
		Made.SetValueMode(eValueMode.RELATIVE);
		Made.SetScale(10.f);
		File MapFile = new File(mFolder.getRoot(), "Map.xml");
		mMapper.WriteXMLSettings(MapFile.getPath());
		// Removing the commands means the only command after loading comes from the file.
		cTestSession.OnEDT(() -> { mMapper.RemoveCommands(mMapper.GetCommands()); return null; });

		cTestSession.OnEDT(() -> { mMapper.LoadXMLSettings(MapFile.getPath()); return null; });
		assertEquals(1, mMapper.GetCommands().size());
		cLevelChangeCommand Read = (cLevelChangeCommand) mMapper.GetCommands().get(0);
		assertSame(eValueMode.RELATIVE, Read.GetValueMode());
		assertEquals(10.f, Read.GetScale(), 0.f);

		// one relative step of scale 10 up from the fader's lowest: a 127th of its range
		cTestSession.OnEDT(() -> { mFader.setValue(mFader.GetMinimum()); return null; });
		// A data value of 1 is one relative step up.
		Receive(ShortMessage.CONTROL_CHANGE, 3, 10, 1);
		// For example, a range of 12700 makes one step 100.
		assertEquals(mFader.GetMinimum() + Math.round((mFader.GetMaximum() - mFader.GetMinimum()) / 127.f), mFader.getValue());
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, MAIN_GAIN) == mFader.ReadControllerValue(), "the MIDI level reaches the mixer object");
	}
}
