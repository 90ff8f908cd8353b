/*
 * Stand-in for the look-and-feel library release that this project was written against (no
 * registry serves it). It holds only what the project calls and paints with Swing's own
 * Metal/Basic classes.
 */
package org.jvnet.substance.utils;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Title pane of an internal frame, painted by the Basic title pane in the Metal theme's colours.
 */
public class SubstanceInternalFrameTitlePane extends BasicInternalFrameTitlePane
{
	public SubstanceInternalFrameTitlePane( JInternalFrame Frame )
	{
		super( Frame );
	}

	/** Takes the pane's listeners off its frame. */
	public void uninstall()
	{
		uninstallListeners();
		uninstallDefaults();
	}

	/**
	 * The system menu bar shows the frame's icon, and nothing when the frame has none (the UI
	 * default "InternalFrame.icon" may hold a value that is not an icon).
	 */
	@Override
	protected JMenuBar createSystemMenuBar()
	{
		menuBar = new JMenuBar()
		{
			@Override
			public void paint( Graphics G )
			{
				Icon FrameIcon = frame.getFrameIcon();
				if( FrameIcon != null )
					FrameIcon.paintIcon( this, G, 0, 0 );
			}

			@Override
			public boolean isOpaque()
			{
				return false;
			}
		};
		menuBar.setBorderPainted( false );
		return menuBar;
	}

	@Override
	protected LayoutManager createLayout()
	{
		return new SubstanceTitlePaneLayout();
	}

	/** Layout of the title pane; subclasses override it to place more buttons. */
	public class SubstanceTitlePaneLayout extends TitlePaneLayout
	{
		public SubstanceTitlePaneLayout()
		{
		}
	}
}
