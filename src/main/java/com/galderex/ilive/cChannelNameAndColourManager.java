/*
 * Keeps a name table and a colour table for each channel strip type, indexed by the type's
 * ordinal, and shares them with the master mix rack through the inner shared data net object. A
 * local set stores the value under the manager's lock, posts a change event for that type to the
 * Swing thread, then asks the net object to send the matching value. Values that arrive from the
 * net are decoded into the same tables under the same lock and fire the same events. WriteValue
 * reads the tables under the lock to build each outgoing message.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.EnumMap;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The names and colours of the channels, shared with the master mix rack's channel name and
 * colour manager: for the channel strip type of ordinal t, value 2t holds the names (BYTE number,
 * then the names) and value 2t + 1 the colours (BYTE number, then BYTE colour ordinal each). A
 * channel with no name is called by its strip's abbreviation and number ("IP1").
 */
public class cChannelNameAndColourManager implements iChannelNameAndColourManager
{
	public static final String	OBJECT_NAME	= "Channel Name And Colour Manager";

	/**
	 * Tells which channel strip type's names or colours have changed; its source is the manager.
	 */
	public static class cChannelPropertyChangeEvent extends ChangeEvent
	{
		public final cMixConfigurationSettings.eChannelStripType	mChannelStripType;

		public cChannelPropertyChangeEvent(Object Source, cMixConfigurationSettings.eChannelStripType ChannelStripType)
		{
			super(Source);
			mChannelStripType = ChannelStripType;
		}
	}

	/**
	 * Cached once. Array rows, listener maps and net value numbers are all derived from it by
	 * ordinal, so its order fixes the value numbering on the net.
	 */
	private static final cMixConfigurationSettings.eChannelStripType[]	TYPES	= cMixConfigurationSettings.eChannelStripType.values();

	private final String[][]													mNames		= new String[TYPES.length][];
	private final cLCDBacklightColours.eLCDBacklightColours[][]					mColours	= new cLCDBacklightColours.eLCDBacklightColours[TYPES.length][];
	private final EnumMap<cMixConfigurationSettings.eChannelStripType, EventListenerList>	mNameListeners	= new EnumMap<cMixConfigurationSettings.eChannelStripType, EventListenerList>(
			cMixConfigurationSettings.eChannelStripType.class);
	private final EnumMap<cMixConfigurationSettings.eChannelStripType, EventListenerList>	mColourListeners	= new EnumMap<cMixConfigurationSettings.eChannelStripType, EventListenerList>(
			cMixConfigurationSettings.eChannelStripType.class);
	/**
	 * Not final: Destruct sets it to null, and the set methods check for null before they send.
	 */
	private cNetObject															mNetObject;

	/**
	 * Takes the names and colours from the master mix rack of the session.
	 */
	public cChannelNameAndColourManager(iLiveManager<?> LiveManager)
	{
		for (cMixConfigurationSettings.eChannelStripType Type : TYPES)
		{
			mNames[Type.ordinal()] = new String[Type.GetMaximumSize()];
			mColours[Type.ordinal()] = new cLCDBacklightColours.eLCDBacklightColours[Type.GetMaximumSize()];
			// A new table starts with every channel off, so a colour that was never set is both
			// read and sent as off rather than as null.
			java.util.Arrays.fill(mColours[Type.ordinal()], cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF);
			mNameListeners.put(Type, new EventListenerList());
			mColourListeners.put(Type, new EventListenerList());
		}
		mNetObject = new cNetObject(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
		cStageBoxDiscoveryObject Master = LiveManager.GetStageBoxDiscoveryObject();
		// With no master there is nothing to connect to; the object still exists and local changes
		// still reach listeners.
		if (Master != null)
		{
			mNetObject.ConnectAsClient(Master.GetHostName());
		}
	}

	public void Destruct()
	{
		if (mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
	}

	private static boolean InRange(Object[] Table, int ChannelNumber)
	{
		return ChannelNumber >= 0 && ChannelNumber < Table.length;
	}

	public synchronized String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
	{
		String[] Names = mNames[ChannelStripType.ordinal()];
		if (!InRange(Names, ChannelNumber))
		{
			// An out-of-range number gives an empty string rather than an exception. The type
			// itself must not be null, because its ordinal is taken first.
			return "";
		}
		String Name = Names[ChannelNumber];
		// Channel numbers are counted from 0, so channel 0 shows the abbreviation followed by 1.
		return (Name == null || Name.isEmpty()) ? ChannelStripType.GetLCDAbreviation() + (ChannelNumber + 1) : Name;
	}

	public void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, String NewChannelName)
	{
		// The lock covers only the array store. Notification and sending run after it is released,
		// and WriteValue takes the same lock again when it builds the message.
		synchronized (this)
		{
			String[] Names = mNames[ChannelStripType.ordinal()];
			if (!InRange(Names, ChannelNumber))
			{
				return;
			}
			Names[ChannelNumber] = NewChannelName;
		}
		Changed(mNameListeners, ChannelStripType);
		if (mNetObject != null)
		{
			// Sends the whole name table of the type, not one name. For example, the type of
			// ordinal 3 sends value 6.
			mNetObject.SendValue(2 * ChannelStripType.ordinal());
		}
	}

	public synchronized cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
	{
		cLCDBacklightColours.eLCDBacklightColours[] Colours = mColours[ChannelStripType.ordinal()];
		// Out of range, the colour reads as off, in the same way an unset one does.
		return InRange(Colours, ChannelNumber) ? Colours[ChannelNumber] : cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
	}

	public void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours NewChannelColour)
	{
		synchronized (this)
		{
			cLCDBacklightColours.eLCDBacklightColours[] Colours = mColours[ChannelStripType.ordinal()];
			if (!InRange(Colours, ChannelNumber))
			{
				return;
			}
			Colours[ChannelNumber] = NewChannelColour;
		}
		Changed(mColourListeners, ChannelStripType);
		if (mNetObject != null)
		{
			mNetObject.SendValue(2 * ChannelStripType.ordinal() + 1);
		}
	}

