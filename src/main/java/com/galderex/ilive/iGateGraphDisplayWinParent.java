package com.galderex.ilive;

import java.awt.Dimension;

/**
 * The owner of a cGateGraphDisplayWin: gives the graph its size.
 */
public interface iGateGraphDisplayWinParent
{
	/**
	 * Gives the size the gate graph is drawn at.
	 */
	public Dimension GetGateGraphDisplayDimension();
}
