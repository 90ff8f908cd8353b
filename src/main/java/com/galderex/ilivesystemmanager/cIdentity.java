/*
 * Holds the application-wide configuration that every layer reads: the application name, settings
 * file names, window and panel geometry, colours, label and text-field styles, graph styles, fonts
 * and text-field borders. Almost everything is a static field, so values are fixed once the class
 * is initialised. The nested eEditorButtonStyle enum pairs a font with a size and applies both to
 * a button through ApplyStyle. Two border fields must be built in the order they are declared,
 * because the second one wraps the first.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cGraphStyleData;
import com.galderex.ilive.cLCDBacklightColours;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * This class contains a number of static parameters which configure and style the application. These parameters 
 * are used across all layers of the application and can be visible to all.
 * 
 */
public class cIdentity {

	/**
	 * These are compile-time constants, so the Java compiler copies their values into any class
	 * that reads them; after changing one, every class that uses it must be recompiled.
	 */
	public static final boolean 
		AUTO_START   	   			= false,
		PROFILING		   			= false;

	/**
	 * These strings are compile-time constants too, so the same recompile rule applies to every
	 * class that reads them.
	 */
	public static final String 
		APPLICATION_NAME   			= "iLive Editor",
		INIFILE_NAME	   			= "iLiveINIFile.xml",
		PATCH_ORDER_INI_FILE_NAME	= "PatchOrder.xml",
		PATCH_ORDER_MAP				= "$PatchOrder",
		MIDI_SETTINGS_INI_FILE_NAME = "MIDISettings.xml";

	/**
	 * Evaluates to 512 × 1024 × 1000 = 524,288,000. The multiplication stays well inside the int
	 * range.
	 */
	public static final int EDITOR_MEMORY_REQUIREMENT = 512 * 1024 * 1000;

	// Connection type of application: online, offline or via a stagebox
	public static enum eConnectionType {ONLINE, OFFLINE, STAGEBOX};

	// Various default colour definitions used by meters
	public static final Color
		COLOR_RED_OFF   	  = new Color(65,000,000),
		COLOR_RED_ON    	  = new Color(255,000,000),
		COLOR_GR_OFF 	      = new Color(51,51,51),
		COLOR_METER_BORDER    = Color.BLACK;

	// Various static definitions regarding Channel Window dimensions etc..
	public static final int
		CHANNEL_WINDOW_TOP							= 30,
		CHANNEL_WINDOW_SIDES 						= 10,
		SCROLL_HEIGHT	     						= 12,
		CHANNEL_STRIP_WIDTH	 						= 38,
		CHANNEL_STRIP_HEIGHT 						= 375,
		SHORT_DCA_CHANNEL_STRIP_HEIGHT   			= 261,
		SHORT_DCA_CHANNEL_STRIP_HEIGHT_WITH_SCROLL  = SHORT_DCA_CHANNEL_STRIP_HEIGHT + SCROLL_HEIGHT, 		// Channel strip with scroll bar for DCA window
		CHANNEL_STRIP_TAB_OFFSET	         		= 6,  						// Offset used to position the channel name
		CHANNEL_STRIP_GAIN_HEIGHT					= 10,					  	// This is the height of the Gain control textfield
		CHANNEL_STRIP_HEIGHT_WITH_SCROLL     		= CHANNEL_STRIP_HEIGHT + SCROLL_HEIGHT, 		// Channel strip with scroll bar
		DCA_CHANNEL_WINDOW_MAX_HEIGHT				= SHORT_DCA_CHANNEL_STRIP_HEIGHT_WITH_SCROLL + 40,
		DCA_CHANNEL_WINDOW_MIN_HEIGHT				= SHORT_DCA_CHANNEL_STRIP_HEIGHT + 30,

