package com.galderex.ilive.touchcontroller;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
 * The MIDI control map file: which MIDI control drives which command. Each MIDIControl element
 * names a control (message kind, MIDI channel from 1, note or control number) and holds its
 * Command element: the command type, the target (a fixed channel or the focused one), the channel
 * (type and number from 1) and, for a level, its scale, value mode and fader pickup.
 */
public class cTouchControllerXML
{
	private static final String ROOT_TAG = "MIDIControlMap";
	private static final String CONTROL_TAG = "MIDIControl";
	private static final String MESSAGE_ATTRIBUTE = "Message";
	private static final String MIDI_CHANNEL_ATTRIBUTE = "MIDIChannel";
	private static final String CONTROL_ATTRIBUTE = "Control";
	private static final String COMMAND_TAG = "Command";
	private static final String TYPE_ATTRIBUTE = "type";
	private static final String NOTE_MESSAGE = "Note";
	private static final String CONTROL_CHANGE_MESSAGE = "Control Change";

	/** The MIDI message kind of a note-on, without its channel. */
	public static final int NOTE_ON = 0x90;
	/** The MIDI message kind of a control change, without its channel. */
	public static final int CONTROL_CHANGE = 0xB0;

	/**
	 * What a command does with its MIDI control's value.
	 */
	public enum eCommandSubType
	{
		/** Turns a switch on or off. */
		CHANNEL_ON_OFF,
		/** Moves a level. */
		CHANNEL_LEVEL_CHANGE
	}

	/**
	 * The commands a MIDI control can drive.
	 */
	public enum eMidiCommandType
	{
		MAIN_LEVEL	("Main Level",	eCommandSubType.CHANNEL_LEVEL_CHANGE),
		MUTE		("Mute",		eCommandSubType.CHANNEL_ON_OFF),
		PAFL		("PAFL",		eCommandSubType.CHANNEL_ON_OFF),
		MIX			("Mix",			eCommandSubType.CHANNEL_ON_OFF),
		PAN			("Pan",			eCommandSubType.CHANNEL_LEVEL_CHANGE),
		GAIN		("Gain",		eCommandSubType.CHANNEL_LEVEL_CHANGE),
		PAD			("Pad",			eCommandSubType.CHANNEL_ON_OFF),
		HPF			("HPF",			eCommandSubType.CHANNEL_LEVEL_CHANGE),
		HPF_ACTIVE	("HPF In",		eCommandSubType.CHANNEL_ON_OFF);

		private final String mDescription;
		public final eCommandSubType mCommandSubType;

		eMidiCommandType(String Description, eCommandSubType CommandSubType)
		{
			mDescription = Description;
			mCommandSubType = CommandSubType;
		}

		/**
		 * The type a text names (its constant name or description, in any case), or null.
		 */
		public static eMidiCommandType GetCommandTypeFromString(String Text)
		{
			if (Text != null)
			{
				for (eMidiCommandType Type : values())
				{
					if (Type.name().equalsIgnoreCase(Text.trim()) || Type.mDescription.equalsIgnoreCase(Text.trim()))
						return Type;
				}
			}
			// Null or unknown text gives null, which callers must check.
			return null;
		}

		@Override
		public String toString()
		{
			return mDescription;
		}
	}

	/**
	 * Which channel a command works on.
	 */
	public enum eFocusMode
	{
		/** The channel it was set up for. */
		FIXED	("Fixed"),
		/** The channel whose processing window has the focus. */
		FOCUSED	("Focused");

		/** The text the map file holds for the mode. */
		public final String XML_TAG;

		/**
		 * This is the text written under Target in the map file.
		 */
		eFocusMode(String Tag)
		{
			XML_TAG = Tag;
		}

		@Override
		public String toString()
		{
			return XML_TAG;
		}
	}

	/**
	 * What a command to be made (learnt or added by hand) does, and who asked for it.
	 */
	public static class cMIDICommandSetupRecord
	{
		/** The window or menu that asked for the command. */
		public final Object mSource;
		public final eMidiCommandType mMidiCommandType;
		public final eFocusMode mFocusMode;
		public final eChannelStripType mChannelStripType;
		/** The channel's number within its strip type, from 0. */
		public final int mChannelStripTypeNumber;

		public cMIDICommandSetupRecord(Object Source, eMidiCommandType MidiCommandType, eFocusMode FocusMode, eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
		{
			mSource = Source;
			mMidiCommandType = MidiCommandType;
			mFocusMode = FocusMode;
			mChannelStripType = ChannelStripType;
			mChannelStripTypeNumber = ChannelStripTypeNumber;
		}
	}

