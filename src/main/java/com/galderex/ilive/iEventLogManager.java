package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.debugerrortrace.iNonVolatileStorage;

import java.util.Vector;

/**
 * The event logs: this program's own, kept in a file, and those of the units, which are read over
 * the network. Watchers are told of new events; error monitors when an error is logged.
 */
public interface iEventLogManager extends iNonVolatileStorage
{
	/**
	 * Error monitors are told when any error is logged.
	 */
	public void AddErrorMonitor(iErrorMonitor ErrorMonitor);

	public void RemoveErrorMonitor(iErrorMonitor ErrorMonitor);

	/** A unit has logged an error. */
	public void RemoteErrorOccured();

	/**
	 * Writes every event logger out to storage, not only this program's.
	 */
	public void FlushAndStoreAllEventLoggers();

	/**
	 * Drops the remote event loggers of every unit; DisconnectEventLog drops one host's.
	 */
	public void DisconectRemoteEventLoggers();

	/** Serves this program's event log to the network under ObjectName. */
	public void CreateLocalEventLogServerNetObject(cAHNet AHNet, String ObjectName);

	/** Starts reading the event log of the unit HostName. */
	public void ConnectEventLog(cAHNet AHNet, String ObjectName, String HostName, String SourceDestinationName, String EventLoggerName,
			String EventLogSourceVersionString, cEventLogger.eEventLoggerType EventLoggerType);

	/**
	 * Drops the event log read from HostName only.
	 */
	public void DisconnectEventLog(String HostName);

	public void AddEventWatcher(iEventWatcher EventWatcher);

	public void RemoveEventWatcher(iEventWatcher EventWatcher);

	/** Stores Message (when not null) and writes the log out. */
	public boolean FlushMessages(String Message, boolean Error);

	/** Writes the log out and stops logging. */
	public boolean FlushMessagesAndHalt();

	/** Starts logging again after FlushMessagesAndHalt. */
	public boolean Restart();

	/**
	 * RemoveAnEvent as in iEventWatcher.NewEvent: the log dropped its oldest event to make room.
	 */
	public void InformWatchersOfNewEvent(int EventDriverIndex, cEventData EventData, boolean RemoveAnEvent);

	/**
	 * EventData replaces every event watchers hold for that driver.
	 */
	public void InformWatchersOfResetEventData(int EventDriverIndex, Vector<cEventData> EventData);
}
