/*
 * Lets the user copy scenes in both directions between a list of 250 local scenes and show files
 * on a USB drive. The left list shows scene names in patch order, and the right tree lists the
 * shows found in the USB show directory; a show's scenes are read only when its node is first
 * expanded. Each copy button starts a SwingWorker that runs CopyToSBC or CopyToUSB off the event
 * thread. These check that there is room, may block in wait() until ActOnMessageReturn answers the
 * overwrite prompt, and then pass the work to the archiver/restorer objects. Each
 * archiver/restorer reports back through ArchiverRestorerArchiveComplete or
 * ArchiverRestorerRestoreComplete, and the window returns to IDLE and is re-enabled only once
 * every one of them has completed. Listeners added in the constructor and removed in Destruct keep
 * the scene names, the filter window's trees and the set of archiver/restorers in step with
 * changes elsewhere in the system.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTree;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchArchiverRestorer;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchNameDescriptionArchiverRestorer;
import com.galderex.ilive.cSceneImportExportFilterManager;
import com.galderex.ilive.cSceneImportListCellRenderer;
import com.galderex.ilive.cShowSceneTreeCellRenderer;
import com.galderex.ilive.cShowSceneTreeNodeUserObject;
import com.galderex.ilive.cShowSceneTreeParser;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTreePatchParserBase;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorer;
import com.galderex.ilive.iArchiverRestorerParent;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.iSceneImportExportWin;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;

/**
 * Implements iArchiverRestorerParent so that each archiver/restorer, which is given this object as
 * its parent, can report completion back to it. Both tree and list cell renderers and the filter
 * window are also given this object.
 */
