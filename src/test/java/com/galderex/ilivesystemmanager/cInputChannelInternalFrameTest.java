/*
 * Drives one strip of the input channel window through a cTestSession started from a configuration
 * array, in both directions. Controls are changed on the Swing thread through OnEDT, and values
 * are written to or read from the session's mixer objects with the StandIn methods. Each crossing
 * is awaited with cTestNodes.WaitFor, because the messages pass between threads. A second test
 * checks that the window's glass pane keeps only the latest moveable component.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.iCRMContCDrv;

import java.awt.Container;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The input channel window in an online session with the mixer stand-in: a strip's fader, mute,
 * PAFL and pan reach the input's mixer object through the input's multiplexer, values from the
 * mixer object come back to the strip, and the level the mix rack meters for the input moves the strip's meter.
 */
public class cInputChannelInternalFrameTest
{
	/**
	 * Strip number 2 is "Input Channel 03": strip numbers count from 0, while the object names
	 * count from 01.
	 */
	private static final String MIXER = "Mixer, Input Channel 03";
	private static final int MAIN_GAIN = 0x8000;
	private static final int MAIN_MUTE = 0x8002;
	private static final int MAIN_PAN = 0x8004;
	private static final int PAFL = 0x8006;
	/** The metering parameter of input 3. */
	private static final int INPUT_METER = 32972 + 2;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {4, 0, 2, 0, 4, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void FaderMuteAndMeterGoThroughTheStandIn() throws Exception
	{
		cInputChannelInternalFrame Frame = mSession.GetWindow(cInputChannelInternalFrame.class);
		// Takes the third strip of the window, and the assertion confirms it is strip number 2,
		// matching MIXER.
		cChannelBase Strip = cTestSession.OnEDT(() -> Frame.mChannels.get(2));
		assertEquals(2, Strip.GetChannelStripTypeNumber());
		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)Strip.mFader.getModel();

		// Moves the fader to three quarters of its linear range. The controller value is then read
		// back rather than computed, so the test does not depend on the fader's curve.
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() * 3 / 4); return null; });
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, MAIN_GAIN) == Level, "the fader level reaches the mixer object");

		// Writing on the mixer side checks the opposite direction, from the mixer object to the
		// fader.
		mSession.SetStandInWord(MIXER, MAIN_GAIN, 0x8000);
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x8000, "the mixer's level moves the fader");

		cTestSession.OnEDT(() -> { Strip.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(MIXER, MAIN_MUTE), "the mute reaches the mixer object");
		// The click turned mute on, so switching it off at the mixer must clear the switch.
		mSession.SetStandInFlag(MIXER, MAIN_MUTE, false);
		cTestNodes.WaitFor(() -> !Strip.mMuteSwitch.isSelected(), "the mixer's mute shows on the switch");

		cTestSession.OnEDT(() -> { Strip.mPAFLSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(MIXER, PAFL), "the PAFL reaches the mixer object");
		// The pan model comes from the model repository by strip type and number, not from the
		// strip's own fields.
		iCRMContCDrv Pan = mSession.mManager.GetModelRepositoryManager().GetMixAttributesMainPan1(Strip.GetChannelStripType(), 2);
		cTestSession.OnEDT(() -> { Pan.setValue(Pan.GetMaximum()); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInValue(MIXER, MAIN_PAN) == Pan.ReadControllerValue(), "the pan reaches the mixer object");

		// The wait accepts any meter value above -7 * 256, which leaves a margin below the -6 *
		// 256 written here.
		mSession.SetStandInWord("iDRLive Metering", INPUT_METER, -6 * 256);
		cTestNodes.WaitFor(() -> mSession.mManager.GetModelRepositoryManager().GetLeftMeterModel(Strip.GetChannelStripType(), 2).getValue() > -7 * 256,
				"the level metered for the input moves its meter");
	}

	@Test
	public void ASecondMoveableComponentReplacesTheFirst() throws Exception
	{
		cChannelInternalFrameGlassPane GlassPane = mSession.GetWindow(cInputChannelInternalFrame.class).GetGlassPane();
		JLabel First = new JLabel("First");
		JLabel Second = new JLabel("Second");
		// The holder is read as the label's parent straight after adding it, because the pane
		// wraps each moveable component in a holder.
		Container FirstHolder = cTestSession.OnEDT(() -> { GlassPane.AddMoveableComponent(First); return First.getParent(); });
		cTestSession.OnEDT(() -> { GlassPane.AddMoveableComponent(Second); return null; });
		assertSame(Second, GlassPane.GetMoveableComponent());
		// A holder with no parent has been taken off the pane. Second's grandparent being present
		// shows that its holder is attached.
		assertNull("the first holder is taken off the glass pane", FirstHolder.getParent());
		assertNotNull("the second holder is on the glass pane", Second.getParent().getParent());
	}
}
