package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Rectangle;

/**
 * The compressor graph: below the threshold the output follows the input, above it the level over
 * the threshold is divided by the ratio, with a 10 dB knee when the soft knee is on, and the make
 * up gain is added. Its net object's parameters are GAIN (0x8000 based word), THRESHOLD (0x8000
 * based word), RATIO (eRatio ordinal * 256) and SOFT_KNEE (non-zero for soft). Dragging the knee
 * point sets the threshold and the gain, dragging above the threshold sets the ratio.
 */
public class cCompGraphDisplayWin extends cDynamicsGraphDisplayWinBase
{
	private static final int		GAIN		= 32768;
	private static final int		THRESHOLD	= 32769;
	private static final int		RATIO		= 32770;
	private static final int		SOFT_KNEE	= 32771;
	private static final double	KNEE_WIDTH	= 10.0;

	private boolean				mDraggingRatio;

	public cCompGraphDisplayWin(iCompGraphDisplayWinParent Parent, String ObjectName, boolean Controllable, int MinLevel, int MaxLevel, cAHNet AHNet,
			cFontManager FontManager, cGraphStyleData StyleData, iTraceManager TraceManager)
	{
		super(ObjectName, Controllable, MinLevel, MaxLevel, Parent.GetCompGraphDisplayDimension(), StyleData, GAIN, 4, AHNet, FontManager, TraceManager);
		mNetObject.SetValue(GAIN, 0x8000, false);
		mNetObject.SetValue(THRESHOLD, DbToWord(-20.0), false);
		mNetObject.SetValue(RATIO, cCompressorIntMess.eRatio.RATIO_4_0.ordinal() * 256, false);
	}

	/** The ratio the RATIO parameter selects. */
	private double GetRatio()
	{
		cCompressorIntMess.eRatio[] Ratios = cCompressorIntMess.eRatio.values();
		// Rounds to the nearest ordinal and clamps it to the list. For example, 2600 gives (2600 +
		// 128) / 256 = 10, which is RATIO_4_0.
		return Ratios[Clamp((GetValue(RATIO) + 128) / 256, 0, Ratios.length - 1)].mRatio;
	}

	@Override
	double GetOutputLevel(double InDb)
	{
		double Threshold = WordToDb(GetValue(THRESHOLD));
		// The change in output dB for each dB over the threshold. A ratio of 4:1 gives -0.75, and
		// Inf:1 gives -1, because 1/infinity is 0.
		double Slope = 1.0 / GetRatio() - 1.0;
		double Over = InDb - Threshold;
		double Out;
		if (GetValue(SOFT_KNEE) != 0 && Math.abs(Over) <= KNEE_WIDTH / 2)
		{
			double IntoKnee = Over + KNEE_WIDTH / 2;
			// A quadratic across the 10 dB knee that meets the hard curve at both edges. At Over =
			// -5, IntoKnee is 0 and Out = InDb. At Over = +5, Out = InDb + Slope * 100 / 20 = InDb
			// + 5 * Slope.
			Out = InDb + Slope * IntoKnee * IntoKnee / (2 * KNEE_WIDTH);
		}
		else
		{
			Out = (Over <= 0) ? InDb : InDb + Slope * Over;
		}
		return Out + WordToDb(GetValue(GAIN));
	}

	@Override
	double[] GetHandle()
	{
		double Threshold = WordToDb(GetValue(THRESHOLD));
		// The handle is the knee point: the threshold in, and the threshold plus the make up gain
		// out.
		return new double[] {Threshold, Threshold + WordToDb(GetValue(GAIN))};
	}

	@Override
	void MousePressed(int X, int Y, Rectangle Plot)
	{
		double[] Knee = GetHandle();
		double Distance = Math.hypot(X - LevelToX(Knee[0], Plot), Y - LevelToY(Knee[1], mMinDb, mMaxDb, Plot));
		// A press within 8 pixels of the knee, or left of the threshold, drags the knee. Any other
		// press drags the ratio.
		mDraggingRatio = Distance > 8 && XToLevel(X, Plot) > Knee[0];
	}

	@Override
	void MouseDragged(int X, int Y, Rectangle Plot)
	{
		double In = XToLevel(X, Plot);
		double Out = YToLevel(Y, mMinDb, mMaxDb, Plot);
		double Threshold = WordToDb(GetValue(THRESHOLD));
		if (mDraggingRatio)
		{
			// the ratio that takes the curve through the mouse, rounded to the nearest there is
			double Above = Out - WordToDb(GetValue(GAIN)) - Threshold;
			// Output at or below the threshold means infinite compression. Math.max keeps the
			// ratio at 1 or more. For example, 10 dB in over the threshold and 2.5 dB out gives 4.
			double Ratio = (Above <= 0) ? Double.POSITIVE_INFINITY : Math.max(1.0, (In - Threshold) / Above);
			int Nearest = 0;
			cCompressorIntMess.eRatio[] Ratios = cCompressorIntMess.eRatio.values();
			for (int Index = 1; Index < Ratios.length; Index++)
			{
				// Compares by 1/ratio, which is the slope, so Inf:1 counts as 0 and needs no
				// special case.
				if (Math.abs(1 / Ratios[Index].mRatio - 1 / Ratio) < Math.abs(1 / Ratios[Nearest].mRatio - 1 / Ratio))
				{
					Nearest = Index;
				}
			}
			SetValueFromGraph(RATIO, Nearest * 256);
		}
		else
		{
			SetValueFromGraph(THRESHOLD, Clamp(DbToWord(In), 20992, 37376));
			// The gain never goes below the 0x8000 base, so dragging the knee cannot make the gain
			// negative.
			SetValueFromGraph(GAIN, Clamp(DbToWord(Out - In), 32768, 37376));
		}
	}
}
