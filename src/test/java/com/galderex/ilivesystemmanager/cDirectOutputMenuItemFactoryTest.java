package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertFalse;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;

import java.util.List;

import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The global direct output source menu of an input strip in an online session with the mixer
 * stand-in: the point chosen reaches the mix rack's global direct outputs object, and the mix
 * rack's choice is ticked in the open menu.
 */
public class cDirectOutputMenuItemFactoryTest
{
	private static final String DIRECT_OUTPUTS = "Global Direct Outputs";
	private static final int SOURCE_POINT = 0x8000;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void SourcePointGoesThroughTheStandIn() throws Exception
	{
		// built as an input strip's pop-up menu builds it; its items are in source point order
		cDirectOutputMenuItemFactory Factory = cTestSession.OnEDT(() -> new cDirectOutputMenuItemFactory(mSession.mManager));
		// The items are indexed by the eInputChannelSourcePoint ordinal. Reordering either the
		// enum or the items breaks the lookups below.
		List<JMenuItem> Items = Factory.GetMenuItems();
		// Called as an opening menu would call it. MenuClosed at the end pairs with it.
		cTestSession.OnEDT(() -> { Factory.AboutToShowMenu(); return null; });

		JMenuItem PostGate = Items.get(eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE.ordinal());
		cTestSession.OnEDT(() -> { PostGate.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInValue(DIRECT_OUTPUTS, SOURCE_POINT) == eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE.ordinal(),
				"the chosen point reaches the global direct outputs object");

		// One byte holds the point's ordinal. Values up to 127 keep their sign when narrowed to a
		// byte.
		mSession.mStandIn.GetObject(DIRECT_OUTPUTS).SetValue(SOURCE_POINT, new byte[] {(byte)eInputChannelSourcePoint.INPUT_SOURCE_POST_LIMITER.ordinal()});
		JMenuItem PostLimiter = Items.get(eInputChannelSourcePoint.INPUT_SOURCE_POST_LIMITER.ordinal());
		cTestNodes.WaitFor(PostLimiter::isSelected, "the mix rack's point is ticked");
		// Ticking the mix rack's point must untick the one chosen before.
		assertFalse("one point ticked", PostGate.isSelected());
		cTestSession.OnEDT(() -> { Factory.MenuClosed(); return null; });
	}
}
