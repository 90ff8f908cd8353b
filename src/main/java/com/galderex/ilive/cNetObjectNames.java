package com.galderex.ilive;

/**
 * Names of the net objects the units hold.
 */
public class cNetObjectNames
{
	/** The touch screen's identification object. */
	public static final String	SBC_ID_NAME	= "SBC Identification";

	/**
	 * Holds constants only, so it is never instantiated.
	 */
	private cNetObjectNames()
	{
	}
}
