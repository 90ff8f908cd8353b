package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.ilive.cGangingProperties;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cGangingProperties.eGangingAttribute;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The channel ganging window in an online session with the mixer stand-in: a gang of two inputs
 * made and applied in the window reaches the mix rack's ganging manager, and then a fader moved
 * on one of them moves the other's too, through the mix rack.
 */
public class cChannelGangingWinTest
{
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

	private byte[] GangAtStandIn()
	{
		byte[] Gang = mSession.StandInBytes(cGangingProperties.GANGING_MANAGER, cGangingProperties.FIRST_GANG_PARAMETER);
		// Arrays.copyOf pads the empty array with zeros, so a missing gang reads as {0, 0, 0} and
		// the wait goes on.
		return Gang == null ? new byte[0] : Gang;
	}

	/** Presses and releases the mouse on Button, as a click does. */
	private static void Press(AbstractButton Button)
	{
		// Dispatches pressed, released and clicked in that order at (5, 5) with button 1, so
		// listeners on any of the three mouse events fire.
		for (int Id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
		{
			Button.dispatchEvent(new MouseEvent(Button, Id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		}
	}

	@Test
	public void AGangedInputFollowsItsGang() throws Exception
	{
		// gang 1: inputs 4 and 7 dialled and added, their faders ganged, applied
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowChannelGangingWin(true); return null; });
		// The shown frame is only found once the session has settled.
		mSession.Settle();
		cChannelGangingInternalFrame Frame = mSession.GetWindow(cChannelGangingInternalFrame.class);
		cChannelGangingWin Window = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cChannelGangingWin.class));
		// Indices 3 and 6 are inputs 4 and 7, counted from zero.
		for (int Input : new int[] {3, 6})
		{
			cTestSession.OnEDT(() ->
			{
				cTestFind.Find(Window, cJChannelStripTypeRangeTextField.class, Field -> Field.isShowing()).SetChannelStripTypeAndIndex(eChannelStripType.INPUT_CHANNEL, Input);
				Press(cTestFind.Button(Window, "Add"));
				return null;
			});
		}
		cTestSession.OnEDT(() ->
		{
			cGangingProperties.GetSelectedGangingProperties().FindAttributeSwitch(eGangingAttribute.FADER).doClick();
			Press(cTestFind.Button(Window, "Apply"));
			return null;
		});
		// Checks the strip type ordinal followed by 3 and 6, the two inputs added.
		cTestNodes.WaitFor(() -> Arrays.equals(Arrays.copyOf(GangAtStandIn(), 3), new byte[] {(byte)eChannelStripType.INPUT_CHANNEL.ordinal(), 3, 6}),
				"the gang reaches the mix rack's ganging manager");

		cInputChannelInternalFrame Inputs = mSession.GetWindow(cInputChannelInternalFrame.class);
		// Channel indices 3, 6 and 7 are inputs 4, 7 and 8.
		cNonLinearCRMContCDrv Fader4 = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> Inputs.mChannels.get(3)).mFader.getModel();
		cNonLinearCRMContCDrv Fader7 = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> Inputs.mChannels.get(6)).mFader.getModel();
		cNonLinearCRMContCDrv Fader8 = (cNonLinearCRMContCDrv)cTestSession.OnEDT(() -> Inputs.mChannels.get(7)).mFader.getModel();
		cTestSession.OnEDT(() -> { Fader4.setValue(Fader4.GetLinearMaximum() * 2 / 3); return null; });
		// Read after setValue has returned on the event thread, so it is the level input 4 now
		// sends.
		int Level = Fader4.ReadControllerValue();
		cTestNodes.WaitFor(() -> Fader7.ReadControllerValue() == Level, "the ganged input's fader follows");
		// Input 8 was never added, so it stays at the lower end of its range.
		assertEquals("an input out of the gang stays", Fader8.GetControllerRangeLower(), Fader8.ReadControllerValue());
		assertEquals(Level, mSession.StandInValue("Mixer, Input Channel 07", 0x8000));
	}
}
