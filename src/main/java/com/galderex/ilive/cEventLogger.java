package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One event log, kept to the last MAXIMUM_NUMBER_OF_EVENTS events: the program's own (local), or
 * the log of a unit read over the network (remote). A remote logger is a net object linked to the
 * unit's event log server: the server's parameter 0x8001, synced, gives every event it holds (a
 * word count, then the events), its parameter 0x8000 each new event. An event is a byte that is
 * non-zero for an error, the day, hour, minute and second bytes, then the text. The local log can
 * be served the same way (CreateServerNetObject). Loggers are numbered from 1 in the order made.
 */
public class cEventLogger
{
	public enum eEventLoggerType
	{
		/** The log of a unit whose software is not this program's. */
		CLIENT_CPP,
		/** The log of another copy of this program (the touch screen's). */
		CLIENT_JAVA
	}

	public static final int MAXIMUM_NUMBER_OF_EVENTS = 1000;
	public static final int P_NEW_EVENT = 0x8000;
	public static final int P_ALL_EVENTS = 0x8001;
	/**
	 * One counter is shared by every logger. Being atomic, loggers made on different threads still
	 * get distinct numbers.
	 */
	private static final AtomicInteger NEXT_EVENT_LOGGER_NUMBER = new AtomicInteger(1);

	public final String mEventLoggerName;
	public final int mEventLoggerNumber;
	public final String mTargetHostName;
	public final String mVersionString;

	private final iEventLogManager mParent;
	private final Vector<cEventData> mEventData = new Vector<cEventData>();
	private cNetObject mNetObject;

	/**
	 * The program's own log.
	 */
	public cEventLogger(iEventLogManager Parent, String EventLoggerName, String VersionString)
	{
		mParent = Parent;
		mEventLoggerName = EventLoggerName;
		mVersionString = VersionString;
		// A null target host marks the program's own log, and Destruct keeps such a log.
		mTargetHostName = null;
		mEventLoggerNumber = NEXT_EVENT_LOGGER_NUMBER.getAndIncrement();
	}

	/**
	 * The log of the unit HostName, read from its server SourceDestinationName.
	 * @param ObjectName this logger's object name, formatted with its number and EventLoggerName
	 */
	public cEventLogger(iEventLogManager Parent, cAHNet AHNet, String ObjectName, String HostName, String SourceDestinationName, String EventLoggerName,
			String VersionString, eEventLoggerType EventLoggerType)
	{
		this(Parent, EventLoggerName, VersionString, HostName);
		if (AHNet != null)
		{
			// ObjectName is a format taking the number then the name; "%d %s" for logger 3 "Log"
			// gives "3 Log".
			mNetObject = new cClientNetObject(AHNet, String.format(ObjectName, mEventLoggerNumber, EventLoggerName));
			cParameterLinkingCommand Command = new cParameterLinkingCommand();
			Command.mSourcePath = HostName + SourceDestinationName;
			Command.mDestinationPath = mNetObject.GetObjectName();
			Command.mSourceParameter = P_ALL_EVENTS;
			Command.mDestinationParameter = P_ALL_EVENTS;
			// The all-events link is synced from the source, so the whole log is sent on linking.
			// The same command object is then refilled for the new-event link, which is not
			// synced.
			Command.mSyncToSource = 0xFF;
			AHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
			Command.mSourceParameter = P_NEW_EVENT;
			Command.mDestinationParameter = P_NEW_EVENT;
			Command.mSyncToSource = 0;
			AHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		}
	}

	private cEventLogger(iEventLogManager Parent, String EventLoggerName, String VersionString, String TargetHostName)
	{
		mParent = Parent;
		mEventLoggerName = EventLoggerName;
		mVersionString = VersionString;
		mTargetHostName = TargetHostName;
		mEventLoggerNumber = NEXT_EVENT_LOGGER_NUMBER.getAndIncrement();
	}

