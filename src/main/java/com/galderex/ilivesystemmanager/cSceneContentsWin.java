package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTree;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cChannelTreePatchParser;
import com.galderex.ilive.cFullPatchFactory;
import com.galderex.ilive.cFullPatchFactory.cFullPatchAndIntermediateWrapper;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatch;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchIntermediateManager.cMemoryChangeEvent;
import com.galderex.ilive.cPatchIntermediateManager.cPatchModificationWrapper;
import com.galderex.ilive.cPatchObjectNameAndFlagsWrapper;
import com.galderex.ilive.cProcessingTreePatchParser;
import com.galderex.ilive.cSceneManagerTreeBranchObject;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper;
import com.galderex.ilive.cTreePatchParserBase.eReasonToUpdateHashMap;
import com.galderex.ilive.iPatchManagerCallBackClass;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cProgressMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Window showing the contents of the current scene and the items which can be
 * added to it.
 */
public class cSceneContentsWin extends ciLiveWindowBase implements iPatchManagerCallBackClass
{

    private cProcessingTreePatchParser				mProcessingTreePatchParser;

    private cChannelTreePatchParser					mChannelTreePatchParser;

    private int										mPatchNumber;

    private volatile boolean						mGetNewPatchForUpdateAll;

    private cPatchIntermediateManager				mPatchIntermediateManager;

    private Vector<cFullPatchAndIntermediateWrapper>	mFullPatchesAndIntermediates;

    private eSceneContentsConfirmableActions		mConfirmableActionPending;

    private cFullPatchFactory						mFullPatchFactory;

    private cSceneManagerWin						mSceneManagerWin;

    private volatile boolean						mSceneManagerWinUpdatingAll;

    private volatile boolean						mAutoIncrementOrAdvanceActive;

    /**
     * Interface components.
     */

    /*
     * Background Image panels.
     */
    private JPanel									mSceneContentsPanel;

    private cJPanelImageBorder						mSceneManipulationPanel;

    private cJPanelImageBorder						mSceneSizeMeterPanel;

    private JPanel									mAddToScenePanel;

    /*
     * Scene Contents Components
     */
    private JRadioButton							mSceneContentsProcessingViewRadioBn;

    private JRadioButton							mSceneContentsChannelViewRadioBn;

    private cJLabel									mSceneContentsTitleLabel;

    private JScrollPane								mSceneContentsTreeScrollPane;

    private cJTree									mSceneContentsTree;

    /*
     * Scene Manipulation Components
     */
    private cJLabel									mSceneManipulationTitleLabel;

    private JButton									mSceneManipulationAddNodeButton;

    private JButton									mSceneManipulationRemoveNodeButton;

    private JButton									mSceneManipulationUpdateNodeButton;

    /*
     * Scene Size Components.
     */
    private cJLabel									mSceneSizeMeterTitleLabel;

    private cJLabel[]								mStageBoxAvailableMemoryLabel;

    private JProgressBar[]							mStageBoxAvailableMemoryProgressBar;

    private cJLabel									mDL5000AvailableMemoryLabel;

    private JProgressBar							mDL5000AvailableMemoryProgressBar;

    /*
     * Add To Scene Components
     */
    private JRadioButton							mAddToSceneProcessingViewRadioBn;

    private JRadioButton							mAddToSceneChannelViewRadioBn;

    private cJLabel									mAddToSceneTitleLabel;

    private JScrollPane								mAddToSceneTreeScrollPane;

    private cJTree									mAddToSceneTree;

    private cProgressMessagePanel					mModifyingSceneMessage;

    private cMessagePanel							mOutOfPatchMemoryMessage;

    private cMessagePanel							mConfirmMessagePanel;

    private ArrayList<cSceneManagerTreePatchParserHashMapObject>	mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject;

    /*
     * The listeners.
     */
    private cStageBoxFreeMemoryListener				mStageBoxFreeMemoryListener;

    private cDL5000FreeMemoryListener				mDL5000FreeMemoryListener;

    private cInputStereoStatusChangeListener		mInputStereoStatusChangeListener;

    private cMixConfigurationChangeListener			mMixConfigurationChangeListener;

    private cInputChannelNameChangeListener			mInputChannelNameChangeListener;

    private cFXReturnChannelNameChangeListener		mFXReturnChannelNameChangeListener;

    private cMixChannelNameChangeListener			mMixChannelNameChangeListener;

    private cRS485ChangeListener					mRS485ChangeListener;

    private cPatchDeletedListener					mPatchDeletedListener;

    private cSlaveUnitStatusChangeListener			mSlaveUnitStatusChangeListener;

    private cDRUnitFinderListener					mUnitFinderListener;

    private cExpanderUnitChangeListener				mExpanderListener;

    private static final String						ROOT_TREE_STRING	= "Select All";

    /**
     * An enum to say what action we are currently waiting for confirmation for.
     * We use a single confirmation panel for all actions and its up to the
     * confirmation call back method to work out what to do.
     * 
     */
    enum eSceneContentsConfirmableActions
    {
        SC_CONFIRM_NONE, SC_CONFIRM_ADD, SC_CONFIRM_REMOVE, SC_CONFIRM_UPDATE
    }

    /**
     * A lock which stops repeated button clicks while an add to the patch is
     * pending. It is released once the patch has been received again.
     */
    private AtomicBoolean							mButtonLock			= new AtomicBoolean();

    /**
     * A boolean which will ignore delete event while we do our own deleting.
     */
    private volatile boolean						mIgnoreDeleteEvents;

    private long									mProfilingTime;

    /**
     * A dedicated Arraylist where we save the partial objects to be added or
     * removed, which need to be merged per object name before being processed.
     */
    private ArrayList<cSceneManagerTreePatchParserHashMapObject>	mPartialSceneManagerTreePatchParserHashMapObjectArrayList;

