/*
 * Shows and changes the multi mix rack setup as a Swing panel: a Master panel and a Slave 1 panel,
 * each with unit name, version, status and an information line, plus the action buttons that fit
 * the current state. The constructor builds popups, panels and components, lays them out,
 * registers listeners and then calls InitialiseScreen, which reads the discovery objects held by
 * the live manager into a set of status flags and the labels. Each listener event calls
 * InitialiseScreen again, so the flags and labels always come from a full re-read, never from a
 * partial update. Master buttons swap the root panel for a shared selector window. Slave and
 * change-to-master buttons open a confirmation popup, and on OK the popup leads to clearing a
 * unit's master address and, in some states, resetting units and restarting the application.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionErrorCode;
import com.galderex.ilive.cDiscoveryObjectBase.eConnectionStatus;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveIdentity.eMultiBoxMixRackType;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.optioncards.cACEStatus.eACELinkStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Setup panel for the multi mix rack arrangement; it holds a live-manager listener registration
 * from construction until Destruct.
 */
public class cMultiMixRackSetupWin extends ciLiveWindowBase
{
	/**
	 * While true, the constructor names the master panel "MasterConnectionPanel"; it is public so
	 * other code can read the same switch.
	 */
	public final static boolean DR_TRACE = true;
	
	/**
	 * Fixed prefix labels; the value label beside each one is filled in by
	 * InitialiseUnitNameAndVersionLabels.
	 */
	private final static String UNITNAME_PREPEND_STRING = "Unit name: ";
	private final static String VERSION_PREPEND_STRING = "Version: ";
	private final static String STATUS_PREPEND_STRING = "Status: ";
	private final static String CONNECTED_STRING = "Connected";
	private final static String UNCONNECTED_STRING = "Not connected";
	/**
	 * Slave 1 status texts for the ACE link states, chosen in InitialiseUnitNameAndVersionLabels
	 * when port B is not in redundant link mode.
	 */
	private final static String UNCONNECTED_ACE_STRING = "No ACE Link detected";
	private final static String INCORRECT_ACE_LINK_STRING = "Incorrect ACE Link. Please connect to Link 1";
	private final static String SLAVE_CLASH_WITH_EXPANDER = "Port B: ACE Link 1 in use by xDR1";
	
	private final static String CHANGE_TO_MASTER = "Change to Master";
	/**
	 * Shown as the busy-status text for 5000 ms when a slave is released from a connected,
	 * supported master.
	 */
	private final static String REMOVE_SLAVE = "Remove Slave";
	/**
	 * Appended to the master's unit name in the master information label when the master reports
	 * the slave-to-slave error.
	 */
	private final static String MASTER_IS_A_SLAVE = " is a Slave and NOT a Master";
	private final static String INTENDED_MASTER_IS_A_SLAVE = "The target Master is a Slave";
	/**
	 * Followed by the slave's master address with every "/" removed, or by nothing when that
	 * address is null.
	 */
	private final static String MASTER_NOT_FOUND = "This Slave cannot find its Master: ";
	
	private ciLiveButtonImages mSMButtonImages;
	private cFontManager mFontManager;
	private cMultiMixRackSelectorWin mMultiMixRackSelectorWin;

	// Background Image Panels
	private JPanel mSetupPanel;
	private cJPanelImageBorder mMasterConnectionPanel;
	private cJPanelImageBorder mSlave1ConnectionPanel;
	private cJPanelImageBorder mSlave2ConnectionPanel;
	private cJPanelImageBorder mSlave3ConnectionPanel;
	
	// Master
	private cJLabel mMasterTitleLabel;
	private cJLabel mMasterUnitNamePrependLabel;
	private cJLabel mMasterVersionPrependLabel;
	private cJLabel mMasterStatusPrependLabel;
	private cJLabel mMasterUnitNameLabel;
	private cJLabel mMasterVersionLabel;
	private cJLabel mMasterStatusLabel;
	private cJLabel mMasterInformationLabel;
	private cJButton mMasterAddSlaveButton;
	private cJButton mMasterChangeToSlaveButton;
	private cJButton mMasterChooseMasterButton;
	private cJButton mMasterChangeToMasterButton;
	
	// Slave 1
	private cJLabel mSlave1TitleLabel;
	private cJLabel mSlave1UnitNamePrependLabel;
	private cJLabel mSlave1VersionPrependLabel;
	private cJLabel mSlave1StatusPrependLabel;
	private cJLabel mSlave1UnitNameLabel;
	private cJLabel mSlave1VersionLabel;
	private cJLabel mSlave1StatusLabel;
	private cJLabel mSlave1InformationLabel;
	private cJButton mSlave1ChangeToMasterButton;
	private cJButton mSlave1RemoveSlaveButton;
	
	/**
	 * Last port B ACE mode read from the master's option card manager; it stays null unless the
	 * master's port B card is ACE. cPortBACEModeListener compares new reads against it to detect a
	 * change.
	 */
	private cRABDefines.ePortBAceModes mPortBAceMode;
	/**
	 * Non-null only while registered, so other code uses it as the test for whether ACE link
	 * tracking is active.
	 */
	private cPortBACEModeListener mACERedundantLinkListener;
	
	/**
	 * Starts as NOT_CONNECTED and changes only in cSlave1ACELinkListener; it is read only when
	 * slave 1 status text depends on the ACE link.
	 */
	private eACELinkStatus mSlave1ACELink = eACELinkStatus.NOT_CONNECTED;
	private cSlave1ACELinkListener mSlave1ACELinkListener;
	
	/**
	 * Both are registered in AddListeners and removed in RemoveListeners, and must be kept in
	 * fields so the same instances can be removed.
	 */
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener mExpanderStatusChangeListener;
	/**
	 * Captured from the system manager and later passed to Restart once units have been reset.
	 */
	private final int mSessionFlag;
	
