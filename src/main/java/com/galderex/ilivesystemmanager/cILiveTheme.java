/*
 * Dark Substance theme named "ILive Theme" whose colors come from a new cILiveColorScheme passed
 * to the superclass on construction.
 */
package com.galderex.ilivesystemmanager;

import org.jvnet.substance.theme.SubstanceTheme;

public class cILiveTheme extends SubstanceTheme {
    public static final String DISPLAY_NAME = "ILive Theme";

    /**
     * Use the {@link SubstanceTheme.ThemeKind#DARK} theme kind.
     */
    public static final ThemeKind THEME_KIND = ThemeKind.DARK;

    public cILiveTheme() {
            super(new cILiveColorScheme(), DISPLAY_NAME, THEME_KIND);
    }
}
