package com.galderex.ilive;

/**
 * Where meter levels are found among the metering parameters a mix rack sends (see
 * ciDRLiveMeteringRepeater).
 */
public class ciDRLiveMeteringMess
{
	/** First metering parameter. */
	public static final int	FIRST_PARAMETER			= 32768;
	/** First parameter of the FX units' meters: each pair of units has a block of 20. */
	public static final int	FX_UNIT_METERS			= 33884;
	private static final int	FX_UNIT_PAIR_BLOCK	= 20;
	private static final int	FX_UNIT_ODD_OFFSET	= 3;

	/** The meters of an FX unit's send. */
	public enum eFXUnitMeterType
	{
		FX_SEND_LEFT	(0),
		FX_SEND_RIGHT	(1),
		FX_SEND_MONO	(2);

		private final int	mOffset;

		private eFXUnitMeterType(int Offset)
		{
			mOffset = Offset;
		}

		/** @return the metering parameter of FX unit FXUnit (from 0) */
		public int GetParamPoint(int FXUnit)
		{
			// Even units use offsets 0 to 2 of their pair's block and odd units 3 to 5. FX unit
			// 3's right send is 33884 + 1 * 20 + 3 + 1 = 33908.
			return FX_UNIT_METERS + FXUnit / 2 * FX_UNIT_PAIR_BLOCK + (FXUnit % 2) * FX_UNIT_ODD_OFFSET + mOffset;
		}
	}

	/** The meters of a mix, one parameter per mix output (a stereo mix's right is the next). */
	public enum eMIXMeterType
	{
		MIX_POST_LIMITER	(33644);

		private final int	mFirstParameter;

		private eMIXMeterType(int FirstParameter)
		{
			mFirstParameter = FirstParameter;
		}

		/** @return the metering parameter of mix output MixOutputNumber */
		public int GetParamPoint(int MixOutputNumber)
		{
			// Not range checked. For a stereo mix at output 4, the left is 33648 and the right
			// 33649.
			return mFirstParameter + MixOutputNumber;
		}
	}

	/**
	 * Constants only; never instantiated.
	 */
	private ciDRLiveMeteringMess()
	{
	}
}
