/*
 * A component that can report and replace the parent component it belongs to.
 */
package com.galderex.gui.docking;

import java.awt.Component;

/************************************************************************************/

public interface iDockableContent
  {
    public Component GetFrameParent();
    public void SetFrameParent(Component NewParent);
  }

/************************************************************************************/
