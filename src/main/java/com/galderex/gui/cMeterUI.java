package com.galderex.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * The type of the UI delegate a bar meter installs. It can repaint its meter on each change of the
 * meter's model while the meter is shown, and when the meter is shown again or given new images.
 */
public abstract class cMeterUI extends ComponentUI
{
	private cJTickedBarMeterBase mFollowedMeter;
	private iMeterModel mListenedModel;

	private final ChangeListener mChangeListener = new ChangeListener()
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// repaint only queues a paint, so it may be called on whatever thread the model fires
			// on.
			mFollowedMeter.repaint();
		}
	};

	/** A hidden meter stops following its model; shown again or given new images it repaints. */
	private final PropertyChangeListener mPropertyChangeListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent e)
		{
			if ("Visible".equals(e.getPropertyName()))
			{
				// The model is fetched again when shown, so one swapped while hidden is the one
				// followed.
				Listen(((Boolean) e.getNewValue()) ? mFollowedMeter.getModel() : null);
				mFollowedMeter.repaint();
			}
			else if ("Images".equals(e.getPropertyName()))
			{
				mFollowedMeter.repaint();
			}
		}
	};

	/** Starts repainting Meter as its model changes. */
	protected void FollowModel(cJTickedBarMeterBase Meter)
	{
		mFollowedMeter = Meter;
		// Must come before StopFollowingModel, which uses the meter kept here.
		Meter.addPropertyChangeListener(mPropertyChangeListener);
		Listen(Meter.getModel());
	}

	/** Stops what FollowModel started. */
	protected void StopFollowingModel()
	{
		mFollowedMeter.removePropertyChangeListener(mPropertyChangeListener);
		Listen(null);
	}

	/** Follows Model (null for none) instead of the model followed so far. */
	private void Listen(iMeterModel Model)
	{
		if (mListenedModel != null)
		{
			mListenedModel.removeChangeListener(mChangeListener);
		}
		mListenedModel = Model;
		if (Model != null)
		{
			Model.addChangeListener(mChangeListener);
		}
	}
}
