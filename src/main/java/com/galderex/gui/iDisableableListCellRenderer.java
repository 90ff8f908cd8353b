package com.galderex.gui;

/**
 * A list cell renderer that draws its cells greyed out while its list is disabled.
 */
public interface iDisableableListCellRenderer
{
	/**
	 * False draws the cells greyed out; call this whenever the list's enabled state changes.
	 */
	public void SetEnabled(boolean Enabled);
}
