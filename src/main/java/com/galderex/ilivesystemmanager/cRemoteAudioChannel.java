/*
 * Describes one remote audio channel by its channel number, mix rack number and option card type,
 * plus two flags for whether it can be sourced as an input or assigned as an output. Equality and
 * hashing use only the three identifying fields, so the flags never affect lookups.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

public class cRemoteAudioChannel
{
    private int mChannelNum;
    private int mRackNum;
    private cOptionCardIdentity.eOCType mOCType;
    private boolean mOutputAssignable;
    private boolean mInputSourceable;

    public cRemoteAudioChannel(int Channel, int Rack, cOptionCardIdentity.eOCType OCType, boolean Output, boolean Input)
    {
        mChannelNum = Channel;
        mRackNum = Rack;
        mOCType = OCType;
        mOutputAssignable = Output;
        mInputSourceable = Input;
    }

    @Override
    public String toString()
    {
        // mOCType must be non-null here; otherwise calling toString on it throws a
        // NullPointerException.
        return "Option Card " + mOCType.toString() + ": Channel " + mChannelNum + ", MixRack " + mRackNum;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
        {
            return false;
        }

        // Comparing exact classes means an instance of a subclass never equals a
        // cRemoteAudioChannel.
        if(getClass() != obj.getClass())
        {
            return false;
        }

        cRemoteAudioChannel other = (cRemoteAudioChannel)obj;

        // Two instances compare equal when their channel, rack and option card type match.
        return mChannelNum == other.mChannelNum && mRackNum == other.mRackNum && mOCType == other.mOCType;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated text of the same three fields that equals compares, so equal
        // channels always hash the same. For example, channel 3 on rack 1 hashes the string "31"
        // followed by the type name.
        return (mChannelNum  + "" + mRackNum + "" + mOCType).hashCode();
    }


    public int GetChannelNum() {
        return mChannelNum;
    }

    /**
     * The channel and rack numbers feed equals and hashCode. Changing either one on an instance
     * already stored in a hash-based collection leaves it filed under its old hash.
     */
    public void SetChannelNum(int mChannelNum) {
        this.mChannelNum = mChannelNum;
    }

    public boolean IsInputSourceable() {
        return mInputSourceable;
    }

    public void SetInputSourceable(boolean mInputSourceable) {
        this.mInputSourceable = mInputSourceable;
    }

    public boolean IsOutputAssignable() {
        return mOutputAssignable;
    }

    public void SetOutputAssignable(boolean mOutputAssignable) {
        this.mOutputAssignable = mOutputAssignable;
    }

    public int GetRackNum() {
        return mRackNum;
    }

    public void SetRackNum(int mRackNum) {
        this.mRackNum = mRackNum;
    }

    public cOptionCardIdentity.eOCType GetOCType() {
        return mOCType;
    }

}
