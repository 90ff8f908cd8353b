/*
 * Runs the screen for adding an expander unit to the master mix rack. The user types a host name
 * or IP address, or picks one from a list fed by a unit finder, and inspects it through a
 * temporary cStageBoxInspectionObject. From there the unit is either applied as an expander by
 * setting its master address, or firmware-updated from a chosen zip. The constructor builds the
 * popups, panels and components and registers listeners, then InitialiseScreen resets state and
 * lays everything out. Slave, expander, ACE link and port B mode callbacks recompute link
 * availability and the warning/Apply state, while the inspection object reports enquiry progress
 * back through the parent-interface methods. A firmware update runs on a SwingWorker gated by
 * mFirmwareUpdateInProgress, and Destruct removes the listeners and unregisters the inspection
 * object.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iCallBack;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cRemoteUpdateClient;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxInspectionObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iStageBoxDiscoveryObjectBaseParent;
import com.galderex.ilive.iUnitFinder;
import com.galderex.ilive.optioncards.cACEStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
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
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements iStageBoxDiscoveryObjectBaseParent because each inspection object is constructed with
 * this window as its parent and calls the StageBox...EnquiryComplete methods below as it learns
 * about the unit.
 */
public class cExpanderSelectorWin
    extends ciLiveWindowBase
    implements  iStageBoxDiscoveryObjectBaseParent
{
    public static final boolean DR_TRACE = true;

    /**
     * Prefix texts for the left-hand column of the inspected expander details; the matching value
     * labels start empty and are filled by ResetInspectedExpanderDetails.
     */
    private static final String TYPE_PREPEND_STRING = "Type: ";
    private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
    private static final String VERSION_PREPEND_STRING = "Version: ";
    private static final String CURRENT_MASTER_PREPEND_STRING = "Master: ";

    /**
     * The title and current mix rack panels share a width of 790 so the rows line up. The
     * available and inspected panels sit side by side in the bottom row and share a height of 368.
     */
    private static final Dimension TITLE_PANEL_SIZE = new Dimension(790, 50);
    private static final Dimension AVAILABLE_SIZE = new Dimension(340, 368);
    /**
     * Height is taken from AVAILABLE_SIZE so both panels in the bottom grid row are exactly the
     * same height; changing one changes the other.
     */
    private static final Dimension INSPECTED_SIZE = new Dimension(445, AVAILABLE_SIZE.height);
    private static final Dimension CURRENT_SIZE = new Dimension(790, 135);


    // Button images
    private ciLiveButtonImages mSMButtonImages;

    // Font Manager
    private cFontManager mFontManager;

    // Components
    // ...the background image panel layer
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mAvailableMixRackPanel;
    private cJPanelImageBorder mInspectedMixRackDetailsPanel;
    private cJPanelImageBorder mCurrentMixRackPanel;

    // ...Title
    private cJLabel mTitleLabel;
    private cJButton mReturnButton;

    // ...AvailableExpanders
    private cJLabel mInspectExpandersLabel;
    /**
     * Holds either a unit name or a dotted IP address. Every document change re-evaluates whether
     * Inspect is enabled, and list selections write the selected unit's name here.
     */
    private cJRestrictedCharSetTextfield mHostNameTextField;
    private cJLabel mAvailableExpandersLabel;
    /**
     * Its model is a DefaultListModel of cFoundUnit entries. The add, delete and select methods
     * cast the model on that basis, so it must not be replaced with another model type.
     */
    private cJListBox mAvailableExpandersListBox;
    private JScrollPane mAvailableExpandersScrollPane;
    private cJButton mInspectButton;

    // ...Inspected Mix Rack Details
    // ......top
    private JPanel mInspectedExpanderDetailsTopPanel;

    private cJLabel mInspectedExpanderTitleLabel;
    private cJLabel mInspectedExpanderTypePrependLabel;
    private cJLabel mInspectedExpanderUnitNamePrependLabel;
    private cJLabel mInspectedExpanderVersionPrependLabel;
    private cJLabel mInspectedExpanderMasterPrependLabel;

    private cJLabel mInspectedExpanderTypeLabel;
    private cJLabel mInspectedExpanderUnitNameLabel;
    private cJLabel mInspectedExpanderVersionLabel;
    private cJLabel mInspectedExpanderMasterLabel;

    // ......bottom
    private JPanel mInspectedExpanderDetailsBottomPanel;
    /**
     * These three lines of text and the two buttons below live in the bottom details panel, which
     * is only made visible when an inspected expander's version cannot connect.
     */
    private cJLabel mInspectedExpanderUpdateWarningLabel1;
    private cJLabel mInspectedExpanderUpdateWarningLabel2;
    private cJLabel mInspectedExpanderUpdateWarningLabel3;
    private cJButton mFindFirmwareButton;
    private cJButton mUpdateButton;

    // ...CurrentMixRack
    private cJLabel mCurrentMixRackLabel;

    private cJLabel mCurrentMixRackTypeLabel;
    private cJLabel mCurrentMixRackUnitNamePrependLabel;
    private cJLabel mCurrentMixRackVersionPrependLabel;

    private cJLabel mCurrentMixRackUnitNameLabel;
    private cJLabel mCurrentMixRackVersionLabel;
    private cJLabel mCurrentMixRackLink1PrependLabel;
    private cJLabel mCurrentMixRackLink2PrependLabel;

    private cJLabel mCurrentMixRackLink1Label;
    private cJLabel mCurrentMixRackLink2Label;
    private JPanel mApplyExpanderSubPanel;
    private cJLabel mExpanderWarningLabel;
    private cJButton mApplyButton;
    private cJButton mCancelButton;


    // Other
    private cStageBoxInspectionObject mInspectedMixRack;
    /**
     * The master mix rack whose details fill the top panel; re-read from the live manager on every
     * InitialiseScreen so it tracks the current master.
     */
    private cStageBoxDiscoveryObject mCurrentMixRack;
    private iUnitFinder mHostNameUnitFinder;
    private cUnitFinderListener mUnitFinderListener;
    private cSlaveStatusChangeListener mSlaveStatusChangeListener;
    private cExpanderStatusChangeListener mExpanderStatusChangeListener;
    private cListBoxSelectionListener mListBoxSelectionListener;
    /**
     * True only while code itself is moving the list selection. It tells the selection listener
     * not to copy the selected unit's name back into the text field the user is typing in.
     */
    private boolean mIgnoreResetTextfield;
    /**
     * Static, so it is shared by every instance of this window. It guards mIgnoreResetTextfield
     * together with the selection change it brackets.
     */
    private final static Object LIST_LOCK = new Object();

    /**
     * Gives each inspection object a distinct name. incrementAndGet means the first inspection
     * uses 1, the second 2, and so on for the life of the window.
     */
    private final AtomicInteger mExpanderInspectionObjectIndex = new AtomicInteger(0);

    // ACE message handler
    private  cRABDefines.ePortBAceModes mPortBAceMode;
    /**
     * Created only when the master's port B card is ACE. Its non-null value also tells
     * RemoveListeners and the slave listener that ACE tracking is active.
     */
    private cPortBACEModeListener mACERedundantLinkListener;
    /**
     * Starts as NOT_CONNECTED, so until a slave reports its ACE link, a present slave is counted
     * as using Link 1 only.
     */
    private cACEStatus.eACELinkStatus mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
    /**
     * Listens to slave 1's option card manager; created together with the port B listener and
     * registered only when slave 1 exists with an ACE card in slot A.
     */
    private cSlaveACELinkListener mSlaveACELinkListener;

    // Popups
    private cMessagePanel mApplyChangesPopup;
    /**
     * Shown with DisplayThisMessage from the window; the null-parent panels further down go
     * straight onto the glass pane instead.
     */
    private cMessagePanel mRestartingUnitMessagePanel;
    private cMessagePanel mInspectingUnitMessagePanel;
    private cMessagePanel mCannotInspectingUnitMessagePanel;
    private cMessagePanel mUpdateChangesPopup;
    private cMessagePanel mProcessingMessagePanel;
    private cMessagePanel mUpdatingFirmwareMessagePanel;
    private cMessagePanel mErrorMessagePanel;
    private cMessagePanel mUpdatingSuccessMessagePanel;

    /**
     * The unit being firmware-updated. It is created on the worker thread inside UpdateExpander
     * and cleared by the error/success popup callback or by UnregisterInspectionExpander.
     */
    private cUnitToBeUpdated mUnitToBeUpdated;
    /**
     * Set by compareAndSet in UpdateExpander and cleared when the update finishes or the unit
     * never comes back. While it is true, InitialiseScreen does nothing.
     */
    private final AtomicBoolean mFirmwareUpdateInProgress = new AtomicBoolean(false);
    /**
     * Points at the extracted Version.txt after a firmware zip is accepted;
     * ParseNewFirmwareVersion reads its first line.
     */
    private File mFirmwareFile;
    /**
     * The version parsed from mFirmwareFile. The Update button stays disabled while it is null or
     * not valid for the inspected box type.
     */
    private cVersionWrapper mVersionWrapper;

    //----------------------------------------------------------------------------------------------

    public cExpanderSelectorWin(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager)
    {
        // The window is a GridBagLayout container; LayoutBackgroundImagePanelLayer later places
        // the four image panels in its grid.
        super(InternalFrame, new GridBagLayout(), iLiveSystemManager);
        this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // store the iLiveManager this class is going to use
        miLiveSystemManager = iLiveSystemManager;

        // Get button images
        mSMButtonImages = mImageManager.miLiveButtonImages;

        // Create font manager reference
        mFontManager = mLiveManager.GetFontManager();

        // Get Host Name unit finder
        mHostNameUnitFinder = miLiveSystemManager.GetHostNameResolver().GetExpanderUnitFinder();

        // Create popups
        CreateMessagePanels();

        // Create background image panel layer
        CreateBackgroundImagePanelLayer();

        // initialise window components.
        InitialiseTitlePanel();
        // Component creation must come before layout and listeners. CreateAvailablePanelComponents
        // creates the text field before filling the list box, because filling it already reads the
        // text field.
        CreateSubComponents();

        // layout window components which are the same regardless.
        LayoutAvailablePanelComponents();

        // Listeners are registered only once the labels and buttons exist, because their callbacks
        // call SetAvailability and SetWarningLabelAndApplyState, which write to those components.
        AddListeners();

        // Initialise Screen
        // N.B. this must be done before Current mix rack panel layout
        InitialiseScreen();

    }

    //----------------------------------------------------------------------------------------------
    // Add Listeners
    //----------------------------------------------------------------------------------------------
    private void AddListeners()
    {
    	// The ACE listeners depend on the master's own port B card. If it is not ACE,
    	// mPortBAceMode stays null and mSlaveACELink stays NOT_CONNECTED for the life of the
    	// window.
    	cRemoteAudioCard RemoteCard = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard();
    	if (RemoteCard.mOptionCardB == cOptionCardIdentity.eOptionCard.ACE)
        {
	        mACERedundantLinkListener = new cPortBACEModeListener();
	        mLiveManager.GetOptionCardManager().AddConfigChangedListener(mACERedundantLinkListener);
	    	
	        mSlaveACELinkListener = new cSlaveACELinkListener();
	        AddSlaveAceLinkListener();
        }

        // Add a listener for slave connections and disconnections
        mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
        // Slave arrivals and departures change which link is in use, so this listener refreshes
        // the availability labels and the Apply state.
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);

        // Add a listener for expander connections and disconnections
        mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
        // Connected expanders occupy Link 1 or Link 2, so their arrival or loss also refreshes
        // availability.
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
        mUnitFinderListener = new cUnitFinderListener();
        // The list box was already filled from GetFoundUnits in InitialiseListBox; from here on,
        // finder events keep it current.
        mHostNameUnitFinder.AddUnitFinderChangeListener(mUnitFinderListener, false);
    }

    //----------------------------------------------------------------------------------------------

    private void AddSlaveAceLinkListener()
    {
        // Add a listener for any possible change to the ACE status of the master to slave connection
        cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
        // Only slave 1 is checked, and only its card in slot A. With no slave yet, nothing is
        // registered and the slave listener calls this again on SLAVE_ADDED.
        if (Slave != null)
        {
        	cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
            if (RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
            {
            	// The slave's option card manager is looked up by the SLAVE_1 ordinal, the same
            	// index the slave ACE link listener reads from.
            	mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal()).AddAceLinkChangedListener(mSlaveACELinkListener);
            }
        }
    }
    
	//----------------------------------------------------------------------------------------------
	// Remove Listeners
	//----------------------------------------------------------------------------------------------
	private void RemoveListeners()
	{
		// Undoes AddListeners. Each ACE listener is nulled after removal so a second call, or a
		// later slave event, sees it as gone.
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

        mHostNameUnitFinder.RemoveUnitFinderChangeListener(mUnitFinderListener);

		if (mACERedundantLinkListener != null)
	        {
	            mLiveManager.GetOptionCardManager().RemoveConfigChangedListener(mACERedundantLinkListener);
	            mACERedundantLinkListener = null;
	        }
	        
		    if (mSlaveACELinkListener != null)
		    {
		        // Removal repeats the slave 1 / slot A ACE checks used when adding, so it only
		        // removes from the manager it could have been added to.
		        RemoveSlaveAceLinkListener();
		        mSlaveACELinkListener = null;
		    }
	}

    private void RemoveSlaveAceLinkListener()
    {
        // Remove listener from any possible change to the ACE status of the slave connection
        cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
        if (Slave != null)
        {
            cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
            if (RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
            {
            	mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal()).RemoveAceLinkChangedListener(mSlaveACELinkListener);
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    private void UnregisterInspectionExpander()
    {
        // A no-op when nothing is being inspected. Otherwise the connection is cancelled and its
        // thread closed before unregistering. The pending update unit is dropped and Update
        // disabled, because both belong to the box being discarded.
        if (mInspectedMixRack != null)
        {
            mInspectedMixRack.SetConnectionCanceled();
            mInspectedMixRack.CloseConnectionThread();
            mInspectedMixRack.Unregister();
            mInspectedMixRack = null;
            mUnitToBeUpdated = null;
            mUpdateButton.setEnabled(false);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Destruct
    //----------------------------------------------------------------------------------------------
    @Override
    public void Destruct()
    {
        // Listeners go first so no slave, expander, ACE or finder callback runs while the
        // components below are being torn down.
        RemoveListeners();

        // destruct all internal components
        if (mAvailableExpandersListBox != null)
        {
            // The field is nulled after Destruct, so the null check keeps a repeated Destruct from
            // touching the list box again.
            mAvailableExpandersListBox.Destruct();
            mAvailableExpandersListBox = null;
        }

        // Destroy the inspection expander
        UnregisterInspectionExpander();

        // Call the base class destruct method
        super.Destruct();
    }

    /**
     * Each popup is built once and reused; its message text is replaced with SetMessageString just
     * before display. ActOnMessageReturn identifies popups by reference.
     */
    private void CreateMessagePanels()
    {
        //Apply Changes Confirmation Popup
        mApplyChangesPopup = new cMessagePanel(this, "Apply Changes", "",
                                        cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                                        cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        //Restarting Unit Confirmation Popup
        mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Unit", "",
                                        cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        //Inspecting Unit Confirmation Popup
        mInspectingUnitMessagePanel = new cMessagePanel(this, "Inspecting Unit", "Please Wait...",
                                        cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        //Cannot Inspecting Unit Confirmation Popup
        mCannotInspectingUnitMessagePanel = new cMessagePanel(this, "Cannot Inspecting Unit", "",
                                        cMessagePanel.eMessageType.OK_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        //Update Confirmation Popups
        mUpdateChangesPopup = new cMessagePanel(this, "Update Expander", "",
                                        cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                                        cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        // The firmware, error and success panels have a null parent and are shown and removed
        // through the glass pane directly, so they stay up while input is blocked during an
        // update.
        mUpdatingFirmwareMessagePanel = new cMessagePanel(null, "Updating Firmware", "",
                                        cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        //Error Popup
        mErrorMessagePanel = new cMessagePanel(null, "Error", "",
                                        cMessagePanel.eMessageType.OK_MESSAGE,
                                        cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

        //Success Popup
        mUpdatingSuccessMessagePanel = new cMessagePanel(null, "Success", "",
                                        cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        //Processing Popup
        mProcessingMessagePanel = new cMessagePanel(this, "Processing", "Please Wait",
                                        cMessagePanel.eMessageType.EMPTY_MESSAGE,
                                        cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);


        // Shared by the error and success panels. It closes the update client socket, drops
        // mUnitToBeUpdated, and then removes the panel passed as the first parameter from the
        // glass pane.
        iCallBack CallBack = new iCallBack() {
            @Override
            public Object Run(Object... Parameters)
            {
                if (mUnitToBeUpdated != null)
                {
                    mUnitToBeUpdated.CloseSocket();
                    mUnitToBeUpdated = null;
                }
                // The callback relies on its caller passing the panel itself as Parameters[0]; any
                // other first argument would fail this cast.
                final cMessagePanel MessagePanel = (cMessagePanel)Parameters[0];
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Pause for final message to be read
                        try
                        {
                            // This pause runs inside invokeLater on the Swing thread, so the panel
                            // stays visible for 2 s before it is removed.
                            Thread.sleep(2000);
                        }
                        catch (InterruptedException ex)
                        {
                        }


                        miLiveSystemManager.mGlassPane.RemovePopupComponent(MessagePanel);
                    }
                });

                return null;
            }
        };



        // Both panels share one callback instance, so either one closing tears down the update
        // client the same way.
        mErrorMessagePanel.SetCallBack(CallBack);
        mUpdatingSuccessMessagePanel.SetCallBack(CallBack);
    }

    //----------------------------------------------------------------------------------------------
    // Create Background Image Panel Layer
    //----------------------------------------------------------------------------------------------
    private void CreateBackgroundImagePanelLayer()
    {
        // The X-axis BoxLayout with horizontal glue between the title and the Return button pushes
        // the button to the right-hand end of the 790-wide bar.
        mTitleBarPanel = new cJPanelImageBorder(null,
                                                mBorderRepository.mWhiteTitleBarBorder,
                                                cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                Color.WHITE,
                                                TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        mAvailableMixRackPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                        mBorderRepository.mDarkGreyPanelBorder,
                                                        cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                        AVAILABLE_SIZE);

        // Created with no size; LayoutBackgroundImagePanelLayer fixes it with SetRigidSize to
        // INSPECTED_SIZE each time the screen is initialised.
        mInspectedMixRackDetailsPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                            mBorderRepository.mDarkGreyPanelBorder,
                                                            cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                            cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                            null);


        // Likewise sized later, to CURRENT_SIZE, in LayoutBackgroundImagePanelLayer.
        mCurrentMixRackPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                        mBorderRepository.mDarkGreyPanelBorder,
                                                        cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                        cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                        null);
    }

    //----------------------------------------------------------------------------------------------
    // Layout Background Image Panel Layer
    //----------------------------------------------------------------------------------------------
    private void LayoutBackgroundImagePanelLayer()
    {
        // Called on every InitialiseScreen, so clearing first keeps repeated calls from adding the
        // panels twice.
        removeAll();

        mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE);
        mCurrentMixRackPanel.SetRigidSize(CURRENT_SIZE);

        // The grid has three rows. The title and current mix rack panels span both columns in rows
        // 0 and 1, and the available and inspected panels share row 2 in columns 0 and 1. Zero
        // weights keep every panel at its rigid size.
        GridBagConstraints GBConst = new GridBagConstraints();

        // add the title bar panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3,3,5,3);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel, GBConst);

        // add the current mix rack panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,3,5,3);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mCurrentMixRackPanel, GBConst);

        // add the available expanders panel
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,3,3,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mAvailableMixRackPanel, GBConst);

        // add the inspected expander panel
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,3,3);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mInspectedMixRackDetailsPanel, GBConst);
    }

    //----------------------------------------------------------------------------------------------
    // Initialise Title Panel
    //----------------------------------------------------------------------------------------------
    private void InitialiseTitlePanel()
    {
        // set up title
        mTitleLabel = new cJLabel("ADD EXPANDER", cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, mFontManager);
        mTitleLabel.setOpaque(false);

        // set up return button
        mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);

        // Lay Components out
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(mReturnButton);
    }

    //----------------------------------------------------------------------------------------------
    // Create sub components
    //----------------------------------------------------------------------------------------------
    private void CreateSubComponents()
    {
        CreateAvailablePanelComponents();
        CreateInspectedPanelComponents();
        CreateActionPanelComponents();
        CreateApplyCancelSubComponents();
    }

    //----------------------------------------------------------------------------------------------
    // Create Available Panel Components
    //----------------------------------------------------------------------------------------------
    private void CreateAvailablePanelComponents()
    {
        // Created with empty text and never set in the shown code, so it only takes up the top row
        // above the text field.
        mInspectExpandersLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

        // The field only accepts characters from the IP address set, which limits what can be
        // typed as either a name or an address.
        mHostNameTextField = new cJRestrictedCharSetTextfield(ciLiveIdentity.CHAR_SET_IP_ADDRESS, "", 0, mFontManager);
        mHostNameTextField.SetRigidSize(300, 35);
        // insertUpdate, removeUpdate and changedUpdate all call the same check, so Inspect is
        // enabled exactly when the text is non-empty.
        mHostNameTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                HostNameTextFieldUpdate();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                HostNameTextFieldUpdate();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                HostNameTextFieldUpdate();
            }
        });

        mAvailableExpandersLabel = new cJLabel("Available Expanders", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        // create the available expanders list box and its scroll pane
        mAvailableExpandersListBox = new cJListBox(mAHNet, "Expander Host Names ListBox", mFontManager, mTraceManager);
        AddUserControlListener(mAvailableExpandersListBox);
        mListBoxSelectionListener = new cListBoxSelectionListener();
        // Selection listeners do not fire when the already-selected row is clicked again. This
        // mouse adapter covers that case by forcing SetSelection.
        mAvailableExpandersListBox.addMouseListener(new cForceUpdateMouseAdapter());
        mAvailableExpandersListBox.addListSelectionListener(mListBoxSelectionListener);
        // No horizontal scrollbar, so long entries are cut at the 300-pixel width set below.
        mAvailableExpandersScrollPane = new JScrollPane(mAvailableExpandersListBox,
                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mAvailableExpandersScrollPane.putClientProperty("Mouse Redirecton Enabled", true);

        cUtilityMethods.SetRigidSize(mAvailableExpandersScrollPane, 300, 195);

        mInspectButton = new cJButton("Inspect", mSMButtonImages.mMediumLarge, mFontManager);
        mInspectButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                InspectButtonPressed();
            }
        });
        // Starts disabled because the text field starts empty; HostNameTextFieldUpdate turns it on
        // once text is entered.
        mInspectButton.setEnabled(false);

        // Pre-fills the list with units the finder had already found before this window registered
        // its listener in AddListeners.
        InitialiseListBox(mHostNameUnitFinder);
    }

    //----------------------------------------------------------------------------------------------
    // Create Inspected Panel Components
    //----------------------------------------------------------------------------------------------
    private void CreateInspectedPanelComponents()
    {
        // top
        mInspectedExpanderDetailsTopPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mInspectedExpanderDetailsTopPanel);

        mInspectedExpanderTitleLabel = new cJLabel("Inspected Expander", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mInspectedExpanderTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderMasterPrependLabel = new cJLabel(CURRENT_MASTER_PREPEND_STRING, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        mInspectedExpanderTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderVersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderMasterLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        // bottom
        mInspectedExpanderDetailsBottomPanel = new JPanel(new GridBagLayout());
        cUtilityMethods.MakeTransparent(mInspectedExpanderDetailsBottomPanel);

        mInspectedExpanderUpdateWarningLabel1 = new cJLabel("You must update this expander to", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
        mInspectedExpanderUpdateWarningLabel2 = new cJLabel("firmware version V1.95 before it can connect.", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);
        mInspectedExpanderUpdateWarningLabel3 = new cJLabel("Press \"Find Update File\" to proceed.", cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230, mFontManager);

        mUpdateButton = new cJButton("Update", mSMButtonImages.mMediumLarge, mFontManager);
        // Clicks are acted on only when the button is enabled. The button's state is set by
        // CheckUpdateFirmwareEnabled and SetAllButtons.
        mUpdateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (mUpdateButton.isEnabled())
                {
                    UpdateButtonPressed();
                }
            }
        });

        mFindFirmwareButton = new cJButton("Find Update File", mSMButtonImages.mMediumLarge, mFontManager);
        // Lets the user pick a firmware zip; its worker extracts the files and then enables Update
        // when the version is valid.
        mFindFirmwareButton.addActionListener(new cFindFirmwareActionListener());

    }

    //----------------------------------------------------------------------------------------------
    // Create Action Panel Components
    //----------------------------------------------------------------------------------------------
    private void CreateActionPanelComponents()
    {
        mCurrentMixRackLabel = new cJLabel("Master Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        mCurrentMixRackTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackUnitNamePrependLabel = new cJLabel("Unit name: ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackVersionPrependLabel = new cJLabel("Version: ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        mCurrentMixRackUnitNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackVersionLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackLink1PrependLabel = new cJLabel("Link 1:", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackLink2PrependLabel = new cJLabel("Link 2:", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

        mCurrentMixRackLink1Label = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackLink2Label = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
    }

    //----------------------------------------------------------------------------------------------
    // create Apply Cancel SubComponents
    //----------------------------------------------------------------------------------------------
    private void CreateApplyCancelSubComponents()
    {
        // Its text and colour are set by SetWarningLabelAndApplyState to explain why Apply is or
        // is not available.
        mExpanderWarningLabel = new cJLabel("", 0, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

        mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
        mApplyButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (mApplyButton.isEnabled())
                {
                    ApplyButtonPressed();
                }
            }
        });

        mCancelButton = new cJButton("Cancel", mSMButtonImages.mCrossedCancel, mFontManager);
        mCancelButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Cancel resets the whole screen, which also drops the current inspection and
                // clears the text field.
                if (mCancelButton.isEnabled())
                    InitialiseScreen();
            }
        });

        // From the 790 x 135 current panel this gives 429 x 119, leaving room on the left of the
        // panel for the master's details.
        Dimension ApplySlaveSubPanelSize = new Dimension((int)CURRENT_SIZE.getWidth() - 361,  (int)CURRENT_SIZE.getHeight() - 16);
        // create panel for apply and cancel buttons and labels
        mApplyExpanderSubPanel = new JPanel(new GridBagLayout());

        // adjust the size
        cUtilityMethods.SetRigidSize(mApplyExpanderSubPanel, ApplySlaveSubPanelSize);
        cUtilityMethods.MakeTransparent(mApplyExpanderSubPanel);

        // Row 0 holds the warning label across two columns, with Apply and Cancel under it in
        // column 1 at rows 1 and 2. Equal weights share the spare space between the rows.
        GridBagConstraints GBConst = new GridBagConstraints();

        // add the apply button panel
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mApplyExpanderSubPanel.add(mApplyButton, GBConst);

        // add the cancel button panel

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mApplyExpanderSubPanel.add(mCancelButton, GBConst);

        // add the warning label
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,10,0,10);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mApplyExpanderSubPanel.add(mExpanderWarningLabel, GBConst);
    }

    //----------------------------------------------------------------------------------------------
    // Layout Available Panel Components
    //----------------------------------------------------------------------------------------------
    private void LayoutAvailablePanelComponents()
    {
        // add the configuration label to the panel
        GridBagConstraints GBConst = new GridBagConstraints();

        // The available panel is a single column: an empty label, the text field, the list title,
        // the scroll pane and the Inspect button in rows 0 to 4.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mAvailableMixRackPanel.add( mInspectExpandersLabel, GBConst );

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,5,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mAvailableMixRackPanel.add( mHostNameTextField, GBConst );

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mAvailableMixRackPanel.add( mAvailableExpandersLabel, GBConst );

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mAvailableMixRackPanel.add( mAvailableExpandersScrollPane, GBConst );

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mAvailableMixRackPanel.add( mInspectButton, GBConst );
    }

    //----------------------------------------------------------------------------------------------
    // Layout Inspected Panel Components
    //----------------------------------------------------------------------------------------------
    private void LayoutInspectedPanelComponents()
    {
        // Width 445 - 16 = 429. Height (int)((368 - 16) * 0.4) = (int)140.8 = 140 for the top
        // details panel.
        Dimension InspectedMixRackDetailsTopPanelSize = new Dimension((int)INSPECTED_SIZE.getWidth() - 16, (int)(((int)(INSPECTED_SIZE.getHeight() - 16))* 0.4));
        cUtilityMethods.SetRigidSize(mInspectedExpanderDetailsTopPanel, InspectedMixRackDetailsTopPanelSize);

        // Same width; height (int)(352 * 0.5) = 176 for the update section.
        Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension((int)INSPECTED_SIZE.getWidth() - 16, (int)(((int)(INSPECTED_SIZE.getHeight() - 16)* 0.5)));
        cUtilityMethods.SetRigidSize(mInspectedExpanderDetailsBottomPanel, InspectedMixRackSlaveDetailsPanelSize);

        // Cleared first because this runs on every InitialiseScreen.
        mInspectedMixRackDetailsPanel.removeAll();


        GridBagConstraints GBConst = new GridBagConstraints();

        // add the top panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mInspectedMixRackDetailsPanel.add(mInspectedExpanderDetailsTopPanel, GBConst);

        // add the bottom panel spacer
        JPanel BottomSpacerPanel = new JPanel();
        cUtilityMethods.SetRigidSize(BottomSpacerPanel, InspectedMixRackSlaveDetailsPanelSize);
        cUtilityMethods.MakeTransparent(BottomSpacerPanel);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0,0,8,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        // Both components use the identical constraints for cell (0,1); GridBagLayout overlays
        // them in that cell.
        mInspectedMixRackDetailsPanel.add(mInspectedExpanderDetailsBottomPanel, GBConst);
        mInspectedMixRackDetailsPanel.add(BottomSpacerPanel, GBConst);

        LayoutInspectedMixRackDetailsTopPanel();
        LayoutInspectedExpanderBottomDetailsPanel();
    }

    //----------------------------------------------------------------------------------------------
    // Layout Inspected Mix Rack Details Top Panel
    //----------------------------------------------------------------------------------------------
    private void LayoutInspectedMixRackDetailsTopPanel()
    {
        // remove components
        mInspectedExpanderDetailsTopPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();

        // add the title
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTitleLabel, GBConst);

        // add the type prefix
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTypePrependLabel, GBConst);

        // add the type
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTypeLabel, GBConst);

        // add the unit name prefix
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderUnitNamePrependLabel, GBConst);

        // add the unit name
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderUnitNameLabel, GBConst);

        // add the version prefix
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderVersionPrependLabel, GBConst);

        // add the version
        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderVersionLabel, GBConst);

        // add the master prefix
        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderMasterPrependLabel, GBConst);
        // Filler spacer instead of changing box size
        cJLabel SpacerLabel = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderDetailsTopPanel.add(SpacerLabel, GBConst);

        // add the Master Name
        GBConst.gridx = 1;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderMasterLabel, GBConst);
        // Filler spacer instead of changing box size
        cJLabel SpacerLabel2 = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mInspectedExpanderDetailsTopPanel.add(SpacerLabel2, GBConst);
    }

    //----------------------------------------------------------------------------------------------
    // Layout Inspected Expander Bottom Details Panel , if required
    //----------------------------------------------------------------------------------------------
    private void LayoutInspectedExpanderBottomDetailsPanel()
    {
        // remove components
        mInspectedExpanderDetailsBottomPanel.removeAll();

        // Rows are numbered by incrementing gridy. The first two warning lines use a 5-pixel top
        // inset, and the 10-pixel inset set for the third line carries over to both buttons below
        // it.
        GridBagConstraints GBConst = new GridBagConstraints();

        // add the update warning labels
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5,0,5,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel1, GBConst);

        GBConst.gridy++;

        mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel2, GBConst);

        GBConst.gridy++;
        GBConst.insets = new Insets(10,0,5,0);
        mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel3, GBConst);

        GBConst.gridy++;
        mInspectedExpanderDetailsBottomPanel.add(mFindFirmwareButton, GBConst);

        GBConst.gridy++;
        mInspectedExpanderDetailsBottomPanel.add(mUpdateButton, GBConst);
    }

    //----------------------------------------------------------------------------------------------
    // Layout Current Mix Rack Panel components
    //----------------------------------------------------------------------------------------------
    private void LayoutCurrentMixRackPanelComponents()
    {
        // remove all components
        mCurrentMixRackPanel.removeAll();

        // A 5-column grid: the title spans columns 0-3, the name and version rows span columns
        // 1-3, and row 3 holds Link 1 and Link 2 in pairs. The apply sub-panel fills column 4
        // across rows 0-3.
        GridBagConstraints GBConst = new GridBagConstraints();

        // add the title
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 4;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mCurrentMixRackPanel.add(mCurrentMixRackLabel, GBConst);

        // add the unit name prefix
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mCurrentMixRackPanel.add(mCurrentMixRackUnitNamePrependLabel, GBConst);

        // add the unit name
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mCurrentMixRackPanel.add(mCurrentMixRackUnitNameLabel, GBConst);

        // add the version prefix
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackVersionPrependLabel, GBConst);

        // add the version
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackVersionLabel, GBConst);

        // add the link 1 prefix
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackLink1PrependLabel, GBConst);

        // add the link 1 availability
        GBConst.gridx = 1;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,5,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackLink1Label, GBConst);
        // Filler spacer instead of changing box size
        cJLabel SpacerLabel1 = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackPanel.add(SpacerLabel1, GBConst);

        // add the link 2 prefix
        GBConst.gridx = 2;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0,10,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackLink2PrependLabel, GBConst);

        // add the link 2 availability
        GBConst.gridx = 3;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // The wider 25-pixel left inset separates the Link 2 status from its prefix.
        GBConst.insets = new Insets(0,25,0,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.5;
        mCurrentMixRackPanel.add(mCurrentMixRackLink2Label, GBConst);
        // Filler spacer instead of changing box size
        cJLabel SpacerLabel2 = new cJLabel(" ", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        mCurrentMixRackPanel.add(SpacerLabel2, GBConst);

        // add the apply sub panel
        GBConst.gridx = 4;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 4;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mCurrentMixRackPanel.add(mApplyExpanderSubPanel, GBConst);
    }

    //----------------------------------------------------------------------------------------------
    // initialise the list box with the units found
    //----------------------------------------------------------------------------------------------
    private void InitialiseListBox(iUnitFinder UnitFinder)
    {
        // Each unit is run through AddUnitToListBox, so the same stage box filter applies to the
        // initial list and to later finds.
        for (cFoundUnit FoundUnit : UnitFinder.GetFoundUnits())
        {
            AddUnitToListBox(FoundUnit);
        }
    }

    //----------------------------------------------------------------------------------------------
    // add a new found unit to the list box
    //----------------------------------------------------------------------------------------------
    private void AddUnitToListBox(cFoundUnit FoundUnit)
    {
        // skip units that are already registered as stage boxes
        Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
        // Compares dotted-string addresses. Any unit already registered as a stage box is left out
        // of the list, so only unassigned units appear.
        while (StageBoxes.hasNext())
        {
            String SBIpAddress = cUtilityMethods.ConvertIntToDotedIPAdress(StageBoxes.next().GetIPAddress());
            String FoundIPAddress = FoundUnit.GetIPAddressAsString();
            if (SBIpAddress.equals(FoundIPAddress))
            {
                return;
            }
        }

        // cast the list model to set of default list model
        DefaultListModel Model = (DefaultListModel)mAvailableExpandersListBox.getModel();

        // add the found unit to the model
        Model.addElement(FoundUnit);

        // Attempt to select the unit in the listbox
        SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
    }


    //----------------------------------------------------------------------------------------------
    // update a unit name that has been changed in the list box
    //----------------------------------------------------------------------------------------------
    private void UnitNameChangedInListBox()
    {
        // Attempt to select the unit in the listbox
        SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());

        // signal the list box to update
        mAvailableExpandersListBox.invalidate();
        // A name change does not change the model, so the list is invalidated and repainted to
        // show the new name. The selection is re-matched first in case the text now matches it.
        mAvailableExpandersListBox.repaint();
    }


    //----------------------------------------------------------------------------------------------
    // remove a unit from the list box
    //----------------------------------------------------------------------------------------------
    private void DeletetUnitFromListBox(cFoundUnit RemovedUnit)
    {
        // Entries are matched by IP address and only the first match is removed; an address not in
        // the list leaves the model unchanged.
        DefaultListModel Model = (DefaultListModel)mAvailableExpandersListBox.getModel();

        // iterate through the model
        for (int i = 0; i < Model.size(); i++)
        {
            // check to see if the found unit has the same ip as the removed unit
           cFoundUnit ModelFoundUnit = (cFoundUnit)Model.get(i);

           if (ModelFoundUnit.GetIPAddress() == RemovedUnit.GetIPAddress())
            {
                // found the entry for this removed unit, remove it and exit
                Model.removeElement(ModelFoundUnit);

                // nothing left to do here
                break;
            }
        }
        // Attempt to select the unit in the listbox
        SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
    }

    //----------------------------------------------------------------------------------------------
    // attempt to select the host name in the list box as a found unit
    //----------------------------------------------------------------------------------------------
    private void SelectUnitByHostNameInListBoxIgnoringResetTextfield(String HostName)
    {
        // The selection listener fires synchronously on this thread while SetSelectedIndex runs,
        // and sees the flag set. Java monitors are re-entrant, so its own synchronized block on
        // the same lock does not block here.
        synchronized(LIST_LOCK)
        {
            mIgnoreResetTextfield = true;
            SelectUnitByHostNameInListBox(HostName);
            mIgnoreResetTextfield = false;
        }
    }

    //----------------------------------------------------------------------------------------------
    // attempt to select the host name in the list box as a found unit
    //----------------------------------------------------------------------------------------------
    private void SelectUnitByHostNameInListBox(String HostName)
    {
        DefaultListModel Model = (DefaultListModel)mAvailableExpandersListBox.getModel();

        // iterate through the found unit list and find a matching unit
        for (int i = 0; i < Model.size(); i++)
        {
            cFoundUnit FoundUnit = (cFoundUnit)Model.get(i);
            // A row matches on either its unit name or its dotted address, and the first matching
            // row wins. Typing a unit's IP therefore selects the same row as typing its name.
            if (FoundUnit.GetUnitName().equals(HostName) || FoundUnit.GetIPAddressAsString().equals(HostName))
            {
                // select the matching unit
                mAvailableExpandersListBox.SetSelectedIndex(i);
                return;
            }
        }

        // the item didn't match in the list box, reset the list box to read a disconnected status
        if (IsThisControllerConnected(mAvailableExpandersListBox))
        {
            // With no matching row, the list box is disconnected from any controller it is linked
            // to before its selection is cleared.
            DisconnectOurControllers(false);
        }

        mAvailableExpandersListBox.clearSelection();
    }

    //----------------------------------------------------------------------------------------------
    // apply button pressed - ask for confirmation before connecting the inspected expander
    //----------------------------------------------------------------------------------------------
    private void ApplyButtonPressed()
    {
        // With both units known, the confirmation reads "<inspected> will connect to\n<master> as
        // <type>.\n<inspected> will be reset.\n \nConfirm?". All buttons are disabled until the
        // popup returns to ApplyChangesAction.
        String MessageString = "";
        if (mInspectedMixRack != null && mCurrentMixRack != null)
        {
             MessageString = MessageString +  mInspectedMixRack.GetUnitName() + " will connect to\n" + mCurrentMixRack.GetUnitName() + " as " + mInspectedMixRack.GetExpanderMixRackType() + ".";
             MessageString = MessageString + "\n" + mInspectedMixRack.GetUnitName() +" will be reset.";
             MessageString = MessageString + "\n" + " \nConfirm?" ;

            // If another popup is already up, the press is ignored and the buttons keep their
            // state.
            if (!ArePopupsActive())
            {
                mApplyChangesPopup.SetMessageString(MessageString);
                DisplayThisMessage(mApplyChangesPopup);
                SetAllButtons(false);
            }
        }
        else
        {
            // Apply needs both an inspected unit and a master; missing either, the button is
            // simply turned off.
            mApplyButton.setEnabled(false);
        }
    }

    private void UpdateButtonPressed()
    {
        String MessageString = "";
        if (mInspectedMixRack != null && mCurrentMixRack != null)
        {
             // mVersionWrapper is dereferenced without a check; this relies on Update being
             // enabled only when CheckUpdateFirmwareEnabled found a non-null version.
             MessageString = MessageString + ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) + " will be updated to " + mVersionWrapper.GetVersionString();
             MessageString = MessageString + "\n" + " \nConfirm?" ;

            if (!ArePopupsActive())
            {
                mUpdateChangesPopup.SetMessageString(MessageString);
                DisplayThisMessage(mUpdateChangesPopup);
                SetAllButtons(false);
            }
        }

    }

    //----------------------------------------------------------------------------------------------
    // HostNameTextField Update
    //----------------------------------------------------------------------------------------------
    private void HostNameTextFieldUpdate()
    {
        String text = mHostNameTextField.getText();
        // Only null and empty text count as blank; a string of spaces still enables Inspect.
        boolean ActiveStatus = text != null && !text.equals("");

        mInspectButton.setEnabled(ActiveStatus);
    }

    //----------------------------------------------------------------------------------------------
    // inspect button pressed
    //----------------------------------------------------------------------------------------------
    private void InspectButtonPressed()
    {
        // An empty field returns before any lookup, in case the button is pressed while the field
        // is empty.
        String HostName = mHostNameTextField.getText();
        if(HostName == null || HostName.equals(""))
        {
            return;
        }

        // Text in IP form is refused when it matches a mix rack's address or an already connected
        // expander's address. A matching mix rack shows "Cannot inspect <ip>\nas this is Mix Rack
        // <name>".
        if(cUtilityMethods.IsStringIPAddress(HostName))
        {
            for(cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
            {
                if(HostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(StageBox.GetIPAddress())))
                {
                    String Message = "Cannot inspect " + HostName + "\nas this is Mix Rack " + StageBox.GetUnitName();
                    mCannotInspectingUnitMessagePanel.SetMessageString(Message);
                    DisplayThisMessage(mCannotInspectingUnitMessagePanel);
                    return;
                }
            }

            for(cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
            {
                if(HostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(StageBox.GetIPAddress())))
                {
                    String Message = "Cannot inspect " + HostName + "\nas this is Expander " + StageBox.GetUnitName();
                    mCannotInspectingUnitMessagePanel.SetMessageString(Message);
                    DisplayThisMessage(mCannotInspectingUnitMessagePanel);
                    return;
                }
            }
        }
        else
        {
            // For a unit name, the same two checks run against unit names, and any match is
            // reported as a name already in use.
            Iterator<cStageBoxDiscoveryObject> it = mLiveManager.GetStageBoxDiscoveryObjects();
            while(it.hasNext())
            {
                cStageBoxDiscoveryObject StageBox = it.next();
                if(StageBox.GetUnitName().equals(HostName))
                {
                    String Message = "Cannot inspect " + HostName + "\nas this Unit Name is already in use.";
                    mCannotInspectingUnitMessagePanel.SetMessageString(Message);
                    DisplayThisMessage(mCannotInspectingUnitMessagePanel);
                    return;
                }
            }

            Iterator<cStageBoxDiscoveryObject> it2 = mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects().iterator();
            while(it2.hasNext())
            {
                cStageBoxDiscoveryObject StageBox = it2.next();
                if(StageBox.GetUnitName().equals(HostName))
                {
                    String Message = "Cannot inspect " + HostName + "\nas this Unit Name is already in use.";
                    mCannotInspectingUnitMessagePanel.SetMessageString(Message);
                    DisplayThisMessage(mCannotInspectingUnitMessagePanel);
                    return;
                }
            }

            // The name is turned into the unit's dotted address through the unit finder, so
            // InspectExpander always receives an address.
            cFoundUnit FoundUnit = mHostNameUnitFinder.GetUnitByUnitName(HostName);
            if(FoundUnit == null)
            {
                // An unknown name is only traced; no popup is shown and the inspecting state is
                // not entered.
                mTraceManager.TraceError("Tried to inspect " + HostName + " which isn't an ip or a valid unit name!");
                return;
            }
            else
            {
                HostName = FoundUnit.GetIPAddressAsString();
            }
        }
        InspectExpander(HostName);
    }

    //----------------------------------------------------------------------------------------------
    // inspect expander passed by host name
    //----------------------------------------------------------------------------------------------
    private void InspectExpander(String HostName)
    {
        // Any earlier inspection is shut down first. Reset then runs with a null inspection object
        // and blanks the details before the new lookup starts.
        if (mInspectedMixRack != null)
        {
            UnregisterInspectionExpander();
            ResetInspectedExpanderDetails();
        }

        // This popup is closed by ResetInspectedExpanderDetails when the inspection object reports
        // its enquiry result.
        DisplayThisMessage(mInspectingUnitMessagePanel);
        mInspectButton.setEnabled(false);
        mExpanderWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
        mExpanderWarningLabel.SetText("Inspecting " + HostName);

        // Get Expander index
        int ExpanderIndex = mExpanderInspectionObjectIndex.incrementAndGet();

       // append a slash to the host name
        HostName = HostName + "/";

        // Create a new expander inspection object
        mInspectedMixRack = new cStageBoxInspectionObject(this,
                                                          mAHNet,
                                                          "xDR Inspection Object " + ExpanderIndex,
                                                          String.format("%s RS485NamingInt %02d",
                                                                        "Inspection Expander", ExpanderIndex),
                                                          HostName,
                                                          mTraceManager);
    }

    //----------------------------------------------------------------------------------------------
    // helper method - determines if a stage box object is partially connected
    //----------------------------------------------------------------------------------------------
    @SuppressWarnings("UnusedAssignment")
    private static boolean IsStageBoxObjectPartialyConnected(cStageBoxDiscoveryObjectBase StageBoxObject)
    {
        // Null counts as not connected. A connection that failed with a version mismatch or a boot
        // code error still counts, so a unit that needs new firmware still has its name and
        // version shown.
        boolean PartiallyConnected = false;

        // check for Initial connection, Enquiry complete or Version mismatch
        if (StageBoxObject != null)
        {
            if ((StageBoxObject.GetIsUnitConnected()) ||
                 StageBoxObject.GetPartialEnquiryComplete() ||
                 ((StageBoxObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) &&
                  ((StageBoxObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR) ||
                   (StageBoxObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR))))
            {
                PartiallyConnected = true;
            }
        }

        return PartiallyConnected;
    }

    //----------------------------------------------------------------------------------------------
    // reset inspected expander details
    //----------------------------------------------------------------------------------------------
    private void ResetInspectedExpanderDetails()
    {
        // Called after enquiries complete and from InitialiseScreen with a null inspection. In the
        // null case the labels are blanked, Cancel is disabled and the update panel is hidden.
        CloseCurrentPopupMessage(mInspectingUnitMessagePanel);
        InitialiseUnitNameAndVersionLabels(mInspectedMixRack, mInspectedExpanderTypeLabel, mInspectedExpanderUnitNameLabel, mInspectedExpanderVersionLabel);
        ciLiveIdentity.eExpanderMixRackType ExpanderType = null;
        mInspectedExpanderMasterLabel.SetText("");
        // For an expander the type label shows its expander type and the master it points at,
        // without slashes. Any other box type is shown in red as not an Expander.
        if (IsStageBoxObjectPartialyConnected(mInspectedMixRack))
        {
            if (mInspectedMixRack.IsExpander())
            {
                ExpanderType = mInspectedMixRack.GetExpanderMixRackType();
                mInspectedExpanderTypeLabel.SetText(ExpanderType.toString());
                mInspectedExpanderTypeLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
                String MasterName = mInspectedMixRack.GetMasterSBAddress();
                if (MasterName != null)
                {
                    mInspectedExpanderMasterLabel.SetText(MasterName.replace("/", ""));
                }
            }
            else
            {
                ciLiveIdentity.eDRBoxType DRBoxType = mInspectedMixRack.GetDRBoxType();
                mInspectedExpanderTypeLabel.SetText(DRBoxType.GetSubTypeString() + " " + DRBoxType.toString() + " is not an Expander");
                mInspectedExpanderTypeLabel.setForeground(Color.RED);
            }
        }

        // Enable/Disable cancel button
        mCancelButton.setEnabled(mInspectedMixRack != null);

        // Version colour
        mInspectedExpanderVersionLabel.setForeground(mInspectedExpanderVersionLabel.mFontStyle.mTextColor);

        // Update Panel
        mInspectedExpanderDetailsBottomPanel.setVisible(false);
        // ExpanderType is only set for expanders, so the update panel is shown only for an
        // expander whose firmware CURRENT_VERSION cannot connect to.
        if(ExpanderType != null)
        {
            if(!cVersion.CURRENT_VERSION.CanConnect(mInspectedMixRack.GetVersionWrapper()))
            {
                mInspectedExpanderVersionLabel.setForeground(Color.RED);
                mInspectedExpanderDetailsBottomPanel.setVisible(true);
            }
        }

        // Enable/Disable update button
        CheckUpdateFirmwareEnabled();

        // Set Warning Label and Apply state
        SetWarningLabelAndApplyState();
    }

    //----------------------------------------------------------------------------------------------
    // Get Return button
    //----------------------------------------------------------------------------------------------
    public cJButton GetReturnButton()
    {
        return mReturnButton;
    }

    //----------------------------------------------------------------------------------------------
    // Initialise Screen
    //----------------------------------------------------------------------------------------------
    public void InitialiseScreen()
    {
        // Slave, expander and ACE callbacks call this method too. While an update runs, returning
        // here keeps them from clearing the inspection and the buttons mid-update.
        if(mFirmwareUpdateInProgress.get())
        {
            return;
        }

        // Any pending Apply or Update confirmation is closed, because the state it asked about is
        // being reset.
        CloseCurrentPopupMessage(mApplyChangesPopup);
        CloseCurrentPopupMessage(mUpdateChangesPopup);

        mCurrentMixRack = mLiveManager.GetStageBoxDiscoveryObject();
        SetAvailability();

        // clear controls
        mHostNameTextField.SetText("");
        mAvailableExpandersListBox.clearSelection();

        // The inspection is unregistered before the reset, so the details panel is rebuilt for the
        // no-inspection state.
        UnregisterInspectionExpander();
        ResetInspectedExpanderDetails();

        SetWarningLabelAndApplyState();

        // The master's labels are filled by the same helper as the inspected unit's; the master
        // panel has no type label in its layout.
        InitialiseUnitNameAndVersionLabels(mCurrentMixRack, mCurrentMixRackTypeLabel, mCurrentMixRackUnitNameLabel, mCurrentMixRackVersionLabel);

        // layout the background image panel layer
        LayoutBackgroundImagePanelLayer();

        // The inspected and current panels are re-laid out after the background panels, because
        // LayoutBackgroundImagePanelLayer only places the outer panels.
        LayoutInspectedPanelComponents();
        LayoutCurrentMixRackPanelComponents();

    }

    //----------------------------------------------------------------------------------------------
    // Set link availability
    //----------------------------------------------------------------------------------------------
    private void SetAvailability()
    {
        // Each link is shown green "Available" or orange "In Use", from the same test that gates
        // Apply.
        if (IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1))
        {
            mCurrentMixRackLink1Label.SetText("Available");
            mCurrentMixRackLink1Label.setForeground(Color.GREEN);
        }
        else
        {
            mCurrentMixRackLink1Label.SetText("In Use");
            mCurrentMixRackLink1Label.setForeground(Color.ORANGE);
        }

        if (IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType.EXPANDER_2))
        {
            mCurrentMixRackLink2Label.SetText("Available");
            mCurrentMixRackLink2Label.setForeground(Color.GREEN);
        }
        else
        {
            mCurrentMixRackLink2Label.SetText("In Use");
            mCurrentMixRackLink2Label.setForeground(Color.ORANGE);
        }
    }

    //----------------------------------------------------------------------------------------------
    // contains the code to init the name and version labels
    //----------------------------------------------------------------------------------------------
    private void InitialiseUnitNameAndVersionLabels(cStageBoxDiscoveryObjectBase StageBoxObject, cJLabel TypeLabel, cJLabel UnitNameLabel, cJLabel VersionLabel)
    {
        // A unit that does not count as partially connected gets all three labels blanked.
        // Otherwise the version label combines box type and version, e.g. "<type string>  Unknown
        // Version" when there is no version wrapper.
        if (IsStageBoxObjectPartialyConnected(StageBoxObject))
        {
            ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxObject.GetMultiBoxMixRackType();

            // set the unit name
            UnitNameLabel.SetText(StageBoxObject.GetUnitName());

            // set the version
            String VersionString = "Unknown Version";

            if (StageBoxObject.GetVersionWrapper() != null)
            {
                VersionString = StageBoxObject.GetVersionWrapper().GetVersionString();
            }

            VersionLabel.SetText(StageBoxObject.GetDRBoxTypeString() + "  " + VersionString);

            if (Type == null)
            {
                TypeLabel.SetText("");
            }
            else
            {
                TypeLabel.SetText(Type.toString());
            }
        }
        else
        {
            TypeLabel.SetText("");
            UnitNameLabel.SetText("");
            VersionLabel.SetText("");
        }
    }


    /**
     * The port B ACE mode rules come first. With redundancy on, no expander slot is free; with
     * redundancy off on link 1, slot 2 is never free. With the mode still null, both rules are
     * skipped.
     */
    private boolean IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType Expander)
    {
        // the port B ACE mode is unknown until the option card manager reports it
        if (mPortBAceMode != null)
        {
            switch(mPortBAceMode)
            {
                case REDUNDANCY_ON_ALL_LINK_1_ACE_MODE:
                    return false;
                case REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE:
                    if (Expander ==  ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                    {
                        return false;
                    }
                    break;
            }
        }

        boolean Link1InUse = false;
        boolean Link2InUse = false;

        // A present slave occupies Link 1, and Link 2 as well when its ACE link reports LINK2.
        // With a slave on LINK2 and no expanders, both slots report as not free.
        if (mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1) != null)
        {
            Link1InUse = true;
            Link2InUse = mSlaveACELink ==  cACEStatus.eACELinkStatus.LINK2;
        }

        // Each connected expander marks the link of its own type as used; other types mark
        // nothing.
        for(cStageBoxDiscoveryObject ConectedExpander  : mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
        {
            switch (ConectedExpander.GetExpanderMixRackType())
            {
                case EXPANDER_1 :
                    Link1InUse = true;
                    break;
                case EXPANDER_2 :
                    Link2InUse = true;
                    break;
            }
        }

        // Only EXPANDER_1 and EXPANDER_2 can be free; every other type, such as UNLINKED_EXPANDER,
        // returns false.
        switch (Expander)
        {
            case EXPANDER_1:
                return !Link1InUse;
            case EXPANDER_2:
                return !Link2InUse;
            default:
                return false;
        }
    }


    //----------------------------------------------------------------------------------------------
    // Update warning label and state of apply button
    //----------------------------------------------------------------------------------------------
    private void SetWarningLabelAndApplyState()
    {
        // Starts from the normal colour and Apply off; only the branch for a free slot with
        // connectable firmware turns Apply on.
        mExpanderWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
        boolean EnableApply = false;

        if (mInspectedMixRack != null)
        {
            ciLiveIdentity.eExpanderMixRackType ExpanderType = mInspectedMixRack.GetExpanderMixRackType();
            if (ExpanderType != null)
            {
                // UNLINKED_EXPANDER is never free, so it always reaches the "no ACE connection"
                // warning. UNDETERMINED_EXPANDER is excluded here and falls through to the version
                // check instead.
                if (!IsExpanderSlotFreeForUse(ExpanderType) && ExpanderType != ciLiveIdentity.eExpanderMixRackType.UNDETERMINED_EXPANDER)
                {
                    if (ExpanderType == ciLiveIdentity.eExpanderMixRackType.UNLINKED_EXPANDER)
                    {
                        mExpanderWarningLabel.SetText("Expander has no ACE connection");
                        mExpanderWarningLabel.setForeground(Color.ORANGE);
                    }
                    else
                    {
                        mExpanderWarningLabel.SetText(ExpanderType + " position not free");
                        mExpanderWarningLabel.setForeground(Color.ORANGE);
                    }
                }
                else if(cVersion.CURRENT_VERSION.CanConnect(mInspectedMixRack.GetVersionWrapper()))
                {
                    mExpanderWarningLabel.SetText("Set " + ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) + " as " + ExpanderType);
                    EnableApply = true;
                }
                else
                {
                    mExpanderWarningLabel.SetText(ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) + " must be firmware updated");
                    mExpanderWarningLabel.setForeground(Color.ORANGE);
                }
            }
            else
            {
                // No expander type and no multi-box type means the inspection failed, and the
                // connection error code picks the message. Codes not listed in the switch leave
                // the label text unchanged.
                if (mInspectedMixRack.GetMultiBoxMixRackType() == null) // not inspected XDR
                {
                    //error or non-xDR slave
                    switch (mInspectedMixRack.GetConnectionErrorCode())
                    {
                        case BOOT_CODE_ERROR:
                            mExpanderWarningLabel.SetText("Inspected Expander failed to Boot");
                        break;
                        case CONNECTION_CANCELLED_ERROR:
                            mExpanderWarningLabel.SetText("Connection cancelled to Inspected Expander");
                        break;
                        case LOST_COMMS:
                            mExpanderWarningLabel.SetText("Lost comms to Inspected Expander");
                        break;
                        case UNABLE_TO_MAKE_CONNECTION_ERROR:
                            mExpanderWarningLabel.SetText("Connection failed to Inspected Expander");
                        break;
                        case VERSION_MISMATCH_ERROR:
                            mExpanderWarningLabel.SetText("Incompatible Firmware Version");
                        break;
                    }
                }
                else
                {
                    mExpanderWarningLabel.SetText("Please inspect an Expander");
                }

                mExpanderWarningLabel.setForeground(Color.ORANGE);
            }
        }
        else
        {
            mExpanderWarningLabel.SetText("Please inspect an Expander");
        }

        // Apply therefore ends up enabled only for an inspected expander with a free slot and a
        // version CURRENT_VERSION can connect to.
        mApplyButton.setEnabled(EnableApply);
    }

    //----------------------------------------------------------------------------------------------
    // act on click events
    //----------------------------------------------------------------------------------------------
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // Popups are matched by reference; any popup not handled here goes to the base class.
        if (Message == mApplyChangesPopup)
        {
            ApplyChangesAction(ReturnFlag);
        }
        else if(Message == mUpdateChangesPopup)
        {
            UpdateAction(ReturnFlag);
        }
        else if(Message == mErrorMessagePanel)
        {
            // After a failed update, the error popup's return resets the screen and re-enables
            // Return, which stayed disabled during the update.
            InitialiseScreen();
            mReturnButton.setEnabled(true);
        }
        else
        {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    private void ApplyChangesAction(int ReturnFlag)
    {
        switch (ReturnFlag)
        {
            // Return flag 0 is the popup's OK. The inspected box is told to connect to the current
            // master, whose host name has its slash removed.
            case 0: // Apply
                AddExpander(mInspectedMixRack, mLiveManager.GetStageBoxDiscoveryObject().GetHostName().replace("/", ""));
            break;

            case 1: // Cancel
                // Cancelling re-enables all four buttons turned off when the confirmation was
                // shown.
                SetAllButtons(true);
            break;
        }
    }

    private void UpdateAction(int ReturnFlag)
    {
        switch (ReturnFlag)
        {
            case 0: // Apply
                UpdateExpander();
                break;

            case 1: // Cancel
                SetAllButtons(true);
                // Unlike the Apply cancel, this keeps Apply off, since the unit still needs the
                // update.
                mApplyButton.setEnabled(false);
                break;
        }
    }

    /**
     * Used to lock the screen during confirmations and restarts; Update and Find Update File are
     * not covered.
     */
    private void SetAllButtons(boolean Enabled)
    {
        mApplyButton.setEnabled(Enabled);
        mCancelButton.setEnabled(Enabled);
        mInspectButton.setEnabled(Enabled);
        mReturnButton.setEnabled(Enabled);
    }

    private void CheckUpdateFirmwareEnabled()
    {
        // Update needs a parsed firmware version, an inspected box that is an expander, and a
        // version valid for that box type; failing any of these disables it.
        boolean FirmwareUpdateIsValid = mVersionWrapper != null &&
                                        mInspectedMixRack != null &&
                                        mInspectedMixRack.IsExpander() &&
                                        mInspectedMixRack.GetDRBoxType().IsValidFirmwareVersion(mVersionWrapper);

        mUpdateButton.setEnabled(FirmwareUpdateIsValid);
    }

    private void ParseNewFirmwareVersion()
    {
        if(mFirmwareFile != null && mFirmwareFile.exists())
        {
            try
            {
                // Only the first line of Version.txt is read as the version string. An IOException
                // is only traced, and mVersionWrapper keeps whatever value it had before.
                BufferedReader Reader = new BufferedReader(new FileReader(mFirmwareFile));
                String VersionString = Reader.readLine();
                mVersionWrapper = new cVersionWrapper(mTraceManager, VersionString);
                Reader.close();
            }
            catch (IOException e)
            {
                cUtilityMethods.SendTrace("IO Exception while reading Version File", mTraceManager, true);
            }

            // Runs after both success and failure, so the Update button always reflects the
            // current mVersionWrapper.
            CheckUpdateFirmwareEnabled();
        }
        else
        {
            cUtilityMethods.SendTrace("No Firmware File Version", mTraceManager, true);
        }
    }

    private void UpdateExpander()
    {
        // compareAndSet lets only one update start; a second press while one runs returns at once.
        // UpdateFinished or the unavailable path in ConnectToUnit clears the flag.
        if(! mFirmwareUpdateInProgress.compareAndSet(false, true))
        {
            return;
        }

        // The box is captured now, because mInspectedMixRack can be replaced or nulled while the
        // worker runs.
        final cStageBoxInspectionObject BoxToReset = mInspectedMixRack;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                mUpdatingFirmwareMessagePanel.SetMessageString("Please Wait.\n \nThe Expander " +
                                                               ciLiveUtilityMethods.GetUnitNameOrDescription(BoxToReset)
                                                               + "\nmust be updated before it can connect.\nThe update will take a while to complete.");
                miLiveSystemManager.mGlassPane.DisplayPopupComponent(mUpdatingFirmwareMessagePanel);

                // Input is blocked and the buttons disabled before the worker starts;
                // UpdateFinished or the unavailable path undoes the blocking.
                BlockInput();
                SetAllButtons(false);


                /* Update Procedure:
                 *  Reset Expander
                 *  Connect
                 *  Start Update
                 */

                SwingWorker Worker = new SwingWorker()
                {
                    public boolean mResult = false;
                    public boolean mUnitUnavailable = false;
                    @Override
                    @SuppressWarnings("empty-statement")
                    public Object construct()
                    {
                        // Built on the worker thread. Its constructor reads the unit's remote
                        // address from the connection before the reset below drops it.
                        mUnitToBeUpdated = new cUnitToBeUpdated(BoxToReset);

                        BoxToReset.ResetDRUnitForCodeUpdate();
                          try
                        {
                            // The 1.5 s pause gives the reset command time to take effect before
                            // polling for the unit to return.
                            Thread.sleep(1500);
                        }
                        catch (InterruptedException ex)
                        {
                        }
                        mUnitToBeUpdated.ConnectToUnit();
                        mUnitUnavailable = mUnitToBeUpdated.mUnavailable;
                        // The unavailable case already shows its error from ConnectToUnit, so
                        // construct stops without attempting the update.
                        if (mUnitUnavailable)
                        {
                            return null;
                        }

                        mResult = mUnitToBeUpdated.UpdateThisUnit();

                        return null;
                    }

                    @Override
                    public void finished()
                    {
                        super.finished();
                        // Skipped when unavailable so no restart or success handling happens.
                        // Otherwise a restart command is sent whatever the result, and the outcome
                        // is reported on the Swing thread.
                        if (mUnitUnavailable)
                        {
                            return;
                        }
                        // soft reset the unit
                        mUnitToBeUpdated.ResetUnit();

                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                UpdateFinished(mResult);
                            }
                        });
                    }
                };
                Worker.start();
            }
        });
    }

    /**
     * Static, so every window shares one adapter instance. Block and unblock pass the same object,
     * which lets the glass pane remove exactly the listener it added.
     */
    private static final MouseAdapter mBlockInputMouseAdapter = new MouseAdapter(){};

    public void BlockInput()
    {
        miLiveSystemManager.mGlassPane.AddMouseListenerToTopLayer(mBlockInputMouseAdapter);
    }

    public void UnBlockInput()
    {
        miLiveSystemManager.mGlassPane.RemoveMouseListenerFromTopLayer(mBlockInputMouseAdapter);
    }

    private void UpdateFinished(boolean Succeeded)
    {
        // Input is released and the progress popup removed before the result is shown, on both
        // outcomes.
        UnBlockInput();
        miLiveSystemManager.mGlassPane.RemovePopupComponent(mUpdatingFirmwareMessagePanel);
        if(Succeeded)
        {
            cUtilityMethods.SendEvent("Updateing Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitToBeUpdated.mExpander) + " completed successfully. Version: " + mVersionWrapper.GetVersionString(), mTraceManager, false);
            mUpdatingSuccessMessagePanel.SetMessageString("Firmware Updated Successfully\n \nPlease wait.");
            miLiveSystemManager.mGlassPane.DisplayPopupComponent(mUpdatingSuccessMessagePanel);
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run()
                {
                    // The host name is read before the timer starts; InspectExpander adds the
                    // trailing slash back when re-inspecting.
                    final String HostName = mUnitToBeUpdated.mExpander.GetHostName().replace("/", "");
                    // A one-shot timer keeps the success popup up for 15 s, without holding the
                    // Swing thread, before the unit is inspected again.
                    Timer InspectTimer = new Timer(15000, new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            miLiveSystemManager.mGlassPane.RemovePopupComponent(mUpdatingSuccessMessagePanel);
                            InspectExpander(HostName);
                            mReturnButton.setEnabled(true);
                        }
                    });
                    // One shot: after 15 s the success popup is removed, the updated unit is
                    // inspected again and Return is re-enabled.
                    InspectTimer.setRepeats(false);
                    InspectTimer.start();
                }
            });
        }
        else
        {
            // On failure the error popup is shown. Its callback closes the update socket, and
            // ActOnMessageReturn resets the screen when it returns.
            mErrorMessagePanel.SetMessageString("Update of Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitToBeUpdated.mExpander) + " failed");
            miLiveSystemManager.mGlassPane.DisplayPopupComponent(mErrorMessagePanel);
        }

        // The flag is cleared on both outcomes; on success the timer's re-inspection runs after
        // this point.
        mFirmwareUpdateInProgress.compareAndSet(true, false);
    }

    private void AddExpander(final cStageBoxInspectionObject BoxToReset, final String HostName)
    {
        // The popup is displayed in the first Runnable, and the slow work is deferred to a second
        // invokeLater so the popup can be painted before it runs.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run()
            {
                mRestartingUnitMessagePanel.SetMessageString("Please Wait.\n \nThe Expander " +
                                                        ciLiveUtilityMethods.GetUnitNameOrDescription(BoxToReset)
                                                        + "\nmust restart before it can connect.\nThe connection will take a while to complete.");
                DisplayThisMessage(mRestartingUnitMessagePanel);
                SetAllButtons(false);
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Tells the inspected box which master host name to use, which leads to
                        // the reset described in the confirmation popup.
                        BoxToReset.SetMasterSBAddress(HostName, 0, true);

                        try
                        {
                            // This 5 s pause runs on the Swing thread while the restart popup is
                            // shown.
                            Thread.sleep(5000);
                        }
                        catch (InterruptedException ex)
                        {
                        }

                        CloseCurrentPopupMessage(mRestartingUnitMessagePanel);
                        iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();

                        // The busy status manager may be missing; when present it shows a 10000
                        // busy period labelled "Add Expander".
                        if(bsm != null)
                        {
                            bsm.DisplayBusy(10000, "Add Expander");
                        }

                        // Only Return comes back on; Apply, Cancel and Inspect stay off until the
                        // screen is re-initialised.
                        mReturnButton.setEnabled(true);
                    }
                });
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Stage box inspection object parent methods
    //----------------------------------------------------------------------------------------------
    @Override
    public void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject)
    {
        // check to see if this is regarding the inspection object
        if (StageBoxObject != mInspectedMixRack)
        {
            // no it is not
            return;
        }

        // reset the inspected expander details
        ciLiveIdentity.eMultiBoxMixRackType MultiBoxType = mInspectedMixRack.GetMultiBoxMixRackType();
        // Slave-type results are handled at the partial enquiry stage; the initial stage below
        // handles every other result, so each inspection refreshes the details once.
        if (MultiBoxType != null && MultiBoxType.IsSlaveType())
        {
            ResetInspectedExpanderDetails();
        }
    }

    @Override
    public void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject)
    {
        // check to see if this is regarding the inspection object
        if (StageBoxObject != mInspectedMixRack)
        {
            // no it is not
            return;
        }

        // reset the inspected expander details
        ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
        // A null type counts as not slave, so failed or non-expander inspections are also shown
        // once the initial enquiry completes.
        if (Type == null || !Type.IsSlaveType())
        {
            ResetInspectedExpanderDetails();
        }
    }

    /**
     * Connection events from the inspection object need no action in this window.
     */
    @Override
    public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxObject, boolean Error)
    {

    }

    @Override
    public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean Error)
    {

    }

    private class cSlaveStatusChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            /** 
             * ignore update while destructing 
             */
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // The event is cast to cSlaveStatusChangeEvent without a type check; the live manager
            // sends that type to slave status listeners.
            cSlaveStatusChangeEvent SlaveChangeEvent = (cSlaveStatusChangeEvent)e;
            // A newly added slave 1 may carry an ACE card, so its link listener is attached, but
            // only when ACE tracking was set up for port B.
            if(SlaveChangeEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
            {
               // start listening to the ACE link of the new slave
               if (mACERedundantLinkListener != null)
               {
                   AddSlaveAceLinkListener();
               }
            }

            // Any slave change can free or take a link, so availability and the Apply state are
            // recomputed without dropping the inspection.
            SetAvailability();
            SetWarningLabelAndApplyState();
        }
    }

    private class cExpanderStatusChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            /** 
             * ignore update while destructing 
             */
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // Connected expanders mark links as used, so the same two refreshes run.
            SetAvailability();
            SetWarningLabelAndApplyState();
        }
    }

    private class cSlaveACELinkListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            /**
             * ignore update while destructing
             */
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }


            cOptionCardManager OptionCardManager =  mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal());


            // With no slave option card manager, the link falls back to NOT_CONNECTED without
            // refreshing the screen.
            if(OptionCardManager == null)
            {
                mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
                return;
            }

            // The slave's ACE status is read from the mix rack A card source. A null status is
            // ignored; a changed status is stored and the screen is fully re-initialised.
            cACEStatus.eACELinkStatus SlaveACELink =  OptionCardManager.GetACEStatus(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;
            if ((SlaveACELink != null) && (mSlaveACELink != SlaveACELink))
            {
                mSlaveACELink = SlaveACELink;
                // InitialiseScreen also drops the current inspection and clears the text field, so
                // a link change forces the user to inspect again.
                InitialiseScreen();
            }
        }
    }

    private class cPortBACEModeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            /**
             * ignore update while destructing
             */
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }

            // A null mode is ignored, so the last known mode stays. Only a real change
            // re-initialises the screen, because the mode decides which expander slots can be
            // free.
            cRABDefines.ePortBAceModes Mode = mLiveManager.GetOptionCardManager().GetPortBAceMode();
            if ((mPortBAceMode != Mode) && (Mode != null))
            {
                mPortBAceMode = Mode;
                InitialiseScreen();
            }
        }
    }

    private class cListBoxSelectionListener implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            // check to see if the adjusting is taking place
            if (e.getValueIsAdjusting())
            {
                // the list box is being worked on, return
                return;
            }

            // check to see if received a valid list box handle
            if (e.getSource() instanceof cJListBox)
            {
                SetSelection((cJListBox)e.getSource());
            }
        }

        public void SetSelection(cJListBox ListBox)
        {
            // Takes the same lock as the programmatic select, so while that runs the flag reads
            // true and the text field is left alone.
            synchronized(LIST_LOCK)
            {
                if (!mIgnoreResetTextfield)
                {
                    // get the selected index from the list box
                    int Index = ListBox.getSelectedIndex();

                    // if the model is the default model and the index is positive, update the text field
                    ListModel ListModel = ListBox.getModel();

                    // check to see if the index is valid of whether there is a default element selected
                    if (ListModel instanceof DefaultListModel && Index >= 0)
                    {
                        // cast the list model to a default list model
                        DefaultListModel TheDefaultListModel = (DefaultListModel)ListModel;

                        // get the listbox object
                        if (Index >= TheDefaultListModel.size())
                        {
                            // Clamps an index past the end to the last element; with an empty
                            // model the index becomes -1 and nothing is read.
                            Index = TheDefaultListModel.size()-1;
                        }
                        Object ListObject = null;
                        if (Index >= 0)
                        {
                            ListObject = TheDefaultListModel.elementAt(Index);
                        }

                        if (ListObject instanceof cFoundUnit)
                        {
                            // store the found unit as the hostname
                            mHostNameTextField.SetText(((cFoundUnit)ListObject).GetUnitName());
                        }
                    }
                }
            }
        }
    }

    private class cUnitFinderListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            /**
             * ignore update while destructing
             */
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            // Only cUnitFinderChangeEvent is handled. The event source is the affected cFoundUnit
            // for new and deleted units, and the name-change case only re-matches and repaints.
            if (e instanceof cFoundUnit.cUnitFinderChangeEvent)
            {
                cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent)e;
                switch (UnitFinderChangeEvent.mUnitFinderEvent)
                {
                    case NEW_UNIT_FOUND:
                        AddUnitToListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
                        break;
                    case UNIT_NAME_CHANGED:
                        UnitNameChangedInListBox();
                        break;
                    case UNIT_DELETED:
                        DeletetUnitFromListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
                        break;
                }
            }
        }
    }

    private class cForceUpdateMouseAdapter extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            // check to see if this event came from the list box
            if (e.getSource() == mAvailableExpandersListBox)
            {
                // update the text field with the contents of the list box
                Object obj = mAvailableExpandersListBox.getSelectedValue();
                if (obj instanceof cFoundUnit)
                {
                    cFoundUnit FoundUnit = (cFoundUnit)obj;
                    String CurrentText = mHostNameTextField.getText();
                    // Only a re-click on a row whose name or IP already equals the text forces
                    // SetSelection. For example, a row selected by typing its IP gets its unit
                    // name written into the field.
                    if (FoundUnit.GetUnitName().equals(CurrentText) || FoundUnit.GetIPAddressAsString().equals(CurrentText))
                    {
                        mListBoxSelectionListener.SetSelection(mAvailableExpandersListBox);
                    }
                }
            }
        }
    }

    /**
     * Wraps one update attempt. The remote address is captured at construction, and the update
     * client is only created when a parsed firmware version is valid for the unit's box type.
     * Without a client, connect, update, reset and close do nothing.
     */
    private class cUnitToBeUpdated
    {
        private cUnitDiscoveryObjectBase mExpander;
        private cRemoteUpdateClient mRemoteUpdateClient;
        public File mFirmwareUpdateFile;
        public File mRedBoot;
        private String mRemoteIPAddress;
        private boolean mUnavailable = false;

        public cUnitToBeUpdated(cUnitDiscoveryObjectBase Expander)
        {
            this.mExpander = Expander;
            // The address comes from the live connection; if it cannot be found, only a trace is
            // sent and mRemoteIPAddress stays null.
            InetAddress RemoteInetAddress = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(mExpander.GetConnId());
            if (RemoteInetAddress != null)
            {
                mRemoteIPAddress = RemoteInetAddress.getHostAddress();
            }
            else
            {
                cUtilityMethods.SendTrace("RemoteInetAddress is null", mTraceManager, true);
            }
            if (mVersionWrapper != null)
            {
                if(mExpander.GetDRBoxType().IsValidFirmwareVersion(mVersionWrapper))
                {
                    SetFirmwareFiles();
                }
            }
        }

        private void SetFirmwareFiles()
        {
            // Both files are expected in the firmware directory. A missing boot file is passed as
            // null, while the application file is passed whether or not it exists.
            File Application = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + "iDR-LiveStageBox.bin");
            File RedBoot = new File(ciLiveIdentity.FIRMWARE_PATH + File.separator + "redboot.bin");
            if (!RedBoot.exists())
            {
                RedBoot = null;
            }

            // The client gets the host name without its trailing slash.
            String HostName = mExpander.GetHostName().replaceAll("/", "");
            mRemoteUpdateClient = new cRemoteUpdateClient(HostName, Application, RedBoot, mTraceManager);
        }

        private void ConnectToUnit()
        {
            // Waits for the unit to come back at its old address on port 51323. If it never does,
            // this method marks the unit unavailable, so the caller skips the update, and on the
            // Swing thread removes the progress popup, shows the error and clears the in-progress
            // flag.
            if (ciLiveUtilityMethods.WaitForTargetUnitToResetIPAddress(mRemoteIPAddress, 51323, mTraceManager))
            {
                // With no client, a unit that did come back is simply not connected, and
                // UpdateThisUnit then returns false.
                if(mRemoteUpdateClient != null)
                {
                    mRemoteUpdateClient.ConnectToHost();
                }
            }
            else
            {
                mUnavailable = true;
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        UnBlockInput();
                        miLiveSystemManager.mGlassPane.RemovePopupComponent(mUpdatingFirmwareMessagePanel);
                        mErrorMessagePanel.SetMessageString("Update Failed - Unit " + mRemoteIPAddress + " Unavailable");
                        miLiveSystemManager.mGlassPane.DisplayPopupComponent(mErrorMessagePanel);
                        mFirmwareUpdateInProgress.compareAndSet(true, false);
                    }
                });
            }
        }

        public boolean UpdateThisUnit()
        {
            if (mVersionWrapper != null && mRemoteUpdateClient  != null)
            {
               // The result of the client's Start becomes the success flag that UpdateFinished
               // reports.
               return mRemoteUpdateClient.Start();
            }

            return false;
        }

        public void ResetUnit()
        {
            if(mRemoteUpdateClient != null)
            {
                mRemoteUpdateClient.IssueRestartCommand();
            }
        }

        public void CloseSocket()
        {
            if(mRemoteUpdateClient != null)
            {
                mRemoteUpdateClient.CloseSocket();
            }
        }
    }

    private class cFindFirmwareActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The approve button reads "Choose Firmware.zip". Cancelling, choosing nothing, or
            // choosing a file that does not exist skips processing entirely.
            JFileChooser FileChooser = new JFileChooser();
            FileChooser.addChoosableFileFilter(new cFirmwareFilter());
            int Result = FileChooser.showDialog(cExpanderSelectorWin.this, "Choose Firmware.zip");
            final File FirmwareZipFile = FileChooser.getSelectedFile();
            if(Result == JFileChooser.APPROVE_OPTION && FirmwareZipFile != null && FirmwareZipFile.exists())
            {
                DisplayThisMessage(mProcessingMessagePanel);
                SwingWorker Worker = new SwingWorker()
                {
                    @Override
                    public Object construct()
                    {
                        try
                        {
                            // The firmware directory is emptied before the zip is checked. The zip
                            // is extracted only when it contains Firmware/Version.txt, and only
                            // then is mFirmwareFile set.
                            cUtilityMethods.CleanFirmwareDir(ciLiveIdentity.FIRMWARE_PATH);
                            ZipEntry Entry = new ZipEntry("Firmware/Version.txt");
                            if(cUtilityMethods.ZipFileContains(FirmwareZipFile, Entry))
                            {
                                cUtilityMethods.UnzipFiles(FirmwareZipFile, cDefines.ALLEN_HEATH_PATH);
                                mFirmwareFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separator + "Version.txt");
                            }
                        }
                        catch(FileNotFoundException ex)
                        {
                            // Only FileNotFoundException is caught here; the trace records its
                            // message.
                            mTraceManager.TraceError(ex.getMessage());
                        }
                        return null;
                    }

                    @Override
                    public void finished()
                    {
                        // finished hands the parsing to the Swing thread, so mVersionWrapper and
                        // the Update button change there, after which the processing popup is
                        // closed.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ParseNewFirmwareVersion();
                                CloseCurrentPopupMessage(mProcessingMessagePanel);
                            }
                        });
                    }
                };
                Worker.start();
            }
        }
    }
}
