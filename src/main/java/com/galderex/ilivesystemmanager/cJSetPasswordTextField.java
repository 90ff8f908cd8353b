package com.galderex.ilivesystemmanager;

import com.galderex.common.cEncryption;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iPopupPaswordTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * <h2>A specialised text field used specifically to spawn a keyboard to allow the user to
 * set/change this users password.</h2> This field requires that it's
 * parent implement iDirectPopupTextFieldParent to be able to spawn the correct
 * keyboard, and re-display the current user interface.
 **/
public class cJSetPasswordTextField extends cJTextFieldBase
{
    /** The text that will be displayed when password is set **/
    public static final String   PASSWORD_SET = "  ++ Password is set ++  ";
    
    /** The text that will be displayed when no password has been set **/
    public static final String   NO_PASSWORD_SET = "  ++ No password set ++  ";
    
    /** A list of change listeners **/
	private EventListenerList    mSetPasswordListenerList = new EventListenerList();
    
    /** What to try to spawn the popup on **/
    private iDirectPopupTextFieldParent mParent;
    
    /** What to spawn to enter the password **/
    private iPopupPaswordTextField    mPopupPasswordTextField;
    
    /** Used during the process of changing or setting a first password **/
    private String               mFirstPasswordString = "";
    
    /** Used to return the current password in an un-encrypted form **/
    private String               mCurrentPassword = "";
    
    /** An instance of the listener for spawning the keyboard **/
    private final cSpawnPopupListener mSpawnKeyboardListener = new cSpawnPopupListener();
    
    /** Whether or not the spawn keyboard listener is installed **/
    private boolean              mSKListenerAdded = false;
    
    /** The length of the password that may be encrypted as stored in the user profile **/
    private final int            mPasswordLength;
    
    /** 
     * Indicates that password has been set for this user profile. If
     *  false, then the keyboard will not popup for the confirm state.
     **/
    private boolean              mUserProfilePasswordSet = false;
    
    /** 
     * Indicates that password has been set for the administrator
     * profile.
     **/
    private boolean              mAdminProfilePasswordSet = false;
    
    /** The encrypted password currently stored in the user profile **/
    private int                  mEncryptedPassword;
    
    /** The encrypted password currently stored in the administrator profile **/
    private int                  mEncryptedAdminPassword;
    
    /** States possible for this field's password state machine **/
    public enum ePasswordStateMachine
    {
        PASSWORD_STATE_IDLE,                ///< The current state for normal operation. It really just means "do nothing".
        PASSWORD_STATE_CONFIRM_PASSWORD,    ///< User has requested to set a new password. Popup keyboard for admin password first.
        PASSWORD_STATE_CONFIRM_FAILED,      ///< User failed to confirm with administrator password. Nothing should appear to happen.
        PASSWORD_STATE_FIRST_ENTRY,         ///< User has successfully confirmed password, now popup keyboard for new password.
        PASSWORD_STATE_SECOND_ENTRY,        ///< First new password has been entered, now get the confirm.
        PASSWORD_STATE_CHANGED_PASSWORD,    ///< User entered passes match, have to request save.
        PASSWORD_STATE_CHANGE_FAILED        ///< User entered passes didn't match, close popup.
    };
    private ePasswordStateMachine mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
    
    /**
     * Constructor.  This sets up the object and it's parameters ready for use.
     * 
     * @param Parent the parent's whom to request to popup this field
     * @param PopupPasswordTextField The keyboard to popup for users to enter values
     * @param PasswordLength The length that the password is to be
     * cropped/stuffed to
     * @param fontmanager a cFontManager to use for all font creation needs
     */
    public cJSetPasswordTextField(iDirectPopupTextFieldParent Parent, iPopupPaswordTextField PopupPasswordTextField,
                               int PasswordLength, cFontManager fontmanager)
    {
        // The field always shows one of the two status strings, never the password itself.
        super(NO_PASSWORD_SET, JLabel.CENTER, fontmanager);
        
        mParent = Parent;
        
        mPopupPasswordTextField = PopupPasswordTextField;
        
        // Passed to cEncryption.EncryptPassword so that typed text is compared at the same length
        // as the stored encrypted password.
        mPasswordLength = PasswordLength;
        
        // Check if we have valid parameters
        // Make sure that the keyboard we are talking to accepts passwords.
        if (mPopupPasswordTextField != null)
        {
            // Make sure that the popup tries to highlight us again
            mPopupPasswordTextField.AddEnterPressedListener(new cSpawnConfirmKeyboardListener());
            
            // Makes sure the shared popup is in password mode before this field first uses it.
            if (mPopupPasswordTextField.GetPasswordEnabled() == false)
                mPopupPasswordTextField.SetPasswordEnabled(true);
        }
        
        // A mouse release on the field is the only built-in trigger for SpawnFirstPopup.
        SetSpawnPopupEnabled(true);
    }
    
