package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The remote control devices on the RS485 bus of a unit (wall plates, fader and rotary panels,
 * the surface's own soft keys), their controls and the hubs (branches) they hang from.
 */
public class cRS485Defines
{
	/**
	 * The data behind a soft control's setting, read from and written to its message.
	 */
	public interface iSoftControlData
	{
		public void FillInMessageData(cAHNetMessage Message);

		public void ReadMessageData(cAHNetMessage Message);

		/** The data is complete and up to date. */
		public boolean IsValid();

		public boolean EqualTo(iSoftControlData RHS);
	}

	/**
	 * The kinds of control a device has.
	 */
	public enum eSoftControlType
	{
		NO_CONTROL		("None"),
		SOFT_SWITCH		("Switch"),
		SOFT_FADER		("Fader"),
		SOFT_TRILED		("LED"),
		SOFT_ROTARY		("Rotary"),
		SOFT_LCD_TEXT	("LCD Text");

		private final String	mName;

		private eSoftControlType(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * The device types, with their controls; the ordinal indexes the per-type data the units send
	 * (the naming message of a type is method 32768 plus the ordinal, PL11's the last, 32775). A
	 * switch has an LED when there is an LED of the same number.
	 */
	public enum eRS485DeviceType
	{
		//							switches	faders	LEDs	rotaries	LCD lines
		RS485_DEVICE_UNDEFINED		(0,			0,		0,		0,			0),
		/**
		 * Inserting a type shifts the ordinals, and with them the naming methods, of every type
		 * after it.
		 */
		RS485_DEVICE_SURFACE_KEYS	(8,			0,		8,		0,			8),
		RS485_DEVICE_PL3			(4,			0,		4,		0,			0),
		RS485_DEVICE_PL4			(16,		0,		4,		1,			0),
		RS485_DEVICE_PL6			(16,		8,		24,		0,			0),
		RS485_DEVICE_PL8			(4,			0,		4,		0,			0),
		RS485_DEVICE_PL10			(16,		0,		24,		8,			0),
		RS485_DEVICE_PL11			(14,		0,		0,		0,			0);

		/** The type's name as the user sees it. */
		public final String	TypeTitle;
		/** The start of the names of the type's objects on a unit. */
		public final String	BaseString;
		public final int	NumberOfSwitches;
		public final int	NumberOfFaders;
		public final int	NumberOfTriLEDS;
		public final int	NumberOfRotaries;
		public final int	NumberOfLCDLines;

		private eRS485DeviceType(int Switches, int Faders, int TriLEDs, int Rotaries, int LCDLines)
		{
			// Worked from the constant's name: RS485_DEVICE_SURFACE_KEYS gives TypeTitle "SURFACE
			// KEYS" and BaseString "RS485 SURFACE KEYS ".
			TypeTitle			= name().replace("RS485_DEVICE_", "").replace('_', ' ');
			BaseString			= "RS485 " + TypeTitle + " ";
			NumberOfSwitches	= Switches;
			NumberOfFaders		= Faders;
			NumberOfTriLEDS		= TriLEDs;
			NumberOfRotaries	= Rotaries;
			NumberOfLCDLines	= LCDLines;
		}

		public static boolean GetSwitchHasLED(eRS485DeviceType Type, int SwitchNumber)
		{
			// Switch numbers count from 0. A PL4 has 16 switches and 4 LEDs, so only switches 0 to
			// 3 have LEDs; a PL11 has no LEDs, so none of its switches do.
			return SwitchNumber >= 0 && SwitchNumber < Type.NumberOfSwitches && SwitchNumber < Type.NumberOfTriLEDS;
		}

		@Override
		public String toString()
		{
			return TypeTitle;
		}
	}

	/**
	 * The root of a unit's bus and the hubs branching from it.
	 */
	public enum eBranchID
	{
		BRANCH_ROOT	("Root"),
		BRANCH_1	("Hub 1"),
		BRANCH_2	("Hub 2"),
		BRANCH_3	("Hub 3"),
		BRANCH_4	("Hub 4"),
		BRANCH_5	("Hub 5"),
		BRANCH_6	("Hub 6"),
		BRANCH_7	("Hub 7");

		private final String	mName;

		private eBranchID(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/** The devices that can be fitted to a bus (an even number of them, shown two a row). */
	public static final List<eRS485DeviceType>	SUPPORTED_PL_DEVICES	= Collections.unmodifiableList(java.util.Arrays.asList(
																			eRS485DeviceType.RS485_DEVICE_PL3, eRS485DeviceType.RS485_DEVICE_PL4,
																			eRS485DeviceType.RS485_DEVICE_PL6, eRS485DeviceType.RS485_DEVICE_PL8,
																			eRS485DeviceType.RS485_DEVICE_PL10, eRS485DeviceType.RS485_DEVICE_PL11));

	/** The devices that can be given names. */
	public static final Set<eRS485DeviceType>	RS485_NAMING_ENABLED_DEVICE_TYPES	= Collections.unmodifiableSet(EnumSet.copyOf(SUPPORTED_PL_DEVICES));

	/** The setting of an LED that shows nothing: off. */
	public static final cSoftTriLEDSetting	mDefaultLEDSetting	= CreateDefaultLEDSetting();

	/**
	 * Built once when the class loads. The one instance is shared, so changing its fields changes
	 * the default everywhere it is used.
	 */
	private static cSoftTriLEDSetting CreateDefaultLEDSetting()
	{
		cSoftTriLEDSetting	Setting	= new cSoftTriLEDSetting();
		cStaticTriLEDData	Data	= new cStaticTriLEDData();
		Data.mColour						= cStaticTriLEDData.eLEDColour.LED_OFF;
		Setting.mSoftTriLEDAssignmentType	= eSoftTriLEDAssignType.STATIC_LED;
		Setting.mSoftTriLEDControlData		= Data;
		return Setting;
	}

	/**
	 * The LED display that shows what a switch does; switches on an input strip type that is an
	 * FX return show the FX return's state. Null when the switch has no state to show.
	 */
	public static eSoftTriLEDAssignType GetLEDForSwitchType(eSoftSwitchAssignType SwitchType, cMixConfigurationSettings.eChannelStripType SourceType)
	{
		// A null source type counts as not an FX return. Only the input switch types depend on it.
		boolean FXReturn = SourceType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
		switch (SwitchType)
		{
			case DCA_MUTE_TOGGLE:			return eSoftTriLEDAssignType.DCA_MUTE_DISPLAY;
			case DCA_PAFL_TOGGLE:			return eSoftTriLEDAssignType.DCA_PAFL_DISPLAY;
			case IP_MUTE_TOGGLE:			return FXReturn ? eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY : eSoftTriLEDAssignType.IP_MUTE_DISPLAY;
			case IP_PAFL_TOGGLE:			return FXReturn ? eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY : eSoftTriLEDAssignType.IP_PAFL_DISPLAY;
			case IP_SELECT:					return FXReturn ? eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY : eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY;
			case MIX_MUTE_TOGGLE:			return eSoftTriLEDAssignType.MIX_MUTE_DISPLAY;
			case MIX_PAFL_TOGGLE:			return eSoftTriLEDAssignType.MIX_PAFL_DISPLAY;
			case MIX_SELECT:				return eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY;
			case FX_RETURN_MUTE_TOGGLE:		return eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY;
			case FX_RETURN_PAFL_TOGGLE:		return eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY;
			case FX_RETURN_SELECT:			return eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY;
			case TALKBACK:					return eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY;
			case MIX_ASSIGN_SELECT:			return eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY;
			case TAP_TEMPO:					return eSoftTriLEDAssignType.TEMPO_DISPLAY;
			// Any switch type not listed shows no state.
			default:						return null;
		}
	}

	/**
	 * A control's number as printed on its device, from 1.
	 */
	public static String GetTextForControlByDevice(eRS485DeviceType DeviceType, eSoftControlType ControlType, int ControlNumber)
	{
		// The device and control types are not consulted: every control is numbered from 1, so
		// control 0 gives "1".
		return Integer.toString(ControlNumber + 1);
	}

	/**
	 * A control's name, e.g. "LED 3".
	 */
	public static String GetNameForControlByDevice(eSoftControlType ControlType, eRS485DeviceType DeviceType, int ControlNumber)
	{
		// For example, SOFT_TRILED with control number 2 gives "LED 3".
		return ControlType.toString() + " " + GetTextForControlByDevice(DeviceType, ControlType, ControlNumber);
	}
}
