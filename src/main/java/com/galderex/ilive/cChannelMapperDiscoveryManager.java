package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The routing of each mix rack of the session (cChannelMapperDiscovery), indexed by slave number
 * (0 the master). Input channels run on across the mix racks, 64 each. Its listeners are told,
 * on the Swing thread, of a change in any mix rack.
 */
public class cChannelMapperDiscoveryManager
{
	/**
	 * Shared by every manager, so each routing object gets its own name, counting from 01; past 99
	 * the number takes three digits.
	 */
	private static final AtomicInteger	OBJECT_INDEX	= new AtomicInteger(0);

	private final iLiveManager<?>					mLiveManager;
	/**
	 * One slot per mix rack, indexed by slave number. A slave number at or beyond this length
	 * throws in Add.
	 */
	private final cChannelMapperDiscovery[]			mChannelMappers	= new cChannelMapperDiscovery[ciLiveIdentity.eMultiBoxMixRackType.values().length];
	private final EnumMap<cChannelMapperDiscovery.eTable, EventListenerList>	mListenerLists	= new EnumMap<cChannelMapperDiscovery.eTable, EventListenerList>(
			cChannelMapperDiscovery.eTable.class);
	private final EventListenerList					mAffectedInputChannelSourceListeners	= new EventListenerList();

	/**
	 * Makes the routing of each mix rack connected; the master's tells the live manager when it
	 * has the routing.
	 */
	public cChannelMapperDiscoveryManager(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		for (cChannelMapperDiscovery.eTable Table : cChannelMapperDiscovery.eTable.values())
		{
			// Every table gets a list here, so MapperTableChanged and the listener methods never
			// find a null list.
			mListenerLists.put(Table, new EventListenerList());
		}
		// The mix racks already in the session when the manager is made; later ones arrive through
		// SlaveChangeAction.
		for (cStageBoxDiscoveryObject StageBox : LiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			Add(StageBox);
		}
	}

	private synchronized void Add(cStageBoxDiscoveryObject StageBox)
	{
		int SlaveNumber = StageBox.GetSlaveNumber();
		// A mix rack added again at a slave number replaces the routing there; the old one is
		// unregistered first so that it is not left registered.
		if (mChannelMappers[SlaveNumber] != null)
		{
			mChannelMappers[SlaveNumber].Unregister();
		}
		// Only the routing of slave 0, the master, is told to report to the live manager.
		mChannelMappers[SlaveNumber] = new cChannelMapperDiscovery(mLiveManager, this, StageBox,
				String.format("Channel Mapper Discovery Object %02d", OBJECT_INDEX.incrementAndGet()), SlaveNumber == 0);
	}

	/**
	 * A slave has joined or left the session.
	 */
	public synchronized void SlaveChangeAction(cStageBoxDiscoveryObject StageBox, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		// Any other status leaves the routing as it is.
		switch (SlaveStatus)
		{
			case SLAVE_ADDED:
				Add(StageBox);
				break;
			case SLAVE_REMOVED:
				int SlaveNumber = StageBox.GetSlaveNumber();
				// The slot is cleared only if it still holds this very stage box object. A late
				// removal for a slot that a newer stage box has taken leaves the newer routing in
				// place.
				if (mChannelMappers[SlaveNumber] != null && mChannelMappers[SlaveNumber].GetStageBoxDiscoveryObject() == StageBox)
				{
					mChannelMappers[SlaveNumber].Unregister();
					mChannelMappers[SlaveNumber] = null;
				}
				break;
		}
	}

	/**
	 * Afterwards every getter returns null until a mix rack is added again.
	 */
	public synchronized void Destruct()
	{
		for (int i = 0; i < mChannelMappers.length; i++)
		{
			if (mChannelMappers[i] != null)
			{
				mChannelMappers[i].Unregister();
				mChannelMappers[i] = null;
			}
		}
	}

	/**
	 * Null while the master is not connected.
	 */
	public synchronized cChannelMapperDiscovery GetMasterChannelMapperDiscovery()
	{
		return mChannelMappers[0];
	}

	/** @return the routing of the mix rack SlaveNumber (0 the master), null when not connected */
	public synchronized cChannelMapperDiscovery GetChannelMapperDiscovery(int SlaveNumber)
	{
		// An out-of-range slave number gives null rather than throwing.
		return (SlaveNumber >= 0 && SlaveNumber < mChannelMappers.length) ? mChannelMappers[SlaveNumber] : null;
	}

	/**
	 * @return the routing of the mix rack that holds the channel: an input channel's own mix rack,
	 *         the master for the others
	 */
	public cChannelMapperDiscovery GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
	{
		if (ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			return GetChannelMapperDiscovery(ChannelNumber / cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS);
		}
		return GetMasterChannelMapperDiscovery();
	}

