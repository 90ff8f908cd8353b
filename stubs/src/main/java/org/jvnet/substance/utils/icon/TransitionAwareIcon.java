/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;

import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.utils.SubstanceThemeUtilities;

/**
 * Icon of a button that is drawn in the theme of the button's current state. The icon for each
 * theme is made once by the delegate and kept.
 */
public class TransitionAwareIcon implements Icon
{
	/** Makes the icon for a theme. */
	public interface Delegate
	{
		Icon getThemeIcon( SubstanceTheme Theme );
	}

	private final AbstractButton mButton;
	private final Delegate mDelegate;
	private final Map<String, Icon> mIcons = new HashMap<>();

	public TransitionAwareIcon( AbstractButton Button, Delegate IconDelegate )
	{
		mButton = Button;
		mDelegate = IconDelegate;
	}

	private Icon GetCurrentIcon()
	{
		ComponentState State = ComponentState.getState( mButton.getModel(), mButton );
		SubstanceTheme Theme = SubstanceThemeUtilities.getTheme( mButton ).getTheme( mButton, State, false );
		return mIcons.computeIfAbsent( Theme.getDisplayName(), Name -> mDelegate.getThemeIcon( Theme ) );
	}

	@Override
	public void paintIcon( Component Comp, Graphics G, int X, int Y )
	{
		GetCurrentIcon().paintIcon( Comp, G, X, Y );
	}

	@Override
	public int getIconWidth()
	{
		return GetCurrentIcon().getIconWidth();
	}

	@Override
	public int getIconHeight()
	{
		return GetCurrentIcon().getIconHeight();
	}
}
