/*
 * Builds soft switch, tri-LED, fader and rotary settings from the values a setup window shows.
 * Each Create method stores the assign type, picks a data class for that type, and fills it by
 * asking the requestor at that moment, so the result matches the window as it is when the call is
 * made. Private helpers supply the shared pieces: the source channel, the gain range and send
 * target, the fader pickup flag, and a ranged MIDI string. The requestor is the only state kept,
 * and each call returns a new setting.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLType;
import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;

/**
 * Builds soft control settings from what a setup window shows: the window (the requestor) is
 * asked for each value the chosen function needs.
 */
public class cSoftControlBuilder
{
	/**
	 * The setup window: it gives the values shown in its controls.
	 */
	public interface iSoftControlRequestor
	{
		public int GetPresetNumber();
		public int GetMinGain();
		public int GetMaxGain();
		/** The fader picks the level up only once it passes the current level. */
		public boolean GetPickupMode();
		public eLEDColour GetColour();
		public int GetSourceChannelNumber();
		public eChannelStripType GetSourceChannelType();
		public int GetTargetChannelNumber();
		public eChannelStripType GetTargetChannelType();
		public String GetMIDIString();
		public boolean GetMIDIReverse();
		public int GetMinVal();
		public int GetMaxVal();
		public eComboPAFLType GetComboPAFLChoice();
		public eComboPAFLType GetComboPAFLSceneChoice();
		public int GetComboSceneNumber();
		public int GetFXUnit();
		public int GetStereoSide();
	}

	/**
	 * Read only while a Create method runs; nothing from the window is cached between calls.
	 */
	private final iSoftControlRequestor mRequestor;

	public cSoftControlBuilder(iSoftControlRequestor Requestor)
	{
		mRequestor = Requestor;
	}

	/**
	 * Uses the same type-to-class mapping as the switch setting's message reader, so a setting
	 * built here reads back into the same data class. Keep the two switches in step. Errors from
	 * parsing the MIDI text pass straight to the caller.
	 */
	public cSoftSwitchSetting CreateSoftSwitch(eSoftSwitchAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftSwitchSetting Setting = new cSoftSwitchSetting();
		Setting.mSoftSwitchAssignmentType = Type;
		switch (Type)
		{
			case DCA_MUTE_TOGGLE:
			case IP_MUTE_TOGGLE:
			case MIX_MUTE_TOGGLE:
			case FX_RETURN_MUTE_TOGGLE:
			case DCA_PAFL_TOGGLE:
			case IP_PAFL_TOGGLE:
			case MIX_PAFL_TOGGLE:
			case FX_RETURN_PAFL_TOGGLE:
			case IP_SELECT:
			case MIX_SELECT:
			case FX_RETURN_SELECT:
			case TALKBACK:
			case MIX_ASSIGN_SELECT:
				// Toggles, selects, talkback and mix assign need only a source channel, so they
				// all share mute data.
				Setting.mSoftSwitchControlData = CreateMuteData();
				break;
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:
				// For example, IP_LEVEL_UP gets a single-channel level with the source input and
				// the minimum and maximum gain, and no target.
				Setting.mSoftSwitchControlData = FillLevelData(new cLevelDataSingle(), false);
				break;
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
				// Sends also record the mix they send to. For example, AUX_SEND_LEVEL_UP stores
				// both the source channel and the target channel.
				Setting.mSoftSwitchControlData = FillLevelData(new cLevelDataDouble(), true);
				break;
			case CUSTOM_MIDI_STRING:
			{
				cMIDIControlDataSimple Data = new cMIDIControlDataSimple();
				Data.BuildMIDIFromText(mRequestor.GetMIDIString());
				Setting.mSoftSwitchControlData = Data;
				break;
			}
			case PATCH_RECALL:
			{
				cPatchRecallData Data = new cPatchRecallData();
				Data.mPatchNumber = mRequestor.GetPresetNumber();
				Setting.mSoftSwitchControlData = Data;
				break;
			}
			case COMBO_PAFL_SURFACE_SELECT:
			{
				cComboPAFLData Data = new cComboPAFLData();
				Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
				// The channel type is stored as its ordinal, so reordering eChannelStripType would
				// change what is stored.
				Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
				Data.mComboPAFLType = mRequestor.GetComboPAFLChoice();
				Setting.mSoftSwitchControlData = Data;
				break;
			}
			case COMBO_PAFL_SCENE_SURFACE_SELECT:
			{
				cComboPAFLSceneData Data = new cComboPAFLSceneData();
				Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
				Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
				Data.mComboPAFLType = mRequestor.GetComboPAFLSceneChoice();
				Data.mSceneNumber = mRequestor.GetComboSceneNumber();
				Setting.mSoftSwitchControlData = Data;
				break;
			}
			case TAP_TEMPO:
				Setting.mSoftSwitchControlData = CreateTapTempoData();
				break;
			case SOFT_SWITCH_UNUSED:
			default:
				// Any switch type not listed above falls here and carries empty data.
				Setting.mSoftSwitchControlData = new cUnusedData();
				break;
		}
		return Setting;
	}

