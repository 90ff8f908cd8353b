/*
 * Parent contract for PLANet setup panels. The parent supplies the current device data, the
 * selected control number and the selected device type. It sets the auto link LED and receives
 * apply, cancel and change notifications from control panels.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;

public interface iPLANetSetupPanelParent
{
  public cRS485Intermediate GetCurrentDeviceIntermediate();
  public int GetSelectedControlNumber();
  public cRS485Defines.eRS485DeviceType GetSelectedDeviceType();
  public void SetAutoLinkLED(boolean LinkUP);
  public void ApplyPressed(cPLANetSetupWinControlPanel ControlPanel, cRS485Defines.eSoftControlType SoftControlType);
  public void CancelPressed(cPLANetSetupWinControlPanel ControlPanel, cRS485Defines.eSoftControlType SoftControlType);
  public void ChangeMade(cPLANetSetupWinControlPanel ControlPanel);
}
