/*
 * Lets the user pick another mix rack by unit name, dotted IP or from a list of discovered units,
 * inspect it through a temporary cStageBoxInspectionObject, and pair it with the current rack as
 * master and slave. Finder events fill the list box, a list selection fills the text field, and
 * Inspect creates the inspection object with this window as its parent. Its callbacks run
 * ResetInspectedMixRackDetails, which ends in SlaveNumberChanged to set the status line and the
 * Apply button. A confirmed Apply runs SetToSlave or AddSlave to send the master address and
 * restart units. SetSelectorWinState sets the mode, current rack and layout, and Destruct detaches
 * the listeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxInspectionObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iStageBoxDiscoveryObjectBaseParent;
import com.galderex.ilive.iUnitFinder;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as the parent for each inspection object it creates, so enquiry and connection callbacks
 * come back here; each callback compares its source with mInspectedMixRack by reference and drops
 * events from any older inspection object.
 */
public class cMultiMixRackSelectorWin extends ciLiveWindowBase implements iStageBoxDiscoveryObjectBaseParent {
	
	// = Members =
	// == Constants ==
	public static final boolean DR_TRACE = true;

	/**
	 * The same prefixes label both the inspected and the current rack panels, so the two columns
	 * read alike line for line.
	 */
	private static final String TYPE_PREPEND_STRING = "Type: ";
	private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
	private static final String VERSION_PREPEND_STRING = "Version: ";
	private static final String CURRENT_MASTER_PREPEND_STRING = "Master: ";

	/**
	 * IsSlaveType is true only for ADD_SLAVE, where the inspected rack becomes the slave of the
	 * rack we are connected to; in the other two modes the current rack becomes the slave of the
	 * inspected master. Layout, Apply checks and the confirmation wording all branch on this flag.
	 */
	public enum eSelectorWinState {
		CHOOSE_MASTER(false),
		CHANGE_MASTER_TO_SLAVE(false),
		ADD_SLAVE(true);
		/**
		 * Fixed per constant by the constructor; read by every mode-dependent branch in the
		 * window.
		 */
		public boolean IsSlaveType;
		eSelectorWinState(boolean IsSlave){
			IsSlaveType = IsSlave;
		}
	}

	// Sizes
	private static final Dimension AVAILABLE_SIZE = new Dimension(340, 368);
	/**
	 * Width 790 is the full window width; the slave layout also stretches the current rack panel
	 * to this width.
	 */
	private static final Dimension TITLE_PANEL_SIZE = new Dimension(790, 50);
	/**
	 * Height 508 lets the inspected panel span two grid rows in the master layout: current panel
	 * 135, plus its 5 pixel bottom inset, plus available panel 368 gives 508.
	 */
	private static final Dimension INSPECTED_SIZE_MASTER = new Dimension(445, 508);
	/**
	 * In the slave layout the inspected panel sits beside the available panel in one row, so it
	 * takes the same 368 height.
	 */
	private static final Dimension INSPECTED_SIZE_SLAVE = new Dimension(445, AVAILABLE_SIZE.height);
	/**
	 * In the master layout the current panel is stacked above the available panel in the left
	 * column, so it shares the 340 width.
	 */
	private static final Dimension CURRENT_SIZE_MASTER = new Dimension(AVAILABLE_SIZE.width, 135);
	/**
	 * In the slave layout the current panel runs the full width under the title bar.
	 */
	private static final Dimension CURRENT_SIZE_SLAVE = new Dimension(TITLE_PANEL_SIZE.width, 135);

	// == Variables ==
	// === Resources ===
    private ciLiveButtonImages mSMButtonImages;
    private cFontManager mFontManager;

    // === Components ===
    // ==== Background Panels ====
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mAvailableMixRackPanel;
    private cJPanelImageBorder mInspectedMixRackDetailsPanel;
    private cJPanelImageBorder mCurrentMixRackPanel;

    // ==== Title Panel ====
    private cJLabel mTitleLabel;
    private cJButton mReturnButton;
    
    // ==== Available Mix Racks Panel ====
    private cJLabel mInspectMixRackLabel;
    /**
     * Holds either a dotted IP or a unit name; InspectButtonPressed decides which by testing the
     * text with IsStringIPAddress.
     */
    private cJRestrictedCharSetTextfield mHostNameTextField;
    private cJLabel mAvailableMixRacksLabel;
    /**
     * The model is always treated as a DefaultListModel of cFoundUnit entries; every read of it
     * casts on that basis.
     */
    private cJListBox mAvailableMixRacksListBox;
    private JScrollPane mAvailableMixRacksScrollPane;
    private cJButton mInspectButton;

    // ==== Inspected Mix Rack Details Panel ====
    // ===== Details Top Panel =====
    private JPanel mInspectedMixRackDetailsTopPanel;
    private cJLabel mInspectedMixRackTitleLabel;
    private cJLabel mInspectedMixRackTypePrependLabel;
	private cJLabel mInspectedMixRackUnitNamePrependLabel;
	private cJLabel mInspectedMixRackVersionPrependLabel;
	private cJLabel mInspectedMixRackMasterPrependLabel;
	private cJLabel mInspectedMixRackTypeLabel;
	private cJLabel mInspectedMixRackUnitNameLabel;
	private cJLabel mInspectedMixRackVersionLabel;
	private cJLabel mInspectedMixRackMasterLabel;
	
	// ===== Slave Expander Details Panel =====
	private JPanel mInspectedMixRackSlaveExpanderDetailsPanel;
	private cJLabel mConnectedSlavesLabel;
	private cJLabel mLink1PrependLabel;
	private cJLabel mLink2PrependLabel;
	private cJLabel mLink1UnitNameLabel;
	private cJLabel mLink2UnitNameLabel;

	// ==== Current Mix Rack Details Panel ====
	private cJLabel mCurrentMixRackLabel;
	private cJLabel mCurrentMixRackTypePrependLabel;
	private cJLabel mCurrentMixRackUnitNamePrependLabel;
	private cJLabel mCurrentMixRackVersionPrependLabel;
	private cJLabel mCurrentMixRackMasterPrependLabel;
	private cJLabel mCurrentMixRackTypeLabel;
	private cJLabel mCurrentMixRackUnitNameLabel;
	private cJLabel mCurrentMixRackVersionLabel;
	private cJLabel mCurrentMixRackMasterLabel;
	/**
	 * Holds the status label and the Apply and Cancel buttons. The master layout places it in the
	 * inspected panel and the slave layout in the current panel; Container.add moves it from
	 * whichever parent held it before.
	 */
	private JPanel mApplySlaveSubPanel;
	/**
	 * Status line whose text and colour are set by SlaveNumberChanged, and briefly by
	 * InspectButtonPressed while an inspection starts.
	 */
	private cJLabel mSlaveNumberWarningLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	
	// === Object Data ===
	// === Mix Rack Members ===
	private cStageBoxInspectionObject mInspectedMixRack;
	/**
	 * Recomputed by ResetInspectedMixRackDetails from the inspected rack's connected slave IP
	 * array and read by SlaveNumberChanged to refuse a rack that already has a slave.
	 */
	private boolean mInspectedMixRackHasSlaves;
	/**
	 * Same as mInspectedMixRackHasSlaves, but for the connected expander IP array.
	 */
	private boolean mInspectedMixRackHasExpanders;
	/**
	 * In ADD_SLAVE and CHANGE_MASTER_TO_SLAVE this is the rack we are connected to; in
	 * CHOOSE_MASTER it is the first created discovery object of slave type, or null if none
	 * exists.
	 */
	private cStageBoxDiscoveryObject mCurrentMixRack;
	
	// === Listeners and Finders ===
	private iUnitFinder mHostNameUnitFinder;
	private cUnitFinderListener mUnitFinderListener;
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener mExpanderStatusChangeListener;
	private cListBoxSelectionListener mListBoxSelectionListener;
	/**
	 * Captured at the end of the constructor and handed back to the system manager when SetToSlave
	 * restarts it.
	 */
	private final int mSessionFlag;
	
	// === Flags ===
	private static final Object LIST_LOCK = new Object();
	/**
	 * True only while code selects a list entry to match typed text, so the selection listener
	 * does not overwrite what the user typed with the unit name.
	 */
	private boolean mIgnoreResetTextfield;
	/**
	 * incrementAndGet makes the first inspection object number 1 and gives each later one a fresh
	 * number for its names.
	 */
	private final AtomicInteger mStageBoxInspectionObjectIndex = new AtomicInteger(0);
	
	/**
	 * Null until the constructor calls SetSelectorWinState; every layout and validation method
	 * reads it.
	 */
	private eSelectorWinState mCurrentSelectorWinState;
	
	// === Popup Messages ===
	private cMessagePanel mApplyChangesPopup;
	// ==== Slave state popups ====
	private cMessagePanel mRestartingUnitMessagePanel;

	// ==== Inspect state popups ====
	private cMessagePanel mInspectingUnitMessagePanel;
	private cMessagePanel mCannotInspectingUnitMessagePanel;

