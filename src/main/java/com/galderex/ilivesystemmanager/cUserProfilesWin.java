/*
 * Edits the eight user profiles in a two-panel window. The left panel has one radio-button row per
 * profile, showing its name and its active, password and scene icons. The right panel edits the
 * selected profile's name, password, comment, default scene and active flag. Every edit changes
 * only the local array of profile copies and enables Apply and Cancel. Apply sends the whole array
 * to the user profile manager, and Cancel copies the manager's profiles back in. Listeners on the
 * profile manager and on patch names and order keep the window in step, and popups ask the user
 * before unsaved edits are replaced.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Uses fields from the base class such as mLiveManager, miLiveSystemManager, mImageManager,
 * mBorderRepository, mDL5000DiscoveryObject and mTraceManager, which are read here but not
 * declared.
 */
public class cUserProfilesWin extends ciLiveWindowBase
{
	//References to external objects.
	private cFontManager						mFontManager;
	/**
	 * May be null. Every use below checks for null before calling it, and the scene list shows
	 * empty patch names when it is null.
	 */
	private iPatchNameDescriptionManager		mPatchNameDescriptionManager;

	//Panels on the display.
	private cJPanelImageBorder					mUsersPanel;
	private cJPanelImageBorder					mSettingsPanel;
	private JButton								mApplyButton;
	private JButton								mCancelButton;
	private JButton								mUserPermissionsButton;

	//Components that belong to the mUsersPanel.
	private cJLabel								mUsersTitleLabel;
	/**
	 * One row per profile, indexed the same way as mLocalUserProfiles, so row i always shows
	 * profile i.
	 */
	private cUserProfileRadioBtn				mBorderRadioButtons[];

	//Components that belong to the mSettingsPanel.
	private cJLabel								mSettingsTitleLabel;
	private cJLabel								mNameLabel;
	private cValidatedTextField					mNameTextField;
	private JPanel								mNamePanel;
	private cJLabel								mPasswordLabel;
	private cJSetPasswordTextField				mPasswordTextField;
	private cJLabel								mCommentLabel;
	private cValidatedTextField					mCommentTextArea;
	private cJLabel								mSceneLabel;
	private cJComboBox							mSceneCombobox;
	private cEditorJToggleButton				mProfileActiveButton;

	//Global vars.
	private int									mSelectedUser				= 0;
	/**
	 * Working copies that receive every edit. Nothing reaches the user profile manager until
	 * ApplyButtonPressed hands over this whole array.
	 */
	private cUserProfile						mLocalUserProfiles[]		= new cUserProfile[8];

	//Messages.
	private cMessagePanel						mNameIsNotUniqueMessagePanel;
	private cMessagePanel						mCurrentPasswordConfirmNotMatchMessagePanel;
	private cMessagePanel						mPasswordsDidNotMatchMessagePanel;
	private cMessagePanel						mUserDetailsChangedMessagePanel;
	/**
	 * Kept in a field so that UnresgisterListeners can remove the same instance from the profile
	 * manager.
	 */
	private cUserDetailsChangeListener			mUserDetailsChangeListener;
	private cMessagePanel						mCanCloseMessagePanel;
	private cMessagePanel						mConfirmSaveMessagePanel;
	
	//Listeners.
	private cChannelTypeComboBoxListener		mComboBoxListener;
	private cPatchMetaDataChangeListener		mPatchMetaDataChangeListener;
	private cPatchOrderChangeListener			mPatchOrderChangeListener;
	/**
	 * Kept in a field because ConfirmSave must call TestDirtyStatusAndClean on the same instance
	 * that recorded the pending user switch.
	 */
	private cRadioButtonListener				mRadioButtonListener;

	/**
	 * Build order matters. Buttons and components must exist before
	 * SyncLocalProfilesToCurrentSetings writes into them and calls SetDirtyStatus. Listeners are
	 * installed only after the first sync, so filling the fields does not mark the window dirty.
	 * CheckPermissions runs last so that its enable states override those set during the sync.
	 */
	public cUserProfilesWin(iInternalFrame ParentInternalFrame, ciLiveSystemManager iLiveSystemManager)
	{
		super(ParentInternalFrame,new GridBagLayout(),iLiveSystemManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);      //Set the background to be the default colour.
		
		// The patch name manager is fetched once and kept, so that the same instance is used both
		// to add its listener and to remove it.
		mFontManager					= mLiveManager.GetFontManager();
		mPatchNameDescriptionManager	= mLiveManager.GetPatchNameDescriptionManager();
		
		//Create the backgournd image layer of the layout manager.
		CreateBackgroundImagePanelLayer();
		// Must precede the sync, because SetDirtyStatus enables and disables these buttons.
		CreateButtons();

		//Create components associated with the Users backgournd image panel layer.
		CreateUsersPanelComponents();

		//Create components associated with the Settings backgournd image panel layer.
		CreateSettingsPanelComponents();

		//Sync the local profiles with those of the DL5000.
		SyncLocalProfilesToCurrentSetings();

		//Create Message Panels.
		CreateMessagePannels();

		//Listeners
		InstalListeners();

		//Layout the Users panel Components.
		LayoutUsersPanelComponents();

		//Layout the Settings panel components.
		LayoutSettingsPanelComponents();

		// Runs after the sync, so a logged-in user other than 0 ends with the fields disabled even
		// if ResetVisibleUser enabled some of them.
		CheckPermissions();
	}

	public void Destruct()
	{
		// Listeners are removed first, so that callbacks from the managers stop before the base
		// class is torn down.
		UnresgisterListeners();
		if(mSceneCombobox != null)	mSceneCombobox.Destruct();
		super.Destruct(); 
	}

