package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

/**
 * The type of the UI delegate a bar meter installs.
 */
public abstract class cMeterUI extends ComponentUI
{
}
