package com.galderex.ilive;

/**
 * The parameters of a parametric EQ (or side chain filter, or high pass filter) intermediate in
 * the mixer. For an intermediate of N bands the parameter of kind K for band B is
 * FIRST_BAND_PARAMETER + N * K.ordinal() + B, with K an ePEQDynamicParamType; IN_SWITCH is the
 * block's in switch.
 */
public class cPEQIntMess
{
	/** The block's in switch (BYTE, 1 for in). */
	public static final int	IN_SWITCH				= 32780;
	/** The first per band parameter: the gain of band 0. */
	public static final int	FIRST_BAND_PARAMETER	= 32788;

	/**
	 * The kinds of per band parameter, in the order of their blocks of N parameters: gain (WORD,
	 * 0x8000 is 0 dB, 1/256 dB steps), frequency (WORD, 4 * 2^(word / 4608) Hz), width (WORD, 256
	 * steps per width step of the width text fields), filter type (BYTE, an eParametricEqType
	 * ordinal), gain range and frequency range (lower WORD, upper WORD, level type BYTE, the range
	 * of a continuous controller).
	 */
	public enum ePEQDynamicParamType
	{
		/**
		 * The order of these constants sets the parameter numbers. With 4 bands, WIDTH of band 1
		 * is 32788 + 4 * 2 + 1 = 32797. Reordering the constants moves every block after the
		 * change.
		 */
		GAIN,
		FREQUENCY,
		WIDTH,
		TYPE,
		GAIN_RANGE,
		FREQUENCY_RANGE
	}

	/** The filter a PEQ band applies; the ordinal is the band's TYPE value. */
	public enum eParametricEqType
	{
		/**
		 * The ordinals are sent as TYPE values, so the order must stay as it is.
		 */
		PEQ_BELL,
		PEQ_LFSHELF,
		PEQ_HFSHELF,
		PEQ_HPASS,
		PEQ_LPASS
	}

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private cPEQIntMess()
	{
	}
}
