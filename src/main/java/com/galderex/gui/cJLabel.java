package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label drawn in one of the fixed label styles: the style gives its font, its text colour, the
 * colour of its text while disabled, the colour while it is selected by a user control (the TFT
 * rotary) and whether the text casts a shadow.
 */
public class cJLabel extends JLabel
{
	/**
	 * Label styles, named FONT_C_colour[_DC_disabled colour][_TFTAC_selected colour][_DSO_TRUE]:
	 * C is the text colour, DC the colour of the text while disabled (TRANSP hides it), TFTAC the
	 * colour while a user control has the label selected and DSO_TRUE adds a drop shadow.
	 */
	public enum eLabelStyle
	{
		/**
		 * All the TRANSP styles hide their text while disabled and turn it 80 grey (black for the
		 * white one) while a user control has it selected.
		 */
		SWISSC_BOLD_8_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_8,		new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_9,		new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_10_C_0_0_0									(cFontManager.eFontStyle.SWISSC_BOLD_10,	new Color(0, 0, 0)),
		SWISSC_BOLD_10_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_10,	new Color(230, 230, 230)),
		SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_10,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_10_C_WHITE									(cFontManager.eFontStyle.SWISSC_BOLD_10,	Color.WHITE),
		SWISSC_BOLD_11_C_180_180_180							(cFontManager.eFontStyle.SWISSC_BOLD_11,	new Color(180, 180, 180)),
		SWISSC_BOLD_11_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_11,	new Color(230, 230, 230)),
		/**
		 * The only style with a shadow. Its text is black while disabled, and it keeps its text
		 * colour while selected.
		 */
		SWISSC_BOLD_11_C_230_230_230_DC_0_0_0_DSO_TRUE			(cFontManager.eFontStyle.SWISSC_BOLD_11,	new Color(230, 230, 230), new Color(0, 0, 0), new Color(230, 230, 230), true),
		SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_11,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_11_C_255_0_0								(cFontManager.eFontStyle.SWISSC_BOLD_11,	new Color(255, 0, 0)),
		SWISSC_BOLD_12_C_0_0_255_DC_230_230_230					(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(0, 0, 255), new Color(230, 230, 230)),
		SWISSC_BOLD_12_C_180_180_180							(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(180, 180, 180)),
		SWISSC_BOLD_12_C_204_204_204							(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(204, 204, 204)),
		SWISSC_BOLD_12_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(230, 230, 230)),
		SWISSC_BOLD_12_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_12_C_255_0_51_DC_230_230_230				(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(255, 0, 51), new Color(230, 230, 230)),
		SWISSC_BOLD_12_C_80_80_80								(cFontManager.eFontStyle.SWISSC_BOLD_12,	new Color(80, 80, 80)),
		SWISSC_BOLD_12_C_WHITE									(cFontManager.eFontStyle.SWISSC_BOLD_12,	Color.WHITE),
		SWISSC_BOLD_12_C_WHITE_DC_TRANSP_TFTAC_BLACK			(cFontManager.eFontStyle.SWISSC_BOLD_12,	Color.WHITE, TRANSPARENT, Color.BLACK, false),
		SWISSC_BOLD_13_C_0_0_0									(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(0, 0, 0)),
		SWISSC_BOLD_13_C_180_180_180							(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(180, 180, 180)),
		SWISSC_BOLD_13_C_180_180_180_DC_RED						(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(180, 180, 180), Color.RED),
		SWISSC_BOLD_13_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(230, 230, 230)),
		SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_13_C_80_80_80								(cFontManager.eFontStyle.SWISSC_BOLD_13,	new Color(80, 80, 80)),
		SWISSC_BOLD_14_C_0_0_0									(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(0, 0, 0)),
		SWISSC_BOLD_14_C_0_0_0_DC_230_230_230					(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(0, 0, 0), new Color(230, 230, 230)),
		SWISSC_BOLD_14_C_180_180_180							(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(180, 180, 180)),
		SWISSC_BOLD_14_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(230, 230, 230)),
		SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_14_C_255_0_0								(cFontManager.eFontStyle.SWISSC_BOLD_14,	new Color(255, 0, 0)),
		SWISSC_BOLD_14_C_WHITE									(cFontManager.eFontStyle.SWISSC_BOLD_14,	Color.WHITE),
		SWISSC_BOLD_16_C_180_180_180							(cFontManager.eFontStyle.SWISSC_BOLD_16,	new Color(180, 180, 180)),
		SWISSC_BOLD_16_C_180_180_180_DC_90_90_90				(cFontManager.eFontStyle.SWISSC_BOLD_16,	new Color(180, 180, 180), new Color(90, 90, 90)),
		SWISSC_BOLD_16_C_230_230_230							(cFontManager.eFontStyle.SWISSC_BOLD_16,	new Color(230, 230, 230)),
		SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80	(cFontManager.eFontStyle.SWISSC_BOLD_16,	new Color(230, 230, 230), TRANSPARENT, new Color(80, 80, 80), false),
		SWISSC_BOLD_20_C_0_0_0									(cFontManager.eFontStyle.SWISSC_BOLD_20,	new Color(0, 0, 0)),
		SWISSC_BOLD_20_C_230_230_230_DC_TRANSP					(cFontManager.eFontStyle.SWISSC_BOLD_20,	new Color(230, 230, 230), TRANSPARENT),
		SWISSC_PLAIN_9_C_180_180_180							(cFontManager.eFontStyle.SWISSC_PLAIN_9,	new Color(180, 180, 180)),
		SWISSC_PLAIN_9_C_230_230_230							(cFontManager.eFontStyle.SWISSC_PLAIN_9,	new Color(230, 230, 230)),
		SWISSC_PLAIN_10_C_230_230_230							(cFontManager.eFontStyle.SWISSC_PLAIN_10,	new Color(230, 230, 230)),
		SWISSCK_PLAIN_15_C_WHITE								(cFontManager.eFontStyle.SWISSCK_PLAIN_15,	Color.WHITE),
		SWISSCK_PLAIN_21_C_0_0_0								(cFontManager.eFontStyle.SWISSCK_PLAIN_21,	new Color(0, 0, 0)),
		SWISSCK_PLAIN_26_C_0_0_0								(cFontManager.eFontStyle.SWISSCK_PLAIN_26,	new Color(0, 0, 0)),
		ARIAL_PLAIN_9_WHITE										(cFontManager.eFontStyle.ARIAL_PLAIN_9,		Color.WHITE),
		ARIAL_BLACK_PLAIN_PLAIN_14_C_0_0_0						(cFontManager.eFontStyle.ARIAL_BLACK_PLAIN_14, new Color(0, 0, 0)),
		ARIAL_BLACK_PLAIN_PLAIN_14_C_WHITE						(cFontManager.eFontStyle.ARIAL_BLACK_PLAIN_14, Color.WHITE);

		public final cFontManager.eFontStyle mFont;
		public final Color mTextColor;
		public final Color mDisabledColor;
		public final Color mUserControlSelectedColor;
		public final boolean mDropShadow;

		private eLabelStyle(cFontManager.eFontStyle Font, Color TextColor)
		{
			// The default disabled colour. The text keeps its colour while selected, and there is
			// no shadow.
			this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, TextColor, false);
		}

		private eLabelStyle(cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor)
		{
			// The text keeps its colour while selected, and there is no shadow.
			this(Font, TextColor, DisabledColor, TextColor, false);
		}

		private eLabelStyle(cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor, Color UserControlSelectedColor, boolean DropShadow)
		{
			mFont = Font;
			mTextColor = TextColor;
			mDisabledColor = DisabledColor;
			mUserControlSelectedColor = UserControlSelectedColor;
			mDropShadow = DropShadow;
		}
	}

	private static final Color TRANSPARENT = cGUICompileTimeConst.TRANSPARENT_COLOR;
	private static final Color DEFAULT_DISABLED_TEXT_COLOR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR;
	private static final Color DROP_SHADOW_COLOR = Color.BLACK;

	/**
	 * One delegate for all labels: it draws disabled text in the style's disabled colour (Swing's
	 * own draws it embossed) and draws the drop shadow.
	 */
	private static final cLabelUI LABEL_UI = new cLabelUI();

	/**
	 * Gives the style's font to labels (and radio buttons) made before their window's font
	 * manager exists, or without one.
	 */
	static final cFontManager START_UP_FONT_MANAGER = new cFontManager(null);

	public eLabelStyle mFontStyle;
	private boolean mRotated;
	private boolean mClockwise;
	private boolean mUserControlSelected;

	public cJLabel(String Text, eLabelStyle Style, cFontManager FontManager)
	{
		this(Text, null, LEADING, Style, FontManager);
	}

	public cJLabel(String Text, int HorizontalAlignment, eLabelStyle Style, cFontManager FontManager)
	{
		this(Text, null, HorizontalAlignment, Style, FontManager);
	}

	public cJLabel(String Text, Icon LabelIcon, int HorizontalAlignment, eLabelStyle Style, cFontManager FontManager)
	{
		super(Text, LabelIcon, HorizontalAlignment);
		SetStyle(Style, FontManager);
	}

	@Override
	public void updateUI()
	{
		// Always the shared delegate, whatever the look and feel, so a look-and-feel change keeps
		// the styled painting.
		setUI(LABEL_UI);
	}

	/**
	 * Takes the font and colours of Style.
	 */
	public void SetStyle(eLabelStyle Style, cFontManager FontManager)
	{
		mFontStyle = Style;
		((FontManager != null) ? FontManager : START_UP_FONT_MANAGER).InstallCustomFont(this, Style.mFont);
		UpdateForeground();
	}

	public void SetRigidSize(int Width, int Height)
	{
		cUtilityMethods.SetRigidSize(this, Width, Height);
	}

	public void SetRigidSize(Dimension Size)
	{
		cUtilityMethods.SetRigidSize(this, Size);
	}

	/**
	 * A rotated label draws its text along its height, turned a quarter clockwise (top to
	 * bottom) or anticlockwise (bottom to top); its size is left to the caller.
	 */
	public void SetRotationTransform(boolean Rotated, boolean Clockwise)
	{
		mRotated = Rotated;
		mClockwise = Clockwise;
		repaint();
	}

	/**
	 * Sets the text only when it differs, so a renderer that sets the same text on every cell does
	 * not make the label lay out again.
	 */
	public void SetText(String Text)
	{
		// A null comparison is handled: null and "" count as different, and setText runs only when
		// the text changes.
		if ((Text == null) ? (getText() != null) : !Text.equals(getText()))
		{
			setText(Text);
		}
	}

	/**
	 * Enabled text has the style's text colour, disabled text its disabled colour.
	 */
	public void SetEnabled(boolean Enabled)
	{
		setEnabled(Enabled);
	}

	@Override
	public void setEnabled(boolean Enabled)
	{
		super.setEnabled(Enabled);
		// The foreground follows the enabled state, including when setEnabled is called directly.
		UpdateForeground();
	}

	/**
	 * While a user control has the label (or the widget it draws) selected, its text has the
	 * style's selected colour.
	 */
	public void SetUserControlSelected(boolean Selected)
	{
		mUserControlSelected = Selected;
		UpdateForeground();
	}

	private void UpdateForeground()
	{
		// Calls made before the first SetStyle leave the foreground alone.
		if (mFontStyle == null)
		{
			return;
		}
		// Disabled wins over selected: a disabled label keeps its disabled colour even while
		// selected.
		if (!isEnabled())
		{
			setForeground(mFontStyle.mDisabledColor);
		}
		else if (mUserControlSelected)
		{
			setForeground(mFontStyle.mUserControlSelectedColor);
		}
		else
		{
			setForeground(mFontStyle.mTextColor);
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// The hints are set on the caller's Graphics itself, not a copy, so they stay set for
		// whatever paints after the label.
		Graphics2D AAg2d = (Graphics2D) g;
		AAg2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		AAg2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		if (mRotated)
		{
			PaintRotated(AAg2d);
		}
		else
		{
			super.paintComponent(AAg2d);
		}
	}

	/**
	 * Draws the text along the height, placed by the horizontal alignment and centred across the
	 * width.
	 */
	private void PaintRotated(Graphics2D g)
	{
		// The rotated path skips super.paintComponent, which fills an opaque label's background,
		// so it does that fill here.
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		String Text = getText();
		// A null or empty text paints only the background.
		if ((Text == null) || Text.isEmpty())
		{
			return;
		}
		Graphics2D Rotated = (Graphics2D) g.create();
		if (mClockwise)
		{
			// Clockwise: the origin moves to the top-right corner and the text runs down the
			// height. With width 20, the text's (0, 0) lands at (20, 0).
			Rotated.translate(getWidth(), 0);
			Rotated.rotate(Math.PI / 2);
		}
		else
		{
			// Anticlockwise: the origin moves to the bottom-left corner and the text runs up the
			// height.
			Rotated.translate(0, getHeight());
			Rotated.rotate(-Math.PI / 2);
		}
		Rotated.setFont(getFont());
		FontMetrics Metrics = Rotated.getFontMetrics();
		// After the turn the text runs along the height, so the height is the length to place it
		// in.
		int Length = getHeight();
		int Across = getWidth();
		int TextWidth = Metrics.stringWidth(Text);
		int X;
		switch (getHorizontalAlignment())
		{
			case CENTER:
				// Length 100 and TextWidth 40 give X 30. Text longer than the label gives a
				// negative X and is cut at both ends.
				X = (Length - TextWidth) / 2;
				break;
			case RIGHT:
			// RIGHT and TRAILING both go to the far end, whatever the component orientation. Every
			// other alignment starts at 0.
			case TRAILING:
				X = Length - TextWidth;
				break;
			default:
				X = 0;
				break;
		}
		// The baseline centres the line across the width. Across 20, line height 14 and ascent 11
		// give (20 - 14) / 2 + 11 = 14.
		int Y = (Across - Metrics.getHeight()) / 2 + Metrics.getAscent();
		if (mFontStyle.mDropShadow)
		{
			Rotated.setColor(DROP_SHADOW_COLOR);
			// The shadow is offset in rotated space, so it turns with the text.
			Rotated.drawString(Text, X + 1, Y + 1);
		}
		// The foreground already holds the colour UpdateForeground chose for the enabled and
		// selected state.
		Rotated.setColor(getForeground());
		Rotated.drawString(Text, X, Y);
		Rotated.dispose();
	}

	private static class cLabelUI extends BasicLabelUI
	{
		@Override
		protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY)
		{
			PaintText(l, g, s, textX, textY);
		}

		@Override
		protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY)
		{
			// Disabled text is drawn like enabled text, in the foreground colour, which
			// UpdateForeground has set to the style's disabled colour.
			PaintText(l, g, s, textX, textY);
		}

		private void PaintText(JLabel l, Graphics g, String s, int textX, int textY)
		{
			// Only a cJLabel with a style that has a shadow gets one; any other JLabel is drawn
			// plainly.
			if ((l instanceof cJLabel) && (((cJLabel) l).mFontStyle != null) && ((cJLabel) l).mFontStyle.mDropShadow)
			{
				g.setColor(DROP_SHADOW_COLOR);
				g.drawString(s, textX + 1, textY + 1);
			}
			g.setColor(l.getForeground());
			g.drawString(s, textX, textY);
		}
	}
}
