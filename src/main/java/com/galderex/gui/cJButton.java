package com.galderex.gui;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A push button drawn with button images, its text written over the image in the button text
 * style.
 */
public class cJButton extends JButton
{
	/**
	 * A delegate must be registered under this key in the look and feel defaults for the button to
	 * be drawn.
	 */
	private static final String uiClassID = "cJButtonUI";

	/**
	 * The style of the text written over the button's image.
	 */
	public static final cJLabel.eLabelStyle DEFAULT_BUTTON_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE;

	public cJButton(String Text, cButtonImages ButtonImages, cFontManager FontManager)
	{
		super(Text);
		// The up image is the resting look and the down image the pressed look; with no disabled
		// image, Swing greys the up image itself.
		setIcon(new ImageIcon(ButtonImages.mOffUpSwitch));
		setPressedIcon(new ImageIcon(ButtonImages.mOffDownSwitch));
		if (ButtonImages.mDisabled != null)
		{
			setDisabledIcon(new ImageIcon(ButtonImages.mDisabled));
		}
		setHorizontalTextPosition(CENTER);
		setVerticalTextPosition(CENTER);
		// No border, so the button is exactly the size of its image.
		setBorder(BorderFactory.createEmptyBorder());
		// No filled area, no opacity and no focus ring, so only the image and its text are drawn.
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setForeground(DEFAULT_BUTTON_TEXT_STYLE.mTextColor);
		FontManager.InstallCustomFont(this, DEFAULT_BUTTON_TEXT_STYLE.mFont);
	}

	/**
	 * The look and feel draws these buttons with the plain button delegate registered under this
	 * key, so they show only their images.
	 */
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
}
