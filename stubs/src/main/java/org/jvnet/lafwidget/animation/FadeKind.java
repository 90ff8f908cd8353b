/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.animation;

/**
 * Kinds of state change a component can fade through.
 */
public enum FadeKind
{
	ENABLE, SELECTION, ROLLOVER, PRESS, ARM
}
