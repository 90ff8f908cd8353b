/*
 * Builds the details for a source fresh on each call from the current routing and the current unit
 * objects, so nothing is cached and each answer reflects the routing at that moment. Each kind of
 * source has one cListeners list that does two jobs: it is registered with a channel mapper or the
 * mapper manager as a change listener, and it holds the outside listeners that kind's Add and
 * Remove methods manage. A change heard by a list is fired again to its own listeners, while a
 * unit status change is fanned out to every list. The constructor registers all of these, and
 * Destruct undoes them.
 */
package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells what stands behind the sources the mixer routes: for each input channel, mix external
 * input, mix insert return, PAFL input, talkback and unit output, the details of the socket or
 * channel it uses (see cAudioSourceDetails), worked out from the channel mapper's routing and
 * the cards the units report. Listeners of each kind are told when that routing changes, and
 * all of them when a mix rack, expander or the surface comes or goes (its cards with it).
 */
public class cAudioSourceDetailsManager
{
	/**
	 * Kept so that the mapper manager, the units and their card managers are fetched at the time
	 * of each call rather than at construction.
	 */
	private final iLiveManager			mLiveManager;

	/**
	 * Added to the mapper manager in the constructor, so an input channel routing change reaches
	 * its stateChanged and then everyone added through AddInputChannelAudioSourceChangedListener.
	 */
	private final cListeners			mInputChannelListeners				= new cListeners();
	private final cListeners			mMixExternalInputListeners			= new cListeners();
	private final cListeners			mMixReturnListeners					= new cListeners();
	private final cListeners			mPAFLExternalInputListeners			= new cListeners();
	private final cListeners			mTalkbackListeners					= new cListeners();
	private final cListeners			mStageBoxOutputListeners			= new cListeners();
	private final cListeners			mSurfaceOutputListeners				= new cListeners();
	private final cListeners			mRemoteAOutputListeners				= new cListeners();
	private final cListeners			mRemoteBOutputListeners				= new cListeners();
	/**
	 * Every kind's list in one array, used to fan a unit change out to all kinds and to clear them
	 * all in Destruct; a new kind must be added here as well as to the constructor and Destruct.
	 */
	private final cListeners[]			mAllListeners = {	mInputChannelListeners, mMixExternalInputListeners, mMixReturnListeners,
															mPAFLExternalInputListeners, mTalkbackListeners, mStageBoxOutputListeners,
															mSurfaceOutputListeners, mRemoteAOutputListeners, mRemoteBOutputListeners };

	// What this manager listens to
	private final cListeners			mUnitChangeListener;
	/**
	 * Taken once at construction; mix returns, external inputs, PAFL inputs, talkback and surface
	 * outputs are all read from this one mapper, not from a per-rack mapper.
	 */
	private final cChannelMapperDiscovery	mMasterChannelMapper;

