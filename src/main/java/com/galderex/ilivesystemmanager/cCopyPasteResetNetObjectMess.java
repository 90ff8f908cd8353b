package com.galderex.ilivesystemmanager;

/**
 * Constants used to identify parameters in the cCopyPasteResetMenuNetObject used
 * as the link between views and the copy paste reset manager.
 */
public class cCopyPasteResetNetObjectMess {

    /**
     * The four values are consecutive and are used both as link parameter numbers and as message
     * methods.
     */
    public static final int M_COPY_COMMAND         = 32768;    // Starting number used for Copy Paste Reset comms parameters
    public static final int M_PASTE_COMMAND        = 32769;
    public static final int M_RESET_COMMAND        = 32770;
    public static final int M_STATUS_RECEIVE       = 32771;

    /**
     * Must equal the number of constants above.
     */
    public static final int M_COPY_PASTE_RESET_NUMBER_OF_PARAMS = 4;

}
