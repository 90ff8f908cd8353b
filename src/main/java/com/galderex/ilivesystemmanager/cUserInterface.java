package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cAbstractToggleAction;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.docking.iDockable;
import com.galderex.gui.docking.iDockingArea;
import com.galderex.ilive.cBankSwitcherMess;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Desktop that owns every internal frame of the application. Channel windows are built once in
 * Initialise(), and most utility windows are built on first request. Every Component added to the
 * pane is also tracked in mDesktopComponents through addImpl/remove.
 */
public class cUserInterface extends JDesktopPane implements cDesktopScrollPane.iScrollableDesktop
{
	private Map<Integer, Component>				   mDesktopComponents;
	private HashMap<String, cPLAnetDeviceSimInternalFrame>		   mPLSimFrameMap;
	
	private ciLiveSystemManager							miLiveSystemManager;
	private List<cChannelInternalFrameBase>						mChannelWindows;
	private Hashtable<String, cWindowInformationBean>	 mPositionTable;

	private cUserStripInternalFrame						  mUserStripInternalFrame;
	private cFXRackInternalFrame							mFXRackInternalFrame;
	private cShowInternalFrame							 mShowInternalFrame;
	private cLibraryImportExportInternalFrame			  mLibraryImportExportInternalFrame;
	private cSceneInternalFrame							 mSceneInternalFrame;
	private cInputOutputInternalFrame					   mIOFrame;
	private cImportChannelNamesColoursInternalFrame		 mImportChannelNamesColoursInternalFrame;
	private cMixerConfigInternalFrame					   mMixerConfigFrame;
	private cSoftkeySetupInternalFrame					  mSoftkeySetupFrame;
	private cPLAnetBrowserInternalFrame					 mPLAnetBrowserFrame;
	private cTFTMeterViewInternalFrame					  mTFTMeterViewInternalFrame;
	private cSignalGeneratorInternalFrame				   mSignalGeneratorInternalFrame;
	private cOfflineConfigInternalFrame					 mOfflineConfigInternalFrame;
	private cRemoteFirmwareUpdateInternalFrame			  mRemoteFirmwareUpdateInternalFrame;
	private cNetworkSetupInternalFrame					  mNetworkSetupFrame;
	private cMultiMixRackSetupInternalFrame				 mMultiMixRackSetupFrame;
	private cExpanderSetupInternalFrame						mExpanderSetupInternalFrame;
	
	private cChannelNameAndColourInternalFrame			  mChannelNameAndColourInternalFrame;
	private cPLANetSetupInternalFrame					   mPLANetSetupFrame;
	private cPLOptionsInternalFrame						 mPLOptionsFrame;
	private cSystemHealthInternalFrame					  mSystemHealthInternalFrame;
	private cMixerPreferencesInternalFrame				  mMixerPreferencesInternalFrame;
	private cUserProfilesInternalFrame					  mUserProfilesInternalFrame;
	private cUserPermissionsInternalFrame					mUserPermissionsInternalFrame;
	private cChannelGangingInternalFrame						mChannelGangingFrame;
	private cSceneImportExportInternalFrame						mSceneImportExportInternalFrame;
	private cPAFLInternalFrame												mPAFLInternalFrame;
	private cMIDIControlInternalFrame									mMIDIControlInternalFrame;
	private cTalkbackInternalFrame											mTalkbackInternalFrame;
	private cDelaySetupInternalFrame										mDelaySetupInternalFrame;
	
	private cMIDISystemFrame											mMIDISystemFrame;
	private cMIDIControlMappingFrame									mMIDIControlMappingFrame;
	private cNetworkConnectionsLogonDialog					mNetworkConnectionsLogonDialog;
	
	private cDockSceneTool									  mDockSceneTool;
	private cDockSoftKeySim									 mDockSoftKeySim;
	private cDockAFLPFLTool									 mAFLPFLTool;
	private cDockTalkButtonSim								  mDockTalkTool;
	
	// members for DragAndDrop
	public enum				 eDragAndDropMode
	{
		NONE,
		IO_PATCH,
		STRIP_ASSIGN,
		STRIP_COLOURING,
		MIDI_LEARN
	}
	private cChannelBlockSelectionListener		  mChannelBlockListener				  = new cChannelBlockSelectionListener();

	private eDragAndDropMode					mDragAndDropMode = eDragAndDropMode.NONE;
	private ChangeEvent							 changeEvent							= new ChangeEvent(this);
	private EventListenerList					   mDragAndDropEventListenerList		  = new EventListenerList();
	private EventListenerList					   mChannelBlockListenerList			  = new EventListenerList();
	private boolean								 mPaintAlpha;
	private EventListenerList					   mFocusedWindowListenerList			  = new EventListenerList();
	private AtomicBoolean							  mObjectHasBeenDestroyed				   = new AtomicBoolean(false);

	private cSlaveUnitStatusChangeListener		  mSlaveUnitStatusChangeListener;
	private cPLAnetChangeListener					mPLAnetChangeListener;
	private cUserChangedListener					 mUserChangedListener;
	private cTabbedProcessingInternalFrame			  mCurrentFocusedProcessingFrame;
	private cTabbedProcessingFrameListener			  mTabbedProcessingFrameListener;
	private cFocusedProcessingModelSelector		  mFocusedProcessingModelSelector;
	private cTogglePLOptionsAction					  mTogglePLOptionsAction;
	private cToggleMIDIDeviceWindowAction		   mToggleMIDIWinAction;
	// skins
	private cSkinWrapper[] mSkins;

	public enum eChannelWindows
	{
		INPUT_CHANNELS,
		MIX_CHANNELS,
		DCA_CHANNELS,
		BANK_STRIP,
		USER_CHANNELS,
		FX_CHANNELS,
		INVALID
	}

	public enum eUtilWindows
	{
		SHOW_MANAGER,
		SCENE_MANAGER,
		IO_PATCH,
		FX_RACK,
		MIXER_CONFIG,
		LIBRARY,
		SOFTKEY,
		METERS,
		SIG_GEN,
		OFFLINE_CONFIG,
		NETWORK_SETUP,
		PLANET_BROWSER,
		SYSTEM_HEALTH,
		MIXER_PRFERENCES,
		GANGING,
		SCENE_IMPORT_EXPORT,
		USER_PROFILES,
		USER_PERMISSIONS,
		REMOTE_UPDATE,
		PAFL,
		MIDI,
		TALKBACK,
		INVALID,
		MULTIMIXRACK,
		IMPORT_CHANNEL_NAMES_COLOURS,
		DOCK_AFL_PFL,
		DOCK_TALK,
		DOCK_SCENE,
		DOCK_SOFTKEY,
		USB_DRIVE,
		DELAY_SETUP,
		EXPANDER_SETUP,
		MIDI_MAPPING,
		MIDI_DEVICES
	}

	/**
	* Constructor
	*
	* @param iLiveSystemManager
	*/
	public cUserInterface(ciLiveSystemManager iLiveSystemManager)
	{
		miLiveSystemManager = iLiveSystemManager;

		// The pane starts hidden. Initialise() must run before any Show* or channel-window method,
		// because those use mChannelWindows, the meter window and the signal generator window,
		// which only CreateUserInterface builds.
		setVisible(false);
	}
	
	/**
	* Initialise the User Iterface
	*/
	public void Initialise()
	{
		// The listeners are attached after the windows exist. The slave-unit listener rebuilds
		// input windows, so it needs mChannelWindows already in place.
		CreateUserInterface();
		AddListeners();
	}
	
	/**
	* Initialise the User Iterface Actions
	*/
	public void InitActions()
	{
		// Create Actions that need to be known in various places
		mTogglePLOptionsAction          = new cTogglePLOptionsAction();
		// These actions are built before any window, so ShowPLOptionsWin and ShowMIDIWin can drive
		// them from the start.
		mToggleMIDIWinAction          = new cToggleMIDIDeviceWindowAction();
	}

	
	/**
	 * Entries are keyed by hashCode(), not by identity. A second component with the same hash is
	 * not stored; the call is traced and the first entry stays.
	 */
	private void RegisterDesktopComponent(Component DesktopComponent)
	{
		// Re-adding a component that is already registered, as happens when input windows are
		// re-added, only produces a trace line.
		if( !mDesktopComponents.containsKey(DesktopComponent.hashCode()) )
		{
			mDesktopComponents.put(DesktopComponent.hashCode(), DesktopComponent);
		}
		else
		{
			miLiveSystemManager.GetTraceManager().Trace("UserInterface already has Component registered");
		}
	}

	private void UnregisterDesktopComponent(Component DesktopComponent)
	{
		// Removal is also by hashCode(), so it drops whichever component is stored under that
		// hash.
		Component Comp = mDesktopComponents.remove(DesktopComponent.hashCode());
		if( Comp == null )
		{
			miLiveSystemManager.GetTraceManager().Trace("UserInterface asked to unregister a Component that was not found");
		}
	}
	
	/**
	 * Returns a live view of the registry map, so it changes as frames are added and removed.
	 */
	@Override
	public Collection<Component> GetAllDesktopComponents()
	{
		return mDesktopComponents.values();
	}
	
	/**
	 * Only frames registered here report activation to mTabbedProcessingFrameListener. That
	 * listener casts its event source to cTabbedProcessingInternalFrame.
	 */
	public void RegisterTabbedProcessingFrame(cTabbedProcessingInternalFrame Frame)
	{
		Frame.addInternalFrameListener(mTabbedProcessingFrameListener);
	}
	
	public void UnregisterTabbedProcessingFrame(cTabbedProcessingInternalFrame Frame)
	{
		Frame.removeInternalFrameListener(mTabbedProcessingFrameListener);
		// If the focused frame goes away, focus is cleared and focused-window listeners are told
		// later on the event thread, so they never keep a stale frame.
		if( Frame == mCurrentFocusedProcessingFrame )
		{
			mCurrentFocusedProcessingFrame = null;
			cUtilityMethods.InvokeLaterFireChangeEvent(mFocusedWindowListenerList, new ChangeEvent(this));
		}
	}
	
	public cTabbedProcessingInternalFrame GetCurrentFocusedProcessingFrame()
	{
		return mCurrentFocusedProcessingFrame;
	}

	/**
	* Explicitly destroy all resources within the controller
	* 
	* Assume that interest in being notified of GUI element changes is no longer necessary
	*/
	public void Destruct()
	{
		// Remove the listeners before destroying the windows
		RemoveListeners();

		// Window state is saved while the channel windows still exist, because it reads their
		// titles, locations and sizes.
		StoreWindowInformationToXML();
		// Detaches the shared block listener from every channel window's glass pane before those
		// windows are destroyed.
		RemoveChannelBlockListeners();

		// Destroy the dynamic models if any exist
		if( mFocusedProcessingModelSelector != null )
		{
			mFocusedProcessingModelSelector.Destruct();
			mFocusedProcessingModelSelector = null;
		}
		
		// Each channel window is taken off the desktop first, so remove() also drops it from the
		// registry, and is then destroyed.
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			remove(ChannelWindowBase);
			ChannelWindowBase.Destruct();
		}

		if (mFXRackInternalFrame != null)
		{
			remove(mFXRackInternalFrame);
			mFXRackInternalFrame.Destruct();
			mFXRackInternalFrame = null;
		}

		if (mShowInternalFrame != null)
		{
			remove(mShowInternalFrame);
			mShowInternalFrame.Destruct();
			mShowInternalFrame = null;
		}

		if (mLibraryImportExportInternalFrame != null)
		{
			remove(mLibraryImportExportInternalFrame);
			mLibraryImportExportInternalFrame.Destruct();
			mLibraryImportExportInternalFrame = null;
		}

