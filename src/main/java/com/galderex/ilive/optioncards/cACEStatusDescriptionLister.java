/*
 * Turns an ACE card's status into display items, one per eACEStatusMember in declaration order,
 * each pairing the member's description with its status value boxed as a Boolean or Integer; the
 * link status enum itself is not listed.
 */
package com.galderex.ilive.optioncards;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an ACE card's status as described lines, one per member, in the order of the members.
 */
public class cACEStatusDescriptionLister
{
	/**
	 * The lines of an ACE card's status.
	 */
	public enum eACEStatusMember
	{
		LINK_1			("Link 1"),
		LINK_2			("Link 2"),
		LINK_1_ERRORS	("Link 1 Errors"),
		LINK_2_ERRORS	("Link 2 Errors"),
		NET_BRIDGE		("Network Bridge"),
		REDUNDANT_LINK	("Redundant Link");

		public final String	mDescription;

		private eACEStatusMember(String Description)
		{
			mDescription = Description;
		}
	}

	public static List<cOptionCardStatusItem> GetStatusList(cACEStatus Status)
	{
		List<cOptionCardStatusItem> Items = new ArrayList<cOptionCardStatusItem>(eACEStatusMember.values().length);
		// The list's order follows the enum's declaration order, so reordering the constants
		// reorders the lines shown.
		for (eACEStatusMember Member : eACEStatusMember.values())
		{
			Object Value;
			switch (Member)
			{
				case LINK_1:		Value = Boolean.valueOf(Status.mLink1Up);		break;
				case LINK_2:		Value = Boolean.valueOf(Status.mLink2Up);		break;
				case LINK_1_ERRORS:	Value = Integer.valueOf(Status.mLink1Errors);	break;
				case LINK_2_ERRORS:	Value = Integer.valueOf(Status.mLink2Errors);	break;
				case NET_BRIDGE:	Value = Boolean.valueOf(Status.mNetBridge);		break;
				// Only REDUNDANT_LINK reaches here now; any new member without its own case would
				// also show the redundant link value.
				default:			Value = Boolean.valueOf(Status.mRedundantLink);	break;
			}
			Items.add(new cOptionCardStatusItem(Member.mDescription, Value));
		}
		return Items;
	}
}
