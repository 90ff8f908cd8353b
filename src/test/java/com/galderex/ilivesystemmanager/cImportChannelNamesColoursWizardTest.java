package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cSwingComboBox;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The import channel names wizard from its menu in an online session: a comma separated file of
 * names is chosen, the first channel is given a colour, and once applied the input strips show
 * the file's names and the colour. Needs a display.
 */
public class cImportChannelNamesColoursWizardTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		// The session is made inside the test, so it is null if the test fails before then.
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void ImportedNamesAndColourShowOnTheStrips() throws Exception
	{
		File Names = mFolder.newFile("names.csv");
		// Three ASCII names in one row, so the charset doesn't change the bytes.
		Files.write(Names.toPath(), "Kick,Snare,HiHat".getBytes(StandardCharsets.ISO_8859_1));
		mSession = new cTestSession(mFolder, new int[13]);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowImportChannelNamesColoursWin(true);
			return null;
		});
		cImportChannelNamesColoursWizardWin Wizard = cTestFind.Find(mSession.GetWindow(cImportChannelNamesColoursInternalFrame.class), cImportChannelNamesColoursWizardWin.class);

		// the file chooser is modal: it is answered while the click waits
		SwingUtilities.invokeLater(() -> cTestFind.Button(Wizard, "Choose").doClick());
		// The event thread is blocked in the click, but a modal dialog keeps dispatching events,
		// so the OnEDT call below still runs.
		cTestNodes.WaitFor(() -> cTestFind.ShownFileChooser() != null, "the file chooser shows");
		cTestSession.OnEDT(() ->
		{
			JFileChooser Chooser = cTestFind.ShownFileChooser();
			Chooser.setSelectedFile(Names);
			Chooser.approveSelection();
			return null;
		});
		cTestNodes.WaitFor(() -> cTestFind.Button(Wizard, "Next").isEnabled(), "the file is taken");
		cTestFind.Click(Wizard, "Next");
		cTestSession.OnEDT(() ->
		{
			// The combo box found first colours the first channel only.
			cTestFind.Find(Wizard, cSwingComboBox.class).setSelectedItem(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_RED);
			return null;
		});
		cTestFind.Click(Wizard, "Apply");

		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		cTestNodes.WaitFor(() -> Shows(Inputs, "Kick") && Shows(Inputs, "Snare") && Shows(Inputs, "HiHat"), "the input strips show the file's names");
		assertEquals(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_RED, mSession.mManager.GetChannelColour(eChannelStripType.INPUT_CHANNEL, 0));
		// The second channel must keep no colour, so the colour went to one channel only.
		assertEquals(cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF, mSession.mManager.GetChannelColour(eChannelStripType.INPUT_CHANNEL, 1));
	}

	/** @return true when a part of Root shows the text Text */
	private static boolean Shows(Component Root, String Text)
	{
		try
		{
			// getMethod finds public methods only. Text.equals also copes with a null text.
			if (Text.equals(Root.getClass().getMethod("getText").invoke(Root)))
			{
				return true;
			}
		}
		catch (ReflectiveOperationException Ex)
		{
			// no text of its own
		}
		if (Root instanceof Container)
		{
			for (Component Child : ((Container)Root).getComponents())
			{
				if (Shows(Child, Text))
				{
					return true;
				}
			}
		}
		return false;
	}
}
