package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Draws a fader: its track image, and the knob image at the height of the model's value. The
 * fader is as big as its track, and at least as wide as its knob.
 */
public class cBasicFaderUI extends ComponentUI
{
	public static ComponentUI createUI(JComponent Component)
	{
		return new cBasicFaderUI();
	}

	@Override
	public void paint(Graphics g, JComponent Component)
	{
		cJCustomModelFader Fader = (cJCustomModelFader)Component;
		Image Background = Fader.GetBackgroundImage();
		if (Background != null)
		{
			g.drawImage(Background, 0, 0, Fader);
		}
		Image Knob = Fader.GetKnobImage();
		if (Knob != null)
		{
			// Centres the knob across the fader, then shifts it by GetXOffset. Image.getWidth
			// gives -1 while the size is unknown, and the fader, as observer, is repainted once it
			// is known.
			int X = ((Fader.getWidth() - Knob.getWidth(Fader)) / 2) + Fader.GetXOffset();
			g.drawImage(Knob, X, Fader.GetKnobY(), Fader);
		}
	}

	@Override
	public Dimension getPreferredSize(JComponent Component)
	{
		cJCustomModelFader Fader = (cJCustomModelFader)Component;
		Image Background = Fader.GetBackgroundImage();
		Image Knob = Fader.GetKnobImage();
		// Each axis takes the larger of track and knob; a missing image counts as 0.
		int Width = Math.max((Background == null) ? 0 : Background.getWidth(Fader), (Knob == null) ? 0 : Knob.getWidth(Fader));
		int Height = Math.max((Background == null) ? 0 : Background.getHeight(Fader), (Knob == null) ? 0 : Knob.getHeight(Fader));
		return new Dimension(Width, Height);
	}
}
