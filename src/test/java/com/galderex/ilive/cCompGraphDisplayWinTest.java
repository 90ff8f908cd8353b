package com.galderex.ilive;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cAHNetMessage;

import java.awt.Dimension;

import org.junit.Test;

/**
 * The compressor graph's curve, computed from the parameters its net object receives.
 */
public class cCompGraphDisplayWinTest
{
	private static void Receive(cCompGraphDisplayWin Graph, int Parameter, int Value)
	{
		cAHNetMessage Message = new cAHNetMessage(2, null);
		Message.mMethod = Parameter;
		// The value is written as a word at offset 0 of the message data, then handed to the net
		// object as if it came from the network.
		Message.SetDataBufferWORD(Value, 0);
		Graph.GetNetObject().EntrypointMessage(Message);
	}

	/** A graph at threshold -20 dB, ratio 4:1, hard knee and gain GainWord (0x8000 is 0 dB). */
	private static cCompGraphDisplayWin CreateGraph(int GainWord)
	{
		iCompGraphDisplayWinParent Parent = new iCompGraphDisplayWinParent()
		{
			@Override
			public Dimension GetCompGraphDisplayDimension()
			{
				return new Dimension(170, 170);
			}
		};
		cCompGraphDisplayWin Graph = new cCompGraphDisplayWin(Parent, "Test Comp Graph", true, -18432, 4608, null, null,
				new cGraphStyleData(null, 0, 3, 0, 0, null, null, java.awt.Color.BLACK, null), null);
		// The threshold word is 0x8000 - 20 x 256, which is -20 dB.
		Receive(Graph, 32769, 0x8000 - 20 * 256);
		// The ratio is sent as the enum's ordinal times 256.
		Receive(Graph, 32770, cCompressorIntMess.eRatio.RATIO_4_0.ordinal() * 256);
		Receive(Graph, 32771, 0);
		// The gain is set last, after the curve's shape.
		Receive(Graph, 32768, GainWord);
		return Graph;
	}

	@Test
	public void BelowTheThresholdTheOutputFollowsTheInputPlusTheGain()
	{
		cCompGraphDisplayWin Graph = CreateGraph(0x8000 + 3 * 256);

		// Below the -20 dB threshold the +3 dB gain alone applies: -40 becomes -37, and -20
		// becomes -17.
		assertEquals(-37.0, Graph.GetOutputLevel(-40.0), 1e-9);
		assertEquals(-17.0, Graph.GetOutputLevel(-20.0), 1e-9);
	}

	@Test
	public void AboveTheThresholdTheLevelOverItIsDividedByTheRatio()
	{
		cCompGraphDisplayWin Graph = CreateGraph(0x8000);

		// 20 dB over a -20 dB threshold at 4:1 comes out 5 dB over it
		assertEquals(-15.0, Graph.GetOutputLevel(0.0), 1e-9);
		// a soft knee eases in: at the threshold the output is below the hard knee's
		Receive(Graph, 32771, 1);
		// At the threshold the soft knee sits 0.75 x 25 / 20 = 0.9375 dB below -20 dB. Above the
		// knee, 0 dB still gives -15.
		assertEquals(-20.0 - 0.75 * 25.0 / 20.0, Graph.GetOutputLevel(-20.0), 1e-9);
		assertEquals(-15.0, Graph.GetOutputLevel(0.0), 1e-9);
	}
}
