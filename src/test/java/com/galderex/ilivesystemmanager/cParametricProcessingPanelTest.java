package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.gui.cJFreqTextField;
import com.galderex.ilive.cSPlaneParametricWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An input's parametric EQ in an online session with the mixer stand-in: a band's gain rotary
 * reaches the EQ, and a band set at the mixer shows on its frequency field and in the graph.
 */
public class cParametricProcessingPanelTest
{
	private static final String PEQ = "Parametric EQ, Input Channel 01 - Intermediate";
	/** The first band's gain; the bands' frequencies follow the four gains. */
	private static final int FIRST_GAIN = 32788;
	/**
	 * Four gains after FIRST_GAIN: 32788 + 4 = 32792. Band n's frequency is FIRST_FREQUENCY + n -
	 * 1 and its gain is FIRST_GAIN + n - 1.
	 */
	private static final int FIRST_FREQUENCY = 32792;
	private static final int ONE_KHZ = 36707;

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
	public void BandGoesThroughTheStandInAndDrawsTheGraph() throws Exception
	{
		cParametricProcessingPanel Panel = cTestProcessing.OpenInput(mSession, 0).mParametricProcessingPanel;

		// +3 dB on the first band
		cTestProcessing.Turn(cTestProcessing.Rotary(Panel, "Rotary PEQ Gain TFT Edit Box 01"), 0x8000 + 3 * 256);
		// The gain word is 0x8000 plus 256 per dB: +3 dB is 32768 + 768 = 33536.
		cTestNodes.WaitFor(() -> mSession.StandInValue(PEQ, FIRST_GAIN) == 0x8000 + 3 * 256, "the band's gain reaches the EQ");

		// the second band at 1 kHz, +6 dB, and the others flat, from the mixer
		mSession.SetStandInWord(PEQ, FIRST_FREQUENCY + 1, ONE_KHZ);
		mSession.SetStandInWord(PEQ, FIRST_GAIN + 1, 0x8000 + 6 * 256);
		// 0x8000 with no added steps is 0 dB, so bands 3 and 4 add nothing to the graph.
		mSession.SetStandInWord(PEQ, FIRST_GAIN + 2, 0x8000);
		mSession.SetStandInWord(PEQ, FIRST_GAIN + 3, 0x8000);
		// The suffix "02" picks the second band's field.
		cJFreqTextField Frequency = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJFreqTextField.class,
				Each -> Each.GetAudioDriver().GetAudioObject().GetObjectName().endsWith(" PEQ Freq TFT Edit Box 02")));
		cTestNodes.WaitFor(() -> ((iContinuousControllerDriver)Frequency.GetAudioDriver()).ReadControllerValue() == ONE_KHZ,
				"the mixer's frequency shows on the band's field");
		cSPlaneParametricWidget Graph = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cSPlaneParametricWidget.class, Each -> true));
		// Polled, because the graph redraws only after the values arrive.
		cTestNodes.WaitFor(() -> Level(Graph, 1000.0) > 5.0, "the graph lifts 1 kHz");
		// 1 kHz must stand at least 3 dB above 250 Hz, so a response lifted evenly at both
		// frequencies does not pass.
		assertTrue("the second band is drawn as a bell at 1 kHz", Level(Graph, 1000.0) > Level(Graph, 250.0) + 3.0);
	}

	private static double Level(cSPlaneParametricWidget Graph, double Frequency)
	{
		Object Level = cTestProcessing.Get(Graph, "GetResponse", Frequency);
		// A missing response reads as NaN, which fails every comparison above, so WaitFor keeps
		// waiting and the assertion fails.
		return Level == null ? Double.NaN : (double)Level;
	}
}
