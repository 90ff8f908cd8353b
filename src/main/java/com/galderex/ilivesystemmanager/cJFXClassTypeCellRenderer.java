package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * List cell renderer for the FX Class Type list<br>
 **/

@SuppressWarnings("unchecked")
public class cJFXClassTypeCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
	// "Constant" Instance Variables
	private cJLabel         mText;                   ///< The GUI component that is used to draw all of the cells.
	private cJLabel         mPointer;
	
	// Current Instance Variables  
	private boolean         mTFTSelected;            ///< Whether or not the list that this is being used in is in "TFT selected" mode.
	
	// Shared Instance Variables  
	private ImageIcon       mArrow;                  ///< The pointer image shown on the selected cell.
	
	/**
	 * <p> Constructs a new instance of cJFXClassTypeCellRenderer
	 * 
	 * @param Arrow the "pointer" image to use to indicate the currently selected cell
	 * @param FontManager a cFontManager to use for all font creation needs
	 **/
	public cJFXClassTypeCellRenderer(ImageIcon Arrow, cFontManager FontManager)
	{
		// A single renderer instance paints every cell, so these labels are created once and
		// reconfigured on each call instead of per row.
		mText = new cJLabel("", 10, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, FontManager);
		mText.setBorder(new EmptyBorder(1, 1, 1, 1));
		
		// Right-hand label that holds the arrow icon, and only while its cell is selected; it
		// never shows text.
		mPointer = new cJLabel("", 11, cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80, FontManager);
	
		mArrow = Arrow;
		
		// Layout is built once here; each render call only changes colours, text and icon on the
		// same components.
		LayoutPanelFromCurrentSettings();
	}
	
    
    /**
     * <p> Updates this panel to use the border specified.
     * 
     * @param NewBorder
     **/    
    public void SetBorder(Border NewBorder)
    {
        setBorder(NewBorder);
    }
    
    /** 
     * <p> Refinds component positions to suit the current settings.
     **/
	private void LayoutPanelFromCurrentSettings()
	{
	    setOpaque(true);
        
	    // Horizontal box with glue between the two labels pushes the pointer to the right edge
	    // whatever the text width.
	    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	    add(mText);
	    add(Box.createHorizontalGlue());
	    add(mPointer);
	
        // Default border; SetBorder can replace it later.
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	}
	
	/**
	 * <p> Performs the drawing duties for this renderer.
	 * <p> Part of ListCellRenderer interface
	 *
	 * @param list The list that we are rendering a cell for.
	 * @param value the value to display in the cell.
	 * @param index the index of the cell to render, where 0 is the first row
	 * @param isSelected Whether or not the cell is selected; a selected cell
	 * also shows the pointer image.
	 * @param cellHasFocus whether the list and the cell have the focus (unused).
	 * @see javax.swing.ListCellRenderer
	 **/
	public Component getListCellRendererComponent(JList list,
                                            Object value,   // value to display
                                            int index,      // cell index
                                            boolean isSelected,  // is the cell selected
                                            boolean cellHasFocus)// the list and the cell have the focus
	{
        if (isSelected)
        {
            if (mTFTSelected)
                setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
            else
                setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
            
            setForeground(list.getSelectionForeground());
            // The TFT highlight appears only on the selected cell, and only while the list is in
            // TFT selected mode.
            mText.SetUserControlSelected(mTFTSelected);
            // The icon must be set and cleared on every call, because the same pointer label is
            // reused for all rows; otherwise the arrow would stay on later rows.
            mPointer.setIcon(mArrow);
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            mText.SetUserControlSelected(false);
            mPointer.setIcon(null);
        }
        
        // A null value draws as an empty cell; any other non-String value shows its toString().
        if (value instanceof String)
            mText.SetText((String)value);
        else if (value != null)
            mText.SetText(value.toString());
        else
            mText.SetText("");
        
        // Returns this same panel for every cell; the list paints it and then reuses it for the
        // next row.
        return this;
	}
	
	/**
	 * <p> Updates whether or not this renderer is rendering in a "TFT selected"
	 * type mode.
	 * 
	 * @param TFTSelected Whether or not to show the component in "TFTSelected" mode.
	 **/
	public void SetTFTControlSelected(boolean TFTSelected)
	{
		// Takes effect from the next render call; cells already painted keep their old look until
		// the list repaints.
		mTFTSelected = TFTSelected;
	}
	
	/**
	 * <p> Updates whether or not this renderer is rendering as enabled or not.
	 * 
	 * @param Enabled Whether or not to show the component in enabled mode.
	 **/
	public void SetEnabled(boolean Enabled)
	{
		mText.SetEnabled(Enabled);
	}
}
