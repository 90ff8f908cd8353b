package com.galderex.ilive.popupmessage;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iQuickMenuStringManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * The quick menu of a string pop-up: the stored strings of one type as keys. Pressing one gives
 * its text to the string pop-up that opened the menu and closes the menu; with Edit on, it opens
 * the quick edit pop-up on that string instead, and the text committed there is stored in its
 * place. Cancel closes the menu without a choice.
 */
public class cQuickMenuPanel extends cJPanelImageBorder
{
	/**
	 * Two keys to a row.
	 */
	private static final int COLUMNS = 2;
	private static final int GAP = 4;

	private final cQuickMenuStringXMLKeys.eQuickStringType mQuickStringType;
	private final iDirectPopupTextFieldParent mParent;
	private final iPopupTextField mQuickEditPopup;
	private final iQuickMenuStringManager mQuickMenuStringManager;
	private final cFontManager mFontManager;
	private final Dimension mKeySize;
	private final JPanel mStringKeyPanel = new JPanel();
	private final List<JButton> mStringKeys = new ArrayList<JButton>();
	private final JToggleButton mEditKey = new JToggleButton("Edit");
	private final JButton mCancelKey = new JButton("Cancel");
	/**
	 * Null leaves the keys in their default colour. Once set, it is also applied to keys made
	 * later.
	 */
	private Color mKeyTextColour;
	/**
	 * Indexed like mStringKeys, so a key's position picks its string.
	 */
	private String[] mStrings = new String[0];
	/** Where the quick edit pop-up commits the edited string. */
	private final cEditTarget mEditTarget = new cEditTarget();

	/**
	 * @param Width the width of the key area
	 * @param KeyHeight the height of each key
	 * @param QuickEditPopup the pop-up that edits a stored string
	 */
	public cQuickMenuPanel(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, iDirectPopupTextFieldParent Parent, int Width, int KeyHeight,
			iPopupTextField QuickEditPopup, iLiveManager<?> LiveManager)
	{
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, cMessageIdentity.POPUP_PANEL_INNER_COLOR, null);
		mQuickStringType = QuickStringType;
		mParent = Parent;
		mQuickEditPopup = QuickEditPopup;
		mQuickMenuStringManager = LiveManager.GetQuickMenuStringManager();
		mFontManager = LiveManager.GetFontManager();
		// For example, a Width of 300 gives (300 - 4) / 2 = 148 per key. Integer division drops
		// any remainder, so a Width of 301 also gives 148.
		mKeySize = new Dimension((Width - (COLUMNS - 1) * GAP) / COLUMNS, KeyHeight);

		mStringKeyPanel.setOpaque(false);
		// Edit and Cancel are the same size as the string keys.
		SetUpKey(mEditKey);
		SetUpKey(mCancelKey);
		mCancelKey.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Edit is turned off so the menu next opens ready to choose.
				mEditKey.setSelected(false);
				// No text: the string pop-up keeps what it had.
				mParent.CloseCurrentPopupQuickMenu(cQuickMenuPanel.this, null);
			}
		});

		JPanel ControlKeyPanel = new JPanel(new GridLayout(1, 2, GAP, 0));
		ControlKeyPanel.setOpaque(false);
		ControlKeyPanel.add(mEditKey);
		ControlKeyPanel.add(mCancelKey);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.insets = new Insets(8, 8, 4, 8);
		add(new cJLabel("Quick Menu", cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager), GBConst);
		GBConst.gridy = 1;
		GBConst.insets = new Insets(4, 8, 4, 8);
		add(mStringKeyPanel, GBConst);
		GBConst.gridy = 2;
		GBConst.insets = new Insets(4, 8, 8, 8);
		add(ControlKeyPanel, GBConst);
	}

	private void SetUpKey(AbstractButton Key)
	{
		mFontManager.InstallCustomFont(Key, cFontManager.eFontStyle.SWISSC_BOLD_13);
		Key.setFocusable(false);
		Key.setPreferredSize(mKeySize);
		if (mKeyTextColour != null)
			Key.setForeground(mKeyTextColour);
	}

	public void SetKeyTextColour(Color Colour)
	{
		mKeyTextColour = Colour;
		mEditKey.setForeground(Colour);
		mCancelKey.setForeground(Colour);
		for (JButton Key : mStringKeys)
			Key.setForeground(Colour);
	}

	/**
	 * Makes a key for each string.
	 */
	public void InitialiseStrings(String[] Strings)
	{
		// Copied so that later changes to the caller's array do not alter the stored strings.
		mStrings = (Strings != null) ? Strings.clone() : new String[0];
		mStringKeys.clear();
		mStringKeyPanel.removeAll();
		// Zero rows means as many rows as needed; for example, 5 strings give 3 rows.
		mStringKeyPanel.setLayout(new GridLayout(0, COLUMNS, GAP, GAP));
		for (int i = 0; i < mStrings.length; i++)
		{
			// A copy of i for the listener.
			final int Position = i;
			JButton Key = new JButton(mStrings[i]);
			SetUpKey(Key);
			Key.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					StringKeyPressed(Position);
				}
			});
			mStringKeys.add(Key);
			mStringKeyPanel.add(Key);
		}
		revalidate();
		repaint();
	}

	/**
	 * Shows the strings as they now are.
	 */
	public void ResetStrings(String[] Strings)
	{
		// If the count is unchanged, the texts are updated in place and the keys keep their
		// listeners. Otherwise, or for null, every key is rebuilt.
		if ((Strings == null) || (Strings.length != mStringKeys.size()))
		{
			InitialiseStrings(Strings);
			return;
		}
		mStrings = Strings.clone();
		for (int i = 0; i < mStrings.length; i++)
			mStringKeys.get(i).setText(mStrings[i]);
	}

	private void StringKeyPressed(int Position)
	{
		if (mEditKey.isSelected())
		{
			// The position is set before the edit pop-up opens, so the commit goes to this string.
			// The menu itself stays open.
			mEditTarget.mPosition = Position;
			mQuickEditPopup.Reset(mStrings[Position]);
			mParent.DisplayQuickMenuKeyboard((Component) mQuickEditPopup, mEditTarget);
		}
		else
		{
			mParent.CloseCurrentPopupQuickMenu(this, mStrings[Position]);
		}
	}

	/**
	 * The field the quick edit pop-up writes to: the text it is given is stored in place of the
	 * string being edited.
	 */
	private class cEditTarget extends JTextField
	{
		int mPosition;

		@Override
		public void setText(String Text)
		{
			// Storing does not change the key's text; ResetStrings shows the new strings. A null
			// text, or no string manager, stores nothing.
			super.setText(Text);
			if ((Text != null) && (mQuickMenuStringManager != null))
				mQuickMenuStringManager.StoreQuickString(mQuickStringType, Text, mPosition);
		}
	}
}