	public cAudioSourceDetailsManager(iLiveManager LiveManager)
	{
		mLiveManager			= LiveManager;
		mMasterChannelMapper	= LiveManager.GetChannelMapperDiscovery();

		// The constructor calls methods on the mapper manager and the master mapper, so both must
		// already exist when this manager is built.
		cChannelMapperDiscoveryManager MapperManager = LiveManager.GetChannelMapperDiscoveryManager();
		MapperManager.AddInputChannelSourceChangeListener(mInputChannelListeners);
		MapperManager.AddExternalInputChangeListener(mMixExternalInputListeners);
		MapperManager.AddStageBoxOutputSourceChangeListener(mStageBoxOutputListeners);
		MapperManager.AddSurfaceOutputSourceChangeListener(mSurfaceOutputListeners);
		MapperManager.AddRemoteAOutputSourceChangeListener(mRemoteAOutputListeners);
		MapperManager.AddRemoteBOutputSourceChangeListener(mRemoteBOutputListeners);
		// These three kinds are heard from the master mapper alone, so only the master's changes
		// reach these lists.
		mMasterChannelMapper.AddMixInsertReturnSourceChangeListener(mMixReturnListeners);
		mMasterChannelMapper.AddPAFLExternalInputSourceChangeListener(mPAFLExternalInputListeners);
		mMasterChannelMapper.AddTalkbackSourceChangeListener(mTalkbackListeners);

		// A unit coming or going changes the cards behind every kind of source
		mUnitChangeListener = new cListeners()
		{
			// One listener object is shared by the slave and expander status lists, so it is added
			// and removed as a single object.
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Each list fires its own new event with this manager as the source, so an outside
				// listener added to several kinds hears one unit change once for each kind.
				for (cListeners Listeners : mAllListeners)
				{
					Listeners.stateChanged(e);
				}
			}
		};
		LiveManager.AddSlaveUnitStatusChangeListener(mUnitChangeListener);
		LiveManager.AddExpanderUnitStatusChangeListener(mUnitChangeListener);
	}

	/**
	 * Removes every registration the constructor made, then empties the lists, so an event that
	 * still arrives afterwards reaches no outside listener.
	 */
	public void Destruct()
	{
		cChannelMapperDiscoveryManager MapperManager = mLiveManager.GetChannelMapperDiscoveryManager();
		// The mapper manager may already be gone at teardown; its removals are then skipped, but
		// the master mapper held since construction is still unregistered.
		if (MapperManager != null)
		{
			MapperManager.RemoveInputChannelSourceChangeListener(mInputChannelListeners);
			MapperManager.RemoveExternalInputChangeListener(mMixExternalInputListeners);
			MapperManager.RemoveStageBoxOutputSourceChangeListener(mStageBoxOutputListeners);
			MapperManager.RemoveSurfaceOutputSourceChangeListener(mSurfaceOutputListeners);
			MapperManager.RemoveRemoteAOutputSourceChangeListener(mRemoteAOutputListeners);
			MapperManager.RemoveRemoteBOutputSourceChangeListener(mRemoteBOutputListeners);
		}
		mMasterChannelMapper.RemoveMixInsertReturnSourceChangeListener(mMixReturnListeners);
		mMasterChannelMapper.RemovePAFLExternalInputSourceChangeListener(mPAFLExternalInputListeners);
		mMasterChannelMapper.RemoveTalkbackSourceChangeListener(mTalkbackListeners);
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mUnitChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mUnitChangeListener);

		for (cListeners Listeners : mAllListeners)
		{
			Listeners.clear();
		}
	}

	// Details ////////////////////////////////////////////////////////////////////////////

	/**
	 * The details of an input channel's source; a mix rack socket is one of the channel's own
	 * mix rack (64 channels a rack).
	 */
	public cAudioSourceDetails GetInputChannelAudioSourceDetails(int InputChannel)
	{
		// The input channel selects both the routed source and the mix rack whose sockets and
		// option port that source refers to.
		cAudioSource Source = mLiveManager.GetChannelMapperDiscoveryManager().GetInputChannelSource(InputChannel);
		return GetDetails(Source, mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel));
	}

	/**
	 * The details of an input channel's insert return; channels are numbered over all mix racks,
	 * 64 a rack.
	 */
	public cAudioSourceDetails GetInputReturnAudioSourceDetails(int InputChannel)
	{
		// Channels are split per rack by 64: for example, input channel 70 reads mapper 1 at local
		// channel 6.
		cAudioSource Source = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(InputChannel / 64).GetInputInsertReturnSource(InputChannel % 64);
		return GetDetails(Source, mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel));
	}

	public cAudioSourceDetails GetMixExternalInputAudioSourceDetails(int MixOutputNumber)
	{
		return GetDetails(mMasterChannelMapper.GetExternalInputSource(MixOutputNumber), mLiveManager.GetStageBoxDiscoveryObject());
	}

	public cAudioSourceDetails GetMixReturnAudioSourceDetails(int MixOutputNumber)
	{
		return GetDetails(mMasterChannelMapper.GetMixInsertReturnSource(MixOutputNumber), mLiveManager.GetStageBoxDiscoveryObject());
	}

	public cAudioSourceDetails GetLeftPAFLExternalInputAudioSourceDetails()
	{
		return GetDetails(mMasterChannelMapper.GetLeftPAFLExternalInputSource(), mLiveManager.GetStageBoxDiscoveryObject());
	}

	public cAudioSourceDetails GetRightPAFLExternalInputAudioSourceDetails()
	{
		return GetDetails(mMasterChannelMapper.GetRightPAFLExternalInputSource(), mLiveManager.GetStageBoxDiscoveryObject());
	}

	public cAudioSourceDetails GetTalkbackAudioSourceDetails()
	{
		return GetDetails(mMasterChannelMapper.GetTalkbackSource(), mLiveManager.GetStageBoxDiscoveryObject());
	}

	/**
	 * An IO card output of a mix rack (0 the master) and what is routed to it.
	 */
	public cAudioSourceDetails GetStageBoxOutputAudioSourceDetails(int RackNumber, int OutputNumber)
	{
		// RackNumber indexes the mix rack types in declaration order, so it must be within their
		// count or the array access throws; the unit itself may be null, which
		// GetOutputSocketDetails handles.
		cStageBoxDiscoveryObject	StageBox	= mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.values()[RackNumber]);
		cAudioSource				Routed		= mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RackNumber).GetStageBoxOutputSource(OutputNumber);
		return GetOutputSocketDetails(StageBox, Routed, OutputNumber);
	}

	public cAudioSourceDetails GetSurfaceOutputAudioSourceDetails(int OutputNumber)
	{
		return GetOutputSocketDetails(mLiveManager.GetDL5000DiscoveryObject(), mMasterChannelMapper.GetSurfaceOutputSource(OutputNumber), OutputNumber);
	}

	/**
	 * A channel of a mix rack's port A and what is routed to it.
	 */
	public cAudioSourceDetails GetRemoteAOutputAudioSourceDetails(int RackNumber, int OutputNumber)
	{
		cAudioSource Routed = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RackNumber).GetRemoteAOutputSource(OutputNumber);
		return GetRemoteOutputDetails(RackNumber, cOptionCardIdentity.eOCType.OCA, Routed, OutputNumber);
	}

	public cAudioSourceDetails GetRemoteBOutputAudioSourceDetails(int RackNumber, int OutputNumber)
	{
		cAudioSource Routed = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(RackNumber).GetRemoteBOutputSource(OutputNumber);
		return GetRemoteOutputDetails(RackNumber, cOptionCardIdentity.eOCType.OCB, Routed, OutputNumber);
	}

	/**
	 * The details of a source; StageBox is the mix rack whose sockets and option ports it means.
	 */
	private cAudioSourceDetails GetDetails(cAudioSource Source, cUnitDiscoveryObjectBase StageBox)
	{
		// Only socket, option port and FX rack sources get a subclass; every other source type is
		// a signal inside the mixer and gets the base details, which always report the card as
		// fitted.
		switch (Source.mType)
		{
			case SOURCE_STAGEBOX_INPUTS:
				return GetInputSocketDetails(Source, StageBox, true);
			case SOURCE_SURFACE_INPUTS:
				// Surface inputs always use the surface unit, whatever rack the caller passed.
				return GetInputSocketDetails(Source, mLiveManager.GetDL5000DiscoveryObject(), false);
			case SOURCE_REMOTE_A_INPUTS:
			case SOURCE_REMOTE_B_INPUTS:
				// Ports A and B both receive the rack's one remote audio card;
				// cAudioSourceRemoteDetails picks the port from the source type. An absent rack
				// gives a null card, which reads as not fitted.
				return new cAudioSourceRemoteDetails(Source, (StageBox == null) ? null : StageBox.GetCardManager().GetRemoteAudioCard());
			case SOURCE_RACK_OUTPUTS:
				return new cAudioSourceFXCardDetails(Source);
			default:
				return new cAudioSourceDetails(Source);
		}
	}

	private static cAudioSourceDetails GetInputSocketDetails(cAudioSource Source, cUnitDiscoveryObjectBase Unit, boolean InStageBox)
	{
		// With no unit, there is no socket and the host and unit names are empty strings.
		if (Unit == null)
		{
			return new cInputAudioSourceIOCardDetails(Source, null, InStageBox, "", "");
		}
		// The socket is looked up by the source's zero-based number in the unit's input socket
		// table.
		return new cInputAudioSourceIOCardDetails(Source, Unit.GetCardManager().GetInputSocketLookup(Source.mNumber), InStageBox, Unit.GetHostName(), Unit.GetUnitName());
	}

	private static cAudioSourceDetails GetOutputSocketDetails(cUnitDiscoveryObjectBase Unit, cAudioSource Routed, int OutputNumber)
	{
		// The name falls back to the one-based number, so output 3 with no socket becomes "Output
		// 4", and Fitted is false exactly when no socket was found.
		cSocket Socket = (Unit == null) ? null : Unit.GetCardManager().GetOutputSocketLookup(OutputNumber);
		String	Name	= (Socket == null) ? String.format("Output %d", OutputNumber + 1) : Socket.GetVirtualParent().toString() + Socket.toString();
		return new cOutputAudioSourceIOCardDetails(Routed, Name, Socket != null);
	}

	private cAudioSourceDetails GetRemoteOutputDetails(int RackNumber, cOptionCardIdentity.eOCType Port, cAudioSource Routed, int OutputNumber)
	{
		// Fitted only when a card is present, the port's outputs are configurable, and the output
		// number lies within the card's first to last assignable channel inclusive; for example,
		// with a range of 0 to 31, output 32 is not fitted.
		cStageBoxDiscoveryObject	StageBox	= mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.values()[RackNumber]);
		cRemoteAudioCard			Card		= (StageBox == null) ? null : StageBox.GetCardManager().GetRemoteAudioCard();
		boolean						Fitted		=	Card != null
													&&	Card.IsOutputConfigurable(Port)
													&&	OutputNumber >= Card.GetFirstAssignableChannel(Port)
													&&	OutputNumber <= Card.GetLastAssignableChannel(Port);
		// The name uses the port's toString and the one-based output number, whether or not a card
		// is fitted.
		return new cOutputAudioSourceIOCardDetails(Routed, String.format("%s Output %d", Port.toString(), OutputNumber + 1), Fitted);
	}

	// Listeners //////////////////////////////////////////////////////////////////////////

	public void AddInputChannelAudioSourceChangedListener(ChangeListener Listener)		{ mInputChannelListeners.add(Listener); }
	/**
	 * Each Add and Remove pair works on one kind's list; a CopyOnWriteArrayList accepts the same
	 * listener twice, and remove takes out one occurrence at a time.
	 */
	public void RemoveInputChannelAudioSourceChangedListener(ChangeListener Listener)	{ mInputChannelListeners.remove(Listener); }
	public void AddMixExternalInputAudioSourceChangedListener(ChangeListener Listener)	{ mMixExternalInputListeners.add(Listener); }
	public void RemoveMixExternalInputAudioSourceChangedListener(ChangeListener Listener){ mMixExternalInputListeners.remove(Listener); }
	public void AddMixReturnAudioSourceChangedListener(ChangeListener Listener)			{ mMixReturnListeners.add(Listener); }
	public void RemoveMixReturnAudioSourceChangedListener(ChangeListener Listener)		{ mMixReturnListeners.remove(Listener); }
	public void AddPAFLExternalInputAudioSourceChangedListener(ChangeListener Listener)	{ mPAFLExternalInputListeners.add(Listener); }
	public void RemovePAFLExternalInputAudioSourceChangedListener(ChangeListener Listener){ mPAFLExternalInputListeners.remove(Listener); }
	public void AddTalkBackAudioSourceChangedListener(ChangeListener Listener)			{ mTalkbackListeners.add(Listener); }
	public void RemoveTalkbackAudioSourceChangedListener(ChangeListener Listener)		{ mTalkbackListeners.remove(Listener); }
	public void AddStageBoxOutputAudioSourceChangedListener(ChangeListener Listener)	{ mStageBoxOutputListeners.add(Listener); }
	public void RemoveStageBoxOutputAudioSourceChangedListener(ChangeListener Listener)	{ mStageBoxOutputListeners.remove(Listener); }
	public void AddSurfaceOutputAudioSourceChangedListener(ChangeListener Listener)		{ mSurfaceOutputListeners.add(Listener); }
	public void RemoveSurfaceOutputAudioSourceChangedListener(ChangeListener Listener)	{ mSurfaceOutputListeners.remove(Listener); }
	public void AddRemoteAOutputAudioSourceChangedListener(ChangeListener Listener)		{ mRemoteAOutputListeners.add(Listener); }
	public void RemoveRemoteAOutputAudioSourceChangedListener(ChangeListener Listener)	{ mRemoteAOutputListeners.remove(Listener); }
	public void AddRemoteBOutputAudioSourceChangedListener(ChangeListener Listener)		{ mRemoteBOutputListeners.add(Listener); }
	public void RemoveRemoteBOutputAudioSourceChangedListener(ChangeListener Listener)	{ mRemoteBOutputListeners.remove(Listener); }

	/**
	 * The listeners of one kind; a change it hears is passed on to them with this manager as the
	 * source.
	 */
	private class cListeners extends CopyOnWriteArrayList<ChangeListener> implements ChangeListener
	{
		/**
		 * Called by the mapper or by the unit fan-out; the incoming event is dropped and a new one
		 * naming this manager is sent instead.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			ChangeEvent Event = new ChangeEvent(cAudioSourceDetailsManager.this);
			// Iterating a CopyOnWriteArrayList walks a snapshot of the list, so a listener that
			// adds or removes listeners during the callback does not break the loop, and the
			// change only affects later events.
			for (ChangeListener Listener : this)
			{
				Listener.stateChanged(Event);
			}
		}
	}
}
