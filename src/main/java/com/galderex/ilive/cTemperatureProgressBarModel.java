/*
 * Net object that holds the latest current, minimum and maximum temperature reported for one named
 * object and notifies Swing listeners when they change. EntrypointMessage sends methods 32768,
 * 32769 and 32770 to the matching setter, using the value GetDataBufferSBYTE reads at offset 0.
 * Every other method goes to cNetObject. Each setter fires its own listener list only when the
 * value differs. The critical list instead fires on every current reading at or above
 * mCriticalTemp. ScanNextTick and ResetMinMax queue this object, so that ScanOnceAction later
 * sends an empty method 32771 message.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/*
 * This class encapsulates current, minimum and maximum temperature information from a net object
 */
public class cTemperatureProgressBarModel extends cNetObject implements iScannedOnce
{
	private final int mCriticalTemp;
	/**
	 * Volatile, so reads from other threads see the latest stored value; all of these start at 0.
	 */
	private volatile int mCurrentTemp;
	private volatile int mMaxTemp;
	private volatile int mMinTemp;
	private volatile boolean mDetected;

	private EventListenerList mCurrentTempChangedListeners;
	private EventListenerList mMaxTempChangedListeners;
	private EventListenerList mMinTempChangedListeners;
	private EventListenerList mCriticalTempReachedListenerList;
	/**
	 * A single event, with this model as its source, is reused for every notification on all four
	 * lists.
	 */
	private ChangeEvent mTemperatureChangedEvent;
	
	public cTemperatureProgressBarModel(cAHNet AHNet, String NetObjectName, int CriticalTemp, iTraceManager TraceManager)
	{
		super(AHNet, NetObjectName, 4, false, TraceManager);
		mCriticalTemp = CriticalTemp;
		mTemperatureChangedEvent = new ChangeEvent(this);
		mCurrentTempChangedListeners = new EventListenerList();
		mMaxTempChangedListeners = new EventListenerList();
		mMinTempChangedListeners = new EventListenerList();
		mCriticalTempReachedListenerList = new EventListenerList();
	}

	public int GetCurrentTemperature()
	{
		return mCurrentTemp;
	}

	public int GetMaxTemperature()
	{
		return mMaxTemp;
	}

	public int GetMinTemperature()
	{
		return mMinTemp;
	}
	
	public boolean GetDetected()
	{
		return mDetected;
	}
	
	public int GetCriticalTemp()
	{
		return mCriticalTemp;
	}
	
	private void SetCurrentTemp(int Temperature)
	{
		// -100 means no sensor detected
		mDetected = (Temperature != -100);
		
		// Because the fields start at 0, a first reading of 0 fires no change event.
		if (Temperature != mCurrentTemp)
		{
			mCurrentTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mCurrentTempChangedListeners, mTemperatureChangedEvent);
		}
			
		// This check is not guarded by the change test: with a critical value of 60, two readings
		// of 62 fire the critical listeners twice but the current-temperature listeners only once.
		if(Temperature >= mCriticalTemp)
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mCriticalTempReachedListenerList, mTemperatureChangedEvent);
		}
	}
	
	private void SetMinTemp(int Temperature)
	{
		if(Temperature != mMinTemp)
		{
			mMinTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mMinTempChangedListeners, mTemperatureChangedEvent);
		}
	}
	
	private void SetMaxTemp(int Temperature)
	{
		if(Temperature != mMaxTemp)
		{
			mMaxTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mMaxTempChangedListeners, mTemperatureChangedEvent);
		}
	}
	
	public void ResetMinMax()
	{
		// Only queues a scan through ScanNextTick; the stored minimum and maximum are not cleared
		// here.
		ScanNextTick();
	}
	
	public void AddTemperatureChangeListener(ChangeListener CL)
	{
		mCurrentTempChangedListeners.add(ChangeListener.class, CL);
	}
	
	public void AddMinTempChangeListener(ChangeListener CL)
	{
		mMinTempChangedListeners.add(ChangeListener.class, CL);
	}
	
	public void AddMaxTempChangeListener(ChangeListener CL)
	{
		mMaxTempChangedListeners.add(ChangeListener.class, CL);
	}

	public void AddCriticalTempReachedListener(ChangeListener CL)
	{
		mCriticalTempReachedListenerList.add(ChangeListener.class, CL);
	}
	
	public void RemoveTemperatureChangeListener(ChangeListener CL)
	{
		mCurrentTempChangedListeners.remove(ChangeListener.class, CL);
	}
	
	public void RemoveMinTempChangeListener(ChangeListener CL)
	{
		mMinTempChangedListeners.remove(ChangeListener.class, CL);
	}
	
	public void RemoveMaxTempChangeListener(ChangeListener CL)
	{
		mMaxTempChangedListeners.remove(ChangeListener.class, CL);
	}

	public void RemoveCriticalTempReachedListener(ChangeListener CL)
	{
		mCriticalTempReachedListenerList.remove(ChangeListener.class, CL);
	}
	
	public void ScanNextTick()
	{
		mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
	}
	
	public void ScanOnceAction()
	{
		// Sends nothing if the object was unregistered after it was queued.
		if(this.IsRegistered())
		{
			mMessage.mConnectionId = 0xffff;
			mMessage.mDestination = 0xffff;
			mMessage.mMethod = 32771;
			// The request carries no data, only its method number and the 0xffff connection and
			// destination.
			mMessage.SetLength(0);
			InformOtherObjects(mMessage);
		}

	}

	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case 32768 :
				SetCurrentTemp(Message.GetDataBufferSBYTE(0));
				break;
			case 32769 :
				SetMinTemp(Message.GetDataBufferSBYTE(0));
				break;
			case 32770 :
				SetMaxTemp(Message.GetDataBufferSBYTE(0));
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

}
