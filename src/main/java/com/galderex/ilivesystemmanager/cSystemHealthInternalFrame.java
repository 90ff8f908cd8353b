package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cRABLockedInt;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that shows system health as left-side tabs. Offline sessions get only the
 * overview and event log tabs. When online, the frame also adds temperature, power, remote time
 * and, if the master unit is connected, network connection tabs. The frame tracks RAB lock and ACE
 * health changes through status bar warnings.
 */
public class cSystemHealthInternalFrame extends cJInternalHelpFrame
{
	//HEALTH PANEL ENUMERATION.
	public enum eHealthPanel
	{
		/**
		 * The order here must match the order in which LayoutPanel adds tabs, because
		 * DisplayHealthPanel selects a tab by ordinal. For example, TIME has ordinal 4, which is
		 * the "Remote Time" tab.
		 */
		OVERVIEW, EVENT_LOGS, TEMPERATURE, POWER, TIME, NETWORK_CONNECTIONS
	}

	//CONSTANTS.
	private static final Dimension MAXIMUM_WINDOW_SIZE = new Dimension( 965, 300 );

	/**
	 * Every tab holder is set rigidly to this size, which leaves room within the 965 by 300 frame
	 * for the left-hand tab strip.
	 */
	private static final Dimension INNER_PANEL_SIZE = new Dimension( 845, 265 );

	//PARENT APPLICATION.
	private ciLiveSystemManager miLiveSystemManager;

	//COMPONENTS.
	private JTabbedPane mHealthTabbedPane;

	/**
	 * Null in an offline session, along with the other temperature, power and remote time
	 * components.
	 */
	private cJColouredPanel mTemperatureHolder;

	private cTemperatureStatusPanel mTemperatureStatusPanel;

	private cJColouredPanel mPowerStatusHolder;

	private cPowerStatusWin mPowerStatusWin;

	private cJColouredPanel mRemoteTimeHolder;

	private cRemoteTimeSetupPanel mRemoteTimeSetupPanel;

	private cCalendarPanel mRemoteTimeCalendarPanel;

	private cJColouredPanel mHealthOverviewHolder;

	private cSystemHealthOverviewPanel mHealthOverviewPanel;

	private cEventLogWin mEventLogPanel;

	private cJColouredPanel mNetworkConnectionsHolder;

	/**
	 * The connection labels and their holder are created only when the master unit is connected.
	 * Otherwise they stay null.
	 */
	private cJLabel mNumberOfConnectionsPrePend;

	private cJLabel mNumberOfConnectionsDatalabel;

	/**
	 * Stays null in an offline session, and may also be null when online if no discovery object is
	 * available.
	 */
	private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;

	private cNumberOfConnectionsChangeListener mNumberOfConnectionsChangeListener;

	//STATUS.
	private boolean mStageBoxRABLock;

	/**
	 * Holds the last reported slave RAB lock state, used to detect a lock being lost. There is one
	 * flag for all slaves.
	 */
	private boolean mSlaveRABLock;

	/**
	 * Each status object is created once and reused, so the same entry is added and removed every
	 * time the condition recurs.
	 */
	private cStatusBar.cStatusBarStatus mRABChangeStatus;

	private cStatusBar.cStatusBarStatus mACEErrorChangeStatus;

	private cStatusBar.cStatusBarStatus mSlaveRABChangeStatus;

	//LISTENERS.
	private cRABLockChangeListener mRABLockChangeListener;

	private cSlaveRABLockChangeListener mSlaveRABLockChangeListener;

	/**
	 * Every slave RAB lock object a listener was added to, paired by index with the listener
	 * added to it.
	 */
	private ArrayList<cRABLockedInt> mSlaveRABLockedInts = new ArrayList<cRABLockedInt>();

	private ArrayList<cSlaveRABLockChangeListener> mSlaveRABLockChangeListeners = new ArrayList<cSlaveRABLockChangeListener>();

	private cACEErrorWarningListener mACEErrorWarningListener;

