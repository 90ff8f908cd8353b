package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library manager's store and recall in an offline session: a channel library stored from
 * one input is written to the library file, and recalled onto another input it gives that input
 * the stored control. Needs a display.
 */
public class cLibraryStoreRecallTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder);
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	/** @return the objects of input channel Channel (from 1) that the library holds */
	private Vector<String> Objects(int Channel)
	{
		Vector<String> Names = new Vector<String>();
		// Names are the mix rack's host name followed by the attenuator object with a two-digit
		// channel. For example, channel 3 gives "...Input Channel 03".
		Names.add(mSession.mManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Digital Attenuator Input Channel %02d", Channel));
		return Names;
	}

	private static boolean Holds(File LibraryFile, String Text)
	{
		try
		{
			// An unreadable or absent file counts as not holding the text, so WaitFor keeps
			// polling.
			return new String(Files.readAllBytes(LibraryFile.toPath()), StandardCharsets.UTF_8).contains(Text);
		}
		catch (IOException Ex)
		{
			return false;
		}
	}

	@Test
	public void LibraryGivesAnotherInputTheStoredControl() throws Exception
	{
		// SetTrim counts inputs from 0 and Objects from 1: input 0 is channel 01, and input 2 is
		// channel 03.
		mSession.SetTrim(0, 30000);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetLibraryManager().AddObjectsToLibrary(new cLibrary("Quiet", cLibrary.eLibraryLocation.LOCAL, "Input"), Objects(1), null);
			return null;
		});
		final File LibraryFile = new File(cDefines.ALLEN_HEATH_PATH + cLibraryManager.LOCAL_LIBRARY_FILE_NAME);
		cTestNodes.WaitFor(() -> Holds(LibraryFile, "<Name>Quiet</Name>"), "the library file holds the library");
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetLibraryManager().RecallObjectsFromLibrary(mSession.mManager.GetLibraryManager().GetLibrary(cLibrary.eLibraryLocation.LOCAL, "Input", "Quiet"), Objects(3));
			return null;
		});
		// The trim the library holds must arrive on the third input.
		mSession.WaitForTrim(2, 30000);
	}
}
