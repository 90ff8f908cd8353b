/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.utils;

/**
 * Constants read under the "lafwidgets.*" UI keys.
 */
public class LafConstants
{
	/** Kinds of animation; the stand-in animates nothing. */
	public enum AnimationKind
	{
		NONE
	}
}
