package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Text field for a number that goes in steps of two (mono mixes, which come in pairs): each step
 * of the linked audio object is two of the number shown.
 */
public class cJDoubledNumberTextField extends cJTextFieldBase
{
	private final cDoubledNumberDocumentContCDrv mDriver;

	public cJDoubledNumberTextField(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		super("", 0, FontManager);
		// The driver counts in steps of two, so the bounds are halved: 2 to 48 becomes 1 to 24.
		// Integer division drops an odd bound's remainder, so a Maximum of 7 becomes 3 and shows
		// as 6.
		mDriver = new cDoubledNumberDocumentContCDrv(AHNet, ObjectName, Minimum / 2, Maximum / 2, TraceManager);
		setDocument(mDriver);
	}

	public int getValue()
	{
		// A driver value of 12 is returned as 24.
		return mDriver.GetValue() * 2;
	}

	/**
	 * Sets the number shown; an odd number is taken down to the even one below it.
	 */
	public void setValue(int Value)
	{
		mDriver.setValue(Value / 2);
	}

	/**
	 * Document showing twice its value.
	 */
	static class cDoubledNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
	{
		cDoubledNumberDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
			// Shows the starting value, doubled.
			UpdateModel();
		}

		@Override
		protected void UpdateModel()
		{
			// The text is fixed now, so each queued update shows the value as it was when it was
			// queued.
			final String NewText = String.format("%d", mValue * 2);
			// The document is changed later, on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						replace(0, getLength(), NewText, null);
					}
					catch (Exception e)
					{
						// Display update failures are ignored.
					}
				}
			});
		}
	}
}
