/*
 * Parent callbacks for channel processing frames: a frame closed, a processing type switch
 * pressed, and a request to close all frames.
 */
package com.galderex.ilivesystemmanager;

public interface iChannelProcessingInternalFrameParent
{
  public void ChannelProcessingInternalFrameClosed(cChannelProcessingInternalFrameBase Frame);
  public void ProcessingTypeSwitchPressed(cProcessingToolBar.eProcessingType ProcessingType);
  public void CloseAllChannelProcessingInternalFrames(boolean ReloadFromSystem);
}
