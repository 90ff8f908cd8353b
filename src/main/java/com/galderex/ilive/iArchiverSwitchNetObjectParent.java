package com.galderex.ilive;

/**
 * Told, on the Swing thread, each time one of its archiver net objects receives its value.
 */
public interface iArchiverSwitchNetObjectParent
{
	/**
	 * This runs on the Swing thread, so it may touch components directly.
	 */
	public void StatusCallBack();
}
