package com.galderex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

/**
 * A label takes its font and colours from its style.
 */
public class cJLabelTest
{
	private final cFontManager mFontManager = new cFontManager(null);

	@Test
	public void StyleGivesFontAndTextColour()
	{
		cJLabel Label = new cJLabel("Mix", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager);

		Font LabelFont = Label.getFont();
		assertEquals(16, LabelFont.getSize());
		assertTrue(LabelFont.isBold());
		assertSame(mFontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_16), LabelFont);
		assertEquals(new java.awt.Color(180, 180, 180), Label.getForeground());
	}

	@Test
	public void DisabledAndUserControlSelectedColoursComeFromTheStyle()
	{
		cJLabel.eLabelStyle Style = cJLabel.eLabelStyle.SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
		cJLabel Label = new cJLabel("Source", javax.swing.SwingConstants.CENTER, Style, mFontManager);

		Label.SetUserControlSelected(true);
		assertEquals(Style.mUserControlSelectedColor, Label.getForeground());

		Label.SetEnabled(false);
		assertEquals(cGUICompileTimeConst.TRANSPARENT_COLOR, Label.getForeground());

		Label.SetEnabled(true);
		Label.SetUserControlSelected(false);
		assertEquals(Style.mTextColor, Label.getForeground());
	}
}
