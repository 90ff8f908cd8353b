/*
 * Declares the calls the option card manager makes on a MADI card's view once the view sends
 * itself through SendSelfForInitialisation or SendSelfForUpdate: the titles, then for each of the
 * two links its health, colour, error count and stream lock, and the surface lock.
 */
package com.galderex.ilive.optioncards;

/**
 * A view of a MADI card's links.
 */
public interface iMADIStatusDisplay extends iOptionCardDisplay
{
	public void InitTitle(String Title);
	public void InitLink1Title(String Title);
	public void InitLink2Title(String Title);
	public void InitSurfaceLockTitle(String Title);

	/**
	 * Link health takes a tri-state, unlike the boolean stream locks.
	 */
	public void SetLink1Healthy(cOptionCardManager.eTriState State);
	public void SetLink2Healthy(cOptionCardManager.eTriState State);
	public void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus Colour);
	public void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus Colour);
	/**
	 * The error count as a plain number, apart from the colour given by SetLink1Value.
	 */
	public void SetErrorCount1(int ErrCount);
	public void SetErrorCount2(int ErrCount);
	public void SetStreamLockValue1(boolean Lock);
	public void SetStreamLockValue2(boolean Lock);
	public void SetSurfaceLockPresent(boolean Present);
	public void SetSurfaceLockValue(boolean SLock);
}
