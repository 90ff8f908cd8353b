/*
 * Drives the mix channel window through a cTestSession whose configuration array sets up the
 * mixes, and checks strips against the session's mixer objects. FindStrip and MixStrips read the
 * window's strip list on the Swing thread. The first test moves an aux fader both ways, then
 * presses the aux's mix button and checks that an input fader now carries that input's send to the
 * aux. The second test sends a new mix configuration and waits until the strips follow it. The
 * third test checks through reflection that a mono aux strip is registered for expander rack
 * changes.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.Arrays;

import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mix channel window in an online session with the mixer stand-in: its strips are the mixes
 * of the mix configuration; an aux strip's fader reaches the aux's mixer object and back, and
 * with the aux's mix button pressed an input strip's fader is the input's send to that aux; a new
 * mix configuration given to the mix rack gives a strip for each of its mixes.
 */
public class cMixChannelInternalFrameTest
{
	/**
	 * Strip number 1 is "Mono Aux Channel 02" and input strip 0 is "Input Channel 01": strip
	 * numbers count from 0, while object names count from 01.
	 */
	private static final String AUX_MIXER = "Mixer, Mono Aux Channel 02";
	private static final String INPUT_MIXER = "Mixer, Input Channel 01";
	private static final int MAIN_GAIN = 0x8000;
	/** The input mixer object's send level to the second aux. */
	private static final int AUX_2_GAIN = 0x8027 + 1;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		// 2 mono groups, 3 mono auxes, 1 stereo aux, main LR
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	/**
	 * Returns the first strip with the given type and number, or null. Callers use the result
	 * without a check, so a missing strip fails with a NullPointerException.
	 */
	private cChannelBase FindStrip(cChannelInternalFrameBase Frame, eChannelStripType Type, int Number) throws Exception
	{
		return cTestSession.OnEDT(() ->
		{
			for (cChannelBase Strip : Frame.mChannels)
			{
				if (Strip.GetChannelStripType() == Type && Strip.GetChannelStripTypeNumber() == Number)
				{
					return Strip;
				}
			}
			return null;
		});
	}

	@Test
	public void MixFaderAndSendsGoThroughTheStandIn() throws Exception
	{
		cMixChannelInternalFrame Frame = mSession.GetWindow(cMixChannelInternalFrame.class);
		// Unused strips and monitor strips are left out of the count. Main LR counts as two strips
		// and the stereo aux as one, so 2 + 2 + 3 + 1 = 8.
		assertEquals("one strip a mix: 2 mains, 2 groups, 4 auxes", 8, (int)cTestSession.OnEDT(() -> (int)Frame.mChannels.stream()
				.filter(Strip -> Strip.GetChannelStripType() != eChannelStripType.UNUSED_CHANNEL && !eChannelStripType.MONITOR_TYPES.contains(Strip.GetChannelStripType())).count()));

		cChannelBase Aux = FindStrip(Frame, eChannelStripType.MONO_AUX_CHANNEL, 1);
		cNonLinearCRMContCDrv AuxFader = (cNonLinearCRMContCDrv)Aux.mFader.getModel();
		// Moves to half of the linear range. The controller value is read back rather than
		// computed, so the test does not depend on the curve.
		cTestSession.OnEDT(() -> { AuxFader.setValue(AuxFader.GetLinearMaximum() / 2); return null; });
		int Level = AuxFader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(AUX_MIXER, MAIN_GAIN) == Level, "the aux fader reaches the aux's mixer object");
		mSession.SetStandInWord(AUX_MIXER, MAIN_GAIN, 0x8000);
		cTestNodes.WaitFor(() -> AuxFader.ReadControllerValue() == 0x8000, "the mixer's aux level moves the aux fader");

