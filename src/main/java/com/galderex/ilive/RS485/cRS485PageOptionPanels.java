/*
 * Builds, once, a table of which option controls to show for every assign type of soft switches,
 * LEDs, faders and rotaries, and hands the entries out by type. The single instance fills four
 * enum maps in its constructor by calling one Create method per control kind for every enum value.
 * The Create methods share three small builders for channel, level and MIDI options, then set any
 * extra flags. Entries are shared objects with public fields, so a caller that changes one changes
 * it for every later caller.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;

import java.util.EnumMap;

/**
 * Which option controls a soft control setup page shows for each function of a switch, LED,
 * fader or rotary: the values that function's setting is built from.
 */
public class cRS485PageOptionPanels
{
	/**
	 * One flag for each option control of a setup page: true shows it.
	 */
	public static class cVisibleOptionData
	{
		/**
		 * All flags start false, so a builder sets only the ones it shows.
		 */
		public boolean mSourceChannelNum;
		public boolean mSourceChannelType;
		public boolean mTargetNum;
		public boolean mTargetType;
		public boolean mColour;
		public boolean mMinGain;
		public boolean mMaxGain;
		public boolean mPickup;
		/** The MIDI string. */
		public boolean mMidi;
		/** The lowest and highest values of a ranged MIDI string, and its reverse switch. */
		public boolean mMidiLevelControls;
		public boolean mPresetNumber;
		public boolean mComboPAFLType;
		public boolean mComboPAFLScene;
		/** FX unit and stereo side. */
		public boolean mFXOptions;
	}

	/**
	 * Created eagerly, so the tables exist before the first GetInst call.
	 */
	private static final cRS485PageOptionPanels mInstance = new cRS485PageOptionPanels();

	private final EnumMap<eSoftSwitchAssignType, cVisibleOptionData> mSwitchOptions = new EnumMap<eSoftSwitchAssignType, cVisibleOptionData>(eSoftSwitchAssignType.class);
	private final EnumMap<eSoftTriLEDAssignType, cVisibleOptionData> mLEDOptions = new EnumMap<eSoftTriLEDAssignType, cVisibleOptionData>(eSoftTriLEDAssignType.class);
	private final EnumMap<eSoftFaderAssignType, cVisibleOptionData> mFaderOptions = new EnumMap<eSoftFaderAssignType, cVisibleOptionData>(eSoftFaderAssignType.class);
	private final EnumMap<eSoftRotaryAssignType, cVisibleOptionData> mRotaryOptions = new EnumMap<eSoftRotaryAssignType, cVisibleOptionData>(eSoftRotaryAssignType.class);

	public static cRS485PageOptionPanels GetInst()
	{
		return mInstance;
	}

	private cRS485PageOptionPanels()
	{
		// Every enum value gets an entry. A value not named in a switch falls to its default,
		// which gives an empty or channel-only set rather than a missing entry.
		for (eSoftSwitchAssignType Type : eSoftSwitchAssignType.values())
			mSwitchOptions.put(Type, CreateSwitchOptions(Type));
		for (eSoftTriLEDAssignType Type : eSoftTriLEDAssignType.values())
			mLEDOptions.put(Type, CreateLEDOptions(Type));
		for (eSoftFaderAssignType Type : eSoftFaderAssignType.values())
			mFaderOptions.put(Type, CreateFaderOptions(Type));
		for (eSoftRotaryAssignType Type : eSoftRotaryAssignType.values())
			mRotaryOptions.put(Type, CreateRotaryOptions(Type));
	}

	public cVisibleOptionData GetSwitchOptionData(eSoftSwitchAssignType Function)
	{
		// A null Function gives null, as EnumMap.get does.
		return mSwitchOptions.get(Function);
	}

	public cVisibleOptionData GetLEDOptionData(eSoftTriLEDAssignType Function)
	{
		return mLEDOptions.get(Function);
	}

	public cVisibleOptionData GetFaderOptionData(eSoftFaderAssignType Function)
	{
		return mFaderOptions.get(Function);
	}

	public cVisibleOptionData GetRotaryOptionData(eSoftRotaryAssignType Function)
	{
		return mRotaryOptions.get(Function);
	}

	/**
	 * The options of a level control: its channel (with a type choice where the function leaves
	 * the channel kind open), the mix a send goes to, and the gain range.
	 */
	private static cVisibleOptionData CreateLevelOptions(boolean ChooseType, boolean Send)
	{
		cVisibleOptionData Data = new cVisibleOptionData();
		Data.mSourceChannelNum = true;
		// A send shows the type control even when ChooseType is false. For example, (true, true)
		// for an aux send gives source number and type, target number and type, and both gains.
		Data.mSourceChannelType = ChooseType || Send;
		Data.mTargetNum = Send;
		Data.mTargetType = Send;
		Data.mMinGain = true;
		Data.mMaxGain = true;
		return Data;
	}

	private static cVisibleOptionData CreateMIDIOptions(boolean Ranged)
	{
		cVisibleOptionData Data = new cVisibleOptionData();
		Data.mMidi = true;
		// Ranged is true for faders and rotaries and false for switches.
		Data.mMidiLevelControls = Ranged;
		return Data;
	}

