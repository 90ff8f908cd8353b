package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A key of an on-screen keyboard, of a fixed size. A key given an input handler presses Enter or
 * Cancel on it when released; otherwise its owner listens to it.
 */
public class cKeyboardKeys extends JButton
{
	public static enum eKeyType
	{
		ENTER_KEY,
		CANCEL_KEY,
		APPLY_KEY,
		QUICK_MENU_KEY
	}

	private final eKeyType mKeyType;

	public cKeyboardKeys(final iKeyboardInputHandler InputHandler, eKeyType KeyType, String Text, Dimension Size, cFontManager FontManager, iTraceManager TraceManager)
	{
		super(Text);
		mKeyType = KeyType;
		// Without a font manager, the key keeps the look-and-feel font.
		if (FontManager != null)
		{
			FontManager.InstallCustomFont(this, cFontManager.eFontStyle.SWISSC_BOLD_13);
		}
		// Clicking the key does not take focus from the component that has it.
		setFocusable(false);
		// Preferred, minimum and maximum are all Size, so layouts that honour them keep the key at
		// that size.
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		if (InputHandler != null)
		{
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseReleased(MouseEvent e)
				{
					// Apply and quick menu keys do nothing here, even with a handler.
					if (mKeyType == eKeyType.ENTER_KEY)
					{
						InputHandler.Enter();
					}
					else if (mKeyType == eKeyType.CANCEL_KEY)
					{
						InputHandler.Cancel();
					}
				}
			});
		}
	}

	public void SetKeyTextColour(Color Colour)
	{
		setForeground(Colour);
	}
}
