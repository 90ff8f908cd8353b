/*
 * Tests the offline hardware configuration panel, each test on its own offline session that
 * teardown destroys. The first test selects a digital input card in the mix rack's first card
 * slot, applies and confirms. It then polls until the editor is connected again and the mix rack
 * reports that card, and checks the saved settings carry the same card ident. The second test puts
 * a multi output card in the last of four surface slots and checks which slots before it stay
 * selectable.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilivesystemmanager.cInputOutputInternalWindow.eAcceptableCardChoices;

import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The offline hardware configuration window from its menu in an offline session: the mix rack's
 * first card is changed to a digital input card and applied, the session restarts, and the
 * simulated mix rack now reports that card. Needs a display.
 */
public class cOfflineConfigPanelTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		// The field stays null when the session constructor throws, so teardown only destructs a
		// session that was built.
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void AppliedCardIsReportedByTheRestartedMixRack() throws Exception
	{
		mSession = new cTestSession(mFolder);
		// as the connections window leaves it: the settings hold the connection the session runs on
		mSession.mManager.GetINIFileManager().GetConfigBean().setConnectionDetailsBean(
				(cNetworkConnectionDetailsBean)cTestFind.Member(mSession.mManager, "mCurrentNetworkConnectionDetailsBean"));
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowOfflineConfigWin(true);
			return null;
		});
		cOfflineConfigPanel Panel = cTestFind.Find(mSession.mManager.GetUserInterface(), cOfflineConfigPanel.class);
		// The list's first combo box is the slot whose ident is later read back as card 0 and as
		// mCardIds[0].
		JComboBox<?> CardA = (JComboBox<?>)((List<?>)cTestFind.Member(Panel, "mStageBoxCardSelectionComboBoxes")).get(0);
		cTestSession.OnEDT(() ->
		{
			CardA.setSelectedItem(eAcceptableCardChoices.DIGITAL_INPUT);
			return null;
		});
		assertEquals("the Apply button has its full height", cIdentity.MEDIUM_BUTTON_HEIGHT, (int)cTestSession.OnEDT(() -> cTestFind.Button(Panel, "Apply").getHeight()));
		cTestFind.Click(Panel, "Apply");
		// Apply raises a confirmation in the frame container; clicking its OK starts the change.
		cTestFind.Click(mSession.mManager.GetFrameContainer(), "OK");

		// Connection, a non-null mix rack and the card ident are polled together, since the mix
		// rack object can be absent or disconnected mid-restart.
		cTestNodes.WaitFor(() ->
		{
			cStageBoxDiscoveryObject MixRack = mSession.mManager.GetStageBoxDiscoveryObject();
			return mSession.mManager.IsConnected() && MixRack != null && MixRack.GetCardTypeId(0) == eAcceptableCardChoices.DIGITAL_INPUT.mCardIdent;
		}, "the restarted mix rack reports a digital input card first");
		// This holds only because the test first put the session's own connection bean into the
		// settings.
		assertEquals(eAcceptableCardChoices.DIGITAL_INPUT.mCardIdent,
				mSession.mManager.GetINIFileManager().GetConfigBean().getConnectionDetailsBean().getStageBoxConfigBean().mCardIds[0]);
	}

	@Test
	public void MultiOutputCardInTheLastSurfaceSlotTakesTheSlotBeforeIt() throws Exception
	{
		mSession = new cTestSession(mFolder);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowOfflineConfigWin(true);
			return null;
		});
		cOfflineConfigPanel Panel = cTestFind.Find(mSession.mManager.GetUserInterface(), cOfflineConfigPanel.class);
		List<?> Slots = (List<?>)cTestFind.Member(Panel, "mSurfaceCardSelectionComboBoxes");
		assertEquals(4, Slots.size());
		cTestSession.OnEDT(() ->
		{
			((JComboBox<?>)Slots.get(3)).setSelectedItem(eAcceptableCardChoices.MULTI_OUTPUT);
			return null;
		});
		// Index 3 is the fourth slot; its multi output card claims index 2, so only that slot is
		// disabled.
		assertFalse("the third slot, pair of the multi output card, is taken", cTestSession.OnEDT(() -> ((JComboBox<?>)Slots.get(2)).isEnabled()));
		assertTrue("the second slot stays free", cTestSession.OnEDT(() -> ((JComboBox<?>)Slots.get(1)).isEnabled()));
	}
}
