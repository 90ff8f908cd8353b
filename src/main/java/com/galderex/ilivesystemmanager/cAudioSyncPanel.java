/*
 * Shows and edits the audio clock sync settings for the mix rack, the surface and any slave units
 * in a Swing panel. It also passes user choices to a cAudioSyncLogic, which reports clock source,
 * sample rate and wide sync changes back through the iAudioSyncUI callbacks. The constructor's
 * fixed order builds the components, creates the logic, registers the lock and slave listeners,
 * adds the slaves already present and then lays everything out. Combo contents are changed from
 * code with mDisableListeners set, so that those changes are not sent back to the logic as user
 * selections. Destruct unregisters the listeners before it destroys the combos and the logic.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSyncLogic;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iAudioSyncUI;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cAudioSyncPanel extends ciLiveWindowBase implements iAudioSyncUI{
	
	/**
	 * Shared label style for the titles and combos in this panel; slave titles use a dark grey
	 * panel style instead.
	 */
	private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
	
	/**
	 * Shown in the sample rate label whenever the reported frequency is zero.
	 */
	private static final String CLOCK_SOURCE_UNAVAILABLE = "Not Available";


	/**
	 * Created in the constructor after the components exist, because it is given this panel and
	 * every callback here uses the combos and labels.
	 */
	private cAudioSyncLogic		mAudioSyncLogic;

	/**
	 * Name under which the panel's cAudioSyncLogic is created.
	 */
	private static final String MIXER_PREFS_AUDIO_LOGIC_NAME = "Mixer Preferences Audio Sync Object";
	
	//Variable layout:

	cJPanelImageBorder mTopPanel;
	/**
	 * Holds the BNC out combos on its first row and mSlavePanel across both columns of its second
	 * row.
	 */
	cJPanelImageBorder mBottomPanel;
	/**
	 * Rebuilt by LayoutSlavePanels whenever a slave is added or removed.
	 */
	JPanel mSlavePanel;	
	
	//Top pannel:
	//-Audio Clock Source
	private JPanel mAudioClockSourcePanel;
	private cJLabel mAudioClockSourceTitle;
	/**
	 * Starts empty; it is filled by PopulateClockSourceCombo, or by ClockSourceChanged when the
	 * first report arrives.
	 */
	private cJComboBox mAudioClockSourceCombo;
	//-Clock availability
	private JPanel mClockAvaliablePanel;
	private cJLabel mClockAvaliableTitle1;
	private cJLabel mClockAvaliableTitle2;
	/**
	 * Clock source activity LED, switched between the on and off icons by SyncSignalChanged.
	 */
	private JLabel mLinkGREEN;
	//-Clock freqency number
	private JPanel mClockFrequencyPanel;
	private cJLabel mClockFrequencyTitle1;
	private cJLabel mClockFrequencyTitle2;
	private cJLabel mClockFrequencyLabel;
	//-Wide sync range clock locking 
	private JPanel mWideSyncPanel;
	private cJLabel mWideSyncTitle1;
	private cJLabel mWideSyncTitle2;
	/**
	 * Created disabled; presses still go to cWideSyncButtonListener, and the setting only changes
	 * after the confirmation message returns.
	 */
	private cEditorOnOffButton mWideSyncButton;
	//-MixRack BNCOUT
	private JPanel mRackSyncBNCPanel;
	private cJLabel mRackSyncBNCTitle;
	/**
	 * Null unless the mix rack's remote audio card is RAB2; every use checks for null first.
	 */
	private cJComboBox mRackSyncBNCCombo;
	//-dl5000 BNCOUT
	private JPanel mSurfaceSyncBNCPanel;
	private cJLabel mSurfaceSyncBNCTitle;
	/**
	 * Null unless the surface's remote audio card is RAB2.
	 */
	private cJComboBox mSurfaceSyncBNCCombo;
	
	//SLAVE: indexed by slave number

		//BNC Combobox: BNC_OUT	
		private JPanel[] mSlaveBNCPanels;
		/**
		 * The three slave arrays are indexed by slave number and have two entries, so only slave
		 * numbers 0 and 1 can be stored.
		 */
		private cJLabel[] mSlaveBNCTitles;		
		/**
		 * An entry stays null until a RAB2 slave with that number is added, and it is set back to
		 * null when that slave is removed.
		 */
		private cJComboBox[] mSlaveBNCCombos;		

	/**
	 * True while code refills or reselects the clock source combo, so the item listener ignores
	 * the events this causes.
	 */
	private boolean 	mDisableListeners 		= false;
	/**
	 * True when the clock combo holds an item that was appended because it was not among the
	 * allowed choices; a repopulate clears it.
	 */
	private boolean mAudioClockComboInvalid = false;

	//Icons:
	private Icon mClockActivityOff;
	/**
	 * The activity LED icons are loaded once in CreateComponents.
	 */
	private Icon mClockActivityOn;
	
	/**Panel which displays the locked / not locked status for the Rack audio*/
	private JPanel 						mStageBoxLockedPanel;
	private cJLabel 					mStageBoxLockedTitle1;
	private cJLabel 					mStageBoxLockedTitle2;
	private JLabel 						mStageBoxLockedIconLabel;
	/**
	 * Warning triangle, shown only by CheckClockRangeValid.
	 */
	private JLabel						mClockRangeErrorLabel;
	/**Listener to detect change in state of audio card lock*/
	private cRABLockListener 			mRABLockListener;
	
	/**
	 * Last activity state shown on the LED, so that SyncSignalChanged runs only when the state
	 * flips.
	 */
	private boolean						mSignalActivityPresent;


	/**
	 * Wide sync confirmation message; ActOnMessageReturn matches returns against it by reference.
	 */
	private cMessagePanel				mMessagePanel;
	
	/**
	 * Kept so RemoveListners can unregister the same instance.
	 */
	private cSlaveStatusListener mSlaveStatusListener;
	
	//Constructor
	public cAudioSyncPanel(iInternalFrame Frame, iLiveManager LiveManager)
	{
		// The components must exist before the logic is created, because the logic receives this
		// panel.
		super(Frame, LiveManager);
		
		//Call all creates
		CreateBackground();
		CreateComponents();
		
		mAudioSyncLogic  = new cAudioSyncLogic(this, MIXER_PREFS_AUDIO_LOGIC_NAME, mLiveManager);
		// Must follow the logic's creation, because it asks the logic whether the frequency is
		// large but valid.
		CheckClockRangeValid();
		AddListeners();
		// Runs after the slave arrays are made in CreateComponents and after the logic exists,
		// because each added slave gets combo assignments from the logic.
		InitialiseSlaveStatus();	
		// Layout comes after the slaves are added and after the RAB2 checks have decided which BNC
		// combos exist.
		DoLayout();
		CheckRABLockedStatus();		
		
		// Created last; it is only needed when the wide sync button is pressed.
		mMessagePanel = new cMessagePanel(this, "Wide Sync Range", "This Requires a Mix Rack Reset To Take Effect. \nProceed And Restart Units?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		
		
		
	}
	
	@Override
	public void Destruct()
	{
		// Listeners go first, so that no lock or slave event arrives while the combos are being
		// destroyed.
		RemoveListners();
		
		if (mAudioClockSourceCombo != null)
		{			
			mAudioClockSourceCombo.Destruct();
			mAudioClockSourceCombo = null;
		}
		
		if (mRackSyncBNCCombo != null)
		{			
			mRackSyncBNCCombo.Destruct();
			mRackSyncBNCCombo = null;
		}
		
		if (mSurfaceSyncBNCCombo != null)
		{			
			mSurfaceSyncBNCCombo.Destruct();
			mSurfaceSyncBNCCombo = null;
		}
			
		// Destroys only the slave combos still present, since removed slaves are already nulled.
		for (int i=0; i< mSlaveBNCCombos.length; i++) {
			if (mSlaveBNCCombos[i] != null) {
				mSlaveBNCCombos[i].Destruct();
				mSlaveBNCCombos[i] = null;
			}
		}
		
		// The logic is destroyed after the combos and before the base class.
		mAudioSyncLogic.Destruct();
		super.Destruct();
	}

	
	private void AddListeners() {
		mRABLockListener = new cRABLockListener();
		// Lock changes update the lock icon and the clock range warning through cRABLockListener.
		mLiveManager.GetOptionCardManager().GetRABLockedInt().AddLockedChangeListener(mRABLockListener);
		
		mSlaveStatusListener = new cSlaveStatusListener();
		// Slave add and remove events reach AddSlaveUnit and RemoveSlaveUnit through
		// cSlaveStatusListener.
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusListener);		
	}

	private void RemoveListners() 
	{
		mLiveManager.GetOptionCardManager().GetRABLockedInt().RemoveLockedChangeListener(mRABLockListener);

		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusListener);
	}


	private void CreateBackground()
	{
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		//Panels
		Dimension TopPanelSize = new Dimension(510, 190);
		// Both bordered panels have the same fixed 510 by 190 size.
		Dimension BottomPanelSize = new Dimension(510, 190);
		mTopPanel 		= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TopPanelSize);
		mBottomPanel 	= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, BottomPanelSize);
		mSlavePanel = new JPanel();
		// Transparent so the bottom panel's inner colour shows behind the slave combos.
		mSlavePanel.setOpaque(false);
	}
	
	private void CreateComponents()
	{
		//-Loading off and on icons
		mClockActivityOff 	= mImageManager.mIcons.mMADIGreenLEDOff;
		mClockActivityOn 	= mImageManager.mIcons.mMADIGreenLEDOn;

		cFontManager FontManager = mLiveManager.GetFontManager();
		
		mAudioClockSourcePanel = new JPanel();
		mAudioClockSourceTitle = new cJLabel("Audio Clock Source", TEXT_STYLE, FontManager);
		
			//cJCombo containing the available clock sources
			mAudioClockSourceCombo = new cJComboBox(this, new Object[0], TEXT_STYLE, mAHNet, "AudioClockSource Combo", FontManager, mTraceManager);
			// A blank second title keeps this panel the same height as the two-line panels beside
			// it.
			AssembleDoubleLabeledComponentPanel(mAudioClockSourcePanel, mAudioClockSourceTitle, new JLabel(" "), mAudioClockSourceCombo);
		
		
		//JPanel which displays the clock source activity
		mClockAvaliablePanel = new JPanel();	
		mClockAvaliableTitle1 = new cJLabel("Clock Source", TEXT_STYLE, FontManager);
		mClockAvaliableTitle2 = new cJLabel("Activity", TEXT_STYLE, FontManager);
		mLinkGREEN	= new JLabel(mClockActivityOff);
		
		AssembleDoubleLabeledComponentPanel(mClockAvaliablePanel, mClockAvaliableTitle1, mClockAvaliableTitle2, mLinkGREEN);
		
		//JPanel which displays the clock source sample rate
		mClockFrequencyPanel = new JPanel();	
		mClockFrequencyTitle1 = new cJLabel("Clock Source", TEXT_STYLE, FontManager);
		mClockFrequencyTitle2 = new cJLabel("Sample Rate", TEXT_STYLE, FontManager);
		mClockFrequencyLabel = new cJLabel(CLOCK_SOURCE_UNAVAILABLE, TEXT_STYLE, FontManager);
		
		AssembleDoubleLabeledComponentPanel(mClockFrequencyPanel, mClockFrequencyTitle1, mClockFrequencyTitle2, mClockFrequencyLabel);
		
		//JPanel the Mix Rack Sync BNC Out  combo	
		//Only created for RAB2
		if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2)	{	
			mRackSyncBNCPanel = new JPanel();
			mRackSyncBNCTitle = new cJLabel("Mix Rack Sync BNC Out", TEXT_STYLE, FontManager);
				mRackSyncBNCCombo = new cJComboBox(this, cRABDefines.eBNCOutFormat.values(), TEXT_STYLE, mAHNet, "Rack BNC Combo", FontManager, mTraceManager);
			AssembleLabeledComponentPanel(mRackSyncBNCPanel, mRackSyncBNCTitle, mRackSyncBNCCombo);
		}
		
		//JPanel the Mix Rack Surface BNC Out combo (possible missing)
		//Only created for RAB2
		if( mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2)	{
			mSurfaceSyncBNCPanel = new JPanel();
			mSurfaceSyncBNCTitle = new cJLabel("Surface Sync BNC Out", TEXT_STYLE, FontManager);
				mSurfaceSyncBNCCombo = new cJComboBox(this, cRABDefines.eBNCOutFormat.values(), TEXT_STYLE, mAHNet, "Surface BNC Combo", FontManager, mTraceManager);
			AssembleLabeledComponentPanel(mSurfaceSyncBNCPanel, mSurfaceSyncBNCTitle, mSurfaceSyncBNCCombo);
		}

		//JLabel which displays the locked / not locked status for the Rack audio
		mStageBoxLockedPanel 	= new JPanel();
		mStageBoxLockedTitle1 	= new cJLabel("Mix Rack", 10, TEXT_STYLE, FontManager);
		mStageBoxLockedTitle2 	= new cJLabel("System Lock", 10, TEXT_STYLE, FontManager);
		mStageBoxLockedIconLabel	= new JLabel();
		mClockRangeErrorLabel = new JLabel(mImageManager.mIcons.mWarningTriangle);

		mClockRangeErrorLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				
		// Three columns: an empty spacer, the lock icon and the warning triangle, so the icon
		// stays in the centre.
		JPanel StageBoxLockedValuePanel = new JPanel(new GridLayout(0,3));
		StageBoxLockedValuePanel.setOpaque(false);
		JPanel SpacerPanel = new JPanel();
		SpacerPanel.setOpaque(false);
		StageBoxLockedValuePanel.add(SpacerPanel);
		StageBoxLockedValuePanel.add(mStageBoxLockedIconLabel);
		StageBoxLockedValuePanel.add(mClockRangeErrorLabel);

		AssembleDoubleLabeledComponentPanel(mStageBoxLockedPanel, mStageBoxLockedTitle1, mStageBoxLockedTitle2, StageBoxLockedValuePanel );
		
		//-----------------------
		//WIDE SYNC RANGE
		//-----------------------
		mWideSyncPanel = new JPanel();
		mWideSyncTitle1 = new cJLabel("Wide Sync Range", TEXT_STYLE, FontManager);
		mWideSyncTitle2 = new cJLabel("(46kHz-48kHz)", TEXT_STYLE, FontManager);
		mWideSyncButton = new cEditorOnOffButton(true, cIdentity.eEditorButtonStyle.SMALL);
		AssembleDoubleLabeledComponentPanel(mWideSyncPanel, mWideSyncTitle1, mWideSyncTitle2, mWideSyncButton);
		// Disabled from the start; the real toggle happens in ActOnMessageReturn.
		mWideSyncButton.setEnabled(false);
		
		
		
		//******LISTENERS*********************
		mWideSyncButton.addMouseListener(new cWideSyncButtonListener());
		// This listener forwards user selections to the logic unless mDisableListeners is set.
		mAudioClockSourceCombo.addItemListener(new cAudioClockSourceComboListener());
		
		// Two slots, one for each slave number 0 and 1.
		mSlaveBNCCombos = new cJComboBox[2];
		mSlaveBNCPanels = new JPanel[2];
		mSlaveBNCTitles = new cJLabel[2];
	}

	


	private void InitialiseSlaveStatus()
	{
		//iterate through all slave units that exist 
		Iterator<cStageBoxDiscoveryObject> It = mLiveManager.GetSlaveStageBoxDiscoveryObjects();
		// Each slave already present goes through the same path as a SLAVE_ADDED event, so
		// non-RAB2 slaves are skipped here too.
		while (It.hasNext() )
		{
			cStageBoxDiscoveryObject Unit = It.next();
			AddSlaveUnit(Unit);
		}
	}
	
	
	private void DoLayout()
	{
		//Panel Layout
		setLayout(new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();
		// One constraints object is reused throughout, so each value set here carries on until it
		// is overwritten.
		GBConst.gridwidth = 1; GBConst.gridheight = 1;
		
		//TopPanel
		GBConst.gridx = 0; GBConst.gridy = 0;
		GBConst.insets = new Insets(5, 5, 5, 5);
		add( mTopPanel, GBConst);
		
		//BottomPanel
		GBConst.gridx = 0; GBConst.gridy = 1;
		GBConst.insets = new Insets(0, 5, 5, 5);
		add( mBottomPanel, GBConst);
		
		//Layout: For top
		mTopPanel.setLayout(new GridBagLayout());
		// From here the top panel row stays at gridy 0 and each status panel takes its own gridx.
		GBConst.weightx = 1.0; GBConst.weighty = 1.0;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets(30, 0, 0, 0);
		
		//1. Audio Clock Source
		GBConst.gridy = 0;
		GBConst.gridx = 0; mTopPanel.add(mAudioClockSourcePanel, GBConst);	

		//-Adding filler space for size
		mTopPanel.add( Box.createRigidArea(mAudioClockSourcePanel.getPreferredSize()), GBConst );	
		
		//2. Clock Availability
		GBConst.gridx = 2; mTopPanel.add(mClockAvaliablePanel, GBConst);

		//-Adding filler space for size
		mTopPanel.add( Box.createRigidArea(mClockAvaliablePanel.getPreferredSize()), GBConst );	

		//3. Clock Frequency
		GBConst.gridx = 3; mTopPanel.add(mClockFrequencyPanel, GBConst);

		//-Adding filler space for size
		mTopPanel.add( Box.createRigidArea(mClockFrequencyPanel.getPreferredSize()), GBConst );

		//4. Wide Sync Range
		GBConst.gridx = 4; mTopPanel.add(mWideSyncPanel, GBConst);
		// Added without constraints, so it gets the layout's default constraints, not the current
		// ones.
		mTopPanel.add( Box.createHorizontalGlue() );
		
		//5. Mix Rack system lock
		GBConst.gridx = 5; mTopPanel.add(mStageBoxLockedPanel, GBConst);
		
		
		//Bottom Panel
		//Layout: For bottom
		mBottomPanel.setLayout(new GridBagLayout());
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.anchor = GridBagConstraints.CENTER;
	
		//1. Mix Rack Sync BNC Out
			GBConst.gridx = 0;

			// Only RAB2 racks get this combo, so its cell at gridx 0 can stay empty.
			if (mRackSyncBNCCombo != null) {
				mBottomPanel.add( mRackSyncBNCPanel, GBConst);
			}
			
		//2. Mix Rack Surface BNC Out combo (possible missing)
			GBConst.gridx = 1;

			if (mSurfaceSyncBNCCombo != null) {
				mBottomPanel.add( mSurfaceSyncBNCPanel, GBConst);
			}
		
		//3. Slaves (Smaller numbers first) 	
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.anchor = GridBagConstraints.CENTER;
				// The slave panel takes the second row and spans both BNC columns.
				GBConst.gridx = 0; GBConst.gridy = 1;
				GBConst.gridwidth = 2;
				GBConst.fill = GridBagConstraints.BOTH;
		
				mBottomPanel.add( mSlavePanel, GBConst);
		
			//Clock status panels are only shown when both rack and surface have RAB2
			if ( mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB2 || 
					(mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB2)){
				mClockAvaliablePanel.setVisible(false);
				mClockFrequencyPanel.setVisible(false);
				mWideSyncPanel.setVisible(false);
			}
	}


	@Override
	public String GetSlaveBNCComboName(int SlaveNumber) {
		// SlaveNumber must be 0 or 1; returns null when no RAB2 slave with that number is present.
		if (mSlaveBNCCombos[SlaveNumber] != null) {
			// The name is the one held by the audio object behind the combo's driver.
			return mSlaveBNCCombos[SlaveNumber].GetAudioDriver().GetAudioObject().GetObjectName();
		}
		return null;
	}



	@Override
	public String GetStageboxBNCComboName() {
		// Returns null on non-RAB2 racks, where the combo was never created.
		if (mRackSyncBNCCombo != null) {
			return mRackSyncBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		}
		return null;
	}
	
	
	@Override
	public String GetSurfaceBNCComboName() {
		if (mSurfaceSyncBNCCombo != null) {
			return mSurfaceSyncBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
		}
		return null;
	}
	
	
	@SuppressWarnings("unchecked")
	public void PopulateClockSourceCombo() {
		List<cRABDefines.eAudioSourceClockChoices> AllowedChoices = cRABDefines.eAudioSourceClockChoices.GetAvailabelClockSources(mLiveManager);
				
		mDisableListeners = true;
		mAudioClockSourceCombo.removeAllItems();
		for (int  i=0; i< AllowedChoices.size(); i++)
		{
			mAudioClockSourceCombo.addItem(AllowedChoices.get(i));
		}		
		// The combo now holds only allowed choices, so any item appended earlier has been dropped.
		mAudioClockComboInvalid = false;
		mDisableListeners = false;		
	}

	@Override
	@SuppressWarnings("unchecked")
	public void ClockSourceChanged(cRABDefines.eAudioSourceClockChoices ClockSourceComboItem) {
		// An empty combo means it has not been filled yet, so it is filled before matching.
		if( mAudioClockSourceCombo.getItemCount() == 0 ){//if combo not loaded yet
			PopulateClockSourceCombo();
		}
		
		mDisableListeners = true;
		boolean FoundItem = false;
		//iterate through items in combo
		for (int i=0; i< mAudioClockSourceCombo.getModel().getSize(); i++) {
			cRABDefines.eAudioSourceClockChoices SRC = (cRABDefines.eAudioSourceClockChoices) mAudioClockSourceCombo.getItemAt(i);
			if( SRC.equals(ClockSourceComboItem) ) {//compaire combo item to clock source combo item
				mAudioClockSourceCombo.setSelectedItem( SRC );
				FoundItem = true;
				break;
			}
		}//next
		
		// If the reported source is not allowed, it is still shown so that the display matches the
		// hardware.
		if( !FoundItem ){
			mAudioClockSourceCombo.addItem(ClockSourceComboItem);
			mAudioClockComboInvalid = true;

			mAudioClockSourceCombo.setSelectedItem(ClockSourceComboItem);
		}
		
		mDisableListeners = false;
	}



	@SuppressWarnings("unchecked")
	@Override
	public void AvailableClockSourcesChanged()
	{
		// The current selection is saved before repopulating, because PopulateClockSourceCombo
		// removes every item.
		cRABDefines.eAudioSourceClockChoices SelectedClockSourceItem = (cRABDefines.eAudioSourceClockChoices)mAudioClockSourceCombo.getSelectedItem();
		PopulateClockSourceCombo();
		boolean FoundItem = false;
		mDisableListeners = true;
		//iterate through items in combo
		for (int i=0; i< mAudioClockSourceCombo.getModel().getSize(); i++) {
			cRABDefines.eAudioSourceClockChoices Item = (cRABDefines.eAudioSourceClockChoices) mAudioClockSourceCombo.getItemAt(i);
			if( Item.equals(SelectedClockSourceItem) ) {//compaire combo item to clock source combo item
				mAudioClockSourceCombo.setSelectedItem( Item );
				FoundItem = true;
				break;
			}
		}//next
		
		
		// For example, if the selected source stops being allowed, it is appended again and stays
		// selected, and the combo is flagged invalid until the user chooses something else.
		if( !FoundItem ){
			mAudioClockSourceCombo.addItem(SelectedClockSourceItem);
			mAudioClockComboInvalid = true;

			mAudioClockSourceCombo.setSelectedItem(SelectedClockSourceItem);
		}
		mDisableListeners = false;

	}



	@Override
	public void ClockSourceSampleFrequencyChanged(double Frequency) {
		// Zero means no clock; any other value is shown in kHz with one decimal place, so 48000
		// becomes "48.0kHz" and 44100 becomes "44.1kHz".
		if (Frequency != 0) {
			Frequency = Frequency / 1000;
			DecimalFormat DF = new DecimalFormat("0.0");
			mClockFrequencyLabel.SetText(DF.format(Frequency) + "kHz");
			// The LED is switched only when activity starts or stops, not on every frequency
			// report.
			if (!mSignalActivityPresent) {
				SyncSignalChanged(true);
			}
		} else {
			mClockFrequencyLabel.SetText(CLOCK_SOURCE_UNAVAILABLE);
			if (mSignalActivityPresent) {
				SyncSignalChanged(false);
			}
		}
		// A new frequency can change whether the range warning applies.
		CheckClockRangeValid();
	}
	
	
	private void SyncSignalChanged(boolean SignalOn) {
		mSignalActivityPresent = SignalOn;
		// The icon always follows the stored state, so the two never disagree.
		mLinkGREEN.setIcon( SignalOn ? mClockActivityOn : mClockActivityOff );
	}


	@Override
	public void WideSyncSettingChanged(boolean WideSyncSetting) {
		// Shows the state reported by the logic; user toggles go through the confirmation message
		// instead.
		mWideSyncButton.setSelected(WideSyncSetting);
	}



	@Override
	public void WideSyncSettingSendComplete() {
		// After the wide sync setting has been sent, both units are reset so that it takes effect,
		// as the confirmation message says.
		SystemReset();
	}

	
	private void LayoutSlavePanels(){
		//Layout: For bottom

		mSlavePanel.removeAll();
		for (int i=0; i< mSlaveBNCPanels.length; i++) {
			if (mSlaveBNCPanels[i] != null) {
				mSlavePanel.add( mSlaveBNCPanels[i] );
			}
		}
	}
	
	private void AddSlaveUnit(cStageBoxDiscoveryObject Unit) {
		
		// Only RAB2 slaves get a BNC combo; others are ignored, and RemoveSlaveUnit makes the same
		// check.
		if ( Unit.GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB2){return;}
		
		int SlaveNum = Unit.GetSlaveNumber();
		String UnitName = Unit.GetUnitName();

		//Panel, title and combo for this slave unit
		mSlaveBNCPanels[SlaveNum] = new JPanel();
		mSlaveBNCTitles[SlaveNum] = new cJLabel( UnitName+" Sync BNC Out", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
		// The combo name carries the slave number, for example "Slave BNC Combo, 1" for slave 1.
		String ComboName = String.format("Slave BNC Combo, %d", SlaveNum);
		mSlaveBNCCombos[SlaveNum] = new cJComboBox( this, cRABDefines.eBNCOutFormat.values(), TEXT_STYLE, mAHNet, ComboName, mLiveManager.GetFontManager(), mTraceManager);

		AssembleLabeledComponentPanel(mSlaveBNCPanels[SlaveNum], 
							mSlaveBNCTitles[SlaveNum], 
							 mSlaveBNCCombos[SlaveNum]);

		LayoutSlavePanels();
		// The logic is told about the new combo only after it has been built and laid out.
		mAudioSyncLogic.CreateSlaveComboAssignments(SlaveNum, 0);
	}
	
	private void RemoveSlaveUnit(cStageBoxDiscoveryObject Unit) {
		if ( Unit.GetCardManager().GetRemoteAudioCard().mRABType != cOptionCardIdentity.eRABType.RAB2){return;}
		int SlaveNum = Unit.GetSlaveNumber();
		mSlaveBNCPanels[SlaveNum] = null;
		mSlaveBNCTitles[SlaveNum] = null;
		
		// Assumes a combo exists for this number, which is the case when the same RAB2 slave was
		// added earlier.
		mSlaveBNCCombos[SlaveNum].Destruct();
		mSlaveBNCCombos[SlaveNum] = null;
		LayoutSlavePanels();		
	}
	
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		// Only returns from the wide sync message are handled here; others go to the base class.
		if( Message == mMessagePanel) {
			switch (ReturnFlag) {
			// A return flag of 0 flips both the button and the logic's wide sync mode; any other
			// flag leaves them as they are.
			case 0:
				//Toggle the wide sync mode
				boolean CurrentWide = mWideSyncButton.isSelected();
				mWideSyncButton.setSelected(!CurrentWide);
				mAudioSyncLogic.SetWideSyncMode(!CurrentWide);
				break;
			default:
				//Nothing
				break;
			}
		} else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}
	
	private void SystemReset(){
		// Both the mix rack and the surface are reset.
		mLiveManager.GetStageBoxDiscoveryObject().ResetDRUnit();
		mDL5000DiscoveryObject.ResetDRUnit();

		//pause for 4 seconds after resetting the units
		try { Thread.sleep(4000); } catch (InterruptedException e) {}
	}
	
	private void CheckRABLockedStatus(){
		// Set the Icon
		if (mLiveManager.GetOptionCardManager().GetRABLockedInt().IsStageBoxLocked())	{
			mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mGreenTick);
		}	else	{
			mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mRedCross);
		}
	}
	
	private void CheckClockRangeValid() {
		// The warning can show only while locked, and then only if the logic reports a frequency
		// that is large but still valid.
		if (mLiveManager.GetOptionCardManager().GetRABLockedInt().IsStageBoxLocked()) {
			mClockRangeErrorLabel.setVisible(mAudioSyncLogic.IsFrequencyLargeButValid());			
		} else {
			mClockRangeErrorLabel.setVisible(false);			
		}
	}
	
	
	//EVENTS*********************************
	
	class cRABLockListener implements ChangeListener	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// A lock change updates both the lock icon and the range warning.
			CheckRABLockedStatus();
			CheckClockRangeValid();
		}
	}
	
	
	
	class cAudioClockSourceComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (!mDisableListeners) {
				// Only the SELECTED half of a selection change is forwarded, so each user choice
				// reaches the logic once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					mAudioSyncLogic.AudioClockSourceItemSelected((cRABDefines.eAudioSourceClockChoices)e.getItem() );

					// After an invalid item has been shown, a real user choice refills the combo
					// with allowed items and then selects the chosen item again.
					if (mAudioClockComboInvalid) {
						PopulateClockSourceCombo();
						for (int i=0; i< mAudioClockSourceCombo.getItemCount(); i++)
						{
							cRABDefines.eAudioSourceClockChoices ClockItem = (cRABDefines.eAudioSourceClockChoices)mAudioClockSourceCombo.getItemAt(i);

							if (ClockItem == (cRABDefines.eAudioSourceClockChoices)e.getItem()) {
								// This selection happens with listeners enabled, so it can reach
								// this listener again; the invalid flag is false by then, so there
								// is no second refill.
								mAudioClockSourceCombo.setSelectedItem(ClockItem);
							}
						
						}
					}
				}
			}					
		}
	}
	
	
	class cWideSyncButtonListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			// The button press only opens the confirmation message; nothing changes until that
			// message returns.
			DisplayThisMessage(mMessagePanel);
		}
	
	}
	
	class cSlaveStatusListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// The event must be a cSlaveStatusChangeEvent; statuses other than added and removed
			// are ignored.
			cSlaveStatusChangeEvent SlaveEvent = (cSlaveStatusChangeEvent) e;
			
			if (SlaveEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED){
				AddSlaveUnit(SlaveEvent.GetStageBoxDiscoveryObject());
			}	else if (SlaveEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED) {
					RemoveSlaveUnit(SlaveEvent.GetStageBoxDiscoveryObject());
			}			
		}
	}

}
