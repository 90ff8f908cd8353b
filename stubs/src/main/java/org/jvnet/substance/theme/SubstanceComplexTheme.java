/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.theme;

import java.awt.Component;
import java.util.EnumMap;
import java.util.Map;

import org.jvnet.lafwidget.animation.FadeKind;
import org.jvnet.substance.painter.decoration.DecorationAreaType;
import org.jvnet.substance.utils.ComponentState;

/**
 * A theme made of other themes: one for active controls, one for controls in their default state,
 * one for disabled controls and one for title panes, plus themes registered for single component
 * states and for decoration areas.
 */
public class SubstanceComplexTheme extends SubstanceTheme
{
	private final SubstanceTheme mActiveTheme;
	private final SubstanceTheme mDefaultTheme;
	private final SubstanceTheme mDisabledTheme;
	private final SubstanceTheme mActiveTitleTheme;
	private final Map<DecorationAreaType, SubstanceTheme> mDecorationThemes = new EnumMap<>( DecorationAreaType.class );
	private final Map<ComponentState, SubstanceTheme> mStateThemes = new EnumMap<>( ComponentState.class );

	public SubstanceComplexTheme( String DisplayName, ThemeKind Kind, SubstanceTheme ActiveTheme, SubstanceTheme DefaultTheme,
			SubstanceTheme DisabledTheme, SubstanceTheme ActiveTitleTheme )
	{
		super( ActiveTheme.getColorScheme(), DisplayName, Kind );
		mActiveTheme = ActiveTheme;
		mDefaultTheme = DefaultTheme;
		mDisabledTheme = DisabledTheme;
		mActiveTitleTheme = ActiveTitleTheme;
	}

	@Override
	public SubstanceTheme getDefaultTheme()
	{
		return mDefaultTheme;
	}

	@Override
	public SubstanceTheme getActiveTheme()
	{
		return mActiveTheme;
	}

	/** A registered area gets its theme, a title pane the title theme, any other area this theme. */
	@Override
	public SubstanceTheme getDecorationTheme( DecorationAreaType AreaType )
	{
		SubstanceTheme Theme = mDecorationThemes.get( AreaType );
		if( Theme != null )
			return Theme;
		return AreaType == DecorationAreaType.PRIMARY_TITLE_PANE ? mActiveTitleTheme : this;
	}

	@Override
	public SubstanceTheme getTheme( Component Comp, ComponentState State, boolean IgnoreStateThemes )
	{
		if( !State.isKindActive( FadeKind.ENABLE ) )
			return mDisabledTheme;
		SubstanceTheme Theme = IgnoreStateThemes ? null : mStateThemes.get( State );
		if( Theme != null )
			return Theme;
		return State == ComponentState.DEFAULT ? mDefaultTheme : mActiveTheme;
	}

	/**
	 * Gives the decoration areas their own theme. The flag is not used by the stand-in, which
	 * paints no watermark.
	 */
	public void registerDecorationAreaTheme( SubstanceTheme Theme, boolean Flag, DecorationAreaType... AreaTypes )
	{
		for( DecorationAreaType AreaType : AreaTypes )
			mDecorationThemes.put( AreaType, Theme );
	}

	/**
	 * Gives the component states their own theme. The stand-in paints a state theme at full
	 * strength, so alpha and flag are not used.
	 */
	public void registerComponentStateTheme( SubstanceTheme Theme, float Alpha, boolean Flag, ComponentState... States )
	{
		for( ComponentState State : States )
			mStateThemes.put( State, Theme );
	}

	/** The stand-in paints with the Metal classes and keeps no painters. */
	public void setNonActivePainter( Object Painter )
	{
	}
}
