package com.galderex.gui;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JScrollPane;

/**
 * A scroll pane that can carry its vertical scroll bar on the left.
 */
public class cJScrollPane extends JScrollPane
{
	public cJScrollPane(Component View, int VerticalScrollBarPolicy, int HorizontalScrollBarPolicy)
	{
		super(View, VerticalScrollBarPolicy, HorizontalScrollBarPolicy);
	}

	/**
	 * Moves the vertical scroll bar to the left side; the view keeps reading left to right.
	 */
	public void SetVerticalScrollBarLeft()
	{
		// This side's orientation puts the vertical bar on the left.
		setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		if (getViewport().getView() != null)
		{
			// Only the view present now is set back to left to right. A view set later is not.
			getViewport().getView().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		}
	}
}
