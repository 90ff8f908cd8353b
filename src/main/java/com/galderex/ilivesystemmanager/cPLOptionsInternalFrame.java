/*
 * Internal frame titled "PL Options" that wraps a cPLOptionsWin, sizes itself to it with pack, and
 * asks the user interface to hide the options window when the frame is closing.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import javax.swing.event.InternalFrameEvent;

public class cPLOptionsInternalFrame extends cJInternalFrame
{
	private cUserInterface mUserInterface;
	private cPLOptionsWin mPLOptionsWin;

	public cPLOptionsInternalFrame( ciLiveSystemManager iLiveSystemManager )
	{
		super( "PL Options", false, true, false, true );
		mUserInterface = iLiveSystemManager.GetUserInterface();
		mPLOptionsWin = new cPLOptionsWin( this, iLiveSystemManager );
		add( mPLOptionsWin );
		pack();
	}

	@Override
	protected void InternalFrameClosing( InternalFrameEvent e )
	{
		mUserInterface.ShowPLOptionsWin( false );
	}

	@Override
	public void Destruct()
	{
		// The contained options window is destructed before the frame's own teardown runs.
		mPLOptionsWin.Destruct();
		super.Destruct();
	}
}
