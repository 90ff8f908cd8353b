package com.galderex.gui;

import java.awt.Color;

import javax.swing.JRadioButton;

/**
 * A radio button drawn in one of the radio button styles.
 */
public class cJRadioButton extends JRadioButton
{
	/**
	 * Font, text colour (TC) and background colour (BC) of a radio button.
	 */
	public enum eRadioButtonStyle
	{
		SWISSC_BOLD_13_TC_230_230_230_BC_42_47_50(cFontManager.eFontStyle.SWISSC_BOLD_13, new Color(230, 230, 230), new Color(42, 47, 50));

		public final cFontManager.eFontStyle mFont;
		public final Color mTextColor;
		public final Color mBackgroundColor;

		private eRadioButtonStyle(cFontManager.eFontStyle Font, Color TextColor, Color BackgroundColor)
		{
			mFont = Font;
			mTextColor = TextColor;
			mBackgroundColor = BackgroundColor;
		}
	}

	public cJRadioButton(String Text, eRadioButtonStyle Style, cFontManager FontManager)
	{
		super(Text);
		((FontManager != null) ? FontManager : cJLabel.START_UP_FONT_MANAGER).InstallCustomFont(this, Style.mFont);
		setForeground(Style.mTextColor);
		setBackground(Style.mBackgroundColor);
		// No focus ring is drawn.
		setFocusPainted(false);
	}
}
