package com.galderex.gui;

/**
 * Level meter (green, yellow, red) showing a meter model it shares with others (the model
 * repository owns the model; the meter only lets go of it).
 */
public class cJCustomModelTickedThreeColourBarMeter extends cJCustomModelTickedTwoColourBarMeter
{
	public cJCustomModelTickedThreeColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, cDefaultTickedMeterModelDrv Model)
	{
		// The meter starts with the unlit colour at the top right and green at the bottom left.
		// The delegate under the key below draws the other colours.
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR, cBasicTickedThreeColourBarMeterUI.GREEN_COLOUR, Model);
	}

	@Override
	public String getUIClassID()
	{
		return "CustomModelTickedThreeColourBarMeterUI";
	}
}
