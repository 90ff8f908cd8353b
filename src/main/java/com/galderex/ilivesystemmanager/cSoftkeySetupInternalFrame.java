package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * 
 * Internal frame holding component to manage the cSoftKeySetup interface.
 * 
 */
public class cSoftkeySetupInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager			miLiveSystemManager;

	// top level UI
	private cUserInterface 				mUserInterface;

	// softkey setup UI
	private cSurfaceSoftKeySetupWin		mSurfaceSoftKeySetupWin;
	
	/**
	* Creates a new instance of cSoftkeySetupInternalFrame
	*
	* @param iLiveSystemManager - top level object
	*/
	public cSoftkeySetupInternalFrame( ciLiveSystemManager iLiveSystemManager )
	{
		super( "SoftKey Setup", false, true, false, true );

		miLiveSystemManager =		iLiveSystemManager;

		mUserInterface=				miLiveSystemManager.GetUserInterface();				// get the user interface

		mSurfaceSoftKeySetupWin =	new cSurfaceSoftKeySetupWin( this, iLiveSystemManager );		// add the softkey setup window
		add( mSurfaceSoftKeySetupWin );

		pack();
	}

	/**
    * Hide the softkey setup window when the internal frame closes.
    */
	protected void InternalFrameClosing( InternalFrameEvent e )
	{
		// Closing only hides the softkey window through the user interface rather than destroying
		// it.
		mUserInterface.ShowSoftkeySetupWin( false );
	}


    public void Destruct()
    {
		// Child window destructed before the frame's own teardown.
		mSurfaceSoftKeySetupWin.Destruct();

    	super.Destruct();
    }

    /**
	* Help button callback when pressed.  Display help associated with this window; in this case the user guide page on
	* the softkey setup
	*/
	public void HelpButtonPressed( )
	{
		// The topic string must match a help page name, which differs from the frame title.
		miLiveSystemManager.ShowHelpFileInternalFrame( true, "Assign SoftKeys" );
	}

}
