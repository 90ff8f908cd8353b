/*
 * Wraps the channel ganging window in an internal frame with a help button, and routes closing,
 * teardown and help requests onward.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame holding the channel ganging window.
 */
public class cChannelGangingInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager miLiveSystemManager;
	private cUserInterface mUserInterface;
	
	private cChannelGangingWin mChannelGangingWin;
	
	public cChannelGangingInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("Ganging", false, true, false, true);
		
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();
		mChannelGangingWin = new cChannelGangingWin(this, iLiveSystemManager);
		add(mChannelGangingWin);
		pack();
	}
	
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing is handed to the user interface, which is asked to hide the ganging window.
		mUserInterface.ShowChannelGangingWin(false);
	}
	
	@Override
	public void Destruct()
	{
		// The inner window is destructed before the frame's own teardown.
		mChannelGangingWin.Destruct();
		super.Destruct();
	}
	
	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Channel Ganging");
	}
	
} // class
