package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import javax.swing.UIManager;

/**
 *<h2>The base class for the internal windows/frames used in the Live System Manager
 * application.</h2>
 *
 * All extending classes must implement a HelpButtonPressed method, because all of the windows
 * that this app has will have the help button included in their title bar.
 **/

public abstract class cJInternalHelpFrame extends cJInternalFrame
{
    /**
     * Key that UIManager uses to look up this frame's look and feel delegate; it must match the
     * key the delegate class is registered under in the UI defaults.
     */
    static private final String uiClassID = "HelpInternalFrameUI";
    
    /**
     * Constructor. Calls the more versatile constructor after providing a default value.
     * 
     * @param title the title for the frame
     * @param resizable whether or not the frame should be resizable by the user
     * @param closable whether or not to show the close box in the internal frame title bar
     * @param maximizable <code>true</code> if the frame should include a maximize button
     * @param iconifiable <code>true</code> if the frame should include an iconify button
     **/
    public cJInternalHelpFrame(String title,
                           boolean resizable,
                           boolean closable,
                           boolean maximizable,
                           boolean iconifiable)
    {
        // Uses 0 for EventsToScreen when the caller gives none.
        this(title, 0, resizable, closable, maximizable, iconifiable);
    }
    
    /**
     * Constructor. Passes all settings on to the base internal frame.
     * 
     * @param title the title for the frame
     * @param EventsToScreen passed on to the base internal frame
     * @param resizable whether or not the frame should be resizable by the user
     * @param closable whether or not to show the close box in the internal frame title bar
     * @param maximizable <code>true</code> if the frame should include a maximize button
     * @param iconifiable <code>true</code> if the frame should include an iconify button
     **/
    public cJInternalHelpFrame(String title,
                           int EventsToScreen,
                           boolean resizable,
                           boolean closable,
                           boolean maximizable,
                           boolean iconifiable)
    {
        super(title, EventsToScreen, resizable, closable, maximizable, iconifiable);
    }
    
    /**
     * Called when the help button is pressed.
     **/
    public abstract void HelpButtonPressed();
    
    /**
     * Defines an interface that can be used as a standard way for cJInternalHelpFrame implementers
     * to provide contextual help for widgets that need it.
     **/
    public interface iContextualHelp
    {
        /**
         * Returns the file path and internal title seperated by a #, as per the iLM convention.
         * For example: HelpFileName.htm#TitleInHelpFile
         * If it doesn't know of any help file, then it should return null.
         * 
         * @return the help file path & internal title in ILM format, or null
         **/
        public String GetHelpLocation();
    }
    
    /**
     * Returns a string that specifies the name of the L&F class
     * that renders this component.
     *
     * @return "HelpInternalFrameUI"
     **/ 
    public String getUIClassID()
    {
        // Returning a custom key means the standard internal frame delegate is not used for these
        // frames.
        return uiClassID;
    }
    
    /**
     * Sets the look and feel delegate for this component to the
     * help internal frame UI provided by the UIManager.
     **/
    public void updateUI()
    {
        // UIManager.getUI looks up getUIClassID() in the current defaults. The cast throws
        // ClassCastException if that key maps to a delegate that is not a cHelpInternalFrameUI.
        setUI((cHelpInternalFrameUI)UIManager.getUI(this));
    }
}
