package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Draws the scene import/export filter tree: each node in the colour its window gives it (blocked
 * red, partly blocked orange), leaves with the icon of their unit.
 */
public class cSceneImportExportTreeCellRenderer extends cJTreeCellRenderer
{
	private final iSceneImportExportTreeCellRendererParent mParent;
	private final Color mTextColour;

	/**
	 * @param StageBoxIcon the mix rack icon, DL5000Icon the surface icon: the icons the window's
	 *            node icons are chosen from
	 */
	public cSceneImportExportTreeCellRenderer(iSceneImportExportTreeCellRendererParent Parent, Icon StageBoxIcon, Icon DL5000Icon, cJLabel.eLabelStyle LabelStyle,
			cFontManager FontManager)
	{
		super(LabelStyle, FontManager);
		mParent = Parent;
		// The style's colour is used for nodes the window gives no colour.
		mTextColour = LabelStyle.mTextColor;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree Tree, Object Value, boolean Selected, boolean Expanded, boolean Leaf, int Row, boolean HasFocus)
	{
		Color Colour = null;
		if (Value instanceof DefaultMutableTreeNode)
		{
			DefaultMutableTreeNode Node = (DefaultMutableTreeNode)Value;
			Icon NodeIcon = mParent.GetImageIconForDefaultMutableTreeNode(Node);
			// Set on every call because the one renderer draws every row; with no icon the look
			// and feel's leaf icon is used.
			setLeafIcon(NodeIcon != null ? NodeIcon : UIManager.getIcon("Tree.leafIcon"));
			Colour = mParent.GetColourForDefaultMutableTreeNode(Node);
		}
		// Both colours are set so a coloured node keeps its colour when selected.
		setTextNonSelectionColor(Colour != null ? Colour : mTextColour);
		setTextSelectionColor(Colour != null ? Colour : mTextColour);
		// The colours and icon must be set before this call, which applies them.
		super.getTreeCellRendererComponent(Tree, Value, Selected, Expanded, Leaf, Row, HasFocus);
		return this;
	}
}
