package com.galderex.debugerrortrace;

/**
 * Keeps messages where they outlive the program, such as an event log file.
 */
public interface iNonVolatileStorage
{
	/** Stores one message; returns false when it could not be stored. */
	public boolean StoreMessage(String Message, boolean Error);

	/** Writes the stored messages out; returns false when that failed. */
	public boolean FlushMessages();
}
