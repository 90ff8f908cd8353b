/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.animation;

/**
 * The state of one running fade of a component. The stand-in runs no fades, so none is ever made.
 */
public class FadeState
{
	/** The kind of change that fades. */
	public FadeKind fadeKind;
	private float mFadePosition;
	private boolean mFadingIn;

	/** Position in the fade, from 0 to 10. */
	public float getFadePosition()
	{
		return mFadePosition;
	}

	public boolean isFadingIn()
	{
		return mFadingIn;
	}
}
