/*
 * Renders PL-Anet tree nodes. A node whose user object implements iPLANetTreeObject configures the
 * renderer itself through SetUpRenderCell. Every other node gets the look-and-feel leaf icon for
 * the leaf, open and closed states, so folders look like leaves too. The base renderer then draws
 * the row, and this same instance is returned for every row.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.iPLANetTreeObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

//---------------------------------------------------------------------------------------
public class cPLANetTreeCellRenderer extends cJTreeCellRenderer
{
    cImageManager mImageManager ;
    //---------------------------------------------------------------------------------------
    public cPLANetTreeCellRenderer( cImageManager ImageManager, cFontManager FontManager )
    {
        super( FontManager );
        mImageManager = ImageManager ; 
    }
    
    //---------------------------------------------------------------------------------------
    @Override
    public Component getTreeCellRendererComponent( JTree tree,
            Object value, boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus )
    {
        if ( value instanceof DefaultMutableTreeNode &&
             ((DefaultMutableTreeNode)value).getUserObject() instanceof iPLANetTreeObject )
        {
            ((iPLANetTreeObject)((DefaultMutableTreeNode)value).getUserObject() ).SetUpRenderCell( this );
        }
        else
        {
            //set up the standard icons for all other items
            setLeafIcon( UIManager.getIcon("Tree.leafIcon") ); 
            setOpenIcon( UIManager.getIcon("Tree.leafIcon") ); 
            setClosedIcon( UIManager.getIcon("Tree.leafIcon") ); 
        }

        // Called after the icon setup so the icons just chosen are used for this row. Its return
        // value is ignored and this instance is returned instead.
        super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
        
        return this ;
    }
    
}
