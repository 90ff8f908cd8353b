/*
 * A fixed-size component that draws the values of a ticked scroll meter model as red columns
 * hanging from the top, with the scale images drawn to the right of them. The constructor creates
 * the model under the registry router's poll lock and registers a listener, so each model change
 * triggers a repaint. Destruct removes that listener and destroys the model. The height comes from
 * the black background image, and the width is the meter width plus the scale image's width.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Scrolling history of a gain reduction level: one column per tick, newest at the right, each
 * drawn down from the top in proportion to the reduction over the meter's dB range (0 dB at the
 * top). The scale images stand to the right of the history.
 */
public class cJTickedScrollMeter extends JComponent
{
	private static final Color TRACE_COLOUR = new Color(255, 0, 0);
	/**
	 * Height used when there is no background image or its height is unknown; Image.getHeight
	 * returns -1 while an image is still loading.
	 */
	private static final int DEFAULT_HEIGHT = 100;

	private final cDefaultTickedScrollMeterModelDrv mModel;
	private final Image mBlackBackground;
	private final Image mScaleBackground;
	private final Image mScaleLabel;
	private final int mMeterWidth;
	private final int mMeterHeight;
	/**
	 * The dB span that fills the full height; a column shows only when a value and this range have
	 * the same sign.
	 */
	private final double mdBRange;
	private final ChangeListener mChangeListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	public cJTickedScrollMeter(int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, Image BlackBackground, Image ScaleBackground, Image ScaleLabel, int MeterWidth, double dBRange, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		mBlackBackground = BlackBackground;
		mScaleBackground = ScaleBackground;
		mScaleLabel = ScaleLabel;
		mMeterWidth = MeterWidth;
		mdBRange = dBRange;
		mMeterHeight = (BlackBackground != null && BlackBackground.getHeight(null) > 0) ? BlackBackground.getHeight(null) : DEFAULT_HEIGHT;
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultTickedScrollMeterModelDrv(MeteringRepeaterParameter, MeteringRepeater, MeterWidth, AHNet, ObjectName, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		mModel.addChangeListener(mChangeListener);

		// The width covers the history columns plus the scale image beside them.
		Dimension Size = new Dimension(MeterWidth + ((ScaleBackground != null) ? ScaleBackground.getWidth(null) : 0), mMeterHeight);
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setSize(Size);
		setOpaque(true);
	}

	public cDefaultTickedScrollMeterModelDrv getModel()
	{
		return mModel;
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}

	public void Destruct()
	{
		mModel.removeChangeListener(mChangeListener);
		mModel.Destruct();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		g.setColor(Color.BLACK);
		// The black fill comes first, so the history area is cleared even without a background
		// image; the image is then stretched over that area.
		g.fillRect(0, 0, mMeterWidth, mMeterHeight);
		if (mBlackBackground != null)
		{
			g.drawImage(mBlackBackground, 0, 0, mMeterWidth, mMeterHeight, null);
		}
		if (mScaleBackground != null)
		{
			g.drawImage(mScaleBackground, mMeterWidth, 0, null);
		}
		if (mScaleLabel != null)
		{
			g.drawImage(mScaleLabel, mMeterWidth, 0, null);
		}
		int[] Values = mModel.GetValues();
		g.setColor(TRACE_COLOUR);
		// Index x is drawn x columns in from the right edge. With a width of 100, Values[0] lands
		// at column 99 and Values[99] at column 0, and any entries beyond the width are ignored.
		for (int x = 0; x < mMeterWidth && x < Values.length; x++)
		{
			int Depth = GetTraceDepth(Values[x]);
			// A depth of 0 draws nothing; a depth of d fills rows 0 to d-1.
			if (Depth > 0)
			{
				int Column = mMeterWidth - 1 - x;
				g.drawLine(Column, 0, Column, Depth - 1);
			}
		}
	}

	/**
	 * The pixels down from the top that a reduction of Value (1/256 dB, 0 or less) fills.
	 */
	int GetTraceDepth(int Value)
	{
		// With dBRange -20, a value of -2560 (-10 dB) gives 0.5, which is 50 px of a 100 px meter.
		// A value of -7680 (-30 dB) clamps to 1.0 and fills the column, and a positive value
		// clamps to 0.
		double Fraction = (Value / 256.0) / mdBRange;
		return (int) Math.round(Math.max(0.0, Math.min(1.0, Fraction)) * mMeterHeight);
	}
}
