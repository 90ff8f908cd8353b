/*
 * Shows a dockable "Scenes" list of patches and lets the user step through it and recall the
 * selected one. The outer frame builds a cSceneToolWin as its content, which listens for
 * patch-name and patch-order changes and rebuilds the list from the stage box's patch order each
 * time either fires. Prev and Next move the single selection. Go recalls the selected row's patch
 * and can then advance the selection to the next allocated patch. Destruct unregisters the
 * listeners, and closing the frame asks the user interface to hide the tool.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCentredList;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cDockSceneTool extends cDockableInternalFrameBase
{
    ciLiveSystemManager miLiveManager;
   
    public cDockSceneTool(ciLiveSystemManager Manager)
    {
        super(Manager, "Scenes", false, true, false, false);
        // This must be assigned before the content is built, because cSceneToolWin's constructor
        // and GetListDisplayStringForElement both read miLiveManager.
        miLiveManager = Manager;
        mContent = new cSceneToolWin(this, Manager);
        ((iDockableContent)mContent).SetFrameParent(this);
        add(mContent);
        CreatePopupMenu();
        // The popup menu has to exist before the listener that shows it is attached to the
        // content.
        mContent.addMouseListener(new cPopupMenuMouseListener());
        Manager.GetUserInterface().setLayer(this, 2);
        // pack() sizes the frame from the content, whose size is fixed to the background image in
        // its constructor.
        pack();
        setVisible(true);
    }

    @Override
    protected void InternalFrameClosing(InternalFrameEvent e)
    {
        // Closing goes through the user interface so that its own record of whether the tool is
        // shown stays in step with the frame.
        miLiveManager.GetUserInterface().ShowDockSceneTool(false);
    }


    /**
     * Element is a zero-based list row. It is mapped through the stage box's patch order, and the
     * result plus one is the metadata key. For example, row 0 with order[0] = 4 gives "1) "
     * followed by the name of patch metadata 5. Element must be inside the patch order array.
     */
    private String GetListDisplayStringForElement(int Element)
    {
        return (Element + 1) + ") " + miLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[Element] + 1).mPatchName;
    }

    class cSceneToolWin extends ciLiveWindowBase implements iDockableContent
    {
        cJCentredList mSceneList;
        JScrollPane  mSceneScroll;
        cJPanelImageBackground mWidgetPanel;
        cDockToolImages mImages;
        cJButton mNextButton;
        cJButton mPrevButton;
        cJButton mGoButton;
        cPatchNameDataListener mPatchNameListener;
        private cPatchOrderChangeListener mPatchOrderChangeListener;
        Component mFrameParent;

        /**
         * The listeners are registered before CreateComponents, which fills the list once through
         * RefreshPatchNameData. Later changes then arrive through the listeners.
         */
        public cSceneToolWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
        {
            super(InternalFrame, LiveManager);
            mImages = miLiveManager.GetImageManager().mDockToolImages;
            mPatchNameListener = new cPatchNameDataListener();
            miLiveSystemManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(mPatchNameListener);
            mPatchOrderChangeListener = new cPatchOrderChangeListener();
            miLiveSystemManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
            CreateComponents();
            DoLayout();
            // The panel is made rigidly the size of the scene background image, so the absolute
            // bounds in DoLayout fit inside it.
            Dimension D = new Dimension(mImages.mSceneBackground.getWidth(null), mImages.mSceneBackground.getHeight(null));
            cUtilityMethods.SetRigidSize(this, D);
        }
        @Override
        public void Destruct()
        {
            // The patch-order listener is removed only when GetSBCDiscoveryObject returns
            // non-null.
            miLiveSystemManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(mPatchNameListener);
            if (miLiveSystemManager.GetSBCDiscoveryObject() != null)
                miLiveSystemManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
            super.Destruct();
        }
        
        @Override
        public Component GetFrameParent() {
            return mFrameParent;
        }

        @Override
        public void SetFrameParent(Component Parent) {
            mFrameParent = Parent;
        }
        
        private void CreateComponents()
        {
            mWidgetPanel = new cJPanelImageBackground(null, mImages.mSceneBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0, 0);

            mSceneList = new cJCentredList();
            // The list is filled here and then configured, and every later refresh swaps in a
            // whole new model.
            RefreshPatchNameData();
            mSceneList.setVisibleRowCount(3);
            mSceneList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            mSceneScroll = new JScrollPane(mSceneList, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            cFontManager FontMan = miLiveManager.GetFontManager();
            mGoButton   = new cJButton("", mImages.mGoButtonImages, FontMan);
            mNextButton = new cJButton("", mImages.mWhiteButtonImages, FontMan);
            mPrevButton = new cJButton("", mImages.mWhiteButtonImages, FontMan);

            // One listener serves all three buttons and tells them apart by event source.
            cSceneButtonListener SceneButtonListener = new cSceneButtonListener();

            mGoButton.addActionListener(SceneButtonListener);
            mPrevButton.addActionListener(SceneButtonListener);
            mNextButton.addActionListener(SceneButtonListener);
        }


        private void AssembleUpDownPanels(JComponent Panel,JComponent Label, JComponent Button)
        {
            Panel.setLayout(new BoxLayout(Panel, BoxLayout.X_AXIS));
            Panel.add(Label);
            Panel.add(Button);
            Panel.setOpaque(false);
        }

        private void DoLayout()
        {
            // A null layout means each child is placed only by the setBounds pixel coordinates
            // below.
            mWidgetPanel.setLayout(null);
            
            mSceneScroll.setBounds(2, 2, 107, 50);
            mWidgetPanel.add(mSceneScroll);
            
            mPrevButton.setBounds(38, 60, 32, 17);
            mNextButton.setBounds(38, 92, 32, 17);
            
            mGoButton.setBounds(38, 135, 32, 17);
            
            mWidgetPanel.add(mPrevButton);
            mWidgetPanel.add(mNextButton);

            mWidgetPanel.add(mGoButton);

            add(mWidgetPanel);
        }

        private void RecallPatch(int PatchNumber)
        {
            // PatchNumber is one-based and only 1..250 is accepted. Go passes the selected index
            // plus one, so with no selection (index -1) the value 0 is rejected and nothing is
            // recalled.
            if ((PatchNumber > 0) && (PatchNumber <= 250))
            {
                miLiveSystemManager.GetPatchIntermediateManager().RecallPatch(PatchNumber);

                if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
                {
                    // Auto-advance scans the rows after the current selection for the first whose
                    // patch-order entry is allocated. For example, if row 3 is selected, row 4 is
                    // unallocated and row 5 is allocated, the selection moves to row 5.
                    int SelectedPatchNumber = mSceneList.getSelectedIndex();
                    boolean FoundNext = false;
                    int NextPatchNumber = SelectedPatchNumber + 1;

                    while ((!FoundNext) && (NextPatchNumber < 250))
                    {
                        if (miLiveSystemManager.GetPatchIntermediateManager().GetPatchAllocation(miLiveSystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[NextPatchNumber]))
                            FoundNext = true;
                        else
                            NextPatchNumber++;
                    }

                    // If no allocated row is found below 250, the selection stays where it was.
                    if (FoundNext)
                        mSceneList.setSelectedIndex(NextPatchNumber);
                }
            }
        }

        private void RefreshPatchNameData()
        {
            // The row count comes from the size of the metadata collection, and each label is
            // built through the patch order by the outer helper.
            int NumPatches = miLiveManager.GetPatchNameDescriptionManager().GetAllPatchMetaData().size();

            DefaultListModel    ListData = new DefaultListModel();
            for (int i=0;i<NumPatches;i++)
            {
                ListData.addElement(GetListDisplayStringForElement(i));
            }

            mSceneList.setModel(ListData);
        }

        class cSceneButtonListener implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                    // getSelectedIndex is -1 when nothing is selected. Prev ignores that case,
                    // while Next treats it as before the first row.
                    int Index = mSceneList.getSelectedIndex();

                    if (e.getSource()==mGoButton)
                        RecallPatch(Index+1);
                    else
                        if (e.getSource()==mPrevButton)
                        {
                            // Prev stops at row 0 and does not wrap.
                            if (Index > 0)
                                mSceneList.setSelectedIndex(Index-1);
                        }
                        else
                            if (e.getSource()==mNextButton)
                            {
                                // Next stops at the last row. With no selection and a non-empty
                                // list, -1 < size-1 holds, so row 0 is selected.
                                if (Index < mSceneList.getModel().getSize()-1)
                                    mSceneList.setSelectedIndex(Index+1);
                        }

            }
        }

        class cPatchNameDataListener implements ChangeListener
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // A name change rebuilds the whole model instead of updating one row.
                RefreshPatchNameData();
            }
            
        }
        
        private class cPatchOrderChangeListener implements ChangeListener
        {
            @Override
            public void stateChanged(ChangeEvent e) {
                // A reordering changes which patch every row shows, so all labels are regenerated.
                RefreshPatchNameData();
            }
            
        }
    }

   

    public JComponent GetDockableContent() {
        return mContent;
    }

    public JComponent RemoveDockableContent() {
        // The content is detached and returned so the docking system can place it elsewhere.
        remove(mContent);
        return mContent;
    }

    public void ReplaceDockableContent(Component Content) {
        // The stored mContent is added back into this frame.
        add(mContent);
    }

}
