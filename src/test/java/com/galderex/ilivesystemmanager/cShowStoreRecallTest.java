package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cPatchMetaData;
import com.galderex.ilive.cShowSceneTreeNodeUserObject;
import com.galderex.ilive.iArchiverRestorerManagerParent;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The show manager's archive and restore in an offline session: a show archived to a file and
 * restored after its scene was cleared gives back the scene, its name and, when recalled, the
 * stored controls; a show file that is not there is refused; scenes the scene import/export
 * window copies into a show on the USB drive are written to it. Needs a display.
 */
public class cShowStoreRecallTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	/** The show manager window's part: it is told when the job is done or refused. */
	private static final class cParent implements iArchiverRestorerManagerParent
	{
		/**
		 * Set by the manager's callbacks and polled by the test thread, so both flags are atomic.
		 */
		final AtomicBoolean mComplete = new AtomicBoolean();
		final AtomicBoolean mIncompatible = new AtomicBoolean();

		public void DisplayArchivingMessage()
		{
		}

		public void ChangeArchivingMessageString(String Message)
		{
		}

		public void RemoveArchivingMessage()
		{
		}

		public void DisplayRestoringMessage()
		{
		}

		public void ChangeRestoringMessageString(String Message)
		{
		}

		public void RemoveRestoringMessage()
		{
		}

		public void DisplayIncompatableShowMessage()
		{
			mIncompatible.set(true);
		}

		public void ArchiverRestorerComplete()
		{
			mComplete.set(true);
		}
	}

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

	/**
	 * Only the name is set; the rest of the meta data is left as a new cPatchMetaData has it.
	 */
	private void NameScene(int Scene, String Name) throws Exception
	{
		cPatchMetaData PatchMetaData = new cPatchMetaData();
		PatchMetaData.mPatchName = Name;
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetPatchNameDescriptionManager().SetPatchMetaData(Scene, PatchMetaData);
			return null;
		});
	}

	@Test
	public void RestoredShowGivesBackItsScenes() throws Exception
	{
		// The manager is made, and at the end destroyed, on the event thread.
		final cEditorArchiverRestorerManager Manager = cTestSession.OnEDT(() -> new cEditorArchiverRestorerManager(mSession.mManager));
		mSession.SetTrim(0, 30000);
		NameScene(2, "Verse");
		mSession.StoreAll(2);

		final File Show = new File(mFolder.getRoot(), "Gig.xml");
		final cParent Archive = new cParent();
		cTestSession.OnEDT(() ->
		{
			Manager.StartArchive(Show.getPath(), "Gig", Archive);
			return null;
		});
		cTestNodes.WaitFor(Archive.mComplete::get, "the show is archived");
		assertTrue(Show.isFile());

		cTestSession.OnEDT(() ->
		{
			// The scene is numbered 2 here, but its allocation is read at index 1 in the wait
			// below.
			mSession.mManager.GetPatchIntermediateManager().DeletePatch(null, 2);
			return null;
		});
		// With the name reset, the name check after the restore can only pass through the restore.
		NameScene(2, cPatchMetaData.DEFAULT_PATCH_NAME);
		cTestNodes.WaitFor(() -> !mSession.mManager.GetPatchIntermediateManager().GetPatchAllocation(1), "scene 2 is cleared");
		// The trim is moved away from the stored 30000, so only a recall of the restored scene can
		// bring it back.
		mSession.SetTrim(0, 35000);

		final cParent Restore = new cParent();
		cTestSession.OnEDT(() ->
		{
			Manager.StartRestore(Show.getPath(), Restore);
			return null;
		});
		cTestNodes.WaitFor(Restore.mComplete::get, "the show is restored");
		cTestNodes.WaitFor(() -> "Verse".equals(mSession.mManager.GetPatchNameDescriptionManager().GetPatchMetaData(2).mPatchName), "scene 2 has its name back");
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetPatchIntermediateManager().RecallPatch(2);
			return null;
		});
		mSession.WaitForTrim(0, 30000);

		final cParent Missing = new cParent();
		cTestSession.OnEDT(() ->
		{
			// This file was never written. The flags are read with no wait, so the refusal must be
			// reported before StartRestore returns.
			Manager.StartRestore(new File(mFolder.getRoot(), "None.xml").getPath(), Missing);
			return null;
		});
		assertTrue("a missing show is refused", Missing.mIncompatible.get());
		assertFalse(Missing.mComplete.get());
		cTestSession.OnEDT(() ->
		{
			Manager.Destruct();
			return null;
		});
	}

	@Test
	public void MetersComeBackAfterAQuickShowRecall() throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowShowsWin(true);
			return null;
		});
		final cShowManagerWin Window = cTestSession.OnEDT(() -> cTestFind.Find(mSession.mManager.GetUserInterface(), cShowManagerWin.class));
		// a recall that ends before the busy bar shows, as the show manager is told of it
		cTestSession.OnEDT(() ->
		{
			// Both calls run in one event-thread task, so the message is gone before any busy bar
			// could be painted.
			Window.DisplayRestoringMessage();
			Window.RemoveRestoringMessage();
			return null;
		});
		// Metering must be on again even though the restore ended that quickly.
		assertTrue("metering is on again", (Boolean)cTestFind.Member(mSession.mManager.GetiDRLiveMeteringRepeaterManager(), "mMeteringEnabled"));
	}

	/**
	 * @return scene Scene of the USB show that Tree (of the scene import/export window) lists
	 *         first, null while it is not listed; the show is opened on a later event
	 */
	private static cShowSceneTreeNodeUserObject USBScene(JTree Tree, int Scene)
	{
		// The expansion is only queued, so the first calls can return null; callers poll. Row 1 is
		// the first show, and its scene n is n rows below it: scene 10 is row 11.
		SwingUtilities.invokeLater(() -> Tree.expandRow(1));
		TreePath Path = Tree.getPathForRow(1 + Scene);
		return Path == null ? null : (cShowSceneTreeNodeUserObject)((DefaultMutableTreeNode)Path.getLastPathComponent()).getUserObject();
	}

	@Test
	public void ScenesCopiedToAUSBShowAreWrittenToIt() throws Exception
	{
		final cEditorArchiverRestorerManager Manager = cTestSession.OnEDT(() -> new cEditorArchiverRestorerManager(mSession.mManager));
		NameScene(1, "alpha");
		mSession.StoreAll(1);
		final File Drive = mFolder.newFolder("stick");
		// The show is written under galderex/shows on the folder that the hotplug manager is later
		// given as the drive.
		final File Show = new File(Drive, "galderex" + File.separator + "shows" + File.separator + "usbshow.xml");
		Show.getParentFile().mkdirs();
		final cParent Archive = new cParent();
		cTestSession.OnEDT(() ->
		{
			Manager.StartArchive(Show.getPath(), "usbshow", Archive);
			return null;
		});
		cTestNodes.WaitFor(Archive.mComplete::get, "the show is archived");

		mSession.mManager.GetUSBHotplugManager().SetFileLocations(Drive.getPath(), Drive.getPath());
		cTestNodes.WaitFor(mSession.mManager.GetUSBHotplugManager()::GetHotPluggedShowState, "the USB shows are found");
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowSceneImportExportWin(true);
			return null;
		});
		final cSceneImportExportWin Window = cTestFind.Find(mSession.mManager.GetUserInterface(), cSceneImportExportWin.class);
		final JTree Tree = (JTree)cTestFind.Member(Window, "mUSBShowTree");
		cTestNodes.WaitFor(() -> USBScene(Tree, 10) != null, "the USB show's scenes are listed");
		// the window lists the drive's shows again on the events that opening it gave
		mSession.Settle();
		cTestNodes.WaitFor(() -> USBScene(Tree, 10) != null, "the USB show's scenes are listed");
		cTestSession.OnEDT(() ->
		{
			((JList<?>)cTestFind.Member(Window, "mScenesList")).setSelectedIndex(0);
			// Scenes list index 0 is scene 1, and tree row 11 is the USB show's scene 10.
			Tree.setSelectionRow(1 + 10);
			return null;
		});
		cTestFind.Click(Window, "Copy To USB >>");
		// the window writes the show when the copy is done, and lists its scenes again
		cTestNodes.WaitFor(() ->
		{
			cShowSceneTreeNodeUserObject Scene = USBScene(Tree, 10);
			// The text holds the number and the name, and GetEmptyScene must be false, so the
			// scene's data was written, not just its name.
			return Scene != null && "10) alpha".equals(Scene.toString()) && !Scene.GetEmptyScene();
		}, "the show holds scene 1 as its scene 10");
		cTestSession.OnEDT(() ->
		{
			Manager.Destruct();
			return null;
		});
	}
}
