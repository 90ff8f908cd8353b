package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

@SuppressWarnings("serial")
public class cJTextFieldBase extends cNullCursorJTextField
	implements
		iMVCController, iUserControl {

	/**
	 * UIManager key that lets the look and feel override the default rigid size used by the
	 * constructor.
	 */
	private static final String RIGID_SIZE_KEY = "cJTextFieldBase:RIGID_SIZE";
	private static Dimension	RIGID_SIZE;

	static {
		// This is a static initializer, so the size is read once per class load. Later UIManager
		// changes do not affect it.
		Dimension SetRigidSize = UIManager.getDimension(RIGID_SIZE_KEY);
		if(SetRigidSize != null) {
			RIGID_SIZE	= SetRigidSize;
		} else {
			// Fallback when the look and feel gives no size. Every new field starts rigidly fixed
			// at 76 x 45.
			RIGID_SIZE	= new Dimension(76, 45);
		}
	}

	private Color mUnSelectedBackgroundColor;

	private boolean mSelected;

	/**
	 * Creates a new instance of cJTextFieldBase.
	 *
	 * @param Text - the text that the field contains by default
	 * @param Coloums - the number of coloums TO SET THE WIDTH
	 * @param Style - the style of this text field
	 * @param fontmanager - installs the style's font, or null to only set the font size
	 */
	public cJTextFieldBase(String Text, int Coloums,
			eTextFieldStyle Style, cFontManager fontmanager) {
		// Instance field initializers have already run at this point, so mFontStyle holds the
		// default style and mFirstTime is true.
		super(Text, Coloums);
		// This runs after the super constructor, so any background stored by setBackground during
		// construction is replaced by the class default.
		mUnSelectedBackgroundColor	= BACKGROUND;
		// Because mFirstTime is still true, the style is applied here even when it equals the
		// default already held in mFontStyle.
		SetStyle(Style, fontmanager);
		setEditable(false);
		// This must come last so the fixed size applies to the field after the font has been set.
		SetRigidSize(RIGID_SIZE);
	}

	/**
	 * Creates a new instance of cJTextFieldBase with the default style.
	 *
	 * @param Text - the text that the field contains by default
	 * @param Coloums - the number of coloums TO SET THE WIDTH
	 * @param fontmanager - installs the style's font, or null to only set the font size
	 */
	public cJTextFieldBase(String Text, int Coloums, cFontManager fontmanager) {
		this(Text, Coloums, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, fontmanager);
	}


	/**
	 * This is used to make the Text field rigid for layout managers.
	 * @param NumberOfChars the number of chars to base width on, this method uses
	 * a standard height for components on AH Consoles.
	 */
	public void SetRigidSizeByMaxStringLength(int NumberOfChars) {
		// For example, 10 chars gives 10 * 18 = 180 wide by 25 high.
		SetRigidSizeByMaxStringLength(NumberOfChars, STANDARD_HEIGHT);
	}


	/**
	 * This is used to make the Text field rigid for layout managers
	 * @param NumberOfChars the number of chars to base width on
	 * @param height the fixed height of the text field
	 */
	public void SetRigidSizeByMaxStringLength(int NumberOfChars, int height) {
		// Each char is given a fixed padded width of 18 rather than a width measured from the
		// font.
		SetRigidSize(NumberOfChars * PADDED_MAXIMUM_CHAR_DIMENSION, height);
	}

	/**
	 * This is used to make the Text field rigid for layout managers
	 * @param Width the fixed width of the text field
	 * @param Height the fixed height of the text field
	 */
	public void SetRigidSize(int Width, int Height) {
		SetRigidSize(new Dimension(Width, Height));
	}


	/**
	 * This is used to make the Text field rigid for layout managers
	 * @param size the fixed size of the text field
	 */
	public void SetRigidSize(Dimension size) {
		// Setting maximum, minimum and preferred sizes to the same value stops layout managers
		// from stretching or shrinking the field.
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
		setSize(size);
	}


	public iAudioDriver GetAudioDriver() {
		Document Model	= getDocument();
		return (Model instanceof iAudioDriver) ?
				(iAudioDriver) Model : null;
	}


	/**
	 * Returns upper minus lower, so a 0..127 controller gives 127. Returns 0 when the document is
	 * not a continuous controller driver.
	 */
	public int GetModelRange() {
		int range	= 0;

		iAudioDriver model	= GetAudioDriver();

		if(model instanceof iContinuousControllerDriver) {
			range	= ((iContinuousControllerDriver) model).GetControllerRangeUpper()
					- ((iContinuousControllerDriver) model).GetControllerRangeLower();
		}

		return range;
	}

	/**
	 * Only an audio driver document is destructed. A plain document is left alone.
	 */
	public void Destruct() {
		if(getDocument() instanceof iAudioDriver) {
			((iAudioDriver) getDocument()).Destruct();
		}
	}

	public boolean GetAAHints() {
		return mFontStyle.mUseAntialiasing;
	}

	public void SetFontSize(float FontSize) {
		setFont(getFont().deriveFont(FontSize));
	}

	public void SetStyle(eTextFieldStyle newStyleSettings, cFontManager fontmanager) {
		// The work is skipped when the style has not changed. mFirstTime forces the first call
		// through.
		if(mFontStyle != newStyleSettings || mFirstTime) {
			mFirstTime = false;

			mFontStyle		= newStyleSettings;

			// Without a font manager only the size changes, and the current font face is kept.
			if(fontmanager == null) {
				SetFontSize(mFontStyle.mFont.Size());
			} else {
				fontmanager.InstallCustomFont(this, mFontStyle.mFont);
			}

			setForeground(mFontStyle.mTextColor);
			setSelectedTextColor(mFontStyle.mTextColor);
			setHorizontalAlignment(mFontStyle.mHorizontalAlignment);
		}
	}

	public void SetEnabled(boolean Enabled) {
		// A disabled field also stops taking focus.
		setFocusable(Enabled);
		super.setEnabled(Enabled);
		// when enabled, restore the colours for the current selection state
		if(Enabled) {
			// Re-applying the selection state restores either the selected colours or the stored
			// unselected background.
			SetUserControlSelected(mSelected);
		} else {
			setForeground(mFontStyle.mDisabledColor);
			setSelectedTextColor(mFontStyle.mDisabledColor);
			// This calls super directly so the override does not overwrite the stored unselected
			// background, which is needed again on re-enable.
			super.setBackground(DEFAULT_DISABLED_BACKGROUND_COLOR);
		}
	}

	@Override
	protected void paintComponent (Graphics g) {
		if (mFontStyle.mUseAntialiasing) {
			// Hints are added to a copy so they do not leak into the caller's Graphics. The copy
			// is disposed after painting.
			Graphics2D AAg2d	= (Graphics2D) g.create();

			AAg2d.addRenderingHints(new RenderingHints(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON));

			AAg2d.addRenderingHints(new RenderingHints(
				RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY));

			super.paintComponent(AAg2d);
			AAg2d.dispose();
		} else {
			super.paintComponent(g);
		}
	}



	/**
	 * Add a listener to the list that's notified each time a change
	 * to the data model occurs.
	 * @param l the ChangeListener
	 */
	public void AddChangeListener(ChangeListener l) {
		mCCDChangeEventListenerList.add(ChangeListener.class, l);
	}

	/**
	 * Remove a listener from the list thats notified each time a
	 * change to the data model occurs.
	 * @param l the ChangeListener
	 */
	public void RemoveChangeListener(ChangeListener l) {
		mCCDChangeEventListenerList.remove(ChangeListener.class, l);
	}


	@Override
	public void setBackground(Color bg) {
		// While selected or disabled, the colour is only stored and is shown later by deselection
		// or re-enabling.
		if(!mSelected && isEnabled()) {
			super.setBackground(bg);
		}
		// store for deselection
		mUnSelectedBackgroundColor = bg;
	}

	public void SetUserControlSelected(boolean Selected) {
		if(Selected) {
			// This bypasses the override so mUnSelectedBackgroundColor keeps the colour to restore
			// on deselection.
			super.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
			setForeground(Color.BLACK);
			setSelectedTextColor(Color.BLACK);
		} else {
			super.setBackground(mUnSelectedBackgroundColor);
			setForeground(mFontStyle.mTextColor);
			setSelectedTextColor(mFontStyle.mTextColor);
		}

		// The flag is recorded after the colours are applied. setBackground reads it to decide
		// whether to show a new colour at once.
		mSelected = Selected;
	}

	@Override
	public void setDocument(Document NewDoc) {
		Document OldDoc	=   getDocument();

		// The listener is detached from the old document before the swap so the old model stops
		// forwarding changes to this field.
		if(OldDoc instanceof cDefaultGenericDocumentContCDrv) {
			((cDefaultGenericDocumentContCDrv) OldDoc).RemoveDataItemChangeListener(mModelChangeListener);
		} else if(OldDoc instanceof cDefaultDocumentContCDrvBase) {
			((cDefaultDocumentContCDrvBase) OldDoc).removeChangeListener(mModelChangeListener);
		} else if(OldDoc instanceof cDeltaDocumentContCDrvBase) {
			((cDeltaDocumentContCDrvBase) OldDoc).removeChangeListener(mModelChangeListener);
		}

		super.setDocument(NewDoc);

		// Only the first matching type gets the listener, which pairs with the removal order
		// above.
		if(NewDoc instanceof cDefaultGenericDocumentContCDrv) {
			((cDefaultGenericDocumentContCDrv) NewDoc).AddDataItemChangeListener(mModelChangeListener);
		} else if(NewDoc instanceof cDefaultDocumentContCDrvBase) {
			((cDefaultDocumentContCDrvBase) NewDoc).addChangeListener(mModelChangeListener);
		} else if(NewDoc instanceof cDeltaDocumentContCDrvBase) {
			((cDeltaDocumentContCDrvBase) NewDoc).addChangeListener(mModelChangeListener);
		}
	}


	private class cModelChangeListener
		implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// One shared ChangeEvent, with this field as its source, is reused for every
			// notification.
			cUtilityMethods.FireChangeEvent(mCCDChangeEventListenerList, mChangeEvent);
		}
	}


	public static enum eTextFieldStyle {
		SWISSC_BOLD_10_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_10,		Color.WHITE),
		SWISSC_BOLD_12_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_12,		Color.WHITE),
		SWISSC_BOLD_13_C_WHITE_HA_LEFT(cFontManager.eFontStyle.SWISSC_BOLD_13, Color.WHITE,		LEFT),
		SWISSC_BOLD_13_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_13,		Color.WHITE),
		SWISSC_BOLD_13_C_BLACK(		cFontManager.eFontStyle.SWISSC_BOLD_13,		Color.BLACK),
		SWISSC_BOLD_14_C_BLACK(		cFontManager.eFontStyle.SWISSC_BOLD_14,		Color.BLACK),
		SWISSC_BOLD_14_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_14,		Color.WHITE),
		SWISSC_BOLD_14_C_WHITE_HA_LEFT(cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE,		LEFT),
		SWISSC_BOLD_14_C_WHITE_DC_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE,		Color.WHITE, true, CENTER),
		SWISSC_BOLD_16_C_30_30_30(	cFontManager.eFontStyle.SWISSC_BOLD_16,		new Color(30, 30, 30)),
		SWISSC_BOLD_16_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_16,		Color.WHITE),
		SWISSC_BOLD_20_C_30_30_30(	cFontManager.eFontStyle.SWISSC_BOLD_20,		new Color(30, 30, 30)),
		SWISSC_BOLD_20_C_WHITE(		cFontManager.eFontStyle.SWISSC_BOLD_20,		Color.WHITE),
		SWISSC_PLAIN_9_C_BLACK(		cFontManager.eFontStyle.SWISSC_PLAIN_9,		Color.BLACK),
		SWISSC_PLAIN_10_C_WHITE(	cFontManager.eFontStyle.SWISSC_PLAIN_10,		Color.WHITE),
		SWISSC_PLAIN_10_C_BLACK(	cFontManager.eFontStyle.SWISSC_PLAIN_10,		Color.BLACK),
		SWISSCK_PLAIN_17_C_WHITE(	cFontManager.eFontStyle.SWISSCK_PLAIN_17,	Color.WHITE),
		SWISSCL_PLAIN_20_C_48_247_2(cFontManager.eFontStyle.SWISSCL_PLAIN_20,	new Color(48, 247, 2)),
		SWISSCL_PLAIN_12_C_BLACK(	cFontManager.eFontStyle.SWISSCL_PLAIN_12,	Color.BLACK),
		ERASLTCTEEMED_PLAIN_16_C_0_0_0(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16, new Color(0, 0, 0)),
		ERASLTCTEEMED_PLAIN_16_C_206_207_206(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16, new Color(206, 207, 206)),
		ERASLTCTEEMED_PLAIN_20_C_0_0_0(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20, new Color(0, 0, 0)),
		ERASLTCTEEMED_PLAIN_20_C_206_207_206(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20, new Color(206, 207, 206)),
		HANDWRITING_PLAIN_28_C_0_0_0(cFontManager.eFontStyle.HANDWRITING_PLAIN_28, new Color(0, 0, 0)),
		DYMO_INVERSE_PLAIN_14_C_0_0_0(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14, new Color(0, 0, 0)),
		DYMO_INVERSE_PLAIN_14_C_253_27_27(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14, new Color(253, 27, 27)),
		DYMO_INVERSE_PLAIN_16_C_WHITE(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_16, Color.WHITE),
		DYMO_INVERSE_PLAIN_18_C_WHITE(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_18, Color.WHITE),
		GOOD_TIMES_PLAIN_14_C_0_250_0_HA_LEFT(cFontManager.eFontStyle.GOOD_TIMES_PLAIN_14, new Color(0, 250, 0), LEFT),
		DIGITAL_7_16_C_RED(cFontManager.eFontStyle.DIGITAL_7_16, Color.RED);

		public cFontManager.eFontStyle	mFont;
		public Color		mTextColor;
		public Color		mDisabledColor;
		public boolean		mUseAntialiasing;
		public int			mHorizontalAlignment;

		private eTextFieldStyle(cFontManager.eFontStyle Font, Color TextColor) {
			// This constructor uses the default disabled colour, antialiasing on, and the default
			// alignment.
			this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, true, DEFAULT_HORIZONTAL_ALIGNMENT);
		}

		private eTextFieldStyle(cFontManager.eFontStyle Font, Color TextColor, int HorizontalAlignment) {
			this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, true, HorizontalAlignment);
		}

		private eTextFieldStyle(cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor,
								boolean Antialiasing, int HorizontalAlignment) {
			mFont				= Font;
			mTextColor			= TextColor;
			mDisabledColor		= DisabledColor;
			mUseAntialiasing	= Antialiasing;
			mHorizontalAlignment = HorizontalAlignment;
		}
	}


	static {
		// Initialises BACKGROUND from the look and feel and falls back to the widget default.
		// Static blocks run in source order, so this block runs after the first one.
		Color SetBackground	= UIManager.getColor("TextField.background");
		if(SetBackground != null) {
			BACKGROUND			= SetBackground;
		} else {
			BACKGROUND			= cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
		}
	}

	private static final boolean DEFAULT_FONT_ANTIALIASING			= true;
	private static final int DEFAULT_HORIZONTAL_ALIGNMENT			= CENTER;
	private static Color BACKGROUND;
	private final static Color DEFAULT_DISABLED_BACKGROUND_COLOR	= cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR;
	private final static Color DEFAULT_DISABLED_TEXT_COLOR			= cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR;


// DATA ITEMS

	public eTextFieldStyle			mFontStyle						= cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE;


	private boolean					mFirstTime						= true;

    private final ChangeEvent mChangeEvent                      = new ChangeEvent(this);

    private final EventListenerList mCCDChangeEventListenerList = new EventListenerList();

	private final cModelChangeListener mModelChangeListener		= new cModelChangeListener();



	private static final int PADDED_MAXIMUM_CHAR_DIMENSION			= 18;
	private static final int STANDARD_HEIGHT						= 25;
}
