/*
 * Installs application-wide look-and-feel settings into Swing's UIManager by mapping UI class ID
 * keys to delegate class names and overriding colour, border and size defaults for text fields,
 * text areas, password fields, combo boxes, lists, tabbed panes, viewports, tables, table headers
 * and trees. All the work happens in the single static Initialise call, which keeps no state
 * beyond the three public colour constants it reads. UIManager consults these entries when a
 * component installs its UI delegate and defaults. Initialise therefore needs to run before the
 * affected components are built; components created earlier keep what they already installed until
 * their UI is updated.
 */
package com.galderex.javahelpviewer;

import com.galderex.gui.cGUICompileTimeConst;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

//------------------------------------------------------------------------------
/**
* Registers the UI delegate classes and default UI attributes with the
* UIManager.
* <P> 
*/
//------------------------------------------------------------------------------
public class cUIDelegateManager
{
//------------------------------- Public Data ----------------------------------
	public static final	Color	DEFAULT_BACKGROUND_COLOR			= new Color(138,144,150);
	/**
	 * Shared by the list and tree entries below, so both large components get the same dark
	 * backdrop and their selected or text-cell backgrounds blend into it.
	 */
	public static final	Color	LARGE_COMPONENT_BACKGROUND_COLOUR	= new Color(51,51,51);
	/**
	 * Reused for the selected tab, its highlights and content area, and the table header
	 * background, so headers match the selected tab.
	 */
	public static final	Color	TABBED_PANE_SELECTED_TAB_COLOR		= new Color(190,190,190);


//--------------------------- Public Methods ---------------------------------
	//
	/**
	* Initialises the set of UI delegates.
	* <P>
	*/
	//--------------------------------------------------------------------------
	static public void Initialise()
	{
		//Set the commonly shared UI delegate for tables
		UIManager.put("TableHeaderUI","com.galderex.gui.cBasicTableHeaderUI");

		//Set the commonly shared UI delegates
		UIManager.put("BasicBarMeterUI",				"com.galderex.gui.cBasicBarMeterUI");
		// Each key is a UI class ID. When a component asks UIManager for its UI, the string stored
		// under its getUIClassID() is loaded as a class and its static createUI is called, so
		// these classes are only resolved when first used.
		UIManager.put("BasicTickedBarMeterUI",			"com.galderex.gui.cBasicTickedBarMeterUI");
		UIManager.put("BasicTickedThreeColourBarMeterUI","com.galderex.gui.cBasicTickedThreeColourBarMeterUI");
		UIManager.put("BasicTickedTwoColourBarMeterUI",	"com.galderex.gui.cBasicTickedTwoColourBarMeterUI");
		UIManager.put("BasicTickedPeakHoldBarMeterUI",	"com.galderex.gui.cBasicTickedPeakHoldBarMeterUI");
		UIManager.put("BasicTickedSteppedBarMeterUI",	"com.galderex.gui.cBasicTickedSteppedBarMeterUI");
		// This ID maps to the same delegate class as BasicTickedTwoColourBarMeterUI, so components
		// using either ID are painted by one implementation.
		UIManager.put("CustomModelTickedTwoColourBarMeterUI",	"com.galderex.gui.cBasicTickedTwoColourBarMeterUI");
		UIManager.put("TickedLEDUI",					"com.galderex.gui.cBasicTickedLEDUI");
		UIManager.put("TickedScrollMeterUI",			"com.galderex.gui.cBasicTickedScrollMeterUI");
		UIManager.put("FaderUI",						"com.galderex.gui.cBasicFaderUI");
		UIManager.put("RotaryUI",						"com.galderex.gui.cBasicRotaryUI");
		UIManager.put("AffineRotaryUI",					"com.galderex.gui.cBasicAffineRotaryUI");
		UIManager.put("LatchingSwitchUI",				"com.galderex.gui.cBasicLatchingSwitchUI");
		UIManager.put("QuadStateLatchingSwitchUI",		"com.galderex.gui.cQuadStateLatchingSwitchUI");
		UIManager.put("LEDLatchingSwitchUI",			"com.galderex.gui.cBasicLEDLatchingSwitchUI");
		UIManager.put("MomentarySwitchUI",				"com.galderex.gui.cBasicMomentarySwitchUI");
		UIManager.put("MultiStateLEDUI",				"com.galderex.gui.cBasicLEDUI");
		UIManager.put("ScrollMeterUI",					"com.galderex.gui.cBasicScrollMeterUI");
		//General Swing widgets...
		UIManager.put("cJButtonUI",						"javax.swing.plaf.basic.BasicButtonUI");
		// These IDs map to Swing's basic delegates rather than the installed look-and-feel's, so
		// components reporting them get the plain basic rendering.
		UIManager.put("cJToggleButtonUI",				"javax.swing.plaf.basic.BasicToggleButtonUI");
		UIManager.put("cKeyboardKeysUI",				"com.galderex.gui.cKeyboardKeysUI");
		UIManager.put("cJComboBoxUI",					"com.galderex.gui.cBasicComboBoxUI");
		UIManager.put("cJTFTScrollBarUI",				"com.galderex.gui.cBasicScrollBarUI");
		// From here on the keys are ordinary UIDefaults attribute names, not class IDs; they take
		// effect through the defaults each delegate installs.
		UIManager.put("TemperatureProgressBarUI",		"com.galderex.gui.cBasicTemperatureBarUI");

		//...set scroll bar width
		UIManager.put("ScrollBar.width",26);

		//Set the text component attributes
		UIManager.put("TextField.background",				cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		UIManager.put("TextField.foreground",				cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR);
		UIManager.put("TextField.inactiveBackground",		cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR);
		UIManager.put("TextField.inactiveForeground",		cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR);
		UIManager.put("TextField.selectionBackground",		cGUICompileTimeConst.TRANSPARENT_COLOR);
		UIManager.put("TextField.selectionForeground",		Color.WHITE);
		// ProxyLazyValue defers creating the border until a text field first looks it up, then
		// calls the static CreateTextFieldBorder of the named class by reflection, so that class
		// is not loaded here.
		UIManager.put("TextField.border",					new UIDefaults.ProxyLazyValue("com.galderex.common.cUtilityMethods","CreateTextFieldBorder"));

		UIManager.put("TextArea.background",				cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		UIManager.put("TextArea.foreground",				Color.WHITE);
		UIManager.put("TextArea.inactiveBackground",		cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR);
		UIManager.put("TextArea.inactiveForeground",		cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR);
		UIManager.put("TextArea.selectionBackground",		cGUICompileTimeConst.TRANSPARENT_COLOR);
		// Text areas get no border entry here, unlike text fields and password fields, so they
		// keep the look-and-feel's default border.
		UIManager.put("TextArea.selectionForeground",		Color.WHITE);

		UIManager.put("PasswordField.background",			cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		UIManager.put("PasswordField.foreground",			Color.WHITE);
		UIManager.put("PasswordField.inactiveBackground",	cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR);
		UIManager.put("PasswordField.inactiveForeground",	cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR);
		UIManager.put("PasswordField.selectionBackground",	cGUICompileTimeConst.TRANSPARENT_COLOR);
		UIManager.put("PasswordField.selectionForeground",	Color.WHITE);
		// Password fields reuse the same lazy border factory as text fields, so both kinds of
		// field share one border style.
		UIManager.put("PasswordField.border",				new UIDefaults.ProxyLazyValue("com.galderex.common.cUtilityMethods","CreateTextFieldBorder"));

		//Set the combo box attributes
		UIManager.put("ComboBox.background",				cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		// Enabled, button and selection backgrounds all use the same widget colour, so a selected
		// combo entry differs from the rest only by what the renderer draws.
		UIManager.put("ComboBox.foreground",				cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		UIManager.put("ComboBox.buttonBackground",			cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		UIManager.put("ComboBox.disabledBackground",		cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DISABLED_WIDGET_COLOR);
		UIManager.put("ComboBox.disabledForeground",		cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR);
		UIManager.put("ComboBox.selectionBackground",		cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
		UIManager.put("ComboBox.selectionForeground",		cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);

		//Set the list attributes
		UIManager.put("List.background",					LARGE_COMPONENT_BACKGROUND_COLOUR);
		UIManager.put("List.foreground",					cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		UIManager.put("List.selectionBackground",			LARGE_COMPONENT_BACKGROUND_COLOUR);
		UIManager.put("List.selectionForeground",			cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR);
		// This lazy value builds a LineBorderUIResource through its one-colour constructor on
		// first lookup; the dollar sign names the nested class for reflection. As a UIResource it
		// is replaced on a look-and-feel change, while borders set directly on a component are
		// kept.
		UIManager.put("List.focusCellHighlightBorder",		new UIDefaults.ProxyLazyValue(
																"javax.swing.plaf.BorderUIResource$LineBorderUIResource",
																new Object[] {cGUICompileTimeConst.TRANSPARENT_COLOR}));

		//Set the tabbed pane attributes
		UIManager.put("TabbedPane.selected",				TABBED_PANE_SELECTED_TAB_COLOR);
		UIManager.put("TabbedPane.borderHightlightColor",	TABBED_PANE_SELECTED_TAB_COLOR);
		UIManager.put("TabbedPane.highlight",				TABBED_PANE_SELECTED_TAB_COLOR);
		UIManager.put("TabbedPane.contentAreaColor",		TABBED_PANE_SELECTED_TAB_COLOR);
		UIManager.put("TabbedPane.unselectedBackground",	cGUICompileTimeConst.MID_TONE_GREY);
		UIManager.put("TabbedPane.background",				cGUICompileTimeConst.MID_TONE_GREY);
		UIManager.put("TabbedPane.selectHighlight",			Color.WHITE);
		UIManager.put("TabbedPane.light",					Color.BLACK);
		UIManager.put("TabbedPane.foreground",				cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR);
		UIManager.put("TabbedPane.tabAreaBackground",		cGUICompileTimeConst.MID_TONE_GREY);
		// Shadow, dark shadow and focus all share the mid-tone grey of the tab area, so these edge
		// and focus lines merge with the background.
		UIManager.put("TabbedPane.shadow",					cGUICompileTimeConst.MID_TONE_GREY);
		UIManager.put("TabbedPane.darkShadow",				cGUICompileTimeConst.MID_TONE_GREY);
		UIManager.put("TabbedPane.focus",					cGUICompileTimeConst.MID_TONE_GREY);

		//Set the viewport attributes
		UIManager.put("Viewport.background",				DEFAULT_BACKGROUND_COLOR);

		//Set the table attributes
		UIManager.put("Table.focusCellHighlightBorder",	new UIDefaults.ProxyLazyValue(
														"javax.swing.plaf.BorderUIResource$LineBorderUIResource",
														new Object[] {cGUICompileTimeConst.TRANSPARENT_COLOR}));
		// The table reuses the lazy transparent-colour focus border built for lists above, and the
		// same viewport background, so a table inside a scroll pane has no visible seam.
		UIManager.put("Table.selectionBackground",		cGUICompileTimeConst.DEFAULT_TABLE_FOCUS_BACKGROUND_COLOUR);
		UIManager.put("Table.gridColor",				Color.white);
		UIManager.put("Table.foreground",				cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR);
		// Same colour as Viewport.background set above, so rows and the empty area below them look
		// continuous.
		UIManager.put("Table.background",				DEFAULT_BACKGROUND_COLOR);

		//Set the table header attributes
		UIManager.put("TableHeader.cellBorder",			Color.white);
		// Header text uses the tabbed pane text colour, matching the header background that is
		// shared with the selected tab.
		UIManager.put("TableHeader.foreground",			cGUICompileTimeConst.DEFAULT_TABBED_PANE_TEXT_COLOR);
		UIManager.put("TableHeader.background",			TABBED_PANE_SELECTED_TAB_COLOR);

		//Set the tree properties
		UIManager.put("Tree.background",				LARGE_COMPONENT_BACKGROUND_COLOUR);
		// Tree.textBackground matches Tree.background, so the area behind node labels blends into
		// the tree instead of showing as a separate block.
		UIManager.put("Tree.textBackground",			LARGE_COMPONENT_BACKGROUND_COLOUR);
		UIManager.put("Tree.textForeground",			Color.WHITE);
	}
}
