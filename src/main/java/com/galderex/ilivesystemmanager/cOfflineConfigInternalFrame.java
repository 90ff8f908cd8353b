/*
 * Shows a cOfflineConfigPanel, without its border, in an internal frame titled "Hardware Config".
 * The panel's connection type is derived from the manager's current session type. Closing the
 * frame goes through the user interface, which is cached at construction. Destruct tears down the
 * panel before the frame, and help opens the "Connect Editor" topic.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

//============================================================================
public class cOfflineConfigInternalFrame extends cJInternalHelpFrame
{
//============================================================================
	private ciLiveSystemManager miLiveSystemManager;
	private cUserInterface mUserInterface;
	private cOfflineConfigPanel mOfflineConfigPanel;

//============================================================================
	public cOfflineConfigInternalFrame( ciLiveSystemManager iLiveSystemManager )
	//============================================================================
	{
		super( "Hardware Config", false, true, false, true );
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();

		cIdentity.eConnectionType ConnectionType;

		// ONLINE maps to ONLINE and MIXED_MODE maps to STAGEBOX. Every other session type falls to
		// OFFLINE.
		switch ( iLiveSystemManager.GetCurrentSessionType() )
		{
			case ONLINE:
				ConnectionType = cIdentity.eConnectionType.ONLINE;
				break;

			case MIXED_MODE:
				ConnectionType = cIdentity.eConnectionType.STAGEBOX;
				break;

			default:
				ConnectionType = cIdentity.eConnectionType.OFFLINE;
				break;
		}
		mOfflineConfigPanel = new cOfflineConfigPanel(this,ConnectionType,iLiveSystemManager);
		mOfflineConfigPanel.SetBorderVisible( false );
		add( mOfflineConfigPanel );
		pack();
	}


//============================================================================
	protected void InternalFrameClosing( InternalFrameEvent e )
	//============================================================================
	{
		// Uses the user interface cached in the constructor rather than asking the manager again.
		mUserInterface.ShowOfflineConfigWin( false );
	}


//============================================================================
	public void Destruct()
	//============================================================================
	{
		mOfflineConfigPanel.Destruct();
		// The panel is destroyed before the base frame's Destruct.
		super.Destruct();
	}


//============================================================================
	public void HelpButtonPressed()
	//============================================================================
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true,"Connect Editor");
    }
}
