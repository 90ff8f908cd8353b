package com.galderex.ahnet;

import static org.junit.Assert.assertTrue;

import com.galderex.ilive.iLiveManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * For tests: a unit node and an editor node in one JVM on 127.0.0.1, on a free port, with their
 * tick threads running; links made by the editor's system builder, and plain values on a node
 * behind a continuous controller or a switch object.
 */
public class cTestNodes
{
	public final cAHNet mUnit;
	public final cAHNet mEditor;

	/**
	 * @param EditorLiveManager the live manager of the editor node, may be null
	 */
	public cTestNodes(iLiveManager<?> EditorLiveManager) throws IOException
	{
		// This runs before either node is made, since the nodes take TCP_PORT when they are made.
		UseFreePort();
		// Only the editor gets the live manager, and the two nodes differ in the third argument.
		mUnit = new cAHNet(null, null, true, null, null);
		mEditor = new cAHNet(EditorLiveManager, null, false, null, null);
		// Both nodes exist before either tick thread starts.
		mUnit.GetTickThread().start();
		mEditor.GetTickThread().start();
	}

	public void Destruct()
	{
		// The editor goes first. Destroying the unit first is what makes the editor report a lost
		// connection, as cAHNetTest relies on.
		mEditor.Destruct();
		mUnit.Destruct();
	}

	/** Has the nodes made from now on listen and connect on a port no other program holds. */
	public static void UseFreePort() throws IOException
	{
		try (ServerSocket Free = new ServerSocket(0))
		{
			cAHNetcfg.TCP_PORT = Free.getLocalPort();
		}
	}

	/** Links parameter 32768 of the unit's UnitObject and the editor's EditorObject both ways. */
	public void Link(String UnitObject, String EditorObject)
	{
		Link(UnitObject, 32768, EditorObject, 32768, true, 0);
	}

	/**
	 * Has the editor's builder link UnitParameter of the unit's UnitObject (source, synced to) to
	 * EditorParameter of the editor's EditorObject, or remove that link (RemoveLink 0xFF), and
	 * waits for it.
	 */
	public void Link(String UnitObject, int UnitParameter, String EditorObject, int EditorParameter, boolean BothWays, int RemoveLink)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		// Only the source carries the unit's address. The destination path is a bare object name
		// on the editor.
		Command.mSourcePath = "127.0.0.1/" + UnitObject;
		Command.mSourceParameter = UnitParameter;
		Command.mDestinationPath = EditorObject;
		Command.mDestinationParameter = EditorParameter;
		// 0xFF makes the destination take the source's value when linked, which is why a linked
		// editor object starts at the unit's value.
		Command.mSyncToSource = 0xFF;
		Command.mRemoveLink = RemoveLink;
		mEditor.GetSystemBuilder().AddLinkCommandToList(Command, BothWays);
		// This returns only once the builder has run, so a caller can set values straight after.
		mEditor.WaitForSystemBuilder(1);
	}

	/** Waits up to a minute for Condition, and fails with What when it does not come. */
	public static void WaitFor(BooleanSupplier Condition, String What) throws InterruptedException
	{
		// A minute bounds a hung test, with polls every 5 ms. Failure comes only once the
		// condition has been seen false past the deadline.
		long End = System.currentTimeMillis() + 60000;
		while (!Condition.getAsBoolean())
		{
			assertTrue(What, System.currentTimeMillis() < End);
			Thread.sleep(5);
		}
	}

	/**
	 * A plain value behind a continuous controller object.
	 */
	public static final class cValue implements iContinuousControllerDriver
	{
		/**
		 * This is written both by the node through WriteControllerValue and by the test. Volatile
		 * lets each side see the other's writes.
		 */
		public volatile int mValue;
		private final cContinuousControllerNetObject mAudioObject;

		public cValue(cAHNet AHNet, String ObjectName, int Value)
		{
			mValue = Value;
			// mValue is set before the net object gets this, so any read made while it is built
			// sees the starting value.
			mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName, this, null);
		}

		@Override
		public int WriteControllerValue(int Value)
		{
			mValue = Value;
			// The value is stored as given, with no clamping to the 0 to 0xFFFF range.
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
			return 0xFFFF;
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

	/**
	 * A plain state behind a scanned switch object, sent on every tick it changes.
	 */
	public static final class cSwitch implements iSwitchDriver
	{
		/**
		 * This starts at 0, because nothing sets it before the switch object is made.
		 */
		public volatile int mValue;
		private final cSwitchNetObject mAudioObject;

		public cSwitch(cAHNet AHNet, String ObjectName)
		{
			mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, true, null);
		}

		@Override
		public int ReadSwitch()
		{
			return mValue;
		}

		@Override
		public void WriteSwitch(int NewValue)
		{
			mValue = NewValue;
		}

		@Override
		public String GetSwitchObjectName()
		{
			return mAudioObject.GetObjectName();
		}

		@Override
		public void Destruct()
		{
			mAudioObject.Unregister();
		}
	}
}
