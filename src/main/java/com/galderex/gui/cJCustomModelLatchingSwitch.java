package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.JToggleButton;

/**
 * A latching switch showing a switch model it does not own (a model from a repository, shared
 * with other views).
 */
public class cJCustomModelLatchingSwitch extends cJLatchingSwitch implements iCustomModelComponent
{
	public cJCustomModelLatchingSwitch(cButtonImages ButtonImages, iGUISwitchDriver SwitchModel, iTraceManager TraceManager)
	{
		super(ButtonImages, SwitchModel);
	}

	/**
	 * Detaches the switch from the shared model, so the model no longer holds it.
	 */
	public void ReleaseListeners()
	{
		// AbstractButton.setModel removes the switch's listeners from the shared model. From then
		// on, the switch works on a fresh model of its own.
		setModel(new JToggleButton.ToggleButtonModel());
	}
}
