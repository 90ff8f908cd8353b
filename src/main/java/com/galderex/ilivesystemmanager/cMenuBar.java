/*
 * Builds the application's main menu bar and turns menu clicks into calls that open or close
 * internal windows, change display settings or update stored options. The constructor creates
 * every menu and then calls SetConnected(false), which leaves visible only the File and Help
 * entries that need no mixer. SetUserInterface must be called before most items do anything,
 * because itemStateChanged and most actionPerformed branches skip their work while the user
 * interface is null. SetConnected(true) applies session-type rules and the current user's
 * permissions, and registers listeners that keep option check boxes and input-window labels in
 * step with the system manager. The user interface reports window changes back through
 * SetChannelWindowShowState and SetUtilWindowShowState, so the check marks match what is on
 * screen.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJCheckBoxMenuItem;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilivesystemmanager.ciLiveSystemManager.eSessionType;
import com.galderex.ilivesystemmanager.cUserInterface.eChannelWindows;
import com.galderex.ilivesystemmanager.cUserInterface.eUtilWindows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as its own ActionListener for plain and radio items and as its own ItemListener for check
 * box items. Both handlers find the item by comparing the event source with the fields by
 * identity.
 */
public class cMenuBar extends JMenuBar implements ActionListener, ItemListener
{
	/**
	 * Set once in the constructor and never reassigned. It supplies configuration, session type,
	 * user profiles, options and stage box discovery to every part of the bar.
	 */
	private ciLiveSystemManager miLiveSystemManager;

	/**
	 * Null until SetUserInterface runs. Handlers test it and skip any work that needs it.
	 */
	private cUserInterface mUserInterface;

	private JMenu mFileMenu;
	/**
	 * The only check box that itemStateChanged handles before the user interface null check, so it
	 * works straight after construction.
	 */
	private JCheckBoxMenuItem mUSBDrive;
	/**
	 * Hidden at creation. SetConnected shows it only while connected, and it is enabled only when
	 * the session is not OFFLINE and the user holds the firmware update permission.
	 */
	private JCheckBoxMenuItem mRemoteUpdate;
	private JMenuItem mFileMenuExit;

	private JMenu mSetupMenu;
	private JCheckBoxMenuItem mMixerConfig;
	private JCheckBoxMenuItem mMixerPreferences;
	private JCheckBoxMenuItem mIOPatch;
	private JCheckBoxMenuItem mChannelGanging;
	private JCheckBoxMenuItem mTalkbackAssignment;
	private JCheckBoxMenuItem mDelaySetup;
	private JCheckBoxMenuItem mPLAnetSetup;
	private JCheckBoxMenuItem mSoftKeySetup;
	private JCheckBoxMenuItem mNetwork;
	private JCheckBoxMenuItem mMultiMixRack;
	private JCheckBoxMenuItem mExpanderSetup;
	private JCheckBoxMenuItem mOfflineConfig;
	/**
	 * Only one of the two user items stays in the Setup menu while connected: this one for user 0,
	 * mUserPermissions for anyone else.
	 */
	private JCheckBoxMenuItem mUserProfiles;
	private JCheckBoxMenuItem mUserPermissions;
	/**
	 * Has no item listener. Its clicks are handled by the action that SetUserInterface installs
	 * with setAction.
	 */
	private JCheckBoxMenuItem mMIDISytem;
	private JCheckBoxMenuItem mMIDIControlMapping;

	private JMenu mViewMenu;
	private JMenu mBackgroundColourOptionsMenu;
	private JMenu mInputOptionsMenu;
	/**
	 * The labels are multiples of the discovered stage box count, not fixed numbers. For example,
	 * with 3 stage boxes the One, Two and Four items read 3, 6 and 12.
	 */
	private JRadioButtonMenuItem mFourInputWindows;
	private JRadioButtonMenuItem mTwoInputWindows;
	private JRadioButtonMenuItem mOneInputWindow;
	private JMenu mChannelMeterOptionsMenu;
	private JRadioButtonMenuItem mChannelMeterdB;
	private JRadioButtonMenuItem mChannelMeterPlain;
	private JCheckBoxMenuItem mShowGainOnFaders;



	private JMenu mOptionsMenu;
	private JCheckBoxMenuItem mShowRTAPeak;
	private JCheckBoxMenuItem mSceneEditingConfirmation;
	private JCheckBoxMenuItem mSceneAutoAdvanceOnRecall;
	private JCheckBoxMenuItem mSceneAutoAdvanceOnUpdate;
	private JCheckBoxMenuItem mSceneAutoIncOnStoreAll;

	private JMenu mToolsMenu;
	private JCheckBoxMenuItem mShowManager;
	private JCheckBoxMenuItem mSceneManager;
	private JCheckBoxMenuItem mLibraryManager;
	private JCheckBoxMenuItem mFXRack;
	private JCheckBoxMenuItem mMeters_RTA;
	private JCheckBoxMenuItem mSigGenSettings;
	private JCheckBoxMenuItem mPAFLSetup;
	private JCheckBoxMenuItem mMIDIControl;
	private JCheckBoxMenuItem mSceneControlTool;
	private JCheckBoxMenuItem mSoftkeySimTool;
	private JCheckBoxMenuItem mAFLPFLTool;
	private JCheckBoxMenuItem mTalkbackSimTool;
	private JCheckBoxMenuItem mSceneImportExport;
	private JCheckBoxMenuItem mImportChannelNamesColours;
	private JMenuItem mChangeUser;

	private JMenu mWindowMenu;
	private JCheckBoxMenuItem mInputChannels;
	private JCheckBoxMenuItem mMixChannels;
	private JCheckBoxMenuItem mDCAChannels;
	private JCheckBoxMenuItem mFXChannels;
	private JCheckBoxMenuItem mSurfaceChannels;
	private JCheckBoxMenuItem mUserChannels;
	private JMenuItem mMinimizeAll;
	private JMenuItem mRestoreAll;
	private JMenuItem mCascadeAll;
	private JMenuItem mCloseAllDetailsWindows;


	private JMenu mHelpMenu;
	private JMenuItem mAboutDialog;
	private JMenuItem mHelpContents;
	/**
	 * Hidden at creation and shown only while connected. Its check mark tracks the SYSTEM_HEALTH
	 * utility window.
	 */
	private JCheckBoxMenuItem mStatus;

	/**
	 * These three listeners are created in the constructor after SetConnected(false). That order
	 * works because only the connected path registers them with the managers.
	 */
	private cCurrentUserChangeListener mCurrentUserChangeListener;
	private cSceneAdvanceSettingsChangeListener mSceneAdvanceSettingsChangeListener;
	private ChangeListener mStageBoxHotplugListener;

	/**
	 * Used for the minimum, preferred and maximum size alike, so layouts cannot stretch or shrink
	 * the bar from 200 by 25 pixels.
	 */
	private static final Dimension MENU_SIZE = new Dimension(200, 25);

