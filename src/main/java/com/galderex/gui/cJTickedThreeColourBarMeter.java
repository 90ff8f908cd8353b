package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Level meter (green, yellow, red) with its own ticked meter model, fed from a metering repeater
 * parameter.
 */
public class cJTickedThreeColourBarMeter extends cJTickedTwoColourBarMeterBase
{
	private static final String uiClassID = "BasicTickedThreeColourBarMeterUI";

	private final cDefaultTickedMeterModelDrv mModel;

	public cJTickedThreeColourBarMeter(iScannedItemParent Parent, int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight, iTraceManager TraceManager)
	{
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR, cBasicTickedThreeColourBarMeterUI.GREEN_COLOUR);
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter, MeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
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

	@Override
	public void Destruct()
	{
		Deactivate();
		mModel.Destruct();
	}
}
