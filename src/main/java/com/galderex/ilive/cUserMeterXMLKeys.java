package com.galderex.ilive;

/**
 * The kinds of channel a user meter page can show.
 */
public class cUserMeterXMLKeys
{
	/**
	 * Kinds of metered channel; mono and stereo of a mix kind are one kind. The ordinal is what a
	 * user's meter page stores.
	 */
	public enum eChannelType
	{
		/**
		 * A meter page stores the ordinal, so kinds are only added at the end and never reordered
		 * or removed; 0 is UNDEFINED.
		 */
		CHANNEL_TYPE_UNDEFINED,
		CHANNEL_TYPE_INPUT,
		CHANNEL_TYPE_GROUP,
		CHANNEL_TYPE_AUX,
		CHANNEL_TYPE_FX,
		CHANNEL_TYPE_MAIN,
		CHANNEL_TYPE_MATRIX,
		CHANNEL_TYPE_FXRETURN,
		CHANNEL_TYPE_WEDGE,
		CHANNEL_TYPE_IEM,
		CHANNEL_TYPE_SPACE
	}
}
