package com.galderex.ilive.fxunits;

import java.awt.Component;

/**
 * The controls of one FX unit: its front panel and the backgrounds of its unit button.
 */
public interface iFXControlUnit
{
	/**
	 * Off and On give the unit button's backgrounds for its two states.
	 */
	public Component GetiFXUnitButtonBackgroundOff();

	public Component GetiFXUnitButtonBackgroundOn();
}
