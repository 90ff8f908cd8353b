package com.galderex.ilive.RS485;

/**
 * A MIDI string typed for a soft control that cannot be used, and why.
 */
public class cMIDIException extends Exception
{
	public enum eMIDIError
	{
		/** Not two-digit hex bytes separated by commas or spaces. */
		FORMAT_ERROR,
		/** A byte above FE. */
		RANGE_ERROR,
		/** A variable byte (XX) in a string that takes none. */
		UNWANTED_VAR_ERROR,
		/** More bytes than a string can hold. */
		EXCEED_MAX_MIDI_ERROR
	}

	private final eMIDIError mErrorType;

	public cMIDIException(eMIDIError ErrorType)
	{
		// The exception message is the error name, for example RANGE_ERROR.
		super(ErrorType.toString());
		mErrorType = ErrorType;
	}

	public eMIDIError GetErrorType()
	{
		return mErrorType;
	}
}
