package com.galderex.ilive;

/**
 * The name of the show last recalled, shared through the touch screen (or this editor when there
 * is none).
 */
public interface iLastShowRecalledManager
{
	/** Takes the name from the server on HostName (with a trailing '/'). */
	public void ConnectAsClient(String HostName);

	/**
	 * Ends the manager; the name is no longer shared after it.
	 */
	public void Destruct();
}
