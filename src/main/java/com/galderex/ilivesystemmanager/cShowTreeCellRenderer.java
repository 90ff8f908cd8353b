package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.cShowTreeNodeUserObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
* Subclass of the cJTreeCellRenderer renderer to display the show tree.  In addition to the standard tree
* cell renderer implementation he class adds use of the shows icons
*/
public class cShowTreeCellRenderer  extends cJTreeCellRenderer
{
    /**
    * A reference to the cImageManager containing the shows icons
    */
	private cImageManager mImageManager;


	/**
	* Constructor for the show tree renderer.
	*
    * @param LabelStyle - the tree label style; see the superclass for details
    * @param ImageManager - used to load and hold images
    * @param FontManager - used to load and hold fonts
    */
	public cShowTreeCellRenderer( cJLabel.eLabelStyle LabelStyle, cImageManager ImageManager, cFontManager FontManager )
	{
		super( LabelStyle, FontManager );

		mImageManager =	ImageManager;
	}


	/**
    * Returns the tree cell display component.  This method overrides it's superclass method to display any
    * show related nodes with the appropriate show tree icons; see the base class for details on the implementation.
    */
	public Component getTreeCellRendererComponent(	JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
													int row,    boolean hasFocus )
	{
		if( value instanceof DefaultMutableTreeNode )
		{
			Object UserObject = ((DefaultMutableTreeNode)value).getUserObject();

			if( UserObject instanceof cShowTreeNodeUserObject )
			{
				// Only leaf icons change; a show type outside these three cases leaves the
				// previous leaf icon in place, since the renderer instance is shared across rows.
				switch( ((cShowTreeNodeUserObject)((DefaultMutableTreeNode)value).getUserObject()).GetShowType() )
				{
					case FACTORY_DEFINED_SHOW:

						setLeafIcon( mImageManager.mIcons.mFactoryIcon );
					break;

					case USER_SHOW:

						setLeafIcon( mImageManager.mIcons.mUserIcon );
					break;

					case USB_SHOW:

						// USB shows use the on-gray variant of the icon.
						setLeafIcon( mImageManager.mIcons.mUSBOnGrayIcon );
					break;
				}

			}
		}

		// Call base class
		super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
		// Returns this rather than the superclass result, so the renderer itself must be the
		// display component.
		return this;
	}
}
