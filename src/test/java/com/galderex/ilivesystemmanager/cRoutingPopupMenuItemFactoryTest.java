package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertFalse;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The routing menu of an aux strip in an online session with the mixer stand-in: the aux send
 * source chosen in it reaches the aux's mixer object, and the mixer's choice is ticked in it.
 */
public class cRoutingPopupMenuItemFactoryTest
{
	private static final String AUX_MIXER = "Mixer, Mono Aux Channel 01";
	/** The aux mixer object's send source parameter. */
	private static final int SEND_SOURCE = 34025;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		// 2 mono groups, 3 mono auxes, 1 stereo aux, main LR
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void AuxSendSourceGoesThroughTheStandIn() throws Exception
	{
		// built as the strip's pop-up menu builds it
		cRoutingPopupMenuItemFactory Factory = cTestSession.OnEDT(() -> new cRoutingPopupMenuItemFactory(mSession.mManager, eChannelStripType.MONO_AUX_CHANNEL, 0));
		// The submenu is found by its text, and is null if the factory makes none.
		JMenu SendSource = cTestSession.OnEDT(() ->
		{
			for (JMenuItem Item : Factory.GetMenuItems())
			{
				if (Item instanceof JMenu && Item.getText().equals("Aux Send Source"))
				{
					return (JMenu)Item;
				}
			}
			return null;
		});
		// Called as opening the menu calls it, so the ticks follow the mixer; MenuClosed at the
		// end pairs with it.
		cTestSession.OnEDT(() -> { Factory.AboutToShowMenu(); return null; });

		// The submenu's items follow eInputChannelSourcePoint, so an item is taken at its enum's
		// ordinal.
		JCheckBoxMenuItem PostGate = (JCheckBoxMenuItem)SendSource.getItem(eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE.ordinal());
		cTestSession.OnEDT(() -> { PostGate.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInValue(AUX_MIXER, SEND_SOURCE) == eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE.ordinal(),
				"the chosen send source reaches the aux's mixer object");

		// One byte holding the source point's ordinal.
		mSession.mStandIn.GetObject(AUX_MIXER).SetValue(SEND_SOURCE, new byte[] {(byte)eInputChannelSourcePoint.INPUT_SOURCE_POST_COMPRESSOR.ordinal()});
		JCheckBoxMenuItem PostCompressor = (JCheckBoxMenuItem)SendSource.getItem(eInputChannelSourcePoint.INPUT_SOURCE_POST_COMPRESSOR.ordinal());
		cTestNodes.WaitFor(PostCompressor::isSelected, "the mixer's send source is ticked in the open menu");
		// Only one source is ticked at a time: ticking post-compressor must clear post-gate.
		assertFalse("one source ticked", PostGate.isSelected());
		cTestSession.OnEDT(() -> { Factory.MenuClosed(); return null; });
	}
}
