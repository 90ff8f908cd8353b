/*
 * Shows a fixed-size internal logon window that lists the active user profiles above a password
 * field. OK, or Enter in the field, checks the typed password against the selected profile. On
 * success it sets the parent's current user, runs the optional OK callback, clears the field and
 * hides the window. On failure it shows an error and leaves the window open for another try.
 * Cancel runs the optional cancel callback, clears the field and hides. The profiles are read once
 * in the constructor, and CreateComponents must run before Layout.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cEncryption;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfileManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class cNetworkConnectionsLogonDialog extends cJInternalHelpFrame 
{
	
	
	/*
	 * Instance Member Variables
	 */
	
	private ciLiveSystemManager mParent;
	private cUserProfileManager mUserProfileManager;
	/**
	 * Profiles read once at construction; CreateComponents gives each one its array index as user
	 * ID.
	 */
	private cUserProfile[] mUserProfiles;
	/**
	 * Either callback may be null, in which case it is skipped.
	 */
	private Runnable mOKCallBack;
	private Runnable mCancelCallBack;
	
	private JList mUsersList;
	private JPasswordField mPasswordField;
	private JPanel mButtonPanel;
	private JButton mOKButton;
	private JButton mCancelButton;
	
	
	/*
	 * Class Constants
	 */
	
	private static final Dimension WINDOW_SIZE = new Dimension(320, 320);
	private static final Dimension BUTTON_PANEL_SIZE = new Dimension(210, 40);
	
	
	
	
	/*
	 * Constructor
	 */
	
	public cNetworkConnectionsLogonDialog(ciLiveSystemManager Parent,
										  Runnable OKCallBack,
										  Runnable CancelCallBack)
	{
		super("Logon", false, false, false, false);
		mParent = Parent;
		mUserProfileManager = mParent.GetUserProfileManager();
		mOKCallBack = OKCallBack;
		mCancelCallBack = CancelCallBack;
		mUserProfiles = mUserProfileManager.GetUserProfiles();
		setResizable(false);
		// The window's close control does nothing, so only OK and Cancel dismiss the dialog, and
		// each of them clears the password.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		cUtilityMethods.SetRigidSize(this, WINDOW_SIZE);
		// Layout adds the components that CreateComponents builds, so this order is required.
		CreateComponents();
		Layout();
	}
	
	
	
	/*
	 * Overridden public cJInternalHelpFrame methods
	 */
	
	public void HelpButtonPressed()
	{mParent.ShowHelpFileInternalFrame(true, "User Profiles");}
	
	
	
	/*
	 * Private methods
	 */
	
	private void CreateComponents()
	{
		DefaultListModel ListModel = new DefaultListModel();
		// Every profile gets its array index as ID, but only active ones are listed: with profiles
		// [A active, B inactive, C active] the list holds A (ID 0) and C (ID 2).
		for (int i = 0; i < mUserProfiles.length; i++)
		{
			
			cUserProfile UserProfile = mUserProfiles[i];
			UserProfile.SetUserID(i);
			if (UserProfile.IsAccountActive())
			{ListModel.addElement(UserProfile);}
		}
		mUsersList = new JList(ListModel);
		mUsersList.setSelectedIndex(mParent.GetCurrentUserID());
		TitledBorder Border = new TitledBorder("Users");
		Border.setTitleColor(Color.WHITE);
		mUsersList.setBorder(Border);
		mUsersList.setFocusable(false);
		mPasswordField = new JPasswordField();
		mPasswordField.setBorder(new TitledBorder("Password"));
		mPasswordField.setFocusable(true);
		mPasswordField.requestFocusInWindow();
		// Enter is acted on when the key is released and runs the same check as the OK button.
		mPasswordField.addKeyListener(new cTextFieldEnterPressedListener());
		cPasswordDocument PasswordDocument = new cPasswordDocument();
		mPasswordField.setDocument(PasswordDocument);
		cUtilityMethods.SetRigidSize(mUsersList, new Dimension(125,200));
		cUtilityMethods.SetRigidSize(mPasswordField, new Dimension(125,40));
		// Choosing a different user wipes any password typed for the previous one.
		mUsersList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){mPasswordField.setText("");}
		});
		
		CreateButtonPanelComponents();
	}
	
	private void CreateButtonPanelComponents()
	{
		mButtonPanel = new JPanel();
		cUtilityMethods.SetRigidSize(mButtonPanel, BUTTON_PANEL_SIZE);
		mButtonPanel.setOpaque(false);
		mOKButton = new JButton("OK");
		mOKButton.addActionListener(new cOKButtonMouseAdapter());
		cUtilityMethods.SetRigidSize(mOKButton, 96, 27);
		mCancelButton = new JButton("Cancel");
		mCancelButton.addActionListener(new cCancelButtonMouseAdapter());
		cUtilityMethods.SetRigidSize(mCancelButton, 96, 27);
		// Neither button takes focus, so keyboard focus stays in the password field, where Enter
		// submits.
		mCancelButton.setFocusable(false);
		mOKButton.setFocusable(false);
	}
	
	/**
	 * The user list, password field and button panel are stacked top to bottom with 5-pixel gaps.
	 */
	private void Layout()
	{
		LayoutButtonPanel();
		JPanel Panel = new JPanel();
		Panel.setLayout(new BoxLayout(Panel, BoxLayout.Y_AXIS));
		Panel.add(mUsersList);
		Panel.add(Box.createVerticalStrut(5));
		Panel.add(mPasswordField);
		Panel.add(Box.createVerticalStrut(5));
		Panel.add(mButtonPanel);
		setContentPane(Panel);
	}
	
	private void LayoutButtonPanel()
	{
		mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
		// The glue on both sides centres Cancel and OK inside the fixed-width panel.
		mButtonPanel.add(Box.createHorizontalGlue());
		mButtonPanel.add(mCancelButton);
		mButtonPanel.add(Box.createHorizontalStrut(10));
		mButtonPanel.add(mOKButton);
		mButtonPanel.add(Box.createHorizontalGlue());
	}
	
	/**
	 * Returns true only when the profile's stored encrypted password matches
	 * cEncryption.EncryptPassword applied to the typed text with argument 16.
	 */
	private boolean ValidatePassword(cUserProfile UserProfile, String   Password)
	{
		if (UserProfile.GetEncryptedPassword() == cEncryption.EncryptPassword(Password, 16))
		{return true;}
		return false;
	}
	
	private void OKPressed()
	{
		// getSelectedValue is null when nothing is selected, which is treated as a wrong logon.
		cUserProfile UserProfile = (cUserProfile)mUsersList.getSelectedValue();
		// getPassword returns a char array, which is turned into a String for the check.
		if (UserProfile != null && ValidatePassword(UserProfile, String.valueOf(mPasswordField.getPassword())) == true)
		{   //User ID and password are OK
			mParent.SetCurrentUser(UserProfile.GetUserID());
			if (mOKCallBack != null)
			{mOKCallBack.run();}
			// The field is cleared before hiding, so the next time the window is shown it starts
			// empty.
			mPasswordField.setText("");
			setVisible(false);
		}
		else
		{   //User ID or password or both were wrong
			// The error dialog is parented to the parent's frame container; afterwards the field
			// is cleared and refocused for a retry.
			JOptionPane.showMessageDialog(mParent.GetFrameContainer(), "Wrong password or user name!", "Invalid Logon", JOptionPane.ERROR_MESSAGE);
			mPasswordField.setText("");
			mPasswordField.grabFocus();
		}
	}
	
	
	
	
	/*
	 * ActionListener Classes
	 */
	
	private class cOKButtonMouseAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{OKPressed();}
	}
	
	private class cCancelButtonMouseAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mCancelCallBack != null)
			{mCancelCallBack.run();}
			mPasswordField.setText("");
			setVisible(false);
		}
	}
	
	private class cTextFieldEnterPressedListener implements KeyListener
	{
		public void keyTyped(KeyEvent e)
		{}
		
		public void keyPressed(KeyEvent e)
		{}
		
		public void keyReleased(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{OKPressed();}
		}
	}
	
	private class cPasswordDocument extends PlainDocument
	{
		
		public void insertString(int offs,
								 String text,
								 AttributeSet attributes)
			throws BadLocationException
		{
			// Inserts are allowed only while fewer than 16 characters are held, so further typing
			// is ignored once 16 are present.
			if(getLength() < 16)
			{super.insertString(offs, text, attributes);}
		}
	}
	
	
	
	

}
