package com.galderex.ilive;

import java.util.ArrayList;

/**
 * The IO card in one slot of a unit (ident 0 for an empty slot) and its sockets, inputs first.
 */
public class cCard
{
	private final int					mCardIndex;
	private final int					mCardIdent;
	private final ArrayList<cSocket>	mSockets = new ArrayList<cSocket>();

	/**
	 * @param FirstInputPort	port number of the card's first input among the unit's inputs
	 * @param FirstOutputPort	port number of the card's first output among the unit's outputs
	 */
	cCard(int CardIndex, int CardIdent, int FirstInputPort, int FirstOutputPort)
	{
		mCardIndex	= CardIndex;
		mCardIdent	= CardIdent;

		// Ident 0 (an empty slot) and unknown idents have no inputs or outputs, so the card gets
		// no sockets.
		int Inputs	= cCardIdents.GetNumberOfInputs(CardIdent);
		int Outputs	= cCardIdents.GetNumberOfOutputs(CardIdent);
		for (int i = 0; i < Inputs; i++)
		{
			// The socket number is CardIndex * 8 + i, so the first input of slot 2 is socket 16.
			mSockets.add(new cSocket(this, true, CardIndex * 8 + i, FirstInputPort + i, i, i));
		}
		for (int i = 0; i < Outputs; i++)
		{
			// Outputs come after the inputs in mSockets (position Inputs + i), but they number
			// from CardIndex * 8 just as the inputs do.
			mSockets.add(new cSocket(this, false, CardIndex * 8 + i, FirstOutputPort + i, Inputs + i, i));
		}
	}

	public int GetCardIndex()
	{
		return mCardIndex;
	}

	public int GetCardIdent()
	{
		return mCardIdent;
	}

	public ArrayList<cSocket> GetSockets()
	{
		return mSockets;
	}
}
