package com.galderex.ilive.fxunits;

/**
 * Owns the FX units' controls: names the program an FX unit runs.
 */
public interface iFXControlUnitParent
{
	/** Sends a new program name to FX unit Unit. */
	public void SendFXProgramName(int Unit, String ProgramName);
}
