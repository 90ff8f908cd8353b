package com.galderex.ilive.optioncards;

import com.galderex.ilive.cOptionCardBean;
import com.galderex.ilive.ciLiveIdentity;

import java.util.ArrayList;

/**
 * The option cards that fit the option ports (port A and port B) of the units, the remote audio
 * board types that carry them, and which cards each port of each unit takes.
 */
public class cOptionCardIdentity
{
	/**
	 * Option cards, with the ident a unit reports for them, the channels they bring into the
	 * mixer (sourceable) and take out of it (assignable).
	 */
	public enum eOptionCard
	{
		NOT_FITTED		(0,	0,	0),
		ACE				(1,	64,	64),
		ETHERSOUND		(2,	64,	64),
		MADI			(3,	64,	64),
		MINI_MULTI_OUT	(4,	0,	16),
		DANTE			(5,	64,	64),
		ROCKNET			(6,	64,	64),
		UMAN			(7,	32,	32),
		WAVES			(8,	64,	64),
		ADAT			(9,	8,	8);		// one optical link of 8 channels each way

		public final int		mIdent;
		public final int		mNumberOfInputs;
		public final int		mNumberOfOutputs;

		private eOptionCard(int Ident, int Inputs, int Outputs)
		{
			mIdent				= Ident;
			mNumberOfInputs		= Inputs;
			mNumberOfOutputs	= Outputs;
		}

		/**
		 * The card a unit reports by its ident; unknown idents read as not fitted.
		 */
		public static eOptionCard GetOptionCard(int Ident)
		{
			// The first card with a matching ident wins, so idents must stay unique.
			for (eOptionCard Card : values())
			{
				if (Card.mIdent == Ident)
				{
					return Card;
				}
			}
			return NOT_FITTED;
		}

		@Override
		public String toString()
		{
			// The display name is the constant's name, words capitalised
			StringBuilder Name = new StringBuilder();
			for (String Word : name().split("_"))
			{
				if (Name.length() > 0)	Name.append(' ');
				// Words of four letters or fewer stay upper case. MINI_MULTI_OUT gives "MINI Multi
				// OUT", ETHERSOUND gives "Ethersound", and ACE and ADAT stay as they are.
				Name.append(Word.length() <= 4 ? Word : Word.charAt(0) + Word.substring(1).toLowerCase());
			}
			return Name.toString();
		}
	}

	/**
	 * The two option ports of a unit.
	 */
	public enum eOCType
	{
		OCA	("A"),
		OCB	("B");

		public final String	mName;

		private eOCType(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return "Port " + mName;
		}
	}

	/**
	 * Remote audio board that carries the option ports, read from the board id a unit reports
	 * (12 to 15 for the two-port board, 250 to 252 for the single-port lite board).
	 */
	public enum eRABType
	{
		RAB_UNKNOWN,
		RAB2,
		RAB_LITE;

		public static eRABType GetRABType(int RABId)
		{
			// Both ranges are inclusive: 12 and 15 are RAB2, 16 is RAB_UNKNOWN.
			if (RABId >= 12 && RABId <= 15)		return RAB2;
			if (RABId >= 250 && RABId <= 252)	return RAB_LITE;
			return RAB_UNKNOWN;
		}
	}

	/**
	 * The cards that may be chosen for a port of a unit type, "not fitted" first. A surface has
	 * port A only, a lite mix rack port B only; a port a unit lacks offers "not fitted" alone.
	 */
	public static ArrayList<cOptionCardBean> GetValidOptionCards(ciLiveIdentity.eDRBoxType BoxType, eOCType OCType)
	{
		ArrayList<cOptionCardBean> Cards = new ArrayList<cOptionCardBean>();
		Cards.add(new cOptionCardBean(eOptionCard.NOT_FITTED));

		// A surface has port A only, a lite unit port B only, and any other unit both ports. The
		// surface test comes first, so it wins for a lite surface.
		boolean PortExists = BoxType.IsSurface() ? (OCType == eOCType.OCA) : !(BoxType.IsLite() && OCType == eOCType.OCA);
		if (PortExists)
		{
			for (eOptionCard Card : eOptionCard.values())
			{
				if (Card != eOptionCard.NOT_FITTED)
				{
					Cards.add(new cOptionCardBean(Card));
				}
			}
		}
		return Cards;
	}
}
