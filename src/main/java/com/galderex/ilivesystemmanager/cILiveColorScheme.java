package com.galderex.ilivesystemmanager;

import java.awt.Color;

import org.jvnet.substance.color.ColorScheme;

/**
 * Colour scheme of the editor's theme: light grey text on the editor's mid grey background, with the
 * lighter and darker shades derived from that grey. The colours are those of cIdentity's defaults, given
 * here so that installing the look and feel does not load cIdentity, whose text field styles would load
 * cJTextFieldBase before the UI delegate manager has set the text field colours it reads.
 */
public class cILiveColorScheme extends ColorScheme
{
	public cILiveColorScheme()
	{
		// Light grey 230 text over mid grey 102. These must be kept equal to cIdentity's defaults
		// by hand, since nothing links the two.
		super( new Color(230, 230, 230), new Color(102, 102, 102) );
	}
}
