package com.galderex.ilive;

import javax.swing.event.ChangeEvent;

/**
 * A mix rack or expander of the session has changed.
 */
public class cMixRackChangeEvent extends ChangeEvent
{
	/**
	 * The unit is kept exactly as passed, with no copy or null check.
	 */
	private final cStageBoxDiscoveryObject	mStageBoxDiscoveryObject;

	public cMixRackChangeEvent(Object Source, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		super(Source);
		mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
	}

	/** @return the unit that changed */
	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
	{
		return mStageBoxDiscoveryObject;
	}
}
