/*
 * Builds and runs the scene manager window: a 250-row scene list, a details panel for naming,
 * recalling, copying and pasting the selected scene, a control panel for storing, updating,
 * clearing and editing scene contents, and a reorder popup placed on the frame's glass pane. List
 * rows are display positions, and mSceneOrderRemap maps each row to a zero-based patch index, so
 * metadata is read and written under remap value + 1. Button handlers take the shared mButtonLock,
 * which disables the list and buttons; callbacks such as GotPatches, UpdateComplete, PatchDeleted
 * and message returns release it. Actions that need a yes/no answer store an
 * eSceneManConfirmableActions value before showing a message panel, and ActOnMessageReturn
 * dispatches on that value. Multi-scene copies run through one copy/paste net object per host, and
 * each step waits until every object has confirmed.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cCustomListSelectionModel;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextArea;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iListSelectionModel;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cPatchCopyPasteNetObject;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchMetaData;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cSceneNextGoPreviousNetObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchManagerCallBackClass;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.iSceneCopyPasteParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicListUI;

public class cSceneManagerWin extends ciLiveWindowBase implements iPatchManagerCallBackClass,
	iSceneCopyPasteParent
{
	/**
	 * Supplies the patch order snapshot that seeds mSceneOrderRemap, reports order changes through
	 * the registered listener, and receives the new order when a reorder or delete is applied.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cPatchIntermediateManager mPatchIntermediateManager;
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;
	/**
	 * The contents editor and the internal frame that hosts it are created hidden in the
	 * constructor; ShowSceneContentsWin brings them up, and UpdateMetaData keeps their patch
	 * number and title in step with the selected row.
	 */
	private cSceneContentsWin mSceneContentsWin;
	private cSceneContentsInternalFrame mSceneContentsWindow;
	private cSceneSafesWin mSceneSafesWin;
	private cSceneSafesInternalFrame mSceneSafesInternalFrame;
	
	/**
	 * IDLE is set in the constructor, COPYING while copy requests are outstanding, and PASTING
	 * while paste requests are outstanding. CopyComplete and PasteComplete move between states,
	 * and a stage box hotplug forces IDLE.
	 */
	private enum eCopyPasteState
	{
		COPYING,
		PASTING,
		IDLE
	}
	
	/**
	 * Stored in mConfirmableActionPending before a confirmation panel is displayed, so
	 * ProcessConfirmableActionPending knows what a yes or no answer applies to. The MOVE_* and
	 * COPY_* values record what the user tried to do while a move or copy was still unapplied.
	 */
	enum eSceneManConfirmableActions
	{
		SM_CONFIRM_NONE,
		SM_CONFIRM_RECALL,
		SM_CONFIRM_DELETE,
		SM_CONFIRM_PASTE,
		SM_CONFIRM_UPDATE_ALL,
		SM_CONFIRM_ADD_ALL,
		SM_CONFIRM_MOVE,
		SM_CONFIRM_MOVE_SELECT_COPY,
		SM_CONFIRM_MOVE_SELECT_REMOVE,
		SM_CONFIRM_MOVE_CLOSE_REORDER,
		SM_CONFIRM_MOVE_SINGLE_BLOCK,
		SM_CONFIRM_COPY,
		SM_CONFIRM_COPY_SELECT_MOVE,
		SM_CONFIRM_COPY_SELECT_REMOVE,
		SM_CONFIRM_COPY_CLOSE_REORDER,
		SM_CONFIRM_COPY_SINGLE_BLOCK,
		SM_CONFIRM_REORDER_DELETE,
		SM_CONFIRM_REORDER_CLEAR
	}

	/**
	 * Kept in step with the Move, Copy and Remove toggles by
	 * cSceneReorderMoveCopyRemoveButtonPressedActionListener. IsSceneReorderingDirty reads this
	 * field, not the buttons, to decide whether unapplied work exists.
	 */
	private enum eSceneReorderMode
	{
		MOVE,
		COPY,
		REMOVE
	}
	
	/**
	 * Only the mConfirmMessagePanel path in ActOnMessageReturn resets this to SM_CONFIRM_NONE. The
	 * reorder and copy panels leave the old value in place until the next action overwrites it.
	 */
	eSceneManConfirmableActions mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
	private eSceneReorderMode mSceneReorderMode = eSceneReorderMode.MOVE;
	
	private JPanel mScenesPanel, mSceneDetailsPanel, mSceneControlPanel, mGlassPanePanel;
	private cSceneManagerSceneListRenderer mSceneListCellRenderer;
	private cJSceneList mScenesList;
	private JScrollPane mSceneListScrollPanel;
	private cSoftRotary mScenesListGlassPaneMouseAdaptingPanel;
	private cEditorJButton mSceneSafesButton;
	/**
	 * Records whether the standard model was connected to a TFT controller when cJSceneList
	 * swapped it out, so the connection can be restored when the standard model returns.
	 */
	private boolean mStandardListBoxModelTFTConnected;
	/**
	 * The list's own model, captured before any swap. IsCurrentSceneEmpty and PatchNameChanged
	 * cast it to iListSelectionModel to read the normal selection even while the reorder model is
	 * installed in the list.
	 */
	private ListSelectionModel mStandardListBoxSelectionModel;
	private iAudioDriver mStandardListBoxSelectionModelAudioDriver;
	/**
	 * Installed as the list's selection model only while the reorder popup is open. It keeps its
	 * own selection array, insertion points and paste point, which the renderer and the
	 * button-state helpers read directly.
	 */
	private cReorderModeListSelectionModel mReorderModeListSelectionModel;
	private cJLabel mSceneDetialsTitleLabel, mSceneDetailsNameLabel;
	private cJPopupTextField mSceneDetailsNameKeyboardTextField;
	private cJLabel mSceneDetailsDescriptionLabel;
	private cJPopupTextArea mSceneDetailsDescriptionKeybaordTextArea;
	private JScrollPane mSceneDetailsDescriptionScrollPane;
	private cEditorJButton mRecallButton, mCopyButton, mPasteButton;
	private cJLabel mSceneControlTitleLabel;
	private cEditorJButton mStoreAllButton, mUpdateButton, mEditButton, mClearSceneButton;
	
	/**
	 * Toggled by the Reorder button. While true, the glass-pane overlay stops forwarding drags to
	 * the list, so a drag turns the soft rotary instead of sweeping a selection.
	 */
	private boolean mReorderingPopupShown;
	private cEditorOnOffButton mReorderButton;
	private cEditorJToggleButton mSingleModeButton, mMultiModeButton;
	private JPanel mSingleMultiModeButtonPanel;
	private cEditorJToggleButton mMoveModeButton, mCopyModeButton, mRemoveModeButton;
	private JPanel mMoveCopyRemoveButtonPanel;
	private cEditorJButton mReorderApplyButton, mReorderCancelButton;
	private JPanel mReorderApplyCancelButtonPanel;
	private cEditorJButton mReorderDeleteButton, mReorderClearButton;
	private JPanel mReorderDeleteClearButtonPanel;
	private cJLabel mSceneReorderingTitleLabel;
	private JPanel mSceneReorderingPanel;
	private ciLiveWindowBase mSceneReorderingWindowBase;
	/**
	 * The array is never reassigned; every change copies into it with System.arraycopy, so
	 * anything holding the reference sees the update. Index is the list row and value is the
	 * zero-based patch index. For example, if mSceneOrderRemap[0] is 4, row 1 ("Scene 1") shows
	 * and edits the metadata of patch 5.
	 */
	public final int[] mSceneOrderRemap;
	/**
	 * Set when the rotary moves the insertion or paste point, and cleared by apply, cancel and
	 * delete. In multi-select mode IsSceneReorderingDirty returns this flag in place of comparing
	 * positions.
	 */
	private volatile boolean mUserMadeChanges;
	/**
	 * Queues of 1-based list positions filled by ApplySceneCopy. CopyComplete takes copy sources
	 * from the head until the queue is empty, and then PasteScene(int) drains mPatchesToPaste one
	 * position per completed round.
	 */
	private final LinkedList<Integer> mPatchesToCopy = new LinkedList<Integer>();
	private final LinkedList<Integer> mPatchesToPaste = new LinkedList<Integer>();
	
	private cSceneListGlassPaneMouseListener mSceneListGlassPaneMouseListener;
	private cListSelectionListener mListSelectionListener;
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	private cPatchAllocationChangeListener mPatchAllocationChangeListener;
	private cSceneReorderSingleBlockModeButtonPressedActionListener mSceneReorderSingleBlockModeButtonPressedActionListener;
	private cSceneReorderButtonPressedActionListener mSceneReorderButtonPressedActionListener;
	private cSceneReorderApplyCancelButtonPressedActionListener mSceneReorderApplyCancelButtonPressedActionListener;
	private cSceneReorderDeleteSceneButtonPressedActionListener mSceneReorderDeleteSceneButtonPressedActionListener;
	private cSceneReorderClearSceneButtonPressedActionListener mSceneReorderClearSceneButtonPressedActionListener;
	private cSceneReorderMoveCopyRemoveButtonPressedActionListener mSceneReorderMoveCopyRemoveButtonPressedActionListener;
	private cPatchOrderChangedListener mPatchOrderChangeListener;
	private ChangeListener mStageboxHotplugListener;
	
	private cSceneNextGoPreviousNetObject mSceneNextGoPreviousNetObject;
	private eCopyPasteState mCopyPasteState;
	/**
	 * One object per discovered stage box plus one for the other discovery host. Both confirmation
	 * counters compare against this vector's size, so it is rebuilt whenever stage boxes are
	 * hotplugged.
	 */
	private Vector<cPatchCopyPasteNetObject> mPatchCopyPasteNetObjects;
	/**
	 * Count of per-object confirmations in the current copy or paste round. Each counter returns
	 * to 0 once it equals the number of net objects, or when a hotplug cancels the round.
	 */
	private int mCopyConfirmationsReceived = 0;
	private int mPasteConfirmationsReceived = 0;
	private int mPatchBeingCopiedOrPasted = 0;
	/**
	 * Set when the user confirms a copy from the Single/Multi toggle. PasteComplete performs the
	 * deferred mode switch after the last paste, because switching earlier would clear the
	 * selection the copy is built from.
	 */
	private boolean mSingleBlockTransitionRequired;
	
	private cPatchMetaData mPatchMetaData;
	private cSceneManagerWin mThis = this;
	/**
	 * A single OK/Cancel panel shared by Recall, Clear, Paste, Update and Store All. Each handler
	 * rewrites its text before showing it, and mConfirmableActionPending tells the answers apart.
	 */
	private final cMessagePanel mConfirmMessagePanel;
	private cMessagePanel mAddingObjectToSceneMessage;
	private cMessagePanel mOutOfPatchMemoryMessage;
	private cMessagePanel mEmptySceneMessage;
	private cMessagePanel mConfirmReorderingMessage;
	private cMessagePanel mConfirmCopyMessage;
	private cMessagePanel mSceneOrderChangedRemotelyPanel;
	private cMessagePanel mConfirmSceneDeletionMessagePanel, mConfirmSceneClearMessagePanel;
	private cMessagePanel mCopyingPleaseWaitMessagePanel;
	
	/**
	 * True while a button action is in progress. Handlers take it with compareAndSet(false, true)
	 * and return at once if it is already held, so repeated presses are ignored. Releases use
	 * compareAndSet(true, false), so only the first releaser re-enables the controls. The
	 * synchronized blocks keep the flag change and EnableButtonsAndList together.
	 */
	private final AtomicBoolean mButtonLock = new AtomicBoolean();
	private long mProfilingTime;
	private cPatchClearNetObject mPatchClearNetObject;
	
	/**
	 * Written by cPatchClearNetObject when a clear message arrives, and consumed by
	 * cPatchOrderChangedListener, which then selects row 0. It is volatile because the writer and
	 * the reader can run on different threads.
	 */
	private volatile boolean mSetSelectionToZero;
	/**
	 * One-shot flags set by UpdateAll and AddAll when the matching option is enabled.
	 * PerformAutoIncAndAutoAdvance clears whichever flag it acts on.
	 */
	private boolean mAutoAdvance, mAutoIncrement;
	
	public cSceneManagerWin(cJInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager)
	{
		// The frame and layout go to the base class; the null argument takes the place the reorder
		// child window later fills with its own base.
		super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
		
		mStageBoxDiscoveryObject = iLiveSystemManager.GetStageBoxDiscoveryObject();
		mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();
		mPatchIntermediateManager = mLiveManager.GetPatchIntermediateManager();
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Takes a private snapshot of the stage box order, so local reorder edits stay invisible
		// to the stage box until SetPatchOrder is called.
		mSceneOrderRemap = mStageBoxDiscoveryObject.GetPatchOrderCopy();
		
		// The contents and safes windows must exist first: UpdateMetaData, which runs through the
		// list selection, pushes patch numbers into mSceneContentsWin.
		CreateSceneContentsWin();
		CreateSceneSafesWin();
		// Inside CreateSubComponents the glass-pane panel and the soft rotary are built before the
		// reorder popup, because the popup is added to the glass pane and hides the rotary.
		CreateSubComponents();
		
		// The backend reports a 1-based patch number. Values 1 to 250 are made zero-based and
		// reverse-mapped to the row that shows that patch. For example, id 5 looks for remap value
		// 4; if mSceneOrderRemap[7] is 4, row 7 is selected. Any other value selects row 0.
		int CurrentBackendPatchId = mPatchIntermediateManager.GetBackendCurrentPatchId();
		
		if ((CurrentBackendPatchId > 0) && (CurrentBackendPatchId <= 250))
		{
			mScenesList.SetSelectedIndex(GetSceneReverseMapping(CurrentBackendPatchId - 1));
		}
		else
		{
			mScenesList.SetSelectedIndex(0);
		}
		
		// Layout runs after every component exists, because each layout method only places
		// components that were created earlier.
		LayoutPanelFromCurrentSettings();
		LayoutSceneReorderingPanel();
		
		// The clear object is linked to this window's stage box so that a clear message sets
		// mSetSelectionToZero.
		mPatchClearNetObject = new cPatchClearNetObject();
		mPatchClearNetObject.LinkToStageBox(mStageBoxDiscoveryObject);
		
		mCopyPasteState = eCopyPasteState.IDLE;
		// Starts IDLE, with one copy/paste object per stage box from the manager. The name embeds
		// the slave number in two digits, for example slave 3 gives "StageBox 03 Patch Copy Paste
		// NetObject", and the remote path is the host name plus a fixed suffix.
		mPatchCopyPasteNetObjects = new Vector<cPatchCopyPasteNetObject>(3);
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects =
			mLiveManager.GetStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			
			mPatchCopyPasteNetObjects.add(
				new cPatchCopyPasteNetObject(this,
					String.format("StageBox %02d Patch Copy Paste NetObject", StageBoxDiscoveryObject.GetSlaveNumber()),
					StageBoxDiscoveryObject.GetHostName()+"Stage Box Patch Manager",
					mLiveManager));
		}
		// One more copy/paste object targets the non-stage-box host from the manager, so every
		// copy or paste round waits for stage-box count + 1 confirmations.
		mPatchCopyPasteNetObjects.add(
			new cPatchCopyPasteNetObject(this, "DL5000 Patch Copy Paste NetObject",
				mLiveManager.GetDL5000DiscoveryObject().GetHostName()+"i-Live Patch Manager",
				mLiveManager));
		
		// Needs the buttons, the soft rotary and the discovery objects created above, since it
		// attaches listeners to all of them.
		RegisterListeners();
		
		// All message panels use this window as parent. The text given here for
		// mConfirmMessagePanel is replaced by each handler before display.
		mConfirmMessagePanel =
			new cMessagePanel(this, "Confirm", "Are you sure you want to clear this scene?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		
		mAddingObjectToSceneMessage =
			new cMessagePanel(this, "Modifying Scene", "Adding Item(s) To Scene",
				cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		
		mOutOfPatchMemoryMessage =
			new cMessagePanel(this, "Memory Warning", "Out of Patch Memory",
				cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		
		mEmptySceneMessage =
			new cMessagePanel(this, "Update", "Selected Scene is Empty", 
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		
		mConfirmReorderingMessage =
			new cMessagePanel(this, "Apply Changes?", "Apply changes to scene order?", 
				cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		
		mConfirmCopyMessage =
			new cMessagePanel(this, "Copy Scenes?", "Copy and paste the selected scenes?", 
				cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		
		mSceneOrderChangedRemotelyPanel =
			new cMessagePanel(this, "Order Changed",
								"The scene order has been changed\non a different system.\nAccept changes?",
								cMessagePanel.eMessageType.YES_NO_MESSAGE,
								cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		
		mConfirmSceneDeletionMessagePanel =
			new cMessagePanel(this,
							  "Delete Scenes?",
							  "Are you sure you want to delete the selected scene(s)?\n"+
							  	"This will apply any other changes to scene order.",
							  cMessagePanel.eMessageType.YES_NO_MESSAGE,
							  cMessagePanel.eMessageIcon.QUESTION_ICON,
							  mLiveManager);
		
		mConfirmSceneClearMessagePanel =
			new cMessagePanel(this,
							  "Clear Scenes?",
							  "Are you sure you want to clear the selected scene(s)?",
							  cMessagePanel.eMessageType.YES_NO_MESSAGE,
							  cMessagePanel.eMessageIcon.QUESTION_ICON,
							  mLiveManager);
		
		mCopyingPleaseWaitMessagePanel =
			new cMessagePanel(this,
							  "Please Wait",
							  "Copying Scenes",
							  cMessagePanel.eMessageType.EMPTY_MESSAGE,
							  cMessagePanel.eMessageIcon.INFORMATION_ICON,
							  mLiveManager);
		
		// Final sync: the contents window gets the selected row's patch number, the details panel
		// fills from metadata, and button enablement is derived from user permissions.
		mSceneContentsWin.SetCurrentPatchNumber(GetCurrentPatchNumber());
		UpdateMetaData();
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * Creates the contents editor in its own internal frame, sizes it with pack, keeps it hidden,
	 * and adds it to the system user interface so it can be shown later without being rebuilt.
	 */
	private void CreateSceneContentsWin()
	{
		mSceneContentsWindow = new cSceneContentsInternalFrame();
		mSceneContentsWin = new cSceneContentsWin(this, mSceneContentsWindow, miLiveSystemManager);
		mSceneContentsWindow.add(mSceneContentsWin);
		mSceneContentsWindow.pack();
		mSceneContentsWindow.setVisible(false);
		miLiveSystemManager.GetUserInterface().add(mSceneContentsWindow);
	}

	/**
	 * Same pattern as the contents window: created, packed, hidden and added to the user interface
	 * once, then shown on demand by ShowSceneSafesWin.
	 */
	private void CreateSceneSafesWin()
	{
		mSceneSafesInternalFrame = new cSceneSafesInternalFrame();
		mSceneSafesWin = new cSceneSafesWin(mSceneSafesInternalFrame, miLiveSystemManager);
		mSceneSafesInternalFrame.add(mSceneSafesWin);
		mSceneSafesInternalFrame.pack();
		mSceneSafesInternalFrame.setVisible(false);
		miLiveSystemManager.GetUserInterface().add(mSceneSafesInternalFrame);
	}
	
	/**
	 * Tears down in dependency order: controller drivers and net objects are unregistered first,
	 * listeners are removed next, the soft rotary is destroyed only after UnRegisterListeners has
	 * detached its mouse listeners, and the child windows and base class go last.
	 */
	public void Destruct()
	{
		if (mStandardListBoxSelectionModelAudioDriver != null)
		{
			mStandardListBoxSelectionModelAudioDriver.Destruct();
			mStandardListBoxSelectionModelAudioDriver = null;
		}
		
		if (mReorderModeListSelectionModel != null)
		{
			mReorderModeListSelectionModel.Destruct();
			mReorderModeListSelectionModel = null;
		}
		
		// Walks the vector as it stands now, which includes any objects rebuilt after a stage box
		// hotplug.
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
		{
			PatchCopyPasteNetObject.Unregister();
		}
		
		if (mSceneNextGoPreviousNetObject != null)
		{
			mSceneNextGoPreviousNetObject.Unregister(); 
			mSceneNextGoPreviousNetObject = null;
		}
		
		if (mPatchClearNetObject != null)
		{
			mPatchClearNetObject.Unregister();
			mPatchClearNetObject = null;
		}
		
		UnRegisterListeners();
		
		if (mScenesListGlassPaneMouseAdaptingPanel != null)
		{
			mScenesListGlassPaneMouseAdaptingPanel.Destruct();
			mScenesListGlassPaneMouseAdaptingPanel = null;
		}
		
		// The contents window and reorder child are always created by the constructor, so they are
		// destroyed without a null check.
		mSceneContentsWin.Destruct();
		mSceneReorderingWindowBase.Destruct();
		
		if (mSceneSafesWin != null)
		{
			mSceneSafesWin.Destruct();
		}
		
		super.Destruct();
	}
	
	/**
	 * One listener instance serves each group of related buttons and tells them apart with
	 * getSource. It must run after CreateSubComponents, because it dereferences every button and
	 * the soft rotary.
	 */
	private void RegisterListeners()
	{
		mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
		mPatchAllocationChangeListener = new cPatchAllocationChangeListener();
		mSceneReorderSingleBlockModeButtonPressedActionListener =
			new cSceneReorderSingleBlockModeButtonPressedActionListener();
		mSceneReorderButtonPressedActionListener =
			new cSceneReorderButtonPressedActionListener();
		mSceneReorderApplyCancelButtonPressedActionListener =
			new cSceneReorderApplyCancelButtonPressedActionListener();
		mSceneReorderDeleteSceneButtonPressedActionListener =
			new cSceneReorderDeleteSceneButtonPressedActionListener();
		mSceneReorderClearSceneButtonPressedActionListener =
			new cSceneReorderClearSceneButtonPressedActionListener();
		mSceneReorderMoveCopyRemoveButtonPressedActionListener =
			new cSceneReorderMoveCopyRemoveButtonPressedActionListener();
		mPatchOrderChangeListener = new cPatchOrderChangedListener();
		mSceneListGlassPaneMouseListener = new cSceneListGlassPaneMouseListener();
		mStageboxHotplugListener = new cStageBoxHotplugListener();
		
		// Allocation changes repaint the list ticks and refresh the Update button; metadata
		// changes repopulate names and reselect the row.
		mPatchIntermediateManager.AddPatchAllocationListener(mPatchAllocationChangeListener);
		mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);

		mSingleModeButton.addActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mMultiModeButton.addActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		
		mReorderButton.addActionListener(mSceneReorderButtonPressedActionListener);
		mReorderApplyButton.addActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderCancelButton.addActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderDeleteButton.addActionListener(mSceneReorderDeleteSceneButtonPressedActionListener);
		mReorderClearButton.addActionListener(mSceneReorderClearSceneButtonPressedActionListener);
		
		mMoveModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mCopyModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mRemoveModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		
		// Order changes from the stage box, including those caused by this window's own
		// SetPatchOrder calls, reach cPatchOrderChangedListener.
		mStageBoxDiscoveryObject.addPatchOrderChangeListener(mPatchOrderChangeListener);
		mScenesListGlassPaneMouseAdaptingPanel.addMouseListener(mSceneListGlassPaneMouseListener);
		mScenesListGlassPaneMouseAdaptingPanel.addMouseMotionListener(mSceneListGlassPaneMouseListener);
		
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
	}
	
	/**
	 * Detaches what RegisterListeners attached to the managers, the reorder buttons, the discovery
	 * object, the rotary overlay and the slave status source.
	 */
	private void UnRegisterListeners()
	{
		mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mPatchIntermediateManager.RemovePatchAllocationListener(mPatchAllocationChangeListener);
		
		mSingleModeButton.removeActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mMultiModeButton.removeActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		
		mReorderButton.removeActionListener(mSceneReorderButtonPressedActionListener);
		mReorderApplyButton.removeActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderCancelButton.removeActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderDeleteButton.removeActionListener(mSceneReorderDeleteSceneButtonPressedActionListener);
		mReorderClearButton.removeActionListener(mSceneReorderClearSceneButtonPressedActionListener);
		
		mStageBoxDiscoveryObject.removePatchOrderChangeListener(mPatchOrderChangeListener);
		mScenesListGlassPaneMouseAdaptingPanel.removeMouseListener(mSceneListGlassPaneMouseListener);
		mScenesListGlassPaneMouseAdaptingPanel.removeMouseMotionListener(mSceneListGlassPaneMouseListener);

		mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
	}
	
	private void CreateSubComponents()
	{
		CreateBackgroundImagePanelLayer();
		CreateScenesPanelComponents();
		CreateSceneDetailsPanelComponents();
		CreateSceneControlPanelComponents();
		CreateSceneReorderingPanelComponents();
	}
	
	/**
	 * Builds the two fixed-size bordered panels that make up the main window, the control panel
	 * nested later inside the details panel, and a transparent null-layout panel that fills the
	 * frame's glass pane. Because of the null layout, the rotary overlay and reorder popup must be
	 * placed with setBounds.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		Dimension ScenesPanelSize = new Dimension(235, 373);
		Dimension SceneDetialPanelSize = new Dimension(340, 373);
		Dimension SceneControlPanelSize = new Dimension(300, 118);
		
		mScenesPanel =
			new cJPanelImageBorder(new GridBagLayout(),
									mBorderRepository.mDarkGreyPanelBorder,
									null,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									ScenesPanelSize);
		
		mSceneDetailsPanel =
			new cJPanelImageBorder(new GridBagLayout(),
									mBorderRepository.mDarkGreyPanelBorder,
									null,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									SceneDetialPanelSize);
		
		mSceneControlPanel =
			new cJPanelImageBorder(new GridBagLayout(),
									mBorderRepository.mComponentPanelBorder,
									null,
									cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
									SceneControlPanelSize);
		
		mGlassPanePanel = new JPanel(null);
		
		cUtilityMethods.MakeTransparent(mGlassPanePanel);
		
		GridBagConstraints GlassPaneGBConst = new GridBagConstraints();
		
		GlassPaneGBConst.gridx = 0;
		GlassPaneGBConst.gridy = 0;
		GlassPaneGBConst.gridwidth  = 1;
		GlassPaneGBConst.gridheight = 1;
		GlassPaneGBConst.fill   = GridBagConstraints.BOTH;
		GlassPaneGBConst.anchor = GridBagConstraints.CENTER;
		GlassPaneGBConst.insets = new Insets(0, 0, 0, 0);
		GlassPaneGBConst.weightx = 1.0;
		GlassPaneGBConst.weighty = 1.0;
		// Weights of 1.0 and BOTH fill make the glass-pane panel cover the whole frame, so bounds
		// converted into its coordinates line up with the real components underneath.
		mInternalFrame.GetGlassPane().add(mGlassPanePanel, GlassPaneGBConst);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(3, 3, 3, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		// Scenes panel in column 0 and details panel in column 1, both kept at their preferred
		// sizes by NONE fill and zero weights.
		add(mScenesPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(3, 0, 3, 3);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSceneDetailsPanel, GBConst);
	}
	
	/**
	 * Creates the soft rotary before the list, because cJSceneList.setSelectionModel reads the
	 * rotary's audio object whenever models are swapped.
	 */
	private void CreateScenesPanelComponents()
	{
		mScenesListGlassPaneMouseAdaptingPanel = new cSoftRotary();
		
		mScenesList = new cJSceneList(
			mAHNet, "Scene Manager Scene List", mLiveManager.GetFontManager(), mTraceManager);
		mStandardListBoxSelectionModel = mScenesList.getSelectionModel();
		mStandardListBoxSelectionModelAudioDriver = mScenesList.GetAudioDriver();
		
		// The reorder model's net object is created between MessagesPollLock and
		// MessagesPollUnLock; the finally block makes sure the unlock runs even if the constructor
		// throws.
		mAHNet.GetRegistryRouter().MessagesPollLock(); 
		try
		{
			mReorderModeListSelectionModel =
				new cReorderModeListSelectionModel(mScenesList.GetDefaultListModel(),
					mAHNet, "Scene Manager Scene Reordering Model", mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		mSceneListScrollPanel =
			new JScrollPane(
				mScenesList,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Keeps the transparent rotary overlay over the list: the scroll pane bounds are converted
		// from scenes-panel coordinates to glass-pane coordinates, and the width is cut to the
		// list width so the always-shown vertical scrollbar stays uncovered. The overlay is
		// removed and re-added around setBounds.
		mSceneListScrollPanel.addComponentListener(
			new ComponentAdapter()
			{
				public void componentResized(ComponentEvent e)
				{
					mGlassPanePanel.remove(
						mScenesListGlassPaneMouseAdaptingPanel);
	
					Rectangle Bounds =
						SwingUtilities.convertRectangle(mScenesPanel,
							mSceneListScrollPanel.getBounds(), mGlassPanePanel);
					
					Bounds.width = mScenesList.getWidth();
					mScenesListGlassPaneMouseAdaptingPanel.setBounds(Bounds);
					
					mGlassPanePanel.add(mScenesListGlassPaneMouseAdaptingPanel);
				}
				public void componentMoved(ComponentEvent e)
				{
					mGlassPanePanel.remove(
						mScenesListGlassPaneMouseAdaptingPanel);
	
					Rectangle Bounds =
						SwingUtilities.convertRectangle(mScenesPanel,
							mSceneListScrollPanel.getBounds(), mGlassPanePanel);
					
					Bounds.width = mScenesList.getWidth();
					mScenesListGlassPaneMouseAdaptingPanel.setBounds(Bounds);
					
					mGlassPanePanel.add(mScenesListGlassPaneMouseAdaptingPanel);
				}
			}
		);
		// A fixed height lets the list compute row positions without asking the renderer for each
		// row's size.
		mScenesList.setFixedCellHeight(22);
		mSceneListCellRenderer = new cSceneManagerSceneListRenderer();
		mScenesList.setCellRenderer(mSceneListCellRenderer);
		
		// Fills the 250 rows before the selection listener is attached, so the initial fill does
		// not trigger UpdateMetaData.
		PopulatePatchNames();
		
		mListSelectionListener = new cListSelectionListener();
		mScenesList.addListSelectionListener(mListSelectionListener);
		
		mSceneSafesButton = new cEditorJButton("Safes", cIdentity.eEditorButtonStyle.CUSTOM);
		cUtilityMethods.SetRigidSize(mSceneSafesButton, 100, 20);
		mSceneSafesButton.addActionListener(new cSceneSafesMouseAdapter());
	}
	
	/**
	 * Linear search of mSceneOrderRemap for a zero-based patch index, returning the row that shows
	 * it. A value that is not present returns 0, so the caller falls back to the first row.
	 */
	private int GetSceneReverseMapping(int Scene)
	{
		for (int i = 0; i < mSceneOrderRemap.length; i++)
		{
			if (mSceneOrderRemap[i] == Scene) return i;
		}
		
		return 0;
	}
	
	/**
	 * Pressing Enter in the name field or description area fires the change listeners that write
	 * the text back into metadata for the current patch.
	 */
	private void CreateSceneDetailsPanelComponents()
	{
		mSceneDetialsTitleLabel =
			new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, mLiveManager.GetFontManager());
		mSceneDetailsNameLabel =
			new cJLabel("Name", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, mLiveManager.GetFontManager());
		mSceneDetailsDescriptionLabel =
			new cJLabel("Description", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, mLiveManager.GetFontManager());
		
		mSceneDetailsNameKeyboardTextField =
			new cJPopupTextField(this, 
				new cQuickMenuStringPopup(this, "Scene Name", false, false,
					cQuickMenuStringXMLKeys.eQuickStringType.SCENE_NAME, mLiveManager),
				"", 0, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE, mLiveManager.GetFontManager());
		mSceneDetailsNameKeyboardTextField.AddEnterPressedListener(new cPatchNameKeybaordTextFieldChangeListener());
		cUtilityMethods.SetRigidSize(mSceneDetailsNameKeyboardTextField, 150, 25);
		
		mSceneDetailsDescriptionKeybaordTextArea =
			new cJPopupTextArea(this,
				new cStringPopup(this, "Description", 300, false, false,
					ciLiveIdentity.CHAR_SET_SCENE_DESCRIPTION, false, true, null,
					cStringPopup.eTextLayoutMode.AREA, mLiveManager),
				cJTextArea.eTextAreaStyle.SWISSC_BOLD_13_C_WHITE, mLiveManager.GetFontManager());
		mSceneDetailsDescriptionKeybaordTextArea.AddEnterPressedListener(new cPatchDescriptionKeyboardTextAreaChangeListener());
		mSceneDetailsDescriptionScrollPane =
			new JScrollPane(
						mSceneDetailsDescriptionKeybaordTextArea,
						ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		// The same 227x75 size is set on the text display area and fixed on its scroll pane, so
		// the visible box and the text layout agree.
		Dimension Size = new Dimension(227, 75);
		mSceneDetailsDescriptionKeybaordTextArea.SetTextDisplayAreaSize(Size);
		cUtilityMethods.SetRigidSize(mSceneDetailsDescriptionScrollPane, Size);
		
		mRecallButton = new cEditorJButton("Recall", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mRecallButton.setIcon(mImageManager.mIcons.mRecallIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mRecallButton);
		mRecallButton.addActionListener(new cSceneRecallButtonPressedActionListener());
		
		mCopyButton = new cEditorJButton("Copy", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mCopyButton.addActionListener(new cSceneCopyButtonPressedActionListener());
		
		mPasteButton = new cEditorJButton("Paste", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mPasteButton.addActionListener(new cScenePasteButtonPressedActionListener());
	}
	
	private void CreateSceneControlPanelComponents()
	{
		mSceneControlTitleLabel =
			new cJLabel("Modify Selected Scene Contents", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());
		
		mStoreAllButton = new cEditorJButton("Store All", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mStoreAllButton.setIcon(mImageManager.mIcons.mStoreIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mStoreAllButton);
		mStoreAllButton.addActionListener(new cSceneAddAllButtonPressedActionListener());
		
		mUpdateButton = new cEditorJButton("Update", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mUpdateButton.setIcon(mImageManager.mIcons.mUpdateIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mUpdateButton);
		mUpdateButton.addActionListener(new cSceneUpdateAllButtonPressedActionListener());
		
		mEditButton = new cEditorJButton("Edit", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mEditButton.setIcon(mImageManager.mIcons.mEditIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mEditButton);
		mEditButton.addActionListener(new cEditSceneMouseAdapter());
		
		mClearSceneButton = new cEditorJButton("Clear", cIdentity.eEditorButtonStyle.MEDIUM_LARGE); 
		mClearSceneButton.setIcon(mImageManager.mIcons.mDeleteIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mClearSceneButton);
		mClearSceneButton.addActionListener(new cSceneClearButtonPressedActionListener());
	}
	
	/**
	 * The popup is a child ciLiveWindowBase on the glass pane at fixed bounds 245,15 with size
	 * 330x350, matching SceneReorderingPopupMainPanelSize. It starts hidden along with the rotary
	 * overlay. Single Select and Move start selected, matching the reorder model's default
	 * mSingleMode and the MOVE default of mSceneReorderMode.
	 */
	private void CreateSceneReorderingPanelComponents()
	{
		Dimension ApplyCancelPanelSize = new Dimension(260, 50);
		Dimension DeleteClearPanelSize = ApplyCancelPanelSize;
		Dimension SceneReorderingPopupMainPanelSize = new Dimension(330, 350);
		
		mReorderButton = new cEditorOnOffButton(false,
							   "Reorder Mode", 
							   "Exit Reorder Mode",
							   cIdentity.eEditorButtonStyle.CUSTOM);
		cUtilityMethods.SetRigidSize(mReorderButton, 100, 20);
		
		mSingleModeButton = new cEditorJToggleButton("Single Select");
		mSingleModeButton.setSelected(true);
		
		mMultiModeButton = new cEditorJToggleButton("Multi Select");
				
		mSingleMultiModeButtonPanel = new JPanel();
		
		mMoveModeButton = new cEditorJToggleButton("Move");
		mCopyModeButton = new cEditorJToggleButton("Copy");
		mRemoveModeButton = new cEditorJToggleButton("Remove");
		mMoveCopyRemoveButtonPanel = new JPanel();
		mMoveModeButton.setSelected(true);
		mCopyModeButton.setSelected(false);
		mRemoveModeButton.setSelected(false);		
		
		mReorderApplyButton = new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mReorderCancelButton = new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mReorderApplyCancelButtonPanel =
			new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, ApplyCancelPanelSize);
		
		mReorderDeleteButton = new cEditorJButton("Delete Scene", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mReorderDeleteButton.setIcon(mImageManager.mIcons.mDustbinIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mReorderDeleteButton);
		mReorderClearButton = new cEditorJButton("Clear Scene", cIdentity.eEditorButtonStyle.MEDIUM_LARGE);
		mReorderClearButton.setIcon(mImageManager.mIcons.mDeleteIcon);
		cUtilityMethods.CenterTextRightAlignIconOnButton(mReorderClearButton);
		mReorderDeleteClearButtonPanel =
			new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, DeleteClearPanelSize);
		
		mSceneReorderingTitleLabel =
			new cJLabel("Scene Reordering", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
						mLiveManager.GetFontManager());
		
		mSceneReorderingPanel =
			new cJPanelImageBorder(new GridBagLayout(),
								   mBorderRepository.mGreenPopupPanelBorder,
								   null,
								   cIdentity.DARK_GREY_PANEL_INNER_COLOR,
								   SceneReorderingPopupMainPanelSize);
		
		mSceneReorderingWindowBase = new ciLiveWindowBase(mInternalFrame, new GridBagLayout(), mLiveManager);
		// Registered as a child window base, which is also why Destruct calls its Destruct
		// explicitly.
		AddChildcWindowBase(mSceneReorderingWindowBase);
		mSceneReorderingWindowBase.add(mSceneReorderingPanel);
		mSceneReorderingWindowBase.setVisible(false);
		mScenesListGlassPaneMouseAdaptingPanel.setVisible(false);
		
		mSceneReorderingWindowBase.setBounds(245, 15, 330, 350);
		mGlassPanePanel.add(mSceneReorderingWindowBase);
	}
	
	/**
	 * Populates the three main panels; each method only places components that already exist.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		LayoutScenesPanel();
		LayoutSceneDetailsPanel();
		LayoutSceneControlPanel();
	}
	
	/**
	 * The list fills row 0 with all weight; the Reorder and Safes buttons share a transparent row
	 * below it.
	 */
	private void LayoutScenesPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(2, 2, 3, 2); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenesPanel.add(mSceneListScrollPanel, GBConst);
		
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.LINE_AXIS));
		ButtonPanel.add(mReorderButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		ButtonPanel.add(mSceneSafesButton);
		ButtonPanel.setOpaque(false);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// A negative bottom inset lets the button row extend 3 pixels into the panel's bottom
		// margin.
		GBConst.insets = new Insets(3, 0, -3, 0); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mScenesPanel.add(ButtonPanel, GBConst);
	}
	
	/**
	 * Rows are title (0), name (1), description (2), Recall (3), the nested control panel (4) and
	 * Copy/Paste (5). One GridBagConstraints object is reused for the inner button panels, so
	 * gridx and gridy are reset before each add.
	 */
	private void LayoutSceneDetailsPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 2;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(0, 11, 5, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSceneDetailsPanel.add(mSceneDetialsTitleLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 11, 0, 5); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.5;
		mSceneDetailsPanel.add(mSceneDetailsNameLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.5;
		mSceneDetailsPanel.add(mSceneDetailsNameKeyboardTextField, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 11, 0, 5); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.5;
		mSceneDetailsPanel.add(mSceneDetailsDescriptionLabel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.5;
		mSceneDetailsPanel.add(mSceneDetailsDescriptionScrollPane, GBConst);
		
		JPanel ButtonPanel = new JPanel(new GridBagLayout());
		ButtonPanel.setOpaque(false);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 20, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ButtonPanel.add(mRecallButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth  = 2;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 0, 5, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneDetailsPanel.add(ButtonPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth  = 2;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneDetailsPanel.add(mSceneControlPanel, GBConst);
		
		JPanel CopyPasteButtonPanel = new JPanel(new GridBagLayout());
		CopyPasteButtonPanel.setOpaque(false);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 20, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		CopyPasteButtonPanel.add(mCopyButton, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 20); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		CopyPasteButtonPanel.add(mPasteButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth  = 2;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 0, 5, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneDetailsPanel.add(CopyPasteButtonPanel, GBConst);
	}
	
	/**
	 * Title in row 0 and a 2x2 button grid in row 1: Store All and Update on top, Clear and Edit
	 * below.
	 */
	private void LayoutSceneControlPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(0, 5, 5, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSceneControlPanel.add(mSceneControlTitleLabel, GBConst);
		
		JPanel ButtonPanel = new JPanel(new GridBagLayout());
		ButtonPanel.setOpaque(false);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ButtonPanel.add(mStoreAllButton, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ButtonPanel.add(mUpdateButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ButtonPanel.add(mClearSceneButton, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		ButtonPanel.add(mEditButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.fill   = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mSceneControlPanel.add(ButtonPanel, GBConst);
	}
	
	/**
	 * Apply/Cancel and Delete/Clear are both added to row 3 with the same constraints;
	 * Delete/Clear starts hidden, and the mode listener shows exactly one of them, Delete/Clear
	 * only in Remove mode.
	 */
	private void LayoutSceneReorderingPanel()	
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		mMoveCopyRemoveButtonPanel.setLayout(new BoxLayout(mMoveCopyRemoveButtonPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mMoveCopyRemoveButtonPanel);
		mMoveCopyRemoveButtonPanel.add(mMoveModeButton);
		mMoveCopyRemoveButtonPanel.add(Box.createHorizontalGlue());
		mMoveCopyRemoveButtonPanel.add(mCopyModeButton);
		mMoveCopyRemoveButtonPanel.add(Box.createHorizontalGlue());
		mMoveCopyRemoveButtonPanel.add(mRemoveModeButton);
		
		mSingleMultiModeButtonPanel.setLayout(new BoxLayout(mSingleMultiModeButtonPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mSingleMultiModeButtonPanel);
		mSingleMultiModeButtonPanel.add(mSingleModeButton);
		mSingleMultiModeButtonPanel.add(Box.createHorizontalGlue());
		mSingleMultiModeButtonPanel.add(mMultiModeButton);
		
		mReorderApplyCancelButtonPanel.setLayout(new BoxLayout(mReorderApplyCancelButtonPanel, BoxLayout.X_AXIS));
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());
		mReorderApplyCancelButtonPanel.add(mReorderApplyButton);
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());
		mReorderApplyCancelButtonPanel.add(mReorderCancelButton);
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());
		
		mReorderDeleteClearButtonPanel.setLayout(new BoxLayout(mReorderDeleteClearButtonPanel, BoxLayout.X_AXIS));
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		mReorderDeleteClearButtonPanel.add(mReorderClearButton);
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		mReorderDeleteClearButtonPanel.add(mReorderDeleteButton);
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		mReorderDeleteClearButtonPanel.setVisible(false);
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 10, 0, 0); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSceneReorderingPanel.add(mSceneReorderingTitleLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.insets = new Insets(0, 17, 0, 17); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mMoveCopyRemoveButtonPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.insets = new Insets(0, 66, 0, 66); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mSingleMultiModeButtonPanel, GBConst);
				
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth  = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0, 0, 0, 0); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mReorderApplyCancelButtonPanel, GBConst);
		mSceneReorderingPanel.add(mReorderDeleteClearButtonPanel, GBConst);
	}
	
	/**
	 * Uses BasicListUI and selection colours equal to the normal colours, so the list itself
	 * paints no selection highlight; the renderer draws selection and reorder markers instead.
	 */
	private class cJSceneList extends cJListBox
	{
		public cJSceneList(cAHNet AHNet, String ObjectName,
			cFontManager FontManager, iTraceManager TraceManager)
		{    
			super(AHNet, ObjectName, FontManager, TraceManager);
			setUI(new BasicListUI());
			
			setBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
			setForeground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
			setSelectionBackground(cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR);
			setSelectionForeground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		}
		
		/**
		 * Swapping models also moves the rotary link: the link from the rotary's audio object to
		 * the outgoing model is removed (mRemoveLink 0xFF) and a link to the incoming model is
		 * added (0x00), using the same parameter number on both ends. The TFT controller is
		 * disconnected around the swap and reconnected only for a model that is not a
		 * cCustomListSelectionModel, and only if the standard model had been connected.
		 */
		public void setSelectionModel(ListSelectionModel selectionModel)
		{
			ListSelectionModel CurrentModel = getSelectionModel(); 
			
			// Reinstalling the current model only refreshes the ensure-visible setting, which is
			// off for the reorder model because its Adjust methods scroll the list themselves.
			if (CurrentModel == selectionModel)
			{
				SetEnsureIndexVisible(
					!(selectionModel instanceof cReorderModeListSelectionModel));
			}
			else
			{
				// The connection state is saved only when leaving the standard model, because that
				// is the state to restore when it comes back.
				if (CurrentModel == mStandardListBoxSelectionModel)
				{
					mStandardListBoxModelTFTConnected = 
						IsThisControllerConnected(this);
				}
				
				boolean TFTConnect = IsThisControllerConnected(this);
				if (TFTConnect) DisconnectThisController(this);
				
				SetEnsureIndexVisible(
					 !(selectionModel instanceof cReorderModeListSelectionModel));
				
				if (CurrentModel instanceof iAudioDriver)
				{
					// Still the outgoing model, since super.setSelectionModel has not been called
					// yet.
					iAudioDriver AudioDriver = (iAudioDriver) getSelectionModel();
					
					cParameterLinkingCommand ParameterLinkingCommand =
						new cParameterLinkingCommand();
					
					ParameterLinkingCommand.mSourcePath =
							mScenesListGlassPaneMouseAdaptingPanel.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32772;
					ParameterLinkingCommand.mDestinationPath =
							AudioDriver.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = 0xFF;
					ParameterLinkingCommand.mSyncToSource = 0x00;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			    }
				
				if (selectionModel instanceof iAudioDriver)
				{
					iAudioDriver AudioDriver = (iAudioDriver) selectionModel;
					
					cParameterLinkingCommand ParameterLinkingCommand =
						new cParameterLinkingCommand();
					
					ParameterLinkingCommand.mSourcePath =
						mScenesListGlassPaneMouseAdaptingPanel.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32772;
					ParameterLinkingCommand.mDestinationPath =
						AudioDriver.GetAudioObject().GetObjectName();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = 0x00;
					ParameterLinkingCommand.mSyncToSource = 0x00;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			    }
				
				super.setSelectionModel(selectionModel);
				
				if (!(selectionModel instanceof cCustomListSelectionModel) &&
					mStandardListBoxModelTFTConnected) ConnectThisController(this);
			}
		}
	}
	
	/**
	 * Keeps the selection in its own 250-entry boolean array and ignores the standard add and
	 * remove calls. mInsertionPoints holds the allowed drop boundaries: 0, then i+1 for every
	 * unselected row i. mCurrentInsertionPoint is a position in that vector, and
	 * mCurrentPastePoint is the first row a copied block will land on.
	 */
	private class cReorderModeListSelectionModel extends cCustomListSelectionModel
	{
		private int mAnchor;
		private int mLead;
		private boolean[] mSelectedElements;
		private volatile boolean mSingleMode = true;
		private boolean mGestureStarted;
		private int mMostReacentIndex;
		/**
		 * Initial capacity of 251 covers the worst case: boundary 0 plus one boundary after each
		 * of 250 unselected rows.
		 */
		private final Vector<Integer> mInsertionPoints = new Vector<Integer>(251);
		private volatile int mCurrentInsertionPoint;
		private volatile int mCurrentPastePoint;
		
		public cReorderModeListSelectionModel(DefaultListModel Model, cAHNet AHNet,
			String ObjectName, iTraceManager TraceManager)
		{
			super(Model, AHNet, ObjectName, TraceManager);
			super.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			mSelectedElements = new boolean[250];
			CreateFullInsertionPointsVector();
		}
		
		public boolean GetSingleMode() { return mSingleMode; }
		
		/**
		 * Clears the selection before switching, so a multi-row block never survives into single
		 * mode.
		 */
		public void SetSingleMode(boolean SingleMode)
		{
			clearSelection();
			mSingleMode = SingleMode;
		}
		
		/**
		 * Boundaries inside a selected block are left out, so the block cannot be dropped into
		 * itself. For example, with rows 2 and 3 selected the vector starts 0, 1, 2, 5, 6, because
		 * boundaries 3 and 4 are skipped.
		 */
		private void CreateFullInsertionPointsVector()
		{
			mInsertionPoints.clear();
			mInsertionPoints.add(0);
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (!mSelectedElements[i]) mInsertionPoints.add(i+1);
			}
		}
		
		/**
		 * Moves one step through the boundary vector and stops at either end. After an increment
		 * it scrolls to the row just above the following boundary; after a decrement, to the row
		 * just above the new boundary. mUserMadeChanges is set even when the position was already
		 * at a limit.
		 */
		public void AdjustInsertPoint(boolean Increment)
		{
			if (Increment)
			{
				if (mCurrentInsertionPoint < (mInsertionPoints.size()-1))
				{
					mCurrentInsertionPoint++;
					
					if (mCurrentInsertionPoint < (mInsertionPoints.size()-1))
					{
						mScenesList.ensureIndexIsVisible(
							mInsertionPoints.get(mCurrentInsertionPoint+1) -1);
					}
					
					mScenesList.repaint();
				}
			}
			else
			{
				if (mCurrentInsertionPoint > 0)
				{
					mCurrentInsertionPoint--;
					
					if (mCurrentInsertionPoint > 0)
					{
						mScenesList.ensureIndexIsVisible(
							mInsertionPoints.get(mCurrentInsertionPoint)-1);
					}
					
					mScenesList.repaint();
				}
			}
			mUserMadeChanges = true;
		}
		
		/**
		 * Keeps the pasted block inside the 250 rows. With 3 rows selected and the paste point at
		 * 246, 246 + 3 < 250 allows a step to 247; at 247 the sum is 250, so the block stays at
		 * rows 247 to 249.
		 */
		public void AdjustPastePoint(boolean Increment)
		{
			if (Increment)
			{
				if ((mCurrentPastePoint + CountSelected()) < 250)
				{
					mCurrentPastePoint++;
				}
			}
			else
			{
				if (mCurrentPastePoint > 0)
				{
					mCurrentPastePoint--;
				}
			}
			
			mScenesList.ensureIndexIsVisible(mCurrentPastePoint);
			mScenesList.repaint();
			mUserMadeChanges = true;
		}
		
		/**
		 * Scans all 250 flags every call; callers use it for enablement, rendering and paste-range
		 * limits.
		 */
		private int CountSelected()
		{
			int Count = 0;
			for (boolean b : mSelectedElements)
			{
				if (b) Count++;
			}
			
			return Count;
		}
		
		/**
		 * The direction comes from the old value minus the new, computed before clamping to
		 * 0..249, so a positive difference steps the insertion or paste point forward. The step is
		 * posted to the Swing thread and skipped if the window has been destroyed by then. Remove
		 * mode ignores the rotary, and false is returned in every case.
		 */
		protected synchronized boolean UpdateValue(int Value)	
		{
			final int fDifference = mValue - Value;
			if (Value < 0) Value = 0;
			if (Value > 249) Value = 249;
			mValue = Value;

			if (mMoveModeButton.isSelected())
			{
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							if (HaveWeBeenDestroyedYet()) return;
							
							AdjustInsertPoint((fDifference > 0));
							SetReorderApplyCancelButtonState();
						}
					}
				);
			}
			else if (mCopyModeButton.isSelected())
			{
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							if (HaveWeBeenDestroyedYet()) return;
							
							AdjustPastePoint((fDifference > 0));
						}
					}
				);
			}
			else if (mRemoveModeButton.isSelected())
			{
				
			}
			return false;
		}
		
		/**
		 * Builds the new order in three passes: unselected rows above the current boundary, then
		 * every selected row in order, then the remaining unselected rows. For example, with an
		 * identity order, row 1 selected and boundary 4, the result begins 0, 2, 3, 1, 4. The
		 * result is copied into mSceneOrderRemap in place.
		 */
		public void ApplyPatchMoves()
		{
			int[] Remap = new int[mStageBoxDiscoveryObject.GetPatchOrderCopy().length];
			int RemapIndex = 0;
			
			for (int i = 0;
				i < mSelectedElements.length &&
				i <= mInsertionPoints.get(mCurrentInsertionPoint)-1; i++)
			{
				if (!mSelectedElements[i]) Remap[RemapIndex++] = mSceneOrderRemap[i];
			}
			
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (mSelectedElements[i]) Remap[RemapIndex++] = mSceneOrderRemap[i];
			}
			
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (i > mInsertionPoints.get(mCurrentInsertionPoint)-1 && !mSelectedElements[i])
				{
					Remap[RemapIndex++] = mSceneOrderRemap[i];
				}
			}
			
			System.arraycopy(Remap, 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		}

		/**
		 * Applies the raw modifier as a step whose direction follows the sign of the delta,
		 * writing it back through the controller value path.
		 */
		@Override
		protected void ApplyRawModifierInt(
			int SignedDelta, int RawModifierInt)
		{
			int CurentValue = ReadControllerValue();
			
			if (SignedDelta >= 0)
			{
				WriteControllerValue(CurentValue + RawModifierInt);
			}
			else
			{
				WriteControllerValue(CurentValue - RawModifierInt);
			}
		}
		
		/**
		 * Returns the lowest selected row, or -1 when nothing is selected.
		 */
		@Override
		public int GetSelectedIndex()
		{
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (mSelectedElements[i]) return i;
			}
			
			return -1;
		}
		
		public List<Integer> GetSelectedIndicies()
		{
			ArrayList<Integer> Selected = new ArrayList<Integer>();
			
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (mSelectedElements[i]) Selected.add(i);
			}
			
			return Selected;
		}
		
		/**
		 * Only the first call of a gesture acts; setValueIsAdjusting(false) resets
		 * mGestureStarted. If a move or copy is still unapplied, the click only raises a
		 * confirmation and the selection is left as it was. Single mode toggles the clicked row
		 * and clears the rest; multi mode toggles every row in the range.
		 */
		public void setSelectionInterval(int index0, int index1)
		{
			if (!mGestureStarted)
			{
				mGestureStarted = true;
				mAnchor = index0;
				mLead = index1;
				
				if (mMoveModeButton.isSelected() && IsSceneReorderingDirty())
				{
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE;
					DisplayThisMessage(mConfirmReorderingMessage);
				}
				else if (mCopyModeButton.isSelected() && IsSceneReorderingDirty())
				{
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY;
					DisplayThisMessage(mConfirmCopyMessage);
				}
				else
				{
					if (mSingleMode)
					{
						for (int i = 0; i < index0; i++) mSelectedElements[i] = false;
						mSelectedElements[index0] = !mSelectedElements[index0];
						for (int i = index0+1; i < mSelectedElements.length; i++) mSelectedElements[i] = false;
						
						// The boundary vector is still full at this point, so this position holds
						// the boundary just above the clicked row, meaning no move. For example,
						// clicking row 5 puts the point at boundary 5, and Apply stays disabled
						// until the rotary moves it.
						mCurrentInsertionPoint = index0;
					}
					else
					{
						for (int i = index0; i <= index1; i++)
						{
							mSelectedElements[i] = !mSelectedElements[i];
						}
						
						// If the range ends selected, the insertion point becomes the last vector
						// position whose boundary is at or above index1, found in the vector as it
						// was before this click.
						if (mSelectedElements[index1])
						{	
							int Index = 0;
							
							for (int i = 0;
								i < mInsertionPoints.size() &&	mInsertionPoints.get(i) <= index1; i++)
							{
								Index = i;
							}
							
							mCurrentInsertionPoint = Index;
						}
					}
					
					// The paste start follows the clicked row unless the block would run past row
					// 249. With index0 248 and 3 selected, 251 is not below 250, so the paste
					// point becomes 247.
					if ((index0 + CountSelected()) < 250)
					{
						mCurrentPastePoint = index0;
					}
					else
					{
						mCurrentPastePoint = 250 - CountSelected();
					}
					
					// The vector is rebuilt only after the insertion and paste points have been
					// set, and the Apply, Cancel, Clear and Delete buttons then follow the new
					// selection.
					mSelectionMade = (CountSelected() > 0);
					CreateFullInsertionPointsVector();
					
					SetReorderApplyCancelButtonState();
					mReorderClearButton.setEnabled(mSelectionMade);
					mReorderDeleteButton.setEnabled(mSelectionMade);
					FireListSelectionListener();
					mMostReacentIndex = index0;
				}
			}
		}
		
		public void addSelectionInterval(int index0, int index1)
		{
			
		}
		
		public void removeSelectionInterval(int index0, int index1)
		{
			
		}
		
		public int getMinSelectionIndex()
		{
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (mSelectedElements[i]) return i;
			}
			
			return -1;
		}
		
		public int getMaxSelectionIndex()
		{
			for (int i = mSelectedElements.length - 1; i >=0; i--)
			{
				if (mSelectedElements[i]) return i;
			}
			
			return -1;
		}
		
		/**
		 * Reads the array directly, so the index must be 0 to 249.
		 */
		public boolean isSelectedIndex(int index)
		{
			return mSelectedElements[index];
		}
		
		public int getAnchorSelectionIndex()
		{
			return mAnchor;
		}
		
		public void setAnchorSelectionIndex(int index)
		{
			mAnchor = index;
		}
		
		public int getLeadSelectionIndex()
		{
			return mLead;
		}
		
		public void setLeadSelectionIndex(int index)
		{
			mLead = index;
		}
		
		/**
		 * Also rebuilds the full boundary vector and disables Clear and Delete, since nothing is
		 * selected afterwards.
		 */
		public void clearSelection()
		{
			for (int i = 0; i < mSelectedElements.length; i++) mSelectedElements[i] = false;
			CreateFullInsertionPointsVector();
			mSelectionMade = false;
			mReorderClearButton.setEnabled(mSelectionMade);
			mReorderDeleteButton.setEnabled(mSelectionMade);
			FireListSelectionListener(0, 0);
		}
		
		public boolean isSelectionEmpty()
		{
			for (int i = 0; i < mSelectedElements.length; i++)
			{
				if (mSelectedElements[i]) return false;
			}
			
			return true;
		}
	
		public void insertIndexInterval(int index, int length, boolean before)
		{
	
		}
		
		public void removeIndexInterval(int index0, int index1)
		{
	
		}
		
		/**
		 * Ending an adjustment ends the gesture, so the next press can change the selection again.
		 */
		public void setValueIsAdjusting(boolean valueIsAdjusting)
		{
			if (!valueIsAdjusting)
			{
				mGestureStarted = false;
			}
			
			super.setValueIsAdjusting(valueIsAdjusting);
		}
		
		public boolean getValueIsAdjusting()
		{
			return super.getValueIsAdjusting();
		}
		
		/**
		 * Mode changes are ignored, and callers always see SINGLE_SELECTION; the constructor set
		 * MULTIPLE_INTERVAL_SELECTION through super, which these overrides bypass.
		 */
		public void setSelectionMode(int selectionMode)
		{
			
		}
		
		public int getSelectionMode()
		{
			return ListSelectionModel.SINGLE_SELECTION;
		}
	}
	
	/**
	 * One panel is reused for every row and rebuilt on each call, so any state not reset here
	 * would leak from the previously drawn row. Outside reorder mode, and in Remove mode, rows use
	 * the standard layout; Move and Copy modes add their own markers.
	 */
	private class cSceneManagerSceneListRenderer extends cPaintedPanel
		implements ListCellRenderer, iTFTControllableListCellRenderer
	{
		private cSceneManagerSceneListRenderer()
		{
			super();
		}
		
		public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if (!mReorderButton.isSelected())
			{
				return LayoutPanelStandardMode(list, value, index, isSelected, cellHasFocus);
			}
			else
			{
				if (mMoveModeButton.isSelected())
				{
					return LayoutPanelMoveMode(list, value, index, isSelected, cellHasFocus);
				}
				else if (mCopyModeButton.isSelected())
				{
					return LayoutPanelCopyMode(list, value, index, isSelected, cellHasFocus);
				}
				else if (mRemoveModeButton.isSelected())
				{
					return LayoutPanelRemoveMode(list, value, index, isSelected, cellHasFocus);
				}
			}
			
			return null;
		}
		
		/**
		 * Selection comes from the list's isSelected flag. A tick is shown when the patch mapped
		 * through mSceneOrderRemap is allocated.
		 */
		private JPanel LayoutPanelStandardMode(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			removeAll();
	
			cJLabel PatchNameLabel = new cJLabel("",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				miLiveSystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
			SetPaintArea(NONE);
			
	        if (isSelected)
	        {
	        	setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
	   			setForeground(list.getSelectionForeground());
	   			PatchNameLabel.SetUserControlSelected(true);
	        }
	        else
	        {
	        	setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
	        }
			
			if (mPatchIntermediateManager.GetPatchAllocation(mSceneOrderRemap[index]))
			{
				IconLabel.setIcon(miLiveSystemManager.GetImageManager().mListIcons.mTickIcon);
			}
			else 
			{
				IconLabel.setIcon(null);
			}
			
			PatchNameLabel.SetText((String) value);
			
			return this;
		}
		
		/**
		 * The tick here is looked up through the stage box's committed order instead of
		 * mSceneOrderRemap. When a selection exists, the insertion gap is marked with a stripe on
		 * the bottom of the row above the current boundary and the top of the row above the next
		 * boundary. For example, with row 5 selected at rest, boundaries 5 and 7 mark rows 4 and 6
		 * around it.
		 */
		private JPanel LayoutPanelMoveMode(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			removeAll();
	
			cJLabel PatchNameLabel = new cJLabel("",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				miLiveSystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
	        setBackground(list.getBackground());
	        SetPaintArea(NONE);
			
			if (mPatchIntermediateManager
					.GetPatchAllocation(mStageBoxDiscoveryObject.GetPatchOrderCopy()[index]))
			{
				IconLabel.setIcon(miLiveSystemManager.GetImageManager().mListIcons.mTickIcon);
			}
			else 
			{
				IconLabel.setIcon(null);
			}
			
			PatchNameLabel.SetText((String) value);
			
			if (mScenesList.GetSelectedIndex() == -1)
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
			}
			else
			{
				if (mReorderModeListSelectionModel.GetSelectedIndicies().contains(index))
				{
					setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
					setForeground(list.getSelectionForeground());
					PatchNameLabel.SetUserControlSelected(true);
				}
				else
				{
					setBackground(list.getBackground());
					setForeground(list.getForeground());
					PatchNameLabel.SetUserControlSelected(false);
				}
				
				if (mReorderModeListSelectionModel.CountSelected() > 0)
				{
					int BottomIndex =
						mReorderModeListSelectionModel.mInsertionPoints.get(
							mReorderModeListSelectionModel.mCurrentInsertionPoint)-1;
					
					if (BottomIndex >= 0 && index == BottomIndex)
					{
						SetPaintArea(BOTTOM);
					}
					
					if ((mReorderModeListSelectionModel.mCurrentInsertionPoint+1) <
						mReorderModeListSelectionModel.mInsertionPoints.size())
					{
						int TopIndex =
							mReorderModeListSelectionModel.mInsertionPoints
								.get(mReorderModeListSelectionModel.mCurrentInsertionPoint+1)-1;
						
						// Only the top stripe is checked against the array length; the bottom
						// stripe needs only a non-negative index.
						if (TopIndex <= mSceneOrderRemap.length && index == TopIndex)
						{
							SetPaintArea(TOP);
						}
					}
				}
			}
			
			return this;
		}
		
		/**
		 * Selected rows are highlighted, and every row from the paste point through paste point +
		 * count - 1 gets a full overlay showing where the copy will land.
		 */
		private JPanel LayoutPanelCopyMode(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			removeAll();
	
			cJLabel PatchNameLabel = new cJLabel("",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80,
				miLiveSystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
	        setBackground(list.getBackground());
	        SetPaintArea(NONE);
			
			if (mPatchIntermediateManager
					.GetPatchAllocation(mStageBoxDiscoveryObject.GetPatchOrderCopy()[index]))
			{
				IconLabel.setIcon(miLiveSystemManager.GetImageManager().mListIcons.mTickIcon);
			}
			else 
			{
				IconLabel.setIcon(null);
			}
			
			PatchNameLabel.SetText((String) value);
			
			if (mReorderModeListSelectionModel.GetSelectedIndicies().contains(index))
			{
				setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
				setForeground(list.getSelectionForeground());
				PatchNameLabel.SetUserControlSelected(true);
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
			}
			
			if (index >= mReorderModeListSelectionModel.mCurrentPastePoint &&
				index < (mReorderModeListSelectionModel.mCurrentPastePoint + mReorderModeListSelectionModel.CountSelected()))
			{
				SetPaintArea(ALL);
			}
			
			return this;
		}
		
		private JPanel LayoutPanelRemoveMode(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			return LayoutPanelStandardMode(list, value, index, isSelected, cellHasFocus);
		}

		@Override
		public void SetTFTControlSelected(boolean TFTSelected)
		{
			
		}
	}
	
	/**
	 * Paints an opaque background, then a translucent red overlay on the top third, the bottom
	 * third or the whole row, as chosen by mPaintArea. The etched border adds matching two-pixel
	 * lines so the marker shows at the row edge.
	 */
	private class cPaintedPanel extends JPanel
	{
		protected final int NONE = 0;
		protected final int TOP = 1;
		protected final int BOTTOM = 2;
		protected final int ALL = 3;
		
		private final Color mDirtyOverlayColour = new Color(255, 1, 24, 130);
		private int mPaintArea = NONE;
		private cPaintedEtchedBorder mBorder = new cPaintedEtchedBorder(EtchedBorder.RAISED);
		
		public cPaintedPanel()
		{
			setBorder(mBorder);
		}
		
		public void SetPaintArea(int Area)
		{
			mPaintArea = Area;
			repaint();
		}
		
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			// The background is filled explicitly because each render call sets it, and the
			// overlay must be drawn on top of it.
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			
			switch (mPaintArea)
			{
				case NONE:
				{
					break;
				}
				case TOP:
				{
					g.setColor(mDirtyOverlayColour);
					g.fillRect(0, 0, getWidth(), getHeight()/3);
					break;
				}
				case BOTTOM:
				{
					g.setColor(mDirtyOverlayColour);
					int PaintHeight = getHeight()/3;
					g.fillRect(0, getHeight() - PaintHeight, getWidth(), PaintHeight);
					break;
				}
				case ALL:
				{
					g.setColor(mDirtyOverlayColour);
					g.fillRect(0, 0, getWidth(), getHeight());
					break;
				}
			}
		}
		
		private class cPaintedEtchedBorder extends javax.swing.border.EtchedBorder
		{
			public cPaintedEtchedBorder(int EtchType)
			{
				super(EtchType);
			}
			
			/**
			 * Lines run from x=2 to width-3, staying inside the etched corners; TOP uses rows 0
			 * and 1, BOTTOM the last two, ALL both.
			 */
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
			{
				super.paintBorder(c, g, x, y, width, height);
				
				switch (mPaintArea)
				{
					case NONE:
					{
						break;
					}
					case TOP:
					{
						g.setColor(mDirtyOverlayColour);
						g.drawLine(2, 0, width-3, 0);
						g.drawLine(2, 1, width-3, 1);
						break;
					}
					case BOTTOM:
					{
						g.setColor(mDirtyOverlayColour);
						g.drawLine(2, height-1, width-3, height-1);
						g.drawLine(2, height-2, width-3, height-2);
						break;
					}
					case ALL:
					{
						g.setColor(mDirtyOverlayColour);
						g.drawLine(2, 0, width-3, 0);
						g.drawLine(2, 1, width-3, 1);
						g.drawLine(2, height-1, width-3, height-1);
						g.drawLine(2, height-2, width-3, height-2);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Receives events on the transparent overlay above the list and sends them on: wheel events go
	 * to the scroll pane, and other mouse events are rebuilt in list coordinates and dispatched to
	 * the list, so clicks still select rows while the overlay also works the rotary.
	 */
	private class cSceneListGlassPaneMouseListener implements
		MouseListener, MouseMotionListener, MouseWheelListener
	{
		public void mouseClicked(MouseEvent e) { HandleMouseEvent(e); }
		public void mouseEntered(MouseEvent e) { HandleMouseEvent(e); }
		public void mouseExited(MouseEvent e) { HandleMouseEvent(e); }
		public void mousePressed(MouseEvent e) { HandleMouseEvent(e); }
		public void mouseReleased(MouseEvent e) { HandleMouseEvent(e); }
		
		public void mouseDragged(MouseEvent e)
		{
			if (!mReorderingPopupShown) HandleMouseEvent(e);
		}
		
		public void mouseMoved(MouseEvent e) { HandleMouseEvent(e); }
		public void mouseWheelMoved(MouseWheelEvent e) { HandleMouseEvent(e); }
		
		private void HandleMouseEvent(MouseEvent e)
		{
			Point ScrollPanePointOnList =
				SwingUtilities.convertPoint(
					e.getComponent(), e.getPoint(), mScenesList);
			
			if (e instanceof MouseWheelEvent)
			{
				MouseWheelEvent MWE = (MouseWheelEvent)e;
				// The rebuilt wheel event keeps the overlay as its source and its original
				// coordinates.
				MouseEvent RedirectedEvent =
					new MouseWheelEvent(e.getComponent( ),
						MWE.getID(),
						MWE.getWhen(),
						MWE.getModifiers(),
						MWE.getX(),
						MWE.getY(),
						MWE.getClickCount(),
						MWE.isPopupTrigger(),
						MWE.getScrollType(),
						MWE.getScrollAmount(),
						MWE.getWheelRotation());
				mSceneListScrollPanel.dispatchEvent(RedirectedEvent);
			}
			else
			{
				MouseEvent RedirectedEvent = 
					new MouseEvent(mScenesList,
						e.getID(),
						e.getWhen(),
						e.getModifiers(),
						ScrollPanePointOnList.x,
						ScrollPanePointOnList.y,
						e.getClickCount(),
						e.isPopupTrigger(),
						e.getButton());
				mScenesList.dispatchEvent(RedirectedEvent);
			}
		}
	}
	
	public boolean GetPatchAllocated(int PatchNumber)
	{
		return false;
	}
	
	/**
	 * Repaints the allocation ticks. The Update button is refreshed only while the list is
	 * enabled, that is, while no locked action is running.
	 */
	public class cPatchAllocationChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mScenesList.repaint();
			if (mScenesList.isEnabled())
			{
				EnableUpdateButton();
			}
		}			
	}
	
	/**
	 * Ignores changes after destruction, since PatchNameChanged repopulates the list and touches
	 * models.
	 */
	public class cPatchMetaDataChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			PatchNameChanged();
		}
	}
	
	/**
	 * Takes the button lock and, if no copy or paste is running, asks every net object to copy the
	 * selected row (row + 1). The lock is released as soon as the requests are sent;
	 * mCopyPasteState stays COPYING until CopyComplete has counted every confirmation.
	 */
	public class cSceneCopyButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			if (mCopyPasteState == eCopyPasteState.IDLE)
			{
				mCopyPasteState = eCopyPasteState.COPYING;
				mPatchBeingCopiedOrPasted = mScenesList.GetSelectedIndex()+1;
				for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
				{
					PatchCopyPasteNetObject.CopyPatch(mPatchBeingCopiedOrPasted, true);
				}
			}
			
			synchronized (mButtonLock)
			{
				if (mButtonLock.compareAndSet(true, false))
				{
					EnableButtonsAndList(true);
				}
			}
		}
	}
	
	/**
	 * The lock stays held until PasteScene runs or the confirmation is refused, since both release
	 * it.
	 */
	public class cScenePasteButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_PASTE;
				mConfirmMessagePanel.SetMessageString("Paste over Scene: "+GetCurrentPatchNumberAndName()+"?");
				DisplayThisMessage(mConfirmMessagePanel);
			}
			else
			{
				PasteScene();
			}
		}
	}
	
	/**
	 * Reads the standard model's selection even while the reorder model is installed, mapping the
	 * row to its patch for the allocation check.
	 */
	private boolean IsCurrentSceneEmpty()
	{
		return !mPatchIntermediateManager.GetPatchAllocation(mSceneOrderRemap[
			((iListSelectionModel)mStandardListBoxSelectionModel).GetSelectedIndex()]);
	}
	
	/**
	 * An empty scene cannot be updated: the error panel is shown, and its return in
	 * ActOnMessageReturn releases the lock.
	 */
	public class cSceneUpdateAllButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			if (IsCurrentSceneEmpty())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
				DisplayThisMessage(mEmptySceneMessage);
				return;
			}
			
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_UPDATE_ALL;
				mConfirmMessagePanel.SetMessageString("Update Scene: "+GetCurrentPatchNumberAndName()+"?");
				DisplayThisMessage(mConfirmMessagePanel);
			}
			else
			{
				UpdateAll();
			}
		}
	}
	
	/**
	 * Confirmation is asked only when the option is on and the scene already has content, because
	 * storing to an empty scene overwrites nothing.
	 */
	public class cSceneAddAllButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired() && !IsCurrentSceneEmpty())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_ADD_ALL;
				mConfirmMessagePanel.SetMessageString("Store All to Scene: "+GetCurrentPatchNumberAndName()+"?");
				DisplayThisMessage(mConfirmMessagePanel);
			}
			else
			{
				AddAll();
			}
		}
	}
	
	/**
	 * In Move single mode, Apply and Cancel are enabled when the insertion point position differs
	 * from the selected row. In multi mode, any gap in the selection enables them, and a
	 * contiguous block enables them only if the insertion point differs from its first row. Copy
	 * and Remove modes enable them whenever something is selected.
	 */
	private void SetReorderApplyCancelButtonState()
	{
		if (mMoveModeButton.isSelected())
		{
			if (mReorderModeListSelectionModel.mSingleMode)
			{
				int SelectedIndex = mReorderModeListSelectionModel.GetSelectedIndex();
				mReorderApplyButton.setEnabled(
					mReorderModeListSelectionModel.mCurrentInsertionPoint != SelectedIndex &&
					SelectedIndex != -1);
				mReorderCancelButton.setEnabled(
					mReorderModeListSelectionModel.mCurrentInsertionPoint != SelectedIndex &&
					SelectedIndex != -1);
			}
			else
			{
				if (mReorderModeListSelectionModel.CountSelected() > 0)
				{
					List<Integer> Selected = mReorderModeListSelectionModel.GetSelectedIndicies();
					
					// Check for a contiguous move, in which case insertion point is constrained
					for (int i = 0; i < Selected.size() - 1; i++)
					{
						if ((Selected.get(i+1) -	Selected.get(i)) > 1)
						{
							mReorderApplyButton.setEnabled(true);
							mReorderCancelButton.setEnabled(true);
							return;
						}
					}
					
					// Top elements selected are in insertion point
					if (mReorderModeListSelectionModel.mCurrentInsertionPoint != Selected.get(0))
					{
						mReorderApplyButton.setEnabled(true);
						mReorderCancelButton.setEnabled(true);
						return;
					}
					
					mReorderApplyButton.setEnabled(false);
					mReorderCancelButton.setEnabled(false);
				}
				else
				{
					mReorderApplyButton.setEnabled(false);
					mReorderCancelButton.setEnabled(false);
				}
			}
		}
		else
		{
			mReorderApplyButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
			mReorderCancelButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
		}
	}
	
	/**
	 * Reports whether the reorder popup holds changes that would be lost. Nothing selected, or
	 * Remove mode, is never dirty. Move single and Copy single compare the insertion or paste
	 * point with the selected row. In the other multi-mode cases it falls back to
	 * mUserMadeChanges.
	 */
	private boolean IsSceneReorderingDirty()
	{
		if (mReorderModeListSelectionModel.CountSelected() == 0) return false;
		
		if (mSceneReorderMode == eSceneReorderMode.MOVE)
		{
			if (mReorderModeListSelectionModel.mSingleMode)
			{
				return mReorderModeListSelectionModel.mCurrentInsertionPoint !=
					mReorderModeListSelectionModel.GetSelectedIndex();
			}
			else
			{
				List<Integer> Selected = mReorderModeListSelectionModel.GetSelectedIndicies();
				
				// Check for a contiguous move, in which case insertion point is constrained
				for (int i = 0; i < Selected.size() - 1; i++)
				{
					if ((Selected.get(i+1) -	Selected.get(i)) > 1)
					{
						return mUserMadeChanges;
					}
				}
				
				// Top elements selected are in insertion point
				if (mReorderModeListSelectionModel.mCurrentInsertionPoint != Selected.get(0))
				{
					return mUserMadeChanges;
				}
				
				return false;
			}
		}
		else if (mSceneReorderMode == eSceneReorderMode.COPY)
		{
			if (mReorderModeListSelectionModel.mSingleMode)
			{
				return mReorderModeListSelectionModel.mCurrentPastePoint !=
					mReorderModeListSelectionModel.GetSelectedIndex();
			}
			else
			{
				return mUserMadeChanges;
			}
		}
		
		return false;
	}
	
	/**
	 * SetSingleMode clears the selection, so Clear and Delete are disabled to match.
	 */
	private void ActionSingleBlockModeTransition()
	{
		mReorderClearButton.setEnabled(false);
		mReorderDeleteButton.setEnabled(false);
		mReorderModeListSelectionModel.SetSingleMode(mSingleModeButton.isSelected());
	}
	
	/**
	 * Flipping either toggle sets the other to the opposite state, so exactly one stays selected.
	 * If a move or copy is unapplied, the user is asked first and ProcessConfirmableActionPending
	 * completes the switch; a confirmed copy defers it until the pastes finish.
	 */
	private class cSceneReorderSingleBlockModeButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == mSingleModeButton)
			{
				mMultiModeButton.setSelected(!mSingleModeButton.isSelected());
			}
			else if (e.getSource() == mMultiModeButton)
			{
				mSingleModeButton.setSelected(!mMultiModeButton.isSelected());
			}
			
			if (mMoveModeButton.isSelected() && IsSceneReorderingDirty())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SINGLE_BLOCK;
				DisplayThisMessage(mConfirmReorderingMessage);
			}
			else if (mCopyModeButton.isSelected() && IsSceneReorderingDirty())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SINGLE_BLOCK;
				DisplayThisMessage(mConfirmCopyMessage);
			}
			else
				{
					ActionSingleBlockModeTransition();
				}
		}
	}
	
	/**
	 * Opening shows the popup and overlay, installs the reorder model and scrolls to the last
	 * clicked row. Closing with unapplied changes raises a confirmation and keeps the popup open
	 * by reselecting the toggle; CloseSceneReorderPopup closes it once the answer arrives. A clean
	 * close restores the standard model and resyncs mSceneOrderRemap from the stage box.
	 */
	private class cSceneReorderButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			mReorderingPopupShown = !mReorderingPopupShown;
			
			if (mReorderingPopupShown)
			{
				mSceneReorderingWindowBase.setVisible(true);
				mScenesListGlassPaneMouseAdaptingPanel.setVisible(true);
				mScenesList.setSelectionModel(mReorderModeListSelectionModel);
				mScenesList.ensureIndexIsVisible(mReorderModeListSelectionModel.mMostReacentIndex);
				mScenesList.repaint();
				
				mReorderApplyButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
				mReorderCancelButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
			}
			else
			{
				if (IsSceneReorderingDirty())
				{
					if (mMoveModeButton.isSelected())
					{
						mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_CLOSE_REORDER;
						DisplayThisMessage(mConfirmReorderingMessage);
					}
					else if (mCopyModeButton.isSelected())
					{
						mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_CLOSE_REORDER;
						DisplayThisMessage(mConfirmCopyMessage);
					}
					
					mReorderButton.setSelected(true);
					mReorderingPopupShown = true;
				}
				else
				{
					mSceneReorderingWindowBase.setVisible(false);
					mScenesListGlassPaneMouseAdaptingPanel.setVisible(false);
					mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
					UpdateMetaData();
					System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0,
						mSceneOrderRemap, 0, mSceneOrderRemap.length);
				}
			}
			
			// Runs on every toggle, so the row names are rebuilt after each open or close.
			PopulatePatchNames();
		}
	}
	
	/**
	 * The order is permuted, the selection cleared and the new order pushed to the stage box, in
	 * that order: ApplyPatchMoves needs the selection, and SetPatchOrder needs the permuted array.
	 */
	private void ApplySceneReorderChanges()
	{
		if (IsThisControllerConnected(mScenesList)) DisconnectThisController(mScenesList);
		mReorderModeListSelectionModel.ApplyPatchMoves();
		mReorderModeListSelectionModel.clearSelection();
		mStageBoxDiscoveryObject.SetPatchOrder(mSceneOrderRemap);
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}
	
	/**
	 * Discards local edits by copying the stage box's committed order back into mSceneOrderRemap.
	 */
	private void CancelSceneReorderChanges()
	{
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList)) DisconnectThisController(mScenesList);
		System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		PopulatePatchNames();
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}
	
	/**
	 * All source metadata is read before any is written, so a paste range that overlaps the
	 * sources still receives the original names. Positions are 1-based rows, mapped through the
	 * stage box order to 1-based patch numbers.
	 */
	private void CopyPastePatchNames(List<Integer> PatchesToCopy, List<Integer> PatchesToPaste)
	{
		cPatchMetaData[] CopiedData = new cPatchMetaData[PatchesToCopy.size()];
		int i;
		
		for (i = 0; i < PatchesToCopy.size(); i++)
		{
			CopiedData[i] =
				mPatchNameDescriptionManager.GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPatchesToCopy.get(i)-1]+1);
		}
		
		for (i = 0; i < PatchesToPaste.size(); i++)
		{
			mPatchNameDescriptionManager.SetPatchMetaData(
				mStageBoxDiscoveryObject.GetPatchOrderCopy()[
					PatchesToPaste.get(i)-1]+1, CopiedData[i]);
		}
		
		mScenesList.repaint();
	}
	
	/**
	 * Remove mode is not handled here because its Apply/Cancel panel is hidden.
	 */
	private class cSceneReorderApplyCancelButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mMoveModeButton.isSelected())
			{
				if (e.getSource() == mReorderApplyButton)
				{
					ApplySceneReorderChanges();
				}
				else
				{
					CancelSceneReorderChanges();
				}
			}
			else if (mCopyModeButton.isSelected())
			{
				if (e.getSource() == mReorderApplyButton)
				{
					ApplySceneCopy();
				}
				else
				{
					CancelSceneCopy();
				}
			}
		}
	}
	
	/**
	 * Shows the wait panel and queues 1-based sources and consecutive destinations. For example,
	 * rows 2 and 5 selected with paste point 10 give copies 3, 6 and pastes 11, 12. Names are
	 * copied at once; the first copy starts here, and CopyComplete and PasteComplete work through
	 * the rest.
	 */
	private void ApplySceneCopy()
	{
		mCopyingPleaseWaitMessagePanel.SetMessageString("Copying Scenes");
		DisplayThisMessage(mCopyingPleaseWaitMessagePanel);
		
		mPatchesToCopy.clear();
		mPatchesToPaste.clear();
		int PasteModifier = 0;
		for (int i : mReorderModeListSelectionModel.GetSelectedIndicies())
		{	
			mPatchesToCopy.add(i+1);
			mPatchesToPaste.add(
				mReorderModeListSelectionModel.mCurrentPastePoint + 1 + (PasteModifier++));
		}
		
		CopyPastePatchNames(mPatchesToCopy, mPatchesToPaste);
		
		int PatchToCopy = mPatchesToCopy.removeFirst();
		mPatchBeingCopiedOrPasted = PatchToCopy;
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
		{
			PatchCopyPasteNetObject.CopyPatch(PatchToCopy, true);
		}
		
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList)) DisconnectThisController(mScenesList);
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}
	
	/**
	 * Same reset as cancelling a move; no net traffic has started at this point.
	 */
	private void CancelSceneCopy()
	{
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList)) DisconnectThisController(mScenesList);
		System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}
	
	/**
	 * Delete and Clear act only through the confirmation panels; the work happens in DeleteScenes
	 * or ClearScenes.
	 */
	private class cSceneReorderDeleteSceneButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_REORDER_DELETE;
			DisplayThisMessage(mConfirmSceneDeletionMessagePanel);
		}
	}
	
	private class cSceneReorderClearSceneButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_REORDER_CLEAR;
			DisplayThisMessage(mConfirmSceneClearMessagePanel);
		}
	}
	
	/**
	 * Dirtiness is captured before the mode changes, because IsSceneReorderingDirty depends on
	 * mSceneReorderMode. The three toggles act as a radio group, and the matching button panel is
	 * shown. Leaving Move or Copy with unapplied work raises a confirmation whose answer applies
	 * or discards the old mode's changes after the switch has already happened.
	 */
	private class cSceneReorderMoveCopyRemoveButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			boolean Dirty = IsSceneReorderingDirty();
			eSceneReorderMode OldMode = mSceneReorderMode;
			
			mMoveModeButton.setSelected(false);
			mCopyModeButton.setSelected(false);
			mRemoveModeButton.setSelected(false);
			
			if (e.getSource() == mMoveModeButton)
			{
				mMoveModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.MOVE;
			}
			else if (e.getSource() == mCopyModeButton)
			{
				mCopyModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.COPY;
			}
			else if (e.getSource() == mRemoveModeButton)
			{
				mRemoveModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.REMOVE;
			}
			
			mReorderDeleteClearButtonPanel.setVisible(mRemoveModeButton.isSelected());
			mReorderApplyCancelButtonPanel.setVisible(!mRemoveModeButton.isSelected());
			mReorderClearButton.setEnabled(!mReorderModeListSelectionModel.isSelectionEmpty());
			mReorderDeleteButton.setEnabled(!mReorderModeListSelectionModel.isSelectionEmpty());
			
			if ((OldMode != mSceneReorderMode) && Dirty)
			{
				switch (OldMode)
				{
					case MOVE:
					{
						switch (mSceneReorderMode)
						{
							case COPY:
							{
								mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SELECT_COPY;
								break;
							}
							
							case REMOVE:
							{
								mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SELECT_REMOVE;
								break;
							}
							
							default: break;
						}
						DisplayThisMessage(mConfirmReorderingMessage);
						break;
					}
					
					case COPY:
					{
						switch (mSceneReorderMode)
						{
							case MOVE:
							{
								mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SELECT_MOVE;
								break;
							}
							
							case REMOVE:
							{
								mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SELECT_REMOVE;
								break;
							}
							
							default: break;
						}
						DisplayThisMessage(mConfirmCopyMessage);
						break;
					}
					
					default: break;
				}
			}
			
			mScenesList.repaint();
		}
	}
	
	/**
	 * The first notification is always accepted, so the initial order loads without a prompt.
	 * Later changes are accepted directly unless a local reorder is unapplied, in which case the
	 * user chooses through mSceneOrderChangedRemotelyPanel.
	 */
	private class cPatchOrderChangedListener implements ChangeListener
	{
		private boolean mFirstTime = true;
		
		public void stateChanged(ChangeEvent e)
		{
			if (IsSceneReorderingDirty() && !mFirstTime)
			{
				DisplayThisMessage(mSceneOrderChangedRemotelyPanel);
			}
			else
			{
				System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0,
					mSceneOrderRemap, 0, mSceneOrderRemap.length);
				mFirstTime = false;
				PopulatePatchNames();
				SetReorderApplyCancelButtonState();				
				
				// A clear message received by cPatchClearNetObject is acted on here: row 0 is
				// selected, and the contents window moves to scene 1.
				if (mSetSelectionToZero)
				{
					mScenesList.SetSelectedIndex(0);
					mSceneContentsWin.SetCurrentPatchNumber(1, true);
					mScenesList.repaint();
					
					mSetSelectionToZero = false;
					UpdateMetaData();
				}
			}
		}
	}
	
	/**
	 * When stage boxes change, any running copy or paste is cancelled and its queues and counters
	 * are reset, and the copy/paste objects are rebuilt for the current stage boxes plus the other
	 * host, so later confirmation counts match the new vector size.
	 */
	private class cStageBoxHotplugListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			
			if (mCopyPasteState != eCopyPasteState.IDLE)
			{
				cUtilityMethods.SendTrace("Stagebox hotplugged during a scene copy/paste",
					mTraceManager, false);
				
				for (cPatchCopyPasteNetObject CopyPasteObject : mPatchCopyPasteNetObjects)
				{
					CopyPasteObject.CancelAction();
				}
				
				mPatchesToCopy.clear();
				mPatchesToPaste.clear();
				mCopyPasteState = eCopyPasteState.IDLE;
				mCopyConfirmationsReceived = 0;
				mPasteConfirmationsReceived = 0;
				CloseCurrentPopupMessage(mCopyingPleaseWaitMessagePanel);
			}
			
			for (cPatchCopyPasteNetObject CopyPasteObject : mPatchCopyPasteNetObjects)
			{
				CopyPasteObject.Unregister();
			}
			mPatchCopyPasteNetObjects.clear();
			
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects =
				mLiveManager.GetStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext())
			{
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
				
				mPatchCopyPasteNetObjects.add(
					new cPatchCopyPasteNetObject(cSceneManagerWin.this,
						String.format("StageBox %02d Patch Copy Paste NetObject", StageBoxDiscoveryObject.GetSlaveNumber()),
						StageBoxDiscoveryObject.GetHostName()+"Stage Box Patch Manager",
						mLiveManager));
			}
			mPatchCopyPasteNetObjects.add(
				new cPatchCopyPasteNetObject(cSceneManagerWin.this, "DL5000 Patch Copy Paste NetObject",
					mLiveManager.GetDL5000DiscoveryObject().GetHostName()+"i-Live Patch Manager",
					mLiveManager));
		}
	}
	
	/**
	 * A transparent component over the list that turns mouse drags into controller deltas sent
	 * through its own net object. The controller driver methods return fixed zeros or do nothing,
	 * because the deltas come only from the mouse adapter.
	 */
	private class cSoftRotary extends JComponent implements iContinuousControllerDeltaDriver, iMVCController
	{
		private cSoftContCntrWithDeltaNetObject mNetObject;
		
		public cSoftRotary()
		{
			// Same poll-lock bracket as the reorder model's net object creation.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mNetObject =
					new cSoftContCntrWithDeltaNetObject(mAHNet,
						"Scene Manager Soft Rotary", this, mTraceManager);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			
			setOpaque(false);
			
			cDeltaCalcluatingMouseAdapter Listener = 
				new cDeltaCalcluatingMouseAdapter();
			
			addMouseListener(Listener);
			addMouseMotionListener(Listener);
		}
		
		public void WriteControllerDelta(int delta) {}

		public void WriteControllerRange(int ControllerRangeLower,
			int ControllerRangeUpper, boolean LevelType) {}
		
		public int ReadControllerTouched() { return 0; }
		
		public int ReadControllerValue() { return 0; }
		
		public int WriteControllerValue(int value) { return 0; }
		
		public void WriteControllerFaderNULL(boolean NullModeEnabled) { }
		
		public int GetControllerRangeLower() { return 0; }
		public int GetControllerRangeUpper() { return 0; }
		public boolean GetControllerLevelType() { return false; }
		
		public void Destruct()
		{
			mNetObject.Unregister();
		}
		
		public cNetObject GetAudioObject()
		{
			return mNetObject;
		}
		
		public iAudioDriver GetAudioDriver()
		{
			return this;
		}
		
		public int GetModelRange() { return 0; }
		
		/**
		 * Uses the drag component with the larger magnitude and rounds it up to 4-pixel units;
		 * equal magnitudes count as +1. Units build up until they reach 2 in either direction,
		 * then one step of +1 or -1 is sent and the total resets. For example, dragging up 6
		 * pixels gives ceil(6/4) = 2 and one +1 step; moving up or left counts as positive.
		 */
		private class cDeltaCalcluatingMouseAdapter
			extends MouseAdapter implements MouseMotionListener
		{
			int mLastX, mLastY, mCurrentDeltaValue;
			final int DELTA_STEP = 2; 
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				mLastX = e.getX(); mLastY = e.getY();
			}
			
			@Override
			public void mouseDragged(MouseEvent e)
			{
				int XDiff = mLastX - e.getX();
				int YDiff = mLastY - e.getY();
				
				int MouseDelta = XDiff + YDiff;
				int ABSDelta;
				int ABSXDelta = Math.abs(XDiff);
				int ABSYDelta = Math.abs(YDiff);
				int NewDelta;
				
				if (ABSXDelta > ABSYDelta)
				{
					ABSDelta = XDiff;
				}
				else if (ABSXDelta < ABSYDelta)
				{
					ABSDelta = YDiff;
				}
				else
				{
					ABSDelta = 1;
				}
				
				int PixelUnit = 4;
				
				if (ABSDelta < 0)
				{
					ABSDelta *= -1;
					NewDelta = (((ABSDelta / PixelUnit) +
						((ABSDelta % PixelUnit) == 0 ? 0 : 1)) * -1);
				}
				else
				{
					NewDelta = (ABSDelta / PixelUnit) +
						((ABSDelta % PixelUnit) == 0 ? 0 : 1);
				}
				
				mLastX = e.getX();
				mLastY = e.getY();
				
				mCurrentDeltaValue += NewDelta;
				
				if (Math.abs(mCurrentDeltaValue) >= DELTA_STEP)
				{
					if (mCurrentDeltaValue > 0)
					{
						mNetObject.
							InformObjectsOfNewControllerDelta(1);
					}
					else
					{
						mNetObject.
							InformObjectsOfNewControllerDelta(-1);
					}
					
					mCurrentDeltaValue = 0;
				}
			}
			
			public void mouseMoved(MouseEvent e)
			{
			
			}
		}
		
		/**
		 * Keeps only the latest delta and a pending flag, and ActionTick sends at most one message
		 * per tick. Several deltas between ticks collapse into the last one. The message uses the
		 * connection, destination and method values in the code, with the delta as a one-word
		 * payload of length 2.
		 */
		private class cSoftContCntrWithDeltaNetObject extends cContCntrWithDeltaNetObject
		{
			private volatile boolean mDeltaChange = false;
			private volatile int mNewDelta;
			
			public cSoftContCntrWithDeltaNetObject(cAHNet AHNet, String ObjectName,
				iContinuousControllerDeltaDriver ContinuousControllerDriverDelta,
				iTraceManager TraceManager)
			{
				super(AHNet, ObjectName, ContinuousControllerDriverDelta, TraceManager);
			}
			
			public void InformObjectsOfNewControllerDelta(int delta)
			{
				mNewDelta = delta;
				mDeltaChange = true;
			}
			
			public void ActionTick()
			{
				if (mDeltaChange)
				{
					mDeltaChange = false;
					mMessage.mConnectionId = 65535;
					mMessage.mDestination = 65535;
					mMessage.mMethod = 32772;
					mMessage.SetLength(2);
					mMessage.SetDataBufferWORD(mNewDelta, 0);
					InformOtherObjects(mMessage);
				}
				
				super.ActionTick();
			}
		}
	}
	
	/**
	 * Scans forward from the row after the selection to row 249 for an allocated patch, mapped
	 * through mSceneOrderRemap. There is no wrap-around, so if nothing is found the selection
	 * stays. For example, row 3 selected with rows 4 and 5 empty and row 6 allocated selects row
	 * 6.
	 */
	private void AdvanceSelectToNextAllocatedPatch()		
	{
		int SelectedPatchNumber = mScenesList.GetSelectedIndex();
		boolean FoundNext = false;
		int NextPatchNumber = SelectedPatchNumber + 1;
		
		while (!FoundNext && (NextPatchNumber < 250))
		{
			if (mPatchIntermediateManager.GetPatchAllocation(mSceneOrderRemap[NextPatchNumber]))
			{
				FoundNext = true;
			}
			else
			{
				NextPatchNumber++;
			}
		}
		
		if (FoundNext)
		{
			mScenesList.SetSelectedIndex(NextPatchNumber);
		}
	}
	
	/**
	 * Recalls only 1 to 250, but releases the button lock in every case, so an out-of-range number
	 * still re-enables the controls.
	 */
	private void RecallPatch(int PatchNumber)		
	{
		if ((PatchNumber > 0) && (PatchNumber <= 250))
		{
			mPatchIntermediateManager.RecallPatch(PatchNumber);
		}
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Callback when patch contents arrive. If an auto increment or advance was started, the lock
	 * stays held and AutoIncrementOrAdvanceComplete releases it; otherwise it is released later on
	 * the Swing thread.
	 */
	public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates)
	{
		mSceneContentsWin.GotPatches(PatchIntermediates);
		
		boolean AutoIncOrAdvancePerformed = PerformAutoIncAndAutoAdvance();
		
		mSceneContentsWin.SetAutoIncrementOrAdvanceActive(AutoIncOrAdvancePerformed);
		
		if (!AutoIncOrAdvancePerformed)
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						synchronized (mButtonLock)
						{
							if (mButtonLock.compareAndSet(true, false))
							{
								EnableButtonsAndList(true);
							}
						}
					}
				}
			);
		}
	}
	
	/**
	 * Remembers which patch the selected row shows, repopulates the names and reselects the row
	 * that now shows that patch. The standard model is installed around UpdateMetaData so it runs
	 * against the normal selection, and the previously installed model is then restored.
	 */
	private void PatchNameChanged()
	{
	    int CurrentIndex =
	    	mSceneOrderRemap[((iListSelectionModel)mStandardListBoxSelectionModel).GetSelectedIndex()];
		PopulatePatchNames();
		
		if (HaveWeBeenDestroyedYet()) return;
		
		((iListSelectionModel)mStandardListBoxSelectionModel).setSelectionInterval(
			GetSceneReverseMapping(CurrentIndex), GetSceneReverseMapping(CurrentIndex));
		
		ListSelectionModel Model = mScenesList.getSelectionModel();
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		UpdateMetaData();
		mScenesList.setSelectionModel(Model);
	}
	
	/**
	 * Ignores adjusting events and any events while the reorder model is installed, so reorder
	 * clicks do not rewrite the details panel.
	 */
	private class cListSelectionListener implements ListSelectionListener
	{
	    public void valueChanged(ListSelectionEvent e)
	    {
	    	if (!e.getValueIsAdjusting())
	    	{
		    	if (mScenesList.getSelectionModel() != 
		    		mStandardListBoxSelectionModel) return;
		    	UpdateMetaData();
	    	}
	    }
	}
	
	/**
	 * Looks up metadata for the selected row's patch, guarding indices 0 to 249. The title uses
	 * the row number and the metadata uses the patch number: with row 0 mapped to 4, it shows
	 * "Scene 1" with patch 5's name. The fetched object is kept in mPatchMetaData for later edits.
	 */
	private void UpdateMetaData()
	{
		int CurrentIndex = mSceneOrderRemap[mScenesList.GetSelectedIndex()];
		
		if ((CurrentIndex >= 0) && (CurrentIndex < 250))
		{
			mPatchMetaData = mPatchNameDescriptionManager.GetPatchMetaData(CurrentIndex+1);
			
			mSceneDetialsTitleLabel.SetText("Scene "+(mScenesList.GetSelectedIndex()+1));
			
			mSceneDetailsNameKeyboardTextField.SetText(mPatchMetaData.mPatchName);
			mSceneDetailsDescriptionKeybaordTextArea.SetText(mPatchMetaData.mPatchDescription);
			
			mSceneContentsWin.SetCurrentPatchNumber(mScenesList.GetSelectedIndex()+1);
			mSceneContentsWindow.setTitle("Scene Contents "+
								(mScenesList.GetSelectedIndex()+1)+
									") "+mPatchMetaData.mPatchName); 
			
			EnableUpdateButton();
		}
	}
	
	/**
	 * 1-based patch number of the selected row, used as the metadata key.
	 */
	protected int GetCurrentPatchNumber()
	{
		return mSceneOrderRemap[mScenesList.GetSelectedIndex()]+1;
	}

	protected int GetCurrentlySelectedIndex()
	{
		return mScenesList.GetSelectedIndex();
	}
	
	/**
	 * Builds "row) name" for confirmation prompts, for example "3) Intro".
	 */
	private String GetCurrentPatchNumberAndName()
	{
		int PatchIndex = GetCurrentPatchNumber();
		return ""+(mScenesList.GetSelectedIndex()+1)+
					") "+mPatchNameDescriptionManager.GetPatchMetaData(PatchIndex).mPatchName; 
	}
	
	/**
	 * The controller is disconnected and the selection listener removed while all 250 rows are
	 * cleared and re-added, so the rebuild does not fire UpdateMetaData; both are restored
	 * afterwards. Names come from the stage box's committed order, not from mSceneOrderRemap.
	 */
	private void PopulatePatchNames()
	{
		boolean Connected = IsThisControllerConnected(mScenesList);
		if (Connected) DisconnectThisController(mScenesList);
		mScenesList.removeListSelectionListener(mListSelectionListener);
		mScenesList.GetDefaultListModel().removeAllElements();
		
		for (int i = 0; i < 250; i++)
		{
			mScenesList.GetDefaultListModel().addElement(GetListDisplayStringForElement(i));
		}
		
		mScenesList.addListSelectionListener(mListSelectionListener);
		if (Connected) ConnectThisController(mScenesList);
	}
	
	private String GetListDisplayStringForElement(int Element)
	{
		return (Element+1)+") "+mPatchNameDescriptionManager.GetPatchMetaData(
			mStageBoxDiscoveryObject.GetPatchOrderCopy()[Element]+1).mPatchName;
	}
	
	/**
	 * Rewrites rows in place, keeping the model size, selection and listeners, unlike
	 * PopulatePatchNames.
	 */
	public void RefreshPatchNames()
	{
		for (int i = 0; i < 250; i++)
		{
			mScenesList.GetDefaultListModel().setElementAt(GetListDisplayStringForElement(i), i);
		}
	}
	
	/**
	 * Edits the object from the last UpdateMetaData and stores it under the current patch number,
	 * so any pending description change is saved along with the name.
	 */
	private class cPatchNameKeybaordTextFieldChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPatchMetaData.mPatchName = mSceneDetailsNameKeyboardTextField.getText(); 
			mPatchNameDescriptionManager.SetPatchMetaData(GetCurrentPatchNumber(), mPatchMetaData);
		}
	}
	
	private class cPatchDescriptionKeyboardTextAreaChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mPatchMetaData.mPatchDescription = mSceneDetailsDescriptionKeybaordTextArea.getText(); 
			mPatchNameDescriptionManager.SetPatchMetaData(GetCurrentPatchNumber(), mPatchMetaData);
		}
	}
	
	/**
	 * Without a confirmation the scene is recalled at once; RecallPatch releases the lock, and
	 * auto advance then moves the selection if that option is set.
	 */
	private class cSceneRecallButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
			{
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_RECALL;
				mConfirmMessagePanel.SetMessageString("Recall Scene: "+GetCurrentPatchNumberAndName()+"?");
				DisplayThisMessage(mConfirmMessagePanel);
			}
			else
			{
				RecallPatch(mScenesList.GetSelectedIndex()+1);
				
				if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
				{
					AdvanceSelectToNextAllocatedPatch();
				}
			}
		}
	}
	
	/**
	 * Clearing always asks for confirmation, whatever the scene-edit option says.
	 */
	private class cSceneClearButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			synchronized (mButtonLock)
			{
				if (!mButtonLock.compareAndSet(false, true)) return;
				EnableButtonsAndList(false);
			}
			
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_DELETE;
			mConfirmMessagePanel.SetMessageString("Clear Scene: "+GetCurrentPatchNumberAndName()+"?");
			DisplayThisMessage(mConfirmMessagePanel);
		}
	}

	/**
	 * A return flag of 0 is treated as the positive answer for every confirmation. For the
	 * remote-order panel, 0 takes the stage box order and drops local edits, while any other value
	 * keeps the local order.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mConfirmMessagePanel)
		{
			ProcessConfirmableActionPending(ReturnFlag);
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
		}
		else if (Message == mOutOfPatchMemoryMessage)
		{
			
		}
		else if (Message == mEmptySceneMessage)
		{
			synchronized (mButtonLock)
			{
				if (mButtonLock.compareAndSet(true, false))
				{
					EnableButtonsAndList(true);
				}
			}
		}
		else if (Message == mSceneOrderChangedRemotelyPanel)
		{
			switch (ReturnFlag)
			{
				case 0:
				{
					System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0,
						mSceneOrderRemap, 0, mSceneOrderRemap.length);
					PopulatePatchNames();
					SetReorderApplyCancelButtonState();
					
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
		else if (Message == mConfirmReorderingMessage)
		{	
			ProcessConfirmableActionPending(ReturnFlag);
		}
		else if (Message == mConfirmSceneDeletionMessagePanel)
		{
			ProcessConfirmableActionPending(ReturnFlag);
		}
		else if (Message == mConfirmSceneClearMessagePanel)
		{
			ProcessConfirmableActionPending(ReturnFlag);
		}
		else if (Message == mConfirmCopyMessage)
		{
			ProcessConfirmableActionPending(ReturnFlag);
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}
	
	/**
	 * A yes runs the stored action; for example, a confirmed MOVE_CLOSE_REORDER applies the move
	 * and closes the popup. A no on a plain button action only releases the lock, a no on a move
	 * or copy discards the pending edits, and a no on Delete or Clear does nothing.
	 */
	private void ProcessConfirmableActionPending(int ReturnFlag)
	{
		if (ReturnFlag == 0)
		{
			switch (mConfirmableActionPending)
			{
				case SM_CONFIRM_RECALL:
				{
					RecallPatch(mScenesList.GetSelectedIndex()+1);
					
					if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
					{
						AdvanceSelectToNextAllocatedPatch();
					}
					
					break;
				}
				
				case SM_CONFIRM_DELETE:
				{
					ClearScene();
					break;
				}
				
				case SM_CONFIRM_PASTE:
				{
					PasteScene();
					break;
				}
				
				case SM_CONFIRM_UPDATE_ALL:
				{
					UpdateAll();
					break;
				}
				
				case  SM_CONFIRM_ADD_ALL:
				{
					AddAll();
					break;
				}
				
				case SM_CONFIRM_MOVE:
				{
					ApplySceneReorderChanges();
					break;
				}
				
				case SM_CONFIRM_MOVE_CLOSE_REORDER:
				{
					ApplySceneReorderChanges();
					CloseSceneReorderPopup();
					break;
				}
				
				case SM_CONFIRM_MOVE_SELECT_COPY:
				case SM_CONFIRM_MOVE_SELECT_REMOVE:
				{
					ApplySceneReorderChanges();
					mScenesList.repaint();
					break;
				}
				
				case SM_CONFIRM_MOVE_SINGLE_BLOCK:
				{
					ApplySceneReorderChanges();
					ActionSingleBlockModeTransition();
					break;
				}
				
				case SM_CONFIRM_COPY:
				{
					ApplySceneCopy();
					break;
				}
				
				case SM_CONFIRM_COPY_CLOSE_REORDER:
				{
					ApplySceneCopy();
					CloseSceneReorderPopup();
					break;
				}
				
				case SM_CONFIRM_COPY_SELECT_MOVE:
				case SM_CONFIRM_COPY_SELECT_REMOVE:
				{
					ApplySceneCopy();
					mScenesList.repaint();
					break;
				}
				
				case SM_CONFIRM_COPY_SINGLE_BLOCK:
				{
					ApplySceneCopy();
					mSingleBlockTransitionRequired = true;
					break;
				}
				
				case SM_CONFIRM_REORDER_DELETE:
				{
					DeleteScenes();
					break;
				}
				
				case SM_CONFIRM_REORDER_CLEAR:
				{
					ClearScenes();
					break;
				}
				
				default:
				{
					mTraceManager.Trace("Attempt to Act on nothing in Scenemanagerwin");
					break;
				}
			}
		}
		else
		{
			switch (mConfirmableActionPending)
			{
				case SM_CONFIRM_RECALL:
				case SM_CONFIRM_DELETE:
				case SM_CONFIRM_PASTE:
				case SM_CONFIRM_UPDATE_ALL:
				case SM_CONFIRM_ADD_ALL:
					synchronized (mButtonLock)
					{
						if (mButtonLock.compareAndSet(true, false))
						{
							EnableButtonsAndList(true);
						}
					}
					break;
				
				case SM_CONFIRM_MOVE:
				{
					CancelSceneReorderChanges();
					break;
				}
				
				case SM_CONFIRM_MOVE_CLOSE_REORDER:
				{
					CancelSceneReorderChanges();
					CloseSceneReorderPopup();
					break;
				}
				
				case SM_CONFIRM_MOVE_SELECT_COPY:
				case SM_CONFIRM_MOVE_SELECT_REMOVE:
				{
					CancelSceneReorderChanges();
					mScenesList.repaint();
					break;
				}
				
				case SM_CONFIRM_MOVE_SINGLE_BLOCK:
				{
					CancelSceneReorderChanges();
					mScenesList.repaint();
					
					ActionSingleBlockModeTransition();
					break;
				}
				
				case SM_CONFIRM_COPY:
				{
					CancelSceneCopy();
					break;
				}
				
				case SM_CONFIRM_COPY_CLOSE_REORDER:
				{
					CancelSceneCopy();
					CloseSceneReorderPopup();
					break;
				}
				
				case SM_CONFIRM_COPY_SELECT_MOVE:
				case SM_CONFIRM_COPY_SELECT_REMOVE:
				{
						CancelSceneCopy();
						mScenesList.repaint();
						break;
				}
				
				case SM_CONFIRM_COPY_SINGLE_BLOCK:
				{
					CancelSceneCopy();
					mScenesList.repaint();
					
					ActionSingleBlockModeTransition();
					break;
				}
				
				case SM_CONFIRM_REORDER_DELETE:
				case SM_CONFIRM_REORDER_CLEAR:
				{
					break;
				}
				
				default:
				{
					mTraceManager.Trace("Attempt to Act on nothing in Scenemanagerwin");
					break;
				}
			}
		}
	}
	
	/**
	 * Closes the popup like the clean branch of the Reorder listener but leaves mSceneOrderRemap
	 * alone, because the caller has already applied or cancelled.
	 */
	private void CloseSceneReorderPopup()
	{
		mSceneReorderingWindowBase.setVisible(false);
		mScenesListGlassPaneMouseAdaptingPanel.setVisible(false);
		mReorderingPopupShown = false;
		
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		UpdateMetaData();
		mReorderButton.setSelected(false);
	}
	
	/**
	 * Same lock handling as GotPatches, for the end of an update.
	 */
	public void UpdateComplete()
	{
		boolean AutoIncOrAdvancePerformed = PerformAutoIncAndAutoAdvance();
		
		mSceneContentsWin.SetAutoIncrementOrAdvanceActive(AutoIncOrAdvancePerformed);
		
		if (!AutoIncOrAdvancePerformed)
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						synchronized (mButtonLock)
						{
							if (mButtonLock.compareAndSet(true, false))
							{
								EnableButtonsAndList(true);
							}
						}
					}
				}
			);
		}
	}
	
	/**
	 * Auto advance takes priority over auto increment, and only the flag that acted is cleared.
	 * Moves are posted to the Swing thread. Increment stops at row 249 yet still returns true, so
	 * the caller waits for AutoIncrementOrAdvanceComplete.
	 */
	private boolean PerformAutoIncAndAutoAdvance()
	{
		if (mAutoAdvance)
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						AdvanceSelectToNextAllocatedPatch();
					}
				}
			);
			mAutoAdvance = false;
			return true;
		}
		else if (mAutoIncrement)
		{
			final int CurrentlySelectedScene = GetCurrentlySelectedIndex();
			if (CurrentlySelectedScene + 1 < 250)
			{
				SwingUtilities.invokeLater(
					new Runnable()
					{
						public void run()
						{
							mScenesList.SetSelectedIndex(CurrentlySelectedScene+1);
						}
					}
				);
			}
			mAutoIncrement = false;
			return true;
		}
		
		return false;
	}
	
	public void AutoIncrementOrAdvanceComplete()
	{
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Changes Update only when no locked action is running and the user has scene-manager
	 * permission; it is then enabled only if the selected scene has content.
	 */
	private void EnableUpdateButton()
	{
		synchronized (mButtonLock)
		{
			if (!mButtonLock.get() &&
				GetUserPermission(mUpdateButton,cUserProfile.eUserPermission.SCENE_MANAGER))
			{
				mUpdateButton.setEnabled(!IsCurrentSceneEmpty());
			}
		}
	}
	
	/**
	 * Clears any pending auto flag and releases the lock so a failed update does not leave the
	 * window disabled.
	 */
	protected void UpdateAllFailed()
	{
		PerformAutoIncAndAutoAdvance();
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Sets the auto advance flag after the update starts; UpdateComplete or GotPatches consumes
	 * it.
	 */
	private void UpdateAll()
	{
		mSceneContentsWindow.setTitle("Scene Contents "+
								(mScenesList.GetSelectedIndex()+1)+
									") "+mPatchMetaData.mPatchName);
		mSceneContentsWin.UpdateAll(mScenesList.GetSelectedIndex()+1);
		
		if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate())
		{	
			mAutoAdvance = true;
		}
	}
	
	/**
	 * Stores to row + 1 as the scene number, the list position and not the remapped patch.
	 */
	private void AddAll()
	{
		int CurrentlySelectedScene = mScenesList.GetSelectedIndex();
		mPatchIntermediateManager.SaveAllObjectsToPatch(mThis, CurrentlySelectedScene+1);
		
		if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll())
		{
			mAutoIncrement = true;
		}
	}
	
	/**
	 * Deletes the selected scene, resets its name to "No Name" with no description under the
	 * remapped patch number, and releases the lock.
	 */
	private void ClearScene()
	{
		mPatchIntermediateManager.DeletePatch(this, mScenesList.GetSelectedIndex() + 1);
		mPatchMetaData.mPatchName = "No Name";
		mPatchMetaData.mPatchDescription = null;
		mPatchNameDescriptionManager.SetPatchMetaData(
			GetCurrentPatchNumber(), mPatchMetaData);
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Scene is a 1-based row. Fresh default metadata is stored under that row's remapped patch;
	 * the button lock is not touched, so batch callers can loop freely.
	 */
	public void ClearScene(int Scene)
	{
		mPatchIntermediateManager.DeletePatch(this, Scene);
		cPatchMetaData PatchMetaData =
			new cPatchMetaData();
		mPatchNameDescriptionManager.SetPatchMetaData(mSceneOrderRemap[Scene-1]+1, PatchMetaData);
	}
	
	/**
	 * Closes the saving panel, releases the lock and posts a profiling result based on
	 * mProfilingTime.
	 */
	public synchronized void RemoveSavingToPatchMessage()
	{
		CloseCurrentPopupMessage(mAddingObjectToSceneMessage);
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
		cUtilityMethods.PostProfilingResult(false, this,
			"ManagerAddAllNodesToPatch", mProfilingTime, mTraceManager);
	}
	
	public synchronized void DisplaySavingToPatchMessage()
	{
		DisplayThisMessage(mAddingObjectToSceneMessage);
	}
	
	@Override
	public void PatchDeleted()
	{
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * The contents window's patch-deleted listener is switched off for the batch and back on
	 * afterwards, so the individual deletes do not each trigger it.
	 */
	private void ClearScenes()
	{
		mSceneContentsWin.EnablePatchDeletedListener(false);
		List<Integer> ScenesToClear = mReorderModeListSelectionModel.GetSelectedIndicies(); 
		for (int i : ScenesToClear)
		{
			ClearScene(i+1);
		}
		mSceneContentsWin.EnablePatchDeletedListener(true);
	}
	
	/**
	 * Clears each selected scene and compacts the order: unselected patches keep their order from
	 * the top, and cleared ones fill from the bottom upward. For example, selecting rows 1 and 3
	 * of an identity order gives 0, 2, 4, 5, and so on, ending with 3 then 1.
	 */
	private void DeleteScenes()
	{
		int[] NewRemap = new int[mSceneOrderRemap.length];
		int NewRemapIndex = 0;
		int NewRemapBottomIndex = NewRemap.length-1;
		
		mSceneContentsWin.EnablePatchDeletedListener(false);
		for (int i = 0; i < mReorderModeListSelectionModel.mSelectedElements.length; i++)
		{
			if (!mReorderModeListSelectionModel.mSelectedElements[i])
			{
				NewRemap[NewRemapIndex++] = mSceneOrderRemap[i];
			}
			else
			{
				ClearScene(i+1);
				NewRemap[NewRemapBottomIndex--] = mSceneOrderRemap[i];
			}
		}
		mSceneContentsWin.EnablePatchDeletedListener(true);
		
		System.arraycopy(NewRemap, 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		
		if (IsThisControllerConnected(mScenesList)) DisconnectThisController(mScenesList);
		mReorderModeListSelectionModel.clearSelection();
		mStageBoxDiscoveryObject.SetPatchOrder(mSceneOrderRemap);
		mUserMadeChanges = false;
		RefreshPatchNames();
	}
	
	/**
	 * Pastes to the selected row on every net object and disables Copy and Paste until
	 * PasteComplete; the button lock itself is released straight away.
	 */
	private void PasteScene()
	{
		mCopyPasteState = eCopyPasteState.PASTING;
		mCopyButton.setEnabled(false);
		mPasteButton.setEnabled(false);
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
		{
			PatchCopyPasteNetObject.PastePatch(mScenesList.GetSelectedIndex()+1);
			mPatchIntermediateManager.ClearCachedPatch();
			mPatchIntermediateManager.RequestGetFreeMemory();
		}
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Queue-driven paste used by CopyComplete and PasteComplete; it records the target for
	 * tracking.
	 */
	private void PasteScene(int Location)
	{
		mCopyPasteState = eCopyPasteState.PASTING;
		mCopyButton.setEnabled(false);
		mPasteButton.setEnabled(false);
		mPatchBeingCopiedOrPasted = Location;
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
		{
			PatchCopyPasteNetObject.PastePatch(Location);
			mPatchIntermediateManager.ClearCachedPatch();
			mPatchIntermediateManager.RequestGetFreeMemory();
		}
		
		synchronized (mButtonLock)
		{
			if (mButtonLock.compareAndSet(true, false))
			{
				EnableButtonsAndList(true);
			}
		}
	}
	
	/**
	 * Counts one confirmation per net object; with three objects the third call ends the round. If
	 * pastes are queued, the next copy starts, or pasting begins once the copy queue is empty. A
	 * copy started from the Copy button queues nothing, so it simply returns to IDLE.
	 */
	public void CopyComplete()
	{		
		if (HaveWeBeenDestroyedYet()) return;
		
		if (++mCopyConfirmationsReceived == mPatchCopyPasteNetObjects.size())
		{
			mCopyPasteState = eCopyPasteState.IDLE;
			mCopyConfirmationsReceived = 0;
			
			if (!mPatchesToPaste.isEmpty())
			{
				if (!mPatchesToCopy.isEmpty())
				{
					mCopyPasteState = eCopyPasteState.COPYING;
					int PatchToCopy = mPatchesToCopy.removeFirst();
					mPatchBeingCopiedOrPasted = PatchToCopy;
					for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
					{
						PatchCopyPasteNetObject.CopyPatch(PatchToCopy);
					}
				}
				else
				{
					mCopyPasteState = eCopyPasteState.PASTING;
					
					mCopyingPleaseWaitMessagePanel.SetMessageString("Pasting Scenes");
					PasteScene(mPatchesToPaste.removeFirst());
				}
			}
		}
	}
	
	/**
	 * After all objects confirm, the next queued paste starts. After the last one, any deferred
	 * single/multi switch runs, the wait panel closes and Copy and Paste are re-enabled.
	 */
	public void PasteComplete()
	{
		if (HaveWeBeenDestroyedYet()) return;
		
		if (++mPasteConfirmationsReceived == mPatchCopyPasteNetObjects.size())
		{
			mCopyPasteState = eCopyPasteState.IDLE;
			mPasteConfirmationsReceived = 0;
			
			if (!mPatchesToPaste.isEmpty())
			{
				PasteScene(mPatchesToPaste.removeFirst());
			}
			else
			{
				if (mSingleBlockTransitionRequired)
				{
					ActionSingleBlockModeTransition();
					mSingleBlockTransitionRequired = false;
				}
				
				CloseCurrentPopupMessage(mCopyingPleaseWaitMessagePanel);
				mCopyButton.setEnabled(true);
				mPasteButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Enabling goes through RevalidateCurrentSecurityPolicy so each button returns only if
	 * permitted; disabling switches off all nine buttons and the list unconditionally.
	 */
	public void EnableButtonsAndList(boolean Enable)
	{
		mScenesList.setEnabled(Enable);
		
		if (Enable)
		{
			RevalidateCurrentSecurityPolicy();
		}
		else
		{
			mEditButton.setEnabled(false);
			mRecallButton.setEnabled(false);
			mClearSceneButton.setEnabled(false);
			mCopyButton.setEnabled(false);
			mPasteButton.setEnabled(false);
			mUpdateButton.setEnabled(false);
			mStoreAllButton.setEnabled(false);
			mReorderButton.setEnabled(false);
			mSceneSafesButton.setEnabled(false);
		}
	}
	
	@Override
	public void ReplyRecieved()
	{
		
	}
	
	/**
	 * May be called off the Swing thread, so only the trace is sent here and the message is posted
	 * to the Swing thread.
	 */
	@Override
	public void OutOfPatchMemory()
	{
		cUtilityMethods.SendTrace("Scene Manager Out Of Patch Memory", mTraceManager, true);
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					DisplayThisMessage(mOutOfPatchMemoryMessage);
				}
			}
		);
	}

	@Override
	public synchronized void DisplayPatchModificationMessage()
	{
		DisplayThisMessage(mAddingObjectToSceneMessage);
	}
	
	@Override
	public synchronized void RemovePatchModificationMessage()
	{
		CloseCurrentPopupMessage(mAddingObjectToSceneMessage);
		cUtilityMethods.PostProfilingResult(false, this,
			"ManagerAddAllNodesToPatch", mProfilingTime, mTraceManager);
	}

	/**
	 * Update is rechecked after the permission pass so it also reflects an empty scene. If Reorder
	 * permission is lost while the popup is open, both move and copy edits are discarded and the
	 * popup closes.
	 */
	public void RevalidateCurrentSecurityPolicy()
	{
		GetUserPermission(mRecallButton, cUserProfile.eUserPermission.SCENE_RECALL);
		GetUserPermission(mClearSceneButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mCopyButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mPasteButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mEditButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mStoreAllButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mUpdateButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mSceneSafesButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		
		EnableUpdateButton();
		
		GetUserPermission(mSceneDetailsNameKeyboardTextField, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mSceneDetailsDescriptionKeybaordTextArea, cUserProfile.eUserPermission.SCENE_MANAGER);
		
		if (!GetUserPermission(mReorderButton, cUserProfile.eUserPermission.SCENE_MANAGER))
		{
			if (mReorderingPopupShown)
			{
				CancelSceneReorderChanges();
				CancelSceneCopy();
				CloseSceneReorderPopup();
			}
		}
	}
	
	/**
	 * An iconified but visible frame is restored before the patch number is pushed; a veto on
	 * deiconify is traced and the frame is left as it was. Otherwise the current row's number is
	 * set and visibility follows Show.
	 */
	public void ShowSceneContentsWin(boolean Show)
	{
		if (mSceneContentsWindow.isIcon() && mSceneContentsWindow.isVisible())
		{
			try
			{
				mSceneContentsWindow.setIcon(false);
				mSceneContentsWin.SetCurrentPatchNumber(mScenesList.GetSelectedIndex()+1, true);
				mSceneContentsWindow.setVisible(Show);
			}
			catch (PropertyVetoException e)
			{
				cUtilityMethods.SendTrace("cSceneManagerWin::ShowSceneContentsWin() PropertyVetoException when deiconifying mSceneContentsWindow",
					mTraceManager, true);
			}
		}
		else
		{
			mSceneContentsWin.SetCurrentPatchNumber(mScenesList.GetSelectedIndex()+1, true);
			mSceneContentsWindow.setVisible(Show);
		}
	}
	
	/**
	 * Same deiconify handling as the contents window, without a patch number to push.
	 */
	public void ShowSceneSafesWin(boolean Show)
	{
		if (mSceneSafesInternalFrame.isIcon() && mSceneSafesInternalFrame.isVisible())
		{
			try
			{
				mSceneSafesInternalFrame.setIcon(false);
				mSceneSafesInternalFrame.setVisible(Show);
			}
			catch (PropertyVetoException e)
			{
				cUtilityMethods.SendTrace("cSceneManagerWin::ShowSceneSafesWin() PropertyVetoException when deiconifying mSceneSafesWindow",
					mTraceManager, true);
			}
		}
		else
		{
			mSceneSafesInternalFrame.setVisible(Show);
		}
	}
	
	private class cEditSceneMouseAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ShowSceneContentsWin(true);
		}
	}

	private class cSceneSafesMouseAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ShowSceneSafesWin(true);
		}
	}
	
	/**
	 * Help opens the "Scenes" topic; the safes frame below opens "Scene Safes".
	 */
	private class cSceneContentsInternalFrame extends cJInternalHelpFrame
	{
		public cSceneContentsInternalFrame()
		{
			super("SceneContents", false, true, false, true);
		}
		
		@Override
		public void HelpButtonPressed()
		{
			miLiveSystemManager.ShowHelpFileInternalFrame(true, "Scenes");
		}
	}
	
	private class cSceneSafesInternalFrame extends cJInternalHelpFrame
	{
		public cSceneSafesInternalFrame()
		{
			super("Scene Safes", true, true, false, true);
		}
		
		@Override
		public void HelpButtonPressed()
		{
			miLiveSystemManager.ShowHelpFileInternalFrame(true, "Scene Safes");
		}
	}
	
	/**
	 * Linked to the stage box's patch manager so clear messages arrive here. A clear only sets
	 * mSetSelectionToZero for the order-change listener to act on; every other method goes to the
	 * superclass.
	 */
	private class cPatchClearNetObject extends cNetObject
	{
		private static final int M_PATCH_CLEAR = 				0x8000;
		private static final int M_NUMBER_OF_PARAMETERS = 1;
		
		public cPatchClearNetObject()
		{
			super(mLiveManager.GetAHNet(), "Scene Manager Patch Clear Object",
				M_NUMBER_OF_PARAMETERS, false, mLiveManager.GetTraceManager());
		}
		
		/**
		 * Links the remote object's parameter shown in the code to this object's M_PATCH_CLEAR
		 * input without syncing to the source.
		 */
		public void LinkToStageBox(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
		{	
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
	
			ParameterLinkingCommand.mSourcePath = StageBoxDiscoveryObject.GetHostName()+"Stage Box Patch Manager";
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = M_PATCH_CLEAR;
			ParameterLinkingCommand.mSyncToSource = 0;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
		
		public void EntrypointMessage(final cAHNetMessage Message)
		{
			switch (Message.mMethod)
			{
				case M_PATCH_CLEAR:
				{
					mSetSelectionToZero = true;
					break;
				}
				
				default: super.EntrypointMessage(Message); break;
			}
		}
	}
}
