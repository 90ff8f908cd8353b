package com.galderex.ilive;

/**
 * Told by archiver/restorers when they have finished.
 */
public interface iArchiverRestorerParent
{
	public void ArchiverRestorerArchiveComplete();

	public void ArchiverRestorerRestoreComplete();

	/**
	 * This overload names which section has finished restoring.
	 */
	public void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer);
}
