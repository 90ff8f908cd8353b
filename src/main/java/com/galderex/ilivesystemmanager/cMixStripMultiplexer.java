/*
 * Maps one channel strip's many per-mix parameters onto a small fixed set of entrypoint methods
 * whose meaning follows whichever mix the system manager reports as current. Values arriving on
 * the entrypoint are echoed unchanged to other objects, then turned into a strip-specific method
 * and array slot using the current mix type, number and stereo flag. Remote updates from the
 * superclass are echoed on the fixed methods only when they concern the current mix. A mix change
 * only sets a flag; the next ActionTick resends the on, pre/post, gain and pan values, and
 * UpdateNewObject answers new objects using the same selection.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * (Internal) Facilitates the definition of the Remote Method interface.
 * Handles the fact that many Remote Methods have data values that depend on the
 * currently loaded mix. As the current mix state is loaded asynchronously, when a
 * new message appears on the entrypoint the appropriate action must be taken dependent
 * on the mix.
 *
 */
public class cMixStripMultiplexer extends cMixChannelMultiplexer {
	
	/**
	 * Registered with the system manager by the constructor. Each change event only raises the
	 * pending-mix flag through MixPressed and leaves the refresh itself to ActionTick.
	 */
	protected class cMixChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			// Calls the enclosing instance's MixPressed. The flag is not consumed here, so several
			// events before one tick still produce a single refresh.
			cMixStripMultiplexer.this.MixPressed();
		}
	}
	
	/**
	 * Source of the current mix state and of the mix configuration that holds the mono mix counts.
	 * Every mix-dependent method asks it at call time instead of caching the mix.
	 */
	private ciLiveSystemManager miLiveSystemManager;
	/**
	 * Set by MixPressed and read-and-cleared by ActionTick. Because it is atomic, a set that lands
	 * just after the clear is not lost; the following tick sees it.
	 */
	private final AtomicBoolean mCurrentMixChanged;
	/**
	 * Kept in a field so that Destruct removes the very instance the constructor added.
	 */
	private final ChangeListener mMixChangeListener;
	
	public cMixStripMultiplexer(ciLiveSystemManager iLiveSystemManager,cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber) {
		super(iLiveSystemManager,ChannelStripType,ChannelStripTypeNumber,1267);
		miLiveSystemManager = iLiveSystemManager;
		mCurrentMixChanged = new AtomicBoolean(false);
		mMixChangeListener = new cMixChangeListener();
		// Registration comes last, after mCurrentMixChanged and mMixChangeListener are assigned,
		// so an event delivered at once already finds the flag created.
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);	
	}
	
	@Override
	public void Destruct() {
		// Unregisters before the superclass teardown, so no later mix event can set the flag on a
		// torn-down multiplexer. It must pass the same listener instance that the constructor
		// registered.
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
		super.Destruct();
	}

	/**
	 * Only records that a mix change is pending. Being final, subclasses cannot override it to
	 * skip the deferred handling in ActionTick.
	 */
	public final void MixPressed() {
		mCurrentMixChanged.set(true);
	}
	
	/**
	 * Recomputes the four mix-dependent values this strip shows under the current mix and sends
	 * them. The defaults are the main on switch, the main gain, pre/post false and no pan. A
	 * matching pair of current-mix type and strip type replaces them with the values of that
	 * routing send. It runs from ActionTick once the pending flag has been cleared.
	 */
	public void MixChanged() {
		boolean OnValue = mMainOnSwitch;
		boolean PrePostValue = false;
		int GainValue = mMainGainLevel;
		boolean MixPan = false;
		int MixPanValue = 0;
		
		// Fetched once at the start. Every branch below indexes with its type, number and stereo
		// flag.
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
						
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// Stereo groups sit after all mono groups in the send arrays, so a stereo mix
				// number is offset by the mono count. Example: with 8 mono groups, stereo group 2
				// reads slot 10, while mono group 2 reads slot 2.
				final int AdjustedGroupIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
				// Only aux strips have a group-to-aux send to show here. Any other strip type
				// keeps the main defaults on a group mix.
				switch (mChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mGroupToAuxOn[AdjustedGroupIndex];
						GainValue = mGroupToAuxGainLevels[AdjustedGroupIndex];
						PrePostValue = mGroupToAuxPrePost[AdjustedGroupIndex];
						MixPanValue = mGroupToAuxPanLevels[AdjustedGroupIndex];
						// Pan is offered only when this aux strip is stereo, whatever the width of
						// the group mix.
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				// Same offset scheme for auxes. With 8 mono auxes, stereo aux 1 uses index 9.
				final int AdjustedAuxIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
						
				// The index is always the other end of the send. An aux strip indexes mGroupToAux
				// by group (case above), and a group strip indexes it by aux (here).
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToAuxOn[AdjustedAuxIndex];
						PrePostValue = mGroupToAuxPrePost[AdjustedAuxIndex]; 
						GainValue = mGroupToAuxGainLevels[AdjustedAuxIndex];
						MixPanValue = mGroupToAuxPanLevels[AdjustedAuxIndex]; 
						// Here pan follows the aux mix's stereo flag, not this strip's width.
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				// Matrix offset works the same way. With 4 mono matrices, stereo matrix 0 uses
				// index 4.
				final int AdjustedMatrixIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
				
				// Group, aux and main strips each have their own send arrays into the matrix, all
				// indexed by the adjusted matrix number. In every case pan follows the matrix
				// mix's stereo flag.
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mGroupToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mGroupToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mGroupToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mAuxToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mAuxToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mAuxToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mMainToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mMainToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mMainToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
				}
			break;
			// Input and FX return mixes get no stereo offset: the mix number indexes the arrays
			// directly.
			case INPUT_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						// A group strip keeps only an on flag per input, so gain, pre/post and pan
						// stay at their defaults.
						OnValue = mInputToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mInputToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						PrePostValue = mInputToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						GainValue = mInputToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPanValue = mInputToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
					break;
				}
			break;
			case FX_RETURN_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mFXReturnToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mFXReturnToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						PrePostValue = mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						GainValue = mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPanValue = mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);

					break;
				}
			break;
			// A DCA mix picks that DCA's on flag for every strip type. The other three values stay
			// at their defaults.
			case DCA_CHANNEL:
				OnValue = mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
			break;
			// IEM and wedge mixes use a single flag per strip kind instead of an array, so the mix
			// number is not consulted.
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToIEMOn;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToIEMOn;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						OnValue = mMatrixToIEMOn;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToIEMOn;						
					break;
				}
			break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToWedgeOn;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToWedgeOn;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						OnValue = mMatrixToWedgeOn;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToWedgeOn;						
					break;
				}
			break;
		}
		// All sends share mMessage, so each send rewrites every field it uses first. Every
		// InformOtherObjects send in this class uses 65535 for connection and destination.
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		
		// The sends go out in a fixed order: on, pre/post, gain, then pan. Pre/post is sent even
		// when no send applies, and is then false.
		mMessage.mMethod = 34027;
		// Throughout the class, boolean payloads use length 1 and word payloads use length 2.
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(OnValue,0);
		InformOtherObjects(mMessage);
		
		mMessage.mMethod = 34034;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(PrePostValue,0);
		InformOtherObjects(mMessage);
		
		mMessage.mMethod = 34026;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(GainValue,0);
		InformOtherObjects(mMessage);
		
		// Pan goes out only when a branch above enabled it, so a mono combination never pushes a
		// pan value.
		if (MixPan) {
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(MixPanValue,0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Stores a gain received on the entrypoint in the slot that the current mix selects, then
	 * sends it on a strip-specific method derived from that slot. Where the pair has no send gain,
	 * the level goes to the main gain on method 32768 instead. Method stays 0, and nothing is
	 * sent, when the current-mix type or this strip type is missing from the switches.
	 */
	protected void NewLocalGainLevel(int Level) {
		int Method = 0;
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// Example: with 8 mono groups, stereo group 1 gives 9. An aux strip then stores
				// mGroupToAuxGainLevels[9] and sends on 32777 + 9 = 32786.
				int AdjustedGroupNumber = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
										
				// Group, matrix and main strips fall back to the main gain here; only aux strips
				// keep a per-group gain. A strip type not listed, such as an input strip, leaves
				// Method at 0.
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MONO_AUX_CHANNEL: 
					case STEREO_AUX_CHANNEL:
						mGroupToAuxGainLevels[AdjustedGroupNumber] = Level;
						Method = 32777 + AdjustedGroupNumber;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MAIN_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				// On an aux mix only group strips write a per-aux slot. They share base 32777 with
				// the group-mix case above, because both index the same group-to-aux table.
				int AdjustedAuxNumber = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
										
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToAuxGainLevels[AdjustedAuxNumber] = Level;
						Method = 32777 + AdjustedAuxNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MAIN_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				// Each source kind has its own method base, plus the adjusted matrix index: group
				// 32897, aux 33171, main 33879. Example: 4 mono matrices, stereo matrix 0, aux
				// strip gives slot 4 and method 33175.
				int AdjustedMatrixNumber = CurrentMixState.mCurrentMixStereo ? CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
										
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToMatrixGainLevels[AdjustedMatrixNumber] = Level;
						Method = 32897 + AdjustedMatrixNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToMatrixGainLevels[AdjustedMatrixNumber] = Level;
						Method = 33171 + AdjustedMatrixNumber;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MAIN_CHANNEL:
						mMainToMatrixGainLevels[AdjustedMatrixNumber] = Level;
						Method = 33879 + AdjustedMatrixNumber;
					break;
				}
			break;
			case INPUT_CHANNEL:
				// Only aux strips keep a per-input gain, sent on 33557 plus the input number with
				// no offset. The other listed strips fall back to the main gain.
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mInputToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
						Method = 33557 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MAIN_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
				}
			break;
			case FX_RETURN_CHANNEL:
				// Same pattern as input mixes, with the FX return base 33845 for aux strips.
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
						Method = 33845 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
					case MAIN_CHANNEL:
						mMainGainLevel = Level;
						Method = 32768;
					break;
				}
			break;
			case MAIN_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case DCA_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				mMainGainLevel = Level;
				Method = 32768; //NO GAINLEVEL FOR THESE CHANNELSTRIPS - JUST DEFAULT TO MAIN GAIN LEVEL.
			break;
		}
		// A zero method means no case matched. Nothing is sent, and unlike the on, pan and
		// pre/post setters, no trace is written.
		if (Method != 0) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = Method;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Level,0);
			InformOtherObjects(mMessage);
		}
	}
	
	
	/**
	 * Not mix-dependent. It stores the first image control and sends it on the fixed method 32772,
	 * whatever mix is current.
	 */
	protected void NewLocalImageControl1Value(int Level) {
		mImageControl1 = Level;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32772;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level,0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Same as the first image control, on fixed method 32773.
	 */
	protected void NewLocalImageControl2Value(int Level) {
		mImageControl2 = Level;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32773;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level,0);
		InformOtherObjects(mMessage);
	}

	/**
	 * Stores the pan of a stereo send in the current mix. Only these pairs are handled: a stereo
	 * aux strip on a group, input or FX return mix; a group strip on a stereo aux mix; and group,
	 * aux or main strips on a stereo matrix mix. Every other pair leaves Method at 0 and writes a
	 * trace. This includes mono aux strips and mono aux or matrix mixes.
	 */
	protected void NewLocalMixImageControlValue(int Level) {
		int Method = 0;
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				switch (mChannelStripType) {
					// The braces give the index its own scope so the same name can be reused in
					// later cases. The index is only computed for a stereo aux strip.
					case STEREO_AUX_CHANNEL:
					{
						int AdjustedGroupIndex = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
												CurrentMixState.mCurrentMixChannelStripTypeNumber;
						mGroupToAuxPanLevels[AdjustedGroupIndex] = Level;
						// Pan base 32807. With 8 mono groups, stereo group 3 gives index 11 and
						// method 32818.
						Method = 32807 + AdjustedGroupIndex;
					}
					break;
				}
			break;
			// Only the stereo aux mix has a case, so a mono aux mix sends no pan. The mono-count
			// offset still depends on mCurrentMixStereo, not on this case label.
			case STEREO_AUX_CHANNEL:
			{
				int AdjustedAuxIndex = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToAuxPanLevels[AdjustedAuxIndex] = Level;
						Method = 32807 + AdjustedAuxIndex;
					break;
				}
			}
			break;
			// Matrix pan bases are group 32929, aux 33203 and main 33911, each plus the adjusted
			// matrix index.
			case STEREO_MATRIX_CHANNEL:
			{
				int AdjustedMatrixIndex = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToMatrixPanLevels[AdjustedMatrixIndex] = Level;
						Method = 32929 + AdjustedMatrixIndex;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToMatrixPanLevels[AdjustedMatrixIndex] = Level;
						Method = 33203 + AdjustedMatrixIndex;
					break;
					case MAIN_CHANNEL:
						mMainToMatrixPanLevels[AdjustedMatrixIndex] = Level;
						Method = 33911 + AdjustedMatrixIndex;
					break;
				}
			}
			break;
			case INPUT_CHANNEL:
				switch (mChannelStripType) {
					// Input pan uses base 33685 plus the raw input number, for stereo aux strips
					// only.
					case STEREO_AUX_CHANNEL:
						mInputToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
						Method = 33685 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
			case FX_RETURN_CHANNEL:
				switch (mChannelStripType) {
					case STEREO_AUX_CHANNEL:
						mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
						// FX return pan uses base 33861 plus the raw return number.
						Method = 33861 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
		}
		if (Method != 0) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = Method;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Level,0);
			InformOtherObjects(mMessage);
		} else {
			// The trace names both this strip's type and the current mix type, so an unhandled
			// pair can be identified.
			mTraceManager.Trace("MixMultiplexer " + mChannelStripType + " NewLocalMixImageControl Current Mix: " + CurrentMixState.mCurrentMixChannelStripType);
		}
	}
	
	/**
	 * Mute does not depend on the mix: it updates the main mute and sends on the fixed method
	 * 32770.
	 */
	protected void NewLocalMuteState(boolean Mute) {
		mMainMute = Mute;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32770;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Mute,0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Sets this strip's on state for the current mix, choosing the stored flag and the method as
	 * NewLocalGainLevel does. Unmatched pairs have no fall-back to the main switch; they only
	 * produce a trace. The main mix is the exception: it always uses the main on switch.
	 */
	protected void NewLocalOnState(boolean On) {
		// mMessage.mMethod serves as the found flag below, so it must be cleared first. Otherwise
		// the method left over from the previous send would make an unmatched pair transmit.
		mMessage.mMethod = 0;
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// Example: with 8 mono groups, stereo group 0 gives 8. An aux strip then sets
				// mGroupToAuxOn[8] and uses 32837 + 8 = 32845.
				int AdjustedGroupNumber = CurrentMixState.mCurrentMixStereo ? 
															CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes :
															CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						// A group strip on a group mix toggles its own main on switch, method
						// 32769.
						mMainOnSwitch = On;
						mMessage.mMethod = 32769;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mGroupToAuxOn[AdjustedGroupNumber] = On;
						mMessage.mMethod = 32837 + AdjustedGroupNumber;
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				int AdjustedAuxNumber = CurrentMixState.mCurrentMixStereo ? 
														CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes:
														CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToAuxOn[AdjustedAuxNumber] = On;
						mMessage.mMethod = 32837 + AdjustedAuxNumber;
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				int AdjustedMatrixNumber = CurrentMixState.mCurrentMixStereo ? 
															CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes :
															CurrentMixState.mCurrentMixChannelStripTypeNumber;
				// Matrix on bases are group 32961, aux 33235 and main 33943, plus the adjusted
				// matrix index.
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToMatrixOn[AdjustedMatrixNumber] = On;
						mMessage.mMethod = 32961 + AdjustedMatrixNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToMatrixOn[AdjustedMatrixNumber] = On;
						mMessage.mMethod = 33235 + AdjustedMatrixNumber;
					break;
					case MAIN_CHANNEL:
						mMainToMatrixOn[AdjustedMatrixNumber] = On;
						mMessage.mMethod = 33943 + AdjustedMatrixNumber;
					break;
				}
			break;
			// On the main mix every strip type toggles its main on switch; this strip's type is
			// not checked.
			case MAIN_CHANNEL:
				mMainOnSwitch = On;
				mMessage.mMethod = 32769;
			break;
			// Input on bases are 33027 for group strips and 33301 for aux strips, plus the raw
			// input number.
			case INPUT_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mInputToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
						mMessage.mMethod = 33027 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mInputToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
						mMessage.mMethod = 33301 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
			// FX return on bases are 33155 for group strips and 33813 for aux strips, plus the raw
			// return number.
			case FX_RETURN_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mFXReturnToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
						mMessage.mMethod = 33155 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mFXReturnToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
						mMessage.mMethod = 33813 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
			case DCA_CHANNEL:
				// Every strip type stores into mDCAOn at the DCA number and sends on 34009 plus
				// that number.
				mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				mMessage.mMethod = 34009 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
			break;
			// IEM and wedge on states use fixed methods per strip kind, since each kind has a
			// single flag. IEM uses group 33025, aux 33299, matrix 33877 and main 34007; wedge
			// uses group 33026, aux 33300, matrix 33878 and main 34008.
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToIEMOn = On;
						mMessage.mMethod = 33025;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToIEMOn = On;
						mMessage.mMethod = 33299;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMatrixToIEMOn = On;
						mMessage.mMethod = 33877;
					break;
					case MAIN_CHANNEL:
						mMainToIEMOn = On;
						mMessage.mMethod = 34007;
					break;
				}
			break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToWedgeOn = On;
						mMessage.mMethod = 33026;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToWedgeOn = On;
						mMessage.mMethod = 33300;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						mMatrixToWedgeOn = On;
						mMessage.mMethod = 33878;
					break;
					case MAIN_CHANNEL:
						mMainToWedgeOn = On;
						mMessage.mMethod = 34008;
					break;
				}
			break;
		}
		// The method was already written in the switch, so only connection, destination and
		// payload are filled here.
		if (mMessage.mMethod != 0) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		} else {
			mTraceManager.Trace("MixMultiplexer " + mChannelStripType + " NewLocalOnState Current Mix: " + CurrentMixState.mCurrentMixChannelStripType);
		}
				
	}
	
	/**
	 * PAFL does not depend on the mix: it stores mPAFLOn and sends on the fixed method 32774.
	 */
	protected void NewLocalPAFLSwitchValue(boolean PAFLOn) {
		mPAFLOn = PAFLOn;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32774;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(PAFLOn,0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Pre/post exists only for send slots, with these bases: group-to-aux 32867, group-to-matrix
	 * 32993, aux-to-matrix 33267, main-to-matrix 33975, input-to-aux 33429 and FX-return-to-aux
	 * 33829. A matrix strip on a group mix hits an empty case. Like every other unmatched pair it
	 * only writes a trace.
	 */
	protected void NewLocalPrePostState(boolean State) {
		int Method = 0;
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// Example: with 8 mono groups, stereo group 2 gives 10, so an aux strip sets
				// mGroupToAuxPrePost[10] and uses 32877.
				int AdjustedGroupNumber = CurrentMixState.mCurrentMixStereo ? CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes :CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mGroupToAuxPrePost[AdjustedGroupNumber] = State; 
						Method = 32867 + AdjustedGroupNumber;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				int AdjustedAuxNumber = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToAuxPrePost[AdjustedAuxNumber] = State;
						Method = 32867 + AdjustedAuxNumber;
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				int AdjustedMatrixNumber = CurrentMixState.mCurrentMixStereo ? miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber :
										CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						mGroupToMatrixPrePost[AdjustedMatrixNumber] = State;
						Method = 32993 + AdjustedMatrixNumber;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mAuxToMatrixPrePost[AdjustedMatrixNumber] = State;
						Method = 33267 + AdjustedMatrixNumber;
					break;
					case MAIN_CHANNEL:
						mMainToMatrixPrePost[AdjustedMatrixNumber] = State;
						Method = 33975 + AdjustedMatrixNumber;
					break;
				}
			break;
			case INPUT_CHANNEL:
				switch (mChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mInputToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
						Method = 33429 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
			case FX_RETURN_CHANNEL:
				switch (mChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
						Method = 33829 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					break;
				}
			break;
		}
		if (Method != 0) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = Method;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State,0);
			InformOtherObjects(mMessage);
		} else {
			mTraceManager.Trace("MixMultiplexer " + mChannelStripType + " NewLocalPrePostState Current Mix: " + CurrentMixState.mCurrentMixChannelStripType);
		}
	}
	
	/**
	 * After the superclass handling, echoes an aux-to-IEM change on 34027 only while an IEM mix is
	 * current. This strip's type is not checked.
	 */
	@Override
	protected void NewRemoteAuxToIEMOn(boolean Value) {
		super.NewRemoteAuxToIEMOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL))) {	
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on the mix gain method 34026 only when Channel is the current matrix mix. A mono
	 * matrix compares Channel directly; a stereo matrix subtracts the mono count first. Example:
	 * with 4 mono matrices, Channel 5 matches stereo matrix 1.
	 */
	@Override
	protected void NewRemoteAuxToMatrixGain(int Channel, int Value) {
		super.NewRemoteAuxToMatrixGain(Channel, Value);	
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
				(((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes))))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same matrix matching as the gain handler, echoed on the on method 34027.
	 */
	@Override
	protected void NewRemoteAuxToMatrixOn(int Channel, boolean Value) {
		super.NewRemoteAuxToMatrixOn(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
				(((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes))))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same matching, echoed on the pan method 34031. A mono matrix mix can match here too, unlike
	 * the main-to-matrix pan handler.
	 */
	@Override
	protected void NewRemoteAuxToMatrixPan(int Channel, int Value) {
		super.NewRemoteAuxToMatrixPan(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
				(((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes))))) {		
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same matching, echoed on the pre/post method 34034.
	 */
	@Override
	protected void NewRemoteAuxToMatrixPrePost(int Channel, boolean Value) {
		super.NewRemoteAuxToMatrixPrePost(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
				(((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes))))) {		
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34027 while any wedge mix is current; the wedge number is not compared.
	 */
	@Override
	protected void NewRemoteAuxToWedgeOn(boolean Value) {
		super.NewRemoteAuxToWedgeOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))) {		
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34026 when Channel names the current aux or group mix. For stereo mixes the mono
	 * count is subtracted, as in the matrix handlers. Example: with 8 mono auxes, Channel 9
	 * matches stereo aux 1.
	 */
	@Override
	protected void NewRemoteGroupToAuxGainLevel(int Channel, int Value) {
		super.NewRemoteGroupToAuxGainLevel(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		//If the originator of the call is the same as the messages response then ignore it as will get an update below
		if ((CurrentMixState.mCurrentMixChannelStripType == mChannelStripType) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)) {
			return;
		}
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel -  miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes)))) {
			
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same self-skip and aux-or-group matching as the gain handler, echoed on 34027.
	 */
	@Override
	protected void NewRemoteGroupToAuxOn(int Channel, boolean Value) {
		super.NewRemoteGroupToAuxOn(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		//If the originator of the call is the same as the messages response then ignore it as will get an update below
		if ((CurrentMixState.mCurrentMixChannelStripType == mChannelStripType) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)) {
			return;
		}
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel -  miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes)))) {

			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same matching, echoed on the pan method 34031.
	 */
	@Override
	protected void NewRemoteGroupToAuxPanLevel(int Channel, int Value) {
		super.NewRemoteGroupToAuxPanLevel(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		//If the originator of the call is the same as the messages response then ignore it as will get an update below
		if ((CurrentMixState.mCurrentMixChannelStripType == mChannelStripType) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)) {
			return;
		}
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel -  miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes)))) {

			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same matching, echoed on the pre/post method 34034.
	 */
	@Override
	protected void NewRemoteGroupToAuxPrePost(int Channel, boolean Value) {
		super.NewRemoteGroupToAuxPrePost(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		//If the originator of the call is the same as the messages response then ignore it as will get an update below
		if ((CurrentMixState.mCurrentMixChannelStripType == mChannelStripType) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == mChannelStripTypeNumber)) {
			return;
		}
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
			((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel -  miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes)))) {

			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34027 while any IEM mix is current, whatever its number.
	 */
	@Override
	protected void NewRemoteGroupToIEMOn(boolean Value) {
		super.NewRemoteGroupToIEMOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Same mono and stereo matrix matching as the aux-to-matrix handlers, echoed on 34026.
	 */
	@Override
	protected void NewRemoteGroupToMatrixGain(int Channel, int Value) {
		super.NewRemoteGroupToMatrixGain(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
	    	((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber))) {
	    	
	    	mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Group-to-matrix on change, echoed on 34027 when Channel is the current matrix mix.
	 */
	@Override
	protected void NewRemoteGroupToMatrixOn(int Channel, boolean Value) {
		super.NewRemoteGroupToMatrixOn(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
	    	((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}	
	}

	/**
	 * Group-to-matrix pan, echoed on 34031 for a matching mono or stereo matrix mix.
	 */
	@Override
	protected void NewRemoteGroupToMatrixPan(int Channel, int Value) {
		super.NewRemoteGroupToMatrixPan(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
	    	((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Group-to-matrix pre/post, echoed on 34034 for a matching matrix mix.
	 */
	@Override
	protected void NewRemoteGroupToMatrixPrePost(int Channel, boolean Value) {
		super.NewRemoteGroupToMatrixPrePost(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (Channel == CurrentMixState.mCurrentMixChannelStripTypeNumber)) ||
	    	((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && ((Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes) ==  CurrentMixState.mCurrentMixChannelStripTypeNumber))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}	
	}

	/**
	 * Echoes on 34027 while any wedge mix is current.
	 */
	@Override
	protected void NewRemoteGroupToWedgeOn(boolean Value) {
		super.NewRemoteGroupToWedgeOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34029 regardless of the current mix. 34029 is also the entrypoint method that
	 * feeds NewLocalImageControl1Value.
	 */
	@Override
	protected void NewRemoteImageControl1(int Level) {
		super.NewRemoteImageControl1(Level);
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34029;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level,0);
		InformOtherObjects(mMessage);
	}

	/**
	 * Same as image control 1, on 34030.
	 */
	@Override
	protected void NewRemoteImageControl2(int Level) {
		super.NewRemoteImageControl2(Level);
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34030;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level,0);
		InformOtherObjects(mMessage);
	}

	/**
	 * Echoes the main gain on 34026 only where the current mix shows main gain rather than a send
	 * gain for this strip type. A group strip skips aux and matrix mixes. An aux strip skips
	 * group, input, FX return and matrix mixes. A main strip skips matrix mixes. Matrix strips
	 * forward on every listed mix, and the remaining strip types always forward.
	 */
	@Override
	protected void NewRemoteMainGainLevel(int Level) {
		super.NewRemoteMainGainLevel(Level);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// The message is filled before the switch, so the forwarding branches only need to call
		// InformOtherObjects.
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34026;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level,0);
		switch (mChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				switch (CurrentMixState.mCurrentMixChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					case MAIN_CHANNEL:
					case INPUT_CHANNEL:
					case FX_RETURN_CHANNEL:
					case DCA_CHANNEL:
					case MONO_IEM_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						InformOtherObjects(mMessage);	
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				switch (CurrentMixState.mCurrentMixChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MAIN_CHANNEL:
					case DCA_CHANNEL:
					case MONO_IEM_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						InformOtherObjects(mMessage);
					break;
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					break;
					case INPUT_CHANNEL:
					case FX_RETURN_CHANNEL:
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				switch (CurrentMixState.mCurrentMixChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					case MAIN_CHANNEL:
					case INPUT_CHANNEL:
					case FX_RETURN_CHANNEL:
					case DCA_CHANNEL:
					case MONO_IEM_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						InformOtherObjects(mMessage);
					break;
				}
			break;
			case MAIN_CHANNEL:
				switch (CurrentMixState.mCurrentMixChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MAIN_CHANNEL:
					case INPUT_CHANNEL:
					case FX_RETURN_CHANNEL:
					case DCA_CHANNEL:
					case MONO_IEM_CHANNEL:
					case STEREO_IEM_CHANNEL:
					case MONO_WEDGE_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						InformOtherObjects(mMessage);
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					break;
				}
			break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
			case INPUT_CHANNEL:
			case FX_RETURN_CHANNEL:	
			case DCA_CHANNEL:
			// The default catches any strip type not named above, so such a strip forwards the
			// main gain unconditionally.
			default:
				InformOtherObjects(mMessage);
			break;
		}
	}

	/**
	 * Mute does not depend on the mix: it is always echoed on 34028.
	 */
	@Override
	protected void NewRemoteMainMute(boolean Mute) {
		super.NewRemoteMainMute(Mute);
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34028;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Mute,0);
		InformOtherObjects(mMessage);
	}

	@Override
	protected void NewRemoteMainOn(boolean On) {
		super.NewRemoteMainOn(On);
		//For a group mix, only send if we are a group
		boolean SendMainOn = false;
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// Besides groups on a group mix, auxes on an aux mix and matrices on a matrix mix, the
		// main on state is shown only for main and FX mixes,
		// matching the OnValue default in MixChanged. The other mixes show a send on state.
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				if ((mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) || (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL)){
					SendMainOn = true;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				if ((mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) || (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL)){
					SendMainOn = true;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				if ((mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) || (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL)){
					SendMainOn = true;
				}
			break;
			case MAIN_CHANNEL:
				SendMainOn = true;
			break;
			case INPUT_CHANNEL:
			break;
			case FX_RETURN_CHANNEL:
			break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				SendMainOn = true;
			break;
			case DCA_CHANNEL:
			break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
			break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			break;
		}
		// Uses the same 34027 method as the send on states, so only the pairs chosen above may
		// overwrite it with the main switch.
		if (SendMainOn) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34027 only while an IEM mix is current. The switch is equivalent to the if tests
	 * of the other IEM handlers.
	 */
	@Override
	protected void NewRemoteMainToIEMOn(boolean Value) {
		super.NewRemoteMainToIEMOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 34027;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Value,0);
				InformOtherObjects(mMessage);    
			break;	
		}
	}

	/**
	 * Main-to-matrix gain, echoed on 34026 for a matching mono or stereo matrix mix.
	 */
	@Override
	protected void NewRemoteMainToMatrixGain(int Channel, int Value) {
		super.NewRemoteMainToMatrixGain(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes)))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Main-to-matrix on state, echoed on 34027 for a matching matrix mix.
	 */
	@Override
	protected void NewRemoteMainToMatrixOn(int Channel, boolean Value) {
		super.NewRemoteMainToMatrixOn(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes)))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Only a stereo matrix mix can show a main-to-matrix pan. A mono matrix mix whose number
	 * equals Channel sends nothing.
	 */
	@Override
	protected void NewRemoteMainToMatrixPan(int Channel, int Value) {
		super.NewRemoteMainToMatrixPan(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) {
			if (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes)) {
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 34031;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Value,0);
				InformOtherObjects(mMessage);
			}
		}
	}

	/**
	 * Main-to-matrix pre/post, echoed on 34034 for a matching matrix mix.
	 */
	@Override
	protected void NewRemoteMainToMatrixPrePost(int Channel, boolean Value) {
		super.NewRemoteMainToMatrixPrePost(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) ||
		    ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == (Channel - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes)))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes on 34027 only while a wedge mix is current.
	 */
	@Override
	protected void NewRemoteMainToWedgeOn(boolean Value) {
		super.NewRemoteMainToWedgeOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 34027;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Value,0);
				InformOtherObjects(mMessage);
			break;	
		}
	}

	/**
	 * Matrix-to-IEM on state, echoed on 34027 while any IEM mix is current.
	 */
	@Override
	protected void NewRemoteMatrixToIEMOn(boolean Value) {
		super.NewRemoteMatrixToIEMOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Matrix-to-wedge on state, echoed on 34027 while any wedge mix is current.
	 */
	@Override
	protected void NewRemoteMatrixToWedgeOn(boolean Value) {
		super.NewRemoteMatrixToWedgeOn(Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if (((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL))) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Echoes only when the current mix is this DCA. DCA numbers are compared directly, with no
	 * stereo offset.
	 */
	@Override
	public void NewRemoteMixToDCAOn(int DCA, boolean On) {
		super.NewRemoteMixToDCAOn(DCA,On);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == DCA)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Muted-by-DCA does not depend on the mix and is always echoed on 34032. EntrypointMessage has
	 * no local setter for it.
	 */
	@Override
	protected void NewRemoteMutedByDCA(boolean Muted) {
		super.NewRemoteMutedByDCA(Muted);
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34032;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Muted,0);
		InformOtherObjects(mMessage);
	}

	/**
	 * PAFL state is always echoed on 34033, the same method EntrypointMessage routes to
	 * NewLocalPAFLSwitchValue.
	 */
	@Override
	protected void NewRemotePAFLState(boolean PAFLOn) {
		super.NewRemotePAFLState(PAFLOn);
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 34033;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(PAFLOn,0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * FX return mixes compare Channel with the mix number directly, with no mono offset. The gain
	 * is echoed on 34026.
	 */
	@Override
	public void NewFXReturnToAuxGain(int Channel, int Value) {
		super.NewFXReturnToAuxGain(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * FX-return-to-aux on state, echoed on 34027 when this FX return is the current mix.
	 */
	@Override
	public void NewFXReturnToAuxOn(int Channel, boolean On) {
		super.NewFXReturnToAuxOn(Channel, On);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * FX-return-to-aux pan, echoed on 34031 when this FX return is the current mix.
	 */
	@Override
	public void NewFXReturnToAuxPan(int Channel, int Value) {
		super.NewFXReturnToAuxPan(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * FX-return-to-aux pre/post, echoed on 34034 when this FX return is the current mix.
	 */
	@Override
	public void NewFXReturnToAuxPrePost(int Channel, boolean PrePost) {
		super.NewFXReturnToAuxPrePost(Channel,PrePost);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(PrePost,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * FX-return-to-group on state, echoed on 34027 when this FX return is the current mix.
	 */
	@Override
	public void NewFXReturnToGroupOn(int Channel, boolean On) {
		super.NewFXReturnToGroupOn(Channel, On);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Input mixes match on the raw input number. The gain is echoed on 34026.
	 */
	@Override
	public void NewInputToAuxGain(int Channel, int Value) {
		super.NewInputToAuxGain(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34026;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Input-to-aux on state, echoed on 34027 when this input is the current mix.
	 */
	@Override
	public void NewInputToAuxOn(int Channel, boolean On) {
		super.NewInputToAuxOn(Channel,On);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Input-to-aux pan, echoed on 34031 when this input is the current mix.
	 */
	@Override
	public void NewInputToAuxPan(int Channel, int Value) {
		super.NewInputToAuxPan(Channel, Value);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34031;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Input-to-aux pre/post, echoed on 34034 when this input is the current mix.
	 */
	@Override
	public void NewInputToAuxPrePost(int Channel, boolean PrePost) {
		super.NewInputToAuxPrePost(Channel, PrePost);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34034;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(PrePost,0);
			InformOtherObjects(mMessage);
		}
	}

	/**
	 * Input-to-group on state, echoed on 34027 when this input is the current mix.
	 */
	@Override
	public void NewInputToGroupOn(int Channel, boolean On) {
		super.NewInputToGroupOn(Channel,On);
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if ((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) && (CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel)) {
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 34027;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On,0);
			InformOtherObjects(mMessage);
		}	
	}
	
	/**
	 * Synchronization implementation
	 */
	
	@Override
	protected void ActionTick() {
		// The superclass tick runs first, then a pending mix change is consumed. getAndSet clears
		// the flag in the same step, so several MixPressed calls between ticks lead to one
		// MixChanged.
		super.ActionTick();
		if (mCurrentMixChanged.getAndSet(false)) {
			MixChanged();
		}
	}
	
	/**
	 * Answers a new object's request for the current value of SourceMethod. The reply is addressed
	 * with the given connection, destination and method and sent through the AHNet syscall, not
	 * through InformOtherObjects.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		// This value selection mirrors MixChanged case for case. Changing one without the other
		// would give a newly attached object different values from the refresh sent on a mix
		// change.
		boolean OnValue = mMainOnSwitch;
		boolean PrePostValue = false;
		int GainValue = mMainGainLevel;
		boolean MixPan = false;
		int MixPanValue = 0;
		
		final ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
						
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				final int AdjustedGroupIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
				switch (mChannelStripType) {
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mGroupToAuxOn[AdjustedGroupIndex];
						GainValue = mGroupToAuxGainLevels[AdjustedGroupIndex];
						PrePostValue = mGroupToAuxPrePost[AdjustedGroupIndex];
						MixPanValue = mGroupToAuxPanLevels[AdjustedGroupIndex];
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
					break;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				final int AdjustedAuxIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
						
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToAuxOn[AdjustedAuxIndex];
						PrePostValue = mGroupToAuxPrePost[AdjustedAuxIndex]; 
						GainValue = mGroupToAuxGainLevels[AdjustedAuxIndex];
						MixPanValue = mGroupToAuxPanLevels[AdjustedAuxIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
				}
			break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				final int AdjustedMatrixIndex = CurrentMixState.mCurrentMixStereo ? 
						CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes :
						CurrentMixState.mCurrentMixChannelStripTypeNumber;
				
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mGroupToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mGroupToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mGroupToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mAuxToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mAuxToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mAuxToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToMatrixOn[AdjustedMatrixIndex];
						PrePostValue = mMainToMatrixPrePost[AdjustedMatrixIndex]; 
						GainValue = mMainToMatrixGainLevels[AdjustedMatrixIndex];
						MixPanValue = mMainToMatrixPanLevels[AdjustedMatrixIndex]; 
						MixPan = CurrentMixState.mCurrentMixStereo;
					break;
				}
			break;
			case INPUT_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mInputToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mInputToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						PrePostValue = mInputToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						GainValue = mInputToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPanValue = mInputToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
					break;
				}
			break;
			case FX_RETURN_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mFXReturnToGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mFXReturnToAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						PrePostValue = mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						GainValue = mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPanValue = mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						MixPan = (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
					break;
				}
			break;
			case DCA_CHANNEL:
				OnValue = mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];			
			break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToIEMOn;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToIEMOn;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						OnValue = mMatrixToIEMOn;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToIEMOn;
					break;
				}
			break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				switch (mChannelStripType) {
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
						OnValue = mGroupToWedgeOn;
					break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						OnValue = mAuxToWedgeOn;
					break;
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
						OnValue = mMatrixToWedgeOn;
					break;
					case MAIN_CHANNEL:
						OnValue = mMainToWedgeOn;
					break;
				}
			break;
		}
		
		// Only the fixed mix methods are answered here. Each reads either the mix-selected value
		// or an inherited field such as mMainMute or mImageControl1.
		switch (SourceMethod) {
			case 34026:
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(GainValue,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34027:			
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(OnValue,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34028:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mMainMute,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34029:
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mImageControl1,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34030:
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mImageControl2,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34031:
				// A pan request on a combination without pan gets no reply at all.
				if (MixPan) {
					mMessage.SetLength(2);
					mMessage.SetDataBufferWORD(MixPanValue,0);				
					mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				}
			break;
			case 34032:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mMutedByDCA,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34033:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mPAFLOn,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			case 34034:			
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(PrePostValue,0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
			// Other methods go to the superclass with the original arguments, so it builds its own
			// reply.
			default:
				super.UpdateNewObject(ConnectionId,DestinationHandle,DestinationMethod,SourceMethod);
			break;
		}
	}

	/**
	 * Handles the fixed mix methods that arrive on the entrypoint. Each case first echoes the
	 * incoming message unchanged to other objects, then applies it locally, which usually sends a
	 * second message on a strip-specific method. 34032 has no case, so it goes to the superclass
	 * with every other method.
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message) {
		switch (Message.mMethod) {
			case 34026: 
				InformOtherObjects(Message);
				// Gain, the image controls and pan are read as unsigned words at offset 0; the
				// switches are read as booleans at offset 0.
				NewLocalGainLevel(Message.GetDataBufferUWORD(0));
			break;
			case 34027:				
				InformOtherObjects(Message);
				NewLocalOnState(Message.GetDataBufferBOOLEAN(0));
			break;
			case 34028:			
				InformOtherObjects(Message);
				NewLocalMuteState(Message.GetDataBufferBOOLEAN(0));
			break;
			case 34029:
				InformOtherObjects(Message);
				NewLocalImageControl1Value(Message.GetDataBufferUWORD(0));
			break;
			case 34030:
				InformOtherObjects(Message);
				NewLocalImageControl2Value(Message.GetDataBufferUWORD(0));
			break;
			case 34031:
				InformOtherObjects(Message);
				NewLocalMixImageControlValue(Message.GetDataBufferUWORD(0));
			break;
			case 34033:
				InformOtherObjects(Message);
				NewLocalPAFLSwitchValue(Message.GetDataBufferBOOLEAN(0));
			break;
			case 34034:
				InformOtherObjects(Message);
				NewLocalPrePostState(Message.GetDataBufferBOOLEAN(0));
			break;
			

			default:
				super.EntrypointMessage(Message);
			break;
		}
		
	}
	
}
