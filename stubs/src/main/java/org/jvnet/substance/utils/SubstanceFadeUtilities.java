/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Component;

import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.lafwidget.animation.FadeState;

/**
 * Finds the fades that run on a component.
 */
public class SubstanceFadeUtilities
{
	/**
	 * The running fade of one of the given kinds, or null. The stand-in runs no fades, so a
	 * component is never in one.
	 */
	public static FadeState getFadeState( Component Comp, FadeKind... Kinds )
	{
		return null;
	}
}
