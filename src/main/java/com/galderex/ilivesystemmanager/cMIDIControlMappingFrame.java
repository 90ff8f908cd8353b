/*
 * Internal frame that wraps a cMIDIControlMappingWindow. A close request goes through the user
 * interface's ShowMIDIControlMappingFrame(false), help opens its own topic, and Destruct releases
 * the window before the superclass.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

public class cMIDIControlMappingFrame extends cJInternalHelpFrame {
	private ciLiveSystemManager miLiveSystemManager;
	private cMIDIControlMappingWindow mMIDIControlMappingWindow;
	
	public cMIDIControlMappingFrame(ciLiveSystemManager iLiveSystemManager) {
		super("MIDI Control Mappings", false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
				
		mMIDIControlMappingWindow = new cMIDIControlMappingWindow(this, miLiveSystemManager);
		add(mMIDIControlMappingWindow);		
		// Unlike the MIDI control frame, this constructor does not call setVisible.
		pack();
	}
	
	protected void InternalFrameClosing(InternalFrameEvent e) {
		miLiveSystemManager.GetUserInterface().ShowMIDIControlMappingFrame(false);
	}

	public void Destruct() {
		mMIDIControlMappingWindow.Destruct();
		super.Destruct();
	}

	@Override
	public void HelpButtonPressed() {
			miLiveSystemManager.ShowHelpFileInternalFrame(true, "MIDI control of iLive Editor");
	}

}
