package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * The model a meter widget reads: the current level in 1/256 dB, and listeners told when it moves.
 */
public interface iMeterModel
{
	public int getValue();

	/**
	 * The level is in 1/256 dB, so 768 is +3 dB.
	 */
	public void setValue(int NewValue);

	public boolean addChangeListener(ChangeListener Listener);

	public void removeChangeListener(ChangeListener Listener);
}
