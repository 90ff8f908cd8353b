package com.galderex.ilive;

import com.galderex.debugerrortrace.iNonVolatileStorage;

/**
 * Writes a storage's messages out every FLUSH_PERIOD_MS until terminated; started when made.
 */
public class cFlushNonVolatileStorageThread extends Thread
{
	/**
	 * Five seconds between flushes, so at most that much of the messages waits in memory between
	 * writes.
	 */
	public static final long				FLUSH_PERIOD_MS	= 5000;

	private final iNonVolatileStorage		mStorage;
	private volatile boolean				mTerminated;

	public cFlushNonVolatileStorageThread(iNonVolatileStorage Storage)
	{
		super("Flush Non Volatile Storage");
		mStorage = Storage;
		// A daemon thread, so it never keeps the program from exiting.
		setDaemon(true);
		start();
	}

	@Override
	public void run()
	{
		while (!mTerminated)
		{
			try
			{
				Thread.sleep(FLUSH_PERIOD_MS);
			}
			catch (InterruptedException Ex)
			{
				return;
			}
			// Terminate can come while the sleep is ending; checking again skips a flush after it.
			if (!mTerminated)
			{
				mStorage.FlushMessages();
			}
		}
	}

	/** Stops the thread; a flush under way finishes. */
	public void Terminate()
	{
		mTerminated = true;
		interrupt();
	}
}
