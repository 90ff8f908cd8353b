package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;

/**
 * Told by the FX units' net objects what each unit reports.
 */
public interface iFXNetObjectParent
{
	/** Unit has reported all it was asked. */
	public void SetStatusComplete(int Unit);

	/**
	 * Each setter here passes on one value reported by FX unit Unit.
	 */
	public void SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType);

	public void SetFXUnitProgramName(int Unit, String ProgramName);

	public void SetFXUnitEngineName(int Unit, String EngineName);
}
