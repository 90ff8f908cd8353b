/*
 * Keeps scene options of two kinds: two flags that can be shared over the network (scene control
 * switches enabled, scene edit confirm required) and three auto-advance or increment flags saved
 * to an XML settings file. The network flags change through Network* setters, which fire listeners
 * only on a real change; the public setters call them and then also send the value through the net
 * object when one exists. The three file-backed flags are loaded in the constructor, and each
 * setter rewrites its node, saves the file and notifies listeners. Destruct unregisters the net
 * object.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ciLiveOptionsManager implements iLiveOptionsManager {

	protected final cXMLFileManager mXMLFileManager;

	/**
	 * Null when no cAHNet was passed in or after Destruct; every use checks for null first.
	 */
	private ciLiveOptionsManagerNetObject miLiveOptionsManagerNetObject;

	/**
	 * Each atomic flag also serves as the lock in its Network* setter, so the compare and the set
	 * happen as one step.
	 */
	private final AtomicBoolean mEnableSceneControlSwitches = new AtomicBoolean(false);
	private final AtomicBoolean mForceConfirmSceneEdit = new AtomicBoolean(false);

	/**
	 * Plain fields with no synchronization; each stays false when its XML node is absent.
	 */
	private boolean mSceneAutoAdvanceOnGo;
	private boolean mSceneAutoAdvanceOnUpdate;
	private boolean mSceneAutoIncOnStoreAll;

	/**
	 * One event instance, with this manager as source, is reused for every notification.
	 */
	private final ChangeEvent mChangeEvent = new ChangeEvent(this);

	private EventListenerList mSceneControlEnabledChangedListenerList = new EventListenerList();
	private	EventListenerList mSceneEditConfirmChangedListenerList = new EventListenerList();
	private	EventListenerList mSceneAutoAdvanceOnGoChangedListenerList = new EventListenerList();
	private	EventListenerList mSceneAutoAdvanceOnUpdateChangedListenerList = new EventListenerList();
	private	EventListenerList mSceneAutoIncOnStoreAllChangedListenerList = new EventListenerList();

	public ciLiveOptionsManager(cXMLFileManager XMLFileManager, cAHNet AHNet, iTraceManager TraceManager) {
		if (AHNet != null) {
			// The net object is built while the registry router's message poll is locked, and the
			// finally releases the lock even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try {
				miLiveOptionsManagerNetObject = new ciLiveOptionsManagerNetObject(this, AHNet, TraceManager);
			}
			finally {
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		mXMLFileManager = XMLFileManager;

		// Boolean.valueOf gives true only for "true" in any letter case; any other stored text
		// yields false.
		String Value = XMLFileManager.GetNodeValue("$SceneAutoAdvanceOnGo");
		if (Value != null) mSceneAutoAdvanceOnGo = Boolean.valueOf(Value);
		Value = XMLFileManager.GetNodeValue("$SceneAutoAdvanceOnUpdate");
		if (Value != null) mSceneAutoAdvanceOnUpdate = Boolean.valueOf(Value);
		Value = XMLFileManager.GetNodeValue("$SceneAutoIncOnStoreAll");
		if (Value != null) mSceneAutoIncOnStoreAll = Boolean.valueOf(Value);
	}

	@Override
	public void ConnectAsClient(String HostName) {
		if (miLiveOptionsManagerNetObject != null) miLiveOptionsManagerNetObject.ConnectAsClient(HostName);
	}

	@Override
	public void Destruct() {
		// Clearing the reference after Unregister makes a second Destruct do nothing and stops
		// later setters from sending.
		if (miLiveOptionsManagerNetObject != null) {
			miLiveOptionsManagerNetObject.Unregister();
			miLiveOptionsManagerNetObject = null;
		}
	}

	@Override
	public void AddSceneControlEnabledListener(ChangeListener CustomMeterListener) {
		// This list and the scene-edit-confirm list call EventListenerList.add directly, while the
		// three file-backed flag lists go through cUtilityMethods.
		mSceneControlEnabledChangedListenerList.add(ChangeListener.class, CustomMeterListener);
	}

	@Override
	public void AddSceneAutoAdvanceOnGoListener(ChangeListener Listener) {
		cUtilityMethods.AddChangeListenerToList(mSceneAutoAdvanceOnGoChangedListenerList, Listener);
	}

	@Override
	public void AddSceneAutoAdvanceOnUpdateListener(ChangeListener Listener) {
		cUtilityMethods.AddChangeListenerToList(mSceneAutoAdvanceOnUpdateChangedListenerList, Listener);
	}

	@Override
	public void AddSceneAutoIncOnStoreAllListener(ChangeListener Listener) {
		cUtilityMethods.AddChangeListenerToList(mSceneAutoIncOnStoreAllChangedListenerList, Listener);
	}

	@Override
	public void RemoveSceneControlEnabledListener(ChangeListener CustomMeterListener) {
		mSceneControlEnabledChangedListenerList.remove(ChangeListener.class, CustomMeterListener);
	}

	@Override
	public void RemoveSceneAutoAdvanceOnGoListener(ChangeListener Listener) {
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoAdvanceOnGoChangedListenerList, Listener);
	}

	@Override
	public void RemoveSceneAutoAdvanceOnUpdateListener(ChangeListener Listener) {
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoAdvanceOnUpdateChangedListenerList, Listener);
	}

	@Override
	public void RemoveSceneAutoIncOnStoreAllListener(ChangeListener Listener) {
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoIncOnStoreAllChangedListenerList, Listener);
	}

	@Override
	public boolean GetSceneControlEnabled() {
		return mEnableSceneControlSwitches.get();
	}

	@Override
	public boolean NetworkSetSceneControlEnabled(boolean Enabled) {
		boolean Changed = false;
		synchronized(mEnableSceneControlSwitches) {
			if (mEnableSceneControlSwitches.get() != Enabled) {
				mEnableSceneControlSwitches.set(Enabled);
				Changed = true;
			}
		}
		// Listeners are triggered after the synchronized block, so the flag lock is not held
		// during notification.
		if (Changed) SceneControlEnabledChanged();
		return Changed;
	}

	@Override
	public void SetSceneControlEnabled(boolean Enabled) {
		// Sending happens only on a real change, so repeating the current value produces no
		// network traffic.
		if (NetworkSetSceneControlEnabled(Enabled) && miLiveOptionsManagerNetObject != null) miLiveOptionsManagerNetObject.SendEnableSceneControlSwitches();
	}

	protected void SceneControlEnabledChanged() {
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneControlEnabledChangedListenerList, mChangeEvent);
	}

	@Override
	public void AddSceneEditConfirmListener(ChangeListener CustomMeterListener) {
		mSceneEditConfirmChangedListenerList.add(ChangeListener.class, CustomMeterListener);
	}

	@Override
	public void RemoveSceneEditConfirmListener(ChangeListener CustomMeterListener) {
		mSceneEditConfirmChangedListenerList.remove(ChangeListener.class, CustomMeterListener);
	}

	@Override
	public boolean GetSceneEditConfirmRequired() {
		return mForceConfirmSceneEdit.get();
	}

	@Override
	public boolean NetworkSetSceneEditConfirmRequired(boolean Confirm) {
		boolean Changed = false;
		synchronized(mForceConfirmSceneEdit) {
			if (mForceConfirmSceneEdit.get() != Confirm) {
				mForceConfirmSceneEdit.set(Confirm);
				Changed = true;
			}
		}
		if (Changed) SceneEditConfirmChanged();
		return Changed;
	}

	@Override
	public void SetSceneEditConfirmRequired(boolean Confirm) {
		// Sends the new value only when it changed and a net object exists.
		if (NetworkSetSceneEditConfirmRequired(Confirm) && miLiveOptionsManagerNetObject != null) miLiveOptionsManagerNetObject.SendSceneEditConfirmRequired();
	}

	protected void SceneEditConfirmChanged() {
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneEditConfirmChangedListenerList, mChangeEvent);
	}

	@Override
	public boolean GetSceneAutoAdvanceOnGo() {
		return mSceneAutoAdvanceOnGo;
	}

	@Override
	public boolean GetSceneAutoAdvanceOnUpdate() {
		return mSceneAutoAdvanceOnUpdate;
	}

	@Override
	public boolean GetSceneAutoIncOnStoreAll() {
		return mSceneAutoIncOnStoreAll;
	}

	@Override
	public void SetSceneAutoAdvanceOnGo(boolean SceneAutoAdvanceOnGo) {
		// Unlike the network flags, these setters notify listeners and rewrite the file even when
		// the value is unchanged.
		this.mSceneAutoAdvanceOnGo = SceneAutoAdvanceOnGo;
		// The node is removed, set again and the whole file written out before listeners are
		// notified.
		mXMLFileManager.RemoveNode("$SceneAutoAdvanceOnGo");
		mXMLFileManager.SetNodeValue("$SceneAutoAdvanceOnGo", String.valueOf(mSceneAutoAdvanceOnGo));
		mXMLFileManager.OutputFile();
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoAdvanceOnGoChangedListenerList, mChangeEvent);
	}

	@Override
	public void SetSceneAutoAdvanceOnUpdate(boolean SceneAutoAdvanceOnUpdate) {
		this.mSceneAutoAdvanceOnUpdate = SceneAutoAdvanceOnUpdate;
		// Same remove, set, save and notify order as SetSceneAutoAdvanceOnGo.
		mXMLFileManager.RemoveNode("$SceneAutoAdvanceOnUpdate");
		mXMLFileManager.SetNodeValue("$SceneAutoAdvanceOnUpdate", String.valueOf(mSceneAutoAdvanceOnUpdate));
		mXMLFileManager.OutputFile();
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoAdvanceOnUpdateChangedListenerList, mChangeEvent);
	}

	@Override
	public void SetSceneAutoIncOnStoreAll(boolean SceneAutoIncOnStoreAll) {
		this.mSceneAutoIncOnStoreAll = SceneAutoIncOnStoreAll;
		// Same remove, set, save and notify order as the other file-backed setters.
		mXMLFileManager.RemoveNode("$SceneAutoIncOnStoreAll");
		mXMLFileManager.SetNodeValue("$SceneAutoIncOnStoreAll", String.valueOf(mSceneAutoIncOnStoreAll));
		mXMLFileManager.OutputFile();
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoIncOnStoreAllChangedListenerList, mChangeEvent);
	}

}
