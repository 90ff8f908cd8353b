package com.galderex.gui;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * An opaque panel filled with one colour.
 */
public class cJColouredPanel extends JPanel
{
	/**
	 * With no colour given, the panel keeps JPanel's own background and opacity.
	 */
	public cJColouredPanel()
	{
		super();
	}

	public cJColouredPanel(Color Background)
	{
		super();
		SetColour(Background);
	}

	public cJColouredPanel(Color Background, LayoutManager Layout)
	{
		super(Layout);
		SetColour(Background);
	}

	/**
	 * The panel is filled with Background; a null colour leaves it see-through.
	 */
	private void SetColour(Color Background)
	{
		setBackground(Background);
		setOpaque(Background != null);
	}
}
