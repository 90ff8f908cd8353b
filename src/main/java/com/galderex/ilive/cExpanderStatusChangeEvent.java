package com.galderex.ilive;

/**
 * An expander has joined or left the session. Its source is the expander's discovery object.
 */
public class cExpanderStatusChangeEvent extends cMixRackChangeEvent
{
	public enum eExpanderStatus
	{
		EXPANDER_ADDED,
		EXPANDER_REMOVED
	}

	private final eExpanderStatus	mExpanderStatus;

	public cExpanderStatusChangeEvent(eExpanderStatus ExpanderStatus, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		// The discovery object is passed for both arguments of cMixRackChangeEvent.
		super(StageBoxDiscoveryObject, StageBoxDiscoveryObject);
		mExpanderStatus = ExpanderStatus;
	}

	public eExpanderStatus GetExpanderStatus()
	{
		return mExpanderStatus;
	}
}
