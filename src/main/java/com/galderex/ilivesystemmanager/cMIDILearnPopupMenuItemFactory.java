/*
 * Builds a one-item popup menu, "MIDI Learn", for a given command type, channel strip type and
 * channel number. The constructor creates a setup record with FIXED focus mode and this factory as
 * its owner. Clicking the item hands that record to the MIDI control mapper, which is the only
 * action taken. The show and close hooks do nothing.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

public class cMIDILearnPopupMenuItemFactory implements iPopupMenuItemFactory
{
  private final cPopupMenuActionListener mMenuButtonListener;
  private final ciLiveSystemManager miLiveSystemManager;
  private final List<JMenuItem> mMenuItems;
  private final cTouchControllerXML.cMIDICommandSetupRecord mMIDICommandSetupRecord;
  private JMenuItem mMidiLearn;
  
  public cMIDILearnPopupMenuItemFactory(ciLiveSystemManager iLiveSystemManager, 
          cTouchControllerXML.eMidiCommandType CommandType,
          cMixConfigurationSettings.eChannelStripType StripType, int ChannelNumber)
  {
    miLiveSystemManager = iLiveSystemManager;

    // The record is built once here and reused for every click, so each click passes the same
    // command, strip and channel to the mapper.
    mMIDICommandSetupRecord = new cTouchControllerXML.cMIDICommandSetupRecord(this,
            CommandType,
            cTouchControllerXML.eFocusMode.FIXED,
            StripType, 
            ChannelNumber);

    mMenuButtonListener = new cPopupMenuActionListener();
    // GetMenuItems returns this same list on every call, so changes made by callers show up in
    // later menus.
    mMenuItems = new ArrayList<>(3);   
    mMidiLearn = new JMenuItem("MIDI Learn");
    mMidiLearn.addActionListener(mMenuButtonListener);
    mMenuItems.add(mMidiLearn);
  }

  public List<JMenuItem> GetMenuItems()
  {
    return mMenuItems;
  }

  public void AboutToShowMenu() { }


  public void MenuClosed() { }

  private class cPopupMenuActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // The mapper receives the prebuilt record. Whatever learn behaviour follows is driven by the
      // mapper.
      miLiveSystemManager.GetMIDIControlMapper().SetSetupRecord(mMIDICommandSetupRecord);
    }
  }

}