	/**
	 * Adds an event, dropping the oldest when the log is full, and tells the watchers (and the
	 * clients of a served log).
	 * @return true when the oldest event was dropped
	 */
	public boolean AddEventData(cEventData Event, boolean Error)
	{
		boolean RemoveAnEvent;
		synchronized (mEventData)
		{
			mEventData.add(Event);
			// Each add grows the list by one, so at most one event is over the limit. The 1001st
			// event drops the oldest at index 0.
			RemoveAnEvent = mEventData.size() > MAXIMUM_NUMBER_OF_EVENTS;
			if (RemoveAnEvent)
			{
				mEventData.remove(0);
			}
		}
		// Watchers are told outside the lock, so their callbacks never hold the list.
		mParent.InformWatchersOfNewEvent(mEventLoggerNumber, Event, RemoveAnEvent);
		// Only a served log passes new events on; a remote logger's client object never sends them
		// back.
		if (mNetObject instanceof cServerNetObject)
		{
			((cServerNetObject)mNetObject).Send(Event, Error);
		}
		return RemoveAnEvent;
	}

	/**
	 * Replaces the log with the last MAXIMUM_NUMBER_OF_EVENTS of EventData.
	 */
	public void SetSizeRestrictedEventData(Vector<cEventData> EventData)
	{
		Vector<cEventData> Copy;
		synchronized (mEventData)
		{
			mEventData.clear();
			// Only the last 1000 are kept, so 1200 events are taken from index 200. An empty
			// vector clears the log.
			mEventData.addAll(EventData.subList(Math.max(0, EventData.size() - MAXIMUM_NUMBER_OF_EVENTS), EventData.size()));
			// The copy is taken inside the lock, so watchers get the same events as the log.
			Copy = new Vector<cEventData>(mEventData);
		}
		mParent.InformWatchersOfResetEventData(mEventLoggerNumber, Copy);
	}

	public Vector<cEventData> GetCopyOfEventData()
	{
		synchronized (mEventData)
		{
			return new Vector<cEventData>(mEventData);
		}
	}

	/**
	 * Serves this log to the network under ObjectName.
	 */
	public void CreateServerNetObject(cAHNet AHNet, String ObjectName)
	{
		// A logger has at most one net object, so a remote logger, which already holds its client,
		// is left as it is.
		if (AHNet != null && mNetObject == null)
		{
			mNetObject = new cServerNetObject(AHNet, ObjectName);
		}
	}

