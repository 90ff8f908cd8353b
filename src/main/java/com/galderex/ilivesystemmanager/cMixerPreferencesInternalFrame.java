package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cMixerPreferencesInternalFrame extends cJInternalHelpFrame
{
  private ciLiveSystemManager miLiveSystemManager;
  
  private cMixerPreferencesWin  mMixerPreferencesWin;

  
 
    /****************************************************************/
    /* Constructor            */
    /**************************************************************/
    public cMixerPreferencesInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
   	  // Arguments are title, resizable, closable, maximizable, iconifiable: the frame is fixed
   	  // size and cannot be maximised.
   	  super("Mixer Preferences", false, true, false, true);  // title, resizable, closable, maximizable, iconifiable

   	  // Remember interface
   	  miLiveSystemManager = iLiveSystemManager;
     
   	  /* Create child window of the internal frame */
   	  mMixerPreferencesWin = new cMixerPreferencesWin(this, miLiveSystemManager);
   	  add(mMixerPreferencesWin);
     
   	  // Resize and show
   	  pack();


      setVisible(true);  // Show it


    } // End: cMixerPreferencesInternalFrame() - Constructor
    /**************************************************/
  

    /**********************************************/
    /* Frame is closing */
    /********************************************/
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
    	/* Notify system that this window is closing */
        miLiveSystemManager.GetUserInterface().ShowMixerPreferencesInternalFrame(false);

    } // End:  InternalFrameClosing()
    /******************************************/
    

	/************************************************/
	/* Called when about to throw this into GC */
	/**********************************************/
	public void Destruct()
	{
		// Guarded and nulled so Destruct can run more than once; the child is destroyed before the
		// frame itself.
		if (mMixerPreferencesWin != null)
		{
			mMixerPreferencesWin.Destruct();
			mMixerPreferencesWin = null;
		}
		
		super.Destruct();
	} // End: Destruct()
	/*******************/


	/***********************************/
	/* Show the help file at this frame's help location */
	/*********************************/
	public void HelpButtonPressed()
	{
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Audio network settings");
		
	} // End: HelpButtonPressed()
	/***********************/


} // End: cMixerPreferencesInternalFrame
/********************************************************************************/
