/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.painter.decoration;

/**
 * Areas of a window that a theme can give their own colours.
 */
public enum DecorationAreaType
{
	PRIMARY_TITLE_PANE, SECONDARY_TITLE_PANE, HEADER, GENERAL, TOOLBAR
}
