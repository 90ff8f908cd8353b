/*
 * Draws each cLibrary entry of a list as a row: an icon for where the library is stored, then its
 * name. The constructor builds the row panel once and fixes the icon slot to the size of the
 * largest of the three location icons, so names line up whichever icon is shown. Each render call
 * reuses that same panel and only swaps the icon, the text and the colours. A flag set through
 * SetTFTControlSelected is read on the next render to mark the selected row's label.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cLibrary;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * A renderer for cLibrary objects
 */
public class cLibraryListCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
    /**
     * Slot for the location icon, sized once in the constructor and never resized afterwards.
     */
    private JLabel mIcon = new JLabel();
    private cJLabel mText;
    /**
     * Read only when rendering a selected cell, so setting it has no effect until the list
     * repaints.
     */
    private boolean mTFTSelected;
    private cIcons mListIcons;

    public cLibraryListCellRenderer(cIcons ListIcons, cFontManager FontManager)
    {
        mText = new cJLabel("", 10, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230, FontManager);
        mListIcons = ListIcons;

        // Takes the larger width and the larger height across the factory, user and USB icons. For
        // example 16x16, 20x14 and 18x18 give a 20x18 slot, so no icon is clipped and the text
        // never shifts.
        int MaxWidth = mListIcons.mFactoryIcon.getIconWidth();
        int MaxHeight = mListIcons.mFactoryIcon.getIconHeight();
        if (mListIcons.mUserIcon.getIconWidth() > MaxWidth)
        {
            MaxWidth = mListIcons.mUserIcon.getIconWidth();
        }
        if (mListIcons.mUserIcon.getIconHeight() > MaxHeight)
        {
            MaxHeight = mListIcons.mUserIcon.getIconHeight();
        }
        if (mListIcons.mUSBOnGrayIcon.getIconWidth() > MaxWidth)
        {
            MaxWidth = mListIcons.mUSBOnGrayIcon.getIconWidth();
        }
        if (mListIcons.mUSBOnGrayIcon.getIconHeight() > MaxHeight)
        {
            MaxHeight = mListIcons.mUSBOnGrayIcon.getIconHeight();
        }
        cUtilityMethods.SetRigidSize(mIcon, MaxWidth, MaxHeight);
        // Runs after the icon slot has been sized, so the layout is built with the fixed size.
        LayoutPanelFromCurrentSettings();
    }

    public void SetBorder(Border NewBorder)
    {
        this.setBorder(NewBorder);
    }

   /**
    *  Layout the panel from the current settings
    */
    private void LayoutPanelFromCurrentSettings()
    {
        this.setOpaque(true);
        // Horizontal order is icon, a 1-pixel gap, then the name; the trailing glue takes any
        // spare width so the contents stay left-aligned.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.add(mIcon);
        this.add(Box.createHorizontalStrut(1));
        this.add(mText);
        this.add(Box.createHorizontalGlue());
        this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
    }

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,            // value to display
                                                  int index,               // cell index
                                                  boolean isSelected,      // is the cell selected
                                                  boolean cellHasFocus)    // the list and the cell have the focus
    {
        // A selected cell always gets the fixed selected-widget colour. The label is marked
        // selected only when the TFT flag is also set.
        if (isSelected)
        {
          if (mTFTSelected)
          {
            this.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
          }
          else
          {
            this.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
          }
          setForeground(list.getSelectionForeground());
          mText.SetUserControlSelected(mTFTSelected);
        }
        else
        {
          setBackground(list.getBackground());
          setForeground(list.getForeground());
          // Unselected rows always clear the label's selected state, so a stale highlight cannot
          // carry over from a row drawn earlier.
          mText.SetUserControlSelected(false);
        }

        if (value instanceof cLibrary)
        {
            cLibrary library = (cLibrary)value;
            // Only these three locations set an icon. Because the panel is shared, any other
            // location keeps the icon from the last row drawn.
            switch (library.GetLibraryLocation())
            {
                case FACTORY:
                    mIcon.setIcon(mListIcons.mFactoryIcon);
                    break;
                case LOCAL:
                    mIcon.setIcon(mListIcons.mUserIcon);
                    break;
                case USB:
                    mIcon.setIcon(mListIcons.mUSBOnGrayIcon);
                    break;
            }
            mText.SetText(library.GetName());
        }
        else
        {
            // A value that is not a cLibrary, including null, gets no icon and empty text.
            mIcon.setIcon(null);
            mText.SetText("");
        }
        // The same instance is returned for every cell, so each call must reset everything that
        // any earlier cell changed.
        return this;
    }

    @Override
    public void SetTFTControlSelected(boolean TFTSelected)
    {
        mTFTSelected = TFTSelected;
    }

    @Override
    public void SetEnabled(boolean Enabled)
    {
        // Only the text label takes the enabled state; the icon and the panel are left as they
        // are.
        mText.SetEnabled(Enabled);
    }
}
