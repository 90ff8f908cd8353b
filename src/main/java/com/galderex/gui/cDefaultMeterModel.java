package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Meter value holder with attack/decay ballistics; each new reading moves the shown value by at
 * most one step toward the target.
 */
public class cDefaultMeterModel implements iMeterModel, Serializable 
{
	/** The current meter value. */
	private volatile int mCurrentMeterValue;

	/** The change event. */
	private transient ChangeEvent mChangeEvent;

	/** The listener list. */
	private EventListenerList mListenerList;
	//Ballistics
	private volatile int mAttackStep;
	/**
	 * Decay is added to the value, so it is expected to be negative.
	 */
	private volatile int mDecayStep;

	/**
	 * Instantiates a new default meter model.
	 *
	 * @param AttackStep the attack step
	 * @param DecayStep the decay step
	 */
	public cDefaultMeterModel(int AttackStep, int DecayStep)
	{
		// Starts at the bottom value -32767, the same number used below as the instant-decay
		// marker.
		mCurrentMeterValue = -32767;
		mChangeEvent = null;
		mListenerList = new EventListenerList();
		mAttackStep = AttackStep;
		mDecayStep = DecayStep;

		setChangeEvent();
	}

	/**
	 * Sets the change event.
	 */
	private void setChangeEvent()
	{
		// One event instance is shared by every notification; it is transient and rebuilt on
		// deserialisation.
		mChangeEvent = new ChangeEvent(this);
	}

	/**
	 * Gets the value.
	 *
	 * @return The current meter value
	 */
	@Override
	public int getValue()
	{
		return mCurrentMeterValue;
	}

	/**
	 * Sets the value.
	 *
	 * @param newValue the new value
	 */
	@Override
	public void setValue(int newValue)
	{
		UpdateValue(newValue, false);
	}

	/**
	 * Update value.
	 *
	 * @param newValue the new value
	 * @param ForceFireStateChanged the force fire state changed
	 */
	protected void UpdateValue(
			int newValue, 
			boolean ForceFireStateChanged)
	{
		// If the actual value has changed then we just need to do it normally
		if (mCurrentMeterValue != newValue)
		{
			mCurrentMeterValue = newValue;
			// Listeners fire on the calling thread; nothing here moves them onto the event
			// dispatch thread.
			fireStateChanged();
		}

		// Or if it hasn't, however the user has instructed
		// to fire off the state changed anyway, then do it.
		else if (ForceFireStateChanged)
			fireStateChanged();
	}

	/**
	 * Gets the attack step.
	 *
	 * @return The current attack step
	 */
	public int GetAttackStep()
	{
		return mAttackStep;
	}
	
	/**
	 * Sets the attack step.
	 *
	 * @param AttackStep the new attack step
	 */
	public void SetAttackStep(int AttackStep)
	{
		mAttackStep = AttackStep;

	}

	/**
	 * Gets the decay step.
	 *
	 * @return The current decay step
	 */
	public int GetDecayStep()
	{
		return mDecayStep;
	}

	/**
	 * Sets the decay step.
	 *
	 * @param DecayStep the new decay step
	 */
	public void SetDecayStep(int DecayStep)
	{
		mDecayStep = DecayStep;
	}

	/**
	 * Adds the change listener.
	 *
	 * @param l the change listener
	 * @return true, if successful
	 */
	@Override
	public boolean addChangeListener(ChangeListener l)
	{
		return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
	}

	/**
	 * Removes the change listener.
	 *
	 * @param l the change listener
	 */
	@Override
	public void removeChangeListener(ChangeListener l)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
	}

	/**
	 * Calculate the new meter values.
	 *
	 * @param NewMeterValue the new meter value
	 * @param SkipBallistics the skip ballistics
	 */
	protected void CalculateNewMeterValues(int NewMeterValue, boolean SkipBallistics)
	{
		int RampedMeterValue = mCurrentMeterValue;

		// If the new meter value is above the setting in mCurrentMeterValue, use attack
		if (NewMeterValue > mCurrentMeterValue)
		{
			// Check for instantaneous attack
			if ((mAttackStep == Short.MAX_VALUE) || SkipBallistics)
			{
				RampedMeterValue = NewMeterValue;
			}
			else
			{
				// Example: value -100, attack 20, target -50 gives -80; a later call reaching past
				// the target is cut back to -50.
				RampedMeterValue += mAttackStep;
				if (RampedMeterValue > NewMeterValue)
				{
					RampedMeterValue = NewMeterValue;
				}
			}
		}
		else
		{
			// Else the new meter value is not above the setting in mCurrentMeterValue, use decay
			// Check for instantaneous decay
			if (mDecayStep == -32767 || SkipBallistics)
			{
				RampedMeterValue = NewMeterValue;
			}
			else
			{
				// Equal values also take this branch and stay put, since they land on the target.
				RampedMeterValue += mDecayStep;
				if (RampedMeterValue < NewMeterValue)
				{
					RampedMeterValue = NewMeterValue;
				}
			}
		}

		// Fake a set of the value
		setValue(RampedMeterValue);
	}

	/**
	 * Fire state changed.
	 */
	protected void fireStateChanged()
	{
		Object[] listeners = mListenerList.getListenerList();

		// The listener array holds class/listener pairs, walked last to first so later-added
		// listeners are told first.
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ChangeListener.class)
				((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
		}
	}

	/**
	 * Read object.
	 *
	 * @param in the in
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws ClassNotFoundException the class not found exception
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// The transient change event is null after reading and must be rebuilt before any listener
		// fires.
		in.defaultReadObject();
		// Fix-up the data
		setChangeEvent();
	}
}
