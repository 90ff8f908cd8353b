/*
 * Stand-in for the mixer (mix rack, surface, touch screen): a device that is not rebuilt. This
 * object stands for a unit's identification object.
 */
package com.galderex.mixerstandin;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery.eTable;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;

import java.util.Map;

/**
 * A unit's identification object: it keeps and answers values as any identification object of the
 * stand-in, and a reset for a code update (cDiscoveryObjectBase.RESET with 1) has the stand-in
 * wait for new firmware (cStandInUpdateServer), as a unit restarted for a code update does. A mix
 * rack's object routes its FX rack by the mix configuration it is made with or given (RouteFXRack).
 */
public class cStandInIdentification extends cStandInObject
{
	private final cMixerStandIn mStandIn;

	public cStandInIdentification(cAHNet AHNet, String ObjectName, Map<Integer, byte[]> Defaults, cMixerStandIn StandIn, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Defaults, true, TraceManager);
		mStandIn = StandIn;
		RouteFXRack();
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == cDiscoveryObjectBase.RESET && Message.GetLength() > 0 && Message.GetDataBufferUBYTE(0) == 1)
		{
			mStandIn.AwaitFirmware();
		}
		super.EntrypointMessage(Message);
		if (Message.mMethod == cDRIdBaseMess.MIX_CONFIGURATION && Message.GetLength() > 0)
		{
			RouteFXRack();
		}
	}

	/**
	 * Routes the FX rack as a mix rack does when it takes a mix configuration: FX send N (the mono
	 * FX sends, then the stereo ones) feeds both inputs of FX unit N, whose first output feeds FX
	 * return N; a unit fed by an FX send the configuration no longer has is muted, with its return.
	 * The routing tables are those the channel mapper reads (cDRIdBaseMess.ROUTING + table).
	 */
	private void RouteFXRack()
	{
		byte[] Configuration = GetValue(cDRIdBaseMess.MIX_CONFIGURATION, 0);
		if (Configuration == null || Configuration.length < cMixConfigurationSettings.MESSAGE_LENGTH)
		{
			return;
		}
		int FXSends = (Configuration[2] & 0xFF) + (Configuration[3] & 0xFF);
		int InputsPerUnit = eTable.FX_INPUT.mSize / cFXUnitIOModeMonitor.NUMBER_OF_FX_UNITS;
		byte[] Inputs = RoutingTable(eTable.FX_INPUT);
		byte[] Returns = RoutingTable(eTable.FX_RETURN);
		for (int Unit = 0; Unit < cFXUnitIOModeMonitor.NUMBER_OF_FX_UNITS; Unit++)
		{
			if (Unit < FXSends || Inputs[2 + 3 * InputsPerUnit * Unit] == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND.ordinal())
			{
				cAudioSource Send = Unit < FXSends ? new cAudioSource(cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND, Unit) : cAudioSource.MUTED_AUDIO_SOURCE;
				Route(Inputs, InputsPerUnit * Unit, Send);
				Route(Inputs, InputsPerUnit * Unit + 1, Send);
				Route(Returns, Unit, Unit < FXSends ? new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, Unit * cJFXUnitExpandedIOTextField.IOS_PER_UNIT)
						: cAudioSource.MUTED_AUDIO_SOURCE);
			}
		}
		SetValue(cDRIdBaseMess.ROUTING + eTable.FX_INPUT.ordinal(), Inputs);
		SetValue(cDRIdBaseMess.ROUTING + eTable.FX_RETURN.ordinal(), Returns);
	}

	/**
	 * @return a copy of routing table Table as held (WORD entries, then each entry's BYTE source
	 *         type and WORD source number), all muted (zeros) when none is held
	 */
	private byte[] RoutingTable(eTable Table)
	{
		byte[] Entries = GetValue(cDRIdBaseMess.ROUTING + Table.ordinal(), 0);
		if (Entries != null)
		{
			return Entries.clone();
		}
		Entries = new byte[2 + 3 * Table.mSize];
		Entries[0] = (byte)(Table.mSize >> 8);
		Entries[1] = (byte)Table.mSize;
		return Entries;
	}

	private static void Route(byte[] Table, int Entry, cAudioSource Source)
	{
		Table[2 + 3 * Entry] = (byte)Source.mType.ordinal();
		Table[3 + 3 * Entry] = (byte)(Source.mNumber >> 8);
		Table[4 + 3 * Entry] = (byte)Source.mNumber;
	}
}
