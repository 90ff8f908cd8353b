package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cTestNodes;
import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cTraceManager;

import java.io.File;
import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An offline session started as the connections window starts it: the editor starts the mixer
 * stand-in with the offline hardware configuration and connects to it. Needs a display.
 */
public class cOfflineSessionTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private ciLiveSystemManager mManager;

	@Test
	public void OfflineSessionReachesTheConnectedState() throws Exception
	{
		cTestNodes.UseFreePort();
		cDefines.HOME_DIR = mFolder.getRoot().getPath();
		cDefines.CURRENT_DIR = System.getProperty("user.dir");
		cDefines.ALLEN_HEATH_PATH = mFolder.getRoot().getPath() + File.separator;
		cDefines.HARDWARE_CONFIGURATION_PATH = mFolder.newFolder("HardwareConfiguration").getPath() + File.separator;
		cDefines.STACK_DUMP_ERROR_PATH = mFolder.newFolder("Logs").getPath() + File.separator;
		final ciLiveSystemEventLogManager EventLogManager = new ciLiveSystemEventLogManager(null);
		final cTraceManager TraceManager = new cTraceManager(EventLogManager);
		final cINIXmlFileManager INIFileManager = new cINIXmlFileManager(TraceManager);
		SwingUtilities.invokeAndWait(() ->
		{
			cUIDelegateManager.Initialise(INIFileManager.GetConfigBean().getCurrentSkin());
			mManager = new ciLiveSystemManager(INIFileManager, EventLogManager, TraceManager);
		});

		final cNetworkConnectionDetailsBean Offline = new cNetworkConnectionDetailsBean();
		Offline.setConnectionType(cIdentity.eConnectionType.OFFLINE);
		try
		{
			SwingUtilities.invokeAndWait(() -> mManager.ConnectToUnits(Offline));
			cTestNodes.WaitFor(mManager::IsConnected, "the offline session connects");
			assertEquals(Offline.getStageBoxType(), mManager.GetStageBoxDiscoveryObject().GetDRBoxType());
			assertTrue(mManager.GetDL5000DiscoveryObject().GetIsUnitConnected());
		}
		finally
		{
			SwingUtilities.invokeAndWait(() ->
			{
				mManager.InvokeAndWaitDestruct();
				mManager.GetFrameContainer().dispose();
			});
		}
		try (ServerSocket Free = new ServerSocket(cAHNetcfg.TCP_PORT))
		{
			// the sim has stopped with the session
		}
	}
}
