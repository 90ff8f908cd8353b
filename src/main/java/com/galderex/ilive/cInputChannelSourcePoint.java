package com.galderex.ilive;

/**
 * Where along an input channel's processing a send or direct output takes its signal.
 */
public class cInputChannelSourcePoint
{
	/**
	 * The points in the order of the channel's path, preamp to delay; the ordinal is the value the
	 * mixer sends and the index of the menus and combos that list them.
	 */
	public enum eInputChannelSourcePoint
	{
		/**
		 * Reordering or inserting a point changes what every stored or received value means.
		 */
		INPUT_SOURCE_POST_PREAMP		("Post Preamp"),
		INPUT_SOURCE_POST_HPF			("Post HPF"),
		INPUT_SOURCE_POST_GATE			("Post Gate"),
		INPUT_SOURCE_POST_INSERT_RETURN	("Post Insert Return"),
		INPUT_SOURCE_POST_PEQ			("Post PEQ"),
		INPUT_SOURCE_POST_COMPRESSOR	("Post Compressor"),
		INPUT_SOURCE_POST_LIMITER		("Post Limiter"),
		INPUT_SOURCE_POST_DELAY			("Post Delay");

		private final String	mName;

		private eInputChannelSourcePoint(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			// The text shown in menus and combos.
			return mName;
		}
	}
}
