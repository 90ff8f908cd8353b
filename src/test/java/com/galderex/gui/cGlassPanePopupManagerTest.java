/*
 * Tests the pop-up manager with a stub message panel and parents that record every close they are
 * told about. JUnit makes a new test instance per method, so each test gets its own manager, glass
 * pane and default parent. All checks run on the Swing event thread through invokeAndWait, where a
 * failed assertion comes back as an exception and fails the test.
 */
package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Messages shown through the glass pane pop-up manager: one at a time on the glass pane, and the
 * parent that showed one is told which button closed it.
 */
public class cGlassPanePopupManagerTest
{
	private static class cTestMessage extends JPanel implements iPopupMessage
	{
		/**
		 * Counts calls to Init so the test can see that the manager initialises a message once
		 * when it shows it.
		 */
		int mInitCount;
		String mMessage = "";

		public void Init()						{ mInitCount++; }
		public String GetTitle()				{ return "Test"; }
		public String GetMessage()				{ return mMessage; }
		public void SetMessageString(String Message)	{ mMessage = Message; }
	}

	/**
	 * Records each returned message and its flag at matching positions. The remaining parent
	 * methods are stubs that show nothing and report no pop-ups.
	 */
	private static class cRecordingParent implements iDirectPopupMessageParent
	{
		final List<iPopupMessage> mReturnedMessages = new ArrayList<iPopupMessage>();
		final List<Integer> mReturnFlags = new ArrayList<Integer>();

		public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
		{
			mReturnedMessages.add(Message);
			mReturnFlags.add(ReturnFlag);
		}
		public boolean DisplayThisMessage(iPopupMessage Message)	{ return false; }
		public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent Parent)	{ return false; }
		public void CloseCurrentPopupMessage(iPopupMessage Message)	{ }
		public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)	{ }
		public boolean ArePopupsActive()	{ return false; }
		public void AboutToHidePopups(iPopupParent.eAboutToHideOptions Options)	{ }
	}

	private final cJGlassPane mGlassPane = new cJGlassPane();
	private final cRecordingParent mDefaultParent = new cRecordingParent();
	/**
	 * The recording default parent is the one told about closes for messages shown without a
	 * parent of their own.
	 */
	private final cGlassPanePopupManager mManager = new cGlassPanePopupManager(mDefaultParent, new JPanel(), mGlassPane, null);

	@Test
	public void MessageIsShownOnTheGlassPaneAndClosedWithItsReturn() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				cTestMessage First = new cTestMessage();
				cTestMessage Second = new cTestMessage();
				cRecordingParent Originator = new cRecordingParent();

				// This message is shown with its own parent, so its close is reported to
				// Originator rather than to the default parent.
				assertTrue(mManager.DisplayThisMessage(First, Originator));
				assertEquals(1, First.mInitCount);
				assertTrue(SwingUtilities.isDescendingFrom(First, mGlassPane));
				assertTrue(mManager.ArePopupsActive());

				// Only one message at a time.
				assertFalse(mManager.DisplayThisMessage(Second));
				// A refused message is never added to any container.
				assertNull(Second.getParent());

				// A close from a message that is not shown changes nothing.
				mManager.CloseCurrentPopupMessage(Second, 1);
				assertTrue(Originator.mReturnFlags.isEmpty());
				assertTrue(SwingUtilities.isDescendingFrom(First, mGlassPane));

				mManager.CloseCurrentPopupMessage(First, 2);
				assertEquals(1, Originator.mReturnFlags.size());
				assertSame(First, Originator.mReturnedMessages.get(0));
				assertEquals(Integer.valueOf(2), Originator.mReturnFlags.get(0));
				assertNull(First.getParent());
				assertFalse(mManager.ArePopupsActive());
				// The default parent hears nothing when the closed message had its own parent.
				assertTrue(mDefaultParent.mReturnFlags.isEmpty());

				// The slot is free again; without a parent of its own the default one is told.
				assertTrue(mManager.DisplayThisMessage(Second));
				mManager.CloseCurrentPopupMessage(Second, 0);
				assertSame(Second, mDefaultParent.mReturnedMessages.get(0));
			}
		});
	}

	@Test
	public void DiscardingMessagesFreesTheSlot() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				cTestMessage First = new cTestMessage();

				assertTrue(mManager.DisplayThisMessage(First));
				// Discarding removes the shown message without reporting any return to the default
				// parent.
				mManager.AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_AND_DISCARD_MESSAGES);

				assertNull(First.getParent());
				assertFalse(mManager.ArePopupsActive());
				assertTrue(mDefaultParent.mReturnFlags.isEmpty());
				// A new message can be shown, which proves the slot was freed.
				assertTrue(mManager.DisplayThisMessage(new cTestMessage()));
			}
		});
	}
}
