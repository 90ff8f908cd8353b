/*
 * Keeps a local event log both in memory and in an XML file, tracks further remote event loggers,
 * and tells registered watchers and error monitors about changes. Messages enter through
 * StoreMessage or FlushMessages. Each is stamped with a packed day and time, appended to the local
 * logger and to the XML DOM, and marks the DOM dirty. FlushMessages later writes the file when
 * that mark is set, and only in the primary session. One reentrant lock, taken with a timed
 * tryLock, guards every change to the local DOM and file, while an atomic stop flag makes the
 * store and flush loops give up after FlushMessagesAndHalt until Restart clears it. Watcher and
 * monitor callbacks are queued onto the Swing event thread, using values captured when they are
 * queued.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.debugerrortrace.iNonVolatileStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

import org.w3c.dom.Node;

/**
 * Acts as the storage that loggers call back into: it is passed as this to each cEventLogger it
 * creates and to cFlushNonVolatileStorageThread.
 */
public class cEventLogManager implements iNonVolatileStorage, iEventLogManager
{
    private static final boolean ECHO_LOCAL_ERRORS = false;

    /**
     * Produces strings such as "Wed143507": a weekday abbreviation in the default locale, then
     * two-digit hour, minute and second. MakeEventFromMessage reads them at offsets 0, 3, 5 and 7,
     * which line up only for three-character weekday names. The formatter is static and shared,
     * and this class uses it only while an instance holds its sending lock.
     */
    private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat("EEEHHmmss");
    protected static final String DEFAULT_LOCAL_EVENT_LOG_FILE_NAME = "LocalEventLog.xml";
    protected static final String DEFAULT_LOCAL_EVENT_LOG_BACKUP_FILE_NAME = "LocalEventLogBackup.xml";
    /**
     * Written into a file that has no Version element; a file whose Version differs is left as it
     * is.
     */
    private final static String XML_FILE_VERSION_STRING = "1.0";
    /**
     * Older fixed file name, deleted by CleanUpOldEventLogFile when it exists.
     */
    private final static String OLD_LOCAL_EVENT_LOG_FILE_NAME = "LocalEventLogHostName.xml";

    private String mLogName;
    /**
     * Once FlushMessagesAndHalt sets this, StoreMessage, FlushMessages and FlushMessagesAndHalt
     * return false without entering their loops; only Restart clears it.
     */
    private final AtomicBoolean mLocalEventLoggingStopped = new AtomicBoolean(false);
    /**
     * Dirty mark: set whenever a message reaches the local DOM and consumed by FlushMessages with
     * compareAndSet, so the file is written once per batch of changes rather than once per
     * message.
     */
    private final AtomicBoolean mLocalEventLogShouldBeFlushed = new AtomicBoolean(false);

    /**
     * Guards the local logger, its DOM and file output. It is reentrant, so FlushMessagesAndHalt
     * and Restart can call FlushMessages while already holding it.
     */
    private final ReentrantLock mSendingMessageLock = new ReentrantLock();
    /**
     * Milliseconds each tryLock waits. The store and flush loops try again after every timeout
     * until they get the lock or logging is stopped.
     */
    private final long mSendingMessageLockTimer = 100;

    /**
     * Holds the local logger, added first by the constructor, plus each remote logger added by
     * ConnectEventLog. Code that iterates it synchronizes on the vector, so adds and removes from
     * other threads wait until the loop ends.
     */
    private final Vector<cEventLogger> mEventLoggers = new Vector<cEventLogger>(3);
    private final cEventLogger mLocalEventLogger;
    /**
     * Watchers that get logger additions, removals and events on the Swing event thread; unlike
     * the monitor list, it may hold duplicates.
     */
    private final Vector<iEventWatcher> mEventWatchers = new Vector<iEventWatcher>(1);
    /**
     * Replaced on each FlushAndStoreAllEventLoggers call by the file names it wrote, one per
     * logger, in list order.
     */
    protected Vector<String> mFileNamesToMove;

    /**
     * Opened on the local log file name; every later change to it is made with the sending lock
     * held.
     */
    private cXMLFileManager mLocalEventLogFileManager;
    /**
     * Terminated by FlushMessagesAndHalt and replaced by Restart.
     */
    private cFlushNonVolatileStorageThread mFlushNonVolatileStorageThread;

    /**
     * Kept free of nulls and duplicates by AddErrorMonitor.
     */
    private final Vector<iErrorMonitor> mErrorMonitors = new Vector<iErrorMonitor>(1);

    public cEventLogManager(String LogName, iErrorMonitor ErrorMonitor)
    {
        this(LogName, ErrorMonitor, DEFAULT_LOCAL_EVENT_LOG_FILE_NAME, DEFAULT_LOCAL_EVENT_LOG_BACKUP_FILE_NAME);
    }

