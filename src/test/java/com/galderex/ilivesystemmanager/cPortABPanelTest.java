package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.mixerstandin.cMixerStandIn;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The option card panels of the mixer preferences in an online session with the mixer stand-in
 * whose mix rack has a MADI card in port A and an ACE card in port B: the panels are those of
 * the cards, the ACE card's mode chosen in its panel reaches the card and back, and the expander
 * setup offers an expander once the card has reported its mode.
 */
public class cPortABPanelTest
{
	private static final String PORT_B_STATUS = "Option Card Status, Port B";
	/** The port B status object's ACE mode parameter. */
	private static final int ACE_MODE = 32772;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cMixerStandIn mStandIn;
	private ciLiveSystemManager mManager;

	/** As cTestSession, with option cards in the mix rack's ports. */
	@Before
	public void SetUp() throws Exception
	{
		cTestNodes.UseFreePort();
		cDefines.HOME_DIR = mFolder.getRoot().getPath();
		cDefines.CURRENT_DIR = System.getProperty("user.dir");
		cDefines.ALLEN_HEATH_PATH = mFolder.getRoot().getPath() + File.separator;
		cDefines.HARDWARE_CONFIGURATION_PATH = mFolder.newFolder("HardwareConfiguration").getPath() + File.separator;
		cDefines.STACK_DUMP_ERROR_PATH = mFolder.newFolder("Logs").getPath() + File.separator;
		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);

		cNetworkConnectionDetailsBean Online = new cNetworkConnectionDetailsBean();
		ciLiveIdentity.eDRBoxType MixRack = Online.getStageBoxType();
		ciLiveIdentity.eDRBoxType Surface = Online.getSurfaceType();
		cSPIConfigBean Hardware = new cSPIConfigBean(MixRack);
		Hardware.mOCAId = eOptionCard.MADI.mIdent;
		Hardware.mOCBId = eOptionCard.ACE.mIdent;
		mStandIn = new cMixerStandIn(TraceManager, null,
				cMixerStandIn.MixRack(MixRack, Hardware, "Test Rack", new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0}),
				cMixerStandIn.Surface(Surface, new cSPIConfigBean(Surface), "Test Surface", "Test Rack"),
				cMixerStandIn.TouchScreen(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AAEON_1Ghz, "Test Screen", Online.getMulticastGroupIPAddress()));
		SwingUtilities.invokeAndWait(() -> cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin()));
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> mManager = new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager));
		Online.setConnectionType(cIdentity.eConnectionType.ONLINE);
		Online.setSBCName("127.0.0.1");
		SwingUtilities.invokeAndWait(() -> mManager.ConnectToUnits(Online));
		cTestNodes.WaitFor(mManager::IsConnected, "the online session connects");
		cTestNodes.WaitFor(() -> mManager.GetUserInterface() != null, "the connected desktop is made");
		mManager.GetAHNet().WaitForSystemBuilder(5);
		SwingUtilities.invokeAndWait(() -> {});
	}

	@After
	public void TearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			mManager.InvokeAndWaitDestruct();
			mManager.GetFrameContainer().dispose();
		});
		mStandIn.Destruct();
	}

	@Test
	public void PanelsAreTheFittedCardsAndTheACEModeGoesThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mManager.GetUserInterface().ShowMixerPreferencesInternalFrame(true); return null; });
		mManager.GetAHNet().WaitForSystemBuilder(5);
		cPortABPanel Ports = cTestSession.OnEDT(() ->
		{
			for (java.awt.Component Item : mManager.GetUserInterface().GetAllDesktopComponents())
			{
				if (Item instanceof cMixerPreferencesInternalFrame)
				{
					return cTestComponents.Find((cMixerPreferencesInternalFrame)Item, cPortABPanel.class, Panel -> true);
				}
			}
			return null;
		});
		assertNotNull("the port A/B panel", Ports);
		assertNotNull("a MADI panel for port A", cTestSession.OnEDT(() -> cTestComponents.Find(Ports, cMADIPanel.class, Panel -> true)));
		cACEPanel ACE = cTestSession.OnEDT(() -> cTestComponents.Find(Ports, cACEPanel.class, Panel -> true));
		assertNotNull("an ACE panel for port B", ACE);

		cJComboBox Mode = cTestSession.OnEDT(() -> cTestComponents.Find(ACE, cJComboBox.class, Combo -> Combo.getItemAt(0) instanceof cRABDefines.ePortBAceModes));
		cTestSession.OnEDT(() -> { Mode.setSelectedItem(cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE); return null; });
		cTestNodes.WaitFor(() -> StandInMode() == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.ordinal(), "the mode reaches the ACE card");

		mStandIn.GetObject(PORT_B_STATUS).SetValue(ACE_MODE, new byte[] {(byte)cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE.ordinal()});
		cTestNodes.WaitFor(() -> Mode.getSelectedItem() == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE, "the card's mode is shown");
	}

	@Test
	public void ExpanderSetupOffersAnExpanderOnceTheACECardReportsItsMode() throws Exception
	{
		cTestSession.OnEDT(() -> { mManager.GetUserInterface().ShowExpanderSetupWin(true); return null; });
		mManager.GetAHNet().WaitForSystemBuilder(5);
		cJButton Add = cTestSession.OnEDT(() ->
		{
			for (java.awt.Component Item : mManager.GetUserInterface().GetAllDesktopComponents())
			{
				if (Item instanceof cExpanderSetupInternalFrame)
				{
					return cTestComponents.Find((cExpanderSetupInternalFrame)Item, cJButton.class, Button -> "Add Expander".equals(Button.getText()));
				}
			}
			return null;
		});
		assertNotNull("the expander setup's add button", Add);
		assertFalse("no expander is offered before the card's mode is known", cTestSession.OnEDT(Add::isVisible));

		// the card reports links 1 and 2 as separate links, both free
		mStandIn.GetObject(PORT_B_STATUS).SetValue(ACE_MODE, new byte[] {0, (byte)cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.ordinal()});
		cTestNodes.WaitFor(Add::isVisible, "an expander is offered");
	}

	/** @return the ACE mode the stand-in's card holds, -1 for none */
	private int StandInMode()
	{
		byte[] State = mStandIn.GetObject(PORT_B_STATUS).GetState();
		for (int Offset = 0; Offset + 4 <= State.length;)
		{
			int Parameter = ((State[Offset] & 0xFF) << 8) | (State[Offset + 1] & 0xFF);
			int Length = ((State[Offset + 2] & 0xFF) << 8) | (State[Offset + 3] & 0xFF);
			if (Parameter == ACE_MODE)
			{
				return Length == 1 ? State[Offset + 4] & 0xFF : ((State[Offset + 4] & 0xFF) << 8) | (State[Offset + 5] & 0xFF);
			}
			Offset += 4 + Length;
		}
		return -1;
	}
}
