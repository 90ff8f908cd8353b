/*
 * Presents two trees of show files, one for the local factory and user show folders and one for
 * the USB show folder, and lets the user archive the current settings as a show, recall a show,
 * rename, delete, and copy or move shows between the two sides. Each button handler first takes
 * the single activity lock through EnableWindow(false); the work then runs on the Swing event
 * thread, and EnableWindow(true) releases the lock and refreshes the buttons from the tree
 * selections. Batch copy, move and delete work through mShowsToAction one show per event-queue
 * pass, using mIndex as the cursor. A popup question or error pauses the batch, and
 * ActOnMessageReturn resumes it through ResumeCurrentAction, either retrying the same show or
 * skipping past it. The directory watcher and the USB listeners rebuild both trees from disk
 * through UpdateTrees, which keeps expanded folders open by matching their labels.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cDirectoryContentsWatcher;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTree;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cSAXShowFileManager;
import com.galderex.ilive.cSaxXMLFileSearchHandler;
import com.galderex.ilive.cShowTreeNodeUserObject;
import com.galderex.ilive.cShowTreeParser;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorerManagerParent;
import com.galderex.ilive.iSaxXMLFileSearchHandler;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Serves as the parent that the archive/restore manager reports progress and completion to, as the
 * directory watcher's callback, which triggers a tree rebuild, and as the SAX search callback that
 * picks which overwrite warning to show when archiving over an existing show.
 */
