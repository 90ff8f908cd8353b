/*
 * Text document that shows the controller value as one of sixteen fixed width labels and updates
 * its text on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultWidthDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
    private static String[] WIDTH_TO_Q_LOOKUP={"1.4", "1.2", "1.1", "1", ".95", ".9", ".85", ".8", "3/4", "2/3", ".55", ".45", "1/3", "1/4", "1/6", "1/9"};
    
    public cDefaultWidthDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

        //Update Model
        UpdateModel();
    }
    
    protected void UpdateModel()
    {
        // Each label covers 256 controller steps, so 0 to 255 shows the first entry and 3840 to
        // 4095 the last; integer division sends -255 to -1 to index 0, while 4096 or more and -256
        // or less leave the text unchanged.
        int Index=mValue/256;
        
        if(Index>=0 && Index<WIDTH_TO_Q_LOOKUP.length)
        {
            final String NewText=WIDTH_TO_Q_LOOKUP[Index];
            
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        replace(0, getLength(), NewText, null);
                    }
                    catch(Exception ex){}
                }
            });
        }
    }
}
