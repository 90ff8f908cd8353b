package com.galderex.gui;

/**
 * A frame that windows are built in: it has a glass pane for pop-ups and shows or hides the
 * scanned items registered with it together with itself.
 */
public interface iInternalFrame extends iScannedItemParent
{
	/**
	 * The pane on which pop-ups of windows built in this frame are shown.
	 */
	public iGlassPane GetGlassPane();
}
