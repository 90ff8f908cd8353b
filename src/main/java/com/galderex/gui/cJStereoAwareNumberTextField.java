package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Text field showing a channel number that may be one of a stereo pair ("3/4", "2L"), through its
 * stereo aware driver.
 */
public class cJStereoAwareNumberTextField extends cJTextFieldBase
{
	private final cDefaultStereoAwareNumberDocumentContCDrv mDriver;

	public cJStereoAwareNumberTextField(boolean Stereo, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, cFontManager FontManager, iTraceManager TraceManager)
	{
		// Empty text and no column count; the document set below supplies the content.
		super("", 0, FontManager);
		mDriver = new cDefaultStereoAwareNumberDocumentContCDrv(AHNet, ObjectName, Minimum, Maximum, Stereo, TraceManager);
		// The driver is the document, so the text shown follows the driver's value.
		setDocument(mDriver);
	}

	/**
	 * The channel number; for a linked pair the odd (first) channel.
	 */
	public int GetValue()
	{
		return mDriver.GetValue();
	}

	public void SetStereo(cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode StereoMode)
	{
		mDriver.SetStereoMode(StereoMode);
	}

	/**
	 * Sets the range, here and on the linked objects, then the value.
	 */
	public void SetMaxMinValue(int Maximum, int Minimum, int Value)
	{
		// Maximum comes before Minimum here, the reverse of the constructor.
		mDriver.SetContinuousControllerRangeAndValue(Maximum, Minimum, false, Value);
	}

	/**
	 * Sets the value later, on the Swing event thread.
	 */
	public void SetValueByPost(final int Value)
	{
		// Can be called from any thread. GetValue returns the old value until the posted runnable
		// has run.
		cThreadUtils.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mDriver.setValue(Value);
			}
		});
	}
}
