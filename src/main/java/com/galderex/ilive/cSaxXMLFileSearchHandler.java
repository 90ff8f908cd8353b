package com.galderex.ilive;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Streams a file only to learn whether an element named by its tag is in it; the parent is told
 * once, when the parse ends.
 */
public class cSaxXMLFileSearchHandler extends DefaultHandler
{
	private final String mTagName;
	private final iSaxXMLFileSearchHandler mParent;
	private boolean mFound;
	/**
	 * Makes sure the parent is told exactly once, even when a fatal error, the end of the document
	 * and ParseFailed all arrive.
	 */
	private boolean mReported;

	public cSaxXMLFileSearchHandler(String TagName, iSaxXMLFileSearchHandler Parent)
	{
		mTagName = TagName;
		mParent = Parent;
	}

	@Override
	public void startElement(String Uri, String LocalName, String QName, Attributes Attributes)
	{
		// Matches the qualified name, prefix included.
		if (QName.equals(mTagName))
		{
			// Parsing goes on to the end; the result is only reported from Report.
			mFound = true;
		}
	}

	@Override
	public void endDocument()
	{
		Report();
	}

	@Override
	public void fatalError(SAXParseException Exception)
	{
		Report();
	}

	/**
	 * Called by the show file manager when the file could not be read at all.
	 */
	public void ParseFailed()
	{
		Report();
	}

	private void Report()
	{
		if (mReported)
		{
			return;
		}
		mReported = true;
		if (mFound)
		{
			mParent.SaxSearchStringFound();
		}
		else
		{
			mParent.SaxSearchStringNotFound();
		}
	}
}
