/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jvnet.substance.color.ColorScheme;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.skin.SubstanceAbstractSkin;
import org.jvnet.substance.theme.SubstanceTheme;
import org.jvnet.substance.utils.ComponentState;

/**
 * The look and feel: Swing's Metal look and feel in the colours of the current skin's theme, with
 * the button, toggle button and internal frame delegates of this package.
 */
public class SubstanceLookAndFeel extends MetalLookAndFeel
{
	/** Theme used until a skin is set. */
	private static final SubstanceTheme DEFAULT_THEME = new SubstanceTheme( new ColorScheme( Color.BLACK, new Color( 200, 204, 210 ) ),
			"Default", SubstanceTheme.ThemeKind.BRIGHT );

	private static SubstanceAbstractSkin mSkin;

	/** The theme of the current skin. */
	public static SubstanceTheme getTheme()
	{
		return mSkin == null || mSkin.getTheme() == null ? DEFAULT_THEME : mSkin.getTheme();
	}

	/**
	 * Sets the skin of the given class name.
	 * 
	 * @return false when there is no skin class of that name.
	 */
	public static boolean setSkin( String SkinClassName )
	{
		try
		{
			return setSkin( (SubstanceAbstractSkin) Class.forName( SkinClassName ).getDeclaredConstructor().newInstance() );
		}
		catch( ReflectiveOperationException | ClassCastException Ex )
		{
			return false;
		}
	}

	/**
	 * Sets the skin. When this look and feel is installed its defaults take the skin's colours at
	 * once and every window is updated; otherwise the skin's colours come with its installation.
	 */
	public static boolean setSkin( SubstanceAbstractSkin Skin )
	{
		mSkin = Skin;
		LookAndFeel Current = UIManager.getLookAndFeel();
		if( Current instanceof SubstanceLookAndFeel )
		{
			UIManager.getLookAndFeelDefaults().putAll( Current.getDefaults() );
			for( Window Frame : Window.getWindows() )
				SwingUtilities.updateComponentTreeUI( Frame );
		}
		return true;
	}

	@Override
	public UIDefaults getDefaults()
	{
		setCurrentTheme( new SkinMetalTheme( getTheme() ) );
		return super.getDefaults();
	}

	/**
	 * Only these three delegates change and all other components keep Metal's, unlike the library,
	 * which brings its own delegate for every Swing component.
	 */
	@Override
	protected void initClassDefaults( UIDefaults Table )
	{
		super.initClassDefaults( Table );
		Table.put( "ButtonUI", SubstanceButtonUI.class.getName() );
		Table.put( "ToggleButtonUI", SubstanceToggleButtonUI.class.getName() );
		Table.put( "InternalFrameUI", SubstanceInternalFrameUI.class.getName() );
	}

	/**
	 * Metal theme in a skin theme's colours: the primary colours from its active theme, the
	 * secondary ones from its default theme, title colours from its title pane theme and disabled
	 * text from its disabled theme.
	 */
	private static class SkinMetalTheme extends DefaultMetalTheme
	{
		private final SubstanceTheme mTheme;
		private final ColorScheme mActive;
		private final ColorScheme mDefault;
		private final ColorScheme mTitle;
		private final ColorScheme mDisabled;
		private final boolean mDark;

		SkinMetalTheme( SubstanceTheme Theme )
		{
			mTheme = Theme;
			mActive = Theme.getActiveTheme().getColorScheme();
			mDefault = Theme.getDefaultTheme().getColorScheme();
			mTitle = Theme.getDecorationTheme( DecorationAreaType.PRIMARY_TITLE_PANE ).getColorScheme();
			mDisabled = Theme.getTheme( null, ComponentState.DISABLED_UNSELECTED, false ).getColorScheme();
			mDark = Theme.getKind() == SubstanceTheme.ThemeKind.DARK;
		}

		private static ColorUIResource Ui( Color Colour )
		{
			return new ColorUIResource( Colour );
		}

		@Override
		public String getName()
		{
			return mTheme.getDisplayName();
		}

		@Override
		protected ColorUIResource getPrimary1()
		{
			return Ui( mActive.getDarkColor() );
		}

		@Override
		protected ColorUIResource getPrimary2()
		{
			return Ui( mActive.getMidColor() );
		}

		@Override
		protected ColorUIResource getPrimary3()
		{
			return Ui( mActive.getLightColor() );
		}

		@Override
		protected ColorUIResource getSecondary1()
		{
			return Ui( mDefault.getUltraDarkColor() );
		}

		@Override
		protected ColorUIResource getSecondary2()
		{
			return Ui( mDefault.getDarkColor() );
		}

		@Override
		protected ColorUIResource getSecondary3()
		{
			return Ui( mDefault.getMidColor() );
		}

		@Override
		protected ColorUIResource getWhite()
		{
			return Ui( mDark ? mDefault.getLightColor() : Color.WHITE );
		}

		@Override
		public ColorUIResource getWindowBackground()
		{
			return Ui( mDark ? mDefault.getDarkColor() : Color.WHITE );
		}

		@Override
		public ColorUIResource getControlTextColor()
		{
			return Ui( mDefault.getForegroundColor() );
		}

		@Override
		public ColorUIResource getSystemTextColor()
		{
			return getControlTextColor();
		}

		@Override
		public ColorUIResource getUserTextColor()
		{
			return getControlTextColor();
		}

		@Override
		public ColorUIResource getMenuForeground()
		{
			return getControlTextColor();
		}

		@Override
		public ColorUIResource getMenuSelectedForeground()
		{
			return Ui( mActive.getForegroundColor() );
		}

		@Override
		public ColorUIResource getHighlightedTextColor()
		{
			return Ui( mActive.getForegroundColor() );
		}

		@Override
		public ColorUIResource getInactiveControlTextColor()
		{
			return Ui( mDisabled.getForegroundColor() );
		}

		@Override
		public ColorUIResource getInactiveSystemTextColor()
		{
			return getInactiveControlTextColor();
		}

		@Override
		public ColorUIResource getMenuDisabledForeground()
		{
			return getInactiveControlTextColor();
		}

		@Override
		public ColorUIResource getWindowTitleBackground()
		{
			return Ui( mTitle.getMidColor() );
		}

		@Override
		public ColorUIResource getWindowTitleForeground()
		{
			return Ui( mTitle.getForegroundColor() );
		}

		@Override
		public ColorUIResource getWindowTitleInactiveBackground()
		{
			return Ui( mTitle.getDarkColor() );
		}

		@Override
		public ColorUIResource getWindowTitleInactiveForeground()
		{
			return Ui( mTitle.getForegroundColor() );
		}

		/** Buttons get a gradient from the light shades of the default theme down to its mid colour. */
		@Override
		public void addCustomEntriesToTable( UIDefaults Table )
		{
			super.addCustomEntriesToTable( Table );
			Object Gradient = Arrays.asList( 0.3f, 0.0f, Ui( mDefault.getLightColor() ), Ui( mDefault.getExtraLightColor() ),
					Ui( mDefault.getMidColor() ) );
			Table.put( "Button.gradient", Gradient );
			Table.put( "ToggleButton.gradient", Gradient );
		}
	}
}