	/** @return the source of input channel InputChannel (of all mix racks), muted when none */
	public cAudioSource GetInputChannelSource(int InputChannel)
	{
		// With 64 channels per mix rack, input channel 70 is channel 6 of slave 1.
		cChannelMapperDiscovery ChannelMapper = GetChannelMapperDiscovery(InputChannel / cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS);
		// A channel whose mix rack is not connected reads as muted.
		return ChannelMapper == null ? cAudioSource.MUTED_AUDIO_SOURCE : ChannelMapper.GetInputChannelSource(InputChannel % cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS);
	}

	public void SetInputChannelSource(int InputChannel, cAudioSource Source)
	{
		cChannelMapperDiscovery ChannelMapper = GetChannelMapperDiscovery(InputChannel / cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS);
		if (ChannelMapper == null)
		{
			// The source is dropped, not queued, when the mix rack is not connected.
			cUtilityMethods.SendTrace("SetInputChannelSource: no mix rack for input channel " + InputChannel, mLiveManager.GetTraceManager(), true);
			return;
		}
		ChannelMapper.SetInputChannelSource(InputChannel % cStageBoxDiscoveryObject.NUMBER_OF_INPUT_CHANNELS, Source);
	}

	/** Sends an insert send to an output of the master (where the expanders are reached). */
	public void SetInsertSend(cAudioSource InsertSend, cAudioTarget Location)
	{
		cChannelMapperDiscovery Master = GetMasterChannelMapperDiscovery();
		// Nothing is sent while the master is not connected.
		if (Master != null)
		{
			Master.SetInsertSend(InsertSend, Location);
		}
	}

	/** Called by a mix rack's routing when one of its tables has changed. */
	void MapperTableChanged(cChannelMapperDiscovery.eTable Table)
	{
		// The event is fired later on the Swing thread, so listeners run after this returns.
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerLists.get(Table), new ChangeEvent(this));
		// Both of these tables change what feeds an input channel.
		if (Table == cChannelMapperDiscovery.eTable.INPUT_CHANNEL || Table == cChannelMapperDiscovery.eTable.INPUT_INSERT_RETURN)
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceListeners, new ChangeEvent(this));
		}
	}

	/** Told when what feeds the input channels changes: their sources or insert returns. */
	public void AddAffectedInputChannelSourceChangeListener(ChangeListener Listener)
	{
		mAffectedInputChannelSourceListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveAffectedInputChannelSourceChangeListener(ChangeListener Listener)
	{
		mAffectedInputChannelSourceListeners.remove(ChangeListener.class, Listener);
	}

	/**
	 * Not synchronized. EventListenerList add and remove are themselves synchronized.
	 */
	private void Add(cChannelMapperDiscovery.eTable Table, ChangeListener Listener)
	{
		mListenerLists.get(Table).add(ChangeListener.class, Listener);
	}

	private void Remove(cChannelMapperDiscovery.eTable Table, ChangeListener Listener)
	{
		mListenerLists.get(Table).remove(ChangeListener.class, Listener);
	}

	public void AddInputChannelSourceChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.INPUT_CHANNEL, Listener);
	}

	public void RemoveInputChannelSourceChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.INPUT_CHANNEL, Listener);
	}

	public void AddExternalInputChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.MIX_EXTERNAL_INPUT, Listener);
	}

	public void RemoveExternalInputChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.MIX_EXTERNAL_INPUT, Listener);
	}

	public void AddStageBoxOutputSourceChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.STAGEBOX_OUTPUT, Listener);
	}

	public void RemoveStageBoxOutputSourceChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.STAGEBOX_OUTPUT, Listener);
	}

	public void AddSurfaceOutputSourceChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.SURFACE_OUTPUT, Listener);
	}

	public void RemoveSurfaceOutputSourceChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.SURFACE_OUTPUT, Listener);
	}

	public void AddRemoteAOutputSourceChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.REMOTE_A_OUTPUT, Listener);
	}

	public void RemoveRemoteAOutputSourceChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.REMOTE_A_OUTPUT, Listener);
	}

	public void AddRemoteBOutputSourceChangeListener(ChangeListener Listener)
	{
		Add(cChannelMapperDiscovery.eTable.REMOTE_B_OUTPUT, Listener);
	}

	public void RemoveRemoteBOutputSourceChangeListener(ChangeListener Listener)
	{
		Remove(cChannelMapperDiscovery.eTable.REMOTE_B_OUTPUT, Listener);
	}
}
