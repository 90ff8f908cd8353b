package com.galderex.ilive;

import com.galderex.common.cEncryption;

import java.util.EnumSet;

/**
 * One user of the system: name, comment, password (kept only as its hash, cEncryption with
 * PASSWORD_LENGTH characters), whether the account may log on, the scene recalled for the user,
 * and the permissions granted. The permission list of the user permissions window shows the
 * permissions in the order of the enum and looks them up by ordinal, so the order is fixed.
 */
public class cUserProfile
{
	/**
	 * The permissions window looks these up by ordinal, so new ones go at the end.
	 */
	public enum eUserPermission
	{
		UPDATE_FIRMWARE_WIN("Firmware Update", "Update the firmware of the units."),
		INPUT_STEREO_ASSIGMENT("Input Stereo Assignment", "Pair input channels as stereo inputs."),
		CHANNEL_NAME_COLOUR("Channel Names and Colours", "Rename channels and change their colours."),
		NETWORK_SETUP("Network Setup", "Change the network settings of the units."),
		NETWORK_CONNECTIONS("Network Connections", "Change which units the editor connects to."),
		MIX_SETUP("Mix Setup", "Change the mix configuration."),
		SCENE_RECALL("Scene Recall", "Recall scenes."),
		SCENE_MANAGER("Scene Manager", "Store, update, clear, copy, paste and reorder scenes, and set scene safes."),
		SHOW_MANAGER("Show Manager", "Archive, recall, copy, move, rename and delete shows."),
		OUTPUTS_WIN("Outputs", "Patch the outputs."),
		MIXER_PREFERENCES_WIN("Mixer Preferences", "Change the mixer preferences."),
		SIGNAL_GENERATOR("Signal Generator", "Use the signal generator."),
		SCENE_IMPORT_EXPORT("Scene Import/Export", "Copy scenes between the mixer and shows on USB."),
		SCENE_IMPORT_EXPORT_FILTER("Scene Import/Export Filter", "Change what scene import and export leave out."),
		PL_ANET_SETUP("PL-Anet Setup", "Set up the remote controllers."),
		CUSTOM_METERS_SETUP("Custom Meters Setup", "Set up the custom meter pages."),
		SOFTKEY_SETUP("Soft Key Setup", "Assign the surface's soft keys."),
		STRIP_SETUP("Strip Setup", "Change which channels the surface strips show."),
		PREAMP_CONTROL("Preamp Control", "Change preamp gain, pad and phantom power."),
		GANGING("Ganging", "Change the channel gangs."),
		INPUT_AND_MIX_DELAY("Input and Mix Delay", "Change the input and mix delays."),
		TALKBACK_SOURCE("Talkback Source", "Change the talkback source."),
		SURFACE_PREFERENCES("Surface Preferences", "Change the surface preferences."),
		SURFACE_ROUTING_SCREEN("Surface Routing Screen", "Use the routing screen of the surface."),
		FX_PATCHBAY("FX Patchbay", "Patch the FX units.");

		private final String mName;
		private final String mDescription;

		private eUserPermission(String Name, String Description)
		{
			mName = Name;
			mDescription = Description;
		}

