package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJCustomModelFader;
import com.galderex.gui.cJCustomModelQuadStateLatchingSwitch;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cInputConfigurationSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An input's super strip, opened from its strip's select button in an online session with the
 * mixer stand-in: its fader and mute reach the input's mixer object, and a level from the mixer
 * shows on the super strip and on the input window's strip; a stereo input fed by a socket and an
 * FX rack output links its preamp controls.
 */
public class cSuperStripPanelTest
{
	private static final String MIXER = "Mixer, Input Channel 03";
	private static final String HPF = "Highpass Filter Input Channel 01 - Intermediate";
	private static final int HPF_IN = 0x800C;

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
		// Index 2 of the zero-based strip list is input 3, the input named in MIXER.
		cChannelBase Strip = cTestSession.OnEDT(() -> Inputs.mChannels.get(2));
		cTestSession.OnEDT(() -> { Strip.mSelButton.doClick(); return null; });
		cTabbedProcessingInternalFrame Processing = mSession.GetWindow(cTabbedProcessingInternalFrame.class);
		cSuperStripPanel SuperStrip = cTestSession.OnEDT(() -> cTestFind.Find(Processing, cSuperStripPanel.class, Widget -> true));
		assertNotNull("the input's processing window has its super strip", SuperStrip);
		mSession.Settle();

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> cTestFind.Find(SuperStrip, cJCustomModelFader.class, Widget -> true)).getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 3); return null; });
		// The expected level is read back from the model after the move rather than worked out
		// here, so the check holds whatever curve maps a third of the fader's travel to a
		// controller value.
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, 0x8000) == Level, "the super strip's fader reaches the input's mixer object");
		// Written as a WORD, 0x7C00 goes out as the bytes 0x7C, 0x00, which StandInValue reads
		// back as 0x7C00.
		mSession.SetStandInWord(MIXER, 0x8000, 0x7C00);
		cNonLinearCRMContCDrv StripFader = (cNonLinearCRMContCDrv)Strip.mFader.getModel();
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x7C00 && StripFader.ReadControllerValue() == 0x7C00,
				"the mixer's level shows on the super strip and on the input window's strip");

		cJCustomModelQuadStateLatchingSwitch Mute = cTestSession.OnEDT(() -> cTestFind.Find(SuperStrip, cJCustomModelQuadStateLatchingSwitch.class, Widget -> true));
		cTestSession.OnEDT(() -> { Mute.doClick(); return null; });
		// StandInOn is true for any stored value above 0, so a one-byte 255 counts as on; a
		// missing value reads as -1 and counts as off.
		cTestNodes.WaitFor(() -> mSession.StandInOn(MIXER, 0x8002), "the super strip's mute reaches the input's mixer object");
	}

	@Test
	public void StereoInputFromASocketAndAnFXReturnLinksItsPreAmp() throws Exception
	{
		// inputs 1 and 2 made a stereo pair, fed by the mix rack's first socket and an FX rack output
		cTestSession.OnEDT(() ->
		{
			cInputConfigurationSettings Settings = new cInputConfigurationSettings(128);
			Settings.mIPStereoConfigurationData.Update(0, true);
			mSession.mManager.SetInputConfigurationSettings(Settings);
			return null;
		});
		// The sources are set only after the editor itself reports inputs 1 and 2 as a pair.
		cTestNodes.WaitFor(() -> mSession.mManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(0), "inputs 1 and 2 are a stereo pair");
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetChannelMapperDiscovery().SetInputChannelSource(0, new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, 0));
			mSession.mManager.GetChannelMapperDiscovery().SetInputChannelSource(1, new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, 0));
			return null;
		});
		mSession.Settle();

		cTabbedProcessingInternalFrame Processing = cTestProcessing.OpenInput(mSession, 0);
		cSuperStripPanel SuperStrip = cTestSession.OnEDT(() -> cTestFind.Find(Processing, cSuperStripPanel.class, Widget -> true));
		cJSwingLatchingSwitch HPFIn = (cJSwingLatchingSwitch)cTestFind.Member(SuperStrip, "mHPFInSwitch");
		// The switch's state is recorded first, so the test only needs the click to flip it,
		// whether the filter starts in or out; it does not depend on the filter's starting state.
		boolean Before = mSession.StandInOn(HPF, HPF_IN);
		cTestSession.OnEDT(() -> { HPFIn.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(HPF, HPF_IN) != Before, "the super strip's filter switch reaches the pair's filter");
	}
}
