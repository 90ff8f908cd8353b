package com.galderex.debugerrortrace;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Writes each trace and error to the console at once and buffers it for the non volatile storage
 * it was given (the event log). A daemon thread passes the buffers on, so a caller never waits on
 * the storage; the Flush methods pass them on at once on the calling thread.
 */
public class cTraceManager implements iTraceManager
{
	/** Longest time a buffered message waits for the writer thread. */
	private static final long WRITER_PERIOD_MS = 200;

	private final iNonVolatileStorage mStorage;
	private final ConcurrentLinkedQueue<String> mTraceBuffer = new ConcurrentLinkedQueue<String>();
	private final ConcurrentLinkedQueue<String> mTraceErrorBuffer = new ConcurrentLinkedQueue<String>();
	/** Held while messages go to the storage, so they arrive in the order they were taken. */
	private final Object mStorageLock = new Object();

	/**
	 * @param Storage where traces and errors are kept; null keeps them on the console only
	 */
	public cTraceManager(iNonVolatileStorage Storage)
	{
		mStorage = Storage;

		if (mStorage != null)
		{
			Thread Writer = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					while (true)
					{
						synchronized (mTraceBuffer)
						{
							try
							{
								// The writer sleeps only while both buffers are empty, for at most
								// WRITER_PERIOD_MS. Messages for either buffer notify on
								// mTraceBuffer, so an error message wakes it too.
								if (mTraceBuffer.isEmpty() && mTraceErrorBuffer.isEmpty())
									mTraceBuffer.wait(WRITER_PERIOD_MS);
							}
							catch (InterruptedException e)
							{
								// An interrupt ends the writer. Messages then stay buffered until
								// a Flush method is called.
								return;
							}
						}
						// In each pass, errors go to the storage before plain traces.
						FlushTraceErrorBuffer();
						FlushTraceBuffer();
					}
				}
			}, "cTraceManager writer");
			// As a daemon the writer never keeps the JVM alive. Anything still buffered at exit is
			// stored only if a Flush method ran.
			Writer.setDaemon(true);
			Writer.start();
		}
	}

	@Override
	public void Trace(String Message)
	{
		System.out.println(Message);
		Buffer(mTraceBuffer, Message);
	}

	@Override
	public void TraceError(String Message)
	{
		System.err.println(Message);
		Buffer(mTraceErrorBuffer, Message);
	}

	/** Passes every trace message still buffered on to the non volatile storage. */
	public void FlushTraceBuffer()
	{
		Flush(mTraceBuffer, false);
	}

	@Override
	public void FlushTraceErrorBuffer()
	{
		Flush(mTraceErrorBuffer, true);
	}

	private void Buffer(ConcurrentLinkedQueue<String> Buffer, String Message)
	{
		if (mStorage == null)
			return;

		// ConcurrentLinkedQueue takes no null elements, so a null message is buffered as the text
		// "null".
		Buffer.add(String.valueOf(Message));
		// notify must hold the same monitor the writer waits on.
		synchronized (mTraceBuffer)
		{
			mTraceBuffer.notify();
		}
	}

	private void Flush(ConcurrentLinkedQueue<String> Buffer, boolean Error)
	{
		if (mStorage == null)
			return;

		// The writer thread and callers of the Flush methods may flush at once. The lock keeps
		// their batches from interleaving.
		synchronized (mStorageLock)
		{
			String Message;
			while ((Message = Buffer.poll()) != null)
			{
				mStorage.StoreMessage(Message, Error);
			}
		}
	}
}
