package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * 
 * Internal frame holding component to manage saved shows and to create new shows
 * 
 */
public class cShowInternalFrame extends cJInternalHelpFrame
{
	// iLive top level object
	private ciLiveSystemManager 	miLiveSystemManager;

	// top level UI
	private cUserInterface 			mUserInterface;

	// show tool UI added to the internal frame
	private cShowManagerWin 		mShowWin;

	/**
	* Creates a new instance of cShowInternalFrame
	* 
	* @param iLiveSystemManager - top level object
	*/
	public cShowInternalFrame( ciLiveSystemManager iLiveSystemManager )
	{
		// Title is also the help topic passed back when help is pressed; the boolean flags fix the
		// frame as closable and iconifiable but not resizable or maximisable per the superclass
		// order.
		super( "Shows", false, true, false, true );

		miLiveSystemManager =	iLiveSystemManager;

		mUserInterface =		miLiveSystemManager.GetUserInterface();

      // The frame passes itself so the show manager can reach its containing window; it must exist
      // before pack() sizes the frame.
      mShowWin =			new cShowManagerWin( this, iLiveSystemManager );
      add( mShowWin );

      pack();
	}

	/**
	* Callback for when the help button is pressed
	*/
	public void HelpButtonPressed( )
	{
		miLiveSystemManager.ShowHelpFileInternalFrame( true, "Shows" );
	}

	/**
	* Callback for when the internal frame is closing; hides the shows window
	*
	* @param e - the closing event
	*/
	protected void InternalFrameClosing(	InternalFrameEvent e )
	{
		mUserInterface.ShowShowsWin(	false  );
	}

	/*
	** Destruct code to be called upon object destruction
	*/
	public void Destruct()
	{
		// Child window is destructed before the frame so it can still reach frame state while
		// releasing.
		mShowWin.Destruct();

		super.Destruct();
	}


}	// End cShowInternalFrame class
