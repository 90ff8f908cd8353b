package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that hosts the scene manager window and routes closing and help to the system
 * manager.
 */
public class cSceneInternalFrame extends cJInternalHelpFrame {
	private ciLiveSystemManager miLiveSystemManager;
	private cUserInterface mUserInterface;
	private cSceneManagerWin mSceneManagerWin;

	/**
	 * Constructs the scene internal frame.
	 * 
	 */
	public cSceneInternalFrame(ciLiveSystemManager iLiveSystemManager) {
		// Flags are passed through to the base frame: no resize, closable, no maximise,
		// iconifiable.
		super("Scene Manager", false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();

		// Construct internal frame content and add to frame.
		mSceneManagerWin = new cSceneManagerWin(this, iLiveSystemManager);
		this.add(mSceneManagerWin);
		pack();
	}

	// ===========================STATE MANAGERS===========================

	/**
	 * Opens the applicable help topic.
	 */
	public void HelpButtonPressed() {
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Scenes");
	}

	/**
	 * GetSceneManagerWin.
	 */
	public cSceneManagerWin GetSceneManagerWin() {
		return mSceneManagerWin;
	}

	// ===========================METHODS===========================

	/**
	 * Called when internal frame is closed.
	 */
	protected void InternalFrameClosing(InternalFrameEvent e) {
		// Closing goes through the user interface so its visibility state stays in step.
		mUserInterface.ShowSceneWin(false);
	}

	/**
	 * Destructor.
	 */
	public void Destruct() {
		// Child is torn down before the base frame.
		mSceneManagerWin.Destruct();
		super.Destruct();
	}
}
