/*
 * Internal frame that holds the input/output window: the constructor builds that window and packs
 * the frame around it. The help button opens the output patching topic, closing the frame asks the
 * user interface to hide the IO window, and Destruct tears down the inner window before the frame
 * itself.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cInputOutputInternalFrame extends cJInternalHelpFrame
{
	// Variables
	private ciLiveSystemManager							miLiveSystemManager;
	private cInputOutputInternalWindow					mInputOutputInternalWindow;
	private cUserInterface								mUserInterface;
	
	
	public cInputOutputInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		// Constructor
		// Parent constructor
		super("Input Output", false, true, false, true);
		
		// Store the system manager and user interface
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();
		
		// Create the inside window of this frame
		mInputOutputInternalWindow = new cInputOutputInternalWindow(this, iLiveSystemManager);
		add(mInputOutputInternalWindow);

		// Pack the display
		pack();
	}
	
	
	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Patching outputs");
	}
	
	
	public cInputOutputInternalWindow GetInputOutputInternalWindow()
	{
		return mInputOutputInternalWindow;
	}
	
	
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		mUserInterface.ShowIOWin(false);
	}
	
	
	@Override
	public void Destruct()
	{
		// The inner window is destructed before the base frame's own Destruct runs.
		mInputOutputInternalWindow.Destruct();
		super.Destruct();
	}
}
