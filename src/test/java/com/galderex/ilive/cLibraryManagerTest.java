package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.common.cDefines;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Libraries kept by the editor are written to its library file and read back by a new manager.
 */
public class cLibraryManagerTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestLiveManager mLiveManager;

	@Before
	public void SetUp() throws Exception
	{
		// Library files are written under this path, pointed at the temporary folder so each test
		// starts with none. The field is static, so it stays set for later tests in the same JVM.
		cDefines.ALLEN_HEATH_PATH = mFolder.getRoot().getPath() + File.separator;
		mLiveManager = new cTestLiveManager();
	}

	/**
	 * The length is the number of values given, so every record is full.
	 */
	private static cLibrary.cLibraryData Data(int... Bytes)
	{
		cLibrary.cLibraryData Data = new cLibrary.cLibraryData();
		Data.mData = Bytes;
		Data.mDataLength = Bytes.length;
		return Data;
	}

	@Test
	public void LibraryWrittenToItsFileIsReadBack() throws Exception
	{
		cLibraryManager Manager = new cLibraryManager(mLiveManager.mLiveManager);
		cLibrary FromUSB = new cLibrary("Warm Vocal", cLibrary.eLibraryLocation.USB, "PEQ");
		Vector<cLibrary.cLibraryData> Data = new Vector<cLibrary.cLibraryData>();
		// Two records of different lengths check that each keeps its own length after a write and
		// read.
		Data.add(Data(3, 0x10, 0xFF, 0));
		Data.add(Data(7));
		FromUSB.SetData(Data);

		cLibraryManager.eLibraryCopyResultWrapper Copied = Manager.CopyLibrary(FromUSB, cLibrary.eLibraryLocation.LOCAL);
		assertEquals(cLibraryManager.eLibraryCopyResult.COPIED_OK, Copied.mLibraryCopyResult);
		// A second copy under the same name and type to the same place is refused.
		assertEquals(cLibraryManager.eLibraryCopyResult.NAME_NOT_UNIQUE, Manager.CopyLibrary(FromUSB, cLibrary.eLibraryLocation.LOCAL).mLibraryCopyResult);
		assertTrue(new File(mFolder.getRoot(), cLibraryManager.LOCAL_LIBRARY_FILE_NAME).isFile());

		// A new manager reads only the file, so this checks what was written, not what the first
		// manager holds.
		cLibraryManager ReadBack = new cLibraryManager(mLiveManager.mLiveManager);
		cLibrary Library = ReadBack.GetLibrary(cLibrary.eLibraryLocation.LOCAL, "PEQ", "Warm Vocal");
		assertNotNull(Library);
		assertEquals(cLibrary.eLibraryLocation.LOCAL, Library.GetLibraryLocation());
		assertEquals(2, Library.GetData().size());
		assertEquals(4, Library.GetData().get(0).mDataLength);
		assertEquals(0xFF, Library.GetData().get(0).mData[2]);
		assertEquals(7, Library.GetData().get(1).mData[0]);
		assertEquals(0, ReadBack.GetLibraries(cLibrary.eLibraryLocation.LOCAL, "GEQ").size());

		assertEquals(cLibraryManager.eLibraryNameChangeResult.NAME_CHANGED, ReadBack.ChangeLibraryName(Library, "Bright Vocal"));
		// Looked up by the new name, so this fails if the rename did not take.
		ReadBack.RemoveLibrary(ReadBack.GetLibrary(cLibrary.eLibraryLocation.LOCAL, "PEQ", "Bright Vocal"));
		// A third manager checks that the removal was written to the file.
		cLibraryManager AfterRemove = new cLibraryManager(mLiveManager.mLiveManager);
		assertNull(AfterRemove.GetLibrary(cLibrary.eLibraryLocation.LOCAL, "PEQ", "Bright Vocal"));
		assertEquals(0, AfterRemove.GetLibraries(cLibrary.eLibraryLocation.LOCAL).size());
	}

	@Test
	public void StoringWithNoMixerKeepsTheLibraryWithEmptyStates() throws Exception
	{
		cLibraryManager Manager = new cLibraryManager(mLiveManager.mLiveManager);
		Vector<String> Names = new Vector<String>();
		Names.add("Mix Rack/Compressor, Input Channel 01");
		Manager.AddObjectsToLibrary(new cLibrary("Gentle", cLibrary.eLibraryLocation.LOCAL, "COMP"), Names, null);
		// The states are gathered and the library stored on the Swing thread.
		SwingUtilities.invokeAndWait(() -> { });
		// Waits a second time, because the storing step is queued only after the states are
		// gathered.
		SwingUtilities.invokeAndWait(() -> { });

		cLibrary Library = new cLibraryManager(mLiveManager.mLiveManager).GetLibrary(cLibrary.eLibraryLocation.LOCAL, "COMP", "Gentle");
		assertNotNull(Library);
		assertEquals(1, Library.GetData().size());
		// With no mixer, the one object named still gets one record, of length zero.
		assertEquals(0, Library.GetData().get(0).mDataLength);
	}
}
