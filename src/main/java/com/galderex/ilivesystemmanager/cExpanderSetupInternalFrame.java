package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * This is the Expander setup internal frame window. It uses a setup window and conforms
 * to the message frame interface
 */
public class cExpanderSetupInternalFrame extends cJInternalHelpFrame
{
    private ciLiveSystemManager miLiveSystemManager;
    private cExpanderSetupWin mExpanderSetupWin;
    
    public cExpanderSetupInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
        // The boolean flags are passed straight to the help frame base constructor.
        super("Expander Setup",false,true,false,true);
        miLiveSystemManager = iLiveSystemManager;
    
        // Create the Expander setup panel
        mExpanderSetupWin = new cExpanderSetupWin(this, iLiveSystemManager);
        
        // Layout the UI
        this.add(mExpanderSetupWin);
        
        this.pack();
    }
    
    // Call this when the Live system manager shuts down
	@Override
    public void Destruct()
	{
        // The setup window is destructed before the frame so its listeners go while the frame is
        // still valid.
        mExpanderSetupWin.Destruct();
        super.Destruct();
    }
    
    /******************************** Event handlers ********************************************/
    
    // This is called when someone closes the internal frame    
	@Override
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        // Closing goes through the user interface so its record of the window being shown stays in
        // step.
        miLiveSystemManager.GetUserInterface().ShowExpanderSetupWin(false);
    }
    
    // This is called when someone presses the help button
    @Override
    public void HelpButtonPressed()
    {
        // The second argument names the help topic to open.
        this.miLiveSystemManager.ShowHelpFileInternalFrame(true, "xDR-16 Expander1");
    }

}
