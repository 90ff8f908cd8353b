package com.galderex.ilive;

/**
 * The banks of fader strips of a surface.
 */
public class cBankSwitcherMess
{
	/** The banks, left to right; a small surface has no middle bank. */
	public enum eBank
	{
		LEFT_BANK,
		MIDDLE_BANK,
		RIGHT_BANK
	}

	/**
	 * Only holds eBank, so it is never instantiated.
	 */
	private cBankSwitcherMess()
	{
	}
}
