package com.galderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Draws each element of a list or combo box as one line of text in a label style. The selected
 * row is drawn on the selected colour; the value a combo box shows is drawn in the style's
 * selected colour while the combo box is connected to a user control. An element that is a colour
 * is drawn as that colour, without text.
 */
public class cJTextElementListCellRenderer extends JPanel
	implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
	private static final String SELECTED_COLOUR_KEY = "cJTextElementListCellRenderer:SELECTED_COLOUR";

	/**
	 * A colour set in UIManager under SELECTED_COLOUR_KEY before this class is first used wins
	 * over the default.
	 */
	private static final Color SELECTED_COLOUR;

	static
	{
		Color SetSelectedColor = UIManager.getColor(SELECTED_COLOUR_KEY);
		// Read once, when the class is loaded; a later change to UIManager has no effect.
		SELECTED_COLOUR = (SetSelectedColor != null) ? SetSelectedColor : cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	}

	/**
	 * Space left of the text.
	 */
	private static final int TEXT_INDENT = 3;

	/**
	 * Space around the colour drawn for a colour element.
	 */
	private static final int COLOUR_INSET = 2;

	private final cJLabel mText;
	private boolean mTFTSelected;
	/** The colour drawn for an element that is a colour, else null. */
	private Color mColour;

	public cJTextElementListCellRenderer(cFontManager FontManager)
	{
		this(FontManager, cGUIRunTimeConst.LABEL_DEFAULT_STYLE);
	}

	public cJTextElementListCellRenderer(cFontManager FontManager, cJLabel.eLabelStyle Style)
	{
		// A single space, so the row has its height before any value is rendered.
		mText = new cJLabel(" ", SwingConstants.LEADING, Style, FontManager);
		// Opaque, so the background set per row is painted.
		setOpaque(true);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createHorizontalStrut(TEXT_INDENT));
		add(mText);
		add(Box.createHorizontalGlue());
	}

	@Override
	public Component getListCellRendererComponent(JList List, Object Value, int Index, boolean IsSelected, boolean CellHasFocus)
	{
		// Index -1 is the value shown in a combo box itself, which is what a connected user
		// control changes.
		boolean ShownValue = (Index == -1);
		mColour = (Value instanceof Color) ? (Color)Value : null;
		if (IsSelected && !ShownValue)
		{
			// The combo box's own value field never gets the selected background.
			setBackground(SELECTED_COLOUR);
		}
		else
		{
			setBackground(List.getBackground());
		}
		// Only the shown value of a combo box is marked, and only while a user control is
		// connected; list rows never are.
		mText.SetUserControlSelected(ShownValue && mTFTSelected);
		String Text = GetText(Value);
		// An empty label would collapse the row, so a blank keeps its height.
		mText.SetText(((Text == null) || Text.isEmpty()) ? " " : Text);
		// One component is reused for every row, so every call sets all of its state, including
		// clearing mColour for elements that are not colours.
		return this;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (mColour != null)
		{
			// inside the row's background, so that the selected row still shows
			g.setColor(mColour);
			// A row 100 wide and 20 high gets a 96 x 16 rectangle at (2, 2).
			g.fillRect(COLOUR_INSET, COLOUR_INSET, getWidth() - (2 * COLOUR_INSET), getHeight() - (2 * COLOUR_INSET));
		}
	}

	/**
	 * The text shown for Value.
	 */
	protected String GetText(Object Value)
	{
		// Null and colour elements show no text.
		return ((Value == null) || (Value instanceof Color)) ? "" : Value.toString();
	}

	@Override
	public void SetTFTControlSelected(boolean TFTSelected)
	{
		// Takes effect at the next render; no repaint is triggered here.
		mTFTSelected = TFTSelected;
	}

	@Override
	public void SetEnabled(boolean Enabled)
	{
		mText.SetEnabled(Enabled);
	}
}
