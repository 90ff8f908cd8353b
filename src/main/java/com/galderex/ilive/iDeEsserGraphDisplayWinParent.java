package com.galderex.ilive;

import java.awt.Dimension;

/**
 * The owner of a cDeEsserGraphDisplayWin: gives the graph its size.
 */
public interface iDeEsserGraphDisplayWinParent
{
	/**
	 * Gives the size the de-esser graph is drawn at.
	 */
	public Dimension GetDeEsserGraphDisplayDimension();
}
