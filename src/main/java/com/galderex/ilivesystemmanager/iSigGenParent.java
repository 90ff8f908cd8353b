/*
 * Callback that tells the parent whether the signal generator is active.
 */
package com.galderex.ilivesystemmanager;

public interface iSigGenParent
{
  public void SetSigGenActive(boolean Active);
}
