package com.galderex.gui;

/**
 * A pop-up text editor that can hide what is typed, for passwords.
 */
public interface iPopupPaswordTextField extends iPopupTextField
{
	public boolean GetPasswordEnabled();

	/**
	 * True hides what is typed.
	 */
	public void SetPasswordEnabled(boolean PasswordEnabled);
}
