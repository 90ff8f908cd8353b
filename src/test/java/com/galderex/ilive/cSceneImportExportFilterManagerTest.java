/*
 * Tests the scene import/export filter manager against a surface patch intermediate. The
 * intermediate is built over a discovery object with no network behind it and a proxy live manager
 * that answers defaults. Each test wraps one object name into a tree leaf, adds it to a filter
 * kept in a file in a temporary folder, and runs ApplyFilter on patches made from hand-built
 * records whose last byte is a state value. The first test reads the filter back through fresh
 * managers to show it persists. The second shows that a partial leaf clears only its flagged part.
 */
package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scene import/export filter: blocked objects keep the target scene's state when scenes are
 * copied, and the filter survives in its file.
 */
public class cSceneImportExportFilterManagerTest
{
	/**
	 * JUnit gives each test a fresh directory, so a filter file written by one test is never read
	 * by another.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestLiveManager mLiveManager;
	/**
	 * Every leaf and every ApplyFilter call refers to this one surface intermediate, rebuilt
	 * before each test.
	 */
	private cPatchIntermediate mSurface;
	private String mFilterFile;

	/** A unit with no network behind it. */
	private static final class cTestUnit extends cUnitDiscoveryObjectBase
	{
		cTestUnit()
		{
			super("Test Surface Discovery", "DL Surface Identification", "Test RS485 Naming", "Surface/", null, null);
		}

		/**
		 * Left empty: the test unit does nothing when either event is raised.
		 */
		@Override
		protected void InitialEnquiryComplete()
		{
		}

		@Override
		protected void VersionMismatchDetected()
		{
		}
	}

	@Before
	public void SetUp()
	{
		mLiveManager = new cTestLiveManager();
		mSurface = new cPatchIntermediate(null, new cTestUnit(), cPatchIntermediateManager.SURFACE_PATCH_MANAGER, mLiveManager.mLiveManager);
		// Only the path is fixed here; the file itself does not exist until a manager writes the
		// filter.
		mFilterFile = new File(mFolder.getRoot(), "SceneImportExportFilter.xml").getPath();
	}

	/**
	 * The second test passes true for Partial with a single channel flag set, so that only that
	 * part of the object is blocked.
	 */
	private cSceneManagerTreePatchParserHashMapObject Leaf(String ObjectName, cPatchFlags Flags, boolean Partial)
	{
		ArrayList<cPatchObjectNameAndFlagsWrapper> Objects = new ArrayList<cPatchObjectNameAndFlagsWrapper>();
		Objects.add(new cPatchObjectNameAndFlagsWrapper(ObjectName, Flags));
		return new cSceneManagerTreePatchParserHashMapObject(mSurface, ObjectName, Partial, Objects, ObjectName);
	}

	/** A record holding one state byte. */
	private static int[] Record(String ObjectName, int State)
	{
		int[] Empty = cPatch.MakeRecord(ObjectName, new cPatchFlags());
		// The record is one value longer than the empty one, and that last value is the state byte
		// that State reads back.
		int[] Record = Arrays.copyOf(Empty, Empty.length + 1);
		Record[Record.length - 1] = State;
		// Values 0 and 1 hold the record's length big-endian, not counting these two values. For
		// example, a 30-value record stores 28 as 0x00 and 0x1C.
		Record[0] = ((Record.length - 2) >> 8) & 0xFF;
		Record[1] = (Record.length - 2) & 0xFF;
		return Record;
	}

	private static cPatch Patch(int[]... Records)
	{
		return cPatch.FromRecords(Arrays.asList(Records));
	}

	/** The state byte of the record of ObjectName in Patch, -1 when it has none. */
	private static int State(cPatch Patch, String ObjectName)
	{
		// The first record whose name matches wins; -1 keeps "no record" apart from a state of 0.
		for (int[] Record : Patch.GetRecords())
		{
			if (cPatch.GetRecordObjectName(Record).equals(ObjectName))
			{
				return Record[Record.length - 1];
			}
		}
		return -1;
	}

	@Test
	public void BlockedObjectKeepsTheTargetsStateAndTheFilterIsSaved()
	{
		cSceneImportExportFilterManager Filter = new cSceneImportExportFilterManager(mLiveManager.mLiveManager, mFilterFile);
		cSceneManagerTreePatchParserHashMapObject PEQ = Leaf("Parametric EQ, Input Channel 01", new cPatchFlags(), false);
		assertFalse(Filter.GetIsHashMapObjectInFilter(PEQ));
		// Here and in the removal below the test passes true and then reads the file back; the
		// second test passes false and never reads the file.
		Filter.AddHashMapObjectToFilter(PEQ, true);

		// A new manager reads the filter from its file.
		cSceneImportExportFilterManager ReadBack = new cSceneImportExportFilterManager(mLiveManager.mLiveManager, mFilterFile);
		assertTrue(ReadBack.GetIsHashMapObjectInFilter(PEQ));

		cPatch Incoming = Patch(Record("Parametric EQ, Input Channel 01", 1), Record("Compressor, Input Channel 01", 2));
		cPatch Existing = Patch(Record("Parametric EQ, Input Channel 01", 9), Record("Gate, Input Channel 01", 8));
		// Blocked PEQ keeps the existing state 9 rather than the incoming 1. The unblocked
		// compressor comes from the incoming patch with 2. The gate is only in the existing patch
		// and is dropped, leaving 2 records.
		cPatch Copied = ReadBack.ApplyFilter(mSurface, Incoming, Existing);
		assertEquals(9, State(Copied, "Parametric EQ, Input Channel 01"));
		assertEquals(2, State(Copied, "Compressor, Input Channel 01"));
		assertEquals(-1, State(Copied, "Gate, Input Channel 01"));
		assertEquals(2, Copied.GetRecords().size());

		ReadBack.RemoveHashMapObjectFromFilter(PEQ, true);
		cSceneImportExportFilterManager Cleared = new cSceneImportExportFilterManager(mLiveManager.mLiveManager, mFilterFile);
		assertFalse(Cleared.GetIsHashMapObjectInFilter(PEQ));
		// Once the removal is read back, the incoming PEQ state 1 passes through unchanged.
		assertEquals(1, State(Cleared.ApplyFilter(mSurface, Incoming, Existing), "Parametric EQ, Input Channel 01"));
	}

	@Test
	public void PartlyBlockedObjectLosesOnlyTheBlockedParts()
	{
		cSceneImportExportFilterManager Filter = new cSceneImportExportFilterManager(mLiveManager.mLiveManager, mFilterFile);
		cPatchFlags Channel3 = new cPatchFlags();
		// Bit 3, value 8, is the single part this partial leaf covers.
		Channel3.AppendFlag(1 << 3);
		Filter.AddHashMapObjectToFilter(Leaf("Input Delay", Channel3, true), false);

		// An empty existing patch leaves nothing to keep, so only the incoming record's unblocked
		// parts can survive.
		cPatch Copied = Filter.ApplyFilter(mSurface, Patch(Record("Input Delay", 5)), new cPatch());
		assertEquals(1, Copied.GetRecords().size());
		// The copied record's flags are 0xFF with bit 3 cleared, 0xF7 or 247: every part but the
		// blocked one is copied, and the state 5 comes along.
		assertEquals(Arrays.asList(0xFF & ~(1 << 3)), cPatch.GetRecordFlags(Copied.GetRecords().get(0)).GetPatchFlags());
		assertEquals(5, State(Copied, "Input Delay"));
	}
}
