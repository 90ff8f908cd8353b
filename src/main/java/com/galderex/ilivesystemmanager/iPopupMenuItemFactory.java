/*
 * Supplies a list of menu items and is told when the menu shows and closes.
 */
package com.galderex.ilivesystemmanager;

import java.util.List;

import javax.swing.JMenuItem;

public interface iPopupMenuItemFactory
{
  public List<JMenuItem> GetMenuItems();

  public void MenuClosed();

  public void AboutToShowMenu();
}
