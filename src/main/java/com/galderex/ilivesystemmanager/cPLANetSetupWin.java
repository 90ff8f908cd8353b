/*
 * Builds a setup window where the user picks a discovered RS485 device, selects one of its soft
 * controls on an image of that device, and edits the control's setting in switch, LED, fader and
 * rotary setup panels. There is one cRS485Intermediate and one cRS485DeviceTouchPanel for each
 * eRS485DeviceType, indexed by the enum ordinal, and mCurrentRS485 points at the one for the
 * selected device. SelectDevice sets mAwaitingConnection. SyncFinished then prepares the library
 * panel and clears the selection, and only after that does UpdateSettingReceived refresh the
 * panels. The setup panels report edits, Apply and Cancel back through iPLANetSetupPanelParent,
 * and the window compares what a panel shows with the intermediate's stored setting to decide
 * whether Apply and Cancel are enabled. cSoftControlBuilder reads its inputs through this class's
 * requestor getters, which forward to mSoftControlDelegate, so that field must name the right
 * panel before every build.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLType;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cRS485PatchFlags;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485ChangeEvent;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485DeviceBrowser.cRS485Record;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as owner of the intermediates, parent of the four setup panels, and requestor for the soft
 * control builder, so callbacks for all three roles arrive here.
 */
public class cPLANetSetupWin extends ciLiveWindowBase implements iRS485IntermediateOwner,iPLANetSetupPanelParent,
                                                                 cSoftControlBuilder.iSoftControlRequestor {
	
	/**
	 * Prefix for the names given to the setup panels and touch panels; the trailing space
	 * separates it from what is appended.
	 */
	private String mScreenName = "PL-Anet Setup ";
	
	// One intermediate per device type. 
	private Vector<cRS485Intermediate>  mIntermediates;
	
	// Holds how many instances of the Page have been created. Used in naming. 
	private static int InstanceCount = 0;
	/**
	 * Copied from InstanceCount in the constructor, so the first window is 1 and the second is 2;
	 * it keeps intermediate and touch panel names distinct between open windows.
	 */
	private int mThisInstanceNumber;
	
	// Constants the combos work off. 
	private static final int MIN_CC_VALUE = 0x4A00;
	private static final int MAX_CC_VALUE = 0x8A00;
	private static final int MIN_MIDI_VALUE = 0x0;
	private static final int MAX_MIDI_VALUE = 0x7F;
	
	// Aux and FX channel choices. 
	Object[] AuxChoices = new Object[]{eChannelStripType.MONO_AUX_CHANNEL,
	                                   eChannelStripType.STEREO_AUX_CHANNEL };
	Object[] FXChoices = new Object[] {eChannelStripType.MONO_FX_CHANNEL,
	                                   eChannelStripType.STEREO_FX_CHANNEL };
	
	// When changing device type we need to wait for the device to respond before 
	// sending off the library command. When we are awaiting the devices settings 
	// this is set to true. 
	private boolean mAwaitingConnection = false;
	
	// Classes that will construct our soft controls. 
	private cSoftControlBuilder mControlBuilder;
	
	// Current display state.  
	private cRS485DeviceTouchPanel[]  mImagePanel;
	/**
	 * One listener instance shared by every touch panel; RemoveListeners must pass this same
	 * instance to detach it.
	 */
	private cImagePanelControlListener mImagePanelControlListener = new cImagePanelControlListener();
	/**
	 * Every requestor getter at the end of the class forwards here, so it must be non-null before
	 * any cSoftControlBuilder call; it is set to null when NO_CONTROL is selected.
	 */
	cSoftControlBuilder.iSoftControlRequestor mSoftControlDelegate ;
	
	cJPanelImageBorder mDevicePanel ;
	cJPanelImageBorder mSwitchSetupPanel;
	cJPanelImageBorder mLEDSetupPanel;
	cJPanelImageBorder mFaderSetupPanel;
	cJPanelImageBorder mRotarySetupPanel;
	/**
	 * Translucent overlay laid over the LED setup panel; it is shown while auto-link LED mode is
	 * on.
	 */
	cJColouredPanel    mDisablingPanel;
	Component         mSwitchLEDPanelSpacer;
	
	// Start with no current selected type.
	private cRS485Intermediate mCurrentRS485;
	
	/**
	 * Set by SelectDevice; GetSelectedDeviceType, SyncFinished and the SOFT_SWITCH branch of the
	 * panel update dereference it, so they need a device to have been selected.
	 */
	private cRS485Record      mSelectedDeviceRecord;

	/**
	 * NO_CONTROL hides every setup panel; the number is meaningful only together with this type.
	 */
	private eSoftControlType mSelectedControlType;
	private int                 mSelectedControlNumber;
	
	/**
	 * Filled in CreateControlSetupPanels in the order switch, LED, fader, rotary; the Apply-enable
	 * loops and ForceApplyToAllPanels walk it in that order.
	 */
	private cPLANetSetupWinControlPanel[] mSetupControlPanels = new cPLANetSetupWinControlPanel[4];
	private cPLANetSetupControlPanelSwitch mSwitchSetupControlPanel;
	private cPLANetSetupControlPanelLED mLEDSetupControlPanel;
	private cPLANetSetupControlPanelFader mFaderSetupControlPanel;
	/**
	 * Declared as the base panel type but constructed as cPLANetSetupControlPanelRotary.
	 */
	private cPLANetSetupWinControlPanel mRotarySetupControlPanel;
	
	/**
	 * Created in InstallListeners rather than here, and removed from the device browser in
	 * RemoveListeners.
	 */
	private cRS485ChangeListener mRS485StatusChangeListener;

	private cJPanelImageBorder mLibraryPopupPanel;
	cLibraryPanel mLibraryPanel;

	/**
	 * When true, applying a switch also sends a derived LED setting, and the LED panel is covered
	 * so it cannot be edited by hand.
	 */
	private boolean mAutoLinkLEDMode = false;

	/**
	 * Set only by the touch panel listener from the event source; ActOnMessageReturn casts it back
	 * to cRS485DeviceTouchPanel.
	 */
	private Object mPendingChangedControl;  // Touch panel whose selection change waits on the save prompt. 
	
	private cLibraryPopupActionListener mLibraryPopupActionListener = new cLibraryPopupActionListener();

	/**
	 * Yes/No prompt shown when the user picks another control while edits are unapplied;
	 * ActOnMessageReturn recognises its answer by object identity.
	 */
	private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this,"Soft Control Settings","Save Changes ?",
			  cMessagePanel.eMessageType.YES_NO_MESSAGE, 
			  cMessagePanel.eMessageIcon.WARNING_ICON,
			  mLiveManager);

	/**
	 * The creation steps depend on each other's results, so their order matters: instance number,
	 * then intermediates, panels, listeners, layout, and finally the permission check that touches
	 * the library and all four setup panels.
	 */
	public cPLANetSetupWin(iInternalFrame InternalFrame, iLiveManager LiveManager) {
		
		super(InternalFrame,new FlowLayout(),LiveManager);
		
		mSelectedControlType = eSoftControlType.NO_CONTROL;
		
		// Increment first and then copy, so numbering starts at 1.
		InstanceCount++;
		mThisInstanceNumber = InstanceCount;
		
		mControlBuilder = new cSoftControlBuilder(this);
		
		// Needs mThisInstanceNumber, which is set above, to name each intermediate.
		CreateIntermediates();

		CreateBaseComponents();
		
		CreateLibraryPanel();

		CreateControlSetupPanels();
		
		// Builds the touch panels that InstallListeners and LayoutDevicePanel iterate, so it must
		// come before both.
		CreateComponents();
		
		InstallListeners();
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		DoBaseLayout();
		LayoutDevicePanel();
		LayoutControlSetupPanels();
		
		// Runs last because it uses mLibraryPanel and all four setup control panels.
		RevalidateCurrentSecurityPolicy();

	}
	
	/* (non-Javadoc)
	 * @see com.galderex.ilivesystemmanager.ciLiveWindowBase#Destruct()
	 */
	@Override
	public void Destruct() {
		// Listeners are detached first so that no touch panel, library or browser callback reaches
		// this window while its parts are being torn down.
		RemoveListeners();
		
		// Hides the library button panel before the library panel itself is destroyed.
		this.mLibraryPopupPanel.setVisible(false);
		
		if (mIntermediates != null )
		{
			for (cRS485Intermediate Int : mIntermediates)
			{
				Int.Destruct();
			}
		}
		// Assumes CreateComponents has filled mImagePanel; a null entry is skipped.
		for (cRS485DeviceTouchPanel Panel : mImagePanel)
		{
			if (Panel != null )
			{
				Panel.Destruct();
				Panel = null;
			}
		}
		
		if (mLibraryPanel != null )
		{
			mLibraryPanel.Destruct();
			mLibraryPanel = null;
		}
				
		if (mSwitchSetupControlPanel != null )
		{
			mSwitchSetupControlPanel.Destruct();
			mSwitchSetupControlPanel = null;
		}
		
		if (mFaderSetupControlPanel != null )
		{
			mFaderSetupControlPanel.Destruct();
			mFaderSetupControlPanel = null;
		}
		if (mLEDSetupControlPanel != null )
		{
			mLEDSetupControlPanel.Destruct();
			mLEDSetupControlPanel = null;
		}
		if (mRotarySetupControlPanel != null )
		{
			mRotarySetupControlPanel.Destruct();
			mRotarySetupControlPanel = null;
		}

		// Base class teardown runs last, after every part owned here has been destroyed.
		super.Destruct();
		
		
	}
	
	
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{		
		// Re-evaluates the library button panel against the PL_ANET_SETUP permission before the
		// setup panels update their own permission-dependent controls.
		GetUserPermission(mLibraryPopupPanel,eUserPermission.PL_ANET_SETUP);		
		mLibraryPanel.setVisible(false); // make sure library is closed when permissions change. 
		mSwitchSetupControlPanel.UpdateUserPermissionControls();
		mLEDSetupControlPanel.UpdateUserPermissionControls();
		mFaderSetupControlPanel.UpdateUserPermissionControls();
		mRotarySetupControlPanel.UpdateUserPermissionControls();
	}

	@Override
	public cRS485Intermediate GetCurrentDeviceIntermediate()
	{
		return mCurrentRS485;
	}
	
	@Override
	public int GetSelectedControlNumber()
	{
		return mSelectedControlNumber;
	}
	
	@Override
	public eRS485DeviceType GetSelectedDeviceType()
	{
		// Needs SelectDevice to have run first, because mSelectedDeviceRecord starts null.
		return mSelectedDeviceRecord.mDeviceType;
	}

	private void CreateBaseComponents()
	{
		// Control Setup Panel.
		Dimension SwitchSetupDimension = new Dimension(280, 340);
		// The four setup panels share one 280x340 size; the device image panel is 360x340.
		Dimension ImagePanelDim        = new Dimension(360, 340);

		mSwitchSetupPanel  = new cJPanelImageBorder(new BorderLayout(),
											 mBorderRepository.mDarkGreyPanelBorder,
											 cIdentity.DEFAULT_BACKGROUND_COLOR,
											 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
											 SwitchSetupDimension);
		mLEDSetupPanel  	= new cJPanelImageBorder(new BorderLayout(),
													mBorderRepository.mDarkGreyPanelBorder,
													cIdentity.DEFAULT_BACKGROUND_COLOR,
													cIdentity.DARK_GREY_PANEL_INNER_COLOR,
													SwitchSetupDimension);
		
		mFaderSetupPanel  = new cJPanelImageBorder(new BorderLayout(),
												mBorderRepository.mDarkGreyPanelBorder,
												cIdentity.DEFAULT_BACKGROUND_COLOR,
												cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												SwitchSetupDimension);
		mRotarySetupPanel 	= new cJPanelImageBorder(new BorderLayout(),
														mBorderRepository.mDarkGreyPanelBorder,
														cIdentity.DEFAULT_BACKGROUND_COLOR,
														cIdentity.DARK_GREY_PANEL_INNER_COLOR,
														SwitchSetupDimension);
		
		// Setup panels start hidden and appear only once a control is selected.
		mSwitchSetupPanel.setVisible(false);
		mLEDSetupPanel.setVisible(false);
		mFaderSetupPanel.setVisible(false);
		mRotarySetupPanel.setVisible(false);
		
		mDisablingPanel = new cJColouredPanel();
		mDisablingPanel.setOpaque(false);
		// A 60% alpha colour tints the LED panel beneath while leaving it readable.
		mDisablingPanel.setBackground(new Color(0.2f,0.2f,0.3f,0.6f));
		// The empty handler still matters, because Swing delivers mouse events to the deepest
		// component that has a mouse listener, so clicks stop at the overlay instead of reaching
		// the LED controls.
		mDisablingPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) { } // Consume mouse
		});
		// Same rigid size as the setup panels, so the overlay covers the LED panel completely.
		cUtilityMethods.SetRigidSize(mDisablingPanel, SwitchSetupDimension);
		
		mDisablingPanel.setVisible(false);
		
		mDevicePanel  	= new cJPanelImageBorder(new GridBagLayout(),
										mBorderRepository.mDarkGreyPanelBorder,
										cIdentity.DEFAULT_BACKGROUND_COLOR,
										cIdentity.DARK_GREY_PANEL_INNER_COLOR,
										ImagePanelDim);
	}
	
	private void CreateLibraryPanel()
	{
		// The small panel that carries the LIBRARY label acts as a button; pressing it opens
		// mLibraryPanel through cLibraryPopupPanelMouseAdapter.
		mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                cIdentity.POPUP_LIBRARY_PANEL_SIZE);

