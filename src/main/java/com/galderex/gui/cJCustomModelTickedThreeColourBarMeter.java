package com.galderex.gui;

/**
 * Level meter (green, yellow, red) showing a meter model it shares with others (the model
 * repository owns the model; the meter only lets go of it).
 */
public class cJCustomModelTickedThreeColourBarMeter extends cJTickedTwoColourBarMeterBase
{
	private static final String uiClassID = "CustomModelTickedThreeColourBarMeterUI";

	private final cDefaultTickedMeterModelDrv mModel;

	public cJCustomModelTickedThreeColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, cDefaultTickedMeterModelDrv Model)
	{
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR, cBasicTickedThreeColourBarMeterUI.GREEN_COLOUR);
		mModel = Model;
		Activate();
	}

	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}

	@Override
	public cDefaultTickedMeterModelDrv getModel()
	{
		return mModel;
	}

	@Override
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}

	/**
	 * Stops following the shared model; the model itself stays.
	 */
	public void ReleaseListeners()
	{
		Deactivate();
		setUI(null);
	}

	@Override
	public void Destruct()
	{
		ReleaseListeners();
	}
}
