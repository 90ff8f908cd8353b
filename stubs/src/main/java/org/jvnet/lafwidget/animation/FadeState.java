/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.animation;

/**
 * The state of one running fade of a component.
 */
public class FadeState
{
	/** The kind of change that fades. */
	public final FadeKind fadeKind;
	private final float mFadePosition;
	private final boolean mFadingIn;

	public FadeState( FadeKind Kind, float FadePosition, boolean FadingIn )
	{
		fadeKind = Kind;
		mFadePosition = FadePosition;
		mFadingIn = FadingIn;
	}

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
