package com.galderex.ilive;

import com.galderex.common.cCharSets;
import com.galderex.common.cDefines;

import java.awt.Color;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * Constants and lookups of the system: unit types, mix rack positions, character sets of the
 * editable texts, level look-up tables, colours and paths.
 */
public class ciLiveIdentity
{
	// Character sets of the text fields, by what they edit
	public static final cCharSets.eCharSet	CHAR_SET_CHANNEL_NAME				= cCharSets.eCharSet.CHANNEL_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_IP_ADDRESS					= cCharSets.eCharSet.IP_ADDRESS;
	public static final cCharSets.eCharSet	CHAR_SET_LIBRARY_NAME				= cCharSets.eCharSet.LIBRARY_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_NETWORK_DOMAIN_NAME		= cCharSets.eCharSet.NETWORK_DOMAIN_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_NUMERIC_VALUE				= cCharSets.eCharSet.NUMERIC_VALUE;
	public static final cCharSets.eCharSet	CHAR_SET_RS485_DEVICE_NAME			= cCharSets.eCharSet.RS485_DEVICE_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_SCENE_DESCRIPTION			= cCharSets.eCharSet.SCENE_DESCRIPTION;
	public static final cCharSets.eCharSet	CHAR_SET_UNIT_NAME					= cCharSets.eCharSet.UNIT_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_UNIT_NAME_NO_NUMERICAL		= cCharSets.eCharSet.UNIT_NAME_NO_NUMERICAL;
	public static final cCharSets.eCharSet	CHAR_SET_UNIT_NAME_OR_IP			= cCharSets.eCharSet.UNIT_NAME_OR_IP;
	public static final cCharSets.eCharSet	CHAR_SET_USER_METER_GROUP_NAME		= cCharSets.eCharSet.USER_METER_GROUP_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_USER_PROFILE_COMMENT		= cCharSets.eCharSet.USER_PROFILE_COMMENT;
	public static final cCharSets.eCharSet	CHAR_SET_USER_PROFILE_NAME			= cCharSets.eCharSet.USER_PROFILE_NAME;
	public static final cCharSets.eCharSet	CHAR_SET_USER_PROFILE_PASSWORD		= cCharSets.eCharSet.USER_PROFILE_PASSWORD;

	// Where unzipped firmware lands (the zip holds a Firmware folder)
	public static final String	FIRMWARE_PATH		= cDefines.ALLEN_HEATH_PATH + "Firmware";
	// Prefix of the event log dump files on Windows
	public static final String	LOG_FILE_PATH_WIN	= System.getProperty("java.io.tmpdir") + File.separator;

	// Graph line colours for processing in and out
	public static final Color	GRAPH_LINE_IN_COLOR				= new Color(255, 200, 0);
	public static final Color	GRAPH_LINE_OUT_COLOR			= new Color(128, 128, 128);
	public static final Color	PEQ_FULL_RANGE_ACTIVE_COLOR		= new Color(255, 60, 60);
	public static final Color	PEQ_HPF_GRAPH_LINE_IN_COLOR		= new Color(0, 200, 255);
	public static final Color	PEQ_HPF_GRAPH_LINE_OUT_COLOR	= new Color(100, 100, 100);

	// Signal generator types; index 0 has a frequency, 1 and 2 are noise
	public static final String[] SIG_GEN_TYPE_OPTIONS = { "Sine", "White Noise", "Pink Noise" };

	/**
	 * Fader law, in 1/256 dB: one entry per fader position, from off (-128 dB) to +10 dB, 0 dB at
	 * three quarters of the travel.
	 */
	public static final int[]	NON_LINEAR_LEVEL_FADER_LOOKUP	= BuildLevelLookUp(10);

	/**
	 * The same law topped at 0 dB, for wet/dry style mix levels.
	 */
	public static final int[]	NON_LINEAR_LEVEL_ZERO_DB_LOOKUP	= BuildLevelLookUp(0);

