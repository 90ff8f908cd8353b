package com.galderex.ilive;

/**
 * The kinds of graphic EQ the mixer offers.
 */
public class cGEQType
{
	/**
	 * The kinds, in the order of the mixer's GEQ type setting (the ordinal is its value).
	 */
	public enum eGEQType
	{
		/**
		 * The order is the setting's value; reordering these changes what is sent and read.
		 */
		GEQ_CONST_Q		("Constant Q"),
		GEQ_NON_CONST_Q	("Non Constant Q"),
		GEQ_WYSIWYG		("WYSIWYG"),
		GEQ_HYBRID		("Hybrid");

		private final String	mName;

		private eGEQType(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/** The choices of a GEQ type combo, index for index with the setting. */
	public static final eGEQType[]	GEQ_TYPES	= eGEQType.values();
}
