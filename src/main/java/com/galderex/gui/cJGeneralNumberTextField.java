package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.text.Document;

/**
 * Text field showing a number through the driver document it is given (a whole number by
 * default); the value, its range and its changes go through that driver to the network.
 */
public class cJGeneralNumberTextField extends cJTextFieldBase
{
	public cJGeneralNumberTextField(String Text, Document Driver, cFontManager FontManager)
	{
		this(Text, Driver, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, FontManager);
	}

	public cJGeneralNumberTextField(String Text, Document Driver, eTextFieldStyle Style, cFontManager FontManager)
	{
		super(Text, 0, Style, FontManager);
		// Driver must also implement iContinuousControllerDriver. GetDriver casts to it, so
		// setValue, getMinimum, getMaximum and setMaxMin throw ClassCastException for any other
		// document.
		setDocument(Driver);
	}

	public cJGeneralNumberTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		this("", AHNet, ObjectName, Minimum, Maximum, FontManager, TraceManager);
	}

	public cJGeneralNumberTextField(String Text, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(Text, new cDefaultGeneralNumberDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, TraceManager), FontManager);
	}

	private iContinuousControllerDriver GetDriver()
	{
		return (iContinuousControllerDriver) getDocument();
	}

	public int getValue()
	{
		Document Driver = getDocument();
		// A delta driver holds the value itself; any other driver is asked for the controller
		// value.
		return (Driver instanceof cDeltaDocumentContCDrvBase) ? ((cDeltaDocumentContCDrvBase) Driver).GetValue() : GetDriver().ReadControllerValue();
	}

	/**
	 * Sets the value, kept within the range.
	 */
	public void setValue(int Value)
	{
		GetDriver().WriteControllerValue(Value);
	}

	/**
	 * Sets the value later, on the Swing event thread.
	 */
	public void setValueByPost(final int Value)
	{
		// Value is captured now. The write happens later, on the event thread.
		cThreadUtils.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				setValue(Value);
			}
		});
	}

	public int getMinimum()
	{
		return GetDriver().GetControllerRangeLower();
	}

	public int getMaximum()
	{
		return GetDriver().GetControllerRangeUpper();
	}

	/**
	 * Sets the range, here and on the linked objects, and brings the value into it.
	 */
	public void setMaxMin(int Maximum, int Minimum)
	{
		Document Driver = getDocument();
		if (Driver instanceof cDeltaDocumentContCDrvBase)
		{
			((cDeltaDocumentContCDrvBase) Driver).SetContinuousControllerRange(Maximum, Minimum, false);
		}
		else
		{
			GetDriver().WriteControllerRange(Minimum, Maximum, false);
		}
	}

	public void setMaxMinAndValue(int Maximum, int Minimum, int Value)
	{
		// The range is set first, so Value is kept within the new range, not the old one.
		setMaxMin(Maximum, Minimum);
		setValue(Value);
	}
}