	//CHANGE LISTENERS.
	private cSlaveChangeListener mSlaveChangeListener;

	/**
	 * Constructor
	 **/
	public cSystemHealthInternalFrame( ciLiveSystemManager iLiveSystemManager )
	{
		//Constuct parent class.
		super( "Status", false, true, false, true );

		//Save the reference to the parent application.
		miLiveSystemManager = iLiveSystemManager;

		//Create the components.
		CreateComponents();

		//Add the listeners.
		AddListeners();

		//Check the state of the connected slaves.
		CheckSlaveState();

		//Layout the panel.
		LayoutPanel();

		//Set the size of the internal frame.
		setMinimumSize( MAXIMUM_WINDOW_SIZE );
		// Setting the minimum, preferred and maximum sizes to the same value fixes the frame size
		// at 965 by 300.
		setPreferredSize( MAXIMUM_WINDOW_SIZE );
		setMaximumSize( MAXIMUM_WINDOW_SIZE );
		// pack() runs after LayoutPanel, so the frame is sized around the tab pane that has
		// already been added.
		pack();
	}

	/**
	 * Destruction method.
	 **/
	public void Destruct()
	{
		//Remove the listeners.
		RemoveListeners();

		// The overview panel is created in every session type, so it needs no null check, unlike
		// the panels below.
		mHealthOverviewPanel.Destruct();

		// The temperature, power and remote time panels exist only outside an offline session.
		if ( mTemperatureStatusPanel != null )
		{
			mTemperatureStatusPanel.Destuct();
			mTemperatureStatusPanel = null;
		}

		if ( mPowerStatusWin != null )
		{
			mPowerStatusWin.Destruct();
			mPowerStatusWin = null;
		}

		if ( mRemoteTimeSetupPanel != null )
		{
			mRemoteTimeSetupPanel.Destruct();
			mRemoteTimeSetupPanel = null;
		}

		if ( mRemoteTimeCalendarPanel != null )
		{
			mRemoteTimeCalendarPanel.Destruct();
			mRemoteTimeCalendarPanel = null;
		}

		//Destruct the parent class.
		super.Destruct();
	}

	/**
	 * Method to initiate the display of the help file.
	 **/
	public void HelpButtonPressed()
	{
		//The location of this help file.
		String Location = "Yellow triangle and red cross errors";

		//Get the selected index.
		int Index = mHealthTabbedPane.getSelectedIndex();

		//Different positions in the help file depending on the selected panel.
		if ( Index == eHealthPanel.EVENT_LOGS.ordinal() )
		{
			Location = "Yellow triangle and red cross errors";
		}
		miLiveSystemManager.ShowHelpFileInternalFrame( true, Location );
	}

