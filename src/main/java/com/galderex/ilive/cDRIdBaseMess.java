package com.galderex.ilive;

/**
 * The messages of a unit's identification object beyond those of cDiscoveryObjectBase. Each is
 * an enquiry when sent with no data (answered with REPLY_OK carrying the value in the layout
 * given here) and sets the value on the unit when sent with data in that layout.
 */
public class cDRIdBaseMess
{
	/**
	 * The unit's hardware: WORD number of card slots N, N WORDs card ident of each slot (0 for
	 * none), WORD option card ident in port A, WORD option card ident in port B, WORD remote
	 * audio board id, WORD DSP board id, BYTE hardware failure (ordinal of eHardwareFailure).
	 */
	public static final int	HARDWARE				= 16410;
	/**
	 * The RS485 (PL) devices the unit has been told it has: BYTE hub present, then for each of
	 * the 8 branches, for each ordinal of cRS485Defines.eRS485DeviceType, BYTE number of devices.
	 */
	public static final int	RS485_DEVICES			= 16411;
	/**
	 * A mix rack's place in the system: BYTE position (for a mix rack the ordinal of
	 * ciLiveIdentity.eMultiBoxMixRackType, for an expander that of eExpanderMixRackType), then
	 * the master's address as a string from offset 1, empty when the unit has no master. Set with
	 * data, the unit takes the new place when it next starts.
	 */
	public static final int	POSITION				= 16420;
	/**
	 * The units linked to a master: BYTE number of slave positions S, S times four bytes of a
	 * slave's address (0.0.0.0 for none), BYTE number of expander positions E, E times four bytes.
	 */
	public static final int	CONNECTED_UNITS			= 16421;
	/** The mix configuration: cMixConfigurationSettings.MESSAGE_LENGTH bytes in its layout. */
	public static final int	MIX_CONFIGURATION		= 16422;
	/** Input stereo pairs of the mix rack's 64 inputs: 32 BYTEs, 1 for a stereo pair. */
	public static final int	INPUT_STEREO			= 16423;
	/** Scene order: WORD number of scenes N, N WORDs the scene (from 0) at each position. */
	public static final int	PATCH_ORDER				= 16424;
	/** Number of editors and surfaces connected to the mix rack: WORD. */
	public static final int	NUMBER_OF_CONNECTIONS	= 16425;
	/**
	 * The user profiles a mix rack keeps: BYTE number of users, then for each its name and comment
	 * strings, WORD high and WORD low half of its encrypted password, BYTE flags (1 password set, 2
	 * account active), WORD scene, BYTE number of permissions P and P BYTEs (1 when granted, by
	 * ordinal of cUserProfile.eUserPermission).
	 */
	public static final int	USER_PROFILES			= 16426;
	/** A surface's soft key names: BYTE number of keys K, then K names of 17 bytes each. */
	public static final int	SOFT_KEY_NAMES			= 16430;
	/** The user logged on at a surface: WORD user ID. Set only. */
	public static final int	CURRENT_USER			= 16431;
	/** The name of the mix rack a surface works with: string. */
	public static final int	STAGE_BOX_NAME			= 16432;
	/**
	 * A surface's banks: BYTE number of layers, BYTE number of banks B, then for each bank (by
	 * ordinal of cBankSwitcherMess.eBank) BYTE number of strips N and N times BYTE channel strip
	 * type and BYTE channel number.
	 */
	public static final int	BANK_STRIPS				= 16433;
	/** Has a surface let go of its frozen layers: BYTE 1. Set only. */
	public static final int	RESET_FREEZE_IN_LAYERS	= 16434;
	/** Sets the unit's EtherSound port A back to its defaults: BYTE 1. Set only. */
	public static final int	ESA_DEFAULTS			= 16440;
	/** Direction of a mix rack's EtherSound port A: BYTE 0 upstream, 1 downstream. */
	public static final int	ESA_DIRECTION			= 16441;
	/**
	 * First of a mix rack's routing tables (see cChannelMapperDiscovery): table t is ROUTING + t,
	 * WORD number of entries N, then N times BYTE source type (ordinal of
	 * cAudioSource.eSourceType) and WORD source number.
	 */
	public static final int	ROUTING					= 16500;

	/** Why a unit failed to start, as it reports it in HARDWARE. */
	public enum eHardwareFailure
	{
		/**
		 * The order must not change: HARDWARE reports the failure as an ordinal of this enum, so
		 * inserting or reordering values would misread every unit's report. HW_FAIL_NONE must stay
		 * at ordinal 0.
		 */
		HW_FAIL_NONE,
		HW_FAIL_BOOT,
		HW_FAIL_OLD_DSP_CARD,
		HW_FAIL_OLD_XFX_DSP_CARD
	}

	/**
	 * The class holds only constants and is never instantiated.
	 */
	private cDRIdBaseMess()
	{
	}
}
