package com.galderex.gui;

import java.awt.Point;

import javax.swing.TransferHandler;

/**
 * A frame whose content can be dragged; it hands out what lies under a point (or between two).
 */
public interface iDragSource
{
	/**
	 * The content lying under Location.
	 */
	public TransferHandler GetDragContent(Point Location);
	/**
	 * The content lying between StartLocation and EndLocation.
	 */
	public TransferHandler GetDragContent(Point StartLocation, Point EndLocation);
}
