package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing one of a list of strings: the value of the linked audio object picks the
 * string, 256 steps per string.
 */
public class cJStringTextField extends cJTextFieldBase
{
	public cJStringTextField(String[] Strings, cAHNet AHNet, String ObjectName, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// With three strings the range is 0 to 512, 256 steps per string; an empty array gives an
		// upper bound of -256.
		setDocument(new cDefaultStringDocumentContCDrv(Strings, AHNet, ObjectName, 0, (Strings.length - 1) * 256, TraceManager));
	}
}
