package com.galderex.ilive.RS485;

import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;

/**
 * The patch flags of an RS485 device's library: one bit a control, taken over the device's
 * switches, faders, LEDs, rotaries and LCD lines in that order.
 */
public class cRS485PatchFlags
{
	/**
	 * Flags that include every control of a device of DeviceType.
	 */
	public static cPatchFlags GetFullInclusionFlagsForDevice(eRS485DeviceType DeviceType)
	{
		int Controls = DeviceType.NumberOfSwitches + DeviceType.NumberOfFaders + DeviceType.NumberOfTriLEDS
				+ DeviceType.NumberOfRotaries + DeviceType.NumberOfLCDLines;
		cPatchFlags Flags = new cPatchFlags();
		for (int Bit = 0; Bit < Controls; Bit += 8)
		{
			// The last byte may be partial: 19 controls give 0xFF, 0xFF, then (1 << 3) - 1 = 0x07.
			// With no controls the flags stay empty.
			int BitsInByte = Math.min(8, Controls - Bit);
			Flags.AppendFlag((1 << BitsInByte) - 1);
		}
		return Flags;
	}
}
