/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.event.MouseEvent;

/**
 * A UI delegate that says whether a mouse event lies inside its component.
 */
public interface Trackable
{
	boolean isInside( MouseEvent Event );
}
