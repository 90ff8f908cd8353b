/*
 * Loads the eleven user-profile icons once, when the object is built, so screens can share them
 * through public final fields instead of reading the GIF files again. Each image comes from
 * cImageLoader.loadImage, resolved against this class with a path under Images/UserProfile, and
 * the trace manager is passed to that loader for its reporting.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class cUserProfileIcons
{
    public final Icon mUserProfile;
    public final Icon mUserProfileActive;
    public final Icon mUserProfileInActive;
    public final Icon mUserProfilePassword;
    public final Icon mUserProfilePasswordSm;
    public final Icon mUserProfileNoPassword;
    public final Icon mUserProfileScene;
    public final Icon mUserProfileNoScene;
    public final Icon mUserProfileCheck;
    public final Icon mUserProfileSceneIcon;
    public final Icon mUserProfileSceneAccessDeniedIcon;

    /**
     * TraceManager is only handed to cImageLoader. All eleven fields are assigned here, so each
     * icon is set when the constructor returns and never changes after that.
     */
    public cUserProfileIcons(iTraceManager TraceManager)
    {
        mUserProfile = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfile.gif", TraceManager));
        mUserProfileActive = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileActive.gif", TraceManager));
        mUserProfileInActive = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileInActive.gif", TraceManager));
        mUserProfilePassword = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfilePassword.gif", TraceManager));
        mUserProfilePasswordSm = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfilePasswordSm.gif", TraceManager));
        mUserProfileNoPassword = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileNoPassword.gif", TraceManager));
        mUserProfileScene = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileScene.gif", TraceManager));
        mUserProfileNoScene = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileNoScene.gif", TraceManager));
        mUserProfileCheck = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileCheck.gif", TraceManager));
        // The field name and file name differ here: this field holds the small scene image,
        // UserProfileSceneSm.gif, while mUserProfileScene holds UserProfileScene.gif.
        mUserProfileSceneIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileSceneSm.gif", TraceManager));
        // This field also loads a file whose name differs from the field's:
        // UserProfileAccessDenied.gif, which has no Scene part.
        mUserProfileSceneAccessDeniedIcon = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/UserProfile/UserProfileAccessDenied.gif", TraceManager));
    }
}
