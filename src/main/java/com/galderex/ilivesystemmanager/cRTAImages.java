/*
 * Loads two icons for the RTA user interface once, from resource paths relative to this class,
 * through cImageLoader with the given trace manager. The icons are kept in final public fields so
 * they can be reused.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class will contain reuseable icons for the RTA UI compoents
 */
public class cRTAImages
{
    public final ImageIcon mRTALogo;
    public final Icon mRTAButtonLogo;

    public cRTAImages(iTraceManager TraceManager)
    {
        mRTALogo = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/RTA/RTA_Logo.png",TraceManager));
        mRTAButtonLogo = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/RTA/RTA_Software_Button.png",TraceManager));
    }
}
