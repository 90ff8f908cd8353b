/*
 * Feeds plain traces and errors into a trace manager backed by an in-memory storage that tags each
 * message by its kind. It checks that every message arrives with the right tag, that plain traces
 * keep their order, and that buffered messages reach the storage without an explicit flush.
 */
package com.galderex.debugerrortrace;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class cTraceManagerTest
{
	/** Keeps what it is given, in order. */
	private static class cStorage implements iNonVolatileStorage
	{
		/**
		 * Guarded by the storage's lock, because the trace manager may store messages from another
		 * thread, as the second test relies on.
		 */
		final List<String> mStored = new ArrayList<String>();

		@Override
		public synchronized boolean StoreMessage(String Message, boolean Error)
		{
			mStored.add((Error ? "E:" : "T:") + Message);
			return true;
		}

		@Override
		public boolean FlushMessages()
		{
			return true;
		}

		synchronized List<String> Stored()
		{
			// Returns a copy so the test reads a snapshot while storing may still be going on.
			return new ArrayList<String>(mStored);
		}
	}

	@Test
	public void TracesAndErrorsReachTheStorageWithTheirKind()
	{
		cStorage Storage = new cStorage();
		cTraceManager TraceManager = new cTraceManager(Storage);

		TraceManager.Trace("one");
		TraceManager.TraceError("two");
		TraceManager.Trace("three");
		TraceManager.FlushTraceErrorBuffer();
		// Both buffers are flushed, so all three messages are stored before the read.
		TraceManager.FlushTraceBuffer();

		List<String> Stored = Storage.Stored();
		assertEquals(3, Stored.size());
		// Only the order among plain traces is checked; the error may be stored before or after
		// them.
		assertEquals(Stored.indexOf("T:one") < Stored.indexOf("T:three"), true);
		assertEquals(true, Stored.contains("E:two"));
	}

	@Test
	public void BufferedMessagesReachTheStorageWithoutAFlush() throws Exception
	{
		cStorage Storage = new cStorage();
		cTraceManager TraceManager = new cTraceManager(Storage);

		TraceManager.TraceError("lost link");
		long Deadline = System.currentTimeMillis() + 5000;
		// Polls every 20 ms for up to five seconds; only a background store can fill the storage
		// here.
		while (Storage.Stored().isEmpty() && System.currentTimeMillis() < Deadline)
			Thread.sleep(20);

		assertEquals("[E:lost link]", Storage.Stored().toString());
	}
}
