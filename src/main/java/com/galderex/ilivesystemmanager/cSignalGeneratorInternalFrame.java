package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * 
 * Internal frame holding component to display signal generator
 * 
 */

public class cSignalGeneratorInternalFrame extends cJInternalHelpFrame
{
	// iLive top level object
	private ciLiveSystemManager		miLiveSystemManager;

	//	top level UI
	private cUserInterface			mUserInterface;

	// Signal generator UI added to the internal frame
	private cSignalGeneratorWin		mSignalGeneratorWin;

	/**
	* Creates a new instance of cSignalGeneratorInternalFrame
	*
	*@param iLiveSystemManager - top level object
	*/
	public cSignalGeneratorInternalFrame( ciLiveSystemManager iLiveSystemManager )
	{
		super( "Signal Generator", false, true, false, true );

		miLiveSystemManager =		iLiveSystemManager;				// save top level object

		mUserInterface =			miLiveSystemManager.GetUserInterface();				// get a reference to the user interface

		// The toolbar is handed to the generator window at construction, so the top level object
		// must already hold it.
		mSignalGeneratorWin =		new cSignalGeneratorWin( this, miLiveSystemManager.GetToolBar(), miLiveSystemManager );		// add the window for the signal generator
		// Called before adding and packing so the window is prepared before its first size
		// calculation.
		mSignalGeneratorWin.AboutToShowWindow( );
		add( mSignalGeneratorWin );

		pack();
	}

	/**
	* Hide the signal generator window when the internal frame closes.
	*/
	protected void InternalFrameClosing( InternalFrameEvent e )
	{
		mUserInterface.ShowSignalGeneratorWin( false );
	}


	/**
	* Destruct code to be called upon object destruction
	*/
	public void Destruct()
	{

		// Child window released first, then the frame's own teardown.
		mSignalGeneratorWin.Destruct();

		super.Destruct();
	}


	/**
	* Display help associated with this window; in this case user guide page on this topic
	*/
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame( true, "Signal generator" );
	}
}
