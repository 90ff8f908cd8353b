package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FX channel window in an online session with the mixer stand-in: once a mix configuration
 * with FX mixes is applied the mix rack feeds each FX unit by its FX send and returns it on its FX
 * return, their strips show, and an FX send's fader and mute reach its mixer object and back; with
 * an input's mix selected, the FX send's strip shows the input's send to it.
 */
public class cFXChannelInternalFrameTest
{
	private static final String FX_MIXER = "Mixer, Mono FX Channel 01";
	private static final int MAIN_GAIN = 0x8000;
	private static final int MAIN_ON = 0x8001;
	private static final int MAIN_MUTE = 0x8002;
	private static final String INPUT_MIXER = "Mixer, Input Channel 01";
	/** Input 1's send to the first FX mix switched on. */
	private static final int INPUT_TO_FX_1_ON = 0x80AF;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[cMixConfigurationSettings.MESSAGE_LENGTH]);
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
		// Each read of mChannels goes through OnEDT, as do the waits below.
		assertEquals("no FX mixes, no FX strips", 0, (int)cTestSession.OnEDT(() -> Frame.mChannels.size()));

		// 2 mono FX sends, 1 stereo, main LR, applied as the mix configuration window does
		cMixConfigurationSettings FXMixes = new cMixConfigurationSettings(mSession.mManager.GetAHNet(), 0, 0, 2, 1, 0, 0,
				cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LR, 0, 0, false, false, false, false, null);
		cTestSession.OnEDT(() -> { mSession.mManager.GetStageBoxDiscoveryObject().SendMixConfigurationSetMessage(FXMixes, false); return null; });
		// Each FX send also brings its return's strip: 3 sends give 6 strips. A failed
		// event-thread call counts as not yet.
		cTestNodes.WaitFor(() -> { try { return cTestSession.OnEDT(() -> Frame.mChannels.size()) == 6; } catch (Exception Ex) { return false; } },
				"the strips of the three FX sends and their returns show");
		mSession.Settle();
		cChannelBase FX = cTestSession.OnEDT(() -> Frame.mChannels.get(0));
		// Strip 0 is the first mono FX send, the one its mixer object is named for.
		assertEquals(eChannelStripType.MONO_FX_CHANNEL, FX.GetChannelStripType());

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)FX.mFader.getModel();
		// Half of the linear range. The level on the wire is read back from the driver, not worked
		// out, because the fader is non-linear.
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 2); return null; });
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(FX_MIXER, MAIN_GAIN) == Level, "the FX send fader reaches its mixer object");
		// The mixer then sets its own level, and the fader must follow it.
		mSession.SetStandInWord(FX_MIXER, MAIN_GAIN, 0x8000);
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x8000, "the mixer's level moves the FX send fader");

		cTestSession.OnEDT(() -> { FX.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(FX_MIXER, MAIN_MUTE), "the FX send mute reaches its mixer object");
		mSession.SetStandInFlag(FX_MIXER, MAIN_MUTE, false);
		cTestNodes.WaitFor(() -> !FX.mMuteSwitch.isSelected(), "the mixer's mute shows on the FX send's switch");
	}

	@Test
	public void SelectedInputMixKeepsItsSendOnTheFXStrip() throws Exception
	{
		cFXChannelInternalFrame Frame = mSession.GetWindow(cFXChannelInternalFrame.class);
		// 1 mono FX send, main LR
		cMixConfigurationSettings FXMixes = new cMixConfigurationSettings(mSession.mManager.GetAHNet(), 0, 0, 1, 0, 0, 0,
				cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LR, 0, 0, false, false, false, false, null);
		cTestSession.OnEDT(() -> { mSession.mManager.GetStageBoxDiscoveryObject().SendMixConfigurationSetMessage(FXMixes, false); return null; });
		// One send and its return: two strips.
		cTestNodes.WaitFor(() -> { try { return cTestSession.OnEDT(() -> Frame.mChannels.size()) == 2; } catch (Exception Ex) { return false; } },
				"the FX send's strip and its return's show");
		mSession.Settle();
		cChannelBase FX = cTestSession.OnEDT(() -> Frame.mChannels.get(0));
		AbstractButton On = (AbstractButton)cTestFind.Member(FX.mMixAttributesBlock, "mOnSwitch");

		// input 1's mix selected on its strip, its send to the FX on at the mixer
		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		cChannelBase Input = cTestSession.OnEDT(() -> Inputs.mChannels.get(0));
		// With input 1's mix selected, the FX strip's on switch shows input 1's send to the FX,
		// not the send's own on.
		cTestSession.OnEDT(() -> { Input.mMixButton.doClick(); return null; });
		mSession.SetStandInFlag(INPUT_MIXER, INPUT_TO_FX_1_ON, true);
		cTestNodes.WaitFor(() -> On.isSelected(), "the FX strip's on shows input 1's send to the FX");

		// the FX send's own on switched off at the mixer, then its mute on
		mSession.SetStandInFlag(FX_MIXER, MAIN_ON, false);
		mSession.SetStandInFlag(FX_MIXER, MAIN_MUTE, true);
		cTestNodes.WaitFor(() -> FX.mMuteSwitch.isSelected(), "the mixer's mute shows on the FX send's switch");
		assertTrue("the FX strip's on still shows input 1's send", On.isSelected());
	}
}
