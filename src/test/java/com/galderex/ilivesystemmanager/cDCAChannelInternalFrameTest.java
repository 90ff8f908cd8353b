package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.cQuadStateLatchingSwitchModelDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DCA channel window in an online session with the mixer stand-in: a DCA strip's fader, mute
 * and mute group setting reach the mix rack's DCA object and back, and with the DCA's mix button
 * pressed an input strip's on switch assigns the input to that DCA, whose mute then shows on the
 * input.
 */
public class cDCAChannelInternalFrameTest
{
	private static final String DCAS = "DCA Levels and Mutes";
	private static final String INPUT_MIXER = "Mixer, Input Channel 05";
	/** The input mixer object's assignment to DCA 3. */
	private static final int DCA_3_ON = 0x80BF + 2;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 2, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void DCAFaderMuteAndAssignmentGoThroughTheStandIn() throws Exception
	{
		cDCAChannelInternalFrame Frame = mSession.GetWindow(cDCAChannelInternalFrame.class);
		// The window shows 16 DCA strips.
		assertEquals(16, (int)cTestSession.OnEDT(() -> Frame.mChannels.size()));
		// Index 2 is DCA 3.
		cChannelBase DCA = cTestSession.OnEDT(() -> Frame.mChannels.get(2));
		assertEquals(eChannelStripType.DCA_CHANNEL, DCA.GetChannelStripType());

		cNonLinearCRMContCDrv Fader = (cNonLinearCRMContCDrv)DCA.mFader.getModel();
		// the fader dragged up by 50 pixels, as the user drags it
		int Start = Fader.getValue();
		cTestSession.OnEDT(() ->
		{
			for (int Id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED})
			{
				// The press is at y 100 and the drag at y 50, so the fader moves up. The drag
				// carries BUTTON1_DOWN_MASK because a drag reports the held button.
				DCA.mFader.dispatchEvent(new MouseEvent(DCA.mFader, Id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 8, (Id == MouseEvent.MOUSE_PRESSED) ? 100 : 50, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
		assertTrue("the drag moves the DCA fader", Fader.getValue() > Start);
		int Level = Fader.ReadControllerValue();
		// The DCA object's parameters are a base plus the DCA's index from 0: level 32768 + 2,
		// mute 32784 + 2, mute group 32824 + 2.
		cTestNodes.WaitFor(() -> mSession.StandInValue(DCAS, 32768 + 2) == Level, "the DCA fader reaches the DCA object");
		mSession.SetStandInWord(DCAS, 32768 + 2, 0x8000);
		cTestNodes.WaitFor(() -> Fader.ReadControllerValue() == 0x8000, "the mixer's DCA level moves the fader");

		cTestSession.OnEDT(() -> { DCA.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(DCAS, 32784 + 2), "the DCA mute reaches the DCA object");

		// the DCA as a mute group, as its strip's menu sets it
		iGUISwitchDriver MuteGroup = mSession.mManager.GetModelRepositoryManager().GetMuteGroupButtonModel(eChannelStripType.DCA_CHANNEL, 2);
		cTestSession.OnEDT(() -> { MuteGroup.SetSwitchState(eSwitchState.ON); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(DCAS, 32824 + 2), "the mute group reaches the DCA object");
		mSession.SetStandInFlag(DCAS, 32824 + 2, false);
		cTestNodes.WaitFor(() -> MuteGroup.GetSwitchState() == eSwitchState.OFF, "the mixer's mute group setting shows on the DCA");

		// Settle lets the mix button's state take hold before the input's on switch is pressed.
		cTestSession.OnEDT(() -> { DCA.mMixButton.doClick(); return null; });
		mSession.Settle();
		iGUISwitchDriver On = mSession.mManager.GetModelRepositoryManager().GetMixAttributesOnSwitchModel(eChannelStripType.INPUT_CHANNEL, 4);
		// the input strip's on switch, pressed in its middle as the user presses it
		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		// mOnSwitch is found by its field name, so renaming that field breaks this test.
		AbstractButton OnSwitch = (AbstractButton)cTestFind.Member(cTestSession.OnEDT(() -> Inputs.mChannels.get(4)).mMixAttributesBlock, "mOnSwitch");
		cTestSession.OnEDT(() ->
		{
			for (int Id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
			{
				// The press lands at the switch's middle, inside its bounds whatever its size.
				OnSwitch.dispatchEvent(new MouseEvent(OnSwitch, Id, System.currentTimeMillis(), 0, OnSwitch.getWidth() / 2, OnSwitch.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
		cTestNodes.WaitFor(() -> mSession.StandInOn(INPUT_MIXER, DCA_3_ON), "the input's on switch assigns it to the DCA");
		// the DCA is muted: so is the input, as its mute switch shows
		cQuadStateLatchingSwitchModelDrv InputMute = (cQuadStateLatchingSwitchModelDrv)mSession.mManager.GetModelRepositoryManager().GetMuteSwitchModel(eChannelStripType.INPUT_CHANNEL, 4);
		// The second switch state shows the DCA's mute, not the input's own mute.
		cTestNodes.WaitFor(() -> InputMute.GetSecondSwitchState() == eSwitchState.ON, "the input shows the DCA's mute");
		cTestSession.OnEDT(() -> { DCA.mMuteSwitch.doClick(); return null; });
		cTestNodes.WaitFor(() -> InputMute.GetSecondSwitchState() == eSwitchState.OFF, "the input shows the DCA unmuted");
		mSession.SetStandInFlag(INPUT_MIXER, DCA_3_ON, false);
		cTestNodes.WaitFor(() -> On.GetSwitchState() == eSwitchState.OFF, "the mixer's assignment shows on the input's on switch");
	}
}
