package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * LED showing the image of its model's state; the model may be shared with other widgets, so the
 * LED only lets go of it.
 */
public class cJCustomModelLED extends JComponent
{
	private final cDefaultLEDImage mImages;
	private iLEDModel mModel;
	private final ChangeListener mChangeListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	public cJCustomModelLED(cDefaultLEDImage Images, iLEDModel Model)
	{
		mImages = Images;
		// The LED's size is fixed from the state 0 image, so every state image should match it.
		// With no such image, the layout decides the size.
		Image Off = Images.GetLEDImage(0);
		if (Off != null)
		{
			Dimension Size = new Dimension(Off.getWidth(null), Off.getHeight(null));
			setPreferredSize(Size);
			setMinimumSize(Size);
			setMaximumSize(Size);
			setSize(Size);
		}
		// The LED is not opaque, because paintComponent draws only the image and the parent shows
		// around it.
		setOpaque(false);
		SetLEDModel(Model);
	}

	/**
	 * Shows Model (null for none, which shows state 0) instead of the model shown so far.
	 */
	protected void SetLEDModel(iLEDModel Model)
	{
		// The old model is let go first, so it no longer repaints this LED.
		if (mModel != null)
		{
			mModel.removeChangeListener(mChangeListener);
		}
		mModel = Model;
		if (mModel != null)
		{
			mModel.addChangeListener(mChangeListener);
		}
		repaint();
	}

	public int getValue()
	{
		return (mModel != null) ? mModel.getValue() : 0;
	}

	public void setValue(int NewValue)
	{
		if (mModel != null)
		{
			mModel.setValue(NewValue);
		}
	}

	/**
	 * Stops following the model; the model itself stays.
	 */
	public void ReleaseListeners()
	{
		SetLEDModel(null);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// With no model the value is 0. A state with no image draws nothing.
		Image State = mImages.GetLEDImage(getValue());
		if (State != null)
		{
			g.drawImage(State, 0, 0, null);
		}
	}
}
