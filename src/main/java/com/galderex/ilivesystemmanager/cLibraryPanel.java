/*
 * Lists the factory, local and USB libraries of one library type and lets the user recall a chosen
 * library onto target objects, store the targets as a new local library, or overwrite a
 * non-factory library. Callers must first set target object names through one of the target-name
 * setters. Until then the left name vector is null, and every button release, Close included, is
 * ignored. Button releases go through a mouse adapter, and pressing Enter in the popup name field
 * drives a store. Overwrites wait on a confirmation message whose answer comes back through
 * ActOnMessageReturn. Library-manager change events rebuild the sorted list on the Swing event
 * thread, reselecting a just-stored or overwritten library by name, and finished actions are
 * announced to registered ActionListeners with the LIBRARY_WIN_* command strings.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own direct popup-message parent, so the message panels it shows report their answers
 * back to ActOnMessageReturn.
 */
public class cLibraryPanel extends cJPanelImageBorder implements iDirectPopupMessageParent
{
	private ciLiveSystemManager miLiveSystemManager;
	private cAHNet mAHNet;
	private iTraceManager mTraceManager;
	private ciLiveWindowBase mParentiLiveWindowBase;

	/**
	 * Shared by all instances and incremented once per constructed list, so each list box gets its
	 * own three-digit number in its name: the first panel built gets 001, the next 002, and so on.
	 */
	private static int LIST_OBJECT_INDEX = 1;

	private cFontManager mFontManager;
	private cLibraryManager mLibraryManager;
	private String mLibraryType;
	private Vector<String> mLeftTargetObjectNames;
	/**
	 * Left names are used by recall, store and overwrite; right names are used only by recall.
	 */
	private Vector<String> mRightTargetObjectNames;		// this is null if it isn't needed
	/**
	 * When null, recall uses the manager overload without flags; store and overwrite pass this
	 * value through either way.
	 */
	private Vector<cPatchFlags> mPatchFlags;
	private final Dimension mPanelSize;
	/**
	 * Holds all three locations' libraries of the current type in one sorted vector; the list
	 * model is rebuilt from it and selection lookups search it.
	 */
	private Vector<cLibrary> mAllLibraries;		// for sorting
	/**
	 * Set by store or overwrite to the affected library name and cleared by the next list refresh,
	 * which looks it up among local libraries only.
	 */
	private volatile String mSelectThisLibraryByName;		// for make sure the right library gets selected.

	/**
	 * Reused for every add in LayoutRootPanel, so each field is reassigned before each add instead
	 * of relying on values left by the previous component.
	 */
	private final GridBagConstraints mGBConstraints = new GridBagConstraints();
	private cJLabel mRootTitleLabel;
	private JButton mRootRecallButton;
	private JButton mRootStoreButton;
	private JButton mRootOverwriteButton;
	private JButton mRootCloseButton;

	private cJListBox mRootLibraryList;
	private JScrollPane mRootLibraryListScrollPane;
	private cJPopupTextField mAddLibraryNameTextField;
	private cQuickMenuStringPopup mQuickMenuStringPopup;

	private cMessagePanel mRecallLibraryError;
	private cMessagePanel mOverwriteLibraryError;
	private cMessagePanel mOverwriteLibraryConfirmation;
	private cMessagePanel mStoreNewLibraryNoNameError;

	private cLibrarysChangedListener mLibrarysChangedListener;
	/**
	 * Listeners here are told about a completed recall, store or overwrite.
	 */
	private EventListenerList mLibraryWinActionListenerList = new EventListenerList();

	public static final String LIBRARY_WIN_STORE = "LibraryWin Store";
	public static final String LIBRARY_WIN_RECALL = "LibraryWin Recall";
	public static final String LIBRARY_WIN_OVERWRITE = "LibraryWin Overwrite";

