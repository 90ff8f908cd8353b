/*
 * Hosts a cUserProfilesWin in an internal frame that builds, sizes and shows itself in its
 * constructor. Closing the frame asks the user interface to hide the user profiles frame. The help
 * button opens the User Profiles help page, and Destruct tears down the inner window before the
 * frame itself.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cUserProfilesInternalFrame extends cJInternalHelpFrame
{
    public cUserProfilesInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
        super("User Profiles", false, true, false, true);

        miLiveSystemManager = iLiveSystemManager;

        // The window is given this frame and the manager, so it must be created after
        // miLiveSystemManager is set.
        mUserProfilesWin = new cUserProfilesWin(this, miLiveSystemManager);
        add(mUserProfilesWin);
        pack();
        setVisible(true);
    }

    @Override
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        miLiveSystemManager.GetUserInterface().ShowUserProfilesInternalFrame(false);
    }

    public int GetSelectedUserID()
    {
        return mUserProfilesWin.GetSelectedUserID();
    }

    @Override
    public void HelpButtonPressed()
    {
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "User Profiles");
    }
    
    @Override
    public void Destruct()
    {
        // The null check and reset make a second Destruct call skip the window and go straight to
        // the superclass.
        if(mUserProfilesWin != null)
        {
            mUserProfilesWin.Destruct();
            mUserProfilesWin = null;
        }
        
        super.Destruct();
    }
    
    private ciLiveSystemManager miLiveSystemManager;
    private cUserProfilesWin mUserProfilesWin;

}
