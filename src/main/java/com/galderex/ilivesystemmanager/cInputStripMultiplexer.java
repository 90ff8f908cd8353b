/*
 * Keeps one input strip's sends and switches in step with whichever mix the system manager has
 * selected, translating between generic "current mix" message ids and per-mix message ids.
 * Incoming messages on the generic ids reach EntrypointMessage, which stores the value in the slot
 * for the selected mix and rebroadcasts it under that mix's own id. Remote changes handled by the
 * inherited handlers are echoed back on the generic ids only when they concern the selected mix. A
 * mix change raises a flag that ActionTick consumes to resend the selected mix's values, and
 * UpdateNewObject answers a new subscriber's request for any generic id with the current value.
 * All sends reuse the inherited mMessage buffer, so each send rewrites its header and payload
 * before it goes out.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cInputChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Per-mix state lives in inherited arrays such as mAuxGainLevels, mAuxOn and mFXPanLevels. Here
 * they are indexed by the selected mix, with stereo mixes placed after the mono mixes of the same
 * kind.
 */
public class cInputStripMultiplexer extends cInputChannelMultiplexer
{
	/**
	 * Supplies the selected mix state, the mix configuration counts used for stereo offsets, and
	 * the listener registration that Destruct undoes.
	 */
	private ciLiveSystemManager miLiveSystemManager;
	/**
	 * Set by the listener and cleared by ActionTick with getAndSet. Any number of mix changes
	 * between two ticks therefore produce a single resend, and a change is never dropped.
	 */
	private final AtomicBoolean mCurrentMixChanged;
	/**
	 * Held so that Destruct can unregister the same instance the constructor registered.
	 */
	private final ChangeListener mMixChangeListener;
	
	/**
	 * Builds the multiplexer for the given strip on the system manager's network and trace
	 * manager, then subscribes to mix changes. The subscription lasts until Destruct is called.
	 */
	public cInputStripMultiplexer(ciLiveSystemManager iLiveSystemManager, int InputStripNumber)
	{
		super(iLiveSystemManager.GetAHNet(), InputStripNumber, 0xda, true, iLiveSystemManager.GetTraceManager());
		
		miLiveSystemManager = iLiveSystemManager;
		
		mCurrentMixChanged = new AtomicBoolean(false);
		mMixChangeListener = new cMixChangeListener();
		// Registration comes after the flag and listener are created, because the listener's
		// callback sets mCurrentMixChanged.
		miLiveSystemManager.AddMixChangeListener(mMixChangeListener);
	}
	
	@Override
	public void Destruct()
	{
		// Unregisters first, so the manager stops calling into this object before the base class
		// tears it down.
		miLiveSystemManager.RemoveMixChangeListener(mMixChangeListener);
		super.Destruct();
	}
	
	/**
	 * Only records that the mix changed; the resend happens on the next ActionTick, not on the
	 * caller's thread.
	 */
	public final void MixPressed()
	{
		mCurrentMixChanged.set(true);
	}
	
	/**
	 * Resends the selected mix's state on the generic ids. Pre/post (0x80d9) goes out for aux and
	 * FX mixes, and pan (0x80d6) for stereo aux and FX mixes. Fader level (0x80d1) and on state
	 * (0x80d2) go out for every mix type. Groups, DCAs, wedges, IEMs and the default case report
	 * mMainGainLevel as the level, since only aux and FX mixes have their own level arrays here.
	 */
	private void MixChanged()
	{
		int Level = 0;
		boolean On = false;
		boolean Pre = false;
		int Pan = 0;
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
				// Mono aux mixes occupy the first slots of the aux arrays, so the mix number is
				// used as the index unchanged.
				Level = mAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				On = mAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				Pre = mAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				
				// Pre/post is sent inside the case because only aux and FX mixes carry it; the
				// level and on messages after the switch are shared by all cases.
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d9;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Pre, 0);
				InformOtherObjects(mMessage);
				break;
			case STEREO_AUX_CHANNEL:
				// Stereo aux mixes follow the mono ones. With 4 mono aux mixes, stereo aux 1 uses
				// index 1 + 4 = 5.
				int ArrayIndex = CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
				
