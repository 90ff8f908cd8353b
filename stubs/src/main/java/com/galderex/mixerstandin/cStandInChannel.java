/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for a channel's mixer object, which moves the channel's gang with it and is muted
 * by its DCAs.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cChannelMultiplexerBase;
import com.galderex.ilive.cFXChannelMultiplexer;
import com.galderex.ilive.cGangingProperties;
import com.galderex.ilive.cGangingProperties.eGangingAttribute;
import com.galderex.ilive.cInputChannelMultiplexer;
import com.galderex.ilive.cMixChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A channel's mixer object, "Mixer, TYPE Channel NN" (TYPE an eChannelStripType's name, NN the
 * channel from 1). It keeps its values as any object does, and gangs them as the mix rack does: a
 * fader level, mute or pan that the editor sets on a channel that is a member of a gang taking in
 * that attribute (the gangs are the values of the mix rack's ganging manager, laid out as
 * cGangingProperties sends them: BYTE strip type, the members as BYTEs, WORD attribute bits) is
 * set on the same parameter of the gang's other members too, which pass it to their linked
 * objects. Its muted by DCA value is on while a DCA (or mute group) it is assigned to is muted.
 * Its PAFL lights the DCA object's input or output PAFL active light (cStandInDCAs), and its mute
 * the LEDs of the user keys that show it (cStandInSoftKeys).
 */
public class cStandInChannel extends cStandInObject
{
	/** The name of a channel's mixer object. */
	public static final Pattern MIXER_NAME = Pattern.compile("Mixer, (.+) Channel (\\d+)");
	/** The mix rack's DCA object, and its parameter of DCA 1's mute (the next DCAs follow), as the DCA strips link them. */
	public static final String DCA_OBJECT = "DCA Levels and Mutes";
	public static final int FIRST_DCA_MUTE = 32784;
	/** The channel's PAFL, as cChannelMultiplexerBase has it. */
	static final int PAFL = 0x8006;

	private final cMixerStandIn mStandIn;
	private final eChannelStripType mType;
	/** The channel, from 0. */
	private final int mNumber;

	/** @param ObjectName a name MIXER_NAME matches */
	public cStandInChannel(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, false, TraceManager);
		mStandIn = StandIn;
		Matcher Name = MIXER_NAME.matcher(ObjectName);
		Name.matches();
		eChannelStripType Type = eChannelStripType.UNUSED_CHANNEL;
		for (eChannelStripType Each : eChannelStripType.values())
		{
			if (Each.name.equals(Name.group(1)))
			{
				Type = Each;
			}
		}
		mType = Type;
		mNumber = Integer.parseInt(Name.group(2)) - 1;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		super.EntrypointMessage(Message);
		eGangingAttribute Attribute = AttributeOf(Message.mMethod);
		if (Attribute != null && Message.GetLength() > 0)
		{
			Gang(Attribute, Message.mMethod, Bytes(Message));
		}
		if (Message.mMethod >= DCAOn() && Message.mMethod < DCAOn() + eChannelStripType.DCA_CHANNEL.MaximumSize)
		{
			UpdateMutedByDCA();
		}
		if (Message.mMethod == PAFL)
		{
			((cStandInDCAs)mStandIn.GetObject(DCA_OBJECT)).UpdatePAFLActive();
		}
		if (Message.mMethod == cChannelMultiplexerBase.MAIN_MUTE)
		{
			((cStandInSoftKeys)mStandIn.GetObject(cMixerStandIn.SURFACE_SOFT_KEYS)).UpdateLEDs();
		}
	}

	/** @return the name of the mixer object of channel Number (from 0) of type Type */
	static String MixerName(eChannelStripType Type, int Number)
	{
		return String.format("Mixer, %s Channel %02d", Type.name, Number + 1);
	}

	/** @return true for an input channel (an input or an FX return), false for a mix */
	boolean IsInput()
	{
		return mType == eChannelStripType.INPUT_CHANNEL || mType == eChannelStripType.FX_RETURN_CHANNEL;
	}

	/** @return the first of the channel's DCA assignments */
	private int DCAOn()
	{
		switch (mType)
		{
			case INPUT_CHANNEL:
				return cInputChannelMultiplexer.DCA_ON;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
				return cFXChannelMultiplexer.DCA_ON;
			default:
				return cMixChannelMultiplexer.DCA_ON;
		}
	}

	/** Sets the channel's muted by DCA value from its DCA assignments and the DCAs' mutes. */
	void UpdateMutedByDCA()
	{
		cStandInObject DCAs = mStandIn.GetObject(DCA_OBJECT);
		boolean Muted = false;
		for (int DCA = 0; DCA < eChannelStripType.DCA_CHANNEL.MaximumSize; DCA++)
		{
			Muted |= IsOn(GetValue(DCAOn() + DCA, 0)) && IsOn(DCAs.GetValue(FIRST_DCA_MUTE + DCA, 0));
		}
		byte[] Old = GetValue(cChannelMultiplexerBase.MUTED_BY_DCA, 0);
		if (Old == null || IsOn(Old) != Muted)
		{
			SetValue(cChannelMultiplexerBase.MUTED_BY_DCA, new byte[] {(byte)(Muted ? 255 : 0)});
		}
	}

	static boolean IsOn(byte[] Value)
	{
		return Value != null && Value.length > 0 && Value[0] != 0;
	}

	/** @return the gang attribute that takes in the parameter Parameter, null for none */
	private static eGangingAttribute AttributeOf(int Parameter)
	{
		switch (Parameter)
		{
			case cChannelMultiplexerBase.MAIN_GAIN:
				return eGangingAttribute.FADER;
			case cChannelMultiplexerBase.MAIN_MUTE:
				return eGangingAttribute.MUTE;
			case cChannelMultiplexerBase.IMAGE_CONTROL_1:
			case cChannelMultiplexerBase.IMAGE_CONTROL_2:
				return eGangingAttribute.PAN;
			default:
				return null;
		}
	}

	/** Sets Value on Parameter of the other members of every gang of this channel taking in Attribute. */
	private void Gang(eGangingAttribute Attribute, int Parameter, byte[] Value)
	{
		cStandInObject Manager = mStandIn.GetObject(cGangingProperties.GANGING_MANAGER);
		for (int Gang = 0; Gang < cGangingProperties.NUMBER_OF_GANGS; Gang++)
		{
			byte[] Settings = Manager.GetValue(cGangingProperties.FIRST_GANG_PARAMETER + Gang, 0);
			int Members = cGangingProperties.MEMBERS_PER_GANG;
			if (Settings == null || Settings.length < Members + 3 || (Settings[0] & 0xFF) != mType.ordinal()
					|| ((((Settings[Members + 1] & 0xFF) << 8) | (Settings[Members + 2] & 0xFF)) & (1 << Attribute.ordinal())) == 0
					|| !IsMember(Settings, mNumber))
			{
				continue;
			}
			for (int i = 1; i <= Members; i++)
			{
				int Member = Settings[i] & 0xFF;
				if (Member != cGangingProperties.NO_MEMBER && Member != mNumber)
				{
					mStandIn.GetObject(MixerName(mType, Member)).SetValue(Parameter, Value);
				}
			}
		}
	}

	private static boolean IsMember(byte[] Settings, int Number)
	{
		for (int i = 1; i <= cGangingProperties.MEMBERS_PER_GANG; i++)
		{
			if ((Settings[i] & 0xFF) == Number)
			{
				return true;
			}
		}
		return false;
	}
}
