package com.galderex.gui;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * A check box menu item that keeps its tick and the "SelectedKey" value of its toggle action the
 * same: a change of either shows in the other.
 */
public class cJCheckBoxMenuItem extends JCheckBoxMenuItem
{
	/**
	 * The action value that holds whether the action's window is shown (a Boolean).
	 */
	public static final String SELECTED_KEY = "SelectedKey";

	public cJCheckBoxMenuItem(String Text)
	{
		super(Text);
	}

	@Override
	protected void configurePropertiesFromAction(Action ItemAction)
	{
		super.configurePropertiesFromAction(ItemAction);
		// The tick is read from the action whenever an action is set, not only when the action
		// later changes.
		SelectFromAction(ItemAction);
	}

	@Override
	protected void actionPropertyChanged(Action ItemAction, String PropertyName)
	{
		super.actionPropertyChanged(ItemAction, PropertyName);
		if (SELECTED_KEY.equals(PropertyName))
		{
			SelectFromAction(ItemAction);
		}
	}

	private void SelectFromAction(Action ItemAction)
	{
		if ((ItemAction != null) && (ItemAction.getValue(SELECTED_KEY) instanceof Boolean))
		{
			// This calls super.setSelected, so a tick taken from the action is not written back to
			// it.
			super.setSelected((Boolean) ItemAction.getValue(SELECTED_KEY));
		}
	}

	/**
	 * Ticking the item from code also tells its action.
	 */
	@Override
	public void setSelected(boolean Selected)
	{
		super.setSelected(Selected);
		Action ItemAction = getAction();
		// Only an action that already holds a Boolean under the key is updated. Other actions are
		// left as they are.
		if ((ItemAction != null) && (ItemAction.getValue(SELECTED_KEY) instanceof Boolean))
		{
			ItemAction.putValue(SELECTED_KEY, Selected);
		}
	}
}
