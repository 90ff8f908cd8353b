package com.galderex.gui;

import java.awt.Dimension;

import javax.swing.event.ChangeListener;

/**
 * A pop-up text editor (an on-screen keyboard with its own display area) that a text field shows
 * through the pop-up manager; the text entered is committed to the field that opened it.
 */
public interface iPopupTextField extends iKeyboardInputHandler, iPopupQuickMenuOwner
{
	/** Starts editing NewValue, all of it selected. */
	public void Reset(String NewValue);

	/** Commits the text being edited without closing. */
	public void Apply();

	/**
	 * Opens this editor's quick menu. The editor is its owner and gets the menu's text through
	 * QuickApply and QuickReset.
	 */
	public void SpawnQuickMenu();

	public void SetDisplayAreaLabelText(String LabelText);

	public void SetTextDisplayAreaSize(int Width, int Height);

	/**
	 * The same as the width and height form.
	 */
	public void SetTextDisplayAreaSize(Dimension Size);

	/** Listeners told after Enter has committed the text. */
	public void AddEnterPressedListener(ChangeListener Listener);

	/**
	 * Removes a listener added by AddEnterPressedListener.
	 */
	public void RemoveEnterPressedListener(ChangeListener Listener);
}
