package com.galderex.ilive;

/**
 * The window a cArchiverRestorerManager shows its progress in.
 */
public interface iArchiverRestorerManagerParent
{
	/**
	 * Change replaces the text of the message that Display shows, and Remove takes that message
	 * away.
	 */
	public void DisplayArchivingMessage();

	public void ChangeArchivingMessageString(String Message);

	public void RemoveArchivingMessage();

	public void DisplayRestoringMessage();

	public void ChangeRestoringMessageString(String Message);

	public void RemoveRestoringMessage();

	/** The show is older than the oldest this program reads. */
	public void DisplayIncompatableShowMessage();

	/** The archive or restore has finished (or was refused). */
	public void ArchiverRestorerComplete();
}
