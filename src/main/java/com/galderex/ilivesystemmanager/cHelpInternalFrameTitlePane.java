/*
 * Adds a help button to a Substance internal frame title pane. createButtons builds the button and
 * its listener before the superclass creates the standard buttons. setButtonIcons and
 * addSubComponents let the superclass finish its work first, then give the help button a drawn "?"
 * icon and add it to the pane. The nested layout manager returned by createLayout sizes the pane
 * and lines the buttons up from the trailing edge, with the help button furthest in. Pressing the
 * button calls HelpButtonPressed on the frame passed to the constructor.
 */
package com.galderex.ilivesystemmanager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jvnet.substance.SubstanceImageCreator;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.SubstanceColorUtilities;
import org.jvnet.substance.utils.SubstanceCoreUtilities;
import org.jvnet.substance.utils.SubstanceInternalFrameTitlePane;
import org.jvnet.substance.utils.SubstanceSizeUtils;
import org.jvnet.substance.utils.SubstanceTitleButton;
import org.jvnet.substance.utils.icon.TransitionAwareIcon;

public class cHelpInternalFrameTitlePane extends SubstanceInternalFrameTitlePane
{
    
    // Instance data
    protected JButton mHelpButton;
    /**
     * Both fields have no initializers, so values assigned while the superclass constructor runs
     * its button-creation steps are not reset afterwards.
     */
    private ActionListener mHelpButtonListener;

    /** 
     * Creates a new substance internal frame title pane. 
     * 
     * @param Frame The associated internal frame.
     */
    public cHelpInternalFrameTitlePane(cJInternalHelpFrame Frame)
    {
        super(Frame);
    }
    
