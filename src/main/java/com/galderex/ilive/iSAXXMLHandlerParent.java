package com.galderex.ilive;

import org.w3c.dom.Document;

/**
 * Told by a cSAXXMLHandler whether the tag it looks for is in the parsed file.
 */
public interface iSAXXMLHandlerParent
{
	/**
	 * @param XMLDocument a document whose root element is the tag found, with all it holds
	 */
	public void TagFound(Document XMLDocument);

	/**
	 * Called instead of TagFound when the file does not hold the tag.
	 */
	public void TagNotFound();
}
