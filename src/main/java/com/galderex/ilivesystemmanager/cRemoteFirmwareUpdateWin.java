/*
 * Lets the user pick a firmware zip, unpacks it, compares its version with each discovered unit
 * and sends firmware to the selected units over the network. The constructor builds three stacked
 * panels, fills two unit lists from the system manager and registers button, key and unit-status
 * listeners. Choosing a file runs a worker that refills the firmware directory, then
 * ParseNewFirmwareVersion reads the version and validates every unit. Perform Updates shows a
 * confirm popup; an OK return starts cSwingWorkerUpdate, which resets units in type order, shuts
 * the network layer, sends firmware one unit at a time, restarts the units and shows a success or
 * error popup. The popup's callback closes sockets and returns to the network connection screen.
 * mFirmwareFile, mVersionString, mVersionWrapper and the two unit lists are shared by all these
 * steps.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iCallBack;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cRemoteUpdateClient;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window state lives in these fields; methods run on the Swing event thread except the two
 * SwingWorker construct methods, which run on a worker thread.
 */
public class cRemoteFirmwareUpdateWin extends ciLiveWindowBase
{

	private cFontManager mFontManager;

	/**
	 * Progress is shown for the whole update, error and success share one callback, and confirm
	 * and processing are owned by this window so their returns reach ActOnMessageReturn.
	 */
	private cMessagePanel mProgressMessagePanel;
	private cMessagePanel mErrorMessagePanel;
	private cMessagePanel mSuccessMessagePanel;
	private cMessagePanel mConfirmMessagePanel;
	private cMessagePanel mProcessingMessagePanel;

	private cJPanelImageBorder mSelectFirmwarePanel;
	private cJPanelImageBorder mUnitsToBeUpdatedPanel;
	private cJPanelImageBorder mPerformUpdateAndStatusPanel;

	private cJLabel mFindDirectoryStatusLabel;
	private cJLabel mSurfaceErrorLabel;
	private cJLabel mStageBoxErrorLabel;
	private cJLabel mSBCErrorLabel;

	private cJLabel mUnitsToBeUpdatedTitleLabel;
	private cEditorJButton mPerformUpdatesButton;
	private cEditorJButton mFindFirmwareButton;

	private cFindFirmwareActionListener mFindFirmwareActionListener;
	private cPerformUpdatesActionListener mPerformUpdatesActionListener;

	/**
	 * False shows read-only labels with tick or cross icons, true shows selectable radio buttons;
	 * F3 and F4 switch it through cKeyInterceptor.
	 */
	private boolean mExpertMode = false;
	/**
	 * Has no overrides; BlockInput and UnBlockInput add and remove this one static instance, so
	 * each add is matched by a removal of the same object.
	 */
	private static final MouseAdapter mBlockInputMouseAdapter = new MouseAdapter()
	{
	};
	private cKeyInterceptor mKeyInterceptor;
	private cStageBoxChangeListener mStageBoxChangeListener;

	/**
	 * Update order is the reverse of insertion, because AddUnit inserts at index 0; every update
	 * loop walks this list.
	 */
	private ArrayList<cUnitToBeUpdated> mUnitsToBeUpdated;
	/**
	 * Insertion order, used only to lay out the on-screen list.
	 */
	private ArrayList<cUnitToBeUpdated> mUnitsInPresentationOrder;

	/**
	 * Points at Version.txt inside the unpacked firmware directory; null when the chosen zip
	 * lacked the version entry.
	 */
	private File mFirmwareFile;
	/**
	 * First line of the version file, shown in labels and confirm text; mVersionWrapper is its
	 * parsed form, used for comparisons.
	 */
	private String mVersionString;
	private cVersionWrapper mVersionWrapper;

	private final static String NEW_DSP_CUTOFF_VERSION = "1.9";	// If DL5000 from new DSP board is detected, we warn users not to select any DL5000s if moving to an older version.

	//locations of firmware files in zipped version file
	private static final String LIBRARY_ZIP_LOCATION = "libraries/factory/";
	/**
	 * Zip entry prefixes used by GetSBCZipFile: the jar goes under CURRENT_DIR, the library and
	 * show files under the two factory locations.
	 */
	private static final String SHOW_ZIP_LOCATION = "shows/factory/";
	private static final String CURRENT_DIR = "Current/";
	private static final String DEFAULT_SBC_FIRMWARE_FILE_NAME = "DL5000SystemManager.jar";
	private static final String DEFAULT_FACTORYLIB_FILE_NAME = "libraries/libraries.xml";
	private static final String DEFAULT_FACTORYSHOW_DIR_NAME = "shows";
	private static final String SBC_ZIP_FILE = "SBCUpdate.zip";
	/**
	 * Read once at construction and handed to GoToNetworkConnection when the success or error
	 * popup is dismissed.
	 */
	private final int mSessionFlag;

	/**
	 * Components must exist before layout places them and before AddListeners attaches to the
	 * buttons, so these three calls keep this order.
	 */
	public cRemoteFirmwareUpdateWin(iInternalFrame InternalFrame, ciLiveSystemManager LiveSystemManager)
	{
		super(InternalFrame,null,new GridBagLayout(),LiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		CreateSubComponents();
		LayoutPanelFromCurrentSettings();
		AddListeners();
		mSessionFlag = mLiveManager.GetSessionFlag();
	}

	/**
	 * The key dispatcher is registered with the global KeyboardFocusManager, so it sees key events
	 * for the whole application until Destruct removes it; one change listener watches both slave
	 * and expander unit status.
	 */
	private void AddListeners()
	{
		mPerformUpdatesActionListener = new cPerformUpdatesActionListener();
		mPerformUpdatesButton.addActionListener(mPerformUpdatesActionListener);

		mFindFirmwareActionListener = new cFindFirmwareActionListener();
		mFindFirmwareButton.addActionListener(mFindFirmwareActionListener);

		mKeyInterceptor = new cKeyInterceptor();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(mKeyInterceptor);

		mStageBoxChangeListener = new cStageBoxChangeListener();
		miLiveSystemManager.AddSlaveUnitStatusChangeListener(mStageBoxChangeListener);
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mStageBoxChangeListener);
	}

