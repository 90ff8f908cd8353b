package com.galderex.ilive;

/**
 * The values of a compressor intermediate's parameters.
 */
public class cCompressorIntMess
{
	/**
	 * The ratios a compressor offers; the ratio parameter is the ordinal times 256.
	 */
	public enum eRatio
	{
		/**
		 * The parameter value is the ordinal times 256. Reordering or inserting entries changes
		 * what stored and received values mean.
		 */
		RATIO_1_0	("1:1",		1.0),
		RATIO_1_1	("1.1:1",	1.1),
		RATIO_1_2	("1.2:1",	1.2),
		RATIO_1_3	("1.3:1",	1.3),
		RATIO_1_5	("1.5:1",	1.5),
		RATIO_1_7	("1.7:1",	1.7),
		RATIO_2_0	("2:1",		2.0),
		RATIO_2_5	("2.5:1",	2.5),
		RATIO_3_0	("3:1",		3.0),
		RATIO_3_5	("3.5:1",	3.5),
		RATIO_4_0	("4:1",		4.0),
		RATIO_5_0	("5:1",		5.0),
		RATIO_6_0	("6:1",		6.0),
		RATIO_8_0	("8:1",		8.0),
		RATIO_10_0	("10:1",	10.0),
		RATIO_20_0	("20:1",	20.0),
		/**
		 * 1/mRatio is 0 here, so output stays at the threshold however far the input goes over it.
		 */
		RATIO_INF	("Inf:1",	Double.POSITIVE_INFINITY);

		private final String	mName;
		/** Input dB above the threshold per output dB above it. */
		public final double		mRatio;

		private eRatio(String Name, double Ratio)
		{
			mName = Name;
			mRatio = Ratio;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	private cCompressorIntMess()
	{
	}
}
