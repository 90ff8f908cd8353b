/*
 * Draws a fixed-size strip of LED images whose lit count follows a range model. The constructor
 * sizes the strip from the off image, LinkToModel attaches a listener that repaints on each model
 * change, and paintComponent asks GetNumberOfLEDsLit which LEDs get the on image.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A row of LEDs lit in proportion to the value of a range model, from the bottom (or left) LED up.
 */
public class cJLevelLEDBar extends JComponent
{
	private final Image mOnImage;
	private final Image mOffImage;
	private final int mNumberOfLEDs;
	private final boolean mVertical;
	private final int mGap;
	private iConstrainedRangeModel mModel;
	private final ChangeListener mChangeListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	public cJLevelLEDBar(Image OnImage, Image OffImage, int NumberOfLEDs, boolean Vertical, int Gap)
	{
		mOnImage = OnImage;
		mOffImage = OffImage;
		mNumberOfLEDs = NumberOfLEDs;
		mVertical = Vertical;
		mGap = Gap;
		int LEDWidth = OffImage.getWidth(null);
		int LEDHeight = OffImage.getHeight(null);
		// The length is N images plus N-1 gaps: 10 LEDs 8 px high with a 2 px gap give 10 * 10 - 2
		// = 98.
		Dimension Size = Vertical ? new Dimension(LEDWidth, NumberOfLEDs * (LEDHeight + Gap) - Gap) : new Dimension(NumberOfLEDs * (LEDWidth + Gap) - Gap, LEDHeight);
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setSize(Size);
		setOpaque(false);
	}

	/**
	 * Follows Model from now on.
	 */
	public void LinkToModel(iConstrainedRangeModel Model)
	{
		if (mModel != null)
		{
			// Detaches from the old model so its changes stop repainting this bar.
			mModel.removeChangeListener(mChangeListener);
		}
		mModel = Model;
		mModel.addChangeListener(mChangeListener);
		repaint();
	}

	/**
	 * The number of LEDs lit: none at the model's minimum, all at its maximum.
	 */
	public int GetNumberOfLEDsLit()
	{
		// An empty or inverted range would divide by zero, so nothing is lit.
		if (mModel == null || mModel.GetMaximum() <= mModel.GetMinimum())
		{
			return 0;
		}
		// The long product cannot overflow int; value 50 in 0..100 with 10 LEDs gives 500 / 100 =
		// 5, and the clamp below keeps out-of-range values within 0..N.
		long Lit = (long) (mModel.getValue() - mModel.GetMinimum()) * mNumberOfLEDs / (mModel.GetMaximum() - mModel.GetMinimum());
		return (int) Math.max(0, Math.min(mNumberOfLEDs, Lit));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		int Lit = GetNumberOfLEDsLit();
		int LEDWidth = mOffImage.getWidth(null);
		int LEDHeight = mOffImage.getHeight(null);
		for (int i = 0; i < mNumberOfLEDs; i++)
		{
			Image LED = (i < Lit) ? mOnImage : mOffImage;
			if (mVertical)
			{
				// LED 0's top is at getHeight() minus one LED height, so it sits on the bottom
				// edge and higher indices climb upward.
				g.drawImage(LED, 0, getHeight() - (i + 1) * LEDHeight - i * mGap, null);
			}
			else
			{
				g.drawImage(LED, i * (LEDWidth + mGap), 0, null);
			}
		}
	}
}
