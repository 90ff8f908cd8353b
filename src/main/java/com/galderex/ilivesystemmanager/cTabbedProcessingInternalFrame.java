/*
 * Manages floating windows that show the processing controls for one mixer channel, with one tab
 * per processing stage. A static table of five slots holds the open windows. The display methods
 * fill a free slot, place the window and count it, while closing or removing a window empties its
 * slot and lowers the count. The toolbar's processing-type choice and the PEQ view state are
 * static, so every window shares them and each new window opens on them. Name changes and
 * stage-box removal arrive through listeners: name changes retitle every window, and removing a
 * stage box closes windows for input channels on that box.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cTabbedProcessingInternalFrame extends cJInternalHelpFrame
{    
	//pattern constants:
	private static final int STANDARD_TAB_HEIGHT = 376;	
	/**
	 * Picks how a newly built PEQ panel opens: value view or graph view.
	 */
	public static enum ePEQState
	{
		VALUES,
		GRAPH
	}
	/** Allows multiple strip frames to be staggerd so they do not have the 
	 *  same title bar.*/
	public static final Point SEL_BUTTON_OFFSET = new Point(5,10);	

	
	//all tabbed processing internal frames
	private static Point LAST_LOCATION_USED;	
	private static final int MAX_NUMBER_OF_PROCESSING_SCREENS = 5;	
	/**
	 * Count of non-null slots in TABBED_PROCESSING_INTERNAL_FRAMES, raised in
	 * DisplayTabbedProcessingInternalFrame and lowered in RemoveTabbedProcessingInternalFrame.
	 */
	private static int NUMBER_DISPLAYED = 0;		
	/**
	 * Open windows by slot; a null entry is a free slot.
	 */
	private static final cTabbedProcessingInternalFrame TABBED_PROCESSING_INTERNAL_FRAMES[] = new cTabbedProcessingInternalFrame[MAX_NUMBER_OF_PROCESSING_SCREENS];
	/**
	 * Last type chosen on the processing toolbar; new and de-iconified windows switch to this tab.
	 * Null means no choice has been made yet.
	 */
	public static cProcessingToolBar.eProcessingType PROCESSING_TYPE = null;
	/**
	 * Read only when panels are built, so changing it affects windows opened later.
	 */
	public static ePEQState PEQ_STATE = ePEQState.VALUES;
	/**
	 * PEQ fill choice, remembered separately for input channels and for mix channels by
	 * ChangePEQFillState.
	 */
	public static boolean INPUT_PEQ_FILL = false;
	public static boolean MIX_PEQ_FILL = false;	
	/**
	 * A single listener shared by every window. It is registered once, not once per window.
	 */
	private static cNameChangeListener NAME_CHANGE_LISTENER = new cNameChangeListener();
	/**
	 * Guards AddListeners so the shared name listener is registered at most once until
	 * RemoveListeners clears it.
	 */
	private static boolean LISTENERS_ADDED = false;
	

	//Tabs:
	protected cThumbnailProcessingPanel mThumbnailProcessingPanel;
	protected cPreAmpProcessingPanel mPreAmpProcessingPanel;
	protected cCompressorProcessingPanel mCompressorProcessingPanel;
	protected cGateProcessingPanel mGateProcessingPanel;
	protected cParametricProcessingPanel mParametricProcessingPanel;
	protected cGEQProcessingPanel mGEQProcessingPanel;
	protected cLimiterDeEssProcessingPanel mLimiterDeEssProcessingPanel;
	protected cInsertProcessingPanel mInsertProcessingPanel;	
	private cSuperStripPanel mSuperStripPanel;
	
	
	/**
	 * Holds the processing panels. Selecting a tab drives resizing through
	 * cTabChangeEventListener.
	 */
	protected JTabbedPane mProcessingTabbedPane;	
	private cTabChangeEventListener mTabChangeEventListener;
	private cInternalFrameLocationChangeListener mInternalFrameLocationChangeListener;
	
	
	//Input / Output Settings:
	protected cMixConfigurationSettings.eChannelStripType mChannelStripType;
	protected int mChannelNumber;
	protected boolean mStereo;
	
	
	//Database:
	private ciLiveSystemManager miLiveSystemManager;
	
	
	//Internal Classes	
	private ChangeListener mStageBoxHotplugListener;
	
	
	private cTabbedProcessingInternalFrame(ciLiveSystemManager iLiveSystemManager, cMixConfigurationSettings.eChannelStripType ChannelStripType,
	        																		int ChannelNumber, boolean Stereo)
	{
		// The title is built before any fields are set, so GetPanelTitle is static and is given
		// the channel details as arguments.
		super(GetPanelTitle(iLiveSystemManager, ChannelStripType, ChannelNumber, Stereo),false, true, false, true);
		
		miLiveSystemManager = iLiveSystemManager;
		mChannelStripType = ChannelStripType;
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		
		// Fields must be assigned first because every panel is built from the strip type, channel
		// number and stereo flag.
		CreateComponents();		
		
		// Runs after CreateComponents because it attaches a listener to the tabbed pane, which
		// must already exist.
		AddInstanceListeners();
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);	
		
		// Adding the first tab makes "All" the selected tab, so the first sizing is based on the
		// thumbnail panel.
		SizeTab();
	}
	
	public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
	{
	    return mChannelStripType;
	}
	
	public int GetChannelNumber()
	{
	    return mChannelNumber;
	}
	
	public boolean GetChannelStereo()
	{
	    return mStereo;
	}
	
	
	/**
	 * Builds the title from the strip type name, a 1-based channel number and the channel name.
	 * Example: a mono input with ChannelNumber 3 gives "<type name> 4 - <name>". A stereo input
	 * with ChannelNumber 0 gives "Stereo <type name> 1/2 - <name>". Wedge and IEM strips return
	 * only the type name.
	 */
	private static String GetPanelTitle(ciLiveSystemManager iLiveSystemManager, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, boolean Stereo)
	{
		//job here is to add the channel name eg INPUT CHANNEL 1 - HANDHELD MIC
		//or AUX MONO 1 - VIDEO VOX etc.
		
		//get mix config object and channel name		
		int ChannelStripTypeNumber = 0;		
		// The mix configuration is used to map a mix output number to its number within its strip
		// type.
		cMixConfigurationSettings MixConfig = iLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
		
		String ChannelName;
		//get the channel name:
		switch (ChannelStripType)
		{
			case INPUT_CHANNEL:
			{
				// Inputs are named by their own channel number; the mix types below are named by
				// their number within their type.
				ChannelName = iLiveSystemManager.GetChannelName(ChannelStripType, ChannelNumber);
				break;
			}
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			{
				ChannelStripTypeNumber = MixConfig.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(ChannelNumber).mChannelStripTypeNumber;
				ChannelName = iLiveSystemManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber);
				break;
			}
			
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
			    // Returns early, so these strips never have a number or a name in the title.
			    return ChannelStripType.name;
			    
			default:
			{
				// Any other strip type gets an empty name and falls through to the final branch,
				// so its title ends in " - ".
				ChannelName = "";
				break;
			}
		}
		
		if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			if (Stereo)
			    return "Stereo "+ChannelStripType.name+" "+(ChannelNumber + 1)+"/"+(ChannelNumber + 2)+" - "+ChannelName;
			
			return ChannelStripType.name+" "+(ChannelNumber + 1)+" - "+ChannelName;			
		}
		else if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
		{
			// The main mix shows the label that the main mix mode gives for its type number, not a
			// numeral.
			return ChannelStripType.name+" "+MixConfig.mMixConfigurationData.mMainMixMode.GetChannelNameByType(ChannelStripTypeNumber)+" - "+ChannelName;
		}
		else
		{
			// Other mixes show their 1-based number within their own type. For example, a type
			// number of 2 is shown as 3.
			return ChannelStripType.name+" "+(MixConfig.GetChannelStripTypeNumberFromMixOutputNumber(ChannelNumber)+1)+" - "+ChannelName;
		}		
	}
	
	public static void DisplayTabbedProcessingInternalFrame(ciLiveSystemManager iLiveSystemManager, cMixConfigurationSettings.eChannelStripType ChannelStripType,
	        																										int ChannelNumber, boolean Stereo)
	{
		// Opens the window at the top-left corner (0,0) if no window has been placed before.
		DisplayTabbedProcessingInternalFrame(iLiveSystemManager, ChannelStripType, ChannelNumber, Stereo, new Point(0,0));
	}

	/**
	 * Opens a window for the channel. When the toolbar is set to open details in a new window,
	 * this adds up to five cascaded windows. Otherwise it closes every open window and reuses the
	 * last position. Location is used only while no position has been recorded yet.
	 */
	public static void DisplayTabbedProcessingInternalFrame(ciLiveSystemManager iLiveSystemManager, cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                            														int ChannelNumber, boolean Stereo, Point Location)
	{
		//launch a new processing screen
		
		//add listeners:
		if (!LISTENERS_ADDED)
		{
			AddListeners(iLiveSystemManager);
			LISTENERS_ADDED = true;
		}
		
		//Save ourselves some rationalisation:
		boolean MultiMode = iLiveSystemManager.GetProcessingToolBar().GetOpenDetailsInNewWindow();
		
		//check how many screens are currently open
		if ((NUMBER_DISPLAYED == MAX_NUMBER_OF_PROCESSING_SCREENS)&&(MultiMode))
		{
			//have to display an error message:
			iLiveSystemManager.DisplayThisMessage(new cMessagePanel(iLiveSystemManager,"Processing Limit Reached", 
					"Close a processing screen before opening another", cMessagePanel.eMessageType.OK_MESSAGE,
					cMessagePanel.eMessageIcon.INFORMATION_ICON, iLiveSystemManager));
			return;
		}
		
		// In single-window mode the system builder is waited for before anything is torn down,
		// then every open window is closed.
		if (!MultiMode)
		{
			//wait for the system builder before any operations
			iLiveSystemManager.GetAHNet().WaitForSystemBuilder(10);
			
			//closing any previously loaded windows.  
			CloseAll();
		}
		
		//find the first null slot:
		for (int i = 0; i < TABBED_PROCESSING_INTERNAL_FRAMES.length; i++ )
		{
			// The first free slot is taken. If no slot is free, the loop ends and nothing is
			// shown.
			if (TABBED_PROCESSING_INTERNAL_FRAMES[i] == null)			
			{
				//create a new tabbed internal frame at this location
				TABBED_PROCESSING_INTERNAL_FRAMES[i] = new cTabbedProcessingInternalFrame(iLiveSystemManager, ChannelStripType, ChannelNumber, Stereo);
				
				//add it 
				iLiveSystemManager.GetUserInterface().add(TABBED_PROCESSING_INTERNAL_FRAMES[i]);
				// Both added to the user interface and registered with it; Destruct undoes both
				// steps.
				iLiveSystemManager.GetUserInterface().RegisterTabbedProcessingFrame(TABBED_PROCESSING_INTERNAL_FRAMES[i]);
				
				TABBED_PROCESSING_INTERNAL_FRAMES[i].setVisible(true);
				TABBED_PROCESSING_INTERNAL_FRAMES[i].toFront();		
				
				// Selecting a tab also fires the tab listener, which resizes the window to that
				// tab.
				if (PROCESSING_TYPE != null)
				    TABBED_PROCESSING_INTERNAL_FRAMES[i].SelectTab(PROCESSING_TYPE);
				
				//Set location:
				if (LAST_LOCATION_USED!= null)
				{
					Point DisplayLocation;
					// Cascades in multi-window mode. Example: a last position of (100,100) places
					// the next window at (105,110), and that point becomes the new base.
					if (MultiMode)
					{
						DisplayLocation = new Point(LAST_LOCATION_USED.x + SEL_BUTTON_OFFSET.x, LAST_LOCATION_USED.y + SEL_BUTTON_OFFSET.y);
					}
					else
					{
						// In single-window mode the replacement window sits exactly where the last
						// one was.
						DisplayLocation = LAST_LOCATION_USED;
					}
					
					TABBED_PROCESSING_INTERNAL_FRAMES[i].setLocation(DisplayLocation);	
					LAST_LOCATION_USED = DisplayLocation;
				}
				else
				{
					TABBED_PROCESSING_INTERNAL_FRAMES[i].setLocation(Location);		
					LAST_LOCATION_USED = Location;
				}
				
				//increase the number displayed:
				NUMBER_DISPLAYED++;				
				
				//break out... 
				break;			
			}
		}
	}


	/**
	 * Matches by identity and frees the first matching slot after destroying the window. A window
	 * that is not in the table changes nothing, and the count is left as it was.
	 */
	public static void RemoveTabbedProcessingInternalFrame(cTabbedProcessingInternalFrame TabbedProcessingInternalFrame)
	{
		for (int i = 0; i < TABBED_PROCESSING_INTERNAL_FRAMES.length; i++)
		{
			if (TABBED_PROCESSING_INTERNAL_FRAMES[i] == TabbedProcessingInternalFrame)
			{
				TABBED_PROCESSING_INTERNAL_FRAMES[i].Destruct();				
				TABBED_PROCESSING_INTERNAL_FRAMES[i] = null;
				NUMBER_DISPLAYED--;
				break;
			}
		}
	}
	
	/**
	 * DestroyYourself empties each slot as it goes, and the loop checks each slot only once, so
	 * emptying slots does not disturb the scan.
	 */
	public static void CloseAll()
	{
		for (int i = 0; i < TABBED_PROCESSING_INTERNAL_FRAMES.length; i++)
		{
			if (TABBED_PROCESSING_INTERNAL_FRAMES[i] != null)
				TABBED_PROCESSING_INTERNAL_FRAMES[i].DestroyYourself();
		}
	}
	
	/**
	 * Stores the type so that later and iconified windows can catch up. Iconified windows are
	 * skipped here, and InternalFrameDeiconified selects the stored tab when they are restored.
	 */
	public static void ProcessingTypeSwitchPressed(cProcessingToolBar.eProcessingType Type)
	{
		//keep copy of this as the type
		PROCESSING_TYPE = Type;
		
		for (int i = 0; i < TABBED_PROCESSING_INTERNAL_FRAMES.length; i++)
		{
			if (TABBED_PROCESSING_INTERNAL_FRAMES[i] != null)
			{
				if (!TABBED_PROCESSING_INTERNAL_FRAMES[i].isIcon())
				    TABBED_PROCESSING_INTERNAL_FRAMES[i].SelectTab(Type);
			}
		}
	}
	
	/**
	 * Registers the shared name listener for inputs and for all mix types.
	 */
	private static void AddListeners(ciLiveSystemManager iLiveSystemManager)
	{
		iLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, NAME_CHANGE_LISTENER, null);
		iLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, NAME_CHANGE_LISTENER, null);
	}
	
	/**
	 * Clearing the flag lets the next displayed window register the listeners again.
	 */
	public static void RemoveListeners(ciLiveSystemManager iLiveSystemManager)
	{
		if (LISTENERS_ADDED)
		{
			iLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, NAME_CHANGE_LISTENER, null);
			iLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, NAME_CHANGE_LISTENER, null);
			LISTENERS_ADDED = false;
		}
	}
	
	/**
	 * Instance listeners: location tracking, tab changes and stage-box hotplug;
	 * RemoveInstanceListeners detaches each one.
	 */
	private void AddInstanceListeners()
	{
		mInternalFrameLocationChangeListener = new cInternalFrameLocationChangeListener();
		addComponentListener(mInternalFrameLocationChangeListener);
		
		mTabChangeEventListener = new cTabChangeEventListener();
		mProcessingTabbedPane.addChangeListener(mTabChangeEventListener);
		
		mStageBoxHotplugListener = new cStageboxHotplugListener();
	    miLiveSystemManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
	}
	
	/**
	 * Must run before Destruct nulls mProcessingTabbedPane, because it removes a listener from
	 * that pane.
	 */
	private void RemoveInstanceListeners()
	{
		removeComponentListener(mInternalFrameLocationChangeListener);
		
		mProcessingTabbedPane.removeChangeListener(mTabChangeEventListener);
	      
	    miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
	    mStageBoxHotplugListener = null;
	}
	
	@Override
	public void Destruct() 
	{
		// The window is taken off the user interface and unregistered first. After that, listeners
		// are detached and each panel that exists is destructed and dropped.
		miLiveSystemManager.GetUserInterface().remove(this);
		miLiveSystemManager.GetUserInterface().UnregisterTabbedProcessingFrame(this);
		
		RemoveInstanceListeners();
		
		//remove the tabs
		if (mProcessingTabbedPane != null)
		{
			remove(mProcessingTabbedPane);
			mProcessingTabbedPane.removeAll();
			mProcessingTabbedPane = null;
		}
		
		if (mThumbnailProcessingPanel != null)
		{
			mThumbnailProcessingPanel.Destruct();
			mThumbnailProcessingPanel = null;
		}
		
		if (mPreAmpProcessingPanel != null)
		{
			mPreAmpProcessingPanel.Destruct();
			mPreAmpProcessingPanel = null;
		}
		
		if (mCompressorProcessingPanel != null)
		{
			mCompressorProcessingPanel.Destruct();
			mCompressorProcessingPanel = null;
		}
		
		if (mGateProcessingPanel != null)
		{
			mGateProcessingPanel.Destruct();
			mGateProcessingPanel = null;	
		}
		
		if (mParametricProcessingPanel != null)
		{
			mParametricProcessingPanel.Destruct();
			mParametricProcessingPanel = null;
		}
		
		if (mLimiterDeEssProcessingPanel != null)
		{
			mLimiterDeEssProcessingPanel.Destruct();
			mLimiterDeEssProcessingPanel = null;
		}
		
		if (mGEQProcessingPanel != null)
		{
			mGEQProcessingPanel.Destruct();
			mGEQProcessingPanel = null;
		}
		
		if (mInsertProcessingPanel != null)
		{
		    mInsertProcessingPanel.Destruct();
		    mInsertProcessingPanel = null;
		}
		
		if (mSuperStripPanel != null)
		{
		    mSuperStripPanel.Destruct();
		    mSuperStripPanel = null;
		}
		
		// The superclass clean-up runs last, after every panel owned by this window has been
		// released.
		super.Destruct();
	}
	
	/**
	 * Builds only the panels that the strip type supports. Panels that are not built stay null,
	 * and every other method checks for null before using them. Input strips get every panel
	 * except GEQ. Monitor types get compressor, PEQ, GEQ and limiter. Other mix types get all of
	 * those plus preamp, insert and super strip.
	 */
	private void CreateComponents()
	{
		mProcessingTabbedPane = new JTabbedPane();
		
		add(mProcessingTabbedPane);
		
		//set up the thumbnail sketch first
		mThumbnailProcessingPanel = new cThumbnailProcessingPanel(this, miLiveSystemManager, mChannelStripType, mChannelNumber, mStereo);
				
		//create individual processing tabs:		
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{		    
		    // Inputs are tested first and monitor types before mix types, so a type that matches
		    // both later tests gets the monitor panel set.
		    mPreAmpProcessingPanel = new cPreAmpProcessingPanel(this, miLiveSystemManager, "Input", mChannelNumber, mStereo, cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL);
		    
		    //All inputs have compressor
		    mCompressorProcessingPanel = new cCompressorProcessingPanel(this, miLiveSystemManager, "Input", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, mChannelNumber, mStereo);
			 
			//All inputs have gate
			mGateProcessingPanel = new cGateProcessingPanel(this, miLiveSystemManager, "Input", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, mChannelNumber, mStereo);
			
			//All inputs have PEQ
			mParametricProcessingPanel = new cParametricProcessingPanel(this, cParametricProcessingPanel.ePEQType.INPUT, "Input", miLiveSystemManager, mChannelNumber, mStereo);
			
			//check the mode the PEQ opens in
			if (PEQ_STATE == ePEQState.GRAPH)
			    mParametricProcessingPanel.SetGraphView();
			else
			    mParametricProcessingPanel.SetParamView();
			
			//Mono and Stereo Input channels always have a LIM/DEESS
            mLimiterDeEssProcessingPanel = new cLimiterDeEssProcessingPanel(this,"Input",cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL, miLiveSystemManager,mChannelNumber, mStereo);
		    
            //Mono and Stereos always have insert
            mInsertProcessingPanel = new cInsertProcessingPanelInput(this, String.format("Input %02d", mChannelNumber), mChannelNumber, mStereo, miLiveSystemManager);
            
            //All inputs have the super strip panel too.
            mSuperStripPanel = new cSuperStripPanel(this, miLiveSystemManager, "SS %d Inp %02d", mChannelStripType, mChannelNumber, mStereo);
		}
		else if (mChannelStripType.IsMonitorType())
		{
		    // Monitor strips have no preamp, gate, insert or super strip panel, so selecting those
		    // types on such a window does nothing.
		    mCompressorProcessingPanel = new cCompressorProcessingPanel(this, miLiveSystemManager, "Mix", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL, mChannelNumber, mStereo);
		    mParametricProcessingPanel = new cParametricProcessingPanel(this, cParametricProcessingPanel.ePEQType.MIX, "Mix", miLiveSystemManager, mChannelNumber, mStereo);

		    //check the mode the PEQ opens in
            if (PEQ_STATE == ePEQState.GRAPH)
                mParametricProcessingPanel.SetGraphView();
            else
                mParametricProcessingPanel.SetParamView();
            
		    mGEQProcessingPanel = new cGEQProcessingPanel(this, miLiveSystemManager, "Mix Channel %02d", mChannelStripType, mChannelNumber, mStereo);
            mLimiterDeEssProcessingPanel = new cLimiterDeEssProcessingPanel(this,"Mix",cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL, miLiveSystemManager,mChannelNumber, mStereo);		    
		}
		else if (mChannelStripType.IsMixesChannelType())
		{
            // On mix strips this panel is shown under the tab name "Ext. Input".
            mPreAmpProcessingPanel = new cPreAmpProcessingPanel(this, miLiveSystemManager, "Mix", mChannelNumber, mStereo, cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL);
		    
		    mCompressorProcessingPanel = new cCompressorProcessingPanel(this, miLiveSystemManager, "Mix", cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL, mChannelNumber, mStereo);
            mParametricProcessingPanel = new cParametricProcessingPanel(this, cParametricProcessingPanel.ePEQType.MIX, "Mix", miLiveSystemManager, mChannelNumber, mStereo);

            //check the mode the PEQ opens in
            if (PEQ_STATE == ePEQState.GRAPH)
                mParametricProcessingPanel.SetGraphView();
            else
                mParametricProcessingPanel.SetParamView();
            
            mGEQProcessingPanel = new cGEQProcessingPanel(this, miLiveSystemManager, "Mix Channel %02d", mChannelStripType, mChannelNumber, mStereo);
            mLimiterDeEssProcessingPanel = new cLimiterDeEssProcessingPanel(this,"Mix",cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL, miLiveSystemManager,mChannelNumber, mStereo);
            mInsertProcessingPanel = new cInsertProcessingPanelMix(this, String.format("Mix %02d", mChannelNumber), mChannelNumber, mStereo, miLiveSystemManager);
		    mSuperStripPanel = new cSuperStripPanel(this, miLiveSystemManager, "SS %d Mix %02d", mChannelStripType, mChannelNumber, mStereo);		    
		}
		
		// Tabs are added only after every panel exists. AddTabs repeats the same branch tests, so
		// it adds only the panels built above.
		AddTabs();
		
		// Packs the frame to the natural size of its content; the constructor then sets the size
		// from the selected tab.
		pack();
	}
	
	/**
	 * The order of addTab calls sets the order of tabs on screen. "All" is always first, so it is
	 * the tab selected when the window opens.
	 */
	private void AddTabs()
	{
		mProcessingTabbedPane.addTab("All", mThumbnailProcessingPanel);
		
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{		    
		    mProcessingTabbedPane.addTab("PreAmp", mPreAmpProcessingPanel);			
		    mProcessingTabbedPane.addTab("Gate", mGateProcessingPanel);		    
			mProcessingTabbedPane.addTab("PEQ", mParametricProcessingPanel);
			mProcessingTabbedPane.addTab("Compressor", mCompressorProcessingPanel);
            mProcessingTabbedPane.addTab("Lim DeEss", mLimiterDeEssProcessingPanel);
		    mProcessingTabbedPane.addTab("Insert", mInsertProcessingPanel);
		    mProcessingTabbedPane.addTab("Super Strip", mSuperStripPanel);
		}
		else if (mChannelStripType.IsMonitorType())
		{			
		    mProcessingTabbedPane.addTab("PEQ", mParametricProcessingPanel);
		    mProcessingTabbedPane.addTab("GEQ", mGEQProcessingPanel);
		    mProcessingTabbedPane.addTab("Compressor", mCompressorProcessingPanel);            
	        mProcessingTabbedPane.addTab("Limiter", mLimiterDeEssProcessingPanel);
		}
		else if (mChannelStripType.IsMixesChannelType())
		{
		    mProcessingTabbedPane.addTab("Ext. Input", mPreAmpProcessingPanel);
		    mProcessingTabbedPane.addTab("PEQ", mParametricProcessingPanel);
            mProcessingTabbedPane.addTab("GEQ", mGEQProcessingPanel);
            mProcessingTabbedPane.addTab("Compressor", mCompressorProcessingPanel);
            mProcessingTabbedPane.addTab("Limiter", mLimiterDeEssProcessingPanel);
            mProcessingTabbedPane.addTab("Insert", mInsertProcessingPanel);
            mProcessingTabbedPane.addTab("Super Strip", mSuperStripPanel);
		}
	}
	
	/**
	 * Width is the selected tab's preferred width plus 16. Height is fixed per panel type: 431 for
	 * compressor, 407 for GEQ and STANDARD_TAB_HEIGHT otherwise. Example: a PEQ panel with a
	 * preferred width of 600 gives a window of 616 by 376.
	 */
	public void SizeTab()
	{
		Component SelectedComp = mProcessingTabbedPane.getSelectedComponent();
		Dimension NewDimension;
		
		if (SelectedComp instanceof cCompressorProcessingPanel)
		    NewDimension = new Dimension(SelectedComp.getPreferredSize().width + 16, 431);
		else if (SelectedComp instanceof cGEQProcessingPanel)
		    NewDimension = new Dimension(SelectedComp.getPreferredSize().width + 16, 407);
		else		
		    NewDimension = new Dimension(SelectedComp.getPreferredSize().width + 16, STANDARD_TAB_HEIGHT);
		
		this.setSize(NewDimension);
		this.revalidate();		
	}
	
	/**
	 * Closes any open library first, then selects the panel for the type if this window has one.
	 * Types with no panel leave the current tab selected.
	 */
	public void SelectTab(cProcessingToolBar.eProcessingType Type)
	{
		//add the relevant panel
		CloseLibraries();
		
		switch (Type)
		{
			case ALL: //thumbnail
			{
				if (mThumbnailProcessingPanel != null)
					mProcessingTabbedPane.setSelectedComponent(mThumbnailProcessingPanel);				
				
				break;
			}
			case PREAMP:
			{
				if (mPreAmpProcessingPanel != null)
					mProcessingTabbedPane.setSelectedComponent(mPreAmpProcessingPanel);
				
				break;
			}
			case GATE:
			{
			    if (mGateProcessingPanel != null)
					mProcessingTabbedPane.setSelectedComponent(mGateProcessingPanel);
				break;
			}
			case PEQ:
			{
				if (mParametricProcessingPanel != null)
					mProcessingTabbedPane.setSelectedComponent(mParametricProcessingPanel);	
				
				break;
			}
			case GEQ:
			{
				if (mGEQProcessingPanel != null)
					mProcessingTabbedPane.setSelectedComponent(mGEQProcessingPanel);						
				break;
			}
			case COMP:
			{
				if (mCompressorProcessingPanel != null)
                {
					mProcessingTabbedPane.setSelectedComponent(mCompressorProcessingPanel);
				}
				break;
			}			
			case LIM_DEESS:
			{
			    if (mLimiterDeEssProcessingPanel != null)
			    {
                    mProcessingTabbedPane.setSelectedComponent(mLimiterDeEssProcessingPanel);
			    }
			    break;
			}
			case INSERT:
			{
			    if (mInsertProcessingPanel != null)
                {
                    mProcessingTabbedPane.setSelectedComponent(mInsertProcessingPanel);
                }
			    break;
			}
			case SUPERSTRIP:
			{
			    if (mSuperStripPanel != null)
                {
                    mProcessingTabbedPane.setSelectedComponent(mSuperStripPanel);
                }
			    break;
			}
			default:
			    break;
		}
	}
	
	/**
	 * Called for every window by the shared name listener, so each title is rebuilt from the
	 * current channel names.
	 */
	public void NamesChanged()
	{
		//set the new name of this panel
		setTitle(GetPanelTitle(miLiveSystemManager, mChannelStripType,  mChannelNumber,  mStereo));
	}
	
	/**
	 * Closes the library on every panel that exists; runs before each programmatic tab selection
	 * and after every tab change.
	 */
	private void CloseLibraries()
	{
	    if (mThumbnailProcessingPanel != null)
	        mThumbnailProcessingPanel.CloseLibrary();
	    
	    if (mPreAmpProcessingPanel != null)
        {
            //the preamp panel has no library to close
        }
        
	    if (mCompressorProcessingPanel != null)
			mCompressorProcessingPanel.CloseLibrary();
		
		if (mGateProcessingPanel != null)
			mGateProcessingPanel.CloseLibrary();
		
		if (mParametricProcessingPanel != null)
			mParametricProcessingPanel.CloseLibrary();
		
		if (mGEQProcessingPanel != null)
			mGEQProcessingPanel.CloseLibrary();
		
		if (mLimiterDeEssProcessingPanel != null)
		    mLimiterDeEssProcessingPanel.CloseLibrary();
		
		if (mSuperStripPanel != null)
		    mSuperStripPanel.CloseLibrary();
	}
		
    @Override
    protected void InternalFrameDeiconified(InternalFrameEvent e)
    {
        // Catches up with toolbar choices that were skipped while the window was iconified.
        if (PROCESSING_TYPE != null)        
            SelectTab(PROCESSING_TYPE);        
    }

    @Override
    protected void InternalFrameIconified(InternalFrameEvent e)
    {
        if (mPreAmpProcessingPanel != null)
            mPreAmpProcessingPanel.SelectedTabChanged();
    }

    /**
     * Closing waits for the system builder, deselects the window, then frees its slot and destroys
     * it.
     */
    @Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
        //ensure the system builder isn't running.
        miLiveSystemManager.GetAHNet().WaitForSystemBuilder(10);
        
        //de-select this guy
        try
        {
            // Any exception from deselecting is ignored so that the window is still destroyed.
            setSelected(false);
        }
        catch (Exception ex)
        {
            
        }
        
		//destroy:
		DestroyYourself();
	}
	
	/**
	 * Hides the window and then frees its table slot. That step also calls Destruct and lowers the
	 * count of open windows.
	 */
	private void DestroyYourself()
	{
		setVisible(false);
		
		//remove us from the database:
		RemoveTabbedProcessingInternalFrame(this);
	}
	
	/**
	 * Stores the fill choice per channel category so that all windows of that category share it.
	 * Only the thumbnail panel is told of the change.
	 */
	public void ChangePEQFillState(boolean DrawFill)
	{
		//remember the fill state for this type of channel
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			INPUT_PEQ_FILL = DrawFill;
		else
			MIX_PEQ_FILL = DrawFill;
		
		if (mThumbnailProcessingPanel != null)
			mThumbnailProcessingPanel.ChangePEQFillState(DrawFill);
	}
	
	/**
	 * Opens the help topic for the selected tab. Only the input preamp, compressor and GEQ tabs
	 * have their own topic; every other tab, including gate and PEQ, uses the default topic.
	 */
	@Override
	public void HelpButtonPressed()
	{
		//open the help topic matching the selected tab
		Component CurrentPanel = mProcessingTabbedPane.getSelectedComponent();
		String HelpLocation = "Editor - Read this first";
		
		if (CurrentPanel != mThumbnailProcessingPanel)
		{
			if (CurrentPanel == mPreAmpProcessingPanel)
			{
				if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
					HelpLocation = "PreAmp";
			}
			else if (CurrentPanel == mCompressorProcessingPanel)
			{
				HelpLocation = "Processing - Compressor";
			}
			else if (CurrentPanel != mGateProcessingPanel && CurrentPanel != mParametricProcessingPanel)
			{
				if (CurrentPanel == mGEQProcessingPanel)
				{
					HelpLocation = "Graphic EQ";
				}
				else if (CurrentPanel == mLimiterDeEssProcessingPanel)
				{
					if (mLimiterDeEssProcessingPanel.InLimiterMode())
					{
					}
				}
				else if (CurrentPanel == mInsertProcessingPanel)
				{
				}
			}
		}
		
		miLiveSystemManager.ShowHelpFileInternalFrame(true, HelpLocation);
	}
	
	/**
	 * Fires whenever the selected tab changes, whether by the user or by SelectTab.
	 */
	private class cTabChangeEventListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			if (mPreAmpProcessingPanel != null)
				mPreAmpProcessingPanel.SelectedTabChanged();

			// Resizes to the new tab and closes libraries left open on the previous tab.
			SizeTab();
			CloseLibraries();
		}
	}
	
	/**
	 * Keeps LAST_LOCATION_USED in step with user drags, so the next window cascades from where
	 * this one was left.
	 */
	private class cInternalFrameLocationChangeListener extends ComponentAdapter
	{
		@Override
		public void componentMoved(ComponentEvent e) 
		{
			//set the new location
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() 
				{
					LAST_LOCATION_USED = getLocation();	
				}
			});		
		}
	}
	
	/**
	 * Static because it serves every window; it is registered once through AddListeners.
	 */
	private static class cNameChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			//name or colour has changed...  Tell all windows about it:
			for (int i = 0; i < TABBED_PROCESSING_INTERNAL_FRAMES.length; i++)
			{
				if (TABBED_PROCESSING_INTERNAL_FRAMES[i] != null)
					TABBED_PROCESSING_INTERNAL_FRAMES[i].NamesChanged();
			}
		}		
	}
	
	/**
	 * Closes this window when the stage box holding its input channel is removed. Mix and monitor
	 * windows ignore removals.
	 */
	private class cStageboxHotplugListener implements ChangeListener
	{
	    @Override
        public void stateChanged(ChangeEvent e)
        {
	        // The slave status listener delivers cSlaveStatusChangeEvent objects, so the cast
	        // relies on that event type.
	        cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent)e;
	        
	        if (Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
	        {	        
    	        //check if it contains a channel that I own (64 channels per slave).
    	        if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
    	        {
    	             // Each slave owns 64 input channels. Example: slave 1 covers channel numbers
    	             // 64 to 127, so a window for channel 70 is closed when slave 1 is removed.
    	             if ((mChannelNumber >= (Event.GetStageBoxDiscoveryObject().GetSlaveNumber() * 64)) &&
    	                 (mChannelNumber < ((Event.GetStageBoxDiscoveryObject().GetSlaveNumber() + 1) * 64)))
    	             {
                        //close this window.
                        DestroyYourself();    	                             
    	             }       	            
    	        }
	        }
        }	    
	} 
}
