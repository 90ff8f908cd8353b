package com.galderex.ilive;

import java.util.ArrayList;

/**
 * The inputs or the outputs of one card, as a source or target is chosen: a slot letter and its
 * sockets of that direction.
 */
public class cVirtualCard
{
	private final cCard					mCard;
	private final char					mSlotLetter;
	private final ArrayList<cSocket>	mSockets = new ArrayList<cSocket>();

	cVirtualCard(cCard Card, char SlotLetter, boolean Inputs)
	{
		mCard		= Card;
		mSlotLetter	= SlotLetter;
		// Only sockets of the chosen direction are kept, in the card's order, and each is pointed
		// back to this virtual card.
		for (cSocket Socket : Card.GetSockets())
		{
			if (Socket.IsInput() == Inputs)
			{
				mSockets.add(Socket);
				Socket.SetVirtualParent(this);
			}
		}
	}

	public int GetCardIdent()
	{
		return mCard.GetCardIdent();
	}

	public ArrayList<cSocket> GetSockets()
	{
		// The list itself is returned, so changes made through it change this card.
		return mSockets;
	}

	@Override
	public String toString()
	{
		return Character.toString(mSlotLetter);
	}
}
