package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that hosts the meter view window and tells the user interface when it is closed.
 */
public class cTFTMeterViewInternalFrame extends cJInternalHelpFrame
{

	//Live System manager
	private ciLiveSystemManager miLiveSystemManager;

	//User interface
	private cUserInterface mUserInterface;

	//View Meter Window
	private cTFTMeterViewWin mTFTMeterViewWin;


	/******************************************************************************
	 * CONSTRUCTOR: 
	 ******************************************************************************/
	public cTFTMeterViewInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		// The title is fixed as "Meters". Help for this frame opens the "RTA" topic (see
		// HelpButtonPressed).
		super("Meters", false, true, false, true);

		//Save the system manager
		miLiveSystemManager = iLiveSystemManager;

		//Get the user interface
		mUserInterface = iLiveSystemManager.GetUserInterface();

		//Create the meter view window
		mTFTMeterViewWin = new cTFTMeterViewWin(this, iLiveSystemManager);

		//Add to the container
		add(mTFTMeterViewWin);

		//Pack fit
		pack();
	}//End of constructor()


	/**********************************************************************************************************************
	 * METHOD: AboutToShow() 
	 *  Called before the window is shown.
	 **********************************************************************************************************************/
	protected void AboutToShow()
	{
		// The view is prepared both before the first show and again when the frame is restored
		// from an icon, so it is ready whenever it becomes visible again.
		mTFTMeterViewWin.AboutToShowWindow();
	}//End of method AboutToShow()
	
	
	/**********************************************************************************************************************
	 * METHOD: InternalFrameClosing(InternalFrameEvent e) 
	 *
	 *  Called if this internal frame was closing
	 **********************************************************************************************************************/
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing the frame goes through the user interface's show/hide of the meter window, so
		// the user interface knows the window is hidden.
		mUserInterface.ShowMeterWin(false);
	}//End of InternalFrameClosing(InternalFrameEvent e)

	
	/**********************************************************************************************************************
	 * METHOD: InternalFrameDeiconified(InternalFrameEvent e) 
	 *
	 *  Called if this internal frame was deiconified
	 **********************************************************************************************************************/
	@Override
	protected void InternalFrameDeiconified(InternalFrameEvent e)
	{
		mTFTMeterViewWin.AboutToShowWindow();
	}//End of InternalFrameDeiconified(InternalFrameEvent e)
	
	
	/**********************************************************************************************************************
	 * METHOD: Destruct() 
	 **********************************************************************************************************************/
	@Override
	public void Destruct()
	{
		// The meter window is torn down before the frame's own Destruct, while the frame is still
		// valid.
		mTFTMeterViewWin.Destruct();
		super.Destruct();
	}//End of Destruct()

	
	/**********************************************************************************************************************
	 * METHOD: HelpButtonPressed() 
	 **********************************************************************************************************************/
	@Override
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "RTA");
	}//End of HelpButtonPressed()
}
