package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

/**
 * Tap tempo LED data: FX unit and stereo side, each a single byte from the data start offset.
 */
public class cTapTempoData implements cRS485Defines.iSoftControlData
{
    public cTapTempoData() {}

    @Override
    public void FillInMessageData(cAHNetMessage Message)
    {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
        // Both values are written as single bytes, so only values from 0 to 255 survive a round
        // trip.
        Message.SetDataBufferBYTE(mFXUnit, Offset++);
        Message.SetDataBufferBYTE(mStereoSide, Offset++);
    }

    //////////////////////////////////////////////////////////////////////////
    @Override
    public void ReadMessageData(cAHNetMessage Message)
    {
        int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
        mFXUnit = Message.GetDataBufferUBYTE(Offset++);
        mStereoSide = Message.GetDataBufferUBYTE(Offset++);
    }

    //////////////////////////////////////////////////////////////////////////
    @Override
    // Is this Data Set Valid and Up To Date???
    public boolean IsValid() { return true; }

    //////////////////////////////////////////////////////////////////////////
//  Name:           cTapTempoData::EqualTo
//  Description:    Checks if two configurations are equal by comparing values
//  Inputs:         cRS485Defines.iSoftControlData RHS           - OtherControl to compare with
//  Return Value:   bool                                        - True if equal, False otherwise
//////////////////////////////////////////////////////////////////////////
    @Override
    public boolean EqualTo(final cRS485Defines.iSoftControlData RHS)
    {
        // The exact class check means a subclass never equals this object.
        if ( !(RHS instanceof cTapTempoData) || RHS.getClass() != this.getClass())
            return false;
        return ( compareTo( (cTapTempoData) RHS) == 0);

    }

    /**
     * Returns 0 only when both the FX unit and the stereo side match, and -1 otherwise; this gives
     * no ordering.
     */
    public int compareTo( final cTapTempoData RHS)
    {
        //  Not Equal if FX unit different
        if ( mFXUnit != RHS.mFXUnit)
            return -1;

        return ( (mStereoSide == RHS.mStereoSide)? 0 : -1);
    }

    public int mFXUnit;
    public int mStereoSide;

    int mNumberMessageBytes = 2;
};
