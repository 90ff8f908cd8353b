package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The master mix rack's MIDI settings, shared with its MIDI settings manager: value CHANNEL is the
 * MIDI channel (BYTE, from 0), value TRANSPORT the last machine control command sent (BYTE, the
 * ordinal of eTransport), which the mix rack sends to its MIDI output.
 */
public class cMIDISettingsManager
{
	public static final String	OBJECT_NAME	= "MIDI Settings Manager";
	public static final int		CHANNEL		= 0;
	public static final int		TRANSPORT	= 1;

	/** The machine control commands. */
	public enum eTransport
	{
		PLAY,
		PAUSE,
		STOP,
		FORWARD,
		REWIND
	}

	/**
	 * These are volatile because they are set by callers and by ReadValue, and read when messages
	 * are written, possibly on different threads.
	 */
	private volatile int				mMIDIChannelNumber;
	private volatile eTransport			mTransport	= eTransport.STOP;
	private final EventListenerList		mListenerList	= new EventListenerList();
	private cNetObject					mNetObject;

	public cMIDISettingsManager(iLiveManager<?> LiveManager)
	{
		mNetObject = new cNetObject(LiveManager.GetAHNet(), LiveManager.GetTraceManager());
		cStageBoxDiscoveryObject Master = LiveManager.GetStageBoxDiscoveryObject();
		// Until a master stage box is found the net object stays unconnected, but Send still hands
		// it values.
		if (Master != null)
		{
			mNetObject.ConnectAsClient(Master.GetHostName());
		}
	}

	public void Destruct()
	{
		// A second call does nothing. Afterwards Send drops every value.
		if (mNetObject != null)
		{
			mNetObject.Unregister();
			mNetObject = null;
		}
	}

	public int GetMIDIChannelNumber()
	{
		return mMIDIChannelNumber;
	}

	public void SetMIDIChannelNumber(int ChannelNumber)
	{
		mMIDIChannelNumber = ChannelNumber;
		// Listeners always hear of the change on the Swing thread, whichever thread set it.
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
		Send(CHANNEL);
	}

	/** The listener is told, on the Swing thread, when the MIDI channel changes. */
	public void AddMIDIChannelNumberListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveMIDIChannelNumberListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	public void Play()
	{
		Transport(eTransport.PLAY);
	}

	public void Pause()
	{
		Transport(eTransport.PAUSE);
	}

	public void Stop()
	{
		Transport(eTransport.STOP);
	}

	public void Forward()
	{
		Transport(eTransport.FORWARD);
	}

	public void Rewind()
	{
		Transport(eTransport.REWIND);
	}

	private void Transport(eTransport Transport)
	{
		mTransport = Transport;
		Send(TRANSPORT);
	}

	private void Send(int Value)
	{
		if (mNetObject != null)
		{
			mNetObject.SendValue(Value);
		}
	}

	private class cNetObject extends cSharedDataNetObject
	{
		cNetObject(cAHNet AHNet, iTraceManager TraceManager)
		{
			// There are 2 values, CHANNEL and TRANSPORT.
			super(AHNet, OBJECT_NAME, 2, TraceManager);
		}

		@Override
		protected void WriteValue(int Value, cAHNetMessage Message)
		{
			// Any value other than CHANNEL writes the transport ordinal.
			PutBYTE(Message, Value == CHANNEL ? mMIDIChannelNumber : mTransport.ordinal(), 0);
		}

		@Override
		protected void ReadValue(int Value, cAHNetMessage Message)
		{
			// Only the channel is read back. An incoming TRANSPORT changes nothing, and mTransport
			// is set only by the commands here.
			if (Value == CHANNEL)
			{
				mMIDIChannelNumber = Message.GetDataBufferUBYTE(0);
				cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(cMIDISettingsManager.this));
			}
		}
	}
}
