/*
 * Hosts a talkback window in an internal frame titled "Talkback", building, packing and showing it
 * on construction. Closing the frame asks the user interface to hide it, and the help button opens
 * the "Talkback" help page.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cTalkbackInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager miLiveSystemManager;
	
	private cTalkbackWin		mTalkbackWin;

	public cTalkbackInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("Talkback",false,true,false,true);
		miLiveSystemManager = iLiveSystemManager;
		mTalkbackWin = new cTalkbackWin(this,miLiveSystemManager);
		mTalkbackWin.SetScannedItemsVisible(true);
		add(mTalkbackWin);
		pack();
		setVisible(true);
	}
	
	@Override
	public void Destruct()
	{
		// Clearing the reference makes a repeat Destruct skip the window.
		if(mTalkbackWin != null)
		{
			mTalkbackWin.Destruct();
			mTalkbackWin = null;
		}
		super.Destruct();
	}

	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		miLiveSystemManager.GetUserInterface().ShowTalkbackInternalFrame(false);
	}

	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Talkback");
	}

}
