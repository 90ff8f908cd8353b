package com.galderex.ilive;

import java.util.Vector;

/**
 * A window that asks the patch intermediate manager for scenes or changes them; it is called back
 * on the Swing thread.
 */
public interface iPatchManagerCallBackClass
{
	/** The scene asked for has arrived: each intermediate's GetPatch holds its unit's part. */
	public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates);

	/** The scene asked to be cleared has been. */
	public void PatchDeleted();

	/** A unit had no room left for what was to be stored. */
	public void OutOfPatchMemory();

	/** One of the changes sent has been answered. */
	public void ReplyRecieved();

	/** Changes are being sent to the scene. */
	public void DisplayPatchModificationMessage();

	/** Every change sent has been answered. */
	public void RemovePatchModificationMessage();
}
