package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Rectangle;

/**
 * The gate graph: at and above the threshold the output follows the input, below it the input is
 * lowered by the depth. Its net object's parameters are DEPTH (0x8000 based word, the attenuation
 * in dB) and THRESHOLD (0x8000 based word). Dragging right of the threshold moves the threshold,
 * dragging below it sets the depth.
 */
public class cGateGraphDisplayWin extends cDynamicsGraphDisplayWinBase
{
	private static final int	DEPTH		= 32769;
	private static final int	THRESHOLD	= 32770;

	private boolean			mDraggingDepth;

	public cGateGraphDisplayWin(iGateGraphDisplayWinParent Parent, String ObjectName, boolean Controllable, int MinLevel, int MaxLevel, cAHNet AHNet,
			cFontManager FontManager, cGraphStyleData StyleData, iTraceManager TraceManager)
	{
		super(ObjectName, Controllable, MinLevel, MaxLevel, Parent.GetGateGraphDisplayDimension(), StyleData, DEPTH, 2, AHNet, FontManager, TraceManager);
		// Shown until the mixer's values arrive: a 40 dB depth under a -40 dB threshold.
		mNetObject.SetValue(DEPTH, DbToWord(40.0), false);
		mNetObject.SetValue(THRESHOLD, DbToWord(-40.0), false);
	}

	@Override
	double GetOutputLevel(double InDb)
	{
		// With a -40 dB threshold and 40 dB depth, -50 dB in gives -90 dB out and -30 dB in gives
		// -30 dB out.
		return (InDb >= WordToDb(GetValue(THRESHOLD))) ? InDb : InDb - WordToDb(GetValue(DEPTH));
	}

	@Override
	double[] GetHandle()
	{
		double Threshold = WordToDb(GetValue(THRESHOLD));
		// At the threshold output equals input, so the handle sits on both axes at it.
		return new double[] {Threshold, Threshold};
	}

	@Override
	void MousePressed(int X, int Y, Rectangle Plot)
	{
		// The choice is made on press and kept for the whole drag; within 3 dB of the threshold,
		// or right of it, the threshold moves.
		mDraggingDepth = XToLevel(X, Plot) < WordToDb(GetValue(THRESHOLD)) - 3.0;
	}

	@Override
	void MouseDragged(int X, int Y, Rectangle Plot)
	{
		double In = XToLevel(X, Plot);
		if (mDraggingDepth)
		{
			// Depth is the input level less the output level at the pointer: in -50, out -80 gives
			// 30. It is kept from 0x8000 up, so the gate never adds gain.
			SetValueFromGraph(DEPTH, Clamp(DbToWord(In - YToLevel(Y, mMinDb, mMaxDb, Plot)), 0x8000, 0xBC00));
		}
		else
		{
			SetValueFromGraph(THRESHOLD, Clamp(DbToWord(In), 0x3800, 0x8C00));
		}
	}
}