		CHANNEL_WINDOW_MAX_HEIGHT        			= CHANNEL_STRIP_HEIGHT_WITH_SCROLL + 40,
		CHANNEL_WINDOW_MIN_HEIGHT					= CHANNEL_STRIP_HEIGHT + 30,
		CHANNEL_WINDOW_MIN_WIDTH 					= 48;
	/**
	 * Dimension, Point and Rectangle expose public mutable fields, and each constant here is a
	 * single shared instance. Writing to one, for example PREFERED_SCREEN_SIZE.width, changes it
	 * for every caller that reads it later.
	 */
	public static final Dimension
		PREFERED_SCREEN_SIZE   						= new Dimension(1024, 768);
	/**
	 * The three initial window locations share x = 30 and are spaced 310 pixels apart vertically:
	 * 40, 350 and 660.
	 */
	public static final Point
		INPUT_CHANNEL_WINDOW_INITIAL_LOCATION		= new Point(30, 40),
		MIX_CHANNEL_WINDOW_INITIAL_LOCATION			= new Point(30, 350),
		DCA_CHANNEL_WINDOW_INITIAL_LOCATION			= new Point(30, 660);

	// Standard library dimensions.
	public static final Dimension
		STANDARD_LIBRARY_SIZE 						= new Dimension(160, 82),
		POPUP_LIBRARY_SIZE 	  						= new Dimension(185, 150),
		POPUP_LIBRARY_PANEL_SIZE					= new Dimension(160, 20);

	// New standard 'ALL' subpanel size
	public static final int
		STANDARD_ALL_PANEL_WIDTH					= 472;

	/**
	 * Built from STANDARD_ALL_PANEL_WIDTH, so the size comes out as 472 × 310.
	 */
	public static final Dimension
	    STANDARD_ALL_PANEL_SIZE       				= new Dimension(STANDARD_ALL_PANEL_WIDTH, 310);

    /**
     * The unit is seconds, as the name says, so callers that need milliseconds must convert it.
     */
    public static final int
    	CONNECTION_TIMEOUT_IN_SEC										= 20;
	
	// Internal layer static definitions
	public static final int
		BASE_LAYER 					= 0,
		CHANNEL_NAME_COLOUR_LAYER	= 1,
		IMPORT_CHANNEL_NAME_COLOUR_LAYER = 0,
		HELP_LAYER 					= 2,
		ALWAYS_ON_TOP_LAYER			= 2;

	// Offline host constant
	public static final String
		OFFLINE_HOST_NAME          	= "Offline",
		NONE_HOST_NAME			   	= "None";

	// Various styles used throughout the application
	public static final cJLabel.eLabelStyle
		LABEL_DEFAULT_STYLE							 		= cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230,
		LABEL_DARK_GREY_PANEL_LABEL_STYLE					= cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230,
		LABEL_DARK_GREY_PANEL_TITLE_STYLE					= cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230,
		LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_LARGE_STYLE   = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_230_230_230_DC_TRANSP,
		LABEL_ROUTING_ON_BUTTON_TEXT_STYLE					= cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230,
		LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_LABEL_STYLE   = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230,
		LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_SCALE_STYLE	= cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230,
		LABEL_DIALOG_DEFAULT_STYLE                          = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230,
		LABEL_DARK_GREY_PANEL_WARNING_INFORMATION_STYLE 	= cJLabel.eLabelStyle.SWISSC_BOLD_13_C_180_180_180_DC_RED,
		DYNAMIC_FX_LATCHING_SWITCH_DUCK						= cJLabel.eLabelStyle.SWISSC_BOLD_12_C_255_0_51_DC_230_230_230,
		DYNAMIC_FX_LATCHING_SWITCH_GATE						= cJLabel.eLabelStyle.SWISSC_BOLD_12_C_0_0_255_DC_230_230_230,
		LABEL_DARK_GREY_PANEL_INFORMATION_STYLE 			= cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180;


	/**
	 * These text-field styles are enum constants from cJTextFieldBase, chosen here so that callers
	 * do not name the concrete style directly.
	 */
	public static final cJTextFieldBase.eTextFieldStyle
		CHANNEL_GAIN_TEXTFIELD_STYLE				= cJTextFieldBase.eTextFieldStyle.SWISSC_PLAIN_9_C_BLACK,
		DEFAULT_TEXT_FIELD_STYLE					= cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_10_C_WHITE;

	/**
	 * TREE_FONT_STYLE is a font style constant from cFontManager.
	 */
	public static final cFontManager.eFontStyle
	   	TREE_FONT_STYLE					= cFontManager.eFontStyle.SWISSC_BOLD_13;

