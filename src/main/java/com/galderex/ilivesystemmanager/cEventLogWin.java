package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cEventData;
import com.galderex.ilive.iEventWatcher;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileFilter;

/**
 * This is the main gui for the Event view modal
 */
public class cEventLogWin extends JPanel implements iEventWatcher
{
    // Shadow Data types
	private static final int DEFAULT_NUMBER_OF_EVENT_LOGGERS = 4;
	
    // Shadow data
    private ciLiveSystemManager miLiveSystemManager;    // Need access to the live system manager to get Event Driver
    private ciLiveSystemEventLogManager mEventLogManager;       // The current event driver object
    
    private iTraceManager mTraceManager;
    
    private JTabbedPane             mTabbedPane;
    private cEditorJButton          mSaveEventLogsButton;
    
    // These three structures must maintain the same index with one another
    private Vector<JScrollPane>   mEventsListScrolPanes = new Vector(DEFAULT_NUMBER_OF_EVENT_LOGGERS,1);
    private Vector<DefaultListModel> mEventsListModels = new Vector(DEFAULT_NUMBER_OF_EVENT_LOGGERS,1);
    private Vector<Integer>         mEventLoggerNumbers = new Vector(DEFAULT_NUMBER_OF_EVENT_LOGGERS,1);
    
    private JFileChooser mFileChooser;
    
    public cEventLogWin(ciLiveSystemManager iLiveSystemManager)
    {
        // Initialize shadow data
        this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        // Get a pointer to the current event log manager
        miLiveSystemManager = iLiveSystemManager;
        mEventLogManager = miLiveSystemManager.GetEventLogManager();
        
        // Create all required objects
        this.CreateComponents();
        
        // Layout the components
        this.LayoutComponents();
        
        // With no event log manager the window stays empty, since no driver callbacks will ever
        // arrive.
        if(mEventLogManager != null)
		{
            // register this class as an event log watcher
            mEventLogManager.AddEventWatcher(this);
        }
    }
	
    /**
     * Unregisters the watcher so the manager no longer calls back into this panel; call it before
     * dropping the window.
     */
    public void Destruct()
    {
		if(mEventLogManager != null)
		{
            mEventLogManager.RemoveEventWatcher(this);
        }
    }
    
    
    // Instantiate all required components
	private void CreateComponents()
	{
        mTabbedPane = new JTabbedPane();
      
        mSaveEventLogsButton = new cEditorJButton("Save Logs", cIdentity.eEditorButtonStyle.MEDIUM);
        mSaveEventLogsButton.addActionListener(new cSaveEventLogsActionListener());
        
        // Create the "save event logs" dialog box
        mFileChooser = new JFileChooser();
        mFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        mFileChooser.setMultiSelectionEnabled(false);
        mFileChooser.setDialogTitle("Save Event Logs");
        mFileChooser.setAcceptAllFileFilterUsed(false);
        mFileChooser.setFileFilter(new FileFilter() {
            private final String mExtenstion = "zip";

            @Override
            public boolean accept(File f){

                if(f != null) {
                    if(f.isDirectory()) {
                        return true;
                    }
                    // getExtension returns "" rather than null when there is no usable dot, so the
                    // null test never rejects; the equals test does.
                    String extension = getExtension(f);
                    if(extension != null && mExtenstion.equals(extension)) {
                        return true;
                    }
                }

                return false;
            }

            /*
             * Get the extension of a file.
             */
            public String getExtension(File f) {
                if(f!=null){
                    String filename = f.getName();
                    int i = filename.lastIndexOf('.');
                    // A leading dot (i == 0) or a trailing dot gives no extension: ".zip" and
                    // "log." both return "".
                    if(i>0 && i<filename.length()-1) {
                        return filename.substring(i+1).toLowerCase();
                    }
                }
                return "";
            }

            /*
             * Get the description of this filter
             */
            @Override
            public String getDescription() {
                return "Archive (*.zip)";
            }
        });
	
    }
	
