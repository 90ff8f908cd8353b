package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The delay setup window in an online session with the mixer stand-in: the input delays' units
 * and mute on change reach the input delay object, and units set at the mixer show on the window
 * and on an input's delay readout.
 */
public class cDelaySetupInternalFrameTest
{
	/**
	 * Parameter numbers on the "Input Delay" object. Units take a one-byte switch position: metres
	 * read back as 1, and feet are set as 2 below.
	 */
	private static final String DELAY = "Input Delay";
	private static final int UNITS = 0x8000;
	private static final int MUTE_ON_CHANGE = 0x8002;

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
	public void UnitsAndMuteGoThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowDelaySetupInternalFrame(true);
			return null;
		});
		cDelaySetupInternalFrame Frame = mSession.GetWindow(cDelaySetupInternalFrame.class);
		cDelaySetupWin Inputs = (cDelaySetupWin)cTestFind.Member(Frame, "mInputDelaySetupWin");
		// Lets the freshly shown window settle before the clicks, so the values waited for below
		// come from the clicks.
		mSession.Settle();

		cTestFind.Click(Inputs, "Meters (m)");
		cTestNodes.WaitFor(() -> mSession.StandInValue(DELAY, UNITS) == 1, "metres reach the input delays");

		cTestFind.Click(Inputs, "Off");
		cTestNodes.WaitFor(() -> mSession.StandInValue(DELAY, MUTE_ON_CHANGE) == 0, "mute on change reaches the input delays");

		// the units are a switch position, one byte
		mSession.mStandIn.GetObject(DELAY).SetValue(UNITS, new byte[] {2});
		JRadioButton Feet = (JRadioButton)cTestFind.Member(Inputs, "mFeetButton");
		cTestNodes.WaitFor(Feet::isSelected, "the mixer's feet show on the window");

		// Input 1 is index 0.
		cTabbedProcessingInternalFrame Input1 = cTestProcessing.OpenInput(mSession, 0);
		JTextField Readout = (JTextField)cTestFind.Member(Input1.mThumbnailProcessingPanel, "mDelayTextField");
		// Shows that units set at the mixer reach an input's own processing window, not only the
		// delay setup window.
		cTestNodes.WaitFor(() -> Readout.getText().endsWith(" ft"), "the mixer's feet show on input 1's delay");
	}
}
