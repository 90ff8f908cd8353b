package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cProgramType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Helpers of the system: mix rack positions, expander inputs, unit names, libraries and waiting
 * for a restarting unit.
 */
public class ciLiveUtilityMethods
{
	/** Inputs of an expander, brought in on the master's option port B from its link's start. */
	public static final int	EXPANDER_INPUTS				= 16;
	/** Option port B channels given to each expander link in the channel numbers the windows use. */
	public static final int	EXPANDER_CHANNEL_BLOCK		= 32;
	/** How long a restarting unit may take to answer again. */
	private static final long	UNIT_RESET_TIMEOUT_MS	= 120000;
	/**
	 * Used as the connect timeout and as the pause after a failure, so each failed try takes up to
	 * about four seconds.
	 */
	private static final int	UNIT_RESET_POLL_MS		= 2000;

	private ciLiveUtilityMethods()
	{
	}

	// Mix racks ///////////////////////////////////////////////////////////////////////////////

	/**
	 * @return the place of a mix rack among the four of a system: 0 master, 1 slave, 2 and 3 the
	 *         expanders
	 */
	public static int GetMixRackIndex(cStageBoxDiscoveryObject StageBox)
	{
		if (StageBox.IsExpander())
		{
			ciLiveIdentity.eExpanderMixRackType Type = StageBox.GetExpanderMixRackType();
			// Expanders come after every multibox mix rack type; a null type counts as the first
			// expander and any ordinal above 1 as the second.
			return ciLiveIdentity.eMultiBoxMixRackType.values().length + (Type == null ? 0 : Math.min(Type.ordinal(), 1));
		}
		// For the other mix racks the slave number is the index, so GetMixRackAtIndex finds them
		// again only while it matches the eMultiBoxMixRackType ordinal.
		return StageBox.GetSlaveNumber();
	}

	/** @return the mix rack at Index (see GetMixRackIndex), null when there is none */
	public static cStageBoxDiscoveryObject GetMixRackAtIndex(iLiveManager<?> LiveManager, int Index)
	{
		ciLiveIdentity.eMultiBoxMixRackType[] MixRacks = ciLiveIdentity.eMultiBoxMixRackType.values();
		// A negative Index fails on the array here.
		if (Index < MixRacks.length)
		{
			return LiveManager.GetStageBoxEvenIfNull(MixRacks[Index]);
		}
		switch (Index - MixRacks.length)
		{
			case 0:		return LiveManager.GetExpander1();
			case 1:		return LiveManager.GetExpander2();
			default:	return null;
		}
	}

	/** @return the unit's name, or its host name when it has not told one */
	public static String GetUnitNameOrDescription(cDiscoveryObjectBase DiscoveryObject)
	{
		String UnitName = DiscoveryObject.GetUnitName();
		// "Unknown" counts as no name, like null and empty.
		if (UnitName == null || UnitName.isEmpty() || UnitName.equals("Unknown"))
		{
			return DiscoveryObject.GetHostName().replace("/", "");
		}
		return UnitName;
	}

	// Expander inputs /////////////////////////////////////////////////////////////////////////

	/**
	 * @return the expander link (0 or 1) whose inputs Source is, -1 when it is none: an option
	 *         port B channel from the link's start channel on
	 */
	private static int GetExpanderLink(iLiveManager<?> LiveManager, cAudioSource Source)
	{
		if (Source.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			return -1;
		}
		// Only expander mapper 0's start channels are looked at; without that mapper no source is
		// an expander input.
		cExpanderMapper Mapper = LiveManager.GetExpanderMapper(0);
		for (int Link = 0; Mapper != null && Link < cExpanderMapper.NUMBER_OF_LINKS; Link++)
		{
			int Start = Mapper.GetExpanderStartChannel(Link);
			// E.g. a link starting at channel 64 owns channels 64 to 79.
			if (Source.mNumber >= Start && Source.mNumber < Start + EXPANDER_INPUTS)
			{
				return Link;
			}
		}
		return -1;
	}

