package com.galderex.ilivesystemmanager;

import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that hosts the scene import/export window and routes closing and help to the
 * system manager.
 */
public class cSceneImportExportInternalFrame extends cJInternalHelpFrame {
	private ciLiveSystemManager miLiveSystemManager;
	private cUserInterface mUserInterface;
	private cSceneImportExportWin mSceneImportExportWin;

	/**
	 * Constructs the import export internal frame.
	 * 
	 */
	public cSceneImportExportInternalFrame(ciLiveSystemManager iLiveSystemManager) {
		// Flags are passed through to the base frame: no resize, closable, no maximise,
		// iconifiable.
		super("Scene Import Export Manager", false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
		mUserInterface = iLiveSystemManager.GetUserInterface();
		// Construct internal frame content and add to frame.
		mSceneImportExportWin = new cSceneImportExportWin(this, iLiveSystemManager);
		this.add(mSceneImportExportWin);
		pack();
	}

	// ===========================METHODS===========================

	/**
	 * Called when internal frame is closed.
	 */
	protected void InternalFrameClosing(InternalFrameEvent e) {
		// Closing goes through the user interface so its visibility state stays in step.
		mUserInterface.ShowSceneImportExportWin(false);
	}

	/**
	 * Destructor.
	 */
	public void Destruct() {
		// Child is torn down before the base frame.
		mSceneImportExportWin.Destruct();
		super.Destruct();
	}

	/**
	 * Opens the applicable help topic.
	 */
	public void HelpButtonPressed() {
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "USB Scene transfer");
	}
}
