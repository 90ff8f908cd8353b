/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;

/**
 * Core helpers of the look and feel.
 */
public class SubstanceCoreUtilities
{
	/** A transparent image. */
	public static BufferedImage getBlankImage( int Width, int Height )
	{
		return new BufferedImage( Width, Height, BufferedImage.TYPE_INT_ARGB );
	}

	/**
	 * The state a button was in before its last change. Without fades a change is over at once, so
	 * this is its current state.
	 */
	public static ComponentState getPrevSelComponentState( AbstractButton Button )
	{
		return ComponentState.getState( Button.getModel(), Button );
	}

	/**
	 * The callback a FadeStateListener runs on a change of the model: it repaints the component,
	 * and its parent when asked.
	 */
	public static Runnable getFadeCallback( JComponent Comp, ButtonModel Model, boolean IgnoreSelection, boolean RepaintParent,
			Component ToRepaint )
	{
		return () ->
		{
			ToRepaint.repaint();
			if( RepaintParent && ToRepaint.getParent() != null )
				ToRepaint.getParent().repaint();
		};
	}
}
