/*
 * Picks the leaf icon for a library tree node from where its library is stored, then hands the
 * rest of the rendering to the base tree renderer. The factory icon is whatever leaf icon the base
 * renderer had when this one was built. It is kept so it can be restored after a user or USB node
 * has swapped it. Nodes that do not carry a library user object get no icon.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.cLibraryTreeNodeUserObject;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class cLibraryTreeCellRenderer extends cJTreeCellRenderer
{
    private ciLiveSystemManager miLiveSystemManager;
    private Icon mFactoryLeafIcon;

    public cLibraryTreeCellRenderer(cJLabel.eLabelStyle LabelStyle, ciLiveSystemManager iLiveSystemManager, cFontManager FontManager)
    {
        super(LabelStyle, FontManager);
        miLiveSystemManager = iLiveSystemManager;
        // Must be captured before any setLeafIcon call, because later calls overwrite the base
        // renderer's leaf icon.
        mFactoryLeafIcon = this.getLeafIcon();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Both checks are needed: the value must be a DefaultMutableTreeNode, and its user object
        // must be a cLibraryTreeNodeUserObject, before the casts in the switch can succeed.
        if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) value).getUserObject() instanceof cLibraryTreeNodeUserObject)
        {
            switch (((cLibraryTreeNodeUserObject) ((DefaultMutableTreeNode) value).getUserObject()).GetLibrary().GetLibraryLocation())
            {
                // FACTORY restores the leaf icon the renderer was constructed with.
                case FACTORY:
                    this.setLeafIcon(mFactoryLeafIcon);
                    break;
                case LOCAL:
                    // User and USB icons come from the system manager's shared image set rather
                    // than from this renderer.
                    this.setLeafIcon(miLiveSystemManager.GetImageManager().mIcons.mUserIcon);
                    break;
                case USB:
                    this.setLeafIcon(miLiveSystemManager.GetImageManager().mIcons.mUSBOnGrayIcon);
                    break;
            }
        }
        else
        {
            // Clears both icons so a library icon set for an earlier row is not reused here.
            this.setIcon(null);
            this.setLeafIcon(null);
        }
        // The leaf icon is chosen before this call so the base rendering sees it. This renderer
        // itself is returned whatever the base call returns.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        return this;
    }
}
