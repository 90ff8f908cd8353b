package com.galderex.ahnet;

/**
 * A driver (model) that owns a network object.
 */
public interface iAudioDriver
{
	/**
	 * The network object this driver owns and Destruct unregisters.
	 */
	public cNetObject GetAudioObject();

	/** Unregisters the driver's network object. */
	public void Destruct();
}
