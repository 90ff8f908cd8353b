package com.galderex.gui;

/**
 * The owner of a quick menu; it is handed the text the quick menu produced.
 */
public interface iPopupQuickMenuOwner
{
	/**
	 * The quick menu closed (or committed) with NewValue.
	 */
	public void QuickApply(String NewValue);
	/**
	 * The quick menu was fully closed; the owner goes back to NewValue.
	 */
	public void QuickReset(String NewValue);
}
