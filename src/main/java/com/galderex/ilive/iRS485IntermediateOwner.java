package com.galderex.ilive;

import com.galderex.ilive.cRS485Defines.eSoftControlType;

/**
 * The owner of a cRS485Intermediate: told when a control's setting arrives from the device, and
 * when all of a newly chosen device's settings have arrived.
 */
public interface iRS485IntermediateOwner
{
	/**
	 * ControlNumber counts within the controls of Type.
	 */
	public void UpdateSettingReceived(eSoftControlType Type, int ControlNumber);

	/**
	 * Comes after the last setting of a newly chosen device has arrived.
	 */
	public void SyncFinished();
}
