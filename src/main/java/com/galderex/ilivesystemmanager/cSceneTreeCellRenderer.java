/*
 * Chooses a leaf icon for each scene tree node, then hands off to the base tree cell renderer.
 * Nodes holding a patch parser hash map object get the stage box icon for mix rack box types, the
 * surface icon for surface types, and otherwise the look and feel's default leaf icon. setLeafIcon
 * persists on this shared renderer, so nodes with any other user object keep whatever leaf icon
 * was set last.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTreeCellRenderer;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Renders scene tree leaves with an icon matching the patch's box type.
 */
public class cSceneTreeCellRenderer extends cJTreeCellRenderer {

	/**
	 * Supplies the icons through its mIcons holder.
	 */
	private cImageManager mImageManager;

	public cSceneTreeCellRenderer(cJLabel.eLabelStyle LabelStyle, cImageManager ImageManager,
			cFontManager FontManager) {
		super(LabelStyle, FontManager);
		mImageManager = ImageManager;
	}

	/**
	 * Overrides, gets this component.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Get tree node.
		DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode) value;
		// Determine which icon to use for leaf.
		if (TreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
			cSceneManagerTreePatchParserHashMapObject HashMapObject = (cSceneManagerTreePatchParserHashMapObject) TreeNode
					.getUserObject();
			ciLiveIdentity.eDRBoxType BoxType = HashMapObject.GetPatchIntermediate()
					.GetDRBoxType();
			// Mix rack is tested first, so a type for which both IsMixRack and IsSurface hold gets
			// the stage box icon.
			if (BoxType.IsMixRack()) {
				this.setLeafIcon(mImageManager.mIcons.mStageBoxIcon);
			} else {
				if (BoxType.IsSurface()) {
					this.setLeafIcon(mImageManager.mIcons.mDL5000Icon);
				} else {
					// Resets to the default icon so that a previous row's icon is not left on this
					// one.
					this.setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
				}
			}
		}

		// Pass call down.
		super
				.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Returns this renderer after the base call has set it up for the node.
		return this;
	}
}
