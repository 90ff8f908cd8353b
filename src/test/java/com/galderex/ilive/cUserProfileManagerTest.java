package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.common.cEncryption;

import org.junit.Test;

/**
 * Permissions withheld from and granted to a user, and the password kept as its hash.
 */
public class cUserProfileManagerTest
{
	@Test
	public void WithheldPermissionIsDeniedUntilGranted()
	{
		cUserProfileManager Manager = new cUserProfileManager(null);
		cUserProfile Profile = Manager.GetUserProfile(3).GetCopy();
		Profile.SetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER, false);
		// The copy is only a copy until it is stored.
		assertTrue(Manager.GetUserProfile(3).GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));
		// True when the profile is stored.
		assertTrue(Manager.SetUserProfile(3, Profile));

		// GetUserProfile() with no index is the current user's, so it reflects what SetUserProfile
		// stored.
		Manager.SetCurrentUser(3);
		assertFalse(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));
		assertTrue(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_RECALL));

		cUserProfile Granted = Manager.GetUserProfile(3).GetCopy();
		Granted.SetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER, true);
		Manager.SetUserProfile(3, Granted);
		assertTrue(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));

		cUserProfile None = Manager.GetUserProfile(3).GetCopy();
		// Clears every permission, as the loop below checks.
		None.ResetUserPermissionsToStatus(false);
		Manager.SetUserProfile(3, None);
		for (cUserProfile.eUserPermission Permission : cUserProfile.eUserPermission.values())
		{
			assertFalse(Permission.toString(), Manager.GetUserProfile().GetUserPermission(Permission));
		}
	}

	@Test
	public void PasswordIsKeptAsItsHash()
	{
		cUserProfileManager Manager = new cUserProfileManager(null);
		cUserProfile Profile = Manager.GetUserProfile(1).GetCopy();
		assertFalse(Profile.IsPasswordSet());
		// An unset password is stored as the hash of an empty string.
		assertEquals(cEncryption.EncryptPassword("", cUserProfile.PASSWORD_LENGTH), Profile.GetEncryptedPassword());

		// the user profiles window and the user permissions window each hold copies and store
		// their own half: neither undoes the other's change
		cUserProfile[] Profiles = Manager.GetUserProfiles();
		Profile.SetUserPermission(cUserProfile.eUserPermission.SHOW_MANAGER, false);
		Manager.SetUserProfile(1, Profile);
		// SetEncryptedPassword takes the plain text and keeps its hash, as checked below.
		Profiles[1].SetEncryptedPassword("secret");
		Manager.SetUserProfiles(Profiles);
		cUserProfile Stored = Manager.GetUserProfiles()[1];
		assertTrue(Stored.IsPasswordSet());
		assertFalse(Stored.GetUserPermission(cUserProfile.eUserPermission.SHOW_MANAGER));
		assertEquals(cEncryption.EncryptPassword("secret", cUserProfile.PASSWORD_LENGTH), Stored.GetEncryptedPassword());
		// Case matters to the hash.
		assertNotEquals(cEncryption.EncryptPassword("Secret", cUserProfile.PASSWORD_LENGTH), Stored.GetEncryptedPassword());
		// Storing this copy again, which never held the password, leaves the password in place.
		Manager.SetUserProfile(1, Profile);
		assertTrue(Manager.GetUserProfile(1).IsPasswordSet());

		Manager.SetCurrentUser(1);
		// A set password on the current user makes login required.
		assertTrue(Manager.IsLoginRequired());

		// the password pop-up pads an empty entry with spaces: that takes the password away
		Profiles[1].SetEncryptedPassword("                ");
		Manager.SetUserProfiles(Profiles);
		assertFalse(Manager.IsLoginRequired());
	}
}
