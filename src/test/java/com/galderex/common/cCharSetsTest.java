package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class cCharSetsTest
{
	@Test
	public void EachSetAcceptsOnlyItsCharacters()
	{
		assertTrue(cCharSets.eCharSet.IP_ADDRESS.AllowedString("192.168.1.1"));
		assertFalse(cCharSets.eCharSet.IP_ADDRESS.AllowedString("a"));
		assertTrue(cCharSets.eCharSet.UNIT_NAME.AllowedString("MixRack-2"));
		assertFalse(cCharSets.eCharSet.UNIT_NAME.AllowedString(" "));
		assertFalse(cCharSets.eCharSet.UNIT_NAME_NO_NUMERICAL.AllowedString("2"));
		assertTrue(cCharSets.eCharSet.UK_ASCII_RESTRICTED.AllowedString("Tab 1"));
		assertFalse(cCharSets.eCharSet.UK_ASCII_RESTRICTED.AllowedString("<"));
		assertTrue(cCharSets.eCharSet.CHANNEL_NAME.AllowedString("<\u00A3>"));
		assertFalse(cCharSets.eCharSet.CHANNEL_NAME.AllowedString("\u0008"));
	}

	@Test
	public void InvalidCharactersAreReplaced()
	{
		assertEquals("Kick", cCharSets.eCharSet.UNIT_NAME.MakeValidString("K!ick", ""));
		assertEquals("192-168", cCharSets.eCharSet.UNIT_NAME.MakeValidString("192.168", "-"));
	}
}