	// Unit Status
	private boolean mMasterConnected;
	/**
	 * These flags are rewritten by every InitialiseScreen call and then read by the button
	 * visibility logic, GetUnitsToResetMessage and ChangeSlaveToMaster, so those decisions use the
	 * state from the last refresh.
	 */
	private boolean mMasterIsSlave;
	private boolean mMasterSupportsThisVersionOfMultiBox;
	private boolean mExpander1Found;
	private boolean mExpander2Found;
	private boolean mSlave1Found;
	private boolean mSlave1Connected;
	
	/**
	 * Set by a button handler just before its popup message is built. GetUnitsToResetMessage and
	 * FindUnitToReset rely on it, so it must be assigned before either runs.
	 */
	private eMultiBoxMixRackType mCurrentPopupTarget;
	/**
	 * The popups are built once and reused; their message text is replaced at each button press.
	 */
	private cMessagePanel mChangeSlaveToMasterPopup;
	private cMessagePanel mRemoveSlavePopup;
	private cMessagePanel mRestartingUnitMessagePanel;
	
	/**
	 * Shared width for all four background panels, so the stacked panels line up.
	 */
	private final static int PANEL_WIDTH = 600;
	
	private cSelectorActionListener mSelectorActionListener;
	
	/**
	 * The construction steps must run in this order: components must exist before layout and
	 * listener wiring, and AddListeners must run before InitialiseScreen because status text reads
	 * mACERedundantLinkListener and mPortBAceMode.
	 */
	public cMultiMixRackSetupWin(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager)
	{
		super(InternalFrame, new GridBagLayout(), iLiveSystemManager);
		
		cUtilityMethods.MakeTransparent(this);
		
		// The system manager is kept in its own field for the selector window, the SBC lookup and
		// Restart.
		miLiveSystemManager = iLiveSystemManager;
		
		mSMButtonImages = mImageManager.miLiveButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		
		// Created with empty text; the message is filled in when a slave or master button is
		// pressed.
		mChangeSlaveToMasterPopup = new cMessagePanel(this, "Change Slave to be a Master", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mRemoveSlavePopup = new cMessagePanel(this, "Remove Slave", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Units", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		
		// Construction
		CreateBackgroundImagePanelLayer();
		CreateSubComponents();
		LayoutSubComponents();
		// Registers the model listeners and button handlers before the first refresh, so
		// ACE-dependent status text can apply on the first draw.
		AddListeners();
		
		InitialiseScreen();
		
		// Read after the screen is initialised; nothing in InitialiseScreen reads it.
		mSessionFlag = iLiveSystemManager.GetSessionFlag();
		
		if(DR_TRACE)
		{
			mMasterConnectionPanel.setName("MasterConnectionPanel");
		}
	}
	
	/**
	 * Wires ACE tracking, slave and expander status events, and the four master buttons to one
	 * shared selector listener. mMasterChangeToMasterButton also has its own popup listener from
	 * CreateMasterComponents, so a click on it runs both handlers.
	 */
	private void AddListeners()
	{
		AddAceRedundantLinkListener();
		
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		
		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
		
		mSelectorActionListener = new cSelectorActionListener();
		mMasterAddSlaveButton.addActionListener(mSelectorActionListener);
		mMasterChangeToSlaveButton.addActionListener(mSelectorActionListener);
		mMasterChooseMasterButton.addActionListener(mSelectorActionListener);
		mMasterChangeToMasterButton.addActionListener(mSelectorActionListener);
	}
	
	/**
	 * ACE tracking starts only when the master exists, has a card manager, and its remote audio
	 * card has ACE on port B. Only in that case are both ACE listeners created, which makes them
	 * non-null as a pair.
	 */
	private void AddAceRedundantLinkListener()
	{
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		
		if (Master == null)
		{
			return;
		}
		
		cCardManager CardManager = Master.GetCardManager();
		
		if (CardManager == null)
		{
			return;
		}
			
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		
		// Reads mPortBAceMode once here so later mode events can be compared against a known
		// value.
		if (RemoteCard.mOptionCardB == eOptionCard.ACE)
		{
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			
			if (OptionCardManager != null)
			{
				mPortBAceMode = OptionCardManager.GetPortBAceMode();
				mACERedundantLinkListener = new cPortBACEModeListener();
				OptionCardManager.AddConfigChangedListener(mACERedundantLinkListener);
				
				// The slave listener object is created even when slave 1 is absent, so
				// AddSlaveAceLinkListener can register it later when a SLAVE_ADDED event arrives.
				mSlave1ACELinkListener = new cSlave1ACELinkListener();
				AddSlaveAceLinkListener();
				
			}
		}
	}
	
	/**
	 * Registers the slave 1 ACE listener on slave 1's option card manager, but only when slave 1
	 * exists, has a card manager and has ACE on port A. If any of these is missing, the method
	 * returns without any change.
	 */
	private void AddSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(eMultiBoxMixRackType.SLAVE_1);
		
		if (Slave == null)
		{
			return;
		}
		
		cCardManager CardManager = Slave.GetCardManager();
		
		if (CardManager == null)
		{
			return;
		}
			
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		
		if (RemoteCard.mOptionCardA == eOptionCard.ACE)
		{
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			
			if (OptionCardManager != null)
			{	
				OptionCardManager.AddAceLinkChangedListener(mSlave1ACELinkListener);
			}
		}
	}
	
	/**
	 * Removes every listener AddListeners may have added. The ACE listener fields are nulled
	 * afterwards, so a second call skips the ACE removal steps.
	 */
	private void RemoveListeners()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
		
		// The removal helper repeats the same card checks as registration, so removal happens only
		// when the master's port B card is still ACE.
		if (mACERedundantLinkListener != null)
		{
			RemoveAceRedundantLinkListener();
			mACERedundantLinkListener = null;
		}
		
		if (mSlave1ACELinkListener != null)
		{
			RemoveSlaveAceLinkListener();
			mSlave1ACELinkListener = null;
		}
	}
	
	/**
	 * Mirrors AddAceRedundantLinkListener step by step and returns quietly at the first missing
	 * object.
	 */
	private void RemoveAceRedundantLinkListener()
	{
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		
		if (Master == null)
		{
			return;
		}
		
		cCardManager CardManager = Master.GetCardManager();
		
		if (CardManager == null)
		{
			return;
		}
			
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		
		if (RemoteCard.mOptionCardB == eOptionCard.ACE)
		{
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			
			if (OptionCardManager != null)
			{
				OptionCardManager.RemoveConfigChangedListener(mACERedundantLinkListener);
			}
		}
	}
	
