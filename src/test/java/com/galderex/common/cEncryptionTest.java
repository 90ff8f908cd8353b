/*
 * Checks that the password hash tells different inputs apart and reads only as many characters as
 * the length given.
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class cEncryptionTest
{
	@Test
	public void DifferentPasswordsHashUnequal()
	{
		assertNotEquals(cEncryption.EncryptPassword("Stage Left", 16), cEncryption.EncryptPassword("Stage Right", 16));
		// A single extra character at the end is enough to change the hash, and so is the
		// difference between an empty and a one-character password.
		assertNotEquals(cEncryption.EncryptPassword("abc", 16), cEncryption.EncryptPassword("abcd", 16));
		assertNotEquals(cEncryption.EncryptPassword("", 16), cEncryption.EncryptPassword("a", 16));
	}

	@Test
	public void OnlyTheFirstLengthCharactersCount()
	{
		// Both strings match in their first 16 characters, so the extra "xyz" must not change the
		// hash.
		assertEquals(cEncryption.EncryptPassword("0123456789ABCDEF", 16), cEncryption.EncryptPassword("0123456789ABCDEFxyz", 16));
	}
}
