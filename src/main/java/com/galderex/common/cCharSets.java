package com.galderex.common;

/**
 * The sets of characters that text entry fields accept.
 */
public class cCharSets
{
	private static final String DIGITS = "0123456789";
	/**
	 * Upper case must stay first: UK_ASCII splits LETTERS at 26 to put each half in ASCII order.
	 */
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/** Every printable character of a UK keyboard. */
	private static final String UK_ASCII = " !\"#$%&'()*+,-./" + DIGITS + ":;<=>?@" + LETTERS.substring(0, 26) + "[\\]^_`" + LETTERS.substring(26) + "{|}~\u00A3";
	/** Letters, digits, space and punctuation that is safe in file names and XML. */
	private static final String FILE_NAME = LETTERS + DIGITS + " -_.,()+!#%=@[]{}~^";

	public enum eCharSet
	{
		CHANNEL_NAME(UK_ASCII),
		SCENE_DESCRIPTION(UK_ASCII),
		RS485_DEVICE_NAME(UK_ASCII),
		USER_METER_GROUP_NAME(UK_ASCII),
		USER_PROFILE_NAME(UK_ASCII),
		USER_PROFILE_COMMENT(UK_ASCII),
		USER_PROFILE_PASSWORD(UK_ASCII),
		/**
		 * Uses FILE_NAME, which leaves out '/', '\\', ':', quotes, '<', '>', '&', '|', '*', '?'
		 * and the pound sign.
		 */
		UK_ASCII_RESTRICTED(FILE_NAME),
		LIBRARY_NAME(FILE_NAME),
		/** A number, signed or with decimals. */
		NUMERIC_VALUE(DIGITS + "-."),
		/** A dotted IP address. */
		IP_ADDRESS(DIGITS + "."),
		/** A unit (host) name: letters, digits and hyphens. */
		UNIT_NAME(LETTERS + DIGITS + "-"),
		/** What a unit name may start with. */
		UNIT_NAME_NO_NUMERICAL(LETTERS + "-"),
		/** A unit name or a dotted IP address. */
		UNIT_NAME_OR_IP(LETTERS + DIGITS + "-."),
		/**
		 * The same characters as UNIT_NAME_OR_IP.
		 */
		NETWORK_DOMAIN_NAME(LETTERS + DIGITS + "-.");

		/** The characters of the set. */
		public final String mChars;

		private eCharSet(String Chars)
		{
			mChars = Chars;
		}

		/** Whether every character of Text is in this set (an empty text is not). */
		public boolean AllowedString(String Text)
		{
			if (Text.isEmpty())
				return false;
			for (int i = 0; i < Text.length(); i++)
			{
				// Works per char: a character outside the BMP is two surrogates, neither in any
				// set, so it fails.
				if (mChars.indexOf(Text.charAt(i)) < 0)
					return false;
			}
			return true;
		}

		/** Text with each character outside the set replaced by Replacement (which may be empty). */
		public String MakeValidString(String Text, String Replacement)
		{
			// An empty Text gives an empty result, which AllowedString refuses; so can any result
			// when Replacement is empty.
			StringBuilder Valid = new StringBuilder(Text.length());
			for (int i = 0; i < Text.length(); i++)
			{
				char c = Text.charAt(i);
				// For example, FILE_NAME with "a/b" and "_" gives "a_b"; a surrogate pair gets two
				// Replacements.
				if (mChars.indexOf(c) >= 0)
					Valid.append(c);
				else
					Valid.append(Replacement);
			}
			return Valid.toString();
		}
	}
}
