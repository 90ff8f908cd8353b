/*
 * Hosts a cNetworkSetupWin inside an internal frame titled "Network Setup" and ties its lifetime
 * to the user interface. Closing the frame asks the user interface to hide the network setup
 * window. Destruct tears down the contained window before the frame's own Destruct, and the help
 * button opens the "Control network settings" topic.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

//============================================================================
public class cNetworkSetupInternalFrame extends cJInternalHelpFrame
{
//============================================================================
	private ciLiveSystemManager miLiveSystemManager;
	private cNetworkSetupWin mNetworkSetupWin;

//============================================================================
	public cNetworkSetupInternalFrame( ciLiveSystemManager iLiveSystemManager )
	//============================================================================
	{
		super( "Network Setup", false, true, false, true );
		miLiveSystemManager = iLiveSystemManager;
		// The window is given this frame as well as the manager.
		mNetworkSetupWin = new cNetworkSetupWin( this, miLiveSystemManager );
		add( mNetworkSetupWin );
		pack();
	}


//============================================================================
	protected void InternalFrameClosing( InternalFrameEvent e )
	//============================================================================
	{
		miLiveSystemManager.GetUserInterface().ShowNetworkSetupWin( false );
	}


//============================================================================
	public void Destruct()
	//============================================================================
	{
		mNetworkSetupWin.Destruct();
		// The child window is torn down first, then the base frame.
		super.Destruct();
	}


//============================================================================
	public void HelpButtonPressed()
	//============================================================================
	{
		miLiveSystemManager.ShowHelpFileInternalFrame( true, "Control network settings" );
    }
}
