package com.galderex.gui;

import java.awt.Color;

/**
 * Colours and states shared by the widgets, fixed when the program is built.
 */
public class cGUICompileTimeConst
{
	/**
	 * Switch states; the ordinals (OFF 0, ON 1) are the values a switch carries on the network.
	 */
	public enum eSwitchState
	{
		/**
		 * Adding or reordering constants changes the values sent on the network.
		 */
		OFF,
		ON
	}

	/**
	 * TRANSPARENT_COLOR has alpha 0, so what it fills shows what lies beneath. A Color cannot be
	 * changed once made, so one instance serves every widget.
	 */
	public static final Color
		TRANSPARENT_COLOR								= new Color(0, 0, 0, 0),
		MID_TONE_GREY									= new Color(128, 128, 128),
		/**
		 * A widget connected to the TFT rotary is drawn on this colour; its text turns dark.
		 */
		DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR		= new Color(255, 204, 0),
		DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR		= new Color(70, 75, 80),
		DEFAULT_TFT_ROTARY_DISABLED_WIDGET_COLOR		= new Color(50, 54, 57),
		DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR			= new Color(230, 230, 230),
		DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR	= new Color(120, 120, 120),
		DEFAULT_TEXT_FIELD_TEXT_COLOR					= new Color(230, 230, 230),
		DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR			= new Color(120, 120, 120),
		DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR	= new Color(50, 54, 57),
		DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR		= new Color(19, 23, 25),
		DEFAULT_TABBED_PANE_TEXT_COLOR					= new Color(230, 230, 230),
		DEFAULT_TABLE_FOCUS_BACKGROUND_COLOUR			= new Color(90, 95, 100),
		TABLE_DARK_GREY_PANEL_INNER_COLOR				= new Color(42, 47, 50);
}
