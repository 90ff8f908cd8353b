package com.galderex.ilive.touchcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.galderex.gui.cDefaultConstrainedRangeModel;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iConstrainedRangeModel;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper.eMIDIMapperState;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper.eMIDIResult;
import com.galderex.ilive.touchcontroller.cMIDIValueMode.eValueMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.cMIDICommandSetupRecord;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eCommandSubType;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eFocusMode;
import com.galderex.ilive.touchcontroller.cTouchControllerXML.eMidiCommandType;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * MIDI messages given to the mapper's receiver drive the commands mapped to their controls, and a
 * learnt mapping survives being saved to a map file and read back.
 */
public class cMIDIControlMapperTest
{
	/** Keeps the receiver the mapper registers, so the test can give it messages as a port would. */
	private static class cTestMIDISystem extends cMIDISystem
	{
		Receiver mInput;

		cTestMIDISystem()
		{
			super(null);
		}

		@Override
		public void AddInputReceiver(Receiver InputReceiver)
		{
			mInput = InputReceiver;
		}
	}

	/**
	 * Makes commands the way the editor's factory does, bound to one level and one switch model
	 * per channel; it reads the same Command elements the editor's factory reads.
	 */
	private class cTestCommandFactory implements iCommandFactory
	{
		@Override
		public cAbstractCommand GetCommand(int MidiCommandValue, cMIDICommandSetupRecord Record, int MIDIChannel, int ControlNum)
		{
			return Create(MidiCommandValue, Record.mMidiCommandType, Record.mChannelStripType, Record.mChannelStripTypeNumber, Record.mFocusMode, MIDIChannel, ControlNum);
		}

		@Override
		public cAbstractCommand GetCommandFromXML(int MidiCommandValue, Node XMLNode, int MIDIChannel, int ControlId)
		{
			Element Command = (Element) ((Element) XMLNode).getElementsByTagName("Command").item(0);
			eMidiCommandType Type = eMidiCommandType.GetCommandTypeFromString(Command.getAttribute("type"));
			eFocusMode Focus = Text(Command, "Target").equalsIgnoreCase(eFocusMode.FOCUSED.XML_TAG) ? eFocusMode.FOCUSED : eFocusMode.FIXED;
			cAbstractCommand Made = Create(MidiCommandValue, Type, eChannelStripType.GetNamedStripType(Text(Command, "ChannelType")),
					Integer.parseInt(Text(Command, "ChannelNum")) - 1, Focus, MIDIChannel, ControlId);
			if (Made instanceof cLevelChangeCommand)
			{
				cLevelChangeCommand Level = (cLevelChangeCommand) Made;
				Level.SetScale(Float.parseFloat(Text(Command, "Scale")));
				Level.SetValueMode(cMIDIValueMode.GetModeFromString(Text(Command, "ValueMode")));
				Level.SetFaderNullMode(Boolean.valueOf(Text(Command, "FaderPickup")));
			}
			return Made;
		}

		@Override
		public void UpdateCommandModel(cAbstractCommand Command)
		{
		}

		private String Text(Element Parent, String Tag)
		{
			return Parent.getElementsByTagName(Tag).item(0).getTextContent();
		}

		private cAbstractCommand Create(int MidiCommandValue, eMidiCommandType Type, eChannelStripType StripType, int Channel, eFocusMode Focus, int MIDIChannel, int Control)
		{
			if (Type.mCommandSubType == eCommandSubType.CHANNEL_LEVEL_CHANGE)
			{
				cLevelChangeCommand Command = new cLevelChangeCommand(MidiCommandValue, StripType, Channel, mMIDISystem, MIDIChannel, Control, Type, Focus);
				Command.SetModel(LevelModel(Channel));
				return Command;
			}
			cChannelOnOffCommand Command = new cChannelOnOffCommand(MidiCommandValue, StripType, Channel, mMIDISystem, MIDIChannel, Control, Type, Focus);
			Command.SetModel(SwitchModel(Channel));
			return Command;
		}
	}

	private cTestMIDISystem mMIDISystem;
	private final Map<Integer, cDefaultConstrainedRangeModel> mLevels = new HashMap<Integer, cDefaultConstrainedRangeModel>();
	private final Map<Integer, iGUISwitchDriver> mSwitches = new HashMap<Integer, iGUISwitchDriver>();
	private final List<eMIDIResult> mResults = new ArrayList<eMIDIResult>();
	private cMIDIControlMapper mMapper;

