/*
 * Checks the name shown to the user, the object path and the card-fitted state for stagebox,
 * remote and FX sources. A card manager built from the card idents in each slot maps a socket
 * number to a slot and a place on its card. That lookup, or null where no card has the socket, is
 * passed to the details object with the source.
 */
package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;


import org.junit.Test;

/**
 * The text that names a source to the user, for each kind of source, and whether the hardware
 * behind it is fitted.
 */
public class cAudioSourceDetailsTest
{
	@Test
	public void CardSocketIsDescribedBySlotLetterAndNumber()
	{
		// Slot A analogue inputs, slot B digital inputs, slot C analogue outputs
		cCardManager Cards = new cCardManager(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT, new int[] { 0x0b, 0x03, 0x21 }, 0, 0, 12);

		// Socket 2, counted from 0, is the third socket of slot A. The user sees A3, and the
		// object path gives Slot 01, Number 03 after the given prefix.
		cInputAudioSourceIOCardDetails Analogue = new cInputAudioSourceIOCardDetails(new cAudioSource(eSourceType.SOURCE_STAGEBOX_INPUTS, 2), Cards.GetInputSocketLookup(2), true, "10.0.0.2/", "Rack");
		assertEquals("A3", Analogue.GetAudioSourceAsString());
		assertTrue(Analogue.GetIsAppropriateCardFitted());
		assertTrue(Analogue.GetIsAnalogue());
		assertEquals("10.0.0.2/Analogue Input Stagebox Slot 01, Number 03", Analogue.GetAudioObjectPath());
		assertEquals("10.0.0.2/Analogue Input Stagebox Slot 01, Number 04", Analogue.BuildNextAudioObjectPath());

		cInputAudioSourceIOCardDetails Digital = new cInputAudioSourceIOCardDetails(new cAudioSource(eSourceType.SOURCE_STAGEBOX_INPUTS, 13), Cards.GetInputSocketLookup(13), true, "10.0.0.2/", "Rack");
		// B6 is the sixth socket of slot B, so slot B starts at socket 8 and slot A's card holds
		// sockets 0 to 7.
		assertEquals("B6", Digital.GetAudioSourceAsString());
		assertFalse(Digital.GetIsAnalogue());
		assertEquals(0x03, Digital.GetCardTypeId());

		// Slot C has no inputs: no card has socket 17
		assertNull(Cards.GetInputSocketLookup(17));
		cInputAudioSourceIOCardDetails Missing = new cInputAudioSourceIOCardDetails(new cAudioSource(eSourceType.SOURCE_STAGEBOX_INPUTS, 17), null, true, "10.0.0.2/", "Rack");
		// With no lookup, the name falls back to the rack input numbered from 1, and there is no
		// object path.
		assertEquals("Mix Rack Input 18", Missing.GetAudioSourceAsString());
		assertFalse(Missing.GetIsAppropriateCardFitted());
		assertNull(Missing.GetAudioObjectPath());
		assertEquals("C4", Cards.GetOutputSocketLookup(19).GetVirtualParent().toString() + Cards.GetOutputSocketLookup(19).toString());
	}

	@Test
	public void RemoteAndFXSourcesAreDescribed()
	{
		cRemoteAudioCard MiniMultiOutB = new cRemoteAudioCard(0, eOptionCard.MINI_MULTI_OUT.mIdent, 12);
		cRemoteAudioCard MADIB = new cRemoteAudioCard(0, eOptionCard.MADI.mIdent, 12);
		cAudioSource PortBInput = new cAudioSource(eSourceType.SOURCE_REMOTE_B_INPUTS, 9);

		// Remote inputs are shown numbered from 1, so index 9 is Input 10.
		assertEquals("Port B Input 10", new cAudioSourceRemoteDetails(PortBInput, MADIB).GetAudioSourceAsString());
		assertTrue(new cAudioSourceRemoteDetails(PortBInput, MADIB).GetIsAppropriateCardFitted());
		// A card with outputs only brings nothing in
		assertFalse(new cAudioSourceRemoteDetails(PortBInput, MiniMultiOutB).GetIsAppropriateCardFitted());
		// The same card is not counted as fitted for a port A source.
		assertFalse(new cAudioSourceRemoteDetails(new cAudioSource(eSourceType.SOURCE_REMOTE_A_INPUTS, 9), MADIB).GetIsAppropriateCardFitted());

		assertEquals("FX 2 Output 3", new cAudioSourceFXCardDetails(new cAudioSource(eSourceType.SOURCE_RACK_OUTPUTS, 10)).GetAudioSourceAsString());
	}
}
