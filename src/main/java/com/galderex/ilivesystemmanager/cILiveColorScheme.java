package com.galderex.ilivesystemmanager;

import org.jvnet.substance.color.ColorScheme;

/**
 * Colour scheme of the iLive theme: light grey text on the editor's mid grey background, with the
 * lighter and darker shades derived from that grey.
 */
public class cILiveColorScheme extends ColorScheme
{
	public cILiveColorScheme()
	{
		super( cIdentity.DEFAULT_FOREGROUND_COLOUR, cIdentity.DEFAULT_BACKGROUND_COLOR );
	}
}