	/**
	 * Only the two status listeners are removed here; the update worker calls this before it
	 * starts, so the unit lists are not rebuilt while it iterates them.
	 */
	private void RemoveListeners()
	{
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mStageBoxChangeListener);
		miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mStageBoxChangeListener);
	}

	/**
	 * Removes the perform listener and global key dispatcher and drops the unit lists before the
	 * base class tears down the window.
	 */
	public void Destruct()
	{
		RemoveListeners();
		mPerformUpdatesButton.removeActionListener(mPerformUpdatesActionListener);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(mKeyInterceptor);
		mKeyInterceptor = null;
		if (mUnitsToBeUpdated != null)
		{
			mUnitsToBeUpdated = null;
		}
		if (mUnitsInPresentationOrder != null)
		{
			mUnitsInPresentationOrder = null;
		}
		super.Destruct();
	}

	/**
	 * The background layer creates the three bordered panels that the Create and Layout methods
	 * after it fill.
	 */
	private void CreateSubComponents()
	{
		//first create the overall background image panel layer
		CreateBackgroundImagePanelLayer();
		//next create the panels individually

		CreateSelectFirmwarePanel();
		CreateUnitsToBeUpdatedPanel();
		CreatePerformUpdateAndStatusPanel();
		CreateMessagePanels();
	}

	/**
	 * Three fixed-size bordered panels are stacked in rows 0 to 2 of one column; zero weights and
	 * NONE fill keep them at their given sizes, centred.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension SelectFirmwarePanelSize = new Dimension(360, 100);
		Dimension UnitsToBeUpdatedPanelSize = new Dimension(360, 200);
		Dimension PerformUpdateAndStatusPanelSize = new Dimension(360, 60);

		mSelectFirmwarePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SelectFirmwarePanelSize);
		mUnitsToBeUpdatedPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, UnitsToBeUpdatedPanelSize);
		mPerformUpdateAndStatusPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PerformUpdateAndStatusPanelSize);

		setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 5, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSelectFirmwarePanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 5, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mUnitsToBeUpdatedPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 3, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mPerformUpdateAndStatusPanel, GBConst);
	}

	/*
	 * Panel to select the Firmware Zip File
	 */

	private void CreateSelectFirmwarePanel()
	{
		// The status label starts as a red cross; the three error labels stay hidden until
		// Validate gives them text.
		mFindDirectoryStatusLabel = new cJLabel("Firmware Not Found", mImageManager.mIcons.mRedCross, SwingConstants.LEFT, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
		mSurfaceErrorLabel = new cJLabel("", mImageManager.mIcons.mRedCross, SwingConstants.LEFT, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
		mSurfaceErrorLabel.setVisible(false);
		mStageBoxErrorLabel = new cJLabel("", mImageManager.mIcons.mRedCross, SwingConstants.LEFT, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
		mStageBoxErrorLabel.setVisible(false);
		mSBCErrorLabel = new cJLabel("", mImageManager.mIcons.mRedCross, SwingConstants.LEFT, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
		mSBCErrorLabel.setVisible(false);
	}

	/*
	 * Panel listing the units to be updated
	 */

	private void CreateUnitsToBeUpdatedPanel()
	{
		mUnitsToBeUpdatedTitleLabel = new cJLabel("Units to be Updated", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mLiveManager.GetFontManager());
		// Both lists are created before AddUnits fills them; cStageBoxChangeListener later clears
		// and refills these same instances.
		mUnitsToBeUpdated = new ArrayList<cUnitToBeUpdated>();
		mUnitsInPresentationOrder = new ArrayList<cUnitToBeUpdated>();
		AddUnits();
	}

	/**
	 * The touch screen and DL5000 are listed only in an online session; stage boxes are listed in
	 * any session. For example, online with a touch screen, a connected DL5000 and stage boxes A
	 * then B gives presentation order touch screen, DL5000, A, B and update order B, A, DL5000,
	 * touch screen.
	 */
	private void AddUnits()
	{
		if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			// a touch screen that has not told its type (it did not answer) cannot be updated
			if (miLiveSystemManager.GetSBCDiscoveryObject() != null && miLiveSystemManager.GetSBCDiscoveryObject().GetDRBoxType() != null)
			{
				AddUnit(new cUnitToBeUpdated(miLiveSystemManager.GetSBCDiscoveryObject(), mFontManager));
			}
			cDL5000DiscoveryObject DL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

			if (DL5000DiscoveryObject != null)
			{
				// A DL5000 is listed when connected, and also when its connection failed with a
				// version-mismatch or boot-code error.
				boolean ShouldIncludeDL5000 = DL5000DiscoveryObject.GetIsUnitConnected();

				ShouldIncludeDL5000 |= 	DL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED	&&
							(DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
							DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR);
				if (ShouldIncludeDL5000)
				{
					AddUnit(new cUnitToBeUpdated(DL5000DiscoveryObject, mFontManager));
				}
			}
		}
		Iterator<cStageBoxDiscoveryObject> it = mLiveManager.GetFirmwareUpdateableStageBoxes();
		while (it.hasNext())
		{
			AddUnit(new cUnitToBeUpdated(it.next(), mFontManager));
		}
	}

	/**
	 * Index 0 insertion makes mUnitsToBeUpdated the reverse of mUnitsInPresentationOrder.
	 */
	private void AddUnit(cUnitToBeUpdated Unit)
	{
		mUnitsToBeUpdated.add(0, Unit);
		mUnitsInPresentationOrder.add(Unit);
	}

	private void CreatePerformUpdateAndStatusPanel()
	{
		mPerformUpdatesButton = new cEditorJButton("Perform Updates", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		// Stays disabled until ParseNewFirmwareVersion has read a version file;
		// cStageBoxChangeListener disables it again.
		mPerformUpdatesButton.setEnabled(false);

		mFindFirmwareButton = new cEditorJButton("Find Update File", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
	}

	private void CreateMessagePanels()
	{
		mProgressMessagePanel = new cMessagePanel(null, "Updating Firmware", "", cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mErrorMessagePanel = new cMessagePanel(null, "Error", "Update failed!", cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		mSuccessMessagePanel = new cMessagePanel(null, "Success", "Firmware Updated Successfully", cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

		// Shared by the error and success popups: closes every unit's update socket, then on the
		// event thread waits two seconds, removes the popup and goes to the network connection
		// screen with mSessionFlag.
		iCallBack CallBack = new iCallBack()
		{
			@Override
			public Object Run(Object... Parameters)
			{
				for (cUnitToBeUpdated Unit : mUnitsToBeUpdated)
				{
					Unit.CloseSocket();
				}

				// The first parameter is taken to be the popup that fired the callback, so the
				// right one is removed.
				final cMessagePanel MessagePanel = (cMessagePanel)Parameters[0];
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							Thread.sleep(2000);
						}
						catch (InterruptedException e)
						{

						}

						miLiveSystemManager.mGlassPane.RemovePopupComponent(MessagePanel);
						miLiveSystemManager.GoToNetworkConnection(mSessionFlag);
					}
				});

				return null;
			}
		};
		mErrorMessagePanel.SetCallBack(CallBack);
		mSuccessMessagePanel.SetCallBack(CallBack);

		// Owned by this window so its OK or Cancel return arrives in ActOnMessageReturn.
		mConfirmMessagePanel = new cMessagePanel(this, "Confirm", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

		mProcessingMessagePanel = new cMessagePanel(this, "Processing", "Please Wait", cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
	}

	/*
	 *  Layout all the panels
	 */

	private void LayoutPanelFromCurrentSettings()
	{
		LayoutSelectFirmwarePanel();
		LayoutUnitsToBeUpdatedPanel();
		LayoutPeformUpdateAndStatusPanel();
	}

	/**
	 * BoxLayout along Y with alignmentX 0.5 centres each item; top to bottom they are status,
	 * touch screen error, surface-label error, stage-box-label error, then the find button.
	 */
	private void LayoutSelectFirmwarePanel()
	{

		//firmware status, error labels and find button stacked vertically
		JPanel LabelPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		LabelPanel.setLayout(new BoxLayout(LabelPanel, BoxLayout.Y_AXIS));

		mFindDirectoryStatusLabel.setAlignmentX(0.5f);
		mSurfaceErrorLabel.setAlignmentX(0.5f);
		mStageBoxErrorLabel.setAlignmentX(0.5f);
		mSBCErrorLabel.setAlignmentX(0.5f);
		mFindFirmwareButton.setAlignmentX(0.5f);

		LabelPanel.add(mFindDirectoryStatusLabel);
		LabelPanel.add(mSBCErrorLabel);
		LabelPanel.add(mSurfaceErrorLabel);
		LabelPanel.add(mStageBoxErrorLabel);
		LabelPanel.add(mFindFirmwareButton);

		mSelectFirmwarePanel.add(LabelPanel);
	}

	/**
	 * Rebuilt from scratch with removeAll whenever expert mode toggles or the unit list is
	 * refilled; glue at both ends centres the list vertically and 5-pixel struts on each side
	 * leave 10 pixels between units.
	 */
	private void LayoutUnitsToBeUpdatedPanel()
	{

		mUnitsToBeUpdatedPanel.removeAll();
		JPanel ButtonPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.add(Box.createVerticalGlue());

		if (mExpertMode)
		{
			//radio buttons
			for (cUnitToBeUpdated Unit : mUnitsInPresentationOrder)
			{
				ButtonPanel.add(Box.createVerticalStrut(5));
				ButtonPanel.add(Unit.mRadioButton);
				ButtonPanel.add(Box.createVerticalStrut(5));
			}
		}
		else
		{
			for (cUnitToBeUpdated Unit : mUnitsInPresentationOrder)
			{
				ButtonPanel.add(Box.createVerticalStrut(5));
				ButtonPanel.add(Unit.mLabel);
				ButtonPanel.add(Box.createVerticalStrut(5));
			}
		}
		ButtonPanel.add(Box.createVerticalGlue());

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// The title is anchored to the top of its cell and the unit column below it fills
		// vertically.
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1.0;
		mUnitsToBeUpdatedPanel.add(mUnitsToBeUpdatedTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0f;
		mUnitsToBeUpdatedPanel.add(ButtonPanel, GBConst);
	}

	private void LayoutPeformUpdateAndStatusPanel()
	{

		JPanel ButtonPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.X_AXIS));
		ButtonPanel.setAlignmentX(0.5f);
		ButtonPanel.add(mPerformUpdatesButton);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mPerformUpdateAndStatusPanel.add(ButtonPanel, GBConst);
	}

	/**
	 * Hides the error labels first so Validate re-shows only those that apply to the new version.
	 * An IOException is only traced, leaving the perform button as it was.
	 */
	private void ParseNewFirmwareVersion()
	{
		try
		{
			mSurfaceErrorLabel.setVisible(false);
			mStageBoxErrorLabel.setVisible(false);
			mSBCErrorLabel.setVisible(false);

			// No file or a missing file leaves the status label unchanged and the button disabled.
			if (mFirmwareFile == null || !mFirmwareFile.exists())
			{
				mPerformUpdatesButton.setEnabled(false);
				return;
			}

			BufferedReader Reader = new BufferedReader(new FileReader(mFirmwareFile));
			// Only the first line of the version file is read as the version.
			mVersionString = Reader.readLine();
			mVersionWrapper = new cVersionWrapper(mTraceManager, mVersionString);

			Reader.close();

			mFindDirectoryStatusLabel.SetText("Firmware Found");
			mFindDirectoryStatusLabel.setIcon(mImageManager.mIcons.mGreenTick);

			//validate the list of units
			for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
			{
				UnitToBeUpdated.Validate();
			}

			mPerformUpdatesButton.setEnabled(true);

			// Replaces the earlier "Firmware Found" text once validation has finished.
			mFindDirectoryStatusLabel.SetText("Firmware Found - Version " + mVersionString);
		}
		catch (IOException e)
		{
			mTraceManager.TraceError("IO Exception while reading Version File");
		}
	}

	/**
	 * Toggles whichever widget the current mode uses; unit widgets start hidden, so the list is
	 * invisible until this is called with true.
	 */
	private void ShowUnitsToBeUpdated(boolean ShowUnits)
	{
		mUnitsToBeUpdatedTitleLabel.setVisible(ShowUnits);
		for (cUnitToBeUpdated UnitToBeUpdated :mUnitsToBeUpdated)
		{
			if (mExpertMode)
			{
				UnitToBeUpdated.mRadioButton.setVisible(ShowUnits);
			}
			else
			{
				UnitToBeUpdated.mLabel.setVisible(ShowUnits);
			}
		}
	}

	/**
	 * This class performs the network update of all the connected devices
	 */

	private class cSwingWorkerUpdate extends SwingWorker
	{
		/**
		 * Holds the result of the last unit processed; the update loop stops at the first failure,
		 * and with no units it stays false and the error popup is shown.
		 */
		public boolean mResult = false;

		@Override
		public Object construct()
		{
			// Stops lost-comms handling, destroys the busy status manager and removes status
			// listeners before any unit is reset.
			mAHNet.StopLostComms();
			iBusyStatusManager bsm = miLiveSystemManager.GetBusyStatusManager();
			if (bsm!=null)
			{
				bsm.Destruct();
			}

			RemoveListeners();

			// construct runs off the event thread, so blocking the mouse and showing the progress
			// popup are posted to it.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					BlockInput();

					mProgressMessagePanel.SetMessageString("Connecting to Units");
					miLiveSystemManager.mGlassPane.DisplayPopupComponent(mProgressMessagePanel);

				}
			});

			// A running simulator is stopped and polled once a second until it reports it is no
			// longer running.
			if (miLiveSystemManager.GetSim() != null && miLiveSystemManager.GetSim().IsRunning())
			{
				miLiveSystemManager.GetSim().Stop();
				while (miLiveSystemManager.GetSim().IsRunning())
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException ex)
					{
						mTraceManager.TraceError(ex.getMessage());
					}
				}
			}

			// Disable the report removed error, it will be triggered on reset
			miLiveSystemManager.DisableReportRemovedExpanderError();

			//update the unit so that only one has its network interface killed at a time, and
			//introduce a delay between the units
			boolean NeedToWait=false;

			//first the SBC
			for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
			{
				// Touch screens go first, then surfaces, expanders and mix racks, each group
				// followed by a pause: 1 s, 1 s, 1.5 s and 2 s.
				if (UnitToBeUpdated.mDRBoxTypeEnum.IsSBC())
				{
					UnitToBeUpdated.NotifyOfCodeUpdate();
					NeedToWait=true;
				}
			}
			// The pause runs only if this group held at least one unit.
			if (NeedToWait)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					if (mTraceManager != null)
					{
						mTraceManager.TraceError("cSwingWorkerUpdate Sleep Interrupted : " + e.getMessage());
					}
				}
				NeedToWait=false;
			}

			//Then the surfaces
			for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
			{
				if (UnitToBeUpdated.mDRBoxTypeEnum.IsSurface())
				{
					UnitToBeUpdated.NotifyOfCodeUpdate();
					NeedToWait=true;
				}
			}
			if (NeedToWait)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					if (mTraceManager != null)
					{
						mTraceManager.TraceError("cSwingWorkerUpdate Sleep Interrupted : " + e.getMessage());
					}
				}
				NeedToWait=false;
			}

			//All the expanders
			for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
			{
				if (UnitToBeUpdated.mDRBoxTypeEnum.IsExpander())
				{
					UnitToBeUpdated.NotifyOfCodeUpdate();
					NeedToWait=true;
				}
			}

			// Forced true, so the 1.5 s pause before the mix racks runs even when no expander was
			// reset.
			NeedToWait=true;
			if (NeedToWait)
			{
				try
				{
					Thread.sleep(1500);
				}
				catch (InterruptedException e)
				{
					if (mTraceManager != null)
					{
						mTraceManager.TraceError("cSwingWorkerUpdate Sleep Interrupted : " + e.getMessage());
					}
				}
				NeedToWait=false;
			}

			//and finally the Mixracks
			for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
			{
				if (UnitToBeUpdated.mDRBoxTypeEnum.IsMixRack())
				{
					UnitToBeUpdated.NotifyOfCodeUpdate();
				}
			}

			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
				mTraceManager.TraceError("Interrupted whilst waiting for Notify To Complete");
			}

			//close down the AHNet server
			StopAHNet();

			// Each unit waits for its unit to come back and connects, then updates if selected;
			// unselected units return true so the loop moves on.
			for (cUnitToBeUpdated Unit : mUnitsToBeUpdated)
			{
				Unit.ConnectToUnit();
				mResult = Unit.UpdateThisUnit();

				if (!mResult)
				{
					break;
				}
			}
			return null;
		}

		/**
		 * Sends restart commands to every non-touch-screen unit that has an update client, whether
		 * it was updated or not and even after a failure stopped the loop.
		 */
		public void finished()
		{
			super.finished();

			//send restart commands to the units
			for (cUnitToBeUpdated Unit : mUnitsToBeUpdated)
			{
				Unit.ResetUnit();
			}

			// The popup choice uses mResult, which was written on the worker thread in construct.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					UnBlockInput();
					miLiveSystemManager.mGlassPane.RemovePopupComponent(mProgressMessagePanel);

					if (mResult)
					{
						miLiveSystemManager.mGlassPane.DisplayPopupComponent(mSuccessMessagePanel);
					}
					else
					{
						miLiveSystemManager.mGlassPane.DisplayPopupComponent(mErrorMessagePanel);
					}
				}
			});
		}
	}

	/**
	 * Only the confirm popup is handled; a return flag of 0 starts the update worker and any other
	 * flag does nothing.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mConfirmMessagePanel)
		{
			if (ReturnFlag == 0)
			{
				cSwingWorkerUpdate Updater = new cSwingWorkerUpdate();
				Updater.start();
			}
		}
	}

	/**
	 * Unregisters network objects, ends UDP and TCP connection threads, stops the TCP server, unit
	 * finders and the find-me thread, so the network layer is quiet before firmware is sent.
	 */
	private void StopAHNet()
	{
		//unregister all the network objects
		mAHNet.GetRegistryRouter().UnRegisterAllNetworkObjects();
		
		// Terminate all the UDP connection threads
		mAHNet.GetNetConnt().NetworkTerminateAllUDPConnectionThreads();
		
		//Terminate all the TCP connection threads
		mAHNet.GetNetConnt().NetworkTerminateAllConnectionThreads(true);
		
		//Stop TCP server that listens for new clients
		mAHNet.TerminateServerThread();

		//Stop the unit finders
		mAHNet.GetNetConnt().StopUnitFindersTX();

		//Stop the find me thread
		mAHNet.StopFindMeThread();
	}

	/**
	 * Returns false when no version was parsed or SetFirmwareFiles never built a client. A new
	 * minor version below 50 turns on the network settings rollback: minor 49 gives true, 50 gives
	 * false.
	 */
	private boolean UpdateUnit(cUnitToBeUpdated Unit)
	{
		if (mVersionWrapper == null || Unit.mRemoteUpdateClient == null)
		{
			return false;
		}

		boolean Result = false;
		//any minor version lower than 50 needs the network settings rolling back
		boolean RollBackNetworkSettings = mVersionWrapper.GetMinorVersion() < 50;

		// Surfaces, expanders and mix racks each get their own default address for the rollback;
		// any other type keeps the empty string.
		String DefaultIP = "";
		if (Unit.mDRBoxTypeEnum.IsSurface())
		{
			DefaultIP = "192.168.1.2";
		}
		else if (Unit.mDRBoxTypeEnum.IsExpander())
		{
			DefaultIP = "192.168.1.20";
		}
		else if (Unit.mDRBoxTypeEnum.IsMixRack())
		{
			DefaultIP = "192.168.1.1";
		}
		mProgressMessagePanel.SetMessageString("Updating: " + Unit.mUnitName);

		// The touch screen takes the zip through SendFile and skips both the rollback settings and
		// the result message.
		if (Unit.mDRBoxTypeEnum.IsSBC())
		{
			return Unit.mRemoteUpdateClient.SendFile(Unit.mUnitIPAddress, Unit.mFirmwareUpdateFile);
		}

		Unit.mRemoteUpdateClient.SetResetNetworkSettings(RollBackNetworkSettings, DefaultIP);
		// Start performs the transfer to the unit; its result decides the message and the overall
		// outcome.
		Result = Unit.mRemoteUpdateClient.Start();

		if (Result)
		{
			mProgressMessagePanel.SetMessageString(Unit.mUnitName + " Has been updated");
		}
		else
		{
			mProgressMessagePanel.SetMessageString(Unit.mUnitName + " Has been failed to update");
		}
		return Result;
	}

	/**
	 * The downgrade warning is added only when the new version is below NEW_DSP_CUTOFF_VERSION and
	 * some flagged unit is selected and has a firmware file. For example, file 1.8 with a flagged,
	 * selected iDR10 gives the warning; file 1.9 gives the plain question.
	 */
	private class cPerformUpdatesActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String ConfirmString;

			//warn users with new DL5000s running old firmware not to select one if firmware version is being downgraded
			boolean WarnUsersAboutDowngrading = !mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager,NEW_DSP_CUTOFF_VERSION));

			if (WarnUsersAboutDowngrading)
			{
				boolean SelectedAtRiskMixRack = false;
				for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
				{
					//Have we found a mix rack with this problem AND is it currently selected AND does it currently have firmare to be downgraded?
					if (UnitToBeUpdated.mNewDSPCardFittedWarning && UnitToBeUpdated.mRadioButton.isSelected() && UnitToBeUpdated.mFirmwareUpdateFile != null)
					{
						SelectedAtRiskMixRack = true;
						break;
					}
				}
				WarnUsersAboutDowngrading = SelectedAtRiskMixRack;
			}

			if (WarnUsersAboutDowngrading)
			{
				ConfirmString = "Update Firmware to Version " + mVersionString + " ?" + "\nWarning - you will need different hardware." + "\nVersion " + mVersionString
							+ " does not support current DSP card.";
			}
			else
			{
				ConfirmString = "Update Firmware to Version " + mVersionString + " ?";
			}

			mConfirmMessagePanel.SetMessageString(ConfirmString);
			// The user's answer comes back through ActOnMessageReturn.
			DisplayThisMessage(mConfirmMessagePanel);
		}
	}

	/**
	 * block the input of the mouse
	 */

	public void BlockInput()
	{
		miLiveSystemManager.mGlassPane.AddMouseListenerToTopLayer(mBlockInputMouseAdapter);
	}

	/**
	 * unblock the input of the mouse
	 */

	public void UnBlockInput()
	{
		miLiveSystemManager.mGlassPane.RemoveMouseListenerFromTopLayer(mBlockInputMouseAdapter);
	}

	/**
	 * Only an approved choice of an existing file is processed; unzipping runs on a worker thread
	 * behind the processing popup.
	 */
	private class cFindFirmwareActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JFileChooser FileChooser = new JFileChooser();
			FileChooser.addChoosableFileFilter(new cFirmwareFilter());
			int Result = FileChooser.showDialog(cRemoteFirmwareUpdateWin.this, "Choose Firmware.zip");
			// Read before the result is checked, but used only when the dialog was approved.
			final File FirmwareZipFile = FileChooser.getSelectedFile();

			if (Result == JFileChooser.APPROVE_OPTION)
			{
				if (FirmwareZipFile != null && FirmwareZipFile.exists())
				{
					DisplayThisMessage(mProcessingMessagePanel);

					SwingWorker Worker = new SwingWorker()
					{
						public Object construct()
						{
							//first we need to delete files in the Firmware dir
							try
							{
								// The firmware directory is cleaned before the zip is checked, so
								// it is cleaned even when the zip lacks the version entry.
								cUtilityMethods.CleanFirmwareDir(ciLiveIdentity.FIRMWARE_PATH);

								//now we need to add files back into dir by unzipping zip  file

								//first we need to check it IS a firmware zip file, by checking it contains the version file
								ZipEntry Entry = new ZipEntry("Firmware/Version.txt");
								// A zip counts as firmware only if it holds Firmware/Version.txt.
								if (cUtilityMethods.ZipFileContains(FirmwareZipFile, Entry))
								{
									//now we can unzip the file
									cUtilityMethods.UnzipFiles(FirmwareZipFile, cDefines.ALLEN_HEATH_PATH);

									mFirmwareFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separator + "Version.txt");
								}
								else
								{
									// With a null file, ParseNewFirmwareVersion returns early and
									// leaves this format message on show.
									mFirmwareFile = null;
									mFindDirectoryStatusLabel.SetText("Firmware file has incorrect format");
									mFindDirectoryStatusLabel.setIcon(mImageManager.mIcons.mRedCross);
								}
							}
							catch (FileNotFoundException ex)
							{
								// Only traced; mFirmwareFile keeps any earlier value.
								mTraceManager.TraceError(ex.getMessage());
							}
							return null;
						}

						public void finished()
						{
							// Parsing, closing the popup and showing the units are posted to the
							// event thread in that order; the units are shown even when the zip
							// was rejected.
							SwingUtilities.invokeLater(new Runnable()
							{
								@Override
								public void run()
								{
									ParseNewFirmwareVersion();
									CloseCurrentPopupMessage(mProcessingMessagePanel);

									ShowUnitsToBeUpdated(true);
									revalidate();
								}
							});
						}
					};
					Worker.start();
				}
			}
		}
	}

	/**
	 * Stage box types map to one binary and console types to another; the listed touch screen
	 * board types get a freshly built zip. Any other type is traced and returns null, which makes
	 * Validate disable the unit's radio button.
	 */
	private File GetFirmwareFileForUnitOfThisType(ciLiveIdentity.eDRBoxType DRBoxType)
	{
		File SourceFile = null;
		switch (DRBoxType)
		{
			case DRBOX_TYPE_IDR0_IDENT:
			case DRBOX_TYPE_IDR10_IDENT:
			{
				SourceFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + "iDR-LiveStageBox.bin");
				break;
			}
			case DRBOX_TYPE_IDR64_IDENT:
			case DRBOX_TYPE_IDR48_IDENT:
			case DRBOX_TYPE_IDR32_IDENT:
			case DRBOX_TYPE_IDR16_IDENT:
			case DRBOX_TYPE_XDR16_IDENT:
			{
				SourceFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + "iDR-LiveStageBox.bin");
				break;
			}
			case DRBOX_TYPE_ILIVE_80_IDENT:
			case DRBOX_TYPE_ILIVE_112_IDENT:
			case DRBOX_TYPE_ILIVE_144_IDENT:
			case DRBOX_TYPE_ILIVE_176_IDENT:
			{
				SourceFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + "iLive.bin");
				break;
			}
			case DRBOX_TYPE_ILITE_112_IDENT:
			case DRBOX_TYPE_ILITE_80_IDENT:
			case DRBOX_TYPE_ILITE_72_IDENT:
			{
				SourceFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + "iLive.bin");
				break;
			}
			case DRBOX_TYPE_AAEON_1Ghz:
			case DRBOX_TYPE_AXIOMTEK_1_5Ghz:
			case DRBOX_TYPE_ADVANTECH_PCM_9362:
			case DRBOX_TYPE_FUJITSU_D2963_S1:
			case DRBOX_TYPE_FUJITSU_D2963_S2:
			{
				// Rebuilds SBCUpdate.zip on every call, once for each touch screen unit validated.
				SourceFile = GetSBCZipFile();
				break;
			}
			default:
				mTraceManager.Trace("No Firmware Found");
				break;
		}
		return SourceFile;
	}

	/**
	 * Writes SBCUpdate.zip into the firmware directory under a file lock, for example the jar as
	 * Current/DL5000SystemManager.jar and the library as libraries/factory/libraries.xml. IO
	 * errors are only traced and the same File is returned either way.
	 */
	private File GetSBCZipFile()
	{
		File SBCZipFile = new File(ciLiveIdentity.FIRMWARE_PATH + File.separator + SBC_ZIP_FILE);
		File JarFile = GetFirmwareForSBC();
		File LibraryFile = GetFactoryLibraryForSBC();
		File[] ShowFiles = GetFactoryShowsForSBC();
		ZipOutputStream ZipStream = null;
		try
		{
			FileOutputStream fos = new FileOutputStream(SBCZipFile);
			FileLock lock = cUtilityMethods.LockFileChannel(fos.getChannel(), false);
			try
			{
				ZipStream = new ZipOutputStream(fos);
				//Add the firmware jar file
				cUtilityMethods.AddFileToZip(ZipStream, JarFile.getPath(), CURRENT_DIR + JarFile.getName(), false);
				cUtilityMethods.AddFileToZip(ZipStream, LibraryFile.getPath(), LIBRARY_ZIP_LOCATION + LibraryFile.getName(), false);
				// listFiles returns null when the shows directory is missing, so no show entries
				// are added then.
				if (ShowFiles != null)
				{
					for (File FileToAdd : ShowFiles)
					{
						cUtilityMethods.AddFileToZip(ZipStream, FileToAdd.getPath(), SHOW_ZIP_LOCATION + FileToAdd.getName(), false);
					}
				}
			}
			finally
			{
				// The lock is released in the inner finally before the outer finally closes the
				// zip stream.
				cUtilityMethods.ReleaseFileLock(lock);
			}
		}
		catch (IOException ex)
		{
			mTraceManager.TraceError(ex.getMessage());
		}
		finally
		{
			if (ZipStream != null)
			{
				try
				{
					ZipStream.close();
				}
				catch (IOException ex)
				{
					mTraceManager.TraceError(ex.getMessage());
				}
			}
		}
		return SBCZipFile;
	}

	private File GetFirmwareForSBC()
	{
		return new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + DEFAULT_SBC_FIRMWARE_FILE_NAME);
	}

	private File GetFactoryLibraryForSBC()
	{
		return new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + DEFAULT_FACTORYLIB_FILE_NAME);
	}

	private File[] GetFactoryShowsForSBC()
	{
		File ShowDir = new File(ciLiveIdentity.FIRMWARE_PATH + File.separatorChar + DEFAULT_FACTORYSHOW_DIR_NAME);
		return ShowDir.listFiles();
	}

	/**
	 * This class encapsulates the unit to be updated and all the information and GUI required to display and update the unit.
	 */

	private class cUnitToBeUpdated
	{
		/**
		 * Both widgets are always built and expert mode picks which one is shown.
		 */
		private cJRadioButton mRadioButton;
		private cJLabel mLabel;
		private cDiscoveryObjectBase mDiscoveryObjectBase;
		private cRemoteUpdateClient mRemoteUpdateClient;
		/**
		 * Set by SetFirmwareFiles; null until a firmware file is validated or when the unit type
		 * has no firmware.
		 */
		private File mFirmwareUpdateFile;
		/**
		 * Null when redboot.bin is absent from the firmware directory.
		 */
		private File mRedBoot;
		private String mUnitIPAddress;
		private ciLiveIdentity.eDRBoxType mDRBoxTypeEnum;
		private String mUnitName;
		/**
		 * Only iDR10 and iDR0 units seen through cUnitDiscoveryObjectBase can set this, by
		 * matching the DSP board id tested below; it drives the downgrade warning.
		 */
		private boolean mNewDSPCardFittedWarning;

		/**
		 * Builds the display name as a type prefix plus the unit's name or description, for
		 * example "Expander " followed by that text.
		 */
		public cUnitToBeUpdated(cDiscoveryObjectBase DiscoveryObjectBase, cFontManager FontManager)
		{
			String UnitDescriptionPrefix = null;

			mDRBoxTypeEnum = DiscoveryObjectBase.mDRBoxTypeEnum;

			// If this is either an iDR10 or iDR0 ie one with DSP board
			// we need to check if a new board is fitted

			if (	(mDRBoxTypeEnum == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT
						||
					 mDRBoxTypeEnum == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT
					)
					&&
					(DiscoveryObjectBase instanceof cUnitDiscoveryObjectBase))
			{
				mNewDSPCardFittedWarning = ((cUnitDiscoveryObjectBase) DiscoveryObjectBase).GetDSPBoardId() == 0x5A;

			} else
			{
				mNewDSPCardFittedWarning = false;
			}

			if (mDRBoxTypeEnum.IsExpander())
			{
				UnitDescriptionPrefix = "Expander";
			}
			else if (mDRBoxTypeEnum.IsMixRack())
			{
				UnitDescriptionPrefix = "Mix Rack";
			}
			else if (mDRBoxTypeEnum.IsSurface())
			{
				UnitDescriptionPrefix = "Surface";
			}
			else if (mDRBoxTypeEnum.IsSBC())
			{
				UnitDescriptionPrefix = "Touch Screen";
			}
			else
			{
				UnitDescriptionPrefix = "Unidentified Unit Type";
			}
			mUnitName = UnitDescriptionPrefix + " " + ciLiveUtilityMethods.GetUnitNameOrDescription(DiscoveryObjectBase);
			mUnitIPAddress = DiscoveryObjectBase.GetHostName();
			// Every slash is stripped from the host name string.
			mUnitIPAddress = mUnitIPAddress.replaceAll("/", "");

			//resolve the UnitIPAddress if using SBC
			if (mDRBoxTypeEnum.IsSBC())
			{
				// Touch screens are resolved through the touch screen name resolver; a null answer
				// keeps the stripped name.
				InetAddress Address = miLiveSystemManager.GetSBCUnitNameResolver().GetIPAddressFromHostName(mUnitIPAddress);
				if (Address != null)
				{
					mUnitIPAddress = Address.getHostAddress();
				}
			}

			mRadioButton = new cJRadioButton(mUnitName, cJRadioButton.eRadioButtonStyle.SWISSC_BOLD_13_TC_230_230_230_BC_42_47_50, FontManager);
			mLabel = new cJLabel(mUnitName, mImageManager.mIcons.mRedCross, SwingConstants.LEFT, cIdentity.LABEL_DEFAULT_STYLE, mFontManager);
			mDiscoveryObjectBase = DiscoveryObjectBase;

			// Hidden until ShowUnitsToBeUpdated makes the list visible.
			mRadioButton.setVisible(false);
			mRadioButton.setOpaque(false);
			mLabel.setVisible(false);
		}

		/**
		 * A unit with no reported version is never selected. At 1.8 against a new non-beta 1.9 it
		 * is selected; at 1.9 it is not, unless the new firmware is a beta. A type that rejects
		 * the version shows an error and is deselected.
		 */
		private void Validate()
		{
			// Select units whose version differs from the new firmware, or any unit if the new firmware is a beta
			boolean Select = mDiscoveryObjectBase.GetVersionWrapper() != null
					&& (!mDiscoveryObjectBase.GetVersionWrapper().equals(mVersionWrapper) || mVersionWrapper.GetIsBetaVersion());

			if (mDRBoxTypeEnum.IsValidFirmwareVersion(mVersionWrapper))
			{
				SetFirmwareFiles();
				if (mFirmwareUpdateFile != null)
				{
					Select(Select);
				}
				else
				{
					mRadioButton.setEnabled(false);
				}
			}
			else
			{
				if (mDRBoxTypeEnum.IsExpander())
				{
					// Mix rack messages go to mSurfaceErrorLabel and surface messages to
					// mStageBoxErrorLabel; each label holds one text, so the last unit validated
					// in a group sets it.
					mStageBoxErrorLabel.SetText("Cannot revert Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(mDiscoveryObjectBase) + " to this version");
					mStageBoxErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsMixRack())
				{
					mSurfaceErrorLabel.SetText("Cannot revert Mix Rack " + ciLiveUtilityMethods.GetUnitNameOrDescription(mDiscoveryObjectBase) + " to this version");
					mSurfaceErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsSurface())
				{
					mStageBoxErrorLabel.SetText("Cannot revert Surface " + ciLiveUtilityMethods.GetUnitNameOrDescription(mDiscoveryObjectBase) + " to this version");
					mStageBoxErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsSBC())
				{
					mSBCErrorLabel.SetText("Cannot revert Touch Screen " + ciLiveUtilityMethods.GetUnitNameOrDescription(mDiscoveryObjectBase)
							+ " to this version");
					mSBCErrorLabel.setVisible(true);
				}
				Select(false);
			}
		}

		/**
		 * Keeps the radio selection and the label icon matched, so both modes show the same
		 * choice.
		 */
		public void Select(boolean Select)
		{
			mRadioButton.setSelected(Select);
			if (Select)
			{
				mLabel.setIcon(mImageManager.mIcons.mGreenTick);
			}
			else
			{
				mLabel.setIcon(mImageManager.mIcons.mRedCross);
			}
		}

		/**
		 * Does nothing before a version file exists. The touch screen client is built without a
		 * target because SendFile passes the address and file later; other units get address,
		 * firmware and redboot files up front.
		 */
		public void SetFirmwareFiles()
		{
			if (mFirmwareFile != null)
			{
				mFirmwareUpdateFile = GetFirmwareFileForUnitOfThisType(mDRBoxTypeEnum);
				mRedBoot = new File(ciLiveIdentity.FIRMWARE_PATH + File.separator + "redboot.bin");
				if (!mRedBoot.exists())
				{
					mRedBoot = null;
				}
				if (mDRBoxTypeEnum.IsSBC())
				{
					mRemoteUpdateClient = new cRemoteUpdateClient(mTraceManager);
				}
				else
				{
					mRemoteUpdateClient = new cRemoteUpdateClient(mUnitIPAddress, mFirmwareUpdateFile, mRedBoot, mTraceManager);
				}
			}
		}

		/**
		 * A touch screen gets a code-update reset only when selected with a file and a normal
		 * reset otherwise; every other type always gets a code-update reset, selected or not.
		 */
		public void NotifyOfCodeUpdate()
		{
			if (mDiscoveryObjectBase == null)
			{
				return;
			}

			if (mDRBoxTypeEnum.IsSBC())
			{
				if (mRadioButton.isSelected() && mFirmwareUpdateFile != null)
				{
					//reset ready to receive the code update
					mDiscoveryObjectBase.ResetDRUnitForCodeUpdate();
				}
				else
				{
					//not selected for update, so just send a normal reset
					mDiscoveryObjectBase.ResetDRUnit();
				}
			}
			else
			{
				mDiscoveryObjectBase.ResetDRUnitForCodeUpdate();
			}
		}

		/**
		 * Touch screens are skipped; other units are connected only if they answer at their
		 * address within the wait and have a client.
		 */
		public void ConnectToUnit()
		{
			// 51323 is the remote update port
			if (!mDRBoxTypeEnum.IsSBC() &&
					ciLiveUtilityMethods.WaitForTargetUnitToResetIPAddress(mUnitIPAddress, 51323, mTraceManager))
			{
				if (mRemoteUpdateClient != null)
				{
					mRemoteUpdateClient.ConnectToHost();
				}
			}
		}

		/**
		 * Returns true for unselected or fileless units so the update loop continues past them.
		 */
		public boolean UpdateThisUnit()
		{
			if (mRadioButton.isSelected() && mFirmwareUpdateFile != null)
			{
				return UpdateUnit(this);
			}
			return true;
		}

		/**
		 * Touch screens are not restarted here; other units need a client built by
		 * SetFirmwareFiles.
		 */
		public void ResetUnit()
		{
			if (!mDRBoxTypeEnum.IsSBC() && mRemoteUpdateClient != null)
			{
				mRemoteUpdateClient.IssueRestartCommand();
			}
		}

		public void CloseSocket()
		{
			if (mRemoteUpdateClient != null)
			{
				mRemoteUpdateClient.CloseSocket();
			}
		}
	}

	// key interceptor to implement back door: F3 leaves expert mode, F4 enters it
	private class cKeyInterceptor implements KeyEventDispatcher
	{
		@Override
		public boolean dispatchKeyEvent(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_F3)
			{
				mExpertMode = false;
				LayoutUnitsToBeUpdatedPanel();
			}
			if (e.getKeyCode() == KeyEvent.VK_F4)
			{
				mExpertMode = true;
				LayoutUnitsToBeUpdatedPanel();
			}
			// Shows the list, revalidates and repaints on any key event, even before a firmware
			// file is chosen.
			ShowUnitsToBeUpdated(true);
			mUnitsToBeUpdatedPanel.revalidate();
			repaint();

			// Returning false lets every key event continue to its normal target.
			return false;
		}
	}

	//listner to dynamically plug and unplug stageboxes

	private class cStageBoxChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Returns early once the window reports it has been destroyed.
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			mUnitsToBeUpdated.clear();
			mUnitsInPresentationOrder.clear();

			//clear any error messages after re added
			mPerformUpdatesButton.setEnabled(false);
			mSurfaceErrorLabel.setVisible(false);
			mStageBoxErrorLabel.setVisible(false);
			mSBCErrorLabel.setVisible(false);

			AddUnits();
			LayoutUnitsToBeUpdatedPanel();
			revalidate();
		}
	}

}
