package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.eIFXDSPProgType;
import com.galderex.fxprogramtypes.cProgramType.eFXClassType;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.fxunits.cFXDriverBase;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FX unit 1's window in an online session with the mixer stand-in: the program the unit runs
 * shows on it, and fed by its FX send it shows the send and return, whose fader, return EQ and
 * dynamic FX reach the mixer; a factory library recalled from it gives the unit its program.
 */
public class cFXProcessingPanelTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		// 2 mono FX sends, 2 mono auxes, main LR
		mSession = new cTestSession(mFolder, new int[] {0, 0, 2, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void UnitSendReturnAndEffectsGoThroughTheStandIn() throws Exception
	{
		cFXThumbnailPanel Rack = ShowRack();
		// Panel 0 is FX unit 1. GetFXUnitType(0) below is that same unit.
		cFXProcessingPanel Panel = ((cFXProcessingPanel[])cTestFind.Member(Rack, "mFXProcessingPanels"))[0];
		cFXDriverBase Driver = Rack.GetFXDriver();
		mSession.Settle();

		// the unit runs a delay
		mSession.mStandIn.GetObject("FX Manager 01").SetValue(0x8000, new byte[] {(byte)eIFXDSPProgType.DIGITAL_DELAY.ordinal()});
		cTestNodes.WaitFor(() -> Driver.GetFXUnitType(0) == eFXUnitType.DIGITAL_DELAY, "the unit's program reaches the rack");

		// the mix rack, with 2 mono FX mixes, feeds the unit from FX send 1 and returns it on FX return 1
		JPanel Send = (JPanel)cTestFind.Member(Panel, "mFXSendOverlayPanel");
		cTestNodes.WaitFor(() -> Send.isVisible(), "the window shows the unit's send");
		// The send shows only once the mix rack feeds the unit, so its controls are used after
		// this.
		mSession.Settle();

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)((cJFader)cTestFind.Member(Panel, "mFXSendFader")).getModel();
		cTestSession.OnEDT(() ->
		{
			Fader.setValue(Fader.GetLinearMaximum() / 2);
			return null;
		});
		// Read back from the driver, because the fader is non-linear.
		int Level = Fader.ReadControllerValue();
		cTestNodes.WaitFor(() -> mSession.StandInValue("FX Rack 01 Send Mixer", 0x8000) == Level, "the send fader reaches the send's mixer");

		cFXPEQWin PEQ = (cFXPEQWin)cTestFind.Member(Panel, "mFXPEQWin");
		// 0x8000 - 4 * 256 = 31744. The return EQ's gain parameter here is 32789, which is 0x8015.
		cTestProcessing.Turn(cTestProcessing.Rotary(PEQ, "Rotary Parametric EQ Gain TFT Edit Box 02"), 0x8000 - 4 * 256);
		cTestNodes.WaitFor(() -> mSession.StandInValue("Parametric EQ, FX Return 01 - Intermediate", 32789) == 0x8000 - 4 * 256,
				"the return EQ's gain reaches the mixer");

		cDynamicFXWin Dynamic = (cDynamicFXWin)cTestFind.Member(Panel, "mDynamicFXWin");
		cJGainTextField Threshold = (cJGainTextField)cTestFind.Member(Dynamic, "mThresholdTextField");
		cTestSession.OnEDT(() ->
		{
			((iContinuousControllerDriver)Threshold.GetAudioDriver()).WriteControllerValue(0x8000 - 20 * 256);
			return null;
		});
		cTestNodes.WaitFor(() -> mSession.StandInValue("Dynamic FX 01", 0x8001) == 0x8000 - 20 * 256, "the dynamic FX threshold reaches the mixer");
	}

	@Test
	public void FactoryLibraryGivesTheUnitItsProgram() throws Exception
	{
		cFXThumbnailPanel Rack = ShowRack();
		cFXLibrary Library = (cFXLibrary)cTestFind.Member(((cFXProcessingPanel[])cTestFind.Member(Rack, "mFXProcessingPanels"))[0], "mLibraryPanel");
		JButton Recall = (JButton)cTestFind.Member(Library, "mRecallButton");
		mSession.Settle();

		// the factory's dynamics, first of its class, recalled on the unit
		cTestSession.OnEDT(() ->
		{
			((cJListBox)cTestFind.Member(Library, "mFXTypeListBox")).SetSelectedIndex(eFXClassType.DYNAMICS.ordinal());
			// A button 1 release at 5,5 is dispatched straight to the button. doClick would fire
			// action listeners rather than mouse listeners.
			Recall.dispatchEvent(new MouseEvent(Recall, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// The rack sees the type only after the mixer sends it back, so this waits on the full
		// round trip.
		cTestNodes.WaitFor(() -> Rack.GetFXDriver().GetFXUnitType(0) == eFXUnitType.DYNAMIC_EQ4, "the recalled program reaches the mixer and comes back to the rack");
	}

	/** @return the FX rack, shown */
	private cFXThumbnailPanel ShowRack() throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowFX(true);
			return null;
		});
		return cTestSession.OnEDT(() -> mSession.mManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel());
	}
}
