package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A software or firmware version read from a string such as "V1.95", "1.9" or "1.96b2": a major
 * number, a two digit minor number ("1.9" is 1.90) and an optional beta mark with its build.
 */
public class cVersionWrapper
{
	/**
	 * Optional 'v', major, optional '.minor', optional 'b' followed by letters and build digits.
	 * Anything after that is ignored. "V1.96 beta 2" gives 1, 96, beta, build 2.
	 */
	private static final Pattern	VERSION_PATTERN	= Pattern.compile("[vV]?\\s*(\\d+)(?:\\.(\\d+))?\\s*(?:([bB])[a-zA-Z]*\\s*(\\d*))?.*");

	private final String	mVersionString;
	private int				mMajorVersion;
	private int				mMinorVersion;
	private boolean			mIsBetaVersion;
	private int				mBetaNumber;

	public cVersionWrapper(iTraceManager TraceManager, String VersionString)
	{
		// Null is kept as "", which does not match, so every number stays 0.
		mVersionString = (VersionString == null) ? "" : VersionString.trim();

		Matcher Match = VERSION_PATTERN.matcher(mVersionString);
		if (Match.matches())
		{
			mMajorVersion = Integer.parseInt(Match.group(1));
			if (Match.group(2) != null)
			{
				// Minor digits are hundredths: "9" is 90, "95" is 95
				String Minor = (Match.group(2) + "00").substring(0, Math.max(2, Match.group(2).length()));
				// More than two digits are kept whole: "1.123" gives 123.
				mMinorVersion = Integer.parseInt(Minor);
			}
			mIsBetaVersion = Match.group(3) != null;
			// "1.96b" with no digits is a beta with build 0.
			if (mIsBetaVersion && Match.group(4) != null && Match.group(4).length() > 0)
			{
				mBetaNumber = Integer.parseInt(Match.group(4));
			}
		}
		else if (TraceManager != null)
		{
			TraceManager.TraceError("cVersionWrapper: unreadable version \"" + mVersionString + "\"");
		}
	}

	public String GetVersionString()
	{
		return mVersionString;
	}

	public int GetMajorVersion()
	{
		return mMajorVersion;
	}

	public int GetMinorVersion()
	{
		return mMinorVersion;
	}

	public boolean GetIsBetaVersion()
	{
		return mIsBetaVersion;
	}

	/**
	 * A beta comes before the release of the same number.
	 */
	public boolean GreaterThanOrEqual(cVersionWrapper Other)
	{
		return CompareTo(Other) >= 0;
	}

	/**
	 * Units talk to each other when their major and minor numbers match.
	 */
	public boolean CanConnect(cVersionWrapper Other)
	{
		// Beta and build numbers do not affect connecting: 1.96b2 connects to 1.96.
		return Other != null && Other.mMajorVersion == mMajorVersion && Other.mMinorVersion == mMinorVersion;
	}

	private int CompareTo(cVersionWrapper Other)
	{
		if (mMajorVersion != Other.mMajorVersion)	return Integer.compare(mMajorVersion, Other.mMajorVersion);
		if (mMinorVersion != Other.mMinorVersion)	return Integer.compare(mMinorVersion, Other.mMinorVersion);
		if (mIsBetaVersion != Other.mIsBetaVersion)	return mIsBetaVersion ? -1 : 1;
		// Order: 1.96b2 < 1.96b3 < 1.96 < 1.97b1.
		return Integer.compare(mBetaNumber, Other.mBetaNumber);
	}

	@Override
	public boolean equals(Object Other)
	{
		// Compares numbers, not strings, so "1.9" equals "V1.90".
		return (Other instanceof cVersionWrapper) && CompareTo((cVersionWrapper)Other) == 0;
	}

	@Override
	public int hashCode()
	{
		// Built only from the compared fields, so it agrees with equals. 1.96b2 gives ((196 * 2) +
		// 1) * 100 + 2 = 39302.
		return ((mMajorVersion * 100 + mMinorVersion) * 2 + (mIsBetaVersion ? 1 : 0)) * 100 + mBetaNumber;
	}
}
