package com.galderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * A tree whose text is drawn anti-aliased, like the program's labels.
 */
public class cJTree extends JTree
{
	public cJTree(TreeModel Model)
	{
		super(Model);
	}

	/**
	 * Turns text anti-aliasing on before JTree paints, so every row's text is drawn with it.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
	}
}
