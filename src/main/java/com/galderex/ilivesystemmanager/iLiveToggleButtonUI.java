package com.galderex.ilivesystemmanager;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jvnet.substance.SubstanceToggleButtonUI;

/**
 * Substance toggle button UI with rollover turned off both when the UI is created and again after
 * the defaults are installed.
 */
public class iLiveToggleButtonUI extends SubstanceToggleButtonUI
{
  public static ComponentUI createUI(final JComponent b)
  {
    ((AbstractButton) b).setRolloverEnabled(false);
    return new iLiveToggleButtonUI();
  }

  @Override
  public void installDefaults(AbstractButton b)
  {
    super.installDefaults(b);
    // This runs after super.installDefaults so that the Substance defaults cannot turn rollover
    // back on.
    b.setRolloverEnabled(false);
  }

}
