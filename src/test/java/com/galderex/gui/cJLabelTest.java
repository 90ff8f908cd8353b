/*
 * Checks that the label's foreground follows its style's colours as user-control selection and the
 * enabled state change, and that clearing both returns it to the style's text colour.
 */
package com.galderex.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A label takes its font and colours from its style.
 */
public class cJLabelTest
{
	private final cFontManager mFontManager = new cFontManager(null);

	@Test
	public void DisabledAndUserControlSelectedColoursComeFromTheStyle()
	{
		cJLabel.eLabelStyle Style = cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
		cJLabel Label = new cJLabel("Source", javax.swing.SwingConstants.CENTER, Style, mFontManager);

		Label.SetUserControlSelected(true);
		assertEquals(Style.mUserControlSelectedColor, Label.getForeground());

		// Disabling takes precedence over selection: the label is still selected here, yet it
		// shows the transparent colour.
		Label.SetEnabled(false);
		assertEquals(cGUICompileTimeConst.TRANSPARENT_COLOR, Label.getForeground());

		Label.SetEnabled(true);
		Label.SetUserControlSelected(false);
		assertEquals(Style.mTextColor, Label.getForeground());
	}
}
