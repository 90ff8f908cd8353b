package com.galderex.gui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a peak hold meter: the bar in the meter's bottom colour over its top colour, and a one
 * pixel mark in the bottom colour at the peak level.
 */
public class cBasicTickedPeakHoldBarMeterUI extends cBasicTickedThreeColourBarMeterUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new cBasicTickedPeakHoldBarMeterUI();
	}

	@Override
	protected void PaintLevel(Graphics g, int Length, int Bar)
	{
		// The top colour covers the whole meter first, and the bottom colour is painted over it up
		// to the bar.
		FillSegment(g, mMeter.GetMeterTopRight(), Bar, Length);
		FillSegment(g, mMeter.GetMeterBottomLeft(), 0, Bar);
		// Peak is on the bar's scale. The one pixel mark sits just below the peak position and
		// appears only above the bar.
		int Peak = mMeter.GetBarLength(((cJTickedPeakHoldBarMeter) mMeter).GetPeakValue(), Length);
		if (Peak > Bar)
		{
			FillSegment(g, mMeter.GetMeterBottomLeft(), Peak - 1, Peak);
		}
	}
}
