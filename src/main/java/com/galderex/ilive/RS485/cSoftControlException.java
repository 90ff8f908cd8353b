package com.galderex.ilive.RS485;

/**
 * A soft control setting that could not be made: its message was corrupt or its values make no
 * control.
 */
public class cSoftControlException extends Exception
{
	public enum eSoftControlError
	{
		/** The message a setting was read from was too short or held an unknown value. */
		CORRUPT_MESSAGE_INITIALISATION,
		/** A ranged control's lowest and highest values are the same. */
		ZERO_RANGE
	}

	public cSoftControlException(eSoftControlError Error)
	{
		// The message is the constant's name, for example "ZERO_RANGE".
		super(Error.toString());
	}
}
