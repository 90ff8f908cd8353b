/*
 * A bar meter that owns a ticked meter model, built from the repeater parameter, ballistics steps
 * and net object name, and leaves painting to the UI named by its class ID. The constructor
 * creates the model under the registry router's poll lock and only then calls Activate, as the
 * base class requires. Destruct leaves the scanning parent before it destroys the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

/**
 * Two-colour bar meter with its own ticked meter model, fed from a metering repeater parameter
 * (a gain reduction meter, for example: lit in the top/right colour down from the top).
 */
public class cJTickedTwoColourBarMeter extends cJTickedTwoColourBarMeterBase
{
	private static final String uiClassID = "BasicTickedTwoColourBarMeterUI";

	/**
	 * Created in the constructor and destroyed in Destruct.
	 */
	private final cDefaultTickedMeterModelDrv mModel;

	public cJTickedTwoColourBarMeter(iScannedItemParent Parent, int MeteringRepeaterParameter, iMeteringRepeater MeteringRepeater, int dBAtBottomLeftOfMeter, int dBAtTopRightOfMeter, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, int MeterWidth, int MeterHeight, Color MeterTopRight, Color MeterBottomLeft, iTraceManager TraceManager)
	{
		super(Parent, dBAtBottomLeftOfMeter, dBAtTopRightOfMeter, MeterWidth, MeterHeight, MeterTopRight, MeterBottomLeft);
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mModel = new cDefaultTickedMeterModelDrv(MeteringRepeaterParameter, MeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Activate runs only after the model is set, as the base class requires.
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
		// Points the existing model at another repeater parameter without rebuilding the meter.
		mModel.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}

	@Override
	public void Destruct()
	{
		// The meter leaves the scanning parent and stops following the model before the model is
		// destroyed.
		Deactivate();
		mModel.Destruct();
	}
}
