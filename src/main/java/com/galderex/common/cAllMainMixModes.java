package com.galderex.common;

/**
 * The main mix modes of the system: which main outputs the mix has.
 */
public class cAllMainMixModes
{
	public enum eAllMainMixModes
	{
		/** No main mix. */
		ALL_MMM_NONE,
		ALL_MMM_LR,
		ALL_MMM_LRM,
		ALL_MMM_LR_SUB,
		ALL_MMM_RADIO_LRM,
		ALL_MMM_LCR,
		ALL_MMM_LCRM,
		ALL_MMM_LCR_SUB,
		ALL_MMM_LCR_PLUS
	}
}
