package com.galderex.ilive;

import java.util.Arrays;

/**
 * The input configuration of one or more mix racks: which neighbouring pairs of input channels
 * (1/2, 3/4 ...) run as one stereo channel.
 */
public class cInputConfigurationSettings
{
	public final cInputStereoConfigurationData	mIPStereoConfigurationData;

	/**
	 * Settings for NumberOfInputChannels channels (64 for one mix rack, 128 for two), all mono.
	 */
	public cInputConfigurationSettings(int NumberOfInputChannels)
	{
		// An odd count drops the last channel: 5 channels give 2 pairs.
		mIPStereoConfigurationData = new cInputStereoConfigurationData(NumberOfInputChannels / 2);
	}

	/**
	 * One stereo flag per channel pair.
	 */
	public static class cInputStereoConfigurationData
	{
		private final boolean[]	mStereo;

		private cInputStereoConfigurationData(int NumberOfPairs)
		{
			mStereo = new boolean[NumberOfPairs];
		}

		/**
		 * True when the channel is one side of a stereo pair.
		 */
		public synchronized boolean isChannelStereo(int ChannelNumber)
		{
			// Channels 2n and 2n+1 share pair n: channels 6 and 7 are pair 3. A channel past the
			// end reads as mono.
			int Pair = ChannelNumber / 2;
			return Pair >= 0 && Pair < mStereo.length && mStereo[Pair];
		}

		/**
		 * True when the pair (pair index, channel number / 2) is stereo.
		 */
		public synchronized boolean StereoPairAdjustedIsChannelStereo(int PairNumber)
		{
			return PairNumber >= 0 && PairNumber < mStereo.length && mStereo[PairNumber];
		}

		/**
		 * The flags, one per pair.
		 */
		public synchronized boolean[] GetInputStereoStatusCopy()
		{
			// Callers get a copy, so changing it leaves these flags as they are.
			return mStereo.clone();
		}

		/**
		 * Sets one pair; true when that changed it.
		 */
		public synchronized boolean Update(int PairNumber, boolean Stereo)
		{
			boolean Changed = mStereo[PairNumber] != Stereo;
			mStereo[PairNumber] = Stereo;
			return Changed;
		}

		/**
		 * Sets every pair from the flags given (as many as fit).
		 */
		public void Update(boolean[] Stereo)
		{
			Update(0, Stereo);
		}

		/**
		 * Sets the pairs from FirstPair on from the flags given (as many as fit).
		 */
		public synchronized void Update(int FirstPair, boolean[] Stereo)
		{
			// Flags beyond the last pair are ignored, and pairs the array does not reach keep
			// their value.
			System.arraycopy(Stereo, 0, mStereo, FirstPair, Math.min(Stereo.length, mStereo.length - FirstPair));
		}

		public void copy(cInputStereoConfigurationData Other)
		{
			// Other's lock is released before this one is taken, so the two locks are never held
			// at once.
			Update(0, Other.GetInputStereoStatusCopy());
		}

		public boolean doesNotEqual(cInputStereoConfigurationData Other)
		{
			// Compares snapshots; arrays of different lengths count as not equal.
			return !Arrays.equals(GetInputStereoStatusCopy(), Other.GetInputStereoStatusCopy());
		}
	}
}