	// Various default regarding the layout of GUI objects
	public static final int
		DEFAULT_INTERNAL_VERTICAL_INSET							= 5,
		DEFAULT_INTERNAL_HORIZONTAL_INSET						= 5,
		DEFAULT_EXTERNAL_VERTICAL_INSET							= 3,
		DEFAULT_EXTERNAL_HORIZONTAL_INSET						= 3,
		STANDARD_TEXT_FIELD_WIDTH								= 60,
		STANDARD_TEXT_FIELD_HEIGHT			 					= 14,
		LARGE_TEXT_FIELD_WIDTH									= 100,
		LARGE_TEXT_FIELD_HEIGHT			 					    = 20,
		SMALL_BUTTON_HEIGHT										= 15,
		SMALL_BUTTON_WIDTH										= 60,
		MEDIUM_BUTTON_HEIGHT									= 22,
		MEDIUM_BUTTON_WIDTH										= 96;

	/**
	 * Several sizes are derived from the inset and button constants above. DEFAULT_COMBO_SIZE is
	 * (100 − 20) × 20 = 80 × 20, and PROCESSING_TOOLBAR_BUTTON_SIZE is (60 − 5) × (15 + 5) = 55 ×
	 * 20. DEFAULT_SWITCH_SIZE and SMALL_BUTTON_SIZE hold equal values (60 × 15) but are separate
	 * objects.
	 */
	public static final Dimension
		DEFAULT_LABEL_HORIZONTAL_RIGID_STRUT					= new Dimension(DEFAULT_INTERNAL_HORIZONTAL_INSET,0),
		DEFAULT_LABEL_VERTICAL_RIGID_STRUT						= new Dimension(0, DEFAULT_INTERNAL_VERTICAL_INSET),
		DEFAULT_TEXT_FIELD_SIZE 								= new Dimension(STANDARD_TEXT_FIELD_WIDTH, STANDARD_TEXT_FIELD_HEIGHT),
		LARGE_TEXT_FIELD_SIZE									= new Dimension(LARGE_TEXT_FIELD_WIDTH, LARGE_TEXT_FIELD_HEIGHT),
		DEFAULT_SWITCH_SIZE										= new Dimension(SMALL_BUTTON_WIDTH, SMALL_BUTTON_HEIGHT),
		SMALL_BUTTON_SIZE										= new Dimension(SMALL_BUTTON_WIDTH, SMALL_BUTTON_HEIGHT),
		SMALL_MEDIUM_BUTTON_SIZE								= new Dimension(SMALL_BUTTON_WIDTH, MEDIUM_BUTTON_HEIGHT),
		NARROWER_MEDIUM_BUTTON_SIZE								= new Dimension(80, MEDIUM_BUTTON_HEIGHT),
		MEDIUM_BUTTON_SIZE										= new Dimension(MEDIUM_BUTTON_WIDTH, MEDIUM_BUTTON_HEIGHT),
		MEDIUM_LARGE											= new Dimension(110, 26),
		DEFAULT_COMBO_SIZE										= new Dimension(LARGE_TEXT_FIELD_WIDTH - 20, 20),
		TOOLBAR_BUTTON_SIZE										= new Dimension(32,32),
		TOOLBAR_LARGER_BUTTON_SIZE								= new Dimension(54,32),
		PROCESSING_TOOLBAR_BUTTON_SIZE							= new Dimension(SMALL_BUTTON_WIDTH - 5, SMALL_BUTTON_HEIGHT + 5);

