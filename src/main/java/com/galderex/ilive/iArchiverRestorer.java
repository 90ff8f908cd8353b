package com.galderex.ilive;

/**
 * One section of a show file: Archive writes it into the file being made, Restore reads it back
 * into the mixer. Each reports its end to its parent, and keeps a complete flag the parent reads.
 */
public interface iArchiverRestorer
{
	public void Archive(cXMLFileManager XMLFileManager);

	/**
	 * Handler supplies the show being read, and the end of the restore is reported to the parent.
	 */
	public void Restore(iSAXShowManager Handler);

	public boolean GetComplete();

	public void SetComplete(boolean Complete);
}
