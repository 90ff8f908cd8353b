package com.galderex.ilive;

/**
 * One connector of an IO card. Its socket number is what the channel mapper knows it by: inputs
 * and outputs are numbered apart, eight a slot (slot 2's third input is 18). The port number
 * counts the unit's sockets of the same direction in order; the physical port number is the
 * connector's place on the card (inputs first).
 */
public class cSocket
{
	private final cCard			mParentCard;
	private final boolean		mInput;
	private final int			mSocketNumber;
	private final int			mPortNumber;
	private final int			mPhysicalPortNumber;
	private final int			mNumberInCard;
	/**
	 * Null until SetVirtualParent is called.
	 */
	private cVirtualCard		mVirtualParent;

	cSocket(cCard ParentCard, boolean Input, int SocketNumber, int PortNumber, int PhysicalPortNumber, int NumberInCard)
	{
		mParentCard			= ParentCard;
		mInput				= Input;
		mSocketNumber		= SocketNumber;
		mPortNumber			= PortNumber;
		mPhysicalPortNumber	= PhysicalPortNumber;
		mNumberInCard		= NumberInCard;
	}

	void SetVirtualParent(cVirtualCard VirtualParent)
	{
		mVirtualParent = VirtualParent;
	}

	public cCard GetParentCard()
	{
		return mParentCard;
	}

	public cVirtualCard GetVirtualParent()
	{
		return mVirtualParent;
	}

	public int GetSocketNumber()
	{
		return mSocketNumber;
	}

	public int GetPortNumber()
	{
		return mPortNumber;
	}

	public int GetPhysicalPortNumber()
	{
		return mPhysicalPortNumber;
	}

	public boolean IsInput()
	{
		return mInput;
	}

	public boolean IsOutput()
	{
		return !mInput;
	}

	/**
	 * A socket is valid while its card is fitted.
	 */
	public boolean IsValid()
	{
		// A card ident of 0 means no card is fitted. The socket objects stay, but they are not
		// valid.
		return mParentCard.GetCardIdent() != 0;
	}

	/**
	 * The connector's number as printed, from 1 within its direction on the card.
	 */
	@Override
	public String toString()
	{
		// mNumberInCard counts from 0, so 2 prints as "3".
		return Integer.toString(mNumberInCard + 1);
	}
}
