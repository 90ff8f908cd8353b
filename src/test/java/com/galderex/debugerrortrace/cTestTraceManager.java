package com.galderex.debugerrortrace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A trace manager for tests: it prints nothing and keeps the errors traced.
 */
public class cTestTraceManager implements iTraceManager
{
	/** The errors traced, in order. */
	public final List<String> mErrors = new CopyOnWriteArrayList<String>();

	/**
	 * Plain traces are dropped, so tests can assert on errors alone.
	 */
	@Override
	public void Trace(String Message)
	{
	}

	@Override
	public void TraceError(String Message)
	{
		// The copy-on-write list lets other threads trace while a test reads the errors.
		mErrors.add(Message);
	}

	@Override
	public void FlushTraceErrorBuffer()
	{
	}
}
