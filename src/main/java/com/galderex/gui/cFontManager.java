package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Font;
import java.util.EnumMap;

/**
 * Hands out the fonts of the widgets by style. Each face is drawn with one of Java's logical
 * families, so the same style gives the same font on every machine. A font is made once and
 * shared by every component that asks for its style.
 */
public class cFontManager
{
	/**
	 * The faces the styles are drawn with: a logical family and the weight the face adds.
	 */
	private enum eFontFace
	{
		/**
		 * Each face uses a logical family, so no font file is needed. Faces with the same family
		 * and weight give equal fonts, as SWISS_CONDENSED and ARIAL do.
		 */
		SWISS_CONDENSED			(Font.SANS_SERIF,	Font.PLAIN),
		SWISS_CONDENSED_BLACK	(Font.SANS_SERIF,	Font.BOLD),
		SWISS_CONDENSED_LIGHT	(Font.SANS_SERIF,	Font.PLAIN),
		ARIAL					(Font.SANS_SERIF,	Font.PLAIN),
		ARIAL_BLACK				(Font.SANS_SERIF,	Font.BOLD),
		ERAS_LIGHT				(Font.SANS_SERIF,	Font.PLAIN),
		HANDWRITING				(Font.SERIF,		Font.ITALIC),
		DYMO_INVERSE			(Font.MONOSPACED,	Font.BOLD),
		GOOD_TIMES				(Font.SANS_SERIF,	Font.BOLD),
		DIGITAL_7				(Font.MONOSPACED,	Font.PLAIN);

		private final String mFamily;
		private final int mWeight;

		private eFontFace(String Family, int Weight)
		{
			mFamily = Family;
			mWeight = Weight;
		}
	}

	/**
	 * Face, style and point size; the name reads FACE_STYLE_SIZE.
	 */
	public enum eFontStyle
	{
		/**
		 * A style's weight adds to its face's: SWISSCK_PLAIN_15 comes out bold because
		 * SWISS_CONDENSED_BLACK is bold.
		 */
		SWISSC_BOLD_8			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	8),
		SWISSC_BOLD_9			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	9),
		SWISSC_BOLD_10			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	10),
		SWISSC_BOLD_11			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	11),
		SWISSC_BOLD_12			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	12),
		SWISSC_BOLD_13			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	13),
		SWISSC_BOLD_14			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	14),
		SWISSC_BOLD_16			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	16),
		SWISSC_BOLD_20			(eFontFace.SWISS_CONDENSED,			Font.BOLD,	20),
		SWISSC_PLAIN_9			(eFontFace.SWISS_CONDENSED,			Font.PLAIN,	9),
		SWISSC_PLAIN_10			(eFontFace.SWISS_CONDENSED,			Font.PLAIN,	10),
		SWISSC_PLAIN_11			(eFontFace.SWISS_CONDENSED,			Font.PLAIN,	11),
		SWISSCK_PLAIN_15		(eFontFace.SWISS_CONDENSED_BLACK,	Font.PLAIN,	15),
		SWISSCK_PLAIN_17		(eFontFace.SWISS_CONDENSED_BLACK,	Font.PLAIN,	17),
		SWISSCK_PLAIN_21		(eFontFace.SWISS_CONDENSED_BLACK,	Font.PLAIN,	21),
		SWISSCK_PLAIN_26		(eFontFace.SWISS_CONDENSED_BLACK,	Font.PLAIN,	26),
		SWISSCL_PLAIN_12		(eFontFace.SWISS_CONDENSED_LIGHT,	Font.PLAIN,	12),
		SWISSCL_PLAIN_20		(eFontFace.SWISS_CONDENSED_LIGHT,	Font.PLAIN,	20),
		ARIAL_PLAIN_9			(eFontFace.ARIAL,					Font.PLAIN,	9),
		ARIAL_PLAIN_12			(eFontFace.ARIAL,					Font.PLAIN,	12),
		ARIAL_BLACK_PLAIN_14	(eFontFace.ARIAL_BLACK,				Font.PLAIN,	14),
		ERASLTCTEEMED_PLAIN_16	(eFontFace.ERAS_LIGHT,				Font.PLAIN,	16),
		ERASLTCTEEMED_PLAIN_20	(eFontFace.ERAS_LIGHT,				Font.PLAIN,	20),
		HANDWRITING_PLAIN_28	(eFontFace.HANDWRITING,				Font.PLAIN,	28),
		DYMO_INVERSE_PLAIN_14	(eFontFace.DYMO_INVERSE,			Font.PLAIN,	14),
		DYMO_INVERSE_PLAIN_16	(eFontFace.DYMO_INVERSE,			Font.PLAIN,	16),
		DYMO_INVERSE_PLAIN_18	(eFontFace.DYMO_INVERSE,			Font.PLAIN,	18),
		GOOD_TIMES_PLAIN_14		(eFontFace.GOOD_TIMES,				Font.PLAIN,	14),
		DIGITAL_7_16			(eFontFace.DIGITAL_7,				Font.PLAIN,	16);

		private final eFontFace mFace;
		private final int mStyle;
		private final int mSize;

		private eFontStyle(eFontFace Face, int Style, int Size)
		{
			mFace = Face;
			mStyle = Style;
			mSize = Size;
		}

		/**
		 * The point size of the style.
		 */
		public float Size()
		{
			return mSize;
		}
	}

	/**
	 * Style used when a caller hands over no style.
	 */
	private static final eFontStyle DEFAULT_FONT_STYLE = eFontStyle.SWISSC_BOLD_11;

	/**
	 * Only GetCustomFont touches this map, under this object's lock.
	 */
	private final EnumMap<eFontStyle, Font> mFonts = new EnumMap<eFontStyle, Font>(eFontStyle.class);
	private final iTraceManager mTraceManager;

	public cFontManager(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
	}

	/**
	 * The font of Style, made on first use; a null Style is traced and gets the default style.
	 */
	public synchronized Font GetCustomFont(eFontStyle Style)
	{
		if (Style == null)
		{
			// Tracing is optional; without a trace manager the null is only replaced.
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cFontManager::GetCustomFont called with a null style, using " + DEFAULT_FONT_STYLE);
			}
			Style = DEFAULT_FONT_STYLE;
		}
		// Lookup and store share one lock, so threads asking for the same style get the same Font
		// instance.
		Font StyleFont = mFonts.get(Style);
		if (StyleFont == null)
		{
			// Weights are ORed, so a style can add bold or italic but never take away its face's:
			// DYMO_INVERSE is BOLD, so BOLD | PLAIN stays BOLD, and HANDWRITING stays ITALIC.
			StyleFont = new Font(Style.mFace.mFamily, Style.mFace.mWeight | Style.mStyle, Style.mSize);
			mFonts.put(Style, StyleFont);
		}
		return StyleFont;
	}

	/**
	 * Sets the font of Style on Comp.
	 */
	public void InstallCustomFont(Component Comp, eFontStyle Style)
	{
		// Comp must not be null; a null Style gets the default, as in GetCustomFont.
		Comp.setFont(GetCustomFont(Style));
	}
}
