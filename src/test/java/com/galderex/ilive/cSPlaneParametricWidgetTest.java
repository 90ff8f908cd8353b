package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetMessage;

import org.junit.Test;

/**
 * The PEQ graph's response, computed from the band parameters its net object receives.
 */
public class cSPlaneParametricWidgetTest
{
	/** Sends Value (a WORD) to the graph's parameter Parameter as a linked intermediate would. */
	private static void Receive(cSPlaneParametricWidget Widget, int Parameter, int Value)
	{
		// A two-byte message carries one WORD, and mMethod picks the parameter.
		cAHNetMessage Message = new cAHNetMessage(2, null);
		Message.mMethod = Parameter;
		Message.SetDataBufferWORD(Value, 0);
		Widget.GetNetObject().EntrypointMessage(Message);
	}

	@Test
	public void BellBandGivesItsGainAtItsFrequencyAndFallsOffEvenlyAroundIt()
	{
		cSPlaneParametricWidget Widget = new cSPlaneParametricWidget("Test PEQ Graph", cSPlaneParametricWidget.ePEQModes.FOUR_BAND_PEQ,
				new cGraphStyleData(null, 0, 3, 1, 0, null, null, java.awt.Color.BLACK, null), null, null, null);
		int Bands = 4;
		// band 1: a bell of +6 dB at 1 kHz, one octave wide; the other bands flat
		for (int Band = 0; Band < Bands; Band++)
		{
			// Gain 0x8000 is flat. At 256 per dB, 0x8000 + 6 * 256 is +6 dB.
			Receive(Widget, 32788 + Band, 0x8000);
		}
		// Parameter offsets from the base: gain at band, frequency at Bands + band, width at 2 *
		// Bands + band, type at 3 * Bands + band.
		Receive(Widget, 32788 + Bands * 3 + 1, cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal());
		Receive(Widget, 32788 + 1, 0x8000 + 6 * 256);
		// 4 * 2^(36707 / 4608) = 4 * 2^7.966, about 1000 Hz.
		Receive(Widget, 32788 + Bands + 1, 36707);
		Receive(Widget, 32788 + Bands * 2 + 1, 3 * 256);

		assertEquals(6.0, Widget.GetResponse(1000.0), 0.05);
		// a bell with Q = 1.414: |H| at half and twice its frequency is 1.136 dB
		assertEquals(1.136, Widget.GetResponse(500.0), 0.05);
		assertEquals(1.136, Widget.GetResponse(2000.0), 0.05);
		assertTrue(Math.abs(Widget.GetResponse(20.0)) < 0.05);
	}

	@Test
	public void HighPassIsThreeDecibelsDownAtItsFrequencyAndFallsTwelvePerOctave()
	{
		// 4 * 2^(word / 4608) Hz: word 26007 is 200 Hz; two octaves below, 12 dB per octave takes 24 dB off
		double AtCorner = cSPlaneParametricWidget.GetBandResponse(cPEQIntMess.eParametricEqType.PEQ_HPASS, 0x8000, 26007, 0, 200.0);
		double TwoOctavesBelow = cSPlaneParametricWidget.GetBandResponse(cPEQIntMess.eParametricEqType.PEQ_HPASS, 0x8000, 26007, 0, 50.0);
		// -3.01 dB is 20 log10(1/√2). At a quarter of the corner, 10 log10(w^4 / (1 + w^4)) with w
		// = 0.25 gives -24.1 dB.
		assertEquals(-3.01, AtCorner, 0.05);
		assertEquals(-24.1, TwoOctavesBelow, 0.2);
	}
}
