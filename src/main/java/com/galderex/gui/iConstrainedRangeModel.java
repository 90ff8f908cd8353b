package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * A value held within a minimum and a maximum, with listeners for value changes and, separately,
 * for range changes.
 */
public interface iConstrainedRangeModel
{
	public int getValue();
	/**
	 * The value is kept between GetMinimum and GetMaximum.
	 */
	public void setValue(int NewValue);
	public int GetMaximum();
	public void SetMaximum(int Maximum);
	public int GetMinimum();
	public void SetMinimum(int Minimum);
	public void addChangeListener(ChangeListener Listener);
	public void removeChangeListener(ChangeListener Listener);
	/**
	 * Told when the minimum or maximum changes, not when the value moves.
	 */
	public void addRangeChangeListener(ChangeListener Listener);
	public void removeRangeChangeListener(ChangeListener Listener);
}
