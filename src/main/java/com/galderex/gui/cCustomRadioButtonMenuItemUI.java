/*
 * Supplies the Swing look-and-feel delegate for radio-button menu items. createUI builds a fresh
 * delegate for each item. installDefaults swaps a missing or UIResource check icon for a
 * cCustomRadioButtonMenuItemIcon sized from the item's font. installListeners attaches Substance
 * menu, rollover, fade and property listeners, and uninstallListeners detaches each of them and
 * nulls its field. Preferred width and all painting go to Substance's MenuUtilities, while the
 * getters expose the delegate's icons, accelerator font and gap through the SubstanceMenu
 * interface.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

import org.jvnet.lafwidget.animation.FadeStateListener;
import org.jvnet.substance.SubstanceMenu;
import org.jvnet.substance.utils.RolloverMenuItemListener;
import org.jvnet.substance.utils.SubstanceCoreUtilities;
import org.jvnet.substance.utils.SubstanceSizeUtils;
import org.jvnet.substance.utils.Trackable;
import org.jvnet.substance.utils.menu.MenuUtilities;

// Radio button menu item UI that uses cCustomRadioButtonMenuItemIcon as its check icon
// and paints through the Substance menu utilities.
public class cCustomRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI implements SubstanceMenu, Trackable {

    public static ComponentUI createUI(JComponent b) {
        // always return a new cCustomRadioButtonMenuItemUI
        JRadioButtonMenuItem item = (JRadioButtonMenuItem)b;
        // Turning off rollover is the only change this factory makes to the component itself.
        item.setRolloverEnabled(false);
        return new cCustomRadioButtonMenuItemUI();
    }

    @Override
    protected void installListeners() {
        // Basic listeners go in first, and uninstallListeners also calls super first, so the
        // Substance listeners are layered on top of the basic set.
        super.installListeners();

        this.substanceMenuPropertyListener = new MenuUtilities.MenuPropertyListener(this.menuItem);
        this.substanceMenuPropertyListener.install();

        this.substanceRolloverListener = new RolloverMenuItemListener(menuItem);
        this.menuItem.addMouseListener(substanceRolloverListener);

        // The fade listener is bound to the model the item holds right now, so it has to be
        // rebuilt whenever setModel swaps in another model.
        this.substanceFadeStateListener = new FadeStateListener(this.menuItem,
                this.menuItem.getModel(), SubstanceCoreUtilities.getFadeCallback(this.menuItem,
                this.menuItem.getModel(), true, false, this.menuItem));

        // Registration is a separate step from construction, and uninstallListeners and the model
        // branch below undo it with unregisterListeners.
        this.substanceFadeStateListener.registerListeners();

        this.substancePropertyListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("model".equals(evt.getPropertyName())) {
                    // The old fade listener is unregistered before the new one is built, so the
                    // replaced model stops driving fades on this item.
                    if (substanceFadeStateListener != null)
                        substanceFadeStateListener.unregisterListeners();

                    substanceFadeStateListener = new FadeStateListener(
                            menuItem, menuItem.getModel(),
                            SubstanceCoreUtilities.getFadeCallback(
                                    menuItem, menuItem.getModel(),
                                    true, false,
                                    menuItem));
                    substanceFadeStateListener.registerListeners();
                    
                }
                if ("font".equals(evt.getPropertyName())) {
                    // updateUI is deferred so it runs after the current property event has been
                    // delivered. Reinstalling the UI runs installDefaults again, which sizes the
                    // check icon and the text gap from the new font.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            menuItem.updateUI();
                        }
                    });
                }
            }
        };
        this.menuItem.addPropertyChangeListener(substancePropertyListener);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();

        // Each listener is detached and its field nulled, so the delegate holds no references once
        // uninstalled.
        this.substanceMenuPropertyListener.uninstall();
        this.substanceMenuPropertyListener = null;

        this.menuItem.removeMouseListener(this.substanceRolloverListener);
        this.substanceRolloverListener = null;

        this.menuItem.removePropertyChangeListener(substancePropertyListener);
        this.substancePropertyListener = null;

        // This unregisters whichever fade listener is current, which may be one rebuilt after a
        // model change.
        this.substanceFadeStateListener.unregisterListeners();
        this.substanceFadeStateListener = null;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // An icon that isn't a UIResource is kept as it is; only a null or look-and-feel-supplied
        // icon is replaced.
        if ((this.checkIcon == null)
                || (this.checkIcon instanceof UIResource)) {
            this.checkIcon = new cCustomRadioButtonMenuItemIcon(this.menuItem,
                    SubstanceSizeUtils
                    .getMenuCheckMarkSize(SubstanceSizeUtils
                    .getComponentFontSize(menuItem)));
            }

        // The gap between icon and text is taken from the item's font size, not left at the basic
        // default.
        this.defaultTextIconGap = SubstanceSizeUtils
                .getTextIconGap(SubstanceSizeUtils
                .getComponentFontSize(menuItem));
    }

    /**
     * Set in installListeners and null again after uninstallListeners.
     */
    protected PropertyChangeListener substancePropertyListener;

    protected MenuUtilities.MenuPropertyListener substanceMenuPropertyListener;

    protected RolloverMenuItemListener substanceRolloverListener;

    /**
     * Replaced whenever the item's model property changes.
     */
    protected FadeStateListener substanceFadeStateListener;

    public JMenuItem getAssociatedMenuItem() {
        return this.menuItem;
    }

    @Override
    public Font getAcceleratorFont() {
        return this.acceleratorFont;
    }

    @Override
    public Icon getArrowIcon() {
        return this.arrowIcon;
    }

    @Override
    public Icon getCheckIcon() {
        return this.checkIcon;
    }

    @Override
    public int getDefaultTextIconGap() {
        return this.defaultTextIconGap;
    }

    @Override
    protected Dimension getPreferredMenuItemSize(JComponent c,
            Icon checkIcon, Icon arrowIcon, int defaultTextIconGap) {
        Dimension superDim = super.getPreferredMenuItemSize(c, checkIcon,
                arrowIcon, defaultTextIconGap);
        // Only the height comes from the basic calculation; the width is taken from MenuUtilities
        // for this item.
        return new Dimension(MenuUtilities.getPreferredWidth(this.menuItem),
                superDim.height);

    }

    public boolean isInside(MouseEvent me) {
        // Tests the event's x and y against the item's getBounds rectangle.
        return this.menuItem.getBounds().contains(me.getX(), me.getY());
    }

    @Override
    protected void paintMenuItem(Graphics g, JComponent c,
            Icon checkIcon, Icon arrowIcon,
            Color background, Color foreground, int defaultTextIconGap) {
        // The background and foreground arguments aren't passed on, so MenuUtilities alone decides
        // the colours.
        MenuUtilities.paintMenuItem(g, this.menuItem, checkIcon, arrowIcon,
                defaultTextIconGap);
    }

}
