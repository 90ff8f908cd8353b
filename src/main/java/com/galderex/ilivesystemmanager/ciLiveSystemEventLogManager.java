/*
 * Flushes the base class event loggers, then zips the logger files, the local event log backup, a
 * given hardware config file and the local settings INI file into one destination file. The base
 * class is built with the editor name and the two local log paths defined here. Every failure is
 * reported through StoreMessage rather than thrown. A failed entry is logged and the remaining
 * entries are still attempted.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.ilive.cEventLogManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipOutputStream;

public class ciLiveSystemEventLogManager extends cEventLogManager
{
  /**
   * Both paths sit in the stack dump directory. The editor name and version are joined straight
   * into the file name, with no separators.
   */
  private static final String LOCAL_EVENT_LOG_FILE_NAME = cDefines.STACK_DUMP_ERROR_PATH + "iLiveEditor" + "V1.95" + "LocalEventLog.xml";
  private static final String LOCAL_EVENT_LOG_BACKUP_FILE_NAME = cDefines.STACK_DUMP_ERROR_PATH + "iLiveEditor" + "V1.95" + "LocalEventLogBackup.xml";

  public ciLiveSystemEventLogManager(iErrorMonitor ErrorMonitor)
  {
    super("iLive Editor", ErrorMonitor, LOCAL_EVENT_LOG_FILE_NAME, LOCAL_EVENT_LOG_BACKUP_FILE_NAME);
  }

  public void FlushAndStoreAllEventLoggers(String DestinationFile, String HardwareConfigFile)
  {
    // The flush runs first so that the log files on disk are current before they are copied into
    // the archive.
    super.FlushAndStoreAllEventLoggers();

    FileOutputStream fos;

    try
    {
      // FileOutputStream creates the destination file or truncates an existing one. If it cannot
      // be opened, the failure is logged and nothing is archived.
      fos = new FileOutputStream(DestinationFile);
    }
    catch (FileNotFoundException e)
    {
      StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" FileNotFoundException:" + e.getMessage(), true);
      return;
    }

    try
    {
      // The lock is held while the whole archive is written. The finally block releases it even if
      // writing throws.
      FileLock lock = cUtilityMethods.LockFileChannel(fos.getChannel(), false);

      try
      {
        CheckedOutputStream CheckSum = new CheckedOutputStream(fos, new Adler32());
        ZipOutputStream ZipFile = new ZipOutputStream(new BufferedOutputStream(CheckSum));

        //archive event log files
        for (String FileName : mFileNamesToMove)
        {
          // Each entry is stored under its bare file name, so files with the same name in
          // different folders would collide in the archive. The final flag is true for the logger
          // files and the hardware config, and false for the backup log and the INI file.
          String Error = cUtilityMethods.AddFileToZip(ZipFile, FileName, cUtilityMethods.StripPathFromFile(FileName), true);
          if (Error != null)
          {
            StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" " + Error, true);
          }
        }

        //archive local event backup log
        String Error = cUtilityMethods.AddFileToZip(ZipFile, LOCAL_EVENT_LOG_BACKUP_FILE_NAME, cUtilityMethods.StripPathFromFile(LOCAL_EVENT_LOG_BACKUP_FILE_NAME), false);
        if (Error != null)
        {
          StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" " + Error, true);
        }

        //archive system config file
        Error = cUtilityMethods.AddFileToZip(ZipFile, HardwareConfigFile, cUtilityMethods.StripPathFromFile(HardwareConfigFile), true);
        if (Error != null)
        {
          StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" " + Error, true);
        }

        //archive local settings ini file
        Error = cUtilityMethods.AddFileToZip(ZipFile, cINIXmlFileManager.FULL_INIFILE_NAME, cUtilityMethods.StripPathFromFile(cINIXmlFileManager.FULL_INIFILE_NAME), false);
        if (Error != null)
        {
          StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" " + Error, true);
        }

        try
        {
          // Closing the ZipOutputStream writes the archive's central directory. It also closes the
          // buffered, checked and file streams beneath it.
          ZipFile.close();
        }
        catch (IOException IOE)
        {
          StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" IOException:" + IOE.getMessage(), true);
        }
      }
      finally
      {
        cUtilityMethods.ReleaseFileLock(lock);
      }
    }
    catch (IOException e)
    {
      // This catches IOExceptions that escape the inner block, such as one thrown while taking the
      // lock.
      StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + DestinationFile + "\" IOException:" + e.getMessage(), true);
    }
  }
}
