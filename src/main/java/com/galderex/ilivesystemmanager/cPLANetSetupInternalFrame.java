/*
 * Wraps cPLANetSetupWin in a help-enabled internal frame titled PL-Anet Setup. The constructor
 * builds the window from the system manager, adds it and packs the frame around it. Closing the
 * frame asks the user interface to hide the setup window. Destruct tears down the inner window
 * before the base frame, and the help button opens the Assign PL remotes help topic.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cPLANetSetupInternalFrame extends cJInternalHelpFrame
{
    //
    //	Variables
    //
    private ciLiveSystemManager miLiveSystemManager;
    private cUserInterface mUserInterface ;
    private cPLANetSetupWin mPLAnetSetupWin ;
    
    //
    //	Construction
    //
    public cPLANetSetupInternalFrame( ciLiveSystemManager iLiveSystemManager )
    {
        super( "PL-Anet Setup", false, true, false, true );

        this.miLiveSystemManager = iLiveSystemManager;
        mUserInterface = iLiveSystemManager.GetUserInterface() ;
        mPLAnetSetupWin = new cPLANetSetupWin( this, iLiveSystemManager );
        add( mPLAnetSetupWin );
        
        //lay out
        pack();
    }
    
    //------------------------------------------------------------------------
    public cPLANetSetupWin GetWindow()
    {
        return mPLAnetSetupWin ;
    }

    @Override
    //-----------------------------------------------------------------------------------
    protected void InternalFrameClosing( InternalFrameEvent e )
    {
        mUserInterface.ShowPLANetSetupWin( false );
    }

    @Override
    //------------------------------------------------------------------------
    public void Destruct()
    {
        // The inner window is destructed before the base frame's Destruct runs.
        mPLAnetSetupWin.Destruct() ;
        super.Destruct() ;
    }

    @Override
    //------------------------------------------------------------------------
    public void HelpButtonPressed()
    {
        miLiveSystemManager.ShowHelpFileInternalFrame( true, "Assign PL remotes" );        
    }
}
