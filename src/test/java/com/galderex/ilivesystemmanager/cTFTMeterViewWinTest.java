package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJTickedPeakHoldBarMeter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The meters window from its menu in an online session, on its RTA page: the band meters show the
 * level the mix rack (the stand-in) meters, and follow a new level. Needs a display.
 */
public class cTFTMeterViewWinTest
{
	/** What the RTA meters add to a level (18 dB, in 1/256 dB). */
	private static final int ALIGNMENT = 4608;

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
	public void RTAShowsTheLevelTheMixRackMeters() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[13]);
		// -12 dB in 1/256 dB is -3072, so the band should show -3072 + 4608 = 1536.
		mSession.mStandIn.SetMeterLevel(-12 * 256);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowMeterWin(true);
			return null;
		});
		cTFTMeterViewWin Meters = cTestFind.Find(mSession.GetWindow(cTFTMeterViewInternalFrame.class), cTFTMeterViewWin.class);
		cTestSession.OnEDT(() ->
		{
			((cMeterSouthToolBar)cTestFind.Member(Meters, "mNavigatePanel")).GetRTAButton().doClick();
			return null;
		});
		// The first band of the first meter row.
		cJTickedPeakHoldBarMeter FirstBand = ((cJTickedPeakHoldBarMeter[][])cTestFind.Member(cTestFind.Member(Meters, "mRTAWin"), "mMeters"))[0][0];
		cTestNodes.WaitFor(() -> FirstBand.getModel().getValue() == -12 * 256 + ALIGNMENT, "the first band shows -12 dB");

		// -24 dB is -6144, shown as -6144 + 4608 = -1536.
		mSession.mStandIn.SetMeterLevel(-24 * 256);
		cTestNodes.WaitFor(() -> FirstBand.getModel().getValue() == -24 * 256 + ALIGNMENT, "the first band falls to -24 dB");
	}
}
