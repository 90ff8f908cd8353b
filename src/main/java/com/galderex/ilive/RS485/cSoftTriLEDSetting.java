/*
 * Holds the assignment of one soft TriLED control: an assignment type plus a data object chosen by
 * that type. The message constructor stores the type, then CreateData picks one of three data
 * classes, which reads its fields starting at cSoftSwitchSetting.MESSAGE_DATA_START_READ; any
 * failure is rethrown as cSoftControlException. FillInMessageData writes the type ordinal at byte
 * 0 and then the data fields. compareTo reports whether two settings match, while
 * GetChannelStripTypeForLEDType and DCALEDTypes group the types by channel strip kind.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

import java.util.EnumSet;
import java.util.Set;

public class cSoftTriLEDSetting implements Comparable<cSoftTriLEDSetting>
{
    /**
     * Ordinals are the values sent in byte 0 of the message, matching the numbered comments:
     * IP_PAFL_DISPLAY is 10 and TEMPO_DISPLAY is 18, and inserting a constant shifts every later
     * value.
     */
    public enum  eSoftTriLEDAssignType
    {
        STATIC_LED("Static"),    //00
        DCA_MUTE_DISPLAY("DCA Mute"),
        IP_MUTE_DISPLAY("Input Mute"),
        MIX_MUTE_DISPLAY("Mix Mute"),
        FX_RETURN_MUTE_DISPLAY("Input FX Mute"),
        DCA_ON_DISPLAY("DCA On"),
        IP_ON_DISPLAY("Input On"),
        MIX_ON_DISPLAY("Mix On"),
        FX_RETURN_ON_DISPLAY("Input FX On"),
        DCA_PAFL_DISPLAY("DCA PAFL"),
        IP_PAFL_DISPLAY("Input PAFL"),            // 10
        MIX_PAFL_DISPLAY("Mix PAFL"),
        FX_RETURN_PAFL_DISPLAY("Input FX PAFL"),
        IP_CHANNEL_SELECT_DISPLAY("Input SEL"),
        MIX_CHANNEL_SELECT_DISPLAY("Mix SEL"),
        FX_RETURN_CHANNEL_SELECT_DISPLAY("Input FX SEL"),    //15
        TALKBACK_ASSIGNED_DISPLAY("Talkback Assigned"),     //16
        MIX_ASSIGN_DISPLAY("MIX Display"), // 17
        TEMPO_DISPLAY("Tempo Display"); // 18

        // Constructor
        eSoftTriLEDAssignType(final String Desc) { Description = Desc; }
        @Override
        public String toString() { return Description; }
        String Description;
    }

    /**
     * Leaves both fields null; they must be set before compareTo, which calls EqualTo on the data
     * object.
     */
    public cSoftTriLEDSetting() {}
    public cSoftTriLEDSetting(eSoftTriLEDAssignType Type, final cAHNetMessage Message) throws cSoftControlException
    {
        mSoftTriLEDAssignmentType = Type;
        try
        {
            CreateData(Type, Message);
        }
        catch(final  Exception e)
        {
            // Covers a null Type and a message the data class cannot read; for STATIC_LED, a
            // colour byte of 5 or more indexes past the five eLEDColour values and ends here.
            throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
        }
    }

    private void CreateData(eSoftTriLEDAssignType Type, final cAHNetMessage Message)
    {
        switch(Type)
        {
            // cStaticTriLEDData reads one byte at MESSAGE_DATA_START_READ and uses it as an index
            // into eLEDColour, so a byte of 3 gives LED_RED.
            case STATIC_LED:
                mSoftTriLEDControlData = new cStaticTriLEDData();
                mSoftTriLEDControlData.ReadMessageData(Message);
                break;
            // All seventeen types from here down to MIX_ASSIGN_DISPLAY share cMuteData, so only
            // the type byte tells them apart.
            case IP_MUTE_DISPLAY:
            case MIX_MUTE_DISPLAY:
            case DCA_MUTE_DISPLAY:
            case FX_RETURN_MUTE_DISPLAY:
            case IP_ON_DISPLAY:
            case MIX_ON_DISPLAY:
            case DCA_ON_DISPLAY:
            case FX_RETURN_ON_DISPLAY:
            case IP_PAFL_DISPLAY:
            case MIX_PAFL_DISPLAY:
            case DCA_PAFL_DISPLAY:
            case FX_RETURN_PAFL_DISPLAY:
            case IP_CHANNEL_SELECT_DISPLAY:
            case MIX_CHANNEL_SELECT_DISPLAY:
            case FX_RETURN_CHANNEL_SELECT_DISPLAY:
            case TALKBACK_ASSIGNED_DISPLAY:
            case MIX_ASSIGN_DISPLAY:
                mSoftTriLEDControlData = new cMuteData();
                mSoftTriLEDControlData.ReadMessageData(Message);
                break;
            // cTapTempoData reads two bytes: the FX unit, then the stereo side.
            case TEMPO_DISPLAY:

                mSoftTriLEDControlData = new cTapTempoData();
                mSoftTriLEDControlData.ReadMessageData(Message);
                break;
        }
    }

    public void FillInMessageData(cAHNetMessage Message)
    {
        // Zeroing the length first and then setting the fixed access size gives the message that
        // size whatever length it had.
        Message.SetLength(0);
        Message.SetLength(cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES);

        //  Assignment type
        Message.SetDataBufferBYTE(mSoftTriLEDAssignmentType.ordinal(), 0);
        // Without a data object, only the type byte goes out.
        if (mSoftTriLEDControlData != null)
            mSoftTriLEDControlData.FillInMessageData(Message);
    }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cSoftTriLEDSetting::compareTo
