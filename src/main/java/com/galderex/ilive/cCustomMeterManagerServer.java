package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

/**
 * The user meter pages of a session with no touch screen: this editor holds them, keeps them in
 * its file and shares them with the clients that connect to it. Each page is a node "$UserMeterN"
 * whose text is the page name, then for each meter "|" and its type, mono meter, stereo meter,
 * channel strip type and number, comma separated.
 */
public class cCustomMeterManagerServer extends cCustomMeterManager
{
	private final cXMLFileManager	mXMLFileManager;
	private boolean					mLoading;

	public cCustomMeterManagerServer(cXMLFileManager XMLFileManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, TraceManager);
		mXMLFileManager = XMLFileManager;
		// Load goes through NetworkSet*, which calls DataChanged. mLoading stops each loaded page
		// from being written straight back to the file.
		mLoading = true;
		for (int User = 0; User < NUMBER_OF_USER_METERS; User++)
		{
			Load(User, XMLFileManager.GetNodeValue(Node(User)));
		}
		mLoading = false;
	}

	private static String Node(int UserMeter)
	{
		return "$UserMeter" + (UserMeter + 1);
	}

	private void Load(int UserMeter, String Text)
	{
		if (Text == null)
		{
			return;
		}
		// Field 0 is the page name, and each later field is one meter, as in "User 1|0,3,4,1,2". A
		// page name holding "|" would be split.
		String[] Fields = Text.split("\\|");
		Vector<cUserMeterData> Meters = new Vector<cUserMeterData>();
		for (int i = 1; i < Fields.length; i++)
		{
			String[] Values = Fields[i].split(",");
			try
			{
				// A missing field, a non-number or an ordinal past its enum throws, and only that
				// meter is skipped.
				Meters.add(new cUserMeterData(cUserMeterXMLKeys.eChannelType.values()[Integer.parseInt(Values[0])], Integer.parseInt(Values[1]),
						Integer.parseInt(Values[2]), cMixConfigurationSettings.eChannelStripType.values()[Integer.parseInt(Values[3])],
						Integer.parseInt(Values[4])));
			}
			catch (RuntimeException Ex)
			{
				// an unreadable meter is left out
			}
		}
		NetworkSetUserName(UserMeter, Fields[0]);
		NetworkSetMeterData(UserMeter, Meters);
	}

	@Override
	protected void DataChanged(int UserMeter)
	{
		// mXMLFileManager is null until the constructor sets it, so a change reported before then
		// is not saved.
		if (!mLoading && mXMLFileManager != null)
		{
			StringBuilder Text = new StringBuilder(GetUserName(UserMeter));
			for (int i = 0; i < GetNumberOfMeters(UserMeter); i++)
			{
				cUserMeterData Meter = GetMeterData(UserMeter, i);
				Text.append("|" + Meter.GetMeterType().ordinal() + "," + Meter.GetMonoMeterNumber() + "," + Meter.GetStereoMeterNumber() + ","
						+ Meter.GetChannelStripType().ordinal() + "," + Meter.GetChannelStripTypeNumber());
			}
			// Replaces the node rather than adding a second one.
			mXMLFileManager.RemoveNode(Node(UserMeter));
			mXMLFileManager.SetNodeValue(Node(UserMeter), Text.toString());
			// The file is written out on every change of a page.
			mXMLFileManager.OutputFile();
		}
		super.DataChanged(UserMeter);
	}
}
