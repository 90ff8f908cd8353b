package com.galderex.gui;

/**
 * Something that owns pop-ups and can be asked whether any are showing and told to hide them.
 */
public interface iPopupParent
{
	/**
	 * What to do with the pop-ups when their parent is about to be hidden.
	 * <br>HIDE_ALL hides every pop-up but keeps it, so it shows again with its parent.
	 * <br>HIDE_AND_DISCARD_ALL hides every pop-up and frees its slot.
	 * <br>HIDE_AND_DISCARD_MESSAGES does that to messages only.
	 */
	public enum eAboutToHideOptions
	{
		HIDE_ALL,
		HIDE_AND_DISCARD_ALL,
		HIDE_AND_DISCARD_MESSAGES
	}

	/**
	 * True while any of its pop-ups is showing.
	 */
	public boolean ArePopupsActive();
	/**
	 * Call before the parent is hidden, saying what to do with its pop-ups.
	 */
	public void AboutToHidePopups(eAboutToHideOptions HideAndDiscardPopupOptions);
}
