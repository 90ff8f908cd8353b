package com.galderex.ilive;

import java.awt.Dimension;

/**
 * The owner of a cCompGraphDisplayWin: gives the graph its size.
 */
public interface iCompGraphDisplayWinParent
{
	/**
	 * The graph takes its size from its owner rather than choosing it.
	 */
	public Dimension GetCompGraphDisplayDimension();
}
