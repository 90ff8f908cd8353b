package com.galderex.gui;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A fader drawn from a background image and a knob image, showing a model it does not own (a
 * model from a repository, shared with other views). Dragging the knob up or down sets the
 * model's value; a value from the model moves the knob. Painted by the "FaderUI" delegate.
 */
public class cJCustomModelFader extends JComponent implements iCustomModelComponent
{
	/**
	 * The fader does not own this model. It only listens to it, and ReleaseListeners removes its
	 * listeners.
	 */
	protected iCRMContCDrv mModel;

	private Image mBackground;
	private Image mSelectedBackground;
	private Image mKnob;
	private Image mSelectedKnob;
	private final int mYOffset;
	private int mXOffset;
	/**
	 * This is read while painting; being volatile, a change made on another thread is seen.
	 */
	private volatile boolean mUserControlSelected;
	private final ChangeListener mModelListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	};

	/**
	 * @param Background the track, drawn at the top left
	 * @param Knob the knob, centred across the track
	 * @param Interactive whether the knob can be dragged with the mouse
	 * @param YOffset the gap in pixels between each end of the track and the knob at that end
	 * @param Model the model shown
	 */
	public cJCustomModelFader(Image Background, Image Knob, boolean Interactive, int YOffset, iCRMContCDrv Model)
	{
		// Until SetImages is called, the selected images are the plain ones, so being selected
		// shows no change.
		mBackground = mSelectedBackground = Background;
		mKnob = mSelectedKnob = Knob;
		mYOffset = YOffset;
		mModel = Model;
		mModel.addChangeListener(mModelListener);
		mModel.addRangeChangeListener(mModelListener);
		// A fader that is not interactive only follows the model.
		if (Interactive)
		{
			cDragListener DragListener = new cDragListener();
			addMouseListener(DragListener);
			addMouseMotionListener(DragListener);
		}
		// updateUI comes last, so the delegate finds the images and the model already set.
		updateUI();
	}

	@Override
	public String getUIClassID()
	{
		return "FaderUI";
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

	/**
	 * Sets the images; the selected ones are shown while the fader is the selected user control.
	 */
	public void SetImages(Image Background, Image SelectedBackground, Image Knob, Image SelectedKnob)
	{
		mBackground = Background;
		mSelectedBackground = SelectedBackground;
		mKnob = Knob;
		mSelectedKnob = SelectedKnob;
		// The call to revalidate is needed because new images may change the size the delegate
		// asks for.
		revalidate();
		repaint();
	}

	public Image GetBackgroundImage()
	{
		return mUserControlSelected ? mSelectedBackground : mBackground;
	}

	public Image GetKnobImage()
	{
		return mUserControlSelected ? mSelectedKnob : mKnob;
	}

	/**
	 * Moves the knob across the track by the given number of pixels from its centred place.
	 */
	public void setXOffset(int XOffset)
	{
		mXOffset = XOffset;
		repaint();
	}

	public int GetXOffset()
	{
		return mXOffset;
	}

	public void SetUserControlSelected(boolean Selected)
	{
		mUserControlSelected = Selected;
		repaint();
	}

	/**
	 * The distance the top of the knob travels from the top of the track to the bottom.
	 */
	public int GetKnobTravel()
	{
		Image Knob = GetKnobImage();
		int KnobHeight = (Knob == null) ? 0 : Knob.getHeight(this);
		// A height of 200, a YOffset of 10 and a knob 30 high give 150. The result is 0 when the
		// knob does not fit.
		return Math.max(0, getHeight() - (2 * mYOffset) - KnobHeight);
	}

	/**
	 * The top of the knob for the model's current value.
	 */
	public int GetKnobY()
	{
		// The maximum puts the top of the knob at YOffset, and the minimum puts it at YOffset plus
		// the travel. With a travel of 150, mid range is YOffset + 75.
		return mYOffset + (int)Math.round((1.0 - GetValueFraction()) * GetKnobTravel());
	}

	/**
	 * The model's value as a fraction of its range, 0 at the bottom and 1 at the top.
	 */
	public double GetValueFraction()
	{
		int Range = mModel.GetMaximum() - mModel.GetMinimum();
		if (Range <= 0)
		{
			return 0;
		}
		return Math.max(0.0, Math.min(1.0, (mModel.getValue() - mModel.GetMinimum()) / (double)Range));
	}

	/**
	 * Removes this fader's listeners from the shared model.
	 */
	public void ReleaseListeners()
	{
		mModel.removeChangeListener(mModelListener);
		mModel.removeRangeChangeListener(mModelListener);
	}

	// Drags set the value from the pointer's movement since the press, one knob travel for the whole range
	private class cDragListener extends MouseAdapter
	{
		private int mPressY;
		private double mPressFraction;

		@Override
		public void mousePressed(MouseEvent e)
		{
			mPressY = e.getY();
			mPressFraction = GetValueFraction();
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			// With no travel the next line would divide by zero, so the drag does nothing.
			if (!isEnabled() || !SwingUtilities.isLeftMouseButton(e) || GetKnobTravel() == 0)
			{
				return;
			}
			// Screen y grows downward, so moving up is positive. One full travel upward from the
			// minimum reaches the maximum.
			double Fraction = mPressFraction + ((mPressY - e.getY()) / (double)GetKnobTravel());
			Fraction = Math.max(0.0, Math.min(1.0, Fraction));
			mModel.setValue(mModel.GetMinimum() + (int)Math.round(Fraction * (mModel.GetMaximum() - mModel.GetMinimum())));
		}
	}
}
