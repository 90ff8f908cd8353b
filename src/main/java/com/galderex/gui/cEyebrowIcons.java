package com.galderex.gui;

import javax.swing.Icon;

/**
 * The images of the interface eyebrow: the LR, LCR and LCR+ bases off and on, the dial frames,
 * and the sub base with its fill steps. No eyebrow widget draws them yet.
 */
public class cEyebrowIcons
{
	/**
	 * None of the icons is stored or read, so any argument may be null.
	 */
	public cEyebrowIcons(Icon LRBaseOff, Icon LRBaseOn, Icon LCRBaseOff, Icon LCRBaseOn,
						 Icon LCRPlusBaseOff, Icon LCRPlusBaseOn, Icon[] Dial,
						 Icon SubBaseOff, Icon SubBaseOn, Icon[] SubFill)
	{
	}
}
