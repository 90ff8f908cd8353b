package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLatchingSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The signal generator window in an online session with the mixer stand-in: a mix's switch
 * reaches the mix rack's channel mapper, and a level from the signal generator manager is shown.
 */
public class cSignalGeneratorInternalFrameTest
{
	private static final String CHANNEL_MAPPER = "Channel Mapper";
	/** The channel mapper's signal generator switch of the first mix. */
	private static final int FIRST_MIX_SWITCH = 32859;
	private static final String MANAGER = "Signal Generator Manager";
	/**
	 * This is the manager's word that the gain field shows.
	 */
	private static final int LEVEL = 32770;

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

	@Test
	public void MixSwitchAndLevelGoThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowSignalGeneratorWin(true); return null; });
		// Settle lets the window finish opening before its controls are looked up.
		mSession.Settle();
		cSignalGeneratorInternalFrame Frame = mSession.GetWindow(cSignalGeneratorInternalFrame.class);
		// The window has more than one latching switch, so the first mix's switch is found by its
		// object name.
		cJLatchingSwitch MixSwitch = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJLatchingSwitch.class, Switch -> "Signal Generator Mix Switch 1".equals(Switch.GetObjectName())));
		assertNotNull("the first mix's switch", MixSwitch);

		cTestSession.OnEDT(() -> { MixSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(CHANNEL_MAPPER, FIRST_MIX_SWITCH), "the mix's switch reaches the channel mapper");

		cJGainTextField Level = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJGainTextField.class));
		// 0x8000 is written and compared as a raw word, so the field must show the manager's value
		// unchanged.
		mSession.SetStandInWord(MANAGER, LEVEL, 0x8000);
		cTestNodes.WaitFor(() -> Level.GetValue() == 0x8000, "the manager's level is shown");
	}
}