		if (mSceneInternalFrame != null)
		{
			remove(mSceneInternalFrame);
			mSceneInternalFrame.Destruct();
			mSceneInternalFrame = null;
		}

		// This also clears the menu check state for the import window, even when no such window
		// exists.
		DestroyImportChannelNamesColoursWin();
		
		if (mMixerConfigFrame != null)
		{
			remove(mMixerConfigFrame);
			mMixerConfigFrame.Destruct();
			mMixerConfigFrame = null;
		}

		if (mSoftkeySetupFrame != null)
		{
			remove(mSoftkeySetupFrame);
			mSoftkeySetupFrame.Destruct();
			mSoftkeySetupFrame = null;
		}

		if (mChannelGangingFrame != null)
		{
			remove(mChannelGangingFrame);
			mChannelGangingFrame.Destruct();
			mChannelGangingFrame = null;
		}

		if (mSceneImportExportInternalFrame != null)
		{
			remove(mSceneImportExportInternalFrame);
			mSceneImportExportInternalFrame.Destruct();
			mSceneImportExportInternalFrame = null;
		}

		if (mPLAnetBrowserFrame != null)
		{
			remove(mPLAnetBrowserFrame);
			mPLAnetBrowserFrame.Destruct();
			mPLAnetBrowserFrame = null;
		}

		if (mPLANetSetupFrame != null)
		{
			remove(mPLANetSetupFrame);
			mPLANetSetupFrame.Destruct();
			mPLANetSetupFrame = null;
		}

		if (mPLOptionsFrame != null)
		{
			remove(mPLOptionsFrame);
			mPLOptionsFrame.Destruct();
			mPLOptionsFrame = null;
		}

		if (mNetworkSetupFrame != null)
		{
			remove(mNetworkSetupFrame);
			mNetworkSetupFrame.Destruct();
			mNetworkSetupFrame = null;
		}
		
		if (mMultiMixRackSetupFrame != null)
		{
			remove(mMultiMixRackSetupFrame);
			mMultiMixRackSetupFrame.Destruct();
			mMultiMixRackSetupFrame = null;
		}
		
		if (mExpanderSetupInternalFrame != null)
		{
			remove(mExpanderSetupInternalFrame);
			mExpanderSetupInternalFrame.Destruct();
			mExpanderSetupInternalFrame = null;
		}

		if (mIOFrame != null)
		{
			remove(mIOFrame);
			mIOFrame.Destruct();
			mIOFrame = null;
		}

		if (mTFTMeterViewInternalFrame != null)
		{
			remove(mTFTMeterViewInternalFrame);
			mTFTMeterViewInternalFrame.Destruct();
			mTFTMeterViewInternalFrame = null;
		}

		if (mSignalGeneratorInternalFrame != null)
		{
			remove(mSignalGeneratorInternalFrame);
			mSignalGeneratorInternalFrame.Destruct();
			mSignalGeneratorInternalFrame = null;
		}

		if (mOfflineConfigInternalFrame != null)
		{
			remove(mOfflineConfigInternalFrame);
			mOfflineConfigInternalFrame.Destruct();
			mOfflineConfigInternalFrame = null;
		}

		if (mRemoteFirmwareUpdateInternalFrame != null)
		{
			remove(mRemoteFirmwareUpdateInternalFrame);
			mRemoteFirmwareUpdateInternalFrame.Destruct();
			mRemoteFirmwareUpdateInternalFrame = null;
		}

		// This frame is destroyed but not removed from the desktop, and its field is not cleared
		// here.
		if (mChannelNameAndColourInternalFrame != null)
		{
			mChannelNameAndColourInternalFrame.Destruct();
		}

		// The next few frames are destroyed without remove(), so they stay in the desktop
		// registry.
		if (mSystemHealthInternalFrame != null)
		{
			mSystemHealthInternalFrame.Destruct();
			mSystemHealthInternalFrame = null;
		}

		if (mMixerPreferencesInternalFrame != null)
		{
			mMixerPreferencesInternalFrame.Destruct();
			mMixerPreferencesInternalFrame = null;
		}

		if (mUserProfilesInternalFrame != null)
		{
			mUserProfilesInternalFrame.Destruct();
			mUserProfilesInternalFrame = null;
		}

		if (mPAFLInternalFrame != null)
		{
			remove(mPAFLInternalFrame);
			mPAFLInternalFrame.Destruct();
			mPAFLInternalFrame = null;
		}

		if (mMIDIControlInternalFrame != null)
		{
			remove(mMIDIControlInternalFrame);
			mMIDIControlInternalFrame.Destruct();
			mMIDIControlInternalFrame = null;
		}

		if (mTalkbackInternalFrame != null)
		{
			remove(mTalkbackInternalFrame);
			mTalkbackInternalFrame.Destruct();
			mTalkbackInternalFrame = null;
		}
	
		if (mDockSceneTool != null)
		{
			remove(mDockSceneTool);
			mDockSceneTool.Destruct();
			mDockSceneTool = null;
		}
		
		if (mDockSoftKeySim != null)
		{
			remove(mDockSoftKeySim);
			mDockSoftKeySim.Destruct();
			mDockSoftKeySim = null;
		}
		
		if (mAFLPFLTool != null)
		{
			remove(mAFLPFLTool);
			mAFLPFLTool.Destruct();
			mAFLPFLTool = null;
		}
		
		if (mDockTalkTool != null)
		{
			remove(mDockTalkTool);
			mDockTalkTool.Destruct();
			mDockTalkTool = null;
		}

		if (mMIDISystemFrame != null)
		{
			remove(mMIDISystemFrame);
			mMIDISystemFrame.Destruct();
			mMIDISystemFrame = null;
		}
		
		// The sim frames are destroyed and the map is emptied, but the frames are not removed from
		// the desktop.
		if (mPLSimFrameMap != null)
		{
			Collection<cPLAnetDeviceSimInternalFrame> AllPLSims = mPLSimFrameMap.values();
			for( cPLAnetDeviceSimInternalFrame Frame : AllPLSims)
			{
				Frame.Destruct();
			}
			mPLSimFrameMap.clear();
		}

		if (mDelaySetupInternalFrame != null)
		{
			mDelaySetupInternalFrame.Destruct();
			mDelaySetupInternalFrame = null;
		}

		if (mMIDIControlMappingFrame != null)
		{
			mMIDIControlMappingFrame.Destruct();
			mMIDIControlMappingFrame = null;
		}
		
		// Static teardown in cTabbedProcessingInternalFrame, tied to this system manager.
		cTabbedProcessingInternalFrame.RemoveListeners(miLiveSystemManager);
		
