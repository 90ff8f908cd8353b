package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iHostNameResolverBase;
import com.galderex.common.cDefines;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGlassPanePopupManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.docking.cGhostDockingEffect;
import com.galderex.gui.docking.iDockingArea;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cChannelNameAndColourManager;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cEventLogger;
import com.galderex.ilive.cExpanderMapper;
import com.galderex.ilive.cHostNameResolver;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cMIDISettingsManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchNameDescriptionManager;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cSBCUnitNameResolver;
import com.galderex.ilive.cSceneSafesManager;
import com.galderex.ilive.cSim;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciDRLiveMeteringRepeaterManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveManagerBase;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iLastShowRecalledManager;
import com.galderex.ilive.iLiveOptionsManager;
import com.galderex.ilive.iQuickMenuStringManager;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;
import com.galderex.ilive.touchcontroller.iCommandFactory;
import com.galderex.ilivesystemmanager.editortouchcontroller.cEditorCommandFactory;
import com.galderex.javahelpviewer.cJavaHelpPanel;
import com.galderex.javahelpviewer.cJavaHelpResources;
import com.sun.management.HotSpotDiagnosticMXBean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ciLiveSystemManager extends ciLiveManagerBase<JFrame> implements iDirectPopupMessageParent {

	/**
	 * Constants
	 */
	public enum eSessionType {
		/**
		 * Set at construction and by InvokeAndWaitDestruct; queued Swing work and TriggerLostComms
		 * return early when they see it.
		 */
		NO_SESSION,
		/**
		 * Starts by connecting to an SBC by unit name, and AHNet then resolves names with
		 * mUnitNameResolver.
		 */
		ONLINE,
		/**
		 * Chosen for the STAGEBOX connection type; the Surface host is the local address and a sim
		 * is started when no Surface discovery object exists yet.
		 */
		MIXED_MODE,
		/**
		 * Both Surface and stage box hosts are the local address, served by the sim started in
		 * ConnectToUnits.
		 */
		OFFLINE;
	}

	/**
	 * fields
	 */
	// Types of editor session
	private eSessionType mCurrentSessionType = eSessionType.NO_SESSION;
	//Permenant objects
	private ciLiveSystemEventLogManager mEventLogManager;
	private cImageManager mImageManager;
	private cBorderRepository mBorderRepository;
	/**
	 * Permanent: created once, reused by every ONLINE session as AHNet's resolver, and terminated
	 * only by FullShutDownSystemManager.
	 */
	private cSBCUnitNameResolver mUnitNameResolver;
	/**
	 * Replaced on each StartSim; teardown stops it but keeps the reference, so GetSim can return a
	 * stopped sim between sessions.
	 */
	private cSim mSim;
	/**
	 * Stays null until the system-builder wait thread has shown the desktop, and is nulled again
	 * on teardown.
	 */
	private iBusyStatusManager mBusyStatusManager;
	/**
	 * Only created in ONLINE sessions; other session types leave it null, which
	 * DisplayUnConnectedState and the lost-comms overrides check for.
	 */
	private cSBCDiscoveryObject mSBCDiscoveryObject;
	private cCopyPasteResetManager mCopyPasteResetManager;

	// Components
	private JPanel mContentPanel;
	private cDesktopScrollPane mDesktopScrollPane;
	private cUserInterface mUserInterface;
	private cUnconnectedDesktopPane mUnconnectedDesktopPane;
	private cMenuBar mMenuBar;
	private cToolBar mToolBar;
	private cProcessingToolBar mProcessingToolBar;
	private cStatusBar mStatusBar;
	/**
	 * Created on the first SetErrorOccurred that finds a status bar and then reused for every
	 * later error signal.
	 */
	private cStatusBar.cStatusBarStatus mErrorOccurredStatusBarStatus;
	private cGlassPanePopupManager mPopupManager;
	private cCopyPasteResetMenuNetObject mCopyPasteResetMenuNetObject;
	private cGlobalDirectOutputSourceNetObject mGlobalDirectOutputSourceNetObject;

	
	// Models
	private volatile cCurrentMixState mCurrentMixState;
	/**
	 * These repositories are written on the Swing thread and nulled on teardown; volatile lets
	 * getters called from other threads see the latest reference, which may be null outside a
	 * built session.
	 */
	private volatile cInputChannelModelRepository mInputChannelModelRepository;
	private volatile cMixChannelModelRepository mMixChannelModelRepository;
	private volatile cFXChannelModelRepository mFXChannelModelRepository;
	private volatile cMonitorChannelModelRepository mMonitorChannelModelRepository;
	private volatile cDCAChannelModelRepository mDCAChannelModelRepository;
	/**
	 * Built after the four rebuildable repositories, so each Rebuild method hands its new
	 * repository to it only once it exists.
	 */
	private volatile cModelRepositoryManager mModelRepositoryManager;

	// MIDI
	private cMIDIControlMapper mMIDIControlMapper;

	// Listeners
	private cMixBusConfigChangeListener mMixBusConfigChangeListener;
	/**
	 * Both listeners are registered in CreateMultiplexersAndUserInterface and must be removed
	 * before the discovery objects they are attached to are destroyed.
	 */
	private cVisibleFXChannelsChangeListener mVisibleFXChannelsChangeListener;

	// Connections
	private String mSBCUnitName; // This will also have a '/' attached
	/**
	 * Gets a trailing '/' from ConnectToStageBox unless it is null or one character or shorter.
	 */
	private String mStageBoxHostName;
	private String mDL5000HostName;
	/**
	 * The four manager getters further down delegate to this, so they need a session that reached
	 * MasterChannelMapperDiscoveryInitialEnquiryComplete.
	 */
	private cSBCDataManagersController mSBCDataManagersController;

	// Misc
	private cINIXmlFileManager mINIFileManager;
	/**
	 * Kept so ContinueRestart can reconnect with the same details and SetCurrentUser can write the
	 * chosen user back to the configuration.
	 */
	private cNetworkConnectionDetailsBean mCurrentNetworkConnectionDetailsBean;
	private boolean mConnected;
	/**
	 * Public and final: the popup manager, scroll widget, scene popup and docking panel all live
	 * on this one glass pane.
	 */
	public final cJGlassPane mGlassPane;
	private cScrollWidget mScrollWidget;
	private cSceneChangePopup mSceneChangePopup;
	private JButton mScrollWidgetIconButton;
	private cMIDIIndicator mMIDIIndicator;
	private cMessagePanel mSlaveRemovedMessage;
	private cMessagePanel mExpanderRemovedMessage;
	/**
	 * An empty adapter used only as an input blocker: adding it to the glass pane's top layer
	 * soaks up mouse input while the UI is built. Removal matches by identity, so the same shared
	 * instance must be used for add and remove.
	 */
	private static final MouseListener CONNECTING_BLOCKING_MOUSE_LISTENER = new MouseAdapter() {};
	/**
	 * Replaced for every built session; teardown and lost comms call Terminate on it so a queued
	 * desktop display is abandoned.
	 */
	private cWaitForSystemBuilderConnectionThread mWaitForSystemBuilderThread;
	
	// User Information
	private int mCurrentUserID;
	/**
	 * Both lists are recreated in CreateAHNetComponents for each session, so listeners added in a
	 * previous session are dropped, and they are null before the first session.
	 */
	private EventListenerList mUserChangedEventListenerList;
	private EventListenerList mMixChangedListenerList;
	private cDesktopPaneListener mDesktopPaneListener;

	// Help
	private final static String HELP_SET_NAME = "help/helpset.hs";
	/**
	 * Built later on the Swing thread by CreateHelp; until then ShowHelpFileInternalFrame returns
	 * without doing anything.
	 */
	private cJavaHelpPanel mJavaHelpPanel;
	private JFrame mHelpFrame;
	
	// USB Drive
	private cUSBDriveInternalFrame mUSBDriveInternalFrame;
	/**
	 * Non-null only once CreateMultiplexersAndUserInterface has run; the slave and stereo handlers
	 * use it as the sign that models have been built.
	 */
	private ciLiveMultiplexerManager mMultiplexerManager;

	// Set after a slave change rebuild so the next input stereo change skips its own rebuild
	private boolean mSkipNextIPStereoChange;
	
	/**
	 * Holds the right-hand docking panel created per session; ClearAllDocking empties it on
	 * teardown.
	 */
	private ArrayList<iDockingArea> mDockingPanels;

	/**
	 * Created lazily on first request and kept across sessions, since teardown does not reset it.
	 */
	private cEditorCommandFactory mTouchCommandFactory;
	/**
	 * At most one such process exists; teardown destroys it and nulls the field so the next
	 * session can start another.
	 */
	private Process mPowerManagementProcess;

	/**
	 * Constructor
	 */
	public ciLiveSystemManager(cINIXmlFileManager INIFileManager, ciLiveSystemEventLogManager EventLogManager, cTraceManager TraceManager) {
		// The frame must exist before the heap check, because the error dialog uses it as its
		// parent.
		super();
		mFrameContainer = new JFrame();
		
	    // 524288000 bytes is 500 MiB; a maximum heap below that, as with a default JVM, stops the
	    // program at start. The heap size set (-Xmx) is read, since the size that the runtime reports
	    // leaves out a survivor space under some collectors.
	    if (Long.parseLong(ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class).getVMOption("MaxHeapSize").getValue()) < 524288000L) {
	      JOptionPane.showMessageDialog(mFrameContainer, "Please open the application with the script provided, \n or with the following command line arguments: \njava -Xms256m -Xmx512m -jar ....", "Incorrect Memory Setting", JOptionPane.ERROR_MESSAGE);
	      // Exits before any logger, resolver or window is created, so nothing needs tearing down.
	      System.exit(0);
	    }
		mMustAskForChannelSelectorInstanceNumber = false;

		//Create Loggers First
		mEventLogManager = EventLogManager;
		mEventLogManager.AddErrorMonitor(this);
		mTraceManager = TraceManager;
		mINIFileManager = INIFileManager;
		
		mUnconnectedDesktopPane = new cUnconnectedDesktopPane(this);

		// Must be installed before CreatePermenantSystemManagerComponents, because the popup
		// manager made there is given this glass pane.
		mGlassPane = new cJGlassPane();
		mFrameContainer.setGlassPane(mGlassPane);
		
		// Default
		mCurrentMixState = new cCurrentMixState(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, false, null);

		// Set up aspects of the components we can
		// use before we connect
		CreatePermenantSystemManagerComponents();
		// Permanent components come first: SetScreenProperties uses the image manager's icon, and
		// the help panel queued by CreateHelp needs the font manager.
		CreateMenuBar();
		SetScreenProperties();
		CreateHelp();

		// Put the unconnected panel into the frame and display
		mContentPanel.add(mUnconnectedDesktopPane);
		// mContentPanel was created by SetScreenProperties, so the unconnected pane can only be
		// added after that call.
		mUnconnectedDesktopPane.DisplayNetworkConnectionPanel();

		// The dispatcher returns false for every key event, so all keys still go through normal
		// focus dispatch.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new cKeyInterceptor());

		// Created once and attached to each new desktop scroll pane in CreateScrollWidget.
		mDesktopPaneListener = new cDesktopPaneListener();

		// On regaining focus the frame and, when a session UI exists, the user interface are
		// repainted; mUserInterface is null between sessions.
		mFrameContainer.addFocusListener(new FocusAdapter() {
			
			@Override
			public void focusGained(FocusEvent e) {

				super.focusGained(e);
				mFrameContainer.repaint();
				if ( mUserInterface != null ) {
					mUserInterface.repaint();
				}
				
			}
		});

		// Shown only after the unconnected pane is in place, so the first visible screen is the
		// connection panel.
		mFrameContainer.setVisible(true);
	}
	

	/**
     * On Mac OS X, start the command pmset noidle to keep the machine awake.
     * The process is destroyed when the session is torn down.
     */
	private void SetPowerManagement() {
	    // The name is lower-cased so the prefix test matches regardless of case.
	    String OSName = System.getProperty("os.name").toLowerCase();
	    boolean MACOSX = OSName.startsWith("mac os x");

	    if (!MACOSX) { return; }

	    try {
	    	// Starts the keep-awake process at most once until teardown destroys it and clears the
	    	// field.
	    	if ( mPowerManagementProcess == null ) {
	    		Runtime rt = Runtime.getRuntime();
	    		mPowerManagementProcess = rt.exec("pmset noidle");
	    	}
        }
	    catch (IOException io) {
	        // A failed start leaves the field null, so the next session's call tries again; the
	        // connection goes on either way.
	        return;
	    }
	}
	
	/**
	 * Start the transmit part of the unit finders early, so that
	 * replies have time to arrive before they are needed
	 */
	public void KickUnitFinders() {
		// Both resolvers exist from construction until full shutdown, so this is only valid before
		// FullShutDownSystemManager.
		mHostNameResolver.StartUnitFindersTX();
		mUnitNameResolver.StartUnitFindersTX();
	}

	private void CreateMenuBar() {
		mMenuBar = new cMenuBar(this);
    mFrameContainer.setJMenuBar(mMenuBar);
	}

	/**
	 * Created per session after the connection completes; DisplayDesktopPane places them and
	 * CreateDockingSystem reads the tool bar height.
	 */
	private void CreateToolBars() {
		mToolBar = new cToolBar(this);
		mProcessingToolBar = new cProcessingToolBar(this);
	}
	
	/**
	 * The widget is taken off the glass pane before being destroyed so the pane holds no reference
	 * to a dead component.
	 */
	private void DestroyScrollWidget() {
		mGlassPane.RemovePopupComponent(mScrollWidget);
		mScrollWidget.Destroy();
	}

	private void CreateScrollWidget() {
		// Create Widget
		mScrollWidget = new cScrollWidget();
		// The widget views the user interface through the desktop scroll pane, so both must be
		// built before this runs.
		mScrollWidget.setComponent(mUserInterface);
		mScrollWidget.setScrollPane(mDesktopScrollPane);
		// Cell (1,0), anchored bottom-right with 40 px below and 15 px to the right; weights of 1
		// let the cell take the spare space so the widget sits in the pane's corner.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.SOUTHEAST;
    GBConst.insets = new Insets(0, 0, 40, 15);
    GBConst.weightx = 1;
    GBConst.weighty = 1;

		mGlassPane.addMessage(mScrollWidget, GBConst);
		//Must be after added to glass pane
		mScrollWidget.setVisible(false);
		// Clicking the binoculars button flips the widget between shown and hidden.
		mScrollWidgetIconButton = new JButton(mImageManager.mIcons.mBinocularsIcon);
		mScrollWidgetIconButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ShowScrollWidget(!mScrollWidget.isVisible());
			}
		});

		// Scroll bar visibility is re-checked each time the scroll pane is shown or hidden.
		mDesktopScrollPane.addComponentListener(mDesktopPaneListener);
		// The button only goes on the status bar while a horizontal or vertical scroll bar is
		// visible; for example, a desktop that fits the window gets no button.
		EnableScrollWidget( mDesktopScrollPane.getVerticalScrollBar().isVisible()
		|| mDesktopScrollPane.getHorizontalScrollBar().isVisible() );

	}

	private void DestroyMIDIIndicator() {
		mMIDIIndicator.Destruct();
	}

	/**
	 * Placed on the right of the status bar, so mStatusBar must already exist.
	 */
	private void CreateMIDIIndicator() {
		mMIDIIndicator = new cMIDIIndicator(this);
		mStatusBar.AddRightComponent(mMIDIIndicator);
	}

	private void CreateSceneChangeWidget() {
		// Centred in its glass pane cell with no insets, and hidden straight after being added.
		mSceneChangePopup = new cSceneChangePopup(this);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets(0, 0, 0, 0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;
		mGlassPane.addMessage(mSceneChangePopup, GBConst);
		//Must be after added to glass pane
		mSceneChangePopup.setVisible(false);
	}
	
	public cSceneChangePopup GetSceneChangePopup() {
		return mSceneChangePopup;
	}

	/**
	 * This is a convenience method that exists to ensure that components that are static,
	 * i.e. components that don't get reconstructed when we connect or disconnect, are
	 * created here, but if they require access to AHNet, or similar ciLiveManagerBase
	 * dependencies, they need initialising in CreateAHNetComponents
	 */
	private void CreatePermenantSystemManagerComponents() {
		// UI stuff
		if ( mImageManager == null ) {
			// Each null check means a second call reuses the existing object; only the multicast
			// group below is re-applied every call.
			mImageManager = new cImageManager(mTraceManager);
		}
		if ( mBorderRepository == null ) {
			mBorderRepository = new cBorderRepository(mImageManager.mBorderImages);
		} 
		if ( mDefaultFontManager == null ) {
			mDefaultFontManager = new cFontManager(mTraceManager);
		} 
		// Name resolvers
		if ( mHostNameResolver == null ) {
			mHostNameResolver = new cHostNameResolver(mTraceManager);
		}
		if ( mUnitNameResolver == null ) {
			mUnitNameResolver = new cSBCUnitNameResolver(mTraceManager);
		}
		// Both resolvers listen on the same multicast group read from the saved connection
		// details.
		String MulticastGroup = mINIFileManager.GetConfigBean().getConnectionDetailsBean().getMulticastGroupIPAddress();
		mHostNameResolver.SetMulticastGroup(MulticastGroup);
		mUnitNameResolver.SetMulticastGroup(MulticastGroup);
		if ( mPopupManager == null ) {
			mPopupManager = new cGlassPanePopupManager(this, GetFrameContainer(), mGlassPane, mTraceManager);
		}
		// USB Hotplug Manager does not use the network
		if ( mUSBHotplugManager == null ) {
			mUSBHotplugManager = new cUSBHotplugManager();
			// The same configured USB drive value is given for both file locations.
			mUSBHotplugManager.SetFileLocations(
					mINIFileManager.GetConfigBean().getUSBDrive(),
					mINIFileManager.GetConfigBean().getUSBDrive());
		}
	}

	/**
	 * This is a convenience method that exists to ensure that components that
	 * need access to AHNet are created only when AHNet exists. AHNet is torn
	 * down when a connection is lost, but is rebuilt when the connection is
	 * restored
	 */
	private void CreateAHNetComponents() {

		// New lists each session, so user and mix change listeners never outlive a teardown.
		mUserChangedEventListenerList = new EventListenerList();
		mMixChangedListenerList = new EventListenerList();
		
		// Initialise AHNet with the host name resolver matching the session type
		if ( mAHNet == null ) {
			// Teardown nulls mAHNet, so a new AHNet is built for every session with the resolver
			// matching its type.
			iHostNameResolverBase HostNameResolver = null;
			
			// ONLINE resolves by SBC unit name; MIXED_MODE and OFFLINE use the host name resolver.
			switch (mCurrentSessionType) {
			case ONLINE:
				HostNameResolver = mUnitNameResolver;
				break;
			case MIXED_MODE:
			case OFFLINE:
				HostNameResolver = mHostNameResolver;
				break;
			// With no session only a trace is sent, and AHNet is still built, with a null
			// resolver.
			case NO_SESSION:
				cUtilityMethods.SendTrace("CreateAHNetComponents called when NO_SESSION", mTraceManager, true);
			}
			
			// Initialise normal connection
			mAHNet = new cAHNet(this, HostNameResolver, false, 
					mINIFileManager.GetConfigBean().getConnectionDetailsBean().getMulticastGroupIPAddress(), mTraceManager);
		}

		// Some components only need to be created once
		if ( mLibraryManager == null ) {
			// Library manager and RS485 browser are only built when absent, after AHNet exists,
			// since the browser is handed mAHNet.
			mLibraryManager = new cLibraryManager(this);
		}
		if ( mRS485DeviceBrowser == null ) {
			mRS485DeviceBrowser = new cRS485DeviceBrowser(this, mAHNet, "RS485 Device Browser", 1, false, mTraceManager);
		}
	}

	/**
	 * The manager is reused while non-null; the menu net object is rebuilt on each call.
	 */
	public void CreateCopyPasteObjects() {
		
		if ( mCopyPasteResetManager == null ) {
			mCopyPasteResetManager = new cCopyPasteResetManager(this);
		}
		// The net object is built while the registry router's message polling is locked; the
		// finally block unlocks even if the constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			mCopyPasteResetMenuNetObject = new cCopyPasteResetMenuNetObject(this, "Copy Paste Reset Menu");
		} finally {
			GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
	}

	public cCopyPasteResetMenuNetObject GetCopyPasteResetMenuNetObject() {
		return mCopyPasteResetMenuNetObject;
	}

	/**
	 * Built once per session from MasterChannelMapperDiscoveryInitialEnquiryComplete and
	 * unregistered on teardown.
	 */
	private void CreateGlobalDirectOutputObject() {
		mGlobalDirectOutputSourceNetObject = new cGlobalDirectOutputSourceNetObject(this);
	}

	public cGlobalDirectOutputSourceNetObject GetGlobalDirectOutputObject() {
		return mGlobalDirectOutputSourceNetObject;
	}

	private void CreateDockingSystem() {
		// One right-hand panel, fixed at 140 x 1400, using ghost docking and vertical box layout.
		mDockingPanels = new ArrayList<iDockingArea>();

		//Set up right panel
		cDockingPanel DockPanelRight = new cDockingPanel(this);
		DockPanelRight.SetDockingEffect(new cGhostDockingEffect());
		DockPanelRight.SetLayoutStrategy(new cDockLayoutStrategyBoxY());
		cUtilityMethods.SetRigidSize(DockPanelRight, new Dimension(140, 1400));
		mDockingPanels.add(DockPanelRight);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.NORTHEAST;
    // The top inset is the tool bar height plus the menu bar height, so the panel starts below
    // both; the tool bar must have been created first.
    int TopInset = mToolBar.getPreferredSize().height + mMenuBar.getPreferredSize().height;
    GBConst.insets = new Insets(TopInset, 0, 0, 0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;
		mGlassPane.add(DockPanelRight, GBConst);
	}

	/**
	 * Returns the live list, not a copy, and it is null until the first docking system is built.
	 */
	public List<iDockingArea> GetDockingPanels() {
		return mDockingPanels;
	}


	private void SetTitle() {
		// ONLINE and MIXED_MODE titles read discovery objects, so those branches need a completed
		// connection; with NO_SESSION the plain title is used, and OFFLINE appends " - Offline".
		switch (mCurrentSessionType) {
		case ONLINE:
			mFrameContainer.setTitle("iLive Editor" + " - " + mDL5000DiscoveryObject.GetDRBoxTypeString() + " " + mSBCDiscoveryObject.GetUnitName());
			break;
		case MIXED_MODE:
			mFrameContainer.setTitle("iLive Editor" + " - " + GetStageBoxDiscoveryObject().GetDRBoxTypeString() + " " + GetStageBoxDiscoveryObject().GetUnitName());
			break;
		case OFFLINE:
			mFrameContainer.setTitle("iLive Editor" + " - Offline");
			break;
		default:
			mFrameContainer.setTitle("iLive Editor");
			break;
		}
		
		
	}

	/**
	 * Set the position etc
	 */
	private void SetScreenProperties() {
		// The 1024 x 768 size is the restore size, since the frame is then maximised.
		SetTitle();
		mFrameContainer.setSize(new Dimension(1024, 768));
		mFrameContainer.setIconImage(mImageManager.mIcons.mDL5000Icon.getImage());
		mFrameContainer.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// Create our content panel
		mContentPanel = new JPanel(new BorderLayout());
		// The content panel uses BorderLayout so DisplayDesktopPane can place tool bars, desktop
		// and status bar at its edges.
		mContentPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mFrameContainer.setContentPane(mContentPanel);
		// Closing does nothing by itself; the window listener below routes a close through
		// FullShutDownSystemManager.
		mFrameContainer.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mFrameContainer.addWindowListener(new WindowAdapter() {
			
			// Listen for the close of the frame
			@Override
		  public void windowClosing(WindowEvent event) {
		  	FullShutDownSystemManager();
		  }
		});
	}

	/** 
	 * Return the user back to the Network Connection screen
	 */
	public void GoToNetworkConnection(int SessionFlag) {
		// When the base class's AdvanceSessionFlag rejects the flag, the current screen is left as
		// it is.
		if ( !AdvanceSessionFlag(SessionFlag) ) {
			return;
		}
		Destruct();
		// After the inherited teardown, the menu is set to disconnected and the connection panel
		// is shown again.
		mMenuBar.SetConnected(false);
		// Clear content panel
		mContentPanel.removeAll();
		// Put the unconnected panel into the frame and display
		mContentPanel.add(mUnconnectedDesktopPane);
		mUnconnectedDesktopPane.DisplayNetworkConnectionPanel();
	}

	/**
	 * Shut system down
	 */
	public void FullShutDownSystemManager() {
		// The session is torn down first; the permanent resolvers and USB hotplug manager, which
		// sessions reuse, are stopped only after that.
		Destruct();
  	// Shut down the name resolvers
		if ( mUnitNameResolver != null ) {
			mUnitNameResolver.Terminate();
			mUnitNameResolver = null;
		}
		if ( mHostNameResolver != null ) {
			mHostNameResolver.Terminate();
			mHostNameResolver = null;
		}
		// Shut down USB Hotplug
		if ( mUSBHotplugManager != null ) {
			mUSBHotplugManager.Terminate();
			mUSBHotplugManager = null;
		}

		// Trace output is flushed before the process exits so the last records are written.
		FlushAndHaltTrace();
  	System.exit(0);
	}

	/**
	 * Per-session teardown, in an order where UI and models go before the managers and discovery
	 * objects they use, and AHNet goes last.
	 */
	@Override
	protected void InvokeAndWaitDestruct() {

		// A refused state change is only traced; teardown continues regardless.
		if ( !SetDisplayState(eDisplayState.DESTROYING) ) {
			cUtilityMethods.SendTrace("ciLiveSystemManager::InvokeAndWaitDestruct() Denied access too SetDisplayState(eDisplayState.DESTROYING). " +
					"Find out why and how please", mTraceManager, false);
		}
		// Setting NO_SESSION first makes queued Swing work such as
		// CreateMultiplexersAndUserInterface and TriggerLostComms return without acting.
		mCurrentSessionType = eSessionType.NO_SESSION;
		SetTitle();

		// Shut down any connection attempts
		mUnconnectedDesktopPane.StopConnectionProgressPanel();
		// Removes the input blocker in case teardown happens while the UI was still being built.
		mGlassPane.RemoveMouseListenerFromTopLayer(CONNECTING_BLOCKING_MOUSE_LISTENER);
		if ( mWaitForSystemBuilderThread != null ) {
			mWaitForSystemBuilderThread.Terminate();
		}
		// The wait thread is stopped by flag and the reference dropped, so any queued desktop
		// display checks the flag and returns.
		mWaitForSystemBuilderThread = null;

		// Write the current setting back to file so we can recover safely
		mINIFileManager.SaveConfigToXML();

		// Save out changes to MIDI etc
		if ( mMIDISystem != null ) {
			// Written to the same file CreateMIDISystem reads, so MIDI settings carry into the
			// next session.
			mMIDISystem.Serialise(cDefines.ALLEN_HEATH_PATH + "MIDISettings.xml");
		}
		if ( mMIDIControlMapper != null ) {
			mMIDIControlMapper.Destruct();
		}

		// Wait a set time for any messages to come through
		// if we just abandoned connecting at startup
		if ( mAHNet != null && mSim != null ) {
			// Only when both AHNet and a sim exist; the argument 200 is handed to
			// WaitForSystemBuilder.
			mAHNet.WaitForSystemBuilder(200);
		}
		cUtilityMethods.SendTrace("ciLiveSystemManager::InvokeAndWaitDestruct()", mTraceManager, false);
		
		// Make sure all Global and Channel Paster Windows are closed now
		cTabbedProcessingInternalFrame.CloseAll();

		// Tidy up the static components
		mUnconnectedDesktopPane.Destruct();
		// The menu bar is permanent, so it is reset rather than destroyed.
		if ( mMenuBar != null ) {
			mMenuBar.SetConnected(false);
		}
		
		// Each bar is removed only if it is currently in the content panel, since the desktop may
		// never have been shown.
		if ( mContentPanel != null ) {
			if ( mToolBar != null && mContentPanel.isAncestorOf(mToolBar) ) {
				mContentPanel.remove(mToolBar);
			}
			if ( mProcessingToolBar != null && mContentPanel.isAncestorOf(mProcessingToolBar) ) {
				mContentPanel.remove(mProcessingToolBar);
			}
			if ( mStatusBar != null && mContentPanel.isAncestorOf(mStatusBar) ) {
				mContentPanel.remove(mStatusBar);
			}
		}

		// The status bar is destroyed and nulled, which makes SetErrorOccurred and
		// EnableScrollWidget no-ops until the next session.
		if ( mStatusBar != null ) {
			mStatusBar.Destruct();
			mStatusBar = null;
		}

		// This listener is removed while the stage box discovery object still exists;
		// DestroyDiscoveryObjects further down releases it.
		if ( mMixBusConfigChangeListener != null ) {
			GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixBusConfigChangeListener);
			mMixBusConfigChangeListener = null;
		}

		// Removed from the channel mapper discovery before DestroyManagers runs.
		if ( mVisibleFXChannelsChangeListener != null ) {
			GetChannelMapperDiscovery().RemoveVisibleFXChangeListener(mVisibleFXChannelsChangeListener);
			mVisibleFXChannelsChangeListener = null;
		}

		// Each repository is destroyed and nulled so getters return null between sessions.
		if ( mInputChannelModelRepository != null ) {
			mInputChannelModelRepository.Destruct();
			mInputChannelModelRepository = null;
		}

		if ( mMixChannelModelRepository != null ) {
			mMixChannelModelRepository.Destruct();
			mMixChannelModelRepository = null;
		}

		if ( mMonitorChannelModelRepository != null ) {
			mMonitorChannelModelRepository.Destruct();
			mMonitorChannelModelRepository = null;
		}

		if ( mDCAChannelModelRepository != null ) {
			mDCAChannelModelRepository.Destruct();
			mDCAChannelModelRepository = null;
		}

		if ( mFXChannelModelRepository != null ) {
			mFXChannelModelRepository.Destruct();
			mFXChannelModelRepository = null;
		}

		// The multiplexer manager is nulled, which the slave-change and stereo handlers treat as
		// meaning models are not built.
		if ( mMultiplexerManager != null ) {
			mMultiplexerManager.Destruct();
			mMultiplexerManager = null;
		}

		// The widget exists only once CreateScrollWidget ran, so a session torn down early skips
		// this.
		if ( mScrollWidget != null ) {
			DestroyScrollWidget();
			mScrollWidget = null;
		}

		if ( mMIDIIndicator != null ) {
			DestroyMIDIIndicator();
			mMIDIIndicator = null;
		}

		// The UI is destroyed after its scroll widget and MIDI indicator have been removed.
		if ( mUserInterface != null ) {
			mUserInterface.Destruct();
			mUserInterface = null;
		}

		// Null only if no session ever reached CreateDockingSystem.
		if ( mDockingPanels != null ) {
			ClearAllDocking();
		}

		// The four delegated manager getters become unusable after this until the next session
		// builds a controller.
		if ( mSBCDataManagersController != null ) {
			mSBCDataManagersController.Destruct();
			mSBCDataManagersController = null;
		}

		// The busy manager is created only after the desktop is shown, so it may already be null
		// here.
		if ( mBusyStatusManager != null ) {
			mBusyStatusManager.Destruct();
			mBusyStatusManager = null;
		}

		// Managers and discovery objects go after all UI and model objects that may still call
		// them.
		DestroyManagers();
		DestroyDiscoveryObjects();

		// The resolver is permanent, so only its found-unit listeners are reset here.
		if ( mHostNameResolver != null ) {
			mHostNameResolver.ResetFoundUnitListenerLists();
		}

		// Clean up what we can of AHNet stuff
		if ( mLibraryManager != null ) {
			// Each AHNet-registered object is destroyed and then unregistered before AHNet itself
			// goes.
			mLibraryManager.Destruct();
			mLibraryManager.Unregister();
			mLibraryManager = null;
		}

		// Global Paste
		if ( mCopyPasteResetManager != null ) {
			mCopyPasteResetManager.Destruct();
			mCopyPasteResetManager.Unregister();
			mCopyPasteResetManager = null;
		}

		// The net object is destroyed here, while CreateCopyPasteObjects makes a fresh one next
		// session.
		if ( mCopyPasteResetMenuNetObject != null ) {
			mCopyPasteResetMenuNetObject.Destruct();
			mCopyPasteResetMenuNetObject = null;
		}

		// The global direct output object is only unregistered; CreateGlobalDirectOutputObject
		// makes a new one next session.
		if ( mGlobalDirectOutputSourceNetObject != null ) {
			mGlobalDirectOutputSourceNetObject.Unregister();
			mGlobalDirectOutputSourceNetObject = null;
		}
		// Reset the USB listeners and add the USB drive frame's listener back in
		if ( mUSBHotplugManager != null ) {
			// All USB listeners are cleared, then the USB drive frame's listener is re-added so
			// the frame keeps working between sessions.
			mUSBHotplugManager.ResetAllEventListenerLists();
			ReAddUSBListener();
		}
		// Unhook error logs
		UnsetAllEventLoggers();

		// This should be last to destruct as we destruct the managers first,
		// which may need to send messages to AHNet on destruct
		if ( mAHNet != null ) {
			// Managers destroyed above may send messages to AHNet, so it must still exist until
			// here.
			mAHNet.Destruct();
			mAHNet = null;
		}

		// Shut down sim if offline
		if ( mSim != null && mSim.IsRunning() ) {
			// Stop runs on its own thread while this thread polls IsRunning every 100 ms until it
			// reports false; interruptions are ignored and polling resumes.
			Thread StopSim = new Thread() {
				@Override
				public void run() {
					mSim.Stop();
				}
			};
			StopSim.start();
			int count = 0;
			while ( mSim.IsRunning() ) {
				try {
					count++;
					Thread.sleep(100);
				} catch (InterruptedException ex) {}
			}
		}
		// Shut down Java Help
		if ( mHelpFrame != null ) {
			// Disposing the help frame means the next ShowHelpFileInternalFrame call builds a new
			// one.
			mHelpFrame.dispose();
			mHelpFrame = null;
		}
		// Destroys the keep-awake process started by SetPowerManagement and prints a marker line.
		if( mPowerManagementProcess != null ) {
			System.out.println("pm~");
			mPowerManagementProcess.destroy();
			mPowerManagementProcess = null;
		}
		// Signals the base class that this teardown has finished.
		InvokeAndWaitDestructComplete();
	}

	/**
	 * The base objects are released first, then the SBC object, which only this class creates.
	 */
	@Override
	protected void DestroyDiscoveryObjects() {
		// The SBC object is unregistered and nulled so a later ONLINE session starts from a fresh
		// object.
		super.DestroyDiscoveryObjects();
		if ( mSBCDiscoveryObject != null ) {
			mSBCDiscoveryObject.Unregister();
			mSBCDiscoveryObject = null;
		}
	}

	/**
	 * Resources are set up at once, but the panel is built on a later Swing cycle, so early help
	 * requests are silently ignored.
	 */
	private void CreateHelp() {
		cJavaHelpResources.Initialise("help/", "helpset.hs", ciLiveSystemManager.class, mTraceManager);

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				mJavaHelpPanel = new cJavaHelpPanel(mDefaultFontManager, false);
			}
		});
	}
	/**
	 * 
	 * @param Page page to view, or null or empty to keep the current page
	 */
	public void ShowHelpFileInternalFrame(boolean Show, String Page) {
		// Nothing happens until the help panel queued by CreateHelp exists.
		if ( mJavaHelpPanel == null ) {
			return;
		}
		// The frame is built once and HIDE_ON_CLOSE keeps it for reuse until teardown disposes it.
		if ( mHelpFrame == null ) {
			mHelpFrame = new JFrame("iLive Editor Help");
			mHelpFrame.setSize(800, 600);

			mHelpFrame.getContentPane().add(mJavaHelpPanel);
			mHelpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
		// The empty-string test runs first and cannot throw, so both null and "" keep the current
		// page.
		if (!"".equals(Page) && Page != null) {
			mJavaHelpPanel.SelectLocation(Page);
		}
		mHelpFrame.setVisible(Show);
	}

	/**
	 * A new dialog is built on every call.
	 */
	public void DisplayAboutDialog() {
		cAboutDialog AboutDialog = new cAboutDialog(this);
		AboutDialog.setVisible(true);
	}

	/**
	 * Convenince method to set the connection status through the menus
	 * @param Connected
	 */
	public void SetConnected(boolean Connected) {
		// The flag is stored even when no menu bar exists yet.
		mConnected = Connected;
		if ( mMenuBar != null ) {
			mMenuBar.SetConnected(Connected);
		}
	}
  
	public boolean IsConnected() {
		return mConnected;
	}

	/**
	 * Start a new session using the given connection details
	 * @param NetworkConnectionDetailsBean
	 */
	public void ConnectToUnits(cNetworkConnectionDetailsBean NetworkConnectionDetailsBean) {
		
		// The bean and user id are captured before teardown, and ContinueRestart passes this same
		// bean back in.
		mCurrentNetworkConnectionDetailsBean = NetworkConnectionDetailsBean;
		mCurrentUserID = mCurrentNetworkConnectionDetailsBean.getUserID();
		
		// The inherited teardown runs before anything for the new session is built.
		Destruct();
		System.out.println("Checking PM");
		// Only on Mac OS X, and only starts a new keep-awake process if none is running.
		SetPowerManagement();

		// A refused state change is traced as an error but connecting continues.
		if ( !SetDisplayState(eDisplayState.CONNECTING) ) {
			cUtilityMethods.SendTrace("Could not set CONNECTING display state!", mTraceManager, true);
		}
		// The menu stays disconnected until SetConnected(true) at the end of the connection.
		mMenuBar.SetConnected(false);
		//Clear content panel
  	mContentPanel.removeAll();

  	//Add our unconnected panel
  	mContentPanel.add(mUnconnectedDesktopPane);

  	// Determine session type, this drives what we connect to and how AHNet connects
  	switch (mCurrentNetworkConnectionDetailsBean.getConnectionType()) {
		
		// ONLINE and OFFLINE map directly; STAGEBOX maps to MIXED_MODE; a connection type not
		// listed leaves the session type unchanged.
		case ONLINE:
			mCurrentSessionType = eSessionType.ONLINE;
			break;

		case OFFLINE:
			mCurrentSessionType = eSessionType.OFFLINE;
			break;
			
		// AHNet is created after this switch because its name resolver depends on the session type
		// chosen here.
		case STAGEBOX:
			mCurrentSessionType = eSessionType.MIXED_MODE;
			break;

	}

  	// Create AHNet for this session
  	CreateAHNetComponents();

		// Each branch starts only the first step; later steps follow from enquiry-complete and sim
		// callbacks.
		switch (mCurrentSessionType) {
		case ONLINE:
			// Connect to the SBC unit
			ConnectToSBC(mCurrentNetworkConnectionDetailsBean.getSBCName());
			break;
		
		case MIXED_MODE:
			// Skip to the stage box
			mDL5000HostName = "127.0.0.1/";
			// The Surface host already ends with '/', so ConnectToDL5000 adds nothing to it later.
			mStageBoxHostName = mCurrentNetworkConnectionDetailsBean.getStageBoxIPAddress();
			// The progress panel is started before the first connection step in both non-ONLINE
			// branches; ConnectToSBC starts it itself for ONLINE.
			mUnconnectedDesktopPane.StartConnectionProgressPanel();					
			ConnectToStageBox();
			break;

		case OFFLINE:
			// Skip to sim
			mDL5000HostName = "127.0.0.1/";
			// With both hosts local, the sim stands in for Surface and stage box alike.
			mStageBoxHostName = "127.0.0.1/";
			mUnconnectedDesktopPane.StartConnectionProgressPanel();					
			StartSim();
			break;
		}
		
		// Traces the chosen session and hosts; in ONLINE the host fields still hold their old
		// values at this point.
		cUtilityMethods.SendTrace("ConnectToUnits mCurrentSessionType:" + mCurrentSessionType + " mDL5000HostName:\"" + mDL5000HostName + "\" mStageBoxHostName:\"" + mStageBoxHostName + "\"", mTraceManager, false);
	}

	/**
	 * Tears down, sleeps the given milliseconds on the calling thread, then reconnects with the
	 * saved details; an interrupt only shortens the sleep.
	 */
	@Override
	protected void ContinueRestart(long Delay) {
		Destruct();

		try {
			Thread.sleep(Delay);
		} catch (InterruptedException ex) {}

		ConnectToUnits(mCurrentNetworkConnectionDetailsBean);
	}
	
	private boolean StartSim() {
		// Returns false when a sim is already running, so a second call never starts another.
		if ( mSim != null && mSim.IsRunning() ) {
			return false;
		}

		String SimTargetMixRack = "";

		// In MIXED_MODE the sim targets the master stage box, and nothing is started until that
		// box is connected.
		if ( mCurrentSessionType == eSessionType.MIXED_MODE ) {
			cStageBoxDiscoveryObject Master = GetStageBoxDiscoveryObject();
			if ( Master == null || !Master.GetIsUnitConnected() ) {
				return false;
			}
			SimTargetMixRack = Master.GetHostName();
			// Slashes are removed from the host name; for example "rack/" becomes "rack".
			SimTargetMixRack = SimTargetMixRack.replace("/", "");
		}


		// The callback continues the connection once the sim's start finishes, whatever its
		// outcome.
		Callable CallBack = new Callable() {

			@Override
			public Object call() throws Exception {
				SimCallBack();
				return null;
			}
		};

		// Start the sim on its own thread
		Thread SimStart = new Thread() {
			// The thread reads mSim when it runs, which is after the field is assigned below,
			// since start is called only after that.
			@Override
			public void run() {
				mSim.StartSim();
			}
		};

		mSim = new cSim(mTraceManager, CallBack, SimTargetMixRack, mCurrentNetworkConnectionDetailsBean.getStageBoxConfigBean(), mCurrentNetworkConnectionDetailsBean.getSurfaceConfigBean());
		// A true result means a start was attempted; success or failure is reported through
		// SimCallBack.
		SimStart.start();
		
		return true;
	}

	private void SimCallBack() {
		// A failed start is only logged, leaving the session on the progress panel; a running sim
		// leads to the Surface connection.
		if ( !mSim.IsRunning() ) {
			mTraceManager.TraceError("Failed to start Offline Sim");
		} else {
			ConnectToDL5000();
		}
	}

	/**
	 * Create a new discovery object to handle passing info
	 * up to the GUI and back down to the discovery object
	 */
	private void ConnectToSBC(String SBCUnitName) {
		// Dispose of any current connection
		if ( mSBCDiscoveryObject != null ) {
			// The old object is unregistered before a new one replaces it.
			mSBCDiscoveryObject.Unregister();
		}

		// Store the HostName for future reference
		mSBCUnitName = SBCUnitName;
		// A null name builds nothing and does not start the progress panel.
		if ( mSBCUnitName != null) {
			// A non-empty name gets a trailing '/' unless it already has one; for example "Rack1"
			// becomes "Rack1/", and "" stays "".
			if ( !"".equals(mSBCUnitName) && mSBCUnitName.charAt(mSBCUnitName.length() - 1) != '/' ) {
				// Append '/' if needs be
				mSBCUnitName = mSBCUnitName + '/';
			}

			mUnconnectedDesktopPane.StartConnectionProgressPanel();					
			SetConnected(false);
			// The new object is built with the '/'-terminated name; its enquiry leads to
			// SBCInitialEnquiryComplete.
			mSBCDiscoveryObject = new cSBCDiscoveryObject(this, "SBC Discovery Object", mSBCUnitName, mAHNet, mTraceManager);
		}
	}
	
	/**
	 * Create a new discovery object to handle passing info
	 * up to the GUI and back down to the discovery object
	 */
	private void ConnectToDL5000() {

		// Dispose of any current connection
		if ( mDL5000DiscoveryObject != null ) {
			// Any previous Surface object is unregistered before a new one replaces it.
			mDL5000DiscoveryObject.Unregister();
		}
		
		// The Surface object is given the RS485 naming string "DL Surface Identification
		// RS485NamingInt 01" built from the format below.
		if ( mDL5000HostName != null) {
			// Only names longer than one character get a trailing '/', so "" and single characters
			// stay unchanged.
			if ( mDL5000HostName.length() > 1 && mDL5000HostName.charAt(mDL5000HostName.length() - 1) != '/' ) {
				// Append '/' if needs be
				mDL5000HostName = mDL5000HostName + '/';
			}
			// Create with NamingInt
			mDL5000DiscoveryObject = new cDL5000DiscoveryObject(this, "DL5000 Discovery Object", String.format("%s RS485NamingInt %02d", "DL Surface Identification", Integer.valueOf(1)), mDL5000HostName, mAHNet, mTraceManager);
		}
	}

	private void ConnectToStageBox() {
		if ( mStageBoxHostName != null ) {
			// Same '/' rule as the Surface host; a null host does nothing.
			if ( mStageBoxHostName.length() > 1 && mStageBoxHostName.charAt(mStageBoxHostName.length() - 1) != '/' ) {
				// Append '/' if needs be
				mStageBoxHostName = mStageBoxHostName + '/';
			}
			// The base class takes over with the master stage box from here.
			ConnectToFirstStageBox(mStageBoxHostName);
		}
	}
	
	public void SBCInitialEnquiryComplete(String SurfaceIP, String StageBoxIP) {
		// When the SBC did not connect, the error names the unit with slashes stripped and the
		// connection panel shows the failure, unless the session was already ended.
		if ( !mSBCDiscoveryObject.GetIsUnitConnected() ) {
			String HostName = mSBCUnitName.replace("/", "");
			mTraceManager.TraceError("Error Connecting to iLive: " + HostName);
			if ( mCurrentSessionType != eSessionType.NO_SESSION ) {
				mUnconnectedDesktopPane.StopConnectionProgressPanel();
				DisplayUnConnectedState(eDisplayState.CONNECTING);
			}
		} else {
			ConnectSBCEventLogger();

			// The SBC reports the Surface and Stage Box it is using
			mDL5000HostName = SurfaceIP;
			// The SBC reports both addresses; "None" or "" means that unit is absent, and a
			// present Surface is always tried before the stage box.
			mStageBoxHostName = StageBoxIP;
			if ( !mDL5000HostName.equals("None") && !mDL5000HostName.equals("")) {
				ConnectToDL5000();
			} else if ( !mStageBoxHostName.equals("None") && !mStageBoxHostName.equals("")) {
				ConnectToStageBox();
			} else {
				// Nothing further to connect to, so stop the progress panel
				mUnconnectedDesktopPane.StopConnectionProgressPanel();
			}
		}
	}

	private void ConfirmSameTargetMixRack() {
		String SurfaceTargetMixRack = mDL5000DiscoveryObject.GetStageBoxName();
		String MixRackHostName = GetStageBoxDiscoveryObject().GetHostName();
		// Remove appended '/'
		MixRackHostName = MixRackHostName.substring(0,  MixRackHostName.length() - 1);
		String MixRackUnitName = GetStageBoxDiscoveryObject().GetUnitName();
		
		// Check whether the editor is connecting by unit name or by IP
		boolean EditorConnectingByUnitName = MixRackUnitName.equals(MixRackHostName);

		String MixrackIP = "";
		if ( GetStageBoxDiscoveryObject().GetNetworkConfigurationSettings().mDHCPEnabled ) {
			// With DHCP, resolve the name the editor connected by, or use the IP given
			if ( EditorConnectingByUnitName ) {
				InetAddress ResovledMixRackAddress = mHostNameResolver.GetIPAddressFromHostName(MixRackHostName);
				if ( ResovledMixRackAddress != null ) {
					MixrackIP = ResovledMixRackAddress.getHostAddress();
				}	
			} else {
				MixrackIP = MixRackHostName;
			}
			
		} else {
			MixrackIP = cUtilityMethods.IPIntArrayAsString( GetStageBoxDiscoveryObject().GetNetworkConfigurationSettings().mStaticIPAddress );

		}

		if ( SurfaceTargetMixRack.equals(MixRackUnitName) ) {
			cUtilityMethods.SendTrace("ConfirmSameTargetMixRack(): Editor and Surface have the same target Mix Rack", mTraceManager, false);
			cUtilityMethods.SendTrace(" Editor is connecting by " + (EditorConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"", mTraceManager, false);
			cUtilityMethods.SendTrace(" Surface is connecting by UnitName: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		} else if ( SurfaceTargetMixRack.equals(MixrackIP)) {
			cUtilityMethods.SendTrace("ConfirmSameTargetMixRack(): Editor and Surface have the same target Mix Rack", mTraceManager, false);
			cUtilityMethods.SendTrace(" Editor is connecting by " + (EditorConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"", mTraceManager, false);
			cUtilityMethods.SendTrace(" Surface is connecting by IP: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		} else {
			cUtilityMethods.SendTrace("WARNING " +
					"ConfirmSameTargetMixRack(): Editor and Surface have DIFFERENT target Mix Racks. " +
					"Editor is connecting by " + (EditorConnectingByUnitName ? "UnitName: \"" : "IP: \"") + MixRackHostName + "\"." +
					" Surface is connecting to: \"" + SurfaceTargetMixRack + "\"", mTraceManager, false);
		}
	}

	/**
	 * In mixed mode without a Surface, start the sim first; the sim callback
	 * continues the connection
	 */
	@Override
	protected void CheckEveryoneIsConnectedAndProceed() {

		// In MIXED_MODE the first pass starts the sim and returns; when the Surface has connected,
		// the second pass finds the Surface object and falls through to the base check.
		if ( mCurrentSessionType == eSessionType.MIXED_MODE && mDL5000DiscoveryObject == null ) {
			if ( StartSim() ) {
				return;
			}
		}

		super.CheckEveryoneIsConnectedAndProceed();
	}
	
	/**
	 * Public so it can run either straight from AllConnectionsEstablished or after the user logs
	 * on.
	 */
	public void ContinueConnection() {

		//Master Box
		mRS485DeviceBrowser.AddDiscoveryObject(GetStageBoxDiscoveryObject());

		// Outside ONLINE the Surface object is given the current user from the profile manager.
		if ( mCurrentSessionType != eSessionType.ONLINE ) {
			mDL5000DiscoveryObject.SetCurrentUser(GetUserProfileManager().GetCurrentUser());
		}
  	
		// Watches the master stage box for FX unit IO mode.
		mFXUnitIOModeMonitor = new cFXUnitIOModeMonitor(GetStageBoxDiscoveryObject(), mAHNet, mTraceManager);

		//Channel Mappers
		CreateChannelMapperDiscoveryManager();
		CreateSourceSelectOptionsManager();
		CreateMIDISettingsManager();
		CreateMIDISystem();//Needs to be before option card manager
		// Option Card Manager is created after all Discovery Objects are set up
		CreateOptionCardManager();
		CreateSceneSafesManager();
	}

	@Override
	protected void AllConnectionsEstablished() {

		// A new profile manager per session, created here so the login check below can use it.
		mUserProfileManager = new ciLiveUserProfileManager(this);
		// The expander mapper is built before login, so it exists whichever path follows.
		CreateExpanderMapper();

		// When login is needed the logon panel is shown and ContinueConnection is left for later;
		// otherwise the connection continues at once.
		if ( mUserProfileManager.IsLoginRequired() ) {
			mUnconnectedDesktopPane.DisplayNetworkConnectionLogon();
		} else {
			ContinueConnection();
		}
	}

	@Override
	public void DL5000InitialEnquiryComplete() {
		//We get a callback when the Surface has connected or failed
  	//If connected, we go on to the StageBox, or in mixed mode
  	//check that everyone is connected and proceed
	if ( !mDL5000DiscoveryObject.GetIsUnitConnected() ) {
		// The Surface host with slashes stripped names the failed unit in the error trace.
		String HostName = mDL5000HostName.replace("/", "");
		mTraceManager.TraceError("Error Connecting to Surface: " + HostName);
		if ( mCurrentSessionType != eSessionType.NO_SESSION ) {
			mUnconnectedDesktopPane.StopConnectionProgressPanel();
			DisplayUnConnectedState(eDisplayState.CONNECTING);
		}			
	} else {
			ConnectSurfaceEventLogger();
			
			// Lite surfaces are not added to the RS485 device browser
			if ( !mDL5000DiscoveryObject.GetDRBoxType().IsLite() ) {
				mRS485DeviceBrowser.AddDiscoveryObject(mDL5000DiscoveryObject);
			}
			
			// Outside MIXED_MODE a connected Surface leads to the stage box; in MIXED_MODE the
			// stage box is already connected, so the final check runs.
			if ( mCurrentSessionType == eSessionType.MIXED_MODE ) {
				CheckEveryoneIsConnectedAndProceed();
			} else {
				ConnectToStageBox();
			}
		}
	}
	
	/**
	 * Stage box logging is skipped OFFLINE, where the stage box is the sim.
	 */
	@Override
	protected void DisconnectStageBoxEventLogger(cStageBoxDiscoveryObject StageBoxDiscoveryObject) {
		if ( GetCurrentSessionType() != eSessionType.OFFLINE ) {
			super.DisconnectStageBoxEventLogger(StageBoxDiscoveryObject);
		}
	}
	
	@Override
	protected void ConnectStageBoxEventLogger(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject) {
		if ( GetCurrentSessionType() != eSessionType.OFFLINE ) {
			super.ConnectStageBoxEventLogger(StageBoxDiscoveryObject);
		}
	}
	
	/**
	 * The Surface event logger is only connected in ONLINE sessions.
	 */
	@Override
	protected void ConnectSurfaceEventLogger() {
		if ( GetCurrentSessionType() == eSessionType.ONLINE ) {
			super.ConnectSurfaceEventLogger();
		}
	}

	/**
	 * Only ONLINE sessions have an SBC, so other session types do nothing here.
	 */
	private void ConnectSBCEventLogger() {
		if ( GetCurrentSessionType() == eSessionType.ONLINE ) {
			// Attempt to connect logger
			String VersionString = "UnknownVersion";
			// Without a version wrapper the logger label ends in "UnknownVersion", joined to the
			// box type string by '_'.
			if ( mSBCDiscoveryObject.GetVersionWrapper() != null  ) {
				VersionString = mSBCDiscoveryObject.GetVersionWrapper().GetVersionString();
			}
			
			mEventLogManager.ConnectEventLog(mAHNet, "Local Event Logger %02d for %s", 
					mSBCDiscoveryObject.GetHostName(), "Event Logger", "Touch Screen", 
					mSBCDiscoveryObject.GetDRBoxTypeString() + "_" + VersionString, 
					cEventLogger.eEventLoggerType.CLIENT_JAVA);
		}
	}

	private void CreateMIDISettingsManager() {
		mMIDISettingsManager = new cMIDISettingsManager(this);
	}

	/**
	 * Reads the file that teardown writes, so MIDI settings persist between sessions.
	 */
	private void CreateMIDISystem() {
		mMIDISystem = new cMIDISystem(mTraceManager);
		mMIDISystem.Deserialise(cDefines.ALLEN_HEATH_PATH + "MIDISettings.xml");
	}

	/**
	 * Lazily created and kept for later sessions.
	 */
	@Override
	public iCommandFactory GetMidiCommandFactory() {
		if ( mTouchCommandFactory == null ) {
			mTouchCommandFactory = new cEditorCommandFactory(this);
		}
		return mTouchCommandFactory;
	}

	private void CreateChannelMapperDiscoveryManager() {
		mChannelMapperDiscoveryManager = new cChannelMapperDiscoveryManager(this);
	}
	
	private void CreateSourceSelectOptionsManager() {
		mSourceSelectOptionsManager = new ciLiveSourceSelectOptionsManager(this);
	}

	private void CreateOptionCardManager() {
		mOptionCardManager = new cOptionCardManager(this, GetStageBoxDiscoveryObject());
		// Slot 0 of the stage box option card managers holds the master's manager.
		mStageBoxOptionCardManagers[0] = mOptionCardManager;
	}
	
	private void CreateSceneSafesManager() {
		mSceneSafesManager = new cSceneSafesManager(this);
	}

	private void CreateExpanderMapper() {
		mMasterExpanderMapper = new cExpanderMapper(mAHNet, "Expander Mapper", mTraceManager);
		// Assignments are named from the master host name, which keeps its trailing '/'; for
		// example "rack/" gives "rack/Expander Mapper".
		mMasterExpanderMapper.CreateAssignments(GetStageBoxDiscoveryObject().GetHostName() + "Expander Mapper");
	}

	/**
	 * The last connection callback: it switches to CONNECTED and builds the session managers in
	 * dependency order, then hands UI building to the Swing thread.
	 */
	@Override
	public void MasterChannelMapperDiscoveryInitialEnquiryComplete() {
		/**
		 * We don't use the enquiry here, its the callback thats important
		 * Now we consider the connection process as complete
		 */
		if ( !SetDisplayState(eDisplayState.CONNECTED) ) {
			// A refused state change is traced as an error, and building continues.
			cUtilityMethods.SendTrace("Could not set CONNECTED display state", mTraceManager, true);
		}
		//Collect initial data from Surfaces/SBC before we create Processing models
		mSBCDataManagersController = new cSBCDataManagersController(mINIFileManager, mCurrentNetworkConnectionDetailsBean.getConnectionType(), mSBCUnitName, this);

		cUtilityMethods.SendTrace("MasterChannelMapperDiscoveryInitialEnquiryComplete creating cAudioSourceDetailsManager", mTraceManager, false);
  	// Source details come before the input repositories; RebuildInputChannelModelRepository traces
  	// an error if they are missing.
  	mAudioSourceDetailsManager = new cAudioSourceDetailsManager(this);
  	// The metering repeater covers every stage box discovery object, not only the master.
  	miDRLiveMeteringRepeaterManager = new ciDRLiveMeteringRepeaterManager(GetStageBoxDiscoveryObjects(), 
  			mAHNet, true, mTraceManager);

		// Built under the registry router's poll lock, released in finally even if construction
		// throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
	  	mNameAndColourManager = new cChannelNameAndColourManager(this);
		} finally {
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

  	// The patch managers, copy/paste objects and scene popup are built before the menus are marked
  	// connected.
  	mPatchNameDescriptionManager = new cPatchNameDescriptionManager(this);
  	mPatchIntermediateManager = new cPatchIntermediateManager(this);
  	CreateCopyPasteObjects();
  	CreateGlobalDirectOutputObject();
  	CreateSceneChangeWidget();
  	
  	// From here the menus show a connected state, though the desktop appears only after the wait
  	// thread finishes.
  	SetConnected(true);

  	// Built before the wait thread, which calls LoadLastSettings on it.
  	mMIDIControlMapper = new cMIDIControlMapper(this);

  	// Tool bars must exist before the queued UI build, since CreateDockingSystem reads the tool
  	// bar height.
  	CreateToolBars();
  	
  	// Model Repositories and UI are built later on the Swing thread
  	CreateMultiplexersAndUserInterface();
  	
  }

  /**
   * Queued onto the Swing thread, so it can run after a teardown has started.
   */
  private void CreateMultiplexersAndUserInterface() {
  		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				// The session may have ended before this ran
				if ( mCurrentSessionType == eSessionType.NO_SESSION ) {
					// Returns without building anything when a teardown has already set
					// NO_SESSION.
					return;
				}
				
				// The multiplexer manager is built before the repositories.
				mMultiplexerManager = new ciLiveMultiplexerManager(ciLiveSystemManager.this);
				RebuildInputChannelModelRepository();
				RebuildMixChannelModelRepository();
				RebuildMonitorChannelModelRepository();
				RebuildFXChannelModelRepository();
				// The model repository manager comes after the repositories, so the Rebuild
				// methods above skip handing it theirs on this first pass.
				mDCAChannelModelRepository = new cDCAChannelModelRepository(ciLiveSystemManager.this);
				mModelRepositoryManager = new cModelRepositoryManager(ciLiveSystemManager.this);

				// The change listeners are registered only once the repositories they rebuild
				// exist.
				mMixBusConfigChangeListener = new cMixBusConfigChangeListener();
		  	GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixBusConfigChangeListener);
		  	
		  	mVisibleFXChannelsChangeListener = new cVisibleFXChannelsChangeListener();
		  	GetChannelMapperDiscovery().AddVisibleFXChangeListener(mVisibleFXChannelsChangeListener);

				// UI creation follows all managers and models, as the Initialise comment below
				// requires.
				mUserInterface = new cUserInterface(ciLiveSystemManager.this);
				
			  // The scroll pane wraps the new UI, and CreateScrollWidget later needs both.
			  mDesktopScrollPane = new cDesktopScrollPane(mUserInterface, mFrameContainer);
				// This creates the user interface elements only, so after the managers
			  mUserInterface.Initialise();
			  
			  // The status bar must exist before the MIDI indicator and scroll widget, which add
			  // buttons to it.
			  mStatusBar = new cStatusBar(ciLiveSystemManager.this);
			  // Then the scroll widget, and last the docking system, which uses tool bar and menu
			  // bar heights.
			  CreateMIDIIndicator();
			  CreateScrollWidget();
			  CreateDockingSystem();
			  mMenuBar.SetUserInterface(mUserInterface);
			  mUnconnectedDesktopPane.InitConnectionProgressPanel();
			  // Input is blocked over the UI until the wait thread shows the desktop and removes
			  // this listener.
			  mGlassPane.AddMouseListenerToTopLayer(CONNECTING_BLOCKING_MOUSE_LISTENER);
			  // The wait thread finishes the session on the Swing thread once the system builder
			  // wait returns.
			  mWaitForSystemBuilderThread = new cWaitForSystemBuilderConnectionThread();
			  mWaitForSystemBuilderThread.start();
			}
		});
  }

  /**
   * Each Rebuild method destroys the old repository, builds a new one and hands it to the model
   * repository manager when that exists.
   */
  private void RebuildInputChannelModelRepository() {
  	
  	// A missing source details manager is only traced; the repository is still rebuilt.
  	if ( mAudioSourceDetailsManager == null ) {
			cUtilityMethods.SendTrace("RebuildInputChannelModelRepository() called but mAudioSourceDetailsManager == null", mTraceManager, true);
  	}
  	
  	if ( mInputChannelModelRepository != null ) {
  		mInputChannelModelRepository.Destruct();
  	}

  	mInputChannelModelRepository = new cInputChannelModelRepository(this);
  	if ( mModelRepositoryManager != null ) {
  		mModelRepositoryManager.SetInputChannelModelRepository(mInputChannelModelRepository);
  	}
  }

  /**
   * Same destroy, rebuild and hand-over steps as the input repository, for mix channels.
   */
  private void RebuildMixChannelModelRepository() {

  	if ( mMixChannelModelRepository != null ) {
  		mMixChannelModelRepository.Destruct();
  	}
  	
  	mMixChannelModelRepository = new cMixChannelModelRepository(this);
		if ( mModelRepositoryManager != null ) {
			mModelRepositoryManager.SetMixChannelModelRepository(mMixChannelModelRepository);
		}
  }

  /**
   * Same steps for monitor channels.
   */
  private void RebuildMonitorChannelModelRepository() {

  	if ( mMonitorChannelModelRepository != null ) {
  		mMonitorChannelModelRepository.Destruct();
  	}
  	
  	mMonitorChannelModelRepository = new cMonitorChannelModelRepository(this);
		if ( mModelRepositoryManager != null ) {
			mModelRepositoryManager.SetMonitorChannelModelRepository(mMonitorChannelModelRepository);
		}
  }

  /**
   * Same steps for FX channels; the visible-FX listener calls this on its own.
   */
  private void RebuildFXChannelModelRepository() {

		if ( mFXChannelModelRepository != null ) {
			mFXChannelModelRepository.Destruct();
		}
		
  	mFXChannelModelRepository = new cFXChannelModelRepository(this);
		if ( mModelRepositoryManager != null ) {
			mModelRepositoryManager.SetFXChannelModelRepository(mFXChannelModelRepository);
		}
  }

	/**
	 * Does nothing without a status bar, as happens between sessions.
	 */
	private void EnableScrollWidget(boolean Enable) {
		if ( mStatusBar == null ) {
			return;
		}
		// Disabling hides the widget before its button is removed, so it cannot stay open with no
		// way to close it.
		if ( Enable ) {
			mStatusBar.AddRightComponent(mScrollWidgetIconButton);
		} else {
			ShowScrollWidget(false);
			mStatusBar.RemoveRightComponent(mScrollWidgetIconButton);
		}
	}
	
	/**
	 * The widget is made active before it becomes visible.
	 */
	private void ShowScrollWidget(boolean Show) {
		if ( Show ) {
			mScrollWidget.MakeActive();
		}
		mScrollWidget.setVisible(Show);
	}

	/**
	 * Swaps the unconnected pane for the session layout: tool bar north, desktop centre,
	 * processing tool bar west, status bar south.
	 */
	private void DisplayDesktopPane() {
		//Display the main user interface taking care of the switching of displays from the network connection panels
		mUnconnectedDesktopPane.StopConnectionProgressPanel();
		mUnconnectedDesktopPane.Destruct();
		// The UI is made visible and the title set before the content panel is cleared and
		// refilled.
		mUserInterface.setVisible(true);
		SetTitle();
  	//Clear content panel
  	mContentPanel.removeAll();
  	//Add the tool bars, desktop and status bar
  	mContentPanel.add(mToolBar, BorderLayout.NORTH);
		// The scroll pane, not the UI itself, goes in the centre, since the UI is inside it.
		mContentPanel.add(mDesktopScrollPane, BorderLayout.CENTER);
		mContentPanel.add(mProcessingToolBar, BorderLayout.WEST);
  	mContentPanel.add(mStatusBar, BorderLayout.SOUTH);
	}

	/** 
	 * Place a panel into the frame with incomplete connections currently active
	 */
	private void DisplayIncompleteInterface(ciLiveManagerBase.eIncompleteConnectionType IncompleteConnectionType, String HostName) {
		// The unconnected pane shows the incomplete-connection panel for the given cause and host,
		// which may be null.
		mMenuBar.SetConnected(false);
		//Clear content panel
  	mContentPanel.removeAll();
		// Put the unconnected panel into the frame and display, pass on partial reconnection command type
		mContentPanel.add(mUnconnectedDesktopPane);
		mUnconnectedDesktopPane.DisplayIncompleteUserInterface(IncompleteConnectionType, HostName);
	}

	/**
	 * Reports a lost slave: the message panel is built once and reused, and only its text changes
	 * each time.
	 */
	@Override
	protected void ReportRemovedSlaveError(String UnitName) {
		
		if ( mSlaveRemovedMessage == null ) {
			mSlaveRemovedMessage = new cMessagePanel(this, "Slave Disconnected", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, this);
		}

		// For a unit named "Rack2" the text begins: Slave Unit "Rack2" has become disconnected.
		mSlaveRemovedMessage.SetMessageString("Slave Unit \"" + UnitName + "\"\n" + "has become disconnected.\nYou will need to restart your Editor session.");

		// The text is set now but shown on a later Swing cycle, so a second report before then
		// replaces the first one's text.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				DisplayThisMessage(mSlaveRemovedMessage);
			}
		});
	}

	/**
	 * Same reuse pattern as the slave message, with an error icon and the expander type's short
	 * name.
	 */
	@Override
	protected void ReportRemovedExpanderError(ciLiveIdentity.eExpanderMixRackType ExpanderType) {
		
		if ( mExpanderRemovedMessage == null ) {
			mExpanderRemovedMessage = new cMessagePanel(this, "xDR Disconnected", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, this);
		}

		mExpanderRemovedMessage.SetMessageString(ExpanderType.mShortName + " has become disconnected.");

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				DisplayThisMessage(mExpanderRemovedMessage);
			}
		});
	}

	/**
	 * Works out why the connection failed and shows the incomplete-connection panel for that
	 * cause.
	 */
	@Override
	protected void DisplayUnConnectedState(ciLiveManagerBase.eDisplayState DisplayState) {
		// Input is unblocked first so the failure panel can be used.
		iBusyStatusManager BusyStatusManager = GetBusyStatusManager();
		if ( BusyStatusManager != null) {
			BusyStatusManager.UnBlockInput();
		} 

		// Work out the reason if any....
		boolean MixRackSlaveToSlaveError = false;
		// Each scan takes a fresh iterator, since an iterator can only be walked once.
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects();
		while ( StageBoxDiscoveryObjects.hasNext() ) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if ( StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
				if ( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE ) {
					MixRackSlaveToSlaveError = true;
					// No log will have been done until all connected
					ConnectStageBoxEventLogger(StageBoxDiscoveryObject);
				}
			}
		}
		// These flags are set by separate scans so they can be ranked in a fixed order below.
		boolean MixRackPositionFilledError = false;
		StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects();
		while ( StageBoxDiscoveryObjects.hasNext() ) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if ( StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
				if ( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED ) {
					MixRackPositionFilledError = true;
				}
			}
		}
				
		// A version mismatch can come from the SBC, the Surface or any stage box.
		boolean VersionMisMatch = false;
		if ( mSBCDiscoveryObject != null && mSBCDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
			if ( mSBCDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ) {
				VersionMisMatch = true;
			}
		}
		if ( mDL5000DiscoveryObject != null && mDL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
			if ( mDL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ) {
				VersionMisMatch = true;
			}
		}
		StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects();
		while ( StageBoxDiscoveryObjects.hasNext() ) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if ( StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
				if ( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ) {
					VersionMisMatch = true;
				}
			}
		}
		
		// Boot code failures on the Surface or any stage box connect its event logger, since no
		// logging happens until all units connect.
		boolean BootCodeError = false;
		if ( mDL5000DiscoveryObject != null && mDL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
			if ( mDL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR ) {
				BootCodeError = true;
				ConnectSurfaceEventLogger();
			}
		}
		StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects();
		while ( StageBoxDiscoveryObjects.hasNext() ) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			if ( StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ) {
				if ( StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR ) {
					BootCodeError = true;
					// No log will have been done until all connected
					ConnectStageBoxEventLogger(StageBoxDiscoveryObject);
				}
			}
		}
				
		// Priority runs slave-to-slave, position filled, version mismatch, boot code, then generic
		// failure; for example a version mismatch on one box and a boot code error on another
		// gives FIRMWARE_VERSION_MISMATCH.
		ciLiveManagerBase.eIncompleteConnectionType Cause;
		if ( MixRackSlaveToSlaveError ) {
			Cause = ciLiveManagerBase.eIncompleteConnectionType.MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE;
		} else if ( MixRackPositionFilledError ) {
			Cause = ciLiveManagerBase.eIncompleteConnectionType.MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED;
		} else if ( VersionMisMatch ) {
			Cause = ciLiveManagerBase.eIncompleteConnectionType.FIRMWARE_VERSION_MISMATCH;
		} else if ( BootCodeError ) {
			Cause = ciLiveManagerBase.eIncompleteConnectionType.BOOT_CODE_ERROR;
		} else {
			Cause = ciLiveManagerBase.eIncompleteConnectionType.CONNECTION_FAILED;
		}
		// No host name is passed, unlike the lost-comms path.
		DisplayIncompleteInterface(Cause, null);
	}

	@Override
	public ciLiveSystemEventLogManager GetEventLogManager() {
		return mEventLogManager;
	}

	public cSBCDiscoveryObject GetSBCDiscoveryObject() {
		return mSBCDiscoveryObject;
	}
	
	public cSBCUnitNameResolver GetSBCUnitNameResolver() {
		return mUnitNameResolver;
	}

	public cImageManager GetImageManager() {
		return mImageManager;
	}

	public cInputChannelModelRepository GetInputChannelModelRepository() {
		return mInputChannelModelRepository;
	}

	public cMixChannelModelRepository GetMixChannelModelRepository() {
		return mMixChannelModelRepository;
	}

	public cFXChannelModelRepository GetFXChannelModelRepository() {
		return mFXChannelModelRepository;
	}

	public cDCAChannelModelRepository GetDCAChannelModelRepository() {
		return mDCAChannelModelRepository;
	}

	public cMonitorChannelModelRepository GetMonitorChannelModelRepository() {
		return mMonitorChannelModelRepository;
	}

	public cModelRepositoryManager GetModelRepositoryManager() {
		return mModelRepositoryManager;
	}

	@Override
	public cMIDIControlMapper GetMIDIControlMapper() {
		return mMIDIControlMapper;
	}

	public cBorderRepository GetBorderRepository() {
		return mBorderRepository;
	}

	public cSim GetSim() {
		return mSim;
	}

	@Override
	public iBusyStatusManager GetBusyStatusManager() {
		return mBusyStatusManager;
	}

	public cMenuBar GetMenuBar() {
		return mMenuBar;
	}

	public cUserInterface GetUserInterface() {
		return mUserInterface;
	}

	public cToolBar GetToolBar() {
		return mToolBar;
	}

	public cINIXmlFileManager GetINIFileManager() {
		return mINIFileManager;
	}

	public cCopyPasteResetManager GetCopyPasteResetManager() {
		return mCopyPasteResetManager;
	}
	
	public cProcessingToolBar GetProcessingToolBar() {
		return mProcessingToolBar;
	}

	public cStatusBar GetStatusBar() {
		return mStatusBar;
	}
	
	/**
	 * Needs the profile manager built in AllConnectionsEstablished; before that the call has
	 * nothing to look up.
	 */
	public cUserProfile GetCurrentUser() {
		return mUserProfileManager.GetUserProfile(mCurrentUserID);
	}
	
	/**
	 * These four getters delegate to mSBCDataManagersController, which is null outside a completed
	 * session.
	 */
	@Override
	public iCustomMeterManager GetCustomMeterManager() {
		return mSBCDataManagersController.GetCustomMeterManager();
	}

	@Override
	public iQuickMenuStringManager GetQuickMenuStringManager() {
		return mSBCDataManagersController.GetQuickMenuStringManager();
	}
	
	@Override
	public iLastShowRecalledManager GetLastShowRecalledManager() {
		return mSBCDataManagersController.GetLastShowRecalledManager();
	}
	
	@Override
	public iLiveOptionsManager GetiLiveOptionsManager() {
		return mSBCDataManagersController.GetiLiveOptionsManager();
	}
	
	public int GetCurrentUserID() {
		return mCurrentUserID;
	}

	public void SetCurrentUserID(int UserID) {
		final ChangeEvent UserChangedEvent = new ChangeEvent(this);
		// Listeners are notified only when the id really changes, and the event is fired later on
		// the Swing thread.
		if ( mCurrentUserID != UserID ) {
			mCurrentUserID = UserID;
			cUtilityMethods.InvokeLaterFireChangeEvent(mUserChangedEventListenerList, UserChangedEvent);
		}
	}

	/**
	 * The new id goes into the connection details and the configuration file before listeners hear
	 * of it, so the saved user is current when they run.
	 */
	public void SetCurrentUser(int UserID) {
		// Reflect in the saved network connection details
		if ( mCurrentNetworkConnectionDetailsBean != null ) {
			mCurrentNetworkConnectionDetailsBean.setUserID(UserID);
			// Store change for future use
			mINIFileManager.SaveConfigToXML();
		}
		SetCurrentUserID(UserID);
	}
	
	public eSessionType GetCurrentSessionType() {
		return mCurrentSessionType;
	}
	
	public ciLiveMultiplexerManager GetMultiplexerManager() {
		return mMultiplexerManager;
	}

	
	@Override
	public boolean ConnectionThreadLostCommsSoBanHostName(String HostName) {
		boolean Consumed = super.ConnectionThreadLostCommsSoBanHostName(HostName);
		// Only when the base class did not act and the host matches the SBC host minus its
		// trailing '/', for example "Rack1" against "Rack1/", is the host banned.
		if ( !Consumed &&
				mSBCDiscoveryObject != null &&
				mSBCDiscoveryObject.GetHostName().substring(0, mSBCDiscoveryObject.GetHostName().length() - 1).equals(HostName) ) {
			// Returns true only in the case where this override bans the SBC host.
			mAHNet.GetNetConnt().AddBannedHostName(HostName);
			return true;
		}
		return false;
	}


	@Override
	public boolean ConnectionThreadClosedFromLostComms(String HostName) {
		boolean Consumed = super.ConnectionThreadClosedFromLostComms(HostName);
		if ( !Consumed &&
				mSBCDiscoveryObject != null &&
				mSBCDiscoveryObject.GetHostName().substring(0, mSBCDiscoveryObject.GetHostName().length() - 1).equals(HostName) ) {
			// Any system-builder wait is stopped before the session is torn down for the lost SBC.
			if ( mAHNet != null ) {
				mAHNet.StopWaitingForSystemBuilder();
			}
			TriggerLostComms(mSBCDiscoveryObject);
			return true;
		}
		return false;
	}

	/**
	 * Tear down the session and show the lost comms panel
	 * @param DiscoveryObject the unit that was lost
	 */
	@Override
	protected void TriggerLostComms(cDiscoveryObjectBase DiscoveryObject) {
		// Nothing happens once the session is ended, so a second trigger after teardown does
		// nothing.
		if ( mCurrentSessionType == eSessionType.NO_SESSION ) {
			return;
		}
		cUtilityMethods.SendTrace("TriggerLostComms(\"" +  DiscoveryObject.GetHostName() + "\")", mTraceManager, false);
		// The wait thread is told to stop first so a queued desktop display does not appear after
		// teardown.
		if ( mWaitForSystemBuilderThread != null ) {
			mWaitForSystemBuilderThread.Terminate();
		}

  	Destruct();
  	// Display on the Swing thread whether we are on it or not
  	if ( SwingUtilities.isEventDispatchThread() ) {
  		// Shown directly when already on the Swing thread, otherwise queued there; the host name
  		// names the lost unit.
  		DisplayIncompleteInterface(eIncompleteConnectionType.LOST_COMMS, DiscoveryObject.GetHostName());
  	} else {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
        	DisplayIncompleteInterface(eIncompleteConnectionType.LOST_COMMS, DiscoveryObject.GetHostName());
        }});
  	}
	}

	@Override
	protected void DisplayStateChangeOccuring() {
	}
	
	@Override
	protected void DisplayComponentAproved(Component comp) {
	}

	@Override
	protected void RemoveComponentAproved(Component comp) {
	}
	
	
	/**
	 * Allow access to user controllers relevent to this application
	 */
	@Override
	public iUserControlManager GetUserControlManager() {
		return new ciLiveUserControlManager(this);
	}
	
	@Override
	public iPopupManager GetPopupManager(Component ParentComponent) {
		return new ciLivePopupManager(ParentComponent, mTraceManager);
	}
	@Override
	public boolean ArePopupsActive() {
		return mPopupManager.ArePopupsActive();
	}
  @Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
  	mPopupManager.AboutToHidePopups(DiscardPopupTyes);
  }
	
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if ( Message == mSlaveRemovedMessage ) {
		}
		
		// The expander removed message is not passed on to the popup manager
		if ( Message == mExpanderRemovedMessage ) {
		} else {
			mPopupManager.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message) {
		return mPopupManager.DisplayThisMessage(Message);
	}
	
	@Override
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
		return mPopupManager.DisplayThisMessage(Message, OriginatingDirectPopupMessageParent);
	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message) {
		mPopupManager.CloseCurrentPopupMessage(Message);
	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag) {
		mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
	}

	/**
	 * Flags an error on the status bar: clicking the warning opens the health window at its event
	 * logs and removes the flag.
	 */
	@Override
	public void SetErrorOccurred(boolean SetError) {
		// Between sessions there is no status bar, so the call does nothing.
		if ( mStatusBar != null ) {
			// The status entry and its click action are built once and reused for later errors.
			if ( mErrorOccurredStatusBarStatus == null ) {
				mErrorOccurredStatusBarStatus = new cStatusBar.cStatusBarStatus(cStatusBar.eStatusBarStyle.ERROR_MESSAGE, mImageManager.mIcons.mWarningTriangle, new Runnable() {

					@Override
					public void run() {
						// The firmware error state is cleared on click, undoing the true set below
						// when the error was flagged.
						mUserInterface.GetSystemHealthWin().SetFirmwareErrorState(false);
						mUserInterface.ShowSystemHealthWin(true);
						mUserInterface.GetSystemHealthWin().toFront();
						mUserInterface.GetSystemHealthWin().DisplayHealthPanel(cSystemHealthInternalFrame.eHealthPanel.EVENT_LOGS);
						// No longer need status bar signal as you are looking now
						mStatusBar.RemoveStatusBarStatus(mErrorOccurredStatusBarStatus);
					}
				});
			}
			// System Health Window is the owner of the UI change
			mUserInterface.GetSystemHealthWin().SetFirmwareErrorState(true);
			mStatusBar.AddStatusBarStatus(mErrorOccurredStatusBarStatus);
		}
	}

	/**
	 * Every panel is cleared before the list is emptied; CreateDockingSystem builds a new list for
	 * the next session.
	 */
	private void ClearAllDocking() {
		for ( iDockingArea Dock : mDockingPanels ) {
			Dock.Clear();
		}
		mDockingPanels.clear();
	}

	public cDesktopScrollPane GetDesktopScrollPane() {
		return mDesktopScrollPane;
	}

	
	
	/**
	 * Waits for the system builder off the Swing thread, then shows the desktop on it and starts
	 * AHNet's tick thread.
	 */
	private class cWaitForSystemBuilderConnectionThread extends Thread {

		/**
		 * Volatile so Terminate from another thread is seen by both the worker and its queued
		 * Swing task.
		 */
		private volatile boolean mTerminate;

		@Override
		public void run() {

			// The terminate flag is checked before the wait, after it, and again inside the Swing
			// task, so a teardown at any of those points stops the desktop being shown.
			setName("cWaitForSystemBuilderConnectionThread");
			if ( mTerminate ) {
				return;
			}
			// The argument 10 is passed to WaitForSystemBuilder.
			mAHNet.WaitForSystemBuilder(10);
			if ( mTerminate ) {
				return;
			}

      // The desktop is shown on the Swing thread; MIDI settings load before the input blocker is
      // removed.
      SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					if ( mTerminate ) {
						return;
					}

					mMIDIControlMapper.LoadLastSettings();
					mGlassPane.RemoveMouseListenerFromTopLayer(CONNECTING_BLOCKING_MOUSE_LISTENER);
					
					DisplayDesktopPane();

					cUtilityMethods.SendTrace("==> cWaitForSystemBuilderConnectionThread Completed initialisation: " + cUtilityMethods.CreateCurrentDateTimeString(), mTraceManager, false);
				  cUtilityMethods.SendTrace(mAHNet.GetSystemBuilder().GetLinkPerformance(), mTraceManager, false);

				  mAHNet.GetRegistryRouter().ReportMessageUsage(true, false);

				  // The busy manager is built last, so GetBusyStatusManager returns null until the
				  // desktop is up.
				  mBusyStatusManager = new cBusyStatusManager(ciLiveSystemManager.this);
				}
      	
      });
  		// Started once the Swing task is queued, without waiting for it to run.
  		mAHNet.GetTickThread().start();
		}

		/**
		 * Only sets the flag; the thread stops at its next check, not at once.
		 */
		public void Terminate() {
			mTerminate = true;
		}
		
	}
	
	/**
	 * The USB drive frame is built lazily so its listener can be re-added between sessions.
	 */
	private void ReAddUSBListener() {
		
		if ( mUSBDriveInternalFrame == null ) {
			mUSBDriveInternalFrame = new cUSBDriveInternalFrame(this);
		}
		mUSBDriveInternalFrame.AddUSBListener();
		
	}
	

	
	
	/**
	 * The frame's parent depends on the display state: NULL uses the unconnected pane, CONNECTED
	 * uses the UI, and other states only change visibility.
	 */
	public void ShowUSBDriveInternalFrame(boolean Show) {
		
		if ( mUSBDriveInternalFrame == null) {
			mUSBDriveInternalFrame = new cUSBDriveInternalFrame(this);
		}
		
		if (GetDisplayState() == eDisplayState.NULL) {
			// The isAncestorOf checks add the frame at most once per parent, on layer 1.
			if ( !mUnconnectedDesktopPane.isAncestorOf(mUSBDriveInternalFrame) ) {
				mUnconnectedDesktopPane.AddOnTop(mUSBDriveInternalFrame);
				mUSBDriveInternalFrame.setLayer(1);
			}
		} else if (GetDisplayState() == eDisplayState.CONNECTED) {
			if ( !mUserInterface.isAncestorOf(mUSBDriveInternalFrame) ) {
				mUserInterface.add(mUSBDriveInternalFrame);
				mUSBDriveInternalFrame.setLayer(1);
			}
		}
		
		// The menu's USB window state follows the shown state.
		mUSBDriveInternalFrame.setVisible(Show);
		if ( mMenuBar != null ) {
			mMenuBar.SetUtilWindowShowState(cUserInterface.eUtilWindows.USB_DRIVE, Show);
		}
	}
	
	/**
	 * These lists are null until CreateAHNetComponents runs for the first session.
	 */
	public void AddCurrentUserChangedListener(ChangeListener listener) {
		mUserChangedEventListenerList.add(ChangeListener.class, listener);
	}

	public void RemoveCurrentUserChangedListener(ChangeListener listener) {
		mUserChangedEventListenerList.remove(ChangeListener.class, listener);
	}

	public void AddMixChangeListener(ChangeListener listener) {
		mMixChangedListenerList.add(ChangeListener.class, listener);
	}

	public void RemoveMixChangeListener(ChangeListener listener) {
		mMixChangedListenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * The state object is replaced, never changed in place, and listeners are notified at once on
	 * the calling thread.
	 */
	public void SetCurrentMixState(Object Source, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, Color ChannelColour, boolean Stereo) {
		mCurrentMixState = new cCurrentMixState(ChannelStripType, ChannelStripTypeNumber, Stereo, ChannelColour);
		ChangeEvent ce = new ChangeEvent(Source);
  	// Unlike user changes, mix changes are fired synchronously, not via invokeLater.
  	cUtilityMethods.FireChangeEvent(mMixChangedListenerList, ce);
	}
	/**
	 * Returns a new copy; the copy shares the same Color object.
	 */
	public final cCurrentMixState GetCurrentMixState() {
		return mCurrentMixState.DeepCopy();
	}

	/**
	 * An immutable snapshot of the selected mix: strip type, its number, stereo flag and colour,
	 * which may be null.
	 */
	public static class cCurrentMixState {
		public final cMixConfigurationSettings.eChannelStripType mCurrentMixChannelStripType;
		public final int mCurrentMixChannelStripTypeNumber;
		public final boolean mCurrentMixStereo;
		public final Color mCurrentMixChannelColour;

		public cCurrentMixState(cMixConfigurationSettings.eChannelStripType CurrentMixChannelStripType, int CurrentMixChannelStripTypeNumber, boolean CurrentMixStereo, Color ChannelColour) {
			super();
			mCurrentMixChannelStripType = CurrentMixChannelStripType;
			mCurrentMixChannelStripTypeNumber = CurrentMixChannelStripTypeNumber;
			mCurrentMixStereo = CurrentMixStereo;
			mCurrentMixChannelColour = ChannelColour;
		}
		
		/**
		 * Copies each field into a new instance; the colour reference is shared, not copied.
		 */
		public cCurrentMixState DeepCopy() {
			return new cCurrentMixState(mCurrentMixChannelStripType, mCurrentMixChannelStripTypeNumber, mCurrentMixStereo, mCurrentMixChannelColour);
		}
	}

	/**
	 * Only show and hide events re-check the scroll bars; resize and move events are ignored.
	 */
	private class cDesktopPaneListener implements ComponentListener {
		
		@Override
		public void componentResized(ComponentEvent e) {
		}
		
		@Override
		public void componentMoved(ComponentEvent e) {
		}
		
		/**
		 * Shows the scroll widget button when either scroll bar is visible and removes it
		 * otherwise.
		 */
		@Override
		public void componentHidden(ComponentEvent e) {
			EnableScrollWidget( mDesktopScrollPane.getVerticalScrollBar().isVisible()
					|| mDesktopScrollPane.getHorizontalScrollBar().isVisible() );
		}
		
		@Override
		public void componentShown(ComponentEvent e) {
			EnableScrollWidget( mDesktopScrollPane.getVerticalScrollBar().isVisible()
					|| mDesktopScrollPane.getHorizontalScrollBar().isVisible() );
		}
		
	}
	
	/**
	 * When the visible FX set changes, the FX repository and the FX, bank strip and user channel
	 * windows are rebuilt.
	 */
	private class cVisibleFXChannelsChangeListener implements ChangeListener {
		
		@Override
		public void stateChanged(ChangeEvent e) {
			// The repository is rebuilt before the windows, which draw their models from it.
			RebuildFXChannelModelRepository();
			mUserInterface.RebuildChannelInternalFrames(cUserInterface.eChannelWindows.FX_CHANNELS, 
					// These two could be affected by the change of visible FX with the currently 
					// multiplexed view
					cUserInterface.eChannelWindows.BANK_STRIP,
					cUserInterface.eChannelWindows.USER_CHANNELS);	
			mUserInterface.UpdateFocusedProcessingModelSelector();
			mMIDIControlMapper.UpdateAllModels();
		}
	}
	
	/**
	 * A mix bus configuration change rebuilds all four rebuildable repositories and every channel
	 * window type.
	 */
	private class cMixBusConfigChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			
			// Avoid open correction strip being corrupted
			mUserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
			// The mix selection goes back to main channel 0, mono, with no colour, before models
			// change.
			SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
			// Waits for the system builder with 5 before asking the multiplexers to reconfigure.
			mAHNet.WaitForSystemBuilder(5);
			// Multiplexers are updated before the repositories are rebuilt from them.
			mMultiplexerManager.MixConfigurationChanged();
			RebuildInputChannelModelRepository();
			RebuildMixChannelModelRepository();
			RebuildMonitorChannelModelRepository();
			RebuildFXChannelModelRepository();
			// Paster windows are closed before the channel frames are rebuilt.
			cTabbedProcessingInternalFrame.CloseAll();
			mUserInterface.RebuildChannelInternalFrames(cUserInterface.eChannelWindows.INPUT_CHANNELS,
					// These two could be affected by the change of mix bus config
					cUserInterface.eChannelWindows.BANK_STRIP,
					cUserInterface.eChannelWindows.USER_CHANNELS,
					cUserInterface.eChannelWindows.MIX_CHANNELS,
					cUserInterface.eChannelWindows.FX_CHANNELS);
			mUserInterface.UpdateFocusedProcessingModelSelector();
			mMIDIControlMapper.UpdateAllModels();
		}
	}

	/**
	 * Rebuild the input models and channel windows after an input stereo change
	 */
	@Override
	protected void FiringInputStereoStatus() {
		// The rebuild is queued, while the base class call at the end runs straight away, before
		// the queued work.
		cUtilityMethods.SendTrace("FiringInputStereoStatus called", mTraceManager, false);
		// The queued task checks the skip flag and multiplexer at run time, not at the time of the
		// call.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Skip if a slave change has just rebuilt the models
				if ( !mSkipNextIPStereoChange && mMultiplexerManager != null ) {
					// Input models are rebuilt only when no slave change just did so and
					// multiplexers exist.
					mAHNet.WaitForSystemBuilder(5);
					cUtilityMethods.SendTrace("FiringInputStereoStatus calling RebuildInputChannelModelRepository", mTraceManager, false);
					RebuildInputChannelModelRepository();
				}

				// The skip flag is cleared every time, so it affects only one stereo change; for
				// example, after a slave hotplug the next stereo change skips the repository
				// rebuild but still rebuilds the windows.
				mSkipNextIPStereoChange = false;
				if ( mUserInterface != null ) {
					// Avoid open correction strip being corrupted
					mUserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					// Inside the Runnable, this is the anonymous Runnable, so it becomes the mix
					// change event's source.
					SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
					// Only do this if we have something displayed
					cTabbedProcessingInternalFrame.CloseAll();
					mUserInterface.RebuildChannelInternalFrames(cUserInterface.eChannelWindows.INPUT_CHANNELS,
							// These two could be affected by the change of IP model and change of stereo configuration with a
							// multiplexer in the user panel
							cUserInterface.eChannelWindows.BANK_STRIP,
							cUserInterface.eChannelWindows.USER_CHANNELS,
							cUserInterface.eChannelWindows.MIX_CHANNELS,
							cUserInterface.eChannelWindows.FX_CHANNELS);
					mUserInterface.UpdateFocusedProcessingModelSelector();
					mMIDIControlMapper.UpdateAllModels();
				}
			}
		});
		// The base class notification happens before the queued rebuild above.
		super.FiringInputStereoStatus();
	}

	/**
	 * Rebuilds models after a slave unit's status changes, then marks the next stereo change as
	 * already handled.
	 */
	@Override
	protected void SlaveChangedActions(cStageBoxDiscoveryObject ChangedSlave, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus) {
		// Only if the multiplexers have been built
		if ( mMultiplexerManager != null ) {
			// Skipped entirely until multiplexers exist; otherwise waits with 5, then updates the
			// multiplexers before rebuilding repositories.
			mAHNet.WaitForSystemBuilder(5);
			mMultiplexerManager.StageboxHotplug(ChangedSlave, SlaveStatus);
			// Rebuild model repositories for given channel type
			RebuildInputChannelModelRepository();
			RebuildMixChannelModelRepository();
			RebuildMonitorChannelModelRepository();
			RebuildFXChannelModelRepository();
			// Set so the stereo change that follows a slave change does not rebuild the input
			// repository again.
			mSkipNextIPStereoChange = true;
		}
		// The base class call runs whether or not models were rebuilt.
		super.SlaveChangedActions(ChangedSlave, SlaveStatus);
	}

	/**
	 * Registered globally in the constructor; it consumes no keys.
	 */
	private class cKeyInterceptor implements KeyEventDispatcher {
		
		@Override
		public boolean dispatchKeyEvent(KeyEvent e) {
			if ( e.getID() == KeyEvent.KEY_RELEASED && e.isControlDown() ) {
			}
			// Returning false lets the key event reach its normal target.
			return false;
		}
	}

	
	
	/**
   * @param args
   */
  public static void main(String[] args) {
  	
  	// Ensure event thread is only slight lower priority
  	cThreadUtils.SetEventThreadPriority();

		// Set up these paths before other class statics pick them up
  	cDefines.InitialiseDirectoriesAndPaths("iLive Editor V1.95");

		// The log manager comes first, since the trace manager takes it and the configuration
		// manager takes the trace manager.
		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);

		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);

		// The skin is set up on the Swing thread before any component is built, so components pick
		// up its delegates.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {

				// Initialise the shared UI delegate manager
				cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin());
				// Now the skin is loaded, make everything else
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {

						// Two more nested invokeLater calls queue construction behind any events
						// posted in the meantime, so the frame is built only after work queued
						// during skin setup has run.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager);
							}
						});
					}
				});
			}
		});

  }

}
