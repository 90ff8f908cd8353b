/*
 * Wraps a cUserPermissionsWin for one user ID in an internal frame with a help button. The
 * constructor builds and packs the window. Later user changes are passed on through SetUserProfile
 * rather than by building a new frame. Closing asks the user interface to hide the frame, and
 * Destruct tears down the inner window before the frame itself.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cUserPermissionsInternalFrame
    extends cJInternalHelpFrame
{
    private ciLiveSystemManager miLiveSystemManager;
    
    private cUserPermissionsWin mUserPermissionsWin;
    
    /** Constructor. */
    public cUserPermissionsInternalFrame(int UserID, ciLiveSystemManager iLiveSystemManager)
    {
        super("User Permissions", false, true, false, true);
        
        miLiveSystemManager = iLiveSystemManager;

        mUserPermissionsWin = new cUserPermissionsWin(this, UserID,
                miLiveSystemManager);
        add(mUserPermissionsWin);
        
        // Packing after the add sizes the frame to the permissions window's preferred size.
        pack();
    }
    
    /** Overload from base class to handle the InternalFrameClosing event. */
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        // Closing is handed to the user interface, which hides the frame rather than disposing of
        // it here.
        miLiveSystemManager.GetUserInterface().ShowUserPermissionsInternalFrame(false);
    }
    
    public void Destruct()
    {
        // The inner window is torn down before the frame's own Destruct runs.
        mUserPermissionsWin.Destruct();
        
        super.Destruct();
    }

    /** Sets the currently selected User Profile. */
    public void SetUserProfile(int UserID)
    {
        mUserPermissionsWin.SetUserProfile(UserID);
    }

    /** Show the help file. */
    public void HelpButtonPressed()
    {
        // Opens the help frame at the "User Profiles" topic.
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "User Profiles");
    }
}