    /**
     * Adds or removes the listener that will cause the menu to spawn.
     * 
     * @param Enabled whether or not to spawn the pop-up.
     **/
    public void SetSpawnPopupEnabled(boolean Enabled)
    {
        if (Enabled)
        {
            // Check if we already have one installed
            if(!mSKListenerAdded)
            {
                // Listen for mouse releases to spawn the keyboard
                mSKListenerAdded = true;
                // The flag stops a second registration; two registered listeners would spawn the
                // popup twice per click.
                this.addMouseListener(mSpawnKeyboardListener);
            }
        }
        else
        {
            if (mSKListenerAdded)
            {
                mSKListenerAdded = false;
                // Removing only when the flag is set keeps adding and removing balanced.
                this.removeMouseListener(mSpawnKeyboardListener);
            }
        }
    }
        
    /**
     * Method to spawn the initial pop-up textfield if it is enabled.
     **/
    public void SpawnFirstPopup()
    {
        // Make sure we can do this
        if ((mParent != null) && (mPopupPasswordTextField != null) && isEnabled())
        {
            // The state and stored strings are reset only if the popup was actually shown.
            if (mParent.DisplayThisPopupTextField(mPopupPasswordTextField, this))
            {
                mFirstPasswordString = "";
                mCurrentPassword = "";
                
                // Now give the user options of what to do next
                if (mUserProfilePasswordSet && mAdminProfilePasswordSet)
                {
                    // The admin confirmation step happens only when both the user and admin
                    // passwords are set. Otherwise the flow goes straight to the first new entry.
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CONFIRM_PASSWORD;
                    mPopupPasswordTextField.Reset("");
                    mPopupPasswordTextField.SetDisplayAreaLabelText("Please confirm Password: ");
                }
                else
                {
                    // Password has not already been set, so don't confirm with previous value
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_FIRST_ENTRY;
                    mPopupPasswordTextField.Reset("");
                    mPopupPasswordTextField.SetDisplayAreaLabelText("Please set new Password: ");
                }
            }
            else
            {
                // Couldn't pop up the keyboard, so abort this attempt
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
            }
        }
    }
    
    /**
     * <p> Informs this item that its password has been set or cleared.
     * 
     * @param PasswordIsSet
     * @param EncryptedPW
     **/
    public void PasswordSet(boolean PasswordIsSet, int EncryptedPW)
    {
        // Only records the new status and updates the display text; it does not change the state
        // machine.
        mUserProfilePasswordSet = PasswordIsSet;
        mEncryptedPassword = EncryptedPW;
        
        if (PasswordIsSet)
            super.SetText(PASSWORD_SET);
        else
            super.SetText(NO_PASSWORD_SET);
    }

    /**
     * <p> Informs this item that its Admin password has been set or
     * cleared.
     * 
     * @param PasswordIsSet
     * @param EncyptedPW
     **/
    public void AdminPasswordSet(boolean PasswordIsSet, int EncyptedPW)
    {
        mAdminProfilePasswordSet = PasswordIsSet;
        mEncryptedAdminPassword = EncyptedPW;
    }
    
