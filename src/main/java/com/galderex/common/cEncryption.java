package com.galderex.common;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * The password hash that user profiles store and compare.
 */
public class cEncryption
{
	/**
	 * The hash of Password as the profiles store it: the password is cut or padded with spaces
	 * to Length characters, and the CRC-32 of those bytes (UTF-8) is the hash. Equal passwords
	 * give equal hashes, whether typed plain (the log-on dialog) or padded with spaces to the
	 * field length (the string pop-up that sets them).
	 */
	public static int EncryptPassword(String Password, int Length)
	{
		byte[] Text = Password.getBytes(StandardCharsets.UTF_8);
		byte[] Fixed = new byte[Length];
		Arrays.fill(Fixed, (byte) ' ');
		// Length counts UTF-8 bytes, not characters: a pound sign takes two, a cut can split one,
		// and passwords that differ only after Length bytes hash alike.
		System.arraycopy(Text, 0, Fixed, 0, Math.min(Text.length, Length));

		CRC32 Hash = new CRC32();
		Hash.update(Fixed);
		// The low 32 bits of the CRC, so the result may be negative.
		return (int) Hash.getValue();
	}
}
