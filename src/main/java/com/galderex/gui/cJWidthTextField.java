package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a filter width as its Q, formatted by its width driver from the linked audio
 * object.
 */
public class cJWidthTextField extends cJTextFieldBase
{
	public cJWidthTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// The width document replaces the default one, bringing the range Minimum to Maximum and
		// the formatting of the text.
		setDocument(new cDefaultWidthDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, TraceManager));
	}
}
