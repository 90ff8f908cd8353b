package com.galderex.gui;

import java.awt.Color;

import javax.swing.JCheckBox;

/**
 * A check box drawn in one of the check box styles.
 */
public class cJCheckBox extends JCheckBox
{
	/**
	 * Font, text colour and background colour of a check box.
	 */
	public enum eCheckBoxStyle
	{
		/**
		 * This is the only style; its light text sits on a dark background.
		 */
		DEFAULT_STYLE(cFontManager.eFontStyle.SWISSC_BOLD_11, new Color(230, 230, 230), new Color(42, 47, 50));

		public final cFontManager.eFontStyle mFont;
		public final Color mTextColor;
		public final Color mBackgroundColor;

		private eCheckBoxStyle(cFontManager.eFontStyle Font, Color TextColor, Color BackgroundColor)
		{
			mFont = Font;
			mTextColor = TextColor;
			mBackgroundColor = BackgroundColor;
		}
	}

	public cJCheckBox(String Text, eCheckBoxStyle Style, cFontManager FontManager)
	{
		super(Text);
		// The style sets the font, the text colour and the background. With focus painting off, no
		// focus ring is drawn.
		FontManager.InstallCustomFont(this, Style.mFont);
		setForeground(Style.mTextColor);
		setBackground(Style.mBackgroundColor);
		setFocusPainted(false);
	}
}
