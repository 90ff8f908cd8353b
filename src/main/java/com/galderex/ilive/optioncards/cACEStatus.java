package com.galderex.ilive.optioncards;

import com.galderex.ilive.optioncards.cOptionCardNetObject.eStatusParameter;

/**
 * The state of an ACE card's two links as its port reports it.
 */
public class cACEStatus
{
	/**
	 * Which of the card's links carry a connection; the ordinal is what the card reports.
	 */
	public enum eACELinkStatus
	{
		NOT_CONNECTED,
		LINK1,
		LINK2,
		LINK1_AND_LINK2
	}

	/** Null until the card has reported it. */
	public final eACELinkStatus	mACELinkStatus;
	public final boolean		mLink1Up;
	public final boolean		mLink2Up;
	public final int			mLink1Errors;
	public final int			mLink2Errors;
	public final boolean		mNetBridge;
	public final boolean		mRedundantLink;

	cACEStatus(cOptionCardNetObject Port)
	{
		int Link		= Port.GetValue(eStatusParameter.ACE_LINK);
		// Only a report from 0 to 3 maps to a status, e.g. 3 reads as LINK1_AND_LINK2; a negative
		// or larger value reads as null rather than throwing.
		mACELinkStatus	= (Link >= 0 && Link < eACELinkStatus.values().length) ? eACELinkStatus.values()[Link] : null;
		// Only exactly 1 means up; any other value, an unreported one included, reads as down.
		mLink1Up		= Port.GetValue(eStatusParameter.LINK_A_STATE) == 1;
		mLink2Up		= Port.GetValue(eStatusParameter.LINK_B_STATE) == 1;
		// Negative counts read as zero.
		mLink1Errors	= Math.max(0, Port.GetValue(eStatusParameter.LINK_A_ERRORS));
		mLink2Errors	= Math.max(0, Port.GetValue(eStatusParameter.LINK_B_ERRORS));
		mNetBridge		= Port.GetValue(eStatusParameter.NET_BRIDGE) == 1;
		mRedundantLink	= Port.GetValue(eStatusParameter.REDUNDANT_LINK) == 1;
	}

	/**
	 * The state of a port without an ACE card.
	 */
	cACEStatus()
	{
		mACELinkStatus	= eACELinkStatus.NOT_CONNECTED;
		mLink1Up		= false;
		mLink2Up		= false;
		mLink1Errors	= 0;
		mLink2Errors	= 0;
		mNetBridge		= false;
		mRedundantLink	= false;
	}
}
