package com.galderex.ilive;

import java.awt.Dimension;

/**
 * The owner of a cLimiterGraphDisplayWin: gives the graph its size.
 */
public interface iLimiterGraphDisplayWinParent
{
	/**
	 * Gives the size the limiter graph is drawn at.
	 */
	public Dimension GetLimiterGraphDisplayDimension();
}