public class cShowManagerWin extends ciLiveWindowBase implements
        iArchiverRestorerManagerParent,
        cDirectoryContentsWatcher.iDirectoryContentsCallback,
        iSaxXMLFileSearchHandler	 
{
	/**
	 * One parser fills the tree models for both sides, both at construction and on every rebuild
	 * in UpdateTrees.
	 */
	private cShowTreeParser mShowTreeParser;


	/***** SBC Shows *****/

	//Panels
	private JPanel mSBCShowPanel;
	private JPanel mShowManipulationPanel;
	private JPanel mUSBShowPanel; 

	//Subcomponents
	private cJLabel mSBCShowContentsTitleLabel;
	/**
	 * Local tree whose root is labelled TREE_ROOT_NODE_STRING. Folder-like nodes hold String user
	 * objects, and show leaves hold cShowTreeNodeUserObject; every traversal in this class relies
	 * on that split.
	 */
	private cJTree mSBCShowTree;
	private JScrollPane mSBCShowTreeScrollPane;
	/**
	 * Enter in this field renames the selected local show through cSBCNameChangedListener.
	 * RefreshTreeSelection enables it only while a show leaf is selected.
	 */
	private cJPopupTextField mSBCShowName;
	private JButton mSBCDeleteShowButton;
	private JButton mSBCRecallShowButton;
	private cJLabel mSBCShowLastModifiedLabel;
	private cJLabel mSBCShowLastModifiedTitleLabel;


	/***** ShowManipulator *****/

	//Subcomponents
	private cJLabel mShowManipulationTitleLabel;
	/**
	 * Labelled "Archive Show". Pressing it opens the hidden mStoreNewShowTextField popup, and
	 * entering a name there starts the archive.
	 */
	private JButton mShowManipulationNewShowButton;
	private JButton mShowManipulationCopyToUSBButton;
	private JButton mShowManipulationCopyToSBCButton;
	private JButton mShowManipulationMoveToUSBButton;
	private JButton mShowManipulationMoveToSBCButton;

	//Messages
	private cMessagePanel mArchivingMessage;
	private cMessagePanel mRestoringMessage;
	/**
	 * Shown by DisplayIncompatableShowMessage. Dismissing it calls ArchiverRestorerComplete, which
	 * releases the activity lock again.
	 */
	private cMessagePanel mRestoreFailedIncompatableShowMessage;
	private cMessagePanel mEnterAValidNameMessage;
	private cMessagePanel mConfirmRecallMessage;
	private cMessagePanel mConfirmUpdateMessage;
	private cMessagePanel mConfirmDeleteMessage;
	/**
	 * Used instead of mConfirmUpdateMessage when the existing show file contains the slave stage
	 * box key and no slave stage boxes are currently discovered. Its answer goes through
	 * ConfirmOverwriteAction, which resumes the ARCHIVE action.
	 */
	private cMessagePanel mConfirmUpdateWithSlaveUnitDataOverwrite;	
	private cMessagePanel mCopyMessagePanel;
	private cMessagePanel mMoveMessagePanel;
	private cMessagePanel mDeleteMessagePanel;
	private cMessagePanel mNameNotUniqueMessage;
	/**
	 * Shown when copying fails or a USB action starts without a device. Dismissing it releases the
	 * activity lock directly.
	 */
	private cMessagePanel mUSBErrorMessage;
	/**
	 * Offers Continue or Cancel after a file could not be deleted or replaced. DeletionErrorAction
	 * skips the show on Continue and abandons the batch on Cancel.
	 */
	private cMessagePanel mDeletionErrorMessage;
	/**
	 * Asked when a batch of exactly one show hits a name clash. ConfirmOverwriteAction reads flag
	 * 0 as overwrite, 1 as skip and 2 as abandon.
	 */
	private cMessagePanel mConfirmOverwriteMessage;
	/**
	 * Asked when a batch of several shows hits a clash. ConfirmOverwriteMultipleAction reads flag
	 * 0 as overwrite once, 1 as overwrite all, 2 as skip and 3 as abandon.
	 */
	private cMessagePanel mConfirmOverwriteMultipleMessage;



	/***** USB Shows *****/

	//Subcomponents
	private cJLabel mUSBShowContentsTitleLabel;
	private cJTree mUSBShowTree;
	private JScrollPane mUSBShowTreeScrollPane;
	private cJPopupTextField mUSBShowName;
	private JButton mUSBDeleteShowButton;
	private JButton mUSBRecallShowButton;
	private cJLabel mUSBShowLastModifiedLabel;
	private cJLabel mUSBShowLastModifiedTitleLabel;


	/***** Hidden Components *****/

	//Hidden Popup buttons
	private cJPopupTextField mStoreNewShowTextField;



	//Internal Data
	private final Vector<File> mNewNodesWhichNeedExpansion;



	/***** Listeners *****/

	private cUSBHotplugChangeListener mHotplugChangedListener;
	/**
	 * Registered with the hotplug manager in the constructor and removed again in Destruct; on any
	 * change of the USB show folder it rebuilds the trees.
	 */
	private cUSBShowDirectoryListener mUSBShowDirectoryListener;

	/**
	 * Written only by the hotplug listener. It gates the copy/move buttons, the USB recall button
	 * and the USB tree refresh inside EnableWindow, and it stays false until that listener reports
	 * a device.
	 */
	private boolean mUSBAvailable;

	/**
	 * Set by the recall button for the single selected show, and read when the recall confirmation
	 * returns with flag 0.
	 */
	private File mShowToBeRecalled;

	/**
	 * NOT_SET makes the next clash ask the user. OVERWRITE_ONCE replaces one clashing file and
	 * then drops back to NOT_SET. OVERWRITE_ALL replaces every remaining clash in the batch
	 * without asking.
	 */
	private enum eOverwriteChoice { NOT_SET, OVERWRITE_ONCE, OVERWRITE_ALL }
	/**
	 * The last action started. EnableWindow uses it to choose which tree to refresh last, and
	 * ResumeCurrentAction uses it to choose how to continue after a popup.
	 */
	private enum eAction { COPY, MOVE, DELETE, RENAME, RECALL, ARCHIVE }
	/**
	 * Held from the moment a handler's EnableWindow(false) succeeds until EnableWindow(true).
	 * While it is held, further EnableWindow(false) calls return false, so a second button press
	 * during an operation does nothing.
	 */
	private final AtomicBoolean mActivityLock = new AtomicBoolean();
	/**
	 * Batch list built by FindShowsToAction. It holds each show at most once and never holds a
	 * factory show.
	 */
	private final Vector<cShowTreeNodeUserObject> mShowsToAction = new Vector<>();
	/**
	 * Cursor into mShowsToAction. The start methods set it to -1 because the first scheduled step
	 * increments it before use, so processing begins at 0.
	 */
	private int mIndex;
	/**
	 * Beyond copy and move, this also records which tree a delete, recall or rename came from, so
	 * EnableWindow can refresh that side when the operation ends.
	 */
	private boolean mDestinationIsUSB;
	/**
	 * Target folder of the current copy or move: either the USB show folder or mUSERPath.
	 */
	private String mDestinationDirectory;
	private eAction mCurrentAction;
	private eOverwriteChoice mOverwriteChoice;
	/**
	 * Progress popup of the current copy or move. It is closed before any question or error and
	 * shown again when the batch resumes.
	 */
	private cMessagePanel mActionMessagePanel;
	/**
	 * Chosen once in the constructor from cDefines.ARE_WE_EXECUTING_ON_SBC and used for every
	 * parse, clash check, rename and archive.
	 */
	private String mFACTORYPath, mUSERPath;
	private cArchiverRestorerManager mArchiverRestorerManager;
	/**
	 * Watches mUSERPath and calls DirectoryContentsChanged whenever its contents change. Destruct
	 * terminates it.
	 */
	private cDirectoryContentsWatcher mDirectoryContentsWatcher;

	/***** Statics *****/
	private static final String SHOW_EXTENSION_SUFFIX = ".xml";
	/**
	 * The two SBC locations sit under cDefines.HOME_DIR; the two locations that follow are used
	 * when not running on the SBC.
	 */
	private static final String FACTORY_DEFINED_SHOWS_LOCATION_SBC = cDefines.HOME_DIR + "/shows/factory";
	private static final String USER_DEFINED_SHOWS_LOCATION_SBC = cDefines.HOME_DIR + "/shows/user";
	private static final String FACTORY_DEFINED_SHOWS_LOCATION_WLM = cDefines.CURRENT_DIR + File.separator + "shows" + File.separator + "factory";
	private static final String USER_DEFINED_SHOWS_LOCATION_WLM = cDefines.ALLEN_HEATH_PATH + "shows" + File.separator + "user";
	/**
	 * Tree path labels for the two local groups. Label checks elsewhere compare node text against
	 * these strings with their first character dropped.
	 */
	private static final String FACTORY_DEFINED_SHOWS_TREE_PATH = "$Templates";
	private static final String USER_DEFINED_SHOWS_TREE_PATH = "$User Shows";
	private static final String USB_SHOWS_TREE_PATH = "";
	private static final String TREE_ROOT_NODE_STRING = "Select All";

	/*****************************************************************************************************
	 * Constructor
	 ****************************************************************************************************/
	public cShowManagerWin(cJInternalFrame InternalFrame, ciLiveSystemManager LiveManager)
	{
		// No second-argument object is passed to the base window, and the window itself uses a
		// GridBagLayout that holds the three panels side by side.
		super(InternalFrame, null, new GridBagLayout(), LiveManager);

		// Created before anything else because StoreShow and ConfirmRecallAction hand their work
		// to it, and it reports back through the iArchiverRestorerManagerParent methods at the
		// bottom of the class.
		mArchiverRestorerManager = new cEditorArchiverRestorerManager(LiveManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		if (cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			mUSERPath = USER_DEFINED_SHOWS_LOCATION_SBC;
			mFACTORYPath = FACTORY_DEFINED_SHOWS_LOCATION_SBC;
		}
		else
		{
			mUSERPath = USER_DEFINED_SHOWS_LOCATION_WLM;
			mFACTORYPath = FACTORY_DEFINED_SHOWS_LOCATION_WLM;
		}

		// The parser, the paths and the expansion list must exist before CreateSubComponents,
		// because that method already parses the show folders into the initial trees.
		mShowTreeParser = new cShowTreeParser();
		mNewNodesWhichNeedExpansion = new Vector<>();

		mHotplugChangedListener = new cUSBHotplugChangeListener();
		mUSBShowDirectoryListener = new cUSBShowDirectoryListener();

		// Components are built first and only then placed, because the layout methods add them
		// into panels that CreateBackgroundImagePanelLayer creates.
		CreateSubComponents();

		LayoutPanelFromCurrentSettings();

		mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(mHotplugChangedListener, true);
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugShowDirListener(mUSBShowDirectoryListener, true);

		// Watches only the user show folder; USB folder changes arrive through
		// mUSBShowDirectoryListener instead.
		mDirectoryContentsWatcher = new cDirectoryContentsWatcher(this, mUSERPath);

		// With nothing selected yet, both calls put each side into its idle state: no rename, no
		// recall, no delete, and the name field reading "Name".
		RefreshTreeSelection(false);
		RefreshTreeSelection(true);
	}

	@Override
	public void Destruct()
	{
		EnableWindow(false);

		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(mHotplugChangedListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugShowDirListener(mUSBShowDirectoryListener);
		if (mArchiverRestorerManager != null)
		{
			mArchiverRestorerManager.Destruct();
			mArchiverRestorerManager = null;
		}
		if (mDirectoryContentsWatcher != null)
		{
			mDirectoryContentsWatcher.Terminate();
			mDirectoryContentsWatcher = null;
		}

		super.Destruct();
	}

	/*****************************************************************************************************
	 * Initialization method. 
	 ****************************************************************************************************/
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();
		CreateSBCShowPanelComponents();
		CreateShowManipulationPanelComponents();
		CreateUSBShowPanelComponents();
		CreateHiddenPanelComponents();
		CreateMessagePanelComponents();
	}

	/**
	 * The two tree panels are 230x373 and the transfer column is 117x373, all fixed. The insets
	 * give 3 pixels at the outer edges and 5 pixels on each side of the middle column.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension SBCShowPanelSize = new Dimension(230, 373);
		Dimension ShowManipulationPanelSize = new Dimension(117, 373);
		Dimension USBShowPanelSize = new Dimension(230, 373);
		mSBCShowPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCShowPanelSize);
		mShowManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ShowManipulationPanelSize);
		mUSBShowPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, USBShowPanelSize);
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,3,3,0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSBCShowPanel, GBConst); 

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,5,3,5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mShowManipulationPanel, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3,0,3,3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mUSBShowPanel, GBConst);

	}

	/**
	 * Builds the local tree by parsing the factory folder under the templates label and then the
	 * user folder under the user label, both beneath one "Select All" root.
	 */
	private void CreateSBCShowPanelComponents()
	{
		mSBCShowContentsTitleLabel = new cJLabel("iLive Editor Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
		mShowTreeParser.ParseDirectoryForShows(FACTORY_DEFINED_SHOWS_TREE_PATH, new File(mFACTORYPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW);
		mShowTreeParser.ParseDirectoryForShows(USER_DEFINED_SHOWS_TREE_PATH, new File(mUSERPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.USER_SHOW);
		mSBCShowTree = new cJTree(NewTreeModel);
		mSBCShowTree.setShowsRootHandles(true);

		mSBCShowTree.addTreeSelectionListener(new cTreeSelectionListener());

		cShowTreeCellRenderer MyTreeCellRenderer = new cShowTreeCellRenderer(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mImageManager, mLiveManager.GetFontManager());

		mSBCShowTree.setCellRenderer(MyTreeCellRenderer);
		mSBCShowTree.setRowHeight(22);
		// In JScrollPane's constants, 22 is a vertical scrollbar that is always shown and 30 is a
		// horizontal scrollbar shown as needed.
		mSBCShowTreeScrollPane = new JScrollPane(mSBCShowTree, 22, 30);

		mSBCShowName = new cJPopupTextField(this, 
				new cQuickMenuStringPopup(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mLiveManager), 
				"", 
				0, 
				cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE, 
				mLiveManager.GetFontManager());
		mSBCShowName.AddEnterPressedListener(new cSBCNameChangedListener());
		// Starts disabled; RefreshTreeSelection enables it once a show leaf is selected.
		mSBCShowName.SetEnabled(false);
		mSBCShowName.SetRigidSize(new Dimension(265, 25));
		mSBCDeleteShowButton = new cEditorJButton("Delete Show", cIdentity.eEditorButtonStyle.MEDIUM);
		mSBCDeleteShowButton.addActionListener(new cDeleteButtonPressedListener());

		mSBCRecallShowButton = new cEditorJButton("Recall Show", cIdentity.eEditorButtonStyle.MEDIUM);
		mSBCRecallShowButton.addActionListener(new cRecallButtonPressedListener());

		mSBCShowLastModifiedTitleLabel = new cJLabel("Last Modified", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		mSBCShowLastModifiedLabel = new cJLabel(" ", cIdentity.LABEL_DEFAULT_STYLE, mLiveManager.GetFontManager());
	}

	/**
	 * Creates the archive button and the four copy/move buttons. The copy/move buttons start
	 * enabled according to the hotplug manager's current state, and EnableCopyMoveButtons takes
	 * over from then on.
	 */
	private void CreateShowManipulationPanelComponents()
	{
		boolean HotPlugPlugged = mLiveManager.GetUSBHotplugManager().GetHotPluggedState();
		mShowManipulationTitleLabel = new cJLabel("Transfer Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		mShowManipulationNewShowButton = new cEditorJButton("Archive Show", cIdentity.eEditorButtonStyle.MEDIUM);
		mShowManipulationNewShowButton.addActionListener(new cStoreNewShowButtonPressedListener());
		mShowManipulationCopyToUSBButton = new cEditorJButton("Copy To USB >>", cIdentity.eEditorButtonStyle.MEDIUM);
		mShowManipulationCopyToUSBButton.addActionListener(new cCopyToUSBButtonPressedListener());
		mShowManipulationCopyToUSBButton.setEnabled(HotPlugPlugged);
		mShowManipulationCopyToSBCButton = new cEditorJButton("<< Copy To PC", cIdentity.eEditorButtonStyle.MEDIUM);
		mShowManipulationCopyToSBCButton.addActionListener(new cCopyToSBCButtonPressedListener());
		mShowManipulationCopyToSBCButton.setEnabled(HotPlugPlugged);
		mShowManipulationMoveToUSBButton = new cEditorJButton("Move To USB >>", cIdentity.eEditorButtonStyle.MEDIUM);
		mShowManipulationMoveToUSBButton.addActionListener(new cMoveToUSBButtonPressedListener());
		mShowManipulationMoveToUSBButton.setEnabled(HotPlugPlugged);
		mShowManipulationMoveToSBCButton = new cEditorJButton("<< Move To PC", cIdentity.eEditorButtonStyle.MEDIUM);
		mShowManipulationMoveToSBCButton.addActionListener(new cMoveToSBCButtonPressedListener());
		mShowManipulationMoveToSBCButton.setEnabled(HotPlugPlugged);
	}

	/**
	 * Builds every popup once so ActOnMessageReturn can tell them apart by identity. The panels
	 * built with an empty message string get their text set just before they are shown.
	 */
	private void CreateMessagePanelComponents()
	{
		mArchivingMessage = new cMessagePanel(this, 
				"Archiving Show", 
				"Archive in progress", 
				cMessagePanel.eMessageType.EMPTY_MESSAGE, 
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mRestoringMessage = new cMessagePanel(this, 
				"Recalling Show", 
				"Recall in progress ", 
				cMessagePanel.eMessageType.EMPTY_MESSAGE, 
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mConfirmRecallMessage = new cMessagePanel(this, 
				"Confirm - Recall", 
				"", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, 
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mRestoreFailedIncompatableShowMessage = new cMessagePanel(this, 
				"Error", 
				"Incompatible show version", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mConfirmUpdateMessage = new cMessagePanel(this, 
				"Confirm - Update", 
				"A show with this name already exists. Overwrite?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, 
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mEnterAValidNameMessage = new cMessagePanel(this, 
				"Name Error", 
				"Please enter a valid show name", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mConfirmUpdateWithSlaveUnitDataOverwrite = new cMessagePanel(this, 
				"Confirm - Update", 
				"A show with this name already exists\n Slave unit data found in existing show.\n Overwrite show, slave unit data will be lost?", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, 
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mCopyMessagePanel = new cMessagePanel(this,
				"Copy",
				"Copying Shows - Do Not Remove USB", 
				cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mMoveMessagePanel = new cMessagePanel(this,
				"Move", 
				"Moving Shows - Do Not Remove USB",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, 
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mDeleteMessagePanel = new cMessagePanel(this,
				"Delete",
				"", 
				cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mConfirmDeleteMessage = new cMessagePanel(this, 
				"Confirm - Delete", 
				"", 
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, 
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mNameNotUniqueMessage = new cMessagePanel(this, 
				"Error", 
				"Cannot rename show. A show with this name\nalready exists.", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		// The order of these labels is the order of return flags that ConfirmOverwriteAction
		// expects.
		String[] OverwriteConfirmationOptions = { "Yes", "No", "Cancel" };
		mConfirmOverwriteMessage = new cMessagePanel(this, 
				"Overwrite Show Confirmation", 
				"", 
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
				cMessagePanel.eMessageIcon.QUESTION_ICON, 
				OverwriteConfirmationOptions, mLiveManager);
		String[] OverwriteMultipleConfirmationOptions = { "Yes", "Yes to All", "No", "Cancel" };
		mConfirmOverwriteMultipleMessage = new cMessagePanel(this, 
				"Overwrite Shows Confirmation", 
				"", 
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
				cMessagePanel.eMessageIcon.QUESTION_ICON, 
				OverwriteMultipleConfirmationOptions, mLiveManager);
		mUSBErrorMessage = new cMessagePanel(this, 
				"Error", 
				"There was a problem with the USB.\nPlease re-insert and try again.", 
				cMessagePanel.eMessageType.OK_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		// DeletionErrorAction treats flag 0 as Continue (skip this show) and flag 1 as Cancel.
		String[] ErrorOptions = { "Continue", "Cancel" };
		mDeletionErrorMessage = new cMessagePanel(this, 
				"Error", 
				"", 
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
				cMessagePanel.eMessageIcon.ERROR_ICON, 
				ErrorOptions, mLiveManager);
	}

	/**
	 * Builds the USB side the same way as the local side, except that the title reflects whether a
	 * device is plugged in and the tree is parsed from the hotplug manager's USB show folder under
	 * an empty tree path.
	 */
	private void CreateUSBShowPanelComponents()
	{
		if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
			mUSBShowContentsTitleLabel = new cJLabel("USB Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		else
			mUSBShowContentsTitleLabel = new cJLabel("No USB Device Found", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
		mShowTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH,  new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), NewTreeModel, cShowTreeNodeUserObject.eShowType.USB_SHOW);
		mUSBShowTree = new cJTree(NewTreeModel);
		mUSBShowTree.setShowsRootHandles(true);

		mUSBShowTree.addTreeSelectionListener(new cTreeSelectionListener());

		cShowTreeCellRenderer MyTreeCellRenderer = new cShowTreeCellRenderer(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mImageManager, mLiveManager.GetFontManager());

		mUSBShowTree.setCellRenderer(MyTreeCellRenderer);
		mUSBShowTree.setRowHeight(22);
		mUSBShowTreeScrollPane = new JScrollPane(mUSBShowTree, 22, 30);

		mUSBShowLastModifiedTitleLabel = new cJLabel("Last Modified: ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		mUSBShowLastModifiedLabel = new cJLabel(" ", cIdentity.LABEL_DEFAULT_STYLE, mLiveManager.GetFontManager());
		mUSBShowName = new cJPopupTextField(this, 
				new cQuickMenuStringPopup(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mLiveManager), 
				"", 
				0, 
				cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE, 
				mLiveManager.GetFontManager());

		mUSBShowName.AddEnterPressedListener(new cUSBNameChangedListener());
		mUSBShowName.SetEnabled(false);
		mUSBShowName.SetRigidSize(new Dimension(265, 25));
		mUSBDeleteShowButton = new cEditorJButton("Delete Show", cIdentity.eEditorButtonStyle.MEDIUM);
		mUSBDeleteShowButton.addActionListener(new cDeleteButtonPressedListener());

		mUSBRecallShowButton = new cEditorJButton("Recall Show", cIdentity.eEditorButtonStyle.MEDIUM);
		mUSBRecallShowButton.addActionListener(new cRecallButtonPressedListener());
	}

	/**
	 * This text field is never added to any panel. Only its popup appears, opened by the archive
	 * button, and Enter in the popup starts cStoreNewShowListener.
	 */
	private void CreateHiddenPanelComponents()
	{
		mStoreNewShowTextField = new cJPopupTextField(this, 
				new cQuickMenuStringPopup(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mLiveManager), 
				"", 
				0, 
				cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE, 
				mLiveManager.GetFontManager());
		mStoreNewShowTextField.AddEnterPressedListener(new cStoreNewShowListener());
	}


	private void LayoutPanelFromCurrentSettings()
	{
		LayoutSBCShowPanel();
		LayoutShowManipulationPanel();
		LayoutUSBShowPanel();

		// No show is selected at startup, so both recall buttons begin disabled.
		EnableRecallButtons(false);
	}

	private void LayoutSBCShowPanel()
	{
		// The local panel is two columns wide: title, tree, name field, last-modified title and
		// value run down the rows, with delete on the left and recall on the right of the bottom
		// row. Only the tree has a vertical weight, so it takes all spare height.
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCShowContentsTitleLabel, GBConst); 

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSBCShowPanel.add(mSBCShowTreeScrollPane, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(8, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCShowName, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 2, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCShowLastModifiedTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCShowLastModifiedLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCDeleteShowButton, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSBCShowPanel.add(mSBCRecallShowButton, GBConst);
	}

	private void LayoutShowManipulationPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 35, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mShowManipulationPanel.add(mShowManipulationTitleLabel, GBConst); 

		// A vertical box that stacks archive, copy-to-USB, copy-to-local, move-to-USB and
		// move-to-local. The rigid gaps are 50 pixels between groups and 30 pixels within a pair.
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.setOpaque(false);
		ButtonPanel.add(mShowManipulationNewShowButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 50)));
		ButtonPanel.add(mShowManipulationCopyToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		ButtonPanel.add(mShowManipulationCopyToSBCButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 50)));
		ButtonPanel.add(mShowManipulationMoveToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		ButtonPanel.add(mShowManipulationMoveToSBCButton);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mShowManipulationPanel.add(ButtonPanel, GBConst);
	}

	private void LayoutUSBShowPanel()
	{
		// Mirrors LayoutSBCShowPanel for the USB components so both sides line up.
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBShowContentsTitleLabel, GBConst); 

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mUSBShowPanel.add(mUSBShowTreeScrollPane, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(8, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBShowName, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 2, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBShowLastModifiedTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(2, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBShowLastModifiedLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBDeleteShowButton, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 5;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mUSBShowPanel.add(mUSBRecallShowButton, GBConst);
	}

	/**
	 * Rebuilds both trees from disk on a later event-thread pass. Setting a new model drops the
	 * selection, so this disables the name fields and recall buttons and relies on the old
	 * expanded paths being collected before the swap.
	 */
	private void UpdateTrees()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Watcher and hotplug callbacks can arrive after Destruct; in that case the trees
				// are no longer touched.
				if (HaveWeBeenDestroyedYet())
					return;

				DefaultTreeModel TreeModel = (DefaultTreeModel)mSBCShowTree.getModel();
				// JTree returns null here when the root itself is not expanded, which is why the
				// re-expansion below is guarded.
				Enumeration ExpandedNodePaths = mSBCShowTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));
				DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
				mShowTreeParser.ParseDirectoryForShows(FACTORY_DEFINED_SHOWS_TREE_PATH, new File(mFACTORYPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW);
				mShowTreeParser.ParseDirectoryForShows(USER_DEFINED_SHOWS_TREE_PATH, new File(mUSERPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.USER_SHOW);
				mSBCShowTree.setModel(NewTreeModel);
				mSBCShowName.SetEnabled(false);
				if (ExpandedNodePaths != null)
					ExpandNewTree(mSBCShowTree, ExpandedNodePaths);
				// The same file list is tried against both trees, because a copied file lands in
				// only one of them. The list is cleared only after both trees have been searched.
				if (mNewNodesWhichNeedExpansion.size() > 0)
					ExpandNewTree(mSBCShowTree, mNewNodesWhichNeedExpansion);

				TreeModel = (DefaultTreeModel)mUSBShowTree.getModel();
				ExpandedNodePaths = mUSBShowTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));
				NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));

				mShowTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH, 
						new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), 
						NewTreeModel, 
						cShowTreeNodeUserObject.eShowType.USB_SHOW); 
				mUSBShowTree.setModel(NewTreeModel);
				mUSBShowName.SetEnabled(false);
				if (ExpandedNodePaths != null)
					ExpandNewTree(mUSBShowTree, ExpandedNodePaths);
				if (mNewNodesWhichNeedExpansion.size() > 0)
					ExpandNewTree(mUSBShowTree, mNewNodesWhichNeedExpansion);
				mNewNodesWhichNeedExpansion.clear();

				EnableRecallButtons(false);
			}
		});
	}

	/**
	 * Searches for each recorded file from the root of the tree's current model; a file that is
	 * not found expands nothing.
	 */
	private void ExpandNewTree(cJTree Tree, Vector<File> NewNodesWhichNeedExpansion)
	{
		Enumeration NodesWhichNeedExpansion = NewNodesWhichNeedExpansion.elements();

		while (NodesWhichNeedExpansion.hasMoreElements())
		{
			ExpandTreeByFile(Tree, (DefaultMutableTreeNode)((DefaultTreeModel)Tree.getModel()).getRoot(), (File)NodesWhichNeedExpansion.nextElement());
		}
	}

	/**
	 * Depth-first search that descends only through nodes without a show object. On the first leaf
	 * whose file equals Show, it expands the leaf's parent, scrolls the leaf into view and returns
	 * true to stop the search.
	 */
	private boolean ExpandTreeByFile(cJTree Tree, DefaultMutableTreeNode Node, File Show)
	{
		if (Node.getUserObject() instanceof cShowTreeNodeUserObject)
		{
			if (Show.equals(((cShowTreeNodeUserObject)Node.getUserObject()).GetShow()))
			{
				TreePath TreePathToNewNode = new TreePath( ((DefaultTreeModel) Tree.getModel()).getPathToRoot(Node.getParent()));
				Tree.expandPath(TreePathToNewNode);
				Tree.scrollPathToVisible(TreePathToNewNode.pathByAddingChild(Node));

				return true;
			}
		}
		else if (Node.getChildCount() >= 0)
		{
			for (Enumeration e = Node.children(); e.hasMoreElements();)
			{
				if (ExpandTreeByFile(Tree, (DefaultMutableTreeNode)e.nextElement(), Show))
					return true;
			}
		}

		return false;
	}




	/**
	 * The enumerated paths hold nodes from the discarded model, so each one is rebuilt against the
	 * new model before it is expanded.
	 */
	private void ExpandNewTree(cJTree Tree, Enumeration ExpandedNodePaths)
	{
		while (ExpandedNodePaths.hasMoreElements())
		{
			TreePath ExpandedPathFromOldTree = (TreePath)ExpandedNodePaths.nextElement();
			TreePath ExpandedPathInNewTree = BuildExpandedPathInNewTree(Tree, ExpandedPathFromOldTree);
			if (ExpandedPathInNewTree != null)
				Tree.expandPath(ExpandedPathInNewTree);
		}
	}

	/**
	 * Walks the old path from its second element and finds each step among the new children by
	 * label. For example, old path Select All > A > B becomes new root > A > B when both folders
	 * still exist, and the result is null when either has disappeared.
	 */
	private TreePath BuildExpandedPathInNewTree(cJTree Tree, TreePath ExpandedPathFromOldTree)
	{
		DefaultMutableTreeNode NewTreeNode = (DefaultMutableTreeNode)((DefaultTreeModel) Tree.getModel()).getRoot();
		TreePath NewTreePath = new TreePath(NewTreeNode);

		//Ignore root node
		for (int i = 1; i < ExpandedPathFromOldTree.getPath().length; i++)
		{
			DefaultMutableTreeNode TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(NewTreeNode, (DefaultMutableTreeNode)ExpandedPathFromOldTree.getPath()[i]);
			if (TreeNodeInNewTree == null)
				return null;

			NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
			NewTreeNode = TreeNodeInNewTree;
		}

		return NewTreePath;
	}

	/**
	 * Only String-labelled children can match, so show leaves are never chosen. The old node's
	 * toString yields its user object's text, which is compared with the new child's label.
	 */
	private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(DefaultMutableTreeNode NewTreeNodeParent, DefaultMutableTreeNode OldTreeChildNode)
	{
		for (int i = 0; i < NewTreeNodeParent.getChildCount(); i++)
		{
			DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)NewTreeNodeParent.getChildAt(i);
			if (ChildNode.getUserObject() instanceof String && ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString()))
				return ChildNode;
		}

		return null;
	}

	/**
	 * Builds the target path from the typed name; for example, "Gig" becomes mUSERPath/Gig.xml.
	 * The archive then runs in the manager, which ends by calling ArchiverRestorerComplete to
	 * release the lock. The field is cleared so the next archive does not start with a stale name.
	 */
	private void StoreShow()
	{
		String Show = mUSERPath + File.separator + mStoreNewShowTextField.getText() + SHOW_EXTENSION_SUFFIX;
		String ShowNameString = mStoreNewShowTextField.getText();		

		mArchiverRestorerManager.StartArchive(Show, ShowNameString, this);

		mStoreNewShowTextField.SetText("");
	}

	/**
	 * Creates the USB show folder and any missing parents so that a copy or move to USB has
	 * somewhere to write.
	 */
	private void CheckUSBDirectoryStructure()
	{
		File USBShowDirectory = new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory());

		if (!USBShowDirectory.exists())
		{
			USBShowDirectory.mkdirs();
		}
	}

	/**
	 * Processes one show of a copy or move batch. A name clash either asks the user and returns,
	 * which pauses the batch until ActOnMessageReturn resumes it, or deletes the existing target
	 * and reruns the same index so the next pass takes the plain copy path. Without a clash it
	 * copies, records the new file for expansion, removes the source when moving, and schedules
	 * the next show.
	 */
	private void ActionCopyMove(cShowTreeNodeUserObject Show)
	{
		if (!CheckFileNameIsUnique(Show.GetShowName(), mDestinationDirectory))
		{
			switch (mOverwriteChoice)
			{
				case NOT_SET:
				CloseCurrentPopupMessage(mActionMessagePanel);
				// The choice between the single and the multiple dialog uses the size of the whole
				// batch, not the number of shows left, so only a one-show batch gets the dialog
				// without "Yes to All".
				if (mShowsToAction.size() == 1)
				{
					mConfirmOverwriteMessage.SetMessageString("The " + ((mDestinationIsUSB) ? "USB" : "iLive Editor") + " already contains " + Show.GetShowName() + "\nDo you want to overwrite this Show?");
					DisplayThisMessage(mConfirmOverwriteMessage);
				}
				else
				{
					mConfirmOverwriteMultipleMessage.SetMessageString("The " + ((mDestinationIsUSB) ? "USB" : "iLive Editor") + " already contains " + Show.GetShowName() + "\nDo you want to overwrite this Show?");
					DisplayThisMessage(mConfirmOverwriteMultipleMessage);
				}
				return;
				case OVERWRITE_ONCE:
				// Resets the choice and then falls through into the OVERWRITE_ALL branch, so the
				// current file is replaced and the next clash asks again.
				mOverwriteChoice = eOverwriteChoice.NOT_SET;
				case OVERWRITE_ALL:
				// The clashing file is removed first. RecursiveCopyMove then reruns the same
				// mIndex, finds the name free, and copies.
				if (!GetShowFile(Show.GetShowName(), mDestinationDirectory).delete())
				{
					CloseCurrentPopupMessage(mActionMessagePanel);
					mDeletionErrorMessage.SetMessageString("Replacing \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
					DisplayThisMessage(mDeletionErrorMessage);
					return;
				}
				RecursiveCopyMove();
				return;
			}
		}
		else
		{
			try
			{
				File NewFile = GetShowFile(Show.GetShowName(), mDestinationDirectory);
				String Error = cUtilityMethods.CopyFile(Show.GetShow(), NewFile);

				// A non-empty string from CopyFile is traced and stops the batch, leaving the
				// source untouched.
				if (!Error.equals(""))
				{
					// Trace output is written only when a trace manager is present.
					if (mTraceManager != null)
						mTraceManager.Trace(Error);
					CloseCurrentPopupMessage(mActionMessagePanel);
					DisplayThisMessage(mUSBErrorMessage);
					return;
				}

				// Recorded before the source is removed, so the new file gets expanded even when
				// the move stops with a deletion error.
				mNewNodesWhichNeedExpansion.add(NewFile);

				// The source is deleted only for MOVE. If that deletion fails, the copy stays at
				// the destination and the Continue/Cancel error decides whether the batch goes on.
				if (mCurrentAction == eAction.MOVE && !Show.GetShow().delete())
				{
					CloseCurrentPopupMessage(mActionMessagePanel);
					mDeletionErrorMessage.SetMessageString("Removing \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
					DisplayThisMessage(mDeletionErrorMessage);
				}
				else
					InvokeLaterCopyMove();
			}
			catch (IOException Exception)
			{
				// Any IOException from the copy ends the batch with the USB error, and dismissing
				// that error releases the lock.
				mTraceManager.TraceError("Error while " + ((mCurrentAction == eAction.MOVE) ? "moving" : "copying") + " Show \"" + Show.GetShowName() + "\" to " + ((mDestinationIsUSB) ? "USB" : "iLive Editor"));
				CloseCurrentPopupMessage(mActionMessagePanel);
				DisplayThisMessage(mUSBErrorMessage);
			}
		}
	}

	/**
	 * Runs the current mIndex unless it is past the end, in which case the lock is released and
	 * the progress popup closed. With an empty list, mIndex goes from -1 to 0 and the batch
	 * finishes at once. When a question has closed the progress popup, this shows it again and
	 * defers the file work to a later event so the popup appears first.
	 */
	private void RecursiveCopyMove()
	{
		if (mIndex >= mShowsToAction.size())
		{
			EnableWindow(true);
			if (ArePopupsActive())
				CloseCurrentPopupMessage(mActionMessagePanel);
			return;
		}

		if (!ArePopupsActive())
		{
			DisplayThisMessage(mActionMessagePanel);
			SwingUtilities.invokeLater(new Runnable() { public void run() { ActionCopyMove(mShowsToAction.get(mIndex)); } });
		}
		else
			ActionCopyMove(mShowsToAction.get(mIndex));
	}

	/**
	 * Advancing on a separate event-queue pass keeps each show as its own event, so the window can
	 * repaint between files.
	 */
	private void InvokeLaterCopyMove()
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() { ++mIndex; RecursiveCopyMove(); } });
	}

	/**
	 * Shows the progress popup before any work begins and resets the overwrite choice, so choices
	 * from an earlier batch never carry over.
	 */
	private void StartCopy()
	{
		mCurrentAction = eAction.COPY;
		mActionMessagePanel = mCopyMessagePanel;
		DisplayThisMessage(mActionMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		mIndex = -1;
		InvokeLaterCopyMove();
	}

	private void StartMove()
	{
		mCurrentAction = eAction.MOVE;
		mActionMessagePanel = mMoveMessagePanel;
		DisplayThisMessage(mActionMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		mIndex = -1;
		InvokeLaterCopyMove();
	}



	/**
	 * Factory shows count as done without touching their file. If a user or USB show cannot be
	 * deleted, the delete popup closes and the Continue/Cancel error waits for the user.
	 */
	private void ActionDelete(cShowTreeNodeUserObject Show)
	{
		if (Show.GetShowType() == cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW || Show.GetShow().delete())
			InvokeLaterDelete();
		else
		{
			CloseCurrentPopupMessage(mDeleteMessagePanel);
			mDeletionErrorMessage.SetMessageString("Deleting \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
			DisplayThisMessage(mDeletionErrorMessage);
		}
	}

	/**
	 * Same cursor scheme as RecursiveCopyMove: past the end it releases the lock, otherwise it
	 * reshows the delete popup if needed and handles the current show.
	 */
	private void RecursiveDelete()
	{
		if (mIndex >= mShowsToAction.size())
		{
			EnableWindow(true);
			if (ArePopupsActive())
				CloseCurrentPopupMessage(mDeleteMessagePanel);
			return;
		}

		if (!ArePopupsActive())
		{
			DisplayThisMessage(mDeleteMessagePanel);
			SwingUtilities.invokeLater(new Runnable() { public void run() { ActionDelete(mShowsToAction.get(mIndex)); } });
		}
		else
			ActionDelete(mShowsToAction.get(mIndex));
	}

	private void InvokeLaterDelete()
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() { ++mIndex; RecursiveDelete(); } });
	}

	/**
	 * Called only after the delete confirmation. The source tree comes from mDestinationIsUSB,
	 * which the delete button handler set.
	 */
	private void StartDelete()
	{
		if (mDestinationIsUSB)
		{
			FindShowsToAction(mUSBShowTree.getSelectionPaths());
			mDeleteMessagePanel.SetMessageString("Deleting Shows - Do Not Remove USB");
		}
		else
		{
			FindShowsToAction(mSBCShowTree.getSelectionPaths());
			mDeleteMessagePanel.SetMessageString("Deleting Shows");
		}

		mCurrentAction = eAction.DELETE;
		DisplayThisMessage(mDeleteMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		mIndex = -1;
		InvokeLaterDelete();
	}



	/**
	 * Turns a selection into a flat list of non-factory shows. A selected leaf is added directly,
	 * and a selected String node contributes every show below it, so selecting the root collects
	 * every user or USB show on that side. A null selection leaves the list empty, and the batch
	 * then ends at once.
	 */
	private void FindShowsToAction(TreePath[] SourceTreePaths)
	{
		mShowsToAction.clear();

		if (SourceTreePaths == null)
			return;

		for (int i = 0; i < SourceTreePaths.length; i++)
		{
			if (SourceTreePaths[i] != null)
			{
				DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)SourceTreePaths[i].getLastPathComponent();

				if (LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject)
				{
					cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
					// A show selected both directly and through its folder is the same node
					// object, so the contains check keeps it from being listed twice.
					if (Show.GetShowType() != cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW && !mShowsToAction.contains(Show))
						mShowsToAction.add(Show);
				}
				else if (LocalTreeNode.getUserObject() instanceof String)
					RecursivelyFindShows(LocalTreeNode);
			}
		}
	}

	/**
	 * Depth-first walk over folders. Any child that is neither a folder nor a show is traced and
	 * skipped.
	 */
	private void RecursivelyFindShows(DefaultMutableTreeNode TreeNode)
	{
		for (int i = 0; i < TreeNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)TreeNode.getChildAt(i);

			if (ChildNode.getUserObject() instanceof String)
				RecursivelyFindShows(ChildNode);
			else if (ChildNode.getUserObject() instanceof cShowTreeNodeUserObject)
			{
				cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)ChildNode.getUserObject();
				if (Show.GetShowType() != cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW && !mShowsToAction.contains(Show))
					mShowsToAction.add(Show);
			}
			else
				cUtilityMethods.SendTrace("Unknown Node Type in RecursivelyFindShows", mTraceManager, true);
		}
	}



	/*****************************************************************************************************
	 * SBC Shows 
	 ****************************************************************************************************/
	/*** Listeners ***/

	public class cCopyToUSBButtonPressedListener implements ActionListener
	{
		/**
		 * Copies the local selection to the USB show folder. Without a device it shows the USB
		 * error instead, and dismissing that error releases the lock this handler took.
		 */
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;

			if (!mUSBAvailable)
			{
				DisplayThisMessage(mUSBErrorMessage);
			}
			else
			{
				CheckUSBDirectoryStructure();
				FindShowsToAction(mSBCShowTree.getSelectionPaths());
				mDestinationIsUSB = true;
				mDestinationDirectory = mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory();
				StartCopy();
			}
		}
	}

	/**
	 * Copies the USB selection into the user show folder.
	 */
	public class cCopyToSBCButtonPressedListener implements ActionListener
	{
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;
			FindShowsToAction(mUSBShowTree.getSelectionPaths());
			mDestinationIsUSB = false;
			mDestinationDirectory = mUSERPath;
			StartCopy();
		}
	}

	/**
	 * Same checks as copy-to-USB, but the batch deletes each source after copying it.
	 */
	public class cMoveToUSBButtonPressedListener implements ActionListener
	{
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;

			if (!mUSBAvailable)
			{
				DisplayThisMessage(mUSBErrorMessage);
			}
			else
			{
				CheckUSBDirectoryStructure();
				FindShowsToAction(mSBCShowTree.getSelectionPaths());
				mDestinationIsUSB = true;
				mDestinationDirectory = mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory();
				StartMove();
			}
		}
	}

	/**
	 * Moves the USB selection into the user show folder.
	 */
	public class cMoveToSBCButtonPressedListener implements ActionListener
	{
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;
			FindShowsToAction(mUSBShowTree.getSelectionPaths());
			mDestinationIsUSB = false;
			mDestinationDirectory = mUSERPath;
			StartMove();
		}
	}

	/**
	 * Shared by both delete buttons; the event source decides the side. The handler only picks the
	 * confirmation text, and deletion starts in ConfirmDeleteAction. An empty selection releases
	 * the lock straight away.
	 */
	public class cDeleteButtonPressedListener implements ActionListener
	{
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;

			cJTree Tree;
			if (e.getSource() == mSBCDeleteShowButton)
			{
				Tree = mSBCShowTree;
				mDestinationIsUSB = false;
			}
			else
			{
				Tree = mUSBShowTree;
				mDestinationIsUSB = true;
			}

			if (Tree.getSelectionPaths() == null)
			{
				EnableWindow(true);
				return;
			}

			TreePath[] tps = Tree.getSelectionPaths();
			boolean RootNodeSelected = false;
			for (TreePath tp : tps)
			{
				// Counts as "all shows" when the selection is the root itself, or a direct child
				// of the root whose label equals the user-shows label without its first character.
				if ((tp.getParentPath() == null && tp.getLastPathComponent() != null && tp.getLastPathComponent().toString().equals(TREE_ROOT_NODE_STRING))
						|| (tp.getParentPath() != null && tp.getParentPath().getLastPathComponent().toString().equals(TREE_ROOT_NODE_STRING) && tp.getLastPathComponent() != null && tp.getLastPathComponent().toString().equals(USER_DEFINED_SHOWS_TREE_PATH.substring(1))))
				{
					RootNodeSelected = true;
					break;
				}
			}

			if(RootNodeSelected)
			{
				if (mDestinationIsUSB)
					mConfirmDeleteMessage.SetMessageString("All USB Shows will be deleted");
				else
					mConfirmDeleteMessage.SetMessageString("All User Shows will be deleted");
			}
			else if (tps.length > 1)
			{
				if (mDestinationIsUSB)
					mConfirmDeleteMessage.SetMessageString("Multiple USB Shows will be deleted");
				else
					mConfirmDeleteMessage.SetMessageString("Multiple Shows will be deleted");
			}
			else if (mDestinationIsUSB)
				mConfirmDeleteMessage.SetMessageString("USB Show will be deleted");
			else
				mConfirmDeleteMessage.SetMessageString("Show will be deleted");
			DisplayThisMessage(mConfirmDeleteMessage);
		}
	}

	/**
	 * Shared by both recall buttons. A recall is offered only when the lead selection is a show
	 * leaf; otherwise the lock is released at once.
	 */
	public class cRecallButtonPressedListener implements ActionListener
	{
		@Override public void actionPerformed(ActionEvent e)
		{
			if (!EnableWindow(false))
				return;

			cJTree Tree;
			if (e.getSource() == mSBCRecallShowButton)
			{
				Tree = mSBCShowTree;
				// Although nothing is copied, the side is recorded so EnableWindow refreshes this
				// tree when the recall ends.
				mDestinationIsUSB = false;
			}
			else
			{
				Tree = mUSBShowTree;
				mDestinationIsUSB = true;
			}

			mCurrentAction = eAction.RECALL;

			if (Tree.getSelectionPath() != null
					&& ((DefaultMutableTreeNode)Tree.getSelectionPath().getLastPathComponent()).getUserObject() instanceof cShowTreeNodeUserObject)
			{
				cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)((DefaultMutableTreeNode)Tree.getSelectionPath().getLastPathComponent()).getUserObject();
				mShowToBeRecalled = Show.GetShow();
				mConfirmRecallMessage.SetMessageString("Recalling " + Show.GetShowName() + "\nAttention! All current settings will be\noverwritten. Continue?");
				DisplayThisMessage(mConfirmRecallMessage);
			}
			else
				EnableWindow(true);
		}
	}

	/*** StoreNewShow Button ***/
	public class cStoreNewShowButtonPressedListener implements ActionListener
	{
		/**
		 * Takes no lock, because only the popup opens here. When a local show is selected, its
		 * name is prefilled so archiving overwrites it unless the user types another name.
		 */
		@Override public void actionPerformed(ActionEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			TreePath SelectedTreePath = mSBCShowTree.getSelectionPath();

			if (SelectedTreePath != null)
			{
				DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)SelectedTreePath.getLastPathComponent();

				if (LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject)
					mStoreNewShowTextField.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
			}

			mStoreNewShowTextField.SpawnPopup();
		}
	}

	/*** Hidden StoreNewShow Button ***/
	public class cStoreNewShowListener implements ChangeListener
	{
		/**
		 * Runs when a name is entered in the hidden archive field. An empty name only shows a
		 * warning and takes no lock. A new name is archived at once. An existing name starts a SAX
		 * scan of that file, and one of the two callbacks below then picks the overwrite warning.
		 */
		@Override public void stateChanged(ChangeEvent e)
		{
			if (mStoreNewShowTextField.getText().length() > 0)
			{
				if (!EnableWindow(false))
					return;

				mCurrentAction = eAction.ARCHIVE;
				mDestinationIsUSB = false;
				if (CheckFileNameIsUnique(mStoreNewShowTextField.getText(), mUSERPath))
					StoreShow();
				else
				{
					cSAXShowFileManager SAXFileManager = new cSAXShowFileManager(mUSERPath + File.separator + mStoreNewShowTextField.getText() + SHOW_EXTENSION_SUFFIX, mTraceManager);

					// With the index 1, the formatted text is "$PatchesSlaveStageBox01", and
					// dropping the first character gives the search key "PatchesSlaveStageBox01".
					String SearchString = String.format("$PatchesSlaveStageBox%02d", 1);

					cSaxXMLFileSearchHandler SaxXMLFileSearchHandler = 
							new cSaxXMLFileSearchHandler(SearchString.substring(1, SearchString.length()), cShowManagerWin.this);

					SAXFileManager.ParseFile(SaxXMLFileSearchHandler);
				}
			}
			else
				DisplayThisMessage(mEnterAValidNameMessage);
		}
	}

	/**
	 * The existing show holds slave stage box data. When no slave stage boxes are discovered, the
	 * warning says that data will be lost; otherwise the plain overwrite confirmation is shown.
	 */
	@Override public void SaxSearchStringFound()
	{
		if (miLiveSystemManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() == 0)
			DisplayThisMessage(mConfirmUpdateWithSlaveUnitDataOverwrite);
		else
			DisplayThisMessage(mConfirmUpdateMessage);
	}

	@Override public void SaxSearchStringNotFound()
	{
		DisplayThisMessage(mConfirmUpdateMessage);
	}

	//Updates the name field, buttons and last modified label from the tree's selection.
	private void RefreshTreeSelection(boolean USB)
	{
		// Skipped after Destruct because the hotplug and selection callbacks can still fire.
		if (HaveWeBeenDestroyedYet())
			return;

		cJTree Tree;
		cJPopupTextField NameTextField;
		JButton RecallButton;
		JButton DeleteButton;
		cJLabel LastModifiedLabel;

		if (!USB)
		{
			Tree = mSBCShowTree;
			NameTextField = mSBCShowName;
			RecallButton = mSBCRecallShowButton;
			DeleteButton = mSBCDeleteShowButton;
			LastModifiedLabel = mSBCShowLastModifiedLabel;
		}
		else
		{
			Tree = mUSBShowTree;
			NameTextField = mUSBShowName;
			RecallButton = mUSBRecallShowButton;
			DeleteButton = mUSBDeleteShowButton;
			LastModifiedLabel = mUSBShowLastModifiedLabel;
		}

		// Cleared first, so only a selected non-factory show ends up with a date.
		LastModifiedLabel.SetText(" ");

		// No selection disables every action for this side, including the copy/move buttons that
		// both sides share.
		if (Tree.getSelectionPaths() == null)
		{
			EnableCopyMoveButtons(false);
			DeleteButton.setEnabled(false);
			RecallButton.setEnabled(false);
			NameTextField.SetSpawnPopupEnabled(false);
			NameTextField.SetText("Name");
			mStoreNewShowTextField.SetText("");
		}
		else
		{
			DefaultMutableTreeNode Node = (DefaultMutableTreeNode)Tree.getLastSelectedPathComponent();

			if (Node != null)
			{
				if (Node.getUserObject() instanceof cShowTreeNodeUserObject)
				{
					NameTextField.SetText(((cShowTreeNodeUserObject)Node.getUserObject()).GetShowName());
					NameTextField.SetEnabled(true);
					// Factory shows can be recalled, but they cannot be renamed, deleted, copied
					// or moved, and they show no date.
					if (((cShowTreeNodeUserObject)Node.getUserObject()).GetShowType() == cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW)
						NameTextField.SetSpawnPopupEnabled(false);
					else
					{
						NameTextField.SetSpawnPopupEnabled(true);
						// The file's last-modified time in milliseconds is formatted as a medium
						// date with a short time in the default locale.
						LastModifiedLabel.SetText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(((cShowTreeNodeUserObject)Node.getUserObject()).GetShow().lastModified())));
					}

					// Recall works on exactly one show, so a multiple selection disables it even
					// when the lead node is a show.
					if (Tree.getSelectionCount() == 1)
						RecallButton.setEnabled(true);
					else
						RecallButton.setEnabled(false);

					if (((cShowTreeNodeUserObject)Node.getUserObject()).GetShowType() == cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW)
					{
						EnableCopyMoveButtons(false);
						DeleteButton.setEnabled(false);
					}
					else
					{
						EnableCopyMoveButtons(true);
						DeleteButton.setEnabled(true);
					}
				}
				else
				{
					// Any folder except the templates group (its label without the first
					// character) can be deleted, copied or moved, since FindShowsToAction collects
					// only non-factory shows beneath it.
					if (Node.getUserObject() instanceof String && !((String)Node.getUserObject()).equals(FACTORY_DEFINED_SHOWS_TREE_PATH.substring(1, FACTORY_DEFINED_SHOWS_TREE_PATH.length())))
					{
						EnableCopyMoveButtons(true);
						DeleteButton.setEnabled(true);
					}
					else
					{
						EnableCopyMoveButtons(false);
						DeleteButton.setEnabled(false);
					}

					NameTextField.SetSpawnPopupEnabled(false);
					NameTextField.SetText("Name");
					NameTextField.SetEnabled(false);
					RecallButton.setEnabled(false);
					mStoreNewShowTextField.SetText("");
				}
			}
		}
	}

	public class cTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * The copy/move buttons are shared, so whichever tree changed selection last decides their
		 * state.
		 */
		@Override public void valueChanged(TreeSelectionEvent e)
		{
			RefreshTreeSelection(e.getSource() == mUSBShowTree);
		}
	}

	/*****************************************************************************************************
	 * Ground level XML Methods
	 ****************************************************************************************************/
	private void ChangeShowAttribute(File Show, String NodePath, String NewValue)
	{
		cXMLFileManager XMLFileManager = new cXMLFileManager(Show.getAbsolutePath(), mTraceManager);
		XMLFileManager.RemoveNode(NodePath);
		XMLFileManager.SetNodeValue(NodePath, NewValue);
		XMLFileManager.OutputFile(true);
	}


	/*****************************************************************************************************
	 * Utility Methods
	 ****************************************************************************************************/
	private File GetShowFile(String FileName, String Directory)
	{
		return new File(new File(Directory).getAbsolutePath() + File.separator + FileName + SHOW_EXTENSION_SUFFIX);
	}

	/**
	 * Only checks whether the file exists, so whether "Gig" and "gig" clash depends on the file
	 * system.
	 */
	private boolean CheckFileNameIsUnique(String FileName, String Directory)
	{
		return !GetShowFile(FileName, Directory).exists();
	}



	/*****************************************************************************************************
	 * Panel Activity Methods
	 ****************************************************************************************************/
	private boolean EnableWindow(boolean Enable)
	{
		if (HaveWeBeenDestroyedYet())
			return false;

		if (Enable)
			mActivityLock.set(false);
		else if (!mActivityLock.compareAndSet(false, true))
			return false;

		if (!Enable)
		{
			EnableCopyMoveButtons(false);
			EnableRecallButtons(false);
			mSBCDeleteShowButton.setEnabled(false);
			mUSBDeleteShowButton.setEnabled(false);
		}
		else
		{
			RefreshTreeSelection(false);
			if (mUSBAvailable)
				RefreshTreeSelection(true);

			// mCurrentAction stays null until the first action, in which case only the two
			// refreshes above run.
			if (mCurrentAction != null)
			switch (mCurrentAction)
			{
				case COPY:
				// A copy to USB leaves the local tree as the deciding side, while a copy to local
				// leaves the USB tree as the deciding side.
				if (mDestinationIsUSB)
					RefreshTreeSelection(false);
				else if (mUSBAvailable)
					RefreshTreeSelection(true);
				break;
				case MOVE:
				case DELETE:
				case RENAME:
				case RECALL:
				case ARCHIVE:
				// For move, delete, rename, recall and archive, the side recorded in
				// mDestinationIsUSB is refreshed last.
				if (!mDestinationIsUSB)
					RefreshTreeSelection(false);
				else if (mUSBAvailable)
					RefreshTreeSelection(true);
				break;
			}
		}

		EnableCreateButton(Enable);

		return true;
	}

	/**
	 * Without a USB device the four buttons are forced off whatever the caller asks, because every
	 * transfer involves the USB side.
	 */
	private void EnableCopyMoveButtons(boolean Enable)
	{
		if (!mUSBAvailable)
			Enable = false;

		mShowManipulationCopyToSBCButton.setEnabled(Enable);
		mShowManipulationCopyToUSBButton.setEnabled(Enable);
		mShowManipulationMoveToUSBButton.setEnabled(Enable);
		mShowManipulationMoveToSBCButton.setEnabled(Enable);
	}

	private void EnableCreateButton(boolean Enable)
	{
		mShowManipulationNewShowButton.setEnabled(Enable);
	}

	private void EnableRecallButtons(boolean Enable)
	{
		mSBCRecallShowButton.setEnabled(Enable);
		// The USB recall button also needs a device.
		mUSBRecallShowButton.setEnabled(Enable && mUSBAvailable);
	}

	/*****************************************************************************************************
	 * Name modification methods.
	 ****************************************************************************************************/
	public class cSBCNameChangedListener implements ChangeListener
	{
		/**
		 * Renames the selected local show. The new name must be free in mUSERPath; the file is
		 * then renamed and its stored name rewritten. When the rename or the uniqueness check
		 * fails, an error popup is shown and the field is reset to the old name. The lock is
		 * released at the end in every case.
		 */
		@Override public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			if (!EnableWindow(false))
				return;

			mCurrentAction = eAction.RENAME;
			mDestinationIsUSB = false;
			// The field can only receive Enter while a show leaf is selected, because
			// RefreshTreeSelection enables it only then.
			DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)mSBCShowTree.getSelectionPath().getLastPathComponent();

			if (LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject)
			{
				if (CheckFileNameIsUnique(mSBCShowName.getText(), mUSERPath))
				{
					File Show = ((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShow();
					File NewFile = GetShowFile(mSBCShowName.getText(), mUSERPath);
					if (Show.renameTo(NewFile))
						ChangeShowAttribute(NewFile, "$ShowName", mSBCShowName.getText());
					else
					{
						// Removes anything left at the target name after a failed rename, so a
						// later uniqueness check is not blocked by it.
						if (NewFile.exists())
							NewFile.delete();
						// This error panel is created just for this failure, so ActOnMessageReturn
						// does not recognise it and passes it to the base class.
						DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, 
								"Error", 
								"Show renaming failed.\nThe file might be in use.", 
								cMessagePanel.eMessageType.OK_MESSAGE, 
								cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
						mSBCShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
					}
				}
				else
				{
					//Display an error message and reset text back to original
					DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, 
							"Error", 
							"Show Name " + mSBCShowName.getText() + " Is not Unique", 
							cMessagePanel.eMessageType.OK_MESSAGE, 
							cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));

					mSBCShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
				}
			}

			EnableWindow(true);
		}
	}

	/**
	 * USB counterpart of the local rename, checking and renaming within the hotplug manager's USB
	 * show folder.
	 */
	public class cUSBNameChangedListener implements ChangeListener
	{
		@Override public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			if (!EnableWindow(false))
				return;

			mCurrentAction = eAction.RENAME;
			mDestinationIsUSB = true;
			DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)mUSBShowTree.getSelectionPath().getLastPathComponent();

			if (LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject)
			{
				if (CheckFileNameIsUnique(mUSBShowName.getText(), mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()))
				{
					File Show = ((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShow();
					File NewFile = GetShowFile(mUSBShowName.getText(), mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory());
					if (Show.renameTo(NewFile))
						ChangeShowAttribute(NewFile, "$ShowName", mUSBShowName.getText());
					else
					{
						if (NewFile.exists())
							NewFile.delete();
						DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, 
								"Error", 
								"Show renaming failed.\nThe file might be in use.", 
								cMessagePanel.eMessageType.OK_MESSAGE, 
								cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
						mUSBShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
					}
				}
				else
				{
					//Display an error message and reset text back to original
					DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, 
							"Error", 
							"Show Name " + mUSBShowName.getText() + " Is not Unique", 
							cMessagePanel.eMessageType.OK_MESSAGE, 
							cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));

					mUSBShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
				}
			}

			EnableWindow(true);
		}
	}

	/*****************************************************************************************************
	 * USB Objects 
	 ****************************************************************************************************/
	//The USB Hotplug Listener.
	public class cUSBHotplugChangeListener implements ChangeListener
	{
		/**
		 * Updates mUSBAvailable from the hotplug event and then the USB-dependent controls and the
		 * title. Other ChangeEvent types are ignored.
		 */
		@Override public void stateChanged(ChangeEvent e)
		{
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
			{
				mUSBAvailable = ((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable;

				if (mUSBAvailable)
				{
					EnableCopyMoveButtons(true);
					// Refreshing the USB side here lets its current selection set the delete,
					// recall and name controls again.
					RefreshTreeSelection(true);
				}
				else
				{
					EnableCopyMoveButtons(false);
					mUSBDeleteShowButton.setEnabled(false);
					mUSBRecallShowButton.setEnabled(false);
					mUSBShowName.SetSpawnPopupEnabled(false);
				}

				if (mUSBAvailable)
					mUSBShowContentsTitleLabel.SetText("USB Shows");
				else
					mUSBShowContentsTitleLabel.SetText("No USB Device Found");
			}
		}
	}

	//The DirectoryChanged Listener.
	@Override public void DirectoryContentsChanged(boolean Exists)
	{
		UpdateTrees();
	}

	public class cUSBShowDirectoryListener implements ChangeListener
	{
		@Override public void stateChanged(ChangeEvent e)
		{
			UpdateTrees();
		}
	}

	/*****************************************************************************************************
	 * Popup Message Actions 
	 ****************************************************************************************************/
	@Override public void ActOnMessageReturn(iPopupMessage Message, final int ReturnFlag)
	{
		if (Message == mConfirmRecallMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmRecallAction(ReturnFlag); } });
		}
		else if (Message == mRestoreFailedIncompatableShowMessage)
		{
			// Dismissing the incompatible-show error ends the recall and releases the lock.
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ArchiverRestorerComplete(); } });
		}
		else if (Message == mConfirmUpdateMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmUpdateAction(ReturnFlag); } });
		}
		else if (Message == mEnterAValidNameMessage)
		{
			//Nothing to do
		}
		else if (Message == mConfirmDeleteMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmDeleteAction(ReturnFlag); } });
		}
		else if (Message == mNameNotUniqueMessage)
		{
			//Nothing to do
		}
		else if (Message == mUSBErrorMessage)
		{
			EnableWindow(true);
		}
		else if (Message == mDeletionErrorMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { DeletionErrorAction(ReturnFlag); } });
		}
		else if (Message == mConfirmOverwriteMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmOverwriteAction(ReturnFlag); } });
		}
		else if (Message == mConfirmUpdateWithSlaveUnitDataOverwrite)
		{
			// The slave-data warning shares ConfirmOverwriteAction: flag 0 resumes ARCHIVE with
			// StoreShow, and flag 1 skips, which only releases the lock.
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmOverwriteAction(ReturnFlag); } });
		}
		else if (Message == mConfirmOverwriteMultipleMessage)
		{
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { ConfirmOverwriteMultipleAction(ReturnFlag); } });
		}
		else
			super.ActOnMessageReturn(Message, ReturnFlag);
	}

	/**
	 * Flag 0 starts the restore of mShowToBeRecalled, and the manager reports its end through
	 * ArchiverRestorerComplete. Flag 1 cancels and releases the lock.
	 */
	private void ConfirmRecallAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			if (HaveWeBeenDestroyedYet())
				return;
			// Called on the discovery object immediately before the restore is started.
			mDL5000DiscoveryObject.ResetFreezeInLayers();
			mArchiverRestorerManager.StartRestore(mShowToBeRecalled.getAbsolutePath(), this);
			break;
			case 1:
			EnableWindow(true);
			break;
		}
	}

	private void ConfirmDeleteAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			StartDelete();
			break;
			case 1:
			EnableWindow(true);
			break;
		}
	}

	/**
	 * Flag 0 archives over the existing show on a further event pass. Flag 1 clears the typed name
	 * and releases the lock.
	 */
	private void ConfirmUpdateAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			SwingUtilities.invokeLater(new Runnable() { @Override public void run() { if (HaveWeBeenDestroyedYet()) return; StoreShow(); } });
			break;
			case 1:
			mStoreNewShowTextField.SetText("");
			EnableWindow(true);
			break;
		}
	}

	/**
	 * With SkipAhead true, a copy, move or delete advances past the current show; with false it
	 * reruns the same index, so the stored overwrite choice is applied. For ARCHIVE, skipping
	 * releases the lock and not skipping stores the show. Rename and recall are not resumed here.
	 */
	private void ResumeCurrentAction(final boolean SkipAhead)
	{
		switch (mCurrentAction)
		{
			case COPY:
			case MOVE:
			SwingUtilities.invokeLater(new Runnable() { public void run() { if (SkipAhead) InvokeLaterCopyMove(); else RecursiveCopyMove(); } });
			break;
			case DELETE:
			SwingUtilities.invokeLater(new Runnable() { public void run() { if (SkipAhead) InvokeLaterDelete(); else RecursiveDelete(); } });
			break;
			case ARCHIVE:
			SwingUtilities.invokeLater(new Runnable() { public void run() { if (SkipAhead) EnableWindow(true); else StoreShow(); } });
			break;
		}
	}

	/**
	 * Continue skips the show that could not be deleted or replaced and goes on with the batch.
	 * Cancel leaves the rest undone and releases the lock.
	 */
	private void DeletionErrorAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			ResumeCurrentAction(true);
			break;
			case 1:
			EnableWindow(true);
			break;
		}
	}

	/**
	 * "Yes" replaces just this file and retries it. "No" resets the choice and skips this show.
	 * "Cancel" stops the batch and releases the lock.
	 */
	private void ConfirmOverwriteAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
			ResumeCurrentAction(false);
			break;
			case 1:
			mOverwriteChoice = eOverwriteChoice.NOT_SET;
			ResumeCurrentAction(true);
			break;
			case 2:
			EnableWindow(true);
			break;
		}
	}

	/**
	 * "Yes to All" sets OVERWRITE_ALL, so every later clash in this batch is replaced without
	 * asking.
	 */
	private void ConfirmOverwriteMultipleAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
			ResumeCurrentAction(false);
			break;
			case 1:
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ALL;
			ResumeCurrentAction(false);
			break;
			case 2:
			mOverwriteChoice = eOverwriteChoice.NOT_SET;
			ResumeCurrentAction(true);
			break;
			case 3:
			EnableWindow(true);
			break;
		}
	}

	/*****************************************************************************************************
	 * iArchiverRestorerManagerParent Methods 
	 ****************************************************************************************************/
	@Override public void DisplayArchivingMessage()
	{
		DisplayThisMessage(mArchivingMessage);
	}

	@Override public void RemoveArchivingMessage()
	{
		CloseCurrentPopupMessage(mArchivingMessage);
	}

	@Override public void ChangeArchivingMessageString(String Message)
	{
		mArchivingMessage.SetMessageString(Message);
	}

	/**
	 * Marks the system software-busy for the duration of the restore; RemoveRestoringMessage exits
	 * that state.
	 */
	@Override public void DisplayRestoringMessage()
	{
		miLiveSystemManager.GetBusyStatusManager().EnterSoftwareBusy(true);
		DisplayThisMessage(mRestoringMessage);
	}

	@Override public void ChangeRestoringMessageString(String Message)
	{
		mRestoringMessage.SetMessageString(Message);
	}

	@Override public void RemoveRestoringMessage()
	{
		miLiveSystemManager.GetBusyStatusManager().ExitSoftwareBusy(true);
		CloseCurrentPopupMessage(mRestoringMessage);
	}

	/**
	 * Releases the lock right away. Dismissing the message then calls ArchiverRestorerComplete,
	 * which releases it once more.
	 */
	@Override public void DisplayIncompatableShowMessage()
	{
		DisplayThisMessage(mRestoreFailedIncompatableShowMessage);
		EnableWindow(true);
	}

	/**
	 * Called by the manager when an archive or restore finishes. Releasing the lock also refreshes
	 * the controls of the side recorded for the action.
	 */
	@Override public void ArchiverRestorerComplete()
	{
		EnableWindow(true);
	}

}
