package com.galderex.ilive;

/**
 * A slave mix rack has joined or left the session. Its source is the slave's discovery object.
 */
public class cSlaveStatusChangeEvent extends cMixRackChangeEvent
{
	public enum eSlaveStatus
	{
		SLAVE_ADDED,
		SLAVE_REMOVED
	}

	private final eSlaveStatus	mSlaveStatus;

	public cSlaveStatusChangeEvent(eSlaveStatus SlaveStatus, cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		// The discovery object is both the event's source and its mix rack.
		super(StageBoxDiscoveryObject, StageBoxDiscoveryObject);
		mSlaveStatus = SlaveStatus;
	}

	public eSlaveStatus GetSlaveStatus()
	{
		return mSlaveStatus;
	}
}
