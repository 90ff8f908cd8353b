/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.lafwidget.animation;

import java.awt.Component;

import javax.swing.ButtonModel;
import javax.swing.event.ChangeListener;

/**
 * Follows the model of a component and runs the callback on each change of its state. The stand-in
 * runs no fades, so the callback is run at once.
 */
public class FadeStateListener
{
	private final ButtonModel mModel;
	private final ChangeListener mListener;

	/**
	 * Comp goes unused here, while the library fades that component.
	 */
	public FadeStateListener( Component Comp, ButtonModel Model, Runnable Callback )
	{
		mModel = Model;
		mListener = Event -> Callback.run();
	}

	public void registerListeners()
	{
		mModel.addChangeListener( mListener );
	}

	public void unregisterListeners()
	{
		mModel.removeChangeListener( mListener );
	}
}