    /**
     * Constructor.
     * 
     * @param SceneManagerWin
     * @param InternalFrame
     * @param LiveSystemManager
     */
    public cSceneContentsWin(cSceneManagerWin SceneManagerWin, cJInternalFrame InternalFrame, ciLiveSystemManager LiveSystemManager)
    {
        // GridBagLayout is required, because every child panel is added with GridBagConstraints.
        super(InternalFrame, null, new GridBagLayout(), LiveSystemManager);
        this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        this.mSceneManagerWin = SceneManagerWin;
        this.mPatchIntermediateManager = mLiveManager.GetPatchIntermediateManager();
        this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject = new ArrayList<cSceneManagerTreePatchParserHashMapObject>();
        this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList = new ArrayList<cSceneManagerTreePatchParserHashMapObject>();

        /*
         * Create our listeners.
         */
        this.mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
        this.mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
        this.mFXReturnChannelNameChangeListener = new cFXReturnChannelNameChangeListener();
        this.mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
        this.mRS485ChangeListener = new cRS485ChangeListener();
        this.mPatchDeletedListener = new cPatchDeletedListener();
        this.mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
        this.mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
        this.mUnitFinderListener = new cDRUnitFinderListener();
        this.mExpanderListener = new cExpanderUnitChangeListener();

        /*
         * register the changelisteners
         */
        this.mLiveManager.AddSlaveUnitStatusChangeListener(this.mSlaveUnitStatusChangeListener);
        this.mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, this.mInputChannelNameChangeListener,
                null);
        this.mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                this.mFXReturnChannelNameChangeListener, null);
        this.mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(this.mMixConfigurationChangeListener);
        this.mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, this.mMixChannelNameChangeListener, null);
        this.mLiveManager.AddInputStereoStatusChangeListener(this.mInputStereoStatusChangeListener);
        this.mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(this.mRS485ChangeListener);
        this.mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(this.mRS485ChangeListener);
        this.mPatchIntermediateManager.AddPatchDeletedListener(this.mPatchDeletedListener);
        this.mLiveManager.GetHostNameResolver().GetDR88UnitFinder().AddUnitFinderChangeListener(this.mUnitFinderListener, false);
        this.mLiveManager.AddExpanderUnitStatusChangeListener(this.mExpanderListener);

        // The full patch set must exist before CreateSubComponents, because the add-to-scene tree
        // is parsed from it.
        this.mFullPatchFactory = new cFullPatchFactory(mLiveManager);
        this.mFullPatchesAndIntermediates = this.mFullPatchFactory.BuildFullPatches();

        /*
         * create the tree patch parsers.
         */
        this.mProcessingTreePatchParser = new cProcessingTreePatchParser(this.mPatchIntermediateManager.GetPatchIntermediates(), mLiveManager);
        this.mChannelTreePatchParser = new cChannelTreePatchParser(this.mPatchIntermediateManager.GetPatchIntermediates(), mLiveManager);

        this.CreateSubComponents();

        // Layout comes after creation, because it adds the components CreateSubComponents builds.
        this.LayoutPanelFromCurrentSettings();

        RegisterListeners();

        /**
         * Set up the initial memory availability.
         */
        this.mPatchIntermediateManager.RequestGetFreeMemory();

    }

    /**
     * destruct the scene contents window. Remove all listeners and call the
     * super class destruct method.
     */
    @Override
    public void Destruct()
    {
        // Listeners are removed before the base class destruct, so no callback reaches a torn-down
        // window through them.
        UnRegisterListeners();
        super.Destruct();
    }

    private void RegisterListeners()
    {
        // The memory listeners are created here, not in the constructor, and UnRegisterListeners
        // removes these same instances.
        this.mStageBoxFreeMemoryListener = new cStageBoxFreeMemoryListener();
        this.mDL5000FreeMemoryListener = new cDL5000FreeMemoryListener();
        this.mPatchIntermediateManager.AddStageBoxFreeMemoryListener(this.mStageBoxFreeMemoryListener);
        this.mPatchIntermediateManager.AddDL5000FreeMemoryListener(this.mDL5000FreeMemoryListener);
    }

    private void UnRegisterListeners()
    {
        /*
         * deregister the change listeners.
         */
        this.mLiveManager.RemoveSlaveUnitStatusChangeListener(this.mSlaveUnitStatusChangeListener);
        this.mPatchIntermediateManager.RemoveStageBoxFreeMemoryListener(this.mStageBoxFreeMemoryListener);
        this.mPatchIntermediateManager.RemoveDL5000FreeMemoryListener(this.mDL5000FreeMemoryListener);
        this.mPatchIntermediateManager.RemovePatchDeletedListener(this.mPatchDeletedListener);

        /*
         * The StageBox discovery object may be null, so check it before
         * deregistering.
         */
        cStageBoxDiscoveryObject StageBoxDiscoveryObject = this.mLiveManager.GetStageBoxDiscoveryObject();
        // The discovery object is checked for null here, although registration used it directly.
        if (StageBoxDiscoveryObject != null)
            StageBoxDiscoveryObject.removeMixConfigChangeListener(this.mMixConfigurationChangeListener);

        this.mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, this.mInputChannelNameChangeListener,
                null);
        this.mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, this.mMixChannelNameChangeListener,
                null);
        this.mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                this.mFXReturnChannelNameChangeListener, null);
        this.mLiveManager.RemoveInputStereoStatusChangeListener(this.mInputStereoStatusChangeListener);

        // Both RS485 registrations use the same listener, so both are removed together.
        if (this.mLiveManager.GetRS485DeviceBrowser() != null)
        {
            this.mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(this.mRS485ChangeListener);
            this.mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(this.mRS485ChangeListener);
        }

        this.mLiveManager.GetHostNameResolver().GetDR88UnitFinder().RemoveUnitFinderChangeListener(this.mUnitFinderListener);
        this.mLiveManager.RemoveExpanderUnitStatusChangeListener(this.mExpanderListener);
    }

    /**
     * Create all the components of this window.
     */
    private void CreateSubComponents()
    {
        /*
         * create the background image panel layer.
         */
        this.CreateBackgroundImagePanelLayer();

        /*
         * Create the scene contents panel components.
         */
        this.CreateSceneContentsPanelComponents();

        /*
         * create the elements of the Scene Manipulation Panel.
         */
        this.CreateSceneManipulationPanelComponents();

        /*
         * create the elements of the Scene Size Meter Panel.
         */
        this.CreateSceneSizeMeterPanelComponents();

        /*
         * Create the add to scene panel components.
         */
        this.CreateAddToScenePanelComponents();

        /*
         * Create the message panel components
         */
        this.CreateMessagePanelComponents();
    }

    /*
     * Create the background panel layer, ie the Add To Scene Panel, the Scene
     * Manipulation Panel, the Scene Size Meter Panel and the Scene Contents
     * Panel. These panels all provide image border backgrounds and are layed
     * out so as they populate the empty base layer of this panel.
     */
    private void CreateBackgroundImagePanelLayer()
    {

        // The add-to-scene and scene-contents panels are the same size, with the manipulation and
        // meter panels stacked between them.
        Dimension AddToScenePanelSize = new Dimension(272, 373);
        Dimension SceneManipulationPanelSize = new Dimension(117, 235);
        Dimension SceneSizeMeterPanelSize = new Dimension(117, 133);
        Dimension ScenesContentsPanelSize = new Dimension(272, 373);

        /*
         * create the four background panels.
         */
        this.mAddToScenePanel = new cJPanelImageBorder(new GridBagLayout(), this.mBorderRepository.mDarkGreyPanelBorder, null,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, AddToScenePanelSize);
        this.mSceneContentsPanel = new cJPanelImageBorder(new GridBagLayout(), this.mBorderRepository.mDarkGreyPanelBorder, null,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenesContentsPanelSize);
        this.mSceneManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), this.mBorderRepository.mDarkGreyPanelBorder, null,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneManipulationPanelSize);
        this.mSceneSizeMeterPanel = new cJPanelImageBorder(new GridBagLayout(), this.mBorderRepository.mDarkGreyPanelBorder, null,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneSizeMeterPanelSize);

        /*
         * Add the Panels to the main panel
         */
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // gridheight 2 lets the outer panels span both rows of the middle column.
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 3, 3, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        this.add(this.mAddToScenePanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        this.add(this.mSceneManipulationPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 3, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        this.add(this.mSceneSizeMeterPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 0, 3, 3);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        this.add(this.mSceneContentsPanel, GBConst);

    }

    /*
     * Create the Scene Contents components.
     */
    private void CreateSceneContentsPanelComponents()
    {
        /*
         * create the title etc
         */
        this.mSceneContentsTitleLabel = new cJLabel("Scene Contents", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        /*
         * The radio buttons, but first a button group.
         */
        ButtonGroup RadioButtonGroup = new ButtonGroup();

        /*
         * Scene contents processing view radio button
         */
        this.mSceneContentsProcessingViewRadioBn = new JRadioButton("Processing View");
        this.mSceneContentsProcessingViewRadioBn.setFocusable(false);
        this.mSceneContentsProcessingViewRadioBn.setFocusPainted(false);
        cUtilityMethods.MakeTransparent(this.mSceneContentsProcessingViewRadioBn);
        this.mSceneContentsProcessingViewRadioBn.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90.mTextColor);
        // Processing view is selected initially to match the tree model GotPatches parses first.
        this.mSceneContentsProcessingViewRadioBn.setSelected(true);
        this.mSceneContentsProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());

        /*
         * Scene contents channel view radio button
         */
        this.mSceneContentsChannelViewRadioBn = new JRadioButton("Channel View");
        this.mSceneContentsChannelViewRadioBn.setFocusable(false);
        this.mSceneContentsChannelViewRadioBn.setFocusPainted(false);
        cUtilityMethods.MakeTransparent(this.mSceneContentsChannelViewRadioBn);
        this.mSceneContentsChannelViewRadioBn.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90.mTextColor);
        this.mSceneContentsChannelViewRadioBn.addActionListener(new cChannelViewActionListener());

        RadioButtonGroup.add(this.mSceneContentsProcessingViewRadioBn);
        RadioButtonGroup.add(this.mSceneContentsChannelViewRadioBn);

        /*
         * Now the tree. First set up a container for the tree.
         */
        this.mSceneContentsTree = new cJTree(new DefaultTreeModel(new DefaultMutableTreeNode(ROOT_TREE_STRING)));
        this.mSceneContentsTree.setShowsRootHandles(true);
        this.mSceneContentsTree.setCellRenderer(new cSceneTreeCellRenderer(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, this.mImageManager, mLiveManager.GetFontManager()));
        this.mSceneContentsTree.setRowHeight(22);

        /*
         * create the scrollpane.
         */
        this.mSceneContentsTreeScrollPane = new JScrollPane(this.mSceneContentsTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        this.mSceneContentsTree.addTreeSelectionListener(new cTreeSelectionListener());

    }

    /**
     * Create the components of the Scene Manipulation Panel.
     */
    private void CreateSceneManipulationPanelComponents()
    {
        /*
         * Manipulation Panel title
         */
        this.mSceneManipulationTitleLabel = new cJLabel("Modify Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        /*
         * Now for the 3 buttons.
         * 
         * Create the add node button.
         */
        this.mSceneManipulationAddNodeButton = new cEditorJButton("Add >>", cIdentity.eEditorButtonStyle.MEDIUM);
        this.mSceneManipulationAddNodeButton.addActionListener(new cAddNodeButtonPressedListener());

        /*
         * Create the remove node button.
         */
        this.mSceneManipulationRemoveNodeButton = new cEditorJButton("<< Remove", cIdentity.eEditorButtonStyle.MEDIUM);
        this.mSceneManipulationRemoveNodeButton.addActionListener(new cRemoveNodeButtonPressedListener());

        /*
         * Create an update node button.
         */
        this.mSceneManipulationUpdateNodeButton = new cEditorJButton("Update", cIdentity.eEditorButtonStyle.MEDIUM);
        this.mSceneManipulationUpdateNodeButton.addActionListener(new cUpdateNodeButtonPressedActionListener());

    }

    /**
     * Create the components of the current scene meter panel.
     * 
     * All we need is a title label and, for each unit, a label with the name of
     * the unit and a progress bar.
     */
    private void CreateSceneSizeMeterPanelComponents()
    {

        /*
         * The meter panel title components.
         */
        this.mSceneSizeMeterTitleLabel = new cJLabel("Memory Available", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        /*
         * Create the main DL5000 components.
         */
        this.mDL5000AvailableMemoryLabel = new cJLabel(this.mLiveManager.GetDL5000DiscoveryObject().GetUnitName(), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager
                .GetFontManager());

        /*
         * Create the progress bar.
         */
        this.mDL5000AvailableMemoryProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        this.mDL5000AvailableMemoryProgressBar.setStringPainted(true);
        this.mDL5000AvailableMemoryProgressBar.setPreferredSize(new Dimension(117, 15));
        this.mDL5000AvailableMemoryProgressBar.setMaximumSize(new Dimension(117, 15));
        this.mDL5000AvailableMemoryProgressBar.setMinimumSize(new Dimension(117, 15));
        this.mDL5000AvailableMemoryProgressBar.setMaximum(100);
        this.mDL5000AvailableMemoryProgressBar.setMinimum(0);

        /*
         * Create all the other components
         */
        this.PopulateStageBoxSceneSizeMeterPanelComponents();

    }

    /**
     * Create the stage box components.
     * 
     * We rebuild all these from scratch each time a slave unit is added or
     * removed. So they are isolated here for convenience and to avoid
     * duplication.
     */
    private void PopulateStageBoxSceneSizeMeterPanelComponents()
    {
        Vector<cPatchIntermediate> PatchIntermediates = this.mPatchIntermediateManager.GetPatchIntermediates();
        // Always two slots, indexed by slave number. A unit with a slave number outside 0 to 1
        // would not fit.
        this.mStageBoxAvailableMemoryLabel = new cJLabel[2];
        this.mStageBoxAvailableMemoryProgressBar = new JProgressBar[2];

        for (cPatchIntermediate PatchIntermediate : PatchIntermediates)
        {
            // Only mix-rack intermediates get a meter. Slots with no unit stay null, and the
            // layout skips them.
            if (PatchIntermediate.GetDRBoxType().IsMixRack())
            {
                int SlaveNumber = ((cStageBoxDiscoveryObject) PatchIntermediate.GetDiscoveryObjectBase()).GetSlaveNumber();
                this.mStageBoxAvailableMemoryLabel[SlaveNumber] = new cJLabel(PatchIntermediate.GetDiscoveryObjectBase().GetUnitName(), cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber] = new JProgressBar(JProgressBar.HORIZONTAL);
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setStringPainted(true);
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setPreferredSize(new Dimension(117, 15));
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMaximumSize(new Dimension(117, 15));
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMinimumSize(new Dimension(117, 15));
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMaximum(100);
                this.mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMinimum(0);
            }
        }
    }

    /*
     * Create the components for the Add To Scene Panel.
     */
    private void CreateAddToScenePanelComponents()
    {
        /*
         * create the title etc
         */
        this.mAddToSceneTitleLabel = new cJLabel("Add To Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        /*
         * The radio buttons, but first a button group.
         */
        ButtonGroup RadioButtonGroup = new ButtonGroup();

        /*
         * Add to Scene processing view radio button
         */
        this.mAddToSceneProcessingViewRadioBn = new JRadioButton("Processing View");
        this.mAddToSceneProcessingViewRadioBn.setFocusable(false);
        this.mAddToSceneProcessingViewRadioBn.setFocusPainted(false);
        cUtilityMethods.MakeTransparent(this.mAddToSceneProcessingViewRadioBn);
        this.mAddToSceneProcessingViewRadioBn.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90.mTextColor);
        this.mAddToSceneProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());
        this.mAddToSceneProcessingViewRadioBn.setSelected(true);

        /*
         * Add to Scene channel view radio button
         */
        this.mAddToSceneChannelViewRadioBn = new JRadioButton("Channel View");
        this.mAddToSceneChannelViewRadioBn.setFocusable(false);
        this.mAddToSceneChannelViewRadioBn.setFocusPainted(false);
        cUtilityMethods.MakeTransparent(this.mAddToSceneChannelViewRadioBn);
        this.mAddToSceneChannelViewRadioBn.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90.mTextColor);
        this.mAddToSceneChannelViewRadioBn.addActionListener(new cChannelViewActionListener());

        RadioButtonGroup.add(this.mAddToSceneProcessingViewRadioBn);
        RadioButtonGroup.add(this.mAddToSceneChannelViewRadioBn);

        /*
         * Now the tree. First set up a container for the tree.
         */
        this.mAddToSceneTree = new cJTree(this.mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(this.mFullPatchesAndIntermediates, ROOT_TREE_STRING));
        this.mAddToSceneTree.setShowsRootHandles(true);
        this.mAddToSceneTree.setCellRenderer(new cSceneTreeCellRenderer(cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, this.mImageManager, mLiveManager.GetFontManager()));
        this.mAddToSceneTree.setRowHeight(22);

        /*
         * create the scrollpane.
         */
        this.mAddToSceneTreeScrollPane = new JScrollPane(this.mAddToSceneTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Create the message panel components.
     */
    private void CreateMessagePanelComponents()
    {
        /**
         * The modifying scene message box is a progress bar. We set the mode to
         * empty message which means that no text, no icon and no buttons are
         * displayed on the panel. Instead the progress bar is initalised to be
         * the number of modifications to be made and is updated as each reply
         * is received.
         */
        this.mModifyingSceneMessage = new cProgressMessagePanel(this, "Modifying Scene", "Please Wait", cMessagePanel.eMessageType.EMPTY_MESSAGE,
                cMessagePanel.eMessageIcon.INFORMATION_ICON, true, mLiveManager);
        this.mOutOfPatchMemoryMessage = new cMessagePanel(this, "Memory Warning", "Out of Patch Memory", cMessagePanel.eMessageType.OK_MESSAGE,
                cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        this.mConfirmMessagePanel = new cMessagePanel(this, "Confirmation", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
                mLiveManager);

    }

    /**
     * Lay out the four panels of this window.
     */
    private void LayoutPanelFromCurrentSettings()
    {

        /*
         * the scene contents panel.
         */
        this.LayoutSceneContentsPanel();

        /*
         * the edit panel.
         */
        this.LayoutSceneManipulationPanel();

        /*
         * The size meter panel.
         */
        this.LayoutSceneSizeMeterPanel();

        /*
         * Layout the add to scene panel.
         */
        this.LayoutAddToScenePanel();
    }

    /**
     * Lay out the scene contents panel.
     */
    private void LayoutSceneContentsPanel()
    {

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mSceneContentsPanel.add(this.mSceneContentsTitleLabel, GBConst);

        /*
         * Now the radio buttons
         */
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mSceneContentsPanel.add(this.mSceneContentsProcessingViewRadioBn, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(5, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mSceneContentsPanel.add(this.mSceneContentsChannelViewRadioBn, GBConst);

        /*
         * the tree.
         */
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mSceneContentsPanel.add(this.mSceneContentsTreeScrollPane, GBConst);
    }

    private void LayoutSceneManipulationPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mSceneManipulationPanel.add(this.mSceneManipulationTitleLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        this.mSceneManipulationPanel.add(this.mSceneManipulationAddNodeButton, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        this.mSceneManipulationPanel.add(this.mSceneManipulationRemoveNodeButton, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        this.mSceneManipulationPanel.add(this.mSceneManipulationUpdateNodeButton, GBConst);

    }

    /**
     * Lay out the components for the scene size meter panel.
     */
    private void LayoutSceneSizeMeterPanel()
    {

        // Cleared first, because this runs again after each slave unit change and would otherwise
        // add a second copy of every component.
        this.mSceneSizeMeterPanel.removeAll();
        /*
         * Title
         */
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mSceneSizeMeterPanel.add(this.mSceneSizeMeterTitleLabel, GBConst);

        /*
         * create a separate panel for the meter itself, to allow us to keep it
         * centred in the main panel. Dynamically add in the comonents in order
         * to accomodate for the fact that there may or may not be stage box.
         */
        JPanel MainPanel = new JPanel();
        MainPanel.setOpaque(false);
        MainPanel.setLayout(new GridBagLayout());

        int GridYCounter = 0;

        // Free slots are skipped, so the rows pack together and GridYCounter stays contiguous.
        for (int i = 0; i < 2; i++)
        {

            /**
             * Set up the stage box label and main progress bar.
             */
            if (this.mStageBoxAvailableMemoryLabel[i] != null)
            {
                GBConst.gridx = 0;
                GBConst.gridy = GridYCounter++;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(0, 0, 5, 0);
                GBConst.weightx = 0.0;
                GBConst.weighty = 0.0;
                MainPanel.add(this.mStageBoxAvailableMemoryLabel[i], GBConst);

            }

            if (this.mStageBoxAvailableMemoryProgressBar[i] != null)
            {
                GBConst.gridx = 0;
                GBConst.gridy = GridYCounter++;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(0, 0, 7, 0);
                GBConst.weightx = 0.0;
                GBConst.weighty = 0.0;
                MainPanel.add(this.mStageBoxAvailableMemoryProgressBar[i], GBConst);
            }

        }

        /*
         * the DL5000 bar and label.
         */
        GBConst.gridx = 0;
        GBConst.gridy = GridYCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(this.mDL5000AvailableMemoryLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = GridYCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(this.mDL5000AvailableMemoryProgressBar, GBConst);

        /*
         * The main panel
         */
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        this.mSceneSizeMeterPanel.add(MainPanel, GBConst);

        /*
         * Now that the meter panel has been built, set
         * mSceneManipulationPanel and mSceneSizeMeterPanel to rigid sizes
         * depending on whether there are any slave stage boxes.
         */
        if (this.mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
        {
            this.mSceneManipulationPanel.SetRigidSize(117, 185);
            this.mSceneSizeMeterPanel.SetRigidSize(117, 183);
        }
        else
        {
            this.mSceneManipulationPanel.SetRigidSize(117, 235);
            this.mSceneSizeMeterPanel.SetRigidSize(117, 133);
        }
        // Rigid sizes changed, so both panels and this window are invalidated and repainted for
        // the new sizes to take effect.
        this.mSceneManipulationPanel.invalidate();
        this.mSceneManipulationPanel.repaint();
        this.mSceneSizeMeterPanel.invalidate();
        this.mSceneSizeMeterPanel.repaint();
        this.invalidate();
        this.repaint();
    }

    /**
     * Lay out the add to scene panel
     */
    private void LayoutAddToScenePanel()
    {

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mAddToScenePanel.add(this.mAddToSceneTitleLabel, GBConst);

        /*
         * Now the radio buttons
         */
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(5, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mAddToScenePanel.add(this.mAddToSceneProcessingViewRadioBn, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.insets = new Insets(5, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        this.mAddToScenePanel.add(this.mAddToSceneChannelViewRadioBn, GBConst);

        /*
         * the tree.
         */
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        this.mAddToScenePanel.add(this.mAddToSceneTreeScrollPane, GBConst);

    }

    /**
     * A confirmation can be required before adding, removing or updating
     * items in the scene. If confirmation has been accepted, then carry out
     * the action which is pending.
     */
    private void ProcessConfirmableActionPending()
    {
        // One confirmation panel serves all three actions, so the pending action is recorded
        // before the panel is shown and read back here.
        switch (this.mConfirmableActionPending)
        {
            case SC_CONFIRM_ADD:
                // The selection is read at confirmation time, not when the button was pressed.
                this.GuiResponsiveAddNodesToPatch(this.mAddToSceneTree.getSelectionPaths(), true);
                break;
            case SC_CONFIRM_REMOVE:
                RemoveNodesFromPatch();
                break;
            case SC_CONFIRM_UPDATE:
                Update(mSceneContentsTree.getSelectionPaths());
                break;
            default:
                mTraceManager.Trace("Attempt to Act on nothing in Scenecontentswin");
                break;
        }
        // Always reset, so a later confirmation cannot repeat this action.
        this.mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_NONE;

    }

    /**
     * Create our tree.
     * 
     * @see com.galderex.ilive.iPatchManagerCallBackClass#GotPatches(java.util.Vector)
     */
    @Override
    public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates)
    {
        DefaultTreeModel TreeModel = (DefaultTreeModel) this.mSceneContentsTree.getModel();
        // Expanded paths are captured before the model is replaced. They are matched into the new
        // model by branch label in BuildExpandedPathInNewTree.
        Enumeration ExpandedNodePaths = this.mSceneContentsTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));

        /*
         * Repopulate the Scene Contents Tree
         */
        if (this.mSceneContentsProcessingViewRadioBn.isSelected())
        {
            this.mSceneContentsTree.setModel(this.mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(PatchIntermediates, ROOT_TREE_STRING));
        }
        else
        {
            this.mSceneContentsTree.setModel(this.mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(PatchIntermediates, ROOT_TREE_STRING));
        }

        // getExpandedDescendants returns null when the root is not expanded. In that case there is
        // nothing to restore.
        if (ExpandedNodePaths != null)
        {
            ExpandNewTree(ExpandedNodePaths);
        }

        /*
         * Expand any newly added nodes.
         */
        if (this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.size() > 0)
        {
            ExpandNewTree(this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject);
        }
        this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.clear();

        if (this.mSceneContentsTree.getSelectionPath() == null)
        {
            this.mSceneManipulationUpdateNodeButton.setEnabled(false);
        }
        else
        {
            this.mSceneManipulationUpdateNodeButton.setEnabled(true);
        }

        /*
         * Do any additional work for the update all button.
         */

        if (this.mGetNewPatchForUpdateAll)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    PerformUpdateAllForSceneManagerWin();
                }
            });

        }

        // Only one GotPatches call ends an update-all. The flag is cleared before the scene
        // manager window is told the update is complete.
        if (this.mSceneManagerWinUpdatingAll)
        {
            this.mSceneManagerWinUpdatingAll = false;
            this.mSceneManagerWin.UpdateComplete();
        }

        if (this.mAutoIncrementOrAdvanceActive)
        {
            this.mAutoIncrementOrAdvanceActive = false;
            this.mSceneManagerWin.AutoIncrementOrAdvanceComplete();
        }

        /*
         * Enable any buttons which might have been previously disabled.
         */
        EnableButtons(true);

        /*
         * enable the parent window buttons and list. These get disabled while
         * we are in the process of modifying the patch.
         */
        this.mSceneManagerWin.EnableButtonsAndList(true);

        /*
         * Remove the button lock.
         */
        this.mButtonLock.compareAndSet(true, false);

    }

    /**
     * Rebuild the contents of both trees.
     */
    private void RepopulateTrees(eReasonToUpdateHashMap ReasonToUpdateHashMap)
    {
        // Both parsers update their maps whichever view is showing, so switching views later finds
        // them current.
        cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = this.mProcessingTreePatchParser
                .UpdateHashMaps(ReasonToUpdateHashMap);
        cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = this.mChannelTreePatchParser
                .UpdateHashMaps(ReasonToUpdateHashMap);

        /*
         * clear down the scene contents tree, but only of the nodes which will
         * be removed, not the entire tree.
         */

        RemoveNodesFromTreeAfterUpdate(ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
        RemoveNodesFromTreeAfterUpdate(ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);

        if (this.mSceneContentsProcessingViewRadioBn.isSelected())
        {
            this.mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(this.mPatchIntermediateManager.GetPatchIntermediates(),
                    (DefaultTreeModel) this.mSceneContentsTree.getModel(),
                    ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }
        else
        {
            this.mChannelTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(this.mPatchIntermediateManager.GetPatchIntermediates(),
                    (DefaultTreeModel) this.mSceneContentsTree.getModel(),
                    ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }

        // Only these reasons change which objects exist on the units, so only they rebuild the
        // full patch set used by the add-to-scene tree. Name changes reuse the existing set.
        switch (ReasonToUpdateHashMap)
        {
            case RS485_CHANGE:
            case INPUT_STEREO_STATUS_CHANGE:
            case MIX_BUS_CONFIGURATION_CHANGE:
            case UNIT_ADDED_REMOVED:
                if (this.mFullPatchFactory != null)
                    this.mFullPatchesAndIntermediates = this.mFullPatchFactory.BuildFullPatches();
                break;
            default:/* do nothing */
        }

        if (this.mAddToSceneProcessingViewRadioBn.isSelected())
        {
            this.mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(this.mFullPatchesAndIntermediates, (DefaultTreeModel) this.mAddToSceneTree.getModel(),
                    ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }
        else
        {
            this.mChannelTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(this.mFullPatchesAndIntermediates, (DefaultTreeModel) this.mAddToSceneTree.getModel(),
                    ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }
        ((DefaultTreeModel) this.mAddToSceneTree.getModel()).nodeStructureChanged((TreeNode) this.mAddToSceneTree.getModel().getRoot());
        ((DefaultTreeModel) this.mSceneContentsTree.getModel()).nodeStructureChanged((TreeNode) this.mSceneContentsTree.getModel().getRoot());
    }

    private void RepopulateTreesForSlaveStatusChangeEvent(cSlaveStatusChangeEvent SlaveStatusChangeEvent)
    {
        // PrepareHashMaps
        this.mProcessingTreePatchParser.SlaveUnitStatusChange();
        this.mChannelTreePatchParser.SlaveUnitStatusChange();

        /*
         * Repopulate the Scene Contents Tree
         */
        if (this.mSceneContentsProcessingViewRadioBn.isSelected())
        {
            this.mSceneContentsTree.setModel(this.mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(this.mPatchIntermediateManager.GetPatchIntermediates(),
                    ROOT_TREE_STRING));
        }
        else
        {
            this.mSceneContentsTree.setModel(this.mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(this.mPatchIntermediateManager.GetPatchIntermediates(),
                    ROOT_TREE_STRING));
        }

        /*
         * build the patches again, ie. take into account if a unit has been
         * added or removed.
         */
        if (SlaveStatusChangeEvent.GetSlaveStatus() == eSlaveStatus.SLAVE_ADDED)
            this.mFullPatchFactory.SlaveUnitAdded(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
        else
            this.mFullPatchFactory.SlaveUnitRemoved(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());

        this.mFullPatchesAndIntermediates = this.mFullPatchFactory.BuildFullPatches();

        /*
         * Repopulate the add to Scene tree
         */
        if (this.mAddToSceneProcessingViewRadioBn.isSelected())
        {
            this.mAddToSceneTree.setModel(this.mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(this.mFullPatchesAndIntermediates, ROOT_TREE_STRING));
        }
        else
        {
            this.mAddToSceneTree.setModel(this.mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(this.mFullPatchesAndIntermediates, ROOT_TREE_STRING));
        }

        ((DefaultTreeModel) this.mAddToSceneTree.getModel()).nodeStructureChanged((TreeNode) this.mAddToSceneTree.getModel().getRoot());
        ((DefaultTreeModel) this.mSceneContentsTree.getModel()).nodeStructureChanged((TreeNode) this.mSceneContentsTree.getModel().getRoot());

    }

    /**
     * After updating a node in a tree, remove any old nodes which arent used
     * anymore.
     * 
     * @param ParentDefaultMutableTreeNodeAndTreeModels
     */
    private static void RemoveNodesFromTreeAfterUpdate(ArrayList<cParentDefaultMutableTreeNodeAndTreeModelWrapper> ParentDefaultMutableTreeNodeAndTreeModels)
    {
        MutableTreeNode Node;
        TreeNode[] PathToNodeToBeRemoved = null;

        for (cParentDefaultMutableTreeNodeAndTreeModelWrapper ParentDefaultMutableTreeNodeAndTreeModel : ParentDefaultMutableTreeNodeAndTreeModels)
        {
            // Path from the root down to the node being removed. The last element is the node
            // itself.
            PathToNodeToBeRemoved = ParentDefaultMutableTreeNodeAndTreeModel.mParentDefaultMutableTreeNode.getPath();
            Node = (MutableTreeNode) PathToNodeToBeRemoved[PathToNodeToBeRemoved.length - 1];
            ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent(Node);

            /*
             * Now remove any nodes from the tree which now have no nodes below
             * them.
             */
            for (int i = PathToNodeToBeRemoved.length - 2; i >= 1; i--)
                if (PathToNodeToBeRemoved[i].getChildCount() == 0)
                {
                    ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent((MutableTreeNode) PathToNodeToBeRemoved[i]);
                }
        }

    }

    /**
     * expand the paths to the given nodes in the scene contents tree.
     * 
     * @param NodesToBeExpanded
     */
    private void ExpandNewTree(ArrayList<cSceneManagerTreePatchParserHashMapObject> NodesToBeExpanded)
    {
        for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject : NodesToBeExpanded)
        {
            ExpandTreeBySceneManagerTreePatchParserHashMapObject((DefaultMutableTreeNode) ((DefaultTreeModel) this.mSceneContentsTree.getModel()).getRoot(),
                    SceneManagerTreePatchParserHashMapObject);
        }

    }

    private boolean ExpandTreeBySceneManagerTreePatchParserHashMapObject(DefaultMutableTreeNode Node,
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject)
    {
        TreePath TreePathToNewNode;

        // if we hit a leaf and its the one we want, expand the path
        if (Node.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
        {
            if ((Node.getUserObject().equals(SceneManagerTreePatchParserHashMapObject)))
            {
                // The parent is expanded, not the leaf, because a leaf has nothing to expand. The
                // scroll then brings the leaf row into view.
                TreePathToNewNode = new TreePath(((DefaultTreeModel) this.mSceneContentsTree.getModel()).getPathToRoot(Node.getParent()));
                this.mSceneContentsTree.expandPath(TreePathToNewNode);
                this.mSceneContentsTree.scrollPathToVisible(TreePathToNewNode.pathByAddingChild(Node));
                return true;
            }
        }
        else
        {
            /*
             * if its a branch which has children, search down them
             */
            if (Node.getChildCount() >= 0)
            {
                for (Enumeration e = Node.children(); e.hasMoreElements();)
                {
                    DefaultMutableTreeNode Child = (DefaultMutableTreeNode) e.nextElement();
                    // The search stops at the first matching leaf, so an object that appears in
                    // several branches is revealed only in the first one found.
                    if (ExpandTreeBySceneManagerTreePatchParserHashMapObject(Child, SceneManagerTreePatchParserHashMapObject))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void ExpandNewTree(Enumeration ExpandedNodePaths)
    {

        while (ExpandedNodePaths.hasMoreElements())
        {
            TreePath ExpandedPathFromOldTree = (TreePath) ExpandedNodePaths.nextElement();
            TreePath ExpandedPathInNewTree = this.BuildExpandedPathInNewTree(ExpandedPathFromOldTree);
            if (ExpandedPathInNewTree != null)
                this.mSceneContentsTree.expandPath(ExpandedPathInNewTree);
        }

    }

    private TreePath BuildExpandedPathInNewTree(TreePath ExpandedPathFromOldTree)
    {
        DefaultMutableTreeNode TreeNodeInNewTree, NewTreeNode = (DefaultMutableTreeNode) ((DefaultTreeModel) this.mSceneContentsTree.getModel()).getRoot();
        TreePath NewTreePath = new TreePath(NewTreeNode);
        // Index 0 is the root, which is always the new root, so matching starts at 1.
        for (int i = 1; i < ExpandedPathFromOldTree.getPath().length; i++)
        {
            TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(NewTreeNode, (DefaultMutableTreeNode) ExpandedPathFromOldTree.getPath()[i]);
            // A branch that no longer exists ends the match for this path.
            if (TreeNodeInNewTree == null)
                return null; // avoids us entering a tree path which wont be
                             // valid and wont be able to find any values which
                             // match
            NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
            NewTreeNode = TreeNodeInNewTree;
        }
        return NewTreePath;
    }

    private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(DefaultMutableTreeNode NewTreeNodeParent, DefaultMutableTreeNode OldTreeChildNode)
    {

        DefaultMutableTreeNode ChildNode;
        for (int i = 0; i < NewTreeNodeParent.getChildCount(); i++)
        {
            ChildNode = (DefaultMutableTreeNode) NewTreeNodeParent.getChildAt(i);
            if (ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject)
            {
                // Branches are matched by their displayed text, because the node objects in the
                // new model are not the same instances as in the old one. Leaves are never matched
                // here.
                if (ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString()))
                {
                    return ChildNode;
                }
            }
        }
        return null;
    }

    private void EnableButtons(boolean Enable)
    {

        this.mSceneManipulationAddNodeButton.setEnabled(Enable);
        this.mSceneManipulationUpdateNodeButton.setEnabled(Enable);
        this.mSceneManipulationRemoveNodeButton.setEnabled(Enable);

    }

    public void PatchNameChanged()
    {
        /* not needed */
    }

    @Override
    public void PatchDeleted()
    {
    }

    /**
     * we have ran out of patch memory so display the relevant message to the
     * user.
     * 
     * @see com.galderex.ilive.iPatchManagerCallBackClass#OutOfPatchMemory()
     */
    @Override
    public void OutOfPatchMemory()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                DisplayThisMessage(cSceneContentsWin.this.mOutOfPatchMemoryMessage);
            }

        });

    }

    /**
     * act in the message, ie take some specifc action based on the button
     * pressed.
     * 
     * @param Message
     * @param ReturnFlag
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        if (Message == this.mOutOfPatchMemoryMessage)
        {
            // Nothing to do for the out of memory message.
        }
        else if (Message == this.mConfirmMessagePanel)
        {
            // A return flag of 0 is the accepting button of the OK/cancel panel. Any other value
            // drops the pending action.
            if (ReturnFlag == 0)
                ProcessConfirmableActionPending();
        }
        else
            super.ActOnMessageReturn(Message, ReturnFlag);
    }

    public void SetCurrentPatchNumber(cPatchIntermediate PatchIntermediate, int PatchNumber)
    {

    }

    /**
     * when the user wants to set the patch number via the scene manager window.
     * 
     * @param PatchNumber
     * @return true if the patch number changed
     */
    public boolean SetCurrentPatchNumber(int PatchNumber)
    {
        return this.SetCurrentPatchNumber(PatchNumber, false);
    }

    /**
     * set the current patch number and request the patch, if the patch number
     * changed or an update is forced.
     */
    public boolean SetCurrentPatchNumber(int PatchNumber, boolean ForceUpdate)
    {

        if (this.mPatchNumber != PatchNumber)
        {
            this.mPatchNumber = PatchNumber;
            // Only patch numbers 1 to 250 are fetched. Any other number is still stored, and the
            // method still reports a change.
            if (this.mPatchNumber > 0 && this.mPatchNumber <= 250)
            {
                this.mPatchIntermediateManager.GetPatch(this, this.mPatchNumber, ForceUpdate);
            }

            // Returns true whenever the number changed, even when no fetch was made. UpdateAll
            // then waits for a GotPatches call that an out-of-range number never triggers.
            return true;
        }
        else
        {
            // With an unchanged number, only a forced update refetches. Otherwise false tells
            // UpdateAll to run its update immediately on the patch already held.
            if (ForceUpdate)
            {
                this.mPatchIntermediateManager.GetPatch(this, this.mPatchNumber, ForceUpdate);
                return true;
            }
            return false;
        }
    }

    /**
     * a reply has been recieved, so increment the modification count on the
     * progress bar.
     */
    @Override
    public void ReplyRecieved()
    {
        // The bar value is the completed count: the maximum minus the modifications still pending.
        // For example, a maximum of 12 with 5 pending gives 7.
        this.mModifyingSceneMessage.SetValue((this.mModifyingSceneMessage.GetMaximum() - this.mPatchIntermediateManager.GetNumberOfPatchModificationsToBeCompleted()));
    }

    /**
     * when the add node button is pressed, get the selected paths and call the
     * Add to patch method.
     */
    public class cAddNodeButtonPressedListener implements ActionListener
    {

        /**
         * If the action is fired, then add the selected node to the patch.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            /*
             * If the user selected to confirm scene edits, then display the
             * confirmation panel.
             */
            if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
            {
                // Recorded before the panel is shown, because the shared panel's callback decides
                // the action from this field alone.
                mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_ADD;
                mConfirmMessagePanel.SetMessageString("Add Items To Scene?");
                DisplayThisMessage(mConfirmMessagePanel);
            }
            else
                GuiResponsiveAddNodesToPatch(mAddToSceneTree.getSelectionPaths(), true);
        }

    }

    /**
     * Update the selected nodes, also used by the update all method.
     * 
     * @param SelectedPaths
     */
    private boolean Update(TreePath[] SelectedPaths)
    {

        if (SelectedPaths != null)
        {

            // Only the first selected path is checked. An empty branch there means the tree holds
            // nothing, so there is nothing to update.
            DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) SelectedPaths[0].getLastPathComponent();
            if ((LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject) && (LocalTreeNode.getChildCount() == 0))
            {
                /*
                 * The tree is empty so cant add anything.
                 */
                return false;
            }
            else
                return GuiResponsiveAddNodesToPatch(SelectedPaths, false);
        }
        return false;
    }

    /**
     * when the remove node button is pressed, remove the selected nodes from
     * the patch.
     */
    public class cRemoveNodeButtonPressedListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            TreePath[] CurrentTreePaths = mSceneContentsTree.getSelectionPaths();
            if (CurrentTreePaths != null)
            {
                // A root with no children means the scene is empty, so Remove does nothing.
                if (((DefaultMutableTreeNode) (mSceneContentsTree.getModel().getRoot())).getChildCount() != 0)
                {

                    /*
                     * If the user selected to confirm scene edits, then
                     * display the confirmation panel.
                     */
                    if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
                    {
                        mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_REMOVE;
                        mConfirmMessagePanel.SetMessageString("Remove Items From Scene?");
                        DisplayThisMessage(mConfirmMessagePanel);
                    }
                    else
                    {
                        RemoveNodesFromPatch();
                    }
                }
            }

        }
    }

    /**
     * Listener which shifts us to processing view
     * 
     *
     */
    public class cProcessingViewActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            // Both trees share this listener type, so the event source decides which tree switches
            // to processing view.
            if (e.getSource() == mSceneContentsProcessingViewRadioBn)
                mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(
                        mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
            else if (e.getSource() == mAddToSceneProcessingViewRadioBn)
                mAddToSceneTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(),
                        ROOT_TREE_STRING));

        }

    }

    /**
     * Listener which shifts us to channels view
     * 
     *
     */
    public class cChannelViewActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            // Same source test as the processing listener, switching to channel view instead.
            if (e.getSource() == mSceneContentsChannelViewRadioBn)
                mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager.GetPatchIntermediates(),
                        ROOT_TREE_STRING));
            else if (e.getSource() == mAddToSceneChannelViewRadioBn)
                mAddToSceneTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));

        }

    }

    /**
     * Update all of the active nodes in this dialog
     */
    public void UpdateAll(int CurrentPatchNumber)
    {
        if (this.SetCurrentPatchNumber(CurrentPatchNumber))
        {
            // The patch number changed, so the update has to wait for the new patch. GotPatches
            // sees this flag and runs the update afterwards.
            this.mGetNewPatchForUpdateAll = true;
        }
        else
        {
            this.PerformUpdateAllForSceneManagerWin();
        }
    }

    private void PerformUpdateAllForSceneManagerWin()
    {
        // Cleared first, so a GotPatches call caused by this update's own save does not start the
        // update again.
        this.mGetNewPatchForUpdateAll = false;
        TreePath[] RootPath = new TreePath[1];
        // Finds the root row by its label, since ROOT_TREE_STRING is the root's text. Updating
        // from the root sends every node in the scene contents tree.
        RootPath[0] = this.mSceneContentsTree.getNextMatch(ROOT_TREE_STRING, 0, Position.Bias.Forward);
        // The flag stays true only when the add was scheduled. GotPatches then tells the scene
        // manager window the update is complete, and the progress message is shown on that window.
        this.mSceneManagerWinUpdatingAll = Update(RootPath);
        if (!this.mSceneManagerWinUpdatingAll)
        {
            this.mSceneManagerWin.UpdateAllFailed();
        }
    }

    public void SetAutoIncrementOrAdvanceActive(boolean AutoIncrementOrAdvanceActive)
    {
        this.mAutoIncrementOrAdvanceActive = AutoIncrementOrAdvanceActive;
    }

    /**
     * method to enable the patch deleted listener.
     * 
     * while the listener is disabled, patch deleted events are ignored. When it
     * is enabled again, the scene contents tree is rebuilt.
     * 
     * @param Enable
     */
    public void EnablePatchDeletedListener(boolean Enable)
    {
        // The flag is set before the rebuild is queued, so delete events from this point on follow
        // the new setting.
        this.mIgnoreDeleteEvents = !Enable;
        if (Enable)
        {
            // Re-enabling rebuilds the tree once on the event thread, to cover any deletions
            // ignored while disabled.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mSceneContentsProcessingViewRadioBn.isSelected())
                        mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(
                                mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
                    else
                        mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(
                                mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
                }

            });

        }

    }

    /**
     * Update the selected nodes of the scene contents tree.
     */
    public class cUpdateNodeButtonPressedActionListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            /*
             * If the user selected to confirm scene edits, then display the
             * confirmation panel.
             */
            if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired())
            {
                mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_UPDATE;
                mConfirmMessagePanel.SetMessageString("Update Selected Items In Scene?");
                DisplayThisMessage(mConfirmMessagePanel);
            }
            else
                Update(mSceneContentsTree.getSelectionPaths());

        }

    }

    /**
     * listener for when the mix configuration changes.
     */
    public class cMixConfigurationChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // Queued work can run after Destruct, so the window checks it is still alive
                    // before touching the trees.
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.MIX_BUS_CONFIGURATION_CHANGE);
                }
            });

        }
    }

    /**
     * Listener for when an input channel name changes.
     */
    public class cInputChannelNameChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.INPUT_CHANNEL_NAME_CHANGE);
                }
            });

        }
    }

    /**
     * listener for when a FX return channel name changes.
     */
    public class cFXReturnChannelNameChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.FX_RETURN_CHANNEL_NAME_CHANGE);
                }
            });

        }

    }

    /**
     * listener for when a mix channel name changes.
     */
    public class cMixChannelNameChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.MIX_CHANNEL_NAME_CHANGE);
                }
            });

        }

    }

    /**
     * the listener fired off when an RS485 device name changes or a new rs485
     * device is added or an old one is deleted.
     */
    public class cRS485ChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.RS485_CHANGE);
                }
            });

        }

    }

    /**
     * Listener used to tell us when a patch has been deleted, so that the scene
     * contents tree can be rebuilt.
     */
    public class cPatchDeletedListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {

            // Checked on the caller's thread, so events that arrive while deletion events are
            // ignored are dropped and never queued.
            if (!mIgnoreDeleteEvents)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (HaveWeBeenDestroyedYet())
                            return;
                        if (mSceneContentsProcessingViewRadioBn.isSelected())
                            mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(
                                    mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
                        else
                            mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(
                                    mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
                    }
                });

            }
        }

    }

    /**
     * Listener for when mono to stereo status changes.
     * 
     * 
     */
    public class cInputStereoStatusChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    if (HaveWeBeenDestroyedYet())
                        return;
                    RepopulateTrees(eReasonToUpdateHashMap.INPUT_STEREO_STATUS_CHANGE);
                }
            });

        }

    }

    /**
     * listener for when the stage box free memory changes.
     */
    public class cStageBoxFreeMemoryListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {

            // The event carries a free-memory figure. The bar shows it divided by 1.2902E07 and
            // scaled by 100, truncated to an int. For example, 6451000 gives 0.5 and then 50.
            int StageBoxFreeMemory = ((cMemoryChangeEvent) e).mFreeMemory;
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) ((cPatchIntermediate) e.getSource()).GetDiscoveryObjectBase();
            // Truncation happens after scaling, so a value of 0.009 shows as 0.
            float PercentageMemoryUsed = (StageBoxFreeMemory / 1.2902E07F);
            // The slave number indexes the two-slot bar array built in
            // PopulateStageBoxSceneSizeMeterPanelComponents. It must be 0 or 1, and that slot must
            // have been filled.
            mStageBoxAvailableMemoryProgressBar[StageBoxDiscoveryObject.GetSlaveNumber()].setValue((int) (PercentageMemoryUsed * 100));

        }

    }

    /**
     * listener for when the DL5000 free memory changes.
     */
    public class cDL5000FreeMemoryListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {

            int DL5000FreeMemory = ((cMemoryChangeEvent) e).mFreeMemory;
            // Same scaling with 1.2902E06. For example, 645100 gives 0.5 and then 50. Values above
            // the divisor exceed the bar maximum of 100.
            float PercentageMemoryUsed = (DL5000FreeMemory / 1.2902E06F);
            mDL5000AvailableMemoryProgressBar.setValue((int) (PercentageMemoryUsed * 100));
        }

    }

    /**
     * Listener for when a unit is added or removed.
     * 
     * 
     */
    private class cDRUnitFinderListener implements ChangeListener
    {

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.
         * ChangeEvent)
         */
        @Override
        public void stateChanged(ChangeEvent e)
        {
            // This listener and the expander listener rebuild directly on the calling thread, with
            // no invokeLater.
            if (HaveWeBeenDestroyedYet())
                return;
            RepopulateTrees(eReasonToUpdateHashMap.UNIT_ADDED_REMOVED);
        }

    }

    /**
     * Listener for when a node in the tree is selected.
     *
     */
    public class cTreeSelectionListener implements TreeSelectionListener
    {

        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
            if (e.getSource() == mSceneContentsTree)
            {
                TreePath[] Paths = mSceneContentsTree.getSelectionPaths();

                // A null selection always disables Update. With an empty tree the button is left
                // as it was.
                if (Paths == null)
                    mSceneManipulationUpdateNodeButton.setEnabled(false);
                else if (mSceneContentsTree.getModel().getChildCount(mSceneContentsTree.getModel().getRoot()) == 0)
                    return;
                else
                    mSceneManipulationUpdateNodeButton.setEnabled(true);
            }

        }

    }

    /**
     * Listener for when a stage box status changes.
     * 
     * 
     */
    private class cSlaveUnitStatusChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
                return;

            // Only slave status events carry the unit and its added or removed state, so other
            // events are ignored.
            if (e instanceof cSlaveStatusChangeEvent)
            {
                cSlaveStatusChangeEvent SlaveStatusChangeEvent = (cSlaveStatusChangeEvent) e;
                RepopulateTreesForSlaveStatusChangeEvent(SlaveStatusChangeEvent);
                // The memory meters must be rebuilt for the new unit set before the panel is laid
                // out again. The free-memory request then fills them in.
                PopulateStageBoxSceneSizeMeterPanelComponents();
                LayoutSceneSizeMeterPanel();
                mPatchIntermediateManager.RequestGetFreeMemory();
            }
        }

    }

    /**
     * A listener for changes to expander status.
     *
     */
    private class cExpanderUnitChangeListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
                return;
            RepopulateTrees(eReasonToUpdateHashMap.EXPANDER_STATUS_CHANGED);
        }

    }

    /**
     * perform the necessary actions for adding processing to an open patch.
     * The work is deferred on the event thread so that the GUI can update
     * first. At the same time this method disables all buttons and makes
     * button clicks not do anything if the user rapidly attempts to click on
     * one.
     * 
     * @param SelectedPaths
     * @param SaveAllEnabled
     */
    private boolean GuiResponsiveAddNodesToPatch(final TreePath[] SelectedPaths, final boolean SaveAllEnabled)
    {

        /*
         * only allow one button click at a time.
         */
        if (SelectedPaths != null && this.mButtonLock.compareAndSet(false, true))
        {

            /*
             * Disable the buttons in this window and the buttons and list of
             * the scene manager window.
             */
            EnableButtons(false);
            this.mSceneManagerWin.EnableButtonsAndList(false);

            /*
             * defer the work so that the GUI can update first.
             */
            SwingUtilities.invokeLater(new Runnable()
            {

                @Override
                public void run()
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {

                        public void run()
                        {
                            AddNodesToPatch(SelectedPaths, SaveAllEnabled);
                        }
                    });

                }
            });
            // True means the add was scheduled, not that it finished.
            // PerformUpdateAllForSceneManagerWin uses this to mark an update-all as in progress.
            return true;
        }
        return false;
    }

    /**
     * loop through the selected paths and add their contents to the patch. If
     * SaveAllEnabled is true and the root node is selected, then everything is
     * saved to the patch.
     * 
     * @param CurrentTreePaths
     * @param SaveAllEnabled
     */
    private void AddNodesToPatch(TreePath[] CurrentTreePaths, boolean SaveAllEnabled)
    {
        // Any selected root path triggers save-all, even when other paths are also selected.
        for (int i = 0; i < CurrentTreePaths.length; i++)
        {

            /*
             * The first case will only happen if the root node is selected. In
             * this case, we just send the SaveAllObjectsToPatch command and
             * that will take care of everything.
             */
            if (CurrentTreePaths[i].getParentPath() == null && SaveAllEnabled)
            {
                this.mPatchIntermediateManager.SaveAllObjectsToPatch(this, this.mPatchNumber);
                return;
            }
        }

        /*
         * clear down our list of partial nodes to be processed.
         */
        this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList.clear();

        for (int i = 0; i < CurrentTreePaths.length; i++)
        {
            // Null entries in the selection are skipped, not treated as an error.
            if (CurrentTreePaths[i] != null)
            {
                DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) CurrentTreePaths[i].getLastPathComponent();
                if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
                {
                    AddLeaf(LocalTreeNode.getUserObject());
                }
                else if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject)
                {
                    RecursivlyAddNode(LocalTreeNode);
                }
            }
        }

        // One name-to-modification map per patch intermediate, so partial objects with the same
        // object name on different units are never merged together.
        HashMap<cPatchIntermediate, HashMap<String, cPatchModificationWrapper>> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps = new HashMap<cPatchIntermediate, HashMap<String, cPatchModificationWrapper>>();
        for (cPatchIntermediate PatchIntermediate : this.mPatchIntermediateManager.GetPatchIntermediates())
        {
            ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.put(PatchIntermediate, new HashMap<String, cPatchModificationWrapper>());
        }

        /*
         * merge the flags of the partial objects per object name.
         */
        for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject : this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList)
        {
            // This lookup assumes every partial object's patch intermediate is one of the
            // manager's current intermediates. The map was seeded from exactly that list just
            // above.
            HashMap<String, cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap = ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.get(SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate());

            for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers())
            {
                // The first partial object seen for a name creates the modification, and later
                // ones only add their flags to it. Several partial tree leaves that share an
                // object name therefore produce one save per name.
                if (ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName()) == null)
                {
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.put(PatchObjectNameAndFlagsWrapper.GetObjectName(),
                            new cPatchModificationWrapper(
                                    this,
                                    SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate(),
                                    this.mPatchNumber,
                                    PatchObjectNameAndFlagsWrapper.GetObjectName(),
                                    PatchObjectNameAndFlagsWrapper.GetPatchFlags(),
                                    false));
                    // Record the leaf so the scene contents tree can expand to show it once the
                    // new patch arrives in GotPatches.
                    this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add(SceneManagerTreePatchParserHashMapObject);

                }
                else
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName()).GetPatchFlags().AddFlags(
                            PatchObjectNameAndFlagsWrapper.GetPatchFlags());

            }
        }

        /*
         * now that the hashmaps are built, go through them and prepare the
         * object flags for adding.
         */
        for (HashMap<String, cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.values())
        {
            for (cPatchModificationWrapper PatchModificationWrapper : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.values())
            {

                /**
                 * Get the patchflag from the patch for the object name. Check
                 * that the patchflags from this and the patch to determine if
                 * its the same
                 */
                cPatchFlags PatchFlags = ExtractPatchFlagsFromPatchForObjectName(PatchModificationWrapper.GetPatchIntermediate().GetPatch(), PatchModificationWrapper.GetObjectName());
                // The object is not in the patch, so it is saved as a plain add with the merged
                // flags.
                if (PatchFlags != null) // null means the object doesnt exist in
                                        // the patch yet.
                {
                    // Send a removal first when the new flags match the existing ones or the
                    // existing object has no flags. Its flags are the requested ones minus the
                    // existing ones, or their inverse when the existing set is empty.
                    if (PatchModificationWrapper.GetPatchFlags().MatchFlags(PatchFlags) || PatchFlags.GetPatchFlags().size() == 0)
                    {
                        cPatchFlags RemovalPatchFlags = new cPatchFlags(PatchModificationWrapper.GetPatchFlags().GetPatchFlags());
                        if (PatchFlags.GetPatchFlags().size() == 0)
                            RemovalPatchFlags.InvertFlags();
                        else
                            RemovalPatchFlags.RemoveFlags(PatchFlags);
                        cPatchModificationWrapper RemovalPatchModificationWrapper = new cPatchModificationWrapper(this,
                                PatchModificationWrapper.GetPatchIntermediate(),
                                PatchModificationWrapper.GetPatchNumber(),
                                PatchModificationWrapper.GetObjectName(),
                                RemovalPatchFlags,
                                true);
                        this.mPatchIntermediateManager.SaveObjectToPatch(RemovalPatchModificationWrapper);

                    }
                    // An existing object with no flags gets the inverse of the requested flags
                    // merged in. Otherwise the existing flags are merged in, so the update keeps
                    // what the patch already held for this object.
                    if (PatchFlags.GetPatchFlags().size() == 0)
                    {
                        cPatchFlags InverseFlags = new cPatchFlags(PatchModificationWrapper.GetPatchFlags().GetPatchFlags());
                        InverseFlags.InvertFlags();
                        PatchModificationWrapper.GetPatchFlags().AddFlags(InverseFlags);
                    }
                    else
                        PatchModificationWrapper.GetPatchFlags().AddFlags(PatchFlags);
                    // Marks the wrapper as an update of an object already in the patch, not a
                    // fresh add. This only happens when the object was found in the patch.
                    PatchModificationWrapper.SetUpdateObjectInPatch(true);

                }
                // Always queued, whether or not the object already existed. Objects with no record
                // in the patch go out as plain adds with only the merged requested flags.
                this.mPatchIntermediateManager.SaveObjectToPatch(PatchModificationWrapper);
            }
        }

        /*
         * set the maximum progress bar value to the total number of
         * modifications to be made.
         */
        this.mModifyingSceneMessage.SetMaximum(this.mPatchIntermediateManager.GetNumberOfPatchModificationsToBeCompleted());
        this.mModifyingSceneMessage.SetValue(0);

        /*
         * send the save objects message.
         */
        this.mPatchIntermediateManager.SendSaveObjectsToPatchMessage();

    }

    private static cPatchFlags ExtractPatchFlagsFromPatchForObjectName(cPatch Patch, String ObjectName)
    {
        cPatchFlags PatchFlags = null;
        int CurrentPatchPosition = 0;
        int StartOfThisObject, NumberOfBytesForThisObject;
        boolean ObjectFoundInPatch = false;
        StringBuilder ObjectNameStringBuilder = null;

        // Walks the raw patch one object record at a time until the named object is found or the
        // data runs out. Each record starts with a two-byte length, high byte first, and the
        // length counts the bytes after those two.
        while (CurrentPatchPosition < Patch.mNumberOfBytesOfData && !ObjectFoundInPatch)
        {
            // The first length byte is the high byte. For example, bytes 0x01 0x04 give 256 + 4 =
            // 260 bytes for this object.
            NumberOfBytesForThisObject = (Patch.mPatchData[CurrentPatchPosition++] << 8);
            NumberOfBytesForThisObject += (Patch.mPatchData[CurrentPatchPosition++]);
            // Remember where the record body starts, so a non-matching record can be skipped by
            // jumping length bytes forward from here.
            StartOfThisObject = CurrentPatchPosition;

            ObjectNameStringBuilder = new StringBuilder();
            // The object name is a zero-terminated run of single-byte characters at the start of
            // the record body.
            while (Patch.mPatchData[CurrentPatchPosition] != 0)
                ObjectNameStringBuilder.append((char) Patch.mPatchData[CurrentPatchPosition++]);

            if (ObjectNameStringBuilder.toString().equals(ObjectName))
            {
                /*
                 * Create the patch flags
                 */
                PatchFlags = new cPatchFlags();
                // Step over the zero terminator of the name. The next byte is the count of flag
                // bytes that follow.
                CurrentPatchPosition++;
                int NumberOfFlagBytes = Patch.mPatchData[CurrentPatchPosition++];
                // Each flag byte is appended in order. A count of zero gives an empty cPatchFlags,
                // which callers treat as a special case and not as "not found".
                for (int k = 0; k < NumberOfFlagBytes; k++)
                    PatchFlags.AppendFlag(Patch.mPatchData[CurrentPatchPosition++]);

                ObjectFoundInPatch = true;
            }
            else
            {
                // Skip the rest of this record. For example, with a body start of 2 and a length
                // of 260, the next record begins at 262.
                CurrentPatchPosition = StartOfThisObject + NumberOfBytesForThisObject;
            }
        }
        // Null only when no record in the patch carries this name. A found object with no flag
        // bytes returns an empty, non-null cPatchFlags.
        return PatchFlags;
    }

    /**
     * Remove the selected nodes of the scene contents tree from the patch.
     * While this is done, the buttons here and in the scene manager window are
     * disabled.
     */
    private void RemoveNodesFromPatch()
    {

        TreePath[] CurrentTreePaths = this.mSceneContentsTree.getSelectionPaths();

        if (CurrentTreePaths != null)
        {

            /*
             * Disable the add and delete nodes and patch views.
             */
            EnableButtons(false);
            this.mSceneManagerWin.EnableButtonsAndList(false);

            /*
             * clear down our list of partial nodes to be processed.
             */
            this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList.clear();

            for (int i = 0; i < CurrentTreePaths.length; i++)
            {
                if (CurrentTreePaths[i] != null)
                {
                    DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) CurrentTreePaths[i].getLastPathComponent();
                    if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
                    {
                        RemoveLeaf(LocalTreeNode.getUserObject());
                    }
                    else if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject)
                    {
                        RecursivlyRemoveNode(LocalTreeNode);
                    }
                }
            }

            // Whole-object removals queued by RemoveLeaf go out here, before the partial objects
            // are merged. Partial objects are then stripped of their flags and saved back, not
            // removed.
            this.mPatchIntermediateManager.SendRemoveObjectFromPatchMessage();

            HashMap<cPatchIntermediate, HashMap<String, cPatchModificationWrapper>> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps = new HashMap<cPatchIntermediate, HashMap<String, cPatchModificationWrapper>>();
            for (cPatchIntermediate PatchIntermediate : this.mPatchIntermediateManager.GetPatchIntermediates())
            {
                ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.put(PatchIntermediate, new HashMap<String, cPatchModificationWrapper>());
            }

            for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject : this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList)
            {
                HashMap<String, cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap = ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.get(SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate());

                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers())
                {
                    // Traces each partial object's flags before they are merged, one line per
                    // object name.
                    cUtilityMethods.SendTrace(PatchObjectNameAndFlagsWrapper.GetPatchFlags().toString(), this.mTraceManager, false);
                    if (ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName()) == null)
                    {
                        ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.put(PatchObjectNameAndFlagsWrapper.GetObjectName(),
                                new cPatchModificationWrapper(
                                        this,
                                        SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate(),
                                        this.mPatchNumber,
                                        PatchObjectNameAndFlagsWrapper.GetObjectName(),
                                        PatchObjectNameAndFlagsWrapper.GetPatchFlags(),
                                        false));
                        this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add(SceneManagerTreePatchParserHashMapObject);

                    }
                    else
                        ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagsWrapper.GetObjectName()).GetPatchFlags().AddFlags(
                                PatchObjectNameAndFlagsWrapper.GetPatchFlags());

                }
            }

            /*
             * Now strip the merged flags of the partial objects from the
             * objects in the patch and save them back.
             */
            for (HashMap<String, cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.values())
            {
                for (cPatchModificationWrapper PatchModificationWrapper : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.values())
                {

                    /**
                     * Get the patchflag from the patch for the object name.
                     * Check that the patchflags from this and the patch to
                     * determine if its the same
                     */
                    cPatchFlags PatchFlags = ExtractPatchFlagsFromPatchForObjectName(PatchModificationWrapper.GetPatchIntermediate().GetPatch(),
                            PatchModificationWrapper.GetObjectName());
                    // Not in the patch, so the object is saved as it stands.
                    if (PatchFlags != null) // null means the object doesnt exist
                                            // in the patch.
                    {
                        // An object in the patch with no flags gets the inverse of the selected
                        // flags. Otherwise the patch's flags are removed from the merged selection
                        // before saving.
                        if (PatchFlags.GetPatchFlags().size() == 0)
                            PatchModificationWrapper.GetPatchFlags().InvertFlags();
                        else
                            PatchModificationWrapper.GetPatchFlags().RemoveFlags(PatchFlags);
                        // Only objects found in the patch are marked as updates. A partial object
                        // with no record in the patch is still queued, unmarked.
                        PatchModificationWrapper.SetUpdateObjectInPatch(true);
                    }
                    this.mPatchIntermediateManager.SaveObjectToPatch(PatchModificationWrapper);
                }
            }

            /*
             * Send off the commands
             */
            this.mPatchIntermediateManager.SendSaveObjectsToPatchMessage();

        }
    }

    /**
     * Method to recursively add in a node and all its children. This then
     * searches for any branches in any of the children and fires off another
     * call to the same method in order to add in all the children. If it
     * reaches a child which is a leaf, then that leaf is added to the patch.
     * 
     * @param TreeNode
     */
    private void RecursivlyAddNode(DefaultMutableTreeNode TreeNode)
    {
        DefaultMutableTreeNode ChildNode;
        for (int i = 0; i < TreeNode.getChildCount(); i++)
        {
            ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);
            // Branch objects recurse. Any user object that is neither a branch nor a leaf is only
            // traced.
            if (ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject)
            {
                RecursivlyAddNode(ChildNode);
            }
            else if (ChildNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
            {
                AddLeaf(ChildNode.getUserObject());
            }
            else
                this.mLiveManager.GetTraceManager().TraceError("Unknown Node Type in Recursive Node Add");
        }
    }

    /**
     * Add the node to the patch.
     * 
     * @param UserObject
     */
    private void AddLeaf(Object UserObject)
    {
        if (UserObject instanceof cSceneManagerTreePatchParserHashMapObject)
        {
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) UserObject;
            // A partial object shares its object name with other leaves, so it is collected for
            // merging instead of being saved directly. A full object is saved once per name and
            // flags pair it carries.
            if (!SceneManagerTreePatchParserHashMapObject.getPartialObject())
            {
                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : ((cSceneManagerTreePatchParserHashMapObject) UserObject).getPatchObjectNameAndFlagWrappers())
                {
                    this.mPatchIntermediateManager.SaveObjectToPatch(new cPatchModificationWrapper(this, ((cSceneManagerTreePatchParserHashMapObject) UserObject).GetPatchIntermediate(),
                            this.mPatchNumber, PatchObjectNameAndFlagsWrapper.GetObjectName(), PatchObjectNameAndFlagsWrapper.GetPatchFlags(), false));
                    // Added once per wrapper, so a leaf with several object names appears here
                    // more than once. GotPatches clears the list after expanding.
                    this.mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add((cSceneManagerTreePatchParserHashMapObject) UserObject);
                }
            }
            else
                this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList.add(SceneManagerTreePatchParserHashMapObject);

        }
    }

    /**
     * Method to recursivly remove nodes from the patch in a similar way to that
     * of RecursivlyAddNode. See the above method for details.
     * 
     * @param TreeNode
     */
    private void RecursivlyRemoveNode(DefaultMutableTreeNode TreeNode)
    {
        DefaultMutableTreeNode ChildNode;
        for (int i = 0; i < TreeNode.getChildCount(); i++)
        {
            ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);
            // Same traversal as RecursivlyAddNode, but leaves go to RemoveLeaf.
            if (ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject)
            {
                RecursivlyRemoveNode(ChildNode);
            }
            else if (ChildNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
            {
                RemoveLeaf(ChildNode.getUserObject());
            }
            else
                this.mLiveManager.GetTraceManager().TraceError("Unknown Node Type in Recursive Node Remove");
        }
    }

    /**
     * Remove the node from the patch.
     * 
     * @param UserObject
     */
    private void RemoveLeaf(Object UserObject)
    {
        if (UserObject instanceof cSceneManagerTreePatchParserHashMapObject)
        {
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) UserObject;
            // Full objects are removed outright with no flags. Partial objects are collected so
            // that only their flags are stripped later.
            if (!SceneManagerTreePatchParserHashMapObject.getPartialObject())
            {
                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : ((cSceneManagerTreePatchParserHashMapObject) UserObject).getPatchObjectNameAndFlagWrappers())
                {
                    this.mPatchIntermediateManager.RemoveObjectFromPatch(new cPatchModificationWrapper(this, ((cSceneManagerTreePatchParserHashMapObject) UserObject).GetPatchIntermediate(),
                            this.mPatchNumber, PatchObjectNameAndFlagsWrapper.GetObjectName(), null, false));
                }
            }
            else
                this.mPartialSceneManagerTreePatchParserHashMapObjectArrayList.add(SceneManagerTreePatchParserHashMapObject);
        }
    }

    /**
     * Display the save node message.
     */
    @Override
    public synchronized void DisplayPatchModificationMessage()
    {
/*
 * Show the progress message on the scene manager window while updating all,
 * otherwise on this window.
 */
        if (this.mSceneManagerWinUpdatingAll)
        {
            // Any open popup is closed before the progress message is shown. It goes on the scene
            // manager window during an update-all, which is also where
            // RemovePatchModificationMessage must close it.
            this.mSceneManagerWin.CloseCurrentPopupMessage(this.mModifyingSceneMessage);
            this.mSceneManagerWin.DisplayThisMessage(this.mModifyingSceneMessage);
        }
        else
        {
            CloseCurrentPopupMessage(this.mModifyingSceneMessage);
            DisplayThisMessage(this.mModifyingSceneMessage);
        }
    }

    /**
     * close the patch modification
     */
    @Override
    public synchronized void RemovePatchModificationMessage()
    {
/*
 * Close the progress message on the window it was shown on.
 */
        if (this.mSceneManagerWinUpdatingAll)
        {
            // Closed on the same window chosen in DisplayPatchModificationMessage, so the two
            // methods must test the same flag.
            this.mSceneManagerWin.CloseCurrentPopupMessage(this.mModifyingSceneMessage);

        }
        else
            CloseCurrentPopupMessage(this.mModifyingSceneMessage);

        // Reports the time since mProfilingTime, which is not set anywhere in this file.
        cUtilityMethods.PostProfilingResult(false, this, "AddNodesToPatch", this.mProfilingTime, this.mTraceManager);

    }

}
