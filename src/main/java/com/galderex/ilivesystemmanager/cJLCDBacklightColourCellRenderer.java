package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cLCDBacklightColours;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * <p> The specific list cell renderer for a LCD Backlight Colour list. This consists of
 * simply a text cell with the same background colour as that returned by the
 * "GetLCDBackgroundColor" method of the value.
 **/
public class cJLCDBacklightColourCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
    /**
     * Besides holding the colour, this field gates the setBackground override below.
     */
    private Color   mBackgroundColour;      ///< The colour that the label will be set to.
    private cJLabel mText;                  ///< The GUI component that is used to draw all of the cells.
    private boolean mTFTSelected;           ///< Whether or not the list that this is being used in is in "TFT selected" mode.
	
	/**
	 * <p> Constructs a new instance of cJLCDBacklightColourCellRenderer.
	 * 
	 * @param FontManager a cFontManager to use for all font creation needs
	 **/
	public cJLCDBacklightColourCellRenderer(cFontManager FontManager)
	{
	    // Text sits centred on a coloured panel, so the label itself draws no background.
	    mText = new cJLabel("", 10, cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230_DC_0_0_0_DSO_TRUE, FontManager);
        
        // From here on mBackgroundColour is never null, so the override only accepts this exact
        // Color object.
        mBackgroundColour = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF.GetLCDBackgroundColor();
    	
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
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // Glue on both sides of the label centres the text in the cell.
        add(Box.createHorizontalGlue());
        add(mText);
        add(Box.createHorizontalGlue());
	
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	}
	
	/**
	 * <p> Performs the drawing duties for this renderer.
	 * <p> Part of ListCellRenderer interface
	 *
	 * @param list The list that we are rendering a cell for.
	 * @param value the value to display; a backlight colour value also sets
	 * the cell's background colour.
	 * @param index the index of the cell to render, where 0 is the first row
	 * @param isSelected Whether or not the cell is selected.
	 * @param cellHasFocus whether the list and the cell have the focus (unused).
	 * @see javax.swing.ListCellRenderer
	 */
	public Component getListCellRendererComponent(JList list,
                                        Object value,           // value to display
                                        int index,              // cell index
                                        boolean isSelected,     // is the cell selected
                                        boolean cellHasFocus)   // the list and the cell have the focus
	{
        if (isSelected)
        {
            // Selection is shown only through the label and the foreground colour. The panel
            // background always stays the backlight colour.
            mText.SetUserControlSelected(mTFTSelected);
            
            setForeground(list.getSelectionForeground());
        }
        else 
        {
            mText.SetUserControlSelected(false);
            
            setForeground(list.getForeground());
        }
        
        if (value instanceof cLCDBacklightColours.eLCDBacklightColours)
        {
            // Must be assigned before setBackground. The override compares by reference, so a
            // colour that is not the stored object is ignored.
            mBackgroundColour = ((cLCDBacklightColours.eLCDBacklightColours)value).GetLCDBackgroundColor();
            setBackground(mBackgroundColour);
        }
        else
        {
            // For values that are not backlight colours this call is normally ignored, so the cell
            // keeps the last backlight colour drawn.
            setBackground(list.getBackground());
        }
        
        if (value instanceof String)
            mText.SetText((String)value);
        else if (value != null)
            mText.SetText(value.toString());
        else
            mText.SetText("");
            
	    return this;
	}
	
	/**
	 * <p> Changes the background colour of the renderer only if no backlight colour has been
	 * set yet, or if the new colour is the current backlight colour.  Any other colour
	 * requested (for example by the list for selection highlighting) is ignored.
	 * 
	 * @param NewColor the colour that is being requested for this renderer's background.
	 **/
	public void setBackground(Color NewColor)
	{
	    // Only accept the current backlight colour once one has been set.
	    if (mBackgroundColour == null || mBackgroundColour == NewColor)
	        super.setBackground(NewColor);
	}
	
	/**
	 * <p> Updates whether or not this renderer is rendering in a "TFT selected"
	 * type mode.
	 * 
	 * @param TFTSelected Whether or not to show the component in "TFT selected" mode.
	 **/
	public void SetTFTControlSelected(boolean TFTSelected)
	{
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
