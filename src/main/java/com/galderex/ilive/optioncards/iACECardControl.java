package com.galderex.ilive.optioncards;

/**
 * The controls of an ACE card's panel, which the option card manager links to the card.
 */
public interface iACECardControl
{
	/**
	 * The port whose card these controls are linked to.
	 */
	public cOptionCardNetObject.eOptionCardSource GetPort();

	/** The redundant link switch. */
	public String GetEnableRedundantName();

	/** The surface's redundant link switch, null when the panel has none. */
	public String GetSurfaceRedundantLinkName();

	/** The port B ACE mode combo. */
	public String GetPortBAceModeComboBoxName();

	/**
	 * Hands the controls to the manager when the panel is first set up.
	 */
	public void SendSelfForInitialisation(cOptionCardManager OptionManager);

	/**
	 * Hands them over again to be brought up to date.
	 */
	public void SendSelfForUpdate(cOptionCardManager OptionManager);
}