	/**
	 * Method to create the components.
	 **/
	private void CreateComponents()
	{
		//Create the tab panel.
		mHealthTabbedPane = new JTabbedPane( JTabbedPane.LEFT );

		//Create the event log panel.
		mEventLogPanel = new cEventLogWin( miLiveSystemManager );

		//Check the session type.
		if ( miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE )
		{
			//Create the temperature panel holder.
			mTemperatureHolder = new cJColouredPanel( cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout() );

			//Create the temperature status panel.
			mTemperatureStatusPanel = new cTemperatureStatusPanel( this, miLiveSystemManager );

			//Create the power panel holder.
			mPowerStatusHolder = new cJColouredPanel( cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout() );

			//Create the power status panel.
			mPowerStatusWin = new cPowerStatusWin( this, miLiveSystemManager );

			//Create the remote time panel holder.
			mRemoteTimeHolder = new cJColouredPanel( cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout() );

			//Create the remote time panels.
			mRemoteTimeSetupPanel = new cRemoteTimeSetupPanel( miLiveSystemManager, this );
			// The calendar panel takes the setup panel, so the setup panel must be created first.
			mRemoteTimeCalendarPanel = new cCalendarPanel( miLiveSystemManager, this, mRemoteTimeSetupPanel );

			//Get the master stage box discovery object.
			mMasterStageBoxDiscoveryObject = miLiveSystemManager.GetStageBoxDiscoveryObject();

			//If the unit is connected, create the network connection components.
			if ( ( mMasterStageBoxDiscoveryObject != null ) && ( mMasterStageBoxDiscoveryObject.GetIsUnitConnected() ) )
			{
				// The network connections tab exists only if the unit was connected when this
				// frame was built. A later connection does not add the tab.
				CreateNetworkConnectionComponents();
			}
		}

		//Create the system overview panel holder.
		mHealthOverviewHolder = new cJColouredPanel( cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout() );

		//Create the system overview panel.
		mHealthOverviewPanel = new cSystemHealthOverviewPanel( miLiveSystemManager, INNER_PANEL_SIZE, this );

		//Create the rab state change status bar status.
		mRABChangeStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.WARNING_MESSAGE, "RAB lock lost", miLiveSystemManager.GetImageManager().mIcons.mWarningTriangle, new Runnable()
		{
			// Runs when the status bar entry is activated. It shows the overview tab, then removes
			// this entry from the status bar.
			public void run()
			{
				//Bring the system health window to the front.
				miLiveSystemManager.GetUserInterface().ShowSystemHealthWin( true );
				// Uses the frame registered with the user interface rather than this instance
				// directly.
				miLiveSystemManager.GetUserInterface().GetSystemHealthWin().DisplayHealthPanel( eHealthPanel.OVERVIEW );

				//Remove the status bar status.
				miLiveSystemManager.GetStatusBar().RemoveStatusBarStatus( mRABChangeStatus );
			}
		} );

