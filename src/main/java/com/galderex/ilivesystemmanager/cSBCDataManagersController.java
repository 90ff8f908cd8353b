/*
 * Creates and owns four data managers for custom meters, quick-menu strings, the last recalled
 * show and options, choosing between client and server implementations by connection type. When
 * online, each client is created and then connected to the named SBC host. Otherwise server
 * versions are created, the custom meter and options servers backed by XML files under the
 * cDefines base path. The getters hand these managers out, and Destruct tears each one down and
 * nulls it.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.ilive.cCustomMeterManager;
import com.galderex.ilive.cCustomMeterManagerServer;
import com.galderex.ilive.cLastShowRecalledManager;
import com.galderex.ilive.cLastShowRecalledManagerServer;
import com.galderex.ilive.cQuickMenuStringManager;
import com.galderex.ilive.cQuickMenuStringManagerServer;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.ciLiveOptionsManager;
import com.galderex.ilive.ciLiveOptionsManagerServer;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iLastShowRecalledManager;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iLiveOptionsManager;
import com.galderex.ilive.iQuickMenuStringManager;

public class cSBCDataManagersController
{
	/**
	 * Holds the host passed in when online and the empty string otherwise.
	 */
	private String mSBCHostName;
	
	private iCustomMeterManager mCustomMeterManager;
	private iQuickMenuStringManager mQuickMenuStringManager;
	private iLastShowRecalledManager mLastShowRecalledManager;
	private iLiveOptionsManager mLiveOptionsManager;

	public cSBCDataManagersController(
			cINIXmlFileManager INIFileManager,
			cIdentity.eConnectionType ConnectionType,
			String SBCHostName,
			iLiveManager LiveManager)
	{
		if (ConnectionType == cIdentity.eConnectionType.ONLINE)
		{
			mSBCHostName = SBCHostName;

			// Create the client versions of the managers, using the name of the server passed in
			mCustomMeterManager = new cCustomMeterManager(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			// Each client connects immediately after construction, one manager at a time in this
			// order.
			mCustomMeterManager.ConnectAsClient(mSBCHostName);

			mQuickMenuStringManager = new cQuickMenuStringManager(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			mQuickMenuStringManager.ConnectAsClient(mSBCHostName);
			
			mLastShowRecalledManager = new cLastShowRecalledManager(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			mLastShowRecalledManager.ConnectAsClient(mSBCHostName);
			
			// The options client gets an XML file manager for iLiveOptions.xml even though it also
			// connects to the host.
			mLiveOptionsManager = new ciLiveOptionsManager(new cXMLFileManager(cDefines.ALLEN_HEATH_PATH + "iLiveOptions.xml", LiveManager.GetTraceManager()), LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			mLiveOptionsManager.ConnectAsClient(mSBCHostName);
		}
		else
		{
			mSBCHostName = "";
			
			// Create the server versions of the managers
			mCustomMeterManager = new cCustomMeterManagerServer(
					new cXMLFileManager(cDefines.ALLEN_HEATH_PATH + "CustomMeterManager.xml", LiveManager.GetTraceManager()),LiveManager.GetAHNet(), LiveManager.GetTraceManager());
	
			mQuickMenuStringManager = new cQuickMenuStringManagerServer(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			
			mLastShowRecalledManager = new cLastShowRecalledManagerServer(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
			
			mLiveOptionsManager = new ciLiveOptionsManagerServer(new cXMLFileManager(cDefines.ALLEN_HEATH_PATH + "iLiveOptions.xml", LiveManager.GetTraceManager()),LiveManager.GetAHNet(), LiveManager.GetTraceManager());
		}
	}

	/**
	 * Each field is nulled after its Destruct, so a second call skips every manager and does
	 * nothing.
	 */
	public void Destruct()
	{
		if (mCustomMeterManager != null)
		{
			mCustomMeterManager.Destruct();
			mCustomMeterManager = null;
		}
		if (mQuickMenuStringManager != null)
		{
			mQuickMenuStringManager.Destruct();
			mQuickMenuStringManager = null;
		}
		if (mLastShowRecalledManager != null)
		{
			mLastShowRecalledManager.Destruct();
			mLastShowRecalledManager = null;
		}
		if (mLiveOptionsManager != null)
		{
			mLiveOptionsManager.Destruct();
			mLiveOptionsManager = null;
		}
	}

	/**
	 * Like the other getters, this returns null after Destruct has run.
	 */
	public iCustomMeterManager GetCustomMeterManager()
	{
		return mCustomMeterManager;
	}
	

	public iQuickMenuStringManager GetQuickMenuStringManager()
	{
		return mQuickMenuStringManager;
	}
	
	public iLastShowRecalledManager GetLastShowRecalledManager()
	{
		return mLastShowRecalledManager;
	}
	
	public iLiveOptionsManager GetiLiveOptionsManager()
	{
		return mLiveOptionsManager;
	}
}