	/**
	 * Mirrors AddSlaveAceLinkListener and removes the same listener instance from slave 1's option
	 * card manager.
	 */
	private void RemoveSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(eMultiBoxMixRackType.SLAVE_1);
		
		if (Slave == null)
		{
			return;
		}
		
		cCardManager CardManager = Slave.GetCardManager();
		
		if (CardManager == null)
		{
			return;
		}
			
		cRemoteAudioCard RemoteCard = CardManager.GetRemoteAudioCard();
		
		if (RemoteCard.mOptionCardA == eOptionCard.ACE)
		{
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			
			if (OptionCardManager != null)
			{	
				OptionCardManager.RemoveAceLinkChangedListener(mSlave1ACELinkListener);
			}
		}
	}
	
	/**
	 * Listeners are removed first so a late event cannot rebuild a screen that is being torn down.
	 * The selector window, if one was created, is destructed and dropped before the base class
	 * cleanup runs.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		
		if (mMultiMixRackSelectorWin != null)
		{
			mMultiMixRackSelectorWin.Destruct();
			mMultiMixRackSelectorWin = null;
		}
		
		super.Destruct();
	}
	
	/**
	 * Builds the root setup panel with four bordered panels stacked in rows 1 to 4 of column 0.
	 * Only the master and slave 1 panels receive contents; the slave 2 and slave 3 panels stay
	 * empty frames of the same size.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		mSetupPanel = new JPanel(new GridBagLayout());
		mSetupPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// The master panel is 124 pixels high and the slave panels are 123; every panel is
		// PANEL_WIDTH pixels wide.
		Dimension MasterSize = new Dimension(PANEL_WIDTH, 124);
		Dimension Slave1Size = new Dimension(PANEL_WIDTH, 123);
		Dimension Slave2Size = new Dimension(PANEL_WIDTH, 123);
		Dimension Slave3Size = new Dimension(PANEL_WIDTH, 123);
		
		mMasterConnectionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MasterSize);
		mSlave1ConnectionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, Slave1Size);
		mSlave2ConnectionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, Slave2Size);
		mSlave3ConnectionPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, Slave3Size);
		
		// One constraints object is reused for every add, so each block sets every field again
		// rather than relying on values left from the previous block.
		GridBagConstraints  GBConst = new GridBagConstraints();
		
		// mMasterConnectionPanel
		GBConst.gridx	= 0;
		GBConst.gridy	= 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSetupPanel.add(mMasterConnectionPanel, GBConst);
		
		// mSlave1ConnectionPanel
		GBConst.gridx	= 0;
		GBConst.gridy	= 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSetupPanel.add(mSlave1ConnectionPanel, GBConst);
		
		// mSlave2ConnectionPanel
		GBConst.gridx	= 0;
		GBConst.gridy	= 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 5, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSetupPanel.add(mSlave2ConnectionPanel, GBConst);
		
		// mSlave3ConnectionPanel
		GBConst.gridx	= 0;
		GBConst.gridy	= 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSetupPanel.add(mSlave3ConnectionPanel, GBConst);
		
		// Makes the setup panel the window's content and sizes the frame to it.
		AddRootPanel(mSetupPanel);
	}
	
	//------------------------------------------------------------------------------
	private void AddRootPanel(JPanel Panel)
	{
		// Replaces the window's single child with the given panel at cell (0,0) and packs the
		// frame. The same method switches between the setup panel and the selector window in
		// either direction.
		GridBagConstraints  GBConst = new GridBagConstraints();
		
		GBConst.gridx	= 0;
		GBConst.gridy	= 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		
		// Clearing first keeps exactly one root panel; without this the setup and selector panels
		// would both be added to the same grid cell.
		removeAll();
		add(Panel, GBConst);
		
		((JInternalFrame)mInternalFrame).pack();
	}
	
	//------------------------------------------------------------------------------
	private void CreateSubComponents()
	{
		// Only master and slave 1 components exist; the slave 2 and slave 3 panels have no
		// children.
		CreateMasterComponents();
		CreateSlave1Components();
	}
	
	//------------------------------------------------------------------------------
	private void CreateMasterComponents()
	{
		// The information label uses a larger bold style than the value labels and holds warnings
		// such as the master-is-a-slave text.
		mMasterTitleLabel = new cJLabel("Master", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mMasterUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterStatusPrependLabel = new cJLabel(STATUS_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterVersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterStatusLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mMasterInformationLabel = new cJLabel("", eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		
		mMasterAddSlaveButton = new cJButton("Add Slave", mSMButtonImages.mLargePressActivated, mFontManager);
		mMasterChangeToSlaveButton = new cJButton("Change to Slave", mSMButtonImages.mLargePressActivated, mFontManager);
		mMasterChooseMasterButton = new cJButton("Choose Master", mSMButtonImages.mLargePressActivated, mFontManager);
		
		// This button uses the plain large images, while the three selector buttons above use the
		// press-activated images.
		mMasterChangeToMasterButton = new cJButton("Change to Master", mSMButtonImages.mLarge, mFontManager);
		// The handler does nothing while another popup is showing. Otherwise it targets MASTER, so
		// the message always ends with "All units will be reset." For example, a master named Rack
		// A gives "Target Master: Rack A / will become a Master. / All units will be reset. /
		// Confirm?" with line breaks in place of the slashes.
		mMasterChangeToMasterButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (ArePopupsActive())
						{
							return;
						}
						
						mCurrentPopupTarget = eMultiBoxMixRackType.MASTER;
						mChangeSlaveToMasterPopup.SetMessageString("Target Master: " + mMasterUnitNameLabel.getText() + "\nwill become a Master.\n" + GetUnitsToResetMessage() + "\nConfirm?");
						DisplayThisMessage(mChangeSlaveToMasterPopup);
					}
				}
		);
	}
	
	//------------------------------------------------------------------------------
	private void CreateSlave1Components() 
	{
		// The title comes from the enum constant's toString, so changing that enum text changes
		// this label.
		mSlave1TitleLabel = new cJLabel(eMultiBoxMixRackType.SLAVE_1.toString(), cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mSlave1UnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSlave1VersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSlave1StatusPrependLabel = new cJLabel(STATUS_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);	
		mSlave1UnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSlave1VersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSlave1StatusLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSlave1InformationLabel = new cJLabel("", eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		
		// This button's text and handler match mSlave1RemoveSlaveButton, and both open
		// mRemoveSlavePopup for SLAVE_1. InitialiseSlaveButtons shows at most one of the two at a
		// time, depending on master state.
		mSlave1ChangeToMasterButton = new cJButton("Remove Slave", mSMButtonImages.mLarge, mFontManager);
		mSlave1ChangeToMasterButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (ArePopupsActive())
						{
							return;
						}
						
						mCurrentPopupTarget = eMultiBoxMixRackType.SLAVE_1;
						// With a connected, supported master that is not a slave, the reset line
						// reads "Only this Mix Rack will be reset."; in the other states it names
						// the Mix Rack and the Surface.
						mRemoveSlavePopup.SetMessageString(eMultiBoxMixRackType.SLAVE_1 + ": " + mSlave1UnitNameLabel.getText() + "\nwill be removed.\n" + GetUnitsToResetMessage() + "\nConfirm?");
						DisplayThisMessage(mRemoveSlavePopup);
					}
				}
		);
		
		// After OK this button is disabled in ActOnMessageReturn, and InitialiseSlaveButtons
		// enables it again on the next refresh while the slave is present.
		mSlave1RemoveSlaveButton = new cJButton("Remove Slave", mSMButtonImages.mLarge, mFontManager);
		mSlave1RemoveSlaveButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (ArePopupsActive())
						{
							return;
						}
						
						mCurrentPopupTarget = eMultiBoxMixRackType.SLAVE_1;
						mRemoveSlavePopup.SetMessageString(eMultiBoxMixRackType.SLAVE_1 + ": " + mSlave1UnitNameLabel.getText() + "\nwill be removed.\n" + GetUnitsToResetMessage() + "\nConfirm?");
						DisplayThisMessage(mRemoveSlavePopup);
					}
				}
		);
	}
	
	//------------------------------------------------------------------------------
	private void LayoutSubComponents()
    {
		// The spacer takes its rigid size from the Change to Slave button and sits in the shared
		// button cell with the other master buttons. It holds that column's size when the master
		// buttons are hidden.
		JPanel ButtonSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(ButtonSpacerPanel, mMasterChangeToSlaveButton.getSize());
		cUtilityMethods.MakeTransparent(ButtonSpacerPanel);

		LayoutComponents(mMasterConnectionPanel, mMasterTitleLabel, mMasterUnitNamePrependLabel, mMasterUnitNameLabel, mMasterVersionPrependLabel, mMasterVersionLabel,
				mMasterStatusPrependLabel, mMasterStatusLabel, mMasterInformationLabel, mMasterChangeToSlaveButton, new Component[] {mMasterAddSlaveButton, mMasterChooseMasterButton,
				mMasterChangeToMasterButton, ButtonSpacerPanel});
		
		LayoutComponents(mSlave1ConnectionPanel, mSlave1TitleLabel, mSlave1UnitNamePrependLabel, mSlave1UnitNameLabel, mSlave1VersionPrependLabel, mSlave1VersionLabel,
				mSlave1StatusPrependLabel, mSlave1StatusLabel, mSlave1InformationLabel, null, new Component[] {mSlave1RemoveSlaveButton, mSlave1ChangeToMasterButton});
    }
	
	/**
	 * Builds one unit panel grid. Column 0 holds the title (row 0) and the three prefix labels
	 * (rows 1 to 3), column 1 holds the values, and the information label spans columns 2 and 3 of
	 * row 3 aligned right. The optional LeftMostButton occupies column 2 over rows 0 to 2, and
	 * every entry in Buttons is placed in column 3 over the same rows.
	 */
	private static void LayoutComponents(Container Panel, Component Title, Component UnitNamePrependLabel, Component UnitNameLabel, Component VersionPrependLabel, Component VersionLabel,
			Component StatusPrependLabel, Component StatusLabel, Component InformationLabel, Component LeftMostButton, Component[] Buttons)
    {
		GridBagConstraints  GBConst = new GridBagConstraints();
		
		// Title
		GBConst.gridx	= 0;
		// The title has weighty 0, while every other row has weighty 1, so spare height is shared
		// by the content rows and not given to the title.
		GBConst.gridy	= 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		Panel.add(Title, GBConst);
		
		// UnitNamePrependLabel
		GBConst.gridx	= 0;
		GBConst.gridy	= 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(UnitNamePrependLabel, GBConst);
		
		// UnitNameLabel
		GBConst.gridx	= 1;
		GBConst.gridy	= 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(UnitNameLabel, GBConst);
		
		// VersionPrependLabel
		GBConst.gridx	= 0;
		GBConst.gridy	= 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(VersionPrependLabel, GBConst);
		
		// VersionLabel
		GBConst.gridx	= 1;
		GBConst.gridy	= 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(VersionLabel, GBConst);
		
		// StatusPrependLabel
		GBConst.gridx	= 0;
		GBConst.gridy	= 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(StatusPrependLabel, GBConst);
		
		// StatusLabel
		GBConst.gridx	= 1;
		GBConst.gridy	= 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		Panel.add(StatusLabel, GBConst);
		
		// InformationLabel
		GBConst.gridx	= 2;
		GBConst.gridy	= 3;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		Panel.add(InformationLabel, GBConst);
		
		// The slave panel passes null here, so its column 2 holds only the information label.
		if (LeftMostButton != null)
		{
			// LeftMostButton
			GBConst.gridx	= 2;
			GBConst.gridy	= 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_END;
			GBConst.insets = new Insets(0, 0, 0, 10);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			Panel.add(LeftMostButton, GBConst);
		}
		// Every button is added with identical constraints, so they overlap in one cell.
		// InitialiseScreen and InitialiseSlaveButtons make at most one of them visible at a time,
		// which decides what appears there.
		int gridx = 3;
		// Buttons share the same cell
		GBConst.gridx	= gridx;
		GBConst.gridy	= 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 3;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 10);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		for (Component Button : Buttons)
		{
			Panel.add(Button, GBConst);
		}
    }
	
	//------------------------------------------------------------------------------
	private void InitialiseScreen()
	{
		// Master
		cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
		// Re-reads all unit state and rewrites every label and button visibility. It finds the
		// master, computes the status flags, scans the created discovery objects for SLAVE_1, and
		// then chooses which master buttons to show. Listeners call it after any change, so it
		// must fully reset what it touches.
		if (Master == null)
		{
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				cStageBoxDiscoveryObject CreatedBox = StageBoxDiscoveryObjects.next();
				ciLiveIdentity.eMultiBoxMixRackType Type = CreatedBox.GetMultiBoxMixRackType();
				if(Type == eMultiBoxMixRackType.MASTER){
					Master = CreatedBox;
					break;
				}
			}
		}
		// Final fallback: the first created object with no multi mix rack type is treated as the
		// master. If none exists, Master stays null and every flag below evaluates false.
		if (Master == null)
		{
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				cStageBoxDiscoveryObject CreatedBox = StageBoxDiscoveryObjects.next();
				ciLiveIdentity.eMultiBoxMixRackType Type = CreatedBox.GetMultiBoxMixRackType();
				if(Type == null){
					Master = CreatedBox;
					break;
				}
			}
		}
		// A null Master counts as not connected, which also short-circuits the later flag that
		// calls Master's methods.
		mMasterConnected = IsStageBoxObjectPartialyConnected(Master);
		// The master is treated as a slave only when its error code is the slave-to-slave
		// connection error.
		mMasterIsSlave = (Master != null) && (Master.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE);
		// The flag requires a connected master. It also requires a known type, or a status other
		// than CONNECTION_FAILED, or an error other than version mismatch and boot code. Finally,
		// the error must not be the slave-position-filled error. Example: a connected master with
		// a null type, CONNECTION_FAILED and VERSION_MISMATCH_ERROR gives false, which hides the
		// master action buttons.
		mMasterSupportsThisVersionOfMultiBox = (mMasterConnected &&
											((Master.GetMultiBoxMixRackType() != null) ||
											(Master.GetConnectionStatus() != cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED ||
											(Master.GetConnectionErrorCode() != cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR && Master.GetConnectionErrorCode() != cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR))) &&
											Master.GetConnectionErrorCode() != cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED);
		
		// Expander 1 shares the link that slave 1 would use, so its presence feeds the slave 1
		// clash status and blocks Add Slave.
		mExpander1Found = mLiveManager.HasExpander1();
		mExpander2Found = mLiveManager.HasExpander2();
		mSlave1Found = false;
		mSlave1Connected = false;
		
		InitialiseUnitNameAndVersionLabels(mMasterConnected, Master, mMasterUnitNameLabel, mMasterVersionLabel, mMasterStatusLabel, false);
		// Master cannot be null here when mMasterIsSlave is true, because that flag already
		// required a non-null Master.
		mMasterInformationLabel.SetText(mMasterIsSlave ? Master.GetUnitName() + MASTER_IS_A_SLAVE : "");
			
		// Slave 1 state is taken from the created objects, not from a direct lookup. Objects with
		// a null type are skipped, and if several report SLAVE_1, the last one wins.
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			
			if(Type == null)
			{
				continue;
			}
			
			// Only ordinal 1 (SLAVE_1) is handled; every other type falls through with no effect.
			switch (Type.ordinal())
			{
				case 1:		// SLAVE_1
					mSlave1Found = true;
					mSlave1Connected = IsStageBoxObjectPartialyConnected(StageBoxDiscoveryObject);
					InitialiseUnitNameAndVersionLabels(mSlave1Connected, StageBoxDiscoveryObject, mSlave1UnitNameLabel, mSlave1VersionLabel, mSlave1StatusLabel, mExpander1Found);
					InitialiseSlaveInformationLabels(mSlave1Connected, StageBoxDiscoveryObject, mSlave1InformationLabel);
					break;
			}
		}
		
		// With no slave 1 object, the labels are cleared. The status then shows "Not connected",
		// or the expander clash text when expander 1 is present.
		if (!mSlave1Found)
		{
			InitialiseUnitNameAndVersionLabels(mSlave1Connected, null, mSlave1UnitNameLabel, mSlave1VersionLabel, mSlave1StatusLabel, mExpander1Found);
			InitialiseSlaveInformationLabels(mSlave1Connected, null, mSlave1InformationLabel);
		}
		
		InitialiseSlaveButtons(mSlave1RemoveSlaveButton, mSlave1ChangeToMasterButton, mSlave1Found);

		// All master buttons are hidden first, and at most one branch below shows some of them
		// again. A master that is a slave shows Change to Master if supported; a missing master
		// shows Choose Master only if slave 1 exists. A connected master with no slave and no
		// expanders shows Change to Slave and Add Slave. Otherwise only Add Slave may show, and
		// only while neither slave 1 nor expander 1 is present.
		mMasterChangeToMasterButton.setVisible(false);
		mMasterAddSlaveButton.setVisible(false);
		mMasterChangeToSlaveButton.setVisible(false);
		mMasterChooseMasterButton.setVisible(false);
		
		if (mMasterIsSlave)
		{
			mMasterChangeToMasterButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
		}
		else if (!mMasterConnected)
		{
			mMasterChooseMasterButton.setVisible(mSlave1Found);
		}
		else if (!mSlave1Found && !mExpander1Found && !mExpander2Found)
		{
			mMasterChangeToSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
			mMasterAddSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox);
		}
		else
		{
			mMasterAddSlaveButton.setVisible(mMasterSupportsThisVersionOfMultiBox && !mSlave1Found && !mExpander1Found);
		}
	}
	
	/**
	 * A unit counts as present for display when it is fully connected or its partial enquiry
	 * completed. A unit whose connection failed with a version mismatch, boot code or
	 * slave-to-slave error also counts, so its name, version and error can still be shown.
	 */
	protected static boolean IsStageBoxObjectPartialyConnected(cStageBoxDiscoveryObjectBase StageBoxObject)
	{
		return (StageBoxObject != null) && 
			(StageBoxObject.GetIsUnitConnected() || StageBoxObject.GetPartialEnquiryComplete() || 
				(StageBoxObject.GetConnectionStatus() == eConnectionStatus.CONNECTION_FAILED && 
					(StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
					 StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.BOOT_CODE_ERROR ||
					 StageBoxObject.GetConnectionErrorCode() == eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE
					) 
				 )
			);
	} //----------------------------------------------------------------------------
	
	/**
	 * Connected must be true only when StageBoxDiscoveryObject is non-null, since that branch
	 * calls its methods without a null check. ConflictingExpander is false for the master and
	 * mirrors mExpander1Found for slave 1.
	 */
	private void InitialiseUnitNameAndVersionLabels(boolean Connected, cStageBoxDiscoveryObject StageBoxDiscoveryObject, cJLabel UnitNameLabel, cJLabel VersionLabel, cJLabel StatusLabel, boolean ConflictingExpander)
	{
		if (Connected)
		{
			// An object reporting "Unknown" shows its host name instead, with every "/" removed.
			String UnitName = StageBoxDiscoveryObject.GetUnitName();
			if("Unknown".equals(UnitName))
				UnitName = StageBoxDiscoveryObject.GetHostName().replace("/", "");
			UnitNameLabel.SetText(UnitName);
			// The version label reads "<box type>  <version>" with two spaces between them, and
			// uses "Unknown Version" when no version wrapper exists.
			String VersionString = "Unknown Version";
			if(StageBoxDiscoveryObject.GetVersionWrapper() != null)
				VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
			VersionLabel.SetText(StageBoxDiscoveryObject.GetDRBoxTypeString() + "  " + VersionString);
			
			// Error codes map to status text and colour: orange for firmware problems, red for
			// multi mix rack conflicts. Codes not listed leave the status label as it was.
			switch (StageBoxDiscoveryObject.GetConnectionErrorCode())
			{
				case BOOT_CODE_ERROR:
					StatusLabel.setForeground(Color.ORANGE);
					StatusLabel.SetText(eConnectionErrorCode.BOOT_CODE_ERROR.Message);
					break;
				
				case VERSION_MISMATCH_ERROR:
					StatusLabel.setForeground(Color.ORANGE);
					StatusLabel.SetText("Incompatible Firmware Version");
					break;
					
				case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
					StatusLabel.setForeground(Color.RED);
					StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED.Message);
					break;
					
				case MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE:
					StatusLabel.setForeground(Color.RED);
					StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message);
					break;
				
				case CONNECTION_CANCELLED_ERROR:
				// A cancelled or error-free unit still shows the slave-to-slave message in red if
				// the master is a slave, which covers slave 1 under such a master.
				case NO_ERROR:
					if (mMasterIsSlave)
					{
						StatusLabel.setForeground(Color.RED);
						StatusLabel.SetText(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message);
					}
					else if ((StageBoxDiscoveryObject.GetMultiBoxMixRackType() == eMultiBoxMixRackType.SLAVE_1) && (mACERedundantLinkListener != null) && (mPortBAceMode != null) && !mPortBAceMode.mRedundantLink)
					{
						// This branch applies only to slave 1 while ACE tracking is active, the
						// port B mode is known and not a redundant link. It shows green only for
						// LINK1.
						switch (mSlave1ACELink)
						{
							case NOT_CONNECTED:
								StatusLabel.setForeground(Color.ORANGE);
								StatusLabel.SetText(UNCONNECTED_ACE_STRING);
								break;
								
							case LINK1:
								StatusLabel.setForeground(Color.GREEN);
								StatusLabel.SetText(CONNECTED_STRING);
								break;
								
							case LINK2:
								StatusLabel.setForeground(Color.ORANGE);
								StatusLabel.SetText(INCORRECT_ACE_LINK_STRING);
								break;
						}
					}
					else if (ConflictingExpander)
					{
						StatusLabel.setForeground(Color.ORANGE);
						StatusLabel.SetText(SLAVE_CLASH_WITH_EXPANDER);
					}
					else
					{
						StatusLabel.setForeground(Color.GREEN);
						StatusLabel.SetText(CONNECTED_STRING);
					}
					break;
					
				// Unlisted codes change neither text nor colour, so the label keeps whatever the
				// previous refresh set.
				default:
					break;
			}
		}
		else // !Connected
		{
			// A missing unit clears its name and version; the status is always orange, and the
			// expander clash text takes precedence over "Not connected".
			UnitNameLabel.SetText("");
			VersionLabel.SetText("");
			
			if (ConflictingExpander)
			{
				StatusLabel.setForeground(Color.ORANGE);
				StatusLabel.SetText(SLAVE_CLASH_WITH_EXPANDER);
			}
			else
			{
				StatusLabel.setForeground(Color.ORANGE);
				StatusLabel.SetText(UNCONNECTED_STRING);
			}
		}
	} //----------------------------------------------------------------------------
	
	/**
	 * A found slave under a connected master that is not a slave gets an enabled Remove Slave
	 * button. In every other found case it gets the change-to-master button instead. An absent
	 * slave hides both buttons.
	 */
	private void InitialiseSlaveButtons(cJButton RemoveSlaveButton, cJButton ChangeToMasterButton, boolean Found)
	{
		if (Found)
		{
			if (mMasterConnected && !mMasterIsSlave)
			{
				RemoveSlaveButton.setEnabled(true);
				RemoveSlaveButton.setVisible(true);
				ChangeToMasterButton.setVisible(false);
			}	
			else
			{
				RemoveSlaveButton.setVisible(false);
				ChangeToMasterButton.setVisible(true);	
			}
		}
		else
		{
			RemoveSlaveButton.setVisible(false);
			ChangeToMasterButton.setVisible(false);
		}
	} //----------------------------------------------------------------------------
	
	/**
	 * The message depends on the master state: blank when the slave is absent or the master is
	 * fine, and a warning when the master is itself a slave. When the master is not found, the
	 * message names the master address the slave is looking for.
	 */
	private void InitialiseSlaveInformationLabels(boolean Connected, cStageBoxDiscoveryObject StageBoxDiscoveryObject, cJLabel SlaveInformationLabel)
	{
		if (!Connected)
		{
			SlaveInformationLabel.SetText("");
		}
		else if (mMasterIsSlave)
		{
			SlaveInformationLabel.SetText(INTENDED_MASTER_IS_A_SLAVE);		// This Slave's Master is also a Slave, not a Master
		}
		else
		{
			if (mMasterConnected)
			{
				SlaveInformationLabel.SetText("");
			}
			else
			{
				// Connected being true guarantees a non-null object here, as InitialiseScreen
				// passes false with a null object.
				String MasterSBAddres = StageBoxDiscoveryObject.GetMasterSBAddress();	// This is the address of the Master for this Slave
				
				if (MasterSBAddres == null)
				{
					MasterSBAddres = "";
				}
				else
				{
					// The "/" pattern has no regex meaning, so this removes every literal slash
					// from the address.
					MasterSBAddres = MasterSBAddres.replaceAll("/", "");
				}
				
				SlaveInformationLabel.SetText(MASTER_NOT_FOUND + MasterSBAddres);
			}
		}
	} //----------------------------------------------------------------------------
	
	/**
	 * Builds the reset line for the popups. A MASTER target always resets all units. For any other
	 * target, only this Mix Rack is reset when the master is connected, supported and not a slave;
	 * otherwise the Mix Rack and the Surface are named. A null mCurrentPopupTarget would make the
	 * switch throw, so callers set it first.
	 */
	private String GetUnitsToResetMessage()
	{
		String Message = null;
		
		switch (mCurrentPopupTarget)
		{
			case MASTER:		// This is regarding a change of Master status
				Message = "All units will be reset.";
				break;
			
			default:
				if (!mMasterSupportsThisVersionOfMultiBox || mMasterIsSlave)
				{
					Message = "This Mix Rack and the Surface will be reset.";
				}
				else if (mMasterConnected)
				{
					Message = "Only this Mix Rack will be reset.";
				}
				else
				{
					Message = "This Mix Rack and the Surface will be reset.";
				}
				break;
		}
		
		return Message;
	} //----------------------------------------------------------------------------
	
	/**
	 * For the two popups owned here, only a return flag of 0 proceeds; any other flag closes
	 * without action. Every other popup goes to the base class.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mChangeSlaveToMasterPopup)
		{
			if (ReturnFlag == 0)
			{
				FindUnitToReset();
			}
		}
		else if (Message == mRemoveSlavePopup)
		{
			if (ReturnFlag == 0)
			{
				switch (mCurrentPopupTarget)
				{
					case SLAVE_1:
						// Disabling the button stops a second press while the removal is pending;
						// the next InitialiseScreen enables it again.
						mSlave1RemoveSlaveButton.setEnabled(false);
						break;
					
					default:
						break;
				}
				
				FindUnitToReset();
			}
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	} //----------------------------------------------------------------------------
	
	/**
	 * Acts on the first created object whose type equals mCurrentPopupTarget. If none matches,
	 * nothing is changed.
	 */
	private void FindUnitToReset()
	{
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
			
			if (Type == mCurrentPopupTarget)
			{
				ChangeSlaveToMaster(StageBoxDiscoveryObject);
				break;
			}	
		}
	} //----------------------------------------------------------------------------
	
	/**
	 * Chooses between two paths using the flags from the last refresh. With a connected, supported
	 * master that is not a slave, only the chosen box's master address is cleared and a busy
	 * notice shows. Otherwise the reset sequence runs on the event thread and ends in an
	 * application restart.
	 */
	private void ChangeSlaveToMaster(cStageBoxDiscoveryObject BoxToReset)
	{
		// These are the same three conditions that make GetUnitsToResetMessage say only this Mix
		// Rack is reset.
		if (mMasterSupportsThisVersionOfMultiBox && !mMasterIsSlave && mMasterConnected)
		{
			BoxToReset.SetMasterSBAddress(null,0,true);
			iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
			if(bsm != null)
				bsm.DisplayBusy(5000, REMOVE_SLAVE);
		}
		else
		{
			// Called before any reset is queued; the rest of this path runs in later event-queue
			// tasks.
			mAHNet.StopLostComms();
			// The popup is shown in one queued task and the reset work runs in a further queued
			// task, so the popup is displayed before the reset calls begin.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					DisplayThisMessage(mRestartingUnitMessagePanel);
					
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The chosen box has its master address cleared first, whatever the
							// target.
							BoxToReset.SetMasterSBAddress(null, 0, true);
							
							if (mCurrentPopupTarget == eMultiBoxMixRackType.MASTER)
							{
								// Reset the first Slave found
								Iterator<cStageBoxDiscoveryObject> Slaves = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
								// For a MASTER target, only the first created object with a slave
								// type is reset, and the loop stops there.
								while (Slaves.hasNext())
								{
									cStageBoxDiscoveryObject Slave = Slaves.next();
									eMultiBoxMixRackType Type = Slave.GetMultiBoxMixRackType();
									
									if (Type != null && Type.IsSlaveType())
									{
										Slave.ResetDRUnit();
										break;
									}
								}
							}

							// The surface and SBC units are each reset only when their discovery
							// object exists.
							cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
							if(Surface != null)
							{
								Surface.ResetDRUnit();
							}
							cSBCDiscoveryObject SBC = miLiveSystemManager.GetSBCDiscoveryObject();
							if(SBC != null)
							{
								SBC.ResetDRUnit();
							}
							
							try {
								// Waits 5000 ms on the event thread before closing the popup; an
								// interrupt just ends the wait early.
								Thread.sleep(5000);
							} catch (InterruptedException e1) {
							}
							
							// The popup is closed before the restart is queued, so it is not left
							// open when the restart begins.
							CloseCurrentPopupMessage(mRestartingUnitMessagePanel);	
							
							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									// Restart is queued as its own task and receives the session
									// flag captured at construction and the value 30000.
									miLiveSystemManager.Restart(mSessionFlag, 30000);
								}
							});
						}
					});
				}
			});
		}
	} //----------------------------------------------------------------------------
	
	//------------------------------------------------------------------------------
	public cJButton GetMasterAddSlaveButton()
	{
		// Exposes the master selector buttons so other code can reach them; each getter returns
		// the live button, not a copy.
		return mMasterAddSlaveButton;
	}

	//------------------------------------------------------------------------------
	public cJButton GetMasterChangeToSlaveButton()
	{
		return mMasterChangeToSlaveButton;
	}

	//------------------------------------------------------------------------------
	public cJButton GetMasterChooseMasterButton()
	{
		return mMasterChooseMasterButton;
	}

	//------------------------------------------------------------------------------
	
	/****************************************************************************************************
	* Remote Status Listener Classes
	*/ //************************************************************************************************
	
	private class cSlave1ACELinkListener implements ChangeListener
	{
		/**
		 * Ignored once the window is destroyed. A missing slave 1 option card manager resets the
		 * stored link to NOT_CONNECTED without a redraw. Otherwise the port A ACE status is read,
		 * and the screen is rebuilt only when that status is non-null and differs from the stored
		 * one.
		 */
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(eMultiBoxMixRackType.SLAVE_1.ordinal());
			
			if(OptionCardManager == null){
				mSlave1ACELink = eACELinkStatus.NOT_CONNECTED;
				return;
			}
			
			eACELinkStatus SlaveACELink = OptionCardManager.GetACEStatus(eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;
			
			if ((SlaveACELink != null) && (mSlave1ACELink != SlaveACELink))
			{
				mSlave1ACELink = SlaveACELink;
				
				InitialiseScreen();
			}
		}
	}
	
	//------------------------------------------------------------------------------
	private class cPortBACEModeListener implements ChangeListener
	{
		//------------------------------------------------------------------------------
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// Re-reads the master's port B mode and rebuilds the screen only on a change. A change
			// to or from null also counts, so slave 1 ACE text switches on or off with redundant
			// link mode.
			if (HaveWeBeenDestroyedYet()) return;
		
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager();
			
			if (OptionCardManager == null)
			{
				return;
			}
				
			cRABDefines.ePortBAceModes PortBAceMode = OptionCardManager.GetPortBAceMode();
			
			if (mPortBAceMode != PortBAceMode)
			{
				mPortBAceMode = PortBAceMode;
				
				InitialiseScreen();
			}
		}
	}
	
	//------------------------------------------------------------------------------
	private class cSlaveStatusChangeListener implements ChangeListener
	{
		//------------------------------------------------------------------------------
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// The event is cast to cSlaveStatusChangeEvent, so this listener must only receive
			// that event type.
			if (HaveWeBeenDestroyedYet()) return;
			
			boolean SlaveAdded = (((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED);
			
			// A newly added slave gets the ACE link listener only when master ACE tracking is
			// active, and before the refresh so later link events reach it.
			if (SlaveAdded && (mACERedundantLinkListener != null))
			{
				AddSlaveAceLinkListener();
			}
			
			InitialiseScreen();
			
			// On an added slave, the setup panel is made the root again and the frame is
			// re-packed, which also replaces the selector window if it was showing.
			if (SlaveAdded)
			{
				AddRootPanel(mSetupPanel);
			}
		}
	}
	
	//------------------------------------------------------------------------------
	private class cExpanderStatusChangeListener implements ChangeListener
	{
		//------------------------------------------------------------------------------
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// Expander presence changes the slave 1 clash text and Add Slave visibility, so any
			// expander event triggers a full refresh.
			if (HaveWeBeenDestroyedYet()) return;
			
			InitialiseScreen();
		}
	}
	
	/**
	 * Maps the four master buttons to a selector state, then shows the selector window as the root
	 * panel. The selector's return button, wired to this same listener, swaps the setup panel
	 * back.
	 */
	private class cSelectorActionListener implements ActionListener
	{
		//------------------------------------------------------------------------------
		public void actionPerformed(ActionEvent e)
		{
			cMultiMixRackSelectorWin.eSelectorWinState SelectorWinState = null;
			
			if (e.getSource() == mMasterAddSlaveButton)
			{
				SelectorWinState = cMultiMixRackSelectorWin.eSelectorWinState.ADD_SLAVE;
			}
			else if (e.getSource() == mMasterChangeToSlaveButton)
			{
				SelectorWinState = cMultiMixRackSelectorWin.eSelectorWinState.CHANGE_MASTER_TO_SLAVE;
			}
			else if (e.getSource() == mMasterChooseMasterButton)
			{
				SelectorWinState = cMultiMixRackSelectorWin.eSelectorWinState.CHOOSE_MASTER;
			}
			else if (e.getSource() == mMasterChangeToMasterButton)
			{
				// Change to Master opens the selector in the same CHOOSE_MASTER state as Choose
				// Master.
				SelectorWinState = cMultiMixRackSelectorWin.eSelectorWinState.CHOOSE_MASTER;
			}
			else if (e.getSource() == mMultiMixRackSelectorWin.GetReturnButton())
			{
				// Returning keeps the selector window and its state, so the next button press
				// reuses it.
				AddRootPanel(mSetupPanel);
				return;
			}
			// The selector window is created once and then reused; later presses only change its
			// state. Its return button is wired to this listener only at creation, so it is never
			// wired twice.
			if (mMultiMixRackSelectorWin == null)
			{
				mMultiMixRackSelectorWin = new cMultiMixRackSelectorWin(mInternalFrame, SelectorWinState, miLiveSystemManager);
				mMultiMixRackSelectorWin.GetReturnButton().addActionListener(mSelectorActionListener);
			}
			else
			{
				mMultiMixRackSelectorWin.SetSelectorWinState(SelectorWinState);
			}
			
			// The selector replaces the setup panel as the root, and the frame is packed to the
			// selector's size.
			AddRootPanel(mMultiMixRackSelectorWin);	
		}
	}
}
