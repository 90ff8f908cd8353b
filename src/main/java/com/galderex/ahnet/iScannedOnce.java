package com.galderex.ahnet;

/**
 * An object that is scanned on request rather than on every tick: ScanNextTick queues it with
 * the registry router and the tick thread then calls ScanOnceAction once.
 */
public interface iScannedOnce
{
	/**
	 * Only queues the object; ScanOnceAction runs later on the tick thread.
	 */
	public void ScanNextTick();

	public void ScanOnceAction();
}