public class cSceneImportExportWin extends ciLiveWindowBase
		implements iArchiverRestorerParent, iSceneImportExportWin {

	private cPatchIntermediateManager mPatchIntermediateManager;
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;

	private cShowSceneTreeParser mShowSceneTreeParser;
	private cSceneImportExportFilterManager mSceneImportExportFilterManager;

	private JPanel mScenesPanel;
	private JPanel mSceneManipulationPanel;
	private JPanel mShowsPanel;

	private cJLabel mSceneTitleLabel;
	private JList mScenesList;
	private JScrollPane mSceneListScrollPanel;

	private cJLabel mSceneManipulationTitleLabel;
	private JButton mSceneManipulationCopyToSurfaceButton;
	private JButton mSceneManipulationCopyToUSBButton;
	private cEditorJButton mSceneManipulationSetupFilterButton;
	/**
	 * Master enable for the two copy buttons. When false, both buttons stay disabled whatever is
	 * selected, and EnableCopyMoveButtons forces it false while no USB device is available.
	 */
	private boolean mEnableCopyMoveButtons;

	private cJLabel mUSBShowContentsTitleLabel;
	private cJTree mUSBShowTree;
	private JScrollPane mUSBShowTreeScrollPane;

	/**
	 * Written only by the hotplug listener. It starts false, so the copy buttons stay disabled
	 * until a hotplug event reports a device.
	 */
	private boolean mUSBAvailable;

	private cSceneImportExportFilterWin mSceneImportExportFilterWin;

	private cMessagePanel mConfirmOverwriteMessage;
	private cMessagePanel mNotEnoughSpaceMessage;
	private cMessagePanel mCopyingUSBMessage;
	private cMessagePanel mToManyShowsInvolvedMessage;
	private cMessagePanel mIncompatiableShowMessage;
	private cMessagePanel mPleaseWaitMessage;

	private cListSelectionListener mListSelectionListener;
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	private cPatchAllocationChangeListener mPatchAllocationChangeListener;
	private cTreeWillExpandListener mTreeWillExpandListener;
	private cUSBHotplugChangeListener mHotplugChangedListener;
	private cUSBHotplugShowTreeListener mHotplugShowTreeListener;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
	private cMixConfigurationChangeListener mMixConfigurationChangeListener;
	private cInputChannelNameChangeListener mInputChannelNameChangeListener;
	private cMixChannelNameChangeListener mMixChannelNameChangeListener;
	private cRS485ChangeListener mRS485ChangeListener;
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cDRUnitFinderListener mUnitFinderListener;

	private cPatchNameDescriptionArchiverRestorer mPatchNameDescriptionArchiverRestorer;
	private ArrayList<iArchiverRestorer> mArchiverRestorers;

	/**
	 * Volatile because ActOnMessageReturn writes it on the event thread while the copy worker
	 * thread reads it after waking from wait().
	 */
	volatile boolean mProceedWithCopy;

	/**
	 * Maps a show file's absolute path to the scene numbers to restore from it. CopyToSBC rejects
	 * the copy when this map has more than one key, that is when the selection spans more than one
	 * show.
	 */
	private HashMap<String, ArrayList<Integer>> mScenesToBeCopied = new HashMap<String, ArrayList<Integer>>();
	private cXMLFileManager mXMLFileManager;

	private enum eState {
		ARCHIVING, RESTORING, IDLE
	};

	/**
	 * Set to ARCHIVING or RESTORING when a copy starts and back to IDLE when it completes or is
	 * abandoned. The slave status listener refuses to change the archiver/restorer list unless
	 * this is IDLE.
	 */
	private eState mState;
	/**
	 * Show files whose tree nodes are currently expanded, so that UpdateUSBTree can expand them
	 * again after it replaces the tree model. The list is cleared on every hotplug event because
	 * the drive's contents may have changed.
	 */
	private ArrayList<File> mExpandedTreeBranches = new ArrayList<File>();
	/**
	 * Lets the worker skip wait() when the user's answer to the overwrite prompt arrives before
	 * the worker reaches the synchronized block. Without it, the notify would be lost and the
	 * worker would block for good. It is reset after each prompt.
	 */
	private volatile boolean mSkipWait;
	/**
	 * Number of scene (non-show) nodes selected in the USB tree. It is recomputed on every tree
	 * selection change and sets the size of the highlighted block in the scene list.
	 */
	private int mNumberOfUBSScenesSelected;
	private static final String TREE_ROOT_NODE_STRING = "   ";
	/**
	 * Passed to the parser as the starting tree path every time the USB tree is built.
	 */
	private static final String USB_SHOWS_TREE_PATH = "";

	/**
	 * The components are created before EnableCopyMoveButtons is called, because
	 * SetCopyMoveButtonsState does nothing while the buttons are still null. The listeners are
	 * registered last, so that any callback already finds the list, the tree and the filter window
	 * in place.
	 */
	public cSceneImportExportWin(cJInternalFrame InternalFrame,
			ciLiveSystemManager iLiveSystemManager) {
		super(InternalFrame, new GridBagLayout(), iLiveSystemManager);

		miLiveSystemManager = iLiveSystemManager;
		mPatchIntermediateManager = miLiveSystemManager.GetPatchIntermediateManager();
		mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();
		mShowSceneTreeParser = new cShowSceneTreeParser(iLiveSystemManager, this,
				miLiveSystemManager.GetTraceManager());

		// The filter manager keeps its settings in an XML file under a fixed application
		// directory. CopyToSBC and CopyToUSB pass it to every patch archiver/restorer.
		mSceneImportExportFilterManager = new cSceneImportExportFilterManager(miLiveSystemManager,
				cDefines.ALLEN_HEATH_PATH + "SceneImportExportFilter.xml");
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mState = eState.IDLE;

		CreateComponents();
		EnableCopyMoveButtons(false);
		LayoutPanelFromCurrentSettings();
		RegisterListeners();
		RevalidateCurrentSecurityPolicy();
	}

	/**
	 * Listeners are removed first so that no callback runs against the archiver/restorers while
	 * they are being dropped. The loop unregisters only the patch archiver/restorers, so the
	 * name/description one, which is also in the list, is unregistered separately through its own
	 * field.
	 */
	public void Destruct() {
		UnRegisterListeners();

		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
			if (ArchiverRestorer instanceof cPatchArchiverRestorer)
				((cPatchArchiverRestorer) ArchiverRestorer).Unregister();
		}

		mArchiverRestorers = null;

		if (mPatchNameDescriptionArchiverRestorer != null) {
			mPatchNameDescriptionArchiverRestorer.Unregister();
			mPatchNameDescriptionArchiverRestorer = null;
		}

		if (mSceneImportExportFilterWin != null) {
			mSceneImportExportFilterWin.Destruct();
			mSceneImportExportFilterWin = null;
		}

		super.Destruct();
	}

	/**
	 * Every listener added here has a matching removal in UnRegisterListeners. The same
	 * cRS485ChangeListener instance serves both the device and the naming notifications.
	 */
	private void RegisterListeners() {
		mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
		mPatchAllocationChangeListener = new cPatchAllocationChangeListener();
		mHotplugChangedListener = new cUSBHotplugChangeListener();
		mHotplugShowTreeListener = new cUSBHotplugShowTreeListener();
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
		mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
		mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
		mRS485ChangeListener = new cRS485ChangeListener();
		mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mUnitFinderListener = new cDRUnitFinderListener();

		mLiveManager.AddChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener, null);
		mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485ChangeListener);
		mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(mRS485ChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);

		mPatchIntermediateManager.AddPatchAllocationListener(mPatchAllocationChangeListener);
		mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(mHotplugChangedListener, true);
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugShowDirListener(mHotplugShowTreeListener, true);

		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		mLiveManager.GetHostNameResolver().GetDR88UnitFinder().AddUnitFinderChangeListener(mUnitFinderListener, false);

		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
	}

	private void UnRegisterListeners() {
		mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mPatchIntermediateManager.RemovePatchAllocationListener(mPatchAllocationChangeListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(mHotplugChangedListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugShowDirListener(mHotplugShowTreeListener);

		mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485ChangeListener);
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(mRS485ChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigurationChangeListener);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(
				cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener, null);
		mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);

		mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);

		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.GetHostNameResolver().GetDR88UnitFinder().RemoveUnitFinderChangeListener(mUnitFinderListener);
	}

	/**
	 * Blocking input through the busy status manager also turns the copy buttons off. Unblocking
	 * turns them back on, but only if a USB device is available.
	 */
	private void EnableWindow(boolean Enable) {
		if (Enable)
			mLiveManager.GetBusyStatusManager().UnBlockInput();
		else
			mLiveManager.GetBusyStatusManager().BlockInput();

		EnableCopyMoveButtons(Enable);
	}

	/**
	 * The filter popup must exist before CreateSceneManipulationPanelComponents, because
	 * AssignFilterButtonColour reads the filter window's active state. The scenes list must exist
	 * before the shows tree, whose renderer and selection logic read it.
	 */
	private void CreateComponents() {
		CreateBackgroundImagePanelLayer();
		CreateScenesPanelComponents();
		CreateFilterPopupComponents();
		CreateSceneManipulationPanelComponents();
		CreateShowsPanelComponents();
		CreateMessagePanelComponents();
		CreateArchiverRestorers();
	}

	/**
	 * Three fixed-size bordered panels sit side by side: the scene list in column 0 and the shows
	 * tree in column 2 each span two grid rows, and the transfer buttons sit in column 1.
	 */
	private void CreateBackgroundImagePanelLayer() {
		Dimension ScenesContentsPanelSize = new Dimension(194, 373);
		Dimension SceneManipulationPanelSize = new Dimension(117, 373);
		Dimension ShowsPanelSize = new Dimension(194, 373);

		mScenesPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenesContentsPanelSize);
		mSceneManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneManipulationPanelSize);
		mShowsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, ShowsPanelSize);

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mScenesPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 5, 3, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSceneManipulationPanel, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 3, 3);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mShowsPanel, GBConst);
	}

	private void CreateScenesPanelComponents() {
		mSceneTitleLabel = new cJLabel("iLive Scenes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		// Multiple-interval selection lets several local scenes be exported at once. Copying into
		// local scenes, however, is only enabled with a single list row selected.
		mScenesList = new JList();
		mSceneListScrollPanel = new JScrollPane(mScenesList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mScenesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		mScenesList.setFixedCellHeight(22);

		mScenesList.setCellRenderer(new cSceneImportListCellRenderer(this, miLiveSystemManager,
				cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				miLiveSystemManager.GetImageManager().mListIcons.mTickIcon, mPatchIntermediateManager));

		PopulatePatchNames();

		mListSelectionListener = new cListSelectionListener();
		mScenesList.addListSelectionListener(mListSelectionListener);

		// A backend patch id in the range 1 to 250 selects the matching row, so id 12 selects
		// index 11; any other id selects the first row.
		int CurrentBackendPatchId = mPatchIntermediateManager.GetBackendCurrentPatchId();
		if (CurrentBackendPatchId > 0 && CurrentBackendPatchId <= 250) {
			mScenesList.setSelectedIndex(CurrentBackendPatchId - 1);
		} else
			mScenesList.setSelectedIndex(0);
	}

	private void CreateSceneManipulationPanelComponents() {
		mSceneManipulationTitleLabel = new cJLabel("Transfer Scenes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		// The copy buttons start a worker thread; the filter button shows the filter popup on the
		// glass pane.
		mSceneManipulationCopyToSurfaceButton = new cEditorJButton("<< Copy To PC", cIdentity.eEditorButtonStyle.MEDIUM);
		mSceneManipulationCopyToSurfaceButton.addActionListener(new cCopyToSBCButtonPressedListener());

		mSceneManipulationCopyToUSBButton = new cEditorJButton("Copy To USB >>", cIdentity.eEditorButtonStyle.MEDIUM);
		mSceneManipulationCopyToUSBButton.addActionListener(new cCopyToUSBButtonPressedListener());

		mSceneManipulationSetupFilterButton = new cEditorJButton("Filter", cIdentity.eEditorButtonStyle.MEDIUM);
		// This needs mSceneImportExportFilterWin, which CreateFilterPopupComponents has already
		// built.
		AssignFilterButtonColour();
		mSceneManipulationSetupFilterButton.addActionListener(new cFilterButtonPressedActionListener());

		mEnableCopyMoveButtons = true;
	}

	/**
	 * The title reflects the hotplug state at construction only; after that, the hotplug listener
	 * changes its text.
	 */
	private void CreateShowsPanelComponents() {
		if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
			mUSBShowContentsTitleLabel = new cJLabel("USB Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mLiveManager.GetFontManager());
		else
			mUSBShowContentsTitleLabel = new cJLabel("No USB Device Found", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mLiveManager.GetFontManager());

		DefaultTreeModel NewTreeModel = new DefaultTreeModel(
				new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
		// Builds a fresh model from the USB show directory. UpdateUSBTree later repeats this same
		// parse whenever the tree is rebuilt.
		mShowSceneTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH,
				new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), NewTreeModel);
		mUSBShowTree = new cJTree(NewTreeModel);
		mUSBShowTree.setShowsRootHandles(true);

		mUSBShowTree.addTreeSelectionListener(new cTreeSelectionListener());

		mUSBShowTree.setCellRenderer(new cShowSceneTreeCellRenderer(this, mImageManager.mIcons.mUSBOnGrayIcon,
				mImageManager.mListIcons.mBlankIcon, mImageManager.mListIcons.mTickIcon,
				mImageManager.mListIcons.mRightArrow, mLiveManager.GetFontManager()));
		mUSBShowTree.setRowHeight(22);

		mUSBShowTreeScrollPane = new JScrollPane(mUSBShowTree, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// Scenes are loaded into a show node the first time it is about to expand, rather than
		// when the tree is built.
		mTreeWillExpandListener = new cTreeWillExpandListener();
		mUSBShowTree.addTreeWillExpandListener(mTreeWillExpandListener);
	}

	/**
	 * Only the overwrite confirmation has OK and Cancel and is handled in ActOnMessageReturn. The
	 * two EMPTY_MESSAGE panels have no buttons and are closed by code once reading or copying
	 * finishes.
	 */
	private void CreateMessagePanelComponents() {
		mConfirmOverwriteMessage = new cMessagePanel(this, "Confirm", "Non-Empty Scenes will be Overwritten",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		mNotEnoughSpaceMessage = new cMessagePanel(this, "Error", "Not Enough Scenes",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

		mCopyingUSBMessage = new cMessagePanel(this, "Copying Scene(s)", "Do Not Remove USB",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

		mToManyShowsInvolvedMessage = new cMessagePanel(this, "Error",
				"Copying Scenes From Multiple Shows is Not Allowed",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

		mIncompatiableShowMessage = new cMessagePanel(this, "Error", "Incompatible Show Version",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

		mPleaseWaitMessage = new cMessagePanel(this, "Please Wait", "Reading Show File",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
	}

	/**
	 * Builds one patch archiver/restorer per stage box discovery object, one for the main
	 * discovery object, and one for patch names and descriptions. All of them go in
	 * mArchiverRestorers so the completion checks cover every one.
	 */
	private void CreateArchiverRestorers() {
		mArchiverRestorers = new ArrayList<iArchiverRestorer>();

		// The slave number is zero-padded to two digits in the object's name, so slave 3 gives
		// "... Object 03".
		for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
			mArchiverRestorers.add(new cPatchArchiverRestorer(
					String.format("Scene Import StageBox Patch Acrhiver Restorer Object %02d",
							StageBoxDiscoveryObject.GetSlaveNumber()),
					StageBoxDiscoveryObject, "Stage Box Patch Manager", mLiveManager, this));

		mArchiverRestorers
				.add(new cPatchArchiverRestorer("Scene Import DL5000 Patch Archiver Restorer Object",
						mLiveManager.GetDL5000DiscoveryObject(), "i-Live Patch Manager", mLiveManager, this));

		// This one is also kept in its own field, because the copy methods call its Restore and
		// Archive with different arguments from the patch archiver/restorers.
		mPatchNameDescriptionArchiverRestorer =
				new cPatchNameDescriptionArchiverRestorer("Scene Import Export Patch Name Desc Archiver Restorer Object",
						mLiveManager, this);

		mArchiverRestorers.add(mPatchNameDescriptionArchiverRestorer);
	}

	private void CreateFilterPopupComponents() {
		mSceneImportExportFilterWin = new cSceneImportExportFilterWin((cJInternalFrame) mInternalFrame, this,
				mLiveManager);
	}

	private void LayoutPanelFromCurrentSettings() {
		LayoutScenesPanel();
		LayoutSceneManipulationPanel();
		LayoutShowsPanel();
	}

	private void LayoutScenesPanel() {
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 2, 5, 2);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mScenesPanel.add(mSceneTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 6, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mScenesPanel.add(mSceneListScrollPanel, GBConst);
	}

	private void LayoutSceneManipulationPanel() {
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 50, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mSceneManipulationPanel.add(mSceneManipulationTitleLabel, GBConst);

		// A 70-pixel vertical gap separates each pair of stacked buttons.
		final Dimension SPACER_SIZE = new Dimension(0, 70);

		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.setOpaque(false);

		ButtonPanel.add(mSceneManipulationCopyToSurfaceButton);
		ButtonPanel.add(Box.createRigidArea(SPACER_SIZE));
		ButtonPanel.add(mSceneManipulationCopyToUSBButton);
		ButtonPanel.add(Box.createRigidArea(SPACER_SIZE));
		ButtonPanel.add(mSceneManipulationSetupFilterButton);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mSceneManipulationPanel.add(ButtonPanel, GBConst);
	}

	private void LayoutShowsPanel() {
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 2, 5, 2);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mShowsPanel.add(mUSBShowContentsTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 6, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mShowsPanel.add(mUSBShowTreeScrollPane, GBConst);
	}

	/**
	 * The selection listener is removed while the model is replaced, so the swap does not trigger
	 * button updates or repaints. Row i is numbered i + 1 and shows the name of the patch at
	 * GetPatchOrderCopy()[i], plus one because the metadata lookup is 1-based. For example, if the
	 * order's first entry is 4, row 0 reads "1) " followed by patch 5's name.
	 */
	private void PopulatePatchNames() {
		mScenesList.removeListSelectionListener(mListSelectionListener);

		DefaultListModel ListModel = new DefaultListModel();

		for (int i = 0; i < 250; ++i)
			ListModel.addElement((i + 1) + ") "
					+ mPatchNameDescriptionManager.GetPatchMetaData(miLiveSystemManager.GetStageBoxDiscoveryObject()
							.GetPatchOrderCopy()[i] + 1).mPatchName);

		mScenesList.setModel(ListModel);
		mScenesList.addListSelectionListener(mListSelectionListener);
	}

	/**
	 * Replacing the list model drops the selection, so the first selected index is saved and
	 * selected again after the event queue has handled the rebuild. Any other rows in a multiple
	 * selection are not restored.
	 */
	public void PatchNameChanged() {
		int CurrentIndex = mScenesList.getSelectedIndex();
		PopulatePatchNames();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mScenesList.setSelectedIndex(CurrentIndex);
			}
		});
	}

	/**
	 * No USB device overrides any request to enable the buttons.
	 */
	private void EnableCopyMoveButtons(boolean Enable) {
		if (!mUSBAvailable)
			Enable = false;
		mEnableCopyMoveButtons = Enable;
		SetCopyMoveButtonsState();
	}

	/**
	 * Both buttons are disabled when the master flag is off, when no list row is selected, or when
	 * nothing is selected in the tree. Copy-to-USB also needs exactly one tree node, and
	 * copy-to-local needs exactly one list row.
	 */
	private void SetCopyMoveButtonsState() {
		// Returns early when it is called before the buttons exist, as happens during
		// construction.
		if (mSceneManipulationCopyToSurfaceButton == null || mSceneManipulationCopyToUSBButton == null)
			return;

		if (!mEnableCopyMoveButtons) {
			mSceneManipulationCopyToSurfaceButton.setEnabled(false);
			mSceneManipulationCopyToUSBButton.setEnabled(false);
		} else if (mScenesList.getSelectedIndex() == -1 || (mUSBShowTree.getSelectionPath() == null)) {
			mSceneManipulationCopyToSurfaceButton.setEnabled(false);
			mSceneManipulationCopyToUSBButton.setEnabled(false);
		} else {
			boolean EnableCopyToSBC = true;
			boolean EnableCopyToUSB = true;

			if (mUSBShowTree.getSelectionCount() > 1)
				EnableCopyToUSB = false;

			if (mScenesList.getSelectedIndices().length > 1)
				EnableCopyToSBC = false;

			// Each selected node is then checked. A scene with patch number 0 disables
			// copy-to-USB. A show node disables both buttons, and so does a node without a
			// show/scene user object, such as the root. Nodes that are not DefaultMutableTreeNode
			// are ignored.
			TreePath[] TreePaths = mUSBShowTree.getSelectionPaths();
			for (int i = 0; i < TreePaths.length; ++i) {
				if (TreePaths[i].getLastPathComponent() instanceof DefaultMutableTreeNode) {
					if (((DefaultMutableTreeNode) TreePaths[i].getLastPathComponent())
							.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
						cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject =
								(cShowSceneTreeNodeUserObject) ((DefaultMutableTreeNode) TreePaths[i]
										.getLastPathComponent()).getUserObject();
						if (ShowSceneTreeNodeUserObject.GetPatchNumber() == 0)
							EnableCopyToUSB = false;
						else if (ShowSceneTreeNodeUserObject.GetShowNode() == true) {
							EnableCopyToUSB = false;
							EnableCopyToSBC = false;
							break;
						}
					} else {
						EnableCopyToUSB = false;
						EnableCopyToSBC = false;
						break;
					}
				}
			}

			mSceneManipulationCopyToSurfaceButton.setEnabled(EnableCopyToSBC);
			mSceneManipulationCopyToUSBButton.setEnabled(EnableCopyToUSB);
		}
	}

	/**
	 * The model is rebuilt on the event thread because this is also called from archive completion
	 * and hotplug callbacks. The new model clears the tree selection, and only the root's direct
	 * show children listed in mExpandedTreeBranches are expanded again, through the same
	 * will-expand listener.
	 */
	private void UpdateUSBTree() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DefaultTreeModel NewTreeModel = new DefaultTreeModel(
						new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
				mShowSceneTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH,
						new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), NewTreeModel);
				mUSBShowTree.setModel(NewTreeModel);

				// re-expand the shows that were expanded before the tree was rebuilt
				if (mUSBShowTree.getModel().getRoot() instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) mUSBShowTree.getModel().getRoot();
					Enumeration ChildNodes = RootNode.children();
					while (ChildNodes.hasMoreElements()) {
						DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) ChildNodes.nextElement();

						if (ChildNode.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
							cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject =
									(cShowSceneTreeNodeUserObject) ChildNode.getUserObject();
							if (ShowSceneTreeNodeUserObject.GetShowNode()
									&& mExpandedTreeBranches.contains(ShowSceneTreeNodeUserObject.GetShow())) {
								TreePath TreePathToExpandedBranch = new TreePath(
										((DefaultTreeModel) mUSBShowTree.getModel()).getPathToRoot(ChildNode));
								mUSBShowTree.expandPath(TreePathToExpandedBranch);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * The renderer calls this for each tree node it draws. The node is highlighted if it is the
	 * first selected path. If that path is a scene, the next N - 1 leaves of the same show are
	 * also highlighted, where N is the number of selected list rows. For example, with 3 rows
	 * selected and scene 5 selected, scenes 6 and 7 are highlighted. Leaves from another show use
	 * up a step without being highlighted.
	 */
	public boolean GetUSBSceneShouldBeHighlighted(Object TreeNodeBeingDrawn) {
		if (mUSBShowTree.getSelectionPath() != null) {
			int NumberOfScenesSelected = mScenesList.getSelectedIndices().length;
			TreePath LeadSelectionPath = mUSBShowTree.getSelectionPath();

			if (LeadSelectionPath.getLastPathComponent() == TreeNodeBeingDrawn)
				return true;

			if (LeadSelectionPath.getLastPathComponent() instanceof DefaultMutableTreeNode)
				if (((DefaultMutableTreeNode) LeadSelectionPath.getLastPathComponent())
						.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
					cShowSceneTreeNodeUserObject SelectedShowSceneTreeNodeUserObject =
							(cShowSceneTreeNodeUserObject) ((DefaultMutableTreeNode) LeadSelectionPath
									.getLastPathComponent()).getUserObject();

					if (!SelectedShowSceneTreeNodeUserObject.GetShowNode()) {
						DefaultMutableTreeNode NextLeaf =
								((DefaultMutableTreeNode) LeadSelectionPath.getLastPathComponent()).getNextLeaf();

						// highlight as many following scenes of the same show as there are scenes selected
						for (int i = 0; i < (NumberOfScenesSelected - 1); ++i) {
							if (NextLeaf == null)
								break;

							if (((cShowSceneTreeNodeUserObject) (NextLeaf
									.getUserObject())).GetShow() == SelectedShowSceneTreeNodeUserObject.GetShow()) {
								if (NextLeaf == TreeNodeBeingDrawn)
									return true;
							}

							NextLeaf = NextLeaf.getNextLeaf();
						}
					}
				}
		}
		return false;
	}

	/**
	 * The list renderer calls this for each row. With at most one USB scene selected, the selected
	 * rows are highlighted. Otherwise, a block as long as the USB selection is highlighted
	 * starting at the first selected row; for example, row 10 with 3 USB scenes highlights rows 10
	 * to 12.
	 */
	public boolean GetSBCSceneShouldBeHighlited(int SceneIndex) {
		if (mUSBShowTree == null || mScenesList == null)
			return false;
		else {
			if (mNumberOfUBSScenesSelected <= 1) {
				for (int i = 0; i < mScenesList.getSelectedIndices().length; ++i) {
					if (SceneIndex == mScenesList.getSelectedIndices()[i])
						return true;
				}
				return false;
			} else {
				int LeadSelectedIndex = mScenesList.getSelectedIndex();
				if (LeadSelectedIndex != -1
						&& (SceneIndex >= LeadSelectedIndex && SceneIndex < (LeadSelectedIndex + mNumberOfUBSScenesSelected)))
					return true;
				else
					return false;
			}
		}
	}

	/**
	 * Counts consecutive unallocated patches in display order, starting at the first selected row
	 * and stopping at the first allocated one or after row 249. For example, if rows 20 to 22 are
	 * free and row 23 is allocated, selecting row 20 gives 3. It gives 0 when nothing is selected.
	 */
	private int GetNumberOfFreeScenesBelowCurrentSelection() {
		int SceneListIndex = mScenesList.getSelectedIndex();
		int NumberOfFreeScenes = 0;
		if ((SceneListIndex >= 0) && (SceneListIndex < 250)) {
			while ((SceneListIndex < 250)
					&& !mLiveManager.GetPatchIntermediateManager()
							.GetPatchAllocation(miLiveSystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[SceneListIndex])) {
				SceneListIndex++;
				NumberOfFreeScenes++;
			}
		}
		return NumberOfFreeScenes;
	}

	/**
	 * Counts consecutive siblings whose scene is empty, starting with the selected node itself. It
	 * expects a tree selection, which copy-to-USB always has when its button is enabled.
	 */
	private int GetNumberOfFreeUSBScenesBelowCurrentSelection() {
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode) mUSBShowTree.getSelectionPath().getLastPathComponent();
		int NumberOfScenesAvailiable = 0;
		if (Node.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
			while (Node != null && ((cShowSceneTreeNodeUserObject) Node.getUserObject()).GetEmptyScene() == true) {
				NumberOfScenesAvailiable++;
				Node = Node.getNextSibling();
			}
		}
		return NumberOfScenesAvailiable;
	}

	/**
	 * Counts the selected node and every later sibling. For example, selecting the 4th of 10
	 * scenes gives 7, the most scenes an export starting there can fill.
	 */
	private int GetNumberOfUSBScenesBelowCurrentSelection() {
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode) mUSBShowTree.getSelectionPath().getLastPathComponent();
		int NumberOfScenesAvailiable = 0;
		if (Node.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
			while (Node != null) {
				NumberOfScenesAvailiable++;
				Node = Node.getNextSibling();
			}
		}
		return NumberOfScenesAvailiable;
	}

	public cSceneImportExportFilterManager GetSceneImportExportFilterManager() {
		return mSceneImportExportFilterManager;
	}

	/**
	 * An active filter is shown by a stop icon beside the button text; the icon is removed when
	 * the filter is inactive.
	 */
	public void AssignFilterButtonColour() {
		if (mSceneImportExportFilterWin.GetFilterActive() == true) {
			mSceneManipulationSetupFilterButton
					.setIcon(miLiveSystemManager.GetImageManager().mIcons.mStopIcon);
			cUtilityMethods.CenterTextRightAlignIconOnButton(mSceneManipulationSetupFilterButton);
		} else {
			mSceneManipulationSetupFilterButton.setIcon(null);
			mSceneManipulationSetupFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
			mSceneManipulationSetupFilterButton.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * Only a repaint is needed, because the list renderer reads allocations through the patch
	 * intermediate manager each time it draws a row.
	 */
	private class cPatchAllocationChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			mScenesList.repaint();
		}
	}

	/**
	 * Patch order changes move names to different rows, so the whole list is rebuilt. The guard
	 * stops the rebuild once the window has been destroyed.
	 */
	private class cPatchOrderChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;
			PatchNameChanged();
		}
	}

	private class cPatchMetaDataChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;
			PatchNameChanged();
		}
	}

	/**
	 * Button state and both repaints follow each list change, because the tree highlight depends
	 * on how many list rows are selected.
	 */
	private class cListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			SetCopyMoveButtonsState();
			if (mScenesList != null && mUSBShowTree != null)
				mUSBShowTree.repaint();
			if (mUSBShowTree != null && mScenesList != null)
				mScenesList.repaint();
		}
	}

	/**
	 * The window is disabled and the copying message shown before the worker starts, so no further
	 * input arrives while CopyToSBC runs off the event thread. The worker itself re-enables the
	 * window on each early exit, and ArchiverRestorerRestoreComplete re-enables it on success.
	 */
	private class cCopyToSBCButtonPressedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			EnableWindow(false);
			miLiveSystemManager.GetUserInterface().ShowSceneContentsWin(false);
			DisplayThisMessage(mCopyingUSBMessage);
			cHeavyCopyToSBCThread CopyThread = new cHeavyCopyToSBCThread();
			CopyThread.start();
		}
	}

	/**
	 * Same sequence as copy-to-local, except that the scene contents window is left as it is.
	 * ArchiverRestorerArchiveComplete re-enables the window on success.
	 */
	private class cCopyToUSBButtonPressedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			EnableWindow(false);
			DisplayThisMessage(mCopyingUSBMessage);
			cHeavyCopyToUSBThread CopyThread = new cHeavyCopyToUSBThread();
			CopyThread.start();
		}
	}

	/**
	 * The filter window is shown by adding it to the frame's glass pane; CloseFilterWindow removes
	 * it again.
	 */
	private class cFilterButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			mInternalFrame.GetGlassPane()
					.add(mSceneImportExportFilterWin);
		}
	}

	public void CloseFilterWindow() {
		mInternalFrame.GetGlassPane()
				.remove(mSceneImportExportFilterWin);
	}

	/**
	 * The count of selected USB scenes is refreshed before the repaints, so the list highlight
	 * already uses the new count.
	 */
	public class cTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {
			SetCopyMoveButtonsState();
			mNumberOfUBSScenesSelected = GetNumberOfSelectedScenesInUSBTree();
			if (mScenesList != null && mUSBShowTree != null)
				mUSBShowTree.repaint();
			if (mUSBShowTree != null && mScenesList != null)
				mScenesList.repaint();
		}
	}

	/**
	 * Ignores events of any other type. The button state is recomputed from the new availability,
	 * and the title text follows it.
	 */
	public class cUSBHotplugChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent) {
				mUSBAvailable = ((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable;
				EnableCopyMoveButtons(mUSBAvailable);

				if ((((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable) == true)
					mUSBShowContentsTitleLabel.SetText("USB Shows");
				else
					mUSBShowContentsTitleLabel.SetText("No USB Device Found");
			}
		}
	}

	/**
	 * Remembered expansions are dropped because the new drive's shows may differ; then the tree is
	 * rebuilt.
	 */
	public class cUSBHotplugShowTreeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent) {
				mExpandedTreeBranches.clear();
				UpdateUSBTree();
			}
		}
	}

	/**
	 * On a show node's first expansion, the please-wait message is shown and the parsing is
	 * deferred with invokeLater so the message can appear before the show file is read. Once the
	 * scenes are added, the node is remembered as expanded, nodeStructureChanged makes the tree
	 * display the new children, and the message is closed.
	 */
	private class cTreeWillExpandListener implements TreeWillExpandListener {
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

			if (event.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode) {
				final Object UserObject = ((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject();
				if (UserObject instanceof cShowSceneTreeNodeUserObject) {
					// the show's scenes are read from the file the first time it is expanded
					if (!((cShowSceneTreeNodeUserObject) UserObject).GetNodeExpanded()) {
						DisplayThisMessage(mPleaseWaitMessage);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								mShowSceneTreeParser.ExpandNodeAndShowScenes(
										(DefaultMutableTreeNode) event.getPath().getLastPathComponent(),
										(cShowSceneTreeNodeUserObject) UserObject, (DefaultTreeModel) mUSBShowTree.getModel());

								File ShowFile = ((cShowSceneTreeNodeUserObject) UserObject).GetShow();
								if (!(mExpandedTreeBranches.contains(ShowFile)))
									mExpandedTreeBranches.add(ShowFile);

								((DefaultTreeModel) mUSBShowTree.getModel()).nodeStructureChanged(
										(DefaultMutableTreeNode) event.getPath().getLastPathComponent());

								CloseCurrentPopupMessage(mPleaseWaitMessage);
							}
						});
					}
				}
			}
		}

		/**
		 * Forgetting the show here means a later tree rebuild leaves it collapsed.
		 */
		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
			if (event.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode) {
				final Object UserObject = ((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject();
				if (UserObject instanceof cShowSceneTreeNodeUserObject) {
					File ShowFile = ((cShowSceneTreeNodeUserObject) UserObject).GetShow();
					mExpandedTreeBranches.remove(ShowFile);
				}
			}
		}
	};

	/**
	 * Returns the 1-based number of the first selected row, or 0 when nothing is selected;
	 * CopyToSBC restores into this row.
	 */
	protected int GetCurrentPatchNumber() {
		return mScenesList.getSelectedIndex() + 1;
	}

	public class cExpandButtonPressedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			TreePath PathToSelectedNode = mUSBShowTree.getSelectionPath();
			mUSBShowTree.expandPath(PathToSelectedNode);
		}
	}

	public class cCollapseButtonPressedListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			TreePath PathToSelectedNode = mUSBShowTree.getSelectionPath();
			mUSBShowTree.collapsePath(PathToSelectedNode);
		}
	}

	/**
	 * The work runs in construct() on the worker thread. finished() is empty because completion
	 * arrives through the archiver/restorer callbacks instead.
	 */
	private class cHeavyCopyToSBCThread extends SwingWorker {
		public Object construct() {
			CopyToSBC();
			return null;
		}

		public void finished() {
		}
	}

	private class cHeavyCopyToUSBThread extends SwingWorker {
		public Object construct() {
			CopyToUSB();
			return null;
		}

		public void finished() {
		}
	}

	/**
	 * Sorts selected paths by their on-screen row, so scenes are gathered in tree order rather
	 * than in the order they were clicked.
	 */
	private class cSelectedTreePathComparator implements Comparator<TreePath> {
		private RowMapper mTreeRowMapper;

		cSelectedTreePathComparator(RowMapper TreeRowMapper) {
			mTreeRowMapper = TreeRowMapper;
		}

		public int compare(TreePath TreePath1, TreePath TreePath2) {
			TreePath[] TreePath1Array = new TreePath[1];
			TreePath[] TreePath2Array = new TreePath[1];
			TreePath1Array[0] = TreePath1;
			TreePath2Array[0] = TreePath2;

			int[] TreePath1Rows = mTreeRowMapper.getRowsForPaths(TreePath1Array);
			int[] TreePath2Rows = mTreeRowMapper.getRowsForPaths(TreePath2Array);

			// If the row mapper does not return exactly one row for each path, the problem is
			// traced and the paths are treated as equal.
			if ((TreePath1Rows.length != 1) || (TreePath2Rows.length != 1)) {
				mTraceManager.Trace("Incorrect Number Of Tree Paths Retuned");
				return 0;
			} else if (TreePath1Rows[0] == TreePath2Rows[0])
				return 0;
			else if (TreePath1Rows[0] > TreePath2Rows[0])
				return 1;
			else
				return -1;
		}
	}

	/**
	 * Runs on the worker thread, so every UI change is posted through invokeLater. Each early exit
	 * closes the copying message, re-enables the window and sets mState back to IDLE. On success,
	 * each patch archiver/restorer restores into the selected row's patch number, while the
	 * name/description restorer receives the patch-order value of that row. Completion arrives
	 * later through ArchiverRestorerRestoreComplete.
	 */
	public void CopyToSBC() {
		mState = eState.RESTORING;
		mScenesToBeCopied.clear();

		TreePath[] CurrentTreePaths = mUSBShowTree.getSelectionPaths();

		ArrayList<TreePath> CurrentTreePathsArrayList = new ArrayList<TreePath>(Arrays.asList(CurrentTreePaths));
		Collections.sort(CurrentTreePathsArrayList,
				new cSelectedTreePathComparator(mUSBShowTree.getSelectionModel().getRowMapper()));

		if (CurrentTreePathsArrayList.size() > 0) {
			for (TreePath ThisTreePath : CurrentTreePathsArrayList) {
				DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) ThisTreePath.getLastPathComponent();
				if ((LocalTreeNode.getUserObject()) instanceof cShowSceneTreeNodeUserObject)
					RecursivlyDetermineScenesToBeCopied(LocalTreeNode, mScenesToBeCopied);
			}
			// More than one key in the map means the selection covers more than one show file,
			// which is refused.
			if (mScenesToBeCopied.values().size() > 1) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						CloseCurrentPopupMessage(mCopyingUSBMessage);
						EnableWindow(true);
						mLiveManager.GetBusyStatusManager().UnBlockInput();
						DisplayThisMessage(mToManyShowsInvolvedMessage);
					}
				});

				mState = eState.IDLE;
				return;
			}

			int NumberOfScenesToBeCopied = 0;
			mProceedWithCopy = true;
			for (ArrayList<Integer> Scenes : mScenesToBeCopied.values())
				NumberOfScenesToBeCopied += Scenes.size();

			// The selected index plus the number of scenes must not pass 250. For example, index
			// 247 with 3 scenes fills rows 248 to 250, while index 248 with 3 scenes would need a
			// row 251 and is refused.
			if ((mScenesList.getSelectedIndex() + NumberOfScenesToBeCopied) > 250) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						CloseCurrentPopupMessage(mCopyingUSBMessage);
						EnableWindow(true);
						mLiveManager.GetBusyStatusManager().UnBlockInput();
						DisplayThisMessage(mNotEnoughSpaceMessage);
					}
				});

				mState = eState.IDLE;
				return;
			}

			// Fewer free rows than scenes means allocated scenes would be overwritten, so input is
			// unblocked long enough for the user to answer the prompt.
			if (NumberOfScenesToBeCopied > GetNumberOfFreeScenesBelowCurrentSelection()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mLiveManager.GetBusyStatusManager().UnBlockInput();
						CloseCurrentPopupMessage(mCopyingUSBMessage);
						DisplayThisMessage(mConfirmOverwriteMessage);
					}
				});

				// wait for the user to answer the overwrite confirmation
				synchronized (this) {
					// When the answer arrived before this point, mSkipWait is already true and the
					// thread goes on without waiting.
					if (!mSkipWait) {
						try {
							wait();
						} catch (InterruptedException e) {}
					}
				}

				mSkipWait = false;

				// After the user confirms, input is blocked again and the copying message is shown
				// again for the rest of the copy.
				if (mProceedWithCopy) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mLiveManager.GetBusyStatusManager().BlockInput();
							DisplayThisMessage(mCopyingUSBMessage);
						}
					});
				} else {
					mState = eState.IDLE;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							EnableWindow(true);
						}
					});
				}
			}

			if (mProceedWithCopy) {
				Set<String> FilePathList = mScenesToBeCopied.keySet();
				for (String ShowName : FilePathList) {
					cXMLFileManager XMLFileManager = new cXMLFileManager(ShowName, mTraceManager);
					ArrayList<Integer> ScenesToBeRestored = mScenesToBeCopied.get(ShowName);

					for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
						if (ArchiverRestorer instanceof cPatchArchiverRestorer)
							((cPatchArchiverRestorer) ArchiverRestorer).Restore(XMLFileManager, ScenesToBeRestored,
									GetCurrentPatchNumber(), mSceneImportExportFilterManager);
					}

					mPatchNameDescriptionArchiverRestorer.Restore(XMLFileManager, ScenesToBeRestored,
							miLiveSystemManager.GetStageBoxDiscoveryObject()
									.GetPatchOrderCopy()[GetCurrentPatchNumber() - 1]);
				}
			}
		}
	}

	/**
	 * A show node recurses into all its children, and a scene node appends its patch number under
	 * its show's absolute path, creating the list on first use. Nodes with any other user object
	 * are skipped.
	 */
	private void RecursivlyDetermineScenesToBeCopied(DefaultMutableTreeNode TreeNode,
			HashMap<String, ArrayList<Integer>> ScenesToBeCopied) {
		if (TreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
			if (((cShowSceneTreeNodeUserObject) TreeNode.getUserObject()).GetShowNode() == true)
				for (int i = 0; i < TreeNode.getChildCount(); ++i) {
					DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);
					RecursivlyDetermineScenesToBeCopied(ChildNode, ScenesToBeCopied);
				}
			else {
				cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject =
						(cShowSceneTreeNodeUserObject) TreeNode.getUserObject();
				ArrayList<Integer> ScenesArrayList =
						ScenesToBeCopied.get(ShowSceneTreeNodeUserObject.GetShow().getAbsolutePath());
				if (ScenesArrayList == null) {
					ScenesArrayList = new ArrayList<Integer>();
					ScenesArrayList.add(ShowSceneTreeNodeUserObject.GetPatchNumber());
					ScenesToBeCopied.put(ShowSceneTreeNodeUserObject.GetShow().getAbsolutePath(), ScenesArrayList);
				} else
					ScenesArrayList.add(ShowSceneTreeNodeUserObject.GetPatchNumber());
			}
		}
	}

	/**
	 * Runs on the worker thread. ScenesToBeRestored holds the 1-based row numbers, and
	 * SceneNamesToBeRestored holds the patch-order value plus one for each row. For example, rows
	 * 0 and 2 with order entries 5 and 9 give [1, 3] and [6, 10]. The export starts at the patch
	 * number of the selected tree node, and the XML file manager is kept in a field so
	 * ArchiverRestorerArchiveComplete can write it out.
	 */
	private void CopyToUSB() {
		mState = eState.ARCHIVING;
		mProceedWithCopy = true;
		int[] SelectedScenes = mScenesList.getSelectedIndices();
		ArrayList<Integer> ScenesToBeRestored = new ArrayList<Integer>();
		ArrayList<Integer> SceneNamesToBeRestored = new ArrayList<Integer>();
		for (int i = 0; i < SelectedScenes.length; ++i) {
			ScenesToBeRestored.add(SelectedScenes[i] + 1);
			SceneNamesToBeRestored.add(
					miLiveSystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[SelectedScenes[i]] + 1);
		}

		// The run of scenes from the selected node to the end of its show must hold every selected
		// row; otherwise the copy stops with the not-enough-scenes message.
		if (SelectedScenes.length > GetNumberOfUSBScenesBelowCurrentSelection()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					CloseCurrentPopupMessage(mCopyingUSBMessage);
					EnableWindow(true);
					mLiveManager.GetBusyStatusManager().UnBlockInput();
					DisplayThisMessage(mNotEnoughSpaceMessage);
				}
			});

			mState = eState.IDLE;
			return;
		}

		// If there are fewer empty scenes in a row than selected scenes, existing USB scenes would
		// be overwritten, so the worker asks the user first and waits as CopyToSBC does.
		if (SelectedScenes.length > GetNumberOfFreeUSBScenesBelowCurrentSelection()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mLiveManager.GetBusyStatusManager().UnBlockInput();
					CloseCurrentPopupMessage(mCopyingUSBMessage);
					DisplayThisMessage(mConfirmOverwriteMessage);
				}
			});

			// wait for the user to answer the overwrite confirmation
			synchronized (this) {
				// If the answer arrived before this point, mSkipWait is already true and the
				// thread goes on without waiting.
				if (!mSkipWait)
					try {
						wait();
					} catch (InterruptedException e) {}
			}

			mSkipWait = false;

			if (mProceedWithCopy) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mLiveManager.GetBusyStatusManager().BlockInput();
						DisplayThisMessage(mCopyingUSBMessage);
					}
				});
			} else {
				mState = eState.IDLE;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						EnableWindow(true);
					}
				});
			}
		}

		if (mProceedWithCopy) {
			DefaultMutableTreeNode LocalTreeNode =
					(DefaultMutableTreeNode) mUSBShowTree.getSelectionPath().getLastPathComponent();
			if ((LocalTreeNode.getUserObject()) instanceof cShowSceneTreeNodeUserObject)
				mXMLFileManager = new cXMLFileManager(
						((cShowSceneTreeNodeUserObject) LocalTreeNode.getUserObject()).GetShow().getAbsolutePath(),
						mTraceManager);

			// The scene numbers are the same for every patch archiver/restorer; the
			// name/description archiver/restorer instead receives the patch-order numbers.
			for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
				if (ArchiverRestorer instanceof cPatchArchiverRestorer)
					((cPatchArchiverRestorer) ArchiverRestorer)
							.Archive(mXMLFileManager, ScenesToBeRestored,
									((cShowSceneTreeNodeUserObject) LocalTreeNode.getUserObject()).GetPatchNumber(),
									mSceneImportExportFilterManager);
			}
			mPatchNameDescriptionArchiverRestorer.Archive(mXMLFileManager, SceneNamesToBeRestored,
					((cShowSceneTreeNodeUserObject) LocalTreeNode.getUserObject()).GetPatchNumber());
		}
	}

	/**
	 * Counts only scene nodes, so selecting a show node adds nothing. Gives 0 when the tree or its
	 * selection is absent.
	 */
	private int GetNumberOfSelectedScenesInUSBTree() {
		int NumberOfScenesSelected = 0;

		if (mUSBShowTree != null) {
			TreePath[] TreePaths = mUSBShowTree.getSelectionPaths();

			if (TreePaths != null) {
				for (int i = 0; i < TreePaths.length; ++i) {
					DefaultMutableTreeNode LocalTreeNode =
							(DefaultMutableTreeNode) TreePaths[i].getLastPathComponent();
					if (LocalTreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject) {
						cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject =
								(cShowSceneTreeNodeUserObject) (LocalTreeNode
										.getUserObject());
						if (ShowSceneTreeNodeUserObject.GetShowNode() == false)
							NumberOfScenesSelected++;
					}
				}
			}
		}

		return NumberOfScenesSelected;
	}

	/**
	 * Mix configuration, channel name, RS485 and stereo changes all follow one pattern: move to
	 * the event thread, stop if the window has been destroyed, and rebuild the filter window's
	 * trees with the reason for the change. Some of them also refresh the filter button icon,
	 * since the filter's active state may change.
	 */
	public class cMixConfigurationChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (HaveWeBeenDestroyedYet())
						return;

					mSceneImportExportFilterWin.RepopulateTrees(
							cTreePatchParserBase.eReasonToUpdateHashMap.MIX_BUS_CONFIGURATION_CHANGE);
					AssignFilterButtonColour();
				}
			});
		}
	}

	public class cInputChannelNameChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (HaveWeBeenDestroyedYet())
						return;
					mSceneImportExportFilterWin.RepopulateTrees(
							cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_CHANNEL_NAME_CHANGE);
				}
			});
		}
	}

	public class cMixChannelNameChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (HaveWeBeenDestroyedYet())
						return;
					mSceneImportExportFilterWin.RepopulateTrees(
							cTreePatchParserBase.eReasonToUpdateHashMap.MIX_CHANNEL_NAME_CHANGE);
				}
			});
		}
	}

	public class cRS485ChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (HaveWeBeenDestroyedYet())
						return;
					mSceneImportExportFilterWin.RepopulateTrees(
							cTreePatchParserBase.eReasonToUpdateHashMap.RS485_CHANGE);
					AssignFilterButtonColour();
				}
			});
		}
	}

	/**
	 * Unlike the other configuration listeners, this one rebuilds the filter trees on the thread
	 * that delivers the event rather than through invokeLater.
	 */
	private class cDRUnitFinderListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;
			mSceneImportExportFilterWin.RepopulateTrees(
					cTreePatchParserBase.eReasonToUpdateHashMap.UNIT_ADDED_REMOVED);
			AssignFilterButtonColour();
		}
	}

	public class cInputStereoStatusChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (HaveWeBeenDestroyedYet())
						return;
					mSceneImportExportFilterWin.RepopulateTrees(
							cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_STEREO_STATUS_CHANGE);
					AssignFilterButtonColour();
				}
			});
		}
	}

	/**
	 * Any answer to the overwrite prompt wakes the waiting worker; a ReturnFlag of 1 also cancels
	 * the copy. mSkipWait is set under the same lock, so an answer given before the worker reaches
	 * wait() is not lost. Answers to all other messages go to the base class.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if (Message == mConfirmOverwriteMessage) {
			if (ReturnFlag == 1)
				mProceedWithCopy = false;
			// release the copy thread waiting for the confirmation
			synchronized (this) {
				mSkipWait = true;
				notify();
			}
		} else
			super.ActOnMessageReturn(Message, ReturnFlag);
	}

	/**
	 * The flags are cleared after every finished copy, so the next copy's completion check starts
	 * with none of them complete.
	 */
	private void ResetArchiverRestorerCompleteFlags() {
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
			ArchiverRestorer.SetComplete(false);
		}
	}

	/**
	 * Each archiver/restorer calls this when it finishes. Nothing happens until every one of them
	 * reports complete. Then the show file is written, the state returns to IDLE, the flags are
	 * reset, the tree is rebuilt to show the new scenes, and the window is re-enabled on the event
	 * thread.
	 */
	public void ArchiverRestorerArchiveComplete() {
		boolean AllComplete = true;
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
			AllComplete &= ArchiverRestorer.GetComplete();
		}

		if (AllComplete) {
			mXMLFileManager.OutputFile(true);
			mState = eState.IDLE;
			ResetArchiverRestorerCompleteFlags();
			UpdateUSBTree();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					CloseCurrentPopupMessage(mCopyingUSBMessage);
					EnableWindow(true);
				}
			});
		}
	}

	public void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer) {
		ArchiverRestorerRestoreComplete();
	}

	/**
	 * Same all-complete check as for archiving, but no file is written, and the message is closed
	 * and the window re-enabled on the calling thread rather than through invokeLater.
	 */
	public void ArchiverRestorerRestoreComplete() {
		boolean AllComplete = true;
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers) {
			AllComplete &= ArchiverRestorer.GetComplete();
		}

		if (AllComplete) {
			mState = eState.IDLE;
			ResetArchiverRestorerCompleteFlags();
			CloseCurrentPopupMessage(mCopyingUSBMessage);
			EnableWindow(true);
		}
	}

	public void DisplayIncompatiableShowMessage() {
		DisplayThisMessage(mIncompatiableShowMessage);
	}

	/**
	 * Whether the filter button can be used depends on the current user's permission for the scene
	 * import/export filter.
	 */
	protected void RevalidateCurrentSecurityPolicy() {
		GetUserPermission(mSceneManipulationSetupFilterButton, cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT_FILTER);
	}

	/**
	 * A slave can only be added or removed while no copy is running; during a copy the event is
	 * traced as an error and ignored, because the archiver/restorer list is in use. Otherwise,
	 * SLAVE_ADDED adds a patch archiver/restorer for the new stage box. Any other status
	 * unregisters and removes every one bound to that stage box. The tree and the scene names are
	 * then rebuilt.
	 */
	private class cSlaveStatusChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;

			if (mState != eState.IDLE) {
				if (mState == eState.ARCHIVING)
					mTraceManager.TraceError("Slave status change during scene export");
				else if (mState == eState.RESTORING)
					mTraceManager.TraceError("Slave status change durin scene import");
			} else {
				cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
				if (Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
					mArchiverRestorers.add(new cPatchArchiverRestorer(
							String.format("Scene Import StageBox Patch Acrhiver Restorer Object %02d",
									Event.GetStageBoxDiscoveryObject().GetSlaveNumber()),
							Event.GetStageBoxDiscoveryObject(), "Stage Box Patch Manager", mLiveManager,
							cSceneImportExportWin.this));
				else {
					// The explicit iterator allows removal while looping without a
					// ConcurrentModificationException.
					Iterator<iArchiverRestorer> It = mArchiverRestorers.iterator();
					while (It.hasNext()) {
						iArchiverRestorer ArchiverRestorer = It.next();
						if (ArchiverRestorer instanceof cPatchArchiverRestorer)
							if (((cPatchArchiverRestorer) ArchiverRestorer).GetUnitDiscoveryObjectBase()
									.equals(Event.GetStageBoxDiscoveryObject())) {
								((cPatchArchiverRestorer) ArchiverRestorer).Unregister();
								It.remove();
							}
					}
				}

				UpdateUSBTree();
				PopulatePatchNames();
			}
		}
	}
}
