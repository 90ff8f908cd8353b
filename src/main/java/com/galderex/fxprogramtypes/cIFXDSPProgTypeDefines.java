package com.galderex.fxprogramtypes;

/**
 * The programs that an FX DSP can run, as the FX unit reports them.
 */
public class cIFXDSPProgTypeDefines
{
	/**
	 * Every value except NONE has an eFXUnitType of the same name.
	 */
	public enum eIFXDSPProgType
	{
		/** No program loaded. */
		NONE,
		SMR1,
		DIGITAL_DELAY,
		DIGITAL_DELAY_SUBTS,
		MOD_FLANGER,
		MOD_CHORUS,
		MOD_DOUBLER,
		MOD_SYMPH,
		MOD_PHASER,
		GATED_VERB,
		SUB_HAROMIC_SYNTH,
		SPEAKER_MATRIX,
		DYNAMIC_EQ4,
		MULTI_B_COMP_FOUR,
		MULTI_B_COMP_THREE
	}
}
