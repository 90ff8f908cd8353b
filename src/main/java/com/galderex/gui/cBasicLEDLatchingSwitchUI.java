package com.galderex.gui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Draws an LED latching switch: the switch images, with the LED lit near the top centre while
 * the switch is on.
 */
public class cBasicLEDLatchingSwitchUI extends cBasicLatchingSwitchUI
{
	private static final int LED_SIZE = 8;
	private static final int LED_TOP = 4;

	public static ComponentUI createUI(JComponent Component)
	{
		return new cBasicLEDLatchingSwitchUI();
	}

	@Override
	public void paint(Graphics g, JComponent Component)
	{
		super.paint(g, Component);
		cJLEDLatchingSwitch Switch = (cJLEDLatchingSwitch)Component;
		// Drawn after the switch images so the LED lies on top. It shows only while ON and with a
		// style set.
		if (Switch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON && Switch.GetStyle() != null)
		{
			g.setColor(Switch.GetStyle().mLEDColour);
			// An 8 pixel circle, centred across, 4 pixels from the top.
			g.fillOval((Switch.getWidth() - LED_SIZE) / 2, LED_TOP, LED_SIZE, LED_SIZE);
		}
	}
}
