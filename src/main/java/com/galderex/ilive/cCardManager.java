package com.galderex.ilive;

import com.galderex.gui.iPresentationInterace;

import java.util.ArrayList;

/**
 * The IO cards of a unit as it reports them (one ident a slot), their sockets, the slot letters
 * by which sources and targets are chosen, and the unit's remote audio (option) card.
 */
public class cCardManager
{
	/**
	 * Letter of each surface slot: the surface's slots are numbered in pairs, the second of each
	 * pair first, so slot i is shown (and stored) as SURFACE_CARD_MAP[i]. The map is its own
	 * inverse.
	 */
	public static final int[]	SURFACE_CARD_MAP	= { 1, 0, 3, 2 };

	private final ArrayList<cCard>			mCards				= new ArrayList<cCard>();
	private final ArrayList<cVirtualCard>	mVirtualInputCards	= new ArrayList<cVirtualCard>();
	private final ArrayList<cVirtualCard>	mVirtualOutputCards	= new ArrayList<cVirtualCard>();
	private final cRemoteAudioCard			mRemoteAudioCard;

	/**
	 * @param BoxType		the unit's type (surfaces letter their slots through SURFACE_CARD_MAP)
	 * @param CardIdents	the ident of the card in each slot, 0 for an empty slot
	 * @param OCAIdent		the option card in port A (0 for none)
	 * @param OCBIdent		the option card in port B (0 for none)
	 * @param RABId			the remote audio board id
	 */
	public cCardManager(ciLiveIdentity.eDRBoxType BoxType, int[] CardIdents, int OCAIdent, int OCBIdent, int RABId)
	{
		// Port numbers run on across the slots. A card's first port is the total of the inputs (or
		// outputs) of the slots before it. For example, idents 0x0b, 0, 0x28 give the third card
		// first input port 8.
		int InputPort	= 0;
		int OutputPort	= 0;
		for (int Slot = 0; Slot < CardIdents.length; Slot++)
		{
			cCard Card = new cCard(Slot, CardIdents[Slot], InputPort, OutputPort);
			mCards.add(Card);
			InputPort	+= cCardIdents.GetNumberOfInputs(CardIdents[Slot]);
			OutputPort	+= cCardIdents.GetNumberOfOutputs(CardIdents[Slot]);

			// Only the first four slots of a surface are remapped: surface slot 0 is lettered B
			// and slot 1 A. Other units use the slot number itself.
			int		Letter		= (BoxType.IsSurface() && Slot < SURFACE_CARD_MAP.length) ? SURFACE_CARD_MAP[Slot] : Slot;
			char	SlotLetter	= (char)('A' + Letter);
			// An input/output card joins both lists under the same letter, each view with its own
			// direction.
			if (cCardIdents.IsInputCard(Card.GetCardIdent()))
			{
				mVirtualInputCards.add(new cVirtualCard(Card, SlotLetter, true));
			}
			if (cCardIdents.IsOutputCard(Card.GetCardIdent()))
			{
				mVirtualOutputCards.add(new cVirtualCard(Card, SlotLetter, false));
			}
		}
		mRemoteAudioCard = new cRemoteAudioCard(OCAIdent, OCBIdent, RABId);
	}

	/**
	 * IO card slots of a unit type: a mix rack with card slots has ten, a fixed IO mix rack one
	 * card per 8 inputs, an expander two, a surface four (a lite surface one); the DSP only mix
	 * rack and the touch screens none.
	 */
	public static int GetNumberOfCardsFromBoxType(ciLiveIdentity.eDRBoxType BoxType)
	{
		switch (BoxType)
		{
			case DRBOX_TYPE_IDR10_IDENT:		return 10;
			case DRBOX_TYPE_IDR16_IDENT:		return 2;
			case DRBOX_TYPE_IDR32_IDENT:		return 4;
			case DRBOX_TYPE_IDR48_IDENT:		return 6;
			case DRBOX_TYPE_IDR64_IDENT:		return 8;
			case DRBOX_TYPE_XDR16_IDENT:		return 2;
			default:
				// Box types without a case get 0 slots unless they are surfaces.
				if (BoxType.IsSurface())
				{
					return BoxType.IsLite() ? 1 : 4;
				}
				return 0;
		}
	}

	public ArrayList<cCard> GetCards()
	{
		return mCards;
	}

	public cCard GetCard(int Slot)
	{
		return mCards.get(Slot);
	}

	public cRemoteAudioCard GetRemoteAudioCard()
	{
		return mRemoteAudioCard;
	}

	public ArrayList<cVirtualCard> GetVirtualInputCards()
	{
		return mVirtualInputCards;
	}

	public ArrayList<cVirtualCard> GetVirtualOutputCards()
	{
		return mVirtualOutputCards;
	}

	/**
	 * The input socket with a socket number, or null when no fitted card has it.
	 */
	public cSocket GetInputSocketLookup(int SocketNumber)
	{
		return Lookup(mVirtualInputCards, SocketNumber);
	}

	/**
	 * The output socket with a socket number, or null when no fitted card has it.
	 */
	public cSocket GetOutputSocketLookup(int SocketNumber)
	{
		return Lookup(mVirtualOutputCards, SocketNumber);
	}

	/**
	 * The input or output socket with a socket number, or null.
	 */
	public cSocket GetSocketLookup(int SocketNumber, boolean Input)
	{
		return Input ? GetInputSocketLookup(SocketNumber) : GetOutputSocketLookup(SocketNumber);
	}

	/**
	 * Searches the cards in slot order and returns the first socket with the number.
	 */
	private static cSocket Lookup(ArrayList<cVirtualCard> Cards, int SocketNumber)
	{
		for (cVirtualCard Card : Cards)
		{
			for (cSocket Socket : Card.GetSockets())
			{
				if (Socket.GetSocketNumber() == SocketNumber)
				{
					return Socket;
				}
			}
		}
		return null;
	}

	public static ArrayList<cVirtualCard> GetEmptyCardSet()
	{
		return new ArrayList<cVirtualCard>();
	}

	public static ArrayList<cSocket> GetEmptySocketSet()
	{
		return new ArrayList<cSocket>();
	}

	/**
	 * How a socket field shows its sockets: one by one, or in stereo pairs (1/2, 3/4 ...) where
	 * each step of the field moves a pair.
	 */
	public static iPresentationInterace GetSocketPresentation(final boolean Stereo)
	{
		return new iPresentationInterace()
		{
			public int GetValue(int Value)
			{
				// In stereo, each step of the field moves two sockets, so the values land on even
				// numbers.
				return Stereo ? Value * 2 : Value;
			}

			public String GetString(Object Item)
			{
				if (!Stereo)
				{
					return Item.toString();
				}
				// In stereo, Item must print as an integer or parseInt throws. An item of 3 is
				// shown as 3/4.
				int First = Integer.parseInt(Item.toString());
				return First + "/" + (First + 1);
			}
		};
	}
}
