package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

/**
 * LED data for a fixed colour: one byte holding the colour ordinal, placed at the data start
 * offset.
 */
public class cStaticTriLEDData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cStaticTriLEDData>
{
    /**
     * The ordinal is the wire value, so these must stay in this order.
     */
    public enum eLEDColour
    {
        LED_OFF("Off"),
        LED_GREEN("Green"),
        LED_YELLOW("Yellow"),
        LED_RED("Red"),
        LED_ON("On");

        private String Description;
        eLEDColour(final String Desc) {Description = Desc;}

        @Override
        public String toString() {return Description;}
    }

    //  cAHNetMessage streaming ops
    @Override
    public void FillInMessageData(cAHNetMessage Message)
    {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
        Message.SetDataBufferBYTE(mColour.ordinal(), Offset++);
    }

    /////////////////////////////////////////////////////////////////////////
    @Override
    public void ReadMessageData(cAHNetMessage Message)
    {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
        // A byte at or above the number of colours throws here, which the setting constructor
        // reports as a corrupt message.
        mColour = eLEDColour.values()[Message.GetDataBufferUBYTE(Offset++)];
    }

    //////////////////////////////////////////////////////////////////////////
    @Override
    // Is this Data Set Valid and Up To Date???
    public boolean IsValid() { return true; }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cStaticTriLEDData::EqualTo
//  Description:    Checks if two configurations are equal by comparing values
//  Inputs:         cRS485Defines.iSoftControlData RHS           - OtherControl to compare with
//  Return Value:   bool                                        - True if equal or not a static LED control, False otherwise
//////////////////////////////////////////////////////////////////////////
    @Override
    public boolean EqualTo( final cRS485Defines.iSoftControlData RHS)
    {
        // Against data of another type this returns true, not false.
        if ( RHS instanceof cStaticTriLEDData)
            return ( this.compareTo((cStaticTriLEDData) RHS) == 0);
        else
            return true;////  Assume true???

    };

    @Override
    public int compareTo(final cStaticTriLEDData RHS)
    {
        eLEDColour R = RHS.mColour;
        eLEDColour L = mColour;

        // ON and RED are compared as equal, so a mono LED set ON matches a tri LED set to red.
        if ( R == eLEDColour.LED_ON)
            R =  eLEDColour.LED_RED;

        if ( L == eLEDColour.LED_ON)
            L = eLEDColour.LED_RED;

        return ( L == R ? 0 : -1);
    }
    //  Public Data Members
    public static  eLEDColour TriLEDOptionList [] = {eLEDColour.LED_OFF, eLEDColour.LED_GREEN, eLEDColour.LED_YELLOW, eLEDColour.LED_RED};
    public static  eLEDColour MonoLEDOptionList [] = {eLEDColour.LED_OFF, eLEDColour.LED_ON};

    public eLEDColour mColour;
};
