package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity.eOCType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eRABType;

/**
 * The remote audio board of a unit and the option cards in its two ports, as the unit reports
 * them. Each port carries up to 64 remote channels; a card brings its inputs in as sources
 * (sourceable channels) and takes mixer signals out (assignable channels), from channel 0.
 */
public class cRemoteAudioCard
{
	// Channels of an EtherSound ring given to each mix rack when the surface is linked over ACE
	private static final int	ETHERSOUND_CHANNELS_PER_RACK	= 32;

	public final eOptionCard	mOptionCardA;
	public final eOptionCard	mOptionCardB;
	public final eRABType		mRABType;

	public cRemoteAudioCard(int OCAIdent, int OCBIdent, int RABId)
	{
		mOptionCardA	= eOptionCard.GetOptionCard(OCAIdent);
		mOptionCardB	= eOptionCard.GetOptionCard(OCBIdent);
		mRABType		= eRABType.GetRABType(RABId);
	}

	public eOptionCard GetOptionCard(eOCType OCType)
	{
		// Any port other than OCA means port B.
		return (OCType == eOCType.OCA) ? mOptionCardA : mOptionCardB;
	}

	public boolean IsFitted(eOCType OCType)
	{
		return GetOptionCard(OCType) != eOptionCard.NOT_FITTED;
	}

	public String GetCardName(eOCType OCType)
	{
		return GetOptionCard(OCType).toString();
	}

	/**
	 * The port and its card, e.g. "Port B: Madi".
	 */
	public String GetFullCardString(eOCType OCType)
	{
		return OCType.toString() + ": " + GetCardName(OCType);
	}

	public boolean IsInputConfigurable(eOCType OCType)
	{
		return GetOptionCard(OCType).mNumberOfInputs > 0;
	}

	public boolean IsOutputConfigurable(eOCType OCType)
	{
		return GetOptionCard(OCType).mNumberOfOutputs > 0;
	}

	/** First remote channel the card brings in, -1 when it brings none. */
	public int GetFirstSourceableChannel(eOCType OCType)
	{
		return GetOptionCard(OCType).mNumberOfInputs > 0 ? 0 : -1;
	}

	public int GetLastSourceableChannel(eOCType OCType)
	{
		// A card with no inputs gives -1, so a loop from the first channel to the last does
		// nothing.
		return GetOptionCard(OCType).mNumberOfInputs - 1;
	}

	/** First remote channel the card takes out, -1 when it takes none. */
	public int GetFirstAssignableChannel(eOCType OCType)
	{
		return GetOptionCard(OCType).mNumberOfOutputs > 0 ? 0 : -1;
	}

	public int GetLastAssignableChannel(eOCType OCType)
	{
		return GetOptionCard(OCType).mNumberOfOutputs - 1;
	}

	/**
	 * Port A channels of a card shared by the mix racks of a system: on a two-port board an
	 * EtherSound ring gives each mix rack its own block of 32 channels (the master the first);
	 * otherwise the card's whole range.
	 */
	public static int GetOCAFirstAssignableChannel(eOptionCard OptionCard, int SlaveNumber, ciLiveIdentity.eDRBoxType BoxType, eRABType RABType)
	{
		if (OptionCard.mNumberOfOutputs == 0)	return -1;
		// Each rack's block starts at SlaveNumber * 32, e.g. the master (0) gets 0..31, slave 2
		// gets 64..95.
		return IsSharedRing(OptionCard, BoxType, RABType) ? SlaveNumber * ETHERSOUND_CHANNELS_PER_RACK : 0;
	}

	public static int GetOCALastAssignableChannel(eOptionCard OptionCard, int SlaveNumber, ciLiveIdentity.eDRBoxType BoxType, eRABType RABType)
	{
		if (OptionCard.mNumberOfOutputs == 0)	return -1;
		// On a shared ring the end of the rack's block, (2 + 1) * 32 - 1 = 95 for slave 2,
		// whatever the card's own number of outputs.
		return IsSharedRing(OptionCard, BoxType, RABType) ? (SlaveNumber + 1) * ETHERSOUND_CHANNELS_PER_RACK - 1 : OptionCard.mNumberOfOutputs - 1;
	}

	public static int GetOCALastSourceableChannel(eOptionCard OptionCard, int SlaveNumber, ciLiveIdentity.eDRBoxType BoxType, eRABType RABType)
	{
		if (OptionCard.mNumberOfInputs == 0)	return -1;
		// On a shared ring inputs end at the end of the rack's block, as outputs do.
		return IsSharedRing(OptionCard, BoxType, RABType) ? (SlaveNumber + 1) * ETHERSOUND_CHANNELS_PER_RACK - 1 : OptionCard.mNumberOfInputs - 1;
	}

	private static boolean IsSharedRing(eOptionCard OptionCard, ciLiveIdentity.eDRBoxType BoxType, eRABType RABType)
	{
		// A shared ring needs all three: an EtherSound card, a RAB2 board and a mix rack.
		return OptionCard == eOptionCard.ETHERSOUND && RABType == eRABType.RAB2 && BoxType.IsMixRack();
	}
}
