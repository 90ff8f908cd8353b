package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/** The internal frame to place the Library Import Export window inside.
 **/
@SuppressWarnings("serial")
public class cLibraryImportExportInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager miLiveSystemManager;    ///< The parent's interface
	private cUserInterface mUserInterface;              ///< Needed to tell the display status of this frame.
	private cLibraryImportExportWin mLibraryImportExportWin;    ///< The window to house on this internal frame
	
	// Title for the frame
	private static final String mWindowTitle = "Library Manager";
	
    /** Constructor. Creates and format the class Library Import Export window.
     *
     * @param iLiveSystemManager the interface to the main App.
     **/
	public cLibraryImportExportInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		// A fixed size that can be closed and iconified but not resized or maximized.
		super(mWindowTitle,				// Internal Frame title
			 false,						// Resizeable
			 true,						// Closable
			 false,						// Maximizable
			 true);						// Iconifiable
			 
		miLiveSystemManager = iLiveSystemManager;
		// Kept so the closing handler can update the menu state without going through the main app
		// again.
		mUserInterface = iLiveSystemManager.GetUserInterface();
		
	    mLibraryImportExportWin = new cLibraryImportExportWin(this, iLiveSystemManager);
		add(mLibraryImportExportWin);
		
		// pack must follow add so that the frame is sized to the window it contains.
		pack();
	}
	
    /**
     * <p> When the user closes this window, it's a request to clear
     * the status of the menu items.
     * 
     * @param e the internal frame event that occured
     **/
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing goes through the user interface, so its menu status stays in step with the
		// frame.
		mUserInterface.ShowLibraryImportExportWin(false);
	}
    
	/** Cleanup function for this window. Calls the contained window's destruct function and then the base class one.
     **/
	public void Destruct()
	{
		// The contained window is cleaned up before the base frame.
		mLibraryImportExportWin.Destruct();
		super.Destruct();
	}
    
    /**
     * Called when the help button is pressed.
     **/
    public void HelpButtonPressed()
    {
        // Opens the help window at the Libraries topic.
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "Libraries");
    }
}
