package com.galderex.ilive;

import java.awt.Dimension;

/**
 * The owner of a cSPlaneParametricWidget: gives the graph its size.
 */
public interface iPEQGraphDisplayWinParent
{
	/**
	 * Gives the size the parametric EQ graph is drawn at.
	 */
	public Dimension GetPEQGraphDisplayDimension();
}
