/*
 * Declares what the option card manager calls on an ACE card's health view once the view sends
 * itself to the manager: titles through the Init methods, then link colours, net bridge state and
 * surface lock through the Set methods.
 */
package com.galderex.ilive.optioncards;

/**
 * A view of an ACE card's link health.
 */
public interface iACEHealthDisplay extends iOptionCardDisplay
{
	public void InitTitle(String Title);
	public void InitLinkATitle(String Title);
	public void InitLinkBTitle(String Title);
	public void InitNetBridgeTitle(String Title);
	public void InitSurfaceLockTitle(String Title);

	public void SetLinkAValue(cOptionCardManager.eOptionCardErrorCountStatus Colour);
	public void SetLinkBValue(cOptionCardManager.eOptionCardErrorCountStatus Colour);
	public void SetNetBridgeValue(cOptionCardManager.eTriState NetBridge);
	/**
	 * Whether a surface lock is there at all, apart from SetSurfaceLockValue, which gives its
	 * state.
	 */
	public void SetSurfaceLockPresent(boolean Present);
	public void SetSurfaceLockValue(boolean SLock);
}
