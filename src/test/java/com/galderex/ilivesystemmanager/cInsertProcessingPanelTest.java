package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An input's insert in an online session with the mixer stand-in: an FX unit chosen for send and
 * return and applied reaches the mix rack's routing, and the routing changed at the mix rack
 * shows on the insert window, with the current name of the input it sends.
 */
public class cInsertProcessingPanelTest
{
	/**
	 * The FX input routing table: the routing base plus the table's ordinal.
	 */
	private static final int FX_INPUTS = cDRIdBaseMess.ROUTING + cChannelMapperDiscovery.eTable.FX_INPUT.ordinal();

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {0, 0, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void FXInsertGoesThroughTheStandIn() throws Exception
	{
		cInsertProcessingPanel Panel = cTestProcessing.OpenInput(mSession, 0).mInsertProcessingPanel;
		cTestSession.OnEDT(() ->
		{
			// The insert tab is brought forward before its combos are chosen.
			Frame(Panel).SelectTab(cProcessingToolBar.eProcessingType.INSERT);
			return null;
		});
		cJComboBox Send = (cJComboBox)cTestFind.Member(Panel, "mSendDeviceComboBox");
		cJComboBox Return = (cJComboBox)cTestFind.Member(Panel, "mReturnDeviceComboBox");
		// Choose matches by the item's text. An absent name leaves the combo as it was.
		Choose(Send, "FX Rack");
		Choose(Return, "FX Rack");
		mSession.Settle();
		// Apply only after Settle, so both choices have reached the panel.
		cTestFind.Click(Panel, "Apply");

		// Only the first entry's type byte is checked here. The return side is checked in the
		// editor's channel mapper below.
		cTestNodes.WaitFor(() -> FirstFXInput() == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS.ordinal(), "FX unit 1 is fed by input 1's insert send at the mix rack");
		assertEquals(new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, 0), mSession.mManager.GetChannelMapperDiscovery().GetInputInsertReturnSource(0));

		// the mix rack's FX units all muted
		byte[] Muted = new byte[2 + 3 * cChannelMapperDiscovery.eTable.FX_INPUT.mSize];
		// The count is a big-endian WORD. Only its low byte is set, which holds while mSize is at
		// most 255. Every entry is left zero.
		Muted[1] = (byte)cChannelMapperDiscovery.eTable.FX_INPUT.mSize;
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(FX_INPUTS, Muted);
		cTestNodes.WaitFor(() -> "Unassigned".equals(String.valueOf(Send.getSelectedItem())), "the insert window shows the send unassigned");
	}

	@Test
	public void ChannelNameShowsOnTheInsertSend() throws Exception
	{
		cInsertProcessingPanel Panel = cTestProcessing.OpenInput(mSession, 0).mInsertProcessingPanel;
		cJComboBox Send = (cJComboBox)cTestFind.Member(Panel, "mSendDeviceComboBox");
		cJLabel SendUse = (cJLabel)cTestFind.Member(Panel, "mSendLeftCurrentUseString");

		// the mix rack feeds FX unit 1 from input 1's insert send
		byte[] Routing = new byte[2 + 3 * cChannelMapperDiscovery.eTable.FX_INPUT.mSize];
		Routing[1] = (byte)cChannelMapperDiscovery.eTable.FX_INPUT.mSize;
		// Bytes 2 and 5 are the types of the first two entries. The numbers stay zero: input 1.
		Routing[2] = Routing[5] = (byte)cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS.ordinal();
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(FX_INPUTS, Routing);
		cTestNodes.WaitFor(() -> "FX Rack".equals(String.valueOf(Send.getSelectedItem())), "the insert window shows the send to the FX rack");

		// the input named, as its strip's name field does
		cTestSession.OnEDT(() ->
		{
			// The name is set on the event thread, as the strip's name field would set it.
			mSession.mManager.SetChannelName(eChannelStripType.INPUT_CHANNEL, 0, "Vox");
			return null;
		});
		cTestNodes.WaitFor(() -> SendUse.getText().contains("Vox"), "the insert window shows the input's new name on the send");
	}

	private static cTabbedProcessingInternalFrame Frame(cInsertProcessingPanel Panel)
	{
		// Returns null if the panel is not inside a tabbed processing frame.
		return (cTabbedProcessingInternalFrame)javax.swing.SwingUtilities.getAncestorOfClass(cTabbedProcessingInternalFrame.class, Panel);
	}

	private static void Choose(cJComboBox Combo, String Item) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			// The loop does not stop at a match, so the last matching item is the one selected.
			for (int i = 0; i < Combo.getItemCount(); i++)
			{
				if (Item.equals(String.valueOf(Combo.getItemAt(i))))
				{
					Combo.setSelectedIndex(i);
				}
			}
			return null;
		});
	}

	/** @return the kind of source the mix rack feeds FX unit 1's first input from, -1 for none */
	private int FirstFXInput()
	{
		byte[] Table = mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, FX_INPUTS);
		// Under five bytes there is no whole first entry: two count bytes plus three.
		return Table == null || Table.length < 5 ? -1 : Table[2];
	}
}
