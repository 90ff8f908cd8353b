package com.galderex.gui;

import javax.swing.ListSelectionModel;

/**
 * A single selection list model that reports its selected index and can be told to inform its
 * listeners of the selection.
 */
public interface iListSelectionModel extends ListSelectionModel
{
	/**
	 * The one selected index of this single selection model.
	 */
	public int GetSelectedIndex();
	public void FireListSelectionListener();
}
