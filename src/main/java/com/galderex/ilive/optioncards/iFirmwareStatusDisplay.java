package com.galderex.ilive.optioncards;

/**
 * A view of a card that reports only its firmware.
 */
public interface iFirmwareStatusDisplay extends iOptionCardDisplay
{
	public void InitTitle(String Title);

	/**
	 * The firmware text; whether it is valid is shown separately by SetFirmwareValid.
	 */
	public void SetFirmwareString(String FirmwareString);

	public void SetFirmwareValid(boolean Valid);
}
