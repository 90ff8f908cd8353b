package com.galderex.gui;

import java.awt.Color;

/**
 * Two-colour bar meter showing a meter model it shares with others (the model repository owns
 * the model; the meter only lets go of it).
 */
public class cJCustomModelTickedTwoColourBarMeter extends cJTickedTwoColourBarMeterBase
{
	private static final String uiClassID = "CustomModelTickedTwoColourBarMeterUI";

	private final cDefaultTickedMeterModelDrv mModel;

	public cJCustomModelTickedTwoColourBarMeter(iScannedItemParent Parent, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int MeterWidth, int MeterHeight, Color MeterTopRight, Color MeterBottomLeft, cDefaultTickedMeterModelDrv Model)
	{
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, MeterTopRight, MeterBottomLeft);
		mModel = Model;
		// Activate follows the model assignment, since getModel returns null until then.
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
		// The meter is deactivated before its delegate is removed. The model is left alone,
		// because the repository owns it.
		Deactivate();
		setUI(null);
	}

	@Override
	public void Destruct()
	{
		ReleaseListeners();
	}
}
