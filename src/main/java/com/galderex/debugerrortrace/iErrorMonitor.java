package com.galderex.debugerrortrace;

/**
 * Told when an error has been stored, so that it can signal the error to the user.
 */
public interface iErrorMonitor
{
	/** Sets or clears the error signal. */
	public void SetErrorOccurred(boolean SetError);
}