	private void Changed(EnumMap<cMixConfigurationSettings.eChannelStripType, EventListenerList> Listeners, cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// The event carries the strip type, so a listener registered for several types can tell
		// which one changed.
		cUtilityMethods.InvokeLaterFireChangeEvent(Listeners.get(ChannelStripType), new cChannelPropertyChangeEvent(this, ChannelStripType));
	}

	public void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener)
	{
		for (cMixConfigurationSettings.eChannelStripType Type : ChannelStripTypes)
		{
			AddChannelNamesAndColoursChangeListener(Type, ChannelNameChangeListener, ChannelColourChangeListener);
		}
	}

	public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener)
	{
		// A null listener is skipped, so a caller can listen for names only or for colours only.
		if (ChannelNameChangeListener != null)
		{
			mNameListeners.get(ChannelStripType).add(ChangeListener.class, ChannelNameChangeListener);
		}
		if (ChannelColourChangeListener != null)
		{
			mColourListeners.get(ChannelStripType).add(ChangeListener.class, ChannelColourChangeListener);
		}
	}

	public void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener)
	{
		for (cMixConfigurationSettings.eChannelStripType Type : ChannelStripTypes)
		{
			RemoveChannelNamesAndColoursChangeListener(Type, ChannelNameChangeListener, ChannelColourChangeListener);
		}
	}

	public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType, ChangeListener ChannelNameChangeListener,
			ChangeListener ChannelColourChangeListener)
	{
		// Swing's EventListenerList ignores a null listener on remove, so either argument may be
		// null here.
		mNameListeners.get(ChannelStripType).remove(ChangeListener.class, ChannelNameChangeListener);
		mColourListeners.get(ChannelStripType).remove(ChangeListener.class, ChannelColourChangeListener);
	}

	private class cNetObject extends cSharedDataNetObject
	{
		cNetObject(cAHNet AHNet, iTraceManager TraceManager)
		{
			// Two values per strip type: the even one holds names and the odd one holds colours.
			super(AHNet, OBJECT_NAME, 2 * TYPES.length, TraceManager);
		}

		@Override
		protected void WriteValue(int Value, cAHNetMessage Message)
		{
			synchronized (cChannelNameAndColourManager.this)
			{
				// Decodes the value number. For example, value 7 gives type 3, and because it is
				// odd it stands for the colours.
				int Type = Value / 2;
				if (Value % 2 == 0)
				{
					// PutBYTE returns the next free offset, and each put continues from there, so
					// the entries follow one another with no gaps.
					int Offset = PutBYTE(Message, mNames[Type].length, 0);
					for (String Name : mNames[Type])
					{
						Offset = PutString(Message, Name, Offset);
					}
				}
				else
				{
					int Offset = PutBYTE(Message, mColours[Type].length, 0);
					for (cLCDBacklightColours.eLCDBacklightColours Colour : mColours[Type])
					{
						Offset = PutBYTE(Message, Colour.ordinal(), Offset);
					}
				}
			}
		}

		@Override
		protected void ReadValue(int Value, cAHNetMessage Message)
		{
			int Type = Value / 2;
			// The count is the first byte; the entries start at offset 1.
			int Count = Message.GetDataBufferUBYTE(0);
			synchronized (cChannelNameAndColourManager.this)
			{
				if (Value % 2 == 0)
				{
					// The loop stops at the sent count, at the table's size, or at the end of the
					// message, whichever comes first. Extra names are dropped, and names the
					// message does not carry keep their old values.
					for (int i = 0, Offset = 1; i < Count && i < mNames[Type].length && Offset < Message.GetLength(); i++)
					{
						mNames[Type][i] = Message.GetDataBufferAsString(Offset);
						// Moves the offset past this name to the start of the next one.
						Offset = SkipString(Message, Offset);
					}
				}
				else
				{
					cLCDBacklightColours.eLCDBacklightColours[] Colours = cLCDBacklightColours.eLCDBacklightColours.values();
					for (int i = 0; i < Count && i < mColours[Type].length && 1 + i < Message.GetLength(); i++)
					{
						int Colour = Message.GetDataBufferUBYTE(1 + i);
						// An ordinal beyond the known colours is stored as off instead of failing.
						mColours[Type][i] = Colour < Colours.length ? Colours[Colour] : cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
					}
				}
			}
			// Fired after the lock is released, to the name or colour listeners of the received
			// type only.
			Changed(Value % 2 == 0 ? mNameListeners : mColourListeners, TYPES[Type]);
		}
	}
}
