package com.galderex.gui;

/**
 * A control that can be selected as the one the user's rotary or mouse wheel works on.
 */
public interface iUserControl
{
	/**
	 * True when the control is connected to the rotary and wheel, false when it is released.
	 */
	public void SetUserControlSelected(boolean Selected);
}
