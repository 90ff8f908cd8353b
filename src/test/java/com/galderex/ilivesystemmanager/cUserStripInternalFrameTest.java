package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The user (custom) strips window in an online session with the mixer stand-in: strips put in
 * one of its tabs drive their channels' mixer objects, and a level from the mixer shows on the
 * user strip and on the same channel's strip in the input window.
 */
public class cUserStripInternalFrameTest
{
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
	public void UserStripsDriveTheirChannels() throws Exception
	{
		cUserStripInternalFrame Frame = mSession.GetWindow(cUserStripInternalFrame.class);
		cTabbedPaneTabBean Tab = new cTabbedPaneTabBean(0, "Test", new cChannelBean[] {
				new cChannelBean(eChannelStripType.INPUT_CHANNEL, 9, false), new cChannelBean(eChannelStripType.MONO_AUX_CHANNEL, 1, false) });
		cTestSession.OnEDT(() -> { Frame.RebuildChannels(new cUserStripInternalFrameContentsBean(new cTabbedPaneTabBean[] {Tab})); return null; });
		// The strips come back in the tab's order, so index 0 is the input and index 1 the aux.
		List<cChannelBase> Strips = cTestSession.OnEDT(() -> Frame.GetChannelList());
		assertEquals(2, Strips.size());
		cChannelBase Input = Strips.get(0);
		cChannelBase Aux = Strips.get(1);
		assertEquals(eChannelStripType.MONO_AUX_CHANNEL, Aux.GetChannelStripType());

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)Input.mFader.getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 4); return null; });
		// The expected level is read back from the model after the move rather than worked out
		// from the position set.
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue("Mixer, Input Channel 10", 0x8000) == Level, "the user strip's fader reaches its input's mixer object");

		mSession.SetStandInWord("Mixer, Input Channel 10", 0x8000, 0x7800);
		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		// Index 9 of the input window's strips is the same channel as the user strip's input, so
		// one mixer word must reach both.
		cNonLinearCRMContCDrv InputWindowFader = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> Inputs.mChannels.get(9)).mFader.getModel();
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x7800 && InputWindowFader.ReadControllerValue() == 0x7800,
				"the mixer's level shows on the user strip and on the input window's strip");

		cTestSession.OnEDT(() -> { Aux.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn("Mixer, Mono Aux Channel 02", 0x8002), "the user strip's aux mute reaches the aux's mixer object");
	}
}
