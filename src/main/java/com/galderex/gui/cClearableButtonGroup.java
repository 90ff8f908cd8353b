package com.galderex.gui;

import javax.swing.ButtonGroup;

/**
 * A button group whose selection can be taken away again, leaving no button selected.
 */
public class cClearableButtonGroup extends ButtonGroup
{
	/**
	 * Deselects the selected button, so none of the group is selected.
	 */
	public void Clear()
	{
		// Clicks alone can never bring a ButtonGroup back to no selection; this can.
		clearSelection();
	}
}
