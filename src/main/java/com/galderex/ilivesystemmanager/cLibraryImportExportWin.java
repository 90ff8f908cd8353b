package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJTextFieldBase.eTextFieldStyle;
import com.galderex.gui.cJTree;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibrary.eLibraryLocation;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cLibraryManager.cLibraryChangedEvent;
import com.galderex.ilive.cLibraryManager.eLibraryCopyResultWrapper;
import com.galderex.ilive.cLibraryTreeNodeUserObject;
import com.galderex.ilive.cLibraryTypeLibraryTreeParser;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;
import com.galderex.ilivesystemmanager.cIdentity.eEditorButtonStyle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Window for transferring libraries between the local editor store and a USB device. It shows one
 * tree for each location, with copy, move, delete and rename controls. Only one copy, move, delete
 * or rename runs at a time, guarded by mActivityLock.
 */
public class cLibraryImportExportWin extends ciLiveWindowBase {

	/**
	 * Root node labels. The delete handler and the change listener compare against these strings
	 * to recognise a root selection and to rebuild each tree, so they must stay equal to the root
	 * string given to ParseLibraries.
	 */
	private static final String USER_LIBRARIES_ROOT_NODE = "User Libraries";
	private static final String USB_LIBRARIES_ROOT_NODE = "USB Libraries";

	private cLibraryTypeLibraryTreeParser mLibraryTypeLibraryTreeParser;

	// Background Drawing Area Components
	private JPanel mSBCLibraryPanel;
	private JPanel mLibraryManipulationPanel;

	private JPanel mUSBLibraryPanel;

	// SBC Panel Components
	private cJLabel mSBCLibraryContentsTitleLabel;
	private cJTree mSBCLibraryTree;
	private JScrollPane mSBCLibraryTreeScrollPane;
	private cJPopupTextField mSBCLibraryName;
	private JButton mSBCDeleteLibraryButton;

	// Library Manipulation Components
	private cJLabel mLibraryManipulationTitleLabel;

	// Fixed Layout Buttons For Library Manipulation
	private JButton mLibraryManipulationCopyToUSBButton;
	private JButton mLibraryManipulationCopyToSBCButton;
	private JButton mLibraryManipulationMoveToUSBButton;
	private JButton mLibraryManipulationMoveToSBCButton;

	// USB Panel Components
	private cJLabel mUSBLibraryContentsTitleLabel;
	private cJTree mUSBLibraryTree;
	private JScrollPane mUSBLibraryTreeScrollPane;
	private cJPopupTextField mUSBLibraryName;
	private JButton mUSBDeleteLibraryButton;

	// list of libraries that have just appeared in trees which needs
	// Expanding
	private final Vector<cLibrary> mNewNodesWhichNeedExpansion;

	/**
	 * NOT_SET asks the user on the next name clash. OVERWRITE_ONCE is used up by one clash and
	 * then reverts to NOT_SET. OVERWRITE_ALL stays in force until the next Start call resets it.
	 */
	private enum eOverwriteChoice {
		NOT_SET, OVERWRITE_ONCE, OVERWRITE_ALL
	}

	private enum eAction {
		NONE, COPY, MOVE, DELETE
	}

	/**
	 * True while a transfer, delete confirmation or rename is in progress. Button listeners take
	 * it with compareAndSet(false, true). It is released when the recursion finishes, on Cancel or
	 * No in a dialog, or when the USB error message is dismissed. Destruct sets it to true and
	 * never releases it, so no new action can start after teardown.
	 */
	private final AtomicBoolean mActivityLock = new AtomicBoolean();

	/**
	 * Work list for the current operation, holding no duplicates. mIndex is the position within
	 * it, and mDestination is the target location, or for delete the location being deleted from.
	 */
	private final Vector<cLibrary> mLibrariesToAction;
	private int mIndex;
	private eLibraryLocation mDestination;
	private eAction mCurrentAction = eAction.NONE;
	private eOverwriteChoice mOverwriteChoice;
	private cMessagePanel mCopyMessagePanel;
	private cMessagePanel mMoveMessagePanel;
	private cMessagePanel mDeleteMessagePanel;
	private cMessagePanel mConfirmDeleteMessage;
	private cMessagePanel mNameNotUniqueMessage;
	private cMessagePanel mUSBErrorMessage;
	private cMessagePanel mConfirmOverwriteMessage;
	private cMessagePanel mConfirmOverwriteMultipleMessage;

	// change listener to deal with library add, edit and delete events
	private cLibraryContentsChangeListener mLibraryContentsChangeListener;

	// change listener to deal with USB hotplugged devices
	private cUSBHotplugChangeListener mLibraryHotplugChangedListener;

	public cLibraryImportExportWin(final cJInternalFrame InternalFrame,
			final ciLiveSystemManager iLiveSystemManager) {
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mLibraryTypeLibraryTreeParser = new cLibraryTypeLibraryTreeParser();
		mLibrariesToAction = new Vector<cLibrary>();
		mNewNodesWhichNeedExpansion = new Vector<cLibrary>();

		mLibraryContentsChangeListener = new cLibraryContentsChangeListener();
		mLibraryHotplugChangedListener = new cUSBHotplugChangeListener();

		CreateSubComponents();
		LayoutPanelFromCurrentSettings();

		// register the listeners with the LibraryManager after everything
		// else has been constructed
		mLiveManager.GetLibraryManager().AddLibrariesChangedListener(
				mLibraryContentsChangeListener);

		// register the USBHotplug Client so that we can handle hotplug
		// events
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(
				mLibraryHotplugChangedListener);
	}

	/**
	 * The lock is taken first so that any later button press or rename is refused while the
	 * listeners are removed and the base class is torn down.
	 */
	@Override
	public void Destruct() {
		// we do not want anything else happening when we are being
		// destroyed
		mActivityLock.set(true);

		// unregister the listeners with the LibraryManager before
		// anything gets destroyed
		mLiveManager.GetLibraryManager().RemoveLibrariesChangedListener(
				mLibraryContentsChangeListener);

		// unregister the USBHotplug Client before we destroy anything
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(
				mLibraryHotplugChangedListener);

		super.Destruct();
	}

