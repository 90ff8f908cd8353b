package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A show file read by streaming, so that each archiver/restorer can pick its own section out of a
 * large file without the whole file being held as a document.
 */
public class cSAXShowFileManager implements iSAXShowManager
{
	private final String mFileName;
	private final iTraceManager mTraceManager;
	private String mShowVersion;

	public cSAXShowFileManager(String FileName, iTraceManager TraceManager)
	{
		mFileName = FileName;
		mTraceManager = TraceManager;
	}

	@Override
	public void ParseFile(DefaultHandler Handler)
	{
		try
		{
			// The whole file is parsed on every call; the handler sees every event.
			SAXParserFactory.newInstance().newSAXParser().parse(new File(mFileName), Handler);
		}
		catch (Exception Ex)
		{
			cUtilityMethods.SendTrace("cSAXShowFileManager: cannot parse " + mFileName + ": " + Ex, mTraceManager, true);
			// Handlers of these two types are told of the failure so that they still report; any
			// other handler gets only the trace.
			if (Handler instanceof cSAXXMLHandler)
			{
				((cSAXXMLHandler)Handler).ParseFailed();
			}
			else if (Handler instanceof cSaxXMLFileSearchHandler)
			{
				((cSaxXMLFileSearchHandler)Handler).ParseFailed();
			}
		}
	}

	/**
	 * The version is read once, from the first Version element of the file.
	 */
	@Override
	public synchronized String GetShowVersion()
	{
		// Read only once per manager, even when it came out as "0".
		if (mShowVersion == null)
		{
			final StringBuilder Version = new StringBuilder();
			ParseFile(new DefaultHandler()
			{
				private int mDepth;
				private boolean mInVersion;
				private boolean mDone;

				@Override
				public void startElement(String Uri, String LocalName, String QName, Attributes Attributes)
				{
					mDepth++;
					// Only the show's own version, a child of the root element.
					mInVersion = !mDone && mDepth == 2 && QName.equals("Version");
				}

				@Override
				public void endElement(String Uri, String LocalName, String QName)
				{
					// Leaving the first Version element ends the search for the rest of the parse.
					if (mInVersion)
					{
						mDone = true;
					}
					mInVersion = false;
					mDepth--;
				}

				@Override
				public void characters(char[] Text, int Start, int Length)
				{
					if (mInVersion)
					{
						Version.append(Text, Start, Length);
					}
				}
			});
			// A file with no or an empty Version gives "0".
			mShowVersion = Version.toString().trim().isEmpty() ? "0" : Version.toString().trim();
		}
		return mShowVersion;
	}
}
