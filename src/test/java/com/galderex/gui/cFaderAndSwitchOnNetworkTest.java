/*
 * Builds each widget against a real editor node, links it to the unit's object by its net name,
 * and checks the value both ways. SetUp registers basic UI delegates first, since the widgets are
 * built with no look and feel supplying them. A fader's value is a position into FADER_LAW, and
 * the unit's word has 0 dB at 0x8000 with 256 steps a dB. The last two tests only check that the
 * value-box controls can be built around a fader whose driver is null. Each test destroys its
 * widget before TearDown destroys the nodes.
 */
package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cTestNodes;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A fader and a latching switch on an editor node, each linked to an object on a unit node in the
 * same JVM: the user's drag or press goes through the widget's model and driver to the unit, and a
 * value set on the unit comes back to the widget.
 */
public class cFaderAndSwitchOnNetworkTest
{
	/** Off, -60 dB ... 0 dB ... +10 dB over eleven positions, in 1/256 dB. */
	private static final int[] FADER_LAW = { -128 * 256, -60 * 256, -40 * 256, -30 * 256, -20 * 256, -10 * 256, -5 * 256, 0, 3 * 256, 6 * 256, 10 * 256 };

	private cTestNodes mNodes;
	private cTestNodes.cValue mUnitLevel;
	private cTestNodes.cSwitch mUnitSwitch;

	@Before
	public void SetUp() throws Exception
	{
		// Maps these UI keys to the basic delegate classes before any widget is built.
		UIManager.put("FaderUI", cBasicFaderUI.class.getName());
		UIManager.put("LatchingSwitchUI", cBasicLatchingSwitchUI.class.getName());
		// No live manager is given; nothing these tests do is expected to report through one.
		mNodes = new cTestNodes(null);
		// 0x8000 is 0 dB on the unit, FADER_LAW's entry 7, which is where the first test expects
		// the fader to land.
		mUnitLevel = new cTestNodes.cValue(mNodes.mUnit, "Send Level", 0x8000);
		mUnitSwitch = new cTestNodes.cSwitch(mNodes.mUnit, "Send Mute");
	}

	@After
	public void TearDown()
	{
		mNodes.Destruct();
	}

	@Test
	public void FaderDragReachesTheUnitAndTheUnitsLevelMovesTheFader() throws Exception
	{
		// A 20 x 110 track and a 10 pixel knob: 100 pixels of travel, 10 per position
		final cJFader Fader = new cJFader(new BufferedImage(20, 110, BufferedImage.TYPE_INT_ARGB), new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB),
				true, mNodes.mEditor, 0, "FX 01 Send Fader", FADER_LAW, null);
		Fader.setSize(Fader.getPreferredSize());
		mNodes.Link("Send Level", Fader.GetNetObjectName());
		cTestNodes.WaitFor(() -> Fader.getModel().getValue() == 7, "the fader takes the unit's 0 dB when linked");
		// Positions run from 10 at the top (y 0) to 0 at the bottom (y 100), 10 pixels apart:
		// position 7 gives (10 - 7) * 10 = 30.
		assertEquals("the knob stands at 0 dB", 30, Fader.GetKnobY());

		SwingUtilities.invokeAndWait(() ->
		{
			// A press at y 40 and a drag to y 20 move the knob 20 pixels up: two positions, 7 to
			// 9, and FADER_LAW[9] is +6 dB, so the unit should get 0x8000 + 6 * 256.
			Fader.dispatchEvent(new MouseEvent(Fader, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 40, 1, false, MouseEvent.BUTTON1));
			Fader.dispatchEvent(new MouseEvent(Fader, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 20, 0, false, MouseEvent.BUTTON1));
		});
		assertEquals("dragging 20 pixels up moves the fader two positions", 9, Fader.getModel().getValue());
		cTestNodes.WaitFor(() -> mUnitLevel.mValue == 0x8000 + 6 * 256, "the unit receives +6 dB");

		mUnitLevel.mValue = 0;
		// The unit's 0 is below FADER_LAW's lowest entry, so the fader is expected at position 0,
		// knob at (10 - 0) * 10 = 100.
		cTestNodes.WaitFor(() -> Fader.getModel().getValue() == 0, "the unit's off moves the fader to the bottom");
		assertEquals(100, Fader.GetKnobY());
		assertEquals("the fader's driver holds the unit's level", 0, Fader.GetAudioDriver().ReadControllerValue());
		Fader.Destruct();
	}

	@Test
	public void SwitchPressReachesTheUnitAndTheUnitsStateChangesTheSwitch() throws Exception
	{
		BufferedImage Image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
		final cJLatchingSwitch Switch = new cJLatchingSwitch(mNodes.mEditor, "FX 01 Send Mute Switch", new cButtonImages(Image, Image, Image, Image), true, null);
		mNodes.Link("Send Mute", Switch.GetObjectName());
		// The switch is off before and after linking, so there is no change to wait for; a fixed
		// twenty ticks gives the link time to settle.
		Thread.sleep(20 * cAHNetcfg.TICK_PERIOD_MS);
		assertEquals(cGUICompileTimeConst.eSwitchState.OFF, Switch.GetSwitchState());

		// doClick(0) presses and releases at once on the event thread.
		SwingUtilities.invokeAndWait(() -> Switch.doClick(0));
		assertEquals("pressing the switch turns it on", cGUICompileTimeConst.eSwitchState.ON, Switch.GetSwitchState());
		cTestNodes.WaitFor(() -> mUnitSwitch.mValue == 1, "the unit receives on");

		mUnitSwitch.mValue = 0;
		cTestNodes.WaitFor(() -> Switch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF, "the unit's off turns the switch off");
		// An empty task on the event thread lets any update already queued there run before
		// isSelected is read.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue("the button is no longer selected", !Switch.isSelected());
		Switch.Destruct();
	}

	@Test
	public void TFTFaderValueBoxIsBuiltAroundAFaderWithoutADriver() throws Exception
	{
		final cJTFTFader Fader = new cJTFTFader(new BufferedImage(20, 110, BufferedImage.TYPE_INT_ARGB), new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB),
				mNodes.mEditor, 0, "FX 01 Send TFT Fader", FADER_LAW, null)
		{
			// The driver is taken away to check that the value box copes with a fader that has
			// none.
			@Override
			public iCRMContCDrv GetAudioDriver() { return null; }
		};
		cJTextFieldWithTFTFader Control = new cJTextFieldWithTFTFader(Fader, null);
		assertNull("the control is built, with no driver to show", Control.GetAudioDriver());
		Fader.Destruct();
	}

	@Test
	public void UserFaderValueBoxIsBuiltAroundAFaderWithoutADriver() throws Exception
	{
		final cJFader Fader = new cJFader(new BufferedImage(20, 110, BufferedImage.TYPE_INT_ARGB), new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB),
				true, mNodes.mEditor, 0, "FX 01 Send User Fader", FADER_LAW, null)
		{
			@Override
			public iCRMContCDrv GetAudioDriver() { return null; }
		};
		cJTextFieldWithUserControledFader Control = new cJTextFieldWithUserControledFader(Fader, null);
		assertNull("the control is built, with no driver to show", Control.GetAudioDriver());
		Fader.Destruct();
	}
}
