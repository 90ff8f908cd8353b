package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cNonLinearCRMContCDrv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An input's super strip, opened from its strip's select button in an online session with the
 * mixer stand-in: its fader and mute reach the input's mixer object, and a level from the mixer
 * shows on the super strip and on the input window's strip.
 */
public class cSuperStripPanelTest
{
	private static final String MIXER = "Mixer, Input Channel 03";

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void SuperStripFaderAndMuteGoThroughTheStandIn() throws Exception
	{
		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		cChannelBase Strip = cTestSession.OnEDT(() -> Inputs.mChannels.get(2));
		cTestSession.OnEDT(() -> { Strip.mSelButton.doClick(); return null; });
		cTabbedProcessingInternalFrame Processing = mSession.GetWindow(cTabbedProcessingInternalFrame.class);
		cSuperStripPanel SuperStrip = cTestSession.OnEDT(() -> cTestFind.Find(Processing, cSuperStripPanel.class, Widget -> true));
		assertNotNull("the input's processing window has its super strip", SuperStrip);
		mSession.Settle();

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> cTestFind.Find(SuperStrip, cJCustomModelFader.class, Widget -> true)).getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 3); return null; });
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, 0x8000) == Level, "the super strip's fader reaches the input's mixer object");
		mSession.SetStandInWord(MIXER, 0x8000, 0x7C00);
		cNonLinearCRMContCDrv StripFader = (cNonLinearCRMContCDrv)Strip.mFader.getModel();
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x7C00 && StripFader.ReadControllerValue() == 0x7C00,
				"the mixer's level shows on the super strip and on the input window's strip");

		cJCustomModelQuadStateLatchingSwitch Mute = cTestSession.OnEDT(() -> cTestFind.Find(SuperStrip, cJCustomModelQuadStateLatchingSwitch.class, Widget -> true));
		cTestSession.OnEDT(() -> { Mute.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(MIXER, 0x8002), "the super strip's mute reaches the input's mixer object");
	}
}