				Level = mAuxGainLevels[ArrayIndex];
				On = mAuxOn[ArrayIndex];
				Pre = mAuxPrePost[ArrayIndex];
				Pan = mAuxPanLevels[ArrayIndex];
				
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d9;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Pre, 0);
				InformOtherObjects(mMessage);
				
				// mMessage is reused for each send, so the pan message sets its own method and
				// 2-byte length over those left by the pre/post message.
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d6;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Pan, 0);
				InformOtherObjects(mMessage);
				break;
			// Groups have no send level of their own here, so the level falls back to
			// mMainGainLevel and no pre/post or pan is sent.
			case MONO_GROUP_CHANNEL:
				Level = mMainGainLevel;
				On = mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				break;
			case STEREO_GROUP_CHANNEL:
				Level = mMainGainLevel;
				// Stereo groups are offset by the number of mono groups, in the same way that
				// stereo aux mixes are offset.
				On = mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes];
				break;
			case MONO_FX_CHANNEL:
				Level = mFXGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				On = mFXOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				Pre = mFXPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d9;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Pre, 0);
				InformOtherObjects(mMessage);
				break;
			case STEREO_FX_CHANNEL:
				ArrayIndex = CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
			
				Level = mFXGainLevels[ArrayIndex];
				On = mFXOn[ArrayIndex];
				Pre = mFXPrePost[ArrayIndex];
				Pan = mFXPanLevels[ArrayIndex];
				
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d9;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(Pre, 0);
				InformOtherObjects(mMessage);
				
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d6;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Pan, 0);
				InformOtherObjects(mMessage);
				break;
			case DCA_CHANNEL:
				Level = mMainGainLevel;
				On = mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
				break;
			// Wedge mixes, mono or stereo, share one on flag, and IEM mixes share another, so the
			// mix number is not used.
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				Level = mMainGainLevel;
				On = mWedgeOn;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				Level = mMainGainLevel;
				On = mIEMOn;
				break;
			// Any other type, such as the main mix or an input, reports the main fader and the
			// main on switch.
			default:
				Level = mMainGainLevel;
				On = mMainOnSwitch;
		}
		
		// Sent for every mix type, after any type-specific pre/post and pan messages.
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x80d1;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level, 0);
		InformOtherObjects(mMessage);
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x80d2;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(On, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Stores the first image control value and broadcasts it under 0x8004. Unlike the mix
	 * handlers, it does not depend on the selected mix.
	 */
	private void NewLocalImageControl1Value(int Level)
	{
		mImageControl1 = Level;
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x8004;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Same as the first image control, but with mImageControl2 and method 0x8005.
	 */
	private void NewLocalImageControl2Value(int Level)
	{
		mImageControl2 = Level;
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x8005;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Stores the PAFL switch and broadcasts it under 0x8006, regardless of the selected mix.
	 */
	private void NewLocalPAFLSwitchValue(boolean On)
	{
		mPAFLOn = On;
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x8006;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(On, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * A pan value from the generic 0x80d6 id applies only to a selected stereo aux or stereo FX
	 * mix. It is stored at that mix's stereo slot and sent under the base id plus that slot. For
	 * any other mix type, an error is traced and nothing is stored or sent.
	 */
	protected void NewLocalMixImageControlValue(int Level)
	{
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case STEREO_AUX_CHANNEL:
				mAuxPanLevels[miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				// With 4 mono aux mixes and stereo aux 1 selected, the method is 0x8045 + 1 + 4 =
				// 0x804a.
				Method = 0x8045 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
				break;
			case STEREO_FX_CHANNEL:
				mFXPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes] = Level;
				Method = 0x80a7 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
				break;
			default:
				mTraceManager.TraceError("InputStripMultiplexer NewLocalMixImageControl, Mix State: " + CurrentMixState.mCurrentMixChannelStripType);
				return;
		}
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = Method;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * A fader level from the generic 0x80d1 id is stored in the aux or FX level slot of the
	 * selected mix and sent under that mix's id. For every other mix type it becomes the main
	 * fader level, sent under 0x8000.
	 */
	private void NewLocalGainLevel(int Level)
	{
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
				mAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				// Mono aux 2 gives 0x8027 + 2 = 0x8029.
				Method = 0x8027 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_AUX_CHANNEL:
				mAuxGainLevels[miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				// Stereo ids continue after the mono ones. With 4 mono aux mixes, stereo aux 0
				// gives 0x8027 + 4 + 0 = 0x802b.
				Method = 0x8027 + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case MONO_FX_CHANNEL:
				mFXGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber] = Level;
				Method = 0x809f + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_FX_CHANNEL:
				mFXGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes] = Level;
				Method = 0x809f + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			// Groups, DCAs, wedges, IEMs and the main mix all write the main fader, which is why
			// MixChanged reads mMainGainLevel back for those types.
			default:
				mMainGainLevel = Level;
				Method = 0x8000;
		}
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = Method;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(Level, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * An on state from the generic 0x80d2 id is stored in the selected mix's flag and sent under
	 * that mix's own id. Unlike level, groups and DCAs have their own on flags and ids.
	 */
	private void NewLocalOnState(boolean On)
	{
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
				mAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				Method = 0x8063 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_AUX_CHANNEL:
				mAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes] = On;
				Method = 0x8063 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
				break;
			case MONO_GROUP_CHANNEL:
				mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				Method = 0x8009 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_GROUP_CHANNEL:
				mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes] = On;
				Method = 0x8009 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes;
				break;
			case MONO_FX_CHANNEL:
				mFXOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				Method = 0x80af + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_FX_CHANNEL:
				mFXOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes] = On;
				Method = 0x80af + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
				break;
			// DCAs have no mono and stereo split, so the DCA number indexes mDCAOn directly.
			case DCA_CHANNEL:
				mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber] = On;
				Method = 0x80bf + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
				mWedgeOn = On;
				Method = 0x80cf;
				break;
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				mIEMOn = On;
				Method = 0x80d0;
				break;
			// The main mix, inputs and any other unlisted type drive the main on switch under
			// 0x8001.
			default:
				Method = 0x8001;
				mMainOnSwitch = On;
		}
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = Method;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(On, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Pre/post from the generic 0x80d9 id exists only for aux and FX mixes. For any other selected
	 * mix, an error is traced and the value is dropped without being stored.
	 */
	private void NewLocalPrePostState(boolean State)
	{
		int Method = 0;
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
				mAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				Method = 0x8081 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_AUX_CHANNEL:
				mAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes] = State;
				Method = 0x8081 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
				break;
			case MONO_FX_CHANNEL:
				mFXPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber] = State;
				Method = 0x80b7 + CurrentMixState.mCurrentMixChannelStripTypeNumber;
				break;
			case STEREO_FX_CHANNEL:
				mFXPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes] = State;
				Method = 0x80b7 + CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
				break;
			default:
				mTraceManager.TraceError("InputStripMultiplexer NewLocalPrePostState, Mix State: " + CurrentMixState.mCurrentMixChannelStripType);
				return;
		}
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = Method;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(State, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Mute is stored and broadcast under 0x8002, whatever mix is selected.
	 */
	private void NewLocalMuteState(boolean Mute)
	{
		mMainMute = Mute;
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x8002;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Mute, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * The base class records the DCA state first. The state is then echoed on the generic on id
	 * only if that DCA is the selected mix, so a display showing another mix is left unchanged.
	 */
	@Override
	protected void NewDCAOnState(int DCA, boolean State)
	{
		super.NewDCAOnState(DCA, State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// Both type and number must match; a change to DCA 3 while DCA 2 is selected sends
		// nothing.
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == DCA)
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * The IEM on flag is a single value, so only the type of the selected mix is checked, not its
	 * number.
	 */
	@Override
	protected void NewIEMOnState(boolean State)
	{
		super.NewIEMOnState(State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL || CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL)
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Remote aux numbers count mono and stereo mixes together. A stereo aux therefore matches when
	 * the selected stereo number equals Aux minus the mono count.
	 */
	@Override
	protected void NewRemoteAuxOnState(int Aux, boolean State)
	{
		super.NewRemoteAuxOnState(Aux, State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// With 4 mono aux mixes, a change to aux 6 matches when stereo aux 2 is selected, while a
		// change to aux 2 matches only mono aux 2.
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(2);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote aux pan on the generic pan id when that aux is the selected mix, using the
	 * same mono/stereo match as the other aux handlers.
	 */
	@Override
	protected void NewRemoteAuxPanLevel(int Aux, int Value)
	{
		super.NewRemoteAuxPanLevel(Aux, Value);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d6;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote aux pre/post on the generic id 0x80d9 when the same selected-aux match
	 * holds.
	 */
	@Override
	protected void NewRemoteAuxPrePostState(int Aux, boolean State)
	{
		super.NewRemoteAuxPrePostState(Aux, State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d9;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote aux send level as the generic fader level 0x80d1, because for an aux mix the
	 * generic fader carries the send level.
	 */
	@Override
	protected void NewRemoteAuxSendLevel(int Aux, int Value)
	{
		super.NewRemoteAuxSendLevel(Aux, Value);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Aux - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d1;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * The FX handlers mirror the aux ones, offsetting stereo FX numbers by the count of mono FX
	 * mixes; this one echoes the on state.
	 */
	@Override
	protected void NewRemoteFXOn(int FX, boolean State)
	{
		super.NewRemoteFXOn(FX, State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote FX pan on the generic pan id when that FX mix is selected.
	 */
	@Override
	protected void NewRemoteFXPanLevel(int FX, int Value)
	{
		super.NewRemoteFXPanLevel(FX, Value);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d6;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote FX pre/post on the generic pre/post id when that FX mix is selected.
	 */
	@Override
	protected void NewRemoteFXPrePost(int FX, boolean State)
	{
		super.NewRemoteFXPrePost(FX, State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d9;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote FX send level as the generic fader level when that FX mix is selected.
	 */
	@Override
	protected void NewRemoteFXSendLevel(int FX, int Value)
	{
		super.NewRemoteFXSendLevel(FX, Value);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == FX - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d1;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Echoes a remote group on state on the generic on id when that group, mono or stereo, is
	 * selected.
	 */
	@Override
	protected void NewRemoteGroupOnState(int Group, boolean On)
	{
		super.NewRemoteGroupOnState(Group, On);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if((CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Group) || (CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL && CurrentMixState.mCurrentMixChannelStripTypeNumber == Group - miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes))
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(2);
			mMessage.SetDataBufferBOOLEAN(On, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Image controls are echoed on the generic ids 0x80d4 and 0x80d5, except while a stereo aux or
	 * stereo FX mix is selected. In that case the pan id 0x80d6 carries the per-mix value instead.
	 */
	@Override
	protected void NewRemoteImageControl1(int Level)
	{
		super.NewRemoteImageControl1(Level);
		
		switch(miLiveSystemManager.GetCurrentMixState().mCurrentMixChannelStripType)
		{
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				break;
			default:
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d4;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Level, 0);
				InformOtherObjects(mMessage);
		}
	}
	
	@Override
	protected void NewRemoteImageControl2(int Level)
	{
		super.NewRemoteImageControl2(Level);
		
		switch(miLiveSystemManager.GetCurrentMixState().mCurrentMixChannelStripType)
		{
			case STEREO_AUX_CHANNEL:
			case STEREO_FX_CHANNEL:
				break;
			default:
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d5;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Level, 0);
				InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * The main fader is echoed only while the selected mix is not an aux or FX mix, because those
	 * mixes report their own send level on the generic fader id.
	 */
	@Override
	protected void NewRemoteMainGainLevel(int Level)
	{
		super.NewRemoteMainGainLevel(Level);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MONO_FX_CHANNEL:
			case STEREO_FX_CHANNEL:
				break;
			default:
				mMessage.mConnectionId = 65535;
				mMessage.mDestination = 65535;
				mMessage.mMethod = 0x80d1;
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(Level, 0);
				InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Mute is echoed unconditionally, as are muted-by-DCA and PAFL further down, since none of
	 * them varies with the selected mix.
	 */
	@Override
	protected void NewRemoteMainMute(boolean Mute)
	{
		super.NewRemoteMainMute(Mute);
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x80d3;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Mute, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Main on is echoed on the generic on id only for main, input, matrix and FX return mixes.
	 * Aux, group, FX, DCA, wedge and IEM mixes report their own on flags on that id instead.
	 */
	@Override
	protected void NewRemoteMainOn(boolean On)
	{
		super.NewRemoteMainOn(On);
		
		boolean SendMainOn = false;
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		// The switch has no default, so any type not listed leaves SendMainOn false and nothing is
		// sent.
		switch(CurrentMixState.mCurrentMixChannelStripType)
		{
			case MAIN_CHANNEL:
				SendMainOn = true;
				break;
			case INPUT_CHANNEL:
				SendMainOn = true;
				break;
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
				SendMainOn = true;
				break;
			case FX_RETURN_CHANNEL:
				SendMainOn = true;
				break;
		}
		
		if(SendMainOn == true)
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(On, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	@Override
	protected void NewRemoteMutedByDCA(boolean Muted)
	{
		super.NewRemoteMutedByDCA(Muted);
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x80d7;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(Muted, 0);
		InformOtherObjects(mMessage);
	}
	
	@Override
	protected void NewRemotePAFLState(boolean On)
	{
		super.NewRemotePAFLState(On);
		
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 0x80d8;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBOOLEAN(On, 0);
		InformOtherObjects(mMessage);
	}
	
	/**
	 * Echoes the wedge on flag on the generic on id while a wedge mix, mono or stereo, is
	 * selected.
	 */
	@Override
	protected void NewWedgeOnState(boolean State)
	{
		super.NewWedgeOnState(State);
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		if(CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL || CurrentMixState.mCurrentMixChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL)
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 0x80d2;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBOOLEAN(State, 0);
			InformOtherObjects(mMessage);
		}
	}
	
	/**
	 * Consumes the flag atomically, so a mix change that arrives during MixChanged sets the flag
	 * again and triggers another resend on a later call.
	 */
	@Override
	protected void ActionTick()
	{
		if(mCurrentMixChanged.getAndSet(false) == true)
		{
			MixChanged();
		}
	}
	
	/**
	 * Answers a request for the current value of one generic id by sending it straight to the
	 * requesting connection through the syscall interface, instead of broadcasting with
	 * InformOtherObjects. The header fields come from the caller; the payload is chosen by
	 * SourceMethod and the selected mix.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		ciLiveSystemManager.cCurrentMixState CurrentMixState = miLiveSystemManager.GetCurrentMixState();
		
		// Ids not handled here go to the base class. For handled ids, combinations that have no
		// value for the selected mix, such as pan for a non-stereo mix or pre/post outside aux and
		// FX, send nothing.
		switch(SourceMethod)
		{
			// The fader level is the selected mix's aux or FX send level, or otherwise the main
			// fader, matching what MixChanged broadcasts.
			case 0x80d1:
				int FaderLevel = 0;
				mMessage.SetLength(2);
				switch(CurrentMixState.mCurrentMixChannelStripType)
				{
					case MONO_AUX_CHANNEL:
						FaderLevel = mAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case STEREO_AUX_CHANNEL:
						FaderLevel = mAuxGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes];
						break;
					case MONO_FX_CHANNEL:
						FaderLevel = mFXGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case STEREO_FX_CHANNEL:
						FaderLevel = mFXGainLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes];
						break;
					default:
						FaderLevel = mMainGainLevel;
						break;
				}
				
				mMessage.SetDataBufferWORD(FaderLevel, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			// The on state is chosen per mix type exactly as in MixChanged and NewLocalOnState.
			case 0x80d2:
				boolean On;
				mMessage.SetLength(1);
				switch(CurrentMixState.mCurrentMixChannelStripType)
				{
					case MONO_AUX_CHANNEL:
						On = mAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case STEREO_AUX_CHANNEL:
						On = mAuxOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes];
						break;
					case MONO_GROUP_CHANNEL:
						On = mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case STEREO_GROUP_CHANNEL:
						On = mGroupOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes];
						break;
					case MONO_FX_CHANNEL:
						On = mFXOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case STEREO_FX_CHANNEL:
						On = mFXOn[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes];
						break;
					case DCA_CHANNEL:
						On = mDCAOn[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						break;
					case MONO_WEDGE_CHANNEL:
					case STEREO_WEDGE_CHANNEL:
						On = mWedgeOn;
						break;
					case MONO_IEM_CHANNEL:
					case STEREO_IEM_CHANNEL:
						On = mIEMOn;
						break;
					default:
						On = mMainOnSwitch;
				}
				
				mMessage.SetDataBufferBOOLEAN(On, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			// Mute, and below it muted-by-DCA and PAFL, are reported from single fields that do
			// not depend on the selected mix.
			case 0x80d3:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mMainMute, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			// Image controls get no reply while a stereo aux or FX mix is selected, consistent
			// with NewRemoteImageControl1 and 2.
			case 0x80d4:
				switch(CurrentMixState.mCurrentMixChannelStripType)
				{
					case STEREO_AUX_CHANNEL:
					case STEREO_FX_CHANNEL:
						break;
					default:
						mMessage.SetLength(2);
						mMessage.SetDataBufferWORD(mImageControl1, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
				}
				break;
			case 0x80d5:
				switch(miLiveSystemManager.GetCurrentMixState().mCurrentMixChannelStripType)
				{
					case STEREO_AUX_CHANNEL:
					case STEREO_FX_CHANNEL:
						break;
					default:
						mMessage.SetLength(2);
						mMessage.SetDataBufferWORD(mImageControl2, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
				}
				break;
			// Pan is sent only for stereo aux and stereo FX mixes. The switch has no default, so
			// other types get no reply.
			case 0x80d6:
				int Pan;
				switch(CurrentMixState.mCurrentMixChannelStripType)
				{
					case STEREO_AUX_CHANNEL:
						Pan = mAuxPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes];
						
						mMessage.SetLength(2);
						mMessage.SetDataBufferWORD(Pan, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
					case STEREO_FX_CHANNEL:
						Pan = mFXPanLevels[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes];
						
						mMessage.SetLength(2);
						mMessage.SetDataBufferWORD(Pan, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
				}
				break;
			case 0x80d7:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mMutedByDCA, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			case 0x80d8:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBOOLEAN(mPAFLOn, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;
			// Pre/post is sent only for aux and FX mixes, indexed as in MixChanged.
			case 0x80d9:
				boolean Pre;
				switch(CurrentMixState.mCurrentMixChannelStripType)
				{
					case MONO_AUX_CHANNEL:
						Pre = mAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						
						mMessage.SetLength(1);
						mMessage.SetDataBufferBOOLEAN(Pre, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
					case STEREO_AUX_CHANNEL:
						Pre = mAuxPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes];
						
						mMessage.SetLength(1);
						mMessage.SetDataBufferBOOLEAN(Pre, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
					case MONO_FX_CHANNEL:
						Pre = mFXPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber];
						
						mMessage.SetLength(1);
						mMessage.SetDataBufferBOOLEAN(Pre, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
					case STEREO_FX_CHANNEL:
						Pre = mFXPrePost[CurrentMixState.mCurrentMixChannelStripTypeNumber + miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes];
						
						mMessage.SetLength(1);
						mMessage.SetDataBufferBOOLEAN(Pre, 0);
						mAHNet.GetSyscall().SyscallSendMessage(mMessage);
						break;
				}
				break;
			default:
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
		}
	}
	
	/**
	 * Generic "current mix" ids arriving from the network are first passed on unchanged with
	 * InformOtherObjects. A NewLocal handler then converts each one into the per-mix id and stores
	 * it. Every other id, including 0x80d7, goes to the base class.
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			// Level, image control and pan values are read as unsigned words at offset 0; on,
			// mute, PAFL and pre/post are read as booleans.
			case 0x80d1:
				InformOtherObjects(Message);
				NewLocalGainLevel(Message.GetDataBufferUWORD(0));
				break;
			case 0x80d2:
				InformOtherObjects(Message);
				NewLocalOnState(Message.GetDataBufferBOOLEAN(0));
				break;
			case 0x80d3:
				InformOtherObjects(Message);
				NewLocalMuteState(Message.GetDataBufferBOOLEAN(0));
				break;
			case 0x80d4:
				InformOtherObjects(Message);
				NewLocalImageControl1Value(Message.GetDataBufferUWORD(0));
				break;
			case 0x80d5:
				InformOtherObjects(Message);
				NewLocalImageControl2Value(Message.GetDataBufferUWORD(0));
				break;
			case 0x80d6:
				InformOtherObjects(Message);
				NewLocalMixImageControlValue(Message.GetDataBufferUWORD(0));
				break;
			case 0x80d8:
				InformOtherObjects(Message);
				NewLocalPAFLSwitchValue(Message.GetDataBufferBOOLEAN(0));
				break;
			case 0x80d9:
				InformOtherObjects(Message);
				NewLocalPrePostState(Message.GetDataBufferBOOLEAN(0));
				break;
			default:
				super.EntrypointMessage(Message);
		}
	}
	
	/**
	 * Bridges Swing change events from the system manager to MixPressed. It only sets the flag, so
	 * stateChanged returns without sending any message.
	 */
	protected class cMixChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			MixPressed();
		}
	}
}
