/*
 * Edits one user's permissions in a Swing window: a list of permission types, a switch with Enable
 * All and Disable All buttons to change them, a text area describing the selected permission, and
 * Apply and Cancel buttons. SetUserProfile loads the profile returned by GetCopy into
 * mUserProfile. The modification listener edits that working copy and marks the window dirty,
 * Apply hands it to the user profile manager, and Cancel reloads it. Editing controls are enabled
 * only when the logged-on user is user 0 and the edited user is not. Profile-manager events
 * refresh the switch, and current-user events reload the window for the newly logged-on user.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextArea;
import com.galderex.ilive.cUserProfile;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Uses fields not declared here, such as mLiveManager, miLiveSystemManager, mInternalFrame,
 * mBorderRepository and mImageManager, which come from ciLiveWindowBase; the window itself is a
 * two-column GridBag grid.
 */
public class cUserPermissionsWin extends ciLiveWindowBase {

    // GUI Components
    private cJPanelImageBorder mPermissionListPanel;
    /**
     * The four bordered panels form the outer grid: the list panel fills column 0 across three
     * rows, and the other three panels stack in column 1.
     */
    private cJPanelImageBorder mPermissionDetailsPanel;
    private cJPanelImageBorder mPermissionModificationPanel;
    private cJPanelImageBorder mApplyCancelPanel;

    private cJLabel mPermissionListTitleLabel;
    /**
     * Holds cUserProfile.eUserPermission values with single selection; the selected value drives
     * the switch state and the details text.
     */
    private JList mPermissionsList;
    private JScrollPane mPermissionsListScrollPanel;

    private cJTextArea mPermissionDetailsTextArea;

    private cJLabel mPermissionModificationTitleLabel;
    private cEditorJButton mEnableAllButton;
    private cEditorJButton mDisableAllButton;
    /**
     * Shows the selected permission inverted: OFF when the working copy grants it, ON when it does
     * not.
     */
    private cJLatchingSwitch mTogglePermissionButton;

    private cEditorJButton mApplyButton;
    private cEditorJButton mCancelButton;


    // Data Items
    private cUserProfile mUserProfile;
    /**
     * mUserProfile is the working copy the controls edit; mUserID is the ID it is saved under on
     * Apply and reloaded from on Cancel, and 0 is treated as the admin user in SetUserProfile.
     */
    private int mUserID;


    // Listeners
    private cPermissionModificationButtonListener mPermissionModificationButtonListener;
    /**
     * Registered on the permissions, details and user-changed events of the profile manager, and
     * nulled on removal.
     */
    private cUserSettingsChangeListener mUserSettingsChangeListener;
    private cActiveUserChangedListener mActiveUserChangedListener;


    /**
     * Order matters: the listeners must exist before CreateComponents registers the modification
     * listener on the buttons and switch, since Swing ignores a null listener, and SetUserProfile
     * must run last because it reads the list, switch and buttons.
     */
    public  cUserPermissionsWin(cUserPermissionsInternalFrame Parent, int UserID, ciLiveSystemManager iLiveSystemManager) {
        super(Parent, new GridBagLayout(), iLiveSystemManager);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        InstalListeners();

        CreateComponents();
        LayoutComponents();
        SetUserProfile(UserID);
    }

    @Override
    public void Destruct() {
        // Unregisters from both managers before the base class tears down, so later change events
        // no longer call into this window.
        RemoveListeners();
        super.Destruct();
    }

    private void InstalListeners() {
        mPermissionModificationButtonListener = new cPermissionModificationButtonListener();

        mUserSettingsChangeListener = new cUserSettingsChangeListener();
        mLiveManager.GetUserProfileManager().AddUserPermissionsChangedListener(mUserSettingsChangeListener);
        mLiveManager.GetUserProfileManager().AddUserDetailsChangedListener(mUserSettingsChangeListener);
        // RemoveListeners removes this listener from the permissions, details and user-changed
        // events.
        mLiveManager.GetUserProfileManager().AddUserChangedListener(mUserSettingsChangeListener);

        // Follows the logged-on user of the system manager; its handler reloads the window for
        // that user.
        mActiveUserChangedListener = new cActiveUserChangedListener();
        miLiveSystemManager.AddCurrentUserChangedListener(mActiveUserChangedListener);
    }

