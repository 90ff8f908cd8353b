/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.animation;

/**
 * Says which fades are allowed on which component classes.
 */
public class FadeConfigurationManager
{
	private static final FadeConfigurationManager INSTANCE = new FadeConfigurationManager();

	public static FadeConfigurationManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Forbids a kind of fade on a component class. The stand-in runs no fades at all, so every
	 * fade is already forbidden and there is nothing to record.
	 */
	public void disallowFades( FadeKind Kind, Class<?> ComponentClass )
	{
	}
}
