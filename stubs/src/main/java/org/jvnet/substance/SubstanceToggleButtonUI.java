/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.utils.SubstanceThemeUtilities;

/**
 * Toggle button delegate: the Metal one, with a selected or pressed button filled in the dark
 * colour of the theme the skin gives its state.
 */
public class SubstanceToggleButtonUI extends MetalToggleButtonUI
{
	public static ComponentUI createUI( JComponent Comp )
	{
		return new SubstanceToggleButtonUI();
	}

	@Override
	protected void paintButtonPressed( Graphics G, AbstractButton Button )
	{
		if( Button.isContentAreaFilled() )
		{
			ComponentState State = ComponentState.getState( Button.getModel(), Button );
			G.setColor( SubstanceThemeUtilities.getTheme( Button ).getTheme( Button, State, false ).getColorScheme().getDarkColor() );
			G.fillRect( 0, 0, Button.getWidth(), Button.getHeight() );
		}
	}
}
