package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.ilive.cSPIConfigBean;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.mixerstandin.cMixerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connections window's own path: an online connection to the mixer stand-in on 127.0.0.1 is
 * chosen and made, the editor restarts and finds the connection saved in its settings, and the
 * log-on that the administrator's password now asks for refuses a wrong and an empty password
 * and takes the right one. Needs a display.
 */
public class cNetworkConnectionsWinTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTraceManager mTraceManager;
	private ciLiveSystemEventLogManager mEventLogManager;
	private cMixerStandIn mStandIn;
	private ciLiveSystemManager mManager;

	@Test
	public void SavedConnectionAndRefusedPassword() throws Exception
	{
		cTestNodes.UseFreePort();
		// Set before the directories are initialised, so every file the editor writes lands in the
		// temporary folder. The second run then reads what the first saved.
		System.setProperty("user.home", mFolder.getRoot().getPath());
		cDefines.InitialiseDirectoriesAndPaths("Editor Test");
		mEventLogManager = new ciLiveSystemEventLogManager(null);
		mTraceManager = new cTraceManager(mEventLogManager);
		cNetworkConnectionDetailsBean Defaults = new cNetworkConnectionDetailsBean();
		ciLiveIdentity.eDRBoxType MixRack = Defaults.getStageBoxType();
		ciLiveIdentity.eDRBoxType Surface = Defaults.getSurfaceType();
		mStandIn = new cMixerStandIn(mTraceManager, null,
				cMixerStandIn.MixRack(MixRack, new cSPIConfigBean(MixRack), "Test Rack", new int[13]),
				cMixerStandIn.Surface(Surface, new cSPIConfigBean(Surface), "Test Surface", "Test Rack"),
				cMixerStandIn.TouchScreen(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AAEON_1Ghz, "Test Screen", Defaults.getMulticastGroupIPAddress()));

		// First run: choose online, give the address, OK; no password yet
		StartEditor();
		// Choice 1 is online.
		ClickChoice(1);
		OnEventThread(() -> Find(cNetworkConnectionsWin.class, cValidatedTextField.class).setText("127.0.0.1"));
		PressOK();
		WaitForDesktop("the online session connects");
		// the administrator's password is set as the user profiles window sets it: the pop-up pads it
		OnEventThread(() ->
		{
			// Profile 0 is the administrator, whom the right password logs on as user 0. The copy
			// is changed and handed back through SetUserProfile.
			cUserProfile Admin = mManager.GetUserProfileManager().GetUserProfile(0).GetCopy();
			Admin.SetEncryptedPassword(cUtilityMethods.WhiteSpacePad("secret", cUserProfile.PASSWORD_LENGTH));
			assertTrue(mManager.GetUserProfileManager().SetUserProfile(Admin));
		});
		// Lets the system settle and the profile change go out before the editor stops.
		mManager.GetAHNet().WaitForSystemBuilder(5);
		Thread.sleep(1000);
		StopEditor();

		// Second run: the settings file gives the saved connection
		StartEditor();
		// The connection comes from the settings file the first run wrote.
		assertEquals(cIdentity.eConnectionType.ONLINE, mManager.GetINIFileManager().GetConfigBean().getConnectionDetailsBean().getConnectionType());
		assertEquals("127.0.0.1", mManager.GetINIFileManager().GetConfigBean().getConnectionDetailsBean().getSBCName());
		ClickChoice(1);
		OnEventThread(() -> assertEquals("127.0.0.1", Find(cNetworkConnectionsWin.class, cValidatedTextField.class).getText()));
		PressOK();
		cTestNodes.WaitFor(() -> Showing(cNetworkConnectionsLogonDialog.class), "the log-on is asked for");

		// Each wrong password, the empty one too, must bring up the refusal, leave the log-on
		// showing and stay unconnected.
		for (String Wrong : new String[] { "nope", "" })
		{
			OnEventThread(() -> Find(cNetworkConnectionsLogonDialog.class, JPasswordField.class).setText(Wrong));
			// invokeLater, not invokeAndWait: the click opens a modal dialog, and waiting on it
			// would block until the dialog closed.
			SwingUtilities.invokeLater(() -> Button(cNetworkConnectionsLogonDialog.class, "OK").doClick());
			cTestNodes.WaitFor(() -> Dialog("Invalid Logon") != null, "\"" + Wrong + "\" is refused");
			JDialog Refusal = Dialog("Invalid Logon");
			// The empty event thread call after it flushes the queue, so the dispose has run
			// before the log-on is checked.
			SwingUtilities.invokeLater(() -> Refusal.dispose());
			OnEventThread(() -> {});
			OnEventThread(() -> assertTrue(Showing(cNetworkConnectionsLogonDialog.class)));
			assertFalse(mManager.IsConnected());
		}

		OnEventThread(() -> Find(cNetworkConnectionsLogonDialog.class, JPasswordField.class).setText("secret"));
		SwingUtilities.invokeLater(() -> Button(cNetworkConnectionsLogonDialog.class, "OK").doClick());
		WaitForDesktop("the right password connects");
		// User 0 is the administrator whose password was set.
		assertEquals(0, mManager.GetCurrentUserID());
		assertEquals(null, Dialog("Invalid Logon"));
	}

	@After
	public void Stop() throws Exception
	{
		// StopEditor does nothing once the editor has stopped, as it clears mManager.
		StopEditor();
		if (mStandIn != null)
		{
			mStandIn.Destruct();
		}
	}

	/** Waits until the connected desktop shows. */
	private void WaitForDesktop(String What) throws InterruptedException
	{
		cTestNodes.WaitFor(() -> mManager.IsConnected() && Showing(cUserInterface.class), What);
	}

	/** Builds the editor as main does, its settings read from the file. */
	private void StartEditor() throws Exception
	{
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(mTraceManager);
		SwingUtilities.invokeAndWait(() -> cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin()));
		// The manager is built on the event thread, after the skin is set up from the same
		// settings.
		SwingUtilities.invokeAndWait(() -> mManager = new ciLiveSystemManager(INIFileManager, mEventLogManager, mTraceManager));
		OnEventThread(() -> assertNotNull(Find(null, cNetworkConnectionsWin.class)));
	}

	private void StopEditor() throws Exception
	{
		if (mManager != null)
		{
			SwingUtilities.invokeAndWait(() ->
			{
				mManager.InvokeAndWaitDestruct();
				mManager.GetFrameContainer().dispose();
			});
			// Cleared so a second StopEditor, as from the After method, does nothing.
			mManager = null;
		}
	}

	/**
	 * Clicks a choice of the connections window: 0 offline, 1 online, 2 stage box (offline and
	 * stage box are hidden once a sim has run in this program).
	 */
	private void ClickChoice(int Choice) throws Exception
	{
		OnEventThread(() ->
		{
			List<JToggleButton> Choices = All(Find(null, cNetworkConnectionsWin.class), JToggleButton.class, false);
			// All is called with Showing false, so hidden choices are still counted and the
			// indexes stay fixed.
			assertEquals(3, Choices.size());
			Choices.get(Choice).doClick();
		});
	}

	/** Releases the mouse on the connections window's OK button, which acts on release. */
	private void PressOK() throws Exception
	{
		OnEventThread(() ->
		{
			JButton OK = Button(cNetworkConnectionsWin.class, "OK");
			// Only a release is sent, with no press, as the button acts on release.
			OK.dispatchEvent(new MouseEvent(OK, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	private interface iAction
	{
		void Run() throws Exception;
	}

	private static void OnEventThread(iAction Action) throws Exception
	{
		// An exception from Action is carried out of the event thread and rethrown here as it was,
		// so it fails the test in the caller.
		AtomicReference<Exception> Failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Action.Run();
			}
			catch (Exception Ex)
			{
				Failure.set(Ex);
			}
		});
		if (Failure.get() != null)
		{
			throw Failure.get();
		}
	}

	/** @return the showing dialog titled Title, null for none */
	private static JDialog Dialog(String Title)
	{
		for (Window Each : Window.getWindows())
		{
			// Only dialogs that are showing. A disposed refusal no longer counts.
			if (Each instanceof JDialog && Each.isShowing() && Title.equals(((JDialog) Each).getTitle()))
			{
				return (JDialog) Each;
			}
		}
		return null;
	}

	private boolean Showing(Class<? extends Component> Type)
	{
		return Find(null, Type) != null;
	}

	/** @return the showing button labelled Text in the showing component of class Within */
	private JButton Button(Class<? extends Component> Within, String Text)
	{
		for (JButton Each : All(Find(null, Within), JButton.class, true))
		{
			if (Text.equals(Each.getText()))
			{
				return Each;
			}
		}
		throw new AssertionError("no button " + Text);
	}

	/** @return the first showing component of class Type in the showing Within (the frame for null) */
	private <T> T Find(Class<? extends Component> Within, Class<T> Type)
	{
		// Within is resolved to its first showing instance under the frame. With none, Root is
		// null and nothing is found.
		Component Root = (Within == null) ? mManager.GetFrameContainer() : Find(null, Within);
		List<T> Found = All(Root, Type, true);
		return Found.isEmpty() ? null : Found.get(0);
	}

	/** @return the components of class Type in Root, only the showing ones when Showing */
	private static <T> List<T> All(Component Root, Class<T> Type, boolean Showing)
	{
		List<T> Found = new ArrayList<T>();
		// With Showing, a hidden container's whole subtree is skipped.
		if (Root != null && (Root.isShowing() || !Showing))
		{
			if (Type.isInstance(Root))
			{
				Found.add(Type.cast(Root));
			}
			if (Root instanceof Container)
			{
				for (Component Child : ((Container) Root).getComponents())
				{
					// Depth first, parent before children, so Find gets the first match in
					// component order.
					Found.addAll(All(Child, Type, Showing));
				}
			}
		}
		return Found;
	}
}
