package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.eIFXDSPProgType;

/**
 * The kinds of FX unit, the classes the FX library sorts them into, and their inputs and outputs.
 */
public class cProgramType
{
	/** How an FX unit is connected. */
	public enum eFXIOMode
	{
		/** One stereo input and return. */
		STANDARD(false),
		/** More inputs and outputs, patched on the unit's back panel. */
		EXPANDED(true);

		/**
		 * True only for EXPANDED.
		 */
		public final boolean mExpandedIOType;

		private eFXIOMode(boolean ExpandedIOType)
		{
			mExpandedIOType = ExpandedIOType;
		}
	}

	/** The classes of FX shown in the FX library's type list, in list order. */
	public enum eFXClassType
	{
		/**
		 * Declaration order is the list order, and toString gives the title shown. Reordering
		 * changes both the list and ordinal().
		 */
		REVERB("Reverb"),
		DELAY("Delay"),
		MODULATION("Modulation"),
		SYNTH("Synth"),
		SPEAKER_PROCESSING("Speaker"),
		DYNAMICS("Dynamics");

		private final String mTitle;

		private eFXClassType(String Title)
		{
			mTitle = Title;
		}

		@Override
		public String toString()
		{
			return mTitle;
		}
	}

	/** The FX units, with the DSP program each runs. */
	public enum eFXUnitType
	{
		/**
		 * Units are grouped by class, in eFXClassType order. SPEAKER_MATRIX is the only unit using
		 * EXPANDED IO.
		 */
		SMR1(eIFXDSPProgType.SMR1, eFXClassType.REVERB, eFXIOMode.STANDARD),
		GATED_VERB(eIFXDSPProgType.GATED_VERB, eFXClassType.REVERB, eFXIOMode.STANDARD),
		DIGITAL_DELAY(eIFXDSPProgType.DIGITAL_DELAY, eFXClassType.DELAY, eFXIOMode.STANDARD),
		DIGITAL_DELAY_SUBTS(eIFXDSPProgType.DIGITAL_DELAY_SUBTS, eFXClassType.DELAY, eFXIOMode.STANDARD),
		MOD_FLANGER(eIFXDSPProgType.MOD_FLANGER, eFXClassType.MODULATION, eFXIOMode.STANDARD),
		MOD_CHORUS(eIFXDSPProgType.MOD_CHORUS, eFXClassType.MODULATION, eFXIOMode.STANDARD),
		MOD_DOUBLER(eIFXDSPProgType.MOD_DOUBLER, eFXClassType.MODULATION, eFXIOMode.STANDARD),
		MOD_SYMPH(eIFXDSPProgType.MOD_SYMPH, eFXClassType.MODULATION, eFXIOMode.STANDARD),
		MOD_PHASER(eIFXDSPProgType.MOD_PHASER, eFXClassType.MODULATION, eFXIOMode.STANDARD),
		SUB_HAROMIC_SYNTH(eIFXDSPProgType.SUB_HAROMIC_SYNTH, eFXClassType.SYNTH, eFXIOMode.STANDARD),
		SPEAKER_MATRIX(eIFXDSPProgType.SPEAKER_MATRIX, eFXClassType.SPEAKER_PROCESSING, eFXIOMode.EXPANDED),
		DYNAMIC_EQ4(eIFXDSPProgType.DYNAMIC_EQ4, eFXClassType.DYNAMICS, eFXIOMode.STANDARD),
		MULTI_B_COMP_FOUR(eIFXDSPProgType.MULTI_B_COMP_FOUR, eFXClassType.DYNAMICS, eFXIOMode.STANDARD),
		MULTI_B_COMP_THREE(eIFXDSPProgType.MULTI_B_COMP_THREE, eFXClassType.DYNAMICS, eFXIOMode.STANDARD);

		/**
		 * Named like its unit, one to one, NONE excepted.
		 */
		public final eIFXDSPProgType mProgType;
		public final eFXClassType mFXClassType;
		public final eFXIOMode mFXIOMode;

		private eFXUnitType(eIFXDSPProgType ProgType, eFXClassType FXClassType, eFXIOMode FXIOMode)
		{
			mProgType = ProgType;
			mFXClassType = FXClassType;
			mFXIOMode = FXIOMode;
		}

	}
}
