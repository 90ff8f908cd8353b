/*
 * Opens the PAFL setup window in a cTestSession and finds its latching switches by object name on
 * the Swing thread. Values cross to and from the "DCA Levels and Mutes" object by parameter
 * number, and each crossing is awaited with cTestNodes.WaitFor. One test runs the source-types
 * listener directly and then hit-tests the centre of the additive switch to prove it is still
 * visible. Another asks the session which insert return uses the first expander's remote channel
 * 1.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJLatchingSwitch;

import java.awt.Component;
import java.awt.Point;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The PAFL setup window in an online session with the mixer stand-in: the additive mode switch
 * reaches the mix rack, and the mix rack's input AFL setting is shown; the preference switches
 * stay in view when the list of source types changes; an expander remote channel that feeds an
 * insert return is reported as in use.
 */
public class cPAFLInternalFrameTest
{
	/**
	 * The PAFL settings are parameters of this mixer object, addressed by the numbers below.
	 */
	private static final String PAFL_SETTINGS = "DCA Levels and Mutes";
	private static final int ADDITIVE_MODE = 32816;
	private static final int INPUT_AFL = 32820;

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

	/**
	 * The search runs on the Swing thread. A missing switch fails the assertion, with the object
	 * name as the message.
	 */
	private cJLatchingSwitch Switch(cPAFLInternalFrame Frame, String ObjectName) throws Exception
	{
		cJLatchingSwitch Found = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJLatchingSwitch.class, Switch -> ObjectName.equals(Switch.GetObjectName())));
		assertNotNull(ObjectName, Found);
		return Found;
	}

	@Test
	public void SettingsGoThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowPAFLInternalFrame(true); return null; });
		// Lets the newly opened frame finish building before its components are searched.
		mSession.Settle();
		cPAFLInternalFrame Frame = mSession.GetWindow(cPAFLInternalFrame.class);

		cJLatchingSwitch Additive = Switch(Frame, "PAFL Additive Mode Switch");
		cTestSession.OnEDT(() -> { Additive.doClick(); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInOn(PAFL_SETTINGS, ADDITIVE_MODE), "additive mode reaches the mix rack");

		cJLatchingSwitch InputAFL = Switch(Frame, "PAFL Win Input AFL Switch");
		// Sets the flag on the mixer side, checking the direction from the mix rack to the window.
		mSession.SetStandInFlag(PAFL_SETTINGS, INPUT_AFL, true);
		cTestNodes.WaitFor(() -> InputAFL.GetSwitchState() == eSwitchState.ON, "the mix rack's input AFL is shown");
	}

	@Test
	public void PreferenceSwitchesStayInViewWhenTheSourceTypesChange() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowPAFLInternalFrame(true); return null; });
		mSession.Settle();
		cPAFLInternalFrame Frame = mSession.GetWindow(cPAFLInternalFrame.class);
		cPAFLWin Win = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cPAFLWin.class));
		cJLatchingSwitch Additive = Switch(Frame, "PAFL Additive Mode Switch");

		// as when a unit joins or leaves and the source types are made again
		ChangeListener SourceTypes = (ChangeListener)cTestFind.Member(Win, "mSourceSelectSourcesChangeListener");
		// Listener, layout and hit test all run in one Swing task, so nothing else can change the
		// layout in between.
		Component Shown = cTestSession.OnEDT(() ->
		{
			// Calling the listener directly makes the window rebuild its source types, as when a
			// unit joins or leaves.
			SourceTypes.stateChanged(new ChangeEvent(this));
			// Lays the frame out again so that component bounds are current before the hit test.
			Frame.validate();
			// Converts the switch's centre into Win's coordinates. If another component covers the
			// switch, it would be the deepest component found there, and the assertion would fail.
			Point Centre = SwingUtilities.convertPoint(Additive, Additive.getWidth() / 2, Additive.getHeight() / 2, Win);
			return SwingUtilities.getDeepestComponentAt(Win, Centre.x, Centre.y);
		});
		assertTrue("the additive switch is in view, not " + Shown, Shown == Additive || SwingUtilities.isDescendingFrom(Shown, Additive));
	}

	@Test
	public void ExpanderRemoteChannelUsedAsInsertReturnIsReported() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowPAFLInternalFrame(true); return null; });
		mSession.Settle();
		cPAFLInternalFrame Frame = mSession.GetWindow(cPAFLInternalFrame.class);
		cPAFLWin Win = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cPAFLWin.class));

		String ReturnFound = mSession.ReturnFoundForTheFirstExpandersRemoteChannel1(Win);
		// The string is trimmed, so a reply of spaces only still counts as not reported.
		assertTrue("channel 1 of the first expander's remote inputs is reported in use, not \"" + ReturnFound + "\"", ReturnFound.trim().length() > 0);
	}
}
