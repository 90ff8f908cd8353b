package com.galderex.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JEditorPane;

/**
 * Editor pane that paints its text antialiased, like the other text components.
 */
public class cJEditorPane extends JEditorPane
{
	@Override
	protected void paintComponent(Graphics g)
	{
		// The hint is set on a copy so the caller's Graphics keeps its own hints. The copy is
		// disposed once painting is done.
		Graphics2D AAg2d = (Graphics2D) g.create();
		AAg2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(AAg2d);
		AAg2d.dispose();
	}
}
