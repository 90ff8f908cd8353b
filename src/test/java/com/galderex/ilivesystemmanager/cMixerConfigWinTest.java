package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.gui.cJDoubledNumberTextField;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mixer configuration window from its menu, in a session whose mix rack has no mixes: eight
 * mono auxes are dialled in and applied, the mix rack (the stand-in) is given the configuration
 * and the editor's own mix strips follow it. Needs a display.
 */
public class cMixerConfigWinTest
{
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@After
	public void TearDown() throws Exception
	{
		// mSession stays null if the test failed before or while building the session.
		if (mSession != null)
		{
			mSession.Destruct();
		}
	}

	@Test
	public void AppliedMixConfigurationReachesTheMixRackAndTheStrips() throws Exception
	{
		// Every mix count is zero, so the mix rack starts with no mixes.
		mSession = new cTestSession(mFolder, new int[13]);
		cTestSession.OnEDT(() ->
		{
			mSession.mManager.GetUserInterface().ShowMixerConfigWin(true);
			return null;
		});
		cMixerConfigWin Parent = cTestFind.Find(mSession.GetWindow(cMixerConfigInternalFrame.class), cMixerConfigWin.class);
		cMixConfigurationWin Window = cTestFind.Find(Parent, cMixConfigurationWin.class);
		cJDoubledNumberTextField AuxMono = (cJDoubledNumberTextField)cTestFind.Member(Window, "mAuxMonoTxt");
		// as the mouse wheel moves the field: four steps of two mono mixes
		cTestSession.OnEDT(() ->
		{
			((iContinuousControllerDeltaDriver)AuxMono.getDocument()).WriteControllerDelta(4);
			return null;
		});
		mSession.Settle();
		// Four wheel steps of two mono mixes from zero give 8.
		assertEquals(8, AuxMono.getValue());

		cTestFind.Click(Parent, "Apply");
		// Apply asks for confirmation in the frame, answered Yes.
		cTestFind.Click(mSession.mManager.GetFrameContainer(), "Yes");
		// Both the mix rack and the editor's own configuration must take the change.
		cTestNodes.WaitFor(() -> MixRackAuxMonoMixes() == 8, "the mix rack has eight mono auxes");
		cTestNodes.WaitFor(() -> mSession.mManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes == 8,
				"the editor's mix configuration has eight mono auxes");
		mSession.Settle();
		// the editor's eighth mono aux strip is there to be shown
		assertNotNull(mSession.mManager.GetMultiplexerManager().GetMixChannelMultiplexer(eChannelStripType.MONO_AUX_CHANNEL, 7));
	}

	/** @return the number of mono auxes of the mix configuration the stand-in's mix rack holds */
	private int MixRackAuxMonoMixes()
	{
		byte[] Configuration = mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, cDRIdBaseMess.MIX_CONFIGURATION);
		return Configuration == null ? -1 : Configuration[4];
	}
}
