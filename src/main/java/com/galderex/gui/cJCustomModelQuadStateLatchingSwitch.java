package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * A latching switch showing a shared quad state model: its own state and the model's second
 * state (a state set from elsewhere, such as a DCA mute) give four images. Painted by the
 * "QuadStateLatchingSwitchUI" delegate.
 */
public class cJCustomModelQuadStateLatchingSwitch extends cJCustomModelLatchingSwitch
{
	public cJCustomModelQuadStateLatchingSwitch(cButtonImages ButtonImages, cQuadStateLatchingSwitchModelDrv SwitchModel, iTraceManager TraceManager)
	{
		// Only a quad state model is accepted, so the second state can be read from it.
		super(ButtonImages, SwitchModel, TraceManager);
	}

	@Override
	public String getUIClassID()
	{
		// The delegate picks one of four images from the two states.
		return "QuadStateLatchingSwitchUI";
	}

	public cGUICompileTimeConst.eSwitchState GetSecondSwitchState()
	{
		return ((cQuadStateLatchingSwitchModelDrv)mSwitchModel).GetSecondSwitchState();
	}
}
