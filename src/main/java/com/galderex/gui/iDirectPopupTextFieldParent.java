package com.galderex.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Shows pop-up text editors and quick menus for the text fields of a window, one at a time, and
 * passes the text they commit to the field that opened them.
 */
public interface iDirectPopupTextFieldParent
{
	/**
	 * Shows TextField to edit the text of TextFieldTarget; false when another pop-up is showing.
	 */
	public boolean DisplayThisPopupTextField(iPopupTextField TextField, JTextComponent TextFieldTarget);

	/**
	 * True while TextField is showing for this target.
	 */
	public boolean IsThisPopupTextFieldDisplayed(iPopupTextField TextField, JTextComponent TextFieldTarget);

	/** Sets the text of the field that opened TextField. */
	public void CommitCurrentPopupTextFieldText(iPopupTextField TextField, String text);

	public void CloseCurrentPopupTextField(iPopupTextField TextField);

	/** Commits text, then closes TextField. */
	public void CloseCurrentPopupTextField(iPopupTextField TextField, String text);

	/**
	 * False when another pop-up is already showing; only one is shown at a time.
	 */
	public boolean DisplayQuickMenu(iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu);

	/**
	 * Shows Popup as a keyboard typing into KeyboardTarget.
	 */
	public boolean DisplayQuickMenuKeyboard(Component Popup, JTextComponent KeyboardTarget);

	/**
	 * The owner receives text through QuickApply, and the quick menu stays open.
	 */
	public void CommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text);

	/**
	 * The owner receives text through QuickApply, then the quick menu closes.
	 */
	public void CloseCurrentPopupQuickMenu(JComponent QuickMenu, String text);

	/**
	 * Closes the quick menu, and the owner goes back to text through QuickReset.
	 */
	public void FullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text);
}
