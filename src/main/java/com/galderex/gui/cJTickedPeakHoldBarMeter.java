package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

/**
 * Two-colour bar meter that also marks the peak level: the mark holds for a number of ticks, then
 * falls by the model's decay step each tick until it meets the level. A second pair of colours can
 * be switched in to pick the meter out.
 */
public class cJTickedPeakHoldBarMeter extends cJTickedTwoColourBarMeterBase
{
	private static final String uiClassID = "BasicTickedPeakHoldBarMeterUI";

	private final cPeakHoldMeterModelDrv mModel;
	private final Color mMeterTop;
	private final Color mMeterBottom;
	private final Color mAlternativeMeterTop;
	private final Color mAlternativeMeterBottom;

	public cJTickedPeakHoldBarMeter(iScannedItemParent Parent, int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight, Color MeterTop, Color MeterBottom, Color AlternativeMeterTop, Color AlternativeMeterBottom, int PeakHoldTicks, iTraceManager TraceManager, boolean UseAlternativeColour)
	{
		// The starting colours follow UseAlternativeColour; both pairs are stored so
		// DontUseAlternativeColour can switch between them.
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, UseAlternativeColour ? AlternativeMeterTop : MeterTop, UseAlternativeColour ? AlternativeMeterBottom : MeterBottom);
		mMeterTop = MeterTop;
		mMeterBottom = MeterBottom;
		mAlternativeMeterTop = AlternativeMeterTop;
		mAlternativeMeterBottom = AlternativeMeterBottom;
		// The model is built while the registry router's poll lock is held; finally releases the
		// lock even if the constructor throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cPeakHoldMeterModelDrv(MeteringRepeaterParameter, MeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, PeakHoldTicks, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Activate only after mModel is set, since it installs the UI.
		Activate();
	}

	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}

	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}

	/**
	 * The peak level marked, in 1/256 dB.
	 */
	public int GetPeakValue()
	{
		return mModel.GetPeakValue();
	}

	/**
	 * True shows the normal colours, false the alternative ones.
	 */
	public void DontUseAlternativeColour(boolean DontUseAlternativeColour)
	{
		if (DontUseAlternativeColour)
		{
			SetMeterColours(mMeterTop, mMeterBottom);
		}
		else
		{
			SetMeterColours(mAlternativeMeterTop, mAlternativeMeterBottom);
		}
	}

	@Override
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}

	@Override
	public void Destruct()
	{
		// Leaves the scanning parent and stops following before the model is destructed.
		Deactivate();
		mModel.Destruct();
	}

	/**
	 * Ticked meter model that keeps the peak level next to the level, updated on every level the
	 * net object delivers.
	 */
	static class cPeakHoldMeterModelDrv extends cDefaultTickedMeterModelDrv
	{
		private final int mPeakHoldTicks;
		/**
		 * Starts very low, so the first level delivered becomes the peak.
		 */
		private volatile int mPeakValue = -32767;
		private int mHoldCount;

		cPeakHoldMeterModelDrv(int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, int PeakHoldTicks, iTraceManager TraceManager)
		{
			super(MeteringRepeaterParameter, MeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
			mPeakHoldTicks = PeakHoldTicks;
		}

		int GetPeakValue()
		{
			return mPeakValue;
		}

		@Override
		public synchronized void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
		{
			super.NewMeterValueLog(NewMeterValue, SkipBallistics);
			int Level = getValue();
			int Peak = mPeakValue;
			// A level equal to the peak starts the hold again.
			if (Level >= Peak)
			{
				Peak = Level;
				mHoldCount = mPeakHoldTicks;
			}
			else if (mHoldCount > 0)
			{
				// Counts down once per level delivered. With PeakHoldTicks 3, the mark stays
				// through three lower levels and starts to fall on the fourth.
				mHoldCount--;
			}
			else
			{
				// With a step of -128, a peak of -1024 falls to -1152, but never below the current
				// level.
				Peak = Math.max(Level, Peak + GetDecayStep());
			}
			// Fires only when the peak has changed.
			if (Peak != mPeakValue)
			{
				mPeakValue = Peak;
				fireStateChanged();
			}
		}
	}
}
