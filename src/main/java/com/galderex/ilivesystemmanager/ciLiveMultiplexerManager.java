/*
 * Builds and keeps the channel multiplexers of the iLive system in the multiplexer arrays
 * inherited from cMultiplexerManagerBase: 128 inputs, the group, aux, main and matrix mix buses,
 * and the FX sends and returns. The constructor caches the current mix configuration, sizes and
 * fills every array from it under the registry router's message poll lock, and only then links
 * them all through CreateAssignments. MixConfigurationChanged compares the cached counts with the
 * new configuration, grows, shrinks or keeps each bus array through GetNewMultiplexerArray, and
 * then replaces the cache. StageboxHotplug and the three getters work on whatever the arrays hold
 * at the time.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cChannelMultiplexerBase;
import com.galderex.ilive.cFXChannelMultiplexer;
import com.galderex.ilive.cInputChannelMultiplexer;
import com.galderex.ilive.cMixChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMultiplexerManagerBase;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;
import com.galderex.ilive.cStageBoxDiscoveryObject;

////////////////////////////////////////////////////////////////////////////////
//
// Class	: ciLiveMultiplexerManager
// Purpose	: Multiplexer manager for the iLive system
//
///////////////////////////////////////////////////////////////////////////////

public class ciLiveMultiplexerManager extends cMultiplexerManagerBase
{
	/**
	 * The configuration the current arrays were sized from. MixConfigurationChanged reads its
	 * counts as the old sizes and replaces it only at the end. It is also the configuration passed
	 * to every CreateAssignments and StageboxHotplug call.
	 */
	private cMixConfigurationSettings.cMixConfigurationData mMixConfigurationDataCache;

	///////////////////////////////////////////////////////////////////////////////
	//
	// Function	: ciLiveMultiplexerManager
	// Purpose	: Constructor
	//
	///////////////////////////////////////////////////////////////////////////////

	public ciLiveMultiplexerManager( ciLiveSystemManager LiveSystemManager )
	{
		super( LiveSystemManager );

		// The cache must be set before the Create methods run, because they size every bus array
		// from its counts.
		mMixConfigurationDataCache = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;
		
		// The three arrays are filled in turn, each under its own lock and unlock.
		CreateInputMultiplexers();	
		CreateMixMultiplexers();	
		CreateFXMultiplexers();
		
		// Linking runs only after all arrays exist, because it walks every one of them and calls
		// CreateAssignments on each element.
		LinkMultiplexers();

	}	
	
	/**
	 * The input array always has 128 entries, whatever the mix configuration says, and is never
	 * resized later.
	 */
	private void CreateInputMultiplexers()
	{
		// Create all the input multiplexers		
		
		mInputChannelMultiplexers = new cInputChannelMultiplexer[ 128 ];

		// The lock is held while the multiplexers are built and is released in finally, so an
		// exception from a constructor cannot leave message polling locked.
		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			for( int Channel = 0; Channel < mInputChannelMultiplexers.length; Channel++ )
			{
				// The array index is the input channel number, so entry 0 is channel 0 and entry
				// 127 is channel 127.
				mInputChannelMultiplexers[Channel] = new cInputStripMultiplexer( (ciLiveSystemManager)mLiveManager, Channel );
			}
		}
		finally
		{
			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
	}
		

	/**
	 * Each of the seven arrays is allocated at its exact count before the lock is taken. A count
	 * of zero gives an empty array, so the later loops over its length do nothing.
	 */
	private void CreateMixMultiplexers()
	{
		// Create all the mix multiplexers
		
		mMonoGroupMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfGroupMonoMixes ];
		mStereoGroupMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfGroupStereoMixes ];

		mMonoAuxMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfAuxMonoMixes ];
		mStereoAuxMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfAuxStereoMixes ];
		
		// Unlike the other buses, the number of main multiplexers comes from the main mix mode's
		// NumberOfVisibleChannels rather than from a plain count.
		mMainMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels ];

		mMonoMatrixMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfMatrixMonoMixes ];
		mStereoMatrixMultiplexers = new cMixChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfMatrixStereoMixes ];
		
		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			// Each multiplexer gets its strip type and its zero-based index within that type, so
			// mono group 0 and stereo group 0 are separate objects in separate arrays.
			for( int MonoGroupMix = 0; MonoGroupMix < mMixConfigurationDataCache.mNumberOfGroupMonoMixes; MonoGroupMix++ )
			{
				mMonoGroupMultiplexers[MonoGroupMix] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.MONO_GROUP_CHANNEL, MonoGroupMix );
			}
			
			for( int StereoGroupMix = 0; StereoGroupMix < mMixConfigurationDataCache.mNumberOfGroupStereoMixes; StereoGroupMix++ )
			{
				mStereoGroupMultiplexers[StereoGroupMix] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.STEREO_GROUP_CHANNEL, StereoGroupMix );
			}

			// These loops fill the aux arrays with the MONO_AUX and STEREO_AUX types.
			for( int MonoFXMix = 0; MonoFXMix < mMixConfigurationDataCache.mNumberOfAuxMonoMixes; MonoFXMix++ )
			{
				mMonoAuxMultiplexers[MonoFXMix] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.MONO_AUX_CHANNEL, MonoFXMix );
			}
			
			for( int StereoFXMix = 0; StereoFXMix < mMixConfigurationDataCache.mNumberOfAuxStereoMixes; StereoFXMix++ )
			{
				mStereoAuxMultiplexers[StereoFXMix] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.STEREO_AUX_CHANNEL, StereoFXMix );
			}	
			
			for( int MixNumber = 0; MixNumber < mMixConfigurationDataCache.mNumberOfMatrixMonoMixes; MixNumber++ )
			{
				mMonoMatrixMultiplexers[MixNumber] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.MONO_MATRIX_CHANNEL, MixNumber );
			}

			for( int MixNumber = 0; MixNumber < mMixConfigurationDataCache.mNumberOfMatrixStereoMixes; MixNumber++ )
			{
				mStereoMatrixMultiplexers[MixNumber] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.STEREO_MATRIX_CHANNEL, MixNumber );
			}

			// The main multiplexers are built last, after the matrices, but they are stored in
			// their own array, so the order only affects construction.
			for( int MainMix = 0; MainMix < mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels; MainMix++ )
			{
				mMainMultiplexers[MainMix] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.MAIN_CHANNEL, MainMix );
			}					
		}
		finally
		{
			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}	
	}
	

	/**
	 * The FX send arrays follow the configured mono and stereo counts, but the return array is
	 * always 8 long.
	 */
	private void CreateFXMultiplexers()
	{
		// Create all the FX multiplexers

		mMonoFXMultiplexers = new cFXChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfFXMonoMixes ];
		mStereoFXMultiplexers = new cFXChannelMultiplexer[ mMixConfigurationDataCache.mNumberOfFXStereoMixes ];

		mFXReturnMultiplexers = new cFXChannelMultiplexer[ 8 ];

		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{
			for( int MonoFXMix = 0; MonoFXMix < mMixConfigurationDataCache.mNumberOfFXMonoMixes; MonoFXMix++ )
			{
				// For mono FX sends the channel number is simply the index.
				int ChannelNumber = MonoFXMix;
				
				mMonoFXMultiplexers[MonoFXMix] = new cFXStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.MONO_FX_CHANNEL, MonoFXMix, ChannelNumber );
			}
			
			for( int StereoFXMix = 0; StereoFXMix < mMixConfigurationDataCache.mNumberOfFXStereoMixes; StereoFXMix++ )
			{
				// Stereo channel numbers always follow the mono ones
								
				int ChannelNumber = mMixConfigurationDataCache.mNumberOfFXMonoMixes + StereoFXMix;
				
				// For example, with 4 mono FX mixes the stereo indices 0 and 1 get channel numbers
				// 4 and 5, while their array index stays 0 and 1.
				mStereoFXMultiplexers[StereoFXMix] = new cFXStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.STEREO_FX_CHANNEL, StereoFXMix, ChannelNumber );
			}	

			for( int FXReturn = 0; FXReturn < 8; FXReturn++ )
			{
				// FX return channel numbers restart at 0; they do not follow on from the send
				// numbering.
				int ChannelNumber = FXReturn;

				mFXReturnMultiplexers[FXReturn] = new cFXStripMultiplexer( (ciLiveSystemManager)mLiveManager, eChannelStripType.FX_RETURN_CHANNEL, FXReturn, ChannelNumber );
			}				
		}
		finally
		{
			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}		
	}

	/**
	 * Unlike creation, linking is done without taking the message poll lock.
	 */
	private void LinkMultiplexers()
	{
		// Link up all the multiplexers

		for( int Channel = 0; Channel < mInputChannelMultiplexers.length; Channel++ )
		{
			// cope with missing stagebox and hence get null
			
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Channel);

			// Input channels with no stagebox keep their multiplexer, so lookups by index still
			// work, but it gets no assignments until a hotplug reaches it.
			if( StageBox != null )
			{
				mInputChannelMultiplexers[Channel].CreateAssignments( StageBox, mMixConfigurationDataCache );
			}
		}

		// Mix and FX multiplexers need only the mix configuration to build their assignments, not
		// a stagebox.
		for( int MonoGroup = 0; MonoGroup < mMonoGroupMultiplexers.length; MonoGroup++ )
		{
			mMonoGroupMultiplexers[MonoGroup].CreateAssignments( mMixConfigurationDataCache );
		}
					
		for( int StereoGroup = 0; StereoGroup < mStereoGroupMultiplexers.length; StereoGroup++ )
		{
			mStereoGroupMultiplexers[StereoGroup].CreateAssignments( mMixConfigurationDataCache );
		}

		for( int MonoAux = 0; MonoAux < mMonoAuxMultiplexers.length; MonoAux++ )
		{
			mMonoAuxMultiplexers[MonoAux].CreateAssignments( mMixConfigurationDataCache );
		}
		
		for( int StereoAux = 0; StereoAux < mStereoAuxMultiplexers.length; StereoAux++ )
		{
			mStereoAuxMultiplexers[StereoAux].CreateAssignments( mMixConfigurationDataCache );
		}		
		
		for( int MonoMix = 0; MonoMix < mMonoMatrixMultiplexers.length; MonoMix++ )
		{
			mMonoMatrixMultiplexers[MonoMix].CreateAssignments( mMixConfigurationDataCache );
		}
		
		for( int StereoMix = 0; StereoMix < mStereoMatrixMultiplexers.length; StereoMix++ )
		{
			mStereoMatrixMultiplexers[StereoMix].CreateAssignments( mMixConfigurationDataCache );
		}
		
		for( int MainMix = 0; MainMix < mMainMultiplexers.length; MainMix++ )
		{
			mMainMultiplexers[MainMix].CreateAssignments( mMixConfigurationDataCache );
		}
			
		for( int MonoFXChannel = 0; MonoFXChannel < mMonoFXMultiplexers.length; MonoFXChannel++ )
		{
			mMonoFXMultiplexers[MonoFXChannel].CreateAssignments( mMixConfigurationDataCache );
		}

		for( int StereoFXChannel = 0; StereoFXChannel < mStereoFXMultiplexers.length; StereoFXChannel++ )
		{
			mStereoFXMultiplexers[StereoFXChannel].CreateAssignments( mMixConfigurationDataCache );
		}

		for( int FXReturnChannel = 0; FXReturnChannel < mFXReturnMultiplexers.length; FXReturnChannel++ )
		{
			mFXReturnMultiplexers[FXReturnChannel].CreateAssignments( mMixConfigurationDataCache );
		}			
	}

	/**
	 * Resizes one mix bus array to NewCount. If the counts are equal, every element is told about
	 * the change and the same array comes back. If the bus grows, all old elements are notified
	 * and copied, and new ones are built from OldCount on. If it shrinks, the first NewCount are
	 * notified and copied and the rest are destructed. For example, going from 4 to 6 keeps
	 * indices 0 to 3 and creates 4 and 5; going from 6 to 4 keeps 0 to 3 and destructs 4 and 5.
	 * OldCount is expected to equal OldArray.length.
	 */
	private cMixChannelMultiplexer[] GetNewMultiplexerArray( cMixChannelMultiplexer[] OldArray, int OldCount, int NewCount, cMixConfigurationData OldData, cMixConfigurationData NewData, eChannelStripType ChannelType )
	{
		if( OldCount == NewCount )
		{
			// no change, we can use the existing array

			for( cMixChannelMultiplexer Multiplexer : OldArray )
			{
				// Surviving multiplexers receive both the old and the new data so they can adjust
				// to the difference between them.
				Multiplexer.MixConfigChanged( OldData, NewData );
			}
			
			return OldArray;
		}
		else
		{
			// we have to shuffle the array
						
			cMixChannelMultiplexer[] NewArray = new cMixChannelMultiplexer[ NewCount ];
							
			if( NewCount > OldCount )
			{
				for( int i = 0; i < OldArray.length; i++ )
				{
					// Every old element survives growth, so all of them are notified before the
					// copy.
					OldArray[i].MixConfigChanged( OldData, NewData );										
				}

				// copy what we can from the old one
				
				System.arraycopy( OldArray, 0, NewArray, 0, OldCount );
				
				// New multiplexers are built under the same poll lock as in the constructor.
				mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
				try
				{
					// make the extras multiplexers for the array			
					for( int i = OldCount; i < NewCount; i++ )
					{		
						// The new index i continues the numbering that CreateMixMultiplexers uses
						// for this type.
						NewArray[i] = new cMixStripMultiplexer( (ciLiveSystemManager)mLiveManager, ChannelType, i );					
						// A newly built multiplexer never saw the old configuration, so it is
						// linked directly against NewData instead of being notified.
						NewArray[i].CreateAssignments( NewData );
					}
				}
				finally
				{
					mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
				}
			}
			else
			{
				// Only the entries that stay are notified; the removed ones are destructed below
				// instead.
				for( int i = 0; i < NewCount; i++ )
				{
					OldArray[i].MixConfigChanged( OldData, NewData );										
				}

				// copy what we can from the old one
				
				System.arraycopy( OldArray, 0, NewArray, 0, NewCount );
				
				// get rid of the ones we dont want				
				
				for( int i = NewCount; i < OldCount; i++ )
				{
					// Entries at NewCount and above are destructed after the copy, so they are no
					// longer referenced by the returned array.
					OldArray[i].Destruct();
				}	
			}		
			
			return NewArray;
		}
	
	}



	/**
	 * The FX counterpart of the mix version, with the same three cases for equal, larger and
	 * smaller counts. It differs only in also working out the channel number for each newly
	 * created multiplexer.
	 */
	private cFXChannelMultiplexer[] GetNewMultiplexerArray( cFXChannelMultiplexer[] OldArray, int OldCount, int NewCount, cMixConfigurationData OldData, cMixConfigurationData NewData, eChannelStripType ChannelType )
	{
		if( OldCount == NewCount )
		{
			// no change, we can use the existing array

			for( cFXChannelMultiplexer Multiplexer : OldArray )
			{
				Multiplexer.MixConfigChanged( OldData, NewData );
			}
			
			return OldArray;
		}
		else
		{
			// we have to shuffle the array
					
			cFXChannelMultiplexer[] NewArray = new cFXChannelMultiplexer[ NewCount ];
							
			if( NewCount > OldCount )
			{
				for( int i = 0; i < OldArray.length; i++ )
				{
					OldArray[i].MixConfigChanged( OldData, NewData );										
				}
				
				// copy what we can from the old one
				
				System.arraycopy( OldArray, 0, NewArray, 0, OldCount );
				
				mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
				try
				{
					// make the extras multiplexers for the array			
					for( int i = OldCount; i < NewCount; i++ )
					{	
						int ChannelNumber;
						
						// This matches CreateFXMultiplexers but uses the new mono count. For
						// example, if the new configuration has 4 mono FX mixes and stereo grows
						// from 2 to 3, the new stereo index 2 gets channel 6.
						if( ChannelType == eChannelStripType.STEREO_FX_CHANNEL )
						{
							ChannelNumber = NewData.mNumberOfFXMonoMixes + i;
						}
						else
						{
							// Mono FX sends and FX returns use the index as the channel number.
							ChannelNumber = i;
						}
						
						NewArray[i] = new cFXStripMultiplexer( (ciLiveSystemManager)mLiveManager, ChannelType, i, ChannelNumber );					
						// As in the mix version, extra multiplexers are linked straight to the new
						// configuration.
						NewArray[i].CreateAssignments( NewData );
					}
				}
				finally
				{
					mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
				}
			}
			else
			{
				for( int i = 0; i < NewCount; i++ )
				{
					// On shrinking, only the first NewCount FX multiplexers are notified; the tail
					// is destructed.
					OldArray[i].MixConfigChanged( OldData, NewData );										
				}
				
				// copy what we can from the old one
				
				System.arraycopy( OldArray, 0, NewArray, 0, NewCount );
				
				// get rid of the ones we dont want				
				
				for( int i = NewCount; i < OldCount; i++ )
				{
					OldArray[i].Destruct();
				}	
			}	
			
			return NewArray;
		}
	
	}



	///////////////////////////////////////////////////////////////////////////////
	//
	// Function	: MixConfigurationChanged
	// Purpose	: Overrides base for mix configuration changed
	//
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public void MixConfigurationChanged()
	{	
		// After destruction the call does nothing, leaving both the arrays and the cache
		// untouched.
		if( HaveWeBeenDestroyedYet() == true )
		{
			return;
		}

		// Get the current mix configuration

		cMixConfigurationSettings.cMixConfigurationData NewData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;
		
		// First we'll go thru the old multiplexers and remove the ones with too many channels, Then we'll add the new ones for channels arrays we now have
		
		for( cInputChannelMultiplexer Multiplexer : mInputChannelMultiplexers )
		{
			// Input multiplexers are notified of the change but never added or removed here,
			// because the input array stays fixed at 128.
			if( Multiplexer != null )
			{
				Multiplexer.MixConfigChanged( mMixConfigurationDataCache, NewData );
			}
		}
		
		// Each field is replaced by the returned array, which is the same object when the count is
		// unchanged. The old counts are read from the cache, so it must not be updated before all
		// these calls.
		mMonoGroupMultiplexers = GetNewMultiplexerArray( mMonoGroupMultiplexers, mMixConfigurationDataCache.mNumberOfGroupMonoMixes, NewData.mNumberOfGroupMonoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.MONO_GROUP_CHANNEL );
		
		mStereoGroupMultiplexers = GetNewMultiplexerArray( mStereoGroupMultiplexers, mMixConfigurationDataCache.mNumberOfGroupStereoMixes, NewData.mNumberOfGroupStereoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_GROUP_CHANNEL );
	
		mMonoAuxMultiplexers = GetNewMultiplexerArray( mMonoAuxMultiplexers, mMixConfigurationDataCache.mNumberOfAuxMonoMixes, NewData.mNumberOfAuxMonoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.MONO_AUX_CHANNEL );

		mStereoAuxMultiplexers = GetNewMultiplexerArray( mStereoAuxMultiplexers, mMixConfigurationDataCache.mNumberOfAuxStereoMixes, NewData.mNumberOfAuxStereoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_AUX_CHANNEL );

		// The main bus compares the visible channel counts of the old and new main mix modes.
		mMainMultiplexers = GetNewMultiplexerArray( mMainMultiplexers, mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels, NewData.mMainMixMode.NumberOfVisibleChannels, mMixConfigurationDataCache, NewData, eChannelStripType.MAIN_CHANNEL );
	
		mMonoMatrixMultiplexers = GetNewMultiplexerArray( mMonoMatrixMultiplexers, mMixConfigurationDataCache.mNumberOfMatrixMonoMixes, NewData.mNumberOfMatrixMonoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.MONO_MATRIX_CHANNEL );

		mStereoMatrixMultiplexers = GetNewMultiplexerArray( mStereoMatrixMultiplexers, mMixConfigurationDataCache.mNumberOfMatrixStereoMixes, NewData.mNumberOfMatrixStereoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_MATRIX_CHANNEL );

		mMonoFXMultiplexers = GetNewMultiplexerArray( mMonoFXMultiplexers, mMixConfigurationDataCache.mNumberOfFXMonoMixes, NewData.mNumberOfFXMonoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.MONO_FX_CHANNEL );

		mStereoFXMultiplexers = GetNewMultiplexerArray( mStereoFXMultiplexers, mMixConfigurationDataCache.mNumberOfFXStereoMixes, NewData.mNumberOfFXStereoMixes, mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_FX_CHANNEL );
	
		// FX returns pass 8 for both counts, so they always take the equal-count path and are only
		// notified. After this call the cache is replaced with NewData so that the next change
		// compares against it.
		mFXReturnMultiplexers = GetNewMultiplexerArray( mFXReturnMultiplexers, 8, 8, mMixConfigurationDataCache, NewData, eChannelStripType.FX_RETURN_CHANNEL );
			
		// Cache for the next call to this function

		mMixConfigurationDataCache = NewData;

	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// Function	: StageboxHotplug
	// Purpose	: Overrides base for stagebox hotplug
	//
	///////////////////////////////////////////////////////////////////////////////

	@Override
	public void StageboxHotplug( cStageBoxDiscoveryObject Stagebox, eSlaveStatus Status )
	{	
		// Hotplug events that arrive after destruction are ignored.
		if( HaveWeBeenDestroyedYet() == true )
		{
			return;
		}
		
		// Each stagebox owns a block of 64 inputs starting at slave number times 64, so slave 1
		// covers channels 64 to 127. Only slave numbers 0 and 1 fit within the 128-entry input
		// array.
		for( int Channel = Stagebox.GetSlaveNumber() * 64; Channel < Stagebox.GetSlaveNumber() * 64 + 64; Channel++ )
		{		
			// Only the inputs of this stagebox are told, and they also get the current cached
			// configuration.
			mInputChannelMultiplexers[Channel].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		// Every mix and FX multiplexer is told about the hotplug, whichever stagebox it concerns,
		// so the assignments on each bus can react.
		for( int MonoGroup = 0; MonoGroup < mMonoGroupMultiplexers.length; MonoGroup++ )
		{
			mMonoGroupMultiplexers[MonoGroup].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}
					
		for( int StereoGroup = 0; StereoGroup < mStereoGroupMultiplexers.length; StereoGroup++ )
		{
			mStereoGroupMultiplexers[StereoGroup].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int MonoAux = 0; MonoAux < mMonoAuxMultiplexers.length; MonoAux++ )
		{
			mMonoAuxMultiplexers[MonoAux].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}
		
		for( int StereoAux = 0; StereoAux < mStereoAuxMultiplexers.length; StereoAux++ )
		{
			mStereoAuxMultiplexers[StereoAux].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int MonoMatrix = 0; MonoMatrix < mMonoMatrixMultiplexers.length; MonoMatrix++ )
		{
			mMonoMatrixMultiplexers[MonoMatrix].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int StereoMatrix = 0; StereoMatrix < mStereoMatrixMultiplexers.length; StereoMatrix++ )
		{
			mStereoMatrixMultiplexers[StereoMatrix].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int Main = 0; Main < mMainMultiplexers.length; Main++ )
		{
			mMainMultiplexers[Main].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int MonoFX = 0; MonoFX < mMonoFXMultiplexers.length; MonoFX++ )
		{
			mMonoFXMultiplexers[MonoFX].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int StereoFX = 0; StereoFX < mStereoFXMultiplexers.length; StereoFX++ )
		{
			mStereoFXMultiplexers[StereoFX].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}

		for( int FXReturn = 0; FXReturn < mFXReturnMultiplexers.length; FXReturn++ )
		{
			mFXReturnMultiplexers[FXReturn].StageboxHotplug( Stagebox, Status, mMixConfigurationDataCache );
		}
								
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	// Function	: GetChannelMultiplexer
	// Purpose	: Returns a multiplexer object given type
	//
	///////////////////////////////////////////////////////////////////////////////

	public cChannelMultiplexerBase GetChannelMultiplexer( eChannelStripType Type, int ChannelTypeNumber )
	{
		// Sends each strip type to the array or typed getter that holds it. ChannelTypeNumber is
		// the index within that type, not a global channel number.
		switch( Type )
		{
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
					return GetMixChannelMultiplexer( Type, ChannelTypeNumber );
					
			case INPUT_CHANNEL:
					// Inputs are looked up directly, so ChannelTypeNumber must be 0 to 127.
					return mInputChannelMultiplexers[ChannelTypeNumber];
												
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case FX_RETURN_CHANNEL:
					return GetFXSendChannelMultiplexer( Type, ChannelTypeNumber );

			// Unknown types are traced and return null rather than throwing, unlike the typed
			// getters, so callers must be ready for null.
			default:
				mLiveManager.GetTraceManager().Trace( "Unhandled ChannelType in GetChannelMultiplexer()" );
				return null;
		}
				
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	// Function	: GetFXSendChannelMultiplexer
	// Purpose	: Returns an FX multiplexer object given type
	//
	///////////////////////////////////////////////////////////////////////////////

	public cFXChannelMultiplexer GetFXSendChannelMultiplexer( eChannelStripType Type, int ChannelTypeNumber )
	{
		// The index here is the array index within the type, not the FX channel number. Stereo FX
		// 0 is mStereoFXMultiplexers[0] even though its channel number follows the mono sends.
		switch( Type )
		{
			case MONO_FX_CHANNEL:
					return mMonoFXMultiplexers[ChannelTypeNumber];

			case STEREO_FX_CHANNEL:
					return mStereoFXMultiplexers[ChannelTypeNumber];

			case FX_RETURN_CHANNEL:
					return mFXReturnMultiplexers[ChannelTypeNumber];
				
			default:
				// Any non-FX type is rejected with an exception.
				throw new IllegalArgumentException( "Bad channel strip type: " + Type );
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	// Function	: GetMixChannelMultiplexer
	// Purpose	: Returns a mix multiplexer object given type
	//
	///////////////////////////////////////////////////////////////////////////////

	public cMixChannelMultiplexer GetMixChannelMultiplexer( eChannelStripType Type, int ChannelTypeNumber )
	{
		// The arrays reflect the latest mix configuration, so an index at or above the current
		// count for that bus is out of range.
		switch( Type )
		{
			case MONO_GROUP_CHANNEL:
					return mMonoGroupMultiplexers[ChannelTypeNumber];

			case STEREO_GROUP_CHANNEL:
					return mStereoGroupMultiplexers[ChannelTypeNumber];

			case MONO_AUX_CHANNEL:
					return mMonoAuxMultiplexers[ChannelTypeNumber];

			case STEREO_AUX_CHANNEL:
					return mStereoAuxMultiplexers[ChannelTypeNumber];
		
			case MAIN_CHANNEL:
					return mMainMultiplexers[ChannelTypeNumber];

			case MONO_MATRIX_CHANNEL:
					return mMonoMatrixMultiplexers[ChannelTypeNumber];

			case STEREO_MATRIX_CHANNEL:
					return mStereoMatrixMultiplexers[ChannelTypeNumber];
				
			default:
				// Any type without its own array here, including input and FX types, is rejected
				// with an exception.
				throw new IllegalArgumentException( "Bad channel strip type: " + Type );
		}
		
	}

	
}
