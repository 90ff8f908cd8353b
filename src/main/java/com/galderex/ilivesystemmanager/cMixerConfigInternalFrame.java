/*
 * Wraps a cMixerConfigWin in a help-enabled internal frame and passes the system manager on to it.
 * Closing the frame asks the user interface to hide the mixer config window. Destruct releases the
 * inner window before the frame itself, and the help button opens the help file at the location
 * the inner window supplies.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 *  This is an internal frame holding the mixer config window, which is used to set up the digital mixer settings
 */

public class cMixerConfigInternalFrame extends cJInternalHelpFrame
{
    private ciLiveSystemManager miLiveSystemManager;
    private cMixerConfigWin mMixerConfigWin;

    public cMixerConfigInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
        super("Mixer Config", false, true, false, true);

        miLiveSystemManager = iLiveSystemManager;
    	mMixerConfigWin = new cMixerConfigWin(this, iLiveSystemManager);
    	
    	add(mMixerConfigWin);
        pack();
    }

    @Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
    	miLiveSystemManager.GetUserInterface().ShowMixerConfigWin(false);
	}

    @Override
    public void Destruct()
    {
    	mMixerConfigWin.Destruct();
    	
        super.Destruct();
    }

    @Override
	public void HelpButtonPressed()
    {
    	miLiveSystemManager.ShowHelpFileInternalFrame(true, mMixerConfigWin.GetHelpLocation());
    }
}
