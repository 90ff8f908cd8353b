package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.ahnet.iSwitchDriver;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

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

	private cAHNet mUnit;
	private cAHNet mEditor;
	private cUnitLevel mUnitLevel;
	private cUnitSwitch mUnitSwitch;

	@Before
	public void SetUp() throws Exception
	{
		try (ServerSocket Free = new ServerSocket(0))
		{
			cAHNetcfg.TCP_PORT = Free.getLocalPort();
		}
		UIManager.put("FaderUI", cBasicFaderUI.class.getName());
		UIManager.put("LatchingSwitchUI", cBasicLatchingSwitchUI.class.getName());
		mUnit = new cAHNet(null, null, true, null, null);
		mEditor = new cAHNet(null, null, false, null, null);
		mUnitLevel = new cUnitLevel(mUnit, "Send Level", 0x8000);
		mUnitSwitch = new cUnitSwitch(mUnit, "Send Mute");
		mUnit.GetTickThread().start();
		mEditor.GetTickThread().start();
	}

	@After
	public void TearDown()
	{
		mEditor.Destruct();
		mUnit.Destruct();
	}

	@Test
	public void FaderDragReachesTheUnitAndTheUnitsLevelMovesTheFader() throws Exception
	{
		// A 20 x 110 track and a 10 pixel knob: 100 pixels of travel, 10 per position
		final cJFader Fader = new cJFader(new BufferedImage(20, 110, BufferedImage.TYPE_INT_ARGB), new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB),
				true, mEditor, 0, "FX 01 Send Fader", FADER_LAW, null);
		Fader.setSize(Fader.getPreferredSize());
		Link("Send Level", Fader.GetNetObjectName());
		WaitFor(() -> Fader.getModel().getValue() == 7, "the fader takes the unit's 0 dB when linked");
		assertEquals("the knob stands at 0 dB", 30, Fader.GetKnobY());

		SwingUtilities.invokeAndWait(() ->
		{
			Fader.dispatchEvent(new MouseEvent(Fader, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 40, 1, false, MouseEvent.BUTTON1));
			Fader.dispatchEvent(new MouseEvent(Fader, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 20, 0, false, MouseEvent.BUTTON1));
		});
		assertEquals("dragging 20 pixels up moves the fader two positions", 9, Fader.getModel().getValue());
		WaitFor(() -> mUnitLevel.mValue == 0x8000 + 6 * 256, "the unit receives +6 dB");

		mUnitLevel.mValue = 0;
		WaitFor(() -> Fader.getModel().getValue() == 0, "the unit's off moves the fader to the bottom");
		assertEquals(100, Fader.GetKnobY());
		assertEquals("the fader's driver holds the unit's level", 0, Fader.GetAudioDriver().ReadControllerValue());
		Fader.Destruct();
	}

	@Test
	public void SwitchPressReachesTheUnitAndTheUnitsStateChangesTheSwitch() throws Exception
	{
		BufferedImage Image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
		final cJLatchingSwitch Switch = new cJLatchingSwitch(mEditor, "FX 01 Send Mute Switch", new cButtonImages(Image, Image, Image, Image), true, null);
		Link("Send Mute", Switch.GetObjectName());
		Thread.sleep(20 * cAHNetcfg.TICK_PERIOD_MS);
		assertEquals(cGUICompileTimeConst.eSwitchState.OFF, Switch.GetSwitchState());

		SwingUtilities.invokeAndWait(() -> Switch.doClick(0));
		assertEquals("pressing the switch turns it on", cGUICompileTimeConst.eSwitchState.ON, Switch.GetSwitchState());
		WaitFor(() -> mUnitSwitch.mValue == 1, "the unit receives on");

		mUnitSwitch.mValue = 0;
		WaitFor(() -> Switch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF, "the unit's off turns the switch off");
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue("the button is no longer selected", !Switch.isSelected());
		Switch.Destruct();
	}

	/**
	 * Has the editor's builder link the unit's object (source) to the editor's object both ways
	 * with sync, and waits for it.
	 */
	private void Link(String UnitObject, String EditorObject)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = "127.0.0.1/" + UnitObject;
		Command.mSourceParameter = 32768;
		Command.mDestinationPath = EditorObject;
		Command.mDestinationParameter = 32768;
		Command.mSyncToSource = 0xFF;
		Command.mRemoveLink = 0;
		mEditor.GetSystemBuilder().AddLinkCommandToList(Command, true);
		mEditor.WaitForSystemBuilder(1);
	}

	private static void WaitFor(BooleanSupplier Condition, String What) throws InterruptedException
	{
		long End = System.currentTimeMillis() + 5000;
		while (!Condition.getAsBoolean() && System.currentTimeMillis() < End)
		{
			Thread.sleep(5);
		}
		assertTrue(What, Condition.getAsBoolean());
	}

	/**
	 * The unit's level: a plain value behind a continuous controller object.
	 */
	private static final class cUnitLevel implements iContinuousControllerDriver
	{
		volatile int mValue;
		private final cContinuousControllerNetObject mAudioObject;

		cUnitLevel(cAHNet AHNet, String ObjectName, int Value)
		{
			mValue = Value;
			mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName, this, null);
		}

		public int WriteControllerValue(int Value)
		{
			mValue = Value;
			return mValue;
		}

		public int ReadControllerValue()
		{
			return mValue;
		}

		public int ReadControllerTouched()
		{
			return 0;
		}

		public int GetControllerRangeLower()
		{
			return 0;
		}

		public int GetControllerRangeUpper()
		{
			return 0xFFFF;
		}

		public boolean GetControllerLevelType()
		{
			return false;
		}

		public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
		{
		}

		public void WriteControllerFaderNULL(boolean NullModeEnabled)
		{
		}

		public cNetObject GetAudioObject()
		{
			return mAudioObject;
		}

		public void Destruct()
		{
			mAudioObject.Unregister();
		}
	}

	/**
	 * The unit's switch: a plain state behind a scanned switch object.
	 */
	private static final class cUnitSwitch implements iSwitchDriver
	{
		volatile int mValue;
		private final cSwitchNetObject mAudioObject;

		cUnitSwitch(cAHNet AHNet, String ObjectName)
		{
			mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, true, null);
		}

		public int ReadSwitch()
		{
			return mValue;
		}

		public void WriteSwitch(int NewValue)
		{
			mValue = NewValue;
		}

		public void Destruct()
		{
			mAudioObject.Unregister();
		}

		public String GetSwitchObjectName()
		{
			return mAudioObject.GetObjectName();
		}
	}
}
