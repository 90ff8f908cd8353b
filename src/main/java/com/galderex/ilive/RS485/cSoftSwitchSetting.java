package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

/**
 * A soft switch assignment: what the switch does plus the control data that needs, streamed to
 * and from a cAHNetMessage. The other soft controls share its record layout: the assign type in
 * byte 0, the data from MESSAGE_DATA_START_READ, NUMBER_OF_ACCESS_BYTES in all.
 */
public class cSoftSwitchSetting implements Comparable<cSoftSwitchSetting>
{
	/**
	 * Every control record fills this many bytes, type byte first (the longest data, a ranged MIDI
	 * string, needs 21).
	 */
	public static final int NUMBER_OF_ACCESS_BYTES = 22;
	/** The data follows the type byte. */
	public static final int MESSAGE_DATA_START_READ = 1;

	/**
	 * The ordinal of each constant is its wire value, so constants must not be reordered; new ones
	 * go at the end.
	 */
	public enum eSoftSwitchAssignType
	{
		SOFT_SWITCH_UNUSED				("Unused"),
		DCA_MUTE_TOGGLE					("DCA Mute"),
		IP_MUTE_TOGGLE					("Input Mute"),
		MIX_MUTE_TOGGLE					("Mix Mute"),
		FX_RETURN_MUTE_TOGGLE			("Input FX Mute"),
		TAP_TEMPO						("Tap Tempo"),
		PATCH_RECALL					("Scene Recall"),
		CUSTOM_MIDI_STRING				("Custom MIDI"),
		DCA_LEVEL_UP					("DCA Level Up"),
		DCA_LEVEL_DOWN					("DCA Level Down"),
		IP_LEVEL_UP						("Input Level Up"),
		IP_LEVEL_DOWN					("Input Level Down"),
		MIX_LEVEL_UP					("Mix Level Up"),
		MIX_LEVEL_DOWN					("Mix Level Down"),
		AUX_SEND_LEVEL_UP				("Aux Send Level Up"),
		AUX_SEND_LEVEL_DOWN				("Aux Send Level Down"),
		FX_RETURN_LEVEL_UP				("Input FX Level Up"),
		FX_RETURN_LEVEL_DOWN			("Input FX Level Down"),
		MATRIX_SEND_LEVEL_UP			("Matrix Send Level Up"),
		MATRIX_SEND_LEVEL_DOWN			("Matrix Send Level Down"),
		DCA_PAFL_TOGGLE					("DCA PAFL"),
		IP_PAFL_TOGGLE					("Input PAFL"),
		MIX_PAFL_TOGGLE					("Mix PAFL"),
		FX_RETURN_PAFL_TOGGLE			("Input FX PAFL"),
		IP_SELECT						("Input SEL"),
		MIX_SELECT						("Mix SEL"),
		FX_RETURN_SELECT				("Input FX SEL"),
		TALKBACK						("Talkback"),
		MIX_ASSIGN_SELECT				("MIX"),
		COMBO_PAFL_SURFACE_SELECT		("Combo PAFL"),
		COMBO_PAFL_SCENE_SURFACE_SELECT	("Combo PAFL Scene");

		private final String mDescription;

		eSoftSwitchAssignType(String Description)
		{
			mDescription = Description;
		}

		/**
		 * Gives the display text, not the constant name, so use name() or the ordinal wherever the
		 * constant itself is needed.
		 */
		@Override
		public String toString()
		{
			return mDescription;
		}
	}

	public eSoftSwitchAssignType mSoftSwitchAssignmentType;
	public cRS485Defines.iSoftControlData mSoftSwitchControlData;

	public cSoftSwitchSetting()
	{
	}

	/**
	 * Reads the data of Type from Message; any failure while reading is reported as a corrupt
	 * message.
	 */
	public cSoftSwitchSetting(eSoftSwitchAssignType Type, cAHNetMessage Message) throws cSoftControlException
	{
		mSoftSwitchAssignmentType = Type;
		try
		{
			mSoftSwitchControlData = CreateData(Type);
			// Any exception is caught, including runtime ones such as a read past the end of a
			// short message.
			mSoftSwitchControlData.ReadMessageData(Message);
		}
		catch (Exception e)
		{
			// The cause is dropped, and only the error kind reaches the caller.
			throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
		}
	}

	/**
	 * A blank data object of the kind Type carries.
	 */
	private static cRS485Defines.iSoftControlData CreateData(eSoftSwitchAssignType Type)
	{
		// Keep this in step with cSoftControlBuilder.CreateSoftSwitch, so that a setting read from
		// a message gets the same data class as one built from the window.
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
				return new cMuteData();
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:
				return new cLevelDataSingle();
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
				return new cLevelDataDouble();
			case CUSTOM_MIDI_STRING:
				return new cMIDIControlDataSimple();
			case PATCH_RECALL:
				return new cPatchRecallData();
			case COMBO_PAFL_SURFACE_SELECT:
				return new cComboPAFLData();
			case COMBO_PAFL_SCENE_SURFACE_SELECT:
				return new cComboPAFLSceneData();
			case TAP_TEMPO:
				return new cTapTempoData();
			case SOFT_SWITCH_UNUSED:
			default:
				return new cUnusedData();
		}
	}

	/**
	 * Writes this setting as one record of NUMBER_OF_ACCESS_BYTES. With no control data, only the
	 * type byte is set and the rest stays zero.
	 */
	public void FillInMessageData(cAHNetMessage Message)
	{
		// Clearing the length first leaves the whole record zeroed before it is written.
		Message.SetLength(0);
		Message.SetLength(NUMBER_OF_ACCESS_BYTES);
		Message.SetDataBufferBYTE(mSoftSwitchAssignmentType.ordinal(), 0);
		if (mSoftSwitchControlData != null)
			mSoftSwitchControlData.FillInMessageData(Message);
	}

	/**
	 * An equality test only: 0 when both switches do the same, -1 otherwise.
	 */
	@Override
	public int compareTo(cSoftSwitchSetting RHS)
	{
		// This is not an ordering: two unequal settings each give -1 against the other, so it must
		// not be used for sorting or in sorted collections.
		if (mSoftSwitchAssignmentType != RHS.mSoftSwitchAssignmentType)
			return -1;
		// This side's data must not be null here. RHS's data is passed to EqualTo as it stands.
		if (mSoftSwitchControlData.EqualTo(RHS.mSoftSwitchControlData))
			return 0;
		return -1;
	}

	/**
	 * The kind of channel a switch type works on; types whose channel kind is chosen separately
	 * (mix assign, combo PAFL) and types with no channel give the unused channel type.
	 */
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForSwitchType(eSoftSwitchAssignType Type)
	{
		// Tap tempo, scene recall, custom MIDI, mix assign and both combo PAFL types fall to the
		// default.
		switch (Type)
		{
			case IP_MUTE_TOGGLE:
			case IP_PAFL_TOGGLE:
			case IP_SELECT:
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
			case MIX_MUTE_TOGGLE:
			case MIX_PAFL_TOGGLE:
			case MIX_SELECT:
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
			case TALKBACK:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
			case DCA_MUTE_TOGGLE:
			case DCA_PAFL_TOGGLE:
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
			case FX_RETURN_MUTE_TOGGLE:
			case FX_RETURN_PAFL_TOGGLE:
			case FX_RETURN_SELECT:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
			default:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
		}
	}
}
