/*
 * Draws an image bar meter from two images: the unlit image in full, then the lit image clipped to
 * a strip rising from the bottom border, so the part shown follows the meter's value between its
 * bottom and top dB. installUI stores the meter, which every later call reads, and makes it
 * see-through.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints an image bar meter: the unlit image, and over it the lit image from the bottom of the bar
 * (above the bottom border) up to the level.
 */
public class cBasicTickedBarMeterUI extends cMeterUI
{
	private cJTickedImageBarMeterBase mMeter;

	public static ComponentUI createUI(JComponent c)
	{
		return new cBasicTickedBarMeterUI();
	}

	@Override
	public void installUI(JComponent c)
	{
		mMeter = (cJTickedImageBarMeterBase) c;
		mMeter.setOpaque(false);
		FollowModel(mMeter);
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		StopFollowingModel();
	}

	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		Image Black = mMeter.GetMeterBlackImage();
		return (Black == null) ? new Dimension(0, 0) : new Dimension(Black.getWidth(null), Black.getHeight(null));
	}

	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		return getPreferredSize(c);
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		Image Black = mMeter.GetMeterBlackImage();
		Image Colour = mMeter.GetMeterColourImage();
		if (Black != null)
		{
			g.drawImage(Black, 0, 0, null);
		}
		if (Colour == null)
		{
			return;
		}
		int Height = Colour.getHeight(null);
		int Bottom = mMeter.GetBottomLeftMeterBorderOffset();
		// Pixels between the two borders; an image 110 high with borders of 5 gives 100.
		int Length = Height - Bottom - mMeter.GetTopRightMeterBorderOffset();
		int Range = mMeter.GetdBAtTopRightOfMeter() - mMeter.GetdBAtBottomLeftOfMeter();
		if (Length <= 0 || Range == 0)
		{
			return;
		}
		// Worked in long so the product cannot overflow; on a scale from -6000 to 0, a value of
		// -3000 lights 100 * 3000 / 6000 = 50 pixels, then it is clamped to 0..Length.
		long Lit = (long) Length * (mMeter.GetValue() - mMeter.GetdBAtBottomLeftOfMeter()) / Range;
		int Bar = (int) Math.max(0, Math.min(Length, Lit));
		if (Bar > 0)
		{
			// The clip goes on a copy, so the caller's graphics keep their clip.
			Graphics Clipped = g.create();
			Clipped.clipRect(0, Height - Bottom - Bar, Colour.getWidth(null), Bar);
			Clipped.drawImage(Colour, 0, 0, null);
			Clipped.dispose();
		}
	}
}
