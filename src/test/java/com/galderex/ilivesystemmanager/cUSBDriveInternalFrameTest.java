package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.debugerrortrace.cTraceManager;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The USB drive location window from its menu in an offline session: a folder is chosen as the
 * drive, the settings keep it and the editor looks for shows on it. Needs a display.
 */
public class cUSBDriveInternalFrameTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void ChosenDriveIsKeptAndSearched() throws Exception
	{
		// Canonical, so the path compared below holds no links or relative parts.
		File Drive = mFolder.newFolder("stick").getCanonicalFile();
		mSession = new cTestSession(mFolder);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.ShowUSBDriveInternalFrame(true);
			return null;
		});
		cUSBDriveInternalFrame Frame = cTestFind.Find(mSession.mManager.GetUserInterface(), cUSBDriveInternalFrame.class);

		// Button finds the button only while it is showing, which it may not be as soon as the
		// frame is made.
		cTestNodes.WaitFor(() -> cTestFind.Button(Frame, "Choose") != null, "the choose button shows");
		// the file chooser is modal: it is answered while the click waits
		SwingUtilities.invokeLater(() -> cTestFind.Button(Frame, "Choose").doClick());
		cTestNodes.WaitFor(() -> cTestFind.ShownFileChooser() != null, "the file chooser shows");
		cTestSession.OnEDT(() ->
		{
			// The chooser sits in its own dialog, so it is found among all the windows.
			JFileChooser Chooser = cTestFind.ShownFileChooser();
			Chooser.setSelectedFile(Drive);
			// Approving closes the dialog and lets the queued click return.
			Chooser.approveSelection();
			return null;
		});
		// For example, a drive folder "stick" gives stick/galderex/shows under it.
		String Shows = Drive.getPath() + File.separator + "galderex" + File.separator + "shows";
		cTestNodes.WaitFor(() -> Shows.equals(mSession.mManager.GetUSBHotplugManager().GetUSBShowDirectory()), "the editor looks for shows on the drive");
		assertEquals(Drive.getPath(), mSession.mManager.GetINIFileManager().GetConfigBean().getUSBDrive());
		// and the settings file written holds it
		assertEquals(Drive.getPath(), new cINIXmlFileManager(new cTraceManager(null)).GetConfigBean().getUSBDrive());
	}
}