	/**
	 * Each constant pairs a font with a fixed size that ApplyStyle puts on a button. The enum
	 * reads cIdentity.DEFAULT_BUTTON_FONT, which is declared further down. This works because the
	 * enum is initialised only when it is first used, and by then cIdentity has set that field. If
	 * code in cIdentity's own static initialisation touched the enum before the font line runs,
	 * the constants would capture a null font.
	 */
	public static enum eEditorButtonStyle {
		SMALL(				cIdentity.DEFAULT_BUTTON_FONT,	cIdentity.SMALL_BUTTON_SIZE ),
		SMALL_MEDIUM(		cIdentity.DEFAULT_BUTTON_FONT,	cIdentity.SMALL_MEDIUM_BUTTON_SIZE),
		NARROWER_MEDIUM( 	cIdentity.DEFAULT_BUTTON_FONT, 	cIdentity.NARROWER_MEDIUM_BUTTON_SIZE),
		MEDIUM(				cIdentity.DEFAULT_BUTTON_FONT,	cIdentity.MEDIUM_BUTTON_SIZE),
		MEDIUM_LARGE(		cIdentity.DEFAULT_BUTTON_FONT, 	cIdentity.MEDIUM_LARGE),
		PROCESSING(			cIdentity.DEFAULT_BUTTON_FONT,	cIdentity.PROCESSING_TOOLBAR_BUTTON_SIZE),
		TOOLBAR( 			cIdentity.DEFAULT_BUTTON_FONT, 	cIdentity.TOOLBAR_BUTTON_SIZE),
		TOOLBAR_LARGE(		cIdentity.DEFAULT_BUTTON_FONT, 	cIdentity.TOOLBAR_LARGER_BUTTON_SIZE),
		/**
		 * The single null argument selects the one-argument constructor. CUSTOM therefore gets
		 * DEFAULT_BUTTON_FONT and a null size, so ApplyStyle sets its font but leaves its size
		 * alone.
		 */
		CUSTOM(null);

		/**
		 * These fields are public and not final, and each enum constant is a single shared
		 * instance. Assigning mFont or mSize on a constant changes the result of every later
		 * ApplyStyle call made with that constant.
		 */
		public Font mFont;
		public Dimension mSize;

		/**
		 * Delegates to the two-argument constructor, so any constant declared with only a size
		 * gets the default button font.
		 */
		private eEditorButtonStyle( Dimension Size ) {
			this( cIdentity.DEFAULT_BUTTON_FONT, Size );
		}

		private eEditorButtonStyle( Font Font, Dimension Size ) {
			mFont = Font;
			mSize = Size;
		}

		/**
		 * Removes the focus ring and makes the button unfocusable, then zeroes the margin so the
		 * fixed size is not partly used up by padding. A null font or null size is skipped rather
		 * than applied, so the button keeps whatever value it already had. The fixed size is set
		 * through cUtilityMethods.SetRigidSize.
		 */
		public void ApplyStyle( AbstractButton Button ) {
			Button.setFocusPainted(false);
			Button.setFocusable(false);
			Button.setMargin( new Insets(0,0,0,0) );

			if( mFont != null ) {
				Button.setFont( mFont );
			}

			if( mSize != null ) {
				cUtilityMethods.SetRigidSize(Button, mSize );
			}
		}
	}

