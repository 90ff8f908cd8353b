package com.galderex.ilive;

import org.xml.sax.helpers.DefaultHandler;

/**
 * A show file that archiver/restorers read their sections from.
 */
public interface iSAXShowManager
{
	/**
	 * Parses the whole show file with Handler, on the calling thread.
	 */
	public void ParseFile(DefaultHandler Handler);

	/**
	 * @return the show's file format version ("$Version"), "0" when it has none
	 */
	public String GetShowVersion();
}
