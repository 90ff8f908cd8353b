package com.galderex.ilive;

import java.awt.Color;

/**
 * A graph whose curve colour shows whether its processing block is in.
 */
public interface iColoredLineGraph
{
	/**
	 * The caller chooses LineColor to show whether the block is in.
	 */
	public void SetLineColor(Color LineColor);
}
