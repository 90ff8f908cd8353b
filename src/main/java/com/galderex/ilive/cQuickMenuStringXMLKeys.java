package com.galderex.ilive;

import com.galderex.common.cCharSets;

/**
 * The kinds of quick menu string (recently typed names offered again), with how many of each are
 * kept, how long each may be and which characters it may hold.
 */
public class cQuickMenuStringXMLKeys
{
	/**
	 * The ordinal indexes the string lists of the quick menu string manager.
	 */
	public enum eQuickStringType
	{
		/**
		 * The arguments are how many strings are kept, the longest a string may be, and its
		 * character set. Reordering the constants changes the ordinals that index the manager's
		 * lists.
		 */
		DEFAULT			(8,	16,	cCharSets.eCharSet.UK_ASCII_RESTRICTED),
		SHOW_NAME		(8,	18,	cCharSets.eCharSet.LIBRARY_NAME),
		SCENE_NAME		(8,	16,	cCharSets.eCharSet.SCENE_DESCRIPTION),
		LIBRARY_NAME	(8,	18,	cCharSets.eCharSet.LIBRARY_NAME),
		LIBRARY_FX_NAME	(8,	18,	cCharSets.eCharSet.LIBRARY_NAME);

		public final int				mMaxQuickStrings;
		public final int				mMaxStringLength;
		public final cCharSets.eCharSet	mCharSet;

		private eQuickStringType(int MaxQuickStrings, int MaxStringLength, cCharSets.eCharSet CharSet)
		{
			mMaxQuickStrings	= MaxQuickStrings;
			mMaxStringLength	= MaxStringLength;
			mCharSet			= CharSet;
		}
	}
}
