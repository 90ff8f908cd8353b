/*
 * Holds integer identifiers for the FX strip's fader level, its on, mute, PAFL and pre/post
 * switches and its local image controls, plus NUMBER_OF_PARAMS. The nine identifiers are
 * consecutive.
 */
package com.galderex.ilivesystemmanager;

/**
 * This class provides constants for the FX fader strip.
 */
public class cFXStripMultiplexerMess
{
    public static final int FADER_LEVEL = 33489;
    public static final int ON_SWITCH = 33490;
    public static final int MUTE_SWITCH = 33491;
    public static final int LOCAL_IMAGE_CONTROL1 = 33492;
    public static final int LOCAL_IMAGE_CONTROL2 = 33493;
    public static final int LOCAL_MIX_IMAGE_CONTROL = 33494;
    public static final int LOCAL_MUTED_BY_DCA = 33495;
    public static final int PAFL_SWITCH = 33496;
    public static final int PRE_POST_SWITCH = 33497;

    public static final int NUMBER_OF_PARAMS = 730;
}
