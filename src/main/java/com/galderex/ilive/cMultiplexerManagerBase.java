package com.galderex.ilive;

import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;

/**
 * Owns the channel multiplexers of a system: one per input, mix, FX send and FX return. A
 * subclass makes and links them and passes configuration changes and StageBox comings and goings
 * on to them.
 */
public abstract class cMultiplexerManagerBase
{
	/**
	 * Every array starts empty, not null, so Destruct can walk them before a subclass has filled
	 * them in.
	 */
	protected final iLiveManager<?>			mLiveManager;
	protected cInputChannelMultiplexer[]	mInputChannelMultiplexers	= new cInputChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mMonoGroupMultiplexers		= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mStereoGroupMultiplexers	= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mMonoAuxMultiplexers		= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mStereoAuxMultiplexers		= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mMainMultiplexers			= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mMonoMatrixMultiplexers		= new cMixChannelMultiplexer[0];
	protected cMixChannelMultiplexer[]		mStereoMatrixMultiplexers	= new cMixChannelMultiplexer[0];
	protected cFXChannelMultiplexer[]		mMonoFXMultiplexers			= new cFXChannelMultiplexer[0];
	protected cFXChannelMultiplexer[]		mStereoFXMultiplexers		= new cFXChannelMultiplexer[0];
	protected cFXChannelMultiplexer[]		mFXReturnMultiplexers		= new cFXChannelMultiplexer[0];
	/**
	 * Set only by Destruct and never cleared; volatile so that threads reading it through
	 * HaveWeBeenDestroyedYet see it without a lock.
	 */
	private volatile boolean				mDestroyed;

	protected cMultiplexerManagerBase(iLiveManager<?> LiveManager)
	{
		mLiveManager = LiveManager;
	}

	/** Relinks the multiplexers for the mix rack's new mix configuration. */
	public abstract void MixConfigurationChanged();

	/** Relinks the multiplexers when the mix rack StageBox comes or goes. */
	public abstract void StageboxHotplug(cStageBoxDiscoveryObject StageBox, eSlaveStatus Status);

	protected boolean HaveWeBeenDestroyedYet()
	{
		return mDestroyed;
	}

	/** Takes every multiplexer off the network. */
	public void Destruct()
	{
		// The flag is set before any multiplexer goes, so a subclass that checks
		// HaveWeBeenDestroyedYet during teardown already sees it.
		mDestroyed = true;
		// The list is built from the fields at call time, so it takes whatever arrays the subclass
		// last assigned. Null entries are skipped.
		for (cChannelMultiplexerBase[] Multiplexers : new cChannelMultiplexerBase[][] {mInputChannelMultiplexers, mMonoGroupMultiplexers,
			mStereoGroupMultiplexers, mMonoAuxMultiplexers, mStereoAuxMultiplexers, mMainMultiplexers, mMonoMatrixMultiplexers,
			mStereoMatrixMultiplexers, mMonoFXMultiplexers, mStereoFXMultiplexers, mFXReturnMultiplexers})
		{
			for (cChannelMultiplexerBase Multiplexer : Multiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
		}
	}
}
