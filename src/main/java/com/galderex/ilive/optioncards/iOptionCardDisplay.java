package com.galderex.ilive.optioncards;

/**
 * A view of the card in one port, filled by the option card manager: it sends itself to the
 * manager, which calls back with what it shows.
 */
public interface iOptionCardDisplay
{
	/**
	 * The port whose card this view shows.
	 */
	public cOptionCardNetObject.eOptionCardSource GetPort();

	/** Called once the view is built, before it is first sent for initialisation. */
	public void PostConstructInitialise();

	public void SendSelfForInitialisation(cOptionCardManager OptionManager);

	/**
	 * Sent again whenever the shown values are to be refreshed.
	 */
	public void SendSelfForUpdate(cOptionCardManager OptionManager);
}
