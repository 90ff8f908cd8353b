/*
 * Serializable bean that records a window's name, location, size, visibility and iconified state,
 * with getter and setter pairs in bean naming style. Setters and constructors store the given
 * Point and Dimension objects themselves, so later changes to those objects show through here.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

public class cWindowInformationBean implements Serializable
{
    private String    mName;
    private Point     mLocation;
    private boolean   mVisible;
    private boolean   mIconfified;
    private Dimension mSize;

    /**
     * Defaults: empty name, location 0,0, zero size, visible and not iconified.
     */
    public cWindowInformationBean()
    {
        mName           = "";
        mLocation       = new Point();
        mVisible        = true;
        mIconfified     = false;
        mSize           = new Dimension();
    }
    
    /**
     * Size stays a zero Dimension when only name and location are known.
     */
    public cWindowInformationBean( String Name, Point Location )
    {
        mName         = Name;
        mLocation     = Location;
        mVisible      = true;
        mIconfified   = false;
        mSize         = new Dimension();
    }
    
    /**
     * Size is stored as given and may be null if the caller passes null.
     */
    public cWindowInformationBean( String Name, Point Location, Dimension Size )
    {
        mName       = Name;
        mLocation   = Location;
        mSize       = Size;
        mVisible    = true;
        mIconfified = false;
    }

    public Point getLocation()
    {
        return mLocation;
    }

    public void setLocation(Point mLocation)
    {
        this.mLocation = mLocation;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }
    
    public boolean isIconfified()
    {
        return mIconfified;
    }

    public void setIconfified(boolean mIconfified)
    {
        this.mIconfified = mIconfified;
    }

    public boolean isVisible()
    {
        return mVisible;
    }

    public void setVisible(boolean mVisible)
    {
        this.mVisible = mVisible;
    }

    public Dimension getSize()
    {
        return mSize;
    }

    public void setSize(Dimension mSize)
    {
        this.mSize = mSize;
    }
}