    public cEventLogManager(String LogName, iErrorMonitor ErrorMonitor, String LocalEventLogName,
        String LocalEventLogBackupName)
    {
        mLogName = LogName;
        AddErrorMonitor(ErrorMonitor);

        // Setup takes the same lock that guards every later change to the local DOM and every file
        // write.
        mSendingMessageLock.lock();
        try
        {
            mLocalEventLogger = new cEventLogger(this, mLogName, "V1.95");
            mEventLoggers.add(mLocalEventLogger);

            // In the primary session, events already in the file are moved into the local logger
            // and stripped from the DOM. The next line writes the logger's copy back, so the DOM
            // ends up matching the logger's list.
            mLocalEventLogFileManager = InitialiseEventlogXMLFileManager(LocalEventLogName, mLocalEventLogger,
                ciLiveIdentity.PRIMARY_SESSION);
            FlushLocalEventLogToDom();

            mLocalEventLogShouldBeFlushed.set(true);
            // Stores the startup message, which names the log and notes a secondary session, and
            // in the primary session writes the file at once.
            FlushMessages("Event logger started. " + mLogName + " "
                + "V1.95" +
                (ciLiveIdentity.PRIMARY_SESSION ? "" : " Secondary Session"), false);
        }
        finally
        {
            mSendingMessageLock.unlock();
        }

        // The flush thread is created only after the lock is released and the DOM is ready.
        mFlushNonVolatileStorageThread = new cFlushNonVolatileStorageThread(this);

        //tidy up the old event log file if it is still there
        CleanUpOldEventLogFile();
    }

    @Override
    public void AddErrorMonitor(iErrorMonitor ErrorMonitor)
    {
        // Null monitors are ignored, and a monitor already present is not added a second time.
        if (ErrorMonitor != null)
        {
            synchronized (mErrorMonitors)
            {
                if (!mErrorMonitors.contains(ErrorMonitor))
                    mErrorMonitors.add(ErrorMonitor);
            }
        }
    }

    @Override
    public void RemoveErrorMonitor(iErrorMonitor ErrorMonitor)
    {
        if (ErrorMonitor != null)
        {
            synchronized (mErrorMonitors)
            {
                if (mErrorMonitors.contains(ErrorMonitor))
                    mErrorMonitors.remove(ErrorMonitor);
            }
        }
    }

    @Override
    public void RemoteErrorOccured()
    {
        NotifyErrorMonitors();
    }

