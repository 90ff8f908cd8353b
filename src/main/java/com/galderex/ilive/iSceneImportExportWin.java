package com.galderex.ilive;

/**
 * The scene import/export window, as its trees, lists and show reader ask it.
 */
public interface iSceneImportExportWin
{
	/** True when a copy to the USB would land on the show tree node being drawn. */
	public boolean GetUSBSceneShouldBeHighlighted(Object TreeNodeBeingDrawn);

	/** True when a copy from the USB would land on the scene list row being drawn. */
	public boolean GetSBCSceneShouldBeHighlited(int SceneIndex);

	/** A show on the USB is too old to read scenes from. */
	public void DisplayIncompatiableShowMessage();
}