    /**
     * <p> Passes the text entered on the keyboard into the password state machine.
     * Before the state machine exists, the text is shown in this component's text area.
     * 
     * @param Password The text entered by the user.
     **/
    public void SetText(String Password)
    {
        // Make sure we've been initiated yet before we try to use the state machine.
        if (mPasswordState == null)
        {
            super.SetText(Password);
            
            return;
        }
            
        // Flow: CONFIRM_PASSWORD, then FIRST_ENTRY, then SECOND_ENTRY, then CHANGED_PASSWORD or
        // CHANGE_FAILED. Listeners are notified only after a confirm check or the second entry.
        switch (mPasswordState)
        {
            case PASSWORD_STATE_IDLE:
            {
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                break;
            }
            // Compares encrypted forms, so the admin password is never held here in plain text.
            case PASSWORD_STATE_CONFIRM_PASSWORD:
            {
                // Check what was entered
                if (mEncryptedAdminPassword == cEncryption.EncryptPassword(Password, mPasswordLength))
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_FIRST_ENTRY;
                else
                   mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CONFIRM_FAILED;
                
                // Tell our listeners that things have changed
                FireSetPasswordChanged();
                
                break;
            }
            case PASSWORD_STATE_CONFIRM_FAILED:
            {
                // Move back to the idle state
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                
                break;
            }
            case PASSWORD_STATE_FIRST_ENTRY:
            {
                // Get the first entry saved
                mFirstPasswordString = Password;
                
                // Go onto the next state
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_SECOND_ENTRY;
                
                break;
            }
            // Password must not be null here, since equals is called on it. Matching is exact and
            // case sensitive.
            case PASSWORD_STATE_SECOND_ENTRY:
            {
                // Check what was entered
                if (Password.equals(mFirstPasswordString))
                {
                    // Store this password for future reference
                    mCurrentPassword = Password;
                    // This state stays until the next SpawnFirstPopup, so listeners can read
                    // GetCurrentPassword afterwards.
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CHANGED_PASSWORD;
                }
                else
                {
                    // mCurrentPassword stays empty, so a failed change gives no password to save.
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CHANGE_FAILED;
                }
                
                // Tell our listeners that things have changed
                FireSetPasswordChanged();
                
                break;
            }
            
            default:
            {
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                
                break;
            }
        }
    }
    
    /**
     * <p> Allows other instances to check the status of the current setting of the password
     * parameters.
     * 
     * @return One of the enumerated states indicating the current status of the password
     **/
    public ePasswordStateMachine GetWasPasswordSet()
    {
        // Listeners should call this inside stateChanged to tell CHANGED_PASSWORD, CHANGE_FAILED,
        // FIRST_ENTRY and CONFIRM_FAILED apart.
        return mPasswordState;
    }
    
    /**
     * <p> Returns the current password (un-encrypted). That is, the password that the user just
     * set.
     * 
     * @return The current un-encrypted password.
     **/
    public String GetCurrentPassword()
    {
        // Empty until a second entry matches the first; SpawnFirstPopup clears it again.
        return mCurrentPassword;
    }
        
    /**
     * <p> Request to set the current admin/master password to compare with when
     * we get the confirm pressed.
     * 
     * @param AdminPW The password.
     **/
    public void SetEncryptedAdminPassword(int AdminPW)
    {
        mEncryptedAdminPassword = AdminPW;
    }
    
	/**
	 * <p> Adds the listener so we get told when the user presses Enter.
	 * 
	 * @param l Listener to add for when a change occurs.
     **/
	public void AddEnterPressedListener(ChangeListener l)
	{
        // Needs a non-null popup; these listeners go to the popup's Enter event, not to this
        // field.
        mPopupPasswordTextField.AddEnterPressedListener(l);
    }
	
    /**
     * <p> Removes the listener so we don't get notified anymore about Enter presses.
     * 
     * @param l Listener to remove.
     **/
    public void RemoveEnterPressedListener(ChangeListener l)
    {
        mPopupPasswordTextField.RemoveEnterPressedListener(l);
    }
    
	/**
	 * <p> Adds the listener.
	 * 
	 * @param l Listener to add for when a new set password request is
     * made.
     **/
	public void AddSetPasswordListener(ChangeListener l)
	{
			// These listeners get an event after each confirm check and after each second entry.
			mSetPasswordListenerList.add(ChangeListener.class, l);
	}
	
