package com.galderex.gui;

/**
 * A list cell renderer that shows whether its list is connected to the rotary.
 */
public interface iTFTControllableListCellRenderer
{
	/**
	 * True while the list is connected to the rotary.
	 */
	public void SetTFTControlSelected(boolean TFTSelected);
}
