package com.galderex.ilive;

import java.net.InetAddress;

import javax.swing.event.ChangeEvent;

/**
 * A unit that has answered a unit finder's enquiry: its name and address. Shown in lists by its
 * name.
 */
public class cFoundUnit
{
	public enum eUnitFinderEvent
	{
		NEW_UNIT_FOUND,
		UNIT_NAME_CHANGED,
		UNIT_DELETED
	}

	/**
	 * Tells a unit finder's listeners about a unit; its source is the cFoundUnit.
	 */
	public static class cUnitFinderChangeEvent extends ChangeEvent
	{
		public final eUnitFinderEvent	mUnitFinderEvent;

		public cUnitFinderChangeEvent(cFoundUnit FoundUnit, eUnitFinderEvent UnitFinderEvent)
		{
			super(FoundUnit);
			mUnitFinderEvent = UnitFinderEvent;
		}
	}

	/**
	 * Volatile, as the name can be changed and read on different threads.
	 */
	public volatile String			mUnitName;
	public final InetAddress		mIPAddress;
	/** When the unit last answered, in ms. */
	volatile long					mLastAnswer;

	public cFoundUnit(String UnitName, InetAddress IPAddress)
	{
		mUnitName = UnitName;
		mIPAddress = IPAddress;
		// A new unit counts as having just answered.
		mLastAnswer = System.currentTimeMillis();
	}

	public String GetUnitName()
	{
		return mUnitName;
	}

	/** @return the address, most significant byte first */
	public int GetIPAddress()
	{
		byte[] Bytes = mIPAddress.getAddress();
		int Address = 0;
		// Only the first four bytes count, so an IPv6 address gives its first four.
		for (int i = 0; i < 4 && i < Bytes.length; i++)
		{
			// The mask keeps a byte above 0x7F from sign-extending; bytes 0C 22 38 01 give
			// 0x0C223801.
			Address = (Address << 8) | (Bytes[i] & 0xFF);
		}
		return Address;
	}

	public String GetIPAddressAsString()
	{
		return mIPAddress.getHostAddress();
	}

	@Override
	public String toString()
	{
		return mUnitName;
	}
}
