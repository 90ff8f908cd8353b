package com.galderex.common;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own once start() is called, then finished() on the Swing
 * event thread.
 */
public abstract class SwingWorker
{
	/** The work done on the worker thread; its value is not used by this class. */
	public abstract Object construct();

	/** Called on the Swing event thread after construct() has returned. */
	public void finished()
	{
	}

	/** Starts the worker thread. */
	public void start()
	{
		// The thread is named after the subclass, so it can be told apart in thread dumps.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// With finally, finished() is queued even when construct() throws.
				try
				{
					construct();
				}
				finally
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							finished();
						}
					});
				}
			}
		}, getClass().getName()).start();
	}
}
