package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Draws a rotary: its pointer image turned about its centre to the angle of the model's value,
 * centred in the component. The rotary is as big as its image.
 */
public class cBasicAffineRotaryUI extends ComponentUI
{
	public static ComponentUI createUI(JComponent Component)
	{
		return new cBasicAffineRotaryUI();
	}

	@Override
	public void paint(Graphics g, JComponent Component)
	{
		cJCustomModelAffineRotary Rotary = (cJCustomModelAffineRotary)Component;
		BufferedImage Pointer = Rotary.GetPointerImage();
		if (Pointer == null)
		{
			return;
		}
		// Turns by GetPointerAngle degrees about the image centre. With y pointing down, positive
		// angles turn clockwise on screen.
		AffineTransform Turn = AffineTransform.getRotateInstance(Math.toRadians(Rotary.GetPointerAngle()), Pointer.getWidth() / 2.0, Pointer.getHeight() / 2.0);
		AffineTransformOp TurnOp = new AffineTransformOp(Turn, Rotary.GetInterpolationType());
		((Graphics2D)g).drawImage(Pointer, TurnOp, (Rotary.getWidth() - Pointer.getWidth()) / 2, (Rotary.getHeight() - Pointer.getHeight()) / 2);
	}

	/**
	 * A rotary without a pointer image paints nothing and asks for 0 by 0.
	 */
	@Override
	public Dimension getPreferredSize(JComponent Component)
	{
		BufferedImage Pointer = ((cJCustomModelAffineRotary)Component).GetPointerImage();
		return (Pointer == null) ? new Dimension(0, 0) : new Dimension(Pointer.getWidth(), Pointer.getHeight());
	}
}
