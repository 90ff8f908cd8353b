package com.galderex.ilive;

import javax.swing.event.ChangeListener;

/**
 * The options of the system: the scene options shared through the touch screen (or this editor
 * when there is none) and the scene options of this editor. Listeners are told on the Swing
 * thread.
 */
public interface iLiveOptionsManager
{
	/** Takes the shared options from the server on HostName (with a trailing '/'). */
	public void ConnectAsClient(String HostName);

	/**
	 * Ends the manager; the shared options are no longer taken from the server.
	 */
	public void Destruct();

	public void AddSceneControlEnabledListener(ChangeListener Listener);

	public void RemoveSceneControlEnabledListener(ChangeListener Listener);

	/**
	 * Shared option: NetworkSetSceneControlEnabled takes the server's value.
	 */
	public boolean GetSceneControlEnabled();

	/** Takes a value from the network. @return true when it changed */
	public boolean NetworkSetSceneControlEnabled(boolean Enabled);

	/**
	 * Set by the user here; the network form takes values from the server.
	 */
	public void SetSceneControlEnabled(boolean Enabled);

	public void AddSceneEditConfirmListener(ChangeListener Listener);

	public void RemoveSceneEditConfirmListener(ChangeListener Listener);

	/**
	 * Shared option: NetworkSetSceneEditConfirmRequired takes the server's value.
	 */
	public boolean GetSceneEditConfirmRequired();

	/** Takes a value from the network. @return true when it changed */
	public boolean NetworkSetSceneEditConfirmRequired(boolean Confirm);

	/**
	 * Set by the user here; the network form takes values from the server.
	 */
	public void SetSceneEditConfirmRequired(boolean Confirm);

	public void AddSceneAutoAdvanceOnGoListener(ChangeListener Listener);

	public void RemoveSceneAutoAdvanceOnGoListener(ChangeListener Listener);

	public boolean GetSceneAutoAdvanceOnGo();

	/**
	 * No network setter exists for this option, so it is never taken from the server.
	 */
	public void SetSceneAutoAdvanceOnGo(boolean SceneAutoAdvanceOnGo);

	public void AddSceneAutoAdvanceOnUpdateListener(ChangeListener Listener);

	public void RemoveSceneAutoAdvanceOnUpdateListener(ChangeListener Listener);

	public boolean GetSceneAutoAdvanceOnUpdate();

	/**
	 * No network setter exists for this option, so it is never taken from the server.
	 */
	public void SetSceneAutoAdvanceOnUpdate(boolean SceneAutoAdvanceOnUpdate);

	public void AddSceneAutoIncOnStoreAllListener(ChangeListener Listener);

	public void RemoveSceneAutoIncOnStoreAllListener(ChangeListener Listener);

	public boolean GetSceneAutoIncOnStoreAll();

	/**
	 * No network setter exists for this option, so it is never taken from the server.
	 */
	public void SetSceneAutoIncOnStoreAll(boolean SceneAutoIncOnStoreAll);
}
