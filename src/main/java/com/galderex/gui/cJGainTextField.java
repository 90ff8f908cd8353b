package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a gain in dB, formatted by its gain driver from the linked audio object; a
 * value set here goes back through the driver to the network.
 */
public class cJGainTextField extends cJTextFieldBase
{
	private final cDefaultGainDocumentContCDrv mDriver;

	public cJGainTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		// Same as below, with the default text field style.
		this(AHNet, ObjectName, Minimum, Maximum, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
	}

	public cJGainTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// The gain driver is kept typed, so the value and PAD calls reach it without casting
		// getDocument().
		mDriver = new cDefaultGainDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		setDocument(mDriver);
	}

	public cJGainTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, String FormatSpecifier, cFontManager FontManager, iTraceManager TraceManager)
	{
		// Same as below, with the default text field style.
		this(AHNet, ObjectName, Minimum, Maximum, LevelType, FormatSpecifier, FontManager, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, TraceManager);
	}

	/**
	 * @param LevelType true when a value of 0 from the network means minus infinity
	 * @param FormatSpecifier the format of the dB figure, null for one decimal place
	 */
	public cJGainTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, String FormatSpecifier, cFontManager FontManager, eTextFieldStyle Style, iTraceManager TraceManager)
	{
		super("", 0, Style, FontManager);
		// Only these constructors pass LevelType and FormatSpecifier. The others leave both to the
		// driver.
		mDriver = new cDefaultGainDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, LevelType, FormatSpecifier, TraceManager);
		setDocument(mDriver);
	}

	public int GetValue()
	{
		return mDriver.GetValue();
	}

	public void SetValue(int Value)
	{
		// The value goes through the driver, which passes it on to the network.
		mDriver.setValue(Value);
	}

	/** Shows the gain with the PAD offset while the PAD switch linked to it is on. */
	public void SetPADAdjusted(boolean PADAdjusted)
	{
		mDriver.SetPADAdjusted(PADAdjusted);
	}

	/** The name of the PAD switch object to link, empty when there is none. */
	public String GetPADSwitchName()
	{
		return mDriver.GetSwitchObjectName();
	}
}
