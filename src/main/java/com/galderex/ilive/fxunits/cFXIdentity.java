package com.galderex.ilive.fxunits;

import com.galderex.gui.cJLabel;

/**
 * Looks shared by the FX windows.
 */
public class cFXIdentity
{
	/** The labels that tell where an FX send's direct output comes from. */
	public static final cJLabel.eLabelStyle	LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE	= cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE;

	/**
	 * Only constants live here, so no instance is ever made.
	 */
	private cFXIdentity()
	{
	}
}
