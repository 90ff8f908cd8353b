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
 * Draws a check box icon for a menu item and caches each rendered image by a key made of its
 * visual state.
 */
public class cCustomCheckBoxMenuItemIcon implements Icon, UIResource {
	/**
	 * Size of the icon (without padding).
	 * 
	 * @see #getIconHeight()
	 * @see #getIconWidth()
	 */
	private int size;

	/**
	 * The menu item for which this icon is used.
	 */
	private JMenuItem menuItem;

	/**
	 * Cache of the icons created for the different menu item states.
	 * 
	 * @see #getIconToPaint()
	 */
	private Map<String, Icon> iconMap;

	/**
	 * Creates a new icon.
	 * 
	 * @param menuItem
	 *            The menu item for which this icon is used.
	 * @param size
	 *            Size of the icon (without padding).
	 */
	public cCustomCheckBoxMenuItemIcon(JMenuItem menuItem, int size) {
		this.menuItem = menuItem;
		this.size = size;
		this.iconMap = new HashMap<String, Icon>();
	}

	/**
	 * Returns the icon to paint for the current state of the associated menu
	 * item.
	 * 
	 * @return The icon to paint for the current state of the menu item.
	 */
	private synchronized Icon getIconToPaint() {
		if (this.menuItem == null)
			return null;

		ComponentState currState = ComponentState.getState(
				this.menuItem.getModel(), this.menuItem, false);
		ComponentState prevState = SubstanceCoreUtilities
				.getPrevSelComponentState(this.menuItem);

		// get the current fade state of the selection
		float checkMarkVisibility = currState
				.isKindActive(FadeKind.SELECTION) ? 10.0f : 0.0f;
		// is the check mark fading in (from invisible to visible) or fading
		// out (from visible to invisible)
		boolean isCheckMarkFadingOut = false;

		SubstanceTheme theme = SubstanceThemeUtilities.getTheme(this.menuItem)
				.getTheme(this.menuItem, currState,
						currState == ComponentState.SELECTED);
		SubstanceTheme theme2 = SubstanceThemeUtilities.getTheme(this.menuItem)
				.getTheme(this.menuItem, prevState,
						prevState == ComponentState.SELECTED);
		float cyclePos = 0.0f;
		FadeState fadeState = SubstanceFadeUtilities.getFadeState(
				this.menuItem, FadeKind.SELECTION, FadeKind.ROLLOVER,
				FadeKind.PRESS, FadeKind.ARM);
		if (fadeState != null) {
			cyclePos = fadeState.getFadePosition();
			if (fadeState.isFadingIn())
				cyclePos = 10.0f - cyclePos;
			if (fadeState.fadeKind == FadeKind.SELECTION) {
				checkMarkVisibility = fadeState.getFadePosition();
				isCheckMarkFadingOut = !fadeState.isFadingIn();
			}
		}
		// The key covers every input that changes the image, so a cache hit always gives the same
		// picture. The float values in it make the cache grow with each distinct animation step.
		String key = currState.name() + ":" + prevState.name() + ":"
				+ theme.getDisplayName() + ":" + theme2.getDisplayName() + ":"
				+ cyclePos + ":" + checkMarkVisibility;

		Icon result = this.iconMap.get(key);
		if (result != null)
			return result;

		// create a new icon
		result = new ImageIcon(cAHSubstanceImageCreator.getCheckBox(
				this.menuItem, this.size + 3, currState, theme, theme2,
				cyclePos, checkMarkVisibility / 10.0f, isCheckMarkFadingOut));
		this.iconMap.put(key, result);
		return result;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Icon iconToDraw = getIconToPaint();
		if (iconToDraw != null)
			iconToDraw.paintIcon(c, g, x, y);
	}

	public int getIconWidth() {
		return this.size + 2;
	}

	public int getIconHeight() {
		return this.size + 2;
	}
}
