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
		Profile.SetAccountActive(true);
		Profile.SetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER, false);
		// The copy is only a copy until it is stored.
		assertTrue(Manager.GetUserProfile(3).GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));
		assertTrue(Manager.SetUserProfile(3, Profile));

		Manager.SetCurrentUser(3);
		assertFalse(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));
		assertTrue(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_RECALL));

		cUserProfile Granted = Manager.GetUserProfile(3).GetCopy();
		Granted.SetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER, true);
		Manager.SetUserProfile(3, Granted);
		assertTrue(Manager.GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.SCENE_MANAGER));

		cUserProfile None = Manager.GetUserProfile(3).GetCopy();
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
		assertEquals(cEncryption.EncryptPassword("", cUserProfile.PASSWORD_LENGTH), Profile.GetEncryptedPassword());

		Profile.SetEncryptedPassword("secret");
		Manager.SetUserProfile(1, Profile);
		cUserProfile Stored = Manager.GetUserProfiles()[1];
		assertTrue(Stored.IsPasswordSet());
		assertEquals(cEncryption.EncryptPassword("secret", cUserProfile.PASSWORD_LENGTH), Stored.GetEncryptedPassword());
		assertNotEquals(cEncryption.EncryptPassword("Secret", cUserProfile.PASSWORD_LENGTH), Stored.GetEncryptedPassword());

		Manager.SetCurrentUser(1);
		assertTrue(Manager.IsLoginRequired());
	}
}
