package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

/**
 * A latching switch with an LED that lights in its style's colour while the switch is on.
 * Painted by the "LEDLatchingSwitchUI" delegate.
 */
public class cJLEDLatchingSwitch extends cJLatchingSwitch
{
	public enum eLEDSwtichStyle
	{
		/**
		 * The colour the LED lights in while the switch is on.
		 */
		WHITE_SWITCH_BLUE_LED(new Color(0, 140, 255));

		public final Color mLEDColour;

		private eLEDSwtichStyle(Color LEDColour)
		{
			mLEDColour = LEDColour;
		}
	}

	private final eLEDSwtichStyle mStyle;

	public cJLEDLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, eLEDSwtichStyle Style, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, ButtonImages, PressAct, TraceManager);
		mStyle = Style;
	}

	@Override
	public String getUIClassID()
	{
		// updateUI looks up the delegate by this key, so a delegate must be registered under
		// "LEDLatchingSwitchUI" in UIManager.
		return "LEDLatchingSwitchUI";
	}

	public eLEDSwtichStyle GetStyle()
	{
		return mStyle;
	}
}
