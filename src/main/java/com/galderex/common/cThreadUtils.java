package com.galderex.common;

import javax.swing.SwingUtilities;

/**
 * Thread helpers for the Swing event thread.
 */
public class cThreadUtils
{
	/** Runs Task later on the Swing event thread. */
	public static void invokeLater(Runnable Task)
	{
		SwingUtilities.invokeLater(Task);
	}

	/**
	 * Drops the event thread from its usual priority (one above normal) to normal, so that the
	 * network threads are not starved by painting.
	 */
	public static void SetEventThreadPriority()
	{
		// setPriority changes only the calling thread, so the call is queued to run on the event
		// thread itself, after whatever is already queued.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
			}
		});
	}
}
