/*
 * Wraps cPLAnetBrowserWin in a help-enabled internal frame titled PL-Anet Browser, built and
 * packed in the constructor. Closing it hides the browser window and also the PL-Anet setup window
 * through the user interface. Destruct tears down the inner window before the base frame, and the
 * help button opens the same Assign PL remotes topic as the setup frame.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cPLAnetBrowserInternalFrame extends cJInternalHelpFrame
{
    //
    //	Variables
    //
    private ciLiveSystemManager miLiveSystemManager;
    private cUserInterface mUserInterface ;
    private cPLAnetBrowserWin mPLAnetBrowserWin ;
    
    //
    //	Construction
    //
    public cPLAnetBrowserInternalFrame( ciLiveSystemManager iLiveSystemManager )
    {
        super( "PL-Anet Browser", false, true, false, true );

        this.miLiveSystemManager = iLiveSystemManager;
        mUserInterface = iLiveSystemManager.GetUserInterface() ;
        mPLAnetBrowserWin = new cPLAnetBrowserWin( this, iLiveSystemManager );
        add( mPLAnetBrowserWin );
        
        //lay out
        pack();
    }

    @Override
    //-----------------------------------------------------------------------------------
    protected void InternalFrameClosing( InternalFrameEvent e )
    {
        mUserInterface.ShowPLAnetBrowserWin( false );
        // The setup window is hidden together with the browser, so it is not left showing once the
        // browser is closed.
        mUserInterface.ShowPLANetSetupWin( false );
    }

    @Override
    //------------------------------------------------------------------------
    public void Destruct()
    {
        mPLAnetBrowserWin.Destruct() ;
        super.Destruct() ;
    }

    @Override
    //------------------------------------------------------------------------
    public void HelpButtonPressed()
    {
        miLiveSystemManager.ShowHelpFileInternalFrame( true, "Assign PL remotes" );        
    }
}