// Title of the popup panel.		
		mLibraryPopupPanel.add(new cJLabel("LIBRARY", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mLiveManager.GetFontManager()));

// Create the library panel, invisible to start with.		
		
		mLibraryPanel = new cLibraryPanel(this,"",cIdentity.POPUP_LIBRARY_SIZE,miLiveSystemManager);	
		// Hidden until the user presses the library button and holds PL_ANET_SETUP permission.
		mLibraryPanel.setVisible(false);
		
// Insert it into the glass pane.		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// Weights of 1 let the single cell take the whole glass pane, so the anchor pins the
		// library to the bottom-left corner, 5 pixels in and 4 up.
		GBConst.anchor = GridBagConstraints.LAST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,5,4,0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Being in the glass pane lets the library float over the window content instead of taking
		// layout space.
		mInternalFrame.GetGlassPane().add(mLibraryPanel,GBConst);
		
		mLibraryPopupPanel.addMouseListener(new cLibraryPopupPanelMouseAdapter());
	}

	
		
	/**
	 * Called when the library reports a recall and when permissions are revalidated.
	 */
	public void CloseLibrary()
	{
		mLibraryPanel.setVisible(false);
	}
	
	/**
	 * Each panel needs PostCreationInitialiase after construction; the array slots 0 to 3 are
	 * switch, LED, fader and rotary.
	 */
	private void CreateControlSetupPanels()
	{
		mSwitchSetupControlPanel = new cPLANetSetupControlPanelSwitch(miLiveSystemManager,this,mScreenName + "Switch Control Panel");
// Do Post Construction initialisations here. 		
		mSwitchSetupControlPanel.PostCreationInitialiase();
		mSetupControlPanels[0] = mSwitchSetupControlPanel; 
		
		mLEDSetupControlPanel = new cPLANetSetupControlPanelLED(miLiveSystemManager,this,mScreenName + "LED Control Panel");
		mLEDSetupControlPanel.PostCreationInitialiase();
		mSetupControlPanels[1] = mLEDSetupControlPanel; 
		
		mFaderSetupControlPanel = new cPLANetSetupControlPanelFader(miLiveSystemManager,this,mScreenName + "Fader Control Panel");
		mFaderSetupControlPanel.PostCreationInitialiase();
		mSetupControlPanels[2] = mFaderSetupControlPanel;
		
		mRotarySetupControlPanel = new cPLANetSetupControlPanelRotary(miLiveSystemManager,this,mScreenName + "Rotary Control Panel");
		mRotarySetupControlPanel.PostCreationInitialiase();
		mSetupControlPanels[3] = mRotarySetupControlPanel;
	}

	/**
	 * Lays the panels out along the X axis with a 20 pixel strut between the switch and LED
	 * panels.
	 */
	private void DoBaseLayoutFlow()
	{
		mSwitchLEDPanelSpacer = Box.createHorizontalStrut(20);
		
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(mDevicePanel);
		add(mSwitchSetupPanel);
		add(mSwitchLEDPanelSpacer);
		add(mLEDSetupPanel);
		add(mFaderSetupPanel);
		add(mRotarySetupPanel);
	}

	/**
	 * Places the device panel and the four setup panels in one row, in columns 0 to 4: device,
	 * switch, LED, rotary, fader. Setup panels use a zero left inset so neighbours are 3 pixels
	 * apart.
	 */
	private void DoBaseLayout()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(3,3,3,3);
		GBConst.weightx = 1.0;
		GBConst.anchor = GridBagConstraints.CENTER ;
		GBConst.fill = GridBagConstraints.NONE ;
		add(mDevicePanel,GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 1.0;
		add(mSwitchSetupPanel,GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 1.0;
		add(mLEDSetupPanel,GBConst);

		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 1.0;
		add(mRotarySetupPanel,GBConst);

		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 1.0;
		add(mFaderSetupPanel,GBConst);

	}
	
	/**
	 * Every touch panel shares cell (0,0); SelectDevice keeps at most one visible, so they take
	 * turns in the same slot, with the library button below in row 1.
	 */
	private void LayoutDevicePanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.anchor = GridBagConstraints.CENTER ;
		for (int i = 0; i < mImagePanel.length;++i)
		{
			mDevicePanel.add(mImagePanel[i],GBConst);	
		}
		
		GBConst.gridy = 1;
		mDevicePanel.add(mLibraryPopupPanel,GBConst);
		
	}

	/**
	 * The LED panel is wrapped in an OverlayLayout so that the disabling overlay can sit on top of
	 * it.
	 */
	private void LayoutControlSetupPanels()
	{
		mSwitchSetupPanel.add(mSwitchSetupControlPanel,BorderLayout.CENTER);
		JPanel Olay = new JPanel();
		Olay.setLayout(new OverlayLayout(Olay));
		// Swing paints lower-index children last, so adding the overlay first puts it on top of
		// the LED controls.
		Olay.add(mDisablingPanel);  // This has to be first.
		Olay.add(mLEDSetupControlPanel);
		// A non-opaque wrapper with no background lets the dark grey panel colour show through.
		Olay.setOpaque(false);
		Olay.setBackground(null);
		mLEDSetupPanel.add(Olay,BorderLayout.CENTER);
		mFaderSetupPanel.add(mFaderSetupControlPanel,BorderLayout.CENTER);
		mRotarySetupPanel.add(mRotarySetupControlPanel,BorderLayout.CENTER);
		
	}
	
	/**
	 * Array size equals the number of device types and slots are indexed by ordinal, so
	 * mImagePanel[t.ordinal()] is always the panel for type t; all start hidden.
	 */
	private void CreateComponents()
	{
		mImagePanel = new cRS485DeviceTouchPanel[eRS485DeviceType.values().length];
		for (eRS485DeviceType Type : eRS485DeviceType.values())
		{
			mImagePanel[Type.ordinal()] = new cRS485DeviceTouchPanel(mLiveManager,Type,mScreenName + mThisInstanceNumber +  Type.TypeTitle + " panel");
			mImagePanel[Type.ordinal()].setVisible(false);
		}

	}

	/**
	 * Adds one intermediate per device type in enum order, so mIntermediates.get(t.ordinal())
	 * returns the intermediate for type t. Control counts come from the enum constants.
	 */
	private void CreateIntermediates()
	{
		mIntermediates = new Vector<cRS485Intermediate>();
		for (eRS485DeviceType Type : eRS485DeviceType.values())
		{
			String OurName = "RS485Page "+ mThisInstanceNumber + Type.toString() + " Int";
			// Each construction runs under the registry router's message poll lock, and the
			// finally block releases it even if the constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mIntermediates.add(new cRS485Intermediate(mAHNet,
																		OurName,
																		Type.BaseString,	
																		Type,
																		Type.NumberOfSwitches,
																		Type.NumberOfFaders,
																		Type.NumberOfTriLEDS,
																		Type.NumberOfRotaries,
																		Type.NumberOfLCDLines,
																		this,
																		mTraceManager));
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}

	/**
	 * Replaces mImagePanel with fresh touch panels, clears this window's children and repaints.
	 */
	private void Init()
	{
		CreateComponents();
		DoLayout();
		repaint();
	}

	private void DoLayout()
	{
		removeAll();
	}

	/**
	 * Shows only the touch panel matching the device's type and switches mCurrentRS485 to that
	 * type's intermediate. The target passed to ChangeDevice is host name plus object name. For a
	 * device whose type has ordinal 2, mImagePanel[2] becomes visible and mIntermediates.get(2)
	 * becomes current.
	 */
	public void SelectDevice(cRS485Record DeviceRecord)
	{
		mSelectedDeviceRecord = DeviceRecord;
		for (eRS485DeviceType Type : eRS485DeviceType.values())
		{
			if (mSelectedDeviceRecord.mDeviceType != Type)
			{
				mImagePanel[Type.ordinal()].setVisible(false);
				
			}
			else 
			{
				mImagePanel[Type.ordinal()].setVisible(true);
			}
		}
		mDevicePanel.revalidate();
		mCurrentRS485 = mIntermediates.get(mSelectedDeviceRecord.mDeviceType.ordinal());
		mCurrentRS485.ChangeDevice(mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName);
		
		// Set down a variable to wait for the connection to happen. 
		
		mAwaitingConnection = true;
		UpdateFunctionEnables(mSelectedDeviceRecord.mUnitDiscoveryObject);
				
	}
	
	/**
	 * Visibility must be settled before the refresh, because RefreshSettingsGUI only refreshes
	 * panels that are visible.
	 */
	public void SetSelectedControl(eSoftControlType Type, int Number)
	{
		
		mSelectedControlType   = Type; 
		mSelectedControlNumber = Number;
		
		UpdateEditPanelsOnControlChange();
		
		RefreshSettingsGUI();
	}
	
	/**
	 * Shows the setup panels that match the selected control and refreshes them. 
	 */
	private void UpdateEditPanelsOnControlChange()
	{
		mSwitchSetupControlPanel.SetAutoLinkSelected(false);  // Don't want the LED to change the switch.
		
		switch (mSelectedControlType)
		{
			case NO_CONTROL:
				mSwitchSetupPanel.setVisible(false);
				mLEDSetupPanel.setVisible(false);
				mFaderSetupPanel.setVisible(false);
				mRotarySetupPanel.setVisible(false);
				mSoftControlDelegate = null;
				SetAutoLinkLED(false);
				
				break;
			case SOFT_SWITCH:
				mSwitchSetupPanel.setVisible(true);
				
				mSwitchSetupControlPanel.UpdatePanelTitle(mSelectedControlNumber);
				mSwitchSetupControlPanel.RefreshSettingsGUI();
				
				// The LED panel appears alongside a switch only when that switch number has an LED
				// on this device type.
				if (eRS485DeviceType.GetSwitchHasLED(mSelectedDeviceRecord.mDeviceType,mSelectedControlNumber))
				{
					mLEDSetupControlPanel.UpdatePanelTitle(mSelectedControlNumber);
					mLEDSetupPanel.setVisible(true);
					mLEDSetupControlPanel.RefreshSettingsGUI();
				}
				else mLEDSetupPanel.setVisible(false);
				
					
				mFaderSetupPanel.setVisible(false);
				mRotarySetupPanel.setVisible(false);
				mSoftControlDelegate = mSwitchSetupControlPanel;
				break;

			case SOFT_TRILED:
				mSwitchSetupPanel.setVisible(false);
				mLEDSetupPanel.setVisible(true);
				mLEDSetupControlPanel.UpdatePanelTitle(mSelectedControlNumber);
				mLEDSetupControlPanel.RefreshSettingsGUI();
				
				mFaderSetupPanel.setVisible(false);
				mRotarySetupPanel.setVisible(false);
				mSoftControlDelegate = mLEDSetupControlPanel;
				SetAutoLinkLED(false); // We've got an LED, so just set the switch autolink to false.
				break;
				
			case SOFT_ROTARY:
				mSwitchSetupPanel.setVisible(false);
				mLEDSetupPanel.setVisible(false);
				mFaderSetupPanel.setVisible(false);
				mRotarySetupPanel.setVisible(true);
				mRotarySetupControlPanel.UpdatePanelTitle(mSelectedControlNumber);
				mRotarySetupControlPanel.RefreshSettingsGUI();
				mSoftControlDelegate = mRotarySetupControlPanel;
				SetAutoLinkLED(false);
				
				break;
			case SOFT_FADER:
				mSwitchSetupPanel.setVisible(false);
				mLEDSetupPanel.setVisible(false);
				mFaderSetupPanel.setVisible(true);
				mFaderSetupControlPanel.UpdatePanelTitle(mSelectedControlNumber);
				mFaderSetupControlPanel.RefreshSettingsGUI();
				mRotarySetupPanel.setVisible(false);
				mSoftControlDelegate = mFaderSetupControlPanel;
				SetAutoLinkLED(false);
				
				break;
			// Types with no setup panel, such as SOFT_LCD_TEXT, land here and leave the panels as
			// they were.
			default:
				mTraceManager.TraceError("NO case in UpdateEditPanelsOnControlChange");
				break;
		}
		
 // When switching between controls the Apply button must be disabled. 		
		for (int i = 0; i < mSetupControlPanels.length; ++i)
		{
			mSetupControlPanels[i].SetApplyEnabled(false);
		}

		// Force the frame to lay out the changed panels again.
		invalidate();
		((cJInternalFrame)mInternalFrame).pack();
		
	}
		
	
	/**
	 * Called on the intermediate's behalf and passed to the Swing thread through invokeLater. Only
	 * an update for the selected type and number triggers a refresh: with fader 3 selected, an
	 * update for fader 3 refreshes the panels and one for fader 4 is ignored.
	 */
	@Override
	public void UpdateSettingReceived(eSoftControlType Type, int ControlNumber)
	{
		
		if (mAwaitingConnection) return;
		if ((Type == mSelectedControlType) && (ControlNumber == mSelectedControlNumber))
		{

			// What we received is what is selected, so refresh with new values. 
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					// Checked on the Swing thread, because the window can be destroyed between
					// posting the task and running it.
					if (HaveWeBeenDestroyedYet()) return;
					RefreshSettingsGUI();
				}
			});
		}
	}
	
	/**
	 * Clears the selection and hides every setup panel.
	 */
	public void SetClosed()
	{
		mSelectedControlType = eSoftControlType.NO_CONTROL;
		UpdateEditPanelsOnControlChange();
	}
	
	/**
	 * Deferred to the Swing thread. It acts once per SelectDevice, because it clears
	 * mAwaitingConnection and later calls return early. It points the library at a single target
	 * (host name plus object name) with one full-inclusion patch flag set for the device type,
	 * then clears any control selection on the touch panel and the setup panels.
	 */
	@Override
	public void SyncFinished()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				if (HaveWeBeenDestroyedYet()) return;
				if (mAwaitingConnection == false) return;
				mAwaitingConnection = false;
			
				// Now send the build library. 
			
				Vector<String> TargetName = new Vector<String>();
			
				TargetName.add(mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName);
			
				mLibraryPanel.SetLibraryType(mSelectedDeviceRecord.mDeviceType.TypeTitle);
			
				mLibraryPanel.SetMonoTargetNames(TargetName);
			
				Vector<cPatchFlags> Flags = new Vector<cPatchFlags>();
			
				Flags.add(cRS485PatchFlags.GetFullInclusionFlagsForDevice(mSelectedDeviceRecord.mDeviceType));
			
				mLibraryPanel.SetPatchFlags(Flags);
		
				// No current selected control at this point. 
				mSelectedControlType = eSoftControlType.NO_CONTROL;
				mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()].UnselectAll();
				UpdateEditPanelsOnControlChange();
			}
		});
	}

	
	/**
	 * Lets each setup panel enable or disable functions according to the selected unit.
	 */
	private void UpdateFunctionEnables(cUnitDiscoveryObjectBase Unit)
	{
		mSwitchSetupControlPanel.UpdateFunctionEnables(Unit);
		mLEDSetupControlPanel.UpdateFunctionEnables(Unit);
		mFaderSetupControlPanel.UpdateFunctionEnables(Unit);
		mRotarySetupControlPanel.UpdateFunctionEnables(Unit);

	}
	
	/**
	 * Refreshes only the setup panels that are visible. 
	 */
	private void RefreshSettingsGUI()
	{
		
		// Only visible panels are refreshed, so hidden panels never read settings for a control
		// they do not show.
		if (mSwitchSetupPanel.isVisible())
		{
			mSwitchSetupControlPanel.RefreshSettingsGUI();
		}
		if (mFaderSetupPanel.isVisible())
		{
			mFaderSetupControlPanel.RefreshSettingsGUI();
		}
		
		if (mRotarySetupPanel.isVisible())
		{
			mRotarySetupControlPanel.RefreshSettingsGUI();
		}
		
		if (mLEDSetupPanel.isVisible())
		{
			mLEDSetupControlPanel.RefreshSettingsGUI();
		}
	}

	
	/**
	 * Points the delegate at the switch panel so the builder reads that panel's fields, builds a
	 * setting from the shown function, and compares it with the stored one. A null stored setting
	 * counts as clean. Builder exceptions propagate to ChangeMade, which treats them as dirty.
	 */
	private boolean IsSwitchStateDirty(eSoftSwitchAssignType ShowType) throws cMIDIException, cSoftControlException 
	{
		boolean Dirty = false;
		
		mSoftControlDelegate = mSwitchSetupControlPanel;
		cSoftSwitchSetting SwitchSetting = mCurrentRS485.GetSoftSwitchSetting(mSelectedControlNumber);            
		cSoftSwitchSetting ShownSetting = mControlBuilder.CreateSoftSwitch(ShowType);

		if (SwitchSetting == null) ;  // Never compared.
		else
		{
			if ((SwitchSetting.compareTo(ShownSetting)!= 0 ))
			{
				Dirty = true;
			}
		}
		return Dirty;

	}
	


	/**
	 * Same comparison for the LED panel; it declares no checked exceptions.
	 */
	private boolean IsTriLEDStateDirty(eSoftTriLEDAssignType ShownType)
	{
		boolean Dirty = false;
		
		mSoftControlDelegate = mLEDSetupControlPanel;

		cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting(mSelectedControlNumber);            
		cSoftTriLEDSetting ShownSetting = mControlBuilder.CreateSoftTriLED(ShownType);

		if (TriLEDSetting == null) ;  // Never compared.
		else
		{
			if ((TriLEDSetting.compareTo(ShownSetting)!= 0 ))
			{
				Dirty = true;
			}
		}
		return Dirty;

	}

	/**
	 * Same comparison for the fader panel; a non-zero compareTo result marks the panel dirty.
	 */
	private boolean IsFaderStateDirty(eSoftFaderAssignType ShownType) throws cMIDIException, cSoftControlException
	{
		boolean Dirty = false;
		
		mSoftControlDelegate = mFaderSetupControlPanel;

		cSoftFaderSetting FaderSetting = mCurrentRS485.GetSoftFaderSetting(mSelectedControlNumber);            
		cSoftFaderSetting ShownSetting = mControlBuilder.CreateSoftFader(ShownType);

		if (FaderSetting == null) ;  // Never compared.
		else
		{
			if ((FaderSetting.compareTo(ShownSetting)!= 0 ))
			{
				Dirty = true;
			}
		}
		return Dirty;

	}

	/**
	 * Same comparison for the rotary panel.
	 */
	private boolean IsRotaryStateDirty(eSoftRotaryAssignType ShownType) throws cMIDIException, cSoftControlException
	{
		boolean Dirty = false;
		
		mSoftControlDelegate = mRotarySetupControlPanel;

		cSoftRotarySetting RotarySetting = mCurrentRS485.GetSoftRotarySetting(mSelectedControlNumber);            
		cSoftRotarySetting ShownSetting = mControlBuilder.CreateSoftRotary(ShownType);

		if (RotarySetting == null) ;  // Never compared.
		else
		{
			if ((RotarySetting.compareTo(ShownSetting)!= 0 ))
			{
				Dirty = true;
			}
		}
		return Dirty;

	}

	/**
	 * Re-running the panel update refreshes the visible panels and disables every Apply button.
	 */
	private void CancelSetting()
	{
		UpdateEditPanelsOnControlChange();
		
	}
	
