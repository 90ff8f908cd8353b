package com.galderex.gui;

/**
 * A pop-up message (a component) that a pop-up manager shows and closes.
 */
public interface iPopupMessage
{
	/**
	 * Called by the manager each time before the message is shown.
	 */
	public void Init();
	public String GetTitle();
	public String GetMessage();
	/**
	 * Replaces the text that GetMessage returns.
	 */
	public void SetMessageString(String Message);
}
