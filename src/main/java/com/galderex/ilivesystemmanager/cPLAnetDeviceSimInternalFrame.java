/*
 * An internal frame that hosts the simulation panel for one PL device record and picks the panel
 * class from the record's device type. At construction it registers as a naming listener with the
 * device browser, and Destruct unregisters it; each naming event updates the title with the
 * device's current name. Closing the frame goes back through the user interface instead of tearing
 * the frame down here.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.iLiveManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cPLAnetDeviceSimInternalFrame extends cJInternalFrame implements ChangeListener
{
   private cUserInterface mUserInterface;
   private cPLAnetDeviceSimPanelBase mPLSimWin;
   private cRS485DeviceBrowser.cRS485Record mDeviceRecord;
   private iLiveManager miLiveManager;

   public cPLAnetDeviceSimInternalFrame(ciLiveSystemManager iLiveSystemManager,
         cRS485DeviceBrowser.cRS485Record PLRecord)
   {
      // The title is built from the record's name at construction, and stateChanged rebuilds it
      // later after renames.
      super("PL-Sim - " + PLRecord.mName, false, true, false, true);

      setBorder(null);

      miLiveManager = iLiveSystemManager;
      mDeviceRecord = PLRecord;

      mUserInterface = iLiveSystemManager.GetUserInterface();

      // Registered before the switch, so the listener is in place even when the default case
      // returns early, and Destruct removes it in both cases.
      iLiveSystemManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(this);

      switch (PLRecord.mDeviceType)
      {
         case RS485_DEVICE_PL6:
            mPLSimWin = new cPLAnetDeviceSimPL6(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL6, PLRecord);
            break;
         case RS485_DEVICE_PL10:
            mPLSimWin = new cPLAnetDeviceSimPL10(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL10, PLRecord);
            break;

         case RS485_DEVICE_PL4:
            mPLSimWin = new cPLAnetDeviceSimPL4(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL4, PLRecord);
            break;

         case RS485_DEVICE_PL3:
            mPLSimWin = new cPLAnetDeviceSimPL3(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL3, PLRecord);
            break;
         case RS485_DEVICE_PL8:
            mPLSimWin = new cPLAnetDeviceSimPL8(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8, PLRecord);
            break;
         case RS485_DEVICE_PL11:
            mPLSimWin = new cPLAnetDeviceSimPL11(iLiveSystemManager,
                  cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL11, PLRecord);
            break;
         default:
            // For any type other than these six, the frame is left empty and is not packed.
            iLiveSystemManager.GetTraceManager().Trace("No Simulation Window Type, for " + PLRecord.mDeviceType.TypeTitle);
            // mPLSimWin stays null here, and Destruct skips it when null.
            return;
      }

      add(mPLSimWin);
      pack();
   }

   /**
    * Passes false for the same record that cPLAnetBrowserWin.SimulateDevice opens with true.
    */
   protected void InternalFrameClosing(InternalFrameEvent e)
   {
      mUserInterface.ShowDeviceSimulation(mDeviceRecord, false);
   }

   public void Destruct()
   {
      if (mPLSimWin != null)
      {
         mPLSimWin.Destruct();
      }
      miLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(this);
      super.Destruct();
   }

   /**
    * Fires for a rename of any device, but the name is looked up by this record's type, branch,
    * number and unit, so the title only changes when this device's own name changed.
    */
   @Override
   public void stateChanged(ChangeEvent e)
   {
      // name change - refresh the title with this device's current name
      String NewName = miLiveManager.GetRS485DeviceBrowser().GetName(mDeviceRecord.mDeviceType,
            mDeviceRecord.mBranch, mDeviceRecord.mNumberInType, mDeviceRecord.mUnitDiscoveryObject);

      setTitle("PL-Sim - " + NewName);
   }
}
