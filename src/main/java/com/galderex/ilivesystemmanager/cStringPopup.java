/*
 * Shows a bordered panel that edits one string through its own key actions, because the text
 * component is created non-editable. The edit methods (Append, Insert, Backspace, Delete, Left,
 * Right, Home, End) change the text or caret directly. After construction or Reset the whole text
 * is marked highlighted, so the next Append, Insert or Delete replaces it. Apply and QuickApply
 * give the value to the parent without closing, Enter gives it and closes, and Cancel closes with
 * no value; Apply, QuickApply and Enter also notify the enter-pressed listeners. One shared mouse
 * adapter routes releases on the on-screen keys to those same methods, and when padding is on the
 * shown text is trimmed while the value sent out goes through WhiteSpacePad.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPasswordTextFieldBase;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.cUserInputHandler;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iPopupPaswordTextField;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessageIdentity;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Popup for editting Strings
 */
public class cStringPopup extends cJPanelImageBorder implements iPopupPaswordTextField
{
	/**
	 * The type of text component to display, either the single line JTextField
	 * or the multi-line JTextArea
	 */
	public enum eTextLayoutMode
	{

		/**
		 * FIELD builds a single-line field (a password field when that flag is set) whose width
		 * comes from the maximum length; AREA builds a text area inside a scroll pane that always
		 * shows a vertical bar and never a horizontal one.
		 */
		FIELD, AREA;
	}

	/**
	 * A single event, with this popup as its source, is reused for every enter-pressed
	 * notification sent by Apply, QuickApply and Enter.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	/**
	 * Holds the ChangeListener entries managed by AddEnterPressedListener and
	 * RemoveEnterPressedListener.
	 */
	private EventListenerList mEnterPressedListenerList = new EventListenerList();

	private iTraceManager mTraceManager;

	private cFontManager mFontManager;

	private eTextLayoutMode mTextLayoutMode;

	private iDirectPopupTextFieldParent mParent;

	protected JComponent mQuickMenuPopup;

	private cJLabel mTextfieldLabel;

	protected JTextComponent mTextComponent;
	/**
	 * Only CreateTextField in AREA mode sets this; CreateTextFieldPanel adds it in place of the
	 * text component when it is non-null, and SetTextDisplayAreaSize sizes it for a text area.
	 */
	private JScrollPane mScrollPane; // If text area

	private boolean mPasswordField;

	private cKeyboardKeys mApplyKey;
	private cKeyboardKeys mCancelKey;
	private cKeyboardKeys mEnterKey;
	private cKeyboardKeys mQuickMenuKey;

	private JPanel mApplyPanel;
	private JPanel mCancelPanel;
	private JPanel mEnterPanel;
	private JPanel mQuickMenuPanel;
	private JPanel mTextFieldPanel;
	private JPanel mButtonPanel;

	/**
	 * Upper bound on the text length: Reset, QuickReset and QuickApply cut longer input to it,
	 * Append and Insert stop adding at it, and a field's pixel width is derived from it.
	 */
	protected final int mMaxiumStringLength;

	protected boolean mUseWhiteSpacePadding;// True to have trimmed text field

	/**
	 * Written by SetHighlight and CreateTextField; while true, the next Append, Insert or Delete
	 * empties the text before acting.
	 */
	private boolean mbAllHighlighted; // True is all text is highlighted

	/**
	 * Applied to the text component so hovering it shows the default arrow rather than the usual
	 * text cursor.
	 */
	private Cursor mCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	public static final Color PANEL_COLOUR = cMessageIdentity.POPUP_PANEL_INNER_COLOR;
	public static final cJLabel.eLabelStyle LABEL_TEXT_POPUP_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE;
	public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_POPUP_STYLE = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;

	/**
	 * Fill colour of the highlight that marks the whole text as about to be replaced.
	 */
	public static final Color STRING_HIGHLIGHT_COLOUR = new Color(163, 184, 204);
	public static final Dimension DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE = new Dimension(10, 0);

	/**
	 * Key sizes are whole multiples of a 35 by 25 key: 35, 70 and 105 pixels wide.
	 */
	private static final Dimension SINGLE_KEY_SIZE = new Dimension(35, 25);

	private static final Dimension DOUBLE_KEY_SIZE = new Dimension(70, 25);

