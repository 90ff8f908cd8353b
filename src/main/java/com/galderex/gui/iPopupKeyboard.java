package com.galderex.gui;

/**
 * A pop-up keyboard, as handed to its parent when it closes.
 */
public interface iPopupKeyboard
{
}
