package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a rate in dB per second, which its driver works out from the linked audio
 * object.
 */
public class cJGainOverTimeTextField extends cJTextFieldBase
{
	public cJGainOverTimeTextField(double ExponentFraction, int Offset, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// The driver is given this field so it can show the rate it works out through
		// SetText(float).
		setDocument(new cDefaultGainOverTimeDocumentContCDrv(this, ExponentFraction, Offset, AHNet, ObjectName, Minimum, Maximum, TraceManager));
	}

	/**
	 * Shows Rate, in dB per second.
	 */
	public void SetText(float Rate)
	{
		// The rate is rounded to a whole number: 12.6 shows as "13 dB/s".
		SetText(String.format("%.0f dB/s", Rate));
	}
}
