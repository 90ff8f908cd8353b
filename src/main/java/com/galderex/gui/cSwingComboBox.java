/*
 * A non-editable Swing combo box whose font is installed through the supplied font manager and
 * whose text is painted with anti-aliasing hints. Three of the constructors chain into the
 * four-argument one, supplying a default label style and/or a cJTextElementListCellRenderer built
 * from the font manager. A selected colour is resolved once from UIManager when the class loads.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Our modified combo box, it uses the fontmanager to install its font and paints with anti-aliasing hints.
 * <p/>
 */
public class cSwingComboBox extends JComboBox
{
	/**
	 * getUIClassID returns this key, so UIManager looks up the UI delegate under it instead of the
	 * standard combo box key.
	 */
	private static final String uiClassID = "cSwingComboBox";
	
	private boolean mUseAAHints;
	
	public cSwingComboBox( Object[] Items, cFontManager fontmanager )
	{
		this( Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, new cJTextElementListCellRenderer( fontmanager ), fontmanager );
	}
	
	public cSwingComboBox( Object[] Items, cJLabel.eLabelStyle FontStyle, cFontManager fontmanager )
	{
		this( Items, FontStyle, new cJTextElementListCellRenderer( fontmanager, FontStyle ), fontmanager );
	}
	
	public cSwingComboBox( Object[] Items, ListCellRenderer CellRenderer, cFontManager fontmanager )
	{
		this( Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, CellRenderer, fontmanager );
	}
	
	public cSwingComboBox( Object[] Items, cJLabel.eLabelStyle FontStyle, ListCellRenderer CellRenderer, cFontManager fontmanager )
	{
		super( Items );
		setEditable( false );
		setRenderer( CellRenderer );
		
		// FontStyle must be non-null, because its mFont is read here.
		fontmanager.InstallCustomFont( this, FontStyle.mFont );
		
		// Turns on the hint branch in paintComponent.
		mUseAAHints = true;
		
		addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// Each action event clears the background to null, so Swing falls back to the
				// inherited background.
				cSwingComboBox.this.setBackground( null );
			}
		} );
	}
	
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
	
	private final static String SELECTED_COLOUR_KEY = "cSwingComboBox:SELECTED_COLOUR";
	
	private static Color SELECTED_COLOUR;
	
	/**
	 * A colour set in UIManager under SELECTED_COLOUR_KEY takes precedence over the compile-time
	 * default. It is read only once, so UIManager changes made after class loading are not picked
	 * up.
	 */
	static
	{
		Color SetSelectedColor = UIManager.getColor( SELECTED_COLOUR_KEY );
		
		if ( SetSelectedColor != null )
		{
			SELECTED_COLOUR = SetSelectedColor;
		}
		else
		{
			SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
		}
	}
	
	@Override
	protected void paintComponent( Graphics g )
	{
		if ( mUseAAHints )
		{
			// The hints are added to the passed graphics object itself rather than to a copy.
			Graphics2D AAg2d = ( ( Graphics2D )g );
			AAg2d.addRenderingHints( new RenderingHints( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON ) );
			AAg2d.addRenderingHints( new RenderingHints( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY ) );
			
			super.paintComponent( AAg2d );
		}
		else
		{
			super.paintComponent( g );
		}
	}
	
}