	/**
	 * The order matters: the menus must exist before LayoutPanel and SetConnected touch them.
	 * Every check box is still unselected at this point, so the reset inside SetConnected(false)
	 * fires no item events.
	 */
	public cMenuBar(ciLiveSystemManager iLiveSystemManager)
	{
		this.miLiveSystemManager = iLiveSystemManager;
		CreateMenus();
		LayoutPanel();
		SetConnected(false);

		mCurrentUserChangeListener = new cCurrentUserChangeListener();
		mStageBoxHotplugListener = new cStageBoxHotplugListener();
		mSceneAdvanceSettingsChangeListener = new cSceneAdvanceSettingsChangeListener();
	}

	/**
	 * Drops any component whose runtime class name equals the search panel class named in the
	 * string and returns it unchanged without adding it. All other components go to JMenuBar's add
	 * at index i. Matching by name needs no import of that class.
	 */
	public Component add(Component comp, int i)
    {
		if(!comp.getClass().getName().equals("org.jvnet.lafwidget.menu.MenuSearchWidget$SearchPanel"))
		{
			return super.add(comp, i);
		}
		else
		{
			return comp;
		}
    }

    /**
     * Mirrors add: a search panel of that class was never added, so a request to remove one is
     * ignored.
     */
    public void remove(Component comp)
    {
    	if(!comp.getClass().getName().equals("org.jvnet.lafwidget.menu.MenuSearchWidget$SearchPanel"))
		{
			super.remove(comp);
		}
    }

	/**
	 * Must follow construction. The repeated CreateViewMenu call skips rebuilding the View menu
	 * and now fills the Colour Scheme submenu, because mUserInterface is set. The remaining lines
	 * set the View items from the interface's current state.
	 */
	public void SetUserInterface(cUserInterface UserInterface)
	{
		this.mUserInterface = UserInterface;

		CreateViewMenu();

		// Only 1, 2 and 4 are matched. Any other count leaves all three radios unselected.
		int NumberOfWindows = mUserInterface.GetNumInputWindows();
		if(NumberOfWindows == 1)
		{
			mOneInputWindow.setSelected(true);
		}
		else if(NumberOfWindows == 2)
		{
			mTwoInputWindows.setSelected(true);
		}
		else if(NumberOfWindows == 4)
		{
			mFourInputWindows.setSelected(true);
		}



		// The two meter radios share a ButtonGroup, so selecting one clears the other. setSelected
		// fires no action event, so actionPerformed does not echo the value back.
		if(mUserInterface.GetChannelMetersdB())
		{
			mChannelMeterdB.setSelected(true);
		}
		else
		{
			mChannelMeterPlain.setSelected(true);
		}
		

		// If this changes the check mark, it fires itemStateChanged. That handler now sees a user
		// interface and passes the same value to SetShowGainOnFaders.
		mShowGainOnFaders.setSelected(this.miLiveSystemManager.GetUserInterface().GetShowGainOnFaders());

		// Swing configures the item's properties from the action, and the action handles clicks,
		// because no item listener was added for this item.
		mMIDISytem.setAction(mUserInterface.GetToggleMIDIWinAction());
	}

	/**
	 * Each Create method appends its menu with add, so this call order is the left-to-right order
	 * of the menus on the bar.
	 */
	private void CreateMenus()
	{
		CreateFileMenu();
		CreateSetupMenu();
		CreateViewMenu();
		CreateOptionsMenu();
		CreateToolsMenu();
		CreateWindowMenu();
		CreateHelpMenu();
	}

	private void LayoutPanel()
	{
		// All three size hints are set so that any layout manager keeps the bar at MENU_SIZE.
		this.setMinimumSize(MENU_SIZE);
		this.setPreferredSize(MENU_SIZE);
		this.setMaximumSize(MENU_SIZE);
		this.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		this.setBorderPainted(true);
	}
	
	private void CreateFileMenu()
	{
		mFileMenu = new JMenu("File");
		mFileMenu.setMnemonic(KeyEvent.VK_F);
		this.add(mFileMenu);

		mUSBDrive = new JCheckBoxMenuItem("USB Drive Location");
		mUSBDrive.setMnemonic(KeyEvent.VK_U);
		mFileMenu.add(mUSBDrive);
		mUSBDrive.addItemListener(this);

		mRemoteUpdate = new JCheckBoxMenuItem("Remote Firmware Update");
		mRemoteUpdate.setMnemonic(KeyEvent.VK_R);
		mFileMenu.add(mRemoteUpdate);
		mRemoteUpdate.addItemListener(this);
		// Stays hidden until SetConnected(true) shows it.
		mRemoteUpdate.setVisible(false);

		// Uses the mnemonic constructor. Exit is the only File item routed through
		// actionPerformed.
		mFileMenuExit = new JMenuItem("Exit",KeyEvent.VK_X);
		mFileMenu.add(mFileMenuExit);
		mFileMenuExit.addActionListener(this);
	}

	private void CreateSetupMenu()
	{
		mSetupMenu = new JMenu("Setup");
		mSetupMenu.setMnemonic(KeyEvent.VK_S);
		this.add(mSetupMenu);

		mMixerConfig = new JCheckBoxMenuItem("Mixer Config");
		mMixerConfig.setMnemonic(KeyEvent.VK_C);
		mSetupMenu.add(mMixerConfig);
		mMixerConfig.addItemListener(this);

		mMixerPreferences = new JCheckBoxMenuItem("Mixer Preferences");
		mMixerPreferences.setMnemonic(KeyEvent.VK_P);
		mSetupMenu.add(mMixerPreferences);
		mMixerPreferences.addItemListener(this);

		mIOPatch = new JCheckBoxMenuItem("I/O Patch");
		mIOPatch.setMnemonic(KeyEvent.VK_I);
		mSetupMenu.add(mIOPatch);
		mIOPatch.addItemListener(this);

		mChannelGanging = new JCheckBoxMenuItem("Channel Ganging");
		mChannelGanging.setMnemonic(KeyEvent.VK_G);
		mSetupMenu.add(mChannelGanging);
		mChannelGanging.addItemListener(this);

		mTalkbackAssignment = new JCheckBoxMenuItem("Talkback Assignment");
		mTalkbackAssignment.setMnemonic(KeyEvent.VK_K);
		mSetupMenu.add(mTalkbackAssignment);
		mTalkbackAssignment.addItemListener(this);

		mDelaySetup = new JCheckBoxMenuItem("Delay Setup");
		mDelaySetup.setMnemonic(KeyEvent.VK_L);
		mSetupMenu.add(mDelaySetup);
		mDelaySetup.addItemListener(this);

		mSetupMenu.add(new JSeparator());

		mPLAnetSetup = new JCheckBoxMenuItem("PL-Anet Setup");
		mPLAnetSetup.setMnemonic(KeyEvent.VK_A);
		mSetupMenu.add(mPLAnetSetup);
		mPLAnetSetup.addItemListener(this);


		mSoftKeySetup = new JCheckBoxMenuItem("SoftKey Setup");
		mSoftKeySetup.setMnemonic(KeyEvent.VK_S);
		mSetupMenu.add(mSoftKeySetup);
		mSoftKeySetup.addItemListener(this);

		mSetupMenu.add(new JSeparator());

		mNetwork = new JCheckBoxMenuItem("Network");
		mNetwork.setMnemonic(KeyEvent.VK_N);
		mSetupMenu.add(mNetwork);
		mNetwork.addItemListener(this);

		mMultiMixRack = new JCheckBoxMenuItem("Dual Mix Rack Setup");
		mMultiMixRack.setMnemonic(KeyEvent.VK_D);
		mSetupMenu.add(mMultiMixRack);
		mMultiMixRack.addItemListener(this);

		mExpanderSetup = new JCheckBoxMenuItem("Expander Setup");
		mExpanderSetup.setMnemonic(KeyEvent.VK_E);
		mSetupMenu.add(mExpanderSetup);
		mExpanderSetup.addItemListener(this);

		mSetupMenu.add(new JSeparator());

		mOfflineConfig = new JCheckBoxMenuItem("Offline Hardware Config");
		mOfflineConfig.setMnemonic(KeyEvent.VK_O);
		mSetupMenu.add(mOfflineConfig);
		mOfflineConfig.addItemListener(this);

		mSetupMenu.add(new JSeparator());


		// Created as the custom cJCheckBoxMenuItem, with no mnemonic and no item listener.
		// SetUserInterface attaches its behaviour through setAction.
		mMIDISytem = new cJCheckBoxMenuItem("MIDI Setup");
		mSetupMenu.add(mMIDISytem);

		mMIDIControlMapping = new JCheckBoxMenuItem("MIDI Control Map");
		mMIDIControlMapping.setMnemonic(KeyEvent.VK_T);
		mSetupMenu.add(mMIDIControlMapping);
		mMIDIControlMapping.addItemListener(this);

		mSetupMenu.add(new JSeparator());

		// Both user items are built here so they exist before the first SetConnected call. They
		// share mnemonic U, but after connecting only one of them remains in the menu.
		mUserProfiles = new JCheckBoxMenuItem("Edit User Profiles");
		mUserProfiles.setMnemonic(KeyEvent.VK_U);
		mUserProfiles.addItemListener(this);
		mSetupMenu.add(mUserProfiles);

		mUserPermissions = new JCheckBoxMenuItem("User Permissions");
		mUserPermissions.setMnemonic(KeyEvent.VK_U);
		mUserPermissions.addItemListener(this);
		mSetupMenu.add(mUserPermissions);



	}