	private void UnresgisterListeners()
	{
		if(mUserDetailsChangeListener != null)
		{
			// Nulling the field after removal makes a second Destruct call skip this block.
			mLiveManager.GetUserProfileManager().RemoveUserDetailsChangedListener(mUserDetailsChangeListener);
			mUserDetailsChangeListener = null;
		}

		// The metadata listener is only created when the manager exists, so both are checked.
		if(mPatchNameDescriptionManager != null && mPatchMetaDataChangeListener != null)
		{
			mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		}
		
		if(mPatchOrderChangeListener != null)
		{
			// This uses the stage box discovery object in the same way as InstalListeners, so the
			// listener is removed from the object it was added to.
			mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
			mPatchOrderChangeListener = null;
		}
	}
	
	private void InstalListeners()
	{
		mUserDetailsChangeListener = new cUserDetailsChangeListener();
		mLiveManager.GetUserProfileManager().AddUserDetailsChangedListener(mUserDetailsChangeListener);
		mRadioButtonListener = new cRadioButtonListener();
		// One shared listener serves all eight rows. It works out which row is selected by
		// scanning the buttons, not by reading the event source.
		for(int i=0;i<mBorderRadioButtons.length;i++)	mBorderRadioButtons[i].AddActionListener(mRadioButtonListener);
		
		// This key listener only marks the window dirty. The name is stored by the Enter listener
		// on the next line, after a uniqueness check.
		mNameTextField.addKeyListener(new cNameTextAreaDirtyListener());
		mNameTextField.AddEnterPressedListener(new cNameTextFieldListener());
		mPasswordTextField.AddSetPasswordListener(new cPasswordTextFieldListener());
		mCommentTextArea.addKeyListener(new cCommentTextAreaDirtyListener());
		mProfileActiveButton.addMouseListener(new cActivateAccountButtonAdapter());
		mApplyButton.addMouseListener(new cApplyButtonAdapter());
		mCancelButton.addMouseListener(new cCancelButtonAdapter());
		mUserPermissionsButton.addMouseListener(new cUserPermissionsActionListener());
		
		// Without a patch name manager there is nothing to listen to, so
		// mPatchMetaDataChangeListener stays null.
		if(mPatchNameDescriptionManager != null)
		{
			mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
			mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		}
		
		// Any patch order change rebuilds the scene list, because its labels follow the patch
		// order.
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// Both panels are given the same fixed 280 by 400 size.
		Dimension UsersSize		= new Dimension(280,400);
		Dimension SettingsSize	= new Dimension(280,400);

		//Initialise the Users panel.
		mUsersPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,UsersSize);

