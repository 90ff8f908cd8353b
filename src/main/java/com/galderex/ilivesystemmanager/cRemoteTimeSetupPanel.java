/*
 * Shows the time reported by the touch screen (SBC), the surface and up to four mix racks, and can
 * push a user-chosen time to them. For each section, the session type decides between an online
 * panel and an offline placeholder label; an online panel registers a cRealTimeClockInt
 * intermediate linked to the remote time object. Intermediates report back through
 * SetTimeandDayOfWeek, which picks the label by reference. A change runs ChangeRemoteTimeDate, a
 * confirmation popup, ActOnMessageReturn and then ConfirmedRemoteTimeDateChange, which writes the
 * time to every registered clock, queues the SBC change for a later ActionTick and shuts the
 * system manager down. Hotplug listeners rebuild mix-rack slots as units come and go.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cExpanderStatusChangeEvent;
import com.galderex.ilive.cRealTimeClockInt;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iRealTimeClockDriver;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the clock driver for its own intermediates, which are built with this as their owner so
 * their time reports come back to SetTimeandDayOfWeek here.
 */
public class cRemoteTimeSetupPanel extends ciLiveWindowBase implements iRealTimeClockDriver, iCalendarPanelParent
{    
	//======================
	//	General
	//======================
	private cJPanelImageBorder 	mPanel;
	// Main panel
	private JPanel			mRemoteTimePanel;
	// Interfaces
	private cRealTimeClockInt[] mStageBoxRealTimeClockInt;
	/**
	 * Each clock reference stays null when its section is built offline, and Destruct nulls it
	 * after unregistering. The null checks in Destruct and ConfirmedRemoteTimeDateChange depend on
	 * this. The stage-box array is indexed by mix-rack index and runs parallel to
	 * mStageBoxTimeDateLabel.
	 */
	private cRealTimeClockInt	mSurfaceRealTimeClockInt;
	private cRealTimeClockInt 	mSBCRealTimeClockInt;
	// NetObject
	private cSBCTimeChangeNetObject mSBCTimeChangeNetObject;

	//=====================
	// Online/Offline
	//=====================
	private JPanel mStageBoxPanel;
	/**
	 * Holds one row per present mix rack. It is cleared and refilled by LayoutStageBoxInnerPanel,
	 * while the outer stage-box panel keeps the title above it.
	 */
	private JPanel mStageBoxInnerPanel;
	private JPanel mSurfacePanel;
	private JPanel mSBCPanel;
	// Labels  
	private cJLabel[]	mStageBoxTimeDateLabel;
	private cJLabel	mSurfaceTimeDateLabel;
	private cJLabel	mSBCTimeDateLabel;
	/**
	 * The title text depends on whether an expander is present, so it is set again on every
	 * relayout rather than once at creation.
	 */
	private cJLabel	mStageBoxTitleLabel;
	// Format for displaying remote clock data on text boxes
    private final static String DATE_TIME_FORMAT = "%s   %02d : %02d : %02d";
    // The intermediate sends the day of the week as an int (0->6); this table maps it to a day name.
	private final static String[] REMOTE_DATE_DAY_MAP =  {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	// Message for confirming remote time/date change
	private iPopupMessage mConfirmationMessage;
	/**
	 * Holds the time passed to ChangeRemoteTimeDate until the user answers the popup. Only a
	 * confirmed answer reads it.
	 */
	private Calendar      mNewRemoteTimeDate;
	
	//================================================
	// SlaveUnit/Expander Hotplug listener
	//================================================
	private cStageBoxHotplugListener mStageBoxHotplugListener;
	/**
	 * Both listeners are kept as fields so Destruct can hand the same instances back to the live
	 * manager for removal.
	 */
	private cExpanderHotplugListener mExpanderHotplugListener;

	public cRemoteTimeSetupPanel(ciLiveSystemManager iLiveSystemManager, iInternalFrame Parent)
	{
		// The base window receives the parent frame and system manager. Everything visible is
		// added to mPanel, an image-bordered panel with the given dimension.
		super( Parent, new GridBagLayout(), iLiveSystemManager );
		
		// Main panel
		mPanel = new cJPanelImageBorder(new GridBagLayout(),
				iLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension( 350, 235 ) );

		add(mPanel);
		// make sure we have access to live manager
		miLiveSystemManager = iLiveSystemManager;

		//=======================================================
		// Setup
		//=======================================================
		
		switch(miLiveSystemManager.GetCurrentSessionType())
		{
			// Online sessions create live panels for all three sections, and each of those
			// registers an intermediate and its links.
			case ONLINE:
				CreateOnlineSurfacePanel();
				CreateOnlineStageBoxPanel();
				CreateOnlineSBCPanel();
				break;
			case OFFLINE:
				CreateOfflineSurfacePanel();
				CreateOfflineStageBoxPanel();
				CreateOfflineSBCPanel();
				break;
			// Mixed mode creates only the mix-rack section live. The surface and SBC sections stay
			// placeholders, so their clock references and the SBC net object remain null.
			case MIXED_MODE:
				CreateOfflineSurfacePanel();
        		CreateOnlineStageBoxPanel();
        		CreateOfflineSBCPanel();
				break;
			default:
				break;
		}

		// LayoutPanel reads mSBCPanel, mSurfacePanel and mStageBoxPanel, so it must run after the
		// switch above has created them.
		LayoutPanel();
		
		//======================================================
		// Create and attach the hotplug listener
		//======================================================
		
		mStageBoxHotplugListener = new cStageBoxHotplugListener();
		// The listeners are attached only after the stage-box arrays exist, because the add and
		// remove handlers index straight into those arrays.
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
		
		mExpanderHotplugListener = new cExpanderHotplugListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderHotplugListener);
	}
	
