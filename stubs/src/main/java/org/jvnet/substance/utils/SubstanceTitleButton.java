/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A button of a title pane: it takes no focus and has no margin.
 */
public class SubstanceTitleButton extends JButton
{
	/**
	 * @param AccessibleNameKey UI key of the button's accessible name.
	 */
	public SubstanceTitleButton( String AccessibleNameKey )
	{
		setFocusPainted( false );
		setFocusable( false );
		setMargin( new Insets( 0, 0, 0, 0 ) );
		getAccessibleContext().setAccessibleName( UIManager.getString( AccessibleNameKey ) );
	}
}
