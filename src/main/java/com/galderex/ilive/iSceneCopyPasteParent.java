package com.galderex.ilive;

/**
 * Told by a cPatchCopyPasteNetObject, on the Swing thread, when its unit has copied or pasted.
 */
public interface iSceneCopyPasteParent
{
	/**
	 * The unit has finished copying the scene.
	 */
	public void CopyComplete();

	/**
	 * The unit has finished pasting the scene.
	 */
	public void PasteComplete();
}
