package com.galderex.ilivesystemmanager;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jvnet.substance.SubstanceButtonUI;

/**
 * Substance button UI that makes the button non-opaque when created. It turns rollover off after
 * the Substance defaults are installed.
 */
public class iLiveButtonUI extends SubstanceButtonUI
{
  public static ComponentUI createUI(final JComponent b)
  {
    AbstractButton button = (AbstractButton) b;
    button.setOpaque(false);
    return new iLiveButtonUI();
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
