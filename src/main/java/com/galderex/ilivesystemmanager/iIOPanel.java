/*
 * Contract for an input/output panel. It paints mono or stereo inputs and outputs, optionally in
 * assign mode, and clears that painting. It reports its channel range and assignable or sourceable
 * minimums, and gives an Aviom net object per channel. AsComponent returns the Swing component
 * used for layout, and Destruct tears the panel down.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAviomNetObject;

import javax.swing.JComponent;

public interface iIOPanel
{
  public void PaintInput(int AudioSourceIdent);
  /**
   * Overloads without the boolean take the same identifiers and omit the assign flag.
   */
  public void PaintInput(int AudioSourceIdent, boolean Assign);
  public void PaintStereoInput(int AudioSourceLeftIdent, int AudioSourceRightIdent);
  public void PaintStereoInput(int AudioSourceLeftIdent, int AudioSourceRightIdent, boolean Assign);
  public void PaintOutput(int OutputIdent);
  public void PaintOutput(int OutputIdent, boolean Assign);
  public void PaintStereoOutput(int AudioSourceLeftIdent, int AudioSourceRightIdent);
  public void PaintStereoOutput(int AudioSourceLeftIdent, int AudioSourceRightIdent, boolean StereoOutput);
  public void ClearPainting();

  public void Destruct();
  public boolean HasAviomNetObjects();
  public cAviomNetObject GetAviomNetObjectForChannel(int Ident);
  public int GetMinChannel();
  public int GetMaxChannel();
  public int GetMinAssignable();
  public int GetMinSourceable();
  public JComponent AsComponent();
}
