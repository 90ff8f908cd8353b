package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.mixerstandin.cStandInUpdateServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The remote firmware update window from its menu in an online session: a firmware file is
 * chosen, the units are updated through the window's own path (reset for a code update, the
 * update client's line protocol) and the mix rack (the stand-in) holds the image it was sent; a
 * file that is not firmware, chosen after one that is, leaves no update to perform. Needs a
 * display.
 */
public class cRemoteFirmwareUpdateWinTest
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
	public void ChosenFirmwareIsSentToTheMixRack() throws Exception
	{
		// ISO-8859-1 gives one byte per character, so the image can be compared byte for byte with
		// what the server received.
		byte[] MixRackImage = "mix rack image".getBytes(StandardCharsets.ISO_8859_1);
		File Zip = mFolder.newFile("Firmware.zip");
		// A version file and one image per unit, all under a Firmware folder.
		try (ZipOutputStream Out = new ZipOutputStream(new FileOutputStream(Zip)))
		{
			Add(Out, "Firmware/Version.txt", "V1.96\n".getBytes(StandardCharsets.ISO_8859_1));
			Add(Out, "Firmware/iDR-LiveStageBox.bin", MixRackImage);
			Add(Out, "Firmware/iLive.bin", "surface image".getBytes(StandardCharsets.ISO_8859_1));
		}
		cRemoteFirmwareUpdateWin Window = ShowWindow();
		Choose(Window, Zip);
		cTestNodes.WaitFor(() -> cTestFind.Button(Window, "Perform Updates").isEnabled(), "the firmware is found");

		cTestFind.Click(Window, "Perform Updates");
		// Performing the updates asks for a confirmation on the frame container, and OK answers
		// it.
		cTestFind.Click(mSession.mManager.GetFrameContainer(), "OK");
		cTestNodes.WaitFor(() -> mSession.mStandIn.GetUpdateServer() != null && mSession.mStandIn.GetUpdateServer().GetFile("iDR-LiveStageBox.bin") != null,
				"the mix rack has been sent its image");
		cStandInUpdateServer Unit = mSession.mStandIn.GetUpdateServer();
		assertArrayEquals(MixRackImage, Unit.GetFile("iDR-LiveStageBox.bin"));
		// Waited for on its own, since the surface image may arrive after the mix rack's.
		cTestNodes.WaitFor(() -> Unit.GetFile("iLive.bin") != null, "the surface has been sent its image");
	}

	/** Starts an online session and opens the remote firmware update window from its menu. */
	private cRemoteFirmwareUpdateWin ShowWindow() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[13]);
		// the firmware folder was fixed when the editor's classes were first loaded (by an
		// earlier test of this run, perhaps): the editor's own folder is made its parent again
		new File(ciLiveIdentity.FIRMWARE_PATH).mkdirs();
		cDefines.ALLEN_HEATH_PATH = new File(ciLiveIdentity.FIRMWARE_PATH).getParent() + File.separator;
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowRemoteUpdate(true);
			return null;
		});
		return cTestFind.Find(mSession.GetWindow(cRemoteFirmwareUpdateInternalFrame.class), cRemoteFirmwareUpdateWin.class);
	}

	/** Chooses File in the window's file chooser, as the user does. */
	private static void Choose(cRemoteFirmwareUpdateWin Window, File File) throws Exception
	{
		// the file chooser is modal: it is answered while the click waits
		SwingUtilities.invokeLater(() -> cTestFind.Button(Window, "Find Update File").doClick());
		// The chooser is opened by the click posted above, so the test polls until it is showing.
		cTestNodes.WaitFor(() -> cTestFind.ShownFileChooser() != null, "the file chooser shows");
		cTestSession.OnEDT(() ->
		{
			JFileChooser Chooser = cTestFind.ShownFileChooser();
			Chooser.setSelectedFile(File);
			// Approving closes the modal chooser and lets the waiting click go on with the file.
			Chooser.approveSelection();
			return null;
		});
	}

	@Test
	public void FileThatIsNotFirmwareLeavesNoUpdateToPerform() throws Exception
	{
		File Firmware = mFolder.newFile("Firmware.zip");
		try (ZipOutputStream Out = new ZipOutputStream(new FileOutputStream(Firmware)))
		{
			Add(Out, "Firmware/Version.txt", "V1.96\n".getBytes(StandardCharsets.ISO_8859_1));
			Add(Out, "Firmware/iLive.bin", "surface image".getBytes(StandardCharsets.ISO_8859_1));
		}
		File Other = mFolder.newFile("Other.zip");
		try (ZipOutputStream Out = new ZipOutputStream(new FileOutputStream(Other)))
		{
			Add(Out, "Readme.txt", "not firmware".getBytes(StandardCharsets.ISO_8859_1));
		}
		cRemoteFirmwareUpdateWin Window = ShowWindow();
		// Valid firmware is chosen first, so the check below proves the refused file disables
		// Perform Updates again rather than leaving it never enabled.
		Choose(Window, Firmware);
		cTestNodes.WaitFor(() -> cTestFind.Button(Window, "Perform Updates").isEnabled(), "the firmware is found");

		Choose(Window, Other);
		cTestNodes.WaitFor(() -> cTestFind.Find(Window, cJLabel.class, Label -> "Firmware file has incorrect format".equals(Label.getText())) != null, "the file is refused");
		// Lets any work still pending after the refusal finish before the button is checked.
		mSession.Settle();
		assertFalse("no update to perform", cTestSession.OnEDT(() -> cTestFind.Button(Window, "Perform Updates").isEnabled()));
	}

	private static void Add(ZipOutputStream Out, String Name, byte[] Bytes) throws Exception
	{
		// Each entry is opened, written and closed in turn; the caller's try closes the stream.
		Out.putNextEntry(new ZipEntry(Name));
		Out.write(Bytes);
		Out.closeEntry();
	}
}
