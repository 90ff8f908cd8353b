package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Scaled Number Document Controller Component Driver
 * <p/>
 * Displays a number based on a given AHNet objects value. Intended for 2 byte objects.
 */
public class cDefaultScaledNumberDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	// Constructor with startup parameters.
	public cDefaultScaledNumberDocumentContCDrv(cAHNet ahnet, String objectName, int minimum, int maximum, iTraceManager traceManager)
	{
		super(ahnet, objectName, minimum, maximum, traceManager);
		UpdateModel();
	}

	protected void UpdateModel()
	{
		// Convert numeric value to string representation.
		String fNewText = String.format("%d", mValue / 256);

		// The document is edited on the Swing event thread; any edit failure is ignored and leaves
		// the old text.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), fNewText, null);
				}
				catch (Exception ex)
				{
				}
				;
			}
		});
	}
}
