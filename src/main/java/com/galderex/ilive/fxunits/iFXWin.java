package com.galderex.ilive.fxunits;

/**
 * The window an FX driver works for: told when the FX units, their sources and targets or the
 * system they sit in change, so it can rebuild what it shows.
 */
public interface iFXWin
{
	/** What an FX unit can be doing. */
	public enum eFXUnitState
	{
		/** Running its program. */
		NORMAL,
		/** Held while its program or its patching changes. */
		INHIBITED
	}

	public void SelectedFXUnitChanged(int OldUnit);

	/**
	 * CurrentUnit names the unit whose controls the window should now show.
	 */
	public void ResetComponentsToCurrentFXUnit(int CurrentUnit);

	public void ResetComponents();

	public void SetFXUnitState(eFXUnitState NewState);

	public void FXNamesChanged();

	/**
	 * Each Changing call lets the window hold off, and the matching Changed call lets it rebuild.
	 */
	public void InputStereosChanging();

	public void InputStereosChanged();

	public void MixConfigChanging();

	public void MixConfigChanged();

	/** @param Changed for each unit, whether its send source is changing */
	public void FXSendSourceChanging(boolean[] Changed);

	/**
	 * Changed holds one flag per unit, and only the units flagged true need rebuilding.
	 */
	public void FXSendSourceChanged(boolean[] Changed);

	/** @param Changed for each unit, whether its return target is changing */
	public void FXReturnTargetChanging(boolean[] Changed);

	public void FXReturnTargetChanged(boolean[] Changed);
}