// Event handlers.. 	
	private void InstallListeners()
	{
		// Every touch panel reports selections to the one shared listener.
		for (cRS485DeviceTouchPanel Panel : mImagePanel)
		{
			Panel.AddControlListener(mImagePanelControlListener);
		}
		mLibraryPanel.AddActionListener(mLibraryPopupActionListener);
		mRS485StatusChangeListener = new cRS485ChangeListener();
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485StatusChangeListener);
	}
	
	
	private void RemoveListeners()
	{
		for (cRS485DeviceTouchPanel Panel : mImagePanel)
		{
			Panel.RemoveControlListener(mImagePanelControlListener);
		}
		mLibraryPanel.RemoveActionListener(mLibraryPopupActionListener);
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485StatusChangeListener);
		// Detaches the same listener object from both change lists of the device browser.
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(mRS485StatusChangeListener);
	}

	 /**
	  * Lists the control types the current device has, in the fixed order switch, fader, LED,
	  * rotary, LCD. The array is sized by GetNumberOfControlTypes, which must equal the number of
	  * non-zero counts. A device with switches and LEDs only gives [SOFT_SWITCH, SOFT_TRILED]; no
	  * device gives [NO_CONTROL]; zero types gives null.
	  */
	 private eSoftControlType[] GetControlTypeComboItems()
	 {
		 if (mCurrentRS485 == null)
		 {
			 eSoftControlType[] Items = new eSoftControlType[1];
			 Items[0] = eSoftControlType.NO_CONTROL;
			 return Items; 
		 }
		 if (mCurrentRS485.GetNumberOfControlTypes() == 0) return null;
		 
		 eSoftControlType[] Items = new eSoftControlType[mCurrentRS485.GetNumberOfControlTypes()];
		 
		 eRS485DeviceType Type = mCurrentRS485.GetType();
		 int index = 0;
		 if (Type.NumberOfSwitches > 0) Items[index++] = eSoftControlType.SOFT_SWITCH;
		 if (Type.NumberOfFaders > 0 ) Items[index++] = eSoftControlType.SOFT_FADER;
		 if (Type.NumberOfTriLEDS > 0) Items[index++] = eSoftControlType.SOFT_TRILED;
		 if (Type.NumberOfRotaries > 0) Items[index++] = eSoftControlType.SOFT_ROTARY;
		 if (Type.NumberOfLCDLines > 0) Items[index++] = eSoftControlType.SOFT_LCD_TEXT;
		 
		 return Items;
		 
	 }
	 
	 // ----------------------------------------------- iPLANetSetupPanelParent  ---------------------------------------------
