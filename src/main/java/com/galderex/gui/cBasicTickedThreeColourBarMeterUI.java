package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a level meter: the bar green up to 0 dB, yellow up to +12 dB and red above, the rest of
 * the meter unlit.
 */
public class cBasicTickedThreeColourBarMeterUI extends cMeterUI
{
	public static final Color UNLIT_COLOUR = new Color(40, 40, 40);
	public static final Color GREEN_COLOUR = new Color(0, 220, 0);
	public static final Color YELLOW_COLOUR = new Color(255, 220, 0);
	public static final Color RED_COLOUR = new Color(255, 0, 0);
	/** Levels (1/256 dB) where the bar turns yellow and red. */
	private static final int YELLOW_LEVEL = 0;
	/**
	 * 12 * 256 = 3072, which is +12 dB.
	 */
	private static final int RED_LEVEL = 12 * 256;

	protected cJTickedTwoColourBarMeterBase mMeter;

	public static ComponentUI createUI(JComponent c)
	{
		return new cBasicTickedThreeColourBarMeterUI();
	}

	@Override
	public void installUI(JComponent c)
	{
		mMeter = (cJTickedTwoColourBarMeterBase) c;
		// Opaque is true since the bar and the unlit part together cover every pixel.
		mMeter.setOpaque(true);
		FollowModel(mMeter);
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		StopFollowingModel();
	}

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		return mMeter.GetMeterDimension();
	}

	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		return mMeter.GetMeterDimension();
	}

	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		return mMeter.GetMeterDimension();
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		// The meter's length runs along its orientation.
		int Length = (mMeter.GetOrientation() == cJTickedBarMeterBase.eOrientation.VERTICAL) ? c.getHeight() : c.getWidth();
		PaintLevel(g, Length, mMeter.GetBarLength(mMeter.GetValue(), Length));
	}

	/**
	 * Paints the bar, Bar pixels long, over a meter Length pixels long.
	 */
	protected void PaintLevel(Graphics g, int Length, int Bar)
	{
		int Yellow = mMeter.GetBarLength(YELLOW_LEVEL, Length);
		int Red = mMeter.GetBarLength(RED_LEVEL, Length);
		// The unlit part runs from the bar's end to the full length.
		FillSegment(g, UNLIT_COLOUR, Bar, Length);
		FillSegment(g, GREEN_COLOUR, 0, Math.min(Bar, Yellow));
		// Each colour is cut off at the bar's end, and FillSegment skips empty parts. Length 100,
		// Yellow 60, Red 80 and Bar 70 give green 0 to 60, yellow 60 to 70 and no red.
		FillSegment(g, YELLOW_COLOUR, Yellow, Math.min(Bar, Red));
		FillSegment(g, RED_COLOUR, Red, Bar);
	}

	/**
	 * Fills the part of the bar from From to To pixels from its bottom/left end.
	 */
	protected void FillSegment(Graphics g, Color Colour, int From, int To)
	{
		if (To <= From)
		{
			return;
		}
		int Width = mMeter.getWidth();
		int Height = mMeter.getHeight();
		g.setColor(Colour);
		switch (mMeter.GetOrientation())
		{
			case VERTICAL:
				// Vertical bars grow up from the bottom, so pixels From to To map to rows Height -
				// To to Height - From.
				g.fillRect(0, Height - To, Width, To - From);
				break;
			case HORIZONTAL_LEFT_BOTTOM:
				g.fillRect(From, 0, To - From, Height);
				break;
			case HORIZONTAL_RIGHT_BOTTOM:
				// This bar grows leftwards from the right edge.
				g.fillRect(Width - To, 0, To - From, Height);
				break;
		}
	}
}
