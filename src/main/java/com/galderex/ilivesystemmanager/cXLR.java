/*
 * Describes one XLR socket: slot, socket, whether it is on a stage box or the surface, and its
 * stage box, channel mapper and port indices.
 */
package com.galderex.ilivesystemmanager;

public class cXLR
{
    public int mSlot;
    public int mSocket;
    public boolean mStagebox;
    public int mStageBoxIndex;
    public int mChannelMapperIndex;
    public int mPortNumber;

    /**
     * Parameter order differs from field order: the stage box flag and its index come last.
     */
    public cXLR( int Slot, int Socket, int ChannelMapperIndex, int PortNumber, boolean Stagebox, int StageBoxIndex )
    {
        mSlot               = Slot;
        mSocket             = Socket;
        mStagebox           = Stagebox;
        mChannelMapperIndex = ChannelMapperIndex;
        mPortNumber         = PortNumber;
        mStageBoxIndex      = StageBoxIndex;
    }

    /**
     * Copies every field, so the new instance can be changed without affecting XLR.
     */
    public cXLR( cXLR XLR )
    {
        mSlot               = XLR.mSlot;
        mSocket             = XLR.mSocket;
        mStagebox           = XLR.mStagebox;
        mChannelMapperIndex = XLR.mChannelMapperIndex;
        mPortNumber         = XLR.mPortNumber;
        mStageBoxIndex      = XLR.mStageBoxIndex;
    }

    @Override
    public String toString()
    {
        // Prints only slot, socket and location, for example "cXLR: Slot - 2 Socket - 5 Stagebox".
        return "cXLR: Slot - " + mSlot + " Socket - " + mSocket + (mStagebox ? " Stagebox" : " Surface");
    }
}
