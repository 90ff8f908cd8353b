/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils.menu;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import org.jvnet.substance.SubstanceMenu;

/**
 * Lays out and paints a menu item whose UI delegate is a SubstanceMenu: check icon, icon and text
 * from the left, arrow and accelerator from the right.
 */
public class MenuUtilities
{
	/**
	 * Listener of the properties that change a menu item's layout. The stand-in works the layout
	 * out afresh on each call and keeps none, so there is nothing to reset on a change.
	 */
	public static class MenuPropertyListener
	{
		public MenuPropertyListener( JMenuItem MenuItem )
		{
		}

		public void install()
		{
		}

		public void uninstall()
		{
		}
	}

	/** The width that shows the whole of the menu item. */
	public static int getPreferredWidth( JMenuItem MenuItem )
	{
		SubstanceMenu Menu = (SubstanceMenu) MenuItem.getUI();
		int Gap = Menu.getDefaultTextIconGap();
		Insets Insets = MenuItem.getInsets();
		int Width = Insets.left + Insets.right;
		if( Menu.getCheckIcon() != null )
			Width += Menu.getCheckIcon().getIconWidth() + Gap;
		if( MenuItem.getIcon() != null )
			Width += MenuItem.getIcon().getIconWidth() + Gap;
		if( MenuItem.getText() != null )
			Width += MenuItem.getFontMetrics( MenuItem.getFont() ).stringWidth( MenuItem.getText() );
		String Accelerator = GetAcceleratorText( MenuItem );
		if( Accelerator != null )
			Width += 3 * Gap + MenuItem.getFontMetrics( GetAcceleratorFont( MenuItem ) ).stringWidth( Accelerator );
		if( HasArrow( MenuItem ) && Menu.getArrowIcon() != null )
			Width += Menu.getArrowIcon().getIconWidth() + Gap;
		return Width;
	}

	/**
	 * Paints the menu item: its background, highlighted while armed, then the check icon, icon,
	 * text, accelerator and, for a sub menu, the arrow.
	 */
	public static void paintMenuItem( Graphics G, JMenuItem MenuItem, Icon CheckIcon, Icon ArrowIcon, int TextIconGap )
	{
		Graphics2D Graphics = (Graphics2D) G.create();
		Graphics.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		ButtonModel Model = MenuItem.getModel();
		int Width = MenuItem.getWidth();
		int Height = MenuItem.getHeight();
		boolean Highlighted = MenuItem.isEnabled() && (Model.isArmed() || (MenuItem instanceof JMenu && Model.isSelected()));

		if( MenuItem.isOpaque() )
		{
			Graphics.setColor( MenuItem.getBackground() );
			Graphics.fillRect( 0, 0, Width, Height );
		}
		if( Highlighted )
		{
			Graphics.setColor( UIManager.getColor( "MenuItem.selectionBackground" ) );
			Graphics.fillRect( 0, 0, Width, Height );
		}

		Insets Insets = MenuItem.getInsets();
		int X = Insets.left;
		if( CheckIcon != null )
		{
			CheckIcon.paintIcon( MenuItem, Graphics, X, (Height - CheckIcon.getIconHeight()) / 2 );
			X += CheckIcon.getIconWidth() + TextIconGap;
		}
		Icon ItemIcon = MenuItem.isEnabled() ? MenuItem.getIcon() : MenuItem.getDisabledIcon();
		if( ItemIcon != null )
		{
			ItemIcon.paintIcon( MenuItem, Graphics, X, (Height - ItemIcon.getIconHeight()) / 2 );
			X += ItemIcon.getIconWidth() + TextIconGap;
		}

		Color Foreground = MenuItem.getForeground();
		if( !MenuItem.isEnabled() )
			Foreground = UIManager.getColor( "MenuItem.disabledForeground" );
		else if( Highlighted )
			Foreground = UIManager.getColor( "MenuItem.selectionForeground" );
		Graphics.setColor( Foreground );
		Graphics.setFont( MenuItem.getFont() );
		FontMetrics Metrics = MenuItem.getFontMetrics( MenuItem.getFont() );
		int Baseline = (Height - Metrics.getHeight()) / 2 + Metrics.getAscent();
		if( MenuItem.getText() != null )
			BasicGraphicsUtils.drawStringUnderlineCharAt( MenuItem, Graphics, MenuItem.getText(), MenuItem.getDisplayedMnemonicIndex(), X, Baseline );

		int Right = Width - Insets.right;
		if( HasArrow( MenuItem ) && ArrowIcon != null )
		{
			ArrowIcon.paintIcon( MenuItem, Graphics, Right - ArrowIcon.getIconWidth(), (Height - ArrowIcon.getIconHeight()) / 2 );
			Right -= ArrowIcon.getIconWidth() + TextIconGap;
		}
		String Accelerator = GetAcceleratorText( MenuItem );
		if( Accelerator != null )
		{
			Font AcceleratorFont = GetAcceleratorFont( MenuItem );
			Graphics.setFont( AcceleratorFont );
			Graphics.drawString( Accelerator, Right - MenuItem.getFontMetrics( AcceleratorFont ).stringWidth( Accelerator ), Baseline );
		}
		Graphics.dispose();
	}

	/** Only a menu inside another menu shows an arrow. */
	private static boolean HasArrow( JMenuItem MenuItem )
	{
		return MenuItem instanceof JMenu && !((JMenu) MenuItem).isTopLevelMenu();
	}

	private static Font GetAcceleratorFont( JMenuItem MenuItem )
	{
		Font AcceleratorFont = ((SubstanceMenu) MenuItem.getUI()).getAcceleratorFont();
		return AcceleratorFont != null ? AcceleratorFont : MenuItem.getFont();
	}

	/** The accelerator as text, such as "Ctrl+S", or null when the item has none. */
	private static String GetAcceleratorText( JMenuItem MenuItem )
	{
		KeyStroke Accelerator = MenuItem.getAccelerator();
		if( Accelerator == null )
			return null;
		String Key = Accelerator.getKeyCode() != KeyEvent.VK_UNDEFINED ? KeyEvent.getKeyText( Accelerator.getKeyCode() )
				: String.valueOf( Accelerator.getKeyChar() );
		String Modifiers = InputEvent.getModifiersExText( Accelerator.getModifiers() );
		return Modifiers.isEmpty() ? Key : Modifiers + "+" + Key;
	}
}
