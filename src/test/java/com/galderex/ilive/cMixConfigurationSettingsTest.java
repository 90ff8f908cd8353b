package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixMode;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Before;
import org.junit.Test;

/**
 * The mix configuration as the mixer reports it in a change message: the counts of each strip
 * type, the layout on mix outputs and buses, and the listeners.
 */
public class cMixConfigurationSettingsTest
{
	private cMixConfigurationSettings	mSettings;
	/**
	 * Counts listener calls; a new test instance starts it at 0.
	 */
	private final AtomicInteger			mChanges = new AtomicInteger();

	@Before
	public void SetUp()
	{
		mSettings = new cMixConfigurationSettings(null, null);
		mSettings.AddChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				mChanges.incrementAndGet();
			}
		});
	}

	/**
	 * A change message in the order the mixer sends it: group mono, group stereo, FX mono, FX
	 * stereo, aux mono, aux stereo, main mode, matrix mono, matrix stereo, then the four long
	 * monitor flags.
	 */
	private static cAHNetMessage Message(int... Values)
	{
		cAHNetMessage Message = new cAHNetMessage(cMixConfigurationSettings.MESSAGE_LENGTH, null);
		for (int i = 0; i < Values.length; i++)
		{
			Message.SetDataBufferBYTE(Values[i], i);
		}
		return Message;
	}

	@Test
	public void ChangeMessageSetsTheCountsOfEachStripType()
	{
		cMixConfigurationData Before = mSettings.mMixConfigurationData;

		// The last four bytes 1, 0, 0, 1 are flags, so the mono wedge and stereo IEM each count 1
		// and the other two monitors 0. LCR gives the 3 mains asserted below.
		assertTrue(mSettings.SetFromMessage(Message(4, 2, 3, 1, 6, 2, eMainMixMode.MAIN_MIX_MODE_LCR.ordinal(), 2, 1, 1, 0, 0, 1), 0));

		cMixConfigurationData Data = mSettings.mMixConfigurationData;
		// One message gives exactly one listener call.
		assertEquals(1, mChanges.get());
		// A new snapshot; the one held before is left as it was
		assertTrue(Data != Before);
		// A fresh settings object has all counts at 0.
		assertEquals(0, Before.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_GROUP_CHANNEL));

		assertEquals(4, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_GROUP_CHANNEL));
		assertEquals(2, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_GROUP_CHANNEL));
		assertEquals(3, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL));
		assertEquals(1, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL));
		assertEquals(6, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_AUX_CHANNEL));
		assertEquals(2, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_AUX_CHANNEL));
		assertEquals(3, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MAIN_CHANNEL));
		assertEquals(2, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_MATRIX_CHANNEL));
		assertEquals(1, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_MATRIX_CHANNEL));
		assertEquals(1, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_WEDGE_CHANNEL));
		assertEquals(0, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_WEDGE_CHANNEL));
		assertEquals(0, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_IEM_CHANNEL));
		assertEquals(1, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_IEM_CHANNEL));
		assertEquals(0, Data.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.DCA_CHANNEL));
		assertSame(eMainMixMode.MAIN_MIX_MODE_LCR, Data.mMainMixMode);
	}

	@Test
	public void ChangeMessageLaysTheMixesOutOnOutputsAndBuses()
	{
		// 1 mono group, 1 stereo aux, LR + Sub mains, 1 stereo matrix, long mono wedge and stereo IEM
		mSettings.SetFromMessage(Message(1, 0, 2, 0, 0, 1, eMainMixMode.MAIN_MIX_MODE_LR_SUB.ordinal(), 0, 1, 1, 0, 0, 1), 0);

		// Mains (3, padded to 4), group 1, aux 2, matrix 2, wedge 1 + padding 1, IEM 2: the
		// count the mix configuration window works out
		assertEquals(4 + 1 + 2 + 2 + 2 + 2, mSettings.GetNumberOfActualMixOutputChannels());

		// Mains take outputs 0 to 2, and output 3 is the padding with no strip.
		assertEquals(0, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MAIN_CHANNEL, 0));
		assertEquals(2, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MAIN_CHANNEL, 2));
		assertSame(eChannelStripType.UNUSED_CHANNEL, mSettings.GetChannelStripTypeFromMixOutputNumber(3));
		// Then in order: group 4, aux 5 and 6, matrix 7 and 8, wedge 9, padding 10, IEM 11 and 12.
		assertEquals(4, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MONO_GROUP_CHANNEL, 0));
		assertEquals(5, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.STEREO_AUX_CHANNEL, 0));
		// Both outputs of a stereo mix are the same mix
		assertSame(eChannelStripType.STEREO_AUX_CHANNEL, mSettings.GetChannelStripTypeFromMixOutputNumber(6));
		assertTrue(mSettings.IsMixOutputChannelStereo(6));
		// Output 6 is the second side of stereo aux 0, so its number within its type is still 0.
		assertEquals(0, mSettings.GetChannelStripTypeNumberFromMixOutputNumber(6));
		assertEquals(7, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.STEREO_MATRIX_CHANNEL, 0));
		assertEquals(9, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MONO_WEDGE_CHANNEL, 0));
		assertEquals(11, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.STEREO_IEM_CHANNEL, 0));
		assertSame(cMixConfigurationSettings.eMixType.MIX_TYPE_IEM, mSettings.GetMixTypeFromMixOutputNumber(12));

		// FX sends take buses, not outputs; the 3 mains take the first three buses
		assertEquals(-1, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MONO_FX_CHANNEL, 0));
		// Bus 3 is the first after the three mains on buses 0 to 2.
		assertEquals(3, mSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_GROUP_CHANNEL, 0).mBusNumber);
		assertEquals(6, mSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, 0).mBusNumber);
		// A strip the configuration does not have
		assertEquals(-1, mSettings.GetOutputNumberForMixStripByType(eChannelStripType.MONO_GROUP_CHANNEL, 1));

		// The stereo wedge is hidden (mono is the long one); the stereo IEM shows, the mono does not
		assertTrue(mSettings.mMixConfigurationData.MonitorIsHidden(eChannelStripType.STEREO_WEDGE_CHANNEL));
		assertFalse(mSettings.mMixConfigurationData.MonitorIsHidden(eChannelStripType.STEREO_IEM_CHANNEL));
		assertTrue(mSettings.mMixConfigurationData.MonitorIsHidden(eChannelStripType.MONO_IEM_CHANNEL));
	}

	@Test
	public void SameOrUnreadableConfigurationChangesNothing()
	{
		mSettings.SetFromMessage(Message(2, 0, 0, 0, 0, 0, eMainMixMode.MAIN_MIX_MODE_LR.ordinal(), 0, 0, 0, 0, 0, 0), 0);
		cMixConfigurationData Data = mSettings.mMixConfigurationData;

		// Identical values return false and call no listener.
		assertFalse(mSettings.SetFromMessage(Message(2, 0, 0, 0, 0, 0, eMainMixMode.MAIN_MIX_MODE_LR.ordinal(), 0, 0, 0, 0, 0, 0), 0));
		// A main mode byte of 200 makes the message unreadable, so the group count of 5 is not
		// taken either.
		assertFalse(mSettings.SetFromMessage(Message(5, 0, 0, 0, 0, 0, 200, 0, 0, 0, 0, 0, 0), 0));

		assertSame(Data, mSettings.mMixConfigurationData);
		assertEquals(1, mChanges.get());
		// doesNotEqual takes the counts in message order, with the main mode as the enum and the
		// four monitor flags as booleans.
		assertFalse(mSettings.doesNotEqual(2, 0, 0, 0, 0, 0, eMainMixMode.MAIN_MIX_MODE_LR, 0, 0, false, false, false, false));
		// One differing count, the mono matrix, is enough to make it true.
		assertTrue(mSettings.doesNotEqual(2, 0, 0, 0, 0, 0, eMainMixMode.MAIN_MIX_MODE_LR, 1, 0, false, false, false, false));
	}

	@Test
	public void WrittenConfigurationReadsBackTheSame()
	{
		// The counts go through WriteToMessage and back through SetFromMessage.
		cMixConfigurationSettings Edited = new cMixConfigurationSettings(null, 3, 1, 2, 2, 4, 0, eMainMixMode.MAIN_MIX_MODE_LCRM, 1, 2, false, true, true, false, null);
		cAHNetMessage Message = new cAHNetMessage(cMixConfigurationSettings.MESSAGE_LENGTH, null);
		Edited.WriteToMessage(Message, 0);

		assertTrue(mSettings.SetFromMessage(Message, 0));
		// The constructor was given the matrix counts 1, 2; doesNotEqual matches them as 2, 1.
		assertFalse(mSettings.doesNotEqual(3, 1, 2, 2, 4, 0, eMainMixMode.MAIN_MIX_MODE_LCRM, 2, 1, false, true, true, false));
		// LCRM shows four mains.
		assertEquals(4, mSettings.GetNumberOfVisibleMainChannels());
	}
}
