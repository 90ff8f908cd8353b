package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.UIManager;

/**
 * Base of the bar meters painted in plain colours: the part of the bar up to the level in the
 * bottom/left colour, the rest in the top/right colour. While a scanning parent hides the meter,
 * it stops following its model.
 */
public abstract class cJTickedTwoColourBarMeterBase extends cJTickedBarMeterBase implements iScannedVisible
{
	private final iScannedItemParent mParent;
	private final int mdBAtBottomLeftOfMeter;
	private final int mdBAtTopRightOfMeter;
	private final int mMeterWidth;
	private final int mMeterHeight;
	private Color mMeterTopRight;
	private Color mMeterBottomLeft;
	private eOrientation mOrientation = eOrientation.VERTICAL;
	private volatile boolean mComponentActive;

	protected cJTickedTwoColourBarMeterBase(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, Color MeterTopRight, Color MeterBottomLeft)
	{
		mParent = Parent;
		mdBAtBottomLeftOfMeter = dBAtBottomLeftOfMeter;
		mdBAtTopRightOfMeter = dBAtTopRightOfMeter;
		mMeterWidth = MeterWidth;
		mMeterHeight = MeterHeight;
		mMeterTopRight = MeterTopRight;
		mMeterBottomLeft = MeterBottomLeft;
		// Sets only the current size; the preferred size is not set here.
		setSize(MeterWidth, MeterHeight);
	}

	/**
	 * Installs the UI and joins the scanning parent; subclasses call it once their model is set.
	 */
	protected void Activate()
	{
		// Installs the UI before the meter is marked active.
		updateUI();
		mComponentActive = true;
		if (mParent != null)
		{
			mParent.AddScannedVisibleItem(this);
			// Meters with a scanning parent start hidden until the parent shows them.
			SetVisible(false);
		}
	}

	/**
	 * Leaves the scanning parent and stops following the model.
	 */
	protected void Deactivate()
	{
		if (mParent != null)
		{
			mParent.RemoveScannedVisibleItem(this);
		}
		// Must run while still active. Once mComponentActive is false, both values of the event
		// are false, and no event is fired.
		SetVisible(false);
		mComponentActive = false;
	}

	@Override
	public void updateUI()
	{
		// The delegate registered for the UI class ID must be a cMeterUI, or this cast throws.
		setUI((cMeterUI) UIManager.getUI(this));
	}

	@Override
	public void SetVisible(boolean Visible)
	{
		// Fires only a "Visible" property change; Component.setVisible is not called. While
		// inactive, both values are false, so nothing is fired.
		firePropertyChange("Visible", !Visible && mComponentActive, Visible && mComponentActive);
	}

	public eOrientation GetOrientation()
	{
		return mOrientation;
	}

	/**
	 * The UI takes the orientation when it is installed, so it is installed again.
	 */
	public void SetOrientation(eOrientation Orientation)
	{
		mOrientation = Orientation;
		updateUI();
		repaint();
	}

	public int GetMeterWidth()
	{
		return mMeterWidth;
	}

	public int GetMeterHeight()
	{
		return mMeterHeight;
	}

	public Dimension GetMeterDimension()
	{
		return new Dimension(mMeterWidth, mMeterHeight);
	}

	public Color GetMeterTopRight()
	{
		return mMeterTopRight;
	}

	public Color GetMeterBottomLeft()
	{
		return mMeterBottomLeft;
	}

	protected void SetMeterColours(Color MeterTopRight, Color MeterBottomLeft)
	{
		mMeterTopRight = MeterTopRight;
		mMeterBottomLeft = MeterBottomLeft;
		repaint();
	}

	@Override
	public int GetdBAtBottomLeftOfMeter()
	{
		return mdBAtBottomLeftOfMeter;
	}

	@Override
	public int GetdBAtTopRightOfMeter()
	{
		return mdBAtTopRightOfMeter;
	}

	@Override
	public int GetValue()
	{
		return getModel().getValue();
	}

	/**
	 * The length in pixels of the part of a bar Length long that shows Value, kept within the bar.
	 */
	protected int GetBarLength(int Value, int Length)
	{
		int Range = mdBAtTopRightOfMeter - mdBAtBottomLeftOfMeter;
		if (Range == 0)
		{
			return 0;
		}
		// Long, so Length times the dB offset cannot overflow. With a range of -6400 to 0, Length
		// 100 and Value -3200, Bar is 50.
		long Bar = (long) Length * (Value - mdBAtBottomLeftOfMeter) / Range;
		// Values outside the range clamp to 0 or Length.
		return (int) Math.max(0, Math.min(Length, Bar));
	}
}
