package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

/**
 * The names and descriptions of the scenes (patches 1 to 250) held by the mix rack. Listeners are
 * told on the Swing thread.
 */
public interface iPatchNameDescriptionManager
{
	public void Destruct();

	/** @return the data of every patch, patch 1 first */
	public Vector<cPatchMetaData> GetAllPatchMetaData();

	/** @return the data of patch PatchNumber (from 1), null out of range */
	public cPatchMetaData GetPatchMetaData(int PatchNumber);

	/**
	 * PatchNumber counts from 1, as in GetPatchMetaData.
	 */
	public void SetPatchMetaData(int PatchNumber, cPatchMetaData PatchMetaData);

	/**
	 * Listeners are told when any patch's name or description changes.
	 */
	public void AddPatchMetaDataChangedListener(ChangeListener Listener);

	public void RemovePatchMetaDataChangedListener(ChangeListener Listener);
}