    private void RemoveListeners() {
        // The null checks let Destruct run more than once without removing the listeners twice.
        if (mUserSettingsChangeListener != null) {
            mLiveManager.GetUserProfileManager().RemoveUserPermissionsChangedListener(mUserSettingsChangeListener);
            mLiveManager.GetUserProfileManager().RemoveUserDetailsChangedListener(mUserSettingsChangeListener);
            mLiveManager.GetUserProfileManager().RemoveUserChangedListener(mUserSettingsChangeListener);
            mUserSettingsChangeListener = null;
        }

        if (mActiveUserChangedListener != null) {
            miLiveSystemManager.RemoveCurrentUserChangedListener(mActiveUserChangedListener);
            mActiveUserChangedListener = null;
        }
    }

    private void CreateComponents() {
        // The panels must exist first, because every later create and layout step adds components
        // into them.
        CreateBackgroundImagePanelLayer();
        CreatePermissionListPanelComponents();
        CreateModifyPermissionPanelComponents();
        CreatePermissionDetailsPanelComponents();
        CreateApplyCancelButtonPanelComponents();
    }

    /**
     * Must run after CreateComponents, as each step adds the created components to their panels.
     */
    private void LayoutComponents() {
        LayoutPermissionListPanel();
        LayoutPermissionModificationPanel();
        LayoutPermissionDetailsPanel();
        LayoutApplyCancelButtonPanel();
    }


