package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copy, paste and reset from the channels' pop-up menus in an offline session: the digital trim
 * copied from one input and pasted onto another gives that input the copied control, and a reset
 * gives it back the control it had when linked. Needs a display.
 */
public class cCopyPasteResetTest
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

	/** Chooses the item Item ("Copy", "Paste" or "Reset") of input Channel's (from 0) digital trim menu. */
	private void Choose(int Channel, String Item) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			cCopyPasteResetPopupMenuItemFactory Menu = new cCopyPasteResetPopupMenuItemFactory(mSession.mManager, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
					Channel, false, cCopyPasteResetManager.eTargetDataType.TARGETTYPE_PA_DIG_ATT);
			// AboutToShowMenu before reading the items and MenuClosed after follow the calls a
			// real menu gets.
			Menu.AboutToShowMenu();
			for (JMenuItem MenuItem : Menu.GetMenuItems())
			{
				// Only an item with exactly this text is clicked. An unknown text clicks nothing.
				if (MenuItem.getText().equals(Item))
				{
					MenuItem.doClick();
				}
			}
			Menu.MenuClosed();
			return null;
		});
		// the menu's object sends the command on its next tick
		Thread.sleep(500);
	}

	/** @return the length of the state the mixer holds for input Channel's (from 1) digital trim */
	private int StateLength(int Channel) throws Exception
	{
		final AtomicInteger Length = new AtomicInteger(-1);
		final Vector<String> Names = new Vector<String>();
		// The object name is prefixed with the stage box's host name. Channel counts from 1 and is
		// written with two digits.
		Names.add(mSession.mManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Digital Attenuator Input Channel %02d", Channel));
		cTestSession.OnEDT(() ->
		{
			// The answer comes through the callback, so Length stays -1 until the mixer replies.
			mSession.mManager.GetLibraryManager().GetObjectsData(Names, null, (Vector<cLibrary.cLibraryData> Data) -> Length.set(Data.get(0).mDataLength));
			return null;
		});
		cTestNodes.WaitFor(() -> Length.get() >= 0, "the mixer gives the state");
		return Length.get();
	}

	@Test
	public void PastedTrimReachesTheOtherInputAndResetTakesItBack() throws Exception
	{
		// This is input 3's linked value, which the reset must bring back.
		int Linked = mSession.Trim(2).getValue();
		mSession.SetTrim(0, 30000);
		Choose(0, "Copy");
		Choose(2, "Paste");
		mSession.WaitForTrim(2, 30000);

		// Channel 3, counted from 1, is input index 2, the paste target.
		assertTrue(StateLength(3) > 0);
		Choose(2, "Reset");
		mSession.WaitForTrim(2, Linked);
	}
}
