package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetcfg;

import java.net.ServerSocket;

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

	@Test
	public void OfflineSessionReachesTheConnectedState() throws Exception
	{
		cTestSession Session = new cTestSession(mFolder);
		try
		{
			// The default connection details and the offline hardware configuration must name the
			// same stage box type.
			assertEquals(new cNetworkConnectionDetailsBean().getStageBoxType(), Session.mManager.GetStageBoxDiscoveryObject().GetDRBoxType());
			assertTrue(Session.mManager.GetDL5000DiscoveryObject().GetIsUnitConnected());
		}
		finally
		{
			Session.Destruct();
		}
		// Binding the sim's TCP port succeeds only when nothing listens on it any more, so a sim
		// that outlives Destruct fails the test here with a bind exception.
		try (ServerSocket Free = new ServerSocket(cAHNetcfg.TCP_PORT))
		{
			// the sim has stopped with the session
		}
	}
}
