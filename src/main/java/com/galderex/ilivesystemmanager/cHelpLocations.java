/*
 * Holds string constants that name help topics, grouped by the screen or feature that asks for
 * help. Each value is the literal topic title, so a renamed topic means editing the string here,
 * not the constant name. Several constants share one title, so different screens open the same
 * topic. NOT_YET_IMPLEMENTED is the marker for screens that have no topic yet.
 */
package com.galderex.ilivesystemmanager;

/**
 * All members are public static final Strings with no methods, so the class is used only for its
 * constants.
 */
public class cHelpLocations 
{
    // For use when help topic doesn't exist or has not been added to the help file yet.
    public static final String NOT_YET_IMPLEMENTED = "NYI";
    
    // Channel Strip
    public static final String CHANNEL_INTERNAL_FRAME_BASE = "Editor - Read this first";
    /**
     * The channel strip constants differ only by frame type; CHANNEL_INTERNAL_FRAME_BASE shares
     * its title with USB_FILE_LOCATION.
     */
    public static final String DCA_CHANNEL_INTERNAL_FRAME = "DCA and Mute groups";
    /**
     * This shares its topic with FX_RACK, so FX channels and the FX rack open the same page.
     */
    public static final String FX_CHANNEL_INTERNAL_FRAME = "Work with the FX";
        
    // System Manager
    public static final String SHOW_MANAGER = "Shows";
    public static final String SCENE_MANAGER = "Scenes";
    public static final String SCENES_SAFES = "Scene Safes";
    /**
     * Each System Manager constant gives one title per manager page, except where pages share a
     * title below.
     */
    public static final String IO_PATCH = "Patching outputs";
    public static final String USER_PROFILES = "User Profiles";
    /**
     * OFFLINE_CONFIG, ONLINE_CONNECTION, OFFLINE_CONNECTION and STAGEBOX_ONLY_CONNECTION all point
     * to the same "Connect Editor" topic.
     */
    public static final String OFFLINE_CONFIG = "Connect Editor";
    public static final String MIXER_CONFIG_MIX_CONFIG = "Configure the 32 buses";
    public static final String MIXER_CONFIG_INPUT_STEREO = "Configure stereo channels";    
    public static final String MIXER_PREFERENCES = "Audio network settings";
    public static final String SOFTKEY_SETUP = "Assign SoftKeys";
    public static final String PLANET_SETUP = "Assign PL remotes";
    /**
     * PLANET_BROWSER and PLANET_SETUP share one topic, so changing one title without the other
     * splits them.
     */
    public static final String PLANET_BROWSER = "Assign PL remotes";
    public static final String MIDI_CONTROL = "MIDI";
    public static final String SCENE_IMPORT_EXPORT = "USB Scene transfer";
    public static final String REMOTE_FIRMWARE_UPDATE = "Important note on version compatibility";
    public static final String HEALTH_SYSTEM_STATUS = "Yellow triangle and red cross errors";
    /**
     * The system status and event log screens both open the same errors topic.
     */
    public static final String HEALTH_EVENT_LOGS = "Yellow triangle and red cross errors";
    
    // FX Rack
    public static final String FX_RACK = "Work with the FX";
    
    // Library Manager
    public static final String LIBRARY_MANAGER = "Libraries";    
    
    // Channel Options
    public static final String CHANNEL_GANGING = "Channel Ganging";    
    public static final String TALKBACK = "Talkback";    
    public static final String PAFL = "PAFL monitoring";
    public static final String METERS_RTA = "RTA";    
    public static final String SIGNAL_GENERATOR = "Signal generator";    
    public static final String NAME_COLOUR = "Name and Colour";
    
    // USB Browse
    public static final String USB_FILE_LOCATION = "Editor - Read this first";
    
    // iLive INI
    public static final String ONLINE_CONNECTION = "Connect Editor";
    public static final String OFFLINE_CONNECTION = "Connect Editor";
    public static final String STAGEBOX_ONLY_CONNECTION = "Connect Editor";
    public static final String MULTICAST_SETUP = "Multicast setup";
    public static final String DUAL_MIX_RACK_SETUP = "Dual-Rack input expansion";
    public static final String FAILED_TO_CONNECT = "Failed to connect";
    /**
     * The constant is spelled MISSMATCH; any rename must change every place that uses it.
     */
    public static final String FIRMWARE_VERSION_MISSMATCH = "Firmware compatibility";
    public static final String NETWORK_SETUP = "Control network settings";
    public static final String EXPANDER_SETUP = "xDR-16 Expander1";
    
    // Tech Note
    public static final String COMPRESSOR = "Processing - Compressor";  
    /**
     * These tech note titles are full topic names, not short keys.
     */
    public static final String THIRD_PARTY_CONTROL_VIA_TCP_IP = "Third party control via TCP IP";  
    public static final String MIDI_CONTROL_OF_EDITOR = "MIDI control of iLive Editor";  
    
    // FX Types
    public final static String FX_PHASER = "n-00 12 Stage Phaser";
    public final static String FX_TWO_TAP_DELAY = "2Tap Delay";
    public final static String FX_ADT_DOUBLER = "ADT Doubler";
    public final static String FX_CHORUS = "Chorus";
    public final static String FX_FLANGE = "Flange";
    public final static String FX_GATED_VERB = "Gated Verb";
    public final static String FX_HYPABASS = "Hypabass";
    public final static String FX_SMR_REVERB = "SMR Reverb";
    public final static String FX_SYMPHONIC_CHORUS = "Symphonic Chorus";
    public final static String FX_SPEAKER_MATRIX = "Speaker Matrix Processor";
    public final static String FX_DYNAMIC_EQ = "Dynamic EQ";
    public final static String FX_MULTIBAND_COMP = "Multiband Compressor";
    /**
     * GEQ and INPUT_PREAMP sit under FX Types but have no FX_ prefix.
     */
    public final static String GEQ = "Graphic EQ";
    public final static String INPUT_PREAMP = "PreAmp";
    
}