    private void CreateBackgroundImagePanelLayer() {
        // The column heights agree: the right panels give 195 + 150 + 45 = 390, plus vertical
        // insets 3+5, 0+5 and 0+3 = 406, and the list panel gives 400 + 3 + 3 = 406.
        Dimension PermissionListPanelSize = new Dimension(208, 400);
        Dimension PermissionModificationPanelSize = new Dimension(350, 195);
        Dimension PermissionDetailsPanelSize = new Dimension(350, 150);
        Dimension ApplyCancelPanelSize = new Dimension(350, 45);

        mPermissionListPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PermissionListPanelSize);
        mPermissionModificationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PermissionModificationPanelSize);
        mPermissionDetailsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PermissionDetailsPanelSize);
        mApplyCancelPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ApplyCancelPanelSize);

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // Spanning three rows lets the list panel sit beside all three right-hand panels.
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 3, 3, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mPermissionListPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(3, 0, 5, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mPermissionModificationPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 3);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mPermissionDetailsPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 3, 5);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        add(mApplyCancelPanel, GBConst);
    }

    private void CreatePermissionListPanelComponents() {
        mPermissionListTitleLabel = new cJLabel("Permisions", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,  miLiveSystemManager.GetFontManager());

        // The order added here sets the display order; it need not match the enum's declaration
        // order, which GetUserPermission(int) indexes.
        DefaultListModel NewListModel = new DefaultListModel();
        NewListModel.addElement(cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
        NewListModel.addElement(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT);
        NewListModel.addElement(cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR);
        NewListModel.addElement(cUserProfile.eUserPermission.NETWORK_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.NETWORK_CONNECTIONS);
        NewListModel.addElement(cUserProfile.eUserPermission.MIX_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.SCENE_RECALL);
        NewListModel.addElement(cUserProfile.eUserPermission.SCENE_MANAGER);
        NewListModel.addElement(cUserProfile.eUserPermission.SHOW_MANAGER);
        NewListModel.addElement(cUserProfile.eUserPermission.OUTPUTS_WIN);
        NewListModel.addElement(cUserProfile.eUserPermission.MIXER_PREFERENCES_WIN);
        NewListModel.addElement(cUserProfile.eUserPermission.SIGNAL_GENERATOR);
        NewListModel.addElement(cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT);
        NewListModel.addElement(cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT_FILTER);
        NewListModel.addElement(cUserProfile.eUserPermission.PL_ANET_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.CUSTOM_METERS_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.SOFTKEY_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.STRIP_SETUP);
        NewListModel.addElement(cUserProfile.eUserPermission.PREAMP_CONTROL);
        NewListModel.addElement(cUserProfile.eUserPermission.GANGING);
        NewListModel.addElement(cUserProfile.eUserPermission.INPUT_AND_MIX_DELAY);
        NewListModel.addElement(cUserProfile.eUserPermission.TALKBACK_SOURCE);
        NewListModel.addElement(cUserProfile.eUserPermission.SURFACE_PREFERENCES);
        NewListModel.addElement(cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        NewListModel.addElement(cUserProfile.eUserPermission.FX_PATCHBAY);

        // Twenty-five rows at a fixed 25 px need 625 px, more than the 400 px panel, so the scroll
        // pane shows its vertical bar.
        mPermissionsList = new JList(NewListModel);
        mPermissionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mPermissionsList.setFixedCellHeight(25);
        mPermissionsList.setCellRenderer(new cUserPermissionCellRenderer(((ciLiveSystemManager) mLiveManager).GetImageManager(), this));
        mPermissionsListScrollPanel = new JScrollPane(mPermissionsList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Nothing is selected at first, so getSelectedValue returns null until the user picks a
        // row.
        mPermissionsList.addListSelectionListener(new cListSelectionListener());
    }

    private void CreateModifyPermissionPanelComponents() {
        mPermissionModificationTitleLabel = new cJLabel ("Modify Permisions", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,  miLiveSystemManager.GetFontManager());

        mEnableAllButton = new cEditorJButton ("Enable All",  cIdentity.eEditorButtonStyle.MEDIUM);
        mEnableAllButton.setAlignmentX(0.5F);
        mEnableAllButton.addActionListener(mPermissionModificationButtonListener);

        mDisableAllButton = new cEditorJButton ("Disable All",  cIdentity.eEditorButtonStyle.MEDIUM);
        mDisableAllButton.setAlignmentX(0.5F);
        mDisableAllButton.addActionListener(mPermissionModificationButtonListener);

        mTogglePermissionButton = new cJLatchingSwitch(mAHNet, null,  mImageManager.mSwitchImages.mUserProfileActiveSwitch , false, false, mTraceManager);
        mTogglePermissionButton.setAlignmentX(0.5F);
        mTogglePermissionButton.addActionListener(mPermissionModificationButtonListener);
    }

    private void CreatePermissionDetailsPanelComponents() {
        mPermissionDetailsTextArea = new cJTextArea(miLiveSystemManager.GetFontManager());

        mPermissionDetailsTextArea.SetRigidSize(350, 190);
    }

    private void CreateApplyCancelButtonPanelComponents() {
        mApplyButton = new cEditorJButton("Apply", cIdentity.eEditorButtonStyle.MEDIUM);
        mApplyButton.addMouseListener(new cApplyButtonPressedMouseListener());

        mCancelButton = new cEditorJButton("Cancel", cIdentity.eEditorButtonStyle.MEDIUM);
        mCancelButton.addMouseListener(new cCancelButtonPressedMouseListener());
    }

    private void LayoutPermissionListPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();      // Layout Constraints

        // Layout Permissions title label
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        mPermissionListPanel.add(mPermissionListTitleLabel, GBConst);

        // Layout List of Permissions
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // Spanning two columns with BOTH fill and weight 1 lets the scroll pane take all the space
        // under the title.
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(9, 5, 9, 5);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mPermissionListPanel.add(mPermissionsListScrollPanel, GBConst);
    }

    private void LayoutPermissionModificationPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();      // Layout Constraints

        // Layout "Modify Permissions" title label
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        mPermissionModificationPanel.add(mPermissionModificationTitleLabel, GBConst);
        
        // Layout inner panel of cEditorJButton and cJLatchingSwitch
        JPanel InnerPanel = new JPanel();
        InnerPanel.setOpaque(false);
        InnerPanel.setLayout(new GridBagLayout());
        {
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 2;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            // The 60 px bottom inset spaces the switch above the buttons; the 40 px side insets
            // below put Enable All and Disable All 80 px apart.
            GBConst.insets = new Insets(20, 0, 60, 0);
            GBConst.weightx = 0;
            GBConst.weighty = 0;
            InnerPanel.add(mTogglePermissionButton, GBConst);
        }
        {
            GBConst.gridx = 0;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 40);
            GBConst.weightx = 0;
            GBConst.weighty = 0;
            InnerPanel.add(mEnableAllButton, GBConst);
        }
        {
            GBConst.gridx = 1;
            GBConst.gridy = 1;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 40, 0, 0);
            GBConst.weightx = 0;
            GBConst.weighty = 0;
            InnerPanel.add(mDisableAllButton, GBConst);
        }

        // Layout Inner Panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mPermissionModificationPanel.add(InnerPanel, GBConst);
    }

    private void LayoutPermissionDetailsPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();      // Layout Constraints

        // Layout 'Details' Title Label
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        // The title spans three columns while the text area below sits alone in column 0.
        mPermissionDetailsPanel.add(new cJLabel("Details", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, miLiveSystemManager.GetFontManager()), GBConst);

        // Layout Details Text Area
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mPermissionDetailsPanel.add(mPermissionDetailsTextArea, GBConst);
    }

    private void LayoutApplyCancelButtonPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();      // Layout Constraints

        // Layout Apply button
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        // Equal weightx on both buttons gives each half the panel width, centring each button in
        // its half.
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mApplyCancelPanel.add(mApplyButton, GBConst);

        // Layout Cancel button
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        mApplyCancelPanel.add(mCancelButton, GBConst);
    }

    /**
     * Replaces the working copy with a fresh one from the profile manager, then syncs the switch,
     * the enabled state and the frame title; Cancel and the active-user listener reuse it to
     * discard edits.
     */
    public void SetUserProfile(int UserID) {
        mUserID = UserID;
        mUserProfile = miLiveSystemManager.GetUserProfileManager().GetUserProfile(UserID).GetCopy(); // Work on a copy; changes reach the master profile only on Apply
        UpdateTogglePermissionButtonState();

        // Change buttons to reflect Admin User status
        if (mLiveManager.GetUserProfileManager().GetCurrentUser() == 0 && mUserID != 0)
            SetModificationButtonsEnabled(true);
        else
            SetModificationButtonsEnabled(false);

        // Update Internal Frame's window title
        ((cUserPermissionsInternalFrame) mInternalFrame).setTitle("User Permissions: " + mUserProfile.GetUserName());

        // Clearing dirty last disables Apply and Cancel until the next edit.
        SetDirtyStatus(false);
    }

    /**
     * Sets every permission in the working copy to Status and sets the switch with the inverted
     * mapping, so Enable All shows OFF and Disable All shows ON.
     */
    private void SetAllUserPermissions(boolean Status) {
        if (mUserProfile != null) {
            mUserProfile.ResetUserPermissionsToStatus(Status);
            // The listener is detached while the switch is set, so any action the switch fires
            // then is not handled as a user toggle of the selected permission.
            mTogglePermissionButton.removeActionListener(mPermissionModificationButtonListener);
            if (Status)
                mTogglePermissionButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
            else
                mTogglePermissionButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
            mTogglePermissionButton.addActionListener(mPermissionModificationButtonListener);
        }
    }

    private void SetModificationButtonsEnabled(boolean Enabled) {
        mEnableAllButton.setEnabled(Enabled);
        mDisableAllButton.setEnabled(Enabled);
        mTogglePermissionButton.setEnabled(Enabled);
    }

    /**
     * Reads the selected permission from the working copy and sets the switch inversely, with the
     * listener detached for the same reason as in SetAllUserPermissions.
     */
    private void UpdateTogglePermissionButtonState() {
        mTogglePermissionButton.removeActionListener(mPermissionModificationButtonListener);
        if (mUserProfile.GetUserPermission((cUserProfile.eUserPermission) mPermissionsList.getSelectedValue()))
            mTogglePermissionButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
        else
            mTogglePermissionButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
        mTogglePermissionButton.addActionListener(mPermissionModificationButtonListener);

        // updateUI reinstalls the list's UI delegate, making the cells redraw with the current
        // permission states.
        mPermissionsList.updateUI();
    }



    /**
     * UserPermission indexes eUserPermission.values() in declaration order, not a list row; a
     * value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
     */
    public boolean GetUserPermission(int UserPermission) {
        return mUserProfile.GetUserPermission(cUserProfile.eUserPermission.values()[UserPermission]);
    }


    // Permission Modification Button Listener Class

    private class cPermissionModificationButtonListener implements ActionListener {

        /**
         * Each branch changes only the working copy and marks the window dirty; nothing reaches
         * the profile manager until Apply.
         */
        public void actionPerformed(ActionEvent Event) {
            Object EventSource = Event.getSource();

            if (EventSource == mEnableAllButton) {
                SetAllUserPermissions(true);
                // Re-syncs the switch to the selected permission, overriding the state
                // SetAllUserPermissions just set, and refreshes the list cells.
                UpdateTogglePermissionButtonState();
                SetDirtyStatus(true);
            }

            if (EventSource == mDisableAllButton) {
                SetAllUserPermissions(false);
                UpdateTogglePermissionButtonState();
                SetDirtyStatus(true);
            } else if (EventSource == mTogglePermissionButton) {
                cUserProfile.eUserPermission Permission = (cUserProfile.eUserPermission) mPermissionsList.getSelectedValue();
                boolean NewState = !mUserProfile.GetUserPermission(Permission);
                mUserProfile.SetUserPermission(Permission, NewState);
                // Turning Scene Manager off clears Scene Recall as well, while toggling Scene
                // Recall alone leaves Scene Manager unchanged.
                if (Permission == cUserProfile.eUserPermission.SCENE_MANAGER) // Scene Manager also sets Scene Recall
                    mUserProfile.SetUserPermission(cUserProfile.eUserPermission.SCENE_RECALL, NewState);
                SetDirtyStatus(true);
                mPermissionsList.updateUI();
            }
        }
    }

    /**
     * Apply and Cancel are enabled together, while the working copy has edits not yet applied.
     */
    private void SetDirtyStatus(boolean DirtyStatus) {
        mApplyButton.setEnabled(DirtyStatus);
        mCancelButton.setEnabled(DirtyStatus);
    }

    private void ApplyButtonPressed() {
        // Hands the working copy for mUserID to the profile manager, then disables Apply and
        // Cancel.
        mLiveManager.GetUserProfileManager().SetUserProfile(mUserID, mUserProfile);
        SetDirtyStatus(false);
    }

    private void  CancelButtonPressed() {
        // Discards edits by reloading the profile, which also clears the dirty state.
        SetUserProfile(mUserID);
    }

    // User Change Listener Class

    private class cUserSettingsChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Refreshes the switch and list unless a discovery object is present while user 0 is
            // logged on; the working copy is not reloaded, so unapplied edits survive these
            // events.
            if (mDL5000DiscoveryObject == null || mLiveManager.GetUserProfileManager().GetCurrentUser() != 0)
                UpdateTogglePermissionButtonState();
        }
    }


    // List Selection Listener

    private class cListSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent SelectEvent) {
            // Skips the events sent while the selection is still changing and acts once on the
            // final selection.
            if (!SelectEvent.getValueIsAdjusting()) {
                int SelIndex = mPermissionsList.getSelectedIndex();

                // An index of -1 means nothing is selected; the details are then cleared and the
                // switch set OFF.
                if (SelIndex >= 0) {
                    cUserProfile.eUserPermission Permission = (cUserProfile.eUserPermission) mPermissionsList.getSelectedValue();
                    mPermissionDetailsTextArea.SetText(Permission.GetDescription());
                    UpdateTogglePermissionButtonState();
                } else {
                    mPermissionDetailsTextArea.SetText("");
                    mTogglePermissionButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                }
            }
        }
    }

    // Apply/Cancel button listeners

    private class cApplyButtonPressedMouseListener extends MouseAdapter {
        public void mouseReleased (MouseEvent e){
            ApplyButtonPressed();
        }
    }

    private class  cCancelButtonPressedMouseListener extends MouseAdapter {
    public void mouseReleased (MouseEvent e){
                CancelButtonPressed();
        }
    }

    // User changed listener
    private class cActiveUserChangedListener implements ChangeListener {

        /**
         * Passing the current user ID makes the window edit the logged-on user's own profile,
         * replacing any unapplied edits.
         */
        public void stateChanged(ChangeEvent Event) {
            // The window shows the user who has logged on; SetUserProfile applies the admin
            // rule, so the controls lock as soon as the admin logs out.
            SetUserProfile(miLiveSystemManager.GetCurrentUserID());
        }
    }
}