	/**
	 * Raises no exceptions, because none of its branches parses MIDI text.
	 */
	public cSoftTriLEDSetting CreateSoftTriLED(eSoftTriLEDAssignType Type)
	{
		cSoftTriLEDSetting Setting = new cSoftTriLEDSetting();
		Setting.mSoftTriLEDAssignmentType = Type;
		switch (Type)
		{
			case STATIC_LED:
			{
				cStaticTriLEDData Data = new cStaticTriLEDData();
				Data.mColour = mRequestor.GetColour();
				Setting.mSoftTriLEDControlData = Data;
				break;
			}
			case TEMPO_DISPLAY:
				Setting.mSoftTriLEDControlData = CreateTapTempoData();
				break;
			default:
				// Every LED type other than static and tempo, including any unused type, follows
				// the source channel as mute data rather than getting empty data.
				Setting.mSoftTriLEDControlData = CreateMuteData();
				break;
		}
		return Setting;
	}

	public cSoftFaderSetting CreateSoftFader(eSoftFaderAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftFaderSetting Setting = new cSoftFaderSetting();
		Setting.mSoftFaderAssignmentType = Type;
		switch (Type)
		{
			case IP_LEVEL:
			case MIX_LEVEL:
			case DCA_LEVEL:
			case FX_RETURN_LEVEL:
				// The fader level types use the pickup subclasses. The level fields are filled
				// first, and then the pickup flag is added on top.
				Setting.mSoftFaderControlData = FillPickup(FillLevelData(new cLevelDataSinglePickup(), false));
				break;
			case AUX_SEND_LEVEL:
			case MATRIX_SEND_LEVEL:
				Setting.mSoftFaderControlData = FillPickup(FillLevelData(new cLevelDataDoublePickup(), true));
				break;
			case CUSTOM_MIDI_STRING:
				Setting.mSoftFaderControlData = CreateRangedMIDIData();
				break;
			case SOFT_FADER_UNUSED:
			default:
				Setting.mSoftFaderControlData = new cUnusedData();
				break;
		}
		return Setting;
	}

	/**
	 * Uses the same mapping as the fader, but the level data has no pickup flag.
	 */
	public cSoftRotarySetting CreateSoftRotary(eSoftRotaryAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftRotarySetting Setting = new cSoftRotarySetting();
		Setting.mSoftRotaryAssignmentType = Type;
		switch (Type)
		{
			case SOFT_ROTARY_IP_LEVEL:
			case SOFT_ROTARY_MIX_LEVEL:
			case SOFT_ROTARY_DCA_LEVEL:
			case SOFT_ROTARY_FX_RETURN_LEVEL:
				Setting.mSoftRotaryControlData = FillLevelData(new cLevelDataSingle(), false);
				break;
			case SOFT_ROTARY_AUX_SEND_LEVEL:
			case SOFT_ROTARY_MATRIX_SEND_LEVEL:
				Setting.mSoftRotaryControlData = FillLevelData(new cLevelDataDouble(), true);
				break;
			case SOFT_ROTARY_CUSTOM_MIDI_STRING:
				Setting.mSoftRotaryControlData = CreateRangedMIDIData();
				break;
			case SOFT_ROTARY_UNUSED:
			default:
				Setting.mSoftRotaryControlData = new cUnusedData();
				break;
		}
		return Setting;
	}

	/**
	 * Reads only the source channel number and type; the gain and target values in the window are
	 * ignored.
	 */
	private cMuteData CreateMuteData()
	{
		cMuteData Data = new cMuteData();
		Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
		Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
		return Data;
	}

	/**
	 * Reads only the FX unit and stereo side from the window.
	 */
	private cTapTempoData CreateTapTempoData()
	{
		cTapTempoData Data = new cTapTempoData();
		Data.mFXUnit = mRequestor.GetFXUnit();
		Data.mStereoSide = mRequestor.GetStereoSide();
		return Data;
	}

	/**
	 * Source channel and gain range; a send also names the mix it sends to.
	 */
	private cLevelData FillLevelData(cLevelData Data, boolean Send)
	{
		// Every level type gets the source channel and gain range.
		Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
		Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
		Data.mMinGain = mRequestor.GetMinGain();
		Data.mMaxGain = mRequestor.GetMaxGain();
		// When Send is false, the target fields stay as the new object set them.
		if (Send)
		{
			Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();
			Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
		}
		return Data;
	}

	/**
	 * A fader's pickup mode travels in the level data's null byte.
	 */
	private cLevelData FillPickup(cLevelData Data)
	{
		// The pickup mode is stored as 1 when pickup is on and 0 when it is off.
		Data.NULLType = mRequestor.GetPickupMode() ? 1 : 0;
		return Data;
	}

	/**
	 * A MIDI string whose variable byte runs between the lowest and highest values given; a range
	 * of zero would make a control that does nothing.
	 */
	private cMIDIControlDataRanged CreateRangedMIDIData() throws cMIDIException, cSoftControlException
	{
		cMIDIControlDataRanged Data = new cMIDIControlDataRanged();
		// The text is parsed before the range is read, so a bad string throws before the range
		// check runs.
		Data.BuildMIDIFromText(mRequestor.GetMIDIString());
		Data.mMinValue = mRequestor.GetMinVal();
		Data.mMaxValue = mRequestor.GetMaxVal();
		Data.mReverse = mRequestor.GetMIDIReverse();
		// Only equal values are rejected here. For example, a minimum of 64 and a maximum of 64
		// throws ZERO_RANGE, while 0 and 127 are accepted.
		if (Data.mMinValue == Data.mMaxValue)
			throw new cSoftControlException(cSoftControlException.eSoftControlError.ZERO_RANGE);
		return Data;
	}
}
