package com.galderex.gui;

/**
 * Changes how the items of a generic document driver are indexed and shown.
 */
public interface iPresentationInterace
{
	/**
	 * Maps the controller's index onto the index of the item to show.
	 */
	public int GetValue(int Value);
	/**
	 * The text shown for Item.
	 */
	public String GetString(Object Item);
}
