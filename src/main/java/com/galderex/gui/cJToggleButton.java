package com.galderex.gui;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A toggle button drawn with button images, the on images while it is selected, its text written
 * over the image in the button text style.
 */
public class cJToggleButton extends JToggleButton
{
	public cJToggleButton(String Text, cButtonImages ButtonImages, cFontManager FontManager)
	{
		super(Text);
		// Unselected, the button shows the off images up and pressed; selected, it shows the on-up
		// image.
		setIcon(new ImageIcon(ButtonImages.mOffUpSwitch));
		setPressedIcon(new ImageIcon(ButtonImages.mOffDownSwitch));
		setSelectedIcon(new ImageIcon(ButtonImages.mOnUpSwitch));
		// With no disabled image, Swing greys the current icon itself.
		if (ButtonImages.mDisabled != null)
		{
			setDisabledIcon(new ImageIcon(ButtonImages.mDisabled));
		}
		setHorizontalTextPosition(CENTER);
		setVerticalTextPosition(CENTER);
		// No border, fill, focus ring or opaque background, so only the images and the text
		// centred on them are drawn.
		setBorder(BorderFactory.createEmptyBorder());
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setForeground(cJButton.DEFAULT_BUTTON_TEXT_STYLE.mTextColor);
		FontManager.InstallCustomFont(this, cJButton.DEFAULT_BUTTON_TEXT_STYLE.mFont);
	}

	/**
	 * Drawn with the plain toggle button delegate registered under this key, so it shows only its
	 * images.
	 */
	@Override
	public String getUIClassID()
	{
		return "cJToggleButtonUI";
	}
}
