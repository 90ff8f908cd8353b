/*
 * Holds the assignment of one soft rotary control: an assignment type plus a data object chosen by
 * that type. The message constructor stores the type, then CreateData builds the matching data
 * class and lets it read its own fields from the message; any failure there surfaces as a
 * cSoftControlException. FillInMessageData goes the other way, writing the type byte at offset 0
 * and then letting the data object write its fields. compareTo matches two settings, and
 * GetChannelStripTypeForRotaryType tells callers which channel strip kind a type refers to.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cSoftRotarySetting implements Comparable<cSoftRotarySetting>
{
    /**
     * The ordinal of each constant is the byte written at offset 0 of the message, so the
     * constants must keep their order; SOFT_ROTARY_DCA_LEVEL, for example, is sent as 4.
     */
    public enum eSoftRotaryAssignType
    {
        SOFT_ROTARY_UNUSED("Unused"),    //00
        SOFT_ROTARY_IP_LEVEL("Input Level"),
        SOFT_ROTARY_MIX_LEVEL("Mix Level"),
        SOFT_ROTARY_CUSTOM_MIDI_STRING("Custom MIDI"),
        SOFT_ROTARY_DCA_LEVEL("DCA Level"),
        SOFT_ROTARY_AUX_SEND_LEVEL("Aux Send Level"),
        SOFT_ROTARY_FX_RETURN_LEVEL("Input FX Level"),    //06
        SOFT_ROTARY_MATRIX_SEND_LEVEL("Matrix Send Level");     //07


        // Constructor
        eSoftRotaryAssignType(final String Desc) { Description = Desc;}
        /**
         * Returns the display text rather than the constant name, so printing SOFT_ROTARY_IP_LEVEL
         * gives "Input Level".
         */
        @Override
        public String toString() {return Description; }
        String Description;
    }

    /**
     * Leaves both fields null; they must be set before compareTo, which calls EqualTo on the data
     * object.
     */
    public cSoftRotarySetting() {}
    public cSoftRotarySetting(eSoftRotaryAssignType Type, cAHNetMessage Message) throws cSoftControlException
    {
        mSoftRotaryAssignmentType = Type;
        try
        {
            CreateData(Type, Message);
        }
        catch(final Exception e)
        {
            // The original exception is dropped; a null Type, which makes the switch throw, and a
            // message the data class cannot read both end here.
            throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
        }
    }

    private void CreateData(eSoftRotaryAssignType Type, cAHNetMessage Message)
    {
        switch(Type)
        {
            // No read is done here, since cUnusedData carries no fields.
            case SOFT_ROTARY_UNUSED:
                mSoftRotaryControlData = new cUnusedData();
                break;
            case SOFT_ROTARY_IP_LEVEL:
            case SOFT_ROTARY_MIX_LEVEL:
            case SOFT_ROTARY_DCA_LEVEL:
            case SOFT_ROTARY_FX_RETURN_LEVEL:
                mSoftRotaryControlData = new cLevelDataSingle();
                mSoftRotaryControlData.ReadMessageData(Message);
                break;
            case SOFT_ROTARY_AUX_SEND_LEVEL:
            case SOFT_ROTARY_MATRIX_SEND_LEVEL:
                mSoftRotaryControlData = new cLevelDataDouble();
                mSoftRotaryControlData.ReadMessageData(Message);
                break;
            case SOFT_ROTARY_CUSTOM_MIDI_STRING:
                mSoftRotaryControlData = new cMIDIControlDataRanged();
                mSoftRotaryControlData.ReadMessageData(Message);
                break;
            default:
                break;
        }
    }

    public void FillInMessageData(cAHNetMessage Message)
    {
        // The length is set to zero first and then to the fixed access size, so the message has
        // that size whatever length it had before.
        Message.SetLength(0);
        Message.SetLength(cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES);

        //  Assignment type
        Message.SetDataBufferBYTE(mSoftRotaryAssignmentType.ordinal(), 0);
        // With no data object, only the type byte is written.
        if (mSoftRotaryControlData != null)
            mSoftRotaryControlData.FillInMessageData(Message);
    }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cSoftRotarySetting::compareTo
//  Description:    Checks if two controls match
//  Inputs:         cSoftRotarySetting RHS                      - Control to compare against
//  Return Value:   int                                         - 0 if same control, -1 otherwise
//////////////////////////////////////////////////////////////////////////
    @Override
    public int compareTo( final cSoftRotarySetting RHS)
    {
        // Returns 0 only when the types match and the data objects report EqualTo; every other
        // case gives -1.
        if ( mSoftRotaryAssignmentType != RHS.mSoftRotaryAssignmentType)
            return -1;

        if ( mSoftRotaryControlData.EqualTo(RHS.mSoftRotaryControlData))
            return 0;

        return -1;
    }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cSoftRotarySetting::GetChannelStripTypeForRotaryType
//  Description:    Get the channel type for the Rotary control type
//  Inputs:         eSoftRotaryAssignType Type                  - Control type
//  Return Value:   eiDRLiveChannelType                         - Live Channel type
//////////////////////////////////////////////////////////////////////////
    public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForRotaryType(final eSoftRotaryAssignType Type)
    {
        switch (Type)
        {
            case SOFT_ROTARY_IP_LEVEL:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
            case SOFT_ROTARY_MATRIX_SEND_LEVEL:
            case SOFT_ROTARY_AUX_SEND_LEVEL:
            case SOFT_ROTARY_MIX_LEVEL:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
            case SOFT_ROTARY_DCA_LEVEL:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
            case SOFT_ROTARY_FX_RETURN_LEVEL:
                return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
            // SOFT_ROTARY_UNUSED and SOFT_ROTARY_CUSTOM_MIDI_STRING reach here and get the unused
            // channel; a null Type throws from the switch instead.
            default:
                break;
        }

        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
    }

    /**
     * Public and written directly by callers; its ordinal is what FillInMessageData sends at
     * offset 0.
     */
    public eSoftRotaryAssignType mSoftRotaryAssignmentType;
    public cRS485Defines.iSoftControlData mSoftRotaryControlData;


};