    /**
     * Creates the buttons on the title pane.
     */
    @Override
    protected void createButtons()
    {
        // The help button must exist before super.createButtons(), because the overridden
        // setButtonIcons and addSubComponents use mHelpButton and would fail on null otherwise.
        mHelpButton = new SubstanceTitleButton("InternalFrameTitlePane.helpButtonAccessibleName");
        mHelpButton.putClientProperty(
                "substancelaf.componentFlat", Boolean.TRUE);

        // The frame field is cast back to cJInternalHelpFrame, which is the type the constructor
        // requires.
        mHelpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ((cJInternalHelpFrame) frame).HelpButtonPressed();
            }
        };
        
        mHelpButton.addActionListener(mHelpButtonListener);
        
        // Most of the buttons are created here
        super.createButtons(); 
    }
    

    /**
     * Sets the icons for the buttons on the title pane.
     */
    @Override
    protected void setButtonIcons()
    {
        // Most of the icons are done here
        super.setButtonIcons();
        
        // TransitionAwareIcon asks the delegate for an icon for each theme, so the "?" glyph is
        // redrawn in the active color scheme's foreground rather than fixed at creation.
        mHelpButton.setIcon(new TransitionAwareIcon(mHelpButton,
                new TransitionAwareIcon.Delegate() {
                    public Icon getThemeIcon(SubstanceTheme theme) 
                    {
                        // The 16-pixel size matches the height that minimumLayoutSize allows for
                        // icons.
                        return getHelpIcon(16, theme.getColorScheme());
                    }
                }));
    }
    

    
    /**
     * Adds the subcomponents of this title pane.
     */
    @Override
    protected void addSubComponents()
    {
        // Most of the add is done here
        super.addSubComponents();
        
        // The help button is added after the superclass has added its own buttons, so it becomes
        // the last child of the pane.
        add(mHelpButton);
    }
    
    /**
     * Subclasses that wish to use their own layout manager should override
     * this method to create the necessary manager.
     * 
     * @return The layout manager.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected LayoutManager createLayout()
    {
        // The default title pane layout is replaced so that the extra help button gets space and a
        // position.
        return new cLayoutManager();
    }
    
    /**
     * Draws a bold "?" on a transparent iSize by iSize image, then adds a one-pixel echo so the
     * glyph stands out against the title bar.
     */
    public Icon getHelpIcon(int iSize, ColorScheme colorScheme)
    {
        BufferedImage image = SubstanceCoreUtilities.getBlankImage(iSize, iSize);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        Stroke stroke = new BasicStroke(SubstanceSizeUtils.getFocusStrokeWidth(iSize), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        graphics.setStroke(stroke);
        
        
	Color color = colorScheme.getForegroundColor();
	graphics.setColor(color);
        
        // The font is stretched to 1.1 times its width and 1.2 times its height before being made
        // bold.
        graphics.setFont(graphics.getFont().deriveFont(AffineTransform.getScaleInstance( 1.1, 1.2 )));
        graphics.setFont(graphics.getFont().deriveFont(java.awt.Font.BOLD));
        
        // The baseline sits 2 pixels above the bottom and the glyph starts at x = 5; for iSize 16
        // that is a baseline at y = 14.
        graphics.drawChars("?".toCharArray(), 0, 1, 5, iSize - 2);
        graphics.dispose();
        // The echo is offset by (1, 1), and its strength comes from the foreground color.
        return new ImageIcon(SubstanceImageCreator.overlayEcho(image, SubstanceColorUtilities.getColorStrength(color), 1, 1));
    }
    
    private class cLayoutManager extends SubstanceInternalFrameTitlePane.SubstanceTitlePaneLayout
    {
        /**
         * Simple constructor.
         */
        private cLayoutManager()
        {
            super();
        }

        /**
         * Returns the minimum size for this title pane.
         * 
         * @param c The container to lay out.
         * 
         * @return The minimum size.
         */
        @Override
        public Dimension minimumLayoutSize(Container c)
        {
            // Width starts at 30, and each visible button adds its size plus the same spacing that
            // layoutContainer uses. For example, with close, maximize and iconify all shown: 30 +
            // 21 + (16 + 10) + (16 + 2) + 18 = 113, before the title is added.
            int width = 30;
            if (frame.isClosable())
            {
                width += 21;
            }
            if (frame.isMaximizable())
            {
                width += 16
                        + (frame.isClosable() ? 10 : 4);
            }
            if (frame.isIconifiable())
            {
                width += 16
                        + (frame.isMaximizable() ? 2
                                : (frame.isClosable() ? 10 : 4));
            }
            
            width += 18; // Help button;
            
            FontMetrics fm = frame.getFontMetrics(getFont());
            String frameTitle = frame.getTitle();
            int title_w = frameTitle != null ? fm.stringWidth(frameTitle) : 0;
            int title_length = frameTitle != null ? frameTitle.length() : 0;
            
            // Leave at least first two characters plus "..."
            if (title_length > 2)
            {
                int subtitle_w = fm.stringWidth(frame.getTitle().substring(0, 2)
                        + "...");
                // A long title needs only enough room for its first two characters and "...",
                // unless the full title is narrower. Titles of two characters or fewer add their
                // full width.
                width += (title_w < subtitle_w) ? title_w : subtitle_w;
            }
            else
                width += title_w;
            
            // Calculate height.
            int height = 0;
            int fontHeight = fm.getHeight();
            fontHeight += 7;
            Icon icon = frame.getFrameIcon();
            int iconHeight = 0;
            if (icon != null)
                iconHeight = Math.min(icon.getIconHeight(), 16);
            iconHeight += 5;
            // Height is whichever is larger: the font height plus 7, or the frame icon height
            // (capped at 16, or 0 with no icon) plus 5.
            height = Math.max(fontHeight, iconHeight);
            return new Dimension(width, height);
        }
        
        /**
         * Lays out the title pane.
         * 
         * @param c The container to lay out.
         */
        @Override
        public void layoutContainer(Container c)
        {
            boolean leftToRight = (frame.getComponentOrientation().isLeftToRight());

            int w = getWidth();
            
            // Left to right, x starts at the right edge and moves left by spacing plus button
            // width for each button. Right to left, it starts at 0, moves right by the spacing,
            // and moves past the button after placing it.
            int x = (leftToRight) ? w : 0;
            int y = 2;
            
            // Every button takes the close button's icon size and is centered vertically, even
            // when the frame is not closable.
            int buttonHeight = closeButton.getIcon().getIconHeight();
            int buttonWidth = closeButton.getIcon().getIconWidth();
            y = ((getHeight() - buttonHeight) / 2);
            
            if (frame.isClosable())
            {
                int spacing = 4;
                
                x += (leftToRight) ? -spacing - buttonWidth : spacing;
                
                closeButton.setBounds(x, y, buttonWidth, buttonHeight);
                
                if (!leftToRight)
                {
                    x += buttonWidth;
                }
            }
            
            if (frame.isMaximizable())
            {
                int spacing = (frame.isClosable() ? 10 : 4);
                
                // Left to right, with a width of 300, 16-pixel icons and all buttons shown: close
                // at 280, maximize at 280 - 10 - 16 = 254, iconify at 236, and help at 218.
                x += (leftToRight) ? -spacing - buttonWidth : spacing;
                
                maxButton.setBounds(x, y, buttonWidth, buttonHeight);
                
                if (!leftToRight)
                {
                    x += buttonWidth;
                }
            }
            
            if (frame.isIconifiable())
            {
                int spacing = (frame.isMaximizable() ? 2 : (frame
                        .isClosable() ? 10 : 4));
                
                x += (leftToRight) ? -spacing - buttonWidth : spacing;
                
                iconButton.setBounds(x, y, buttonWidth, buttonHeight);
                
                if (!leftToRight)
                {
                    x += buttonWidth;
                }
            }
            
            // The help button's gap follows the same rule as the iconify button's gap, whether or
            // not the iconify button is shown.
            int spacing = (frame.isMaximizable() ? 2 : (frame.isClosable() ? 10
                    : 4));
            
            x += (leftToRight) ? -spacing - buttonWidth : spacing;
            
            mHelpButton.setBounds(x, y, buttonWidth, buttonHeight);
            
            if (!leftToRight)
            {
                x += buttonWidth;
            }
            
        }
        
    } // End of cLayoutManager
    
}
