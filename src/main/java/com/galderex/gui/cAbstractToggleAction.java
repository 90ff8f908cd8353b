package com.galderex.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that toggles something on and off: its "SelectedKey" value holds the state, each
 * action flips it and then DoToggleAction acts on it. The state is also given to the buttons and
 * menu items the action is set on.
 */
public abstract class cAbstractToggleAction extends AbstractAction
{
	public cAbstractToggleAction()
	{
		super();
	}

	public cAbstractToggleAction(String Name)
	{
		super(Name);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		SetSelected(!Boolean.TRUE.equals(getValue("SelectedKey")));
		DoToggleAction();
	}

	/**
	 * Sets the state without acting on it, as when what it toggles was changed elsewhere.
	 */
	public void SetSelected(boolean Selected)
	{
		putValue("SelectedKey", Selected);
		putValue(SELECTED_KEY, Selected);
	}

	/**
	 * Acts on the state now in "SelectedKey".
	 */
	protected abstract void DoToggleAction();
}