		// the aux's mix button: the input faders show the sends to the aux
		cTestSession.OnEDT(() -> { Aux.mMixButton.doClick(); return null; });
		// Lets the mix button's rewiring of the input faders finish before an input fader is
		// moved.
		mSession.Settle();
		cChannelBase Input = FindStrip(mSession.GetWindow(cInputChannelInternalFrame.class), eChannelStripType.INPUT_CHANNEL, 0);
		cNonLinearCRMContCDrv InputFader = (cNonLinearCRMContCDrv)Input.mFader.getModel();
		cTestSession.OnEDT(() -> { InputFader.setValue(InputFader.GetLinearMaximum() / 3); return null; });
		int Send = InputFader.ReadControllerValue();
		// With the second aux's mix button pressed, the input fader writes the input's send to
		// that aux rather than its main gain.
		cTestNodes.WaitFor(() -> mSession.StandInValue(INPUT_MIXER, AUX_2_GAIN) == Send, "the input fader sets the input's send to the aux");
		mSession.SetStandInWord(INPUT_MIXER, AUX_2_GAIN, 0x7000);
		cTestNodes.WaitFor(() -> InputFader.ReadControllerValue() == 0x7000, "the mixer's send level moves the input fader");
	}

	/**
	 * Counts the mix strips in the same way as the first test. It throws a checked exception,
	 * which is why the wait that uses it catches Exception.
	 */
	private int MixStrips() throws Exception
	{
		cMixChannelInternalFrame Frame = mSession.GetWindow(cMixChannelInternalFrame.class);
		return cTestSession.OnEDT(() -> (int)Frame.mChannels.stream()
				.filter(Strip -> Strip.GetChannelStripType() != eChannelStripType.UNUSED_CHANNEL && !eChannelStripType.MONITOR_TYPES.contains(Strip.GetChannelStripType())).count());
	}

	@Test
	public void TheStripsFollowANewMixConfiguration() throws Exception
	{
		// The baseline is the starting configuration's 8 mix strips.
		assertEquals(8, MixStrips());
		// 4 mono groups, 1 stereo group, 3 mono auxes, 1 stereo aux, main LR, 2 mono matrices
		cMixConfigurationSettings NewConfiguration = new cMixConfigurationSettings(mSession.mManager.GetAHNet(), 4, 1, 0, 0, 3, 1,
				cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_LR, 2, 0, false, false, false, false, null);
		cTestSession.OnEDT(() -> { mSession.mManager.GetStageBoxDiscoveryObject().SendMixConfigurationSetMessage(NewConfiguration, false); return null; });
		// The count is taken only after the identification object shows the new configuration, so
		// strips are not counted before the mix rack has taken it.
		cTestNodes.WaitFor(() -> mSession.StandInValue("DR Box Identification", cDRIdBaseMess.MIX_CONFIGURATION) == 0x0401, "the mix rack takes the new configuration");
		// Per the configuration's comment: 4 mono groups + 1 stereo group + 3 mono auxes + 1
		// stereo aux + 2 for main LR + 2 matrices = 13.
		cTestNodes.WaitFor(() -> { try { return MixStrips() == 13; } catch (Exception Ex) { return false; } }, "one strip a mix of the new configuration");
		mSession.Settle();

		// Group number 3 is "Mono Group Channel 04", which exists only in the new configuration,
		// since the old one had two groups.
		cChannelBase Group = FindStrip(mSession.GetWindow(cMixChannelInternalFrame.class), eChannelStripType.MONO_GROUP_CHANNEL, 3);
		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)Group.mFader.getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 2); return null; });
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue("Mixer, Mono Group Channel 04", MAIN_GAIN) == Level, "a new group's fader reaches its mixer object");
	}

	@Test
	public void AMonoMixStripListensForExpanderRacks() throws Exception
	{
		cChannelBase Aux = FindStrip(mSession.GetWindow(cMixChannelInternalFrame.class), eChannelStripType.MONO_AUX_CHANNEL, 0);
		// Reads private fields by name through reflection, so renaming either field breaks this
		// test only when it runs.
		EventListenerList Listeners = (EventListenerList)cTestFind.Member(mSession.mManager, "mExpanderStatusChangeListenerList");
		assertTrue("the strip's expander rack listener is registered",
				Arrays.asList(Listeners.getListeners(ChangeListener.class)).contains(cTestFind.Member(Aux, "mExpanderRackStatusChangeListener")));
	}
}