	/**
	 * Takes a remote log off the network.
	 * @return true for a remote log (which may then be dropped), false for the program's own
	 */
	public boolean Destruct()
	{
		if (mTargetHostName == null)
		{
			return false;
		}
		if (mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
		return true;
	}

	/** Reads one event at Offset; the offset after it is left in Next[0]. */
	private static cEventData ReadEvent(cAHNetMessage Message, int Offset, int[] Next, boolean[] Error)
	{
		// Layout: byte 0 is the error flag (any non-zero), bytes 1..4 are day, hour, minute and
		// second, and the text starts at byte 5 with a terminating zero.
		Error[0] = Message.GetDataBufferUBYTE(Offset) != 0;
		String Text = Message.GetDataBufferAsString(Offset + 5);
		// This counts one byte per text character plus the terminator. "Boot" at offset 2 ends at
		// 2 + 5 + 4 + 1 = 12.
		Next[0] = Offset + 5 + Text.length() + 1;
		return new cEventData(Message.GetDataBufferUBYTE(Offset + 1), Message.GetDataBufferUBYTE(Offset + 2), Message.GetDataBufferUBYTE(Offset + 3),
				Message.GetDataBufferUBYTE(Offset + 4), Text, false);
	}

	private static int EventLength(cEventData Event)
	{
		// Must match ReadEvent's size rule, or the offsets in a list go out of step.
		return 5 + Event.mEvent.length() + 1;
	}

	private static int WriteEvent(cAHNetMessage Message, int Offset, cEventData Event, boolean Error)
	{
		Message.SetDataBufferBYTE(Error ? 1 : 0, Offset);
		Message.SetDataBufferBYTE(Event.mDate.mDay, Offset + 1);
		Message.SetDataBufferBYTE(Event.mDate.mHour, Offset + 2);
		Message.SetDataBufferBYTE(Event.mDate.mMinute, Offset + 3);
		Message.SetDataBufferBYTE(Event.mDate.mSecond, Offset + 4);
		Message.SetDataBufferAsString(Event.mEvent, Offset + 5);
		return Offset + EventLength(Event);
	}

	/**
	 * The remote log's end: takes the unit's events.
	 */
	private class cClientNetObject extends cNetObject
	{
		cClientNetObject(cAHNet AHNet, String ObjectName)
		{
			super(AHNet, ObjectName, 2, false, null);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			int[] Next = new int[1];
			boolean[] Error = new boolean[1];
			switch (Message.mMethod)
			{
				case P_NEW_EVENT:
					// Six bytes are the five header bytes plus the terminator of an empty text. A
					// shorter message is ignored.
					if (Message.mLength >= 6)
					{
						AddEventData(ReadEvent(Message, 0, Next, Error), Error[0]);
						if (Error[0])
						{
							// Only a new error event raises the remote error, never a full list.
							mParent.RemoteErrorOccured();
						}
					}
					break;
				case P_ALL_EVENTS:
				{
					Vector<cEventData> Events = new Vector<cEventData>();
					// A message shorter than a word counts as empty. The loop stops at Count or
					// when fewer than six bytes remain, so a short list keeps what was read.
					int Count = Message.mLength >= 2 ? Message.GetDataBufferUWORD(0) : 0;
					int Offset = 2;
					for (int i = 0; i < Count && Offset + 6 <= Message.mLength; i++)
					{
						Events.add(ReadEvent(Message, Offset, Next, Error));
						Offset = Next[0];
					}
					// Even an empty list replaces the whole log.
					SetSizeRestrictedEventData(Events);
					break;
				}
				default:
					super.EntrypointMessage(Message);
					break;
			}
		}
	}

	/**
	 * The served log's end: gives its events to the clients linked to it.
	 */
	private class cServerNetObject extends cNetObject
	{
		cServerNetObject(cAHNet AHNet, String ObjectName)
		{
			super(AHNet, ObjectName, 2, false, null);
		}

		void Send(cEventData Event, boolean Error)
		{
			cAHNetMessage Message = new cAHNetMessage(EventLength(Event), mTraceManager);
			Message.mConnectionId = 0xFFFF;
			Message.mDestination = 0xFFFF;
			Message.mSource = mHandle;
			Message.mMethod = P_NEW_EVENT;
			WriteEvent(Message, 0, Event, Error);
			InformOtherObjects(Message);
		}

		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
			// Only the synced all-events link gets the log on linking; the new-event link gets
			// nothing.
			if (SourceMethod != P_ALL_EVENTS)
			{
				return;
			}
			// A single snapshot is used, so the computed length and the written events match even
			// if events are added meanwhile.
			Vector<cEventData> Events = GetCopyOfEventData();
			int Length = 2;
			for (cEventData Event : Events)
			{
				Length += EventLength(Event);
			}
			cAHNetMessage Message = new cAHNetMessage(Length, mTraceManager);
			Message.mConnectionId = ConnectionId;
			Message.mDestination = DestinationHandle;
			Message.mSource = mHandle;
			Message.mMethod = DestinationMethod;
			Message.SetDataBufferWORD(Events.size(), 0);
			int Offset = 2;
			for (cEventData Event : Events)
			{
				// The log keeps no error flags, so every event in a full list is sent as not an
				// error.
				Offset = WriteEvent(Message, Offset, Event, false);
			}
			mAHNet.GetSyscall().SyscallSendMessage(Message);
		}
	}
}