	// Layout created components
	private void LayoutComponents()
	{
        this.setLayout(new GridBagLayout());
	
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        // The button and the tab pane share cell 0,0; the button is anchored to the top-right
        // corner over the tab strip, and the pane, with all the weight, fills the cell.
        this.add(mSaveEventLogsButton, GBConst);
		    
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 2 pixel top inset keeps the tab pane from covering the button edge.
        GBConst.insets = new Insets(2, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.add(mTabbedPane, GBConst);
  	}
    
    
    /***************************** Event Watch Callbacks *************************************/ 
    
    /** 
     * This is called when a new event driver is added.
     * 
     * @param Name          The name of the new even driver
     * @param EventDriverIndex The index used in other calls that identifies this specific event driver.
     * @param EventData     The vector of existing event data. This is used on creation if the event driver already exists.
	**/
	@Override
    public void NewEventDriver(String Name, int EventDriverIndex, Vector<cEventData> EventData)
	{
		// A driver is only added when all three vectors can be extended together; otherwise
		// nothing is added and a trace is sent.
		if(mTabbedPane != null && Name != null && EventData != null)
        {
  	        DefaultListModel EventsListModel = new DefaultListModel();
            JList EventsList = new JList(EventsListModel);
            JScrollPane EventsListScrolPane = new JScrollPane(EventsList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            mEventsListScrolPanes.add(EventsListScrolPane);
            mEventsListModels.add(EventsListModel);
            mEventLoggerNumbers.add(EventDriverIndex);
   
            // Fill the newly created list box with current events
            for(cEventData Event : EventData)
            {
                // Each event goes to index 0, so the last element of EventData is shown first:
                // given A, B, C the list reads C, B, A.
                EventsListModel.insertElementAt(Event, 0);
            }
            
            mTabbedPane.add(Name, EventsListScrolPane);
        }
        else
		{
            cUtilityMethods.SendTrace("cEventLoggerWin::NewEventDriver invalid state " +
                                "Name:" + Name + " " +
                                "EventDriverIndex:" + EventDriverIndex,
                                mTraceManager, true);
        }
	}
    
	/**
     * This is called when an existing event driver is removed.
     * 
     * @param EventDriverIndex The index used in other calls that identifies this specific event driver.
	**/
    @Override
	public void RemoveEventDriver(int EventDriverIndex)
	{
        // An unknown driver number gives -1 here, and the remove calls below then throw rather
        // than skipping.
        int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);
        JScrollPane EventsListScrolPane = mEventsListScrolPanes.remove(VectorIndex);
        mEventsListModels.remove(VectorIndex);
        mEventLoggerNumbers.remove(VectorIndex);
        mTabbedPane.remove(EventsListScrolPane);
	}
    
	/**
     * This is called when a new event is sent to an existing event driver.
     * 
     * @param EventDriverIndex The index used in other calls that identifies this specific event driver.
     * @param EventData     The new data sent to the updated event driver.
     * @param RemoveAnEvent If true, we remove an event so that the same number of events are kept.
	**/
    @Override
	public void NewEvent(int EventDriverIndex, cEventData EventData, boolean RemoveAnEvent)
	{
        int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);
		if(EventData != null &&
            VectorIndex >= 0 &&
            VectorIndex < mEventsListModels.size() &&
            mEventsListModels.elementAt(VectorIndex) != null)
        {
            DefaultListModel ListBoxModel = mEventsListModels.elementAt(VectorIndex);
            // Dropping the last (oldest) row before adding at the top keeps the row count
            // unchanged.
            if(RemoveAnEvent &&
                ListBoxModel.size() > 0)
            {
                ListBoxModel.remove(ListBoxModel.size()-1);
            }
            // New events go at the top, matching the newest-first order built in NewEventDriver.
            ListBoxModel.add(0, EventData);
        }
        else
        {
            cUtilityMethods.SendTrace("cEventLoggerWin::NewEvent invalid state " +
                                "EventDriverIndex:" + EventDriverIndex + " " +
                                "EventData:" + EventData + " " +
                                "Vectorindex:" + VectorIndex,
                                mTraceManager, true);
        }
	}
    
