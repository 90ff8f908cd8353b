package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galderex.gui.cCustomCheckBoxMenuItemUI;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * Installs the look and feel with the skin the settings give, and paints a button, a toggle button,
 * check box menu items and a help frame under it.
 */
public class cUIDelegateManagerTest
{
	@Test
	public void InitialiseInstallsTheSkinOfTheSettingsAndPaints() throws Exception
	{
		// All Swing work runs on the event thread. A failed assertion leaves invokeAndWait wrapped
		// in an InvocationTargetException and fails the test.
		SwingUtilities.invokeAndWait( () ->
		{
			cUIDelegateManager.Initialise( new cINIFileConfigBean().getCurrentSkin() );
			assertTrue( UIManager.getLookAndFeel() instanceof cILiveLookAndFeel );
			assertEquals( cIdentity.DEFAULT_BACKGROUND_COLOR, UIManager.getColor( "Panel.background" ) );

			JButton Button = new JButton( "Button" );
			JToggleButton Toggle = new JToggleButton( "Toggle", true );
			JCheckBoxMenuItem Checked = new JCheckBoxMenuItem( "Item", true );
			JCheckBoxMenuItem Unchecked = new JCheckBoxMenuItem( "Item", false );
			cJInternalHelpFrame Frame = new cJInternalHelpFrame( "Help", true, true, true, true )
			{
				@Override
				public void HelpButtonPressed()
				{
				}
			};
			assertFalse( iLiveButtonUI.class.getSimpleName() + " makes buttons see-through", Button.isOpaque() );
			assertTrue( Toggle.getUI() instanceof iLiveToggleButtonUI );
			assertTrue( Checked.getUI() instanceof cCustomCheckBoxMenuItemUI );
			assertTrue( Frame.getUI() instanceof cHelpInternalFrameUI );

			Paint( Button );
			Paint( Toggle );
			// Sized first, so Paint keeps 300 by 150 rather than using the preferred size.
			Frame.setSize( 300, 150 );
			Paint( Frame );
			// The check mark is the only difference between the two items.
			assertFalse( Arrays.equals( Paint( Checked ), Paint( Unchecked ) ) );
		} );
	}

	/** Paints the component at its preferred size (or its size, when set) and returns the pixels. */
	private static int[] Paint( Component Comp )
	{
		// A width of 0 means not yet sized. The image needs a width and height above 0, or
		// BufferedImage throws.
		if( Comp.getWidth() == 0 )
			Comp.setSize( Comp.getPreferredSize() );
		Comp.validate();
		BufferedImage Image = new BufferedImage( Comp.getWidth(), Comp.getHeight(), BufferedImage.TYPE_INT_ARGB );
		Graphics2D Graphics = Image.createGraphics();
		Comp.paint( Graphics );
		Graphics.dispose();
		// ARGB pixels row by row, with the scan size equal to the width.
		return Image.getRGB( 0, 0, Image.getWidth(), Image.getHeight(), null, 0, Image.getWidth() );
	}
}
