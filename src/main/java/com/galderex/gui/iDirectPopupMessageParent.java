package com.galderex.gui;

/**
 * A parent that shows pop-up messages and is told how each message it showed was closed.
 */
public interface iDirectPopupMessageParent extends iPopupParent
{
	/**
	 * Shows Message with this parent as the one told of its return; false when a message is
	 * already showing.
	 */
	public boolean DisplayThisMessage(iPopupMessage Message);
	/**
	 * OriginatingDirectPopupMessageParent is the parent given ActOnMessageReturn when the message
	 * closes.
	 */
	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent);
	public void CloseCurrentPopupMessage(iPopupMessage Message);
	/**
	 * Closes Message and tells the parent that showed it which button closed it.
	 */
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag);
	/**
	 * Called on the parent that showed Message, with the flag of the button that closed it.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag);
}
