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
		// A missing or non-Boolean value counts as off, so the first action turns the state on.
		SetSelected(!Boolean.TRUE.equals(getValue("SelectedKey")));
	}

	/**
	 * Sets the state, and acts on it when it changes (what it toggles is shown or hidden).
	 */
	public void SetSelected(boolean Selected)
	{
		boolean Changed = Selected != Boolean.TRUE.equals(getValue("SelectedKey"));
		// The plain "SelectedKey" is the state read back here. SELECTED_KEY is the key Swing's
		// buttons and menu items follow, so both are set.
		putValue("SelectedKey", Selected);
		putValue(SELECTED_KEY, Selected);
		// Setting the same state again only rewrites the values and never calls DoToggleAction.
		if (Changed)
		{
			DoToggleAction();
		}
	}

	/**
	 * Acts on the state now in "SelectedKey".
	 */
	protected abstract void DoToggleAction();
}
