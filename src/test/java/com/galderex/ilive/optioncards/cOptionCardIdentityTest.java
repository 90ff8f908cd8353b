/*
 * Checks the option card identity tables. It covers lookup of cards and remote audio boards by
 * ident, which cards each box type offers on each port, and the channel ranges a cRemoteAudioCard
 * gives when built from two card idents and a board ident. Every check is a static lookup or a
 * freshly built card, so no state is shared.
 */
package com.galderex.ilive.optioncards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galderex.ilive.cOptionCardBean;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.ciLiveIdentity.eDRBoxType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOCType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eRABType;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Looking up option cards and remote audio boards by the idents the units report, which cards
 * each port offers, and the channels a fitted card gives.
 */
public class cOptionCardIdentityTest
{
	@Test
	public void CardsAndBoardsAreFoundByIdent()
	{
		// Each card must come back from its own ident, so no two cards share one.
		for (eOptionCard Card : eOptionCard.values())
		{
			assertSame(Card, eOptionCard.GetOptionCard(Card.mIdent));
		}
		// Ident 0 and 99 both give NOT_FITTED rather than failing.
		assertSame(eOptionCard.NOT_FITTED, eOptionCard.GetOptionCard(0));
		assertSame(eOptionCard.NOT_FITTED, eOptionCard.GetOptionCard(99));

		// Board idents are matched by range: 12 and 15 both give RAB2, 250 and 252 both give
		// RAB_LITE, and 0 matches none.
		assertSame(eRABType.RAB2, eRABType.GetRABType(12));
		assertSame(eRABType.RAB2, eRABType.GetRABType(15));
		assertSame(eRABType.RAB_LITE, eRABType.GetRABType(250));
		assertSame(eRABType.RAB_LITE, eRABType.GetRABType(252));
		assertSame(eRABType.RAB_UNKNOWN, eRABType.GetRABType(0));
	}

	@Test
	public void EachPortOffersTheCardsItTakes()
	{
		ArrayList<cOptionCardBean> MixRackPortA = cOptionCardIdentity.GetValidOptionCards(eDRBoxType.DRBOX_TYPE_IDR10_IDENT, eOCType.OCA);
		assertEquals(eOptionCard.values().length, MixRackPortA.size());
		// The full list starts with card id 0, the not-fitted choice, before the real cards.
		assertEquals(0, MixRackPortA.get(0).GetOptionCardId());

		// A surface has port A only, a lite mix rack port B only
		assertEquals(1, cOptionCardIdentity.GetValidOptionCards(eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT, eOCType.OCB).size());
		assertEquals(eOptionCard.values().length, cOptionCardIdentity.GetValidOptionCards(eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT, eOCType.OCA).size());
		assertEquals(1, cOptionCardIdentity.GetValidOptionCards(eDRBoxType.DRBOX_TYPE_IDR32_IDENT, eOCType.OCA).size());
		assertEquals(eOptionCard.values().length, cOptionCardIdentity.GetValidOptionCards(eDRBoxType.DRBOX_TYPE_IDR32_IDENT, eOCType.OCB).size());
	}

	@Test
	public void FittedCardsGiveTheirChannels()
	{
		// MADI on port A, MINI_MULTI_OUT on port B, and board ident 15, which the test above shows
		// is RAB2.
		cRemoteAudioCard Card = new cRemoteAudioCard(eOptionCard.MADI.mIdent, eOptionCard.MINI_MULTI_OUT.mIdent, 15);

		assertSame(eOptionCard.MADI, Card.GetOptionCard(eOCType.OCA));
		assertSame(eRABType.RAB2, Card.mRABType);
		assertTrue(Card.IsFitted(eOCType.OCB));
		assertEquals(0, Card.GetFirstSourceableChannel(eOCType.OCA));
		// Sourceable channels 0 to 63 make 64 channels on port A.
		assertEquals(63, Card.GetLastSourceableChannel(eOCType.OCA));
		// An output only card
		assertFalse(Card.IsInputConfigurable(eOCType.OCB));
		// -1 is the answer for a card with no sourceable channel.
		assertEquals(-1, Card.GetFirstSourceableChannel(eOCType.OCB));
		assertEquals(15, Card.GetLastAssignableChannel(eOCType.OCB));

		// Both card idents 0 give an empty port A.
		assertFalse(new cRemoteAudioCard(0, 0, 12).IsFitted(eOCType.OCA));

		// An ETHERSOUND card's ring on two-port boards gives each mix rack 32 channels
		assertEquals(32, cRemoteAudioCard.GetOCAFirstAssignableChannel(eOptionCard.ETHERSOUND, 1, eDRBoxType.DRBOX_TYPE_IDR10_IDENT, eRABType.RAB2));
		// Mix rack index 1 is assigned the upper half of the ring, channels 32 to 63.
		assertEquals(63, cRemoteAudioCard.GetOCALastAssignableChannel(eOptionCard.ETHERSOUND, 1, eDRBoxType.DRBOX_TYPE_IDR10_IDENT, eRABType.RAB2));
		// Mix rack index 0 sources the lower half, 0 to 31, on a RAB2; with an unknown board the
		// same card sources the full 0 to 63.
		assertEquals(31, cRemoteAudioCard.GetOCALastSourceableChannel(eOptionCard.ETHERSOUND, 0, eDRBoxType.DRBOX_TYPE_IDR10_IDENT, eRABType.RAB2));
		assertEquals(63, cRemoteAudioCard.GetOCALastSourceableChannel(eOptionCard.ETHERSOUND, 0, eDRBoxType.DRBOX_TYPE_IDR10_IDENT, eRABType.RAB_UNKNOWN));
	}
}
