/*
 * Non-rollover toggle button that stores and applies an editor button style, using CUSTOM when the
 * constructor receives only text.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cNonRolloverToggleButton;

public class cEditorJToggleButton extends cNonRolloverToggleButton
{
	private cIdentity.eEditorButtonStyle mStyle;

	// CONSTRUCTORS
	public cEditorJToggleButton(String Text) {
		this(Text, cIdentity.eEditorButtonStyle.CUSTOM);
	}
	
	public cEditorJToggleButton(cIdentity.eEditorButtonStyle Style) {
		this(null, Style);
	}

	public cEditorJToggleButton(String Text, cIdentity.eEditorButtonStyle Style) {
		super(Text);
		SetStyle(Style);
	}

	// APPEARANCE
	public void SetStyle(cIdentity.eEditorButtonStyle Style) {
		// A null style is ignored, so the previous style is kept, or none if no style was ever
		// set.
		if (Style != null) {
			mStyle = Style;
			mStyle.ApplyStyle(this);
		}
	}
	
	public cIdentity.eEditorButtonStyle GetStyle() {
		return mStyle;
	}

}
