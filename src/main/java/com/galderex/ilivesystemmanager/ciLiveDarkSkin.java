/*
 * Defines the "iLive Dark" Substance skin on top of the Ebony theme. The constructor builds a
 * complex theme from active, default, disabled and title themes and gives selected states an
 * orange and sunset blend. It then fills the painter, shaper, watermark and composite fields
 * inherited from SubstanceAbstractSkin. It also disables rollover fades for JList through the
 * shared FadeConfigurationManager, which affects every JList in the process once a skin is
 * created.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

import org.jvnet.lafwidget.animation.FadeConfigurationManager;
import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.border.GlassBorderPainter;
import org.jvnet.substance.button.ClassicButtonShaper;
import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.color.ShadeColorScheme;
import org.jvnet.substance.painter.AlphaControlBackgroundComposite;
import org.jvnet.substance.painter.GlassGradientPainter;
import org.jvnet.substance.painter.SimplisticSoftBorderReverseGradientPainter;
import org.jvnet.substance.painter.decoration.ArcDecorationPainter;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.painter.highlight.ClassicHighlightPainter;
import org.jvnet.substance.skin.SubstanceAbstractSkin;
import org.jvnet.substance.theme.SubstanceBlendBiTheme;
import org.jvnet.substance.theme.SubstanceComplexTheme;
import org.jvnet.substance.theme.SubstanceEbonyTheme;
import org.jvnet.substance.theme.SubstanceOrangeTheme;
import org.jvnet.substance.theme.SubstanceSunsetTheme;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;
import org.jvnet.substance.watermark.SubstanceCrosshatchWatermark;

public class ciLiveDarkSkin extends SubstanceAbstractSkin
{
    /**
     * Returned by getDisplayName and also used as the complex theme's name.
     */
    public static String NAME = "iLive Dark";
    
    @Override
    public String getDisplayName()
    {
        return NAME;
    }

    public ciLiveDarkSkin()
    {
        final SubstanceTheme activeTheme = new SubstanceEbonyTheme();
        final SubstanceTheme defaultTheme = activeTheme.getDefaultTheme();

        // Disabled colours are the Ebony scheme shaded by 0.50, with the foreground fixed at grey
        // 80,80,80.
        final ColorScheme disabledScheme = new ShadeColorScheme( activeTheme.getColorScheme(), 0.50 )
        {
            Color foreColor = new Color( 80, 80, 80 );
            public Color getForegroundColor()
            {
                return foreColor;
            }
        };

        // Wraps the disabled scheme as a dark theme so it can be passed to the complex theme.
        final SubstanceTheme disabledTheme = new SubstanceTheme( disabledScheme, "Disabled Raven", SubstanceTheme.ThemeKind.DARK );

        // Title areas use Ebony's default theme rather than the active one.
        final SubstanceTheme activeTitleTheme = defaultTheme;

        // The alpha override returns 1.0 for every component and state, so themes are drawn fully
        // opaque.
        SubstanceComplexTheme theme = new SubstanceComplexTheme( NAME, SubstanceTheme.ThemeKind.DARK, activeTheme, defaultTheme, disabledTheme, activeTitleTheme )
        {
            public float getThemeAlpha( Component comp, ComponentState componentState )
            {
                return 1.0f;
            }
        };

        // Title panes, header, general and toolbar areas all share the title theme.
        theme.registerDecorationAreaTheme( activeTitleTheme, false, DecorationAreaType.PRIMARY_TITLE_PANE, DecorationAreaType.SECONDARY_TITLE_PANE, DecorationAreaType.HEADER, DecorationAreaType.GENERAL, DecorationAreaType.TOOLBAR );

        theme.setNonActivePainter( new SimplisticSoftBorderReverseGradientPainter() );

        // Selected and pressed-selected states each get their own blend of Orange and Sunset at
        // 0.8.
        theme.registerComponentStateTheme( new SubstanceBlendBiTheme( new SubstanceOrangeTheme(), new SubstanceSunsetTheme(), 0.8 ), 0.5f, true, ComponentState.SELECTED );
        theme.registerComponentStateTheme( new SubstanceBlendBiTheme( new SubstanceOrangeTheme(), new SubstanceSunsetTheme(), 0.8 ), 0.5f, true, ComponentState.PRESSED_SELECTED );

        // Prevent fades on JList rollovers.
        FadeConfigurationManager.getInstance().disallowFades( FadeKind.ROLLOVER, JList.class );

        // These assignments set the protected fields that SubstanceAbstractSkin reads; the tab
        // background composite uses alpha 0.5.
        this.theme = theme;
        this.buttonShaper = new ClassicButtonShaper();
        this.watermark = new SubstanceCrosshatchWatermark();
        this.gradientPainter = new GlassGradientPainter();
        this.decorationPainter = new ArcDecorationPainter();
        this.highlightPainter = new ClassicHighlightPainter();
        this.tabBackgroundComposite = new AlphaControlBackgroundComposite( 0.5f );
        this.borderPainter   = new GlassBorderPainter();
    }
}
