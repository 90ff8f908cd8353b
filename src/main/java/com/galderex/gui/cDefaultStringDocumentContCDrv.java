/*
 * Shows the entry of a supplied string array that the driven value selects, and writes it into the
 * Swing document on the event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultStringDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	private String[] mStrings;

	public cDefaultStringDocumentContCDrv(String[] strings, cAHNet ahnet, String objectName, int minimum, int maximum, iTraceManager traceManager)
	{
		super(ahnet, objectName, minimum, maximum, traceManager);
		mStrings = strings;
		UpdateModel();
	}

	protected void UpdateModel()
	{
		// The high byte selects the entry, so 512 picks index 2, and the value must stay below 256
		// times the array length.
		int Value = mValue / 256;
		final String NewText = mStrings[Value];

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), NewText, null);
				}
				catch (Exception ex)
				{
				}
			}
		});
	}
}
