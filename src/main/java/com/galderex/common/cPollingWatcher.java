package com.galderex.common;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Base of the file watchers: a daemon thread looks at the file system every POLL_PERIOD_MS and,
 * when what it sees differs from the last look (and on the first look), reports it on the Swing
 * event thread. With a hot plug file, nothing is looked at while that file is absent (the drive
 * it is on has been removed).
 */
abstract class cPollingWatcher
{
	/**
	 * Half a second between looks, so a change is reported at most about that long after it
	 * happens.
	 */
	static final long POLL_PERIOD_MS = 500;

	private final String mHotPlugFile;
	private final Thread mThread;
	private volatile boolean mTerminated;
	private Object mLastState;

	cPollingWatcher(String HotPlugFile, String Name)
	{
		mHotPlugFile = HotPlugFile;
		mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Poll();
			}
		}, Name);
		// A daemon thread, so a watcher that is never terminated does not keep the program
		// running.
		mThread.setDaemon(true);
	}

	/** Starts looking; called by the subclass once it is set up. */
	void Start()
	{
		mThread.start();
	}

	/** What is watched, in a form whose equals() tells a change. */
	abstract Object ReadState();

	/** Reports the new state to the callback. */
	abstract void Report(Object State);

	/** Stops the watcher; no report is made after it returns on the Swing event thread. */
	public void Terminate()
	{
		mTerminated = true;
		mThread.interrupt();
	}

	private void Poll()
	{
		while (!mTerminated)
		{
			// A null or empty hot plug file means the file system is always looked at.
			if (mHotPlugFile == null || "".equals(mHotPlugFile) || new File(mHotPlugFile).exists())
			{
				final Object State = ReadState();
				// mLastState starts null, so the first look always reports. ReadState must never
				// return null, or this throws.
				if (!State.equals(mLastState))
				{
					mLastState = State;
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							// Checked again on the event thread, so a report queued before
							// Terminate is dropped when Terminate ran there first.
							if (!mTerminated)
								Report(State);
						}
					});
				}
			}
			try
			{
				Thread.sleep(POLL_PERIOD_MS);
			}
			catch (InterruptedException e)
			{
				// Terminate's interrupt ends the loop at once instead of after the rest of the
				// sleep.
				return;
			}
		}
	}
}