   /**
    * Java's Color is immutable, so these shared instances can be used anywhere without being
    * copied. The four-argument colours carry an alpha of 130 out of 255, so whatever lies beneath
    * these drag-and-drop indicators shows through.
    */
   public static final Color
		DEFAULT_BACKGROUND_COLOR					= new Color(102,102,102),
		DARK_BACKGROUND_COLOR						= new Color(29,31,33),
		DEFAULT_FOREGROUND_COLOUR					= new Color(230,230,230),
		DARK_GREY_PANEL_INNER_COLOR					= new Color(42,47,50),
		COMPONENT_PANEL_BACKGROUND_COLOR			= new Color(19,23,25),
		TOGGLE_SWITCH_SELECT_COLOR					= new Color(200,200,200),
		PEQ_BAND_0_DRAGPOINT_COLOR					= new Color(0,255,0),
		PEQ_BAND_1_DRAGPOINT_COLOR					= new Color(16,176,177),
		PEQ_BAND_2_DRAGPOINT_COLOR					= new Color(0,0,255),
		PEQ_BAND_3_DRAGPOINT_COLOR					= new Color(255,0,0),
		IO_DRAG_AND_DROP_MODE_INDICATOR				= new Color(170,26,0,130),
		STRIP_DRAG_AND_DROP_MODE_INDICATOR			= new Color(77,64,239,130),
		STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR = new Color(0,190,99,130),
		MIDI_DRAG_AND_DROP_MODE_INDICATOR				= new Color(100,170,30,130),
		IO_PATCH_INPUT_INDICATOR_COLOUR				= new Color(255,200,0),
		IO_PATCH_OUTPUT_INDICATOR_COLOUR			= new Color(0,0,255),
		TOGGLE_BUTTON_TEXT_ON						= new Color(0,0,0),
		TOGGLE_BUTTON_TEXT_OFF						= new Color(230,230,230);

// Used for Lim/Deesser input/mixfx
public static final String
	LIM_DEESS_INPUT_PREPEND_STRING 				= "Input",
	LIM_DEESS_MIX_PREPEND_STRING 				= "Mix";

/**
 * Each rectangle is (x, y, width, height) in pixels. Neighbouring entries are laid out against
 * each other: MAIN_GRAPH covers x from 185 to 362, and MAIN_LEFT_METER starts at 364.
 * RIGHT_CONTROL_COMPONENT_PANEL ends at 395 + 71 = 466, the same right edge as
 * TITLE_TOP_COMPONENT_PANEL (6 + 460). As shared mutable objects, these rectangles follow the same
 * rule as the other geometry constants.
 */
public static final Rectangle
	// Left Component Panel Border & Title Specifications
	TITLE_LEFT_COMPONENT_PANEL					= new Rectangle(6, 6, 164, 24),
	// Top Component Panel Border & Title Specifications
	TITLE_TOP_COMPONENT_PANEL                   = new Rectangle(6, 6, 460, 24),
	// Side Chain
	SIDE_CHAIN_LARGE_COMP_PANEL                 = new Rectangle(6, 77, 164, 178),
	SIDE_CHAIN_TITLE							= new Rectangle(6, 35, 164, 12),
	SIDE_CHAIN_COMBOBOX							= new Rectangle(6, 50, 164, 24),
	SIDE_CHAIN_IN_SWITCH						= new Rectangle( 60, 84, 60, 16),
	SIDE_CHAIN_GRAPH							= new Rectangle( 6, 110, 168,92),
	SIDE_CHAIN_LEFT_POT_TXT                     = new Rectangle( 15, 210, 65,55),
	SIDE_CHAIN_RIGHT_POT_TXT                    = new Rectangle( 100, 210, 65, 55),
    // Component Panel for CPR
    SIDE_CHAIN_CPR_PANEL                        = new Rectangle(6, 35, 165, 245),

    // Left Library Panel Border & Title Specifications
    LIBRARY_COMPONENT_PANEL						= new Rectangle(6, 285, 164, 20),
    // Top Control Panel
    TOP_CONTROL_COMPONENT_PANEL					= new Rectangle(175, 6, 215, 67),

	SIDE_CHAIN_METER							= new Rectangle(177, 80, 7, 172),
	MAIN_GRAPH									= new Rectangle(185, 77, 178, 178),
	MAIN_LEFT_METER								= new Rectangle(364, 80, 7, 172),
	MAIN_RIGHT_METER							= new Rectangle(370, 80, 7, 172),
	GR_METER									= new Rectangle(381, 80, 9, 172),
	GEQ_FADERS									= new Rectangle(32, 35, 416, 236),
	PEQ_GEQ_LEFT_METER							= new Rectangle(453, 51, 7, 204),
	PEQ_GEQ_RIGHT_METER							= new Rectangle(459, 51, 7, 204),
	PEQ_GRAPH_PARAM_SWITCH						= new Rectangle(6, 35, 60, 16),
	PEQ_EDIT_BOX_PANEL							= new Rectangle(71, 35, 377, 236),

	// Other Component Panel Border
	RIGHT_CONTROL_COMPONENT_PANEL				= new Rectangle(395, 6, 71, 298),


    // Component Panel for FX
    HISTOGRAM									= new Rectangle(185, 255, 178, 28),
	MAIN_IN_SWITCH									= new Rectangle(245, 287, 60, 16),
	PEQ_FILL_SWITCH  							= new Rectangle(388, 287, 60, 16);

/**
 * These are fixed (x, y) positions, used for the HPF section and the full-range warning.
 */
public static final Point
	PEQ_HPF_SECTION  							= new Point(1,171),
	PEQ_FULL_RANGE_WARNING						= new Point(325,280);

	// Graph Specifcations
	public static final Color
		GRAPH_DARK_GRID_LINE_COLOUR					= new Color( 65,  65,  65),
		GRAPH_LIGHT_GRID_LINE_COLOUR				= new Color(123, 123, 123),
		GRAPH_BACKGROUND_COLOUR						= Color.BLACK,
		GRAPH_LEGEND_COLOUR							= new Color(123, 123, 123);

