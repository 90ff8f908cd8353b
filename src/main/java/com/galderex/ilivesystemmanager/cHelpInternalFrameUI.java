package com.galderex.ilivesystemmanager;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;

import org.jvnet.substance.SubstanceInternalFrameUI;

/**
 * UI delegate that swaps the standard north pane for the help title pane.
 */
public class cHelpInternalFrameUI extends SubstanceInternalFrameUI 
{

    private cHelpInternalFrameTitlePane titlePane;
    /** 
     * New cHelpInternalFrameUI for cJInternalHelpFrame. 
     * 
     * @param Frame Associated internal frame.
     */
    public cHelpInternalFrameUI(cJInternalHelpFrame Frame) 
    {  
        super(Frame);     
    }
    
    public static ComponentUI createUI(JComponent c) {
        // The cast fails with a ClassCastException if this UI is installed on any frame other than
        // a cJInternalHelpFrame.
        return new cHelpInternalFrameUI((cJInternalHelpFrame) c);
    }
    

    /** 
     * Uninstalls the custom title pane.
     */
    @Override
    public void uninstallComponents() 
    {
        super.uninstallComponents();
        // Assumes createNorthPane has run; if titlePane is still null this throws a
        // NullPointerException.
        titlePane.uninstall();
        titlePane = null;
    } 
    
    /**
     * Creates the UI's north pane.
     * 
     * @param w The pane's frame.
     */
    @Override
    protected JComponent createNorthPane(JInternalFrame w) 
    {
        // The pane built by the superclass is discarded; only the help title pane is returned and
        // kept.
        super.createNorthPane(w);
        titlePane = new cHelpInternalFrameTitlePane( (cJInternalHelpFrame)w);
        return titlePane;
    }
    
    /**
     * Returns the title pane for the associated frame.
     */
    @Override
    public cHelpInternalFrameTitlePane getTitlePane() 
    {
        return titlePane;
    }       
    
    
}
