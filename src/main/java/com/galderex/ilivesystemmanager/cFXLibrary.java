/*
 * Implements a library panel for one FX unit. It lists stored libraries of one library type from
 * three locations (factory, user and USB) and lets the user recall, overwrite or store them
 * against the unit chosen by ChangeUnit. Libraries from each location are loaded once into one
 * bucket per FX class type. Two lists work together: picking a class type on the left reloads the
 * right-hand list from the bucket for the active location and that type. The last pick for each
 * location and type is kept, so switching location or type restores it. Changes reported by the
 * library manager are applied later on the Swing event thread. A pending name, set when a library
 * is stored or overwritten, lets that library be reselected once the lists reload. Recall,
 * overwrite and store stay inert until ChangeUnit has set a target object name.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.iFXControlUnitParent;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Always-visible part: a "Show Library"/"Hide Library" toggle and a "Store New" button inside an
 * image border. The lists and the Recall/Overwrite controls sit on a separate popup panel that
 * this class builds and hides but never adds to a container; the caller gets it from
 * GetLibraryPopupPanel.
 */
public class cFXLibrary 
    extends ciLiveWindowBase
{
    /**
     * Which location the right-hand list shows. SBC is the button labelled "User" and maps to
     * cLibrary.eLibraryLocation.LOCAL; FACTORY and USB map to the locations of the same name.
     */
    private enum eLibraryListState
    {
        FACTORY, 
        SBC, 
        USB
    };
    
    /**
     * Mirrors the popup's visibility, but only when it changes through ShowLibraryPopup or
     * HideLibraryPopup.
     */
    private boolean mDisplaying;
    /**
     * Starts at FACTORY, so the constructor's first SetCurrentLibraryList(FACTORY) finds no
     * previous list whose selection needs saving.
     */
    private eLibraryListState mCurrentListState = eLibraryListState.FACTORY;
    /**
     * Remembered selection per FX class type for the factory list, indexed like
     * cProgramType.eFXClassType.values(); null means nothing has been picked yet for that type.
     * The SBC and USB arrays below follow the same rule.
     */
    private cLibrary [] mSelectedFXFactoryLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];
    private cLibrary [] mSelectedFXSBCLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];
    private cLibrary [] mSelectedFXUSBLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];
    /**
     * Outer vector has one inner vector per FX class type, in eFXClassType order, built by
     * SortLibrariesIntoVectors. The factory buckets are filled only in the constructor; the SBC
     * and USB buckets are rebuilt on every library change.
     */
    private Vector<Vector<cLibrary>> mFactoryLibraries;
    private Vector<Vector<cLibrary>> mSBCLibraries;
    private Vector<Vector<cLibrary>> mUSBLibraries;
    /**
     * Name to reselect after the next library refresh. It is set by ActionAdd and PerformOverwrite
     * and cleared by RefreshLibraryLists after one use.
     */
    private volatile String mSelectThisLibraryByName;
    private iFXControlUnitParent mFXControlUnitParent;
    private cIcons mIcons;
    private cFontManager mFontManager;
    private cLibraryManager mLibraryManager;
    private final String mLibraryType;
    /**
     * Zero-based unit number; ChangeUnit adds one when it builds the target name.
     */
    private int mCurrentFXUnit;
    /**
     * Single-entry list of target object names handed to the library manager. It stays null until
     * ChangeUnit runs, and every action method and the mouse adapter return early while it is
     * null.
     */
    private Vector<String> mLeftTargetObjectNames;
    private Vector<cPatchFlags> mPatchFlags;
    private final cJPanelImageBorder mJPanelImageBorder;
    private JPanel mRootPanel;
    private cEditorOnOffButton mDisplayLibraryButton;
    private JButton mStoreNewButton;
    private cJPopupTextField mAddLibraryNameTextField;
    private cMessagePanel mRecallLibraryError;
    private cMessagePanel mOverwriteLibraryError;
    private cMessagePanel mOverwriteLibraryConfirmation;
    private cMessagePanel mStoreNewLibraryNoNameError;
    private cLibrarysChangedListener mLibrarysChangedListener;
    private JPanel mFXLibraryControlsPanel;
    private JButton mRecallButton;
    private JButton mOverwriteButton;
    private JToggleButton mFactoryButton;
    private JToggleButton mSBCButton;
    private JToggleButton mUSBButton;
    private cJListBox mFXTypeListBox;
    private cJScrollPane mFXTypeListScrollPane;
    private cJListBox mFXLibraryListBox;
    private cJScrollPane mFXLibraryListScrollPane;
    private JPanel mFXLibraryListsPanel;
    private JPanel mLibraryPopupPanel;
    /**
     * Identifies this panel in the list box names and is passed to SendFXProgramName, so several
     * library panels can exist side by side.
     */
    private int mLibraryNumber;
    /**
     * Size of a spacer panel supplied by the caller; CreateRootPanelComponents derives every list
     * and control size from it.
     */
    private Dimension mSpacerPanelSize;


    /**
     * Builds the panel, registers for library changes and shows the factory list for the first FX
     * class type. The steps are ordered: the library buckets must exist before
     * SetCurrentLibraryList reads them, and the components must be created before listeners are
     * attached or the list is filled. Recall and Overwrite stay disabled until ChangeUnit is
     * called.
     */
    public cFXLibrary(iInternalFrame InternalFrame, 
                      ciLiveWindowBase Parent, 
                      iFXControlUnitParent FXControlUnitParent, 
                      int LibraryNumber, 
                      String LibraryType, 
                      Vector<cPatchFlags> PatchFlags, 
                      Dimension PanelSize, 
                      Dimension SpacerPanelSize, 
                      iLiveManager LiveManager) 
    {
        super(InternalFrame, Parent, new GridBagLayout(), LiveManager);
        
        mFXControlUnitParent = FXControlUnitParent;
        mLibraryNumber = LibraryNumber;
        mLibraryType = LibraryType;
        mPatchFlags = PatchFlags;
        // mImageManager, mLiveManager, mParentiLiveWindowBase and the other m-prefixed managers
        // used but not declared here come from ciLiveWindowBase and are ready once super()
        // returns.
        mIcons = mImageManager.mIcons;
        mFontManager = mLiveManager.GetFontManager();
        mLibraryManager = mLiveManager.GetLibraryManager();
        // The three error panels are built once and reused. ActOnMessageReturn tells them apart by
        // reference, so they must not be recreated.
        mRecallLibraryError = new cMessagePanel(mParentiLiveWindowBase, 
                                                "Recall " + mLibraryType + " Library Error", 
                                                "Please select a Library to be recalled.", 
                                                cMessagePanel.eMessageType.OK_MESSAGE, 
                                                cMessagePanel.eMessageIcon.ERROR_ICON, 
                                                mLiveManager);
        mOverwriteLibraryError = new cMessagePanel(mParentiLiveWindowBase, 
                                                   "Overwrite " + mLibraryType + " Library Error", 
                                                   "Please select a Library to be overwriten.", 
                                                   cMessagePanel.eMessageType.OK_MESSAGE, 
                                                   cMessagePanel.eMessageIcon.ERROR_ICON, 
                                                   mLiveManager);
        mStoreNewLibraryNoNameError = new cMessagePanel(mParentiLiveWindowBase, 
                                                        "Store New " + mLibraryType + " Library Error", 
                                                        "Please provide a Name.", 
                                                        cMessagePanel.eMessageType.OK_MESSAGE, 
                                                        cMessagePanel.eMessageIcon.ERROR_ICON, 
                                                        mLiveManager);
        mSpacerPanelSize = SpacerPanelSize;
        // A null background with opaque off lets whatever lies behind show through around the
        // bordered panel.
        setBackground(null);
        setOpaque(false);
        SetRigidSize(PanelSize);
        // Only child of this panel. It takes the same fixed size, and mRootPanel is placed inside
        // it by LayoutJPanelImageBorder.
        mJPanelImageBorder = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PanelSize);
        add(mJPanelImageBorder, new GridBagConstraints());
        // Each location is fetched for this library type, sorted by the utility method, then split
        // by FX class type. The user list uses the LOCAL location.
        mFactoryLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY, mLibraryType)));
        mSBCLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType)));
        mUSBLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType)));
        CreateRootPanelComponents();
        InstallListeners();
        // Fills the library list for the type at index 0, which CreateRootPanelComponents
        // selected. No target exists yet, so ResetEnabledStatus leaves both action buttons
        // disabled.
        SetCurrentLibraryList(mCurrentListState);
        LayoutRootPanel();
        LayoutLibraryControlsPanel();
        LayoutLibraryListsPanel();
        LayoutJPanelImageBorder();
    }
    
    
    /**
     * Points recall, overwrite and store at one FX unit. The target name is the stage box host
     * name followed by a two-digit, one-based unit label. For example, FXUnit 0 gives the host
     * name plus "FX Manager 01", and FXUnit 11 gives "FX Manager 12".
     */
    public void ChangeUnit(int FXUnit) 
    {
        mCurrentFXUnit = FXUnit;
        String TargetObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                 + String.format("FX Manager %02d", mCurrentFXUnit + 1);
        // A new vector is filled and then assigned in one step, so other code never sees a
        // half-built target list.
        Vector<String> LeftTargetObjectNames = new Vector<>(1);
        LeftTargetObjectNames.add(TargetObjectName);
        mLeftTargetObjectNames = LeftTargetObjectNames;
        // The buttons may have been disabled because no target existed. Now that one does, their
        // state is worked out again from the current selection.
        ResetEnabledStatus();
    }
    

    /**
     * Unregisters from the library manager before dropping the reference. After that,
     * RefreshLibraryLists sees a null manager and does nothing if an already queued change runs
     * late. The two list boxes are destructed here before the base class tears down the rest.
     */
    @Override
    public void Destruct()
    {
        if (mLibraryManager != null && mLibrarysChangedListener != null)
            mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);
        mLibrarysChangedListener = null;
        mLibraryManager = null;
        if (mFXTypeListBox != null)
        {
            mFXTypeListBox.Destruct();
            mFXTypeListBox = null;
        }
        if (mFXLibraryListBox != null)
        {
            mFXLibraryListBox.Destruct();
            mFXLibraryListBox = null;
        }
        super.Destruct();
    }
    
    
    public void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }
    
    
    /**
     * Pins current, minimum, maximum and preferred size to one value so layout managers cannot
     * stretch or shrink the panel.
     */
    public void SetRigidSize(Dimension size)
    {
        setSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }
    
    
    /**
     * Groups an already sorted library vector by FX class type. It returns one inner vector per
     * eFXClassType value, in enum order; types with no libraries get an empty vector rather than
     * null. Within a bucket the input order is kept. With four class types and libraries of types
     * 2, 0, 2, the result is [[L1], [], [L0, L2], []].
     */
    private Vector<Vector<cLibrary>> SortLibrariesIntoVectors(Vector<cLibrary> SorceLibraries) 
    {
        Vector<Vector<cLibrary>> SortedLibraries = new Vector<>(cProgramType.eFXClassType.values().length);
        
        for (int i = 0; i < cProgramType.eFXClassType.values().length; i++) 
        {
            // Every bucket is created up front so later elementAt calls by type index always find
            // a vector.
            SortedLibraries.add(new Vector());
        }
        ListIterator Iterator = SorceLibraries.listIterator();
        while (Iterator.hasNext())
        {
            cLibrary library = (cLibrary) Iterator.next();
            // The bucket index comes from the library itself through the utility method, so it
            // must fall within the eFXClassType range.
            SortedLibraries.elementAt(ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(library)).addElement(library);
        }
        return SortedLibraries;
    }
    
    
    /**
     * Creates the root panel buttons, the name entry field and the hidden popup panel holding the
     * location toggles, action buttons and the two lists. Sizes chain off mSpacerPanelSize. For
     * example, a 100x50 spacer gives controls 101x271 and a lists panel of (101*2+32)x(271+2+50+5)
     * = 234x328. The type list is then 105x328, and the library list gets the remaining 129x328.
     */
    private void CreateRootPanelComponents()
    {
        Dimension FXLibraryControlsSize = new Dimension(mSpacerPanelSize.width + 1, 271);
        Dimension FXLibraryListsSize = new Dimension(FXLibraryControlsSize.width * 2 + 32, FXLibraryControlsSize.height + 2 + mSpacerPanelSize.height + 5);
        Dimension FXTypeListSize = new Dimension(FXLibraryControlsSize.width + 4, FXLibraryListsSize.height);
        Dimension FXLibraryListSize = new Dimension(FXLibraryListsSize.width - FXTypeListSize.width, FXLibraryListsSize.height);
        mRootPanel = new JPanel();
        mRootPanel.setLayout(new GridBagLayout());
        mRootPanel.setBackground(null);
        mRootPanel.setOpaque(false);
        // Starts deselected; cLibrarysListener shows or hides the popup whenever it is toggled.
        mDisplayLibraryButton = new cEditorOnOffButton(false, "Show Library", "Hide Library", cIdentity.eEditorButtonStyle.MEDIUM);
        mDisplayLibraryButton.addActionListener(new cLibrarysListener());
        mStoreNewButton = new cEditorJButton("Store New", cIdentity.eEditorButtonStyle.MEDIUM);
        // The Store New name field opens a string popup of the LIBRARY_FX_NAME kind and starts
        // empty. Its Enter listener runs PerformAdd.
        mAddLibraryNameTextField = new cJPopupTextField(mParentiLiveWindowBase, 
                                                        new cQuickMenuStringPopup(mParentiLiveWindowBase, 
                                                                                  "User Library", 
                                                                                  false, 
                                                                                  false, 
                                                                                  cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_FX_NAME, 
                                                                                  mLiveManager), 
                                                        "", 
                                                        18, 
                                                        cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, 
                                                        mFontManager);
        mAddLibraryNameTextField.AddEnterPressedListener(new cAddLibraryListener());
        mRecallButton = new cEditorJButton("Recall", cIdentity.eEditorButtonStyle.MEDIUM);
        mOverwriteButton = new cEditorJButton("Overwrite", cIdentity.eEditorButtonStyle.MEDIUM);
        // Both action buttons start disabled; only ResetEnabledStatus turns them on, once a target
        // exists and a library is selected.
        mRecallButton.setEnabled(false);
        mOverwriteButton.setEnabled(false);
        // Etched frame around the controls panel so the column of buttons reads as one block.
        JPanel BackgrounPanel = new JPanel(new BorderLayout());
        BackgrounPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        BackgrounPanel.setBorder(BorderFactory.createEtchedBorder(0));
        mFXLibraryControlsPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());
        mFXLibraryControlsPanel.setPreferredSize(FXLibraryControlsSize);
        mFXLibraryControlsPanel.setMaximumSize(FXLibraryControlsSize);
        mFXLibraryControlsPanel.setMinimumSize(FXLibraryControlsSize);
        BackgrounPanel.add(mFXLibraryControlsPanel, BorderLayout.CENTER);
        // The type list holds the eFXClassType values themselves. Its selected index is therefore
        // the same index used for the library buckets and the remembered-selection arrays.
        mFXTypeListBox = new cJListBox(cProgramType.eFXClassType.values(), 
                                       mAHNet, 
                                       String.format("FX Type List %d", mLibraryNumber), 
                                       mFontManager, 
                                       mTraceManager, 
                                       new cJFXClassTypeCellRenderer(mImageManager.mIcons.mBlackLeftArrowIcon, mFontManager));
        mFXTypeListBox.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // Selecting index 0 before any listener is attached means this first selection does not
        // reload the library list; the constructor does that itself.
        mFXTypeListBox.SetSelectedIndex(0);
        mFXTypeListScrollPane = new cJScrollPane(mFXTypeListBox, 
                                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        mFXTypeListScrollPane.SetVerticalScrollBarLeft();
        mFXTypeListScrollPane.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
        mFXTypeListScrollPane.setBorder(BorderFactory.createEtchedBorder(0));
        mFXTypeListScrollPane.setPreferredSize(FXTypeListSize);
        mFXTypeListScrollPane.setMaximumSize(FXTypeListSize);
        mFXTypeListScrollPane.setMinimumSize(FXTypeListSize);
        mFXLibraryListBox = new cJListBox(mAHNet, 
                                          String.format("FX Library List %d", mLibraryNumber), 
                                          mFontManager, 
                                          mTraceManager, 
                                          new cLibraryListCellRenderer(mIcons, mFontManager));
        mFXLibraryListBox.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // The library list always shows its vertical scroll bar, while the type list shows one
        // only when needed.
        mFXLibraryListScrollPane = new cJScrollPane(mFXLibraryListBox, 
                                                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                                                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        mFXLibraryListScrollPane.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
        mFXLibraryListScrollPane.setBorder(BorderFactory.createEtchedBorder(0));
        mFXLibraryListScrollPane.setPreferredSize(FXLibraryListSize);
        mFXLibraryListScrollPane.setMaximumSize(FXLibraryListSize);
        mFXLibraryListScrollPane.setMinimumSize(FXLibraryListSize);
        mFXLibraryListsPanel = new JPanel(new GridBagLayout());
        mFXLibraryListsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mFXLibraryListsPanel.setPreferredSize(FXLibraryListsSize);
        mFXLibraryListsPanel.setMaximumSize(FXLibraryListsSize);
        mFXLibraryListsPanel.setMinimumSize(FXLibraryListsSize);
        mFactoryButton = new cEditorJToggleButton("Factory", cIdentity.eEditorButtonStyle.MEDIUM);
        mSBCButton = new cEditorJToggleButton("User", cIdentity.eEditorButtonStyle.MEDIUM);
        mUSBButton = new cEditorJToggleButton("USB", cIdentity.eEditorButtonStyle.MEDIUM);
        // The button group keeps the three location toggles mutually exclusive. The list itself is
        // switched by the mouse listener below, not by the group.
        ButtonGroup BG = new ButtonGroup();
        BG.add(mFactoryButton);
        BG.add(mSBCButton);
        BG.add(mUSBButton);
        // One shared listener compares the event source against each of the three buttons.
        cFactoryUserLibraryListListener FactoryUserLibraryListListener = new cFactoryUserLibraryListListener();
        mFactoryButton.addMouseListener(FactoryUserLibraryListListener);
        mSBCButton.addMouseListener(FactoryUserLibraryListListener);
        mUSBButton.addMouseListener(FactoryUserLibraryListListener);
        // Holds the controls block in column 0 and the lists panel in column 1, both anchored
        // top-left.
        mLibraryPopupPanel = new JPanel(new GridBagLayout());
        mLibraryPopupPanel.setBackground(null);
        mLibraryPopupPanel.setOpaque(false);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mLibraryPopupPanel.add(BackgrounPanel, GBConst);
        GBConst.gridx++;
        mLibraryPopupPanel.add(mFXLibraryListsPanel, GBConst);
        // The popup starts hidden; ShowLibraryPopup and HideLibraryPopup change it later.
        mLibraryPopupPanel.setVisible(false);
    }
    
    
    /**
     * Attaches the list, button and library-change listeners. It must run after
     * CreateRootPanelComponents, because every field it touches is created there.
     */
    private void InstallListeners()
    {
        mFXTypeListBox.addListSelectionListener(new cFXClassTypeListSelectionListener());
        mFXLibraryListBox.addListSelectionListener(new cFXLibraryListSelectionListener());
        // Recall, Overwrite and Store New act on mouse release through one adapter, not through
        // action listeners.
        cLibraryPanelTransitionMouseAdapter ButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
        mRecallButton.addMouseListener(ButtonAdapter);
        mOverwriteButton.addMouseListener(ButtonAdapter);
        mStoreNewButton.addMouseListener(ButtonAdapter);
        mLibrarysChangedListener = new cLibrarysChangedListener();
        // Keeps the listener in a field so Destruct can remove the same instance.
        mLibraryManager.AddLibrariesChangedListener(mLibrarysChangedListener);
    }
    
    
    /**
     * Stacks the Factory, User and USB toggles, then Recall and Overwrite, in one centred column.
     * The 15-pixel insets around Recall separate the location toggles from the action buttons.
     */
    private void LayoutLibraryControlsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mFactoryButton, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mSBCButton, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mUSBButton, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(15, 0, 15, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mRecallButton, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mOverwriteButton, GBConst);
    }
    
    
    /**
     * Puts the type list in column 0 and the library list in column 1 of the lists panel; each
     * keeps the fixed size set at creation.
     */
    private void LayoutLibraryListsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryListsPanel.add(mFXTypeListScrollPane, GBConst);
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryListsPanel.add(mFXLibraryListScrollPane, GBConst);
    }
    
    
    /**
     * Places the Show/Hide toggle at the top and Store New at the bottom of the root panel.
     */
    private void LayoutRootPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mRootPanel.add(mDisplayLibraryButton, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mRootPanel.add(mStoreNewButton, GBConst);
    }
    
    
    /**
     * Puts the root panel into the image border, filling it in both directions.
     */
    private void LayoutJPanelImageBorder()
    {
        mRootPanel.setVisible(true);
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mJPanelImageBorder.add(mRootPanel, GBConst);
    }
    
    
    public String GetLibraryType()
    {
        return mLibraryType;
    }
    
    
    /**
     * Sets Recall and Overwrite from the target and the selection. With no target both are off.
     * Factory libraries can be recalled but never overwritten, so Overwrite stays off there. User
     * and USB libraries enable both buttons when one is selected. The button state is what later
     * gates PerformRecall and PerformOverwrite.
     */
    private void ResetEnabledStatus() 
    {
        if (mLeftTargetObjectNames == null) 
        {
            mRecallButton.setEnabled(false);
            mOverwriteButton.setEnabled(false);
        } 
        else if (mCurrentListState == eLibraryListState.FACTORY) 
        {
            // The list holds cLibrary objects, so the selected value is cast directly.
            cLibrary SelectedLibrary = (cLibrary) mFXLibraryListBox.getSelectedValue();
            if (SelectedLibrary != null)
                mRecallButton.setEnabled(true);
            else
                mRecallButton.setEnabled(false);
            mOverwriteButton.setEnabled(false);
        } 
        else if (mCurrentListState == eLibraryListState.SBC || mCurrentListState == eLibraryListState.USB) 
        {
            cLibrary SelectedLibrary = (cLibrary) mFXLibraryListBox.getSelectedValue();
            if (SelectedLibrary != null) 
            {
                mRecallButton.setEnabled(true);
                mOverwriteButton.setEnabled(true);
            } 
            else 
            {
                mRecallButton.setEnabled(false);
                mOverwriteButton.setEnabled(false);
            }
        }
    }
    
    
    /**
     * Recalls the selected library into the current target, then closes the popup and deselects
     * the Show Library toggle. It does nothing without a target or while Recall is disabled. If
     * nothing is selected, it shows the recall error instead.
     */
    private void PerformRecall() 
    {
        if (mLeftTargetObjectNames == null || !mRecallButton.isEnabled()) 
            return;
        cLibrary SelectedLibrary = (cLibrary) mFXLibraryListBox.getSelectedValue();
        if (SelectedLibrary == null) 
        {
            mParentiLiveWindowBase.DisplayThisMessage(mRecallLibraryError, this);
            return;
        }
        // The target list comes from ChangeUnit, so the recall reaches the FX unit last chosen
        // there.
        mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mLeftTargetObjectNames);
        mLibraryPopupPanel.setVisible(false);
        mDisplayLibraryButton.setSelected(false);
    }
    
    
    /**
     * Stores the current target under the typed name as a new user library and returns true only
     * when the add was started. An empty name shows an error. If a user library of this type
     * already has exactly that name (case-sensitive), the method does not add. It moves both lists
     * to that library and asks for overwrite confirmation, and returns false.
     */
    private boolean PerformAdd() 
    {
        if (mLeftTargetObjectNames == null || !mStoreNewButton.isEnabled()) 
            return false;
        String NewName = mAddLibraryNameTextField.getText();
        if (NewName.equals("")) 
        {
            mParentiLiveWindowBase.DisplayThisMessage(mStoreNewLibraryNoNameError, this);
            return false;
        }
        // Only LOCAL libraries are checked, so the same name may still exist in the factory or USB
        // locations.
        Vector<cLibrary> SBCLibraries = mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType);
        ListIterator Iterator = SBCLibraries.listIterator();
        while (Iterator.hasNext()) 
        {
            cLibrary library = (cLibrary)Iterator.next();
            if (library.GetName().equals(NewName)) 
            {
                // Moving the type list to the existing library's class type triggers the type
                // listener, which reloads the current list for that type.
                int LibraryTypeIndex = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(library);
                if (mFXTypeListBox.GetSelectedIndex() != LibraryTypeIndex) 
                    mFXTypeListBox.SetSelectedIndex(LibraryTypeIndex);
                // Switches to the user list and then selects the match. The confirmation's later
                // PerformOverwrite acts on whatever is selected, and a selected user library also
                // enables Overwrite.
                SetCurrentLibraryList(eLibraryListState.SBC);
                SelectLibraryByName(library, LibraryTypeIndex);
                // The confirmation panel is rebuilt with this library's name, and the field is
                // replaced so ActOnMessageReturn can recognise it.
                CreateConfirmOverwriteMessage(library);
                mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, this);
                return false;
            }
        }
        ActionAdd(NewName);
        return true;
    }
    
    /**
     * Runs on Enter in the name field. The field is cleared only after a successful add, so a
     * rejected or duplicate name stays there for correction.
     */
    public class cAddLibraryListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) 
        {
            if (PerformAdd())
                mAddLibraryNameTextField.SetText("");
        };
    }
    
    
    /**
     * Sets the pending name first so the refresh triggered by the library change can select the
     * new entry. It then sends the name to the FX unit parent and asks the manager to store the
     * target's objects, with the patch flags, as a new LOCAL library of this type. Switching to
     * the user list shows where the library will appear.
     */
    private void ActionAdd(String NewName) 
    {
        mSelectThisLibraryByName = NewName;
        mFXControlUnitParent.SendFXProgramName(mLibraryNumber, NewName);
        mLibraryManager.AddObjectsToLibrary(new cLibrary(NewName, cLibrary.eLibraryLocation.LOCAL, mLibraryType), mLeftTargetObjectNames, mPatchFlags);
        SetCurrentLibraryList(eLibraryListState.SBC);
    }
    
    
    /**
     * Replaces the contents of the selected user or USB library with the current target's objects.
     * It does nothing without a target, while Overwrite is disabled, or for a factory library;
     * with no selection it shows the overwrite error.
     */
    private void PerformOverwrite() 
    {
        if (mLeftTargetObjectNames == null || !mOverwriteButton.isEnabled()) 
            return;
        cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
        if (SelectedLibrary == null) 
        {
            mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryError, this);
            return;
        }
        if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY) 
            return;
        // Remembers the name so the refresh after the update reselects the overwritten library.
        mSelectThisLibraryByName = SelectedLibrary.GetName();
        mFXControlUnitParent.SendFXProgramName(mLibraryNumber, mSelectThisLibraryByName);
        mLibraryManager.UpdateObjectsInLibrary(SelectedLibrary, mLeftTargetObjectNames, mPatchFlags);
    }
    
    
    /**
     * Library-manager callback. The refresh is queued on the Swing event thread instead of run
     * inside the callback.
     */
    private class cLibrarysChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) 
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    RefreshLibraryLists();
                }
            });
        };
    }
    
    
    /**
     * Reloads the user and USB buckets; factory buckets are kept from construction. It then picks
     * what to select: first a user library matching the pending name, otherwise the library
     * currently selected. The pending name is used only once. The type and list update is queued
     * as a further event-thread task.
     */
    private void RefreshLibraryLists() 
    {
        // Guards against a refresh queued before the panel was torn down.
        if (HaveWeBeenDestroyedYet())
            return;
        if (mLibraryManager == null)
            return;
        
        mSBCLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType)));
        mUSBLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType)));
        // Only the user buckets are searched for the pending name, because only ActionAdd creates
        // libraries and it creates them in LOCAL. A pending name from a USB overwrite finds
        // nothing here and falls back to the current selection.
        cLibrary SelectedLibrary = FindLibraryByName(mSBCLibraries, mSelectThisLibraryByName);
        if (mSelectThisLibraryByName != null)
            mSelectThisLibraryByName = null;
        if (SelectedLibrary == null) 
        {
            SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
        }
        final cLibrary fSelectedLibrary = SelectedLibrary;
        final int LibraryTypeIndex;
        // With nothing to select, type index 0 is passed on. SelectLibraryByName given null just
        // selects row 0.
        if (fSelectedLibrary == null) 
            LibraryTypeIndex = 0;
        else 
            LibraryTypeIndex = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(fSelectedLibrary);
        // When the type must change, setting the type index fires the type listener, which reloads
        // the list. Otherwise the list is reloaded for the current location directly. Either way
        // the chosen library is then selected by name, because the reload put new library objects
        // in the list.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                if (fSelectedLibrary !=  null && mFXTypeListBox.GetSelectedIndex() != LibraryTypeIndex)
                    mFXTypeListBox.SetSelectedIndex(LibraryTypeIndex);
                else
                    SetCurrentLibraryList(mCurrentListState);
                SelectLibraryByName(fSelectedLibrary, LibraryTypeIndex);
            }
        });
    }
    
    
    /**
     * Handles release on Recall, Overwrite and Store New; all three are ignored until a target
     * exists. Store New opens the name popup, and Enter there leads to PerformAdd. Recall runs at
     * once, but Overwrite first asks for confirmation.
     */
    private class cLibraryPanelTransitionMouseAdapter 
        extends MouseAdapter
    {
        public void mouseReleased(MouseEvent e) 
        {
            if (mLeftTargetObjectNames == null) 
                return;
            // Store New also checks its enabled state here, because this listener receives mouse
            // events whether or not the button is enabled.
            if (e.getSource() == mStoreNewButton && mStoreNewButton.isEnabled()) 
            {
                mAddLibraryNameTextField.SpawnPopup();
            } 
            else if (e.getSource() == mRecallButton) 
            {
                PerformRecall();
            } 
            else if (e.getSource() == mOverwriteButton) 
            {
                cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
                if (SelectedLibrary == null) 
                {
                    mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryError, cFXLibrary.this);
                    return;
                }
                if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY) 
                    return;
                // The library list is disabled while the confirmation is open so the selection
                // cannot change before the answer. OverwriteAction enables it again whatever the
                // answer.
                mFXLibraryListBox.setEnabled(false);
                CreateConfirmOverwriteMessage(SelectedLibrary);
                mParentiLiveWindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, cFXLibrary.this);
            }
            DisconnectThisController(mFXTypeListBox);
            DisconnectThisController(mFXLibraryListBox);
        }
    }
    
    
    /**
     * Reacts to a new FX class type. Before the list is reloaded, the library still shown is saved
     * as the remembered pick. The index comes from the library's own type, not from the newly
     * selected type index, because the list still holds the previous type's libraries.
     */
    private class cFXClassTypeListSelectionListener 
        implements ListSelectionListener 
    {
        public void valueChanged(ListSelectionEvent e) 
        {
            if (HaveWeBeenDestroyedYet())
                return;
            // Waits for the final selection event so a drag or multi-step change reloads the list
            // only once.
            if (!e.getValueIsAdjusting()) 
            {
                cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
                if (SelectedLibrary != null) 
                {
                    int Index = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(SelectedLibrary);
                    if (mCurrentListState == eLibraryListState.FACTORY) 
                        mSelectedFXFactoryLibrarys[Index] = SelectedLibrary;
                    else if (mCurrentListState == eLibraryListState.SBC) 
                        mSelectedFXSBCLibrarys[Index] = SelectedLibrary;
                    else if (mCurrentListState == eLibraryListState.USB) 
                        mSelectedFXUSBLibrarys[Index] = SelectedLibrary;
                }
                // Reloads the current location's list for the new type and restores that type's
                // remembered pick.
                SetCurrentLibraryList(mCurrentListState);
            }
        }
    }
    
    
    /**
     * Any settled change in the library list selection recomputes whether Recall and Overwrite are
     * available.
     */
    private class cFXLibraryListSelectionListener 
        implements ListSelectionListener 
    {
        public void valueChanged(ListSelectionEvent e) 
        {
            if (HaveWeBeenDestroyedYet())
                return;
            if (!e.getValueIsAdjusting()) 
                ResetEnabledStatus();
        }
    }
    
    /**
     * Handles the answer to the overwrite confirmation: flag 0 is taken as the confirming choice
     * and runs the overwrite, and any other flag cancels. The library list is enabled again in
     * both cases.
     */
    private void OverwriteAction(int ReturnFlag)
    {
        switch(ReturnFlag)
        {
            case 0:
                PerformOverwrite();
                break;
            default:
                break;
        }
        mFXLibraryListBox.setEnabled(true);
    }
    
    
    /**
     * Builds a new confirmation panel naming the library, with "Overwrite <name>" and "Cancel" as
     * its choices. A null library gives an empty name in the text.
     */
    private void CreateConfirmOverwriteMessage(cLibrary SelectedLibrary) 
    {
        String LibraryName = "";
        if (SelectedLibrary != null) 
            LibraryName = SelectedLibrary.GetName();
        String[] OverwriteConfirmationOptions = { "Overwrite " + LibraryName, "Cancel" };
        mOverwriteLibraryConfirmation = new cMessagePanel(mParentiLiveWindowBase, 
                                                          "Overwrite Library Confirmation", 
                                                          "" + LibraryName + " old settings will be lost.", 
                                                          cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
                                                          cMessagePanel.eMessageIcon.INFORMATION_ICON, 
                                                          OverwriteConfirmationOptions,
                                                          mLiveManager);
    }
    
    
    /**
     * Matches the returned message by identity against this panel's own message panels. Only the
     * overwrite confirmation needs action; the three error notices just close. Messages this class
     * did not create go to the base class.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        if (Message == mRecallLibraryError) 
        {
            // do nothing
        } 
        else if (Message == mOverwriteLibraryError) 
        {
            // do nothing
        } 
        else if (Message == mOverwriteLibraryConfirmation) 
        {
            OverwriteAction(ReturnFlag);
        } 
        else if (Message == mStoreNewLibraryNoNameError) 
        {
            // do nothing
        } 
        else
        {
           super.ActOnMessageReturn(Message, ReturnFlag); 
        }
    }
    
    /**
     * Returns the bucket for one location and class type index, with LOCAL served from the user
     * buckets. The index must be within the eFXClassType range.
     */
    private Vector<cLibrary> GetLibrariesVector(cLibrary.eLibraryLocation Location, int Index) 
    {
        switch (Location) 
        {
            case FACTORY:
                return mFactoryLibraries.elementAt(Index);
            case LOCAL:
                return mSBCLibraries.elementAt(Index);
            case USB:
                return mUSBLibraries.elementAt(Index);
        } 
        return null;
    }
    
    
    /**
     * Selects, in the library list, the entry in the bucket for the library's location and the
     * given type whose name equals the given library's name, and returns it. Matching by name lets
     * a remembered or pre-refresh library object find its replacement after a reload. If the
     * library is null or has no match, row 0 is selected and null is returned, so callers keep
     * their previous remembered value.
     */
    private cLibrary SelectLibraryByName(cLibrary SelectedLibrary, int Index) 
    {
        if (SelectedLibrary != null) 
        {
            Vector<cLibrary> Libraries = GetLibrariesVector(SelectedLibrary.GetLibraryLocation(), Index);
            ListIterator Iterator = Libraries.listIterator();
            while (Iterator.hasNext()) 
            {
                cLibrary Library = (cLibrary)Iterator.next();
                if (Library.GetName().equals(SelectedLibrary.GetName())) 
                {
                    mFXLibraryListBox.setSelectedValue(Library, true);
                    return Library;
                }
            }
        }
        mFXLibraryListBox.SetSelectedIndex(0);
        return null;
    }
    
    
    /**
     * Switches the library list to a location for the selected class type. The outgoing location's
     * selection is saved into its remembered array unless the location is unchanged. The matching
     * toggle is then selected, the list is reloaded from the bucket, and the remembered pick is
     * restored. mCurrentListState is updated only after the old state has been used to choose
     * where to save. For example, going from FACTORY to SBC on type 2 saves the factory pick into
     * mSelectedFXFactoryLibrarys[2], then shows mSBCLibraries[2].
     */
    private void SetCurrentLibraryList(eLibraryListState NewListState) 
    {
        // Reads the type index before any reload, so the saved selection is filed under the type
        // that the list still shows.
        int Index = mFXTypeListBox.GetSelectedIndex();
        switch (NewListState) 
        {
            case FACTORY:
                switch(mCurrentListState)
                {
                    case SBC:
                        mSelectedFXSBCLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    case USB:
                        mSelectedFXUSBLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    default:
                        break;
                }
                // Sets the toggle in code as well, because this method is also reached from
                // PerformAdd, ActionAdd and refreshes, not only from button presses.
                mFactoryButton.setSelected(true);
                mFXLibraryListBox.RefreshDataInModel(mFactoryLibraries.elementAt(Index));
                // Restoring is skipped for an empty bucket; ResetEnabledStatus then finds no
                // selection and turns the action buttons off. A non-null remembered pick is
                // replaced by the matching entry from the reloaded bucket.
                if (mFactoryLibraries.elementAt(Index) != null && ((Vector)mFactoryLibraries.elementAt(Index)).size() > 0) 
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXFactoryLibrarys[Index], Index);
                    if (FoundLibrary != null)
                        mSelectedFXFactoryLibrarys[Index] = FoundLibrary;
                }
                break;
            case SBC:
                switch(mCurrentListState)
                {
                    case FACTORY:
                        mSelectedFXFactoryLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    case USB:
                        mSelectedFXUSBLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    default:
                        break;
                }
                mSBCButton.setSelected(true);
                mFXLibraryListBox.RefreshDataInModel(mSBCLibraries.elementAt(Index));
                if (mSBCLibraries.elementAt(Index) != null && ((Vector)mSBCLibraries.elementAt(Index)).size() > 0) 
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXSBCLibrarys[Index], Index);
                    if (FoundLibrary != null)
                        mSelectedFXSBCLibrarys[Index] = FoundLibrary;
                }
                break;
            case USB:
                switch(mCurrentListState)
                {
                    case FACTORY:
                        mSelectedFXFactoryLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    case SBC:
                        mSelectedFXSBCLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        break;
                    default:
                        break;
                }
                mUSBButton.setSelected(true);
                mFXLibraryListBox.RefreshDataInModel(mUSBLibraries.elementAt(Index));
                if (mUSBLibraries.elementAt(Index) != null && ((Vector)mUSBLibraries.elementAt(Index)).size() > 0) 
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXUSBLibrarys[Index], Index);
                    if (FoundLibrary != null)
                        mSelectedFXUSBLibrarys[Index] = FoundLibrary;
                }
                break;
            default:
                break;
        }
        mCurrentListState = NewListState;
        // Button state depends on both the new location and the restored selection, so it is
        // recomputed last.
        ResetEnabledStatus();
    }
    
    
    /**
     * Switches the list on mouse press, and only when the pressed toggle's location differs from
     * the current one. Pressing the active location again therefore does not reload or overwrite
     * the remembered pick.
     */
    private class cFactoryUserLibraryListListener 
        extends MouseAdapter
    {
        public void mousePressed(MouseEvent e) 
        {
            if (e.getSource() == mFactoryButton && mCurrentListState != eLibraryListState.FACTORY) 
            {
                SetCurrentLibraryList(eLibraryListState.FACTORY);
            }
            else if (e.getSource() == mSBCButton && mCurrentListState != eLibraryListState.SBC) 
            {
                SetCurrentLibraryList(eLibraryListState.SBC);
            }
            else if (e.getSource() == mUSBButton && mCurrentListState != eLibraryListState.USB) 
            {
                SetCurrentLibraryList(eLibraryListState.USB);
            }
        }
    }
    
    
    /**
     * Follows the Show/Hide toggle: selected shows the popup, deselected hides it.
     */
    private class cLibrarysListener 
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e) 
        {
            if (mDisplayLibraryButton.isSelected()) 
            {
                ShowLibraryPopup();
            } 
            else 
            {
                HideLibraryPopup();
            }
        }
    
    }
    
    
    public boolean GetLibraryPopupState() 
    {
        return mDisplaying;
    }
    
    
    /**
     * Shows the popup and keeps the toggle and mDisplaying in step with it, so it can be called
     * from outside as well as from the toggle.
     */
    public void ShowLibraryPopup() 
    {
        mLibraryPopupPanel.setVisible(true);
        mDisplayLibraryButton.setSelected(true);
        mDisplaying = true;
    }
    
    
    public void HideLibraryPopup() 
    {
        mLibraryPopupPanel.setVisible(false);
        mDisplayLibraryButton.setSelected(false);
        mDisplaying = false;
    }
    
    
    /**
     * Gives the caller the popup panel to place in its own container.
     */
    public JPanel GetLibraryPopupPanel() 
    {
        return mLibraryPopupPanel;
    }
    
    
    /**
     * Searches every type bucket in order and returns the first library whose name equals
     * LibraryName exactly. It returns null when either argument is null or nothing matches.
     */
    private cLibrary FindLibraryByName(Vector<Vector<cLibrary>> Libraries, String LibraryName) 
    {
        if (Libraries != null &&  LibraryName != null) 
        {
            ListIterator OuterVectorIterator = Libraries.listIterator();
            while (OuterVectorIterator.hasNext()) 
            {
                ListIterator InnerVectorIterator = ((Vector<cLibrary>)OuterVectorIterator.next()).listIterator();
                while (InnerVectorIterator.hasNext()) 
                {
                    cLibrary library = (cLibrary)InnerVectorIterator.next();
                    if (library.GetName().equals(LibraryName))
                        return library;
                }
            }
        }
        return null;
    }
}
