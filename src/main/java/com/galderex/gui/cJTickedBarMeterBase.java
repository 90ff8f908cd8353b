package com.galderex.gui;

import javax.swing.JComponent;

/**
 * Base of the bar meters fed by a ticked meter model: the level shown runs from the dB value at
 * the bottom (or left) end of the bar to the dB value at the top (or right) end, in 1/256 dB.
 */
public abstract class cJTickedBarMeterBase extends JComponent
{
	/** The way the bar grows: upward, from the left, or from the right. */
	public static enum eOrientation
	{
		VERTICAL,
		HORIZONTAL_LEFT_BOTTOM,
		HORIZONTAL_RIGHT_BOTTOM
	}

	public abstract cDefaultTickedMeterModelDrv getModel();

	/**
	 * The model's current level, in 1/256 dB.
	 */
	public abstract int GetValue();

	/**
	 * In 1/256 dB, the same unit as GetValue.
	 */
	public abstract int GetdBAtBottomLeftOfMeter();

	public abstract int GetdBAtTopRightOfMeter();

	/**
	 * The meter passes this on to its model.
	 */
	public abstract void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter);

	public abstract void Destruct();
}