	/** A level of -32768 to 2560 (the fader range), starting at its lowest. */
	private iCRMContCDrv LevelModel(int Channel)
	{
		if (!mLevels.containsKey(Channel))
			mLevels.put(Channel, new cDefaultConstrainedRangeModel(-32768, -32768, 2560));
		final cDefaultConstrainedRangeModel Range = mLevels.get(Channel);
		return (iCRMContCDrv) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { iCRMContCDrv.class },
				(Target, Method, Args) -> (Method.getDeclaringClass() == iConstrainedRangeModel.class) ? Method.invoke(Range, Args) : null);
	}

	/** An on/off switch, starting off. */
	private iGUISwitchDriver SwitchModel(int Channel)
	{
		if (!mSwitches.containsKey(Channel))
		{
			final JToggleButton.ToggleButtonModel Button = new JToggleButton.ToggleButtonModel();
			mSwitches.put(Channel, (iGUISwitchDriver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { iGUISwitchDriver.class },
					(Target, Method, Args) ->
					{
						switch (Method.getName())
						{
							case "GetSwitchState":	return Button.isSelected() ? eSwitchState.ON : eSwitchState.OFF;
							case "SetSwitchState":	Button.setSelected(Args[0] == eSwitchState.ON); return null;
							default:				return (Method.getDeclaringClass() == ButtonModel.class) ? Method.invoke(Button, Args) : null;
						}
					}));
		}
		return mSwitches.get(Channel);
	}

	private cMIDIControlMapper CreateMapper()
	{
		final cTestCommandFactory Factory = new cTestCommandFactory();
		iLiveManager<?> LiveManager = (iLiveManager<?>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { iLiveManager.class },
				(Target, Method, Args) ->
				{
					switch (Method.getName())
					{
						case "GetMIDISystem":			return mMIDISystem;
						case "GetMidiCommandFactory":	return Factory;
						default:						return null;
					}
				});
		cMIDIControlMapper Mapper = new cMIDIControlMapper(LiveManager);
		Mapper.AddActivityListener(Event -> mResults.add(((cMIDIControlMapper.cMIDIActivityEvent) Event).mResult));
		return Mapper;
	}

	@Before
	public void SetUp()
	{
		mMIDISystem = new cTestMIDISystem();
		mMapper = CreateMapper();
	}

	/** Gives the mapper's receiver a message, as an input port would, and waits until it is handled. */
	private void Receive(int Command, int MIDIChannel, int Data1, int Data2) throws Exception
	{
		mMIDISystem.mInput.send(new ShortMessage(Command, MIDIChannel, Data1, Data2), -1);
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void MIDIMessagesMoveALevelAndToggleASwitch() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			mMapper.AddMidiCommand(ShortMessage.CONTROL_CHANGE, new cMIDICommandSetupRecord(this, eMidiCommandType.MAIN_LEVEL, eFocusMode.FIXED, eChannelStripType.INPUT_CHANNEL, 4), 0, 7);
			mMapper.AddMidiCommand(ShortMessage.NOTE_ON, new cMIDICommandSetupRecord(this, eMidiCommandType.MUTE, eFocusMode.FIXED, eChannelStripType.INPUT_CHANNEL, 4), 0, 60);
		});

		Receive(ShortMessage.CONTROL_CHANGE, 0, 7, 127);
		assertEquals(2560, mLevels.get(4).getValue());
		Receive(ShortMessage.CONTROL_CHANGE, 0, 7, 0);
		assertEquals(-32768, mLevels.get(4).getValue());
		Receive(ShortMessage.CONTROL_CHANGE, 0, 7, 64);
		assertEquals(-32768 + Math.round(64 * (2560 + 32768) / 127.f), mLevels.get(4).getValue());

		// A press toggles the switch, a release leaves it.
		Receive(ShortMessage.NOTE_ON, 0, 60, 127);
		assertEquals(eSwitchState.ON, mSwitches.get(4).GetSwitchState());
		Receive(ShortMessage.NOTE_ON, 0, 60, 0);
		assertEquals(eSwitchState.ON, mSwitches.get(4).GetSwitchState());
		Receive(ShortMessage.NOTE_ON, 0, 60, 127);
		assertEquals(eSwitchState.OFF, mSwitches.get(4).GetSwitchState());

		// The same control on another MIDI channel is not mapped.
		mResults.clear();
		Receive(ShortMessage.CONTROL_CHANGE, 1, 7, 127);
		assertEquals(-32768 + Math.round(64 * (2560 + 32768) / 127.f), mLevels.get(4).getValue());
		assertEquals(eMIDIResult.NOT_HANDLED, mResults.get(0));
	}

	@Test
	public void ALearntMappingIsSavedAndReadBack() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> mMapper.SetSetupRecord(new cMIDICommandSetupRecord(this, eMidiCommandType.PAN, eFocusMode.FIXED, eChannelStripType.STEREO_AUX_CHANNEL, 2)));
		assertEquals(eMIDIMapperState.LEARN, mMapper.GetState());

		// The next message names the control.
		Receive(ShortMessage.CONTROL_CHANGE, 3, 10, 5);
		assertEquals(eMIDIMapperState.CONTROL, mMapper.GetState());
		assertEquals(1, mMapper.GetCommands().size());
		cLevelChangeCommand Learnt = (cLevelChangeCommand) mMapper.GetCommands().get(0);
		Learnt.SetValueMode(eValueMode.RELATIVE);
		Learnt.SetScale(2.5f);

		File MapFile = File.createTempFile("MIDIControlMap", ".xml");
		MapFile.deleteOnExit();
		mMapper.WriteXMLSettings(MapFile.getPath());

		mLevels.clear();
		cMIDIControlMapper ReadBack = CreateMapper();
		SwingUtilities.invokeAndWait(() -> ReadBack.LoadXMLSettings(MapFile.getPath()));
		assertEquals(1, ReadBack.GetCommands().size());
		cLevelChangeCommand Read = (cLevelChangeCommand) ReadBack.GetCommands().get(0);
		assertSame(eMidiCommandType.PAN, Read.mCommandType);
		assertSame(eFocusMode.FIXED, Read.mFocusMode);
		assertSame(eChannelStripType.STEREO_AUX_CHANNEL, Read.mChannelStripType);
		assertEquals(2, Read.mChannelNumber);
		assertEquals(ShortMessage.CONTROL_CHANGE, Read.mMidiCommandValue);
		assertEquals(3, Read.mMIDIChannel);
		assertEquals(10, Read.mControlId);
		assertSame(eValueMode.RELATIVE, Read.GetValueMode());
		assertEquals(2.5f, Read.GetScale(), 0.f);

		// The read-back mapping drives its level: one relative step up of scale 2.5.
		assertNotNull(mMIDISystem.mInput);
		Receive(ShortMessage.CONTROL_CHANGE, 3, 10, 1);
		assertEquals(-32768 + Math.round(2.5f * (2560 + 32768) / 1270.f), mLevels.get(2).getValue());
	}
}
