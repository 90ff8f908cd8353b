package com.galderex.gui;

/**
 * Holds scanned items and shows or hides them with itself.
 */
public interface iScannedItemParent
{
	public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem);
	public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem);
	/**
	 * Passes Visible to every item added and not yet removed.
	 */
	public void SetScannedItemsVisible(boolean Visible);
}
