package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FX channel window in an online session with the mixer stand-in: once an FX unit is fed by
 * its FX send the send's strip shows, and its fader and mute reach the FX send's mixer object and
 * back.
 */
public class cFXChannelInternalFrameTest
{
	private static final String FX_MIXER = "Mixer, Mono FX Channel 01";
	private static final int MAIN_GAIN = 0x8000;
	private static final int MAIN_MUTE = 0x8002;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		// 2 mono FX sends, 1 stereo, main LR
		mSession = new cTestSession(mFolder, new int[] {0, 0, 2, 1, 0, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void FXSendFaderAndMuteGoThroughTheStandIn() throws Exception
	{
		cFXChannelInternalFrame Frame = mSession.GetWindow(cFXChannelInternalFrame.class);
		assertEquals("no FX unit is fed by a send", 0, (int)cTestSession.OnEDT(() -> Frame.mChannels.size()));

		// FX unit 1 fed by its FX send, as the FX rack does
		mSession.mManager.GetChannelMapperDiscovery().SetFXSource(0, new cAudioSource(cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND, 0));
		cTestNodes.WaitFor(() -> { try { return cTestSession.OnEDT(() -> Frame.mChannels.size()) == 1; } catch (Exception Ex) { return false; } },
				"the FX send's strip shows");
		mSession.Settle();
		cChannelBase FX = cTestSession.OnEDT(() -> Frame.mChannels.get(0));
		assertEquals(eChannelStripType.MONO_FX_CHANNEL, FX.GetChannelStripType());

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)FX.mFader.getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 2); return null; });
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(FX_MIXER, MAIN_GAIN) == Level, "the FX send fader reaches its mixer object");
		mSession.SetStandInWord(FX_MIXER, MAIN_GAIN, 0x8000);
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x8000, "the mixer's level moves the FX send fader");

		cTestSession.OnEDT(() -> { FX.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(FX_MIXER, MAIN_MUTE), "the FX send mute reaches its mixer object");
		mSession.SetStandInFlag(FX_MIXER, MAIN_MUTE, false);
		cTestNodes.WaitFor(() -> !FX.mMuteSwitch.isSelected(), "the mixer's mute shows on the FX send's switch");
	}
}
