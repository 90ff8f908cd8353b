package com.galderex.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/**
 * Text field edited on the glass pane: a click opens its pop-up text editor through the pop-up
 * manager of its window, and the text entered there comes back to the field.
 */
public class cJPopupTextField extends cJTextFieldBase
{
	private final iDirectPopupTextFieldParent mParent;
	private final iPopupTextField mPopup;
	private boolean mSpawnPopupEnabled = true;
	/**
	 * The listener is kept in a field, so Destruct removes this same instance.
	 */
	private final MouseAdapter mSpawnListener = new MouseAdapter()
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			SpawnPopup();
		}
	};

	public cJPopupTextField(iDirectPopupTextFieldParent Parent, iPopupTextField Popup, String Text, int Coloums, eTextFieldStyle Style, cFontManager FontManager)
	{
		super(Text, Coloums, Style, FontManager);
		mParent = Parent;
		mPopup = Popup;
		addMouseListener(mSpawnListener);
	}

	/**
	 * Opens the editor on the current text, unless the field or its pop-up is disabled.
	 */
	public void SpawnPopup()
	{
		// The editor opens only when it is allowed here, the field is enabled and the parent shows
		// it for this field.
		if (mSpawnPopupEnabled && isEnabled() && mParent.DisplayThisPopupTextField(mPopup, this))
		{
			mPopup.Reset(getText());
		}
	}

	public void SetSpawnPopupEnabled(boolean Enabled)
	{
		mSpawnPopupEnabled = Enabled;
	}

	/** Listeners told after Enter has put the entered text into the field. */
	public void AddEnterPressedListener(ChangeListener Listener)
	{
		mPopup.AddEnterPressedListener(Listener);
	}

	public void RemoveEnterPressedListener(ChangeListener Listener)
	{
		mPopup.RemoveEnterPressedListener(Listener);
	}

	/**
	 * Closes the editor if it is open for this field.
	 */
	@Override
	public void Destruct()
	{
		// The listener is removed first, so a click during teardown cannot reopen the editor.
		removeMouseListener(mSpawnListener);
		// The pop-up is closed only if it is open for this field, not for another.
		if (mParent.IsThisPopupTextFieldDisplayed(mPopup, this))
		{
			mParent.CloseCurrentPopupTextField(mPopup);
		}
		super.Destruct();
	}
}
