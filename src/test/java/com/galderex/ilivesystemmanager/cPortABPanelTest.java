package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;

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

	private cTestSession mSession;
	private ciLiveSystemManager mManager;

	@Before
	public void SetUp() throws Exception
	{
		cSPIConfigBean Hardware = new cSPIConfigBean(new cNetworkConnectionDetailsBean().getStageBoxType());
		Hardware.mOCAId = eOptionCard.MADI.mIdent;
		Hardware.mOCBId = eOptionCard.ACE.mIdent;
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0}, Hardware);
		mManager = mSession.mManager;
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void PanelsAreTheFittedCardsAndTheACEModeGoesThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mManager.GetUserInterface().ShowMixerPreferencesInternalFrame(true); return null; });
		// Waits for the system builder, so the card panels are in place before they are searched
		// for.
		mManager.GetAHNet().WaitForSystemBuilder(5);
		cMixerPreferencesInternalFrame Preferences = mSession.GetWindow(cMixerPreferencesInternalFrame.class);
		cPortABPanel Ports = cTestSession.OnEDT(() -> cTestFind.Find(Preferences, cPortABPanel.class));
		assertNotNull("the port A/B panel", Ports);
		assertNotNull("a MADI panel for port A", cTestSession.OnEDT(() -> cTestFind.Find(Ports, cMADIPanel.class)));
		cACEPanel ACE = cTestSession.OnEDT(() -> cTestFind.Find(Ports, cACEPanel.class));
		assertNotNull("an ACE panel for port B", ACE);

		// The mode combo is told apart from the panel's other combos by its first item being an
		// ACE mode.
		cJComboBox Mode = cTestSession.OnEDT(() -> cTestFind.Find(ACE, cJComboBox.class, Combo -> Combo.getItemAt(0) instanceof cRABDefines.ePortBAceModes));
		cTestSession.OnEDT(() -> { Mode.setSelectedItem(cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE); return null; });
		// The mode travels as the enum's ordinal.
		cTestNodes.WaitFor(() -> mSession.StandInValue(PORT_B_STATUS, ACE_MODE) == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.ordinal(), "the mode reaches the ACE card");

		mSession.mStandIn.GetObject(PORT_B_STATUS).SetValue(ACE_MODE, new byte[] {(byte)cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE.ordinal()});
		cTestNodes.WaitFor(() -> Mode.getSelectedItem() == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE, "the card's mode is shown");
	}

	@Test
	public void ExpanderSetupOffersAnExpanderOnceTheACECardReportsItsMode() throws Exception
	{
		cTestSession.OnEDT(() -> { mManager.GetUserInterface().ShowExpanderSetupWin(true); return null; });
		mManager.GetAHNet().WaitForSystemBuilder(5);
		cExpanderSetupInternalFrame Setup = mSession.GetWindow(cExpanderSetupInternalFrame.class);
		cJButton Add = cTestSession.OnEDT(() -> cTestFind.Find(Setup, cJButton.class, Button -> "Add Expander".equals(Button.getText())));
		assertNotNull("the expander setup's add button", Add);
		// Hidden until the card's mode is known; it is read on the event thread.
		assertFalse("no expander is offered before the card's mode is known", cTestSession.OnEDT(Add::isVisible));

		// the card reports links 1 and 2 as separate links, both free
		mSession.mStandIn.GetObject(PORT_B_STATUS).SetValue(ACE_MODE, new byte[] {0, (byte)cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.ordinal()});
		cTestNodes.WaitFor(Add::isVisible, "an expander is offered");
	}
}
