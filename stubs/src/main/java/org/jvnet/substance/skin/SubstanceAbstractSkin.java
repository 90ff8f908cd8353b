/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.skin;

import org.jvnet.substance.theme.SubstanceTheme;

/**
 * A skin: a theme and the painters to draw it with. A subclass sets the fields in its constructor;
 * the stand-in paints with the Metal classes in the theme's colours and does not use the painters.
 */
public abstract class SubstanceAbstractSkin
{
	protected SubstanceTheme theme;
	protected Object buttonShaper;
	protected Object watermark;
	protected Object gradientPainter;
	protected Object decorationPainter;
	protected Object highlightPainter;
	protected Object tabBackgroundComposite;
	protected Object borderPainter;

	public abstract String getDisplayName();

	public SubstanceTheme getTheme()
	{
		return theme;
	}
}