	/**
	 * <p> Removes the listener.
	 * 
	 * @param l Listener to remove.
     **/
	public void RemoveSetPasswordListener(ChangeListener l)
	{
			mSetPasswordListenerList.remove(ChangeListener.class, l);
	}
	
	/**
	 * <p> Notify all listeners that have registered interest for
     * notification on this event type.
     **/
	private void FireSetPasswordChanged()
	{
			// The array holds pairs of class and listener, so the loop steps by 2 and reads the
			// listener at i+1.
			Object[] listeners = mSetPasswordListenerList.getListenerList();
			
		    // Process the listeners last to first, notifying
		    // those that are interested in password changes.
		 	for (int i = listeners.length-2; i>=0 ; i-=2)
		    {
		           // A new ChangeEvent is made for each listener; its source is always this field.
		           if (listeners[i] == ChangeListener.class)
		           {
		           		((ChangeListener)listeners[i+1]).stateChanged(new ChangeEvent(this));
		           }
		    }
	}
    
    //**************************************************************************************************************
	/**
	 * <h2>Helper class to listen for mouse events that will make the pop-up keyboard appear.</h2>
     **/
	//**************************************************************************************************************
	private class cSpawnPopupListener extends MouseAdapter
	{
		/**
		 * <p> Spawns the first pop-up keyboard when the mouse is released over this field.
		 * <p> Over-ridden MouseAdapter method
		 * 
		 * @param e MouseEvent to listen for and handle.
		 **/
		public void mouseReleased(MouseEvent e)
		{
            // Only acts on events whose source is this field.
            if (e.getSource() instanceof cJSetPasswordTextField)
            {
                SpawnFirstPopup();
            }
        }
	}
	
	/**
	 * <h2>Helper class to listen for values entered by the user from the pop-up keyboard for password confirmation.</h2>
     **/
	private class cSpawnConfirmKeyboardListener implements ChangeListener
	{
		/**
         * <p> Tells the parent to pop us again for setting password values.
		 */
		public void stateChanged(ChangeEvent e)
		{
            // Make sure the keyboard can be shown
            if ((mParent != null) && (mPopupPasswordTextField != null) && isEnabled())
            {
                // Pop the keyboard up again if the state machine needs another entry.
                switch (mPasswordState)
                {
                    // These states need no further keyboard entry. After a failed confirm, the
                    // next SetText returns the state to idle.
                    case PASSWORD_STATE_IDLE:
                    case PASSWORD_STATE_CONFIRM_PASSWORD:
                    case PASSWORD_STATE_CONFIRM_FAILED:
                    {
                        // Do nothing
                        break;
                    }
                    // Enter on the popup closes it; it is shown again here, cleared, to take the
                    // new password.
                    case PASSWORD_STATE_FIRST_ENTRY:
                    {
                        // Try to pop up the text field again
                        if (mParent.DisplayThisPopupTextField(mPopupPasswordTextField, cJSetPasswordTextField.this))
                        {
                            mPopupPasswordTextField.Reset("");
                            mPopupPasswordTextField.SetDisplayAreaLabelText("Please set new Password: ");
                        }
                        else
                        {
                            // Couldn't pop up the keyboard, so abort this attempt
                            mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                        }
                        break;
                    }
                    case PASSWORD_STATE_SECOND_ENTRY:
                    {
                        // Same reopening, now for the confirmation of the new password.
                        if (mParent.DisplayThisPopupTextField(mPopupPasswordTextField, cJSetPasswordTextField.this))
                        {
                            mPopupPasswordTextField.Reset("");
                            mPopupPasswordTextField.SetDisplayAreaLabelText("Please confirm new Password: ");
                        }
                        else
                        {
                            // Couldn't pop up the keyboard, so abort this attempt
                            mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                        }
                        break;
                    }
                    default:
                    {
                        // Any other state, so reset back to idle
                        mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                        break;
                    }
                }
            }
        }
    }
}
