/*
 * Mirrors one channel strip's FX-related parameters for whichever mix the system manager says is
 * selected, and relays them to other objects as messages. A mix-change listener only raises an
 * atomic flag; ActionTick consumes it and calls MixChanged, which re-sends pre/post, on, gain and
 * pan for the new mix from the parent's stored arrays. Incoming messages enter through
 * EntrypointMessage and go to the NewLocal* handlers, which store the value and send a code
 * computed from the current mix. The parent's New* and NewRemote* callbacks are overridden to
 * forward a change only when it touches the mix now shown. UpdateNewObject answers a newly
 * connected object with the current value for one fixed code.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cFXChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Specialises cFXChannelMultiplexer so that one strip's on, gain, pan and pre/post controls follow
 * the selected mix. Every handler here fills the single inherited mMessage in turn and sends it
 * before returning. Because of this, a handler must set the connection id, destination, method,
 * length and data together each time, and cannot rely on fields left over from an earlier message.
 */
public class cFXStripMultiplexer extends cFXChannelMultiplexer
{
	/**
	 * Set once in the constructor and used for the mix state, the mix configuration and listener
	 * registration. Destruct needs this same manager to unregister the listener.
	 */
	private ciLiveSystemManager miLiveSystemManager;
	/**
	 * Raised by MixPressed and cleared by ActionTick through getAndSet(false). Any number of mix
	 * changes between two ticks therefore cause only one MixChanged. A change that arrives after
	 * the clear is picked up on the next tick.
	 */
	private final AtomicBoolean mCurrentMixChanged;
	/**
	 * Held so that Destruct can hand the same listener instance to RemoveMixChangeListener. A new
	 * instance would not match the registered one.
	 */
	private final ChangeListener mMixChangeListener;

	/**
	 * Passes the strip identity to the parent together with the constant 0x2DA, then subscribes to
	 * mix changes. The flag and the listener are both created before AddMixChangeListener, so a
	 * callback that fires during registration finds both fields set. The flag starts false, so
	 * nothing is re-sent until the first mix change.
	 */
	public cFXStripMultiplexer(ciLiveSystemManager iLiveSystemManager, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber,
										int ChannelNumber) {
		super(iLiveSystemManager, ChannelStripType, ChannelStripTypeNumber, ChannelNumber, 0x2DA);
		this.miLiveSystemManager = iLiveSystemManager;
		mCurrentMixChanged = new AtomicBoolean(false);
		mMixChangeListener = new cMixChangeListener();
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
	}

		/**
		 * Unregisters from the system manager before the parent tears down. A listener left
		 * registered would keep calling MixPressed on a destroyed object, and the manager would
		 * keep it reachable.
		 */
		@Override
		public void Destruct() {
			miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
			super.Destruct();
		}

	/**
	 * Only records that the mix changed. The heavy MixChanged work runs later on ActionTick, so
	 * the listener callback stays short.
	 */
	public final void MixPressed(){
		mCurrentMixChanged.set(true);
	}

