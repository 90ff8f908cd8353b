/*
 * Shows a Swing panel as a titled internal frame with a raised bevel border. A fixed-height
 * vertical strut sits at the top, and paintComponent paints a band of that height with the
 * Substance header colours, then centres the title text in it. The body is a panel with an overlay
 * layout that holds a glass pane; AddToMainPanel stacks content over that pane. The
 * scanned-visible methods do nothing.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.iGlassPane;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iScannedVisible;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.border.BevelBorder;

import org.jvnet.substance.SubstanceImageCreator;
import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.theme.SubstanceTheme;

public class cJDialogFrame extends JPanel implements iInternalFrame
{
  private cJGlassPane mGlassPane;
  private String mTitle;
  private JPanel mMainPanel;
  private cFontManager mFontManager;
  private Font mFont;
  /**
   * Sets both the strut height and the painted band, so the two always line up.
   */
  private static final int TITLE_HEIGHT = 30;
  
  public cJDialogFrame ( String Title, cFontManager FontManager )
  {
    mTitle = Title;
    mFontManager = FontManager;
    mFont = mFontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_14);
    
    setLayout (new BoxLayout(this, BoxLayout.Y_AXIS) );
    
    mMainPanel = new JPanel();
    // OverlayLayout stacks the glass pane and added content in the same area instead of placing
    // them side by side.
    mMainPanel.setLayout( new OverlayLayout (mMainPanel));
    mMainPanel.setBackground(null);
    mMainPanel.setOpaque(false);
    
    mGlassPane = new cJGlassPane ( );
    mMainPanel.add (mGlassPane);

    // Leaves empty space at the top, so the painted header is not covered by child components.
    add (Box.createVerticalStrut(TITLE_HEIGHT));

    add (mMainPanel);
    setBorder ( new BevelBorder (BevelBorder.RAISED, Color.GRAY, Color.GRAY));
  }
  
  public void AddToMainPanel (Component comp)
  {
    mMainPanel.add (comp);
  }
  
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // Works on a copy of the graphics, so the hints and font set here do not leak into child
    // painting; it is disposed at the end.
    Graphics2D graphics = (Graphics2D) g.create();

    SubstanceTheme theme = SubstanceLookAndFeel.getTheme().getDecorationTheme (DecorationAreaType.HEADER);

    ColorScheme scheme = theme.getActiveTheme().getColorScheme();

    SubstanceImageCreator.paintRectangularBackground(graphics, 0, 0, getWidth(), TITLE_HEIGHT, scheme, 0f, false);

    graphics.addRenderingHints (new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
    graphics.addRenderingHints (new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

    graphics.setColor(scheme.getForegroundColor());
    graphics.setFont (mFont);

    FontMetrics Metrics = getFontMetrics (mFont);

    int TextWidth = Metrics.stringWidth(mTitle);
    int TextHeight = Metrics.getAscent();

    // Worked: a 400-pixel-wide panel and a 100-pixel title give x = 150.
    int TextPositionX = (getWidth() / 2) - (TextWidth/2) ;
    // The baseline sits half an ascent above the band's bottom edge: an ascent of 14 gives y = 23.
    int TextPositionY = TITLE_HEIGHT - (TextHeight/2);

    graphics.drawString(mTitle, TextPositionX, TextPositionY);

    graphics.dispose();
  }

  public iGlassPane GetGlassPane()
  {        
    return mGlassPane;
  }

  public String GetTitle()
  {
    return mTitle;
  }

  public void SetTitle( String Title)
  {
    repaint(0,0,0,getWidth(),TITLE_HEIGHT);
    mTitle = Title;
  }

  @Override
  public void AddScannedVisibleItem(iScannedVisible ScannedVisibleItem)
  {
    // not needed
  }

  @Override
  public void RemoveScannedVisibleItem(iScannedVisible ScannedVisibleItem)
  {
    // not needed
  }

  @Override
  public void SetScannedItemsVisible(boolean Visible)
  {
    // not needed
  }
  
}