	/**
	 * Order matters: the managers must be fetched before the message panels and components that
	 * use them are built, components must exist before listeners are installed, and layout comes
	 * last.
	 */
	public cLibraryPanel(ciLiveWindowBase Parent, String LibraryType, Dimension PanelSize, ciLiveSystemManager iLiveSystemManager)
	{

		super(new GridBagLayout(), iLiveSystemManager.GetBorderRepository().mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, PanelSize);

		mParentiLiveWindowBase = Parent;
		mLibraryType = LibraryType;
		mPanelSize = PanelSize;
		miLiveSystemManager = iLiveSystemManager;
		mAHNet = iLiveSystemManager.GetAHNet();
		mTraceManager = iLiveSystemManager.GetTraceManager();  // The trace manager object is set here.
		mFontManager = miLiveSystemManager.GetFontManager();
		mLibraryManager = miLiveSystemManager.GetLibraryManager();

		CreateMessagePanels();

		// CreateRootPanelComponents later replaces this with a GridBagLayout, which is the layout
		// the constraints in LayoutRootPanel are applied to.
		setLayout(new OverlayLayout(this));
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		SetRigidSize(mPanelSize);

		CreateRootPanelComponents();
		CreateAddPanelComponents();
		InstallListeners();
		LayoutRootPanel();

	}

	/**
	 * Unregisters from the library manager first so no further change events queue refreshes; with
	 * the manager reference nulled, any refresh that still runs returns early.
	 */
	public void Destruct()
	{

		if (mLibraryManager != null && mLibrarysChangedListener != null)
			mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);

		mLibrarysChangedListener = null;

		if (mRootLibraryList != null)
		{
			mRootLibraryList.Destruct();
			mRootLibraryList = null;
		}

		mLibraryManager = null;

