package com.galderex.ilive.optioncards;

/**
 * One line of a card's status: what it is and its value (an Integer, Boolean or Character).
 */
public class cOptionCardStatusItem
{
	public final String	mDescription;
	/**
	 * Neither field is checked, so either may be null.
	 */
	public final Object	mValue;

	public cOptionCardStatusItem(String Description, Object Value)
	{
		mDescription	= Description;
		mValue			= Value;
	}
}
