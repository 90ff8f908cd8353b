package com.galderex.gui;

import javax.swing.Icon;

/**
 * The images of a width control: its base when off and when on, and the fill bar, one image per
 * step of the width.
 */
public class cWidthIcons
{
	public final Icon mBaseOff;
	public final Icon mBaseOn;
	/**
	 * Indexed by width step. The array is held as given, so later changes to it show through.
	 */
	public final Icon[] mFill;

	public cWidthIcons(Icon BaseOff, Icon BaseOn, Icon[] Fill)
	{
		mBaseOff = BaseOff;
		mBaseOn = BaseOn;
		mFill = Fill;
	}
}
