package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cCharSets;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Text fields on an editor node, each joined through its driver to an object on a unit node in
 * the same JVM: the value the unit holds is shown as the driver formats it, and a value set or
 * typed at the editor goes through the driver (kept within its range) to the unit.
 */
public class cTextFieldOnNetworkTest
{
	private cAHNet mUnit;
	private cAHNet mEditor;

	@Before
	public void SetUp() throws Exception
	{
		try (ServerSocket Free = new ServerSocket(0))
		{
			cAHNetcfg.TCP_PORT = Free.getLocalPort();
		}
		mUnit = new cAHNet(null, null, true, null, null);
		mEditor = new cAHNet(null, null, false, null, null);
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
	public void GainSetAtTheEditorReachesTheUnitWithinTheDriversRange() throws Exception
	{
		cUnitValue Trim = new cUnitValue(mUnit, "Trim", 0x8000);
		final cJGainTextField Field = new cJGainTextField(mEditor, "Trim Gain Edit Box", 26624, 35328, null, null);
		Link("Trim", Field.GetAudioDriver().GetAudioObject().GetObjectName());
		WaitForText(Field, "0.0 dB");

		// -10 dB: the gain word has 0 dB at 0x8000 and 256 steps a dB
		Field.SetValue(0x8000 - 10 * 256);
		WaitFor(() -> Trim.mValue == 0x8000 - 10 * 256, "the unit takes the gain set at the editor");
		WaitForText(Field, "-10.0 dB");

		// +20 dB is above the field's +10 dB: the driver keeps it at +10 dB, and that is sent
		Field.SetValue(0x8000 + 20 * 256);
		WaitFor(() -> Trim.mValue == 35328, "the unit gets the gain kept at the top of the range");
		assertEquals(35328, Field.GetValue());
		WaitForText(Field, "10.0 dB");
	}

	@Test
	public void FrequencyOfTheUnitIsShownInHzOrKHzAndKeptWithinRange() throws Exception
	{
		cUnitValue Frequency = new cUnitValue(mUnit, "HPF Frequency", 10699);
		final cJFreqTextField Field = new cJFreqTextField(mEditor, "HPF Freq TFT Edit Box", 10699, 56622, null, null);
		Link("HPF Frequency", Field.GetAudioDriver().GetAudioObject().GetObjectName());
		WaitForText(Field, "20.0 Hz");

		Frequency.mValue = 56622;
		WaitForText(Field, "20.00 kHz");

		// A word past the field's top shows the top
		Frequency.mValue = 60000;
		WaitFor(() -> ((iContinuousControllerDriver) Field.GetAudioDriver()).ReadControllerValue() == 56622, "the driver keeps the frequency at its top");
		WaitForText(Field, "20.00 kHz");
	}

	@Test
	public void TypedDelayTimeIsParsedAndSentAndARefusedCharacterIsLeftOut() throws Exception
	{
		cUnitValue Delay = new cUnitValue(mUnit, "Input Delay", 0);
		new cUnitValue(mUnit, "Delay Units", 0); // 0: milliseconds
		final cDefaultDelayDocumentContCDrv Driver = new cDefaultDelayDocumentContCDrv(null, mEditor, "Delay Readout", "Delay Units Object", 0, 8190, null);
		final cJGeneralNumberTextField Readout = new cJGeneralNumberTextField("", Driver, null);
		Link("Delay Units", "Delay Units Object");
		Link("Input Delay", "Delay Readout");
		WaitForText(Readout, "0.00 ms");

		final cJRestrictedCharSetTextfield Entry = new cJRestrictedCharSetTextfield(cCharSets.eCharSet.NUMERIC_VALUE, "", 6, null);
		Type(Entry, "12.5x");
		assertEquals("the letter is refused", "12.5", Entry.getText());

		Driver.SetDelayFromDouble(Double.parseDouble(Entry.getText()));
		// 12.5 ms at 48 samples a millisecond
		WaitFor(() -> Delay.mValue == 600, "the unit takes the delay typed at the editor");
		assertEquals(600, Readout.getValue());

		// 1000 ms is past the longest delay the driver takes
		Type(Entry, "1000");
		Driver.SetDelayFromDouble(Double.parseDouble(Entry.getText()));
		WaitFor(() -> Delay.mValue == 8190, "the unit gets the delay kept at the longest");
	}

	/**
	 * Types Text into Field, a character at a time, in place of its text.
	 */
	private static void Type(final cJTextFieldBase Field, final String Text) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Document Doc = Field.getDocument();
				Doc.remove(0, Doc.getLength());
				for (char c : Text.toCharArray())
				{
					Doc.insertString(Doc.getLength(), String.valueOf(c), null);
				}
			}
			catch (Exception Ex)
			{
				throw new RuntimeException(Ex);
			}
		});
	}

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

	private static void WaitForText(final cJTextFieldBase Field, final String Text) throws Exception
	{
		final String[] Shown = new String[1];
		BooleanSupplier Showing = () ->
		{
			try
			{
				SwingUtilities.invokeAndWait(() -> Shown[0] = Field.getText());
			}
			catch (Exception Ex)
			{
				throw new RuntimeException(Ex);
			}
			return Text.equals(Shown[0]);
		};
		long End = System.currentTimeMillis() + 5000;
		while (!Showing.getAsBoolean() && System.currentTimeMillis() < End)
		{
			Thread.sleep(5);
		}
		assertEquals(Text, Shown[0]);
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
	 * A value on the unit behind a continuous controller object.
	 */
	private static final class cUnitValue implements iContinuousControllerDriver
	{
		volatile int mValue;
		private final cContinuousControllerNetObject mAudioObject;

		cUnitValue(cAHNet AHNet, String ObjectName, int Value)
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

		public void WriteControllerRange(int Lower, int Upper, boolean LevelType)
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
}
