package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a frequency in Hz or kHz, formatted by its frequency driver from the linked
 * audio object.
 */
public class cJFreqTextField extends cJTextFieldBase
{
	public cJFreqTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		// Same as below, with the default text field style.
		this(AHNet, ObjectName, Minimum, Maximum, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
	}

	public cJFreqTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// Replaces the document the base was built with. From here on, the text comes from the
		// frequency driver.
		setDocument(new cDefaultFreqDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, TraceManager));
	}
}
