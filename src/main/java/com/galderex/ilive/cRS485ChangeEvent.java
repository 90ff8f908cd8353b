package com.galderex.ilive;

import javax.swing.event.ChangeEvent;

/**
 * The RS485 devices of a unit have changed.
 */
public class cRS485ChangeEvent extends ChangeEvent
{
	private final cUnitDiscoveryObjectBase	mUnit;

	public cRS485ChangeEvent(Object Source, cUnitDiscoveryObjectBase Unit)
	{
		super(Source);
		// The unit is carried apart from Source, which is the object that fired the event.
		mUnit = Unit;
	}

	/** @return the unit whose devices changed */
	public cUnitDiscoveryObjectBase GetUnit()
	{
		return mUnit;
	}
}