	private static final Dimension TRIPLE_KEY_SIZE = new Dimension(105, 25);

	/**
	 * False until the first paint requests focus; Enter, Cancel and SpawnQuickMenu set it back to
	 * false so the next paint requests focus again.
	 */
	private boolean mFocusHeld;

	public cStringPopup(iDirectPopupTextFieldParent iDirectPopupTextFieldPortal, String pTextFieldLabel, int pMaxStringLength, boolean pPadString, final cCharSets.eCharSet mCurrentActiveCharSet,
			iLiveManager pLiveManager)
	{
		// Delegates with no Apply button.
		this(iDirectPopupTextFieldPortal, pTextFieldLabel, pMaxStringLength, pPadString, mCurrentActiveCharSet, false, pLiveManager);
	}

	public cStringPopup(iDirectPopupTextFieldParent iDirectPopupTextFieldPortal, String pTextFieldLabel, int pMaxStringLength, boolean pPadString, final cCharSets.eCharSet mCurrentActiveCharSet,
			final boolean pShowApplyButton, iLiveManager pLiveManager)
	{
		// Delegates with the password field off and no Enter button.
		this(iDirectPopupTextFieldPortal, pTextFieldLabel, pMaxStringLength, pPadString, false, mCurrentActiveCharSet, pShowApplyButton, false, pLiveManager);
	}

	public cStringPopup(iDirectPopupTextFieldParent iDirectPopupTextFieldPortal, String pTextFieldLabel, int pMaxStringLength, boolean pPadString, boolean pPasswordField,
			final cCharSets.eCharSet mCurrentActiveCharSet, final boolean pShowApplyButton, final boolean pShowEnterButton, iLiveManager pLiveManager)
	{
		// Delegates with no quick menu component.
		this(iDirectPopupTextFieldPortal, pTextFieldLabel, pMaxStringLength, pPadString, pPasswordField, mCurrentActiveCharSet, pShowApplyButton, pShowEnterButton, null, pLiveManager);
	}

	public cStringPopup(iDirectPopupTextFieldParent iDirectPopupTextFieldPortal, String pTextFieldLabel, int pMaxStringLength, boolean pPadString, boolean pPasswordField,
			final cCharSets.eCharSet mCurrentActiveCharSet, final boolean pShowApplyButton, final boolean pShowEnterButton, JComponent pQuickMenuPopup, iLiveManager pLiveManager)
	{
		// Delegates with the single-line FIELD layout.
		this(iDirectPopupTextFieldPortal, pTextFieldLabel, pMaxStringLength, pPadString, pPasswordField, mCurrentActiveCharSet, pShowApplyButton, pShowEnterButton, pQuickMenuPopup,
				eTextLayoutMode.FIELD, pLiveManager);
	}

	public cStringPopup(iDirectPopupTextFieldParent iDirectPopupTextFieldPortal, String pTextFieldLabel, int pMaxStringLength, boolean pPadString, boolean pPasswordField,
			final cCharSets.eCharSet mCurrentActiveCharSet, final boolean pShowApplyButton, final boolean pShowEnterButton, JComponent pQuickMenuPopup, eTextLayoutMode pTextLayoutMode,
			iLiveManager pLiveManager)
	{
		// The border comes from the live manager's trace manager, and the GridBag layout receives
		// the two rows added by LayoutKeyboardPanel.
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(pLiveManager.GetTraceManager()), null, PANEL_COLOUR, null);

		mParent = iDirectPopupTextFieldPortal;

		mQuickMenuPopup = pQuickMenuPopup;

		mMaxiumStringLength = pMaxStringLength;

		mUseWhiteSpacePadding = pPadString;

		mPasswordField = pPasswordField;

		mTextLayoutMode = pTextLayoutMode;

		mFontManager = pLiveManager.GetFontManager();

		mTraceManager = pLiveManager.GetTraceManager();

		mTextfieldLabel = new cJLabel(pTextFieldLabel, LABEL_TEXT_POPUP_STYLE, mFontManager);

		// The text component must exist before LayoutKeyboardPanel, which places it in the first
		// row.
		CreateTextField();

