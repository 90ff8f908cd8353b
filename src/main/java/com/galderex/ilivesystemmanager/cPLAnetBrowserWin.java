/*
 * Shows the devices found by the RS485 device browser as a Swing tree, and offers buttons and a
 * right-click menu to edit controls, rename or simulate the chosen PL-Anet device. The constructor
 * builds the menu, the tree, the components and the layout, then registers two listeners with the
 * device browser; Destruct unregisters them. mMenuChosenDeviceRecord is the shared state: left
 * clicks, right clicks and the name and simulate buttons set it, and the menu actions and the name
 * commit in CloseCurrentPopupTextField read it. A status event rebuilds the whole tree and
 * disables the buttons, while a naming event only repaints.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTree;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cPLANetTreeObjectDevice;
import com.galderex.ilive.cPLANetTreeObjectUnit;
import com.galderex.ilive.cRS485ChangeEvent;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class cPLAnetBrowserWin extends ciLiveWindowBase
{
   private String                              mScreenName                     = "PL-Anet Browser ";
   final Dimension                             TREE_PANEL_SIZE                 = new Dimension(340, 380);

   /**
    * The scroll pane's minimum, maximum and preferred sizes are all set to this, so GridBagLayout
    * keeps it at exactly 340 by 300 inside the 340 by 380 panel.
    */
   final Dimension                             TREE_SCROLL_SIZE                = new Dimension(340, 300);
   JTree                                       mTree;
   JScrollPane                                 mTreeScrollView;
   cJPanelImageBorder                          mMainTreePanel;
   JPopupMenu                                  mTreePopupMenu;
   cStringPopup                                mNamingPopup;
   /**
    * The listeners are created once as fields so that RemoveListeners passes the same instances
    * that InstallListeners registered.
    */
   cTreeMenuListener                           mTreePopupMenuListener          = new cTreeMenuListener();
   cRS485StatusChangeListener                  mRS485StatusChangeListener      = new cRS485StatusChangeListener();
   cNamingEnterPressedListener                 mRS485NamingChangeListener      = new cNamingEnterPressedListener();
   /**
    * Shown by CloseCurrentPopupTextField when the user commits an empty name.
    */
   private cMessagePanel                       mBlankNameMessage;
   cTreeMouseEventistener                      mTreeMouseListener              = new cTreeMouseEventistener();
   /**
    * The device the next menu action or name commit applies to; it stays null until a device node
    * is clicked, and clicking a non-device node does not clear it.
    */
   cRS485DeviceBrowser.cRS485Record            mMenuChosenDeviceRecord;
   JMenuItem                                   mNamingItem;
   JMenuItem                                   mEditItem;
   JMenuItem                                   mSimItem;
   JButton                                     mDeviceSelectButton;
   JButton                                     mDeviceNameButton;
   JButton                                     mDeviceSimButton;
   JToggleButton                               mPLOptionsButton;

   public cPLAnetBrowserWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
   {
      super(InternalFrame, new GridBagLayout(), LiveManager);

      // SetIcons is called on the classes, not on an instance, and runs before Init builds the
      // tree, so the tree objects created there already have their icons.
      cPLANetTreeObjectUnit.SetIcons(mImageManager.mIcons.mStageBoxIcon, mImageManager.mIcons.mDL5000Icon);
      cPLANetTreeObjectDevice.SetIcons(mImageManager.mPLANetIcons.mDeviceIcons);

      mBlankNameMessage = new cMessagePanel(this,
            "Error", "PL-Anet Name Blank", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,
            mLiveManager);

      // Init must come before RevalidateCurrentSecurityPolicy, because mDeviceNameButton only
      // exists once CreateComponents has run.
      Init();

      InstallListeners();

      RevalidateCurrentSecurityPolicy();
   }

   public void Destruct()
   {
      RemoveListeners();

      // The listeners are removed first, so the device browser no longer calls into this window
      // once it is torn down.
      super.Destruct();
   }

   private void Init()
   {
      InitMenu();

      // InitTree must precede CreateComponents, which wraps mTree in the scroll pane, and DoLayout
      // needs all of those components.
      InitTree();

      CreateComponents();

      DoLayout();

      repaint();
   }

   private void InstallListeners()
   {
      mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485StatusChangeListener);
      mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(mRS485NamingChangeListener);
   }

   private void RemoveListeners()
   {
      mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485StatusChangeListener);
      mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(mRS485NamingChangeListener);
   }

   private void InitMenu()
   {
      mTreePopupMenu = new JPopupMenu();
      mNamingItem = new JMenuItem("Edit Name");
      mNamingItem.addActionListener(mTreePopupMenuListener);
      mTreePopupMenu.add(mNamingItem);

      mEditItem = new JMenuItem("Edit Controls");
      mEditItem.addActionListener(mTreePopupMenuListener);
      mTreePopupMenu.add(mEditItem);

      mSimItem = new JMenuItem("Simulate");
      mSimItem.addActionListener(mTreePopupMenuListener);
      mTreePopupMenu.add(mSimItem);

   }

   /**
    * Starts with an empty root node and lets RefreshTree fill it from the device browser.
    */
   public void InitTree()
   {
      DefaultMutableTreeNode Root = new DefaultMutableTreeNode("PL-Anet List");
      mTree = new cJTree(new DefaultTreeModel(Root));
      mTree.setCellRenderer(new cPLANetTreeCellRenderer(mImageManager, mLiveManager.GetFontManager()));
      mTree.setShowsRootHandles(true);
      mTree.addMouseListener(mTreeMouseListener);
      RefreshTree();
   }

   /**
    * Only the rename button is gated by the PL_ANET_SETUP permission; edit and simulate are not.
    */
   protected void RevalidateCurrentSecurityPolicy()
   {
      GetUserPermission(mDeviceNameButton, cUserProfile.eUserPermission.PL_ANET_SETUP);
   }

   /**
    * Rebuilds every child of the root on each call. SessionType stays null when the manager is not
    * a ciLiveSystemManager, so in that case DL5000 units are never hidden.
    */
   private void RefreshTree()
   {
      ciLiveSystemManager.eSessionType SessionType = null;

      if (mLiveManager instanceof ciLiveSystemManager)
      {
         SessionType = ((ciLiveSystemManager) mLiveManager).GetCurrentSessionType();
      }

      cRS485DeviceBrowser DeviceBrowser = mLiveManager.GetRS485DeviceBrowser();
      DefaultMutableTreeNode Root = (DefaultMutableTreeNode) mTree.getModel().getRoot();
      Root.removeAllChildren();

      for (cUnitDiscoveryObjectBase DiscObj : DeviceBrowser.GetDiscoveryObjects())
      {
         //hide DL5000 units in mixed mode
         if (DiscObj instanceof cDL5000DiscoveryObject && SessionType == ciLiveSystemManager.eSessionType.MIXED_MODE)
         {
            continue;
         }

         cRS485DeviceBrowser.cRS485Tree Tree = DeviceBrowser.GetTreeForDiscoveryObject(DiscObj);
         Root.add(Tree.GetAsTreeNode());
      }
      ((DefaultTreeModel) mTree.getModel()).reload();
   }

   /**
    * Only repaints; unlike RefreshTree it leaves the nodes, expansion and selection as they are.
    */
   private void RefreshTreeNames()
   {
      mTree.repaint();
   }

   private void CreateComponents()
   {
      mMainTreePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
            cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TREE_PANEL_SIZE);

      mTreeScrollView = new JScrollPane(mTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      mTreeScrollView.setMaximumSize(TREE_SCROLL_SIZE);
      mTreeScrollView.setMinimumSize(TREE_SCROLL_SIZE);
      mTreeScrollView.setPreferredSize(TREE_SCROLL_SIZE);

      // The text entered here reaches CloseCurrentPopupTextField and is limited to the RS485
      // device-name character set.
      mNamingPopup = new cStringPopup(this, "Device Name", 16,
            false, false, ciLiveIdentity.CHAR_SET_RS485_DEVICE_NAME, false, true, mLiveManager);

      // A separate instance from mRS485NamingChangeListener; pressing Enter in the popup repaints
      // the tree names.
      mNamingPopup.AddEnterPressedListener(new cNamingEnterPressedListener());

      mDeviceSelectButton = new cEditorJButton("Edit Controls", cIdentity.eEditorButtonStyle.MEDIUM);
      mDeviceNameButton = new cEditorJButton("Edit Device Name", cIdentity.eEditorButtonStyle.MEDIUM);
      mDeviceSimButton = new cEditorJButton("Simulate", cIdentity.eEditorButtonStyle.MEDIUM);
      mDeviceSelectButton.addActionListener(new cSelectButtonListener());
      mDeviceNameButton.addActionListener(new cDeviceNameButtonListener());
      mDeviceSimButton.addActionListener(new cDeviceSimButtonListener());

      // The PL options toggle exists only in offline sessions, so DoLayout and other code must
      // allow for mPLOptionsButton being null.
      if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.OFFLINE)
      {
         mPLOptionsButton = new cEditorJToggleButton("PL Sim Options", cIdentity.eEditorButtonStyle.MEDIUM);
         mPLOptionsButton.setAction(miLiveSystemManager.GetUserInterface().GetTogglePLOptionsAction());
      }

      // All device buttons start disabled, and a click on a device node enables them.
      EnableDeviceButtons(false);
   }

   /**
    * removeAll runs first, so calling this again does not add the panel twice. Row 0 holds the
    * tree, spanning 2 columns, or 3 when the options button exists; rows 1 and 2 hold the buttons
    * in columns 0 and 1.
    */
   private void DoLayout()
   {
      removeAll();
      int TreePanelGridWidth = 2;
      if (mPLOptionsButton != null)
      {
         TreePanelGridWidth = 3;
      }

      GridBagConstraints GBConst = new GridBagConstraints();
      GBConst.gridx = 0;
      GBConst.gridy = 0;
      GBConst.gridwidth = TreePanelGridWidth;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.BOTH;
      GBConst.anchor = GridBagConstraints.NORTH;
      GBConst.weightx = 0.0;
      GBConst.weighty = 0.0;

      // Zero weights here and weights of 1 on the button cells mean any spare space goes to the
      // button rows, not to the fixed-size tree.
      mMainTreePanel.add(mTreeScrollView, GBConst);


      GBConst.gridx = 0;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.weightx = 1.0;
      GBConst.weighty = 1.0;

      mMainTreePanel.add(mDeviceSelectButton, GBConst);

      GBConst.gridx = 1;
      GBConst.gridy = 1;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.weightx = 1.0;
      GBConst.weighty = 1.0;

      mMainTreePanel.add(mDeviceNameButton, GBConst);

      GBConst.gridx = 0;
      GBConst.gridy = 2;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.weightx = 1.0;
      GBConst.weighty = 1.0;

      mMainTreePanel.add(mDeviceSimButton, GBConst);

      GBConst.gridx = 1;
      GBConst.gridy = 2;
      GBConst.gridwidth = 1;
      GBConst.gridheight = 1;
      GBConst.fill = GridBagConstraints.NONE;
      GBConst.anchor = GridBagConstraints.CENTER;
      GBConst.weightx = 1.0;
      GBConst.weighty = 1.0;
      // Cell (1,2) is only filled in offline sessions; otherwise it stays empty.
      if (mPLOptionsButton != null)
      {
         mMainTreePanel.add(mPLOptionsButton, GBConst);
      }

      add(mMainTreePanel);
   }

   private void SelectDeviceToEdit(cRS485DeviceBrowser.cRS485Record DeviceRecord)
   {
      miLiveSystemManager.GetUserInterface().SetChosenPLDevice(DeviceRecord);
   }

   private void SimulateDevice(cRS485DeviceBrowser.cRS485Record DeviceRecord)
   {
      miLiveSystemManager.GetUserInterface().ShowDeviceSimulation(DeviceRecord, true);
   }

   /**
    * Runs when the naming popup closes. An empty entry shows the error and leaves the name
    * unchanged; otherwise the name is stored under the chosen record's type, branch, number in
    * type and unit. mMenuChosenDeviceRecord has to be set before the popup opens, which both the
    * rename button and the menu do.
    */
   public void CloseCurrentPopupTextField(iPopupTextField TextField, String text)
   {
      super.CloseCurrentPopupTextField(TextField);

      if (text.length() == 0)
      {
         DisplayThisMessage(mBlankNameMessage);
         return;
      }

      mLiveManager.GetRS485DeviceBrowser().SetName(mMenuChosenDeviceRecord.mDeviceType, mMenuChosenDeviceRecord.mBranch,
            mMenuChosenDeviceRecord.mNumberInType, mMenuChosenDeviceRecord.mUnitDiscoveryObject, text);
   }

   /**
    * Edit and simulate always follow Enable. The rename button follows it only with PL_ANET_SETUP
    * permission; without that, it keeps whatever state GetUserPermission gave it.
    */
   private void EnableDeviceButtons(boolean Enable)
   {
      GetUserPermission(mDeviceNameButton, cUserProfile.eUserPermission.PL_ANET_SETUP);
      if (GetUserPermission(cUserProfile.eUserPermission.PL_ANET_SETUP))
      {
         mDeviceNameButton.setEnabled(Enable);
      }
      mDeviceSelectButton.setEnabled(Enable);
      mDeviceSimButton.setEnabled(Enable);
   }

   /**
    * Acts on the current tree selection and ignores nodes that are not devices, such as unit nodes
    * or the root.
    */
   class cSelectButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode) mTree.getSelectionPath()
               .getLastPathComponent();

         if (ClickedNode.getUserObject() instanceof cPLANetTreeObjectDevice)
         {
            cRS485DeviceBrowser.cRS485Record Record = ((cPLANetTreeObjectDevice) ClickedNode.getUserObject()).GetDeviceRecord();
            SelectDeviceToEdit(Record);
         }
      }
   }

   class cDeviceNameButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode) mTree.getSelectionPath()
               .getLastPathComponent();

         if (ClickedNode.getUserObject() instanceof cPLANetTreeObjectDevice)
         {
            cRS485DeviceBrowser.cRS485Record Record = ((cPLANetTreeObjectDevice) ClickedNode.getUserObject()).GetDeviceRecord();

            // Stored so that CloseCurrentPopupTextField knows which device to rename when the
            // popup closes.
            mMenuChosenDeviceRecord = Record;

            mNamingPopup.Reset(mMenuChosenDeviceRecord.GetName());
            DisplayThisPopupTextField(mNamingPopup, null);
         }
      }
   }

   class cDeviceSimButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode) mTree.getSelectionPath()
               .getLastPathComponent();

         if (ClickedNode.getUserObject() instanceof cPLANetTreeObjectDevice)
         {
            cRS485DeviceBrowser.cRS485Record Record = ((cPLANetTreeObjectDevice) ClickedNode.getUserObject()).GetDeviceRecord();

            // Recorded here as well, so a later menu action or name commit targets this same
            // device.
            mMenuChosenDeviceRecord = Record;
            SimulateDevice(mMenuChosenDeviceRecord);
         }
      }
   }

   class cRS485StatusChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         // The cast relies on the device browser delivering cRS485ChangeEvent to its change
         // listeners.
         cRS485ChangeEvent RSEvent = (cRS485ChangeEvent) e;
         cUnitDiscoveryObjectBase Unit = RSEvent.GetUnit();

         // Compares object identity, so the setup window is closed only when the event's unit is
         // the same discovery object instance as the chosen device's.
         if (mMenuChosenDeviceRecord != null && mMenuChosenDeviceRecord.mUnitDiscoveryObject == Unit)
         {
            //close this unit's editors
            ((ciLiveSystemManager) mLiveManager).GetUserInterface().ShowPLANetSetupWin(
                  false);
         }

         // rebuild the whole tree; that clears the selection the device buttons act on, so they are
         // disabled until a device node is clicked again
         RefreshTree();
         EnableDeviceButtons(false);
      }
   }

   class cRS485NamingChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         RefreshTreeNames();
      }
   }

   /**
    * Left click on a device row enables the buttons, records the device and opens its editor at
    * once. Left click on a unit or root row disables the buttons but keeps the earlier record.
    */
   class cTreeMouseEventistener extends MouseAdapter
   {
      public void mousePressed(MouseEvent e)
      {
         if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) == 0)
         {
            //ignore anything but left clicks
            return;
         }
         // Both calls return -1 or null for a point between or below rows, so the return on -1
         // also keeps the null path from being used.
         int selRow = mTree.getRowForLocation(e.getX(), e.getY());
         TreePath selPath = mTree.getPathForLocation(e.getX(), e.getY());

         //clicked no where - ignore
         if (selRow == -1)
         {
            return;
         }

         DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();

         if (!(ClickedNode.getUserObject() instanceof cPLANetTreeObjectDevice))
         {
            EnableDeviceButtons(false);
            return;
         }
         EnableDeviceButtons(true);
         mMenuChosenDeviceRecord = ((cPLANetTreeObjectDevice) ClickedNode.getUserObject()).GetDeviceRecord();

         if (selRow != -1)
         {
            SelectDeviceToEdit(mMenuChosenDeviceRecord);
         }
      }

      /**
       * Right click is handled on release via isPopupTrigger. For a device row it records the
       * device, shows the menu and selects that row, so the buttons then act on the same node;
       * non-device rows get no menu.
       */
      public void mouseReleased(MouseEvent e)
      {
         if (e.isPopupTrigger())
         {
            int selRow = mTree.getRowForLocation(e.getX(), e.getY());
            TreePath selPath = mTree.getPathForLocation(e.getX(), e.getY());

            //right clicked no where - ignore
            if (selRow == -1)
            {
               return;
            }

            DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            if (ClickedNode.getUserObject() instanceof cPLANetTreeObjectDevice)
            {
               mMenuChosenDeviceRecord = ((cPLANetTreeObjectDevice) ClickedNode.getUserObject()).GetDeviceRecord();
               mTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
               mTree.setSelectionPath(selPath);
            }
         }
      }
   }

   /**
    * Also registered with the device browser for naming events, so a rename made anywhere repaints
    * the labels here.
    */
   class cNamingEnterPressedListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         RefreshTreeNames();
      }
   }

   /**
    * Chooses the action by comparing the source with the three menu items; each action uses the
    * record that mouseReleased stored just before showing the menu.
    */
   class cTreeMenuListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         if (e.getSource() == mNamingItem)
         {
            mNamingPopup.Reset(mMenuChosenDeviceRecord.GetName());
            DisplayThisPopupTextField(mNamingPopup, null);
         }
         else if (e.getSource() == mEditItem)
         {
            SelectDeviceToEdit(mMenuChosenDeviceRecord);
         }
         else if (e.getSource() == mSimItem)
         {
            SimulateDevice(mMenuChosenDeviceRecord);
         }
      }
   }
}
