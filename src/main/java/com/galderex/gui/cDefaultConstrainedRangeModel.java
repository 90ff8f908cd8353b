package com.galderex.gui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Value model clamped to [minimum, maximum], with separate listener lists for value changes and
 * range changes. The value is volatile because it is written from other threads.
 */
public class cDefaultConstrainedRangeModel implements iConstrainedRangeModel, Serializable {

	/**
	 * only one ChangeEvent is needed since the event's only state is the source property. The source of events generated is always "this".
	 */
	protected transient ChangeEvent changeEvent = null;

	/**
	 * The listenerList field maintains a list of value change listeners.
	 */
	protected EventListenerList listenerList = new EventListenerList();

    /**
	 * The rangeListenerList field maintains a list of range change listeners.
	 */
	protected EventListenerList rangeListenerList = new EventListenerList();

	protected int minimum = 18944;
	protected int maximum = 35328;
    /**
     * The default value equals the initial minimum, because the initializers run in declaration
     * order.
     */
    private volatile int value = minimum;

	/**
	 * Constructs a cDefaultConstrainedRangeModel. Default minimum is 18944 and maximum is 35328.
	 */
	public cDefaultConstrainedRangeModel() {
		setChangeEvent();
	}

	/**
	 * Constructs a cDefaultConstrainedRangeModel for the given minimum and maximum values.
	 */
	public cDefaultConstrainedRangeModel(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
		this.value = RangeLimitValue(this.value);
		setChangeEvent();
	}

	/**
	 * Constructs a cDefaultConstrainedRangeModel with the given minimum and maximum settings, and an initial value.
	 */
	public cDefaultConstrainedRangeModel(int value, int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
		// Only this constructor checks the initial value; the min/max constructor clamps the
		// default value of 18944 into the given range.
		if ((minimum <= value) && (value <= maximum))
			this.value = value;
		else
			throw new IllegalArgumentException("Initial value was outside of the allowed range");
		setChangeEvent();
	}

	private void setChangeEvent() {
		changeEvent = new ChangeEvent(this);
	}

	/**
	 * Returns the model's current value.
	 * 
	 * @return the model's value
	 * @see #setValue
	 */
	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Sets the current value of the model. If <code>newValue</code> lies outside the constrained range, the value is clipped
	 * appropriately. Note that this method does not throw an exception if the new value is out of range.
	 * 
	 * 
	 * @see #getValue
	 */
	@Override
	public void setValue(int newValue) {
		newValue = RangeLimitValue(newValue);
		// Listeners are notified only when the clamped value actually changes.
		if (newValue != this.value) {
			value = newValue;
			fireStateChanged();
		}
	}

	protected int RangeLimitValue(int newValue) {
		if (newValue > maximum)
			newValue = maximum;
		else if (newValue < minimum)
			newValue = minimum;
		return (newValue);
	}

	/**
	 * Returns the model's current maximum.
	 * 
	 * @return the model's maximum
	 */
	@Override
	public int GetMaximum() {
		return maximum;
	}

	/**
	 * Set the model's current maximum.
	 */
	@Override
	public void SetMaximum(int Maximum) {
		// Setting a limit does not clamp the current value and fires no event.
		maximum = Maximum;
	}

	/**
	 * Returns the model's current minimum.
	 * 
	 * @return the model's minimum
	 */
	@Override
	public int GetMinimum() {
		return minimum;
	}

	/**
	 * Set the model's current minimum.
	 */
	@Override
	public void SetMinimum(int Minimum) {
		minimum = Minimum;
	}

	/**
	 * Adds a listener to the list that is notified each time a change to the model occurs.
	 */
	@Override
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Removes a listener from the list that is notified each time a change to the model occurs.
	 */
	@Override
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

    @Override
    public void addRangeChangeListener(ChangeListener l) {
        rangeListenerList.add(ChangeListener.class, l);
    }

    @Override
    public void removeRangeChangeListener(ChangeListener l) {
        rangeListenerList.remove(ChangeListener.class, l);
    }

	/**
	 * Runs each <code>ChangeListener</code>'s <code>stateChanged</code> method.
	 * 
	 * 
	 * @see #setValue
	 * @see EventListenerList
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// Listeners are notified last-added first, following the EventListenerList pair layout.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

    /**
	 * Runs each range <code>ChangeListener</code>'s <code>stateChanged</code> method.
	 * 
	 * 
	 * @see EventListenerList
	 */
	protected void fireRangeStateChanged() {
		Object[] listeners = rangeListenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * Initializes the <code>ChangeEvent</code> field after deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The event is transient, so it is created again after deserialization; without this step,
		// listeners would receive null.
		setChangeEvent();
	}
}
