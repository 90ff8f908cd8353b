/*
 * Draws each row of a user-permission list as one panel, with the permission name on the left and
 * a tick or cross on the right. The state shown is read from the parent permissions window by row
 * index. The same panel instance is returned for every row, so each call resets the icon, text and
 * colours before the list paints it.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;

public class cUserPermissionCellRenderer
    extends JPanel
    implements ListCellRenderer
{
    /**
     * This supplies the granted flag for each row index, so its permission order must match the
     * list model's order.
     */
    private cUserPermissionsWin mParent;
    private cImageManager mImageManager;
    private JLabel mPermissionNameLabel;
    private JLabel mIconLabel;
    
    /** Constructor for Panel derived ListCellRenderers. */
    public cUserPermissionCellRenderer(cImageManager ImageManager, 
            cUserPermissionsWin UserPermissionsWin)
    {
        mImageManager = ImageManager;
        mParent = UserPermissionsWin;

        CreateListCellRendererComponents();
        LayoutPanelFromCurrentSettings();
    }
        
    private void CreateListCellRendererComponents()
    {
        mPermissionNameLabel = new JLabel();
        mIconLabel = new JLabel();
    }
    
    private void LayoutPanelFromCurrentSettings()
    {                                    
        setOpaque(true);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        add(mPermissionNameLabel);
        // The glue takes all spare width, pushing the icon label to the right edge of the row.
        add(Box.createHorizontalGlue());
        add(mIconLabel);

        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));            
    }
    
    /** Called to return the requested rendered component. */
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus)
    {
        // Colours come from the list on every call, and isSelected and cellHasFocus are ignored,
        // so selected and focused rows look the same as others.
        setBackground(list.getBackground());
        setForeground(list.getForeground());

        // A true flag gives the tick icon. Any other result gives the cross, so each row shows
        // exactly one of the two.
        if(mParent.GetUserPermission(index) == true)
            mIconLabel.setIcon(mImageManager.mListIcons.mTickIcon);
        else
            mIconLabel.setIcon(mImageManager.mListIcons.mCrossIcon);
        
        // The value must not be null, since its toString supplies the name text.
        mPermissionNameLabel.setText(value.toString());
        // The name is forced to white regardless of the list foreground set above.
        mPermissionNameLabel.setForeground(Color.WHITE);

        return this;
    }
}
