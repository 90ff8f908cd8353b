/*
 * Holds the program version text and a version wrapper built from it.
 */
package com.galderex.ilive;

public class cVersion
{
    public final static String VERSION_STRING  =  "V1.95";

    public static final cVersionWrapper CURRENT_VERSION = new cVersionWrapper(null, cVersion.VERSION_STRING);
}
