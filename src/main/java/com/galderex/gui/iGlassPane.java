package com.galderex.gui;

import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * A glass pane with a base layer, a message layer for pop-ups and a busy-status layer on top.
 */
public interface iGlassPane
{
	/**
	 * Adds Comp to the base layer, centred.
	 */
	public Component add(Component Comp);
	/**
	 * Adds Comp to the base layer, placed by Constraints.
	 */
	public void add(Component Comp, Object Constraints);
	public void remove(Component Comp);
	/**
	 * Shown on the message layer, above the base layer.
	 */
	public void DisplayPopupComponent(Component PopupComponent);
	public void RemovePopupComponent(Component PopupComponent);
	/**
	 * Shown on the busy-status layer, above the pop-ups.
	 */
	public void DisplayBusyStatusComponent(Component PopupComponent);
	public void RemoveBusyStatusComponent(Component PopupComponent);
	public void AddMouseListenerToTopLayer(MouseListener l);
	public void RemoveMouseListenerFromTopLayer(MouseListener l);
}
