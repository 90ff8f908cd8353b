package com.galderex.gui;

/**
 * Default styles and switches of the widgets, read when the widgets are built.
 */
public class cGUIRunTimeConst
{
	/**
	 * Changing one of these restyles every widget that takes the default, not just one.
	 */
	public static final cJLabel.eLabelStyle
		LABEL_DEFAULT_STYLE										= cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230,
		TREE_DEFAULT_STYLE										= cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230,
		DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE	= cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE;

	public static final cJTextFieldBase.eTextFieldStyle
		DEFAULT_TEXT_FIELD_STYLE								= cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_10_C_WHITE;

	/**
	 * When true the text fields and areas take away their cursor (touch screens show none).
	 */
	public static final boolean
		SET_SWING_CURSOR_NULL									= false;
}
