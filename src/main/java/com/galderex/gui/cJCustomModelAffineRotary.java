package com.galderex.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A rotary drawn by turning a pointer image, showing a model it does not own. Dragging up or to
 * the right turns it up; a value from the model turns the pointer. Painted by the
 * "AffineRotaryUI" delegate.
 */
public class cJCustomModelAffineRotary extends JComponent implements iCustomModelComponent
{
	/**
	 * The pointer moves over the whole range when dragged this many pixels.
	 */
	private static final int DRAG_PIXELS_FOR_RANGE = 200;

	/**
	 * The rotary does not own this model. It only listens to it, and ReleaseListeners removes its
	 * listeners.
	 */
	protected iCRMContCDrv mModel;

	private final BufferedImage mPointer;
	private final int mSweepAngle;
	private final int mStartAngle;
	private final int mInterpolationType;
	/**
	 * One listener serves both value changes and range changes, since either one moves the
	 * pointer.
	 */
	private final ChangeListener mModelListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	/**
	 * @param Pointer the rotary, drawn pointing straight up
	 * @param Model the model shown
	 * @param SweepAngle the angle in degrees the pointer turns over the whole range
	 * @param StartAngle the pointer's angle at the minimum, in degrees anticlockwise from 3 o'clock
	 * @param InterpolationType the AffineTransformOp interpolation used to turn the image
	 */
	public cJCustomModelAffineRotary(BufferedImage Pointer, iCRMContCDrv Model, int SweepAngle, int StartAngle, int InterpolationType)
	{
		mPointer = Pointer;
		mModel = Model;
		mSweepAngle = SweepAngle;
		mStartAngle = StartAngle;
		mInterpolationType = InterpolationType;
		// From here until ReleaseListeners, the shared model holds a reference to this rotary.
		mModel.addChangeListener(mModelListener);
		mModel.addRangeChangeListener(mModelListener);
		cDragListener DragListener = new cDragListener();
		addMouseListener(DragListener);
		addMouseMotionListener(DragListener);
		// updateUI comes last, so the delegate finds the image, the angles and the model already
		// set.
		updateUI();
	}

	@Override
	public String getUIClassID()
	{
		return "AffineRotaryUI";
	}

	@Override
	public void updateUI()
	{
		setUI(UIManager.getUI(this));
	}

	public iCRMContCDrv getModel()
	{
		return mModel;
	}

	public BufferedImage GetPointerImage()
	{
		return mPointer;
	}

	public int GetInterpolationType()
	{
		return mInterpolationType;
	}

	/**
	 * The pointer's angle for the model's value, in degrees clockwise from straight up.
	 */
	public double GetPointerAngle()
	{
		// StartAngle 225 with SweepAngle 270 puts the minimum at -135 (down left) and the maximum
		// at +135 (down right).
		return (90 - mStartAngle) + (GetValueFraction() * mSweepAngle);
	}

	/**
	 * The model's value as a fraction of its range.
	 */
	public double GetValueFraction()
	{
		int Range = mModel.GetMaximum() - mModel.GetMinimum();
		// An empty or inverted range shows the minimum instead of dividing by zero.
		if (Range <= 0)
		{
			return 0;
		}
		// The fraction is clamped to 0..1, so a value outside the range puts the pointer at an
		// end.
		return Math.max(0.0, Math.min(1.0, (mModel.getValue() - mModel.GetMinimum()) / (double)Range));
	}

	/**
	 * Removes this rotary's listeners from the shared model.
	 */
	public void ReleaseListeners()
	{
		mModel.removeChangeListener(mModelListener);
		mModel.removeRangeChangeListener(mModelListener);
	}

	private class cDragListener extends MouseAdapter
	{
		private int mPressX;
		private int mPressY;
		private double mPressFraction;

		@Override
		public void mousePressed(MouseEvent e)
		{
			mPressX = e.getX();
			mPressY = e.getY();
			// Drags are measured from the press, so the pointer never jumps to where the mouse is.
			mPressFraction = GetValueFraction();
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			if (!isEnabled() || !SwingUtilities.isLeftMouseButton(e))
			{
				return;
			}
			// Movement right and movement up both count as positive: 50 right plus 50 up is 100
			// pixels, which is half the range.
			int Pixels = (e.getX() - mPressX) + (mPressY - e.getY());
			double Fraction = Math.max(0.0, Math.min(1.0, mPressFraction + (Pixels / (double)DRAG_PIXELS_FOR_RANGE)));
			// The fraction is rounded to the nearest whole model value.
			mModel.setValue(mModel.GetMinimum() + (int)Math.round(Fraction * (mModel.GetMaximum() - mModel.GetMinimum())));
		}
	}
}
