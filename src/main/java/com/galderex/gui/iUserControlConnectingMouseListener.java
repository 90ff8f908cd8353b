package com.galderex.gui;

/**
 * Marks the mouse listener that connects user controls when they are pressed.
 */
public interface iUserControlConnectingMouseListener
{
}
