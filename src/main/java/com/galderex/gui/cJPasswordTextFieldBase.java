/*
 * Password field given the default text field style's font, colour and alignment; SetRigidSize
 * pins every size to one value so layouts cannot stretch it.
 */
package com.galderex.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field in the text field style, showing a mask character for each character typed.
 */
public class cJPasswordTextFieldBase extends JPasswordField
{
	public cJPasswordTextFieldBase(String Text, int Coloums, cFontManager FontManager)
	{
		super(Text, Coloums);
		cJTextFieldBase.eTextFieldStyle Style = cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE;
		if (FontManager != null)
		{
			// Without a font manager the field keeps its default font.
			FontManager.InstallCustomFont(this, Style.mFont);
		}
		setForeground(Style.mTextColor);
		setHorizontalAlignment(Style.mHorizontalAlignment);
	}

	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}

	public void SetRigidSize(Dimension Size)
	{
		setMaximumSize(Size);
		setMinimumSize(Size);
		setPreferredSize(Size);
		setSize(Size);
	}
}
