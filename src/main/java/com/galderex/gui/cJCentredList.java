package com.galderex.gui;

import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list that scrolls to keep its selected row in the middle of the rows it shows, so the rows
 * before and after it stay in view; its text is centred.
 */
public class cJCentredList extends JList
{
	public cJCentredList()
	{
		super();
		DefaultListCellRenderer CentredRenderer = new DefaultListCellRenderer();
		CentredRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		setCellRenderer(CentredRenderer);
		addListSelectionListener(new cCentreSelectionListener());
	}

	/**
	 * Scrolls so the selected row sits in the middle of the visible rows, as far as the ends of
	 * the list allow.
	 */
	private void CentreSelection()
	{
		int Index = getSelectedIndex();
		// -1 means nothing is selected.
		if (Index < 0)
		{
			return;
		}
		Rectangle Cell = getCellBounds(Index, Index);
		Rectangle Visible = getVisibleRect();
		// No cell bounds or no visible height means the list is not laid out or shown yet, so
		// there is nothing to scroll.
		if ((Cell == null) || (Visible.height == 0))
		{
			return;
		}
		// With a visible height of 100 and a cell 20 high, the margin is 40, so Target reaches 40
		// pixels above and below the cell.
		int Margin = Math.max(0, (Visible.height - Cell.height) / 2);
		Rectangle Target = new Rectangle(Cell.x, Math.max(0, Cell.y - Margin), Cell.width, Cell.height + 2 * Margin);
		// Target is cut at the list's bottom, so a selection near the end does not ask to scroll
		// past it.
		Target.height = Math.min(Target.height, getHeight() - Target.y);
		// Scrolling up to Target.y first and then down to its bottom edge leaves the cell centred.
		scrollRectToVisible(new Rectangle(Target.x, Target.y, Target.width, 1));
		scrollRectToVisible(Target);
	}

	private class cCentreSelectionListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Only the final selection of a drag or key run scrolls the list.
			if (!e.getValueIsAdjusting())
			{
				CentreSelection();
			}
		}
	}
}
