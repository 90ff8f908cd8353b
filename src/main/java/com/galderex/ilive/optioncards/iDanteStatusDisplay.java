package com.galderex.ilive.optioncards;

/**
 * A view of the card in a port; the card reports nothing beyond being there.
 */
public interface iDanteStatusDisplay extends iOptionCardDisplay
{
	/**
	 * Only a title, since the card reports no status values to show.
	 */
	public void InitTitle(String Title);
}
