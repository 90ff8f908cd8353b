package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * Frame holding the remote firmware update window.
 */
public class cRemoteFirmwareUpdateInternalFrame extends cJInternalHelpFrame
{
	private ciLiveSystemManager miLiveSystemManager;
	private cRemoteFirmwareUpdateWin mRemoteFirmwareUpdateWin;
	private cUserInterface mUserInterface;

	public cRemoteFirmwareUpdateInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("Remote Firmware Update", false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();

		mRemoteFirmwareUpdateWin = new cRemoteFirmwareUpdateWin(this, iLiveSystemManager);
		add(mRemoteFirmwareUpdateWin);
		// Packed after the window is added, so the frame takes the window's preferred size.
		pack();
	}

	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Firmware compatibility");
	}

	/** Closing goes through the user interface, so the menu's record of the window stays in step. */
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		mUserInterface.ShowRemoteUpdate(false);
	}

	@Override
	public void Destruct()
	{
		// The window is torn down before the frame's own Destruct runs.
		mRemoteFirmwareUpdateWin.Destruct();
		super.Destruct();
	}
}
