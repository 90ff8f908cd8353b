package com.galderex.ilive;

/**
 * The methods of the busy status manager's net object.
 */
public class cBusyStatusManagerNetObjectMess
{
	/** Busy change of the touch screens' shared software busy count: SWORD delta. */
	public static final int	SOFTWARE_BUSY		= 32772;
	/** A busy shown for a time: WORD high and WORD low half of the time in ms, then the cause. */
	public static final int	CUSTOM_TIMED_BUSY	= 32776;

	/**
	 * The units whose busy state is shown, each with the method that takes its state (a BYTE: 1
	 * busy, 2 no longer busy).
	 */
	public enum eBusyStatusSource
	{
		/**
		 * These values must stay apart from SOFTWARE_BUSY (32772) and CUSTOM_TIMED_BUSY (32776).
		 * EntrypointMessage matches those two before it asks GetSource, so a source sharing either
		 * value would never be reached.
		 */
		MIXRACK_MASTER	(32768),
		SURFACE			(32769),
		SBC				(32770),
		TULIP			(32771),
		MIXRACK_SLAVE_1	(32773),
		MIXRACK_SLAVE_2	(32774),
		MIXRACK_SLAVE_3	(32775);

		public final int	mMethod;

		private eBusyStatusSource(int Method)
		{
			mMethod = Method;
		}

		/** @return the source whose state method Method takes, null for none */
		public static eBusyStatusSource GetSource(int Method)
		{
			// A linear search over the few sources; an unknown method gives null.
			for (eBusyStatusSource Source : values())
			{
				if (Source.mMethod == Method)
				{
					return Source;
				}
			}
			return null;
		}
	}

	private cBusyStatusManagerNetObjectMess()
	{
	}
}
