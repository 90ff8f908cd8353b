/*
 * Keeps a document's text in step with the numeric value held by its base class, showing the value
 * as a block of eight channel numbers. The label wording depends on the option card type given at
 * construction. The text is built on the calling thread and then written into the document on the
 * Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import javax.swing.SwingUtilities;

public class cOCRangeDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	private cOptionCardIdentity.eOptionCard mOptionCardType;

	public cOCRangeDocumentContCDrv(
			cOptionCardIdentity.eOptionCard OptionCard,
			cAHNet AHNet,
			String ObjectName,
			int Minimum,
			int Maximum,
			iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		mOptionCardType = OptionCard;
		
		// Refresh the text now that the option card type is known.
		UpdateModel();
	}

	/**
	 * Builds the label from mValue on the calling thread, then swaps the whole document text on
	 * the event thread. Any exception from replace is caught and dropped, and the old text stays.
	 */
	protected void UpdateModel()
	{
		final String fNewText;

		switch (mOptionCardType)
		{
			case MINI_MULTI_OUT:
				fNewText = GetMMOString(mValue);
				break;
			case NOT_FITTED:
				fNewText = "Not Fitted";
				break;
			default:
				fNewText = GetDefaultString(mValue);
				break;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), fNewText, null);
				}
				catch (Exception e)
				{
				}
			}
		});
	}


	/**
	 * Each step of Value covers eight channels. Value 0 to 2 gives ADAT, 3 gives bus A, 4 gives
	 * bus B, and anything else, negatives included, gives AVIOM. For example, 2 gives "ADAT 17 -
	 * 24" and 5 gives "AVIOM 41 - 48".
	 */
	private String GetMMOString(int Value)
	{
		String TypeLabel;
		String ChannelLabel;

		if (0 <= Value && Value < 3)
		{
			TypeLabel = "ADAT";
		}
		else if (3 <= Value && Value < 4)
		{
			TypeLabel = "iDR/HearBus A 1-8";
		}
		else if (4 <= Value && Value < 5)
		{
			TypeLabel = "iDR/HearBus B 1-8";
		}
		else
		{
			TypeLabel = "AVIOM";
		}

		final int StartNum = (Value * 8) + 1;
		final int EndNum = (Value * 8) + 8;

		ChannelLabel = TypeLabel + " " + StartNum + " - " + EndNum;

		return ChannelLabel;
	}

	/**
	 * Numbers only, with no type label; for example, Value 1 gives "9 - 16".
	 */
	private String GetDefaultString(int Value)
	{
		final int StartNum = (Value * 8) + 1;
		final int EndNum = (Value * 8) + 8;

		return (String.format("%d - %d", StartNum, EndNum));
	}
}
