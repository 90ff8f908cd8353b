package com.galderex.ilive;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The window whose scene import/export filter tree a cSceneImportExportTreeCellRenderer draws:
 * it knows each node's icon and colour (null for none).
 */
public interface iSceneImportExportTreeCellRendererParent
{
	/**
	 * Returns null for a node drawn without an icon.
	 */
	public Icon GetImageIconForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode);

	/**
	 * Returns null for a node drawn without its own colour.
	 */
	public Color GetColourForDefaultMutableTreeNode(DefaultMutableTreeNode TreeNode);
}
