package com.galderex.gui;

/**
 * A component that shows a shared model; it removes its listeners from the model when it goes.
 */
public interface iCustomModelComponent
{
	/**
	 * Call when the component is discarded; otherwise the shared model keeps it reachable through
	 * its listeners.
	 */
	public void ReleaseListeners();
}
