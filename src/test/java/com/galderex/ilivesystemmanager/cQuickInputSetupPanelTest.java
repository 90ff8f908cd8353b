package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import java.awt.Component;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The quick input source setup of the mixer preferences in an online session with the mixer
 * stand-in: a range of input channels given a range of mix rack sockets becomes the mix rack's
 * input routing, and a change the mix rack makes to it offers the setup again.
 */
public class cQuickInputSetupPanelTest
{
	/**
	 * The input channel table's parameter is the routing base plus the table's position in eTable.
	 */
	private static final int INPUT_CHANNELS = cDRIdBaseMess.ROUTING + cChannelMapperDiscovery.eTable.INPUT_CHANNEL.ordinal();

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	/** @return the input routing table the mix rack holds: WORD count, then BYTE type, WORD number a channel */
	private byte[] StandInInputs()
	{
		// Null until the mix rack has been sent the table.
		return mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, INPUT_CHANNELS);
	}

	private static <T> T InPanel(Component Setup, String PanelName, Class<T> Type) throws Exception
	{
		return cTestSession.OnEDT(() ->
		{
			// The sub panel is found by its component name, then the first component of the type
			// inside it.
			JPanel Panel = cTestFind.Find((JPanel)Setup, JPanel.class, Item -> PanelName.equals(Item.getName()));
			return (Panel == null) ? null : cTestFind.Find(Panel, Type);
		});
	}

	@Test
	public void SocketRangeGoesThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowMixerPreferencesInternalFrame(true); return null; });
		mSession.Settle();
		cMixerPreferencesInternalFrame Preferences = mSession.GetWindow(cMixerPreferencesInternalFrame.class);
		cQuickInputSetupPanel Setup = cTestSession.OnEDT(() -> cTestFind.Find(Preferences, cQuickInputSetupPanel.class));
		assertNotNull("the quick input source setup", Setup);

		// input channels 1 to 4 from mix rack sockets 9 to 12
		cJChannelStripTypeRangeTextField End = InPanel(Setup, "mEndRangePanel", cJChannelStripTypeRangeTextField.class);
		cJGeneralNumberTextField StartSocket = InPanel(Setup, "mStartXLRRangePanel", cJGeneralNumberTextField.class);
		// Indices count from zero: end 3 is channel 4 and start socket 8 is socket 9. The start
		// channel is not set here.
		cTestSession.OnEDT(() -> { End.SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, 3); StartSocket.setValue(8); return null; });
		cEditorJButton Apply = cTestSession.OnEDT(() -> cTestFind.Find(Setup, cEditorJButton.class, Button -> "mApply".equals(Button.getName())));
		cTestNodes.WaitFor(Apply::isEnabled, "the setup can be applied");
		cTestSession.OnEDT(() -> { Apply.doClick(); return null; });

		cTestNodes.WaitFor(() -> StandInInputs() != null, "the input routing reaches the mix rack");
		byte[] Table = StandInInputs();
		for (int Channel = 0; Channel < 4; Channel++)
		{
			// After the 2-byte count, channel c has 3 bytes: its type at 2 + 3c and its socket
			// number, high byte first, at 3 + 3c and 4 + 3c. Channel index 2 uses bytes 8 to 10.
			assertEquals(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS.ordinal(), Table[2 + 3 * Channel]);
			assertEquals(8 + Channel, ((Table[3 + 3 * Channel] & 0xFF) << 8) | (Table[4 + 3 * Channel] & 0xFF));
		}
		// Apply goes disabled once the mix rack's routing matches the setup.
		cTestNodes.WaitFor(() -> !Apply.isEnabled(), "nothing is left to apply");

		// the mix rack routes input channel 3 elsewhere
		Table[4 + 3 * 2] = 30;
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(INPUT_CHANNELS, Table);
		cTestNodes.WaitFor(Apply::isEnabled, "the mix rack's change offers the setup again");
	}
}
