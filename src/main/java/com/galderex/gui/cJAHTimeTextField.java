package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Text field showing a time carried in the network's own time word (see cConvert.UWORDToTime),
 * in us, ms or s.
 */
public class cJAHTimeTextField extends cJTextFieldBase
{
	public cJAHTimeTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		// Empty text and 0 columns; the document set next supplies the text.
		super("", 0, FontManager);
		setDocument(new cAHTimeDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, TraceManager));
	}

	/**
	 * Document showing the time of its time word.
	 */
	static class cAHTimeDocumentContCDrv extends cDefaultDocumentContCDrvBase
	{
		cAHTimeDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
			// Run once here, so the field starts with the value's time rather than empty text.
			UpdateModel();
		}

		@Override
		protected void UpdateModel()
		{
			final String NewText = FormatTime(cConvert.UWORDToTime(mValue));
			// The string is built now from the current value; the replace is done later on the
			// event thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						// The length is read when the replace runs, so the whole text is replaced
						// even if it changed meanwhile.
						replace(0, getLength(), NewText, null);
					}
					catch (Exception e)
					{
						// Display update failures are ignored.
					}
				}
			});
		}

		static String FormatTime(double Seconds)
		{
			// Example: 2.5 gives "2.5 s", 0.0125 gives "12.5 ms" and 0.0004 gives "400 us".
			// String.format uses the default locale, so the decimal mark can be a comma.
			if (Seconds >= 1.0)
			{
				return String.format("%.1f s", Seconds);
			}
			if (Seconds >= 0.001)
			{
				return String.format("%.1f ms", Seconds * 1000.0);
			}
			return String.format("%.0f us", Seconds * 1000000.0);
		}
	}
}