		//Initialise the Settings panel.
		mSettingsPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SettingsSize);

		//Position and add the UsersPanel in the display.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx		= 0;		GBConst.gridy	= 0;		//First Column, first Row.
		GBConst.gridwidth	= 1;		GBConst.gridheight	= 1;		//One column wide, one row tall.
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor		= GridBagConstraints.CENTER;
		// The 5-pixel right inset, together with the zero left inset of the settings panel, leaves
		// a gap between the two panels.
		GBConst.insets		= new Insets(3,3,3,5);
		GBConst.weightx		= 0.0;		GBConst.weighty		= 0.0;
		add(mUsersPanel,GBConst);
		
		//Position and add the SettingsPanel in the display.
		GBConst.gridx		= 1;		GBConst.gridy	= 0;		//Second Column, first Row.
		GBConst.gridwidth	= 1;		GBConst.gridheight	= 1;		//One column wide, one row tall.
		GBConst.fill 		= GridBagConstraints.NONE;
		GBConst.anchor		= GridBagConstraints.CENTER;
		GBConst.insets		= new Insets(3,0,3,3);
		GBConst.weightx		= 0.0;		GBConst.weighty		= 0.0;
		add(mSettingsPanel,GBConst);		
	}

	private void CreateButtons()
	{
		mApplyButton			= new cEditorJButton("Apply",cIdentity.eEditorButtonStyle.MEDIUM);
		mCancelButton			= new cEditorJButton("Cancel",cIdentity.eEditorButtonStyle.MEDIUM);
		mUserPermissionsButton 	= new cEditorJButton("Permissions",cIdentity.eEditorButtonStyle.MEDIUM);
		// Centred because it is placed directly in the vertical BoxLayout of the settings panel.
		mUserPermissionsButton.setAlignmentX(Component.CENTER_ALIGNMENT);
	}

	private void CreateUsersPanelComponents()
	{
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
		mUsersTitleLabel = new cJLabel("Users",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);

		// Must equal the length of mLocalUserProfiles. InitialiseUserPanelComponents loops over
		// the profiles and indexes this array with the same i.
		int NumberOfUsers		= 8;
		ButtonGroup mButtonGroup = new ButtonGroup();
		mBorderRadioButtons 	= new cUserProfileRadioBtn[NumberOfUsers];
		for(int i=0;i<mBorderRadioButtons.length;i++)
		{			
			// Starts with an empty name. InitialiseUserPanelComponents fills in the profile name
			// during the sync.
			cUserProfileRadioBtn UserProfileRadioBtn = new cUserProfileRadioBtn("",null,mBorderRepository.mRadioBtn3DPanelBorder,null,cIdentity.DARK_GREY_PANEL_INNER_COLOR,new Dimension(260,38),mFontManager);
			UserProfileRadioBtn.SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			UserProfileRadioBtn.SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
			UserProfileRadioBtn.SetSceneIcon(UserProfileIcons.mUserProfileScene);
			// The group holds the inner JRadioButtons, so at most one row is selected at a time.
			mButtonGroup.add(UserProfileRadioBtn.GetRadioButton());
			mBorderRadioButtons[i] = UserProfileRadioBtn;
		}
	}

	private void CreateSettingsPanelComponents()
	{
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
		mSettingsTitleLabel = new cJLabel("Settings",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
		mSettingsTitleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

		//Create the Name label and text field.
		mNameLabel = new cJLabel("Name",SwingConstants.LEFT,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mNameTextField = new cValidatedTextField("", 12, true,ciLiveIdentity.CHAR_SET_USER_PROFILE_NAME);
		mNameTextField.setHorizontalAlignment(JTextField.CENTER);
		mNameTextField.setFont(cIdentity.DEFAULT_SYSTEM_FONT);
		mNameTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		cUtilityMethods.SetRigidSize(mNameTextField,250,35);

		//Now make a panel that contains the name and place the name label and text field on here.
		mNamePanel = new JPanel();
		// The name, password, comment, scene and active controls are stacked in this single
		// vertical panel, each label above its control.
		mNamePanel.setLayout(new BoxLayout(mNamePanel,BoxLayout.Y_AXIS));				
		cUtilityMethods.MakeTransparent(mNamePanel);
		mNamePanel.add(Box.createVerticalStrut(5));
		mNamePanel.add(mNameLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mNameTextField);

		//Create and add the Password label to the display.
		mPasswordLabel = new cJLabel("Password",UserProfileIcons.mUserProfilePasswordSm,SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mPasswordLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mPasswordLabel.setVerticalTextPosition(SwingConstants.CENTER);
		mPasswordLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		
		// The password popup's title is taken from the password label's text.
		mPasswordTextField = new cJSetPasswordTextField(this,new cStringPopup(this,mPasswordLabel.getText(),16,true,true,ciLiveIdentity.CHAR_SET_USER_PROFILE_PASSWORD,false,true,mLiveManager),16,mFontManager);
		mPasswordTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		cUtilityMethods.SetRigidSize(mPasswordTextField,250,35);

		mNamePanel.add(Box.createVerticalStrut(5));
		mNamePanel.add(mPasswordLabel);		
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mPasswordTextField);

		//Create and add the 'Comment' label to the display.
		mCommentLabel = new cJLabel("Comment",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mCommentLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mCommentTextArea = new cValidatedTextField("", 32, false,ciLiveIdentity.CHAR_SET_USER_PROFILE_COMMENT);
		mCommentTextArea.setHorizontalAlignment(JTextField.CENTER);
		mCommentTextArea.setFont(cIdentity.DEFAULT_SYSTEM_FONT);
		mCommentTextArea.setAlignmentX(Component.CENTER_ALIGNMENT);
		cUtilityMethods.SetRigidSize(mCommentTextArea,250,35);

		mNamePanel.add(Box.createVerticalStrut(5));
		mNamePanel.add(mCommentLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mCommentTextArea);

		//Create and add the 'Scene' label to the display.
		mSceneLabel = new cJLabel("Scene",UserProfileIcons.mUserProfileSceneIcon,SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mSceneLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mSceneLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mSceneLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		mComboBoxListener = new cChannelTypeComboBoxListener();
		
		// The list starts with one placeholder entry. PatchNameChanged only queues its rebuild on
		// the event thread, so the real list appears later.
		String [] SceneSelectStrings = new String[]{"Undefined"};
		mSceneCombobox = new cJComboBox(null,SceneSelectStrings,mAHNet,"User Profile Default Scene Combobox",mFontManager,mTraceManager);
		SetComboSelectedIndex(0);
		PatchNameChanged();
		
		mSceneCombobox.setAlignmentX(Component.CENTER_ALIGNMENT);
		mSceneCombobox.SetRigidSize(250,35);
		// The item listener is added after the first selection, so building the list does not
		// change the scene of a profile.
		mSceneCombobox.addItemListener(mComboBoxListener);
		
		mNamePanel.add(Box.createVerticalStrut(5));
		mNamePanel.add(mSceneLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mSceneCombobox);

		// ResetVisibleUser sets this button's selected state to the opposite of the profile's
		// active flag.
		mProfileActiveButton = new cEditorOnOffButton(false,"Deactivate","Activate", cIdentity.eEditorButtonStyle.MEDIUM);
		mProfileActiveButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		mNamePanel.add(Box.createVerticalStrut(5));
		JPanel Pnl = new JPanel();
		cUtilityMethods.MakeTransparent(Pnl);
		Pnl.add(mProfileActiveButton);
		mNamePanel.add(Pnl);
	}

	public void SetDirtyStatus(boolean isDirty)
	{
		// Apply and Cancel are always enabled and disabled together. Other code reads either one
		// as the dirty flag.
		mApplyButton.setEnabled(isDirty);
		mCancelButton.setEnabled(isDirty);
	}

	private void SyncLocalProfilesToCurrentSetings()
	{
		// With no DL5000 discovery object the window gets blank profiles. Otherwise it takes
		// GetCopy() of each manager profile, so edits stay local until Apply.
		if(mDL5000DiscoveryObject == null)	for(int i=0;i<mLocalUserProfiles.length;i++)	mLocalUserProfiles[i] = new cUserProfile();														//Populate dummy user profiles.
		else for(int i=0;i<mLocalUserProfiles.length;i++)	mLocalUserProfiles[i] = mLiveManager.GetUserProfileManager().GetUserProfile(i).GetCopy();							//Sync local profiles to the user profiles on the DL5000.
		
		InitialiseUserPanelComponents();
		InitialiseSettingsPanelComponents();
		// After a sync the local copies match the source, so the window is clean.
		SetDirtyStatus(false);
	}

	private void InitialiseUserPanelComponents()
	{
		for(int i=0;i<mLocalUserProfiles.length;i++)
		{
			mBorderRadioButtons[i].SetName(mLocalUserProfiles[i].GetUserName());
			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

			if(mLocalUserProfiles[i].IsPasswordSet())	mBorderRadioButtons[i].SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
			else mBorderRadioButtons[i].SetPasswordIcon(UserProfileIcons.mUserProfileNoPassword);
			
			// Scene 0 matches list index 0, the "None" entry, so it gets the no-scene icon.
			if(mLocalUserProfiles[i].GetUserProfileScene() == 0)	mBorderRadioButtons[i].SetSceneIcon(UserProfileIcons.mUserProfileNoScene);
			else mBorderRadioButtons[i].SetSceneIcon(UserProfileIcons.mUserProfileScene);

			if(mLocalUserProfiles[i].IsAccountActive())	mBorderRadioButtons[i].SetActiveIcon(UserProfileIcons.mUserProfileActive);
			else mBorderRadioButtons[i].SetActiveIcon(UserProfileIcons.mUserProfileInActive);		
		}
	}

	private void InitialiseSettingsPanelComponents()
	{
		// setSelected does not fire action events, so this does not trigger cRadioButtonListener.
		mBorderRadioButtons[mSelectedUser].SetSelected(true);
		ResetVisibleUser();
	}

	private void LayoutUsersPanelComponents()
	{
		//Place the title in the first column of the first row in GB Const.
		mUsersPanel.removeAll();
		GridBagConstraints UsersPanelGBConst = new GridBagConstraints();
		UsersPanelGBConst.gridx			= 0;
		UsersPanelGBConst.gridy			= 0;
		UsersPanelGBConst.gridwidth		= 1;
		UsersPanelGBConst.gridheight	= 1;
		UsersPanelGBConst.fill 			= GridBagConstraints.NONE;
		UsersPanelGBConst.anchor		= GridBagConstraints.PAGE_START;
		UsersPanelGBConst.insets		= new Insets(0,0,0,0);
		UsersPanelGBConst.weightx		= 0.0;
		UsersPanelGBConst.weighty		= 0.0;
		mUsersPanel.add(mUsersTitleLabel,UsersPanelGBConst);

		for(int i=0;i<mBorderRadioButtons.length;i++)
		{
			//Position and add the radio button in this column.
			UsersPanelGBConst.gridx		= 0;
			// Row 0 holds the title, so profile i goes in row 1+i. Profile 7, for example, goes in
			// row 8.
			UsersPanelGBConst.gridy		= 1+i;
			UsersPanelGBConst.gridwidth	= 1;
			UsersPanelGBConst.gridheight= 1;
			UsersPanelGBConst.fill 		= GridBagConstraints.NONE;
			UsersPanelGBConst.anchor	= GridBagConstraints.CENTER;
			UsersPanelGBConst.insets	= new Insets(5,0,0,0);
			// Non-zero weights share the spare panel height among the profile rows.
			UsersPanelGBConst.weightx	= 1.0;
			UsersPanelGBConst.weighty	= 1.0;
			mUsersPanel.add(mBorderRadioButtons[i],UsersPanelGBConst);
		}
	}

	private void LayoutSettingsPanelComponents()
	{
		mSettingsPanel.removeAll();
		// Replaces the GridBagLayout given when the panel was built with a vertical box.
		mSettingsPanel.setLayout(new BoxLayout(mSettingsPanel,BoxLayout.Y_AXIS));
		mSettingsPanel.add(mSettingsTitleLabel);
		mSettingsPanel.add(mNamePanel);
		mSettingsPanel.add(Box.createVerticalStrut(5));
		mSettingsPanel.add(mUserPermissionsButton);
		// Glue takes the free height, pushing the Apply and Cancel row to the bottom of the panel.
		mSettingsPanel.add(Box.createVerticalGlue());
		JPanel ButtonPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);		
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel,BoxLayout.X_AXIS));
		cUtilityMethods.SetRigidSize(ButtonPanel,200,30);
		ButtonPanel.add(mApplyButton);
		ButtonPanel.add(Box.createHorizontalStrut(5));
		ButtonPanel.add(mCancelButton);
		mSettingsPanel.add(ButtonPanel);
	}

	private void CreateMessagePannels()
	{
		// The message panels are made once and reused. ActOnMessageReturn tells them apart by
		// object identity.
		mNameIsNotUniqueMessagePanel = new cMessagePanel(this,"Invalid Username","User Names Must Be Unique.",cMessagePanel.eMessageType.OK_MESSAGE,cMessagePanel.eMessageIcon.INFORMATION_ICON,mLiveManager);
		mPasswordsDidNotMatchMessagePanel = new cMessagePanel(this,"Set Password Failed","Password Mismatch.\nAttempt Again?",cMessagePanel.eMessageType.YES_NO_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON,mLiveManager);
		mCurrentPasswordConfirmNotMatchMessagePanel = new cMessagePanel(this,"Set Password Failed","Incorrect Current Password.\nAttempt Again?",cMessagePanel.eMessageType.YES_NO_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON,mLiveManager);
		mUserDetailsChangedMessagePanel	= new cMessagePanel(this,"User Details Changed Remotely","User Details Have Changed Remotely.\n Update?",cMessagePanel.eMessageType.YES_NO_MESSAGE,cMessagePanel.eMessageIcon.QUESTION_ICON,mLiveManager);
		mCanCloseMessagePanel = new cMessagePanel(this,"UserProfile Setup Warning","Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON,mLiveManager);
		mConfirmSaveMessagePanel = new cMessagePanel(this,"User Profiles have changed","Save Changes?",cMessagePanel.eMessageType.YES_NO_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON,mLiveManager);
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Both password failure popups share one handler. The name-not-unique popup is OK-only and
		// needs no action. Any other message goes to the base class.
		if(Message == mPasswordsDidNotMatchMessagePanel || Message == mCurrentPasswordConfirmNotMatchMessagePanel)						PasswordsDidNotMatchAction(ReturnFlag);
		else if(Message == mNameIsNotUniqueMessagePanel){}
		else if(Message == mUserDetailsChangedMessagePanel)																				UserDetailsUpdated(ReturnFlag);
		else if(Message == mCanCloseMessagePanel)																						CanCloseAction(ReturnFlag);
		else if(Message == mConfirmSaveMessagePanel)																					ConfirmSave(ReturnFlag);
		else super.ActOnMessageReturn(Message,ReturnFlag);
	}

	private void CanCloseAction(int ReturnFlag)
	{
		// Flag 0 saves and flag 1 discards. Any other flag leaves the edits in place and does
		// nothing. Each action runs only while its button is enabled, that is, while the window is
		// dirty.
		switch(ReturnFlag)
		{
			case 0:		//Save Data.
				ApplyButtonPressed();
			break;

			case 1:		//Discard the data changes.
				CancelButtonPressed();
			break;
			
			default:break;
		}
	}
	
	private void ConfirmSave(int ReturnFlag)
	{
		switch(ReturnFlag)
		{
			case 0:		//Save Data.
				ApplyButtonPressed();
			break;

			case 1:		//Reset the data changes.
				CancelButtonPressed();
			break;
			
			default:break;
		}

		// Runs for every answer, so a user switch held back by cRadioButtonListener now happens
		// and the pending flag is cleared.
		mRadioButtonListener.TestDirtyStatusAndClean();
	}
	
	private void PasswordsDidNotMatchAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{
			case 0:	//Spawn the initial password entry panel.
				mPasswordTextField.SpawnFirstPopup();
			break;

			default:break;
		}

		// Spawning was turned off when the failure popup was shown, so it is turned back on
		// whatever the answer.
		mPasswordTextField.SetSpawnPopupEnabled(true);
	}

	private void UserDetailsUpdated(int ReturnFlag)
	{
		switch(ReturnFlag)
		{
			case 0:	//Update the local user profiles with the newly passed list from the DL5000.
				SyncLocalProfilesToCurrentSetings();
			break;

			default:break;
		}
	}
	
	public cUserProfile GetSelectedProfile()			{ return mLocalUserProfiles[mSelectedUser]; }
	public int GetSelectedUserID()						{ return mSelectedUser; }

	private void SetNewVisibleUser(int UserID)
	{
		// Selecting the user already shown does nothing, and the permissions window is not told.
		if(mSelectedUser != UserID)
		{
			// This enable state is based on the user being left. ResetVisibleUser then sets it
			// again for the new user.
			if(mSelectedUser == 0)
			{
				mNameTextField.SetEnabled(true);
				mNameTextField.setBorder(cUtilityMethods.CreateTextFieldBorder());
			}
			else mNameTextField.SetEnabled(false);

			//Tell the user permissions window that we have made a new user profile have been selected.
			miLiveSystemManager.GetUserInterface().SetUserProfileInUserPermissionsInternalFrame(UserID);
			
			// Must be assigned before ResetVisibleUser, which reads every field from
			// mLocalUserProfiles[mSelectedUser].
			mSelectedUser = UserID;
			ResetVisibleUser();
		}
	}

	private void ResetVisibleUser()
	{
		// Profile 0's name cannot be edited, and its activate and permissions buttons are hidden.
		if(mSelectedUser == 0)
		{
			mNameTextField.SetEnabled(false);
			mNameTextField.setBorder(null);
			mProfileActiveButton.setVisible(false);
			mUserPermissionsButton.setVisible(false);
		}
		else
		{
			// For other profiles the name is editable only when the system manager reports
			// logged-in user 0.
			mNameTextField.SetEnabled(miLiveSystemManager.GetCurrentUserID() == 0);

			// The buttons are shown only when the profile manager reports current user 0.
			// Otherwise their visibility is left as it was.
			if(mLiveManager.GetUserProfileManager().GetCurrentUser() == 0)
			{
				mProfileActiveButton.setVisible(true);
				mUserPermissionsButton.setVisible(true);
			}
		}

		mNameTextField.setText(mLocalUserProfiles[mSelectedUser].GetUserName().trim());
		mCommentTextArea.setText(mLocalUserProfiles[mSelectedUser].GetUserComment().trim());

		mPasswordTextField.PasswordSet(mLocalUserProfiles[mSelectedUser].IsPasswordSet(),mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());
		// Profile 0's password state is passed in whichever profile is selected.
		mPasswordTextField.AdminPasswordSet(mLocalUserProfiles[0].IsPasswordSet(),mLocalUserProfiles[0].GetEncryptedPassword());
		mProfileActiveButton.setSelected(!mLocalUserProfiles[mSelectedUser].IsAccountActive());
		// The stored scene number is used directly as the list index, and 0 selects "None".
		SetComboSelectedIndex(mLocalUserProfiles[mSelectedUser].GetUserProfileScene());
	}
	
	public void SetComboSelectedIndex(int Index)
	{
		if(mSceneCombobox != null)
		{ 
			try
			{
				// An index at or beyond the item count falls back to 0. With "None" plus 250
				// patches there are 251 items, so index 251 selects 0. An empty list with index 0,
				// or an index below -1, makes setSelectedIndex throw, and the catch traces it.
				if(mSceneCombobox.getItemCount() > Index)	mSceneCombobox.setSelectedIndex(Index);
				else mSceneCombobox.setSelectedIndex(0);
			}
			catch(IllegalArgumentException IllegalArg)
			{
				if(mTraceManager != null)	mTraceManager.TraceError("User Profile Scene number is out of ranage" + IllegalArg.getMessage());
			}
		}
	}

	public void PatchNameChanged()
	{	
		// The new entries are built in a separate model on the calling thread. Only the swap into
		// the combo box is done on the event thread.
		final DefaultComboBoxModel NewModel = new DefaultComboBoxModel();
		NewModel.addElement("None");
		int PatchOrder[] = mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy();
		// Entry n reads "n) " plus the name of patch PatchOrder[n-1]+1, so entry 1 uses
		// PatchOrder[0]+1. The loop reads 250 entries of PatchOrder.
		for(int PatchCount=0;PatchCount<250;PatchCount++)		NewModel.addElement((PatchCount+1) + ") " + (mPatchNameDescriptionManager != null ? mPatchNameDescriptionManager.GetPatchMetaData(PatchOrder[PatchCount]+1).mPatchName : ""));

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{		
				//If we have been destroyed then don't update anything.
				if(HaveWeBeenDestroyedYet())	return;
				
				// The listener is off during the rebuild, so removing and adding items does not
				// reach SetCurrentUserProfileScene and mark the window dirty. ResetVisibleUser
				// restores the profile's selection before the listener is added back.
				mSceneCombobox.removeItemListener(mComboBoxListener);
				mSceneCombobox.removeAllItems();
				for(int ListCount=0;ListCount<NewModel.getSize();ListCount++)	mSceneCombobox.addItem(NewModel.getElementAt(ListCount));
				ResetVisibleUser();
				mSceneCombobox.addItemListener(mComboBoxListener);
			}
		});
	}
	
	public void SetCurrentUserProfileScene()
	{
		cUserProfile CurrentProfile = GetSelectedProfile();
		if(CurrentProfile != null)
		{
			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
			// The list index is the scene number, matching SetComboSelectedIndex.
			int SelectionIndex = mSceneCombobox.getSelectedIndex();
			// Choosing the scene the profile already has sets the whole window clean.
			if(CurrentProfile.GetUserProfileScene() == SelectionIndex)	SetDirtyStatus(false);
			else
			{
				// The icon follows the value SetUserProfileScene returns, so a result of 0 shows
				// the no-scene icon.
				switch(CurrentProfile.SetUserProfileScene(SelectionIndex))
				{
					case 0:		mBorderRadioButtons[mSelectedUser].SetSceneIcon(UserProfileIcons.mUserProfileNoScene);	break;
					default:	mBorderRadioButtons[mSelectedUser].SetSceneIcon(UserProfileIcons.mUserProfileScene);	break;
				}

				//Set this window dirty - ie enable the apply and cancel buttons.
				SetDirtyStatus(true);
			}
		}
	}
	
	private void CheckPermissions()
	{
		// Only logged-in user 0 may edit the fields and see the activate button. Every other user
		// gets them disabled or hidden.
		if(miLiveSystemManager.GetCurrentUserID() == 0)
		{
			mNameTextField.SetEnabled(true);
			mPasswordTextField.SetEnabled(true);
			mCommentTextArea.SetEnabled(true);
			mSceneCombobox.setEnabled(true);	
			mProfileActiveButton.setVisible(true);
		}
		else
		{
			mNameTextField.SetEnabled(false);
			mPasswordTextField.SetEnabled(false);
			mCommentTextArea.SetEnabled(false);
			mSceneCombobox.setEnabled(false);	
			mProfileActiveButton.setVisible(false);
		}
	}
	
	/**
	 * The enabled check matters because mouse listeners still receive clicks on a disabled button.
	 * The dirty state is cleared before the array is handed to the profile manager.
	 */
	private void ApplyButtonPressed()							{ if(mApplyButton.isEnabled())			{ SetDirtyStatus(false); mLiveManager.GetUserProfileManager().SetUserProfiles(mLocalUserProfiles); } }    	
	/**
	 * Cancel re-copies the profiles from the manager, which also refreshes both panels and clears
	 * the dirty state.
	 */
	private void CancelButtonPressed()	   						{ if(mCancelButton.isEnabled())		{ SyncLocalProfilesToCurrentSetings(); } }
	
	/**
	 * One profile row: a radio button with the name, glue, then the active, password and scene
	 * icon labels from left to right.
	 */
	private class cUserProfileRadioBtn extends cJPanelImageBorder
    {	
		private final JRadioButton				mUserRadioButton;
		private final cJLabel					mPasswordIcon;
		private final cJLabel					mDefaultSceneLabel;
		private final cJLabel					mActiveProfileLabel;
		private final cRadioBtnMouseAdapter	 	mRadioBtnMouseAdapter;
		
		public cUserProfileRadioBtn(String Name,LayoutManager layout,cImageBorder border,Color ParentBkGdColor, Color BkGdImageInternalColor, Dimension rigidSize, cFontManager fontmanager)
		{
			super(layout,border,ParentBkGdColor,BkGdImageInternalColor,rigidSize);
			// Replaces whatever layout was passed to the constructor with a horizontal box.
			setLayout(new BoxLayout(this,BoxLayout.X_AXIS));			
			mUserRadioButton = new JRadioButton(Name);
			cUtilityMethods.MakeTransparent(mUserRadioButton);
			mUserRadioButton.setForeground(cIdentity.DEFAULT_FOREGROUND_COLOUR);
			// Not focusable, so the row is chosen only by mouse clicks routed through doClick.
			mUserRadioButton.setFocusable(false);
			mPasswordIcon 			= new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,fontmanager);
			mDefaultSceneLabel		= new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,fontmanager);
			mActiveProfileLabel		= new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,fontmanager);
			mRadioBtnMouseAdapter	= new cRadioBtnMouseAdapter();
			
			// The panel and its three labels share one adapter, so a click anywhere on the row
			// selects it.
			addMouseListener(mRadioBtnMouseAdapter);
			mActiveProfileLabel.addMouseListener(mRadioBtnMouseAdapter);
			mPasswordIcon.addMouseListener(mRadioBtnMouseAdapter);
			mDefaultSceneLabel.addMouseListener(mRadioBtnMouseAdapter);
			
			add(mUserRadioButton);
			add(Box.createHorizontalGlue());
			add(mActiveProfileLabel);
			add(mPasswordIcon);
			add(mDefaultSceneLabel);
		}

		public void SetName(String Name){mUserRadioButton.setText(Name);}
		public void AddActionListener(ActionListener listener){mUserRadioButton.addActionListener(listener);}
		public void SetSelected(boolean Status)	{ 	mUserRadioButton.setSelected(Status);}
		public boolean IsSetSelected(){ return mUserRadioButton.isSelected();}       
		public JRadioButton GetRadioButton()	{return mUserRadioButton;}
		public void SetActiveIcon(Icon icon) {mActiveProfileLabel.setIcon(icon);}		//This is to change this items active icon dependent on whether the user profile that the item represents is currently active or not.
		public void SetPasswordIcon(Icon icon) {mPasswordIcon.setIcon(icon);}			//This is to change this items password icon dependent on whether the user profile that the item represents has a password or not.
		public void SetSceneIcon(Icon icon) {mDefaultSceneLabel.setIcon(icon);}			//This is to change this items Scene icon dependent on whether the user profile that the item represents has a scene assigned or not.
		
		//Inner class to handle Mouse events flowing thrount the radio buttons subcomponents, ie the labels.
		private class cRadioBtnMouseAdapter extends MouseAdapter
		{
			/**
			 * doClick selects the button and fires its action listeners, which leads to
			 * cRadioButtonListener. A disabled button ignores the click.
			 */
			public void mouseReleased(MouseEvent e)	{ if(mUserRadioButton.isEnabled())	mUserRadioButton.doClick(); }
			
		}
	}
	
	/**
	 * DirtyStatus records that a switch is waiting for the answer to the save prompt.
	 * ListItemToSelectWhenClean holds the row to switch to once the answer arrives.
	 */
	private class cRadioButtonListener implements ActionListener
    {
		private boolean DirtyStatus = false;
		private int ListItemToSelectWhenClean;
		
		public void actionPerformed(ActionEvent e)
		{
			//If this window is dirty then show a message asking to save changes.
			if(mApplyButton.isEnabled())
			{
				DisplayThisMessage(mConfirmSaveMessagePanel);
				DirtyStatus = true;
			}
            if(mBorderRadioButtons == null)	return;
            for(int i=0;i<mBorderRadioButtons.length;i++)
            {
				if(mBorderRadioButtons[i] != null && mBorderRadioButtons[i].IsSetSelected())
				{
					// Clicking the row already shown stops the scan without changing anything.
					if(i == mSelectedUser)	break;
					
					//Set the item to select when the ConfirmSave returns. If this window is not dirty then this can be set staright away.
					ListItemToSelectWhenClean = i;
					
					//Have any popups for this window been activated.
					if(AreAnyPopupsActive(cUserProfilesWin.this)) mBorderRadioButtons[mSelectedUser].SetSelected(true);
					else SetNewVisibleUser(i);
					break;
				}
            }           
        }

		public void TestDirtyStatusAndClean()
		{
			// Only a switch held back behind the save prompt is completed here. The flag is
			// cleared in every case.
			if(DirtyStatus)
			{
				SetNewVisibleUser(ListItemToSelectWhenClean);
				mBorderRadioButtons[ListItemToSelectWhenClean].SetSelected(true);
			}
			DirtyStatus = false;
		}
    }

	private class cUserDetailsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)		
		{
			// A clean window takes the remote profiles silently. A dirty one asks first, so local
			// edits are not overwritten without the user's choice.
			if(!mApplyButton.isEnabled() && !mCancelButton.isEnabled())		SyncLocalProfilesToCurrentSetings();
			else DisplayThisMessage(mUserDetailsChangedMessagePanel);
		}
	}

    private class cNameTextFieldListener implements ChangeListener
    {
    	 public void stateChanged(ChangeEvent e)
         {
            // Runs on Enter. An unchanged name returns early without marking the window dirty.
            if(mNameTextField == null || mLocalUserProfiles[mSelectedUser].GetUserName().equals(mNameTextField.getText()))	return;
            String NewName = mNameTextField.getText();
            // The new name is compared with the other seven names using case-sensitive equals. On
            // a match the field reverts to the stored name and the popup explains why.
            for(int i=0;i<mLocalUserProfiles.length;i++)
            {
               if(i != mSelectedUser)
               {
               	   if(mLocalUserProfiles[i].GetUserName().equals(NewName))
               	   {
               	   	   mNameTextField.setText(mLocalUserProfiles[mSelectedUser].GetUserName());
               	   	   DisplayThisMessage(mNameIsNotUniqueMessagePanel);
               	   	   return;
               	   }
               }
            }
            // The name is stored only after it has passed the uniqueness check.
            mLocalUserProfiles[mSelectedUser].SetUserName(NewName);
            mBorderRadioButtons[mSelectedUser].SetName(NewName);
            SetDirtyStatus(true);
        }
    }
    
    private class cPasswordTextFieldListener implements ChangeListener
    {
		 public void stateChanged(ChangeEvent e)
         {
			 if(e.getSource() == mPasswordTextField && mPasswordTextField != null)
			 {
				 // IDLE and FIRST_ENTRY need no action. The CONFIRM_PASSWORD and SECOND_ENTRY
				 // states are traced as errors. A failed confirm shows its own popup. Any state
				 // not listed is handled as a mismatch.
				 switch(mPasswordTextField.GetWasPasswordSet())
				 {
				 	case PASSWORD_STATE_IDLE:				break;
				 				 	
					case PASSWORD_STATE_FIRST_ENTRY: 		break;
					
					case PASSWORD_STATE_CONFIRM_PASSWORD:	if(mTraceManager != null) mTraceManager.TraceError("User Profile Password State (Confirm Password) is not legitmiate"); break;
					
					// Spawning is turned off only if the popup was shown.
					// PasswordsDidNotMatchAction turns it back on.
					case PASSWORD_STATE_CONFIRM_FAILED:		if(DisplayThisMessage(mCurrentPasswordConfirmNotMatchMessagePanel))	mPasswordTextField.SetSpawnPopupEnabled(false); break;
					
					case PASSWORD_STATE_SECOND_ENTRY:		if(mTraceManager != null) mTraceManager.TraceError("User Profile Password State (Second Entry) is not legitmiate"); break;
					
					case PASSWORD_STATE_CHANGED_PASSWORD:
						// Nothing changes unless the profile accepts the new password. The icon
						// and field then follow IsPasswordSet.
						if(mLocalUserProfiles[mSelectedUser].SetEncryptedPassword(mPasswordTextField.GetCurrentPassword()))
					 	{
							cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

							if(mLocalUserProfiles[mSelectedUser].IsPasswordSet())
							{
								mBorderRadioButtons[mSelectedUser].SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
								mPasswordTextField.PasswordSet(true,mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());
							}
							else
							{
								mBorderRadioButtons[mSelectedUser].SetPasswordIcon(UserProfileIcons.mUserProfileNoPassword);
								mPasswordTextField.PasswordSet(false,mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());
							}
							SetDirtyStatus(true);
						}
					break;
					
					default: if(DisplayThisMessage(mPasswordsDidNotMatchMessagePanel)) mPasswordTextField.SetSpawnPopupEnabled(false); break;
				 }
			 }
         }
    }    

    /**
     * Each release flips the local active flag and its row icon, and marks the window dirty.
     */
    private class cActivateAccountButtonAdapter extends MouseAdapter
    {
		public void mouseReleased(MouseEvent e)
		{
			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

			if(mLocalUserProfiles[mSelectedUser].IsAccountActive())
			{
				mLocalUserProfiles[mSelectedUser].SetAccountActive(false);
				mBorderRadioButtons[mSelectedUser].SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			}
			else
			{
				mLocalUserProfiles[mSelectedUser].SetAccountActive(true);
				mBorderRadioButtons[mSelectedUser].SetActiveIcon(UserProfileIcons.mUserProfileActive);
			}
            SetDirtyStatus(true);
		}
    }

    private class cApplyButtonAdapter extends MouseAdapter
    {
		public void mouseReleased(MouseEvent e)
		{
			ApplyButtonPressed();
		}
    }

    private class cCancelButtonAdapter extends MouseAdapter
    {
		public void mouseReleased(MouseEvent e)
		{
			CancelButtonPressed();
		}
    }

    private class cUserPermissionsActionListener extends MouseAdapter
    {
		public void mouseReleased(MouseEvent e)
		{
			// The permissions frame is shown first and then pointed at the selected profile.
			miLiveSystemManager.GetUserInterface().ShowUserPermissionsInternalFrame(true);
			miLiveSystemManager.GetUserInterface().SetUserProfileInUserPermissionsInternalFrame(mSelectedUser);
		}
    }

    private class cCommentTextAreaDirtyListener extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
			// Unlike the name, the comment is written to the profile on every key release that
			// changes it.
			if(!mLocalUserProfiles[mSelectedUser].GetUserComment().equals(mCommentTextArea.getText()))
			{
				mLocalUserProfiles[mSelectedUser].SetUserComment(mCommentTextArea.getText());
				SetDirtyStatus(true);
			}
        }
    }

    private class cNameTextAreaDirtyListener extends KeyAdapter
    {
        public void keyReleased(KeyEvent e)
        {
			// Marks the window dirty on each key release that changes the text. The name is stored
			// by cNameTextFieldListener on Enter, once it is known to be unique.
			if(!mLocalUserProfiles[mSelectedUser].GetUserName().equals(mNameTextField.getText()))
			{
				SetDirtyStatus(true);
			}
        }
    }
    
   	/**
   	 * Handles the scene list. itemStateChanged reacts only to SELECTED events, so one change in
   	 * the list makes one call.
   	 */
   	private class cChannelTypeComboBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() == mSceneCombobox && e.getStateChange() == ItemEvent.SELECTED)	SetCurrentUserProfileScene();
		}

		/**
		 * The channel type and index arguments are ignored. Both extra methods only re-read the
		 * current list selection.
		 */
		public void SetSelectedItemAndIndex(cMixConfigurationSettings.eChannelStripType ChannelType, int index)
		{
			SetCurrentUserProfileScene();
		}

		public void CheckSelectionChanged()
		{
			SetCurrentUserProfileScene();
		}
	}
   
	/**
	 * Rebuilds the scene list whenever patch metadata changes, the same action
	 * cPatchOrderChangeListener takes for order changes.
	 */
	public class cPatchMetaDataChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			PatchNameChanged();
		}	
	}
	
	//Listens to the patch order change listener - if the patch order changes, the
	//combo boxes will need to update their patch names within their lists.
	private class cPatchOrderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			PatchNameChanged();
		}
	}
	
}