	/**
	 * Reads the commands of a map file through Factory. An entry that cannot be made is traced and
	 * left out.
	 * @throws Exception when the file cannot be read as a map file
	 */
	public static List<cAbstractCommand> ReadCommands(String FileName, iCommandFactory Factory, iTraceManager TraceManager) throws Exception
	{
		// A missing or unparsable file throws here, and nothing is read.
		Document Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(FileName));
		// Finds MIDIControl elements at any depth under the root, in document order.
		NodeList Controls = Doc.getDocumentElement().getElementsByTagName(CONTROL_TAG);
		List<cAbstractCommand> Commands = new ArrayList<cAbstractCommand>();
		for (int i = 0; i < Controls.getLength(); i++)
		{
			Element Control = (Element) Controls.item(i);
			// Each entry has its own try, so one bad entry does not stop the rest from being read.
			try
			{
				// Any other Message, or none, is read as a control change. This matches what
				// WriteCommands writes.
				int MidiCommandValue = NOTE_MESSAGE.equalsIgnoreCase(Control.getAttribute(MESSAGE_ATTRIBUTE)) ? NOTE_ON : CONTROL_CHANGE;
				// Channels are counted from 1 in the file.
				int MIDIChannel = Integer.parseInt(Control.getAttribute(MIDI_CHANNEL_ATTRIBUTE).trim()) - 1;
				// A missing or non-numeric number throws, and the entry is left out.
				int ControlId = Integer.parseInt(Control.getAttribute(CONTROL_ATTRIBUTE).trim());
				cAbstractCommand Command = Factory.GetCommandFromXML(MidiCommandValue, Control, MIDIChannel, ControlId);
				if (Command != null)
					Commands.add(Command);
				else
					cUtilityMethods.SendTrace("MIDI control map " + FileName + ": entry " + (i + 1) + " names no command that can be made", TraceManager, true);
			}
			catch (Exception e)
			{
				// The entry is traced with its position counted from 1.
				cUtilityMethods.SendTrace("MIDI control map " + FileName + ": entry " + (i + 1) + " unreadable: " + e, TraceManager, true);
			}
		}
		return Commands;
	}

	/**
	 * Writes Commands to a map file, replacing it.
	 */
	public static void WriteCommands(String FileName, List<cAbstractCommand> Commands) throws Exception
	{
		Document Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element Root = Doc.createElement(ROOT_TAG);
		Doc.appendChild(Root);
		for (cAbstractCommand Command : Commands)
		{
			Element Control = Doc.createElement(CONTROL_TAG);
			// Every kind other than note-on is written as Control Change.
			Control.setAttribute(MESSAGE_ATTRIBUTE, (Command.mMidiCommandValue == NOTE_ON) ? NOTE_MESSAGE : CONTROL_CHANGE_MESSAGE);
			// Written counted from 1. ReadCommands subtracts 1 again.
			Control.setAttribute(MIDI_CHANNEL_ATTRIBUTE, Integer.toString(Command.mMIDIChannel + 1));
			Control.setAttribute(CONTROL_ATTRIBUTE, Integer.toString(Command.mControlId));
			Root.appendChild(Control);

			Element CommandElement = Doc.createElement(COMMAND_TAG);
			// Written as the constant name, which GetCommandTypeFromString accepts.
			CommandElement.setAttribute(TYPE_ATTRIBUTE, Command.mCommandType.name());
			Control.appendChild(CommandElement);
			AddText(Doc, CommandElement, "Target", Command.mFocusMode.XML_TAG);
			// A command with no strip type is written as UNUSED_CHANNEL.
			eChannelStripType StripType = (Command.mChannelStripType != null) ? Command.mChannelStripType : eChannelStripType.UNUSED_CHANNEL;
			AddText(Doc, CommandElement, "ChannelType", StripType.name);
			// Written counted from 1.
			AddText(Doc, CommandElement, "ChannelNum", Integer.toString(Command.mChannelNumber + 1));
			// Only levels have a scale, a value mode and fader pickup.
			if (Command instanceof cLevelChangeCommand)
			{
				cLevelChangeCommand Level = (cLevelChangeCommand) Command;
				AddText(Doc, CommandElement, "Scale", Float.toString(Level.GetScale()));
				// Written as the constant name, which GetModeFromString accepts.
				AddText(Doc, CommandElement, "ValueMode", Level.GetValueMode().name());
				AddText(Doc, CommandElement, "FaderPickup", Boolean.toString(Level.GetFaderNullMode()));
			}
		}

		File OutFile = new File(FileName);
		// The parent directories are created, so the first save into a new directory can succeed.
		if (OutFile.getAbsoluteFile().getParentFile() != null)
			OutFile.getAbsoluteFile().getParentFile().mkdirs();
		Transformer Out = TransformerFactory.newInstance().newTransformer();
		Out.setOutputProperty(OutputKeys.INDENT, "yes");
		// Sets the indent width; the INDENT property alone sets none.
		Out.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		// Replaces any file that is already there.
		Out.transform(new DOMSource(Doc), new StreamResult(OutFile));
	}

	private static void AddText(Document Doc, Element Parent, String Tag, String Text)
	{
		Element Child = Doc.createElement(Tag);
		Child.appendChild(Doc.createTextNode(Text));
		Parent.appendChild(Child);
	}
}
