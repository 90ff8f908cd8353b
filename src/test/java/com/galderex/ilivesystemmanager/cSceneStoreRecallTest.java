package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.ilive.cSceneSafesManager;
import com.galderex.ilive.iPatchManagerCallBackClass;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The scene manager's store and recall in an offline session: a scene stored on the mixer gives
 * the controls back their stored values when recalled, but the channels a scene safe covers, or
 * marked scene safe, keep theirs. Needs a display.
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
		// as the scene contents window fetches the scene it shows while another scene is recalled
		iPatchManagerCallBackClass ContentsWindow = (iPatchManagerCallBackClass)Proxy.newProxyInstance(iPatchManagerCallBackClass.class.getClassLoader(),
				new Class<?>[] {iPatchManagerCallBackClass.class}, (ProxyObject, Method, Arguments) -> Method.getReturnType() == int.class ? Integer.valueOf(0) : Method.getReturnType() == boolean.class ? Boolean.FALSE : null);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetPatchIntermediateManager().GetPatch(ContentsWindow, 6, true);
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
}
