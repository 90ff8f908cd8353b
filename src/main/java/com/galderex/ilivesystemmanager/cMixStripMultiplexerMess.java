/*
 * Holds fixed parameter numbers for the mix-strip multiplexer controls, plus a parameter count.
 */
package com.galderex.ilivesystemmanager;

/**
 * Parameter numbers used by the multiplexers between mix input sources and outputs
 *
 */
public class cMixStripMultiplexerMess
{
	/**
	 * The nine values run consecutively, each one above the one before it.
	 */
	public static final int FADER_LEVEL = 0x84EA;
	public static final int ON_SWITCH = 0x84EB;
	public static final int MUTE_SWITCH = 0x84EC;
	public static final int LOCAL_IMAGE_CONTROL1 = 0x84ED;
	public static final int LOCAL_IMAGE_CONTROL2 = 0x84EE;
	public static final int LOCAL_MIX_IMAGE_CONTROL = 0x84EF;
	public static final int LOCAL_MUTED_BY_DCA = 0x84F0;
	public static final int PAFL_SWITCH = 0x84F1;
	public static final int PRE_POST_SWITCH = 0x84F2;
    
	/**
	 * Evaluates to 1267.
	 */
	public static final int NUMBER_OF_PARAMS = 1242 + 25;
}
