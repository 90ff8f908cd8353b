/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import java.awt.AlphaComposite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.utils.SubstanceCoreUtilities;

/**
 * Draws backgrounds and images in the colours of a scheme.
 */
public class SubstanceImageCreator
{
	/**
	 * Returns a copy of the image with a faint echo of it behind, moved by the given offset.
	 * 
	 * @param EchoAlpha Strength of the echo, from 0 to 1.
	 */
	public static BufferedImage overlayEcho( BufferedImage Image, float EchoAlpha, int OffsetX, int OffsetY )
	{
		BufferedImage Result = SubstanceCoreUtilities.getBlankImage( Image.getWidth(), Image.getHeight() );
		Graphics2D Graphics = Result.createGraphics();
		Graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f * Math.max( 0.0f, Math.min( 1.0f, EchoAlpha ) ) ) );
		Graphics.drawImage( Image, OffsetX, OffsetY, null );
		Graphics.setComposite( AlphaComposite.SrcOver );
		Graphics.drawImage( Image, 0, 0, null );
		Graphics.dispose();
		return Result;
	}

	/**
	 * Fills a rectangle with a gradient from the scheme's extra light colour to its mid colour, top
	 * to bottom (left to right when vertical), with a border in its ultra dark colour at the given
	 * alpha (none at 0).
	 */
	public static void paintRectangularBackground( Graphics G, int X, int Y, int Width, int Height, ColorScheme Scheme, float BorderAlpha,
			boolean IsVertical )
	{
		Graphics2D Graphics = (Graphics2D) G.create();
		Graphics.setPaint( IsVertical ? new GradientPaint( X, Y, Scheme.getExtraLightColor(), X + Width, Y, Scheme.getMidColor() )
				: new GradientPaint( X, Y, Scheme.getExtraLightColor(), X, Y + Height, Scheme.getMidColor() ) );
		Graphics.fillRect( X, Y, Width, Height );
		if( BorderAlpha > 0.0f )
		{
			Graphics.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, Math.min( 1.0f, BorderAlpha ) ) );
			Graphics.setColor( Scheme.getUltraDarkColor() );
			Graphics.drawRect( X, Y, Width - 1, Height - 1 );
		}
		Graphics.dispose();
	}
}