	/**
	 * True for the first editor running on this machine; a second one runs as a secondary
	 * session (its event log starts empty). Decided once by a lock on a file in the temp folder
	 * that is held for the life of the program.
	 */
	public static final boolean	PRIMARY_SESSION	= TakeSessionLock();

	/**
	 * There is no initializer on purpose. TakeSessionLock sets this field while PRIMARY_SESSION is
	 * initialised above; an initializer here would run afterwards and clear it.
	 */
	private static FileLock		mSessionLock;

	private static int[] BuildLevelLookUp(int MaximumdB)
	{
		// Position 0 is off; 1..100 climb from -60 dB to 0 dB at the zero point, then linearly
		// to the maximum
		double ZeroPoint = (MaximumdB > 0) ? 0.75 : 1.0;
		// Positions 0 to 100 give 101 entries.
		int[] LookUp = new int[101];
		// -128 * 256 = -32768, the lowest signed 16-bit value.
		LookUp[0] = -128 * 256;
		for (int Position = 1; Position <= 100; Position++)
		{
			double Travel = Position / 100.0;
			// With MaximumdB 10: position 1 is -60 dB (-15360), 50 is about -11.8 dB (-3016), 75
			// is 0, and 100 is +10 dB (2560). With MaximumdB 0 or below, the zero point is the
			// top, so only position 100 reaches 0 dB.
			double dB = (Travel >= ZeroPoint) ? ((MaximumdB > 0) ? MaximumdB * (Travel - ZeroPoint) / (1.0 - ZeroPoint) : 0.0)
					: -60.0 * Math.pow((ZeroPoint - Travel) / (ZeroPoint - 0.01), 1.5);
			LookUp[Position] = (int)Math.round(dB * 256);
		}
		return LookUp;
	}

	private static boolean TakeSessionLock()
	{
		try
		{
			// One name for every run that shares this temp folder.
			File LockFile = new File(System.getProperty("java.io.tmpdir"), "SystemManagerSession.lock");
			// The file is kept open so the lock lasts until the process ends. tryLock gives null
			// while another process holds the lock, which makes this run secondary.
			mSessionLock = new RandomAccessFile(LockFile, "rw").getChannel().tryLock();
			return mSessionLock != null;
		}
		catch (Exception Exception)
		{
			// Failing to take the lock counts as primary, so an error never makes this run
			// secondary.
			return true;
		}
	}

	/**
	 * Unit types as the units report them.
	 */
	public enum eDRBoxType
	{
		/**
		 * Every Is... test below uses ordinal ranges, so inserting or moving a constant changes
		 * which group the types around it fall in.
		 */
		DRBOX_TYPE_IDR0_IDENT,
		DRBOX_TYPE_IDR10_IDENT,
		DRBOX_TYPE_IDR16_IDENT,
		DRBOX_TYPE_IDR32_IDENT,
		DRBOX_TYPE_IDR48_IDENT,
		DRBOX_TYPE_IDR64_IDENT,
		DRBOX_TYPE_XDR16_IDENT,
		DRBOX_TYPE_ILIVE_80_IDENT,
		DRBOX_TYPE_ILIVE_112_IDENT,
		DRBOX_TYPE_ILIVE_144_IDENT,
		DRBOX_TYPE_ILIVE_176_IDENT,
		DRBOX_TYPE_ILITE_72_IDENT,
		DRBOX_TYPE_ILITE_80_IDENT,
		DRBOX_TYPE_ILITE_112_IDENT,
		DRBOX_TYPE_AAEON_1Ghz,
		DRBOX_TYPE_AXIOMTEK_1_5Ghz,
		DRBOX_TYPE_ADVANTECH_PCM_9362,
		DRBOX_TYPE_FUJITSU_D2963_S1,
		DRBOX_TYPE_FUJITSU_D2963_S2;

		public boolean IsMixRack()
		{
			return ordinal() <= DRBOX_TYPE_IDR64_IDENT.ordinal();
		}

		public boolean IsExpander()
		{
			return this == DRBOX_TYPE_XDR16_IDENT;
		}

