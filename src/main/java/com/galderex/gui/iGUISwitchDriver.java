/*
 * A Swing ButtonModel combined with iSwitchDriver, adding a get/set pair for a GUI switch state
 * and redeclaring ButtonModel's action listener methods.
 */
package com.galderex.gui;

import com.galderex.ahnet.iSwitchDriver;

import java.awt.event.ActionListener;

import javax.swing.ButtonModel;

/**********************************************************************************************************/

public interface iGUISwitchDriver extends iSwitchDriver, ButtonModel
  {
    public cGUICompileTimeConst.eSwitchState GetSwitchState();
    public void SetSwitchState(cGUICompileTimeConst.eSwitchState State);
    public void addActionListener(ActionListener Listener);
    public void removeActionListener(ActionListener Listener);
  }

/**********************************************************************************************************/