//  Description:    Checks if two controls match
//  Inputs:         cSoftTriLEDSetting RHS                      - Control to compare against
//  Return Value:   int                                         - 0 if same control, -1 otherwise
//////////////////////////////////////////////////////////////////////////
    @Override
    public int compareTo(final cSoftTriLEDSetting RHS)
    {
        // Returns 0 only for equal types whose data objects report EqualTo, otherwise -1; for
        // static LEDs the data compare treats LED_ON as LED_RED, so settings holding LED_ON and
        // LED_RED compare as 0.
        if ( mSoftTriLEDAssignmentType != RHS.mSoftTriLEDAssignmentType)
            return -1;

        if ( mSoftTriLEDControlData.EqualTo(RHS.mSoftTriLEDControlData))
            return 0;

        return -1;
    }
    //////////////////////////////////////////////////////////////////////////
//  Name:           cSoftTriLEDSetting::GetChannelStripTypeForLEDType
//  Description:    Get the channel type for the TriLED control type
//  Inputs:         eSoftTriLEDAssignType Type                 - Control type
//  Return Value:   eiDRLiveChannelType                         - Live Channel type
//////////////////////////////////////////////////////////////////////////
    public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForLEDType(final eSoftTriLEDAssignType Type)
    {
        // DCA types have no select variant, so only PAFL, mute and on map to the DCA channel.
        switch (Type)
        {
            case IP_PAFL_DISPLAY:
            case IP_MUTE_DISPLAY:
            case IP_ON_DISPLAY:
            case IP_CHANNEL_SELECT_DISPLAY:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;

            case TALKBACK_ASSIGNED_DISPLAY:
            case MIX_PAFL_DISPLAY:
            case MIX_MUTE_DISPLAY:
            case MIX_ON_DISPLAY:
            case MIX_CHANNEL_SELECT_DISPLAY:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;

            case DCA_PAFL_DISPLAY:
            case DCA_MUTE_DISPLAY:
            case DCA_ON_DISPLAY:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;

            case FX_RETURN_PAFL_DISPLAY:
            case FX_RETURN_MUTE_DISPLAY:
            case FX_RETURN_ON_DISPLAY:
            case FX_RETURN_CHANNEL_SELECT_DISPLAY:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;

            // STATIC_LED, MIX_ASSIGN_DISPLAY and TEMPO_DISPLAY reach here and get the unused
            // channel; a null Type throws from the switch instead.
            default:
                break;
        }

        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
    }

    /**
     * Holds the same three types that GetChannelStripTypeForLEDType maps to the DCA channel.
     */
    public static Set<eSoftTriLEDAssignType> DCALEDTypes = EnumSet.of(eSoftTriLEDAssignType.DCA_MUTE_DISPLAY, eSoftTriLEDAssignType.DCA_ON_DISPLAY, eSoftTriLEDAssignType.DCA_PAFL_DISPLAY);

    /**
     * Public and written directly by callers; its ordinal is the byte FillInMessageData sends at
     * offset 0.
     */
    public eSoftTriLEDAssignType mSoftTriLEDAssignmentType;
    public cRS485Defines.iSoftControlData mSoftTriLEDControlData;
}
