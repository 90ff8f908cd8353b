package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cCharSets;

import java.util.function.BooleanSupplier;


import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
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
	private cTestNodes mNodes;

	@Before
	public void SetUp() throws Exception
	{
		mNodes = new cTestNodes(null);
	}

	@After
	public void TearDown()
	{
		mNodes.Destruct();
	}

	@Test
	public void GainSetAtTheEditorReachesTheUnitWithinTheDriversRange() throws Exception
	{
		cTestNodes.cValue Trim = new cTestNodes.cValue(mNodes.mUnit, "Trim", 0x8000);
		final cJGainTextField Field = new cJGainTextField(mNodes.mEditor, "Trim Gain Edit Box", 26624, 35328, null, null);
		mNodes.Link("Trim", Field.GetAudioDriver().GetAudioObject().GetObjectName());
		WaitForText(Field, "0.0 dB");

		// -10 dB: the gain word has 0 dB at 0x8000 and 256 steps a dB
		Field.SetValue(0x8000 - 10 * 256);
		cTestNodes.WaitFor(() -> Trim.mValue == 0x8000 - 10 * 256, "the unit takes the gain set at the editor");
		WaitForText(Field, "-10.0 dB");

		// +20 dB is above the field's +10 dB: the driver keeps it at +10 dB, and that is sent
		Field.SetValue(0x8000 + 20 * 256);
		cTestNodes.WaitFor(() -> Trim.mValue == 35328, "the unit gets the gain kept at the top of the range");
		assertEquals(35328, Field.GetValue());
		WaitForText(Field, "10.0 dB");
	}

	@Test
	public void FrequencyOfTheUnitIsShownInHzOrKHzAndKeptWithinRange() throws Exception
	{
		cTestNodes.cValue Frequency = new cTestNodes.cValue(mNodes.mUnit, "HPF Frequency", 10699);
		final cJFreqTextField Field = new cJFreqTextField(mNodes.mEditor, "HPF Freq TFT Edit Box", 10699, 56622, null, null);
		mNodes.Link("HPF Frequency", Field.GetAudioDriver().GetAudioObject().GetObjectName());
		WaitForText(Field, "20.0 Hz");

		Frequency.mValue = 56622;
		WaitForText(Field, "20.00 kHz");

		// A word past the field's top shows the top
		Frequency.mValue = 60000;
		cTestNodes.WaitFor(() -> ((iContinuousControllerDriver) Field.GetAudioDriver()).ReadControllerValue() == 56622, "the driver keeps the frequency at its top");
		WaitForText(Field, "20.00 kHz");
	}

	@Test
	public void TypedDelayTimeIsParsedAndSentAndARefusedCharacterIsLeftOut() throws Exception
	{
		cTestNodes.cValue Delay = new cTestNodes.cValue(mNodes.mUnit, "Input Delay", 0);
		new cTestNodes.cValue(mNodes.mUnit, "Delay Units", 0); // 0: milliseconds
		final cDefaultDelayDocumentContCDrv Driver = new cDefaultDelayDocumentContCDrv(null, mNodes.mEditor, "Delay Readout", "Delay Units Object", 0, 8190, null);
		final cJGeneralNumberTextField Readout = new cJGeneralNumberTextField("", Driver, null);
		// the units object takes the units on 32769, as the channel windows link it
		mNodes.Link("Delay Units", 32768, "Delay Units Object", 32769, true, 0);
		mNodes.Link("Input Delay", "Delay Readout");
		WaitForText(Readout, "0.00 ms");

		final cJRestrictedCharSetTextfield Entry = new cJRestrictedCharSetTextfield(cCharSets.eCharSet.NUMERIC_VALUE, "", 6, null);
		Type(Entry, "12.5x");
		assertEquals("the letter is refused", "12.5", Entry.getText());

		Driver.SetDelayFromDouble(Double.parseDouble(Entry.getText()));
		// 12.5 ms at 48 samples a millisecond
		cTestNodes.WaitFor(() -> Delay.mValue == 600, "the unit takes the delay typed at the editor");
		assertEquals(600, Readout.getValue());

		// 1000 ms is past the longest delay the driver takes
		Type(Entry, "1000");
		Driver.SetDelayFromDouble(Double.parseDouble(Entry.getText()));
		cTestNodes.WaitFor(() -> Delay.mValue == 8190, "the unit gets the delay kept at the longest");
	}

	@Test
	public void DisabledFieldTextDiffersFromTheDisabledBackground() throws Exception
	{
		final cJTextFieldBase Field = new cJTextFieldBase("12.5", 6, null);
		SwingUtilities.invokeAndWait(() -> Field.SetEnabled(false));
		assertNotEquals("the disabled text shows on the disabled background", Field.getBackground(), Field.getForeground());
	}

	@Test
	public void DeletingTheFirstCharacterCannotLeaveOneNotAllowedFirst() throws Exception
	{
		final cJRestrictedCharSetTextfield Entry = new cJRestrictedCharSetTextfield("ab", "ab12", "", 6, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_12_C_WHITE, null);
		Type(Entry, "a1");
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Entry.getDocument().remove(0, 1);
				assertEquals("the digit is not left first", "a1", Entry.getText());
				((AbstractDocument) Entry.getDocument()).replace(0, 1, "b", null);
				assertEquals("a letter typed over the first still takes its place", "b1", Entry.getText());
			}
			catch (BadLocationException Ex)
			{
				throw new RuntimeException(Ex);
			}
		});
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
}