/*
 * 	 Interface Methods
 */
	 
	@Override
	public void SetAutoLinkLED(boolean AutoLink) {
		// Turning auto-link on covers the LED panel. The ChangeMade call then re-evaluates Apply
		// and Cancel for the LED panel under the new mode.
		mAutoLinkLEDMode = AutoLink;
		if (AutoLink)
		{
			DisableLEDPanel();
		}
		else
		{
			EnableLEDPanel();
		}
		
		ChangeMade(mLEDSetupControlPanel);
	}
	
	/**
	 * Points the delegate at the panel whose Apply was pressed, so the builder reads that panel's
	 * fields. It then builds a setting from the panel's function, cast to the enum for ContType,
	 * and sends it to the current intermediate for the selected control number.
	 */
	@Override
	public void ApplyPressed(cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType)
	{
		mSoftControlDelegate = ActionOwner;
		int ControlNumber = mSelectedControlNumber;
		
		try {
			switch (ContType)
			{
				case SOFT_SWITCH:
					cSoftSwitchSetting SoftSwitchSetting = mControlBuilder.CreateSoftSwitch((eSoftSwitchAssignType)ActionOwner.GetFunction());
					mCurrentRS485.SetNewSoftSwitchSetting(SoftSwitchSetting,ControlNumber);
					break;
				case SOFT_TRILED:
					cSoftTriLEDSetting SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED((eSoftTriLEDAssignType)ActionOwner.GetFunction());
					mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting,ControlNumber);
					break;
				case SOFT_ROTARY:
					cSoftRotarySetting SoftRotarySetting = mControlBuilder.CreateSoftRotary((eSoftRotaryAssignType)ActionOwner.GetFunction());
					mCurrentRS485.SetNewSoftRotarySetting(SoftRotarySetting,ControlNumber);
					break;
				case SOFT_FADER:
					cSoftFaderSetting SoftFaderSetting = mControlBuilder.CreateSoftFader((eSoftFaderAssignType)ActionOwner.GetFunction());
					mCurrentRS485.SetNewSoftFaderSetting(SoftFaderSetting,ControlNumber);
					break;				
				default:
					break;
			}
			// In auto-link mode a switch apply also sends the LED setting derived from the switch
			// function.
			if ((ActionOwner == mSwitchSetupControlPanel) && (mAutoLinkLEDMode) )
			{
				eSoftSwitchAssignType SwitchType =  (eSoftSwitchAssignType)ActionOwner.GetFunction();
				AutoLinkLED(SwitchType,mSelectedControlNumber);

			}
			
			
		} catch (cMIDIException e) {
		} catch (cSoftControlException e) {
			mTraceManager.Trace("Shouldn't be attempting to set a range of zero in RS485SetupWin");
		}
		// Runs whether or not building the setting threw, so the panel redraws from the current
		// state.
		ActionOwner.RefreshSettingsGUI();

	}

	@Override
	public void CancelPressed(cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType)
	{
		
		// In auto-link mode, switch edits had changed what the LED panel shows, so the LED panel
		// is redrawn too.
		if ((ActionOwner == mSwitchSetupControlPanel) && (mAutoLinkLEDMode) )
		{
			mLEDSetupControlPanel.RefreshSettingsGUI();
				
		}
		ActionOwner.RefreshSettingsGUI();
		
	}
	
	/**
	 * Has two steps. First, in auto-link mode a switch edit previews the linked LED setting in the
	 * LED panel. Then Dirty and EnableApply are computed for the reporting panel: Cancel follows
	 * Dirty, and Apply needs Dirty and valid settings. If the linked LED type is null, the default
	 * LED setting is shown and the stored LED is compared against that default.
	 */
	@Override
	public void ChangeMade(cPLANetSetupWinControlPanel ActionOwner)
	{
// Autoset the LED function if this is a switch being assigned and auto-link is selected.		
		if ((mAutoLinkLEDMode) && (ActionOwner == mSwitchSetupControlPanel) ) 
		{
			eSoftSwitchAssignType SwitchType = (eSoftSwitchAssignType)mSwitchSetupControlPanel.GetFunction();
			eSoftTriLEDAssignType LEDType = cRS485Defines.GetLEDForSwitchType(SwitchType,mSwitchSetupControlPanel.GetSourceChannelType());
			// The delegate must be the switch panel here, so that CreateSoftTriLED takes its
			// remaining inputs from the switch panel's fields.
			mSoftControlDelegate = mSwitchSetupControlPanel;
			cSoftTriLEDSetting LEDSetting ;
			if (LEDType == null) LEDSetting = cRS485Defines.mDefaultLEDSetting;
			else LEDSetting = mControlBuilder.CreateSoftTriLED(LEDType);
			
			mLEDSetupControlPanel.ShowTriLEDSetting(LEDSetting);
		
		}
		
		boolean Dirty = false;
		boolean EnableApply = false;
		try {
			if (ActionOwner == mSwitchSetupControlPanel)
			{
				eSoftSwitchAssignType SwitchType = (eSoftSwitchAssignType)mSwitchSetupControlPanel.GetFunction();
				Dirty = IsSwitchStateDirty(SwitchType);
				if (mAutoLinkLEDMode)
				{
					// GetSourceChannelType reads the switch panel here because IsSwitchStateDirty
					// has just set the delegate to it.
					eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(SwitchType,GetSourceChannelType());
					if (AutoLEDType != null)
						Dirty  |= IsTriLEDStateDirty(AutoLEDType);
					else
					{
						// No linked LED type, so compare with the default LED setting.
						cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting(mSelectedControlNumber);            
						Dirty |= TriLEDSetting.compareTo(cRS485Defines.mDefaultLEDSetting) != 0;
					}
				
				}
				EnableApply = Dirty;
				
				// Apply needs to be disabled if the switch setting is not valid. 
				if (mSwitchSetupControlPanel.mFunctionCombo.getSelectedItem() != eSoftSwitchAssignType.SOFT_SWITCH_UNUSED)
				{
					EnableApply &= mSwitchSetupControlPanel.ValidateSettings();
				}
				
				
			}
			else if (ActionOwner == mLEDSetupControlPanel)
			{
				Dirty = IsTriLEDStateDirty((eSoftTriLEDAssignType)mLEDSetupControlPanel.GetFunction());
				EnableApply = Dirty;
				EnableApply &= mLEDSetupControlPanel.ValidateSettings();				
			}
			else if (ActionOwner == mFaderSetupControlPanel)
			{
				
				Dirty = IsFaderStateDirty((eSoftFaderAssignType)mFaderSetupControlPanel.GetFunction());
				EnableApply = Dirty;
				EnableApply &= mFaderSetupControlPanel.ValidateSettings();
				
			}
			else if (ActionOwner == mRotarySetupControlPanel)
			{
				
				Dirty = IsRotaryStateDirty((eSoftRotaryAssignType) mRotarySetupControlPanel.GetFunction());
				EnableApply = Dirty;
				EnableApply &= mRotarySetupControlPanel.ValidateSettings();

			}
			
		} catch (Exception e) {
			Dirty = true; // Make sure user has command 
			EnableApply = false;
		}
		
		// Any panel that is not one of the four setup panels leaves both flags false and ends with
		// both buttons disabled.
		ActionOwner.SetApplyEnabled(EnableApply);
		ActionOwner.SetCancelEnabled(Dirty);
		
	}
	
	public void DisableLEDPanel()
	{
		// Shows the overlay that blocks input to the LED panel.
		mDisablingPanel.setVisible(true);
	}
	
	public void EnableLEDPanel()
	{
		mDisablingPanel.setVisible(false);
	}
	
	/**
	 * Reads the source channel type through the switch panel, then moves the delegate to the LED
	 * panel before building, so the builder's other getters read LED fields. A null linked type
	 * falls back to the default LED setting, which is sent for the switch's own number.
	 */
	private void AutoLinkLED(eSoftSwitchAssignType SwitchType,int SwitchNumber)
	{
		
		if (eRS485DeviceType.GetSwitchHasLED(mCurrentRS485.GetType(), SwitchNumber) == false)
		{
			mTraceManager.Trace("Cannot assign a led for this Switch " + SwitchNumber);
		}
		
		mSoftControlDelegate = mSwitchSetupControlPanel;
		eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(SwitchType,GetSourceChannelType());
		mSoftControlDelegate = mLEDSetupControlPanel;
		cSoftTriLEDSetting SoftTriLEDSetting ;
		if (AutoLEDType == null) SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting ;
		else
			SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(AutoLEDType);

// Send the LED setting. 
		mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting, SwitchNumber);
		
	}

	/**
	 * True when any visible setup panel still has Apply enabled; decides whether a control change
	 * must prompt first.
	 */
	private boolean AnySettingsWaitingToApply()
	{
		for (int i = 0; i < mSetupControlPanels.length; ++i)
		{
			if ((mSetupControlPanels[i].isVisible()) && (mSetupControlPanels[i].ApplyEnabled()))
				return true;
		}
		
		return false;
	}
	
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// YES applies every pending panel and then moves to the control that was clicked; NO moves
		// without applying. Any other choice leaves the current selection. Other messages go to
		// the base class.
		if (Message == mCanCloseMessagePanel)
		{
			if (ReturnFlag == cMessagePanel.eMessageChoice.YES.ordinal())
			{
				ForceApplyToAllPanels();
				eSoftControlType Type = ((cRS485DeviceTouchPanel)mPendingChangedControl).GetSelectedControlType(); //Has to be a device touch panel. 
				int Number = ((cRS485DeviceTouchPanel)mPendingChangedControl).GetSelectedControlNumber();
				SetSelectedControl(Type,Number);
			}
			else if (ReturnFlag == cMessagePanel.eMessageChoice.NO.ordinal())
			{
				eSoftControlType Type = ((cRS485DeviceTouchPanel)mPendingChangedControl).GetSelectedControlType(); 
				int Number = ((cRS485DeviceTouchPanel)mPendingChangedControl).GetSelectedControlNumber();
				SetSelectedControl(Type,Number);
			}
	
		}
		else super.ActOnMessageReturn(Message, ReturnFlag);

	}

	/**
	 * Applies in array order; with the switch and LED panels both pending, the switch applies
	 * first and then the LED.
	 */
	public void ForceApplyToAllPanels()
	{
		for (int i = 0; i < mSetupControlPanels.length; ++i)
		{
			if ((mSetupControlPanels[i].isVisible()) && (mSetupControlPanels[i].ApplyEnabled()))
			{
				ApplyPressed(mSetupControlPanels[i],mSetupControlPanels[i].mControlType);
			}
		}
		
	}
	
	/**
	 * Reselecting the same control, or having nothing unapplied, changes at once. For example,
	 * with Apply enabled on the fader panel, clicking switch 2 stores the touch panel and shows
	 * the save prompt instead.
	 */
	class cImagePanelControlListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e) {

			eSoftControlType Type = ((cRS485DeviceTouchPanel)e.getSource()).GetSelectedControlType();
			int Number = ((cRS485DeviceTouchPanel)e.getSource()).GetSelectedControlNumber();
			
			// Change straight away unless unapplied settings would be lost. 
			if ((( Number == mSelectedControlNumber) && (Type == mSelectedControlType)) || (AnySettingsWaitingToApply() == false))
			{
				SetSelectedControl(Type,Number);
			}
			else // Settings waiting to be applied. 
			{
				mPendingChangedControl = e.getSource();
				DisplayThisMessage(mCanCloseMessagePanel);
			}
			
		}

	}

	class cRS485ChangeListener implements ChangeListener
	{
		@Override
		public  void stateChanged(ChangeEvent e) {}
		
		/**
		 * Hides every touch panel, drops the current intermediate and clears the control
		 * selection, leaving no device shown.
		 */
		private void RS485StatusChanged(cRS485ChangeEvent RSEvent)
		{
			for (int i = 0; i < mImagePanel.length; ++i)
			{
				mImagePanel[i].setVisible(false);
			}
			
			// No current device after a status change. 
			mCurrentRS485 = null;
			
			mSelectedControlType = eSoftControlType.NO_CONTROL;
			UpdateEditPanelsOnControlChange();
		}

	}
	class cLibraryPopupActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e) 
		{
			
			// Closes the library when it reports a recall.
			if (e.getActionCommand() == "LibraryWin Recall")
			{
				CloseLibrary();
			}

		}

	}
	
	class cChannelNameListener implements ChangeListener
	{
	
		/* (non-Javadoc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
	
			
		}
		
	}

	// ----------------------------------------------- Methods called from cSoftControlBuilder  ---------------------------------------------

	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetPresetNumber()
	 */
	@Override
	public int GetPresetNumber() {
		// Each requestor getter below forwards to mSoftControlDelegate, so the answer comes from
		// whichever panel was last assigned to it, such as the panel whose Apply was pressed.
		return mSoftControlDelegate.GetPresetNumber();
	}

	@Override
	public int GetMinGain() 
	{
		return mSoftControlDelegate.GetMinGain();
	}


	@Override
	public int GetMaxGain() 
	{
		return mSoftControlDelegate.GetMaxGain();
	}


	@Override
	public boolean GetPickupMode() 
	{
		return mSoftControlDelegate.GetPickupMode();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetColour()
	 */
	@Override
	public eLEDColour GetColour() {
		return mSoftControlDelegate.GetColour();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetSourceChannelNumber()
	 */
	@Override
	public int GetSourceChannelNumber() {
		// Source channel fields come from the delegate panel, which may be the switch panel even
		// during an LED build.
		return mSoftControlDelegate.GetSourceChannelNumber();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetSourceChannelType()
	 */
	@Override
	public eChannelStripType GetSourceChannelType() {
		// Also read by ChangeMade and AutoLinkLED to choose the LED type linked to a switch
		// function.
		return mSoftControlDelegate.GetSourceChannelType();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetTargetChannelNumber()
	 */
	@Override
	public int GetTargetChannelNumber() {
		return mSoftControlDelegate.GetTargetChannelNumber();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetTargetChannelType()
	 */
	@Override
	public eChannelStripType GetTargetChannelType() {
		return mSoftControlDelegate.GetTargetChannelType();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetMIDIString()
	 */
	@Override
	public String GetMIDIString() {
		return mSoftControlDelegate.GetMIDIString();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetMIDIReverse()
	 */
	@Override
	public boolean GetMIDIReverse() {
		return mSoftControlDelegate.GetMIDIReverse();
	}



	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetMinVal()
	 */
	@Override
	public int GetMinVal() {
		// Minimum and maximum values come straight from the delegate panel, which the builder uses
		// to form the setting's range.
		return mSoftControlDelegate.GetMinVal();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetMaxVal()
	 */
	@Override
	public int GetMaxVal() {
		return mSoftControlDelegate.GetMaxVal();
	}

	
	@Override
	public eComboPAFLType GetComboPAFLChoice()
	{
		// Combo PAFL choices, scene number, FX unit and stereo side likewise come from the
		// delegate panel as it is at build time.
		return mSoftControlDelegate.GetComboPAFLChoice();
	}

	@Override
	public eComboPAFLType GetComboPAFLSceneChoice()
	{
		return mSoftControlDelegate.GetComboPAFLSceneChoice();
	}
	
	@Override
	public int GetComboSceneNumber() 
	{
		return mSoftControlDelegate.GetComboSceneNumber();
	}
	


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetFXUnit()
	 */
	@Override
	public int GetFXUnit() {
		return mSoftControlDelegate.GetFXUnit();
	}


	/* (non-Javadoc)
	 * @see com.galderex.ilive.RS485.cSoftControlBuilder.iSoftControlRequestor#GetStereoSide()
	 */
	@Override
	public int GetStereoSide() {
		// Stereo side is read from the same delegate panel as every other getter.
		return mSoftControlDelegate.GetStereoSide();
	}
	
	class cLibraryPopupPanelMouseAdapter extends MouseAdapter
	{

		@Override
		public void mousePressed(MouseEvent e) {
			// Opens the library on mouse press only when the user holds PL_ANET_SETUP permission;
			// otherwise the press does nothing.
			if (GetUserPermission(eUserPermission.PL_ANET_SETUP))
			{
				mLibraryPanel.setVisible(true);
			}
		}
	}
}
