package com.galderex.ilive;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * An object of the PL (RS485) device tree that sets the renderer's icons for its own cell; its
 * text is its toString.
 */
public interface iPLANetTreeObject
{
	/**
	 * Sets only the icons; the cell's text comes from toString.
	 */
	public void SetUpRenderCell(DefaultTreeCellRenderer Renderer);
}
