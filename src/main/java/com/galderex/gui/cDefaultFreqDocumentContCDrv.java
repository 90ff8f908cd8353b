package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Shows a frequency value as Hz or kHz with precision by range.
 */
public class cDefaultFreqDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
    public cDefaultFreqDocumentContCDrv(cAHNet AHNet,                      // A reference to the pre-existing network
                                        String ObjectName,                 // The name of the frequency audio object
                                        int Minimum,                       // Minimum value
                                        int Maximum,                       // Maximum value
                                        iTraceManager TraceManager)        // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
        UpdateModel();
    }

    @Override
    protected void UpdateModel()
    {
        double ControllerValue = cConvert.UWORDToFreq(mValue);
        String NewText = "";
        // Below 100 Hz one decimal is shown, e.g. "63.5 Hz".
        if (ControllerValue < 100.0f)
        {
            NewText = String.format("%.01f", ControllerValue) + " Hz";
        }
        if ((ControllerValue >= 100.0f) && (ControllerValue < 1000))
        {
            NewText = String.format("%.0f", ControllerValue) + " Hz";
        }
        // From 1000.0 upwards the value is shown in kHz.
        if (ControllerValue >= 1000.0f)
        {
            // e.g. 12500 Hz gives "12.50 kHz".
            NewText = String.format("%.2f",ControllerValue /1000.0f) + " kHz";
        }

        // This is needed for the code in the block below, makes the local reference final rather than the 'this' reference.
        final String fNewText = NewText;

        // Update the Swing model on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    replace(0, getLength(), fNewText, null);
                }
                catch (Exception e)
                {
                    // Display update failures are ignored.
                }
            }
        });
    }
}
