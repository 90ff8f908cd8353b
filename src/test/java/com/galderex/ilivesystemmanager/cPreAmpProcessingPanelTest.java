package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.ilive.cAudioSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An input's preamp window in an online session with the mixer stand-in: its high pass filter,
 * the gain of the mix rack socket patched to it and its preamp option reach the mixer, and an
 * option set at the mixer shows on its switches; an expander remote channel that feeds an insert
 * return is reported as in use.
 */
public class cPreAmpProcessingPanelTest
{
	private static final String HPF = "Highpass Filter Input Channel 01 - Intermediate";
	private static final int HPF_FREQUENCY = 32789;
	private static final String SOCKET = "Analogue Input Stagebox Slot 01, Number 01";
	private static final int SOCKET_GAIN = 32769;
	private static final String OPTIONS = "PreAmp Option Manager";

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
	public void FilterGainAndOptionGoThroughTheStandIn() throws Exception
	{
		cPreAmpProcessingPanel Panel = cTestProcessing.OpenInput(mSession, 0).mPreAmpProcessingPanel;

		cTestProcessing.Turn(cTestProcessing.Rotary(Panel, "HPF Freq Rotary"), 15000);
		cTestNodes.WaitFor(() -> mSession.StandInValue(HPF, HPF_FREQUENCY) == 15000, "the filter's frequency reaches the mixer");

		// the mix rack's first socket patched to the input, as the I/O patch does
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetChannelMapperDiscovery().SetInputChannelSource(0, new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, 0));
			return null;
		});
		mSession.Settle();
		cTestProcessing.Turn(cTestProcessing.Rotary(Panel, "HPF Analogue Gain Rotary"), 0x8000 + 30 * 256);
		cTestNodes.WaitFor(() -> mSession.StandInValue(SOCKET, SOCKET_GAIN) == 0x8000 + 30 * 256, "the gain reaches the socket's preamp");

		cJSwingLatchingSwitch TrimOnSurface = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJSwingLatchingSwitch.class,
				Each -> Each.GetObjectName().endsWith(" Channel Trim Option")));
		cJSwingLatchingSwitch PreAmpOnSurface = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJSwingLatchingSwitch.class,
				Each -> Each.GetObjectName().endsWith(" Channel PreAmp Option")));
		cTestSession.OnEDT(() ->
		{
			TrimOnSurface.doClick();
			return null;
		});
		cTestNodes.WaitFor(() -> FirstOption() == 1, "the input's trim is at the surface on the mixer");
		cTestNodes.WaitFor(() -> !PreAmpOnSurface.isSelected(), "and its preamp no longer");

		mSession.mStandIn.GetObject(OPTIONS).SetValue(0x8000, new byte[64]);
		cTestNodes.WaitFor(() -> PreAmpOnSurface.isSelected() && !TrimOnSurface.isSelected(), "the mixer's option shows on both switches");
	}

	@Test
	public void ExpanderRemoteChannelUsedAsInsertReturnIsReported() throws Exception
	{
		cPreAmpProcessingPanel Panel = cTestProcessing.OpenInput(mSession, 1).mPreAmpProcessingPanel;

		String ReturnFound = mSession.ReturnFoundForTheFirstExpandersRemoteChannel1(Panel);
		assertTrue("channel 1 of the first expander's remote inputs is reported in use, not \"" + ReturnFound + "\"", ReturnFound.trim().length() > 0);
	}

	/** @return the first input's option the mixer holds, -1 for none */
	private int FirstOption()
	{
		byte[] Options = mSession.StandInBytes(OPTIONS, 0x8000);
		return Options == null ? -1 : Options[0];
	}
}
