/*
 * Lets the user pick which patch items are blocked from scene import and export, shown as a tree
 * that can be built by a processing parser or a channel parser, chosen by two radio buttons.
 * Blocked state is kept in the filter manager of the owning import/export window; this panel reads
 * it to fill a per-node icon map and colour map, which the tree's cell renderer gets through the
 * two public getters. Block and Allow walk the selected paths down to leaf objects and update the
 * filter manager. Then they rebuild the maps. Patch updates and slave unit add/remove events
 * change the tree models in place or rebuild them, then recolour.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.cJTree;
import com.galderex.ilive.cChannelTreePatchParser;
import com.galderex.ilive.cFullPatchFactory;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cProcessingTreePatchParser;
import com.galderex.ilive.cSceneImportExportTreeCellRenderer;
import com.galderex.ilive.cSceneManagerTreeBranchObject;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cTreePatchParserBase;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iSceneImportExportTreeCellRendererParent;

import java.awt.Color;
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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class cSceneImportExportFilterWin extends ciLiveWindowBase implements iSceneImportExportTreeCellRendererParent
{
  private cSceneImportExportWin mSceneImportExportWin;

  private cFullPatchFactory mFullPatchFactory;
  private cPatchIntermediateManager mPatchIntermediateManager;
  private cProcessingTreePatchParser mProcessingTreePatchParser;
  private cChannelTreePatchParser mChannelTreePatchParser;
  private cJRadioButton mProcessingViewRadioBn;
  private cJRadioButton mChannelViewRadioBn;
  /**
   * Full patch set passed to the parsers' UpdateAlreadyParsedPatchFromFullPatchFactory. It is
   * rebuilt only for some update reasons and after slave events. Tree models created by a view
   * switch are parsed from a fresh BuildFullPatches call instead of from this field.
   */
  private Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> mFullPatchesAndIntermediates;
  /**
   * Keyed by node identity in the current model, because DefaultMutableTreeNode does not override
   * equals or hashCode. Both maps are cleared on every recolour so they never keep nodes from a
   * replaced model.
   */
  private HashMap<DefaultMutableTreeNode, Icon> mTreeIconHashMap;
  private HashMap<DefaultMutableTreeNode, Color> mTreeColourHashMap;
  
  /**
   * Collects blocked state over all leaves below a node. Partial is an OR and full is an AND.
   * Because it starts as not partial but fully filtered, a wrapper that is given no leaves at all
   * still reports fully filtered. Example: leaves blocked, allowed, blocked give partial true and
   * full false.
   */
  private class cPartialAndFullyFilteredRecursiveWrapper
  {
    public boolean mPartiallyFiltered = false;
    public boolean mFullyFiltered = true;

    public void AddWrapper(cPartialAndFullyFilteredRecursiveWrapper PartialAndFullyFilteredRecursiveWrapper)
    {
      mPartiallyFiltered = (mPartiallyFiltered || PartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered);
      mFullyFiltered = (mFullyFiltered && PartialAndFullyFilteredRecursiveWrapper.mFullyFiltered);
    }

    public void AddFilter(boolean Filter)
    {
      mPartiallyFiltered = (mPartiallyFiltered || Filter);
      mFullyFiltered = (mFullyFiltered && Filter);
    }
  }
  /**
   * Result for the whole tree, from the root walk. It is replaced on each recolour and read by
   * GetFilterActive, so it exists only after the first SetTreeNodeColoursAndIcons call during
   * construction.
   */
  private cPartialAndFullyFilteredRecursiveWrapper mPartialAndFullyFilteredRecursiveWrapper;
  
  private JPanel mFilterPanel;
  private cJTree mFilterTree;
  private JScrollPane mFilterTreeScrollPane;
  private cEditorJButton mAddToFilterButton;
  private cEditorJButton mRemoveFromFilterButton;
  private JButton mCloseButton;
  
  
  /**
   * Label given to the root node in every parse call, for both views and both rebuild paths.
   */
  private static final String ROOT_TREE_STRING = "Select All";
  
  /**
   * The parsers, the full patch factory and both maps must exist before CreateSubComponents,
   * because that call parses the first tree and colours it at once.
   */
  public cSceneImportExportFilterWin(cJInternalFrame InternalFrame, cSceneImportExportWin SceneImportExportWin, iLiveManager LiveManager)
  {
    super(InternalFrame, new GridBagLayout(), LiveManager);
    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);  
    
    mSceneImportExportWin = SceneImportExportWin;
    
    mPatchIntermediateManager = LiveManager.GetPatchIntermediateManager();
    mFullPatchFactory = new cFullPatchFactory(mLiveManager);
    mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
    // Both parsers read the same intermediates list from the patch intermediate manager.
    mProcessingTreePatchParser = new cProcessingTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), LiveManager);
    mChannelTreePatchParser = new cChannelTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), LiveManager);
    mTreeIconHashMap = new HashMap<DefaultMutableTreeNode, Icon>();
    mTreeColourHashMap = new HashMap<DefaultMutableTreeNode, Color>();
    CreateSubComponents();
    LayoutPanel();
    
    // Registered last, once the tree exists, because the listener rebuilds the tree model.
    // Destruct removes it.
    mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
    mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
  }
  
  public void Destruct()
  {
    // The null check and the reset make a second Destruct call skip the removal.
    if(mSlaveUnitStatusChangeListener != null)
    {
      mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
      mSlaveUnitStatusChangeListener = null;
    }
    super.Destruct();
  }
  
  private void CreateSubComponents()
  {
    // The background panel must be created first, because LayoutPanel adds the radio buttons, tree
    // and buttons into mFilterPanel.
    CreateBackgroundImagePanelLayer();
    CreateFilterTreePanelComponents();
    CreateButtonPanelComponents();
  }

  private void CreateBackgroundImagePanelLayer()
  {
    Dimension FilterPanelSize = new Dimension(305, 350);
    mFilterPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, FilterPanelSize);
    GridBagConstraints GBConst = new GridBagConstraints();
    GBConst.gridx = 0; GBConst.gridy = 0; GBConst.gridwidth = 1; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(3, 3, 3, 3); GBConst.weightx = 0D; GBConst.weighty = 0D;
    add(mFilterPanel, GBConst);
  }

  private void CreateFilterTreePanelComponents()
  {
    ButtonGroup RadioButtonGroup = new ButtonGroup();
    
    mProcessingViewRadioBn = new cJRadioButton("Processing View", cJRadioButton.eRadioButtonStyle.SWISSC_BOLD_13_TC_230_230_230_BC_42_47_50, mLiveManager.GetFontManager());
    mProcessingViewRadioBn.setSelected(true);
    mProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());
    
    mChannelViewRadioBn = new cJRadioButton("Channel View", cJRadioButton.eRadioButtonStyle.SWISSC_BOLD_13_TC_230_230_230_BC_42_47_50, mLiveManager.GetFontManager());
    mChannelViewRadioBn.addActionListener(new cChannelViewActionListener());
    
    RadioButtonGroup.add(mProcessingViewRadioBn);
    RadioButtonGroup.add(mChannelViewRadioBn);

    // The first model is built from the processing parser, using newly built full patches.
    mFilterTree = new cJTree(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
    mFilterTree.setCellRenderer(new cSceneImportExportTreeCellRenderer(this, mImageManager.mIcons.mStageBoxIcon, mImageManager.mIcons.mDL5000Icon, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, miLiveSystemManager.GetFontManager()));
    // Fills the maps and the root wrapper before the tree is first painted or GetFilterActive is
    // called.
    SetTreeNodeColoursAndIcons();
    
    mFilterTree.setRowHeight(22);
    mFilterTreeScrollPane = new JScrollPane(mFilterTree, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }

  private void CreateButtonPanelComponents()
  {
    // Block adds the selected items to the filter, and Allow takes them out again.
    mAddToFilterButton = new cEditorJButton("Block", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
    mAddToFilterButton.setIcon(miLiveSystemManager.GetImageManager().mIcons.mStopIcon);
    cUtilityMethods.CenterTextRightAlignIconOnButton(mAddToFilterButton);
    mAddToFilterButton.addActionListener(new cAddToFilterButtonPressedListener());
    
    mRemoveFromFilterButton = new cEditorJButton("Allow", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
    mRemoveFromFilterButton.addActionListener(new cRemoveFromFilterButtonPressedListener());
    
    mCloseButton = new cEditorJButton("Close", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);
    mCloseButton.addActionListener(new cCloseButtonPressedListener());
  }
  
  private void LayoutPanel()
  {
    GridBagConstraints GBConst = new GridBagConstraints();
    
    JPanel RadioButtonPanel = new JPanel();
        
    RadioButtonPanel.setLayout(new BoxLayout(RadioButtonPanel, BoxLayout.LINE_AXIS));      
    RadioButtonPanel.setOpaque(false);
    mProcessingViewRadioBn.setOpaque(false);
    mChannelViewRadioBn.setOpaque(false);

    RadioButtonPanel.add(mProcessingViewRadioBn);
    
    RadioButtonPanel.add(Box.createHorizontalGlue());
    
    RadioButtonPanel.add(mChannelViewRadioBn);
    
    // The panel uses three grid columns. The radio row and the tree span all three, and the bottom
    // row holds one button per column.
    GBConst.gridx = 0; GBConst.gridy = 1; GBConst.gridwidth = 3; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(0, 10, 4, 10); GBConst.weightx = 1.0D; GBConst.weighty = 0.0D;
    mFilterPanel.add(RadioButtonPanel, GBConst);

    GBConst.gridx = 0; GBConst.gridy = 2; GBConst.gridwidth = 3; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(0, 10, 0, 10); GBConst.weightx = 1.0D; GBConst.weighty = 1.0D;
    mFilterPanel.add(mFilterTreeScrollPane, GBConst);

    GBConst.gridx = 0; GBConst.gridy = 3; GBConst.gridwidth = 1; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(10, 0, 0, 0); GBConst.weightx = 1.0D; GBConst.weighty = 0.0D;
    mFilterPanel.add(mAddToFilterButton, GBConst);

    GBConst.gridx = 1; GBConst.gridy = 3; GBConst.gridwidth = 1; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(10, 0, 0, 0); GBConst.weightx = 1.0D; GBConst.weighty = 0.0D;
    mFilterPanel.add(mRemoveFromFilterButton, GBConst);

    GBConst.gridx = 2; GBConst.gridy = 3; GBConst.gridwidth = 1; GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE; GBConst.anchor = GridBagConstraints.CENTER; GBConst.insets = new Insets(10, 0, 0, 0); GBConst.weightx = 1.0D; GBConst.weighty = 0.0D;
    mFilterPanel.add(mCloseButton, GBConst);
  }
  
  /**
   * Used to lock all three buttons while a deferred Block or Allow update runs, so Close cannot
   * save part of an update.
   */
  private void EnableButtons(boolean Enabled)
  {
    mAddToFilterButton.setEnabled(Enabled);
    mRemoveFromFilterButton.setEnabled(Enabled);
    mCloseButton.setEnabled(Enabled);
  }
  
  /**
   * True when any leaf is blocked. It is also true when the tree has no leaves, because the root
   * wrapper then stays fully filtered. It is false only when leaves exist and none of them is
   * blocked.
   */
  public boolean GetFilterActive()
  {
    if(!mPartialAndFullyFilteredRecursiveWrapper.mFullyFiltered && !mPartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered)
      return false;
    return true;
  }
  
  /**
   * Does nothing unless the model is a DefaultTreeModel. Otherwise it resets both maps and the
   * root wrapper, then walks the tree from the root so every colour comes from the current filter.
   */
  private void SetTreeNodeColoursAndIcons()
  {
    if(mFilterTree.getModel() instanceof DefaultTreeModel)
    {
      mTreeIconHashMap.clear();
      mTreeColourHashMap.clear();
      mPartialAndFullyFilteredRecursiveWrapper = new cPartialAndFullyFilteredRecursiveWrapper();
      WalkTreeAndAssignColoursAndIcons((DefaultTreeModel)mFilterTree.getModel(), ((DefaultTreeModel)mFilterTree.getModel()).getRoot(), mPartialAndFullyFilteredRecursiveWrapper); 
    }
  }
  
  /**
   * A node whose user object is a patch hash map object is a leaf. It may get an icon, is red if
   * blocked, and adds its state to the caller's wrapper. Any other node, the root included, sums
   * its children in a local wrapper: red if all leaves below are blocked, orange if only some are.
   * It then passes that wrapper up. Every node must be a DefaultMutableTreeNode, or the casts
   * throw.
   */
  private void WalkTreeAndAssignColoursAndIcons(DefaultTreeModel Model, Object TreeNode, cPartialAndFullyFilteredRecursiveWrapper ReturnPartialAndFullyFilteredRecursiveWrapper)
  {
    if(((DefaultMutableTreeNode)TreeNode).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
    {
      cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject)((DefaultMutableTreeNode)TreeNode).getUserObject();
      // Mix rack boxes get the stage box icon and surfaces get the surface icon. Other box types
      // get no icon entry, so the icon getter returns null for them.
      if(SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate().GetDRBoxType().IsMixRack())
        mTreeIconHashMap.put((DefaultMutableTreeNode)TreeNode, mImageManager.mIcons.mStageBoxIcon);
      else if(SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate().GetDRBoxType().IsSurface())
        mTreeIconHashMap.put((DefaultMutableTreeNode)TreeNode, mImageManager.mIcons.mDL5000Icon);
      boolean IsInFilter = mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject);
      if(IsInFilter)
        mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.RED);
      ReturnPartialAndFullyFilteredRecursiveWrapper.AddFilter(IsInFilter);
    }
    else
    {
      // Example: a branch with leaves blocked and allowed ends with partial true and full false,
      // so it is orange. Its parent then gets partial true and full false through AddWrapper, and
      // so can be at most orange. A branch with no children keeps full true and is painted red.
      cPartialAndFullyFilteredRecursiveWrapper LocalPartialAndFullyFilteredRecursiveWrapper = new cPartialAndFullyFilteredRecursiveWrapper();
      for(int i = 0; i< Model.getChildCount(TreeNode); i++)
        WalkTreeAndAssignColoursAndIcons(Model, Model.getChild(TreeNode, i), LocalPartialAndFullyFilteredRecursiveWrapper);
      if(LocalPartialAndFullyFilteredRecursiveWrapper.mFullyFiltered)
        mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.RED);
      else if(LocalPartialAndFullyFilteredRecursiveWrapper.mPartiallyFiltered)
        mTreeColourHashMap.put((DefaultMutableTreeNode)TreeNode, Color.ORANGE);
      ReturnPartialAndFullyFilteredRecursiveWrapper.AddWrapper(LocalPartialAndFullyFilteredRecursiveWrapper);
    }
  }
  
  /**
   * Returns null for nodes with no icon entry: branches and leaves that are neither mix rack nor
   * surface.
   */
  public Icon GetImageIconForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode)
  {
    return mTreeIconHashMap.get(TreeNode);
  }
  
  /**
   * Returns null for allowed leaves and for branches with no blocked leaf below them.
   */
  public Color GetColourForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode)
  {
    return mTreeColourHashMap.get(TreeNode);
  }
  
  public class cAddToFilterButtonPressedListener implements ActionListener
  {
    /**
     * Buttons are disabled first and the work runs in a later event queue task. The buttons are
     * enabled again at the end even when nothing is selected.
     */
    public void actionPerformed(ActionEvent e)
    {
      EnableButtons(false);
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          // getSelectionPaths returns null when nothing is selected, so the filter and the colours
          // are left alone.
          TreePath[] TreePaths = mFilterTree.getSelectionPaths();
          if(TreePaths != null)
          {
            for(int i = 0; i < TreePaths.length; i++)
              AddRecursivePathsToFilter(TreePaths[i]);
            SetTreeNodeColoursAndIcons();
            mFilterTree.repaint();
          }
          EnableButtons(true);
        }
      });
    }
  }
  
  /**
   * Adds a leaf's object to the filter only if it is not already there, so repeat selections and
   * overlapping paths, such as a branch and its own child, add nothing twice. A branch object
   * recurses into each direct child, so leaves at any depth are reached. A node with any other
   * user object is skipped along with its whole subtree.
   */
  private void AddRecursivePathsToFilter(TreePath PathToAdd)
  {
    if(((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
    {
      cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject)((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject();
      if(!mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject))
        mSceneImportExportWin.GetSceneImportExportFilterManager().AddHashMapObjectToFilter(SceneManagerTreePatchParserHashMapObject, false);
    }
    else if(((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreeBranchObject)
    {
      // Each child's path is rebuilt from the root of the current model so the recursive call sees
      // a full TreePath, as it would from the selection.
      Enumeration Children = ((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).children();
      while(Children.hasMoreElements())
        AddRecursivePathsToFilter(new TreePath(((DefaultTreeModel)mFilterTree.getModel()).getPathToRoot((DefaultMutableTreeNode)Children.nextElement())));
    }
  }
  
  public class cRemoveFromFilterButtonPressedListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      EnableButtons(false);
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          TreePath[] TreePaths = mFilterTree.getSelectionPaths();
          if(TreePaths != null)
          {
            for(int i = 0; i < TreePaths.length; i++)
              RemoveRecursivePathsFromFilter(TreePaths[i]);
            SetTreeNodeColoursAndIcons();
            mFilterTree.repaint();
          }
          EnableButtons(true);
        }
      });
    }
  }
  
  /**
   * Mirror of AddRecursivePathsToFilter. It removes a leaf's object only if the filter holds it,
   * and it descends through branch objects the same way.
   */
  private void RemoveRecursivePathsFromFilter(TreePath PathToAdd)
  {
    if(((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject)
    {
      cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject)((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject();
      if(mSceneImportExportWin.GetSceneImportExportFilterManager().GetIsHashMapObjectInFilter(SceneManagerTreePatchParserHashMapObject))
        mSceneImportExportWin.GetSceneImportExportFilterManager().RemoveHashMapObjectFromFilter(SceneManagerTreePatchParserHashMapObject, false);
    }
    else if(((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).getUserObject() instanceof cSceneManagerTreeBranchObject)
    {
      Enumeration Children = ((DefaultMutableTreeNode)PathToAdd.getLastPathComponent()).children();
      while(Children.hasMoreElements())
        RemoveRecursivePathsFromFilter(new TreePath(((DefaultTreeModel)mFilterTree.getModel()).getPathToRoot((DefaultMutableTreeNode)Children.nextElement())));
    }
  }
  
  public class cCloseButtonPressedListener implements ActionListener
  {
    /**
     * The filter is saved before the parent updates its filter button colour and closes this
     * window, so the parent sees the saved state.
     */
    public void actionPerformed(ActionEvent e)
    {
      mSceneImportExportWin.GetSceneImportExportFilterManager().SaveFilterToXML();
      mSceneImportExportWin.AssignFilterButtonColour();
      mSceneImportExportWin.CloseFilterWindow();
    }
  }

  public class cProcessingViewActionListener implements ActionListener
  {
    /**
     * Switching view replaces the whole model from newly built full patches. The recolour then
     * rebuilds the maps for the new nodes. Blocked state lives in the filter manager, so it
     * carries across views.
     */
    public void actionPerformed(ActionEvent e)
    {
      mFilterTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
      SetTreeNodeColoursAndIcons();
      mFilterTree.repaint();
    }
  }

  public class cChannelViewActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      mFilterTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(), ROOT_TREE_STRING));
      SetTreeNodeColoursAndIcons();
      mFilterTree.repaint();
    }
  }

  /**
   * Both parsers update their maps for the given reason, and each returns nodes to remove and
   * object names to add. Removals are applied to both parsers' trees, but additions go only to the
   * displayed model. Intermediate-based additions come before full-patch ones. A final recolour
   * and nodeStructureChanged on the root redraw the whole tree.
   */
  public void RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap ReasonToUpdateHashMap)
  {
    cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = mProcessingTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
    cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper = mChannelTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
    
    // Each removal wrapper carries its own tree model, so nodes are removed from the model that
    // holds them, whether or not it is on screen.
    RemoveNodesFromTreeAfterUpdate(ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
    RemoveNodesFromTreeAfterUpdate(ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
    
    if(mProcessingViewRadioBn.isSelected())
      mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(), (DefaultTreeModel)mFilterTree.getModel(), ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
    else
      mChannelTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(), (DefaultTreeModel)mFilterTree.getModel(), ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
    
    // Only these three reasons rebuild the cached full patches before the full-patch pass. Every
    // other reason reuses the cached set.
    switch(ReasonToUpdateHashMap)
    {
      case MIX_BUS_CONFIGURATION_CHANGE:
      case INPUT_STEREO_STATUS_CHANGE:
      case RS485_CHANGE:
        mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
        break;
    }
    
    if(mProcessingViewRadioBn.isSelected())
      mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates, (DefaultTreeModel)mFilterTree.getModel(), ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
    else
      mChannelTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates, (DefaultTreeModel)mFilterTree.getModel(), ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
    
    SetTreeNodeColoursAndIcons();
    ((DefaultTreeModel)mFilterTree.getModel()).nodeStructureChanged((TreeNode)mFilterTree.getModel().getRoot());
  }
  
  /**
   * Both parsers are told of the change, and the displayed view is reparsed from patch
   * intermediates into a new model. The full patch factory is then updated and the cache rebuilt.
   * The hidden view's model is not rebuilt here, but the parsers have been notified. Any status
   * other than SLAVE_ADDED is handled as a removal.
   */
  private void RepopulateTreesForSlaveStatusChangeEvent(cSlaveStatusChangeEvent SlaveStatusChangeEvent)
  {
    mProcessingTreePatchParser.SlaveUnitStatusChange();
    mChannelTreePatchParser.SlaveUnitStatusChange();
    if(mProcessingViewRadioBn.isSelected())
      mFilterTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
    else
      mFilterTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager.GetPatchIntermediates(), ROOT_TREE_STRING));
    
    if(SlaveStatusChangeEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
      mFullPatchFactory.SlaveUnitAdded(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
    else
      mFullPatchFactory.SlaveUnitRemoved(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());

    mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
        
    SetTreeNodeColoursAndIcons();
    ((DefaultTreeModel)mFilterTree.getModel()).nodeStructureChanged((TreeNode)mFilterTree.getModel().getRoot());
  }
       
  // Removes each node, then any ancestors (below the root) left without children
  private static void RemoveNodesFromTreeAfterUpdate(ArrayList<cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper> ParentDefaultMutableTreeNodeAndTreeModels)
  {
    TreeNode[] PathToNodeToBeRemoved = null;
    for(cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper ParentDefaultMutableTreeNodeAndTreeModel: ParentDefaultMutableTreeNodeAndTreeModels)
    {
      // getPath runs from the root to the node, so its last element is the node to remove, despite
      // the wrapper field's name.
      PathToNodeToBeRemoved = ParentDefaultMutableTreeNodeAndTreeModel.mParentDefaultMutableTreeNode.getPath();
      MutableTreeNode Node = (MutableTreeNode)PathToNodeToBeRemoved[PathToNodeToBeRemoved.length - 1];
      
      ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent(Node);
      
      // Index 0 is the root, so the loop stops at 1 and the root stays even when emptied. Example:
      // for the path root, A, B, leaf, the leaf is removed. Then B is removed if it is now empty,
      // and A is removed if B was its only child.
      for(int i = PathToNodeToBeRemoved.length-2; i >=1; i--)
        if(PathToNodeToBeRemoved[i].getChildCount() == 0)
          ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent((MutableTreeNode)PathToNodeToBeRemoved[i]);
    }
  }
  
  private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;
  /**
   * Reacts only to slave status events, and rebuilds the trees through
   * RepopulateTreesForSlaveStatusChangeEvent.
   */
  private class cSlaveUnitStatusChangeListener implements ChangeListener
  {
    public void stateChanged(ChangeEvent e)
    {
      // Events that arrive once HaveWeBeenDestroyedYet reports true are ignored, so a destroyed
      // window does not rebuild its tree.
      if(HaveWeBeenDestroyedYet())
        return;
      
      if(e instanceof cSlaveStatusChangeEvent)
      {
        cSlaveStatusChangeEvent SlaveStatusChangeEvent = (cSlaveStatusChangeEvent)e;
        RepopulateTreesForSlaveStatusChangeEvent(SlaveStatusChangeEvent);
      }
    }
  }
}
