package com.galderex.ilivesystemmanager;

/**
 * These are parameter IDs for individual input channel strips. The constants are consecutive
 * numbers starting at 32977.
 */
public class cInputStripMultiplexerMess {
	// Parameter set for Individual Input Channel Strips (Multiplexed Image Definitions)
	
	public static final int FADER_LEVEL = 32977;
	public static final int ON_SWITCH = 32978;
	public static final int MUTE_SWITCH = 32979;
	public static final int LOCAL_IMAGE_CONTROL1 = 32980;
	public static final int LOCAL_IMAGE_CONTROL2 = 32981;
	public static final int LOCAL_MIX_IMAGE_CONTROL = 32982;
	public static final int LOCAL_MUTED_BY_DCA = 32983;
	public static final int PAFL_SWITCH = 32984;
	public static final int PRE_POST_SWITCH = 32985;
	
	/**
	 * This is the size of the whole set. Only the first nine IDs are named here.
	 */
	public static final int NUMBER_OF_PARAMS = 218;	// 218 distinct parameters in this set.
}
