package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galderex.ahnet.cTestNodes;
import com.galderex.gui.cJComboBox;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The I/O patch window in an online session with the mixer stand-in: a source chosen for a mix
 * rack output socket and applied becomes the mix rack's output routing, and the mix rack's
 * routing of that socket is shown.
 */
public class cInputOutputInternalFrameTest
{
	/**
	 * Routing tables are addressed by the routing base plus the table's ordinal. This is the stage
	 * box output table, held by the mix rack's DR box identification object.
	 */
	private static final int STAGEBOX_OUTPUTS = cDRIdBaseMess.ROUTING + cChannelMapperDiscovery.eTable.STAGEBOX_OUTPUT.ordinal();
	/** The analogue output card of the mix rack's default hardware. */
	private static final int ANALOGUE_OUTPUT_CARD = 0x21;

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

	/** @return the output routing table the mix rack holds: WORD count, then BYTE type, WORD number an output */
	private byte[] StandInOutputs()
	{
		return mSession.StandInBytes(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION, STAGEBOX_OUTPUTS);
	}

	@Test
	public void OutputSourceGoesThroughTheStandIn() throws Exception
	{
		cTestSession.OnEDT(() -> { mSession.mManager.GetUserInterface().ShowIOWin(true); return null; });
		mSession.Settle();
		cInputOutputInternalFrame Frame = mSession.GetWindow(cInputOutputInternalFrame.class);

		// a press on the first socket of the mix rack's output card
		cCardPanel Card = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cCardPanel.class, Panel -> Panel.mCardType == ANALOGUE_OUTPUT_CARD && Panel.isShowing()));
		assertNotNull("the mix rack's output card", Card);
		// The index of the pressed socket's entry in the output routing table is its slot times
		// eight. For example, slot 2 gives entry 16.
		int Output = cTestSession.OnEDT(() ->
		{
			// The press lands on the centre of the socket's rectangle so the card takes it as a
			// press on that socket.
			Rectangle Socket = Card.mConnectionOrigins[0];
			Card.dispatchEvent(new MouseEvent(Card, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
					(int)Socket.getCenterX(), (int)Socket.getCenterY(), 1, false, MouseEvent.BUTTON1));
			// the channel mapper knows a socket by its slot, eight a slot
			return Card.mSlotID * 8;
		});

		// The count check keeps getItemAt(1) in range. Only the output source combo has an output
		// source item second.
		cJComboBox Sources = cTestSession.OnEDT(() -> cTestFind.Find(Frame, cJComboBox.class, Combo -> Combo.getItemCount() > 1 && Combo.getItemAt(1) instanceof cOutputSourceComboItem));
		cTestSession.OnEDT(() ->
		{
			for (int i = 0; i < Sources.getItemCount(); i++)
			{
				if (((cOutputSourceComboItem)Sources.getItemAt(i)).mOutputPatchChoice == eOutputPatchChoice.POUT_DIRECT_OUTS)
				{
					Sources.setSelectedIndex(i);
				}
			}
			return null;
		});
		// Lets the selection settle before Apply reads it.
		mSession.Settle();
		cTestSession.OnEDT(() ->
		{
			cTestFind.Find(Frame, cEditorJButton.class, Button -> "Apply".equals(Button.getText())).doClick();
			return null;
		});
		// the first input's direct out, as the channel field starts
		cTestNodes.WaitFor(() -> StandInOutputs() != null, "the output routing reaches the mix rack");
		byte[] Table = StandInOutputs();
		// Entries follow the two-byte count, three bytes each: the type at 2 + 3n, then the
		// number. For example, entry 16 has its type at 50.
		assertEquals(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS.ordinal(), Table[2 + 3 * Output]);
		// The number is big-endian, high byte first. Zero is the first input, as the channel field
		// starts.
		assertEquals(0, ((Table[3 + 3 * Output] & 0xFF) << 8) | (Table[4 + 3 * Output] & 0xFF));

		// the mix rack feeds the socket from the first main instead
		Table[2 + 3 * Output] = (byte)cAudioSource.eSourceType.SOURCE_MAIN_OUTS.ordinal();
		mSession.mStandIn.GetObject(cUnitDiscoveryObjectBase.DR_BOX_IDENTIFICATION).SetValue(STAGEBOX_OUTPUTS, Table);
		cTestNodes.WaitFor(() -> ((cOutputSourceComboItem)Sources.getSelectedItem()).mOutputPatchChoice == eOutputPatchChoice.POUT_MAINS,
				"the mix rack's routing of the socket is shown");
	}
}
