package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJRestrictedCharSetTextfield;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The network setup window from its menu in an online session: the mix rack is given a new unit
 * name, the change is applied and confirmed, and the mix rack (the stand-in) holds the name.
 * Needs a display.
 */
public class cNetworkSetupWinTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void AppliedUnitNameReachesTheMixRack() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[13]);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowNetworkSetupWin(true);
			return null;
		});
		cNetworkSetupWin Window = cTestFind.Find(mSession.GetWindow(cNetworkSetupInternalFrame.class), cNetworkSetupWin.class);
		// The first of the unit name fields is the mix rack's.
		cJRestrictedCharSetTextfield MixRackName = ((cJRestrictedCharSetTextfield[])cTestFind.Member(Window, "mStageBoxUnitNameTextFields"))[0];
		cTestSession.OnEDT(() ->
		{
			MixRackName.setText("rackone");
			return null;
		});
		cTestFind.Click(Window, "Apply");
		// OK on the confirmation the frame shows after Apply.
		cTestFind.Click(mSession.mManager.GetFrameContainer(), "OK");
		cTestNodes.WaitFor(() -> Arrays.equals("rackone\0".getBytes(StandardCharsets.ISO_8859_1),
				mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, cDiscoveryObjectBase.UNIT_NAME)),
				"the mix rack is named rackone");
	}
}
