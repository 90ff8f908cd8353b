/*
 * Installs the application's Swing look and feel and fills the UIManager defaults table that
 * later-created components read. Initialise first makes Substance the look and feel, then replaces
 * it with cILiveLookAndFeel and applies the chosen skin. It then swaps every font resource for one
 * font. Last, it registers many entries: UI class IDs mapped to delegate class names, plus
 * colours, borders, sizes and flags stored under standard Swing keys and under custom
 * "Component:PROPERTY" keys. setUIFont and getUIFont walk the same defaults enumeration; one
 * replaces the font values and the other prints them.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jvnet.lafwidget.utils.LafConstants;
import org.jvnet.substance.SubstanceDefaultLookAndFeel;

/**
 * Class to own the association between an iLive component and its associated delegate ui implementation class. 
 */

public class cUIDelegateManager
{
    /**
     * Mid blue (RGB 125, 155, 215), used below as the tree selection background; it is public so
     * other code can reuse the same colour.
     */
    public static final Color NON_TFT_CONTROL_HAS_FOCUS_COLOR = new Color( 125, 155, 215 );

    /**
     * Must run before the components that use these keys are built, because Swing reads a
     * component's delegate and defaults when its UI is installed. Components built earlier keep
     * the values they already read.
     */
    public static void Initialise( String skinClassName )
    {
        // Replace current L&F with one instance of L&F for Substance.
        try
        {
            // Either setLookAndFeel call can throw; if one does, the remaining calls in this try
            // block are skipped, setSkin included.
            UIManager.setLookAndFeel( new SubstanceDefaultLookAndFeel() );
            // Replaces the Substance instance set on the line above; setSkin is a static call made
            // only once this look and feel is active.
            UIManager.setLookAndFeel( new cILiveLookAndFeel() );
            cILiveLookAndFeel.setSkin( skinClassName );
        }
        // Handle the various problems that can arise in setting a new L&F.
        catch( javax.swing.UnsupportedLookAndFeelException ex )
        {
            // The failure is only printed and the method carries on, so every default below is
            // still applied over whichever look and feel is then active.
            System.out.println( ex.getMessage() );
        }


        // Runs after the look and feel is installed so that setUIFont sees that look and feel's
        // font resources. Every one of them becomes plain Tahoma at 11 points.
        setUIFont( new javax.swing.plaf.FontUIResource( "Tahoma", java.awt.Font.PLAIN, 11 ) );

        UIManager.put( "InternalFrameTitlePane.helpButtonAccessibleName", "Help" );

        // Update a few of the defaults.
        UIManager.put( "InternalFrame.icon", "" );
        // Each key is a UI class ID and each value a delegate class name; UIManager.getUI loads
        // the named class by reflection and calls its static createUI. Several IDs share one
        // delegate, e.g. BasicTickedBarMeterUI and CustomModelTickedBarMeterUI.
        UIManager.put( "FaderUI", "com.galderex.gui.cBasicFaderUI" );
        UIManager.put( "BasicBarMeterUI", "com.galderex.gui.cBasicBarMeterUI" );
        UIManager.put( "BasicTickedBarMeterUI", "com.galderex.gui.cBasicTickedBarMeterUI" );
        UIManager.put( "CustomModelTickedBarMeterUI", "com.galderex.gui.cBasicTickedBarMeterUI" );
        UIManager.put( "CustomModelTickedTwoColourBarMeterUI", "com.galderex.gui.cBasicTickedTwoColourBarMeterUI" );
        UIManager.put( "CustomModelTickedThreeColourBarMeterUI", "com.galderex.gui.cBasicTickedThreeColourBarMeterUI" );
        UIManager.put( "BasicTickedTwoColourBarMeterUI", "com.galderex.gui.cBasicTickedTwoColourBarMeterUI" );
        UIManager.put( "BasicTickedThreeColourBarMeterUI", "com.galderex.gui.cBasicTickedThreeColourBarMeterUI" );
        UIManager.put( "BasicTickedPeakHoldBarMeterUI", "com.galderex.gui.cBasicTickedPeakHoldBarMeterUI" );
        UIManager.put( "BasicTickedSteppedBarMeterUI", "com.galderex.gui.cBasicTickedSteppedBarMeterUI" );
        UIManager.put( "TickedScrollMeterUI", "com.galderex.gui.cBasicTickedScrollMeterUI" );
        UIManager.put( "LatchingSwitchUI", "com.galderex.gui.cBasicLatchingSwitchUI" );
        UIManager.put( "QuadStateLatchingSwitchUI", "com.galderex.gui.cQuadStateLatchingSwitchUI" );
        UIManager.put( "LEDLatchingSwitchUI", "com.galderex.gui.cBasicLEDLatchingSwitchUI" );
        // The Swing-based latching switch uses the Substance toggle delegate directly, while the
        // momentary one shares iLiveButtonUI with ButtonUI below.
        UIManager.put( "SwingLatchingSwitchUI", "org.jvnet.substance.SubstanceToggleButtonUI" );
        UIManager.put( "SwingMomentarySwitchUI", "com.galderex.ilivesystemmanager.iLiveButtonUI" );
        UIManager.put( "MomentarySwitchUI", "com.galderex.gui.cBasicMomentarySwitchUI" );
        UIManager.put( "ChannelButtonUI", "com.galderex.gui.cBasicMomentarySwitchUI" );

        // These replace the delegates for every plain JButton and JToggleButton created after this
        // point, not only the custom controls.
        UIManager.put( "ButtonUI", "com.galderex.ilivesystemmanager.iLiveButtonUI" );
        UIManager.put( "ToggleButtonUI", "com.galderex.ilivesystemmanager.iLiveToggleButtonUI" );
        UIManager.put( "ToggleButton.focus", null );
        UIManager.put( "Button.focus", null );

        UIManager.put( "DynEQ4ThresholdBarMeterUI", "com.galderex.ilive.fxunits.cDynEQThresholdBarMeterUI" );
        UIManager.put( "DynEQThresholdFocusedBarMeterUI", "com.galderex.ilive.fxunits.cDynEQThresholdFocusedBarMeterUI" );

        UIManager.put( "TemperatureProgressBarUI", "com.galderex.gui.cBasicTemperatureBarUI" );



        // Both combo box class IDs resolve to the same custom delegate.
        UIManager.put( "cJComboBoxUI", "com.galderex.gui.cBasicComboBoxUI" );
        UIManager.put( "cSwingComboBox", "com.galderex.gui.cBasicComboBoxUI" );

        // Custom keys named "Component:PROPERTY" are read by the named components. All four
        // selected-colour entries here share one colour.
        UIManager.put( "cJTextElementListCellRenderer:SELECTED_COLOUR", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "cJComboBox:SELECTED_COLOUR", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "cSwingComboBox:SELECTED_COLOUR", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );

        UIManager.put( "cJListBox:SELECTED_COLOUR", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );


        // Autoboxed to Boolean; the consuming component reads it as a flag.
        UIManager.put( "cFXControlUnitBase:USE_ALT_TEXTFIELD_IMAGE", true );

        // Text fields and text areas use fixed Metal and Basic delegates instead of those of the
        // installed look and feel.
        UIManager.put( "TextFieldUI", "javax.swing.plaf.metal.MetalTextFieldUI" );
        UIManager.put( "TextAreaUI", "javax.swing.plaf.basic.BasicTextAreaUI" );

        UIManager.put( "ScrollMeterUI", "com.galderex.gui.cBasicScrollMeterUI" );
        UIManager.put( "cJButtonUI", "javax.swing.plaf.basic.BasicButtonUI" );

        UIManager.put( "cJToggleButtonUI", "javax.swing.plaf.basic.BasicToggleButtonUI" );
        UIManager.put( "cJTFTScrollBarUI", "com.galderex.gui.cBasicScrollBarUI" );
        UIManager.put( "MultiStateLEDUI", "com.galderex.gui.cBasicLEDUI" );
        UIManager.put( "AffineRotaryUI", "com.galderex.gui.cBasicAffineRotaryUI" );
        UIManager.put( "cKeyboardKeysUI", "com.galderex.gui.cKeyboardKeysUI" );
        UIManager.put( "ColorChooserUI", "javax.swing.plaf.basic.BasicColorChooserUI" );
        UIManager.put( "ScrollWidgetUI", "com.galderex.ilivesystemmanager.cBasicScrollWidgetUI" );
        // The status bar ID is given the Basic toolbar delegate.
        UIManager.put( "StatusBarUI", "javax.swing.plaf.basic.BasicToolBarUI" );
        UIManager.put( "TabbedPaneUI", "com.galderex.gui.cCustomTabbedPaneUI" );

        UIManager.put( "RadioButtonUI", "com.galderex.gui.cCustomRadioButtonUI" );

        UIManager.put( "CheckBoxMenuItemUI", "com.galderex.gui.cCustomCheckBoxMenuItemUI" );
        // The check icon entries store class name strings, not Icon instances.
        UIManager.put( "CheckBoxMenuItem.checkIcon", "com.galderex.gui.cCustomCheckBoxMenuItemIcon" );

        UIManager.put( "RadioButtonMenuItemUI", "com.galderex.gui.cCustomRadioButtonMenuItemUI" );
        UIManager.put( "RadioButtonMenuItem.checkIcon", "com.galderex.gui.cCustomRadioButtonMenuItemIcon" );

        // A fixed 76 x 30 pixel size for the custom text field base.
        UIManager.put( "cJTextFieldBase:RIGID_SIZE", new Dimension( 76, 30 ) );

        // Border created lazily by cIdentity.CreateEditorTextFieldBorder
        UIManager.put( "cFXControlUnitBackPanelBase:BORDER", new javax.swing.UIDefaults.ProxyLazyValue(
                "com.galderex.ilivesystemmanager.cIdentity",
                "CreateEditorTextFieldBorder" )  );

        //UI for the help display
        UIManager.put( "HelpInternalFrameUI", "com.galderex.ilivesystemmanager.cHelpInternalFrameUI" );

        // Text fields, text areas and password fields get the same scheme: background, text
        // colour, disabled colours, and a selection colour set to the background constant
        // TRANSPARENT_COLOR.
        UIManager.put( "TextField.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "TextField.foreground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );
        UIManager.put( "TextField.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "TextField.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );
        UIManager.put( "TextField.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "TextField.selectionForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );
        // An empty border adds zero insets around text fields.
        UIManager.put( "TextField.border", BorderFactory.createEmptyBorder() );

        UIManager.put( "TextArea.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "TextArea.foreground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );
        UIManager.put( "TextArea.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "TextArea.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );
        UIManager.put( "TextArea.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "TextArea.selectionForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );

        UIManager.put( "PasswordField.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "PasswordField.foreground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );
        UIManager.put( "PasswordField.inactiveBackground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR );
        UIManager.put( "PasswordField.inactiveForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR );
        UIManager.put( "PasswordField.selectionBackground", cGUICompileTimeConst.TRANSPARENT_COLOR );
        UIManager.put( "PasswordField.selectionForeground", cGUICompileTimeConst.DEFAULT_TEXT_FIELD_TEXT_COLOR );

        // The combo box button and selection backgrounds equal the normal background.
        UIManager.put( "ComboBox.background", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.foreground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );
        UIManager.put( "ComboBox.buttonBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.disabledBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DISABLED_WIDGET_COLOR );
        UIManager.put( "ComboBox.disabledForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR );
        UIManager.put( "ComboBox.selectionBackground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR );
        UIManager.put( "ComboBox.selectionForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );

        // Selection background equals the normal list background, so selected rows are not marked
        // by a change of background colour.
        UIManager.put( "List.background", cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "List.foreground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );
        UIManager.put( "List.selectionBackground", cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "List.selectionForeground", cGUICompileTimeConst.DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR );

        // ProxyLazyValue calls the one-argument LineBorderUIResource constructor with the colour,
        // on the first lookup of this key instead of now.
        UIManager.put( "List.focusCellHighlightBorder", new javax.swing.UIDefaults.ProxyLazyValue(
                "javax.swing.plaf.BorderUIResource$LineBorderUIResource", new Object[]{ cGUICompileTimeConst.TRANSPARENT_COLOR } ) );

        // An empty argument array makes the lazy value call the no-argument renderer constructor.
        UIManager.put( "List.cellRenderer", new javax.swing.UIDefaults.ProxyLazyValue(
                "javax.swing.DefaultListCellRenderer$UIResource", new Object[0] ) );

        // Trees use the Metal delegate, with white text on the large-component background.
        UIManager.put( "TreeUI", "javax.swing.plaf.metal.MetalTreeUI" );
        UIManager.put( "Tree.background", cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "Tree.textBackground", cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR );
        UIManager.put( "Tree.textForeground", Color.WHITE );
        UIManager.put( "Tree.selectionBackground", NON_TFT_CONTROL_HAS_FOCUS_COLOR );


        // Turns off the animation effects of the lafwidget layer.
        UIManager.put( "lafwidgets.animationKind", LafConstants.AnimationKind.NONE);

        UIManager.put( "Viewport.background", cGUICompileTimeConst.TABLE_DARK_GREY_PANEL_INNER_COLOR );


        // Table focus cells get the same lazily built one-colour line border as list cells.
        UIManager.put( "Table.focusCellHighlightBorder", new javax.swing.UIDefaults.ProxyLazyValue(
                "javax.swing.plaf.BorderUIResource$LineBorderUIResource", new Object[]{ cGUICompileTimeConst.TRANSPARENT_COLOR } ) );
    }

    /* UI Fonts are all in the form of UIResources, so every default font resource is replaced with the given one.
     */
    public static void setUIFont( FontUIResource f )
    {
        // Walks every key currently visible through UIManager defaults; the enumeration comes from
        // the installed look and feel's table, so the result depends on Initialise having
        // installed it first.
        java.util.Enumeration keys = UIManager.getDefaults().keys();

        while( keys.hasMoreElements() )
        {
            Object key = keys.nextElement();
            // UIManager.get resolves lazy values, so font entries defined lazily are created here
            // and tested too.
            Object value = UIManager.get( key );

            // Only FontUIResource values are replaced. Fonts stored as plain Font objects are left
            // unchanged.
            if( value instanceof FontUIResource )
            {
                // The same FontUIResource instance is stored under every matching key.
                UIManager.put( key, f );
            }
        }
    }

    /**
     * Returns nothing: prints each FontUIResource default to standard output, one per line, using
     * the same enumeration as setUIFont.
     */
    public static void getUIFont(  )
    {
        java.util.Enumeration keys = UIManager.getDefaults().keys();

        while( keys.hasMoreElements() )
        {
            Object key = keys.nextElement();
            Object value = UIManager.get( key );

            if( value instanceof FontUIResource )
            {
                System.out.println( value.toString() );
            }
        }
    }
}