	/**
	 * The gate, compressor, limiter and de-esser styles are built with identical arguments but are
	 * separate objects. The HPF and side-chain styles use a 9-point font and differ from the
	 * others in their fourth numeric argument. All seven share the grid, background and legend
	 * colours defined just above.
	 */
	public static final cGraphStyleData
	    GATE_GRAPH_STYLE_DATA						= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_12, 			  0, 3,  0, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    COMP_GRAPH_STYLE_DATA						= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_12, 			  0, 3,  0, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    LIMITER_GRAPH_STYLE_DATA					= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_12, 			  0, 3,  0, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    DEESSER_GRAPH_STYLE_DATA					= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_12, 			  0, 3,  0, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    HPF_GRAPH_STYLE_DATA						= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_9,			  0, 3,  1, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    SIDE_CHAIN_GRAPH_STYLE_DATA					= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_9, 			  0, 3,  1, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR ),
	    PEQ_GRAPH_STYLE_DATA						= new cGraphStyleData( cFontManager.eFontStyle.ARIAL_PLAIN_12,			  0, 3,  1, 0, GRAPH_DARK_GRID_LINE_COLOUR, GRAPH_LIGHT_GRID_LINE_COLOUR, GRAPH_BACKGROUND_COLOUR, GRAPH_LEGEND_COLOUR );

 	/**
 	 * If the Tahoma font is not installed, AWT substitutes a default logical font when text is
 	 * drawn. DEFAULT_BUTTON_FONT refers to the same Font object, and eEditorButtonStyle takes its
 	 * font from it.
 	 */
 	public static final Font
 		DEFAULT_SYSTEM_FONT								= new Font("Tahoma", Font.PLAIN, 11),
 		DEFAULT_BUTTON_FONT								= DEFAULT_SYSTEM_FONT;

	/**
	 * BUTTON_HEIGHT (27) is separate from MEDIUM_BUTTON_HEIGHT (22), and neither is derived from
	 * the other.
	 */
	public static final int
		DEFAULT_TREE_ROW_HEIGHT							= 22,
		DEFAULT_LIST_CELL_HEIGHT						= 22,
		BUTTON_HEIGHT									= 27;

	/**
	 * Lists seven backlight values. The array reference is final, but its elements can still be
	 * reassigned by any caller.
	 */
	public static final cLCDBacklightColours.eLCDBacklightColours[]
	    SELECTABLE_BACKLIGHT_COLOURS                = { cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_RED,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_GREEN,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_YELLOW,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_LT_BLUE,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_BLUE,
                                                        cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_PURPLE };

	/**
	 * This field must be initialised before mEditorTextFieldBorder, whose initialiser reads it
	 * through CreateEditorTextFieldHighlightBorder. Reversing the two declarations would leave the
	 * inner border null. The result is an orange 1-pixel line inside a black 1-pixel line.
	 */
	public static Border mEditorTextFieldHighlightBorder = BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.BLACK, 1 ),
			BorderFactory.createLineBorder( Color.ORANGE, 1 ) );

	/**
	 * Wraps the highlight border around a lowered bevel whose four edges all use a darkened TFT
	 * rotary colour. The compound border is built once, so reassigning
	 * mEditorTextFieldHighlightBorder later does not change it.
	 */
	public static Border mEditorTextFieldBorder = BorderFactory.createCompoundBorder( CreateEditorTextFieldHighlightBorder(),
			BorderFactory.createBevelBorder( BevelBorder.LOWERED, cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR.darker(), cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR.darker(), cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR.darker(), cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR.darker()));

	/**
	 * Despite its name, this method returns the shared border held in the field and creates
	 * nothing. Every caller gets the same instance until someone reassigns mEditorTextFieldBorder.
	 */
	public static final Border CreateEditorTextFieldBorder(){
		return( mEditorTextFieldBorder );		
	}

	/**
	 * Returns the current highlight border field. It is private and is only called while
	 * mEditorTextFieldBorder is being initialised.
	 */
	private static final Border CreateEditorTextFieldHighlightBorder(){
		return( mEditorTextFieldHighlightBorder );
	}
}
