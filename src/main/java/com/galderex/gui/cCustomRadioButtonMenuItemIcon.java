package com.galderex.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.plaf.UIResource;

import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.lafwidget.animation.FadeState;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.utils.SubstanceCoreUtilities;
import org.jvnet.substance.utils.SubstanceFadeUtilities;
import org.jvnet.substance.utils.SubstanceThemeUtilities;

/**
 * Menu icon for radio button menu items.
 * 
 */
public class cCustomRadioButtonMenuItemIcon implements Icon, UIResource {
    /**
     * Size of the radio (without counting the border).
     */
    private int size;

    /**
     * The associated menu.
     */
    private JMenuItem menuItem;

    /**
     * Icons are cached per state, theme, fade position and visibility. Nothing is ever removed, so
     * each distinct fade frame adds an entry.
     */
    private Map<String, Icon> iconMap;

    /**
     * Creates a new radio icon.
     * 
     * @param menuItem
     *            The associated menu.
     * @param size
     *            The icon size for the menu.
     */
    public cCustomRadioButtonMenuItemIcon(JMenuItem menuItem, int size) {
        this.menuItem = menuItem;
        this.size = size;
        iconMap = new HashMap<String, Icon>();
    }

    /**
     * Returns the (cached) icon for the current state of the menu item.
     * 
     * @return The icon to paint, or null if there is no menu item.
     */
    private synchronized Icon getIconToPaint() {
        // With no menu item, nothing is painted.
        if (this.menuItem == null)
            return null;

        ComponentState currState = ComponentState.getState(menuItem.getModel(),
                menuItem);
        ComponentState prevState = SubstanceCoreUtilities
                .getPrevSelComponentState(menuItem);
        // Visibility runs from 0 to 10: full when selection is active, or the fade position during
        // a selection fade. It is divided by 10 when it is passed on.
        float visibility = currState.isKindActive(FadeKind.SELECTION) ? 10.0f
                : 0.0f;
        SubstanceTheme theme = SubstanceThemeUtilities.getTheme(menuItem)
                .getTheme(menuItem, currState,
                        currState == ComponentState.SELECTED);
        SubstanceTheme prevTheme = SubstanceThemeUtilities
                .getTheme(menuItem).getTheme(menuItem, prevState,
                        prevState == ComponentState.SELECTED);
        float cyclePos = 0.0f;
        
        FadeState fadeState = SubstanceFadeUtilities
        .getFadeState(
                menuItem,
                new FadeKind[] { FadeKind.SELECTION,
                        FadeKind.ROLLOVER, FadeKind.PRESS,
                        FadeKind.ARM });
        if (fadeState != null) {
            // transition between states
            cyclePos = fadeState.getFadePosition();
            // While fading in, the position is inverted so it counts down from 10.
            if (fadeState.isFadingIn())
                cyclePos = 10.0f - cyclePos;
            if (fadeState.fadeKind == FadeKind.SELECTION) {
                visibility = fadeState.getFadePosition();
            }
        }        

        String key = currState.name() + ":" + prevState.name() + ":"
                + theme.getDisplayName() + ":"
                + prevTheme.getDisplayName() + ":" + cyclePos + ":"
                + visibility;
        // Access is synchronized because HashMap is not thread-safe.
        Icon result = iconMap.get(key);
        if (result != null)
            return result;

        result = new ImageIcon(cAHSubstanceImageCreator.getRadioButton(
                this.menuItem, size, currState,
                2, theme, prevTheme, cyclePos,
                visibility / 10.0f));
        iconMap.put(key, result);
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics,
     * int, int)
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
    	Icon iconToDraw = getIconToPaint();
        if (iconToDraw != null)
            iconToDraw.paintIcon(c, g, x, y);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconWidth()
     */
    public int getIconWidth() {
        // The stored size excludes the border, so two pixels are added.
        return size + 2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.Icon#getIconHeight()
     */
    public int getIconHeight() {
        return size + 2;
    }
}
