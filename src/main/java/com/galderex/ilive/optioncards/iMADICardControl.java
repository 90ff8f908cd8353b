package com.galderex.ilive.optioncards;

/**
 * The controls of a MADI card's panel, which the option card manager links to the card and
 * shows or locks as the card's settings require.
 */
public interface iMADICardControl
{
	public cOptionCardNetObject.eOptionCardSource GetPort();

	/**
	 * GetIPGroupSwitchName is asked for this many switches.
	 */
	public int GetNumberOfInputRoutingGroups();
	/**
	 * The name of one input routing group switch.
	 */
	public String GetIPGroupSwitchName(int Switch);
	public String GetEnableRedundantName();
	/** The surface's redundant link switch, null when the panel has none. */
	public String GetSurfaceRedundantLinkName();
	public String GetRackAuxBNCName();
	/** Only for port A of the master mix rack with a MADI card in the surface's port A. */
	public String GetSurfaceAuxBNCName();
	public String GetSyncSourceName();

	/**
	 * With Lock true, the rack's aux BNC choice cannot be changed.
	 */
	public void LockRackAuxBNCChoice(boolean Lock);
	/** Hides the input groups the redundant link reserves when Show is true. */
	public void RestrictIPGroup(boolean Show);
	/**
	 * With Show false, the redundant link switch is hidden.
	 */
	public void ShowEnableRedundant(boolean Show);

	public void SendSelfForInitialisation(cOptionCardManager OptionManager);
	public void SendSelfForUpdate(cOptionCardManager OptionManager);
}
