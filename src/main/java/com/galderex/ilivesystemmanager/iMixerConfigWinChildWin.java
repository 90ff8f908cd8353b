/*
 * Child window callbacks for apply, cancel and tab change requests in a mixer configuration
 * window.
 */
package com.galderex.ilivesystemmanager;

public interface iMixerConfigWinChildWin
{
  public void ApplyButtonPressed();
  public void CancelButtonPressed();
  public void CanChangeTab(int NewTabIndex);
}
