package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.iUserControlManager;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Dialling with the editor's own user control manager in an online session with the mixer
 * stand-in: a number field whose document takes deltas, linked to a stand-in object as the windows
 * link theirs, shows the stand-in's value, and a wheel notch while the field is held, or after it
 * was clicked, moves it, and the new value reaches the stand-in.
 */
public class ciLiveUserControlManagerTest
{
	private static final String STORE = "Dial Test Store";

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
	public void WheelOnAHeldDeltaFieldReachesTheStandIn() throws Exception
	{
		iUserControlManager Manager = cTestSession.OnEDT(() -> mSession.mManager.GetUserControlManager());
		cJGeneralNumberTextField Field = LinkedField(Manager);

		cTestSession.OnEDT(() -> { Field.dispatchEvent(new MouseEvent(Field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1)); return null; });
		mSession.Settle();
		// one notch away from the user raises the value by one
		cTestSession.OnEDT(() -> { Field.dispatchEvent(new MouseWheelEvent(Field, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInValue(STORE, 32768) == 4, "the dialled value reaches the stand-in (field " + Field.getValue() + ")");
		cTestSession.OnEDT(() -> { Field.dispatchEvent(new MouseEvent(Field, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)); Manager.Destruct(); Field.Destruct(); return null; });
	}

	@Test
	public void WheelAfterAClickOnADeltaFieldReachesTheStandIn() throws Exception
	{
		iUserControlManager Manager = cTestSession.OnEDT(() -> mSession.mManager.GetUserControlManager());
		cJGeneralNumberTextField Field = LinkedField(Manager);

		cTestSession.OnEDT(() ->
		{
			Field.dispatchEvent(new MouseEvent(Field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			Field.dispatchEvent(new MouseEvent(Field, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		mSession.Settle();
		// the clicked field stays connected, so a notch with no button held still raises it by one
		cTestSession.OnEDT(() -> { Field.dispatchEvent(new MouseWheelEvent(Field, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)); return null; });
		cTestNodes.WaitFor(() -> mSession.StandInValue(STORE, 32768) == 4, "the dialled value reaches the stand-in (field " + Field.getValue() + ")");
		cTestSession.OnEDT(() -> { Manager.Destruct(); Field.Destruct(); return null; });
	}

	/**
	 * @return a number field that takes deltas, a user control of Manager, linked to the stand-in's
	 *         store as the windows link theirs and showing its value, 3
	 */
	private cJGeneralNumberTextField LinkedField(iUserControlManager Manager) throws Exception
	{
		mSession.SetStandInWord(STORE, 32768, 3);
		cJGeneralNumberTextField Field = cTestSession.OnEDT(() -> new cJGeneralNumberTextField(mSession.mManager.GetAHNet(), "Dial Test Edit Box", 0, 15, null, null));
		cTestSession.OnEDT(() ->
		{
			Manager.SetUserControlParent(() -> {});
			Manager.AddUserControlListener(Field);
			cParameterLinkingCommand Link = new cParameterLinkingCommand();
			Link.mSourcePath = mSession.mManager.GetStageBoxDiscoveryObject().GetHostName() + STORE;
			Link.mSourceParameter = 32768;
			Link.mDestinationPath = Field.GetAudioDriver().GetAudioObject().GetObjectName();
			Link.mDestinationParameter = 32768;
			Link.mSyncToSource = 0xFF;
			mSession.mManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(Link, true);
			return null;
		});
		cTestNodes.WaitFor(() -> Field.getValue() == 3, "the field shows the stand-in's value");
		return Field;
	}
}
