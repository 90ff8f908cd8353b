package com.galderex.gui;

import static org.junit.Assert.assertEquals;


import com.galderex.ahnet.cTestNodes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Meters and LEDs on an editor node: a level or state sent from an object on a unit node in the
 * same JVM, or picked up from a metering repeater on each tick, moves the model and what is
 * painted; the peak mark holds, then falls as the model says.
 */
public class cMeterAndLEDOnNetworkTest
{
	/** A meter 5 x 100 pixels over -30 dB ... +18 dB, in 1/256 dB. */
	private static final int BOTTOM = -30 * 256;
	/**
	 * TOP is 4608 and BOTTOM is -7680, a 48 dB span over 100 pixels, so each pixel is 0.48 dB.
	 */
	private static final int TOP = 18 * 256;

	private cTestNodes mNodes;

	@Before
	public void SetUp() throws Exception
	{
		// The meters look up their UI delegates by these keys. Without them, UIManager cannot
		// create one.
		UIManager.put("BasicTickedThreeColourBarMeterUI", cBasicTickedThreeColourBarMeterUI.class.getName());
		UIManager.put("BasicTickedPeakHoldBarMeterUI", cBasicTickedPeakHoldBarMeterUI.class.getName());
		// These are fresh nodes for each test, shut down in TearDown so that no network threads
		// outlive the test.
		mNodes = new cTestNodes(null);
	}

	@After
	public void TearDown()
	{
		mNodes.Destruct();
	}

	@Test
	public void LevelSentToTheMeterMovesTheModelAndThePaintedBar() throws Exception
	{
		cTestNodes.cValue Level = new cTestNodes.cValue(mNodes.mUnit, "Output Level", -12 * 256);
		final cJTickedThreeColourBarMeter Meter = new cJTickedThreeColourBarMeter(null, 0, null, BOTTOM, TOP, 32767, -32767, 0, mNodes.mEditor, "Output Meter", 5, 100, null);
		mNodes.Link("Output Level", 32768, "Output Meter", cMeterNetObject.M_METER_VALUE, false, 0);
		cTestNodes.WaitFor(() -> Meter.getModel().getValue() == -12 * 256, "the meter takes the unit's -12 dB");
		// 18 dB of 48 above the bottom: 37 of 100 pixels lit
		assertEquals(37, LitPixels(Meter, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR));

		Level.mValue = 6 * 256;
		cTestNodes.WaitFor(() -> Meter.getModel().getValue() == 6 * 256, "the meter follows the unit to +6 dB");
		// +6 dB is 36 of 48 dB above the bottom, which lights 75 pixels.
		assertEquals(75, LitPixels(Meter, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR));
		// Row 30 from the top is 70 pixels up: 70 x 0.48 - 30 = +3.6 dB, above 0 dB.
		assertEquals("the bar is yellow above 0 dB", cBasicTickedThreeColourBarMeterUI.YELLOW_COLOUR.getRGB(), Paint(Meter).getRGB(2, 100 - 70));
		Meter.Destruct();
	}

	@Test
	public void MeterTakesItsRepeaterLevelOnEachTick() throws Exception
	{
		iMeteringRepeater Repeater = new iMeteringRepeater()
		{
			public int GetMeterValue(int Parameter)
			{
				// Only the meter's own parameter 0x8100 gives a level. Any other parameter reads
				// as -32767.
				return (Parameter == 0x8100) ? -6 * 256 : -32767;
			}

			public int GetHighestRTABand()
			{
				return -1;
			}
		};
		// Attack 1 dB a tick from the bottom of the meter
		final cJTickedThreeColourBarMeter Meter = new cJTickedThreeColourBarMeter(null, 0x8100, Repeater, BOTTOM, TOP, 256, -768, 0, mNodes.mEditor, "Repeater Meter", 5, 100, null);
		// From -30 dB at 1 dB a tick, reaching -6 dB takes about 24 ticks, so the test polls
		// rather than checking once.
		cTestNodes.WaitFor(() -> Meter.getModel().getValue() == -6 * 256, "the meter rises to the repeater's level");
		// -6 dB is 24 of 48 dB above the bottom, which lights 50 pixels.
		assertEquals(50, LitPixels(Meter, cBasicTickedThreeColourBarMeterUI.UNLIT_COLOUR));
		Meter.Destruct();
	}

