package com.galderex.gui;

/**
 * Takes the keys of a keyboard, real or on screen, for the text it edits.
 */
public interface iKeyboardInputHandler
{
	/** Adds characters at the end of the text. */
	public void Append(String Characters);

	/** Puts characters in at the caret, over any selected text. */
	public void Insert(String Characters);

	public void Enter();

	/**
	 * Removes the character before the caret.
	 */
	public void Backspace();

	/**
	 * Removes the character after the caret.
	 */
	public void Delete();

	public void Home();

	public void End();

	public void Left();

	public void Right();

	public void Cancel();
}