		//Create the slave rab state change status bar status.
		mSlaveRABChangeStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.WARNING_MESSAGE, "Slave RAB lock lost", miLiveSystemManager.GetImageManager().mIcons.mWarningTriangle, new Runnable()
		{
			// Runs when the status bar entry is activated. It shows the overview tab, then removes
			// this entry from the status bar.
			public void run()
			{
				//Bring the system health window to the front.
				miLiveSystemManager.GetUserInterface().ShowSystemHealthWin( true );
				miLiveSystemManager.GetUserInterface().GetSystemHealthWin().DisplayHealthPanel( eHealthPanel.OVERVIEW );

				//Remove the status bar status.
				miLiveSystemManager.GetStatusBar().RemoveStatusBarStatus( mSlaveRABChangeStatus );
			}
		} );

		//Create the ace error change status bar status.
		mACEErrorChangeStatus = new cStatusBar.cStatusBarStatus( cStatusBar.eStatusBarStyle.WARNING_MESSAGE, "ACE Health Changed", miLiveSystemManager.GetImageManager().mIcons.mWarningTriangle, new Runnable()
		{
			// Runs when the status bar entry is activated. It shows the overview tab, then removes
			// this entry from the status bar.
			public void run()
			{
				//Bring the system health window to the front.
				miLiveSystemManager.GetUserInterface().ShowSystemHealthWin( true );
				miLiveSystemManager.GetUserInterface().GetSystemHealthWin().DisplayHealthPanel( eHealthPanel.OVERVIEW );

				//Remove the status bar status.
				miLiveSystemManager.GetStatusBar().RemoveStatusBarStatus( mACEErrorChangeStatus );
			}
		} );
	}

	/**
	 * Method to create the network connection components.
	 **/
	private void CreateNetworkConnectionComponents()
	{
		//Create the network connections panel holder.
		mNetworkConnectionsHolder = new cJColouredPanel( cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout() );

		mNumberOfConnectionsPrePend = new cJLabel( "Number of connections: ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, miLiveSystemManager.GetFontManager() );
		mNumberOfConnectionsDatalabel = new cJLabel( "", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, miLiveSystemManager.GetFontManager() );

		//Create the background panel.
		cJPanelImageBorder NetworkConnectionsPanel = new cJPanelImageBorder( new GridBagLayout(), miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension( 250, 235 ) );

		//Add the network connections panel into the holder.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets( 3, 3, 3, 3 );
		// With zero weights, the bordered panel keeps its 250 by 235 size and stays centred in the
		// holder.
		GBConst.weightx = 0.0f;
		GBConst.weighty = 0.0f;

		mNetworkConnectionsHolder.add( NetworkConnectionsPanel, GBConst );

		//Now, add the label into the network connections panel.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// The prefix is right-aligned and the value is left-aligned. With equal weights, the two
		// labels meet in the middle of the bordered panel.
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0f;
		GBConst.weighty = 1.0f;
		NetworkConnectionsPanel.add( mNumberOfConnectionsPrePend, GBConst );

		//Now, add the data label into the network connections panel.
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		// The value label fills its cell horizontally, so longer numbers grow to the right of the
		// prefix.
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		GBConst.weightx = 1.0f;
		GBConst.weighty = 1.0f;
		NetworkConnectionsPanel.add( mNumberOfConnectionsDatalabel, GBConst );

		//Add a listener to find the number of connected units.
		mNumberOfConnectionsChangeListener = new cNumberOfConnectionsChangeListener();
		// Registered before the first read, so the label is kept current from the initial value
		// onward.
		mMasterStageBoxDiscoveryObject.addNumberOfConnectionsChangeListener( mNumberOfConnectionsChangeListener );

		//Find the number of connected units.
		FindNumberOfConnections();
	}

	/**
	 * Method to find the number of connected units.
	 **/
	private void FindNumberOfConnections()
	{
		// Concatenating with "" converts the count to text for the label. A count of 0 shows "0".
		mNumberOfConnectionsDatalabel.SetText( "" + mMasterStageBoxDiscoveryObject.GetNumberOfConnections() );
	}

	/**
	 * Changelistener to listen into changes to the number of connected units.
	 **/
	private class cNumberOfConnectionsChangeListener implements ChangeListener
	{
		/**
		 * Called for every change in the connection count, and refreshes the label from the
		 * discovery object.
		 */
		public void stateChanged( ChangeEvent e )
		{
			//Update the number of connected units.
			FindNumberOfConnections();
		}
	}

	/**
	 * Method to add the default listeners.
	 **/
	private void AddListeners()
	{
		//Create the change listener.
		mSlaveChangeListener = new cSlaveChangeListener();

		//Add the change listener.
		miLiveSystemManager.AddSlaveUnitStatusChangeListener( mSlaveChangeListener );

		//Check the session type.
		if ( miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE )
		{
			//Create the rab locked change listener.
			mRABLockChangeListener = new cRABLockChangeListener();

			//Add the listener.
			miLiveSystemManager.GetOptionCardManager().GetRABLockedInt().AddLockedChangeListener( mRABLockChangeListener );

			//Create the ace error change listener.
			mACEErrorWarningListener = new cACEErrorWarningListener();

			//Add the ace error change listener.
			miLiveSystemManager.GetOptionCardManager().AddACEErrorWarningChangeListener( mACEErrorWarningListener );
		}
	}

	/**
	 * Method to remove the default listeners.
	 **/
	private void RemoveListeners()
	{
		// The slave status listener is registered unconditionally in AddListeners, so it is always
		// removed here.
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener( mSlaveChangeListener );

		if ( mRABLockChangeListener != null )
		{
			// The RAB and ACE listeners are registered only when the session is not offline. The
			// null checks skip their removal otherwise.
			miLiveSystemManager.GetOptionCardManager().GetRABLockedInt().RemoveLockedChangeListener( mRABLockChangeListener );
			mRABLockChangeListener = null;
		}

		if ( mACEErrorWarningListener != null )
		{
			miLiveSystemManager.GetOptionCardManager().RemoveACEErrorWarningChangeListener( mACEErrorWarningListener );
			mACEErrorWarningListener = null;
		}

		for ( int i = 0; i < mSlaveRABLockedInts.size(); i++ )
		{
			mSlaveRABLockedInts.get( i ).RemoveLockedChangeListener( mSlaveRABLockChangeListeners.get( i ) );
		}
		mSlaveRABLockedInts.clear();
		mSlaveRABLockChangeListeners.clear();

		if ( mNumberOfConnectionsChangeListener != null )
		{
			// This listener is non-null only if CreateNetworkConnectionComponents ran. That method
			// requires a non-null discovery object, so the discovery object can be dereferenced
			// here.
			mMasterStageBoxDiscoveryObject.removeNumberOfConnectionsChangeListener( mNumberOfConnectionsChangeListener );
			mNumberOfConnectionsChangeListener = null;
		}
	}

	/**
	 * Method to add listeners to the specified slave.
	 **/
	private void AddSlaveListeners( int SlaveNumber )
	{
		//Create the slave rab locked listener.
		mSlaveRABLockChangeListener = new cSlaveRABLockChangeListener();

		//Get and add to the slave rab locked.
		cRABLockedInt RABLockedInt = miLiveSystemManager.GetOptionCardManager( SlaveNumber ).GetRABLockedInt();
		// The field keeps only the listener created for the most recently added slave. Each call
		// replaces it with a new instance.
		RABLockedInt.AddLockedChangeListener( mSlaveRABLockChangeListener );
		mSlaveRABLockedInts.add( RABLockedInt );
		mSlaveRABLockChangeListeners.add( mSlaveRABLockChangeListener );

		//Check the initial state.
		SlaveRABStateChanged( RABLockedInt );
	}

	/**
	 * Method to remove listeners from the specified slave.
	 **/
	private void RemoveSlaveListeners( int SlaveNumber )
	{
		//Remove the slave rab locked.
		cRABLockedInt RABLockedInt = miLiveSystemManager.GetOptionCardManager( SlaveNumber ).GetRABLockedInt();
		// Removes the listener currently held in the field, which is the one created for the most
		// recently added slave.
		RABLockedInt.RemoveLockedChangeListener( mSlaveRABLockChangeListener );

		//Destroy the slave rab locked.
		mSlaveRABLockChangeListener = null;
	}

	/**
	 * Method to check the slave state.
	 **/
	private void CheckSlaveState()
	{
		//Run through the connected slaves and set up their listeners.
		for ( cStageBoxDiscoveryObject StageBox : miLiveSystemManager.GetArrayListSlaveStageBoxDiscoveryObjects() )
		{
			//Add components as a slave has been added.
			SlaveAdded( StageBox );
		}
	}

	/**
	 * Method to layout the system health frame.
	 **/
	private void LayoutPanel()
	{
		//Add the panels to the holders.
		mHealthOverviewHolder.add( mHealthOverviewPanel );

		//Set the panels to the layout size.
		cUtilityMethods.SetRigidSize( mHealthOverviewHolder, INNER_PANEL_SIZE );
		cUtilityMethods.SetRigidSize( mEventLogPanel, INNER_PANEL_SIZE );

		//Add the tabs to the tab panels.
		mHealthTabbedPane.addTab( "System Status", mHealthOverviewHolder );
		// These two tabs are always present, at indices 0 and 1, matching OVERVIEW and EVENT_LOGS.
		mHealthTabbedPane.addTab( "Event Logs", mEventLogPanel );

		//Check the session type.
		if ( miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE )
		{
			//Add the panels to the temperature and power holders.
			mTemperatureHolder.add( mTemperatureStatusPanel );
			mPowerStatusHolder.add( mPowerStatusWin );

			//Set the panels to the layout size.
			cUtilityMethods.SetRigidSize( mTemperatureHolder, INNER_PANEL_SIZE );
			cUtilityMethods.SetRigidSize( mPowerStatusHolder, INNER_PANEL_SIZE );
			cUtilityMethods.SetRigidSize( mRemoteTimeHolder, INNER_PANEL_SIZE );

			//Now add the panels into the remote time panel holder.
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			// The right inset leaves a 5 pixel gap between the setup panel and the calendar.
			GBConst.insets = new Insets( 0, 0, 0, 5 );
			GBConst.weightx = 0.0f;
			// A vertical weight of 1 shares the spare height between the rows, while fill NONE
			// keeps each panel at its own size.
			GBConst.weighty = 1.0f;

			//Add the panel into the holder.
			mRemoteTimeHolder.add( mRemoteTimeSetupPanel, GBConst );

			//Now the calendar panel.
			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.insets = new Insets( 0, 0, 0, 0 );
			GBConst.weightx = 0.0f;
			GBConst.weighty = 1.0f;

			//Add the panel into the holder.
			mRemoteTimeHolder.add( mRemoteTimeCalendarPanel, GBConst );

			//Add the tabs to the tab panels.
			mHealthTabbedPane.addTab( "Temperature", mTemperatureHolder );
			// These tabs take indices 2 to 4, matching TEMPERATURE, POWER and TIME.
			mHealthTabbedPane.addTab( "Power Status", mPowerStatusHolder );
			mHealthTabbedPane.addTab( "Remote Time", mRemoteTimeHolder );

			//Now check if we have a network connection tab to add.
			if ( mNetworkConnectionsHolder != null )
			{
				//Set the size of the holder.
				cUtilityMethods.SetRigidSize( mNetworkConnectionsHolder, INNER_PANEL_SIZE );

				//Add it as a tab.
				mHealthTabbedPane.addTab( "Network Connections", mNetworkConnectionsHolder );
			}
		}

		//Add the tab pane to the frame.
		add( mHealthTabbedPane );
	}

	/**
	 * Method to show the specified panel.
	 **/
	public void DisplayHealthPanel( eHealthPanel Panel )
	{
		// The enum ordinal is used directly as the tab index. This works only while LayoutPanel
		// adds tabs in enum order: System Status, Event Logs, Temperature, Power Status, Remote
		// Time, Network Connections. In an offline session only indices 0 and 1 exist, and
		// JTabbedPane throws IndexOutOfBoundsException for any larger index.
		mHealthTabbedPane.setSelectedIndex( Panel.ordinal() );
	}

	/**
	 * Listener to listen into RAB lock state changes.
	 **/
	private class cRABLockChangeListener implements ChangeListener
	{
		/**
		 * Called when the master RAB lock state changes. The current state is re-read from the
		 * option card manager.
		 */
		public void stateChanged( ChangeEvent e )
		{
			//Inform the panel of the change to RAB lock state.
			RABStateChanged();
		}
	}

	/**
	 * Listener to listen into slave RAB lock state changes.
	 **/
	private class cSlaveRABLockChangeListener implements ChangeListener
	{
		/**
		 * Called when a slave RAB lock state changes, and passes the changed lock object on.
		 */
		public void stateChanged( ChangeEvent e )
		{
			//Inform the panel of the change to RAB lock state.
			SlaveRABStateChanged( (cRABLockedInt)e.getSource() );
		}
	}

	/**
	 * Listener to listen into ACE Health changes.
	 **/
	private class cACEErrorWarningListener implements ChangeListener
	{
		/**
		 * Called on any ACE health change. Each call adds the status bar warning.
		 */
		public void stateChanged( ChangeEvent e )
		{
			//Inform the panel of the change to ACE Health.
			ACEErrorStateChanged();
		}
	}

	/**
	 * Slave change listener.
	 **/
	private class cSlaveChangeListener implements ChangeListener
	{
		/**
		 * The event is cast to cSlaveStatusChangeEvent. This listener is registered only for slave
		 * status changes.
		 */
		public void stateChanged( ChangeEvent e )
		{
			//Check if the slave has been added or removed.
			cSlaveStatusChangeEvent SEvent = (cSlaveStatusChangeEvent)e;
			// Any status other than SLAVE_ADDED is treated as a removal.
			if ( SEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED )
			{
				//Slave added.
				SlaveAdded( SEvent.GetStageBoxDiscoveryObject() );
			}
			else
			{
				//Slave removed.
				SlaveRemoved( SEvent.GetStageBoxDiscoveryObject() );
			}
		}
	}

	/**
	 * Method to inform the panel of RAB lock state changes.
	 **/
	private void RABStateChanged()
	{
		//Get the state of any StageBoxes locked using the rab.
		cRABLockedInt RABLockedInt = miLiveSystemManager.GetOptionCardManager().GetRABLockedInt();

		//Check if a state change has occoured.
		if ( !RABLockedInt.IsStageBoxLocked() )
		{
			//Check for any previous locks.
			if ( ( RABLockedInt.IsStageBoxLocked() != mStageBoxRABLock ) && ( miLiveSystemManager.GetStatusBar() != null ) )
			{
				//Lock has been lost.
				miLiveSystemManager.GetStatusBar().AddStatusBarStatus( mRABChangeStatus );
			}
		}

		// Remember the current lock state, so that a warning is raised only on a
		// locked-to-unlocked transition. Previously true and now false adds the status bar
		// warning. Previously false and still false adds nothing.
		mStageBoxRABLock = RABLockedInt.IsStageBoxLocked();

		//Update the rab lock state.
		mHealthOverviewPanel.SetMixRackLockState( mStageBoxRABLock );
	}

	/**
	 * Method to inform the panel of slave RAB lock state changes.
	 **/
	private void SlaveRABStateChanged( cRABLockedInt RABLockedInt )
	{
		//Check if a state change has occoured.
		if ( !RABLockedInt.IsStageBoxLocked() )
		{
			//Check for any previous locks.
			if ( ( RABLockedInt.IsStageBoxLocked() != mSlaveRABLock ) && ( miLiveSystemManager.GetStatusBar() != null ) )
			{
				//Lock has been lost.
				miLiveSystemManager.GetStatusBar().AddStatusBarStatus( mSlaveRABChangeStatus );
			}
		}

		// One flag is shared by every slave. The transition check therefore compares against
		// whichever slave reported last, not against this slave's own earlier state.
		mSlaveRABLock = RABLockedInt.IsStageBoxLocked();

		//Update the rab lock state.
		mHealthOverviewPanel.SetSlaveMixRackLockState( mSlaveRABLock );
	}

	/**
	 * Method to inform the panel that the ACE Health has changed.
	 **/
	private void ACEErrorStateChanged()
	{
		//Trigger an error.
		miLiveSystemManager.GetStatusBar().AddStatusBarStatus( mACEErrorChangeStatus );
	}

	/**
	 * Method to inform the panel of the critical temperature state.
	 * @param State Critical temperature state
	 **/
	public void CriticalTemperatureReached( boolean State )
	{
		//Update the temperature state.
		mHealthOverviewPanel.SetTemperatureState( !State );
	}

	/**
	 * Method to inform the panel of the firmware error state.
	 * Currently has no effect.
	 * @param Error Has error occoured.
	 **/
	public void SetFirmwareErrorState( boolean Error )
	{
	}

	/**
	 * Method to inform the panel of the power state;
	 * @param State Power State
	 **/
	public void SetPowerState( boolean State )
	{
		//Update the power state.
		mHealthOverviewPanel.SetPowerState( State );
	}

	/**
	 * Method to inform the object that a slave has been added.
	 **/
	private void SlaveAdded( cStageBoxDiscoveryObject StageBox )
	{
		//Add the listeners for this slave.
		AddSlaveListeners( StageBox.GetSlaveNumber() );

		//Update the containing panel.
		mHealthOverviewPanel.CheckSlavePanel();
	}

	/**
	 * Method to inform the object that a slave has been removed.
	 **/
	private void SlaveRemoved( cStageBoxDiscoveryObject StageBox )
	{
		//Update the containing panel.
		mHealthOverviewPanel.CheckSlavePanel();
	}

	/**
	 * Internal Frame Closing Notification method.
	 **/
	protected void InternalFrameClosing( InternalFrameEvent e )
	{
		//Hide the system health window.
		miLiveSystemManager.GetUserInterface().ShowSystemHealthWin( false );
	}
}
