package com.galderex.ilive.popupmessage;

import com.galderex.gui.cJLabel;

import java.awt.Color;

/**
 * The colours and text styles of the pop-up messages and the other pop-up panels drawn like them.
 */
public class cMessageIdentity
{
	/** Inside the pop-up border. */
	public static final Color POPUP_PANEL_INNER_COLOR = new Color(52, 52, 52);
	/**
	 * Used for message titles, and also for the quick menu's title.
	 */
	public static final cJLabel.eLabelStyle LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE;
	/**
	 * Used for each line of a message's text.
	 */
	public static final cJLabel.eLabelStyle LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE;
}
