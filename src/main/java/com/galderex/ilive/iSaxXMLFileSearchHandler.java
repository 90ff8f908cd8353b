package com.galderex.ilive;

/**
 * Told by a cSaxXMLFileSearchHandler whether its tag is in the parsed file.
 */
public interface iSaxXMLFileSearchHandler
{
	/**
	 * The handler's tag is in the parsed file.
	 */
	public void SaxSearchStringFound();

	/**
	 * Called when the parsed file does not hold the tag.
	 */
	public void SaxSearchStringNotFound();
}