		// The Enter key is double width; its panel is pinned to the key's preferred size as
		// minimum, preferred and maximum so BoxLayout neither stretches nor shrinks it.
		if (pShowEnterButton)
		{
			mEnterKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.ENTER_KEY, "Enter", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
			mEnterKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));

			// Add the Enter key panel
			mEnterPanel = new JPanel(new BorderLayout(0, 0));
			mEnterPanel.setBackground(PANEL_COLOUR);
			mEnterPanel.add(mEnterKey, BorderLayout.CENTER);

			// Set panel-to-key size
			final Dimension EnterSize = mEnterKey.getPreferredSize();
			mEnterPanel.setMinimumSize(EnterSize);
			mEnterPanel.setPreferredSize(EnterSize);
			mEnterPanel.setMaximumSize(EnterSize);
		}

		// Cancel's width depends on which keys share the row: with Apply or a quick menu it is
		// double width (70), otherwise triple (105). For example, no Apply button and no quick
		// menu gives a 105-pixel Cancel key.
		if (pShowApplyButton)
		{
			mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
			mApplyKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.APPLY_KEY, "Apply", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
			mApplyKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));
			mCancelKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));

			// Add the Apply key panel
			mApplyPanel = new JPanel(new BorderLayout(0, 0));
			mApplyPanel.setBackground(PANEL_COLOUR);
			mApplyPanel.add(mApplyKey, BorderLayout.CENTER);

			// Set panel-to-key size
			final Dimension ApplySize = mApplyKey.getPreferredSize();
			mApplyPanel.setMinimumSize(ApplySize);
			mApplyPanel.setPreferredSize(ApplySize);
			mApplyPanel.setMaximumSize(ApplySize);
		}
		else if (mQuickMenuPopup != null)
		{
			// Using quickmenu
			mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
			mCancelKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));
		}
		else
		{
			mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", TRIPLE_KEY_SIZE, mFontManager, mTraceManager);
			mCancelKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));
		}

		// The Cancel panel is built in every configuration, unlike the optional Apply, Enter and
		// Quick Menu panels, so CreateButtonPanel can always add it.
		mCancelPanel = new JPanel(new BorderLayout(0, 0));
		mCancelPanel.setBackground(PANEL_COLOUR);
		mCancelPanel.add(mCancelKey, BorderLayout.CENTER);

		// Set panel-to-key size
		final Dimension CancelSize = mCancelKey.getPreferredSize();
		mCancelPanel.setMinimumSize(CancelSize);
		mCancelPanel.setPreferredSize(CancelSize);
		mCancelPanel.setMaximumSize(CancelSize);

		// The quick menu key is created only when a quick menu component was passed, and it is
		// triple width.
		if (mQuickMenuPopup != null)
		{
			mQuickMenuKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.QUICK_MENU_KEY, "Quick Menu", TRIPLE_KEY_SIZE, mFontManager, mTraceManager);
			mQuickMenuKey.SetKeyTextColour((Color) UIManager.get("Label.foreground"));

			mQuickMenuPanel = new JPanel(new BorderLayout(0, 0));
			mQuickMenuPanel.setBackground(PANEL_COLOUR);
			mQuickMenuPanel.add(mQuickMenuKey, BorderLayout.CENTER);

			// Set panel-to-key size
			final Dimension QuickMenuSize = mQuickMenuKey.getPreferredSize();
			mQuickMenuPanel.setMinimumSize(QuickMenuSize);
			mQuickMenuPanel.setPreferredSize(QuickMenuSize);
			mQuickMenuPanel.setMaximumSize(QuickMenuSize);
		}

		// One adapter serves every key and the text component, telling them apart by event source;
		// the null checks skip keys this configuration did not create.
		final cButtonMouseAdapter ButtonMouseAdapter = new cButtonMouseAdapter();
		if (mApplyKey != null)
		{
			mApplyKey.addMouseListener(ButtonMouseAdapter);
		}

		if (mCancelKey != null)
		{
			mCancelKey.addMouseListener(ButtonMouseAdapter);
		}

		if (mEnterKey != null)
		{
			mEnterKey.addMouseListener(ButtonMouseAdapter);
		}

		if (mQuickMenuKey != null)
		{
			mQuickMenuKey.addMouseListener(ButtonMouseAdapter);
		}

		// Create a user handler for this
		new cUserInputHandler(this, this, mCurrentActiveCharSet);

		// The key panels built above must already exist here, since CreateButtonPanel reads them.
		LayoutKeyboardPanel();

		// Clicks on the text component go through the same adapter, which moves focus back to the
		// popup.
		if (mTextComponent != null)
		{
			mTextComponent.addMouseListener(ButtonMouseAdapter);
		}
	}

	/**
	 * Replaces mTextComponent with a new non-editable component for the current mode and password
	 * flag, then marks it all highlighted. It is called from the constructor and
	 * SetPasswordEnabled, and LayoutKeyboardPanel must run afterwards to put the new component on
	 * screen.
	 */
	private void CreateTextField()
	{
		if (mTextLayoutMode == eTextLayoutMode.FIELD)
		{
			if (mPasswordField)
			{
				final cJPasswordTextFieldBase Textfield = new cJPasswordTextFieldBase("", 0, mFontManager);
				Textfield.setBorder(null);
				Textfield.setEditable(false);
				Textfield.setCursor(mCursor);
				Textfield.requestFocusInWindow();
				// Width is 13 pixels per allowed character at a fixed 25-pixel height; a maximum
				// length of 20 gives a 260 by 25 field.
				Textfield.SetRigidSize(mMaxiumStringLength * 13, 25);
				mTextComponent = Textfield;
			}
			else
			{
				final cJTextFieldBase Textfield = new cJTextFieldBase("", 0, TEXT_FIELD_POPUP_STYLE, mFontManager);
				Textfield.setBorder(null);
				Textfield.setEditable(false);
				Textfield.setCursor(mCursor);
				Textfield.requestFocusInWindow();
				Textfield.SetRigidSize(mMaxiumStringLength * 13, 25);
				mTextComponent = Textfield;
			}
		}
		else if (mTextLayoutMode == eTextLayoutMode.AREA)
		{
			final cJTextArea TextArea = new cJTextArea(mFontManager, "", cJTextArea.eTextAreaStyle.SWISSC_BOLD_13_C_WHITE);
			TextArea.setBorder(null);
			TextArea.setEditable(false);
			TextArea.setCursor(mCursor);
			TextArea.requestFocusInWindow();
			mTextComponent = TextArea;

			mScrollPane = new JScrollPane(mTextComponent, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}

		// Starts in the replace-on-type state; the new component's text is empty here, so the
		// highlight spans zero characters, and any exception from addHighlight is ignored.
		mbAllHighlighted = true;
		final Highlighter Highlighter1 = mTextComponent.getHighlighter();
		try
		{
			Highlighter1.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
		}
		catch (final Exception localException)
		{
		}
	}

	/**
	 * Painter shared by every highlight the popup adds.
	 */
	Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(cStringPopup.STRING_HIGHLIGHT_COLOUR);

	class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
	{
		public MyHighlightPainter(Color color)
		{
			super(color);
		}
	}

	/**
	 * Puts the label, a 10-pixel gap and the text component (or its scroll pane) in one row, with
	 * glue at both ends to centre them.
	 */
	private void CreateTextFieldPanel()
	{
		mTextFieldPanel = new JPanel();
		mTextFieldPanel.setOpaque(false);
		mTextFieldPanel.setLayout(new BoxLayout(mTextFieldPanel, BoxLayout.X_AXIS));
		mTextFieldPanel.add(Box.createHorizontalGlue());
		mTextFieldPanel.add(mTextfieldLabel);
		mTextFieldPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
		if (mScrollPane != null)
		{
			mTextFieldPanel.add(mScrollPane);
		}
		else
		{
			mTextFieldPanel.add(mTextComponent);
		}
		mTextFieldPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Keys go left to right as Quick Menu, Apply, Enter, then Cancel; each present one is followed
	 * by a 10-pixel gap and glue, so the keys spread across the row with Cancel always last.
	 */
	private void CreateButtonPanel()
	{
		// Create a new button panel
		mButtonPanel = new JPanel();
		mButtonPanel.setOpaque(false);
		mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
		mButtonPanel.add(Box.createHorizontalGlue());
		if (mQuickMenuPanel != null)
		{
			mButtonPanel.add(mQuickMenuPanel);
			mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
			mButtonPanel.add(Box.createHorizontalGlue());
		}
		if (mApplyPanel != null)
		{
			mButtonPanel.add(mApplyPanel);
			mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
			mButtonPanel.add(Box.createHorizontalGlue());
		}
		if (mEnterPanel != null)
		{
			mButtonPanel.add(mEnterPanel);
			mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
			mButtonPanel.add(Box.createHorizontalGlue());
		}
		mButtonPanel.add(mCancelPanel);
		mButtonPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Clears all children first so a repeated call, as from SetPasswordEnabled, does not stack a
	 * second copy of the rows; both row panels are then rebuilt from the current fields.
	 */
	private void LayoutKeyboardPanel()
	{
		// Remove the panel to relayout
		this.removeAll();

		CreateTextFieldPanel();
		CreateButtonPanel();

		final GridBagConstraints gbc = new GridBagConstraints();
		// Row 0 holds the label and text, and row 1 below it holds the keys; both fill
		// horizontally inside 5-pixel insets, and with zero weights neither takes extra space.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(mTextFieldPanel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(mButtonPanel, gbc);
	}

	@Override
	public boolean GetPasswordEnabled()
	{
		return mPasswordField;
	}

	@Override
	public void SetPasswordEnabled(boolean pPasswordField)
	{
		// Only a real change rebuilds; the new component starts empty and fully highlighted, so
		// the old text is not carried over.
		if (mPasswordField != pPasswordField)
		{
			mPasswordField = pPasswordField;
			CreateTextField();
			LayoutKeyboardPanel();
		}
	}

	@Override
	public void SetDisplayAreaLabelText(String pLabelText)
	{
		mTextfieldLabel.SetText(pLabelText);
	}

	@Override
	public void SetTextDisplayAreaSize(int pWidth, int pHeight)
	{
		SetTextDisplayAreaSize(new Dimension(pWidth, pHeight));
	}

	@Override
	public void SetTextDisplayAreaSize(Dimension pDimension)
	{
		// Sizing goes to whichever type CreateTextField built; for a text area the scroll pane is
		// sized rather than the area itself.
		if (mTextComponent instanceof cJPasswordTextFieldBase)
		{
			((cJPasswordTextFieldBase) mTextComponent).SetRigidSize(pDimension);
		}
		else if (mTextComponent instanceof cJTextFieldBase)
		{
			((cJTextFieldBase) mTextComponent).SetRigidSize(pDimension);
		}
		else if (mTextComponent instanceof cJTextArea)
		{
			cUtilityMethods.SetRigidSize(mScrollPane, pDimension);
		}
	}

	@Override
	public void QuickApply(final String mNewValue)
	{
		// Null input is ignored: nothing is shown, committed or fired.
		if (mNewValue == null)
		{
			return;
		}

		// Copy the string locally so that source isn't changed
		String NewValue = mNewValue;

		// Test for length requirements
		if (NewValue.length() > mMaxiumStringLength)
		{
			// Cuts before trimming; with a maximum of 5, "  abcdef" becomes "  abc" and then "abc"
			// when padding is on.
			NewValue = NewValue.substring(0, mMaxiumStringLength);
		}

		// Test for padding
		if (mUseWhiteSpacePadding)
		{
			NewValue = NewValue.trim();
		}

		// Display the new value
		mTextComponent.setText(NewValue);

		// Set the text of the parent text field object
		if (mUseWhiteSpacePadding)
		{
			// The display keeps the trimmed text while the parent receives the padded form.
			NewValue = cUtilityMethods.WhiteSpacePad(NewValue, mMaxiumStringLength);
		}

		// Send popup notification that this has been chanage
		mParent.CommitCurrentPopupTextFieldText(this, NewValue);

		// Handle notification to control that needs to know values entered
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}

	@Override
	public void QuickReset(final String mNewValue)
	{
		// Same as Reset but leaves the text unhighlighted, so the next Append or Insert adds to it
		// instead of replacing it.
		ResetString(false, mNewValue);
	}

	@Override
	public void Reset(final String mNewValue)
	{
		// Highlights the new text so the first Append, Insert or Delete replaces it.
		ResetString(true, mNewValue);
	}

	/**
	 * Loads a value for display only: the parent and listeners are not told, so no padding is
	 * applied. It uses the same cut-then-trim steps as QuickApply, and null leaves the current
	 * text unchanged.
	 */
	private void ResetString(Boolean SelectText, final String mNewValue)
	{
		if (mNewValue == null)
		{
			return;
		}

		// Get a local copy so that source isn't altered
		String NewValue = mNewValue;

		// Test for length requirements
		if (NewValue.length() > mMaxiumStringLength)
		{
			NewValue = NewValue.substring(0, mMaxiumStringLength);
		}

		// Test for padding
		if (mUseWhiteSpacePadding)
		{
			NewValue = NewValue.trim();
		}

		// Set the display of the text field and highlight it
		mTextComponent.setText(NewValue);
		// Runs after setText so the highlight spans the new text's full length.
		SetHighlight(SelectText);
		requestFocus();
	}

	/**
	 * Turning the highlight on adds one highlight over the current text; turning it off removes
	 * every highlight and shows the caret. Any exception from the highlighter is ignored.
	 */
	public void SetHighlight(boolean pHighlight)
	{
		mbAllHighlighted = pHighlight;
		final Highlighter Highlighter1 = mTextComponent.getHighlighter();
		try
		{
			if (pHighlight)
			{
				Highlighter1.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
			}
			else
			{
				Highlighter1.removeAllHighlights();
				mTextComponent.getCaret().setVisible(true);
			}
		}
		catch (final Exception localException)
		{
		}
	}

	@Override
	public void Append(final String pString)
	{
		// Highlighted text is replaced: the first character typed after Reset starts from an empty
		// string.
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}

		// When the text is already full, the input is dropped with no change.
		if (mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			return;
		}

		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		// Stops when the input runs out or the text reaches the limit; with a limit of 5, "abc"
		// plus "xyz" keeps only "xy".
		for (int i = 0; i < pString.length() && sb.length() < mMaxiumStringLength; i++)
		{
			// The caret is read before setText, so it stays put and each character goes in after
			// the one inserted just before it. For example, "ab" typed at the caret stays "ab".
			sb.insert(mTextComponent.getCaretPosition() + i, pString.charAt(i));
		}
		mTextComponent.setText(sb.toString());
		mTextComponent.getCaret().setVisible(true);
	}

	@Override
	public void Insert(final String pString)
	{
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}

		if (mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			return;
		}

		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		// The caret is read once, so each character goes in at a fixed offset from where the
		// insert began.
		int StartCaretPos = mTextComponent.getCaretPosition();
		for (int i = 0; i < pString.length() && sb.length() < mMaxiumStringLength; i++)
		{
			sb.insert(StartCaretPos + i, pString.charAt(i));
		}
		// Counts the characters that fit. For example, "ab" with the caret at 1, inserting "XY"
		// under a limit of 3, gives "aXb", an InsertedLength of 1 and a caret of 2.
		int InsertedLength = sb.length() - mTextComponent.getText().length();

		mTextComponent.setText(sb.toString());
		// The caret moves past only the characters that the length limit let in.
		mTextComponent.setCaretPosition(StartCaretPos + InsertedLength);
		mTextComponent.getCaret().setVisible(true);
	}

	/**
	 * Tab has no effect on this popup.
	 */
	public void TabPressed()
	{
	}

	/**
	 * Sends the current text (padded when padding is on), asks the parent to close the popup, then
	 * notifies listeners through InvokeLaterFireChangeEvent. Clearing mFocusHeld makes the next
	 * paint request focus again.
	 */
	@Override
	public void Enter()
	{
		String NewValue = mTextComponent.getText();

		// Test for padding
		if (mUseWhiteSpacePadding)
		{
			NewValue = cUtilityMethods.WhiteSpacePad(NewValue, mMaxiumStringLength);
		}

		mParent.CloseCurrentPopupTextField(this, NewValue);

		// Handle notification to control that needs to know values entered
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);

		mFocusHeld = false;
	}

	/**
	 * Like Enter but commits without closing, and mFocusHeld is left as it is.
	 */
	@Override
	public void Apply()
	{
		String NewValue = mTextComponent.getText();

		// Test for padding
		if (mUseWhiteSpacePadding)
		{
			NewValue = cUtilityMethods.WhiteSpacePad(NewValue, mMaxiumStringLength);
		}

		mParent.CommitCurrentPopupTextFieldText(this, NewValue);

		// Handle notification to control that needs to know values entered
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}

	@Override
	public void Backspace()
	{
		// Removes the character before the caret and steps the caret back; "abc" with the caret at
		// 2 gives "ac" with the caret at 1. At position 0 nothing happens. The highlight flag is
		// not consulted here.
		final int CaretPosition = mTextComponent.getCaretPosition();
		if (CaretPosition == 0)
		{
			return;
		}

		final String Text = mTextComponent.getText();
		final String Str1 = Text.substring(0, CaretPosition - 1);
		final String Str2 = Text.substring(CaretPosition);
		mTextComponent.setText(Str1 + Str2);
		mTextComponent.setCaretPosition(CaretPosition - 1);
	}

	@Override
	public void Left()
	{
		// Moves the caret one place left unless it is at the start; either way the highlight is
		// cleared, so later typing edits the text rather than replacing it.
		int CaretPosition = mTextComponent.getCaretPosition();
		if (CaretPosition != 0)
		{
			mTextComponent.setCaretPosition(--CaretPosition);
		}
		SetHighlight(false);
	}

	@Override
	public void Right()
	{
		// Mirror of Left, bounded by the text length.
		int CaretPosition = mTextComponent.getCaretPosition();
		if (CaretPosition != mTextComponent.getText().length())
		{
			mTextComponent.setCaretPosition(++CaretPosition);
		}
		SetHighlight(false);
	}

	@Override
	public void Delete()
	{
		// Highlighted text is emptied; the empty check below then returns, so the first Delete
		// after Reset clears the field.
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}

		final String str = mTextComponent.getText();
		if (str.length() == 0)
		{
			return;
		}

		final int CaretPos = mTextComponent.getCaretPosition();

		// At caret 0 the first character goes, in the middle the one after the caret goes ("abc"
		// with the caret at 1 gives "ac", caret kept at 1), and at the end nothing changes.
		if (CaretPos == 0)
		{
			mTextComponent.setText(mTextComponent.getText().substring(1));
			mTextComponent.setCaretPosition(CaretPos);
		}
		else if (CaretPos != str.length())
		{
			String str1 = mTextComponent.getText().substring(0, CaretPos);
			String str2 = mTextComponent.getText().substring(CaretPos + 1);
			mTextComponent.setText(str1 + str2);
			mTextComponent.setCaretPosition(CaretPos);
		}
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
		// Focus is requested and the caret shown only on the first paint, not on every repaint,
		// until Enter, Cancel or SpawnQuickMenu clear the flag.
		if (!mFocusHeld)
		{
			mFocusHeld = true;
			this.requestFocusInWindow();
			mTextComponent.getCaret().setVisible(true);
		}
	}

	@Override
	public void Cancel()
	{
		// Uses the close call without a value, and no listeners are notified.
		mFocusHeld = false;
		mParent.CloseCurrentPopupTextField(this);
	}

	@Override
	public void SpawnQuickMenu()
	{
		// Passes the quick menu component given at construction to the parent; clearing mFocusHeld
		// makes the popup request focus when it is next painted.
		mFocusHeld = false;
		mParent.DisplayQuickMenu(this, mQuickMenuPopup);
	}

	@Override
	public void Home()
	{
		// Moves the caret only; the highlight state is kept.
		mTextComponent.setCaretPosition(0);
	}

	@Override
	public void End()
	{
		mTextComponent.setCaretPosition(mTextComponent.getText().length());
	}

	@Override
	public void AddEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.add(ChangeListener.class, l);
	}

	@Override
	public void RemoveEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Acts only on mouse release and compares the source by identity with the key fields, so a key
	 * that was never created (null) cannot match.
	 */
	private class cButtonMouseAdapter extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			if (e.getSource() == mApplyKey)
			{
				Apply();
			}
			else if (e.getSource() == mCancelKey)
			{
				Cancel();
			}
			else if (e.getSource() == mEnterKey)
			{
				Enter();
			}
			else if (e.getSource() == mQuickMenuKey)
			{
				SpawnQuickMenu();
			}
			else if (e.getSource() == mTextComponent)
			{
				// Focus goes to the popup itself rather than the text component; the caret is
				// shown through invokeLater so that step runs after the events already queued.
				cStringPopup.this.requestFocusInWindow();
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						mTextComponent.getCaret().setVisible(true);
					}
				});
			}
		}
	}
}
