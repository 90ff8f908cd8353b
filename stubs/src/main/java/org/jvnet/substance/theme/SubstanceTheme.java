/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.theme;

import java.awt.Component;

import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.utils.ComponentState;

/**
 * A named colour scheme. A plain theme uses its one scheme everywhere; SubstanceComplexTheme
 * gives states and decoration areas their own themes.
 */
public class SubstanceTheme
{
	/** Whether a theme is light with dark text or dark with light text. */
	public enum ThemeKind
	{
		BRIGHT, DARK
	}

	private final ColorScheme mColorScheme;
	private final String mDisplayName;
	private final ThemeKind mKind;

	public SubstanceTheme( ColorScheme Scheme, String DisplayName, ThemeKind Kind )
	{
		mColorScheme = Scheme;
		mDisplayName = DisplayName;
		mKind = Kind;
	}

	public ColorScheme getColorScheme()
	{
		return mColorScheme;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}

	public ThemeKind getKind()
	{
		return mKind;
	}

	/** The theme of controls in their default state. */
	public SubstanceTheme getDefaultTheme()
	{
		return this;
	}

	/** The theme of active (selected, pressed, rolled over) controls. */
	public SubstanceTheme getActiveTheme()
	{
		return this;
	}

	/** The theme of the given decoration area. */
	public SubstanceTheme getDecorationTheme( DecorationAreaType AreaType )
	{
		return this;
	}

	/**
	 * The theme of a component in the given state.
	 * 
	 * @param IgnoreStateThemes true to skip themes registered for single states.
	 */
	public SubstanceTheme getTheme( Component Comp, ComponentState State, boolean IgnoreStateThemes )
	{
		return this;
	}
}
