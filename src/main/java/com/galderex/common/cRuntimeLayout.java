package com.galderex.common;

import com.galderex.gui.iGlassPane;

import java.awt.Container;
import java.awt.FlowLayout;

/**
 * The layout of the processing panels, made when the panel is built. Children keep their
 * preferred sizes and are placed in the order they were added, left to right, wrapping onto a
 * new row when the panel is full.
 */
public class cRuntimeLayout extends FlowLayout
{
	/**
	 * @param Owner the class whose panel this lays out
	 * @param Target the panel laid out
	 * @param EditLayout whether the user may move the children about (no caller does)
	 * @param GlassPane the glass pane of the window holding the panel
	 */
	public cRuntimeLayout(Class<?> Owner, Container Target, boolean EditLayout, iGlassPane GlassPane)
	{
		// Rows start at the left, with 2 pixels between children, between rows and at the panel's
		// edges.
		super(FlowLayout.LEFT, 2, 2);
	}
}
