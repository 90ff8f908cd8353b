/*
 * Builds a popup menu and is told just before it shows and after it closes.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.JPopupMenu;

public interface iPopupMenuFactory
{
  public JPopupMenu CreatePopupMenu();
  public void AboutToShowMenu();
  public void MenuClosed();
}
