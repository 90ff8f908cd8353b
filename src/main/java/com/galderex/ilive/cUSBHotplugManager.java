/*
 * Tracks whether a USB drive is plugged in and whether its show directory and library file exist,
 * and notifies three separate groups of change listeners. SetFileLocations derives the show and
 * library paths from the drive root, clears the plugged flag and starts a hot-plug watcher;
 * FileState then flips the plugged flag and rebuilds the directory and file watchers. Each state
 * lives in a volatile flag, and every notification carries a cUSBHotplugChangedEvent whose flag,
 * for the show and library lists, is ANDed with the plugged state. Terminate stops all watchers
 * and drops all listeners.
 */
package com.galderex.ilive;

import com.galderex.common.cDefines;
import com.galderex.common.cDirectoryContentsWatcher;
import com.galderex.common.cFileModificationWatcher;
import com.galderex.common.cRemovableFileWatcher;
import com.galderex.common.cUtilityMethods;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cUSBHotplugManager implements cRemovableFileWatcher.iRemovableFileCallback, cDirectoryContentsWatcher.iDirectoryContentsCallback, cFileModificationWatcher.iFileModificationCallback
{
    /**
     * Script run with sudo on the SBC once the drive has been reported unplugged.
     */
    private static final String SBC_USB_REMOVER_SCRIPT = "/home/dsl/.remover";

    public static class cUSBHotplugChangedEvent extends ChangeEvent
    {
        public final boolean mAvailable; // true = available, false = unavailable

        public cUSBHotplugChangedEvent(cUSBHotplugManager Source, boolean Available)
        {
            super(Source);
            mAvailable = Available;
        }
    }

    private cRemovableFileWatcher mUSBHotPlugWatcher;
    private cDirectoryContentsWatcher mUSBShowDirectoryWatcher;
    private cFileModificationWatcher mUSBLibraryFileWatcher;

    /**
     * One listener list per event kind; ResetAllEventListenerLists replaces all three, so
     * listeners registered before that call are lost.
     */
    private EventListenerList mUSBHotplugChangedListenerList;
    private EventListenerList mUSBLibraryFileListenerList;
    private EventListenerList mUSBShowDirectoryListenerList;

    /**
     * Volatile because GetHotPluggedState, GetHotPluggedShowState and FileState read or write
     * these flags without holding the lock.
     */
    private volatile boolean mPlugged;
    private volatile boolean mShowDirectoryExists;
    private volatile boolean mLibraryFileExists;

    /**
     * Empty until SetFileLocations runs; an empty show or library path stops the matching watcher
     * from being created.
     */
    private String mUSBHotPlugFile = "";
    private String mUSBShowDir = "";
    private String mUSBLibraryFile = "";

    public cUSBHotplugManager()
    {
        // The lists must exist before any Add call, since the add methods use them directly.
        ResetAllEventListenerLists();
    }

    public void Disconnect()
    {
        // Null for both arguments clears both paths, creates no hot-plug watcher and reports
        // unplugged.
        SetFileLocations(null, null);
    }

    /**
     * Plugged is forced false before the event fires, so listeners see unavailable until FileState
     * reports the file present; the two Adjust calls at the end therefore always take their
     * not-plugged branch here, stopping any old watcher and reporting false.
     */
    public synchronized void SetFileLocations(String USBHotPlugFile, String USBDrive)
    {
        TerminateHotPlugWatcher();
        mPlugged = false;
        if (USBDrive == null)
        {
            mUSBShowDir = "";
            mUSBLibraryFile = "";
        }
        else
        {
            // Adjust drive to end in a file separator (unless it is blank)
            if (!"".equals(USBDrive) && (USBDrive.charAt(USBDrive.length() - 1) != File.separatorChar))
            {
                USBDrive = USBDrive + File.separator;
            }

            // Example with '/' as separator: drive "/media/usb" becomes "/media/usb/", giving
            // "/media/usb/galderex/shows" and "/media/usb/galderex/libraries/libraries.xml"; a
            // blank drive gives relative paths such as "galderex/shows".
            mUSBShowDir = USBDrive + "galderex" + File.separator + "shows";
            mUSBLibraryFile = USBDrive + "galderex" + File.separator + "libraries" + File.separator + "libraries.xml";
        }
        mUSBHotPlugFile = USBHotPlugFile;

        FireUSBHotplugChangedEvent();

        // A null hot-plug path creates no watcher, so nothing here will call FileState and the
        // state stays unplugged.
        if (mUSBHotPlugFile != null)
        {
            mUSBHotPlugWatcher = new cRemovableFileWatcher(this, mUSBHotPlugFile);
        }
        AdjustShowDirWatcher();
        AdjustLibraryWatcher();
    }

    public synchronized String GetUSBShowDirectory()
    {
        return mUSBShowDir;
    }

    public synchronized String GetUSBLibraryFile()
    {
        return mUSBLibraryFile;
    }

    public synchronized void Terminate()
    {
        // Listeners are dropped first, then each watcher is stopped; its field is nulled so a
        // later SetFileLocations or Terminate does not stop it a second time.
        ResetAllEventListenerLists();
        TerminateHotPlugWatcher();
        TerminateShowWatcher();
        TerminateLibraryWatcher();
    }

    private void TerminateHotPlugWatcher()
    {
        if (mUSBHotPlugWatcher != null)
        {
            mUSBHotPlugWatcher.Terminate();
            mUSBHotPlugWatcher = null;
        }
    }

    private void TerminateShowWatcher()
    {
        if (mUSBShowDirectoryWatcher != null)
        {
            mUSBShowDirectoryWatcher.Terminate();
            mUSBShowDirectoryWatcher = null;
        }
    }

    private void TerminateLibraryWatcher()
    {
        if (mUSBLibraryFileWatcher != null)
        {
            mUSBLibraryFileWatcher.Terminate();
            mUSBLibraryFileWatcher = null;
        }
    }

    public synchronized void ResetAllEventListenerLists()
    {
        mUSBHotplugChangedListenerList = new EventListenerList();
        mUSBLibraryFileListenerList = new EventListenerList();
        mUSBShowDirectoryListenerList = new EventListenerList();
    }

    public boolean GetHotPluggedState()
    {
        return mPlugged;
    }

    public boolean GetHotPluggedShowState()
    {
        return mShowDirectoryExists;
    }

    /**
     * Always stops the old watcher first, then reports the directory state directly through
     * DirectoryContentsChanged, so listeners learn it without waiting for a watcher callback.
     */
    private void AdjustShowDirWatcher()
    {
        TerminateShowWatcher();
        if (mPlugged && !"".equals(mUSBShowDir))
        {
            //Watchers are only created when not running on the SBC
            if (!cDefines.ARE_WE_EXECUTING_ON_SBC)
            {
                mUSBShowDirectoryWatcher = new cDirectoryContentsWatcher(this, mUSBShowDir, mUSBHotPlugFile);
            }
            DirectoryContentsChanged(new File(mUSBShowDir).exists());
        }
        else
        {
            DirectoryContentsChanged(false);
        }
    }

    private void AdjustLibraryWatcher()
    {
        TerminateLibraryWatcher();
        if (mPlugged && !"".equals(mUSBLibraryFile))
        {
            //Watchers are only created when not running on the SBC
            if (!cDefines.ARE_WE_EXECUTING_ON_SBC)
            {
                mUSBLibraryFileWatcher = new cFileModificationWatcher(this, mUSBLibraryFile, mUSBHotPlugFile);
            }
            // The CheckFile result seeds the library state; on the SBC it is the only check until
            // the next change in plugged state.
            FileModified(cUtilityMethods.CheckFile(mUSBLibraryFile));
        }
        else
        {
            FileModified(false);
        }
    }

    @Override
    public void FileState(boolean Exists)
    {
        // A repeated report of the same state does nothing, so watchers are not rebuilt on
        // duplicate callbacks; the show and library states are recomputed before the plugged event
        // fires.
        if (mPlugged != Exists)
        {
            mPlugged = Exists;
            AdjustShowDirWatcher();
            AdjustLibraryWatcher();
            FireUSBHotplugChangedEvent();

            if (!mPlugged && cDefines.ARE_WE_EXECUTING_ON_SBC)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The script runs later on the Swing event thread, and mPlugged is checked
                        // again there so it is skipped if the drive was reported plugged again in
                        // between.
                        if (!mPlugged)
                        {
                            cUtilityMethods.ExecuteOSCommand(null, "sudo", SBC_USB_REMOVER_SCRIPT);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void DirectoryContentsChanged(boolean Exists)
    {
        // Also called from AdjustShowDirWatcher with a computed value, not only as a watcher
        // callback.
        mShowDirectoryExists = Exists;
        FireUSBShowDirectoryEvent();
    }

    @Override
    public void FileModified(boolean Exists)
    {
        mLibraryFileExists = Exists;
        FireUSBLibraryChangedEvent();
    }

    public synchronized void AddUSBHotplugChangedListener(ChangeListener l)
    {
        AddUSBHotplugChangedListener(l, false);
    }

    public synchronized void AddUSBHotplugChangedListener(ChangeListener l, boolean Notify)
    {
        // EventListenerList keeps duplicates, so adding the same listener twice means it is
        // notified twice.
        mUSBHotplugChangedListenerList.add(ChangeListener.class, l);

        //Notify the newly added listener immediately of the current state
        if (Notify)
        {
            // Fires to every listener in the list, not only the one just added.
            FireUSBHotplugChangedEvent();
        }
    }

    public synchronized void RemoveUSBHotplugChangedListener(ChangeListener l)
    {
        mUSBHotplugChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireUSBHotplugChangedEvent()
    {
        // The event carries mPlugged as read at this moment.
        cUtilityMethods.InvokeLaterFireChangeEvent(mUSBHotplugChangedListenerList, new cUSBHotplugManager.cUSBHotplugChangedEvent(this, mPlugged));
    }

    public synchronized void AddUSBLibraryChangedListener(ChangeListener l)
    {
        AddUSBLibraryChangedListener(l, false);
    }

    public synchronized void AddUSBLibraryChangedListener(ChangeListener l, boolean Notify)
    {
        mUSBLibraryFileListenerList.add(ChangeListener.class, l);

        //Notify the newly added listener immediately of the current state
        if (Notify)
        {
            FireUSBLibraryChangedEvent();
        }
    }

    public synchronized void RemoveUSBLibraryChangedListener(ChangeListener l)
    {
        mUSBLibraryFileListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireUSBLibraryChangedEvent()
    {
        // Reported available only when the library file exists and the drive is plugged; for
        // example, file true with plugged false sends false.
        cUtilityMethods.InvokeLaterFireChangeEvent(mUSBLibraryFileListenerList, new cUSBHotplugManager.cUSBHotplugChangedEvent(this, (mLibraryFileExists && mPlugged)));
    }

    public synchronized void AddUSBHotplugShowDirListener(ChangeListener l)
    {
        AddUSBHotplugShowDirListener(l, false);
    }

    public synchronized void AddUSBHotplugShowDirListener(ChangeListener l, boolean Notify)
    {
        mUSBShowDirectoryListenerList.add(ChangeListener.class, l);

        //Notify the newly added listener immediately of the current state
        if (Notify)
        {
            FireUSBShowDirectoryEvent();
        }
    }

    public synchronized void RemoveUSBHotplugShowDirListener(ChangeListener l)
    {
        mUSBShowDirectoryListenerList.remove(ChangeListener.class, l);
    }

    public synchronized void FireUSBShowDirectoryEvent()
    {
        // Same AND rule as the library event: a show directory that exists on an unplugged drive
        // is sent as unavailable.
        cUtilityMethods.InvokeLaterFireChangeEvent(mUSBShowDirectoryListenerList, new cUSBHotplugManager.cUSBHotplugChangedEvent(this, (mShowDirectoryExists && mPlugged)));
    }
}
