/*
 * Wraps the MIDI preferences window in a "MIDI Setup" internal frame and sizes the frame to fit
 * it. Closing the frame clears the selected state of the user interface's toggle-MIDI-window
 * action, so the toggle matches the frame. Destruct cleans up the inner window before the frame
 * itself.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import javax.swing.event.InternalFrameEvent;

/**************************************************************************/
/******************************** MIDI System Panel ****************************/
/**************************************************************************/

public class cMIDISystemFrame extends cJInternalFrame
{ 
  private cUserInterface mUserInterface;
  
  private cMIDIPreferencesWin mMidiWindow;


  /**
   * Constructor 
   */
  public cMIDISystemFrame(ciLiveSystemManager LiveSystemManager)
  {
    super("MIDI Setup", false, true, false, true);

    mUserInterface = LiveSystemManager.GetUserInterface();
    // The frame is passed to the window as its internal frame, and the system manager is passed as
    // its live manager.
    mMidiWindow = new cMIDIPreferencesWin(this, LiveSystemManager);
    add(mMidiWindow);
    // pack sizes the frame to the preferred size of the window that was just added.
    pack();

  }
  
  // Internal frame callbacks
  @Override
  protected void InternalFrameClosing(InternalFrameEvent e) 
  {
    // Clears the toggle's selected state so the toggle no longer shows the window as open after it
    // closes.
    mUserInterface.GetToggleMIDIWinAction().SetSelected(false);
  } 

  @Override
  public void Destruct()
  {
     // The inner window is destructed first, then the frame's own cleanup runs.
     mMidiWindow.Destruct();
     super.Destruct();
  }
  
}
