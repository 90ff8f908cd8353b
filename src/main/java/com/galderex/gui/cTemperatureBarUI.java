package com.galderex.gui;

import javax.swing.plaf.ComponentUI;

/**
 * The type of the UI delegate a temperature bar (an iTemperatureProgressBar) installs.
 */
public abstract class cTemperatureBarUI extends ComponentUI
{
}
