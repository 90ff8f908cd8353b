package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Shows one component over everything in its parent's window, on the window's pop-up layer:
 * messages above panels (keyboards and quick menus).
 */
public class cJPopup implements iPopup
{
	/**
	 * The layer a pop-up is shown on; MESSAGE lies above PANEL.
	 */
	public enum ePopupLayer
	{
		PANEL(JLayeredPane.POPUP_LAYER),
		/**
		 * This is one layer above PANEL on the same pane, so a message covers an open keyboard or
		 * menu.
		 */
		MESSAGE(JLayeredPane.POPUP_LAYER + 1);

		/**
		 * This is kept as an Integer, so add() takes the overload that reads it as the layer. An
		 * int would be read as a position index.
		 */
		private final Integer mLayer;

		private ePopupLayer(int Layer)
		{
			mLayer = Layer;
		}
	}

	private final Component mParent;
	private final Component mContent;
	private final ePopupLayer mLayer;
	private final iTraceManager mTraceManager;
	private JLayeredPane mLayeredPane;

	public cJPopup(Component Parent, Component Content, ePopupLayer Layer, iTraceManager TraceManager)
	{
		mParent = Parent;
		mContent = Content;
		mLayer = Layer;
		mTraceManager = TraceManager;
	}

	@Override
	public Dimension GetPreferredSize()
	{
		return mContent.getPreferredSize();
	}

	/**
	 * Shows the content at its preferred size with its top left corner at screen point X, Y.
	 */
	@Override
	public void SetLocationAndShow(int X, int Y)
	{
		JRootPane RootPane = SwingUtilities.getRootPane(mParent);
		// A parent not yet in a window gets a traced error and no pop-up.
		if (RootPane == null)
		{
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cJPopup: " + mParent.getClass().getName() + " is in no window, so its pop-up cannot be shown");
			}
			return;
		}
		// A pop-up shown twice is first taken off its old pane.
		Hide();
		mLayeredPane = RootPane.getLayeredPane();
		Point Location = new Point(X, Y);
		// The screen point is turned into the layered pane's coordinates.
		SwingUtilities.convertPointFromScreen(Location, mLayeredPane);
		Dimension Size = GetPreferredSize();
		mContent.setBounds(Location.x, Location.y, Size.width, Size.height);
		mLayeredPane.add(mContent, mLayer.mLayer);
		mContent.setVisible(true);
		mContent.validate();
		mLayeredPane.repaint(Location.x, Location.y, Size.width, Size.height);
	}

	@Override
	public void Hide()
	{
		if (mLayeredPane != null)
		{
			mLayeredPane.remove(mContent);
			// After removal the content keeps its bounds, so this repaints where it was.
			mLayeredPane.repaint(mContent.getX(), mContent.getY(), mContent.getWidth(), mContent.getHeight());
			mLayeredPane = null;
		}
	}
}
