package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

/**
 * The user meter pages: for each user page its name and the meters it shows, shared through the
 * touch screen (or this editor when there is none). Listeners are told on the Swing thread.
 */
public interface iCustomMeterManager
{
	/** Takes the pages from the server on HostName (with a trailing '/'). */
	public void ConnectAsClient(String HostName);

	/**
	 * Ends the manager; the pages are no longer shared after it.
	 */
	public void Destruct();

	public int GetNumberOfMeters(int UserMeter);

	/**
	 * Index counts the meters of page UserMeter, as GetNumberOfMeters gives them.
	 */
	public cUserMeterData GetMeterData(int UserMeter, int Index);

	/**
	 * Takes the whole list of page UserMeter's meters at once.
	 */
	public void SetMeterData(int UserMeter, Vector<cUserMeterData> MeterData);

	public String GetUserName(int UserMeter);

	public void SetUserName(int UserMeter, String UserName);

	public void AddCustomMeterListener(ChangeListener Listener);

	public void RemoveCustomMeterListener(ChangeListener Listener);
}
