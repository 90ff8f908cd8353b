package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Where each expander link's channels start among the master's option port B channels, mirrored
 * from the master's expander mapper: its parameter UNIT_START_CHANNEL + link (a WORD) is linked
 * both ways to this object's method START_CHANNEL + link.
 */
public class cExpanderMapper extends cNetObject
{
	public static final int	NUMBER_OF_LINKS		= 2;
	/** Parameter of the unit's expander mapper holding link 0's start channel. */
	public static final int	UNIT_START_CHANNEL	= 0x8000;
	/** Method that receives (and parameter that sends) link 0's start channel. */
	public static final int	START_CHANNEL		= 0x4000;

	/**
	 * Tells which link's start channel has changed; its source is the mapper.
	 */
	public static class cExpanderMapperChangeEvent extends ChangeEvent
	{
		public final int	mLink;

		public cExpanderMapperChangeEvent(cExpanderMapper Source, int Link)
		{
			super(Source);
			mLink = Link;
		}
	}

	/**
	 * Guarded by this, since messages and the program both write it.
	 */
	private final int[]					mStartChannels	= new int[NUMBER_OF_LINKS];
	private final EventListenerList		mListenerList	= new EventListenerList();
	private String						mUnitObjectPath;

	public cExpanderMapper(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NUMBER_OF_LINKS, false, TraceManager);
	}

	/**
	 * Links this object to the unit's expander mapper.
	 * @param UnitObjectPath "host/Object Name" of the unit's expander mapper
	 */
	public void CreateAssignments(String UnitObjectPath)
	{
		mUnitObjectPath = UnitObjectPath;
		Link(false);
	}

	private void Link(boolean Remove)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		for (int Link = 0; Link < NUMBER_OF_LINKS; Link++)
		{
			Command.mSourcePath = mUnitObjectPath;
			// Link n pairs unit parameter 0x8000 + n with method 0x4000 + n, so link 1 uses 0x8001
			// and 0x4001.
			Command.mSourceParameter = UNIT_START_CHANNEL + Link;
			Command.mDestinationPath = mObjectName;
			Command.mDestinationParameter = START_CHANNEL + Link;
			// Synced to the source, so the unit's current start channels are taken on linking.
			Command.mSyncToSource = 255;
			// Destruct sends the same links with the remove flag to undo them.
			Command.mRemoveLink = Remove ? 255 : 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
		}
	}

	public void Destruct()
	{
		// Links are only removed when CreateAssignments made them.
		if (mUnitObjectPath != null)
		{
			Link(true);
		}
		Unregister();
	}

	/** @param Link the expander link, 0 or 1 */
	public synchronized int GetExpanderStartChannel(int Link)
	{
		// Link must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		return mStartChannels[Link];
	}

	/** Sets where link Link's channels start, on the unit too. */
	public void SetExpanderStartChannel(int Link, int StartChannel)
	{
		synchronized (this)
		{
			mStartChannels[Link] = StartChannel;
		}
		// The unit is told outside the lock, and listeners later on the Swing thread.
		cAHNetMessage Message = new cAHNetMessage(2, mTraceManager);
		Message.mMethod = START_CHANNEL + Link;
		Message.SetDataBufferWORD(StartChannel, 0);
		InformOtherObjects(Message);
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new cExpanderMapperChangeEvent(this, Link));
	}

	/** The listener is told with a cExpanderMapperChangeEvent, on the Swing thread. */
	public void AddChangeListener(ChangeListener Listener)
	{
		mListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveChangeListener(ChangeListener Listener)
	{
		mListenerList.remove(ChangeListener.class, Listener);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Methods other than START_CHANNEL and START_CHANNEL + 1 go to the base class.
		int Link = Message.mMethod - START_CHANNEL;
		if (Link < 0 || Link >= NUMBER_OF_LINKS)
		{
			super.EntrypointMessage(Message);
			return;
		}
		synchronized (this)
		{
			// Read as an unsigned word, 0..65535.
			mStartChannels[Link] = Message.GetDataBufferUWORD(0);
		}
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new cExpanderMapperChangeEvent(this, Link));
	}

	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// When a start channel parameter is newly linked, its current value is sent to the new
		// link.
		int Link = SourceMethod - START_CHANNEL;
		if (Link < 0 || Link >= NUMBER_OF_LINKS)
		{
			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
			return;
		}
		cAHNetMessage Message = new cAHNetMessage(2, mTraceManager);
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		Message.SetDataBufferWORD(GetExpanderStartChannel(Link), 0);
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