		public String GetDescription()
		{
			return mDescription;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/** The number of password characters the hash is made from. */
	public static final int PASSWORD_LENGTH = 16;

	private int mUserID;
	private String mUserName;
	private String mUserComment = "";
	/**
	 * The default is the hash of "", so an empty typed password matches a profile with no
	 * password.
	 */
	private int mEncryptedPassword = cEncryption.EncryptPassword("", PASSWORD_LENGTH);
	private boolean mPasswordSet;
	private boolean mAccountActive;
	private int mUserProfileScene;
	/**
	 * Every permission is granted until it is withheld.
	 */
	private final EnumSet<eUserPermission> mPermissions = EnumSet.allOf(eUserPermission.class);

	/**
	 * A profile for user 0, no password, every permission.
	 */
	public cUserProfile()
	{
		this(0);
	}

	/**
	 * A fresh profile: named after the user, no password, every permission; only user 0 (the
	 * administrator) may log on until another account is activated.
	 */
	public cUserProfile(int UserID)
	{
		mUserID = UserID;
		mUserName = UserID == 0 ? "Admin" : "User " + UserID;
		// Only user 0 is active at first.
		mAccountActive = UserID == 0;
	}

	public cUserProfile GetCopy()
	{
		// The constructor sets the ID; every other field is then overwritten. The copy has its own
		// permission set, so changing one leaves the other as it was.
		cUserProfile Copy = new cUserProfile(mUserID);
		Copy.mUserName = mUserName;
		Copy.mUserComment = mUserComment;
		Copy.mEncryptedPassword = mEncryptedPassword;
		Copy.mPasswordSet = mPasswordSet;
		Copy.mAccountActive = mAccountActive;
		Copy.mUserProfileScene = mUserProfileScene;
		Copy.mPermissions.clear();
		Copy.mPermissions.addAll(mPermissions);
		return Copy;
	}

	public int GetUserID()
	{
		return mUserID;
	}

	public void SetUserID(int UserID)
	{
		mUserID = UserID;
	}

	public String GetUserName()
	{
		return mUserName;
	}

	public void SetUserName(String UserName)
	{
		mUserName = UserName;
	}

	public String GetUserComment()
	{
		return mUserComment;
	}

	public void SetUserComment(String UserComment)
	{
		mUserComment = UserComment;
	}

	/**
	 * @return the hash of the password (of "" when none is set), to compare with
	 *         cEncryption.EncryptPassword(Typed, PASSWORD_LENGTH)
	 */
	public int GetEncryptedPassword()
	{
		return mEncryptedPassword;
	}

	/**
	 * Sets the password; an empty one (or only the spaces a pop-up pads it with) takes the
	 * password away.
	 * @return true (the password was taken)
	 */
	public boolean SetEncryptedPassword(String Password)
	{
		// Null is taken as no password.
		String Text = Password == null ? "" : Password;
		mEncryptedPassword = cEncryption.EncryptPassword(Text, PASSWORD_LENGTH);
		// The hash is of the text as given, while the flag looks at it trimmed: "   " clears the
		// flag but hashes "   ".
		mPasswordSet = !Text.trim().isEmpty();
		return true;
	}

	/**
	 * Sets the stored hash as it was kept (by the mixer, say).
	 */
	public void SetEncryptedPassword(int EncryptedPassword, boolean PasswordSet)
	{
		mEncryptedPassword = EncryptedPassword;
		mPasswordSet = PasswordSet;
	}

	public boolean IsPasswordSet()
	{
		return mPasswordSet;
	}

	public boolean IsAccountActive()
	{
		return mAccountActive;
	}

	public void SetAccountActive(boolean AccountActive)
	{
		mAccountActive = AccountActive;
	}

	/**
	 * @return the scene recalled for the user, 0 for none
	 */
	public int GetUserProfileScene()
	{
		return mUserProfileScene;
	}

	/**
	 * @return the scene now set (0 for none)
	 */
	public int SetUserProfileScene(int Scene)
	{
		// A negative scene becomes 0 (none), so -3 gives 0.
		mUserProfileScene = Math.max(0, Scene);
		return mUserProfileScene;
	}

	public boolean GetUserPermission(eUserPermission Permission)
	{
		// A null permission is never granted.
		return Permission != null && mPermissions.contains(Permission);
	}

	public void SetUserPermission(eUserPermission Permission, boolean Granted)
	{
		// A null permission changes nothing.
		if (Permission == null)
		{
			return;
		}
		if (Granted)
		{
			mPermissions.add(Permission);
		}
		else
		{
			mPermissions.remove(Permission);
		}
	}

	/**
	 * Grants (true) or withholds (false) every permission.
	 */
	public void ResetUserPermissionsToStatus(boolean Granted)
	{
		if (Granted)
		{
			mPermissions.addAll(EnumSet.allOf(eUserPermission.class));
		}
		else
		{
			mPermissions.clear();
		}
	}

	/**
	 * @return true when both hold the same name, comment, password, account state and scene
	 */
	public boolean DetailsEqual(cUserProfile Other)
	{
		// The user ID and the permissions are not compared; PermissionsEqual compares the
		// permissions.
		return Other != null && mUserName.equals(Other.mUserName) && mUserComment.equals(Other.mUserComment) && mEncryptedPassword == Other.mEncryptedPassword
				&& mPasswordSet == Other.mPasswordSet && mAccountActive == Other.mAccountActive && mUserProfileScene == Other.mUserProfileScene;
	}

	/**
	 * @return true when both grant the same permissions
	 */
	public boolean PermissionsEqual(cUserProfile Other)
	{
		return Other != null && mPermissions.equals(Other.mPermissions);
	}

	@Override
	public String toString()
	{
		return mUserName;
	}
}
