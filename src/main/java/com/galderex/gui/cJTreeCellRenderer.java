/*
 * Draws tree nodes as anti-aliased text in a label style's font and colour, with the same text
 * colour whether selected or not, and the selected node on the selected widget colour while the
 * others sit on a transparent background.
 */
package com.galderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws tree nodes as text in a label style, the selected node on the selected colour.
 */
public class cJTreeCellRenderer extends DefaultTreeCellRenderer
{
	public cJTreeCellRenderer(cFontManager FontManager)
	{
		this(cGUIRunTimeConst.TREE_DEFAULT_STYLE, FontManager);
	}

	public cJTreeCellRenderer(cJLabel.eLabelStyle Style, cFontManager FontManager)
	{
		super();
		FontManager.InstallCustomFont(this, Style.mFont);
		setTextNonSelectionColor(Style.mTextColor);
		setTextSelectionColor(Style.mTextColor);
		setBackgroundNonSelectionColor(cGUICompileTimeConst.TRANSPARENT_COLOR);
		setBackgroundSelectionColor(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		setBorderSelectionColor(null);
	}

	@Override
	public void paint(Graphics g)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The hint is set before the superclass paints, so the text that the superclass draws is
		// anti-aliased.
		super.paint(g);
	}
}
