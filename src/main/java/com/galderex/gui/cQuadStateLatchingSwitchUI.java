package com.galderex.gui;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Draws a quad state latching switch: its four button images stand for the four combinations of
 * the switch state and the second state, in the order off/off, off/on, on/off, on/on.
 */
public class cQuadStateLatchingSwitchUI extends cBasicLatchingSwitchUI
{
	public static ComponentUI createUI(JComponent Component)
	{
		return new cQuadStateLatchingSwitchUI();
	}

	@Override
	protected Image GetImage(cJLatchingSwitch Switch)
	{
		cButtonImages Images = Switch.GetButtonImages();
		// The cast means only quad state switches may install this delegate.
		boolean SecondOn = ((cJCustomModelQuadStateLatchingSwitch)Switch).GetSecondSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
		if (Switch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
		{
			// The second state picks the up or down image of each pair, so "up" means second state
			// on, not a released button.
			return SecondOn ? Images.mOnUpSwitch : Images.mOnDownSwitch;
		}
		return SecondOn ? Images.mOffUpSwitch : Images.mOffDownSwitch;
	}
}