	/**
	 * Rebuilds the four values a control surface shows for the selected mix and broadcasts them in
	 * a fixed order: pre/post if it applies, then on, then gain, then pan if it applies. The
	 * switch on the selected mix type, combined with whether this strip is an FX return, decides
	 * which parent field each value comes from. Mix types with no case leave on false and gain 0,
	 * and both are still sent. Java's enum switch throws NullPointerException if the mix type is
	 * null.
	 */
	protected void MixChanged() {
		int GainLevel = 0;
		boolean OnValue = false;
		boolean PrePostValue = false;
		int MixPanValue = 0;
		boolean SendPrePost = false;
		boolean SendMixPan = false;

		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		// When a mix is stereo, the per-mix arrays are indexed by strip number plus the count of
		// mono mixes of that kind. For example, with 8 mono aux mixes, stereo aux 2 reads index
		// 10, and mono aux 2 reads index 2. The same offset rule is used for groups, auxes and FX
		// mixes throughout this class.
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case INPUT_CHANNEL:
				// Any strip other than an FX return shows its send level into the selected input's
				// FX send. An FX return strip has no such per-input send here, so it falls back to
				// its main gain and main on.
				if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					GainLevel = this.mInputToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					OnValue = this.mInputToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					// Pre Post
					PrePostValue = this.mInputToFXSendPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					// Mix Pan
					MixPanValue = this.mInputToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					// Scatenare
					SendPrePost = true;
					// Pre/post is always sent for the input case. Pan is sent only when this strip
					// is a stereo FX strip, so mono FX strips never emit the pan message from
					// here.
					SendMixPan = this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL;
				}
				else {
					// An FX return strip viewed from an input mix shows its main values, and
					// neither pre/post nor pan is sent.
					GainLevel = this.mMainGainLevel;
					OnValue = this.mMainOnSwitch;
				}
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				// For group mixes, gain always comes from the main gain. Only the on value
				// differs: an FX return strip reads its per-group on flag, using the stereo offset
				// by mono group count.
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					GainLevel = this.mMainGainLevel;
					OnValue = this.mFXReturnToGroupOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
				}
				else {
					GainLevel = this.mMainGainLevel;
					OnValue = this.mMainOnSwitch;
				}
				break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// An FX return strip shows its send into the selected aux. The same
					// stereo-adjusted index is computed once for each of the four arrays. Example:
					// with 4 mono aux mixes, stereo aux 1 reads index 5 in each array.
					OnValue = this.mFXReturnToAuxOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					GainLevel = this.mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];

					PrePostValue = this.mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					MixPanValue = this.mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					SendPrePost = true;
					// The pan value has already been read for mono auxes too, but it is sent only
					// when the selected aux is stereo.
					if(CurrentMixState.mCurrentMixStereo) {
						SendMixPan = true;
					}
				}
				else {
					OnValue = this.mMainOnSwitch;
					GainLevel = this.mMainGainLevel;
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				OnValue = this.mMainOnSwitch;
				GainLevel = this.mMainGainLevel;
				break;
			case MAIN_CHANNEL:
				OnValue = this.mMainOnSwitch;
				GainLevel = this.mMainGainLevel;
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				// An FX return strip shows its send into the selected FX mix. Here pan is read
				// only inside the stereo branch, so a mono FX mix leaves MixPanValue at 0 and
				// sends no pan.
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					OnValue = this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					GainLevel = this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					PrePostValue = this.mFXReturnToFXSendPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					SendPrePost = true;
					if(CurrentMixState.mCurrentMixStereo) {
						// This ternary is evaluated only when mCurrentMixStereo is true, so it
						// always takes the offset form.
						MixPanValue = this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
						SendMixPan = true;
					}
				}
				else {
					OnValue = this.mMainOnSwitch;
					GainLevel = this.mMainGainLevel;
				}
				break;
			case FX_RETURN_CHANNEL:
				// When the selected mix is an FX return, this strip either is an FX return itself
				// and shows its main values, or shows the return-to-send arrays indexed directly
				// by the selected return's number. The latter case sends pan but no pre/post.
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL){
					OnValue = this.mMainOnSwitch;
					GainLevel = this.mMainGainLevel;
				}
				else {
					// No stereo offset is applied here, because FX return numbers index these
					// arrays directly in this case.
					OnValue = this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					GainLevel = this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					MixPanValue = this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					SendMixPan = true;
				}
				break;
			case DCA_CHANNEL:
				// A DCA mix shows the per-DCA on flag for the selected DCA number, but the strip's
				// main gain.
				OnValue = this.mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				GainLevel = this.mMainGainLevel;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				OnValue = this.mIEMOn;
				GainLevel = this.mMainGainLevel;
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				OnValue = this.mWedgeOn;
				GainLevel = this.mMainGainLevel;
				break;
			default:
				break;
		}

		// The on message and the gain message are sent unconditionally below, while pre/post and
		// pan depend on the flags set in the switch. A receiver can therefore expect at least two
		// messages for each mix change.
		if(SendPrePost) {
			// Pre Post
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D9;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(PrePostValue, 0);
			this.InformOtherObjects(this.mMessage);
		}

		// The header fields are rewritten before each message because mMessage is shared and was
		// filled by the previous send.
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D2;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(OnValue, 0);
		this.InformOtherObjects(this.mMessage);

		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		// Gain goes out as a two-byte word, while on and pre/post go out as a single boolean byte.
		// SetLength must match the setter used, or the receiver reads a wrong-sized payload.
		this.mMessage.mMethod = 0x82D1;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(GainLevel, 0);
		this.InformOtherObjects(this.mMessage);

		// Only the stereo and stereo-FX paths set SendMixPan. All other mixes leave the receiver's
		// pan display as it was.
		if(SendMixPan) {
			// Mix Pan
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D6;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(MixPanValue, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Lets the parent store the new DCA on state first. The 0x82D2 message is then forwarded only
	 * when the selected mix is that very DCA, so changes to other DCAs stay silent.
	 */
	@Override
	protected void NewDCAOn(int Channel, boolean On) {
		super.NewDCAOn(Channel, On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Channel is the combined aux index the parent uses: mono auxes first, then stereo auxes after
	 * them. The mono test compares it directly with the strip number. The stereo test subtracts
	 * the mono count, so with 4 mono auxes, Channel 6 matches only when stereo aux 2 is selected.
	 * Either way, only the gain shown for the current mix is forwarded.
	 */
	@Override
	protected void NewFXReturnToAuxGainLevel(int Channel, int Level) {
		super.NewFXReturnToAuxGainLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel - this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes)){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D1;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Uses the same combined-index match as the aux gain handler, but forwards the on state as
	 * 0x82D2.
	 */
	@Override
	protected void NewFXReturnToAuxOn(int Channel, boolean On) {
		super.NewFXReturnToAuxOn(Channel, On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel - this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes)){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Uses the same aux index match and forwards the pan level as a word with 0x82D6.
	 */
	@Override
	protected void NewFXReturnToAuxPanLevel(int Channel, int Level) {
		super.NewFXReturnToAuxPanLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel - this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes)){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D6;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Uses the same aux index match and forwards the pre/post flag with 0x82D9, the code
	 * MixChanged uses for pre/post.
	 */
	@Override
	protected void NewFXReturnToAuxPrePost(int Channel, boolean PrePost) {
		super.NewFXReturnToAuxPrePost(Channel, PrePost);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel - this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes)){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D9;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(PrePost, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * The match depends on this strip's own role. An FX send strip (mono or stereo FX) forwards
	 * only when an FX return mix is selected whose number equals Channel. Any other strip, such as
	 * an FX return, forwards when the selected FX mix's combined index equals Channel.
	 */
	@Override
	protected void NewFXReturnToFXSendGainLevel(int Channel, int Level) {
		super.NewFXReturnToFXSendGainLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL || this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL){
			if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D1;
				this.mMessage.SetLength(2);
				this.mMessage.SetDataBufferWORD(Level, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
		else {
			// The stereo match adds the mono count to the strip number instead of subtracting it
			// from Channel. For example, with 2 mono FX mixes, stereo FX 1 matches Channel 3.
			if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes == Channel)){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D1;
				this.mMessage.SetLength(2);
				this.mMessage.SetDataBufferWORD(Level, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
	}

	/**
	 * Uses the same two-way match as the FX send gain handler, and forwards the on state with
	 * 0x82D2.
	 */
	@Override
	protected void NewFXReturnToFXSendOn(int Channel, boolean On) {
		super.NewFXReturnToFXSendOn(Channel, On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL || this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL){
			if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D2;
				this.mMessage.SetLength(1);
				this.mMessage.SetDataBufferBOOLEAN(On, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
		else {
			if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes == Channel)){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D2;
				this.mMessage.SetLength(1);
				this.mMessage.SetDataBufferBOOLEAN(On, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
	}

	/**
	 * Uses the same two-way match, and forwards the pan level as a word with 0x82D6.
	 */
	@Override
	protected void NewFXReturnToFXSendPanLevel(int Channel, int Level) {
		super.NewFXReturnToFXSendPanLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL || this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL) {
			if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D6;
				this.mMessage.SetLength(2);
				this.mMessage.SetDataBufferWORD(Level, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
		else {
			if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes == Channel)){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D6;
				this.mMessage.SetLength(2);
				this.mMessage.SetDataBufferWORD(Level, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
	}

	/**
	 * Uses the same two-way match, and forwards the pre/post flag with 0x82D9.
	 */
	@Override
	protected void NewFXReturnToFXSendPrePost(int Channel, boolean PrePost) {
		super.NewFXReturnToFXSendPrePost(Channel, PrePost);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL || this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL) {
			if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D9;
				this.mMessage.SetLength(1);
				this.mMessage.SetDataBufferBOOLEAN(PrePost, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
		else {
			if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes == Channel)){
				this.mMessage.mConnectionId = 0xFFFF;
				this.mMessage.mDestination = 0xFFFF;
				this.mMessage.mMethod = 0x82D9;
				this.mMessage.SetLength(1);
				this.mMessage.SetDataBufferBOOLEAN(PrePost, 0);
				this.InformOtherObjects(this.mMessage);
			}
		}
	}

	/**
	 * Channel is the combined group index: mono groups first, then stereo groups. It is compared
	 * directly for a selected mono group, or after subtracting the mono group count for a selected
	 * stereo group.
	 */
	@Override
	protected void NewFXReturnToGroupOn(int Channel, boolean On) {
		super.NewFXReturnToGroupOn(Channel, On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel - this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes)){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Any selected IEM mix, mono or stereo, shows the single IEM on flag, so no mix number is
	 * compared.
	 */
	@Override
	protected void NewIEMOn(boolean On) {
		super.NewIEMOn(On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL || CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Channel is an input number, and the level is forwarded only when that same input is the
	 * selected mix.
	 */
	@Override
	protected void NewInputToFXSendGainLevel(int Channel, int Level) {
		super.NewInputToFXSendGainLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D1;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Forwards a send on state only when the changed input is the selected mix.
	 */
	@Override
	protected void NewInputToFXSendOn(int Channel, boolean On) {
		super.NewInputToFXSendOn(Channel, On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Forwards a send pan only when the changed input is the selected mix. Unlike MixChanged, this
	 * does not check that this strip is stereo.
	 */
	@Override
	protected void NewInputToFXSendPanLevel(int Channel, int Level) {
		super.NewInputToFXSendPanLevel(Channel, Level);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D6;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Forwards a send pre/post flag only when the changed input is the selected mix.
	 */
	@Override
	protected void NewInputToFXSendPrePost(int Channel, boolean PrePost) {
		super.NewInputToFXSendPrePost(Channel, PrePost);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Channel){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D9;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(PrePost, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/**
	 * Applies a gain change from the surface to whichever parameter the selected mix maps it to,
	 * stores it, and sends it under a code built from a base plus an index. Example: with input 3
	 * selected on a non-return strip, the code is 0x8129 + 3 = 0x812C and
	 * mInputToFXSendGainLevels[3] is updated. Gains that map to the main level use the fixed code
	 * 0x8000.
	 */
	protected void NewLocalGainLevel(int Level) {
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case INPUT_CHANNEL:
				if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// The stored value is updated as well as sent, so that a later MixChanged or
					// UpdateNewObject reports the new level.
					Method = 0x8129 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mInputToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				}
				else {
					// An FX return strip viewed from an input mix has no per-input send here, so
					// the surface gain controls its main level.
					Method = 0x8000;
					this.mMainGainLevel = Level;
				}
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0x8000;
					this.mMainGainLevel = Level;
				}
				else {
					this.mMainGainLevel = Level;
					Method = 0x8000;
				}
				break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// The same stereo-adjusted aux index feeds both the code offset and the array
					// slot. With 4 mono auxes and stereo aux 1 selected, the code is 0x8283 + 5 =
					// 0x8288 and slot 5 is written.
					Method = 0x8283 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				}
				else {
					Method = 0x8000;
					this.mMainGainLevel = Level;
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0x8000;
					this.mMainGainLevel = Level;
				}
				else {
					this.mMainGainLevel = Level;
					Method = 0x8000;
				}
				break;
			case MAIN_CHANNEL:
				this.mMainGainLevel = Level;
				Method = 0x8000;
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// With 2 mono FX mixes and stereo FX 0 selected, the code is 0x8019 + 2 =
					// 0x801B and slot 2 of mFXReturnToFXSendGainLevels is written.
					Method = 0x8019 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				}
				else {
					Method = 0x8000;
					this.mMainGainLevel = Level;
				}
				break;
			case FX_RETURN_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL){
					Method = 0x8000;
					this.mMainGainLevel = Level;					
				}
				else {
					// No stereo offset is applied here, because the selected FX return's number is
					// used directly, just as MixChanged does for this case.
					Method = 0x8019 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				}
				break;
			case DCA_CHANNEL:
				Method = 0x8000;
				this.mMainGainLevel = Level;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				Method = 0x8000;
				this.mMainGainLevel = Level;
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				Method = 0x8000;
				this.mMainGainLevel = Level;
				break;
			// Unlisted mix types only log a trace and return before the send, so nothing is stored
			// or broadcast for them.
			default:
				this.mTraceManager.Trace("FXMultiplexer "+ this.mChannelStripType + " NewLocalGainLevel Current Mix: "+ CurrentMixState.mCurrentMixChannelStripType);
				return;
		}
		// All paths that reach this point have set Method to a nonzero code from the switch.
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = Method;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(Level, 0);
		this.InformOtherObjects(this.mMessage);
	}


	/**
	 * Works like NewLocalGainLevel, but for the on switch. The main on uses 0x8001, and per-mix on
	 * states use their own bases plus the same indices. For example, with DCA 2 selected the code
	 * is 0x82BF + 2 = 0x82C1 and mDCAOn[2] is set. A trace and an early return handle unlisted mix
	 * types.
	 */
	protected void NewLocalOnState(boolean On) {
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case INPUT_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
				else {
					// A non-return strip viewed from an input mix switches its send from that
					// input: 0x8029 plus the input number.
					Method = 0x8029 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mInputToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				}
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// With 6 mono groups and stereo group 1 selected, the FX return's group on
					// flag lives at slot 7, and the code is 0x8229 + 7 = 0x8230.
					Method = 0x8229 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToGroupOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				}
				else {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// Uses the aux stereo offset again. Example: with 4 mono auxes and stereo aux
					// 0 selected, the code is 0x8247 + 4 = 0x824B.
					Method = 0x8247 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToAuxOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				}
				else {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					this.mMainOnSwitch = On;
					Method = 0x8001;
				}
				else {
					this.mMainOnSwitch = On;
					Method = 0x8001;
				}
				break;
			case MAIN_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
				else {
					this.mMainOnSwitch = On;
					Method = 0x8001;
				}
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// Example: with 2 mono FX mixes and mono FX 1 selected, the stereo flag is
					// false, so the code is 0x8009 + 1 = 0x800A.
					Method = 0x8009 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				}
				else {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
				break;

			case FX_RETURN_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0x8001;
					this.mMainOnSwitch = On;
				}
				else {
					Method = 0x8009 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				}
				break;
			case DCA_CHANNEL:
				// DCA numbers index mDCAOn directly, with no mono/stereo split.
				Method = 0x82BF + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				this.mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				break;
			case MONO_IEM_CHANNEL:
				// Mono and stereo IEM mixes share one flag and one fixed code, 0x82D0. The wedge
				// cases below do the same with mWedgeOn and 0x82CF.
				this.mIEMOn = On;
				Method = 0x82D0;
				break;
			case STEREO_IEM_CHANNEL:
				this.mIEMOn = On;
				Method = 0x82D0;
				break;
			case MONO_WEDGE_CHANNEL:
				this.mWedgeOn = On;
				Method = 0x82CF;
				break;
			case STEREO_WEDGE_CHANNEL:
				this.mWedgeOn = On;
				Method = 0x82CF;
				break;
			// Logs the strip type and mix type and skips the send. The stored on values are left
			// as they were.
			default:
				this.mTraceManager.Trace("FXMultiplexer "+ this.mChannelStripType + " NewLocalOnState Current Mix: "+ CurrentMixState.mCurrentMixChannelStripType);
				return;
		}

		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = Method;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(On, 0);
		this.InformOtherObjects(this.mMessage);
	}

		/**
		 * Only some combinations have a pre/post parameter, and all others leave Method at 0. The
		 * check at the end uses 0 to mean nothing to send and logs a trace instead. Every computed
		 * code is a base of at least 0x8000 plus a strip number, so it cannot be 0 unless the
		 * strip number is negative. Because there is no default case, unlisted mix types also fall
		 * through to the trace.
		 */
		protected void NewLocalPrePostState(boolean State) {
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType){
			case INPUT_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					// With input 5 selected, the code is 0x80A9 + 5 = 0x80AE, and
					// mInputToFXSendPrePost[5] is updated.
					Method = 0x80A9 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mInputToFXSendPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				}
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
			break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// Only an FX return strip has a pre/post toward an aux. With 4 mono auxes and
					// stereo aux 2 selected, the code is 0x8265 + 6 = 0x826B.
					Method = 0x8265 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				}
				else {
					Method = 0;
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
				break;
			case MAIN_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// An FX return strip's pre/post toward an FX mix uses base 0x8011 with the
					// same mono/stereo index as the gain and on paths.
					Method = 0x8011 + (CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber);
					this.mFXReturnToFXSendPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				}
				else {
					Method = 0;
				}
				break;

			case FX_RETURN_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0x8011 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
					this.mFXReturnToFXSendPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				}
				break;
			case DCA_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Method = 0;
				}
				else {
					Method = 0;
				}
				break;
		}
		// A stored pre/post flag is only written in branches that also set a nonzero Method, so a
		// trace here means nothing was stored either.
		if(Method != 0) {
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = Method;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(State, 0);
			this.InformOtherObjects(this.mMessage);
		}
		else {
			this.mTraceManager.Trace("FXMultiplexer "+ this.mChannelStripType + " NewLocalPrePostState Current Mix: "+ CurrentMixState.mCurrentMixChannelStripType);	
		}
	}
	
	/**
	 * Applies a pan value only where a stereo destination exists. These are a stereo aux or stereo
	 * FX mix seen from an FX return strip, and an FX return mix seen from a stereo FX strip. Other
	 * combinations leave Method at 0 and only log a trace.
	 */
	protected void NewLocalMixImageControlValue(int Level) {
		int Method = 0;

		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case STEREO_AUX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					// Only STEREO_AUX_CHANNEL reaches this case, so the mono aux count is always
					// added. With 4 mono auxes and stereo aux 1 selected, slot 5 is written and
					// the code is 0x82A1 + 5 = 0x82A6.
					this.mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes] = Level;
					Method = 0x82A1 + CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
				}
				break;
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes] = Level;
					Method = 0x8021 + CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
				}
				break;
			case FX_RETURN_CHANNEL:
				// Here the roles are reversed: the selected mix is an FX return, and this strip
				// must be a stereo FX strip. The return number indexes the pan array directly,
				// with code 0x8021 plus that number.
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL) {
					this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
					Method = 0x8021 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				}
				break;
		}
		// Pan goes out as a two-byte word, which matches the width used for gain.
		if(Method != 0) {
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = Method;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
		else {
			this.mTraceManager.Trace("FXMultiplexer "+ this.mChannelStripType + " NewLocalMixImageControlValue Current Mix: "+ CurrentMixState.mCurrentMixChannelStripType);
		}
		

	}
	
	/**
	 * Stores the value so UpdateNewObject can report it later, then sends it under the fixed code
	 * 0x8004 whatever mix is selected. The second image control below works the same way with
	 * 0x8005.
	 */
	protected void NewLocalImageControl1Value(int Level) {
		this.mImageControl1 = Level;
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x8004;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(Level, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewLocalImageControl2Value
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	protected void NewLocalImageControl2Value(int Level) {
		// The stored value is the one reported to new objects for source method 0x82D5.
		this.mImageControl2 = Level;
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x8005;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(Level, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewLocalPAFLSwitchValue
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	protected void NewLocalPAFLSwitchValue(boolean PAFLOn) {
		// Stored PAFL state is reported for 0x82D8 in UpdateNewObject. The local change itself
		// goes out as 0x8006.
		this.mPAFLOn = PAFLOn;
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x8006;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(PAFLOn, 0);
		this.InformOtherObjects(this.mMessage);
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewLocalMuteState
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	protected void NewLocalMuteState(boolean Mute)
	{
		// Mute is mix-independent here: it is stored in mMainMute and sent as 0x8002, and
		// UpdateNewObject reports the stored value for 0x82D3.
		this.mMainMute = Mute;
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x8002;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(Mute, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteImageControl1
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteImageControl1(int Level) {
		// After the parent has processed the remote value, it is re-sent under 0x82D4, the same
		// code EntrypointMessage accepts for this control. Receivers thus see remote and local
		// changes under one code.
		super.NewRemoteImageControl1(Level);
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D4;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(Level, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteImageControl2
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteImageControl2(int Level){
		// Same pattern for the second image control, which is relayed as 0x82D5.
		super.NewRemoteImageControl2(Level);
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D5;
		this.mMessage.SetLength(2);
		this.mMessage.SetDataBufferWORD(Level, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteMainGainLevel
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteMainGainLevel(int Level) {
		// Forwards a remote main gain change as 0x82D1 only when the selected mix displays the
		// main gain rather than a per-mix send level. Input mixes never forward it, and FX return
		// strips do not forward it for aux or FX mixes, since their gain there comes from the send
		// arrays.
		super.NewRemoteMainGainLevel(Level);
		boolean Send = false;

		// Only certain strip types send updates out

		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		// Unlisted mix types fall to the default and do not forward the gain.
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case INPUT_CHANNEL:
				Send = false;
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				Send = true;
				break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				// Only a non-return strip shows its main gain for an aux mix. An FX return strip
				// shows its aux send level there instead.
				if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Send = true;
				}
				else {
					Send = false;
				}
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				Send = true;
				break;
			case MAIN_CHANNEL:
				Send = true;
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					Send = true;
				}
				else {
					Send = false;
				}
				break;
			case FX_RETURN_CHANNEL:
				// An FX return mix shows main gain only on an FX return strip. Other strips show
				// their return-to-send level and skip this forward.
				Send = this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
				break;
			case DCA_CHANNEL:
				Send = true;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				Send = true;
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				Send = true;
				break;
			default:
				Send = false;
				break;
		}

		if(Send) {
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D1;
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(Level, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteMainMute
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteMainMute(boolean Mute) {
		// Mute does not depend on the mix here, so a remote mute is always relayed as 0x82D3.
		super.NewRemoteMainMute(Mute);
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D3;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(Mute, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteMainOn
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteMainOn(boolean On) {
		// Forwards a remote main on change as 0x82D2 only in these cases: an input mix on an FX
		// return strip, any matrix or main mix, and an FX return mix on an FX return strip. In
		// every other case the 0x82D2 value for the selected mix comes from the parent's other on
		// flags, which have their own New* handlers above.
		super.NewRemoteMainOn(On);
		boolean SendMainOn = false;

		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (CurrentMixState.mCurrentMixChannelStripType) {
			case INPUT_CHANNEL:
				// The boolean is computed directly: true only when this strip is an FX return.
				SendMainOn = this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
				break;
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
				SendMainOn = false;
				break;
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
				SendMainOn = false;
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				SendMainOn = true;
				break;
			case MAIN_CHANNEL:
				SendMainOn = true;
				break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				SendMainOn = false;
				break;
			// Only an FX return strip shows its main on switch for a selected FX return mix. Other
			// strips show a return-to-send flag there instead.
			case FX_RETURN_CHANNEL:
				if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					SendMainOn = false;
				}
				else {
					SendMainOn = true;
				}
				break;
			case DCA_CHANNEL:
				SendMainOn = false;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				SendMainOn = false;
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				SendMainOn = false;
				break;
			default:
				SendMainOn = false;
				break;
		}

		if(SendMainOn) {
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemoteMutedByDCA
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemoteMutedByDCA(boolean MutedByDCA) {
		// Relayed unconditionally as 0x82D7. UpdateNewObject answers with the parent's mMutedByDCA
		// for the same code.
		super.NewRemoteMutedByDCA(MutedByDCA);
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D7;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(MutedByDCA, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewRemotePAFLState
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewRemotePAFLState(boolean PAFLOn) {
		// Relayed unconditionally as 0x82D8, the same code under which local PAFL changes arrive
		// at EntrypointMessage.
		super.NewRemotePAFLState(PAFLOn);
		this.mMessage.mConnectionId = 0xFFFF;
		this.mMessage.mDestination = 0xFFFF;
		this.mMessage.mMethod = 0x82D8;
		this.mMessage.SetLength(1);
		this.mMessage.SetDataBufferBOOLEAN(PAFLOn, 0);
		this.InformOtherObjects(this.mMessage);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	//
	//	NewWedgeOn
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void NewWedgeOn(boolean On) {
		// Any selected wedge mix, mono or stereo, shows the single wedge on flag, so no number is
		// compared.
		super.NewWedgeOn(On);
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL || CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL){
			this.mMessage.mConnectionId = 0xFFFF;
			this.mMessage.mDestination = 0xFFFF;
			this.mMessage.mMethod = 0x82D2;
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(On, 0);
			this.InformOtherObjects(this.mMessage);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//	Action Tick
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	// Re-send the current mix values when the selected mix has changed.
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void ActionTick() {
		// The parent's tick work runs first. Mix values are then re-sent at most once per tick,
		// using getAndSet so that reading and clearing the flag happen in one atomic step.
		super.ActionTick();
		if(this.mCurrentMixChanged.getAndSet(false)) {
			this.MixChanged();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	//
	//	UpdateNewObject
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
		// Unlike the broadcast paths, the reply is addressed to the caller's connection, handle
		// and method, and it is sent straight through the syscall rather than InformOtherObjects.
		// These header fields are set before the switch, and the value cases below only add a
		// length and data.
		this.mMessage.mConnectionId = ConnectionId;
		this.mMessage.mDestination = DestinationHandle;
		this.mMessage.mMethod = DestinationMethod;

		// SourceMethod selects which value is reported. The selected mix then picks the array
		// slot, using the same mono/stereo index rules as MixChanged. For example, if source
		// 0x82D1 is requested with stereo aux 1 selected, 4 mono auxes and an FX return strip, the
		// reply carries mFXReturnToAuxGainLevels[5].
		ciLiveSystemManager.cCurrentMixState CurrentMixState = this.miLiveSystemManager.GetCurrentMixState();
		switch (SourceMethod) {
			case 0x82D1:{
				int GainLevel;
				switch (CurrentMixState.mCurrentMixChannelStripType) {
					case INPUT_CHANNEL:
						if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
							GainLevel = this.mMainGainLevel;
						}
						else {
							GainLevel = this.mInputToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						}
						break;
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
						if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
							// Reads the FX return's aux send gain using the stereo offset, so the
							// reply matches what MixChanged would send for this mix.
							GainLevel = this.mFXReturnToAuxGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
						}
						else {
							GainLevel = this.mMainGainLevel;
						}
					break;
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
							GainLevel = this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
						}
						else {
							GainLevel = this.mMainGainLevel;
						}
						break;
					case FX_RETURN_CHANNEL:
						if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
							GainLevel = this.mMainGainLevel;
						}
						else {
							GainLevel = this.mFXReturnToFXSendGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						}
						break;
					// Mix types with no case report the main gain, so a gain reply is always sent
					// for 0x82D1.
					default:
						GainLevel = this.mMainGainLevel;
						break;
				}
				this.mMessage.SetLength(2);
				this.mMessage.SetDataBufferWORD(GainLevel, 0);
				// Each case that sets a value sends right away, before the outer break.
				this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
			}
			break;
			
		case 0x82D2:{
			boolean OnValue;
			switch (CurrentMixState.mCurrentMixChannelStripType) {
				case INPUT_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						OnValue = this.mMainOnSwitch;
					}
					else {
						OnValue = this.mInputToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					}
					break;
				case MONO_GROUP_CHANNEL:
				case STEREO_GROUP_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						// Group mixes on an FX return strip report the per-group on flag, using
						// the mono group count as the stereo offset.
						OnValue = this.mFXReturnToGroupOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					}
					else {
						OnValue = this.mMainOnSwitch;
					}
					break;
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						OnValue = this.mFXReturnToAuxOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					}
					else {
						OnValue = this.mMainOnSwitch;
					}
					break;
				case MONO_MATRIX_CHANNEL:
				case STEREO_MATRIX_CHANNEL:
					OnValue = this.mMainOnSwitch;
					break;
				case MONO_FX_CHANNEL:
				case STEREO_FX_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						OnValue = this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber];
					}
					else {
						OnValue = this.mMainOnSwitch;
					}
					break;
				case FX_RETURN_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						OnValue = this.mMainOnSwitch;
					}
					else {
						OnValue = this.mFXReturnToFXSendOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					}
					break;
				case DCA_CHANNEL:
					// Reports the flag for the selected DCA number, matching NewLocalOnState and
					// MixChanged.
					OnValue = this.mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
					break;
				case MONO_IEM_CHANNEL:
				case STEREO_IEM_CHANNEL:
					OnValue = this.mIEMOn;
					break;
				case MONO_WEDGE_CHANNEL:
				case STEREO_WEDGE_CHANNEL:
					OnValue = this.mWedgeOn;
					break;
				// As with gain, mix types with no case report the main on switch, so an on reply
				// is always sent for 0x82D2.
				default:
					OnValue = this.mMainOnSwitch;
					break;
			}
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(OnValue, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
			
		case 0x82D6:
			// Pan is reported only where a pan value applies. For other combinations no reply is
			// sent, even though the header fields were already set above.
			switch (CurrentMixState.mCurrentMixChannelStripType) {
				case INPUT_CHANNEL:
					// Only a stereo FX strip reports an input send pan, which mirrors the
					// SendMixPan rule in MixChanged.
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL) {
						this.mMessage.SetLength(2);
						this.mMessage.SetDataBufferWORD(this.mInputToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
				break;
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						this.mMessage.SetLength(2);
						this.mMessage.SetDataBufferWORD(this.mFXReturnToAuxPanLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
					break;
				case STEREO_FX_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						this.mMessage.SetLength(2);
						this.mMessage.SetDataBufferWORD(this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
					break;
				case FX_RETURN_CHANNEL:
					if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						this.mMessage.SetLength(2);
						this.mMessage.SetDataBufferWORD(this.mFXReturnToFXSendPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
					break;
				default:
					break;
			}
		break;
			
		// Pre/post is reported for an input mix on a non-return strip, and for aux and FX mixes on
		// an FX return strip. In every other case no reply is sent.
		case 0x82D9:
			switch (CurrentMixState.mCurrentMixChannelStripType) {
				case INPUT_CHANNEL:
					if(this.mChannelStripType != cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						this.mMessage.SetLength(1);
						this.mMessage.SetDataBufferBOOLEAN(this.mInputToFXSendPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
				break;
				case MONO_AUX_CHANNEL:
				case STEREO_AUX_CHANNEL:
					if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
						this.mMessage.SetLength(1);
						this.mMessage.SetDataBufferBOOLEAN(this.mFXReturnToAuxPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
						this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
					}
			break;
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				if(this.mChannelStripType == cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL) {
					this.mMessage.SetLength(1);
					this.mMessage.SetDataBufferBOOLEAN(this.mFXReturnToFXSendPrePost[CurrentMixState.mCurrentMixStereo ? (CurrentMixState.mCurrentMixChannelStripTypeNumber + this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) : CurrentMixState.mCurrentMixChannelStripTypeNumber], 0);
					this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
				}
				break;
			default:
				break;
			}
		break;
			
		// This and the following cases report values that do not depend on the selected mix: DCA
		// mute, the two image controls, PAFL and main mute.
		case 0x82D7:{
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(this.mMutedByDCA, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
			
		case 0x82D4:{
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(this.mImageControl1, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
		case 0x82D5:{
			this.mMessage.SetLength(2);
			this.mMessage.SetDataBufferWORD(this.mImageControl2, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
		case 0x82D8:{
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(this.mPAFLOn, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
		case 0x82D3:{
			this.mMessage.SetLength(1);
			this.mMessage.SetDataBufferBOOLEAN(this.mMainMute, 0);
			this.mAHNet.GetSyscall().SyscallSendMessage(this.mMessage);
		}
		break;
		// Any other source method is left to the parent, which receives the original arguments.
		default:{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}
		}

	/////////////////////////////////////////////////////////////////////////////
	//
	//	EntrypointMessage
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	// Specialised virtual message handler
	//
	/////////////////////////////////////////////////////////////////////////////
	//
	@Override
	public void EntrypointMessage(cAHNetMessage Message) {
		// For each code handled here, the incoming message is first passed on unchanged to other
		// objects. Its payload is then applied through the matching NewLocal* handler, which
		// usually sends a second, computed-code message of its own. Booleans and unsigned words
		// are read from offset 0 of the incoming message. Codes not listed go to the parent's
		// handler.
		switch (Message.mMethod) {
		// 0x82D2 carries an on state. NewLocalOnState maps it to the parameter of the selected
		// mix.
		case 0x82D2:
			this.InformOtherObjects(Message);
			this.NewLocalOnState(Message.GetDataBufferBOOLEAN(0));
			break;
		case 0x82D1:
			this.InformOtherObjects(Message);
			this.NewLocalGainLevel(Message.GetDataBufferUWORD(0));
			break;
		case 0x82D3:
			this.InformOtherObjects(Message);
			this.NewLocalMuteState(Message.GetDataBufferBOOLEAN(0));
			break;
		case 0x82D4:
			this.InformOtherObjects(Message);
			this.NewLocalImageControl1Value(Message.GetDataBufferUWORD(0));
			break;
		case 0x82D5:
			this.InformOtherObjects(Message);
			this.NewLocalImageControl2Value(Message.GetDataBufferUWORD(0));
			break;
		case 0x82D8:
			this.InformOtherObjects(Message);
			this.NewLocalPAFLSwitchValue(Message.GetDataBufferBOOLEAN(0));
			break;
		case 0x82D6:
			this.InformOtherObjects(Message);
			this.NewLocalMixImageControlValue(Message.GetDataBufferUWORD(0));
			break;
		case 0x82D9:
			this.InformOtherObjects(Message);
			this.NewLocalPrePostState(Message.GetDataBufferBOOLEAN(0));
			break;
		// Codes this class does not handle, including those of the parent's own parameters, go to
		// the parent.
		default:
			super.EntrypointMessage(Message);
		}
	}

	/**
	 * An inner class rather than a lambda, holding a reference to the enclosing multiplexer. The
	 * constructor keeps the instance in mMixChangeListener so that Destruct can remove it.
	 */
	protected class cMixChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent event){
			// Only sets the flag. Any messages are sent on the next ActionTick, not inside this
			// callback.
			MixPressed();
		}
	}
}