		// Set last. cSlaveUnitStatusChangeListener checks this flag so that an event already in
		// flight does not rebuild input windows after teardown.
		mObjectHasBeenDestroyed.set(true);
	}

	/**
	 * Atomic, so a listener firing on another thread reads the latest value.
	 */
	private boolean HaveWeBeenDestroyedYet()
	{
		return mObjectHasBeenDestroyed.get();
	}
	
	/**
	 * mTabbedProcessingFrameListener is created here, so RegisterTabbedProcessingFrame before
	 * Initialise() would register a null listener.
	 */
	private void AddListeners()
	{
		mUserChangedListener = new cUserChangedListener();
		mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
		mPLAnetChangeListener          = new cPLAnetChangeListener();

		miLiveSystemManager.GetUserProfileManager().AddUserChangedListener(mUserChangedListener);
		miLiveSystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
		miLiveSystemManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mPLAnetChangeListener);
		
		mTabbedProcessingFrameListener = new cTabbedProcessingFrameListener();
	}

	/**
	 * This mirrors AddListeners. It must be called with the same listener instances that
	 * AddListeners created.
	 */
	private void RemoveListeners()
	{
		miLiveSystemManager.GetUserProfileManager().RemoveUserChangedListener(mUserChangedListener);
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
		miLiveSystemManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mPLAnetChangeListener);
	}

	/**
	* Store a set of window information beans into the XML system
	*
	*/
	private void StoreWindowInformationToXML()
	{
		// The stored list is cleared and rebuilt from the channel windows only. Utility windows
		// never get a saved position.
		cINIFileConfigBean ConfigBean = miLiveSystemManager.GetINIFileManager().GetConfigBean();
		ConfigBean.getInformationList().clear();

		// iterate initial windows and store their current position,size, visibility etc.
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
				// Create new POJO and add to list
				cWindowInformationBean WindowInformation = new cWindowInformationBean(ChannelWindowBase.getTitle(), ChannelWindowBase.getLocation(), ChannelWindowBase.getSize());
				// Iconified and visible flags are saved alongside location and size, so
				// RestoreWindowInformation can bring back the full state.
				WindowInformation.setIconfified(ChannelWindowBase.isIcon());
				WindowInformation.setVisible(ChannelWindowBase.isVisible());
				ConfigBean.getInformationList().add(WindowInformation);
		}

		// commit this change to xml
		miLiveSystemManager.GetINIFileManager().SaveConfigToXML();
	}

	/**
	* Retrieve window's information from the XML storage and store it in memory
	*
	*/
	private void RetrieveWindowInformationFromXML()
	{
		// A new table replaces the old one on every call. Entries are keyed by window title, and a
		// later bean with the same name overwrites an earlier one.
		mPositionTable = new Hashtable<String, cWindowInformationBean>();
		cINIFileConfigBean ConfigBean = miLiveSystemManager.GetINIFileManager().GetConfigBean();

		// iterate through beans and add them to a hash table for later retrieval
		for (cWindowInformationBean WindowInformationBean : ConfigBean.getInformationList())
		{
			mPositionTable.put(WindowInformationBean.getName(), WindowInformationBean);
		}
	}

	/**
	* Restore windows to last know position
	*/
	private void RestoreWindowInformation()
	{
		// if nothing in hash table then tile windows default
		if (mPositionTable.size() == 0 )
		{
			TileWindows();
			return;
		}

		// otherwise iterate through window list and restore each one
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			// retrieve required beam from hash table
			cWindowInformationBean Information = mPositionTable.get(ChannelWindowBase.getTitle());
			if (Information != null)
			{
				// restore information for this window
				try
				{
					ChannelWindowBase.setLocation(Information.getLocation());
					// setIcon can be vetoed. The veto skips the rest of this window's restore,
					// including size and visibility, and is otherwise ignored.
					ChannelWindowBase.setIcon(Information.isIconfified());

					// only input channel windows restore their saved size
					if (ChannelWindowBase instanceof cInputChannelInternalFrame)
					{
						ChannelWindowBase.setSize(Information.getSize());
					}
					ChannelWindowBase.setVisible(Information.isVisible());
					if (!Information.isVisible())
					{
						// Hidden windows also clear their toolbar and menu state here.
						ChannelWindowBeingHidden(ChannelWindowBase);
					}
					ShowWindowStateButtons(ChannelWindowBase.mChannelWindowType, Information.isVisible());

				}
				catch (PropertyVetoException e)
				{
				}

			}
		}
	}
	
	/** Get the available skins for this application
	 * 
	 * @return 
	 */
	public cSkinWrapper[]				GetSkins()									{	return mSkins;							}
	
	private	void CreateSkinWrappers()
	{
		// Element [1] of each name array is the look-and-feel class name. It is matched against
		// the current skin stored in config. The two numeric arguments are passed through as they
		// stand.
		mSkins = new cSkinWrapper[] {
			new cSkinWrapper(new String[]{"iLive Light","com.galderex.ilivesystemmanager.cILiveSkin"}, 76,	new Runnable()
			{	@Override public void run() { SetBackgroundColour(cIdentity.DEFAULT_BACKGROUND_COLOR); }}),
			new cSkinWrapper(new String[]{"iLive Dark","com.galderex.ilivesystemmanager.ciLiveDarkSkin"}, 68,	null),
		};
		
		for( cSkinWrapper Skin : mSkins)
		{
			// If no skin matches the config value, no skin is applied and the background is left
			// as is.
			if( miLiveSystemManager.GetINIFileManager().GetConfigBean().getCurrentSkin().equals(Skin.mSkinName[1]) )
			{
				cILiveLookAndFeel.setSkin(Skin.mSkinName[1]);
				// The background is read from UIManager after setSkin, so it follows the skin just
				// installed. The skin's own action runs afterwards and can override it. The light
				// skin resets to the default colour.
				SetBackgroundColour((Color) UIManager.get("Panel.background"));
				if( Skin.mChangeSkinAction != null )
					Skin.mChangeSkinAction.run();
			}
		}
	}

	/**
	* Standard User Interface build method
	*
	*/
	private void CreateUserInterface()
	{
		// The registry must exist before the first add(), because addImpl writes to it.
		mDesktopComponents = new HashMap<Integer, Component>();
		InitActions();
		
		// create system health window before the channel windows
		CreateSystemHealthWin();

		CreateChannelWindows();

		CreateSignalGeneratorWin();
		CreateMeterWin();
		// Bank strips and the user strip go into mChannelWindows after the input, mix, DCA and FX
		// windows. Input windows are always at the front of the list.
		CreateBankStripInternalFrames();
		CreateUserStripInternalFrame();
		
		// one channel block listener for all the channel windows
		InstallChannelBlockListeners();
		
		// Windows are added to the desktop before their saved state is restored, and state buttons
		// are set from their default visibility first.
		AddChannelWindowsToDesktopPane();
		EnableWindowStateButtons();
		RetrieveWindowInformationFromXML();
		RestoreWindowInformation();

		for (cChannelInternalFrameBase ChannelInternalFrameBase : mChannelWindows)
		{
			ChannelInternalFrameBase.ShowGainOnChannels(miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowGainOnFaders());
		}
		
		// Accept channel drops onto the desktop itself
		new DropTarget(this, new cChannelDustbinDropListener(miLiveSystemManager));
		
		// Outline dragging moves only a frame outline while dragging, so channel windows are not
		// repainted on every mouse move.
		setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		
		// Create the Skins
		CreateSkinWrappers();
	}

	/**
	 * Every add() overload ends here, so every frame placed on the desktop is registered.
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index)
	{
		RegisterDesktopComponent(comp);
		super.addImpl(comp, constraints, index);
	}
	
	/**
	 * Only this overload unregisters. Removing by index or removeAll() leaves the registry
	 * unchanged.
	 */
	@Override
	public void remove(Component comp)
	{
		UnregisterDesktopComponent(comp);
		super.remove(comp);
	}
	
	/**
	* Create the distinct Channel Windows (Input, Mix, DCA, FX)
	*
	*/
	private void CreateChannelWindows()
	{
		mChannelWindows = new ArrayList<cChannelInternalFrameBase>();
		
		// Input windows are built from the saved window count, before the mix, DCA and FX windows.
		CreateNumInputWindows( miLiveSystemManager.GetINIFileManager().GetConfigBean().getNumberOfWindows());

		// create mix window
		mChannelWindows.add(new cMixChannelInternalFrame(this, miLiveSystemManager));

		// create DCA window
		mChannelWindows.add(new cDCAChannelInternalFrame(this, miLiveSystemManager));

		// create fx window
		mChannelWindows.add(new cFXChannelInternalFrame(this, miLiveSystemManager));
	}
	
	
	/**
	 * Install the channel block listeners on the channel windows
	 */
	private void		InstallChannelBlockListeners()
	{
		for (cChannelInternalFrameBase ChannelFrame : mChannelWindows)
		{
			ChannelFrame.GetGlassPane().AddChannelBlockEventListener(mChannelBlockListener);
		}
	}
	
	private void		RemoveChannelBlockListeners()
	{
		for (cChannelInternalFrameBase ChannelFrame : mChannelWindows)
		{
			ChannelFrame.GetGlassPane().RemoveChannelBlockEventListener(mChannelBlockListener);
		}
	}
	
	/**
	 * Get all the channels selected within the arbitrary number of channel windows
	 * @return 
	 */
	public List<cChannelBase> GetAllSelectedChannels()
	{
		ArrayList<cChannelBase>	ChannelList = new ArrayList<cChannelBase>();
		
		// Windows are visited in list order, so the input windows' selections come first in the
		// result.
		for (cChannelInternalFrameBase ChannelFrame : mChannelWindows)
		{
			ChannelList.addAll(ChannelFrame.GetSelectedChannelList());
		}
		return ChannelList;
	}

	/**
	* Cascade the channel windows from the top left corner
	*/
	public void TileWindows()
	{
		// Cascade from (5,5) in 25-pixel steps. For example, the third window goes to (55,55).
		// Only location changes; size and visibility are kept.
		int x = 5, y = 5;
		for (cChannelInternalFrameBase ChannelInternalFrameBase : mChannelWindows)
		{
			ChannelInternalFrameBase.setLocation(x, y);
			x += 25;
			y += 25;
		}
	}

	/**
	* Restore all minimised channel windows
	*/
	public void RestoreAllChannelWindows()
	{
		// A veto on one window stops the loop, so later windows stay minimised.
		try
		{
			for (cChannelInternalFrameBase ChannelInternalFrameBase : mChannelWindows)
			{
				if (ChannelInternalFrameBase.isIcon())
				{
					ChannelInternalFrameBase.setIcon(false);
				}
			}
		}
		catch (PropertyVetoException e)
		{
		}
	}

	/**
	* Create the Bank strip window dependent on the current console model type
	*
	*/
	private void CreateBankStripInternalFrames()
	{
		// For iLive-80, iLite80, iLite72 there are two bank strips, for other consoles there are three bank strips
		if(	(miLiveSystemManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT)	||
			(miLiveSystemManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_80_IDENT)	||
			(miLiveSystemManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)	)
		{
			mChannelWindows.add(new cBankStripInternalFrame(miLiveSystemManager, cBankSwitcherMess.eBank.LEFT_BANK, "Left Bank", this));
			mChannelWindows.add(new cBankStripInternalFrame(miLiveSystemManager, cBankSwitcherMess.eBank.RIGHT_BANK, "Right Bank", this));
		}
		else
		{
			mChannelWindows.add(new cBankStripInternalFrame(miLiveSystemManager, cBankSwitcherMess.eBank.LEFT_BANK, "Left Bank", this));
			mChannelWindows.add(new cBankStripInternalFrame(miLiveSystemManager, cBankSwitcherMess.eBank.MIDDLE_BANK, "Middle Bank", this));
			mChannelWindows.add(new cBankStripInternalFrame(miLiveSystemManager, cBankSwitcherMess.eBank.RIGHT_BANK, "Right Bank", this));
		}
	}
	
	/**
	* Create the User strip Window
	*
	*/
	private void CreateUserStripInternalFrame()
	{
		mUserStripInternalFrame = new cUserStripInternalFrame(this, miLiveSystemManager, new Point(50, 50));
		mChannelWindows.add(mUserStripInternalFrame);
	}

	protected cUserStripInternalFrame GetUserStripInternalFrame()
	{
		return mUserStripInternalFrame;
	}

	
	/**
	* Add the frames in mChannelWindow list to the desktop pane
	*
	*/
	private void AddChannelWindowsToDesktopPane()
	{
		// Frames are added from the last one to the first. The resulting stacking order follows
		// the list order, so reversing this loop changes which window ends up on top.
		for (int i = mChannelWindows.size(); i > 0; --i)
		{
			add(mChannelWindows.get(i-1));
		}
	}

	/**
	* Get the set number of input windows
	* 
	* @return int
	*/
	public int GetNumInputWindows()
	{
		return miLiveSystemManager.GetINIFileManager().GetConfigBean().getNumberOfWindows();
	}

	/**
	* Set the number of input windows
	*
	* @param NumInputWindows
	*/
	public void SetNumInputWindows(int NumInputWindows)
	{
		// Old input windows are destroyed and new ones made first. The new ones are not yet on the
		// desktop; the loop below adds them.
		CreateNumInputWindows(NumInputWindows);
		
		// Store setting in configuration storage
		miLiveSystemManager.GetINIFileManager().GetConfigBean().setNumberOfWindows(NumInputWindows);
		// The count is saved right away, so the next start builds the same layout.
		miLiveSystemManager.GetINIFileManager().SaveConfigToXML();

		// put all input windows in left hand corner and offset from eachother
		Point WindowLocation = cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION.getLocation();

		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			if( ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.INPUT_CHANNELS) )
			{
				ChannelWindowBase.setLocation(WindowLocation);
				ChannelWindowBase.GetGlassPane().AddChannelBlockEventListener(mChannelBlockListener);
				add(ChannelWindowBase);
				// Each input window is offset 30 pixels right and down from the previous one. For
				// example, the third starts 60,60 from the initial point.
				WindowLocation.translate(30, 30);
				ChannelWindowBase.ShowGainOnChannels(GetShowGainOnFaders());
				// New windows take their visibility from the current toolbar state, not from saved
				// settings.
				ChannelWindowBase.setVisible(miLiveSystemManager.GetToolBar().GetChannelWindowShowState(eChannelWindows.INPUT_CHANNELS));
			}
		}
	}

	
	/**
	 * Create the correct number of input windows taking into account sub-Rack Input Windows
	 * 
	 * 
	 * @param NumInputWindows 
	 */
	private void CreateNumInputWindows(int NumInputWindows)
	{
		// Remove any existing input windows
		Iterator<cChannelInternalFrameBase> it = mChannelWindows.iterator();
		while (it.hasNext())
		{
			cChannelInternalFrameBase ChannelWindowBase = it.next();
			if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.INPUT_CHANNELS))
			{
				ChannelWindowBase.Destruct();
				// The iterator's remove is used, so deleting while looping does not throw
				// ConcurrentModificationException.
				it.remove();
			}
		}

		// Discover if any Slaves
		boolean		HasSlaves = false;
		Iterator<cStageBoxDiscoveryObject> it1 = miLiveSystemManager.GetSlaveStageBoxDiscoveryObjects();
		if( it1.hasNext() )
			HasSlaves = true;

		// now in scope create all input windows
		Iterator<cStageBoxDiscoveryObject> it2 = miLiveSystemManager.GetStageBoxDiscoveryObjects();
		while(it2.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = it2.next();
			// Each stage box owns a block of 64 channels based on its slave number. For example,
			// slave 2 starts at 128. With 4 windows it is split into 128-144, 144-160, 160-176 and
			// 176-192.
			int StartChannelNumber = StageBoxDiscoveryObject.GetSlaveNumber() * 64;
			String	TitlePrefix = (StageBoxDiscoveryObject.GetUnitName() + " ");

			// create new windows depending on that number
			switch (NumInputWindows)
			{
				case 1:
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber, StartChannelNumber+64, TitlePrefix));
					break;
				case 2:
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber, StartChannelNumber+32, TitlePrefix));
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber+32, StartChannelNumber+64, TitlePrefix));
					break;
				case 4:
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber, StartChannelNumber+16, TitlePrefix));
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber+16, StartChannelNumber+32, TitlePrefix));
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber+32, StartChannelNumber+48, TitlePrefix));
					mChannelWindows.add(new cInputChannelInternalFrame(this, miLiveSystemManager, StartChannelNumber+48, StartChannelNumber+64, TitlePrefix));
					break;
			}
		}
	}
	
	
	/**
	* Put all channel windows into re created state, rebuild surfaces etc
	*
	*/
	public void RebuildChannelInternalFrames(eChannelWindows...ChannelType)
	{
		// Every channel window is visited. Only windows whose type is in ChannelType are rebuilt,
		// but all of them get the gain setting reapplied.
		for (cChannelInternalFrameBase ChannelInternalFrame : mChannelWindows)
		{
			for( int i = 0; i < ChannelType.length; ++i)
			{
				if( ChannelInternalFrame.GetChannelWindowType().equals(ChannelType[i]) )
				{
					try
					{
						// Sleeps 10 ms on the calling thread before each matching rebuild. For
						// example, 8 matching windows block for at least 80 ms. An interrupt is
						// swallowed and the rebuild goes ahead.
						Thread.sleep(10);
					}
					catch (InterruptedException ex)
					{
					}

					ChannelInternalFrame.RebuildChannels();
					// A window is rebuilt at most once, even if its type appears twice in the
					// arguments.
					break;
				}
			}
			// This needs to be called after rebuild
			ChannelInternalFrame.ShowGainOnChannels(GetShowGainOnFaders());
		}
	}

	/**
	* Start toolbar and menubar tools with the correct window states
	*
	*/
	public void EnableWindowStateButtons()
	{
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			// Called once per window, so with several windows of one type the last window's
			// visibility decides the button state.
			ShowWindowStateButtons(ChannelWindowBase.GetChannelWindowType(), ChannelWindowBase.isVisible());
		}
	}

	/**
	* Show this type of window in the correct state
	*
	* @param ChannelWindow
	* @param Show
	*/
	public void ShowWindowStateButtons(eChannelWindows ChannelWindow, boolean Show)
	{
		miLiveSystemManager.GetToolBar().SetChannelWindowShowState(ChannelWindow, Show);
		miLiveSystemManager.GetMenuBar().SetChannelWindowShowState(ChannelWindow, Show);
	}

	/**
	* Explicitly set the initial window state for a channel window
	*
	* @param ChannelWindowType
	* @param Show
	*/
	public void ShowChannelWindow(eChannelWindows ChannelWindowType, boolean Show)
	{
		// Buttons are updated before the frames, and every window of the given type is shown or
		// hidden together.
		ShowWindowStateButtons(ChannelWindowType, Show);
		
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			if (ChannelWindowBase.GetChannelWindowType().equals(ChannelWindowType))
			{
				ChannelWindowBase.setVisible(Show);
			}
		}
	}

	/**
	* Called when a channel window is being hidden
	*
	* @param ChannelWindowBase
	*/
	public void ChannelWindowBeingHidden(cChannelInternalFrameBase ChannelWindowBase)
	{
		// Any hidden window clears its type's button, even if other windows of that type are still
		// visible. INVALID is ignored.
		if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.INPUT_CHANNELS))
		{
			ShowWindowStateButtons(eChannelWindows.INPUT_CHANNELS, false);
		}
		else if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.MIX_CHANNELS))
		{
			ShowWindowStateButtons(eChannelWindows.MIX_CHANNELS, false);
		}
		else if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.DCA_CHANNELS))
		{
			ShowWindowStateButtons(eChannelWindows.DCA_CHANNELS, false);
		}
		else if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.BANK_STRIP))
		{
			ShowWindowStateButtons(eChannelWindows.BANK_STRIP, false);
		}
		else if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.FX_CHANNELS))
		{
			ShowWindowStateButtons(eChannelWindows.FX_CHANNELS, false);
		}
		else if (ChannelWindowBase.GetChannelWindowType().equals(eChannelWindows.USER_CHANNELS))
		{
			ShowWindowStateButtons(eChannelWindows.USER_CHANNELS, false);
		}
	}

	/**
	* Minimize all visible channel windows
	*/
	public void MinimizeAllChannelWindows()
	{
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			// Only visible windows are iconified. A veto skips just that window.
			if (ChannelWindowBase.isVisible())
			{
				try
				{
					ChannelWindowBase.setIcon(true);
				}
				catch (PropertyVetoException e)
				{
				}

			}
		}
	}

	/**
	* Get the FX Rack Window. Create if not yet existing
	*
	* @return cFXRackInternalFrame
	*/
	public cFXRackInternalFrame GetFXRackInternalFrame()
	{
		if (mFXRackInternalFrame == null)
		{
			mFXRackInternalFrame = new cFXRackInternalFrame(miLiveSystemManager);
			add(mFXRackInternalFrame);
		}
		// Every call resets visibility from the toolbar's FX rack state, even when the caller only
		// wanted the frame.
		mFXRackInternalFrame.setVisible(miLiveSystemManager.GetToolBar().GetUtilWindowShowState(eUtilWindows.FX_RACK));
		return mFXRackInternalFrame;
	}

	/**
	* Create/show/hide the FX Rack Window
	*
	* @param Show
	*/
	public void ShowFX(boolean Show)
	{
		// Lazy creation: the frame is built and added on the first call, whatever the value of
		// Show.
		if (mFXRackInternalFrame == null)
		{
			mFXRackInternalFrame = new cFXRackInternalFrame(miLiveSystemManager);
			add(mFXRackInternalFrame);
		}

		mFXRackInternalFrame.setVisible(Show);

		if (Show)
		{
			mFXRackInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.FX_RACK, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.FX_RACK, Show);
	}

	/**
	* Create/show/hide the Shows Window
	*
	* @param Show
	*/
	public void ShowShowsWin(boolean Show)
	{
		if (mShowInternalFrame == null)
		{
			mShowInternalFrame = new cShowInternalFrame(miLiveSystemManager);
			add(mShowInternalFrame);
		}
		mShowInternalFrame.setVisible(Show);
		if (Show)
		{
			mShowInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.SHOW_MANAGER, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SHOW_MANAGER, Show);
	}

	/**
	* Create/show/hide the Library Import/Export Window
	*
	* @param Show
	*/
	public void ShowLibraryImportExportWin(boolean Show)
	{
		if (mLibraryImportExportInternalFrame == null)
		{
			mLibraryImportExportInternalFrame = new cLibraryImportExportInternalFrame(miLiveSystemManager);
			add(mLibraryImportExportInternalFrame);
		}
		mLibraryImportExportInternalFrame.setVisible(Show);
		if (Show)
		{
			mLibraryImportExportInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.LIBRARY, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.LIBRARY, Show);
	}

	/**
	* Create/show/hide the Scene Manager Window
	*
	* @param Show
	*/
	public void ShowSceneWin(boolean Show)
	{
		if (mSceneInternalFrame == null)
		{
			mSceneInternalFrame = new cSceneInternalFrame(miLiveSystemManager);
			add(mSceneInternalFrame);
		}
		mSceneInternalFrame.setVisible(Show);
		if (Show)
		{
			mSceneInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.SCENE_MANAGER, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SCENE_MANAGER, Show);
	}

	/**
	* Show the scene contents window, which lives inside the scene window
	*
	* @param Show
	*/
	public void ShowSceneContentsWin(boolean Show)
	{
		if (mSceneInternalFrame == null)
		{
			
			mSceneInternalFrame = new cSceneInternalFrame(miLiveSystemManager);
			add(mSceneInternalFrame);
		}
		// Showing the contents makes sure the parent scene window is visible and updates its
		// buttons. Hiding leaves the scene window as it is.
		if (Show)
		{
			ShowSceneWin(true);
		}

		mSceneInternalFrame.GetSceneManagerWin().ShowSceneContentsWin(Show);
	}

	/**
	* Create Meter Window
	*/
	private void CreateMeterWin()
	{
		if (mTFTMeterViewInternalFrame == null)
		{
			mTFTMeterViewInternalFrame = new cTFTMeterViewInternalFrame(miLiveSystemManager);
			add(mTFTMeterViewInternalFrame);
		}
	}

	/**
	* Show/hide the Meter Window
	*
	* @param Show
	*/
	public void ShowMeterWin(boolean Show)
	{
		if (Show)
		{
			// AboutToShow runs before setVisible, so the meters are prepared before the first
			// paint. The meter frame is not created lazily here; Initialise() must have run.
			mTFTMeterViewInternalFrame.AboutToShow();
		}
		mTFTMeterViewInternalFrame.setVisible(Show);
		if (Show)
		{
			mTFTMeterViewInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.METERS, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.METERS, Show);
	}

	/**
	* Create the Signal Generator Window
	*
	*/
	private void CreateSignalGeneratorWin()
	{
		if (mSignalGeneratorInternalFrame == null)
		{
			mSignalGeneratorInternalFrame = new cSignalGeneratorInternalFrame(miLiveSystemManager);
			add(mSignalGeneratorInternalFrame);
		}
	}

	/**
	* Show the Simal Generator Window
	*
	* @param Show
	*/
	public void ShowSignalGeneratorWin(boolean Show)
	{
		// The signal generator frame is built only in CreateUserInterface, so this needs
		// Initialise() first.
		mSignalGeneratorInternalFrame.setVisible(Show);
		if (Show)
		{
			mSignalGeneratorInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.SIG_GEN, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SIG_GEN, Show);
	}

	/**
	* Show the Offline Config Window
	*
	* @param Show
	*/
	public void ShowOfflineConfigWin(boolean Show)
	{
		if (mOfflineConfigInternalFrame == null)
		{
			mOfflineConfigInternalFrame = new cOfflineConfigInternalFrame(miLiveSystemManager);
			add(mOfflineConfigInternalFrame);
		}
		mOfflineConfigInternalFrame.setVisible(Show);
		if (Show)
		{
			mOfflineConfigInternalFrame.toFront();
		}

		// Only the menu bar is updated for this window; the toolbar is not.
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.OFFLINE_CONFIG, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.OFFLINE_CONFIG, Show);
	}

	/**
	* Show the Remote Update Window
	*
	* @param Show
	*/
	public void ShowRemoteUpdate(boolean Show)
	{
		if (mRemoteFirmwareUpdateInternalFrame == null)
		{
			mRemoteFirmwareUpdateInternalFrame = new cRemoteFirmwareUpdateInternalFrame(miLiveSystemManager);
			add(mRemoteFirmwareUpdateInternalFrame);
		}
		mRemoteFirmwareUpdateInternalFrame.setVisible(Show);
		if (Show)
		{
			mRemoteFirmwareUpdateInternalFrame.toFront();
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.REMOTE_UPDATE, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.REMOTE_UPDATE, Show);
	}

	/**
	* Show the PAFL Window
	*
	* @param Show
	*/
	public void ShowPAFLInternalFrame(boolean Show)
	{
		if (mPAFLInternalFrame == null)
		{
			mPAFLInternalFrame = new cPAFLInternalFrame(miLiveSystemManager);
			add(mPAFLInternalFrame);
		}
		mPAFLInternalFrame.setVisible(Show);
		if (Show)
		{
			mPAFLInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.PAFL, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.PAFL, Show);
	}

	/**
	* Show the MIDI Control Surface Window.
	*
	* @param Show
	*/
	public void ShowMIDIControlInternalFrame(boolean Show)
	{
		if (mMIDIControlInternalFrame == null)
		{
			mMIDIControlInternalFrame = new cMIDIControlInternalFrame(miLiveSystemManager);
			add(mMIDIControlInternalFrame);
		}
		mMIDIControlInternalFrame.setVisible(Show);
		if (Show)
		{
			mMIDIControlInternalFrame.toFront();
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIDI, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIDI, Show);
	}

	/**
	* Show the Talkback Control Surface Window.
	*
	* @param Show
	*/
	public void ShowTalkbackInternalFrame(boolean Show)
	{
		if (mTalkbackInternalFrame == null)
		{
			mTalkbackInternalFrame = new cTalkbackInternalFrame(miLiveSystemManager);
			add(mTalkbackInternalFrame);
		}
		mTalkbackInternalFrame.setVisible(Show);
		if (Show)
		{
			mTalkbackInternalFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.TALKBACK, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.TALKBACK, Show);
	}

	/**
	* Show the Delay Setup Window.
	*
	* @param Show
	*/
	public void ShowDelaySetupInternalFrame(boolean Show)
	{
		if (mDelaySetupInternalFrame == null)
		{
			mDelaySetupInternalFrame = new cDelaySetupInternalFrame(miLiveSystemManager);
			add(mDelaySetupInternalFrame);
		}
		mDelaySetupInternalFrame.setVisible(Show);
		if (Show)
		{
			mDelaySetupInternalFrame.toFront();
		}

		// Only the menu bar tracks this window.
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.DELAY_SETUP, Show);
	}

	/**
	* Show the MIDI Control Mapping Window.
	*
	* @param Show
	*/
	public void ShowMIDIControlMappingFrame(boolean Show)
	{
		if( mMIDIControlMappingFrame == null )
		{
			mMIDIControlMappingFrame = new cMIDIControlMappingFrame(miLiveSystemManager);
			add(mMIDIControlMappingFrame);
		}
		mMIDIControlMappingFrame.setVisible(Show);
		if( Show )
		{
			mMIDIControlMappingFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIDI_MAPPING, Show);
	}

	/**
	* Show the MIDI System Manager Window.
	*
	* @param Show
	*/
	public void ShowMIDISystemFrame(boolean Show)
	{
		if( mMIDISystemFrame == null )
		{
			mMIDISystemFrame = new cMIDISystemFrame(miLiveSystemManager);
			add(mMIDISystemFrame);
		}
		mMIDISystemFrame.setVisible(Show);
		if( Show )
		{
			mMIDISystemFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIDI_DEVICES, Show);
	}
	
	/**
	 * Each dockable is registered with every docking area. This happens once, when its frame is
	 * first created.
	 */
	private void RegisterDockableFrame(iDockable Dockable)
	{
		for (iDockingArea DockArea : miLiveSystemManager.GetDockingPanels())
		{
			DockArea.RegisterDockable(Dockable);
		}
	}
	
	private void UnregisterDockable(iDockable Dockable)
	{
		for (iDockingArea DockArea : miLiveSystemManager.GetDockingPanels())
		{
			DockArea.UnregisterDockable(Dockable);
		}
	}
	
	/**
	 * Every docking area is asked to give the content back to the frame.
	 */
	private void UndockThisFrameContent(iDockable Dockable)
	{
		for (iDockingArea DockArea : miLiveSystemManager.GetDockingPanels())
		{
			DockArea.ReplaceContentToDockable(Dockable);			
		}
	}
	
	/**
	 * Show the docking scene tool window
	 * 
	 * @param Show
	 */
	public void ShowDockSceneTool(boolean Show)
	{
		if( mDockSceneTool == null )
		{
			mDockSceneTool = new cDockSceneTool(miLiveSystemManager);
			add(mDockSceneTool);
			// Registration happens only on creation, so repeated show calls do not register the
			// dockable again.
			RegisterDockableFrame(mDockSceneTool);
		}
		mDockSceneTool.setVisible(Show);
		if( Show )
		{
			mDockSceneTool.toFront();
		}
		else
		{
			// When hidden, any content docked elsewhere goes back to this frame, so hiding does
			// not leave it stranded in a docking panel.
			UndockThisFrameContent(mDockSceneTool);
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.DOCK_SCENE, Show);
	}
	
	/**
	 * Show the docking AFL/PFL window as a docking frame
	 * 
	 * @param Show
	 */
	public void ShowAFLPFLTool(boolean Show)
	{
		if( mAFLPFLTool == null )
		{
			mAFLPFLTool = new cDockAFLPFLTool(miLiveSystemManager);
			add(mAFLPFLTool);
			RegisterDockableFrame(mAFLPFLTool);
		}
		mAFLPFLTool.setVisible(Show);
		if( Show )
		{
			mAFLPFLTool.toFront();
		}
		else
		{
			UndockThisFrameContent(mAFLPFLTool);
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.DOCK_AFL_PFL, Show);
		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.DOCK_AFL_PFL, Show);
	}
	
	/**
	 * Show the docking soft key simulation window
	 * 
	 * @param Show
	 */
	public void ShowDockSoftKeySim(boolean Show)
	{
		if( mDockSoftKeySim == null )
		{
			mDockSoftKeySim = new cDockSoftKeySim(miLiveSystemManager);
			add(mDockSoftKeySim);
			RegisterDockableFrame(mDockSoftKeySim);
		}
		mDockSoftKeySim.setVisible(Show);
		if( Show )
		{
			mDockSoftKeySim.toFront();
		}
		else
		{
			UndockThisFrameContent(mDockSoftKeySim);
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.DOCK_SOFTKEY, Show);
	}
	
	/**
	 * Show the docking talk button simulation window
	 * 
	 * @param Show
	 */
	public void ShowDockTalkTool(boolean Show)
	{
		if( mDockTalkTool == null )
		{
			mDockTalkTool = new cDockTalkButtonSim(miLiveSystemManager);
			add(mDockTalkTool);
			RegisterDockableFrame(mDockTalkTool);
		}
		mDockTalkTool.setVisible(Show);
		if( Show )
		{
			mDockTalkTool.toFront();
		}
		else
		{
			UndockThisFrameContent(mDockTalkTool);
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.DOCK_TALK, Show);
	}

	/**
	 * Manage all input and output events that could be commands to set the the current drag and drop mode with channel info
	 * 
	 * @param Mode
	 * @param Frame
	 * @param Channel
	 */
	public void		SetDragAndDrop(final eDragAndDropMode Mode, final cChannelInternalFrameBase Frame, final cChannelBase Channel)
	{
		// Cancel the current Drag and drop as we are changing mode
		CancelCurrentDragAndDrop();

		mDragAndDropMode = Mode;
		
		Color	c;
		switch (mDragAndDropMode)
		{
			case IO_PATCH:
				c = cIdentity.IO_DRAG_AND_DROP_MODE_INDICATOR;
				// Show IO window
				miLiveSystemManager.GetUserInterface().ShowIOWin(true);
				break;
			case STRIP_ASSIGN:
				c = cIdentity.STRIP_DRAG_AND_DROP_MODE_INDICATOR;
				break;
			case STRIP_COLOURING:
				c = cIdentity.STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR;
				// setup colour and label editor
				AddChannelNameAndColourInternalFrame(null);
				break;
			case MIDI_LEARN:
				c = cIdentity.MIDI_DRAG_AND_DROP_MODE_INDICATOR;
				break;
			default:
				c = cGUICompileTimeConst.TRANSPARENT_COLOR;
				break;
		}
		
		// Cause all the channel strip window title bars to change colour to indicate a mode
		for (cChannelInternalFrameBase ChannelInternalFrameBase : mChannelWindows)
		{
			// The title bar tint is on for every mode except NONE. NONE uses the transparent
			// colour.
			ChannelInternalFrameBase.PaintTitleBar(mDragAndDropMode != eDragAndDropMode.NONE, c, false);
		}
		
		// cancel current forced channel painting
		ClearAllChannelPainting();
		
		// If changing to IOPatch mode then override the default with the next action
		if(	(mDragAndDropMode == eDragAndDropMode.IO_PATCH)  &&
			(mDragAndDropModeChangedNextAction != null) )
		{
			mDragAndDropModeChangedNextAction.run();
		}

		// Listeners are told on a later event-thread turn, after this method has finished changing
		// state.
		cUtilityMethods.InvokeLaterFireChangeEvent(mDragAndDropEventListenerList, changeEvent);

		// set the channel selected for editing in the Channel Name And Colour Window
		Runnable RunSetSelectedChannel = new Runnable()
		{
			@Override public void run()
			{
				if( mDragAndDropMode == eDragAndDropMode.STRIP_COLOURING )
				{
					Frame.GetGlassPane().SetSelectedChannel(Channel);

					mChannelNameAndColourInternalFrame.SetCurrentlySelectChannel(Channel);
				}
			}
		};

		SwingUtilities.invokeLater(RunSetSelectedChannel);
		
		miLiveSystemManager.GetProcessingToolBar().UpdateDragAndDropModeButtons(Mode);
	}
		
	/**
	* Manage all input and output events that could be commands to set the the current drag and drop mode
	*
	* @param Mode
	*/
	public void		SetDragAndDrop(final eDragAndDropMode Mode)
	{
		// Reset the current Mix State to main channel 0
		miLiveSystemManager.SetCurrentMixState(this, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, 0, null, false);
		
		// Cancel the current Drag and drop as we are changing mode
		CancelCurrentDragAndDrop();
		
		mDragAndDropMode = Mode;
		
		Color	c;
		switch (mDragAndDropMode)
		{
			case IO_PATCH:
				c = cIdentity.IO_DRAG_AND_DROP_MODE_INDICATOR;
				// Show IO window
				miLiveSystemManager.GetUserInterface().ShowIOWin(true);
				break;
			case STRIP_ASSIGN:
				c = cIdentity.STRIP_DRAG_AND_DROP_MODE_INDICATOR;
				break;
			case STRIP_COLOURING:
				c = cIdentity.STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR;
				// setup colour and label editor
				AddChannelNameAndColourInternalFrame(null);
				break;
			case MIDI_LEARN:
				c = cIdentity.MIDI_DRAG_AND_DROP_MODE_INDICATOR;
				break;
			default:
				c = cGUICompileTimeConst.TRANSPARENT_COLOR;
				break;
		}
		
		// Cause all the channel strip window title bars to change colour to indicate a mode
		for (cChannelInternalFrameBase ChannelInternalFrameBase : mChannelWindows)
		{
			ChannelInternalFrameBase.PaintTitleBar(mDragAndDropMode != eDragAndDropMode.NONE, c, false);
		}
		
		// cancel current forced channel painting
		ClearAllChannelPainting();
		
		// If changing to IOPatch mode then override the default with the next action
		if(	(mDragAndDropMode == eDragAndDropMode.IO_PATCH)  &&
			(mDragAndDropModeChangedNextAction != null) )
		{
			mDragAndDropModeChangedNextAction.run();
		}

		cUtilityMethods.InvokeLaterFireChangeEvent(mDragAndDropEventListenerList, changeEvent);
		
		miLiveSystemManager.GetProcessingToolBar().UpdateDragAndDropModeButtons(Mode);
	}
	
	/**
	 * Cancel any processing currently happening as a part of a drag and drop operation.
	 */
	public void		CancelCurrentDragAndDrop()
	{
		switch(mDragAndDropMode )
		{
			// The colouring frame is destroyed but its field is kept. A later
			// AddChannelNameAndColourInternalFrame reuses that same object.
			case STRIP_COLOURING:
				// Cancel operation by destroying the associated Window
				mChannelNameAndColourInternalFrame.Destruct();
				break;
			default:
				break;
		}
	}
	
	/**
	* Called to query the current drag and drop mode
	*
	* @return
	*/
	public eDragAndDropMode GetDragAndDrop(){	return mDragAndDropMode;}
	
	/**
	 * Add a listener to track drag and drop mode changes
	 * 
	 */
	public void	AddDragAndDropEventListener(ChangeListener cl)		{ mDragAndDropEventListenerList.add(ChangeListener.class,cl);		}

	/**
	 * Remove the drag and drop mode change listener
	 * 
	 * @param cl 
	 */
	public void	RemoveDragAndDropEventListener(ChangeListener cl)	{ mDragAndDropEventListenerList.remove(ChangeListener.class, cl);   }
		
	/**
	 * Add a listener for channel block events from any channel window
	 * 
	 * @param cl 
	 */
	public void	AddChannelBlockEventListener(ChangeListener cl)		{ mChannelBlockListenerList.add(ChangeListener.class,cl);			}

	/**
	 * Remove a channel block Listeners 
	 * 
	 * @param cl 
	 */
	public void	RemoveChannelBlockEventListener(ChangeListener cl)	{ mChannelBlockListenerList.remove(ChangeListener.class, cl);		}
		
	/** Add focused window listeners
	 * 
	 * @param cl 
	 */
	public void	AddFocuedWindowEventListener(ChangeListener cl)			{ mFocusedWindowListenerList.add(ChangeListener.class,cl);			}

	/**
	 * Remove a focused window listener
	 * 
	 * @param cl 
	 the listener to remove
	 */
	public void	RemoveFocusedWindowEventListener(ChangeListener cl)		{ mFocusedWindowListenerList.remove(ChangeListener.class, cl);		}
		
	/**
	* Show the IO Window
	*
	* @param Show
	*/
	public void ShowIOWin(boolean Show)
	{
		if (mIOFrame == null)
		{
			mIOFrame = new cInputOutputInternalFrame(miLiveSystemManager);
			add(mIOFrame);
		}
	
		mIOFrame.setVisible(Show);

		if (Show)
		{
			mIOFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.IO_PATCH, Show);
	}

	/**
	* Action to run once the drag and drop mode changes to IO patch
	*/
	private Runnable				mDragAndDropModeChangedNextAction;
			
	/**
	* Return the IO Frame for access
	*
	* @return
	*/
	public cInputOutputInternalFrame GetIOInternalFrame()
	{
		if (mIOFrame == null)
		{
			
			mIOFrame = new cInputOutputInternalFrame(miLiveSystemManager);
			add(mIOFrame);
		}
		return mIOFrame;
	}

	/**
	* Show the Import Channel Names and Colours Window for the active Channel strip window
	*
	* @param Show
	*/
	public void ShowImportChannelNamesColoursWin(boolean Show)
	{
		// The frame is created only when it is shown. Hiding when none exists only updates the
		// menu.
		if (Show && mImportChannelNamesColoursInternalFrame == null)
		{
			mImportChannelNamesColoursInternalFrame = new cImportChannelNamesColoursInternalFrame(miLiveSystemManager);
			add(mImportChannelNamesColoursInternalFrame);
		}
		if (mImportChannelNamesColoursInternalFrame != null)
		{
			// Placed on layer 0 every time, below frames on layer 1 such as the name/colour editor
			// and the logon dialog.
			mImportChannelNamesColoursInternalFrame.setLayer(0);
			mImportChannelNamesColoursInternalFrame.setVisible(Show);
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.IMPORT_CHANNEL_NAMES_COLOURS, Show);
	}

	/**
	* Destroy the Import Channel Names and Colours Window.
	*/
	public void DestroyImportChannelNamesColoursWin()
	{
		if (mImportChannelNamesColoursInternalFrame != null)
		{
			remove(mImportChannelNamesColoursInternalFrame);
			mImportChannelNamesColoursInternalFrame.Destruct();
			mImportChannelNamesColoursInternalFrame = null;
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.IMPORT_CHANNEL_NAMES_COLOURS, false);
	}

	/**
	* Show the Mixer Config Win
	*
	* @param Show
	*/
	public void ShowMixerConfigWin(boolean Show)
	{
		if (mMixerConfigFrame == null)
		{
			mMixerConfigFrame = new cMixerConfigInternalFrame(miLiveSystemManager);
			add(mMixerConfigFrame);
		}
		mMixerConfigFrame.setVisible(Show);
		if (Show)
		{
			mMixerConfigFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIXER_CONFIG, Show);
	}

	/**
	* Show the Softkey Setup Window
	*
	* @param Show
	*/
	public void ShowSoftkeySetupWin(boolean Show)
	{
		if (mSoftkeySetupFrame == null)
		{
			mSoftkeySetupFrame = new cSoftkeySetupInternalFrame(miLiveSystemManager);
			add(mSoftkeySetupFrame);
		}
		mSoftkeySetupFrame.setVisible(Show);
		if (Show)
		{
			mSoftkeySetupFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SOFTKEY, Show);
	}

	/**
	* Show the Channel Ganging Window
	*
	* @param Show
	*/
	public void ShowChannelGangingWin(boolean Show)
	{
		if (mChannelGangingFrame == null)
		{
			mChannelGangingFrame = new cChannelGangingInternalFrame(miLiveSystemManager);
			add(mChannelGangingFrame);
		}
		mChannelGangingFrame.setVisible(Show);
		if (Show)
		{
			mChannelGangingFrame.toFront();
		}

		miLiveSystemManager.GetToolBar().SetUtilWindowShowState(eUtilWindows.GANGING, Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.GANGING, Show);
	}

	/**
	* Show the Scene Import Export Window
	*
	* @param Show
	*/
	public void ShowSceneImportExportWin(boolean Show)
	{
		if (mSceneImportExportInternalFrame == null)
		{
			mSceneImportExportInternalFrame = new cSceneImportExportInternalFrame(miLiveSystemManager);
			add(mSceneImportExportInternalFrame);
		}
		mSceneImportExportInternalFrame.setVisible(Show);
		if (Show)
		{
			mSceneImportExportInternalFrame.toFront();
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SCENE_IMPORT_EXPORT, Show);
	}

	/**
	* Show the PlanetBrowser Window
	*
	* @param Show
	*/
	public void ShowPLAnetBrowserWin(boolean Show)
	{
		if( mPLAnetBrowserFrame == null )
		{
			mPLAnetBrowserFrame = new cPLAnetBrowserInternalFrame(miLiveSystemManager);
			add(mPLAnetBrowserFrame);
		}
		mPLAnetBrowserFrame.setVisible(Show);
		// Hiding the browser also hides the PLANet setup window placed beside it.
		if( Show )
			mPLAnetBrowserFrame.toFront();
		else
			ShowPLANetSetupWin(Show);
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.PLANET_BROWSER, Show);
	}
	
	/**
		* Show the PlanetBrowser Options Window
		*
		* @param Show
		*/
	public void ShowPLOptionsWin(boolean Show)
	{
		// This goes through the toggle action, so its selected state and any bound controls stay
		// in step with the window.
		mTogglePLOptionsAction.SetSelected(Show);
	}
		
	public void ShowMIDIWin(boolean Show)
	{
		mToggleMIDIWinAction.SetSelected(Show);
	}

	/**
	* Return handle to system health window
	* 
	* @return cSystemHealthInternalFrame
	*/
	public cSystemHealthInternalFrame GetSystemHealthWin()
	{
		if (mSystemHealthInternalFrame == null)
		{
			mSystemHealthInternalFrame = new cSystemHealthInternalFrame(miLiveSystemManager);
			add(mSystemHealthInternalFrame);
		}
		return mSystemHealthInternalFrame;
	}

	/**
	 * Return the PAFL window
	 * 
	 * @return cPAFLInternalFrame
	 */
	public cPAFLInternalFrame GetPAFLInternalFrame()
	{
		if (mPAFLInternalFrame == null)
		{
			mPAFLInternalFrame = new cPAFLInternalFrame(miLiveSystemManager);
			add(mPAFLInternalFrame);
		}
		return mPAFLInternalFrame;
	}
	
	/**
	 * Return a model selector which can be used to select a model based on the currently focused tabbed window
	 * 
	 * @return cFocusedProcessingModelSelector
	 */
	public cFocusedProcessingModelSelector GetFocusedProcessingModelSelector()
	{
		if (mFocusedProcessingModelSelector == null)
		{
			mFocusedProcessingModelSelector = new cFocusedProcessingModelSelector(miLiveSystemManager, "UI Focused Model Selector");
		}
		return mFocusedProcessingModelSelector;
	}
	
	/**
	 * Poke the focused processing model selector with the request to update its sources
	 */
	public void UpdateFocusedProcessingModelSelector()
	{
		// Only notify if a model selector has been created
		if (mFocusedProcessingModelSelector != null)
		{
			mFocusedProcessingModelSelector.RecreateModels();
		}
	}

	/**
	* Create the system health window (independ of visible or hidden)
	*/
	private void CreateSystemHealthWin()
	{
		// The system health frame exists from start-up, so other windows can report to it before
		// it is first shown.
		if (mSystemHealthInternalFrame == null)
		{
			mSystemHealthInternalFrame = new cSystemHealthInternalFrame(miLiveSystemManager);
			add(mSystemHealthInternalFrame);
		}
	}

	/**
	* Show the system health window
	* 
	* @param Show
	*/
	public void ShowSystemHealthWin(boolean Show)
	{
		if (mSystemHealthInternalFrame == null)
		{
			mSystemHealthInternalFrame = new cSystemHealthInternalFrame(miLiveSystemManager);
			add(mSystemHealthInternalFrame);
		}
		mSystemHealthInternalFrame.setVisible(Show);
		
		// bring to front when shown
		if (Show)
		{
			mSystemHealthInternalFrame.toFront();
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.SYSTEM_HEALTH, Show);
	}

	/**
	* Return the Mixer Prefrences window for access
	* 
	* @return cMixerPreferencesInternalFrame
	*/
	public cMixerPreferencesInternalFrame GetMixerPreferencesInternalFrame()
	{
		if (mMixerPreferencesInternalFrame == null)
		{
			
			mMixerPreferencesInternalFrame = new cMixerPreferencesInternalFrame(miLiveSystemManager);
			add(mMixerPreferencesInternalFrame);
		}
		return mMixerPreferencesInternalFrame;
	}

	/**
	* Create the Mixer Prefrences window
	*/
	public void CreateMixerPreferencesInternalFrame()
	{
		if (mMixerPreferencesInternalFrame == null)
		{
			
			mMixerPreferencesInternalFrame = new cMixerPreferencesInternalFrame(miLiveSystemManager);
			add(mMixerPreferencesInternalFrame);
		}
	}

	/**
	* Show the mixer preferences window
	* 
	* @param Show
	*/
	public void ShowMixerPreferencesInternalFrame(boolean Show)
	{
		if (mMixerPreferencesInternalFrame == null)
		{
			
			mMixerPreferencesInternalFrame = new cMixerPreferencesInternalFrame(miLiveSystemManager);
			add(mMixerPreferencesInternalFrame);
		}
		mMixerPreferencesInternalFrame.setVisible(Show);
		
		// bring to front when shown
		if (Show)
		{
			mMixerPreferencesInternalFrame.toFront();
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MIXER_PRFERENCES, Show);
	}

	/**
	* Show the user profiles window
	* 
	* @param Show
	*/
	public void ShowUserProfilesInternalFrame(boolean Show)
	{
		if (mUserProfilesInternalFrame == null)
		{
			
			mUserProfilesInternalFrame = new cUserProfilesInternalFrame(miLiveSystemManager);
			add(mUserProfilesInternalFrame);
		}
		mUserProfilesInternalFrame.setVisible(Show);
		
		// bring to front when shown
		if (Show)
		{
			mUserProfilesInternalFrame.toFront();
		}

		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.USER_PROFILES, Show);
	}

	/**
	* Show the user permissions window
	* 
	* @param Show
	*/
	public void ShowUserPermissionsInternalFrame(boolean Show)
	{
		if (mUserPermissionsInternalFrame == null)
		{
			
			// The permissions frame is built for the current user and follows each log-on. The
			// profiles window sets its selection through SetUserProfileInUserPermissionsInternalFrame.
			mUserPermissionsInternalFrame = new cUserPermissionsInternalFrame(miLiveSystemManager.GetCurrentUserID(), miLiveSystemManager);
			add(mUserPermissionsInternalFrame);
		}
		mUserPermissionsInternalFrame.setVisible(Show);
		if (Show)
		{
			mUserPermissionsInternalFrame.toFront();
		}

		// Set the menu bar Check State to match that of this window
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.USER_PERMISSIONS, Show);
	}

	/**
	* Show/hide the PLANet Setup Window, creating it when first shown
	*
	* @param Show
	*/
	public void ShowPLANetSetupWin(boolean Show)
	{
		// The setup frame is created only when shown. Placement below uses mPLAnetBrowserFrame, so
		// the browser must already exist.
		if (Show && (mPLANetSetupFrame == null))
		{
			mPLANetSetupFrame = new cPLANetSetupInternalFrame(miLiveSystemManager);
			add(mPLANetSetupFrame);
		}
		// Place a hidden setup window beside the browser window
		
		if( mPLANetSetupFrame!= null && !mPLANetSetupFrame.isVisible() )
		{
			int	BrowserLocation_X1 = mPLAnetBrowserFrame.getLocation().x;
			int	BrowserLocation_X2 = BrowserLocation_X1 + mPLAnetBrowserFrame.getWidth();
			int	BrowserLocation_Y1 = mPLAnetBrowserFrame.getLocation().y;
			
			int	SetupWidth		   = mPLANetSetupFrame.getWidth();
			
			int	MyRightEdge  = getLocation().x + getWidth();
			int SetUpRightEdge = BrowserLocation_X2 + SetupWidth;
			
			Point	Location;
			
			// Placed to the right of the browser unless that spills past the desktop's right edge
			// by more than the room that is left. Then it goes to the left. For example: browser x
			// 100, width 400, setup 300, desktop edge 700 gives overflow 100 < room 200, so x=500.
			// With edge 600, overflow 200 > 100, so x=100-300=-200.
			if( SetUpRightEdge > MyRightEdge )
			{
				if( (SetUpRightEdge - MyRightEdge) > (MyRightEdge - BrowserLocation_X2) )
				{
					Location = new Point(BrowserLocation_X1 - SetupWidth, BrowserLocation_Y1);
				}
				else
				{
					Location = new Point(BrowserLocation_X2, BrowserLocation_Y1);
				}
			}
			else
			{
				Location = new Point(BrowserLocation_X2, BrowserLocation_Y1);
			}
			
			mPLANetSetupFrame.setLocation(Location);
		}
		
		if( mPLANetSetupFrame != null)
			mPLANetSetupFrame.setVisible(Show);

		if( Show && (mPLANetSetupFrame != null) )
			mPLANetSetupFrame.toFront();
	}

	/**
	* Set the current PLAnet Device being Managed
	*
	* @param PLDeviceRecord
	*/
	public void SetChosenPLDevice(cRS485DeviceBrowser.cRS485Record PLDeviceRecord)
	{
		// A null record or an undefined device type hides the setup window instead of selecting a
		// device.
		if( PLDeviceRecord != null && (PLDeviceRecord.mDeviceType != cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED) )
		{
			ShowPLANetSetupWin(true);

			// Select the selected device on the new window
			mPLANetSetupFrame.GetWindow().SelectDevice(PLDeviceRecord);
			// set the frame's title
			mPLANetSetupFrame.setTitle(PLDeviceRecord.mName);
		}
		else
			ShowPLANetSetupWin(false);

	}
	
	public void ShowDeviceSimulation(cRS485DeviceBrowser.cRS485Record PLDeviceRecord, boolean Show)
	{
		if( mPLSimFrameMap == null )
		{
			mPLSimFrameMap = new HashMap<String, cPLAnetDeviceSimInternalFrame>();
		}
		
		// pick out the simulation Window from the Map based on the String Key from the PLDeviceRecord
		cPLAnetDeviceSimInternalFrame Frame = mPLSimFrameMap.get(PLDeviceRecord.mStringKey);
		if( Frame != null )
		{
			Frame.setVisible(Show);
		}
		else // No frame for this specific device so make a new window
		{
			Frame = new cPLAnetDeviceSimInternalFrame(miLiveSystemManager, PLDeviceRecord);
			// remember this new window in the map
			mPLSimFrameMap.put(PLDeviceRecord.mStringKey, Frame);
			
			// Add this new Frame into the list of windows
			add(Frame);
			
			Frame.setVisible(Show);
		}
		
		// If in show mode then bring to top
		if( Show )
		{
			Frame.toFront();
		}
	}
	
	private class cPLAnetChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Any change from the RS485 browser destroys every sim frame. They are rebuilt on the
			// next ShowDeviceSimulation.
			if( mPLSimFrameMap == null || mPLSimFrameMap.values().size() == 0 )
				return;
			
			// PL Device changed so destroy all DeviceSim windows
			Iterator<cPLAnetDeviceSimInternalFrame>	It = mPLSimFrameMap.values().iterator();
			while( It.hasNext() )
			{
				cPLAnetDeviceSimInternalFrame Frame = It.next();
				Frame.Destruct();
			}
			// All the windows have been destroyed so now clear the Map
			mPLSimFrameMap.clear();
		}
	}
	
	/**
	* Show or create the Network Setup Frame
	*
	* @param Show
	*/
	public void ShowNetworkSetupWin(boolean Show)
	{
		// Showing when the frame already exists does not change its visibility. Hiding destroys
		// it, so the next show builds a fresh one.
		if (Show)
		{
			if (mNetworkSetupFrame == null)
			{
				mNetworkSetupFrame = new cNetworkSetupInternalFrame(miLiveSystemManager);
				add(mNetworkSetupFrame);
				mNetworkSetupFrame.setVisible(true);
			}

		}
		else
		{
			if (mNetworkSetupFrame != null)
			{
				mNetworkSetupFrame.setVisible(false);
				remove(mNetworkSetupFrame);
				mNetworkSetupFrame.Destruct();
				mNetworkSetupFrame = null;
			}
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.NETWORK_SETUP, Show);
	}

	/**
	* Show or create the MultiMixRack Setup Frame
	*
	* @param Show
	*/
	public void ShowMultiMixRackSetupWin(boolean Show)
	{
		if (Show)
		{
			if (mMultiMixRackSetupFrame == null)
			{
				mMultiMixRackSetupFrame = new cMultiMixRackSetupInternalFrame(miLiveSystemManager);
				add(mMultiMixRackSetupFrame);
				mMultiMixRackSetupFrame.setVisible(true);
			}

		}
		else
		{
			if (mMultiMixRackSetupFrame != null)
			{
				mMultiMixRackSetupFrame.setVisible(false);
				remove(mMultiMixRackSetupFrame);
				mMultiMixRackSetupFrame.Destruct();
				mMultiMixRackSetupFrame = null;
			}
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.MULTIMIXRACK, Show);
	}
	
	/**
	* Show or create the ExpanderSetup Frame 
	*
	* @param Show
	*/
	public void ShowExpanderSetupWin(boolean Show)
	{
		if (Show)
		{
			if (mExpanderSetupInternalFrame == null)
			{
				mExpanderSetupInternalFrame = new cExpanderSetupInternalFrame(miLiveSystemManager);
				add(mExpanderSetupInternalFrame);
				mExpanderSetupInternalFrame.setVisible(true);
			}

		}
		else
		{
			if (mExpanderSetupInternalFrame != null)
			{
				mExpanderSetupInternalFrame.setVisible(false);
				remove(mExpanderSetupInternalFrame);
				mExpanderSetupInternalFrame.Destruct();
				mExpanderSetupInternalFrame = null;
			}
		}
		miLiveSystemManager.GetMenuBar().SetUtilWindowShowState(eUtilWindows.EXPANDER_SETUP, Show);
	}


	/**
	* Show a fresh Change User Dialog
	*
	*/
	public void ShowChangeUser()
	{
		// Any earlier dialog is destroyed, so each call shows a fresh logon dialog.
		if (mNetworkConnectionsLogonDialog != null)
		{
			mNetworkConnectionsLogonDialog.setVisible(false);
			remove(mNetworkConnectionsLogonDialog);
			mNetworkConnectionsLogonDialog.Destruct();
			mNetworkConnectionsLogonDialog = null;
		}
			
		mNetworkConnectionsLogonDialog = new cNetworkConnectionsLogonDialog(miLiveSystemManager, null, null);
		add(mNetworkConnectionsLogonDialog);
		// Layer 1 keeps the dialog above frames on layer 0.
		mNetworkConnectionsLogonDialog.setLayer(1);
		mNetworkConnectionsLogonDialog.setVisible(true);
	}

	
	/**
	 * Set the colour of all the channel strips in all the windows
	 * 
	 * @param StripCol 
	 */
	public void ApplyColorOverStrips(Color StripCol)
	{
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)
		{
			for( cChannelBase  Channel : ChannelWindowBase.GetGlassPane().GetChannelBlock())
			{
				// The colour is mapped to the nearest LCD backlight enum value, for every channel
				// in every window.
				Channel.SetLCDChannelColour(cLCDBacklightColours.eLCDBacklightColours.GetLCDBacklightColour(StripCol));
			}
		}
	}
	
	/**
	 * When an Input XLR is clicked call this handler
	 * 
	 * @param XLR 
	 */
	public void InputXLRClicked(final cXLR XLR) 
	{ 	
		// Outside IO patch mode the click is only stored, replacing any earlier stored click. It
		// runs when SetDragAndDrop switches to IO_PATCH.
		if( GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH )
		{
			mDragAndDropModeChangedNextAction = new Runnable(){ @Override public void run() {InputXLRClicked(XLR);} };
			return;
		}
		
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)	   {ChannelWindowBase.InputXLRClicked(XLR);	  }   

	}
	/**
	 * When an Output XLR is clicked call this handler
	 * 
	 * @param XLR 
	 */
	public void OutputXLRClicked(final cXLR XLR)
	{ 
		if( GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH )
		{
			mDragAndDropModeChangedNextAction = new Runnable(){ @Override public void run() {OutputXLRClicked(XLR);} };
			return;
		}
	
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)	{ ChannelWindowBase.OutputXLRClicked(XLR);	  } 
	
	}
	/**
	 * When a RemoteA Audio Channel is clicked call this handler
	 * 
	 * @param RAChannel 
	 */
	public void RemoteAClicked(final cRemoteAudioChannel RAChannel)
	{ 
		if( GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH )
		{
			mDragAndDropModeChangedNextAction = new Runnable(){ @Override public void run() {RemoteAClicked(RAChannel);} };
			return;
		}
	
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)	   {ChannelWindowBase.RemoteAClicked(RAChannel);	  }   
	
	}
	/**
	 * When a RemoteB Audio Channel is clicked call this handler
	 * 
	 * @param RAChannel 
	 */
	public void RemoteBClicked(final cRemoteAudioChannel RAChannel) 
	{ 
		if( GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH )
		{
			mDragAndDropModeChangedNextAction = new Runnable(){ @Override public void run() {RemoteBClicked(RAChannel);} };
			return;
		}
	
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)		  {	ChannelWindowBase.RemoteBClicked(RAChannel); }   
	}
	
	/**
	 * Clear all painting across all the channel windows
	 */
	public void		ClearAllChannelPainting()					
	{ 
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)		   {ChannelWindowBase.ClearAllChannelPainting();	  }   
	}
	
	public void RepaintChannelWindows()
	{
		for (cChannelInternalFrameBase ChannelWindowBase : mChannelWindows)		ChannelWindowBase.repaint();	   
	}
	
	/**
	 * Set the ambient background colour for the User interface
	 * 
	 * @param BackgroundColour 
	 */
	public void SetBackgroundColour(Color BackgroundColour)					{ setBackground(BackgroundColour);	}
	
	/**
	 * Add the channel name and colour internal frame if it does not exist and put it on the upper layer
	 * 
	 * @param ChannelBase 
	 the related cChannelBase for which to apply the name and colour change
	 */
	public void AddChannelNameAndColourInternalFrame(cChannelBase ChannelBase)
	{
		if (mChannelNameAndColourInternalFrame == null)
		{
			mChannelNameAndColourInternalFrame = new cChannelNameAndColourInternalFrame(this, miLiveSystemManager, ChannelBase);
			add(mChannelNameAndColourInternalFrame);
		}
		else if( ChannelBase != null )
		{
			mChannelNameAndColourInternalFrame.SetCurrentlySelectChannel(ChannelBase);
		}
		// show it
		mChannelNameAndColourInternalFrame.setLayer(1);
	}

	/**
	 * Remove the Channel Name and Colour Internal Frame
	 */
	public void RemoveChannelNameAndColourInternalFrame()
	{
		// The frame is removed without Destruct(), and the field is cleared so the next Add builds
		// a new one.
		if (mChannelNameAndColourInternalFrame != null)
		{
			remove(mChannelNameAndColourInternalFrame);
			mChannelNameAndColourInternalFrame = null;
		}
	}
	
	/**
	 *  Listener for channel block selection events
	 */
	private class		cChannelBlockSelectionListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{	
			// Need to be able to tell if this was a block select change event
			cChannelBaseSelectEvent.eChannelBaseSelectEventTypes SelectType = ((cChannelBaseSelectEvent)e).mEventType;
			
			// if the Channel Base Selection event is a "Select First" type, the Clear all other selections and channel blocks
			if( SelectType == cChannelBaseSelectEvent.eChannelBaseSelectEventTypes.SELECT_FIRST)
			{
				for (cChannelInternalFrameBase FrameBase : mChannelWindows )
				{
					if( e.getSource() != FrameBase.GetGlassPane() )
					{
						FrameBase.GetGlassPane().ClearChannelBlock();
					}
				}
			}

			
			cUtilityMethods.InvokeLaterFireChangeEvent(mChannelBlockListenerList, changeEvent);
		}
	}
			
	/**
	 * Set the paint alpha mode
	 * 
	 * @param PaintAlpha 
	 */
	public void SetPaintAplha(boolean PaintAlpha)
	{
		mPaintAlpha = PaintAlpha;
		repaint();
	}
	
	public void SetChannelMetersdB(boolean ChannelMetersdB)
	{
		// The setting is saved and pushed to the windows only when it actually changes.
		if( ChannelMetersdB != GetChannelMetersdB() )
		{
			miLiveSystemManager.GetINIFileManager().GetConfigBean().setChannelMetersdB(ChannelMetersdB);
			miLiveSystemManager.GetINIFileManager().SaveConfigToXML();
			
			for (cChannelInternalFrameBase FrameBase : mChannelWindows)
			{
				FrameBase.SetChannelMetersdB(ChannelMetersdB);
			}
		}
	}
	
	public boolean GetChannelMetersdB()
	{
		return miLiveSystemManager.GetINIFileManager().GetConfigBean().getChannelMetersdB();
	}
	
	/**
	 * Set the Gain on Faders mode
	 * 
	 * @param ShowGain 
	 */
	public void SetShowGainOnFaders(boolean ShowGain)
	{
		// The setting is saved and pushed to the windows only when it actually changes.
		if( ShowGain != GetShowGainOnFaders() )
		{
			miLiveSystemManager.GetINIFileManager().GetConfigBean().setShowGainOnFaders(ShowGain);
			miLiveSystemManager.GetINIFileManager().SaveConfigToXML();

			for (cChannelInternalFrameBase FrameBase : mChannelWindows)
			{
				FrameBase.ShowGainOnChannels(ShowGain);
			}
		}
	}
	
	public boolean GetShowGainOnFaders()
	{
		return miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowGainOnFaders();
	}

	public void ShowChannelSceneSafeSwitches(boolean Show) 
	{
		// This is saved and pushed every time, even when unchanged.
		miLiveSystemManager.GetINIFileManager().GetConfigBean().setShowChannelSceneSafeSwitches(Show);
		miLiveSystemManager.GetINIFileManager().SaveConfigToXML();

		for (cChannelInternalFrameBase FrameBase : mChannelWindows)
		{
			FrameBase.ShowSceneSafeSwitches(Show);
		}
	}

	public boolean GetShowChannelSceneSafeSwitches() 
	{
		return miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowChannelSceneSafeSwitches();
	}
		
	/**
	 * Inform the User Permissions Window which User Profile to Switch On
	 * 
	 * @param UserID 
	 the User Profile Selected in the List of Users
	 */
	public void SetUserProfileInUserPermissionsInternalFrame(int UserID)
	{
		if (mUserPermissionsInternalFrame != null)
		{
			mUserPermissionsInternalFrame.SetUserProfile(UserID);

			mUserPermissionsInternalFrame.toFront();
		}
	}
	
	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		if( mPaintAlpha )
		{
			// Both gradient ends are black with alpha 100 of 255, so the whole desktop gets an
			// even shade of about 39%, painted after the children.
			Graphics2D		G2D = (Graphics2D)g;
			Color			ChannelColorAlpha1 = new Color(0,0,0, 100);
			Color			ChannelColorAlpha2 = new Color(0,0,0, 100);
			GradientPaint	MixColourGradient = new GradientPaint(0.0f, 0.0f, ChannelColorAlpha1, 0.0f, getHeight(), ChannelColorAlpha2);
			G2D.setPaint(MixColourGradient);
			G2D.fillRect(0, (int)MixColourGradient.getPoint1().getY(), getWidth(), (int)MixColourGradient.getPoint2().getY());
		}
	}
	
	/**
	 * Listen for user switches and gracefully clean up all the windows.
	 */
	private class		cUserChangedListener implements ChangeListener
	{
		@Override
		public void	stateChanged(ChangeEvent e)
		{
			// A stored IO click from the previous user is dropped so it cannot replay for the new
			// user.
			mDragAndDropModeChangedNextAction = null;
			
			ShowRemoteUpdate(false);
			ShowMixerConfigWin(false);

			// Network setup is only hidden if it exists, because hiding it destroys it.
			if (mNetworkSetupFrame != null)
				ShowNetworkSetupWin(false);

			ShowSceneWin(false);
			ShowShowsWin(false);
			ShowIOWin(false);
			ShowMixerPreferencesInternalFrame(false);
			// The meter and signal generator frames must exist here, which holds once Initialise()
			// has run.
			ShowMeterWin(false);
			ShowSceneImportExportWin(false);
			ShowUserPermissionsInternalFrame(false);
			ShowUserProfilesInternalFrame(false);
			ShowSignalGeneratorWin(false);
			ShowDockSceneTool(false);
			ShowMIDIControlMappingFrame(false);
			ShowMIDISystemFrame(false);
		}
	}	
	
	/**
	 * Return the action for toggling the PL Options window On/Off
	 * @return 
	 */
	public cAbstractToggleAction		GetTogglePLOptionsAction()				{ return mTogglePLOptionsAction;    }
	public cAbstractToggleAction		GetToggleMIDIWinAction()				{ return mToggleMIDIWinAction;      }
	
	/**
	 * Toggle action for toggling the PL Browser Options window
	 */
	public class		cTogglePLOptionsAction extends cAbstractToggleAction
	{
		
		public cTogglePLOptionsAction(String name)
		{
			super(name);
			// "SelectedKey" starts as Boolean false, because DoToggleAction unboxes it directly.
			putValue("SelectedKey", false);
		}
		
		public cTogglePLOptionsAction()
		{
			super();
			putValue("SelectedKey", false);
		}
		
		@Override 
		protected void	DoToggleAction()
		{
			boolean SelectState = (Boolean)getValue("SelectedKey");

			UIShowPLOptionsWin(SelectState);
		}
		  
		private void UIShowPLOptionsWin(boolean Show) 
		{
			if( mPLOptionsFrame == null )
			{
				mPLOptionsFrame = new cPLOptionsInternalFrame(miLiveSystemManager);
				// The options frame opens at the browser's centre point. For example, a browser at
				// (100,50) sized 400x300 puts it at (300,200). The browser must already exist.
				mPLOptionsFrame.setLocation(  (mPLAnetBrowserFrame.getLocation().x+(mPLAnetBrowserFrame.getSize().width/2)),
											   (mPLAnetBrowserFrame.getLocation().y+(mPLAnetBrowserFrame.getSize().height/2))
											);
				add(mPLOptionsFrame);
			}
			mPLOptionsFrame.setVisible(Show);

			if( Show )
				mPLOptionsFrame.toFront();
		}
	};
	

	/**
	 * Toggle action for toggling the MIDI System window
	 */
	public class		cToggleMIDIDeviceWindowAction extends cAbstractToggleAction
	{
		
		public cToggleMIDIDeviceWindowAction(String name)
		{
			super(name);
			putValue("SelectedKey", false);
		}
		
		public cToggleMIDIDeviceWindowAction()
		{
			// The no-argument constructor gives this action a fixed name.
			super("MIDI System");
			
			putValue("SelectedKey", false);
		}
		
		@Override 
		protected void	DoToggleAction()
		{
			boolean SelectState = (Boolean)getValue("SelectedKey");

			UIShowMIDIOptionsWin(SelectState);
		}
		  
		private void UIShowMIDIOptionsWin(boolean Show) 
		{
			ShowMIDISystemFrame(Show);
		}
	};
			
	private class		cSlaveUnitStatusChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// An event may arrive after Destruct(). Rebuilding then would touch windows that have
			// been destroyed.
			if( HaveWeBeenDestroyedYet() )
				return;
			
			// A slave unit status changed so rebuild the input windows
			CreateNumInputWindows( miLiveSystemManager.GetINIFileManager().GetConfigBean().getNumberOfWindows() );
			
			// put all input windows in left hand corner and offset from eachother
			Point WindowLocation = cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION.getLocation();

			for (cChannelInternalFrameBase ChannelFrame : mChannelWindows )
			{
				if( ChannelFrame.GetChannelWindowType() == eChannelWindows.INPUT_CHANNELS )
				{
					// New input windows have new glass panes, so the shared block listener is
					// attached again here.
					ChannelFrame.GetGlassPane().AddChannelBlockEventListener(mChannelBlockListener);

					add(ChannelFrame);

					// Visibility follows the toolbar state, and windows cascade 30 pixels apart
					// from the initial point.
					ChannelFrame.setVisible(miLiveSystemManager.GetToolBar().GetChannelWindowShowState(eChannelWindows.INPUT_CHANNELS));
					ChannelFrame.setLocation(WindowLocation);
					WindowLocation.translate(30, 30);
				}
			}

		}
	}
	
	private class		cTabbedProcessingFrameListener extends InternalFrameAdapter
	{
		@Override
		public void internalFrameActivated(InternalFrameEvent e)
		{
			// The source is cast to cTabbedProcessingInternalFrame. This listener is only attached
			// through RegisterTabbedProcessingFrame.
			mCurrentFocusedProcessingFrame = (cTabbedProcessingInternalFrame)e.getSource();
			
			cUtilityMethods.InvokeLaterFireChangeEvent(mFocusedWindowListenerList, new ChangeEvent(this));
		}

		@Override
		public void internalFrameOpened(InternalFrameEvent e)
		{
			// Opening also counts as focus, so a new frame is current even before it is activated.
			mCurrentFocusedProcessingFrame = (cTabbedProcessingInternalFrame)e.getSource();
			
			cUtilityMethods.InvokeLaterFireChangeEvent(mFocusedWindowListenerList, new ChangeEvent(this));
		}
	}
	
	
	
}
