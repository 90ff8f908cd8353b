package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cSceneSafesManager;
import com.galderex.ilive.cTreePatchParserBase;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.ListSelectionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scene manager's store and recall in an offline session: a scene stored on the mixer gives
 * the controls back their stored values when recalled, but the channels a scene safe covers, or
 * marked scene safe, keep theirs; the scene manager opens on the recalled scene, and scenes it
 * deletes move to the end of the scene order while the others keep theirs; a renamed input moves
 * only its own leaf of the scene contents, and an FX return's stored mixing stands under it. Needs a
 * display.
 */
public class cSceneStoreRecallTest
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

	private void Recall(int Scene) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetPatchIntermediateManager().RecallPatch(Scene);
			return null;
		});
	}

	@Test
	public void RecallGivesBackTheStoredControlsButTheSafeOnes() throws Exception
	{
		mSession.SetTrim(0, 30000);
		mSession.SetTrim(1, 31000);
		mSession.StoreAll(4);

		mSession.SetTrim(0, 35000);
		mSession.SetTrim(1, 36000);
		Recall(4);
		mSession.WaitForTrim(0, 30000);
		mSession.WaitForTrim(1, 31000);

		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetSceneSafesManager().SetInputSceneSafe(cSceneSafesManager.eInputSafes.PRE_AMP, 0, true);
			return null;
		});
		mSession.SetTrim(0, 35000);
		mSession.SetTrim(1, 36000);
		Recall(4);
		mSession.WaitForTrim(1, 31000);
		Thread.sleep(500);
		assertEquals("the safe input keeps its trim", 35000, mSession.Trim(0).getValue());
	}

	@Test
	public void RecallWithASafeIsNotLostToTheFetchOfAnotherScene() throws Exception
	{
		mSession.SetTrim(1, 31000);
		mSession.StoreAll(4);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetSceneSafesManager().SetInputSceneSafe(cSceneSafesManager.eInputSafes.PRE_AMP, 0, true);
			return null;
		});
		mSession.SetTrim(1, 36000);
		// the scene manager's contents window fetches the scene it shows while another scene is recalled
		cSceneContentsWin ContentsWindow = ShowSceneContents();
		cTestSession.OnEDT(() ->
		{
			ContentsWindow.SetCurrentPatchNumber(6, true);
			mSession.mManager.GetPatchIntermediateManager().RecallPatch(4);
			return null;
		});
		mSession.WaitForTrim(1, 31000);
	}

	@Test
	public void RecallLeavesAChannelMarkedSceneSafe() throws Exception
	{
		int Stored = mSession.Trim(1).getValue();
		mSession.StoreAll(5);
		// as the strip's pop-up menu marks input 1 scene safe
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetInputChannelModelRepository().GetSceneSafeButtonModel(0).SetSwitchState(eSwitchState.ON);
			return null;
		});
		mSession.SetTrim(0, 35000);
		mSession.SetTrim(1, 36000);
		Recall(5);
		mSession.WaitForTrim(1, Stored);
		Thread.sleep(500);
		assertEquals("the channel marked scene safe keeps its trim", 35000, mSession.Trim(0).getValue());
	}

	private cSceneInternalFrame ShowSceneManager() throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowSceneWin(true);
			return null;
		});
		return mSession.GetWindow(cSceneInternalFrame.class);
	}

	/** @return the scene manager's contents window, the manager shown */
	private cSceneContentsWin ShowSceneContents() throws Exception
	{
		return (cSceneContentsWin)cTestFind.Member(cTestFind.Find(ShowSceneManager(), cSceneManagerWin.class), "mSceneContentsWin");
	}

	@Test
	public void SceneManagerOpensOnTheRecalledScene() throws Exception
	{
		mSession.StoreAll(4);
		Recall(4);
		cTestNodes.WaitFor(() -> mSession.mManager.GetPatchIntermediateManager().GetBackendCurrentPatchId() == 4, "scene 4 is the current scene");
		cSceneManagerWin Window = cTestFind.Find(ShowSceneManager(), cSceneManagerWin.class);
		assertEquals("the row of scene 4 is selected", 3, (int)cTestSession.OnEDT(Window::GetCurrentlySelectedIndex));
	}

	@Test
	public void DeletedScenesMoveToTheEndOfTheOrder() throws Exception
	{
		cSceneInternalFrame Frame = ShowSceneManager();
		cSceneManagerWin Window = cTestFind.Find(Frame, cSceneManagerWin.class);
		cTestFind.Click(Frame, "Reorder Mode");
		cTestFind.Click(Frame, "Multi Select");
		cTestFind.Click(Frame, "Remove");
		cTestSession.OnEDT(() ->
		{
			ListSelectionModel Selection = (ListSelectionModel)cTestFind.Member(Window, "mReorderModeListSelectionModel");
			for (int Row : new int[] { 1, 3 })
			{
				Selection.setSelectionInterval(Row, Row);
				Selection.setValueIsAdjusting(false);
			}
			return null;
		});
		cTestFind.Click(Frame, "Delete Scene");
		cTestNodes.WaitFor(() -> cTestFind.Button(mSession.mManager.GetFrameContainer(), "Yes") != null, "the deletion is to be confirmed");
		cTestFind.Click(mSession.mManager.GetFrameContainer(), "Yes");
		// the kept scenes in their order, then the deleted ones from the bottom up
		int[] Expected = new int[250];
		for (int i = 0, Kept = 0; i < 250; i++)
		{
			if (i != 1 && i != 3)
			{
				Expected[Kept++] = i;
			}
		}
		Expected[248] = 3;
		Expected[249] = 1;
		cTestNodes.WaitFor(() -> mSession.mManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[249] == 1, "the scene order is set");
		assertArrayEquals(Expected, mSession.mManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy());
	}

	/** The labels of the leaves that object ObjectName gives in Tree. */
	private static ArrayList<String> Leaves(JTree Tree, String ObjectName)
	{
		ArrayList<String> Labels = new ArrayList<String>();
		for (Object Leaf : cTestFind.TreeObjects(Tree))
		{
			if (Leaf instanceof cSceneManagerTreePatchParserHashMapObject
					&& ObjectName.equals(((cSceneManagerTreePatchParserHashMapObject)Leaf).getPatchObjectNameAndFlagWrappers().get(0).GetObjectName()))
			{
				Labels.add(Leaf.toString());
			}
		}
		return Labels;
	}

	@Test
	public void RenamedInputMovesOnlyItsOwnDelayLeaf() throws Exception
	{
		cSceneContentsWin ContentsWindow = ShowSceneContents();
		// the tree of what can be added to a scene holds the delay of every input
		JTree Tree = (JTree)cTestFind.Member(ContentsWindow, "mAddToSceneTree");
		int Leaves = Leaves(Tree, cTreePatchParserBase.INPUT_DELAY_OBJECT).size();
		assertTrue(Leaves > 1);

		cTestSession.OnEDT(() ->
		{
			mSession.mManager.SetChannelName(eChannelStripType.INPUT_CHANNEL, 0, "Vox");
			return null;
		});
		cTestNodes.WaitFor(() -> Leaves(Tree, cTreePatchParserBase.INPUT_DELAY_OBJECT).toString().contains("Vox"), "the renamed input's delay leaf is put back");
		mSession.Settle();
		assertEquals(Leaves, Leaves(Tree, cTreePatchParserBase.INPUT_DELAY_OBJECT).size());
	}

	@Test
	public void StoredFXReturnMixingStandsUnderItsFXReturn() throws Exception
	{
		mSession.StoreAll(4);
		cSceneContentsWin ContentsWindow = ShowSceneContents();
		JTree Tree = (JTree)cTestFind.Member(ContentsWindow, "mSceneContentsTree");
		cTestSession.OnEDT(() -> ContentsWindow.SetCurrentPatchNumber(4, true));
		cTestNodes.WaitFor(() -> !Leaves(Tree, "Mixer, FX Return Channel 01").isEmpty(), "the scene contents show the stored FX return");
		assertTrue(Leaves(Tree, "Mixer, FX Return Channel 01").toString(), Leaves(Tree, "Mixer, FX Return Channel 01").get(0).startsWith("FX Return 1"));
	}
}