	/**
     * This is called when new data is sent to an existing event driver.
     * This completely resets the current event list.
     * 
     * @param EventDriverIndex The index used in other calls that identifies this specific event driver.
     * @param EventData     The vector of event data that replaces the current list.
	**/
    @Override
	public void ResetEventData(int EventDriverIndex, Vector<cEventData> EventData)
	{
        int VectorIndex = FindVectorIndexFromEventLoggerNumber(EventDriverIndex);
		if(EventData != null &&
            VectorIndex >= 0 &&
            VectorIndex < mEventsListModels.size() &&
            mEventsListModels.elementAt(VectorIndex) != null)
        {
            DefaultListModel ListBoxModel = mEventsListModels.elementAt(VectorIndex);
            if(ListBoxModel.size() > 0)
            {
                ListBoxModel.removeAllElements();
            }
            for(cEventData Event : EventData)
            {
                // Same newest-first order as NewEventDriver: the vector is reversed on display.
                ListBoxModel.insertElementAt(Event, 0);
            }
        }
        else
        {
            cUtilityMethods.SendTrace("cEventLoggerWin::ResetEventData invalid state " +
                                "EventDriverIndex:" + EventDriverIndex + " " +
                                "VectorIndex:" + VectorIndex ,
                                mTraceManager, true);
        }
	}
    

    
    /**
     * This finds the vector index from the event driver number
     * 
     * @param EventDriverIndex The index used in other calls that identifies this specific event driver.
     * @return The vector index used in the mEventLoggerNumbers structure
	**/
    private int FindVectorIndexFromEventLoggerNumber(int EventDriverIndex)
	{
        if(mEventLoggerNumbers != null)
		{
            for(int i = 0 ; i < mEventLoggerNumbers.size() ; i++)
			{
                // Compares a boxed Integer to an int, so it unboxes and compares by value.
                if(mEventLoggerNumbers.elementAt(i) == EventDriverIndex)
                {
                    return i;
                }
            }
        }
        // -1 means the driver number is not in mEventLoggerNumbers; callers must check it.
        return -1;
	}
    
    
    
	
    
    /**
     *  This Saves the current event logs to an archive on the file system
     */
    private void SaveEventLogs()
	{
        String DefaultFile = "iLive Editor-EventLogs-V1.95--" + cUtilityMethods.CreateCurrentDateTimeString() + ".zip";
        // The proposed name has characters the file system can't hold replaced, since the
        // date-time string is part of it.
        mFileChooser.setSelectedFile(new File(cUtilityMethods.ReplaceAllNonFileSystemCharachters(DefaultFile, mTraceManager, false)));
        int ReturnVal = mFileChooser.showDialog(this, "Ok");
        if (ReturnVal == JFileChooser.APPROVE_OPTION)
        {
            File ChosenFile = mFileChooser.getSelectedFile();
            
            // Save all event logs with the chosen file.
            FlushAndStoreAllEventLogs(ChosenFile.getAbsolutePath());
        }
	}

    // This takes a persistant copy of all current event logs (after flushing the trace error buffer) and stores them to an archive.
    // It also gets the current hardware configuration and includes it in the log.
    private void FlushAndStoreAllEventLogs(String DestinationFile)
	{
        // Flush the trace error buffer twice
        if(mTraceManager != null)
        {
            mTraceManager.FlushTraceErrorBuffer();
            mTraceManager.FlushTraceErrorBuffer();
        }

        // Get the current datetime
        String DateTime = cUtilityMethods.CreateCurrentDateTimeString();
        
        // Record the current hardware configuration to the hardware configuration folder
        String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("Hardware-Configuration-V1.95--" + DateTime + ".txt", mTraceManager, true);
        String FilePath = cDefines.HARDWARE_CONFIGURATION_PATH + FileName;
        // The hardware configuration file is written first because its path is passed to the
        // archive step below.
        cUtilityMethods.WriteStringToFile(cDefines.HARDWARE_CONFIGURATION_PATH, FilePath, ciLiveHardwareConfigurationAnalyzer.iLiveHardwareConfigurationAnalyzer(miLiveSystemManager, DateTime), false, mTraceManager);

		// Store current ini xml file
        cINIXmlFileManager INIXmlFileManager = miLiveSystemManager.GetINIFileManager();
        INIXmlFileManager.SaveConfigToXML();
        
        if(mEventLogManager != null)
        {
            // Store the event logs and the hardware configuration to the archive
            mEventLogManager.FlushAndStoreAllEventLoggers(DestinationFile, FilePath);
        }
	}
    
    
    
    /********************************* Inner Classes ********************************************/
    
    
    /**
		This Event Listener handles when the user hits the save logs button
	*/
	private class cSaveEventLogsActionListener implements ActionListener
	{	
		@Override
		public void actionPerformed(ActionEvent e)
		{
            SaveEventLogs();
        }
	}
}
