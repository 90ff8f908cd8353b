/*
 * Base for level soft-control data: a source channel, a gain range, a destination channel and a
 * trailing type byte, serialized as nine bytes from the soft-switch data offset (two bytes, two
 * 16-bit words, three bytes). Subclasses supply IsValid and compareTo, which decide which fields
 * count toward a match.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public abstract class cLevelData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cLevelData> {

	public int mChannelNumber;
	public int mChannelType;

	public int	mMinGain;
	public int	mMaxGain;

	/**
	 * Defaults to 0 and is overwritten by ReadMessageData from the last of the nine bytes.
	 */
	public int	NULLType = 0;

	public int mToChannelNumber;
	public int mToChannelType;

	@Override
	public void FillInMessageData(cAHNetMessage Message) {

		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		Message.SetDataBufferBYTE(mChannelNumber, Offset++);
		Message.SetDataBufferBYTE(mChannelType, Offset++);
		// Words take two bytes and Offset is advanced by hand afterwards, so read and write must
		// keep the same layout.
		Message.SetDataBufferWORD(mMinGain, Offset);
		Offset += 2;
		Message.SetDataBufferWORD(mMaxGain, Offset);
		Offset += 2;
		Message.SetDataBufferBYTE(mToChannelNumber, Offset); Offset++;
		Message.SetDataBufferBYTE(mToChannelType, Offset); Offset++;
		Message.SetDataBufferBYTE(NULLType, Offset); Offset++;
	}

	@Override
	public void ReadMessageData(cAHNetMessage Message) {

		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		mChannelNumber = Message.GetDataBufferUBYTE(Offset++);
		mChannelType = Message.GetDataBufferUBYTE(Offset++);
		mMinGain = Message.GetDataBufferUWORD(Offset);
		Offset += 2;
		mMaxGain = Message.GetDataBufferUWORD(Offset);
		Offset += 2;
		mToChannelNumber = Message.GetDataBufferUBYTE(Offset); Offset++;
		mToChannelType = Message.GetDataBufferUBYTE(Offset); Offset++;
		NULLType = Message.GetDataBufferUBYTE(Offset); Offset++;
	}

	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS) {
		// The getClass check stops two different level subclasses from matching even when all
		// their fields are equal.
		if (!(RHS instanceof cLevelData) || RHS.getClass() != this.getClass()) return false;
		return compareTo((cLevelData)RHS) == 0 ? true : false;
	}

}
