package com.galderex.gui;

import java.awt.event.MouseWheelEvent;

/**
 * A connected control without a continuous controller that takes the mouse wheel itself.
 */
public interface iMouseWheelEventControl
{
	/**
	 * Handles e itself while connected, since it has no continuous controller.
	 */
	public void ClaimMouseWheelEvent(MouseWheelEvent e);
}