    /**
     * Queues SetErrorOccurred(true) on the Swing event thread for each monitor. It runs for every
     * message stored with Error set and for every RemoteErrorOccured call.
     */
    private void NotifyErrorMonitors()
    {
        synchronized (mErrorMonitors)
        {
            for (iErrorMonitor ErrorMonitor: mErrorMonitors)
            {
                final iErrorMonitor fErrorMonitor = ErrorMonitor;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        fErrorMonitor.SetErrorOccurred(true);
                    }
                });
            }
        }
    }

    /**
     * Retries the lock in 100 ms attempts and then stores the message. It returns false without
     * storing if logging is stopped before the call or during the wait, or if the waiting thread
     * is interrupted; in that last case the message is printed to the console. It never writes the
     * file, which waits for FlushMessages.
     */
    @Override
    public boolean StoreMessage(String Message, boolean Error)
    {
        boolean MessageStored = false;

        while (!mLocalEventLoggingStopped.get())
        {
            try
            {
                if (mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
                {
                    try
                    {
                        PrivateStoreMessage(mLocalEventLogFileManager, mLocalEventLogger, Message,
                            mLocalEventLogShouldBeFlushed, Error);
                        MessageStored = true;
                    }
                    finally
                    {
                        mSendingMessageLock.unlock();
                    }
                    // The loop exits only after a store; a timed-out tryLock falls through, and
                    // the loop checks the stop flag again.
                    break;
                }
            }
            catch (InterruptedException e)
            {
                System.out.println("cEventLogManager::StoreMessage InterruptedException: " + e);
                System.out.println("Message not sent to Event Log. Message: " + Message);
                break;
            }
        }

        return MessageStored;
    }


    /**
     * Shared by StoreMessage and FlushMessages, which both call it with the lock held. The event
     * is stamped once and used for both the logger and the DOM, so the two records carry the same
     * time.
     */
    private void PrivateStoreMessage(cXMLFileManager XMLFileManager, cEventLogger EventLogger,
        String Message, AtomicBoolean UpdateFlag, boolean Error)
    {
        boolean RemoveAnEvent = false;
        cEventData Event = MakeEventFromMessage(Message);

        if (EventLogger != null)
            RemoveAnEvent = EventLogger.AddEventData(Event, Error);

        if (XMLFileManager != null)
        {
            StoreEventInDom(Event, XMLFileManager);
            if (RemoveAnEvent)
                XMLFileManager.RemoveNode("$Events$EventData");
        }

        if (UpdateFlag != null)
            UpdateFlag.set(true);

        // Messages stored with Error set also raise every registered error monitor.
        if (Error)
            NotifyErrorMonitors();
    }

    private void StoreEventInDom(cEventData Event, cXMLFileManager XMLFileManager)
    {
        if (Event != null && XMLFileManager != null)
            AddEventToXMLDocument(Event, XMLFileManager);
    }

    /**
     * Expects the Events element to exist; InitialiseEventlogXMLFileManager creates it when the
     * file lacks one.
     */
    private void AddEventToXMLDocument(cEventData Event, cXMLFileManager XMLFileManager)
    {
        Node EventsElement = XMLFileManager.GetNode("$Events");
        Node EventDataElement = AssembleEventDataDomStructure(Event, XMLFileManager);
        EventsElement.appendChild(EventDataElement);
    }

    /**
     * Builds an EventData element holding an EventDataDayTime group (Day, Hour, Minute, Second,
     * the three strings and the creation time) followed by Data. MakeEventFromDom reads back the
     * same paths, so names and nesting must stay in step with it. Each name is written with a
     * leading dollar sign and stripped by substring(1), so "$Day" gives "Day", matching the
     * dollar-separated paths given to the file manager.
     */
    private Node AssembleEventDataDomStructure(cEventData Event, cXMLFileManager XMLFileManager)
    {
        Node EventDataElement = XMLFileManager.GetDocument().createElement(
            "$EventData".substring(1, "$EventData".length()));
        Node EventDataDayTimeElement = XMLFileManager.GetDocument().createElement(
            "$EventDataDayTime".substring(1, "$EventDataDayTime".length()));
        Node DayElement = XMLFileManager.GetDocument().createElement(
            "$Day".substring(1, "$Day".length()));
        Node HourElement = XMLFileManager.GetDocument().createElement(
            "$Hour".substring(1, "$Hour".length()));
        Node MinuteElement = XMLFileManager.GetDocument().createElement(
            "$Minute".substring(1, "$Minute".length()));
        Node SecondDataElement = XMLFileManager.GetDocument().createElement(
            "$Second".substring(1, "$Second".length()));
        Node TimeStringElement = XMLFileManager.GetDocument().createElement(
            "$TimeString".substring(1, "$TimeString".length()));
        Node DayStringElement = XMLFileManager.GetDocument().createElement(
            "$DayString".substring(1, "$DayString".length()));
        Node DateStringElement = XMLFileManager.GetDocument().createElement(
            "$DateString".substring(1, "$DateString".length()));
        Node EventsCreationSystemTimeElement = XMLFileManager.GetDocument().createElement(
            "$EventsCreationSystemTime".substring(1,
                "$EventsCreationSystemTime".length()));
        Node DataElement = XMLFileManager.GetDocument().createElement(
            "$Data".substring(1, "$Data".length()));

        // Numeric fields are stored as decimal text, which MakeEventFromDom parses back with
        // GetIntFromString and GetLongFromString.
        DayElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mDay));
        HourElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mHour));
        MinuteElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mMinute));
        SecondDataElement.appendChild(XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mSecond));
        TimeStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mTimeString));
        DayStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mDayString));
        DateStringElement.appendChild(XMLFileManager.GetDocument().createTextNode(Event.mDate.mDateString));
        EventsCreationSystemTimeElement.appendChild(
            XMLFileManager.GetDocument().createTextNode("" + Event.mDate.mEventsCreationSystemTime));
        // The message text is escaped here and unescaped in MakeEventFromDom, so the two calls
        // must change together.
        DataElement.appendChild(XMLFileManager.GetDocument().createTextNode(
            cUtilityMethods.EscapeAllXMLCharachters(Event.mEvent)));

        EventDataDayTimeElement.appendChild(DayElement);
        EventDataDayTimeElement.appendChild(HourElement);
        EventDataDayTimeElement.appendChild(MinuteElement);
        EventDataDayTimeElement.appendChild(SecondDataElement);
        EventDataDayTimeElement.appendChild(TimeStringElement);
        EventDataDayTimeElement.appendChild(DayStringElement);
        EventDataDayTimeElement.appendChild(DateStringElement);
        EventDataDayTimeElement.appendChild(EventsCreationSystemTimeElement);
        EventDataElement.appendChild(EventDataDayTimeElement);
        EventDataElement.appendChild(DataElement);

        return EventDataElement;
    }

    /**
     * Reads the EventData node found at the Events/EventData path. Missing time fields leave day,
     * hour, minute and second at 0 and the creation time at -1, and a missing Data node leaves an
     * empty string. ExtractAllEventData calls it before removing that node, so each call sees the
     * next stored event.
     */
    private cEventData MakeEventFromDom(cXMLFileManager XMLFileManager)
    {
        int Day = 0;
        int Hour = 0;
        int Min = 0;
        int Sec = 0;
        long CreationTime = -1;
        String Data = "";

        if (XMLFileManager != null)
        {
            Node EventDataDayTimeElement = XMLFileManager
                .GetNode("$Events$EventData$EventDataDayTime");
            if (EventDataDayTimeElement != null)
            {
                Day = cUtilityMethods.GetIntFromString(XMLFileManager
                    .GetNodeValue("$Events$EventData$EventDataDayTime$Day"));

                Hour = cUtilityMethods.GetIntFromString(XMLFileManager
                    .GetNodeValue("$Events$EventData$EventDataDayTime$Hour"));

                Min = cUtilityMethods.GetIntFromString(XMLFileManager
                    .GetNodeValue("$Events$EventData$EventDataDayTime$Minute"));

                Sec = cUtilityMethods.GetIntFromString(XMLFileManager
                    .GetNodeValue("$Events$EventData$EventDataDayTime$Second"));

                CreationTime = cUtilityMethods.GetLongFromString(XMLFileManager
                    .GetNodeValue("$Events$EventData$EventDataDayTime$EventsCreationSystemTime"));
            }

            Node DataElement = XMLFileManager
                .GetNode("$Events$EventData$Data");
            if (DataElement != null)
            {
                Data = cUtilityMethods.UnEscapeAllXMLCharachters(
                    XMLFileManager.GetNodeValue("$Events$EventData$Data"));
            }
        }

        return new cEventData(new cEventData.cEventDataDayTime(Day, Hour, Min, Sec, CreationTime), Data);
    }

    /**
     * Stamps the message with the current time packed as two-digit codes. For "Wed143507", Day is
     * 4, Hour is 0x14 (20), Minute is 0x35 (53) and Second is 0x07 (7).
     */
    private cEventData MakeEventFromMessage(String Message)
    {
        String DateTimeInfo = DATE_FORMATER.format(new Date());
        int Day = ConvertDateStringtoBCD(DateTimeInfo, 0);
        int Hour = ConvertStringtoBCD(DateTimeInfo, 3);
        int Min = ConvertStringtoBCD(DateTimeInfo, 5);
        int Sec = ConvertStringtoBCD(DateTimeInfo, 7);

        return new cEventData(Day, Hour, Min, Sec, Message, true);
    }

    /**
     * Packs the two digit characters at Index and Index+1 into one byte, with the first digit in
     * the upper four bits: "35" gives (3 << 4) + 5 = 53, that is 0x35. If the string is too short
     * to hold both characters, the result is 0.
     */
    private int ConvertStringtoBCD(String StringNumber, int Index)
    {
        int BCDNumber = 0;
        int FirstChar = 0;
        int SecondChar = 0;

        if (Index + 1 < StringNumber.length())
        {
            FirstChar = StringNumber.charAt(Index) - '0';
            SecondChar = StringNumber.charAt(Index + 1) - '0';
        }

        BCDNumber += (FirstChar << 4) + SecondChar;
        return BCDNumber;
    }

    /**
     * Maps the weekday abbreviation at Index to a number, Sunday 1 through Saturday 7, in either
     * letter case. The first letter alone decides M, W and F; T and S need the second letter (Tu
     * 3, Th 5, Su 1, Sa 7). Any other text, or a string too short to hold two characters, gives 0.
     */
    private int ConvertDateStringtoBCD(String StringNumber, int Index)
    {
        int BCDNumber = 0;
        char FirstChar = 0, SecondChar = 0;

        if (Index + 1 < StringNumber.length())
        {
            FirstChar = StringNumber.charAt(Index);
            SecondChar = StringNumber.charAt(Index + 1);
        }

        switch (FirstChar)
        {
            case 'W':
            case 'w':
                BCDNumber = 4;
                break;
            case 'F':
            case 'f':
                BCDNumber = 6;
                break;
            case 'M':
            case 'm':
                BCDNumber = 2;
                break;
            case 'T':
            case 't':
                switch (SecondChar)
                {
                    case 'U':
                    case 'u':
                        BCDNumber = 3;
                        break;
                    case 'H':
                    case 'h':
                        BCDNumber = 5;
                        break;
                    default:
                        BCDNumber = 0;
                        break;
                }
                break;
            case 'S':
            case 's':
                switch (SecondChar)
                {
                    case 'U':
                    case 'u':
                        BCDNumber = 1;
                        break;
                    case 'A':
                    case 'a':
                        BCDNumber = 7;
                        break;
                    default:
                        BCDNumber = 0;
                        break;
                }
                break;
            default:
                BCDNumber = 0;
                break;
        }

        return BCDNumber;
    }

    /**
     * Loads or creates the named XML file and shapes it into the expected layout: a Version
     * element, logger name, number and source-version elements freshly taken from EventLogger, and
     * one Events element. When AddEventsIntoEventLogger is true, events already in the file are
     * first moved into EventLogger; when it is false they stay in the DOM.
     */
    private cXMLFileManager InitialiseEventlogXMLFileManager(String FileName, cEventLogger EventLogger,
        boolean AddEventsIntoEventLogger)
    {
        cXMLFileManager XMLFileManager = new cXMLFileManager(FileName, null);
        String VersionString = XMLFileManager.GetNodeValue("$Version");

        // A missing or empty Version is treated as a new file, which gets the current version
        // string.
        if (VersionString == null || VersionString.equals(""))
        {
            Node EventLogVersion = XMLFileManager.GetDocument().createElement(
                "$Version".substring(1, "$Version".length()));
            EventLogVersion.appendChild(XMLFileManager.GetDocument().createTextNode(XML_FILE_VERSION_STRING));
            XMLFileManager.SetNode("$", EventLogVersion);
        }
        else if (!VersionString.equals(XML_FILE_VERSION_STRING))
        {
            //other file versions are not handled yet
        }

        //remove any existing logger tags, they are recreated below
        Node EventLoggerName = XMLFileManager.GetNode("$EventLoggerName");
        Node EventLoggerNumber = XMLFileManager.GetNode("$EventLoggerNumber");
        Node EventLoggerSourceVersion = XMLFileManager.GetNode("$EventLoggerSourceVersion");

        if (EventLoggerName != null)
            XMLFileManager.RemoveNode("$EventLoggerName");
        if (EventLoggerNumber != null)
            XMLFileManager.RemoveNode("$EventLoggerNumber");
        if (EventLoggerSourceVersion != null)
            XMLFileManager.RemoveNode("$EventLoggerSourceVersion");

        EventLoggerName = XMLFileManager.GetDocument().createElement(
            "$EventLoggerName"
                .substring(1, "$EventLoggerName".length()));
        EventLoggerName.appendChild(XMLFileManager.GetDocument().createTextNode(EventLogger.mEventLoggerName));
        XMLFileManager.SetNode("$", EventLoggerName);

        EventLoggerNumber = XMLFileManager.GetDocument().createElement(
            "$EventLoggerNumber"
                .substring(1, "$EventLoggerNumber".length()));
        EventLoggerNumber.appendChild(
            XMLFileManager.GetDocument().createTextNode("" + EventLogger.mEventLoggerNumber));
        XMLFileManager.SetNode("$", EventLoggerNumber);

        EventLoggerSourceVersion = XMLFileManager.GetDocument().createElement(
            "$EventLoggerSourceVersion"
                .substring(1, "$EventLoggerSourceVersion".length()));
        EventLoggerSourceVersion.appendChild(
            XMLFileManager.GetDocument().createTextNode(EventLogger.mVersionString));
        XMLFileManager.SetNode("$", EventLoggerSourceVersion);

        // An Events element must exist afterwards, because AddEventToXMLDocument appends to it
        // without checking.
        Node EventsElement = XMLFileManager.GetNode("$Events");
        //tags don't exist so we will create a new one
        if (EventsElement == null)
        {
            EventsElement = XMLFileManager.GetDocument().createElement(
                "$Events".substring(1, "$Events".length()));
            XMLFileManager.SetNode("$", EventsElement);
        }
        else
        {
            // Moving the events into the logger removes them from this Events element; the
            // constructor then refills it from the logger's list.
            if (AddEventsIntoEventLogger)
                ExtractAllEventData(XMLFileManager, EventLogger);

            // The same Events element is detached and attached again through SetNode, as the
            // logger tags were, instead of being replaced, so any events not moved into the logger
            // stay in it.
            XMLFileManager.RemoveNode("$Events");
            XMLFileManager.SetNode("$", EventsElement);
        }

        return XMLFileManager;
    }

    /**
     * Repeatedly reads and removes the node at the Events/EventData path until the path no longer
     * resolves, collecting one event per pass, then hands the whole list to the logger in a single
     * call.
     */
    private void ExtractAllEventData(cXMLFileManager XMLFileManager, cEventLogger EventLogger)
    {
        if (EventLogger != null && XMLFileManager != null)
        {
            Node EventData = XMLFileManager.GetNode("$Events$EventData");
            Vector<cEventData> NewEvents = new Vector<cEventData>();

            while (EventData != null)
            {
                NewEvents.add(MakeEventFromDom(XMLFileManager));
                XMLFileManager.RemoveNode("$Events$EventData");
                EventData = XMLFileManager.GetNode("$Events$EventData");
            }

            EventLogger.SetSizeRestrictedEventData(NewEvents);
        }
    }

    /**
     * Writes each logger's current events to a new XML file of its own, named
     * Event-Logger-<number>-<name>-<version>--<date time>.xml. Only that name part goes through
     * ReplaceAllNonFileSystemCharachters; on Windows builds the LOG_FILE_PATH_WIN prefix is added
     * outside it, so its separators are kept. For example, logger 2 named Pump with version V3
     * gives Event-Logger-2-Pump-V3--<date time>.xml before replacement.
     */
    @Override
    public void FlushAndStoreAllEventLoggers()
    {
        cXMLFileManager XMLFileManager;

        // One timestamp is taken before the loop, so every file from one call carries the same
        // one.
        String DateTime = cUtilityMethods.CreateCurrentDateTimeString();
        mFileNamesToMove = new Vector<String>(mEventLoggers.size());
        String FileName, FilePath = "";
        if (cDefines.ARE_WE_EXECUTING_ON_WINDOWS)
            //fix the path name for Windows builds
            FilePath = ciLiveIdentity.LOG_FILE_PATH_WIN;


        synchronized (mEventLoggers)
        {
            for (cEventLogger EventLogger: mEventLoggers)
            {
                FileName = FilePath
                    + cUtilityMethods.ReplaceAllNonFileSystemCharachters(
                    "Event-Logger-" + EventLogger.mEventLoggerNumber + "-" + EventLogger.mEventLoggerName + "-"
                        + EventLogger.mVersionString + "--" + DateTime + ".xml",
                    null, true);
                mFileNamesToMove.add(FileName);

                // Passing false means nothing is read from the file into the logger; the snapshot
                // copied below is the only source of events written.
                XMLFileManager = InitialiseEventlogXMLFileManager(FileName, EventLogger, false);

                //flush all event logger data and out put to disk
                FlushEventLogToDom(XMLFileManager, EventLogger.GetCopyOfEventData());
                XMLFileManager.OutputFile(true);
            }
        }
    }

    /**
     * Calls Destruct on every logger and removes those for which it returns true. Removal happens
     * in a second pass because removing from the vector inside the for-each would throw
     * ConcurrentModificationException.
     */
    @Override
    public void DisconectRemoteEventLoggers()
    {
        synchronized (mEventLoggers)
        {
            Vector<cEventLogger> EventLoggersToBeRemoved = new Vector<cEventLogger>(mEventLoggers.size());

            for (cEventLogger EventLogger: mEventLoggers)
            {
                if (EventLogger.Destruct())
                    EventLoggersToBeRemoved.add(EventLogger);
            }

            //remove the destructed loggers from vector
            for (cEventLogger EventLogger: EventLoggersToBeRemoved)
            {
                if (mEventLoggers.contains(EventLogger))
                    mEventLoggers.remove(EventLogger);
            }
        }
    }

    /**
     * Passes the network and object name on to the local logger; the null branch only prints to
     * the console.
     */
    @Override
    public void CreateLocalEventLogServerNetObject(cAHNet AHNet, String ObjectName)
    {
        if (mLocalEventLogger != null)
            mLocalEventLogger.CreateServerNetObject(AHNet, ObjectName);
        else
            System.out.println("cEventLogManager::CreateLocalEventLogServerNetObject(\"" + ObjectName
                + "\") mLocalEventLogger == null");
    }

    /**
     * Creates a remote logger, appends it to the list and queues NewEventDriver for each watcher,
     * with the logger's name, number and a copy of its events taken now. The logger is built
     * outside the list lock, so its construction does not hold up threads iterating the list.
     */
    @Override
    public void ConnectEventLog(cAHNet AHNet, String ObjectName, String HostName,
        String SourceDestinationName, String EventLoggerName, String EventLogSourceVersionString,
        cEventLogger.eEventLoggerType EventLoggerType)
    {
        //create the event logger
        cEventLogger NewEventLogger = new cEventLogger(this, AHNet, ObjectName, HostName,
            SourceDestinationName, EventLoggerName, EventLogSourceVersionString, EventLoggerType);
        synchronized (mEventLoggers)
        {
            mEventLoggers.add(NewEventLogger);
        }

        //Notify watchers of the event logs addition
        if (NewEventLogger != null)
        {
            synchronized (mEventWatchers)
            {
                for (iEventWatcher EventWatcher: mEventWatchers)
                {
                    final iEventWatcher fEventWatcher = EventWatcher;
                    final String ELName = NewEventLogger.mEventLoggerName;
                    final int ELIndex = NewEventLogger.mEventLoggerNumber;
                    final Vector<cEventData> ELData = NewEventLogger.GetCopyOfEventData();
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            fEventWatcher.NewEventDriver(ELName, ELIndex, ELData);
                        }
                    });
                }
            }
        }
    }

    /**
     * Destructs and removes the first logger whose target host name equals HostName, then queues
     * RemoveEventDriver with its number for each watcher. A null or unmatched host name changes
     * nothing and notifies no one.
     */
    @Override
    public void DisconnectEventLog(String HostName)
    {
        if (HostName == null)
            return;

        cEventLogger RemovedEventLogger = null;
        synchronized (mEventLoggers)
        {
            for (cEventLogger EventLogger: mEventLoggers)
            {
                if (HostName.equals(EventLogger.mTargetHostName))
                {
                    RemovedEventLogger = EventLogger;
                    break;
                }
            }

            //initialise removal of logger and remove from vector
            if (RemovedEventLogger != null)
            {
                RemovedEventLogger.Destruct();
                mEventLoggers.remove(RemovedEventLogger);
            }
        }

        //Notify watchers of the event logs removal
        if (RemovedEventLogger != null)
        {
            synchronized (mEventWatchers)
            {
                for (iEventWatcher EventWatcher: mEventWatchers)
                {
                    final iEventWatcher fEventWatcher = EventWatcher;
                    final int ELIndex = RemovedEventLogger.mEventLoggerNumber;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            fEventWatcher.RemoveEventDriver(ELIndex);
                        }
                    });
                }
            }
        }
    }

    /**
     * Registers the watcher and queues NewEventDriver for each logger already present, so a late
     * watcher starts from the same state as an early one. No duplicate check is made, so a watcher
     * added twice receives every later notice twice.
     */
    @Override
    public void AddEventWatcher(final iEventWatcher EventWatcher)
    {
        if (EventWatcher != null)
        {
            synchronized (mEventWatchers)
            {
                mEventWatchers.add(EventWatcher);
            }

            //notify the new watcher of all the current event drivers, and log histories
            synchronized (mEventLoggers)
            {
                // Name, number and event copy are captured now under the list lock, because the
                // Runnable runs later on the Swing event thread.
                for (final cEventLogger EventLogger: mEventLoggers)
                {
                    final String ELName = EventLogger.mEventLoggerName;
                    final int ELIndex = EventLogger.mEventLoggerNumber;
                    final Vector<cEventData> ELData = EventLogger.GetCopyOfEventData();

                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            EventWatcher.NewEventDriver(ELName, ELIndex, ELData);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void RemoveEventWatcher(iEventWatcher EventWatcher)
    {
        if (EventWatcher != null)
        {
            synchronized (mEventWatchers)
            {
                if (mEventWatchers.contains(EventWatcher))
                    mEventWatchers.remove(EventWatcher);
            }
        }
    }

    /**
     * Writes the file only if something was stored since the last flush.
     */
    @Override
    public boolean FlushMessages()
    {
        return FlushMessages(null, false);
    }

    /**
     * Stores Message when it is not null, then consumes the dirty mark and writes the file.
     * Returns true when the mark was consumed, including in a secondary session where no file is
     * written. Returns false when nothing was pending, the file manager is null, logging is
     * stopped or the thread is interrupted.
     */
    @Override
    public boolean FlushMessages(String Message, boolean Error)
    {
        boolean Flushed = false;

        while (!mLocalEventLoggingStopped.get())
        {
            try
            {
                if (mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
                {
                    try
                    {
                        if (Message != null)
                        {
                            PrivateStoreMessage(mLocalEventLogFileManager, mLocalEventLogger, Message,
                                mLocalEventLogShouldBeFlushed, Error);
                        }

                        if (mLocalEventLogFileManager != null)
                        {
                            if (mLocalEventLogShouldBeFlushed.compareAndSet(true, false))
                            {
                                // Only the primary session writes the file, but a secondary
                                // session still clears the mark, so the dirty state stays
                                // consistent in both.
                                if (ciLiveIdentity.PRIMARY_SESSION)
                                    mLocalEventLogFileManager.OutputFile(true);

                                Flushed = true;
                            }
                            else if (Message != null)
                            {
                                System.out.println(
                                    "cEventLogManager::FlushMessages called with a message, and still not "
                                        + "flushed. Message: " + Message);
                            }
                        }
                    }
                    finally
                    {
                        mSendingMessageLock.unlock();
                    }

                    break;
                }
            }
            catch (InterruptedException e)
            {
                System.out.println("cEventLogManager::FlushMessages InterruptedException: " + e);
                break;
            }
        }

        return Flushed;
    }

    //Halt all event logging
    @Override
    public boolean FlushMessagesAndHalt()
    {
        // Effective once: after it succeeds, the stop flag makes a second call return false at
        // once.
        boolean FlushedAndHalted = false;

        while (!mLocalEventLoggingStopped.get())
        {
            try
            {
                if (mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
                {
                    try
                    {
                        //halt flushing thread
                        if (mFlushNonVolatileStorageThread != null)
                            mFlushNonVolatileStorageThread.Terminate();

                        //flush all mesages, and halt all further event logging
                        FlushedAndHalted = FlushMessages("Event logger halted. " + mLogName + " "
                            + "V1.95", false);

                        // Set only after the flush above, because FlushMessages does nothing once
                        // this flag is true; setting it first would leave the halt message
                        // unwritten. The inner FlushMessages gets the lock at once, since this
                        // thread already holds it.
                        if (!mLocalEventLoggingStopped.compareAndSet(false, true))
                        {
                            //logging was already stopped, nothing more to do
                        }

                    }
                    finally
                    {
                        mSendingMessageLock.unlock();
                    }

                    break;
                }
            }
            catch (InterruptedException e)
            {
                System.out.println("cEventLogManager::FlushMessagesAndHalt InterruptedException: " + e);
                break;
            }
        }

        return FlushedAndHalted;
    }

    //flush all outstanding messages and allow new messages to be stored
    @Override
    public boolean Restart()
    {
        // Makes a single 100 ms attempt at the lock instead of looping, and acts only when logging
        // was stopped; otherwise it returns false. The flag is cleared before FlushMessages is
        // called, since FlushMessages does nothing while it is set. Any old flush thread is
        // terminated and replaced by a new one bound to this manager.
        boolean Restarted = false;

        try
        {
            if (mSendingMessageLock.tryLock(mSendingMessageLockTimer, TimeUnit.MILLISECONDS))
            {
                try
                {
                    if (mLocalEventLoggingStopped.compareAndSet(true, false))
                    {
                        mLocalEventLogShouldBeFlushed.set(true);
                        FlushMessages("Event logger restarted", false);

                        //create a new timer thread so that we can store messages again
                        if (mFlushNonVolatileStorageThread != null)
                            mFlushNonVolatileStorageThread.Terminate();
                        mFlushNonVolatileStorageThread = new cFlushNonVolatileStorageThread(this);

                        Restarted = true;
                    }

                }
                finally
                {
                    mSendingMessageLock.unlock();
                }
            }
        }
        catch (InterruptedException e)
        {
            System.out.println("cEventLogManager::Restart InterruptedException: " + e);
        }

        return Restarted;
    }

    /**
     * Used only by the constructor, to put the events kept by the local logger back into the DOM
     * after loading; it does not write the file.
     */
    private void FlushLocalEventLogToDom()
    {
        FlushEventLogToDom(mLocalEventLogFileManager, mLocalEventLogger.GetCopyOfEventData());
    }

    /**
     * Appends events to the DOM in list order; StoreEventInDom skips null events, and a null list
     * or manager does nothing.
     */
    private void FlushEventLogToDom(cXMLFileManager XMLFileManager, Vector<cEventData> EventList)
    {
        if (XMLFileManager != null && EventList != null)
        {
            for (cEventData Data: EventList)
                StoreEventInDom(Data, XMLFileManager);
        }
    }

    /**
     * Queues NewEvent on the Swing event thread for each watcher, passing RemoveAnEvent through
     * unchanged. Null data and driver indexes of zero or below are ignored.
     */
    @Override
    public void InformWatchersOfNewEvent(final int EventDriverIndex, final cEventData EventData,
        final boolean RemoveAnEvent)
    {
        if (EventData != null && EventDriverIndex > 0)
        {
            synchronized (mEventWatchers)
            {
                for (iEventWatcher EventWatcher: mEventWatchers)
                {
                    final iEventWatcher fEventWatcher = EventWatcher;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            fEventWatcher.NewEvent(EventDriverIndex, EventData, RemoveAnEvent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the same filter and queueing as InformWatchersOfNewEvent, for a logger that replaces
     * its whole event list.
     */
    @Override
    public void InformWatchersOfResetEventData(final int EventDriverIndex, final Vector<cEventData> EventData)
    {
        if (EventData != null && EventDriverIndex > 0)
        {
            synchronized (mEventWatchers)
            {
                for (iEventWatcher EventWatcher: mEventWatchers)
                {
                    final iEventWatcher fEventWatcher = EventWatcher;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            fEventWatcher.ResetEventData(EventDriverIndex, EventData);
                        }
                    });
                }
            }
        }
    }

    /**
     * Deletes the older fixed-name file, resolved against the working directory, if it exists. The
     * result of delete and any exception are both ignored, so a file that cannot be removed stays
     * without any notice.
     */
    private void CleanUpOldEventLogFile()
    {
        File OldELFile = new File(OLD_LOCAL_EVENT_LOG_FILE_NAME);
        if (OldELFile.exists())
        {
            try
            {
                OldELFile.delete();
            }
            catch (Exception e)
            {
            }
        }
    }
}
