package com.galderex.gui;

/**
 * A selection model that can switch between single and multiple selection.
 */
public interface iMultiSelectionModel
{
	/**
	 * False allows a single selection only, and true allows multiple.
	 */
	public void SetMultipleSelectionEnabled(boolean MultiSelectEnabled);
	public boolean GetMultipleSelectionEnabled();
}
