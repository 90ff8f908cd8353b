package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

/**
 * An option card as a choice in the offline hardware setup: shown by name, stored by ident.
 */
public class cOptionCardBean
{
	private final cOptionCardIdentity.eOptionCard	mOptionCard;

	public cOptionCardBean(cOptionCardIdentity.eOptionCard OptionCard)
	{
		mOptionCard = OptionCard;
	}

	/**
	 * The ident stored in the unit's configuration; 0 is no card.
	 */
	public int GetOptionCardId()
	{
		// The configuration stores this ident, not the enum's ordinal.
		return mOptionCard.mIdent;
	}

	@Override
	public String toString()
	{
		// This is the text the choice list shows.
		return mOptionCard.toString();
	}
}
