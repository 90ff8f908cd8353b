package com.galderex.ilive;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Finds the units on the network that answer enquiries on the multicast group, and tells its
 * listeners (with cFoundUnit.cUnitFinderChangeEvent, on the Swing thread) when one is found,
 * changes its name or stops answering.
 */
public interface iUnitFinder
{
	/**
	 * @param TellFoundUnits true to tell the listener at once of each unit already found
	 */
	public void AddUnitFinderChangeListener(ChangeListener Listener, boolean TellFoundUnits);

	/**
	 * Listener is no longer told of units found, renamed or gone silent.
	 */
	public void RemoveUnitFinderChangeListener(ChangeListener Listener);

	/** @return the units found so far */
	public List<cFoundUnit> GetFoundUnits();

	/** @return the found unit named UnitName, null when there is none */
	public cFoundUnit GetUnitByUnitName(String UnitName);
}
