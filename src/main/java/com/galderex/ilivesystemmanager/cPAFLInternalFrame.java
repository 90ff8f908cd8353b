/*
 * Wraps a cPAFLWin, with its scanned items shown, in a help-enabled internal frame. Closing the
 * frame asks the user interface to hide it, and the help button opens the "PAFL monitoring" help
 * page.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class
cPAFLInternalFrame
extends cJInternalHelpFrame
	{
	private	cPAFLWin	mPAFLWin ;
	
	private	ciLiveSystemManager	miLiveSystemManager ;

	public
	cPAFLInternalFrame(
		ciLiveSystemManager	iLiveSystemManager)
		{
		super("PAFL", false, true, false, true);
		
		miLiveSystemManager = iLiveSystemManager ;
		
		mPAFLWin = new cPAFLWin(this, iLiveSystemManager);
		mPAFLWin.SetScannedItemsVisible(true);

		add(mPAFLWin) ;

		pack() ;
		}

	@Override
	public void
	Destruct()
		{
		// The child window is released before the base class, and the field is cleared so a second
		// Destruct call skips it.
		if (mPAFLWin != null)
			{
			mPAFLWin.Destruct();
			mPAFLWin = null;
			}

		super.Destruct() ;
		}

	@Override
	protected void
	InternalFrameClosing(
		InternalFrameEvent	e)
		{
		miLiveSystemManager.GetUserInterface().ShowPAFLInternalFrame(false);
		}

	@Override
	public void
	HelpButtonPressed()
		{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "PAFL monitoring");
		}

	}
