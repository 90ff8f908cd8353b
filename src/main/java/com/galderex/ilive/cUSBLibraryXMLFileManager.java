/*
 * Keeps an XML file manager pointed at the library file on a USB drive and passes USB library
 * availability on to the owning cLibraryManager. InitialiseUSBListener registers an inner listener
 * with the hot-plug manager, which forwards each event's flag to the parent's USBFileModified, and
 * Destruct unregisters it. SetNameAndParse is called separately to switch the file name between
 * the USB path and empty.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cUSBLibraryXMLFileManager extends cXMLFileManager
{
    private final iLiveManager mLiveManager;
    private final cLibraryManager mParent;

    private cUSBLibraryListener mUSBLibraryListener;

    public cUSBLibraryXMLFileManager(cLibraryManager Parent, iLiveManager LiveManager)
    {
        // Starts with an empty file name; SetNameAndParse sets the real one.
        super("", LiveManager.GetTraceManager());
        mParent = Parent;
        mLiveManager = LiveManager;
    }

    public void InitialiseUSBListener()
    {
        mUSBLibraryListener = new cUSBLibraryListener();
        // Passing true makes the hot-plug manager fire at once, so the parent receives the current
        // state.
        mLiveManager.GetUSBHotplugManager().AddUSBLibraryChangedListener(mUSBLibraryListener, true);
    }

    public void Destruct()
    {
        // The null check makes a second Destruct call do nothing.
        if (mUSBLibraryListener != null)
        {
            mLiveManager.GetUSBHotplugManager().RemoveUSBLibraryChangedListener(mUSBLibraryListener);
            mUSBLibraryListener = null;
        }
    }

    public synchronized boolean SetNameAndParse(boolean Exists)
    {
        // A false argument falls back to the plugged flag, so false with a drive plugged still
        // loads the USB file; the returned value is this combined result.
        if (!Exists)
        {
            Exists = mLiveManager.GetUSBHotplugManager().GetHotPluggedState();
        }
        if (Exists)
        {
            // Parsing happens only when SetFileName returns false.
            if (!SetFileName(mLiveManager.GetUSBHotplugManager().GetUSBLibraryFile()))
            {
                ParseFile();
            }
        }
        else
        {
            SetFileName("");
        }
        return Exists;
    }

    private void FileModified(boolean Exists)
    {
        mParent.USBFileModified(Exists);
    }

    public class cUSBLibraryListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
            {
                FileModified(((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable);
            }
        }
    }
}
