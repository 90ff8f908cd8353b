package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a time (Offset times 10 to the power of value over ExponentFraction), formatted
 * by its time driver from the linked audio object.
 */
public class cJTimeTextField extends cJTextFieldBase
{
	public cJTimeTextField(double ExponentFraction, int Offset, boolean Times1000, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		// The text starts empty; the time document set next supplies what the field shows, so the
		// constructor's text is never seen.
		super("", 0, Style, FontManager);
		setDocument(new cDefaultTimeDocumentContCDrv(ExponentFraction, Offset, Times1000, AHNet, ObjectName, Minimum, Maximum, TraceManager));
	}
}
