package com.galderex.ilive;

import java.util.Vector;

/**
 * Shown the event logs: told on the Swing thread of each log (driver) that comes or goes and of
 * each new event. A driver is known by its logger's number.
 */
public interface iEventWatcher
{
	/**
	 * EventData holds the events the driver already has when it is added.
	 */
	public void NewEventDriver(String Name, int EventDriverIndex, Vector<cEventData> EventData);

	public void RemoveEventDriver(int EventDriverIndex);

	/**
	 * @param RemoveAnEvent true when the log dropped its oldest event to make room
	 */
	public void NewEvent(int EventDriverIndex, cEventData EventData, boolean RemoveAnEvent);

	/**
	 * EventData replaces every event shown for the driver.
	 */
	public void ResetEventData(int EventDriverIndex, Vector<cEventData> EventData);
}
