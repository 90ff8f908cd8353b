package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/** Default document for general numeric parameters */
public class cDefaultGeneralNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
    /**
     * Shows the raw integer value with no units or scaling.
     */
    public cDefaultGeneralNumberDocumentContCDrv(cAHNet AHNet,                          // A reference to the pre-existing network
                                                String ObjectName,                      // The name of the audio object
                                                int Minimum,                            // The hardware minimum (used to validate keyboard input)
                                                int Maximum,                            // The hardware maximum (used to validate keyboard input)
                                                iTraceManager TraceManager)             // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

        // Update the data model (I.E. display text) based on the current value.
        this.UpdateModel();
    }

    @Override
    protected void UpdateModel()
    {
        // Get the data to display
        String fNewText = String.format("%d", mValue);

        // Update the Swing model on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Replaces the whole text on the Swing thread; a failure here leaves the old
                    // text in place.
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
