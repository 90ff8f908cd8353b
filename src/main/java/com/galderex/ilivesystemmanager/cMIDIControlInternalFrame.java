/*
 * Internal frame that holds a single cMIDIControlWin, and is packed and shown as soon as it is
 * built. A close request goes to the user interface's ShowMIDIControlInternalFrame(false), help
 * opens the "MIDI" topic, and Destruct tears the window down before the superclass.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cMIDIControlInternalFrame extends cJInternalHelpFrame {
	private ciLiveSystemManager miLiveSystemManager;
	private cMIDIControlWin mMIDIControlWin;

	public cMIDIControlInternalFrame(ciLiveSystemManager iLiveSystemManager) {
		super("MIDI Control", false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
				
		mMIDIControlWin = new cMIDIControlWin(this, miLiveSystemManager);
		add(mMIDIControlWin);
		pack();
		setVisible(true);
	}
	
	public void Destruct() {
		// The null check and the reset below make a second Destruct call skip the window.
		if (mMIDIControlWin != null) {
            mMIDIControlWin.Destruct();
            mMIDIControlWin = null;
		}
		super.Destruct();
	}
	
	protected void InternalFrameClosing(InternalFrameEvent e) {
		miLiveSystemManager.GetUserInterface().ShowMIDIControlInternalFrame(false);
	}

	@Override
	public void HelpButtonPressed() {
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "MIDI");		
		
	}

}
