/*
 * Extends the base archiver-restorer manager by registering a user strip archiver-restorer that is
 * also given this manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cArchiverRestorerManager;

public class cEditorArchiverRestorerManager extends cArchiverRestorerManager {


	public cEditorArchiverRestorerManager(ciLiveSystemManager iLiveSystemManager) {
		super(iLiveSystemManager);
		AddArchiverRestorer(new cUserStripArchiverRestorer(iLiveSystemManager, this));
	}
}
