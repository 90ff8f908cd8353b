/*
 * Notified when a drag it started has finished.
 */
package com.galderex.ilivesystemmanager;

public interface iDragCreator
{
  public void DragFinished();
}
