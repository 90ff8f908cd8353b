package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

/**
 * Shows a value as a time on an exponential scale and passes it to the parent field rather than to
 * this document.
 */
public class cDefaultGainOverTimeDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
    // The gain over time associated with this ContCDrv.
    private final cJGainOverTimeTextField mParent;

    // Variables used for calculation of time from Rio value.
    private double mExponentFraction;
    private int mOffset;

    public cDefaultGainOverTimeDocumentContCDrv(cJGainOverTimeTextField Parent,     // The cJGainOverTimeTextField associated with this driver.
                                                double ExponentFraction,            // Value to divide the Rio's value by.
                                                int Offset,                         // Value used to scale the calculation of time from value.
                                                cAHNet AHNet,                       // A reference to the pre-existing network
                                                String ObjectName,                  // The name of the Gain over Time audio object
                                                int Minimum,                        // Minimum level value.
                                                int Maximum,                        // Maximum level value.
                                                iTraceManager TraceManager)         // Trace manager for debugging
    {
        // Call base class constructor
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

        mParent = Parent;
        mExponentFraction = ExponentFraction;
        mOffset = Offset;

        // Update the data model (I.E. display text) based on the current value.
        UpdateModel();
    }

    @Override
    protected void UpdateModel()
    {
        // Scale the Rio's value to a time.
        float Time = (float)(mOffset * Math.pow(10.0, ((double)mValue) / mExponentFraction));

        // Update the parent's text on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The time is captured when UpdateModel runs, so each queued update shows the
                // value current at that moment.
                mParent.SetText(Time);
            }
        });
    }
}
