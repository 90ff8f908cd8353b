package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Rectangle;

/**
 * The limiter graph: the output follows the input up to the threshold and stays there above it.
 * Its net object takes the threshold (0x8000 based word) on THRESHOLD and sends a threshold dragged
 * on the graph on THRESHOLD_OUT.
 */
public class cLimiterGraphDisplayWin extends cDynamicsGraphDisplayWinBase
{
	private static final int	THRESHOLD		= 0x8000;
	private static final int	THRESHOLD_OUT	= 0x8001;

	public cLimiterGraphDisplayWin(iLimiterGraphDisplayWinParent Parent, String ObjectName, boolean Controllable, int MinLevel, int MaxLevel, cAHNet AHNet,
			cFontManager FontManager, cGraphStyleData StyleData, iTraceManager TraceManager)
	{
		super(ObjectName, Controllable, MinLevel, MaxLevel, Parent.GetLimiterGraphDisplayDimension(), StyleData, THRESHOLD, 1, AHNet, FontManager, TraceManager);
		// The threshold starts at 0x8000, the base of the word scale.
		mNetObject.SetValue(THRESHOLD, 0x8000, false);
	}

	@Override
	protected int GetOutputParameter(int Parameter)
	{
		// The graph has a single handle, so every dragged value goes out on THRESHOLD_OUT,
		// whatever parameter it was for.
		return THRESHOLD_OUT;
	}

	@Override
	double GetOutputLevel(double InDb)
	{
		// Below the threshold the output follows the input, above it the output stays at the
		// threshold. With a -10 dB threshold, -4 dB in gives -10 dB out and -20 dB in gives -20 dB
		// out.
		return Math.min(InDb, WordToDb(GetValue(THRESHOLD)));
	}

	@Override
	double[] GetHandle()
	{
		double Threshold = WordToDb(GetValue(THRESHOLD));
		return new double[] {Threshold, Threshold};
	}

	@Override
	void MousePressed(int X, int Y, Rectangle Plot)
	{
		// A click moves the threshold straight to the pointer, as a drag does.
		MouseDragged(X, Y, Plot);
	}

	@Override
	void MouseDragged(int X, int Y, Rectangle Plot)
	{
		// Whatever the pointer's level, the threshold word stays within 26624 to 37376 (0x6800 to
		// 0x9200).
		SetValueFromGraph(THRESHOLD, Clamp(DbToWord(YToLevel(Y, mMinDb, mMaxDb, Plot)), 26624, 37376));
	}
}
