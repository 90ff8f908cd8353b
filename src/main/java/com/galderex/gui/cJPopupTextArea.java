package com.galderex.gui;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/**
 * Text area edited on the glass pane: a click opens its pop-up text editor through the pop-up
 * manager of its window, and the text entered there comes back to the area.
 */
public class cJPopupTextArea extends cJTextArea
{
	private final iDirectPopupTextFieldParent mParent;
	private final iPopupTextField mPopup;

	public cJPopupTextArea(iDirectPopupTextFieldParent Parent, iPopupTextField Popup, eTextAreaStyle Style, cFontManager FontManager)
	{
		super(FontManager, "", Style);
		mParent = Parent;
		mPopup = Popup;
		// The text is not editable in place, so typing goes only through the pop-up editor.
		setEditable(false);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				SpawnPopup();
			}
		});
	}

	/**
	 * Opens the editor on the current text, unless the area is disabled.
	 */
	public void SpawnPopup()
	{
		// The editor gets the current text only when the parent has shown it for this area.
		if (isEnabled() && mParent.DisplayThisPopupTextField(mPopup, this))
		{
			mPopup.Reset(getText());
		}
	}

	/** Listeners told after Enter has put the entered text into the area. */
	public void AddEnterPressedListener(ChangeListener Listener)
	{
		mPopup.AddEnterPressedListener(Listener);
	}

	/** The size of the editor's display area. */
	public void SetTextDisplayAreaSize(Dimension Size)
	{
		mPopup.SetTextDisplayAreaSize(Size);
	}
}
