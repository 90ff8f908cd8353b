package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cUnitDiscoveryObjectBase;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The talkback window's source in an online session with the mixer stand-in: a mix rack socket
 * chosen and applied becomes the mix rack's talkback routing, and the mix rack's talkback source
 * is shown; an expander remote channel that feeds an insert return is reported as in use.
 */
public class cTalkbackInternalFrameTest
{
	private static final int TALKBACK = cDRIdBaseMess.ROUTING + cChannelMapperDiscovery.eTable.TALKBACK.ordinal();

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private cTestSession mSession;

	@Before
	public void SetUp() throws Exception
	{
		mSession = new cTestSession(mFolder, new int[] {2, 0, 0, 0, 3, 1, 2, 0, 0, 0, 0, 0, 0});
	}

	@After
	public void TearDown() throws Exception
	{
		mSession.Destruct();
	}

	/** @return the talkback routing table the mix rack holds: WORD count, then BYTE type, WORD number */
	private byte[] StandInTalkback()
	{
		return mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, TALKBACK);
	}

	@Test
	public void SourceGoesThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowTalkbackInternalFrame(true); return null; });
		mSession.Settle();
		cTalkbackInternalFrame Frame = mSession.GetWindow(cTalkbackInternalFrame.class);
		cJComboBox Device = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJComboBox.class, Combo -> Combo.getItemAt(0) instanceof cSourceSelectSources));
		cTestSession.OnEDT(() ->
		{
			for (int i = 0; i < Device.getItemCount(); i++)
			{
				if (((cSourceSelectSources)Device.getItemAt(i)).mSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
				{
					Device.setSelectedIndex(i);
				}
			}
			return null;
		});
		// the mix rack's first socket, A1, as the device's fields start
		cTestSession.OnEDT(() -> { cTestFind.Find(Frame, cEditorJButton.class, Button -> "Apply".equals(Button.getText())).doClick(); return null; });
		cTestNodes.WaitFor(() -> StandInTalkback() != null, "the talkback source reaches the mix rack");
		assertArrayEquals(new byte[] {0, 1, (byte)cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS.ordinal(), 0, 0}, StandInTalkback());

		// the mix rack's talkback moves to its tenth socket, B2
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(TALKBACK,
				new byte[] {0, 1, (byte)cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS.ordinal(), 0, 9});
		cJPairedGenericTextField<?> Slot = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJPairedGenericTextField.class));
		cTestNodes.WaitFor(() -> "B".equals(Slot.getText()), "the mix rack's talkback slot is shown");
	}

	@Test
	public void ExpanderRemoteChannelUsedAsInsertReturnIsReported() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowTalkbackInternalFrame(true); return null; });
		mSession.Settle();
		cTalkbackInternalFrame Frame = mSession.GetWindow(cTalkbackInternalFrame.class);
		cTalkbackWin Win = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cTalkbackWin.class));

		String ReturnFound = mSession.ReturnFoundForTheFirstExpandersRemoteChannel1(Win);
		assertTrue("channel 1 of the first expander's remote inputs is reported in use, not \"" + ReturnFound + "\"", ReturnFound.trim().length() > 0);
	}
}