	/** @return true when Source is an input of an expander link, connected or not */
	public static boolean FromExpanderLocalInputs(iLiveManager<?> LiveManager, cAudioSource Source)
	{
		return GetExpanderLink(LiveManager, Source) >= 0;
	}

	/** @return true when Source is an input of an expander that is connected */
	public static boolean FromConnectedExpander(iLiveManager<?> LiveManager, cAudioSource Source)
	{
		switch (GetExpanderLink(LiveManager, Source))
		{
			case 0:		return LiveManager.HasExpander1();
			case 1:		return LiveManager.HasExpander2();
			default:	return false;
		}
	}

	/**
	 * @return the name of an expander input numbered across the expanders (32 channels each),
	 *         e.g. "Expander 2 Input 3"
	 */
	public static String GetAudioSourceStringForExpanderInput(cAudioSource Source)
	{
		// E.g. number 35 gives link 1 and input 35 % 32 + 1 = 4; numbers of 64 and up stay on link
		// 1.
		int Link = Math.min(Source.mNumber / EXPANDER_CHANNEL_BLOCK, 1);
		return ciLiveIdentity.eExpanderMixRackType.values()[Link].mShortName + " Input " + (Source.mNumber % EXPANDER_CHANNEL_BLOCK + 1);
	}

	/** @return true when the source is an analogue input socket of an IO card */
	public static boolean IsAudioSourceValidAnalogueInput(cAudioSourceDetails AudioSourceDetails)
	{
		return AudioSourceDetails instanceof cInputAudioSourceIOCardDetails && AudioSourceDetails.GetIsAppropriateCardFitted()
				&& ((cInputAudioSourceIOCardDetails)AudioSourceDetails).GetIsAnalogue();
	}

	// Libraries ///////////////////////////////////////////////////////////////////////////////

	/** Sorts the libraries by name, ignoring case; Libraries itself is sorted and returned. */
	public static Vector<cLibrary> SortLibraryVector(Vector<cLibrary> Libraries)
	{
		Collections.sort(Libraries, new Comparator<cLibrary>()
		{
			public int compare(cLibrary First, cLibrary Second)
			{
				return First.GetName().compareToIgnoreCase(Second.GetName());
			}
		});
		return Libraries;
	}

	/** @return the ordinal of the FX class of the FX unit an FX library was stored from */
	public static int FindFXClassTypeIndexFromLibrary(cLibrary Library)
	{
		cProgramType.eFXUnitType FXUnitType = Library.GetFXUnitType();
		// A unit type of null also gives 0, the same as the first FX class.
		return FXUnitType == null ? 0 : FXUnitType.mFXClassType.ordinal();
	}

	// Restarting units ////////////////////////////////////////////////////////////////////////

	/**
	 * Waits until the unit at IPAddress accepts connections on Port again after a restart.
	 * @return true when it does, false when it has not within two minutes
	 */
	public static boolean WaitForTargetUnitToResetIPAddress(String IPAddress, int Port, iTraceManager TraceManager)
	{
		long GiveUp = System.currentTimeMillis() + UNIT_RESET_TIMEOUT_MS;
		while (System.currentTimeMillis() < GiveUp)
		{
			try (Socket Probe = new Socket())
			{
				// The deadline is only checked between tries, so the wait can run a few seconds
				// past two minutes.
				Probe.connect(new InetSocketAddress(IPAddress, Port), UNIT_RESET_POLL_MS);
				return true;
			}
			catch (IOException Ex)
			{
				try
				{
					Thread.sleep(UNIT_RESET_POLL_MS);
				}
				catch (InterruptedException Interrupted)
				{
					// The interrupt flag is set again for the caller, and no trace is sent.
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
		cUtilityMethods.SendTrace("Unit " + IPAddress + " has not come back on port " + Port, TraceManager, true);
		return false;
	}
}
