/*
 * A two-colour bar meter that starts in the unlit and green colours of the three-colour UI class.
 * Its UI class ID makes the look and feel install the three-colour UI. The model, the locking and
 * the lifecycle are all inherited.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Level meter (green, yellow, red) with its own ticked meter model, fed from a metering repeater
 * parameter.
 */
public class cJTickedThreeColourBarMeter extends cJTickedTwoColourBarMeter
{
	public cJTickedThreeColourBarMeter(iScannedItemParent Parent, int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight, iTraceManager TraceManager)
	{
		super(Parent, MeteringRepeaterParameter, MeteringRepeater, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, MeterWidth, MeterHeight,
				cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR, cBasicTickedThreeColourBarMeterUI.GREEN_COLOUR, TraceManager);
	}

	@Override
	public String getUIClassID()
	{
		// The superclass constructor calls this when it installs the UI, so it must not depend on
		// instance fields of this class.
		return "BasicTickedThreeColourBarMeterUI";
	}
}
