/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Keeps the rollover flag of a menu item's model in step with the mouse, so that the item's state
 * (see ComponentState) shows the rollover even when rollover is not enabled on the item.
 */
public class RolloverMenuItemListener extends MouseAdapter
{
	private final JMenuItem mMenuItem;

	public RolloverMenuItemListener( JMenuItem MenuItem )
	{
		mMenuItem = MenuItem;
	}

	@Override
	public void mouseEntered( MouseEvent Event )
	{
		SetRollover( Event, true );
	}

	@Override
	public void mouseExited( MouseEvent Event )
	{
		SetRollover( Event, false );
	}

	/**
	 * A Trackable UI decides from the event given in the coordinates of the item's parent, where
	 * its bounds are.
	 */
	private void SetRollover( MouseEvent Event, boolean Inside )
	{
		if( Inside && mMenuItem.getUI() instanceof Trackable && mMenuItem.getParent() != null )
		{
			Inside = ((Trackable) mMenuItem.getUI()).isInside( SwingUtilities.convertMouseEvent( mMenuItem, Event, mMenuItem.getParent() ) );
		}
		mMenuItem.getModel().setRollover( Inside && mMenuItem.isEnabled() );
	}
}
