package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The front panel of the speaker matrix: the high pass filter of the left and right speakers, the
 * band pass of the sub and a delay for each output, parameters from LR_HPF on of the unit's FX
 * manager.
 */
public class cSpeakerMatrixFXControlUnit extends cFXControlUnitBase
{
	/**
	 * These are parameter numbers of the unit's FX manager; the delays take FIRST_DELAY to
	 * FIRST_DELAY + 7, one per output.
	 */
	private static final int	LR_HPF			= 32784;
	private static final int	SUB_HPF			= 32785;
	private static final int	SUB_LPF			= 32786;
	private static final int	FIRST_DELAY		= 32787;
	private static final int	NUMBER_OF_OUTPUTS	= 8;

	private final cFXParamTextFieldDeltaTFTControl			mLRHPF;
	private final cFXParamTextFieldDeltaTFTControl			mSubHPF;
	private final cFXParamTextFieldDeltaTFTControl			mSubLPF;
	private final List<cFXParamTextFieldDeltaTFTControl>	mDelays = new ArrayList<cFXParamTextFieldDeltaTFTControl>();

	public cSpeakerMatrixFXControlUnit(iLiveManager<?> LiveManager, cWindowBase UserControlManager, int FXUnit)
	{
		super(LiveManager, UserControlManager, FXUnit, eFXUnitType.SPEAKER_MATRIX);
		// 20 Hz to 20 kHz; delays up to 2^15 us (about 33 ms)
		mLRHPF = AddControl("LR HPF", LR_HPF, true, 10699, 56622);
		mSubHPF = AddControl("Sub HPF", SUB_HPF, true, 10699, 56622);
		mSubLPF = AddControl("Sub LPF", SUB_LPF, true, 10699, 56622);
		// Delays are added in output order, so element 0 of GetDelay_FXControls is output 1.
		for (int Output = 0; Output < NUMBER_OF_OUTPUTS; Output++)
		{
			mDelays.add(AddControl("Delay " + (Output + 1), FIRST_DELAY + Output, false, 0, 30720));
		}
	}

	public cFXParamTextFieldDeltaTFTControl GetLR_HPF_FXControl()
	{
		return mLRHPF;
	}

	public cFXParamTextFieldDeltaTFTControl GetSub_HPF_FXControl()
	{
		return mSubHPF;
	}

	public cFXParamTextFieldDeltaTFTControl GetSub_LPF_FXControl()
	{
		return mSubLPF;
	}

	/**
	 * This returns the live list, not a copy, so callers must not change it.
	 */
	public List<cFXParamTextFieldDeltaTFTControl> GetDelay_FXControls()
	{
		return mDelays;
	}
}
