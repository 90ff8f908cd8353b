/*
 * Tests cLibraryManager against a library file kept in a JUnit temporary folder. SetUp points the
 * defines' base path at that folder before any manager exists, so each new cLibraryManager built
 * on the same live manager reads back what an earlier one wrote. The first test copies, renames
 * and removes a library, and after each step reads the file afresh through a new manager. The
 * second stores a library whose named object gives no state. The third runs GetObjectsData over
 * cTestNodes, where one object's reply arrives only after its request has timed out.
 */
package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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
	/**
	 * The rule makes a new folder for each test, so library files never carry over from one test
	 * to the next.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestLiveManager mLiveManager;

	@Before
	public void SetUp() throws Exception
	{
		// Set before any manager is made, so the local library file lands in this test's folder,
		// where the first test looks for it.
		cDefines.ALLEN_HEATH_PATH = mFolder.getRoot().getPath() + File.separator;
		mLiveManager = new cTestLiveManager();
	}

	/**
	 * Builds one data record whose length is the number of bytes given; for example, Data(3, 0x10,
	 * 0xFF, 0) gives mDataLength 4, which the read-back asserts.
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
		// The library starts at the USB location, so copying it to LOCAL is what writes it into
		// the local library file.
		cLibrary FromUSB = new cLibrary("Warm Vocal", cLibrary.eLibraryLocation.USB, "PEQ");
		Vector<cLibrary.cLibraryData> Data = new Vector<cLibrary.cLibraryData>();
		Data.add(Data(3, 0x10, 0xFF, 0));
		Data.add(Data(7));
		FromUSB.SetData(Data);

		// The second copy has the same type and name, so it is refused with NAME_NOT_UNIQUE.
		cLibraryManager.eLibraryCopyResultWrapper Copied = Manager.CopyLibrary(FromUSB, cLibrary.eLibraryLocation.LOCAL);
		assertEquals(cLibraryManager.eLibraryCopyResult.COPIED_OK, Copied.mLibraryCopyResult);
		assertEquals(cLibraryManager.eLibraryCopyResult.NAME_NOT_UNIQUE, Manager.CopyLibrary(FromUSB, cLibrary.eLibraryLocation.LOCAL).mLibraryCopyResult);
		assertTrue(new File(mFolder.getRoot(), cLibraryManager.LOCAL_LIBRARY_FILE_NAME).isFile());

		// A new manager holds nothing in memory from the first one, so finding the library here
		// proves it was read from the file.
		cLibraryManager ReadBack = new cLibraryManager(mLiveManager.mLiveManager);
		cLibrary Library = ReadBack.GetLibrary(cLibrary.eLibraryLocation.LOCAL, "PEQ", "Warm Vocal");
		assertNotNull(Library);
		assertEquals(cLibrary.eLibraryLocation.LOCAL, Library.GetLibraryLocation());
		assertEquals(2, Library.GetData().size());
		assertEquals(4, Library.GetData().get(0).mDataLength);
		// 0xFF is a byte value above 127, so this checks that it survives the write and read
		// unchanged.
		assertEquals(0xFF, Library.GetData().get(0).mData[2]);
		assertEquals(7, Library.GetData().get(1).mData[0]);
		// The library is filed under PEQ, so a GEQ lookup must find nothing.
		assertEquals(0, ReadBack.GetLibraries(cLibrary.eLibraryLocation.LOCAL, "GEQ").size());

		assertEquals(cLibraryManager.eLibraryNameChangeResult.NAME_CHANGED, ReadBack.ChangeLibraryName(Library, "Bright Vocal"));
		// The lookup by the new name shows the rename took effect. The removal must then rewrite
		// the file, which a third fresh manager checks.
		ReadBack.RemoveLibrary(ReadBack.GetLibrary(cLibrary.eLibraryLocation.LOCAL, "PEQ", "Bright Vocal"));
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
		// No mixer object in this live manager answers for the name, so its state comes back
		// empty.
		Manager.AddObjectsToLibrary(new cLibrary("Gentle", cLibrary.eLibraryLocation.LOCAL, "COMP"), Names, null);
		// The states are gathered and the library stored on the Swing thread.
		SwingUtilities.invokeAndWait(() -> { });
		// The gathering step may queue the storing as a further Swing task, so a second flush
		// waits for that task to run as well.
		SwingUtilities.invokeAndWait(() -> { });

		cLibrary Library = new cLibraryManager(mLiveManager.mLiveManager).GetLibrary(cLibrary.eLibraryLocation.LOCAL, "COMP", "Gentle");
		assertNotNull(Library);
		assertEquals(1, Library.GetData().size());
		// The empty state is still kept, as one record of length 0 for the one named object.
		assertEquals(0, Library.GetData().get(0).mDataLength);
	}

	/**
	 * An object that answers a state request with its one state byte; with mLate set, it first has
	 * that object answer the request it left unanswered.
	 */
	private static final class cStateObject extends cNetObject
	{
		private final int mState;
		/**
		 * Set by the test thread after construction and read on the node's message thread, so it
		 * is volatile.
		 */
		private volatile cStateObject mLate;
		/**
		 * Read by a different object's thread when that object answers late on this object's
		 * behalf, so it is volatile.
		 */
		private volatile cAHNetMessage mRequest;

		cStateObject(cTestNodes Nodes, String Name, int State)
		{
			super(Nodes.mUnit, Name, 0, false, null);
			mState = State;
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
			// Every request is stored, but it is answered only here when mLate is set; Slow has no
			// mLate and so never answers its own request in time.
			mRequest = Message;
			if (mLate != null)
			{
				// Slow's late reply goes out before Quick's own, so the manager receives a Slow
				// state while it is waiting for Quick; this is the mix-up the test guards against.
				mLate.Answer();
				Answer();
			}
		}

		private void Answer()
		{
			// The reply goes back over the request's connection to its source, with M_OBJECT_STATE
			// as the method and mState as its one data byte.
			cAHNetMessage Reply = new cAHNetMessage(1, null);
			Reply.mConnectionId = mRequest.mConnectionId;
			Reply.mDestination = mRequest.mSource;
			Reply.mSource = mHandle;
			Reply.mMethod = cLibraryManager.M_OBJECT_STATE;
			Reply.SetDataBufferBYTE(mState, 0);
			mAHNet.GetSyscall().SyscallSendMessage(Reply);
		}
	}

	@Test
	public void StateAnsweredAfterItsTimeoutIsNotTakenForTheNextObject() throws Exception
	{
		cTestNodes Nodes = new cTestNodes(null);
		try
		{
			cStateObject Slow = new cStateObject(Nodes, "Slow", 1);
			new cStateObject(Nodes, "Quick", 2).mLate = Slow;
			// The proxy answers GetAHNet with the test nodes' editor, so requests travel over
			// cTestNodes; every other call goes to the test live manager.
			iLiveManager<?> LiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class },
					(Self, Method, Args) -> Method.getName().equals("GetAHNet") ? Nodes.mEditor : Method.invoke(mLiveManager.mLiveManager, Args));
			CompletableFuture<Vector<cLibrary.cLibraryData>> States = new CompletableFuture<Vector<cLibrary.cLibraryData>>();
			new cLibraryManager(LiveManager).GetObjectsData(new Vector<String>(List.of("127.0.0.1/Slow", "127.0.0.1/Quick")), null, States::complete);

			// The 30-second bound makes the test fail instead of hanging if the callback never
			// comes.
			Vector<cLibrary.cLibraryData> Got = States.get(30, TimeUnit.SECONDS);
			assertEquals("Slow did not answer in time", 0, Got.get(0).mDataLength);
			assertEquals("Quick's own state", 2, Got.get(1).mData[0]);
		}
		finally
		{
			// Shuts down the nodes even when an assertion fails.
			Nodes.Destruct();
		}
	}
}