	/**
	 * Runs twice. Called from CreateMenus, it builds the View menu. Called from SetUserInterface,
	 * the null check skips rebuilding and only the skin submenu below is filled.
	 */
	private void CreateViewMenu()
	{
		if(mViewMenu == null)
		{
			mViewMenu = new JMenu("View");
			this.add(mViewMenu);
			mViewMenu.setMnemonic(KeyEvent.VK_V);

			mBackgroundColourOptionsMenu = new JMenu("Colour Scheme");
			mBackgroundColourOptionsMenu.setMnemonic(KeyEvent.VK_C);
			mViewMenu.add(mBackgroundColourOptionsMenu);

			// A local ButtonGroup is enough, because the radio items keep their group after this
			// method returns. It allows at most one window count to be selected.
			ButtonGroup InputWindowSizeGroup = new ButtonGroup();
			mInputOptionsMenu = new JMenu("Number I/P Windows");
			mInputOptionsMenu.setMnemonic(KeyEvent.VK_N);
			mViewMenu.add(mInputOptionsMenu);

			// The stage box count multiplied by 1, 2 and 4 gives the labels. SetConnected(true)
			// and cStageBoxHotplugListener later rewrite these texts with the same formula.
			mOneInputWindow = new JRadioButtonMenuItem(String.valueOf(1 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mOneInputWindow.setMnemonic(KeyEvent.VK_1);
			InputWindowSizeGroup.add(mOneInputWindow);
			mInputOptionsMenu.add(mOneInputWindow);
			mOneInputWindow.addActionListener(this);

			
			mTwoInputWindows = new JRadioButtonMenuItem(String.valueOf(2 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mTwoInputWindows.setMnemonic(KeyEvent.VK_2);
			InputWindowSizeGroup.add(mTwoInputWindows);
			mInputOptionsMenu.add(mTwoInputWindows);
			mTwoInputWindows.addActionListener(this);
			
			mFourInputWindows = new JRadioButtonMenuItem(String.valueOf(4 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mFourInputWindows.setMnemonic(KeyEvent.VK_4);
			InputWindowSizeGroup.add(mFourInputWindows);
			mInputOptionsMenu.add(mFourInputWindows);
			mFourInputWindows.addActionListener(this);

			ButtonGroup ChannelMeterGroup = new ButtonGroup();
			mChannelMeterOptionsMenu = new JMenu("Channel Meter Options");
			mChannelMeterOptionsMenu.setMnemonic(KeyEvent.VK_M);
			mViewMenu.add(mChannelMeterOptionsMenu);

			mChannelMeterdB = new JRadioButtonMenuItem("dB Scaled");
			mChannelMeterdB.setMnemonic(KeyEvent.VK_S);
			ChannelMeterGroup.add(mChannelMeterdB);
			mChannelMeterOptionsMenu.add(mChannelMeterdB);
			mChannelMeterdB.addActionListener(this);

			mChannelMeterPlain = new JRadioButtonMenuItem("Plain");
			mChannelMeterPlain.setMnemonic(KeyEvent.VK_P);
			ChannelMeterGroup.add(mChannelMeterPlain);
			mChannelMeterOptionsMenu.add(mChannelMeterPlain);
			mChannelMeterPlain.addActionListener(this);

			// Uses an item listener rather than an action listener, so setSelected calls from code
			// also reach itemStateChanged.
			mShowGainOnFaders = new JCheckBoxMenuItem("Show level on faders");
			mShowGainOnFaders.setMnemonic(KeyEvent.VK_L);
			mShowGainOnFaders.addItemListener(this);
			mViewMenu.add(mShowGainOnFaders);

			
		}
		
		// Add skins from Look&Feel
		if(mUserInterface != null)
		{
			// Clearing the submenu first means each call rebuilds the list from GetSkins without
			// duplicates. A fresh ButtonGroup ties only the new items together.
			mBackgroundColourOptionsMenu.removeAll();
			ButtonGroup BackgroundColourButtonGroup = new ButtonGroup();
			for(final cSkinWrapper Skin : mUserInterface.GetSkins())
			{
				// mSkinName[0] is the label shown. mSkinName[1] is the identifier that is compared
				// with, and stored as, the configured current skin. The item whose identifier
				// matches the configuration starts selected.
				JRadioButtonMenuItem Item = new JRadioButtonMenuItem(Skin.mSkinName[0]);
				Item.setMnemonic(Skin.mMnemonic);
				Item.setSelected(Skin.mSkinName[1].equals(miLiveSystemManager.GetINIFileManager().GetConfigBean().getCurrentSkin()));
				BackgroundColourButtonGroup.add(Item);
				mBackgroundColourOptionsMenu.add(Item);
				
				// Each loop variable is final, so each listener captures its own skin.
				Item.addActionListener(new ActionListener()
				{

					public void actionPerformed(ActionEvent e) {
						// The skin is applied first so that UIManager's Panel.background already
						// holds the new skin's colour when it is passed to the interface. The
						// choice is then saved to the configuration, and the skin's optional extra
						// action runs last.
						cILiveLookAndFeel.setSkin(Skin.mSkinName[1]);
						mUserInterface.SetBackgroundColour((Color) UIManager.get("Panel.background"));
						miLiveSystemManager.GetINIFileManager().GetConfigBean().setCurrentSkin(Skin.mSkinName[1]);
						if(Skin.mChangeSkinAction != null){
							Skin.mChangeSkinAction.run();
						}
					}
		
				}
						
				);
			}
		}
	}

	/**
	 * Only the RTA peak item is set here from the configuration. The scene items get their values
	 * from the options manager in SetConnected(true), and listeners keep them current.
	 */
	private void CreateOptionsMenu()
	{
		mOptionsMenu = new JMenu("Options");
		mOptionsMenu.setMnemonic(KeyEvent.VK_O);
		this.add(mOptionsMenu);

		
		mShowRTAPeak = new JCheckBoxMenuItem("Show RTA Peak Band");
		mOptionsMenu.add(mShowRTAPeak);
		mShowRTAPeak.setMnemonic(KeyEvent.VK_R);
		// Set before addItemListener, so loading the saved value does not write it straight back
		// through itemStateChanged.
		mShowRTAPeak.setSelected(miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowRTAPeakBand());
		mShowRTAPeak.addItemListener(this);
		

		// cSceneEditConfirmationChangeListener refreshes this check mark. SetConnected(true)
		// registers that listener and calls it once.
		mSceneEditingConfirmation = new JCheckBoxMenuItem("Scene Editing Confirmation");
		mOptionsMenu.add(mSceneEditingConfirmation);
		mSceneEditingConfirmation.setMnemonic(KeyEvent.VK_C);
		mSceneEditingConfirmation.addItemListener(this);

		mSceneAutoAdvanceOnRecall = new JCheckBoxMenuItem("Scene Auto Advance On Recall");
		mOptionsMenu.add(mSceneAutoAdvanceOnRecall);
		mSceneAutoAdvanceOnRecall.setMnemonic(KeyEvent.VK_R);
		mSceneAutoAdvanceOnRecall.addItemListener(this);
		
		mSceneAutoAdvanceOnUpdate  = new JCheckBoxMenuItem("Scene Auto Advance On Update");
		mOptionsMenu.add(mSceneAutoAdvanceOnUpdate);
		mSceneAutoAdvanceOnUpdate.setMnemonic(KeyEvent.VK_U);
		mSceneAutoAdvanceOnUpdate.addItemListener(this);

		mSceneAutoIncOnStoreAll = new JCheckBoxMenuItem("Scene Auto Inc On Store All");
		mOptionsMenu.add(mSceneAutoIncOnStoreAll);
		mSceneAutoIncOnStoreAll.setMnemonic(KeyEvent.VK_S);
		mSceneAutoIncOnStoreAll.addItemListener(this);

		
	}

	/**
	 * Every Tools entry is a check box that opens or closes a window through itemStateChanged,
	 * except Change User. Change User is a plain item handled in actionPerformed and disabled in
	 * OFFLINE sessions.
	 */
	private void CreateToolsMenu()
	{
		mToolsMenu = new JMenu("Tools");
		mToolsMenu.setMnemonic(KeyEvent.VK_T);
		this.add(mToolsMenu);
		
		mShowManager = new JCheckBoxMenuItem("Show Manager");
		mShowManager.setMnemonic(KeyEvent.VK_S); 
		mToolsMenu.add(mShowManager);
		mShowManager.addItemListener(this);

		mSceneManager = new JCheckBoxMenuItem("Scene Manager");
		mSceneManager.setMnemonic(KeyEvent.VK_C);
		mToolsMenu.add(mSceneManager);
		mSceneManager.addItemListener(this);

		mLibraryManager = new JCheckBoxMenuItem("Library Manager");
		mLibraryManager.setMnemonic(KeyEvent.VK_L);
		mToolsMenu.add(mLibraryManager);
		mLibraryManager.addItemListener(this);

		mFXRack = new JCheckBoxMenuItem("FX Rack");
		mFXRack.setMnemonic(KeyEvent.VK_F);
		mToolsMenu.add(mFXRack);
		mFXRack.addItemListener(this);

		mMeters_RTA = new JCheckBoxMenuItem("Meters / RTA");
		mMeters_RTA.setMnemonic(KeyEvent.VK_M);
		mToolsMenu.add(mMeters_RTA);
		mMeters_RTA.addItemListener(this);

		mSigGenSettings = new JCheckBoxMenuItem("Signal Generator");
		mSigGenSettings.setMnemonic(KeyEvent.VK_G);
		mToolsMenu.add(mSigGenSettings);
		mSigGenSettings.addItemListener(this);

		mPAFLSetup = new JCheckBoxMenuItem("PAFL Setup");
		mPAFLSetup.setMnemonic(KeyEvent.VK_P);
		mToolsMenu.add(mPAFLSetup);
		mPAFLSetup.addItemListener(this);
		
		mMIDIControl = new JCheckBoxMenuItem("MIDI Control");
		mMIDIControl.setMnemonic(KeyEvent.VK_I);
		mToolsMenu.add(mMIDIControl);
		mMIDIControl.addItemListener(this);
		
		mToolsMenu.add(new JSeparator());

		mSceneControlTool = new JCheckBoxMenuItem("Scene Control Simulation");
		mSceneControlTool.setMnemonic(KeyEvent.VK_E);
		mToolsMenu.add(mSceneControlTool);
		mSceneControlTool.addItemListener(this);

		mSoftkeySimTool = new JCheckBoxMenuItem("SoftKey Tool Simulation");
		mSoftkeySimTool.setMnemonic(KeyEvent.VK_O);
		mToolsMenu.add(mSoftkeySimTool);
		mSoftkeySimTool.addItemListener(this);
		
		mAFLPFLTool = new JCheckBoxMenuItem("PAFL Simulation");
		mAFLPFLTool.setMnemonic(KeyEvent.VK_A);
		mToolsMenu.add(mAFLPFLTool);
		mAFLPFLTool.addItemListener(this);
		
		mTalkbackSimTool = new JCheckBoxMenuItem("Talkback Simulation");
		mTalkbackSimTool.setMnemonic(KeyEvent.VK_T);
		mToolsMenu.add(mTalkbackSimTool);
		mTalkbackSimTool.addItemListener(this);
		
		mToolsMenu.add(new JSeparator());

		mSceneImportExport = new JCheckBoxMenuItem("Scene Import Export");
		mSceneImportExport.setMnemonic(KeyEvent.VK_X);
		mToolsMenu.add(mSceneImportExport);
		mSceneImportExport.addItemListener(this);
		
		mImportChannelNamesColours = new JCheckBoxMenuItem("Import Channel Names");
		mImportChannelNamesColours.setMnemonic(KeyEvent.VK_N);
		mToolsMenu.add(mImportChannelNamesColours);
		mImportChannelNamesColours.addItemListener(this);
		
		mToolsMenu.add(new JSeparator());		
		
		mChangeUser = new JMenuItem("Change User");
		mChangeUser.setMnemonic(KeyEvent.VK_U);
		mToolsMenu.add(mChangeUser);
		mChangeUser.addActionListener(this);
	}

	/**
	 * The six channel check boxes map one to one onto eChannelWindows values in itemStateChanged
	 * and SetChannelWindowShowState. The plain items below act on all windows at once through
	 * actionPerformed.
	 */
	private void CreateWindowMenu()
	{
		mWindowMenu = new JMenu("Window");
		mWindowMenu.setMnemonic(KeyEvent.VK_W);
		this.add(mWindowMenu);

		mInputChannels = new JCheckBoxMenuItem("Input Channels");
		mInputChannels.setMnemonic(KeyEvent.VK_I);
		mWindowMenu.add(mInputChannels);
		mInputChannels.addItemListener(this);

		mMixChannels = new JCheckBoxMenuItem("Mix Channels");
		mMixChannels.setMnemonic(KeyEvent.VK_M);
		mWindowMenu.add(mMixChannels);
		mMixChannels.addItemListener(this);

		mDCAChannels = new JCheckBoxMenuItem("DCA Channels");
		mDCAChannels.setMnemonic(KeyEvent.VK_D);
		mWindowMenu.add(mDCAChannels);
		mDCAChannels.addItemListener(this);
		
		mFXChannels = new JCheckBoxMenuItem("FX Channels");
		mFXChannels.setMnemonic(KeyEvent.VK_F);
		mWindowMenu.add(mFXChannels);
		mFXChannels.addItemListener(this);

		mSurfaceChannels = new JCheckBoxMenuItem("iLive Surface");
		mSurfaceChannels.setMnemonic(KeyEvent.VK_S);
		mWindowMenu.add(mSurfaceChannels);
		mSurfaceChannels.addItemListener(this);
		
		mUserChannels = new JCheckBoxMenuItem("User Channels");
		mUserChannels.setMnemonic(KeyEvent.VK_U);
		mWindowMenu.add(mUserChannels);
		mUserChannels.addItemListener(this);

		mWindowMenu.add(new JSeparator());

		mMinimizeAll = new JMenuItem("Minimize All");
		mMinimizeAll.setMnemonic(KeyEvent.VK_Z);
		mWindowMenu.add(mMinimizeAll);
		mMinimizeAll.addActionListener(this);

		mRestoreAll = new JMenuItem("Restore All");
		mRestoreAll.setMnemonic(KeyEvent.VK_R);
		mWindowMenu.add(mRestoreAll);
		mRestoreAll.addActionListener(this);

		mCascadeAll = new JMenuItem("Cascade All");
		mCascadeAll.setMnemonic(KeyEvent.VK_C);
		mWindowMenu.add(mCascadeAll);
		mCascadeAll.addActionListener(this);

		mWindowMenu.add(new JSeparator());

		mCloseAllDetailsWindows = new JMenuItem("Close All Processing");
		mCloseAllDetailsWindows.setMnemonic(KeyEvent.VK_A);
		mWindowMenu.add(mCloseAllDetailsWindows);
		mCloseAllDetailsWindows.addActionListener(this);
	}

	/**
	 * Help Contents is the only Help entry always visible. About and Status are shown only while
	 * connected.
	 */
	private void CreateHelpMenu()
	{
		mHelpMenu = new JMenu("Help");
		mHelpMenu.setMnemonic(KeyEvent.VK_H);
		this.add(mHelpMenu);

		mAboutDialog = new JMenuItem("About");
		mAboutDialog.setMnemonic(KeyEvent.VK_A);
		mHelpMenu.add(mAboutDialog);
		mAboutDialog.addActionListener(this);

        mHelpContents = new JMenuItem("Help Contents");
		mHelpContents.setMnemonic(KeyEvent.VK_C);
		mHelpMenu.add(mHelpContents);
		mHelpContents.addActionListener(this);

		
		mHelpMenu.add(new JSeparator());
		
		mStatus = new JCheckBoxMenuItem("Status");
		mStatus.setMnemonic(KeyEvent.VK_S);
		mHelpMenu.add(mStatus);
		mStatus.addItemListener(this);
		mStatus.setVisible(false);
	}
	
	/**
	 * Shows or hides the menus that need a mixer connection. With false, it also clears the window
	 * check boxes. Each one that was selected fires an item event, so if a user interface is set,
	 * itemStateChanged closes the matching window. With true, it applies session rules,
	 * permissions and option values, and registers listeners.
	 */
	public void SetConnected(boolean Connected)
	{
		mSetupMenu.setVisible(Connected);
		mOptionsMenu.setVisible(Connected);
		mToolsMenu.setVisible(Connected);
		mViewMenu.setVisible(Connected);
		mWindowMenu.setVisible(Connected);
		mChangeUser.setVisible(Connected);
		mStatus.setVisible(Connected);
		mRemoteUpdate.setVisible(Connected);
		mAboutDialog.setVisible(Connected);

		if(!Connected)
		{
			// reset the windows controlled by the menu bar
			mUSBDrive.setSelected(false);
			// setSelected fires an item event only when the mark actually flips, so windows that
			// are already closed trigger no calls.
			mMixerPreferences.setSelected(false);
			mMixerConfig.setSelected(false);
			mIOPatch.setSelected(false);
			mDelaySetup.setSelected(false);
			mChannelGanging.setSelected(false);
			mSoftKeySetup.setSelected(false);
			mPLAnetSetup.setSelected(false);
			mSceneImportExport.setSelected(false);
			mTalkbackAssignment.setSelected(false);
			mMIDIControl.setSelected(false);
			mSigGenSettings.setSelected(false);

			mNetwork.setSelected(false);
			mMultiMixRack.setSelected(false);
			mExpanderSetup.setSelected(false);

			if(mUserProfiles != null){mUserProfiles.setSelected(false);}
			if(mUserPermissions != null){mUserPermissions.setSelected(false);}


			mShowManager.setSelected(false);
			mSceneManager.setSelected(false);
			mLibraryManager.setSelected(false);
			mFXRack.setSelected(false);
			mMeters_RTA.setSelected(false);
			mPAFLSetup.setSelected(false);
			mOfflineConfig.setSelected(false);
			mRemoteUpdate.setSelected(false);
			mStatus.setSelected(false);

			
			// Simulation tools
			mSoftkeySimTool.setSelected(false);
			mSceneControlTool.setSelected(false);
			mAFLPFLTool.setSelected(false);
			mTalkbackSimTool.setSelected(false);
			mMIDIControlMapping.setSelected(false);
			mMIDISytem.setSelected(false);
		}
		// The removals and visibility flags here are followed by RevalidateCurrentSecurityPolicy.
		// That method removes both user items again and adds back only the one that fits the
		// current user.
		if(Connected)
		{
			// User Profile Setup;
			if(mUserProfiles != null)
				mSetupMenu.remove(mUserProfiles);
			if(mUserPermissions != null)
				mSetupMenu.remove(mUserPermissions);

			// User 0 gets the profile editor item, and every other user gets the permissions item.
			if(miLiveSystemManager.GetUserProfileManager().GetCurrentUser() == 0)
			{
				mUserProfiles.setVisible(true);
				mUserPermissions.setVisible(false);
			}
			else
			{
				mUserProfiles.setVisible(false);
				mUserPermissions.setVisible(true);
			}
			
			// disable/enable menu items if in offline mode
			eSessionType SessionType = miLiveSystemManager.GetCurrentSessionType();	
			if(mUserProfiles != null)
				mUserProfiles.setEnabled(SessionType != eSessionType.OFFLINE);
			
			if(mUserPermissions != null)
				mUserPermissions.setEnabled(SessionType != eSessionType.OFFLINE);
			
			mChangeUser.setEnabled(SessionType != eSessionType.OFFLINE);

			// firmware updating is only available when not offline:
			mRemoteUpdate.setEnabled(SessionType != eSessionType.OFFLINE);
			mMultiMixRack.setEnabled(SessionType != eSessionType.OFFLINE);
			mExpanderSetup.setEnabled(SessionType != eSessionType.OFFLINE);

			// offline config menu item is enabled unless in online mode:
			mOfflineConfig.setEnabled(SessionType != eSessionType.ONLINE);

			mNetwork.setEnabled(SessionType != eSessionType.OFFLINE);

			// Lets a user switch rerun RevalidateCurrentSecurityPolicy, and lets stage box status
			// changes relabel the input-window radios.
			miLiveSystemManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);
			miLiveSystemManager.AddSlaveUnitStatusChangeListener(mStageBoxHotplugListener);

			// Relabels with the current stage box count. For example, with 2 stage boxes the texts
			// become 2, 4 and 8.
			mOneInputWindow.setText(String.valueOf(1 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mTwoInputWindows.setText(String.valueOf(2 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mFourInputWindows.setText(String.valueOf(4 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));

			// When a mark changes here, itemStateChanged writes the same value back to the options
			// manager. That write only goes through if a user interface is already set.
			mSceneAutoAdvanceOnRecall.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo());
			mSceneAutoAdvanceOnUpdate.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate());
			mSceneAutoIncOnStoreAll.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll());

			miLiveSystemManager.GetiLiveOptionsManager().AddSceneAutoAdvanceOnGoListener(mSceneAdvanceSettingsChangeListener);
			miLiveSystemManager.GetiLiveOptionsManager().AddSceneAutoAdvanceOnUpdateListener(mSceneAdvanceSettingsChangeListener);
			miLiveSystemManager.GetiLiveOptionsManager().AddSceneAutoIncOnStoreAllListener(mSceneAdvanceSettingsChangeListener);

			// Runs after the session rules, so its network and firmware checks combine the
			// permission with the same OFFLINE test.
			RevalidateCurrentSecurityPolicy();

			// A new listener is created on each connect and called once with a null event to sync
			// the check box now. Its stateChanged ignores the event argument, so null is fine.
			cSceneEditConfirmationChangeListener SceneEditConfirmationChangeListener = new cSceneEditConfirmationChangeListener();
			miLiveSystemManager.GetiLiveOptionsManager().AddSceneEditConfirmListener(SceneEditConfirmationChangeListener);
			SceneEditConfirmationChangeListener.stateChanged(null);
		}
	}

	/**
	 * Only plain and radio items registered with addActionListener arrive here. Exit, Close All
	 * Processing, Help Contents and About work without a user interface. The other branches skip
	 * silently while it is null.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		Object Source = e.getSource();
		if(Source == mFileMenuExit)
		{
			miLiveSystemManager.FullShutDownSystemManager();
		}
		else if(Source == mFourInputWindows)
		{
			// Passes the multiplier, not the number on the label. For example, with 3 stage boxes,
			// choosing the item labelled 12 passes 4.
			if(mUserInterface !=null)
				mUserInterface.SetNumInputWindows(4);
		}
		else if(Source == mTwoInputWindows)
		{
			if(mUserInterface !=null)
				mUserInterface.SetNumInputWindows(2);
		}
		else if(Source == mOneInputWindow)
		{
			if(mUserInterface !=null)
				mUserInterface.SetNumInputWindows(1);
		}  
		else if(Source == mChannelMeterdB)
		{
			if(mUserInterface != null)
				mUserInterface.SetChannelMetersdB(true);
		}
		else if(Source == mChannelMeterPlain)
		{
			if(mUserInterface != null)
				mUserInterface.SetChannelMetersdB(false);
		}
		else if(Source == mMinimizeAll)
		{
			if(mUserInterface !=null)
				mUserInterface.MinimizeAllChannelWindows();
		}
		else if(Source == mRestoreAll)
		{
			if(mUserInterface !=null)
				mUserInterface.RestoreAllChannelWindows();
		}
		else if(Source == mCascadeAll)
		{
			if(mUserInterface !=null)
				mUserInterface.TileWindows();
		}
		else if(Source == mCloseAllDetailsWindows)
		{
			// A static call, so it works even before a user interface is set.
			cTabbedProcessingInternalFrame.CloseAll();
		}
		else if(Source == mChangeUser)
		{
			if(mUserInterface != null)
				mUserInterface.ShowChangeUser();
		}
		else if(Source == mHelpContents)
		{
			if(miLiveSystemManager != null)
			{
				miLiveSystemManager.ShowHelpFileInternalFrame(true, null);
			}
		}
		else if(Source == mAboutDialog)
		{
			// Unlike Help Contents, this branch calls the system manager without a null test.
			miLiveSystemManager.DisplayAboutDialog();	
		}
	}
	
	/**
	 * Called on every check box selection change, whether from a click or from setSelected or
	 * setState in this class or the user interface. Each branch turns SELECTED into true and
	 * DESELECTED into false, then passes it to the matching show method or setting.
	 */
	public void itemStateChanged(java.awt.event.ItemEvent e)
	{
		Object Source = e.getSource();
		// The USB drive window is handled even before a user interface is set
		if(Source == mUSBDrive)
		{
			// Control then continues to the checks below. No later branch matches mUSBDrive, so
			// nothing else happens for it.
			miLiveSystemManager.ShowUSBDriveInternalFrame(e.getStateChange() == ItemEvent.SELECTED);
		}
		
		// Without a user interface, every other item is ignored here, including the option items
		// that only need the system manager.
		if(mUserInterface == null) return;

		if(e.getSource() == mInputChannels)
		{
			// The other branches test Source; e.getSource() returns the same object, so this
			// comparison behaves the same way.
			mUserInterface.ShowChannelWindow(eChannelWindows.INPUT_CHANNELS, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMixChannels)
		{
			mUserInterface.ShowChannelWindow(eChannelWindows.MIX_CHANNELS, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mDCAChannels)
		{
			mUserInterface.ShowChannelWindow(eChannelWindows.DCA_CHANNELS, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mFXChannels)
		{
			mUserInterface.ShowChannelWindow(eChannelWindows.FX_CHANNELS, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSurfaceChannels)
		{
			mUserInterface.ShowChannelWindow(eChannelWindows.BANK_STRIP, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mUserChannels)
		{
			mUserInterface.ShowChannelWindow(eChannelWindows.USER_CHANNELS, e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMixerPreferences)
		{
			mUserInterface.ShowMixerPreferencesInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSoftKeySetup)
		{
			mUserInterface.ShowSoftkeySetupWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mPLAnetSetup)
		{
			mUserInterface.ShowPLAnetBrowserWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSceneImportExport)
		{
			mUserInterface.ShowSceneImportExportWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mNetwork)
		{
			mUserInterface.ShowNetworkSetupWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMultiMixRack)
		{
			mUserInterface.ShowMultiMixRackSetupWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mExpanderSetup)
		{
			mUserInterface.ShowExpanderSetupWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mOfflineConfig)
		{
			mUserInterface.ShowOfflineConfigWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mUserProfiles)
		{
			mUserInterface.ShowUserProfilesInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mUserPermissions)
		{
			mUserInterface.ShowUserPermissionsInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mRemoteUpdate)
		{
			mUserInterface.ShowRemoteUpdate(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMIDIControl)
		{
			mUserInterface.ShowMIDIControlInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSigGenSettings)
		{
			mUserInterface.ShowSignalGeneratorWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMixerConfig)
		{
			mUserInterface.ShowMixerConfigWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		
		else if(Source == mIOPatch)
		{
			mUserInterface.ShowIOWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mStatus)
		{
			mUserInterface.ShowSystemHealthWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mTalkbackSimTool)
		{
			mUserInterface.ShowDockTalkTool(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSoftkeySimTool)
		{
			mUserInterface.ShowDockSoftKeySim(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mAFLPFLTool)
		{
			mUserInterface.ShowAFLPFLTool(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSceneControlTool)
		{
			mUserInterface.ShowDockSceneTool(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mImportChannelNamesColours)
		{
			mUserInterface.ShowImportChannelNamesColoursWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSceneEditingConfirmation)
		{
			// The options manager's listeners then call back into this bar. setSelected with an
			// unchanged value fires no further item event, so the exchange stops there.
			miLiveSystemManager.GetiLiveOptionsManager().SetSceneEditConfirmRequired(e.getStateChange()== ItemEvent.SELECTED);
		}
		else if(Source == mSceneAutoAdvanceOnRecall)
		{
			miLiveSystemManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnGo(e.getStateChange() == ItemEvent.SELECTED);
		}
		else if(Source == mSceneAutoAdvanceOnUpdate)
		{
			miLiveSystemManager.GetiLiveOptionsManager().SetSceneAutoAdvanceOnUpdate(e.getStateChange() == ItemEvent.SELECTED);
		}
		else if(Source == mSceneAutoIncOnStoreAll)
		{
			miLiveSystemManager.GetiLiveOptionsManager().SetSceneAutoIncOnStoreAll(e.getStateChange() == ItemEvent.SELECTED);
		}		
		else if(Source == mShowRTAPeak)
		{
			// Writes only to the configuration. This class reads the value back only once, when
			// the Options menu is built.
			miLiveSystemManager.GetINIFileManager().GetConfigBean().setShowRTAPeakBand(e.getStateChange() == ItemEvent.SELECTED);
		}
		else if(Source == mChannelGanging)
		{
			mUserInterface.ShowChannelGangingWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mTalkbackAssignment)
		{
			mUserInterface.ShowTalkbackInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mDelaySetup)
		{
			mUserInterface.ShowDelaySetupInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mShowManager)
		{
			mUserInterface.ShowShowsWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mSceneManager)
		{
			mUserInterface.ShowSceneWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mLibraryManager)
		{
			mUserInterface.ShowLibraryImportExportWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mFXRack)
		{
			mUserInterface.ShowFX(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mPAFLSetup)
		{
			mUserInterface.ShowPAFLInternalFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMeters_RTA)
		{
			mUserInterface.ShowMeterWin(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mMIDIControlMapping)
		{
			mUserInterface.ShowMIDIControlMappingFrame(e.getStateChange()==ItemEvent.SELECTED);
		}
		else if(Source == mShowGainOnFaders)
		{
			mUserInterface.SetShowGainOnFaders(e.getStateChange() == ItemEvent.SELECTED);
		}
	}
	
	/**
	 * Lets the user interface sync check marks with window state. setState fires an item event
	 * only when the mark flips, and itemStateChanged then calls ShowChannelWindow with the same
	 * value. Enum values without a branch are ignored.
	 */
	public void SetChannelWindowShowState(eChannelWindows ChannelWindow, boolean Show)
	{
		if(ChannelWindow == eChannelWindows.INPUT_CHANNELS)
		{
			mInputChannels.setState(Show);
		}
		if(ChannelWindow == eChannelWindows.MIX_CHANNELS)
		{
			mMixChannels.setState(Show);
		}
		if(ChannelWindow == eChannelWindows.DCA_CHANNELS)
		{
			mDCAChannels.setState(Show);
		}
		if(ChannelWindow == eChannelWindows.BANK_STRIP)
		{
			mSurfaceChannels.setState(Show);
		}
		if(ChannelWindow == eChannelWindows.USER_CHANNELS)
		{
			mUserChannels.setState(Show);
		}
		if(ChannelWindow == eChannelWindows.FX_CHANNELS)
		{
			mFXChannels.setState(Show);
		}
	}
		
	/**
	 * Does the same sync for utility windows, including the USB drive and MIDI setup items. A null
	 * UtilWindow throws NullPointerException at the switch, and constants without a case are
	 * ignored.
	 */
	public void SetUtilWindowShowState(eUtilWindows UtilWindow, boolean Show)
	{
		switch(UtilWindow)
		{
			case MIXER_PRFERENCES:
				mMixerPreferences.setState(Show);
				break;
			case SOFTKEY:
				mSoftKeySetup.setState(Show);
				break;
			case PLANET_BROWSER:
				mPLAnetSetup.setState(Show);
				break;
			case SCENE_IMPORT_EXPORT:
				mSceneImportExport.setState(Show);
				break;
			case NETWORK_SETUP:
				mNetwork.setState(Show);
				break;
			case MULTIMIXRACK:
				mMultiMixRack.setState(Show);
				break;
			case EXPANDER_SETUP:
				mExpanderSetup.setState(Show);
				break;
			case USER_PROFILES:
				// Skips the update if the user item field is null.
				if(mUserProfiles!=null) mUserProfiles.setState(Show);
				break;
			case USER_PERMISSIONS:
				if(mUserPermissions!=null) mUserPermissions.setState(Show);
				break;
			case OFFLINE_CONFIG:
				mOfflineConfig.setState(Show);
				break;
			case REMOTE_UPDATE:
				mRemoteUpdate.setState(Show);
				break;
			case MIDI:
				mMIDIControl.setState(Show);
				break;
			case SIG_GEN:
				mSigGenSettings.setState(Show);
				break;
			case IO_PATCH:
				mIOPatch.setState(Show);
				break;
			case MIXER_CONFIG:
				mMixerConfig.setState(Show);
				break;
			case SYSTEM_HEALTH:
				mStatus.setState(Show);
				break;
			case IMPORT_CHANNEL_NAMES_COLOURS:
				mImportChannelNamesColours.setState(Show);
				break;

			/* **************************************************
			 * Simulation tools
			 * *************************************************/
			case DOCK_AFL_PFL:
				mAFLPFLTool.setState(Show);
				break;
			case DOCK_SCENE:
				mSceneControlTool.setState(Show);
				break;
			case DOCK_SOFTKEY:
				mSoftkeySimTool.setState(Show);
				break;
			case DOCK_TALK:
				mTalkbackSimTool.setState(Show);
				break;		
			case GANGING:
				mChannelGanging.setState(Show);
				break;
			case TALKBACK:
				mTalkbackAssignment.setState(Show);
				break;
			case DELAY_SETUP:
				mDelaySetup.setState(Show);
				break;
			case SHOW_MANAGER:
				mShowManager.setState(Show);
				break;
			case SCENE_MANAGER:
				mSceneManager.setState(Show);
				break;
			case LIBRARY:
				mLibraryManager.setState(Show);
				break;
			case FX_RACK:
				mFXRack.setState(Show);
				break;
			case PAFL:
				mPAFLSetup.setState(Show);
				break;
			case METERS:
				mMeters_RTA.setState(Show);
				break;
			case USB_DRIVE:
				mUSBDrive.setState(Show);
				break;
			case MIDI_DEVICES:
				mMIDISytem.setState(Show);
				break;
			case MIDI_MAPPING:
				mMIDIControlMapping.setState(Show);
				break;
		}
	}
	
	/**
	 * Reads the check mark rather than the window itself, so it reflects the last click or
	 * setState. Constants without a case, including the DOCK_ ones that the setter handles, return
	 * false.
	 */
	public boolean GetUtilWindowShowState(eUtilWindows UtilWindow)
	{
		switch(UtilWindow)
		{
			case MIXER_PRFERENCES:
				return mMixerPreferences.getState();
			case SOFTKEY:
				return mSoftKeySetup.getState();
			case PLANET_BROWSER:
				return mPLAnetSetup.getState();
			case SCENE_IMPORT_EXPORT:
				return mSceneImportExport.getState();
			case NETWORK_SETUP:
				return mNetwork.getState();
			case MULTIMIXRACK:
				return mMultiMixRack.getState();
			case EXPANDER_SETUP:
				return mExpanderSetup.getState();
			case USER_PROFILES:
				if(mUserProfiles!=null)return mUserProfiles.getState();
				else return false;
			case USER_PERMISSIONS:
				if(mUserPermissions!=null)return mUserPermissions.getState();
				else return false;
			case OFFLINE_CONFIG:
				return mOfflineConfig.getState();
			case REMOTE_UPDATE:
				return mRemoteUpdate.getState();
			case MIDI:
				return mMIDIControl.getState();
			case SIG_GEN:
				return mSigGenSettings.getState();
			case IO_PATCH:
				return mIOPatch.getState();
			case MIXER_CONFIG:
				return mMixerConfig.getState();
			case SYSTEM_HEALTH:
				return mStatus.getState();
			case IMPORT_CHANNEL_NAMES_COLOURS:
				return mImportChannelNamesColours.getState();
			case GANGING:
				return mChannelGanging.getState();
			case TALKBACK:
				return mTalkbackAssignment.getState();
			case DELAY_SETUP:
				return mDelaySetup.getState();
			case SHOW_MANAGER:
				return mShowManager.getState();
			case SCENE_MANAGER:
				return mSceneManager.getState();
			case LIBRARY:
				return mLibraryManager.getState();
			case FX_RACK:
				return mFXRack.getState();
			case PAFL:
				return mPAFLSetup.getState();
			case METERS:
				return mMeters_RTA.getState();
			case USB_DRIVE:
				return mUSBDrive.getState();
			case MIDI_DEVICES:
				return mMIDISytem.getState();
			case MIDI_MAPPING:
				return mMIDIControlMapping.getState();
		}
		return false;
	}
	
	/**
	 * Registered with the user profile manager on connect. A user switch therefore reapplies the
	 * permission-based enabled states and swaps the user menu item.
	 */
	private class cCurrentUserChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			RevalidateCurrentSecurityPolicy();
		}
	}

	/**
	 * Reads each permission from the current user's profile and enables items to match. Items
	 * without a check here keep whatever SetConnected set. Network and firmware update need both
	 * the permission and a session that is not OFFLINE. Holding the permission in an OFFLINE
	 * session, or lacking it in any session, leaves them disabled.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		// User setup of some system parameters
		mSceneImportExport.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SCENE_IMPORT_EXPORT));
		mMixerPreferences.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.MIXER_PREFERENCES_WIN));
		mSceneControlTool.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SCENE_RECALL));
		
		mSigGenSettings.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SIGNAL_GENERATOR));
		if(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.NETWORK_SETUP))
			mNetwork.setEnabled(miLiveSystemManager.GetCurrentSessionType()!=eSessionType.OFFLINE);
		else
			mNetwork.setEnabled(false);
		
		if(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.UPDATE_FIRMWARE_WIN))
			mRemoteUpdate.setEnabled(miLiveSystemManager.GetCurrentSessionType()!=eSessionType.OFFLINE);
		else
			mRemoteUpdate.setEnabled(false);


		// Both user items are removed before one is added back, so repeated calls never leave two
		// copies in the menu. The item that is added back lands at the end of the Setup menu.
		if(mUserProfiles != null)
			mSetupMenu.remove(mUserProfiles);
		if(mUserPermissions != null)
			mSetupMenu.remove(mUserPermissions);
		
		mShowManager.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SHOW_MANAGER));
		mSigGenSettings.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SIGNAL_GENERATOR));
		mSceneImportExport.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.SCENE_IMPORT_EXPORT));
		
		// Admin only has access to user profiles
		if(miLiveSystemManager.GetUserProfileManager().GetCurrentUser() == 0)
		{
			if(mUserProfiles == null)
			{
				mUserProfiles = new JCheckBoxMenuItem("User Profiles");
				mUserProfiles.setMnemonic(KeyEvent.VK_U);
				mUserProfiles.addItemListener(this);
			}
			mUserProfiles.setVisible(true);
			mSetupMenu.add(mUserProfiles);
		}
		else
		{
			if(mUserPermissions == null)
			{
				mUserPermissions = new JCheckBoxMenuItem("User Permissions");
				mUserPermissions.setMnemonic(KeyEvent.VK_U);
				mUserPermissions.addItemListener(this);
			}
			mUserPermissions.setVisible(true);
			mSetupMenu.add(mUserPermissions);
		}
		
		// Mixer Config depends on the stereo assignment or mix setup permission
		mMixerConfig.setEnabled(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.INPUT_STEREO_ASSIGMENT) || miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(eUserPermission.MIX_SETUP));
	}

	/**
	 * Re-reads the scene edit confirmation setting whenever the options manager reports a change.
	 * SetConnected(true) also calls it once directly.
	 */
	private class cSceneEditConfirmationChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mSceneEditingConfirmation.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired());
		}
	}
	
	/**
	 * One instance serves all three auto-advance settings. It re-reads all three on every call, so
	 * it does not matter which one changed.
	 */
	private class cSceneAdvanceSettingsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mSceneAutoAdvanceOnRecall.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo());
			mSceneAutoAdvanceOnUpdate.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate());
			mSceneAutoIncOnStoreAll.setSelected(miLiveSystemManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll());
		}
	}
	
	/**
	 * Registered as the slave unit status listener on connect. It recomputes the radio labels with
	 * the same formula as CreateViewMenu. For example, going from 2 to 3 stage boxes changes the
	 * Four item from 8 to 12.
	 */
	private class cStageBoxHotplugListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			mOneInputWindow.setText(String.valueOf(1 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mTwoInputWindows.setText(String.valueOf(2 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
			mFourInputWindows.setText(String.valueOf(4 * miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects().size()));
		}
		
	}	
}
