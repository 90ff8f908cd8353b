package com.galderex.gui;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The images of a rotary pot: a base shown while the pot is not selected and one shown while it
 * is (either may be absent), and its dial turned to a number of evenly spaced positions. The dial
 * sweeps symmetrically about 12 o'clock, from the start angle clockwise round to its mirror
 * image; each position's image is made the first time it is asked for.
 */
public class cTFTControllableAffinePotIcons
{
	private final Icon mBaseOff;
	private final Icon mBaseOn;
	private final BufferedImage mDial;
	private final int mStartAngle;
	private final Icon[] mDialIcons;

	/**
	 * @param Dial the dial, drawn pointing straight up
	 * @param NumberOfIcons the number of dial positions
	 * @param StartAngle the dial's angle at the minimum, in degrees anticlockwise from 3 o'clock
	 */
	public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, BufferedImage Dial, int NumberOfIcons, int StartAngle)
	{
		mBaseOff = BaseOff;
		mBaseOn = BaseOn;
		mDial = Dial;
		mStartAngle = StartAngle;
		// NumberOfIcons must be at least 1, since GetDialIcon indexes this array.
		mDialIcons = new Icon[NumberOfIcons];
	}

	/**
	 * The base for a selected or unselected pot; null when there is none.
	 */
	public Icon GetBaseIcon(boolean Selected)
	{
		return Selected ? mBaseOn : mBaseOff;
	}

	/**
	 * The dial at the position nearest a fraction of its sweep.
	 */
	public synchronized Icon GetDialIcon(double Fraction)
	{
		// Clamped to 0..1, then rounded to the nearest position: 0.5 with 11 positions gives index
		// 5. Synchronized so one position is never built twice at once.
		int Index = (int)Math.round(Math.max(0.0, Math.min(1.0, Fraction)) * (mDialIcons.length - 1));
		if (mDialIcons[Index] == null)
		{
			// A start angle of 225 gives a sweep of 270 degrees, running from -135 (7:30)
			// clockwise to +135 (4:30) about upright.
			double Sweep = (2 * mStartAngle) - 180;
			// A single position stays at the start angle, which avoids dividing by zero.
			double Angle = (90 - mStartAngle) + ((mDialIcons.length > 1) ? (Index * Sweep / (mDialIcons.length - 1)) : 0);
			AffineTransform Turn = AffineTransform.getRotateInstance(Math.toRadians(Angle), mDial.getWidth() / 2.0, mDial.getHeight() / 2.0);
			// Same size as the dial, so any corner turned past the edge is cut off. ARGB leaves
			// the uncovered area transparent.
			BufferedImage Turned = new BufferedImage(mDial.getWidth(), mDial.getHeight(), BufferedImage.TYPE_INT_ARGB);
			new AffineTransformOp(Turn, AffineTransformOp.TYPE_BILINEAR).filter(mDial, Turned);
			mDialIcons[Index] = new ImageIcon(Turned);
		}
		return mDialIcons[Index];
	}

	/**
	 * The size that holds the bases and the dial.
	 */
	public Dimension GetSize()
	{
		int Width = mDial.getWidth();
		int Height = mDial.getHeight();
		for (Icon Base : new Icon[] { mBaseOff, mBaseOn })
		{
			if (Base != null)
			{
				Width = Math.max(Width, Base.getIconWidth());
				Height = Math.max(Height, Base.getIconHeight());
			}
		}
		return new Dimension(Width, Height);
	}
}
