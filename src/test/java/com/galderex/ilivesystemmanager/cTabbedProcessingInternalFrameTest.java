package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.iCRMContCDrv;

import java.awt.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The processing tool bar and the processing window in an online session with the mixer
 * stand-in: the tool bar picks the window's tab, in single window mode the next strip's select
 * button turns the window to that strip, and the focused processing models follow the window that
 * has the focus.
 */
public class cTabbedProcessingInternalFrameTest
{
	private static final int HPF_FREQUENCY = 32789;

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
	public void ToolBarPicksTheTabAndTheWindowFollowsTheChosenStrip() throws Exception
	{
		// the focused models, as the MIDI control takes them
		iCRMContCDrv HPF = cTestSession.OnEDT(() -> mSession.mManager.GetUserInterface().GetFocusedProcessingModelSelector().GetHPFModel());
		cTabbedProcessingInternalFrame First = cTestProcessing.OpenInput(mSession, 0);
		// Input 1 is channel 0, the window just opened.
		mSession.SetStandInWord(Highpass(1), HPF_FREQUENCY, 14000);
		cTestNodes.WaitFor(() -> HPF.ReadControllerValue() == 14000, "the focused HPF follows input 1's filter");

		cTestFind.Click(mSession.mManager.GetProcessingToolBar(), "Comp");
		// The tool bar changes the tab of the window that is already open.
		assertSame("the tool bar's Comp shows the compressor", First.mCompressorProcessingPanel, Selected(First));

		// single window mode: input 2's select button turns the window to input 2, on the same tab
		cTabbedProcessingInternalFrame Second = cTestProcessing.OpenInput(mSession, 1);
		// Channel numbers count from 0, so 1 is input 2.
		assertEquals(1, Second.GetChannelNumber());
		assertEquals("one processing window", 1, (int)cTestSession.OnEDT(() -> (int)mSession.mManager.GetUserInterface().GetAllDesktopComponents().stream()
				.filter(Each -> Each instanceof cTabbedProcessingInternalFrame).count()));
		assertSame(Second.mCompressorProcessingPanel, Selected(Second));
		// 0x8000 - 20 * 256 = 27648, a value input 2's compressor object must then hold.
		cTestProcessing.Turn(cTestProcessing.Rotary(Second.mCompressorProcessingPanel, "Comp Threshold Rotary"), 0x8000 - 20 * 256);
		cTestNodes.WaitFor(() -> mSession.StandInValue("Compressor, Input Channel 02 - Intermediate", 0x8000) == 0x8000 - 20 * 256,
				"the window's compressor is input 2's");

		mSession.SetStandInWord(Highpass(2), HPF_FREQUENCY, 16000);
		cTestNodes.WaitFor(() -> HPF.ReadControllerValue() == 16000, "the focused HPF follows input 2's filter");
		// Input 1's filter is changed after the focus has moved on. A change that never comes
		// can't be waited for, so Settle is used before the check.
		mSession.SetStandInWord(Highpass(1), HPF_FREQUENCY, 12000);
		mSession.Settle();
		assertEquals("input 1's filter no longer moves it", 16000, HPF.ReadControllerValue());
	}

	private static String Highpass(int Input)
	{
		// %02d gives "01" for input 1, as in the objects' names.
		return String.format("Highpass Filter Input Channel %02d - Intermediate", Input);
	}

	private static Component Selected(cTabbedProcessingInternalFrame Frame) throws Exception
	{
		return cTestSession.OnEDT(() -> Frame.mProcessingTabbedPane.getSelectedComponent());
	}
}
