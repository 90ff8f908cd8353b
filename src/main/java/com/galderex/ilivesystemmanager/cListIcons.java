/*
 * Loads five fixed list icons (padlock, tick, cross, blank and a right arrow) once, at
 * construction. Each is read from an image resource located relative to this class, and the trace
 * manager is passed to the loader. The fields are final, so an instance keeps the same icons for
 * its whole life.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons for a JList
 */
public class cListIcons
{
    public final Icon mPadlockIcon;
    public final Icon mTickIcon;
    public final Icon mCrossIcon;
    public final Icon mBlankIcon;
    public final Icon mRightArrow;

    public cListIcons(iTraceManager TraceManager)
    {
        mPadlockIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/List/Padlock.gif", TraceManager));
        mTickIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/List/Tick4.gif", TraceManager));
        mCrossIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/List/Cross.gif", TraceManager));
        mBlankIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/List/Blank.gif", TraceManager));
        mRightArrow = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/List/LastSettings.png", TraceManager));
    }
}
