package com.galderex.ilive;

import com.galderex.ilive.optioncards.cMADIOptionCardStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the remote audio boards: where the system takes its audio clock from, what the
 * sync BNC outputs send and how port B's ACE card uses its links.
 */
public class cRABDefines
{
	/**
	 * The mix rack's clock source as its remote audio board knows it; the ordinal is the
	 * board's setting.
	 */
	public enum eClockSource
	{
		/**
		 * The ordinal is exchanged with the board as one byte, so these constants must keep the
		 * board's order.
		 */
		INTERNAL,
		STAGEBOX_WORDCLOCK,
		STAGEBOX_AES3,
		SURFACE_WORDCLOCK,
		SURFACE_AES3,
		OPTION_PORT_A,
		OPTION_PORT_B
	}

	/**
	 * What a sync BNC output sends; the ordinal is the board's setting.
	 */
	public enum eBNCOutFormat
	{
		WORDCLOCK	("Word Clock"),
		AES11		("AES11");

		private final String	mName;

		private eBNCOutFormat(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * How port B's ACE card uses its two links; the ordinal is the card's setting.
	 */
	public enum ePortBAceModes
	{
		/**
		 * The ordinal is the card's setting, so do not reorder these constants.
		 */
		REDUNDANCY_ON_ALL_LINK_1_ACE_MODE	("Redundancy On",
											 "Both links carry the same audio; link 2 takes over if link 1 fails.",
											 true),
		REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE	("Redundancy Off, Link 1",
											 "All channels on link 1; link 2 is output only.",
											 false),
		REDUNDANCY_OFF_LINK_1_2_ACE_MODE	("Redundancy Off, Link 1 and 2",
											 "The channels are split between link 1 and link 2, one unit on each.",
											 false);

		public final String		mTitle;
		public final String		mDescription;
		/** True where link 2 is the redundant copy of link 1, so which link is in use does not matter. */
		public final boolean	mRedundantLink;

		private ePortBAceModes(String Title, String Description, boolean RedundantLink)
		{
			mTitle			= Title;
			mDescription	= Description;
			mRedundantLink	= RedundantLink;
		}

		@Override
		public String toString()
		{
			return mTitle;
		}
	}

	/**
	 * The clock sources the user chooses from: the board's source, and for a MADI card the
	 * card's own sync source, its mix rack and port.
	 */
	public enum eAudioSourceClockChoices
	{
		/**
		 * Each constant holds its name, board clock source, MADI sync source, stagebox type and
		 * port. The last three are null except on the MADI choices. Each port's board source is
		 * shared by three choices, so the board source alone does not pick one.
		 */
		INTERNAL				("Internal",					eClockSource.INTERNAL,				null,	null,	null),
		STAGEBOX_SYNC_IP_WC		("Mix Rack Word Clock In",		eClockSource.STAGEBOX_WORDCLOCK,	null,	null,	null),
		STAGEBOX_SYNC_IP_AES3	("Mix Rack AES3 In",			eClockSource.STAGEBOX_AES3,			null,	null,	null),
		SURFACE_SYNC_IP_WC		("Surface Word Clock In",		eClockSource.SURFACE_WORDCLOCK,		null,	null,	null),
		SURFACE_SYNC_IP_AES3	("Surface AES3 In",				eClockSource.SURFACE_AES3,			null,	null,	null),
		OPTION_PORT_A			("Port A",						eClockSource.OPTION_PORT_A,			null,	null,	null),
		OPTION_PORT_B			("Port B",						eClockSource.OPTION_PORT_B,			null,	null,	null),
		MADI_PORT_A_LINK		("Port A MADI Link",			eClockSource.OPTION_PORT_A,			cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A),
		MADI_PORT_A_WORDCLOCK	("Port A MADI Word Clock",		eClockSource.OPTION_PORT_A,			cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A),
		MADI_PORT_B_LINK		("Port B MADI Link",			eClockSource.OPTION_PORT_B,			cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_LINK_1,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B),
		MADI_PORT_B_WORDCLOCK	("Port B MADI Word Clock",		eClockSource.OPTION_PORT_B,			cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK,	cOptionCardManager.eStageBoxType.MASTER_STAGEBOX,	cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);

		private final String										mName;
		public final eClockSource									mStageboxClockSource;
		/** The MADI card's sync source, null for other choices. */
		public final cMADIOptionCardStatus.eMADISyncSources			mMADISyncSource;
		public final cOptionCardManager.eStageBoxType				mStageBoxType;
		public final cOptionCardNetObject.eOptionCardSource			mOptionCardSource;

		private eAudioSourceClockChoices(	String										Name,
											eClockSource								StageboxClockSource,
											cMADIOptionCardStatus.eMADISyncSources		MADISyncSource,
											cOptionCardManager.eStageBoxType			StageBoxType,
											cOptionCardNetObject.eOptionCardSource		OptionCardSource)
		{
			mName					= Name;
			mStageboxClockSource	= StageboxClockSource;
			mMADISyncSource			= MADISyncSource;
			mStageBoxType			= StageBoxType;
			mOptionCardSource		= OptionCardSource;
		}

		/**
		 * The choice the board's clock source stands for: a port with a MADI card is its MADI
		 * word clock choice while the card takes its clock from its BNC, else its link choice.
		 */
		public static eAudioSourceClockChoices GetValueForClockSource(eClockSource Source, iLiveManager LiveManager)
		{
			// The first plain choice with this board source. A port holding a MADI card is
			// skipped, so only OPTION_PORT_A or OPTION_PORT_B with a MADI card ever falls through
			// the loop.
			for (eAudioSourceClockChoices Choice : values())
			{
				if (Choice.mStageboxClockSource == Source && Choice.mMADISyncSource == null && !IsMADIPort(Choice, LiveManager))
				{
					return Choice;
				}
			}
			// A port with a MADI card
			boolean WordClock = false;
			cOptionCardManager OptionCardManager = LiveManager.GetOptionCardManager();
			if (OptionCardManager != null)
			{
				// Only the two option ports reach here, so anything but port A is taken as port B.
				cOptionCardNetObject.eOptionCardSource Port = (Source == eClockSource.OPTION_PORT_A) ? cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A : cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B;
				WordClock = OptionCardManager.GetMADISyncSource(Port) == cMADIOptionCardStatus.eMADISyncSources.MADI_SYNC_WORDCLOCK;
			}
			if (Source == eClockSource.OPTION_PORT_A)
			{
				return WordClock ? MADI_PORT_A_WORDCLOCK : MADI_PORT_A_LINK;
			}
			return WordClock ? MADI_PORT_B_WORDCLOCK : MADI_PORT_B_LINK;
		}

		/**
		 * The choices the fitted hardware offers: the surface's inputs need two-port boards in
		 * the mix rack and the surface, a port needs a card that brings audio in, and a MADI card
		 * offers its link and its word clock.
		 */
		public static List<eAudioSourceClockChoices> GetAvailabelClockSources(iLiveManager LiveManager)
		{
			// The choices come out in declaration order.
			List<eAudioSourceClockChoices> Choices = new ArrayList<eAudioSourceClockChoices>();
			for (eAudioSourceClockChoices Choice : values())
			{
				if (IsAvailable(Choice, LiveManager))
				{
					Choices.add(Choice);
				}
			}
			return Choices;
		}

		private static boolean IsAvailable(eAudioSourceClockChoices Choice, iLiveManager LiveManager)
		{
			cRemoteAudioCard RackCard = LiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard();
			switch (Choice.mStageboxClockSource)
			{
				case SURFACE_WORDCLOCK:
				case SURFACE_AES3:
					// Both the mix rack's board and the surface's must be RAB2. With no surface
					// discovered, the surface inputs are never offered.
					return	RackCard.mRABType == cOptionCardIdentity.eRABType.RAB2
						&&	LiveManager.GetDL5000DiscoveryObject() != null
						&&	LiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType == cOptionCardIdentity.eRABType.RAB2;
				case OPTION_PORT_A:
				case OPTION_PORT_B:
					cOptionCardIdentity.eOCType Port = (Choice.mStageboxClockSource == eClockSource.OPTION_PORT_A) ? cOptionCardIdentity.eOCType.OCA : cOptionCardIdentity.eOCType.OCB;
					boolean MADI = RackCard.GetOptionCard(Port) == cOptionCardIdentity.eOptionCard.MADI;
					// A MADI card offers only its port's MADI choices, and any other card only the
					// plain port choice. Where IsInputConfigurable is false, the port offers
					// neither.
					return RackCard.IsInputConfigurable(Port) && (MADI == (Choice.mMADISyncSource != null));
				default:
					return true;
			}
		}

		private static boolean IsMADIPort(eAudioSourceClockChoices Choice, iLiveManager LiveManager)
		{
			if (Choice.mStageboxClockSource != eClockSource.OPTION_PORT_A && Choice.mStageboxClockSource != eClockSource.OPTION_PORT_B)
			{
				return false;
			}
			cOptionCardIdentity.eOCType Port = (Choice.mStageboxClockSource == eClockSource.OPTION_PORT_A) ? cOptionCardIdentity.eOCType.OCA : cOptionCardIdentity.eOCType.OCB;
			return LiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetOptionCard(Port) == cOptionCardIdentity.eOptionCard.MADI;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}
}
