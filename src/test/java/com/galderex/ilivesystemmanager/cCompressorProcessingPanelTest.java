package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJAffineRotary;
import com.galderex.gui.cJStringTextField;
import com.galderex.ilive.cCompGraphDisplayWin;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The dynamics panels, with the compressor of an input in an online session with the mixer
 * stand-in: its threshold reaches the compressor, a ratio from the mixer shows on its ratio field,
 * and its graph is drawn from both.
 */
public class cCompressorProcessingPanelTest
{
	/**
	 * The compressor of input 1, index 0.
	 */
	private static final String COMPRESSOR = "Compressor, Input Channel 01 - Intermediate";
	private static final int THRESHOLD = 0x8000;
	private static final int RATIO = 0x8005;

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
	public void ThresholdAndRatioGoThroughTheStandInAndDrawTheGraph() throws Exception
	{
		cTabbedProcessingInternalFrame Frame = cTestProcessing.OpenInput(mSession, 0);
		cCompressorProcessingPanel Panel = Frame.mCompressorProcessingPanel;
		cCompGraphDisplayWin Graph = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cCompGraphDisplayWin.class, Each -> true));

		// -30 dB
		cJAffineRotary Threshold = cTestProcessing.Rotary(Panel, "Comp Threshold Rotary");
		// 0x8000 is 0 dB and each dB is 256, so -30 dB is 32768 - 7680 = 25088.
		cTestProcessing.Turn(Threshold, 0x8000 - 30 * 256);
		cTestNodes.WaitFor(() -> mSession.StandInValue(COMPRESSOR, THRESHOLD) == 0x8000 - 30 * 256, "the threshold reaches the compressor");
		cTestNodes.WaitFor(() -> ((double[])cTestProcessing.Get(Graph, "GetHandle"))[0] == -30.0, "the graph's knee moves to the threshold");

		// 4:1 from the mixer
		mSession.SetStandInWord(COMPRESSOR, RATIO, 10 * 256);
		// The first string field in the panel is taken as the ratio field.
		cJStringTextField Ratio = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJStringTextField.class, Each -> true));
		cTestNodes.WaitFor(() -> "4:1".equals(Ratio.getText()), "the mixer's ratio shows on the ratio field");
		// 20 dB over the threshold comes out 5 dB over it
		cTestNodes.WaitFor(() -> Double.valueOf(-25.0).equals(cTestProcessing.Get(Graph, "GetOutputLevel", -10.0)), "the graph is drawn at 4:1");
		assertEquals("below the threshold the output follows the input", -40.0, (double)cTestProcessing.Call(Graph, "GetOutputLevel", -40.0), 1e-9);
	}
}
