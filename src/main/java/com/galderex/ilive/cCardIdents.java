package com.galderex.ilive;

/**
 * The IO cards a unit reports by ident, and their inputs and outputs. A card with both has its
 * inputs on its first eight connections and its outputs after them.
 */
public class cCardIdents
{
	/**
	 * Inputs of a card, 0 for an output card or an empty slot.
	 */
	static int GetNumberOfInputs(int CardIdent)
	{
		switch (CardIdent)
		{
			case 0x03:	// digital input
			case 0x0b:	// analogue input
			case 0x26:	// dual analogue input
			// 0xA8 and 0xE8 have the same counts as 0x28 in both switches.
			case 0x28:	// 8 input 4 output
			case 0xA8:
			case 0xE8:
			// An ident listed in both switches is an input card and an output card at once.
			case 0x29:	// 16 connection input/output cards
			case 0x2E:
			case 0xFB:	// 12 connection input/output card
				return 8;
			default:
				return 0;
		}
	}

	/**
	 * Outputs of a card, 0 for an input card or an empty slot.
	 */
	static int GetNumberOfOutputs(int CardIdent)
	{
		switch (CardIdent)
		{
			case 0x13:	// digital output
			case 0x21:	// analogue output
			case 0x25:	// multi output
			case 0xFE:	// multi output daughter card
			case 0x29:	// 16 connection input/output cards
			case 0x2E:
				return 8;
			case 0x28:	// 8 input 4 output
			case 0xA8:
			case 0xE8:
			case 0xFB:	// 12 connection input/output card
				return 4;
			default:
				return 0;
		}
	}

	/**
	 * Whether the card's inputs are analogue (with gain, pad and phantom power).
	 */
	static boolean IsAnalogue(int CardIdent)
	{
		// Every input card except the digital input 0x03 counts as analogue. Another digital input
		// ident would have to be excluded here as well.
		return CardIdent != 0x03 && GetNumberOfInputs(CardIdent) > 0;
	}

	public static boolean IsInputCard(int CardIdent)
	{
		return GetNumberOfInputs(CardIdent) > 0;
	}

	public static boolean IsOutputCard(int CardIdent)
	{
		return GetNumberOfOutputs(CardIdent) > 0;
	}

	public static boolean IsInputAndOutputCard(int CardIdent)
	{
		return IsInputCard(CardIdent) && IsOutputCard(CardIdent);
	}
}
