package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

/**
 * The strings offered by the quick menus, one list per cQuickMenuStringXMLKeys.eQuickStringType,
 * shared through the touch screen (or this editor when there is none). Listeners are told on the
 * Swing thread.
 */
public interface iQuickMenuStringManager
{
	/**
	 * Ends the manager; the strings are no longer shared after it.
	 */
	public void Destruct();

	/** Takes the strings from the server on HostName (with a trailing '/'). */
	public void ConnectAsClient(String HostName);

	/** @return a copy of every list, by type ordinal */
	public Vector<Vector<String>> GetAllQuickMenuStrings();

	/** Takes every list from the network. @return false when the number of lists is wrong */
	public boolean NetworkSetAllQuickMenuStrings(Vector<Vector<String>> NewQuickMenuStrings);

	/**
	 * Takes a string from the network into Position of its list.
	 */
	public void NetworkStoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString, int Position);

	/**
	 * Network form with no Position given.
	 */
	public void NetworkStoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString);

	/** Stores a string at Position of its list and shares the list. */
	public void StoreQuickString(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString, int Position);

	/**
	 * The strings of one list, as an array.
	 */
	public String[] GetStrings(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType);

	/**
	 * Listeners are told when any list changes.
	 */
	public void AddChangedListener(ChangeListener Listener);

	public void RemoveChangedListener(ChangeListener Listener);
}
