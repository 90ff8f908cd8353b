package com.galderex.ahnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ilive.iLiveManager;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Two nodes in one JVM on 127.0.0.1: a unit node holding "Fader" and an editor node holding
 * "Fader View", joined by link commands carried out by the editor's system builder.
 */
public class cAHNetTest
{
	private cAHNet mUnit;
	private cAHNet mEditor;
	private cTestDriver mUnitFader;
	private cTestDriver mEditorFader;
	/** The live manager calls the editor node made, as "Method(HostName)". */
	private final List<String> mLiveManagerCalls = new CopyOnWriteArrayList<String>();

	@Before
	public void SetUp() throws Exception
	{
		try (ServerSocket Free = new ServerSocket(0))
		{
			cAHNetcfg.TCP_PORT = Free.getLocalPort();
		}
		iLiveManager<?> LiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class }, (Proxy, Method, Args) ->
		{
			if (Method.getDeclaringClass() == Object.class)
			{
				return Method.getName().equals("equals") ? Proxy == Args[0] : Method.getName().equals("hashCode") ? 0 : "live manager";
			}
			mLiveManagerCalls.add(Method.getName() + "(" + Args[0] + ")");
			return Method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
		mUnit = new cAHNet(null, null, true, null, null);
		mEditor = new cAHNet(LiveManager, null, false, null, null);
		mUnitFader = new cTestDriver(mUnit, "Fader", 100);
		mEditorFader = new cTestDriver(mEditor, "Fader View", 0);
		mUnit.GetTickThread().start();
		mEditor.GetTickThread().start();
	}

	@After
	public void TearDown()
	{
		mEditor.Destruct();
		mUnit.Destruct();
	}

	@Test
	public void LinkJoinsObjectsOnTwoNodesBothWays() throws Exception
	{
		Link(0);
		WaitFor(() -> mEditorFader.mValue == 100, "the editor's object takes the unit's value when linked with sync");

		mUnitFader.mValue = 200;
		WaitFor(() -> mEditorFader.mValue == 200, "a value set on the unit reaches the editor");

		mEditorFader.mValue = 300;
		WaitFor(() -> mUnitFader.mValue == 300, "a value set on the editor reaches the unit");
		assertEquals(1, mEditor.GetSystemBuilder().GetTotalLinksMade());
	}

	@Test
	public void RemovedLinkStopsValues() throws Exception
	{
		Link(0);
		WaitFor(() -> mEditorFader.mValue == 100, "the editor's object takes the unit's value when linked with sync");

		Link(0xFF);
		mUnitFader.mValue = 400;
		mEditorFader.mValue = 500;
		Thread.sleep(20 * cAHNetcfg.TICK_PERIOD_MS);
		assertEquals("no value reaches the editor after unlinking", 500, mEditorFader.mValue);
		assertEquals("no value reaches the unit after unlinking", 400, mUnitFader.mValue);
		assertEquals(2, mEditor.GetSystemBuilder().GetTotalLinksMade());
	}

	@Test
	public void DroppedConnectionIsReported() throws Exception
	{
		Link(0);
		WaitFor(() -> mEditorFader.mValue == 100, "the nodes are connected");

		mUnit.Destruct();
		WaitFor(() -> mLiveManagerCalls.size() == 2, "the lost connection is reported");
		assertEquals("ConnectionThreadLostCommsSoBanHostName(127.0.0.1)", mLiveManagerCalls.get(0));
		assertEquals("ConnectionThreadClosedFromLostComms(127.0.0.1)", mLiveManagerCalls.get(1));
	}

	/**
	 * Has the editor's builder link the unit's "Fader" (source) to "Fader View" both ways with
	 * sync, or remove that link, and waits for it.
	 */
	private void Link(int RemoveLink)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = "127.0.0.1/Fader";
		Command.mSourceParameter = 32768;
		Command.mDestinationPath = "Fader View";
		Command.mDestinationParameter = 32768;
		Command.mSyncToSource = 0xFF;
		Command.mRemoveLink = RemoveLink;
		mEditor.GetSystemBuilder().AddLinkCommandToList(Command, true);
		mEditor.WaitForSystemBuilder(1);
	}

	private static void WaitFor(BooleanSupplier Condition, String What) throws InterruptedException
	{
		long End = System.currentTimeMillis() + 5000;
		while (!Condition.getAsBoolean() && System.currentTimeMillis() < End)
		{
			Thread.sleep(5);
		}
		assertTrue(What, Condition.getAsBoolean());
	}

	/**
	 * A continuous controller driver holding a plain value, with its network object.
	 */
	private static final class cTestDriver implements iContinuousControllerDriver
	{
		volatile int mValue;
		private final cContinuousControllerNetObject mAudioObject;

		cTestDriver(cAHNet AHNet, String ObjectName, int Value)
		{
			mValue = Value;
			mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName, this, null);
		}

		@Override
		public int WriteControllerValue(int Value)
		{
			mValue = Value;
			return mValue;
		}

		@Override
		public int ReadControllerValue()
		{
			return mValue;
		}

		@Override
		public int ReadControllerTouched()
		{
			return 0;
		}

		@Override
		public int GetControllerRangeLower()
		{
			return 0;
		}

		@Override
		public int GetControllerRangeUpper()
		{
			return 1000;
		}

		@Override
		public boolean GetControllerLevelType()
		{
			return false;
		}

		@Override
		public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
		{
		}

		@Override
		public void WriteControllerFaderNULL(boolean NullModeEnabled)
		{
		}

		@Override
		public cNetObject GetAudioObject()
		{
			return mAudioObject;
		}

		@Override
		public void Destruct()
		{
			mAudioObject.Unregister();
		}
	}
}
