package com.galderex.ilivesystemmanager;

import org.jvnet.substance.skin.SubstanceAbstractSkin;

/**
 * The "iLive Light" skin, the default one: every control in the iLive theme.
 */
public class cILiveSkin extends SubstanceAbstractSkin
{
	public static String NAME = "iLive Light";

	public cILiveSkin()
	{
		this.theme = new cILiveTheme();
	}

	@Override
	public String getDisplayName()
	{
		return NAME;
	}
}
