/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for the surface's soft keys' settings; with the user keys' switches it mutes the
 * channels the keys are set to and lights the keys' LEDs as their settings say.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cChannelMultiplexerBase;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The surface's soft keys' settings (cMixerStandIn.SURFACE_SOFT_KEYS), laid out as
 * cRS485Intermediate and the soft key setup write them: a switch setting per key from 32768, an
 * LED setting per key from 32832, each the assignment type's ordinal and its data (for a mute, as
 * cMuteData has it: the channel from 0, its eChannelStripType ordinal). A user key's switch
 * ("Control Surface User NN Switch", NN from 1, on parameter 32768) set to a mute toggles that
 * mute when pressed, as the editor sets it; a user key's LED ("Control Surface User NN LED", on
 * parameter 32768) is lit while the mute its LED setting shows is on, or when its setting is a
 * static colour other than off.
 */
public class cStandInSoftKeys extends cStandInObject
{
	/** A user key's switch. */
	public static final Pattern USER_KEY = Pattern.compile("Control Surface User (\\d+) Switch");
	private static final String USER_LED = "Control Surface User %02d LED";
	/** The value of a user key's switch and LED. */
	private static final int KEY_VALUE = 32768;
	private static final int FIRST_SWITCH_SETTING = 32768;
	private static final int FIRST_LED_SETTING = 32832;
	private static final int CHANNEL = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
	private static final EnumSet<eSoftSwitchAssignType> MUTE_SWITCHES = EnumSet.of(eSoftSwitchAssignType.DCA_MUTE_TOGGLE,
			eSoftSwitchAssignType.IP_MUTE_TOGGLE, eSoftSwitchAssignType.MIX_MUTE_TOGGLE, eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE);
	private static final EnumSet<eSoftTriLEDAssignType> MUTE_LEDS = EnumSet.of(eSoftTriLEDAssignType.DCA_MUTE_DISPLAY,
			eSoftTriLEDAssignType.IP_MUTE_DISPLAY, eSoftTriLEDAssignType.MIX_MUTE_DISPLAY, eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY);

	private final cMixerStandIn mStandIn;

	public cStandInSoftKeys(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, false, TraceManager);
		mStandIn = StandIn;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		super.EntrypointMessage(Message);
		UpdateLEDs();
	}

	/** User key Key (from 0) has been pressed: toggles the mute it is set to. */
	void Press(int Key)
	{
		byte[] Setting = GetValue(FIRST_SWITCH_SETTING + Key, 0);
		if (MUTE_SWITCHES.contains(eSoftSwitchAssignType.values()[Setting[0]]))
		{
			cStandInObject Channel = Channel(Setting);
			SetMessage(0, 0, Mute(Setting), cStandInChannel.IsOn(Channel.GetValue(Mute(Setting), 0)) ? 0 : 1, 1);
			Channel.EntrypointMessage(mMessage);
		}
	}

	/** Lights each user key's LED as its LED setting says. */
	void UpdateLEDs()
	{
		for (int Key = 0; Key < cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches; Key++)
		{
			byte[] Setting = GetValue(FIRST_LED_SETTING + Key, 0);
			eSoftTriLEDAssignType Type = eSoftTriLEDAssignType.values()[Setting[0]];
			boolean On = Type == eSoftTriLEDAssignType.STATIC_LED ? Setting[CHANNEL] != cStaticTriLEDData.eLEDColour.LED_OFF.ordinal()
					: MUTE_LEDS.contains(Type) && cStandInChannel.IsOn(Channel(Setting).GetValue(Mute(Setting), 0));
			byte[] Value = new byte[] {(byte)(On ? 1 : 0)};
			cStandInObject LED = mStandIn.GetObject(String.format(USER_LED, Key + 1));
			if (!Arrays.equals(LED.GetValue(KEY_VALUE, 0), Value))
			{
				LED.SetValue(KEY_VALUE, Value);
			}
		}
	}

	/** @return the object of the channel a mute setting names, the DCA object for a DCA */
	private cStandInObject Channel(byte[] Setting)
	{
		eChannelStripType Type = eChannelStripType.values()[Setting[CHANNEL + 1]];
		return mStandIn.GetObject(Type == eChannelStripType.DCA_CHANNEL ? cStandInChannel.DCA_OBJECT : cStandInChannel.MixerName(Type, Setting[CHANNEL]));
	}

	/** @return the parameter of the mute a mute setting names */
	private static int Mute(byte[] Setting)
	{
		return Setting[CHANNEL + 1] == eChannelStripType.DCA_CHANNEL.ordinal() ? cStandInChannel.FIRST_DCA_MUTE + Setting[CHANNEL] : cChannelMultiplexerBase.MAIN_MUTE;
	}

	/** A user key's switch (USER_KEY): pressed, it does what the key's setting says. */
	public static class cUserKey extends cStandInObject
	{
		private final cMixerStandIn mStandIn;
		/** The key, from 0. */
		private final int mKey;

		/** @param ObjectName a name USER_KEY matches */
		public cUserKey(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, Defaults, false, TraceManager);
			mStandIn = StandIn;
			Matcher Name = USER_KEY.matcher(ObjectName);
			Name.matches();
			mKey = Integer.parseInt(Name.group(1)) - 1;
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			super.EntrypointMessage(Message);
			if (Message.mMethod == KEY_VALUE && Message.GetLength() > 0 && Message.GetDataBufferUBYTE(0) != 0)
			{
				((cStandInSoftKeys)mStandIn.GetObject(cMixerStandIn.SURFACE_SOFT_KEYS)).Press(mKey);
			}
		}
	}
}
