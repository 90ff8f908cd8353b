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
 * The scene safe state of each IO card socket of a unit, mirrored from the unit's scene safe
 * object: its parameter UNIT_SCENE_SAFES holds one BYTE a socket and is linked both ways to this
 * object's method SCENE_SAFES. Parameter FIRST_SOCKET + n of this object gives socket n's state
 * (one BYTE, 1 when safe) to the objects linked to it, such as scene safe LEDs.
 */
public class cIOCardSceneSafeDiscovery extends cNetObject
{
	public static final int	NUMBER_OF_SOCKETS	= 64;
	/** Parameter of the unit's scene safe object holding every socket's state. */
	public static final int	UNIT_SCENE_SAFES	= 0x8000;
	/** Method that receives (and parameter that sends) every socket's state. */
	public static final int	SCENE_SAFES			= 0x4000;
	/** Parameter of socket 0's state; socket n is FIRST_SOCKET + n. */
	public static final int	FIRST_SOCKET		= 0x8000;

	private final boolean[]				mSceneSafe		= new boolean[NUMBER_OF_SOCKETS];
	private final EventListenerList		mListenerList	= new EventListenerList();

	/**
	 * @param UnitObjectPath the unit's scene safe object, "host/Object Name"
	 */
	public cIOCardSceneSafeDiscovery(cAHNet AHNet, String ObjectName, String UnitObjectPath, iTraceManager TraceManager)
	{
		// One parameter for each socket, plus one for SCENE_SAFES.
		super(AHNet, ObjectName, NUMBER_OF_SOCKETS + 1, false, TraceManager);

		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = UnitObjectPath;
		Command.mSourceParameter = UNIT_SCENE_SAFES;
		Command.mDestinationPath = ObjectName;
		Command.mDestinationParameter = SCENE_SAFES;
		Command.mSyncToSource = 255;
		// This link brings the unit's states into EntrypointMessage as SCENE_SAFES messages.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, true);
	}

	public synchronized boolean IsSceneSafe(int Socket)
	{
		// A socket out of range reads as not safe.
		return Socket >= 0 && Socket < NUMBER_OF_SOCKETS && mSceneSafe[Socket];
	}

	/** Makes Socket scene safe or not, on the unit too. */
	public void SetSceneSafe(int Socket, boolean SceneSafe)
	{
		if (Socket < 0 || Socket >= NUMBER_OF_SOCKETS)
		{
			return;
		}
		// Built outside the lock but filled inside it, so the states sent are those of this
		// change; the sending is done after the lock is released.
		cAHNetMessage Message = new cAHNetMessage(NUMBER_OF_SOCKETS, mTraceManager);
		synchronized (this)
		{
			// When nothing changes, nothing is sent and no event is fired.
			if (mSceneSafe[Socket] == SceneSafe)
			{
				return;
			}
			mSceneSafe[Socket] = SceneSafe;
			for (int i = 0; i < NUMBER_OF_SOCKETS; i++)
			{
				// Every socket is sent, not just the one changed, because SCENE_SAFES carries the
				// whole set.
				Message.SetDataBufferBYTE(mSceneSafe[i] ? 1 : 0, i);
			}
		}
		Message.mMethod = SCENE_SAFES;
		InformOtherObjects(Message);
		InformSocket(Socket, SceneSafe);
		cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
	}

	/** The listener is told, on the Swing thread, each time a socket's state changes. */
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
		if (Message.mMethod != SCENE_SAFES)
		{
			super.EntrypointMessage(Message);
			return;
		}
		boolean Changed = false;
		// A shorter message updates only the sockets it covers, and bytes past 64 are ignored.
		for (int Socket = 0; Socket < NUMBER_OF_SOCKETS && Socket < Message.GetLength(); Socket++)
		{
			boolean SceneSafe = Message.GetDataBufferBOOLEAN(Socket);
			// The lock is held for each socket alone; objects are told outside it.
			synchronized (this)
			{
				if (mSceneSafe[Socket] == SceneSafe)
				{
					continue;
				}
				mSceneSafe[Socket] = SceneSafe;
			}
			InformSocket(Socket, SceneSafe);
			Changed = true;
		}
		// One change event for each message, however many sockets changed.
		if (Changed)
		{
			cUtilityMethods.InvokeLaterFireChangeEvent(mListenerList, new ChangeEvent(this));
		}
	}

	private void InformSocket(int Socket, boolean SceneSafe)
	{
		cAHNetMessage Message = new cAHNetMessage(1, mTraceManager);
		Message.mMethod = FIRST_SOCKET + Socket;
		Message.SetDataBufferBYTE(SceneSafe ? 1 : 0, 0);
		InformOtherObjects(Message);
	}

	/**
	 * Gives a newly linked object the current value. A socket parameter gets its one byte and
	 * SCENE_SAFES gets all 64. Anything else is left to the base class.
	 */
	@Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		cAHNetMessage Message;
		synchronized (this)
		{
			if (SourceMethod >= FIRST_SOCKET && SourceMethod < FIRST_SOCKET + NUMBER_OF_SOCKETS)
			{
				Message = new cAHNetMessage(1, mTraceManager);
				Message.SetDataBufferBYTE(mSceneSafe[SourceMethod - FIRST_SOCKET] ? 1 : 0, 0);
			}
			else if (SourceMethod == SCENE_SAFES)
			{
				Message = new cAHNetMessage(NUMBER_OF_SOCKETS, mTraceManager);
				for (int i = 0; i < NUMBER_OF_SOCKETS; i++)
				{
					Message.SetDataBufferBYTE(mSceneSafe[i] ? 1 : 0, i);
				}
			}
			else
			{
				super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
				return;
			}
		}
		// Addressed as the link asked: to the object's handle and method, with this object as the
		// source.
		Message.mConnectionId = ConnectionId;
		Message.mDestination = DestinationHandle;
		Message.mMethod = DestinationMethod;
		Message.mSource = mHandle;
		mAHNet.GetSyscall().SyscallSendMessage(Message);
	}
}
