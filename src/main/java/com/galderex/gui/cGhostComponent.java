package com.galderex.gui;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A see-through copy of a component, shown where the component would go (a docking target shows
 * it while the component is dragged over it).
 */
public class cGhostComponent extends JComponent
{
	private static final float GHOST_ALPHA = 0.4f;

	private final JComponent mTarget;

	public cGhostComponent(JComponent Target)
	{
		mTarget = Target;
		setOpaque(false);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The target's size right now; a target not yet laid out gives 0 by 0.
		return mTarget.getSize();
	}

	@Override
	public Dimension getMinimumSize()
	{
		// Minimum and maximum equal the preferred size, so layouts show the ghost at exactly the
		// target's size.
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	/**
	 * Draws the target as it looks now, faded.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D Faded = (Graphics2D) g.create();
		Faded.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, GHOST_ALPHA));
		// paint rather than paintComponent, so the target's border and children are faded too.
		mTarget.paint(Faded);
		Faded.dispose();
	}
}
