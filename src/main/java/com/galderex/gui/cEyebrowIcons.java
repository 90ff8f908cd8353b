package com.galderex.gui;

import javax.swing.Icon;

/**
 * The images of the interface eyebrow: the LR, LCR and LCR+ bases off and on, the dial frames,
 * and the sub base with its fill steps.
 */
public class cEyebrowIcons
{
	public final Icon mLRBaseOff;
	public final Icon mLRBaseOn;
	public final Icon mLCRBaseOff;
	public final Icon mLCRBaseOn;
	public final Icon mLCRPlusBaseOff;
	public final Icon mLCRPlusBaseOn;
	public final Icon[] mDial;
	public final Icon mSubBaseOff;
	public final Icon mSubBaseOn;
	public final Icon[] mSubFill;

	public cEyebrowIcons(Icon LRBaseOff, Icon LRBaseOn, Icon LCRBaseOff, Icon LCRBaseOn,
						 Icon LCRPlusBaseOff, Icon LCRPlusBaseOn, Icon[] Dial,
						 Icon SubBaseOff, Icon SubBaseOn, Icon[] SubFill)
	{
		mLRBaseOff = LRBaseOff;
		mLRBaseOn = LRBaseOn;
		mLCRBaseOff = LCRBaseOff;
		mLCRBaseOn = LCRBaseOn;
		mLCRPlusBaseOff = LCRPlusBaseOff;
		mLCRPlusBaseOn = LCRPlusBaseOn;
		mDial = Dial;
		mSubBaseOff = SubBaseOff;
		mSubBaseOn = SubBaseOn;
		mSubFill = SubFill;
	}
}
