package com.galderex.gui;

/**
 * LED showing one image per combined state of a pair of LEDs (LED 0 the low bit, LED 1 the high
 * bit); its shared model can be swapped or taken away.
 */
public class cJCustomModelTickedQuadStateLED extends cJCustomModelLED
{
	public cJCustomModelTickedQuadStateLED(cDefaultLEDImage Images, cDefaultTickedQuadStateLEDModelDrv Model)
	{
		super(Images, Model);
	}

	public void SetModel(cDefaultTickedQuadStateLEDModelDrv Model)
	{
		// A null model is allowed; the LED then shows state 0.
		SetLEDModel(Model);
	}
}
