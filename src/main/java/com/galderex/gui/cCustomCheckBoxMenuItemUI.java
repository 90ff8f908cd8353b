/*
 * Gives Swing check-box menu items a custom look built on Substance helpers. createUI switches
 * rollover off and creates a new delegate. installListeners then wires a menu property listener, a
 * rollover mouse listener and a fade-animation listener tied to the item's current model. It also
 * adds a property listener that keeps the fade listener and the font-derived sizes current.
 * installDefaults picks a check icon and a text gap scaled to the item's font, sizing takes its
 * width from MenuUtilities, and painting is handed to cAHMenuUtilities, while the getters expose
 * icons, fonts and the gap through the SubstanceMenu interface.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

import org.jvnet.lafwidget.animation.FadeStateListener;
import org.jvnet.substance.SubstanceMenu;
import org.jvnet.substance.utils.RolloverMenuItemListener;
import org.jvnet.substance.utils.SubstanceCoreUtilities;
import org.jvnet.substance.utils.SubstanceSizeUtils;
import org.jvnet.substance.utils.menu.MenuUtilities;

public class cCustomCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI implements SubstanceMenu	{
    /**
     * Rollover menu item listener.
     */
    protected RolloverMenuItemListener substanceRolloverListener;

    /**
     * Fade state listener.
     */
    protected FadeStateListener substanceFadeStateListener;

    /**
     * Menu property listener.
     */
    protected MenuUtilities.MenuPropertyListener substanceMenuPropertyListener;

    /**
     * Property change listener.
     */
    protected PropertyChangeListener substancePropertyListener;
    
    /**
     * Assumes the component is a JCheckBoxMenuItem, since the cast throws ClassCastException for
     * anything else. Each call returns a new delegate, so items never share listener fields.
     */
    public static ComponentUI createUI(final JComponent c) {
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) c;
        item.setRolloverEnabled(false);
        return new cCustomCheckBoxMenuItemUI();
    }
    /**
     * Each listener created here is kept in a field so that uninstallListeners can remove the same
     * instance later.
     */
    protected void installListeners() {
        super.installListeners();
        this.substanceMenuPropertyListener = new MenuUtilities.MenuPropertyListener(
                this.menuItem);
        this.substanceMenuPropertyListener.install();
        this.substanceRolloverListener = new RolloverMenuItemListener(
                this.menuItem);
        this.menuItem.addMouseListener(this.substanceRolloverListener);
        // The fade callback is built from the model present at this moment, which is why the model
        // branch below rebuilds this listener.
        this.substanceFadeStateListener = new FadeStateListener(this.menuItem,
                this.menuItem.getModel(), SubstanceCoreUtilities
                        .getFadeCallback(this.menuItem, this.menuItem
                                .getModel(), true, false, this.menuItem));
        this.substanceFadeStateListener.registerListeners();
        this.substancePropertyListener = new PropertyChangeListener() {
            /*
             * (non-Javadoc)
             * 
             * @see
             * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
             */
            public void propertyChange(PropertyChangeEvent evt) {
                // When the item gets a new button model, the old fade listener is detached and a
                // new one is registered on the new model; without this, fade animations would keep
                // following the replaced model.
                if ("model".equals(evt.getPropertyName())) {
                    if (cCustomCheckBoxMenuItemUI.this.substanceFadeStateListener != null)
                        cCustomCheckBoxMenuItemUI.this.substanceFadeStateListener
                                .unregisterListeners();
                    cCustomCheckBoxMenuItemUI.this.substanceFadeStateListener = new FadeStateListener(
                            cCustomCheckBoxMenuItemUI.this.menuItem,
                            cCustomCheckBoxMenuItemUI.this.menuItem.getModel(),
                            SubstanceCoreUtilities.getFadeCallback(
                                    cCustomCheckBoxMenuItemUI.this.menuItem,
                                    cCustomCheckBoxMenuItemUI.this.menuItem
                                            .getModel(), true, false,
                                    cCustomCheckBoxMenuItemUI.this.menuItem));
                    cCustomCheckBoxMenuItemUI.this.substanceFadeStateListener
                            .registerListeners();
                }
                // A font change alters the check-mark size and text gap computed in
                // installDefaults. updateUI reinstalls the delegate so they are recomputed, and
                // invokeLater defers this until after the current property notification.
                if ("font".equals(evt.getPropertyName())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            cCustomCheckBoxMenuItemUI.this.menuItem.updateUI();
                        }
                    });
                }
            }
        };
        this.menuItem.addPropertyChangeListener(this.substancePropertyListener);
    }

    /**
     * Undoes installListeners in full and nulls each field. Every field is dereferenced without a
     * null check, so installListeners must have run first.
     */
    protected void uninstallListeners() {
        super.uninstallListeners();
        this.substanceMenuPropertyListener.uninstall();
        this.substanceMenuPropertyListener = null;
        this.menuItem.removeMouseListener(this.substanceRolloverListener);
        this.substanceRolloverListener = null;
        this.menuItem.removePropertyChangeListener(this.substancePropertyListener);
        this.substancePropertyListener = null;
        this.substanceFadeStateListener.unregisterListeners();
        this.substanceFadeStateListener = null;
    }

    protected void installDefaults() {
        super.installDefaults();
        // Only a missing icon, or one supplied by the look and feel (a UIResource), is replaced,
        // so an icon set by application code stays in place.
        if ((checkIcon == null) || (checkIcon instanceof UIResource)) {
        	// The icon is one pixel larger than the Substance check-mark size for the item's font
        	// size.
        	checkIcon = new cCustomCheckBoxMenuItemIcon(menuItem,
                    1 + SubstanceSizeUtils
                            .getMenuCheckMarkSize(SubstanceSizeUtils
                                    .getComponentFontSize(menuItem)));
        }
        // The gap between the icon and the text also scales with the component font size.
        defaultTextIconGap = SubstanceSizeUtils
                .getTextIconGap(SubstanceSizeUtils
                        .getComponentFontSize(menuItem));
    }
    /*
     * (non-Javadoc)
     * 
     * @see org.jvnet.substance.SubstanceMenu#getAssociatedMenuItem()
     */
    public JMenuItem getAssociatedMenuItem() {
        // These accessors let Substance menu helpers read the icons, accelerator font and gap held
        // by this delegate.
        return this.menuItem;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.jvnet.substance.SubstanceMenu#getAcceleratorFont()
     */
    public Font getAcceleratorFont() {
        return acceleratorFont;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.jvnet.substance.SubstanceMenu#getArrowIcon()
     */
    public Icon getArrowIcon() {
        return this.arrowIcon;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.jvnet.substance.SubstanceMenu#getCheckIcon()
     */
    public Icon getCheckIcon() {
        return this.checkIcon;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.jvnet.substance.SubstanceMenu#getDefaultTextIconGap()
     */
    public int getDefaultTextIconGap() {
        return this.defaultTextIconGap;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.swing.plaf.basic.BasicCheckBoxMenuItemUI#getPreferredMenuItemSize
     * (javax.swing.JComponent, javax.swing.Icon, javax.swing.Icon, int)
     */
    @Override
    protected Dimension getPreferredMenuItemSize(JComponent c, Icon checkIcon,
            Icon arrowIcon, int defaultTextIconGap) {
        // Height comes from the basic layout, but the width super computed is replaced by
        // MenuUtilities.getPreferredWidth for this item.
        Dimension superDim = super.getPreferredMenuItemSize(c, checkIcon,
                arrowIcon, defaultTextIconGap);
        return new Dimension(MenuUtilities
                .getPreferredWidth(this.menuItem), superDim.height);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.plaf.basic.BasicMenuItemUI#paintMenuItem(java.awt.Graphics,
     * javax.swing.JComponent, javax.swing.Icon, javax.swing.Icon,
     * java.awt.Color, java.awt.Color, int)
     */
    @Override
    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon,
            Icon arrowIcon, Color background, Color foreground,
            int defaultTextIconGap) {
        // Drawing is delegated entirely. The background and foreground colours passed in are not
        // used, and the delegate's own menuItem is passed instead of c.
        cAHMenuUtilities.paintMenuItem(g, menuItem, checkIcon, arrowIcon,
                defaultTextIconGap);
    }

}
