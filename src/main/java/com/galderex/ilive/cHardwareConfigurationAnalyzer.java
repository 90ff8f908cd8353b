/*
 * AnalyzeHardwareConfiguration opens the report with a start marker and the date, calls
 * AnalyzeUnit once for the surface when there is one, then for each mix rack and each expander in
 * the manager's list order, and closes with an end marker. AnalyzeUnit appends one titled block
 * per unit to the shared StringBuilder, each line ending in EL.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

/**
 * Writes a plain text report of the units of a session: for the surface and each mix rack and
 * expander, what it reported of itself, its network settings and its IO cards.
 */
public class cHardwareConfigurationAnalyzer
{
	/** Line ending of the report. */
	public static final String	EL	= "\r\n";

	/**
	 * @param DateTime when the report is made
	 */
	public static String AnalyzeHardwareConfiguration(iLiveManager<?> LiveManager, String DateTime)
	{
		StringBuilder Report = new StringBuilder();
		Report.append("--DRBox Details START--" + EL);
		Report.append("Date: " + DateTime + EL + EL);

		cDL5000DiscoveryObject Surface = LiveManager.GetDL5000DiscoveryObject();
		// With no surface discovered, the report has no Surface block at all.
		if (Surface != null)
		{
			AnalyzeUnit(Report, "Surface", Surface);
		}
		for (cStageBoxDiscoveryObject StageBox : LiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			ciLiveIdentity.eMultiBoxMixRackType Type = StageBox.GetMultiBoxMixRackType();
			// A rack with no type still gets a block, titled "Mix Rack " with a trailing space.
			AnalyzeUnit(Report, "Mix Rack " + (Type == null ? "" : Type.toString()), StageBox);
		}
		for (cStageBoxDiscoveryObject Expander : LiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
		{
			ciLiveIdentity.eExpanderMixRackType Type = Expander.GetExpanderMixRackType();
			// Expanders with no type fall back on the plain title "Expander".
			AnalyzeUnit(Report, Type == null ? "Expander" : Type.toString(), Expander);
		}

		Report.append("--DRBox Details END--" + EL);
		return Report.toString();
	}

	private static void AnalyzeUnit(StringBuilder Report, String Title, cUnitDiscoveryObjectBase Unit)
	{
		Report.append("-" + Title + "-" + EL);
		Report.append("DRBoxType: " + Unit.GetDRBoxTypeString() + EL);
		cVersionWrapper Version = Unit.GetVersionWrapper();
		// A unit that has not reported a version still gets a Firmware line rather than failing.
		Report.append("Firmware: " + (Version == null ? "Unknown Version" : Version.GetVersionString()) + EL);
		Report.append("Unit Name: " + Unit.GetUnitName() + EL);
		Report.append("Host Name: " + Unit.GetHostName() + EL);
		// The address is held as an int and written in dotted form.
		Report.append("IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(Unit.GetIPAddress()) + EL);
		Report.append("Connection: " + Unit.GetConnectionStatus() + " " + Unit.GetConnectionErrorCode() + EL);
		Report.append("Hardware Failure: " + Unit.GetHardwareFailure() + EL);
		Report.append("DSP Board Id: " + Unit.GetDSPBoardId() + EL);

		cNetworkConfigurationSettings Network = Unit.GetNetworkConfigurationSettings();
		// The settings' text is rewritten so its "\n" breaks match EL, keeping one line ending
		// through the report.
		Report.append(Network == null ? "NetworkConfigurationSettings is NULL" + EL : Network.toString().replace("\n", EL));

		cCardManager Cards = Unit.GetCardManager();
		if (Cards == null)
		{
			Report.append("Cards: not reported" + EL);
		}
		else
		{
			for (cCard Card : Cards.GetCards())
			{
				Report.append("Slot " + Card.GetCardIndex() + ": card ident " + Card.GetCardIdent() + EL);
			}
			cRemoteAudioCard RemoteAudio = Cards.GetRemoteAudioCard();
			Report.append("Remote Audio Board: " + RemoteAudio.mRABType + ", Port A: " + RemoteAudio.mOptionCardA + ", Port B: " + RemoteAudio.mOptionCardB + EL);
		}
		// The blank line separates this unit's block from the next.
		Report.append(EL);
	}
}