		public boolean IsSurface()
		{
			return ordinal() >= DRBOX_TYPE_ILIVE_80_IDENT.ordinal() && ordinal() <= DRBOX_TYPE_ILITE_112_IDENT.ordinal();
		}

		/**
		 * The touch screen computers.
		 */
		public boolean IsSBC()
		{
			// Every constant from AAEON_1Ghz to the end counts as a touch screen.
			return ordinal() >= DRBOX_TYPE_AAEON_1Ghz.ordinal();
		}

		/**
		 * Lite units: the small surfaces and the mix racks with fixed IO (no card slots, one
		 * option card port).
		 */
		public boolean IsLite()
		{
			// IDR16 to IDR64 and ILITE_72 to ILITE_112; IDR0 and IDR10 are not Lite.
			return	(ordinal() >= DRBOX_TYPE_IDR16_IDENT.ordinal() && ordinal() <= DRBOX_TYPE_IDR64_IDENT.ordinal())
				||	(ordinal() >= DRBOX_TYPE_ILITE_72_IDENT.ordinal() && ordinal() <= DRBOX_TYPE_ILITE_112_IDENT.ordinal());
		}

		/**
		 * The kind of unit, as a word to show before its type.
		 */
		public String GetSubTypeString()
		{
			if (IsMixRack())	return "Mix Rack";
			if (IsExpander())	return "Expander";
			if (IsSurface())	return "Surface";
			// Whatever is not a mix rack, expander or surface, which is the touch screen
			// computers.
			return "Touch Screen";
		}

		/**
		 * A firmware release serves every unit (a touch screen takes its part of the release as
		 * one file); the release must be a known version.
		 */
		public boolean IsValidFirmwareVersion(cVersionWrapper Version)
		{
			// The unit type is not consulted. An unreadable version has major 0 and fails.
			return Version != null && Version.GetMajorVersion() > 0;
		}

		@Override
		public String toString()
		{
			// DRBOX_TYPE_IDR16_IDENT shows as "IDR16".
			return name().replace("DRBOX_TYPE_", "").replace("_IDENT", "").replace('_', ' ');
		}
	}

	/**
	 * Position of a mix rack in a multi mix rack system; each serves 64 input channels.
	 */
	public enum eMultiBoxMixRackType
	{
		/**
		 * The ordinal is the slave number that the repeater manager indexes by. MaxInputChannel is
		 * one past the last channel, equal to the next rack's minimum.
		 */
		MASTER	("Master", 0, 64),
		SLAVE_1	("Slave 1", 64, 128);

		public final String	mShortName;
		public final int	MinInputChannel;
		public final int	MaxInputChannel;

		private eMultiBoxMixRackType(String ShortName, int MinInput, int MaxInput)
		{
			mShortName		= ShortName;
			MinInputChannel	= MinInput;
			MaxInputChannel	= MaxInput;
		}

		public boolean IsSlaveType()
		{
			return this != MASTER;
		}

		@Override
		public String toString()
		{
			return mShortName;
		}
	}

	/**
	 * Link of an expander; the first two are the linked positions.
	 */
	public enum eExpanderMixRackType
	{
		EXPANDER_1				("Expander 1"),
		EXPANDER_2				("Expander 2"),
		UNLINKED_EXPANDER		("Unlinked Expander"),
		UNDETERMINED_EXPANDER	("Undetermined Expander");

		public final String	mShortName;

		private eExpanderMixRackType(String ShortName)
		{
			mShortName = ShortName;
		}

		/**
		 * Only the first two constants are fully connected, as the type's comment describes.
		 */
		public boolean IsFullyConnectedType()
		{
			return this == EXPANDER_1 || this == EXPANDER_2;
		}

		@Override
		public String toString()
		{
			return mShortName;
		}
	}

	/**
	 * The text fields of a parametric EQ band; the ordinal indexes the per-band field arrays.
	 */
	public enum ePEQTextFieldTypes
	{
		/**
		 * The ordinal indexes the per-band field arrays, so the order must stay the same.
		 */
		Freq,
		Width,
		Gain
	}
}
