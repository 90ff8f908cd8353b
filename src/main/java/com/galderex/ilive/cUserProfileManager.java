package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The users of the system and who is logged on. The mix rack keeps the profiles (through its
 * discovery object); with no mix rack the manager keeps fresh ones itself. Changes to a profile
 * are told to the user details listeners (name, comment, password, account, scene) and the user
 * permissions listeners; a change of the user logged on to the user changed listeners.
 */
public class cUserProfileManager
{
	public static final int NUMBER_OF_USERS = 8;

	protected final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private final cUserProfile[] mProfiles = new cUserProfile[NUMBER_OF_USERS];
	private int mCurrentUser;
	private final EventListenerList mUserChangedListeners = new EventListenerList();
	private final EventListenerList mUserDetailsChangedListeners = new EventListenerList();
	private final EventListenerList mUserPermissionsChangedListeners = new EventListenerList();

	public cUserProfileManager(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
		for (int i = 0; i < NUMBER_OF_USERS; i++)
		{
			// Every user starts with a fresh profile of their own ID. These are only read and
			// written when there is no mix rack.
			mProfiles[i] = new cUserProfile(i);
		}
		if (mStageBoxDiscoveryObject != null)
		{
			// The mix rack does not say what changed, so every change to its profiles is told to
			// both the details and the permissions listeners.
			mStageBoxDiscoveryObject.AddUserProfilesChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					// This uses FireChangeEvent, unlike Store and SetCurrentUser, which use
					// InvokeLaterFireChangeEvent.
					cUtilityMethods.FireChangeEvent(mUserDetailsChangedListeners, new ChangeEvent(cUserProfileManager.this));
					cUtilityMethods.FireChangeEvent(mUserPermissionsChangedListeners, new ChangeEvent(cUserProfileManager.this));
				}
			});
		}
	}

	/**
	 * @return the ID of the user logged on
	 */
	public int GetCurrentUser()
	{
		return mCurrentUser;
	}

	public void SetCurrentUser(int UserID)
	{
		// Setting the same user again tells nobody. The ID is not range checked; for an ID outside
		// 0 to NUMBER_OF_USERS - 1, GetUserProfile() returns null.
		if (UserID != mCurrentUser)
		{
			mCurrentUser = UserID;
			cUtilityMethods.InvokeLaterFireChangeEvent(mUserChangedListeners, new ChangeEvent(this));
		}
	}

	/**
	 * @return the profile of the user logged on
	 */
	public cUserProfile GetUserProfile()
	{
		return GetUserProfile(GetCurrentUser());
	}

	/**
	 * @return the profile of user UserID (0 to NUMBER_OF_USERS - 1), null for no such user
	 */
	public cUserProfile GetUserProfile(int UserID)
	{
		if (UserID < 0 || UserID >= NUMBER_OF_USERS)
		{
			return null;
		}
		if (mStageBoxDiscoveryObject != null)
		{
			return mStageBoxDiscoveryObject.GetUserProfile(UserID);
		}
		// Locked because Store may replace this entry from another thread.
		synchronized (mProfiles)
		{
			return mProfiles[UserID];
		}
	}

	/**
	 * @return copies of every user's profile, by user ID
	 */
	public cUserProfile[] GetUserProfiles()
	{
		cUserProfile[] Profiles = new cUserProfile[NUMBER_OF_USERS];
		for (int i = 0; i < NUMBER_OF_USERS; i++)
		{
			cUserProfile Profile = GetUserProfile(i);
			// A user with no profile gets a fresh one, so the array never holds null.
			Profiles[i] = Profile == null ? new cUserProfile(i) : Profile.GetCopy();
		}
		return Profiles;
	}

	/**
	 * Stores the permissions of UserProfile for the user logged on, as SetUserProfile(int,
	 * cUserProfile) does.
	 */
	public boolean SetUserProfile(cUserProfile UserProfile)
	{
		return SetUserProfile(GetCurrentUser(), UserProfile);
	}

	/**
	 * Stores the permissions of UserProfile for user UserID, as the user permissions window edits
	 * them; the user keeps the details stored (name, comment, password, account, scene), which
	 * the user profiles window sets.
	 * @return false when it could not be stored
	 */
	public boolean SetUserProfile(int UserID, cUserProfile UserProfile)
	{
		if (UserID < 0 || UserID >= NUMBER_OF_USERS || UserProfile == null)
		{
			return false;
		}
		// The details come from the stored profile and the permissions from UserProfile.
		// SetUserProfiles takes them the other way round.
		return Store(UserID, WithPermissionsOf(GetUserProfile(UserID), UserProfile));
	}

	/**
	 * Stores the details (name, comment, password, account, scene) of every user's profile, by
	 * index, as the user profiles window edits them; each user keeps the permissions stored, which
	 * the user permissions window sets.
	 */
	public void SetUserProfiles(cUserProfile[] UserProfiles)
	{
		// Entries past NUMBER_OF_USERS are ignored. A shorter array leaves the remaining users as
		// they are.
		for (int i = 0; i < UserProfiles.length && i < NUMBER_OF_USERS; i++)
		{
			Store(i, WithPermissionsOf(UserProfiles[i], GetUserProfile(i)));
		}
	}

	/** @return a copy of Details with the permissions of Permissions */
	private static cUserProfile WithPermissionsOf(cUserProfile Details, cUserProfile Permissions)
	{
		cUserProfile Profile = Details.GetCopy();
		for (cUserProfile.eUserPermission Permission : cUserProfile.eUserPermission.values())
		{
			Profile.SetUserPermission(Permission, Permissions.GetUserPermission(Permission));
		}
		return Profile;
	}

	/**
	 * Has New kept as the profile of user UserID and tells the listeners what changed.
	 * @return false when it could not be stored
	 */
	private boolean Store(int UserID, cUserProfile New)
	{
		// Old is read before storing, so only what really changed is told.
		cUserProfile Old = GetUserProfile(UserID);
		// The ID is forced to the slot, so a profile copied from another user is stored as this
		// one.
		New.SetUserID(UserID);
		boolean Stored;
		if (mStageBoxDiscoveryObject != null)
		{
			Stored = mStageBoxDiscoveryObject.SetUserProfile(UserID, New);
		}
		else
		{
			synchronized (mProfiles)
			{
				mProfiles[UserID] = New;
			}
			Stored = true;
		}
		// A store the mix rack refuses tells no listener.
		if (Stored)
		{
			// Details and permissions are compared separately, so a permissions-only edit reaches
			// only the permissions listeners.
			if (!New.DetailsEqual(Old))
			{
				cUtilityMethods.InvokeLaterFireChangeEvent(mUserDetailsChangedListeners, new ChangeEvent(this));
			}
			if (!New.PermissionsEqual(Old))
			{
				cUtilityMethods.InvokeLaterFireChangeEvent(mUserPermissionsChangedListeners, new ChangeEvent(this));
			}
		}
		return Stored;
	}

	/**
	 * @return true when the user logged on has a password that has not been given
	 */
	public boolean IsLoginRequired()
	{
		cUserProfile Profile = GetUserProfile();
		// No profile counts as no login needed.
		return Profile != null && Profile.IsPasswordSet();
	}

	public void AddUserChangedListener(ChangeListener Listener)
	{
		mUserChangedListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveUserChangedListener(ChangeListener Listener)
	{
		mUserChangedListeners.remove(ChangeListener.class, Listener);
	}

	public void AddUserDetailsChangedListener(ChangeListener Listener)
	{
		mUserDetailsChangedListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveUserDetailsChangedListener(ChangeListener Listener)
	{
		mUserDetailsChangedListeners.remove(ChangeListener.class, Listener);
	}

	public void AddUserPermissionsChangedListener(ChangeListener Listener)
	{
		mUserPermissionsChangedListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveUserPermissionsChangedListener(ChangeListener Listener)
	{
		mUserPermissionsChangedListeners.remove(ChangeListener.class, Listener);
	}
}
