package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The user permissions window in an online session with the mixer stand-in: the administrator
 * withholds a permission from user 1, the profiles reach the mix rack's store, and once user 1 is
 * logged on the toolbar button and menu item the permission guards are kept from the user; the
 * permission granted again in the mix rack's store reaches the editor. The profiles window refuses a
 * name another user holds and shows a new one in the user's row, and the permissions window shows
 * the user logged on. Needs a display.
 */
public class cUserPermissionsWinTest
{
	/**
	 * User 0 is the one logged on when the session starts. USER indexes both the profiles window's
	 * radio buttons and the profile records.
	 */
	private static final int USER = 1;
	private static final cUserProfile.eUserPermission PERMISSION = cUserProfile.eUserPermission.SHOW_MANAGER;

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {4, 0, 2, 0, 4, 0, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	@Test
	public void WithheldPermissionKeepsTheUserFromWhatItGuards() throws Exception
	{
		ciLiveSystemManager Manager = mSession.mManager;
		assertEquals(0, Manager.GetCurrentUserID());

		// Setup menu, Edit User Profiles; user 1; Permissions
		cTestSession.OnEDT(() -> { Manager.GetUserInterface().ShowUserProfilesInternalFrame(true); return null; });
		cUserProfilesInternalFrame ProfilesFrame = mSession.GetWindow(cUserProfilesInternalFrame.class);
		// The radio buttons come in component order, one for each user, so index USER is user 1's
		// row.
		cTestSession.OnEDT(() -> { Find(ProfilesFrame, JRadioButton.class, null).get(USER).doClick(); return null; });
		// get(0) throws when no button has the text.
		cTestSession.OnEDT(() -> { Release(Find(ProfilesFrame, AbstractButton.class, "Permissions").get(0)); return null; });
		cUserPermissionsInternalFrame Permissions = mSession.GetWindow(cUserPermissionsInternalFrame.class);

		// the permission withheld and applied
		cTestSession.OnEDT(() ->
		{
			// The permission is selected first; the switch then withholds the selected permission,
			// and Apply sends the profiles.
			Find(Permissions, JList.class, null).get(0).setSelectedValue(PERMISSION, true);
			Find(Permissions, cJLatchingSwitch.class, null).get(0).doClick();
			Release(Find(Permissions, AbstractButton.class, "Apply").get(0));
			return null;
		});
		cTestNodes.WaitFor(() -> StandInPermission(USER, PERMISSION) == 0, "the mix rack keeps the permission withheld");
		// Another permission stays 1, so only the chosen one changed.
		assertEquals(1, StandInPermission(USER, cUserProfile.eUserPermission.SCENE_MANAGER));

		// Change User to user 1, as the log-on dialog does once the password is right
		cTestSession.OnEDT(() -> { Manager.SetCurrentUser(USER); return null; });
		// Settle lets the toolbar and menu follow the new user before they are read.
		mSession.Settle();
		assertEquals(false, cTestSession.OnEDT(() -> Find(Manager.GetToolBar(), AbstractButton.class, "Shows").get(0).isEnabled()));
		assertEquals(false, cTestSession.OnEDT(() -> Find(Manager.GetMenuBar(), AbstractButton.class, "Show Manager").get(0).isEnabled()));
		assertEquals(true, cTestSession.OnEDT(() -> Find(Manager.GetToolBar(), AbstractButton.class, "Scenes").get(0).isEnabled()));

		// granted again in the mix rack's store: the editor takes it, and the next log-on of user 1
		// has the button back
		byte[] Profiles = StandInProfiles();
		Profiles[PermissionOffset(Profiles, USER, PERMISSION)] = 1;
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(cDRIdBaseMess.USER_PROFILES, Profiles);
		cTestNodes.WaitFor(() -> Manager.GetUserProfileManager().GetUserProfile(USER).GetUserPermission(PERMISSION), "the editor takes the mix rack's profiles");
		// Off to user 0 and on again, so user 1's permissions are taken at a fresh log-on.
		cTestSession.OnEDT(() -> { Manager.SetCurrentUser(0); return null; });
		cTestSession.OnEDT(() -> { Manager.SetCurrentUser(USER); return null; });
		mSession.Settle();
		assertEquals(true, cTestSession.OnEDT(() -> Find(Manager.GetToolBar(), AbstractButton.class, "Shows").get(0).isEnabled()));
	}

	@Test
	public void NamesStayUniqueAndPermissionsShowTheUserLoggedOn() throws Exception
	{
		ciLiveSystemManager Manager = mSession.mManager;

		// Setup menu, Edit User Profiles; user 2 renamed to user 1's name, Enter: refused
		cTestSession.OnEDT(() -> { Manager.GetUserInterface().ShowUserProfilesInternalFrame(true); return null; });
		cUserProfilesInternalFrame ProfilesFrame = mSession.GetWindow(cUserProfilesInternalFrame.class);
		cValidatedTextField Name = cTestSession.OnEDT(() -> { Find(ProfilesFrame, JRadioButton.class, null).get(2).doClick(); return Find(ProfilesFrame, cValidatedTextField.class, null).get(0); });
		Type(Name, "User 1\n");
		assertEquals("User 2", cTestSession.OnEDT(() -> Name.getText()));

		// a new name, Enter: user 2's row reads it before Apply
		Type(Name, "zed\n");
		assertEquals("zed", cTestSession.OnEDT(() -> Find(ProfilesFrame, JRadioButton.class, null).get(2).getText()));

		// user 1 logs on and opens Setup > User Permissions; Change User to user 2, open it again
		for (int User = 1; User <= 2; User++)
		{
			int LoggedOn = User;
			cTestSession.OnEDT(() -> { Manager.SetCurrentUser(LoggedOn); return null; });
			mSession.Settle();
			cTestSession.OnEDT(() -> { Manager.GetUserInterface().ShowUserPermissionsInternalFrame(true); return null; });
			cUserPermissionsInternalFrame Permissions = mSession.GetWindow(cUserPermissionsInternalFrame.class);
			assertEquals("User Permissions: User " + User, cTestSession.OnEDT(() -> Permissions.getTitle()));
		}
	}

	/** Has Name take the keys of Text over its whole text, as typed. */
	private static void Type(cValidatedTextField Name, String Text) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			Name.selectAll();
			for (char Key : Text.toCharArray())
			{
				// Each char goes as one KEY_RELEASED event carrying it; '\n' goes with VK_ENTER
				// and the others with VK_UNDEFINED. No KEY_TYPED event is sent.
				Name.dispatchEvent(new KeyEvent(Name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, Key == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, Key));
			}
			return null;
		});
	}

	/** Has Button take a left mouse release, as a click ends. */
	private static void Release(AbstractButton Button)
	{
		// At (5, 5) in the button, one click, left button, no modifiers.
		Button.dispatchEvent(new MouseEvent(Button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	/** @return the components of class Type in Root, in order, with the text Text (any when null) */
	private static <T extends Component> List<T> Find(Container Root, Class<T> Type, String Text)
	{
		List<T> Found = new ArrayList<T>();
		// A JMenu keeps its items in its popup menu, not among its own components, so
		// getMenuComponents is what reaches them.
		Component[] Children = Root instanceof JMenu ? ((JMenu)Root).getMenuComponents() : Root.getComponents();
		for (Component Child : Children)
		{
			// With Text set, each match is cast to AbstractButton, so Type must be a button kind.
			if (Type.isInstance(Child) && (Text == null || Text.equals(((AbstractButton)Child).getText())))
			{
				Found.add(Type.cast(Child));
			}
			// Parents come before their children, and a match is searched inside as well.
			if (Child instanceof Container)
			{
				Found.addAll(Find((Container)Child, Type, Text));
			}
		}
		return Found;
	}

	/** @return the user profiles the stand-in's mix rack holds, as the discovery object sent them */
	private byte[] StandInProfiles()
	{
		return mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, cDRIdBaseMess.USER_PROFILES);
	}

	/**
	 * @return the offset in Profiles of the byte of Permission of user User: a count of users,
	 *         then for each its name and comment (0 ended), password hash (4), flags (1), scene
	 *         (2), number of permissions (1) and one byte a permission
	 */
	private static int PermissionOffset(byte[] Profiles, int User, cUserProfile.eUserPermission Permission)
	{
		// Offset 1 passes the count of users. For example, a user named "Ad" with an empty comment
		// at offset 1: the name ends at 4 and the comment at 5, and the 7 fixed bytes bring the
		// permission count to 12 and the first permission to 13.
		int Offset = 1;
		// There is no end test, so a User at or past the count of users runs off the array.
		for (int Each = 0;; Each++)
		{
			for (int Text = 0; Text < 2; Text++)
			{
				while (Profiles[Offset] != 0)
				{
					Offset++;
				}
				Offset++;
			}
			Offset += 7;
			int NumberOfPermissions = Profiles[Offset++] & 0xFF;
			if (Each == User)
			{
				// The permission bytes are taken in the enum's ordinal order.
				return Offset + Permission.ordinal();
			}
			Offset += NumberOfPermissions;
		}
	}

	/** @return the stand-in's byte for Permission of user User, -1 while it holds no profiles */
	private int StandInPermission(int User, cUserProfile.eUserPermission Permission)
	{
		byte[] Profiles = StandInProfiles();
		// 1 is granted, 0 is withheld, and -1 means there are no profiles yet.
		return Profiles == null ? -1 : Profiles[PermissionOffset(Profiles, User, Permission)];
	}
}
