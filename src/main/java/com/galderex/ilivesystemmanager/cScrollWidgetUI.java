package com.galderex.ilivesystemmanager;

import javax.swing.plaf.ComponentUI;

// Empty UI delegate for scroll widgets
public abstract class cScrollWidgetUI extends ComponentUI
{
}