	//===================================================================
	// Layout main panel
	//===================================================================
	private void LayoutPanel()
	{
		// Stacks three rows in this order: SBC, surface, then mix racks. The first two carry
		// weighty 0.66 and the mix-rack row 1.0, so the mix-rack row takes the largest share of
		// any extra height.
		mRemoteTimePanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mRemoteTimePanel);
		
		GridBagConstraints 	GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.66;
		mRemoteTimePanel.add(mSBCPanel, GBConst);

		GBConst.gridy++;
		mRemoteTimePanel.add(mSurfacePanel, GBConst);
		
		GBConst.gridy++;
		GBConst.weighty = 1.0;
		mRemoteTimePanel.add(mStageBoxPanel, GBConst);
		
		// The constraints are reset so that mRemoteTimePanel fills the whole of mPanel in its
		// single cell.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mPanel.add(mRemoteTimePanel, GBConst);
	} // end of LayoutPanel()
	
	//===================================================================================
	//
	//	Online Functionality
	//
	//===================================================================================
	
	//===================================================================================
	// Creates the panel that shows the surface time.
	//===================================================================================
	private void CreateOnlineSurfacePanel()
	{
		// Builds a title and a value label. The value label stays empty until the surface
		// intermediate reports a time.
		mSurfacePanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mSurfacePanel);
	
		// Surface date time label
		mSurfaceTimeDateLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230,
				miLiveSystemManager.GetFontManager() );
		
		// Register intermediate
		miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			// The intermediate is constructed while the registry router's message-poll lock is
			// held. The finally block releases the lock even if construction throws.
			mSurfaceRealTimeClockInt = new cRealTimeClockInt(this, miLiveSystemManager.GetAHNet(),  "Surface Real Time Clock Intermediate", miLiveSystemManager.GetTraceManager() );
		}
		finally
		{
			miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
		// Links the intermediate to the surface's time object, whose path is the host name
		// followed by "iLive Time Object". This runs after the lock has been released.
		mSurfaceRealTimeClockInt.CreateAssignments( miLiveSystemManager.GetDL5000DiscoveryObject().GetHostName() + "iLive Time Object", 0);
		
		
		GridBagConstraints 	GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;

		mSurfacePanel.add( new cJLabel("Surface time", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230,
				miLiveSystemManager.GetFontManager() ), GBConst );
		GBConst.gridy = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		mSurfacePanel.add(mSurfaceTimeDateLabel, GBConst);
	} // end of CreateOnlineSurfacePanel()
	
	//===================================================================================
	// Creates the panel that contains all the controls for a stage box.
	//===================================================================================
	private void CreateOnlineStageBoxPanel()
	{
		// The arrays are always sized 4, one slot per mix-rack index 0 to 3. A slot stays null
		// when GetMixRackAtIndex finds no unit there, and later layout and update loops skip null
		// slots.
		mStageBoxPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mStageBoxPanel);
		
		mStageBoxInnerPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mStageBoxInnerPanel);
		
		mStageBoxRealTimeClockInt = new cRealTimeClockInt[4];
		mStageBoxTimeDateLabel    = new cJLabel[4];
		for ( int i = 0; i < 4; i++ )
		{
			// Each present unit gets its own intermediate, named with its index, plus a label in
			// the same slot. Its assignments then link it to that unit's "Mix Rack Time Object".
			cStageBoxDiscoveryObject StageBox = ciLiveUtilityMethods.GetMixRackAtIndex( mLiveManager, i );
			if ( StageBox != null )
			{
				// Register intermediate
				mAHNet.GetRegistryRouter().MessagesPollLock();
				try
				{
					mStageBoxRealTimeClockInt[i] = new cRealTimeClockInt( this, 
						mAHNet, String.format("Stagebox %d Real Time Clock Intermediate", i), miLiveSystemManager.GetTraceManager());
				}
				finally
				{
					mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
				
				// create stage box message label
				mStageBoxTimeDateLabel[i] = new cJLabel( "", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230,
						miLiveSystemManager.GetFontManager() );
				
				// create links between dl intermediate & parameters we need
				mStageBoxRealTimeClockInt[i].CreateAssignments( StageBox.GetHostName() + "Mix Rack Time Object", 0 );
			}
		}
		
		// The title starts empty because LayoutStageBoxInnerPanel sets its text. That is why the
		// call comes after the label is created.
		mStageBoxTitleLabel = new cJLabel( "", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230,
			  miLiveSystemManager.GetFontManager() );
		
		GridBagConstraints 	GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mStageBoxPanel.add( mStageBoxTitleLabel, GBConst );
		// The inner panel is filled before it is added as the second row of the stage-box panel.
		LayoutStageBoxInnerPanel();
		GBConst.gridy = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		
		mStageBoxPanel.add(mStageBoxInnerPanel, GBConst);
	} // CreateOnlineStageBoxPanel()
	
	//=======================================================================================
	// This method manages the layout of the stage boxes and their positions in the inner
	// stage box panel.
	//=======================================================================================
	private void LayoutStageBoxInnerPanel()
	{
		// set title label text
		if ( mLiveManager.HasExpander1() || mLiveManager.HasExpander2() )
			mStageBoxTitleLabel.SetText( "Mix Racks and Expanders time" );
		else
			mStageBoxTitleLabel.SetText( "Mix Racks time" );
		
		// clear current layout details
		mStageBoxInnerPanel.removeAll();
		
		// removeAll above makes the method safe to call again from hotplug handlers without
		// leaving duplicate rows. These constraints are rebuilt each time for the same reason.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		for ( int i = 0; i < mStageBoxRealTimeClockInt.length; i++ )
		{
			cStageBoxDiscoveryObject StageBox = ciLiveUtilityMethods.GetMixRackAtIndex( mLiveManager, i );
			// A row is added only when the unit is present and its slot has an intermediate. gridy
			// grows only for added rows, so gaps leave no empty rows. For example, if racks sit at
			// indices 0 and 2, they occupy rows 0 and 1.
			if ( StageBox  != null && mStageBoxRealTimeClockInt[i] != null )
			{
				cJLabel   UnitNameLabel = new cJLabel( StageBox.GetUnitName(), cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, miLiveSystemManager.GetFontManager() );
				GBConst.insets = new Insets( 3, 0, 3, 0 );
				
				GBConst.gridx = 0;
				mStageBoxInnerPanel.add( UnitNameLabel, GBConst );
				GBConst.insets = new Insets( 3, 30, 3, 0 );
				
				GBConst.gridx = 1;
				mStageBoxInnerPanel.add( mStageBoxTimeDateLabel[i], GBConst );
				
				// Name labels sit in column 0. The time labels in column 1 get a 30-pixel left
				// inset to separate them from the names.
				GBConst.gridy++;
			}
		}
	} // LayoutStageBoxInnerPanel()
	
	//=======================================================================================
	// This section of the program has to interface with touch screen to synchronise times
	//=======================================================================================
    private void CreateOnlineSBCPanel()
    {
    	mSBCPanel = new JPanel(new GridBagLayout());
    	cUtilityMethods.MakeTransparent(mSBCPanel);
		
    	// SBC date time label
		mSBCTimeDateLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230,
				miLiveSystemManager.GetFontManager() );
		
		// Register intermediate
		miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			// The SBC net object is created inside the same poll lock as the intermediate. Only
			// online SBC panels create it, so it exists only in online sessions.
			mSBCRealTimeClockInt = new cRealTimeClockInt(this, miLiveSystemManager.GetAHNet(), "SBC Real Time Clock Intermediate", miLiveSystemManager.GetTraceManager() );
			mSBCTimeChangeNetObject = new cSBCTimeChangeNetObject();
		}
		finally
		{
			miLiveSystemManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
		
		// Links the SBC intermediate to the SBC's "SBC Time Object", the same remote object that
		// the net object's parameter link targets.
		mSBCRealTimeClockInt.CreateAssignments(miLiveSystemManager.GetSBCDiscoveryObject().GetHostName() + "SBC Time Object", 0);
		
		
		GridBagConstraints 	GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;

		mSBCPanel.add(new cJLabel("Touch Screen time", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230,
				miLiveSystemManager.GetFontManager() ), GBConst );
		GBConst.gridy = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		mSBCPanel.add(mSBCTimeDateLabel, GBConst);
		
		GBConst.gridy = 2;
    } // end of CreateOnlineSBCPanel()
	
	//=======================================================================================
	//
	//  Offline Functionality
	//
	//=======================================================================================
    private void CreateOfflineSurfacePanel()
    {
	   // The offline panels only show a placeholder label. They register nothing, so no time
	   // reports or time changes reach these sections.
	   mSurfacePanel = new JPanel(new GridBagLayout());
	   cUtilityMethods.MakeTransparent(mSurfacePanel);
	   mSurfacePanel.add(new cJLabel( "Offline Surface", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
										miLiveSystemManager.GetFontManager()), 
	 					 new GridBagConstraints());
    } // end of CreateOfflineSurfacePanel()
    
    private void CreateOfflineStageBoxPanel()
    {
    	mStageBoxPanel = new JPanel(new GridBagLayout());
    	cUtilityMethods.MakeTransparent(mStageBoxPanel);
    	mStageBoxPanel.add(new cJLabel( "Offline Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
    			miLiveSystemManager.GetFontManager()), 
    			new GridBagConstraints());
    } // end of CreateOfflineStageBoxPanel()
    
    private void CreateOfflineSBCPanel()
    {
    	mSBCPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mSBCPanel);
		mSBCPanel.add(new cJLabel( "Offline SBC", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				miLiveSystemManager.GetFontManager()), 
				new GridBagConstraints());
    } // end of CreateOfflineSBCPanel()
    
    //===========================================================================================
    // Clean up window when destruct is called
    //===========================================================================================
    public void Destruct()
    {	
    	// Remove listener first
    	if ( mStageBoxHotplugListener != null )
    	{
    		// Listeners are removed before any intermediate is unregistered. Otherwise a hotplug
    		// event arriving during teardown could create a new intermediate in a slot that is
    		// being cleared.
    		mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageBoxHotplugListener);
    		mStageBoxHotplugListener = null;
    	}
    	
    	if ( mExpanderHotplugListener != null )
    	{
    		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderHotplugListener);
    		mExpanderHotplugListener = null;
    	}
    	
    	// Unregister our intermediates and netobject
		if (mStageBoxRealTimeClockInt != null)
		{
			// Null slots, meaning mix-rack indices with no unit, are skipped. The array itself is
			// null for offline mix-rack panels.
			for ( cRealTimeClockInt RTCInt : mStageBoxRealTimeClockInt )
			{
				if ( RTCInt != null )
					RTCInt.Unregister();
			}
		    mStageBoxRealTimeClockInt = null;
		}
		
		if (mSurfaceRealTimeClockInt != null)
		{
			mSurfaceRealTimeClockInt.Unregister();
    		mSurfaceRealTimeClockInt = null;
		}
		
		if (mSBCRealTimeClockInt != null)
		{
			mSBCRealTimeClockInt.Unregister();
    		mSBCRealTimeClockInt = null;
		}
		
		// Only online sessions create the SBC net object, so it needs a null check like the
		// intermediates.
		if ( mSBCTimeChangeNetObject != null )
		{
			mSBCTimeChangeNetObject.Unregister();
			mSBCTimeChangeNetObject = null;
		}
		
		// The base class teardown runs last, after this window's own registrations are gone.
		super.Destruct();
    }
    
    //===========================================================================================
    // Shows the time reported by a remote clock on the matching label.
    //===========================================================================================
    public void SetTimeandDayOfWeek( cRealTimeClockInt RTCInt, int DayOfWeek, int Hour, int Minute, int Second )
	{
		// Day values outside 0 to 6 are traced and dropped, and no label changes.
		if(DayOfWeek < 0 || DayOfWeek >= REMOTE_DATE_DAY_MAP.length)
		{
			mTraceManager.Trace("cRealTimeClockWin::SetTimeAndDayOfWeek called with invalid day: " + DayOfWeek);
    		return;
		}
		else
		{
			// For example, day 1, hour 9, minute 5, second 7 gives "Monday   09 : 05 : 07".
			String DateString = String.format(DATE_TIME_FORMAT, REMOTE_DATE_DAY_MAP[DayOfWeek], Hour, Minute, Second);
			// The reporting intermediate is matched by reference identity: surface first, then
			// SBC, then each mix-rack slot. A report from any other object updates nothing.
			if ( RTCInt == mSurfaceRealTimeClockInt )
        		mSurfaceTimeDateLabel.SetText(DateString);
        	else if(RTCInt == mSBCRealTimeClockInt)
        		mSBCTimeDateLabel.SetText(DateString);
        	else
        	{
        		for ( int i = 0; i < mStageBoxRealTimeClockInt.length; i++ )
        		{
        			if ( RTCInt == mStageBoxRealTimeClockInt[ i ] )
        			{
        				mStageBoxTimeDateLabel[ i ].SetText(DateString);
        			}
        		}
        	}
		}
	} // end of SetTimeandDayOfWeek()
    
    //===========================================================================================
    // Asks the user to confirm a change of the remote time and date.
    //===========================================================================================
    public void ChangeRemoteTimeDate(Calendar NewTime)
    {
    	// Keep the requested time until the user confirms
    	mNewRemoteTimeDate = NewTime;
    	
    	// change message depending on online or offline mode
    	String Message;
    	// Only a fully online session gets the touch-screen reboot warning. Offline and mixed
    	// sessions get the shorter text.
    	if(miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
    	{
    		Message = "This will reboot your touch screen and close iLive Editor\nPlease restart iLive Editor when your touch screen has restarted";
    	}
    	else
    	{
    		Message = "This will close iLive Editor.  Please start a new session.";
    	}
    	// The popup is kept in mConfirmationMessage so ActOnMessageReturn can tell its answer
    	// apart from other popups raised by this window.
    	mConfirmationMessage = new cMessagePanel(this, "Change remote time and date?",
    												Message,
    												cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
    												cMessagePanel.eMessageIcon.QUESTION_ICON,
    												miLiveSystemManager);
    	
    	DisplayThisMessage(mConfirmationMessage);
    } // end of ChangeRemoteTimeDate()
    
    //===========================================================================================
    // Handles message callback for confirm remote time/date change
    //===========================================================================================
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
    	//
    	// Look for the THING that called us
    	//
    	if(Message == mConfirmationMessage && ReturnFlag == 0)
    	{
    		// A return flag of 0 from the confirmation popup is the case treated as acceptance.
    		// Cancel, and results from any other popup, fall through to the superclass.
    		ConfirmedRemoteTimeDateChange(mNewRemoteTimeDate);
    	}
    	else
    	{
    		// Any other result or message is left to the windows superclass.
    		super.ActOnMessageReturn(Message, ReturnFlag);
    	}
    	
    }
    
    //===========================================================================================
    // Changes the remote time and date values for the console, stage boxes and surface.
    //===========================================================================================
    private void ConfirmedRemoteTimeDateChange( Calendar NewTime )
    {
    	// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 matches the
    	// 0 to 6 day indexing of REMOTE_DATE_DAY_MAP. Wednesday, for example, is 4 and becomes 3.
    	if ( mStageBoxRealTimeClockInt != null )
    	{
    		for ( cRealTimeClockInt RTCInt : mStageBoxRealTimeClockInt )
    		{
    			if ( RTCInt != null )
    				RTCInt.SetTimeandDayOfWeek( NewTime.get( Calendar.DAY_OF_WEEK ) - 1,
    						 NewTime.get( Calendar.HOUR_OF_DAY ),
    						 NewTime.get( Calendar.MINUTE ),
    						 NewTime.get( Calendar.SECOND ) );
    		}
    	}
    	
    	if ( mSurfaceRealTimeClockInt != null)
    	{
    		mSurfaceRealTimeClockInt.SetTimeandDayOfWeek( NewTime.get( Calendar.DAY_OF_WEEK ) - 1,
    						 NewTime.get( Calendar.HOUR_OF_DAY ),
    						 NewTime.get( Calendar.MINUTE ),
    						 NewTime.get( Calendar.SECOND ) );
    	}
    	
    	if (mSBCTimeChangeNetObject != null)
    	{
    		// The SBC takes a full date, unlike the clock intermediates. Calendar.MONTH is
    		// zero-based, so March is 2 and is sent as 3.
    		mSBCTimeChangeNetObject.SetSBCDateTime( 
    				NewTime.get( Calendar.DAY_OF_MONTH ), 
    				NewTime.get( Calendar.MONTH ) + 1, 
    				NewTime.get( Calendar.YEAR ),
    				NewTime.get( Calendar.HOUR_OF_DAY ),
    				NewTime.get( Calendar.MINUTE), 
    				NewTime.get( Calendar.SECOND) );
    	}
    	
    	//
    	// Close the SystemManager (allow it to close the Editor too)
    	//
    	try 
    	{
			// SetSBCDateTime only stores the values and raises a flag. The message itself goes out
			// on a later ActionTick. The calling thread pauses for two seconds here, and an
			// interrupt just ends the pause early.
			Thread.sleep(2000);
		}
    	catch (InterruptedException e) 
		{
		}
    	
		// Full shutdown follows every confirmed change, matching the warning in the confirmation
		// popup.
		miLiveSystemManager.FullShutDownSystemManager();
    } // end of ConfirmedRemoteTimeDateChange()
    
    //============================================================================================
	// Additional net object needs adding so we can change sbc time and date
	//============================================================================================
    private class cSBCTimeChangeNetObject extends cNetObject
	{
    	//=============================================================================================
    	// This class is a marshaller for changing the date and time on the touch screen.
    	//=============================================================================================
    	
    	private AtomicBoolean mChangeDate;
    	/**
    	 * UpdateLock lets ActionTick read all six fields as one set, so it cannot mix the date of
    	 * one call with the time of another.
    	 */
    	private final Object  UpdateLock = new Object();
    	
    	private volatile int mYear;
    	private volatile int mMonth;
    	private volatile int mDay;
    	private volatile int mHour;
    	private volatile int mMinute;
    	private volatile int mSecond;
    	
    	public cSBCTimeChangeNetObject()
    	{
    		// The constructor registers a parameter link from this object's parameter 0x8001 to
    		// the same parameter on the SBC's "SBC Time Object". The link is added to the system
    		// builder's list.
    		super (miLiveSystemManager.GetAHNet(), "SBC Clock Change Intermediate", 2, true, miLiveSystemManager.GetTraceManager());
    		
    		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    		ParameterLinkingCommand.mSourcePath        = GetObjectName();
			ParameterLinkingCommand.mSourceParameter   = 0x8001;
			ParameterLinkingCommand.mDestinationPath   = miLiveSystemManager.GetSBCDiscoveryObject().GetHostName() + "SBC Time Object";
			ParameterLinkingCommand.mDestinationParameter   = 0x8001;
			ParameterLinkingCommand.mSyncToSource      = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
			
			// The pending flag starts false, so ActionTick sends nothing until SetSBCDateTime has
			// been called.
			mChangeDate = new AtomicBoolean(false);
    	}
    	
    	/**
    	 * Calls made before the next tick overwrite each other. Only the latest date and time are
    	 * sent.
    	 */
    	public void SetSBCDateTime(int day, int month, int year, int hour, int minute, int second)
    	{
    		synchronized (UpdateLock)
    		{
    			mDay = day;
    			mMonth = month;
    			mYear = year;
    			mHour = hour;
    			mMinute = minute;
    			mSecond = second;
    			
    			// The flag is raised inside the lock, after every field is written, so a tick that
    			// sees it reads a complete set.
    			mChangeDate.set(true);
    		}
    	}
    	
    	//=============================
		// Sends any pending date/time change to the touch screen
    	//=============================
		protected void ActionTick()
		{
			// compareAndSet clears the flag at the moment it is read, so each raise produces at
			// most one message.
			if(mChangeDate.compareAndSet(true, false))
			{
				synchronized(UpdateLock)
				{
					mMessage.mConnectionId = 65535;
					mMessage.mDestination  = 65535;
					mMessage.mMethod       = 0x8001;
					// Seven data bytes: the year as a two-byte word at offset 0, then one byte
					// each for month (2), day (3), hour (4), minute (5) and second (6).
					mMessage.SetLength( 7 );

					int Offset = 0;
					mMessage.SetDataBufferWORD(mYear, Offset);
					Offset+=2;
	
					mMessage.SetDataBufferBYTE(mMonth, Offset);
					Offset+=1;
					
					mMessage.SetDataBufferBYTE(mDay, Offset);
					Offset+=1;
	
					mMessage.SetDataBufferBYTE(mHour, Offset);
					Offset+=1;
					
					mMessage.SetDataBufferBYTE(mMinute, Offset);
					Offset+=1;
					
					mMessage.SetDataBufferBYTE(mSecond, Offset);
				}
				
				// The message is passed on after the lock is released, using the buffer filled
				// above.
				InformOtherObjects( mMessage );
			}
		}
	} // end of cSBCTimeChangeNetObject
    
    private class cStageBoxHotplugListener implements ChangeListener
    {
    	public void stateChanged(ChangeEvent e) 
    	{
    		// Events can still arrive after Destruct, so the handler returns without touching the
    		// stage-box arrays once the window is destroyed.
    		if (HaveWeBeenDestroyedYet() == true)
    			return;
    		
    		// The event is cast to the slave-status type. Any status other than SLAVE_ADDED is
    		// treated as a removal.
    		cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
    		
    		cStageBoxDiscoveryObject StageBox = Event.GetStageBoxDiscoveryObject();
    		
    		if ( Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED )
    		{
    			AddStageBox( StageBox );
    		}
    		else
    		{
    			RemoveStageBox( StageBox );
    		}
    	} // end of stateChanged()
    } // end of cStageBoxHotplugListener
    
    private void AddStageBox(cStageBoxDiscoveryObject StageBox)
    {
    	// The slot index comes from the unit itself. Whatever the slot already holds is replaced
    	// by a new intermediate and label, using the same locking and linking as the initial
    	// setup.
    	int Index = ciLiveUtilityMethods.GetMixRackIndex( StageBox );
    	
		// Register intermediate
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mStageBoxRealTimeClockInt[ Index ] = new cRealTimeClockInt( this, mAHNet,
					 String.format("Stagebox %d Real Time Clock Intermediate", Index ), mTraceManager );
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		// create stage box message label
		mStageBoxTimeDateLabel[ Index ] = new cJLabel( "", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230,
				miLiveSystemManager.GetFontManager() );
		
		// create links between dl intermediate & parameters we need
		mStageBoxRealTimeClockInt[ Index ].CreateAssignments( StageBox.GetHostName() + "Mix Rack Time Object", 0 );
		
		// re layout inner stage box details panel
		LayoutStageBoxInnerPanel();
    } // end of AddStageBox()
    
    private void RemoveStageBox(cStageBoxDiscoveryObject StageBox)
    {
    	// The slot is cleared before the relayout, so LayoutStageBoxInnerPanel skips that index
    	// and drops its row.
    	int Index = ciLiveUtilityMethods.GetMixRackIndex( StageBox );
    	
    	mStageBoxTimeDateLabel[ Index ] = null;
    	
    	// The slot's intermediate is unregistered before its reference is dropped.
    	mStageBoxRealTimeClockInt[ Index ].Unregister();
    	mStageBoxRealTimeClockInt[ Index ] = null;
    	
    	LayoutStageBoxInnerPanel();
    } // end of RemoveStageBox()
    
    private class cExpanderHotplugListener implements ChangeListener
    {
    	public void stateChanged(ChangeEvent e) 
    	{
    		if (HaveWeBeenDestroyedYet() == true)
    			return;
    		
    		// Expanders share the mix-rack slot arrays and the same add and remove path. Any
    		// status other than EXPANDER_ADDED removes the slot.
    		cExpanderStatusChangeEvent Event = (cExpanderStatusChangeEvent) e;
    		
    		cStageBoxDiscoveryObject StageBox = Event.GetStageBoxDiscoveryObject();
    		
    		if ( Event.GetExpanderStatus() == cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_ADDED )
    		{
    			AddStageBox( StageBox );
    		}
    		else
    		{
    			RemoveStageBox( StageBox );
    		}
    	} // end of stateChanged()
    } // end of cExpanderHotplugListener
}