	// = Methods =
	// == Constructors etc ==
	public cMultiMixRackSelectorWin(iInternalFrame InternalFrame, eSelectorWinState SelectorWinState, ciLiveSystemManager SystemManager) {
		// Order matters here: the popups must exist before SetSelectorWinState closes
		// mApplyChangesPopup, the text field must exist before InitialiseListBox tries to match
		// typed text, and listeners are attached only after the components they update have been
		// built.
		super(InternalFrame, new GridBagLayout(), SystemManager);

		setBackground (cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// Set up resources
		miLiveSystemManager = SystemManager;
		mSMButtonImages = mImageManager.miLiveButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		
		// Get stuff
		mHostNameUnitFinder = miLiveSystemManager.GetHostNameResolver().GetMultiBoxMixRackUnitFinder();
		
        // == Popups ==
        mApplyChangesPopup = new cMessagePanel(this, "Apply Changes", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Unit", "", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        // A message without buttons, so nothing but code closes it; ResetInspectedMixRackDetails
        // closes it once the inspection reports back.
        mInspectingUnitMessagePanel = new cMessagePanel(this, "Inspecting Unit", "Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        // Text is filled in per refusal by InspectButtonPressed before it is shown.
        mCannotInspectingUnitMessagePanel = new cMessagePanel(this, "Cannot Inspecting Unit", "", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        
		// == Sub Components ==
        CreateBackgroundImagePanelLayer();
		// Needs mTitleBarPanel from CreateBackgroundImagePanelLayer, because the title label and
		// Return button are added straight into it.
		InitialiseTitlePanel();
		CreateSubComponents();
        // The available panel's contents are the same in every mode, so they are laid out once
        // here; the other panels are rebuilt by SetSelectorWinState.
        LayoutAvailablePanelComponents();
        // Units already known were loaded by InitialiseListBox during component creation; from
        // here on new, renamed and deleted units arrive through cUnitFinderListener.
        AddListeners();
        
        // == Layout ==
        SetSelectorWinState(SelectorWinState);

        // Not needed during the constructor; only SetToSlave reads it later.
        mSessionFlag = miLiveSystemManager.GetSessionFlag();
	}

	/**
	 * Each listener is kept in a field so RemoveListeners can hand the same instance back when
	 * detaching.
	 */
	private void AddListeners() {
        // == Listeners ==
        // === Slave Listeners ===
        mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
        // Slave status changes re-run SlaveNumberChanged in ADD_SLAVE mode, because slot
        // availability there is read from the current rack.
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);

        // === Expander Listeners ===
        mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
        // Expander status changes feed the same check, since an expander in slot 0 also blocks the
        // slave position.
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
        
        // === Unit Finder Listener ===
        mUnitFinderListener = new cUnitFinderListener();
        // Keeps the list box in step with the finder as units appear, are renamed or disappear.
        mHostNameUnitFinder.AddUnitFinderChangeListener(mUnitFinderListener, false);
	}

	/**
	 * Counterpart of AddListeners, called from Destruct so the managers stop calling back into a
	 * window that is being destroyed.
	 */
	private void RemoveListeners() {
        // === Slave Listener ===
        mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);

        // === Expander Listener ===
        mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
        
        // === Unit Finder Listener ===
        mHostNameUnitFinder.RemoveUnitFinderChangeListener(mUnitFinderListener);
	}

	/**
	 * Does nothing when nothing is inspected, so it can run on every mode change and on Destruct.
	 * The connection is first marked as cancelled, then its thread is closed and the object
	 * unregistered.
	 */
	private void UnregisterInspectionMixRack() {
		// == Reset button states and inspected box ==
		if (mInspectedMixRack != null) {
			mInspectedMixRack.SetConnectionCanceled();
			mInspectedMixRack.CloseConnectionThread();
			mInspectedMixRack.Unregister();
			// Once this is null, late callbacks from the old object fail the reference check in
			// the parent methods and are ignored.
			mInspectedMixRack = null;
		}
	}

	/**
	 * Listeners go first so no finder or status event reaches the list box after it has been
	 * destroyed; the inspection object is then shut down before the base class cleans up.
	 */
	@Override
	public void Destruct() {
		RemoveListeners();
		
		// The null check and reset mean a second Destruct call skips the list box instead of
		// destroying it twice.
		if(mAvailableMixRacksListBox != null) {
			mAvailableMixRacksListBox.Destruct();
			mAvailableMixRacksListBox = null;
		}

		UnregisterInspectionMixRack();
		
		super.Destruct();
	}

	// === Creation of Panels and sub panels and components ===
	private void CreateBackgroundImagePanelLayer() {
        // == Background Panel ==
		mTitleBarPanel = new cJPanelImageBorder(null, miLiveSystemManager.GetBorderRepository().mWhiteTitleBarBorder, null, Color.WHITE, TITLE_PANEL_SIZE);
		// X_AXIS with horizontal glue between them pushes the title label to the left and the
		// Return button to the right edge.
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		// Only the available panel gets a fixed size here; the inspected and current panels are
		// sized per mode by the LayoutBackgroundImagePanelLayerFor methods.
		mAvailableMixRackPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AVAILABLE_SIZE);
		mInspectedMixRackDetailsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
		mCurrentMixRackPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
	}
	
	/**
	 * Chooses between the two top-level grids; every call removes and re-adds all four background
	 * panels.
	 */
	private void LayoutBackgroundImagePanelLayer() {
		if(mCurrentSelectorWinState.IsSlaveType) {
			LayoutBackgroundImagePanelLayerForSlave();
		} else {
			LayoutBackgroundImagePanelLayerForMaster();
		}
	}
	
	/**
	 * Grid: title across both columns in row 0, current panel at column 0 row 1, available panel
	 * at column 0 row 2, and the inspected panel in column 1 spanning rows 1 and 2.
	 */
	private void LayoutBackgroundImagePanelLayerForMaster() {
        // == Layout ==
		removeAll();
		
		// Sizes are set on each relayout because the same panels change size between modes.
		mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE_MASTER);
		mCurrentMixRackPanel.SetRigidSize(CURRENT_SIZE_MASTER);
		
        GridBagConstraints GBConst = new GridBagConstraints();
		
        // == Layout == 
        // === Title Panel === 
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 3, 5, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mTitleBarPanel, GBConst);
        // === Layout Current === 
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 3, 5, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mCurrentMixRackPanel, GBConst);
        // === Layout Inspected === 
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        // Spanning two rows lets the 508 high inspected panel line up with the stacked current and
        // available panels on the left.
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 3, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mInspectedMixRackDetailsPanel, GBConst);
        // === Layout Available === 
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 3, 3, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mAvailableMixRackPanel, GBConst);
	}
	
	/**
	 * Grid: title in row 0, the current panel across both columns in row 1, and the available and
	 * inspected panels side by side in row 2.
	 */
	private void LayoutBackgroundImagePanelLayerForSlave() {
        // == Layout ==
		removeAll();
		
		mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE_SLAVE);
		// Uses the title bar width of 790, the same as CURRENT_SIZE_SLAVE.width, so the current
		// panel has room for the Apply sub panel in its third column.
		mCurrentMixRackPanel.SetRigidSize(TITLE_PANEL_SIZE.width, CURRENT_SIZE_SLAVE.height); // Force some extra space for the subcomponents
		
        GridBagConstraints GBConst = new GridBagConstraints();
		
        // == Layout == 
        // === Title Panel === 
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 3, 5, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mTitleBarPanel, GBConst);
        // === Layout Current === 
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // Spans both columns so the current rack details and the Apply sub panel sit in one
        // full-width row.
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 3, 5, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mCurrentMixRackPanel, GBConst);
        // === Layout Available === 
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 3, 3, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mAvailableMixRackPanel, GBConst);
        // === Layout Inspected === 
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 3, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mInspectedMixRackDetailsPanel, GBConst);
	}
	
	// === Title Sub Component ===
	private void InitialiseTitlePanel() {
		// Starts empty; SetSelectorWinState writes the mode title.
		mTitleLabel = new cJLabel("",cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, mFontManager);
		mTitleLabel.setOpaque(false);
		// No action listener is attached here; the owner gets the button through GetReturnButton,
		// and SetAllButtons disables it during an apply.
		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);

        // == Layout Title ==
		mTitleBarPanel.add(mTitleLabel);
		// The glue soaks up the spare width between label and button.
		mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(mReturnButton);
	}
	
	/**
	 * Builds every component once; the mode-dependent placement happens later in
	 * SetSelectorWinState.
	 */
	private void CreateSubComponents() {
		// == Create the components ===
		CreateAvailablePanelComponents();
		CreateInspectedPanelComponents();
		CreateActionPanelComponents();
		CreateSlaveNumberSubComponents();
	}

    /**
     * Builds the text field, list box with scroller and Inspect button, then seeds the list from
     * the unit finder.
     */
    private void CreateAvailablePanelComponents() {
        mInspectMixRackLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
        mHostNameTextField = new cJRestrictedCharSetTextfield(ciLiveIdentity.CHAR_SET_IP_ADDRESS, "", 0, mFontManager);
        mHostNameTextField.SetRigidSize(300, 35);
        // All three document events run the same check, so the Inspect button follows the field
        // being empty or not, including text written by code through SetText. Typing does not
        // reselect the list; selection follows the text only when the list itself changes.
        mHostNameTextField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				HostNameTextFieldUpdate();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				HostNameTextFieldUpdate();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				HostNameTextFieldUpdate();
			}			
		});
        mAvailableMixRacksLabel = new cJLabel("Available Mix Racks", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        // == Listbox panel ==
        mAvailableMixRacksListBox = new cJListBox(mAHNet, "Multi Mix Rack Master Rack Host Names ListBox", mFontManager, mTraceManager);
		// Kept in a field because cForceUpdateMouseAdapter calls its SetSelection method directly.
		mListBoxSelectionListener = new cListBoxSelectionListener();
		// Covers clicking an entry that is already selected, which produces no selection event of
		// its own.
		mAvailableMixRacksListBox.addMouseListener(new cForceUpdateMouseAdapter());
		mAvailableMixRacksListBox.addListSelectionListener(mListBoxSelectionListener);			
		
		// Scroller
		mAvailableMixRacksScrollPane = new JScrollPane(mAvailableMixRacksListBox, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Fixed 300 by 195 view; entries beyond that scroll vertically, never horizontally.
		cUtilityMethods.SetRigidSize(mAvailableMixRacksScrollPane, 300, 195);
		
		mInspectButton = new cJButton("Inspect",mSMButtonImages.mMediumLarge, mFontManager);
		mInspectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				InspectButtonPressed();
			}
		});
		// Starts disabled because the text field starts empty.
		mInspectButton.setEnabled(false);
		
		// Must run after the text field exists, because each added unit triggers a match against
		// the typed text.
		InitialiseListBox(mHostNameUnitFinder);
    }
    
	/**
	 * Labels for the inspected rack's own details and for the units connected to it; their text is
	 * filled in by ResetInspectedMixRackDetails.
	 */
	private void CreateInspectedPanelComponents() {
        mInspectedMixRackDetailsTopPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mInspectedMixRackDetailsTopPanel);
        mInspectedMixRackTitleLabel = new cJLabel("Inspected Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mInspectedMixRackTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackMasterPrependLabel = new cJLabel(CURRENT_MASTER_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackVersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackMasterLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        
		mInspectedMixRackSlaveExpanderDetailsPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mInspectedMixRackSlaveExpanderDetailsPanel);
		mConnectedSlavesLabel = new cJLabel("Connected Units", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		// The link labels start empty; ResetInspectedMixRackDetails sets their text and shows or
		// hides the prefixes per mode and per connected unit.
		mLink1PrependLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink2PrependLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink1UnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink2UnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
	}

	/**
	 * Builds the labels for the current rack panel, filled in by
	 * InitialiseUnitNameAndVersionLabels from SetSelectorWinState.
	 */
	private void CreateActionPanelComponents() {
		mCurrentMixRackLabel = new cJLabel("Current Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mCurrentMixRackTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackMasterPrependLabel = new cJLabel(CURRENT_MASTER_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackVersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackMasterLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
	}

	/**
	 * Builds the status label with Apply and Cancel and packs them into mApplySlaveSubPanel: the
	 * label across the top row, the buttons stacked below it in column 1.
	 */
	private void CreateSlaveNumberSubComponents() {
		mSlaveNumberWarningLabel = new cJLabel("", SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
		mApplyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Checked again here so a press on a disabled button does nothing.
				if(mApplyButton.isEnabled()) ApplyButtonPressed();
			}
		});
		mCancelButton = new cJButton("Cancel", mSMButtonImages.mCrossedCancel, mFontManager);
		mCancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel re-enters the same mode, which clears the text field, list selection,
				// inspection object and inspected details in one go.
				if(mCancelButton.isEnabled()) SetSelectorWinState(mCurrentSelectorWinState);
			}
		});
		// Works out as 445 - 16 = 429 wide and 135 - 16 = 119 high, so the panel fits inside
		// either of its two possible parents.
		Dimension ApplySlaveSubPanelSize = new Dimension(INSPECTED_SIZE_MASTER.width - 16,
				CURRENT_SIZE_SLAVE.height - 16);
		mApplySlaveSubPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mApplySlaveSubPanel, ApplySlaveSubPanelSize);
        cUtilityMethods.MakeTransparent(mApplySlaveSubPanel);
        // Now put the above items into the panel
        GridBagConstraints GBConst = new GridBagConstraints();
        // == Layout Apply Slave Panel ==
        // == Spacer ==
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
		// == Apply Button ==
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mApplySlaveSubPanel.add(mApplyButton, GBConst);
        
        // == Cancel Button ==
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mApplySlaveSubPanel.add(mCancelButton, GBConst);
	    
        // The status label takes row 0 across both columns and fills horizontally, keeping 10
        // pixels clear on each side.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 10, 0, 10);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mApplySlaveSubPanel.add(mSlaveNumberWarningLabel, GBConst);
	}

	// === Layout Stage Box objects in various panels ===
    private void LayoutAvailablePanelComponents() {
        // Single column with rows 0 to 4: prompt label, text field, list title, scrolling list,
        // Inspect button.
        GridBagConstraints GBConst = new GridBagConstraints();
        // == Layout ==
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mAvailableMixRackPanel.add(mInspectMixRackLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mAvailableMixRackPanel.add(mHostNameTextField, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mAvailableMixRackPanel.add(mAvailableMixRacksLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mAvailableMixRackPanel.add(mAvailableMixRacksScrollPane, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mAvailableMixRackPanel.add(mInspectButton, GBConst);
	}

	/**
	 * Chooses the inspected panel arrangement for the mode; both rebuild the panel from scratch.
	 */
	private void LayoutInspectedPanelComponents() {
		if (mCurrentSelectorWinState.IsSlaveType) {
			LayoutInspectedPanelSlaveComponents();
		} else {
			LayoutInspectedPanelMasterComponents();
		}
	}
	
	/**
	 * Both child panels are sized from INSPECTED_SIZE_SLAVE even in master mode: width 445 - 16 =
	 * 429, top height (368 - 16) * 0.4 = 140.8 truncated to 140, details height 352 * 0.5 = 176.
	 * That leaves room in the 508 high master panel for the Apply sub panel in row 2.
	 */
	private void LayoutInspectedPanelMasterComponents() {
		Dimension InsepctedMixRackDetailsTopPanelSize = new Dimension(INSPECTED_SIZE_SLAVE.width - 16, 
				(int)((INSPECTED_SIZE_SLAVE.height - 16) * 0.4));
		cUtilityMethods.SetRigidSize(mInspectedMixRackDetailsTopPanel, InsepctedMixRackDetailsTopPanelSize);
		Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension(INSPECTED_SIZE_SLAVE.width - 16,
				(int)((INSPECTED_SIZE_SLAVE.height - 16) * 0.5));
		cUtilityMethods.SetRigidSize(mInspectedMixRackSlaveExpanderDetailsPanel, InspectedMixRackSlaveDetailsPanelSize);
		
		mInspectedMixRackDetailsPanel.removeAll();
        GridBagConstraints GBConst = new GridBagConstraints();
        
        // Now add the components to the main inspected panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mInspectedMixRackDetailsPanel.add(mInspectedMixRackDetailsTopPanel, GBConst);

        // A transparent spacer the same size as the details panel shares its cell. GridBagLayout
        // skips invisible components, so when ResetInspectedMixRackDetails hides the details panel
        // the spacer keeps row 1 at full height and the Apply panel stays put.
        JPanel MixRackSlaveDetailsSpacerPanel = new JPanel();
        cUtilityMethods.SetRigidSize(MixRackSlaveDetailsSpacerPanel, InspectedMixRackSlaveDetailsPanelSize);
        cUtilityMethods.MakeTransparent(MixRackSlaveDetailsSpacerPanel);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mInspectedMixRackDetailsPanel.add(MixRackSlaveDetailsSpacerPanel, GBConst);
        mInspectedMixRackDetailsPanel.add(mInspectedMixRackSlaveExpanderDetailsPanel, GBConst);
        
		// The child panels are filled after being placed; each of these methods clears its panel
		// first, so repeated mode changes do not pile up components.
		LayoutInspectedMixRackDetailsTopPanel();
		LayoutInspectedMixRackSlaveDetailsPanel();

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// PAGE_END anchors the Apply sub panel to the bottom of the taller master-mode panel.
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(mApplySlaveSubPanel, GBConst);
	}

    /**
     * Same child sizes as the master arrangement, but with no Apply sub panel, since in slave mode
     * it belongs to the current rack panel.
     */
    private void LayoutInspectedPanelSlaveComponents() {
		Dimension InspectedMixRackDetailsTopPanelSize = new Dimension(INSPECTED_SIZE_SLAVE.width - 16, 
				(int)((INSPECTED_SIZE_SLAVE.height - 16) * 0.4));
		cUtilityMethods.SetRigidSize(mInspectedMixRackDetailsTopPanel, InspectedMixRackDetailsTopPanelSize);
		Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension(INSPECTED_SIZE_SLAVE.width - 16, 
				(int)((INSPECTED_SIZE_SLAVE.height - 16) * 0.5));
		cUtilityMethods.SetRigidSize(mInspectedMixRackSlaveExpanderDetailsPanel, InspectedMixRackSlaveDetailsPanelSize);
		
		mInspectedMixRackDetailsPanel.removeAll();
        GridBagConstraints GBConst = new GridBagConstraints();
        
        // Now add the components to the main inspected panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mInspectedMixRackDetailsPanel.add(mInspectedMixRackDetailsTopPanel, GBConst);

        JPanel MixRackSlaveDetailsSpacerPanel = new JPanel();
        cUtilityMethods.SetRigidSize(MixRackSlaveDetailsSpacerPanel, InspectedMixRackSlaveDetailsPanelSize);
        cUtilityMethods.MakeTransparent(MixRackSlaveDetailsSpacerPanel);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        // Anchored to the bottom with an 8 pixel gap, so the hidden-or-shown details area keeps a
        // fixed place under the top panel.
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 8, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mInspectedMixRackDetailsPanel.add(MixRackSlaveDetailsSpacerPanel, GBConst);
        mInspectedMixRackDetailsPanel.add(mInspectedMixRackSlaveExpanderDetailsPanel, GBConst);
        
		LayoutInspectedMixRackDetailsTopPanel();
		LayoutInspectedMixRackSlaveDetailsPanel();
	}
	
	/**
	 * Two-column grid of prefix and value labels under a title. removeAll is needed because new
	 * spacer labels are created on every call and would otherwise build up.
	 */
	private void LayoutInspectedMixRackDetailsTopPanel() {
		mInspectedMixRackDetailsTopPanel.removeAll();
		
        // == Layout ==
		GridBagConstraints GBConst = new GridBagConstraints();
		// == Title ==
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackTitleLabel,GBConst);
		
		// == Type ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 1;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackTypePrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 1;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 1;		
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackTypeLabel,GBConst);
		
		// == Unit Name ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 2;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackUnitNamePrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 2;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 1;		
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackUnitNameLabel,GBConst);
		
		// == Version ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 3;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackVersionPrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 3;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 1;		
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackVersionLabel,GBConst);
		
		// == Master IP ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 4;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackMasterPrependLabel,GBConst);
        // A blank spacer in the same cell as the master prefix keeps row 4 at text height when
        // InitialiseUnitNameAndVersionLabels hides the prefix, so the rows above do not shift.
        cJLabel SpacerLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackDetailsTopPanel.add(SpacerLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 4;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 1;		
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackMasterLabel,GBConst);
		
        // Same idea for the value column: holds row 4 open when the master label text is empty.
        SpacerLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackDetailsTopPanel.add(SpacerLabel,GBConst);

	}

	/**
	 * Title plus two link rows; row 1 is link 1, used for a slave or expander 1, and row 2 is link
	 * 2, used only for expander 2.
	 */
	private void LayoutInspectedMixRackSlaveDetailsPanel() {
		mInspectedMixRackSlaveExpanderDetailsPanel.removeAll();

        // == Layout == 
        GridBagConstraints GBConst = new GridBagConstraints();
		// == Connected Slaves Prepend ==
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mConnectedSlavesLabel, GBConst);
		
		// == Link 1 Prepend == 
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        // 20 pixels above and below the link 1 row set it apart from the title and the link 2 row.
        GBConst.insets = new Insets(20, 10, 20, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink1PrependLabel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(20, 5, 20, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 0;
        mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink1UnitNameLabel, GBConst);
        
        // == Link 2 Prepend == 
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 10, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 1;
        mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink2PrependLabel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 5, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink2UnitNameLabel, GBConst);
	}

    /**
     * The detail rows are laid out in every mode; ADD_SLAVE then adds the Apply sub panel as a
     * third column.
     */
    private void LayoutCurrentMixRackPanelComponents() {
		LayoutCurrentMixRackPanelMasterComponents();
		if (mCurrentSelectorWinState.IsSlaveType) LayoutCurrentMixRackPanelSlaveComponents();
	}
	
	/**
	 * Title row then four prefix and value rows. Rows 2 to 4 use weighty 0.5 against 1 for the
	 * type row, so spare height goes mostly to the type row.
	 */
	private void LayoutCurrentMixRackPanelMasterComponents() {
		mCurrentMixRackPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();
        // == Layout ==
		// == Title ==
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mCurrentMixRackPanel.add(mCurrentMixRackLabel,GBConst);
		
		// == Type ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 1;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 1;
		mCurrentMixRackPanel.add(mCurrentMixRackTypePrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 1;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 1;		
		mCurrentMixRackPanel.add(mCurrentMixRackTypeLabel,GBConst);
		
		// == Unit Name ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 2;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNamePrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 2;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 0.5;		
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNameLabel,GBConst);
		
		// == Version ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 3;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackVersionPrependLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 3;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 0.5;		
		mCurrentMixRackPanel.add(mCurrentMixRackVersionLabel,GBConst);
		
		// == Master IP ==
    	GBConst.gridx = 0;
    	GBConst.gridy = 4;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.NONE;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 10, 0, 0);
    	GBConst.weightx = 0;
    	GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackMasterPrependLabel,GBConst);
        // Blank spacer in the master prefix cell keeps row 4 in place when that prefix is hidden.
        cJLabel SpacerLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackPanel.add(SpacerLabel,GBConst);

    	GBConst.gridx = 1;
    	GBConst.gridy = 4;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight = 1;
    	GBConst.fill = GridBagConstraints.HORIZONTAL;
    	GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    	GBConst.insets = new Insets(0, 5, 0, 0);
    	GBConst.weightx = 1;
    	GBConst.weighty = 0.5;		
		mCurrentMixRackPanel.add(mCurrentMixRackMasterLabel,GBConst);
        // Blank spacer in the value cell keeps row 4 in place when the master label text is empty.
        SpacerLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackPanel.add(SpacerLabel,GBConst);
	}
	
    /**
     * Column 2 beside the detail rows; its gridheight of 5 covers the title and the four
     * information rows.
     */
    private void LayoutCurrentMixRackPanelSlaveComponents() {
		// == Layout == 
		// === apply slave subpanel ===
		GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 5;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        mCurrentMixRackPanel.add(mApplySlaveSubPanel, GBConst);
	}
			
	// === Mix Rack listbox ===
	private void InitialiseListBox(iUnitFinder UnitFinder) {
		// Loads the units the finder already knows; each goes through the same filtering as a live
		// NEW_UNIT_FOUND event.
		for(cFoundUnit FoundUnit : UnitFinder.GetFoundUnits())
		{
			AddUnitToListBox(FoundUnit);
		}
	}

	/**
	 * A unit is left out when its IP matches any stage box discovery object we already have,
	 * compared as dotted strings, so the rack we are connected to never appears as a choice. After
	 * adding, the typed text is matched again in case it names the new unit.
	 */
	private void AddUnitToListBox(cFoundUnit FoundUnit) {
		// Skip the unit if we already know it as a stage box discovery object
		Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
		while(StageBoxes.hasNext())
			if(cUtilityMethods.ConvertIntToDotedIPAdress(StageBoxes.next().GetIPAddress()).equals(FoundUnit.GetIPAddressAsString()))
				return;
		
		((DefaultListModel)mAvailableMixRacksListBox.getModel()).addElement(FoundUnit);
		
		// Select the currently typed in hostname/unitname 
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());		
	}

	/**
	 * A rename can make the typed text match a different entry, so selection is redone; the list
	 * is repainted because the entry's displayed name changed without any model event.
	 */
	private void UnitNameChangedInListBox() {
		// Select the currently typed in hostname/unitname 
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
		
		mAvailableMixRacksListBox.invalidate();
		mAvailableMixRacksListBox.repaint();
	}
	
	/**
	 * Only the first entry with the same IP is removed; the loop stops there because removal
	 * shifts the later indices.
	 */
	private void DeletetUnitFromListBox(cFoundUnit RemovedUnit) {
		// Remove the unit with the same IP address from the list
		DefaultListModel Model = ((DefaultListModel)mAvailableMixRacksListBox.getModel());
		for(int i=0; i<Model.size(); i++) {
			cFoundUnit ModelFoundUnit = (cFoundUnit)Model.get(i);
			if(ModelFoundUnit.GetIPAddress() == RemovedUnit.GetIPAddress()) {
				Model.removeElement(ModelFoundUnit);
				break;
			}
		}
		
		// Select the currently typed in hostname/unitname 
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());		
	}

	/**
	 * The flag stops the selection listener from copying a unit name into the text field while
	 * code, not the user, changes the selection.
	 */
	private void SelectUnitByHostNameInListBoxIgnoringResetTextfield(String HostName) {
		synchronized(LIST_LOCK) {
			mIgnoreResetTextfield = true;
			SelectUnitByHostNameInListBox(HostName);
			mIgnoreResetTextfield = false;			
		}
	}

	/**
	 * The first entry whose unit name or dotted IP equals the text exactly is selected; a partial
	 * name matches nothing. With no match the selection is cleared, and controllers attached to
	 * this list box are disconnected first.
	 */
	private void SelectUnitByHostNameInListBox(String HostName) {
		// Try and find the host name of the typed text in our listbox to auto select it
		DefaultListModel Model = ((DefaultListModel)mAvailableMixRacksListBox.getModel());
		for(int i=0; i<Model.size(); i++) {
			cFoundUnit FoundUnit = (cFoundUnit)Model.get(i);
			// Highlight it or deselect it
			if(FoundUnit.GetUnitName().equals(HostName) || FoundUnit.GetIPAddressAsString().equals(HostName)) {
				mAvailableMixRacksListBox.SetSelectedIndex(i);
				return;
			}
		}
		
		// Disconnect our controllers if the controller of this listbox is connected
		if(IsThisControllerConnected(mAvailableMixRacksListBox))
			DisconnectOurControllers(false);
		
		// If it wasn't found we can unselect the listbox entry
		mAvailableMixRacksListBox.clearSelection();			
	}
	
	
	// == Button Pressed Actions ==
	private void ApplyButtonPressed() {
		// The message names which unit connects to which. In ADD_SLAVE the inspected rack joins
		// the current rack and is reset; in the master modes the current rack joins the inspected
		// one, and the current rack and the surface are reset and the editor session restarts.
		String MessageString = "";
		// With either rack missing there is nothing to pair, for example CHOOSE_MASTER when no
		// created discovery object is of slave type, so Apply is switched off and no popup is
		// shown.
		if(mInspectedMixRack == null || mCurrentMixRack == null) {
			mApplyButton.setEnabled(false);
			return;
		}
		
        if(mCurrentSelectorWinState.IsSlaveType) {
    		MessageString += mInspectedMixRack.GetUnitName() + " will connect to\n";
    		MessageString += mCurrentMixRack.GetUnitName() + " as Slave" + ".\n";
    		MessageString += mInspectedMixRack.GetUnitName() + " will be reset.\n";
    		MessageString += "Confirm?";
        } else {
    		MessageString += mCurrentMixRack.GetUnitName() + " will connect to\n";
    		MessageString += mInspectedMixRack.GetUnitName() + " as Slave" + ".\n";
    		MessageString += mCurrentMixRack.GetUnitName() + " and the Surface\n";
    		MessageString += "will be reset. The Editor session\n";
    		MessageString += "will be restarted. Confirm?";
        }
        
		// Skipped while another popup is open. All buttons stay disabled until the popup returns:
		// Cancel re-enables them in ApplyChangesAction, while an OK leads on to SetToSlave or
		// AddSlave.
		if(!ArePopupsActive()) {
			mApplyChangesPopup.SetMessageString(MessageString);
			DisplayThisMessage(mApplyChangesPopup);
			// Make sure the buttons are reactivated by the popup action
			SetAllButtons(false);
		}
	}

	/**
	 * Runs on every document change; the only rule is that the text is not empty.
	 */
	private void HostNameTextFieldUpdate() {
		String HostName = mHostNameTextField.getText();
		mInspectButton.setEnabled(HostName != null && !HostName.equals(""));
	}

	/**
	 * Turns the typed text into a dotted IP, refuses racks we already hold, and starts a fresh
	 * inspection. A unit name is first checked against existing discovery objects and then
	 * resolved to its IP through the unit finder.
	 */
	private void InspectButtonPressed() {
		String HostName = mHostNameTextField.getText();
		if(HostName == null || HostName.equals("")) {
			return;
		}

		// For a dotted IP the refusal test compares against the IP of each stage box discovery
		// object, so the connected rack cannot be inspected by address.
		if(cUtilityMethods.IsStringIPAddress(HostName)) {
			// First check that its not us
			ArrayList<cStageBoxDiscoveryObject> BoxObjects = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
			for(cStageBoxDiscoveryObject StageBox : BoxObjects) {
				if(HostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(StageBox.GetIPAddress()))) {				
					// Cannot inspect our own master box
					String Message = "Cannot inspect " + HostName + "\nas this is Mix Rack " + StageBox.GetUnitName() + "\nand we are already connected to it.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
		} else {
			// If its not an ip address, check to see if its already a StageBoxObject name and if so disallow inspecting it again by ip address 
			Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
			// For a unit name the refusal test compares against the unit names of the existing
			// discovery objects.
			while(StageBoxes.hasNext()) {
				if(StageBoxes.next().GetUnitName().equals(HostName)) {				
					// Cannot inspect a unit name that is already in use
					String Message = "Cannot inspect " + HostName + "\nas this Unit Name is already in use.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
			// If it is a unit name 
			cFoundUnit FoundUnit = mHostNameUnitFinder.GetUnitByUnitName(HostName);
			// Check for errors
			if(FoundUnit == null) {
				// An unknown name only produces a trace; no popup is shown, no inspection starts
				// and the button stays enabled.
				mTraceManager.TraceError("Tried to inspect " + HostName + " which isn't an ip or a valid unit name!");
				return;
			}
			// Otherwise use the corresponding ip address and inspect that
			HostName = FoundUnit.GetIPAddressAsString();
		}
		
		// Unregister anything if we already inspected for it
		if(mInspectedMixRack != null) {
			// The old inspection object is shut down first, so the reset that follows sees null
			// and blanks the inspected details while the new rack loads.
			UnregisterInspectionMixRack();
			ResetInspectedMixRackDetails();
		}
		
		// Set up for another inspection
		DisplayThisMessage(mInspectingUnitMessagePanel);
		// Comes back on through the next edit of the text field or through SetAllButtons(true).
		mInspectButton.setEnabled(false);
		// A previous warning may have left the label orange, so the default colour is restored
		// before the progress text is shown.
		mSlaveNumberWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		mSlaveNumberWarningLabel.SetText("Inspecting " + HostName);
		
		// For example, index 3 gives the names "Mix Rack Inspection Object 3" and "Inspection Mix
		// Rack RS485NamingInt 03", because %02d pads to two digits.
		int MixRackIndex = mStageBoxInspectionObjectIndex.incrementAndGet();
		// The host string handed to the inspection object ends in "/"; code that reads host or
		// master addresses back strips every "/" with replace before using them.
		HostName += "/";
		// Passing this as parent routes the object's enquiry and connection callbacks to the
		// iStageBoxDiscoveryObjectBaseParent methods below.
		mInspectedMixRack = new cStageBoxInspectionObject(this, mAHNet, "Mix Rack Inspection Object " + MixRackIndex,
				String.format("%s RS485NamingInt %02d", "Inspection Mix Rack", MixRackIndex),
				HostName, mTraceManager);
	}

	// == Reset Methods ==
	private void ResetInspectedMixRackDetails() {
		// Close inspecting if it was open
		CloseCurrentPopupMessage(mInspectingUnitMessagePanel);

		// Rebuilds every inspected rack display from mInspectedMixRack: it closes the inspecting
		// popup, fills the detail labels, resets the link rows for the mode, recomputes the slave
		// and expander flags and Apply state, and ends in SlaveNumberChanged. Runs on each enquiry
		// callback, on a new inspection and on every mode change.
		InitialiseUnitNameAndVersionLabels(mInspectedMixRack, 
				mInspectedMixRackTypeLabel, 
				mInspectedMixRackUnitNameLabel, 
				mInspectedMixRackVersionLabel,
				mInspectedMixRackMasterPrependLabel,
				mInspectedMixRackMasterLabel);
		
		// In ADD_SLAVE a non-slave type is blanked when neither flag is set. The flags read here
		// still hold the values from the previous call, since they are cleared further down.
		if(mCurrentSelectorWinState == eSelectorWinState.ADD_SLAVE) {
			if(cMultiMixRackSetupWin.IsStageBoxObjectPartialyConnected(mInspectedMixRack)) {
				ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
				if(Type != null && !Type.IsSlaveType()) {
					if(!mInspectedMixRackHasSlaves && !mInspectedMixRackHasExpanders) {
						mInspectedMixRackTypeLabel.SetText("");
					}
				}
			}
		}
		
		// Everything in the connected units area starts hidden and is shown again below according
		// to the mode and what the rack reports.
		mConnectedSlavesLabel.setVisible(false);
		mLink1PrependLabel.setVisible(false);
		mLink2PrependLabel.setVisible(false);

		// Set Panel Titles
		// The slave/expander unit name labels use the information style colour by default,
		// only in add slave mode do we highlight with a different colour
		Color ConnectedSlaveColor = (cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
		// Sets the default link rows and the colour for names of connected units found further
		// down.
		switch(mCurrentSelectorWinState) {
		case ADD_SLAVE:
			mLink1UnitNameLabel.SetText("");
			mLink2UnitNameLabel.SetText("");
			mLink1UnitNameLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
			mLink2UnitNameLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
			// In ADD_SLAVE any slave or expander on the inspected rack is what SlaveNumberChanged
			// refuses, so their names get the same orange as its warnings.
			ConnectedSlaveColor = Color.ORANGE;
			break;
		// In the master modes link 1 shows the slot the current rack would take, marked
		// "Available" in green; a connected unit in slot 0 found below overwrites this.
		case CHANGE_MASTER_TO_SLAVE:
		case CHOOSE_MASTER:
			// Show the link 1 with type prepend saying that current box can only be slave 1
			mConnectedSlavesLabel.setVisible(true);
			mLink1PrependLabel.setVisible(true);
			mLink1PrependLabel.SetText(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.toString() + ": ");
			mLink1UnitNameLabel.SetText("Available");
			mLink1UnitNameLabel.setForeground(Color.GREEN);
			mLink2UnitNameLabel.SetText("");
			break;
		}
		
		// At this stage Apply and Cancel depend only on an inspection existing; the checks below
		// narrow Apply further.
		mApplyButton.setEnabled(mInspectedMixRack != null);
		mCancelButton.setEnabled(mInspectedMixRack != null);
		// Cleared before being recomputed from the inspected rack's arrays further down.
		mInspectedMixRackHasSlaves = false;
		mInspectedMixRackHasExpanders = false;
		// Hidden by default; the spacer beside it keeps the layout steady, and it is shown again
		// below for a rack of known non-slave type.
		mInspectedMixRackSlaveExpanderDetailsPanel.setVisible(false);
		
		// Returns without calling SlaveNumberChanged; SetSelectorWinState calls it itself, and
		// InspectButtonPressed writes its own status text.
		if(mInspectedMixRack == null) return;

		ciLiveIdentity.eMultiBoxMixRackType InspectedType = mInspectedMixRack.GetMultiBoxMixRackType();
		// A null type means the rack's role is not known, for example after a failed connection;
		// Apply stays off and SlaveNumberChanged shows the connection error text.
		mApplyButton.setEnabled(InspectedType != null);
		if(InspectedType == null)
		{
			SlaveNumberChanged();
			return;
		}
		
		// Only a rack of non-slave type can have slaves or expanders of its own, so only then is
		// the connected units area shown.
		mInspectedMixRackSlaveExpanderDetailsPanel.setVisible(!InspectedType.IsSlaveType());
		
		// For master type, turn off the apply button if the inspected mix rack is a slave.
		// Otherwise at this point the apply button is on if we get to here. 
		if(!mCurrentSelectorWinState.IsSlaveType) {
			// A slave cannot act as master, so the master modes refuse it here; SlaveNumberChanged
			// repeats the check with a warning text.
			if(InspectedType.IsSlaveType())
				mApplyButton.setEnabled(false);
		}

		// Null entries mark empty slots; one non-null entry is enough to set the flag.
		Integer[] ConnectedSlaveMixRackIPAddresses = mInspectedMixRack.GetConnectedSlavesIPAddresses(); 
		for(int i=0; i<ConnectedSlaveMixRackIPAddresses.length; i++) {
			if(ConnectedSlaveMixRackIPAddresses[i] != null) {
				mInspectedMixRackHasSlaves = true;
				break;
			}
		}
		
		Integer[] ConnectedExpanderIPAddresses = mInspectedMixRack.GetConnectedExpanderIPAddresses(); 
		for(int i=0; i<ConnectedExpanderIPAddresses.length; i++) {
			if(ConnectedExpanderIPAddresses[i] != null) {
				mInspectedMixRackHasExpanders = true;
				break;
			}
		}
		
		if(mInspectedMixRackHasSlaves || mInspectedMixRackHasExpanders) {
			// Show the details for the slave mix racks if connected
			if(mInspectedMixRackHasSlaves) {
				for(int i=0; i<ConnectedSlaveMixRackIPAddresses.length; i++) {
					if(ConnectedSlaveMixRackIPAddresses[i] != null) {
						mConnectedSlavesLabel.setVisible(true);
						// Only slot 0 of the slave array is shown, on the link 1 row; other
						// indices fall through the switch.
						switch(i){
						case 0:
							mLink1PrependLabel.setVisible(true);
							mLink1PrependLabel.SetText(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.toString() + ": ");
							mLink1UnitNameLabel.SetText(FindUnitNameFromIP(ConnectedSlaveMixRackIPAddresses[i]));
							mLink1UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						}
					}
				}				
			}
			if(mInspectedMixRackHasExpanders) {
				for(int i=0; i<ConnectedExpanderIPAddresses.length; i++) {
					if(ConnectedExpanderIPAddresses[i] != null) {
						mConnectedSlavesLabel.setVisible(true);
						// Expander slots 0 and 1 map to the link 1 and link 2 rows. Expanders are
						// written after slaves, so an expander in slot 0 replaces what the slave
						// loop put on the link 1 row.
						switch(i){
						case 0:
							mLink1PrependLabel.setVisible(true);
							mLink1PrependLabel.SetText(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1.mShortName + ": ");
							mLink1UnitNameLabel.SetText(FindUnitNameFromIP(ConnectedExpanderIPAddresses[i]));
							mLink1UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						case 1:
							mLink2PrependLabel.setVisible(true);
							mLink2PrependLabel.SetText(ciLiveIdentity.eExpanderMixRackType.EXPANDER_2.mShortName + ": ");
							mLink2UnitNameLabel.SetText(FindUnitNameFromIP(ConnectedExpanderIPAddresses[i]));
							mLink2UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						}
					}
				}				
			}
			
			// A rack that already has slaves or expanders cannot itself become a slave, so
			// ADD_SLAVE turns Apply off.
			if(mCurrentSelectorWinState.IsSlaveType) {
				mApplyButton.setEnabled(false);
			} else {
				SetSlaveNumberTextField(ConnectedSlaveMixRackIPAddresses);
			}
		}
		
		SlaveNumberChanged();
	}

	/**
	 * Unpacks the int with the top byte first into four bytes and compares them with each found
	 * unit's address bytes. The length test means only 4 byte addresses can match; with no match
	 * the dotted form of the int is returned.
	 */
	private String FindUnitNameFromIP(int IPAddress) {
		 byte[] IP = new byte[]
		         {(byte)(IPAddress >> 24), (byte)(IPAddress >> 16 & 0xff),
	    		 (byte)(IPAddress >> 8 & 0xff), (byte)(IPAddress & 0xff)};
		for(cFoundUnit unit : mHostNameUnitFinder.GetFoundUnits()) {
			byte[] UnitAdd = unit.mIPAddress.getAddress();
			// Found units without address bytes are skipped instead of compared.
			if(UnitAdd == null)
				continue;
			
			if (IP.length == UnitAdd.length && 
					IP[0] == UnitAdd[0] && 
					IP[1] == UnitAdd[1] && 
					IP[2] == UnitAdd[2] && 
					IP[3] == UnitAdd[3])
				return unit.mUnitName;
		}
		 
		return cUtilityMethods.ConvertIntToDotedIPAdress(IPAddress);
	}
	
	private void SetSlaveNumberTextField(Integer[] ConnectedSlaveMixRackIPAddresses) {
		// Only walks the occupied slave slots, the slave number itself stays fixed at 1
		for(int i=0; i<ConnectedSlaveMixRackIPAddresses.length && ConnectedSlaveMixRackIPAddresses[i] != null; i++) {
		}
	}
	
	// == Main window methods ==
    public cJButton GetReturnButton()
    {
        return mReturnButton;
    }
    
	/**
	 * Public entry point, also used by Cancel to reset within the current mode. The order is:
	 * close the confirmation, record the mode, find the current rack, clear input and inspection,
	 * set the texts, refresh the status, fill the current rack labels, and only then rebuild the
	 * layouts, which read the new mode.
	 */
	public void SetSelectorWinState(eSelectorWinState SelectorWinState) {
		CloseCurrentPopupMessage(mApplyChangesPopup);
		
		// First set up the current settings for this state
		mCurrentSelectorWinState = SelectorWinState;

		// Based on the current state find the parent box 
		cStageBoxDiscoveryObject CurrentMixRack = null;
		switch(mCurrentSelectorWinState) {
		case CHOOSE_MASTER:
			// Here we check the created stage boxes for one of slave type and use it as our current parent box
			// to show on the main panel 
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
			// Keeps the first created object whose type is a slave type and resets the candidate
			// to null after every other object, so finding none leaves null. For example, objects
			// of type master then slave 1 give slave 1; a lone master gives null.
			while(StageBoxDiscoveryObjects.hasNext()) {
				CurrentMixRack = StageBoxDiscoveryObjects.next();
				ciLiveIdentity.eMultiBoxMixRackType Type = CurrentMixRack.GetMultiBoxMixRackType();
				if(Type != null && Type.IsSlaveType())
					break;
				
				CurrentMixRack = null;
			}
			break;
		case CHANGE_MASTER_TO_SLAVE:
		case ADD_SLAVE:
			// Both modes start from the rack we are connected to: one makes it a slave, the other
			// adds a slave to it.
			CurrentMixRack = mLiveManager.GetStageBoxDiscoveryObject();
			break;
		}
		mCurrentMixRack = CurrentMixRack;
		
		// OK in all cases we reset the textfield and listbox selection and the inspected details
		mHostNameTextField.SetText("");
		// Clearing the selection reaches the selection listener with index -1, which SetSelection
		// skips, so the emptied text field stays empty.
		mAvailableMixRacksListBox.clearSelection();
		// Unregistering first means the reset that follows sees no inspected rack and blanks those
		// details.
		UnregisterInspectionMixRack();
		ResetInspectedMixRackDetails();
		
		// Now per type of existing selector win state, set up the titles
		switch(mCurrentSelectorWinState) {
		case CHOOSE_MASTER:
			mTitleLabel.SetText("CHOOSE MASTER");
			mInspectMixRackLabel.SetText("Select a Master Mix Rack");
			break;
		case CHANGE_MASTER_TO_SLAVE:
			mTitleLabel.SetText("CHANGE TO SLAVE");
			mInspectMixRackLabel.SetText("Select a Master Mix Rack");
			break;
		case ADD_SLAVE:
			mTitleLabel.SetText("ADD SLAVE");
			mInspectMixRackLabel.SetText("Select a Mix Rack to be the Slave");
			// Passes the connected rack's slave IP array; each entry is null or an address.
			SetSlaveNumberTextField(mLiveManager.GetStageBoxDiscoveryObject().GetConnectedSlavesIPAddresses());
			break;
		}
		
		// Needed because ResetInspectedMixRackDetails returns early when nothing is inspected and
		// so skips this.
		SlaveNumberChanged();
		
		// Initialise Current 
		InitialiseUnitNameAndVersionLabels(mCurrentMixRack, mCurrentMixRackTypeLabel, mCurrentMixRackUnitNameLabel, mCurrentMixRackVersionLabel, mCurrentMixRackMasterPrependLabel, mCurrentMixRackMasterLabel);
		// In CHANGE_MASTER_TO_SLAVE the current rack's type reads "Slave" whenever its type is
		// known, showing the role it is about to take.
		if(mCurrentSelectorWinState == eSelectorWinState.CHANGE_MASTER_TO_SLAVE) {
			if(cMultiMixRackSetupWin.IsStageBoxObjectPartialyConnected(mCurrentMixRack)) {
				ciLiveIdentity.eMultiBoxMixRackType Type = mCurrentMixRack.GetMultiBoxMixRackType();
				if(Type != null) {
					mCurrentMixRackTypeLabel.SetText("Slave");
				}
			}
		}
		
		// Layout runs last because the layout methods read the mode set above.
		LayoutBackgroundImagePanelLayer();
		
	    LayoutInspectedPanelComponents();
	    LayoutCurrentMixRackPanelComponents();
	}
	
	/**
	 * Fills one column of rack details for either the inspected or the current rack. A rack that
	 * is not partially connected gets blank labels. Otherwise the version line is the box type
	 * string, two spaces, and the version text, or "Unknown Version" when no version wrapper
	 * exists; the master row appears only for slave types.
	 */
	private void InitialiseUnitNameAndVersionLabels(cStageBoxDiscoveryObjectBase StageBoxObject, cJLabel TypeLabel, cJLabel UnitNameLabel, cJLabel VersionLabel, cJLabel CurentMasterIPPrepend, cJLabel CurrentMasterLabel) {
		if(cMultiMixRackSetupWin.IsStageBoxObjectPartialyConnected(StageBoxObject)) {
			ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxObject.GetMultiBoxMixRackType();
			UnitNameLabel.SetText(StageBoxObject.GetUnitName());
			String VersionString = "Unknown Version";
			if(StageBoxObject.GetVersionWrapper() != null)
				VersionString = StageBoxObject.GetVersionWrapper().GetVersionString();
			VersionLabel.SetText(StageBoxObject.GetDRBoxTypeString() + "  " + VersionString);
			if(Type == null) {
				TypeLabel.SetText("");
				CurentMasterIPPrepend.setVisible(false);
				CurrentMasterLabel.SetText("");
			} else {
				TypeLabel.SetText(Type.toString());
				if(Type.IsSlaveType()) {
					CurentMasterIPPrepend.setVisible(true);
					// Every "/" is removed from the stored master address before it is compared
					// with the dotted IPs in the list.
					String MasterIP = StageBoxObject.GetMasterSBAddress().replace("/", "");
					// An empty master address skips the lookup and leaves the label empty; a
					// matched IP is replaced by that unit's name, otherwise the bare IP is shown.
					if(!MasterIP.equals("")) {
						// Dynamically try and find the master name if we can match its IPs in the current list
						DefaultListModel Model = ((DefaultListModel)mAvailableMixRacksListBox.getModel());
						for(int i=0; i<Model.size(); i++) {
							cFoundUnit FoundUnit = (cFoundUnit)Model.get(i);
							if(FoundUnit.GetIPAddressAsString().equals(MasterIP)) {
								MasterIP = FoundUnit.GetUnitName();
								break;
							}
						}
					}
					CurrentMasterLabel.SetText(MasterIP);
				} else {
					CurentMasterIPPrepend.setVisible(false);
					CurrentMasterLabel.SetText("");
				}
			}
		} else {
			TypeLabel.SetText("");
			UnitNameLabel.SetText("");
			VersionLabel.SetText("");
			CurentMasterIPPrepend.setVisible(false);
			CurrentMasterLabel.SetText("");
		}
	}

	/**
	 * Sets the status text, colour and Apply state for the mode. SlaveNumber is fixed at 1, so
	 * only slot 0 of each array is checked. The checks run in order: nothing inspected, unknown
	 * type with its error code, the wrong role or units already attached, the slot free, and
	 * otherwise "not free".
	 */
	private void SlaveNumberChanged() {
		// The default colour is restored first so that only the warning branches below turn the
		// label orange.
		mSlaveNumberWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		int SlaveNumber = 1;
		if(mCurrentSelectorWinState.IsSlaveType) {
			if(mInspectedMixRack == null) {
				mSlaveNumberWarningLabel.SetText("Please inspect a Slave Mix Rack");
				mApplyButton.setEnabled(false);
			} else if(mInspectedMixRack.GetMultiBoxMixRackType() == null) {
				// Any other error code leaves the previous text in place, for example "Inspecting
				// <host>" from InspectButtonPressed, but still turns it orange.
				switch(mInspectedMixRack.GetConnectionErrorCode()) {
				case BOOT_CODE_ERROR: 
					mSlaveNumberWarningLabel.SetText("Inspected Mix Rack failed to Boot");
					break;
				case CONNECTION_CANCELLED_ERROR: 
					mSlaveNumberWarningLabel.SetText("Connection cancelled to Inspected Mix Rack");
					break;
				case LOST_COMMS: 
					mSlaveNumberWarningLabel.SetText("Lost comms to Inspected Mix Rack");
					break;
				case UNABLE_TO_MAKE_CONNECTION_ERROR: 
					mSlaveNumberWarningLabel.SetText("Connection failed to Inspected Mix Rack");
					break;
				case VERSION_MISMATCH_ERROR: 
					mSlaveNumberWarningLabel.SetText("Incompatible Firmware Version");
					break;
				default:
					break;
				}
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if(!mInspectedMixRack.GetMultiBoxMixRackType().IsSlaveType() && mInspectedMixRackHasSlaves) {
				mSlaveNumberWarningLabel.SetText("Inspected Mix Rack has a Slave connected");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if(!mInspectedMixRack.GetMultiBoxMixRackType().IsSlaveType() && mInspectedMixRackHasExpanders) {
				mSlaveNumberWarningLabel.SetText("Inspected Mix Rack has an Expander connected");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if(mCurrentMixRack.GetConnectedSlavesIPAddresses()[SlaveNumber-1] == null && !(SlaveNumber == 1 && mCurrentMixRack.GetConnectedExpanderIPAddresses()[0] != null)) {
				mSlaveNumberWarningLabel.SetText("Set " + mInspectedMixRack.GetUnitName() + " as Slave");
				mApplyButton.setEnabled(true);
			} else {
				mSlaveNumberWarningLabel.SetText("Slave position is not free");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			}
		} else {
			if(mInspectedMixRack == null) {
				mSlaveNumberWarningLabel.SetText("Please inspect a Mix Rack");
				mApplyButton.setEnabled(false);
			} else if(mInspectedMixRack.GetMultiBoxMixRackType() == null) {
				switch(mInspectedMixRack.GetConnectionErrorCode()) {
				case BOOT_CODE_ERROR: 
					mSlaveNumberWarningLabel.SetText("Inspected Mix Rack failed to Boot");
					break;
				case CONNECTION_CANCELLED_ERROR: 
					mSlaveNumberWarningLabel.SetText("Connection cancelled to Inspected Mix Rack");
					break;
				case LOST_COMMS: 
					mSlaveNumberWarningLabel.SetText("Lost comms to Inspected Mix Rack");
					break;
				case UNABLE_TO_MAKE_CONNECTION_ERROR: 
					mSlaveNumberWarningLabel.SetText("Connection failed to Inspected Mix Rack");
					break;
				case VERSION_MISMATCH_ERROR: 
					mSlaveNumberWarningLabel.SetText("Incompatible Firmware Version");
					break;
				default:
					break;
				}

				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if(mInspectedMixRack.GetMultiBoxMixRackType().IsSlaveType()) {
				mSlaveNumberWarningLabel.SetText("Inspected Mix Rack is a Slave");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if(mInspectedMixRack.GetConnectedSlavesIPAddresses()[SlaveNumber-1] == null && !(SlaveNumber == 1 && mInspectedMixRack.GetConnectedExpanderIPAddresses()[0] != null)) {
				mSlaveNumberWarningLabel.SetText("Set " + mCurrentMixRack.GetUnitName() + " as Slave");
				mApplyButton.setEnabled(true);
			} else {
				mSlaveNumberWarningLabel.SetText("Slave postion is not free");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			}
		}

		// The label text may have changed length, so the layout is redone.
		revalidate();
	}
	
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ButtonPressed)
    {
    	// Only the apply confirmation is handled here; every other popup result goes to the base
    	// class.
    	if(Message == mApplyChangesPopup) {
    		ApplyChangesAction(ButtonPressed);
    	} else {
    		// Call superclass method
    		super.ActOnMessageReturn(Message, ButtonPressed);
    	}
    }

    // === Apply action methods ===
	private void ApplyChangesAction(int ButtonPressed) {
		// Button index 0 goes ahead with the change for the mode; index 1 restores the buttons
		// that ApplyButtonPressed disabled; any other index is ignored.
		switch(ButtonPressed)
		{
		case 0: {
			switch(mCurrentSelectorWinState) {
			case CHANGE_MASTER_TO_SLAVE:
			case CHOOSE_MASTER:
				// Both master-choosing modes end the same way: the current rack is pointed at the
				// inspected rack as its master.
				SetToSlave();
				break;
			case ADD_SLAVE:
				AddSlave();
				break;
			}
			break;
		}
		case 1: {
			// We re-enable the buttons
			SetAllButtons(true);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Points the current rack at the inspected rack as master and restarts everything: the surface
	 * and SBC are reset if present, and after a 5 second pause the system manager restarts with
	 * the saved session flag and a 30000 ms value. Lost comms handling is stopped before any unit
	 * is touched.
	 */
	private void SetToSlave() {
        cStageBoxDiscoveryObject BoxToReset = mCurrentMixRack;
        // Taken from the inspected rack's host string, with the "/" that InspectButtonPressed
        // appended removed.
        final String HostName = mInspectedMixRack.GetHostName().replace("/", "");
        final int SlaveNumber = 1;
        
		// Stop lost comms handling while the units restart
		mAHNet.StopLostComms();
		
        // The popup is shown in one queued event and the reset work runs in a later one, so events
        // posted when the popup appeared can run before that work starts.
        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mRestartingUnitMessagePanel.SetMessageString("Please Wait...");
				DisplayThisMessage(mRestartingUnitMessagePanel);
		        SwingUtilities.invokeLater(new Runnable() {
		    		@Override
		    		public void run() {
		    	        // Sent to the current rack, which afterwards connects to the inspected
		    	        // host as its slave.
		    	        BoxToReset.SetMasterSBAddress(HostName, 1, true);
		
		    	        // We have sent the restart to this master, but the other systems can't just hang around,
		    	        // so send restart to the surface and SBC now
		    	        cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
                        if (Surface != null)
                            Surface.ResetDRUnit();

                        cSBCDiscoveryObject SBC = miLiveSystemManager.GetSBCDiscoveryObject();
                        if (SBC != null)
                            SBC.ResetDRUnit();
		
						// This is a little clumsy but it does give the mixrack a chance to restart,
		    	        // otherwise on the slim chance that it overtakes the mix rack actually restarting,
		    	        // the mix rack will cut communications with the client and he will attempt to reconnect.
						try {
							// An interrupt ends the pause early and is otherwise ignored.
							Thread.sleep(5000);
						} catch (InterruptedException e) {
						}
						
		    	        // The restart is queued as its own event after the reset and pause have
		    	        // finished.
		    	        SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								// Tear down the system manager and rebuild it
								miLiveSystemManager.Restart(mSessionFlag, 30000L);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Covers the four buttons on this window that start actions; ApplyButtonPressed clears them
	 * all and the answer to the popup decides when they come back.
	 */
	private void SetAllButtons(boolean Enabled) {
		mApplyButton.setEnabled(Enabled);
		mCancelButton.setEnabled(Enabled);
		mInspectButton.setEnabled(Enabled);
		mReturnButton.setEnabled(Enabled);
	}
    
	/**
	 * Points the inspected rack at the rack we are connected to as master. Unlike SetToSlave, this
	 * system is not restarted: after a 45 second pause the restart popup closes, a 60 second busy
	 * indicator appears if a busy manager exists, and only Return is enabled again.
	 */
	private void AddSlave() {
        cStageBoxInspectionObject BoxToReset = mInspectedMixRack;
        // The master address is the connected rack's host string with every "/" removed.
        final String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName().replace("/", "");
        final int SlaveNumber = 1;

        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mRestartingUnitMessagePanel.SetMessageString("Please Wait.\n \nThe Slave Unit " + BoxToReset.GetUnitName() + "\nmust restart before it can connect.\nThe connection will take a while to complete.");
				DisplayThisMessage(mRestartingUnitMessagePanel);
				
	    		// Set all of the buttons to false to prevent ghost operations getting through while we wait for the boxes to connect
	    		SetAllButtons(false);

				// Now the box won't be contactable, so from here we need to close this popup after some period of time, and display a busy popup
		        SwingUtilities.invokeLater(new Runnable() {
		    		@Override
		    		public void run() {
		    	        // Sent to the inspected rack, which then restarts in order to connect as a
		    	        // slave.
		    	        BoxToReset.SetMasterSBAddress(HostName, 1, true);
		
						// Give the mix rack a chance to restart before continuing
						try {
							// An interrupt ends the 45 second pause early and is otherwise
							// ignored.
							Thread.sleep(45000);
						} catch (InterruptedException e) {
						}
						
						// There is no way to know when we can turn the busy window off, so just set it for 60 seconds
						CloseCurrentPopupMessage(mRestartingUnitMessagePanel);
						// May be null, in which case no busy indicator is shown.
						iBusyStatusManager BusyStatusManager = mLiveManager.GetBusyStatusManager();
						if(BusyStatusManager != null)
							BusyStatusManager.DisplayBusy(60000, "Add Slave");
						
						// Enable the return button
						mReturnButton.setEnabled(true);
					}
				});
			}
		});
	}
	
	// == Implementation of iStageBoxDiscoveryObjectBaseParent ===
	@Override
	public void StageBoxPartialEnquiryComplete(
			cStageBoxDiscoveryObjectBase StageBoxObject) {
		// Ignore boxes which we are not interested in
		if(StageBoxObject != mInspectedMixRack)
			return;
		
		// Only refresh here if this is a slave type
		ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
		// The paired check in StageBoxInitialEnquiryComplete covers the other types, so which of
		// the two callbacks refreshes the display depends on the inspected rack's type.
		if(Type != null && Type.IsSlaveType())
			ResetInspectedMixRackDetails();
	}
	
	@Override
	public void StageBoxInitialEnquiryComplete(
			cStageBoxDiscoveryObjectBase StageBoxObject) {
		// Ignore boxes which we are not interested in
		if(StageBoxObject != mInspectedMixRack)
			return;
		
		// Only refresh here if this is not a slave type
		ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
		// A null type refreshes here too, so a rack whose type never became known still shows its
		// connection error through SlaveNumberChanged.
		if(Type == null || !Type.IsSlaveType())
			ResetInspectedMixRackDetails();
	}

	@Override
	public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxObject,
			boolean Error) {
		// Ignore boxes which we are not interested in
		if(StageBoxObject != mInspectedMixRack)
			return;

		// A newly reported slave changes the link rows and the has-slaves flag, so the whole
		// display is rebuilt; the Error argument is not read.
		ResetInspectedMixRackDetails();
	}

	@Override
	public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxObject,
			boolean Error) {
		// Ignore boxes which we are not interested in
		if(StageBoxObject != mInspectedMixRack)
			return;

		// Same as NewSlaveConnected, for expanders.
		ResetInspectedMixRackDetails();
	}
	
	// == Listeners ==
	// === Unit Finder Listener ===
	private class cUnitFinderListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Stop responding if we have been destroyed
            if(HaveWeBeenDestroyedYet()) return;
		    
			// Other event types are ignored; for finder events the event source is the cFoundUnit
			// concerned.
			if (e instanceof cFoundUnit.cUnitFinderChangeEvent)
            {
                cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent)e;
                switch (UnitFinderChangeEvent.mUnitFinderEvent)
                {
                    case NEW_UNIT_FOUND:                        
                        // Goes through the same filter as the initial load, so racks already held
                        // as discovery objects stay out of the list.
                        AddUnitToListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
                        break;
                    case UNIT_NAME_CHANGED:
                    	// No unit is passed on; the whole list is matched against the text and
                    	// repainted.
                    	UnitNameChangedInListBox();
                            break;
                    case UNIT_DELETED:
                    	// Removal is matched by IP address, not by object identity.
                    	DeletetUnitFromListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
                        break;
                }
            }
            
		}
	}

	// === Expander Status Change Listener ===
	private class cExpanderStatusChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Stop responding if we have been destroyed
            if(HaveWeBeenDestroyedYet()) return;
		    
            // Only ADD_SLAVE reads the current rack's slave and expander slots; the master modes
            // read the inspected rack, which is refreshed through NewSlaveConnected and
            // NewExpanderConnected.
            if(mCurrentSelectorWinState.IsSlaveType)
	            SlaveNumberChanged();
		}
	}
	
	// === Slave Status Change Listener ===
	private class cSlaveStatusChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Stop responding if we have been destroyed
            if(HaveWeBeenDestroyedYet()) return;
		    
            // Same rule as the expander listener: only ADD_SLAVE depends on the current rack's
            // slots.
            if(mCurrentSelectorWinState.IsSlaveType)
	            SlaveNumberChanged();
		}
	}

	// === MOUSE LISTENER TO FORCE REFRESH ON LISTBOX RESELECTION === 
	// ListBoxes don't generate ListSelectionEvents to ListSelectionListeners when deleteing something from a listbox
	// and reselecting the same object. 
	private class cForceUpdateMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			// When the already selected entry's name or IP already equals the text, the selection
			// is pushed through by hand. For example, with the entry's dotted IP typed in,
			// clicking that entry replaces the text with its unit name.
			if(e.getSource() == mAvailableMixRacksListBox) {
				Object obj = mAvailableMixRacksListBox.getSelectedValue();
				if(obj instanceof cFoundUnit) { 
					cFoundUnit FoundUnit = (cFoundUnit)obj;
					String CurrentText = mHostNameTextField.getText();
					// If the textfield already contains this listbox item reselected
					if(FoundUnit.GetUnitName().equals(CurrentText) || FoundUnit.GetIPAddressAsString().equals(CurrentText)) {
						mListBoxSelectionListener.SetSelection(mAvailableMixRacksListBox);
					}
				}
			}
		}
	}

	private class cListBoxSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent e) { 
			/*
			 * We don't trap events while the listener is adjusting things because this
			 * Seems to be superflous
			 */
			if (!e.getValueIsAdjusting() && (e.getSource() instanceof cJListBox)) {
				// Only the final event of a selection change is acted on, and only when it comes
				// from a cJListBox.
				SetSelection((cJListBox) e.getSource());
			}
		}

		/**
		 * Copies the selected unit's name into the text field, which through the document listener
		 * also enables Inspect. It does nothing while mIgnoreResetTextfield is set, and nothing
		 * when there is no selection, that is when the index is below 0.
		 */
		public void SetSelection(cJListBox ListBox) {
			synchronized(LIST_LOCK) {
				if(!mIgnoreResetTextfield) {
					int Index = ListBox.getSelectedIndex();
					ListModel ListModel = ListBox.getModel();
					if (ListModel instanceof DefaultListModel && Index >= 0) {
						DefaultListModel TheDefaultListModel = (DefaultListModel) ListModel;
						// An index past the end is pulled back to the last entry; for example,
						// index 5 in a five-entry model becomes 4.
						if (Index >= TheDefaultListModel.size())
							Index = TheDefaultListModel.size() - 1;

						Object ListObject = null;
						if (Index >= 0) {
							ListObject = TheDefaultListModel.elementAt(Index);
						}

						if (ListObject instanceof cFoundUnit) {
							// Always the unit name, never the IP, so a later Inspect takes the
							// unit name path in InspectButtonPressed.
							mHostNameTextField.SetText(((cFoundUnit) ListObject).GetUnitName());
						}
					}
				}
			}
		}
	}
}