		mAddLibraryNameTextField.Destruct();
		mAddLibraryNameTextField = null;
		mQuickMenuStringPopup.Destruct();
		mQuickMenuStringPopup = null;
	}

	/**
	 * Titles embed the current library type, so SetLibraryType calls this again; the overwrite
	 * confirmation is built separately each time because its text carries the library name.
	 */
	private void CreateMessagePanels()
	{

		mRecallLibraryError =
				new cMessagePanel(mParentiLiveWindowBase, "Recall " + mLibraryType + " Library Error", "Please select a Library to be recalled.",
						cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, miLiveSystemManager);

		mOverwriteLibraryError =
				new cMessagePanel(mParentiLiveWindowBase, "Overwrite " + mLibraryType + " Library Error", "Please select a Library to be overwriten.",
						cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, miLiveSystemManager);

		mStoreNewLibraryNoNameError =
				new cMessagePanel(mParentiLiveWindowBase, "Store New " + mLibraryType + " Library Error", "Please provide a Name.",
						cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, miLiveSystemManager);

	}

	/**
	 * Delegates to the Dimension overload so both forms pin the same value.
	 */
	@Override
	public void SetRigidSize(int Width, int Height)
	{

		SetRigidSize(new Dimension(Width, Height));

	}

	@Override
	public void SetRigidSize(Dimension size)
	{

		// Pinning size, minimum, maximum and preferred size to one value keeps layout managers
		// from stretching or shrinking the panel.
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);

	}

	private void CreateRootPanelComponents()
	{

		setLayout(new GridBagLayout());

		Dimension ScrollBarSize = new Dimension(90, 20);

		mRootTitleLabel =
				new cJLabel(mLibraryType + " Library", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		
		mAllLibraries = new Vector<cLibrary>();
		// Libraries from all three locations are merged and then sorted by the shared utility, so
		// list order is set by that sort, not by location.
		mAllLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY, mLibraryType));
		mAllLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType));
		mAllLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType));
		ciLiveUtilityMethods.SortLibraryVector(mAllLibraries);
		
		// The name combines the incremented instance counter and the library type, for example
		// "Recall Library List 001 Type " followed by the type string.
		mRootLibraryList = new cJListBox(mAllLibraries, mAHNet,
				String.format("Recall Library List %03d Type %s", LIST_OBJECT_INDEX++, mLibraryType), mFontManager, mTraceManager,
				new cLibraryListCellRenderer(miLiveSystemManager.GetImageManager().mIcons, mFontManager));
		mRootLibraryList.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mRootLibraryList.setVisibleRowCount(5);
		// The vertical scrollbar is always shown and the horizontal one never is; the pane is then
		// pinned to a rigid 90 by 20 size.
		mRootLibraryListScrollPane =
				new JScrollPane(mRootLibraryList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		cUtilityMethods.SetRigidSize(mRootLibraryListScrollPane, ScrollBarSize);

		mRootRecallButton = new cEditorJButton("Recall", cIdentity.eEditorButtonStyle.SMALL);
		mRootStoreButton = new cEditorJButton("Store New", cIdentity.eEditorButtonStyle.SMALL);
		mRootOverwriteButton = new cEditorJButton("Overwrite", cIdentity.eEditorButtonStyle.SMALL);
		mRootCloseButton = new cEditorJButton("Close", cIdentity.eEditorButtonStyle.SMALL);

		// Every action button except Close starts disabled; ResetEnabledStatus enables them once
		// target names are set and, for recall and overwrite, once a library is selected.
		mRootRecallButton.setEnabled(false);
		mRootOverwriteButton.setEnabled(false);
		mRootStoreButton.setEnabled(false);

	}

	private void CreateAddPanelComponents()
	{

		// Setup the Recall/Add/Update components

		mQuickMenuStringPopup =
				new cQuickMenuStringPopup(mParentiLiveWindowBase, "Library Name", false, false,
						cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_NAME, miLiveSystemManager);

		// The field is opened from the Store New button, and pressing Enter in it fires
		// cAddLibraryListener, which attempts the store.
		mAddLibraryNameTextField =
				new cJPopupTextField(mParentiLiveWindowBase, mQuickMenuStringPopup, "", 18,
						cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, mFontManager);
		mAddLibraryNameTextField.AddEnterPressedListener(new cAddLibraryListener());

	}

	private void InstallListeners()
	{

		cLibraryPanelTransitionMouseAdapter ButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
		cListSelectionListener ListSelectionListener = new cListSelectionListener();
		mRootLibraryList.addListSelectionListener(ListSelectionListener);
		mRootRecallButton.addMouseListener(ButtonAdapter);
		mRootOverwriteButton.addMouseListener(ButtonAdapter);
		mRootStoreButton.addMouseListener(ButtonAdapter);
		mRootCloseButton.addMouseListener(ButtonAdapter);

		mLibrarysChangedListener = new cLibrarysChangedListener();
		// Registered here and removed in Destruct; each change event queues a list refresh.
		mLibraryManager.AddLibrariesChangedListener(mLibrarysChangedListener);

	}

	private void LayoutRootPanel()
	{

		setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// Vertical glue between the buttons spreads spare height evenly among them.
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.setOpaque(false);
		ButtonPanel.add(mRootRecallButton);
		ButtonPanel.add(Box.createVerticalGlue());
		ButtonPanel.add(mRootStoreButton);
		ButtonPanel.add(Box.createVerticalGlue());
		ButtonPanel.add(mRootOverwriteButton);
		ButtonPanel.add(Box.createVerticalGlue());
		ButtonPanel.add(mRootCloseButton);

		// Row 0

		mGBConstraints.gridx = 0;
		// The title sits alone in row 0 at the top-left, with a 7-pixel left inset, and takes no
		// extra height.
		mGBConstraints.gridy = 0;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.NONE;
		mGBConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		mGBConstraints.insets = new Insets(0, 7, 0, 0);
		mGBConstraints.weightx = 1.0;
		mGBConstraints.weighty = 0.0;
		add(mRootTitleLabel, mGBConstraints);

		// Row 1

		mGBConstraints.gridx = 0;
		// The list scroll pane fills column 0 of row 1 and takes spare width and height.
		mGBConstraints.gridy = 1;
		mGBConstraints.gridwidth = 1;
		mGBConstraints.gridheight = 1;
		mGBConstraints.fill = GridBagConstraints.BOTH;
		mGBConstraints.anchor = GridBagConstraints.LAST_LINE_START;
		mGBConstraints.insets = new Insets(1, 0, 1, 5);
		mGBConstraints.weightx = 1.0;
		mGBConstraints.weighty = 1.0;
		add(mRootLibraryListScrollPane, mGBConstraints);

		mGBConstraints.gridx = 1;
		mGBConstraints.gridy = 1;
		mGBConstraints.gridwidth = 1;
		// The button column spans two rows in column 1 and stretches only vertically.
		mGBConstraints.gridheight = 2;
		mGBConstraints.fill = GridBagConstraints.VERTICAL;
		mGBConstraints.anchor = GridBagConstraints.CENTER;
		mGBConstraints.insets = new Insets(1, 0, 1, 0);
		mGBConstraints.weightx = 1.0;
		mGBConstraints.weighty = 1.0;
		add(ButtonPanel, mGBConstraints);

	}

	public void SetPatchFlags(Vector<cPatchFlags> Flags)
	{

		// Stored by reference; setting null switches recall back to the overload without flags.
		mPatchFlags = Flags;

	}

	public String GetLibraryType()
	{

		return mLibraryType;

	}

	/**
	 * Input channels format NetObjectName with only the one-based channel number, and a stereo
	 * pair uses the next channel on the right, so ChannelNumber 4 gives 5 on the left and 6 on the
	 * right. Other strip types format it with the mix type name, the one-based number and a Left,
	 * Right or empty suffix, both sides sharing one number. HostName is prefixed unchanged.
	 */
	public void SetEQTargetNames(boolean Stereo, int ChannelNumber, cMixConfigurationSettings.eChannelStripType MixType,
			String HostName, String NetObjectName)
	{

		mLeftTargetObjectNames = new Vector<String>();
		mRightTargetObjectNames = null;

		if (MixType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			mLeftTargetObjectNames.add(HostName + String.format(NetObjectName, (ChannelNumber + 1)));

			if (Stereo)
			{
				mRightTargetObjectNames = new Vector<String>();
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName, (ChannelNumber + 2)));
			}
		}
		else
		{
			if (Stereo)
			{
				mRightTargetObjectNames = new Vector<String>();
				mLeftTargetObjectNames.add(HostName + String.format(NetObjectName, MixType.name, (ChannelNumber + 1), "Left"));
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName, MixType.name, (ChannelNumber + 1), "Right"));
			}
			else
			{
				mLeftTargetObjectNames.add(HostName + String.format(NetObjectName, MixType.name, (ChannelNumber + 1), ""));
			}
		}

		ResetEnabledStatus();

	}

	/**
	 * With a second object name each side gets two targets, and the Left/Right suffixes are added
	 * only on that path; a single name gets an empty suffix. The right side uses ChannelNumber +
	 * 2, so stereo channel 0 targets 1 and 2.
	 */
	public void SetTargetNames(boolean Stereo, int ChannelNumber, String MixType, String HostName, String NetObjectName1, String NetObjectName2)
	{
		mLeftTargetObjectNames = new Vector<String>();
		mRightTargetObjectNames = null;

		if (NetObjectName2 != null)
		{
			mLeftTargetObjectNames.add(HostName + String.format(NetObjectName1, MixType, (ChannelNumber + 1), (Stereo) ? "Left" : ""));
			mLeftTargetObjectNames.add(HostName + String.format(NetObjectName2, MixType, (ChannelNumber + 1), (Stereo) ? "Left" : ""));
		}
		else
			mLeftTargetObjectNames.add(HostName + String.format(NetObjectName1, MixType, (ChannelNumber + 1), ""));

		if (Stereo)
		{
			mRightTargetObjectNames = new Vector<String>();

			if (NetObjectName2 != null)
			{
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName1, MixType, (ChannelNumber + 2), "Right"));
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName2, MixType, (ChannelNumber + 2), "Right"));
			}
			else
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName1, MixType, (ChannelNumber + 2), ""));
		}

		ResetEnabledStatus();
	}
	
	/**
	 * Formats with the channel number only: ChannelNumber 0 gives 1 on the left and, for stereo, 2
	 * on the right, with a second target on each side when NetObjectName2 is non-null.
	 */
	public void SetTargetNames(boolean Stereo, int ChannelNumber, String HostName, String NetObjectName1, String NetObjectName2)
	{
		mLeftTargetObjectNames = new Vector<String>();
		mRightTargetObjectNames = null;
		mLeftTargetObjectNames.add(HostName + String.format(NetObjectName1, (ChannelNumber + 1)));
		if (NetObjectName2 != null)
			mLeftTargetObjectNames.add(HostName + String.format(NetObjectName2, (ChannelNumber + 1)));

		if (Stereo)
		{
			mRightTargetObjectNames = new Vector<String>();
			mRightTargetObjectNames.add(HostName + String.format(NetObjectName1, (ChannelNumber + 2)));
			if (NetObjectName2 != null)
				mRightTargetObjectNames.add(HostName + String.format(NetObjectName2, (ChannelNumber + 2)));
		}

		ResetEnabledStatus();
	}

	public void SetMonoTargetNames(Vector<String> TargetObjectNames)
	{

		// The caller's vector is kept as is; passing null disables recall, store and overwrite
		// through ResetEnabledStatus.
		mLeftTargetObjectNames = TargetObjectNames;
		mRightTargetObjectNames = null;
		ResetEnabledStatus();

	}

	public void SetStereoTargetNames(Vector<String> LeftTargetObjectNames, Vector<String> RightTargetObjectNames)
	{

		mLeftTargetObjectNames = LeftTargetObjectNames;
		mRightTargetObjectNames = RightTargetObjectNames;
		ResetEnabledStatus();

	}

	/**
	 * Recall needs targets plus a selection, and overwrite also needs the selection to be
	 * non-factory. Store needs only targets, because its name comes from the popup rather than the
	 * list.
	 */
	private void ResetEnabledStatus()
	{

		if (mLeftTargetObjectNames == null)
		{
			mRootRecallButton.setEnabled(false);
			mRootStoreButton.setEnabled(false);
			mRootOverwriteButton.setEnabled(false);
		}
		else
		{

			cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

			if (SelectedLibrary != null)
			{

				mRootRecallButton.setEnabled(true);

				if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY)
					mRootOverwriteButton.setEnabled(false);
				else
					mRootOverwriteButton.setEnabled(true);

			}
			else
			{

				mRootRecallButton.setEnabled(false);
				mRootOverwriteButton.setEnabled(false);

			}

			mRootStoreButton.setEnabled(true);

		}

	}

	private void PerformRecall()
	{

		if (mLeftTargetObjectNames == null)
			return;

		// Repeats the enable rules so a recall cannot run while the button is disabled.
		if (mRootRecallButton.isEnabled())
		{

			cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

			if (SelectedLibrary == null)
			{
				mParentiLiveWindowBase.DisplayThisMessage(mRecallLibraryError, this);
				return;
			}

			// Apply the patch flag overrides when they have been set
			if (mPatchFlags == null)
			{

				// Left and right targets are recalled in separate manager calls, and the right
				// side only when it was set.
				mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mLeftTargetObjectNames);

				if (mRightTargetObjectNames != null)
					mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mRightTargetObjectNames);

			}
			else
			{
				mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mLeftTargetObjectNames, mPatchFlags);

				if (mRightTargetObjectNames != null)
					mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mRightTargetObjectNames, mPatchFlags);

			}

			// Listeners hear of the recall only after both manager calls return.
			FireActionListeners(LIBRARY_WIN_RECALL);

		}

	}

	/**
	 * Returns true only when a new library was stored, which lets cAddLibraryListener clear the
	 * name field; an empty name or a clash with a local library returns false and keeps the typed
	 * text.
	 */
	private boolean PerformAdd()
	{
		
		if (mLeftTargetObjectNames == null)
			return false;

		if (mRootStoreButton.isEnabled())
		{
			String NewName = mAddLibraryNameTextField.getText();
			Vector<cLibrary> SBCLibraries;
			
			if (NewName.equals(""))
			{
				mParentiLiveWindowBase.DisplayThisMessage(mStoreNewLibraryNoNameError, this);
				return false;
				
			}
			
			// Only local libraries are checked, so a name that matches a factory or USB library is
			// still stored as a new local one.
			SBCLibraries = mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType);

			// Check to make sure that it isn't over writing a local
			// library.
			for (cLibrary library : SBCLibraries)
			{
				if (library.GetName().equals(NewName))
				{
					// On a clash the existing library is selected first, because a confirmed
					// answer overwrites whatever is selected.
					SelectLibraryByNameAndLocation(library);
					CreateConfirmOverwriteMessage(library);
					mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, this);
					return false;
				}
			}

			ActionAdd(NewName);
			return true;
			
		}
		
		return false;
		
	}

	private void ActionAdd(String NewName)
	{

		// Remembered before the store so a later list refresh can select the new library; only
		// left targets are stored.
		mSelectThisLibraryByName = NewName;
		
		mLibraryManager.AddObjectsToLibrary(new cLibrary(NewName, cLibrary.eLibraryLocation.LOCAL,
				mLibraryType), mLeftTargetObjectNames, mPatchFlags);

		FireActionListeners(LIBRARY_WIN_STORE);

	}

	/**
	 * Overwrites the library selected when the confirmation is answered, using left targets only.
	 */
	private void PerformOverwrite()
	{

		if (mLeftTargetObjectNames == null)
			return;

		if (mRootOverwriteButton.isEnabled())
		{

			cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

			mSelectThisLibraryByName = SelectedLibrary.GetName();
			
			mLibraryManager.UpdateObjectsInLibrary(SelectedLibrary, mLeftTargetObjectNames, mPatchFlags);

			FireActionListeners(LIBRARY_WIN_OVERWRITE);

		}

	}

	/** This sets the library type within the panel allowing the single panel to
	be adapted for any type of library */
	public void SetLibraryType(String Type)
	{

		mLibraryType = Type;

		AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
		CreateMessagePanels();
		RefreshLibraryLists();
	}

	/**
	 * Rebuilds the sorted vector, then chooses the selection: the pending name among local
	 * libraries if found, otherwise the current selection. The pending name is cleared either way.
	 * The model update and reselection run later on the event thread, and a library no longer
	 * present leaves row 0 selected.
	 */
	private void RefreshLibraryLists()
	{

		if (mLibraryManager == null)
			return;

		mAllLibraries.clear();
		Vector<cLibrary> LocalLibraries = mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType);
		
		mAllLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY, mLibraryType));
		mAllLibraries.addAll(LocalLibraries);
		mAllLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType));
		ciLiveUtilityMethods.SortLibraryVector(mAllLibraries);
		
		cLibrary SelectedLibrary = FindLibraryByName(LocalLibraries, mSelectThisLibraryByName);
		
		if (mSelectThisLibraryByName != null)
			mSelectThisLibraryByName = null;

		// we have to reset the Library after the list as been reset 
		if (SelectedLibrary == null)
			SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();

		final cLibrary fSelectedLibrary = SelectedLibrary;
		// we have to do this on the gui event thread
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mRootLibraryList.RefreshDataInModel(mAllLibraries);
				SelectLibraryByNameAndLocation(fSelectedLibrary);
			}
		});

	}


	/**
	 * Matches on both location and name because the same name may appear under more than one
	 * location. A null argument or no match selects row 0 and returns null.
	 */
	private cLibrary SelectLibraryByNameAndLocation(cLibrary SelectedLibrary)
	{

		if (SelectedLibrary != null)
		{
			for (cLibrary Library : mAllLibraries)
			{

				if (Library.GetLibraryLocation() == SelectedLibrary.GetLibraryLocation()
						&& Library.GetName().equals(SelectedLibrary.GetName()))
				{
					mRootLibraryList.setSelectedValue(Library, true);
					return Library;
				}

			}
		}

		// if we couldn't find it
		mRootLibraryList.SetSelectedIndex(0);
		return null;
	}

	/**
	 * Rebuilt for each use so the button label and text carry the library name; a null library
	 * leaves the name empty. OverwriteAction treats return flag 0 as the Overwrite button and any
	 * other flag as cancel.
	 */
	private void CreateConfirmOverwriteMessage(cLibrary SelectedLibrary)
	{

		String LibraryName = "";
		
		if (SelectedLibrary != null)
			LibraryName = SelectedLibrary.GetName();
		
		String[] UpdateConfirmationOptions = { "Overwrite " + LibraryName, "Cancel" };

		mOverwriteLibraryConfirmation =
				new cMessagePanel(mParentiLiveWindowBase, "Overwrite Library Confirmation", "" + LibraryName
						+ " old settings will be lost.", cMessagePanel.eMessageType.CUSTOM_MESSAGE,
						cMessagePanel.eMessageIcon.INFORMATION_ICON,
						UpdateConfirmationOptions, miLiveSystemManager);

	}
	
	/**
	 * Returns the first exact name match whatever its location; a null vector or null name gives
	 * null.
	 */
	private cLibrary FindLibraryByName(Vector<cLibrary> Libraries, String LibraryName)
	{
		
		if (Libraries != null && LibraryName != null)
		{
			ListIterator Iterator = Libraries.listIterator();
			
			while(Iterator.hasNext())
			{
				cLibrary library = (cLibrary) Iterator.next();
				
				if (library.GetName().equals(LibraryName))
					return library;
			}
		}
		
		return null;
		
	}

	/**
	 * Acts on mouse release; Store New only opens the name popup, and the store itself happens
	 * when Enter is pressed.
	 */
	private class cLibraryPanelTransitionMouseAdapter extends MouseAdapter
	{

		@Override
		public void mouseReleased(MouseEvent e)
		{

			if (mLeftTargetObjectNames == null)
				return;

			if (e.getSource() == mRootStoreButton)
			{
				
				if (mRootStoreButton.isEnabled())
					mAddLibraryNameTextField.SpawnPopup();
				
			}
			else if (e.getSource() == mRootRecallButton)
			{
				PerformRecall();
			}
			else if (e.getSource() == mRootCloseButton)
			{
				// Hides the panel without releasing it, so it can be shown again later.
				setVisible(false);
			}
			else if (e.getSource() == mRootOverwriteButton)
			{
				
				cLibrary SelectedLibrary = (cLibrary) mRootLibraryList.getSelectedValue();
				
				if (SelectedLibrary == null)
				{
					mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryError, cLibraryPanel.this);
					return;
				}
				
				// Factory libraries cannot be overwritten, so no confirmation is shown for them.
				if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY)
					return;
				
				CreateConfirmOverwriteMessage(SelectedLibrary);
				mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, cLibraryPanel.this);
				
			}
				
		}
		
	}

	/**
	 * Clears the name field only after a successful store, so a failed attempt keeps the text for
	 * correction.
	 */
	public class cAddLibraryListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{

			if (PerformAdd())
				mAddLibraryNameTextField.SetText("");

		}

	}

	private class cListSelectionListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Every selection change recomputes which buttons are enabled.
			ResetEnabledStatus();
		}

	}

	/**
	 * Refreshes the library lists when the library manager reports a change.
	 */
	private class cLibrarysChangedListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Queued so the vector rebuild runs on the event thread, whichever thread reported the
			// change.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					RefreshLibraryLists();
				}
			});

		}

	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{

		// Only the overwrite confirmation triggers work here; the error messages need no action
		// beyond the re-enable that follows.
		if (Message == mRecallLibraryError)
		{

		}
		else if (Message == mOverwriteLibraryError)
		{

		}
		else if (Message == mOverwriteLibraryConfirmation)
		{
			OverwriteAction(ReturnFlag);
		}
		else if (Message == mStoreNewLibraryNoNameError)
		{
		}

		// we always enable the add button on return;

		mRootStoreButton.setEnabled(true);

	}

	/**
	 * This will take action on the message for the 'Overwrite' update of a
	 * library
	 *
	 * @param ReturnFlag
	 */
	private void OverwriteAction(int ReturnFlag)
	{

		switch (ReturnFlag)
		{
		case 0: // Pressed the 'Overwrite' button
			PerformOverwrite();
			break;
		case 1: // Cancelled
		default:
			break;
		}

		// Runs after either answer.
		mRootLibraryList.setEnabled(true);

	}

	/**
	 * These popup-parent methods do nothing, and the display methods report false, so this panel
	 * never hosts popups itself; its messages go through the parent window.
	 */
	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{

	}

	@Override
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		return false;
	}

	@Override
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
	{
		return false;
	}

	@Override
	public boolean ArePopupsActive()
	{
		return false;
	}

	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
	{

	}

	private void FireActionListeners(String Command)
	{
		Object[] listeners = mLibraryWinActionListenerList.getListenerList();
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, Command);

		// EventListenerList keeps class/listener pairs in one array, so stepping back two at a
		// time from the end visits every pair in reverse registration order, and the class check
		// skips any entry that is not an ActionListener.
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
		{
			if (listeners[i] == ActionListener.class)
				((ActionListener) listeners[i + 1]).actionPerformed(e);
		}

	}

	public void AddActionListener(ActionListener L)
	{
		mLibraryWinActionListenerList.add(ActionListener.class, L);
	}

	public void RemoveActionListener(ActionListener L)
	{
		mLibraryWinActionListenerList.remove(ActionListener.class, L);
	}

}
