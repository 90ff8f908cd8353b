/*
 * Non-rollover button that remembers and applies an editor button style, which defaults to CUSTOM
 * when only text is given.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cNonRolloverButton;

public class cEditorJButton extends cNonRolloverButton
{
	private cIdentity.eEditorButtonStyle mStyle;

	// CONSTRUCTORS
	public cEditorJButton(String Text) {
		this(Text, cIdentity.eEditorButtonStyle.CUSTOM);
	}
	
	public cEditorJButton(cIdentity.eEditorButtonStyle Style) {
		this(null, Style);
	}

	public cEditorJButton(String Text, cIdentity.eEditorButtonStyle Style) {
		super(Text);
		SetStyle(Style);
	}

	// APPEARANCE
	public void SetStyle(cIdentity.eEditorButtonStyle Style) {
		// A null style is ignored, so the previous style stays, or none if no style was ever set.
		if (Style != null) {
			mStyle = Style;
			mStyle.ApplyStyle(this);
		}
	}
	
	public cIdentity.eEditorButtonStyle GetStyle() {
		return mStyle;
	}

}
