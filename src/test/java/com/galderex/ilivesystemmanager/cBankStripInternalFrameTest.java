package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The surface's bank windows in an online session with the mixer stand-in: they show the strips
 * the surface reports for its banks, a bank strip's fader drives its channel's mixer object, and a
 * strip the surface changes in a bank changes in the window.
 */
public class cBankStripInternalFrameTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {0, 0, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void BankStripsFollowTheSurface() throws Exception
	{
		// The test takes byte 2 as the left bank's strip count, and bytes 3 and 4 as its first
		// strip's type ordinal and number from 0.
		byte[] Banks = mSession.StandInBytes(cUnitDiscoveryObjectBase.DL_SURFACE_IDENTIFICATION, cDRIdBaseMess.BANK_STRIPS);
		cBankStripInternalFrame LeftBank = mSession.GetWindow(cBankStripInternalFrame.class, "Left Bank");
		// & 0xFF reads the byte unsigned, so a count above 127 does not turn negative.
		assertEquals("the left bank's strips, every layer", Banks[2] & 0xFF, (int)cTestSession.OnEDT(() -> LeftBank.mChannels.size()));
		cChannelBase First = cTestSession.OnEDT(() -> LeftBank.mChannels.get(0));
		assertEquals(eChannelStripType.INPUT_CHANNEL, First.GetChannelStripType());

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)First.mFader.getModel();
		cTestSession.OnEDT(() -> { Fader.setValue(Fader.GetLinearMaximum() / 2); return null; });
		int Level = Fader.ReadControllerValue();
		// Strip numbers count from 0 but object names from 1 with two digits: number 0 names
		// "Input Channel 01".
		cTestNodes.WaitFor(() -> mSession.StandInValue(String.format("Mixer, Input Channel %02d", First.GetChannelStripTypeNumber() + 1), 0x8000) == Level,
				"the bank strip's fader reaches its input's mixer object");

		// the surface puts DCA 5 on the left bank's first strip
		Banks[3] = (byte)eChannelStripType.DCA_CHANNEL.ordinal();
		// DCA 5, counted from 0.
		Banks[4] = 4;
		// The whole array is written back, as the surface reports all its banks at once.
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DL_SURFACE_IDENTIFICATION).SetValue(cDRIdBaseMess.BANK_STRIPS, Banks);
		cTestNodes.WaitFor(() ->
		{
			try
			{
				cChannelBase Strip = cTestSession.OnEDT(() -> LeftBank.mChannels.get(0));
				return Strip.GetChannelStripType() == eChannelStripType.DCA_CHANNEL && Strip.GetChannelStripTypeNumber() == 4;
			}
			catch (Exception Ex)
			{
				// A failure while the window rebuilds counts as not yet, and WaitFor tries again.
				return false;
			}
		}, "the window shows the surface's new strip");
	}
}
