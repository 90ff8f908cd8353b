/*
 * Keeps patch names and descriptions for patch numbers 1 to 250 in a fixed array, and every read
 * or write of that array synchronizes on the array itself. The constructor creates a network
 * object while holding the router's message poll lock, then connects it as a client. The Network
 * setters change the array and then fire a change event. SetPatchMetaData does the same and then,
 * on the Swing thread, asks the network object to send that patch out.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cPatchNameDescriptionManager implements iPatchNameDescriptionManager
{
	private cPatchNameDescriptionManagerNetObject mPatchNameDescriptionManagerNetObject;

	/**
	 * Trace manager for debug.
	 */
	protected final iTraceManager mTraceManager;
	
	/**
	 * Patch number N lives at index N-1; the constructor fills every slot with an empty entry.
	 */
	protected final cPatchMetaData[] mPatchMetaData = new cPatchMetaData[250];
	private EventListenerList mPatchMetaDataChangedListenerList;
	
	private final ChangeEvent mChangeEvent;

	/**
	 * Constructor
	 */
	public cPatchNameDescriptionManager(iLiveManager LiveManager)
	{
		mPatchMetaDataChangedListenerList = new EventListenerList();
		mChangeEvent	= new ChangeEvent(this);
		
		mTraceManager = LiveManager.GetTraceManager();
		
		for(int i=0; i<250; i++)
		{
			mPatchMetaData[i]=new cPatchMetaData();
		}
		
		cAHNet AHNet;
		AHNet = LiveManager.GetAHNet();
		
		if (AHNet != null)
		{
			// The lock is held while the network object is built and is released in the finally
			// block, even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mPatchNameDescriptionManagerNetObject = new cPatchNameDescriptionManagerNetObject(
						this, AHNet, mTraceManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
		
		// Stays null when the live manager has no AHNet, so no connection is attempted.
		if (mPatchNameDescriptionManagerNetObject != null)
		{
			mPatchNameDescriptionManagerNetObject.ConnectAsClient(LiveManager.GetStageBoxDiscoveryObject().GetHostName());
		}
	}
	
	/**
	 * Unregister object from the AHNet.
	 */
	public void Destruct()
	{
		if (mPatchNameDescriptionManagerNetObject != null)
		{
			mPatchNameDescriptionManagerNetObject.Unregister();
			mPatchNameDescriptionManagerNetObject = null;
		}
	}
	
	/**
	 * Safely copy patch meta data
	 */
	public Vector<cPatchMetaData> GetAllPatchMetaData()
	{
		Vector<cPatchMetaData> Clone;
		Clone = new Vector<cPatchMetaData>(250);
		
		synchronized(mPatchMetaData)
		{
			// Only the references are copied: the Vector is new, but its entries are the same
			// objects held in the array.
			Clone.addAll(Arrays.asList(mPatchMetaData));
		}
		
		return Clone;
	}
	
	public void NetworkSetRangePatchMetaData(int StartIndex, cPatchMetaData[] NewPatchMetaData)
	{
		// StartIndex is a zero-based index, not a patch number, and the whole range must fit. For
		// example, with 10 entries the largest allowed StartIndex is 240, which fills indexes 240
		// to 249.
		if (NewPatchMetaData == null || StartIndex < 0 || StartIndex > mPatchMetaData.length - NewPatchMetaData.length)
		{
			cUtilityMethods.SendTrace("cPatchNameDescriptionManager::NetworkSetRangePatchMetaData(" + StartIndex + ") Out of bounds patch range",mTraceManager,true);
			return;
		}
		synchronized(mPatchMetaData)
		{
			// Stores the caller's objects directly, whereas NetworkSetPatchMetaData stores a copy.
			System.arraycopy(NewPatchMetaData, 0, mPatchMetaData, StartIndex, NewPatchMetaData.length);
		}
		DataChanged();	
	}
	
	/**
	 * Get the patch meta data for the given patch number <br>
	 */
	public cPatchMetaData GetPatchMetaData(int PatchNumber)
	{
		if (PatchNumber >= 1 && PatchNumber <= 250 )
		{
			synchronized(mPatchMetaData)
			{
				// Returns the stored object itself, so a caller who changes it changes the array
				// without locking and without firing an event.
				return mPatchMetaData[PatchNumber - 1];
			}
		}
		else if (PatchNumber != 255)
		{
			cUtilityMethods.SendTrace("cPatchNameDescriptionManager::GetPatchMetaData(" + PatchNumber + ") Out of bounds patch number",mTraceManager,true);
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
		}
		
		return null;
	}
	
	public void NetworkSetPatchMetaData(int PatchNumber, cPatchMetaData PatchMetaData)
	{
		if (PatchNumber < 1 || PatchNumber > mPatchMetaData.length)
		{
			cUtilityMethods.SendTrace("cPatchNameDescriptionManager::NetworkSetPatchMetaData(" + PatchNumber + ") Out of bounds patch number",mTraceManager,true);
			return;
		}
		synchronized(mPatchMetaData)
		{
			cPatchMetaData NewData;
			NewData = new cPatchMetaData();
			// Storing a copy keeps later changes to the caller's object out of the array.
			NewData.Copy(PatchMetaData);
			mPatchMetaData[PatchNumber-1] = NewData;
		}
		DataChanged();
	}
	
	/**
	 * Set the given patch meta data for the given patch number.
	 */
	public void SetPatchMetaData(final int PatchNumber, cPatchMetaData PatchMetaData)
	{
		NetworkSetPatchMetaData(PatchNumber,PatchMetaData);
		
		// The send runs later on the Swing thread and is skipped if Destruct has already cleared
		// the network object.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if(mPatchNameDescriptionManagerNetObject!=null)
				{
					mPatchNameDescriptionManagerNetObject.SendPatchData(PatchNumber);
				}
			}
		});
	}
	
	/**
	 * Send out notification the patch meta data has changed
	 */
	protected void DataChanged()
	{
		// Every notification reuses the same ChangeEvent, whose source is this manager.
		cUtilityMethods.InvokeLaterFireChangeEvent(mPatchMetaDataChangedListenerList, mChangeEvent);
	}
	
	/**
	 * Register for notification when the network modified the patch meta data.
	 */
	public void AddPatchMetaDataChangedListener(ChangeListener Listener)
	{
		mPatchMetaDataChangedListenerList.add(ChangeListener.class, Listener);
	}
	
	/**
	 * Unregister for notification of patch meta data modification
	 */
	public void RemovePatchMetaDataChangedListener(ChangeListener Listener)
	{
		mPatchMetaDataChangedListenerList.remove(ChangeListener.class, Listener);
	}
}
