package com.galderex.gui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.utils.SubstanceCoreUtilities;

/**
 * Draws the check box and radio button images of the custom menu item icons in the colours of a
 * theme. During a change of state the colours lie between those of the previous theme and the
 * current one, and a disabled item is drawn at half strength.
 */
public class cAHSubstanceImageCreator
{
	/** Indices of the colours that GetColours gives. */
	private static final int FILL = 0, BORDER = 1, MARK = 2;

	/**
	 * Draws a check box.
	 * 
	 * @param Button The item the image is for.
	 * @param Dimension Width and height of the image.
	 * @param State State of the item.
	 * @param Theme Theme of the current state.
	 * @param PrevTheme Theme of the previous state.
	 * @param CyclePos How far the change from the previous state has still to go, from 0 (done) to
	 *            10.
	 * @param CheckMarkVisibility How much of the check mark shows, from 0 to 1.
	 * @param IsCheckMarkFadingOut true when the check mark is going: it then fades as a whole,
	 *            otherwise it is drawn in from the left.
	 */
	public static BufferedImage getCheckBox( AbstractButton Button, int Dimension, ComponentState State, SubstanceTheme Theme,
			SubstanceTheme PrevTheme, float CyclePos, float CheckMarkVisibility, boolean IsCheckMarkFadingOut )
	{
		BufferedImage Image = SubstanceCoreUtilities.getBlankImage( Dimension, Dimension );
		Graphics2D Graphics = StartImage( Image, State );
		// drawRoundRect covers Size + 1 pixels, so one less keeps the border inside the image.
		// With Dimension 13, Size is 12 and the border spans pixels 0 to 12.
		int Size = Dimension - 1;

		Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, FILL ) );
		Graphics.fillRoundRect( 0, 0, Size, Size, 3, 3 );
		Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, BORDER ) );
		Graphics.drawRoundRect( 0, 0, Size, Size, 3, 3 );

		// A visibility of 0 or less leaves an empty box.
		if( CheckMarkVisibility > 0.0f )
		{
			// When fading out, the mark's alpha is the visibility, capped at 1. When drawing in,
			// only the left part shows: Dimension 16 at 0.5 shows the left 8 pixels.
			if( IsCheckMarkFadingOut )
				Graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, Math.min( 1.0f, CheckMarkVisibility ) ) );
			else
				Graphics.clipRect( 0, 0, Math.round( Dimension * CheckMarkVisibility ), Dimension );
			GeneralPath Mark = new GeneralPath();
			// Points are fractions of Size, so the mark scales with the image. At Size 12 they are
			// (3, 6), (5.4, 8.64) and (9.36, 3.36).
			Mark.moveTo( 0.25f * Size, 0.5f * Size );
			Mark.lineTo( 0.45f * Size, 0.72f * Size );
			Mark.lineTo( 0.78f * Size, 0.28f * Size );
			// Stroke width is Dimension / 7 but never below 1.5: 14 gives 2.0, 7 gives 1.5.
			Graphics.setStroke( new BasicStroke( Math.max( 1.5f, Dimension / 7.0f ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
			Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, MARK ) );
			Graphics.draw( Mark );
		}
		Graphics.dispose();
		return Image;
	}

	/**
	 * Draws a radio button: a circle with a dot in it when selected.
	 * 
	 * @param Button The item the image is for.
	 * @param Dimension Diameter of the circle.
	 * @param State State of the item.
	 * @param Offset Room around the circle, split evenly on both sides, so the image is Dimension +
	 *            Offset wide and high.
	 * @param Theme Theme of the current state.
	 * @param PrevTheme Theme of the previous state.
	 * @param CyclePos How far the change from the previous state has still to go, from 0 (done) to
	 *            10.
	 * @param Visibility How much the dot shows, from 0 to 1.
	 */
	public static BufferedImage getRadioButton( AbstractButton Button, int Dimension, ComponentState State, int Offset,
			SubstanceTheme Theme, SubstanceTheme PrevTheme, float CyclePos, float Visibility )
	{
		BufferedImage Image = SubstanceCoreUtilities.getBlankImage( Dimension + Offset, Dimension + Offset );
		Graphics2D Graphics = StartImage( Image, State );
		// Integer halving gives an odd Offset's extra pixel to the right and bottom. Offset 3
		// gives Start 1 and two pixels after the circle.
		int Start = Offset / 2;
		int Size = Dimension - 1;

		Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, FILL ) );
		Graphics.fillOval( Start, Start, Size, Size );
		Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, BORDER ) );
		Graphics.drawOval( Start, Start, Size, Size );

		if( Visibility > 0.0f )
		{
			Graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, Math.min( 1.0f, Visibility ) ) );
			Graphics.setColor( GetColour( Theme, PrevTheme, CyclePos, MARK ) );
			// The dot is half the diameter, centred in the circle. With Dimension 12 (Size 11) the
			// dot is 6 wide and starts 2.5 pixels in from Start.
			float Dot = Dimension / 2.0f;
			Graphics.fill( new Ellipse2D.Float( Start + (Size - Dot) / 2.0f, Start + (Size - Dot) / 2.0f, Dot, Dot ) );
		}
		Graphics.dispose();
		return Image;
	}

	/**
	 * The fill, border and mark colours of a theme: a dark box with a light border in a dark theme,
	 * a light box with a dark border in a bright one, and the mark in the theme's text colour.
	 */
	private static Color[] GetColours( SubstanceTheme Theme )
	{
		ColorScheme Scheme = Theme.getColorScheme();
		// The array order must match FILL, BORDER and MARK. Colours are built afresh on every
		// call.
		if( Theme.getKind() == SubstanceTheme.ThemeKind.DARK )
			return new Color[] { Scheme.getDarkColor(), Scheme.getLightColor(), Scheme.getForegroundColor() };
		return new Color[] { Scheme.getUltraLightColor(), Scheme.getUltraDarkColor(), Scheme.getForegroundColor() };
	}

	/** One colour of the theme, moved towards that of the previous theme by the cycle position. */
	private static Color GetColour( SubstanceTheme Theme, SubstanceTheme PrevTheme, float CyclePos, int Index )
	{
		// The weight runs from 0 at CyclePos 0 to 1 at CyclePos 10. Both themes must be non-null.
		return ColorScheme.Mix( GetColours( Theme )[Index], GetColours( PrevTheme )[Index], CyclePos / 10.0 );
	}

	/** Graphics for the image, antialiased, at half strength for a disabled item. */
	private static Graphics2D StartImage( BufferedImage Image, ComponentState State )
	{
		Graphics2D Graphics = Image.createGraphics();
		Graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		if( !State.isKindActive( FadeKind.ENABLE ) )
			Graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
		return Graphics;
	}
}
