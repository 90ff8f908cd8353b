package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The choices of the source selection combos, made from the session's units: the mix rack, the
 * surface, the option ports A and B, the FX rack and the expanders linked to port B. A choice whose
 * hardware is missing carries a warning. The choices are made again when a slave or expander joins
 * or leaves, and the listeners are then told on the Swing thread. Each program says whether its
 * sessions let the surface's sockets be chosen.
 */
public abstract class cSourceSelectOptionsManager
{
	protected final iLiveManager<?>			mLiveManager;
	private final EventListenerList			mListenerList			= new EventListenerList();
	private final ChangeListener			mUnitChangeListener;
	/**
	 * Four entries: expander 1 local and remote, then expander 2 local and remote. The getters
	 * rely on this order.
	 */
	private cExpanderRackSourceSelectSources[]	mExpanderSources	= new cExpanderRackSourceSelectSources[4];

	public cSourceSelectOptionsManager(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
		// Filled before the listener is added, so the expander choices exist before any unit
		// change is handled.
		MakeExpanderSources();
		mUnitChangeListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Made again before the listeners are told, so whatever they ask for is already
				// current.
				MakeExpanderSources();
				cUtilityMethods.FireChangeEvent(mListenerList, new ChangeEvent(cSourceSelectOptionsManager.this));
			}
		};
		// One listener serves both kinds of change, and Destruct removes it from both.
		LiveManager.AddSlaveUnitStatusChangeListener(mUnitChangeListener);
		LiveManager.AddExpanderUnitStatusChangeListener(mUnitChangeListener);
	}

	public void Destruct()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mUnitChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mUnitChangeListener);
	}

	/** @return true when the surface's sockets may be chosen in the current session */
	public abstract boolean ProjectEnableSurfaceSources();

	public void AddSourceSelectSourcesChangeListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveSourceSelectSourcesChangeListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	// The expanders ///////////////////////////////////////////////////////////////////////////

	private synchronized void MakeExpanderSources()
	{
		cExpanderRackSourceSelectSources[] Sources = new cExpanderRackSourceSelectSources[4];
		for (int Link = 0; Link < 2; Link++)
		{
			// Links 0 and 1 take the first two expander types, so the order of those constants
			// matters.
			ciLiveIdentity.eExpanderMixRackType Type = ciLiveIdentity.eExpanderMixRackType.values()[Link];
			// The local and remote choices of one expander share this warning.
			String Warning = (Link == 0 ? mLiveManager.HasExpander1() : mLiveManager.HasExpander2()) ? null : Type.mShortName + " not connected";
			Sources[2 * Link] = new cExpanderRackSourceSelectSources(Type, true, Type.mShortName + " Local", Warning);
			Sources[2 * Link + 1] = new cExpanderRackSourceSelectSources(Type, false, Type.mShortName + " Remote", Warning);
		}
		// Built apart and swapped in whole under the lock, so the getters never see a half-made
		// array.
		mExpanderSources = Sources;
	}

	public synchronized cExpanderRackSourceSelectSources GetExpander1LocalSource()
	{
		return mExpanderSources[0];
	}

	public synchronized cExpanderRackSourceSelectSources GetExpander1RemoteSource()
	{
		return mExpanderSources[1];
	}

	public synchronized cExpanderRackSourceSelectSources GetExpander2LocalSource()
	{
		return mExpanderSources[2];
	}

	public synchronized cExpanderRackSourceSelectSources GetExpander2RemoteSource()
	{
		return mExpanderSources[3];
	}

	// The choices /////////////////////////////////////////////////////////////////////////////

	private cSourceSelectSources Muted()
	{
		return new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, "Unassigned", null);
	}

	private cSourceSelectSources MixRack(cStageBoxDiscoveryObject StageBox)
	{
		return new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, "Mix Rack", StageBox == null ? "Mix Rack not connected" : null);
	}

	private cSourceSelectSources Surface()
	{
		String Warning = mLiveManager.GetDL5000DiscoveryObject() == null ? "Surface not connected" : null;
		// The session's rule overrides the connection warning.
		if (!ProjectEnableSurfaceSources())
		{
			Warning = "Surface not available in this session";
		}
		return new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, "Surface", Warning);
	}

	private cSourceSelectSources Port(cStageBoxDiscoveryObject StageBox, cOptionCardIdentity.eOCType Port)
	{
		// Any port other than A is taken as port B.
		cAudioSource.eSourceType Type = Port == cOptionCardIdentity.eOCType.OCA ? cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS
				: cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS;
		// Without a mix rack, no card counts as fitted.
		boolean Fitted = StageBox != null && StageBox.GetRABBoardFitted(Type);
		return new cSourceSelectSources(Type, "Port " + Port.mName, Fitted ? null : "No card fitted in Port " + Port.mName);
	}

	private cSourceSelectSources FXRack()
	{
		return new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, "FX Rack", null);
	}

	/**
	 * @return the mix rack's, surface's, option ports' and expanders' choices after First
	 */
	private synchronized cSourceSelectSources[] Choices(cStageBoxDiscoveryObject StageBox, boolean WithFXRack, cSourceSelectSources First)
	{
		ArrayList<cSourceSelectSources> Choices = new ArrayList<cSourceSelectSources>();
		Choices.add(First);
		Choices.add(MixRack(StageBox));
		Choices.add(Surface());
		Choices.add(Port(StageBox, cOptionCardIdentity.eOCType.OCA));
		Choices.add(Port(StageBox, cOptionCardIdentity.eOCType.OCB));
		if (WithFXRack)
		{
			Choices.add(FXRack());
		}
		for (cExpanderRackSourceSelectSources Expander : mExpanderSources)
		{
			Choices.add(Expander);
		}
		return Choices.toArray(new cSourceSelectSources[Choices.size()]);
	}

	/** @return the sources input channel InputChannel (of all mix racks) may take */
	public cSourceSelectSources[] GetInputChannelSourceTypesForInputChannel(int InputChannel)
	{
		// This is the mix rack that holds the input channel, which may be a slave, rather than the
		// session's own mix rack.
		return Choices(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel), false, Muted());
	}

	/** @return the sources a mix's external input may take */
	public cSourceSelectSources[] GetMixChannelExternalInputSourceTypes()
	{
		return Choices(mLiveManager.GetStageBoxDiscoveryObject(), false, Muted());
	}

	/** @return where an insert send may go */
	public cSourceSelectSources[] GetInsertSendSourceTypes()
	{
		return Choices(mLiveManager.GetStageBoxDiscoveryObject(), true, Muted());
	}

	/** @return where an insert return may come from */
	public cSourceSelectSources[] GetInsertReturnSourceTypes()
	{
		return Choices(mLiveManager.GetStageBoxDiscoveryObject(), true, Muted());
	}

	/** @return the sources the talkback may take, the surface's talkback socket first */
	public cSourceSelectSources[] GetTalkbackSourceTypes()
	{
		// The talkback socket takes the place of "Unassigned", so talkback has no muted choice.
		return Choices(mLiveManager.GetStageBoxDiscoveryObject(), false,
				new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK, "Surface Talkback", mLiveManager.GetDL5000DiscoveryObject() == null ? "Surface not connected" : null));
	}

	/** @return the sources the PAFL external input may take */
	public cSourceSelectSources[] GetExternalTalkToPAFLSourceTypes()
	{
		return Choices(mLiveManager.GetStageBoxDiscoveryObject(), false, Muted());
	}
}
