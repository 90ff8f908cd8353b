package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJComboBox;
import com.galderex.ilive.RS485.cSoftSwitchSetting;

import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The soft key setup window from its menu in an online session: once the surface's soft keys
 * (the stand-in) have given their settings, the first key is made an input mute and applied, and
 * the surface holds that setting. Needs a display.
 */
public class cSurfaceSoftKeySetupWinTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		// The session is made inside the test, so it is null here if making it failed.
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void AppliedKeyFunctionReachesTheSurface() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[13]);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowSoftkeySetupWin(true);
			return null;
		});
		cSurfaceSoftKeySetupWin Window = cTestFind.Find(mSession.GetWindow(cSoftkeySetupInternalFrame.class), cSurfaceSoftKeySetupWin.class);
		cTestNodes.WaitFor(() ->
		{
			try
			{
				// A reflection failure is rethrown as an AssertionError, because it can't be
				// thrown from the wait as a checked exception.
				return !(Boolean)cTestFind.Member(Window, "mAwaitingSync");
			}
			catch (ReflectiveOperationException Ex)
			{
				throw new AssertionError(Ex);
			}
		}, "the surface has given its soft keys' settings");
		JToggleButton FirstKey = ((JToggleButton[])cTestFind.Member(Window, "mSoftKeySwitches"))[0];
		cJComboBox Function = (cJComboBox)cTestFind.Member(Window, "mSwitchFunctionCombo");
		cTestSession.OnEDT(() ->
		{
			// The key is clicked first so that the function chosen next applies to it.
			FirstKey.doClick();
			// the list's third function: input mute
			Function.setSelectedIndex(2);
			return null;
		});
		cTestFind.Click(Window, "Apply");
		// Byte 0 of the surface's value 32768 is 0 until the first key's setting arrives, and then
		// holds its assign type.
		cTestNodes.WaitFor(() -> mSession.StandInBytes("SurfaceSoftControlNetObject", 32768)[0] != 0, "the surface holds the first key's setting");
		assertEquals(cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE.ordinal(), mSession.StandInBytes("SurfaceSoftControlNetObject", 32768)[0]);
	}
}
