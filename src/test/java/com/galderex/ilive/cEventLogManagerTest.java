/*
 * Runs a log manager on files in a temporary folder for each test, registers a recording watcher,
 * stores a message and drains the Swing queue before checking what the watcher got. The second
 * test stops one manager, then starts another on the same paths and expects the earlier event to
 * reach its watcher.
 */
package com.galderex.ilive;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Events logged by the program reach the event watchers and, through the log file, the next
 * session.
 */
public class cEventLogManagerTest
{
	/**
	 * A fresh folder for each test keeps each test's log and backup files apart.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/** Keeps the events it is told of, as text. */
	private static final class cWatcher implements iEventWatcher
	{
		/**
		 * Written by whichever thread delivers events and read by the test thread, so a concurrent
		 * list is used.
		 */
		final CopyOnWriteArrayList<String> mEvents = new CopyOnWriteArrayList<String>();

		public void NewEventDriver(String Name, int EventDriverIndex, Vector<cEventData> EventData)
		{
			for (cEventData Event : EventData)
			{
				mEvents.add(Event.mEvent);
			}
		}

		public void RemoveEventDriver(int EventDriverIndex)
		{
		}

		public void NewEvent(int EventDriverIndex, cEventData EventData, boolean RemoveAnEvent)
		{
			mEvents.add(EventData.mEvent);
		}

		public void ResetEventData(int EventDriverIndex, Vector<cEventData> EventData)
		{
		}
	}

	private static void WaitForSwing() throws Exception
	{
		// An empty task that is run and waited for means every task queued on the event thread
		// before it has already run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private cEventLogManager NewManager()
	{
		return new cEventLogManager("Test Log", null, new File(mFolder.getRoot(), "LocalEventLog.xml").getPath(),
				new File(mFolder.getRoot(), "LocalEventLogBackup.xml").getPath());
	}

	@Test
	public void LoggedEventReachesTheWatchers() throws Exception
	{
		cEventLogManager Manager = NewManager();
		cWatcher Watcher = new cWatcher();
		Manager.AddEventWatcher(Watcher);
		WaitForSwing();
		assertTrue(Manager.StoreMessage("Mix rack <1> lost comms", true));
		WaitForSwing();
		assertTrue(Watcher.mEvents.toString(), Watcher.mEvents.contains("Mix rack <1> lost comms"));
		Manager.FlushMessagesAndHalt();
	}

	@Test
	public void LoggedEventIsReadBackFromTheLogFile() throws Exception
	{
		// Only the first editor session on a machine writes and loads the log file; a secondary
		// session keeps its events in memory.
		Assume.assumeTrue("another session on this machine holds the log", ciLiveIdentity.PRIMARY_SESSION);
		cEventLogManager First = NewManager();
		First.StoreMessage("Scene 12 recalled", false);
		// Halting the first manager writes its event out before the second manager reads the same
		// file.
		First.FlushMessagesAndHalt();

		cEventLogManager Second = NewManager();
		cWatcher Watcher = new cWatcher();
		Second.AddEventWatcher(Watcher);
		WaitForSwing();
		WaitForSwing();
		assertTrue(Watcher.mEvents.toString(), Watcher.mEvents.contains("Scene 12 recalled"));
		Second.FlushMessagesAndHalt();
	}
}
