/*
 * A text area that wraps at word boundaries and paints its text antialiased. Its font and colour
 * come from one of the styles below, and SetRigidSize pins its size for layouts.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Text area in one of the text styles, wrapping at word boundaries, painted antialiased.
 */
public class cJTextArea extends cNullCursorJTextArea
{
	/**
	 * Each style pairs a font style, installed through the font manager, with a text colour.
	 */
	public static enum eTextAreaStyle
	{
		SWISSC_BOLD_12_C_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_12, Color.WHITE),
		SWISSC_BOLD_13_C_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_13, Color.WHITE);

		public final cFontManager.eFontStyle mFont;
		public final Color mTextColor;

		private eTextAreaStyle(cFontManager.eFontStyle Font, Color TextColor)
		{
			mFont = Font;
			mTextColor = TextColor;
		}
	}

	public cJTextArea(cFontManager FontManager)
	{
		this(FontManager, "", eTextAreaStyle.SWISSC_BOLD_12_C_WHITE);
	}

	public cJTextArea(cFontManager FontManager, String Text, eTextAreaStyle Style)
	{
		super(Text);
		// With a null font manager the default font stays, but the colour and wrapping still come
		// from the style.
		if (FontManager != null)
		{
			FontManager.InstallCustomFont(this, Style.mFont);
		}
		setForeground(Style.mTextColor);
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}

	/**
	 * Equal minimum, maximum and preferred sizes fix the size under layout managers; setSize also
	 * gives it that size before any layout runs.
	 */
	public void SetRigidSize(Dimension Size)
	{
		setMaximumSize(Size);
		setMinimumSize(Size);
		setPreferredSize(Size);
		setSize(Size);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// The hint is set on a copy of the Graphics, so the caller's context is unchanged, and
		// dispose releases the copy after painting.
		Graphics2D AAg2d = (Graphics2D) g.create();
		AAg2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(AAg2d);
		AAg2d.dispose();
	}
}