	@Test
	public void LEDStateSentFromTheUnitLightsAndDimsTheLED() throws Exception
	{
		cTestNodes.cSwitch Switch = new cTestNodes.cSwitch(mNodes.mUnit, "PAFL Switch");
		// Each image is one solid colour, so pixel (1, 1) shows which image is painted.
		BufferedImage On = Filled(Color.RED);
		BufferedImage Off = Filled(Color.BLACK);
		final cJLED LED = new cJLED(new cDefaultLEDImage.cTwoStateLEDImage(On, Off), mNodes.mEditor, "PAFL LED", null);
		mNodes.Link("PAFL Switch", 32768, "PAFL LED", cLEDNetObject.M_LED_VALUE, false, 0);
		cTestNodes.WaitFor(() -> Paint(LED).getRGB(1, 1) == Color.BLACK.getRGB(), "the LED is dark while the switch is off");

		Switch.mValue = 1;
		cTestNodes.WaitFor(() -> LED.getValue() == 1, "the LED model takes the switch state");
		assertEquals(Color.RED.getRGB(), Paint(LED).getRGB(1, 1));

		Switch.mValue = 0;
		cTestNodes.WaitFor(() -> LED.getValue() == 0, "the LED goes out with the switch");
		assertEquals(Color.BLACK.getRGB(), Paint(LED).getRGB(1, 1));
		LED.Destruct();
	}

	@Test
	public void PeakMarkHoldsThenFallsByTheDecayStep() throws Exception
	{
		Color Top = Color.DARK_GRAY;
		Color Bottom = Color.YELLOW;
		// A decay of -768 is 3 dB a tick in 1/256 dB.
		final cJTickedPeakHoldBarMeter Meter = new cJTickedPeakHoldBarMeter(null, 0, null, BOTTOM, TOP, 32767, -768, 0, mNodes.mEditor, "RTA Band", 5, 100, Top, Bottom, Color.GRAY, Color.ORANGE, 3, null, false);
		cDefaultTickedMeterModelDrv Model = Meter.getModel();

		// Each level delivered is one tick of the model: 0 dB, then silence
		Model.NewMeterValueLog(0, false);
		assertEquals(0, Meter.GetPeakValue());
		int[] Levels = new int[5];
		int[] Peaks = new int[5];
		for (int i = 0; i < 5; i++)
		{
			Model.NewMeterValueLog(-32767, false);
			Levels[i] = Model.getValue();
			Peaks[i] = Meter.GetPeakValue();
		}
		// The level falls 3 dB a tick; the peak holds three ticks, then falls 3 dB a tick too
		assertEquals(-768, Levels[0]);
		// After five ticks the level is 5 x -3 dB = -15 dB.
		assertEquals(-5 * 768, Levels[4]);
		assertEquals(0, Peaks[0]);
		assertEquals(0, Peaks[2]);
		// The peak holds through ticks 0 to 2. It drops from tick 3, reaching -6 dB at tick 4.
		assertEquals(-768, Peaks[3]);
		assertEquals(-2 * 768, Peaks[4]);

		// Peak -6 dB is 50 pixels up, level -15 dB is 31: the mark is the 50th row from the bottom
		BufferedImage Image = Paint(Meter);
		assertEquals(Bottom.getRGB(), Image.getRGB(2, 100 - 50));
		assertEquals(Top.getRGB(), Image.getRGB(2, 100 - 49));
		// Row 60 from the top is 40 pixels up, between the level at 31 and the mark at 50, so it
		// is in the top colour.
		assertEquals(Top.getRGB(), Image.getRGB(2, 100 - 40));
		assertEquals(Bottom.getRGB(), Image.getRGB(2, 100 - 31));
		Meter.Destruct();
	}

	/** Rows of the meter not in the unlit colour. */
	private static int LitPixels(JComponent Meter, Color Unlit) throws Exception
	{
		BufferedImage Image = Paint(Meter);
		int Lit = 0;
		for (int y = 0; y < Image.getHeight(); y++)
		{
			if (Image.getRGB(2, y) != Unlit.getRGB())
			{
				Lit++;
			}
		}
		return Lit;
	}

	private static BufferedImage Paint(final JComponent Component)
	{
		// BufferedImage refuses a zero width or height, so a component not yet laid out still gets
		// a 1 x 1 image.
		final BufferedImage Image = new BufferedImage(Math.max(1, Component.getWidth()), Math.max(1, Component.getHeight()), BufferedImage.TYPE_INT_ARGB);
		try
		{
			// Painting happens on the event thread, and the image is returned only once painting
			// is done.
			SwingUtilities.invokeAndWait(() ->
			{
				Graphics g = Image.getGraphics();
				Component.paint(g);
				g.dispose();
			});
		}
		catch (Exception Ex)
		{
			throw new RuntimeException(Ex);
		}
		return Image;
	}

	private static BufferedImage Filled(Color Colour)
	{
		BufferedImage Image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		Graphics g = Image.getGraphics();
		g.setColor(Colour);
		g.fillRect(0, 0, 4, 4);
		g.dispose();
		return Image;
	}
}
