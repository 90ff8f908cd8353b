/*
 * Adapts the user profile manager to the system manager. The current user ID and its change
 * listeners live in the system manager, while profiles are read and written through the inherited
 * stage box discovery object. It also remembers which user last logged in through SetCurrentUser,
 * so a password is asked for only when it is needed.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfileManager;

import javax.swing.event.ChangeListener;

public class ciLiveUserProfileManager extends cUserProfileManager
{
  private ciLiveSystemManager miLiveSystemManager;
  /**
   * -1 means no user has logged in yet. Only SetCurrentUser updates this field.
   */
  private int mSucsesfullLoginForUser = -1;

  public ciLiveUserProfileManager(ciLiveSystemManager iLiveSystemManager)
  {
    super(iLiveSystemManager.GetStageBoxDiscoveryObject());
    miLiveSystemManager = iLiveSystemManager;
  }

  @Override
  public int GetCurrentUser()
  {
    return miLiveSystemManager.GetCurrentUserID();
  }

  @Override
  public cUserProfile GetUserProfile()
  {
    return mStageBoxDiscoveryObject.GetUserProfile(GetCurrentUser());
  }

  @Override
  public void SetCurrentUser(int UserID)
  {
    miLiveSystemManager.SetCurrentUserID(UserID);
    mSucsesfullLoginForUser = UserID;
  }

  @Override
  public void AddUserChangedListener(ChangeListener l)
  {
    miLiveSystemManager.AddCurrentUserChangedListener(l);
  }

  @Override
  public void RemoveUserChangedListener(ChangeListener l)
  {
    miLiveSystemManager.RemoveCurrentUserChangedListener(l);
  }

  @Override
  public boolean SetUserProfile(cUserProfile UserProfile)
  {
    return mStageBoxDiscoveryObject.SetUserProfile(miLiveSystemManager.GetCurrentUserID(), UserProfile);
  }

  @Override
  public boolean IsLoginRequired()
  {
    // Example: user 3 has a password and this field is -1, so the result is true. After
    // SetCurrentUser(3) it is false. If the current user later becomes user 5, who also has a
    // password, it is true again.
    return GetUserProfile().IsPasswordSet() && (GetCurrentUser() != mSucsesfullLoginForUser);
  }
}
