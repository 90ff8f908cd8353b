package com.galderex.ilive.optioncards;

/**
 * The settings of a MADI card that take part in clocking.
 */
public class cMADIOptionCardStatus
{
	/**
	 * What the card's auxiliary BNC connector does; the ordinal is the card's setting.
	 */
	public enum eMADIBNCMode
	{
		/**
		 * The ordinal is sent to and read from the card, so keep this order and add new modes at
		 * the end.
		 */
		REFLECT			("Reflect"),
		MIRROR			("Mirror"),
		WORDCLOCK_IN	("Word Clock In"),
		WORDCLOCK_OUT	("Word Clock Out");

		private final String	mName;

		private eMADIBNCMode(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * Where the card takes its clock from; the ordinal is the card's setting.
	 */
	public enum eMADISyncSources
	{
		/**
		 * The ordinal is sent to and read from the card, so keep this order and add new sources at
		 * the end.
		 */
		MADI_SYNC_LINK_1	("MADI Link 1"),
		MADI_SYNC_LINK_2	("MADI Link 2"),
		MADI_SYNC_WORDCLOCK	("MADI Word Clock");

		private final String	mName;

		private eMADISyncSources(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}
}
