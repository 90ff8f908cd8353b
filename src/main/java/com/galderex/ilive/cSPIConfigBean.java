package com.galderex.ilive;

import java.io.Serializable;

/**
 * The hardware a simulated unit is set up with for an offline session: the ident of the card in
 * each IO slot, the option cards in ports A and B, the remote audio board id and the DSP board
 * id. Kept as a bean so the connection settings can store it.
 */
public class cSPIConfigBean implements Serializable
{
	// DSP board ids, as the offline setup sets them
	private static final int	DSP_BOARD_FULL	= 0x5A;
	private static final int	DSP_BOARD_LITE	= 0xFD;

	public byte[]	mCardIds;
	public int		mOCAId;
	public int		mOCBId;
	public int		mRabId;
	private int		mDSPBoardId;
	/**
	 * Null when the bean was made with the no-argument constructor, until setBoxType is called.
	 */
	private ciLiveIdentity.eDRBoxType	mBoxType;

	/**
	 * For the bean store only.
	 */
	public cSPIConfigBean()
	{
		// Starts empty rather than null, so a bean made by the store has no card ids until
		// setCardIds is called.
		mCardIds = new byte[0];
	}

	/**
	 * The default setup of a unit type: input cards in every slot but the last, which holds an
	 * output card (a lite unit's single slot holds its input/output card); no option cards.
	 */
	public cSPIConfigBean(ciLiveIdentity.eDRBoxType BoxType)
	{
		int NumberOfCards = cCardManager.GetNumberOfCardsFromBoxType(BoxType);
		mCardIds = new byte[NumberOfCards];
		for (int i = 0; i < NumberOfCards; i++)
		{
			if (BoxType.IsLite())
			{
				mCardIds[i] = (byte)0x28;
			}
			else
			{
				// Only the last slot gets 0x21; a non-lite unit with a single slot gets 0x21 there
				// and no 0x0b card.
				mCardIds[i] = (byte)((i < NumberOfCards - 1) ? 0x0b : 0x21);
			}
		}
		mOCAId		= 0;
		mOCBId		= 0;
		// Lite units get 252, surfaces 0, every other unit 12.
		mRabId		= BoxType.IsLite() ? 252 : (BoxType.IsSurface() ? 0 : 12);
		mDSPBoardId	= BoxType.IsLite() ? DSP_BOARD_LITE : DSP_BOARD_FULL;
		mBoxType	= BoxType;
	}

	/** @return the unit type this setup was made for */
	public ciLiveIdentity.eDRBoxType getBoxType()
	{
		return mBoxType;
	}

	public void setBoxType(ciLiveIdentity.eDRBoxType BoxType)
	{
		mBoxType = BoxType;
	}

	public int getDSPBoardId()
	{
		return mDSPBoardId;
	}

	public void setDSPBoardId(int DSPBoardId)
	{
		mDSPBoardId = DSPBoardId;
	}

	// Bean properties for the store

	public byte[] getCardIds()
	{
		// The array itself is returned, not a copy, so writes through it change this bean.
		return mCardIds;
	}

	public void setCardIds(byte[] CardIds)
	{
		mCardIds = CardIds;
	}

	public int getOCAId()
	{
		return mOCAId;
	}

	public void setOCAId(int OCAId)
	{
		mOCAId = OCAId;
	}

	public int getOCBId()
	{
		return mOCBId;
	}

	public void setOCBId(int OCBId)
	{
		mOCBId = OCBId;
	}

	public int getRabId()
	{
		return mRabId;
	}

	public void setRabId(int RabId)
	{
		mRabId = RabId;
	}
}
