package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;

/**
 * A momentary switch drawn as a button of the look and feel ("SwingMomentarySwitchUI") with text.
 */
public class cJSwingMomentarySwitch extends cJMomentarySwitch
{
	/**
	 * @param PressAct true to act on press, false on release
	 * @param Size the switch's fixed size, or null for its natural size
	 * @param TextFont the text's font, or null for the look and feel's
	 */
	public cJSwingMomentarySwitch(cAHNet AHNet, String ObjectName, String Text, boolean PressAct, Dimension Size, Font TextFont, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, null, PressAct, TraceManager);
		setText(Text);
		if (Size != null)
		{
			// Minimum, maximum and preferred size are all equal, so the size is fixed.
			setMinimumSize(Size);
			setMaximumSize(Size);
			setPreferredSize(Size);
		}
		if (TextFont != null)
		{
			setFont(TextFont);
		}
	}

	/**
	 * The look and feel must map this key to a UI class.
	 */
	@Override
	public String getUIClassID()
	{
		return "SwingMomentarySwitchUI";
	}

	public void SetText(String Text)
	{
		// One text for both states; there is no off text.
		setText(Text);
	}
}
