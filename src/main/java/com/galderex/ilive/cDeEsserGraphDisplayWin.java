package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The de-esser graph: the most the de-esser takes off across the frequencies, a high shelf of the
 * reduction from the ess frequency up. Its net object's parameters are REDUCTION (0x8000 based
 * word, at most 0 dB) and FREQUENCY (frequency word). Dragging sets the frequency (across) and the
 * reduction (up and down) within the ranges given.
 */
public class cDeEsserGraphDisplayWin extends cDynamicsGraphDisplayWinBase
{
	/**
	 * These are the net object's two parameter numbers.
	 */
	private static final int	REDUCTION	= 0x8000;
	private static final int	FREQUENCY	= 0x8001;

	private final int		mMinReduction;
	private final int		mMaxReduction;
	private final int		mMinFrequency;
	private final int		mMaxFrequency;

	/**
	 * @param MinReduction the lowest reduction word, the most taken off
	 * @param MaxReduction the highest reduction word
	 * @param MinFrequency the lowest frequency word
	 * @param MaxFrequency the highest frequency word
	 */
	public cDeEsserGraphDisplayWin(iDeEsserGraphDisplayWinParent Parent, String ObjectName, boolean Controllable, int MinReduction, int MaxReduction,
			int MinFrequency, int MaxFrequency, cAHNet AHNet, cFontManager FontManager, cGraphStyleData StyleData, iTraceManager TraceManager)
	{
		// The plot runs from 6 * 256 below the most reduction up to 6 * 256, measured as reduction
		// word minus 0x8000. A MinReduction of 0x8000 - 5120 gives a range of -6656 to 1536.
		super(ObjectName, Controllable, (MinReduction - 0x8000) - 6 * 256, 6 * 256, Parent.GetDeEsserGraphDisplayDimension(), StyleData, REDUCTION, 2, AHNet,
				FontManager, TraceManager);
		mMinReduction = MinReduction;
		mMaxReduction = MaxReduction;
		mMinFrequency = MinFrequency;
		mMaxFrequency = MaxFrequency;
		// These are the values drawn until the unit's values arrive: -6 dB at 5000 Hz.
		mNetObject.SetValue(REDUCTION, DbToWord(-6.0), false);
		mNetObject.SetValue(FREQUENCY, FrequencyToWord(5000), false);
	}

	@Override
	double GetOutputLevel(double Frequency)
	{
		return cSPlaneParametricWidget.GetBandResponse(cPEQIntMess.eParametricEqType.PEQ_HFSHELF, GetValue(REDUCTION), GetValue(FREQUENCY), 0, Frequency);
	}

	@Override
	double[] GetHandle()
	{
		return new double[] {WordToFrequency(GetValue(FREQUENCY)), WordToDb(GetValue(REDUCTION))};
	}

	@Override
	protected void PaintGraph(Graphics2D G2, Rectangle Plot)
	{
		PaintFrequencyGrid(G2, Plot, mMinDb, mMaxDb, 6.0);
		PaintCurve(G2, Plot, X -> XToFrequency(X, Plot), Frequency -> FrequencyToX(Frequency, Plot));
	}

	@Override
	void MousePressed(int X, int Y, Rectangle Plot)
	{
		// A press is handled as a drag, so a click moves the handle to that point.
		MouseDragged(X, Y, Plot);
	}

	@Override
	void MouseDragged(int X, int Y, Rectangle Plot)
	{
		// Both values are clamped to the constructor's ranges before they are set.
		SetValueFromGraph(FREQUENCY, Clamp(FrequencyToWord(XToFrequency(X, Plot)), mMinFrequency, mMaxFrequency));
		SetValueFromGraph(REDUCTION, Clamp(DbToWord(YToLevel(Y, mMinDb, mMaxDb, Plot)), mMinReduction, mMaxReduction));
	}
}
