package com.galderex.ilive;

/**
 * Shows when the system is busy and blocks the user's input meanwhile.
 */
public interface iBusyStatusManager
{
	/**
	 * Called when the manager is finished with; nothing should call its other methods after this.
	 */
	public void Destruct();

	/** Shows the busy indicator for DurationMS, here and on the other editors and touch screens. */
	public void DisplayBusy(int DurationMS, String Cause);

	/** Keeps the user's input from the windows until UnBlockInput. */
	public void BlockInput();

	/** Gives the user's input back. */
	public void UnBlockInput();

	/** The software is busy (counted); the meters may be stopped meanwhile. */
	public void EnterSoftwareBusy(boolean DisableMetering);

	/** A software busy has ended. */
	public void ExitSoftwareBusy(boolean EnableMetering);

	/** A unit reports its busy state: 1 busy, 2 no longer busy. */
	public void SyncBusy(int NumberAlreadyBusy, cBusyStatusManagerNetObjectMess.eBusyStatusSource BusyStatusSource);

	/** The touch screen reports a change of the software busy count. */
	public void NetworkDisplaySoftwareBusy(int Delta);

	/** The touch screen or another editor shows a busy for DurationMS. */
	public void NetworkDisplayTimedBusy(int DurationMS, String Cause);
}
