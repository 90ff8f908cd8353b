/*
 * Keeps the names and meter lists of four user meter pages and keeps them in step with other
 * editors through one shared net object. Local changes go through SetMeterData or SetUserName,
 * which store the page with the Network setters and then send it. Pages received arrive in
 * ReadValue and are stored without being sent back. Every store ends in DataChanged, which hands a
 * change event to the listeners, and each page is replaced as a whole under this object's lock
 * rather than edited in place.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The user meter pages, shared: value n of the net object is page n, its name then BYTE number
 * of meters, each BYTE meter type, WORD mono meter, WORD stereo meter, BYTE channel strip type and
 * WORD channel strip type number.
 */
public class cCustomMeterManager implements iCustomMeterManager
{
	public static final String	OBJECT_NAME				= "Custom Meter Manager";
	public static final int		NUMBER_OF_USER_METERS	= 4;

	private final String[]					mUserNames		= new String[NUMBER_OF_USER_METERS];
	/**
	 * One vector per page. A page's vector is swapped for a new one, not edited, so a reference
	 * taken under the lock can still be read after the lock is released.
	 */
	@SuppressWarnings("unchecked")
	private final Vector<cUserMeterData>[]	mMeterData		= new Vector[NUMBER_OF_USER_METERS];
	private final EventListenerList			mListenerList	= new EventListenerList();
	/**
	 * Null when no AHNet was given, or after Destruct. Every net call checks for this, so the
	 * manager then works only locally.
	 */
	private cNetObject						mNetObject;

	public cCustomMeterManager(cAHNet AHNet, iTraceManager TraceManager)
	{
		for (int User = 0; User < NUMBER_OF_USER_METERS; User++)
		{
			mUserNames[User] = "User " + (User + 1);
			mMeterData[User] = new Vector<cUserMeterData>();
		}
		if (AHNet != null)
		{
			// The net object is created while the registry router's message polling is locked, and
			// the finally unlocks it even if construction throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mNetObject = new cNetObject(AHNet, TraceManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}

	public void ConnectAsClient(String HostName)
	{
		if (mNetObject != null)
		{
			mNetObject.ConnectAsClient(HostName);
		}
	}

	public void Destruct()
	{
		if (mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
	}

	/**
	 * UserMeter must be 0 to NUMBER_OF_USER_METERS - 1; there is no range check.
	 */
	public synchronized int GetNumberOfMeters(int UserMeter)
	{
		return mMeterData[UserMeter].size();
	}

	public synchronized cUserMeterData GetMeterData(int UserMeter, int Index)
	{
		return mMeterData[UserMeter].get(Index);
	}

	public void SetMeterData(int UserMeter, Vector<cUserMeterData> MeterData)
	{
		// Stores a copy, so later changes to the caller's vector do not reach the stored page, and
		// then sends the page.
		NetworkSetMeterData(UserMeter, new Vector<cUserMeterData>(MeterData));
		Send(UserMeter);
	}

	public synchronized String GetUserName(int UserMeter)
	{
		return mUserNames[UserMeter];
	}

	public void SetUserName(int UserMeter, String UserName)
	{
		NetworkSetUserName(UserMeter, UserName);
		Send(UserMeter);
	}

	public void AddCustomMeterListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveCustomMeterListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	/** Takes the meters of a page from the network or a file. */
	protected void NetworkSetMeterData(int UserMeter, Vector<cUserMeterData> MeterData)
	{
		synchronized (this)
		{
			mMeterData[UserMeter] = MeterData;
		}
		DataChanged(UserMeter);
	}

	/** Takes the name of a page from the network or a file. */
	protected void NetworkSetUserName(int UserMeter, String UserName)
	{
		synchronized (this)
		{
			mUserNames[UserMeter] = UserName;
		}
		DataChanged(UserMeter);
	}

	/** Page UserMeter has changed. */
	protected void DataChanged(int UserMeter)
	{
		// The event does not say which page changed, so listeners must reread the pages they show.
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
	}

	private void Send(int UserMeter)
	{
		if (mNetObject != null)
		{
			mNetObject.SendValue(UserMeter);
		}
	}

	private class cNetObject extends cSharedDataNetObject
	{
		cNetObject(cAHNet AHNet, iTraceManager TraceManager)
		{
			super(AHNet, OBJECT_NAME, NUMBER_OF_USER_METERS, TraceManager);
		}

		@Override
		protected void WriteValue(int Value, cAHNetMessage Message)
		{
			String Name;
			Vector<cUserMeterData> Meters;
			// The name and the list are taken together under the manager's lock, then written
			// without it.
			synchronized (cCustomMeterManager.this)
			{
				Name = mUserNames[Value];
				Meters = mMeterData[Value];
			}
			int Offset = PutString(Message, Name, 0);
			// Layout of each page: the name, a one-byte count, then 8 bytes per meter (1 + 2 + 2 +
			// 1 + 2).
			Offset = PutBYTE(Message, Meters.size(), Offset);
			for (cUserMeterData Meter : Meters)
			{
				Offset = PutBYTE(Message, Meter.GetMeterType().ordinal(), Offset);
				Offset = PutWORD(Message, Meter.GetMonoMeterNumber(), Offset);
				Offset = PutWORD(Message, Meter.GetStereoMeterNumber(), Offset);
				Offset = PutBYTE(Message, Meter.GetChannelStripType().ordinal(), Offset);
				Offset = PutWORD(Message, Meter.GetChannelStripTypeNumber(), Offset);
			}
		}

		@Override
		protected void ReadValue(int Value, cAHNetMessage Message)
		{
			String Name = Message.GetDataBufferAsString(0);
			int Offset = SkipString(Message, 0);
			int Count = Message.GetDataBufferUBYTE(Offset++);
			Vector<cUserMeterData> Meters = new Vector<cUserMeterData>(Count);
			cUserMeterXMLKeys.eChannelType[] MeterTypes = cUserMeterXMLKeys.eChannelType.values();
			cMixConfigurationSettings.eChannelStripType[] StripTypes = cMixConfigurationSettings.eChannelStripType.values();
			// Reading stops at the count, or when fewer than 8 bytes remain. A record whose meter
			// type or strip type ordinal is out of range is dropped, but its 8 bytes are still
			// skipped. Example: a count of 3 with room for only 2 records gives at most 2 meters.
			for (int i = 0; i < Count && Offset + 8 <= Message.GetLength(); i++, Offset += 8)
			{
				int MeterType = Message.GetDataBufferUBYTE(Offset);
				// Offsets within a record: type at 0, mono meter at 1, stereo meter at 3, strip
				// type at 5, strip number at 6.
				int StripType = Message.GetDataBufferUBYTE(Offset + 5);
				if (MeterType < MeterTypes.length && StripType < StripTypes.length)
				{
					Meters.add(new cUserMeterData(MeterTypes[MeterType], Message.GetDataBufferUWORD(Offset + 1), Message.GetDataBufferUWORD(Offset + 3),
							StripTypes[StripType], Message.GetDataBufferUWORD(Offset + 6)));
				}
			}
			synchronized (cCustomMeterManager.this)
			{
				mUserNames[Value] = Name;
				mMeterData[Value] = Meters;
			}
			// A received page is stored and announced to the listeners but not sent again.
			DataChanged(Value);
		}
	}
}
