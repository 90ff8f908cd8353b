package com.galderex.ilive;

/**
 * An input socket of an IO card of a mix rack or the surface: its slot letter and number, the
 * card's type, and the net object of its preamp ("Analogue Input Stagebox Slot 02, Number 03" or
 * a digital input, on the unit's host).
 */
public class cInputAudioSourceIOCardDetails extends cAudioSourceDetails
{
	private final cSocket	mSocket;
	private final boolean	mInStageBox;
	private final String	mHostName;
	private final String	mUnitName;

	/**
	 * @param Socket		the socket the source number names on the unit, null when no fitted
	 *						card has it
	 * @param InStageBox	true for a mix rack socket, false for a surface one
	 */
	public cInputAudioSourceIOCardDetails(cAudioSource AudioSource, cSocket Socket, boolean InStageBox, String HostName, String UnitName)
	{
		super(AudioSource);
		mSocket		= Socket;
		mInStageBox	= InStageBox;
		mHostName	= HostName;
		mUnitName	= UnitName;
	}

	/**
	 * Slot letter and socket number, e.g. "B3"; the source's own text when no card has it.
	 */
	@Override
	public String GetAudioSourceAsString()
	{
		if (mSocket == null)
		{
			return super.GetAudioSourceAsString();
		}
		// The parent gives the slot letter and the socket gives the number, e.g. "B" + "3".
		return mSocket.GetVirtualParent().toString() + mSocket.toString();
	}

	@Override
	public boolean GetIsAppropriateCardFitted()
	{
		return mSocket != null && mSocket.IsInput();
	}

	/**
	 * Only the analogue, dual analogue and digital input cards have preamp net objects.
	 */
	@Override
	public boolean HasNetObjects()
	{
		int Ident = GetCardTypeId();
		// Any other ident, including 0 for no card, gives no net object paths.
		return Ident == 0x0b || Ident == 0x26 || Ident == 0x03;
	}

	/**
	 * The card's ident, 0 when no card has the socket.
	 */
	public int GetCardTypeId()
	{
		return (mSocket == null) ? 0 : mSocket.GetParentCard().GetCardIdent();
	}

	public boolean GetIsAnalogue()
	{
		return cCardIdents.IsAnalogue(GetCardTypeId());
	}

	public boolean GetIsInStageBox()
	{
		return mInStageBox;
	}

	public String GetUnitName()
	{
		return mUnitName;
	}

	/**
	 * The socket's preamp net object, null when it has none.
	 */
	public String GetAudioObjectPath()
	{
		// HasNetObjects is false when there is no socket, so mSocket is only used when it is set.
		return HasNetObjects() ? BuildPath(mSocket.GetPhysicalPortNumber()) : null;
	}

	/**
	 * The net object of the card's next socket, the right of a stereo pair.
	 */
	public String BuildNextAudioObjectPath()
	{
		// The port number here is one more than this socket's own.
		return HasNetObjects() ? BuildPath(mSocket.GetPhysicalPortNumber() + 1) : null;
	}

	private String BuildPath(int PortOnCard)
	{
		// The host name is put in front with no separator. Slot and number count from 1 in two
		// digits: card index 1, port 2 gives "Slot 02, Number 03".
		return mHostName + String.format("%s Input %s Slot %02d, Number %02d",
											GetIsAnalogue() ? "Analogue" : "Digital",
											mInStageBox ? "Stagebox" : "DL5000",
											mSocket.GetParentCard().GetCardIndex() + 1,
											PortOnCard + 1);
	}
}
