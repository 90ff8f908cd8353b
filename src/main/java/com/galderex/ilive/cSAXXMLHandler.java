package com.galderex.ilive;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Streams a show file and copies the first element named by its tag, with everything inside it,
 * into a document of its own, which goes to the parent's TagFound when the parse ends; a file
 * without the tag (or one that cannot be parsed) gives TagNotFound. Either is called once.
 */
public class cSAXXMLHandler extends DefaultHandler
{
	private final String mTagName;
	private final iSAXXMLHandlerParent mParent;
	private final Document mDocument;
	/** The element being filled while inside the tag, null outside it. */
	private Node mCurrent;
	private boolean mFound;
	private boolean mReported;

	public cSAXXMLHandler(String TagName, iSAXXMLHandlerParent Parent) throws ParserConfigurationException
	{
		mTagName = TagName;
		mParent = Parent;
		mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	@Override
	public void startElement(String Uri, String LocalName, String QName, Attributes Attributes)
	{
		// Outside the tag, nothing is copied once the tag has been found, so only its first
		// occurrence is kept; inside it, an element of the same name is copied as a child.
		if (mCurrent == null && (mFound || !QName.equals(mTagName)))
		{
			return;
		}
		Element NewElement = mDocument.createElement(QName);
		for (int i = 0; i < Attributes.getLength(); i++)
		{
			NewElement.setAttribute(Attributes.getQName(i), Attributes.getValue(i));
		}
		if (mCurrent == null)
		{
			mFound = true;
			mDocument.appendChild(NewElement);
		}
		else
		{
			mCurrent.appendChild(NewElement);
		}
		mCurrent = NewElement;
	}

	@Override
	public void endElement(String Uri, String LocalName, String QName)
	{
		if (mCurrent != null)
		{
			// The copy's root has the Document as parent, so leaving the tag's own element sets
			// mCurrent back to null.
			mCurrent = mCurrent.getParentNode() instanceof Element ? mCurrent.getParentNode() : null;
		}
	}

	@Override
	public void characters(char[] Text, int Start, int Length)
	{
		if (mCurrent != null)
		{
			String Chars = new String(Text, Start, Length);
			Node Last = mCurrent.getLastChild();
			// A text split over several calls stays one text node; whitespace between elements,
			// as a file written indented holds, is left out.
			if (Last != null && Last.getNodeType() == Node.TEXT_NODE)
			{
				((org.w3c.dom.Text)Last).appendData(Chars);
			}
			else if (!Chars.trim().isEmpty())
			{
				mCurrent.appendChild(mDocument.createTextNode(Chars));
			}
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
		// A copy made before a fatal error is not passed on; TagNotFound is reported.
		mFound = false;
		Report();
	}

	/**
	 * Called by the show file manager when the file could not be read at all.
	 */
	public void ParseFailed()
	{
		mFound = false;
		Report();
	}

	private void Report()
	{
		// Whichever of endDocument, fatalError and ParseFailed comes first reports; later calls do
		// nothing.
		if (mReported)
		{
			return;
		}
		mReported = true;
		if (mFound)
		{
			mParent.TagFound(mDocument);
		}
		else
		{
			mParent.TagNotFound();
		}
	}
}
