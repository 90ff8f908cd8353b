package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

/**
 * Data for an unused control: it has no bytes in the message, so reading and writing do nothing.
 */
public class cUnusedData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cUnusedData>
{
    public cUnusedData() { super(); }
    @Override
    public void FillInMessageData( final cAHNetMessage Message) { }
    @Override
    public void ReadMessageData(final cAHNetMessage Message) { }
    //////////////////////////////////////////////////////////////////////////
    @Override
    // Is this Data Set Valid and Up To Date???
    public boolean IsValid(){ return true; }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cUnusedData::EqualTo
//  Description:    Checks if two configurations are equal by comparing values
//  Inputs:         cRS485Defines.iSoftControlData RHS           - OtherControl to compare with
//  Return Value:   bool                                        - True if equal, False otherwise
//////////////////////////////////////////////////////////////////////////
    @Override
    public boolean EqualTo(final cRS485Defines.iSoftControlData RHS)
    {
        // Any two cUnusedData objects of the same exact class are equal, because compareTo always
        // returns 0.
        if ( ! (RHS instanceof cUnusedData) || RHS.getClass() != this.getClass())
            return false;
        else
            return (compareTo( (cUnusedData) RHS) == 0);

    };
    @Override
    public int compareTo( final cUnusedData RHS)
    {
        return 0;
    }
};
