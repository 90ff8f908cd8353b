package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTreeCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Draws the USB show tree of the scene import/export window: shows with the USB icon, scenes
 * with a tick when they hold something (blank when empty), and an arrow on the nodes a copy to
 * the USB would land on.
 */
public class cShowSceneTreeCellRenderer extends cJTreeCellRenderer
{
	private final iSceneImportExportWin mParent;
	private final Icon mUSBIcon;
	private final Icon mBlankIcon;
	private final Icon mTickIcon;
	private final Icon mRightArrowIcon;

	public cShowSceneTreeCellRenderer(iSceneImportExportWin Parent, Icon USBIcon, Icon BlankIcon, Icon TickIcon, Icon RightArrowIcon, cFontManager FontManager)
	{
		super(FontManager);
		mParent = Parent;
		mUSBIcon = USBIcon;
		mBlankIcon = BlankIcon;
		mTickIcon = TickIcon;
		mRightArrowIcon = RightArrowIcon;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree Tree, Object Value, boolean Selected, boolean Expanded, boolean Leaf, int Row, boolean HasFocus)
	{
		// The base sets the text, font and colours. Only the icon is replaced here, and nodes of
		// other kinds keep the base's icon.
		super.getTreeCellRendererComponent(Tree, Value, Selected, Expanded, Leaf, Row, HasFocus);
		if (Value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)Value).getUserObject() instanceof cShowSceneTreeNodeUserObject)
		{
			cShowSceneTreeNodeUserObject Node = (cShowSceneTreeNodeUserObject)((DefaultMutableTreeNode)Value).getUserObject();
			// The arrow comes before the show and scene icons, so a show node that a copy would
			// land on also shows the arrow.
			if (mParent.GetUSBSceneShouldBeHighlighted(Value))
			{
				setIcon(mRightArrowIcon);
			}
			else if (Node.GetShowNode())
			{
				setIcon(mUSBIcon);
			}
			else
			{
				setIcon(Node.GetEmptyScene() ? mBlankIcon : mTickIcon);
			}
		}
		return this;
	}
}
