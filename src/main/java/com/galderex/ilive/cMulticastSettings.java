package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.io.Serializable;

/**
 * The multicast group on which units announce themselves, as stored in the settings of this
 * machine or reported by a touch screen.
 */
public class cMulticastSettings implements Serializable
{
	/**
	 * Four ints, one per address octet, all zero until set.
	 */
	private int[]	mMulticastGroupIPAddress = new int[4];

	public int[] getMulticastGroupIPAddress()
	{
		return mMulticastGroupIPAddress;
	}

	public void setMulticastGroupIPAddress(int[] MulticastGroupIPAddress)
	{
		// The array is kept by reference, not copied, so later changes by the caller show here.
		mMulticastGroupIPAddress = MulticastGroupIPAddress;
	}

	@Override
	public String toString()
	{
		return "Multicast Group IP Address: " + cUtilityMethods.IPIntArrayAsString(mMulticastGroupIPAddress) + "\n";
	}
}