	private void CreateSubComponents() {
		// first create the base Background panels
		CreateBackgroundImagePanelLayer();

		// Now create All sub components within each panel
		CreateSBCLibraryPanelComponents();
		CreateLibraryManipulationPanelComponents();
		CreateUSBLibraryPanelComponents();

		// Create All The Messages Used In This Scene
		CreateMessagesPanelComponents();
	}

	private void CreateBackgroundImagePanelLayer() {
		final Dimension SBCLibraryPanelSize = new Dimension(230, 373);
		final Dimension LibraryManipulationPanelSize = new Dimension(117, 373);
		final Dimension USBLibraryPanelSize = new Dimension(230, 373);
		mSBCLibraryPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCLibraryPanelSize);
		mLibraryManipulationPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				LibraryManipulationPanelSize);
		mUSBLibraryPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder, null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, USBLibraryPanelSize);

		// now add the contain panels into the background drawing layer
		final GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 3, 3, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSBCLibraryPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 5, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mLibraryManipulationPanel, GBConst);

		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(3, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mUSBLibraryPanel, GBConst);
	}

	private void CreateSBCLibraryPanelComponents() {
		mSBCLibraryContentsTitleLabel = new cJLabel("iLive Editor Libraries",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		mSBCLibraryTree = new cJTree(mLibraryTypeLibraryTreeParser
				.ParseLibraries(mLiveManager.GetLibraryManager().GetLibraries(
						eLibraryLocation.LOCAL), USER_LIBRARIES_ROOT_NODE));
		mSBCLibraryTree.setShowsRootHandles(true);
		mSBCLibraryTree.addTreeSelectionListener(new cTreeSelectionListener());
		mSBCLibraryTree.setCellRenderer(new cLibraryTreeCellRenderer(
				eLabelStyle.SWISSC_BOLD_12_C_230_230_230, miLiveSystemManager,
				mLiveManager.GetFontManager()));
		mSBCLibraryTree.setRowHeight(22);

		mSBCLibraryTreeScrollPane = new JScrollPane(mSBCLibraryTree,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		mSBCLibraryName = new cJPopupTextField(this, new cStringPopup(this,
				"Library Name", 18, false, false,
				ciLiveIdentity.CHAR_SET_LIBRARY_NAME, false, true, mLiveManager),
				"", SwingConstants.CENTER,
				eTextFieldStyle.SWISSC_BOLD_13_C_WHITE,
				mLiveManager.GetFontManager());
		mSBCLibraryName.AddEnterPressedListener(new cSBCNameChangedListener());
		mSBCLibraryName.SetEnabled(false);
		cUtilityMethods.SetRigidSize(mSBCLibraryName, new Dimension(265, 25));

		mSBCDeleteLibraryButton = new cEditorJButton("Delete Library",
				eEditorButtonStyle.MEDIUM);
		mSBCDeleteLibraryButton
				.addActionListener(new cDeleteButtonPressedListener());
	}

	/**
	 * Transfer buttons start enabled only if a USB device is present now. After that,
	 * cUSBHotplugChangeListener keeps them in step.
	 */
	private void CreateLibraryManipulationPanelComponents() {
		final boolean HotPlugPlugged = mLiveManager.GetUSBHotplugManager()
				.GetHotPluggedState();

		mLibraryManipulationTitleLabel = new cJLabel("Transfer Libraries",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		mLibraryManipulationCopyToUSBButton = new cEditorJButton("Copy To USB >>",
				eEditorButtonStyle.MEDIUM);
		mLibraryManipulationCopyToUSBButton
				.addActionListener(new cCopyToUSBButtonPressedListener());
		mLibraryManipulationCopyToUSBButton.setEnabled(HotPlugPlugged);

		mLibraryManipulationCopyToSBCButton = new cEditorJButton("<< Copy To PC",
				eEditorButtonStyle.MEDIUM);
		mLibraryManipulationCopyToSBCButton
				.addActionListener(new cCopyToSBCButtonPressedListener());
		mLibraryManipulationCopyToSBCButton.setEnabled(HotPlugPlugged);

		mLibraryManipulationMoveToUSBButton = new cEditorJButton("Move To USB >>",
				eEditorButtonStyle.MEDIUM);
		mLibraryManipulationMoveToUSBButton
				.addActionListener(new cMoveToUSBButtonPressedListener());
		mLibraryManipulationMoveToUSBButton.setEnabled(HotPlugPlugged);

		mLibraryManipulationMoveToSBCButton = new cEditorJButton("<< Move To PC",
				eEditorButtonStyle.MEDIUM);
		mLibraryManipulationMoveToSBCButton
				.addActionListener(new cMoveToSBCButtonPressedListener());
		mLibraryManipulationMoveToSBCButton.setEnabled(HotPlugPlugged);

	}

	/**
	 * The tree is always built, even with no device present. Hotplug events then change only the
	 * title text.
	 */
	private void CreateUSBLibraryPanelComponents() {
		if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState()) {
			mUSBLibraryContentsTitleLabel = new cJLabel("USB Libraries",
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mLiveManager.GetFontManager());
		} else {
			mUSBLibraryContentsTitleLabel = new cJLabel("No USB Device Found",
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
					mLiveManager.GetFontManager());
		}

		mUSBLibraryTree = new cJTree(mLibraryTypeLibraryTreeParser
				.ParseLibraries(mLiveManager.GetLibraryManager().GetLibraries(
						eLibraryLocation.USB), USB_LIBRARIES_ROOT_NODE));
		mUSBLibraryTree.setShowsRootHandles(true);
		mUSBLibraryTree.addTreeSelectionListener(new cTreeSelectionListener());
		mUSBLibraryTree.setCellRenderer(new cLibraryTreeCellRenderer(
				eLabelStyle.SWISSC_BOLD_12_C_230_230_230, miLiveSystemManager,
				mLiveManager.GetFontManager()));
		mUSBLibraryTree.setRowHeight(22);

		mUSBLibraryTreeScrollPane = new JScrollPane(mUSBLibraryTree,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		mUSBLibraryName = new cJPopupTextField(this, new cStringPopup(this,
				"Library Name", 18, false, false,
				ciLiveIdentity.CHAR_SET_LIBRARY_NAME, false, true, mLiveManager),
				"", SwingConstants.CENTER,
				eTextFieldStyle.SWISSC_BOLD_13_C_WHITE,
				mLiveManager.GetFontManager());
		mUSBLibraryName.AddEnterPressedListener(new cUSBNameChangedListener());
		mUSBLibraryName.SetEnabled(false);
		cUtilityMethods.SetRigidSize(mUSBLibraryName, new Dimension(265, 25));

		mUSBDeleteLibraryButton = new cEditorJButton("Delete Library",
				eEditorButtonStyle.MEDIUM);
		mUSBDeleteLibraryButton
				.addActionListener(new cDeleteButtonPressedListener());
	}

	private void CreateMessagesPanelComponents() {
		mCopyMessagePanel = new cMessagePanel(this, "Copy",
				"Copying Libraries - Do Not Remove USB",
				eMessageType.EMPTY_MESSAGE, eMessageIcon.WARNING_ICON,
				mLiveManager);
		mMoveMessagePanel = new cMessagePanel(this, "Move",
				"Moving Libraries - Do Not Remove USB",
				eMessageType.EMPTY_MESSAGE, eMessageIcon.WARNING_ICON,
				mLiveManager);
		mDeleteMessagePanel = new cMessagePanel(this, "Delete", "",
				eMessageType.EMPTY_MESSAGE, eMessageIcon.WARNING_ICON,
				mLiveManager);
		mConfirmDeleteMessage = new cMessagePanel(this, "Confirm", "",
				eMessageType.OK_CANCEL_MESSAGE, eMessageIcon.QUESTION_ICON,
				mLiveManager);
		mNameNotUniqueMessage = new cMessagePanel(
				this,
				"Error",
				"Cannot rename Library. A Library with this name\nalready exists.",
				eMessageType.OK_MESSAGE, eMessageIcon.ERROR_ICON, mLiveManager);

		// The order of the options fixes the ReturnFlag values: 0 is Yes, 1 is No, 2 is Cancel.
		// ConfirmOverwriteAction depends on these indices.
		final String[] OverwriteConfirmationOptions = new String[] { "Yes",
				"No", "Cancel" };

		mConfirmOverwriteMessage = new cMessagePanel(this,
				"Overwrite Library Confirmation", "",
				eMessageType.CUSTOM_MESSAGE, eMessageIcon.QUESTION_ICON,
				OverwriteConfirmationOptions, mLiveManager);

		// Return flags: 0 is Yes, 1 is Yes to All, 2 is No, 3 is Cancel.
		// ConfirmOverwriteMultipleAction depends on these indices.
		final String[] OverwriteMultipleConfirmationOptions = new String[] {
				"Yes", "Yes to All", "No", "Cancel" };

		mConfirmOverwriteMultipleMessage = new cMessagePanel(this,
				"Overwrite Librarys Confirmation", "",
				eMessageType.CUSTOM_MESSAGE, eMessageIcon.QUESTION_ICON,
				OverwriteMultipleConfirmationOptions, mLiveManager);
		mUSBErrorMessage = new cMessagePanel(this, "Error",
				"There was a problem with the USB.\nPlease re-insert and try again.",
				eMessageType.OK_MESSAGE, eMessageIcon.ERROR_ICON, mLiveManager);
	}

	private void LayoutPanelFromCurrentSettings() {
		LayoutSBCLibraryPanel();
		LayoutLibraryManipulationPanel();
		LayoutUSBLibraryPanel();
	}

	private void LayoutSBCLibraryPanel() {
		final GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCLibraryPanel.add(mSBCLibraryContentsTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSBCLibraryPanel.add(mSBCLibraryTreeScrollPane, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(8, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCLibraryPanel.add(mSBCLibraryName, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSBCLibraryPanel.add(mSBCDeleteLibraryButton, GBConst);
	}

	private void LayoutLibraryManipulationPanel() {
		final GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 50, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mLibraryManipulationPanel.add(mLibraryManipulationTitleLabel, GBConst);

		final JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.setOpaque(false);
		ButtonPanel.add(mLibraryManipulationCopyToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 30)));

		ButtonPanel.add(mLibraryManipulationCopyToSBCButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 50)));
		ButtonPanel.add(mLibraryManipulationMoveToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		ButtonPanel.add(mLibraryManipulationMoveToSBCButton);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mLibraryManipulationPanel.add(ButtonPanel, GBConst);
	}

	private void LayoutUSBLibraryPanel() {
		final GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBLibraryPanel.add(mUSBLibraryContentsTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mUSBLibraryPanel.add(mUSBLibraryTreeScrollPane, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(8, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBLibraryPanel.add(mUSBLibraryName, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mUSBLibraryPanel.add(mUSBDeleteLibraryButton, GBConst);
	}

	private void EnableChangingLibraryName(
			final eLibraryLocation LibraryLocation, final boolean Enable) {
		switch (LibraryLocation) {
		case LOCAL:
			mSBCLibraryName.SetEnabled(Enable);
			break;
		case USB:
			mUSBLibraryName.SetEnabled(Enable);
			break;
		default:
			// do nothing
			break;
		}
	}

	/**
	 * Expands those nodes in the given tree which correspond to libraries in
	 * the list given
	 * 
	 * @param Tree
	 *            Tree to action
	 * @param NewNodesWhichNeedExpansion
	 *            List of Libraries to expand if corresponding nodes exist
	 */
	private void ExpandNewTree(final cJTree Tree,
			final Vector<cLibrary> NewNodesWhichNeedExpansion) {
		// Each queued library is searched for from the root separately. A library with no matching
		// node is skipped without error.
		final Enumeration NodesWhichNeedExpansion = NewNodesWhichNeedExpansion
				.elements();
		while (NodesWhichNeedExpansion.hasMoreElements()) {
			ExpandTreeByLibrary(Tree, (DefaultMutableTreeNode) ((DefaultTreeModel) Tree
					.getModel()).getRoot(),
					(cLibrary) NodesWhichNeedExpansion.nextElement());
		}
	}

	/**
	 * Expands the nodes of the new tree which correspond to the paths that
	 * were expanded in the old tree. If the node exists in both, it is
	 * expanded in the new tree
	 * 
	 * @param Tree
	 *            New tree to expand
	 * @param ExpandedNodePaths
	 *            Expanded paths of the old tree
	 */
	private void ExpandNewTree(final cJTree Tree,
			final Enumeration ExpandedNodePaths) {
		while (ExpandedNodePaths.hasMoreElements()) {
			final TreePath ExpandedPathFromOldTree = (TreePath) ExpandedNodePaths
					.nextElement();

			final TreePath ExpandedPathInNewTree = BuildExpandedPathInNewTree(
					Tree, ExpandedPathFromOldTree);

			// if the path is not null we have a path which needs
			// expanding
			if (ExpandedPathInNewTree != null) {
				Tree.expandPath(ExpandedPathInNewTree);
			}
		}
	}

	/**
	 * This method takes a path from the old tree and corresponds it to the new
	 * tree. If there are nodes along the path which make identical paths in the
	 * new tree a TreePath to the equivelent structure is constructed and
	 * returned. If no path is present in the new tree, null is returned
	 * 
	 * @param Tree
	 *            New Tree which will become the source of the TreePath if the
	 *            path corresponds to that of the old path
	 * @param ExpandedPathFromOldTree
	 *            Old path which is used to rebuild a new path in the new tree
	 * @return the equivalent path in the new tree, or null if there is none
	 */
	private TreePath BuildExpandedPathInNewTree(final cJTree Tree,
			final TreePath ExpandedPathFromOldTree) {
		// The walk starts at the new root, and each later step of the old path must match a child
		// of the node found in the step before. If any step fails, the whole path is dropped.
		DefaultMutableTreeNode NewTreeNode = (DefaultMutableTreeNode) ((DefaultTreeModel) Tree
				.getModel()).getRoot();
		TreePath NewTreePath = new TreePath(NewTreeNode);

		// root is always first item, so i=1
		for (int i = 1; i < ExpandedPathFromOldTree.getPath().length; i++) {
			final DefaultMutableTreeNode TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(
					NewTreeNode,
					(DefaultMutableTreeNode) ExpandedPathFromOldTree.getPath()[i]);
			// if we have not found any node in the new Tree which
			// matched the node in the old tree, we cannot expand this
			// path in the new tree, therefore exit
			if (TreeNodeInNewTree == null) {
				return null;
			}
			NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
			NewTreeNode = TreeNodeInNewTree;
		}

		return NewTreePath;
	}

	private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(
			final DefaultMutableTreeNode NewTreeNodeParent,
			final DefaultMutableTreeNode OldTreeChildNode) {

		for (int i = 0; i < NewTreeNodeParent.getChildCount(); i++) {
			final DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) NewTreeNodeParent
					.getChildAt(i);
			// Only branch nodes, whose user object is a String, are matched by display text.
			// Library leaf nodes never match, so only category branches keep their expanded state
			// across a rebuild.
			if ((ChildNode.getUserObject() instanceof String)
					&& (ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString()))) {
				return ChildNode;
			}
		}

		// if we have got here nothing has been found, so return null
		return null;
	}

	/**
	 * Expands the node which corresponds to the library if one exists
	 * 
	 * @param Tree
	 *            The Tree to expand the node
	 * @param Node
	 *            The current node to check for a corresponding node
	 * @param Library
	 *            Library to check
	 * @return true iff a node corresponding to the library was found
	 */
	private boolean ExpandTreeByLibrary(final cJTree Tree,
			final DefaultMutableTreeNode Node, final cLibrary Library) {
		// A matching library node is a leaf. The code expands its parent path, then scrolls the
		// full path, including the leaf, into view.
		if (Node.getUserObject() instanceof cLibraryTreeNodeUserObject) {
			if (Library
					.CompareByNameAndType(((cLibraryTreeNodeUserObject) Node
							.getUserObject()).GetLibrary())) {
				// if we have found a match, create the
				// path to the item and expand it
				final TreePath TreePathToNewNode = new TreePath(
						((DefaultTreeModel) Tree.getModel())
								.getPathToRoot(Node.getParent()));
				Tree.expandPath(TreePathToNewNode);
				Tree.scrollPathToVisible(TreePathToNewNode
						.pathByAddingChild(Node));
				return true;
			}
		} else {
			// Branch nodes are searched depth first, and the search stops at the first match.
			if (Node.getChildCount() >= 0) {
				final Enumeration e = Node.children();
				while (e.hasMoreElements()) {
					final DefaultMutableTreeNode Child = (DefaultMutableTreeNode) e
							.nextElement();
					if (ExpandTreeByLibrary(Tree, Child, Library)) {
						return true;
					}

				}
			}
		}

		return false;
	}

	/**
	 * FACTORY and any other location give an empty description, which leaves the overwrite prompt
	 * reading "The  already contains".
	 */
	private static final String GetLocationDescription(
			final eLibraryLocation LibraryLocation) {
		switch (LibraryLocation) {
		case LOCAL:
			return "iLive Editor";
		case USB:
			return "USB";
		case FACTORY:
			return "";
		}

		return "";
	}

	/**
	 * Copies the library at mIndex. On success the chain advances through InvokeLaterCopy. On a
	 * name clash with no choice made yet, the chain stops until the overwrite dialog returns. With
	 * a choice made, the existing destination library is removed and RecursiveCopy retries the
	 * same mIndex. XML_ERROR stops the chain, and the lock is released when the USB error message
	 * is dismissed.
	 */
	private void ActionCopy(final cLibrary Library) {
		final eLibraryCopyResultWrapper Result = mLiveManager
				.GetLibraryManager().CopyLibrary(Library, mDestination);
		switch (Result.mLibraryCopyResult) {
		case COPIED_OK:
			// The library returned by the copy is queued, not the source, so the expansion matches
			// the new destination node.
			mNewNodesWhichNeedExpansion.add(Result.mLibrary);
			InvokeLaterCopy();
			return;
		case NAME_NOT_UNIQUE:

			switch (mOverwriteChoice) {
			case NOT_SET:
				// hide the message box and display the confirmation box
				CloseCurrentPopupMessage(mCopyMessagePanel);
				if (mLibrariesToAction.size() == 1) {
					mConfirmOverwriteMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager
									.GetLibraryTreeBranchName(Library.GetType())
									.replace("$", " ") + " library "
							+ Library.GetName()
							+ "\nDo you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMessage);
				} else {
					mConfirmOverwriteMultipleMessage
							.SetMessageString("The "
									+ GetLocationDescription(mDestination)
									+ " already contains\n"
									+ cLibraryManager.GetLibraryTreeBranchName(
											Library.GetType()).replace("$", " ")
									+ " library "
									+ Library.GetName()
									+ "\nDo you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMultipleMessage);
				}
				// The chain stops here. ConfirmOverwriteAction or ConfirmOverwriteMultipleAction
				// resumes it, or releases the lock on Cancel.
				return;
			case OVERWRITE_ONCE:
				// The choice is used up by this clash, so a later clash in the same batch prompts
				// the user again.
				mOverwriteChoice = eOverwriteChoice.NOT_SET;
				break;
			case OVERWRITE_ALL:
				break;
			default:
				// do nothing
				return;
			}

			// pass through to delete the corresponding file in order to
			// overwrite it
			final cLibrary LibraryToDelete = mLiveManager.GetLibraryManager()
					.GetLibrary(mDestination, Library.GetType(),
							Library.GetName());
			if (LibraryToDelete != null) {
				mLiveManager.GetLibraryManager().RemoveLibrary(LibraryToDelete);
			}
			// Retries the same index without incrementing. The destination entry has been removed,
			// so the retry is expected to reach COPIED_OK.
			RecursiveCopy();
			return;
		case XML_ERROR:
			CloseCurrentPopupMessage(mCopyMessagePanel);
			DisplayThisMessage(mUSBErrorMessage);
			return;
		default:
			// do nothing
		}
	}

	/**
	 * Same flow as ActionCopy, for moving. NOT_FOUND is treated the same way as XML_ERROR.
	 */
	private void ActionMove(final cLibrary Library) {
		switch (mLiveManager.GetLibraryManager().MoveLibrary(Library,
				mDestination, Library.GetLibraryLocation())) {
		case MOVED_OK:
			// The moved library object itself is queued. Matching is by name and type, so it finds
			// the node at the destination.
			mNewNodesWhichNeedExpansion.add(Library);
			InvokeLaterMove();
			return;
		case NAME_NOT_UNIQUE:

			switch (mOverwriteChoice) {
			case NOT_SET:
				// hide the message box and display the confirmation box
				CloseCurrentPopupMessage(mMoveMessagePanel);
				if (mLibrariesToAction.size() == 1) {
					mConfirmOverwriteMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager
									.GetLibraryTreeBranchName(Library.GetType())
									.replace("$", " ") + " library "
							+ Library.GetName()
							+ "\nDo you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMessage);
				} else {
					mConfirmOverwriteMultipleMessage
							.SetMessageString("The "
									+ GetLocationDescription(mDestination)
									+ " already contains\n"
									+ cLibraryManager.GetLibraryTreeBranchName(
											Library.GetType()).replace("$", " ")
									+ " library "
									+ Library.GetName()
									+ "\nDo you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMultipleMessage);
				}
				return;
			case OVERWRITE_ONCE:
				mOverwriteChoice = eOverwriteChoice.NOT_SET;
				break;
			case OVERWRITE_ALL:
				break;
			default:
				// do nothing
				return;
			}

			// pass through to delete the corresponding file in order to
			// overwrite it
			final cLibrary LibraryToDelete = mLiveManager.GetLibraryManager()
					.GetLibrary(mDestination, Library.GetType(),
							Library.GetName());
			if (LibraryToDelete != null) {
				mLiveManager.GetLibraryManager().RemoveLibrary(LibraryToDelete);
			}
			RecursiveMove();
			return;
		case NOT_FOUND:
		case XML_ERROR:
			CloseCurrentPopupMessage(mMoveMessagePanel);
			DisplayThisMessage(mUSBErrorMessage);
			return;
		default:
			// do nothing
		}
	}

	/**
	 * Processes mLibrariesToAction[mIndex]. Once the index passes the end, it releases the lock
	 * and closes the progress popup. If no popup is showing, for example after a confirmation
	 * dialog closed, the progress panel is shown again first. The action is then deferred one
	 * event-loop turn so the panel can appear before the work runs.
	 */
	private void RecursiveCopy() {
		// stop condition to finish copying files
		if (mIndex >= mLibrariesToAction.size()) {
			mActivityLock.set(false);
			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mCopyMessagePanel);
			}
			return;
		}

		if (!ArePopupsActive()) {
			// attempt to copy the next file
			DisplayThisMessage(mCopyMessagePanel);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ActionCopy(mLibrariesToAction.get(mIndex));
				}
			});
		} else {
			// attempt to copy the next file
			ActionCopy(mLibrariesToAction.get(mIndex));
		}
	}

	/**
	 * The increment happens inside the deferred runnable. Each callback therefore advances exactly
	 * one step, and the stack unwinds between libraries.
	 */
	private void InvokeLaterCopy() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mIndex++;
				RecursiveCopy();
			}
		});
	}

	/**
	 * An empty selection releases the lock at once, without showing any popup.
	 */
	private void StartCopy() {
		if (mLibrariesToAction.size() == 0) {
			mActivityLock.compareAndSet(true, false);
			return;
		}
		mCurrentAction = eAction.COPY;
		DisplayThisMessage(mCopyMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starts at -1 because InvokeLaterCopy increments before processing. For example, -1
		// becomes 0, and the first library is handled.
		mIndex = -1;
		InvokeLaterCopy();
	}

	/**
	 * Same stepping as RecursiveCopy, using the move panel and ActionMove.
	 */
	private void RecursiveMove() {
		// stop condition to finish moving files
		if (mIndex >= mLibrariesToAction.size()) {
			mActivityLock.set(false);
			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mMoveMessagePanel);
			}
			return;
		}

		if (!ArePopupsActive()) {
			// attempt to move the next file
			DisplayThisMessage(mMoveMessagePanel);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ActionMove(mLibrariesToAction.get(mIndex));
				}
			});
		} else {
			// attempt to move the next file
			ActionMove(mLibrariesToAction.get(mIndex));
		}
	}

	private void InvokeLaterMove() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mIndex++;
				RecursiveMove();
			}
		});
	}

	private void StartMove() {
		if (mLibrariesToAction.size() == 0) {
			mActivityLock.compareAndSet(true, false);
			return;
		}
		mCurrentAction = eAction.MOVE;
		DisplayThisMessage(mMoveMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starts at -1 so the first deferred increment yields index 0.
		mIndex = -1;
		InvokeLaterMove();
	}

	/**
	 * Removal results are not checked. The chain always advances to the next library.
	 */
	private void ActionDelete(final cLibrary Library) {
		mLiveManager.GetLibraryManager().RemoveLibrary(Library);
		InvokeLaterDelete();
	}

	/**
	 * Same stepping as RecursiveCopy, using the delete panel. With an empty list, the first step
	 * at index 0 finishes the chain and releases the lock.
	 */
	private void RecursiveDelete() {
		// stop condition to finish deleting files
		if (mIndex >= mLibrariesToAction.size()) {
			mActivityLock.set(false);
			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mDeleteMessagePanel);
			}
			return;
		}

		if (!ArePopupsActive()) {
			// attempt to delete the next file
			DisplayThisMessage(mDeleteMessagePanel);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ActionDelete(mLibrariesToAction.get(mIndex));
				}
			});
		} else {
			// attempt to delete the next file
			ActionDelete(mLibrariesToAction.get(mIndex));
		}
	}

	private void InvokeLaterDelete() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mIndex++;
				RecursiveDelete();
			}
		});
	}

	/**
	 * The work list is collected here, after the confirmation, from whichever tree mDestination
	 * names. The name field for that tree is disabled while the deletion runs.
	 */
	private void StartDelete() {
		// before we can start this action, we need to change the
		// message of the delete message which will be displayed
		switch (mDestination) {
		case LOCAL:
			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			EnableChangingLibraryName(eLibraryLocation.LOCAL, false);
			mDeleteMessagePanel.SetMessageString("Deleting Libraries");
			break;
		case USB:
			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			EnableChangingLibraryName(eLibraryLocation.USB, false);
			mDeleteMessagePanel
					.SetMessageString("Deleting Libraries - Do Not Remove USB");
			break;
		default:
			break;
		}
		mCurrentAction = eAction.DELETE;
		DisplayThisMessage(mDeleteMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starts at -1 so the first deferred increment yields index 0.
		mIndex = -1;
		InvokeLaterDelete();
	}

	/**
	 * Fills the list of libraries to action with all libraries which
	 * correspond to the list of tree selections passed in.
	 * 
	 * @param SourceTreePaths
	 */
	private void FindLibrariesToAction(final TreePath[] SourceTreePaths) {
		// Cleared on every call, so the list only reflects the selection passed in. A null array
		// or a null path adds nothing.
		mLibrariesToAction.clear();

		if (SourceTreePaths != null) {
			for (int i = 0; i < SourceTreePaths.length; i++) {
				if (SourceTreePaths[i] != null) {
					DefaultMutableTreeNode LocalTreeNode = null;

					LocalTreeNode = (DefaultMutableTreeNode) SourceTreePaths[i]
							.getLastPathComponent();

					// if the node has a library user Object we
					// have a leaf. Otherwise we have a branch
					if (LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
						final cLibrary Library = ((cLibraryTreeNodeUserObject) (LocalTreeNode
								.getUserObject())).GetLibrary();
						// A leaf selected on its own and also under a selected branch is added
						// only once.
						if (!mLibrariesToAction.contains(Library)) {
							mLibrariesToAction.add(Library);
						}
					} else if (LocalTreeNode.getUserObject() instanceof String) {
						// recursively receive all
						// children
						RecursivelyFindLibraries(LocalTreeNode);
					}

				}
			}
		}
	}

	/**
	 * Depth-first collection of every library leaf below a branch node. String user objects are
	 * branches; any other non-library node is traced and skipped.
	 */
	private void RecursivelyFindLibraries(
			final DefaultMutableTreeNode TreeNode) {
		for (int i = 0; i < TreeNode.getChildCount(); i++) {
			final DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNode
					.getChildAt(i);
			if (ChildNode.getUserObject() instanceof String) {
				// string user objects represent a branch so
				// recursively analyse the next branch
				RecursivelyFindLibraries(ChildNode);
			} else if (ChildNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				final cLibrary Library = ((cLibraryTreeNodeUserObject) (ChildNode
						.getUserObject())).GetLibrary();
				if (!mLibrariesToAction.contains(Library)) {
					mLibrariesToAction.add(Library);
				}
			} else {
				cUtilityMethods.SendTrace(
						"Unknown Node Type in RecursivelyFindLibraries",
						mTraceManager, true);
			}
		}
	}

	public class cCopyToUSBButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			// if we were unable to lock the activity, we cannot start
			// any more actions
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			mDestination = eLibraryLocation.USB;
			StartCopy();
		}

	}

	public class cCopyToSBCButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			// if we were unable to lock the activity, we cannot start
			// any more actions
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			mDestination = eLibraryLocation.LOCAL;
			StartCopy();
		}
	}

	public class cMoveToUSBButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			// if we were unable to lock the activity, we cannot start
			// any more actions
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			mDestination = eLibraryLocation.USB;
			StartMove();
		}

	}

	public class cMoveToSBCButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			// if we were unable to lock the activity, we cannot start
			// any more actions
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			mDestination = eLibraryLocation.LOCAL;
			StartMove();
		}

	}

	/**
	 * Shared by both delete buttons. The event source selects the tree, the root label and
	 * mDestination. The lock stays held while the confirmation is open and is released by
	 * ConfirmDeleteAction.
	 */
	public class cDeleteButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(final ActionEvent e) {
			// if we were unable to lock the activity, we cannot start
			// any more actions
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			// find the tree which needs to be examined
			cJTree Tree = null;
			String RootPath = "";
			if (e.getSource() == mSBCDeleteLibraryButton) {
				Tree = mSBCLibraryTree;
				RootPath = cLibraryImportExportWin.USER_LIBRARIES_ROOT_NODE;
				mDestination = eLibraryLocation.LOCAL;
			} else if (e.getSource() == mUSBDeleteLibraryButton) {
				Tree = mUSBLibraryTree;
				RootPath = cLibraryImportExportWin.USB_LIBRARIES_ROOT_NODE;
				mDestination = eLibraryLocation.USB;
			} else {
				// unknown source, release the lock
				mActivityLock.set(false);
				return;
			}

			if ((Tree != null) && (Tree.getSelectionPath() != null)) {
				// get all selection paths
				final TreePath[] tps = Tree.getSelectionPaths();

				boolean RootNodeSelected = false;

				// search through all selected paths to see if any
				// path is root
				for (final TreePath tp : tps) {
					// Only a path with no parent, the root itself, whose text equals the root
					// label counts as deleting everything.
					if ((tp.getParentPath() == null)
							&& (tp.getLastPathComponent() != null)) {
						if (tp.getLastPathComponent().toString()
								.equals(RootPath)) {
							// if any path is root we can
							// break out here
							RootNodeSelected = true;
							break;
						}
					}
				}

				switch (mDestination) {
				case LOCAL:
					if (RootNodeSelected) {
						mConfirmDeleteMessage
								.SetMessageString("All User Libraries will be deleted");
					} else if ((tps.length > 1)
							|| ((tps.length == 1)
									&& (tps[0].getLastPathComponent() instanceof DefaultMutableTreeNode) && (((DefaultMutableTreeNode) tps[0]
									.getLastPathComponent()).getChildCount() > 1))) {
						mConfirmDeleteMessage
								.SetMessageString("Multiple Libraries will be deleted");
					} else {
						mConfirmDeleteMessage
								.SetMessageString("Library will be deleted");
					}

					break;
				case USB:
					if (RootNodeSelected) {
						mConfirmDeleteMessage
								.SetMessageString("All USB Libraries will be deleted");
					} else if ((tps.length > 1)
							|| ((tps.length == 1)
									&& (tps[0].getLastPathComponent() instanceof DefaultMutableTreeNode) && (((DefaultMutableTreeNode) tps[0]
									.getLastPathComponent()).getChildCount() > 1))) {
						mConfirmDeleteMessage
								.SetMessageString("Multiple USB Libraries will be deleted");
					} else {
						mConfirmDeleteMessage
								.SetMessageString("USB Library will be deleted");
					}
					break;
				default:
					// do nothing
					break;
				}

				DisplayThisMessage(mConfirmDeleteMessage);
			} else {
				// Nothing is selected, so no confirmation is shown and the lock is released.
				mActivityLock.set(false);
			}
		}
	}

	// listener responsible for handling tree selections
	public class cTreeSelectionListener implements TreeSelectionListener {

		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			cJTree Tree = null;
			cJTextFieldBase NameTextField = null;
			if (e.getSource() == mSBCLibraryTree) {
				Tree = mSBCLibraryTree;
				NameTextField = mSBCLibraryName;
			} else if (e.getSource() == mUSBLibraryTree) {
				Tree = mUSBLibraryTree;
				NameTextField = mUSBLibraryName;
			} else {
				mTraceManager.TraceError("Unknown Tree");
				return;
			}

			// get the node which has been selected
			final DefaultMutableTreeNode Node = ((DefaultMutableTreeNode) Tree
					.getLastSelectedPathComponent());
			// A null node, such as a cleared selection, leaves the name field unchanged.
			if (Node != null) {
				// if the node is a library type node, inform
				// the name box of the library selected
				if (Node.getUserObject() instanceof cLibraryTreeNodeUserObject) {
					NameTextField.SetText(((cLibraryTreeNodeUserObject) Node
							.getUserObject()).GetLibrary().GetName());
					NameTextField.SetEnabled(true);
				} else {
					// Branches and the root cannot be renamed. The field shows placeholder text
					// and stays disabled.
					NameTextField.SetText("Name");
					NameTextField.SetEnabled(false);
				}
			}
		}
	}

	// class which deals with library contents changes
	public class cLibraryContentsChangeListener implements ChangeListener {

		@Override
		public void stateChanged(final ChangeEvent e) {
			// Events can still arrive during teardown, so the tree is not rebuilt after
			// destruction.
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if ((e instanceof cLibraryChangedEvent)) {
				cJTree Tree = null;
				String RootNodeString = null;
				eLibraryLocation LibraryLocation = null;

				if (((cLibraryChangedEvent) e).mLibraryLocation == eLibraryLocation.LOCAL) {
					Tree = mSBCLibraryTree;
					LibraryLocation = eLibraryLocation.LOCAL;
					RootNodeString = cLibraryImportExportWin.USER_LIBRARIES_ROOT_NODE;
				} else if (((cLibraryChangedEvent) e).mLibraryLocation == eLibraryLocation.USB) {
					Tree = mUSBLibraryTree;
					LibraryLocation = eLibraryLocation.USB;
					RootNodeString = cLibraryImportExportWin.USB_LIBRARIES_ROOT_NODE;
				} else {
					// this should not happen
					cUtilityMethods.SendTrace(
							"Unknown Library Chnage Source Event",
							mTraceManager, true);
					return;
				}

				// before we change the model variable, we need to detect
				// which nodes are expanded.
				// get the tree model and the enunmeration of the expanded
				// nodes from the root.
				final DefaultTreeModel TreeModel = (DefaultTreeModel) Tree
						.getModel();
				// Expanded paths must be read before setModel, because the old paths mean nothing
				// to the new model. A null result, with nothing expanded, is handled below.
				final Enumeration ExpandedNodePaths = Tree
						.getExpandedDescendants(new TreePath(TreeModel
								.getRoot()));

				// now that we have the expanded nodes of the tree, we
				// can change the model
				Tree.setModel(mLibraryTypeLibraryTreeParser
						.ParseLibraries(mLiveManager.GetLibraryManager()
								.GetLibraries(LibraryLocation), RootNodeString));

				// disable the changing of the library name for now
				EnableChangingLibraryName(LibraryLocation, false);

				// now that our model has changed, all the paths are
				// incorrect. To compensate, we create a path for the
				// same nodes which now exist in the new tree
				if ((ExpandedNodePaths != null)) {
					ExpandNewTree(Tree, ExpandedNodePaths);
				}
				if ((mNewNodesWhichNeedExpansion.size() > 0)) {
					ExpandNewTree(Tree, mNewNodesWhichNeedExpansion);
				}
				// Cleared even when the libraries are not found in this tree, so a queued library
				// is only tried against the first rebuild that follows.
				mNewNodesWhichNeedExpansion.clear();
			}
		}
	}

	// class which deals with library renaming
	public class cSBCNameChangedListener implements ChangeListener {
		@Override
		public void stateChanged(final ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (mSBCLibraryTree.getSelectionPath() == null) {
				return;
			}

			// Renaming is refused while a transfer or delete holds the lock.
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			final DefaultMutableTreeNode LocalTreeNode;
			// Get The Current Name Of Source Path By User Object
			LocalTreeNode = (DefaultMutableTreeNode) mSBCLibraryTree
					.getSelectionPath().getLastPathComponent();

			if (LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				final cLibrary Library = ((cLibraryTreeNodeUserObject) LocalTreeNode
						.getUserObject()).GetLibrary();

				switch (mLiveManager.GetLibraryManager().ChangeLibraryName(
						Library, mSBCLibraryName.getText())) {
				case LIBRARY_NOT_FOUND:
					cUtilityMethods
							.SendTrace("Library name not changed to \""
									+ mSBCLibraryName.getText()
									+ "\" as library not found. "
									+ Library.toString(), mTraceManager, false);
					break;
				case NAME_NOT_UNIQUE:
					DisplayThisMessage(mNameNotUniqueMessage);
					// The field is restored to the unchanged name, so it does not show a name that
					// was rejected.
					mSBCLibraryName.SetText(Library.GetName());
					break;
				default:
					// do nothing
					break;
				}
			}

			// unlock activity lock
			mActivityLock.set(false);
		}
	}

	// class which deals with library renaming
	public class cUSBNameChangedListener implements ChangeListener {
		@Override
		public void stateChanged(final ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (mUSBLibraryTree.getSelectionPath() == null) {
				return;
			}

			// Same rules as cSBCNameChangedListener, applied to the USB tree and field.
			if (!mActivityLock.compareAndSet(false, true)) {
				return;
			}

			final DefaultMutableTreeNode LocalTreeNode;
			// Get The Current Name Of Source Path By User Object
			LocalTreeNode = (DefaultMutableTreeNode) mUSBLibraryTree
					.getSelectionPath().getLastPathComponent();

			if (LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				final cLibrary Library = ((cLibraryTreeNodeUserObject) LocalTreeNode
						.getUserObject()).GetLibrary();

				switch (mLiveManager.GetLibraryManager().ChangeLibraryName(
						Library, mUSBLibraryName.getText())) {
				case LIBRARY_NOT_FOUND:
					cUtilityMethods
							.SendTrace("Library name not changed to \""
									+ mUSBLibraryName.getText()
									+ "\" as library not found. "
									+ Library.toString(), mTraceManager, false);
					break;
				case NAME_NOT_UNIQUE:
					DisplayThisMessage(mNameNotUniqueMessage);
					mUSBLibraryName.SetText(Library.GetName());
					break;
				default:
					// do nothing
					break;
				}
			}

			// unlock activity lock
			mActivityLock.set(false);
		}
	}

	// class which deals with USB hotplug changes
	public class cUSBHotplugChangeListener implements ChangeListener {

		@Override
		public void stateChanged(final ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent) {
				// The four transfer buttons and the USB title follow device presence. Delete and
				// rename controls are left as they are.
				final boolean Available = ((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable;

				mLibraryManipulationCopyToSBCButton.setEnabled(Available);
				mLibraryManipulationCopyToUSBButton.setEnabled(Available);
				mLibraryManipulationMoveToUSBButton.setEnabled(Available);
				mLibraryManipulationMoveToSBCButton.setEnabled(Available);

				mUSBLibraryContentsTitleLabel
						.SetText(Available ? "USB Libraries"
								: "No USB Device Found");
			}
		}
	}

	@Override
	public void ActOnMessageReturn(final iPopupMessage Message,
			final int ReturnFlag) {
		// Dialog handling is deferred one event-loop turn, so the popup can close before the next
		// step displays its own panel.
		if (Message == mConfirmDeleteMessage) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ConfirmDeleteAction(ReturnFlag);
				}
			});
		} else if (Message == mNameNotUniqueMessage) {
			// do nothing
		} else if (Message == mUSBErrorMessage) {
			// Dismissing the USB error ends the stopped copy or move, so the lock is released
			// here.
			mActivityLock.set(false);
		} else if (Message == mConfirmOverwriteMessage) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ConfirmOverwriteAction(ReturnFlag);
				}
			});
		} else if (Message == mConfirmOverwriteMultipleMessage) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ConfirmOverwriteMultipleAction(ReturnFlag);
				}
			});
		} else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * Flag 0 is OK, which starts deleting. Flag 1 is Cancel, which releases the lock. Any other
	 * flag keeps the lock held.
	 */
	private void ConfirmDeleteAction(final int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			// Yes, Delete
			StartDelete();
			break;
		case 1:
			// No, Do Not Delete
			mActivityLock.set(false);
			break;
		default:
			// do nothing
		}
	}

	/**
	 * Restarts the stopped chain for mCurrentAction. SkipAhead false retries the current mIndex,
	 * which after the overwrite choice removes the existing library first. SkipAhead true goes
	 * through InvokeLater, which increments mIndex and so leaves the clashing library untouched.
	 */
	private void ResumeCurrentAction(final boolean SkipAhead) {
		// this method determines the point where the current activity
		// needs to resume, based upon the member variable keeping track
		// of the current action
		switch (mCurrentAction) {
		case COPY:
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (SkipAhead) {
						InvokeLaterCopy();
					} else {
						RecursiveCopy();
					}
				}
			});
			break;
		case MOVE:
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (SkipAhead) {
						InvokeLaterMove();
					} else {
						RecursiveMove();
					}
				}
			});
			break;
		case DELETE:
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (SkipAhead) {
						InvokeLaterDelete();
					} else {
						RecursiveDelete();
					}
				}
			});
			break;
		case NONE:
			// do nothing
		}
	}

	private void ConfirmOverwriteAction(final int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			// Yes, overwrite
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
			ResumeCurrentAction(false);
			break;
		case 1:
			// No, Do not Overwrite
			mOverwriteChoice = eOverwriteChoice.NOT_SET;
			// No skips only this library. The choice stays NOT_SET, so the next clash prompts
			// again.
			ResumeCurrentAction(true);
			break;
		case 2:
			// Cancel
			mActivityLock.set(false);
			break;
		default:
			// do nothing
		}
	}

	private void ConfirmOverwriteMultipleAction(final int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			// Yes, overwrite
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
			ResumeCurrentAction(false);
			break;
		case 1:
			// Yes To All
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ALL;
			ResumeCurrentAction(false);
			break;
		case 2:
			// No, Do not Overwrite
			mOverwriteChoice = eOverwriteChoice.NOT_SET;
			ResumeCurrentAction(true);
			break;
		case 3:
			// Cancel
			mActivityLock.set(false);
			break;
		default:
			// do nothing
		}
	}
}
