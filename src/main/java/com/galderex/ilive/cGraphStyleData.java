package com.galderex.ilive;

import com.galderex.gui.cFontManager;

import java.awt.Color;

/**
 * How a processing graph is drawn: the legend font and placement, whether the response is shaded,
 * the curve width and the grid and background colours.
 */
public class cGraphStyleData
{
	public final cFontManager.eFontStyle	mLegendFont;
	/** Pixels between the graph's left edge and a legend at the left, and from the x legend's baseline up to the bottom edge. */
	public final int						mLegendXOffset;
	/** Pixels between the top edge and the y legend's first baseline. */
	public final int						mLegendYOffset;
	/** Non-zero when the area between a response and 0 dB is shaded. */
	public final int						mShadeResponse;
	/** Pixels added to the 1.5 pixel width of the curves. */
	public final int						mExtraCurveWidth;
	/**
	 * The dark colour is used for most grid lines, the light one for the 0 dB line.
	 */
	public final Color						mDarkGridColour;
	public final Color						mLightGridColour;
	public final Color						mBackgroundColour;
	public final Color						mLegendColour;

	public cGraphStyleData(cFontManager.eFontStyle LegendFont, int LegendXOffset, int LegendYOffset, int ShadeResponse, int ExtraCurveWidth,
			Color DarkGridColour, Color LightGridColour, Color BackgroundColour, Color LegendColour)
	{
		mLegendFont = LegendFont;
		mLegendXOffset = LegendXOffset;
		mLegendYOffset = LegendYOffset;
		// An int, read as a flag.
		mShadeResponse = ShadeResponse;
		mExtraCurveWidth = ExtraCurveWidth;
		mDarkGridColour = DarkGridColour;
		mLightGridColour = LightGridColour;
		mBackgroundColour = BackgroundColour;
		mLegendColour = LegendColour;
	}
}
