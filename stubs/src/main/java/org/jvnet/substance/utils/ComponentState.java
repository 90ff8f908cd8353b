/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.ButtonModel;
import javax.swing.JComponent;

import org.jvnet.lafwidget.animation.FadeKind;

/**
 * The visual state of a button or menu item, as the set of fade kinds that are active in it.
 */
public enum ComponentState
{
	DEFAULT( FadeKind.ENABLE ),
	SELECTED( FadeKind.ENABLE, FadeKind.SELECTION ),
	ROLLOVER_UNSELECTED( FadeKind.ENABLE, FadeKind.ROLLOVER ),
	ROLLOVER_SELECTED( FadeKind.ENABLE, FadeKind.ROLLOVER, FadeKind.SELECTION ),
	PRESSED_UNSELECTED( FadeKind.ENABLE, FadeKind.PRESS ),
	PRESSED_SELECTED( FadeKind.ENABLE, FadeKind.PRESS, FadeKind.SELECTION ),
	ARMED( FadeKind.ENABLE, FadeKind.ARM ),
	ARMED_SELECTED( FadeKind.ENABLE, FadeKind.ARM, FadeKind.SELECTION ),
	DISABLED_UNSELECTED(),
	DISABLED_SELECTED( FadeKind.SELECTION );

	private final Set<FadeKind> mActiveKinds = EnumSet.noneOf( FadeKind.class );

	ComponentState( FadeKind... ActiveKinds )
	{
		for( FadeKind Kind : ActiveKinds )
			mActiveKinds.add( Kind );
	}

	/** Whether the given kind (enabled, selected, rolled over, pressed, armed) holds in this state. */
	public boolean isKindActive( FadeKind Kind )
	{
		return mActiveKinds.contains( Kind );
	}

	public static ComponentState getState( ButtonModel Model, JComponent Comp )
	{
		return getState( Model, Comp, false );
	}

	/**
	 * The state of a component from its model.
	 * 
	 * @param IgnoreSelection true to take the component as unselected.
	 */
	public static ComponentState getState( ButtonModel Model, JComponent Comp, boolean IgnoreSelection )
	{
		boolean Selected = !IgnoreSelection && Model.isSelected();
		if( !Model.isEnabled() || (Comp != null && !Comp.isEnabled()) )
			return Selected ? DISABLED_SELECTED : DISABLED_UNSELECTED;
		if( Model.isArmed() && Model.isPressed() )
			return Selected ? PRESSED_SELECTED : PRESSED_UNSELECTED;
		if( Model.isArmed() )
			return Selected ? ARMED_SELECTED : ARMED;
		if( Model.isRollover() )
			return Selected ? ROLLOVER_SELECTED : ROLLOVER_UNSELECTED;
		return Selected ? SELECTED : DEFAULT;
	}
}
