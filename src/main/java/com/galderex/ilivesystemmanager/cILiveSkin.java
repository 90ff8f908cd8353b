package com.galderex.ilivesystemmanager;

import org.jvnet.substance.skin.SubstanceAbstractSkin;

/**
 * The default skin, the first of the skin menu: every control in cILiveTheme.
 */
public class cILiveSkin extends SubstanceAbstractSkin
{
	public cILiveSkin()
	{
		// The one theme covers every control. No part of the window gets a theme of its own.
		this.theme = new cILiveTheme();
	}

	@Override
	public String getDisplayName()
	{
		return "iLive Light";
	}
}
