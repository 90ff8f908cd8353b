package com.galderex.debugerrortrace;

/**
 * Receives trace and error messages from every part of the program.
 */
public interface iTraceManager
{
	/** Sends a plain trace message. */
	public void Trace(String Message);

	/** Sends an error message. */
	public void TraceError(String Message);

	/** Passes every error message still buffered on to the non volatile storage. */
	public void FlushTraceErrorBuffer();
}
