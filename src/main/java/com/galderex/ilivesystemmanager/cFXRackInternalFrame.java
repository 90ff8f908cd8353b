/*
 * Wraps a cFXThumbnailPanel in an internal help frame titled FX Rack, sized by pack. Closing the
 * frame calls ShowFX(false) on the user interface. Destruct tears down the thumbnail panel before
 * the base frame.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cFXRackInternalFrame extends cJInternalHelpFrame
{
    private ciLiveSystemManager miLiveSystemManager;
    private cUserInterface      mUserInterface;
    private cFXThumbnailPanel   mFXThumbnailPanel;

    public    cFXRackInternalFrame(ciLiveSystemManager iLiveSystemManager)
    {
        super("FX Rack", false, true, false, true);

        mUserInterface = iLiveSystemManager.GetUserInterface();
        miLiveSystemManager = iLiveSystemManager;

        mFXThumbnailPanel = new cFXThumbnailPanel(this, iLiveSystemManager);
        add(mFXThumbnailPanel);
        pack();
    }

    public cFXThumbnailPanel GetFXThumbnailPanel()
        {
            return mFXThumbnailPanel;
        }

        @Override
        protected void InternalFrameClosing(InternalFrameEvent e)
        {
            mUserInterface.ShowFX(false);
        }

        @Override
    public void Destruct()
    {
        mFXThumbnailPanel.Destruct();
        // The field is cleared after destruction, so GetFXThumbnailPanel returns null from then
        // on.
        mFXThumbnailPanel = null;

        super.Destruct();
    }

        @Override
    public void HelpButtonPressed() 
    {
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the FX");
    }  
}
