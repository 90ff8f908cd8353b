package com.galderex.gui;

/**
 * A user control made of several stages, each clicked in turn before the sequence completes.
 */
public interface iMultiStageUserControl extends iUserControl
{
	public void FullDisconnectOfuserControl();
	/**
	 * Moves on to the next stage of the sequence.
	 */
	public void AdvanceCurrentUserControl();
	public boolean HasSequenceCompleted();
	public int GetCurrentUserControlIndex();
}