	private static cVisibleOptionData CreateChannelOptions(boolean ChooseType)
	{
		cVisibleOptionData Data = new cVisibleOptionData();
		Data.mSourceChannelNum = true;
		Data.mSourceChannelType = ChooseType;
		return Data;
	}

	private static cVisibleOptionData CreateSwitchOptions(eSoftSwitchAssignType Type)
	{
		cVisibleOptionData Data;
		switch (Type)
		{
			case DCA_MUTE_TOGGLE:
			case IP_MUTE_TOGGLE:
			case FX_RETURN_MUTE_TOGGLE:
			case DCA_PAFL_TOGGLE:
			case IP_PAFL_TOGGLE:
			case FX_RETURN_PAFL_TOGGLE:
			case IP_SELECT:
			case FX_RETURN_SELECT:
				// Mute, PAFL and select of DCAs, inputs and FX returns show only a channel number;
				// the mix functions below also show the channel type.
				return CreateChannelOptions(false);
			case MIX_MUTE_TOGGLE:
			case MIX_PAFL_TOGGLE:
			case MIX_SELECT:
			case TALKBACK:
			case MIX_ASSIGN_SELECT:
				return CreateChannelOptions(true);
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:
				// Level up and down keys show the gain range but no pickup, which only the fader
				// builder sets.
				return CreateLevelOptions(false, false);
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:
				return CreateLevelOptions(true, false);
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
				return CreateLevelOptions(true, true);
			case CUSTOM_MIDI_STRING:
				return CreateMIDIOptions(false);
			case PATCH_RECALL:
				Data = new cVisibleOptionData();
				Data.mPresetNumber = true;
				return Data;
			case COMBO_PAFL_SURFACE_SELECT:
				// Combo PAFL adds its type control to a typed channel; the scene variant adds the
				// scene control too.
				Data = CreateChannelOptions(true);
				Data.mComboPAFLType = true;
				return Data;
			case COMBO_PAFL_SCENE_SURFACE_SELECT:
				Data = CreateChannelOptions(true);
				Data.mComboPAFLType = true;
				Data.mComboPAFLScene = true;
				return Data;
			case TAP_TEMPO:
				Data = new cVisibleOptionData();
				Data.mFXOptions = true;
				return Data;
			case SOFT_SWITCH_UNUSED:
			// Unused and unnamed types show nothing.
			default:
				return new cVisibleOptionData();
		}
	}

	private static cVisibleOptionData CreateLEDOptions(eSoftTriLEDAssignType Type)
	{
		cVisibleOptionData Data;
		switch (Type)
		{
			case STATIC_LED:
				Data = new cVisibleOptionData();
				Data.mColour = true;
				return Data;
			case TEMPO_DISPLAY:
				Data = new cVisibleOptionData();
				Data.mFXOptions = true;
				return Data;
			case MIX_MUTE_DISPLAY:
			case MIX_ON_DISPLAY:
			case MIX_PAFL_DISPLAY:
			case MIX_CHANNEL_SELECT_DISPLAY:
			case TALKBACK_ASSIGNED_DISPLAY:
			case MIX_ASSIGN_DISPLAY:
				return CreateChannelOptions(true);
			default:
				// Every other LED display shows a channel number without a type.
				return CreateChannelOptions(false);
		}
	}

	private static cVisibleOptionData CreateFaderOptions(eSoftFaderAssignType Type)
	{
		cVisibleOptionData Data;
		switch (Type)
		{
			case IP_LEVEL:
			case DCA_LEVEL:
			case FX_RETURN_LEVEL:
				// Level functions break instead of returning, so they reach the pickup flag below,
				// while MIDI and unused return early without it. For example, AUX_SEND_LEVEL gets
				// source number and type, target number and type, both gains and pickup.
				Data = CreateLevelOptions(false, false);
				break;
			case MIX_LEVEL:
				Data = CreateLevelOptions(true, false);
				break;
			case AUX_SEND_LEVEL:
			case MATRIX_SEND_LEVEL:
				Data = CreateLevelOptions(true, true);
				break;
			case CUSTOM_MIDI_STRING:
				return CreateMIDIOptions(true);
			case SOFT_FADER_UNUSED:
			default:
				return new cVisibleOptionData();
		}
		Data.mPickup = true;
		return Data;
	}

	private static cVisibleOptionData CreateRotaryOptions(eSoftRotaryAssignType Type)
	{
		// Same level mapping as the faders but with no pickup flag; the MIDI string is ranged as
		// on a fader.
		switch (Type)
		{
			case SOFT_ROTARY_IP_LEVEL:
			case SOFT_ROTARY_DCA_LEVEL:
			case SOFT_ROTARY_FX_RETURN_LEVEL:
				return CreateLevelOptions(false, false);
			case SOFT_ROTARY_MIX_LEVEL:
				return CreateLevelOptions(true, false);
			case SOFT_ROTARY_AUX_SEND_LEVEL:
			case SOFT_ROTARY_MATRIX_SEND_LEVEL:
				return CreateLevelOptions(true, true);
			case SOFT_ROTARY_CUSTOM_MIDI_STRING:
				return CreateMIDIOptions(true);
			case SOFT_ROTARY_UNUSED:
			default:
				return new cVisibleOptionData();
		}
	}
}
