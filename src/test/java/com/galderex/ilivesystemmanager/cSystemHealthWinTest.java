package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cTemperatureProgressBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The status window from its menu in an online session: the temperature tab shows the
 * temperature the units (the stand-in) report, and follows a new reading. Needs a display.
 */
public class cSystemHealthWinTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void TemperatureShowsWhatTheUnitReports() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[13]);
		// The reading is set before the window opens, so the bar's first reading is already 43.
		mSession.mStandIn.GetObject("Temperature").SetValue(32768, new byte[] { 43 });
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowSystemHealthWin(true);
			return null;
		});
		cTemperatureProgressBar Bar = cTestFind.Find(mSession.GetWindow(cSystemHealthInternalFrame.class), cTemperatureProgressBar.class);
		// GetDetected is also required, so a bar that has no reading yet does not pass.
		cTestNodes.WaitFor(() -> Bar.GetDetected() && Bar.GetTemperature() == 43, "the bar shows the 43 degrees reported");

		// A new reading must reach the bar while the window stays open.
		mSession.mStandIn.GetObject("Temperature").SetValue(32768, new byte[] { 57 });
		cTestNodes.WaitFor(() -> Bar.GetTemperature() == 57, "the bar shows the new reading");
	}
}
