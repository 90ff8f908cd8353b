package com.galderex.gui;

/**
 * Marks a user control that stays connected when it is clicked again.
 */
public interface iNonDisconnectingUserControl
{
}
