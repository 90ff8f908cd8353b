package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJGEQFader;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cGraphicEQFreqResponseGraph;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A mono aux's graphic EQ in an online session with the mixer stand-in: a band's fader reaches
 * the EQ, and a band's gain set at the mixer moves its fader and shows in the response graph.
 */
public class cGEQProcessingPanelTest
{
	/** The first band's gain on the GEQ intermediate. */
	private static final int FIRST_BAND_GAIN = 0x8006;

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
	public void BandGainGoesThroughTheStandInAndDrawsTheGraph() throws Exception
	{
		cTabbedProcessingInternalFrame Frame = cTestProcessing.OpenMix(mSession, eChannelStripType.MONO_AUX_CHANNEL, 0);
		cGEQProcessingPanel Panel = Frame.mGEQProcessingPanel;
		// Channel numbers count from 0, and object names from 01. Channel 0 gives "Mix Channel
		// 01".
		String GEQ = String.format("Graphic EQ, Mix Channel %02d - Intermediate", Frame.GetChannelNumber() + 1);

		// a flat EQ at the mixer, then the fifth band to -6 dB
		for (int Band = 0; Band < 28; Band++)
		{
			mSession.SetStandInWord(GEQ, FIRST_BAND_GAIN + Band, 0x8000);
		}
		// Fader names count from 01, so "05" is band index 4.
		iCRMContCDrv Fifth = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJGEQFader.class, Each -> Each.GetNetObjectName().endsWith(" GEQ Fader 05 Name"))).mFader.getModel();
		cTestSession.OnEDT(() ->
		{
			// 0x8000 - 6 * 256 = 31232 for -6 dB.
			Fifth.setValue(0x8000 - 6 * 256);
			return null;
		});
		cTestNodes.WaitFor(() -> mSession.StandInValue(GEQ, FIRST_BAND_GAIN + 4) == 0x8000 - 6 * 256, "the fader's gain reaches the GEQ");

		// the tenth band to +6 dB at the mixer
		mSession.SetStandInWord(GEQ, FIRST_BAND_GAIN + 9, 0x8000 + 6 * 256);
		iCRMContCDrv Tenth = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJGEQFader.class, Each -> Each.GetNetObjectName().endsWith(" GEQ Fader 10 Name"))).mFader.getModel();
		cTestNodes.WaitFor(() -> Tenth.getValue() == 0x8000 + 6 * 256, "the mixer's gain moves the band's fader");
		cGraphicEQFreqResponseGraph Graph = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cGraphicEQFreqResponseGraph.class, Each -> true));
		double TenthFrequency = (double)cTestProcessing.Call(Graph, "GetBandFrequency", 9);
		double FifthFrequency = (double)cTestProcessing.Call(Graph, "GetBandFrequency", 4);
		// Waits for a level above 5 dB, just under the +6 dB sent, and checks the fifth band
		// within 1 dB.
		cTestNodes.WaitFor(() -> Level(Graph, TenthFrequency) > 5.0, "the graph lifts the tenth band");
		assertEquals("and drops the fifth", -6.0, Level(Graph, FifthFrequency), 1.0);
	}

	/**
	 * Reads the graph's response at Frequency. No response gives NaN, which keeps the wait false
	 * and fails the assertion.
	 */
	private static double Level(cGraphicEQFreqResponseGraph Graph, double Frequency)
	{
		Object Level = cTestProcessing.Get(Graph, "GetResponse", Frequency);
		return Level == null ? Double.NaN : (double)Level;
	}
}
