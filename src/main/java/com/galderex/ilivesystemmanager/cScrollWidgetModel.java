/*
 * Holds the scroll widget's target rectangle and its centre point, and notifies ChangeListeners
 * when the position moves. SetPos centres the rectangle on a point, keeping its size, and fires a
 * change event through cUtilityMethods.InvokeLaterFireChangeEvent. SetTargetRect replaces the
 * rectangle and recomputes the centre without firing. The getters return the live objects, not
 * copies.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cScrollWidgetModel {

	private Rectangle mTargetRect;
	private Point mTargetCentre;
	private EventListenerList mListenerList = new EventListenerList();

	// ===========================CONSTRUCTION METHODS===========================

	public cScrollWidgetModel() {
		// A 20 by 20 default at the origin, with a matching centre of (10, 10).
		mTargetRect = new Rectangle(0, 0, 20, 20);
		mTargetCentre = new Point(10, 10);
	}

	// ===========================METHODS===========================

	/**
	 * Sets the position of the target.
	 */
	public void SetPos(Point P) {
		// Stores the caller's Point itself; a later SetTargetRect writes into that same object.
		mTargetCentre = P;
		// Example: P (175, 100) with a 20 by 20 rect gives the location (165, 90).
		mTargetRect.setLocation(P.x - (mTargetRect.width / 2), P.y
				- (mTargetRect.height / 2));
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
	}

	/**
	 * Sets the target rect.
	 */
	public void SetTargetRect(Rectangle Rect) {
		// Keeps the caller's Rectangle by reference. Example: (10, 20, 30, 40) gives the centre
		// (25, 40).
		mTargetRect = Rect;
		mTargetCentre.x = Rect.x + (Rect.width / 2);
		mTargetCentre.y = Rect.y + (Rect.height / 2);
	}

	/**
	 * Gets mTargetRect.
	 */
	public Rectangle GetTargetRect() {
		return mTargetRect;
	}

	/**
	 * GetTargetCentre.
	 */
	public Point GetTargetCentre() {
		return mTargetCentre;
	}

	/**
	 * Adds a ChangeEvent listener.
	 */
	public void AddChangeListener(ChangeListener l) {
		mListenerList.add(ChangeListener.class, l);
	}

	/**
	 * Removes a ChangeEvent listener.
	 */
	public void RemoveChangeListener(ChangeListener l) {
		mListenerList.remove(ChangeListener.class, l);
	}
}
